package mx.com.dorlavio.jamcomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.text.SimpleDateFormat;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;

/**
 * JAMTime reads its time from the hour and minute inputs and disables both with setEnabled.
 */
class JAMTimeTest
{

    @Test
    void givesTheTypedTimeAndDisablesItsInputs()
    {
        JAMTime hora = new JAMTime();
        hora.setTime(9, 5);
        // The minutes are added first, at the east side.
        JTextField min = ((JAMInputNumber) hora.getComponent(0)).retornaText();
        // replaceSelection inserts as typed text does; the hour 9 stays and the expected value
        // pads it to 09.
        min.setText("");
        min.replaceSelection("45");
        assertEquals("09:45", new SimpleDateFormat("HH:mm").format(hora.getTime()));

        hora.setEnabled(false);
        assertFalse(min.isEnabled());
        // Component 1 is the hour input.
        assertFalse(((JAMInputNumber) hora.getComponent(1)).retornaText().isEnabled());
    }
}
