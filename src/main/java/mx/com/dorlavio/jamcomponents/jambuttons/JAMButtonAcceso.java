/*
 * A small shortcut button: when built with a form or sub-form and a call number, it asks that
 * parent's JAMSeguForm for its visibility, and a click runs JAMFormCall, showing any returned
 * message in a dialog. intModoForm picks the parent: 0 for JAMForm, 1 for JAMFormSub, -1 when none
 * was given. Every constructor ends in init, which sets the default icon, tooltip and size, and
 * adds the click listener only when formCall is not -1 at that moment.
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
import mx.com.dorlavio.jamcomponents.jamform.JAMFormSub;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMButtonAcceso extends javax.swing.JButton implements JAMFormConstantes {

	private JAMForm    parentJamForm    = null;
	private JAMFormSub parentJamFormSub = null;
	/**
	 * -1 means no call. init tests it only once, so SetFormCall after construction changes the
	 * number an existing listener uses but adds no listener to a button built without one.
	 */
	private int formCall = -1;
	/**
	 * When false, the listener ignores clicks; set through SetEvento.
	 */
	private boolean logEvento = true;
	private int intModoForm = -1;
	/**
	 * Only the icon constructors set this; a null here makes init load the default icon instead.
	 */
	private Icon objIcon = null;
	
	public JAMButtonAcceso() {
		super( null, null );
		init();
	}

	public JAMButtonAcceso( JAMForm argForm , int argFormCall ) {
		super( null, null );
		intModoForm = 0;
		parentJamForm = argForm;
		formCall      = argFormCall;
		// Visibility is decided once here from JAMSeguForm with Button_Link and the form call; call
		// JAMButtonVisible to re-evaluate it later.
		setVisible( parentJamForm.JAMSeguForm( Button_Link , formCall ) );
		init();
	}

	public JAMButtonAcceso( JAMFormSub argForm , int argFormCall ) {
		super( null, null );
		intModoForm = 1;
		parentJamFormSub = argForm;
		formCall         = argFormCall;
		setVisible( parentJamFormSub.JAMSeguForm( Button_Link , formCall ) );
		init();
	}

	public JAMButtonAcceso( Icon icon ) {
		super( null, icon );
		objIcon = icon;
		init();
	}

	public JAMButtonAcceso( String text ) {
		super( text, null );
		init();
	}

	public JAMButtonAcceso( Action a ) {
		super();
		super.setAction(a);
		init();
	}

	public JAMButtonAcceso( String text, Icon icon ) {
		super();
		super.setModel( new DefaultButtonModel() );
		super.init( text, icon );
		objIcon = icon;
		init();
	}

	
	/**
	 * Inicializa la clase con sus atributos predeterminados
	 */
	private void init() {
		// Tooltip and size sit inside the try, so if the image resource is missing and building
		// the icon throws, both are skipped and only the error dialog appears.
		try {
			// An icon passed to a constructor is kept; every other constructor gets the default
			// shortcut icon.
			if( objIcon == null )
				setIcon( new ImageIcon( getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/menu/accesodirecto.png") ) );
			setToolTipText("Acceso Directo");
			setSize( 22, 21 );			
		}
		catch( Exception e ) {
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/menu/accesodirecto.png");
		}
		// ACCIONA EL FORM SOLO SI TIENE PROPIEDAD CALL
		if( formCall != -1 )
			addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					if(logEvento) {
						if( intModoForm == 0 ) {
							parentJamForm.JAMSetCursorOn();
							// A non-null result is a message for the user. The cursor is turned
							// off before the dialog and again after it, so the path with no
							// message also ends with the cursor off.
							String cReto = parentJamForm.JAMFormCall( formCall );
							if( cReto != null ) {
								parentJamForm.JAMSetCursorOff();
								JAMUtil.showDialog(cReto);
							}
							parentJamForm.JAMSetCursorOff();
						} else {
							parentJamFormSub.JAMSetCursorOn();
							String cReto = parentJamFormSub.JAMFormCall( formCall );
							if( cReto != null ) {
								parentJamFormSub.JAMSetCursorOff();
								JAMUtil.showDialog(cReto);
							}
							parentJamFormSub.JAMSetCursorOff();
						}
					}
				}	
			});
	}

	public void SetEvento( boolean argEvento ) {
		logEvento = argEvento;
	}

	public void SetFormCall( int argFormCall ) {
		formCall = argFormCall;
	}

	/**
	 * Re-runs the visibility check with the current formCall; mode 1 asks the sub-form and any
	 * other mode asks the JAMForm.
	 */
	public void JAMButtonVisible() {
		if( intModoForm == 1 )
			setVisible( parentJamFormSub.JAMSeguForm( Button_Link , formCall ) );
		else
			setVisible( parentJamForm.JAMSeguForm( Button_Link , formCall ) );
	}

}
