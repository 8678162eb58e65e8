package mx.com.dorlavio.jamcomponents.visual;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of JAMInputText: refuses any insertion that makes the text longer than the length or
 * brings characters the mode forbids (MODE_NUMBER digits only, MODE_TEXT no digits).
 */
public class ValidaTexto extends PlainDocument
{

    private int nLongitud = 50;
    private int intModo = JAMInputText.MODE_ALL;

    public void setParameters(int argLongitud, int argModo)
    {
        this.nLongitud = argLongitud;
        this.intModo = argModo;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        // An insertion longer than the room left is dropped whole, not cut to fit.
        if (str == null || this.getLength() + str.length() > this.nLongitud)
        {
            return;
        }
        // One non-digit refuses the whole piece, so a pasted "12a" inserts nothing.
        // Character.isDigit also accepts non-ASCII digits.
        if (this.intModo == JAMInputText.MODE_NUMBER && !str.chars().allMatch(Character::isDigit))
        {
            return;
        }
        if (this.intModo == JAMInputText.MODE_TEXT && str.chars().anyMatch(Character::isDigit))
        {
            return;
        }
        super.insertString(offs, str, a);
    }
}
