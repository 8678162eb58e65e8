/*
 * Extends a text field whose document is a ValidaTexto set up with a maximum length and a
 * validation mode, so typed text is checked in that document. initialize sets those parameters,
 * installs the document and adds mouse listeners, one for the cursor and one that opens an
 * on-screen touch keyboard on double click.
 */
package mx.com.dorlavio.jamcomponents.visual;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamcomponents.jamtouchscreen.JAMTouchKey;

public class JAMInputText extends JTextField {
    
    public static int RIGHT = SwingConstants.RIGHT ;
    public static int LEFT = SwingConstants.LEFT ;
    /**
     * Mode values passed to ValidaTexto; only a constructor sets the active mode.
     */
    public static int MODE_ALL = 0 ;
	public static int MODE_NUMBER = 1 ;
	public static int MODE_TEXT = 2 ;
    
    private Frame frmContenedor = null ;
    private JDialog dlgContenedor = null ;
    private JAMInputText objThis = null ; 
    private boolean logTouchScreen = false ;
    /**
     * 50 applies to the no-argument constructor; the others replace it.
     */
    private int nLongitud = 50 ;
    
    private ValidaTexto ValTxt = new ValidaTexto() ;
    private int intValidText = JAMInputText.MODE_ALL ;
    private boolean logEditable = true ;
    
    public JAMInputText() {
        super();
        this.initialize();
    }
    
    public JAMInputText(int argLongitud) {
        // The column count is two more than the length, so 10 characters gives 12 columns.
        super(null,null,argLongitud+2);
        this.nLongitud = argLongitud ;
        this.initialize();
    }
    
    public JAMInputText(int argLongitud, int argFlag) {
        super(null,null,argLongitud+2);
        this.nLongitud = argLongitud ;
        this.intValidText = argFlag ;
        this.initialize();
    }

    /**
     * Updates the validator only; the column width set at construction stays as it was.
     */
    public void setLongitud(int argLongitud){
        this.nLongitud = argLongitud ;
        this.ValTxt.setParameters(this.nLongitud,this.intValidText) ;
    }

    public void setContenedor(Frame objFrame){
        this.frmContenedor = objFrame ;
    }
    
    public void setContenedor(JDialog objFrame){
        this.dlgContenedor = objFrame ;
    }

    public int getLongitud(){
        return this.nLongitud ;
    }

    public void setTouchScreen(boolean argTouchScreen){
        this.logTouchScreen = argTouchScreen ;
    }
    
    public void setEditable( boolean b ){
        super.setEditable(b) ;
        // logEditable mirrors the flag so the double-click check below sees it.
        this.logEditable = b ;
    }
    
    public boolean getEditable(){
        return this.logEditable ;
    }
    
    public void setGrabFocus(){
        this.grabFocus() ;
		this.setSelectionStart(0);
		this.setSelectionEnd(this.getText().length());
    }
    
    private void initialize() {
        this.objThis = this ;
        // The parameters reach the validator before it becomes the document.
        this.ValTxt.setParameters(this.nLongitud,this.intValidText) ;
        this.setDocument(this.ValTxt);
        this.setSize(10,10);
        this.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				setCursor(new Cursor(Cursor.TEXT_CURSOR));
            }
        });
        // Doble clic abre el teclado en pantalla cuando esta activo el modo touch
        this.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
                // The keyboard's owner is the frame if set, else the dialog, else none.
                if (e.getClickCount() == 2 && logTouchScreen && logEditable ){
                    JAMTouchKey objTecladoTouch = null ;
                    if( frmContenedor != null ){
                        objTecladoTouch = new JAMTouchKey(frmContenedor);
                    } else if (dlgContenedor != null ){
                        objTecladoTouch = new JAMTouchKey(dlgContenedor);
                    } else {
                        objTecladoTouch = new JAMTouchKey();
                    }
                    objTecladoTouch.setViewTouchKey(objThis);
                }
			}
		});
    }
}
