/*
 * A Swing panel that shows the rows of a JAMSortedView in a JTable, with an optional title label
 * above it, one shared cell renderer, automatic column widths and sorting by clicking column
 * headers. Most methods need setSortedView to have run first: it installs a JAMGridFlatView model
 * and rebuilds the columns vector, and the width, header and sort code pairs that vector with the
 * table's column positions. Row access goes through getRowset, which moves the view's row set to
 * the row under the table selection; deletes and marker toggles read it after that move.
 * getRowSetWrite copies the grid's rows into a second row set for saving. The key and mouse
 * listeners are gated by boolean switches, above all logEnabled.
 */
package mx.com.dorlavio.jamcomponents.jamgrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * The scroll pane, table and title label are built once by initialize through the lazy getters;
 * fields prefixed log are switches that the listeners and sizing code read.
 */
public class JAMGrid extends JPanel implements Serializable {
	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	private JAMSortedView sortedView = null;
	private JLabel lblTitulo = null;
	private Vector<JAMGridColumn> columns = null;
	/**
	 * One renderer instance is registered for every value class in setSortedView, so its marker,
	 * semaphore, font and opacity settings apply to every cell.
	 */
	private JAMGridRender render = new JAMGridRender();
	private boolean allowdelete = false;
	private boolean logEnabled = true;
	private boolean logMarcador = false;
	private boolean logSemaforo = false;
	private boolean logMarcadorCancela = false;
	/**
	 * Becomes true once a caller fixes a width through adjustcolumnWidht(String,int); while it is
	 * true the automatic sizing passes stop writing widths to the TableColumns. setSortedView sets
	 * it back to false.
	 */
	private boolean logAnchoColumnasUsuario = false;
	private String strCampoWhereWrite = null;
	/**
	 * Together with strCampoWhereWrite this holds a filter for getRowSetWrite: grid rows whose
	 * field equals this value are not written. Both are reset after a successful write pass.
	 */
	private int intValueWhereWrite=-1;
	private Font objFont = new Font("Dialog", Font.PLAIN, 12);
	private boolean logRefresh = true;
	/**
	 * Lets the anonymous listeners pass the panel itself to JAMCursor, since this inside them is
	 * the adapter.
	 */
	private JAMGrid objThis = null;
	private JAMInputNumber objCompNumberSuma = null;
	private String strCompCampoSuma = null;
	/**
	 * Id of the last row removed with the Delete key, read before the row is deleted; 0 until
	 * then.
	 */
	private int ultIdBorrado = 0;
	/**
	 * When set, getRowSetWrite skips grid rows whose value in this field is 0; nothing in this
	 * class clears it again.
	 */
	private String strCampoIdExcluir = null;
	private String strCampoWhereNot = null;     // para el campo de la suma
	private String strCampoWhereNotValor = null; // el valor que no debe repetirte
	private int intCampoWhereNotValor = -1;        // el valor que no debe repetirte para grabar
	private String strCampoWhereTipo = null; // C=Caracter   N=Numerico
	/**
	 * Names of the columns whose header clicks never change the sort.
	 */
	private Vector<String> vctNotOrderColumn=new Vector<String>();
	private JAMGridMarcadores objMarcadores=new JAMGridMarcadores(this);
	
	
	/**
	 * Turns on double-click marking and clears the cancel switch; the renderer only receives this
	 * flag on the next setSortedView.
	 */
	public void setMarcador(boolean argLogic) {
		logMarcador = argLogic;
		logMarcadorCancela = false;
	}
	
	public void setMarcadorCancel(boolean argCancela) {
		logMarcadorCancela = argCancela;
	}
	
	public long getCountMarcador() {
		return objMarcadores.getCountMarcador();
	}
		
	public long getCountMarcador(String argCampo,int argValor) {
		return objMarcadores.getCountMarcador(argCampo,argValor);
	}
	
	public void setClearMarcadores() {
		objMarcadores.setClearMarcadores();
	}
	
	public void setAllMarcadores(boolean logEstado) {
		objMarcadores.setAllMarcadores(logEstado);
	}
	
	public boolean getMarcador() {
		return objMarcadores.getMarcador();
	}
	
	public boolean getMarcador(String argCampoId,int argId) {
		return objMarcadores.getMarcador(argCampoId,argId);
	}
	
	public void JAMSetMarcador(JAMRowSet argRowSet,boolean argMarca) {
		objMarcadores.JAMSetMarcador(argRowSet,argMarca);
	}
	
	public void JAMSetMarcador(boolean argMarca) {
		objMarcadores.JAMSetMarcador(argMarca);
	}
		
