/*
 * Wraps a right-aligned text field in a panel to enter and show numbers of a chosen type. The
 * field's document is a ValidaNumero set up with the type, length and nWhere, so checking of typed
 * input happens in that document. The setNumber overloads format a value into the field and notify
 * registered listeners twice, before and after the change; the getters parse the field text
 * through JAMUtil.dblMilesFormat into a Double and reformat it. A double click opens an on-screen
 * touch keyboard for this panel when touch mode is on and the field is editable.
 */
package mx.com.dorlavio.jamcomponents.visual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamcomponents.events.JAMInputNumberPressedEvent;
import mx.com.dorlavio.jamcomponents.events.JAMInputNumberPressedListener;
import mx.com.dorlavio.jamcomponents.jamtouchscreen.JAMTouchKey;

public class JAMInputNumber extends JPanel {

    /**
     * RIGHT and LEFT are the SwingConstants values accepted by setHorizontalAlignment.
     */
    public static int RIGHT = SwingConstants.RIGHT ;
    public static int LEFT = SwingConstants.LEFT ;
    
    public static int JAMINT = 0 ;
	public static int JAMLNG = 1 ;
	public static int JAMFLT = 2 ;
	public static int JAMDBL = 3 ;

    public static int JAMDEC01 = 1 ;
	public static int JAMDEC02 = 2 ;
	public static int JAMDEC03 = 3 ;    
    
    private int nLongitud = 5 ;
    /**
     * Besides the validator, only getNumberStr reads this type, treating JAMINT as having no
     * fraction.
     */
    private int nFlagTipo = 0 ;         // 0 = int, 1 = long, 2 = float, 3 = double
    private int nWhere = 0 ;
    private boolean logFormat = true ;
    private String cMasca = "#0." ;
    private JTextField txtEntero = null;
    private boolean logEditable = true ;
    
    /**
     * Fixed to English symbols, so int and long values are grouped with commas, e.g. 1234567 shows
     * as "1,234,567".
     */
    private java.text.NumberFormat df1 = java.text.NumberFormat.getNumberInstance(java.util.Locale.ENGLISH);
    /**
     * Relies on cMasca being initialised above it: "#0." plus two zeros gives "#0.00", matching
     * the default intDecimal of 2; this format uses the default locale's symbols.
     */
    private java.text.DecimalFormat dfd1 = new java.text.DecimalFormat(cMasca.concat(JAMCeros(2)));
      
    /**
     * Validator parameters are applied in initialize(), and again by setWhere; constructor
     * arguments must be set before that call.
     */
    private ValidaNumero ValNum = new ValidaNumero();
    private Frame frmContenedor = null ;
    private JAMInputNumber objThis = null ;
    private boolean logTouchScreen = false ;
    private Vector listeners = new Vector();    
    /**
     * setDecimal and the two-argument setNumber overloads rebuild dfd1 whenever this changes,
     * keeping its pattern's zeros equal to this count.
     */
    private int intDecimal = 2 ;

    
  	public JAMInputNumber() {
    	super() ;
		this.initialize();
    }

	public JAMInputNumber(int argLongitud, int argTipo,int argWhere ) {
    	super() ;
		this.nLongitud = argLongitud ;
		this.nFlagTipo = argTipo ;
		this.nWhere = argWhere ;
		this.initialize();
    }

    public JAMInputNumber(int argLongitud, int argTipo) {
    	super() ;
		this.nLongitud = argLongitud ;
		this.nFlagTipo = argTipo ;
		this.initialize();
    }
    
    public JAMInputNumber(int argLongitud) {
    	super() ;
		this.nLongitud = argLongitud ;
		this.initialize();
    }
    
    public javax.swing.JTextField retornaText(){
        return this.txtEntero ;
    }

    public int getLongitud(){
        return this.nLongitud ;
    }

    public int getTipo(){
        return this.nFlagTipo ;
    }
    
    public int getDecimal(){
		return this.intDecimal ;
	}

	public void setDecimal(int argDecimal){
    	this.intDecimal = argDecimal ;
    	// The pattern's zeros fix the minimum fraction digits, so setDecimal(3) makes 2.5 show as
    	// "2.500".
    	this.dfd1 = new java.text.DecimalFormat(cMasca.concat(JAMCeros(this.intDecimal)));
	}


    public void setWhere(int argWhere){
        this.nWhere = argWhere ;
        this.ValNum.setParameters(this.nFlagTipo, this.nLongitud, this.nWhere);
    }
    
    /**
     * Overloads rather than overrides Object.equals; both values are parsed by the same helper and
     * then compared exactly with ==.
     */
    public boolean equals( double argValor ){
        boolean reto = false ;
        double tmpValor = mx.com.dorlavio.jamsrv.JAMUtil.dblMilesFormat(new Double(argValor).toString()) ;
        double tmpReal = mx.com.dorlavio.jamsrv.JAMUtil.dblMilesFormat(this.txtEntero.getText());
        
        if( tmpReal == tmpValor){
            reto = true ;
        }
        return reto ;
    }
    
