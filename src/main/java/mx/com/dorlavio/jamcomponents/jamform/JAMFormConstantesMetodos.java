package mx.com.dorlavio.jamcomponents.jamform;

import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedEvent;

/**
 * Handlers every concrete form implements. JAMForm calls the Evento* methods from button events;
 * an exception thrown from one cancels the event and triggers the matching Error handler.
 */
public interface JAMFormConstantesMetodos {
	// Eventos que requieren para la interfase
	// =======================================
	public void EventoModi( ButtonPressedEvent e) throws Exception;     	         //--- Evento Modificacion ---//
	public void EventoAlta( ButtonPressedEvent e) throws Exception;            //--- Evento Altas ---//
	public void EventoBaja( ButtonPressedEvent e) throws Exception;            //--- Evento Bajas ---//
	public void EventoInforme(ButtonPressedEvent e) throws Exception;       //--- Evento Informes ---//
	public void EventoReporte(ButtonPressedEvent e) throws Exception;     //--- Evento Reportes ---//
	public void EventoConsulta(ButtonPressedEvent e) throws Exception;   //--- Evento CONSULTA, CRI ---//
	/**
	 * Called after EventoAlta/Modi/Baja/Reporte/Consulta/Informe throws.
	 */
	public void EventoErrorAltBajaModi() throws Exception;                //--- Error al procesar Alta, Baja, Modi ---//

	/**
	 * The EventoAcepta* methods run when Accept is pressed, chosen by the last action button
	 * pressed.
	 */
	public void EventoAceptaAlta(ButtonPressedEvent e) throws Exception;        //--- Evento Acepta ALtas ---//
	public void EventoAceptaModi(ButtonPressedEvent e) throws Exception;        //--- Evento Acepta  Modi ---//
	public void EventoAceptaBaja(ButtonPressedEvent e) throws Exception;        //--- Evento Acepta  Bajas ---//
	public void EventoAceptaInforme(ButtonPressedEvent e) throws Exception;  //--- Evento Acepta  Informes ---//
	public void EventoAceptaReporte(ButtonPressedEvent e) throws Exception;//--- Evento Acepta  Reporte ---//
	public void EventoAceptaConsulta(ButtonPressedEvent e) throws Exception;//--- Evento Acepta  CRIs ---//
	public void EventoCancela() throws Exception;//--- Evento Cancela ---//
	/**
	 * Called after an EventoAcepta* method throws.
	 */
	public void EventoErrorCancelaAcepta() throws Exception;//--- Error al procesar Acepta ---//

	// Metodos requeridos con respecto a Rowset, para control del encapsulamiento de datos
	// ===================================================================================
	public boolean rstValidaGets(int argId) throws Exception;      //--- Evento validacion de IdTroncal ---//
	public void rstLimpiaPantalla(int argId) throws Exception;       //--- Evento Limpia PANTALLA dependiendo del IdTroncal ---//
	public void rstRecuperaTroncal(int argId) throws Exception;       //--- Evento rstRecuperaTroncal ROWSET dependiendo del IDTroncal ---//
	public void rstGrabaTroncal(int argId) throws Exception ;       //--- Evento USADO PARA AL "flush()" EL ROWSET ---//
	public void rstMuevePantallaARowset(int argId) throws Exception;       //--- Evento Mueve Captura A ROWSET(RST), Baja, Altas, Modi dependiendo del IDTroncal ---//
	public void rstMueveRowsetAPantalla(int argId) throws Exception;  //--- Evento Mueve ROWSET(RST) A PANTALLA, Modi, CRI, Reportes ---//
	public void start(); 		   //--- Inicia la secuencia del formulario ---//
}