	/**
	 * Stores the target component and the column, then sums at once; afterwards the F5 and Delete
	 * handlers sum again because objCompNumberSuma is no longer null.
	 */
	public void getSumaColumna(String argColumna,JAMInputNumber objComponent) {
		objCompNumberSuma=objComponent;
		strCompCampoSuma=argColumna;
		sumaColumna();			
	}
	
	/**
	 * Rows whose text in argColumna equals argValor, ignoring case, are left out of the sum; only
	 * the type C is set here, and sumaColumna adds no rows under any other type.
	 */
	public void setSumaColumnaWhereNot(String argColumna,String argValor) {
		strCampoWhereNot=argColumna;
		strCampoWhereNotValor=argValor;
		strCampoWhereTipo="C";
	}
	
	/**
	 * Walks every row of the view's row set from beforeFirst, not only the selected one, so the
	 * row set cursor ends past the last row. Example with the filter value "x": rows 10, 5 and 7
	 * whose filter fields hold null, "X" and "x" add up to 10, because null passes and both X rows
	 * match without regard to case. Any exception is printed, and the component keeps its old
	 * number because setNumber is the last step of the try.
	 */
	private void sumaColumna() {
		double sumacam=0;
		JAMRowSet rstTmp =null;
		try {
			rstTmp=getRowset();
			rstTmp.beforeFirst();
			while (rstTmp.next()) {
				if (strCampoWhereNot==null) {
					sumacam=sumacam+rstTmp.getDouble(strCompCampoSuma);
				} else {
					if (strCampoWhereTipo.equalsIgnoreCase("C")) {
						if (rstTmp.getString(strCampoWhereNot)==null) {
							sumacam=sumacam+rstTmp.getDouble(strCompCampoSuma);
						} else if (!rstTmp.getString(strCampoWhereNot).equalsIgnoreCase(strCampoWhereNotValor)) {
							sumacam=sumacam+rstTmp.getDouble(strCompCampoSuma);
						}
					}
				}
			}
			objCompNumberSuma.setNumber(sumacam, JAMLibKernel.getDecimalesDefault());
		} catch (Exception eg) {
			System.out.println(eg.getMessage());
		}
	}
	
	public void setSemaforo(boolean logValor) {
		logSemaforo = logValor;
	}
	
	
	/**
	 * Shows the label; setTituloOff hides it again and clears both its text and its name.
	 */
	public void setTitulo(String argTitulo) {
		lblTitulo.setText(argTitulo);
		lblTitulo.setVisible(true);			
	}
	
	public void setTituloFont(Font font) {
		lblTitulo.setFont(font);
	}
	
	/**
	 * Stores the string as the label's component name, which getTituloReferencia returns; it is
	 * never shown.
	 */
	public void setTituloReferencia(String argTitulo) {
		lblTitulo.setName(argTitulo);
	}
	
	public String getTitulo() {
		return lblTitulo.getText();
	}
	
	public String getTituloReferencia() {
		return lblTitulo.getName();
	}
	
	public void setTituloOff() {
		lblTitulo.setText("");
		lblTitulo.setName("");
		lblTitulo.setVisible(false);
	}
	
	public boolean getAllowDelete() {
		return allowdelete;
	}
	public void setAllowDelete(boolean p) {
		allowdelete = p;
	}

	public JAMSortedView getSortedView() {
		return sortedView;
	}

	/**
	 * Matches names ignoring case and returns the first match, or null when there is none.
	 */
	public JAMGridColumn getColumn(String colname) {
		JAMGridColumn retval = null;
		JAMGridColumn cl = null;
		for (int i = 0; i < columns.size(); i++) {
			cl = columns.get(i);
			if (cl.getName().compareToIgnoreCase(colname) == 0) {
				retval = cl;
				break;
			}
		}
		return retval;
	}   
	
	
	public int getCountColumns() {
		return columns.size();
	}
	
	/**
	 * argPosi indexes the columns vector, which initializeForNewModel fills in model order.
	 */
	public String getColumn(int argPosi) {
		return columns.get(argPosi).getName();
	}
	
	public JAMGridColumn getColumnObj(int argPosi) {
		return columns.get(argPosi);
	}
	
	
	public void setAllColumnsVisible(boolean b) {
		JAMGridColumn cl = null;
		for (int i = 0; i < columns.size(); i++) {
			cl = columns.get(i);
			cl.setVisible(b);
		}
	}

	/**
	 * Rebinds the view to its row set so that added or removed rows appear, then sizes the columns
	 * to the new content.
	 */
	public void SearchForNewRecords() throws Exception {
		sortedView.rebindWithRowset();
		adjustcolumnWidht();
		jTable.repaint();
	}

	public void grabFocus() {
		jTable.grabFocus();
	}


