/*
 * Both tests point the static CONFIGURATION_FILE at a file in the per-test temporary folder and
 * then build fresh JAMAlmacenPropiedades instances, so each instance sees what the previous save
 * wrote to that path. The first test checks the round trip and the value returned for missing
 * keys. The second checks that a save from an instance that set only one key keeps the keys
 * already in the file.
 */
package mx.com.dorlavio.jamcomponents.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Properties set and saved to the configuration file are read back by the next instance; before
 * the file exists, every key gives the flag; saving one changed key keeps the others.
 */
class JAMAlmacenPropiedadesTest
{

    @TempDir
    File dir;

    @Test
    void savedPropertiesAreReadBack()
    {
        // The path is static and is set before any instance is built; the getExists check on the
        // later instance shows that instances read the file.
        JAMAlmacenPropiedades.CONFIGURATION_FILE = new File(dir, "jam.properties").getPath();
        JAMAlmacenPropiedades prop = new JAMAlmacenPropiedades();
        assertEquals(prop.getFlagError(), prop.getPropiedad("usuario"));
        prop.setPropiedad("usuario", "ana");
        assertTrue(prop.save());

        JAMAlmacenPropiedades leidas = new JAMAlmacenPropiedades();
        assertTrue(leidas.getExists());
        assertEquals("ana", leidas.getPropiedad("usuario"));
        assertEquals(leidas.getFlagError(), leidas.getPropiedad("servidor"));
    }

    @Test
    void changingOneKeyKeepsTheOthers()
    {
        JAMAlmacenPropiedades.CONFIGURATION_FILE = new File(dir, "jam.properties").getPath();
        JAMAlmacenPropiedades prop = new JAMAlmacenPropiedades();
        prop.setPropiedad("usuario", "ana");
        prop.setPropiedad("servidor", "127.0.0.1");
        assertTrue(prop.save());

        // This instance changes only usuario, so servidor, which it merely loaded, must survive
        // its save.
        JAMAlmacenPropiedades cambio = new JAMAlmacenPropiedades();
        cambio.setPropiedad("usuario", "luis");
        assertTrue(cambio.save());

        JAMAlmacenPropiedades leidas = new JAMAlmacenPropiedades();
        assertEquals("luis", leidas.getPropiedad("usuario"));
        assertEquals("127.0.0.1", leidas.getPropiedad("servidor"));
    }
}
