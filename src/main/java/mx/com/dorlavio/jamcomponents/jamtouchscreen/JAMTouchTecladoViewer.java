/*
 * Builds an on-screen touch keyboard panel that edits a copy of a target component's text and
 * reports Enter and Escape presses to registered listeners. doStartUp hands in the target and
 * shows the panel and its host, and setStarUp classifies the target and copies its text into a
 * read-only display field. Character keys, wired through setEventBotones, append to that display.
 * In password mode they append an asterisk and keep the real character in vctPassword. Backspace
 * trims both in step, and Enter and Escape call notifyJAMTouchKeyEvents, which hands the display
 * text, or the rebuilt password, to a snapshot of the listener list.
 */
package mx.com.dorlavio.jamcomponents.jamtouchscreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.events.JAMTouchKeyPressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMTouchKeyPressedListener;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAccionRetorna;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAceptar;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonCancelar;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Panel holding the whole keyboard. It starts hidden and is shown by doStartUp or setStarUp. This
 * class never writes the typed text back into the target component. Callers get the result from
 * the JAMTouchKeyPressedEvent delivered on Enter or Escape. The widgets are built by lazy getters,
 * reached through initialize from the constructor.
 */
public class JAMTouchTecladoViewer extends JPanel {

	private static final long serialVersionUID = 1L;
	// Declaración de variables
	private JPanel pnlFunciones = null;
	private JPanel pnlSignos = null;
	private JPanel pnlEspacioEnter = null;
	private JPanel pnlTeclado = null;
	private JPanel pnlTeclado1 = null;
	private JPanel pnlVacioIzq = null;
	private JPanel pnlVacioDer = null;
	private JPanel pnlTecladoFinal = null;
	private JPanel pnlAccion = null;
	private JPanel pnlLetras1 = null;
	/**
	 * Maps each key's label to its button and is filled by setEventBotones. When two keys share a
	 * label, as the two apostrophe keys do, the entry registered first stays.
	 */
	private Hashtable<String, JButton> htbButtons = new Hashtable<String, JButton>();
	/**
	 * Case toggle read by the click handler on every key press, so changing it affects the next
	 * press without any other bookkeeping.
	 */
	private JToggleButton btoMayusculaIzq = null;
	/**
	 * Read-only display of what has been typed. In password mode it holds one asterisk per stored
	 * character.
	 */
	private JTextField txtVeTexto = null;
	/**
	 * In password mode, holds the real characters typed, one single-character string per press, in
	 * order. setStarUp clears it together with the display, so its size equals the number of
	 * asterisks shown.
	 */
	private Vector<String> vctPassword = new Vector<String>();
	// Funciones
	private JButton btoF1 = null;
	private JButton btoF2 = null;
	private JButton btoF3 = null;
	private JButton btoF4 = null;
	private JButton btoF5 = null;
	private JButton btoF6 = null;
	private JButton btoF7 = null;
	private JButton btoF8 = null;
	private JButton btoF9 = null;
	private JButton btoF10 = null;
	private JButton btoF11 = null;
	private JButton btoF12 = null;
	// Signos
	private JButton btoS1 = null;
	private JButton btoS2 = null;
	private JButton btoS3 = null;
	private JButton btoS4 = null;
	private JButton btoS5 = null;
	private JButton btoS6 = null;
	private JButton btoS7 = null;
	private JButton btoS8 = null;
	private JButton btoS9 = null;
	private JButton btoS10 = null;
	private JButton btoS11 = null;
	private JButton btoS12 = null;
	private JButton btoS13 = null;
	private JButton btoS14 = null;
	private JButton btoS15 = null;
	private JButton btoS16 = null;
	private JButton btoS18 = null;
	private JButton btoS17 = null;
	private JButton btoS19 = null;
	private JButton btoS20 = null;
	private JButton btoS21 = null;
	private JButton btoS22 = null;
	private JButton btoS23 = null;
	private JButton btoS27 = null;
	private JButton btoS26 = null;
	private JButton btoS25 = null;
	private JButton btoS24 = null;
	private JButton btoS28 = null;
	private JButton btoS29 = null;
	private JButton btoS30 = null;
	// Numeros
	private JButton btoNP7 = null;
	private JButton btoNP8 = null;
	private JButton btoNP9 = null;
	private JButton btoNP4 = null;
	private JButton btoNP5 = null;
	private JButton btoNP6 = null;
	private JButton btoNP1 = null;
	private JButton btoNP2 = null;
	private JButton btoNP3 = null;
	private JButton btoNP0 = null;
	// Letras
	private JButton btoLetrasQ = null;
	private JButton btoLetrasW = null;
	private JButton btoLetrasE = null;
	private JButton btoLetrasR = null;
	private JButton btoLetrasT = null;
	private JButton btoLetrasY = null;
	private JButton btoLetrasU = null;
	private JButton btoLetrasI = null;
	private JButton btoLetrasO = null;
	private JButton btoLetrasP = null;
	private JButton btoLetrasA = null;
	private JButton btoLetrasD = null;
	private JButton btoLetrasG = null;
	private JButton btoLetrasJ = null;
	private JButton btoLetrasK = null;
	private JButton btoLetrasL = null;
	private JButton btoLetrasNie = null;
	private JButton btoLetrasF = null;
	private JButton btoLetrasS = null;
	private JButton btoLetrasH = null;
	private JButton btoLetrasZ = null;
	private JButton btoLetrasX = null;
	private JButton btoLetrasC = null;
	private JButton btoLetrasV = null;
	private JButton btoLetrasB = null;
	private JButton btoLetrasN = null;
	private JButton btoLetrasM = null;
	private JButton btoBarra = null;
	private JAMButtonAceptar btoEnter = null;
	private JAMButtonCancelar btoESC = null;

