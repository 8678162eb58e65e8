/*
 * Each test fills a JAMTicket with header or subtitle lines, item rows and totals, prints it, and
 * then polls the PDF folder in the home directory for a file written after printing began. It
 * extracts the text of that file with pdftotext and matches it against regular expressions. The
 * first test polls inline because it also needs the PDF file itself: it renders the page with
 * pdftoppm and decodes the barcode, built from the ticket id, with ZXing. The other two tests use
 * imprime. Jobs in the shared folder are told apart by modification time and by a marker string
 * expected in the text.
 */
package mx.com.dorlavio.jamcomponents;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Prints a graphic ticket to the default printer, which .ci/run makes the cups-pdf printer, and reads
 * the PDF it writes into ~/PDF: text with pdftotext, the barcode from a pdftoppm picture with ZXing.
 */
class JAMTicketTest {

    /**
     * Runs a command with standard error merged into standard output and returns everything it
     * printed as text. The output is read to the end before waitFor, so a process that fills its
     * pipe cannot stall. The exit code is not checked, so a failing command yields its error text
     * instead of throwing.
     */
    private static String ejecuta(String... arrComando) throws Exception
    {
        Process objProceso = new ProcessBuilder(arrComando).redirectErrorStream(true).start();
        // The bytes are decoded with the platform default charset.
        String strSalida = new String(objProceso.getInputStream().readAllBytes());
        objProceso.waitFor();
        return strSalida;
    }

    /** Prints the ticket and answers the text of the PDF, since lngInicio, that holds cMarca. */
    private static String imprime(JAMTicket objTicket, String cMarca) throws Exception
    {
        // The time is taken before printing, so that only PDFs modified at or after it are read
        // and earlier jobs left in the folder cannot match.
        long lngInicio = System.currentTimeMillis();
        objTicket.toPrinter();
        String strTexto = "";
        // Polls once a second for at most 60 tries and stops as soon as some PDF's text contains
        // the marker. If nothing matches, the last text read, or an empty string, is returned, and
        // the caller's assertion fails with it as its message.
        for (int i = 0; i < 60 && !strTexto.contains(cMarca); i++)
        {
            Thread.sleep(1000);
            // listFiles returns null while the folder does not exist, which is why the inner loop
            // checks arrPdf for null.
            File[] arrPdf = new File(System.getProperty("user.home"), "PDF").listFiles(f -> f.lastModified() >= lngInicio);
            for (int j = 0; arrPdf != null && j < arrPdf.length && !strTexto.contains(cMarca); j++)
                strTexto = ejecuta("pdftotext", "-layout", arrPdf[j].getPath(), "-");
        }
        return strTexto;
    }

