/*
 * Builds and tracks up to ten Swing buttons for a data-entry form, one per index constant, each
 * taking its caption, tooltip, icon file and shortcut letter from a fixed table. setNewButton
 * selects the slot through the shared field BTO_MODO, creates the button on first use and styles
 * it. The button's action listener turns the button's name back into the index and passes the
 * press to every registered JAMButtonFormPressedListener. Visibility and enabling are then driven
 * per button or per group: indices 0 to 5 as action buttons, cancel and accept as transaction
 * buttons. Each button must be created with setNewButton before any other per-index method touches
 * it.
 */
package mx.com.dorlavio.jamcomponents.jamform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamcomponents.jamform.events.JAMButtonFormPressedEvent;
import mx.com.dorlavio.jamcomponents.jamform.events.JAMButtonFormPressedListener;

public class JAMButtonForm implements Serializable {
	
	/*************************************************************************************
	 * Constantes Modo de Botones en Formato
	 *************************************************************************************/
	public static final int BTO_ALTA = 0;
	public static final int BTO_MODI = 1;
	public static final int BTO_BAJA = 2;
	public static final int BTO_REPO = 3;
	public static final int BTO_CONS = 4;
	public static final int BTO_INFO = 5;
	public static final int BTO_CANC = 6;
	public static final int BTO_ACEP = 7;
	public static final int BTO_AYUD = 8;
	public static final int BTO_SERV = 9;
	
	/**
	 * Column positions within each arrProperties row: caption, tooltip, three icon file names and
	 * the shortcut letter.
	 */
	private static final int BTO_CAPTION = 0;
	private static final int BTO_TIPTEXT = 1;
	private static final int BTO_ICONORM = 2;
	private static final int BTO_ICOOVER = 3;
	private static final int BTO_ICODESA = 4;
	private static final int BTO_PRESKEY = 5;
	
	/**
	 * Static, so each constructor call replaces the image prefix for every instance; it is joined
	 * directly to an icon file name, so it must end with whatever separator the resource path
	 * needs.
	 */
	private static String IMAGES_PATH = null;
	
	/**
	 * Slot currently being built; setNewButton writes it and setInitButton and getBtoButtons read
	 * it, so these calls must not interleave for different slots.
	 */
	private int BTO_MODO = BTO_ALTA;
	private JButton btoButtons[] = new JButton[10];
	/**
	 * Last visibility passed to setButtonVisible for each slot, as returned by getButtonVisible.
	 */
	private boolean btoVisible[] = new boolean[btoButtons.length];
	private boolean logButtonsEvento[] = new boolean[btoButtons.length];
	
	private Vector listeners = new Vector();

	private String arrProperties[][] = new String[btoButtons.length][6];
	/**
	 * Per slot, [0] is the visibility restored when the transaction buttons are re-enabled and [1]
	 * marks that it came from the three-argument setButtonVisible; after creation only the cancel
	 * and accept rows change.
	 */
	private boolean arrVisible[][] = new boolean[btoButtons.length][2];

	public JAMButtonForm(String argPathImages)	{
		IMAGES_PATH = argPathImages;
		// Fills the property table only; each button slot stays null until setNewButton is called
		// for it.
		init();
	}
  
