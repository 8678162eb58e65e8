/*
 * Shows an AWT-loaded image inside a Swing panel, either stretched to the panel or at its natural
 * size. The constructors store the path to show and an optional pathRun, and install a
 * double-click listener. startView turns path into imagen through SetupPathImage and waits on a
 * MediaTracker. If that fails, it points path at a fallback picture and calls itself again. paint
 * draws imagen, so startView must run before paint or getWidthReal, because imagen starts null.
 */
package mx.com.dorlavio.jamcomponents.image;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JPanel;

import mx.com.dorlavio.jamcomponents.JAMBrowser;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.files.JAMDownloadFile;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Panel that shows an image from a URL, a file path or a classpath resource. When pathRun
 * is set, the image acts as an icon and a double-click opens pathRun instead. The no-argument
 * constructor leaves the observer null.
 */
public class JAMImage extends JPanel { public static final String IMAGENES_PYMES = "/mx/com/dorlavio/jamcomponents/jamimages/pymes/"; private ImageObserver ImgObs = null; private Image imagen = null; private String path = null; private String pathRun = null; private String cJAMPathWord = null; private String cJAMPathExcel = null; private String cJAMPathPdf = null; private String cError = null; private String cPictureDefault = null; private boolean logModalidad = true; private boolean logDownloadPicture = true; private boolean logAutoContainer = false; private boolean logErrorActive = true; private boolean logOriginal = false; public JAMImage() { initialize(); setMaximumSize(new Dimension(12 , 12)); } public JAMImage(String argPath) { ImgObs = new MyObserver(); path = argPath; initialize(); }
	/**
	 * path is only the picture that is shown; a non-null pathRun becomes the double-click target
	 * instead, and its extension picks the helper program.
	 */
	public JAMImage(String argPath,String argPathRun) { ImgObs = new MyObserver(); path = argPath; pathRun = argPathRun; initialize(); }
	/**
	 * The extension tests in mouseClicked are case-insensitive substring matches, so "nota.docx"
	 * counts as .DOC. DOC, RTF and TXT go to the Word path, XLS and CSV to the Excel path, and a
	 * local PDF to the PDF path; anything else goes to the browser. An http Word or Excel source
	 * is first downloaded to the fixed name a.doc or b.xls, so each download overwrites the last.
	 * Without pathRun, logOriginal turns "fotoW.jpg" into "foto.JPG", and that change stays in
	 * path.
	 */
	private void initialize() { this.setSize(new Dimension(343,311)); this.addMouseListener(new MouseAdapter() { @Override
		
		public void mouseClicked(MouseEvent e) { if(e.getClickCount() == 2 && logDownloadPicture == true) { try{ if(pathRun != null) { String[] strExec = new String[2]; if(pathRun.toUpperCase().indexOf(".DOC") == -1 && pathRun.toUpperCase().indexOf(".RTF") == -1 && pathRun.toUpperCase().indexOf(".TXT") == -1) { if(pathRun.toUpperCase().indexOf(".XLS") == -1 && pathRun.toUpperCase().indexOf(".CSV") == -1) { if(pathRun.toUpperCase().indexOf(".PDF") != -1) { if(pathRun.toLowerCase().startsWith("http")) { JAMBrowser.displayURL(pathRun); } else { strExec[0] = cJAMPathPdf.trim(); strExec[1] = pathRun; JAMUtil.JAMRuntime(strExec); } } else if(pathRun.toUpperCase().indexOf(".XML") != -1) { JAMBrowser.displayURL(pathRun); } else { JAMBrowser.displayURL(pathRun); } } else { if(pathRun.toLowerCase().startsWith("http")) { JAMDownloadFile objDownLoadFile = new JAMDownloadFile(); objDownLoadFile.download(pathRun , JAMLibKernel.JAMURL_ROOT_LOCAL_IMG + "b.xls"); strExec[0] = cJAMPathExcel.trim(); strExec[1] = JAMLibKernel.JAMURL_ROOT_LOCAL_IMG + "b.xls"; } else { strExec[0] = cJAMPathExcel.trim(); strExec[1] = pathRun; } JAMUtil.JAMRuntime(strExec); } } else { if(pathRun.toLowerCase().startsWith("http")) { JAMDownloadFile objDownLoadFile = new JAMDownloadFile(); objDownLoadFile.download(pathRun , JAMLibKernel.JAMURL_ROOT_LOCAL_IMG + "a.doc"); strExec[0] = cJAMPathWord.trim(); strExec[1] = JAMLibKernel.JAMURL_ROOT_LOCAL_IMG + "a.doc"; } else { strExec[0] = cJAMPathWord.trim(); strExec[1] = pathRun; } JAMUtil.JAMRuntime(strExec); } } else { if(logOriginal == true && path.toUpperCase().indexOf("W.JPG") != -1) { path = path.substring(0 , path.toUpperCase().indexOf("W.JPG")) + ".JPG"; } JAMBrowser.displayURL(path); } } catch(IOException ex) { cError = ex.getMessage(); } catch(Exception ex) { ex.printStackTrace(); } } } }); }
	/**
	 * Only read on a double-click without pathRun, where it strips the W.JPG suffix before opening
	 * path.
	 */
	public void setOriginal(boolean arglogOriginal) { logOriginal = arglogOriginal; }
	/**
	 * Flushing after the load drops the cached pixels, so the next paint rebuilds them from the
	 * source.
	 */
	public void startView(String argImage) {  setPathImage(argImage); startView(); imagen.flush(); }
	/**
	 * A null imagen raises the internal exception, whose handler retries with the built-in
	 * sin_imagen and with error dialogs off. A false waitForID means the 20000 ms limit ran out,
	 * and cError records it. With errors active, a dialog and a built-in retry happen only when no
	 * default picture is set; otherwise it just returns. With errors inactive, it retries with
	 * cPictureDefault or the built-in picture and turns errors on. That way a failing fallback
	 * ends in the first branch. Each retry disables double-click actions.
	 */
	public void startView() { Runtime.getRuntime().gc(); SetupPathImage(); try{ MediaTracker tracker = new MediaTracker(this); if(imagen == null) { throw new Exception("ssss"); } tracker.addImage(imagen,1); if (tracker.waitForID(1,20000) == false) { cError = "Excedio el Tiempo de Espera para cargar la Imagen."; if(logErrorActive == true) { if(cPictureDefault == null) { JAMUtil.showDialog("Error en la carga de la imagen"); ImgObs = new MyObserver(); path = "/mx/com/dorlavio/jamcomponents/jamimages/sin_imagen.jpg"; setDownloadPicture(false); setErrorActive(false); startView(); } } else { ImgObs = new MyObserver(); if(cPictureDefault == null) { path = "/mx/com/dorlavio/jamcomponents/jamimages/sin_imagen.jpg"; } else { path = cPictureDefault; } setDownloadPicture(false); setErrorActive(true); startView(); } return; } } catch (InterruptedException e) { cError = e.getMessage(); if(logErrorActive == true) { if(cPictureDefault == null) { JAMUtil.showDialog("Error cargar fondo : " + e.getMessage()); ImgObs = new MyObserver(); path = "/mx/com/dorlavio/jamcomponents/jamimages/sin_imagen.jpg"; setDownloadPicture(false); setErrorActive(false); startView(); } } else { ImgObs = new MyObserver(); path = cPictureDefault; setDownloadPicture(false); setErrorActive(true); startView(); } return; } catch(Exception e) { ImgObs = new MyObserver(); path = "/mx/com/dorlavio/jamcomponents/jamimages/sin_imagen.jpg"; setDownloadPicture(false); setErrorActive(false); startView(); } this.setVisible(true); this.repaint(); }
	/**
	 * Overrides paint rather than paintComponent, so only the image is drawn. Passing this as
	 * observer repaints the panel as more pixels arrive.
	 */
	public void paint(Graphics g) { g.translate(getInsets().left, getInsets().top); if (logModalidad) { g.drawImage(imagen, 0, 0, this.getWidth(), this.getHeight(), this); } else { g.drawImage(imagen, 0, 0, this.getWidthReal(), this.getHeightReal(), this); } }
	/**
	 * Only stores the path, and nothing loads until startView. It creates the observer if missing,
	 * so that getWidthReal has one later.
	 */
	public void setPathImage(String argPath) { if(ImgObs == null) { ImgObs = new MyObserver(); } path = argPath; }
	/**
	 * Repaints the current imagen and does not reload path.
	 */
	public void Refresh() { this.repaint(); }
	/**
	 * Returning false on ABORT tells the toolkit to stop sending updates; any other flag returns
	 * true so updates continue. It never repaints, because paint passes the panel itself as
	 * observer.
	 */
	class MyObserver implements ImageObserver { 		

