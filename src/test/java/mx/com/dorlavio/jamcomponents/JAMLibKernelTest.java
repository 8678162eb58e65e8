/*
 * Drives JAMLibKernel.JAMFormCall on the event thread against the test database. The first test
 * checks the refusal messages, a form that fails while being built, the opened form's permissions,
 * ids and settings, and reuse of an iconified form. The second checks that a form cancelling
 * itself in its constructor leaves no slot behind.
 */
package mx.com.dorlavio.jamcomponents;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.jamform.JAMFormPrueba;
import mx.com.dorlavio.jamsrv.JAMRowSet;

class JAMLibKernelTest {

    /**
     * Functions are named by class name, as the SOCSYST04_CLASE value inserted below also shows.
     */
    private static final String FORMA = JAMFormPrueba.class.getName();

    private static String llamar() throws Exception
    {
        return llamar(FORMA);
    }

    private static String llamar(String cClase) throws Exception
    {
        String[] arrReto = new String[1];
        // JAMFormCall builds Swing frames, so it runs on the event thread. The one-slot array
        // carries its answer out of the lambda, and null means the form was shown.
        SwingUtilities.invokeAndWait(() -> arrReto[0] = JAMLibKernel.JAMFormCall(cClase));
        return arrReto[0];
    }

    /** A form whose constructor cancels its own display. */
    public static class Cancela extends JAMFormPrueba
    {
        public Cancela()
        {
            // Calling setCancelaLlamada during construction is what makes JAMFormCall drop this
            // form without showing it.
            JAMLibKernel.setCancelaLlamada();
        }
    }

    @Test
    void formCallOpensTheAssignedFormOnceAndAnswersTheOthers() throws Exception
    {
        JAMFormPrueba.escritorio();
        JAMFormPrueba.usuario(null, true);
        // The answers are the kernel's messages for each setup: first a function not assigned to
        // the user, then a user whose desktop is not configured.
        assertEquals("La Funcion solicitada no esta asignada al usuario : " + JAMLibKernel.ParamJAMUsersyst, llamar());
        JAMFormPrueba.usuario("1,0,1,0,1,0", false);
        assertEquals("Debe Configurar su Escritorio Office Net2", llamar());

        int[] ids = JAMFormPrueba.usuario("1,0,1,0,1,0", true);
        // A form that fails while it is built leaves no trace, so the next call opens it.
        JAMFormPrueba.logFalla = true;
        assertEquals("No se encontro la Funcion Llamada " + FORMA, llamar());
        JAMFormPrueba.logFalla = false;
        // The failed build is not counted among the open calls.
        assertEquals(0, JAMLibKernel.JAMFuncionLlamadasCount());
        assertNull(llamar());
        JAMFormPrueba form = (JAMFormPrueba) JAMLibKernel.ParamJAMDesktop.getSelectedFrame();
        assertEquals("Catalogo de prueba", form.getTitle());
        // The six flags "1,0,1,0,1,0" given to usuario come back through JAMSeguForm(0) to (5) as
        // true, false, true, false, true, false.
        assertEquals(Arrays.asList(true, false, true, false, true, false), Arrays.asList(form.JAMSeguForm(0), form.JAMSeguForm(1),
            form.JAMSeguForm(2), form.JAMSeguForm(3), form.JAMSeguForm(4), form.JAMSeguForm(5)));
        assertEquals(ids[0], form.JAMIdUsuario());
        assertEquals(ids[1], form.JAMIdFuncion());
        JAMRowSet rstIdioma = JAMLibKernel.JAMFuncionIdiomaRst(FORMA + "0");
        rstIdioma.first();
        assertEquals("Nombre", rstIdioma.getString("SOCSYST30_DESCRI"));
        assertEquals(7, JAMLibKernel.getIdioma());
        assertEquals("lowriter", JAMLibKernel.getPathWord());
        assertEquals(3, JAMLibKernel.getDecimalesDefault());

        // A second call brings the iconified form back instead of opening another one.
        SwingUtilities.invokeAndWait(() -> { try { form.setIcon(true); } catch (Exception e) { throw new RuntimeException(e); } });
        assertNull(llamar());
        assertFalse(form.isIcon());
        // Still one frame: the second call restored the existing form rather than adding one.
        assertEquals(1, JAMLibKernel.ParamJAMDesktop.getAllFrames().length);
        SwingUtilities.invokeAndWait(form::dispose);
        // Disposing the form removes it from the open calls.
        assertEquals(0, JAMLibKernel.JAMFuncionLlamadasCount());
    }

    @Test
    void cancelledFormIsForgottenAndTheNextFormKeepsItsOwnSlot() throws Exception
    {
        JAMFormPrueba.escritorio();
        int[] ids = JAMFormPrueba.usuario("1,0,1,0,1,0", true);
        // RETURNING yields a row set holding the new function id, and first() moves onto that row
        // before it is read.
        JAMRowSet rstFuncion = JAMTestSupport.sql("INSERT INTO SOCSYST04_TBL_FUNCIONES (SOCSYST04_CLASE, SOCSYST04_DESCRI) VALUES ('"
            + Cancela.class.getName() + "', 'Forma que se cancela') RETURNING ID_SOCSYST04")[0];
        rstFuncion.first();
        JAMTestSupport.sql("INSERT INTO SOCUSUA05_DEP_FUNCIONES (RELA_SOCUSUA02, RELA_SOCSYST04, SOCUSUA05_BTO_ALT, SOCUSUA05_BTO_MOD,"
            + " SOCUSUA05_BTO_DEL, SOCUSUA05_BTO_REP, SOCUSUA05_BTO_CON, SOCUSUA05_BTO_INF) VALUES (" + ids[0] + ", " + rstFuncion.getInt(1) + ", 1,0,1,0,1,0)");

        // The cancelled form shows nothing and is not kept open, so calling it again builds it again.
        assertNull(llamar(Cancela.class.getName()));
        assertNull(llamar(Cancela.class.getName()));
        assertEquals(0, JAMLibKernel.ParamJAMDesktop.getAllFrames().length);
        // The next form opens, and a second call brings that same form back.
        assertNull(llamar());
        JAMFormPrueba form = (JAMFormPrueba) JAMLibKernel.ParamJAMDesktop.getSelectedFrame();
        SwingUtilities.invokeAndWait(() -> { try { form.setIcon(true); } catch (Exception e) { throw new RuntimeException(e); } });
        assertNull(llamar());
        assertFalse(form.isIcon());
        // Only the test form is counted; the two cancelled calls left nothing.
        assertEquals(1, JAMLibKernel.JAMFuncionLlamadasCount());
        SwingUtilities.invokeAndWait(form::dispose);
        assertEquals(0, JAMLibKernel.JAMFuncionLlamadasCount());
    }
}
