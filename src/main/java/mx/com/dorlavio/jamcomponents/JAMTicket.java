/*
 * Builds a receipt-style ticket from caller-supplied sections and prints it through Java 2D
 * printing. The caller fills the sections with the setters and then calls toPrinter, which wraps a
 * single ticket page in a Book and hands it to a PrinterJob. When the print system calls
 * ticket.print, the sections run in a fixed order: logo, header, subtitles, details, totals, bar
 * code, legend and footer legend. Every section reads the outer instance's fields and draws
 * through one shared doLineaPrinter cursor held in linea, whose baseline each section moves down.
 * The logo and bar code are drawn only in graphic mode, and page sizes given in inches are turned
 * into points by getPul.
 */
package mx.com.dorlavio.jamcomponents;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.standard.PrinterName;

import mx.com.dorlavio.jamcomponents.JAMCodeBar.BarCode;
import mx.com.dorlavio.jamcomponents.visual.JAMAreaTexto;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**<font color="#ff0000"><b>Generador de tickets de productos</b></font>
 * <p> Clase que arma e imprime un ticket de productos: logo, cabecera, subtitulos,
 * detalles (ver getItems), totales, codigo de barras y leyendas. Al final se invoca
 * toPrinter() para imprimir el ticket.
 */

public class JAMTicket{

    /** Funcion que convierte de pulgadas a Puntos <color:yellow>getPul(1" )</color>*/
    final public static double  getPul(final double argPulgada){ return(PULGADA * argPulgada); }
    /**
     * PageFormat and Paper measure in 1/72 inch, so getPul multiplies inches by this value; for
     * example, 2.5 inches becomes 180 points.
     */
    private static final int PULGADA = 72; //puntos por pulgada

    //las variables especiales
    private String    	strPathLogo  	  = null;
    /**
     * Logo height in points. The default of 0.5 inch is 36, and setLogo replaces it with a value
     * cut down to whole points.
     */
    private double    	intAlturaLogo     = getPul(0.5);
    /**
     * Each section array may stay null, and print() then skips that section.
     */
    private String[]  	arrCabecera       = null;
    private String[]  	arrSubTitulos     = null;
    private String[][]  arrTotales        = null;
    private items[]   	arrDetalle        = null;
    /**
     * When false, neither the logo nor the bar code is drawn, and the header is not pushed below
     * the logo.
     */
    private boolean   	logGrafico	      = false;
    private String    	strLeyenda        = null;
    private String    	strLeyendaPie     = null;
    /**
     * Bar code value set through setId; doCodBarra reads it only in graphic mode.
     */
    private String 	  	strCodBarra       = "";
    /**
     * Printer name matched case-insensitively against the installed services; when it is null or
     * not found, the job prints to its default service.
     */
    private String      strPrintDefault   = null;

    /**
     * Point sizes for the Serif fonts that each section creates when it draws.
     */
    private int intSizeFontCabecera       = 12; //tamaño de la cabecera
    private int intSizeFontLeyenda        = 10; //tamaño de la leyenda e inferior
    private int intSizeFontGral           = 10;
    private int intSizeFontDetalles       = 10; //tamaño de los detalles

    /**
     * Paper width and length in inches, converted by getPul in toPrinter; the defaults give a page
     * of 180 by 7200 points.
     */
    private double dblAncho = 2.50;
    private double dblLargo = 100;
    /**
     * Passed to setImageableArea without conversion, so these margins are in points.
     */
    private double dblLeft  = 1;
    private double dblTop   = 1;

    /**
     * Legend given as a text area; doLeyenda uses it only when strLeyenda is null.
     */
    private JAMAreaTexto    objArea = null;

    /**
     * Shared drawing cursor. doCabecera or the fallback in print() creates a new one on every
     * print call, and every later section draws through it.
     */
    private JAMTicket.doLineaPrinter linea = null;

    /**
     * Draws text on a Graphics2D at a running baseline, intLine, measured from the translated
     * imageable origin; most draw methods move intLine down by one font size after they draw.
     */
    class doLineaPrinter {


        /**
         * Alignment codes for setLineaJustificada and setLineaJustificadaX; EQUALITY stretches
         * each row to the full wrapping width.
         */
        public static final int LEFT   = 0;
        public static final int RIGHT  = 1;
        public static final int CENTER = 2;
        public static final int EQUALITY = 3;

        private Graphics2D g2d = null;
        /**
         * Current baseline in points. Nothing assigns intColu after its initializer, so the plain
         * draw calls place text at x 0.
         */
        private float intLine = 0;
        private float intColu = 0;
        private Font    objFont = null;
        private PageFormat objPage = null;
        private double intImageableY;

        /**
         * While false, setLineaNext does nothing. The setLineaJustificadaX overloads clear it so
         * that several columns share one baseline, then set it back to true.
         */
        private boolean  logSaltaLinea = true;

        /**Parametros:<p>
         * argG2d: es la variable que administra la hoja PageFormat,<p>
         * argFond: es la variable que almacena el tipo, estilo, y tamaño de la fuente,<p>
         * argPage: es el parametro de configuracion del tamaño de la hoja de impresion
        */
        public doLineaPrinter(Graphics2D argG2d,Font argFond, PageFormat argPage) {
            g2d = argG2d;
            objFont = argFond;
            // The first baseline starts one font size below the top, so the first line's ascent
            // stays on the page; with a 12 point header font it sits at 12.
            intLine = objFont.getSize2D();
            objPage = argPage;
            intImageableY = objPage.getImageableY();
        }

