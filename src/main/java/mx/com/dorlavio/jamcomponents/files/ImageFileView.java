package mx.com.dorlavio.jamcomponents.files;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**
 * Proporciona un objeto para los archivos
 * 
 *
 */
class ImageFileView extends FileView {
  
    //Objetos para los iconos que vienen por pantalla
    ImageIcon jpgIcon = Utils.createImageIcon("/mx/com/dorlavio/jamcomponents/jamimages/archivos/jpgIcon.gif");
    /**
     * Each icon is loaded once per view instance when the view is built; a path that fails to load
     * leaves its field with whatever Utils.createImageIcon returns for a missing resource.
     */
    ImageIcon gifIcon = Utils.createImageIcon("/mx/com/dorlavio/jamcomponents/jamimages/archivos/gifIcon.gif");
    ImageIcon tiffIcon = Utils.createImageIcon("/mx/com/dorlavio/jamcomponents/jamimages/archivos/tiffIcon.gif");
    ImageIcon pngIcon = Utils.createImageIcon("/mx/com/dorlavio/jamcomponents/jamimages/archivos/pngIcon.png");

    
    /**
     * Obtiene el nombre del archivo
     * No implementado.
     */
    public String getName(File f) {
        // Returning null makes JFileChooser fall back to the look-and-feel view for the name, as
        // the next two overrides do for description and traversal.
        return null; //let the L&F FileView figure this out
    }
 
    public String getDescription(File f) {
        return null; //let the L&F FileView figure this out
    }
 
    public Boolean isTraversable(File f) {
        return null; //let the L&F FileView figure this out
    }
 
    /*
     * Obtiene el tipo de la descripción de archivo basándose
     * en las extensiones de imagenes existentes
     */
    public String getTypeDescription(File f) {
        // Extensions are compared exactly, so the result depends on the case Utils.getExtension
        // returns; an unlisted or missing extension yields null and the look-and-feel text is
        // used.
        String extension = Utils.getExtension(f);
        String type = null;
 
        if (extension != null) {
            if (extension.equals("jpeg") ||
                extension.equals("jpg")) {
                type = "JPEG Image";
            } else if (extension.equals("gif")) {
                type = "GIF Image";
            } else if (extension.equals("tiff") ||
                       extension.equals("tif")) {
                type = "TIFF Image";
            } else if (extension.equals("png")) {
                type = "PNG Image";
            } 
        }
        return type;
    }
 
    /**
     * Obtiene un ícono para este tipo de archivo.
     */
    public Icon getIcon(File f) {
        // Uses the same extension list as getTypeDescription; keep both in step when adding a
        // format, or a file gets a description without an icon or the reverse.
        String extension = Utils.getExtension(f);
        Icon icon = null;
 
        if (extension != null) {
            if (extension.equals("jpeg") ||
                extension.equals("jpg")) {
                icon = jpgIcon;
            } else if (extension.equals("gif")  ) {
                icon = gifIcon;
            } else if (extension.equals("tiff") || 
                       extension.equals("tif")) {
                icon = tiffIcon;
            } else if (extension.equals("png")) {
                icon = pngIcon;
            } 
        }
        return icon;
    }
}
