/*
 * Base Swing panel for data-entry forms: a top strip of entry buttons (new, modify, delete,
 * consult, report, informe) and action buttons (cancel, accept, help, service), above a tab pane
 * whose first tab shows a search grid or tree. Pressing an entry button records it in
 * lastbuttonpressed, notifies registered ButtonPressedListeners and, unless one cancels, swaps tab
 * 0 for the edit panel stored in pnlUser under that button's index, leaving only Accept and Cancel
 * enabled. Accept or Cancel notifies the transaction listeners and, unless cancelled, sends any
 * configured automatic mails and restores the search tab. The flags logButtonEvent and
 * logEmulaEvento let code running inside a button event queue a simulated press that is replayed
 * once Accept or Cancel finishes. Button visibility, user and function ids come from the
 * JAMSeguridad object, which is only obtained when the kernel is active.
 */
package mx.com.dorlavio.jamcomponents.jamform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import mx.com.dorlavio.jamcomponents.JAMBrowser;
import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMSeguridad;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMNode;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMTree;
import mx.com.dorlavio.jamcomponents.jamdebuger.JAMDebuger;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedEvent;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedListener;
import mx.com.dorlavio.jamcomponents.jamform.events.JAMButtonFormPressedEvent;
import mx.com.dorlavio.jamcomponents.jamform.events.JAMButtonFormPressedListener;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jammail.JAMMail;
import mx.com.dorlavio.jamcomponents.jamtabpanel.JAMTab;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Implementing JAMFormConstantes brings in the Button_*, MODE_GRID, MAIL_* and IMAGES_PATH
 * constants used throughout without qualification.
 */
public class JAMFormPanel extends JPanel implements JAMFormConstantes, Cloneable, Serializable {

    private static final long serialVersionUID = 1L;
    private JPanel pnlMain = null;
    private JPanel pnlTop = null;
    /**
     * Edit panels indexed by button number, six slots; stays null until the first doEditPanel call
     * creates and fills it.
     */
    private JPanel[] pnlUser = null;
    /**
     * Optional panel shown as a second tab while an edit panel is open; its component name becomes
     * the tab title.
     */
    private JPanel pnlAuxi = null;
    private JToolBar tlsButtonsIngreso = null;
    private JToolBar tlsButtonsAccion = null;
    private JAMTab tabMain = null;
    /**
     * Owns every toolbar button and raises the JAMButtonFormPressedEvent that drives this panel;
     * it must exist before the toolbars are built.
     */
    private JAMButtonForm JAMButtonsTools = null;
    private JAMGrid SearchGrid = null;
    private JAMTree SearchTree = null;
    /**
     * Left null when the kernel is inactive or the lookup fails; every method that reads it
     * requires it to be set.
     */
    private JAMSeguridad JAMSegu;
    private JAMFormTreeAction objFormTreeAcion = null;
    private int intContaLabel = 0;
    /**
     * Holds ButtonPressedListener instances; it is copied under the panel's lock before each
     * notification.
     */
    private Vector listeners = new Vector();
    private String strFuncionActiva = null;
    private int intModeForm = 0; // 0=grilla, 1=arbol
    /**
     * Last entry button pressed; Accept, Cancel, Help and Service never change it, so during a
     * transaction it still names the button whose edit panel is shown.
     */
    private int lastbuttonpressed = 0; // inicializado en ALTA
    /**
     * Every button pressed, including Accept and Cancel; -1 until the first press.
     */
    private int lastbuttonpressedReal = -1;
    /**
     * Button whose simulated press is pending until the current Accept or Cancel completes; -1
     * means none.
     */
    private int intButtonIndexEmula = -1;
    /**
     * Captured once from the first panel passed to doEditPanel; zero means not yet captured.
     */
    private int editPanelOriginalWidth = 0;
    private int editPanelOriginalHeight = 0;
    /**
     * Provisional id for new records; it only moves downward through getIdTroncalNew.
     */
    private int intIdTroncalAlta = -1;
    /**
     * True while a simulated button press is pending or running.
     */
    private boolean logEmulaEvento = false;
    /**
     * Cancel result returned by transaction listeners while a simulated press was in progress.
     */
    private boolean logCancelaEmulaEvento = false;
    /**
     * True while a button event is being dispatched; EmulaEventoBotones checks it to avoid
     * dispatching inside another dispatch.
     */
    private boolean logButtonEvent = false;
    /**
     * When true, double-clicking the search grid no longer opens the modification panel.
     */
    private boolean logCancelaDblClick = false;
    /**
     * Cached name of the id column found by getIdTroncal.
     */
    private String strCampoID = null;
    private String strCaptionDefaultTabMain = null;
    /**
     * Holds body, body type and attachments in that insertion order, read back with MAIL_BODY,
     * MAIL_TIPO and MAIL_ARCHIVOS, so those constants must match that order.
     */
    private Vector vctBodyMail = null;

