/*
 * Listener that receives label events through eventJAMLabel.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface JAMLabelPressedListener extends EventListener {

	public void eventJAMLabel(JAMLabelPressedEvent evt);

}
