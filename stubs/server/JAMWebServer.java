import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the project's own web server (JAMLibKernel.JAMURL_*), not the real one: it serves
 * <root>/DorlaVio/... as static files and answers the three servlets the library calls
 * (JAMLoadFileServlet, JAMServeletCopiaArchivos, JAMServletPrint) the way the library parses
 * them. No report renderer: JAMServletPrint writes a plain text file naming the report and its
 * parameters. Binds 127.0.0.1 only.
 *
 * Run: java stubs/server/JAMWebServer.java <root-dir> <port>
 */
public class JAMWebServer {

    private static final String CRLF = "\r\n";

    private static Path web;

    public static void main(String[] args) throws IOException {
        web = Paths.get(args[0]).toAbsolutePath().normalize().resolve("DorlaVio");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/DorlaVio/", JAMWebServer::serveStatic);
        server.createContext("/DorlaVio/servlet/JAMLoadFileServlet", JAMWebServer::loadFile);
        server.createContext("/DorlaVio/servlet/JAMServeletCopiaArchivos", JAMWebServer::copyFile);
        server.createContext("/DorlaVio/servlet/JAMServletPrint", JAMWebServer::print);
        server.start();
        System.out.println("JAMWebServer serving " + web + " on http://127.0.0.1:" + args[1] + "/DorlaVio/");
    }

    /** Resolves a relative path under a folder, refusing any path that leaves it. */
    private static Path under(Path dir, String rel) throws IOException {
        Path p = dir.resolve(rel).normalize();
        if (!p.startsWith(dir)) {
            throw new IOException("path outside " + dir.getFileName() + ": " + rel);
        }
        return p;
    }

    /** The folder the library's viewers read a stored file from, by its extension (JAMImageExplorer.getPath). */
    private static Path folderFor(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
        if (ext.equals("DOC") || ext.equals("XLS") || ext.equals("PDF")) {
            return web.resolve("tempfiles/dbfiles");
        }
        if (ext.equals("XML")) {
            return web.resolve("tempfiles/dbxml");
        }
        return web.resolve("Images/dbpictures");
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void replyText(HttpExchange ex, String text) throws IOException {
        reply(ex, 200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void serveStatic(HttpExchange ex) throws IOException {
        try {
            Path file = under(web, ex.getRequestURI().getPath().substring("/DorlaVio/".length()));
            if (!ex.getRequestMethod().equals("GET") || !Files.isRegularFile(file)) {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            reply(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        }
        catch (IOException e) {
            reply(ex, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Stores every file part of the multipart POST of files/JAMLoadFile under its file name. */
    private static void loadFile(HttpExchange ex) throws IOException {
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.contains("boundary=")) {
                throw new IOException("not a multipart request");
            }
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            // Parts start after each delimiter line; the first delimiter has no leading CRLF.
            int pos = indexOf(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
            pos = pos < 0 ? -1 : pos + delim.length - 2;
            int stored = 0;
            while (pos >= 0 && pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                int next = indexOf(body, delim, headEnd + 4);
                if (headEnd < 0 || next < 0) {
                    throw new IOException("malformed multipart body");
                }
                String headers = new String(body, pos, headEnd - pos, StandardCharsets.ISO_8859_1);
                int fn = headers.indexOf("filename=\"");
                if (fn >= 0) {
                    String name = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                    // The client sends File.getName(), which may still hold a Windows path.
                    name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                    Path target = under(folderFor(name), name);
                    Files.createDirectories(target.getParent());
                    Files.write(target, Arrays.copyOfRange(body, headEnd + 4, next));
                    stored++;
                }
                pos = next + delim.length;
            }
            if (stored == 0) {
                throw new IOException("no file part received");
            }
            replyText(ex, "retorno@True" + CRLF + "error@null");
        }
        catch (IOException e) {
            replyText(ex, "retorno@False" + CRLF + "error@" + e.getMessage());
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Reads a Java-serialized String[] or String[][] body, refusing any other class. */
    private static Object readStrings(InputStream in) throws IOException {
        try (ObjectInputStream ois = new ObjectInputStream(in)) {
            ois.setObjectInputFilter(info -> info.serialClass() == null || info.serialClass() == String.class
                    || info.serialClass() == String[].class || info.serialClass() == String[][].class
                    ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED);
            return ois.readObject();
        }
        catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    /** Copies a stored file to tempfiles/dbfiles/<target> (files/JAMCopiaDelServidor). */
    private static void copyFile(HttpExchange ex) throws IOException {
        try {
            String[] req = (String[]) readStrings(ex.getRequestBody());
            String name = req[0].substring(Math.max(req[0].lastIndexOf('/'), req[0].lastIndexOf('\\')) + 1);
            Path source = null;
            for (String dir : new String[] {"Images/dbpictures", "tempfiles/dbxml", "tempfiles/dbfiles"}) {
                Path p = web.resolve(dir).resolve(name);
                if (!name.isEmpty() && Files.isRegularFile(p)) {
                    source = p;
                    break;
                }
            }
            if (source == null) {
                replyText(ex, "error@source not found: " + req[0]);
                return;
            }
            Path target = under(web.resolve("tempfiles/dbfiles"), req[1]);
            Files.createDirectories(target.getParent());
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
            replyText(ex, "error@null");
        }
        catch (IOException | RuntimeException e) {
            replyText(ex, "error@" + e);
        }
    }

    /**
     * Stands in for the report renderer (printer/JAMPrinterOut): writes Reportes/default/<report>_<time>.txt
     * with one name=value line per parameter. GET (query string) answers with that text; POST
     * (serialized String[][]) answers the lines error@... and retorno@<file name>.
     */
    private static void print(HttpExchange ex) throws IOException {
        try {
            String[][] params;
            if (ex.getRequestMethod().equals("POST")) {
                params = (String[][]) readStrings(ex.getRequestBody());
            }
            else {
                // Split before decoding, as a servlet does, so an encoded & or = stays in its value.
                String query = ex.getRequestURI().getRawQuery();
                String[] pairs = query == null ? new String[0] : query.split("&");
                params = new String[pairs.length][];
                for (int i = 0; i < pairs.length; i++) {
                    params[i] = pairs[i].split("=", 2);
                    for (int j = 0; j < params[i].length; j++) {
                        params[i][j] = java.net.URLDecoder.decode(params[i][j], "UTF-8");
                    }
                }
            }
            StringBuilder text = new StringBuilder();
            String report = "report";
            for (String[] p : params) {
                text.append(p[0]).append('=').append(p.length > 1 ? p[1] : "").append(CRLF);
                if (p[0].equals("masterreport") && p.length > 1 && p[1] != null) {
                    report = p[1].replaceAll("\\.jasper$", "").replaceAll("[^A-Za-z0-9_.-]", "_");
                }
            }
            String file = report + "_" + System.currentTimeMillis() + ".txt";
            Path dir = web.resolve("Reportes/default");
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(file), text);
            if (ex.getRequestMethod().equals("POST")) {
                replyText(ex, "error@null" + CRLF + "retorno@" + file);
            }
            else {
                replyText(ex, text.toString());
            }
        }
        catch (IOException | RuntimeException e) {
            replyText(ex, "error@" + e + CRLF + "retorno@");
        }
    }
}
