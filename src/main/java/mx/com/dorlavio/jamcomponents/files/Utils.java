package mx.com.dorlavio.jamcomponents.files;

import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Helpers of the file chooser: file extensions and icons loaded from the classpath.
 */
public class Utils {

    /**
     * Lower-case text after the last dot of the file name, or null when the name has no dot.
     */
    public static String getExtension(File f) {
        String nombre = f.getName();
        int punto = nombre.lastIndexOf('.');
        // Examples: "Foto.JPG" gives "jpg", and "a.tar.gz" gives "gz".
        return punto == -1 ? null : nombre.substring(punto + 1).toLowerCase();
    }

    /**
     * Null, with a message, when the resource is missing, so the file shows no icon.
     */
    public static ImageIcon createImageIcon(String path) {
        // A path without a leading '/' is resolved against this class's package.
        URL imgURL = Utils.class.getResource(path);
        if (imgURL == null) {
            System.err.println("Utils : no se encontro " + path);
            return null;
        }
        return new ImageIcon(imgURL);
    }
}
