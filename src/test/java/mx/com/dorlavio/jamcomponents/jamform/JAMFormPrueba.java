package mx.com.dorlavio.jamcomponents.jamform;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.toedter.calendar.JDateChooser;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedEvent;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * A form as a host program writes one: an edit panel with one field over the index grid. Each
 * Evento* hook records its name; EventoAceptaBaja fails with cError. The static helpers make the
 * host's main window and the rows of a user of this form; Sub is a sub-form to place in it.
 */
public class JAMFormPrueba extends JAMForm
{
    /**
     * One host window for every test in the JVM; it is built on first use and then reused.
     */
    private static JFrame frmHost;
    /**
     * Filled in call order, so a test can check which hooks ran and in what order.
     */
    public final List<String> eventos = new Vector<String>();
    public String cError = "Registro en uso";
    /** Makes the next forms fail while they are built. */
    public static boolean logFalla = false;

    public JAMFormPrueba()
    {
        // Thrown before any component is built.
        if (logFalla) throw new IllegalStateException("falla al construir");
        JPanel pnlEdit = new JPanel();
        pnlEdit.setSize(400, 120);
        JAMInputText txtNombre = new JAMInputText(30);
        JAMLabel lblNombre = JAMLabel();
        lblNombre.setText("Nombre");
        pnlEdit.add(lblNombre);
        pnlEdit.add(txtNombre);
        setClass(this, MODE_GRID, pnlEdit);
    }

    public void EventoAlta(ButtonPressedEvent e) { eventos.add("Alta"); }
    public void EventoModi(ButtonPressedEvent e) { eventos.add("Modi"); }
    public void EventoBaja(ButtonPressedEvent e) { eventos.add("Baja"); }
    public void EventoReporte(ButtonPressedEvent e) { eventos.add("Reporte"); }
    public void EventoConsulta(ButtonPressedEvent e) { eventos.add("Consulta"); }
    public void EventoInforme(ButtonPressedEvent e) { eventos.add("Informe"); }
    public void EventoErrorAltBajaModi() { eventos.add("ErrorAltBajaModi"); }
    public void EventoAceptaAlta(ButtonPressedEvent e) { eventos.add("AceptaAlta"); }
    public void EventoAceptaModi(ButtonPressedEvent e) { eventos.add("AceptaModi"); }
    /**
     * The name is recorded before the throw, so a test sees that the hook ran even though it
     * failed.
     */
    public void EventoAceptaBaja(ButtonPressedEvent e) throws Exception { eventos.add("AceptaBaja"); throw new Exception(cError); }
    public void EventoAceptaReporte(ButtonPressedEvent e) { eventos.add("AceptaReporte"); }
    public void EventoAceptaConsulta(ButtonPressedEvent e) { eventos.add("AceptaConsulta"); }
    public void EventoAceptaInforme(ButtonPressedEvent e) { eventos.add("AceptaInforme"); }
    public void EventoCancela() { eventos.add("Cancela"); }
    public void EventoErrorCancelaAcepta() { eventos.add("ErrorCancelaAcepta"); }
    public boolean rstValidaGets(int argId) { return true; }
    public void rstLimpiaPantalla(int argId) { }
    public void rstRecuperaTroncal(int argId) { }
    public void rstGrabaTroncal(int argId) { }
    public void rstMuevePantallaARowset(int argId) { }
    public void rstMueveRowsetAPantalla(int argId) { }
    public void start() { }

    /** A sub-form of a form, with an empty edit panel; its add, accept, cancel and error hooks record their names. */
    public static class Sub extends JAMFormSub
    {
        public final List<String> eventos = new Vector<String>();
        /** Makes the accept hook refuse the line. */
        public boolean logRechaza = false;

        public Sub(JAMForm argForm)
        {
            // Bound to the given form; the constructor with no arguments binds to none.
            super(argForm);
            JPanel pnlEdit = new JPanel();
            pnlEdit.setSize(300, 60);
            setClass(this, MODE_GRID, pnlEdit);
        }

        /** A sub-form of no form. */
        public Sub()
        {
            JPanel pnlEdit = new JPanel();
            pnlEdit.setSize(300, 60);
            setClass(this, MODE_GRID, pnlEdit);
        }

        public void EventoAlta(ButtonPressedEvent e) { eventos.add("Alta"); }
        public void EventoModi(ButtonPressedEvent e) { }
        public void EventoBaja(ButtonPressedEvent e) { }
        public void EventoReporte(ButtonPressedEvent e) { }
        public void EventoConsulta(ButtonPressedEvent e) { }
        public void EventoInforme(ButtonPressedEvent e) { }
        public void EventoErrorAltBajaModi() { eventos.add("ErrorAltBajaModi"); }
        /**
         * Records the name first, then cancels only when logRechaza is set.
         */
        public void EventoAceptaAlta(ButtonPressedEvent e) { eventos.add("AceptaAlta"); e.setCancel(logRechaza); }
        public void EventoAceptaModi(ButtonPressedEvent e) { }
        public void EventoAceptaBaja(ButtonPressedEvent e) { }
        public void EventoAceptaReporte(ButtonPressedEvent e) { }
        public void EventoAceptaConsulta(ButtonPressedEvent e) { }
        public void EventoAceptaInforme(ButtonPressedEvent e) { }
        public void EventoCancela() { eventos.add("Cancela"); }
        public void EventoErrorCancelaAcepta() { eventos.add("ErrorCancelaAcepta"); }
        public boolean rstValidaGets(int argId) { return true; }
        public void rstLimpiaPantalla(int argId) { }
        public void rstRecuperaTroncal(int argId) { }
        public void rstGrabaTroncal(int argId) { }
        public void rstMuevePantallaARowset(int argId) { }
        public void rstMueveRowsetAPantalla(int argId) { }
        public void start() { }
    }