  private void init()	{
  	arrProperties[BTO_ALTA][BTO_CAPTION] = "Alta";
    arrProperties[BTO_ALTA][BTO_TIPTEXT] = "Ingresos Datos Nuevos";
    arrProperties[BTO_ALTA][BTO_ICONORM] = "alta_normal.png";
    arrProperties[BTO_ALTA][BTO_ICOOVER] = "alta_over.png";
    arrProperties[BTO_ALTA][BTO_ICODESA] = "alta_disable.png";
    arrProperties[BTO_ALTA][BTO_PRESKEY] = "A";
    
    arrProperties[BTO_MODI][BTO_CAPTION] = "Modifica";
    arrProperties[BTO_MODI][BTO_TIPTEXT] = "Modifica Datos Existentes";
    arrProperties[BTO_MODI][BTO_ICONORM] = "modificacion_normal.png";
    arrProperties[BTO_MODI][BTO_ICOOVER] = "modificacion_over.png";
    arrProperties[BTO_MODI][BTO_ICODESA] = "modificacion_disable.png";
    arrProperties[BTO_MODI][BTO_PRESKEY] = "M";
    
    arrProperties[BTO_BAJA][BTO_CAPTION] = "Elimina";
    arrProperties[BTO_BAJA][BTO_TIPTEXT] = "Elimina Datos Existentes";
    arrProperties[BTO_BAJA][BTO_ICONORM] = "baja_normal.png";
    arrProperties[BTO_BAJA][BTO_ICOOVER] = "baja_over.png";
    arrProperties[BTO_BAJA][BTO_ICODESA] = "baja_disable.png";
    arrProperties[BTO_BAJA][BTO_PRESKEY] = "B";
    
    arrProperties[BTO_CONS][BTO_CAPTION] = "Consulta";
    arrProperties[BTO_CONS][BTO_TIPTEXT] = "Consulta de Datos en Linea";
    arrProperties[BTO_CONS][BTO_ICONORM] = "consulta_normal.png";
    arrProperties[BTO_CONS][BTO_ICOOVER] = "consulta_over.png";
    arrProperties[BTO_CONS][BTO_ICODESA] = "consulta_disable.png";
    arrProperties[BTO_CONS][BTO_PRESKEY] = "C";
    
    arrProperties[BTO_REPO][BTO_CAPTION] = "Reporte";
    arrProperties[BTO_REPO][BTO_TIPTEXT] = "Reporte de Datos por Impresion";
    arrProperties[BTO_REPO][BTO_ICONORM] = "reporte_normal.png";
    arrProperties[BTO_REPO][BTO_ICOOVER] = "reporte_over.png";
    arrProperties[BTO_REPO][BTO_ICODESA] = "reporte_disable.png";
    arrProperties[BTO_REPO][BTO_PRESKEY] = "R";
    
    arrProperties[BTO_INFO][BTO_CAPTION] = "Informe";
    arrProperties[BTO_INFO][BTO_TIPTEXT] = "Consulta de Datos Gerencial";
    arrProperties[BTO_INFO][BTO_ICONORM] = "informe_normal.png";
    arrProperties[BTO_INFO][BTO_ICOOVER] = "informe_over.png";
    arrProperties[BTO_INFO][BTO_ICODESA] = "informe_disable.png";
    arrProperties[BTO_INFO][BTO_PRESKEY] = "I";
    
    arrProperties[BTO_CANC][BTO_CAPTION] = "Salida";
    arrProperties[BTO_CANC][BTO_TIPTEXT] = "Cancela Grabar Datos";
    arrProperties[BTO_CANC][BTO_ICONORM] = "cancelar_normal.png";
    arrProperties[BTO_CANC][BTO_ICOOVER] = "cancelar_over.png";
    arrProperties[BTO_CANC][BTO_ICODESA] = "cancelar_disable.png";
    arrProperties[BTO_CANC][BTO_PRESKEY] = "Z";
    
    arrProperties[BTO_ACEP][BTO_CAPTION] = "Acepta";
    arrProperties[BTO_ACEP][BTO_TIPTEXT] = "Confirma Grabar Datos";
    arrProperties[BTO_ACEP][BTO_ICONORM] = "aceptar_normal.png";
    arrProperties[BTO_ACEP][BTO_ICOOVER] = "aceptar_over.png";
    arrProperties[BTO_ACEP][BTO_ICODESA] = "aceptar_disable.png";
    arrProperties[BTO_ACEP][BTO_PRESKEY] = "Y";
    
    arrProperties[BTO_AYUD][BTO_CAPTION] = "Ayuda";
    arrProperties[BTO_AYUD][BTO_TIPTEXT] = "Ayuda en Linea";
    arrProperties[BTO_AYUD][BTO_ICONORM] = "ayuda_normal.png";
    arrProperties[BTO_AYUD][BTO_ICOOVER] = "ayuda_over.png";
    arrProperties[BTO_AYUD][BTO_ICODESA] = "ayuda_disable.png";
    arrProperties[BTO_AYUD][BTO_PRESKEY] = "X";
    
    arrProperties[BTO_SERV][BTO_CAPTION] = "Servicio";
    arrProperties[BTO_SERV][BTO_TIPTEXT] = "Servicio de Desarrollo y Mantenimiento";
    arrProperties[BTO_SERV][BTO_ICONORM] = "servicio_normal.png";
    arrProperties[BTO_SERV][BTO_ICOOVER] = "servicio_over.png";
    arrProperties[BTO_SERV][BTO_ICODESA] = "servicio_disable.png";
    arrProperties[BTO_SERV][BTO_PRESKEY] = "W";
	}
	
