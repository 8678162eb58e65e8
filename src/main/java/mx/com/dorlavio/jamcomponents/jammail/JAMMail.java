/*
 * Builds and sends one SMTP mail with the JavaMail API. doConfigMailOfficeNet2 has to run first:
 * it looks up the sender's domain in the mail-server table and creates the session and an empty
 * message with its From address. Subject, body, recipients and attachments are then set on that
 * message. doEnviarCorreo connects with the stored sender and password and sends it, keeping any
 * failure text for getError. The body methods store the text and its subtype so doAdjuntaArchivos
 * can rebuild it as the first part of a multipart; calling a body method afterwards replaces that
 * multipart.
 */
package mx.com.dorlavio.jamcomponents.jammail;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMMail {
    
    /**
     * Recipient kinds for doAddDirecciones: TYPE_TO maps to To, TYPE_CC to Cc and TYPE_CCO to Bcc.
     */
    public static final int TYPE_TO = 0;
    public static final int TYPE_CCO = 1;
    public static final int TYPE_CC = 2;
    
    /**
     * Column indexes within each attachment row passed to doAdjuntaArchivos: the file to read and
     * the name shown to the recipient.
     */
    public static final int FILE_PATH = 0;
    public static final int FILE_NAME = 1;
    
    private Session session = null;
    private MimeMessage message = null;
    private Address Fromaddress = null;
    private BodyPart messageBodyPart = null;
    private Multipart multipart = null;
    /**
     * Body text and its subtype, kept so doAdjuntaArchivos can rebuild the body as a part.
     */
    private String cMensaje = null;
    private String cSubtipo = "plain";
    private String cError = null;	
    private String strMailOrigen = null;
    private String strPassOrigen = null;
    /**
     * Mail-server table, loaded once by doLoadServidores and reused afterwards.
     */
    private JAMRowSet rstServidores = null;
    private String strServidor = null;
    private String strPuerto = null;
    private String strTtls = null;
    private String strAuth = null;
    
    /**
     * Standalone send through a fixed STARTTLS server with authentication, using the default
     * session and an explicit connect.
     */
    public static void main(String args[]) {
         Properties props = new Properties();
	props.setProperty("mail.smtp.host","smtp.live.com");
	props.setProperty("mail.smtp.port","587");
	props.setProperty("mail.smtp.starttls.enable","true");
	props.setProperty("mail.smtp.auth","true");
	props.setProperty("mail.smtp.user","user1@mail.example");	
	Session session = Session.getDefaultInstance(props,null);
	MimeMessage message = new MimeMessage(session);
	try {
            Address Fromaddress = new InternetAddress("sender@company.example", "sender@company.example");
            message.setFrom(Fromaddress);
            message.setText("pepe");
            Transport transport = session.getTransport("smtp");
            transport.connect("user2@mail.example","YOUR_PASSWORD");
            transport.sendMessage(message,message.getAllRecipients());
        } catch (MessagingException mg) {
            mg.printStackTrace();
        } catch (UnsupportedEncodingException us) {
            us.printStackTrace();
        } 
    }
    
    /**
     * A blank sender or password falls back to a default account built from the server name
     * parameter, with a default password. The part of the sender address that JAMFindeStr returns
     * for "@" is lowercased and compared, ignoring case, with SOCSYST43_DNS. The first matching
     * row supplies host, port and the TLS and auth flags, and no match throws.
     */
    public void doConfigMailOfficeNet2(String argMailEmisor,String argMailPassw,String argMailDescri)throws Exception {
        if (JAMUtil.JAMConvNullStr(argMailEmisor).equalsIgnoreCase("") || 
              JAMUtil.JAMConvNullStr(argMailPassw).equalsIgnoreCase("")) {
              argMailEmisor = JAMLibKernel.ParamJAMServername.toLowerCase() + "@company.example";
              argMailPassw = "DEFAULT_PASSWORD";
        }
        this.strMailOrigen = argMailEmisor;
        this.setMailPassWord(argMailPassw);
        if (this.doLoadServidores() == null) {
            throw new Exception("No se pudo levantar la lista de Servidores. Consulte con el Administrador");
        }
        String strSoloServ = JAMUtil.JAMFindeStr(this.strMailOrigen,true,"@");
        strSoloServ = strSoloServ.toLowerCase();
        strServidor = null;
        this.rstServidores.beforeFirst();
        while (this.rstServidores.next()) {
            if (! this.rstServidores.getString("SOCSYST43_DNS").equalsIgnoreCase(strSoloServ))continue;
            strServidor = this.rstServidores.getString("SOCSYST43_HOST");
            // Parsing and reprinting normalises the port, so "0587" becomes "587"; non-numeric
            // text throws NumberFormatException.
            strPuerto = new Integer(this.rstServidores.getString("SOCSYST43_PORT")).toString();
            // Flag columns map 0 to "false" and any other value to "true".
            if (this.rstServidores.getInt("SOCSYST43_TTLS") == 0 ) {
                strTtls = "false";
            } else {
                strTtls = "true";
            }
            if (this.rstServidores.getInt("SOCSYST43_AUTH") == 0 ) {
                strAuth = "false";
            } else {
                strAuth = "true";
            }
            break;
        }
        if (strServidor == null) {
              throw new Exception("El domonio del correo Ingresado no esta configurado en el sistema");
        }
        Properties props = new Properties();
	// Each mail gets a session of its own, so configuring another mail leaves this one's server,
	// port and sender as they are.
	this.session = Session.getInstance(props,null);
        // The first session's properties are cleared and refilled, and a fresh session is then
        // built from them in either branch.
        props = this.session.getProperties();
        props.clear();
        props.put("mail.transport.protocol", "smtp");
        // Without TLS only the generic mail.host, mail.user and mail.password keys and the port
        // are set. With TLS the mail.smtp keys carry host, STARTTLS, port, auth flag and user.
        if (strTtls.equalsIgnoreCase("false")) {
              props.put("mail.host", this.strServidor);
              props.put("mail.smtp.port", this.strPuerto);
              props.put("mail.user", this.strMailOrigen);
              props.put("mail.password", this.strPassOrigen);
              this.session = Session.getInstance(props,null);
        } else {
               props.put("mail.smtp.host", this.strServidor);
               props.put("mail.smtp.starttls.enable", this.strTtls);
               props.put("mail.smtp.port", this.strPuerto);
               props.put("mail.smtp.auth", this.strAuth);
               props.put("mail.smtp.user", this.strMailOrigen);
               this.session = Session.getInstance(props);
        }
	this.message = new MimeMessage(this.session);
      	// argMailDescri is the display name shown beside the sender address.
      	this.Fromaddress = new InternetAddress(this.strMailOrigen,argMailDescri);
      	this.message.setFrom(this.Fromaddress);
    }
    
    public void doAsunto(String argSuject) throws Exception {
      this.message.setSubject(argSuject);
    }
    
    /**
     * Replaces any earlier content, including a multipart already built by doAdjuntaArchivos.
     */
    public void doMensajeTEXT(String argMensaje)throws Exception {
        this.cMensaje = argMensaje;
        this.cSubtipo = "plain";
        this.message.setContent(this.cMensaje,"text/plain");
    }
    
    public void doMensajeHTML(String argMensaje)throws Exception {
        this.cMensaje = argMensaje;
        this.cSubtipo = "html";
        this.message.setContent(this.cMensaje,"text/html");
    }
    
    public void doDirecciones(String [] argDirecciones) throws Exception {
          this.doAddDirecciones(argDirecciones,JAMMail.TYPE_TO);
    }
    
    public void doDireccionesBCC(String []  argDirecciones) throws Exception {
          this.doAddDirecciones(argDirecciones,JAMMail.TYPE_CCO);
    }
    
    public void doDireccionesCC(String []  argDirecciones) throws Exception {
          this.doAddDirecciones(argDirecciones,JAMMail.TYPE_CC);
    }
    
     /**
      * Recipients are added, not replaced, so repeated calls accumulate. A single address goes
      * through addRecipient and several through one addRecipients call. An empty array throws
      * ArrayIndexOutOfBoundsException.
      */
     private void doAddDirecciones(String [] argDirecciones,int argModalidad) throws Exception {
         Message.RecipientType typModalidad = null;
         if (argModalidad == JAMMail.TYPE_TO) {
              typModalidad = Message.RecipientType.TO;
         } else if (argModalidad == JAMMail.TYPE_CC) {
             typModalidad = Message.RecipientType.CC;
         } else if (argModalidad == JAMMail.TYPE_CCO) {
             typModalidad = Message.RecipientType.BCC;
         }
         if (argDirecciones.length > 1) {
            InternetAddress [] address = new InternetAddress[argDirecciones.length];
            for (int i = 0; i <  argDirecciones.length; i++) {
                  address[i] = new InternetAddress(argDirecciones[i]);
            }
            this.message.addRecipients(typModalidad,address);
         } else {
             InternetAddress address = new InternetAddress(argDirecciones[0]);
             this.message.addRecipient(typModalidad,address);
         }
    }
    
    /**
     * Rows whose path or name is null or blank are skipped, and each remaining file becomes a part
     * read from disk under the given name. The body has to be set beforehand, since its stored
     * text and subtype are used here.
     */
    public void doAdjuntaArchivos(String [][] argArchivos)throws Exception {
	this.messageBodyPart = new MimeBodyPart();
        // The message text becomes the first part, plain or HTML as it was set, ahead of the
        // attachments.
        this.messageBodyPart.setHeader("Content-Type","text/plain; charset=\"us-ascii\"; name=\"mail.txt\"" );
	((MimeBodyPart) this.messageBodyPart).setText(this.cMensaje,null,this.cSubtipo);
	this.multipart = new MimeMultipart();
	this.multipart.addBodyPart(this.messageBodyPart);
	for (int i = 0; i< argArchivos.length; i++) {
        	if (argArchivos[i][FILE_PATH] != null && argArchivos[i][FILE_NAME] != null ) {
                     if (!argArchivos[i][FILE_PATH].trim().equalsIgnoreCase("")  && 
                            ! argArchivos[i][FILE_NAME].trim().equalsIgnoreCase("")) {
	                  this.messageBodyPart = new MimeBodyPart();
                          DataSource source = new FileDataSource(argArchivos[i][FILE_PATH]);
                          this.messageBodyPart.setDataHandler(new DataHandler(source));
             	          this.messageBodyPart.setFileName(argArchivos[i][FILE_NAME]);
                          this.multipart.addBodyPart(messageBodyPart);
                    }
                }
           }
	   this.message.setContent(this.multipart);
     }
     
    /**
     * Only MessagingException is caught: its text goes to getError and false is returned. The
     * transport is closed on both paths, and cError is cleared first so that a success leaves
     * getError null.
     */
    public boolean doEnviarCorreo() throws Exception {
        Transport transport = null;
        try {
            this.cError= null;
  	    transport = session.getTransport("smtp");
	    transport.connect(this.strMailOrigen,this.strPassOrigen);
	    transport.sendMessage(this.message,this.message.getAllRecipients());
            this.reset(transport);
            return true;
        } catch (MessagingException mex) {
            cError = mex.getMessage();
            System.out.println(mex.getMessage());
            this.reset(transport);
            return false;
        }
    }
    
    /**
     * Close failures are ignored, including the exception raised when getTransport failed and
     * transport is still null.
     */
    private void reset(Transport transport) {
        try {
                transport.close();
        } catch (Exception e) {}
    }
    
    public String getError() {
        return this.cError;
    }
    
    public void setMailPassWord(String argPass) {
        this.strPassOrigen = argPass;
    }
    
    /**
     * Queries the table only while nothing is cached. An empty table counts as a failure: a dialog
     * shows the reason and the cache stays null, so the next call queries again.
     */
    public JAMRowSet doLoadServidores(){
        if (this.rstServidores == null){
            String[] arrSql = new String[1];
            arrSql[0] = "select * from SOCSYST43_TBL_SERVMAILS";

            try {
                this.rstServidores = JAMClienteDB.getRowSets(arrSql)[0];
                if (this.rstServidores.getRowcount() == 0) {
                    throw new Exception("Consulte al administrador");
                }

            } catch (Exception eg) {
                this.rstServidores = null;
                JAMUtil.showDialog("No esta configuradas las cuentas de Servidores : " + eg.getMessage());    
            }            
        }
        return this.rstServidores;
    }


    
}
