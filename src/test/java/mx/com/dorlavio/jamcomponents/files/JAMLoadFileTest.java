package mx.com.dorlavio.jamcomponents.files;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mx.com.dorlavio.jamcomponents.JAMTestSupport;

/**
 * Uploads a document and a JPG with its reduced copy to the web server stand-in, a JPG under its
 * own name with its reduced copy, and a file named .jpg that is no picture as it is.
 */
class JAMLoadFileTest {

    @TempDir
    File dir;

    @Test
    void uploadsDocumentAndPictureWithReducedCopy() throws Exception {
        JAMTestSupport.web(dir);
        String nombre = "LOADFILE_" + System.nanoTime();
        File doc = new File(dir, "nota.pdf");
        Files.writeString(doc.toPath(), "%PDF nota");
        JAMLoadFile carga = new JAMLoadFile(doc.getPath());
        carga.JAMSetNewName(nombre);
        // The server's message is the assertion message, so a failed upload shows why it failed.
        assertTrue(carga.JAMStar(), carga.JAMGetMsgServer());
        // The PDF is stored byte for byte under the new name with the upper-case PDF extension.
        assertArrayEquals(Files.readAllBytes(doc.toPath()),
            Files.readAllBytes(new File(JAMTestSupport.WEB_ROOT + "DorlaVio/tempfiles/dbfiles/" + nombre + ".PDF").toPath()));

        File jpg = new File(dir, "foto.jpg");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        carga = new JAMLoadFile(jpg.getPath());
        carga.JAMSetNewName(nombre);
        // With 50, the reduced copy comes out at half width: the 40-pixel picture gives a 20-pixel
        // copy below.
        carga.setPreview(50);
        assertTrue(carga.JAMStar(), carga.JAMGetMsgServer());
        String fotos = JAMTestSupport.WEB_ROOT + "DorlaVio/Images/dbpictures/" + nombre;
        // The full-size picture keeps its 40-pixel width.
        assertEquals(40, ImageIO.read(new File(fotos + ".JPG")).getWidth());
        assertEquals(20, ImageIO.read(new File(fotos + "W.JPG")).getWidth());
    }

    @Test
    void pictureUnderItsOwnNameIsSentWithItsReducedCopy() throws Exception {
        JAMTestSupport.web(dir);
        String nombre = "LOADFILE_" + System.nanoTime();
        // The local file already carries the unique name, so no new name is set.
        File jpg = new File(dir, nombre + ".jpg");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        byte[] original = Files.readAllBytes(jpg.toPath());
        JAMLoadFile carga = new JAMLoadFile(jpg.getPath());
        carga.setPreview(50);
        assertTrue(carga.JAMStar(), carga.JAMGetMsgServer());
        String fotos = JAMTestSupport.WEB_ROOT + "DorlaVio/Images/dbpictures/" + nombre;
        // Without a new name, the lower-case extension is kept, and the stored picture is
        // identical to the original bytes.
        assertArrayEquals(original, Files.readAllBytes(new File(fotos + ".jpg").toPath()));
        assertEquals(20, ImageIO.read(new File(fotos + "W.JPG")).getWidth());
        // Making the reduced copy leaves the local file unchanged.
        assertArrayEquals(original, Files.readAllBytes(jpg.toPath()));
    }

    @Test
    void fileNamedJpgThatIsNoPictureIsSentAsItIs() throws Exception {
        JAMTestSupport.web(dir);
        String nombre = "LOADFILE_" + System.nanoTime();
        File jpg = new File(dir, "lista.jpg");
        // Plain text under a .jpg name must still upload, and the server keeps it as the same
        // text.
        Files.writeString(jpg.toPath(), "lista de precios");
        JAMLoadFile carga = new JAMLoadFile(jpg.getPath());
        carga.JAMSetNewName(nombre);
        assertTrue(carga.JAMStar(), carga.JAMGetMsgServer());
        assertEquals("lista de precios",
            Files.readString(new File(JAMTestSupport.WEB_ROOT + "DorlaVio/Images/dbpictures/" + nombre + ".JPG").toPath()));
    }
}
