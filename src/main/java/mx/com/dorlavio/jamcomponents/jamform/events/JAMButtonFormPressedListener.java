/*
 * Single-callback listener whose one method receives a JAMButtonFormPressedEvent.
 */
package mx.com.dorlavio.jamcomponents.jamform.events;

import java.util.EventListener;

public interface JAMButtonFormPressedListener extends EventListener {
	
	public void eventButtonForm(JAMButtonFormPressedEvent evt);

}
