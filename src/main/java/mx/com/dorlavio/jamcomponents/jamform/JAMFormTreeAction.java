/*
 * Drives adding, modifying and deleting a node of a JAMTree whose levels, masks and descriptions
 * are defined per classifier in the SOCSYST05 and SOCSYST06 tables. rstSetupActionTree must run
 * first: it loads the tree model, the classifier id, the maximum level and the column prefix.
 * setPositionTransaction then reads the form's last button, trunk id and read rowset, and doInit
 * loads the current node's level and code data and builds a write rowset. After that, callers use
 * getValidaNivel, updateTree, getRowSetWrite and setRefreshTransaction, all of which work on the
 * same fields and on the read rowset's cursor.
 */
package mx.com.dorlavio.jamcomponents.jamform;

import mx.com.dorlavio.jamcomponents.jamcombo.JAMHierarchicalView;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMTree;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMFormTreeAction {

    /**
     * Id of the classifier row in SOCSYST05, or -1 when rstRetornaIdClasificador finds no matching
     * group or fails.
     */
    private int intIDClasificador = 0;
    /**
     * Deepest level defined for the classifier; doAlta throws when a new node would go deeper. If
     * the setup query fails it stays 0, so every new node is then rejected because its level is at
     * least 1.
     */
    private int intMaximoNivel = 0;
    private JAMTree objTree = null;
    /**
     * Prefix for the per-table column names, taken from the tree's id field after "ID_"; for
     * example "ID_CUENTA" gives "CUENTA", which yields the columns CUENTA_CODIGO, CUENTA_DESCRI
     * and RELA_CUENTA.
     */
    private String strSinonimo = "";
    /**
     * Level number and SOCSYST06 row id of the node being worked on, filled by doModiBaja or
     * doAlta.
     */
    private int intActnivel = 0;
    private int idActNivel = 0;
    /**
     * Code of the form button that started the transaction; it selects the branch taken in doInit,
     * updateTree, getValidaNivel and setRefreshTransaction.
     */
    private int intAccion = 0;
    /**
     * Father id, id and child count of the tree's selected node, captured by doInit when the
     * transaction starts.
     */
    private int intIdPadre = 0;
    private int intId = 0;
    private int intCountHijos = 0;
    private String strActDescri = null;
    private String strActMascar = null;
    private String strCodigopadre = null;
    private String strDescripadre = null;
    private String strRootTitulo = null;
    private String strCodigo = null;
    private String strDescri = null;
    private JAMHierarchicalView objModelTree = null;
    private String strTablaWrite = null;
    /**
     * Id of the record the form is editing; it locates that row in both rowsets and filters the
     * write rowset's query.
     */
    private int intIdTroncal = 0;
    private JAMRowSet rstRowSetRead = null;
    /**
     * Rowset over the write table, restricted to the trunk row and to the columns it shares with
     * the read rowset; built by doMakeRowSetWrite.
     */
    private JAMRowSet rstRowSetWrite = null;

    /**
     * Constructor de la clase JAMFormTreeAction.
     * @param   argObjTree JAMTree
     */
    public JAMFormTreeAction(JAMTree argObjTree) {
        objTree = argObjTree;
    }


// Public Methods:
    /**
     * @name rstSetupActionTree
     * @description Inicializa los datos del clasificador y
     * Almacena el maximo nivel de la tabla.
     * @Action  Guarda en intMaximoNivel el maximo nivel de la tabla
     * @Param  argClasificador, argTablaWrite  String
     */

    public void rstSetupActionTree(String argClasificador, String argTablaWrite) {
        // The model, prefix and root title are taken here, so this method must run before
        // setPositionTransaction, whose helpers rely on them.
        objModelTree = objTree.getModel();
        intIDClasificador = rstRetornaIdClasificador(argClasificador);
        strSinonimo = objModelTree.getIdFieldName().substring(objModelTree
                .getIdFieldName().indexOf("ID_") + 3);
        strRootTitulo = objModelTree.getRootTitulo();
        strTablaWrite = argTablaWrite;

        try {
            String arrSql[] = new String[1];
            arrSql[0] =
                    "SELECT MAX(SOCSYST06_NIVEL) MAXNIVEL from SOCSYST06_DET_ARBNIVELES"
                    + " WHERE RELA_SOCSYST05=" + intIDClasificador;

            // getRowSets takes an array of SQL texts and returns a parallel array of rowsets, so
            // index 0 holds the MAXNIVEL result.
            JAMRowSet arrRst[] = JAMClienteDB.getRowSets(arrSql);
            arrRst[0].first();
            intMaximoNivel = arrRst[0].getInt("MAXNIVEL");

        } catch (Exception e) {
            // Any failure is only shown in a dialog, which leaves intMaximoNivel at its previous
            // value.
            JAMUtil.showDialog("Error General " + JAMUtil.getCrlf() +
                               e.getMessage());
        }
    }

    /**
     * @name rstRetornaIdClasificador
     * @description Retorna el Id del Clasificador especificado utilizando el grupo como
     * parametro.
     */
    public int rstRetornaIdClasificador(String argClasificador) {
        // Stays -1 when the query returns no row or throws.
        int nRetro = -1;
        String arrSql[] = new String[1];
        // Las comillas simples se duplican para no romper el literal SQL
        arrSql[0] = "SELECT ID_SOCSYST05 FROM SOCSYST05_CAB_ARBCABECERAS WHERE SOCSYST05_GRUPO = '" +
                    (argClasificador == null ? null : argClasificador.replace("'", "''")) + "'";
        JAMRowSet rstTemp;
        JAMRowSet arrRst[];
        try {
            arrRst = JAMClienteDB.getRowSets(arrSql);
            rstTemp = arrRst[0];
            rstTemp.first();
            // The row count is checked so an unknown group returns -1 instead of reading a column
            // from an empty result.
            if (rstTemp.getRowcount() != 0) {
                nRetro = rstTemp.getInt("ID_SOCSYST05");
            }
        } catch (Exception e) {
            JAMUtil.showDialog(e.getMessage());
        }
        return nRetro;
    }

    /**
     * @name getIdClasificador
     * @description Retorna idclasificador.
     */
    public int getIdClasificador() {
        return intIDClasificador;
    }

    /**
     * @name getMaximoNivel
     * @description Retorna el maximo de Niveles.
     */
    public int getMaximoNivel() {
        return intMaximoNivel;
    }

    /**
     * @name getCodigoPadre
     * @description Retorna el Codigo del padre.
     */
    public String getCodigoPadre() {
        return strCodigopadre;
    }

    /**
     * @name getDescriPadre
     * @description Retorna la descripcion del padre.
     */
    public String getDescriPadre() {
        return strDescripadre;
    }

    /**
     * @name getId
     * @description Retorna el id.
     */
    public int getId() {
        return intId;
    }

    /**
     * @name getCodigo
     * @description Retorna el codigo.
     */
    public String getCodigo() {
        return strCodigo;
    }

    /**
     * @name setCodigo
     * @description Setea el codigo.
     */
    public void setCodigo(String argCodigo) {
        strCodigo = argCodigo;
    }

    /**
     * @name getDescri
     * @description  Retorna la descripcion.
     */
    public String getDescri() {
        return strDescri;
    }

    /**
     * @name setDescri
     * @description Setea la descripcion.
     */
    public void setDescri(String argDescri) {
        strDescri = argDescri;
    }

    /**
     * @name getMascara
     * @description Retorna la mascara.
     */
    public String getMascara() {
        return strActMascar;
    }

    /**
     * @name getDescriNivel
     * @description Retorna la descripcion del nivel.
     */
    public String getDescriNivel() {
        return strActDescri;
    }

    /**
     * @name getTitulo
     * @description Retorna titulo.
     */
    public String getTitulo() {
        // With no rowset behind the tree the node is a root, so the title uses the root caption
        // instead of the stored parent code and description.
        if (objTree.getRowset() != null) {
            return "Padre : " + getCodigoPadre() + " - " + getDescriPadre();
        } else {
            return "Padre : " + "[Root]" + " - " + strRootTitulo;
        }
    }

    /**
     * @name getCodigoNivel
     * @description Retorna codigo de Nivel Actual.
     */
    public String getCodigoNivel() {
        // getCodigo is set by both doModiBaja and doAlta, so this must only be called after
        // setPositionTransaction.
        return JAMUtil.JAMFindeStr(getCodigo().trim(), true, ".").trim();
    }

    /**
     * @name getChildCount
     * @description Retorna cantidad de hijos.
     */

    public int getChildCount() {
        return intCountHijos;
    }

    /**
     * @name getNivelActual
     * @description Retorna el nivel Actual.
     */
    public int getNivelActual() {
        return intActnivel;
    }

    /**
     * @name getIdNivel
     * @description Retorna el id del Nivel Actual.
     */
    public int getIdNivel() {
        return idActNivel;
    }

    /**
     * @name getRowSetWrite
     * @description implementa el JAMRowSet de escritura.
     */
    public JAMRowSet getRowSetWrite() {
        // Makes the write rowset mirror the trunk row of the read rowset. If that row is no longer
        // in the read rowset, the write row is deleted. Otherwise the row is inserted or updated
        // column by column, and the write rowset is returned, or null on error.
        try {
            boolean logFlagAlta;
            int iw;
            String cType, cCampo;

            // The write rowset only holds rows with the trunk id, so after first() deleteRow
            // removes the trunk's row.
            rstRowSetWrite.first();

            if (!rstRowSetRead.find(objModelTree.getIdFieldName(), intIdTroncal)) {
                rstRowSetWrite.deleteRow();
                return rstRowSetWrite;
            } else {
                logFlagAlta = false;
                // A trunk row that is missing from the write rowset is new, so the copy goes into
                // the insert row.
                if (!rstRowSetWrite.find(objModelTree.getIdFieldName(), intIdTroncal)) {
                    logFlagAlta = true;
                    rstRowSetWrite.moveToInsertRow();
                } else {
                    rstRowSetWrite.moveToCurrentRow();
                }
                // The trunk row is looked up again in the read rowset before its values are
                // copied.
                if (rstRowSetRead.find(objModelTree.getIdFieldName(), intIdTroncal)) {
                    // Copiar los datos de la fila de lectura al RowSet de Escritura
                    iw = 1;
                    // Columns are taken from the write rowset. doMakeRowSetWrite selected only
                    // names that also exist in the read rowset, so each lookup on the read side
                    // matches a column.
                    for (; iw <= rstRowSetWrite.getMetaData().getColumnCount(); iw++) {
                        cCampo = rstRowSetWrite.getMetaData().getColumnName(iw);
                        cType = rstRowSetWrite.getMetaData().getColumnTypeName(iw);
                        if (cType.equalsIgnoreCase("BIGINT") ||
                            cType.equalsIgnoreCase("INTEGER") ||
                            cType.equalsIgnoreCase("SMALLINT")) {
                            // Foreign-key columns (RELA_ prefix) holding 0 are written as NULL; a
                            // root node has 0 as its parent reference.
                            if (cCampo.toUpperCase().startsWith("RELA_")) {
                                if (rstRowSetRead.getInt(cCampo) == 0) {
                                    rstRowSetWrite.updateNull(cCampo);
                                } else {
                                    rstRowSetWrite.updateInt(cCampo,
                                            rstRowSetRead.getInt(cCampo));

                                }
                            } else {
                                rstRowSetWrite.updateInt(cCampo,
                                        rstRowSetRead.getInt(cCampo));
                            }
                        } else {
                            if (cType.equalsIgnoreCase("VARCHAR") ||
                                cType.equalsIgnoreCase("CHAR") ||
                                cType.equalsIgnoreCase("BLOB SUB_TYPE 1")) {
                                rstRowSetWrite.updateString(cCampo,rstRowSetRead.getString(cCampo));
                            } else {
                                if (cType.equalsIgnoreCase("DOUBLE") ||
                                    cType.equalsIgnoreCase("NUMERIC") ||
                                    cType.equalsIgnoreCase("DOUBLE PRECISION")) {
                                    rstRowSetWrite.updateDouble(cCampo,rstRowSetRead.getDouble(cCampo));
                                } else {
                                    if (cType.equalsIgnoreCase("TIMESTAMP") ||
                                        cType.equalsIgnoreCase("DATE")) {
                                        rstRowSetWrite.updateDateTime(cCampo,rstRowSetRead.getDateTime(cCampo));
                                    } else {
                                        // A column type not listed here stops the copy and returns
                                        // null.
                                        JAMUtil.showDialog("Nuevo Tipo de Campo para la Grilla y actualizar el rowset para escribir");
                                        return null;
                                    }
                                }
                            }
                        }
                    }
                }
                if (logFlagAlta) {
                    logFlagAlta = false;
                    // After insertRow the cursor is moved off the insert row back to the current
                    // row.
                    rstRowSetWrite.insertRow();
                    rstRowSetWrite.moveToCurrentRow();
                } else {
                    rstRowSetWrite.updateRow();
                }
            }
            return rstRowSetWrite;
        } catch (Exception e) {
            // Any failure is reported and gives null, so callers must check the result.
            JAMUtil.showDialog(
                    "Error al actualizar el RowSet para grabar en la Grilla");
            System.out.println(e.getMessage());
            return null;
        }
    }

    /**
     * @name setRefreshTransaction
     * @description Refresca el arbol y lo posiciona segun la accion realizada.
     */
    public void setRefreshTransaction() {
        // The data is refreshed before positioning, so a node that was just added or changed can
        // be found.
        objTree.refreshData();

        switch (intAccion) {
        case JAMFormConstantes.Button_New: {
                // On New, intId is the node that was selected when the transaction began, that is,
                // the parent of the new node; 0 (no selection) skips positioning.
                if (intId > 0)
                    objTree.positionAtId(intId);
            }
            break;
        case JAMFormConstantes.Button_Modification: {
                // After a modification the edited record itself is selected.
                objTree.positionAtId(intIdTroncal);
            }
            break;
        case JAMFormConstantes.Button_Delete: {
                // After a delete the father of the removed node is selected, unless it had none.
                if (intIdPadre > 0)
                    objTree.positionAtId(intIdPadre);
            }
            break;
        }
    }

    /**
     * @name setPositionTransaction
     * @description Setea la transaccion.
     */
    public void setPositionTransaction(JAMFormSub argFormThis) throws
            Exception {
        // The button, trunk id and read rowset must be stored before doInit, which branches on
        // intAccion and reads rstRowSetRead.
        intAccion = argFormThis.getLastButtonPressed();
        intIdTroncal = argFormThis.getIdTroncal();
        rstRowSetRead = argFormThis.getInternalRowSet();

        doInit();
        return;
    }

    /**
     * @name setPositionTransaction
     * @description Setea la transaccion.
     */
    public JAMRowSet setPositionTransaction(JAMForm argFormThis) throws
            Exception {
        // Same steps as the JAMFormSub overload, but it also returns the read rowset, now
        // positioned by doInit.
        intAccion = argFormThis.getLastButtonPressed();
        intIdTroncal = argFormThis.getIdTroncal();
        rstRowSetRead = argFormThis.getInternalRowSet();

        doInit();
        return rstRowSetRead;
    }

    /**
     * @name updateTree
     * @description Actualiza el arbol.
     */
    public void updateTree() throws Exception {
        // For a new node, the selected node becomes the parent: an id of 0 is written as a NULL
        // parent reference, and the level fields computed by doAlta are stored.
        if (intAccion == JAMFormConstantes.Button_New) {
            if (getId() == 0)
                rstRowSetRead.updateNull("RELA_" + strSinonimo);
            else
                rstRowSetRead.updateInt("RELA_" + strSinonimo, getId());

            rstRowSetRead.updateInt("ID_" + strSinonimo, intIdTroncal);
            rstRowSetRead.updateInt("RELA_SOCSYST06", getIdNivel());
            rstRowSetRead.updateInt("SOCSYST06_NIVEL", intActnivel);
            rstRowSetRead.updateString("SOCSYST06_DESCRI", getDescriNivel());
            rstRowSetRead.updateString("SOCSYST06_MASCARA", getMascara());
        } else {
            // For an existing node, a parent reference read as 0 is turned into NULL.
            if (rstRowSetRead.getInt("RELA_" + strSinonimo) == 0) {
                rstRowSetRead.updateNull("RELA_" + strSinonimo);
            }
        }
        // Code and description are written for every action, from setCodigo and setDescri or from
        // the values loaded by doInit.
        rstRowSetRead.updateString(strSinonimo + "_CODIGO", getCodigo());
        rstRowSetRead.updateString(strSinonimo + "_DESCRI", getDescri());
    }

    /**
     * @name getValidaNivel
     * @description valida el Nivel.
     */
    public void getValidaNivel(String argCodigoNuevo) throws Exception {
        boolean logFind;

        // For a new node, the entered code is searched as given across the whole read rowset, and
        // any match throws.
        if (intAccion == JAMFormConstantes.Button_New) {
            if (rstRowSetRead.find(strSinonimo + "_CODIGO", argCodigoNuevo)) {
                throw new Exception(
                        "El codigo de nivel ya se encuentra Ingresado");
            }
        } else {
            // The new code is checked as the full dotted code the node gets: the parent's code,
            // "." and the entered code (the entered code alone for a root node). The trunk's own
            // row is excluded from the search.
            String strCodigo = argCodigoNuevo;
            if (intIdPadre != 0)
                strCodigo = getCodigoPadre() + "." + argCodigoNuevo;
            logFind = rstRowSetRead.findExclude(strSinonimo + "_CODIGO",
                                                strCodigo,
                                                "ID_" + strSinonimo,
                                                intIdTroncal);
            if (logFind) {
                // Both branches move the read cursor back to the trunk row, because findExclude
                // may have left it elsewhere and updateTree writes to the current row.
                rstRowSetRead.find("ID_" + strSinonimo, intIdTroncal);
                throw new Exception(
                        "El codigo de nivel ya se encuentra Ingresado");
            } else {
                rstRowSetRead.find("ID_" + strSinonimo, intIdTroncal);
            }
        }
    }


    // Private Methods:

    /**
     * @name doInit
     * @description Inicializa la transaccion.
     */

    private void doInit() throws Exception {
        // Requires a selected node in the tree.
        intIdPadre = objTree.getSelectedNode().fatherId();
        intCountHijos = objTree.getSelectedNode().getChildCount();
        intId = objTree.getSelectedNode().getId();

        // Only Modification and Delete load the existing node; any other button is handled as a
        // new node.
        if ((intAccion == JAMFormConstantes.Button_Modification) ||
            (intAccion == JAMFormConstantes.Button_Delete)) {
            doModiBaja();
        } else {
            doAlta();
        }
        // The write rowset is built last because it filters on intIdTroncal and the read rowset's
        // command.
        rstRowSetWrite = doMakeRowSetWrite();
    }


    /**
     * @name doModiBaja
     * @description Carga los datos del nodo actual y de su padre para modificacion o baja.
     */

    private void doModiBaja() throws Exception {
        rstRowSetRead.first();
        // The selected node's row supplies its own level, mask, code and description.
        rstRowSetRead.find("ID_" + strSinonimo, getId());
        intActnivel = rstRowSetRead.getInt("SOCSYST06_NIVEL");
        idActNivel = rstRowSetRead.getInt("RELA_SOCSYST06");
        strActDescri = rstRowSetRead.getString("SOCSYST06_DESCRI").trim();
        strActMascar = rstRowSetRead.getString("SOCSYST06_MASCARA").trim();
        strCodigo = rstRowSetRead.getString(strSinonimo + "_CODIGO").trim();
        strDescri = rstRowSetRead.getString(strSinonimo + "_DESCRI").trim();

        // With a father, the read cursor is left on the father's row after its code and
        // description are taken.
        if (intIdPadre != 0) {
            rstRowSetRead.first();
            rstRowSetRead.find("ID_" + strSinonimo, intIdPadre);
            strCodigopadre = rstRowSetRead.getString(strSinonimo + "_CODIGO").
                             trim();
            strDescripadre = rstRowSetRead.getString(strSinonimo + "_DESCRI").
                             trim();
        } else {
            // A root node has no father row, so the parent code is built from the level mask's
            // length and the description is the root title.
            strCodigopadre = JAMUtil.getSpace(strActMascar.length());
            strCodigopadre = JAMUtil.JAMRefill(strCodigopadre, "0",
                                               strActMascar.length());
            strDescripadre = strRootTitulo;
        }
    }

    /**
     * @name doAlta
     * @description Calcula el nivel y los datos iniciales para un alta.
     */
    private void doAlta() throws Exception {
        // Level example: the selected node is at level 2, so the new node is at level 3. A father
        // id of -1 or a selected id of 0 means a root entry at level 1.
        if (intIdPadre != -1) {
            if (getId() != 0) {
                rstRowSetRead.first();
                rstRowSetRead.find("ID_" + strSinonimo, getId());
                intActnivel = rstRowSetRead.getInt("SOCSYST06_NIVEL");
                intActnivel += 1;
            } else {
                intActnivel = 1;
            }
        } else {
            intActnivel = 1;
        }

        // With a maximum of 3, a node under a level-3 parent would be level 4 and is rejected
        // here, before any query runs.
        if (intActnivel > getMaximoNivel()) {
            throw new Exception("Error Funcional : No se permiten mas Niveles");
        }

        String arrSql[] = new String[3];
        // Fetches the definition of the computed level (id, description, mask) for this
        // classifier.
        arrSql[0] =
                "SELECT ID_SOCSYST06, SOCSYST06_DESCRI, SOCSYST06_MASCARA FROM SOCSYST06_DET_ARBNIVELES"
                + " WHERE RELA_SOCSYST05 = " +
                getIdClasificador() + " AND " + "SOCSYST06_NIVEL = " +
                getNivelActual();
        if (intIdPadre != -1) {
            // The highest existing code among the selected node's children becomes the starting
            // code for the new child.
            arrSql[1] =
                    "SELECT MAX(" + strSinonimo + "_CODIGO) AS MAXCODIGO " +
                    "FROM " + strTablaWrite + " WHERE RELA_" + strSinonimo +
                    " = " + getId();
        } else {
            // With father id -1, the highest code among root rows (NULL parent reference) is used
            // instead.
            arrSql[1] =
                    "SELECT MAX(" + strSinonimo + "_CODIGO) AS MAXCODIGO " +
                    "FROM " + strTablaWrite + " WHERE RELA_" + strSinonimo +
                    " IS NULL";
        }

        JAMRowSet arrRst[] = JAMClienteDB.getRowSets(arrSql);
        arrRst[0].first();
        idActNivel = arrRst[0].getInt("ID_SOCSYST06");
        strActDescri = arrRst[0].getString("SOCSYST06_DESCRI").trim();
        strActMascar = arrRst[0].getString("SOCSYST06_MASCARA").trim();
        if (intIdPadre != -1) {
            // Reads the read rowset's current row, which the find above placed on the selected
            // node when its id is non-zero.
            strCodigopadre = rstRowSetRead.getString(strSinonimo + "_CODIGO").
                             trim();
            strDescripadre = rstRowSetRead.getString(strSinonimo + "_DESCRI").
                             trim();
        } else {
            strCodigopadre = JAMUtil.getSpace(strActMascar.length());
            strCodigopadre = JAMUtil.JAMRefill(strCodigopadre, "0",
                                               strActMascar.length() * 2).
                             trim();
            strDescripadre = strRootTitulo;
        }
        // Default code derived from the mask length, replaced below by the highest existing
        // sibling code when one exists; the description starts as the parent's.
        strCodigo = JAMUtil.getSpace(strActMascar.length());
        strCodigo = JAMUtil.JAMRefill(strCodigo, "0",
                                      strActMascar.length() * 2).trim();
        strDescri = strDescripadre;
        if (arrRst[1].getRowcount() != 0) {
            arrRst[1].first();
            if (arrRst[1].getString("MAXCODIGO") != null) {
                strCodigo = arrRst[1].getString("MAXCODIGO").trim();
            }
        }
    }


    /**
     * @name doMakeRowSetWrite
     * @description Arma el JAMRowSet de escritura con las columnas comunes a la tabla de escritura.
     */

    private JAMRowSet doMakeRowSetWrite() {
        // Builds the write rowset from the columns shared by the read rowset and the write table,
        // filtered by the read command's conditions plus the trunk id. Returns null on any error.
        JAMRowSet rstWrite = null;
        try {
            String arrSqls[] = new String[1];
            String cCampos = "";
            String cWhere = rstRowSetRead.getCommand();

            int iw, pr;
            String cCampoRead, cCampoWrite, cCampoIdTroncal;

            // FIRST 0 returns no rows; the query is run only to read the write table's column
            // metadata.
            arrSqls[0] = "Select first 0 * from " + strTablaWrite;
            JAMRowSet arrRsts[] = JAMClienteDB.getRowSets(arrSqls);

            rstWrite = arrRsts[0];

            // Case-insensitive name intersection, kept in the read rowset's column order, so the
            // write rowset never asks the read side for a column it lacks.
            for (iw = 1; iw <= rstRowSetRead.getMetaData().getColumnCount();
                                        iw++) {
                cCampoRead = rstRowSetRead.getMetaData().getColumnName(iw);
                for (pr = 1; pr <= rstWrite.getMetaData().getColumnCount();
                                        pr++) {
                    cCampoWrite = rstWrite.getMetaData().getColumnName(pr);
                    if (cCampoWrite.equalsIgnoreCase(cCampoRead)) {
                        cCampos += cCampoWrite + ",";
                    }
                }
            }

            // Example: the command "select * from T where A=1 order by B", with id field ID_X and
            // trunk 7, keeps " A=1" between "where" and "order by" and yields " where  A=1 AND
            // ID_X = 7"; the search is case-insensitive.
            int intPosWhere = cWhere.toLowerCase().indexOf("where");
            cCampoIdTroncal = objModelTree.getIdFieldName() + " = " +
                              intIdTroncal;
            if (intPosWhere == -1) {
                // With no where clause in the read command, only the trunk filter applies.
                cWhere = " where " + cCampoIdTroncal;
            } else {
                int intPosOrder = cWhere.toLowerCase().indexOf("order by");
                if (intPosOrder != -1) {
                    cWhere = cWhere.substring(intPosWhere + 5, intPosOrder - 1) +
                             " AND " + cCampoIdTroncal;
                } else {
                    int intPosGroup = cWhere.toLowerCase().indexOf("group by");
                    if (intPosGroup != -1) {
                        cWhere = cWhere.substring(intPosWhere + 5,
                                                  intPosGroup - 1) + " AND " +
                                 cCampoIdTroncal;
                    } else {
                        cWhere = cWhere.substring(intPosWhere + 5) + " AND " +
                                 cCampoIdTroncal;
                    }
                }
                cWhere = " where " + cWhere;
            }
            // Drops the trailing comma. If no column is shared, cCampos is empty, substring
            // throws, and the catch returns null.
            cCampos = cCampos.substring(0, cCampos.length() - 1);
            arrSqls[0] = "Select " + cCampos + " from " + strTablaWrite +
                         cWhere;

            arrRsts = JAMClienteDB.getRowSets(arrSqls);
            rstWrite = arrRsts[0];
        } catch (Exception er) {
            System.out.println(er.getMessage());
            rstWrite = null;
        }
        return rstWrite;
    }

}
