/*
 * A delete button: it shows the delete image, a centered bold "Elimina" label and a delete
 * tooltip. Because init runs after the superclass setup in every constructor, the icon and text it
 * sets replace whatever the constructor arguments gave.
 */
package mx.com.dorlavio.jamcomponents.jambuttons;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMButtonBaja extends javax.swing.JButton {

	public JAMButtonBaja() {
		super( null, null );
		init();
	}

	public JAMButtonBaja( Icon icon ) {
		super( null, icon );
		init();
	}

	public JAMButtonBaja( String text ) {
		super( text, null );
		init();
	}

	public JAMButtonBaja( Action a ) {
		super();
		super.setAction(a);
		init();
	}

	public JAMButtonBaja( String text, Icon icon ) {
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
			// A missing resource is caught and reported, and the styling below still applies.
			setIcon( new ImageIcon( getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/toolbar/baja_normal.png") ) );
		}
		catch (Exception e){
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/toolbar/baja_normal.png");
		}

		setHorizontalAlignment( SwingConstants.CENTER );
		setHorizontalTextPosition( SwingConstants.RIGHT );
		setFont( new java.awt.Font("Dialog", java.awt.Font.BOLD , 12 ) );
		// The label stays the same whichever constructor was used.
		setText( "Elimina" );
		setToolTipText("Elimina Datos"); 
	}

}
