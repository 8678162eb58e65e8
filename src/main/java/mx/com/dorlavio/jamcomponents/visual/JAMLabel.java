package mx.com.dorlavio.jamcomponents.visual;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

import mx.com.dorlavio.jamcomponents.events.JAMLabelPressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMLabelPressedListener;

/**
 * Title label whose constructor argument is a font style (1 bold, 2 italic); it can show a small
 * marker pointing at its input and tells its listeners when it is clicked.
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

    private Vector listeners = new Vector();

    public JAMLabel(int argEstilo)
    {
        super();
        this.setFont(this.getFont().deriveFont(argEstilo));
        this.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                notifyJAMLabelEvents(getText(), null);
            }
        });
    }

    /**
     * 1 shows the input marker before the text, any other value removes it.
     */
    public void setIconInput(int argIcono)
    {
        this.setIcon(argIcono == 1 ? ICON_INPUT : null);
    }

    protected void notifyJAMLabelEvents(String argCadena, Hashtable argParameters)
    {
        JAMLabelPressedEvent e = new JAMLabelPressedEvent(this);
        Vector l;
        synchronized(this)
        {
            l = (Vector) listeners.clone();
        }
        for (int i = 0; i < l.size(); i++)
        {
            e.setCadena(argCadena);
            e.setParameters(argParameters);
            ((JAMLabelPressedListener) l.elementAt(i)).eventJAMLabel(e);
        }
    }

    public synchronized void addJAMLabelListener(JAMLabelPressedListener mcl)
    {
        listeners.addElement(mcl);
    }

    public synchronized void removeJAMLabelListener(JAMLabelPressedListener mcl)
    {
        listeners.removeElement(mcl);
    }
}
