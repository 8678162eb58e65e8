/*
 * Listener that receives progress events through eventProgressBar.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface JAMProgressBarPressedListener extends EventListener {

	public void eventProgressBar(JAMProgressBarPressedEvent evt);

}
