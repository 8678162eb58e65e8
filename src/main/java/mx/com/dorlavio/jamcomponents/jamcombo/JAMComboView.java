/*
 * Serves a Swing combo box from a JAMRowSet. At construction every row becomes an ItemCombo
 * pairing a display text with the row's integer id, optionally sorted. Selection is kept as an
 * index into that list and is matched by id, not by object identity. getRowSet moves the rowset
 * cursor back to the selected item's row so callers can read its other columns. The listener
 * methods keep no listeners, so no change events are ever fired.
 */
package mx.com.dorlavio.jamcomponents.jamcombo;

import java.io.Serializable;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * Use this object as a model for combos.
 *
 *
 */
public class JAMComboView implements ComboBoxModel,Serializable{
  
  
  private JAMRowSet rowset;
  private List items=new ArrayList();
  private String idfieldname;
  private String descriptionfieldname;
  /**
   * -1 means nothing is selected; the getters then return null or -1 because items.get(-1) throws.
   */
  private int selectedindex=-1;
  private String JAMSqlCommand;
  /**
   * Set to "N" for numeric, "F" for date or "C" for text descriptions, taken from the last row
   * read, or "" if loading failed.
   */
  private String cTipo="";
  
  /**
   * Creates a combo model loaded from the given rowset.
   * @param prowset a <code>JAMRowSet</code> value
   * @param pidfieldname a <code>String</code> value
   * @param pdescriptionfieldname a <code>String</code> value
   */
  public JAMComboView(JAMRowSet prowset,String pidfieldname,String pdescriptionfieldname) {
    rstLoadData(prowset, pidfieldname, pdescriptionfieldname, false);
  }
    
  /**
   * Creates a combo model loaded from the given rowset, optionally sorted.
   * @param prowset a <code>JAMRowSet</code> value
   * @param pidfieldname a <code>String</code> value
   * @param pdescriptionfieldname a <code>String</code> value
   * @param setOrder a <code>boolean</code> value
   */
  public JAMComboView(JAMRowSet prowset,String pidfieldname,String pdescriptionfieldname, boolean setOrder) {
      rstLoadData(prowset, pidfieldname, pdescriptionfieldname, setOrder);
  }
  
  /**
   * The description text depends on the column's SQL type. INTEGER and DOUBLE columns become their
   * number as a string. A BLOB is cut to its first 300 characters, so 450 characters become 300. A
   * DATE becomes day-month-year with two-digit day and month. Any other type is the trimmed
   * string.
   */
  private void rstLoadData(JAMRowSet prowset,String pidfieldname,String pdescriptionfieldname, boolean setOrder) {
      rowset=prowset;
	  // The rowset must be non-null; this call comes before the try block, so a null rowset throws
	  // out of the constructor.
	  JAMSqlCommand=this.rowset.getCommand();
      items=new Vector();
      idfieldname=pidfieldname;
      descriptionfieldname=pdescriptionfieldname;    
      try{
         rowset.beforeFirst();
         while(rowset.next()){
        	 String cCampoDescri=null;
        	 if(rowset.getMetaData().getColumnType(rowset.getColumnIndex(descriptionfieldname))==Types.INTEGER){
        		 cTipo="N";
                cCampoDescri=(new Integer(rowset.getInt(descriptionfieldname))).toString().trim();                      	 	        		 
        	 }else 
                if(rowset.getMetaData().getColumnType(rowset.getColumnIndex(descriptionfieldname))== Types.DOUBLE){
                	cTipo="N"; 
                   cCampoDescri=(new Double(rowset.getDouble(descriptionfieldname))).toString().trim();                      	 	        		 
                }else 
            	if(rowset.getMetaData().getColumnType(rowset.getColumnIndex(descriptionfieldname))==Types.BLOB){
            		cTipo="C";
            		int tmpLen=rowset.getString(descriptionfieldname).length();
            		if(tmpLen>300){
	            		cCampoDescri=rowset.getString(descriptionfieldname).substring(0,300).trim();
            		}
            		else{
            			cCampoDescri=rowset.getString(descriptionfieldname).trim();
            		}
            	 }else 
                    	 if(rowset.getMetaData().getColumnType(rowset.getColumnIndex(descriptionfieldname))==Types.DATE ){
                    		 	cTipo="F";
                    			SimpleDateFormat formatFecha = new SimpleDateFormat("dd-MM-yyyy",new Locale("es","MX"));
                				cCampoDescri=formatFecha.format(rowset.getDateTime(descriptionfieldname));        		 
            			 }else{
              	 			cTipo="C";
            	    	 cCampoDescri=rowset.getString(descriptionfieldname).trim();
            			 }
            	        // Every row is added with no duplicate check, so repeated ids become
            	        // separate items and lookups find the first one.
            	        ItemCombo it=new ItemCombo(cCampoDescri,rowset.getInt(idfieldname));
            	        items.add(it);
         }
         
         // Sorting uses ItemCombo's own ordering and changes the indices that selectedindex refers
         // to.
         if(setOrder){
		 Collections.sort(items);
         }
      }catch (Exception ex) {cTipo="";System.out.println("JAMCombo "+ex.getMessage());}
  }
  
//****************************************************************
  //comboboxmodel
  //****************************************************************
   /* (non-Javadoc)
   * @see javax.swing.ComboBoxModel#setSelectedItem(java.lang.Object)
   */
  public void setSelectedItem(Object anItem) {
     // First search for the item on the list then select its index    
     if (anItem != null){
      
        // The argument must be an ItemCombo. Selection takes the first item with the same id, and
        // an unknown id leaves the current selection unchanged.
        ItemCombo it=(ItemCombo)anItem;
        ItemCombo cit=null;
        for(int i=0;i<items.size();i++){
           cit=(ItemCombo)items.get(i);
           if (cit.getId()==it.getId() ){
              selectedindex=i;
              return;
           }
        }     
      // if it has not been found, the current selection is kept
        return;
     }
     // Only a null argument clears the selection.
     selectedindex=-1;
     
  }
  
