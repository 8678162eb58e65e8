/*
 * Presents the rows of a JAMRowSet in a sortable order without moving the rows themselves. Binding
 * walks the rowset once and records one JAMSorteableItem per row, holding that row's number, and
 * sorting reorders only that list. A value asked for by view row is mapped back to its original
 * row number before the shared rowset cursor is moved there. Sort keys live in one Vector that
 * every item is built with, and each change to a key is followed by Collections.sort. Optionally a
 * second rowset is read from a write table, limited to the columns both share and to the read
 * query's where clause.
 */
package mx.com.dorlavio.jamcomponents.jamgrid;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;

public class JAMSortedView implements Serializable
{
  private JAMRowSet rowset = null;
  private JAMRowSet rowsetwrite = null;
  /**
   * Ordered sort keys, where position 0 is the primary key, as reported 1-based by
   * getSortkeyOrder. This Vector is passed to every JAMSorteableItem when it is built.
   */
  private Vector<JAMSortkey> sortkeys = new Vector<JAMSortkey>();
  /**
   * View order: index i is the i-th displayed row, and each item keeps the rowset row number it
   * came from.
   */
  private List<JAMSorteableItem> sortedpointers = new ArrayList<JAMSorteableItem>();
  /**
   * Count of bound rows, kept equal to the number of items by the bind methods.
   */
  private int size = 0;
  /**
   * Name of the id column; when set it takes precedence over the rowset's own id field name.
   */
  private String strCampoID = null;
  /**
   * When true the write-table query asks for no rows, so the write rowset starts with only its
   * column layout.
   */
  private boolean logVacioSiempre = false;

  public JAMSortedView(JAMRowSet pRst) 
  {
      // Binding errors are printed and swallowed, leaving whatever rows were bound before the
      // failure.
      try {
          this.rowset = pRst;
          this.sortedpointers.clear();
          this.size=0;
          bindWithRowset();
      }
    catch (Exception e) {
        System.out.println("JAMSortedView " + e.getMessage()); 
    }
  }

  public JAMSortedView(JAMRowSet pRst, String pTablaWrite) 
  {
      doBindAndWrite(pRst,pTablaWrite);
  }

  public JAMSortedView(JAMRowSet pRst, String pTablaWrite, boolean pVacio) 
  {
      // Set before binding because doMakeRowSetWrite reads it while building the write query.
      logVacioSiempre = pVacio;
      doBindAndWrite(pRst,pTablaWrite);
  }

  public JAMSortedView(JAMRowSet pRst, JAMRowSet pTablaWrite, String argCampoID) 
  {
      // The write rowset comes ready-made, so null is passed on and doMakeRowSetWrite never runs;
      // that keeps this id column, which only doMakeRowSetWrite would overwrite.
      strCampoID = argCampoID;
      rowsetwrite = pTablaWrite;
      doBindAndWrite(pRst,null);
  }

  public JAMRowSet getRowset() 
  {
      return this.rowset;
  }

  /**
   * Hands out a copy so callers can use it without moving this view's write rowset; if copying
   * throws SQLException the view's own rowset is returned instead.
   */
  public JAMRowSet getRowsetWrite() 
  {
      JAMRowSet rv;
      try {
           rv = rowsetwrite.createCopy();
      }
      catch (SQLException eg) {
            System.out.println(eg.getMessage());
            rv = this.rowsetwrite;
      }
      return rv;
  }


  /**
   * Prefers strCampoID, which a constructor or doMakeRowSetWrite may set; otherwise asks the
   * rowset and returns null if that throws SQLException.
   */
  public String getIdFieldDescription() 
  {
      if (strCampoID != null) {
          return strCampoID;
      } 
      
      try {
            return this.rowset.getidFieldName();
      }
      catch (SQLException eg) {
            return null;
      } 
  }

  /**
   * Returns 0 when the metadata cannot be read.
   */
  public int getColumnCount() 
  {
     try {

        return this.rowset.getMetaData().getColumnCount();
     }
     catch (Exception e) {
        System.out.println(e.getMessage());
        return 0;
     }
  }

  public int getSortKeysCount() 
  {
      return this.sortkeys.size();
  }

  public String getSortkeyName(int index) 
  {   
      try {
              JAMSortkey t = this.sortkeys.get(index);
              return (t.toString());

      } catch(Exception e) {
         System.out.println(e.getMessage());
         return null;
      }
  }

  /**
   * Returns the 1-based position of the key named cname, compared ignoring case, or 0 when absent;
   * with keys [NOMBRE, FECHA], "fecha" gives 2.
   */
  public int getSortkeyOrder(String cname) 
  {
      int rv = 0;

      try {
	      	for(int i=0;i<this.sortkeys.size();i++)
                        {
                        	JAMSortkey t = this.sortkeys.get(i);
                                if (t.getKeyname().compareToIgnoreCase(cname)==0) 
                                {
                                          rv = i+1;
                                          break;
                                }
                        }
      }
      catch(Exception e) {
         System.out.println(e.getMessage());
      }

      return rv;
  }

