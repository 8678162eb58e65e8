package mx.com.dorlavio.jamcomponents.image;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;

/**
 * Pictures from the web server stand-in, from a file and from the classpath, and a spreadsheet
 * shown as its type icon that a double-click downloads and opens; an icon opens its link.
 */
class JAMImageVisorTest {

    @TempDir
    File dir;

    /**
     * The visor's viewport view is a JAMImage; every width check compares its getWidthReal with
     * the width of the source picture.
     */
    private static int ancho(JAMImageVisor argVisor) {
        return ((JAMImage) argVisor.getViewport().getView()).getWidthReal();
    }

    @Test
    void showsUrlFileClasspathAndDocumentIcon() throws Exception {
        JAMTestSupport.web(dir);
        File web = new File(JAMTestSupport.WEB_ROOT + "DorlaVio/Images/dbpictures/visor_url.png");
        web.getParentFile().mkdirs();
        // The pictures are 30 and 50 pixels wide, so each visor's width shows that it loaded its
        // own source.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", web);
        File local = new File(dir, "visor_local.png");
        ImageIO.write(new BufferedImage(50, 25, BufferedImage.TYPE_INT_RGB), "png", local);
        File hoja = new File(JAMTestSupport.WEB_ROOT + "DorlaVio/tempfiles/dbfiles/visor_hoja.xls");
        hoja.getParentFile().mkdirs();
        Files.writeString(hoja.toPath(), "uno\tdos");
        String recurso = "/mx/com/dorlavio/jamcomponents/jamimages/sin_imagen.jpg";

        JAMImageVisor url = new JAMImageVisor(JAMLibKernel.JAMURL_ROOT_PICTURE + "visor_url.png", false);
        JAMImageVisor archivo = new JAMImageVisor(local.getPath(), false);
        JAMImageVisor clase = new JAMImageVisor(recurso, false);
        JAMImageVisor documento = new JAMImageVisor();
        documento.JAMPathExcel("true");
        documento.setPath(JAMLibKernel.JAMURL_ROOT_FILES + "visor_hoja.xls", false);
        // Only this visor is given a path after construction and then started; the other three
        // have loaded from their constructors by the assertions below.
        documento.startview();
        assertEquals(30, ancho(url));
        assertEquals(50, ancho(archivo));
        assertEquals(ImageIO.read(getClass().getResource(recurso)).getWidth(), ancho(clase));
        // A spreadsheet is shown as the xls icon from the printer images, so its width must equal
        // that icon's width.
        assertEquals(ImageIO.read(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/printer/xls.png")).getWidth(),
            ancho(documento));

        JFrame frm = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            frm.setLayout(new GridLayout(2, 2));
            frm.add(url);
            frm.add(archivo);
            frm.add(clase);
            frm.add(documento);
            frm.setSize(400, 300);
            frm.setVisible(true);
        });
        JAMImage icono = (JAMImage) documento.getViewport().getView();
        // A MOUSE_CLICKED event with click count 2 at (5,5) acts as a double-click. dispatchEvent
        // runs the listeners at once on the EDT, so the download is checked only after they
        // finish.
        SwingUtilities.invokeAndWait(() -> icono.dispatchEvent(
            new MouseEvent(icono, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
        // The spreadsheet lands in the folder given to web as b.xls, with the server file's
        // content.
        assertEquals("uno\tdos", Files.readString(new File(dir, "b.xls").toPath()));
        frm.dispose();
    }

    @Test
    void iconDoubleClickOpensItsLink() throws Exception {
        // The handler runs on a server thread, so the requested path is passed back through an
        // AtomicReference.
        AtomicReference<String> pedido = new AtomicReference<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            pedido.set(ex.getRequestURI().getPath());
            // A length of -1 answers 200 with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        JFrame frm = new JFrame();
        try {
            JAMImage icono = new JAMImage("/mx/com/dorlavio/jamcomponents/jamimages/printer/html.png",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/catalogo/index.html");
            icono.startView();
            SwingUtilities.invokeAndWait(() -> {
                frm.add(icono);
                frm.setSize(200, 200);
                frm.setVisible(true);
                icono.dispatchEvent(new MouseEvent(icono, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
            });
            // This is checked straight after invokeAndWait returns, so the request must have
            // reached the server during the click's handling.
            assertEquals("/catalogo/index.html", pedido.get());
        } finally {
            // Disposing the frame and stopping the server in finally frees the window and the port
            // even when the assertion fails.
            frm.dispose();
            server.stop(0);
        }
    }
}
