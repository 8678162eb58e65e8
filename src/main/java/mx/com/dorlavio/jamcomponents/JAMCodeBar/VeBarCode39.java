/*
 * Panel that shows a BarCode component filling its centre and prints it. initialize creates and
 * adds the component, and applyData then fills its fields, ending with the code text. The string
 * constructor goes on to build a one-page Book on narrow paper and prints it at once, without a
 * dialog. print shifts the graphics down 200 points and lets bc paint itself.
 */
package mx.com.dorlavio.jamcomponents.JAMCodeBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JPanel;

public class VeBarCode39 extends JPanel implements Printable {

    private static final long serialVersionUID = 1L;

    /**
     * Java printing measures in points of 1/72 inch, so getPul(2) gives 144 points.
     */
    private static final int PULGADA = 72;

    public static final double getPul(double argPulgada) {

        return VeBarCode39.PULGADA * argPulgada;

    }
    private BarCode bc = null;

    private String strCodigoBarra = "012345678901234567890";

    /**
     * Builds the panel with the default digits and does not print.
     */
    public VeBarCode39() {
        initialize();

        applyData();
    }

    /**
     * Printing happens during construction. Any exception from setting up the page or printing is
     * only logged, so the panel is still created.
     */
    public VeBarCode39(String argCodigoBarra) {

        strCodigoBarra = argCodigoBarra;

        initialize();

        applyData();

        PrinterJob printJob = PrinterJob.getPrinterJob();

        Book book = new Book();

        PageFormat pageFormat = new PageFormat();

        Paper paper = new Paper();

        try {

            // The paper is 144 by 576 points. The next line insets the printable area by 1 point
            // on each side, which leaves 142 by 574.
            paper.setSize(VeBarCode39.getPul(2), VeBarCode39.getPul(8));

            paper.setImageableArea(1, 1, paper.getWidth() - 2, paper.getHeight() - 2);

            pageFormat.setPaper(paper);

            pageFormat.setOrientation(PageFormat.PORTRAIT);

            book.append(this, pageFormat);

            printJob.setPageable(book);

            printJob.print();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    private void initialize() {

        this.setLayout(new BorderLayout());

        this.setBackground(Color.white);

        this.setSize(new Dimension(263, 127));

        // bc must exist before applyData runs, because applyData writes its fields directly.
        bc = new BarCode();

        this.add(bc, BorderLayout.CENTER);

    }

    private void applyData() {

        bc.resolution = 1;

        bc.processTilde = true;

        bc.checkCharacter = true;

        bc.topMarginCM = 0;

        bc.leftMarginCM = 0;

        bc.barType = 0;

        bc.UPCESytem = '0';

        bc.barHeightCM = 0;

        bc.CODABARStartChar = 'A';

        bc.CODABARStopChar = 'B';

        bc.supplement = "";

        // Code128
        bc.Code128Set = 'A';

        bc.H = 0.3;

        bc.I = 1;

        bc.X = 1;

        bc.guardBars = false;

        // POSTNET
        bc.N = 2;

        bc.postnetHeightShortBar = 10;

        bc.postnetHeightTallBar = 20;

        // Text Options
        bc.textOnTop = false;

        bc.textFont = new Font("Arial", Font.PLAIN, 11);

        bc.UPCEANSupplement2 = false;

        bc.UPCEANSupplement5 = false;

        // Holds the constructor argument, or the default digits when the no-argument constructor
        // was used.
        bc.code = strCodigoBarra;

    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        // The code is printed 200 points down, at the left edge of the 144-point wide page; the
        // margins of bc stay as the panel shows them. Returning PAGE_EXISTS is enough, since
        // the one-page book only asks for page 0.
        graphics.translate(0, 200);

        bc.paint(graphics);

        return PAGE_EXISTS;

    }

}
