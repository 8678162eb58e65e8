/*
 * Tests serial reads from the scale through JAMComm. Each test first calls vascula to rewrite the
 * port row of the VASCULA entry, then builds a JAMComm and sends weigh commands. Failures show
 * through getError and the return values rather than as exceptions, and a bad port is already
 * reported right after construction.
 */
package mx.com.dorlavio.jamcomponents.jamcomm;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMTestSupport;

/**
 * Reads the scale stand-in (stubs/scale/scale.sh, started on the port that surefire passes in
 * gnu.io.rxtx.SerialPorts) through the VASCULA row of VW_SOCSYST45.
 */
class JAMCommTest {

    /**
     * The device path comes from this system property and is null when the property is not set.
     */
    private static final String PUERTO = System.getProperty("gnu.io.rxtx.SerialPorts");

    /** Makes the VASCULA row name the port, with the flow control values given. */
    private static void vascula(String argPuerto, int argFlujoEntrada, int argFlujoSalida) throws Exception
    {
        JAMTestSupport.login();
        // The statements run in order. The first deletes any earlier VASCULA port rows, the second
        // creates the VASCULA entry only when none exists, and the third inserts one port row at
        // 9600 baud, 8 data bits, 1 stop bit and parity 0 for the lowest VASCULA id.
        JAMTestSupport.sql(
            "DELETE FROM SOCSYST45_TBL_PUERTOS WHERE RELA_SOCSYST10 IN (SELECT ID_SOCSYST10 FROM SOCSYST10_TBL_LISTAESTADOS WHERE SOCSYST10_CODIGO = 'VASCULA')",
            "INSERT INTO SOCSYST10_TBL_LISTAESTADOS (RELA_SOCSYST09, SOCSYST10_CODIGO) SELECT 0, 'VASCULA' FROM RDB$DATABASE"
                + " WHERE NOT EXISTS (SELECT 1 FROM SOCSYST10_TBL_LISTAESTADOS WHERE SOCSYST10_CODIGO = 'VASCULA')",
            "INSERT INTO SOCSYST45_TBL_PUERTOS (RELA_SOCSYST10, SOCSYST45_PORTNAME, SOCSYST45_BAUDRATE, SOCSYST45_FLOWCONTROLIN,"
                + " SOCSYST45_FLOWCONTROLOUT, SOCSYST45_PARITY, SOCSYST45_DATABITS, SOCSYST45_STOPBITS)"
                + " SELECT MIN(ID_SOCSYST10), '" + argPuerto + "', 9600, " + argFlujoEntrada + ", " + argFlujoSalida + ", 0, 8, 1"
                + " FROM SOCSYST10_TBL_LISTAESTADOS WHERE SOCSYST10_CODIGO = 'VASCULA'");
    }

    @Test
    void readsTheWeightTwiceInARow() throws Exception
    {
        vascula(PUERTO, 0, 0);

        JAMComm objComm = new JAMComm();
        assertNull(objComm.getError());
        for (int i = 0; i < 2; i++)
        {
            // Each "P\r" asks for one weighing; the reply must be digits, a point, digits and "
            // kg".
            String strPeso = objComm.readport("P\r".toCharArray());
            assertNull(objComm.getError());
            assertTrue(strPeso.trim().matches("\\d+\\.\\d+ kg"), strPeso);
        }
    }

    @Test
    void aReplyLongerThanTwentyBytesIsReadWhole() throws Exception
    {
        vascula(PUERTO, 0, 0);

        // Three weighings asked at once: three readings of ten bytes each.
        JAMComm objComm = new JAMComm();
        // The three commands go in one write, so the reply must hold three readings, each ending
        // in \r\n.
        String strPesos = objComm.readport("P\rP\rP\r".toCharArray());
        assertNull(objComm.getError());
        assertTrue(strPesos.matches("(\\d+\\.\\d+ kg\r\n){3}"), strPesos);
    }

    @Test
    void aPortThatIsNotThereIsAnErrorNotACrash() throws Exception
    {
        // Appending "X" names a device that does not exist.
        vascula(PUERTO + "X", 0, 0);

        JAMComm objComm = new JAMComm();
        assertNotNull(objComm.getError());
        // writeport answers false and readport null instead of throwing, and getError stays set
        // after each call.
        assertFalse(objComm.writeport("P\r"));
        assertNotNull(objComm.getError());
        assertNull(objComm.readport("P\r".toCharArray()));
        assertNotNull(objComm.getError());
    }

    @Test
    void theConfiguredFlowControlIsSetOnThePort() throws Exception
    {
        vascula(PUERTO, 1, 2);   // SerialPort.FLOWCONTROL_RTSCTS_IN, SerialPort.FLOWCONTROL_RTSCTS_OUT

        JAMComm objComm = new JAMComm();
        assertNull(objComm.getError());
        // stty reads the port's modes while JAMComm holds it open. Its output is read in full
        // before waitFor, and crtscts in it shows that RTS/CTS flow control was applied.
        Process prcStty = new ProcessBuilder("stty", "-F", PUERTO, "-a").redirectErrorStream(true).start();
        String strModos = new String(prcStty.getInputStream().readAllBytes());
        assertTrue(objComm.readport("P\r".toCharArray()).trim().matches("\\d+\\.\\d+ kg"));
        assertEquals(0, prcStty.waitFor(), strModos);
        assertTrue(strModos.matches("(?s).*(^|\\s)crtscts(\\s|$).*"), strModos);
    }
}
