package mx.com.dorlavio.jamcomponents.jamcomm;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMTestSupport;

/**
 * Reads the scale stand-in (stubs/scale/scale.sh, started on the port that surefire passes in
 * gnu.io.rxtx.SerialPorts) twice in a row through the VASCULA row of VW_SOCSYST45.
 */
class JAMCommTest {

    @Test
    void readsTheWeightTwiceInARow() throws Exception
    {
        String strPuerto = System.getProperty("gnu.io.rxtx.SerialPorts");
        JAMTestSupport.login();
        JAMTestSupport.sql(
            "DELETE FROM SOCSYST45_TBL_PUERTOS WHERE RELA_SOCSYST10 IN (SELECT ID_SOCSYST10 FROM SOCSYST10_TBL_LISTAESTADOS WHERE SOCSYST10_CODIGO = 'VASCULA')",
            "INSERT INTO SOCSYST10_TBL_LISTAESTADOS (RELA_SOCSYST09, SOCSYST10_CODIGO) SELECT 0, 'VASCULA' FROM RDB$DATABASE"
                + " WHERE NOT EXISTS (SELECT 1 FROM SOCSYST10_TBL_LISTAESTADOS WHERE SOCSYST10_CODIGO = 'VASCULA')",
            "INSERT INTO SOCSYST45_TBL_PUERTOS (RELA_SOCSYST10, SOCSYST45_PORTNAME, SOCSYST45_BAUDRATE, SOCSYST45_FLOWCONTROLIN,"
                + " SOCSYST45_FLOWCONTROLOUT, SOCSYST45_PARITY, SOCSYST45_DATABITS, SOCSYST45_STOPBITS)"
                + " SELECT MIN(ID_SOCSYST10), '" + strPuerto + "', 9600, 0, 0, 0, 8, 1 FROM SOCSYST10_TBL_LISTAESTADOS WHERE SOCSYST10_CODIGO = 'VASCULA'");

        JAMComm objComm = new JAMComm();
        assertNull(objComm.getError());
        for (int i = 0; i < 2; i++)
        {
            String strPeso = objComm.readport("P\r".toCharArray());
            assertNull(objComm.getError());
            assertTrue(strPeso.trim().matches("\\d+\\.\\d+ kg"), strPeso);
        }
    }
}
