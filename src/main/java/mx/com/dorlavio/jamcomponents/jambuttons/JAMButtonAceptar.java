/*
 * An accept button with the accept image, a left-aligned bold "Aceptar" label and a tooltip about
 * saving the entered data. Every constructor hands styling to init, which runs last and so decides
 * the final look.
 */
package mx.com.dorlavio.jamcomponents.jambuttons;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMButtonAceptar extends javax.swing.JButton {

	public JAMButtonAceptar() {
		super( null, null );
		init();
	}

	public JAMButtonAceptar( Icon icon ) {
		super( null, icon );
		init();
	}

	public JAMButtonAceptar( String text ) {
		super( text, null );
		init();
	}

	public JAMButtonAceptar( Action a ) {
		super();
		super.setAction(a);
		init();
	}

	public JAMButtonAceptar( String text, Icon icon ) {
		super();
		super.setModel( new DefaultButtonModel() );
		super.init( text, icon );
		init();
	}

	/**
	 * Inicializa la clase con sus atributos predeterminados
	 */
	private void init() {
		// A missing image shows the error dialog, but the button is still styled and labeled.
		try {
			setIcon( new ImageIcon( getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/toolbar/aceptar_normal.png") ) );	
		}
		catch (Exception e){
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/toolbar/aceptar_normal.png");
		}

		// Left alignment here, unlike the centered buttons; the text sits to the right of the
		// icon.
		setHorizontalAlignment( SwingConstants.LEFT );
		setHorizontalTextPosition( SwingConstants.RIGHT );
		setFont( new java.awt.Font("Dialog", java.awt.Font.BOLD , 12 ) );
		// Overwrites any text from the String or Action constructors.
		setText( "Aceptar" );
		setToolTipText("Graba los Datos Ingresados"); 
	}

}
