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

import org.junit.jupiter.api.Test;

/**
 * Checks that the graphical clock shows the current time in its digit images and notifies its
 * SecondsPressedListener on every tick.
 */
class JAMRelojTest
{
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
            // Digit labels sit at 0,1 (hours), 3,4 (minutes) and 6,7 (seconds); each icon is
            // named after its digit, e.g. ".../reloj/7.gif".
            StringBuilder digits = new StringBuilder();
            for (int i : new int[] {0, 1, 3, 4, 6, 7})
            {
                String name = ((ImageIcon) ((JLabel) reloj.getComponent(i)).getIcon()).getDescription();
                digits.append(name.charAt(name.lastIndexOf('/') + 1));
            }
            expected.add(fmt.format(new Date()));
            shown.add(digits.toString());
            when.add(System.nanoTime());
            ticks.countDown();
        });
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        assertEquals(expected, shown);
        long gap = TimeUnit.NANOSECONDS.toMillis(when.get(1) - when.get(0));
        assertTrue(gap > 800 && gap < 1500, "ticks " + gap + " ms apart");
    }
}
