package mx.com.dorlavio.jamcomponents.jamcombo;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import mx.com.dorlavio.jamsrv.JAMRowSet;

/**
 * Listener registration and valueForPathChanged do nothing, so a JTree using this model is never
 * notified when bind() rebuilds the nodes.
 */
public class JAMHierarchicalView implements TreeModel
{

	private ArrayList lista = new ArrayList();
	private JAMNode root;
	private String idFieldName;
	private String idRelationFieldName;
	private String descriptionFieldName;
	private String rootcaption="Root";
	private JAMRowSet rowset;

	/**
	 * Creates a new instance of JAMHierarchicalView
	 */
	public JAMHierarchicalView(String prootcaption,String pidFieldName,String pidRelationFieldName,String pdescriptionFieldName,JAMRowSet prowset) {
		doInit(prootcaption, pidFieldName, pidRelationFieldName, pdescriptionFieldName, prowset);
	}

	private void doInit(String prootcaption,String pidFieldName,String pidRelationFieldName,String pdescriptionFieldName,JAMRowSet prowset){
		this.idFieldName=pidFieldName;
		this.idRelationFieldName=pidRelationFieldName;
		this.descriptionFieldName=pdescriptionFieldName;
		// The caption is wrapped in angle brackets, so "Cuentas" becomes "<Cuentas>", and
		// getRootTitulo returns the wrapped form.
		this.rootcaption="<"+prootcaption+">";
		this.rowset=prowset;
		this.bind();
	}
	
	public JAMRowSet getRowset(){
		return this.rowset;
	}
	
    /**
     * Builds a new set of nodes, so JAMNode references taken earlier no longer belong to this
     * tree.
     */
    public void RefreshData(){
    	this.rowset=this.rowset.RefreshData();
    	this.bind();
    }
	
	public String getRootTitulo(){
		return this.rootcaption;
	}
	
	/**
	 * The root has id 0 and parent -1, and rows whose relation value is 0 hang from it. A row is
	 * attached only to nodes already in lista, so parents must come before their children in the
	 * rowset; a row whose parent is not there (filtered out by a search, or a row read alone by its
	 * id) hangs from the root. An exception stops binding but keeps the nodes built so far.
	 */
	private void bind()
	{
			lista = new ArrayList();
			root = new JAMNode(0,-1,this.rootcaption);
			lista.add(root);
			JAMNode nodo = null;
			try
			{
				this.rowset.beforeFirst();
				while(this.rowset.next())
				{
					int padre = this.rowset.getInt(this.idRelationFieldName);
					nodo = new JAMNode(this.rowset.getInt(this.idFieldName),
					this.rowset.getInt(this.idRelationFieldName),
					this.rowset.getString(this.descriptionFieldName));
					nodo.setParent(this.getNodeById(padre));
					lista.add(nodo);
					// Adds the node to every node carrying the parent id, so duplicate ids receive
					// the same child more than once.
					agregaHijo(padre,nodo);
					if (nodo.getAdvParent() == null)
					{
						nodo.setParent(root);
						root.hijos.add(nodo);
					}
				}
			}catch(Exception ex)
			{
			System.out.println("Error binding tree "+ex.getMessage());
		}
	}

	public boolean contiene(int menuId)
	{
		for(int i=0;i<lista.size();i++)
		{
			JAMNode n = (JAMNode) lista.get(i);
			if(n.menuId==menuId)
			{
				return true;
			}
		}
		return false;
	}
	
	public void rebindWithRowset() throws Exception {
		
	}
  
	public JAMNode getNodeById(int menuid)
	{
		JAMNode retval = null;
		for(int i=0;i<lista.size();i++)
		{
			JAMNode n = (JAMNode) lista.get(i);
			if(n.getId()==menuid)
			{
				return n;
			}
		}
		return retval;
	}

	/**
	 * Returns the descriptions from the root down, for example {"<Root>", "Cat", "Sub"}, or null
	 * when the id is unknown. For a node added by agrega, which has no parent, the path starts at
	 * that node.
	 */
	public String[] getPathById(int menuid)
	{
		String[] retval = null;
		Vector v = new Vector();
		int j=0;
		for(int i=0;i<lista.size();i++)
			{
				JAMNode n = (JAMNode) lista.get(i);
				if(n.getId()==menuid)
				{
					v.add(n.getDescription());
					while(n!=null && n.getId()!=root.getId())
					{
						n = n.getAdvParent();
						if(n!=null)
						{
							v.add(n.getDescription());
						}
					}
				}
			}
		if(v.size()>0)
			{
				retval = new String[v.size()];
				for(int i=v.size()-1;i>=0;i--)
				{
					retval[j]=(String)v.get(i);
					j++;
				}
				return retval;
			}
		return retval;
	}

	/**
	 * Getter for property idFieldName.
	 * @return Value of property idFieldName.
	 */
	public String getIdFieldName()
	{
		return idFieldName;
	}

	/**
	 * Getter for property idRelationFieldName.
	 * @return Value of property idRelationFieldName.
	 */
	public String getIdRelationFieldName()
	{
		return idRelationFieldName;
	}

	/**
	 * Getter for property descriptionFieldName.
	 * @return Value of property descriptionFieldName.
	 */
	public String getDescriptionFieldName()
	{
		return descriptionFieldName;
	}

	/**
	 * Only links existing nodes whose parent id equals this node's id as its children. The node
	 * itself is not attached to a parent.
	 */
	public JAMNode agrega(JAMNode nodo)
	{
		lista.add(nodo);
		for(int i=0;i<lista.size();i++)
		{
			JAMNode n = (JAMNode) lista.get(i);
			if(n.padreId == nodo.menuId)
			{
				nodo.hijos.add(lista.get(i));
			}
		}
		return nodo;
	}

	public void agregaHijo(int padre,JAMNode nodo)
	{
		for(int i=0;i<lista.size();i++)
		{
			JAMNode n = (JAMNode) lista.get(i);
			if(nodo.padreId == n.menuId)
			{
				n.hijos.add(nodo);
			}
		}
	}
	
	public Object getRoot(){return root;}


	public Object getChild(Object parent, int index){
		JAMNode n=(JAMNode) parent;
		return n.hijos.get(index);
	}

	public int getChildCount(Object parent){
		JAMNode n=(JAMNode) parent;
		return n.hijos.size();
	}

	public boolean isLeaf(Object node){
		JAMNode n=(JAMNode) node;
		if(n.hijos.size()==0){
			return true;
		}else{
			return false;
		}
	}
	public void valueForPathChanged(TreePath path, Object newValue){
		
	}
	public int getIndexOfChild(Object parent, Object child){
		JAMNode n=(JAMNode) parent;
		// Returns -1 when the child does not belong to this parent.
		return n.hijos.indexOf(child);
	}
	public void addTreeModelListener(TreeModelListener l){
		
	}
	public void removeTreeModelListener(TreeModelListener l){
		
	}
	

}
