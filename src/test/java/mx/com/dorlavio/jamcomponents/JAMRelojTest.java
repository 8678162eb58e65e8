package mx.com.dorlavio.jamcomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Checks that the graphical clock shows the current time in its digit images, also after a busy
 * event thread skips second 0, and notifies its SecondsPressedListener on every tick.
 */
class JAMRelojTest
{
    /** The HHmmss the clock shows. */
    private static String digitos(JAMReloj reloj)
    {
        // Digit labels sit at 0,1 (hours), 3,4 (minutes) and 6,7 (seconds); each icon is named
        // after its digit, e.g. ".../reloj/7.gif".
        StringBuilder digits = new StringBuilder();
        for (int i : new int[] {0, 1, 3, 4, 6, 7})
        {
            String name = ((ImageIcon) ((JLabel) reloj.getComponent(i)).getIcon()).getDescription();
            digits.append(name.charAt(name.lastIndexOf('/') + 1));
        }
        return digits.toString();
    }

    @Test
    void showsCurrentTimeAndNotifiesEachSecond() throws Exception
    {
        SimpleDateFormat fmt = new SimpleDateFormat("HHmmss");
        fmt.format(new Date());
        List<String> shown = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        List<Long> when = new ArrayList<>();
        CountDownLatch ticks = new CountDownLatch(2);
        JAMReloj reloj = new JAMReloj(JAMReloj.TYPE_DIGITAL_GRAFICO, 0);
        reloj.addSecondsListener(e -> {
            // Later ticks are ignored so the lists stay as the test reads them.
            if (ticks.getCount() == 0)
                return;
            expected.add(fmt.format(new Date()));
            shown.add(digitos(reloj));
            when.add(System.nanoTime());
            ticks.countDown();
        });
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        assertEquals(expected, shown);
        long gap = TimeUnit.NANOSECONDS.toMillis(when.get(1) - when.get(0));
        assertTrue(gap > 800 && gap < 1500, "ticks " + gap + " ms apart");
    }

    @Test
    void keepsTheMinuteWhenNoTickReadsSecondZero() throws Exception
    {
        JAMReloj reloj = new JAMReloj(JAMReloj.TYPE_DIGITAL_GRAFICO, 0);
        // The event thread is busy from second 59.5 to second 1.5, as under load.
        Thread.sleep((119500 - System.currentTimeMillis() % 60000) % 60000);
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                Thread.sleep(2000);
            } catch (InterruptedException e) {}
        });
        Thread.sleep(1200);
        String[] arrHora = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            arrHora[0] = new SimpleDateFormat("HHmm").format(new Date());
            arrHora[1] = digitos(reloj).substring(0, 4);
        });
        assertEquals(arrHora[0], arrHora[1]);
    }
}