    @Test
    void printsHeaderItemsTotalsAndBarcode() throws Exception
    {
        long lngInicio = System.currentTimeMillis();
        File objLogo = File.createTempFile("logo", ".png");
        // A 40×10 all-black RGB image is written, so that setLogo gets a readable PNG; its content
        // is not checked.
        ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", objLogo);
        JAMTicket objTicket = new JAMTicket();
        JAMTicket.items objItem = objTicket.getItems();
        objItem.strCodigo = "002345";
        objItem.strCantidad = "3";
        objItem.strPrecioUni = "10.50";
        objItem.strPrecioSub = "31.50";
        objItem.strDescripcion = "Tornillo";
        objTicket.setTypeModeOut(true);
        objTicket.setLogo(objLogo.getPath(), 0.5);
        objTicket.setId("12345");
        objTicket.setCabecera(new String[]{"TIENDA EJEMPLO", "Plaza Ejemplo"});
        objTicket.setDetalles(new JAMTicket.items[]{objItem});
        objTicket.setTotales(new String[][]{{"TOTAL :", "31.50"}});
        objTicket.toPrinter();

        // cups-pdf writes the job into ~/PDF a few seconds later.
        File objPdf = null;
        String strTexto = "";
        // This is the same polling as imprime, kept inline so that objPdf remains the last file
        // read, which is the one holding TOTAL when the loop stops on a match.
        for (int i = 0; i < 60 && !strTexto.contains("TOTAL"); i++)
        {
            Thread.sleep(1000);
            File[] arrPdf = new File(System.getProperty("user.home"), "PDF").listFiles(f -> f.lastModified() >= lngInicio);
            for (int j = 0; arrPdf != null && j < arrPdf.length && !strTexto.contains("TOTAL"); j++)
            {
                objPdf = arrPdf[j];
                strTexto = ejecuta("pdftotext", "-layout", objPdf.getPath(), "-");
            }
        }
        // (?s) lets .* span line breaks; only whitespace may come before the two header lines, and
        // they must appear in this order.
        assertTrue(strTexto.matches("(?s)\\s*TIENDA EJEMPLO\\s+Plaza Ejemplo\\s.*"), strTexto);
        // Whitespace is allowed between each letter of the description, so the match still holds
        // if layout extraction spaces the letters apart.
        assertTrue(strTexto.matches("(?s).*002345\\s+3\\s+10\\.50\\s+31\\.50\\s+To\\s*r\\s*n\\s*i\\s*l\\s*l\\s*o\\s.*"), strTexto);
        assertTrue(strTexto.matches("(?s).*TOTAL :\\s+31\\.50\\s.*"), strTexto);

        // With -singlefile, pdftoppm writes to the given prefix plus .png, so passing the PDF path
        // as the prefix yields this file.
        File objImagen = new File(objPdf.getPath() + ".png");
        // Renders the page at 150 dpi, cropped to its top 1200 pixels.
        ejecuta("pdftoppm", "-png", "-singlefile", "-r", "150", "-H", "1200", objPdf.getPath(), objPdf.getPath());
        BufferedImage objPagina = ImageIO.read(objImagen);
        objImagen.delete();
        int intAncho = objPagina.getWidth(), intAlto = objPagina.getHeight();
        // getRGB packs the whole page row by row into ARGB ints with a stride of intAncho, which
        // is the layout RGBLuminanceSource takes.
        RGBLuminanceSource objFuente = new RGBLuminanceSource(intAncho, intAlto, objPagina.getRGB(0, 0, intAncho, intAlto, null, 0, intAncho));
        // MultiFormatReader tries each format it supports, and TRY_HARDER makes it search the
        // mostly-text page more thoroughly. decode throws if no barcode is found, which fails the
        // test.
        String strCodigo = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(objFuente)),
            Map.of(DecodeHintType.TRY_HARDER, true)).getText();
        // Code 39 of ".T" + the id, then its mod 43 check character (a space).
        assertEquals(".T12345 ", strCodigo);
    }

    /**
     * Items with unset code, unit price or description, and a description made only of spaces,
     * must still print their other fields in row order.
     */
    @Test
    void printsItemsWithEmptyFieldsAndDescription() throws Exception
    {
        JAMTicket objTicket = new JAMTicket();
        JAMTicket.items objServicio = objTicket.getItems();
        objServicio.strCantidad = "1";
        objServicio.strPrecioSub = "25.00";
        JAMTicket.items objPieza = objTicket.getItems();
        objPieza.strCodigo = "008888";
        objPieza.strCantidad = "2";
        objPieza.strPrecioUni = "5.00";
        objPieza.strPrecioSub = "10.00";
        // The description is three spaces, so no visible description text is expected from this
        // item.
        objPieza.strDescripcion = "   ";
        objTicket.setCabecera(new String[]{"TIENDA SERVICIOS"});
        objTicket.setDetalles(new JAMTicket.items[]{objServicio, objPieza});
        objTicket.setTotales(new String[][]{{"TOTAL :", "35.00"}});

        // The header line serves as the marker, since it is the only text unique to this ticket.
        String strTexto = imprime(objTicket, "TIENDA SERVICIOS");
        // Only whitespace may stand between the service's 25.00 and the part's 008888, so neither
        // the unset fields nor the blank description may print anything there.
        assertTrue(strTexto.matches("(?s).*\\s1\\s+25\\.00\\s+008888\\s+2\\s+5\\.00\\s+10\\.00\\s.*TOTAL :\\s+35\\.00\\s.*"), strTexto);
    }

    /**
     * With no header and no logo set, the subtitle must be the first text on the page.
     */
    @Test
    void printsGraphicTicketWithoutHeaderOrLogo() throws Exception
    {
        JAMTicket objTicket = new JAMTicket();
        JAMTicket.items objItem = objTicket.getItems();
        objItem.strCodigo = "002345";
        objItem.strCantidad = "3";
        objItem.strPrecioUni = "10.50";
        objItem.strPrecioSub = "31.50";
        objItem.strDescripcion = "Tornillo";
        objTicket.setTypeModeOut(true);
        objTicket.setId("777");
        objTicket.setSubTitulos(new String[]{"Caja SIN CABECERA"});
        objTicket.setDetalles(new JAMTicket.items[]{objItem});
        objTicket.setTotales(new String[][]{{"TOTAL :", "31.50"}});

        // "SIN CABECERA" is the marker, which tells this job apart from the other tests' tickets.
        String strTexto = imprime(objTicket, "SIN CABECERA");
        assertTrue(strTexto.matches("(?s)\\s*Caja SIN CABECERA\\s.*002345\\s+3\\s+10\\.50\\s+31\\.50\\s.*TOTAL :\\s+31\\.50\\s.*"), strTexto);
    }
}
