/*
 * Holds a display text and an integer id; toString returns the text, so a combo shows it.
 */
package mx.com.dorlavio.jamcomponents.jamcombo;

import java.io.Serializable;

class ItemCombo  implements Serializable, Comparable{

	private String texto;
	private int id;

	public ItemCombo(String ptexto, int pid){
		texto = ptexto;
		id = pid;
	}
	
	public @Override String toString() {
		return texto;
		}

	public int getId() {
		return id;
		}
	
	public String getText() {
		return texto;
		}
	
  /**
   * Compares texts ignoring case; any argument that isn't an ItemCombo throws ClassCastException.
   */
  public int compareTo(Object obj) {
	    ItemCombo m = (ItemCombo) obj;
	    return texto.compareToIgnoreCase(m.toString());
	  }

}
