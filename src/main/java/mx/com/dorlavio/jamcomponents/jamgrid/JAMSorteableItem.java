/*
 * Sort wrapper for one rowset row, known only by its position, whose compareTo reads both rows'
 * values from this item's rowset for each sort key in turn. The first key that gives a non-zero
 * result decides, a descending key flips the sign, and with no keys the original positions decide.
 * The other item contributes only its position, so both must refer to the same rowset and keys.
 * Each comparison moves the rowset cursor with absolute, so sorting leaves it on the last row
 * read.
 */
package mx.com.dorlavio.jamcomponents.jamgrid;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import mx.com.dorlavio.jamsrv.JAMRowSet;

public class JAMSorteableItem implements Comparable,Serializable {
	/**
	 * Rowset read by compareColumn; setRowset and setSortkeys let an item be pointed at new data
	 * without rebuilding it.
	 */
	private JAMRowSet rst=null;
	private Vector<JAMSortkey>  sortkeys=null;
	/**
	 * Passed to absolute, so it is a row number counting from 1 and must fit in an int.
	 */
	private long position;
	
	public long getPosition() {
		return position;
	}
		
	public void setRowset(JAMRowSet prst) {
		this.rst=prst;
	}
	
	public void setSortkeys(Vector<JAMSortkey>  p) {
		this.sortkeys=p;
	}
	
	
    
    public JAMSorteableItem (long OriginalPosition,JAMRowSet prst,Vector<JAMSortkey> p) {
        position = OriginalPosition;
        rst=prst;
        sortkeys=p;
    }
    