        public void doDrawString(String argCadena){
            g2d.setFont( objFont );
            g2d.drawString(argCadena,intColu, intLine);
            // Moving the cursor after drawing makes the next call write on the line below.
            setLineaNext();
        }

        /**Dibuja la linea con una altura desde arriba */
        public void doDrawStringY(String argCadena, int argLineaMas){
            g2d.setFont( objFont );
            g2d.drawString(argCadena, intColu , intLine + argLineaMas );
            // Example: with a 36 point logo and a 12 point font starting at 12, the text is drawn
            // at 48 and the cursor ends at 60.
            intLine = intLine + argLineaMas + objFont.getSize2D();
        }

        /**Dibuja la cadena desplazada argColu puntos a la derecha, sin saltar de linea */
        public void doDrawStringX(String argCadena, double argColu){
            g2d.setFont( objFont );
            // Shifts the origin by argColu and by the imageable Y, draws at the cursor baseline,
            // then undoes both shifts so later draws keep their origin; the cursor is not moved.
            g2d.translate( argColu ,intImageableY );
            g2d.drawString(argCadena, 0, intLine);
            g2d.translate( argColu * -1 ,intImageableY * -1 );
        }

        /**Le asignamos el tipo de letra y el largo, usene las beses que sean necesarias */
        public void doDrawString(String argCadena, Font argFont){
            // The font passed in becomes the cursor font, and later draws and line steps keep
            // using it.
            objFont = argFont;
            g2d.setFont( objFont );
            g2d.drawString(argCadena, intColu, intLine);
            setLineaNext();
        }

        /**Se imprime una nueva lina y luego la cadena */
        public void doDrawStringNext(String argCadena){
            g2d.setFont( objFont );
            // The cursor moves both before and after drawing, so one call drops two lines; an
            // empty string leaves a blank line.
            intLine += objFont.getSize2D();
            g2d.drawString(argCadena, intColu, intLine);
            setLineaNext();
        }

        //define el trazado de la linea horizontal
        public void doPrinterLinea(){
            // Replaces the cursor font with plain Serif at the general size, and later steps keep
            // that size until another font is set.
            setFont( new Font("Serif", Font.PLAIN, intSizeFontGral ) );
            // The rule spans the whole imageable width at the current baseline.
            Line2D.Double rect = new Line2D.Double(0, intLine, objPage.getImageableWidth(), intLine);
            g2d.draw(rect);
            setLineaNext();
        }

        public void setFont(Font argFont){
            objFont = argFont;
        }
        /**Te devuelve el numero de la linea en todo momento*/
        public float getLineNro(){
                return(intLine);
        }
        public void setLineaNext(){
            if(logSaltaLinea == false){
                return;
            }
            intLine += objFont.getSize2D();
        }
        public void setLineaNext(int argLinea){
            if(logSaltaLinea == false){
                return;
            }
            // Steps argLinea lines plus argLinea extra points; for example, a size 10 font with
            // argLinea 3 moves the cursor 33 points.
            intLine =  intLine + argLinea + (objFont.getSize2D()*argLinea);
        }
        /**Justifica la cadena sobre todo el ancho imprimible*/
        public void setLineaJustificadaX(final String argCadena, int argJustificadoTipo, boolean argSaltaLinea){
            // Passing false draws the text without moving the cursor.
            logSaltaLinea = argSaltaLinea;
            setJustificado( argCadena, argJustificadoTipo, 0, (float) objPage.getImageableWidth() );
            logSaltaLinea = true;
        }
        /**
         * Places one column on the current baseline without moving the cursor. LEFT starts the
         * text at argColu, and RIGHT ends it argColu points short of the right edge.
         */
        public void setLineaJustificadaX(final String argCadena, int argJustificadoTipo, double argColu){
            logSaltaLinea = false;
            if (argJustificadoTipo == LEFT   ) {
                setJustificado( argCadena, argJustificadoTipo, (float)argColu, (float) objPage.getImageableWidth() );
            } else if (argJustificadoTipo == RIGHT  ) {
                // Example: on a 180 point width with argColu 108, the wrapping width is 72, so the
                // text ends at x 72.
                setJustificado( argCadena, argJustificadoTipo, 0, (float) ( objPage.getImageableWidth() - argColu ) );
            } else {
                // CENTER and EQUALITY ignore argColu and use the full width.
                setJustificado( argCadena, argJustificadoTipo, 0, (float) objPage.getImageableWidth() );
            }
            logSaltaLinea = true;
        }
        public void setLineaJustificada(final String argCadena, int argJustificadoTipo, boolean argSaltaLinea){
            logSaltaLinea = argSaltaLinea;
            setJustificado( argCadena, argJustificadoTipo, 0, (float) objPage.getImageableWidth() );
            logSaltaLinea = true;
        }
        /**
         * Unlike the other overloads, this one keeps whatever logSaltaLinea already holds.
         */
        public void setLineaJustificada(final String argCadena, int argJustificadoTipo){
            setJustificado( argCadena, argJustificadoTipo, 0, (float) objPage.getImageableWidth() );
        }

