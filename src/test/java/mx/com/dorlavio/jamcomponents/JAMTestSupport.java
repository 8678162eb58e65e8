package mx.com.dorlavio.jamcomponents;

import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.function.Executable;

import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * Test support: the login that db/start.sh makes (jamtest), the web server stand-in that .ci/run
 * starts (127.0.0.1:8024, root target/web), and the message boxes the library shows, which are
 * closed as they come up and kept in dialogs.
 */
public class JAMTestSupport {

    public static final String WEB_ROOT = "target/web/";
    /**
     * A Vector, because the timer adds texts on the event thread while tests read them on their
     * own thread.
     */
    public static final List<String> dialogs = new Vector<String>();
    private static Timer tmrDialogs;
    /** What closeDialogs answers a confirm box (JOptionPane.OK_OPTION...); set it back after use. */
    public static volatile int answer = JOptionPane.CLOSED_OPTION;

    public static void login()
    {
        JAMLibKernel.setServerName("127.0.0.1");
        JAMLibKernel.setInstName("jam");
        JAMLibKernel.setUserPassword("jamtest", "jamtest");
    }

    /** Points the library at the web server stand-in, with both local folders set to argLocal. */
    public static void web(File argLocal)
    {
        JAMLibKernel.JAMURL_ROOT = "http://127.0.0.1:8024/";
        JAMLibKernel.JAMURL_ROOT_WEB = JAMLibKernel.JAMURL_ROOT + "DorlaVio/";
        JAMLibKernel.JAMURL_ROOT_HELP = JAMLibKernel.JAMURL_ROOT_WEB + "HelpOnLine/";
        JAMLibKernel.JAMURL_ROOT_PICTURE = JAMLibKernel.JAMURL_ROOT_WEB + "Images/dbpictures/";
        JAMLibKernel.JAMURL_ROOT_FILES = JAMLibKernel.JAMURL_ROOT_WEB + "tempfiles/dbfiles/";
        JAMLibKernel.JAMURL_ROOT_XMLS = JAMLibKernel.JAMURL_ROOT_WEB + "tempfiles/dbxml/";
        JAMLibKernel.JAMURL_SERVLETS = JAMLibKernel.JAMURL_ROOT_WEB + "servlet/";
        JAMLibKernel.JAMURL_SOURCES = JAMLibKernel.JAMURL_ROOT_WEB + "tempfiles/dbfiles/";
        JAMLibKernel.JAMURL_REPORTS = JAMLibKernel.JAMURL_ROOT_WEB + "Reportes/default/";
        // Ends with the separator so file names can be appended directly; a folder /tmp/x gives
        // /tmp/x/.
        JAMLibKernel.JAMURL_ROOT_LOCAL = argLocal.getPath() + File.separator;
        JAMLibKernel.JAMURL_ROOT_LOCAL_IMG = JAMLibKernel.JAMURL_ROOT_LOCAL;
    }

    /** Runs the statements through the library's own data layer. */
    public static JAMRowSet[] sql(String... arrSql) throws Exception
    {
        return JAMClienteDB.getRowSets(arrSql);
    }

    /** Runs the body on the event thread, where the user's events run, and rethrows what it throws. */
    public static void edt(Executable argCuerpo) throws Throwable
    {
        // A one-element array carries the error out of the lambda, which can only capture
        // effectively final locals.
        Throwable[] arrError = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                argCuerpo.execute();
            } catch (Throwable t)
            {
                arrError[0] = t;
            }
        });
        // Rethrown on the calling thread, so an assertion that fails on the event thread fails the
        // test.
        if (arrError[0] != null) throw arrError[0];
    }

    /** Closes every message box the library opens and keeps its text in dialogs. */
    public static synchronized void closeDialogs() throws Exception
    {
        // Only one timer per JVM; later calls keep the first, and synchronized stops two callers
        // from both creating one.
        if (tmrDialogs != null) return;
        SwingUtilities.invokeAndWait(() -> {
            // Checks every 100 ms; the action runs on the event thread, where the boxes are shown.
            tmrDialogs = new Timer(100, e -> {
                for (Window w : Window.getWindows())
                {
                    // Only dialogs whose first content component is a JOptionPane are closed;
                    // other dialogs, such as a file chooser, stay open.
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    {
                        dialogs.add(String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage()));
                        ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(answer);
                        w.dispose();
                    }
                }
            });
            tmrDialogs.start();
        });
    }
}
