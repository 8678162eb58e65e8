/*
 * Listener that receives tray icon events through eventTrayIcon.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface JAMTrayIconPressedListener extends EventListener {

	public void eventTrayIcon(JAMTrayIconPressedEvent evt);

}