	private JAMButtonAccionRetorna btoBackSpaces = null;
	/**
	 * Target component passed to setStarUp, kept from one start-up to the next when a later call
	 * passes null.
	 */
	private Object objComponente = null;
	/**
	 * Registered JAMTouchKeyPressedListener objects. Adding, removing and the copy taken before
	 * dispatch all lock on this object.
	 */
	private Vector listeners = new Vector();//Vector de objetos listeners
	/**
	 * Kind of target, one of the JAMTouchKeyPressedEvent constants, set by setStarUp. It holds the
	 * int default 0 until a recognized component is passed, and keeps its old value when an
	 * unrecognized one is passed.
	 */
	private int intTipoComponente;
	
	
	/**
	 * This is the default constructor
	 */
	public JAMTouchTecladoViewer() {
		// The full widget tree is built here, at construction, and the panel stays hidden until a
		// start-up call shows it.
		super();
		initialize();
	}

	/**
	 * Loads the target first, so the display already shows its text when the dialog appears.
	 * objBrowser must not be null, since setVisible is called on it unconditionally.
	 */
	public void doStartUp(JDialog objBrowser, Object argComponente) {
		setStarUp(argComponente);
		setVisible(true);
		objBrowser.setVisible(true);
	}
	
	/**
	 * Same start-up as the dialog variant, except that the host is shown by
	 * JAMLibKernel.JAMFormCall, with false as its second argument.
	 */
	public void doStartUp(JAMTouchKey.contenedorjamvos objBrowser, Object argComponente) {
		setStarUp(argComponente);
		setVisible(true);
		JAMLibKernel.JAMFormCall(objBrowser,false);		
	}	

	/**
	 * Classifies argComponente by the first instanceof test that matches, checked in the order
	 * text input, number input, text area, password field, and seeds the display from it. A null
	 * argument returns at once and leaves target, type, display and visibility untouched. Any
	 * other type is stored, but intTipoComponente and the display text stay as they were.
	 */
	private void setStarUp(Object argComponente){
		if (argComponente == null){
			return;
		}
		
		objComponente = argComponente;
		
		if (objComponente instanceof JAMInputText){
			intTipoComponente = JAMTouchKeyPressedEvent.JAMTEXT;
			JAMInputText objTemp = (JAMInputText) objComponente;
			// The display starts as a copy of the target's current text, so Enter later reports
			// that text with the typed characters appended. Backspace can also remove characters
			// that came from the target.
			txtVeTexto.setText(objTemp.getText());
		}else if (objComponente instanceof JAMInputNumber){
			// The type is set before getNumberStr is called. If that call throws, the exception is
			// swallowed, the target still counts as a number input, and the display keeps whatever
			// text it held before.
			try{
				intTipoComponente = JAMTouchKeyPressedEvent.JAMNUMBER;
				JAMInputNumber objTemp = (JAMInputNumber) objComponente;
				txtVeTexto.setText(objTemp.getNumberStr());
			}catch(Exception e){
				
			}
			
		}else if (objComponente instanceof JAMAreaTexto){
			intTipoComponente = JAMTouchKeyPressedEvent.JAMTEXTAREA;
			JAMAreaTexto objTemp = (JAMAreaTexto) objComponente;
			txtVeTexto.setText(objTemp.getText());
		}else if (objComponente instanceof JPasswordField){
			intTipoComponente = JAMTouchKeyPressedEvent.JAMTEXTPASS;
			// The password field's existing content is not read. The display and vctPassword both
			// start empty, so the asterisk count matches the stored characters from the first key
			// on.
			txtVeTexto.setText("");
			vctPassword.clear();
		}
		// Shows the panel for every non-null target. doStartUp sets visibility again right after,
		// which has no further effect.
		setVisible(true);
	}

