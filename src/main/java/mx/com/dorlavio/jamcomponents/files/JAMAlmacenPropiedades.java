/*
 * Loads a properties file from C:\JAMResource into a read map and a save copy, answers reads with
 * a flag string for absent keys, takes changes in the save copy and writes that copy back. The
 * constructor fixes the path that init, save and getExists all use. getPropiedad only reads
 * propiedades, so values set after loading are not visible to it.
 */
package mx.com.dorlavio.jamcomponents.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import mx.com.dorlavio.jamsrv.JAMUtil;

	/**
	 * <p>Manejo de archivo de propiedades</p>
	 *
	 */
	public class JAMAlmacenPropiedades {
		
		/**
		 * Public and not final, so changing it before construction or before save changes the file
		 * used by instances built without a name.
		 */
		public static String CONFIGURATION_FILE = "C:\\JAMResource\\officenet2.properties";


		private String 			cArchivo			= 	null;
		private HashMap       	propiedades			=	new HashMap();
		private Properties	  	propiedadessave;
		private String			cComentario			=	"";
		private String			cError				=	"";



		public JAMAlmacenPropiedades(String argArchivo){
			
			// The name comes without folder or extension; a null argument throws
			// NullPointerException here, before init runs.
			cArchivo	= argArchivo.trim();
			init();
		}

		public JAMAlmacenPropiedades(){
			
			init();
		}
		
		
		private void init(){
			
			Properties 			propiedadesTemporales	=	null;

			try{
				
				propiedadessave 	= new Properties();
				
				FileInputStream f = null;
				
				if(cArchivo == null)
					f = new FileInputStream(CONFIGURATION_FILE);
				else{ 
					// For example "ventas" becomes C:\JAMResource\ventas.properties, and this full
					// path stays in cArchivo even if opening it fails, so save can still create
					// the file.
					cArchivo = "C:\\JAMResource\\" + cArchivo + ".properties";
					f = new FileInputStream(cArchivo);
				}
				
				propiedadesTemporales = new Properties();
				propiedadesTemporales.load(f);				

				f.close();

				// The loaded values go into propiedades for reading and into propiedadessave, so
				// save writes them back together with what setPropiedad or addPropiedad changed.
				propiedades = new HashMap(propiedadesTemporales);
				propiedadessave.putAll(propiedadesTemporales);
				
				// Built once here and used only as the header comment that save writes.
				cComentario += "############################################" + JAMUtil.getCrlf();
				cComentario += "#"      											+ JAMUtil.getCrlf();
				cComentario += "# Fichero de configuracion JAM" 					+ JAMUtil.getCrlf();                                                                            
				cComentario += "#" 											 		+ JAMUtil.getCrlf();                                                                            
				cComentario += "############################################" 		+ JAMUtil.getCrlf();                                                                            
				cComentario +=  JAMUtil.getCrlf();
				cComentario += "# JAMLogon"										+ JAMUtil.getCrlf();                                                                            

				// Any failure, such as a missing file, is swallowed, leaving propiedades empty, so
				// every key gives the flag.
				System.out.println(propiedades);
			
			}
			catch(Exception e){
				
			}
		

		}

		/**
		 * Returned by getPropiedad in place of a value, so callers compare results against this
		 * string.
		 */
		public String getFlagError(){

			return "ERROR$ERROR$JAM";
		}

		public String getPropiedad(String nombre) {
			
	        String valor = null;
	        
	        try{
	        	
	        	
	        	// An absent key, or a null name, gives null, so the exception below turns the
	        	// result into the flag: getPropiedad("x") with no x returns "ERROR$ERROR$JAM".
	        	valor = (String) propiedades.get(nombre);

	        	if(valor == null)
	        		throw new Exception(getFlagError());

	        }
	        catch(Exception e){

	        	valor	= e.getMessage();
	        }

	        return valor;
		}
		
		public void setPropiedad(String clabel, String cValor){
			
			
			// Changes only the save copy, as addPropiedad does.
			propiedadessave.setProperty(clabel,cValor);
			
		}

		public void addPropiedad(String clabel, String cValor){
			
			
			propiedadessave.put(clabel,cValor);
			
		}

		
		public boolean save(){
			
			
			try{
				
				if(cArchivo == null){
					// Overwrites the whole file with propiedadessave, the loaded keys and the ones
					// set since. Only IOException is caught here.
					FileOutputStream fOut = new FileOutputStream(CONFIGURATION_FILE);
					propiedadessave.save(fOut, cComentario);
					fOut.close();
				}
				else{
					FileOutputStream fOut = new FileOutputStream(cArchivo);
					propiedadessave.save(fOut, cComentario);
					fOut.close();
				}				
				
			}
			catch(IOException e){
				
				// Never cleared by a later successful save, so getErrorMessage can return an old
				// failure.
				cError = e.getMessage();
				return false;
			}
			
			return true;
		}
		
		public String getErrorMessage(){
			return cError;
		}
		
		public boolean getExists(){

			File hFile = null;
			
			// Checks the same path save writes to, which tells a missing file apart from an empty
			// one.
			if(cArchivo == null)
				hFile = new File(CONFIGURATION_FILE);
			else
				hFile = new File(cArchivo); 

			return hFile.exists();
			
		}

}
