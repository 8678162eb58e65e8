package mx.com.dorlavio.jamcomponents.visual;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import mx.com.dorlavio.jamcomponents.events.JAMListPressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMListPressedListener;

/**
 * List that passes each mouse click to its listeners; a right click carries the delete flag.
 */
public class JAMList extends JList
{

    private Vector listeners = new Vector();

    public JAMList()
    {
        super();
        this.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                notifyJAMListEvents(e, SwingUtilities.isRightMouseButton(e));
            }
        });
    }

    protected void notifyJAMListEvents(MouseEvent argEvent, boolean argDel)
    {
        JAMListPressedEvent e = new JAMListPressedEvent(this);
        Vector l;
        synchronized(this)
        {
            l = (Vector) listeners.clone();
        }
        for (int i = 0; i < l.size(); i++)
        {
            e.setEvent(argEvent);
            e.setDel(argDel);
            ((JAMListPressedListener) l.elementAt(i)).eventLista(e);
        }
    }

    public synchronized void addJAMListListener(JAMListPressedListener mcl)
    {
        listeners.addElement(mcl);
    }

    public synchronized void removeJAMListListener(JAMListPressedListener mcl)
    {
        listeners.removeElement(mcl);
    }
}
