/*
 * Base class whose constructor prepares Outlook access. It downloads moyocore.dll from the web
 * root into the local root when that path is not already a file, then creates one Outlook object
 * stored in JAMLibKernel if none is stored yet. The startup overloads do nothing here, leaving the
 * work to subclasses.
 */
package mx.com.dorlavio.jamcomponents;

import com.moyosoft.connector.com.ComponentObjectModelException;
import com.moyosoft.connector.exception.LibraryNotFoundException;
import com.moyosoft.connector.ms.outlook.Outlook;

import mx.com.dorlavio.jamcomponents.files.JAMDownloadFile;
import mx.com.dorlavio.jamsrv.JAMUtil;

public abstract class JAMTimeRun {
	
	public static final int SUBJECT = 0;
	public static final int SENDTO= 1;
	public static final int BODYTEXT= 2;
	
	public JAMTimeRun() {
		java.io.File file = new java.io.File(JAMLibKernel.JAMURL_ROOT_LOCAL+"moyocore.dll");
    	if(!file.isFile()){
    		JAMDownloadFile objDownLoadFile = new JAMDownloadFile();
    		objDownLoadFile.download(JAMLibKernel.JAMURL_ROOT_WEB+"moyocore.dll", JAMLibKernel.JAMURL_ROOT_LOCAL+"moyocore.dll");
    	}
		
		try {
			// The library path is set before the Outlook object is created; the errors caught
			// below only show a dialog and leave the stored Outlook null, so the next construction
			// tries again.
			if(JAMLibKernel.JAMGetOutLook() == null){
				Outlook.setLibraryPath(JAMLibKernel.JAMURL_ROOT_LOCAL+"moyocore.dll"); //Setting OutLook Library.
				JAMLibKernel.JAMSetOutLook(new Outlook()); //Integrando OutLook with our system
			}
		} catch (ComponentObjectModelException ex) {
			JAMUtil.showDialog("COM Error Ocurrido : " + ex.getMessage());
			ex.printStackTrace();
		} catch (LibraryNotFoundException ex) {
			JAMUtil.showDialog("No se ha encontrado la libreria DLL de OutLook. " + ex.getMessage());
		}
	}
	
	public void startup(){
		
	}
	
	public void startup(int argIdReport){
		
	}

	public void startup(int argIdReport, String[] argMails){
		
	}
	
}
