/*
 * Puts a JAMImage inside a scroll pane, showing a document icon when the path names a document.
 * The path and options are stored first. Then startview, or the two-argument constructor, calls
 * initialize, which discards the old JAMImage and lets getImgPaso build and load a new one.
 * logPrimeraVez stays true until the first build, and JAMreStart swaps in an empty JAMImage.
 */
package mx.com.dorlavio.jamcomponents.image;

import java.awt.Dimension;

import javax.swing.JScrollPane;

/**
 * These settings are copied into JAMImage only when getImgPaso builds a new one, so setters take
 * effect on the next startview.
 */
public class JAMImageVisor extends JScrollPane { private JAMImage imgPaso = null ; private String cpath = null; private String cPathWord = null; private String cPathExcel = null; private String cPathPdf = null; private boolean logModalidad = false; private boolean logPrimeraVez = true; private boolean logErrorActive = true; private boolean logOriginal = false;



	/**
	 * Builds no view; setPath and startview are needed before getError, since imgPaso is still
	 * null.
	 */
	public JAMImageVisor() {

	}

	
	/**
	 * Builds the view at once, so options set afterwards need another startview.
	 */
	public JAMImageVisor(String argPath , boolean argModalidad) { cpath = argPath; logModalidad = argModalidad; initialize(); }
	/**
	 * Only stores the path; nothing is shown until startview.
	 */
	public void setPath(String argPath , boolean argModalidad) { cpath = argPath; logModalidad = argModalidad; }
	public void JAMPathWord(String argPathWord) { cPathWord = argPathWord; }
	public void JAMPathExcel(String argPathExcel) { cPathExcel = argPathExcel; }
	public void JAMPathPdf(String argPathPdf) { cPathPdf = argPathPdf; }
	public void startview() { initialize(); }
	public void setModalidad(boolean argModalidad) { logModalidad = argModalidad; }
	/**
	 * False until the first initialize, true after it, including after JAMreStart.
	 */
	public boolean getActivo() { if(logPrimeraVez) { return false; } return true; }
	public String getError() { return imgPaso.getError(); }
	public void setErrorActive(boolean arg) { logErrorActive = arg; }
	public String getPathAbsolute() { return cpath; }
	public void setOriginal(boolean arglogOriginal) { logOriginal = arglogOriginal; }
	/**
	 * Does nothing before the first build. cpath is cleared and the view becomes a JAMImage with
	 * no path, so nothing is loaded and double-click finds no target.
	 */
	public void JAMreStart() { if(logPrimeraVez == false) { Runtime.getRuntime().gc(); cpath = null; try{ this.remove(imgPaso); } catch(Exception e) { } imgPaso = new JAMImage(); this.setViewportView(imgPaso); this.repaint(); } }
	/**
	 * Nulling imgPaso is what makes getImgPaso build a fresh JAMImage, because it reuses any
	 * existing one.
	 */
	private void initialize() { if(logPrimeraVez == false) { try{ this.remove(imgPaso); imgPaso = null; this.repaint(); } catch(Exception e) { } } logPrimeraVez = false; this.setViewportView(getImgPaso(logModalidad)); this.repaint(); }
	/**
	 * Case-insensitive substring tests pick the icon; for example, "informe.PDF" shows acrobat.png
	 * and keeps cpath as the double-click target. With modalidad false, the preferred size is the
	 * image's own size, so a large picture scrolls; with true, it is the pane size minus 5. A null
	 * cpath throws, the exception is swallowed, and null is returned.
	 */
	private JAMImage getImgPaso(boolean argModalidad) { try{ if(imgPaso == null) { if(cpath.toUpperCase().indexOf(".DOC") != -1 || cpath.toUpperCase().indexOf(".TXT") != -1 || cpath.toUpperCase().indexOf(".RTF") != -1) { imgPaso = new JAMImage("/mx/com/dorlavio/jamcomponents/jamimages/printer/word.png" , cpath); } else if(cpath.toUpperCase().indexOf(".XLS") != -1 || cpath.toUpperCase().indexOf(".CSV") != -1) { imgPaso = new JAMImage("/mx/com/dorlavio/jamcomponents/jamimages/printer/xls.png" , cpath); } else if(cpath.toUpperCase().indexOf(".PDF") != -1) { imgPaso = new JAMImage("/mx/com/dorlavio/jamcomponents/jamimages/printer/acrobat.png" , cpath); } else if(cpath.toUpperCase().indexOf(".XML") != -1) { imgPaso = new JAMImage("/mx/com/dorlavio/jamcomponents/jamimages/printer/html.png" , cpath); } else { imgPaso = new JAMImage(cpath); } imgPaso.setOriginal(logOriginal); imgPaso.JAMPathWord(cPathWord); imgPaso.JAMPathExcel(cPathExcel); imgPaso.JAMPathPdf(cPathPdf); imgPaso.setModalidad(argModalidad); imgPaso.setErrorActive(logErrorActive); imgPaso.startView(); if(argModalidad == false) { imgPaso.setPreferredSize(new Dimension(imgPaso.getWidthReal() , imgPaso.getHeightReal())); } else { imgPaso.setPreferredSize(new Dimension(this.getWidth() - 5 , this.getHeight() - 5)); } } } catch(Exception e) { } return imgPaso; }
}
