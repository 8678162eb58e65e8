package mx.com.dorlavio.jamcomponents.files;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Selector de archivos
 *
 */
public class JAMChooserFile extends JFileChooser {
	
	
	public final int			ACT_DIRECTORIO_Y_ARCHIVO	=	JFileChooser.FILES_AND_DIRECTORIES;				// Selecciona de manera automatica es mas un flag

	/**
	 * Evaluates to 0, 1 and 2, matching JFileChooser's FILES_ONLY, DIRECTORIES_ONLY and
	 * FILES_AND_DIRECTORIES, which is what setFileSelectionMode expects.
	 */
	public final int			ACT_ARCHIVO					=	JFileChooser.FILES_ONLY;				// Selecciona de manera automatica es mas un flag

	public final int			ACT_DIRECTORIO				=	JFileChooser.DIRECTORIES_ONLY;
	
																
	private String				JAMArchivo					=	null;			// Objeto con el nombre del archivo seleccionado

	private String				JAMAbsolutePath				=	null;			// Objeto con compuesto por toda la ruta + nombre del archivo seleccionado
	
	/**
	 * Starting directory for each dialog; after an approval it holds the parent folder of the
	 * chosen file plus a trailing backslash.
	 */
	private String				JAMPath						=	"//";			// Objeto con el path seleccionado
	
	/**
	 * Once custom filters are set, the default Excel/Word filters are not added again on later
	 * dialogs.
	 */
	private boolean				setupListaArchivos			=	false;			// ya hemos establecido el filtro de archivo
	
	private Component			JAMparent					=	null;			// Dependecia de la pantalla
	
	private int					JAMStatus;
	
	private String				xJAMPathWord				=	"";
	private String				xJAMPathExcel				=	"";
	private String				xJAMPathPdf					=	"";

	
	private int 				intModalidad				=	JFileChooser.FILES_ONLY;
	

	private boolean				logMultiSelected			=	false;
	
	private boolean				logCancela					=	false;
	
	
	public JAMChooserFile(){
		
		super();

		star();

	}

	/**
	 * Constructor Inicializando el objeto path
	 */
	public JAMChooserFile(String argPathDefault){

		super();
		
		star();

		setCurrentDirectory(new File(argPathDefault));

		JAMPath = argPathDefault;

	}

	/*
	 * Permite realizar la apertura o no de manera automatica el archivo.
	 * 
	 * @param argAccion  Si es verdadero mandara el abrir el archivo.
	 */
	public JAMChooserFile(boolean argAccion){

		super();

		star();

		// This constructor opens the dialog immediately, before the caller can set paths, filters
		// or the mode.
		JAMshowOpenDialog(argAccion);

	}

	
	//Permite realizar la apertura o no de manera automatica el archivo.
	public JAMChooserFile(boolean argAccion, java.awt.Component argForm ){

		super();

		star();

		// The result is discarded, so JAMparent stays null and the dialog has no owner component.
		argForm.getParent();

		JAMshowOpenDialog(argAccion);

	}

	private void star(){
		
		setDialogTitle("JAM V2.01 - Archivos");
		
		//Add a custom file filter and disable the default
		//(Aceptar todos los archivos) filtro.
		addChoosableFileFilter(new ImageFilter());
		
		// Only the added filters are offered; there is no "all files" choice.
		setAcceptAllFileFilterUsed(false);

		//Add the preview pane.
		setFileView(new ImageFileView());
		// The preview accessory is given this chooser so it can follow selection changes.
		setAccessory(new ImagePreview(this));


	}

	
	
	/**
	 * Permite capturar todas las extensiones de archivo que se van a
	 * manejar
	 * 
	 * @param argExtension
	 * @param argDescripcion
	 */
	public void JAMsetFileFilter(String argExtension[], String argDescripcion[]){

		//se validan los campos
		if(argExtension == null)
			return;
		
		// Null, empty or mismatched arrays leave filters untouched; a null description array with
		// a non-empty extension array throws on the length check.
		if(argExtension.length == 0)
			return;
		
		//se validan el tamaño de la secuencia
		if(argExtension.length != argDescripcion.length )
			return;
		
		
		setupListaArchivos = true;
		
		for(int i=0; i< argExtension.length; i++){

			JAMExtensionFileFilter objFiltro = new JAMExtensionFileFilter(argExtension[i],argDescripcion[i]);

			// Each call adds and selects a filter, so the last pair in the array ends up selected.
			setFileFilter(objFiltro);

		}

	}

	

	/**
	 * Muestra el formulario de archivos
	 * 
	 * @param Argumento que permita realizar un intento de abrir el archivo...
	 * 
	 * @return "Aprove" si se manda una apertura autorizada
	 */
	
