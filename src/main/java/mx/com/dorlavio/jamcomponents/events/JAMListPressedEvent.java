/*
 * Carries the mouse event that triggered a list action, plus a delete flag.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class JAMListPressedEvent extends EventObject {
  
	/**
	 * The triggering mouse event; null until setEvent is called.
	 */
	private MouseEvent evtMouse;
	/**
	 * Stays false unless setDel(true) is called, so isDelete reports only what the sender marked.
	 */
	private boolean logDelete = false;

	public JAMListPressedEvent(Object source) {
    	super(source);
  	}
  
	public void setEvent(MouseEvent argMouseEvent){
		evtMouse =  argMouseEvent;
	}
	
	public MouseEvent getEvent(){
		return evtMouse;
	}

	public void setDel(boolean argDel){
		logDelete =  argDel;
	}
	
	public boolean isDelete(){
		return logDelete;
	}

}
