/*
 * Writes a picture with a unique name under the served web root and runs the JAMCopiaDelServidor
 * constructor on that name. It then finds the copy both in the server's tempfiles folder and in
 * the local temporary folder.
 */
package mx.com.dorlavio.jamcomponents.files;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import mx.com.dorlavio.jamcomponents.JAMTestSupport;

/**
 * A stored picture copied on the web server stand-in, then fetched to the local folder.
 */
class JAMCopiaDelServidorTest {

    @TempDir
    File dir;

    @Test
    void copiesOnServerAndDownloads() throws Exception {
        JAMTestSupport.web(dir);
        // The nanoTime suffix gives each run its own file name in the shared WEB_ROOT.
        String nombre = "COPIA_" + System.nanoTime();
        File origen = new File(JAMTestSupport.WEB_ROOT + "DorlaVio/Images/dbpictures/" + nombre + ".JPG");
        origen.getParentFile().mkdirs();
        // The content is the name itself, so the reads below show the copies came from this file.
        Files.writeString(origen.toPath(), nombre);

        new JAMCopiaDelServidor(nombre + ".JPG", nombre + "_copia.jpg");

        assertEquals(nombre, Files.readString(new File(JAMTestSupport.WEB_ROOT + "DorlaVio/tempfiles/dbfiles/" + nombre + "_copia.jpg").toPath()));
        assertEquals(nombre, Files.readString(new File(dir, nombre + "_copia.jpg").toPath()));
    }
}
