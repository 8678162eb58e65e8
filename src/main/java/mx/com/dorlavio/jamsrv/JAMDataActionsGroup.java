package mx.com.dorlavio.jamsrv;

import java.util.Vector;

/**
 * Row sets whose pending changes JAMClienteDB.setTransaction writes together. Each action is a
 * row set with its directives; "NAME=<name>;<key column>" names the action and the key column.
 */
public class JAMDataActionsGroup {

    /**
     * The two vectors stay in step: addAction adds to both, so index i of one belongs to index i
     * of the other.
     */
    private Vector<JAMRowSet> vctRowSets = new Vector<JAMRowSet>();
    private Vector<String[]> vctAcciones = new Vector<String[]>();

    public void addAction(JAMRowSet argRowSet, String[] argAcciones)
    {
        vctRowSets.add(argRowSet);
        vctAcciones.add(argAcciones);
    }

    public int getSize()
    {
        return vctRowSets.size();
    }

    public JAMRowSet getRowSet(int argIndex)
    {
        return vctRowSets.get(argIndex);
    }

    /** The key column named by the first directive, after the ";". */
    public String getKeyField(int argIndex)
    {
        // Only the first directive is read, and spaces around the column name are dropped.
        return JAMUtil.JAMFindeStr(vctAcciones.get(argIndex)[0], true, ";").trim();
    }
}
