package mx.com.dorlavio.jamcomponents.JAMCodeBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import com.google.zxing.oned.Code39Writer;

/**
 * Code 39 bar code (barType 0): paint draws the symbol of code as black bars, with no background.
 * Margins, X and barHeightCM are in units of the Graphics (points when printing) times resolution;
 * the fields of the other symbologies are only kept for the callers that set them.
 */
public class BarCode extends Component {

    /**
     * A character's index is its value in the check sum, from 0 for '0' to 42 for '%'.
     */
    private static final String CODE39 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";

    public int resolution = 1, barType = 0;
    public boolean processTilde = true, checkCharacter = true, guardBars, textOnTop, UPCEANSupplement2, UPCEANSupplement5;
    public double topMarginCM, leftMarginCM, barHeightCM, H = 0.3, I = 1, X = 1, N = 2;
    public double postnetHeightShortBar = 10, postnetHeightTallBar = 20;
    public char UPCESytem = '0', CODABARStartChar = 'A', CODABARStopChar = 'B', Code128Set = 'A';
    public String supplement = "";
    public Font textFont = new Font("Arial", Font.PLAIN, 11);
    public String code = "012345678901234567890";

    @Override
    public void paint(Graphics g) {
        String text = code;
        if (checkCharacter) {
            // Mod 43 check character: the sum of the character values.
            int sum = 0;
            for (char c : code.toCharArray()) {
                // Example: "AB" sums 10 + 11 = 21, so 'L' is appended.
                sum += CODE39.indexOf(c);
            }
            text += CODE39.charAt(sum % 43);
        }
        Code39Writer writer = new Code39Writer();
        boolean[] modules = writer.encode(text);
        // The bars start after the symbol's quiet zone, left white.
        double module = X * resolution, top = topMarginCM * resolution;
        // Example: with resolution 2, X 1 and leftMarginCM 5, the first module sits at 10 plus the
        // writer's default margin times 2.
        double left = leftMarginCM * resolution + writer.getDefaultMargin() * module;
        // With no bar height the bars are H inches tall (72 points each, as getPul in the callers).
        double height = (barHeightCM > 0 ? barHeightCM : H * 72) * resolution;
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Color.black);
        for (int i = 0; i < modules.length; i++) {
            if (modules[i]) {
                g2d.fill(new Rectangle2D.Double(left + i * module, top, module, height));
            }
        }
        if (textFont != null) {
            g2d.setFont(textFont);
            // The baseline sits one ascent below the bars, so the text starts right under them.
            // The check character is not printed.
            g2d.drawString(code, (float) left, (float) (top + height + g2d.getFontMetrics().getAscent()));
        }
    }
}
