/*
 * Holds a text value, a type string, a boolean mode and a decimal count for number-input
 * listeners. The fields stay null, false and 0 until their setters run.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventObject;

public class JAMInputNumberPressedEvent extends EventObject {

	/**
	 * A fixed serialVersionUID keeps serialized events readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long 	serialVersionUID = -9036638017633327507L;
	
	private String strCadena;
	private String strTipo;
	private boolean logModalidad;
	private int		intDecimales; 

	public JAMInputNumberPressedEvent(Object source) {
    	super(source);
  	}

	public void setCadena(String argCadena){
		strCadena =  argCadena;
	}
	
	public String getCadena(){
		return strCadena;
	}
	
	public void setTipo(String argTipo){
		strTipo =  argTipo;
	}
	
	public String getTipo(){
		return strTipo;
	}

	public void setModalidad(boolean argModalidad){
		logModalidad =  argModalidad;
	}
	
	public boolean getModalidad(){
		return logModalidad;
	}
	
	public void setDecimal(int argDecimales){
		intDecimales =  argDecimales;
	}
	
	public int getDecimal(){
		return intDecimales;
	}
}
