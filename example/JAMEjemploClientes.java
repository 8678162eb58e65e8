/*
 * Shows the customers of EJEMPLO_CLIENTES, each joined with its zone description, in the form's
 * selection grid, and edits them in a panel of name, amount and zone. start loads the zone combo
 * and then the grid. Add clears the fields, while modify and delete fill them from the selected
 * row. On accept the name is checked, the fields are copied into the grid's row set, the row set
 * is written in one transaction and the grid is read again. The combo and the grid share zone ids
 * through RELA_EJEMPLO_ZONAS.
 */
import javax.swing.JPanel;

import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboView;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedEvent;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMSortedView;
import mx.com.dorlavio.jamcomponents.visual.JAMComponentsInput;
import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * The example's form: the customers of EJEMPLO_CLIENTES in the index grid, and an edit panel that
 * adds, modifies and deletes them through the grid's write row set.
 */
public class JAMEjemploClientes extends JAMForm {

    /**
     * LEFT JOIN keeps customers whose zone matches no row of EJEMPLO_ZONAS, with a null zone
     * description; RELA_EJEMPLO_ZONAS is selected so the edit panel can position the combo, though
     * the grid hides that column.
     */
    private static final String SQL_GRILLA = "SELECT c.ID_EJEMPLO_CLIENTES, c.EJEMPLO_CLIENTES_NOMBRE, c.EJEMPLO_CLIENTES_IMPORTE,"
        + " c.RELA_EJEMPLO_ZONAS, z.EJEMPLO_ZONAS_DESCRI FROM EJEMPLO_CLIENTES c"
        + " LEFT JOIN EJEMPLO_ZONAS z ON z.ID_EJEMPLO_ZONAS = c.RELA_EJEMPLO_ZONAS ORDER BY c.ID_EJEMPLO_CLIENTES";

    /**
     * Built once by getPnlEdicion; the three inputs below are the fields that both copy methods
     * read and write.
     */
    private JPanel pnlEdicion = null;
    private JAMInputText txtNombre = new JAMInputText(60);
    private JAMInputNumber numImporte = new JAMInputNumber(12, JAMInputNumber.JAMDBL);
    private JAMCombo cboZona = new JAMCombo();

    public JAMEjemploClientes()
    {
        super();
        // The edit panel is handed to the form here, before start fills the combo and the grid.
        setClass(this, MODE_GRID, getPnlEdicion());
        // Only add, modify and delete are written here.
        setButtonVisible(Button_Report, false);
        setButtonVisible(Button_Consult, false);
        setButtonVisible(Button_Informe, false);
        // start runs last, once the panel and buttons are set, so a failed query only shows a
        // dialog over a built form.
        start();
    }

    private JPanel getPnlEdicion()
    {
        if (pnlEdicion == null)
        {
            // Null layout: each input is placed by its setBounds call below.
            pnlEdicion = new JPanel(null);
            pnlEdicion.setSize(520, 200);
            JAMComponentsInput[] arrCampos = {
                new JAMComponentsInput(txtNombre, "Nombre"),
                new JAMComponentsInput(numImporte, "Importe"),
                new JAMComponentsInput(cboZona, "Zona")};
            for (int i = 0; i < arrCampos.length; i++)
            {
                // Rows are 35 apart and 25 high: y is 15, 50 and 85 for name, amount and zone, all
                // inside the 200-high panel.
                arrCampos[i].setBounds(10, 15 + i * 35, 490, 25);
                pnlEdicion.add(arrCampos[i]);
            }
        }
        return pnlEdicion;
    }

    @SuppressWarnings("unchecked")
    public void start()
    {
        try
        {
            // A separate query for the combo, so zones that no customer uses can be chosen too.
            JAMRowSet rstZonas = JAMClienteDB.getRowSets(new String[]{
                "SELECT ID_EJEMPLO_ZONAS, EJEMPLO_ZONAS_DESCRI FROM EJEMPLO_ZONAS"})[0];
            cboZona.setModel(new JAMComboView(rstZonas, "ID_EJEMPLO_ZONAS", "EJEMPLO_ZONAS_DESCRI"));
            // The grid is loaded only if the zones loaded; either failure ends in the dialog
            // below.
            rstRecuperaTroncal(0);
        } catch (Exception e)
        {
            showDialog(e.getMessage());
        }
    }

    public void EventoAlta(ButtonPressedEvent e) throws Exception
    {
        // Clears the fields for a new customer under the id the form gives a new row.
        rstLimpiaPantalla(getIdTroncalNew());
    }

    public void EventoModi(ButtonPressedEvent e) throws Exception
    {
        JAMValidaVista("Elija el cliente a modificar");
        // Fills the fields from the selected row, so the user edits the stored values.
        rstMueveRowsetAPantalla(getIdTroncal());
    }

    public void EventoBaja(ButtonPressedEvent e) throws Exception
    {
        JAMValidaVista("Elija el cliente a eliminar");
        // The fields are filled so the user sees the customer before confirming the deletion.
        rstMueveRowsetAPantalla(getIdTroncal());
    }

    public void EventoAceptaAlta(ButtonPressedEvent e) throws Exception
    {
        if (!rstValidaGets(getIdTroncal()))
        {
            // On a blank name the event is cancelled and nothing is written.
            e.setCancel(true);
            return;
        }
        // The new row carries the temporary negative id; the database gives the real one.
        JAMRowSet rstGrilla = getInternalRowSet();
        // These four calls must run in this order: the fields are written into the insert row,
        // insertRow adds it, and the cursor goes back to its row before the grid is written and
        // read again.
        rstGrilla.moveToInsertRow();
        rstGrilla.updateInt("ID_EJEMPLO_CLIENTES", getIdTroncal());
        rstMuevePantallaARowset(getIdTroncal());
        rstGrilla.insertRow();
        rstGrilla.moveToCurrentRow();
        rstGrabaTroncal(getIdTroncal());
    }

