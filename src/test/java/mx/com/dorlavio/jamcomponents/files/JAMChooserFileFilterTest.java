/*
 * Adds an xls filter to a JAMChooserFile and checks accept on a spreadsheet, a picture, a text
 * file and a folder. It then switches to the first choosable filter and checks again. The three
 * files are never written, so the results can depend only on their names, while the folder is
 * real.
 */
package mx.com.dorlavio.jamcomponents.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The chooser offers its image filter plus the extension filters given to JAMsetFileFilter.
 */
class JAMChooserFileFilterTest {

    @TempDir
    File dir;

    @Test
    void filtersKeepFoldersAndTheirOwnFiles() {
        // An upper-case XLS name against the lower-case xls filter shows that the extension match
        // ignores case.
        File hoja = new File(dir, "ventas.XLS");
        File foto = new File(dir, "foto.png");
        File texto = new File(dir, "notas.txt");

        JAMChooserFile chooser = new JAMChooserFile();
        chooser.JAMsetFileFilter(new String[]{"xls"}, new String[]{"Excel"});

        // The filter that was just added becomes the selected one.
        assertEquals("Excel", chooser.getFileFilter().getDescription());
        assertTrue(chooser.accept(hoja));
        assertFalse(chooser.accept(foto));
        // The folder passes under both filters, so the user can still browse into it.
        assertTrue(chooser.accept(dir));

        // The image filter is the one the chooser installs when built.
        chooser.setFileFilter(chooser.getChoosableFileFilters()[0]);
        assertTrue(chooser.accept(foto));
        assertFalse(chooser.accept(hoja));
        assertFalse(chooser.accept(texto));
        assertTrue(chooser.accept(dir));
    }
}
