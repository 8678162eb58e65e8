/*
 * Swing panel that shows the current HH:MM:SS with digit images, plus a logo for local or UTC
 * time, in a normal or a large image set. The constructor builds the labels, and a right-click
 * popup switches between local and UTC. A one-second Swing Timer then calls actionPerformed. Each
 * tick rereads the system clock, converts the hour and minute to UTC when that item is selected,
 * and swaps the digit icons. It then sends a SecondsPressedEvent carrying the shown time and date
 * to every registered listener. The hour, minute and day fields and the shared Calendar cal are
 * rewritten by the tick, the popup handlers and the getters, so getTime and getDate reflect
 * whatever cal holds at that moment.
 */
package mx.com.dorlavio.jamcomponents;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import mx.com.dorlavio.jamcomponents.events.SecondsPressedEvent;
import mx.com.dorlavio.jamcomponents.events.SecondsPressedListener;

public class JAMReloj extends JPanel implements ActionListener
{
    public static final int TYPE_DIGITAL_TEXTO = 0;
    public static final int TYPE_DIGITAL_GRAFICO = 1;
    public static final int TYPE_ANALOGO = 2;

	/**
	 * Listener list guarded by this object's lock; notifySecondsEvents iterates over a copy of it.
	 */
	private Vector listeners = new Vector();
	
	private static final String PATH_IMAGES = "/mx/com/dorlavio/jamcomponents/jamimages/";
	
	private SimpleDateFormat sdfFecha= new SimpleDateFormat("EEEE, dd MMMM yyyy");

    private Timer timer;
    private Thread runner;
	private JLabel[] lblNumero;
    private JLabel[] lblSeparador;
    private JLabel lblLogoHora;
    private JPopupMenu popup;
    private JRadioButtonMenuItem rbLocal, rbUTC;
    private ButtonGroup grpRBHORAS;

    //       Las Imagenes del reloj normal.
     private ImageIcon separador = new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/separador.gif"));

	private ImageIcon imgLogo_UTC = new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/logo_hora_utc.gif"));
    private ImageIcon imgLogo_HoraLocal =  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/logo_hora_local.gif"));

