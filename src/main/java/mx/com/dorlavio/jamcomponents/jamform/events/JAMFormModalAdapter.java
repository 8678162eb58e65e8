package mx.com.dorlavio.jamcomponents.jamform.events;

import java.awt.event.MouseAdapter;

import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Takes the mouse on the glass pane that holds a JAMFormModal, so only the frame can be used, and
 * hides the pane once the frame is closed, uncovering the main window again.
 */
public class JAMFormModalAdapter extends InternalFrameAdapter {

    private JPanel glass = null ;

    public JAMFormModalAdapter(JPanel argGlass) {
        this.glass = argGlass ;
        // An empty listener is enough: mouse events then go to the glass pane instead of the
        // components under it.
        glass.addMouseListener(new MouseAdapter() {});
    }

    public void internalFrameClosed(InternalFrameEvent e) {
        glass.setVisible(false);
    }
}
