/*
 * Serves a JDK HttpServer on a free loopback port and downloads three paths with one
 * JAMDownloadFile to the same destination. After each download it checks the file: created along
 * with its missing folders, overwritten, and left unchanged when the server answers 404.
 */
package mx.com.dorlavio.jamcomponents.files;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * Downloads from a local web server that answers each path with its own name, and 404 for /falta.
 */
class JAMDownloadFileTest {

    @TempDir
    File dir;

    @Test
    void downloadCreatesFoldersOverwritesAndSurvivesErrors() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The body is the request path, so the file's content shows which download wrote it.
            byte[] cuerpo = ex.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/falta") ? 404 : 200, cuerpo.length);
            ex.getResponseBody().write(cuerpo);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            // These folders do not exist in the fresh temporary folder, so the first download must
            // create them.
            File destino = new File(dir, "JAMResource/-DEFAULT-/b.xls");
            JAMDownloadFile descarga = new JAMDownloadFile();

            descarga.download(url + "/uno.xls", destino.getPath());
            assertEquals("/uno.xls", Files.readString(destino.toPath()));

            descarga.download(url + "/dos.xls", destino.getPath());
            assertEquals("/dos.xls", Files.readString(destino.toPath()));

            // A 404 must neither throw nor replace the earlier download.
            descarga.download(url + "/falta", destino.getPath());
            assertEquals("/dos.xls", Files.readString(destino.toPath()));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }
}
