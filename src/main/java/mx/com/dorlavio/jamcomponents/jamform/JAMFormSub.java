package mx.com.dorlavio.jamcomponents.jamform;

import java.io.Serializable;

import javax.swing.JPanel;

import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedEvent;
import mx.com.dorlavio.jamcomponents.jamform.events.ButtonPressedListener;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamsrv.JAMUtil;

/**
 * Abstract sub-form panel that routes toolbar button presses to the Evento* hooks of the instance
 * passed to setClass, and locks or unlocks buttons 6 and 7 on the parent form while sub-forms are
 * open.
 */
public abstract class JAMFormSub 
 extends JAMFormPanel
 implements JAMFormConstantes, JAMFormConstantesMetodos,
			Serializable {
	private JAMFormSub objFormEvents = null;			//Objeto usado para lanzar el evento, siempre se elige el subForm
	private JAMForm objFormEventsMain = null;			//Objeto usado para hacer los cambio en el form principal
	private JAMFormSub objFormSubEventsMain = null;		//Objeto usado para hacer los cambio en el form principal
	private boolean logFormSubAnidado = false;
	private int intInSubForm = 0;
	/**
	 * This is the default constructor
	 */
	public JAMFormSub() {
		super();
		initialize();
	}
	//SE USA SI LA CLASE PRINCIPAL ES UN JAMFORM
	public JAMFormSub(JAMForm argJamForm) {
		super();
		// When the kernel is inactive, the constructor returns early, so objFormEventsMain stays
		// null and initialize() is not called.
		if(!JAMLibKernel.getActivo()) return;
		objFormEventsMain = argJamForm;
		initialize();
	}
	//SE USA SI LA CLASE PRINCIPAL ES UN JAMFORMSUB
	public JAMFormSub(JAMFormSub argJamForm) {
		super();
		if(!JAMLibKernel.getActivo()) return;
		// A nested sub-form reports to objFormSubEventsMain; otherwise objFormEventsMain is used,
		// if the sub-form has one. The button handlers dereference objFormSubEventsMain of a
		// nested sub-form, so it must be set before any button is pressed.
		logFormSubAnidado = true;
		objFormSubEventsMain = argJamForm;
		initialize();
	}
	private void initialize() {
		setFuncionActiva(this.getClass().getName());
	}
	/**
	 * setClass must be called before any button is used, because the listener invokes the hooks
	 * through objFormEvents. The listener is attached even when the kernel is inactive, while
	 * panel, mode and button setup are skipped in that case.
	 */
	public synchronized void setClass(JAMFormSub argThis
									, int argTipoVisorPrincipal
									, JPanel argPanelPrincipal) {
		this.objFormEvents = argThis;
		EventosJAMForm();
		if(!JAMLibKernel.getActivo()) return;
		setEditPanel(argPanelPrincipal, this);
		setMode(argTipoVisorPrincipal);
		setButtonSetupDefault();
	}
		
	/**
	 * Returns a label built with the text "X".
	 */
	public JAMLabel JAMLabel(){
		return this.JAMLabel("X");
	}
	
	public void setInSubForm(){
		intInSubForm ++;
	}
	public void setOutSubForm(){
		// The counter never goes below zero, so extra close calls do nothing.
		if(intInSubForm>0)intInSubForm --;
	}
	public int getInOutSubForm(){
		return intInSubForm;
	}
	


	private void EventosJAMForm(){
		objFormEvents.addButtonPressedListener(
			new ButtonPressedListener(){
				public void TransactionButtonPressed(ButtonPressedEvent e){
		            // Button 7 runs the accept hook that matches getLastButtonPressed(); case 6
		            // and any value outside 0..6 run no hook but still release the parent form
		            // below, unless the hook cancelled the event.
		            if(e.getButtonId() == Button_Accept){ //Aceptar
		                try{
		                    switch (getLastButtonPressed()) {
		                        case Button_New:
									objFormEvents.EventoAceptaAlta(e);
		                            break;
		                        case Button_Modification:
		                            objFormEvents.EventoAceptaModi(e);
		                            break;
		                        case Button_Delete:
		                            objFormEvents.EventoAceptaBaja(e);
		                            break;
		                        case Button_Report:
		                            objFormEvents.EventoAceptaReporte(e);
		                            break;
		                        case Button_Consult:
		                            objFormEvents.EventoAceptaConsulta(e);
		                            break;
		                        case Button_Informe:
		                            objFormEvents.EventoAceptaInforme(e);
		                            break;
		                        case Button_Cancel:
		                            break;
		                    }
		                    /*Si se cierra el ultimo form se habilitan los botones*/
		                    // A hook that cancelled the event refused the line: the parent stays locked.
		                    if(!e.getCancel())
		                    if(logFormSubAnidado){
		                    	// The parent count is checked before it is decremented, so a value
		                    	// of 1 means this is the last open sub-form and the parent's
		                    	// buttons can be re-enabled.
		                    	if(objFormSubEventsMain.getInOutSubForm()==1){
		                    		objFormSubEventsMain.setButtonEnabled(Button_Accept, true);
		                    		objFormSubEventsMain.setButtonEnabled(Button_Cancel, true);
		                    	}
			                    objFormSubEventsMain.setOutSubForm();
		                    }
		                    else if(objFormEventsMain != null){
		                    	if(objFormEventsMain.getInOutSubForm()==1){
		                    		objFormEventsMain.setButtonEnabled(Button_Accept, true);
		                    		objFormEventsMain.setButtonEnabled(Button_Cancel, true);
		                    	}
		                    	objFormEventsMain.setOutSubForm();
		                    }

		                }catch (Exception exA) {
		                	// If an accept hook throws, the event is cancelled and the undo hook
		                	// runs; the parent counter is not decremented on this path, so the
		                	// parent's buttons stay disabled.
		                	try{
		                    	e.setCancel(true);
			                	objFormEvents.EventoErrorCancelaAcepta();
			                	showDialog("Error General CANCELAR/ACEPTAR: " + JAMUtil.getCrlf() + exA.getMessage(), this.getClass().getName());
		                	}catch (Exception exB) {
				                showDialog("Error General deshaciendo los cambios: " + JAMUtil.getCrlf() + exB.getMessage());
		                	}
		                }
		            } 
		            else 
		            if (e.getButtonId() == Button_Cancel) { //Cancelar
		                try{
		                	objFormEvents.EventoCancela();
		                    /*Si se cierra el ultimo form se habilitan los botones*/
		                    if(logFormSubAnidado){
		                    	if(objFormSubEventsMain.getInOutSubForm()==1){
		                    		objFormSubEventsMain.setButtonEnabled(Button_Accept, true);
		                    		objFormSubEventsMain.setButtonEnabled(Button_Cancel, true);
		                    	}
			                    objFormSubEventsMain.setOutSubForm();
		                    }
		                    else if(objFormEventsMain != null){
		                    	if(objFormEventsMain.getInOutSubForm()==1){
		                    		objFormEventsMain.setButtonEnabled(Button_Accept, true);
		                    		objFormEventsMain.setButtonEnabled(Button_Cancel, true);
		                    	}
		                    	objFormEventsMain.setOutSubForm();
		                    }
		                }catch (Exception exB) {
		                	showDialog("Error al CANCELAR los cambios: " + JAMUtil.getCrlf() + exB.getMessage());
		                }
		            } 
				}
		        public void ActionButtonPressed(ButtonPressedEvent e) {
		            try{
		            	// doEditPanel runs before the action hook, so the hook sees the edit panel
		            	// that was already prepared.
		            	doEditPanel(getEditPanel());
		                switch (e.getButtonId()) {
		                    case Button_New: //Alta
								objFormEvents.EventoAlta(e);
		                        break;
		                    case Button_Modification: //Modificacion
		                        objFormEvents.EventoModi(e);
		                        break;
		                    case Button_Delete: //Baja
		                        objFormEvents.EventoBaja(e);
		                        break;
		                    case Button_Report: //Reporte
		                        objFormEvents.EventoReporte(e);
		                        break;
		                    case Button_Consult: //Consulta
								objFormEvents.EventoConsulta(e);
		                        break;
		                    case Button_Informe: //Informe
		                        objFormEvents.EventoInforme(e);
		                        break;
		                }
	                    /*Se abre un subform: se deshabilitan los botones del form principal*/
	                    if(logFormSubAnidado){
	                    	objFormSubEventsMain.setInSubForm();
	                    	objFormSubEventsMain.setButtonEnabled(Button_Accept, false);
	                    	objFormSubEventsMain.setButtonEnabled(Button_Cancel, false);
	                    }
	                    else if(objFormEventsMain != null){
	                    	objFormEventsMain.setInSubForm();
	                    	objFormEventsMain.setButtonEnabled(Button_Accept, false);
	                    	objFormEventsMain.setButtonEnabled(Button_Cancel, false);
	                    }
		            }catch (Exception exC) {
		            	// If the action hook or the parent update fails, the event is cancelled
		            	// and the error hook runs; a second failure is reported on its own.
		            	try{
		                	e.setCancel(true);
		                    objFormEvents.EventoErrorAltBajaModi();
		                    showDialog("Error General ABM/CRI: " + JAMUtil.getCrlf() + exC.getMessage(), this.getClass().getName());
		            	}catch (Exception exD) {
		                    showDialog("Error General deshaciendo los cambios: " + JAMUtil.getCrlf() + exD.getMessage());
		            	}
		            }
				}
				public void ButtonPressed(ButtonPressedEvent e) {
				}
			});
	}
}
