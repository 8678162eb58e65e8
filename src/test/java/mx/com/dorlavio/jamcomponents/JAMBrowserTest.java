package mx.com.dorlavio.jamcomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Opens a link with the browser program of Linux; the run puts the stand-in stubs/browser/firefox
 * first on PATH (.ci/run), and it fetches the link from a local server.
 */
class JAMBrowserTest {

    @Test
    void linuxBrowserFetchesTheUrl() throws Exception {
        AtomicReference<String> pedido = new AtomicReference<String>();
        // Port 0 lets the system pick a free port, read back below through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // getPath and getQuery give decoded text, so the space matches however it was escaped
            // on the way.
            pedido.set(ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getQuery());
            // -1 sends no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            JAMBrowser.displayURL("http://127.0.0.1:" + server.getAddress().getPort() + "/ayuda/Form.html?tema=alta de datos");
            // If no request arrived, pedido is still null and the assertion fails.
            assertEquals("/ayuda/Form.html?tema=alta de datos", pedido.get());
        } finally {
            server.stop(0);
        }
    }
}
