/*
 * Listener that receives number-input events through eventJAMInputNumber.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface JAMInputNumberPressedListener extends EventListener {

	public void eventJAMInputNumber(JAMInputNumberPressedEvent evt);

}
