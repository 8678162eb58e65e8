/*
 * Modal dialog that lets the user pick a report output format (PDF, XML, XLS or CSV) and then
 * produces that output through the print servlet. A button click or a JAMStarOnly call runs
 * rstLlamaEventoTipoOut. It builds a query string from the JAMPrinterGrd's report, session ids,
 * filter rows and subreports, and records that string in the print pool table. Then it builds XML
 * through a class found by reflection, opens the servlet URL in a browser when no file name is
 * known, or posts the parameters as a serialized array and downloads the returned file. The dialog
 * closes at the end, and callers read getButtonAceptar, getError and getUrlCommand afterwards.
 */
package mx.com.dorlavio.jamcomponents.printer;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamcomponents.JAMBrowser;
import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.files.JAMDownloadFile;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonCancelar;
import mx.com.dorlavio.jamcomponents.visual.JAMInputText;
import mx.com.dorlavio.jamcomponents.visual.JAMLabel;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMDataActionsGroup;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMPrinterOut extends JDialog {

	/**
	 * Three-character tokens that stand for comparison operators inside parameter names;
	 * FindSimboloOpera maps each SQL operator to one of them.
	 */
	public static final String FLG_PARAM_IGUAL     = ":q:";
	public static final String FLG_PARAM_DISTINTO  = ":r:";
	public static final String FLG_PARAM_MAYOR     = ":z:";
	public static final String FLG_PARAM_MAYOR_IGU = ":y:";
	public static final String FLG_PARAM_MENOR     = ":a:";
	public static final String FLG_PARAM_MENOR_IGU = ":b:";
	public static final String FLG_PARAM_LIKE      = ":k:";

	/**
	 * Column indexes into each row of arrParametros: field, operator, value, data type and
	 * parameter name.
	 */
	public static final int    FLG_IDX_CAMPO    = 0;
	public static final int    FLG_IDX_OPERA    = 1;
	public static final int    FLG_IDX_VALOR    = 2;
	public static final int    FLG_IDX_TIPO     = 3;
	public static final int    FLG_IDX_NOMB     = 4;
	
	private static final int   DOGET = 0;
	private static final int   DOPOST = 1;
	
	/**
	 * Supplies the report name, the session ids and the subreport rowset. All three request
	 * builders read it, so it must be set before an output is requested.
	 */
	private JAMPrinterGrd objJAMPrinterGrd = null;
	
	/**
	 * Ends with "?" so the browser path can append the query string from
	 * SetupStringParametrosDoGet directly.
	 */
	private String SERVLET_PRINT  = JAMLibKernel.JAMURL_SERVLETS + "JAMServletPrint?";

	// Parametros de Filtros del Reporte.
	private String[][] arrParametros = null;

	private JPanel jContentPane = null;
	private JButton btoPDF = null;
	private JButton btoXLS = null;
	private JButton btoHTML = null;
	private JButton btoCSV = null;
	private JAMButtonCancelar btoCancelar = null;
	/**
	 * Query string from the last run, built for every mode and exposed through getUrlCommand.
	 */
	private String cUrlCommand = null;
	/**
	 * Becomes true once an output run finishes, even after a failure; Cancel or closing the window
	 * sets it to false.
	 */
	private boolean flgAceptar = false;
	private JAMLabel lblGuardar = null;
	private JAMInputText txtGuardar = null;
	private JAMDownloadFile objDownLoadFile = new JAMDownloadFile();
	/**
	 * File name with an extension chosen by mode, set by JAMStarOnly; conArchivo falls back to it
	 * when the name field is blank.
	 */
	private String cArchivoAutmatico = null;
	/**
	 * Only ever set to true in this class, by a failure in building the request, writing the pool
	 * row or calling the servlet.
	 */
	private boolean logError = false;

	/**
	 * Constructores para haces la instancia del Objeto
	 */
	public JAMPrinterOut() throws HeadlessException {
		
		this.initialize();
		this.start();
	}
	/**
	 * Takes the filter rows from the grid before the window is built, so a later FilterReport call
	 * replaces them.
	 */
	public JAMPrinterOut(JAMPrinterGrd argJAMPrinterGrd) throws HeadlessException {
		
		objJAMPrinterGrd = argJAMPrinterGrd;
		arrParametros = objJAMPrinterGrd.JAMParameters();
		this.initialize();
		this.start();
	}
	/**
	 * Runs an output without a button click. Mode "3" adds ".csv", "2" adds ".xls", "0" adds
	 * ".pdf" and "1" adds ".xml"; any other mode leaves the name as given. A null name keeps
	 * cArchivoAutmatico null, so PDF, XLS and CSV fall back to the browser unless the text field
	 * has a name. Mode "1" goes to doCreaXML and never reads this name.
	 */
	public void JAMStarOnly(String argModo, String cArchivo){
		
		cArchivoAutmatico = cArchivo;
		if(cArchivoAutmatico != null){
			if("3".equals(argModo)){
				cArchivoAutmatico += ".csv";
			} else if("2".equals(argModo)){
				cArchivoAutmatico += ".xls";
			} else if("0".equals(argModo)){
				cArchivoAutmatico += ".pdf";
			} else if("1".equals(argModo)){
				cArchivoAutmatico += ".xml";
			}
		}
		this.rstLlamaEventoTipoOut(argModo);
	}
	/**
	 * Metodo initialize (Construccion de la ventana y sus elementos).
	 */
	private void initialize() {

		this.setTitle("Seleccion de Salida");
		this.setSize(332, 204);
		this.setResizable(false);
		this.setModal(true);
		this.setContentPane(getJContentPane());
		// Centers the dialog on the desktop bounds; for a desktop 1024 wide the dialog's 332 width
		// gives x = 346.
		int newx = (JAMLibKernel.ParamJAMDesktop.getBounds().width - getWidth()) / 2;
		int newy = (JAMLibKernel.ParamJAMDesktop.getBounds().height - getHeight()) / 2;
		this.setLocation(newx,newy);
		// Closing the window counts as not accepting, matching Cancel.
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){

				flgAceptar = false;
			}
		});
	}
	private void start() {}
	/**
	 * This method initializes jContentPane
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {

			lblGuardar = new JAMLabel(java.awt.Font.BOLD);
			lblGuardar.setBounds(new Rectangle(5,140,101,21));
			lblGuardar.setText(" Guardar como :");
			lblGuardar.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
			jContentPane= new JPanel();
			// Absolute layout: four 156x46 format buttons in a two-by-two grid, Cancel across the
			// full width below them, then the file name label and field.
			jContentPane.setLayout(null);
			jContentPane.add(lblGuardar, null);
			jContentPane.add(getBtoPDF(), null);
			jContentPane.add(getBtoXLS(), null);
			jContentPane.add(getBtoHTML(), null);
			jContentPane.add(getBtoCSV(), null);
			jContentPane.add(getBtoCancelar(), null);
			jContentPane.add(getTxtGuardar(), null);
		}
		return jContentPane;
	}
	/**
	 * This method initializes btoPDF
	 * @return javax.swing.JButton
	 */
	private JButton getBtoPDF() {
		if (btoPDF == null) {
			btoPDF = new JButton();
			btoPDF.setBounds(new Rectangle(5,5,156,46));
			btoPDF.setIcon(new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/printer/acrobat.png")));
			btoPDF.setText("PDF...");
			btoPDF.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){

			       rstLlamaEventoTipoOut("0");
				}
			});
		}
		return btoPDF;
	}
	/**
	 * This method initializes btoXLS
	 * @return javax.swing.JButton
	 */
	private JButton getBtoXLS() {
		if (btoXLS == null) {
			btoXLS = new JButton();
			btoXLS.setBounds(new Rectangle(165,5,156,46));
			btoXLS.setIcon(new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/printer/xls.png")));
			btoXLS.setText("XLS...");
			btoXLS.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					
					rstLlamaEventoTipoOut("2");
				}
			});
		}
		return btoXLS;
	}
	/**
	 * This method initializes btoHTML
	 * @return javax.swing.JButton
	 */
	private JButton getBtoHTML() {
		if (btoHTML == null) {
			btoHTML = new JButton();
			btoHTML.setBounds(new Rectangle(5,55,156,46));
			btoHTML.setIcon(new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/printer/html.png")));
			// Labelled XML although the field is named for HTML; it sends mode "1", the XML path.
			btoHTML.setText("XML...");
			btoHTML.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){

					rstLlamaEventoTipoOut("1");
				}
			});
		}
		return btoHTML;
	}
	/**
	 * This method initializes btoCSV
	 * @return javax.swing.JButton
	 */
	private JButton getBtoCSV() {
		if (btoCSV == null) {
			btoCSV = new JButton();
			btoCSV.setBounds(new Rectangle(165,55,156,46));
			btoCSV.setIcon(new ImageIcon(getClass().getResource("/mx/com/dorlavio/jamcomponents/jamimages/printer/csv.png")));
			btoCSV.setText("CSV...");
			btoCSV.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){

					rstLlamaEventoTipoOut("3");
				}
			});
		}
		return btoCSV;
	}
	/**
	 * This method initializes btoCancelar	
	 * @return mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonCancelar	
	 */
	private JAMButtonCancelar getBtoCancelar() {
		if (btoCancelar == null) {
			btoCancelar = new JAMButtonCancelar();
			btoCancelar.setBounds(new Rectangle(5,105,316,31));
			btoCancelar.setHorizontalAlignment(SwingConstants.CENTER);
			btoCancelar.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					
					flgAceptar = false;
					dispose();
				}
			});
		}
		return btoCancelar;
	}
	/**
	 * Metodos de esta clase (JAMPrinterOut)
	 */
	public void FilterReport(String[][] argParametros){

		this.arrParametros = argParametros;
	}
	public boolean getButtonAceptar(){

		return this.flgAceptar;
	}
	public String getUrlCommand(){

		return this.cUrlCommand;
	}
	public boolean getError(){
		
		return this.logError;
	}
	/**
	 * Metodos Propios de esta clase (JAMPrinterOut).
	 */
	private String FindSimboloOpera(String argOpera){

		String retoCade = null;
		if(argOpera.equalsIgnoreCase("=")){
			retoCade = FLG_PARAM_IGUAL;
		}else if(argOpera.equalsIgnoreCase("!=") || argOpera.equalsIgnoreCase("<>")){
			retoCade = FLG_PARAM_DISTINTO;
		}else if(argOpera.equalsIgnoreCase(">")){
			retoCade = FLG_PARAM_MAYOR;
		}else if(argOpera.equalsIgnoreCase(">=")){
			retoCade = FLG_PARAM_MAYOR_IGU;
		}else if(argOpera.equalsIgnoreCase("<")){
			retoCade = FLG_PARAM_MENOR;
		}else if(argOpera.equalsIgnoreCase("<=")){
			retoCade = FLG_PARAM_MENOR_IGU;
		}else if(argOpera.equalsIgnoreCase("like")){
			retoCade = FLG_PARAM_LIKE;
		}
		return retoCade;
	}
	/**
	 * Builds the GET query string: six fixed parameters, then one entry per filter row, then one
	 * per subreport. If anything throws, logError is set and whatever has been built so far is
	 * returned.
	 */
	private String SetupStringParametrosDoGet(String argModo){
		
		String cCadena = null;
		try{
			
			// Primeros parametros Fijos.
			cCadena =  "masterreport=" + this.objJAMPrinterGrd.getReporte() + "&";
			cCadena += "usrsession" + "=" + this.objJAMPrinterGrd.intUsrSession + "&";
			cCadena += "idsession" + "=" + this.objJAMPrinterGrd.intIdSession + "&";
			cCadena += "callframe" + "=" + JAMLibKernel.cDescriFuncion + "&";
			cCadena += "modeout" + "=" + argModo + "&";
			cCadena += "connectdb" + "=" + JAMLibKernel.ParamJAMInstname;
			
			// Parametro de Variables: tipo de dato, simbolo de operacion, nombre y valor.
			String cCadeVari = "";
			for(int i=0;i<arrParametros.length;i++){
				
				// Rows with an empty operator are not filters and are skipped.
				if(!arrParametros[i][FLG_IDX_OPERA].equalsIgnoreCase("")){

					// Es un Parametro.
					String tmpCampo = arrParametros[i][FLG_IDX_CAMPO];
					String tmpParamTipo = arrParametros[i][FLG_IDX_TIPO];
					String tmpParamNomb = arrParametros[i][FLG_IDX_NOMB];
					String tmpOpera = arrParametros[i][FLG_IDX_OPERA];
					String tmpValor = arrParametros[i][FLG_IDX_VALOR];
					String tmpSimbo = FindSimboloOpera(tmpOpera);
					
					// Each filter is sent as "&:m::<tipo>:<symbol><nombre>=<valor>", the value
					// URL-encoded with spaces as %20. For example, tipo "s", operator "=" and nombre
					// "ID" with value 5 give "&:m::s::q:ID=5". An operator not found in
					// FindSimboloOpera puts "null" in place of the symbol.
					cCadeVari += "&" + ":m:" + ":" + tmpParamTipo + ":" + tmpSimbo + tmpParamNomb + "=" + URLEncoder.encode(String.valueOf(tmpValor), "UTF-8").replace("+", "%20");
				}
			}
			
			// Parametro de Subreportes	
			int i = 0;
			// Rewinds the subreport rowset so each call reads every row, even after an earlier
			// pass left the cursor at the end.
			this.objJAMPrinterGrd.rstSubReportes.beforeFirst();
			String cCadeVari2 = cCadeVari;
			
			while(this.objJAMPrinterGrd.rstSubReportes.next()){
				
				i++;
				
				String tmpReporte = this.objJAMPrinterGrd.rstSubReportes.getString("SOCSYST13_REPORTE");
				// Subreports are numbered from 1 and appended without encoding; two rows A.jasper
				// and B.jasper give "&:m::p::q:DSUB1=A.jasper&:m::p::q:DSUB2=B.jasper".
				cCadeVari2 += "&" + ":m:" + 
								 ":p:" + 
								 ":q:" +
								 "DSUB" + 
								 i + "=" + 
								 tmpReporte;
			}
			cCadena += cCadeVari2;
		}catch(Exception e){
			
			this.logError = true;
		}
		return cCadena;
	}
	/**
	 * Builds the same parameters as the GET string, as name/value pairs in the same order. Values
	 * are not URL-encoded because the array is sent as a serialized object. Any exception returns
	 * null instead of setting logError.
	 */
	private String[][] SetupStringParametrosDoPost(String argModo){

		String[][] arrParamDoPost = null;
		String[][] arrRetorna = null;
		Vector<String[][]> vctParametros = new Vector<String[][]>();
		try{
			
			// - El Reporte principal.
			arrParamDoPost = new String[1][2];
			arrParamDoPost[0][0] = "masterreport";
			arrParamDoPost[0][1] = this.objJAMPrinterGrd.getReporte();
			vctParametros.add(arrParamDoPost);
			
			// - El usrsession - idsession.
			arrParamDoPost = new String[1][2];
			arrParamDoPost[0][0] = "usrsession";
			arrParamDoPost[0][1] = new Integer(this.objJAMPrinterGrd.intUsrSession).toString();
			vctParametros.add(arrParamDoPost);
			arrParamDoPost = new String[1][2];
			arrParamDoPost[0][0] = "idsession";
			arrParamDoPost[0][1] = new Integer(this.objJAMPrinterGrd.intIdSession).toString();
			vctParametros.add(arrParamDoPost);
			
			// - El Nombre de la Funcion que Llama al Reporte.
			arrParamDoPost = new String[1][2];
			arrParamDoPost[0][0] = "callframe";
			arrParamDoPost[0][1] = JAMLibKernel.cDescriFuncion;
			vctParametros.add(arrParamDoPost);

			// - Modo de Salida
			arrParamDoPost = new String[1][2];
			arrParamDoPost[0][0] = "modeout";
			// The mode is parsed as an integer, so a non-numeric mode throws here and the method
			// returns null.
			arrParamDoPost[0][1] = new Integer(argModo).toString();
			vctParametros.add(arrParamDoPost);

			// - Datos de Conexion a BD
			arrParamDoPost = new String[1][2];
			arrParamDoPost[0][0] = "connectdb";
			arrParamDoPost[0][1] = JAMLibKernel.ParamJAMInstname;
			vctParametros.add(arrParamDoPost);
			
			// Parametro de Variables: tipo de dato, simbolo de operacion, nombre y valor.
			for(int i=0;i<arrParametros.length;i++){
				
				if(!arrParametros[i][FLG_IDX_OPERA].equalsIgnoreCase("")){

					// Es un Parametro.
					String tmpCampo = arrParametros[i][FLG_IDX_CAMPO];
					String tmpParamTipo = arrParametros[i][FLG_IDX_TIPO];
					String tmpParamNomb = arrParametros[i][FLG_IDX_NOMB];
					String tmpOpera = arrParametros[i][FLG_IDX_OPERA];
					String tmpValor = arrParametros[i][FLG_IDX_VALOR];
					String tmpSimbo = FindSimboloOpera(tmpOpera);
	
					arrParamDoPost = new String[1][2];
					arrParamDoPost[0][0] = ":m:" + ":" + tmpParamTipo + ":" + tmpSimbo + tmpParamNomb;
					arrParamDoPost[0][1] = tmpValor;
					vctParametros.add(arrParamDoPost);
				}
			}

			// Parametro de Subreportes	
			int i = 0;
			this.objJAMPrinterGrd.rstSubReportes.beforeFirst();
			while(this.objJAMPrinterGrd.rstSubReportes.next()){
				
				i++;
				String tmpReporte = this.objJAMPrinterGrd.rstSubReportes.getString("SOCSYST13_REPORTE");
				
				arrParamDoPost = new String[1][2];
				arrParamDoPost[0][0] = ":m:" + 
									   ":p:" + 
									   ":q:" + 
									   "DSUB" + 
									   i;
				arrParamDoPost[0][1] = tmpReporte;
				vctParametros.add(arrParamDoPost);
			}
			
			// Creo el arreglo de 2 dimensiones con que se llama al Servlet de impresion.
			arrRetorna = new String[vctParametros.size()][2];
			for(int s=0;s<vctParametros.size();s++){
				
				String[][] arrPaso = vctParametros.get(s);
				arrRetorna[s][0] = arrPaso[0][0];
				arrRetorna[s][1] = arrPaso[0][1];
			}
		}catch (Exception e) {
			return null;
		}
		return arrRetorna;
	}
	/**
	 * Writes the command and the calling function to the print pool table for the current user. A
	 * failure sets logError, turns the cursor off and shows a dialog, but the caller still goes on
	 * to produce the output.
	 */
	private void rstGrabarPoolPrinter(String argcUrlCommand){

		String[] arrSlqs = new String[1] ;
		arrSlqs[0] = "Select rela_socusua02, ID_SOCUTIL03, socutil03_comando, SOCUTIL03_FUNCION from SOCUTIL03_MOV_IMPRESIONES where id_socutil03 = -1";
		JAMRowSet rstPoolSrv = null;
		try{
			rstPoolSrv = JAMClienteDB.getRowSets(arrSlqs)[0];
			// A new row is inserted with id -1 and then sent as a transaction tagged
			// "NAME=POOLSRV;ID_SOCUTIL03"; moveToCurrentRow leaves the insert row before the
			// rowset is handed over.
			rstPoolSrv.moveToInsertRow();
			rstPoolSrv.updateInt("ID_SOCUTIL03", -1);
			rstPoolSrv.updateInt("rela_socusua02",JAMLibKernel.JAMSegu().getIdUsuario());
			// Commands longer than 999 characters are stored truncated.
			if(argcUrlCommand.length() > 999){
				rstPoolSrv.updateString("socutil03_comando", argcUrlCommand.substring(0, 998));
			}else{
				rstPoolSrv.updateString("socutil03_comando", argcUrlCommand);
			}
			rstPoolSrv.updateString("SOCUTIL03_FUNCION", JAMLibKernel.cDescriFuncion);
			rstPoolSrv.insertRow();
			rstPoolSrv.moveToCurrentRow();

			JAMDataActionsGroup actGrp = new JAMDataActionsGroup();
			actGrp.addAction(rstPoolSrv, new String[]{"NAME=POOLSRV;ID_SOCUTIL03"});
			JAMClienteDB.setTransaction(actGrp);
			
		}catch (Exception e) {

			this.logError = true;
			JAMCursor.setCursorOff(this);
			JAMUtil.showDialog("Error al grabar Pool de Impresion en : "+e.getMessage(),this);
		}
	}
	/**
	 * Posts the parameter array to the print servlet and downloads the generated file to the local
	 * folder under the name in txtGuardar. Only IOException is handled here; other exceptions
	 * reach the catch in rstLlamaEventoTipoOut.
	 */
	private void LlamaServletComoDoPost(String[][] array){
		
		try{

			this.setCursor(JAMCursor.setCursorOn(this));
			URL miurl=new URL(SERVLET_PRINT);
			URLConnection conexion=miurl.openConnection();
			conexion.setDoOutput(true);
			
			// The array must be written and flushed before getInputStream, which sends the request
			// and waits for the reply.
			ObjectOutputStream bufferSalida=new ObjectOutputStream(conexion.getOutputStream());
			bufferSalida.writeObject(array);
			bufferSalida.flush();
			BufferedReader bufferentrada=new BufferedReader(new InputStreamReader(conexion.getInputStream()));
			String[] arrayRec= JAMUtil.JAMCargaLineasServlet(bufferentrada);
			bufferSalida.close();       
			bufferentrada.close();
			                  
			// Checo Parametro @error.
			String cError = arrayRec[JAMUtil.JAMFindArray(arrayRec, "error")];
			cError = JAMUtil.JAMFindeStr(cError, true, "@");
			
			// Checo Parametro @retorno (Archivo a Descargar).
			String cArchivoDownload = arrayRec[JAMUtil.JAMFindArray(arrayRec, "retorno")];
			cArchivoDownload = JAMUtil.JAMFindeStr(cArchivoDownload, true, "@");
			this.setCursor(JAMCursor.setCursorOff(this));
	
			// Any error text other than "null" (any case) sets logError and is shown, but the
			// download below is still attempted.
			if(!cError.equalsIgnoreCase("null")){
				this.logError = true;
				JAMUtil.showDialog(cError,this);
			}
			objDownLoadFile.download(
					JAMLibKernel.JAMURL_REPORTS + cArchivoDownload, 
					JAMLibKernel.JAMURL_ROOT_LOCAL_IMG + txtGuardar.getText());
			
		}catch(IOException e){
			
			this.logError = true;
			this.setCursor(JAMCursor.setCursorOff(this));
			JAMUtil.showDialog("Error al Intentar Validar Usuario "+e.getMessage(),this);
		}
    }
	/**
	 * True when the name field has text. When it is blank, the automatic name from JAMStarOnly is
	 * copied into the field so the download in LlamaServletComoDoPost uses it; with neither, it
	 * returns false and the browser path is taken.
	 */
	private boolean conArchivo(){

		if(this.txtGuardar.getText().trim().equalsIgnoreCase("")){
			
			if(this.cArchivoAutmatico != null){
				
				this.txtGuardar.setText(this.cArchivoAutmatico);
				return true;
			}else{
				return false;
			}
		}else{
			return true;
		}
	}
	/**
	 * The GET string is built and logged for every mode, even when the POST path is taken. The
	 * order of choices is XML first, then the browser when there is no file name, then the POST
	 * and download. flgAceptar is set to true even when an exception was shown, so callers use
	 * getError to detect failure.
	 */
	private void rstLlamaEventoTipoOut(String argModoOut) {

		JAMCursor.setCursorOn(this);

		this.cUrlCommand = SetupStringParametrosDoGet(argModoOut);
		this.rstGrabarPoolPrinter(this.cUrlCommand);

		try{
			
			// Manejo de impresion en XML
			if("1".equals(argModoOut)){
				
				this.doCreaXML(this.cUrlCommand);
			}else if(!this.conArchivo()){
				
				JAMBrowser.displayURL(SERVLET_PRINT + this.cUrlCommand);
			}else{
				
				String[][] arrParamDoPost = this.SetupStringParametrosDoPost(argModoOut);
				this.LlamaServletComoDoPost(arrParamDoPost);
			}
		}catch(ClassNotFoundException e){
			
			JAMUtil.showDialog(e.getMessage(),this);
		}catch(Exception e){
			
			JAMUtil.showDialog(e.getMessage(),this);
		}
		this.flgAceptar = true;
		JAMCursor.setCursorOff(this);
		this.dispose();
	}
	/**
	 * This method initializes txtGuardar	
	 * @return mx.com.dorlavio.jamcomponents.visual.JAMInputText	
	 */
	private JAMInputText getTxtGuardar() {
		if (txtGuardar == null) {
			txtGuardar = new JAMInputText(20);
			txtGuardar.setBounds(new Rectangle(110,140,211,21));
			txtGuardar.setBorder(BorderFactory.createLineBorder(new Color(153, 204, 255), 2));
			txtGuardar.setToolTipText("Solo escriba el Archivo, el tipo de archivo sera igual a la seleccion elegida");
		}
		return txtGuardar;
	}
	@SuppressWarnings("unchecked")
	private void doCreaXML(String argComando) throws Exception {

		// Skips "masterreport=", 13 characters, and takes the report name up to ".jasper", in
		// lower case. "masterreport=Poliza.jasper&..." yields "poliza", so the class loaded is
		// mx.com.dorlavio.cfd.contabilidad.poliza, built with the whole command string.
		int intPosi = "masterreport".length() + 1;
		// A command without ".jasper" gives -1 here, so the substring throws before the try block
		// and the caller shows the message.
		int intPunto = argComando.indexOf(".jasper");
		String strFuncion = argComando.substring(intPosi, intPunto).toLowerCase();

		try {
			// Instancia la plantilla correspondiente al reporte
			Class impresionXml = Class.forName("mx.com.dorlavio.cfd.contabilidad." + strFuncion);
			Constructor<Object> con;

			// The class must have a public constructor that takes one String; that constructor
			// does all the XML work.
			con = impresionXml.getConstructor(new Class[] { String.class });
			con.newInstance(argComando);
			
		} catch (ClassNotFoundException e) {
			
			// ClassNotFoundException keeps its type; any other failure is rethrown as a plain
			// Exception carrying only its message.
			throw new ClassNotFoundException(e.getMessage());
		} catch (Exception e) {
			
			throw new Exception(e.getMessage());
		}
	} 
}
