/*
 * Carries a text value and a raw Hashtable of parameters to label listeners. The table is kept by
 * reference.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventObject;
import java.util.Hashtable;

public class JAMLabelPressedEvent extends EventObject{

	private String strCadena;
	private Hashtable htbParameters;
	
	public JAMLabelPressedEvent(Object source) {
    	super(source);
  	}

	public void setCadena(String argCadena){
		strCadena =  argCadena;
	}
	
	public String getCadena(){
		return strCadena;
	}

	/**
	 * The sender's later changes to this table are visible to the listener.
	 */
	public void setParameters(Hashtable argParameters){
		htbParameters =  argParameters;
	}
	
	public Hashtable getParameters(){
		return htbParameters;
	}
}
