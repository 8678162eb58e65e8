/*
 * Spells a string of decimal digits as Spanish words, choosing the wording by digit count, not by
 * value. The constructor splits the string into one-character strings, and getPalabra hands the
 * whole string to an inner subclass for units, tens, hundreds, thousands or millions. Each
 * subclass is itself built over a digit string and spells parts of it by constructing other
 * subclasses over substrings, so millions use thousands, thousands use hundreds and so on. Every
 * word it returns ends with a space, and more than twelve digits gives a fixed message instead of
 * words.
 */
package mx.com.dorlavio.jamcomponents;

class doDesfracmentaNumero {
	
	private String[] arrStrNumero;
	
	/**
	 * Characters are not checked to be digits; an empty string gives an empty array, which
	 * getPalabra sends to the default message.
	 */
	public doDesfracmentaNumero(String argNumero) {
		String strNumero = argNumero;
		int intLeng = strNumero.length(); 
		arrStrNumero = new String[intLeng];
		for(int i=0; i<intLeng; i++){			
			arrStrNumero[i] = (strNumero.substring(i,i+1));
		}
	}
	
	public int getLength(){
		return this.arrStrNumero.length;
	}
	
	/**
	 * Any parse failure, such as a non-digit character, yields 0 instead of an exception.
	 */
	public long getNumero(){
		try {
			return new Long(getStrNumero()).longValue();
		} catch (Exception e) {
			return 0;
		}
	}
	
	public String getStrNumero(){
		return getSerie();
	}
		
	/**
	 * Leading zeros count toward the length, so "0045" is routed to doMiles like a four-digit
	 * value.
	 */
	public String getPalabra()
    {
		String strReto="";
		switch (this.getLength()) {
			case 1:		 strReto = new doUnidades(this.getStrNumero()).getPalabra();
				break;
			case 2:  	 strReto = new doDecenas(this.getStrNumero()).getPalabra();
				break;
			case 3:  	 strReto = new doCentenas(this.getStrNumero()).getPalabra();
				break;
			case 4:
			case 5:
			case 6: 	 strReto = new doMiles(this.getStrNumero()).getPalabra();
				break;
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:	strReto = new doMillones(this.getStrNumero()).getPalabra();
				break;		
			default:strReto = "Excede el limite permitido";
				break;
		}
		return strReto;
    }
	
	public String getUnidad(int argPosi){
		return this.arrStrNumero[argPosi];
	}
	
	/**
	 * Both bounds are inclusive: getUnidad(1,2) on "345" returns "45".
	 */
	public String getUnidad(int argDesde,int argHasta){
		String cReto ="";

		for(int i=argDesde;i<=argHasta;i++)
			cReto += getUnidad(i);
				
		return cReto;
	}
	
	private String getSerie(){
		String strReto = "";
		for(int i = 0; i<this.getLength(); i++)  strReto = strReto.concat(arrStrNumero[i]);
		return strReto;
	}
	
	private class doUnidades extends doDesfracmentaNumero{
		String[] arrStrUnidades = {"cero ","uno ","dos ","tres ","cuatro ","cinco ","seis ","siete ","ocho ","nueve "};
		public doUnidades(String argNumero) {
			super(argNumero); 
		}
		public String getPalabra()
	    {
			// The parsed value indexes the word table, so "7" gives "siete ".
			return  this.arrStrUnidades[(int)this.getNumero()];
	    }
	}
	
	private class doDecenas extends doDesfracmentaNumero{
		String [] arrStrDecenas = {"diez ","veinte ","treinta ","cuarenta ","cincuenta ","sesenta ","setenta ","ochenta ","noventa "};
		String [] arrStrDecenasDiez = {"diez ","once ","doce ","trece ","catorce ","quince ","dieciseis ","diecisiete ","dieciocho ","diecinueve "};
		public doDecenas(String argNumero) {
			super(argNumero);	
		}
		public String getPalabra()
	    {
			String strReto = "";
			// Teens come from their own table indexed by value minus ten, 20 is "veinte ", and 21
			// to 29 join "veinti" to the unit word, so 23 gives "veintitres ".
			if(this.getNumero()>=10 && this.getNumero()<=19){
				strReto =this.arrStrDecenasDiez[(int)this.getNumero()-10];	
			}else{
				if(this.getNumero()==20){					
					strReto = this.arrStrDecenas[1];
				}else{
					if(this.getNumero()>=21 && this.getNumero()<=29){
						strReto = "veinti".concat(new doUnidades(this.getUnidad(1)).getPalabra());						
					}else{
						// The tens digit minus one indexes arrStrDecenas; a nonzero unit adds "y "
						// and its word, so 47 gives "cuarenta y siete " and 30 gives "treinta ".
						int intPosi = new Integer(getUnidad(0)).intValue();
						if(this.getUnidad(1).equalsIgnoreCase("0")){
							strReto = this.arrStrDecenas[intPosi-1];
						}else{
							strReto = this.arrStrDecenas[intPosi-1].concat("y ").concat(new doUnidades(this.getUnidad(1)).getPalabra());
						}					
					}
				}	
			}						
			return strReto;
	    }
	}
	
