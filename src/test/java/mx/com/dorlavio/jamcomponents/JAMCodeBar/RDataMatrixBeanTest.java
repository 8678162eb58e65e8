/*
 * Paints an RDataMatrixBean with a fixed 16 x 48 format into an image, checks one corner pixel,
 * and decodes the whole picture with ZXing's Data Matrix reader.
 */
package mx.com.dorlavio.jamcomponents.JAMCodeBar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;

class RDataMatrixBeanTest {

    @Test
    void paintsItsCodeInThePreferredRectangle() throws Exception {
        RDataMatrixBean bean = new RDataMatrixBean();
        bean.setCode("Ticket 0034590");
        bean.setpreferredFormat("c16x48");
        // 48 x 16 modules of 4 pixels inside the 10-pixel margin; the bottom-right module is dark.
        BufferedImage img = new BufferedImage(212, 84, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        bean.paint(g);
        g.dispose();
        // The image is 10 + 48 × 4 + 10 = 212 by 10 + 16 × 4 + 10 = 84, and the last module covers
        // x 198–201 and y 70–73. With alpha masked off, 0 is black.
        assertEquals(0, img.getRGB(201, 73) & 0xffffff);
        int[] pixels = img.getRGB(0, 0, 212, 84, null, 0, 212);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(212, 84, pixels)));
        assertEquals("Ticket 0034590", new DataMatrixReader().decode(bitmap).getText());
    }
}
