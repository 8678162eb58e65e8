package mx.com.dorlavio.jamcomponents;

import java.io.IOException;

public class JAMBrowser
{


  /**
   * Used to identify the windows platform.
   */
  private static final String WIN_ID = "Windows";
  /**
   * The default system browser under windows.
   */
  private static final String WIN_PATH = "rundll32";
  /**
   * The flag to display a url.
   */
  private static final String WIN_FLAG = "url.dll,FileProtocolHandler";
  /**
   * The default browser under unix.
   */
  private static final String UNIX_PATH = "netscape";
  /**
   * The flag to display a url.
   */
  private static final String UNIX_FLAG = "-remote openURL";

  private static final String LINUX_PATH = "firefox";

  private static final String LINUX_FLAG = "-remote openURL";

  /**
   * Display a url in the system browser.
   *
   * @param url the url to display
   */
  public static void displayURL(String url)
  {
    boolean windows = isWindowsPlatform();
    // The array is declared outside the try so the catch can print cmd[0]. On the Mac and fallback
    // branches it is never filled, so the message shows null there.
    String cmd[] = new String[3];

    try
    {
      if ( windows )
      {
        // cmd = "rundll32 url.dll,FileProtocolHandler http://...."
        cmd[0] = WIN_PATH;
        cmd[1] = WIN_FLAG;
        cmd[2] = url;
        // Passing an array instead of one string keeps the url a single argument, so spaces in it
        // are not split.
        Runtime.getRuntime().exec( cmd );
      }
      else
      {
        // On Linux the remote command is tried first; if it fails,
        // the browser is started directly.
        String osname = System.getProperty( "os.name" );

        // If os.name is unset, this throws a NullPointerException, which the outer catch reports.
        if ( osname.equalsIgnoreCase( "Linux" ) )
        {
          cmd[0] = LINUX_PATH;
          cmd[1] = LINUX_FLAG;
          cmd[2] = url;
          Process p = Runtime.getRuntime().exec( cmd );

          try
          {
            // wait for exit code -- if it's 0, command worked,
            // otherwise we need to start the browser up.
            int exitCode = p.waitFor();

            // A nonzero exit means no running instance took the remote request, so the browser is
            // started with just the url.
            if ( exitCode != 0 )
            {
              // Command failed, start up the browser
              cmd = new String[] { LINUX_PATH, url };
              p = Runtime.getRuntime().exec( cmd );
            }
          }
          catch ( InterruptedException x )
          {
            System.err.println( "Error bringing up browser, cmd='" +
                                cmd[0] + "'" );
            System.err.println( "Caught: " + x );
          }
        }
        else if ( osname.equalsIgnoreCase( "Mac OS X" ) )
        {
          openUrlInBrowserOSX( url );
        }
        else
        {
          // Any other non-Windows platform is handed off entirely to JAMBrowserFull.
          JAMBrowserFull.displayURL( url );
        }
      }
    }
    catch ( Exception x )
    {
      // couldn't exec browser
      System.err.println( "Could not invoke browser, command=" + cmd[0] );
      System.err.println( "Caught: " + x );
    }
  }

  public static void openUrlInBrowserOSX( String url ) throws IOException
  {
    Runtime runti = Runtime.getRuntime();
    // escape the url so it stays inside the AppleScript string literal
    String location = url == null ? null : url.replace( "\\", "\\\\" ).replace( "\"", "\\\"" );
    String[] args = { "osascript", "-e",
                      "open location \"" + location + "\"" };
    runti.exec( args );
  }

  /**
   * Try to determine whether this application is running under Windows
   * or some other platform by examing the "os.name" property.
   *
   * @return true if this application is running under a Windows OS
   */
  public static boolean isWindowsPlatform()
  {
    String os = System.getProperty( "os.name" );

    // Uses a prefix match so every os.name beginning with Windows counts. A missing property
    // yields false.
    if ( ( os != null ) && os.startsWith( WIN_ID ) )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
