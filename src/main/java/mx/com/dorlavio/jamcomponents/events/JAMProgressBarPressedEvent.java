/*
 * Reports progress as a row number, plus flags marking the start and the end. Each accessor is
 * synchronized on the event, so values written on one thread are visible to a reader on another. A
 * sequence of calls is still not atomic as a whole.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventObject;

public class JAMProgressBarPressedEvent extends EventObject {
  
	private int intRow;
	private boolean logEnd   = false;
	private boolean logBegin = false;

	public JAMProgressBarPressedEvent(Object source) {
    	super(source);
  	}

	public synchronized void setRow(int argRow){
		intRow =  argRow;
	}
	
	public synchronized int getRow(){
		return intRow;
	}
	
	public synchronized void setEnd(boolean argEnd){
		logEnd =  argEnd;
	}
	
	public synchronized boolean getEnd(){
		return logEnd;
	}

	public synchronized void setBegin(boolean argBegin){
		logBegin =  argBegin;
	}
	
	public synchronized boolean getBegin(){
		return logBegin;
	}

}
