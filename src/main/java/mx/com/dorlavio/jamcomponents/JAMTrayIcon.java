package mx.com.dorlavio.jamcomponents;

/**
 * Tray icon of the application, only kept by JAMLibKernel (setTrayIcon).
 */
public class JAMTrayIcon {
}
