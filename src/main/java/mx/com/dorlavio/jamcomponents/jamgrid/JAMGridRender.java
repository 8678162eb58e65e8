/*
 * Table cell renderer that builds a new JLabel, or a JCheckBox, on each call instead of
 * configuring itself, choosing text and default alignment from the class of the cell value.
 * Per-column settings come from the JAMGridColumn vector indexed by the view column number, which
 * every call reads, so it must be set through the constructor or setColumn first. Marker mode
 * shows the Integer "MARCA" column as a checkbox, semaphore mode paints Integer "ORDEN" or "COLOR"
 * cells as solid colour blocks, and other cells get a green background when selected and white
 * otherwise.
 */
package mx.com.dorlavio.jamcomponents.jamgrid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.TableCellRenderer;

public class JAMGridRender extends JLabel implements TableCellRenderer, Serializable  {

	/**
	 * Integer and Long cells use English grouping, so 1234567 shows as "1,234,567".
	 */
	private NumberFormat df1 = NumberFormat.getNumberInstance(Locale.ENGLISH);
	
	/**
	 * Fixed patterns for Float and Double cells: 3.14159 gives "3.14", "3.142" or "3.1416".
	 */
	private DecimalFormat dfd2 = new DecimalFormat("#0.00");
	private DecimalFormat dfd3 = new DecimalFormat("#0.000");	
	private DecimalFormat dfd4 = new DecimalFormat("#0.0000");
	
	private Vector<JAMGridColumn> jamColumn=null;
	
	private boolean logMarcador=false;
	private boolean logSemaforo=false;
	private boolean logOpaque=true;
	

	private Font objFont=null;
	
	public JAMGridRender() {}
	
	public JAMGridRender(Vector<JAMGridColumn> argColumn)
	{
		jamColumn=argColumn;
	}
	public void setColumn(Vector<JAMGridColumn> argColumn)
	{
		jamColumn=argColumn;
	}
	
	public void setMarcador(boolean argLogico)
	{
		logMarcador=argLogico;
	}
	
	
	public void setSemaforo(boolean argLogico)
	{
		logSemaforo=argLogico;
	}
	
	
	/**
	 * The renderer itself is never returned, so the flag is kept to apply to the components built
	 * on each call.
	 */
	public void setOpaqueJam(boolean argOpaque) {
		setOpaque(argOpaque);
		logOpaque=argOpaque;
	}

    
    
