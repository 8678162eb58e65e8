/*
 * Database-backed tests of the combo and the combo tree. Each test inserts its own rows under a
 * code made unique from System.nanoTime, reads them back through JAMTestSupport.sql, then builds
 * the component on the event thread inside a shown JFrame. catalogo, entrada and every insert in
 * the tests go through alta, which reads the id from the RETURNING row. The reload checks add a
 * row after the component was built, then press F5 or call JAMRefresh and count again.
 */
package mx.com.dorlavio.jamcomponents.jamcombo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * A combo over the entries of a catalogue of its own, and a combo tree over reports and their
 * subreports.
 */
class JAMComboTest {

    /** Runs an INSERT ... RETURNING and gives the id. */
    static int alta(String argInsert) throws Exception
    {
        // sql gives one row set per statement, so element 0 is the only one; the cursor must be
        // put on the row with first() before getInt.
        JAMRowSet rst = JAMTestSupport.sql(argInsert)[0];
        rst.first();
        return rst.getInt(1);
    }

    /** A new catalogue with the entries; gives its id. */
    static int catalogo(String argCodigo, String... arrEntradas) throws Exception
    {
        JAMTestSupport.login();
        int id = alta("INSERT INTO SOCSYST09_DEP_LISTAESTADOS (SOCSYST09_COD) VALUES ('" + argCodigo + "') RETURNING ID_SOCSYST09");
        for (String c : arrEntradas)
            entrada(id, c);
        return id;
    }

    /**
     * Adds an entry with code 'T' and the given description to the catalogue and gives its id.
     */
    static int entrada(int argCatalogo, String argDescri) throws Exception
    {
        return alta("INSERT INTO SOCSYST10_TBL_LISTAESTADOS (RELA_SOCSYST09, SOCSYST10_CODIGO, SOCSYST10_FILTRO_DES) VALUES ("
            + argCatalogo + ", 'T', '" + argDescri + "') RETURNING ID_SOCSYST10");
    }

