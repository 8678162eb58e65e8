/*
 * Converts a number into Spanish words and, by mode, adds its decimal part as words, as a
 * two-digit "/100" fraction or not at all. The double overloads split the value into integer and
 * decimal longs and put each through the String overload. The String overload hands the digits to
 * doDesfracmentaNumero. The constructors convert once and cache the text, using whatever mode is
 * current.
 */
package mx.com.dorlavio.jamcomponents;

import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMNumeroPalabras {
	
	/**
	 * Modes for the decimal part: joined as words, as a "/100" fraction, or left out.
	 */
	public static final int MODO_DECIMAL_PALABRA = 0;
	public static final int MODO_DECIMAL_NUMERO = 1;
	public static final int MODO_DECIMAL_SIN = 2;
	
	/**
	 * The mode persists, so a call to getPalabra(double, int) changes the result of every later
	 * getPalabra(double) call.
	 */
	private int intModo = MODO_DECIMAL_NUMERO;
	
	/**
	 * The no-argument constructor leaves this empty, so JAMPalabras returns "" until a converting
	 * constructor is used.
	 */
	private String cPalabra = "";
	
	public JAMNumeroPalabras() {
		super();
	}
	/***********************************************************/	
	public JAMNumeroPalabras(double dblNumero) {
		super();
		cPalabra = getPalabra(dblNumero);
	}
	
	public JAMNumeroPalabras(String strNumero) {
		super();
		// new Double throws NumberFormatException on text that is not a number.
		double dblPaso = new Double(strNumero).doubleValue();
		cPalabra = getPalabra(dblPaso);
		
	}
	/***********************************************************/	
	public String JAMPalabras() {
		return cPalabra;
	}
	/***********************************************************/	
	public String getPalabra(String argNumero) {
		doDesfracmentaNumero objNumero = null;

		
		// Only the integer part is converted to words
		if (argNumero.indexOf(".") != -1) {
			String strEntero = JAMUtil.JAMFindeStr(argNumero,false,".");
			JAMUtil.JAMFindeStr(argNumero,true,".");
			return getPalabra(strEntero);
		}
		// Non-dotted text goes straight to doDesfracmentaNumero, and surrounding spaces of its
		// result are trimmed.
		objNumero = new doDesfracmentaNumero(argNumero);
		return (objNumero.getPalabra().trim());
	}
	/***********************************************************/
	public String getPalabra(double dblNumero) {

		long tmpNumeroEntero = JAMUtil.dlbTomaEntero(dblNumero);
		long tmpNumeroDecimal = JAMUtil.dlbTomaDecimal(dblNumero);
        
		String tmpCNumeroEntero = getPalabra(new Long(tmpNumeroEntero).toString());
		String tmpCNumeroDecimal = getPalabra(new Long(tmpNumeroDecimal).toString());
		
        if (intModo == MODO_DECIMAL_PALABRA) {
            return (tmpCNumeroEntero.concat(" con ").concat(tmpCNumeroDecimal));
        } else { 
		if (intModo == MODO_DECIMAL_NUMERO) {
            String tmpDecimal = new Long(tmpNumeroDecimal).toString();
            String tmpFraccion = "";
            // One digit is zero-padded, so decimal 5 gives "05/100".
            if (tmpDecimal.length() == 1) {
                tmpFraccion = "0".concat(tmpDecimal).concat("/100");
            } else {
                // More than two digits keep the first two, so 234 gives "23/100".
                if (tmpDecimal.length() > 2)
                    tmpDecimal = tmpDecimal.substring(0,2);
                tmpFraccion = tmpDecimal.concat("/100");
            }
            return (tmpCNumeroEntero.concat(" ").concat(tmpFraccion));
        }
        }

		// Reached in MODO_DECIMAL_SIN or with any unknown mode value.
		return tmpCNumeroEntero;
	}
	/***********************************************************/	
	public String getPalabra(double dblNumero, int argModo) {
		intModo = argModo;
		return getPalabra(dblNumero);
	}
	/***********************************************************/
	public static void main(String[] args) {
		JAMNumeroPalabras objTmp = new JAMNumeroPalabras();
		String cok = objTmp.getPalabra("123456783.23");
		String cresultado = cok;
		
	}

}
