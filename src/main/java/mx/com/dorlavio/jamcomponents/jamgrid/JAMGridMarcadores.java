/*
 * Reads and writes the mark flag kept in the integer column "marca" of the grid's rowset, where 1
 * means marked and 0 not. The counting and setting-all methods walk the whole rowset from
 * beforeFirst, so they leave the cursor after the last row; the single-row methods act on whatever
 * row the cursor is on. Each method that writes calls the grid's SearchForNewRecords once
 * afterwards when no exception occurs.
 */
package mx.com.dorlavio.jamcomponents.jamgrid;

import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMGridMarcadores {

	private JAMGrid objGrid=null;
	

	public JAMGridMarcadores(JAMGrid argGrid) {

		objGrid=argGrid;
				
	}
	
	/**
	 * Obtiene la cantidad de registros marcados
	 * @return
	 */
	public long getCountMarcador() {
		
		int intContaMarcador=0;
		
		JAMRowSet rstTemp=objGrid.getRowset();
	
		try {
			
			rstTemp.beforeFirst();
			
			intContaMarcador=0;
			
	        while (rstTemp.next()){
	            
	            if (rstTemp.getInt("marca")==1) {
	            	intContaMarcador++;
	            }
	            	
	            
	        }	
			
		} catch(Exception e) {
			
			
			// -1 lets a caller tell a failure, such as a rowset without a "marca" column, from a
			// real count of zero.
			return -1;
		}
		
		return intContaMarcador;		
	}	
	

	

	/**
	 * Obtiene la cantidad de registros marcados por campo
	 * @param argCampo
	 * @param argValor
	 * @return
	 */
	public long getCountMarcador(String argCampo,int argValor) {
		
		int intContaMarcador=0;
		
		JAMRowSet rstTemp=objGrid.getRowset();
	
		try {
			
			rstTemp.beforeFirst();
			
			intContaMarcador=0;
			
	        while (rstTemp.next()){
	            
	            // Only marked rows whose argCampo equals argValor count: rows (marca, tipo) of
	            // (1,5), (1,3) and (0,5) asked with "tipo", 5 give 1.
	            if (rstTemp.getInt("marca")==1)
	            {
	            	if (rstTemp.getInt(argCampo)==argValor)
	            	{
	            		intContaMarcador++;
	            	}
	            	
	            }
	            	
	            
	        }	
			
		} catch(Exception e) {
			
			
			return -1;
		}
		
		return intContaMarcador;		
	}	
	
	
	public void setClearMarcadores() {
		
		try {
			
			JAMRowSet rstTemp=objGrid.getRowset();
			rstTemp.beforeFirst();
			
			
	        while (rstTemp.next()){
	            if (rstTemp.getInt("marca")==1) {
	            	
	            	rstTemp.moveToCurrentRow();
	            	rstTemp.updateInt("marca",0);
	            	// updateRow must run before next moves the cursor, or the pending change to
	            	// the row is dropped.
	            	rstTemp.updateRow();
	            	
	            }
	        }	
	        // Errors in this method are swallowed with no output, and the grid is then not
	        // refreshed.
	        objGrid.SearchForNewRecords();
	        
	        
		} catch (Exception e) {
		}
		
		
	}
	
	/**
	 * Writes 1 or 0 to every row whatever its current value, unlike setClearMarcadores, which
	 * touches only marked rows.
	 */
	public void setAllMarcadores(boolean logEstado) {
		
		try {
			
			JAMRowSet rstTemp=objGrid.getRowset();
			rstTemp.beforeFirst();
			
			
	        while (rstTemp.next()){
	            	
	            	
	            	rstTemp.moveToCurrentRow();	            	
	            	
	            	if (logEstado) {
	            		rstTemp.updateInt("marca",1);
	            	} else {
	                	rstTemp.updateInt("marca",0);
	            	}

	            	
	            	rstTemp.updateRow();
	           
	        }
	        
	        objGrid.SearchForNewRecords();
	        
	        
		} catch(Exception ex) {
			
			System.out.println("error "+ex.getMessage());
		}
		
		
	}
	

	/**
	 * Reads the current row without moving the cursor; with no current row the exception turns
	 * into false.
	 */
	public boolean getMarcador() {		
            
		try {
			
			JAMRowSet rstTemp=objGrid.getRowset();					
			return JAMUtil.JAMConvBoolean(rstTemp.getInt("marca"));
			
		}  catch(Exception e) {
			
			return false;	
		}
		
	}

	public boolean getMarcador(String argCampoId,int argId) {		
        
		JAMRowSet rstTemp = null;
		
		try {
			
			rstTemp=objGrid.getRowset();				
			
			// A miss from find and any exception both give false, so an absent id looks the same
			// as an unmarked row.
			if (rstTemp.find(argCampoId, argId)) {
				return JAMUtil.JAMConvBoolean(rstTemp.getInt("marca"));	
			} else {
				return false;
			}
			
			
		}  catch(Exception e) {
			
			return false;	
		}
		
	}


	/**
	 * Marks the row argRowSet's cursor is on, yet refreshes this grid, so the rowset passed in
	 * need not be the grid's own.
	 */
	public void JAMSetMarcador(JAMRowSet argRowSet,boolean argMarca)
    {
		try {
			
			JAMRowSet rstTemp = argRowSet;
            rstTemp.moveToCurrentRow();
            
            if (argMarca) {
            	rstTemp.updateInt("marca", 1);
            } else {
            	rstTemp.updateInt("marca", 0);
            }
            
            rstTemp.updateRow();
            objGrid.SearchForNewRecords();									
            
			
		}  catch (Exception ex) {			
			System.out.println("error "+ex.getMessage());
		}		
		
	}
	
	
	public void JAMSetMarcador(boolean argMarca)
    {
		try {
			
			
			JAMRowSet rstTemp = objGrid.getRowset();
            rstTemp.moveToCurrentRow();
            
            if (argMarca) {
            	rstTemp.updateInt("marca", 1);
            } else {
            	rstTemp.updateInt("marca", 0);
            }
                  
            
            
            rstTemp.updateRow();
            objGrid.SearchForNewRecords();									
            
			
		}  catch (Exception ex) {			
			System.out.println("error "+ex.getMessage());
		}
		
		
	}	
	
	
}
