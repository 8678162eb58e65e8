package mx.com.dorlavio.jamcomponents.visual;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document of JAMInputNumber: the text may be a leading '-', digits with ',' grouping and, for
 * JAMFLT and JAMDBL only, one '.' and decimals. Insertions are refused when the text would break
 * that form, hold more digits than the length, or, when nWhere is not 0, exceed nWhere.
 */
public class ValidaNumero extends PlainDocument
{

    private int nFlagTipo = 0;
    private int nLongitud = 5;
    /**
     * Upper bound on the value, with 0 meaning none. Example: with 100, "150" is refused but
     * "-150" is accepted.
     */
    private int nWhere = 0;

    public void setParameters(int argTipo, int argLongitud, int argWhere)
    {
        this.nFlagTipo = argTipo;
        this.nLongitud = argLongitud;
        this.nWhere = argWhere;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        if (str == null)
        {
            return;
        }
        // The whole text as it would read after the insertion is checked.
        String cTexto = new StringBuilder(this.getText(0, this.getLength())).insert(offs, str).toString();
        boolean logDecimal = this.nFlagTipo == JAMInputNumber.JAMFLT || this.nFlagTipo == JAMInputNumber.JAMDBL;
        // Commas may stand anywhere among the digits, so "1,2,3" passes.
        if (!cTexto.matches(logDecimal ? "-?[0-9,]*(\\.[0-9]*)?" : "-?[0-9,]*"))
        {
            return;
        }
        // The sign, commas and dot do not count: "-1,234.5" holds 5 digits.
        if (cTexto.chars().filter(Character::isDigit).count() > this.nLongitud)
        {
            return;
        }
        // A lone '-' or '.' has no value yet, so only texts with a digit are bounded.
        if (this.nWhere != 0 && cTexto.matches(".*[0-9].*") && Double.parseDouble(cTexto.replace(",", "")) > this.nWhere)
        {
            return;
        }
        super.insertString(offs, str, a);
    }
}
