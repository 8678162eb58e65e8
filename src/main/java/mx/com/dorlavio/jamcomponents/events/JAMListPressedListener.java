/*
 * Listener that receives list events through eventLista.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface JAMListPressedListener extends EventListener {

	public void eventLista(JAMListPressedEvent evt);

}
