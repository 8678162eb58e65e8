package mx.com.dorlavio.jamcomponents.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A file approved in the chooser is reported by name and path and opened with the program set
 * for its kind (here touch, which only dates the file); the dialog opens in the path given to the
 * constructor.
 */
class JAMChooserFileTest
{

    @TempDir
    File dir;

    @Test
    void approvedFileIsOpenedWithItsProgram() throws Exception
    {
        // The space checks that the path reaches the program in one piece.
        File notas = new File(dir, "mis notas.txt");
        Files.writeString(notas.toPath(), "hola");
        // Dated to the epoch, so any run of touch shows as a later date.
        notas.setLastModified(0);

        JAMChooserFile chooser = new JAMChooserFile();
        chooser.JAMsetFileFilter(new String[]{"txt"}, new String[]{"Texto"});
        chooser.JAMPathWord("touch");
        chooser.JAMSetPath(dir.getPath());
        // -9 marks "not returned yet"; no JFileChooser result has that value.
        int[] estado = {-9};
        // The dialog is modal, so it is opened later and answered from here.
        SwingUtilities.invokeLater(() -> estado[0] = chooser.JAMshowOpenDialog(true));
        // Waits with no time limit until the modal dialog is up.
        while (!chooser.isShowing())
            Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(notas);
            chooser.approveSelection();
        });
        while (estado[0] == -9)
            Thread.sleep(50);

        assertEquals(JFileChooser.APPROVE_OPTION, estado[0]);
        assertEquals("mis notas.txt", chooser.JAMGetJAMArchivo());
        assertEquals(notas.getAbsolutePath(), chooser.JAMGetAbsolutePath());
        // Up to 100 × 50 ms = 5 s for the program to touch the file.
        for (int i = 0; i < 100 && notas.lastModified() == 0; i++)
            Thread.sleep(50);
        assertTrue(notas.lastModified() > 0, "the program did not open the file");
    }

    @Test
    void dialogOpensInTheConstructorPath() throws Exception
    {
        // The chooser is given the folder at construction, with no JAMSetPath.
        JAMChooserFile chooser = new JAMChooserFile(dir.getPath());
        int[] estado = {-9};
        SwingUtilities.invokeLater(() -> estado[0] = chooser.JAMshowOpenDialog(false));
        while (!chooser.isShowing())
            Thread.sleep(50);
        File[] carpeta = new File[1];
        SwingUtilities.invokeAndWait(() -> {
            carpeta[0] = chooser.getCurrentDirectory();
            chooser.cancelSelection();
        });
        while (estado[0] == -9)
            Thread.sleep(50);

        // Compared canonically, so a link or different form of either path does not matter.
        assertEquals(dir.getCanonicalFile(), carpeta[0].getCanonicalFile());
        assertTrue(chooser.JAMGetCancela());
    }
}
