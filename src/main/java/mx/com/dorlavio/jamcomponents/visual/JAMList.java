package mx.com.dorlavio.jamcomponents.visual;

import javax.swing.JList;

/**
 * List of the library's windows (JAMDebuger's file list).
 */
public class JAMList extends JList
{
}
