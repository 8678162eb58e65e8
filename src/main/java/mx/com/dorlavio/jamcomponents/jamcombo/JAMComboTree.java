/*
 * Shows a hierarchical record set as a drop-down: a read-only text field holds the chosen node's
 * description, and an arrow button opens a popup holding a JAMTree. A JAMHierarchicalView passed
 * to SetModel feeds the tree and names the id, parent and search columns. Clicking a node,
 * pressing Enter in the tree, or calling positionById runs FindArbolRst. That method stores the
 * node id in idTree, shows its description and copies columns of its row into any controls bound
 * through bindControlsText. Typing letters or digits in the tree builds a prefix that jumps to the
 * first row whose search column starts with it.
 */
package mx.com.dorlavio.jamcomponents.jamcombo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * This is the JAMComboTree component.
 *
 *
 */
public class JAMComboTree extends JPanel implements ActionListener ,PropertyChangeListener,ChangeListener{
	
	
	private JTextField txtDescri = null;
	private JButton btoVe = null;
	private JAMTree treeComponente = null;
	private JAMHierarchicalView rstHVTree=null;
	/**
	 * Id of the committed node, or -1 when nothing is chosen; FindArbolRst also stores the root
	 * (id 0) as -1.
	 */
	private int idTree=-1;
	private boolean flagEnabled=true;
	/**
	 * arrTextoCtl and arrComboCtl are matched by index with the column names in arrTextoFiled.
	 */
	private JTextField[] arrTextoCtl=null;
	private JComboBox[] arrComboCtl=null;
	private String[] arrTextoFiled=null;
	protected 						JPopupMenu  popup;
	/**
	 * Prefix typed while the tree has focus; clicks and keys outside the search set clear it.
	 */
	private String cCadenaSearh="";
	/**
	 * Column the prefix search compares against; SetModel resets it to the view's description
	 * column.
	 */
	private String cCampoFind="";
	private Icon ico=null;
	
	/**
	 * This is the default constructor
	 */
	public JAMComboTree() {
		super();
		initialize();
	}

	/**
	 * Creates the component with the given layout and buffering.
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public JAMComboTree(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * Creates the component with the given layout.
	 * @param layout
	 */
	public JAMComboTree(LayoutManager layout) {
		super(layout);
		initialize();
	}

	/**
	 * Creates the component with the given buffering.
	 * @param isDoubleBuffered
	 */
	public JAMComboTree(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}
	
	/**
	 * Must run before positionById, the search or the id getters, which all read rstHVTree, and
	 * before setFieldSpeadSearsh, whose value it would overwrite.
	 */
	public void SetModel(JAMHierarchicalView argHV){
		rstHVTree=argHV;
		this.treeComponente.setHierarchicalView(rstHVTree);
		cCampoFind=rstHVTree.getDescriptionFieldName();
	}
	
	public JAMRowSet getRowSet(){
		return this.treeComponente.getRowset();
	}
	public JAMRowSet getInternalRowSet(){
		return this.treeComponente.getInternalRowSet();
	}
	
	/**
	 * Clears the field when given 0 or less; otherwise the tree selects the node and FindArbolRst
	 * copies it into the field and bound controls.
	 */
	public void positionById(int argId){
		if(idTree==-1 && argId==-1){
			return;
		}
		if(idTree==0){argId=-1;}
		treeComponente.positionAtId(argId);
		if(argId<=0){
			txtDescri.setText("");
			idTree=-1;
			return;
		}
		FindArbolRst();
	}
	
	public String GetDescription(){
		return txtDescri.getText();
	}
	
	/**
	 * Only the flag and the arrow button change; the text field and the panel's own enabled state
	 * stay as they were.
	 */
	public void setEnabled(boolean argValor){
		flagEnabled=argValor;
		this.btoVe.setEnabled(argValor);
	}
	public void setFieldSpeadSearsh(String cArgFinde){
		cCampoFind=cArgFinde;
		
	}
	public String getFieldDescription(){
		return cCampoFind;
	}

	public void actionPerformed(ActionEvent e) {
		eventbotonvepopup();
	}
	public void actionPerformed() {
		eventbotonvepopup();
	}
	
	public void eventbotonvepopup() {
		 // Moves the popup left by the panel width minus the button width, so it lines up with the
		 // panel's left edge: a 339-wide panel with a 20-wide button gives x = -319.
		 int x = (this.getWidth()-btoVe.getWidth()) * -1;
		
		int y = btoVe.getY() + btoVe.getHeight();
  		
  		 // The popup is a square as wide as the panel.
  		 this.popup.setPreferredSize(new Dimension(this.getWidth(),this.getWidth()));
		 this.popup.show(btoVe, x, y);
    	}

	public void stateChanged(ChangeEvent e) {
	}

	public void propertyChange(PropertyChangeEvent evt) {
	}
	public void bindControlsText(JTextField[] argTextCtl,String[] argTextField){
		arrTextoCtl=argTextCtl;
		arrTextoFiled=argTextField;
	}
	/**
	 * Shares arrTextoFiled with the text overload, so binding both kinds of control leaves the
	 * last call's names in use for both.
	 */
	public void bindControlsText(JAMCombo[] argComboCtl,String[] argTextField){
		arrComboCtl=argComboCtl;
		arrTextoFiled=argTextField;
	}