    @Override
    public int compareTo (Object o) {
        int retval = 0;
        boolean desc=false;
        
        JAMSorteableItem m = (JAMSorteableItem)o;
        // Keys are tried in list order, so later keys only break ties left by earlier ones.
        if (sortkeys.size() != 0) {
        	for (int i=0;i<sortkeys.size();i++) {
        		JAMSortkey ask=sortkeys.get(i);        	
        		String column=ask.getKeyname();
        		desc=ask.getDescendingOrder();
            
        		retval = compareColumn (column, position, m.position);
            
        		// Flipping after compareColumn turns the ascending -1 for values 1 and 2 into 1,
        		// putting 2 first.
        		if (desc) {
        			retval = retval * -1;	
        		}
        		
        		if (retval!=0) {
        			break;	
        		
        		} 
        	}
        } 
        else {
            // With no keys the items keep their original order.
            if (position < m.position) retval = -1;
            if (position > m.position) retval = 1;
        }
        return retval;
        
        
    }
    
    
    private int compareColumn (String colname, long row1, long row2) {
        int retval = 0;
        try {
            // Types whose case only breaks give 0, so such a key never separates rows and the next
            // key decides.
            switch ( rst.getMetaData().getColumnType(rst.findColumn(colname))) {
                case java.sql.Types.ARRAY:
                	break;
                case java.sql.Types.BINARY:
                	break;
                	
                case java.sql.Types.VARBINARY:
                case java.sql.Types.LONGVARBINARY:
                case java.sql.Types.BLOB:
                	break;
                	
                
                case java.sql.Types.BIT:
                	break;
                	
                case java.sql.Types.BOOLEAN:
                	rst.absolute((int)row1);
                	boolean boolvalue1 = rst.getBoolean(colname);
                	rst.absolute((int)row2);
                	boolean boolvalue2 = rst.getBoolean(colname);
                	// false sorts before true: (false, true) gives -1, (true, false) gives 1, and
                	// equal values give 0 through the last test.
                	if (boolvalue1==false) retval = -1;
                	if (boolvalue1==true) retval = 1;
                	if (boolvalue1==boolvalue2) retval = 0;
                	break;

                case java.sql.Types.CLOB:
                case java.sql.Types.DATALINK:                    	
                case java.sql.Types.DISTINCT:                                      
                case java.sql.Types.JAVA_OBJECT:
                	break;
                	
                case java.sql.Types.DATE:
                    rst.absolute((int)row1);
                    Date Datevalue1 = rst.getDate(colname);
                    rst.absolute((int)row2);
                    Date Datevalue2 = rst.getDate(colname);
                    // An empty value sorts first, as the database sorts it.
                    retval = Comparator.nullsFirst(Comparator.<Date>naturalOrder()).compare(Datevalue1, Datevalue2);
                    break;
                    
                case java.sql.Types.DECIMAL:                    
                case java.sql.Types.NUMERIC:
                // REAL is read as BigDecimal too; BigDecimal comparison ignores scale, so 2.0 and
                // 2.00 compare equal.
                case java.sql.Types.REAL:
                    rst.absolute((int)row1);
                    BigDecimal BigDecimalvalue1 = rst.getBigDecimal(colname);
                    rst.absolute((int)row2);
                    BigDecimal BigDecimalvalue2 = rst.getBigDecimal(colname);
                    retval = Comparator.nullsFirst(Comparator.<BigDecimal>naturalOrder()).compare(BigDecimalvalue1, BigDecimalvalue2);
                    break;
                    
                case java.sql.Types.STRUCT:
                case java.sql.Types.REF:
                	break;
                    
                case java.sql.Types.DOUBLE:
                    rst.absolute((int)row1);
                    // getDouble returns 0 for SQL NULL, so empty values sort as zero; NaN is
                    // neither less nor greater and compares equal to anything.
                    double Doublevalue1 = rst.getDouble(colname);
                    rst.absolute((int)row2);
                    double Doublevalue2 = rst.getDouble(colname);
                    if (Doublevalue1 < Doublevalue2) retval = -1;
                    if (Doublevalue1 > Doublevalue2) retval = 1;
                    break;
                    
                case java.sql.Types.FLOAT:
                    rst.absolute((int)row1);
                    float floatvalue1 = rst.getFloat(colname);
                    rst.absolute((int)row2);
                    float floatvalue2 = rst.getFloat(colname);
                    if (floatvalue1 < floatvalue2) retval = -1;
                    if (floatvalue1 > floatvalue2) retval = 1;
                    break;
                    
                case java.sql.Types.NULL:
                	break;
                    
                case java.sql.Types.OTHER:
                	break;
                    
                case java.sql.Types.INTEGER:
                case java.sql.Types.TINYINT:
                case java.sql.Types.SMALLINT:
                    rst.absolute((int)row1);
                    // As with doubles, an SQL NULL reads as 0 here and in the BIGINT case, and
                    // sorts among the zeros.
                    int intvalue1 = rst.getInt((colname));
                    rst.absolute((int)row2);
                    int intvalue2 = rst.getInt((colname));
                    if (intvalue1 < intvalue2) retval = -1;
                    if (intvalue1 > intvalue2) retval = 1;
                    break;
                    
                case java.sql.Types.BIGINT:
                    rst.absolute((int)row1);
                    long longvalue1 = rst.getLong((colname));
                    rst.absolute((int)row2);
                    long longvalue2 = rst.getLong((colname));
                    if (longvalue1 < longvalue2) retval = -1;
                    if (longvalue1 > longvalue2) retval = 1;
                    break;

                case java.sql.Types.LONGVARCHAR:
                	break;
                                        
                case java.sql.Types.VARCHAR:
                case java.sql.Types.CHAR:
                    rst.absolute((int)row1);
                    String Stringvalue1 = rst.getString(colname);
                    rst.absolute((int)row2);
                    String Stringvalue2 = rst.getString(colname);                    
                    // Case-insensitive with empty values first: "apple" comes before "Banana", and
                    // "abc" equals "ABC".
                    retval = Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER).compare(Stringvalue1, Stringvalue2);
                    break;
                    
                case java.sql.Types.TIME:
                    rst.absolute((int)row1);
                    Time Timevalue1 = rst.getTime(colname);
                    rst.absolute((int)row2);
                    Time Timevalue2 = rst.getTime(colname);
                    retval = Comparator.nullsFirst(Comparator.<Time>naturalOrder()).compare(Timevalue1, Timevalue2);
                    break;

                
                case java.sql.Types.TIMESTAMP:                	
                    rst.absolute((int)row1);
                    Timestamp Timestampvalue1 = rst.getTimestamp(colname);
                    rst.absolute((int)row2);
                    Timestamp Timestampvalue2 = rst.getTimestamp(colname);
                    retval = Comparator.nullsFirst(Comparator.<Timestamp>naturalOrder()).compare(Timestampvalue1, Timestampvalue2);
                    break;
                    
                    
                                        
                // Any type not listed, such as NVARCHAR, also compares as equal.
                default:
                    retval = 0;
                    break;
            }
        } 
        catch(Exception e) {
            // A failure such as an unknown column name is printed and leaves retval at 0, so this
            // key ties and the next one decides.
            System.out.println(e.getMessage());
        }
        return retval;
    }
    


 
}
