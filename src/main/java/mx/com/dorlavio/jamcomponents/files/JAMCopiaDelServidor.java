package mx.com.dorlavio.jamcomponents.files;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Coloca de manera local un archivo o directorio completo.
 * La variables de kernel JAMURL_ROOT_FILES y JAMURL_ROOT_LOCAL_IMG
 * deberos de estableserse de acuerdo a las ruta correspondiente.
 * 
 *
 */
public class JAMCopiaDelServidor {

    /**
     * Built from the kernel base URL when the object is created, so that base must be set first.
     */
    private String SERVLET_CALL   		= JAMLibKernel.JAMURL_SERVLETS + "JAMServeletCopiaArchivos";     

    /**
     * Mandamos a copiar los elementos
     * 
     * @param argSource Directorio o archivo origen
     * @param argTarget Directorio o archivo destino
     * @throws IOException
     * @throws Exception
     */
	public JAMCopiaDelServidor(String argSource, String argTarget) throws IOException, Exception{

		// origen, destino, instancia y llave fija para el servlet
		String array[] = new String[5];
		array[0] = argSource;
		array[1] = argTarget;
		array[2] = JAMLibKernel.ParamJAMInstname;
		// The servlet reads positions 0 to 3; index 4 is sent as null.
		array[3] = "<SERVLET_KEY>";

		URL miurl = new URL(SERVLET_CALL);

		URLConnection conexion = miurl.openConnection(); 

		conexion.setDoOutput(true); 

		//enviando el string al servelet 
		ObjectOutputStream buffersalida = new ObjectOutputStream(conexion.getOutputStream()); 		

		buffersalida.writeObject(array); 
		// The request must be flushed before the response stream is read.
		buffersalida.flush(); 
		
		//se recibe la respuesta del servelet 		 		
		BufferedReader bufferentrada = new BufferedReader ( new InputStreamReader ( conexion.getInputStream())); 

		String arrayRec[] = JAMUtil.JAMCargaLineasServlet(bufferentrada);
		
		buffersalida.close(); 
		bufferentrada.close();
		
		// Looks for the line holding "error" and keeps the part after "@"; the text "null" there
		// means success.
		String cError = arrayRec[JAMUtil.JAMFindArray(arrayRec, "error")];
		
		cError = JAMUtil.JAMFindeStr(cError, true,"@");

		if(!cError.equalsIgnoreCase("null")){
			
			throw new Exception(cError);
		}

		//Copiar el archivo del servidor hacia el punto fisico local
		JAMDownloadFile objDownLoad = new JAMDownloadFile();
		
		// Only after the server confirms the copy is the target pulled from the remote files root
		// into the local image folder under the same relative name.
		objDownLoad.download(JAMLibKernel.JAMURL_ROOT_FILES		 		+ argTarget, 
				JAMLibKernel.JAMURL_ROOT_LOCAL_IMG 	+ argTarget);

	}

}