    @Test
    void comboListsSelectsPositionsAndReloadsWithF5() throws Throwable
    {
        // The remainder keeps the code to "C" plus at most eight digits while still giving each
        // run a fresh catalogue.
        int idCat = catalogo("C" + System.nanoTime() % 100000000, "Uno");
        int idDos = entrada(idCat, "Dos");
        JAMRowSet rst = JAMTestSupport.sql("SELECT ID_SOCSYST10, SOCSYST10_FILTRO_DES FROM SOCSYST10_TBL_LISTAESTADOS WHERE RELA_SOCSYST09 = " + idCat)[0];
        JAMTestSupport.edt(() -> {
            // Uno was inserted before Dos, yet the assertions below expect Dos at index 0 and Uno
            // at index 1, so with this view the items are not in insertion order.
            JAMCombo cbo = new JAMCombo(new JAMComboView(rst, "ID_SOCSYST10", "SOCSYST10_FILTRO_DES", true));
            JFrame frm = new JFrame();
            frm.add(cbo);
            frm.pack();
            frm.setVisible(true);
            assertEquals("Dos", cbo.getItemAt(0).toString());
            cbo.setSelectedIndex(1);
            assertEquals("Uno", cbo.getDescription());
            // positionAt takes the row id, not the item index.
            cbo.positionAt(idDos);
            assertEquals(idDos, cbo.getId());
            assertEquals("Dos", cbo.getSelectedItem().toString());
            // Picking Uno again after positionAt selects it.
            cbo.setSelectedIndex(1);
            assertEquals("Uno", cbo.getDescription());

            // The row is inserted after rst was read, so the combo cannot list it until it
            // reloads.
            int idTres = entrada(idCat, "Tres");
            // The F5 press is dispatched straight to the combo; a count of 3 (Dos, Uno, Tres)
            // shows it queried the catalogue again.
            cbo.dispatchEvent(new KeyEvent(cbo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
            assertEquals(3, cbo.getItemCount());
            cbo.positionAt(idTres);
            assertEquals("Tres", cbo.getDescription());
            frm.dispose();
        });
    }

    @Test
    void comboTreeShowsReportsUnderTheirParents() throws Throwable
    {
        String cTipo = "T" + System.nanoTime() % 100000000;
        JAMTestSupport.login();
        String cInsert = "INSERT INTO SOCSYST13_TBL_REPORTES (SOCSYST13_TIPO, RELA_SOCSYST13, SOCSYST13_DESCRI) VALUES ('" + cTipo + "', ";
        // Ventas has a NULL parent and is the root; Diario and Mensual are inserted under it.
        int idVentas = alta(cInsert + "NULL, 'Ventas') RETURNING ID_SOCSYST13");
        alta(cInsert + idVentas + ", 'Diario') RETURNING ID_SOCSYST13");
        int idMensual = alta(cInsert + idVentas + ", 'Mensual') RETURNING ID_SOCSYST13");
        JAMRowSet rst = JAMTestSupport.sql("SELECT ID_SOCSYST13, RELA_SOCSYST13, SOCSYST13_DESCRI FROM SOCSYST13_TBL_REPORTES"
            + " WHERE SOCSYST13_TIPO = '" + cTipo + "' ORDER BY ID_SOCSYST13")[0];
        JAMTestSupport.edt(() -> {
            JAMComboTree cbo = new JAMComboTree();
            cbo.SetModel(new JAMHierarchicalView("Reportes", "ID_SOCSYST13", "RELA_SOCSYST13", "SOCSYST13_DESCRI", rst));
            JFrame frm = new JFrame();
            frm.add(cbo);
            frm.setSize(300, 60);
            frm.setVisible(true);
            // Typing "v" in the open tree goes to Ventas.
            cbo.actionPerformed();
            // The key goes to the tree returned by RetornaArbol, not to the combo.
            cbo.RetornaArbol().dispatchEvent(new KeyEvent(cbo.RetornaArbol(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_V, 'v'));
            assertEquals("Ventas", cbo.GetDescription());
            cbo.positionById(idMensual);
            assertEquals("Mensual", cbo.GetDescription());
            assertEquals(idMensual, cbo.getId());
            // Ventas has Diario and Mensual as children, hence 2.
            assertEquals(2, cbo.RetornaJAMTree().getNodeById(idVentas).getChildCount());

            alta(cInsert + idVentas + ", 'Anual') RETURNING ID_SOCSYST13");
            // Anual was inserted after the model was built; after JAMRefresh Ventas has 3
            // children.
            cbo.JAMRefresh();
            assertEquals(3, cbo.RetornaJAMTree().getNodeById(idVentas).getChildCount());
            frm.dispose();
        });
    }

    @Test
    void comboTreeFillsBoundCombosAndGivesItsSelectedNodes() throws Throwable
    {
        // The "U" prefix keeps this test's rows apart from the "T" rows of the tree test above.
        String cTipo = "U" + System.nanoTime() % 100000000;
        JAMTestSupport.login();
        String cInsert = "INSERT INTO SOCSYST13_TBL_REPORTES (SOCSYST13_TIPO, RELA_SOCSYST13, SOCSYST13_DESCRI) VALUES ('" + cTipo + "', ";
        int idVentas = alta(cInsert + "NULL, 'Ventas') RETURNING ID_SOCSYST13");
        int idMensual = alta(cInsert + idVentas + ", 'Mensual') RETURNING ID_SOCSYST13");
        String cSelect = "SELECT ID_SOCSYST13, RELA_SOCSYST13, SOCSYST13_DESCRI FROM SOCSYST13_TBL_REPORTES"
            + " WHERE SOCSYST13_TIPO = '" + cTipo + "' ORDER BY ID_SOCSYST13";
        JAMRowSet rst = JAMTestSupport.sql(cSelect)[0];
        // Two row sets from the same query: one feeds the tree, the other the parent combo.
        JAMRowSet rstPadres = JAMTestSupport.sql(cSelect)[0];
        JAMTestSupport.edt(() -> {
            JAMComboTree cbo = new JAMComboTree();
            JAMHierarchicalView hv = new JAMHierarchicalView("Reportes", "ID_SOCSYST13", "RELA_SOCSYST13", "SOCSYST13_DESCRI", rst);
            cbo.SetModel(hv);
            // A combo of the reports shows the parent of the report picked in the tree.
            JAMCombo cboPadre = new JAMCombo(new JAMComboView(rstPadres, "ID_SOCSYST13", "SOCSYST13_DESCRI"));
            // Binds column RELA_SOCSYST13 of the tree's selected row to cboPadre. Positioning on
            // Mensual, whose parent is Ventas, then moves cboPadre to Ventas.
            cbo.bindControlsText(new JAMCombo[]{cboPadre}, new String[]{"RELA_SOCSYST13"});
            JFrame frm = new JFrame();
            frm.add(cbo);
            frm.add(cboPadre, java.awt.BorderLayout.SOUTH);
            frm.setSize(300, 90);
            frm.setVisible(true);
            // Nothing is selected until positionById.
            assertEquals(0, cbo.RetornaJAMTree().getAllSelectedNodes().length);
            cbo.positionById(idMensual);
            assertEquals(idVentas, cboPadre.getId());
            assertEquals("Ventas", cboPadre.getDescription());
            assertEquals(1, cbo.RetornaJAMTree().getAllSelectedNodes().length);
            assertEquals(idMensual, cbo.RetornaJAMTree().getAllSelectedNodes()[0].getId());

            // A node added by hand, with no parent, has a path of its own.
            hv.agrega(new JAMNode(idMensual + 1000000, idVentas, "Suelto"));
            // The node's id is far from any id this test inserted. Its expected path holds only
            // its own description, not Ventas, even though idVentas is passed as its parent.
            assertArrayEquals(new String[]{"Suelto"}, hv.getPathById(idMensual + 1000000));
            frm.dispose();
        });
    }
}