    /** The host's main window with its desktop and working date, the library active, no form open. */
    public static void escritorio() throws Exception
    {
        JAMTestSupport.login();
        SwingUtilities.invokeAndWait(() -> {
            // The window is made once; later calls only point the library at it again.
            if (frmHost == null)
            {
                frmHost = new JFrame("Host");
                frmHost.setContentPane(new JDesktopPane());
                frmHost.setSize(800, 600);
                frmHost.setVisible(true);
            }
            // Each call sets the main window, desktop, working date and active state again,
            // overwriting whatever an earlier test left.
            JAMLibKernel.setWindowsMain(frmHost);
            JAMLibKernel.Letdesktop((JDesktopPane) frmHost.getContentPane());
            JAMLibKernel.setFecha(new JDateChooser(new Date()));
            JAMLibKernel.setActivo(true, false);
            JAMLibKernel.JAMFuncionLlamadasResset();
        });
    }

    /**
     * A new session user and a function of this form, assigned with the button flags
     * (ALT,MOD,DEL,REP,CON,INF, e.g. "1,1,0,0,1,0") unless null, and configured in language 7
     * with one text when logConfig. Returns {user id, function id}.
     */
    public static int[] usuario(String cFlags, boolean logConfig) throws Exception
    {
        // A new name on each call, and it becomes the session user.
        String cUsuario = "F" + System.nanoTime();
        JAMLibKernel.ParamJAMUsersyst = cUsuario;
        JAMRowSet rstUsuario = JAMTestSupport.sql("INSERT INTO SOCUSUA02_TBL_USUARIOS (SOCUSUA02_USUARIO, SOCUSUA02_ENTIDAD) VALUES ('"
            + cUsuario + "', 'Usuario de prueba') RETURNING ID_SOCUSUA02")[0];
        JAMRowSet rstFuncion = JAMTestSupport.sql("INSERT INTO SOCSYST04_TBL_FUNCIONES (SOCSYST04_CLASE, SOCSYST04_DESCRI) VALUES ('"
            + JAMFormPrueba.class.getName() + "', 'Catalogo de prueba') RETURNING ID_SOCSYST04")[0];
        rstUsuario.first();
        rstFuncion.first();
        int idUsuario = rstUsuario.getInt(1);
        int idFuncion = rstFuncion.getInt(1);
        // cFlags is spliced in as the last six values, so it must hold exactly six comma-separated
        // numbers; null writes no access row at all.
        if (cFlags != null)
            JAMTestSupport.sql("INSERT INTO SOCUSUA05_DEP_FUNCIONES (RELA_SOCUSUA02, RELA_SOCSYST04, SOCUSUA05_BTO_ALT, SOCUSUA05_BTO_MOD,"
                + " SOCUSUA05_BTO_DEL, SOCUSUA05_BTO_REP, SOCUSUA05_BTO_CON, SOCUSUA05_BTO_INF) VALUES (" + idUsuario + ", " + idFuncion + ", " + cFlags + ")");
        // The user's configuration in language 7, plus one text for component L000001.
        if (logConfig)
            JAMTestSupport.sql("INSERT INTO SOCSYST17_TBL_CONFIGURACION (RELA_SOCUSUA02, RELA_SOCSYST10, SOCSYST17_WORD, SOCSYST17_DECIMALES) VALUES ("
                + idUsuario + ", 7, 'lowriter', 1)",
                "INSERT INTO SOCSYST30_MOV_IDIOMAS (RELA_SOCSYST10, RELA_SOCUSUA02, RELA_SOCSYST04, SOCSYST30_COMPONENTE, SOCSYST30_DESCRI) VALUES (7, "
                + idUsuario + ", " + idFuncion + ", 'L000001', 'Nombre')");
        return new int[]{idUsuario, idFuncion};
    }

    /** The JButton named cNombre inside the container (toolbar buttons are named by their index). */
    public static JButton boton(Container argContenedor, String cNombre)
    {
        // Depth first; null when no button has the name.
        for (Component c : argContenedor.getComponents())
        {
            if (c instanceof JButton && cNombre.equals(c.getName())) return (JButton) c;
            // The matching branch is searched a second time to return the button; the first match
            // in component order wins.
            if (c instanceof Container && boton((Container) c, cNombre) != null) return boton((Container) c, cNombre);
        }
        return null;
    }
}
