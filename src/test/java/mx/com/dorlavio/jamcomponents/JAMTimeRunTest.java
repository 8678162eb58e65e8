/*
 * Clears the Outlook handle in JAMLibKernel, puts a moyocore.dll in the served web root, and
 * builds a JAMTimeRun. It then checks that the library was copied into the temporary folder given
 * to web and that a handle is set.
 */
package mx.com.dorlavio.jamcomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Outlook library is fetched from the web server stand-in when absent and opened from there.
 */
class JAMTimeRunTest {

    @TempDir
    File dir;

    @Test
    void fetchesLibraryAndOpensOutlook() throws Exception {
        JAMTestSupport.web(dir);
        JAMTestSupport.closeDialogs();
        File dll = new File(JAMTestSupport.WEB_ROOT + "DorlaVio/moyocore.dll");
        dll.getParentFile().mkdirs();
        Files.writeString(dll.toPath(), "moyocore");
        // Clearing the handle first lets the non-null check below show that construction set it.
        JAMLibKernel.JAMSetOutLook(null);

        // Only the constructor runs; nothing else is called on the anonymous instance.
        new JAMTimeRun() { };

        assertEquals("moyocore", Files.readString(new File(dir, "moyocore.dll").toPath()));
        assertNotNull(JAMLibKernel.JAMGetOutLook());
    }
}
