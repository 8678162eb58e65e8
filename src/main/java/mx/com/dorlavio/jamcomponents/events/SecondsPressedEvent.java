/*
 * Carries a time and a date to listeners. Both start null and are set on their own, so a listener
 * may get one without the other.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.sql.Time;
import java.util.Date;
import java.util.EventObject;

public class SecondsPressedEvent extends EventObject {

	private Time tieHora = null;
	private Date datDia = null;

	public SecondsPressedEvent(Object source) {
		super(source);
	}

	public void setTime(Time argTime){
		tieHora	= argTime;
	}
	
	public void setDate(Date argDate){
		datDia	= argDate;
	}

	public Time getTime(){
		return tieHora;
	}
	
	public Date getDate(){
		return datDia;
	}
}