	/**
	 * The blue line border is set only when the panel is opaque and is removed otherwise.
	 */
	public void setOpaqueJam(boolean logOpaque) {
		setOpaque(logOpaque);
		lblTitulo.setOpaque(logOpaque);
		jTable.setOpaque(logOpaque);
		render.setOpaqueJam(logOpaque);
		jScrollPane.setOpaque(logOpaque);
		if (logOpaque) {
			setBorder(BorderFactory.createLineBorder(
					new Color(153, 204, 255), 2));
		} else {
			setBorder(null);
		}
	}

	public JAMRowSet getInternalRowSet() {
		return sortedView.getRowset();
	}

	public JAMRowSet getInternalRowSetWrite() {
		return sortedView.getRowsetWrite();
	}
	
	
	public String getIdFieldDescription() {
		return sortedView.getIdFieldDescription();
	}

	public void refreshData() {
		sortedView.RefreshData();
		jTable.repaint();
	}

	/**
	 * Maps the selected view row to its position in the row set, deletes it there, then rebinds so
	 * that the view drops the row before the columns are resized.
	 */
	public void DeleteCurrentLine() throws Exception {
		sortedView.getRowset().absolute(
				(int) sortedView.getOriginalPosition(jTable.getSelectedRow()));
		sortedView.getRowset().deleteRow();
		sortedView.rebindWithRowset();
		adjustcolumnWidht();
		jTable.repaint();
	}

	/**
	 * The order matters: the new model comes first, then the renderer settings and its
	 * registration for each value class, and last initializeForNewModel rebuilds columns from the
	 * new model. Value classes not listed here keep JTable's default renderers. Until this runs,
	 * columns is null and the column methods fail.
	 */
	public void setSortedView(JAMSortedView sv) {
		sortedView = sv;
		logAnchoColumnasUsuario=false;
		jTable.setModel(new JAMGridFlatView(sortedView));
		render.setMarcador(logMarcador);
		render.setSemaforo(logSemaforo);
		render.setJamFont(objFont);
		jTable.setDefaultRenderer(String.class, render);
		jTable.setDefaultRenderer(Date.class, render);
		jTable.setDefaultRenderer(Time.class, render);
		jTable.setDefaultRenderer(Integer.class, render);
		jTable.setDefaultRenderer(Short.class, render);
		jTable.setDefaultRenderer(Long.class, render);
		jTable.setDefaultRenderer(Float.class, render);
		jTable.setDefaultRenderer(Double.class, render);
		jTable.setDefaultRenderer(Timestamp.class, render);
		initializeForNewModel();
	}

	/**
	 * The flag is set before the loop, so later automatic passes leave every column's width alone,
	 * not only this one. Table column i is paired with columns.get(i), and the loop stops at the
	 * first name that matches.
	 */
	public void adjustcolumnWidht(String argColumn, int argAncho) {
		logAnchoColumnasUsuario=true;
		for (int i=0;i<jTable.getColumnCount();i++) {
  			String acname = jTable.getColumnName(i);
  			TableColumn p = jTable.getColumn(acname);
  			JAMGridColumn ac = columns.get(i);
  			if (ac.getName().equalsIgnoreCase(argColumn)) {
  					ac.setAdjustedWidth(argAncho);
		  			p.setPreferredWidth(ac.getAdjustedWidth());
		  			p.setWidth(ac.getAdjustedWidth());
		  			ac.refreshWidth();
  				break;
  			}
  		}
	}
	
	
	/**
	 * The header pass sets each width to the header text width; the loop below then widens a
	 * column to its widest cell text and never narrows it. A null cell throws on toString and the
	 * empty catch skips it.
	 */
	public void adjustcolumnWidht() {
		adjustcolumnWidhtToHeaders();
		FontMetrics fm = getFontMetrics(objFont);
		for (int i = 0; i < jTable.getColumnCount(); i++) {
			String acname = jTable.getColumnName(i);
			TableColumn p = jTable.getColumn(acname);
			JAMGridColumn ac = columns.get(i);
			for (int j=0; j<=jTable.getModel().getRowCount()-1; j++){
				try {
					String cellText=(jTable.getModel().getValueAt(j, i)).toString();
					if(cellText!=null){
						// Padding is ten times the intercell spacing width. With a spacing of 1,
						// text 120 px wide gives 130; text 450 px wide gives 460, which is capped
						// to 400.
						int ancho=fm.stringWidth(cellText) + (int) (jTable.getIntercellSpacing().getWidth()*10);
						if (ancho>400) ancho=400;
					    if(ancho > ac.getAdjustedWidth()){
						   	ac.setAdjustedWidth(ancho);
					    }
					}
				} catch (Exception e) {
				}
			} //end for anchos automaticos
		}
		
		// A second pass writes the gathered widths to the visible columns, unless a caller has
		// fixed the widths.
		for (int i = 0; i < jTable.getColumnCount(); i++) {
			String acname = jTable.getColumnName(i);
			TableColumn p = jTable.getColumn(acname);
			JAMGridColumn ac = columns.get(i);
			// The semaphore flag is passed to the renderer again when a column named color is
			// present.
			if (acname.equalsIgnoreCase("color") && logSemaforo) {
				render.setSemaforo(logSemaforo);
			}
  			if (ac.getVisible() && !logAnchoColumnasUsuario) {
  				p.setPreferredWidth(ac.getAdjustedWidth());
  				p.setWidth(ac.getAdjustedWidth());
  				ac.refreshWidth();
  			} 
  		}
	} // fin procedimiento adjuscolumnwidht
	
