/*
 * Places a checkbox beside a combo or tree combo; ticking it swaps in a text field, and Enter
 * there rebuilds the combo's original SQL with a LIKE filter on its description column, reloads it
 * and selects the first match. The original query and a copy of its rowset are captured on the
 * first search and reused by every later search and by the resets. When a search finds nothing and
 * a catalog id was set through setCatalogoCodigo, the typed text can be inserted into the catalog
 * table and searched again. The constructor fixes which one of the two combo fields and which
 * container are used.
 */
package mx.com.dorlavio.jamcomponents.jamcombo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

//Panel que alterna entre un combo y un campo de texto para filtrar sus elementos

public class JAMBuscador extends JPanel{
	
	/**
	 * Values for intTipoComponente; every branch below tests against these to pick cboItmes or
	 * cboTreeItmes.
	 */
	private static final int JAMCOMBO     = 0;
	private static final int JAMCOMBOTREE = 1;
	private static final long serialVersionUID = 1L;

	private JCheckBox    chkBuscador       = null;
	private JAMCombo     cboItmes          = null;
	private JAMComboTree cboTreeItmes      = null;
	private int intTipoComponente          = JAMCOMBO;
	private JPanel pnlThis                 = null;
	
	private JAMInputText txtBuscador       = null;
	/**
	 * Only one container is set per constructor; it receives the resize refresh and, for the plain
	 * combo, the busy cursor.
	 */
	private JAMForm objContenedor          = null;
	private JDialog objContenedorDialog    = null;
	
	/**
	 * The query the combo had before the first search, null until then; setReset does nothing
	 * while it is null.
	 */
	private String strOldCommandSql        = null;
	/**
	 * Copy of the unfiltered rowset, used by setReset as the rowset of the restored list.
	 */
	private JAMRowSet rstOldCommandSql     = null;
	private boolean logIgnoreCase          = false;
	
	/**
	 * Catalog id found by setCatalogoCodigo; -1 means no catalog, so a failed search offers no
	 * insert.
	 */
	private int intIdSocSyst09             = -1;
	/**
	 * Text of the latest non-empty search, upper-cased when logIgnoreCase is on; goAddCatalogo
	 * reads it after the field has been cleared.
	 */
	private String strBuscadorText         = null;
	

	//        Constructores ---------------------------- ------------------------
	public JAMBuscador(JAMCombo argComponente, JDialog argContenedor) {
		this.cboItmes        = argComponente;
		this.objContenedorDialog       = argContenedor;
		this.intTipoComponente    = JAMCOMBO;
		this.initialize();
	}

	public JAMBuscador(JAMCombo argComponente, JAMForm argContenedor) {
		this.cboItmes        = argComponente;
		this.objContenedor       = argContenedor;
		this.intTipoComponente    = JAMCOMBO;
		this.initialize();
	}

	public JAMBuscador(JAMComboTree argComponente, JAMForm argContenedor) {
		this.cboTreeItmes = argComponente;
		this.objContenedor    = argContenedor;
		this.intTipoComponente    = JAMCOMBOTREE;
		this.initialize();
	}
	
	//   Iniciamos si convertir el texto a mayusculas
	   public void setIgnoreCase(boolean logValor) {
		   this.logIgnoreCase = logValor;
	   }

	   
	   
	//   Validate si Tenemos Catalogo de Busqueda - No por Codigo
	   public void setCatalogoCodigo(String argCodigo) {
		   // Looks up the id for the given code; if no row matches or anything fails, the
		   // exception is swallowed and the previous id stays.
		   try {
			   String strSql  = "Select ID_SOCSYST09 from SOCSYST09_DEP_LISTAESTADOS WHERE SOCSYST09_COD = '" + escapeSql(argCodigo) + "'";
			   JAMRowSet rstSocsyst09   = JAMClienteDB.getRowSets(new String[]{strSql})[0];
		       if (rstSocsyst09.getRowcount() != 0) {
		    	   rstSocsyst09.first();
		           this.intIdSocSyst09 = rstSocsyst09.getInt("ID_SOCSYST09");
		           };
		      }
		   catch(Exception e) {};
	   }
	   
	   
	//   Duplica las comillas simples para usar el valor dentro de un literal SQL
	   private static String escapeSql(String value) {
		   // For example O'Brien becomes O''Brien, so the quote stays inside the literal.
		   return value == null ? null : value.replace("'", "''");
	   }
	   
	   
	//        Se Inicializa todos los componentes 
	private void initialize() {

		//   Generacion de Lay-Out   ---------------------------------------------- 
		pnlThis = this;
		pnlThis.setSize(462, 21);
		pnlThis.setLayout(JAMUtil.JAMBorderLayout(5, 5));
		// Checkbox on the east edge, the chosen combo filling the center; goEventoCheck later
		// swaps only the center.
		pnlThis.add(this.getChkBuscador(), java.awt.BorderLayout.EAST);
		if (intTipoComponente == JAMCOMBO)         pnlThis.add(cboItmes, java.awt.BorderLayout.CENTER);
		else if (intTipoComponente == JAMCOMBOTREE)    pnlThis.add(cboTreeItmes, java.awt.BorderLayout.CENTER);
	}
	
	
	
