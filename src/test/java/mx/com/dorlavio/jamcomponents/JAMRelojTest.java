package mx.com.dorlavio.jamcomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Checks that the graphical clock shows the current time in its digit images, also after a busy
 * event thread skips second 0, and notifies its SecondsPressedListener on every tick; that its UTC
 * view shows the UTC time in half-hour and summer time zones; and that it keeps a date set on it.
 */
class JAMRelojTest
{
    /** The HHmmss the clock shows. */
    private static String digitos(JAMReloj reloj)
    {
        // Digit labels sit at 0,1 (hours), 3,4 (minutes) and 6,7 (seconds); each icon is named
        // after its digit, e.g. ".../reloj/7.gif".
        StringBuilder digits = new StringBuilder();
        // Labels 2 and 5 are the separators, so they are skipped.
        for (int i : new int[] {0, 1, 3, 4, 6, 7})
        {
            String name = ((ImageIcon) ((JLabel) reloj.getComponent(i)).getIcon()).getDescription();
            // The character after the last '/' of the icon's description is the digit.
            digits.append(name.charAt(name.lastIndexOf('/') + 1));
        }
        return digits.toString();
    }

    /** The showing popup item with the caption, searched in every window. */
    private static JRadioButtonMenuItem opcion(Component argComp, String cTexto)
    {
        // Only a showing item counts, so a hidden popup left by an earlier clock is never clicked.
        if (argComp instanceof JRadioButtonMenuItem && argComp.isShowing() && cTexto.equals(((JRadioButtonMenuItem) argComp).getText()))
            return (JRadioButtonMenuItem) argComp;
        Component[] arrHijos = argComp instanceof Container ? ((Container) argComp).getComponents() : new Component[0];
        for (Component c : arrHijos)
            if (opcion(c, cTexto) != null) return opcion(c, cTexto);
        return null;
    }

    @Test
    void showsCurrentTimeAndNotifiesEachSecond() throws Exception
    {
        SimpleDateFormat fmt = new SimpleDateFormat("HHmmss");
        fmt.format(new Date());
        List<String> shown = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        List<Long> when = new ArrayList<>();
        // Two ticks are needed to measure the gap between them.
        CountDownLatch ticks = new CountDownLatch(2);
        JAMReloj reloj = new JAMReloj(JAMReloj.TYPE_DIGITAL_GRAFICO, 0);
        reloj.addSecondsListener(e -> {
            // Later ticks are ignored so the lists stay as the test reads them.
            if (ticks.getCount() == 0)
                return;
            // The expected time is read in the same tick as the digits, so both refer to the same
            // second.
            expected.add(fmt.format(new Date()));
            shown.add(digitos(reloj));
            when.add(System.nanoTime());
            ticks.countDown();
        });
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        assertEquals(expected, shown);
        long gap = TimeUnit.NANOSECONDS.toMillis(when.get(1) - when.get(0));
        // 800 to 1500 ms allows timer jitter around one second.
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
                // Blocks the event thread for 2 s, past second 0 of the next minute, to second
                // 1.5.
                Thread.sleep(2000);
            } catch (InterruptedException e) {}
        });
        // Lets at least one tick run after the block.
        Thread.sleep(1200);
        String[] arrHora = new String[2];
        // Reading the time and the digits in one event thread task keeps them at the same moment.
        SwingUtilities.invokeAndWait(() -> {
            arrHora[0] = new SimpleDateFormat("HHmm").format(new Date());
            arrHora[1] = digitos(reloj).substring(0, 4);
        });
        assertEquals(arrHora[0], arrHora[1]);
    }

    @Test
    void showsUtcTimeInHalfHourAndSummerTimeZones() throws Exception
    {
        TimeZone tzSistema = TimeZone.getDefault();
        // Sydney keeps summer time when Berlin does not, so one of them is in it today.
        String cVerano = TimeZone.getTimeZone("Europe/Berlin").inDaylightTime(new Date()) ? "Europe/Berlin" : "Australia/Sydney";
        SimpleDateFormat fmtUtc = new SimpleDateFormat("HHmm");
        fmtUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try
        {
            // Kolkata and St John's have half-hour offsets from UTC.
            for (String cZona : new String[] {"Asia/Kolkata", "America/St_Johns", cVerano})
            {
                // The system zone is restored in finally, even when an assertion fails.
                TimeZone.setDefault(TimeZone.getTimeZone(cZona));
                JFrame frmReloj = new JFrame(cZona);
                JAMReloj reloj = new JAMReloj(JAMReloj.TYPE_DIGITAL_GRAFICO, 0);
                SwingUtilities.invokeAndWait(() -> {
                    frmReloj.add(reloj);
                    frmReloj.setSize(300, 100);
                    frmReloj.setVisible(true);
                });
                // The user opens the clock's popup with the right button and picks the UTC view.
                SwingUtilities.invokeAndWait(() -> reloj.dispatchEvent(new MouseEvent(reloj, MouseEvent.MOUSE_RELEASED,
                    System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, 10, 10, 1, true, MouseEvent.BUTTON3)));
                SwingUtilities.invokeAndWait(() -> {
                    for (Window w : Window.getWindows())
                        if (opcion(w, "HORA UTC") != null)
                        {
                            opcion(w, "HORA UTC").doClick();
                            break;
                        }
                });
                // Gives the clock at least one tick after the UTC view was chosen.
                Thread.sleep(1500);
                String[] arrHora = new String[3];
                SwingUtilities.invokeAndWait(() -> {
                    // The shown minute may lag by up to a second, so the minute of a second ago or
                    // of now is accepted.
                    arrHora[0] = fmtUtc.format(new Date(System.currentTimeMillis() - 1000));
                    arrHora[1] = digitos(reloj).substring(0, 4);
                    arrHora[2] = fmtUtc.format(new Date());
                    frmReloj.dispose();
                });
                assertTrue(arrHora[1].equals(arrHora[0]) || arrHora[1].equals(arrHora[2]), cZona + ": " + arrHora[1] + " for " + arrHora[2]);
            }
        } finally
        {
            TimeZone.setDefault(tzSistema);
        }
    }

    @Test
    void keepsTheDateSetThroughSetDate() throws Exception
    {
        SimpleDateFormat fmtFecha = new SimpleDateFormat("yyyy-MM-dd");
        List<String> fechas = new ArrayList<>();
        CountDownLatch ticks = new CountDownLatch(2);
        JAMReloj reloj = new JAMReloj(JAMReloj.TYPE_DIGITAL_GRAFICO, 0);
        SwingUtilities.invokeAndWait(() -> {
            // The date is set on the event thread before the listener exists, so every tick the
            // test records comes after it.
            reloj.setDate(java.sql.Date.valueOf("2020-03-15"));
            reloj.addSecondsListener(e -> {
                if (ticks.getCount() == 0)
                    return;
                fechas.add(fmtFecha.format(e.getDate()));
                ticks.countDown();
            });
        });
        assertTrue(ticks.await(5, TimeUnit.SECONDS));
        // Both ticks report the date that was set, not today's date.
        assertEquals(List.of("2020-03-15", "2020-03-15"), fechas);
    }
}
