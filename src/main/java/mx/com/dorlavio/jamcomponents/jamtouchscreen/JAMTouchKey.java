/*
 * Shows a touch keyboard for one target field and writes the confirmed text into it. Each
 * constructor fixes one of three container modes: a modal, always-on-top JDialog owned by a Frame
 * or a JDialog, or the inner JAMFormModal subclass. The keyboard viewer's listener routes Enter
 * and escape back here. setViewTouchKey records the target and starts the viewer in the chosen
 * container.
 */
package mx.com.dorlavio.jamcomponents.jamtouchscreen;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JPasswordField;

import mx.com.dorlavio.jamcomponents.events.JAMTouchKeyPressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMTouchKeyPressedListener;
import mx.com.dorlavio.jamcomponents.jamform.JAMFormModal;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMTouchKey
{
	private final static int MODO_JAVA   = 0;
	private final static int MODO_JAMVOS = 1;
	private final static int MODO_DIALOG = 2;
	/**
	 * Set by the constructor before any initialize step runs; later it decides between hiding the
	 * JDialog and disposing the form.
	 */
	private int intModalidad = MODO_JAVA;
	private JDialog objContenedorJAVA = null;
	private contenedorjamvos objContenedorJAMVOS = null;
	private JAMTouchTecladoViewer objTeclado = null;
	/**
	 * Set by setViewTouchKey and read on Enter; null or an unhandled type means no text is
	 * written.
	 */
	private Object objComponente 		 = null;

	public JAMTouchKey()
	{
		super();
		intModalidad = MODO_JAMVOS;
		initialize();
	}
	public JAMTouchKey(Frame argParent)
	{
		super();
		intModalidad = MODO_JAVA;
		initializeF(argParent);
	}
	public JAMTouchKey(JDialog argParent)
	{
		super();
		intModalidad = MODO_DIALOG;
		initializeD(argParent);
	}
	private void initialize()
	{
		init();
		// Built after init because the form uses the already created viewer as its content pane.
		objContenedorJAMVOS = new contenedorjamvos("JAM V2.01 TouchScreen",objTeclado);
	}
	private void initializeF(Frame argParent)
	{
		init();
		// Only the Frame constructor calls this, right after setting MODO_JAVA, so this branch
		// runs each time.
		if ( intModalidad == MODO_JAVA )
		{
			objContenedorJAVA = new JDialog(argParent);
			objContenedorJAVA.setSize(700, 400);
			objContenedorJAVA.setTitle("");
			objContenedorJAVA.setModal(true);
		 	objContenedorJAVA.setAlwaysOnTop(true);
		 	objContenedorJAVA.setLocationRelativeTo(null);
		 	objContenedorJAVA.setTitle("JAM V2.01 TouchScreen");
		 	objContenedorJAVA.add(objTeclado);
		}
	}
	private void initializeD(JDialog argParent)
	{
		init();
		if ( intModalidad == MODO_DIALOG )
		{
			objContenedorJAVA = new JDialog(argParent);
			objContenedorJAVA.setSize(700, 400);
			objContenedorJAVA.setTitle("");
			objContenedorJAVA.setModal(true);
		 	objContenedorJAVA.setAlwaysOnTop(true);
		 	objContenedorJAVA.setLocationRelativeTo(null);
		 	objContenedorJAVA.setTitle("JAM V2.01 TouchScreen");
		 	objContenedorJAVA.add(objTeclado);
		}
	}
	private void init()
	{
		objTeclado = new JAMTouchTecladoViewer();
		objTeclado.addJAMTouchKeyListener(new JAMTouchKeyPressedListener()
			{
				// Enter accepts the entry; escape only closes the keyboard without touching the
				// target.
				public void event(JAMTouchKeyPressedEvent e)
				{
					if ( e.getButtonPress() == JAMTouchKeyPressedEvent.VK_ENTER )
						doKeyEnter(e);
					else if ( e.getButtonPress() == JAMTouchKeyPressedEvent.VK_SCAPE )
						doKeyScape(e);
				}
			});
	}
	private void doKeyScape(JAMTouchKeyPressedEvent e)
	{
		// The JDialog is only hidden so it can be shown again, while the JAMVOS form is disposed.
		if ( intModalidad != MODO_JAMVOS )
			objContenedorJAVA.setVisible(false);
		else
			objContenedorJAMVOS.dispose();
	}
	private void doKeyEnter(JAMTouchKeyPressedEvent e)
	{
		// Closing comes before the write, so if the Robot cannot be created the keyboard is still
		// gone and the target stays untouched.
		if ( intModalidad != MODO_JAMVOS )
			objContenedorJAVA.setVisible(false);
		else
			objContenedorJAMVOS.dispose();
		try
		{
			Robot robot = new Robot();
			if ( objComponente instanceof JAMInputText )
			{
				JAMInputText objTemp = (JAMInputText)objComponente;
				objTemp.requestFocus();
				objTemp.setText(e.getText());
			}
			else if ( objComponente instanceof JAMInputNumber )
			{
				JAMInputNumber objTemp = (JAMInputNumber)objComponente;
				objTemp.setRequestFocus();
				try
				{
					// "12.5" becomes 12.5; "12,5" or empty text throws and is ignored, leaving the
					// field as it was.
					objTemp.setNumber(new Double(e.getText()).doubleValue(), 2);
				}
				catch(Exception ex)
				{
				}
			}
			else if ( objComponente instanceof JAMAreaTexto )
			{
				JAMAreaTexto objTemp = (JAMAreaTexto)objComponente;
				objTemp.setRequestFocus();
				objTemp.setText(e.getText());
			}
			else if ( objComponente instanceof JPasswordField )
			{
				JPasswordField objTemp = (JPasswordField)objComponente;
				objTemp.requestFocus();
				objTemp.setText(e.getText());
			}
			// The Enter key goes to whichever component has focus, and it is sent even when no
			// text was written.
			robot.keyPress(KeyEvent.VK_ENTER);
			robot.keyRelease(KeyEvent.VK_ENTER);
		}
		catch (AWTException ex)
		{
			ex.printStackTrace();
		}
	}
	public void setViewTouchKey(Object argComponente)
	{
		this.objComponente = argComponente;
		if ( intModalidad == MODO_JAMVOS )
			objTeclado.doStartUp(objContenedorJAMVOS,argComponente);
		else
			objTeclado.doStartUp(objContenedorJAVA,argComponente);
	}
	/*
 *	No trates de utilizar la libreria como aplicacion, el teclado
 *	se pega al PCW y no sabemos a que componente de destino tiene
 *	que enviarsele la informacion pegada.
 */
	public static void main(String[] args)
	{
		JAMTouchKey objTemp = new JAMTouchKey();
		// With a null target, Enter writes nothing and only sends the Enter key.
		objTemp.setViewTouchKey(null);
	}
	/**
	 * Non-static inner class, so each instance belongs to a JAMTouchKey; it shows the viewer in a
	 * fixed, non-resizable 700 by 400 window.
	 */
	public class contenedorjamvos extends JAMFormModal
	{
		public contenedorjamvos(String strTitulo,JAMTouchTecladoViewer objContenedor)
		{
			super();
			setTitle(strTitulo);
			setResizable(false);
			setSize(700, 400);
			setContentPane(objContenedor);
			JAMUtil.setCentraDialog(this);
		}
	}
}
