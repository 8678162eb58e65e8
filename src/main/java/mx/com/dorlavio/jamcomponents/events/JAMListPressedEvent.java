package mx.com.dorlavio.jamcomponents.events;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class JAMListPressedEvent extends EventObject {
  
	/**
	 * The field is named like the MouseEvent type. It holds the triggering mouse event and is null
	 * until setEvent is called.
	 */
	private MouseEvent MouseEvent;
	private boolean logDelete = false;

	public JAMListPressedEvent(Object source) {
    	super(source);
  	}
  
	public void setEvent(MouseEvent argMouseEvent){
		MouseEvent =  argMouseEvent;
	}
	
	public MouseEvent getEvent(){
		return MouseEvent;
	}

	public void setDel(boolean argDel){
		logDelete =  argDel;
	}
	
	public boolean isDelete(){
		return logDelete;
	}

}
