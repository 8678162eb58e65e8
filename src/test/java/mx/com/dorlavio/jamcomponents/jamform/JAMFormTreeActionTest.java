/*
 * Builds a two-level classification (a header row plus level rows with masks '99' and '999') and
 * three reports filed under it. It then shows them in a tree-mode form and drives
 * JAMFormTreeAction on the Swing event thread. With Ventas selected, the action must derive the
 * child level, mask, parent code, last code and level code. It must refuse a code that is already
 * taken, save a new report through a transaction, and refresh the tree so the node gains a child.
 * With Mensual selected for modification, the same check runs against level codes only.
 */
package mx.com.dorlavio.jamcomponents.jamform;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMHierarchicalView;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * A form in tree mode over reports classified in two levels: adding a report under a group takes
 * the second level's mask and the group's last code, and saving it puts it in the tree; a code
 * already taken under the same parent is refused, on add and on modify.
 */
class JAMFormTreeActionTest {

    /**
     * Runs one INSERT ... RETURNING and reads column 1 of the first row of the first rowset, so
     * the statement must return the new id; first() places the cursor on that row before getInt.
     */
    private static int alta(String argInsert) throws Exception
    {
        JAMRowSet rst = JAMTestSupport.sql(argInsert)[0];
        rst.first();
        return rst.getInt(1);
    }

