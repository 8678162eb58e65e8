package mx.com.dorlavio.jamlogon;

/**
 * Footer of the logon menu, only kept by JAMLibKernel (putJAM041MenuPie / letJAM041MenuPie).
 */
public class JAM041MenuPie {
}
