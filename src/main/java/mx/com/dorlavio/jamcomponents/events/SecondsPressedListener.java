/*
 * Listener that receives time and date events through Seconds.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface SecondsPressedListener extends EventListener {

	public void Seconds(SecondsPressedEvent evt);

}
