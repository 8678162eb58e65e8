package mx.com.dorlavio.jamcomponents;

import java.awt.Window;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * Test support: the login that db/start.sh makes (jamtest), the web server stand-in that .ci/run
 * starts (127.0.0.1:8024, root target/web), and the message boxes the library shows, which are
 * closed as they come up and kept in dialogs.
 */
public class JAMTestSupport {

    public static final String WEB_ROOT = "target/web/";
    public static final List<String> dialogs = new Vector<String>();
    private static Timer tmrDialogs;

    public static void login()
    {
        JAMLibKernel.setServerName("127.0.0.1:3050");
        JAMLibKernel.setInstName("jam");
        JAMLibKernel.setUserPassword("jamtest", "jamtest");
    }

    /** Runs the statements through the library's own data layer. */
    public static JAMRowSet[] sql(String... arrSql) throws Exception
    {
        return JAMClienteDB.getRowSets(arrSql);
    }

    /** Closes every message box the library opens and keeps its text in dialogs. */
    public static synchronized void closeDialogs() throws Exception
    {
        if (tmrDialogs != null) return;
        SwingUtilities.invokeAndWait(() -> {
            tmrDialogs = new Timer(100, e -> {
                for (Window w : Window.getWindows())
                {
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
                    {
                        dialogs.add(String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage()));
                        w.dispose();
                    }
                }
            });
            tmrDialogs.start();
        });
    }
}
