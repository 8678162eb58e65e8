/*
 * Modal debugger window for one application function, organised as six tabs. The String
 * constructor records the current user id and function name before initialize, because building
 * the tabs creates GetPnlInfo, which reads them. initialize sets the content pane, creating the
 * widgets, and only afterwards does rstRecuperaDatos fill the error grid and event combo from the
 * database. Accept asks GetPnlInfo to run its deletes and closes the window only when that returns
 * true. Callers read the outcome through getButtonAceptar.
 */
package mx.com.dorlavio.jamcomponents.jamdebuger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import mx.com.dorlavio.jamcomponents.JAMBrowser;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAceptar;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonCancelar;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonVe;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamform.JAMFormModal;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMSortedView;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamcomponents.visual.JAMList;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMDebuger extends JAMFormModal {
 
	/**
	 * User id that GetPnlInfo adds to its delete filters. Only the String constructor sets it;
	 * otherwise it stays 0.
	 */
	public int xIDUsuario;
	/**
	 * Shown on the general tab and used to derive both the error-log table key and the source file
	 * URL. It starts as an empty string, not null.
	 */
	public String cNombreFuncion="";
	
	private JPanel pnlContainer1=null;
	private JPanel pnlRecibidos=null;
	private JPanel pnlFuentes=null;
	
	private JPanel pnlVersion=null;
	private JPanel pnlErrores=null;
	private JPanel pnlMensajes=null;

	private JPanel pnlMenuButtons=null;
	private JAMButtonAceptar btoAceptar=null;
	private JAMButtonCancelar btoCancelar=null;
	/**
	 * True only after Accept succeeded. Cancel and closing the frame reset it to false.
	 */
	private boolean flgAceptar=false;
	
	private JAMTab tabMenu=null; 
	 
	private JAMLabel lblEvento=null;
	private JAMLabel lblAsunto=null;
	private JAMLabel lblArchivos=null;
	private JAMLabel lblMensaje=null;
	
	private JAMAreaTexto txtErrores=null;
	private JAMAreaTexto txtMensaje=null;
	
	private JAMButtonVe btoFuenteUrl=null;
	private JAMInputText txtAsunto=null;
	private JAMGrid grdErrores=null;
	private JAMList lstArchivos=null;

	private JComboBox cboTipo=null;
	private JAMCombo cboEventos=null;
	private JAMButtonVe btoExplora=null;	
	
	private GetPnlInfo pnlTabInfo=null;
	
	public JAMDebuger() throws HeadlessException {
		initialize(); 
	}

	/**
	 * Reports flgAceptar: true when the window closed through Accept and GetPnlInfo allowed it.
	 */
	public boolean getButtonAceptar() {
		return(flgAceptar);
	}
	
	public JAMDebuger(String argFuncion) throws HeadlessException {
		xIDUsuario=JAMLibKernel.JAMSegu().getIdUsuario();
		cNombreFuncion=argFuncion;
		initialize();
	}
	
	/**
	 * setContentPane must come before rstRecuperaDatos. getPnlContainer1 builds the tabs, which
	 * creates grdErrores, txtErrores and cboEventos, and the data load uses them directly.
	 */
	private void initialize() {		

		this.setTitle("JAM V2.01 - Debuger");   
		this.setContentPane(getPnlContainer1());			
		this.setResizable(true);	
		this.setSize(575, 377);
		
		JAMUtil.setCentraDialog(JAMDebuger.this);
		// Closing the frame any other way counts as cancel. Accept's dispose() does not go
		// through closing, so it keeps flgAceptar.
		this.addInternalFrameListener(new InternalFrameAdapter() 
		{
			public void internalFrameClosing(InternalFrameEvent e) {
				flgAceptar=false;
			}
		});
		rstRecuperaDatos();
		start();
	}
		
	private void start() {
		
	}
	
	private void rstRecuperaDatos() {
		
		// Error rows are keyed by the function name trimmed and upper-cased, then passed through
		// JAMFindeStr with the same arguments the source-URL button uses.
		String cTabla=cNombreFuncion.trim().toUpperCase();
			   cTabla=JAMUtil.JAMFindeStr(cTabla,true,".");
		
		try {
	    	String[] arrSql = new String[2];
	    	// Single quotes in the key are doubled, so a name such as A'B becomes the literal
	    	// 'A''B' and stays one string. The column names selected here must match the ones the
	    	// grid setup refers to.
	    	arrSql[0] = "select socutil05_usuario, socutil05_descri, socutil05_error, socutil05_fapl, id_socutil05 from SOCUTIL05_MOV_ERRORES where socutil05_tabla = '"+cTabla.replace("'", "''")+"'";
	    	arrSql[1] = "select * from CBO_EVENTOS";
	    	
	    	// Both queries go in one call: index 0 is the error log and index 1 the event list.
	    	// Any exception ends the load with a dialog. One thrown by the grid setup also skips
	    	// filling the event combo.
	    	JAMRowSet[] arrRst = JAMClienteDB.getRowSets(arrSql);
            
	    	rstPreparaGrillaErrores(arrRst[0]);
	    	
		    cboEventos.setModel(new JAMComboView(arrRst[1], "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
	    	
	    } catch (Exception e)  {
	    	JAMUtil.showDialog(e.getMessage());
	    }
	}

	/**
	 * Wraps the rowset in a sorted view ordered by user, renames three headers, hides the id and
	 * full error text columns, and gives each visible column 140 pixels. The hidden error text
	 * appears in txtErrores instead: after the first row is selected, the text is read from the
	 * rowset, and any exception while reading clears the area.
	 */
	private void rstPreparaGrillaErrores(JAMRowSet argRowSet) throws Exception {
		
		grdErrores.setSortedView(new JAMSortedView(argRowSet));
		grdErrores.addSortKey("socutil05_usuario");
		
		grdErrores.getColumn("socutil05_usuario").setHeader("Usuario");
		grdErrores.getColumn("socutil05_descri").setHeader("Accion");
		grdErrores.getColumn("socutil05_fapl").setHeader("Fecha");
		
		grdErrores.getColumn("id_socutil05").setVisible(false);
		grdErrores.getColumn("socutil05_error").setVisible(false);
		
		grdErrores.adjustcolumnWidht("socutil05_usuario",   140);
		grdErrores.adjustcolumnWidht("socutil05_descri",    140);
		grdErrores.adjustcolumnWidht("socutil05_fapl",   	140);
		
		grdErrores.repaint();
		grdErrores.setSelectionRow(0, 0);
		
		try {
			txtErrores.setText(grdErrores.getRowset().getString("socutil05_error"));
		} catch (Exception r) {
			txtErrores.setText("");
		}  		
	}	
	
	private JPanel getPnlContainer1() {
		if (pnlContainer1 == null) {
			pnlContainer1 = new JPanel();
			pnlContainer1.setLayout(new BorderLayout());
			pnlContainer1.add(getPnlMenuButtons(), java.awt.BorderLayout.SOUTH);
			pnlContainer1.add(getTabMenu(), java.awt.BorderLayout.CENTER);
		}
		return pnlContainer1;
	}

	private JPanel getPnlRecibidos() {
		if (pnlRecibidos == null) {
			pnlRecibidos = new JPanel();
			// With a null layout here and in the panels below, components are placed only by their
			// setBounds rectangles.
			pnlRecibidos.setLayout(null);
		}
		return pnlRecibidos;
	}

	private JPanel getPnlFuentes() {
		if (pnlFuentes == null) {
			pnlFuentes = new JPanel();
			pnlFuentes.setLayout(null);
			pnlFuentes.add(getBtoFuenteUrl(), null);
		}
		return pnlFuentes;
	}
		
	private JPanel getPnlErrores() {
		if (pnlErrores == null) {
			pnlErrores = new JPanel();
			pnlErrores.setLayout(null);
			pnlErrores.add(getGrdErrores(), null);
			pnlErrores.add(getTxtErrores(), null);
		}
		return pnlErrores;
	}
		
	private JPanel getPnlVersion() {
		if (pnlVersion == null) {
			pnlVersion = new JPanel();
			pnlVersion.setLayout(null);
		}
		return pnlVersion;
	}	
	
	/**
	 * The panel uses two fixed columns: labels at x 5 with width 126, and fields at x 135. Rows
	 * start at y 5, 30, 55 and 105. The file list spans 55 to 101, so the message label sits just
	 * below it. The Explora button (y 80) and the type combo (y 130) sit in the label column under
	 * the Archivos and Mensaje labels.
	 */
	private JPanel getPnlMensajes() {
		if (pnlMensajes == null) {
			pnlMensajes = new JPanel();
			pnlMensajes.setLayout(null);
			
			lblMensaje = new JAMLabel(java.awt.Font.BOLD);
			lblMensaje.setBounds(new Rectangle(5, 105, 126, 21));
			lblMensaje.setText("Mensaje :");
			lblMensaje.setIconInput(1);
			
			lblArchivos = new JAMLabel(java.awt.Font.BOLD);
			lblArchivos.setBounds(new Rectangle(5, 55, 126, 21));
			lblArchivos.setText("Archivos :");
			lblArchivos.setIconInput(0);
			
			lblAsunto = new JAMLabel(java.awt.Font.BOLD);
			lblAsunto.setBounds(new Rectangle(5, 30, 126, 21));
			lblAsunto.setText("Asunto :");
			lblAsunto.setIconInput(1);
			
			lblEvento = new JAMLabel(java.awt.Font.BOLD);
			lblEvento.setBounds(new Rectangle(5, 5, 126, 21));
			lblEvento.setText("Evento :");
			lblEvento.setIconInput(1);
			
			pnlMensajes.add(lblEvento, null); 
			pnlMensajes.add(lblAsunto, null);
			pnlMensajes.add(lblArchivos, null);
			pnlMensajes.add(lblMensaje, null);
			
			pnlMensajes.add(getTxtAsunto(), null);
			pnlMensajes.add(getLstArchivos(), null);
			pnlMensajes.add(getTxtMensaje(), null);
			
			pnlMensajes.add(getCboTipo(), null);
			
			pnlMensajes.add(getCboEventos(), null);
			pnlMensajes.add(getBtoExplora(), null);
		}
		return pnlMensajes;
	}
		
	private JAMButtonAceptar getBtoAceptar() {
		if (btoAceptar == null) {
			btoAceptar = new JAMButtonAceptar();
			btoAceptar.setHorizontalAlignment(SwingConstants.CENTER);
			btoAceptar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {    
					// Closing depends on GetPnlInfo. When it refuses because no language was
					// chosen, the window stays open and the flag is not set.
					if (pnlTabInfo.doAceptaButton()) {
						flgAceptar=true;
						dispose();
					}	
				}
			});
		}
		return btoAceptar;
	}

	private JAMButtonCancelar getCancelar() {
		if (btoCancelar == null) {
			btoCancelar = new JAMButtonCancelar();
			btoCancelar.setHorizontalAlignment(SwingConstants.CENTER);
			btoCancelar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {    
				   flgAceptar=false;
				   dispose();
				}
			});
		}
		return btoCancelar;
	}

	/**
	 * pnlTabInfo is created here with this debugger, so the String constructor's fields must
	 * already be set. The Accept listener, built earlier in getPnlContainer1, only reads
	 * pnlTabInfo when clicked, and by then this method has run.
	 */
	private JAMTab getTabMenu() {
		if (tabMenu == null) {
			tabMenu = new JAMTab();
			tabMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tabMenu.setTabPlacement(SwingConstants.TOP);
			tabMenu.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

			Icon ico=new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/jamvos/on2.png"));		
			
			pnlTabInfo = new GetPnlInfo(this);
			
			tabMenu.addTab("Informacion General", 	ico, pnlTabInfo		, null);
			tabMenu.addTab("Solicitud Recibidas", 	ico, getPnlRecibidos()	, null);
			tabMenu.addTab("Control de Versiones", 	ico, getPnlVersion()		, null);
			tabMenu.addTab("Administracon de Fuentes",ico, getPnlFuentes(), null);	
			tabMenu.addTab("Log de Errores",  		ico, getPnlErrores()	, null);
			tabMenu.addTab("Mensajes",  			ico, getPnlMensajes()	, null);
		}
		return tabMenu;
	}

	private JPanel getPnlMenuButtons() {
		if (pnlMenuButtons == null) {
			pnlMenuButtons=new JPanel();	
			pnlMenuButtons.setLayout(new BorderLayout());
			// Accept takes the center and so fills whatever width Cancel leaves; Cancel sits on
			// the west at its preferred width.
			pnlMenuButtons.add( getBtoAceptar(),  BorderLayout.CENTER);
			pnlMenuButtons.add( getCancelar(),  BorderLayout.WEST);
		}
		return pnlMenuButtons;
	}	
	
	private JAMButtonVe getBtoFuenteUrl() {
		if (btoFuenteUrl == null) {
			btoFuenteUrl = new JAMButtonVe();
			btoFuenteUrl.setBounds(new Rectangle(245, 5, 311, 21));
			btoFuenteUrl.setText("Toma Fuentes del Hosting");
			btoFuenteUrl.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {    
					// The URL is the kernel's sources base plus JAMFindeStr of the raw function
					// name plus .java. Unlike the table key, the name is neither trimmed nor
					// upper-cased.
					String pathsource=JAMLibKernel.JAMURL_SOURCES + JAMUtil.JAMFindeStr(cNombreFuncion,true,".") + ".java";
					JAMBrowser.displayURL(pathsource);
				}
			});
		}
		return btoFuenteUrl;
	}	
	
	private JAMGrid getGrdErrores() {
		if (grdErrores == null) {
			grdErrores = new JAMGrid();
			grdErrores.setBounds(new Rectangle(5, 5, 551, 121));
			grdErrores.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 3));
			
			// The listener goes on the inner JTable from retornaGrilla. Each click reloads the
			// current row's hidden error text into txtErrores and clears it on any exception.
			JTable zxGrid = grdErrores.retornaGrilla();
			
			zxGrid.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e) {
					try {
						txtErrores.setText(grdErrores.getRowset().getString("socutil05_error"));
					} catch (Exception r) {
						txtErrores.setText("");
					}  					
				}
			});
		}
		return grdErrores;
	}
	
	private JAMAreaTexto getTxtErrores() {
		if (txtErrores == null) {
			txtErrores = new JAMAreaTexto();
			txtErrores.setBounds(new Rectangle(5, 130, 551, 106));
		}
		return txtErrores;
	}
		
	private JAMInputText getTxtAsunto() {
		if (txtAsunto == null) {
			txtAsunto = new JAMInputText();
			txtAsunto.setBounds(new Rectangle(135, 30, 421, 21));
		}
		return txtAsunto;
	}	
	
	private JAMList getLstArchivos() {
		if (lstArchivos == null) {
			lstArchivos = new JAMList();
			lstArchivos.setBounds(new Rectangle(135, 55, 421, 46));
		}
		return lstArchivos;
	}	
	
	private JAMAreaTexto getTxtMensaje() {
		if (txtMensaje == null) {
			txtMensaje = new JAMAreaTexto();
			txtMensaje.setBounds(new Rectangle(135, 105, 421, 131));
		}
		return txtMensaje;
	}	
	
	private JComboBox getCboTipo() {
		if (cboTipo == null) {
			cboTipo = new JComboBox();
			cboTipo.setBounds(new Rectangle(5, 130, 126, 21));
			cboTipo.addItem(JAMUtil.JAMAddCombos("TEXTO"));
			cboTipo.addItem(JAMUtil.JAMAddCombos("HTML"));
			// TEXTO, the first item, is the default selection.
			cboTipo.setSelectedIndex(0);
		}
		return cboTipo;
	}	
	
	private JAMCombo getCboEventos() {
		if (cboEventos == null) {
			cboEventos = new JAMCombo();
			cboEventos.setBounds(new Rectangle(135, 5, 236, 21));
		}
		return cboEventos;
	}
	
	private JAMButtonVe getBtoExplora() {
		if (btoExplora == null) {
			btoExplora = new JAMButtonVe();
			btoExplora.setText("Explora...");
			btoExplora.setBounds(new Rectangle(5, 80, 126, 21));
		}
		return btoExplora;
	}	

}
