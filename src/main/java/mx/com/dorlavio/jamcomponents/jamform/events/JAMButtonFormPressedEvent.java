package mx.com.dorlavio.jamcomponents.jamform.events;

import java.io.Serializable;
import java.util.EventObject;

import javax.swing.JButton;

/**
 * Event for JAMButtonFormPressedListener; holds both the button index and the JButton itself, and
 * the button stays null until setButton is called.
 */
public class JAMButtonFormPressedEvent extends EventObject implements Serializable  {

	private int intIndexButton;
	private JButton btoButton=null;
	
	public JAMButtonFormPressedEvent(Object source) {
		super(source);

	}
	
	/**
	 * Indica el numero de boton presionado
	 * @param argIndexButton
	 */
	public void setIndexButton(int argIndexButton)
	{
		intIndexButton=argIndexButton;
	}
	
	
	/**
	 * Obtiene el numero de boton presionado
	 * @return
	 */
	public int getIndexButton()
	{
		return intIndexButton;
	}
	
	/**
	 * Indica el boton presionado
	 * @param argButton
	 */
	public void setButton(JButton argButton)
	{
		btoButton=argButton;
	}	
	
	/**
	 * Obtiene el boton presionado
	 * @return
	 */
	public JButton getButton()
	{
		return btoButton;
	}	
	

}
