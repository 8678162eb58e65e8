/*
 * Runs statements through JAMClienteDB.getRowSets against SOCSYST05 rows whose group names start
 * with GRUPO. It then edits a JAMRowSet in memory and commits the edits through a
 * JAMDataActionsGroup with setTransaction.
 */
package mx.com.dorlavio.jamdb;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;

class JAMClienteDBTest {

    private static final String GRUPO = "T" + System.nanoTime() % 100000000;

    @BeforeAll
    static void login()
    {
        JAMTestSupport.login();
    }

    /**
     * Reads this run's rows, ordered by group name, so B comes before C.
     */
    private static JAMRowSet leer() throws Exception
    {
        return JAMClienteDB.getRowSets(new String[]{"SELECT ID_SOCSYST05, SOCSYST05_GRUPO FROM SOCSYST05_CAB_ARBCABECERAS WHERE SOCSYST05_GRUPO LIKE '" + GRUPO + "%' ORDER BY SOCSYST05_GRUPO"})[0];
    }

    @Test
    void statementsRunInOrderWithOneSlotEach() throws Exception
    {
        // There is one result slot per statement, in order. The INSERT and the null entry give
        // null; the SELECT gives a row set that already sees the row inserted just before it.
        JAMRowSet[] arrRst = JAMClienteDB.getRowSets(new String[]{
            "INSERT INTO SOCSYST05_CAB_ARBCABECERAS (SOCSYST05_GRUPO) VALUES ('" + GRUPO + "A')", null,
            "SELECT * FROM SOCSYST05_CAB_ARBCABECERAS WHERE SOCSYST05_GRUPO = '" + GRUPO + "A'"});
        assertNull(arrRst[0]);
        assertNull(arrRst[1]);
        assertEquals(1, arrRst[2].getRowcount());
        assertEquals("ID_SOCSYST05", arrRst[2].getidFieldName());
    }

    @Test
    void findCopyRefreshAndTransaction() throws Exception
    {
        JAMClienteDB.getRowSets(new String[]{
            "INSERT INTO SOCSYST05_CAB_ARBCABECERAS (SOCSYST05_GRUPO) VALUES ('" + GRUPO + "B')",
            "INSERT INTO SOCSYST05_CAB_ARBCABECERAS (SOCSYST05_GRUPO) VALUES ('" + GRUPO + "C')"});
        JAMRowSet rst = leer();
        rst.absolute(2);
        // The cursor is on row 2 (C), yet B on row 1 is found, so find searches the whole set, not
        // only the rows after the cursor.
        assertTrue(rst.find("SOCSYST05_GRUPO", GRUPO + "B"));
        int intIdB = rst.getInt("ID_SOCSYST05");
        assertFalse(rst.find("SOCSYST05_GRUPO", "nada"));
        // A failed find leaves the cursor on the row found before.
        assertEquals(GRUPO + "B", rst.getString("SOCSYST05_GRUPO"));

        JAMRowSet rstCopia = rst.createCopy();
        // Deleting a row in the copy leaves the original's row count unchanged.
        rstCopia.deleteRow();
        assertEquals(rst.getRowcount() - 1, rstCopia.getRowcount());
        assertEquals(rst.getCommand(), rstCopia.getCommand());

        // One group: B deleted, C renamed, D inserted with a temporary id.
        rst.find("SOCSYST05_GRUPO", GRUPO + "C");
        rst.updateString("SOCSYST05_GRUPO", GRUPO + "E");
        rst.updateRow();
        rst.find("ID_SOCSYST05", intIdB);
        rst.deleteRow();
        rst.moveToInsertRow();
        // The negative id is replaced by the database's own on commit: after the refresh, D's id
        // is above 0.
        rst.updateInt("ID_SOCSYST05", -1);
        rst.updateString("SOCSYST05_GRUPO", GRUPO + "D");
        rst.insertRow();
        rst.moveToCurrentRow();
        JAMDataActionsGroup actGrp = new JAMDataActionsGroup();
        actGrp.addAction(rst, new String[]{"NAME=TEST;ID_SOCSYST05"});
        // Sends the update, the delete and the insert made in rst as one transaction.
        JAMClienteDB.setTransaction(actGrp);

        // Reads again with the same command into a new row set.
        JAMRowSet rstNuevo = rst.RefreshData();
        assertFalse(rstNuevo.find("SOCSYST05_GRUPO", GRUPO + "B"));
        assertTrue(rstNuevo.find("SOCSYST05_GRUPO", GRUPO + "E"));
        assertTrue(rstNuevo.find("SOCSYST05_GRUPO", GRUPO + "D"));
        assertTrue(rstNuevo.getInt("ID_SOCSYST05") > 0);
    }
}
