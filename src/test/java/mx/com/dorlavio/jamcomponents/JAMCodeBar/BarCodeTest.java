/*
 * Checks the Code 39 classes in two ways. First, the VeBarCode39 panel must paint a bar code that
 * ZXing decodes back to its text. Second, VeBarCode1's main must bring up a dialog whose content
 * pane is that panel.
 */
package mx.com.dorlavio.jamcomponents.JAMCodeBar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code39Reader;

class BarCodeTest {

    @Test
    void veBarCode39PanelShowsItsCodeWithCheckCharacter() throws Exception {
        // The sample panel as a shown window holds it (addNotify), at the width of VeBarCode1's dialog.
        VeBarCode39 panel = new VeBarCode39();
        panel.addNotify();
        // The size is set before doLayout and paint and matches the image, so the whole panel is
        // captured.
        panel.setSize(370, 127);
        panel.doLayout();
        BufferedImage img = new BufferedImage(370, 127, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        panel.paint(g);
        g.dispose();
        // getRGB returns packed RGB ints row by row with a stride of 370, the layout
        // RGBLuminanceSource reads.
        int[] pixels = img.getRGB(0, 0, 370, 127, null, 0, 370);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(370, 127, pixels)));
        // The reader checks and strips the mod 43 character; TRY_HARDER scans the rows near the top.
        Map<DecodeHintType, Object> hints = Map.of(DecodeHintType.TRY_HARDER, true);
        assertEquals("012345678901234567890", new Code39Reader(true).decode(bitmap, hints).getText());
    }

    @Test
    void demoMainShowsItsDialog() throws Exception {
        VeBarCode1.main(new String[0]);
        JDialog dlgDemo = null;
        // The dialog is looked for by its title among the showing windows, every 50 ms for up to
        // 200 rounds, about 10 s.
        for (int i = 0; i < 200 && dlgDemo == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && "Demo de Codigos de Barra".equals(((JDialog) w).getTitle()))
                    dlgDemo = (JDialog) w;
        }
        assertNotNull(dlgDemo);
        assertTrue(dlgDemo.getContentPane() instanceof VeBarCode39);
        // Disposing on the event thread closes the demo before other tests open windows.
        SwingUtilities.invokeAndWait(dlgDemo::dispose);
    }
}
