/*
 * Runs JAMGridEditable over a report's parameter lines, with a listener standing in for a form. On
 * modify it copies the row's field into a text input. On accept it inserts or updates the row from
 * that input and refreshes the grid. The first test adds D, renames B to E, deletes C with the
 * Delete key and saves. It checks the row count and the ORDEN sum after each step, then checks
 * what the database holds after the Swing block ends. The second test checks that clearGets
 * empties a date chooser and a number placed directly in the edit panel.
 */
package mx.com.dorlavio.jamcomponents.jamgrid;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import com.toedter.calendar.JDateChooser;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamcomponents.events.JAMGridEditablePressedEvent;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAceptar;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAlta;
import mx.com.dorlavio.jamcomponents.visual.JAMComponentsInput;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * Detail lines edited the way a form does it: its listener moves the field to and from the line,
 * the user adds one, edits one and deletes one, and the lines are saved; clearing the fields also
 * clears a date or number placed straight in the edit panel.
 */
class JAMGridEditableTest {

    /**
     * Depth-first search for the first component of the given class, returning null when none is
     * found. A matching nested container is searched again in order to return its result.
     */
    private static AbstractButton boton(Container argContenedor, Class<?> argClase)
    {
        for (Component c : argContenedor.getComponents())
        {
            if (argClase.isInstance(c)) return (AbstractButton) c;
            if (c instanceof Container && boton((Container) c, argClase) != null) return boton((Container) c, argClase);
        }
        return null;
    }

