/*
 * Builds a print button with a default printer image, centered content with text right of the icon
 * and a bold 12-point Dialog font, then sets a fixed label and tooltip. Every constructor ends in
 * init, and a non-null icon passed to a constructor that takes one suppresses the default image
 * and styling.
 */
package mx.com.dorlavio.jamcomponents.jambuttons;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMButtonPrinter extends JButton {

	/**
	 * Set only by the constructors given an icon; when non-null, init keeps that icon and skips
	 * the default icon, alignment and font.
	 */
	private Icon objIcon            = null;
	
	public JAMButtonPrinter() {
		super(null, null);
	    this.init();
	}

	public JAMButtonPrinter(Icon icon) {
		super(null, icon);
		objIcon = icon;
	    this.init();
	}

	public JAMButtonPrinter(String text) {
		super(text, null);
	    this.init();
	}

	public JAMButtonPrinter(Action a) {
	    super.setAction(a);
	    this.init();
	}

	public JAMButtonPrinter(String text, Icon icon) {
	    this.setModel(new DefaultButtonModel());
	    this.init(text, icon);
	    // Set before init so init sees the caller's icon; the text passed in is still replaced by
	    // the fixed label.
	    objIcon = icon;
	    this.init();
	}

	private void init() {
		
		if (objIcon == null) {
			try {
				// If the image can't be loaded the exception is caught and a dialog names the
				// path; the styling below still applies.
				this.setIcon(new ImageIcon(getClass().getResource(
					"/mx/com/dorlavio/jamcomponents/jamimages/printer.png")));
			} catch (Exception e) {
				JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/printer.png");
			}
			
		    this.setHorizontalAlignment(SwingConstants.CENTER);
		    this.setHorizontalTextPosition(SwingConstants.RIGHT);
		    this.setFont(new Font("Dialog", Font.BOLD, 12));
		}
		
		this.setText("Imprime");
	    this.setToolTipText("Imprime datos y/o procesos activos");
	}

}
