/*
 * Each test builds a JAMInputNumber with a length, a type constant and sometimes an upper bound.
 * It then sets numbers in code or types through teclea, and reads the inner text field and the
 * number getters.
 */
package mx.com.dorlavio.jamcomponents.visual;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * JAMInputNumber formats the numbers it is given and refuses what its type, length and upper
 * bound forbid, whether set in code or typed at the caret.
 */
class JAMInputNumberTest
{

    /**
     * Types the text at the end of the inner field, as a keystroke does.
     */
    private static String teclea(JAMInputNumber num, String argTexto)
    {
        JTextField txt = num.retornaText();
        txt.setCaretPosition(txt.getText().length());
        // With the caret at the end and no selection, replaceSelection inserts the text where a
        // keystroke would, through the field's input checks. A refused text therefore leaves the
        // field as it was.
        txt.replaceSelection(argTexto);
        return txt.getText();
    }

    @Test
    void integersShowGroupingAndSign()
    {
        JAMInputNumber num = new JAMInputNumber(7, JAMInputNumber.JAMINT);
        assertEquals("0", num.retornaText().getText());
        num.setNumber(-1234567);
        assertEquals("-1,234,567", num.retornaText().getText());
        assertEquals(-1234567.0, num.getNumber());
        num.setNumber(1500);
        assertEquals(1500L, num.getNumberLong());
    }

    @Test
    void integersRefuseDecimalsAndLetters()
    {
        JAMInputNumber num = new JAMInputNumber(5, JAMInputNumber.JAMINT);
        num.setNumber(12);
        assertEquals("12", teclea(num, "."));
        assertEquals("12", teclea(num, "a"));
    }

    @Test
    void doublesShowAndTakeDecimals()
    {
        JAMInputNumber num = new JAMInputNumber(8, JAMInputNumber.JAMDBL);
        num.setNumber(1234.5);
        // Set doubles show two decimals, yet typing a third decimal digit is accepted: 1234.50
        // plus 5 gives 1234.505. A second point is refused.
        assertEquals("1234.50", num.retornaText().getText());
        assertEquals("1234.505", teclea(num, "5"));
        assertEquals("1234.505", teclea(num, "."));
        assertEquals(1234.505, num.getNumber());
    }

    @Test
    void lengthCountsDigitsOnly()
    {
        JAMInputNumber num = new JAMInputNumber(4, JAMInputNumber.JAMLNG);
        num.setNumber(9999L);
        assertEquals("9,999", num.retornaText().getText());
        // Length 4 counts only digits: 9,999 has five characters but four digits, so a fifth 9 is
        // refused.
        assertEquals("9,999", teclea(num, "9"));
    }

    @Test
    void whereIsAnInclusiveUpperBound()
    {
        JAMInputNumber num = new JAMInputNumber(2, JAMInputNumber.JAMINT, 59);
        num.setNumber(5);
        // The bound is inclusive: 5 then 9 gives 59, which is accepted, while 6 then 0 would give
        // 60 and is refused. Setting 60 in code leaves the text empty.
        assertEquals("59", teclea(num, "9"));
        num.setNumber(6);
        assertEquals("6", teclea(num, "0"));
        num.setNumber(60);
        assertEquals("", num.retornaText().getText());
    }
}