        /**
         * Wraps the text at argTopRight with a LineBreakMeasurer and draws each row at x from the
         * alignment switch. y gains intLine for each row, so the first row lands on the cursor
         * baseline, and setLineaNext runs once per row.
         */
        private void setJustificado(final String argCadena, int argJustificadoTipo,float argTopLef, float argTopRight ){
            // Empty text takes no font, so a blank stands in for it, as in the totals.
            AttributedString as =  new AttributedString(argCadena.length() == 0 ? " " : argCadena);
            as.addAttribute(TextAttribute.FONT, objFont);
            AttributedCharacterIterator aci = as.getIterator();
            int startIndex = aci.getBeginIndex();
            int endIndex   = aci.getEndIndex();

            // The identity transform and the false antialias and fractional-metrics flags make the
            // measuring independent of the printer Graphics.
            LineBreakMeasurer measurer = new LineBreakMeasurer(aci, new FontRenderContext(null, false, false));
            measurer.setPosition(startIndex);
            float x;
            float wrappingWidth = argTopRight;
            float y = 0;
            while (measurer.getPosition() < endIndex)   {
                TextLayout layout = measurer.nextLayout(wrappingWidth);
                y += intLine;
                x = argTopLef;
                switch (argJustificadoTipo) {
                    case LEFT: //JUSTIFICA POR LA IZQUIERDA
                        if(layout.isLeftToRight() == true ){
                            x = argTopLef;
                        } else {
                            // For right-to-left rows under LEFT, the row's full advance is placed
                            // against the right edge of the wrapping width.
                            x = wrappingWidth - layout.getAdvance();
                        }
                        break;
                    case RIGHT: //JUSTIFICA POR LA DERECHA
                        if(layout.isLeftToRight() == true ){
                            // getVisibleAdvance leaves out trailing spaces, so the last visible
                            // glyph ends exactly at wrappingWidth.
                            x = wrappingWidth - layout.getVisibleAdvance();
                        } else {
                            x = wrappingWidth;
                        }
                        break;
                    case CENTER:
                        if(layout.isLeftToRight() == true ){
                            // Example: a 72 point wrap with 40 points of visible text starts at
                            // 16.
                            x = (wrappingWidth - layout.getVisibleAdvance()) / 2;
                        } else {
                            x = (wrappingWidth + layout.getAdvance()) / 2 - layout.getAdvance();
                        }
                        break;
                    case EQUALITY:
                        // The justified layout fills the whole wrapping width, and x stays at
                        // argTopLef.
                        layout = layout.getJustifiedLayout(wrappingWidth);
                        break;
                }
                layout.draw(g2d, x, y);
                y += layout.getDescent() + layout.getLeading();
                setLineaNext();
            }
        }
        /**Imprime una cadena con varias lineas*/
        public  void setMultiLinea(String argCadena){
            // Spaces are cleaned through JAMUtil.doClearSpaces before the text is measured.
            argCadena = JAMUtil.doClearSpaces(argCadena);
            g2d.setFont( objFont );

            // An empty description takes no font, so a blank line stands in for it.
            AttributedString attLeyenda =  new AttributedString(argCadena.length() == 0 ? " " : argCadena);
            attLeyenda.addAttribute(TextAttribute.FONT, objFont);

            AttributedCharacterIterator charIteratorCabecera = attLeyenda.getIterator();
            // Unlike setJustificado, this measures with the printer Graphics' own
            // FontRenderContext.
            LineBreakMeasurer measurer = new LineBreakMeasurer(charIteratorCabecera, g2d.getFontRenderContext());

            float wrappingWidth = (float) objPage.getImageableWidth();
            float dx;

            // intFila starts at 1 and gains one per row, so the cursor later moves one line more
            // than the rows drawn; one row gives setLineaNext(2), which is 22 points at size 10.
            int intFila = 1;
            Point2D.Float pen = new Point2D.Float();

            while (measurer.getPosition() < charIteratorCabecera.getEndIndex())   {
                intFila++;
                TextLayout layout = measurer.nextLayout(wrappingWidth);
                // pen.y starts at 0 and adds each row's ascent, so the first row's baseline sits
                // one ascent below the cursor, and each further row follows after descent plus
                // leading.
                pen.y += layout.getAscent();
                dx = layout.isLeftToRight() ? 0 : (wrappingWidth - layout.getAdvance());
                // Reads the baseline from the outer linea field, and doDetalles calls this method
                // only on that same cursor.
                layout.draw(g2d, pen.x + dx, linea.getLineNro() + pen.y );
                pen.y += layout.getDescent() + layout.getLeading();
            }
            setLineaNext(intFila);
            // A rule closes every item and sets the cursor font back to the general size.
            doPrinterLinea();
        }
    }
    /**
     * The margin setters take points, since toPrinter passes them straight to setImageableArea.
     */
    public void setMargenLeft(double argMargenLeft){
        dblLeft = argMargenLeft;
    }

    public void setMargenTop(double argMargenTop){
        dblTop = argMargenTop;
    }

    /**
     * Width and height are in inches.
     */
    public void setWidth(double argAncho){
        dblAncho = argAncho;
    }

