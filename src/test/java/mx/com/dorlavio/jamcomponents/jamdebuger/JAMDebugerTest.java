/*
 * Tests the debugging dialog that toolbar button 9 of an open JAMFormPrueba puts on the main
 * window's glass pane. The first test seeds an error row and a language text, then checks that the
 * dialog stops clicks to the window under it and lists the error. It then checks that Accept with
 * its checkbox on removes only this user's texts. The second test points the help and source URLs
 * at a local HttpServer and checks which paths buttons 8 and Ve request.
 */
package mx.com.dorlavio.jamcomponents.jamdebuger;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAceptar;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonCancelar;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonVe;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamform.JAMFormPrueba;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;

class JAMDebugerTest {

    /** The first component of the class inside the container. */
    private static <T> T buscar(Container argContenedor, Class<T> argClase)
    {
        // Depth-first in component order. The container itself is not tested, and null comes back
        // when nothing matches.
        for (Component c : argContenedor.getComponents())
        {
            if (argClase.isInstance(c)) return argClase.cast(c);
            T objHallado = c instanceof Container ? buscar((Container) c, argClase) : null;
            if (objHallado != null) return objHallado;
        }
        return null;
    }

    @Test
    void serviceButtonListsTheFormErrorsAndDeletesTheUserDictionary() throws Exception
    {
        JAMFormPrueba.escritorio();
        JAMTestSupport.closeDialogs();
        // Only the add flag is set and the configuration rows are made; ids[1] is the function id.
        int[] ids = JAMFormPrueba.usuario("1,0,0,0,0,0", true);
        String cDescri = "D" + System.nanoTime();
        // The error row belongs to user 'otro' with a unique description. The language text is for
        // user 0 and the same function, so two texts exist for the function.
        JAMTestSupport.sql("INSERT INTO SOCUTIL05_MOV_ERRORES (SOCUTIL05_USUARIO, SOCUTIL05_DESCRI, SOCUTIL05_TABLA, SOCUTIL05_ERROR) VALUES ('otro', '"
            + cDescri + "', 'JAMFORMPRUEBA', 'Falla de prueba')",
            "INSERT INTO SOCSYST30_MOV_IDIOMAS (RELA_SOCSYST10, RELA_SOCUSUA02, RELA_SOCSYST04, SOCSYST30_COMPONENTE) VALUES (7, 0, " + ids[1] + ", 'L000001')");
        SwingUtilities.invokeAndWait(() -> {
            JAMLibKernel.JAMFormCall(JAMFormPrueba.class.getName());
            JAMFormPrueba.boton(JAMLibKernel.ParamJAMDesktop.getSelectedFrame(), "9").doClick();
        });
        // The dialog is looked up under the glass pane, where button 9 put it.
        JAMDebuger debuger = buscar((Container) JAMLibKernel.getWindowsMain().getGlassPane(), JAMDebuger.class);
        // While it is up, a click on a button of the main window outside it does not reach the button.
        JButton btnHost = new JButton("Host");
        int[] arrClics = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            btnHost.setBounds(10, 480, 100, 30);
            btnHost.addActionListener(e -> arrClics[0]++);
            JAMLibKernel.ParamJAMDesktop.add(btnHost);
        });
        // The button sits on the desktop, so its centre is converted to main-window coordinates,
        // where the events are aimed.
        Point p = SwingUtilities.convertPoint(btnHost, 50, 15, JAMLibKernel.getWindowsMain());
        // The events are posted to the system queue to go through normal dispatch. The
        // invokeAndWait that follows runs only after the queue has handled both.
        for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(JAMLibKernel.getWindowsMain(), id,
                System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        SwingUtilities.invokeAndWait(() -> JAMLibKernel.ParamJAMDesktop.remove(btnHost));
        assertEquals(0, arrClics[0]);
        JTable tblErrores = buscar(debuger, JAMGrid.class).retornaGrilla();
        boolean logListado = false;
        // Every cell is scanned, so the test does not depend on which column shows the
        // description.
        for (int r = 0; r < tblErrores.getRowCount(); r++)
            for (int c = 0; c < tblErrores.getColumnCount(); c++) logListado |= cDescri.equals(tblErrores.getValueAt(r, c));
        assertTrue(logListado);

        SwingUtilities.invokeAndWait(() -> {
            GetPnlInfo pnlInfo = buscar(debuger, GetPnlInfo.class);
            buscar(pnlInfo, JCheckBox.class).doClick();
            buscar(pnlInfo, JAMCombo.class).positionById(2000);
            buscar(debuger, JAMButtonAceptar.class).doClick();
            JAMLibKernel.ParamJAMDesktop.getSelectedFrame().dispose();
        });
        // Accept hides the glass pane again.
        assertFalse(JAMLibKernel.getWindowsMain().getGlassPane().isVisible());
        // The dialog is closed by Accept, and says so afterwards.
        assertTrue(debuger.getButtonAceptar());
        // Only this user's texts of the function go; the one of user 0 stays.
        assertEquals(1, JAMTestSupport.sql("SELECT RELA_SOCUSUA02 FROM SOCSYST30_MOV_IDIOMAS WHERE RELA_SOCSYST04 = " + ids[1])[0].getRowcount());
    }

    @Test
    void helpAndSourceButtonsShowTheFormsPagesInTheBrowser() throws Throwable
    {
        // Vector, because the handler runs on the server's threads while the test thread reads the
        // list.
        List<String> arrPedidos = new Vector<String>();
        // Port 0 lets the system choose a free port; the backlog of 0 leaves the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            arrPedidos.add(ex.getRequestURI().toString());
            // A length of -1 sends the reply with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        JAMLibKernel.JAMURL_ROOT_HELP = "http://127.0.0.1:" + server.getAddress().getPort() + "/HelpOnLine/";
        JAMLibKernel.JAMURL_SOURCES = "http://127.0.0.1:" + server.getAddress().getPort() + "/fuentes/";
        JAMFormPrueba.escritorio();
        JAMTestSupport.closeDialogs();
        int[] ids = JAMFormPrueba.usuario("1,0,0,0,0,0", true);
        // The function's system folder, Catalogos/, becomes part of the help address.
        JAMTestSupport.sql("UPDATE SOCSYST04_TBL_FUNCIONES SET SOCSYST04_URL_SISTEMA = 'Catalogos/' WHERE ID_SOCSYST04 = " + ids[1]);
        JAMTestSupport.edt(() -> {
            JAMLibKernel.JAMFormCall(JAMFormPrueba.class.getName());
            // Button 8 asks for the help page; in the dialog opened by button 9, Ve asks for the
            // form's source and Cancel closes the dialog.
            JAMFormPrueba.boton(JAMLibKernel.ParamJAMDesktop.getSelectedFrame(), "8").doClick();
            JAMFormPrueba.boton(JAMLibKernel.ParamJAMDesktop.getSelectedFrame(), "9").doClick();
            buscar((Container) JAMLibKernel.getWindowsMain().getGlassPane(), JAMButtonVe.class).doClick();
            buscar((Container) JAMLibKernel.getWindowsMain().getGlassPane(), JAMButtonCancelar.class).doClick();
            JAMLibKernel.ParamJAMDesktop.getSelectedFrame().dispose();
        });
        // The server is stopped before the check; the list holds the requests in the order they
        // arrived.
        server.stop(0);
        assertEquals(Arrays.asList("/HelpOnLine/?MainDir=Catalogos/JAMFormPrueba/", "/fuentes/JAMFormPrueba.java"), arrPedidos);
    }
}
