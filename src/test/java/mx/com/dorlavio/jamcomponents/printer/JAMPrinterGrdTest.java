/*
 * Each test seeds, through JAMTestSupport.sql, a user, a function of that user, the function's
 * reports and their parameter and criteria rows. It then drives JAMPrinterGrd and the
 * JAMPrinterWhere and JAMPrinterOut windows it leads to. The printer code runs on the Swing event
 * thread, started with invokeLater. Meanwhile the test thread waits for each window with showing,
 * finds its controls with find or linea, and acts on them through invokeAndWait or invokeLater.
 * The outcome comes back through a CompletableFuture, whose get also rethrows whatever failed on
 * the event thread. Results are checked in JAMSqlWhere, in the files the stub server writes, and
 * in the SOCUTIL03 print rows; funcion and reporte take the ids that usuario and funcion return,
 * so they run in that order.
 */
package mx.com.dorlavio.jamcomponents.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.toedter.calendar.JDateChooser;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAceptar;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonCancelar;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboTree;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * A form's function prints: the user picks one of its two reports, fills the criteria (a combo
 * the host fixes and a date) and gets the report as a typed file, then in the browser (the
 * stand-ins of stubs/server and stubs/browser, both started by .ci/run).
 */
class JAMPrinterGrdTest {

    /**
     * Differs on each run: it is the current time in milliseconds modulo 100,000,000, so
     * 1234567890123 gives P67890123. Every code, description, function parameter and report file
     * is prefixed with it. The checks that pick out this run's rows or output files, namely the
     * STARTING WITH filters and the TAG + "A_" file prefix, depend on it.
     */
    private static final String TAG = "P" + System.currentTimeMillis() % 100000000;

    /**
     * JUnit gives each test a new empty folder here. Tests hand it to JAMTestSupport.web, and the
     * first test reads the typed output file ventas.pdf from it.
     */
    @TempDir
    File dir;

    /**
     * Runs one statement and returns the int in the first column of its first row, as a RETURNING
     * id or a COUNT(*) gives. The statement must yield a row set with at least one row.
     */
    private static int id(String argSql) throws Exception
    {
        // sql returns one row set per statement it runs; only the first is read here.
        JAMRowSet rst = JAMTestSupport.sql(argSql)[0];
        // Moves onto the first row before reading from it.
        rst.first();
        return rst.getInt(1);
    }

    /**
     * Inserts a report of type R whose code, description and .jasper file are all built from TAG
     * and argCodigo, assigns it to the user's function argIdFuncUsua, and returns the report id.
     * With TAG P67890123 and code A this gives code P67890123A, description Ventas P67890123A and
     * file P67890123A.jasper, which is what the first test later looks for in the grid and in the
     * server's output.
     */
    private static int reporte(String argCodigo, int argIdFuncUsua) throws Exception
    {
        int idReporte = id("INSERT INTO SOCSYST13_TBL_REPORTES (SOCSYST13_TIPO, SOCSYST13_CODIGO, SOCSYST13_DESCRI, SOCSYST13_REPORTE) VALUES ('R', '"
            + TAG + argCodigo + "', 'Ventas " + TAG + argCodigo + "', '" + TAG + argCodigo + ".jasper') RETURNING ID_SOCSYST13");
        // This SOCUSUA07 row ties the report to the function. For a function without such a row
        // the report is refused, as aFixedReportRunsOnlyForTheFunctionItIsAssignedTo shows.
        JAMTestSupport.sql("INSERT INTO SOCUSUA07_DEP_REPORTES (RELA_SOCUSUA05, RELA_SOCSYST13, SOCUSUA07_EXPERTO) VALUES (" + argIdFuncUsua + ", " + idReporte + ", 0)");
        return idReporte;
    }