	/**
	 * Calling this again for the same index reuses the existing JButton and its single listener
	 * and re-applies caption, tooltip and icon. An index outside 0 to 9 throws
	 * ArrayIndexOutOfBoundsException at the table lookup, outside the try block.
	 */
	public JButton setNewButton(int intTipoButton) 	{
		BTO_MODO = intTipoButton;
		setInitButton(arrProperties[BTO_MODO][BTO_CAPTION], arrProperties[BTO_MODO][BTO_TIPTEXT],
									arrProperties[BTO_MODO][BTO_ICONORM], arrProperties[BTO_MODO][BTO_ICOOVER],
									arrProperties[BTO_MODO][BTO_ICODESA]);
		return btoButtons[BTO_MODO];
	}
	
	private void setInitButton(String cTitulo, String cTipText, String cArchivoNorm, String cArchivoOver, String cArchivoDesa)	{
		try	{
			btoButtons[BTO_MODO] = getBtoButtons();
			setButtonToolTip(BTO_MODO,cTipText);
			setButtonCaption(BTO_MODO,cTitulo);
			// Besides showing the button, this also enables it.
			setButtonVisible(BTO_MODO,true);
			btoButtons[BTO_MODO].setBorderPainted(false);
			btoButtons[BTO_MODO].setFocusable(false);
			// Loaded as a classpath resource: for BTO_ALTA the name alta_normal.png is appended to
			// IMAGES_PATH.
			btoButtons[BTO_MODO].setIcon(new ImageIcon(getClass().getResource(IMAGES_PATH+cArchivoNorm)));
			btoButtons[BTO_MODO].setVerticalTextPosition(SwingConstants.BOTTOM);
			btoButtons[BTO_MODO].setHorizontalTextPosition(SwingConstants.CENTER);
		}	catch (Exception e)	{
			  System.out.println(e.getMessage());
		}
	}
	
  public void setButtonEnabled(int nButton,boolean bolValue) {
    btoButtons[nButton].setEnabled(bolValue);
  }

  public void setButtonToolTip(int nButton,String strToolTipText) {
    btoButtons[nButton].setToolTipText(strToolTipText);
  }

  public void setButtonCaption(int nButton,String strNewCaption) {
    btoButtons[nButton].setText(strNewCaption);
  }

  /**
   * Action buttons are slots 0 to 5, and all six must already exist.
   */
  public void setVisibleButtonsAction(boolean argModo) {
    for (int i = 0; i <= 5; i++) setButtonVisible(i, argModo);
  }
  
  /**
   * A disable here lasts only until the next setButtonVisible on that slot, which enables it
   * again.
   */
  public void setEnabledButtonsAction(boolean argModo) {
    for (int i = 0; i <= 5; i++) setButtonEnabled(i, argModo);
  }

  public void setVisibleButtonsTransaction(boolean argModo) {
    setButtonVisible(BTO_CANC, argModo);
    setButtonVisible(BTO_ACEP, argModo);
  }

  /**
   * false hides both buttons, then disables them; true restores the visibility remembered in
   * arrVisible[..][0], then enables them. The enable calls come last because setButtonVisible
   * always enables. Example: after setButtonVisible(BTO_ACEP, false, true), a false-then-true
   * cycle shows cancel again but keeps accept hidden.
   */
  public void setEnabledButtonsTransaction(boolean argModo) {
    if (!argModo) setVisibleButtonsTransaction(argModo);
    else {
      setButtonVisible(BTO_CANC, arrVisible[BTO_CANC][0]);
      setButtonVisible(BTO_ACEP, arrVisible[BTO_ACEP][0]);
    }
    setButtonEnabled(BTO_CANC, argModo);
    setButtonEnabled(BTO_ACEP, argModo);
  }