	/**
	 * Puts the sort markers back on the headers first, so the measured text includes suffixes like
	 * " [1][+]". While sizing is automatic, each width is reset to the header width rather than
	 * kept at the larger value, which is why adjustcolumnWidht runs its content pass after this
	 * one.
	 */
	public void adjustcolumnWidhtToHeaders() {
		FontMetrics fm = getFontMetrics(jTable.getTableHeader().getFont());
		try {
			repaintSortedColumns();
		} catch (Exception e) {
		}
  		for (int i = 0; i < jTable.getColumnCount(); i++) {
  			String acname = jTable.getColumnName(i);
  			TableColumn p = jTable.getColumn(acname);
  			// Adding 1 and then taking 1 away leaves the width where it started.
  			p.setWidth(jTable.getColumn(acname).getWidth()+1);
  			p.setWidth(jTable.getColumn(acname).getWidth()-1);
  			String headerText = p.getHeaderValue().toString();
  			JAMGridColumn ac = columns.get(i);
			if (!logAnchoColumnasUsuario) {
	  			ac.setAdjustedWidth(fm.stringWidth(headerText)
	  						+ (int) (jTable.getIntercellSpacing().getWidth()*10) );
			} 
  			if (ac.getVisible() && !logAnchoColumnasUsuario) {
  				p.setPreferredWidth(ac.getAdjustedWidth());
  				p.setWidth(ac.getAdjustedWidth());
  				ac.refreshWidth();
  			} 
  		}
  		jTable.repaint();
	}
	
	/**
	 * Only widens: the header width replaces the stored width when it is larger, and the table
	 * column follows only if it is visible. It does not check logAnchoColumnasUsuario.
	 */
	public void adjustcolumnWidhtToHeaders(int i) {
		FontMetrics fm = getFontMetrics(jTable.getTableHeader().getFont());
  			String acname = jTable.getColumnName(i);
  			TableColumn p = jTable.getColumn(acname);
  			String headerText = p.getHeaderValue().toString();
  			JAMGridColumn ac = columns.get(i);
  			if (ac.getAdjustedWidth() < fm.stringWidth(headerText)+ (int) (jTable.getIntercellSpacing().getWidth()*10)) {
  				ac.setAdjustedWidth(fm.stringWidth(headerText)+ (int) (jTable.getIntercellSpacing().getWidth()*10));
  				if (ac.getVisible()) {
  		  			p.setPreferredWidth(ac.getAdjustedWidth());
  		  			p.setWidth(ac.getAdjustedWidth());
		  			ac.refreshWidth();
  				} 
  				jTable.repaint();
  			}
	}

	/**
	 * Each identifier is fixed to the plain column name. Without this, JTable falls back to the
	 * header value as identifier, and getColumn(name) would stop finding a column once its header
	 * carries a sort marker.
	 */
	private void initializeForNewModel() {
		columns = new Vector<JAMGridColumn>();
		String acname = null;
		TableColumn p = null;
		for (int i = 0; i < jTable.getColumnCount(); i++) {
			acname = jTable.getColumnName(i);
			p = jTable.getColumn(acname);
			p.setIdentifier(acname);
			columns.add(new JAMGridColumn(p));
		}
		// The renderer holds the same vector, so changes made to its column objects reach the
		// renderer too.
		render.setColumn(columns);
	}

	/**
	 * Appends the key, marks its header and repaints; it does nothing without a view, and errors
	 * are only printed.
	 */
	public void addSortKey(String sk) {
		 try {
			 if (sortedView != null) {
				 sortedView.addSortkey(sk);
				 paintAsSortedColumn(sk);
				 jTable.repaint();
			 }
		 } catch (Exception e) {
				System.out.println("JAM Grid AddSortkey Error "+
						JAMUtil.getCrlf()+  
						e.getMessage());
		 }
	}
	
	public void addSortKeyDesc(String sk) {
		 try {
			 if (sortedView != null) {
				 sortedView.addSortkey(sk);
				 // Inverts whatever direction the key has after addSortkey; a key that starts
				 // ascending becomes descending.
				 sortedView.setSortkeyDescendingOrder(sk, !sortedView.getSortkeyDescendingOrder(sk));
				 paintAsSortedColumn(sk);
				 jTable.repaint();
			 }
		 } catch (Exception e) {
			 System.out.println("JAM Grid AddSortkey Error "+
						JAMUtil.getCrlf()+  
						e.getMessage());
		 }
	}


