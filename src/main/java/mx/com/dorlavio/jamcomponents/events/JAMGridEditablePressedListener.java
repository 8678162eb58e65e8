/*
 * Listener notified through eventJAMGridEditable when an editable grid fires an event.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface JAMGridEditablePressedListener extends EventListener {

  public void eventJAMGridEditable(JAMGridEditablePressedEvent evt);

}