    public void setHorizontalAlignment(int argInt){
        this.txtEntero.setHorizontalAlignment(argInt) ;
    }
    
    public void setFormat(boolean flgFormat){
        this.logFormat = flgFormat ;
    }
	
	public void setFontJam(Font font){
        this.txtEntero.setFont(font);
    }
    
    public void setNumber(int argInt){
    	// Listeners get the value with modalidad false before the text changes and true after,
    	// with type code "I"; logFormat only affects the int and long overloads.
    	this.notifyJAMInputNumberEvents("" + String.valueOf(argInt), "I", 0, false );
        if( this.logFormat ){
            this.txtEntero.setText(this.df1.format(argInt));
        }else {
            this.txtEntero.setText(new Integer(argInt).toString());
        }
		this.notifyJAMInputNumberEvents("" + String.valueOf(argInt), "I", 0, true );        
    }
    
    public void setNumber(long argLng){
    	this.notifyJAMInputNumberEvents("" + String.valueOf(argLng), "L", 0, false );
		if( this.logFormat ){
            this.txtEntero.setText(df1.format(argLng));
        }else {
            this.txtEntero.setText(new Long(argLng).toString());
        }
		this.notifyJAMInputNumberEvents("" + String.valueOf(argLng), "L", 0, true );
    }
    
    public void setNumber(float argFlt){
    	this.notifyJAMInputNumberEvents("" + String.valueOf(argFlt), "F", this.intDecimal, false );
		// Minimum and maximum fraction digits both equal intDecimal, so with 2, 3.14159 shows as
		// "3.14" and 3 shows as "3.00".
		this.dfd1.setMaximumFractionDigits(this.intDecimal);
        this.txtEntero.setText(dfd1.format(argFlt));
		this.notifyJAMInputNumberEvents("" + String.valueOf(argFlt), "F", this.intDecimal, true );
    }

    public void setNumber(double argDbl){
    	this.notifyJAMInputNumberEvents("" + String.valueOf(argDbl), "D", this.intDecimal, false );
		this.dfd1.setMaximumFractionDigits(this.intDecimal);
        this.txtEntero.setText(dfd1.format(argDbl));
		this.notifyJAMInputNumberEvents("" + String.valueOf(argDbl), "D", this.intDecimal, true );
    }
    
    public void setNumber(double argDbl, int argDecimal){
    	// intDecimal is stored first so the before-event already carries the new count, and it
    	// stays in effect for later calls.
    	this.intDecimal = argDecimal ;
    	this.notifyJAMInputNumberEvents("" + String.valueOf(argDbl), "D", this.intDecimal, false );
    	this.dfd1 = new java.text.DecimalFormat(cMasca.concat(JAMCeros(argDecimal)));
		this.dfd1.setMaximumFractionDigits(argDecimal);
        this.txtEntero.setText(dfd1.format(argDbl));
		this.notifyJAMInputNumberEvents("" + String.valueOf(argDbl), "D", this.intDecimal, true );
    }

	public void setNumber(float argFlt, int argDecimal){
    	this.intDecimal = argDecimal ;
    	// Reports type "D" and the float widened to double, so the string shows the float's binary
    	// value: 0.1f arrives as "0.10000000149011612".
    	this.notifyJAMInputNumberEvents("" + String.valueOf((double) argFlt), "D", this.intDecimal, false );
    	this.dfd1 = new java.text.DecimalFormat(cMasca.concat(JAMCeros(argDecimal)));
		this.dfd1.setMaximumFractionDigits(argDecimal);
        this.txtEntero.setText(dfd1.format(argFlt));
		this.notifyJAMInputNumberEvents("" + String.valueOf((double) argFlt), "D", this.intDecimal, true );
    }


    public Double getNumber(){
        // The field text goes through JAMUtil.dblMilesFormat before becoming a Double.
        return new Double(mx.com.dorlavio.jamsrv.JAMUtil.dblMilesFormat(this.txtEntero.getText()));
    }
    
    public Long getNumberLong(){
        // longValue truncates toward zero: 12.9 gives 12 and -12.9 gives -12.
        return new Long( this.getNumber().longValue() );
    }
    
    public String getNumberPesos(){
		// With intDecimal 2 the pattern is "'$ '#,###.00", so 1234.5 becomes "$ 1,234.50" where
		// the default locale uses comma grouping and a dot decimal.
		DecimalFormat format = new DecimalFormat("'$ '#,###." + JAMCeros(this.intDecimal));
        return format.format(this.getNumber());
    }
    
    public String getNumberStr(){
        java.text.DecimalFormat format = null ;
		// Only JAMINT drops the fraction; long, float and double keep intDecimal places, so
		// 1234.567 with 2 decimals gives "1234.57", without grouping.
		if( this.nFlagTipo == JAMINT ){
			format = new java.text.DecimalFormat("#######0");
		} else {
			format = new java.text.DecimalFormat("#######0." + JAMCeros(this.intDecimal));
		}
        return format.format(this.getNumber());
    }
    