    /** The user of the login, with the configuration and print session rows, on a desktop of its own. */
    private static int usuario() throws Exception
    {
        JAMTestSupport.login();
        JAMTestSupport.closeDialogs();
        // Gives the kernel a fresh desktop, sized 1024 by 768, for this test.
        JAMLibKernel.Letdesktop(new JDesktopPane());
        JAMLibKernel.ParamJAMDesktop.setSize(1024, 768);
        // UPDATE OR INSERT ... MATCHING reuses the login's user row across tests and runs instead
        // of adding another, and RETURNING gives its id in both cases.
        int idUsuario = id("UPDATE OR INSERT INTO SOCUSUA02_TBL_USUARIOS (SOCUSUA02_USUARIO) VALUES ('" + JAMLibKernel.ParamJAMUsersyst
            + "') MATCHING (SOCUSUA02_USUARIO) RETURNING ID_SOCUSUA02");
        // These also upsert, so calling usuario in every test adds no duplicates. They write a
        // configuration row for the user and, under the login name, a last-id row for
        // SOCUTIL03_MOV_IMPRESIONES starting at 1; that is the table the first test counts print
        // rows in.
        JAMTestSupport.sql("UPDATE OR INSERT INTO SOCSYST17_TBL_CONFIGURACION (RELA_SOCUSUA02) VALUES (" + idUsuario + ") MATCHING (RELA_SOCUSUA02)",
            "UPDATE OR INSERT INTO SOCUTIL02_TBL_ULTIDS (SOCUTIL02_USUARIO, SOCUTIL02_TABLA, SOCUTIL02_ULTID) VALUES ('"
            + JAMLibKernel.ParamJAMUsername + "', 'SOCUTIL03_MOV_IMPRESIONES', 1) MATCHING (SOCUTIL02_USUARIO, SOCUTIL02_TABLA)");
        return idUsuario;
    }

    /** A new function of the user, opened with the parameter TAG + argSufijo; returns its SOCUSUA05 id. */
    private int funcion(int argIdUsuario, String argSufijo) throws Exception
    {
        // The function row names this test class and carries TAG + argSufijo as its parameter.
        // JAMFindFuncion later finds it as the class name followed by that parameter in brackets,
        // e.g. ending in [P67890123W].
        int idFuncion = id("INSERT INTO SOCSYST04_TBL_FUNCIONES (SOCSYST04_CLASE, SOCSYST04_DESCRI, SOCSYST04_PARAMETRO) VALUES ('"
            + getClass().getName() + "', 'Ventas " + TAG + argSufijo + "', '" + TAG + argSufijo + "') RETURNING ID_SOCSYST04");
        // Returns the id of the user-function link, not of the function row; the printer
        // constructors and the report assignment take this id.
        return id("INSERT INTO SOCUSUA05_DEP_FUNCIONES (RELA_SOCUSUA02, RELA_SOCSYST04) VALUES (" + argIdUsuario + ", " + idFuncion + ") RETURNING ID_SOCUSUA05");
    }

    /**
     * Report argCodigo of the function with its IDCTRONCAL parameter and, when lines are given, a
     * WHERE parameter with those criteria lines, ORDEN 1, 2...: each the values of SOCSYST16_TIPO,
     * _FL_TIPO, _ORDER, _DESCRI, _FL_CAMPO, _FL_WIDTH, _FL_ID, _FL_DESCRI, _FL_SQL, _FL_PADRE, _FL_ROOT.
     */
    private static int reporte(String argCodigo, int argIdFuncUsua, String... arrLineas) throws Exception
    {
        // Calls the two-argument overload first, so the report is created and assigned before its
        // parameters are added.
        int idReporte = reporte(argCodigo, argIdFuncUsua);
        // Shared start of each SOCSYST15 insert; each use below closes the VALUES list itself.
        String cParametro = "INSERT INTO SOCSYST15_DET_PARAMETROS (RELA_SOCSYST13, SOCSYST15_ORDEN, SOCSYST15_CAMPO, SOCSYST15_PARAM_TIPO, SOCSYST15_PARAM_NOMBRE) VALUES (" + idReporte;
        // Every report made here gets IDCTRONCAL as parameter 1, of type i, which the server
        // output shows as :m::i::q:IDCTRONCAL=0. Callers that want only this pass new String[0],
        // because a call with no extra argument would pick the two-argument overload and skip it.
        JAMTestSupport.sql(cParametro + ", 1, 'IDCTRONCAL', 'i', 'IDCTRONCAL')");
        // With no lines, no WHERE parameter is added at all.
        if (arrLineas.length > 0)
        {
            // The WHERE parameter is ORDEN 2, of type w and named PWHERE; its id becomes the
            // parent of the criteria lines.
            int idWhere = id(cParametro + ", 2, 'FILTRO', 'w', 'PWHERE') RETURNING ID_SOCSYST15");
            // Each line string is spliced raw into VALUES after the parent id and ORDEN i + 1. It
            // must therefore hold exactly eleven SQL literals, with quotes inside them doubled.
            for (int i = 0; i < arrLineas.length; i++)
                JAMTestSupport.sql("INSERT INTO SOCSYST16_DET_PARAM_WHERE (RELA_SOCSYST15, SOCSYST16_ORDEN, SOCSYST16_TIPO, SOCSYST16_FL_TIPO, SOCSYST16_ORDER, SOCSYST16_DESCRI, "
                    + "SOCSYST16_FL_CAMPO, SOCSYST16_FL_WIDTH, SOCSYST16_FL_ID, SOCSYST16_FL_DESCRI, SOCSYST16_FL_SQL, SOCSYST16_FL_PADRE, SOCSYST16_FL_ROOT) VALUES ("
                    + idWhere + ", " + (i + 1) + ", " + arrLineas[i] + ")");
        }
        return idReporte;
    }

