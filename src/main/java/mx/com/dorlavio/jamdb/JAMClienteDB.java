/*
 * Opens a new Firebird JDBC connection on every call, using the server, instance and login in
 * JAMLibKernel's static fields, so changing those fields affects only later calls. getRowSets
 * copies statement results into disconnected JAMRowSets that outlive their connection. Once
 * edited, they come back through a JAMDataActionsGroup to setTransaction. It replays each pending
 * insert, update and delete as parameterised SQL on the table named in the row set's command, and
 * commits the whole group once.
 */
package mx.com.dorlavio.jamdb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * The library's way into the Firebird database: the server and instance set in JAMLibKernel,
 * with the JAM$_ login of setUserPassword.
 */
public class JAMClienteDB {

    /**
     * Captures the first word after a "from" that has whitespace on both sides, in any case:
     * "SELECT * FROM SOCSYST04_TBL_FUNCIONES WHERE ..." gives SOCSYST04_TBL_FUNCIONES.
     */
    private static final Pattern PTR_TABLA = Pattern.compile("\\sfrom\\s+([\\w$]+)", Pattern.CASE_INSENSITIVE);

    public static Connection getConnection() throws SQLException
    {
        Properties prpConexion = new Properties();
        prpConexion.setProperty("user", JAMLibKernel.ParamJAMUsername);
        prpConexion.setProperty("password", JAMLibKernel.ParamJAMUserpass);
        prpConexion.setProperty("charSet", "UTF-8");
        // Aliases ("MAX(x) MAXNIVEL") are read by name.
        prpConexion.setProperty("columnLabelForName", "true");
        // The caller owns the returned connection and must close it, as both methods here do with
        // try-with-resources.
        return DriverManager.getConnection("jdbc:firebirdsql://" + JAMLibKernel.ParamJAMServername + "/"
            + JAMLibKernel.ParamJAMInstname, prpConexion);
    }

    /**
     * Runs the statements in order and gives one slot per statement: the rows of a query, null
     * for a null statement or one without rows to read. Each statement is committed.
     */
    public static JAMRowSet[] getRowSets(String[] arrSql) throws Exception
    {
        JAMRowSet[] arrRst = new JAMRowSet[arrSql.length];
        // One Statement serves every entry. populate copies all rows into memory, so each row set
        // stays readable after the next execute closes the previous result and after the
        // connection closes.
        try (Connection cnn = getConnection(); Statement stm = cnn.createStatement())
        {
            for (int i = 0; i < arrSql.length; i++)
            {
                // execute is true only when the statement yields a result set, as a SELECT or an
                // INSERT ... RETURNING does, so {"SELECT ...", null, "DELETE ..."} gives [rows,
                // null, null].
                if (arrSql[i] != null && stm.execute(arrSql[i]))
                {
                    CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
                    crs.populate(stm.getResultSet());
                    arrRst[i] = new JAMRowSet(crs, arrSql[i]);
                }
            }
        }
        return arrRst;
    }

    /**
     * Writes the inserted, updated and deleted rows of each action to the table its command
     * reads, keyed by the action's key column, all in one transaction. An inserted key of 0 or
     * less is left to the database.
     */
    public static void setTransaction(JAMDataActionsGroup argGrupo) throws Exception
    {
        try (Connection cnn = getConnection())
        {
            // With auto-commit off, nothing is committed until every action is written; an
            // exception from any action leaves the loop and skips the commit.
            cnn.setAutoCommit(false);
            for (int i = 0; i < argGrupo.getSize(); i++)
            {
                doWrite(cnn, argGrupo.getRowSet(i), argGrupo.getKeyField(i));
            }
            cnn.commit();
        }
    }

    private static void doWrite(Connection cnn, JAMRowSet argRowSet, String argKey) throws SQLException
    {
        Matcher mtcTabla = PTR_TABLA.matcher(argRowSet.getCommand());
        if (!mtcTabla.find()) throw new SQLException("Sin tabla en " + argRowSet.getCommand());
        String cTabla = mtcTabla.group(1);
        CachedRowSet crs = argRowSet.getCachedRowSet();
        ResultSetMetaData md = crs.getMetaData();
        // Deleted rows are hidden from next() while showDeleted is off, so it is switched on to
        // visit them. The caller's setting comes back in the finally block, even when a write
        // fails.
        boolean logShowDeleted = crs.getShowDeleted();
        crs.setShowDeleted(true);
        try
        {
            crs.beforeFirst();
            while (crs.next())
            {
                Vector<String> vctCampos = new Vector<String>();
                Vector<Object> vctValores = new Vector<Object>();
                String cSql;
                if (crs.rowDeleted())
                {
                    // A row inserted and then deleted never reached the table, so it produces no
                    // SQL.
                    if (crs.rowInserted()) continue;
                    cSql = "DELETE FROM " + cTabla + " WHERE " + argKey + " = ?";
                } else if (crs.rowInserted())
                {
                    for (int c = 1; c <= md.getColumnCount(); c++)
                    {
                        Object objValor = crs.getObject(c);
                        boolean logClave = md.getColumnName(c).equalsIgnoreCase(argKey);
                        // Nulls are left out, and so is a key read as 0 or less: a row ID_X=0,
                        // NOMBRE='Ana', NOTA=null keyed on ID_X gives INSERT INTO t (NOMBRE)
                        // VALUES (?).
                        if (objValor != null && !(logClave && crs.getInt(c) <= 0))
                        {
                            vctCampos.add(md.getColumnName(c));
                            vctValores.add(objValor);
                        }
                    }
                    cSql = "INSERT INTO " + cTabla + " (" + String.join(",", vctCampos) + ") VALUES ("
                        + String.join(",", java.util.Collections.nCopies(vctCampos.size(), "?")) + ")";
                } else if (crs.rowUpdated())
                {
                    for (int c = 1; c <= md.getColumnCount(); c++)
                    {
                        // Every other column is written whether it changed or not: columns A, B
                        // and key ID give UPDATE t SET A = ?,B = ? WHERE ID = ?.
                        if (md.getColumnName(c).equalsIgnoreCase(argKey)) continue;
                        vctCampos.add(md.getColumnName(c) + " = ?");
                        vctValores.add(crs.getObject(c));
                    }
                    cSql = "UPDATE " + cTabla + " SET " + String.join(",", vctCampos) + " WHERE " + argKey + " = ?";
                } else
                {
                    continue;
                }
                try (PreparedStatement stm = cnn.prepareStatement(cSql))
                {
                    for (int p = 0; p < vctValores.size(); p++)
                    {
                        stm.setObject(p + 1, vctValores.get(p));
                    }
                    // Updates and deletes bind the key after the values: slot 3 for the two-column
                    // update above, slot 1 for a delete, which has no values.
                    if (!crs.rowInserted()) stm.setObject(vctValores.size() + 1, crs.getObject(argKey));
                    stm.executeUpdate();
                }
            }
        } finally
        {
            crs.setShowDeleted(logShowDeleted);
        }
    }
}
