/*
 * Reads and writes a serial port through the RXTX library (gnu.io). Each constructor loads the
 * port settings from a database query and then tries to open the configured port. The container
 * passed in (a frame, a dialog or none) only decides which owner the error dialog from
 * letPropiedades uses. writeport and readport reopen the port when any stream, port or identifier
 * field is missing, and readport closes it after each read, so a write followed by a read works as
 * one exchange. Failures are reported through getError rather than exceptions, and copydllorsh
 * fetches the native RXTX libraries on Windows.
 */
package mx.com.dorlavio.jamcomponents.jamcomm;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFrame;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.files.JAMDownloadFile;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Esta clase provee la lectura y escritura en el puerto serie configurado
 * para la bascula.
 */
public class JAMComm
{

    private JAMRowSet rstParametros                         = null;
    private JFrame    objContenedorFrm                      = null;
    private JDialog   objContenedorDlg                      = null;
    /**
     * Chooses the owner in goShowDialog: "F" uses objContenedorFrm, "D" uses objContenedorDlg, and
     * any other value (the no-argument constructor sets "V") shows a dialog with no owner.
     */
    private String    strFlagContenedor                     = null;
    private
    SerialParameters  parameters      ;
    private String    strError                              = null;
    private
    Enumeration       listaPuertos                          = null;
    private
    OutputStream      salida                                = null;
    private
    SerialPort        puertoSerie                           = null;
    private
    CommPortIdentifier  idPuerto                            = null;
    private
    InputStream       entrada                               = null;    
    /**
     * Holds the last text read; readport clears it just before reading, so an IOException during
     * the read makes readport return null.
     */
    private String    strRead                               = null;
    /**
     * Holds the port names from the last scan; it stays null until a scan finds at least one port,
     * and a scan that finds none keeps the earlier value.
     */
    private String[]  arrPuertos                            = null; 
    
    public JAMComm()
    {
        strFlagContenedor   = "V";
        // Stops if the settings query failed, after a dialog has been shown; a failed open only
        // sets strError, so callers should check getError after construction.
        if (letPropiedades() == false)
        {
            return;
        }
        if (setOpenPort() == false)
        {
            return;
        }
    }

    /**
     * Constructor principal de la clase
     */
    public JAMComm(JFrame argContenedor)
    {
        strFlagContenedor   = "F";
        objContenedorFrm    = argContenedor;
        if (letPropiedades() == false)
        {
            return;
        }
        if (setOpenPort() == false)
        {
            return;
        }
    }
    
    public JAMComm(JDialog argContenedor)
    {
        strFlagContenedor   = "D";
        objContenedorDlg    = argContenedor;
        if (letPropiedades() == false)
        {
            return;
        }
        if (setOpenPort() == false)
        {
            return;
        }
    }

    /**
     * Muestra mensajes en pantallas de acuerdo al tipo de contenedor recibido
     * 
     * @param strReto   Cadena String de aviso
     */
    private void goShowDialog(String strReto)
    {
        if (strFlagContenedor.equalsIgnoreCase("F"))
        {
            JAMUtil.showDialog(strReto, objContenedorFrm);
        }
        else
            if (strFlagContenedor.equalsIgnoreCase("D"))
            {
                JAMUtil.showDialog(strReto, objContenedorDlg);
            }
            else
            {
                JAMUtil.showDialog(strReto);
            }
    }

    /**
     * Loads the first row for code 'VASCULA' into parameters; with no rows, parameters keeps
     * whatever SerialParameters starts with and the method still returns true. Any exception shows
     * its message in a dialog and returns false.
     */
    private boolean letPropiedades()
    {
        try
        {      
            String arrSql[] = new String[1];

            arrSql[0] = "Select * from VW_SOCSYST45 where SOCSYST10_CODIGO = 'VASCULA'"; 

            rstParametros   = JAMClienteDB.getRowSets(arrSql)[0];

            parameters      = new SerialParameters();

            if (rstParametros.getRowcount() != 0)
            {
                rstParametros.first();

                parameters.setPortName(rstParametros.getString("SOCSYST45_PORTNAME"));

                parameters.setBaudRate(rstParametros.getInt("SOCSYST45_BAUDRATE"));
                parameters.setFlowControlIn(rstParametros.getInt("SOCSYST45_FLOWCONTROLIN"));
                parameters.setFlowControlOut(rstParametros.getInt("SOCSYST45_FLOWCONTROLOUT"));
                parameters.setParity(rstParametros.getInt("SOCSYST45_PARITY"));
                parameters.setDatabits(rstParametros.getInt("SOCSYST45_DATABITS"));
                parameters.setStopbits(rstParametros.getInt("SOCSYST45_STOPBITS"));
            }
        }
        catch (Exception e)
        {
            strError    = e.getMessage();
            goShowDialog(strError);
            return false;
        }
        strError    = null;
        return true;
    }

