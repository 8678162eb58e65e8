package mx.com.dorlavio.jamcomponents;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.jamform.JAMFormPrueba;
import mx.com.dorlavio.jamsrv.JAMRowSet;

class JAMLibKernelTest {

    private static final String FORMA = JAMFormPrueba.class.getName();

    private static String llamar() throws Exception
    {
        String[] arrReto = new String[1];
        SwingUtilities.invokeAndWait(() -> arrReto[0] = JAMLibKernel.JAMFormCall(FORMA));
        return arrReto[0];
    }

    @Test
    void formCallOpensTheAssignedFormOnceAndAnswersTheOthers() throws Exception
    {
        JAMFormPrueba.escritorio();
        JAMFormPrueba.usuario(null, true);
        assertEquals("La Funcion solicitada no esta asignada al usuario : " + JAMLibKernel.ParamJAMUsersyst, llamar());
        JAMFormPrueba.usuario("1,0,1,0,1,0", false);
        assertEquals("Debe Configurar su Escritorio Office Net2", llamar());

        int[] ids = JAMFormPrueba.usuario("1,0,1,0,1,0", true);
        // A form that fails while it is built leaves no trace, so the next call opens it.
        JAMFormPrueba.logFalla = true;
        assertEquals("No se encontro la Funcion Llamada " + FORMA, llamar());
        JAMFormPrueba.logFalla = false;
        assertEquals(0, JAMLibKernel.JAMFuncionLlamadasCount());
        assertNull(llamar());
        JAMFormPrueba form = (JAMFormPrueba) JAMLibKernel.ParamJAMDesktop.getSelectedFrame();
        assertEquals("Catalogo de prueba", form.getTitle());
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
        assertEquals(1, JAMLibKernel.ParamJAMDesktop.getAllFrames().length);
        SwingUtilities.invokeAndWait(form::dispose);
        assertEquals(0, JAMLibKernel.JAMFuncionLlamadasCount());
    }
}