		public boolean imageUpdate(Image image , int flags , int x , int y , int width , int height) { if ((flags & ABORT) != 0) { System.out.println("Image load aborted..."); return false; } return true; } }
	/**
	 * Used by startView as the replacement path when loading fails and error dialogs are off.
	 */
	public void JAMSetPictureDefault(String argPictureDefault) { cPictureDefault = argPictureDefault; }
	/**
	 * Decides whether a failed load in startView shows a dialog or falls back silently to the
	 * default picture.
	 */
	public void setErrorActive(boolean arg) { logErrorActive = arg; }
	/**
	 * Holds the last timeout, interrupt or IOException message; a later successful load does not
	 * clear it.
	 */
	public String getError() { return cError; }
	/**
	 * Returns -1 while the width is still unknown, and throws if called before startView has set
	 * imagen.
	 */
	public int getWidthReal() { return imagen.getWidth(ImgObs); }
	public int getHeightReal() { return imagen.getHeight(ImgObs); }
	/**
	 * True (the default) stretches the image to the panel size; false draws it at getWidthReal by
	 * getHeightReal.
	 */
	public void setModalidad(boolean argLogico) { logModalidad = argLogico; }
	/**
	 * Read by SetupPathImage, which then resizes the panel to the image's own size.
	 */
	public void setAutoContainer(boolean argLogico) { logAutoContainer = argLogico; }
	/**
	 * Gates every double-click action; startView turns it off whenever it falls back.
	 */
	public void setDownloadPicture(boolean argDownload) { logDownloadPicture = argDownload; }
	/**
	 * Read and trimmed only at double-click time; it must be set before a Word-type pathRun is
	 * opened.
	 */
	public void JAMPathWord(String argPathWord) { cJAMPathWord = argPathWord; }
	public void JAMPathExcel(String argPathExcel) { cJAMPathExcel = argPathExcel; }
	public void JAMPathPdf(String argPathPdf) { cJAMPathPdf = argPathPdf; }
	/**
	 * The "http" prefix is checked first because URLs also contain "/". A backslash anywhere, or an
	 * existing file, marks a file path before "/" is tried. A null or blank path keeps the previous image. The
	 * auto-container sizes may still be -1 if loading has not finished.
	 */
	private void SetupPathImage() { if(path == null) { return; } if(path.trim().equalsIgnoreCase("")) { return; } try{ if(path.indexOf("http") ==  0) { imagen = Toolkit.getDefaultToolkit().getImage(new URL(path)); } else if(path.indexOf("\\") != -1 || new File(path).isFile()) { imagen = Toolkit.getDefaultToolkit().getImage(path); } else if(path.indexOf("/") != -1) { imagen = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource(path)); } else { JAMUtil.showDialog("Tipo de Path no reconocido. Es (Http), filedir(\\) o resource(/)"); return; } this.prepareImage(imagen , ImgObs); if(logAutoContainer == true) { this.setMaximumSize(new Dimension(imagen.getWidth(ImgObs) , imagen.getHeight(ImgObs))); this.setSize(imagen.getWidth(ImgObs) , imagen.getHeight(ImgObs)); } } catch(Exception ee) { JAMUtil.showDialog("error al leer el archivo " + ee.getMessage()); } }
}