	/**
	 * Removes every sort key and puts the plain headers back.
	 */
	public void clearSortKeys() {
		if (sortedView != null) {
			sortedView.clearSortkeys();
			restoreOriginalHeadersValues();
			jTable.repaint();
			repaint();
		}
	}
	
	/**
	 * Builds the layout only; the table has no model until setSortedView is called.
	 */
	public JAMGrid() throws HeadlessException {
		super();
		initialize();
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}
	
	/**
	 * Names are matched to the grid's columns ignoring case and stored with the grid's spelling,
	 * and unknown names are dropped. Repeated calls append, so a name can be stored twice. It
	 * needs columns, so it must follow setSortedView.
	 */
	public void setNotOrderColumn(String[] argColumnas) {
		for (int c=0;c<argColumnas.length;c++) {
			for (int i = 0; i < jTable.getColumnCount(); i++) {
				JAMGridColumn ac = columns.get(i);
				if (ac.getName().equalsIgnoreCase(argColumnas[c])) {
						vctNotOrderColumn.add(ac.getName());
					break;
				}
			}
		}
	}
	
	public void setOrderColumn() {
	}
	/**
	 * This method initializes jTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			// With automatic resizing off, the widths set by the sizing methods are kept and the
			// scroll pane scrolls sideways when the columns are wider than the view.
			jTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jTable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// The first click of a double click has already selected the row, so getRowset
					// is positioned on it; a marca of 0 marks the row and any other value unmarks
					// it.
					if (e.getClickCount() == 2) {
						if (logMarcador==false) return;
						if (logMarcadorCancela) return;
						try {
							if (getRowset().getInt("marca")==0) {
								JAMSetMarcador(true);
							}else
							{
								JAMSetMarcador(false);
							}
						} catch (Exception ex) {
							System.out.println("error " +ex.getMessage());
						}
					}
				}

			});
			jTable.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// While the grid is disabled, every key is ignored.
					if (!logEnabled) return;
					// F5 reloads the data, rebinds the view and recomputes the sum. The busy cursor is
					// cleared even if rebinding fails.
					if (e.getKeyCode() == KeyEvent.VK_F5 && logRefresh) {
						JAMCursor.setCursorOn(jTable);
						refreshData();
						try {
							SearchForNewRecords();
						} catch (Exception ej) {
							System.out.println("Error de Refresh en la Grilla "+ej.getMessage());
						}
						if (objCompNumberSuma!=null) {
							sumaColumna();
						}
						JAMCursor.setCursorOff(jTable);
					} else if (e.getKeyCode() == KeyEvent.VK_DELETE
							&& allowdelete) {
						try {
								ultIdBorrado = getRowset().getInt(getIdFieldDescription());
								DeleteCurrentLine();
								if (objCompNumberSuma!=null) {
									sumaColumna();
								}
						} catch (Exception ex) {
							System.out.println(ex.getMessage());
						}
					}
				}
			});
			jTable.getTableHeader().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (!logEnabled) return;
					try {
						// Over 3000 rows, a dialog is shown and nothing is sorted; if the count
						// itself fails, the error is printed and sorting goes on.
						if (getRowset().getRowcount()>3000) {
							JAMUtil.showDialog("Debe filtrar los datos para poder Ordenarlos. Los datos actuales son demaciados");
							return;
						}
					} catch (Exception e1) {
						System.out.println(e1.getMessage());
					}
					
					// A left click on an unsorted column clears all keys, so that column becomes
					// the only key; a left click on a sorted column flips its direction. Another
					// button on a sorted column removes it, and on an unsorted column adds it as
					// one more key. Example: sorted by A, a left click on B gives B [1][+], a
					// right click on C gives C [2][+], and a left click on C makes it C [2][-].
					boolean addsortkey = true;
					if (sortedView != null) {
						String cname = jTable.getColumnName(jTable.columnAtPoint(
								new Point(e.getX(), e.getY())));
						if (JAMUtil.JAMFindVector(vctNotOrderColumn,cname)!=-1) {
							return;
						}
						if (e.getButton() == MouseEvent.BUTTON1) {
							if (sortedView.getSortkeyOrder(cname) == 0) {
								sortedView.clearSortkeys();
								restoreOriginalHeadersValues();								
							}
						} else {
							if (sortedView.getSortkeyOrder(cname) != 0) {
								sortedView.removeSortkey(cname);
								try {
									repaintSortedColumns();
								} catch (Exception e1) {
								}
								addsortkey = false;
								jTable.repaint();
							}
						}
						if (addsortkey) {
							try {
								if (sortedView.getSortkeyOrder(cname) == 0) {
									JAMCursor.setCursorOn(objThis);
									sortedView.addSortkey(cname);
								} else {
									JAMCursor.setCursorOn(objThis);
									sortedView.setSortkeyDescendingOrder(cname,
												!sortedView.getSortkeyDescendingOrder(cname));
								}
								paintAsSortedColumn(cname);
								jTable.repaint();
							} catch (Exception e1) {
							}
						}
					}
					// Every path that can turn the busy cursor on reaches this line; the early
					// returns above happen before it is turned on.
					JAMCursor.setCursorOff(objThis);
				}
			});
		}
		return jTable;
	}

	/**
	 * Restores every header, then marks each key in sort order, so the numbers match the view's
	 * current key list.
	 */
	private void repaintSortedColumns() throws Exception {
		restoreOriginalHeadersValues();
		for (int i=0; i<sortedView.getSortKeysCount();i++) {
			paintAsSortedColumn(sortedView.getSortkeyName(i));
		}
		
	}
	