    public void setHeight(double argLargo){
        dblLargo = argLargo;
    }
    public void setFSCabecera(int argTamano){
        intSizeFontCabecera = argTamano;
    }
    public void setFSDetalle(int argTamano){
        intSizeFontDetalles = argTamano;
    }
    public void setFSLeyenda(int argTamano){
        intSizeFontLeyenda = argTamano;
    }
    public void setFSGeneral(int argTamano){
        intSizeFontGral = argTamano;
    }
    /**
     * True turns on graphic mode, so the logo and bar code are drawn and the header starts below
     * the logo height.
     */
    public void setTypeModeOut(boolean argGrafico){
        logGrafico = argGrafico;
    }
    public void setPrintDefault(String argPrintDefault){
        strPrintDefault = argPrintDefault;
    }
    /**
     * Prints a one-page Book whose page is a new ticket. Any failure comes back as a new Exception
     * carrying the original message with a suffix.
     */
    public void toPrinter() throws Exception {

        PrinterJob printJob = PrinterJob.getPrinterJob();
        Book book = new Book();
        PageFormat pageFormat = new PageFormat();
        final Paper paper = new Paper();

        try{

            // Example: the defaults of 2.5 by 100 inches give a 180 by 7200 point paper.
            paper.setSize(getPul(dblAncho), getPul(dblLargo));            // 1/72 inch
            // The imageable area is as large as the full paper and starts at the margin offsets.
            paper.setImageableArea(dblLeft, dblTop, paper.getWidth(), paper.getHeight());
            pageFormat.setPaper(paper);
            pageFormat.setOrientation(PageFormat.PORTRAIT);
            book.append( new ticket() , pageFormat );

            printJob.setPageable( book );

            // A named printer is used only if a service with that name, ignoring case, is
            // installed.
            if (strPrintDefault != null){
                PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
                boolean logPrintDefaultFind= false;
                for( PrintService printService : services ){
                    if(strPrintDefault.equalsIgnoreCase(printService.getName())) {
                        logPrintDefaultFind = true;
                        break;
                    }
                }

                // If no name matches, the job prints on its default service.
                if(logPrintDefaultFind == false){
                    printJob.print();
                } else {
                    // The chosen service comes from a second lookup filtered by the PrinterName
                    // attribute.
                    final AttributeSet aset = new HashAttributeSet();
                        aset.add(new PrinterName(strPrintDefault, null));
                    final PrintService[] printers = PrintServiceLookup.lookupPrintServices(null, aset);
                        printJob.setPrintService(printers[0]);
                        printJob.print();

                }
            } else {
                printJob.print();
            }

        } catch (Exception ex) {
            throw new Exception( ex.getMessage() + "Imprimiendo ticket" );
        }
    }

    public void setLogo(String  argPathLogo, double argAltura){
        strPathLogo = argPathLogo;
        // Cut to whole points: 0.5 gives 36, and 0.3 gives 21.6, which becomes 21.
        intAlturaLogo = (int)getPul(argAltura);
    }
    public void setId(String argCodBarra){
        strCodBarra = argCodBarra;
    }
    public void setCabecera(String[] argCabecera){
        arrCabecera = argCabecera;
    }
    public void setSubTitulos(String[] argSubTitulos){
        arrSubTitulos = argSubTitulos;
    }
    /**
     * Items should come from getItems, because items needs an enclosing JAMTicket.
     */
    public void setDetalles(items[] argItems){
        arrDetalle = argItems;
    }
    /**
     * In each row, element 0 is the title and element 1 is the amount; doTotales decides the
     * layout from which of the two are blank.
     */
    public void setTotales(String[][] argTotales){
        arrTotales = argTotales;
    }
    public void setLeyenda(String argLeyenda){
        strLeyenda = argLeyenda;
    }
    /**
     * A string legend set with the other overload takes precedence over this area.
     */
    public void setLeyenda(JAMAreaTexto argLeyenda){
        objArea = argLeyenda;
    }
    public void setLeyendaPie(String argLeyendaPie){
        strLeyendaPie = argLeyendaPie;
    }

    /**
     * items is a non-static inner class, so an instance needs an enclosing ticket; this method
     * supplies the current one.
     */
    public items getItems(){
        return(new items());
    }

    /**
     * Holds one detail row. Every field starts as "", so doDetalles can call trim on any field the
     * caller leaves unset.
     */
    public class items{
        public          String strCodigo       = "";
        public          String strPrecioUni    = "";
        public          String strCantidad     = "";
        public          String strPrecioSub    = "";

        public          String strDescripcion  = "";
        public          String strObservaciones1 = "";
        public          String strObservaciones2 = "";
        public          String strObservaciones3 = "";

        /**
         * doDetalles passes these as the padding lengths to JAMUtil.JAMRefill for the code,
         * quantity and price columns.
         */
        public static final int lngCodigo   = 6;
        public static final int lngCantidad = 6;
        public static final int lngPrecioUni = 8;
        public static final int lngPrecioSub = 8;

        public static final int lngDescripcion = 300;
        public static final int lngObservaciones1 = 30;
        public static final int lngObservaciones2 = 30;
        public static final int lngObservaciones3 = 30;

        public static final int lngTotales = 8;
    }

    /**
     * Pagina imprimible del ticket.
     */
    private class ticket extends Component implements Printable{

        /**
         * Indexes into the Object array that print() fills and each section constructor unpacks.
         */
        static final int G2D       = 0;
        static final int PAGEFORMAT= 1;
        static final int PAGE 	   = 2; //numero de pagina
        static final int THIS   = 3;