	public int JAMshowOpenDialog(boolean argAccion){
		
		//Show it.
		setCurrentDirectory(new File(JAMPath));

		//segun lo que se vera en pantalla se establecen los filtros
		if(setupListaArchivos == false)
			JAMsetFileFilter(new String[]{"xls", "doc"}, new String[]{"Excel", "Word"});
		

		//permite determinar la modalidad del archivo...
		setFileSelectionMode(intModalidad);
		
		//lanza el proceso de obtener los archivos
		JAMStatus = showOpenDialog(JAMparent);
		
		//Capturo valor 
		if(JAMStatus == JFileChooser.APPROVE_OPTION ){
			
			// Any result other than approve, including an error, counts as a cancel.
			logCancela		=	false;		// se captura lo escogio el usuario 			
		
			JAMAbsolutePath		= 	getSelectedFile().getAbsolutePath();
			JAMArchivo			=	getSelectedFile().getName();
			
			//se captura el path completo
			JAMPath				=	getSelectedFile().getParentFile().getPath().trim() + "\\";
		
		}
		else
			logCancela = true;
		
		//Si se solicito que estuviera forzado
		if(argAccion && JAMStatus == JFileChooser.APPROVE_OPTION ){

			// If the path contains none of the known extensions, strExec[0] stays null and that
			// null is passed to JAMRuntime.
			String strExec[] = new String[1];
			
			//Solicito que se abra el archivo en pantalla
			if((JAMAbsolutePath.toUpperCase().trim().indexOf(".DOC") != -1) ||
					JAMAbsolutePath.toUpperCase().trim().indexOf(".TXT") != -1 )
				strExec[0] =  xJAMPathWord.trim() +" " +JAMUtil.getComillas() +  JAMAbsolutePath + JAMUtil.getComillas();
			else if((JAMAbsolutePath.toUpperCase().trim().indexOf(".XLS") != -1) ||
					(JAMAbsolutePath.toUpperCase().trim().indexOf(".CSV") != -1 ))
				strExec[0] = xJAMPathExcel.trim() +" " + JAMUtil.getComillas()+ JAMAbsolutePath + JAMUtil.getComillas();
			else if((JAMAbsolutePath.toUpperCase().trim().indexOf(".PDF") != -1))
				strExec[0] = xJAMPathPdf.trim() + " " + JAMUtil.getComillas() + JAMAbsolutePath + JAMUtil.getComillas();
			
			try {
				// A failure to launch is only printed; the approve status is still returned.
				JAMUtil.JAMRuntime(strExec);
			} catch (Exception e) {
				e.printStackTrace();

			}
			
		}
		
		
		return 	JAMStatus;
		
	}

	/**
	 * Se obtiene el valor de la ruta
	 * 
	 * @return	JAMAbsolutePath
	 */
	public String JAMGetAbsolutePath(){
		
		return JAMAbsolutePath;
	}

	/**
	 * Se obtiene el nombre del archivo
	 * 
	 * @return	JAMArchivo
	 */
	public String JAMGetJAMArchivo(){
		
		return JAMArchivo;
	}


	/**
	 * Se obtiene una bandera que indica el estado de la apertura del archivo
	 * 
	 * @return	JAMStatus
	 */
	public int JAMStatus(){
		
		return JAMStatus;
	}

	/**
	 * Permite salber si la carga del archivo fue cancelada
	 * 
	 * 
	 * @return boolean
	 */
	public boolean JAMGetCancela(){
		
		return logCancela;
		
	}


	/**
	 * Permite indicar la ruta de Winword.exe
	 * 
	 * @param argPathWord Ruta del programa Winword.exe
	 */
	public void JAMPathWord(String argPathWord){
		
		xJAMPathWord = argPathWord;
	}

	/**
	 * Permite indicar la ruta de excel.exe
	 * 
	 * @param argPathExcel Ruta del programa Excel.exe
	 */
	public void JAMPathExcel(String argPathExcel){
		
		// Used as the program prefix for .XLS and .CSV files when the dialog opens them.
		xJAMPathExcel = argPathExcel;
	}

	/**
	 * Permite indicar la ruta del lector de PDF
	 * 
	 * @param argPathPdf Ruta del programa lector de PDF
	 */
	public void JAMPathPdf(String argPathPdf){
		
		xJAMPathPdf = argPathPdf;
	}

	
	/**
	 * Permite cambiar la direccion del path
	 * 
	 * @param Direccion URL para esablecerlo como objetivo
	 */
	public void JAMSetPath(String argPath){
		
		JAMPath  		= argPath;
		// The absolute path is overwritten with the folder too, so JAMGetAbsolutePath reports this
		// path until the next approval.
		JAMAbsolutePath	= JAMPath;
	}


	/**
	 * Permite capturar el Path del archivo...
	 * 
	 * @return String con el path
	 */
	
	public String JAMGetPath(){

		// An empty path is reset to "//", the same start value the field has.
		if(JAMPath.trim().equalsIgnoreCase(""))
			JAMPath = "//";
		
		return JAMPath;
	}

	
	/**
	 * ACT_DIRECTORIO
	 * ACT_ARCHIVO
	 * ACT_DIRECTORIO_Y_ARCHIVO
	 * 
	 * @param argModalidad Valor de la modalidad
	 */
	public void JAMSetModalidad(int argModalidad){
		
		// Takes effect on the next dialog, not the one already open.
		intModalidad			=	argModalidad;
	}
	

	/**
	 * Se asigna el valor
	 * 
	 * @param argModalidad Valor true o false para la modalidad
	 */
	public void JAMSetMultiSelected(boolean argModalidad){
		
		logMultiSelected 	=	argModalidad; 
		setMultiSelectionEnabled(logMultiSelected);
	}

}