    /** Prints the function's only report as a form does, on the event thread; gives the list once JAMStarOnly returns. */
    private static CompletableFuture<JAMPrinterGrd> imprime(int argIdFuncUsua)
    {
        CompletableFuture<JAMPrinterGrd> fin = new CompletableFuture<JAMPrinterGrd>();
        // The printer is built and run on the event thread. The caller stays free to find and
        // drive the windows JAMStarOnly opens, and only then waits on the future.
        SwingUtilities.invokeLater(() -> {
            try
            {
                JAMPrinterGrd grd = new JAMPrinterGrd(argIdFuncUsua, 3);
                grd.JAMStarOnly();
                fin.complete(grd);
            }
            catch (Throwable e)
            {
                // Any Throwable, assertion errors included, goes into the future. The test's get
                // then rethrows it wrapped in an ExecutionException, instead of it being lost on
                // the event thread.
                fin.completeExceptionally(e);
            }
        });
        return fin;
    }

    /** The controls of criteria line n: description, operator, value and condition. */
    private static Component[] linea(JAMPrinterWhere argWhere, int n)
    {
        for (JPanel p : find(argWhere, JPanel.class))
            if (String.valueOf(n).equals(p.getName()) && p.getComponentCount() == 4 && p.getComponent(0) instanceof JTextField)
                return p.getComponents();
        // Fails the test when no panel matches.
        throw new AssertionError("no criteria line " + n);
    }

    /**
     * Searches depth-first in child order, parents before their children, so the index of a match
     * follows the layout order the tests count on (combo.get(2)). A container that matches is also
     * searched inside.
     */
    private static <T extends Component> List<T> find(Container argPadre, Class<T> argClase)
    {
        List<T> lista = new ArrayList<T>();
        for (Component c : argPadre.getComponents())
        {
            if (argClase.isInstance(c)) lista.add(argClase.cast(c));
            if (c instanceof Container) lista.addAll(find((Container) c, argClase));
        }
        return lista;
    }