  /**
   * Loops over all ten slots, so every button must have been created first or a
   * NullPointerException follows.
   */
  public void setButtonSinConCaptionDefault(boolean argModo) {
    if (argModo) {
      for (int i = 0; i < btoButtons.length; i++) {
        btoButtons[i].setText(arrProperties[i][BTO_CAPTION]);
      }
    } else {
      for (int i = 0; i < btoButtons.length; i++) {
        btoButtons[i].setText("");
      }
    }
  }
  
  public JButton getButton(int nButton) {
    return btoButtons[nButton];
  }

  public boolean getButtonVisible(int nButton) {
    return btoVisible[nButton];
  }

  public void setButtonVisible(int nButton, boolean bolValue) {
    btoVisible[nButton] = bolValue;
    btoButtons[nButton].setVisible(bolValue);
    setButtonEnabled(nButton,true);
  }

  /**
   * With logEvento true and slot ACEP or CANC, the value is also stored as the visibility
   * setEnabledButtonsTransaction(true) restores; otherwise this acts like the two-argument form.
   */
  public void setButtonVisible(int nButton, boolean bolValue, boolean logEvento) {
    if (logEvento)
      if (nButton == JAMButtonForm.BTO_ACEP || nButton == JAMButtonForm.BTO_CANC) {
        arrVisible[nButton][0] = bolValue;
        arrVisible[nButton][1] = logEvento;
      }
    btoVisible[nButton] = bolValue;
    btoButtons[nButton].setVisible(bolValue);
    setButtonEnabled(nButton, true);
  }

  /**
   * Reads the table directly, so it works before the button exists.
   */
  public String getKeyRapid(int nButton) {
    return arrProperties[nButton][BTO_PRESKEY];
  }

	/**
	 * Creates the button for BTO_MODO only once; its name holds the slot number as text so the
	 * listener can recover the index from the event source.
	 */
	private JButton getBtoButtons()	{
	  if (btoButtons[BTO_MODO] == null) {
	    btoButtons[BTO_MODO] = new JButton();
	    btoButtons[BTO_MODO].setName(new Integer(BTO_MODO).toString());
	    btoButtons[BTO_MODO].addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        JButton boton = (JButton)e.getSource();
	        int intIdx = new Integer(boton.getName()).intValue();
	        notifyJAMButtonFormEvents(intIdx,btoButtons[intIdx]);
	      }
	    });
			logButtonsEvento[BTO_MODO] = false;
			// New buttons start with remembered visibility true, so re-enabling the transaction
			// buttons shows them unless the three-argument setButtonVisible changed this.
			arrVisible[BTO_MODO][0] = true;
			arrVisible[BTO_MODO][1] = false;
	  } 
	  return btoButtons[BTO_MODO];
	}

  /**
   * A single event object, with this form as source, is reused for every listener, and index and
   * button are set again before each call. The list is copied under the lock, so listeners added
   * or removed during dispatch do not affect this loop.
   */
  protected void notifyJAMButtonFormEvents(int argButtonIndex,JButton argButton) {
    JAMButtonFormPressedEvent e = new JAMButtonFormPressedEvent(this);
    Vector l;
    synchronized(this) {
      l = (Vector)listeners.clone();
    }
    for (int i = 0; i < l.size(); i++) {
    	e.setIndexButton(argButtonIndex);
    	e.setButton(argButton);
      ((JAMButtonFormPressedListener)l.elementAt(i)).eventButtonForm(e);
    }
  } 

  /**
   * Synchronized on this, the same lock taken when the list is copied for dispatch.
   */
  public synchronized void addJAMButtonFormListener(JAMButtonFormPressedListener mcl) {
    listeners.addElement(mcl);
  }

  public synchronized void removeJAMButtonFormListener(JAMButtonFormPressedListener mcl) {
    listeners.removeElement(mcl);
  }
 
}
