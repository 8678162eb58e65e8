/*
 * Builds a modal search dialog from the filter definition rows of the JAMPrinterGrd it receives,
 * and turns the user's choices into SQL condition text with an optional order by list.
 * Construction first counts the usable rows. getPnlWhere then walks those rows by SOCSYST16_ORDEN
 * and leaves the row set cursor on each row while the per-line getters read its columns, so those
 * getters depend on that call order. Each line holds a description, an operator combo, one value
 * control chosen from the row's value and control types, and a connector combo, all kept in
 * parallel arrays indexed by line. Accept validates the operator and connector counts, assembles
 * cWhereSql, sets flgAceptar and disposes; once the modal dialog returns, callers read both
 * through the two public getters.
 */
package mx.com.dorlavio.jamcomponents.printer;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAceptar;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonCancelar;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboTree;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMHierarchicalView;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMPrinterWhere extends JDialog {
    /**
     * Id that validaWhere, the accept handler and the combo listeners compare against getId()
     * results to treat a combo or tree as having no item chosen.
     */
    private static int CBO_BLANK = -1;
	private JScrollPane     	    scrWhere = null;
	/**
	 * Supplies rstDetWhere (the filter rows), vctParametrosFilto (preset values) and the expert
	 * flag; with the no-argument constructor it stays null, so every read of it throws and is
	 * swallowed.
	 */
	private JAMPrinterGrd    	    objPrinterGrd = null;
	private JPanel           	    pnlWhere = null;
	private JPanel          	    pnlPie = null;
	private JPanel          	    pnlOrder = null;
	private JButton           	    btoSelecc = null;
	private JButton           	    btoRetorna = null;
	private JAMButtonAceptar  	    btoAceptar = null;
	private JAMButtonCancelar 	    btoCancelar = null;
	/* Datos del grido */
	private JPanel     []  		    pnlLinea    = null;
	private JComboBox  []  		    cboOperador = null;
	private JComboBox  []  		    cboCondicion= null;
	private JComboBox             cboOrdDescri = null;
	private JComboBox             cboOrdSelec = null;
	
	
	private JTextField []  		    txtDescripcion = null;
	/**
	 * Quoted column name per line, e.g. NOMBRE becomes "NOMBRE"; it starts that line's fragment of
	 * the condition text.
	 */
	private String []   		    cCampoWhere = null; //Datos del Where
	/**
	 * Field names parallel to cboOrdDescri item by item; index 0 holds "" to match the blank combo
	 * entry, so the move buttons must change both at the same index.
	 */
	private Vector					cOrderDescri = new Vector();
	/**
	 * Field names parallel to cboOrdSelec, read in this order to build the order by list.
	 */
	private Vector 					cOrderSelec = new Vector();
	private JTextField []  		    txtValor = null;
	/**
	 * Per line, [0] is the trimmed value type from SOCSYST16_TIPO and [1] the trimmed control type
	 * from SOCSYST16_FL_TIPO; they decide which value control is built and how its value is
	 * written.
	 */
	private String [][] 		    cValorCampo = null;
	private JAMInputNumber [] 	    numValor = null;
	private JComboBox  [] 		    logValor = null;
	private JAMCombo   [] 		    cboValor = null;
	private JAMComboTree []		    cboTreeValor    = null;
	private JDateChooser [] 		datValor = null;
	
	/**
	 * Set first by the count in initialize, which sizes every per-line array, then reset to the
	 * number of lines getPnlWhere actually built.
	 */
	private int                     intCantidadLineas   = 0;
	/**
	 * Total rows in rstDetWhere; the loops search SOCSYST16_ORDEN values 1 up to this number.
	 */
	private int                     intCantidadLineasOLD = 0;
	/**
	 * Origin for the absolute placement of the line, order and footer panels inside the
	 * null-layout pnlWhere.
	 */
	private int                     intX                = 5;
	private int                     intY                = 5;
	/**
	 * Matches the fixed part of a line, 300 description + 45 operator + 55 connector; a value
	 * control's width is added to it when a line is widened.
	 */
	private int                     nWidthDefault       = 400;
	private boolean                 flgAceptar          = false;
	/**
	 * Stays null until the accept handler completes.
	 */
	private String                  cWhereSql           = null;

	/**
	 * Leaves objPrinterGrd null, so initialize counts no lines and the dialog shows only the order
	 * and button panels.
	 */
	public JAMPrinterWhere() {
		super();
		initialize();
		start();
	}

	/**
	 * @param argPrinterGrd
	 */
	public JAMPrinterWhere(JAMPrinterGrd argPrinterGrd) {
		// Must be set before initialize, because counting and every line getter read its
		// rstDetWhere.
		objPrinterGrd = argPrinterGrd;
		initialize();
		start();
	}
    
    /**
     * True only after the accept handler has built cWhereSql; Cancel and the window close button
     * set it back to false.
     */
    public boolean getButtonAceptar()
    {
    	return flgAceptar;
    }
    /**
     * Condition text followed by any order by clause, e.g. "NOMBRE" = 'ANA' order by "FECHA".
     */
    public String getWhereSql()
    {
    	return cWhereSql;
    }
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setTitle("Busqueda Dinamica"); // Setting the title
		// Set before the panels are built, so their getWidth() calls see 776.
		this.setSize(776, 252);
		try
		{
			int nIndReal = 0;
			intCantidadLineasOLD = (int) objPrinterGrd.rstDetWhere.getRowcount();
			for (int i = 0; i < intCantidadLineasOLD; i++)
			{
				try
				{
					// Each pass rewinds and searches by SOCSYST16_ORDEN, so rows are visited in
					// that order whatever their physical order; pass 0 looks for order 1.
					objPrinterGrd.rstDetWhere.beforeFirst();
					objPrinterGrd.rstDetWhere.find("SOCSYST16_ORDEN", i+1);
					String tmpTipoVar = objPrinterGrd.rstDetWhere.getString("SOCSYST16_TIPO").trim();
					String tmpTipoCtl = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_TIPO").trim();
					// A row is dropped only when both its value type and its control type are x;
					// any other combination becomes a line.
					if (! (tmpTipoVar.equalsIgnoreCase("x") && tmpTipoCtl.equalsIgnoreCase("x")) )
					{
						nIndReal++;
					}
				}
				catch (Exception e)
				{
				}
			}
			// A row whose reads throw is not counted; getPnlWhere applies the same test when it
			// builds the lines.
			intCantidadLineas = nIndReal;
		}
		catch (Exception e)
		{
			// If the row count itself cannot be read, both counts stay 0 and no lines are built.
			;
		}
			
		// Building the scroll pane builds every panel and control, so all the setup above must
		// already be done.
		this.setContentPane(getScrWhere());
		this.setResizable(false);
		// Being modal, setVisible blocks the caller until dispose, after which the caller can read
		// the getters.
		this.setModal(true);	
		// Centers on the application desktop, e.g. a 1024-wide desktop gives x = (1024 - 776) / 2
		// = 124.
		int newx = (JAMLibKernel.ParamJAMDesktop.getBounds().width - this.getWidth()) / 2;
		int newy = (JAMLibKernel.ParamJAMDesktop.getBounds().height - this.getHeight()) / 2;
		this.setLocation(newx, newy);
		
		// Closing the window counts as a cancel.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) 
			{ 
				flgAceptar = false; 
			}
		});
	}

	private void start() 
	{
	}

	/**
	 * This method initializes scrWhere
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getScrWhere() {
		if (scrWhere == null) {
			scrWhere = new JScrollPane();
			scrWhere.setViewportView(getPnlWhere());
		}
		return scrWhere;
	}

	/**
	 * This method initializes pnlWhere
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlWhere() {
		if (pnlWhere == null) {
			pnlWhere = new JPanel();
			// With a null layout every child gets explicit bounds, so the preferred size must be
			// set by hand for the scroll pane to know how far to scroll.
			pnlWhere.setLayout(null);
			// Provisional size using the dialog width of 776; it is replaced once the lines are
			// built.
			pnlWhere.setPreferredSize(new Dimension(getWidth(), 1000));
			
			
			/* Definir areas de los componentes que se usaran */
			cValorCampo = new String	 [intCantidadLineas][2]; // Tipo de dato, Tipo de control
			cCampoWhere = new String	 [intCantidadLineas];
			// All per-line arrays share the line index; the value arrays are sparse, and only the
			// slot of the control a line uses gets filled.
			pnlLinea    = new JPanel   	 [intCantidadLineas];
			cboOperador = new JComboBox  [intCantidadLineas];
			cboCondicion= new JComboBox  [intCantidadLineas];
			logValor    = new JComboBox  [intCantidadLineas];
			txtValor    = new JTextField [intCantidadLineas];
			numValor    = new JAMInputNumber  [intCantidadLineas];
			datValor    = new JDateChooser    [intCantidadLineas];
			cboValor    = new JAMCombo	 [intCantidadLineas];
			cboTreeValor= new JAMComboTree [intCantidadLineas];
			txtDescripcion = new JTextField [intCantidadLineas];
			int nIndReal = 0;
			for (int i = 0; i < this.intCantidadLineasOLD; i++)
			{
				try
				{
					// getPnlLinea and the getters it calls read this row through the current
					// cursor, so the find must come before them.
					objPrinterGrd.rstDetWhere.beforeFirst();		
					objPrinterGrd.rstDetWhere.find("SOCSYST16_ORDEN", i+1);
					String tmpTipoVar = objPrinterGrd.rstDetWhere.getString("SOCSYST16_TIPO").trim();
					String tmpTipoCtl = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_TIPO").trim();
					if (! (tmpTipoVar.equalsIgnoreCase("x") && tmpTipoCtl.equalsIgnoreCase("x")) )
					{
						// Stored before getPnlLinea, which chooses the controls from these two
						// types.
						cValorCampo[nIndReal][0] = tmpTipoVar;
						cValorCampo[nIndReal][1] = tmpTipoCtl;
						pnlWhere.add(getPnlLinea(nIndReal), null);
						nIndReal++;
					}
				}
				catch (Exception e)
				{
				}
			}
			
			intCantidadLineas = nIndReal;
			// Widest line panel, measured after the value getters have widened the lines, becomes
			// the scrollable width.
			int nMasLargo = 0;
			for (int i = 0; i < intCantidadLineas; i++)
			{
				if (pnlLinea[i].getWidth() > nMasLargo)
				{
					nMasLargo = pnlLinea[i].getWidth();
				}
			}
			// Added after the line loop because getCboOrdDescri scans rstDetWhere with next(),
			// moving the cursor the line getters depend on; the order panel also has to exist
			// before the footer, which is placed under it.
			pnlWhere.add(getPnlOrder());
			pnlWhere.add(getPnlPie());
			// E.g. three lines at y 5, 31 and 57 put the order panel at 83, so the height is 83 +
			// 26 + 40 = 149, which leaves room for the 30-high footer.
			pnlWhere.setPreferredSize(new Dimension(nMasLargo, pnlOrder.getY() + pnlOrder.getHeight() + 40));
		}
		return pnlWhere;
	}

	/**
	 * This method initializes pnlLinea
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlLinea(int argIndex) {
		if (pnlLinea[argIndex] == null) {
			// Usaremos un FlowLayout
			java.awt.FlowLayout flowLayout = new java.awt.FlowLayout();
			flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
			flowLayout.setVgap(3);
			flowLayout.setHgap(3);
			
			// Capturemos las caracteristicas del campo
			pnlLinea[argIndex] = new JPanel();
			pnlLinea[argIndex].setLayout(flowLayout);
			// The index is stored as the name here and on each control, so listeners can find
			// their line.
			pnlLinea[argIndex].setName((new Integer(argIndex)).toString());
			if (argIndex == 0)
			{
				// pnlWhere has not been laid out yet, so its width is 0 here; the value getters
				// then widen the line to fit.
				pnlLinea[argIndex].setBounds(new Rectangle(intX, intY, pnlWhere.getWidth(), 26));
			}
			else
			{
				int tmpY = pnlLinea[argIndex-1].getY() + pnlLinea[argIndex-1].getHeight();
				pnlLinea[argIndex].setBounds(new Rectangle(intX, tmpY, pnlWhere.getWidth(), 26));
			}
			

			// Adicionar componentes
			// Deschipcion del Campo
			pnlLinea[argIndex].add(getTxtDescripcion(argIndex), null);
			/* Operador (>, <, =, LIKE) */
			pnlLinea[argIndex].add(getCboOperador(argIndex), null);
			// Valor
			if (cValorCampo[argIndex][1].equalsIgnoreCase("c")) // Full Combo
			{
				// Control type c, like t and l below, takes precedence over the value type.
				pnlLinea[argIndex].add(getCboValor(argIndex), null);
			}
			else if (cValorCampo[argIndex][1].equalsIgnoreCase("t")) // Full TreeCombo
			{
				pnlLinea[argIndex].add(getCboTreeValor(argIndex), null);
			}
			else if (cValorCampo[argIndex][1].equalsIgnoreCase("l")) // Full Logico
			{
				pnlLinea[argIndex].add(getLogValor(argIndex), null);
			}
			else
			{
				// Otherwise the value type chooses the control: s text, i and d number, e date;
				// any other type gets no value control.
				if (cValorCampo[argIndex][0].equalsIgnoreCase("s")) 	// Alfanumerico
				{
					pnlLinea[argIndex].add(getTxtValor(argIndex), null);
				}
				else if (cValorCampo[argIndex][0].equalsIgnoreCase("i"))	// Numerico
				{
					pnlLinea[argIndex].add(getNumValor(argIndex), null);
				}
				else if (cValorCampo[argIndex][0].equalsIgnoreCase("e"))	// Fecha Caledario
				{
					pnlLinea[argIndex].add(getDatValor(argIndex), null);
				}
				else if (cValorCampo[argIndex][0].equalsIgnoreCase("d"))	// Numerico decimal
				{
					pnlLinea[argIndex].add(getNumValor(argIndex), null);
				}
			}
			/* Adicionar and - or Rango Cada Linea  */
			pnlLinea[argIndex].add(getCboCondicion(argIndex), null);
		}
		return pnlLinea[argIndex];
	}

	/**
	 * This method initializes pnlOrder
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlOrder()
	{
		if (pnlOrder == null)
		{
			pnlOrder = new JPanel();
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(java.awt.FlowLayout.LEFT);
			flowLayout.setVgap(3);
			flowLayout.setHgap(3);
			int tmpY = intY;
			// With no lines the order panel starts at intY; otherwise it goes right under the last
			// line.
			if (pnlLinea.length > 0)
			{
				tmpY = pnlLinea[pnlLinea.length - 1].getY() + pnlLinea[pnlLinea.length - 1].getHeight();
			}
			pnlOrder = new JPanel();
			pnlOrder.setLayout(flowLayout);
			pnlOrder.setBounds(new Rectangle(intX, tmpY, this.getWidth(), 26));
			pnlOrder.add(getCboOrdDescri(), null);
			pnlOrder.add(getBtoSelecc(), null);
			pnlOrder.add(getBtoRetorna(), null);
			pnlOrder.add(getCboOrdSelec(), null);
		}
		return pnlOrder;
	}

	/**
	 * This method initializes cboOrdDescri
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCboOrdDescri() {
		if (cboOrdDescri == null) {
			cboOrdDescri = new JComboBox();
			cboOrdDescri.setPreferredSize(new Dimension(300, 20));
			
			// Blank entry at index 0, matched by the "" added to cOrderDescri just below.
			cboOrdDescri.addItem(JAMUtil.JAMAddCombos(""));
			
			try
			{
				cOrderDescri.add("");
				objPrinterGrd.rstDetWhere.beforeFirst();
				while (objPrinterGrd.rstDetWhere.next())
				{
					// Only rows with SOCSYST16_ORDER = 1 are offered for sorting; the combo shows
					// their description and cOrderDescri keeps their field name at the same index.
					if (objPrinterGrd.rstDetWhere.getInt("SOCSYST16_ORDER") == 1)
					{
						cboOrdDescri.addItem(JAMUtil.JAMAddCombos(objPrinterGrd.rstDetWhere.getString("SOCSYST16_DESCRI")));
						cOrderDescri.add(objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_CAMPO"));
					}
				}
			}
			catch (Exception e)
			{
				// On failure the error text is shown as a combo item, with no matching
				// cOrderDescri entry.
				cboOrdDescri.addItem(JAMUtil.JAMAddCombos("Error al cargar orders : " + e.getLocalizedMessage()));
			}
		}
		return cboOrdDescri;
	}
	/**
	 * This method initializes cboOrdSelec
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCboOrdSelec() {
		if (cboOrdSelec == null) {
			cboOrdSelec = new JComboBox();
			cboOrdSelec.setPreferredSize(new Dimension(300, 20));
		}
		return cboOrdSelec;
	}

	/**
	 * This method initializes btoSelecc
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtoSelecc() {
		if (btoSelecc == null) {
			btoSelecc = new JButton();
			btoSelecc.setPreferredSize(new Dimension(50, 20));
			btoSelecc.setText(">>");
			btoSelecc.setMargin(new Insets(2,2,2,2));
			btoSelecc.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
					// Index 0 is the blank entry and -1 means nothing is selected; both are
					// ignored.
					if (cboOrdDescri.getSelectedIndex() <= 0)
					{
						return;
					}
					String lstDescri = cboOrdDescri.getItemAt(cboOrdDescri.getSelectedIndex()).toString();
					String lstCampos = cOrderDescri.get(cboOrdDescri.getSelectedIndex()).toString();
					cboOrdSelec.addItem(JAMUtil.JAMAddCombos(lstDescri));
					cOrderSelec.add(lstCampos);
					// Removing the same index from the combo and the vector keeps them aligned;
					// e.g. moving index 2 appends it to the selected lists and shifts the later
					// entries down by one.
					int nPuntero = cboOrdDescri.getSelectedIndex();
					cboOrdDescri.removeItemAt(nPuntero);
					cOrderDescri.remove(nPuntero);
				}
			});
		}
		return btoSelecc;
	}

	/**
	 * This method initializes btoRetorna
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtoRetorna() {
		if (btoRetorna == null) {
			btoRetorna = new JButton();
			btoRetorna.setPreferredSize(new Dimension(50, 20));
			btoRetorna.setText("<<");
			btoRetorna.setMargin(new Insets(2,2,2,2));
			
			btoRetorna.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					
					// cboOrdSelec has no blank entry, so any index from 0 up can be moved; the
					// item goes to the end of the available list, not back to its old place.
					if (cboOrdSelec.getSelectedIndex() < 0)
					{
						return;
					}
					String lstDescri = cboOrdSelec.getItemAt(cboOrdSelec.getSelectedIndex()).toString();
					String lstCampos = cOrderSelec.get(cboOrdSelec.getSelectedIndex()).toString();
					
					cboOrdDescri.addItem(JAMUtil.JAMAddCombos(lstDescri));
					cOrderDescri.add(lstCampos);
					int nPuntero = cboOrdSelec.getSelectedIndex();
					cboOrdSelec.removeItemAt(nPuntero);
					cOrderSelec.remove(nPuntero);
				}
			});
		}
		return btoRetorna;
	}

	/**
	 * This method initializes pnlPie
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlPie() {
		if (pnlPie == null) {
			pnlPie = new JPanel();
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(java.awt.FlowLayout.CENTER);
			flowLayout.setVgap(3);
			flowLayout.setHgap(3);
			pnlPie = new JPanel();
			pnlPie.setLayout(flowLayout);
			// Placed directly under the order panel, 30 pixels high.
			pnlPie.setBounds(new Rectangle(intX, pnlOrder.getY() + pnlOrder.getHeight(), this.getWidth(), 30));
			pnlPie.add(getBtoCancelar(), null);
			pnlPie.add(getBtoAceptar(), null);
		}
		return pnlPie;
	}

	/**
	 * This method initializes cboOperador
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCboOperador(int argInd) {
		if (cboOperador[argInd] == null) {
			cboOperador[argInd] = new JComboBox();
			cboOperador[argInd].setPreferredSize(new Dimension(45, 20));
			cboOperador[argInd].setName((new Integer(argInd)).toString());

			// A blank operator marks the line as unused; validaWhere and the accept handler skip
			// such lines.
			cboOperador[argInd].addItem(JAMUtil.JAMAddCombos(""));

			cboOperador[argInd].addItem(JAMUtil.JAMAddCombos("="));
			cboOperador[argInd].addItem(JAMUtil.JAMAddCombos(">="));
			cboOperador[argInd].addItem(JAMUtil.JAMAddCombos("<="));
			cboOperador[argInd].addItem(JAMUtil.JAMAddCombos("<>"));
			cboOperador[argInd].addItem(JAMUtil.JAMAddCombos(">"));
			cboOperador[argInd].addItem(JAMUtil.JAMAddCombos("<"));

			if (cValorCampo[argInd][0].equalsIgnoreCase("s")) // Valida si es Alfanumerico
			{
				// Offered only for string fields; the accept handler turns both into like with ~
				// markers.
				cboOperador[argInd].addItem(JAMUtil.JAMAddCombos("~"));
				cboOperador[argInd].addItem(JAMUtil.JAMAddCombos("~~"));
				
			}
		}
		return cboOperador[argInd];
	}

	/**
	 * This method initializes txtDescripcion
	 *
	 * @return JTextField
	 */
	private JTextField getTxtDescripcion(int argInd)
	{
		if (txtDescripcion[argInd] == null) {
			try
			{
				// getPnlWhere has left the cursor on this line's row.
				txtDescripcion[argInd] = new JTextField();
				txtDescripcion[argInd].setEditable(false);
				txtDescripcion[argInd].setPreferredSize(new Dimension(300, 20));
				txtDescripcion[argInd].setName((new Integer(argInd)).toString());
				// Description and column name come from the current row of rstDetWhere.
				txtDescripcion[argInd].setText(objPrinterGrd.rstDetWhere.getString("SOCSYST16_DESCRI"));
				cCampoWhere[argInd] = ("\"" + objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_CAMPO") + "\"");
			}
			catch (Exception e)
			{
				// The error message appears in the field and is stored in place of the column
				// name.
				txtDescripcion[argInd].setText("Error indice " + argInd + " " + e.getMessage());
				cCampoWhere[argInd] = ("Error indice " + argInd + " " + e.getMessage());
			}
		}
		return txtDescripcion[argInd];
	}

	/**
	 * This method initializes txtValor
	 *
	 * @return JTextField
	 */
	private JTextField getTxtValor(int argInd)
	{
		if (txtValor[argInd] == null) {
			txtValor[argInd] = new JTextField();
			// The 50-pixel default stays if the width column cannot be read.
			txtValor[argInd].setPreferredSize(new Dimension(50, 20));
			txtValor[argInd].setName((new Integer(argInd)).toString());
			
			try
			{
				int nWidthAct   = objPrinterGrd.rstDetWhere.getInt("SOCSYST16_FL_WIDTH");

				txtValor[argInd].setPreferredSize(new Dimension(nWidthAct, 20));
				// Si supero el tamaño del campo descripcion agrandemos el total de la linea
				if ((nWidthAct + nWidthDefault) > pnlLinea[argInd].getWidth())
				{
					// E.g. a width of 120 against a line still 0 wide gives 120 + 400 + 30 = 550.
					pnlLinea[argInd].setBounds(new Rectangle(intX, pnlLinea[argInd].getY(), nWidthAct + nWidthDefault + 30, 26));
				}
			}
			catch (Exception e)
			{
				;
			}
		}
		return txtValor[argInd];
	}

	/**
	 * This method initializes numValor
	 *
	 * @return JAMInputNumber
	 */
	private JAMInputNumber getNumValor(int argInd)
	{
		if (numValor[argInd] == null) {
			// getPnlLinea calls this only for i and d, so i gets an integer input and d a double
			// input.
			if (cValorCampo[argInd][0].equalsIgnoreCase("i"))
			{
				numValor[argInd] = new JAMInputNumber(10, JAMInputNumber.JAMINT);
			}
			else
			{
				numValor[argInd] = new JAMInputNumber(10, JAMInputNumber.JAMDBL);
			}
			numValor[argInd].setName((new Integer(argInd)).toString());
		
			try
			{
				int nWidthAct   = objPrinterGrd.rstDetWhere.getInt("SOCSYST16_FL_WIDTH");

				numValor[argInd].setPreferredSize(new Dimension(nWidthAct, 20));
				// Si supero el tamaño del campo descripcion agrandemos el total de la linea
				if ((nWidthAct + nWidthDefault) > pnlLinea[argInd].getWidth())
				{
					// Same widening rule as the text field.
					pnlLinea[argInd].setBounds(new Rectangle(intX, pnlLinea[argInd].getY(), nWidthAct + nWidthDefault + 30, 26));
				}
			}
			catch (Exception e)
			{
				;
			}
		}
		return numValor[argInd];
	}

	/**
	 * This method initializes cboValor
	 *
	 * @return JAMCombo
	 */
	private JAMCombo getCboValor(int argInd) {
		if (cboValor[argInd] == null) {
			cboValor[argInd] = new JAMCombo();
			cboValor[argInd].setName((new Integer(argInd)).toString());
			// Editable only for string fields.
			if (cValorCampo[argInd][1].equalsIgnoreCase("c") &
				cValorCampo[argInd][0].equalsIgnoreCase("s"))
			{
				cboValor[argInd].setEditable(true);
			}
			else
			{
				cboValor[argInd].setEditable(false);
			}
				
			cboValor[argInd].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					JAMCombo tmpObjPaso = (JAMCombo) e.getSource();
					// The line index comes back from the name set above.
					int nIndice = (new Integer(tmpObjPaso.getName())).intValue();
					
					// Acts only when the line also has a number field; for integer fields it
					// copies the chosen id into it, or 0 when the id is CBO_BLANK.
					if (numValor[nIndice] == null)
					{
						return;
					}
					if (cboValor[nIndice].getId() != CBO_BLANK)
					{
						if (cValorCampo[nIndice][1].equalsIgnoreCase("c") &
							cValorCampo[nIndice][0].equalsIgnoreCase("i"))
						{
							numValor[nIndice].setNumber(cboValor[nIndice].getId());
						}
					}
					else
					{
						if (cValorCampo[nIndice][1].equalsIgnoreCase("c") &
							cValorCampo[nIndice][0].equalsIgnoreCase("i"))
						{
							numValor[nIndice].setNumber(0);
						}
					}
				}
			});
			
			/* Armar Combo */
			try
			{
				String cFieldId       = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_ID");
				String cFieldDescri   = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_DESCRI");
				String cFieldSql      = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_SQL");
				// Buscaremos previamente si es que se debe utilizar el valor ofrecido
				String cId = JAMUtil.JAMFindVector2(objPrinterGrd.vctParametrosFilto, objPrinterGrd.rstDetWhere.getString("SOCSYST16_DESCRI"));
				if (cId != null)
				{
					// E.g. a preset of 7 appends " where " + the SOCSYST16_FL_ID column + " = 7"
					// to the query.
					cFieldSql = cFieldSql + " where " + objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_ID") + " = " + cId;
				}
				int nWidthAct   = objPrinterGrd.rstDetWhere.getInt("SOCSYST16_FL_WIDTH");

				cboValor[argInd].setPreferredSize(new Dimension(nWidthAct, 20));
				// Si supero el tamaño del campo descripcion agrandemos el total de la linea
				if ((nWidthAct + nWidthDefault) > pnlLinea[argInd].getWidth())
				{
					pnlLinea[argInd].setBounds(new Rectangle(intX, pnlLinea[argInd].getY(), nWidthAct + nWidthDefault + 30, 26));

				}
					
				// Runs a single query; the first row set feeds the model, with the SOCSYST16_FL_ID
				// column as the id and SOCSYST16_FL_DESCRI as the shown text.
				JAMRowSet RwCambo[] = JAMClienteDB.getRowSets(new String[]{cFieldSql});
				cboValor[argInd].setModel(new JAMComboView(RwCambo[0], cFieldId, cFieldDescri));
				if (cId != null)
				{
					// With a preset, the combo is moved to that id and locked, and the operator is
					// fixed at index 1, which is =.
					cboValor[argInd].positionAt( (new Integer(cId)).intValue());
					cboValor[argInd].setEnabled(false);
					cboOperador[argInd].setSelectedIndex(1);
					cboOperador[argInd].setEnabled(false);
				}
			}
			catch (Exception e)
			{
				// Any failure in this block is swallowed, so none of the steps after the failing
				// one are applied.
				;
			}
		}
		return cboValor[argInd];
	}

	/**
	 * This method initializes cboTreeValor
	 *
	 * @return JAMComboTree
	 */
	private JAMComboTree getCboTreeValor(int argInd)
	{
		if (cboTreeValor[argInd] == null) {
			cboTreeValor[argInd] = new JAMComboTree();
			cboTreeValor[argInd].setName((new Integer(argInd)).toString());
			if (cValorCampo[argInd][1].equalsIgnoreCase("t") &
				cValorCampo[argInd][0].equalsIgnoreCase("s"))
			{
				cboTreeValor[argInd].setEditable(true);
			}
			else
			{
				cboTreeValor[argInd].setEditable(false);
			}
			// Clicks are caught on the inner tree, so it also gets the line index as its name.
			JTree zxTree = cboTreeValor[argInd].RetornaArbol();
			zxTree.setName((new Integer(argInd)).toString());
			zxTree.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent er) {

					JTree tmpObjPaso = (JTree) er.getSource();
					int nIndice = (new Integer(tmpObjPaso.getName())).intValue();

					// Same rule as the combo listener, except the copy depends only on the value
					// type being i.
					if (numValor[nIndice] == null)
					{
						return;
					}
					if (cboTreeValor[nIndice].getId() != CBO_BLANK)
					{
						if (cValorCampo[nIndice][0].equalsIgnoreCase("i"))
						{
							numValor[nIndice].setNumber(cboTreeValor[nIndice].getId());
						}
					}
					else
					{
						if (cValorCampo[nIndice][0].equalsIgnoreCase("i"))
						{
							numValor[nIndice].setNumber(0);
						}
					}
				}
			});
			
			try
			{
				String cFieldId       = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_ID");
				String cFieldDescri   = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_DESCRI");
				String cFieldPadre    = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_PADRE");
				String cFieldRoot     = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_ROOT");
				String cFieldSql      = objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_SQL");
		
				// Buscaremos previamente si es que se debe utilizar el valor ofrecido
				String cId = JAMUtil.JAMFindVector2(objPrinterGrd.vctParametrosFilto, objPrinterGrd.rstDetWhere.getString("SOCSYST16_DESCRI"));
				if (cId != null)
				{
					cFieldSql = cFieldSql + " where " + objPrinterGrd.rstDetWhere.getString("SOCSYST16_FL_ID") + " = " + cId;
				}
				int nWidthAct   = objPrinterGrd.rstDetWhere.getInt("SOCSYST16_FL_WIDTH");
				cboTreeValor[argInd].setPreferredSize(new Dimension(nWidthAct, 20));
				// Si supero el tamaño del campo descripcion agrandemos el total de la linea
				if ((nWidthAct + nWidthDefault) > pnlLinea[argInd].getWidth())
				{
					pnlLinea[argInd].setBounds(new Rectangle(intX, pnlLinea[argInd].getY(), nWidthAct + nWidthDefault + 30, 26));

				}
		
				JAMRowSet RwTree[] = JAMClienteDB.getRowSets(new String[]{cFieldSql});
				// The hierarchy is built from the root value and from the id, parent and
				// description columns of the query's first row set.
				cboTreeValor[argInd].SetModel(new JAMHierarchicalView(cFieldRoot, cFieldId, cFieldPadre, cFieldDescri, RwTree[0]));
				if (cId != null)
				{
					cboTreeValor[argInd].positionById( (new Integer(cId)).intValue());
					cboTreeValor[argInd].setEnabled(false);
					cboOperador[argInd].setSelectedIndex(1);
					cboOperador[argInd].setEnabled(false);
				}
			}
			catch (Exception e)
			{
				;
			}
		}
		return cboTreeValor[argInd];
	}

	/**
	 * This method initializes datValor
	 *
	 * @return JDateChooser
	 */
	private JDateChooser getDatValor(int argInd) {
		if (datValor[argInd] == null) {
			datValor[argInd] = new JDateChooser();
			
			datValor[argInd].setName((new Integer(argInd)).toString());
			
			try
			{
				// Same width and widening rule as the other value controls.
				int nWidthAct   = objPrinterGrd.rstDetWhere.getInt("SOCSYST16_FL_WIDTH");

				datValor[argInd].setPreferredSize(new Dimension(nWidthAct, 20));
				// Si supero el tamaño del campo descripcion agrandemos el total de la linea
				if ((nWidthAct + nWidthDefault) > pnlLinea[argInd].getWidth())
				{
					pnlLinea[argInd].setBounds(new Rectangle(intX, pnlLinea[argInd].getY(), nWidthAct + nWidthDefault + 30, 26));

				}
			}
			catch (Exception e)
			{
				;
			}
		}
		return datValor[argInd];
	}

	/**
	 * This method initializes logValor
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getLogValor(int argInd) {
		if (logValor[argInd] == null) {
			logValor[argInd] = new JComboBox();
			logValor[argInd].setPreferredSize(new Dimension(45, 20));
			logValor[argInd].setName((new Integer(argInd)).toString());
			// No sits at index 0 and Si at index 1; the accept handler writes the selected index
			// itself as the value, so this order matters.
			logValor[argInd].addItem(JAMUtil.JAMAddCombos("No"));
			logValor[argInd].addItem(JAMUtil.JAMAddCombos("Si"));
			
			try
			{
				// Fixed width, so a line that is still 0 wide grows to 45 + 400 + 30 = 475.
				int nWidthAct   = 45;
				logValor[argInd].setPreferredSize(new Dimension(nWidthAct, 20));
				// Si supero el tamaño del campo descripcion agrandemos el total de la linea
				if ((nWidthAct + nWidthDefault) > pnlLinea[argInd].getWidth())
				{
					pnlLinea[argInd].setBounds(new Rectangle(intX, pnlLinea[argInd].getY(), nWidthAct + nWidthDefault + 30, 26));
				}
			}
			catch (Exception e)
			{
				;
			}
		}
		return logValor[argInd];
	}

	/**
	 * This method initializes cboCondicion
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCboCondicion(int argInd) {
		if (cboCondicion[argInd] == null) {
			cboCondicion[argInd] = new JComboBox();
			cboCondicion[argInd].setPreferredSize(new Dimension(55, 20));
			cboCondicion[argInd].setName((new Integer(argInd)).toString());
			
			/* Condicion del Where */
			
			if (objPrinterGrd.getExperto())
			{
				// The first line may only join or open a group and the last may only close one,
				// while middle lines get every combination; a single line falls into this
				// first-line case.
				if (argInd == 0)
				{
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(""));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("and"));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("or"));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("and("));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("or("));
				}
				else if (argInd == pnlLinea.length - 1)
				{
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(""));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(")"));
				}
				else
				{
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(""));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(")"));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("and"));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("or"));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("and("));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(")and"));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(")and("));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("or("));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(")or"));
					cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(")or("));
				}
			}
			else
			{
				// Outside expert mode only a plain join is offered, with no grouping.
				cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos(""));
				cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("or"));
				cboCondicion[argInd].addItem(JAMUtil.JAMAddCombos("and"));
			}
		}
		return cboCondicion[argInd];
	}

	/**
	 * This method initializes btoAceptar
	 *
	 * @return JAMButtonAceptar
	 */
	private JAMButtonAceptar getBtoAceptar() {
		if (btoAceptar == null) {
			btoAceptar = new JAMButtonAceptar();
			btoAceptar.setPreferredSize(new Dimension(150, 26));
			btoAceptar.setHorizontalAlignment(JAMButtonAceptar.CENTER);
			btoAceptar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
					// Validation runs first; on failure the dialog stays open and cWhereSql is
					// untouched.
					if (!validaWhere())
					{
						return;
					}
					cWhereSql = "";
					for (int i = 0; i < pnlLinea.length; i++)
					{
						String tmpCampo = cCampoWhere[i];
						String tmpOpera = cboOperador[i].getItemAt(cboOperador[i].getSelectedIndex()).toString();
						String tmpCondi = cboCondicion[i].getItemAt(cboCondicion[i].getSelectedIndex()).toString();
						String tmpTipoVal = cValorCampo[i][0];
						String tmpTipoCtl = cValorCampo[i][1];
						String tmpValor = "";
						// Lines with a blank operator add nothing, even when a connector is
						// chosen.
						if (!tmpOpera.trim().equalsIgnoreCase(""))
						{
							if (tmpTipoVal.equalsIgnoreCase("s"))
							{
								// "~" y "~~" se traducen a like; el comodin se marca con ~
								int intTipoLike = 0;
								if (tmpOpera.equalsIgnoreCase("~"))
								{
									intTipoLike = 1;
									tmpOpera = "like";
								}
								else if (tmpOpera.equalsIgnoreCase("~~"))
								{
									intTipoLike = 2;
									tmpOpera = "like";
								}
								if (tmpTipoCtl.equalsIgnoreCase("c"))
								{
									// Type C quotes the combo text; type N checks that it parses
									// as a number and writes it in plain form, e.g. 1e3 becomes
									// 1000.
									if (cboValor[i].getTipoDescri().equalsIgnoreCase("C"))
									{
										// Single quotes are doubled inside the literal, e.g.
										// O'Brien becomes 'O''Brien'.
										tmpValor = ("'" + String.valueOf(cboValor[i].getText()).replace("'", "''") + "'");
									}
									else if (cboValor[i].getTipoDescri().equalsIgnoreCase("N"))
									{
										try
										{
											tmpValor = new java.math.BigDecimal(String.valueOf(cboValor[i].getText()).trim()).toPlainString();
										}
										catch (NumberFormatException nfe)
										{
											// Returning here leaves the dialog open with
											// flgAceptar unchanged.
											JAMUtil.showDialogInf("Verifique el valor de " + txtDescripcion[i].getText() + ". Debe ser numerico.");
											return;
										}
									}
								}
								else if (tmpTipoCtl.equalsIgnoreCase("t"))
								{
									tmpValor = ("'" + String.valueOf(cboTreeValor[i].GetDescription()).replace("'", "''") + "'");
								}
								else if (tmpTipoCtl.equalsIgnoreCase("x"))
								{
									tmpValor = ("'" + txtValor[i].getText().replace("'", "''") + "'");
								}
								// E.g. 'abc' becomes 'abc~' for ~, and '~abc~' for ~~.
								if (intTipoLike==1)
								{
									tmpValor = (tmpValor.substring(0,(tmpValor.length() - 1)) + "~'");
								}
								else if (intTipoLike==2)
								{
									tmpValor = ("'~" + tmpValor.substring(1,(tmpValor.length() - 1)) + "~'");
								}
							}
							else if (tmpTipoVal.equalsIgnoreCase("i"))
							{
								if (tmpTipoCtl.equalsIgnoreCase("c"))
								{
									tmpValor = (new Integer(cboValor[i].getId())).toString();
								}
								else if (tmpTipoCtl.equalsIgnoreCase("t"))
								{
									tmpValor = (new Integer(cboTreeValor[i].getId())).toString();
								}
								else if (tmpTipoCtl.equalsIgnoreCase("l"))
								{
									// The logical combo's index is the value: No gives 0, Si gives
									// 1.
									tmpValor = (new Integer(logValor[i].getSelectedIndex())).toString();
								}
								else if (tmpTipoCtl.equalsIgnoreCase("x"))
								{
									tmpValor = (new Integer(numValor[i].getNumber().intValue())).toString();
								}
							}
							else if (tmpTipoVal.equalsIgnoreCase("d"))
							{
								if (tmpTipoCtl.equalsIgnoreCase("x"))
								{
									// Written without an exponent, e.g. 1.5E7 becomes 15000000.
									tmpValor = java.math.BigDecimal.valueOf(numValor[i].getNumber().doubleValue()).toPlainString();
								}
							}
							else if (tmpTipoVal.equalsIgnoreCase("e"))
							{
								if (datValor[i].getDate() == null)
								{
									JAMUtil.showDialogInf("Verifique el valor de " + txtDescripcion[i].getText() + ". Debe ser una fecha.");
									return;
								}
								// Dates are written month first inside quotes, e.g. '03/15/2024'.
								java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("MM/dd/yyyy");
								tmpValor = ("'" + df.format(datValor[i].getDate()) + "'");
							}
							// E.g. "NOMBRE" + " " + "=" + " " + 'ANA' + " " + "" gives "NOMBRE" =
							// 'ANA' followed by a space.
							cWhereSql = (cWhereSql +  cCampoWhere[i] + " " + tmpOpera + " " +  tmpValor + " " + tmpCondi.trim());
							// Each fragment therefore ends in a space, so the next fragment or the
							// order by clause can be appended directly.
							if (!tmpCondi.trim().equalsIgnoreCase(""))
							{
								cWhereSql = cWhereSql +  " ";
							}
						}
					}
					// Reached when every line with a connector has a blank operator, a case
					// validaWhere lets through.
					if (cWhereSql.equalsIgnoreCase(""))
					{
						JAMUtil.showDialog("Debe seleccionar un criterio de busqueda.");
						return;
					}
					String cOrder = "";
					for (int p = 0; p < cOrderSelec.size(); p++)
					{
						if (p == 0)
						{
							cOrder = "order by ";
						}
						// E.g. fields A and B build order by "A", "B", with a trailing comma and
						// space.
						cOrder = cOrder + "\"" + cOrderSelec.get(p).toString() + "\"" + ", ";
					}
					if (!cOrder.equalsIgnoreCase(""))
					{
						// Drops that trailing comma and space.
						cWhereSql = cWhereSql + cOrder.substring(0,(cOrder.length() - 2));
					}
					flgAceptar = true;
					dispose();
				}
			});
		}
		return btoAceptar;
	}

	/**
	 * This method initializes btoCancelar
	 *
	 * @return JAMButtonCancelar
	 */
	private JAMButtonCancelar getBtoCancelar() {
		if (btoCancelar == null) {
			btoCancelar = new JAMButtonCancelar();
			btoCancelar.setPreferredSize(new Dimension(150, 26));
			btoCancelar.setHorizontalAlignment(JAMButtonCancelar.CENTER);
			btoCancelar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) 
				{
					// Any cWhereSql from an earlier accept is left as it was, so callers should
					// check the flag first.
					flgAceptar = false;
					dispose();
				}
			});
		}
		return btoCancelar;
	}

	/**
	 * Counts the lines with an operator, the lines with a connector, and the combo or tree lines
	 * whose operator is set but whose id is CBO_BLANK, then requires exactly one connector fewer
	 * than operators.
	 */
	private boolean validaWhere()
	{
		/* Validamos que por lo menos tenga un operador y otro cond */
			int iContaOpera = 0;
			int iContaCondi = 0;
			int iContaCombo = 0;
			
			for (int i = 0; i < pnlLinea.length; i++)
			{
				String tmpOpera = cboOperador[i].getItemAt(cboOperador[i].getSelectedIndex()).toString();
				String tmpCondi = cboCondicion[i].getItemAt(cboCondicion[i].getSelectedIndex()).toString();
				String tmpTipoCtl = cValorCampo[i][1];
				if (!tmpOpera.trim().equalsIgnoreCase(""))
				{
					iContaOpera++;
				}
				if (!tmpCondi.trim().equalsIgnoreCase(""))
				{
					iContaCondi++;
				}				
				if (tmpTipoCtl.equalsIgnoreCase("c") && !tmpOpera.trim().equalsIgnoreCase(""))
				{
					if (cboValor[i].getId() == CBO_BLANK)
					{
						iContaCombo++;
					}
				}
				else if (tmpTipoCtl.equalsIgnoreCase("t") && !tmpOpera.trim().equalsIgnoreCase(""))
				{
					if (cboTreeValor[i].getId() == CBO_BLANK)
					{
						iContaCombo++;
					}
				}
				// Falta Validar Text, Number y Date
			}
			// Fails only when both counts are zero; zero operators with some connector passes
			// here.
			if (iContaOpera == 0 && iContaCondi == 0)
			{
				JAMUtil.showDialogInf("Debe Seleccionar por lo menos 1 (una) Condicion de Filtro");
				return false;
			}
			else
			{
				// E.g. 1 operator with no connector passes, while 1 operator with any connector
				// fails.
				if (iContaOpera == 1 && iContaCondi != 0)
				{
					JAMUtil.showDialogInf("Definio solo un Operador, retire la ultima Condicion.");
					return false;
				}
				// E.g. 3 operators with 1 connector reports one operator too many, and 2 with 2
				// reports one connector too many.
				if (iContaOpera > 1 && ((iContaOpera - 1) != iContaCondi))
				{
					if ((iContaOpera - 1) > iContaCondi)
					{
						JAMUtil.showDialogInf("Verifique Operador. Hay un Operador de mas.");
					}
					if ((iContaOpera - 1) < iContaCondi)
					{
						JAMUtil.showDialogInf("Verifique Condicion. Hay una Condicion de mas.");
					}
					return false;
				}
			}
			// Checked last, so count errors are reported before a missing combo or tree choice.
			if (iContaCombo != 0)
			{
				JAMUtil.showDialogInf("Ha seleccionado un Operador pero no ha seleccionado ningun dato en el combo o tree.");
				return false;
			}
			return true;
	}
}