	/**
	 * This method initializes pnlFunciones	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlFunciones() {
		if (pnlFunciones == null) {
			pnlFunciones = new JPanel();
			// The function keys never type. Their labels are two or three characters long, and the
			// click handler only acts on one-character labels.
			pnlFunciones.setLayout(JAMUtil.JAMGridLayout(1, 12, 2, 1));
			pnlFunciones.setPreferredSize(new Dimension(100, 34));
			pnlFunciones.add(getBtoF1());
			pnlFunciones.add(getBtoF2());
			pnlFunciones.add(getBtoF3());
			pnlFunciones.add(getBtoF4());
			pnlFunciones.add(getBtoF5());
			pnlFunciones.add(getBtoF6());
			pnlFunciones.add(getBtoF7());
			pnlFunciones.add(getBtoF8());
			pnlFunciones.add(getBtoF9());
			pnlFunciones.add(getBtoF10());
			pnlFunciones.add(getBtoF11());
			pnlFunciones.add(getBtoF12());
		}
		return pnlFunciones;
	}

	/**
	 * This method initializes btoF1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF1() {
		if (btoF1 == null) {
			btoF1 = new JButton();			
			btoF1.setText("F1");
			setEventBotones(btoF1);
		}
		return btoF1;
	}

	/**
	 * This method initializes btoF2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF2() {
		if (btoF2 == null) {
			btoF2 = new JButton();			
			btoF2.setText("F2");
			setEventBotones(btoF2);
		}
		return btoF2;
	}

	/**
	 * This method initializes btoF3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF3() {
		if (btoF3 == null) {
			btoF3 = new JButton();			
			btoF3.setText("F3");
			setEventBotones(btoF3);
		}
		return btoF3;
	}

	/**
	 * This method initializes btoF4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF4() {
		if (btoF4 == null) {
			btoF4 = new JButton();			
			btoF4.setText("F4");
			setEventBotones(btoF4);
		}
		return btoF4;
	}

	/**
	 * This method initializes btoF5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF5() {
		if (btoF5 == null) {
			btoF5 = new JButton();			
			// F5 is not passed to setEventBotones, so it has no entry in htbButtons and no click
			// handler. With a two-character label it would type nothing in any case.
			btoF5.setText("F5");
		}
		return btoF5;
	}

	/**
	 * This method initializes btoF6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF6() {
		if (btoF6 == null) {
			btoF6 = new JButton();			
			btoF6.setText("F6");
			setEventBotones(btoF6);
		}
		return btoF6;
	}

	/**
	 * This method initializes btoF7	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF7() {
		if (btoF7 == null) {
			btoF7 = new JButton();			
			btoF7.setText("F7");
			setEventBotones(btoF7);
		}
		return btoF7;
	}

	/**
	 * This method initializes btoF8	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF8() {
		if (btoF8 == null) {
			btoF8 = new JButton();			
			btoF8.setText("F8");
			setEventBotones(btoF8);
		}
		return btoF8;
	}

	/**
	 * This method initializes btoF9	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF9() {
		if (btoF9 == null) {
			btoF9 = new JButton();			
			btoF9.setText("F9");
			setEventBotones(btoF9);
		}
		return btoF9;
	}

	/**
	 * This method initializes btoF10	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF10() {
		if (btoF10 == null) {
			btoF10 = new JButton();			
			btoF10.setText("F10");
			setEventBotones(btoF10);
		}
		return btoF10;
	}

	/**
	 * This method initializes btoF11	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF11() {
		if (btoF11 == null) {
			btoF11 = new JButton();			
			btoF11.setText("F11");
			setEventBotones(btoF11);
		}
		return btoF11;
	}

	/**
	 * This method initializes btoF12	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoF12() {
		if (btoF12 == null) {
			btoF12 = new JButton();			
			btoF12.setText("F12");
			setEventBotones(btoF12);
		}
		return btoF12;
	}

	/**
	 * This method initializes pnlSignos	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlSignos() {
		if (pnlSignos == null) {
			pnlSignos = new JPanel();
			// Adds 27 symbol keys and then the Escape button, 28 components in this order. S16 to
			// S18 sit in the letter grid instead, so these add calls, not the field numbering,
			// decide where each key appears.
			pnlSignos.setLayout(JAMUtil.JAMGridLayout(2, 15, 2, 1));
			pnlSignos.setPreferredSize(new Dimension(100, 73));
			pnlSignos.add(getBtoS1());
			pnlSignos.add(getBtoS2());
			pnlSignos.add(getBtoS3());
			pnlSignos.add(getBtoS4());
			pnlSignos.add(getBtoS5());
			pnlSignos.add(getBtoS6());
			pnlSignos.add(getBtoS7());
			pnlSignos.add(getBtoS8());
			pnlSignos.add(getBtoS9());
			pnlSignos.add(getBtoS10());
			pnlSignos.add(getBtoS11());
			pnlSignos.add(getBtoS12());
			pnlSignos.add(getBtoS13());
			pnlSignos.add(getBtoS14());
			pnlSignos.add(getBtoS15());
			pnlSignos.add(getBtoS19());
			pnlSignos.add(getBtoS20());
			pnlSignos.add(getBtoS21());
			pnlSignos.add(getBtoS22());
			pnlSignos.add(getBtoS23());
			pnlSignos.add(getBtoS24());
			pnlSignos.add(getBtoS25());
			pnlSignos.add(getBtoS26());
			pnlSignos.add(getBtoS27());
			pnlSignos.add(getBtoS28());
			pnlSignos.add(getBtoS29());
			pnlSignos.add(getBtoS30());
			pnlSignos.add(getBtoESC());
		}
		return pnlSignos;
	}

	/**
	 * This method initializes btoS1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS1() {
		if (btoS1 == null) {
			btoS1 = new JButton();			
			btoS1.setText("!");
			setEventBotones(btoS1);
		}
		return btoS1;
	}

	/**
	 * This method initializes btoS2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS2() {
		if (btoS2 == null) {
			btoS2 = new JButton();			
			// The label comes from JAMUtil.getComillas. The key types only if that text is exactly
			// one character long, since that is the click handler's rule.
			btoS2.setText(JAMUtil.getComillas());
			setEventBotones(btoS2);
		}
		return btoS2;
	}

	/**
	 * This method initializes btoS3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS3() {
		if (btoS3 == null) {
			btoS3 = new JButton();			
			btoS3.setText("#");
			setEventBotones(btoS3);
		}
		return btoS3;
	}

	/**
	 * This method initializes btoS4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS4() {
		if (btoS4 == null) {
			btoS4 = new JButton();			
			btoS4.setText("$");
			setEventBotones(btoS4);
		}
		return btoS4;
	}

	/**
	 * This method initializes btoS5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS5() {
		if (btoS5 == null) {
			btoS5 = new JButton();			
			btoS5.setText("%");
			setEventBotones(btoS5);
		}
		return btoS5;
	}

	/**
	 * This method initializes btoS6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS6() {
		if (btoS6 == null) {
			btoS6 = new JButton();			
			btoS6.setText("&");
			setEventBotones(btoS6);
		}
		return btoS6;
	}

	/**
	 * This method initializes btoS7	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS7() {
		if (btoS7 == null) {
			btoS7 = new JButton();			
			btoS7.setText("/");
			// Red labels are set on the / = , . * + keys and on the digits. Only the color
			// differs; these keys type exactly like the others.
			btoS7.setForeground(new Color(204, 0, 0));
			setEventBotones(btoS7);
		}
		return btoS7;
	}

	/**
	 * This method initializes btoS8	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS8() {
		if (btoS8 == null) {
			btoS8 = new JButton();			
			btoS8.setText("(");
			setEventBotones(btoS8);
		}
		return btoS8;
	}

	/**
	 * This method initializes btoS9	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS9() {
		if (btoS9 == null) {
			btoS9 = new JButton();			
			btoS9.setText(")");
			setEventBotones(btoS9);
		}
		return btoS9;
	}

	/**
	 * This method initializes btoS10	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS10() {
		if (btoS10 == null) {
			btoS10 = new JButton();			
			btoS10.setText("=");
			btoS10.setForeground(new Color(204, 0, 0));
			setEventBotones(btoS10);
		}
		return btoS10;
	}

	/**
	 * This method initializes btoS11	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS11() {
		if (btoS11 == null) {
			btoS11 = new JButton();			
			btoS11.setText("'");
			setEventBotones(btoS11);
		}
		return btoS11;
	}

	/**
	 * This method initializes btoS12	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS12() {
		if (btoS12 == null) {
			btoS12 = new JButton();			
			btoS12.setText("?");
			setEventBotones(btoS12);
		}
		return btoS12;
	}

	/**
	 * This method initializes btoS13	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS13() {
		if (btoS13 == null) {
			btoS13 = new JButton();			
			// The Java literal is a single backslash, so the label has length 1 and the key types
			// a backslash.
			btoS13.setText("\\");
			setEventBotones(btoS13);
		}
		return btoS13;
	}

	/**
	 * This method initializes btoS14	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS14() {
		if (btoS14 == null) {
			btoS14 = new JButton();			
			btoS14.setText("|");
			setEventBotones(btoS14);
		}
		return btoS14;
	}

	/**
	 * This method initializes btoS15	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS15() {
		if (btoS15 == null) {
			btoS15 = new JButton();			
			btoS15.setText("@");
			setEventBotones(btoS15);
		}
		return btoS15;
	}

	/**
	 * This method initializes btoS16	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS16() {
		if (btoS16 == null) {
			btoS16 = new JButton();			
			btoS16.setText(":");
			setEventBotones(btoS16);
		}
		return btoS16;
	}

	/**
	 * This method initializes btoS18	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS18() {
		if (btoS18 == null) {
			btoS18 = new JButton();			
			btoS18.setText(",");
			btoS18.setForeground(new Color(204, 0, 0));
			setEventBotones(btoS18);
		}
		return btoS18;
	}

	/**
	 * This method initializes btoS17	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS17() {
		if (btoS17 == null) {
			btoS17 = new JButton();			
			btoS17.setText(";");
			setEventBotones(btoS17);
		}
		return btoS17;
	}

	/**
	 * This method initializes btoS19	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS19() {
		if (btoS19 == null) {
			btoS19 = new JButton();			
			btoS19.setText(".");
			btoS19.setForeground(new Color(204, 0, 0));
			setEventBotones(btoS19);
		}
		return btoS19;
	}

	/**
	 * This method initializes btoS20	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS20() {
		if (btoS20 == null) {
			btoS20 = new JButton();			
			btoS20.setText("-");
			setEventBotones(btoS20);
		}
		return btoS20;
	}

	/**
	 * This method initializes btoS21	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS21() {
		if (btoS21 == null) {
			btoS21 = new JButton();			
			btoS21.setText("_");
			setEventBotones(btoS21);
		}
		return btoS21;
	}

	/**
	 * This method initializes btoS22	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS22() {
		if (btoS22 == null) {
			btoS22 = new JButton();			
			btoS22.setText("<");
			setEventBotones(btoS22);
		}
		return btoS22;
	}

	/**
	 * This method initializes btoS23	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS23() {
		if (btoS23 == null) {
			btoS23 = new JButton();			
			btoS23.setText(">");
			setEventBotones(btoS23);
		}
		return btoS23;
	}

	/**
	 * This method initializes btoS27	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS27() {
		if (btoS27 == null) {
			btoS27 = new JButton();			
			btoS27.setText("}");
			setEventBotones(btoS27);
		}
		return btoS27;
	}

	/**
	 * This method initializes btoS26	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS26() {
		if (btoS26 == null) {
			btoS26 = new JButton();			
			btoS26.setText("{");
			setEventBotones(btoS26);
		}
		return btoS26;
	}

	/**
	 * This method initializes btoS25	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS25() {
		if (btoS25 == null) {
			btoS25 = new JButton();			
			btoS25.setText("]");
			setEventBotones(btoS25);
		}
		return btoS25;
	}

	/**
	 * This method initializes btoS24	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS24() {
		if (btoS24 == null) {
			btoS24 = new JButton();			
			btoS24.setText("[");
			setEventBotones(btoS24);
		}
		return btoS24;
	}

	/**
	 * This method initializes btoS28	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS28() {
		if (btoS28 == null) {
			btoS28 = new JButton();			
			btoS28.setText("*");
			btoS28.setForeground(new Color(204, 0, 0));
			setEventBotones(btoS28);
		}
		return btoS28;
	}

	/**
	 * This method initializes btoS29	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS29() {
		if (btoS29 == null) {
			btoS29 = new JButton();			
			btoS29.setText("+");
			btoS29.setForeground(new Color(204, 0, 0));
			setEventBotones(btoS29);
		}
		return btoS29;
	}

	/**
	 * This method initializes btoS30	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoS30() {
		if (btoS30 == null) {
			btoS30 = new JButton();			
			// Same label as btoS11, so both keys type the same character. htbButtons keeps only
			// btoS11 under that label, because the symbol panel registers it first.
			btoS30.setText("'");
			setEventBotones(btoS30);
		}
		return btoS30;
	}

	/**
	 * This method initializes btoNP7	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP7() {
		if (btoNP7 == null) {
			btoNP7 = new JButton();			
			btoNP7.setText("7");
			btoNP7.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP7);
		}
		return btoNP7;
	}

	/**
	 * This method initializes btoNP8	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP8() {
		if (btoNP8 == null) {
			btoNP8 = new JButton();			
			btoNP8.setText("8");
			btoNP8.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP8);
		}
		return btoNP8;
	}

	/**
	 * This method initializes btoNP9	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP9() {
		if (btoNP9 == null) {
			btoNP9 = new JButton();			
			btoNP9.setText("9");
			btoNP9.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP9);
		}
		return btoNP9;
	}

	/**
	 * This method initializes btoNP4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP4() {
		if (btoNP4 == null) {
			btoNP4 = new JButton();			
			btoNP4.setText("4");
			btoNP4.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP4);
		}
		return btoNP4;
	}

	/**
	 * This method initializes btoNP5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP5() {
		if (btoNP5 == null) {
			btoNP5 = new JButton();			
			btoNP5.setText("5");
			btoNP5.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP5);
		}
		return btoNP5;
	}

	/**
	 * This method initializes btoNP6	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP6() {
		if (btoNP6 == null) {
			btoNP6 = new JButton();			
			btoNP6.setText("6");
			btoNP6.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP6);
		}
		return btoNP6;
	}

	/**
	 * This method initializes btoNP1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP1() {
		if (btoNP1 == null) {
			btoNP1 = new JButton();			
			btoNP1.setText("1");
			btoNP1.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP1);
		}
		return btoNP1;
	}

	/**
	 * This method initializes btoNP2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP2() {
		if (btoNP2 == null) {
			btoNP2 = new JButton();			
			btoNP2.setText("2");
			btoNP2.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP2);
		}
		return btoNP2;
	}

	/**
	 * This method initializes btoNP3	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP3() {
		if (btoNP3 == null) {
			btoNP3 = new JButton();			
			btoNP3.setText("3");
			btoNP3.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP3);
		}
		return btoNP3;
	}

	/**
	 * This method initializes btoNP0	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoNP0() {
		if (btoNP0 == null) {
			btoNP0 = new JButton();			
			btoNP0.setText("0");
			btoNP0.setForeground(new Color(204, 0, 0));
			setEventBotones(btoNP0);
		}
		return btoNP0;
	}

	/**
	 * This method initializes pnlLetras1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlLetras1() {
		if (pnlLetras1 == null) {
			pnlLetras1 = new JPanel();
			// Forty keys, added in this order: digits 1 to 0, then Q to P, A to Ñ, and Z to M
			// followed by the colon, semicolon and comma keys. Moving an add call moves the key on
			// screen.
			pnlLetras1.setLayout(JAMUtil.JAMGridLayout(4, 10, 1, 1));
			pnlLetras1.add(getBtoNP1());
			pnlLetras1.add(getBtoNP2());
			pnlLetras1.add(getBtoNP3());
			pnlLetras1.add(getBtoNP4());
			pnlLetras1.add(getBtoNP5());
			pnlLetras1.add(getBtoNP6());
			pnlLetras1.add(getBtoNP7());
			pnlLetras1.add(getBtoNP8());
			pnlLetras1.add(getBtoNP9());
			pnlLetras1.add(getBtoNP0());
			pnlLetras1.add(getBtoLetrasQ());
			pnlLetras1.add(getBtoLetrasW());
			pnlLetras1.add(getBtoLetrasE());
			pnlLetras1.add(getBtoLetrasR());
			pnlLetras1.add(getBtoLetrasT());
			pnlLetras1.add(getBtoLetrasY());
			pnlLetras1.add(getBtoLetrasU());
			pnlLetras1.add(getBtoLetrasI());
			pnlLetras1.add(getBtoLetrasO());
			pnlLetras1.add(getBtoLetrasP());
			pnlLetras1.add(getBtoLetrasA());
			pnlLetras1.add(getBtoLetrasS());
			pnlLetras1.add(getBtoLetrasD());
			pnlLetras1.add(getBtoLetrasF());
			pnlLetras1.add(getBtoLetrasG());
			pnlLetras1.add(getBtoLetrasH());
			pnlLetras1.add(getBtoLetrasJ());
			pnlLetras1.add(getBtoLetrasK());
			pnlLetras1.add(getBtoLetrasL());
			pnlLetras1.add(getBtoLetrasNie());
			pnlLetras1.add(getBtoLetrasZ());
			pnlLetras1.add(getBtoLetrasX());
			pnlLetras1.add(getBtoLetrasC());
			pnlLetras1.add(getBtoLetrasV());
			pnlLetras1.add(getBtoLetrasB());
			pnlLetras1.add(getBtoLetrasN());
			pnlLetras1.add(getBtoLetrasM());
			pnlLetras1.add(getBtoS16());
			pnlLetras1.add(getBtoS17());
			pnlLetras1.add(getBtoS18());
		}
		return pnlLetras1;
	}

	/**
	 * This method initializes btoLetrasQ	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasQ() {
		if (btoLetrasQ == null) {
			btoLetrasQ = new JButton();			
			btoLetrasQ.setText("Q");
			setEventBotones(btoLetrasQ);
		}
		return btoLetrasQ;
	}

	/**
	 * This method initializes btoLetrasW	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasW() {
		if (btoLetrasW == null) {
			btoLetrasW = new JButton();			
			btoLetrasW.setText("W");
			setEventBotones(btoLetrasW);
		}
		return btoLetrasW;
	}

	/**
	 * This method initializes btoLetrasE	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasE() {
		if (btoLetrasE == null) {
			btoLetrasE = new JButton();			
			btoLetrasE.setText("E");
			setEventBotones(btoLetrasE);
		}
		return btoLetrasE;
	}

	/**
	 * This method initializes btoLetrasR	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasR() {
		if (btoLetrasR == null) {
			btoLetrasR = new JButton();			
			btoLetrasR.setText("R");
			setEventBotones(btoLetrasR);
		}
		return btoLetrasR;
	}

	/**
	 * This method initializes btoLetrasT	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasT() {
		if (btoLetrasT == null) {
			btoLetrasT = new JButton();			
			btoLetrasT.setText("T");
			setEventBotones(btoLetrasT);
		}
		return btoLetrasT;
	}

	/**
	 * This method initializes btoLetrasY	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasY() {
		if (btoLetrasY == null) {
			btoLetrasY = new JButton();			
			btoLetrasY.setText("Y");
			setEventBotones(btoLetrasY);
		}
		return btoLetrasY;
	}

	/**
	 * This method initializes btoLetrasU	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasU() {
		if (btoLetrasU == null) {
			btoLetrasU = new JButton();			
			btoLetrasU.setText("U");
			setEventBotones(btoLetrasU);
		}
		return btoLetrasU;
	}

	/**
	 * This method initializes btoLetrasI	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasI() {
		if (btoLetrasI == null) {
			btoLetrasI = new JButton();			
			btoLetrasI.setText("I");
			setEventBotones(btoLetrasI);
		}
		return btoLetrasI;
	}

	/**
	 * This method initializes btoLetrasO	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasO() {
		if (btoLetrasO == null) {
			btoLetrasO = new JButton();			
			btoLetrasO.setText("O");
			setEventBotones(btoLetrasO);
		}
		return btoLetrasO;
	}

	/**
	 * This method initializes btoLetrasP	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasP() {
		if (btoLetrasP == null) {
			btoLetrasP = new JButton();			
			btoLetrasP.setText("P");
			setEventBotones(btoLetrasP);
		}
		return btoLetrasP;
	}

	/**
	 * This method initializes btoLetrasA	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasA() {
		if (btoLetrasA == null) {
			btoLetrasA = new JButton();			
			btoLetrasA.setText("A");
			setEventBotones(btoLetrasA);
		}
		return btoLetrasA;
	}

	/**
	 * This method initializes btoLetrasD	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasD() {
		if (btoLetrasD == null) {
			btoLetrasD = new JButton();			
			btoLetrasD.setText("D");
			setEventBotones(btoLetrasD);
		}
		return btoLetrasD;
	}

	/**
	 * This method initializes btoLetrasG	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasG() {
		if (btoLetrasG == null) {
			btoLetrasG = new JButton();			
			btoLetrasG.setText("G");
			setEventBotones(btoLetrasG);
		}
		return btoLetrasG;
	}

	/**
	 * This method initializes btoLetrasJ	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasJ() {
		if (btoLetrasJ == null) {
			btoLetrasJ = new JButton();			
			btoLetrasJ.setText("J");
			setEventBotones(btoLetrasJ);
		}
		return btoLetrasJ;
	}

	/**
	 * This method initializes btoLetrasK	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasK() {
		if (btoLetrasK == null) {
			btoLetrasK = new JButton();			
			btoLetrasK.setText("K");
			setEventBotones(btoLetrasK);
		}
		return btoLetrasK;
	}

	/**
	 * This method initializes btoLetrasL	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasL() {
		if (btoLetrasL == null) {
			btoLetrasL = new JButton();			
			btoLetrasL.setText("L");
			setEventBotones(btoLetrasL);
		}
		return btoLetrasL;
	}

	/**
	 * This method initializes btoLetrasNie	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasNie() {
		if (btoLetrasNie == null) {
			btoLetrasNie = new JButton();			
			// A one-character label, so it types. With the case toggle pressed, toLowerCase turns
			// it into ñ.
			btoLetrasNie.setText("Ñ");
			setEventBotones(btoLetrasNie);
		}
		return btoLetrasNie;
	}

	/**
	 * This method initializes btoLetrasF	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasF() {
		if (btoLetrasF == null) {
			btoLetrasF = new JButton();			
			btoLetrasF.setText("F");
			setEventBotones(btoLetrasF);
		}
		return btoLetrasF;
	}

	/**
	 * This method initializes btoLetrasS	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasS() {
		if (btoLetrasS == null) {
			btoLetrasS = new JButton();			
			btoLetrasS.setText("S");
			setEventBotones(btoLetrasS);
		}
		return btoLetrasS;
	}

	/**
	 * This method initializes btoLetrasH	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasH() {
		if (btoLetrasH == null) {
			btoLetrasH = new JButton();			
			btoLetrasH.setText("H");
			setEventBotones(btoLetrasH);
		}
		return btoLetrasH;
	}

	/**
	 * This method initializes btoLetrasZ	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasZ() {
		if (btoLetrasZ == null) {
			btoLetrasZ = new JButton();			
			btoLetrasZ.setText("Z");
			setEventBotones(btoLetrasZ);
		}
		return btoLetrasZ;
	}

	/**
	 * This method initializes btoLetrasX	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasX() {
		if (btoLetrasX == null) {
			btoLetrasX = new JButton();			
			btoLetrasX.setText("X");
			setEventBotones(btoLetrasX);
		}
		return btoLetrasX;
	}

	/**
	 * This method initializes btoLetrasC	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasC() {
		if (btoLetrasC == null) {
			btoLetrasC = new JButton();			
			btoLetrasC.setText("C");
			setEventBotones(btoLetrasC);
		}
		return btoLetrasC;
	}

	/**
	 * This method initializes btoLetrasV	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasV() {
		if (btoLetrasV == null) {
			btoLetrasV = new JButton();			
			btoLetrasV.setText("V");
			setEventBotones(btoLetrasV);
		}
		return btoLetrasV;
	}

	/**
	 * This method initializes btoLetrasB	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasB() {
		if (btoLetrasB == null) {
			btoLetrasB = new JButton();			
			btoLetrasB.setText("B");
			setEventBotones(btoLetrasB);
		}
		return btoLetrasB;
	}

	/**
	 * This method initializes btoLetrasN	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasN() {
		if (btoLetrasN == null) {
			btoLetrasN = new JButton();			
			btoLetrasN.setText("N");
			setEventBotones(btoLetrasN);
		}
		return btoLetrasN;
	}

	/**
	 * This method initializes btoLetrasM	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoLetrasM() {
		if (btoLetrasM == null) {
			btoLetrasM = new JButton();			
			btoLetrasM.setText("M");
			setEventBotones(btoLetrasM);
		}
		return btoLetrasM;
	}

	/**
	 * This method initializes pnlEspacioEnter	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlEspacioEnter() {
		if (pnlEspacioEnter == null) {
			pnlEspacioEnter = new JPanel();
			// Case toggle on the left and a space bar filling the rest of the row.
			pnlEspacioEnter.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlEspacioEnter.setPreferredSize(new Dimension(100, 34));
			pnlEspacioEnter.add(getBtoMayusculaIzq(), BorderLayout.WEST);
			pnlEspacioEnter.add(getBtoBarra(), BorderLayout.CENTER);
		}
		return pnlEspacioEnter;
	}

	/**
	 * This method initializes btoMayusculaIzq	
	 * 	
	 * @return javax.swing.JToggleButton	
	 */
	private JToggleButton getBtoMayusculaIzq() {
		if (btoMayusculaIzq == null) {
			btoMayusculaIzq = new JToggleButton();
			btoMayusculaIzq.setPreferredSize(new Dimension(100, 21));
			btoMayusculaIzq.setText("Mayusc.");
			btoMayusculaIzq.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {    

					// The label names the current mode. While the toggle is pressed, keys type
					// lower case and the label reads Minusc.; otherwise they type upper case under
					// Mayusc.. A JAMConvBoolean result of 1 counts as pressed here, the same test
					// setEventBotones uses.
					if (JAMUtil.JAMConvBoolean(btoMayusculaIzq.getSelectedObjects())==1){
						btoMayusculaIzq.setText("Minusc.");
					}else{
						btoMayusculaIzq.setText("Mayusc.");
					}
					
				}
			});
		}
		return btoMayusculaIzq;
	}

	/**
	 * This method initializes btoBarra	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtoBarra() {
		if (btoBarra == null) {
			btoBarra = new JButton();			
			btoBarra.setText("Espacio");
			// The click handler maps this label to a single space. htbButtons still stores the
			// button under its label text, not under the space.
			setEventBotones(btoBarra);
		}
		return btoBarra;
	}

	/**
	 * This method initializes btoEnter	
	 * 	
	 * @return JAMButtonAceptar	
	 */
	private JAMButtonAceptar getBtoEnter() {
		if (btoEnter == null) {
			btoEnter = new JAMButtonAceptar();
			btoEnter.setPreferredSize(new Dimension(80, 21));
			btoEnter.setText("Entrada");
			btoEnter.setHorizontalTextPosition(SwingConstants.CENTER);
			btoEnter.setVerticalTextPosition(SwingConstants.BOTTOM);
			btoEnter.setMargin(new Insets(0, 11, 0, 0));
			// Unlike Escape, Enter leaves the panel visible after notifying. It is not passed to
			// setEventBotones, so it never types its own label.
			btoEnter.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {

					// Sends VK_ENTER with the current text. In password mode,
					// notifyJAMTouchKeyEvents replaces the text with the real characters.
					notifyJAMTouchKeyEvents(JAMTouchKeyPressedEvent.VK_ENTER,txtVeTexto.getText(),intTipoComponente);				
					
				}					
			});
		}
		return btoEnter;
	}

	/**
	 * This method initializes pnlTeclado	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlTeclado() {
		if (pnlTeclado == null) {
			pnlTeclado = new JPanel();
			// Letter grid in the center, the space row below it, and the column with backspace
			// above enter on the right.
			pnlTeclado.setLayout(JAMUtil.JAMBorderLayout(1, 1));
			pnlTeclado.add(getPnlEspacioEnter(), BorderLayout.SOUTH);
			pnlTeclado.add(getPnlLetras1(), BorderLayout.CENTER);
			pnlTeclado.add(getPnlAccion(), BorderLayout.EAST);
		}
		return pnlTeclado;
	}

	/**
	 * This method initializes pnlTeclado1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlTeclado1() {
		if (pnlTeclado1 == null) {
			pnlTeclado1 = new JPanel();
			// The two empty 58-pixel side panels indent the main key block from both edges.
			pnlTeclado1.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTeclado1.add(getPnlVacioIzq(), BorderLayout.WEST);
			pnlTeclado1.add(getPnlVacioDer(), BorderLayout.EAST);
			pnlTeclado1.add(getPnlTeclado(), BorderLayout.CENTER);
		}
		return pnlTeclado1;
	}

	/**
	 * This method initializes pnlVacioIzq	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlVacioIzq() {
		if (pnlVacioIzq == null) {
			pnlVacioIzq = new JPanel();
			pnlVacioIzq.setLayout(new GridBagLayout());
			pnlVacioIzq.setPreferredSize(new Dimension(58, 21));
		}
		return pnlVacioIzq;
	}

	/**
	 * This method initializes pnlVacioDer	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlVacioDer() {
		if (pnlVacioDer == null) {
			pnlVacioDer = new JPanel();
			pnlVacioDer.setPreferredSize(new Dimension(58, 21));
		}
		return pnlVacioDer;
	}

	/**
	 * This method initializes pnlTecladoFinal	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlTecladoFinal() {
		if (pnlTecladoFinal == null) {
			pnlTecladoFinal = new JPanel();
			// Symbol row on top, function keys at the bottom, and the indented main block between
			// them.
			pnlTecladoFinal.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTecladoFinal.add(getPnlFunciones(), BorderLayout.SOUTH);
			pnlTecladoFinal.add(getPnlSignos(), BorderLayout.NORTH);
			pnlTecladoFinal.add(getPnlTeclado1(), BorderLayout.CENTER);
		}
		return pnlTecladoFinal;
	}

	/**
	 * This method initializes btoESC	
	 * 	
	 * @return JAMButtonCancelar	
	 */
	private JAMButtonCancelar getBtoESC() {
		if (btoESC == null) {
			btoESC = new JAMButtonCancelar();
			// ESC goes into the symbol grid as its last cell, so that panel's layout determines
			// its final size. It is not wired through setEventBotones, so clicking it never types.
			btoESC.setSize(new Dimension(90, 52));
			btoESC.setText("");
			btoESC.setMargin(new Insets(2, 9, 0, 0));
			
			btoESC.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Listeners are notified with VK_SCAPE before the panel hides itself.
					notifyJAMTouchKeyEvents(JAMTouchKeyPressedEvent.VK_SCAPE,txtVeTexto.getText(),intTipoComponente);
					setVisible(false);					
				}
			});
		}
		return btoESC;
	}

	/**
	 * This method initializes txtVeTexto	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTxtVeTexto() {
		if (txtVeTexto == null) {
			txtVeTexto = new JTextField();
			// Read-only, so the text changes only through the on-screen keys, backspace and
			// setStarUp. This keeps the asterisks aligned with vctPassword in password mode.
			txtVeTexto.setEditable(false);
			txtVeTexto.setText("");
			txtVeTexto.setFont(new Font("Dialog", Font.PLAIN, 24));
			txtVeTexto.setPreferredSize(new Dimension(100, 43));
		}
		return txtVeTexto;
	}

	/**
	 * This method initializes pnlAccion	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlAccion() {
		if (pnlAccion == null) {
			pnlAccion = new JPanel();
			pnlAccion.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlAccion.setPreferredSize(new Dimension(70, 21));
			pnlAccion.add(getBtoBackSpaces(), BorderLayout.NORTH);
			pnlAccion.add(getBtoEnter(), BorderLayout.CENTER);			
		}
		return pnlAccion;
	}

	/**
	 * This method initializes btoBackSpaces	
	 * 	
	 * @return JAMButtonAccionRetorna	
	 */
	private JAMButtonAccionRetorna getBtoBackSpaces() {
		if (btoBackSpaces == null) {
			btoBackSpaces = new JAMButtonAccionRetorna();
			btoBackSpaces.setPreferredSize(new Dimension(100, 34));
			btoBackSpaces.setText("");
			btoBackSpaces.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {										
					
					// Does nothing on an empty display. Otherwise it removes the last displayed
					// character, and in password mode also the last stored character, so both
					// shrink together. For example, a display of ** with stored [a, B] becomes *
					// with [a]. The size check avoids removing from an empty vector.
					if (!(txtVeTexto.getText().length()==0)){
						if (intTipoComponente == JAMTouchKeyPressedEvent.JAMTEXTPASS && !(vctPassword.size()==0)){
							vctPassword.removeElementAt(vctPassword.size()-1);							
						}
						txtVeTexto.setText(txtVeTexto.getText().substring(0,(txtVeTexto.getText().length()-1)));
						
					}
						
				}
			});


		}
		return btoBackSpaces;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {		
		
		// Fixed size of 768 by 335 with the display above the keyboard. The panel is created
		// hidden and stays so until doStartUp or setStarUp.
		this.setLayout(JAMUtil.JAMBorderLayout(5, 5));
		this.setSize(new Dimension(768, 335));
		
		this.add(getTxtVeTexto(), BorderLayout.NORTH);
		this.add(getPnlTecladoFinal(), BorderLayout.CENTER);
		this.setVisible(false);
	}
		
	/**
	 * Registers the button in htbButtons and attaches the handler that turns a click on a
	 * one-character key into typed text. The handler depends on btoMayusculaIzq and txtVeTexto,
	 * which initialize creates before any click can arrive.
	 */
	private void setEventBotones(final JButton argButton){
		
		// Duplicate labels are skipped, so the first button registered under a label keeps the
		// entry. The typing handler below is still attached to the later button.
		if (!htbButtons.containsKey(argButton.getText())){
			htbButtons.put(argButton.getText(), argButton);
		}
		
		// mouseClicked is used rather than an ActionListener, so only pointer clicks type. doClick
		// or keyboard activation fire action events, which this handler does not receive.
		argButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				JButton objButtonIn = (JButton) e.getSource();
				String strCaracter = objButtonIn.getText();
				
				// The space bar's label is the only multi-character label that types; it becomes a
				// one-character space before the length check.
				if (strCaracter.equalsIgnoreCase("espacio")){
					strCaracter = " ";
				}				
				
				// Only one-character labels type. Longer labels such as F1 or F12 fall through
				// with no effect.
				if (strCaracter.length()==1){
					
					// Case is decided on each press from the toggle: pressed gives lower case,
					// released gives upper case. Digits and symbols are unchanged by either
					// conversion, so pressing A gives a with the toggle on and A with it off,
					// while 7 stays 7.
					if (JAMUtil.JAMConvBoolean(btoMayusculaIzq.getSelectedObjects())==1){
						strCaracter = strCaracter.toLowerCase();
					}else{
						strCaracter = strCaracter.toUpperCase();
					}					
					
					
					
					// Uses the type set by setStarUp, so a panel that has no recognized target
					// types plain text. In password mode the real character goes only into
					// vctPassword, and the display gets one asterisk.
					if (intTipoComponente == JAMTouchKeyPressedEvent.JAMTEXTPASS){
						vctPassword.add(strCaracter);
						txtVeTexto.setText(txtVeTexto.getText().concat("*"));
					}else{
						txtVeTexto.setText(txtVeTexto.getText().concat(strCaracter));	
					}					
				}
			}
		});
		
	}
	
	/**
	 * Joins the stored characters in the order typed. An empty vector gives the empty string, and
	 * [a, B, 7] gives aB7.
	 */
	private String getPassword(){
		String strReto = "";
		for (int i=0;i<vctPassword.size();i++){
			strReto = strReto + vctPassword.get(i);
		}		
		return strReto;
	}	
	
	/**
	 * Builds one event and passes it to each listener in a snapshot of the list, in registration
	 * order, on the caller's thread. With no listeners nothing happens. An exception thrown by a
	 * listener propagates, and the listeners after it are not called.
	 */
	protected void notifyJAMTouchKeyEvents(int argBotonKey, String argTexto, int argTipoComponente) {	
		//Clonamos el vector, por si el usuario decide meter un listener a un evento que se está disparando
		JAMTouchKeyPressedEvent e = new JAMTouchKeyPressedEvent(this);
		Vector l;
		synchronized(this) {
			l = (Vector)listeners.clone();
		}

		// The substitution checks the field intTipoComponente, not argTipoComponente; both calls
		// in this class pass the field itself. In password mode argTexto, which holds only the
		// asterisks shown in the display, is replaced by the real characters.
		if(intTipoComponente == JAMTouchKeyPressedEvent.JAMTEXTPASS){
			argTexto = getPassword();
		}
		
		for(int i = 0; i < l.size(); i++) {
			//Asignamos los parámetros para el evento. Se definen para cada iteracion, por si el usuario decide
			//programar un metodo para actualizar el objeto event y asignarle otros parametros para la ejecucion del
			//evento, durante el disparo del mismo.
			e.setButtonPress(argBotonKey);
			e.setText(argTexto);
			e.setTipoComponente(argTipoComponente);		   
			((JAMTouchKeyPressedListener) l.elementAt(i)).event(e);
		}
	}
	
	//register an event
	public synchronized void addJAMTouchKeyListener(JAMTouchKeyPressedListener mcl)  {
		// Locks on this object, as the dispatch copy does. A listener added twice is notified
		// twice per key event.
		listeners.addElement(mcl);
	}
	
	//unregister an event
	public synchronized void removeJAMTouchKeyListener(JAMTouchKeyPressedListener mcl)  {
		// Removes only the first matching registration. Removing a listener that was never added
		// does nothing.
		listeners.removeElement(mcl);
	}
}
