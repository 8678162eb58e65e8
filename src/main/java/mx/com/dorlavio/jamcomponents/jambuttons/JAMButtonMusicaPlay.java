/*
 * A Play button that switches between two sound images on each click and keeps the state in
 * logMusicaPlay. init starts the flag at true with the sound-off image. Every click or setEstado
 * call then flips both the flag and the image through doBotonEventoEstado, and getEstado reports
 * the inverse of the flag.
 */
package mx.com.dorlavio.jamcomponents.jambuttons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMButtonMusicaPlay extends javax.swing.JButton {

	/**
	 * true goes with the sound-off image, false with the sound-on image.
	 */
	private boolean logMusicaPlay = false; 
	
	public JAMButtonMusicaPlay() {
		super( null, null );
		init();
	}

	public JAMButtonMusicaPlay( Icon icon ) {
		super( null, icon );
		init();
	}

	public JAMButtonMusicaPlay( String text ) {
		super( text, null );
		init();
	}

	public JAMButtonMusicaPlay( Action a ) {
		super();
		super.setAction(a);
		init();
	}

	public JAMButtonMusicaPlay( String text, Icon icon ) {
		super();
		super.setModel( new DefaultButtonModel() );
		super.init( text, icon );
		init();
	}

	/**
	 * Returns the negation of the flag, so right after construction it gives false.
	 */
	public boolean getEstado() {
		if( logMusicaPlay )
			return( false );
		else
			return( true );
	}

	/**
	 * Sets the flag and then toggles it, so the stored value ends up opposite to the argument:
	 * setEstado(true) leaves the flag false and shows the sound-on image.
	 */
	public void setEstado( boolean logEstado ) {
		logMusicaPlay = logEstado;
		doBotonEventoEstado();
	}

	/**
	 * Inicializa la clase con sus atributos predeterminados
	 */
	private void init() {
		try {
			logMusicaPlay = true; 
			setIcon( new ImageIcon( getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/sonidooff.png") ) );
		}
		catch (Exception e) {
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/sonidoon.png");
		}
	
		setHorizontalAlignment( SwingConstants.CENTER );
		setHorizontalTextPosition( SwingConstants.RIGHT );
		setFont( new java.awt.Font("Dialog", java.awt.Font.BOLD , 12 ) );
		setText( "Play" );
		setToolTipText("Play Tunes JAM"); 
		
		addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doBotonEventoEstado();
			}
		});
	}

	/**
	 * The flag is flipped before the image loads, so if loading throws, the new flag stays and the
	 * error dialog is shown.
	 */
	private void doBotonEventoEstado() {
    	try {
	    	if( logMusicaPlay ) {
	    		logMusicaPlay = false;
	    		setIcon( new ImageIcon( getClass().getResource( "/mx/com/dorlavio/jamcomponents/jamimages/sonidoon.png" ) ) );
	    	} else {
	    		logMusicaPlay = true;
	    		setIcon( new ImageIcon( getClass().getResource( "/mx/com/dorlavio/jamcomponents/jamimages/sonidooff.png" ) ) );
	    	}
    	} catch (Exception ef) {
    		JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/sonidoon.png");    		
    	}
	}
}