	public JTree RetornaArbol(){
		return this.treeComponente.RetornaArbol();
	}
	public JAMTree RetornaJAMTree(){
		return this.treeComponente;
	}

	public void JAMRefresh(){
		this.treeComponente.refreshData();
	}
	/**
	 * Reads the tree's current selection rather than idTree; arrow keys can move that selection
	 * without running FindArbolRst, so the two can differ. A committed root or no selection gives
	 * -1.
	 */
	public int getId(){
		if(this.RetornaJAMTree().getSelectedNode()==null){
			return -1;
		}
		if(idTree==-1){return -1;}
		if(this.RetornaJAMTree().getSelectedNode().getId()==0){return -1;}
		return this.RetornaJAMTree().getSelectedNode().getId();
	}

	/**
	 * These getters need SetModel to have set rstHVTree first.
	 */
	public String getIdName(){return this.rstHVTree.getIdFieldName();}

	/**
	 * The caption as given to the view, without the angle brackets the view wraps it in, so a view
	 * built again from it shows the same root.
	 */
	public String getRootName(){return this.rstHVTree.getRootTitulo().replaceAll("^<(.*)>$", "$1");}
	
	public String getFieldNamePadre(){return this.rstHVTree.getIdRelationFieldName();}

	public void grabFocus(){treeComponente.grabFocus();}
	
	public void setEditable(boolean argValor){this.txtDescri.setEditable(argValor);}
	
