/*
 * Builds the general-information tab of the debugger: a bold header, a read-only area with the
 * owning debugger's function name, and a row holding a check box and a language combo loaded from
 * the database. The owning JAMDebuger creates it, passing itself, and its Accept button calls
 * doAceptaButton. When the box is ticked, that method deletes dictionary rows for the current
 * function, narrowed by the chosen language and the debugger's user id.
 */
package mx.com.dorlavio.jamcomponents.jamdebuger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class GetPnlInfo extends JPanel {

	private static final long serialVersionUID=1L;
	private JAMLabel lblFuncion=null;
	private JAMAreaTexto txtFuncion=null;
	private JAMCombo cboIdiomas=null;
	private JCheckBox chkBorrarIdioma=null;
	
	private JPanel pnlTop=null;
	private JPanel pnlTopTop=null;
	
	/**
	 * Debugger that owns this tab. initialize reads its cNombreFuncion and doAceptaButton reads
	 * its xIDUsuario, so it has to be set before initialize runs, as the first constructor does.
	 */
	private JAMDebuger objThisCall=null;
	
	public GetPnlInfo(JAMDebuger argThisCall) {
		super();
		objThisCall=argThisCall;
		initialize();
	}

	public GetPnlInfo(LayoutManager layout) {
		super(layout);
		initialize();
	}

	public GetPnlInfo(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}

	public GetPnlInfo(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}
	
	/**
	 * Puts the header label on top, the check box and combo row at the bottom, and the function
	 * text in the center. lblFuncion is added as it stands, so initialize must create it before
	 * the first call here.
	 */
	private JPanel getPnlTop() {
		if (pnlTop == null) {
			pnlTop =new JPanel();
			pnlTop.setLayout(JAMUtil.JAMBorderLayout(5,5));
			
			pnlTop.setPreferredSize(new Dimension(100,110));
			
			pnlTop.add(lblFuncion,BorderLayout.NORTH);
			pnlTop.add(getPnlTopTop(),BorderLayout.SOUTH);
			pnlTop.add(getTxtFuncion(),BorderLayout.CENTER);	
		}
		return pnlTop;
	}

	private JPanel getPnlTopTop() {
		if (pnlTopTop == null) {
			pnlTopTop =new JPanel();
			pnlTopTop.setLayout(JAMUtil.JAMBorderLayout(5,5));
			pnlTopTop.setPreferredSize(new Dimension(100,21));
			pnlTopTop.add(getChkBorrarIdioma(), BorderLayout.WEST);
			pnlTopTop.add(getCboIdiomas(), BorderLayout.CENTER);
		}
		return pnlTopTop;
	}	
	
	public static void main(String[] args) {
	}

	/**
	 * The header label is built before getPnlTop adds it. getPnlTop creates txtFuncion,
	 * chkBorrarIdioma and cboIdiomas, which doDBCall and the later lines then use directly without
	 * their getters.
	 */
	private void initialize()
	{	
		this.setSize(601, 295);
		this.setLayout(JAMUtil.JAMBorderLayout(5,5));
		
		lblFuncion=new JAMLabel(java.awt.Font.BOLD);
		lblFuncion.setPreferredSize(new Dimension(100,21));
		lblFuncion.setHorizontalAlignment(SwingConstants.CENTER);
		lblFuncion.setText("Nombre y Url de la Funcion");
		lblFuncion.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
	
		
		this.add(getPnlTop(),BorderLayout.NORTH);
		
		// Carga el combo de Idiomas
		doDBCall();	
		
		txtFuncion.setText(objThisCall.cNombreFuncion);
		chkBorrarIdioma.setSelected(false);
		
		// Selects the language the kernel reports as current, once doDBCall has given the combo
		// its model.
		cboIdiomas.positionById(JAMLibKernel.getIdioma());
	}

	private JAMCombo getCboIdiomas() {
		if (cboIdiomas == null) {
			cboIdiomas = new JAMCombo();
		}
		return cboIdiomas;
	}	
	
	private JAMAreaTexto getTxtFuncion() {
		if (txtFuncion == null) {
			txtFuncion = new JAMAreaTexto();
			txtFuncion.setEditable(false);
		}
		return txtFuncion;
	}
	
	private JCheckBox getChkBorrarIdioma() {
		if (chkBorrarIdioma == null) {
			chkBorrarIdioma = new JCheckBox();
			chkBorrarIdioma.setText("Eliminar Diccionario de Datos ? : ");
		}
		return chkBorrarIdioma;
	}	
	
	/**
	 * One query loads the languages. The combo shows SOCSYST10_FILTRO_DES and reports ID_SOCSYST10
	 * through getId. On failure a dialog appears and the combo gets no model.
	 */
	private void doDBCall() {
		try {
	    	String[] arrSql = new String[1];
	    	arrSql[0] = "select * from CBO_IDIOMAS_SELECT";
	    	
	    	JAMRowSet[] arrRst = JAMClienteDB.getRowSets(arrSql);
           			            		
	    	cboIdiomas.setModel(new JAMComboView(arrRst[0], "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
	    	
	    } catch (Exception e)  {
	    	JAMUtil.showDialog(e.getMessage());
	    }		
	}
	
	/**
	 * Returns whether the debugger may close. Nothing is deleted unless JAMConvBoolean of the
	 * check box's selected objects equals 1.
	 */
	public boolean doAceptaButton() {
		
		// Borra Diccionario de datos
		if (JAMUtil.JAMConvBoolean(chkBorrarIdioma.getSelectedObjects())==1) {
			
			// -1 counts as no language chosen: the user is told, and false keeps the debugger's
			// Accept handler from closing it.
			if (cboIdiomas.getId()==-1) {
				JAMUtil.showDialogInf("Debe Ingresar un Tipo de Idioma");
				return false;
			}
			
			String cSqlModi = "";
			//Borra todos los idiomas
			if (cboIdiomas.getId()==1000)
				cSqlModi="delete from socsyst30_mov_idiomas where rela_socsyst04 = "+JAMLibKernel.JAMSegu().getIdFuncion();
			//Borra solo del usuario
			else if (cboIdiomas.getId()==2000) {
				// Each delete is limited to the current function id. Id 2000 also narrows it to
				// the debugger's user, and any other id, for example 3, narrows it to that
				// language and that user.
				cSqlModi="delete from socsyst30_mov_idiomas where rela_socsyst04 = "+JAMLibKernel.JAMSegu().getIdFuncion()+" and rela_socusua02 = "+objThisCall.xIDUsuario;
			} else {
				cSqlModi="delete from socsyst30_mov_idiomas where rela_socsyst04 = "+JAMLibKernel.JAMSegu().getIdFuncion()+" and rela_socsyst10 = "+cboIdiomas.getId()+" and rela_socusua02 = "+objThisCall.xIDUsuario;
			}
				
			// A failed delete is only reported. The method still returns true, so the debugger
			// closes with its accept flag set.
			try {
				JAMClienteDB.getRowSets(new String[]{cSqlModi});
			}
			catch (Exception e) {
				JAMUtil.showDialog("Error al borrar Idiomas "+e.getMessage());
			}
		}
		return true;
	}
	
}
