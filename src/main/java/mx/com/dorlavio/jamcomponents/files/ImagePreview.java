/*
 * Thumbnail accessory for a file chooser: it listens to the chooser's property changes, rebuilds
 * the thumbnail on each change of selection and paints it centred.
 */
package mx.com.dorlavio.jamcomponents.files;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Chooser accessory that shows a thumbnail of the selected file when it is an image.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

    private static final int ANCHO = 90 ;

    private ImageIcon thumbnail = null ;

    public ImagePreview(JFileChooser argChooser) {
        // A width of 100 leaves 5 pixels on each side of a 90 pixel thumbnail.
        setPreferredSize(new Dimension(ANCHO + 10, 50));
        argChooser.addPropertyChangeListener(this);
    }

    /**
     * A new selection replaces the thumbnail; files that are not images, and no selection, clear it.
     */
    public void propertyChange(PropertyChangeEvent e) {
        if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName()))
            return;
        thumbnail = null ;
        File archivo = (File) e.getNewValue();
        if (archivo != null) {
            ImageIcon icono = new ImageIcon(archivo.getPath());
            // Wider images are scaled to 90 pixels, and height -1 keeps their proportion, so
            // 180x120 becomes 90x60; a width of 0 or less, as for files that do not load as
            // images, leaves no thumbnail.
            if (icono.getIconWidth() > ANCHO)
                thumbnail = new ImageIcon(icono.getImage().getScaledInstance(ANCHO, -1, Image.SCALE_DEFAULT));
            else if (icono.getIconWidth() > 0)
                thumbnail = icono ;
        }
        repaint();
    }

    protected void paintComponent(Graphics g) {
        if (thumbnail != null) {
            // Centred, but never closer than 5 pixels to the left edge.
            int x = Math.max(5, getWidth() / 2 - thumbnail.getIconWidth() / 2);
            int y = Math.max(0, getHeight() / 2 - thumbnail.getIconHeight() / 2);
            thumbnail.paintIcon(this, g, x, y);
        }
    }
}
