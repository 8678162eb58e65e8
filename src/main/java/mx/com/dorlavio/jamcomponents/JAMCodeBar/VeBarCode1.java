/*
 * Demo entry point. main queues work on the Swing event thread that builds a modal, non-resizable
 * 380 by 164 dialog, with a VeBarCode39 panel for code "0034590" as its content. Because the
 * panel's string constructor also starts a print job, opening the demo prints the code as well.
 */
package mx.com.dorlavio.jamcomponents.JAMCodeBar;

import java.awt.HeadlessException;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class VeBarCode1 extends JDialog {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                VeBarCode1 thisClass = new VeBarCode1();
                thisClass.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                thisClass.setVisible(true);

            }
        });
    }

    public VeBarCode1() throws HeadlessException {
        super();
        initialize();
    }

    private void initialize() {
        this.setSize(380, 164);
        this.setResizable(false);
        this.setModal(true);
        // The print job runs inside this constructor call, before the dialog is made visible.
        this.setContentPane(new VeBarCode39("0034590"));
        this.setTitle("Demo de Codigos de Barra");
    }
}