    @Test
    void addingANodeTakesTheLevelMaskAndTheLastCode() throws Throwable
    {
        JAMFormPrueba.escritorio();
        JAMFormPrueba.usuario("1,1,1,0,1,0", true);
        // The suffix is nanoTime mod 100000000, so at most 8 digits. Each run gets its own type,
        // and the SELECT below sees only this run's reports.
        String cTipo = "A" + System.nanoTime() % 100000000;
        int idCls = alta("INSERT INTO SOCSYST05_CAB_ARBCABECERAS (SOCSYST05_GRUPO) VALUES ('" + cTipo + "') RETURNING ID_SOCSYST05");
        // Level 1 gets mask '99' and level 2 gets '999'; the assertions later expect "999" once a
        // child of a root is being added.
        JAMTestSupport.sql("INSERT INTO SOCSYST06_DET_ARBNIVELES (RELA_SOCSYST05, SOCSYST06_NIVEL, SOCSYST06_DESCRI, SOCSYST06_MASCARA) VALUES ("
            + idCls + ", 1, 'Grupo', '99')", "INSERT INTO SOCSYST06_DET_ARBNIVELES (RELA_SOCSYST05, SOCSYST06_NIVEL, SOCSYST06_DESCRI,"
            + " SOCSYST06_MASCARA) VALUES (" + idCls + ", 2, 'Reporte', '999')");
        String cInsert = "INSERT INTO SOCSYST13_TBL_REPORTES (SOCSYST13_TIPO, RELA_SOCSYST13, SOCSYST13_CODIGO, SOCSYST13_DESCRI) VALUES ('" + cTipo + "', ";
        // Ventas is a root (NULL parent) with code '01'. Diario and Mensual hang under it as
        // '01.001' and '01.002', which makes '01.002' the last code under Ventas.
        int idVentas = alta(cInsert + "NULL, '01', 'Ventas') RETURNING ID_SOCSYST13");
        alta(cInsert + idVentas + ", '01.001', 'Diario') RETURNING ID_SOCSYST13");
        int idMensual = alta(cInsert + idVentas + ", '01.002', 'Mensual') RETURNING ID_SOCSYST13");
        // IIF joins level 1 to root reports and level 2 to children, so each row carries its
        // level, level description and mask. Ordering by id lists each parent before its children.
        JAMRowSet rst = JAMTestSupport.sql("SELECT ID_SOCSYST13, RELA_SOCSYST13, SOCSYST13_TIPO, SOCSYST13_CODIGO, SOCSYST13_DESCRI,"
            + " ID_SOCSYST06 AS RELA_SOCSYST06, SOCSYST06_NIVEL, SOCSYST06_DESCRI, SOCSYST06_MASCARA FROM SOCSYST13_TBL_REPORTES"
            + " JOIN SOCSYST06_DET_ARBNIVELES ON RELA_SOCSYST05 = " + idCls + " AND SOCSYST06_NIVEL = IIF(RELA_SOCSYST13 IS NULL, 1, 2)"
            + " WHERE SOCSYST13_TIPO = '" + cTipo + "' ORDER BY ID_SOCSYST13")[0];
        JAMTestSupport.edt(() -> {
            JAMLibKernel.JAMFormCall(JAMFormPrueba.class.getName());
            JAMFormPrueba form = (JAMFormPrueba) JAMLibKernel.ParamJAMDesktop.getSelectedFrame();
            form.setMode(JAMFormConstantes.MODE_TREE);
            // The view is keyed by ID_SOCSYST13, linked to its parent through RELA_SOCSYST13 and
            // labelled with SOCSYST13_DESCRI.
            form.getSelectionTree().setHierarchicalView(new JAMHierarchicalView("Reportes", "ID_SOCSYST13", "RELA_SOCSYST13", "SOCSYST13_DESCRI", rst));
            JAMFormTreeAction act = form.getTreeAction();
            // The action is set up with the type and table before any positioning, because
            // setPositionTransaction reads the tree from the position set here.
            act.rstSetupActionTree(cTipo, "SOCSYST13_TBL_REPORTES");
            form.getSelectionTree().positionAtId(idVentas);
            // Positioned on Ventas (level 1), the action works for a new child: level 2, mask
            // "999", parent "01", last code "01.002" and its level part "002".
            act.setPositionTransaction(form);
            assertEquals(2, act.getNivelActual());
            assertEquals("999", act.getMascara());
            assertEquals("01", act.getCodigoPadre());
            assertEquals("01.002", act.getCodigo());
            assertEquals("002", act.getCodigoNivel());
            // '01.002' already belongs to Mensual, so it is refused with this message. '01.003'
            // passes because getValidaNivel returns without throwing.
            assertEquals("El codigo de nivel ya se encuentra Ingresado", assertThrows(Exception.class, () -> act.getValidaNivel("01.002")).getMessage());
            act.getValidaNivel("01.003");

            // Accepting the new report, as the form's EventoAceptaAlta does.
            JAMRowSet rstArbol = form.getSelectionTree().getInternalRowSet();
            // The insert row is opened before setCodigo, setDescri and updateTree. The test then
            // sets SOCSYST13_TIPO itself before insertRow, and moveToCurrentRow takes the cursor
            // back off the insert row.
            rstArbol.moveToInsertRow();
            act.setCodigo("01.003");
            act.setDescri("Semanal");
            act.updateTree();
            rstArbol.updateString("SOCSYST13_TIPO", cTipo);
            rstArbol.insertRow();
            rstArbol.moveToCurrentRow();
            JAMDataActionsGroup actGrp = new JAMDataActionsGroup();
            // Saves the tree's write rowset in one transaction under the descriptor
            // "NAME=ARBOL;ID_SOCSYST13".
            actGrp.addAction(act.getRowSetWrite(), new String[]{"NAME=ARBOL;ID_SOCSYST13"});
            JAMClienteDB.setTransaction(actGrp);
            // After the refresh, Ventas holds Diario, Mensual and Semanal (3 children) and stays
            // selected.
            act.setRefreshTransaction();
            assertEquals(3, form.getSelectionTree().getNodeById(idVentas).getChildCount());
            assertEquals(idVentas, form.getSelectionTree().getSelectedNode().getId());

            // Modifying Mensual: its level code may not become Diario's 001, 004 is free.
            form.getSelectionTree().positionAtId(idMensual);
            // Positioned on Mensual, the form's "1" button followed by setPositionTransaction
            // yields Mensual's own code. Validation then takes a bare level code: "001" is
            // Diario's and is refused, while "004" is free.
            JAMFormPrueba.boton(form, "1").doClick();
            act.setPositionTransaction(form);
            assertEquals("01.002", act.getCodigo());
            assertThrows(Exception.class, () -> act.getValidaNivel("001"));
            act.getValidaNivel("004");
            form.dispose();
        });
    }
}
