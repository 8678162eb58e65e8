/*
 * Listener that receives image explorer events through eventJAMImageExplorer.
 */
package mx.com.dorlavio.jamcomponents.events;

import java.util.EventListener;

public interface JAMImageExplorerPressedListener extends EventListener {

  public void eventJAMImageExplorer(JAMImageExplorerPressedEvent evt);

}