    	/* Impresion de la pagina: se realiza toda la impresion del ticket */
    	public int print(Graphics g, PageFormat pageFormat, int page){

            Graphics2D g2d = (Graphics2D) g;
            // After this translate, (0,0) is the top-left of the imageable area, and every section
            // draws relative to it.
            g2d.translate( pageFormat.getImageableX(), pageFormat.getImageableY() );
            g2d.setPaint(Color.black);

            Object[] objParamm = new Object[4];
                     objParamm[G2D ] = g2d;
                     objParamm[PAGEFORMAT] = pageFormat;
                     objParamm[PAGE  ] = page;
                     objParamm[THIS  ] = this;

            // The logo is drawn at the origin before any cursor exists; in graphic mode the header
            // then starts below intAlturaLogo.
            doLogo objLog = new doLogo( objParamm );
                   objLog.doPrinter();

            // The order of the sections matters. doCabecera builds the shared "linea" cursor (without
            // a header it is built here, below the logo), and every later section reads and moves
            // it. Each section starts on the baseline the previous one left behind.
            if (arrCabecera != null){
                doCabecera objCab = new doCabecera( objParamm );
                             objCab.doPrinter();
            } else {
                // Without a header, a cursor with the plain general font is made here, and in
                // graphic mode an empty doDrawStringY skips the logo height.
                linea = new doLineaPrinter(g2d,new Font( "Serif", Font.PLAIN, intSizeFontGral ), pageFormat );
                if(logGrafico == true){
                    linea.doDrawStringY("", (int)intAlturaLogo);
                }
            }
            if (arrSubTitulos != null){
                doSubTitulos objSub = new doSubTitulos( objParamm );
                               objSub.doPrinter();
            }
            if (arrDetalle != null){
                doDetalles objDet = new doDetalles( objParamm );
                             objDet.doPrinter();
            }
            if (arrTotales != null){
                doTotales objTot = new doTotales( objParamm );
                            objTot.doPrinter();
            }
            // The bar code and both legends are always built, and each one decides for itself
            // whether to draw.
            doCodBarra objBar = new doCodBarra( objParamm );
                       objBar.doPrinter();

            doLeyenda objLey = new doLeyenda( objParamm );
                        objLey.doPrinter();

            doLeyendaPie objLeyPie = new doLeyendaPie( objParamm );
                           objLeyPie.doPrinter();

        // PAGE_EXISTS is returned for any index, and the page index reaches the sections without
        // being used.
        return PAGE_EXISTS;
    } //end method
}

    /**
     * Draws the logo image at the top of the page, scaled to the imageable width and to
     * intAlturaLogo.
     */
    class doLogo{

        private Graphics2D g2d = null;
        private PageFormat pfr = null;
        private int pag = 0;
        private ticket objTicket = null;

        public doLogo(Object[] arrParem){
            g2d        =  (Graphics2D)arrParem[ticket.G2D ];
            pfr        =  (PageFormat)arrParem[ticket.PAGEFORMAT];
            pag        =  (Integer)arrParem[ticket.PAGE  ];
            objTicket  =  (ticket)arrParem[ticket.THIS]  ;
        }
        public void doPrinter(){
            // The logo is only drawn in graphic mode. A path that is not set or does not exist
            // skips the logo without an error.
            if(logGrafico == false || strPathLogo == null){
                return;
            }
            try {
                File objDirLog = new File(strPathLogo);
                     if (objDirLog.exists() == false) {
                         return;
            }
            // The MediaTracker blocks until the image has loaded, so drawImage gets full data; the
            // ticket component serves as its target.
            final MediaTracker mt = new MediaTracker(objTicket);
            final URL imageURL = new URL("file:///" + strPathLogo );
            final Image image = Toolkit.getDefaultToolkit().getImage(imageURL );
                       mt.addImage(image, 0);
           try {
                       mt.waitForID(0);
                      } catch (InterruptedException e) {
           }
                   // dibuja la imagen
           int intWidth = (int) pfr.getImageableWidth();
                   // The header starts below this height in graphic mode, so the text does not
                   // overlap the image.
                   g2d.drawImage(image,0, 0, intWidth, (int) intAlturaLogo, objTicket);
           } catch (MalformedURLException me) {
           me.printStackTrace();
           }
        }

    }

    /**
     * Prints the header lines: the first in bold at the header size, and the rest in plain Serif
     * at the general size.
     */
    class doCabecera{

        private Graphics2D g2d = null;
        private PageFormat pfr = null;
        private int pag = 0;
        private ticket objTicket = null;

        public doCabecera(Object[] arrParem){
            g2d        =  (Graphics2D)arrParem[ticket.G2D ];
            pfr        =  (PageFormat)arrParem[ticket.PAGEFORMAT];
            pag        =  (Integer)arrParem[ticket.PAGE  ];
            objTicket  =  (ticket)arrParem[ticket.THIS]  ;

            // Creating this section replaces the shared cursor, so it has to run before any other
            // section uses linea.
            linea = new doLineaPrinter(g2d,new Font( "Serif", Font.BOLD, intSizeFontCabecera ), pfr );
        }

    	public void doPrinter(){

            //subtitulo y direccion -------------------------------------------
            if(logGrafico == true){
                // In graphic mode, the first header line drops below the logo height.
                linea.doDrawStringY(arrCabecera[0], (int)intAlturaLogo);
            } else {
                linea.doDrawString(arrCabecera[0]);
            }

            for (int i = 1; i < arrCabecera.length; i++) {
               // Each later line switches the cursor to the plain general font, which stays in
               // effect for the sections that follow.
               linea.doDrawString(JAMUtil.JAMConvNullStr(arrCabecera[i]), new Font( "Serif", Font.PLAIN,  intSizeFontGral ) );
            }
            //--------------------------------------------------------------------
    	}
    }

    /**
     * Prints the subtitle lines between two horizontal rules.
     */
    class doSubTitulos{

        private Graphics2D g2d = null;
        private PageFormat pfr = null;
        private int pag = 0;
        private ticket objTicket = null;

