/*
 * Builds a panel that shows a word-wrapped, scrollable text area and passes text, editing and
 * appearance calls on to it. Every constructor runs initialize, which calls start, which creates
 * the text area and its scroll pane through getTextArea and adds the scroll pane to a vertical
 * BoxLayout. A double click opens an on-screen touch keyboard for this panel, but only after
 * setTouchScreen(true) and only while the area is editable. The line helpers split the current
 * text on newline characters.
 */
package mx.com.dorlavio.jamcomponents.visual;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import mx.com.dorlavio.jamcomponents.jamtouchscreen.JAMTouchKey;

public class JAMAreaTexto extends JPanel {

    private JTextArea textArea = null;
    private JScrollPane areaScrollPane = null;
    // Parametros
    private int intFila = 5;
    private int intColumna = 10;
    private Frame frmContenedor = null ;
    /**
     * Holds the panel so the mouse listener, where this is the adapter, can hand it to the touch
     * keyboard.
     */
    private JAMAreaTexto objThis = null ;
    private boolean logTouchScreen = false ;
    private boolean logEditable = true ;
    
    public JAMAreaTexto() {
        super();
        this.initialize();
    }
    
    public JAMAreaTexto(int argFila, int argColum) {
        super();
        this.intFila = argFila ;
        this.intColumna = argColum ;
        this.initialize();
    }

    /**
     * The layout given here is replaced by the BoxLayout that start sets during initialize.
     */
    public JAMAreaTexto(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        this.initialize();
    }

    public JAMAreaTexto(LayoutManager layout) {
        super(layout);
        this.initialize();
    }

    public JAMAreaTexto(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        this.initialize();
    }
    
    private void initialize() {
        this.objThis = this ;
		this.setSize(484, 171);
		this.setVisible(true);
		start();
    }
    
    private void start(){
        this.setLayout(new BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
        // This size replaces the 484 by 171 set just before in initialize.
        this.setSize(300,200);
        // Called for its side effect of creating areaScrollPane, which must exist before the add
        // below.
        this.getTextArea() ;
        this.add(areaScrollPane, null);
    }
    
    private JTextArea getTextArea(){
        if (textArea == null) {
            this.textArea = new JTextArea(intFila,intColumna);
            this.textArea.setFont(new Font("Serif", Font.ITALIC, 14));
            this.textArea.setText("");
            this.textArea.setLineWrap(true);
            this.textArea.setWrapStyleWord(true);
		         
            this.areaScrollPane = new JScrollPane(this.textArea);
            this.areaScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            this.areaScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            this.areaScrollPane.setPreferredSize(new Dimension(250, 250));
            
            // Doble clic abre el teclado en pantalla cuando esta activo el modo touch
            this.textArea.addMouseListener(new MouseAdapter() {
               public void mouseClicked(MouseEvent e) {
					// All three conditions must hold; setEditable keeps logEditable in step with
					// the text area, and frmContenedor, when set, is passed to the keyboard as its
					// owner.
					if (e.getClickCount() == 2 && logTouchScreen && logEditable ){
						JAMTouchKey objTecladoTouch = null ;
						if( frmContenedor != null ){
							objTecladoTouch = new JAMTouchKey(frmContenedor);
						} else {
							objTecladoTouch = new JAMTouchKey();
						}
						objTecladoTouch.setViewTouchKey(objThis);
					}
				}
            });
        }
		return this.textArea;
	}
    
    public void setText(String argTexto){
        this.textArea.setText(argTexto) ;
    }
    
    public String getText(){
        return this.textArea.getText() ;
    }
    
    public void setEditable(boolean argFlag){
        this.logEditable = argFlag ;
        this.textArea.setEditable(argFlag) ;
    }
    
    public void setWrapStyleWord(boolean argFlag){
        this.textArea.setWrapStyleWord(argFlag) ;
    }
    
    public void setLineWrap(boolean argFlag){
        this.textArea.setLineWrap(argFlag) ;
    }
    
    public JTextArea getComponent(){
        return this.textArea ;
    }
    
    public void setScrollPosition(int x){
        this.textArea.setSelectionStart(x) ;
    }
    
    public void setJAMFont(Font font){
        this.textArea.setFont(font);
    }

    public void setContenedor(Frame objFrame){
        this.frmContenedor = objFrame ;
    }
    
    public boolean getEditable(){
        return this.logEditable ;
    }
    
    public void setTouchScreen(boolean argTouchScreen){
        this.logTouchScreen = argTouchScreen ;
    }
    
    public void setRequestFocus(){
        this.textArea.requestFocus() ;
    }
    
    /**
     * Panel, scroll pane, viewport and text area each paint their own background, so all four get
     * the flag for the parent to show through.
     */
    public void setJAMOpaque(boolean argOpaque){
        this.setOpaque(argOpaque) ;
        this.areaScrollPane.setOpaque(argOpaque);
        this.areaScrollPane.getViewport().setOpaque(argOpaque);
        this.textArea.setOpaque(argOpaque) ;
    }
    
    public void append( String argString ){
        textArea.append(argString) ;
    }

    /**
     * StringTokenizer skips empty tokens, so blank lines are not counted and the result is one
     * more than the non-empty lines: "a\nb" gives 3, "a\n\nb" also gives 3, and empty text gives
     * 1.
     */
    public int getLineas(){
        String contenidoText = new String(this.textArea.getText()) ;
        java.util.StringTokenizer st = new java.util.StringTokenizer(contenidoText,"\n");
        return st.countTokens()+1;
    }

    /**
     * With at most one non-empty line the whole text is returned; otherwise index getLineas()-2 is
     * the last token, so "a\nb" gives 3-2 = 1, which is "b".
     */
    public String getUltimaLinea(){
        if( this.getLineas() <= 2 ){
            return this.textArea.getText() ;
        }
        return this.getXLineas()[this.getLineas()-2] ;
    }

    /**
     * Returns the non-empty lines in order; when there are none, as for "" or text made only of
     * newlines, it returns a one-element array holding the raw text.
     */
    public String[] getXLineas(){
        String contenidoText = new String(this.textArea.getText()) ;
        java.util.StringTokenizer st = new java.util.StringTokenizer(contenidoText,"\n");
        String[] arrReto = new String[1] ;
        if( st.countTokens() != 0 ){
            arrReto = new String[st.countTokens()] ;
            int i = 0 ;
            while( st.hasMoreTokens() ){
                arrReto[i++] = st.nextToken() ;
            }
            return arrReto ;
        }
        arrReto[0] = this.textArea.getText() ;
        return arrReto ;
    }

}