    public boolean getEditable(){
        return this.logEditable ;
    }
    
    public void setEditable(boolean argLogico){
        this.logEditable = argLogico ;
        this.txtEntero.setEditable(argLogico) ;
    }

	/**
	 * Only the text field is enabled or disabled; the panel's own enabled state is left unchanged.
	 */
	public void setEnabled(boolean argValor){
		this.txtEntero.setEnabled(argValor) ;
	}
    
    public void JAMsetFont(Font font){
        this.txtEntero.setFont(font) ;
    }
    
    public void JAMsetForeground(Color fg){
        this.txtEntero.setForeground(fg);
    }

    public void JAMsetOpaque(boolean isOpaque) {
        this.txtEntero.setOpaque(isOpaque);
    }
    
	public void setToolTipText(java.lang.String argCadena){
        this.txtEntero.setToolTipText(argCadena) ;
    }
    
    public void setRequestFocus(){
        this.txtEntero.requestFocus() ;
    }
    
    public void setContenedor( Frame objFrame ){
        this.frmContenedor = objFrame ;
    }

    public void setTouchScreen(boolean argTouchScreen){
        this.logTouchScreen = argTouchScreen ;
    }
    
    private void initialize() {
        this.objThis = this ;
        this.ValNum.setParameters(this.nFlagTipo, this.nLongitud, this.nWhere);
        this.setLayout(mx.com.dorlavio.jamsrv.JAMUtil.JAMBorderLayout( 5, 5 ));
        this.setForeground(java.awt.SystemColor.activeCaptionText);
        this.add(this.getTxtEntero(),BorderLayout.CENTER);       
    }
    
   	private JTextField getTxtEntero() {
        if (this.txtEntero == null) {
            txtEntero = new JTextField(this.nLongitud);
            this.txtEntero.setHorizontalAlignment(SwingConstants.RIGHT);
            // The validating document replaces the default one before "0" is set, so even the
            // starting text passes through ValidaNumero.
            this.txtEntero.setDocument(this.ValNum);
            this.txtEntero.setText("0");
            this.txtEntero.addFocusListener(new java.awt.event.FocusAdapter() {
                // Selecting all text on focus lets typed digits replace the current value.
                public void focusGained(java.awt.event.FocusEvent e) {
                    txtEntero.setSelectionStart(0);
                    txtEntero.setSelectionEnd(txtEntero.getText().length());
                }
            });

            // Doble clic abre el teclado en pantalla cuando esta activo el modo touch
            this.txtEntero.addMouseListener(new java.awt.event.MouseAdapter() {
      				public void mouseEntered(MouseEvent e) {
      					// This setCursor belongs to the enclosing panel, since the adapter has no
      					// such method.
      					setCursor(new Cursor(Cursor.TEXT_CURSOR));
   		 			}
					public void mouseClicked(MouseEvent e) {
                        // frmContenedor, when set, becomes the keyboard's owner; objThis passes
                        // the panel rather than the adapter.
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
		return txtEntero;
	}

    /**
     * Builds argDeci zeros for the fraction part of format patterns; 0 or a negative count gives
     * an empty string.
     */
    private String JAMCeros(int argDeci){
		String cCade = "";
		for(int i=0;i<argDeci;i++){
			cCade = cCade + "0";
		}
		return cCade;
    }
    
	public void grabFocus(){
		this.txtEntero.grabFocus();
		this.txtEntero.setSelectionStart(0);
		this.txtEntero.setSelectionEnd(this.txtEntero.getText().length());
	}

	protected void notifyJAMInputNumberEvents(java.lang.String argCadena, java.lang.String argTipo,int argDecimal,boolean argModalidad) {
        JAMInputNumberPressedEvent e = new JAMInputNumberPressedEvent(this);
        Vector l;
        synchronized(this) {
            // Listeners are copied under the lock so adding or removing one during dispatch does
            // not disturb this loop.
            l = (Vector) listeners.clone();
        }
        for (int i = 0; i < l.size(); i++) {
            // The same event object is reused, and its fields are set again before each listener
            // so changes one listener makes do not reach the next.
            e.setCadena(argCadena) ;
            e.setDecimal(argDecimal) ;
            e.setModalidad(argModalidad) ;
            e.setTipo(argTipo) ;
            ((JAMInputNumberPressedListener)l.elementAt(i)).eventJAMInputNumber(e);
        }
    }

    public synchronized void addJAMInputNumberListener(JAMInputNumberPressedListener mcl) {
        listeners.addElement(mcl);
    }    
    
    public synchronized void removeJAMInputNumberListener(JAMInputNumberPressedListener mcl) {
        listeners.removeElement(mcl);
    }

}
