/*
 * Wraps a CachedRowSet together with the SQL that filled it. The command lets RefreshData rerun
 * the query and lets JAMClienteDB find the table to write back to. Most methods pass straight
 * through to the CachedRowSet, so cursor moves and edits made here become the pending inserts,
 * updates and deletes that setTransaction later writes. The find methods scan the visible rows
 * from the start. A separate deletion counter keeps getRowcount in step with rows removed through
 * deleteRow.
 */
package mx.com.dorlavio.jamsrv;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import javax.sql.rowset.CachedRowSet;

import mx.com.dorlavio.jamdb.JAMClienteDB;

/**
 * Disconnected, scrollable and updatable rows of one query, with the command that read them.
 * Rows, cursor and pending changes live in a CachedRowSet; JAMClienteDB reads and writes them.
 */
public class JAMRowSet implements Serializable {

    /**
     * A fixed stream version ID, so serialization does not derive one from the class's members.
     */
    private static final long serialVersionUID = 1L;

    private CachedRowSet rst;
    private String strCommand;
    /**
     * Counts only deletions made through this wrapper's deleteRow; a row deleted directly on the
     * CachedRowSet from getCachedRowSet is not subtracted by getRowcount.
     */
    private int intBorrados = 0;

    public JAMRowSet(CachedRowSet argRowSet, String argCommand)
    {
        this.rst = argRowSet;
        this.strCommand = argCommand;
    }

    /** The rows and their pending changes, for the writer. */
    public CachedRowSet getCachedRowSet()
    {
        // Returns the live object, not a copy, so changes made through it are the ones
        // setTransaction writes.
        return this.rst;
    }

    public String getCommand()
    {
        return this.strCommand;
    }

    /**
     * The new command must still contain " from <table>", since JAMClienteDB takes the table to
     * write to from it.
     */
    public void setCommand(String argCommand)
    {
        this.strCommand = argCommand;
    }

