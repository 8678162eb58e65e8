package mx.com.dorlavio.jamcomponents;

import java.awt.event.MouseEvent;
import java.util.Vector;

import mx.com.dorlavio.jamcomponents.events.JAMTrayIconPressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMTrayIconPressedListener;

/**
 * Tray icon of the application, kept by JAMLibKernel; passes its mouse events on to the
 * registered JAMTrayIconPressedListener objects.
 */
public class JAMTrayIcon {

    private Vector listeners = new Vector();

    protected void notifyJAMTrayIconEvents(MouseEvent argEvent) {
        JAMTrayIconPressedEvent e = new JAMTrayIconPressedEvent(this);
        Vector l;
        synchronized(this) {
            l = (Vector) listeners.clone();
        }
        for (int i = 0; i < l.size(); i++) {
            e.setMouseEvent(argEvent) ;
            ((JAMTrayIconPressedListener)l.elementAt(i)).eventTrayIcon(e);
        }
    }

    public synchronized void addJAMTrayIconListener(JAMTrayIconPressedListener mcl) {
        listeners.addElement(mcl);
    }

    public synchronized void removeJAMTrayIconListener(JAMTrayIconPressedListener mcl) {
        listeners.removeElement(mcl);
    }
}
