/*
 * The counterpart of the send button: a centered bold "All" label with the return image and a
 * tooltip about returning actions to be processed. It holds a tag object of any type for the
 * caller.
 */
package mx.com.dorlavio.jamcomponents.jambuttons;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMButtonAccionRetorna extends javax.swing.JButton {

	/**
	 * Set by JAMSetTag and returned as is by JAMGetTag; null until set.
	 */
	private Object objTag = null;

	public JAMButtonAccionRetorna() {
		super( null, null );
		init();
	}

	public JAMButtonAccionRetorna( Icon icon ) {
		super( null, icon );
		init();
	}

	public JAMButtonAccionRetorna( String text ) {
		super( text, null );
		init();
	}

	public JAMButtonAccionRetorna( Action a ) {
		super();
		super.setAction(a);
		init();
	}

	public JAMButtonAccionRetorna( String text, Icon icon ) {
		super();
		super.setModel( new DefaultButtonModel() );
		super.init( text, icon );
		init();
	}

	
	/**
	 * Inicializa la clase con sus atributos predeterminados
	 */
	private void init() {
		// If the image cannot be loaded, the error dialog is shown and the rest of the setup still
		// runs.
		try {
			setIcon( new ImageIcon( getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/retorna.png") ) );		
		}
		catch (Exception e){
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/toolbar/retorna.png");
		}

		setHorizontalAlignment( SwingConstants.CENTER );
		setHorizontalTextPosition( SwingConstants.RIGHT );
		setFont( new java.awt.Font("Dialog", java.awt.Font.BOLD, 12 ) );
		// Replaces any text passed in or supplied by an Action, since init runs last in every
		// constructor.
		setText( "All" );
		setToolTipText("Retorna Acciones a procesar."); 
	}

	public void JAMSetTag( Object objClass ) {
		objTag = objClass;
	}

	public Object JAMGetTag() {
		return( objTag );
	}

}
