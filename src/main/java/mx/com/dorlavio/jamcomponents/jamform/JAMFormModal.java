package mx.com.dorlavio.jamcomponents.jamform;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Internal frame shown over the main window by JAMLibKernel.JAMFormCall. With the pause on,
 * setVisible(true) returns only once the frame is closed.
 */
public class JAMFormModal extends JInternalFrame {

    private boolean logModalWithPause = false ;

    public JAMFormModal() {
        super();
    }

    public void setModalWithPause(boolean argModalWithPause) {
        this.logModalWithPause = argModalWithPause ;
    }

    /**
     * With the pause on, showing the frame waits for internalFrameClosed; on the event thread the
     * secondary loop keeps dispatching events meanwhile, so the frame stays usable.
     */
    public void setVisible(boolean b) {
        // The frame is shown first, so the wait below happens with it on screen. Hiding never
        // waits.
        super.setVisible(b);
        // A frame that is already closed would send no internalFrameClosed, and the loop would
        // never exit.
        if (b && logModalWithPause && !isClosed()) {
            final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
            InternalFrameAdapter cierre = new InternalFrameAdapter() {
                public void internalFrameClosed(InternalFrameEvent e) {
                    loop.exit();
                }
            };
            // Registered before enter, so closing the frame ends the wait. Removed afterwards, so
            // each show gets a listener of its own.
            addInternalFrameListener(cierre);
            loop.enter();
            removeInternalFrameListener(cierre);
        }
    }
}
