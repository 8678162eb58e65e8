package mx.com.dorlavio.jamcomponents.files;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for one extension (without the dot); folders stay listed so the user can move
 * through them.
 */
public class JAMExtensionFileFilter extends FileFilter {

    private String strExtension = null ;
    private String strDescripcion = null ;

    /**
     * argExtension must not be null, because accept calls it for every file that is not a folder.
     */
    public JAMExtensionFileFilter(String argExtension, String argDescripcion) {
        this.strExtension = argExtension ;
        this.strDescripcion = argDescripcion ;
    }

    public boolean accept(File f) {
        // equalsIgnoreCase lets the extension be given in any case.
        return f.isDirectory() || strExtension.equalsIgnoreCase(Utils.getExtension(f));
    }

    public String getDescription() {
        return strDescripcion ;
    }
}
