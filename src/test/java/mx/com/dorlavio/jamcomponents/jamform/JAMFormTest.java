/*
 * Tests the form toolbar and its edit and index tabs, for a JAMFormPrueba opened through
 * JAMFormCall after escritorio and usuario have set up the host window and the user's rights.
 * Buttons are found by name, which is their toolbar index. The expected events show 0 as add, 1 as
 * modify, 2 as delete, 4 as query, 6 as cancel and 7 as accept. Each test checks the title of the
 * first tab after a sequence of clicks and the list of hooks the form or sub-form recorded.
 */
package mx.com.dorlavio.jamcomponents.jamform;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamsrv.JAMRowSet;

class JAMFormTest {

    /**
     * Set by each test before clic reads it.
     */
    private JAMFormPrueba form;

    /** Clicks the toolbar buttons in turn and gives the title of the first tab afterwards. */
    private String clic(int... arrBotones) throws Exception
    {
        String[] arrTitulo = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            for (int i : arrBotones) JAMFormPrueba.boton(form, String.valueOf(i)).doClick();
            // Component 1 of the form panel is the tab pane whose first tab names the current
            // action.
            arrTitulo[0] = ((JTabbedPane) form.getJamFormPanel().getComponent(1)).getTitleAt(0);
        });
        return arrTitulo[0];
    }

    @Test
    void toolbarFollowsTheUserFlagsAndButtonsReachTheHooks() throws Exception
    {
        JAMFormPrueba.escritorio();
        JAMTestSupport.closeDialogs();
        JAMLibKernel.logEnDesarrollo = false;
        // Add, modify, delete and query are on; report and informe are off.
        JAMFormPrueba.usuario("1,1,1,0,1,0", true);
        SwingUtilities.invokeAndWait(() -> JAMLibKernel.JAMFormCall(JAMFormPrueba.class.getName()));
        form = (JAMFormPrueba) JAMLibKernel.ParamJAMDesktop.getSelectedFrame();
        // A unique message lets the dialog and log lookups match only this run.
        form.cError = "Registro en uso " + System.nanoTime();
        String cVisibles = "";
        // 3 and 5 stay hidden because of the flags, 6 and 7 until an action starts (7 shows after
        // 0), and 8 and 9 show regardless.
        for (int i = 0; i <= 9; i++) if (JAMFormPrueba.boton(form, String.valueOf(i)).isVisible()) cVisibles += i;
        assertEquals("012489", cVisibles);

        String cIndice = "Indice de Datos filtrados o Completos";
        assertEquals("Alta", clic(0));
        assertTrue(JAMFormPrueba.boton(form, "7").isVisible());
        assertEquals(cIndice, clic(7));
        assertEquals("Modifica", clic(1));
        // Cancels the modify, opens a query and accepts it.
        assertEquals(cIndice, clic(6, 4, 7));
        // Accepting the delete fails: the error is shown and logged, the edit tab stays.
        assertEquals("Elimina", clic(2, 7));
        assertEquals(cIndice, clic(6));
        // Delete records Baja and AceptaBaja; the thrown error adds ErrorCancelaAcepta, and button
        // 6 then gives Cancela.
        assertEquals(Arrays.asList("Alta", "AceptaAlta", "Modi", "Cancela", "Consulta", "AceptaConsulta", "Baja", "AceptaBaja",
            "ErrorCancelaAcepta", "Cancela"), form.eventos);
        assertTrue(JAMTestSupport.dialogs.stream().anyMatch(d -> d.contains(form.cError)));
        JAMRowSet rstLog = JAMTestSupport.sql("SELECT SOCUTIL05_USUARIO, SOCUTIL05_ACCION, SOCUTIL05_DESCRI FROM SOCUTIL05_MOV_ERRORES"
            + " WHERE SOCUTIL05_TABLA = 'JAMFORMPRUEBA' AND SOCUTIL05_ERROR CONTAINING '" + form.cError + "'")[0];
        assertTrue(rstLog.first());
        // The log row holds the user value, action B and the description Elimina.
        assertEquals("JAM$_jamtest|B|Elimina", rstLog.getString(1) + "|" + rstLog.getString(2) + "|" + rstLog.getString(3));
        SwingUtilities.invokeAndWait(form::dispose);
    }

    @Test
    void subFormLocksTheFormsAcceptAndCancelWhileItsActionIsOpen() throws Throwable
    {
        JAMFormPrueba.escritorio();
        JAMTestSupport.closeDialogs();
        JAMFormPrueba.usuario("1,1,1,0,1,0", true);
        JAMTestSupport.edt(() -> {
            JAMLibKernel.JAMFormCall(JAMFormPrueba.class.getName());
            form = (JAMFormPrueba) JAMLibKernel.ParamJAMDesktop.getSelectedFrame();
            // The sub-form is tied to the form and goes into its edit panel once the form's add is
            // open.
            JAMFormPrueba.Sub sub = new JAMFormPrueba.Sub(form);
            JAMFormPrueba.boton(form, "0").doClick();
            form.getEditPanel().add(sub);
            JAMFormPrueba.boton(sub, "0").doClick();
            assertEquals("Alta", ((JTabbedPane) sub.getComponent(1)).getTitleAt(0));
            // While the sub-form's add is open, the form's accept and cancel are both disabled.
            assertFalse(JAMFormPrueba.boton(form, "7").isEnabled() || JAMFormPrueba.boton(form, "6").isEnabled());
            // A refused accept keeps the form locked.
            sub.logRechaza = true;
            JAMFormPrueba.boton(sub, "7").doClick();
            assertFalse(JAMFormPrueba.boton(form, "7").isEnabled() || JAMFormPrueba.boton(form, "6").isEnabled());
            sub.logRechaza = false;
            JAMFormPrueba.boton(sub, "7").doClick();
            assertTrue(JAMFormPrueba.boton(form, "7").isEnabled() && JAMFormPrueba.boton(form, "6").isEnabled());
            JAMFormPrueba.boton(sub, "0").doClick();
            // Cancelling the sub-form's action unlocks the form as well.
            JAMFormPrueba.boton(sub, "6").doClick();
            assertTrue(JAMFormPrueba.boton(form, "7").isEnabled() && JAMFormPrueba.boton(form, "6").isEnabled());
            JAMFormPrueba.boton(form, "7").doClick();
            // Alta, the refused AceptaAlta, the accepted AceptaAlta, then the second Alta and its
            // Cancela.
            assertEquals(Arrays.asList("Alta", "AceptaAlta", "AceptaAlta", "Alta", "Cancela"), sub.eventos);
            assertEquals(Arrays.asList("Alta", "AceptaAlta"), form.eventos);
            form.dispose();
        });
    }

    @Test
    void subFormOfNoFormAddsAcceptsAndCancels() throws Throwable
    {
        JAMFormPrueba.escritorio();
        JAMTestSupport.closeDialogs();
        JAMFormPrueba.usuario("1,1,1,0,1,0", true);
        // The size is kept so the end can check that no dialog was shown.
        int intDialogos = JAMTestSupport.dialogs.size();
        JAMTestSupport.edt(() -> {
            // Built with no owning form and placed in a plain JFrame.
            JAMFormPrueba.Sub sub = new JAMFormPrueba.Sub();
            JFrame frm = new JFrame();
            frm.add(sub);
            frm.setSize(500, 300);
            frm.setVisible(true);
            JAMFormPrueba.boton(sub, "0").doClick();
            assertEquals("Alta", ((JTabbedPane) sub.getComponent(1)).getTitleAt(0));
            JAMFormPrueba.boton(sub, "7").doClick();
            assertEquals("Indice de Datos filtrados o Completos", ((JTabbedPane) sub.getComponent(1)).getTitleAt(0));
            JAMFormPrueba.boton(sub, "0").doClick();
            JAMFormPrueba.boton(sub, "6").doClick();
            assertEquals(Arrays.asList("Alta", "AceptaAlta", "Alta", "Cancela"), sub.eventos);
            assertEquals(intDialogos, JAMTestSupport.dialogs.size());
            frm.dispose();
        });
    }
}
