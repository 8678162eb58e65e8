package mx.com.dorlavio.jamcomponents.files;

import java.io.File;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.image.JAMImageProcesador;
import mx.com.dorlavio.jamsrv.JAMUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

/**
 * Se genera la carga del archivo desde local hacia el servidor
 * 
 *
 */
public class JAMLoadFile {

    private String SERVLET_CALL   		= JAMLibKernel.JAMURL_SERVLETS + "JAMLoadFileServlet"; 
    
    private static final String NEWLINE 		= "\r\n";

    private String cMsgServer					=	null;
    private String cPathFiles					=	null;
    private String cNewName						=	null;
    private int	 intPreView						=	0;
    private boolean logUpper					=	true;
    
    public JAMLoadFile(){
        
    }

    /**
     * 
     * 
     * @param argPathFiles		Indica la ruta del archivo origen
     * @param argUrlServLet		Indica la url de donde se encuentra el programa servlet para realizar la carga
     */
    public JAMLoadFile(String argPathFiles, String argUrlServLet){
    	
    	cPathFiles		= argPathFiles;
        // Replaces the default servlet URL built from the kernel.
        SERVLET_CALL	= argUrlServLet;
        
    }

    /**
     * Inicializador con argumento
     * 
     * 
     * 
     * @param argPathFiles Indica la ruta del archivo origen
     */
    public JAMLoadFile(String argPathFiles){
    	
    	cPathFiles		= argPathFiles;
        
    }

    /**
     * Permite obtener la respuesta desde el servidor
     * 
     * @return String con la respuesta desde el servidor
     */
    public String JAMGetMsgServer(){

    	return cMsgServer;
    }

    /**
     * Se cambiar el nombre del archivo para copiar
     * 
     * @param argName nuevo nombre del archivo
     */
    public void JAMSetNewName(String argName){
    	
    	cNewName	= argName;
    }

    /**
     * Factor de reduccion.
     * 
     * @param argReduccion 0 a 100
     */
    public void setPreview(int argReduccion){
    	
    	// Only 0 and 100 mean no reduced copy; any other value makes a second "W.JPG" file at that
    	// percentage.
    	intPreView	= argReduccion;
    }

