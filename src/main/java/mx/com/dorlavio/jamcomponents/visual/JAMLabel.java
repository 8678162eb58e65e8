package mx.com.dorlavio.jamcomponents.visual;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Title label whose constructor argument is a font style (1 bold, 2 italic); it can show a small
 * marker pointing at its input.
 */
public class JAMLabel extends JLabel
{

    /**
     * A small triangle in the label's foreground colour, drawn so no image resource is needed.
     */
    private static final Icon ICON_INPUT = new Icon()
    {
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            g.setColor(c.getForeground());
            // The points (x,y), (x+5,y+4) and (x,y+8) form a right-pointing triangle inside the 6
            // by 8 icon.
            g.fillPolygon(new int[] {x, x + 5, x}, new int[] {y, y + 4, y + 8}, 3);
        }
        public int getIconWidth()
        {
            return 6;
        }
        public int getIconHeight()
        {
            return 8;
        }
    };

    public JAMLabel(int argEstilo)
    {
        super();
        // An int argument selects deriveFont(int style); a float would change the size instead. 3
        // gives bold italic.
        this.setFont(this.getFont().deriveFont(argEstilo));
    }

    /**
     * 1 shows the input marker before the text, any other value removes it.
     */
    public void setIconInput(int argIcono)
    {
        this.setIcon(argIcono == 1 ? ICON_INPUT : null);
    }
}
