/*
 * Holds the client's session-wide static state and opens internal forms for it. JAMFormCall takes
 * a class name, possibly with a bracketed parameter, and asks JAMFindFuncion to look the function
 * up for the current user in the database. That lookup loads permission flags through
 * LetIdFuncUsuario and language rows through JAMSetDefaultIdiomaUser and JAMGetConfigPanel, then
 * builds the shared JAMSeguridad. Open functions are tracked in three index-aligned vectors (keys,
 * language rowsets, form objects), so a repeated call for the same key brings the existing form
 * forward instead of creating another. Modal forms are shown instead on a transparent glass pane
 * over the main window or a given frame, and the desktop, main window, date chooser and clock must
 * be registered through their setters before the methods that read them run.
 */
package mx.com.dorlavio.jamcomponents;

import JAMMessenger.Browser.JAMChatPanel;

import com.moyosoft.connector.ms.outlook.Outlook;
import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.sql.Date;
import java.sql.Time;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

import javazoom.jl.player.JAMTunesPlayer;

import mx.com.dorlavio.jamcomponents.image.JAMImage;
import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamform.JAMFormModal;
import mx.com.dorlavio.jamcomponents.jamform.events.JAMFormModalAdapter;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamlogon.JAM041MenuPie;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public abstract class JAMLibKernel implements Cloneable{
    public static final String SERVIDOR_DEFAULT = "203.0.113.10" ;
    public static final int ARGS_USER = 0;
    public static final int ARGS_PASS = 1;
    public static final int ARGS_INST = 2;
    public static final int ARGS_SERV = 3;
    public static final int ARGS_PORT = 4;
    public static final int ARGS_DON2 = 5;
    public static final int ARGS_DSEG = 6;
    public static final int ARGS_CHAT = 7;
    public static final int ARGS_CALL = 8;
    public static final int ARGS_MODE = 9;
    /**
     * Sixteen permission flags filled by LetIdFuncUsuario in the order of aCampos; JAMFindFuncion
     * hands them to a new JAMSeguridad and then replaces the array.
     */
    private static boolean arSeguridad[] = new boolean[16];
    /**
     * Link texts for the five access columns, stored at indexes 1 to 5 by LetIdFuncUsuario; index
     * 0 is not written there.
     */
    private static String  arSegurLink[] = new String[6];
    private static JAMSeguridad miSegu      ;
    private static JAMReloj objTime         ; 
    private static JDateChooser objDate     ;
    private static GregorianCalendar calendario = new GregorianCalendar();

    private static  Outlook objOutLook   = null;

    private static  JAMForm  container   = null;
    /**
     * Shared table handed out as-is by JAMGetValoresGlobales, so anything a caller puts in it is
     * seen by every other caller.
     */
    private static Hashtable<String, Object> htbValoresGenerales = new Hashtable<String, Object>();
    private static JAM041MenuPie objJAM041MenuPie = null;
    /**
     * Set by setCancelaLlamada and checked right after JAMFormCall instantiates the form, so a
     * cancel requested before or while the form is built stops it from being shown; cleared again
     * after each successful lookup.
     */
    private static boolean logCancelCallMenu = false;
    // Key under which JAMFindFuncion tracked the function being opened (class and parameters).
    private static String cLlaveTrack = null;


    @Override
    public Object clone()
    { 
      JAMLibKernel obj=null;
      try
      {
        //Realiza el clon del objeto JAMLibKernel
        // y del objeto JAMSeguridad 
        obj=(JAMLibKernel)super.clone();
      }catch(CloneNotSupportedException ex)
      {
        System.out.println(" no se puede duplicar");
      }
        // miSegu is static, so the copy replaces the security object every caller of JAMSegu sees,
        // and idMenu is cleared as well; if super.clone failed, obj is still null and null is
        // returned.
        miSegu =(JAMSeguridad) miSegu.clone();
        idMenu = 0;
        
      return obj;
    }

    /**
     * Column names read by LetIdFuncUsuario; their position matters: indexes 0 to 5 are read as
     * integers, 6 to 10 as link strings, 11 to 15 as integers, each landing at the same index of
     * arSeguridad.
     */
    private static String[] aCampos = {
        "SOCUSUA05_BTO_ALT","SOCUSUA05_BTO_MOD","SOCUSUA05_BTO_DEL","SOCUSUA05_BTO_REP","SOCUSUA05_BTO_CON","SOCUSUA05_BTO_INF",
        "SOCUSUA05_ACCESO_01","SOCUSUA05_ACCESO_02","SOCUSUA05_ACCESO_03","SOCUSUA05_ACCESO_04","SOCUSUA05_ACCESO_05",
        "SOCUSUA05_FRM_01","SOCUSUA05_FRM_02","SOCUSUA05_FRM_03","SOCUSUA05_FRM_04","SOCUSUA05_FRM_05",
    };
    /**
     * These values come from the first row of the last JAMFindFuncion lookup and are overwritten
     * by every later lookup.
     */
    private static int iNivelSeguridad = 0;
    private static int iUnidadOrganica = 0;
    private static int iLocalOrganica = 0;
    private static int iCargo = 0;
    private static int idMenu = 0;
    private static int iIDFuncion = 0 ;
    private static String cNivelCodigo = "";
    /**
     * Three vectors created together on the first JAMFindFuncion; entries at the same index belong
     * to the same tracked function, so every add and remove must touch all three.
     */
    private static Vector arrFuncionLlamadas =  null;
    private static Vector arrRstIdiomas = null;
    private static Vector arrObjForms = null;
    /**
     * Last id passed to LetIdFuncUsuario; copied into each JAMSeguridad built by JAMFindFuncion.
     */
    private static int ParamJAMIdFuncUsuario;

    private static int idUsuario = 0;
    private static int idSocSyst01 = 0;
    private static String nombUsuario = null;
    private static String cImgDeskTop = "";
    private static String cImgDeskTopAlternativo = "";
    private static String pathWord = "";
    private static String pathExcel = "";
    private static String pathPdf = "";
    private static int intIdioma = 0;
    private static String  cUrlSistema = "";
    private static String cUnidadOrganica = null,cCargo = null;

    public static   boolean logEnDesarrollo = false;
    public static   String cDescriFuncion   = null;
    public static   String ParamJAMUsername = null;
    public static   String ParamJAMUserpass = null;
    public static   String ParamJAMUsersyst = null;
    public static   String ParamJAMInstname = null;
    public static   String ParamJAMStatusChat = null;
    public static   String[] ParamJAMStartUp  = null;
    public static   String ParamJAMServername = null;
    public static   boolean ParamJAMIsChat = true;
    
    public static   JDesktopPane ParamJAMDesktop = null;
    public static   JFrame ParamJAMWindowsMain = null;
    public static   JAMImage ParamJAMPctDesktop = null;
    public static   String ParamJAMCliente = null;
    
    public static   String JAMURL_ROOT_LOCAL = "\\JAMResource\\";
    public static   String JAMURL_ROOT_LOCAL_IMG = "\\JAMResource\\-DEFAULT-\\";
    
    public static   String JAMURL_ROOT       = "http://203.0.113.20:8024/";
    
    /**
     * These URLs are concatenated once when the class loads, so assigning JAMURL_ROOT later does
     * not change them.
     */
    public static   String JAMURL_WEBSERVERDB  = JAMURL_ROOT + "axis/services/JAMDataServerWS";
    
    public static   String JAMURL_ROOT_WEB     = JAMURL_ROOT + "DorlaVio/";
    public static   String JAMURL_ROOT_HELP    = JAMURL_ROOT_WEB  + "HelpOnLine/";
    public static   String JAMURL_ROOT_PICTURE = JAMURL_ROOT_WEB  + "Images/dbpictures/";
    public static   String JAMURL_ROOT_FILES   = JAMURL_ROOT_WEB  + "tempfiles/dbfiles/";
    public static   String JAMURL_ROOT_XMLS    = JAMURL_ROOT_WEB  + "tempfiles/dbxml/";
    public static   String JAMURL_SERVLETS     = JAMURL_ROOT_WEB  + "servlet/";
    public static   String JAMURL_SOURCES      = JAMURL_ROOT_WEB  + "tempfiles/dbfiles/";
    public static   String JAMURL_REPORTS      = JAMURL_ROOT_WEB  + "Reportes/default/";
    public static   String JAMURL_ROOT_BANNERS = JAMURL_ROOT_WEB  + "Images/dbpictures/";
    public static   String JAMURL_WEB_IMAGES   = JAMURL_ROOT_WEB  + "Images/";
    
    public static   boolean logVisibleMenu = true;
    
    private static boolean logActivo = false;
    private static boolean logApplet = false;
    private static JAMChatPanel clientchat = null;
    private static JAMTunesPlayer objMusica = null;
    private static JAMTrayIcon objTrayIcon = null;

    private static int intDecimalesDefault = 2;

    public static void setActivo(boolean argActivo, boolean argApplet)
    {
        logActivo = argActivo;
        logApplet = argApplet;
    }

    public static boolean getActivo()
    {
        return logActivo;
    }

    public static void setJAMTunesPLayer(JAMTunesPlayer argMusica)
    {
        objMusica = argMusica;
    }

    public static JAMTunesPlayer getJAMTunesPLayer()
    {
        return objMusica;
    }

    public static void putJAM041MenuPie(JAM041MenuPie argJAM041MenuPie)
    {
        objJAM041MenuPie = argJAM041MenuPie;
    }

    public static JAM041MenuPie  letJAM041MenuPie()
    {
        return objJAM041MenuPie;
    }

    public static void setTrayIcon(JAMTrayIcon argTrayIcon)
    {
        objTrayIcon = argTrayIcon;
    }

    public static JAMTrayIcon setTrayIcon()
    {
        return objTrayIcon;
    }

    public static void doEndSystemFull(boolean logSalir)
    {

        if (getJAMTunesPLayer() != null)
        {
            getJAMTunesPLayer().TunesStop();
        }
        // The process exits only when asked and not running as an applet; the music player is
        // stopped in either case.
        if (logSalir && !logApplet )
            System.exit(0);
    }

    public static void setUserPassword(String JAMUsername,String JAMUserpass)
    {
        // The login name gets the "JAM$_" prefix, e.g. "ana" becomes "JAM$_ana", while
        // ParamJAMUsersyst keeps the plain "ana" that the menu queries use.
        ParamJAMUsername = "JAM$_" + JAMUsername;
        ParamJAMUserpass = JAMUserpass;
        ParamJAMUsersyst = JAMUsername;
    }
    
    public static void setInstName(String JAMInstName)
    {
        ParamJAMInstname = JAMInstName;
    }

    public static void setServerName(String JAMServerName)
    {
        // A null or blank name falls back to "servidor01"; the result is lowercased but not
        // trimmed, e.g. "SERVER1" becomes "server1".
        if (JAMServerName == null || JAMServerName.trim().equalsIgnoreCase(""))
        {
            JAMServerName = "servidor01";
        }
        ParamJAMServername = JAMServerName.toLowerCase();
    }

    public static void setStatusChat(String JAMStatusChat,boolean JAMisChat)
    {
        ParamJAMStatusChat = JAMStatusChat;
        ParamJAMIsChat = JAMisChat;
        //No ejecutar nunca el Chat
        ParamJAMStatusChat = "0";
        ParamJAMIsChat = false;
    }
    
    public static void setIdUser(int argIdUser)
    {
        idUsuario = argIdUser;
    }

    public static void setIdSocSyst01(int argIdSocSyst01)
    {
        idSocSyst01 = argIdSocSyst01;
    }

    public static int getIdUser()
    {
        return idUsuario;
    }
    
    public static int getIdSocSyst01()
    {
        // A negative id is clamped to 0 and stored that way, so later reads also see 0.
        if (idSocSyst01 < 0 )
            idSocSyst01 = 0;
        return idSocSyst01;
    }

    public static void Letdesktop(JDesktopPane  argDesktop)
    {
        ParamJAMDesktop = argDesktop;    
    }

    public static void setFecha(JDateChooser  argDate)
    {
        objDate = argDate;    
    }
    
    public static java.util.Date getFecha()
    {
       // Requires setFecha to have registered a date chooser first.
       return objDate.getDate();
    }
    
    public static void setTimer(JAMReloj  argTime)
    {
        objTime = argTime;    
    }
    
    public static Time getTimer()
    {
       // Requires setTimer to have registered the clock first.
       return objTime.getTime();
    }

    public static int getSemanaNro()
    {
        // Reuses the single shared calendar, setting it to the chooser's date before reading the
        // week number from it.
        calendario.setTime(getFecha());
        return calendario.get(GregorianCalendar.WEEK_OF_YEAR);
    }

    public static void setImgDeskTop(String argImgDeskTOp)
    {
        cImgDeskTop = argImgDeskTOp;
    }
    
    public static void setImgDeskTopAlternativo(String argImgDeskTOp)
    {
        cImgDeskTopAlternativo = argImgDeskTOp;
    }
    
    public static String getImgDeskTop()
    {
        return cImgDeskTop;
    }
    
    public static String getImgDeskTopAlternativo()
    {
        return cImgDeskTopAlternativo;
    }
    
    public static void LetIdFuncUsuario(int argIdFuncUsuario) throws Exception 
    {
        String[] arrSql = new String[1];
        ParamJAMIdFuncUsuario = argIdFuncUsuario;
        int i = 0;

        // Only the first row of the result is read; the id is concatenated into the SQL as a
        // number.
        arrSql[0] = "SELECT * FROM SOCUSUA05_DEP_FUNCIONES WHERE ID_SOCUSUA05 = " + argIdFuncUsuario;
        JAMRowSet RwFunciones = JAMClienteDB.getRowSets(arrSql)[0];
        RwFunciones.first();
        for (i=0;i<aCampos.length;i++)
        {
             // Indexes 0 to 5 read integer columns converted to booleans.
             if (i <=5)
            {
                arSeguridad[i] = JAMUtil.JAMConvBoolean(RwFunciones.getInt(aCampos[i]));
            }
            else if (i < 11)
            {
                // Indexes 6 to 10 read a string column: the flag comes from converting the string,
                // and the text is kept as a link, e.g. i = 6 ("SOCUSUA05_ACCESO_01") stores into
                // arSegurLink[1].
                String cLink = RwFunciones.getString(aCampos[i]);
                arSeguridad[i] = JAMUtil.JAMConvBoolean(cLink);    
                arSegurLink[i-5] = cLink;
            }
            else
            {
                arSeguridad[i] = JAMUtil.JAMConvBoolean(RwFunciones.getInt(aCampos[i]));       
            }
        }
    }
 
    public static String JAMFormCall(String argClase,int argIdMenu)
    {
        // idMenu is set only for this call so JAMFindFuncion builds the access-function query;
        // since JAMFormCall(String) catches its own exceptions, the reset to 0 below always runs.
        idMenu = argIdMenu;
        String cReto = JAMFormCall(argClase);
        idMenu = 0;
        return cReto;
    }

    public JAMForm getJamForm()
    {
        return container;
    }

    public static void JAMFormCall(JAMFormModal argForm,boolean argModalWithPause)
    {
        doJAMFormCall(argForm, argModalWithPause,null,true);
    }
    
    public static void JAMFormCall(JAMFormModal argForm,boolean argModalWithPause,boolean argClosable)
    {
         doJAMFormCall(argForm, argModalWithPause,null,argClosable);
    }
    
    private static void doJAMFormCall(JAMFormModal argForm,boolean argModalWithPause,JFrame objPadre,boolean argClosable)
    {
        // A transparent panel holding the form is installed as the glass pane, so it lies over the
        // whole window and covers what is behind it.
        JPanel glass = new JPanel();
        glass.setOpaque(false);

        try
        {
            argForm.setPreferredSize(new Dimension(argForm.getWidth(), argForm.getHeight()));
            // The title prefix is added only if it is not already present, so showing the same
            // form twice does not repeat it.
            if (argForm.getTitle().indexOf("JAM V2.01 - ") ==-1)
                argForm.setTitle("JAM V2.01 - " + argForm.getTitle().trim());
    
            argForm.setFrameIcon(new ImageIcon(JAMLibKernel.class.getResource("/mx/com/dorlavio/jamcomponents/jamimages/jamvos/jam.png")));
            argForm.setClosable(argClosable);
            argForm.setResizable(false);
            argForm.setModalWithPause(argModalWithPause);
            // The listener receives the glass panel, tying the pane to the form's frame events.
            argForm.addInternalFrameListener(new JAMFormModalAdapter(glass));
        }
        catch (Exception e){}

        // Any exception while configuring the form is swallowed above, so the form is still added
        // and shown even if some settings failed.
        glass.add(argForm);
        // Without a parent frame the main window set through setWindowsMain is used, so it must be
        // registered before this call.
        if (objPadre == null)
            getWindowsMain().setGlassPane(glass);
        else
            objPadre.setGlassPane(glass);
        glass.setVisible(true);
        argForm.setVisible(true);
    }

    public static void JAMFormCall(JAMFormModal argForm,boolean argModalWithPause,JFrame objPadre)
    {
        doJAMFormCall(argForm, argModalWithPause,objPadre,true);
    }

    public static void setCancelaLlamada()
    {
        logCancelCallMenu = true;
    }
    
    /**
     * MODULO DE LLAMADA AL FORMA DEL SISTEMA
     * @param argClase
     * @return
     */
    public static String JAMFormCall(String  argClase)
    {
        String cReto = null;
        // cLlaveTrack starts as the raw class text; JAMFindFuncion replaces it with the full
        // tracking key only when it adds a new entry.
        cLlaveTrack = argClase;
        try
        {
            // Result codes: 1 new function tracked, 0 not assigned or query failed, -1 already
            // open, -2 no user configuration or language rows.
            int intResultado = JAMFindFuncion(argClase);
            int intPuntero1 = argClase.indexOf("[");
            if (intPuntero1 != -1)
            {
                // Cuts the bracketed parameter and the one character before the bracket, e.g.
                // "pkg.Frm [P1]" becomes "pkg.Frm", so the name can be loaded as a class.
                argClase = argClase.substring(0,intPuntero1 - 1);
            }

            if ((intResultado ==1))
            {
                // The class is instantiated by its no-argument constructor and must be a JAMForm,
                // otherwise the cast fails and the catch below handles it.
                container = (JAMForm) Class.forName(argClase).newInstance();
                if (!logCancelCallMenu)
                {
                    container.setTitle(cDescriFuncion);
                    container.setName(argClase);
                    // Fills the first empty slot of the form vector, which JAMFindFuncion reserved
                    // by appending null for this function.
                    int intIdx =  arrObjForms.indexOf(null);
                    arrObjForms.set(intIdx,container);
                    // Requires the desktop registered through Letdesktop.
                    ParamJAMDesktop.add(container);

                    container.setVisible(true);
                    container.setSelected(true);
                    container.setIcon(false);
                }
                else
                {
                    // A cancelled form is not kept, so its function is forgotten and the next
                    // call builds it again.
                    doRemoveTrackFunciones(cLlaveTrack,null,null);
                }
                // The cancel flag is cleared after each successful lookup so it affects only the
                // form being built.
                logCancelCallMenu = false;
               return null;
            }
            else if (intResultado == 0)
            {
                cReto = "La Funcion solicitada no esta asignada al usuario : " + ParamJAMUsersyst;
                // Any entry tracked under the current key is dropped and the message is returned
                // to the caller for display.
                return doRemoveTrackFunciones(cLlaveTrack,cReto,null);
            }
            else if (intResultado == -1)
            {
                // Funcion ya abierta no se hace nada
                return cReto;
            }
            else if (intResultado == -2)
            {
                cReto = "Debe Configurar su Escritorio Office Net2";
                return doRemoveTrackFunciones(cLlaveTrack,cReto,null);
            }

        }
        catch (Exception ex) 
        {
            // A missing class, a failed cast or any other failure ends here; the tracked entry is
            // removed and the exception text printed.
            cReto = "No se encontro la Funcion Llamada " + argClase;
            return doRemoveTrackFunciones(cLlaveTrack,cReto,ex.getMessage());
        }
        return null;
    }

    private static String doRemoveTrackFunciones(String argClaseCall,String argMensaje,String argError)
    {
        // The same index is removed from all three vectors to keep them aligned; the error text is
        // printed only when the key was found, and the message is returned either way.
        int iPuntero = JAMUtil.JAMFindVector(arrFuncionLlamadas,argClaseCall);
        if (iPuntero != -1)
        {
            arrFuncionLlamadas.remove(iPuntero);
            arrRstIdiomas.remove(iPuntero);
            arrObjForms.remove(iPuntero);
            if (argError != null)
                System.out.println(argError);
        }
return argMensaje;
    }

    public static int JAMFindFuncion(String argClase) throws Exception
    {
        // The unmodified argument, bracket included, is kept for JAMSeguridad.setClaseActivaFind.
        String cClaseFind =  argClase;
        String[] arrSql = new String[1];
        // With idMenu at 0 the call comes from a menu, and a bracketed suffix is a filter, e.g.
        // "pkg.Frm [P1]" queries class "pkg.Frm" with parameter "P1"; single quotes are doubled so
        // each value stays inside its SQL literal.
        if (idMenu == 0)
        {
            // preparar clases para encontar los 
            // forms contenidos en el menu
            int intPuntero1 = argClase.indexOf("[");
            int intPuntero2 = argClase.indexOf("]");
            if (intPuntero1 != -1)
            {

                // Encontro el filtro
                String cParam = argClase.substring(intPuntero1 + 1,intPuntero2);
                argClase =  argClase.substring(0,intPuntero1 - 1);
                arrSql[0]="SELECT * FROM " + "JAM$_" + "LOGON_MENU_FILTRO(" + "'"+ String.valueOf(ParamJAMUsersyst).replace("'", "''") + "','" + argClase.replace("'", "''") +"'," + "'" + cParam.replace("'", "''") + "', null)";
            }
            else
            {
                // No filtro
                arrSql[0]="SELECT * FROM " + "JAM$_" + "LOGON_MENU_FILTRO(" + "'"+ String.valueOf(ParamJAMUsersyst).replace("'", "''") + "','" + argClase.replace("'", "''") +"',null, null)";
            }
        }
        else
        {
            //ES FUNCION DE ACCESO
            arrSql[0]="SELECT * FROM " + "JAM$_" + "LOGON_MENU_FILTRO(" + "'"+ String.valueOf(ParamJAMUsersyst).replace("'", "''") + "','" + argClase.replace("'", "''") +"',null," + idMenu + ")";
        }

        JAMRowSet RwItems = null;
        try
        {
            RwItems = JAMClienteDB.getRowSets(arrSql)[0];
            // An empty result means the function is not assigned to this user.
            if (RwItems.getRowcount() == 0)
                return 0;
        }
        catch (Exception eg)
        {
            // A failing query shows the message together with the SQL text and is reported as not
            // assigned.
            JAMUtil.showDialog(eg.getMessage() + "---" + arrSql[0]);
            return 0;
        }

        
        RwItems.first();
        // Fields from the first row become the session values read by the getters below, replacing
        // those of any earlier lookup.
        iIDFuncion = RwItems.getInt("ID_SOCSYST04") ;
        cDescriFuncion = RwItems.getString("MENUTITULO");
        iUnidadOrganica = RwItems.getInt("ID_SOCWFLO01");
        iLocalOrganica = RwItems.getInt("RELA_SOCUSUA50");
        iCargo = RwItems.getInt("ID_SOCWFLO02");
        cUnidadOrganica = RwItems.getString("SOCWFLO01_DESCRI");
        cCargo = RwItems.getString("SOCWFLO02_DESCRI");
        idUsuario = RwItems.getInt("ID_SOCUSUA02");
        nombUsuario = RwItems.getString("ENTIDAD");
        iNivelSeguridad = RwItems.getInt("NIVEL_SEGURIDAD");
        cNivelCodigo = JAMUtil.JAMConvNullStr(RwItems.getString("SOCWFLO01_CODIGO"));
        cUrlSistema = RwItems.getString("URL_SISTEMA");
        int iIdFuncionSocUsua05 = RwItems.getInt("ID_SOCUSUA05");

        // Cargar Seguridad
        LetIdFuncUsuario(iIdFuncionSocUsua05);

        String txtParametros =  JAMUtil.JAMConvNullStr(RwItems.getString("SOCSYST14_PARAMETRO"));
        Integer intParametros = new Integer(RwItems.getInt("SOCSYST14_PARAM_INT"));
        
        // The tracking key joins the class with both parameters, e.g. class "pkg.Frm", text "ABC"
        // and integer 5 give "pkg.FrmABC5", so the same form opened with different parameters is
        // tracked separately.
        String tmpArgClase = argClase.trim() + txtParametros.trim() + intParametros.toString().trim();

       //----------------------------------------------

        if (arrFuncionLlamadas==null)
        {
            //Crear el language del Formulario
            arrFuncionLlamadas = new Vector();
            arrRstIdiomas = new Vector();
            arrObjForms =  new Vector();
        }
            

        // A new key is tracked only after its language rows load; a null rowset means no
        // configuration or a failed query, reported as -2 without adding anything.
        if (!arrFuncionLlamadas.contains( tmpArgClase ))
        {
            JAMRowSet rstIdioma = JAMSetDefaultIdiomaUser(idUsuario,iIDFuncion);
            if (rstIdioma == null)
                return -2;
            arrFuncionLlamadas.add(tmpArgClase);
            cLlaveTrack = tmpArgClase;
            arrRstIdiomas.add(rstIdioma);
            // A null form slot is reserved here and filled by JAMFormCall once the form is
            // created.
            arrObjForms.add(null);
        }
        else
        {
            //Ejecutar el meno para se cargado al frente
            int intIdx =  arrFuncionLlamadas.indexOf(tmpArgClase); 
            JAMForm objForm = (JAMForm) arrObjForms.get(intIdx);
            // The existing form is selected and restored from its icon, and -1 tells JAMFormCall
            // to do nothing more.
            objForm.setSelected(true);
            objForm.setIcon(false);
            return -1;
        }

        // The security object is rebuilt for every newly tracked function and replaces the shared
        // one returned by JAMSegu.
        miSegu = new JAMSeguridad(arSeguridad,arSegurLink);
        // Datos de la Seguridad con la Funcion
        miSegu.setParametroStr(txtParametros);
        miSegu.setParametroInt(intParametros);
        miSegu.setParamJAMIdFuncUsuario(ParamJAMIdFuncUsuario);
        miSegu.setNivelCodigo(cNivelCodigo.trim());
        miSegu.setNivelSeguridad(iNivelSeguridad);
        miSegu.setIdUsuario(idUsuario,nombUsuario);
        miSegu.setIdFuncion(iIDFuncion);

        miSegu.setClaseActivaFind(cClaseFind);
        miSegu.setUrlSistema(cUrlSistema);
        // Fresh arrays ensure the next lookup does not write into the arrays this JAMSeguridad
        // received.
        arSeguridad =  new boolean[16] ;
        arSegurLink = new String[6];

        return 1;
    }

    private static JAMRowSet JAMSetDefaultIdiomaUser(int argIdUser,int idFuncion)
    {
        JAMRowSet RwConfig  ;
        

        try
        {
            // Loading the configuration also sets the paths, decimals, desktop image and language
            // as a side effect; no configuration row yields null.
            RwConfig =  JAMGetConfigPanel(argIdUser);
            if (RwConfig == null)
                return null;
            
            RwConfig.first();
            String[] arrSqls = new String[1];
            // Language rows are filtered by function, by the configured language, and by the user
            // id held in idUsuario from the last lookup.
            arrSqls[0]="SELECT RELA_SOCSYST10, RELA_SOCUSUA02, RELA_SOCSYST04, ID_SOCSYST30, SOCSYST30_COMPONENTE, SOCSYST30_DESCRI FROM SOCSYST30_MOV_IDIOMAS WHERE RELA_SOCSYST04 = " + idFuncion + " AND RELA_SOCSYST10 = " + RwConfig.getInt("RELA_SOCSYST10") + " AND RELA_SOCUSUA02 = " + idUsuario;
            return JAMClienteDB.getRowSets(arrSqls)[0] ;
        }
        catch (Exception e)
        {
           // Any failure is reported as null, which JAMFindFuncion turns into -2.
           return null;
        }


    }

    public static JAMRowSet JAMGetConfigPanel(int argIdUser) throws Exception
    {
        // The desktop image is cleared first so an absent configuration leaves it empty rather
        // than stale.
        setImgDeskTop("");
        JAMRowSet RwConfig = JAMClienteDB.getRowSets(new String[]{"SELECT * FROM SOCSYST17_TBL_CONFIGURACION WHERE RELA_SOCUSUA02 = " + argIdUser})[0];

        // Sin configuracion para el usuario
        if (RwConfig.getRowcount()==0)
        {
            return null;
        }
        //Extraer Informacion del RowSet
        RwConfig.first();

        setPathWord( JAMUtil.JAMConvNullStr( RwConfig.getString("SOCSYST17_WORD")));
        setPathExcel( JAMUtil.JAMConvNullStr( RwConfig.getString("SOCSYST17_EXCEL")));
        setPathPdf( JAMUtil.JAMConvNullStr( RwConfig.getString("SOCSYST17_PDF")));

        try
        {
            // The stored value is raised by 2, e.g. 3 becomes 5; if the column cannot be read, the
            // previous default is kept.
            setDecimalesDefault(RwConfig.getInt("SOCSYST17_DECIMALES") + 2 );
        } catch (Exception ee) { }

        // El prefijo "$(a)$" indica una imagen de escritorio alternativa
        if (JAMUtil.JAMConvNullStr(RwConfig.getString("SOCSYST17_IMGDESKTOP")).startsWith("$(a)$"))
        {
            setImgDeskTop("");
            // The five-character "$(a)$" prefix is cut and the rest trimmed, e.g. "$(a)$
            // fondo.jpg" becomes "fondo.jpg", and the normal image stays empty.
            setImgDeskTopAlternativo(RwConfig.getString("SOCSYST17_IMGDESKTOP").substring(5).trim());
        }
        else
        {
            setImgDeskTop(JAMUtil.JAMConvNullStr(RwConfig.getString("SOCSYST17_IMGDESKTOP")));
            setImgDeskTopAlternativo("");
        }

        // Sets the session language to the configured one, which JAMSetDefaultIdiomaUser then uses
        // to pick language rows.
        setIdioma(RwConfig.getInt("RELA_SOCSYST10"));
        return RwConfig;
    }

    public static void JAMFuncionLlamadasRemove(String argString)
    {
        // The key's index is taken before removal so the parallel vectors lose the same position;
        // the key is expected to be tracked.
        int iPuntero = JAMUtil.JAMFindVector(arrFuncionLlamadas,argString);
        arrFuncionLlamadas.remove(argString);
        arrRstIdiomas.remove(iPuntero);
        arrObjForms.remove(iPuntero);
    }

    public static void JAMFuncionLlamadasResset()
    {
        // The vectors are emptied but kept, so later lookups reuse them instead of recreating
        // them.
        if (arrFuncionLlamadas != null)
        {
            arrFuncionLlamadas.clear();
            arrRstIdiomas.clear();
            arrObjForms.clear();
        }
    }

    public static int JAMFuncionLlamadasCount()
    {
        int intCounts;
        try
        {
            // Before the first lookup the vector is still null, and the resulting exception is
            // turned into a count of 0.
            intCounts =  arrFuncionLlamadas.size();
        }
        catch (Exception e)
        {
            intCounts  = 0;
        }
        return intCounts ;
    }
    
    public static JAMRowSet JAMFuncionIdiomaRst(String argString)
    {
        // Returns the language rowset stored for a tracking key, or null when the key is not
        // tracked.
        int iPuntero = JAMUtil.JAMFindVector(arrFuncionLlamadas,argString);
        if (iPuntero == -1 )
            return null;
        return (JAMRowSet)arrRstIdiomas.get(iPuntero);
    }

    public static JAMSeguridad  JAMSegu()
    {
        return miSegu;
    }

    public static int JAMUnidadOrganica()
    {
        return iUnidadOrganica;    
    }

    public static int JAMLocalOrganica()
    {
        return iLocalOrganica;    
    }
    
    public static int JAMCargo()
    {
        return iCargo;
    }

    public static String JAMUnidadOrganicaDescri()
    {
        return cUnidadOrganica;
    }

    public static String JAMCargoDescri()
    {
        return cCargo;
    }

    public  static void JAMSetOutLook(Outlook  argOutLook)
    {
        objOutLook = argOutLook;   
    }

    public  static Outlook  JAMGetOutLook()
    {
        return objOutLook ;      
    }

    public  static Hashtable<String, Object> JAMGetValoresGlobales()
    {
        return htbValoresGenerales;
    }

    public static void  setPathWord(String argPathWord)
    {
        pathWord = argPathWord;
    }

    public static String getPathWord()
    {
        return pathWord;
    }
    
    public static void  setPathExcel(String argPathExcel)
    {
        pathExcel = argPathExcel;
    }

    public static String getPathExcel()
    {
        return pathExcel;
    }

    public static void  setPathPdf(String argPathPdf)
    {
        pathPdf = argPathPdf;
    }

    public static String getPathPdf()
    {
        return pathPdf;
    }

    public static void setIdioma(int argIdioma)
    {
        intIdioma = argIdioma;
    }

    public static int getIdioma()
    {
        return intIdioma;
    }

    public static void setWindowsMain(JFrame   argFrame)
    {
        ParamJAMWindowsMain = argFrame;
    }

    public static JFrame getWindowsMain()
    {
        return ParamJAMWindowsMain;
    }

    public static void setDecimalesDefault(int argDecimales)
    {
        intDecimalesDefault = argDecimales;
    }

    public static int getDecimalesDefault()
    {
        return intDecimalesDefault;
    }

}