    /** Runs the command again; the new rowset replaces this one. */
    public JAMRowSet RefreshData()
    {
        try
        {
            // The result is a new object with no pending changes and a deletion count of 0, and
            // this one keeps its rows. The slot is null if the command returns no rows to read,
            // and checked exceptions come back wrapped in IllegalStateException.
            return JAMClienteDB.getRowSets(new String[]{this.strCommand})[0];
        } catch (Exception e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** An independent copy with the rows, the pending changes and the command. */
    public JAMRowSet createCopy() throws SQLException
    {
        JAMRowSet rstCopia = new JAMRowSet(this.rst.createCopy(), this.strCommand);
        // The count is carried over because the copy holds the same deleted rows.
        rstCopia.intBorrados = this.intBorrados;
        return rstCopia;
    }

    /** Rows not deleted, wherever the cursor is. */
    public long getRowcount()
    {
        return this.rst.size() - this.intBorrados;
    }

    /** The first column whose name starts with ID_, or null. */
    public String getidFieldName() throws SQLException
    {
        ResultSetMetaData md = this.rst.getMetaData();
        for (int i = 1; i <= md.getColumnCount(); i++)
        {
            // The prefix test ignores case, but the name is returned as stored: columns NOMBRE,
            // id_cliente, ID_X give "id_cliente".
            if (md.getColumnName(i).toUpperCase().startsWith("ID_")) return md.getColumnName(i);
        }
        return null;
    }

    public int getColumnIndex(String argCampo) throws SQLException
    {
        return this.rst.findColumn(argCampo);
    }

    public boolean find(String argCampo, int argValor) throws SQLException
    {
        // The int is boxed to Integer so that doFind compares it through getInt rather than
        // getString.
        return doFind(argCampo, Integer.valueOf(argValor), null, 0);
    }

    public boolean find(String argCampo, String argValor) throws SQLException
    {
        return doFind(argCampo, argValor, null, 0);
    }

    /** A row with the value whose id is not the given one. */
    public boolean findExclude(String argCampo, String argValor, String argIdCampo, int argIdValor) throws SQLException
    {
        // Suits a uniqueness check: findExclude("NOMBRE", "Ana", "ID_X", 5) is true only if a row
        // other than ID_X 5 holds NOMBRE "Ana".
        return doFind(argCampo, argValor, argIdCampo, argIdValor);
    }

    /** The id of the first row with the value, -1 when none has it. */
    public int findID(String argCampo, String argValor, String argIdCampo) throws SQLException
    {
        // On a hit, the id is read from the row doFind left the cursor on.
        return doFind(argCampo, argValor, null, 0) ? this.rst.getInt(argIdCampo) : -1;
    }

    /**
     * Searches all rows and leaves the cursor on the match; after a miss the cursor goes back to
     * the row it was on.
     */
    private boolean doFind(String argCampo, Object argValor, String argIdCampo, int argIdValor) throws SQLException
    {
        // getRow gives 0 when the cursor is not on a row. So after a miss, a cursor that was
        // before the first row or after the last ends up before the first.
        int intRow = this.rst.getRow();
        this.rst.beforeFirst();
        while (this.rst.next())
        {
            // Reading by the search value's type lets equals compare like with like. getInt gives
            // 0 for SQL NULL, so find(c, 0) also matches NULL cells, while getString gives null,
            // which never equals a string; argValor must not be null.
            Object objValor = argValor instanceof Integer ? this.rst.getInt(argCampo) : this.rst.getString(argCampo);
            if (argValor.equals(objValor) && (argIdCampo == null || this.rst.getInt(argIdCampo) != argIdValor))
                return true;
        }
        if (intRow > 0) this.rst.absolute(intRow); else this.rst.beforeFirst();
        return false;
    }

    public java.util.Date getDateTime(String argCampo) throws SQLException
    {
        // Works because java.sql.Date, Time and Timestamp all extend java.util.Date; a NULL cell
        // gives null.
        return (java.util.Date) this.rst.getObject(argCampo);
    }

    /** Writes a date into a DATE, TIME or TIMESTAMP column. */
    public void updateDateTime(String argCampo, java.util.Date argFecha) throws SQLException
    {
        if (argFecha == null)
        {
            this.rst.updateNull(argCampo);
            return;
        }
        // Any type other than DATE or TIME, such as TIMESTAMP, takes the timestamp branch; each
        // branch is built from the date's millisecond value.
        int intTipo = this.rst.getMetaData().getColumnType(this.rst.findColumn(argCampo));
        if (intTipo == Types.DATE) this.rst.updateDate(argCampo, new java.sql.Date(argFecha.getTime()));
        else if (intTipo == Types.TIME) this.rst.updateTime(argCampo, new Time(argFecha.getTime()));
        else this.rst.updateTimestamp(argCampo, new Timestamp(argFecha.getTime()));
    }

    public void deleteRow() throws SQLException
    {
        this.rst.deleteRow();
        // Incremented only after deleteRow returns, so a failing delete is not counted.
        this.intBorrados++;
    }

    /**
     * These delegate one to one, with column numbers starting at 1. moveToInsertRow/insertRow and
     * updateRow mark the rows that setTransaction turns into INSERT and UPDATE.
     */
    public void beforeFirst() throws SQLException { this.rst.beforeFirst(); }
    public boolean next() throws SQLException { return this.rst.next(); }
    public boolean first() throws SQLException { return this.rst.first(); }
    public boolean absolute(int argRow) throws SQLException { return this.rst.absolute(argRow); }
    public int getRow() throws SQLException { return this.rst.getRow(); }
    public int findColumn(String argCampo) throws SQLException { return this.rst.findColumn(argCampo); }
    public ResultSetMetaData getMetaData() throws SQLException { return this.rst.getMetaData(); }
    public int getInt(String argCampo) throws SQLException { return this.rst.getInt(argCampo); }
    public int getInt(int argCol) throws SQLException { return this.rst.getInt(argCol); }
    public String getString(String argCampo) throws SQLException { return this.rst.getString(argCampo); }
    public String getString(int argCol) throws SQLException { return this.rst.getString(argCol); }
    public Object getObject(int argCol) throws SQLException { return this.rst.getObject(argCol); }
    public Object getObject(String argCampo) throws SQLException { return this.rst.getObject(argCampo); }
    public double getDouble(String argCampo) throws SQLException { return this.rst.getDouble(argCampo); }
    public double getDouble(int argCol) throws SQLException { return this.rst.getDouble(argCol); }
    public boolean getBoolean(int argCol) throws SQLException { return this.rst.getBoolean(argCol); }
    public java.sql.Date getDate(int argCol) throws SQLException { return this.rst.getDate(argCol); }
    public java.sql.Date getDate(String argCampo) throws SQLException { return this.rst.getDate(argCampo); }
    public Time getTime(int argCol) throws SQLException { return this.rst.getTime(argCol); }
    public Timestamp getTimestamp(int argCol) throws SQLException { return this.rst.getTimestamp(argCol); }
    public BigDecimal getBigDecimal(int argCol) throws SQLException { return this.rst.getBigDecimal(argCol); }
    public float getFloat(int argCol) throws SQLException { return this.rst.getFloat(argCol); }
    public long getLong(int argCol) throws SQLException { return this.rst.getLong(argCol); }
    public boolean getBoolean(String argCampo) throws SQLException { return this.rst.getBoolean(argCampo); }
    public Time getTime(String argCampo) throws SQLException { return this.rst.getTime(argCampo); }
    public Timestamp getTimestamp(String argCampo) throws SQLException { return this.rst.getTimestamp(argCampo); }
    public BigDecimal getBigDecimal(String argCampo) throws SQLException { return this.rst.getBigDecimal(argCampo); }
    public float getFloat(String argCampo) throws SQLException { return this.rst.getFloat(argCampo); }
    public long getLong(String argCampo) throws SQLException { return this.rst.getLong(argCampo); }
    public void moveToInsertRow() throws SQLException { this.rst.moveToInsertRow(); }
    public void insertRow() throws SQLException { this.rst.insertRow(); }
    public void moveToCurrentRow() throws SQLException { this.rst.moveToCurrentRow(); }
    public void updateRow() throws SQLException { this.rst.updateRow(); }
    public void updateInt(String argCampo, int argValor) throws SQLException { this.rst.updateInt(argCampo, argValor); }
    public void updateString(String argCampo, String argValor) throws SQLException { this.rst.updateString(argCampo, argValor); }
    public void updateDouble(String argCampo, double argValor) throws SQLException { this.rst.updateDouble(argCampo, argValor); }
    public void updateNull(String argCampo) throws SQLException { this.rst.updateNull(argCampo); }
}
