/*
 * Wraps the mouse event raised on a tray icon. getMouseEvent returns null until setMouseEvent is
 * called.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.awt.event.MouseEvent;
import java.util.EventObject;

public class JAMTrayIconPressedEvent extends EventObject {
	private MouseEvent event = null;


	public JAMTrayIconPressedEvent(Object source) {
    	super(source);
  	}

	public void setMouseEvent(MouseEvent e){  //variable al setear
		event = e;
	}

	public MouseEvent getMouseEvent(){ //variable al obtener
		return event;
	}
	
}
