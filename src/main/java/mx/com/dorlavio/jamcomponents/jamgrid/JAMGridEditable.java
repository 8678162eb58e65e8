/*
 * Builds a two-tab detail editor: a grid of rows, and an edit tab that holds a caller-supplied
 * panel of inputs. Below them sit a new-row button, an optional cancel-details button and optional
 * totals. Every user action (new, double-click, accept, cancel, Delete key, cancel details) goes
 * through notifyJAMGridEditableEvents, which fills one event per call and hands it to each
 * registered listener. Unless the event comes back cancelled, new and modify switch to the edit
 * tab, while accept and cancel return to the grid. When a summed column is set, the total is
 * recomputed after each listener that does not cancel and on each StartUp. clearGets, and
 * therefore StartUp, reads the input container, so it must first be passed to a constructor or to
 * addContenedor.
 */
package mx.com.dorlavio.jamcomponents.jamgrid;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedListener;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAceptar;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAlta;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonCancelar;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboTree;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMGridEditable extends javax.swing.JPanel {

	
	/**
	 * Tab indices follow the order of addTab in getTabMain: the grid tab is added first and the
	 * edit tab second.
	 */
	private static final int TAB_GRILLA = 0;
	private static final int TAB_EDITA  = 1;
	
	private static final long serialVersionUID = 1L;
	private JPanel pnlAlta = null;
	private JPanel pnlGrilla = null;
	private JPanel pnlEdita = null;
	private JPanel pnlContenedor = null;
	private JAMTab tabMain = null;
	private JAMButtonAlta btoAltaDetalles = null;
	private JAMGrid grdDetalles = null;
	private JPanel pnlEditaAceptaCancela = null;
	private JPanel pnlBotonesEditable = null;
	private JAMButtonCancelar btoCancela = null;
	private JAMButtonAceptar btoAcepta = null;
	/**
	 * Host form that is copied into every event and whose buttons 6 and 7 (by setButtonEnabled
	 * index) are toggled around editing; may be null.
	 */
	private JAMForm objThis = null;
	/**
	 * Registered listeners, guarded by this object's lock and copied before each dispatch.
	 */
	private Vector<JAMGridEditablePressedListener> listeners = new Vector<JAMGridEditablePressedListener>(); 
	/**
	 * Only recorded and returned by getEnabledEditable; setEnabledEditable also toggles the new
	 * and accept buttons.
	 */
	private boolean logEnabledEditable = true;
	/**
	 * True once setSumaColumna(label, field) has run; from then on the total is recomputed after
	 * StartUp and after events that are not cancelled.
	 */
	private boolean logEnabledSuma = false;
	private JPanel pnlTotal = null;
	private JAMLabel lblTotal = null;
	private JAMInputNumber txtTotal = null;
	/**
	 * Column summed into txtTotal.
	 */
	private String strCampoSuma = null;
	/**
	 * Optional extra field that receives dblValorInicial plus the total each time the sum is
	 * recomputed.
	 */
	private JAMInputNumber objSumas = null;
	private double dblValorInicial = 0;
	private JPanel pnlTotalGrilla = null;
	private JPanel pnlTotalXGrilla = null;
	private JAMLabel lblTotalXGrilla = null;
	private JAMInputNumber txtTotalXGrilla = null;
	private String strName = null;
	/**
	 * Set by new and cleared by modify, cancel and the other events, but kept by accept, so
	 * listeners can tell an accept of a new row from an accept of an edited one. It is only
	 * updated while at least one listener is registered.
	 */
	private boolean logAlta = false;
	/**
	 * Decides whether the cancel-details button is shown and whether setTabs toggles it.
	 */
	private boolean logCancelarDetalle = false;
	private JAMButtonCancelar btoCancelaDetalles = null;
	/**
	 * This is the default constructor
	 */
	public JAMGridEditable() {
		super();
		initialize(null, null, null);
	}

	public JAMGridEditable(JAMForm argThis) {
		super();
		initialize(argThis, null, null);
	}

	public JAMGridEditable(JAMForm argThis, boolean argCancelaDetalle) {
		super();
		logCancelarDetalle = argCancelaDetalle;
		initialize(argThis, null, null);
	}

	public JAMGridEditable(JPanel argContenedor,  JAMForm argThis) {
		super();
		initialize(argThis, argContenedor, null);
	}  

	public JAMGridEditable(JPanel argContenedor,  JAMForm argThis, boolean argCancelaDetalle) {
		super();
		logCancelarDetalle = argCancelaDetalle;
		initialize(argThis, argContenedor, null);
	}  
	
	public JAMGridEditable(JPanel argContenedor,  JAMForm argThis, String argName) {
		super();
		initialize(argThis, argContenedor, argName);
	}
	
	public JAMGridEditable(JPanel argContenedor,  JAMForm argThis, boolean argCancelaDetalle, String argName) {
		super();
		logCancelarDetalle = argCancelaDetalle;
		initialize(argThis, argContenedor, argName);
	}
	
    
	/**
	 * Installs the input panel in the centre of the edit tab, as a constructor's container
	 * argument would. Does nothing when JAMLibKernel.getActivo() is false, leaving pnlContenedor
	 * as it was.
	 */
	public void addContenedor(JPanel argContenedor) {
		if(JAMLibKernel.getActivo()) {
			pnlContenedor = argContenedor;
			pnlEdita.add(pnlContenedor, java.awt.BorderLayout.CENTER);
		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize(JAMForm argThis, JPanel argContenedor, String argName) {
		// With the kernel inactive, the form, name and container stay null, but the panels below
		// are still built.
		if(JAMLibKernel.getActivo()) {
			objThis = argThis; 
			strName = argName;
			pnlContenedor = argContenedor;
			if(pnlContenedor!=null)
			  getPnlEdita().add(pnlContenedor, java.awt.BorderLayout.CENTER);
		}
		this.setSize(705, 372);
		this.setLayout(JAMUtil.JAMBorderLayout(5, 5));
		this.add(getPnlAlta(), java.awt.BorderLayout.SOUTH);
		this.add(getTabMain(), java.awt.BorderLayout.CENTER);
		// pnlTotal and pnlTotalXGrilla exist here only because getPnlAlta, called just above,
		// creates them through getPnlTotal and getPnlTotalGrilla; moving these lines earlier would
		// hit null fields.
		pnlTotal.setVisible(false);
		pnlTotalXGrilla.setVisible(false);
	}

	/**
	 * This method initializes pnlAlta	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlAlta() {
		if (pnlAlta == null) {
			pnlAlta = new JPanel();
			pnlAlta.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlAlta.setPreferredSize(new java.awt.Dimension(100,21));
			pnlAlta.add(getBtoAltaDetalles(), java.awt.BorderLayout.EAST);
			pnlAlta.add(getPnlTotal(), java.awt.BorderLayout.WEST);
			pnlAlta.add(getPnlTotalGrilla(), java.awt.BorderLayout.CENTER);
		}
		return pnlAlta;
	}

	/**
	 * This method initializes tabMain	
	 * 	
	 * @return JAMTab	
	 */
	private JAMTab getTabMain() {
		if (tabMain == null) {
			tabMain = new JAMTab();
			tabMain.addTab("Conceptos", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/ticket.png")), getPnlGrilla(), null);
			tabMain.addTab("Editable", new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/datosc.png")), getPnlEdita(), null);
			// The edit tab starts disabled; only setTabs(TAB_EDITA) opens it.
			tabMain.setEnabledAt(TAB_EDITA, false);
		}
		return tabMain;
	}

	/**
	 * This method initializes pnlGrilla	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlGrilla() {
		if (pnlGrilla == null) {
			pnlGrilla = new JPanel();
			pnlGrilla.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlGrilla.add(getGrdDetalles(), java.awt.BorderLayout.CENTER);
		}
		return pnlGrilla;
	}

	/**
	 * This method initializes pnlEdita	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlEdita() {
		if (pnlEdita == null) {
			pnlEdita = new JPanel();
			pnlEdita.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlEdita.add(getPnlEditaAceptaCancela(), java.awt.BorderLayout.SOUTH);
		}
		return pnlEdita;
	}

	/**
	 * This method initializes btoAltaDetalles	
	 * 	
	 * @return JAMButtonAlta	
	 */
	private JAMButtonAlta getBtoAltaDetalles() {
		if (btoAltaDetalles == null) {
			btoAltaDetalles = new JAMButtonAlta();
			btoAltaDetalles.setPreferredSize(new java.awt.Dimension(120,21));
			btoAltaDetalles.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A listener that sets cancel on the event keeps the grid tab showing.
					if(!notifyJAMGridEditableEvents(JAMGridEditablePressedEvent.EVENT_NEW, false)) {
						setTabs(TAB_EDITA);
					}
				}
			});
			
		}
		return btoAltaDetalles;
	}

	/**
	 * This method initializes grdDetalles	
	 * 	
	 * @return JAMGrid	
	 */
	private JAMGrid getGrdDetalles() {
		if (grdDetalles == null) {
			grdDetalles = new JAMGrid();
			JTable zxGrid = grdDetalles.retornaGrilla();
			zxGrid.setSize(new java.awt.Dimension(375,42));
			zxGrid.addMouseListener(new java.awt.event.MouseAdapter() {   
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// A double-click opens the edit tab only when a rowset is loaded and exactly
					// one row is selected; with two rows selected, for example, nothing happens.
					if(e.getClickCount()==2) {
						if(grdDetalles.getRowset()!=null && grdDetalles.getSelectedRows().length==1)
						  if(!notifyJAMGridEditableEvents(JAMGridEditablePressedEvent.EVENT_MODI, false)) {
							  setTabs(TAB_EDITA);
						  }	
					}
				}
			});
			zxGrid.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					// Delete only notifies the listeners and never changes tab. An exception
					// thrown by a listener is reported in a dialog instead of leaving the key
					// handler.
					if(e.getKeyCode()==(KeyEvent.VK_DELETE)) {
						try {
							notifyJAMGridEditableEvents(JAMGridEditablePressedEvent.EVENT_DELETE, false);
						}catch(Exception err) {
							JAMUtil.showDialog("Error al BORRAR ELEMENTO "+err.getMessage());
						}
					}
				}
			});
		}
		return grdDetalles;
	}

	/**
	 * This method initializes pnlEditaAceptaCancela	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlEditaAceptaCancela() {
		if (pnlEditaAceptaCancela == null) {
			pnlEditaAceptaCancela = new JPanel();
			pnlEditaAceptaCancela.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlEditaAceptaCancela.setPreferredSize(new java.awt.Dimension(100,21));
			pnlEditaAceptaCancela.add(getPnlBotonesEditable(), java.awt.BorderLayout.EAST);
			
		}
		return pnlEditaAceptaCancela;
	}

	/**
	 * This method initializes pnlBotonesEditable	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlBotonesEditable() {
		if (pnlBotonesEditable == null) {
			pnlBotonesEditable = new JPanel();
			pnlBotonesEditable.setLayout(JAMUtil.JAMGridLayout(1, 2, 5, 5));
			pnlBotonesEditable.setPreferredSize(new java.awt.Dimension(240,21));
			pnlBotonesEditable.add(getBtoCancela(), null);
			pnlBotonesEditable.add(getBtoAcepta(), null);
		}
		return pnlBotonesEditable;
	}
	/**
	 * This method initializes btoCancela	
	 * 	
	 * @return JAMButtonCancelar	
	 */
	private JAMButtonCancelar getBtoCancela() {
		if (btoCancela == null) {
			btoCancela = new JAMButtonCancelar();
			btoCancela.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Cancel and accept return to the grid unless a listener cancels the event, in
					// which case the edit tab stays open.
					if(!notifyJAMGridEditableEvents(JAMGridEditablePressedEvent.EVENT_CANCELAR, false)) 	
					  setTabs(TAB_GRILLA);
				}
			});
		}
		return btoCancela;
	}

	/**
	 * This method initializes btoAcepta	
	 * 	
	 * @return JAMButtonAceptar	
	 */
	private JAMButtonAceptar getBtoAcepta() {
		if (btoAcepta == null) {
			btoAcepta = new JAMButtonAceptar();
			btoAcepta.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(!notifyJAMGridEditableEvents(JAMGridEditablePressedEvent.EVENT_ACEPTAR, false)) 									  
					  setTabs(TAB_GRILLA);
				}
			});
		}
		return btoAcepta;
	}
	
	/**
	 * Returns the grid built during construction; it is never null after a constructor.
	 */
	public JAMGrid getJAMGrid() {
		return grdDetalles;
	}
	
	public void DeleteCurrentLine() throws Exception {
		grdDetalles.DeleteCurrentLine();
	}
	
	/**
	 * Renames the first tab, the grid, only.
	 */
	public void setTitleGrilla(String argString) {
		tabMain.setTitleAt(TAB_GRILLA, argString);
	}
	
	private JPanel getPnlTotal() {
		if (pnlTotal == null) {
			pnlTotal = new JPanel();
			pnlTotal.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTotal.setPreferredSize(new java.awt.Dimension(210,21));
			pnlTotal.add(getLblTotal(), java.awt.BorderLayout.WEST);
			pnlTotal.add(getTxtTotal(), java.awt.BorderLayout.CENTER);
		}
		return pnlTotal;
	}

	/**
	 * This method initializes lblTotal	
	 * 	
	 * @return JAMLabel	
	 */
	private JAMLabel getLblTotal() {
		if (lblTotal == null) {
			lblTotal = new JAMLabel(java.awt.Font.BOLD);
			lblTotal.setPreferredSize(new java.awt.Dimension(110,21));
			lblTotal.setIconInput(1);
			lblTotal.setText("Total :");
		}
		return lblTotal;
	}

	/**
	 * This method initializes txtTotal	
	 * 	
	 * @return JAMInputNumber	
	 */
	private JAMInputNumber getTxtTotal() {
		if (txtTotal == null) {
			txtTotal = new JAMInputNumber(12, JAMInputNumber.JAMDBL);
			txtTotal.setEditable(false);
		}
		return txtTotal;
	}
		
	/**
	 * Walks a component tree. Labels and grids are skipped, the listed input types are reset via
	 * setClear, and nested JPanels are searched recursively. Any other container, such as a
	 * JScrollPane around an input, is not entered.
	 */
	private void getExploraContenedor(JComponent objContenedor) {
		for (int i = 0;i < objContenedor.getComponentCount(); i++) {
			if( (objContenedor.getComponent(i) instanceof JAMLabel)        || 
				(objContenedor.getComponent(i) instanceof JAMInputNumber)  ||
				(objContenedor.getComponent(i) instanceof JAMInputText)    || 
				(objContenedor.getComponent(i) instanceof JAMAreaTexto)    || 
				(objContenedor.getComponent(i) instanceof JAMCombo)        || 
				(objContenedor.getComponent(i) instanceof JAMComboTree)    ||
				(objContenedor.getComponent(i) instanceof JAMGrid)         ||
				(objContenedor.getComponent(i) instanceof JDateChooser)    ||
				(objContenedor.getComponent(i) instanceof JCheckBox) ) {
				if( (objContenedor.getComponent(i) instanceof JAMLabel)      ||
					(objContenedor.getComponent(i) instanceof JAMGrid)    
					 ) {
					// no hace nada
				}
				else {
					setClear(objContenedor.getComponent(i));
				}
			}
			else if(objContenedor.getComponent(i) instanceof JPanel) {
				getExploraContenedor((JComponent)objContenedor.getComponent(i));
			}
		}
		// An input passed in directly from clearGets is cleared itself, with or without children;
		// setClear leaves any other component as it is.
		setClear(objContenedor);
	}
	
	/**
	 * Resets one input by type; any other object is ignored. Failures from the number, combo and
	 * combo-tree resets are swallowed, so a field that cannot be reset keeps its value.
	 */
	private void setClear(Object objComponent) {
		if(objComponent instanceof JAMInputNumber) {
			try {
				JAMInputNumber objNum = (JAMInputNumber)objComponent; 
				// Integer kinds take 0, and double and float kinds take 0.0 at the field's own
				// decimals; any other kind is left unchanged.
				if(objNum.getTipo() == JAMInputNumber.JAMINT || objNum.getTipo() == JAMInputNumber.JAMLNG)
				    objNum.setNumber(0);
				else if(objNum.getTipo() == JAMInputNumber.JAMDBL || objNum.getTipo() == JAMInputNumber.JAMFLT)
				  objNum.setNumber(0.0, objNum.getDecimal());
			}
			catch(Exception err) {
			}
		}
		else if(objComponent instanceof JAMInputText)  {
			((JAMInputText)objComponent).setText("");
		}
		else if(objComponent instanceof JAMAreaTexto) {
			((JAMAreaTexto)objComponent).setText("");
		}
		else if(objComponent instanceof JAMCombo) {
			try {
			   ((JAMCombo)objComponent).positionAt(-1);
			}
			catch(Exception err) {
			}
		}
		else if(objComponent instanceof JAMComboTree) {
			try {
				((JAMComboTree)objComponent).positionById(-1);
			}
			catch(Exception err) {
			}
		}
		else if(objComponent instanceof JCheckBox) {
			((JCheckBox)objComponent).setSelected(false);
		}
		else if(objComponent instanceof JDateChooser) {
			((JDateChooser)objComponent).setDate(JAMLibKernel.getFecha());
			((JDateChooser)objComponent).setDate(null);
		}
			
	}
	
	/**
	 * Clears every input under the container without changing tabs. pnlContenedor must be set, and
	 * each of its direct children must be a JComponent, or the cast fails.
	 */
	public void clearGetsonly() {
		for (int i = 0;i < pnlContenedor.getComponentCount(); i++) {
		   getExploraContenedor((JComponent)pnlContenedor.getComponent(i));
		}
	}
	
	/**
	 * Does the same clearing as clearGetsonly, then shows the grid tab, re-enables the new-row
	 * button and disables the edit tab.
	 */
	public void clearGets() {
		for (int i = 0;i < pnlContenedor.getComponentCount(); i++) {
		   getExploraContenedor((JComponent)pnlContenedor.getComponent(i));
		}
		setTabs(TAB_GRILLA);
	}
	
	/**
	 * Loads a rowset: clears the inputs and returns to the grid, wraps the rowset in a
	 * JAMSortedView and hides every column. The total is refreshed when a summed column is set.
	 */
	public void StartUp(JAMRowSet argRowSet, boolean logdelete) {
		clearGets();
		grdDetalles.setAllowDelete(logdelete);
		grdDetalles.setSortedView(new JAMSortedView(argRowSet));
		grdDetalles.setAllColumnsVisible(false); 
		if(logEnabledSuma)
		  setSumaColumna();
	}
	
	/**
	 * Variant that passes a table name to JAMSortedView and always allows deletion.
	 */
	public void StartUp(JAMRowSet argRowSet, String argTablaWrite) {
		clearGets();
		grdDetalles.setAllowDelete(true);
		grdDetalles.setSortedView(new JAMSortedView(argRowSet, argTablaWrite));
		grdDetalles.setAllColumnsVisible(false);
		if(logEnabledSuma)
		  setSumaColumna();
	}	

	/**
	 * Same as the previous overload, but deletion is chosen by logdelete.
	 */
	public void StartUp(JAMRowSet argRowSet, String argTablaWrite, boolean logdelete) {
		clearGets();
		grdDetalles.setAllowDelete(logdelete);
		grdDetalles.setSortedView(new JAMSortedView(argRowSet, argTablaWrite));
		grdDetalles.setAllColumnsVisible(false);
		if(logEnabledSuma)
		  setSumaColumna();
	}
	public void setAllowDelete(boolean argModo) {
		grdDetalles.setAllowDelete(argModo);
	}
	
	/**
	 * Switches tabs and keeps the buttons in step. The grid tab enables new-row (and
	 * cancel-details when logCancelarDetalle is set); the edit tab disables them and disables the
	 * grid tab, so the grid cannot be reached by clicking its tab while editing. Any other index
	 * does nothing.
	 */
	private void setTabs(int argIndex) {
		if(argIndex==TAB_GRILLA) {
			tabMain.setSelectedIndex(TAB_GRILLA);
			tabMain.setEnabledAt(TAB_GRILLA, true);
			tabMain.setEnabledAt(TAB_EDITA, false);
			btoAltaDetalles.setEnabled(true);
			if(logCancelarDetalle)
			  btoCancelaDetalles.setEnabled(true);
		}
		else if(argIndex==TAB_EDITA) {
			tabMain.setSelectedIndex(TAB_EDITA);
			tabMain.setEnabledAt(TAB_GRILLA, false);
			tabMain.setEnabledAt(TAB_EDITA, true);
			btoAltaDetalles.setEnabled(false);
			if(logCancelarDetalle)
			  btoCancelaDetalles.setEnabled(false);
		}
	}
	
	public void setVisibleBtoAltaDetalle(boolean argValor) {
		btoAltaDetalles.setVisible(argValor);
	}

	public void setVisibleBtoAcepta(boolean argValor) {
		btoAcepta.setVisible(argValor);
	}
	
	public JAMRowSet getRowSetWrite() {
		return this.getJAMGrid().getRowSetWrite();
	}

	public JAMRowSet getRowSetWrite(String argCampo) {
		return this.getJAMGrid().getRowSetWrite(argCampo);
	}
	
	/**
	 * Toggles accept and cancel in the edit tab; the new-row button is not touched.
	 */
	public void setEnabledButtonsEdit(boolean logFlag) {
		btoAcepta.setEnabled(logFlag);
		btoCancela.setEnabled(logFlag);
	}

	
	/**
	 * Dispatches one event to every listener and returns whether it ended cancelled. The same
	 * event object is reused for all listeners, so a cancel set by one listener is still set when
	 * the next runs unless that listener clears it. The result is the flag after the last
	 * listener. With no listeners the loop never runs: argCancela is returned unchanged, logAlta
	 * is not updated and the form's buttons are not touched.
	 */
	protected boolean notifyJAMGridEditableEvents(int argTipoEvento, boolean argCancela) { 
		JAMGridEditablePressedEvent e = new JAMGridEditablePressedEvent(this);
		Vector<JAMGridEditablePressedListener> l;
		// The list is copied under the lock, so a listener that adds or removes listeners during
		// dispatch does not disturb this loop.
		synchronized(this) {
			l = (Vector<JAMGridEditablePressedListener>) listeners.clone();
		}
		for (int i = 0; i < l.size(); i++) {
			e.setThis(objThis);
			e.setTipoEvent(argTipoEvento);
			e.setName(strName);
			if(objThis!=null) {
				// Entering the edit tab (new or modify) disables the host form's buttons 6 and 7;
				// every other event re-enables them.
				if(argTipoEvento==JAMGridEditablePressedEvent.EVENT_NEW) {
					objThis.setButtonEnabled(6, false);
					objThis.setButtonEnabled(7, false);
				    logAlta = true;	
				}
				else if(argTipoEvento==JAMGridEditablePressedEvent.EVENT_MODI) {
					objThis.setButtonEnabled(6, false);
					objThis.setButtonEnabled(7, false);
					logAlta = false;
				}
				else {
					objThis.setButtonEnabled(6, true);
					objThis.setButtonEnabled(7, true);
					// on accept (2) the alta flag is kept for the listener
					if(argTipoEvento!=JAMGridEditablePressedEvent.EVENT_ACEPTAR)
					  logAlta = false;  
				}
			}
			else {
				// Without a host form only logAlta is updated, following the same rules as above.
				if(argTipoEvento==JAMGridEditablePressedEvent.EVENT_NEW)
				  logAlta = true;
				else if(argTipoEvento==JAMGridEditablePressedEvent.EVENT_MODI)
				  logAlta = false;
			    else if(argTipoEvento!=JAMGridEditablePressedEvent.EVENT_ACEPTAR)
				  logAlta = false;  
			}
			// Example: new sets alta to true, a following accept keeps it true for that accept's
			// listeners, and the next cancel or modify sets it to false.
			e.setAlta(logAlta);	
			l.elementAt(i).eventJAMGridEditable(e);
			argCancela = e.getCancela();
			// The total is recomputed after each listener that did not cancel, so with two
			// listeners it may be recomputed twice.
			if(logEnabledSuma) 
			  if(!argCancela)
			    setSumaColumna();
		}
		return argCancela;
	}
	
	/**
	 * Synchronized so it cannot interleave with the copy taken in notifyJAMGridEditableEvents.
	 */
	public synchronized void addJAMGridEditableListener(JAMGridEditablePressedListener mcl) { 
		listeners.addElement(mcl); 
	}
	
	public synchronized void removeJAMGridEditableListener(JAMGridEditablePressedListener mcl) { 
        listeners.removeElement(mcl); 
	}
	
	/**
	 * Runs the same steps as pressing new, accept or cancel, including the tab change when no
	 * listener cancels. Any other event code, such as modify or delete, is ignored.
	 */
	public void setEmulaEventos(int argEvento) { 
		switch(argEvento) { 
           case JAMGridEditablePressedEvent.EVENT_NEW:
        	  if(!notifyJAMGridEditableEvents(JAMGridEditablePressedEvent.EVENT_NEW, false))
    		    setTabs(TAB_EDITA);  
              break;
           case JAMGridEditablePressedEvent.EVENT_ACEPTAR:
        	  if(!notifyJAMGridEditableEvents(JAMGridEditablePressedEvent.EVENT_ACEPTAR, false))
        		  setTabs(TAB_GRILLA);  
              break;
           case JAMGridEditablePressedEvent.EVENT_CANCELAR:
        	  if(!notifyJAMGridEditableEvents(JAMGridEditablePressedEvent.EVENT_CANCELAR, false))
        		  setTabs(TAB_GRILLA);  
              break;
           default:
              break;
        }
	} 
	
	/**
	 * Also enables or disables the new-row and accept buttons; cancel stays as it was.
	 */
	public void setEnabledEditable(boolean logValor) {
		logEnabledEditable = logValor;
		btoAltaDetalles.setEnabled(logValor);
		btoAcepta.setEnabled(logValor);
	}
	
	public boolean getEnabledEditable() {
		return logEnabledEditable;
	}
	
	/**
	 * Shows the second total and fills it once from the grid. Unlike setSumaColumna(label, field),
	 * it is not refreshed after later events or StartUp.
	 */
	public void setSumaColumnaGrilla(String argLabel, String argCampo){
		pnlTotalXGrilla.setVisible(true);
		lblTotalXGrilla.setText(argLabel);
		grdDetalles.getSumaColumna(argCampo, txtTotalXGrilla);
	}
	
	/**
	 * Turns on the automatic total for argCampo: the value is reset to 0.00 and recomputed at
	 * once. Labels longer than 7 characters widen the panel and label by the length plus 50
	 * pixels; a 10-character label, for example, gives a 270 by 21 panel and a 170 by 21 label. An
	 * 8-character label already jumps the panel from 210 to 268.
	 */
	public void setSumaColumna(String argLabel, String argCampo) {
		logEnabledSuma = true;
		strCampoSuma = argCampo;
		lblTotal.setText(argLabel);
		pnlTotal.setVisible(true);
		txtTotal.setNumber(0.0, 2);
		setSumaColumna();
		if(argLabel.length()>7) {
			pnlTotal.setPreferredSize(new Dimension(210 + (argLabel.length()+50),21));
			lblTotal.setPreferredSize(new Dimension(110 + (argLabel.length()+50),21));
		}
	}
	
	/**
	 * Registers an extra field that receives argValorInicial plus the total. It is first written
	 * at the next recompute; for example, an initial value of 100 and a column total of 25.5 give
	 * 125.5.
	 */
	public void setSumaColumna(JAMInputNumber objComponent, double argValorInicial) {
		objSumas = objComponent;
		dblValorInicial = argValorInicial;
	}
	
	/**
	 * Returns the last computed total, not a fresh sum.
	 */
	public double getSumaColumna() {
		return txtTotal.getNumber();
	} 

	public double getSumaColumnaGrilla() {
		return txtTotalXGrilla.getNumber();
	}
	
	/**
	 * Recomputes the summed column into txtTotal while keeping the grid's current row: it reads
	 * that row's id, sums, then finds the id again. When the grid is empty, the id is 0 or reading
	 * it fails, idPos stays 0 and the position is not restored. Any error is printed rather than
	 * thrown.
	 */
	private void setSumaColumna(){	 
		try {
		  JAMRowSet rstTmp = grdDetalles.getRowset();
		  int idPos = 0;
		  if(grdDetalles.getRowCountReal()!=0) {
			  try {
				  idPos = rstTmp.getInt(rstTmp.getidFieldName());
			  }catch(Exception err) {
			  }
		  }
		  grdDetalles.getSumaColumna(strCampoSuma, txtTotal);
		  // restore the position the sum moved away from
		  if(idPos!=0) {
			  grdDetalles.getRowset().find(rstTmp.getidFieldName(), idPos);
		  }
		  // dblValorInicial is added afresh on each recompute, not accumulated.
		  if(objSumas!=null) 
			objSumas.setNumber(dblValorInicial + txtTotal.getNumber().doubleValue());
	    } catch (SQLException e) {
		  e.printStackTrace();
	    } catch (Exception e) {
		  e.printStackTrace();
	    }
	}

	/**
	 * This method initializes pnlTotalGrilla	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlTotalGrilla() {
		if (pnlTotalGrilla == null) {
			pnlTotalGrilla = new JPanel();
			pnlTotalGrilla.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTotalGrilla.add(getPnlTotalXGrilla(), java.awt.BorderLayout.WEST);
			pnlTotalGrilla.add(getBtoCancelaDetalles(), java.awt.BorderLayout.EAST);
		}
		return pnlTotalGrilla;
	}

	/**
	 * This method initializes pnlTotalXGrilla	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlTotalXGrilla() {
		if (pnlTotalXGrilla == null) {
			pnlTotalXGrilla = new JPanel();
			pnlTotalXGrilla.setLayout(JAMUtil.JAMBorderLayout(5, 5));
			pnlTotalXGrilla.setPreferredSize(new java.awt.Dimension(210,21));
			pnlTotalXGrilla.add(getLblTotalXGrilla(), java.awt.BorderLayout.WEST);
			pnlTotalXGrilla.add(getTxtTotalXGrilla(), java.awt.BorderLayout.CENTER);
		}
		return pnlTotalXGrilla;
	}

	/**
	 * This method initializes lblTotalXGrilla	
	 * 	
	 * @return JAMLabel	
	 */
	private JAMLabel getLblTotalXGrilla() {
		if (lblTotalXGrilla == null) {
			lblTotalXGrilla = new JAMLabel(java.awt.Font.BOLD);
			lblTotalXGrilla.setPreferredSize(new java.awt.Dimension(110,21));
			lblTotalXGrilla.setIconInput(1);
			lblTotalXGrilla.setText("Total :");
		}
		return lblTotalXGrilla;
	}

	/**
	 * This method initializes txtTotalXGrilla	
	 * 	
	 * @return JAMInputNumber	
	 */
	private JAMInputNumber getTxtTotalXGrilla() {
		if (txtTotalXGrilla == null) {
			txtTotalXGrilla = new JAMInputNumber(12, JAMInputNumber.JAMDBL);
			txtTotalXGrilla.setEditable(false);
		}
		return txtTotalXGrilla;
	}
	/**
	 * This method initializes btoCancelaDetalles	
	 * 	
	 * @return JAMButtonCancelar	
	 */
	private JAMButtonCancelar getBtoCancelaDetalles() {
		if (btoCancelaDetalles == null) {
			btoCancelaDetalles = new JAMButtonCancelar();
			btoCancelaDetalles.setPreferredSize(new java.awt.Dimension(120,21));
			// Visibility is fixed here from logCancelarDetalle, which is why the constructors set
			// that flag before calling initialize.
			btoCancelaDetalles.setVisible(logCancelarDetalle);
			btoCancelaDetalles.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Cancel details only notifies listeners; the tabs do not change, whatever the
					// event returns.
					notifyJAMGridEditableEvents(JAMGridEditablePressedEvent.EVENT_CANCELAR_DETALLES, false);
				}
			});
		}
		return btoCancelaDetalles;
	}
	
	/**
	 * The text is set before the icon is loaded from the library's image folder, so if loading
	 * fails the new text stays and the error is ignored.
	 */
	public void setIconButtonCancelar(String argImagen, String argTitulo) {
		try {
			btoCancelaDetalles.setText(argTitulo);
			btoCancelaDetalles.setIcon(new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/"+argImagen)));
		}
		catch(Exception err) {
		}
	}
	
	
}
