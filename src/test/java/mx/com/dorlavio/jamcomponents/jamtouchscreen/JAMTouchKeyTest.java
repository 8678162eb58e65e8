package mx.com.dorlavio.jamcomponents.jamtouchscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAccionRetorna;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonCancelar;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;

/**
 * A double click on a touch-mode JAMInputText opens the keyboard as a modal dialog of its frame;
 * the keys build the text, accept writes it into the field and escape leaves the field alone.
 */
class JAMTouchKeyTest
{

    /** Double-clicks the field (the modal keyboard blocks, so later) and waits for the keyboard. */
    private static JDialog abre(JAMInputText txt) throws Exception
    {
        // Sent later because the modal keyboard blocks the event thread's call until it closes, so
        // invokeAndWait here would never return; a click count of 2 makes it a double click.
        SwingUtilities.invokeLater(() -> txt.dispatchEvent(
            new MouseEvent(txt, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false)));
        return teclado();
    }

    /** Waits for the keyboard to show. */
    private static JDialog teclado() throws Exception
    {
        // There is no timeout: a keyboard that never shows hangs the test.
        while (true)
        {
            // The keyboard is known only by this title, so a change to the title breaks every test
            // here.
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && "JAM V2.01 TouchScreen".equals(((JDialog) w).getTitle()))
                    return (JDialog) w;
            Thread.sleep(50);
        }
    }

    /**
     * Depth first, first match wins; when texto is given every match of tipo is cast to
     * AbstractButton, so tipo must then be a button type.
     */
    private static Component busca(Container c, Class<?> tipo, String texto)
    {
        for (Component x : c.getComponents())
        {
            if (tipo.isInstance(x) && (texto == null || texto.equals(((AbstractButton) x).getText())))
                return x;
            Component y = x instanceof Container ? busca((Container) x, tipo, texto) : null;
            if (y != null)
                return y;
        }
        return null;
    }

    /**
     * Clicks the keys as a finger does (the typing keys answer mouse clicks, the others actions);
     * the last key closes the keyboard.
     */
    private static void pulsa(JDialog teclado, Object... teclas) throws Exception
    {
        for (Object t : teclas)
        {
            // A key is given as the button itself, as a class (its first button) or as its text
            // (the first button with that text).
            AbstractButton b = (AbstractButton) (t instanceof AbstractButton ? t : t instanceof Class ? busca(teclado, (Class<?>) t, null)
                : busca(teclado, AbstractButton.class, (String) t));
            // Each key gets both an action and a mouse click, and this waits for both before the
            // next key.
            SwingUtilities.invokeAndWait(() -> {
                b.doClick();
                b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
            });
        }
        // Also loops with no timeout if the last key does not close the keyboard.
        while (teclado.isShowing())
            Thread.sleep(50);
    }

    @Test
    void acceptWritesTheTypedTextAndEscapeLeavesIt() throws Exception
    {
        JAMInputText txt = new JAMInputText(20);
        txt.setText("a");
        txt.setTouchScreen(true);
        txt.setContenedor(new JFrame());

        // Capitals by default, "Mayusc." switches to small letters; the back key drops the "x".
        pulsa(abre(txt), "Ñ", "Mayusc.", "O", "Espacio", "2", "X", JAMButtonAccionRetorna.class, "Entrada");
        // The "a" already in the field is kept and the typed text is appended to it.
        assertEquals("aÑo 2", txt.getText());

        // The canceled "Z" must not reach the field.
        pulsa(abre(txt), "Z", JAMButtonCancelar.class);
        assertEquals("aÑo 2", txt.getText());
    }

    @Test
    void eachOfTheTwoApostropheKeysTypesOneApostrophe() throws Exception
    {
        JAMInputText txt = new JAMInputText(20);
        txt.setTouchScreen(true);
        txt.setContenedor(new JFrame());

        JDialog teclado = abre(txt);
        List<AbstractButton> arrApostrofes = new ArrayList<AbstractButton>();
        todas(teclado, "'", arrApostrofes);
        assertEquals(2, arrApostrofes.size());
        // The buttons are passed themselves, since a search by text would find only the first
        // apostrophe.
        pulsa(teclado, arrApostrofes.get(0), "A", arrApostrofes.get(1), "Entrada");
        assertEquals("'A'", txt.getText());
    }

    @Test
    void aPasswordTypedAgainHoldsOnlyTheNewKeys() throws Exception
    {
        // The same keyboard, as a host keeps it, opened twice for a password field.
        JPasswordField txtClave = new JPasswordField(20);
        // One keyboard opened twice, so the second password must not keep "AB" from the first
        // opening.
        JAMTouchKey objTeclado = new JAMTouchKey(new JFrame());
        for (String[] arrTeclas : new String[][] {{"A", "B"}, {"C", "D"}})
        {
            // Later, because showing the modal keyboard blocks until a key closes it.
            SwingUtilities.invokeLater(() -> objTeclado.setViewTouchKey(txtClave));
            pulsa(teclado(), arrTeclas[0], arrTeclas[1], "Entrada");
        }
        assertEquals("CD", new String(txtClave.getPassword()));
    }

    /**
     * Unlike busca, collects every match, in depth-first order.
     */
    private static void todas(Container c, String texto, List<AbstractButton> arrBotones)
    {
        for (Component x : c.getComponents())
        {
            if (x instanceof AbstractButton && texto.equals(((AbstractButton) x).getText()))
                arrBotones.add((AbstractButton) x);
            if (x instanceof Container)
                todas((Container) x, texto, arrBotones);
        }
    }
}
