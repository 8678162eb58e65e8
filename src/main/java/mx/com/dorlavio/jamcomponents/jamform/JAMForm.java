/*
 * An abstract internal frame whose content pane is a JAMFormPanel, and nearly all of its public
 * methods simply pass through to that panel. Every constructor runs initialize, which sets the
 * size, icon and window flags, installs the panel and adds a listener that passes open and close
 * events to it. A concrete form calls setClass with itself, a mode and a main panel. That stores
 * the form as the event target and registers a button listener that routes action buttons and
 * accept/cancel buttons to the abstract Evento* callbacks. Only when JAMLibKernel reports active
 * does setClass also install the edit panel, the mode and the default buttons.
 */
package mx.com.dorlavio.jamcomponents.jamform;

import java.awt.Component;
import java.awt.Rectangle;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMTree;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedEvent;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedListener;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public abstract class JAMForm extends JInternalFrame implements JAMFormConstantes, JAMFormConstantesMetodos, Serializable, Cloneable {

	/**
	 * Built by getJamFormPanel during initialize, so it is non-null after any constructor; the
	 * pass-through methods below use it directly with no null check.
	 */
	private JAMFormPanel jamFormPanel = null;
	
	/**
	 * The form that receives the Evento* callbacks; it stays null until setClass runs, and
	 * internalFrameOpened hands whatever it holds at that moment to the panel.
	 */
	private JAMForm objFormEvents=null; // Objeto para manejo de eventos
	/**
	 * Counts nested sub-form entries; setInSubForm raises it and setOutSubForm lowers it but never
	 * below zero, so two entries followed by three exits leave 0.
	 */
	private int intInSubForm=0; // Contador de subformularios, 0 = FALSO, >0 = VERDAD

	/**
	 * This is the default constructor
	 */
	public JAMForm() {
		super();
		initialize();
	}

	/**
	 * Each overload passes its arguments to JInternalFrame and then calls initialize, which sets
	 * resizable, closable and iconifiable to true, so a false passed for those three does not
	 * survive; maximizable is kept as passed.
	 */
	public JAMForm(String title) { super(title); initialize(); }
	public JAMForm(String title, boolean resizable) { super(title,resizable); initialize(); }
	public JAMForm(String title, boolean resizable, boolean closable) { super(title,resizable,closable); initialize(); }
	public JAMForm(String title, boolean resizable, boolean closable, boolean maximizable) { super(title,resizable,closable,maximizable); initialize(); }
	public JAMForm(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) { super(title,resizable,closable,maximizable,iconifiable); initialize(); }

	/**
	 * Object.clone copies the panel reference, so the copy would share one panel with the
	 * original; cloning the panel gives the copy its own. If cloning is refused, the message is
	 * printed and null is returned.
	 */
	public Object clone() {
		JAMForm obj=null;
		try { 
			obj=(JAMForm)super.clone();
			obj.jamFormPanel=(JAMFormPanel)obj.jamFormPanel.clone();
		} 
		catch(CloneNotSupportedException ex) { 
			System.out.println(" no se puede duplicar");
		} 
		return obj;
	}	
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The content pane is set through getJamFormPanel, so the panel exists before the listener
		// below can reach it.
		this.setSize(591, 349);
		this.setIconifiable(true);
		this.setClosable(true);
		this.setResizable(true);
		this.setContentPane(getJamFormPanel());
		// The leading slash makes the icon path resolve from the classpath root, not from this
		// class's package.
		this.setFrameIcon(new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/jamvos/on2.png")));


		this.addInternalFrameListener(new InternalFrameAdapter() {
	    	 // When the frame is iconified it selects itself again; a veto of that selection is
	    	 // only printed.
	    	 public void internalFrameIconified(InternalFrameEvent e) {
		         try {
	            	JAMForm.this.setSelected(true);
		         } catch(PropertyVetoException eg) { eg.printStackTrace(); } 
	    	 }
	    	 
	    	 public void internalFrameClosed(InternalFrameEvent e) {
	    		 // Lets the panel react to the frame closing.
	    		 JAMForm.this.jamFormPanel.eventInternalFrameClosed();
	    	 }
	    	 
	    	 public void internalFrameActivated(InternalFrameEvent e) {
	    	 }
	    	 
	    	 public void internalFrameOpened(InternalFrameEvent e) {
	    		// Passes the event target to the panel; if the frame opens before setClass, the
	    		// panel receives null here.
	    		JAMForm.this.jamFormPanel.eventInternalFrameOpened(JAMForm.this.objFormEvents);
	    	 }
		});
	}

	/**
	 * This method initializes jamFormPanel	
	 * 	
	 * @return mx.com.dorlavio.jamcomponents.jamform.JAMFormPanel	
	 */
	public JAMFormPanel getJamFormPanel() {
		if (jamFormPanel == null) {
			jamFormPanel = new JAMFormPanel();
	        // Uses the runtime class name, so each concrete subclass registers its own fully
	        // qualified name rather than JAMForm's.
	        jamFormPanel.setFuncionActiva(this.getClass().getName());
		}
		return jamFormPanel;
	}	

	// Metodos para el control de las reglas de Negocio
	// ###########################################
	public JInternalFrame getRetornaForm() { return this; }
	/**
	 * Each of these overloads hands the panel a different owner type; setClass uses the
	 * JInternalFrame one by passing the form itself.
	 */
	public void setEditPanel(JPanel p,JPanel f) { jamFormPanel.setEditPanel(p,f); }
	public void setEditPanel(JPanel p,JFrame f) { jamFormPanel.setEditPanel(p,f); }
	public void setEditPanel(JPanel p,JInternalFrame f) { jamFormPanel.setEditPanel(p,f); }
	public void setEditPanel(JPanel argPanel, int argButton) { jamFormPanel.setEditPanel(argPanel,argButton); }
	public void setFuncionActiva(String argFuctionName) { jamFormPanel.setFuncionActiva(argFuctionName); }
	public Rectangle doEditPanel(JPanel p) { return jamFormPanel.doEditPanel(p); }
	public void setMode(int pmode) { jamFormPanel.setMode(pmode); }
	public void setModeReStartDefault() { jamFormPanel.setModeReStartDefault(); }
	public void setButtonSetupDefault() { jamFormPanel.setButtonSetupDefault(); }
	public void addCabPanel(JPanel argPanel) { jamFormPanel.addCabPanel(argPanel); }
	public void addPiePanel(JPanel argPanel) { jamFormPanel.addPiePanel(argPanel); }
	public void removePiePanel(JPanel argPanel) { jamFormPanel.removePiePanel(argPanel); }
	public void setDefaultCaptionTab(String cCaption) { jamFormPanel.setDefaultCaptionTab(cCaption); }
	public void setButtonCaption(int nButton, String strNewCaption) { jamFormPanel.setButtonCaption(nButton,strNewCaption); }
	public void setButtonToolTip(int nButton, String argText) { jamFormPanel.setButtonToolTip(nButton,argText); }
	public void setButtonEnabled(int nButton, boolean argModo) { jamFormPanel.setButtonEnabled(nButton,argModo); }
	public void setAllButtonsVisible(boolean argModo) { jamFormPanel.setAllButtonsVisible(argModo); }
	public void setButtonVisible(int argBoton, boolean argModo) { jamFormPanel.setButtonVisible(argBoton,argModo); }
	public void setCaptionsAreVisible(boolean b) { jamFormPanel.setCaptionsAreVisible(b); }
	public void setTabPanelAux(JPanel p, String strDescri) { jamFormPanel.setTabPanelAux(p,strDescri); }
	public void setTabEnabledAux(boolean argLog) { jamFormPanel.setTabEnabledAux(argLog); }
	public void setTabEnabledAuxAt(boolean argLog) { jamFormPanel.setTabEnabledAuxAt(argLog); }
	public void setCorreosAutomaticos(String argBody, String argTipoBody, String[][] argAdjuntar) { jamFormPanel.setCorreosAutomaticos(argBody,argTipoBody,argAdjuntar); }

	// Mecanismos para determinar si es Formulario o Formbase
	public void setInSubForm() { intInSubForm++; } 		// Indica al objeto que se MODIFICO el estado
	/**
	 * The guard keeps the counter at zero or above, so unmatched exits are ignored.
	 */
	public void setOutSubForm() { if (intInSubForm>0) intInSubForm--; } 	// Indica que se REGRESO al estado anterior
	public void setCancelaDblClickModi(boolean argCancelaDblClick) { jamFormPanel.setCancelaDblClickModi(argCancelaDblClick); }
	public int getInOutSubForm() { return intInSubForm; }

	// Metodos para el control de los Componentes basicos de los Formulario
	// ####################################################################
	public JPanel getEditPanel() { return jamFormPanel.getEditPanel(); }
	public JAMRowSet getSearchRowset() { return jamFormPanel.getSearchRowset(); }	
	public JAMRowSet getSearchRowset(int intId) { return jamFormPanel.getSearchRowset(intId); }	
	public JAMRowSet getInternalRowSet() { return jamFormPanel.getInternalRowSet(); }	
	public JAMGrid getSelectionGrid() { return jamFormPanel.getSelectionGrid(); }
	public JAMTree getSelectionTree() { return jamFormPanel.getSelectionTree(); }
	public int JAMGetRowCountReal() { return jamFormPanel.JAMGetRowCountReal(); }
	public boolean JAMSeguForm(int nButton) { return jamFormPanel.JAMSeguForm(nButton); }
	/**
	 * Converts a button and an order into one index for the panel: Button_Report (3) with order 1
	 * checks index 3-3+1 = 1.
	 */
	public boolean JAMSeguForm(int nButton, int nOrden) { return jamFormPanel.JAMSeguForm(nButton-3+nOrden); }	
	public String JAMLoadClaseLink(int argIndex) { return jamFormPanel.JAMLoadClaseLink(argIndex); }
	public int ParamJAMIdFuncUsuario() { return jamFormPanel.ParamJAMIdFuncUsuario(); }
	public String JAMFormCall(int argIndex) { return jamFormPanel.JAMFormCall(argIndex); }
	public int JAMNivelSeguridad() { return jamFormPanel.JAMNivelSeguridad(); }
	public String JAMNivelCodigo() { return jamFormPanel.JAMNivelCodigo(); }
	public String JAMPathWord() { return jamFormPanel.JAMPathWord(); }
	public String JAMPathExcel() { return jamFormPanel.JAMPathExcel(); }
	public String JAMPathPdf() { return jamFormPanel.JAMPathPdf(); }
	public int JAMIdUsuario() { return jamFormPanel.JAMIdUsuario(); }
	public int JAMIdFuncion() { return jamFormPanel.JAMIdFuncion(); }
	public String JAMNombreUsuario() { return jamFormPanel.JAMNombreUsuario(); }
	public Date JAMFecha() { return jamFormPanel.JAMFecha(); }
	public int JAMSemana() { return jamFormPanel.JAMSemana(); }
	public int getLastButtonPressed() { return jamFormPanel.getLastButtonPressed(); }
	public int getLastButton() { return jamFormPanel.getLastButton(); }
	public boolean getCancelEmulaEventos() { return jamFormPanel.getCancelEmulaEventos(); }
	public int getMode() { return jamFormPanel.getMode(); }
	public boolean getInDeveloper() { return jamFormPanel.getInDeveloper(); }
	public int getIdTroncal() { return jamFormPanel.getIdTroncal(); }
	public int getIdTroncalNew() { return jamFormPanel.getIdTroncalNew(); }
	public void JAMValidaVista(String cCadena) throws Exception {  jamFormPanel.JAMValidaVista(cCadena); }
	public void JAMSetCursorOn() { jamFormPanel.JAMSetCursorOn(); }
	public void JAMSetCursorOff() { jamFormPanel.JAMSetCursorOff(); }
	public int rstRetornaIdClasificador(String argClasificador) { return jamFormPanel.rstRetornaIdClasificador(argClasificador); }
	public JAMFormTreeAction getTreeAction() { return jamFormPanel.getTreeAction(); }
	public void showDialog(String mensaje, Component parentComponent) { jamFormPanel.showDialog(mensaje, parentComponent); }
	public void showDialog(String mensaje) { jamFormPanel.showDialog(mensaje); }
	public void showDialog(String mensaje, String titulo) { jamFormPanel.showDialog(mensaje, titulo); }
	public JAMLabel JAMLabel() { return jamFormPanel.JAMLabel(); }
	public void EmulaEventoBotones(int argButton) { jamFormPanel.EmulaEventoBotones(argButton); }
	public boolean getEmulaEvento() { return jamFormPanel.getEmulaEvento(); }

	
	/**
	 * The lock is taken on the form, but the listener is stored by the panel, so events are raised
	 * from there.
	 */
	public synchronized void addButtonPressedListener(ButtonPressedListener mcl) { 
		jamFormPanel.addButtonPressedListener(mcl); 
	}
	public synchronized void removeButtonPressedListener(ButtonPressedListener mcl) { jamFormPanel.removeButtonPressedListener(mcl); }

	
	// ##############################################################################
	// Configuracricoonesel formulario y enviabdolo al panel tipo para su publicacion
	// ##############################################################################
	public synchronized void setClass(JAMForm argThis, int argTipoVisorPrincipal, JPanel argPanelPrincipal) {
		// The target must be set before EventosJAMForm, because that method registers the listener
		// through objFormEvents. The listener is registered even when the kernel is inactive and
		// setClass returns early.
		objFormEvents=argThis;
		EventosJAMForm(); // Configura los eventos y el llamado
		// ***************************************
		// *** verifica si es acreeditado JAMLIB ***
		if (!JAMLibKernel.getActivo())
			return;
		// ***************************************

		setEditPanel(argPanelPrincipal,this);      // Base descriptiva, Para estructura inicial
		// The mode is set after the edit panel is known and before the default buttons are built
		// from it.
		setMode(argTipoVisorPrincipal);               // Habilita el editpanel inicial al usuario
		setButtonSetupDefault();                      // Habilita el LLAMADO A CREAR LA INTERFASE
	}

	/**
	 * Registers one anonymous listener on the target's panel and connects each button id to the
	 * matching abstract callback.
	 */
	private void EventosJAMForm() {
		// Configuracioncioncion de la LISA de eventos
		// ===========================================
		objFormEvents.addButtonPressedListener(new ButtonPressedListener() {
			public void ButtonPressed(ButtonPressedEvent e) { }
			// Accept is dispatched on the action that started the transaction, not on the accept
			// button itself. For example, Button_Delete (2) followed by Button_Accept (7) calls
			// EventoAceptaBaja. A last button outside 0–5 runs no callback.
			public void TransactionButtonPressed(ButtonPressedEvent e) {
				if (e.getButtonId() == Button_Accept) {
					try {
					   // The last pressed button is read from this form's panel, not from
					   // objFormEvents.
					   switch(getLastButtonPressed()) {
							case  Button_New : { objFormEvents.EventoAceptaAlta     (e); break; } // --- Evento Acepta ALtas --- //
							case  Button_Modification : { objFormEvents.EventoAceptaModi     (e); break; } // --- Evento Acepta  Modi --- //
							case  Button_Delete : { objFormEvents.EventoAceptaBaja     (e); break; } // --- Evento Acepta  Bajas --- //
							case  Button_Report : { objFormEvents.EventoAceptaReporte  (e); break; } // --- Evento Acepta  Reporte --- //
							case  Button_Consult : { objFormEvents.EventoAceptaConsulta  (e); break; } // --- Evento Acepta  CRIs --- //
							case  Button_Informe : { objFormEvents.EventoAceptaInforme  (e); break; } // --- Evento Acepta  Informes --- //
					   }
					} catch(Exception exA) {
						try {
							// On failure the event is marked cancelled, then the form is asked to
							// undo. If the undo fails too, a second dialog shows the undo's error.
							e.setCancel(true);
							// this here is the anonymous listener, so the second argument is the
							// listener's class name, not the form's.
							showDialog("Error General CANCELAR/ACEPTAR: " + JAMUtil.getCrlf() + exA.getMessage(), this.getClass().getName());
							objFormEvents.EventoErrorCancelaAcepta();
						} catch(Exception exB) { showDialog("Error General deshaciendo los cambios: " + JAMUtil.getCrlf() + exB.getMessage()); }
					}
				} else if (e.getButtonId() == Button_Cancel) {
					try {
						// Cancel calls the one callback whatever action was in progress.
						objFormEvents.EventoCancela();
					} catch(Exception exB) { showDialog("Error al CANCELAR los cambios: " + JAMUtil.getCrlf() + exB.getMessage()); }
				}
			}
			// The edit panel is laid out before any callback runs, and a failure there takes the
			// same error path. Ids outside 0–5, such as Button_Service or Button_Link, only get
			// the layout.
			public void ActionButtonPressed(ButtonPressedEvent e) {
				try {
					jamFormPanel.doEditPanel(getEditPanel());
					switch(e.getButtonId()) {
					case  Button_New : { objFormEvents.EventoAlta     (e); break; } // --- Evento ALTA --- //
					case  Button_Modification : { objFormEvents.EventoModi     (e); break; } // --- Evento Modi --- //
					case  Button_Delete : { objFormEvents.EventoBaja     (e); break; } // --- Evento Bajas --- //
					case  Button_Report : { objFormEvents.EventoReporte  (e); break; } // --- Evento Reporte --- //
					case  Button_Consult : { objFormEvents.EventoConsulta  (e); break; } // --- Evento CRIs --- //
					case  Button_Informe : { objFormEvents.EventoInforme  (e); break; } // --- Evento Informes --- //
					}
				} catch(Exception exC) {
					try {
						// Unlike the accept path, the error hook runs before the first dialog. If
						// EventoErrorAltBajaModi throws, only the undo-failure dialog is shown and
						// the ABM/CRI message is never displayed.
						e.setCancel(true);
						objFormEvents.EventoErrorAltBajaModi();
						showDialog("Error General ABM/CRI: " + JAMUtil.getCrlf() + exC.getMessage(), this.getClass().getName());
					} catch(Exception exD) { 
						showDialog("Error General deshaciendo los cambios: " + JAMUtil.getCrlf() + exD.getMessage()); 
					}
				}
			}
		});
	}  
  
}  //  @jve:decl-index=0:visual-constraint="10,10"
