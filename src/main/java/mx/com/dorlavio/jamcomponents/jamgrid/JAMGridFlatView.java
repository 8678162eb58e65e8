package mx.com.dorlavio.jamcomponents.jamgrid;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model answering live from a JAMSortedView: table column c is rowset column
 * c+1, rows follow the view's sort order.
 */
public class JAMGridFlatView extends AbstractTableModel {

    private JAMSortedView sortedView = null ;

    public JAMGridFlatView(JAMSortedView argSortedView) {
        this.sortedView = argSortedView ;
    }

    public int getRowCount() {
        // Counts and values are read from the view on every call; nothing is cached.
        return sortedView.getSize();
    }

    public int getColumnCount() {
        return sortedView.getColumnCount();
    }

    public String getColumnName(int column) {
        try {
            // Row set columns start at 1, so table column 0 is row set column 1.
            return sortedView.getColumnName(column + 1);
        } catch (Exception e) {
            System.out.println("JAMGridFlatView " + e.getMessage());
            return super.getColumnName(column);
        }
    }

    /**
     * The rowset's column class, so the grid's renderer registered per type applies.
     */
    public Class<?> getColumnClass(int column) {
        try {
            // The view gives a class name; an unknown name falls back to Object.
            return Class.forName(sortedView.getColumnClass(column + 1));
        } catch (Exception e) {
            System.out.println("JAMGridFlatView " + e.getMessage());
            return Object.class;
        }
    }

    public Object getValueAt(int row, int column) {
        try {
            return sortedView.getObjectValueAt(row, column + 1);
        } catch (Exception e) {
            System.out.println("JAMGridFlatView " + e.getMessage());
            // A failed read shows as an empty cell.
            return null;
        }
    }
}