    /**
     * Lists every port name RXTX reports; idPuerto is overwritten at each step and ends as the
     * last port listed, until setOpenPort replaces it with the configured one.
     */
    private void setListaPuertos()
    {
        List<String> lstPuertos = new ArrayList<String>();
        
        listaPuertos = CommPortIdentifier.getPortIdentifiers();
        while (listaPuertos.hasMoreElements()) 
        {
            idPuerto  = (CommPortIdentifier) listaPuertos.nextElement();
            
            lstPuertos.add(idPuerto.getName());
        }        
        
        if (lstPuertos.size() != 0)
        {
            arrPuertos  = new String[lstPuertos.size()];
            for (int i = 0; i < lstPuertos.size();i++)
            {
                arrPuertos[i] = lstPuertos.get(i);
            }
            
        }
        
    }

    /**
     * Metodo para abrir puerto serie para dar servicios
     */
    private boolean setOpenPort()
    {
        // Releases any port this object still holds, so it keeps at most one open handle.
        setClose();
        
        setListaPuertos();
        if (arrPuertos != null)
        {
            for (int i = 0; i < arrPuertos.length ;i++)
            {
                // The configured name must appear in the scanned list; otherwise the loop ends and
                // the method falls through to the not-found error.
                if (arrPuertos[i].equals(parameters.getPortName()))
                {
                    try 
                    {
                        idPuerto            = CommPortIdentifier.getPortIdentifier(parameters.getPortName());
                        // Waits up to 2000 ms to get the port; the first argument is the owner
                        // name RXTX records for it.
                        puertoSerie         = (SerialPort) idPuerto.open("on2puertoserial", 2000);
                        salida              = puertoSerie.getOutputStream();
                        entrada             = puertoSerie.getInputStream();
                        puertoSerie.setSerialPortParams(parameters.getBaudRate(),parameters.getDatabits(),parameters.getStopbits(),parameters.getParity());
                        // The in and out flow-control values are OR-ed into one mode, since
                        // SerialPort takes them as bit flags.
                        puertoSerie.setFlowControlMode(parameters.getFlowControlIn() | parameters.getFlowControlOut());
                        puertoSerie.notifyOnDataAvailable(true);
                    }
                    catch (NoSuchPortException e) 
                    {
                        strError        = "NoSuchPortException : " + e.getMessage();
                        return false;
                    } 
                    catch (PortInUseException e) 
                    {
                        strError        = "PortInUseException : " + e.getMessage();
                        return false;
                    } 
                    catch (IOException e) 
                    {
                        strError        = "IOException : " + e.getMessage();
                        return false;
                    } 
                    catch (UnsupportedCommOperationException e)
                    {
                        strError        = "UnsupportedCommOperationException : " + e.getMessage();
                        return false;
                    }
                    strError    = null;
                    return true; 
                }
            }
        }
        strError    = "No encontro ningun puerto disponible o habilitado";
        return false; 
    }

    /**
     * When no port is open, close throws inside the try and is ignored, so this does nothing
     * before the first open; salida and entrada are not cleared.
     */
    private void setClose()
    {
        try 
        {
            puertoSerie.close();
            puertoSerie = null;
        }
        catch (Exception e) 
        {
        }
        
    }

    /**
     * True only when all four handles are set; after setClose puertoSerie is null, so the next
     * read or write reopens the port.
     */
    private boolean getCanalesActivos()
    {
        if ((salida != null) && 
            (entrada != null) && 
            (!(puertoSerie == null)) && 
            (!(idPuerto == null)) ) 
        {
            return true;
        }
        return false; 
    }
    
    /**
     * Envia el mensaje al puerto serie
     * 
     * @param argSendMensaje
     */
    public boolean writeport(char[] argSendMensaje)
    {
        return writeport(String.valueOf(argSendMensaje));
    }
    
