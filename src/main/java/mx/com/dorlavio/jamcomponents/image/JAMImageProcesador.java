/*
 * Resizes an image file on disk by a percentage and writes it in a chosen format. setFiles and
 * getFiles both go through doConverFile, which reads the source with ImageIO and computes the
 * target size. escalarATamanyo then turns that size into one uniform factor, escalar applies it
 * with an AffineTransformOp built from the rendering hints, and salvarImagen writes the result.
 * doConverFile does this work through a fresh instance, so the hints always come from the
 * constructor.
 */
package mx.com.dorlavio.jamcomponents.image;

import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * AffineTransformOp takes its interpolation from KEY_INTERPOLATION when that hint is present, so
 * nearest neighbour is used despite VALUE_RENDER_QUALITY.
 */
public class JAMImageProcesador { private RenderingHints opciones = new RenderingHints(null); public JAMImageProcesador() { opciones.put(RenderingHints.KEY_ANTIALIASING , RenderingHints.VALUE_ANTIALIAS_ON); opciones.put(RenderingHints.KEY_ALPHA_INTERPOLATION , RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY); opciones.put(RenderingHints.KEY_DITHERING , RenderingHints.VALUE_DITHER_DISABLE); opciones.put(RenderingHints.KEY_FRACTIONALMETRICS , RenderingHints.VALUE_FRACTIONALMETRICS_ON); opciones.put(RenderingHints.KEY_INTERPOLATION , RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR); opciones.put(RenderingHints.KEY_RENDERING , RenderingHints.VALUE_RENDER_QUALITY); opciones.put(RenderingHints.KEY_STROKE_CONTROL , RenderingHints.VALUE_STROKE_NORMALIZE); opciones.put(RenderingHints.KEY_TEXT_ANTIALIASING , RenderingHints.VALUE_TEXT_ANTIALIAS_ON); }
	/**
	 * Same as getFiles but discards the File, so failure is only visible through the printed
	 * messages.
	 */
	public void setFiles(String argSource , String argTarget , int argPorcentaje , String argTipo) { doConverFile(argSource , argTarget , argPorcentaje , argTipo); }
	public File getFiles(String argSource , String argTarget , int argPorcentaje , String argTipo) { return doConverFile(argSource , argTarget , argPorcentaje , argTipo); }

	/**
	 * A zero or negative percentage means 100. Sizes are truncated, e.g. 4000x3000 at 50 gives
	 * 2000x1500, and 3 px at 50 gives 1. An IOException, a source that no reader takes, or a failed
	 * save yields null.
	 */
	public String[] dameFormatosUsables() { return ImageIO.getReaderFormatNames(); } private File doConverFile(String argSource , String argTarget , int argPorcentaje , String argTipo) { if(argPorcentaje <= 0) { argPorcentaje = 100; } try{ BufferedImage imagen = ImageIO.read(new File(argSource)); if(imagen == null) { return null; } JAMImageProcesador pi = new JAMImageProcesador(); int w = ((imagen.getWidth() * argPorcentaje) / 100); int h = ((imagen.getHeight() * argPorcentaje) / 100); BufferedImage imagenEscalada = pi.escalarATamanyo(imagen , w , h); if(!pi.salvarImagen(imagenEscalada , argTarget , argTipo)) { return null; } return new File(argTarget); } catch (IOException e) { e.printStackTrace(); return null; } }
	/**
	 * Taking the smaller of the two ratios keeps the aspect ratio and fits both limits. For
	 * example, 3x3 at 50 gives a 1x1 target and a factor of 1/3. A target dimension of zero, as
	 * with a 1 px side at 50, returns null, which makes salvarImagen fail and doConverFile return
	 * null.
	 */
	private BufferedImage escalarATamanyo(BufferedImage imagen , int maximoAncho , int maximoAlto) { if(imagen == null || maximoAlto == 0 || maximoAncho == 0) { return null; } int anchoImagen = imagen.getWidth(); int altoImagen = imagen.getHeight(); double escalaX = (double) maximoAncho / anchoImagen; double escalaY = (double) maximoAlto / altoImagen; double fEscala = Math.min(escalaX , escalaY); return escalar(fEscala , imagen); }
	/**
	 * A factor of exactly 1 (100 percent) returns the source image itself. Otherwise filter with a
	 * null destination creates a new image sized to the scaled bounds.
	 */
	private BufferedImage escalar(double factorEscala , BufferedImage srcImg) { if(srcImg == null) { return null; } if(factorEscala == 1d) { return srcImg; } AffineTransformOp op = new AffineTransformOp(AffineTransform.getScaleInstance(factorEscala , factorEscala) , opciones); return op.filter(srcImg , null); }
	/**
	 * ImageIO.write returns false when no writer handles the format; exceptions are printed and
	 * also give false.
	 */
	private boolean salvarImagen(BufferedImage imagen , String rutaFichero , String formato) { if(imagen == null || rutaFichero == null || formato == null) { return false; } try{ return ImageIO.write(imagen , formato , new File(rutaFichero)); } catch (Exception e) { System.out.println(e.getMessage()); return false; } }
	/**
	 * Halves one fixed local JPEG into a second file as a manual run.
	 */
	public static void main(String[] args) { JAMImageProcesador obj = new JAMImageProcesador(); obj.setFiles("C:\\TEMP\\IMG_0018.JPG" , "C:\\TEMP\\IMG_0018v.JPG" , 50 , "jpg"); }
}