	private void initialize() {
		this.setSize(339, 21);
		this.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 1));
		this.setLayout(new BorderLayout());		
		
		// Loaded before getBtoVe runs, because the button takes its preferred size from this icon.
		ico		= new ImageIcon(this.getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/flechacombotree.jpg"));
		
		// panel flotante de datos  *******************
		getTreeComponente();
		popup = new JPopupMenu(){
			public void setVisible(boolean b) {
		         super.setVisible(b);
		        }
		};
		popup.setLightWeightPopupEnabled(true);
		// The tree exists here because getTreeComponente was called just before.
		popup.add(this.treeComponente);
		// panel flotante de datos  *******************
		this.add(getTxtDescri(), BorderLayout.CENTER);
		this.add(getBtoVe(), BorderLayout.EAST);
		
				// force the popup to be heavyweight through the JDK's internal client property key
				try {
					Field field=null;
					
					// On 1.6.0 the key is a field of PopupFactory, and on later runtimes it is a
					// field of ClientPropertyKey. It is read statically and set on this panel.
					if(System.getProperty("java.version").startsWith("1.6.0")){
						 Class clazz=Class.forName("javax.swing.PopupFactory");
						 field = clazz.getDeclaredField ("forceHeavyWeightPopupKey");
					}
					else{
						 Class clazz=Class.forName("javax.swing.ClientPropertyKey");
						 field = clazz.getDeclaredField ("PopupFactory_FORCE_HEAVYWEIGHT_POPUP");
					}
			       field.setAccessible (true);
			       this.putClientProperty (field.get (null), Boolean.TRUE);
				} catch (Exception e1) {
					// Any reflection failure is printed and ignored, leaving the popup with
					// default behavior.
					e1.printStackTrace();
				}
		start();
	}
	private void start(){

	}
	
	/**
	 * Copies the tree's selected node into the text field and idTree. For a non-root node it moves
	 * the rowset to that id's row and fills arrTextoCtl[i] from the column arrTextoFiled[i], or
	 * positions arrComboCtl[i] on the id that column holds. A failing column blanks only its own
	 * field; any other failure, such as no selected node, clears the selection.
	 */
	private void FindArbolRst(){
		try{
			JAMNode objNodo=this.treeComponente.getSelectedNode();
			JAMRowSet rstArbol=treeComponente.getRowset();
			String strDescri=objNodo.getDescription();
			this.txtDescri.setText(strDescri);
			idTree=objNodo.getId();
			// The root is treated as no selection and blanks the field.
			if(idTree==0){
				idTree=-1;
				this.txtDescri.setText("");
			}else{
				this.txtDescri.setText(strDescri);
				// The rowset cursor is left on the found row, so the getString and getInt calls
				// below read that node's columns.
				rstArbol.beforeFirst();
				rstArbol.find(rstHVTree.getIdFieldName(), objNodo.getId());
				
				if(arrTextoCtl!=null){
					for(int i=0;arrTextoCtl.length>i;i++){
						try{
							arrTextoCtl[i].setText(rstArbol.getString(arrTextoFiled[i]));
						}catch (Exception ee) {
									   // A column that is missing or fails, or a names array
									   // shorter than the controls, blanks only this control.
									   arrTextoCtl[i].setText("");
						}
					}
				}
				if(arrComboCtl!=null){
					for(int i=0;arrComboCtl.length>i;i++){
						try{
							((JAMCombo)arrComboCtl[i]).positionAt(rstArbol.getInt(arrTextoFiled[i]));
						}catch (Exception ee) {
							((JAMCombo)arrComboCtl[i]).positionAt(-1);
						}
					}
				}
			}
		}catch (Exception ex) {
			// Reached when there is no selected node or the rowset or find fails.
			idTree=-1;
			this.txtDescri.setText("");
		}
	}
	
	/**
	 * This method initializes treeComponente
	 *
	 * @return JAMTree
	 */
	private JAMTree getTreeComponente() {
		if (treeComponente == null) {
			treeComponente = new JAMTree();
			JTree zxTree=treeComponente.RetornaArbol();
			zxTree.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
				   // A double-click closes the popup only on a leaf, so double-clicking a branch
				   // keeps the popup open.
				   if(e.getClickCount()==2){
					   if(treeComponente.getSelectedNode().getChildCount()==0){
						   popup.setVisible(false);
					   }
				   }
				   // Every click ends any prefix search and commits the clicked node.
				   cCadenaSearh="";
				   FindArbolRst();
				}
			});
			zxTree.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
 		
					 boolean flagEntrarSearsh=false;
					  // a - z
					 if(e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z ){flagEntrarSearsh=true;}
					 // 0 - 9
					 if(e.getKeyCode()>=KeyEvent.VK_0 && e.getKeyCode()<=KeyEvent.VK_9 ){flagEntrarSearsh=true;}					 					 
					 // Space
					 if(e.getKeyCode()==KeyEvent.VK_SPACE ){flagEntrarSearsh=true;}
					 // guion
					 if(e.getKeyCode()==KeyEvent.VK_MINUS ){flagEntrarSearsh=true;}
					 // coma
					 if(e.getKeyCode()==KeyEvent.VK_COMMA ){flagEntrarSearsh=true;}
					 // backspace
					 if(e.getKeyCode()==KeyEvent.VK_BACK_SPACE ){flagEntrarSearsh=true;}


					 if(flagEntrarSearsh){
						// Backspace drops the last prefix character. Backspace on an empty prefix
						// leaves it empty and returns below without searching.
						if (e.getKeyCode()==KeyEvent.VK_BACK_SPACE && !cCadenaSearh.equalsIgnoreCase("")) {
								cCadenaSearh = cCadenaSearh.substring(0, cCadenaSearh.length() -1 );
						} else {
								if (e.getKeyCode()!=KeyEvent.VK_BACK_SPACE) cCadenaSearh += e.getKeyChar();
								if (cCadenaSearh.length() == 0) {
									return;
								}
						}
						int idBak=-1;
						try{
							JAMRowSet rst=treeComponente.getInternalRowSet();
							// Saved so the earlier choice can be restored when nothing matches or
							// the scan fails.
							idBak=getId();
							String cPaso="";
							int cIdPaso=0;
							boolean logEntro=false;
							rst.beforeFirst();
							while(rst.next()){
								cPaso=rst.getString(cCampoFind);
								cIdPaso=rst.getInt(rstHVTree.getIdFieldName());
								// The match is a case-insensitive prefix test, and the first row
								// in rowset order wins: with prefix "ca", the rows "Animals" then
								// "Cats" land on "Cats". positionById then updates the field and
								// bound controls at once.
								if(cPaso.toUpperCase().startsWith(cCadenaSearh.toUpperCase())){
									positionById(cIdPaso);
									logEntro=true;break;
								}
							}
							if(!logEntro){positionById(idBak);}
						}catch (Exception er) {
							positionById(idBak);
						}
												  
					 }else{
						 // Enter commits the current tree selection and closes the popup; any
						 // other non-search key only resets the prefix.
						 if(e.getKeyCode()==KeyEvent.VK_ENTER ){
							 popup.setVisible(false);
							 FindArbolRst();
						 }
						 cCadenaSearh="";
					 }					 
				}
			});
			
			
			
		}
		return treeComponente;
	}

	/**
	 * This method initializes btoVe
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtoVe() {
		if (btoVe == null) {
			btoVe = new JButton();
			btoVe.setPreferredSize(new Dimension(ico.getIconWidth(),ico.getIconHeight()));
			btoVe.setIcon(new ImageIcon(this.getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/flechacombotree.jpg")));
			btoVe.setMnemonic(KeyEvent.VK_T);
			// The button has two listeners: this class opens the popup, and the one below
			// reselects the committed node in the tree.
			btoVe.addActionListener(this);
			btoVe.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(idTree>0){treeComponente.positionAtId(idTree);}
				}
			});
		}
		return btoVe;
	}

	/**
	 * This method initializes txtDescri
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtDescri() {
		if (txtDescri == null) {
			txtDescri = new JTextField();
			// The text field is read-only by default and shows only the description; setEditable
			// changes that.
			txtDescri.setEditable(false);
			txtDescri.setFont(new Font("Dialog", Font.BOLD, 12));
			txtDescri.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					// F5 in the text field reloads the tree's data.
					if(e.getKeyCode()==KeyEvent.VK_F5){
						treeComponente.refreshData();
					}
				}
			});
		}
		return txtDescri;
	}

}
