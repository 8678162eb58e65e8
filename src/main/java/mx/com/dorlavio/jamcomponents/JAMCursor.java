package mx.com.dorlavio.jamcomponents;

import java.awt.Container;
import java.awt.Cursor;

/**
 * Para realizar el manejo del cursor en los paneles en los que se  monmte un componente JAMCursor
 * se tiene que implementar esta clase fmanera siguiente.
 *
 * los Metodos son para indicar el uso del cursor  setCursorOn y para indicar que se termino  setCursorOff
 * se pueden anidar.
 */

public abstract class JAMCursor
{
  /**
   * These counters are static, so they are shared by every panel and caller.
   */
  private static int intContaOn =0;
  private static int intContaRealMax =0;
  private static int intContaRealMin =0;

  /**
   *
   * Recibe como parametro el jPane1 que contiene todo el driver o el ninguno en caso de desear poner en todo el driver en wait cursor.
   */
  public static Cursor setCursorOn(Container argPanel)
  {
    // Each setCursorOn() call bumps the counters, so this adds the component count plus 2. For a
    // panel with 3 children the counter goes up by 5.
    argPanel.setCursor(setCursorOn());
    for(int i=0; i<argPanel.getComponentCount();i++)
        argPanel.getComponent(i).setCursor((setCursorOn()));
    return setCursorOn();
  }
  /**
   * Recibe como parametro el jPane1 que contiene todo el driver o el ninguno en caso de desear poner en todo el driver en default cursor.
   */
  public static Cursor setCursorOff(Container argPanel)
  {
    // This mirrors setCursorOn(Container). Calls on the same panel with unchanged children bring
    // the wait counter back to balance.
    argPanel.setCursor(setCursorOff());
    for(int i=0; i<argPanel.getComponentCount();i++)
        argPanel.getComponent(i).setCursor((setCursorOff()));
    return setCursorOff();
  }

  public static Cursor setCursorOn()
  {
    intContaOn++;
    intContaRealMax++;
    // Returns a new Cursor on every call.
    return new Cursor( Cursor.WAIT_CURSOR );
  }
  public static Cursor setCursorOff()
  {
    intContaOn--;
    intContaRealMin++;

    return new Cursor( Cursor.DEFAULT_CURSOR );
  }

  public static String getDebugerTrack(){
    return getInformation();
  }

  private static String getInformation(){

    // This is for debug output only and reports the current counter values.
    return "Cursor Wait : "+  intContaOn + " Cursor Sumando : " +  intContaRealMax + " restando : "   + intContaRealMin;
  }

}
