/*
 * Accepts folders and files whose extension, lower-cased by Utils.getExtension, is in the list; a
 * name with no dot gives null, which the list never contains.
 */
package mx.com.dorlavio.jamcomponents.files;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for the image formats ImageFileView knows; folders stay listed.
 */
public class ImageFilter extends FileFilter {

    private static final List<String> EXTENSIONES = Arrays.asList("jpeg", "jpg", "gif", "tiff", "tif", "png");

    public boolean accept(File f) {
        return f.isDirectory() || EXTENSIONES.contains(Utils.getExtension(f));
    }

    public String getDescription() {
        return "Imagenes (jpg, gif, tif, png)";
    }
}
