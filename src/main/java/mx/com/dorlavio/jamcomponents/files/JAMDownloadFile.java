package mx.com.dorlavio.jamcomponents.files;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a file from a URL to a local path, returning once it is written.
 */
public class JAMDownloadFile {

    /**
     * Replaces any file at argLocal and creates its missing folders. A failure is only printed:
     * the caller finds the file missing or unchanged.
     */
    public void download(String argUrl, String argLocal) {
        File destino = new File(argLocal);
        // The URL is opened before any folder is made, so a bad URL leaves the disk untouched. The
        // stream is closed either way.
        try (InputStream entrada = new URL(argUrl).openStream()) {
            if (destino.getParentFile() != null)
                destino.getParentFile().mkdirs();
            // A copy that fails partway may leave a partial file behind.
            Files.copy(entrada, destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            System.out.println("JAMDownloadFile " + argUrl + " : " + e);
        }
    }
}