    /**
     * Se establece si el archivo se copiara en mayusculas o minusculas
     * Por Default inicializa en mayusculas. -> true
     * 					Si uno es pide minusculas -> false
     * 
     * @param argUpper
     */
    public void setUpperTipo(boolean argUpper){
    	
    	// Affects only the extension added when a new name is set.
    	logUpper	= argUpper;
    }

    
    /**
     * Mandamos a copiar los elementos
     */
    public boolean JAMStar(){ 

    	String cExt				= 	null;
    	
    	PostMethod filePost 	= 	null;
    	
    	try{
    		
    		//si hay cambio de nombre primero se copia localmente con el nuevo nombre
    		if(cNewName != null){
    			
				//se obtiene la extension del archivo para ya prepararlo para el request
				cExt = JAMUtil.JAMFindeStr(cPathFiles, true, ".");
				
				//se establece si la extension se convierte para mayusculas o minusculas
				if(logUpper)
					cExt = cExt.toUpperCase();
    			
    			//se agrega la extension al nuevo nombre
    			cNewName = cNewName + "." + cExt;
    			
    			//se obtiene el objeto File origen
    			File objFileOrigen	= new File(cPathFiles);

    			//se comprueba si existe
    			if(!objFileOrigen.exists()){
    				
    				cMsgServer = "Archivo Perdido, no se ha encontrado el original";
    				return false;
    			}
    			
    			//se copia el archivo a la carpeta temporal definida en el kernel
    			JAMUtil.copyFile(new File(cPathFiles), new File(JAMLibKernel.JAMURL_ROOT_LOCAL_IMG + cNewName));
    			
    			//se establece que uno es el archivo a mover
    			cPathFiles	= JAMLibKernel.JAMURL_ROOT_LOCAL_IMG + cNewName;
    			
    		}
    		
    		
	        //Instantiate filePost object using the
	        //servlet URL as constructor's input
	        filePost = new PostMethod(SERVLET_CALL);
	
	        //Set the request entity using the Part class,
	        //with a MultipartRequestEntity holding a FilePart
	        //for each file to be sent.
	        filePost.getParams().setBooleanParameter
	                ("http.protocol.expect-continue", true);

	        // Null means no reduced copy was made, and only the main file is sent.
	        String cPathFilesXPW	= null;
	        
	        //las imagenes jpg se procesan y se puede generar una copia reducida
	        if(JAMUtil.JAMFindeStr(cPathFiles, true, ".").equalsIgnoreCase("jpg"))
	        	cPathFilesXPW  = doImagenProcesador(cPathFiles);

	        
	        if(cPathFilesXPW == null){

		        Part[] parts = {
		                new FilePart(cPathFiles, new File(cPathFiles)), };
		
		
		        filePost.setRequestEntity(new MultipartRequestEntity(
		                parts, filePost.getParams()));

	        }
	        else{
	        	
		        Part[] parts = {
		                new FilePart(cPathFiles, new File(cPathFiles)),
		                new FilePart(cPathFilesXPW, new File(cPathFilesXPW)),
		                };
		
		
		        filePost.setRequestEntity(new MultipartRequestEntity(
		                parts, filePost.getParams()));	        	
	        	
	        }
	

	        //Instantiate a HttpClient object
	        //to allow the posting method to be sent
	        //to the target
	        HttpClient client = new HttpClient();
	
	        //Since anything can happend using Internet
	        //let's set a timeout of five seconds
	        client.getHttpConnectionManager().
	               getParams().setConnectionTimeout(5000);
	
	        int status = client.executeMethod(filePost);
	        if (status == HttpStatus.SC_OK) {
	            // The body stream object is concatenated here, not its text; the text is read
	            // below.
	            cMsgServer = "Upload complete, response="+filePost.getResponseBodyAsStream();
	        } else {
	            cMsgServer = "Upload failed, response="+HttpStatus.getStatusText(status);
	            return false;
	        }

	        
	        String cCadena 		= filePost.getResponseBodyAsString();
	        
	        // The reply must hold two lines; without "\r\n" indexOf gives -1 and substring throws,
	        // which is reported as a connection error.
	        int iPosiRetor		= cCadena.indexOf(NEWLINE);

	        String cRetorno		= cCadena.substring(0,iPosiRetor);
	        
	        cRetorno			= cRetorno.substring( cRetorno.indexOf("@") + 1);
	        
	        String cError		= cCadena.substring(iPosiRetor + 2);
	        cError				= cError.substring( cError.indexOf("@") + 1);
	        
	        // Any first-line value other than "False" counts as success.
	        if(!cRetorno.equalsIgnoreCase("False"))
	        	return true;
	        else{
	        	cMsgServer = cError;
	        	return false;	
	        }        


    	}
    	catch(Exception e){

    		cMsgServer = "Error al conectarse al Servidor : verifique conexion " + e.getMessage();

    	
    	}
     	finally {
            //Whenever you create a method you have to
            //release the connection, a good place to
            //do it is in this finally section.
            if(filePost != null)
            	filePost.releaseConnection();
    	} 
    	    	
		// Reached only after an exception, with the message already set.
		return false;

    }


    /**
     * Se obtiene el imagen procesador para corregir el tamaño del archivo.
     * 
     * @param argFile Archivo origen.
     * @return	Archivo destino.
     */
    private String doImagenProcesador(String argFile){

    	String strReto = null;
    	
    	JAMImageProcesador objImage = new JAMImageProcesador();
    					
    	// Rewrites the renamed copy at 100 percent before any reduced copy is made; a file sent
    	// under its own name is the user's original and is left as it is.
    	if(cNewName != null)
    		objImage.setFiles(argFile, argFile, 100, "jpg");
    			
		if(intPreView != 0 && intPreView != 100){
			// Assumes the path contains ".JPG" in any case; "C:\x\A1.JPG" gives "C:\x\A1W.JPG".
			strReto = argFile.substring(0, argFile.toUpperCase().indexOf(".JPG"));
			strReto = strReto + "W.JPG";
			
			objImage.setFiles(argFile, strReto, intPreView, "jpg");
		}
		
		return strReto;
    	
    }

    /**
     * Se obtiene el nuevo nombre del archivo movido por el sistema asignado por el programa.
     * @return String con el nombre conicido por el programa.
     */
    public String getNewFileCopy(){
    	
    	return cNewName;
    }

}
