/*
 * The helper busca drives a JAMBuscador as a user would: it clicks the search check box, sets the
 * text and sends Enter to the input. The tests build catalogue rows through JAMComboTest and
 * JAMTestSupport and wrap them in a JAMCombo or JAMComboTree inside a visible window on the EDT.
 * After each search they check the items, description and id left in the combo. Catalogue codes
 * and tree types carry a nanoTime suffix, so each run works on its own rows in the shared
 * database.
 */
package mx.com.dorlavio.jamcomponents.jamcombo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * The search box of a catalogue combo: typed text filters the list, and text not found is added to
 * the catalogue once the user confirms. On a combo tree it filters the tree down to the matches.
 */
class JAMBuscadorTest {

    /** Ticks the search box, types the text and presses Enter. */
    private static void busca(JAMBuscador bsc, String argTexto)
    {
        for (Component c : bsc.getComponents()) if (c instanceof JCheckBox) ((JCheckBox) c).doClick();
        for (Component c : bsc.getComponents())
        {
            if (c instanceof JAMInputText)
            {
                ((JAMInputText) c).setText(argTexto);
                // dispatchEvent runs the input's key listeners at once, so the search has finished
                // by the time busca returns.
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            }
        }
    }

    @Test
    void searchesTypedTextAndAddsWhatIsMissing() throws Throwable
    {
        // Taking nanoTime modulo 100000000 keeps the code to one letter plus at most eight digits.
        String cCodigo = "B" + System.nanoTime() % 100000000;
        int idCat = JAMComboTest.catalogo(cCodigo, "Rojo", "Verde", "Azul");
        // Ordering by description loads the list as Azul, Rojo, Verde.
        JAMRowSet rst = JAMTestSupport.sql("SELECT ID_SOCSYST10, SOCSYST10_FILTRO_DES FROM SOCSYST10_TBL_LISTAESTADOS"
            + " WHERE RELA_SOCSYST09 = " + idCat + " ORDER BY SOCSYST10_FILTRO_DES")[0];
        JAMTestSupport.closeDialogs();
        // This confirms the prompt to add missing text; it is set back to CLOSED_OPTION in finally
        // so later tests do not inherit the confirmation.
        JAMTestSupport.answer = JOptionPane.OK_OPTION;
        try
        {
            JAMTestSupport.edt(() -> {
                JAMCombo cbo = new JAMCombo(new JAMComboView(rst, "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
                JDialog dlg = new JDialog();
                JAMBuscador bsc = new JAMBuscador(cbo, dlg);
                // The catalogue code tells the search box which catalogue a missing entry is added
                // to.
                bsc.setCatalogoCodigo(cCodigo);
                dlg.add(bsc);
                dlg.pack();
                dlg.setVisible(true);
                // Of Rojo, Verde and Azul, only Verde contains "er", so one item remains.
                busca(bsc, "er");
                assertEquals(1, cbo.getItemCount());
                assertEquals("Verde", cbo.getDescription());

                // Gris is not in the list, so after the confirmation it is added and becomes the
                // selected description.
                busca(bsc, "Gris");
                assertEquals("Gris", cbo.getDescription());
                dlg.dispose();
            });
        } finally
        {
            JAMTestSupport.answer = JOptionPane.CLOSED_OPTION;
        }
        JAMRowSet rstNuevo = JAMTestSupport.sql("SELECT SOCSYST10_CODIGO FROM SOCSYST10_TBL_LISTAESTADOS WHERE RELA_SOCSYST09 = "
            + idCat + " AND SOCSYST10_FILTRO_DES = 'Gris'")[0];
        assertTrue(rstNuevo.first());
        // The entry added from the search box is stored with the code AUT.
        assertEquals("AUT", rstNuevo.getString(1));
    }

    @Test
    void resetsGiveTheWholeCatalogueBackToLaterReloads() throws Throwable
    {
        String cCodigo = "R" + System.nanoTime() % 100000000;
        int idCat = JAMComboTest.catalogo(cCodigo, "Rojo", "Verde", "Azul");
        JAMRowSet rst = JAMTestSupport.sql("SELECT ID_SOCSYST10, SOCSYST10_FILTRO_DES FROM SOCSYST10_TBL_LISTAESTADOS"
            + " WHERE RELA_SOCSYST09 = " + idCat + " ORDER BY SOCSYST10_FILTRO_DES")[0];
        JAMTestSupport.edt(() -> {
            JAMCombo cbo = new JAMCombo(new JAMComboView(rst, "ID_SOCSYST10", "SOCSYST10_FILTRO_DES"));
            JDialog dlg = new JDialog();
            JAMBuscador bsc = new JAMBuscador(cbo, dlg);
            dlg.add(bsc);
            dlg.pack();
            dlg.setVisible(true);
            busca(bsc, "er");
            assertEquals(1, cbo.getItemCount());
            // The reset brings back all three entries that the "er" search had filtered out.
            bsc.setResetFull();
            assertEquals(3, cbo.getItemCount());

            // Two searches, each undone by a blank one; F5 then reloads the whole catalogue.
            busca(bsc, "oj");
            busca(bsc, "");
            busca(bsc, "ul");
            busca(bsc, "");
            // Gris is added straight to the database after the searches. A reload that shows 4
            // items proves that the blank searches left no filter behind.
            JAMComboTest.entrada(idCat, "Gris");
            cbo.dispatchEvent(new KeyEvent(cbo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED));
            assertEquals(4, cbo.getItemCount());
            dlg.dispose();
        });
    }

    @Test
    void searchesTheTreeDownToANestedEntry() throws Throwable
    {
        String cTipo = "S" + System.nanoTime() % 100000000;
        JAMTestSupport.login();
        String cInsert = "INSERT INTO SOCSYST13_TBL_REPORTES (SOCSYST13_TIPO, RELA_SOCSYST13, SOCSYST13_DESCRI) VALUES ('" + cTipo + "', ";
        // Ventas is a root row (NULL parent) and Mensual is its child, both tagged with the run's
        // type.
        int idVentas = JAMComboTest.alta(cInsert + "NULL, 'Ventas') RETURNING ID_SOCSYST13");
        int idMensual = JAMComboTest.alta(cInsert + idVentas + ", 'Mensual') RETURNING ID_SOCSYST13");
        JAMRowSet rst = JAMTestSupport.sql("SELECT ID_SOCSYST13, RELA_SOCSYST13, SOCSYST13_DESCRI FROM SOCSYST13_TBL_REPORTES"
            + " WHERE SOCSYST13_TIPO = '" + cTipo + "' ORDER BY ID_SOCSYST13")[0];
        JAMTestSupport.edt(() -> {
            JAMComboTree cbo = new JAMComboTree();
            // The view takes a root label, then the id, parent and description columns, then the
            // rows.
            cbo.SetModel(new JAMHierarchicalView("Reportes", "ID_SOCSYST13", "RELA_SOCSYST13", "SOCSYST13_DESCRI", rst));
            // The null is cast to JAMForm to pick that constructor overload.
            JAMBuscador bsc = new JAMBuscador(cbo, (JAMForm) null);
            JFrame frm = new JFrame();
            frm.add(bsc);
            frm.setSize(400, 60);
            frm.setVisible(true);
            // Mensual is found though its parent Ventas does not match.
            busca(bsc, "ensu");
            assertEquals("Mensual", cbo.GetDescription());
            assertEquals(idMensual, cbo.getId());
            // "Vent" matches Ventas, so its id becomes the selection.
            busca(bsc, "Vent");
            assertEquals(idVentas, cbo.getId());
            // A blank search gives back the whole tree.
            busca(bsc, "");
            // The full tree is back when the root prints as the label in angle brackets.
            assertEquals("<Reportes>", cbo.RetornaArbol().getModel().getRoot().toString());
            // Ventas again holds its one child, Mensual.
            assertEquals(1, cbo.RetornaJAMTree().getNodeById(idVentas).getChildCount());
            // After a second search and a blank one, a reload still reads the whole tree.
            busca(bsc, "ensu");
            busca(bsc, "");
            cbo.JAMRefresh();
            assertEquals(1, cbo.RetornaJAMTree().getNodeById(idVentas).getChildCount());
            frm.dispose();
        });
    }
}
