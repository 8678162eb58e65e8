/*
 * Listener contract with three callbacks, each receiving a ButtonPressedEvent: for plain, action
 * and transaction button presses.
 */
package mx.com.dorlavio.jamcomponents.jamform.events;

import java.util.EventListener;

public interface ButtonPressedListener extends EventListener {
	public void ButtonPressed(ButtonPressedEvent evt);
	public void ActionButtonPressed(ButtonPressedEvent evt);
	public void TransactionButtonPressed(ButtonPressedEvent evt);
}
