/*
 * Listener that receives touch-keyboard events through event.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface JAMTouchKeyPressedListener extends EventListener {

	public void event(JAMTouchKeyPressedEvent evt);

}