        public doSubTitulos(Object[] arrParem){
            g2d        =  (Graphics2D)arrParem[ticket.G2D ];
            pfr        =  (PageFormat)arrParem[ticket.PAGEFORMAT];
            pag        =  (Integer)arrParem[ticket.PAGE  ];
            objTicket  =  (ticket)arrParem[ticket.THIS]  ;
        }
    	public void doPrinter(){

            linea.doPrinterLinea();
            for (int i = 0; i < arrSubTitulos.length; i++) {
               linea.doDrawString(JAMUtil.JAMConvNullStr(arrSubTitulos[i]), new Font( "Serif", Font.PLAIN,  intSizeFontGral ) );
            }
            linea.doPrinterLinea();
        }
    }

    /**
     * Prints the column headings and then, for each item, a row of four columns, the wrapped
     * description and up to three observations.
     */
    class doDetalles{

        private Graphics2D g2d = null;
        private PageFormat pfr = null;
        private int pag = 0;
        private ticket objTicket = null;

        private Font  titleFont = null;

        public doDetalles(Object[] arrParem){
            g2d        =  (Graphics2D)arrParem[ticket.G2D ];
            pfr        =  (PageFormat)arrParem[ticket.PAGEFORMAT];
            pag        =  (Integer)arrParem[ticket.PAGE  ];
            objTicket  =  (ticket)arrParem[ticket.THIS]  ;
        }
    	public void doPrinter(){

            //detalles y direccion -------------------------------------------
            linea.doDrawString("COD      CANT     P.UNI        P.SUB", new Font( "Serif", Font.BOLD, intSizeFontDetalles ) );
            linea.doDrawString("PRODUCTO", new Font( "Serif", Font.BOLD, intSizeFontDetalles ) );
            linea.doDrawString("OBSERVACIONES", new Font( "Serif", Font.BOLD, intSizeFontDetalles ) );
            // The three bold headings mirror each item's layout: a column row, then the
            // description, then the observations.
            linea.doPrinterLinea();
            String strCode, strCant, strPUni, strPSub;
            // Rows begin at the detail size, but the rule drawn by setMultiLinea after each item
            // resets the font to the general size.
            linea.setFont(new Font( "Serif", Font.PLAIN, intSizeFontDetalles ) );
            for (int i = 0; i < arrDetalle.length; i++) {

                // Each value is padded through JAMUtil.JAMRefill and then trimmed again before
                // drawing, so placement comes from the column edges below.
                strCode = JAMUtil.JAMRefill(arrDetalle[i].strCodigo.trim(), " ", items.lngCodigo );
                strCant = JAMUtil.JAMRefill(arrDetalle[i].strCantidad.trim(), " ", items.lngCantidad );
                strPUni = JAMUtil.JAMRefill(arrDetalle[i].strPrecioUni.trim(), " ", items.lngPrecioUni );
                strPSub = JAMUtil.JAMRefill(arrDetalle[i].strPrecioSub.trim(), " ", items.lngPrecioSub );

                // The four columns share one baseline. On a 180 point width, the code starts at 0,
                // and the quantity, unit price and subtotal end at 72, about 128.6 and 180.
                linea.setLineaJustificadaX (strCode.trim(), linea.LEFT  , 0 );
                linea.setLineaJustificadaX (strCant.trim(), linea.RIGHT , pfr.getImageableWidth() - (pfr.getImageableWidth() / 2.5 ));
                linea.setLineaJustificadaX (strPUni.trim(), linea.RIGHT , pfr.getImageableWidth() - (pfr.getImageableWidth() / 1.4 ));
                linea.setLineaJustificadaX (strPSub.trim(), linea.RIGHT , 0 );

                // The description is drawn below the column row, moves the cursor past its rows,
                // and is closed by a rule.
                linea.setMultiLinea(arrDetalle[i].strDescripcion.trim());

                // Blank observations are skipped, and the others are indented with spaces.
                if(arrDetalle[i].strObservaciones1.trim().equalsIgnoreCase("")==false){
                    linea.doDrawString("        " + arrDetalle[i].strObservaciones1.trim());
                }
                if(arrDetalle[i].strObservaciones2.trim().equalsIgnoreCase("")==false){
                    linea.doDrawString("        " + arrDetalle[i].strObservaciones2.trim());
                }
                if(arrDetalle[i].strObservaciones3.trim().equalsIgnoreCase("")==false){
                    linea.doDrawString("        " + arrDetalle[i].strObservaciones3.trim());
                }
            }
            // A final rule separates the details from the totals.
            linea.doPrinterLinea();
    	}
    }

    /**
     * Prints title and amount pairs, each on its own line, between a blank line and a rule.
     */
    class doTotales{

        private Graphics2D g2d = null;
        private PageFormat pfr = null;
        private int pag = 0;
        private ticket objTicket = null;

        private Font  titleFont = null;

