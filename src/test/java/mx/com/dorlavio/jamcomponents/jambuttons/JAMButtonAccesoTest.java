/*
 * Builds the data that the access links read: a test user, a function row for the Destino class,
 * and a user-function row whose second access link names Destino. On the EDT it opens
 * JAMFormPrueba and checks that access button 1 is hidden. It then checks that access button 2 on
 * a Sub of the form, and action button 2 on the form, each open a frame of class Destino titled
 * Destino. Each opened frame is disposed in turn.
 */
package mx.com.dorlavio.jamcomponents.jambuttons;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamcomponents.jamform.JAMFormPrueba;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * The shortcut buttons of a form and of its sub-form open the form that the user's second access
 * link of the function names; the unset first link hides its button.
 */
class JAMButtonAccesoTest {

    /** The form the link names. */
    public static class Destino extends JAMFormPrueba { }

    @Test
    void shortcutButtonsOpenTheLinkedForm() throws Throwable
    {
        JAMFormPrueba.escritorio();
        JAMTestSupport.closeDialogs();
        // ids[0] is used as the user id and ids[1] as the function id whose access link the UPDATE
        // below changes.
        int[] ids = JAMFormPrueba.usuario("1,0,0,0,0,0", true);
        // RETURNING makes the INSERT yield the new function id, read through rst.
        JAMRowSet rst = JAMTestSupport.sql("INSERT INTO SOCSYST04_TBL_FUNCIONES (SOCSYST04_CLASE, SOCSYST04_DESCRI) VALUES ('"
            + Destino.class.getName() + "', 'Destino') RETURNING ID_SOCSYST04")[0];
        rst.first();
        // The INSERT grants Destino's function to the user. The UPDATE writes Destino's class name
        // into the second access link of the user's row for function ids[1].
        JAMTestSupport.sql("INSERT INTO SOCUSUA05_DEP_FUNCIONES (RELA_SOCUSUA02, RELA_SOCSYST04) VALUES (" + ids[0] + ", " + rst.getInt(1) + ")",
            "UPDATE SOCUSUA05_DEP_FUNCIONES SET SOCUSUA05_ACCESO_02 = '" + Destino.class.getName() + "' WHERE RELA_SOCUSUA02 = " + ids[0]
                + " AND RELA_SOCSYST04 = " + ids[1]);
        JAMTestSupport.edt(() -> {
            JAMLibKernel.JAMFormCall(JAMFormPrueba.class.getName());
            // The form just opened by JAMFormCall is taken as the desktop's selected frame.
            JAMFormPrueba form = (JAMFormPrueba) JAMLibKernel.ParamJAMDesktop.getSelectedFrame();
            assertFalse(new JAMButtonAcceso(form, 1).isVisible());
            new JAMButtonAcceso(new JAMFormPrueba.Sub(form), 2).doClick();
            // The frame opened by the click becomes the selected one, and its class must be
            // Destino.
            assertEquals(Destino.class, JAMLibKernel.ParamJAMDesktop.getSelectedFrame().getClass());
            JAMLibKernel.ParamJAMDesktop.getSelectedFrame().dispose();
            new JAMButtonAccion(form, 2).doClick();
            assertEquals("Destino", JAMLibKernel.ParamJAMDesktop.getSelectedFrame().getTitle());
            JAMLibKernel.ParamJAMDesktop.getSelectedFrame().dispose();
            form.dispose();
        });
    }
}
