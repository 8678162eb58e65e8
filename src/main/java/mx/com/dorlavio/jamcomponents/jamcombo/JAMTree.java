/*
 * Wraps a JTree in a bordered scroll pane and drives it from a JAMHierarchicalView model that also
 * exposes a rowset. setHierarchicalView must install the model before any method that reads hv is
 * called. Pressing F5 in the tree reloads the model's data and rebuilds the view. The selection
 * helpers turn the selected JAMNode's id into a positioned rowset by calling find on the model's
 * id field, and positionAtId selects a node by matching a path of labels from the root down.
 */
package mx.com.dorlavio.jamcomponents.jamcombo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import mx.com.dorlavio.jamsrv.JAMRowSet;

public class JAMTree extends JPanel
{

    private Vector              listeners        = new Vector();
    private JTree               jTree            = null;
    private JAMHierarchicalView hv               = null;
    private JScrollPane         jScrollPane      = null;
    private int NodePressed                      = 0;

    public JTree RetornaArbol()
    {
        return jTree;
    }

    
    public void setHierarchicalView(JAMHierarchicalView phv)
    {
        hv = phv;
        jTree.setModel(hv);
    }

    /**
     * The model is set to null before hv is put back so the JTree treats it as a new model and
     * rebuilds its display; setting the same instance again by itself would not register as a
     * change.
     */
    public void refreshData()
    {
        hv.RefreshData();
        jTree.setModel(null);
        jTree.setModel(hv);
    }

    public JAMHierarchicalView getModel()
    {
        return hv;
    }

    /**
     * Returns the rowset positioned on the selected node's row, or null when the id is not found
     * or anything throws; with no selection, jn.menuId throws and the catch returns null.
     */
    public JAMRowSet getRowset()
    {
        try
        {
            JAMNode jn = (JAMNode) jTree.getLastSelectedPathComponent();
            if (hv.getRowset().find(hv.getIdFieldName(), jn.menuId))
            {
                return hv.getRowset();
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Unlike getRowset, returns the model's rowset even when nothing is selected or the id is not
     * found, and only in the found case is its cursor on the selected row; null comes back only
     * when an exception is thrown.
     */
    public JAMRowSet getInternalRowSet()
    {
        try
        {
            JAMNode objNodoSeleccionado = (JAMNode)jTree.getLastSelectedPathComponent();
            if (objNodoSeleccionado != null)
            {
                if (hv.getRowset().find(hv.getIdFieldName(), objNodoSeleccionado.menuId))
                {
                    return hv.getRowset();
                }
            }
            return hv.getRowset();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     *
     * @param id Identificador que se necesita localizar
     */
    public void positionAtId(int id)
    {
        // getPathById supplies the labels from the root down to the node; null means the id is
        // unknown, and the selection is then left unchanged.
        String arr[]   = hv.getPathById(id);
        if (arr != null)
        {
            System.out.println(findByName(jTree, arr));
            // Makes the tree expand every ancestor of the path about to be selected, so the node
            // becomes visible.
            jTree.setExpandsSelectedPaths(true);
            jTree.setSelectionPath(findByName(jTree, arr)); 
        }
    }
    
    public JAMTree(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
        initialize();
    }

    public JAMTree(LayoutManager layout)
    {
        super(layout);
        initialize();
    }

    public JAMTree(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
        initialize();
    }

    public JAMTree()
    {
        super();
        initialize();
    }

    public JAMNode getSelectedNode()
    {
        return (JAMNode) jTree.getLastSelectedPathComponent();
    }

    public void grabFocus()
    {
        jTree.grabFocus();
    }

    public JAMNode[] getAllSelectedNodes()
    {
        TreePath selectedpaths[]    = jTree.getSelectionPaths();
        // With no selection this returns an empty array rather than null.
        if (selectedpaths == null) return new JAMNode[0];
        JAMNode  nodes[]            = new JAMNode[selectedpaths.length];
        for (int i = 0; i < selectedpaths.length; i++ )
        {
            nodes[i] = (JAMNode)selectedpaths[i].getLastPathComponent();
        }
        return nodes;
    }

    public JAMNode getNodeById(int id)
    {
        return hv.getNodeById(id);
    }

    private void initialize()
    {
        this.setLayout(new BorderLayout());
        this.setSize(450, 122);
        this.setBorder(BorderFactory.createLineBorder(new Color(0, 153, 204), 3));
        this.add(getJScrollPane(), BorderLayout.CENTER);
    }

    private JTree getJTree()
    {
        if (jTree == null)
        {
            jTree = new JTree();
            // F5 inside the tree calls refreshData, which needs a model to be set already.
            jTree.addKeyListener(new KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    if (e.getKeyCode() == KeyEvent.VK_F5)
                    {
                        JAMTree.this.refreshData();
                    }
                }
            });
        }
        return jTree;
    }

    /**
     *
     * @param tree      JTree
     * @param names     Nodes names String []
     * @return          Objeto de TreePath
     */
    public TreePath findByName(JTree tree, String[] names)
    {
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        return findPath(tree, new TreePath(root), names, 0, true);
    }
    
    /**
     * Matches nodes depth-first, one array element per level starting at the root; with byName
     * each node's toString is compared. Example: names {"A","B","C"} first needs the root to print
     * "A", then tries each child for "B" and that child's children for "C". The first full match
     * in child order wins, and null comes back if the root or any level fails.
     */
    private TreePath findPath(JTree tree, TreePath parent, Object[] nodes, int depth, boolean byName)
    {
        TreeNode node   = (TreeNode) parent.getLastPathComponent();
        Object   o      = node;
        
        if (byName)
        {
            o = o.toString();
        }
        
        // If equal, go down the branch
        if (o.equals(nodes[depth]))
        {
            // If at end, return match
            if (depth == nodes.length - 1)
            {
                return parent;
            }
            
            // Traverse children
            if (node.getChildCount() >= 0)
            {
                for (Enumeration e = node.children(); e.hasMoreElements();)
                {
                    TreeNode n      = (TreeNode) e.nextElement();
                    TreePath path   = parent.pathByAddingChild(n);
                    TreePath result = findPath(tree, path, nodes, depth + 1, byName);
                    // Found a match
                    if (result != null)
                    {
                        return result;
                    }
                }
            }
        }
        // No match at this branch
        return null;
    }
    
    private JScrollPane getJScrollPane()
    {
        if (jScrollPane == null)
        {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getJTree());
        }
        return jScrollPane;
    }
}