  public String getJAMSqlCommand(){return JAMSqlCommand;}
  
  public String getJAMTipoDescri(){return cTipo;}
  
	  /**
	   * Clears first, so an id not in the list leaves nothing selected; positionById behaves the
	   * same way.
	   */
	  public void positionAt(int id){
		  setSelectedItem(null);
		  ItemCombo cit=null;    	  
	        for(int i=0;i<items.size();i++){
	           cit=(ItemCombo)items.get(i);
	           if (cit.getId()==id){
	        	   setSelectedItem(items.get(i));
	        	   break;
	           }
	        }    	  
	  }
	  	  
  public void positionById(int id){
	  setSelectedItem(null);
	  ItemCombo cit=null;    	  
        for(int i=0;i<items.size();i++){
           cit=(ItemCombo)items.get(i);
           if (cit.getId()==id){
        	   setSelectedItem(items.get(i));
        	   break;
           }
        }    	  
  }
  
  public Object getSelectedItem() {
     // Returns the item by index
     try{
        return items.get(selectedindex);
     }catch (Exception e) {
        return null;
     }
  }
  
  public int getId(){
     try{
        ItemCombo it=(ItemCombo)items.get(selectedindex);
        return it.getId();
     }catch (Exception e) {
        return -1;
     }
  }
  
  public String getDescription(){
     try{
        ItemCombo it=(ItemCombo)items.get(selectedindex);
        return it.getText();
     }catch (Exception e) {
        return null;
     }  
  }
  
  /**
   * Without a selection it uses the first item. If the id is never found, the cursor ends past the
   * last row and the rowset is still returned.
   */
  public JAMRowSet getRowSet(){
	  
	  try{
		  ItemCombo it=null;
		  if (selectedindex==-1){
			  it=(ItemCombo)items.get(0);
		  }else{
			  it=(ItemCombo)items.get(selectedindex);
		  } 
		  rowset.beforeFirst();
		  while(rowset.next()) {
			  if(it.getId()==rowset.getInt(idfieldname)){
				   break;
			   }
		  }
	  
		  return rowset;
	  }catch (Exception e) {
		try{
			// An empty rowset is returned as is; any other failure gives null.
			if(rowset.getRowcount()==0){
				return rowset;
			}else{
				return null;
			}
		}catch (Exception e1) {
			return null;
		}

  }
  }
  
  public int getSize() {
     return items.size();
  }
  
  /**
   * Unlike the selection getters, an out-of-range index throws here.
   */
  public Object getElementAt(int index) {
     return items.get(index);
  }
  
  public void addListDataListener(ListDataListener l) {
  }
  
  public void removeListDataListener(ListDataListener l) {
  }
  
  public String getFieldId(){
	  return this.idfieldname;
  }
  
	public String getFieldDescription() {
		return this.descriptionfieldname;
	}
  
}
