/*
 * A cancel button with the cancel image, a left-aligned bold "Cancelar" label and a tooltip saying
 * the entered data is not saved. init runs last in every constructor and sets the final icon and
 * text.
 */
package mx.com.dorlavio.jamcomponents.jambuttons;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMButtonCancelar extends javax.swing.JButton {

	public JAMButtonCancelar() {
		super( null, null );
		init();
	}

	public JAMButtonCancelar( Icon icon ) {
		super( null, icon );
		init();
	}

	public JAMButtonCancelar( String text ) {
		super( text, null );
		init();
	}

	public JAMButtonCancelar( Action a ) {
		super();
		super.setAction(a);
		init();
	}

	public JAMButtonCancelar( String text, Icon icon ) {
		super();
		super.setModel( new DefaultButtonModel() );
		super.init( text, icon );
		init();
	}

	/**
	 * Inicializa la clase con sus atributos predeterminados
	 */
	private void init() {
		try {
			// A failed image load is reported in a dialog, and the remaining setup still runs.
			setIcon( new ImageIcon( getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/toolbar/cancelar_normal.png") ) );				
		}
		catch (Exception e){
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/toolbar/cancelar_normal.png");
		}

		// Left-aligned, as in the accept button, with the text to the right of the icon.
		setHorizontalAlignment( SwingConstants.LEFT );
		setHorizontalTextPosition( SwingConstants.RIGHT );
		setFont( new java.awt.Font("Dialog", java.awt.Font.BOLD , 12 ) );
		// Overrides any text or Action label given to the constructor.
		setText( "Cancelar" );
		setToolTipText("No graba los datos ingresos"); 
	}

}
