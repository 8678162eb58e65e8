package mx.com.dorlavio.jamcomponents.jamgrid;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * A grid over the parameters of a new report: sorted by a header click, marked, summed, a line
 * deleted with the Delete key, its changes saved, and F5 reloads what was saved and its sum, twice;
 * an empty field sorts first and a hidden column cannot be widened.
 */
class JAMGridTest {

    /** A new report whose parameters, ordered 1..n, hold the fields given; gives its id. */
    static int reporte(String... arrCampos) throws Exception
    {
        JAMTestSupport.login();
        JAMRowSet rst = JAMTestSupport.sql("INSERT INTO SOCSYST13_TBL_REPORTES (SOCSYST13_CODIGO) VALUES ('G') RETURNING ID_SOCSYST13")[0];
        rst.first();
        int id = rst.getInt(1);
        // Orders run 1..n, so three fields sum to 1 + 2 + 3 = 6.
        for (int i = 0; i < arrCampos.length; i++)
            JAMTestSupport.sql("INSERT INTO SOCSYST15_DET_PARAMETROS (RELA_SOCSYST13, SOCSYST15_ORDEN, SOCSYST15_CAMPO) VALUES ("
                + id + ", " + (i + 1) + ", '" + arrCampos[i] + "')");
        return id;
    }

