package mx.com.dorlavio.jamcomponents.JAMCodeBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;

/**
 * Data Matrix symbol: paint encodes code and draws dotPixels-sized modules in barColor on a
 * backColor square that leaves margin pixels around them, at leftMarginCM/topMarginCM (times
 * resolution).
 */
public class RDataMatrix extends Component {

    /**
     * paint reads only E_C40, which forces C40. Every other value leaves the choice of mode to the
     * writer.
     */
    protected static final int E_ASCII = 0, E_C40 = 1, E_TEXT = 2, E_BASE256 = 3, E_NONE = 4, E_AUTO = 5;

    // Columns of the preferredFormat sizes 0..29: 0..23 are square, 24..29 have ROWS[f - 24] rows.
    private static final int[] COLS = {10, 12, 14, 16, 18, 20, 22, 24, 26, 32, 36, 40, 44, 48, 52, 64, 72, 80, 88, 96,
        104, 120, 132, 144, 18, 32, 26, 36, 36, 48};
    private static final int[] ROWS = {8, 8, 12, 12, 16, 16};

    /**
     * A preferredFormat of -1 sets no minimum size; values 0..29 index COLS.
     */
    protected int barType, dotPixels = 4, margin = 10, resolution = 1, rotate, encoding = E_AUTO, preferredFormat = -1;
    protected boolean reBuild = true, processTilde;
    protected String code = "012345678901234567890";
    protected double leftMarginCM, topMarginCM;
    protected Color backColor = Color.white, barColor = Color.black;

    private BitMatrix matrix = null;

    @Override
    public void paint(Graphics g) {
        // While reBuild is false the last symbol is drawn again.
        if (reBuild || matrix == null) {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.FORCE_C40, encoding == E_C40);
            if (preferredFormat >= 0) {
                // The preferred size, or the next one the code fits in.
                int cols = COLS[preferredFormat];
                // Example: preferredFormat 26 asks for at least 26 columns by ROWS[2] = 12 rows.
                hints.put(EncodeHintType.MIN_SIZE, new Dimension(cols, preferredFormat < 24 ? cols : ROWS[preferredFormat - 24]));
            }
            // Requesting a size of 0 by 0 yields one bit per module, so dotPixels does all the
            // scaling.
            matrix = new DataMatrixWriter().encode(code, BarcodeFormat.DATA_MATRIX, 0, 0, hints);
        }
        // The cast truncates: 2.7 becomes 2.
        int left = (int) (leftMarginCM * resolution), top = (int) (topMarginCM * resolution);
        g.setColor(backColor);
        // Example: a 10 by 10 symbol with dotPixels 4 and margin 10 covers 60 by 60.
        g.fillRect(left, top, matrix.getWidth() * dotPixels + 2 * margin, matrix.getHeight() * dotPixels + 2 * margin);
        g.setColor(barColor);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    g.fillRect(left + margin + x * dotPixels, top + margin + y * dotPixels, dotPixels, dotPixels);
                }
            }
        }
    }
}