	private class doCentenas extends doDesfracmentaNumero{
		String[] arrStrCentenas = {"ciento ","doscientos ","trescientos ","cuatrocientos ","quinientos ","seiscientos ","setecientos ","ochocientos ","novecientos "};
		public doCentenas(String argNumero) {
			super(argNumero); 
		}
		public String getPalabra()
	    {
			String strReto ="";
			// Only exactly 100 is "cien "; 145 takes index 0 and gives "ciento cuarenta y cinco ",
			// and 305, with a zero tens digit, skips the tens word and gives "trescientos cinco ".
			if(this.getNumero()==100){
				strReto ="cien ";
			}else{				
				int intPosi = new Integer(this.getUnidad(0)).intValue()-1;
				if(this.getUnidad(1).equalsIgnoreCase("0") && this.getUnidad(2).equalsIgnoreCase("0")){
					strReto = this.arrStrCentenas[intPosi];
				}else{
					if(this.getUnidad(1).equalsIgnoreCase("0")){
						strReto = this.arrStrCentenas[intPosi].concat(new doUnidades(this.getUnidad(2)).getPalabra());
					}else{
						strReto = this.arrStrCentenas[intPosi].concat(new doDecenas(this.getUnidad(1,2)).getPalabra());
					}				
				}
			}		
			return strReto;
	    }
	}

	private class doMiles extends doDesfracmentaNumero{
		public doMiles(String argNumero) {
			super(argNumero);	
		}
		public String getPalabra()
	    {
			// The leading one, two or three digits are spelled and followed by "mil ", with a lone
			// 1 spelled "un mil "; the last three digits are parsed to an int, which drops their
			// leading zeros.
			String strReto = "";
			int intValor = 0;
			if(this.getLength()==4){
				intValor = new Integer(this.getUnidad(0)).intValue();
				if(intValor ==1 ){
					strReto = "un mil ";
				}else{	
					strReto = new doUnidades(this.getUnidad(0)).getPalabra();
					strReto = strReto.concat("mil ");
				}
				intValor = new Integer(this.getUnidad(1,3)).intValue();
			}else{
				if(this.getLength()==5){
					strReto = new doDecenas(this.getUnidad(0,1)).getPalabra();
					strReto = strReto.concat("mil ");
					intValor = new Integer(this.getUnidad(2,4)).intValue();
				}else{
					strReto = new doCentenas(this.getUnidad(0,2)).getPalabra();
					strReto = strReto.concat("mil ");
					intValor = new Integer(this.getUnidad(3,5)).intValue();
				}
			}		
			
			// A zero remainder adds nothing, so 3000 gives "tres mil "; otherwise the remainder's
			// size picks the speller, so 2005 leaves 5 and gives "dos mil cinco ".
			if(intValor!=0){
				String strValor = new Integer(intValor).toString();
				if(intValor>99){
					strReto = strReto.concat(new doCentenas(strValor).getPalabra());
				}else{
					if(intValor>9)
						strReto = strReto.concat(new doDecenas(strValor).getPalabra());
					else
						strReto = strReto.concat(new doUnidades(strValor).getPalabra());
				}
			}
			
			return strReto;
	    }
	}
	
	private class doMillones extends doDesfracmentaNumero{
		public doMillones(String argNumero) {
			super(argNumero);	
		}
		public String getPalabra()
	    {
			String strReto = "";
			int intValor = 0;
			// Seven to nine digits spell the leading group with units, tens or hundreds, and ten
			// to twelve digits spell their leading four to six digits with doMiles. Either way
			// "millones " follows, except that a lone leading 1 gives "un millon ", and the last
			// six digits become the remainder.
			if(this.getLength()==7){
				intValor = new Integer(this.getUnidad(0)).intValue();
				if(intValor ==1 ){
					strReto = "un millon ";
				}else{	
					strReto = new doUnidades(this.getUnidad(0)).getPalabra();
					strReto = strReto.concat("millones ");
				}
				intValor = new Integer(this.getUnidad(1,6)).intValue();
			}else{
				if(this.getLength()==8){
					strReto = new doDecenas(this.getUnidad(0,1)).getPalabra();
					strReto = strReto.concat("millones ");
					intValor = new Integer(this.getUnidad(2,7)).intValue();
				}else{
					if(this.getLength()==9){
						strReto = new doCentenas(this.getUnidad(0,2)).getPalabra();
						strReto = strReto.concat("millones ");
						intValor = new Integer(this.getUnidad(3,8)).intValue();						
					}else{
						if(this.getLength()==10){
							strReto = new doMiles(this.getUnidad(0,3)).getPalabra();
							strReto = strReto.concat("millones ");
							intValor = new Integer(this.getUnidad(4,9)).intValue();							
						}else{
							if(this.getLength()==11){
								strReto = new doMiles(this.getUnidad(0,4)).getPalabra();
								strReto = strReto.concat("millones ");
								intValor = new Integer(this.getUnidad(5,10)).intValue();								
							}else{
								if(this.getLength()==12){
									strReto = new doMiles(this.getUnidad(0,5)).getPalabra();
									strReto = strReto.concat("millones ");
									intValor = new Integer(this.getUnidad(6,11)).intValue();									
								}
							}
						}
					}
				}
			}			
			
			// The remainder, at most 999999, fits an int and is spelled by its size; 1000500
			// leaves 500 and gives "un millon quinientos ".
			if(intValor!=0){
				String strValor = new Integer(intValor).toString();

				if(intValor>999){
					strReto = strReto.concat(new doMiles(strValor).getPalabra());
				}else{				
					if(intValor>99){
						strReto = strReto.concat(new doCentenas(strValor).getPalabra());
					}else{
						if(intValor>9){
							strReto = strReto.concat(new doDecenas(strValor).getPalabra());
						}else{
							strReto = strReto.concat(new doUnidades(strValor).getPalabra());
						}
					}
				}
			}
			
			return strReto;
	    }
	}	

}