    private static void tecla(JTable tbl, int argTecla)
    {
        // The key goes straight to the table, so it needs no focus.
        tbl.dispatchEvent(new KeyEvent(tbl, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, argTecla, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void sortsMarksSumsDeletesSavesAndReloads() throws Throwable
    {
        // B, C and A with orders 1, 2 and 3.
        int id = reporte("B", "C", "A");
        // MARCA starts at 0 on every row; the new line below sets it too.
        JAMRowSet rst = JAMTestSupport.sql("SELECT ID_SOCSYST15, RELA_SOCSYST13, SOCSYST15_CAMPO, SOCSYST15_ORDEN, 0 AS MARCA"
            + " FROM SOCSYST15_DET_PARAMETROS WHERE RELA_SOCSYST13 = " + id + " ORDER BY ID_SOCSYST15")[0];
        JAMTestSupport.edt(() -> {
            JAMGrid grd = new JAMGrid();
            grd.setMarcador(true);
            grd.setAllowDelete(true);
            // Built with the table name, so the grid's changes can be written back.
            grd.setSortedView(new JAMSortedView(rst, "SOCSYST15_DET_PARAMETROS"));
            JAMInputNumber txtSuma = new JAMInputNumber(12, JAMInputNumber.JAMDBL);
            // txtSuma holds the sum and follows deletions, saves and reloads.
            grd.getSumaColumna("SOCSYST15_ORDEN", txtSuma);
            JFrame frm = new JFrame();
            frm.add(grd);
            frm.setSize(600, 200);
            frm.setVisible(true);
            JTable tbl = grd.retornaGrilla();
            assertEquals(3, tbl.getRowCount());
            assertEquals(6.0, txtSuma.getNumber());

            // Header click on the field name: A, B, C.
            Rectangle r = tbl.getTableHeader().getHeaderRect(2);
            tbl.getTableHeader().dispatchEvent(new MouseEvent(tbl.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
            assertEquals("A", tbl.getValueAt(0, 2));
            assertEquals("C", tbl.getValueAt(2, 2));

            // Double click marks B.
            tbl.setRowSelectionInterval(1, 1);
            r = tbl.getCellRect(1, 2, true);
            tbl.dispatchEvent(new MouseEvent(tbl, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
            assertEquals(1, grd.getCountMarcador());
            // After the sort, row 1 of the view is B; its id is the one marked.
            assertTrue(grd.getMarcador("ID_SOCSYST15", grd.getRowset(1).getInt("ID_SOCSYST15")));

            // Delete removes C and the sum follows.
            tbl.setRowSelectionInterval(2, 2);
            tecla(tbl, KeyEvent.VK_DELETE);
            assertEquals(2, tbl.getRowCount());
            assertEquals(4.0, txtSuma.getNumber());

            // A new line with a temporary id, and A renamed.
            JAMRowSet rstGrid = grd.getInternalRowSet();
            rstGrid.moveToInsertRow();
            rstGrid.updateInt("ID_SOCSYST15", -1);
            rstGrid.updateInt("RELA_SOCSYST13", id);
            rstGrid.updateString("SOCSYST15_CAMPO", "D");
            rstGrid.updateInt("SOCSYST15_ORDEN", 7);
            rstGrid.updateInt("MARCA", 0);
            rstGrid.insertRow();
            rstGrid.moveToCurrentRow();
            grd.SearchForNewRecords();
            grd.getRowset(0).updateString("SOCSYST15_CAMPO", "E");
            grd.getRowset(0).updateRow();

            JAMDataActionsGroup actGrp = new JAMDataActionsGroup();
            actGrp.addAction(grd.getRowSetWrite(), new String[]{"NAME=GRID;ID_SOCSYST15"});
            JAMClienteDB.setTransaction(actGrp);

            // F5 reloads what was saved: B 1, D 7 and E 3, in field order, sum 11.
            tecla(tbl, KeyEvent.VK_F5);
            assertEquals(3, tbl.getRowCount());
            assertEquals("B", tbl.getValueAt(0, 2));
            assertEquals("D", tbl.getValueAt(1, 2));
            assertEquals("E", tbl.getValueAt(2, 2));
            assertEquals(11.0, txtSuma.getNumber());

            // A second save after F5 writes only the change, not the saved rows again.
            grd.getRowset(0).updateString("SOCSYST15_CAMPO", "F");
            grd.getRowset(0).updateRow();
            actGrp = new JAMDataActionsGroup();
            actGrp.addAction(grd.getRowSetWrite(), new String[]{"NAME=GRID;ID_SOCSYST15"});
            JAMClienteDB.setTransaction(actGrp);
            tecla(tbl, KeyEvent.VK_F5);
            assertEquals(3, tbl.getRowCount());
            assertEquals("F", tbl.getValueAt(2, 2));
            frm.dispose();
        });
    }

    @Test
    void emptyFieldsSortFirstAndHiddenColumnsStayClosed() throws Throwable
    {
        int id = reporte("B", "C", "A");
        // C becomes NULL to check where an empty field sorts.
        JAMTestSupport.sql("UPDATE SOCSYST15_DET_PARAMETROS SET SOCSYST15_CAMPO = NULL WHERE RELA_SOCSYST13 = " + id + " AND SOCSYST15_CAMPO = 'C'");
        JAMRowSet rst = JAMTestSupport.sql("SELECT ID_SOCSYST15, RELA_SOCSYST13, SOCSYST15_CAMPO, SOCSYST15_ORDEN"
            + " FROM SOCSYST15_DET_PARAMETROS WHERE RELA_SOCSYST13 = " + id + " ORDER BY ID_SOCSYST15")[0];
        JAMTestSupport.edt(() -> {
            JAMGrid grd = new JAMGrid();
            grd.setSortedView(new JAMSortedView(rst));
            JFrame frm = new JFrame();
            frm.add(grd);
            frm.setSize(600, 200);
            frm.setVisible(true);
            JTable tbl = grd.retornaGrilla();

            // An empty field sorts first, as the database sorts it.
            grd.addSortKey("SOCSYST15_CAMPO");
            assertNull(tbl.getValueAt(0, 2));
            assertEquals("A", tbl.getValueAt(1, 2));
            assertEquals("B", tbl.getValueAt(2, 2));

            // A hidden column cannot be dragged open again; shown, it has its width back.
            TableColumn col = tbl.getColumn("SOCSYST15_ORDEN");
            int intAncho = col.getWidth();
            // Hidden, both width and max width are 0 so it cannot be dragged open; shown, it gets
            // back the width read before.
            grd.getColumn("SOCSYST15_ORDEN").setVisible(false);
            assertEquals(0, col.getWidth());
            assertEquals(0, col.getMaxWidth());
            grd.getColumn("SOCSYST15_ORDEN").setVisible(true);
            assertEquals(intAncho, col.getWidth());
            frm.dispose();
        });
    }
}
