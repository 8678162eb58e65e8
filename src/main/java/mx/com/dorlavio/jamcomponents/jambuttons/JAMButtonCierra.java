/*
 * A close-tab button with the tab-delete image, a centered bold "Cierra Tab" label and a tooltip
 * about closing the message viewer. It adds no listener of its own, so callers attach the action.
 * init runs last in each constructor.
 */
package mx.com.dorlavio.jamcomponents.jambuttons;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMButtonCierra  extends javax.swing.JButton {

	public JAMButtonCierra() {
		super( null, null );
		init();
	}

	public JAMButtonCierra( Icon icon ) {
		super( null, icon );
		init();
	}

	public JAMButtonCierra( String text ) {
		super( text, null );
		init();
	}

	public JAMButtonCierra( Action a ) {
		super();
		super.setAction(a);
		init();
	}

	public JAMButtonCierra( String text, Icon icon ) {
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
			// If the resource is missing, the dialog reports it, and alignment, font and text
			// still apply.
			setIcon( new ImageIcon( getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/tab_delete.png") ) );
		}
		catch (Exception e){
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/tab_delete.png");
		}

		setHorizontalAlignment( SwingConstants.CENTER );
		setHorizontalTextPosition( SwingConstants.RIGHT );
		setFont( new java.awt.Font("Dialog", java.awt.Font.BOLD , 12 ) );
		// A fixed label that replaces any text given to a constructor.
		setText( "Cierra Tab" );
		setToolTipText("Cierra Visor de Mensajes"); 
	}

}
