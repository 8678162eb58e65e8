/*
 * Seeds three last-id rows: this login and table with 42, another user and the same table with 7,
 * and this login with the table name plus X with 9. JAMLastId must return 42, so it matches both
 * user and table exactly.
 */
package mx.com.dorlavio.jamsrv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.JAMTestSupport;

class JAMUtilTest {

    @Test
    void lastIdIsTheOneOfTheLoginAndTable() throws Exception
    {
        JAMTestSupport.login();
        String cTabla = "T" + System.nanoTime() % 100000000;
        String cInsert = "INSERT INTO SOCUTIL02_TBL_ULTIDS (SOCUTIL02_USUARIO, SOCUTIL02_TABLA, SOCUTIL02_ULTID) VALUES ('";
        JAMTestSupport.sql(cInsert + JAMLibKernel.ParamJAMUsername + "', '" + cTabla + "', 42)",
            cInsert + "JAM$_OTRO', '" + cTabla + "', 7)",
            cInsert + JAMLibKernel.ParamJAMUsername + "', '" + cTabla + "X', 9)");
        assertEquals(42, JAMUtil.JAMLastId(JAMLibKernel.ParamJAMUsername, cTabla));
    }
}
