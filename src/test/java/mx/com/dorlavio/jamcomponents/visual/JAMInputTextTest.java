package mx.com.dorlavio.jamcomponents.visual;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * JAMInputText keeps what its length and mode allow and refuses the rest, as typed at the caret.
 */
class JAMInputTextTest
{

    /**
     * Types the text at the end of the field, as a keystroke does.
     */
    private static String teclea(JAMInputText txt, String argTexto)
    {
        // The caret goes to the end so the text is appended, as a keystroke would add it.
        txt.setCaretPosition(txt.getText().length());
        txt.replaceSelection(argTexto);
        return txt.getText();
    }

    @Test
    void refusesTextBeyondItsLength()
    {
        JAMInputText txt = new JAMInputText(4);
        txt.setText("abc");
        assertEquals("abcd", teclea(txt, "d"));
        // At 4 characters every further character is refused.
        assertEquals("abcd", teclea(txt, "e"));
    }

    @Test
    void numberModeTakesDigitsOnly()
    {
        JAMInputText txt = new JAMInputText(10, JAMInputText.MODE_NUMBER);
        txt.setText("123");
        // One letter refuses the whole insertion, the digit too.
        assertEquals("123", teclea(txt, "4a"));
        assertEquals("1234", teclea(txt, "4"));
    }

    @Test
    void textModeRefusesDigits()
    {
        JAMInputText txt = new JAMInputText(10, JAMInputText.MODE_TEXT);
        txt.setText("abc");
        assertEquals("abc", teclea(txt, "1"));
        // Spaces and letters are accepted; only digits are refused.
        assertEquals("abc d", teclea(txt, " d"));
    }
}