    public void EventoAceptaModi(ButtonPressedEvent e) throws Exception
    {
        if (!rstValidaGets(getIdTroncal()))
        {
            e.setCancel(true);
            return;
        }
        // getSearchRowset puts the grid's row set on the selected row.
        JAMRowSet rstGrilla = getSearchRowset();
        // The fields go into the current row, and updateRow then keeps them in the row set for the
        // write that follows.
        rstMuevePantallaARowset(getIdTroncal());
        rstGrilla.updateRow();
        rstGrabaTroncal(getIdTroncal());
    }

    public void EventoAceptaBaja(ButtonPressedEvent e) throws Exception
    {
        // The id is read before the line is deleted, so the id passed on is the deleted
        // customer's.
        int intId = getIdTroncal();
        getSelectionGrid().DeleteCurrentLine();
        rstGrabaTroncal(intId);
    }

    /** A failed save leaves changes in the grid's row set: the grid is read again. */
    public void EventoErrorCancelaAcepta() throws Exception
    {
        rstRecuperaTroncal(getIdTroncal());
    }

    /**
     * The remaining events need no work here; the report, consult and informe buttons are hidden
     * in the constructor.
     */
    public void EventoCancela() throws Exception { }
    public void EventoErrorAltBajaModi() throws Exception { }
    public void EventoReporte(ButtonPressedEvent e) throws Exception { }
    public void EventoConsulta(ButtonPressedEvent e) throws Exception { }
    public void EventoInforme(ButtonPressedEvent e) throws Exception { }
    public void EventoAceptaReporte(ButtonPressedEvent e) throws Exception { }
    public void EventoAceptaConsulta(ButtonPressedEvent e) throws Exception { }
    public void EventoAceptaInforme(ButtonPressedEvent e) throws Exception { }

    public boolean rstValidaGets(int argId) throws Exception
    {
        // Only the name is required; argId is unused, and the amount and zone are not checked.
        if (txtNombre.getText().trim().equals(""))
        {
            showDialog("Escriba el nombre del cliente");
            return false;
        }
        return true;
    }

    public void rstLimpiaPantalla(int argId) throws Exception
    {
        txtNombre.setText("");
        numImporte.setNumber(0.0);
        // -1 selects no zone; rstMuevePantallaARowset writes any negative combo id as 0.
        cboZona.positionAt(-1);
    }

    /** Reads the table into the grid; the grid writes back to EJEMPLO_CLIENTES. */
    public void rstRecuperaTroncal(int argId) throws Exception
    {
        // A fresh query on each call replaces the grid's view, so rows the transaction wrote
        // appear with their stored ids; argId is unused.
        JAMRowSet rstGrilla = JAMClienteDB.getRowSets(new String[]{SQL_GRILLA})[0];
        JAMGrid grdClientes = getSelectionGrid();
        grdClientes.setSortedView(new JAMSortedView(rstGrilla, "EJEMPLO_CLIENTES"));
        grdClientes.getColumn("ID_EJEMPLO_CLIENTES").setHeader("Id");
        grdClientes.getColumn("EJEMPLO_CLIENTES_NOMBRE").setHeader("Nombre");
        grdClientes.getColumn("EJEMPLO_CLIENTES_IMPORTE").setHeader("Importe");
        grdClientes.getColumn("EJEMPLO_ZONAS_DESCRI").setHeader("Zona");
        grdClientes.adjustcolumnWidht();
        // Hidden rather than dropped, because rstMueveRowsetAPantalla still reads the zone id from
        // this column.
        grdClientes.getColumn("RELA_EJEMPLO_ZONAS").setVisible(false);
    }

    /** Writes the grid's changes to the table in one transaction, then reads the grid again. */
    public void rstGrabaTroncal(int argId) throws Exception
    {
        JAMDataActionsGroup grpAcciones = new JAMDataActionsGroup();
        // Only the grid's write row set is sent, so every change written into it before this call
        // goes into the same transaction.
        grpAcciones.addAction(getSelectionGrid().getRowSetWrite(), new String[]{"NAME=EJEMPLO_CLIENTES;ID_EJEMPLO_CLIENTES"});
        JAMClienteDB.setTransaction(grpAcciones);
        // Reached only when the transaction succeeds; a thrown failure skips the reread.
        rstRecuperaTroncal(argId);
    }

    /** Fields into the current row of the grid's row set; a zone of 0 is written as none. */
    public void rstMuevePantallaARowset(int argId) throws Exception
    {
        JAMRowSet rstGrilla = getInternalRowSet();
        rstGrilla.updateString("EJEMPLO_CLIENTES_NOMBRE", txtNombre.getText().trim());
        rstGrilla.updateDouble("EJEMPLO_CLIENTES_IMPORTE", numImporte.getNumber().doubleValue());
        // Example: a combo id of -1 gives max(-1, 0) = 0, while zone 3 is written as 3.
        rstGrilla.updateInt("RELA_EJEMPLO_ZONAS", Math.max(cboZona.getId(), 0));
    }

    public void rstMueveRowsetAPantalla(int argId) throws Exception
    {
        JAMRowSet rstGrilla = getSearchRowset();
        txtNombre.setText(rstGrilla.getString("EJEMPLO_CLIENTES_NOMBRE"));
        numImporte.setNumber(rstGrilla.getDouble("EJEMPLO_CLIENTES_IMPORTE"));
        // The combo is positioned by the zone id stored in the row, the same id the grid keeps in
        // its hidden column.
        cboZona.positionAt(rstGrilla.getInt("RELA_EJEMPLO_ZONAS"));
    }
}
