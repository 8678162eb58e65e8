package mx.com.dorlavio.jamcomponents.events;

import java.util.EventObject;

import mx.com.dorlavio.jamcomponents.jamform.JAMForm;
import mx.com.dorlavio.jamcomponents.jamform.JAMFormConstantes;

/**
 * Carries a grid editing action, one of the EVENT_ constants, plus the cancel flag, the alta flag
 * and the owning form.
 */
public class JAMGridEditablePressedEvent extends EventObject {

  public static final int EVENT_NEW  = 0;
  public static final int EVENT_MODI = 1;
  public static final int EVENT_ACEPTAR = 2;
  public static final int EVENT_CANCELAR = 3;
  public static final int EVENT_DELETE    = 4;
  public static final int EVENT_CANCELAR_DETALLES    = 5;

  /**
   * Starts at 0, so an event whose type is never set reads as EVENT_NEW.
   */
  private int tipoEvent;
  private boolean logCancelaEventoAceptar = false;
  private boolean logAlta = false;
  private String strName = null;
  private JAMForm objThis = null;

  public JAMGridEditablePressedEvent(Object source) {
    super(source);
  }

  public void setTipoEvent(int argTipoEvent){
    tipoEvent = argTipoEvent;
  }

  public int getTipoEvent(){
    return tipoEvent;
  }

  //Para saber si se cancela la acción del botón o no.
  public void setCancela(boolean logCancela) {
    // Buttons are only disabled if setThis was called earlier. Passing false never re-enables
    // them.
    logCancelaEventoAceptar = logCancela;
    //Si se cancela, deshabilitamos los botones 7 y 6 del formulario
    if (logCancela && objThis != null){
    	objThis.setButtonEnabled(JAMFormConstantes.Button_Accept, false);
    	objThis.setButtonEnabled(JAMFormConstantes.Button_Cancel, false);
    }
  }

  public boolean getCancela() {
    return logCancelaEventoAceptar;
  }

  //Nos indica si la actividad fue un alta o no.
  public void setAlta(boolean argAlta) {
    logAlta =  argAlta;
  }

  public boolean getAlta() {
    return logAlta;
  }

  //nombre primario del objeto
  public void setName(String argName) {
    strName =  argName;
  }

  public String getName() {
    return strName;
  }
  //this del objeto que se pide.
  public void setThis(JAMForm	argThis) {
    objThis =  argThis;
  }

  public JAMForm getThis() {
    return objThis;
  }

}