    /**
     * Polls Window.getWindows every 100 ms, up to 200 times (about 20 seconds), for a window of
     * the class that is showing. Windows that still exist but are hidden, such as ones closed
     * earlier, are skipped, and a found one is returned only after a further 300 ms.
     */
    private static <T extends Window> T showing(Class<T> argClase) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
                if (argClase.isInstance(w) && w.isShowing()) { Thread.sleep(300); return argClase.cast(w); }
            Thread.sleep(100);
        }
        throw new AssertionError(argClase.getSimpleName() + " not shown");
    }

    @Test
    void printsTheChosenReportToATypedFileAndToTheBrowser() throws Exception
    {
        // Seeds inline what usuario, funcion and reporte build. Report A gets the parameters and
        // criteria, while report B is only created and assigned, so the user has two reports to
        // choose from.
        JAMTestSupport.login();
        JAMTestSupport.closeDialogs();
        int idUsuario = id("UPDATE OR INSERT INTO SOCUSUA02_TBL_USUARIOS (SOCUSUA02_USUARIO) VALUES ('" + JAMLibKernel.ParamJAMUsersyst
            + "') MATCHING (SOCUSUA02_USUARIO) RETURNING ID_SOCUSUA02");
        int idFuncion = id("INSERT INTO SOCSYST04_TBL_FUNCIONES (SOCSYST04_CLASE, SOCSYST04_DESCRI, SOCSYST04_PARAMETRO) VALUES ('"
            + getClass().getName() + "', 'Ventas " + TAG + "', '" + TAG + "') RETURNING ID_SOCSYST04");
        int idFuncUsua = id("INSERT INTO SOCUSUA05_DEP_FUNCIONES (RELA_SOCUSUA02, RELA_SOCSYST04) VALUES (" + idUsuario + ", " + idFuncion + ") RETURNING ID_SOCUSUA05");
        int idReporte = reporte("A", idFuncUsua);
        reporte("B", idFuncUsua);
        // Adds IDCTRONCAL for report A only, then the configuration and last-id rows that usuario
        // also writes.
        JAMTestSupport.sql("INSERT INTO SOCSYST15_DET_PARAMETROS (RELA_SOCSYST13, SOCSYST15_ORDEN, SOCSYST15_CAMPO, SOCSYST15_PARAM_TIPO, SOCSYST15_PARAM_NOMBRE) VALUES ("
            + idReporte + ", 1, 'IDCTRONCAL', 'i', 'IDCTRONCAL')",
            "UPDATE OR INSERT INTO SOCSYST17_TBL_CONFIGURACION (RELA_SOCUSUA02) VALUES (" + idUsuario + ") MATCHING (RELA_SOCUSUA02)",
            "UPDATE OR INSERT INTO SOCUTIL02_TBL_ULTIDS (SOCUTIL02_USUARIO, SOCUTIL02_TABLA, SOCUTIL02_ULTID) VALUES ('"
            + JAMLibKernel.ParamJAMUsername + "', 'SOCUTIL03_MOV_IMPRESIONES', 1) MATCHING (SOCUTIL02_USUARIO, SOCUTIL02_TABLA)");
        int idWhere = id("INSERT INTO SOCSYST15_DET_PARAMETROS (RELA_SOCSYST13, SOCSYST15_ORDEN, SOCSYST15_CAMPO, SOCSYST15_PARAM_TIPO, SOCSYST15_PARAM_NOMBRE) VALUES ("
            + idReporte + ", 2, 'FILTRO', 'w', 'PWHERE') RETURNING ID_SOCSYST15");
        // Unlike the reporte helper, these lines leave out SOCSYST16_FL_PADRE and _FL_ROOT.
        String cLinea = "INSERT INTO SOCSYST16_DET_PARAM_WHERE (RELA_SOCSYST15, SOCSYST16_ORDEN, SOCSYST16_TIPO, SOCSYST16_FL_TIPO, SOCSYST16_ORDER, SOCSYST16_DESCRI, "
            + "SOCSYST16_FL_CAMPO, SOCSYST16_FL_WIDTH, SOCSYST16_FL_ID, SOCSYST16_FL_DESCRI, SOCSYST16_FL_SQL) VALUES (" + idWhere;
        JAMTestSupport.sql(cLinea + ", 1, 'i', 'c', 0, 'Reporte', 'ID_SOCSYST13', 250, 'ID_SOCSYST13', 'SOCSYST13_DESCRI', 'SELECT ID_SOCSYST13, SOCSYST13_DESCRI FROM SOCSYST13_TBL_REPORTES')",
            cLinea + ", 2, 'e', 'x', 1, 'Desde', 'FECHA', 120, null, null, null)");

        // The host: its desktop, the web server stand-in and the function the report is printed from.
        JAMLibKernel.Letdesktop(new JDesktopPane());
        JAMLibKernel.ParamJAMDesktop.setSize(1024, 768);
        JAMTestSupport.web(dir);
        // The lookup by class name with TAG in brackets must return 1 for this run's function.
        assertEquals(1, JAMLibKernel.JAMFindFuncion(getClass().getName() + " [" + TAG + "]"));

        CompletableFuture<Boolean> fin = new CompletableFuture<Boolean>();
        SwingUtilities.invokeLater(() -> {
            try
            {
                // Unlike the other tests, the user-function id comes from JAMSegu after that
                // lookup, not from the inserted link row.
                JAMPrinterGrd grd = new JAMPrinterGrd(JAMLibKernel.JAMSegu().getParamJAMIdFuncUsuario(), 3);
                // Fixes the value of the criteria line described as Reporte to report A's id. That
                // is why the test below sets only that line's condition, and why the WHERE text
                // starts with "ID_SOCSYST13" = idReporte.
                grd.setParammetersWhere("Reporte", idReporte);
                grd.JAMStarOnly();
                // Only an accepted print goes on to output. First comes the output window, where
                // the test types the file name and presses PDF...; then a second output with mode
                // "0" and no file name opens the browser. Each of these makes one of the two print
                // files checked below.
                if (grd.getButtonAceptar())
                {
                    new JAMPrinterOut(grd).setVisible(true);
                    new JAMPrinterOut(grd).JAMStarOnly("0", null);
                }
                // Completes with the accept state; the test expects true.
                fin.complete(grd.getButtonAceptar());
            }
            catch (Throwable e)
            {
                fin.completeExceptionally(e);
            }
        });

        // The list: click report A, then Aceptar.
        JAMPrinterGrd grd = showing(JAMPrinterGrd.class);
        // The first table in the grid, which lists the function's reports.
        JTable tabla = find(grd, JTable.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            // Selects the row with any cell reading Ventas TAG A. It then sends one synthetic
            // click, as a user's click on that row would follow its selection.
            for (int r = 0; r < tabla.getRowCount(); r++)
                for (int c = 0; c < tabla.getColumnCount(); c++)
                    if (("Ventas " + TAG + "A").equals(tabla.getValueAt(r, c))) tabla.setRowSelectionInterval(r, r);
            tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        // Uses invokeLater, not invokeAndWait, because the click leads on to the criteria window,
        // which the test thread must be free to find and fill.
        SwingUtilities.invokeLater(() -> find(grd, JAMButtonAceptar.class).get(0).doClick());

        // The criteria: the fixed combo with "and", then a date from.
        JAMPrinterWhere where = showing(JAMPrinterWhere.class);
        SwingUtilities.invokeAndWait(() -> {
            // Combos in line order: operator, value and condition of the combo line, then
            // operator and condition of the date line.
            List<JComboBox> combo = find(where, JComboBox.class);
            // The combo line's own operator and value stay as the host set them; only its
            // condition and the date line's operator are chosen.
            combo.get(2).setSelectedItem("and");
            combo.get(3).setSelectedItem(">=");
            // GregorianCalendar months start at 0, so 0 is January; the WHERE text shows this date
            // with the month 01 before the day.
            find(where, JDateChooser.class).get(0).setDate(new GregorianCalendar(2024, 0, 31).getTime());
        });
        SwingUtilities.invokeLater(() -> find(where, JAMButtonAceptar.class).get(0).doClick());

        // The output: a typed name and PDF.
        JAMPrinterOut out = showing(JAMPrinterOut.class);
        // Typed into the first text input of the output window; the test later reads a file of
        // this name from the temporary folder.
        SwingUtilities.invokeAndWait(() -> find(out, JAMInputText.class).get(0).setText("ventas.pdf"));
        // Clicks the button labelled PDF..., deferred for the same reason as the Aceptar clicks.
        SwingUtilities.invokeLater(() -> find(out, JButton.class).stream().filter(b -> "PDF...".equals(b.getText())).findFirst().get().doClick());
        // Waits up to 30 seconds for the event-thread code to finish; a timeout or an error from
        // there fails the test here.
        assertTrue(fin.get(30, TimeUnit.SECONDS));

        // The typed file holds what the server received; the browser's request made a second one.
        String cWhere = ":m::w::q:PWHERE=\"ID_SOCSYST13\" = " + idReporte + " and \"FECHA\" >= '01/31/2024'";
        String cArchivo = Files.readString(new File(dir, "ventas.pdf").toPath());
        // The second argument prints the whole file when a part is missing.
        assertTrue(cArchivo.contains("masterreport=" + TAG + "A.jasper") && cArchivo.contains("modeout=0")
            && cArchivo.contains(":m::i::q:IDCTRONCAL=0") && cArchivo.contains(cWhere), cArchivo);
        // The stub names each file after masterreport with .jasper removed, then an underscore and
        // the time. TAG + "A_" therefore picks only this run's files for report A.
        File[] arrHechos = new File(JAMTestSupport.WEB_ROOT + "DorlaVio/Reportes/default").listFiles((d, n) -> n.startsWith(TAG + "A_"));
        // Two requests were made: the typed output and the browser's.
        assertEquals(2, arrHechos.length);
        for (File f : arrHechos)
            assertTrue(Files.readString(f.toPath()).contains(cWhere));
        // Each print is also recorded as a SOCUTIL03 row for the user and the function
        // description. The trailing & in the STARTING WITH text keeps a report whose code merely
        // begins with TAG A from being counted.
        assertEquals(2, id("SELECT COUNT(*) FROM SOCUTIL03_MOV_IMPRESIONES WHERE RELA_SOCUSUA02 = " + idUsuario
            + " AND SOCUTIL03_FUNCION = 'Ventas " + TAG + "' AND SOCUTIL03_COMANDO STARTING WITH 'masterreport=" + TAG + "A.jasper&'"));
    }

    @Test
    void aFixedReportRunsOnlyForTheFunctionItIsAssignedTo() throws Throwable
    {
        int idUsuario = usuario();
        int idVentas = funcion(idUsuario, "V");
        int idCompras = funcion(idUsuario, "C");
        // Passing new String[0] picks the overload that adds the IDCTRONCAL parameter with no
        // criteria lines; the report is assigned to Ventas only.
        int idReporte = reporte("F", idVentas, new String[0]);
        // Emptied so the final check sees only the dialogs of the two calls below.
        JAMTestSupport.dialogs.clear();
        JAMTestSupport.edt(() -> {
            // Compras has no assignment for this report, so it is not accepted and the message
            // checked at the end is shown.
            assertFalse(new JAMPrinterGrd(idCompras, 3, 0, idReporte).getButtonAceptar());
            // When the report is assigned to the function, the four-argument constructor with the
            // report id accepts at once, without JAMStarOnly. The code it then reports is TAG + F.
            JAMPrinterGrd grd = new JAMPrinterGrd(idVentas, 3, 0, idReporte);
            assertTrue(grd.getButtonAceptar());
            assertEquals(TAG + "F", grd.JAMCodigoReporte());
        });
        // Exactly one message is expected: the Ventas call showed none.
        assertEquals(List.of("No Tiene Asignado ese Reporte."), JAMTestSupport.dialogs);
    }

    @Test
    void aCodeListOfOnlyTheMarkerIncludesNoneOrExcludesNone() throws Throwable
    {
        int idFuncUsua = funcion(usuario(), "L");
        reporte("L", idFuncUsua, new String[0]);
        JAMTestSupport.edt(() -> {
            // With a code list of only "+", nothing is listed and JAMStarOnly throws. With only
            // "-", nothing is excluded, so report L, the function's only report, is taken and
            // accepted without the test touching any window.
            JAMPrinterGrd grd = new JAMPrinterGrd(idFuncUsua, 3, 0, new String[]{"+"});
            assertEquals("No tiene configurado en su Menu el/los reportes del modulo", assertThrows(Exception.class, grd::JAMStarOnly).getMessage());
            grd = new JAMPrinterGrd(idFuncUsua, 3, 0, new String[]{"-"});
            grd.JAMStarOnly();
            assertTrue(grd.getButtonAceptar());
            assertEquals(TAG + "L", grd.JAMCodigoReporte());
        });
    }

    @Test
    void aDatabaseErrorWhileListingTheReportsIsShown() throws Throwable
    {
        int idFuncUsua = funcion(usuario(), "E");
        JAMTestSupport.dialogs.clear();
        // This login makes the report query fail. The finally block logs in again so that the
        // following tests run connected.
        JAMLibKernel.setUserPassword("jamtest", "jamtest-no");
        try
        {
            // Only the constructor runs, because the reports are listed there; the error therefore
            // appears without JAMStarOnly.
            JAMTestSupport.edt(() -> new JAMPrinterGrd(idFuncUsua, 3));
        }
        finally
        {
            JAMTestSupport.login();
        }
        // Expects exactly one dialog, whose text starts with the fixed prefix; the assertion
        // message prints it whole.
        assertEquals(1, JAMTestSupport.dialogs.size());
        assertTrue(JAMTestSupport.dialogs.get(0).startsWith("ERROR AL BUSCAR REPORTES "), JAMTestSupport.dialogs.get(0));
    }

    @Test
    void criteriaAfterAHiddenLineWithADecimalReachTheBrowserWhole() throws Exception
    {
        int idFuncUsua = funcion(usuario(), "W");
        // Three criteria lines: Nombre of type x, which is hidden; Folio of type s; and Importe of
        // type d, with ORDER 0.
        reporte("W", idFuncUsua,
            "'x', 'x', 1, 'Nombre', 'NOMBRE', 100, null, null, null, null, null",
            "'s', 'x', 1, 'Folio', 'FOLIO', 100, null, null, null, null, null",
            "'d', 'x', 0, 'Importe', 'IMPORTE', 80, null, null, null, null, null");
        JAMTestSupport.web(dir);
        assertEquals(1, JAMLibKernel.JAMFindFuncion(getClass().getName() + " [" + TAG + "W]"));

        CompletableFuture<JAMPrinterGrd> fin = imprime(idFuncUsua);
        JAMPrinterWhere where = showing(JAMPrinterWhere.class);
        SwingUtilities.invokeAndWait(() -> {
            Component[] arrFolio = linea(where, 0);
            Component[] arrImporte = linea(where, 1);
            assertEquals("Folio", ((JTextField) arrFolio[0]).getText());
            assertEquals("Importe", ((JTextField) arrImporte[0]).getText());
            ((JComboBox) arrFolio[1]).setSelectedItem("=");
            ((JTextField) arrFolio[2]).setText("A#1");
            ((JComboBox) arrFolio[3]).setSelectedItem("and");
            ((JComboBox) arrImporte[1]).setSelectedItem(">=");
            ((JAMInputNumber) arrImporte[2]).setNumber(12.5);
            // Clicked inside invokeAndWait: Aceptar ends the criteria step, and the future
            // completes once JAMStarOnly returns.
            find(where, JAMButtonAceptar.class).get(0).doClick();
        });
        JAMPrinterGrd grd = fin.get(30, TimeUnit.SECONDS);
        assertTrue(grd.getButtonAceptar());
        // Folio's text is quoted and Importe's number is not. The hidden line adds nothing, and
        // the last condition is followed by a space.
        String cWhere = "\"FOLIO\" = 'A#1' and \"IMPORTE\" >= 12.5 ";
        assertEquals(cWhere, grd.JAMSqlWhere());

        // Without a file name the report opens in the browser, whose request the server stand-in writes down.
        SwingUtilities.invokeAndWait(() -> new JAMPrinterOut(grd).JAMStarOnly("0", null));
        File[] arrHechos = new File(JAMTestSupport.WEB_ROOT + "DorlaVio/Reportes/default").listFiles((d, n) -> n.startsWith(TAG + "W_"));
        assertEquals(1, arrHechos.length);
        String cArchivo = Files.readString(arrHechos[0].toPath());
        // The stub ends each parameter line with CRLF. Finding the value followed by \r\n shows
        // that '#' and the decimal arrived with nothing cut off or added at the end.
        assertTrue(cArchivo.contains(":m::w::q:PWHERE=" + cWhere + "\r\n"), cArchivo);
    }

    @Test
    void criteriaOfCombosTreesAndDates() throws Exception
    {
        int idFuncUsua = funcion(usuario(), "T");
        // The combo and the tree both list this run's reports, filtered with STARTING WITH on TAG
        // and with the quotes doubled inside the SQL literal. The tree also names RELA_SOCSYST13
        // as its parent column and Reportes as its root; the third line is a date.
        int idReporte = reporte("T", idFuncUsua,
            "'i', 'c', 0, 'Reporte', 'ID_SOCSYST13', 250, 'ID_SOCSYST13', 'SOCSYST13_DESCRI', "
                + "'SELECT ID_SOCSYST13, SOCSYST13_DESCRI FROM SOCSYST13_TBL_REPORTES WHERE SOCSYST13_CODIGO STARTING WITH ''" + TAG + "''', null, null",
            "'i', 't', 0, 'Rama', 'RAMA', 250, 'ID_SOCSYST13', 'SOCSYST13_DESCRI', "
                + "'SELECT ID_SOCSYST13, RELA_SOCSYST13, SOCSYST13_DESCRI FROM SOCSYST13_TBL_REPORTES WHERE SOCSYST13_CODIGO STARTING WITH ''" + TAG + "''', 'RELA_SOCSYST13', 'Reportes'",
            "'e', 'x', 0, 'Desde', 'FECHA', 120, null, null, null, null, null");
        // Cleared so that only the date warning is counted.
        JAMTestSupport.dialogs.clear();

        CompletableFuture<JAMPrinterGrd> fin = imprime(idFuncUsua);
        JAMPrinterWhere where = showing(JAMPrinterWhere.class);
        SwingUtilities.invokeAndWait(() -> {
            // The user picks the report in the combo and in the tree, and an operator for the date.
            Component[] arrCombo = linea(where, 0);
            Component[] arrTree = linea(where, 1);
            Component[] arrFecha = linea(where, 2);
            ((JComboBox) arrCombo[1]).setSelectedItem("=");
            JAMCombo cbo = (JAMCombo) arrCombo[2];
            // Selects, by index, the item whose text is this report's description.
            for (int i = 0; i < cbo.getItemCount(); i++)
                if (("Ventas " + TAG + "T").equals(String.valueOf(cbo.getItemAt(i)))) cbo.setSelectedIndex(i);
            ((JComboBox) arrCombo[3]).setSelectedItem("and");
            ((JComboBox) arrTree[1]).setSelectedItem("=");
            JAMComboTree tree = (JAMComboTree) arrTree[2];
            // positionById moves the tree to the report's node, and the click on the inner tree
            // takes that node as the value.
            tree.positionById(idReporte);
            tree.RetornaArbol().dispatchEvent(new MouseEvent(tree.RetornaArbol(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            ((JComboBox) arrTree[3]).setSelectedItem("and");
            ((JComboBox) arrFecha[1]).setSelectedItem(">=");
            // Without a date Aceptar says so and the criteria stay open.
            find(where, JAMButtonAceptar.class).get(0).doClick();
            assertTrue(where.isShowing());
            ((JDateChooser) arrFecha[2]).setDate(new GregorianCalendar(2024, 0, 31).getTime());
            find(where, JAMButtonAceptar.class).get(0).doClick();
        });
        JAMPrinterGrd grd = fin.get(30, TimeUnit.SECONDS);
        // The only message is the date warning from the first Aceptar.
        assertEquals(List.of("Verifique el valor de Desde. Debe ser una fecha."), JAMTestSupport.dialogs);
        assertTrue(grd.getButtonAceptar());
        // The combo and the tree both give report T's id, since both take ID_SOCSYST13 as their id
        // column.
        assertEquals("\"ID_SOCSYST13\" = " + idReporte + " and \"RAMA\" = " + idReporte + " and \"FECHA\" >= '01/31/2024' ", grd.JAMSqlWhere());
    }

    @Test
    void criteriaOfOnlyHiddenLinesOpenAndCancel() throws Exception
    {
        int idFuncUsua = funcion(usuario(), "H");
        // A single line, and it is hidden; the criteria window still opens.
        reporte("H", idFuncUsua, "'x', 'x', 1, 'Nombre', 'NOMBRE', 100, null, null, null, null, null");
        JAMTestSupport.dialogs.clear();

        CompletableFuture<JAMPrinterGrd> fin = imprime(idFuncUsua);
        JAMPrinterWhere where = showing(JAMPrinterWhere.class);
        // Cancel leaves the print not accepted and shows no message.
        SwingUtilities.invokeAndWait(() -> find(where, JAMButtonCancelar.class).get(0).doClick());
        assertFalse(fin.get(30, TimeUnit.SECONDS).getButtonAceptar());
        assertEquals(List.of(), JAMTestSupport.dialogs);
    }
}
