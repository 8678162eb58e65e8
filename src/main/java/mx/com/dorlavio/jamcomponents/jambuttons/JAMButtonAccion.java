/*
 * A shortcut-style action button: when built with a JAMForm and a call number, it takes its
 * visibility from the form's JAMSeguForm check, and a click runs JAMFormCall, showing a non-null
 * result in a dialog. The other constructors only style the button. init always replaces any
 * constructor icon with the action image and adds the listener only when formCall is not -1.
 */
package mx.com.dorlavio.jamcomponents.jambuttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamform.JAMFormConstantes;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMButtonAccion extends javax.swing.JButton {

	private JAMForm parentJamForm = null;
	/**
	 * -1 means no call. init checks it once, and nothing in this class changes it afterwards.
	 */
	private int formCall = -1;
	/**
	 * SetEvento(false) makes clicks do nothing.
	 */
	private boolean logEvento = true;

	public JAMButtonAccion() {
		super( null, null );
		init();
	}

	public JAMButtonAccion( JAMForm argForm , int argFormCall ) {
		super( null, null );
		parentJamForm = argForm;
		formCall      = argFormCall;
		// Visibility comes from JAMSeguForm with Button_Link at construction only.
		setVisible( parentJamForm.JAMSeguForm( JAMFormConstantes.Button_Link , formCall ) );
		init();
	}

	public JAMButtonAccion( Icon icon ) {
		super( null, icon );
		init();
	}

	public JAMButtonAccion( String text ) {
		super( text, null );
		init();
	}

	public JAMButtonAccion( Action a ) {
		super();
		super.setAction(a);
		init();
	}

	public JAMButtonAccion( String text, Icon icon ) {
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
			setIcon( new ImageIcon( getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/accion_01.png") ) );
			setToolTipText("Acceso Directo");
			setSize( 22, 21 );			
		}
		catch (Exception e){
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/accion_01.png");
		}
		// ACCIONA EL FORM SOLO SI TIENE PROPIEDAD CALL
		if( formCall != -1 )
			addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					if(logEvento) {
						parentJamForm.JAMSetCursorOn();
						// The cursor goes off before the message dialog and again after it, which
						// also covers the path with no message.
						String cReto = parentJamForm.JAMFormCall( formCall );
						if( cReto != null ) {
							parentJamForm.JAMSetCursorOff();
							JAMUtil.showDialog(cReto);
						}
						parentJamForm.JAMSetCursorOff();
					}
				}	
			});
	}

	public void SetEvento( boolean argEvento ) {
		logEvento = argEvento;
	}

}