    /**
     * Indexed by digit value, so setHora, setMinuto and setSegundo index it with the tens and
     * units of the value; any value outside 0 to 99 would go out of range.
     */
    private ImageIcon[] imgNumeros = {new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/0.gif")),
									  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/1.gif")),
									  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/2.gif")),
									  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/3.gif")),
									  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/4.gif")),
									  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/5.gif")),
									  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/6.gif")),
									  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/7.gif")),
									  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/8.gif")),
									  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/9.gif"))};
    private ImageIcon separadorc = new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/separadorc.gif"));
 	private ImageIcon imgLogo_UTCC = new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/logo_hora_utcc.gif"));
    private ImageIcon imgLogo_HoraLocalc =  new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/logo_hora_localc.gif"));
    //              Las nuevas imagenes , para el nuevo reloj "C" grandote.
    private ImageIcon [] imgNumerosc = {new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/0c.gif")),
                                        new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/1c.gif")),
                                        new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/2c.gif")),
                                        new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/3c.gif")),
                                        new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/4c.gif")),
                                        new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/5c.gif")),
                                        new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/6c.gif")),
                                        new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/7c.gif")),
                                        new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/8c.gif")),
                                        new ImageIcon(getClass().getResource(PATH_IMAGES + "reloj/9c.gif"))};

     //    Variables sobre la Hora
     private int iHoraLocal, iMinutoLocal, iSegundoLocal, iDia, iMes, iAnno;
     // Days from the system date to the date set through setDate.
     private int iDiasFecha = 0;
     private boolean booUTC = false;
     private java.util.Calendar cal;
     private TimeZone tz;
     
     /**
      * A value of 1 selects the large "c" image set for digits, separators and logos; any other
      * value selects the normal set.
      */
     private int nSize = 0;

    /********************************************************/
    public JAMReloj(int intTipoReloj, int intSize) {
		nSize = intSize;
        initialize(intTipoReloj);
    }
    /********************************************************/
    private void initialize(int intTipoReloj) {

      	setOpaque(true);
        // Only TYPE_DIGITAL_GRAFICO and unknown types build the display and start the timer;
        // TYPE_DIGITAL_TEXTO and TYPE_ANALOGO leave the panel empty and never tick.
        switch (intTipoReloj) {
            case TYPE_DIGITAL_TEXTO:
                break;
            case TYPE_DIGITAL_GRAFICO:

                JAMRelojDigitalGrafico(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                                  Calendar.getInstance().get(Calendar.MINUTE),
                                  Calendar.getInstance().get(Calendar.SECOND),booUTC);
                break;
            case TYPE_ANALOGO:
				break;                
            default:
                JAMRelojDigitalGrafico(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                                  Calendar.getInstance().get(Calendar.MINUTE),
                                  Calendar.getInstance().get(Calendar.SECOND),booUTC);
                break;               
        }
     }
    /********************************************************/
    private void JAMRelojDigitalGrafico(int iHoraLocal, int iMinutoLocal, int iSegundoLocal, boolean booUTC){
        // The parameters shadow the fields, so "this." is what stores them.
        this.iHoraLocal = iHoraLocal;
        this.iMinutoLocal = iMinutoLocal;
        this.iSegundoLocal = iSegundoLocal;
        this.booUTC = booUTC;
        cal = Calendar.getInstance();
        tz = cal.getTimeZone();
        iAnno = cal.get(Calendar.YEAR);
        iMes = cal.get(Calendar.MONTH);
        // Calendar months start at 0, so the increment makes iMes 1 to 12.
        iMes ++;
        iDia = cal.get(Calendar.DATE);
        lblLogoHora = new JLabel();
        if (booUTC){
			if (nSize == 1) {        
				lblLogoHora.setIcon(imgLogo_UTCC);
			} 
			else {
				lblLogoHora.setIcon(imgLogo_UTC);
			}
        }
        else{
			if (nSize == 1) {        
				lblLogoHora.setIcon(imgLogo_HoraLocalc);
			} else {        
				lblLogoHora.setIcon(imgLogo_HoraLocal);
			}
        }

        this.setLayout(new FlowLayout(FlowLayout.RIGHT));
        lblNumero = new JLabel[6];
        lblSeparador = new JLabel[2];
        for (int i=0; i < lblNumero.length;i++){
            lblNumero[i] = new JLabel();
        }
		if (nSize == 1) {        
			lblSeparador[0] = new JLabel(separadorc);
			lblSeparador[1] = new JLabel(separadorc);
		} else {        
			lblSeparador[0] = new JLabel(separador);
			lblSeparador[1] = new JLabel(separador);
		}

        // An hour above 23 is shown as 0 and counts as the next day.
        if (this.iHoraLocal>23){
           setHora(0);
           iDia++;
        }
        else
           setHora(this.iHoraLocal);
        setMinuto(this.iMinutoLocal);
        setSegundo(this.iSegundoLocal);

        // Must come after the digit labels and the logo label exist: the radio item is selected
        // inside it, and that selection runs a listener that sets their icons.
        CrearMenuPopup();

        // Right-click release anywhere on the panel opens the local/UTC menu at the pointer.
        this.addMouseListener(new MouseAdapter(){
                public void mouseReleased(MouseEvent e) {
                    if (SwingUtilities.isRightMouseButton(e))
                        popup.show(e.getComponent(),e.getX(),e.getY());
                    }
                }
            );

        // The order of adding sets the display order: hour pair, separator, minute pair,
        // separator, second pair, then the logo, all flush right.
        this.add(lblNumero[0]);this.add(lblNumero[1]);
        this.add(lblSeparador[0]);
        this.add(lblNumero[2]);this.add(lblNumero[3]);
        this.add(lblSeparador[1]);
        this.add(lblNumero[4]);this.add(lblNumero[5]);
        this.add(lblLogoHora);

        // Swing Timer firing every 1000 ms on the event dispatch thread, with this panel's
        // actionPerformed as the handler.
        timer = new Timer(1000,this);
        timer.start();
    }
    /********************************************************/
    private void CrearMenuPopup(){
        popup = new JPopupMenu("Cambiar Vista Hora");

        rbLocal = new JRadioButtonMenuItem("HORA LOCAL");
        // The handler does not check the event's state change, so it runs on deselection as well
        // as selection, including when the UTC item takes over in the group.
        rbLocal.addItemListener(
            new ItemListener(){
               public void itemStateChanged(ItemEvent e) {
               	   cal = Calendar.getInstance();
				   iHoraLocal = cal.get(Calendar.HOUR_OF_DAY);
				   iMinutoLocal = cal.get(Calendar.MINUTE);
				   iDia = cal.get(Calendar.DATE);
                   if (nSize == 1) {        
					    lblLogoHora.setIcon(imgLogo_HoraLocalc);                   
                   } else {        
                   		lblLogoHora.setIcon(imgLogo_HoraLocal);
                   }
                  	setHora(iHoraLocal);
               }
            }
            );

        rbUTC = new JRadioButtonMenuItem("HORA UTC");
        rbUTC.addItemListener(
            new ItemListener(){
               public void itemStateChanged(ItemEvent e){
				   cal = Calendar.getInstance();
                   AsignarNuevaHoraUTC();
                   if (nSize == 1) {        
					    lblLogoHora.setIcon(imgLogo_UTCC);   
                   } else {        
                   		lblLogoHora.setIcon(imgLogo_UTC);
                   }
  				   // Counts a day rollover when the local hour plus the offset's size passes 23,
  				   // for example 20h with offset -6 gives 26.
  				   if (cal.get(Calendar.HOUR_OF_DAY) + Math.abs(getDiffHorasGMT()) > 23)
				   	  iDia++;
                   setHora(iHoraLocal);
               }
            }
            );

        // Selecting here, after the listeners are attached, runs the matching listener once during
        // construction.
        if (booUTC)
            rbUTC.setSelected(true);
        else
            rbLocal.setSelected(true);

        grpRBHORAS = new ButtonGroup();
        grpRBHORAS.add(rbLocal);
        grpRBHORAS.add(rbUTC);

        popup.add(rbLocal);
        popup.add(rbUTC);
    }
	/********************************************************/
	public void setDate(Date argDate) {
		// Date's year counts from 1900 and its month from 0, matching Calendar's month numbering.
		cal.set(Calendar.YEAR,argDate.getYear() + 1900);
		cal.set(Calendar.MONTH,argDate.getMonth());
		cal.set(Calendar.DATE,argDate.getDate());
		// LocalDate months start at 1, hence the +1. A date one day after today gives 1, which
		// getDate later adds to the current date.
		iDiasFecha = (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(argDate.getYear() + 1900, argDate.getMonth() + 1, argDate.getDate()));
		
	} 
	/********************************************************/
	public Time getTime() {
		
		// Seconds and date come from whatever cal holds now; hour and minute are the displayed
		// ones, which may be UTC.
		cal.set(Calendar.HOUR_OF_DAY,iHoraLocal);
		cal.set(Calendar.MINUTE,iMinutoLocal);
		
		return (new Time(cal.getTime().getTime()));
		
	} 
	/********************************************************/
	public Date getDate() {

		// Builds a fresh calendar each time, moved to the date set by setDate.
		cal = Calendar.getInstance();		
		cal.add(Calendar.DATE, iDiasFecha);
		cal.set(Calendar.HOUR_OF_DAY,iHoraLocal);
		cal.set(Calendar.MINUTE,iMinutoLocal);
		
		return (cal.getTime());
		
	} 
	/********************************************************/
	private void AsignarNuevaHoraUTC(){

         // Converts the displayed hour by subtracting the offset: offset -6 at 18h gives 24, which
         // wraps to 0. The minutes of a half-hour offset move the minute, carrying into the hour.
         int iDiffHorasGMT = getDiffHorasGMT();
         iMinutoLocal -= (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 60000 - iDiffHorasGMT * 60;
         if (iMinutoLocal < 0){
            iMinutoLocal += 60;
            iHoraLocal--;
         }
         if (iMinutoLocal > 59){
            iMinutoLocal -= 60;
            iHoraLocal++;
         }

         // Both branches subtract the offset. With a +5:30 zone, 10:15 local becomes minute 45 and
         // hour 9 after the minute step, then hour 4, so 04:45.
         if (iDiffHorasGMT < 0)
			iHoraLocal += Math.abs(iDiffHorasGMT);
         else
            iHoraLocal -= iDiffHorasGMT;

         if (iHoraLocal > 23)
            iHoraLocal -= 24;
         if (iHoraLocal < 0)
            iHoraLocal += 24;
    }

    /********************************************************/
    public int getDiffHorasGMT(){
		
		 // ZONE_OFFSET is in milliseconds; dividing by 3,600,000 gives whole hours, so half-hour
		 // zones truncate (e.g. +5:30 becomes 5) and AsignarNuevaHoraUTC moves the minutes.
		 int GMTmm = cal.get(Calendar.ZONE_OFFSET);
         // Milliseconds to whole hours, so -21,600,000 gives -6.
         int iHora = (GMTmm/1000)/3600;
         // During daylight time the DST saving is added to the offset.
         if (tz.inDaylightTime(cal.getTime())){
            // A 1-hour saving turns offset -6 into -5 while daylight time is in effect for cal's
            // moment.
            iHora = iHora + (tz.getDSTSavings()/1000)/3600;
         }
         return iHora;
    }
    /********************************************************/
    public  void setHora(int iHora){

        // Splits into tens and units, so 7 shows the images for 0 and 7.
        int iDecena=  iHora / 10;
        int iUnidad = iHora % 10;
		if (nSize == 1) {        
			lblNumero[0].setIcon(imgNumerosc[iDecena]);
			lblNumero[1].setIcon(imgNumerosc[iUnidad]);
		} else {
			lblNumero[0].setIcon(imgNumeros[iDecena]);
			lblNumero[1].setIcon(imgNumeros[iUnidad]);
		}
        
    }
    /********************************************************/
    public  void setMinuto(int iMinuto){

        int iDecena=  iMinuto / 10;
        int iUnidad = iMinuto % 10;
		if (nSize == 1) {        
			lblNumero[2].setIcon(imgNumerosc[iDecena]);
			lblNumero[3].setIcon(imgNumerosc[iUnidad]);
		} else {
			lblNumero[2].setIcon(imgNumeros[iDecena]);
			lblNumero[3].setIcon(imgNumeros[iUnidad]);
		}
        
     }
    /********************************************************/
    public  void setSegundo(int iSegundo){

        int iDecena=  iSegundo / 10;
        int iUnidad = iSegundo % 10;
		if (nSize == 1) {        
			lblNumero[4].setIcon(imgNumerosc[iDecena]);
			lblNumero[5].setIcon(imgNumerosc[iUnidad]);
		} else {
			lblNumero[4].setIcon(imgNumeros[iDecena]);
			lblNumero[5].setIcon(imgNumeros[iUnidad]);
		}
        
    }

    /********************************************************/
    public void actionPerformed(ActionEvent e) {

        repaint();

        // Hours, minutes and seconds come from the system clock on each tick, the hour in UTC
        // when that view is chosen, so a tick that skips second 0 leaves no minute behind.
        cal = Calendar.getInstance();
        iHoraLocal = cal.get(Calendar.HOUR_OF_DAY);
        iMinutoLocal = cal.get(Calendar.MINUTE);
        if (rbUTC.isSelected())
             AsignarNuevaHoraUTC();
        setHora(iHoraLocal);
        setMinuto(iMinutoLocal);
        setSegundo(cal.get(Calendar.SECOND));
        repaint();
		// Arguments are evaluated left to right, so getTime reads this tick's cal before getDate
		// replaces it with a new instance.
		notifySecondsEvents(getTime(),getDate());
    }
	/********************************************************/	
	protected void notifySecondsEvents(Time argTime,Date argDate) {
		
		// One event object is reused for every listener, with its time and date set again before
		// each call.
		SecondsPressedEvent e = new SecondsPressedEvent(this);

		Vector l;
		// Copying under the same lock as add and remove lets a listener register or unregister
		// during dispatch without changing this loop's list.
		synchronized (this) { l = (Vector)listeners.clone(); }
	   	for (int i = 0; i < l.size(); i++) {
			e.setDate(argDate);
			e.setTime(argTime);
	        ((SecondsPressedListener)l.elementAt(i)).Seconds(e);
      	}
		
	}
	/********************************************************/	
	public synchronized void addSecondsListener(SecondsPressedListener mcl) {
		// Synchronized on this, the lock notifySecondsEvents takes while copying the list.
		listeners.addElement(mcl);
	}
	/********************************************************/
	public synchronized void removeSecondsListener(SecondsPressedListener mcl) {
		listeners.removeElement(mcl);
	}
	/********************************************************/
	public static void main(String[] args) 
 	{
 		JFrame jf = new JFrame("Reloj Digital");
 		jf.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Closing the window ends the whole process with System.exit(0).
		jf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
        // Starts the graphic clock in the large image set (size 1).
        jf.setContentPane(new JAMReloj(JAMReloj.TYPE_DIGITAL_GRAFICO, 1));
        jf.setSize(280,100);
        jf.setVisible(true); 
	}
}
