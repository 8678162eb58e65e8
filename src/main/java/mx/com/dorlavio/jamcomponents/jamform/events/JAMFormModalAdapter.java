package mx.com.dorlavio.jamcomponents.jamform.events;

import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Hides the glass pane that holds a JAMFormModal once the frame is closed, uncovering the main
 * window again.
 */
public class JAMFormModalAdapter extends InternalFrameAdapter {

    private JPanel glass = null ;

    public JAMFormModalAdapter(JPanel argGlass) {
        this.glass = argGlass ;
    }

    public void internalFrameClosed(InternalFrameEvent e) {
        glass.setVisible(false);
    }
}
