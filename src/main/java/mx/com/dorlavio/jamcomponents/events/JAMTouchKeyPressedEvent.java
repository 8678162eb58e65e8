/*
 * Carries the text entered on a touch keyboard, the code of the pressed button, and the type of
 * component being edited.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventObject;

public class JAMTouchKeyPressedEvent extends EventObject {
  
	/**
	 * These are this class's own button codes, compared against the value from getButtonPress.
	 */
	public static final int VK_ENTER = 32;	
	public static final int VK_SCAPE = 22;	
  
	/**
	 * Values for setTipoComponente that name the kind of input being edited.
	 */
	public static final int JAMTEXT			= 0;
	public static final int JAMNUMBER		= 1;
	public static final int JAMTEXTAREA		= 2;
	public static final int JAMTEXTPASS		= 3;
	
	private int bottonpress;
	private String txtTexto = null;	
	/**
	 * Set to -1 so that, until set, it matches none of the JAMTEXT to JAMTEXTPASS values. The
	 * button code defaults to 0.
	 */
	private int intTipoComponente = -1;
  
	public JAMTouchKeyPressedEvent(Object source) {
    	super(source);
  	}
  
	public void setText(String Texto){
		txtTexto =  Texto;
	}
	
	public String getText(){
		return txtTexto;
	}

	public void setButtonPress(int argButtonPress){
		bottonpress =  argButtonPress;
	}
	
	public int getButtonPress(){
		return bottonpress;
	}

	public void setTipoComponente(int argTipoComponente){  //variable al setear
		intTipoComponente = argTipoComponente;
	}
	
	public int getTipoComponente(){ //variable al obtener
		return intTipoComponente;
	}
}