    /* Implement the one method defined by TableCellRenderer. */
    @Override
    public Component getTableCellRendererComponent(JTable table,
			  							     Object value,
									         boolean isSelected,
									         boolean hasFocus,
									         int row,
									         int column) {
    
        String paso=null;  
        
        
        
        // Fresh components per call keep colours or text from one cell from leaking into the next.
        JLabel cmpLabel = new JLabel();
        cmpLabel.setOpaque(true);                
        JCheckBox cmpCheck=new JCheckBox();
                
        boolean logpasoColor=false;
        
        
        // Date cells show day, month and four-digit year, zero-padded and right-aligned.
        if ((value instanceof Date)) {
            cmpLabel.setHorizontalAlignment(SwingConstants.RIGHT);            
        	SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
        	paso = sdf.format(value);
        	cmpLabel.setText(paso);
        	
            
        } else if ((value instanceof Timer)) {
        	cmpLabel.setHorizontalAlignment(SwingConstants.RIGHT);            
        	SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");
        	paso = sdf.format(value);
        	cmpLabel.setText(paso);
        } else if ((value instanceof Time)) {
        	cmpLabel.setHorizontalAlignment(SwingConstants.RIGHT);            
        	SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss");
        	paso = sdf.format(value);
        	cmpLabel.setText(paso);
        	
        } else if ((value instanceof Timestamp)) {
        	cmpLabel.setHorizontalAlignment(SwingConstants.RIGHT);            
        	// The quoted slashes are literal, so the output matches the pattern "dd/MM/yyyy
        	// HH:mm:ss".
        	SimpleDateFormat sdf=new SimpleDateFormat("dd'/'MM'/'yyyy HH:mm:ss");
        	paso = sdf.format(value);
        	cmpLabel.setText(paso);
     
        } else if ((value instanceof String)) {
        	paso=(String) value;        	
            cmpLabel.setText(paso.trim());
            cmpLabel.setHorizontalAlignment(SwingConstants.LEFT);
            
        } else if ((value instanceof Integer)) {
        
        	Integer paso2=(Integer) value;
        	JAMGridColumn ac = jamColumn.get(column);
        	
        	
        	// The name check ignores case; 0 unchecks the box and any other value, such as 2,
        	// checks it. The checkbox is returned at once, so the shared alignment, colour, font
        	// and opacity steps at the end never reach it.
        	if (logMarcador && ac.getName().equalsIgnoreCase("MARCA")) {
	        		
	        		cmpCheck.setHorizontalAlignment(SwingConstants.CENTER);
	        		ac = jamColumn.get(column);
	        	
	        	
	        	
	        		if (ac.getHorizontalAlignment()!=-1) {
	        		
	        			cmpCheck.setHorizontalAlignment(ac.getHorizontalAlignment());
	        			cmpCheck.setOpaque(logOpaque);
	        		}
	        		  
	        		if (isSelected) {
	        			cmpCheck.setBackground(Color.GREEN);
	        		} else {
	        			cmpCheck.setBackground(Color.WHITE);
	        		}
	        		     		
	        		
	        		cmpCheck.setFont(objFont);
	        		
	        		
	        		if (paso2.intValue()==0) {
	        			cmpCheck.setSelected(false);
	        		} else {
	        			cmpCheck.setSelected(true);
	        		}
	        		
	        		return cmpCheck;
        	
        	}
	        		        		
        	// Without semaphore mode every Integer outside the marker column shows as a grouped,
        	// right-aligned number.
        	if (!logSemaforo) {
        			
		            cmpLabel.setHorizontalAlignment(SwingConstants.RIGHT);            
		            cmpLabel.setText(this.df1.format(paso2));	        			
        			
        	} else {
        		
        			// Colour codes are 0 black, 1 red, 2 yellow, 3 green, 4 blue and anything else
        			// white; the text colour matches and the text is emptied so only the colour
        			// shows, and logpasoColor keeps the selection colours from painting over it.
        			if (ac.getName().equalsIgnoreCase("ORDEN") || ac.getName().equalsIgnoreCase("COLOR")) {
        				
        				logpasoColor=true;
        			
        				if (paso2.intValue()==0) {
        					cmpLabel.setBackground(Color.BLACK);
        					cmpLabel.setForeground(Color.BLACK);
        				} else if (paso2.intValue()==1) {
        					cmpLabel.setBackground(Color.RED);
        					cmpLabel.setForeground(Color.RED);
        				} else if (paso2.intValue()==2) {
        					cmpLabel.setBackground(Color.YELLOW);
        					cmpLabel.setForeground(Color.YELLOW);
        				} else if (paso2.intValue()==3) {
        					cmpLabel.setBackground(Color.GREEN);
        					cmpLabel.setForeground(Color.GREEN);
        				} else if (paso2.intValue()==4) {
        					cmpLabel.setBackground(Color.BLUE);
        					cmpLabel.setForeground(Color.BLUE);
        				} else {
        					cmpLabel.setBackground(Color.WHITE);
        					cmpLabel.setForeground(Color.WHITE);
        				}
        				
        				cmpLabel.setText("");
        				
        			} else {
		        		
			            cmpLabel.setHorizontalAlignment(SwingConstants.RIGHT);            
			            cmpLabel.setText(this.df1.format(paso2));	
        				
        			}
        			
        		
        	}
        	
        } else if ((value instanceof Long)) {
        	
        	Long paso2=(Long) value;
            cmpLabel.setHorizontalAlignment(SwingConstants.RIGHT);            
            cmpLabel.setText(this.df1.format(paso2));

        } else if ((value instanceof Float)) {
        	        	
            Float paso2=(Float) value;
            cmpLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            
            JAMGridColumn ac = jamColumn.get(column);
            
            // A code outside the six constants leaves the label without text.
            if (ac.getDecimales()==JAMGridColumn.DECIMALES_2 || ac.getDecimales()==JAMGridColumn.DECIMALES_02) {
            	cmpLabel.setText(this.dfd2.format(paso2));
            } else if (ac.getDecimales()==JAMGridColumn.DECIMALES_3 || ac.getDecimales()==JAMGridColumn.DECIMALES_03){
            	cmpLabel.setText(this.dfd3.format(paso2));
            } else if (ac.getDecimales()==JAMGridColumn.DECIMALES_4 || ac.getDecimales()==JAMGridColumn.DECIMALES_04) {
            	cmpLabel.setText(this.dfd4.format(paso2));
            }

        } else if ((value instanceof Double)) {

            Double paso2=(Double) value;
            cmpLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            
            JAMGridColumn ac = jamColumn.get(column);
            
            if (ac.getDecimales()==JAMGridColumn.DECIMALES_2 || ac.getDecimales()==JAMGridColumn.DECIMALES_02) {
            	cmpLabel.setText(this.dfd2.format(paso2));
            } else if (ac.getDecimales()==JAMGridColumn.DECIMALES_3 || ac.getDecimales()==JAMGridColumn.DECIMALES_03){
            	cmpLabel.setText(this.dfd3.format(paso2));
            } else if (ac.getDecimales()==JAMGridColumn.DECIMALES_4 || ac.getDecimales()==JAMGridColumn.DECIMALES_04) {
            	cmpLabel.setText(this.dfd4.format(paso2));
            }
            
        } 

        // Runs for every value type, including null or unlisted classes such as BigDecimal, which
        // get a blank label; a set override beats each branch's default alignment.
        JAMGridColumn ac = jamColumn.get(column);
                    
        if (ac.getHorizontalAlignment()!=-1) {
        	cmpLabel.setHorizontalAlignment(ac.getHorizontalAlignment());
        }
        
        
        
        // Semaphore cells keep their code colour whether selected or not.
        if (isSelected) {        	
        	if (!logpasoColor) {
        		cmpLabel.setBackground(Color.GREEN);	
        	}
        	
        } else {
        	if (!logpasoColor) {
        		cmpLabel.setBackground(Color.WHITE);
        	}
            
        } 

      
        
        // Font and opacity come from setJamFont and setOpaqueJam and are applied last so every
        // label gets them.
        cmpLabel.setFont(objFont);
        cmpLabel.setOpaque(logOpaque);
        
        return cmpLabel;
    }

    
    /**
     * Font used for labels and the marker checkbox; null until set.
     */
    public void setJamFont (Font font) {    	
    	objFont=font;
    	
    }
    
}
