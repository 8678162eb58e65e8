/*
 * Holds one sort column name and its direction for the sorted grid view, with ascending as the
 * default.
 */
package mx.com.dorlavio.jamcomponents.jamgrid;

import java.io.Serializable;

public class JAMSortkey implements Serializable, Comparable
{

 private String keyname  = null;
 private boolean descendingorder = false;

 public JAMSortkey(String pkeyname, boolean pdescendingorder) {
        this.keyname = pkeyname;
        this.descendingorder = pdescendingorder;
 }

 public JAMSortkey(String pkeyname) {
        this.keyname = pkeyname;
        this.descendingorder = false;
 }

 public String toString() 
 {
        return this.keyname;
 }
  
 public void setDescendingOrder(boolean pvalue) {
        this.descendingorder = pvalue;
 }

 public boolean getDescendingOrder() {
        return this.descendingorder;
 }

 public String getKeyname() {
        return this.keyname;
 }

 public int compareTo(Object o)
 {
        // Compares names only, ignoring case and direction, so "Precio" and "PRECIO" rank equal.
        JAMSortkey m = (JAMSortkey)o;

        return this.keyname.compareToIgnoreCase(m.getKeyname());
 }

}
