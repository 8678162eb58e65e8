/*
 * Builds a button with a search image; init runs last in every constructor and sets the image,
 * centered layout, bold 12-point Dialog font, label and tooltip, overriding any text or icon the
 * constructor received.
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

public class JAMButtonVe extends JButton {

	public JAMButtonVe() {
		super(null, null);
	    this.init();
	}

	public JAMButtonVe(Icon icon) {
		super(null, icon);
	    this.init();
	}

	public JAMButtonVe(String text) {
		super(text, null);
	    this.init();
	}

	public JAMButtonVe(Action a) {
	    super.setAction(a);
	    this.init();
	}

	public JAMButtonVe(String text, Icon icon) {
	    this.setModel(new DefaultButtonModel());
	    // init(text, icon) is JButton's own setup; the text it sets is then overwritten by this
	    // class's init.
	    this.init(text, icon);
	    this.init();
	}

	private void init() {

		try {
			// A load failure only shows a dialog; the layout, font and label are still applied.
			this.setIcon(new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/toolbar/search.png")));
			}
		catch (Exception e) {
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/toolbar/search.gif");
			}
		
	    this.setHorizontalAlignment(SwingConstants.CENTER);
	    this.setHorizontalTextPosition(SwingConstants.RIGHT);
	    this.setFont(new Font("Dialog", Font.BOLD, 12));
		
	    this.setText("Ingresa");
	    this.setToolTipText("Ve Seleccion filtrada");
	}

}
