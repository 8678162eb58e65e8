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
import mx.com.dorlavio.jamcomponents.JAMTestSupport;

/**
 * Sends a text mail with an attachment the way JAMFormPanel sends its automatic mails (default
 * sender, so the row of SOCSYST43_TBL_SERVMAILS for its domain picks the server), to GreenMail.
 */
class JAMMailTest {

    @RegisterExtension
    static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort())
        .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    @Test
    void sendsTextWithAttachmentThroughTheDomainsServer() throws Exception
    {
        JAMTestSupport.login();
        JAMTestSupport.sql("DELETE FROM SOCSYST43_TBL_SERVMAILS WHERE SOCSYST43_DNS = 'company.example'",
            "INSERT INTO SOCSYST43_TBL_SERVMAILS (SOCSYST43_DNS, SOCSYST43_HOST, SOCSYST43_PORT, SOCSYST43_TTLS, SOCSYST43_AUTH)"
                + " VALUES ('company.example', '127.0.0.1', '" + greenMail.getSmtp().getPort() + "', 0, 0)");
        File objAdjunto = File.createTempFile("jammail", ".txt");
        Files.writeString(objAdjunto.toPath(), "contenido adjunto");

        JAMMail objMail = new JAMMail();
        objMail.doConfigMailOfficeNet2(null, null, "JAM");
        objMail.doAsunto("Correo Automatico por Evento : Alta");
        objMail.doDirecciones(new String[]{"ana@mail.example", "luis@mail.example"});
        objMail.doMensajeTEXT("Se dio de alta un registro");
        objMail.doAdjuntaArchivos(new String[][]{{objAdjunto.getPath(), "alta.txt"}, {null, null}});
        assertTrue(objMail.doEnviarCorreo(), objMail.getError());

        MimeMessage[] arrMensajes = greenMail.getReceivedMessages();
        assertEquals(2, arrMensajes.length);
        MimeMessage objMensaje = arrMensajes[0];
        assertEquals("Correo Automatico por Evento : Alta", objMensaje.getSubject());
        assertEquals("ana@mail.example, luis@mail.example", objMensaje.getHeader("To", ", "));
        MimeMultipart objPartes = (MimeMultipart) objMensaje.getContent();
        assertEquals("Se dio de alta un registro", objPartes.getBodyPart(0).getContent());
        assertEquals("alta.txt", objPartes.getBodyPart(1).getFileName());
        assertEquals("contenido adjunto", new String(objPartes.getBodyPart(1).getInputStream().readAllBytes()));
    }
}
