/*
 * Sends mail through JAMMail to an in-process GreenMail SMTP server. The server row for the
 * default sender's domain in SOCSYST43_TBL_SERVMAILS is rewritten to point at GreenMail's port.
 * The tests cover a text body with an attachment, an HTML body with an attachment, and a mail
 * whose sending must not be moved to another domain's server configured later. The last test
 * drives a form whose accepted Alta mails the address stored for its ALTA event code and not the
 * one stored for MODI.
 */
package mx.com.dorlavio.jamcomponents.jammail;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;
import mx.com.dorlavio.jamcomponents.jamform.JAMFormConstantes;
import mx.com.dorlavio.jamcomponents.jamform.JAMFormPrueba;
import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * Sends a text mail with an attachment the way JAMFormPanel sends its automatic mails (default
 * sender, so the row of SOCSYST43_TBL_SERVMAILS for its domain picks the server), to GreenMail;
 * and a form's accepted Alta mails the addresses listed for that event.
 */
class JAMMailTest {

    /**
     * GreenMail listens on a free port with authentication disabled, so a server row with AUTH 0
     * and TTLS 0 can reach it.
     */
    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort())
        .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    /** The server row of the default sender's domain, pointing at GreenMail. */
    private static void servidor() throws Exception
    {
        // Deleting first leaves exactly one row for the domain, and that row points at GreenMail's
        // dynamically chosen port.
        JAMTestSupport.sql("DELETE FROM SOCSYST43_TBL_SERVMAILS WHERE SOCSYST43_DNS = 'company.example'",
            "INSERT INTO SOCSYST43_TBL_SERVMAILS (SOCSYST43_DNS, SOCSYST43_HOST, SOCSYST43_PORT, SOCSYST43_TTLS, SOCSYST43_AUTH)"
                + " VALUES ('company.example', '127.0.0.1', '" + greenMail.getSmtp().getPort() + "', 0, 0)");
    }

    /** A new entry of the EVENTOS catalogue with the code; returns its id. */
    private static int evento(int idCatalogo, String cCodigo) throws Exception
    {
        // Adds a code to the given catalogue and returns the new row's id, which the mail address
        // rows point to.
        JAMRowSet rst = JAMTestSupport.sql("INSERT INTO SOCSYST10_TBL_LISTAESTADOS (RELA_SOCSYST09, SOCSYST10_CODIGO) VALUES ("
            + idCatalogo + ", '" + cCodigo + "') RETURNING ID_SOCSYST10")[0];
        rst.first();
        return rst.getInt(1);
    }

    @Test
    void sendsTextWithAttachmentThroughTheDomainsServer() throws Exception
    {
        JAMTestSupport.login();
        servidor();
        File objAdjunto = File.createTempFile("jammail", ".txt");
        Files.writeString(objAdjunto.toPath(), "contenido adjunto");

        JAMMail objMail = new JAMMail();
        objMail.doConfigMailOfficeNet2(null, null, "JAM");
        objMail.doAsunto("Correo Automatico por Evento : Alta");
        // Two recipients give two received messages, because GreenMail stores one per recipient;
        // both carry the same To header.
        objMail.doDirecciones(new String[]{"ana@mail.example", "luis@mail.example"});
        objMail.doMensajeTEXT("Se dio de alta un registro");
        // The array also carries a null pair next to the real file, and the send must still
        // succeed. The second element of each pair is the name the attachment gets.
        objMail.doAdjuntaArchivos(new String[][]{{objAdjunto.getPath(), "alta.txt"}, {null, null}});
        assertTrue(objMail.doEnviarCorreo(), objMail.getError());

        MimeMessage[] arrMensajes = greenMail.getReceivedMessages();
        assertEquals(2, arrMensajes.length);
        MimeMessage objMensaje = arrMensajes[0];
        assertEquals("Correo Automatico por Evento : Alta", objMensaje.getSubject());
        assertEquals("ana@mail.example, luis@mail.example", objMensaje.getHeader("To", ", "));
        // With an attachment the content is multipart: part 0 is the body and part 1 is the file,
        // named "alta.txt" rather than the temporary file's name.
        MimeMultipart objPartes = (MimeMultipart) objMensaje.getContent();
        assertEquals("Se dio de alta un registro", objPartes.getBodyPart(0).getContent());
        assertEquals("alta.txt", objPartes.getBodyPart(1).getFileName());
        assertEquals("contenido adjunto", new String(objPartes.getBodyPart(1).getInputStream().readAllBytes()));
    }

    @Test
    void anHtmlBodyStaysHtmlWhenFilesAreAttached() throws Exception
    {
        JAMTestSupport.login();
        servidor();
        File objAdjunto = File.createTempFile("jammail", ".txt");
        Files.writeString(objAdjunto.toPath(), "contenido adjunto");

        JAMMail objMail = new JAMMail();
        objMail.doConfigMailOfficeNet2(null, null, "JAM");
        objMail.doAsunto("Alta");
        objMail.doDirecciones(new String[]{"ana@mail.example"});
        objMail.doMensajeHTML("<b>Alta</b> de un registro");
        objMail.doAdjuntaArchivos(new String[][]{{objAdjunto.getPath(), "alta.txt"}});
        assertTrue(objMail.doEnviarCorreo(), objMail.getError());

        MimeMultipart objPartes = (MimeMultipart) greenMail.getReceivedMessages()[0].getContent();
        // The HTML body must keep the text/html type when it becomes part 0 of a multipart
        // message.
        assertTrue(objPartes.getBodyPart(0).isMimeType("text/html"), objPartes.getBodyPart(0).getContentType());
        assertEquals("<b>Alta</b> de un registro", objPartes.getBodyPart(0).getContent());
        assertEquals("alta.txt", objPartes.getBodyPart(1).getFileName());
    }

    @Test
    void aMailSendsThroughItsOwnServerAfterAnotherIsConfigured() throws Exception
    {
        JAMTestSupport.login();
        servidor();
        // The other domain's server: a port where nothing listens.
        JAMTestSupport.sql("DELETE FROM SOCSYST43_TBL_SERVMAILS WHERE SOCSYST43_DNS = 'otro.example'",
            "INSERT INTO SOCSYST43_TBL_SERVMAILS (SOCSYST43_DNS, SOCSYST43_HOST, SOCSYST43_PORT, SOCSYST43_TTLS, SOCSYST43_AUTH)"
                + " VALUES ('otro.example', '127.0.0.1', '1', 0, 0)");

        JAMMail objMail = new JAMMail();
        objMail.doConfigMailOfficeNet2(null, null, "JAM");
        // A second JAMMail is configured for otro.example, whose server is port 1. objMail must
        // still send through GreenMail, and one received message shows it kept its own server.
        new JAMMail().doConfigMailOfficeNet2("ventas@otro.example", "clave", "Ventas");
        objMail.doAsunto("Primero");
        objMail.doDirecciones(new String[]{"ana@mail.example"});
        objMail.doMensajeTEXT("Texto");
        assertTrue(objMail.doEnviarCorreo(), objMail.getError());
        assertEquals(1, greenMail.getReceivedMessages().length);
    }

    @Test
    void acceptingAnAltaMailsTheAddressesOfThatEvent() throws Throwable
    {
        JAMFormPrueba.escritorio();
        JAMTestSupport.closeDialogs();
        // ids[0] and ids[1] fill RELA_SOCUSUA02 and RELA_SOCSYST04 of the address rows below.
        int[] ids = JAMFormPrueba.usuario("1,1,1,0,1,0", true);
        servidor();
        JAMRowSet rstCatalogo = JAMTestSupport.sql("INSERT INTO SOCSYST09_DEP_LISTAESTADOS (SOCSYST09_COD) VALUES ('EVENTOS') RETURNING ID_SOCSYST09")[0];
        rstCatalogo.first();
        String cInsert = "INSERT INTO SOCSYST40_DEP_CORREOS (RELA_SOCSYST04, RELA_SOCUSUA02, RELA_SOCSYST10, SOCSYST40_CORREO) VALUES ("
            + ids[1] + ", " + ids[0] + ", ";
        // ALTA maps to ana and MODI to luis, so an Alta must mail ana alone.
        JAMTestSupport.sql(cInsert + evento(rstCatalogo.getInt(1), "ALTA") + ", 'ana@mail.example')",
            cInsert + evento(rstCatalogo.getInt(1), "MODI") + ", 'luis@mail.example')");
        JAMTestSupport.edt(() -> {
            JAMLibKernel.JAMFormCall(JAMFormPrueba.class.getName());
            JAMFormPrueba form = (JAMFormPrueba) JAMLibKernel.ParamJAMDesktop.getSelectedFrame();
            // The body is HTML and is sent as MAIL_HTML; the third argument is null.
            form.setCorreosAutomaticos("<b>Alta</b> de un cliente", JAMFormConstantes.MAIL_HTML, null);
            // The form's "0" and "7" buttons make up the accepted Alta, which sends the automatic
            // mail before the form is disposed.
            JAMFormPrueba.boton(form, "0").doClick();
            JAMFormPrueba.boton(form, "7").doClick();
            form.dispose();
        });

        // With no attachment the content is the plain HTML string, and the subject ends with the
        // form's class name after " - Modulo : ".
        MimeMessage[] arrMensajes = greenMail.getReceivedMessages();
        assertEquals(1, arrMensajes.length);
        assertEquals("Correo Automatico por Evento : Alta - Modulo : " + JAMFormPrueba.class.getName(), arrMensajes[0].getSubject());
        assertEquals("ana@mail.example", arrMensajes[0].getHeader("To", ", "));
        assertEquals("<b>Alta</b> de un cliente", arrMensajes[0].getContent());
    }
}