        public doTotales(Object[] arrParem){
            g2d        =  (Graphics2D)arrParem[ticket.G2D ];
            pfr        =  (PageFormat)arrParem[ticket.PAGEFORMAT];
            pag        =  (Integer)arrParem[ticket.PAGE  ];
            objTicket  =  (ticket)arrParem[ticket.THIS]  ;
        }
    	public void doPrinter(){

            String strTitu = "";
            String strImpo = "";

            linea.setFont(new Font( "Serif", Font.BOLD, intSizeFontGral ) );
            // Leaves one blank line before the first total.
            linea.setLineaNext();
            for (int i = 0; i < arrTotales.length; i++) {
                strTitu = JAMUtil.JAMConvNullStr(arrTotales[i][0]).trim();
                strImpo = JAMUtil.JAMConvNullStr(arrTotales[i][1]).trim();
                // With both values, the title starts at x 30 and the amount is right-aligned. With
                // only a title, the title alone is drawn. With no title, a blank is drawn, so an
                // empty pair becomes a spacer line.
                if(strTitu.equalsIgnoreCase("")!=true && strImpo.equalsIgnoreCase("")!=true){
                    linea.setLineaJustificadaX (strTitu, linea.LEFT  , 30 );
                    linea.setLineaJustificadaX (strImpo, linea.RIGHT , 0  );
                } else {
                    if(strTitu.equalsIgnoreCase("")!=true){
                        linea.setLineaJustificadaX (strTitu, linea.LEFT  , 30 );
                    } else {
                        linea.setLineaJustificadaX (" ", linea.LEFT  , 30 );
                    }
                }
                // The justified calls do not move the cursor, so each row moves down exactly one
                // line here.
                linea.setLineaNext();
            }
            linea.setLineaNext();
            linea.doPrinterLinea();
    	}
    }

    /**
     * Paints the bar code in graphic mode at the current baseline, then leaves room below it.
     */
    class doCodBarra{

        private Graphics2D g2d = null;
        private PageFormat pfr = null;
        private int pag = 0;
        private ticket objTicket = null;

        private Font  titleFont = null;

        public doCodBarra(Object[] arrParem){
            g2d        =  (Graphics2D)arrParem[ticket.G2D ];
            pfr        =  (PageFormat)arrParem[ticket.PAGEFORMAT];
            pag        =  (Integer)arrParem[ticket.PAGE  ];
            objTicket  =  (ticket)arrParem[ticket.THIS]  ;
        }
        public void doPrinter(){

            // In text mode, no bar code is drawn and the cursor does not move.
            if(logGrafico == false){
                return;
            }

            BarCode bc = new BarCode();

            bc.resolution = 1;
            bc.processTilde= false;
            bc.checkCharacter= true;
            // The bar code's top margin is taken from the cursor baseline; the other settings are
            // fixed values.
            bc.topMarginCM= linea.getLineNro();
            bc.leftMarginCM= 0.00;
            bc.barType= 0;
            bc.UPCESytem= '0';
            bc.barHeightCM= 0.000000000;
            bc.CODABARStartChar= 'A';
            bc.CODABARStopChar= 'B';
            bc.supplement= "";
            bc.Code128Set= 'A';
            bc.H= 0.20 ;
            bc.I= 1.00 ;
            bc.X= 1.00 ;
            bc.guardBars= false;
            bc.N= 2.00 ;
            bc.postnetHeightShortBar= 10.00;
            bc.postnetHeightTallBar= 20.00;
            bc.textOnTop= false;
            bc.textFont= null;
            bc.UPCEANSupplement2 = false ;
            bc.UPCEANSupplement5 = false ;

            // The value from setId is sent with a fixed two-character prefix.
            bc.code = ".T" + strCodBarra;
            bc.paint( g2d );

            // These two empty draws move the cursor three lines in all, which is 30 points at size
            // 10.
            linea.doDrawStringNext("");
            linea.doDrawString("");
    	}
    }

    /**
     * Prints the legend, wrapped to the imageable width from the string, or line by line from the
     * text area.
     */
    class doLeyenda{
        private Graphics2D g2d = null;
        private PageFormat pfr = null;
        private int pag = 0;
        private ticket objTicket = null;

        private Font  titleFont = null;

        public doLeyenda(Object[] arrParem){
            g2d        =  (Graphics2D)arrParem[ticket.G2D ];
            pfr        =  (PageFormat)arrParem[ticket.PAGEFORMAT];
            pag        =  (Integer)arrParem[ticket.PAGE  ];
            objTicket  =  (ticket)arrParem[ticket.THIS]  ;
        }
    	public void doPrinter(){

            if(strLeyenda == null && objArea == null){
                return;
            }
            int intFila = 0;
            // A string legend wins over the text area, and an empty string returns without moving
            // the cursor.
            if (strLeyenda != null){
                if(strLeyenda.equalsIgnoreCase("")) {
                    return;
                }

                AttributedString attLeyenda =  new AttributedString(strLeyenda);
                attLeyenda.addAttribute(TextAttribute.FONT, new Font("Serif" , Font.PLAIN, intSizeFontLeyenda ));
                AttributedCharacterIterator charIteratorCabecera = attLeyenda.getIterator();
                LineBreakMeasurer measurer = new LineBreakMeasurer(charIteratorCabecera, g2d.getFontRenderContext());

                float wrappingWidth = (float) pfr.getImageableWidth();
                float dx;

                Point2D.Float pen = new Point2D.Float();

                // Rows stack below the cursor by ascent, descent and leading without moving it,
                // and intFila counts them for the final step.
                while (measurer.getPosition() < charIteratorCabecera.getEndIndex()) {
                    intFila++;
                    TextLayout layout = measurer.nextLayout(wrappingWidth);
                    pen.y += layout.getAscent();
                    dx = layout.isLeftToRight() ? 0 : (wrappingWidth - layout.getAdvance());
                    layout.draw(g2d, pen.x + dx, linea.getLineNro() + pen.y );
                    pen.y += layout.getDescent() + layout.getLeading();
                }
            } else {
                String[] strLinas = objArea.getXLineas();
                for (int i = 0; i < strLinas.length; i++) {
                    intFila++;
                    // Each text-area line is drawn in bold at the detail size and moves the cursor
                    // down one line.
                    linea.doDrawString( strLinas[i] , new Font( "Serif", Font.BOLD, intSizeFontDetalles ));
                }
            }
            // Afterwards the cursor steps down intFila more lines.
            linea.setLineaNext(intFila);
    	}
    }