    public boolean writeport(String argSendMensaje)
    {
        try 
        {
            // Reopens only when the handles are incomplete; if the reopen fails, setOpenPort's
            // message stays in strError.
            if (!getCanalesActivos() && !setOpenPort())
            {
                return false;
            }
            
            // send to tty
            salida.write(argSendMensaje.getBytes());
        } 
        catch (IOException e) 
        {
            strError    = "IOException Write : " + e.getMessage();
            return false;
        }
        strError    = null;
        return true;
    }
    
    /**
     * Writes the request and then reads; the write result is ignored, so the read still runs and
     * tries its own reopen if needed.
     */
    public String readport(char[] argSendMensaje)
    {
        writeport(String.valueOf(argSendMensaje));
        
        return readport();
    }
    
    public String readport()
    {
        try 
        {
            if (!getCanalesActivos() && !setOpenPort())
            {
                return null;
            }
            
            System.gc();
            JAMUtil.JAMTimeNow();
            JAMUtil.JAMTimeInit();
            
            // The loop below polls JAMUtil.JAMTimeElapsed until it reaches this value, which gives
            // the device time to answer before the buffer is drained.
            int intsegundos     = 2;
            
            // Espera activa antes de leer la respuesta
            while (JAMUtil.JAMTimeElapsed() < intsegundos)
            {
                if (JAMUtil.JAMTimeElapsed() == intsegundos)
                {
                    break;
                }

            }
            strRead             = null;
            
            byte[]          bufferLectura = new byte[20];
            ByteArrayOutputStream bytLectura = new ByteArrayOutputStream();
            
            // Drains what is already buffered, up to 20 bytes per read; bytes that arrive after
            // available() returns 0 are not included.
            while (entrada.available() > 0)
            {
                bytLectura.write(bufferLectura, 0, entrada.read(bufferLectura));
            }
            // Decodes the bytes with the platform default charset.
            strRead     = bytLectura.toString();
            strError    = null;
        } 
        catch (IOException e) 
        {
            strError    = "IOException Lectura : " + e.getMessage();
        }
 
        // Runs after a successful read and after an IOException alike, so each read leaves the
        // port closed; if the reopen at the start failed, the method has already returned.
        setClose();
        return strRead;    
    }

    public String getError()
    {
        return strError;
    }

    /**
     * On Windows, picks the 32- or 64-bit download folder from sun.arch.data.model and downloads
     * rxtxSerial.dll and rxtxParallel.dll into java.home's bin folder when each is missing; on
     * other systems it does nothing. If anything was downloaded, it waits on the same elapsed-time
     * loop as readport before returning.
     */
    public static void copydllorsh()
    {
        boolean                     logEntro            = false;
        final Properties            system_props        = System.getProperties();
        final String                strOS               = system_props.getProperty("os.name", "");
        final String                strPathJava         = system_props.getProperty("java.home", "");
        final String                strModel            = system_props.getProperty("sun.arch.data.model", "");
        String                      strPathServer       = "";

        if (strOS.toLowerCase().indexOf("windows") != -1)
        {
            if (strModel.equalsIgnoreCase("32"))
            {
                strPathServer   = JAMLibKernel.JAMURL_ROOT_WEB + "//i368-mingw32//";
            }
            else
            {
                strPathServer   = JAMLibKernel.JAMURL_ROOT_WEB + "//i368-mingw64//";
            }
            
            File file   = new File(strPathJava+ "\\bin\\rxtxSerial.dll");
            
            if (file.exists() == false)
            {
                logEntro                = true;
                final JAMDownloadFile objDownLoadFile      = new JAMDownloadFile();
                objDownLoadFile.download(strPathServer + "rxtxSerial.dll", strPathJava + "\\bin\\rxtxSerial.dll");
            }
            file    = new File(strPathJava + "\\bin\\rxtxParallel.dll");
            if (file.exists() == false)
            {
                logEntro                = true;
                final JAMDownloadFile objDownLoadFile      = new JAMDownloadFile();
                objDownLoadFile.download(strPathServer + "rxtxParallel.dll", strPathJava + "\\bin\\rxtxParallel.dll");
            }
        }
        if (logEntro)
        {
            System.gc();
            JAMUtil.JAMTimeNow();
            JAMUtil.JAMTimeInit();

            final int intsegundos = 2;

            while (JAMUtil.JAMTimeElapsed() < intsegundos)
            {
                if (JAMUtil.JAMTimeElapsed() == intsegundos)
                {
                    break;
                }
            }
        }
        
    }
    
    /**
     * Returns null if no scan has found a port yet.
     */
    public String[] getPorts()
    {
        return arrPuertos;
    }
    
}