    @Test
    void addsEditsAndDeletesDetailLines() throws Throwable
    {
        // Creates a report with B at order 1 and C at order 2, so the ORDEN column starts with a
        // sum of 3.0.
        int id = JAMGridTest.reporte("B", "C");
        JAMRowSet rst = JAMTestSupport.sql("SELECT ID_SOCSYST15, RELA_SOCSYST13, SOCSYST15_CAMPO, SOCSYST15_ORDEN"
            + " FROM SOCSYST15_DET_PARAMETROS WHERE RELA_SOCSYST13 = " + id + " ORDER BY ID_SOCSYST15")[0];
        JAMLibKernel.setActivo(true, false);
        JAMTestSupport.edt(() -> {
            JAMInputText txtCampo = new JAMInputText(30);
            JPanel pnlEdita = new JPanel();
            pnlEdita.add(new JAMComponentsInput(txtCampo, "Campo"));
            // The edit panel holds only the field input, wrapped in JAMComponentsInput. The
            // listener below moves its text to and from the current row.
            JAMGridEditable ged = new JAMGridEditable(pnlEdita, null);
            ged.StartUp(rst, "SOCSYST15_DET_PARAMETROS");
            ged.getJAMGrid().getColumn("SOCSYST15_CAMPO").setVisible(true);
            // Sorting on the field keeps the rows in field order. After the edits below the grid
            // reads B, C, D and then C, D, E, so row 0 is B and later C.
            ged.getJAMGrid().addSortKey("SOCSYST15_CAMPO");
            // Sums SOCSYST15_ORDEN under the label "Total"; getSumaColumna returns that sum after
            // every change.
            ged.setSumaColumna("Total", "SOCSYST15_ORDEN");
            // On EVENT_MODI the row's field is copied into the input. On EVENT_ACEPTAR an alta
            // first opens the insert row with a temporary id of -1, the report id and a fixed
            // order of 5. Both cases then write the input's text, insert or update, return to the
            // current row and call SearchForNewRecords so the grid shows the change.
            ged.addJAMGridEditableListener(e -> {
                try
                {
                    JAMGrid grd = ged.getJAMGrid();
                    JAMRowSet r = grd.getRowset();
                    if (e.getTipoEvent() == JAMGridEditablePressedEvent.EVENT_MODI)
                        txtCampo.setText(r.getString("SOCSYST15_CAMPO"));
                    else if (e.getTipoEvent() == JAMGridEditablePressedEvent.EVENT_ACEPTAR)
                    {
                        if (e.getAlta())
                        {
                            r.moveToInsertRow();
                            r.updateInt("ID_SOCSYST15", -1);
                            r.updateInt("RELA_SOCSYST13", id);
                            r.updateInt("SOCSYST15_ORDEN", 5);
                        }
                        r.updateString("SOCSYST15_CAMPO", txtCampo.getText());
                        if (e.getAlta()) r.insertRow(); else r.updateRow();
                        r.moveToCurrentRow();
                        grd.SearchForNewRecords();
                    }
                } catch (Exception ex)
                {
                    // The listener cannot throw checked exceptions, so a failure comes back
                    // unchecked and fails the test.
                    throw new IllegalStateException(ex);
                }
            });
            JFrame frm = new JFrame();
            frm.add(ged);
            frm.setSize(700, 370);
            frm.setVisible(true);
            JTable tbl = ged.getJAMGrid().retornaGrilla();
            assertEquals(3.0, ged.getSumaColumna());

            // Alta plus accept adds D with order 5: 3 rows, and the sum goes from 3 to 8.
            boton(ged, JAMButtonAlta.class).doClick();
            txtCampo.setText("D");
            boton(ged, JAMButtonAceptar.class).doClick();
            assertEquals(3, tbl.getRowCount());
            assertEquals(8.0, ged.getSumaColumna());

            tbl.setRowSelectionInterval(0, 0);
            Rectangle r = tbl.getCellRect(0, 2, true);
            // A double click on row 0 (B after sorting) raises EVENT_MODI, so the input shows "B".
            // Accepting "E" then updates that row to E.
            tbl.dispatchEvent(new MouseEvent(tbl, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 1, r.y + 1, 2, false, MouseEvent.BUTTON1));
            assertEquals("B", txtCampo.getText());
            txtCampo.setText("E");
            boton(ged, JAMButtonAceptar.class).doClick();

            // C, D, E: the grid deletes C itself (StartUp with a write table allows it).
            tbl.setRowSelectionInterval(0, 0);
            // Rows are now C, D, E, so Delete on row 0 removes C (order 2). That leaves D=5 and
            // E=1, a sum of 6.
            tbl.dispatchEvent(new KeyEvent(tbl, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
            assertEquals(2, tbl.getRowCount());
            assertEquals(6.0, ged.getSumaColumna());

            JAMDataActionsGroup actGrp = new JAMDataActionsGroup();
            actGrp.addAction(ged.getRowSetWrite(), new String[]{"NAME=DETALLE;ID_SOCSYST15"});
            // Saves the inserted, updated and deleted lines in one transaction under the
            // descriptor "NAME=DETALLE;ID_SOCSYST15".
            JAMClienteDB.setTransaction(actGrp);
            frm.dispose();
        });
        JAMRowSet rstGrabado = JAMTestSupport.sql("SELECT SOCSYST15_CAMPO, SOCSYST15_ORDEN FROM SOCSYST15_DET_PARAMETROS"
            + " WHERE RELA_SOCSYST13 = " + id + " ORDER BY SOCSYST15_CAMPO")[0];
        // Each saved row adds its field, its order and a space. Read back ordered by field this
        // gives "D5 E1 ", showing that C is gone, B became E and D kept order 5.
        String cGrabado = "";
        while (rstGrabado.next()) cGrabado += rstGrabado.getString(1) + rstGrabado.getInt(2) + " ";
        assertEquals("D5 E1 ", cGrabado);
    }

    @Test
    void clearsInputsPlacedDirectlyInTheContainer() throws Throwable
    {
        JAMLibKernel.setActivo(true, false);
        JAMTestSupport.edt(() -> {
            // A JDateChooser is given to the kernel before the edit panel is built.
            JAMLibKernel.setFecha(new JDateChooser(new Date()));
            JDateChooser datFecha = new JDateChooser(new Date());
            JAMInputNumber txtCantidad = new JAMInputNumber(5, JAMInputNumber.JAMINT);
            txtCantidad.setNumber(7);
            JPanel pnlEdita = new JPanel();
            pnlEdita.add(datFecha);
            pnlEdita.add(txtCantidad);
            JAMGridEditable ged = new JAMGridEditable(pnlEdita, null);
            // The date chooser and number sit straight in the panel, not wrapped in
            // JAMComponentsInput. clearGets must still set the date to null and the number from 7
            // to 0.
            ged.clearGets();
            assertNull(datFecha.getDate());
            assertEquals(0.0, txtCantidad.getNumber());
        });
    }
}