	/**
	 * deriveFont(int) changes only the style and keeps the header's family and size.
	 */
	public void setHeaderFontStyle(int s) {
		jTable.getTableHeader().setFont(jTable.getTableHeader().getFont().deriveFont(s));
	}

	/**
	 * Looks up the original header by model index, so the right text returns even after the user
	 * has moved columns around.
	 */
	private void restoreOriginalHeadersValues() {
		TableColumn p = null;
		String acname = null;
		for (int i = 0; i < jTable.getColumnCount(); i++) {
			acname = jTable.getColumnName(i);
			p = jTable.getColumn(acname);
			JAMGridColumn ac = columns.get(p
					.getModelIndex());
			p.setHeaderValue(ac.getHeader());
		}
	}

	/**
	 * The name is upper-cased before the lookup, so it finds only columns whose identifier is
	 * upper case; JTable.getColumn throws IllegalArgumentException for an unknown identifier,
	 * which is rethrown with the column name. Example: header Precio as the second key,
	 * descending, becomes "Precio [2][-]".
	 */
	private void paintAsSortedColumn(String pcname) throws Exception {
		try {
			TableColumn p = null;
			String header = null;
			String cname = pcname.toUpperCase();
				p = jTable.getColumn(cname);
				JAMGridColumn ac = columns.get(p
						.getModelIndex());
				if (sortedView.getSortkeyDescendingOrder(cname)) {
					header = ac.getHeader() +" ["+sortedView.getSortkeyOrder(cname)+"][-]";
				} else {
					header = ac.getHeader() +" ["+sortedView.getSortkeyOrder(cname)+"][+]";
				}
				p.setHeaderValue(header);
				adjustcolumnWidhtToHeaders(p.getModelIndex());
		} catch (Exception e) {
			throw new Exception("JAM Grid Error Painting Sorted Column  "+
					pcname+
					JAMUtil.getCrlf()+  
					e.getMessage());
		}
	}
	
