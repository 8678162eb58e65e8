package mx.com.dorlavio.jamcomponents.visual;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import mx.com.dorlavio.jamcomponents.events.JAMProgressBarPressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMProgressBarPressedListener;

/**
 * Panel holding a progress bar; doStar(n) returns at once while a worker thread sends rows 1..n
 * to the listeners one at a time, moving the bar, and then an end event with row 0.
 */
public class JAMProgressBar extends JPanel
{

    private JProgressBar prgBarra = new JProgressBar();
    /**
     * Guarded by this; notification works on a copy.
     */
    private Vector listeners = new Vector();
    /**
     * The running worker; once this no longer points at it, it stops after its current row.
     */
    private volatile Thread thrFilas = null;

    public JAMProgressBar()
    {
        super(new BorderLayout());
        this.add(this.prgBarra, BorderLayout.CENTER);
    }

    public JProgressBar getProgressBar()
    {
        return this.prgBarra;
    }

    public int getMax()
    {
        return this.prgBarra.getMaximum();
    }

    /**
     * Stops a running worker, which still sends its end event, and empties the bar.
     */
    public void doReSet()
    {
        this.thrFilas = null;
        this.prgBarra.setValue(0);
    }

    public void doStar(int argFilas)
    {
        this.prgBarra.setMaximum(argFilas);
        this.prgBarra.setValue(0);
        // A second doStar replaces thrFilas, so any earlier worker stops after its current row.
        this.thrFilas = new Thread()
        {
            public void run()
            {
                // An argFilas of 0 or less sends no rows, only the end event.
                for (int i = 1; i <= argFilas && thrFilas == this; i++)
                {
                    final int intFila = i;
                    // Only the bar is updated on the event thread. Listeners run on the worker
                    // thread.
                    SwingUtilities.invokeLater(() -> prgBarra.setValue(intFila));
                    // begin is true for row 1 only.
                    notifyJAMProgressBarEvents(i, i == 1, false);
                }
                notifyJAMProgressBarEvents(0, false, true);
            }
        };
        this.thrFilas.start();
    }

    protected void notifyJAMProgressBarEvents(int argRow, boolean argBegin, boolean argEnd)
    {
        JAMProgressBarPressedEvent e = new JAMProgressBarPressedEvent(this);
        Vector l;
        synchronized(this)
        {
            // The copy lets listeners add or remove themselves while they are being notified.
            l = (Vector) listeners.clone();
        }
        for (int i = 0; i < l.size(); i++)
        {
            e.setRow(argRow);
            e.setBegin(argBegin);
            e.setEnd(argEnd);
            ((JAMProgressBarPressedListener) l.elementAt(i)).eventProgressBar(e);
        }
    }

    public synchronized void addJAMProgressBarListener(JAMProgressBarPressedListener mcl)
    {
        listeners.addElement(mcl);
    }

    public synchronized void removeJAMProgressBarListener(JAMProgressBarPressedListener mcl)
    {
        listeners.removeElement(mcl);
    }
}