  /**
   * Only the first matching key is changed, and the view is re-sorted right away; an unknown name
   * changes nothing and skips the sort.
   */
  public void setSortkeyDescendingOrder(String cname,boolean desc)
  {
      try {
          	for(int i=0;i<this.sortkeys.size();i++)
                        {
                        	JAMSortkey t = this.sortkeys.get(i);
                                if (t.getKeyname().compareToIgnoreCase(cname)==0)
                                    {
                                       t.setDescendingOrder(desc);
                                       this.refreshSort();
                                       break;
                                    }
                        }
        }
        catch(Exception e) {
           System.out.println(e.getMessage());
        }
  }


  /**
   * Removing a key shifts the later keys up one place, so their getSortkeyOrder values drop by
   * one.
   */
  public void removeSortkey(String cname) 
  {
      try {
          	for(int i=0;i<this.sortkeys.size();i++)
                        {
                        	JAMSortkey t = this.sortkeys.get(i);
                                if (t.getKeyname().compareToIgnoreCase(cname)==0)
                                    {
                                       this.sortkeys.remove(i);
                                       this.refreshSort();
                                       break;
                                    }
                        }
      }
      catch(Exception e) {
         System.out.println(e.getMessage());
      }
  }

  /**
   * An unknown name reports false, the same as an ascending key.
   */
  public boolean getSortkeyDescendingOrder(String cname) {
	  boolean rv = false;

      try {
          	for(int i=0;i<this.sortkeys.size();i++)
                        {
                        	JAMSortkey t = this.sortkeys.get(i);
                                if (t.getKeyname().compareToIgnoreCase(cname)==0) {
                                          rv = t.getDescendingOrder();
                                          break;
                                          }
                        }
      }
      catch(Exception e) {
         System.out.println(e.getMessage());
      }

      return rv;
  }

  private void doBindAndWrite(JAMRowSet pRst, String pTablaWrite) 
  {
  
      try {
          this.rowset = pRst;
          if (pTablaWrite != null) {
             rowsetwrite = doMakeRowSetWrite(pTablaWrite); 
          }
          this.sortedpointers.clear();
          this.size=0;
          bindWithRowset();
      }
    catch (Exception e) {
        System.out.println("JAMSortedView " + e.getMessage()); 
    }
  }

  public void RefreshData()
  {
      try {
         // The refreshed rowsets replace the old ones (the write one too, so a later save compares
         // with what is now stored); sort keys are kept and reapplied by rebindWithRowset.
         this.rowset = this.rowset.RefreshData(); 
         if (this.rowsetwrite != null) this.rowsetwrite = this.rowsetwrite.RefreshData();
         this.size = 0;
         this.rebindWithRowset();
      } 
      catch(Exception ex) {
        System.out.println("JAMSortedView RefreshData : " + ex.getMessage());
      }
  
 }
 
  /**
   * Sorts the list once for each key, or once when there are none; the order itself comes from
   * JAMSorteableItem's comparison.
   */
  public void refreshSort() 
  {
    if (this.sortkeys.size() != 0) {
          for(int i = 0; i < this.sortkeys.size(); i++) {
              Collections.sort(this.sortedpointers);
          }
    } else {
          Collections.sort(this.sortedpointers);
   }
  }

  /**
   * Empties the key list and re-sorts, so the order then follows the items' comparison with no
   * keys.
   */
  public void clearSortkeys() 
  {
      this.sortkeys.clear();
      Collections.sort(this.sortedpointers);
  }

  public String getColumnName(int columnIndex) throws Exception
  {
     return this.rowset.getMetaData().getColumnName(columnIndex);
  }

  public String getColumnClass(int columnIndex) throws Exception
  {
     return this.rowset.getMetaData().getColumnClassName(columnIndex);
  }

  /**
   * Maps a view row to the rowset row number recorded when it was bound; an index outside
   * 0..size-1 throws from the list.
   */
  public long getOriginalPosition(int index) 
  {
         JAMSorteableItem si = this.sortedpointers.get(index);
         return si.getPosition();

  }
  
  public int getSize() {
          return this.size;
  }

  /**
   * Moves the shared rowset cursor to the row's original position and reads there, so the cursor
   * is left on that row; columnIndex is 1-based as in JDBC.
   */
  public String getStringValueAt(int rowIndex, int columnIndex) throws Exception
  {
          this.rowset.absolute( (int)getOriginalPosition(rowIndex));

          return this.rowset.getString(columnIndex);
  }

  public Object getObjectValueAt(int rowIndex, int columnIndex) throws Exception
  {
          this.rowset.absolute( (int)getOriginalPosition(rowIndex));
          return this.rowset.getObject(columnIndex);
  }

  /**
   * Rebuilds the view from scratch: drops every sort key, then records one item per row in rowset
   * order. Any failure is rethrown with the cause's message prefixed, keeping the items added so
   * far.
   */
  public void bindWithRowset() throws Exception
  {
        try {
              this.size = 0;
              this.sortedpointers.clear();
              this.sortkeys.clear();
              this.rowset.beforeFirst();
              while(this.rowset.next()) {
                    JAMSorteableItem si = new JAMSorteableItem(this.rowset.getRow(), this.rowset, this.sortkeys);
                    this.sortedpointers.add(si);
                    this.size++;
              }            
        } 
        catch(Exception e) {
         throw new Exception("error binding rowset : " + e.getMessage());
        }
  }

