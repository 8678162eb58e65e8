/*
 * Tabbed pane that passes its placement and layout arguments straight to JTabbedPane, then gives
 * itself an initial 300 by 200 size.
 */
package mx.com.dorlavio.jamcomponents.jamtabpanel;

import javax.swing.JTabbedPane;

public class JAMTab extends JTabbedPane
{
	private static final long serialVersionUID = 1L;

	public JAMTab()
	{
		super();
		initialize();
	}
	public JAMTab(int argTabPlacement)
	{
		super(argTabPlacement);
		initialize();
	}
	public JAMTab(int argTabPlacement,int argTabLayoutPolicy)
	{
		super(argTabPlacement,argTabLayoutPolicy);
		initialize();
	}
	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		this.setSize(300, 200);
	}
}
