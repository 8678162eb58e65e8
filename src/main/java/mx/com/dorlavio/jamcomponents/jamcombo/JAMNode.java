/*
 * Represents one menu entry as a Swing TreeNode, with its own id, its parent's id, a display text
 * and a list of child nodes. The parent's id is fixed at construction, but getParent returns null
 * until setParent links the parent object. toString returns the description, so a JTree shows that
 * text for each node.
 */
package mx.com.dorlavio.jamcomponents.jamcombo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class JAMNode implements TreeNode
{
    //Atributos de clase
    int         menuId;
    int         padreId;
    String      descripcion;
    String      className;
    ArrayList   hijos;
    JAMNode     padre       = null;

    //Constructor de la clase
    public JAMNode(int pmenuId, int ppadreId, String pdescripcion)
    {
        menuId       = pmenuId;
        padreId      = ppadreId;
        descripcion  = pdescripcion;
        hijos        = new ArrayList();
        
    }

    /**
     * Este método regresa un child
     */
    public TreeNode getChildAt(int childIndex)
    {
        return (TreeNode) hijos.get(childIndex);
    }

    /**
     * Este método regresa el número de hijos
     */
    public int getChildCount()
    {
        return hijos.size();
    }

    public TreeNode getParent()
    {
        return padre;
    }

    /**
     * Returns the same link as getParent, typed as JAMNode so callers need no cast.
     */
    public JAMNode getAdvParent()
    {
        return padre;
    }

    /**
     * Compares with equals, which JAMNode does not override, so only the same instance matches;
     * returns -1 when node is not among the children.
     */
    public int getIndex(TreeNode node)
    {
        int retval  = -1;

        for (int i=0; i < hijos.size(); i++)
        {
            if (node.equals(hijos.get(i)))
            {
                retval = i;
                break;
            }
        }
        return retval;
    }

    public boolean getAllowsChildren()
    {
        return true;
    }

    /**
     * Copies the children into a Vector, so the enumeration does not depend on later changes to
     * hijos.
     */
    public Enumeration children()
    {
        Vector   p = new Vector();
        p.addAll(hijos);
        return p.elements();
    }

    public String toString()
    {
        return this.descripcion;
    }

    public int getId()
    {
        return menuId;
    }

    public void setParent(JAMNode ppadre)
    {
        padre   = ppadre;
    }

    public int fatherId()
    {
        return padreId;
    }

    public String getDescription()
    {
        return descripcion;
    }

    public boolean isLeaf()
    {
        // Si no tiene hijos ya esta en el nivel mas bajo de la jerarquia
        if (hijos.size() == 0)
        {
            return true;
        }
        return false;
    }

}