  /**
   * Same walk as bindWithRowset, but it keeps the existing sort keys and re-sorts with them at the
   * end, which is how RefreshData keeps the current ordering.
   */
  public void rebindWithRowset() throws Exception
  {
      	try {
            	this.sortedpointers.clear();
            	this.size=0;
            	this.rowset.beforeFirst();
            	while(this.rowset.next()) 
                {
                      JAMSorteableItem si = new JAMSorteableItem(this.rowset.getRow(), this.rowset, this.sortkeys);
                      this.sortedpointers.add(si);
                      this.size++;
                }

                this.refreshSort();
      	} 
        catch(Exception e) {
         throw new Exception("error rebinding rowset : " + e.getMessage());
        }

  }

  public ResultSetMetaData getMetadata() throws Exception {
      return this.rowset.getMetaData();
  }


  public void addSortkey(String column) throws Exception 
  {
      this.internalAddSortkey(column, false);
  }

  public void addSortkey(String column, boolean descendingOrder) throws Exception 
  {
      this.internalAddSortkey(column, descendingOrder);
  }


  private void internalAddSortkey(String column, boolean desc) throws Exception 
  {

  try {
  
    // The column is found with findColumn and stored under the name the metadata reports, so the
    // key matches getColumnName. An unknown column throws and is rewrapped with the column and the
    // cause split by CR LF. An existing key for the same column is not looked for, so a repeat
    // adds a second entry.
    JAMSortkey newsortkey = new JAMSortkey(this.rowset.getMetaData().getColumnName(this.rowset.findColumn(column)), desc);

    this.sortkeys.add(newsortkey);

    Collections.sort(this.sortedpointers);
    }
    catch(Exception e) {
        throw new Exception("Error seting sort by column  : " + column + " : " + (new String(new char[] {'\r', '\n'})) + e.getMessage());
     }
    }

  /**
   * Builds the write rowset in two queries. The first selects every column of the write table but
   * no rows, to learn its layout. The second selects only the columns the read rowset also has
   * (matched ignoring case), filtered by the where clause cut from the read rowset's command. Any
   * failure gives null, including when no column is shared and trimming the trailing comma throws.
   */
  private JAMRowSet doMakeRowSetWrite(String argTablaWrite) 
  {
      JAMRowSet rstWrite = null;
      try {
         String[] arrSqls = new String[1];
         String cCampos = "";
         String cCampoRead;
         String cCampoWrite;
         String cWhere = this.rowset.getCommand();
         String cNada = "";
         
         arrSqls[0] = "Select first 0 * from " + argTablaWrite;
         JAMRowSet[] arrRsts = JAMClienteDB.getRowSets(arrSqls);
         rstWrite = arrRsts[0];
         for (int iw = 1; iw <= this.rowset.getMetaData().getColumnCount(); iw++) {
             cCampoRead = this.rowset.getMetaData().getColumnName(iw);
             // Each read column whose name starts with ID_ becomes the id column, so the last such
             // column wins.
             if (cCampoRead.startsWith("ID_")) {
                 strCampoID = cCampoRead;
             }
             for (int pr = 1; pr <= rstWrite.getMetaData().getColumnCount(); pr++) {
                 cCampoWrite = rstWrite.getMetaData().getColumnName(pr);
                 if (cCampoWrite.equalsIgnoreCase(cCampoRead)) {
                    cCampos = cCampos + cCampoWrite + ",";
                 }
             }
         }
         
         if (logVacioSiempre) cNada = "first 0 ";
         //Obtener el where y  adecuarlo
         int intPosWhere = cWhere.toLowerCase().indexOf("where");
         // Keeps only the text after "where" and before a later "order by" or, failing that,
         // "group by"; without "where" the write table is read unfiltered. Example: "select a from
         // t where x=1 order by a" gives " x=1", and the final query becomes "Select a from T
         // where  x=1".
         if (intPosWhere == -1) {
             cWhere = "";
         } else {
             int intPosOrder  = cWhere.toLowerCase().indexOf("order by");
             if (intPosOrder != -1) {
                 cWhere = cWhere.substring(intPosWhere+5,intPosOrder-1);
             } else {
                 int intPosGroup = cWhere.toLowerCase().indexOf("group by");
                 if (intPosGroup != -1) {
                     cWhere = cWhere.substring(intPosWhere+5,intPosGroup-1);
                 } else {
                     cWhere = cWhere.substring(intPosWhere+5);
                 }
             }
             cWhere = " where " + cWhere;
         }
         // Armar la consulta con los campos comunes y volver a leer
         cCampos = cCampos.substring(0,cCampos.length()-1);
         arrSqls[0] = "Select " + cNada + cCampos + " from " + argTablaWrite + cWhere;
         arrRsts = JAMClienteDB.getRowSets(arrSqls);
         rstWrite = arrRsts[0];
      }
      catch (Exception er) {
             System.out.println(er.getMessage());
             rstWrite = null;
      }
      return rstWrite;
  }

}
