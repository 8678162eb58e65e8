/*
 * Lays out a titled input row of a bold label, one input component and an optional button inside a
 * panel. The constructor stores the title, then initialize picks a mode from the component's
 * runtime type and setConfigura places the three parts according to that mode. The label is
 * created by getLblTitulo during that layout step, so the public label accessors expect
 * construction to have finished.
 */
package mx.com.dorlavio.jamcomponents.visual;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import mx.com.dorlavio.jamcomponents.jamcombo.JAMCombo;
import mx.com.dorlavio.jamcomponents.jamcombo.JAMComboTree;

public class JAMComponentsInput extends JPanel {

	public static final int MODO_TEXT = 0 ;
	public static final int MODO_NUMBER = 1 ;
	public static final int MODO_COMBO = 2 ;
    public static final int MODO_TREE = 3 ;
	public static final int MODO_AREA = 4 ;
	public static final int MODO_DATE = 5 ;
	
	private static final long serialVersionUID = 1L;
	private JAMLabel lblTitulo= null;
	/**
	 * Stays at MODO_TEXT when the component matches none of the types checked in initialize, and
	 * objComponente then stays null.
	 */
	private int intModoActivo = MODO_TEXT ;
	private JComponent objComponente = null ;
	private JButton objButton = null ;
	private int intWidth = 170 ;
	private String strTitulo = null ;

	public JAMComponentsInput(Object argComponente, String argTitulo) {
		super();
		this.strTitulo = argTitulo ;
		this.initialize(argComponente,null);
	}

	public JAMComponentsInput(Object argComponente,String argTitulo, JButton argButton ) {
        super();
		this.strTitulo = argTitulo ;
        this.initialize(argComponente,argButton);
    }
	
	private void initialize(Object argComponente, JButton argButton) {
		this.objButton =  argButton ;
		// The instanceof checks run in this order and the first match decides the mode.
		if( argComponente instanceof JAMInputText ){
			this.intModoActivo = MODO_TEXT ; 
			this.objComponente = (JAMInputText) argComponente ;
		} else if ( argComponente instanceof JAMInputNumber ){
			this.intModoActivo = MODO_NUMBER ;
			this.objComponente = (JAMInputNumber) argComponente ;
		} else if ( argComponente instanceof JAMCombo ){
			this.intModoActivo = MODO_COMBO ;
			this.objComponente = (JAMCombo) argComponente ;
		} else if ( argComponente instanceof JAMComboTree ){
			this.intModoActivo = MODO_TREE ;
			this.objComponente = (JAMComboTree) argComponente ;
		} else if ( argComponente instanceof JAMAreaTexto ){
			this.intModoActivo = MODO_AREA ;
			this.objComponente = (JAMAreaTexto) argComponente ;
		} else if ( argComponente instanceof JDateChooser ){
			this.intModoActivo = MODO_DATE ;
			this.objComponente = (JDateChooser) argComponente ;
		}
		this.setSize(300, 200);
		// The layout is set before setConfigura, whose add calls pass BorderLayout position
		// constraints.
		this.setLayout( mx.com.dorlavio.jamsrv.JAMUtil.JAMBorderLayout( 5, 5 ));
		this.setConfigura() ;
	}

	private void setConfigura() {
		// Text, number, combo and tree put the label west and the button east; the area mode
		// stacks the label above and the button below; the date mode keeps the label west but puts
		// the button below.
		switch( this.intModoActivo ){
			case MODO_TEXT:
				this.add(this.getLblTitulo(), BorderLayout.WEST);
				this.add(this.objComponente,BorderLayout.CENTER) ;
				this.setButton(BorderLayout.EAST) ;
				break ;
			case MODO_NUMBER:
				this.add(this.getLblTitulo(), BorderLayout.WEST);
				this.add(this.objComponente,BorderLayout.CENTER) ;
				this.setButton(BorderLayout.EAST) ;
				break ;
			case MODO_COMBO:
				this.add(this.getLblTitulo(), BorderLayout.WEST);
				this.add(this.objComponente,BorderLayout.CENTER) ;
				this.setButton(BorderLayout.EAST) ;
				break ;
            case MODO_TREE:
				this.add(this.getLblTitulo(), BorderLayout.WEST);
				this.add(this.objComponente,BorderLayout.CENTER) ;
				this.setButton(BorderLayout.EAST) ;
				break ;
			case MODO_AREA:
				this.add(this.getLblTitulo(), BorderLayout.NORTH);
				this.add(this.objComponente,BorderLayout.CENTER) ;
				this.setButton(BorderLayout.SOUTH) ;
				break ;
			case MODO_DATE:
				this.add(this.getLblTitulo(), BorderLayout.WEST);
				this.add(this.objComponente,BorderLayout.CENTER) ;
				this.setButton(BorderLayout.SOUTH) ;
				break ;
			default:
				break ;
		}
	}

	/**
	 * A null button adds nothing, so the row then holds only the label and the component.
	 */
	private void setButton(String argPosicion ){
		if( this.objButton != null ){
			this.add(this.objButton,argPosicion) ;
		}
	}
	
	private JAMLabel getLblTitulo() {
		if (lblTitulo == null) {
			this.lblTitulo = new JAMLabel(java.awt.Font.BOLD);
			this.lblTitulo.setText(this.strTitulo);
			this.lblTitulo.setIconInput(1) ;
			// intWidth starts at 170, so by default the label asks for 170 by 21 pixels.
			this.lblTitulo.setPreferredSize(new java.awt.Dimension(this.intWidth,21));
		}
		return this.lblTitulo;
	}

	public JAMLabel getLabel(){
		return this.lblTitulo ;
	}

	/**
	 * Reports the laid-out width, which is 0 until the panel has been laid out, not the preferred
	 * width taken from intWidth.
	 */
	public int getLabelWidth(){
		return this.lblTitulo.getWidth() ;
	}

	/**
	 * The preferred size is set again after the text so the label keeps the intWidth width and a
	 * height of 21.
	 */
	public void setLabelText(String argTitulo){
		this.lblTitulo.setText(argTitulo) ;
		this.lblTitulo.setPreferredSize(new java.awt.Dimension(this.intWidth,21));
	}

	public void setLabelWidth(int argWidth){
		this.intWidth = argWidth ;
		this.lblTitulo.setPreferredSize(new java.awt.Dimension(this.intWidth,21));
	}

	public void setLabelIconInput(int argValor){
		this.lblTitulo.setIconInput(argValor);
	}
}
