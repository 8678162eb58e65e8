/*
 * Spells amounts in Spanish in three modes: cents as NN/100, cents in words after "con", and cents
 * dropped without rounding. For example, 3000102.99 gives "tres millones ciento dos", and the
 * String constructor turns "100.75" into the NN/100 form.
 */
package mx.com.dorlavio.jamcomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JAMNumeroPalabrasTest {

    @Test
    void spellsAmountsInEachMode()
    {
        JAMNumeroPalabras objPalabras = new JAMNumeroPalabras();
        assertEquals("un mil doscientos treinta y cuatro 05/100", objPalabras.getPalabra(1234.05, JAMNumeroPalabras.MODO_DECIMAL_NUMERO));
        assertEquals("veintiuno con cincuenta", objPalabras.getPalabra(21.5, JAMNumeroPalabras.MODO_DECIMAL_PALABRA));
        assertEquals("tres millones ciento dos", objPalabras.getPalabra(3000102.99, JAMNumeroPalabras.MODO_DECIMAL_SIN));
        assertEquals("cien 75/100", new JAMNumeroPalabras("100.75").JAMPalabras());
    }
}
