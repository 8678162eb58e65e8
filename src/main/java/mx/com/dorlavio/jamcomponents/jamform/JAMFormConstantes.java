package mx.com.dorlavio.jamcomponents.jamform;

/**
 * Shared codes for form containers, modes, mail fields and toolbar buttons. Several constants
 * share a value, so compare them only within their own group.
 */
public interface JAMFormConstantes {
	//	Tipo de contenedor de los formularios
	// **************************************
	public static final int CONTENEDOR_DESARROLLO = -1;
	/**
	 * Container kinds; CONTENEDOR_DESARROLLO is -1 and sits outside the 0..1 range of the other
	 * two.
	 */
	public static final int CONTENEDOR_MAIN = 0;
	public static final int CONTENEDOR_SUBFORM = 1;
	
	public final static int MODE_GRID= 0; // Constante para definir modo Grid
	public final static int MODE_TREE= 1; // Constante para definir ModoTree

	public static final int MODE_DEFAULT= 0; // Modo por omision
	public static final int MODE_AUXILIAR= 1; // Modo auxiliar
	
	public static final int MODE_ACTION= 0;
	public static final int MODE_TRANSACTION= 1;

	public static final String MAIL_TEXT="T";
	public static final String MAIL_HTML="H";

   //  Rutas de dibujos del jampanel
   // *****************************
   public final static String IMAGES_PATH = "/mx/com/dorlavio/jamcomponents/jamform/images/";

	// Indices de los datos de mail
	// ****************************
	public final static int MAIL_BODY= 0;
	/**
	 * Positions inside the mail data array: 0 body, 1 type, 2 attachments.
	 */
	public final static int MAIL_TIPO=1;
	public final static int MAIL_ARCHIVOS= 2;

	//Indicadores de los botones
	// *******************************
	public final static int Button_New= 0; //Alta
	public final static int Button_Modification= 1; //Modificacion
	public final static int Button_Delete= 2; //Baja
	public final static int Button_Report= 3; // Reporte
	public final static int Button_Consult= 4;  // Consulta, CRI, Vistas
	public final static int Button_Informe= 5;  // Informes
	public final static int Button_Service= 9; // Servicio Externo
	public final static int Button_Ayuda= 8; // Indicador Boton Ayuda, constante btn Link
	public final static int Button_Accept= 7; // Boton Aceptar
	public final static int Button_Cancel= 6; // Boton cancela

	//Indicadores en la vista junto a los botones
	// *******************************************
	public final static int Frame_1=11;
	public final static int Frame_2=12;
	public final static int Frame_3=13;
	public final static int Frame_4=14;
	public final static int Frame_5=15;

	/**
	 * An alias with the same id as Button_Ayuda, so the two cannot be told apart.
	 */
	public final static int Button_Link= Button_Ayuda; // Brinco a otros formularios

	public final static int SCR_ALL = 0;
	public final static int SCR_BLANK = -1;
	public final static int SCR_ALTA= SCR_ALL;
	public final static int CBO_BLANK= -1;
	/**
	 * Sentinel id for an invalid troncal; any value chosen for it must never occur as a real id.
	 */
	public final static int ERROR_ID_TRONCAL= -19640924;

	public final static int FLAG_ALTA= 0;
}
