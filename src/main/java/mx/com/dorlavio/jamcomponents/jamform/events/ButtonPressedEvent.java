/*
 * Event object carrying a numeric button id and a cancel flag beside its source; both stay 0 and
 * false until their setters are called.
 */
package mx.com.dorlavio.jamcomponents.jamform.events;

import java.io.Serializable;
import java.util.EventObject;

public class ButtonPressedEvent extends EventObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int buttonid;
	private boolean cancel;
	
	
	public ButtonPressedEvent(Object source) {
		super(source);
	}
	
	public int getButtonId(){
		return buttonid;
	}
	public void setButtonId(int btnid){
		buttonid=btnid;
	}
    public void setCancel(boolean cnl) {
       this.cancel = cnl;
    }
    public boolean getCancel() {
       return cancel;
    }
}
