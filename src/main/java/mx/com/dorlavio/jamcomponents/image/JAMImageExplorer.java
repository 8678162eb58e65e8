/*
 * Shows a relation's file records from a JAMRowSet in a grid, previews the selected file in a
 * JAMImageVisor, and uploads files not yet sent to the server. New files are added through a file
 * chooser as rows with negative temporary ids and UPLOAD 0. setTransferFiles loads the pending
 * rows into rstFiles and starts the progress bar, whose listener runs one copy step per row and
 * sets logFinProceso at the end. Every column name is built from strSinonimo, set by setRowSet, so
 * setRowSet must run before the grid, viewer or transfer methods. In administration mode the
 * rowset of each relation id is cached in htbRowSetWrite, and registered listeners get activity
 * codes: 0 for delete, 1 for arrow keys, 2 for double click and 3 for click.
 */
package mx.com.dorlavio.jamcomponents.image;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.events.JAMImageExplorerPressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMImageExplorerPressedListener;
import mx.com.dorlavio.jamcomponents.events.JAMProgressBarPressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMProgressBarPressedListener;
import mx.com.dorlavio.jamcomponents.files.JAMChooserFile;
import mx.com.dorlavio.jamcomponents.files.JAMLoadFile;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAlta;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonModifica;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMSortedView;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamcomponents.visual.JAMProgressBar;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMImageExplorer extends JPanel {


  	/**
  	 * FILTRO_IMAGENES limits the chooser to jpg files, while FILTRO_FILES_ALL, the default, also
  	 * allows xml, doc, xls and pdf.
  	 */
  	public static final int   FILTRO_IMAGENES = 0;
	public static final int   FILTRO_FILES_ALL = 1;
	
  	private static final long serialVersionUID = 1L;
	
	private JPanel         pnlVisor               = null;
	private JSplitPane     splMain                = null;
	private JCheckBox      chkAcomodaImagen	      = null;
	private JAMGrid        grdImagenes            = null;
	private JAMImageVisor  imgVisor               = null;
	private JAMInputText   txtDescri              = null;
	private JAMChooserFile chooser                = null;
	/**
	 * Decremented before each insert, so rows added in one session get ids -1, -2, -3 and so on,
	 * which never clash with saved positive ids.
	 */
	private int            intIdFalso             = 0;
	private JAMImageExplorer objThis              = null;
	private JPanel         tooMenu                = null;
	private JAMButtonAlta    btoAlta                = null;
	private JAMButtonModifica  btoModi                = null;
	private JPanel         pnlGrilla              = null;
	/**
	 * Column prefix, set to the first nine characters of the table name, so a table called
	 * IMAGENESCLIENTE gives columns such as IMAGENESC_NOMBRE and ID_IMAGENESC.
	 */
	private String         strSinonimo            = null;
	/**
	 * Relation name used to build the RELA_ and ID_ columns, while intRela is the current relation
	 * id and the key into htbRowSetWrite.
	 */
	private String         strRela                = null;
	private String         strTabla               = null;
	private int            intRela                = -1;
	private JAMProgressBar     prgVisorEstado         = null;
	/**
	 * Rows waiting for upload, and each progress bar step moves its cursor forward by one row.
	 */
	private JAMRowSet          rstFiles               = null;
	private JPanel         pnlReduccion           = null;
	private JAMLabel           lblReduccion           = null;
	private JAMInputNumber     txtReduccion           = null;
	private JPanel         pnlButtom              = null;
	private int            intFiltro              = JAMImageExplorer.FILTRO_FILES_ALL;
	/**
	 * When true, adding, editing and deleting are allowed and rowsets are cached per relation id,
	 * and setPosition does nothing.
	 */
	private boolean        logAdministrar         = true;
	/**
	 * Last upload error message, cleared when a transfer starts, and null while no error has been
	 * recorded.
	 */
	private String         strErrorTransfiere     = null;
	private JCheckBox      chkMasivo              = null;
	private String         strCabecera            = null;
	private String         strCodigo              = null;
	private Vector         listeners              = new Vector();
	/**
	 * Snapshot of the rowset taken when it was shown, which setRestauraRowSetDefault puts back
	 * into the cache.
	 */
	private JAMRowSet          rstGrdOriginalOld       = null;
	/**
	 * Rows of {header, column name}, where the first row's column becomes the sort key and
	 * setFiltraRowSet picks a filter column by row index.
	 */
	private String[][]     arrFormatGrilla		  = null;
	/**
	 * Maps an Integer relation id to the rowset shown for that relation.
	 */
	private Hashtable      htbRowSetWrite         = new Hashtable();
	/**
	 * Relation id matched by the last find call, or -1, and getRowSet repositions the grid rowset
	 * on it.
	 */
	private int            idActivoFind           = -1;
	/**
	 * Set to true by the progress bar end event, or at once when setTransferFiles(JAMRowSet) has
	 * nothing to send, and callers poll it through getTransferFiles.
	 */
	private boolean        logFinProceso          = false;
	private boolean        logOnlyFileName        = false;
	/**
	 * Decides whether the grid data is refreshed when a cached rowset is shown again.
	 */
	private boolean        logRefresh			  = true;
	
	
	public JAMImageExplorer() {
		 super();
		 initialize();
	}
	
	public JAMImageExplorer(int Modo) {
		super();
		intFiltro = Modo;
		initialize();
	}	
	
	public JAMImageExplorer(int Modo, boolean argRefresh) {
		super();
		intFiltro = Modo;
		logRefresh = argRefresh;
		initialize();
	}
	
	public void setRefresh(boolean argRefresh) {
		logRefresh = argRefresh;
	}
	
	/**
	 * Constructors set intFiltro and logRefresh before calling this, because the chooser filter is
	 * chosen here from intFiltro.
	 */
	private void initialize() {
		this.setSize(654,386);
		this.setLayout(JAMUtil.JAMBorderLayout(5, 5));
		this.add(getSplMain(), BorderLayout.CENTER);
		// Builds the progress bar and its copy listener before any transfer can start it.
		getPrgVisorEstado();
		chooser = new JAMChooserFile();
		if (intFiltro==JAMImageExplorer.FILTRO_FILES_ALL)
			chooser.JAMsetFileFilter(new String[] {"xml","doc","xls","pdf","jpg"},
					                 new String[] {"Xml","Word","Excel","Acrobat","Imagen"});
		else chooser.JAMsetFileFilter(new String[] {"jpg"},  
                                      new String[] {"Imagen"});		
		prgVisorEstado.doReSet();
	}
	
	
	/**
	 * This method initializes chkMasivo	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getChkMasivo() {
		// Stays disabled until setArchivosCifrados supplies the header table and code column that
		// the batch path of setTransferFiles needs.
		if (chkMasivo == null) {
			chkMasivo = new JCheckBox();
			chkMasivo.setText("Archivos Cifrados ?");
			chkMasivo.setEnabled(false);
		}
		return chkMasivo;
	}
		
    /**
     * Demo entry point that shows an empty explorer in a small frame.
     */
    public static void main(String[] args) {
    	JFrame frm = new JFrame();
    	frm.setSize(new Dimension(100, 100));
    	JAMImageExplorer objTmp = new JAMImageExplorer();
    	frm.add(objTmp);
    	frm.setVisible(true);
    }    
    
    /**
     * Evento generado por Eliminar un Archivo Cargado
     *
     */    
    private void doEventoGrdImagenesKey() {
    	try {
		  // An empty grid has nothing to delete, so the method returns without changing anything.
		  if (grdImagenes.getRowCountReal()==0) return;
		  // Only the grid rowset row is removed, and the fields and viewer are then cleared so
		  // they stop showing the deleted row.
		  grdImagenes.DeleteCurrentLine();
		  txtDescri.setText("");
		  txtReduccion.setNumber(0);
		  imgVisor.JAMreStart();
    	} catch (Exception ex) {
    		System.out.println(ex.getMessage());
    	}
    }
    
    private void doEventoGrdImagenesMouse() {
    	// Reduction editing is locked on every selection and reopened only through
    	// doEditaReduccion.
    	txtReduccion.setEditable(false);
    	JAMRowSet rstTmp = grdImagenes.getRowset();
	    try {          

          txtDescri.setText(rstTmp.getString(strSinonimo+"_NOMBRE"));
          txtReduccion.setNumber(rstTmp.getInt(strSinonimo+"_REDUCCION"));
          
          JAMCursor.setCursorOn(grdImagenes);

          // Rows with a positive id and UPLOAD 1 are shown from the server path getPath gives,
          // which is the reduced picture unless the reduction is 100, while every other row is
          // shown from its local original path.
          if (rstTmp.getInt("ID_"+strSinonimo)>0   && 
        	  rstTmp.getInt(strSinonimo+"_UPLOAD")==1) {
                imgVisor.JAMreStart();
                imgVisor.setPath(getPath(rstTmp, false),
                		     JAMUtil.JAMConvBoolean(JAMUtil.JAMConvBoolean(chkAcomodaImagen.getSelectedObjects())));
                imgVisor.startview();

          }  else {
        	  imgVisor.JAMreStart();
        	  imgVisor.setPath(rstTmp.getString(strSinonimo+"_PATHORIGINAL"),
                                JAMUtil.JAMConvBoolean(JAMUtil.JAMConvBoolean(chkAcomodaImagen.getSelectedObjects())));
        	  imgVisor.startview();          
          }
	      JAMCursor.setCursorOff(grdImagenes);
        } catch (Exception eg) {
        	// The cursor is also reset here so a failure does not leave the grid showing a busy
        	// cursor.
        	JAMCursor.setCursorOff(grdImagenes);
        	System.out.println(eg.getMessage());
        }     
    }
    
    public void setOnlyFileName(boolean logValor) {
    	logOnlyFileName = logValor;
    }
    
    private void doEventoBtoAlta() { 
    	chooser.JAMSetModalidad(chooser.ACT_ARCHIVO);
    	chooser.JAMSetMultiSelected(true);
    	chooser.JAMshowOpenDialog(false);
    	if (!chooser.JAMGetCancela()) {
		    File[] arrFile       = chooser.getSelectedFiles();
		    JAMRowSet   rstTmp   = grdImagenes.getRowset();
		    try {
		    	// Each chosen file becomes a pending row of the current relation with a temporary
		    	// negative id, UPLOAD 0, reduction 50 and the current date, so two files picked
		    	// when intIdFalso is 0 get ids -1 and -2.
		    	for (int i1=0;i1<arrFile.length;i1++) {
		    		rstTmp.moveToInsertRow();
		            rstTmp.updateInt("RELA_"+strRela,intRela);
		            rstTmp.updateInt("ID_"+strSinonimo,--intIdFalso);
		    		rstTmp.updateInt(strSinonimo+"_UPLOAD",0);
		            // With logOnlyFileName the description is the upper-cased bare file name, and
		            // otherwise it is the absolute path, while PATHORIGINAL keeps the path as the
		            // chooser returned it.
		            if (logOnlyFileName)
		               rstTmp.updateString(strSinonimo.toUpperCase()+"_NOMBRE",arrFile[i1].getName().toUpperCase());
		            else rstTmp.updateString(strSinonimo.toUpperCase()+"_NOMBRE",arrFile[i1].getAbsolutePath());
		            rstTmp.updateString(strSinonimo+"_PATHORIGINAL",arrFile[i1].getPath());
		            rstTmp.updateInt(strSinonimo+"_REDUCCION",50);
		            rstTmp.updateDateTime(strSinonimo+"_FAPL",JAMLibKernel.getFecha());
		            rstTmp.insertRow();
		            // Leaves the insert row so later grid reads see a normal current row.
		            rstTmp.moveToCurrentRow();
		        }   
            // Lets the grid pick up the inserted rows.
            grdImagenes.SearchForNewRecords();
		    } catch (Exception eg) {
		    	System.out.println(eg.getMessage());
		    }
    	}
    }    
    
    private void doEventoChkAcomodaImagen() {
    	// Reapplies the fit mode to the file already loaded and redraws it.
    	imgVisor.setModalidad(JAMUtil.JAMConvBoolean(JAMUtil.JAMConvBoolean(chkAcomodaImagen.getSelectedObjects())));
    	imgVisor.startview();
    }
    
    /**
     * Replaces the file of the current row and resets UPLOAD to 0 and the reduction to 50, so the
     * row is sent again at the next transfer, then reloads the preview.
     */
    private void doEventoBtoModi() { 
    	chooser.JAMSetModalidad(chooser.ACT_ARCHIVO);
    	chooser.JAMSetMultiSelected(false);
    	chooser.JAMshowOpenDialog(false);
    	if (!chooser.JAMGetCancela()) {
		    File arrFile         = chooser.getSelectedFile();
		    JAMRowSet   rstTmp   = grdImagenes.getRowset();
		    try {
		    	rstTmp.moveToCurrentRow();
		    	rstTmp.updateInt(strSinonimo+"_UPLOAD",0);
		    	rstTmp.updateString(strSinonimo+"_NOMBRE",arrFile.getAbsolutePath());
		        rstTmp.updateString(strSinonimo+"_PATHORIGINAL",arrFile.getPath());
	            rstTmp.updateInt(strSinonimo+"_REDUCCION",50); 
	            rstTmp.updateDateTime(strSinonimo+"_FAPL",JAMLibKernel.getFecha());
	            rstTmp.updateRow();
	            grdImagenes.SearchForNewRecords();
	            doEventoGrdImagenesMouse();
		    } catch (Exception eg) {
		    	System.out.println(eg.getMessage());
		    }
    	}
    }
        
    private void doEventoTxtDescri() {
    	try {
    	    // An empty description is rejected and focus goes back to the field, so NOMBRE is
    	    // never blanked through this field.
    	    if (txtDescri.getText().equalsIgnoreCase("")) {
    		    JAMUtil.showDialog("Debe Ingresar una Descripcion");
    		    txtDescri.grabFocus();
    		    return;
    	    }
    	    JAMRowSet rstTemp = grdImagenes.getRowset();
    	    rstTemp.moveToCurrentRow();
			rstTemp.updateString(strSinonimo+"_NOMBRE",txtDescri.getText());
			rstTemp.updateRow();
			grdImagenes.SearchForNewRecords();    	      
			// The viewer is cleared after the rename, and it reloads when a row is selected again.
			imgVisor.JAMreStart();
			grdImagenes.grabFocus();		
    	} catch (Exception eg) {
    		JAMUtil.showDialog(eg.getMessage());
    	}
    }
    
    private void doEventoTxtReduccion() {
    	try {
    	    // Values outside 1..100 become 100, so both 0 and 150 are stored as 100, which getPath
    	    // treats as the full-size picture.
    	    if (txtReduccion.getNumber().intValue()>100 || txtReduccion.getNumber().intValue()<1) 
    	       txtReduccion.setNumber(100);
    	    JAMRowSet rstTemp = grdImagenes.getRowset();
    	    // Remembers the current row id so the cursor can return there after the find moves it.
    	    int intBack = grdImagenes.getRowset().getInt("ID_"+strSinonimo);
    	    // The row to update is the id that doEditaReduccion stored in the field name, so the
    	    // value goes to the row that was selected when editing began.
    	    int intId   = new Integer(txtReduccion.getName()).intValue(); 
    	    if (rstTemp.find("ID_"+strSinonimo, intId)) {
			   rstTemp.moveToCurrentRow();
			   rstTemp.updateInt(strSinonimo+"_REDUCCION",txtReduccion.getNumber().intValue());
			   rstTemp.updateRow();
    	    }
    	    rstTemp.find("ID_"+strSinonimo, intBack);
    	} catch (Exception eg) {
    		JAMUtil.showDialog(eg.getMessage());
    	}
    }
	
    /**
     * Copia los Archivos Cargados en el Directorio Remoto.  Evento que se repite
     * mientras haya mas registros.
     *
     */    
    
    private void doWhileRowSetProgressBarCopiaArchivos() {
    	String archivo = null;
    	try {
    	  // Upper-cases the prefix so column lookups match the names in the loaded rowset.
    	  strSinonimo = strSinonimo.toUpperCase();
	      if (rstFiles.next()) {
	          String strReduce = "";
	          archivo = rstFiles.getString(strSinonimo+"_PATHORIGINAL");
	          String strid = new Integer(rstFiles.getInt("ID_"+strSinonimo)).toString();
	          // The id is filled with '0' to eight characters, the same way getPath builds it, so
	          // the upload name and the viewing path agree.
	          strid = JAMUtil.JAMRefill(strid,"0",8).toUpperCase();
	          JAMLoadFile uploadfile = new JAMLoadFile(archivo);
	          // A negative reduction marks rows inserted by the batch path with -1, and these are
	          // previewed at 50, with 50 also written back in the UPDATE.
	          if (rstFiles.getInt(strSinonimo+"_REDUCCION")<0) {
	        	  uploadfile.setPreview(50); 	  
	        	  strReduce = ","+strSinonimo+"_REDUCCION = 50";
	          } else {
	        	  uploadfile.setPreview(rstFiles.getInt(strSinonimo+"_REDUCCION"));
	          }
	          // The server file is named prefix_id, for example IMAGENESC_ followed by the padded
	          // id.
	          uploadfile.JAMSetNewName(strSinonimo+"_"+strid);
   		      // On success the row is marked UPLOAD 1, together with the reduction fix when one
   		      // applies, and otherwise the server message is kept as the error.
   		      if (uploadfile.JAMStar()) {   
                  String[] arrSql = new String[1];
                  arrSql[0] = "UPDATE "+strTabla+" SET "+strSinonimo+"_UPLOAD = 1 "+strReduce+" WHERE ID_"+
                              strSinonimo+" = "+rstFiles.getInt("ID_"+strSinonimo);
                  JAMClienteDB.getRowSets(arrSql);
   		      } else strErrorTransfiere = uploadfile.JAMGetMsgServer();
   	      }
	    } catch (Exception eg) {
	    	// Any failure in the step is reported as an error on the original file path.
	    	strErrorTransfiere = "ERROR DE ARCHIVO ORIGINAL : "+JAMUtil.getCrlf()+
	                             archivo;
	    }	   
    }
    
    public String isErrorTransfiere() {
    	return strErrorTransfiere;
    }
   
    public void setRowSet(JAMRowSet argRwSet, String argTabla, String argStrRela) {
    	// Uses relation id 1 when the caller gives none.
    	setRowSet(argRwSet,argTabla,argStrRela,1);
    }

    public void setFormatGrillaUser(String[][] argFormat) {
    	arrFormatGrilla = argFormat;
    }
    
    
    public void setRowSet(JAMRowSet argRwSet, String argTabla, String argStrRela, int argIntRela) {
    	try {
		   // A table name shorter than nine characters makes substring throw, and the exception is
		   // only printed, so nothing else in this method runs.
		   strSinonimo = argTabla.substring(0,9);
		   strRela = argStrRela;
		   intRela = argIntRela;
		   strTabla = argTabla;
		   // The prefix and intRela must already be assigned because setFormatGrilla builds column
		   // names and cache keys from them.
		   setFormatGrilla(argRwSet, argTabla);
		   txtDescri.setText("");
		   imgVisor.JAMreStart();
		   prgVisorEstado.doReSet();
		   JAMCursor.setCursorOff(this);
    	} catch (Exception eg) {
    		System.out.println(eg.getMessage());
    	}
    }
    
    public void setRestauraRowSetDefault() {
    	try {
    		// If no snapshot exists, Hashtable rejects the null value, the exception is swallowed,
    		// and the cache is left as it was.
    		htbRowSetWrite.put(new Integer(intRela), rstGrdOriginalOld);
    	} catch (Exception e) {}
    }
    
    /**
     * A non-empty cache returns the entry for intRela, which is null when that relation was never
     * cached, and only an empty cache falls back to the grid rowset.
     */
    private JAMRowSet getRowSetActivo() {
    	if (htbRowSetWrite.size()!=0)
    		return (JAMRowSet)htbRowSetWrite.get(new Integer(intRela));
    	return grdImagenes.getRowset();
    }
    
    private void setFormatGrilla(JAMRowSet argRowSet,
    		                     String argTabla) {
		// In administration mode a cached relation is shown again with a fresh snapshot, while a
		// new relation is shown from argRowSet, cached and snapshotted, and outside that mode
		// argRowSet is shown without caching.
		if (logAdministrar) {
			if (htbRowSetWrite.containsKey(new Integer(intRela))) {
				try {
					rstGrdOriginalOld = getRowSetActivo().createCopy();
				} catch (Exception e) {}
				grdImagenes.setSortedView(new JAMSortedView(getRowSetActivo(), getRowSetActivo(),"ID_"+strSinonimo));
				if (logRefresh)
				   grdImagenes.refreshData();
			} else  {
				grdImagenes.setSortedView(new JAMSortedView(argRowSet, argTabla));
			    htbRowSetWrite.put(new Integer(intRela), argRowSet);
			    try {
			    	rstGrdOriginalOld = argRowSet.createCopy();
			    } catch (Exception e) {}
			}
	    } else grdImagenes.setSortedView(new JAMSortedView(argRowSet));

	    // All columns are hidden first so that only the configured or default columns appear.
	    grdImagenes.setAllColumnsVisible(false);
	    
	    if (arrFormatGrilla!=null) {
	    	// The first configured row gives the sort column, so the user format needs at least
	    	// one row.
	    	grdImagenes.addSortKey(arrFormatGrilla[0][1]);
	    	for (int i=0;i<arrFormatGrilla.length;i++) {
	    		grdImagenes.getColumn(arrFormatGrilla[i][1]).setHeader(arrFormatGrilla[i][0]);
	            grdImagenes.getColumn(arrFormatGrilla[i][1]).setVisible(true);
	        }
	    } else {
	    	// The default view sorts by description and shows only the description, date and
	    	// upload state columns.
	    	grdImagenes.addSortKey(strSinonimo+"_NOMBRE");
	    	grdImagenes.getColumn(strSinonimo+"_NOMBRE").setHeader("Descripcion");
	    	grdImagenes.getColumn(strSinonimo+"_FAPL").setHeader("Fecha");
	    	grdImagenes.getColumn(strSinonimo+"_UPLOAD").setHeader("Estado");
	    	grdImagenes.getColumn(strSinonimo+"_NOMBRE").setVisible(true);
	    	grdImagenes.getColumn(strSinonimo+"_FAPL").setVisible(true);
	    	grdImagenes.getColumn(strSinonimo+"_UPLOAD").setVisible(true);
	    }
	    grdImagenes.adjustcolumnWidht();    
	    grdImagenes.repaint();
    }
    
    public void setArchivosCifrados(String argCabecera,
    		                        String argCodigo) {
    	// Stores the header table and code column used by the batch path, and unchecks and enables
    	// the option.
    	strCabecera = argCabecera;
    	strCodigo   = argCodigo;
    	chkMasivo.setSelected(false);
    	chkMasivo.setEnabled(true);
    }
    
    public boolean getArchivosCifrados() {
    	// JAMConvBoolean returns 1 when the checkbox is selected.
    	if (JAMUtil.JAMConvBoolean(chkMasivo.getSelectedObjects())==1)
    		return true;
    	return false;
    }  
    
    /**
     * Selects and loads the first row, and an empty rowset or any other error is ignored.
     */
    public void setPositionFirst() {
    	try {
			grdImagenes.getRowset().first();
			grdImagenes.setSelectionRow(0,0);
			doEventoGrdImagenesMouse();
    	} catch (Exception e) {}
    }
 
    public void setAdministration(boolean argAdministrar) {
    	// Clearing the cache makes the next setRowSet cache its rowset again under the new mode.
    	htbRowSetWrite.clear();
    	logAdministrar = argAdministrar;
    	btoAlta.setEnabled(logAdministrar);
    	btoModi.setEnabled(logAdministrar);
    	pnlButtom.setVisible(logAdministrar);
    	// This also fires the checkbox change listener, which redraws the viewer.
    	chkAcomodaImagen.setSelected(true);
    	grdImagenes.grabFocus();
    }
    
    public JAMRowSet getRowSet() {
        JAMRowSet rstTmp = null;
    	// After a successful find, the grid rowset is moved to the row whose ID_ relation column
    	// equals the found id before it is returned.
    	if (idActivoFind!=-1) {
    		try {
        	   rstTmp = grdImagenes.getRowset();
               rstTmp.find("ID_"+strRela,idActivoFind);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return rstTmp;
    	}
    	rstTmp = grdImagenes.getRowset();
    	return rstTmp;
    }
    
    public JAMRowSet getRowSetWrite() {
    	return grdImagenes.getRowSetWrite();
    }
    
    public JAMRowSet[] getRowSetWriteMulti() {
    	// Returns one rowset per cached relation, in the Hashtable's enumeration order.
    	JAMRowSet[] rstReto = new JAMRowSet[htbRowSetWrite.size()];
    	int i=0;
    	Enumeration ek = htbRowSetWrite.keys(); 
    	while (ek.hasMoreElements()) 
    		rstReto[i++] = (JAMRowSet)htbRowSetWrite.get(ek.nextElement());
    	return rstReto;
    }
        
    public boolean isVacio() {
    	// Counts as empty when the grid has no rows or no rowset has been set yet.
    	if (grdImagenes.getRowCountReal()==0) return true;
    	if (strSinonimo==null) return true;
    	return false;
    }
    
    /*
     * Evalua la existencia de Registros
     * con el Atributo UPLOAD = Cero;
     */
    public boolean getConDatos() {
    	// An empty grid or a failed lookup gives false.
    	if (grdImagenes.getRowCountReal()==0) return false;
        try {	
    	  return grdImagenes.getRowset().find(strSinonimo+"_UPLOAD",0);
        } catch (Exception e) {return false;}
    }
    
    public void setTransferFiles() {
       String[] arrSql = null;
       this.logFinProceso = false;
       this.strErrorTransfiere = null;
       // The batch path matches each pending grid row to a header record by a code derived from
       // its original path, inserts a linked row with reduction -1, then loads every row with
       // reduction -1 as the upload set.
       if (getArchivosCifrados()) {
		   try {
		        arrSql    = new String[1];
		        arrSql[0] = "Select ID_"+strRela+","+strRela+"_"+strCodigo+" From "+strCabecera;
		        JAMRowSet[] arrRst = JAMClienteDB.getRowSets(arrSql);
		        JAMRowSet rstCabecera   = arrRst[0];
		        JAMRowSet rstImagenes   = grdImagenes.getRowset();
		        int       i = 0;
		        // Statements are collected in batches of 501 slots.
		        arrSql    = new String[501];
		        rstImagenes.beforeFirst();
		        while (rstImagenes.next()) {
		        	try {
		             if (rstImagenes.getInt(strSinonimo+"_UPLOAD")==0) {
		                String cCodigo = rstImagenes.getString(strSinonimo+"_PATHORIGINAL").toUpperCase();       	    		
		               	// The file's code is cut from the upper-cased original path with
		               	// JAMFindeStr at the backslash and then at the dot, and rows without a
		               	// matching header code are skipped.
		               	cCodigo = JAMUtil.JAMFindeStr(cCodigo, true, "\\");
		               	cCodigo   = JAMUtil.JAMFindeStr(cCodigo, false, ".");
		                if (rstCabecera.find(strRela+"_"+strCodigo,cCodigo)) {
		                    // The check runs before writing, so slots 0..500 are filled and the
		                    // batch is sent when i reaches 501, after which a new batch starts.
		                    if (i>500) {
		                       arrRst = JAMClienteDB.getRowSets(arrSql);
		                       i       = 0;
		                       arrSql = new String[501];
		                    } 
		                    String strNombre = rstImagenes.getString(strSinonimo+"_PATHORIGINAL"); 
		                    // With logOnlyFileName the stored name is the server path from getPath
		                    // with logOriginal true, and otherwise it is the original path.
		                    if (logOnlyFileName)
		                       strNombre = getPath(rstImagenes, true);
		                    int intRelaCabecera = rstCabecera.getInt("ID_"+strRela);
		                    arrSql[i] = "INSERT INTO "+strTabla+"(RELA_"+strRela+","+strSinonimo+"_UPLOAD,"+
				    	             strSinonimo+"_NOMBRE,"+strSinonimo+"_PATHORIGINAL,"+strSinonimo+
				    	             "_REDUCCION"+") VALUES("+intRelaCabecera+", 0, "+"'"+
				    	             escapeSql(strNombre)+"'"+","+
				    	             "'"+escapeSql(rstImagenes.getString(strSinonimo+"_PATHORIGINAL").toUpperCase())+"'"+","+
				    	             -1+")";                   
		                    i++;    		
				        }   		
			        }	
		         } catch (Exception egg) {System.out.println(egg.getMessage());}
		        }
		        // Sends the last, partly filled batch.
		        arrRst   = JAMClienteDB.getRowSets(arrSql);
		        arrSql    = new String[1];
			    // Selects all rows of the table with reduction -1, with no relation filter.
			    arrSql[0] = "Select * From "+strTabla+" where "+strSinonimo+"_REDUCCION=-1";
			    arrRst = JAMClienteDB.getRowSets(arrSql);
			    rstFiles        = arrRst[0];
			    rstFiles.beforeFirst();
			    prgVisorEstado.doStar((int)arrRst[0].getRowcount());
		   } catch (Exception e) {JAMUtil.showDialog("Error al transferir Archivos al Servidor");} 
       } else {
	       try {
	    	   // When no positive relation id is set, the id comes from JAMLastId for the relation
	    	   // name and is kept in intRela.
	    	   if (intRela<=0) intRela = new Integer(JAMUtil.JAMLastId(JAMLibKernel.ParamJAMUsername, strRela)).intValue();
	    	   arrSql = new String[1];
	    	   // Loads the rows of this relation that still have UPLOAD 0 from the database.
	    	   arrSql[0]  = "Select ID_"+strSinonimo+","+strSinonimo+"_PATHORIGINAL,"+strSinonimo+"_UPLOAD,"+
	                        strSinonimo+"_REDUCCION"+
	                        " FROM "+strTabla+" where RELA_"+strRela+
			                " = "+intRela+" AND "+strSinonimo+"_UPLOAD = 0";      
	           JAMRowSet[] arrRst = JAMClienteDB.getRowSets(arrSql);
		       this.rstFiles        = arrRst[0];
		       this.rstFiles.beforeFirst();
		       // The bar maximum is the number of pending rows, and each step then calls the copy
		       // routine once.
		       prgVisorEstado.doStar((int)arrRst[0].getRowcount());
	       } catch (Exception e) {
	    	   JAMUtil.showDialog("Error al transferir Archivos al Servidor");
	       } 
       }   
    }
    
    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escapeSql(String value) {
    	return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Uploads a rowset supplied by the caller, and with no prefix, a null rowset or zero rows it
     * ends at once with logFinProceso set to true.
     */
    public void setTransferFiles(JAMRowSet argRwSet) {
    	try {
    		if (strSinonimo==null) {
    			this.logFinProceso=true;
    			return;
    		}
    		if (argRwSet==null) {
    			this.logFinProceso=true;
    			return;
    		}
    		if (argRwSet.getRowcount()==0) {
    			this.logFinProceso=true;
                return;    		
    		}
    		this.strErrorTransfiere = null;
	        this.rstFiles           = argRwSet;
	        this.logFinProceso      = false;
	        this.rstFiles.beforeFirst();
	        // The bar is reset before starting so a previous run's count does not carry over.
	        this.prgVisorEstado.doReSet();
	        this.prgVisorEstado.doStar((int)argRwSet.getRowcount());
    	} catch (Exception e) {
    		this.strErrorTransfiere = e.getMessage();
    	}
    }
    
    public boolean getTransferFiles() {
    	return this.logFinProceso;
    }
    
    public JProgressBar getProgressBar() {
    	return prgVisorEstado.getProgressBar();
    }
    
    /**
     * The extension is taken from PATHORIGINAL and upper-cased, then doc, xls and pdf map under
     * the files root, xml under the xmls root, and anything else under the pictures root.
     */
    public String  getPath(JAMRowSet argRowSet, boolean logOriginal) {
    	try {
	       String cId = new Integer(argRowSet.getInt("ID_"+strSinonimo)).toString();
	       cId        = JAMUtil.JAMRefill(cId,"0",8);
	       String strtipo = JAMUtil.JAMFindeStr(argRowSet.getString(strSinonimo+"_PATHORIGINAL"), true, ".").toUpperCase();
	       String cPath   = null;
	       if (strtipo.equalsIgnoreCase("doc")||strtipo.equalsIgnoreCase("xls")||strtipo.equalsIgnoreCase("pdf")) {
	         	cPath = JAMLibKernel.JAMURL_ROOT_FILES+strSinonimo+"_"+cId+"."+strtipo;     
	       } else if (strtipo.equalsIgnoreCase("xml")) {
	         	cPath = JAMLibKernel.JAMURL_ROOT_XMLS+strSinonimo+"_"+cId+"."+strtipo;
	       }	else {
	    	  // Pictures use the reduced W variant unless the reduction is 100 or logOriginal is
	    	  // set, so reduction 50 on a .jpg gives the picture root + prefix_ + padded id +
	    	  // "W.JPG".
	    	  if (argRowSet.getInt(strSinonimo+"_REDUCCION")!=100 && !logOriginal) 
	             cPath = JAMLibKernel.JAMURL_ROOT_PICTURE+strSinonimo+"_"+cId+"W."+strtipo; 
	    	  else cPath = JAMLibKernel.JAMURL_ROOT_PICTURE+strSinonimo+"_"+cId+"."+strtipo;
	       }
	       return cPath;
	   } catch (Exception e) {
		   // Any failure, such as a missing column, gives null.
		   return null;
	   }
    }
  
    public void setDividerLocation(int location) {
    	splMain.setDividerLocation(location);    
    	// Location 0 pushes the divider fully left over the grid panel, and the split is then
    	// locked so the user cannot drag it back.
    	if (location==0) {
    		splMain.setMaximumSize(new Dimension(100,300));
            splMain.setMinimumSize(new Dimension(100,400));
            splMain.setResizeWeight(0);
            splMain.setEnabled(false);
    	} 	
    }
    
    public void setReSetView() {
    	// Deletes every row of the grid rowset, then clears the description, viewer and progress
    	// bar.
    	JAMRowSet rstTmp = grdImagenes.getRowset();
    	try {
    		rstTmp.beforeFirst();
    		while (rstTmp.next()) 
    			rstTmp.deleteRow();
    		grdImagenes.SearchForNewRecords();
    		txtDescri.setText("");
    		imgVisor.JAMreStart();
    		prgVisorEstado.doReSet();
    	} catch (Exception e) {}
    }
    
    
    public void setToolTipText(String argCadena) {
    	grdImagenes.setToolTipText(argCadena);
    }
    
    
    public int getMaxRows() {
    	// The bar maximum, which is the row count of the last transfer started.
    	return prgVisorEstado.getMax();
    }

    public void setPosition(int argIdPosition, String argCampoFind) {
    	// Works only outside administration mode, where setFormatGrilla shows a rowset without
    	// caching it.
    	if (logAdministrar) return;
    	try {
    		// A positive id shows a copy of the active rowset reduced to rows whose argCampoFind
    		// equals it, while -2 shows the full active rowset again, and any other value does
    		// nothing.
    		if (argIdPosition>0) {
    	      JAMRowSet rstTmp = getRowSetActivo().createCopy();
    	      if (rstTmp.find(argCampoFind, argIdPosition)) {
    	    	  rstTmp.beforeFirst();
      	    	  while (rstTmp.next()) {
      	    		  if (rstTmp.getInt(argCampoFind)!=argIdPosition) 
      	    			  rstTmp.deleteRow();
      	    	  }
      	    	  setFormatGrilla(rstTmp, null);
      	    	  setPositionFirst();
      	      }
    		} else if (argIdPosition==-2 && getRowSetActivo()!=null) {
    			setFormatGrilla(getRowSetActivo(), null);
    			setPositionFirst();
    		}
    	} catch (Exception e) {}
    }
    
    public boolean find(String argCampo, String argFind) throws Exception {
    	// The found relation id is kept for getRowSet, and -1 means nothing matched.
    	idActivoFind = getRowSetActivo().findID(argCampo, argFind, "ID_"+strRela);
    	if (idActivoFind==-1) return false;
    	return true;
    }
    
    public JAMRowSet getRowSetReal() {
    	return getRowSetActivo();
    }
    
    public void setFiltraRowSet(String argCodigo, int argIdxCampo) throws Exception {

    	String[] arrSqls  = new String[1];
    	if (!argCodigo.trim().equalsIgnoreCase("")) {
    		// The filter is appended to the current grid command, cut before its first "and" so it
    		// replaces an earlier filter, on the column configured at argIdxCampo. This requires
    		// setFormatGrillaUser to have been called.
    		arrSqls[0] = grdImagenes.getRowset().getCommand();
      	    arrSqls[0] = JAMUtil.JAMFindeStr(arrSqls[0],false,"and")+" and "+arrFormatGrilla[argIdxCampo][1]+" like '%"+escapeSql(argCodigo)+"%'";
    	} else {
    		// A blank code drops the filter by keeping only the command text up to the first
    		// "and".
    		arrSqls[0] = grdImagenes.getRowset().getCommand();
      	    arrSqls[0] = JAMUtil.JAMFindeStr(arrSqls[0],false,"and");
    	}
    	// The reloaded rowset takes the cached place of the shown relation, so it is the one shown.
    	htbRowSetWrite.remove(new Integer(intRela));
    	setRowSet(JAMClienteDB.getRowSets(arrSqls)[0],strTabla,strRela,intRela);
    }
    
    private JSplitPane getSplMain() {
    	if (splMain == null) {
    		splMain = new JSplitPane();
    		splMain.setSize(new Dimension(490, 170));
    		// The viewer sits on the right and the grid panel on the left.
    		splMain.setRightComponent(getPnlVisor());
    		splMain.setLeftComponent(getPnlGrilla());
			splMain.setOneTouchExpandable(true);
			// initialize sets the size to 654 by 386 before this runs, so the divider starts at
			// 327.
			splMain.setDividerLocation(getWidth()/2);
    	}
    	return splMain;
    }
    
    private JAMGrid getGrdImagenes() {
    	if (grdImagenes == null) {
    		grdImagenes = new JAMGrid();
        	JTable zxGrid = grdImagenes.retornaGrilla();
    		zxGrid.addKeyListener(new java.awt.event.KeyAdapter() { 
    			public void keyPressed(java.awt.event.KeyEvent e) {    
    				// Delete removes a row only in administration mode with exactly one row
    				// selected, and then sends activity code 0.
    				if (e.getKeyCode()==KeyEvent.VK_DELETE && logAdministrar && 
    					grdImagenes.getSelectedRows().length==1) {
    				   doEventoGrdImagenesKey();
    				   notifyJAMImageExplorerEvents(0);
    				}   
    			}
    		}); 
    		zxGrid.addKeyListener(new java.awt.event.KeyAdapter() { 
    			public void keyReleased(java.awt.event.KeyEvent e) {    
    				// Arrow key release loads the newly selected row and sends code 1.
    				if (e.getKeyCode()==KeyEvent.VK_UP || e.getKeyCode()==KeyEvent.VK_DOWN) {
    				   doEventoGrdImagenesMouse();
    				   notifyJAMImageExplorerEvents(1);
    				}   
    			}
    		}); 
    		zxGrid.addMouseListener(new java.awt.event.MouseAdapter() {    
    			public void mouseClicked(java.awt.event.MouseEvent e) {    
    				// Every click loads the row and sends code 3, and a double click also sends
    				// code 2 and, in administration mode, opens the description and reduction for
    				// editing.
    				doEventoGrdImagenesMouse();
    				notifyJAMImageExplorerEvents(3);
    				if (e.getClickCount()==2 && logAdministrar) {
    					txtDescri.setEditable(true);
        				doEditaReduccion();
    					txtDescri.grabFocus();    					
    				}
    				if (e.getClickCount()==2) {
    					notifyJAMImageExplorerEvents(2);
    				}
    			}
    		});    
    	}
		return grdImagenes; 
    }

	private JPanel getPnlVisor() {
		if (pnlVisor == null) {
			pnlVisor = new JPanel();
			pnlVisor.setLayout(JAMUtil.JAMBorderLayout(5,5));
			pnlVisor.setPreferredSize(new Dimension(120, 21));
			pnlVisor.add(getChkAcomodaImagen(), BorderLayout.SOUTH);
			pnlVisor.add(getImgVisor(), BorderLayout.CENTER);
		}
		return pnlVisor;
	}
	
	private JAMImageVisor getImgVisor() {
		if (imgVisor == null) {
			imgVisor = new JAMImageVisor();
			// Gives the viewer the program paths from JAMLibKernel for PDF, Excel and Word files.
			imgVisor.JAMPathPdf(JAMLibKernel.getPathPdf());
			imgVisor.JAMPathExcel(JAMLibKernel.getPathExcel());
			imgVisor.JAMPathWord(JAMLibKernel.getPathWord());
			imgVisor.setErrorActive(false);
			imgVisor.setOriginal(true);
		}
		return imgVisor;
	}
	
	private JAMInputText getTxtDescri() {
		if (txtDescri == null) {
			txtDescri = new JAMInputText(200);
			txtDescri.setName("");
			txtDescri.setEditable(false);
			txtDescri.setPreferredSize(new Dimension(30, 21));
			txtDescri.addKeyListener(new java.awt.event.KeyAdapter() { 
				public void keyPressed(java.awt.event.KeyEvent e) {    
					if (e.getKeyCode()==KeyEvent.VK_ENTER)
					    doEventoTxtDescri();
				}
			});
			txtDescri.addFocusListener(new java.awt.event.FocusAdapter() {    
				public void focusGained(java.awt.event.FocusEvent e) { 
					// Gaining focus selects the whole text so typing replaces it.
					txtDescri.setSelectionStart(0);
					txtDescri.setSelectionEnd(txtDescri.getText().length());
				}
				public void focusLost(java.awt.event.FocusEvent e) { 
					// Losing focus locks the field again, so the next edit needs another double
					// click.
					txtDescri.setEditable(false);
				}
			});
		}
		return txtDescri;
	}	

	private JCheckBox getChkAcomodaImagen() {
		if (chkAcomodaImagen == null) {
			chkAcomodaImagen = new JCheckBox();
			chkAcomodaImagen.setText("Ajusta Imagen al tamano del Visor");
			// Fires on any state change of the box, including setSelected calls made from code.
			chkAcomodaImagen.addChangeListener(new javax.swing.event.ChangeListener() { 
		        public void stateChanged(javax.swing.event.ChangeEvent e) {    
		        	doEventoChkAcomodaImagen();
		        }
		    });
		}
		return chkAcomodaImagen;
	}
	
	private JPanel getTooMenu() {
		if (tooMenu == null) {
			tooMenu = new JPanel();
			tooMenu.setLayout(JAMUtil.JAMBorderLayout(5,5));
			tooMenu.setPreferredSize(new Dimension(30, 21));
			tooMenu.add(getBtoAlta(), BorderLayout.WEST);
			tooMenu.add(getBtoModi(), BorderLayout.EAST);
			tooMenu.add(getTxtDescri(), BorderLayout.CENTER);
		}
		return tooMenu;
	}
	
	private JAMButtonAlta getBtoAlta() {
		if (btoAlta == null) {
			btoAlta = new JAMButtonAlta();
			btoAlta.setText("");
			btoAlta.setPreferredSize(new Dimension(30, 21));
			btoAlta.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					doEventoBtoAlta();
				}
			});
		}
		return btoAlta;
	}

	private JAMButtonModifica getBtoModi() {
		if (btoModi == null) {
			btoModi = new JAMButtonModifica();
			btoModi.setText("");
			btoModi.setPreferredSize(new Dimension(30, 21));
			btoModi.addActionListener(new java.awt.event.ActionListener() { 
		        public void actionPerformed(java.awt.event.ActionEvent e) {    
		        	doEventoBtoModi();
		        }
		    });
		}
		return btoModi;
	}
	
	

	
	private JPanel getPnlGrilla() {
		if (pnlGrilla == null) {
			pnlGrilla = new JPanel();
			pnlGrilla.setLayout(JAMUtil.JAMBorderLayout(5,5));
			pnlGrilla.add(getTooMenu(), BorderLayout.NORTH);
			pnlGrilla.add(getGrdImagenes(), BorderLayout.CENTER);
			pnlGrilla.add(getPnlButtom(), BorderLayout.SOUTH);
		}
		return pnlGrilla;
	}
	
	
	private JAMProgressBar getPrgVisorEstado() {
		if (prgVisorEstado == null) {
			prgVisorEstado = new JAMProgressBar();
			prgVisorEstado.setPreferredSize(new Dimension(100, 21));
			prgVisorEstado.setSize(new Dimension(172, 21));
			prgVisorEstado.addJAMProgressBarListener(new JAMProgressBarPressedListener() { 
				public void eventProgressBar(JAMProgressBarPressedEvent e) {  
					// Row 0 starts nothing, each positive row runs one copy step, and the end flag
					// marks the transfer as finished.
					if (e.getRow()>0)   JAMImageExplorer.this.doWhileRowSetProgressBarCopiaArchivos();
				    if (e.getEnd()) logFinProceso = true;
				}
			});
		}
		return prgVisorEstado;
	}

	private JPanel getPnlReduccion() {
		if (pnlReduccion == null) {
			lblReduccion = new JAMLabel(java.awt.Font.BOLD);
			lblReduccion.setText(" % de Preview : ");
			lblReduccion.setPreferredSize(new Dimension(120, 21));
			lblReduccion.setIconInput(0);
			pnlReduccion = new JPanel();
			pnlReduccion.setLayout(JAMUtil.JAMBorderLayout(5,5));
			pnlReduccion.setPreferredSize(new Dimension(170, 21));
			pnlReduccion.add(lblReduccion, BorderLayout.WEST);
			pnlReduccion.add(getTxtReduccion(), BorderLayout.CENTER);
		}
		return pnlReduccion;
	}
	
	private JAMInputNumber getTxtReduccion() {
		if (txtReduccion == null) {
			// Three-digit integer field holding the preview reduction percent, which is edited by
			// double click and saved on Enter or focus loss.
			txtReduccion = new JAMInputNumber(3,JAMInputNumber.JAMINT);
			txtReduccion.setNumber(50);
			txtReduccion.setEditable(false);
			JTextField txtTmp = txtReduccion.retornaText();
			txtTmp.addMouseListener(new java.awt.event.MouseAdapter() { 
				public void mouseClicked(java.awt.event.MouseEvent e) {    
					if (e.getClickCount()==2)
				        doEditaReduccion();
				}
			});
			txtTmp.addFocusListener(new java.awt.event.FocusAdapter() {    
				public void focusLost(java.awt.event.FocusEvent e) { 
					doEventoFocusLostReduccion();
				}
			});
			txtTmp.addKeyListener(new java.awt.event.KeyAdapter() { 
				public void keyPressed(java.awt.event.KeyEvent e) {    
					if (e.getKeyCode()==KeyEvent.VK_ENTER) 
				        doEventoFocusLostReduccion();
				}
			});			
		}
		return txtReduccion;
	}

	private void doEditaReduccion() {
		try {
		 // The stored target is cleared first so that a failed check leaves no row to update.
		 txtReduccion.setName(null);		
		   // Only a single selected row that has not been uploaded becomes editable, and its id is
		   // kept in the field name as the update target.
		   if (grdImagenes.getSelectedRows().length==1 && 
			   grdImagenes.getRowset().getInt(strSinonimo+"_UPLOAD")==0) {   		
			   txtReduccion.setName(new Integer(grdImagenes.getRowset().getInt("ID_"+strSinonimo)).toString());   			
			   txtReduccion.setEditable(true);

		   }
		} catch (Exception e) {}
	}
	
	private void doEventoFocusLostReduccion() {
		// Saves only when doEditaReduccion has stored a target id, so focus loss without editing
		// changes nothing.
		if (txtReduccion.getName()!=null) {
		   doEventoTxtReduccion();
		   txtReduccion.setEditable(false);    					
		}			
	}
	
		
								
	private JPanel getPnlButtom() {
		if (pnlButtom == null) {
			pnlButtom = new JPanel();
			pnlButtom.setLayout(JAMUtil.JAMBorderLayout(5,5));
			pnlButtom.setSize(new Dimension(303, 26));
			pnlButtom.add(getPnlReduccion(), BorderLayout.WEST);
			pnlButtom.add(getChkMasivo(), BorderLayout.CENTER);
		}
		return pnlButtom;
	}
	
	protected void notifyJAMImageExplorerEvents(int argTipo) {
	    JAMImageExplorerPressedEvent e = new JAMImageExplorerPressedEvent(this);
		Vector     l;
		// Listeners are copied under the same lock that add and remove use, so a listener may
		// register or unregister during dispatch.
		synchronized (this) {
		    l = (Vector) listeners.clone();
		}
		for (int i = 0; i < l.size(); i++) {
	        // One event object is reused and refreshed with the grid rowset and activity code
	        // before each listener call.
	        e.setRowSet(grdImagenes.getRowset());
	        e.setTipoActividad(argTipo);
		    ((JAMImageExplorerPressedListener) l.elementAt(i)).eventJAMImageExplorer(e);
		}
	}

	public synchronized void addJAMImageExplorerListener(JAMImageExplorerPressedListener mcl) {
		listeners.addElement(mcl);
	}

	public synchronized void removeJAMImageExplorerListener(JAMImageExplorerPressedListener mcl) {
		listeners.removeElement(mcl);
	}

	
   
}
