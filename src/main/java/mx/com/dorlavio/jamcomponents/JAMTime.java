/*
 * Shows a time of day as an hour field, a colon label and a minutes field in a BorderLayout panel,
 * filled with the current hour and minute when built. The setters write hours and minutes straight
 * into the two number fields. getTime copies the field values back into the one Date held since
 * construction and returns it as a java.sql.Time, so the date, seconds and milliseconds of
 * construction stay in every result.
 */
package mx.com.dorlavio.jamcomponents;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.sql.Time;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamcomponents.visual.JAMInputNumber;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMTime extends JPanel  {
	private javax.swing.JLabel lblPuntos = null;
	private JAMInputNumber txtHora = null;
	private JAMInputNumber txtMinutos = null;
	/**
	 * Created once; setTime and setTimeActual never touch it, and only getTime changes its hours
	 * and minutes.
	 */
	private java.util.Date fechahoy = new java.util.Date(new java.util.Date().getTime());
	
	public JAMTime(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout,isDoubleBuffered);
		initialize();
	}
	
	public JAMTime(LayoutManager layout) {
		super(layout);
		initialize();
	}
	
	public JAMTime(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}
	
	public JAMTime() {
		initialize();
	}
	
	/**
	 * The lazy getters must run before the two setNumber calls, which read txtHora and txtMinutos
	 * directly.
	 */
	private void initialize(){
		this.setLayout(new BorderLayout());
		this.setSize(new java.awt.Dimension(45,21));
		this.add(getTxtMinutos(),BorderLayout.EAST);
		this.add(getTxtHora(),BorderLayout.WEST);
		this.add(getLblPuntos(),BorderLayout.CENTER);
		txtHora.setNumber(fechahoy.getHours());
		txtMinutos.setNumber(fechahoy.getMinutes());
	}
	
	private JAMInputNumber getTxtHora() {
		if (txtHora == null) {
			txtHora = new JAMInputNumber(2,JAMInputNumber.JAMINT,24);
			txtHora.setName("txtHora");
		}
		return txtHora;
	}
	
	private JAMInputNumber getTxtMinutos() {
		if(txtMinutos == null){
			txtMinutos = new JAMInputNumber(2,JAMInputNumber.JAMINT,59);
			txtMinutos.setName("txtMinutos");
		}
		return txtMinutos;
	}
	
	private JLabel getLblPuntos() {
		if (lblPuntos == null) {
			lblPuntos = new JLabel();
			lblPuntos.setHorizontalAlignment(SwingConstants.CENTER);
			lblPuntos.setText(":");
		}
		return lblPuntos;
	}
	
	/**
	 * If reading either field throws, the failure is swallowed and the previous hours and minutes
	 * stay; for example, built at 10:15:42 with fields 8 and 30, the result is 08:30:42 on the
	 * construction day.
	 */
	public java.sql.Time getTime(){
		try {
			fechahoy.setHours(txtHora.getNumber().intValue());
			fechahoy.setMinutes(txtMinutos.getNumber().intValue());
		} catch (Exception e) {
			
		}
		return new java.sql.Time(fechahoy.getTime());
	}
	
	public void setTimeActual(){
		java.util.Date fechahoyActual = new java.util.Date(new java.util.Date().getTime());
		txtHora.setNumber(fechahoyActual.getHours());
		txtMinutos.setNumber(fechahoyActual.getMinutes());
	}
	
	public void setTime(java.sql.Time argTime){
		txtHora.setNumber(argTime.getHours());
		txtMinutos.setNumber(argTime.getMinutes());
	}
	
	public void setTime(int argHoras, int argMinutos){
		txtHora.setNumber(argHoras);
		txtMinutos.setNumber(argMinutos);
	}
	
	public void setTime(java.util.Date argTime){
		txtHora.setNumber(argTime.getHours());
		txtMinutos.setNumber(argTime.getMinutes());
	}

	/**
	 * Hands the enable state to JAMUtil.JAMEnabledComponents for this panel instead of calling
	 * super.setEnabled.
	 */
	@Override
	public void setEnabled(boolean arg) {
		JAMUtil.JAMEnabledComponents(this, arg);
	}
	
}
