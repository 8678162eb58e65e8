/*
 * Extends a combo box whose model is expected to be a JAMComboView: the getters, positioning and
 * reload all cast the model to it. F5 rebuilds the model from its rowset or stored SQL, and
 * positionAt selects an entry by id.
 */
package mx.com.dorlavio.jamcomponents.jamcombo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import mx.com.dorlavio.jamcomponents.jamgrid.JAMSortedView;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMCombo extends JComboBox {

	private JAMSortedView sortedView   = null;
	
    public JAMCombo( ComboBoxModel aModel ) {
	   	super( aModel );
	   	this.initialize();
	   	}

    public JAMCombo( final Object[] items ) {
	   	super( items );
	   	this.initialize();
    	}

    public JAMCombo( final Vector items ) {
	   	super( items );
	   	this.initialize();
    	}

    /**
     * Starts with JComboBox's default empty model; a JAMComboView must be set before the getters,
     * key handlers or F5 are used.
     */
    public JAMCombo() {
		this.initialize();
	}


    private void initialize() {
   	    this.setSize( 325, 23 );
   	    
   	    this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
			    // Any key pressed on the combo first clears the selection, in both the combo and
			    // the model; only F5 then reloads.
			    JAMCombo.this.setSelectedIndex( -1 );                     
			    JAMCombo.this.positionAt(-1);
			    if (e.getKeyCode() == KeyEvent.VK_F5) {
			    	JAMCombo.this.JAMRefresh();
			    	}
		    }
		});
   	    
   	    this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			  }
		 });

   	    // The editor receives keys only when the combo is editable; there only F5 clears and
   	    // reloads, so typing keeps the selection.
   	    JAMCombo.this.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F5) {
			    	JAMCombo.this.setSelectedIndex( -1 );  
			    	JAMCombo.this.positionAt(-1);
			    	JAMCombo.this.JAMRefresh();
				    } 
				}
			});
   	
   	// Fuerza popups pesados (heavyweight) mediante la llave interna de Swing
   	try {
   		Field field;
		// The class holding the key depends on the Java version: PopupFactory on 1.6.0,
		// ClientPropertyKey otherwise; the static field is read with get(null). Any failure is
		// printed and the combo keeps its default popups.
		if ( System.getProperty("java.version").startsWith("1.6.0") )
		  {
			Class clazz = Class.forName("javax.swing.PopupFactory");
			field = clazz.getDeclaredField("forceHeavyWeightPopupKey");
		  }
		else
		 {
			Class clazz = Class.forName("javax.swing.ClientPropertyKey");
			field = clazz.getDeclaredField("PopupFactory_FORCE_HEAVYWEIGHT_POPUP");
		  }
		field.setAccessible( true );
		putClientProperty(field.get(null),Boolean.TRUE);
	}
	catch (Exception ex) {
		ex.printStackTrace();
		}
    }
    
    

    public void JAMRefresh() {
    	boolean logEntra = false;
    	JAMComboView md = null;
    	JAMRowSet rstCombo = null;
       	try {
    		md = (JAMComboView)getModel();
    		// Without a rowset the view's stored SQL is run; otherwise the rowset reloads itself.
    		// On any exception the model stays as it was; a failed reload of a JAMComboView is
    		// shown to the user, while a model of another type has nothing to reload.
    		if ( md.getRowSet() == null) logEntra = true;
    		if ( !logEntra) rstCombo = md.getRowSet().RefreshData();
    		else            rstCombo = JAMClienteDB.getRowSets(new String[]{md.getJAMSqlCommand()})[0];
    		// The new view keeps the same id and description fields; JAMBuscador relies on this by
    		// reading getRowset right after calling JAMRefresh.
    		setModel( new JAMComboView( rstCombo, md.getFieldId(), md.getFieldDescription(), true ) );
    		this.repaint();
    	   }
    	catch(Exception e) {logEntra=true; if (md != null) JAMUtil.showDialog(e.getMessage(), this);}

      }
    
    
	/**
	 * Each getter casts the model to JAMComboView and delegates; any other model type throws
	 * ClassCastException.
	 */
	public String getFieldDescription() {
		JAMComboView md = ( JAMComboView )getModel();
		return md.getFieldDescription();
		}
	
	public int getId() {
		JAMComboView md = ( JAMComboView )getModel();
		return md.getId();
		}
	
	public String getIdName() {
		JAMComboView md = ( JAMComboView )getModel();
		return md.getFieldId();
		}
	
	
	public String getTipoDescri() {
		JAMComboView md = ( JAMComboView )getModel();
		return md.getJAMTipoDescri();
		}
	
	public String getDescription() {
		JAMComboView md = ( JAMComboView )getModel();
		return md.getDescription();
		}

    
  /**
   * Reads the editor's item rather than the selected model entry, so an editable combo returns the
   * typed text.
   */
  public String getText() {
	    ComboBoxEditor tmpEditor = this.getEditor();
	    return tmpEditor.getItem().toString();
  }

  
  
  /**
   * Can be null when the view was built from SQL alone; JAMRefresh then runs the view's stored
   * command.
   */
  public JAMRowSet getRowset() {                                                                                           
	  	JAMComboView md = ( JAMComboView )getModel();
	  	return md.getRowSet();
  }

  
  
  /**
   * -1 also clears the visible selection; positionById does the same. The combo's remembered
   * selection follows the model, so picking the earlier item again counts as a change.
   */
  public void positionAt( int id ) {
	    JAMComboView md = ( JAMComboView )getModel();
	    // JAMBuscador calls this with the first row's id after a search to show the match.
	    md.positionAt( id );
	    if ( id == -1 )
	      this.setSelectedIndex(-1);
	    selectedItemReminder = md.getSelectedItem();
	    this.repaint();
   }

  public void positionById( int id )
	  {
	    JAMComboView md = ( JAMComboView )getModel();
	    md.positionAt( id );
	    if ( id == -1 )
	      this.setSelectedIndex(-1);
	    selectedItemReminder = md.getSelectedItem();
	    this.repaint();
	  }

}
