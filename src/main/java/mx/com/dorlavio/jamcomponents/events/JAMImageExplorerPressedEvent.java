/*
 * Carries a JAMRowSet and an activity code from an image explorer to its listeners. Both are plain
 * fields, null and 0 until set, and the row set is stored as given.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventObject;

import mx.com.dorlavio.jamsrv.JAMRowSet;

public class JAMImageExplorerPressedEvent extends EventObject {

    private JAMRowSet   rstRowSet            = null;
    private int         intTipoActividad     = 0;

    /**
     * The activity defaults to 0, which equals EVT_DELETE, so an event whose type is never set
     * reads as a delete.
     */
    public static final int EVT_DELETE                       = 0;
    public static final int EVT_UP_DOWN                      = 1;
    public static final int EVT_MOUSE_2CLICK                 = 2;
    public static final int EVT_MOUSE_1CLICK                 = 3;

    public JAMImageExplorerPressedEvent(Object source) {
    	super(source);
    }

    public void setRowSet(JAMRowSet argRowSet) {
    	rstRowSet	= argRowSet;
    }

    public JAMRowSet getRowSet() {
    	return rstRowSet;
    }

    public void setTipoActividad(int argTipoActividad) {
    	intTipoActividad	= argTipoActividad;
    }

    public int getTipoActividad() {
    	return intTipoActividad;
    }

}
