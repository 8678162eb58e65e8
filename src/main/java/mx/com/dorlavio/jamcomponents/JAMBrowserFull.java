package mx.com.dorlavio.jamcomponents;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens a URL in the desktop's default browser, for the platforms JAMBrowser does not handle
 * itself.
 */
public class JAMBrowserFull {

    /**
     * Throws when the URL is malformed, the desktop has no browse action or the browser cannot be
     * started; JAMBrowser reports it.
     */
    public static void displayURL(String url) throws IOException, URISyntaxException {
        // Desktop.getDesktop() throws the unchecked UnsupportedOperationException where the
        // platform has no desktop support; it is not among the declared exceptions.
        Desktop.getDesktop().browse(new URI(url));
    }
}