	/**
	 * This method initializes lblTitulo
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblTitulo() {
		// Hidden until setTitulo, with a fixed preferred height of 21 pixels.
		if (lblTitulo == null) {
			lblTitulo = new JLabel();
			lblTitulo.setVisible(false);
			lblTitulo.setOpaque(false);
			lblTitulo.setHorizontalAlignment(SwingConstants.CENTER);
			lblTitulo.setPreferredSize(new Dimension(100,21));
			lblTitulo.setText("");
		}
		return lblTitulo;
	}

	/**
	 * Returns view row indexes, not row set positions; getRowset(int) maps one to its data.
	 * Returns null when nothing is selected or on any error, and a one-element array for a single
	 * selection.
	 */
	public int[] getSelectedRows() {
		try {
			int[] retval = null;
			Vector v = new Vector();
			if (jTable.getSelectedRowCount() == 0)
				return null;
	
			if (jTable.getSelectedRowCount() != 1) {
				for (int i = 0; i < jTable.getRowCount(); i++)  {
					if (jTable.isRowSelected(i)) {
						v.add(new Integer(i));
					}
				}
				retval = new int[v.size()];
				for (int i = 0; i < v.size(); i++) {
					Integer o = (Integer) v.get(i);
					retval[i] = o.intValue();
				}
				return retval;			
			} else {
				retval = new int[1];
				retval[0] = jTable.getSelectedRow();
				return retval;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Selects argDesde to argHasta inclusive and moves the viewport to the point (argDesde,
	 * argHasta). Out-of-range indexes make JTable throw IllegalArgumentException, which is
	 * swallowed here.
	 */
	public void setSelectionRow(int argDesde,int argHasta) {
		try {
			jTable.setRowSelectionInterval(argDesde, argHasta);
			jScrollPane.getViewport().setViewPosition(new Point(argDesde, argHasta));
		} catch (Exception e) {
		}
	}
	
	public void setSelectionRemove(int argDesde,int argHasta) {
		try {
			jTable.removeRowSelectionInterval(argDesde, argHasta);
			jScrollPane.getViewport().setViewPosition(new Point(argDesde, argHasta));
		} catch (Exception e) {
		}
	}
	
	public int getSelectionRow() {
		return jTable.getSelectedRow();
	}
	
	/**
	 * Positions the row set on the selected row. If that throws, the row set is returned at
	 * whatever row it already was on, or null when the view itself is missing.
	 */
	public JAMRowSet getRowset() {
		JAMRowSet retoRst=null;
		try {
			sortedView.getRowset().absolute((int) sortedView.getOriginalPosition(jTable.getSelectedRow()));
		return sortedView.getRowset();
		} catch (Exception e) {
			try {
				retoRst=sortedView.getRowset();
			} catch (Exception e1) {
			}
			return retoRst;
		}
	}
	
	public void setRowSetWriteWhere(String strCampo,int intValue) {
		strCampoWhereWrite=strCampo;
		intValueWhereWrite=intValue;
	}
	
	/**
	 * The exclusion field stays set for every later call of getRowSetWrite.
	 */
	public JAMRowSet getRowSetWrite(String argCampo) {
		strCampoIdExcluir=argCampo;
		return getRowSetWrite();
	}

	/**
	 * Works in three phases: it deletes write rows whose id is gone from the grid, then inserts or
	 * updates one write row per grid row that passes the filters, and last it clears the
	 * where-filter. Returns null when there is no write row set, when a column type is unknown or
	 * on any error, and the changes made before that point stay in place.
	 */
	public JAMRowSet getRowSetWrite() {
		JAMRowSet grdRowSet = getInternalRowSet();
		JAMRowSet grdRowSetWrite = getInternalRowSetWrite();
		if (grdRowSetWrite==null) return null;
		try {
			// Removes from the write set any row whose id the grid's row set no longer holds, so
			// deletions made in the grid reach the write set.
			grdRowSetWrite.beforeFirst();
			while (grdRowSetWrite.next()) {
				if (!grdRowSet.find(getIdFieldDescription(),grdRowSetWrite.getInt(getIdFieldDescription()))) {
					grdRowSetWrite.deleteRow();
				}
			}
			
			grdRowSet.beforeFirst();
			boolean logFlagAlta = false;
			// Starts true and is recomputed only while a where-filter is set, so without one every
			// row passes.
			boolean logLoopSi=true;
			while (grdRowSet.next()) {
				if (strCampoWhereWrite!=null) {
					if (grdRowSet.getInt(strCampoWhereWrite)==intValueWhereWrite) {
						logLoopSi=false;
					}else
					{
						logLoopSi=true;
					}
				}
				if (logLoopSi) {
					boolean logEntra =true;
					if (strCampoIdExcluir!=null) {
						if (grdRowSet.getInt(strCampoIdExcluir)==0) logEntra=false;
					}
					
					if (logEntra) {
						// The write row is chosen by the id field: a missing id means an insert,
						// and a found id means the existing row is updated.
						if (!grdRowSetWrite.find(getIdFieldDescription(), grdRowSet.getInt(getIdFieldDescription()))) {
							logFlagAlta = true;
							grdRowSetWrite.moveToInsertRow();
						} else {
							grdRowSetWrite.moveToCurrentRow();
						}
						String cCampo=null;
						String cType=null;
						// Copies every write column by its SQL type name. Integer fields whose
						// names start with RELA_ get NULL when the grid holds 0: RELA_CLIENTE 0 is
						// written as NULL and 15 as 15. A column the grid row set lacks throws
						// inside the inner try and is only printed, so the other fields are still
						// copied.
						for (int iw = 1; iw <= grdRowSetWrite.getMetaData().getColumnCount(); iw++) {
							cCampo=grdRowSetWrite.getMetaData().getColumnName(iw);
							cType=grdRowSetWrite.getMetaData().getColumnTypeName(iw);
							try {
								if (cType.equalsIgnoreCase("BIGINT") || cType.equalsIgnoreCase("INTEGER") || cType.equalsIgnoreCase("SMALLINT")) {
									if (cCampo.toUpperCase().startsWith("RELA_")) {
										if (grdRowSet.getInt(cCampo)==0) {
											grdRowSetWrite.updateNull(cCampo);		
										} else
										{								
											grdRowSetWrite.updateInt(cCampo,grdRowSet.getInt(cCampo));
										}
									} else
									 	grdRowSetWrite.updateInt(cCampo,grdRowSet.getInt(cCampo));
								} else if (cType.equalsIgnoreCase("VARCHAR") || cType.equalsIgnoreCase("CHAR") || cType.equalsIgnoreCase("BLOB SUB_TYPE 1")){
									grdRowSetWrite.updateString(cCampo,grdRowSet.getString(cCampo));
								} else if (cType.equalsIgnoreCase("DOUBLE") || cType.equalsIgnoreCase("NUMERIC") || cType.equalsIgnoreCase("DOUBLE PRECISION")){
									grdRowSetWrite.updateDouble(cCampo, grdRowSet.getDouble(cCampo));
								} else if (cType.equalsIgnoreCase("TIMESTAMP") || cType.equalsIgnoreCase("DATE") || cType.equalsIgnoreCase("TIME")){
									grdRowSetWrite.updateDateTime(cCampo, grdRowSet.getDateTime(cCampo));
								} else {
									JAMUtil.showDialog("Nuevo Tipo de Campo para la Grilla y actualizar el rowset para escribir");
									return null;
								}
							} catch (Exception eg) {
								System.out.println("Campo "+cCampo+" no se encuentra en la tabla de Escritura");
							}
						}// end for campos
						// The insert flag is cleared here so that the next row starts as an update
						// unless its own find fails.
						if (logFlagAlta) {
							logFlagAlta = false;
							grdRowSetWrite.insertRow();
							grdRowSetWrite.moveToCurrentRow();
						} else {
							grdRowSetWrite.updateRow();
						}
					}
				}
			}
			// The where-filter is cleared only on success; on an error it stays for the next call.
			strCampoWhereWrite=null;
			intValueWhereWrite=-1;
			return grdRowSetWrite;
		} catch (Exception e) {
			JAMUtil.showDialog("Error al actualizar el RowSet para grabar en la Grilla");
				System.out.println(e.getMessage());
				return null;
		}
	}

	/**
	 * Counts the rows in the sorted view; 0 without a view.
	 */
	public int getRowCountReal()  {
		if (sortedView==null) return 0;
		return sortedView.getSize();
	}

	/**
	 * row is a view index; it is mapped to its row set position first, and null is returned on any
	 * failure.
	 */
	public JAMRowSet getRowset(int row) {
		try {
			sortedView.getRowset().absolute((int) sortedView.getOriginalPosition(row));
		return sortedView.getRowset();
		} catch (Exception e) {
			return null;
		}
	}

//ultimo id borrado	
	public int getUltIdDelete() throws SQLException {
		return ultIdBorrado;
	}

	public JTable retornaGrilla() {
		return jTable;
	}
	
	/**
	 * Disables the panel, the scroll pane, the table and the renderer, along with each one's
	 * direct children only. logEnabled is what actually stops the key and header handlers.
	 */
	public void JAMSetEnabled(boolean logArg) {
		this.setEnabled(logArg);
		for (int i = 0; i < this.getComponentCount(); i++) {
			this.getComponent(i).setEnabled(logArg);
		}
		jScrollPane.setEnabled(logArg);
		for (int i = 0; i < jScrollPane.getComponentCount(); i++) {
			jScrollPane.getComponent(i).setEnabled(logArg);
		}
		jTable.setEnabled(logArg);
		for (int i = 0; i < jTable.getComponentCount(); i++) {
			jTable.getComponent(i).setEnabled(logArg);
		}
		render.setEnabled(logArg);
		for (int i = 0; i < render.getComponentCount(); i++) {
			render.getComponent(i).setEnabled(logArg);
		}
		logEnabled=logArg;
	}
	public boolean JAMGetEnabled() {
		return logEnabled;
	}
	/**
	 * Turns the F5 reload on or off.
	 */
	public void setRefresh(boolean argLog) {
		logRefresh = argLog;
	}
	
	/**
	 * Sets the tooltip on the table, the renderer and the scroll pane, not on the panel itself.
	 */
	public void setToolTipText(String argCadena) {
		jTable.setToolTipText(argCadena);
		render.setToolTipText(argCadena);
		jScrollPane.setToolTipText(argCadena);
	}
	/**
	 * Row height follows the font: size 12 gives rows 20 pixels high. objFont is also used to
	 * measure cell text in adjustcolumnWidht and goes to the renderer on the next setSortedView.
	 */
	public void setJamFont(Font font) {
		objFont = font;
		jTable.setFont(objFont);
		jTable.getTableHeader().setFont(objFont);
		jTable.setRowHeight(objFont.getSize()+8);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        // getJScrollPane must run before setHeaderFontStyle, because it creates the table whose
        // header is restyled.
        this.setSize(50,50);
        this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255),2));
		this.add(getLblTitulo(), BorderLayout.NORTH);
		this.add(getJScrollPane(), BorderLayout.CENTER);
		setHeaderFontStyle(Font.BOLD);
		objThis=this;
	}

}// fin clase