    /**
     * This is the default constructor
     */
    public JAMFormPanel() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setSize(new Dimension(219, 106));
        strCaptionDefaultTabMain = "Indice de Datos filtrados o Completos";
        // Created before the toolbars because getTlsButtonsIngreso and getTlsButtonsAccion ask it
        // for each button.
        JAMButtonsTools = new JAMButtonForm(IMAGES_PATH);
        // Security is only looked up when the kernel runs; a failed lookup is swallowed and leaves
        // JAMSegu null.
        if (JAMLibKernel.getActivo())
            try {
                JAMSegu = JAMLibKernel.JAMSegu();
            } catch (Exception e) {
                JAMSegu = null;
            }
        this.setLayout(new BorderLayout());
        this.add(getPnlTop(), BorderLayout.NORTH);
        // Building tabMain also creates pnlMain and adds it as the default search tab at index 0.
        this.add(getTabMain(), BorderLayout.CENTER);
        doEventosThis();
        // The form starts in browse mode, so the save and cancel buttons are hidden.
        JAMButtonsTools.setVisibleButtonsTransaction(false); // deshabilita lo guardar y cancelar
    } // FIN INICIALIZACION JAMFORMPANEL

    @Override
    public Object clone() {
        JAMFormPanel obj = null;
        try {
            obj = (JAMFormPanel) super.clone();
        } catch (CloneNotSupportedException ex) {
            System.out.println(" no se puede duplicar");
        }
        return obj;
    } // FIN CLONE

    /**
     * True when the kernel is not active, meaning the form runs outside the framework.
     */
    public boolean getInDeveloper() {
        if (!JAMLibKernel.getActivo())
            return true;
        else
            return false;
    } // FIN GETINDEVELOPER

    public int getIdTroncal() {
        // While a new record is being entered there is no row yet, so the provisional negative id
        // is returned instead.
        if (getLastButtonPressed() == Button_New)
            return intIdTroncalAlta;
        else
            try {
                // The column scan happens once; later calls read the cached column from the
                // current row of the search rowset, whichever mode is active.
                if (strCampoID == null) {
                    for (int i = 1; i <= getSearchRowset().getMetaData().getColumnCount(); i++) {
                        // Only a column that starts with "ID_" is cached.
                        String strCampo = getSearchRowset().getMetaData().getColumnName(i);
                        if (strCampo.startsWith("ID_")) {
                            strCampoID = strCampo;
                            return getSearchRowset().getInt(strCampoID);
                        }
                    }
                    // No column starts with "ID_", or any read fails, so the error constant is
                    // returned.
                    return ERROR_ID_TRONCAL;
                } else
                    return getSearchRowset().getInt(strCampoID);
            } catch (Exception e) {
                return ERROR_ID_TRONCAL;
            }

    } // FIN GETIDTRONCAL

    public int getIdTroncalNew() {
        // Pre-decrement: starting from -1 the calls return -2, -3, -4, and getIdTroncal during a
        // new entry returns the latest of these.
        return --intIdTroncalAlta;
    } // FIN GETIDTRONCALNEW

    /**
     * This method initializes pnlTop
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlTop() {
        if (pnlTop == null) {
            pnlTop = new JPanel();
            pnlTop.setLayout(new BorderLayout());
            // Entry buttons fill the centre and action buttons sit at the right edge; the add
            // order below is the order shown.
            pnlTop.add(getTlsButtonsIngreso(), BorderLayout.CENTER);
            pnlTop.add(getTlsButtonsAccion(), BorderLayout.EAST);
        }
        return pnlTop;
    } // FIN GETPNLTOP

    /**
     * This method initializes tlsButtonsIngreso
     * 
     * @return javax.swing.JToolBar
     */
    private JToolBar getTlsButtonsIngreso() {
        if (tlsButtonsIngreso == null) {
            tlsButtonsIngreso = new JToolBar();
            tlsButtonsIngreso.setFloatable(false);
            tlsButtonsIngreso.setBorderPainted(true);
            tlsButtonsIngreso.add(JAMButtonsTools.setNewButton(Button_New));
            tlsButtonsIngreso.add(JAMButtonsTools.setNewButton(Button_Modification));
            tlsButtonsIngreso.add(JAMButtonsTools.setNewButton(Button_Delete));
            tlsButtonsIngreso.add(JAMButtonsTools.setNewButton(Button_Consult));
            tlsButtonsIngreso.add(JAMButtonsTools.setNewButton(Button_Report));
            tlsButtonsIngreso.add(JAMButtonsTools.setNewButton(Button_Informe));
        }
        return tlsButtonsIngreso;
    } // FIN GETTLSBUTTONSINGRESO

    /**
     * This method initializes tlsButtonsAccion
     * 
     * @return javax.swing.JToolBar
     */
    private JToolBar getTlsButtonsAccion() {
        if (tlsButtonsAccion == null) {
            tlsButtonsAccion = new JToolBar();
            tlsButtonsAccion.setFloatable(false);
            tlsButtonsAccion.setBorderPainted(true);
            tlsButtonsAccion.add(JAMButtonsTools.setNewButton(Button_Cancel));
            tlsButtonsAccion.add(JAMButtonsTools.setNewButton(Button_Accept));
            tlsButtonsAccion.add(JAMButtonsTools.setNewButton(Button_Ayuda));
            tlsButtonsAccion.add(JAMButtonsTools.setNewButton(Button_Service));
        }
        return tlsButtonsAccion;
    } // FIN GETTLSBUTTONSACCION

    /**
     * This method initializes tabMain
     */
    private JAMTab getTabMain() {
        if (tabMain == null) {
            // The field is assigned before doSetTabMain runs because that method adds its tab
            // through tabMain.
            tabMain = new JAMTab();
            doSetTabMain();
        }
        return tabMain;
    } // FIN GETTABMAIN

    /**
     * This method initializes pnlMain
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPnlMain() {
        if (pnlMain == null) {
            pnlMain = new JPanel();
            pnlMain.setLayout(new BorderLayout());
        }
        return pnlMain;
    } // FIN GETPNLMAIN

    /**
     * This method initializes SearchGrid
     */
    private JAMGrid getSearchGrid() {
        if (SearchGrid == null) {
            SearchGrid = new JAMGrid();
            // A double-click on a grid row acts as pressing Modification, but only when the user
            // has that permission, the button is visible and setCancelaDblClickModi has not
            // switched it off.
            SearchGrid.retornaGrilla().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        if (JAMSeguForm(Button_Modification) && JAMButtonsTools.getButtonVisible(Button_Modification) && !logCancelaDblClick) {
                            JAMCursor.setCursorOn(SearchGrid);
                            EmulaEventoBotones(Button_Modification); // se le aplica la repintada desde el boton
                            JAMCursor.setCursorOff(SearchGrid);
                        }
                    }
                }
            });

        }
        return SearchGrid;
    } // FIN GETSEARCHGRID

    public void setCancelaDblClickModi(boolean argCancelaDblClick) {
        logCancelaDblClick = argCancelaDblClick;
    } // FIN SETCANCELADBLCLICKMODI

    /**
     * This method initializes SearchTree
     */
    private JAMTree getSearchTree() {
        if (SearchTree == null) {
            // Created hidden; setMode decides whether the grid or the tree is shown.
            SearchTree = new JAMTree();
            SearchTree.setVisible(false);
        }
        return SearchTree;
    } // FIN GETSEARCHTREE

    private void doEventosThis() {
        JAMButtonsTools.addJAMButtonFormListener(new JAMButtonFormPressedListener() {
            public void eventButtonForm(JAMButtonFormPressedEvent e) {
                // Set around the dispatch so a listener that calls EmulaEventoBotones only queues
                // the press; after an Accept or Cancel the queued press is replayed here, when no
                // dispatch is running.
                logButtonEvent = true;
                doRaiceEventButtonsTools(e, -1);
                logButtonEvent = false;
                // Si tocamos los botones grabar o cancelar desde otro botono, aseguramos una repintada a
                // cascada en este punto
                if (logEmulaEvento)
                    if (e.getIndexButton() == Button_Accept || e.getIndexButton() == Button_Cancel) {
                        EmulaEventoBotones(intButtonIndexEmula);
                        intButtonIndexEmula = -1;
                        logEmulaEvento = false;
                    }
            }
        });
    } // FIN DOEVENTOSTHIS

    /**
     * Mode 0 replaces tab 0 with the current edit panel, mode 1 restores the search tab; with no
     * event, icon and caption are read from the button index.
     */
    private void setStatusTabMain(int argModo, JAMButtonFormPressedEvent e, int argIdxButton) {
        int idxButton = 0;
        String strButton = "";
        Icon icoButton = null;
        if (e != null) {
            idxButton = e.getIndexButton();
            icoButton = e.getButton().getIcon();
            strButton = e.getButton().getText();
        } else {
            // Si viene un id de boton, entonces tomamos los datos del mismo para los parametros
            idxButton = argIdxButton;
            icoButton = JAMButtonsTools.getButton(idxButton).getIcon();
            strButton = JAMButtonsTools.getButton(idxButton).getText();
        }

        switch (argModo) {
            case 0: // Cargo Tab con boton

                // Tab 0 holds the search panel; pnlUser must already hold a panel for the current
                // button, which getLastButtonPressed was just set to.
                tabMain.removeTabAt(0);
                tabMain.addTab(strButton, null, pnlUser[getLastButtonPressed()], null);
                tabMain.setIconAt(0, icoButton);
                tabMain.setSelectedIndex(0); // selecciono tab,
                tabMain.setForeground(new Color(0, 102, 0));
                JAMButtonsTools.setEnabledButtonsAction(false); // deshabilito botones de accion del formulario
                JAMButtonsTools.setEnabledButtonsTransaction(true); // habilito botones de Salvar y Cancelar
                // The auxiliary tab goes in after the edit tab so it always lands at index 1.
                doSetTabAuxi();
                break;
            case 1: // Cargo Tab por Default
                // Runs on both Accept and Cancel, and uses the entry button that opened the edit
                // panel, not the button just pressed.
                doCorreosAutomaticosXEventos(lastbuttonpressed);
                // The auxiliary tab at index 1 is removed before tab 0, because removing tab 0
                // first would shift it to index 0.
                if (pnlAuxi != null)
                    tabMain.removeTabAt(1);
                tabMain.removeTabAt(0);
                doSetTabMain();
                tabMain.setSelectedIndex(0); // selecciono tab,
                JAMButtonsTools.setEnabledButtonsAction(true); // habilito botones de accion del formulario
                JAMButtonsTools.setEnabledButtonsTransaction(false); // deshabilito botones de Salvar y Cancelar
                break;

        }
    } // FIN SETSTATUSTABMAIN

    private void doRaiceEventButtonsTools(JAMButtonFormPressedEvent e, int idxButton) {

        // inicializado antes de los acciones de Ingreso
        boolean[] arrCancela = { false };
        // A null event means a simulated press, so the button comes from idxButton.
        int intSwitchButton = idxButton;
        if (e != null) {
            intSwitchButton = e.getIndexButton();
        }
        lastbuttonpressedReal = intSwitchButton;
        // This runs before lastbuttonpressed changes, so the cursor also reaches the previous edit
        // panel.
        JAMSetCursorOn();
        switch (intSwitchButton) { // se chequea el boton que creo el evento
            default: // botones de accion del formulario
                // Every button not listed below is treated as an entry button; it is stored before
                // listeners run so they can read it through getLastButtonPressed.
                lastbuttonpressed = intSwitchButton;
                arrCancela[0] = notifyActionButtonPressed(intSwitchButton, arrCancela);
                // A listener that sets cancel keeps the form on the search tab.
                if (!arrCancela[0]) {
                    setStatusTabMain(0, e, intSwitchButton);
                }
                break;
            case Button_Cancel:
            case Button_Accept:
                // Accept and Cancel share one path; a listener can veto to keep the edit panel
                // open, for example after failed validation.
                if (!notifyTransactionButtonPressed(intSwitchButton, arrCancela)) {
                    setStatusTabMain(1, e, intSwitchButton);
                }

                break;
            case Button_Ayuda: // HELP
                doButtonAyuda();
                break;
            case Button_Service:
                doButtonServicio();
        }
        JAMSetCursorOff();
    } // FIN DORAICEEVENTBUTTONSTOOLS

    private void doButtonAyuda() {
        if (JAMLibKernel.getActivo()) {
            // The help address joins the system URL with the JAMFindeStr result for the active
            // function and passes it as MainDir to the help root; without the kernel a fixed host
            // is opened instead.
            String cUrl =
                    JAMSegu.getUrlSistema() + JAMUtil.JAMFindeStr(strFuncionActiva, true, ".") + "/";
            JAMBrowser.displayURL(JAMLibKernel.JAMURL_ROOT_HELP + "?MainDir=" + cUrl);
        } else {
            JAMBrowser.displayURL("http://" + "203.0.113.10");
        }
    } // FIN DOBUTTONAYUDA

    private void doButtonServicio() {
        // setFuncionActiva must have been called first, since trim is applied to the function
        // name.
        JAMDebuger tmpDebuger = new JAMDebuger(strFuncionActiva.trim());
        JAMLibKernel.JAMFormCall(tmpDebuger,false);
    }

    /**
     * Envia por correo el cuerpo configurado a las direcciones registradas para el modulo y el boton.
     */
    @SuppressWarnings("unchecked")
    private void doCorreosAutomaticosXEventos(int idxButton) {
        // Does nothing unless setCorreosAutomaticos has configured a body.
        if (vctBodyMail == null)
            return;

        String[] arrSql = new String[1];
        JAMRowSet[] arrRst;
        // Addresses are looked up by current function, current user and the button's code from
        // doButtonCodeDb; a button without a code joins the query as the text null.
        arrSql[0] = "Select SOCSYST42_CORREO from VW_SOCSYST40 where RELA_SOCSYST04 = " + JAMIdFuncion() + " and RELA_SOCUSUA02 = " + JAMIdUsuario() +
                " AND SOCSYST10_CODIGO = '" + doButtonCodeDb(idxButton) + "'";
        try {
            arrRst = JAMClienteDB.getRowSets(arrSql);
            int intRows = (int) arrRst[0].getRowcount();
            // With no configured addresses no mail is built.
            if (intRows == 0)
                return;

            int intConta = 0;
            // Sized to the row count so each address row fills one slot in order.
            String[] arrCorreos = new String[intRows];



            String strTipo = null;
            String[][] arrArchivos = (String[][]) vctBodyMail.get(MAIL_ARCHIVOS);
            strTipo = (String) vctBodyMail.get(MAIL_TIPO);

            // Recorre el rowset y busca los eMail definidos a Modulos - Botones
            arrRst[0].beforeFirst();
            while (arrRst[0].next()) {
                arrCorreos[intConta++] = arrRst[0].getString("SOCSYST42_CORREO");
            }

            //--- Preparacion mail -----------------------------------------------------
            try {
                JAMMail objMail = new JAMMail();
                objMail.doConfigMailOfficeNet2(null, null, "SigueConta v.1.07 - LA SOLUCION CONTABLE Y FISCAL");
                // Subject holds the caption of the entry button that started the edit and the
                // active function name.
                objMail.doAsunto("Correo Automatico por Evento : " + JAMButtonsTools.getButton(idxButton).getText() + " - Modulo : " + strFuncionActiva);
                objMail.doDirecciones(arrCorreos);
                // Body type MAIL_TEXT sends plain text; any other value sends HTML.
                if (strTipo.equalsIgnoreCase(MAIL_TEXT))
                    objMail.doMensajeTEXT((String) vctBodyMail.get(MAIL_BODY));
                else
                    objMail.doMensajeHTML((String) vctBodyMail.get(MAIL_BODY));
                if (arrArchivos != null)
                    objMail.doAdjuntaArchivos(arrArchivos);
                objMail.doEnviarCorreo();
            } catch (Exception ee) {
                JAMUtil.showDialog("No pudo enviarse el/los Correos Capturados por la Base");
                return;
            }


        } catch (Exception e) {
            JAMUtil.showDialog("No Pudo Optenerse Informacion de la Base de Datos");
        }

    }

    /**
     * Codigo del boton en la base de datos.
     */
    private String doButtonCodeDb(int idxButton) {
        // Codes stored in SOCSYST10_CODIGO for the six entry buttons; any other button returns
        // null.
        switch (idxButton) {
            case Button_New:
                return "ALTA";
            case Button_Modification:
                return "MODI";
            case Button_Delete:
                return "BAJA";
            case Button_Report:
                return "REPO";
            case Button_Consult:
                return "CONS";
            case Button_Informe:
                return "INFO";
        }
        return null;
    }

    private void doSetTabMain() {
        // Uses the stored caption, so a title set through setDefaultCaptionTab survives each
        // restore; after tab 0 is removed this is the only tab and lands at index 0.
        tabMain.addTab(strCaptionDefaultTabMain, null, getPnlMain(), null);
        tabMain.setForeground(new Color(0, 102, 0));
        tabMain.setIconAt(0, new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/toolbar/search.png")));
    } // FIN DOSETTABMAIN

    private void doSetTabAuxi() {
        if (pnlAuxi != null) {
            // Added disabled; setTabEnabledAux(true) is what makes it usable.
            tabMain.addTab(pnlAuxi.getName(), null, pnlAuxi, null);
            setTabEnabledAuxAt(false);
            tabMain.setIconAt(1, new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/accion_01.png")));
            tabMain.setForeground(new Color(0, 102, 0));
        }
    } // FIN DOSETTABAUXI

    /**
     * Graba el mensaje en el log de errores de la base; devuelve false si no pudo grabarse.
     */
    private boolean rstGrabaLogErrorers(String mensaje) {
        // In development mode nothing is written and true is returned so the caller still shows
        // its message.
        if (JAMLibKernel.logEnDesarrollo)
            return true;
        String cFuncion = JAMUtil.JAMFindeStr(strFuncionActiva, true, ".").toUpperCase().trim();
        String cUsuario = JAMLibKernel.ParamJAMUsername;
        // The action is the button's shortcut key; when it is blank the current tab title,
        // upper-cased, is used instead.
        String cAccion = JAMButtonsTools.getKeyRapid(lastbuttonpressed);
        String cDescri = JAMButtonsTools.getButton(lastbuttonpressed).getText();
        if (cAccion.trim().equalsIgnoreCase(""))
            cAccion = tabMain.getTitleAt(0).toUpperCase();

        String[] arrSqls = new String[1];
        // Each value goes through doEscapaSql before being placed inside quotes in the INSERT.
        arrSqls[0] = "INSERT INTO SOCUTIL05_MOV_ERRORES(SOCUTIL05_USUARIO, SOCUTIL05_ACCION, SOCUTIL05_DESCRI, SOCUTIL05_TABLA, SOCUTIL05_ERROR) " +
                "VALUES('" + doEscapaSql(cUsuario) + "','" + doEscapaSql(cAccion) + "','" + doEscapaSql(cDescri) + "','" +
                doEscapaSql(cFuncion) + "','" + doEscapaSql(mensaje) + "')";

        try {
            JAMClienteDB.getRowSets(arrSqls);
            return true;
        } catch (Exception err) {
            // A failed insert shows its own error and returns false, so showDialog skips the
            // original message.
            JAMUtil.showDialog("ERROR, al preparar Transaccion hacia el Servidor. Comuniquese con el Administrador" + JAMUtil.getCrlf() +
                    err.getMessage());
            return false;
        }

    } // FIN RSTGRABALOGERRORERS

    // Duplica las comillas simples para usar el texto dentro de un literal SQL
    private static String doEscapaSql(String argTexto) {
        // Doubles every single quote, so it's becomes it''s; null stays null and joins the SQL as
        // the text null.
        return argTexto == null ? null : argTexto.replace("'", "''");
    }

    protected void setEditPanel(JPanel p, JPanel f) {
        // doEditPanel also stores p for the current button, so these overloads both register the
        // panel and size the container.
        f.setBounds(doEditPanel(p));
    } // FIN SETEDITPANEL

    protected void setEditPanel(JPanel p, JFrame f) {
        f.setBounds(doEditPanel(p));
    } // FIN SETEDITPANEL

    protected void setEditPanel(JPanel p, JInternalFrame f) {
        f.setBounds(doEditPanel(p));
    } // FIN SETEDITPANEL

    protected void setEditPanel(JPanel argPanel, int argButton) {
        // pnlUser must already exist, which only happens after a doEditPanel call; the slot index
        // is the button number, 0 to 5.
        pnlUser[argButton] = argPanel;
    } // FIN SETEDITPANEL

    protected void setFuncionActiva(String argFuctionName) {
        // The name feeds the help address, the service debugger, mail subjects, the error log and
        // the key removed when the frame closes.
        strFuncionActiva = argFuctionName;
    } // FIN SETFUNCIONACTIVA

    protected Rectangle doEditPanel(JPanel p) {

        Rectangle r = null;

        // Si hemos entrado al editor por primera vez, inicializamos el editor del panel
        if (pnlUser == null) {
            // On first use all six slots point to the same panel, so every button has an edit
            // panel until one is set for it.
            pnlUser = new JPanel[6];
            pnlUser[0] = p;
            for (int i = 1; i < pnlUser.length; i++)
                pnlUser[i] = pnlUser[0];
        }
        // Aqui tenemos como primer parametro al panel original que se pasa a renderizar
        pnlUser[getLastButtonPressed()] = p;

        // Analisis de definicion de largos
        if (editPanelOriginalWidth == 0)
            editPanelOriginalWidth = p.getWidth();
        // Only the first panel's size counts; a later, larger panel does not change the result.
        if (editPanelOriginalHeight == 0)
            editPanelOriginalHeight = p.getHeight();

        // Example: a 300x200 panel gives width 315, raised to the 345 minimum, and height 320,
        // leaving room for the toolbar and tabs.
        int newWidth = editPanelOriginalWidth + 15;
        if (newWidth < 345)
            newWidth = 345;

        r = new Rectangle();
        r.width = newWidth;
        r.height = editPanelOriginalHeight + 120;
        // Centrado en el Desktop del Framework
        if (JAMLibKernel.getActivo()) {
            // Centres on the desktop: for 1024x768 and the 345x320 example, x = 512 - 172 = 340
            // and y = 384 - 160 = 224; negatives clamp to 0, and without the kernel x and y stay
            // 0.
            int rx = JAMLibKernel.ParamJAMDesktop.getWidth() / 2 - r.width / 2;
            int ry = JAMLibKernel.ParamJAMDesktop.getHeight() / 2 - r.height / 2;
            if (rx < 0)
                rx = 0;
            if (ry < 0)
                ry = 0;
            r.x = rx;
            r.y = ry;
        }
        return r;
    } // FIN DOEDITPANEL

    /**
     * @param pmode 0=grilla, otro valor=arbol
     */
    protected void setMode(int pmode) {
        // Any value other than MODE_GRID selects the tree; pnlMain must exist, which initialize
        // guarantees.
        intModeForm = pmode;

        if (intModeForm == MODE_GRID) {

            // cambioa grafico
            pnlMain.remove(getSearchTree());
            // Container.remove does nothing when the component is not a child, so switching from
            // either state works.
            pnlMain.add(getSearchGrid(), BorderLayout.CENTER);
            getSearchTree().setVisible(false);
            getSearchGrid().setVisible(true);

        } else { // in TREE

            pnlMain.remove(getSearchGrid());
            pnlMain.add(getSearchTree(), BorderLayout.CENTER);
            getSearchGrid().setVisible(false);
            getSearchTree().setVisible(true);

            // creo forma del arbol
            objFormTreeAcion = new JAMFormTreeAction(getSearchTree());

        } // eof=else

    } // FIN SETMODE

    protected void setModeReStartDefault() {
        // Re-adds the current view to the centre; in grid mode the tree is not removed first.
        if (intModeForm == MODE_GRID) {
            pnlMain.add(getSearchGrid(), BorderLayout.CENTER);
        } else {
            pnlMain.remove(getSearchGrid());
            pnlMain.add(getSearchTree(), BorderLayout.CENTER);
        } // eof=else
    } // FIN SETMODERESTARTDEFAULT

    protected void setButtonSetupDefault() {
        JAMButtonsTools.setNewButton(Button_New); // alta
        JAMButtonsTools.setNewButton(Button_Delete); // baja
        JAMButtonsTools.setNewButton(Button_Modification); // modi
        JAMButtonsTools.setNewButton(Button_Consult); // consulta
        JAMButtonsTools.setNewButton(Button_Report); // reporte
        JAMButtonsTools.setNewButton(Button_Informe); // informacion

        // Each entry button is shown only when JAMSeguForm grants the user that button.
        JAMButtonsTools.setButtonVisible(Button_New, JAMSeguForm(Button_New));
        JAMButtonsTools.setButtonVisible(Button_Delete, JAMSeguForm(Button_Delete));
        JAMButtonsTools.setButtonVisible(Button_Modification, JAMSeguForm(Button_Modification));
        JAMButtonsTools.setButtonVisible(Button_Consult, JAMSeguForm(Button_Consult));
        JAMButtonsTools.setButtonVisible(Button_Report, JAMSeguForm(Button_Report));
        JAMButtonsTools.setButtonVisible(Button_Informe, JAMSeguForm(Button_Informe));

    } // FIN SETBUTTONSETUPDEFAULT

    protected void addCabPanel(JPanel argPanel) {
        // Header and footer panels sit above and below the grid or tree inside the search tab.
        pnlMain.add(argPanel, BorderLayout.NORTH);
    } // FIN ADDCABPANEL

    protected void addPiePanel(JPanel argPanel) {
        pnlMain.add(argPanel, BorderLayout.SOUTH);
        // sobre el rowset con busquedas
    } // FIN ADDPIEPANEL

    protected void removePiePanel(JPanel argPanel) {
        pnlMain.remove(argPanel);
        // sobre el rowset con busquedas
    } // FIN REMOVEPIEPANEL

    protected void setDefaultCaptionTab(String cCaption) {
        strCaptionDefaultTabMain = cCaption;
        // Also renames tab 0 right away, which is the edit tab if one is open.
        tabMain.setTitleAt(0, strCaptionDefaultTabMain);
    } // FIN SETDEFAULTCAPTIONTAB

    protected void setButtonCaption(int nButton, String strNewCaption) {
        JAMButtonsTools.setButtonCaption(nButton, strNewCaption);
    } // FIN SETBUTTONCAPTION

    protected void setButtonToolTip(int nButton, String argText) {
        JAMButtonsTools.setButtonToolTip(nButton, argText);
    } // FIN SETBUTTONTOOLTIP

    protected void setButtonEnabled(int nButton, boolean argModo) {
        JAMButtonsTools.setButtonEnabled(nButton, argModo);
    } // FIN SETBUTTONENABLED

    protected void setAllButtonsVisible(boolean argModo) {
        JAMButtonsTools.setVisibleButtonsAction(argModo);
    } // FIN SETALLBUTTONSVISIBLE

    protected void setButtonVisible(int argBoton, boolean argModo) {
        // Passes whether a button event is being dispatched, so the button form can react
        // differently inside a dispatch.
        JAMButtonsTools.setButtonVisible(argBoton, argModo, logButtonEvent);
    } // FIN SETBUTTONVISIBLE

    protected void setCaptionsAreVisible(boolean b) {
        JAMButtonsTools.setButtonSinConCaptionDefault(b);
    } // FIN SETCAPTIONSAREVISIBLE

    public void setTabPanelAux(JPanel p, String strDescri) {
        pnlAuxi = p;
        // The name given here becomes the auxiliary tab's title; p must not be null.
        pnlAuxi.setName(strDescri);
    } // FIN SETTABPANELAUX

    public void setTabEnabledAux(boolean argLog) {
        if (pnlAuxi == null) {
            return;
        }

        // A single tab means the auxiliary tab has not been added yet, so it is added first.
        if (tabMain.getTabCount() == 1)
            doSetTabAuxi();

        if (argLog) {
            // While the auxiliary tab is active the edit tab is locked and Accept and Cancel are
            // disabled, so the transaction cannot end from there; false reverses all of this.
            tabMain.setEnabledAt(0, false);
            setTabEnabledAuxAt(true);
            tabMain.setSelectedIndex(1);
            JAMButtonsTools.setButtonEnabled(Button_Accept, false);
            JAMButtonsTools.setButtonEnabled(Button_Cancel, false);
        } else {
            tabMain.setEnabledAt(0, true);
            setTabEnabledAuxAt(false);
            tabMain.setSelectedIndex(0);
            JAMButtonsTools.setButtonEnabled(Button_Accept, true);
            JAMButtonsTools.setButtonEnabled(Button_Cancel, true);
        }
    } // FIN SETTABENABLEDAUX

    public void setTabEnabledAuxAt(boolean argLog) {
        // Guards against the auxiliary tab not being present.
        if (tabMain.getTabCount() > 1)
            tabMain.setEnabledAt(1, argLog);
    } // FIN SETTABENABLEDAUXAT

    protected void setCorreosAutomaticos(String argBody, String argTipoBody, String[][] argAdjuntar) {
        // The body type is later compared case-insensitively with MAIL_TEXT; any other value sends
        // the body as HTML.
        vctBodyMail = new Vector<Object>();
        vctBodyMail.add(argBody);
        vctBodyMail.add(argTipoBody);
        vctBodyMail.add(argAdjuntar);
    }

    protected JPanel getEditPanel() {
        // The panel registered for the last entry button; pnlUser must exist.
        return pnlUser[getLastButtonPressed()];
    } // FIN GETEDITPANEL

    protected JAMRowSet getSearchRowset() {
        // Reads from the grid or the tree depending on the mode set by setMode.
        if (intModeForm == MODE_GRID)
            return SearchGrid.getRowset();
        else
            return SearchTree.getRowset();
    } // FIN GETSEARCHROWSET

    /**
     * Rowset de busqueda de la grilla para el indice indicado; en modo arbol devuelve el rowset del arbol.
     */
    protected JAMRowSet getSearchRowset(int intId) {
        if (intModeForm == MODE_GRID)
            return SearchGrid.getRowset(intId);
        else
            return SearchTree.getRowset();
    } // FIN GETSEARCHROWSET

    protected JAMRowSet getInternalRowSet() {
        if (intModeForm == MODE_GRID)
            return SearchGrid.getInternalRowSet();
        else
            return SearchTree.getInternalRowSet();
    } // FIN GETINTERNALROWSET

    protected JAMGrid getSelectionGrid() {
        return SearchGrid;
    } // FIN GETSELECTIONGRID

    protected JAMTree getSelectionTree() {
        return SearchTree;
    } // FIN GETSELECTIONTREE

    protected int JAMGetRowCountReal() {
        // Always reads the grid, whatever the mode.
        return SearchGrid.getRowCountReal();
    } // FIN JAMGETROWCOUNTREAL

    public boolean JAMSeguForm(int nButton) {
        return JAMSegu.getSegu(nButton);
    } // JAMSEGUFORM_BUTTONS

    public boolean JAMSeguForm(int nButton, int nOrden) {
        // Shifts the button number by an order offset: button 5 with order 2 asks for permission
        // index 4.
        return JAMSegu.getSegu((nButton - 3) + nOrden);
    } // JAMSEGUFORM_BUTTONS + nORDEN

    protected String JAMLoadClaseLink(int argIndex) {
        return JAMSegu.getLink(argIndex);
    } // FIN JAMLOADCLASELINK

    protected int ParamJAMIdFuncUsuario() {
        return JAMSegu.getParamJAMIdFuncUsuario();
    } // FIN PARAMJAMIDFUNCUSUARIO

    public String JAMFormCall(int argIndex) {
        // Resolves the class link stored at argIndex in the security data, then opens it through
        // the kernel and returns the kernel's result.
        return JAMLibKernel.JAMFormCall(JAMLoadClaseLink(argIndex));
    } // FIN JAMFORMCALL

    protected int JAMNivelSeguridad() {
        return JAMSegu.getNivelSeguridad();
    } // FIN JAMNIVELSEGURIDAD

    protected String JAMNivelCodigo() {
        return JAMSegu.getNivelCodigo();
    } // FIN JAMNIVELCODIGO

    protected String JAMPathWord() {
        return JAMLibKernel.getPathWord();
    } // FIN JAMPATHWORD

    protected String JAMPathExcel() {
        return JAMLibKernel.getPathExcel();
    } // FIN JAMPATHEXCEL

    protected String JAMPathPdf() {
        return JAMLibKernel.getPathPdf();
    } // FIN JAMPATHPDF

    protected int JAMIdUsuario() {
        return JAMSegu.getIdUsuario();
    } // FIN IDRELAUSUARIO

    protected int JAMIdFuncion() {
        return JAMSegu.getIdFuncion();
    } // FIN IDRELAFUNCION    

    protected String JAMNombreUsuario() {
        return JAMSegu.getNombreUsuario();
    } // FIN JAMNOMBREUSUARIO

    protected Date JAMFecha() {
        return JAMLibKernel.getFecha();
    } // FIN JAMFECHA FECHA-HORA

    protected int JAMSemana() {
        return JAMLibKernel.getSemanaNro();
    } // FIN JAMSEMANA

    /**
     * Entry button only; use getLastButton for the last button of any kind.
     */
    protected int getLastButtonPressed() {
        return lastbuttonpressed;
    }// FIN GETLASTBUTTONPRESSED

    protected int getLastButton() {
        return lastbuttonpressedReal;
    }// FIN GETLASTBUTTON

    protected boolean getCancelEmulaEventos() {
        // Only updated by transaction notifications that run while a simulated press is active.
        return logCancelaEmulaEvento;
    } // FIN GETCANCELEMULAEVENTOS

    protected int getMode() {
        return intModeForm;
    } // FIN GETMODE

    protected void JAMValidaVista(String cCadena) throws Exception {
        // Grid mode needs a rowset, at least one real row and exactly one selected row, else
        // cCadena is thrown.
        if (intModeForm == MODE_GRID) {
            JAMRowSet SearchRowSet = getSearchRowset();
            if ((SearchRowSet == null) || (getSelectionGrid().getRowCountReal() == 0)) {
                throw new Exception(cCadena);
            }
            if ((getSelectionGrid().getSelectedRows() == null) || ((getSelectionGrid().getSelectedRows().length != 1)))
                throw new Exception(cCadena);
        }

        else {
            JAMNode LocalNode = getSelectionTree().getSelectedNode();
            // In tree mode, modifying or deleting needs a rowset and a node other than the one
            // with id 0, which is treated as the root.
            if ((getLastButtonPressed() == Button_Modification) || (getLastButtonPressed() == Button_Delete)) {
                if (getSearchRowset() == null) {
                    throw new Exception(cCadena);
                }
                // No Permitimos Modificar Root
                if (LocalNode.getId() == 0) {
                    throw new Exception("No puede modificar ni Borrar el Root ni el Nivel del arbol");
                }
            }
            // For any button, a tree with neither a rowset nor a selected node has no parent to
            // add children to.
            if ((getSearchRowset() == null) && (getSelectionTree().getSelectedNode() == null)) {
                throw new Exception("Debe elegir el padre del arbol donde se crearan los hijos.");
            } // IF BUSCA ROOT
        } // FIN=Tree
    } // FIN JAMVALIDAVISTA

    public void JAMSetCursorOn() {
        // Only direct children of this panel and of the current edit panel get the busy cursor;
        // nested components are not visited.
        for (int i = 0; i < this.getComponentCount(); i++)
            this.getComponent(i).setCursor(JAMCursor.setCursorOn());
        // Before doEditPanel has run, pnlUser is null; the failure is caught and its message
        // printed, so the toolbar cursor change still applies.
        try {
            for (int i = 0; i < pnlUser[getLastButtonPressed()].getComponentCount(); i++)
                pnlUser[getLastButtonPressed()].getComponent(i).setCursor(JAMCursor.setCursorOn());
        } catch (Exception eg) {
            System.out.println(eg.getMessage());
        }
    } // FIN JAMSETCURSORON

    public void JAMSetCursorOff() {
        for (int i = 0; i < this.getComponentCount(); i++)
            this.getComponent(i).setCursor(JAMCursor.setCursorOff());
        try {
            // Same traversal as JAMSetCursorOn, restoring the normal cursor.
            for (int i = 0; i < pnlUser[getLastButtonPressed()].getComponentCount(); i++)
                pnlUser[getLastButtonPressed()].getComponent(i).setCursor(JAMCursor.setCursorOff());
        } catch (Exception eg) {
            System.out.println(eg.getMessage());
        }
    } // FIN JAMSETCURSOROFF

    public JAMFormTreeAction getTreeAction() {
        return objFormTreeAcion;
    } // FIN GETTREEACTION

    public boolean getEmulaEvento() {
        return logEmulaEvento;
    } // FIN GETEMULAEVENTO

    protected int rstRetornaIdClasificador(String argClasificador) {
        // Needs setMode to have switched to tree mode, which creates objFormTreeAcion.
        return objFormTreeAcion.rstRetornaIdClasificador(argClasificador);
    } // FIN RSTRETORNAIDCLASIFICADOR

    protected void showDialog(String mensaje) {
        // The message is logged first and shown only if logging succeeded or was skipped; on a log
        // failure a different dialog has already appeared.
        if (rstGrabaLogErrorers(mensaje))
            JAMUtil.showDialog(mensaje);
    } // FIN SHOWDIALOG MENSAJE

    protected void showDialog(String mensaje, Component parentComponent) {
        if (rstGrabaLogErrorers(mensaje)) {
            JAMUtil.showDialog(mensaje, parentComponent);
        }
    } // FIN SHOWDIALOG MENSAJE + COMPONENTE

    protected void showDialog(String mensaje, String titulo) {
        if (rstGrabaLogErrorers(mensaje)) {
            JAMUtil.showDialog(mensaje, titulo);
        }
    } // FIN SHOWDIALOG MENSAJE + TITULO

    protected JAMLabel JAMLabel() {
        // Default name prefix is "L".
        return JAMLabel("L");
    } // FIN JAMLABEL SIN PARAMETROS

    protected JAMLabel JAMLabel(String argStrIdent) {
        JAMLabel lblTmp = new JAMLabel(Font.ITALIC);
        intContaLabel++;
        // Names are the prefix plus the counter passed through JAMRefill with "0" and 6; the
        // counter belongs to this panel and grows with each label.
        lblTmp.setName(argStrIdent + JAMUtil.JAMRefill(new Integer(intContaLabel).toString(), "0", 6));
        return lblTmp;
    } // FIN JAMLABEL

    protected void EmulaEventoBotones(int argButton) {
        // Outside a dispatch the press runs at once with no event and the flags reset; inside one
        // the flags stay set and doEventosThis replays the press after an Accept or Cancel ends.
        logEmulaEvento = true;
        intButtonIndexEmula = argButton;
        if (!logButtonEvent) {
            logButtonEvent = true;
            doRaiceEventButtonsTools(null, argButton);
            logButtonEvent = false;
            logEmulaEvento = false;
            intButtonIndexEmula = -1;
        }
    } // FIN EMULAEVENTOBOTONES

    /**
     * Registration and removal lock the panel, the same lock taken while copying the list for
     * notification.
     */
    protected synchronized void addButtonPressedListener(ButtonPressedListener mcl) {
        listeners.addElement(mcl);
    } // FIN ADDBUTTONPRESSEDLISTENER

    protected synchronized void removeButtonPressedListener(ButtonPressedListener mcl) {
        listeners.removeElement(mcl);
    } // FIN REMOVEBUTTONPRESSEDLISTENER

    protected boolean notifyActionButtonPressed(int btnId, boolean[] cancel) {
        ButtonPressedEvent e = new ButtonPressedEvent(this);
        // One event object is passed to every listener, so a later listener sees, and can reset,
        // an earlier cancel; the result is the value after the last listener, or the incoming
        // value when none are registered.
        e.setCancel(false);
        e.setButtonId(btnId);
        Vector l;
        synchronized (this) {
            // Working on a copy lets listeners add or remove listeners during the notification.
            l = (Vector) listeners.clone();
        }
        for (int i = 0; i < l.size(); i++) {
            ((ButtonPressedListener) l.elementAt(i)).ActionButtonPressed(e);
            cancel[0] = e.getCancel(); // Permite actualizar el estado cancelar para procesarlo externamente
        }

        return cancel[0];
    } // FIN NOTIFYACTIONBUTTONPRESSED

    protected boolean notifyTransactionButtonPressed(int btnId, boolean[] cancel) {
        ButtonPressedEvent e = new ButtonPressedEvent(this);
        e.setCancel(false);
        e.setButtonId(btnId);
        Vector l;
        synchronized (this) {
            l = (Vector) listeners.clone();
        }
        for (int i = 0; i < l.size(); i++) {
            ((ButtonPressedListener) l.elementAt(i)).TransactionButtonPressed(e);
            cancel[0] = e.getCancel(); // Permite actualizar el estado cancelar para procesarlo externamente
        }
        // During a simulated press the outcome is kept so getCancelEmulaEventos can report it
        // afterwards.
        if (logEmulaEvento)
            logCancelaEmulaEvento = cancel[0];
        return cancel[0];
    } // FIN NOTIFYTRANSACTIONBUTTONPRESSED

    protected void eventInternalFrameClosed() {
        // quita la funcion de la lista de llamadas activas
        JAMLibKernel.JAMFuncionLlamadasRemove(strFuncionActiva.trim() + JAMSegu.getParametroStr().trim() + JAMSegu.getParametroInt().toString().trim());
    } // EVENTFRAMECLOSE

    protected void eventInternalFrameOpened(JInternalFrame argInternalFrame) {
        // Resizes and centres the frame for the current edit panel, storing that same panel again
        // in its slot.
        setEditPanel(pnlUser[getLastButtonPressed()], argInternalFrame);
    } // EVENTFRAMEOPEN

    protected void eventPanelOpened(JPanel argFrame) {
        setEditPanel(pnlUser[getLastButtonPressed()], argFrame);
    } // JAMEVENTPANELOPEN

}
