/*
 * Wraps a Swing TableColumn with grid settings: visibility, header text, an optional alignment
 * override and a decimal-places code read by the renderer. Header and width changes go straight to
 * the wrapped column. Hiding saves the four widths and zeroes them, showing puts the saved widths
 * back, and refreshWidth re-saves the current widths for a later show.
 */
package mx.com.dorlavio.jamcomponents.jamgrid;

import javax.swing.table.TableColumn;

public class JAMGridColumn {

	/**
	 * Decimal-places codes stored by setDecimales; the renderer maps each pair of constants onto
	 * two, three or four decimals for Float and Double cells.
	 */
	public static int DECIMALES_2=0;
	public static int DECIMALES_3=1;	
	public static int DECIMALES_4=2;

	public static int DECIMALES_02=2;
	public static int DECIMALES_03=3;	
	public static int DECIMALES_04=4;	
	
	
	private boolean visible;
	private String name;
	private String header;
	private String format;	
	private TableColumn gridcolumn;

	private int originalMaxWidth;
	private int originalMinWidth;
	private int originalPreferredWidth;
	private int originalWidth;
	
	private int adjustedWidth=0;
	/**
	 * -1 means no override, so the renderer keeps its own alignment for the value type.
	 */
	private int adjustedAlignment=-1;	
	
	private int intDecimales=DECIMALES_2;		
	
	public void setAdjustedWidth(int w) {
		
		adjustedWidth=w;
		gridcolumn.setWidth(adjustedWidth);
	}
	public int getAdjustedWidth(){
		return adjustedWidth;
	}
	public String getName() {
		return name;
	}
	
	public void setVisible(boolean b){
	
		visible=b;
		
		// Hiding saves the current widths and then forces all four to 0; min must be cut before
		// max, or the max is clamped up to the old min.
		if (!visible) {
		
			originalMaxWidth=gridcolumn.getMaxWidth();
			originalMinWidth=gridcolumn.getMinWidth();
			originalPreferredWidth=gridcolumn.getPreferredWidth();
			originalWidth=gridcolumn.getWidth();
			
			gridcolumn.setMinWidth(0);
			gridcolumn.setMaxWidth(0);
			gridcolumn.setPreferredWidth(0);
			gridcolumn.setWidth(0);
			
		} else {
			
			// Max is raised first so that the min, preferred and width values set next are not
			// clamped down by the zero max left from hiding.
			gridcolumn.setMaxWidth(originalMaxWidth);
			gridcolumn.setMinWidth(originalMinWidth);
			gridcolumn.setPreferredWidth(originalPreferredWidth);
			gridcolumn.setWidth(originalWidth);
			
			
		}
		
		
	}
	
	public void setHorizontalAlignment(int Modo){
		
		adjustedAlignment=Modo;
		
	}
	
	public int getHorizontalAlignment() {
		return adjustedAlignment;
	
	}
	
	
	public boolean getVisible() {
		return visible;
	}
	public void setHeader(String pheader){
		header=pheader;
		gridcolumn.setHeaderValue(header);
	}
	public String getHeader() {
		return header;
	}
	/**
	 * The identifier's text becomes both name and first header, so the column needs a non-null
	 * identifier.
	 */
	public JAMGridColumn(TableColumn pcolumn) {
		
		gridcolumn=pcolumn;
		name=pcolumn.getIdentifier().toString();
		visible=true;
		setHeader(name);
		
		originalMaxWidth=pcolumn.getMaxWidth();
		originalMinWidth=pcolumn.getMinWidth();
		originalPreferredWidth=pcolumn.getPreferredWidth();
		originalWidth=pcolumn.getWidth();
		
		
	}

	/**
	 * Call after resizing a visible column; called while hidden it saves zeros, and a later show
	 * keeps the column at zero width.
	 */
	public void refreshWidth()
	{
		originalMaxWidth=gridcolumn.getMaxWidth();
		originalMinWidth=gridcolumn.getMinWidth();
		originalPreferredWidth=gridcolumn.getPreferredWidth();
		originalWidth=gridcolumn.getWidth();
		
	}
	
	public void setDecimales(int argDecimales) {
		intDecimales=argDecimales;
	}

	public int getDecimales() {
		return intDecimales;
	}
}
