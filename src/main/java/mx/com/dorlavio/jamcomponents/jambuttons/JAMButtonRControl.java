/*
 * Builds a remote-control button: each constructor ends in init, which loads the remote-control
 * image, centers content with text right of the icon, sets a bold 12-point Dialog font and then
 * the fixed label and tooltip, so any text or icon given to a constructor is replaced.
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

public class JAMButtonRControl extends JButton {

	public JAMButtonRControl() {
		super(null, null);
	    this.init();
	}

	public JAMButtonRControl(Icon icon) {
		super(null, icon);
	    this.init();
	}

	public JAMButtonRControl(String text) {
		super(text, null);
	    this.init();
	}

	public JAMButtonRControl(Action a) {
	    super.setAction(a);
	    this.init();
	}

	public JAMButtonRControl(String text, Icon icon) {
	    this.setModel(new DefaultButtonModel());
	    this.init(text, icon);
	    this.init();
	}

	private void init() {

		try {
			// If the resource can't be loaded, a dialog names the path and the button keeps
			// whatever icon it already had.
			this.setIcon(new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/remotecontrol.png")));
		} catch (Exception e) {
			JAMUtil.showDialog("ERROR : /mx/com/dorlavio/jamcomponents/jamimages/remotecontrol.png");
		}
		
	    this.setHorizontalAlignment(SwingConstants.CENTER);
	    this.setHorizontalTextPosition(SwingConstants.RIGHT);
	    this.setFont(new Font("Dialog", Font.BOLD, 12));
		
		this.setText("Remote Control");
	    this.setToolTipText("Accedo al Control Remoto DeskTop del Usuario");
	}

}