    /**
     * Prints the footer legend wrapped below the cursor. As the last section, it does not move the
     * cursor.
     */
    class doLeyendaPie{

        private Graphics2D g2d = null;
        private PageFormat pfr = null;
        private int pag = 0;
        private ticket objTicket = null;

        private Font  titleFont = null;

        public doLeyendaPie(Object[] arrParem){
            g2d        =  (Graphics2D)arrParem[ticket.G2D ];
            pfr        =  (PageFormat)arrParem[ticket.PAGEFORMAT];
            pag        =  (Integer)arrParem[ticket.PAGE  ];
            objTicket  =  (ticket)arrParem[ticket.THIS]  ;
        }
    	public void doPrinter(){

            if(strLeyendaPie == null){
                return;
            }
            if(strLeyendaPie.equalsIgnoreCase("")) {
                return;
            }
            AttributedString attLeyenda =  new AttributedString(strLeyendaPie);
            attLeyenda.addAttribute(TextAttribute.FONT, new Font("Serif" , Font.PLAIN, intSizeFontLeyenda ));
            AttributedCharacterIterator charIteratorCabecera = attLeyenda.getIterator();
            LineBreakMeasurer measurer = new LineBreakMeasurer(charIteratorCabecera, g2d.getFontRenderContext());

            float wrappingWidth = (float) pfr.getImageableWidth();
            float dx;

            Point2D.Float pen = new Point2D.Float();

            while (measurer.getPosition() < charIteratorCabecera.getEndIndex()) {
                TextLayout layout = measurer.nextLayout(wrappingWidth);
                pen.y += layout.getAscent();
                dx = layout.isLeftToRight() ? 0 : (wrappingWidth - layout.getAdvance());
                layout.draw(g2d, pen.x + dx, linea.getLineNro() + pen.y );
                pen.y += layout.getDescent() + layout.getLeading();
            }
    	}
    }

/**
 * Sample run that fills every section with example data and prints it.
 */
public static void main(String[] args) {


        JAMTicket example = new JAMTicket();

        JAMTicket.items[] objItems = null;
                          objItems = new items[2];

        String[] strCabe = new String[4];
        String[] strSubt = new String[3];
        // Rows 3 and 6 hold only empty strings and print as blank spacer lines.
        String[][] strTota = new String[8][2];
        String   strLeyenda = "Antes de retirarse por favor no se olvide de verificar que los productos " +
                              "estan correctos y sin danos fisicos. Recuerde que una vez retirada la mercaderia, " +
                              "no hay devolucion. TIENDA EJEMPLO, le desea un pronto regreso";

        strCabe[0] = "TIENDA EJEMPLO";
        strCabe[1] = "Plaza Ejemplo - Ciudad";
        strCabe[2] = "CP 00000 - Tel. 00-000-00000";
        strCabe[3] = "RFC-XXX-000000-000";

        strSubt[0] = "Caja Nro. 1 - Ticket # 00002";
        strSubt[1] = "Le Atendio : Cajero Ejemplo";
        strSubt[2] = "2009-29-07 / 12:12:33";

        strTota[0][0] = "SUBTOTAL :"; strTota[0][1] = "1000.00";
        strTota[1][0] = "IVA :";      strTota[1][1] = "12.33";
        strTota[2][0] = "TOTAL :";    strTota[2][1] = "12.33";
        strTota[3][0] = "";           strTota[3][1] = "";
        strTota[4][0] = "RECIBIDO";   strTota[4][1] = "3333";
        strTota[5][0] = "CAMBIO";     strTota[5][1] = "7777";
        strTota[6][0] = "";           strTota[6][1] = "";
        strTota[7][0] = "REDONDEO";   strTota[7][1] = "0.22";

        objItems[0] = example.getItems();
        objItems[0].strCodigo       = "002345";
        objItems[0].strCantidad     = "9999";
        objItems[0].strPrecioUni    = "11244.44";
        objItems[0].strPrecioSub    = "12044.44";
        objItems[0].strDescripcion  = "Producto ejemplo";
        objItems[0].strObservaciones1 = "";

        objItems[1] = example.getItems();
        objItems[1].strCodigo       = "008888";
        objItems[1].strCantidad     = "05";
        objItems[1].strPrecioUni    = "10.44";
        objItems[1].strPrecioSub    = "50.44";
        objItems[1].strDescripcion  = "Producto ejemplo 2";
        objItems[1].strObservaciones1 = "Ninguna observaciones 1";
        objItems[1].strObservaciones2 = "Ninguna observaciones 2";

        // Text mode skips the logo and bar code even though both are set below.
        example.setTypeModeOut(false);

        example.setLogo("C://FOTOS EJEMPLO//000002.JPG", 0.5);
        example.setId("12345");
        example.setCabecera(strCabe);
        example.setSubTitulos(strSubt);
        example.setDetalles(objItems);
        example.setTotales(strTota);
        example.setLeyenda(strLeyenda);
        try {
            example.toPrinter();
        } catch (Exception ex) {
        }
        // Ends the process once printing returns or fails.
        System.exit(0);
    }
//fin de la clase
}