	private JCheckBox getChkBuscador() {
		// Created once and reused, so its listener is registered a single time.
		if (chkBuscador == null) {
			chkBuscador = new JCheckBox();
			chkBuscador.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					goEventoCheck();
			}
		});
	}
		return chkBuscador;
	}
	
	
	private JAMInputText getTxtBuscador() {
		if (txtBuscador == null) {
			txtBuscador = new JAMInputText();
			txtBuscador.setSize(new Dimension(408,25));
			// Enter runs the search; a false result means the filtered query returned no rows,
			// which leads to the catalog insert offer. Errors are only printed.
			txtBuscador.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						try {                                                                                 
							if (!goBuscaCombo() )             goAddCatalogo();
							}
						catch (SQLException e1) {e1.printStackTrace();}
						catch (Exception e1) {e1.printStackTrace();}
						}
					}
				});
			};
			
		return txtBuscador;
		}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//  Evento del Check que Maneja el Buscador
	/////////////////////////////////////////////////////////////////////////////////////
	private void goEventoCheck() {
		// Checked shows the text field in the center, unchecked shows the combo; only one occupies
		// BorderLayout.CENTER at a time.
		if (chkBuscador.isSelected()) {
			if (intTipoComponente == JAMCOMBO)      pnlThis.remove(cboItmes);
			else  if (intTipoComponente == JAMCOMBOTREE)    pnlThis.remove(cboTreeItmes);
			pnlThis.add(this.getTxtBuscador(), java.awt.BorderLayout.CENTER);
			// Focus moves to the field so the user can type straight away.
			txtBuscador.grabFocus();
			}
		else {                                              
			// getTxtBuscador guarantees the field exists, so this removal and the clearing at the
			// end never meet null.
			pnlThis.remove(this.getTxtBuscador());
			if (intTipoComponente == JAMCOMBO)          pnlThis.add(cboItmes, java.awt.BorderLayout.CENTER);
			else if (intTipoComponente == JAMCOMBOTREE)     pnlThis.add(cboTreeItmes, java.awt.BorderLayout.CENTER);
			}
		
		// Doble paso para que se refresque el panel Principal
		if (objContenedor != null) {
		    // The net size is unchanged: a width of 800 becomes 801 and then 800 again.
		    objContenedor.setSize(new Dimension(objContenedor.getWidth() + 1, objContenedor.getHeight() + 1));
		    objContenedor.setSize(new Dimension(objContenedor.getWidth() - 1, objContenedor.getHeight() - 1));
		    }
		if (objContenedorDialog  != null) {
			objContenedorDialog.setSize(new Dimension(objContenedorDialog.getWidth() + 1, this.objContenedorDialog.getHeight() + 1));
			objContenedorDialog.setSize(new Dimension(objContenedorDialog.getWidth() - 1, this.objContenedorDialog.getHeight() - 1));
		    }		
			// Cleared on every toggle, so callers that still need the typed text must read it
			// before toggling.
			txtBuscador.setText("");		
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	//  Reseteo original de inicio de combo antes de las Busquedas
	/////////////////////////////////////////////////////////////////////////////////////
	public void setResetFull() throws SQLException {
		// Cargamos Rowset original
		if (intTipoComponente == JAMCOMBO) {
			// Reloads from the database with the original query first so the snapshot holds current
			// data, then returns to the list view.
			if (strOldCommandSql != null) cboItmes.getRowset().setCommand(strOldCommandSql);
			cboItmes.JAMRefresh();
			rstOldCommandSql  = cboItmes.getRowset().createCopy();
			}
		else if (intTipoComponente == JAMCOMBOTREE) {
			if (strOldCommandSql != null) cboTreeItmes.getInternalRowSet().setCommand(strOldCommandSql);
			cboTreeItmes.JAMRefresh();
			rstOldCommandSql =  cboTreeItmes.getInternalRowSet().createCopy();
			}
		// setSelected does not fire the ActionListener, so goEventoCheck is called directly to
		// swap the view back.
		chkBuscador.setSelected(false);
		goEventoCheck();
	}
	

	/////////////////////////////////////////////////////////////////////////////////////
	//  Reseteo en Caso de busqueda Vacia
	/////////////////////////////////////////////////////////////////////////////////////
	public void setReset() throws SQLException {
		// Nothing to restore before the first search has captured the original query.
		if (strOldCommandSql == null) return;
		// The snapshot becomes the list's rowset, so a later search changes its query; it is put
		// back so later reloads read the whole list.
		rstOldCommandSql.setCommand(strOldCommandSql);
		
		if (intTipoComponente == JAMCOMBO) {
			// The list is rebuilt from the saved copy with the combo's own id and description
			// columns.
			cboItmes.setModel(new JAMComboView(rstOldCommandSql, cboItmes.getIdName(), cboItmes.getFieldDescription(), true));
			chkBuscador.setSelected(false);
			this.goEventoCheck();
			}
		else if (intTipoComponente == JAMCOMBOTREE) {
			// The tree view is rebuilt the same way, keeping the root, id, parent and description
			// field names.
			this.cboTreeItmes.SetModel(new JAMHierarchicalView(cboTreeItmes.getRootName(), cboTreeItmes.getIdName(), cboTreeItmes.getFieldNamePadre(),cboTreeItmes.getFieldDescription(),rstOldCommandSql));
			chkBuscador.setSelected(false);
			this.goEventoCheck();
			}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////
	//  Proceso Principal de Busqueda del Combo
	/////////////////////////////////////////////////////////////////////////////////////
	private boolean goBuscaCombo() throws Exception, SQLException {
		String strSql   = "";
		String strField = "";
		String strWhere = " where ";
		String strOrder = "";
		
		// Obtenemos sentencia original Complemento datos cuando se inicia en Indefindo
		if (strOldCommandSql == null) {
			if (intTipoComponente == JAMCOMBO) {
				  strOldCommandSql  = cboItmes.getRowset().getCommand();
				  rstOldCommandSql =  cboItmes.getRowset().createCopy();
				  }
			else if (intTipoComponente == JAMCOMBOTREE) {
				  strOldCommandSql = cboTreeItmes.getInternalRowSet().getCommand();
				  rstOldCommandSql =  cboTreeItmes.getInternalRowSet().createCopy();
				  }
			}

		// Formateamos el tipo de datos de acuerdo al tipo de componente
		if (intTipoComponente == JAMCOMBO) {
			// Empty input restores the full list under a busy cursor and returns true, which skips
			// the catalog offer.
			if (txtBuscador.getText().trim().equalsIgnoreCase("")) {
				if (objContenedor != null) JAMCursor.setCursorOn(objContenedor);
				else JAMCursor.setCursorOn(objContenedorDialog);
				this.setReset();
				if (objContenedor != null) JAMCursor.setCursorOff(objContenedor);
				else JAMCursor.setCursorOff(objContenedorDialog);
				return true;
				}
			else {
				   strSql             = this.strOldCommandSql;
				   strField           = cboItmes.getFieldDescription();
				   cboItmes.setEnabled(true);
				  }
			}
		else if (intTipoComponente == JAMCOMBOTREE) {
			// Same restore for the tree, without the cursor change.
			if (txtBuscador.getText().trim().equalsIgnoreCase("")) {
				this.setReset();
				return true;
				}
			strSql   = this.strOldCommandSql;
			strField = cboTreeItmes.getFieldDescription();
			cboTreeItmes.setEnabled(true);
			}
		
		
		// Dividir el query Original OLD-SQL
		int intPosWhere  = strSql.toLowerCase().indexOf( " where " );
		int intPosOrder  = strSql.toLowerCase().indexOf( " order " );
		if ( intPosOrder != -1 ) {                                      // Se identifico orderby 
			strOrder = " " + strSql.substring( intPosOrder ).trim();   // lo guardamoms
			strSql = strSql.substring( 0, intPosOrder );               // Actualizamos la sentencia SQL - quitamos order by
			}
		// Without a where clause strWhere stays ' where ', so the filter starts a new clause.
		if ( intPosWhere != -1 ) {                                      // Se Identifico dentro del SQL el where
			if ( intPosOrder != -1  ) {
				strWhere  = " " + strSql.substring( intPosWhere, intPosOrder ).trim() + " and ";  
				}
			else {
				strWhere  = " " + strSql.substring( intPosWhere ).trim() + " and ";
				}
			strSql  = strSql.substring( 0, intPosWhere );
			}
		
		
		// Generacion y Manejo de Componente final
		String strCommand = null;
		strBuscadorText = null;
		// One character matches as a prefix, more as a substring: with ignore case on, 'ab' on the
		// example query gives 'select id, nom from t where act = 1 and upper(nom) like '%AB%'
		// order by nom', while 'a' gives upper(nom) like 'A%'.
		if ( logIgnoreCase) {
			strBuscadorText = txtBuscador.getText().trim().toUpperCase();
			if (txtBuscador.getText().trim().length() == 1) {
		      strCommand = strSql + strWhere + "upper(" + strField + ")" + " like '" + escapeSql(strBuscadorText) + "%'" + strOrder;
			      }
			else  {
			      strCommand = strSql + strWhere + "upper(" + strField + ")" + " like '%" + escapeSql(strBuscadorText) + "%'" + strOrder;
			           }
			}
		else {      // NO consideramos Igual al Todos las Letras, se respeta tal cual lo introducido por el usuario
			// Otherwise the text keeps the case it was typed in, e.g. nom like '%ab%'.
			strBuscadorText = txtBuscador.getText().trim();
			if (txtBuscador.getText().trim().length() == 1) {
			  strCommand = strSql + strWhere + strField + " like '" + escapeSql(strBuscadorText) + "%'" + strOrder;
			    }
			else {
			  strCommand = strSql + strWhere + strField + " like '%" + escapeSql(strBuscadorText) + "%'" + strOrder;
			    }
		    }
		
		// Carga de Datos Refres de Combo o Cpmbo-Tree
		boolean logEncontrado = false;
		// The filtered query replaces the combo's rowset command; a match selects the id of the
		// first returned row, and an empty result leaves logEncontrado false.
		if (intTipoComponente == JAMCOMBO) {
			cboItmes.getRowset().setCommand(strCommand);
			cboItmes.JAMRefresh();
			if ( cboItmes.getRowset().getRowcount() != 0 )   {
			  cboItmes.getRowset().first();
		      cboItmes.positionAt(cboItmes.getRowset().getInt(cboItmes.getIdName()));
		      logEncontrado = true;
			    }
			}
		else if (intTipoComponente == JAMCOMBOTREE) {
			cboTreeItmes.getInternalRowSet().setCommand(strCommand);
			cboTreeItmes.JAMRefresh();
			if ( cboTreeItmes.getInternalRowSet().getRowcount() != 0 )   {
			  cboTreeItmes.getInternalRowSet().first();
		      cboTreeItmes.positionById(cboTreeItmes.getInternalRowSet().getInt(cboTreeItmes.getIdName()));
		      logEncontrado = true;
			    }
			}
		
		
		// Back to the list view, which also clears the search field.
		chkBuscador.setSelected(false);
		this.goEventoCheck();
		return logEncontrado;
	}
	
	
	
	/////////////////////////////////////////////////////////////////////////////////////
	//  Agregar nueva Descripcion al Catalogo desde la Busqueda de un Dato no Existente
	/////////////////////////////////////////////////////////////////////////////////////
	private void goAddCatalogo() throws Exception, SQLException {

		
		if ( intIdSocSyst09               == -1 )   return;     // Buscador No esta activado, Catalogo no Asignado
		if ( this.strBuscadorText         == null)  return;     // strBuscadorText nulo
		if ( strBuscadorText.trim().equalsIgnoreCase("") )  return;  //Buscador en blanco
		
	       // The row links the catalog id, the fixed code 'AUT' and the escaped search text.
	       String strSqlInsert          =  "insert into SOCSYST10_TBL_LISTAESTADOS(" +
	           " rela_socsyst09, socsyst10_codigo, socsyst10_filtro_des)" + " values (" +
	           this.intIdSocSyst09 +  ",'AUT', " + "'" + escapeSql(strBuscadorText) + "')";
	       
	       // Cancel leaves the catalog untouched.
	       if ( !JAMUtil.showDialogOkCancel( "Desea Ingresar la nueva Descripción al Catálogo" + JAMUtil.getCrlf() + strBuscadorText) )   return;
	       JAMClienteDB.getRowSets(new String[]{strSqlInsert});
	       
	       // The failed search cleared the field, so the text is put back before searching again;
	       // this direct call bypasses the Enter handler, so a second miss does not prompt again.
	       txtBuscador.setText( strBuscadorText );
	       this.goBuscaCombo();
	}
	
}
