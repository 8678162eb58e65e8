/*
 * Offers a modal dialog that lists the reports a user function may run, read through JAMClienteDB,
 * and gathers the chosen report's code, parameters and optional SQL filter for a caller. Each
 * constructor builds the window with initialize, stores its arguments in fields and calls start,
 * which picks the list query from those fields, loads the grid and reads the session ids. Clicking
 * a row, or a hard-coded report id, runs CargaGrillaDeParametros to fill arrParametros. Accepting
 * runs doEventoBotonAceptar, which sets the IDCTRONCAL parameter and, when a WHERE parameter
 * exists, StarUpWhere to obtain the filter. Callers then read getButtonAceptar, JAMParameters,
 * JAMSqlWhere and JAMCodigoReporte from the shared fields.
 */
package mx.com.dorlavio.jamcomponents.printer;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import mx.com.dorlavio.jamcomponents.JAMCursor;
import mx.com.dorlavio.jamcomponents.JAMLibKernel;
import mx.com.dorlavio.jamcomponents.jambuttons.JAMButtonAceptar;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMGrid;
import mx.com.dorlavio.jamcomponents.jamgrid.JAMSortedView;
import mx.com.dorlavio.jamdb.JAMClienteDB;
import mx.com.dorlavio.jamsrv.JAMRowSet;
import mx.com.dorlavio.jamsrv.JAMUtil;

public class JAMPrinterGrd extends JDialog {

	private JPanel jContentPane = null;
	private JPanel pnlContainer = null;
	private JAMGrid grdReportes = null;
	private JAMRowSet rstGrilla = null;
	private JAMButtonAceptar btoAceptar = null;
	private JAMPrinterWhere PrinterWhere = null;

	/**
	 * Set true only when an accept path finishes: no WHERE parameter, or a filter supplied or
	 * confirmed. The close button and a cancelled filter dialog set it to false.
	 */
	private boolean flgAceptar = false;

	/**
	 * When true, StarUpWhere skips reloading rstDetWhere and reuses the rows from an earlier call;
	 * setVisibleWithWhere sets it.
	 */
	private boolean flgLoopWhere = false;

	private JAMRowSet rstCabReportes = null;
	public JAMRowSet rstSubReportes = null;

	public JAMRowSet rstDetParametros = null;
	public JAMRowSet rstDetWhere = null;

 // Identificador Unico del Reporte.
	private int idReporteHardCod = 0;

	public int idFuncionUsuario = 0;

	public int intTipoReporte = 0;
	public int intUsrSession = 0;
	public int intIdSession = 0;
	public int intId = 0;
	/**
	 * Counts parameter loads; the accept button refuses to act while it is still zero.
	 */
	public int intFlagSelect = 0;
	/**
	 * Row index in arrParametros of the parameter whose type is "w", or -1 when the chosen report
	 * has none; decides whether accepting opens the filter step.
	 */
	public int intIndiceWhere = 0;

	/**
	 * Holds one String[1][2] array per field, pairing the field name with its value as decimal
	 * text; filled by setParammetersWhere.
	 */
	public Vector vctParametrosFilto = null;

	private String cParamWhere = null;
	/**
	 * One row per report parameter: [0] field, [1] operator, [2] value, [3] parameter type, [4]
	 * parameter name. Columns 1 and 2 start empty and are filled through JAMParameters.
	 */
	private String[][] arrParametros = null;
	private String cSqlWhere = null;
	/**
	 * Filter given by the caller through JAMSetWhere; when set, StarUpWhere uses it instead of
	 * showing the filter dialog.
	 */
	private String cSqlWhereUser = null;
	private String cCodReporte = null;
	private int idCab = 0;
	/**
	 * Refers to this dialog from the anonymous listeners, for cursor changes and as owner of the
	 * filter dialog.
	 */
	private JAMPrinterGrd JAMThis = null;
	private int intExperto = 0;
	private boolean logDinamico = false;

	private String[] arrCodReportes = null;

	private String strNameReporte = null;
	private String strReporte = null;

	/**
	 * True when start finds more than one report, so JAMStarOnly shows the list instead of running
	 * the first report; setViewGridReportes overrides it.
	 */
	private boolean logSiAutoMasDeUnReporteSelecciona = false ;

	/**
	 * This is the default constructor
	 */
	public JAMPrinterGrd() throws HeadlessException {
		super();
                initialize();
	}

	public JAMPrinterGrd( int IdFuncUsua , int argTipoReporte ) throws HeadlessException {
		super();
		// initialize runs first so the grid exists before start fills it; the fields start reads
		// are assigned in between.
		initialize();
		idFuncionUsuario = IdFuncUsua ;
		intTipoReporte = argTipoReporte;
		start();
	}

	public JAMPrinterGrd( int IdFuncUsua , int argTipoReporte , JPanel argContainer ) throws HeadlessException {
		super();
		initialize();
		idFuncionUsuario = IdFuncUsua ;
		intTipoReporte = argTipoReporte;
		pnlContainer = argContainer;
		start();
	}

	/*********************************************************
	* Cosntructro para reportes Dinamicos escpecificos
	**********************************************************/
	public JAMPrinterGrd( int IdFuncUsua , int argTipoReporte , int argIdCab , boolean argDina  ) throws HeadlessException {
		super();
		initialize();
		idFuncionUsuario = IdFuncUsua;
		intTipoReporte = argTipoReporte;
		logDinamico = argDina;
		idCab = argIdCab;
		start();
	}


	public JAMPrinterGrd( int IdFuncUsua , int argTipoReporte , int argIdCab ) throws HeadlessException {
		super();
		initialize();
		idFuncionUsuario = IdFuncUsua ;
		intTipoReporte = argTipoReporte;
		idCab = argIdCab;
		start();
	}

	public JAMPrinterGrd( int IdFuncUsua , int argTipoReporte , int argIdCab , int argIdReport  ) throws HeadlessException {
		super();
		initialize();
		idFuncionUsuario = IdFuncUsua ;
		intTipoReporte = argTipoReporte;
		// A nonzero id makes start query that single report.
		idReporteHardCod = argIdReport;
		idCab = argIdCab;
		start();
		// The report runs without the list being shown: find positions the grid on the id, then
		// the parameters are loaded and accepted at once. If the user lacks the report only a
		// message appears and getButtonAceptar stays false.
		try{
			if ( ! grdReportes.getRowset().find("ID_SOCSYST13",idReporteHardCod)){
				JAMUtil.showDialog("No Tiene Asignado ese Reporte.");
				return;
			}else{
				CargaGrillaDeParametros();
				doEventoBotonAceptar();
			}
		}catch (Exception e){  }

	}

	/************************************************************************************
	*
	*  Este constructor puede recibir un conjunto de Codigos de Reportes de la tabla GRID_REPORTES
	*  SOCSYST13_CODIGO, por argCodReportes[0] parametro especial que definie la acion si es
	*  para Incluir reborte '+' o exluir reportes '-' de esta forma puede el programador construir
	*  una lista de reportes dinamicos basada en algun dato.
	*
	*************************************************************************************/
	public JAMPrinterGrd( int IdFuncUsua , int argTipoReporte, int argIdCab, String[] argCodReportes ) throws HeadlessException {
		super();
		initialize();
		idFuncionUsuario = IdFuncUsua;
		intTipoReporte = argTipoReporte;
		// Element 0 is the "+" or other action marker and elements from index 1 are report codes;
		// start turns them into an extra condition.
		arrCodReportes = argCodReportes;
		idCab = argIdCab;
		start();
	}


	// Similar al Cosntructor con argIdReport pero recibe un String WHERE para SQL
	public JAMPrinterGrd( int IdFuncUsua , int argTipoReporte , int argIdCab , int argIdReport , String argWhere  ) throws HeadlessException {
		super();
		initialize();
		idFuncionUsuario = IdFuncUsua ;
		intTipoReporte = argTipoReporte;
		idReporteHardCod = argIdReport;
		idCab = argIdCab;
		// Storing the filter before the accept step makes StarUpWhere use it and skip the filter
		// dialog.
		JAMSetWhere(argWhere);
		start();
		try{
			if ( ! grdReportes.getRowset().find("ID_SOCSYST13",idReporteHardCod)){
				JAMUtil.showDialog("No Tiene Asignado ese Reporte.");
				return;
			}else{
				CargaGrillaDeParametros();
				doEventoBotonAceptar();
			}
		}catch (Exception e){  }

	}



	public JAMPrinterGrd( int IdFuncUsua , int argTipoReporte , int argIdCab , JPanel argContainer  ) throws HeadlessException {
		super();
		initialize();
		idFuncionUsuario = IdFuncUsua ;
		intTipoReporte = argTipoReporte;
		pnlContainer = argContainer;
		idCab = argIdCab;
		start();
	}


	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setTitle("Seleccion de Reportes");
		this.setSize(393, 246);
		this.setResizable(false);
		this.setModal(true);
		this.setContentPane(getJContentPane());
		JAMUtil.setCentraDialog(this);
		this.setModal(true);
		// Closing with the window button reports no acceptance, even if a report was already
		// selected.
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing( WindowEvent e ){
				flgAceptar=false;
			}
		});
		JAMThis = this;
	}

	private void start(){
		String cTipoReporte = null;
		String[] arrSqls = new String[2];

		// Maps the numeric type to the SOCSYST13_TIPO letter: 5 is I, 3 is R, 4 is C; any other
		// value gives "%", which under LIKE matches every type.
		if (intTipoReporte == 5){
			cTipoReporte = "I";
		}else if (intTipoReporte == 3){
			cTipoReporte = "R";
		}else if (intTipoReporte == 4){
			cTipoReporte = "C";
		}else{
			cTipoReporte = "%";
		}

		// A code list filters by codes; otherwise a zero hard-coded id lists the user's reports
		// (or the dynamic ones for idCab), and a nonzero id selects just that report.
		if ( arrCodReportes != null ){
			String cCadeCode="(";
			// Each code from index 1 is escaped by literalSql and joined; with a marker other than
			// "+", ["-","A"] ends as "(SOCSYST13_CODIGO <>'A')" after trimming.
			for ( int i = 1 ; i < arrCodReportes.length ; i++ ){
				if (arrCodReportes[0].equalsIgnoreCase("+"))
					cCadeCode += "SOCSYST13_CODIGO ='" + literalSql(arrCodReportes[i]) + "' OR ";
				else
					cCadeCode += "SOCSYST13_CODIGO <>'" + literalSql(arrCodReportes[i]) + "' AND ";
			}

			// Strips the trailing " OR " or " AND " joiner (both four characters) before closing
			// the group, so ["+","A","B"] gives "(SOCSYST13_CODIGO ='A' OR SOCSYST13_CODIGO
			// ='B')". With only the action element there is no code: "+" includes no report and
			// any other marker excludes none.
			if (arrCodReportes.length == 1)
				cCadeCode = arrCodReportes[0].equalsIgnoreCase("+") ? "1=0" : "1=1";
			else
				cCadeCode = cCadeCode.substring(0 , cCadeCode.length() - 4 ) + ")";
			arrSqls[0]  = "SELECT * FROM GRID_REPORTES_USUARIOS" +
				" WHERE RELA_SOCUSUA05 = " + idFuncionUsuario +
				" AND " +
				"SOCSYST13_TIPO LIKE '"+ cTipoReporte +"'" +
				" AND " + cCadeCode;

		}else if ( idReporteHardCod == 0 ){

			if (! logDinamico){ // Es not Dinamico.
				arrSqls[0]  = "SELECT * FROM GRID_REPORTES_USUARIOS" +
				" WHERE RELA_SOCUSUA05 = " + idFuncionUsuario +
				" AND " +
				"SOCSYST13_TIPO LIKE '"+ cTipoReporte +"'";
		                }else{
				arrSqls[0]  = "SELECT * FROM GRID_REPORTES_DINAMICOS" +
				" WHERE RELA_SOCUSUA05 = " + idFuncionUsuario +
				" AND " +
				"SOCSYST13_TIPO = '"+ cTipoReporte +"' AND " +
				"RELA_SIGSCEP20 = " + idCab;
			}

		}else{
			arrSqls[0]  = "SELECT * FROM GRID_REPORTES_USUARIOS" +
				" WHERE RELA_SOCUSUA05 = " + idFuncionUsuario +
				" AND ID_SOCSYST13 = " + idReporteHardCod;
		}

		// Reads the session ids for the current username in the same call as the list query.
		arrSqls[1] = "SELECT ID_SOCUTIL02, SOCUTIL02_ULTID FROM SOCUTIL02_TBL_ULTIDS " +
				"WHERE SOCUTIL02_USUARIO = '" + literalSql(String.valueOf(JAMLibKernel.ParamJAMUsername)) + "'";

		JAMRowSet[] arrRsts = new JAMRowSet[2];

		try {
			// If loading fails the dialog is disposed and left without a list.
			arrRsts = JAMClienteDB.getRowSets(arrSqls);
		} catch (Exception e1) {
			JAMUtil.showDialog("ERROR AL BUSCAR REPORTES " + e1.getMessage(),this);
			dispose();
			return;
		}
                rstGrilla = arrRsts[0];
		// Only the type and description columns stay visible; the id, code and other columns
		// remain in the rowset for later lookups.
		grdReportes.setSortedView( new JAMSortedView(rstGrilla) );
		grdReportes.setAllColumnsVisible(false);
		grdReportes.getColumn("SOCSYST13_TIPO").setVisible(true);
		grdReportes.getColumn("SOCSYST13_DESCRI").setVisible(true);
		grdReportes.getColumn("SOCSYST13_TIPO").setHeader("Tipos");
		grdReportes.getColumn("SOCSYST13_DESCRI").setHeader("Reportes Disponibles");
		grdReportes.adjustcolumnWidhtToHeaders();
		grdReportes.adjustcolumnWidht("SOCSYST13_DESCRI",300);
		grdReportes.setAllowDelete(false);
		JAMRowSet rstUsuario = arrRsts[1];
		// If the session row can't be read, start returns before the multi-report flag is
		// evaluated.
		try{
			rstUsuario.first();
			intUsrSession = rstUsuario.getInt("ID_SOCUTIL02");
			intIdSession = rstUsuario.getInt("SOCUTIL02_ULTID");
		}catch (Exception e) {return;}
                if (grdReportes.getRowCountReal() > 1 ){
                	logSiAutoMasDeUnReporteSelecciona = true;
                }
	}


	/**
	 * Doubles backslashes and single quotes so a value can sit inside a quoted SQL literal, e.g.
	 * a'b becomes a''b; null passes through as null.
	 */
	private static String literalSql( String argValor ){
		if (argValor == null) return null;
		return argValor.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Reruns start with a new function, type and container; idCab, arrCodReportes and the
	 * hard-coded id keep their earlier values.
	 */
	public void StartUp( int IdFuncUsua , int argTipoReporte , JPanel argContainer ){
		idFuncionUsuario = IdFuncUsua ;
		intTipoReporte = argTipoReporte;
		pnlContainer = argContainer;
		start();
	}

	public boolean getButtonAceptar(){ return flgAceptar; }
	/**
	 * True only when the selected report's SOCUSUA07_EXPERTO value is exactly 1.
	 */
	public boolean getExperto(){
		boolean reto = false;
		if (intExperto == 1 ){ reto=true; }
		return reto;
	}

	public void setVisibleWithWhere(){
		flgLoopWhere = true;
		StarUpWhere();
	}
	/**
	 * Adds the field only when JAMFindVector2 returns null for it, so a second call with the same
	 * field keeps the first value.
	 */
	public void setParammetersWhere( String argCampo , int argValor ){
		if (vctParametrosFilto == null ) vctParametrosFilto = new Vector();
		String cId = JAMUtil.JAMFindVector2( vctParametrosFilto , argCampo );
		if ( cId == null ){
			String[][] cArr = new String[1][2];
			cArr[0][0] = argCampo;
			cArr[0][1] = new Integer(argValor).toString().trim();
			vctParametrosFilto.add(cArr);
		}
	}

	public String getNameReport(){
		return strNameReporte;
	}
	public String getReporte(){
		return strReporte;
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			BorderLayout borderLayout = new BorderLayout();
			jContentPane = new JPanel();
			jContentPane.setLayout(borderLayout);
			jContentPane.add(getGrdReportes(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getBtoAceptar(), java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes grdReportes
	 *
	 * @return JAMGrid
	 */
	private JAMGrid getGrdReportes() {
		if (grdReportes == null) {
			grdReportes = new JAMGrid();
			JTable zxGrid = grdReportes.retornaGrilla();
			grdReportes.setPreferredSize(new java.awt.Dimension(100, 190));
			zxGrid.addMouseListener( new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e){
					JAMCursor.setCursorOn(JAMThis);
					CargaGrillaDeParametros();
					JAMCursor.setCursorOff(JAMThis);
				}
				});
		}
		return grdReportes;
	}

	private void CargaGrillaDeParametros(){
		try{
			// Counted before loading, so even a load that fails lets the accept button's check
			// pass.
			intFlagSelect++;
			rstCabReportes = grdReportes.getRowset();
			// Positions on the current row's id, then reads the expert flag, parameters and
			// subreports for that report.
			rstCabReportes.find("ID_SOCSYST13",grdReportes.getRowset().getInt("ID_SOCSYST13"));

			intExperto = grdReportes.getRowset().getInt("SOCUSUA07_EXPERTO");

			String[] arrSqls = new String[2];
	        arrSqls[0] = "SELECT * FROM GRID_REPORTES_PARAM WHERE RELA_SOCSYST13 = " + rstCabReportes.getInt("ID_SOCSYST13");
	        arrSqls[1] = "SELECT * FROM GRID_SUBREPORTES_USUARIOS WHERE RELA_SOCUSUA05 = "+ idFuncionUsuario +" AND RELA_SOCSYST13 = " + rstCabReportes.getInt("ID_SOCSYST13") + " ORDER BY SOCSYST13_CODIGO";

        	JAMRowSet[] arrRsts = JAMClienteDB.getRowSets(arrSqls);

			rstDetParametros = arrRsts[0];
			rstSubReportes = arrRsts[1];
			rstDetParametros.first();

			// Reset on each load so a report without a "w" parameter doesn't inherit the previous
			// report's index.
			intIndiceWhere = -1;

			int intSubInd = (int) rstDetParametros.getRowcount();

			arrParametros = new String[intSubInd][5];
			cCodReporte = rstCabReportes.getString("SOCSYST13_CODIGO");
                        strNameReporte = rstCabReportes.getString("SOCSYST13_DESCRI");
                        strReporte = rstCabReportes.getString("SOCSYST13_REPORTE");

			for ( int i = 0 ; i < arrParametros.length ; i++ ){

				// Row i comes from the parameter whose SOCSYST15_ORDEN is i+1; with three
				// parameters and the filter at order 2, intIndiceWhere becomes 1.
				rstDetParametros.find("SOCSYST15_ORDEN",i+1);
				arrParametros[i][0] = rstDetParametros.getString("SOCSYST15_CAMPO");
				arrParametros[i][1] = "";
				arrParametros[i][2] = "";
				arrParametros[i][3] = rstDetParametros.getString("SOCSYST15_PARAM_TIPO");
				arrParametros[i][4] = rstDetParametros.getString("SOCSYST15_PARAM_NOMBRE");
				// If several rows have type "w", the last one wins.
				if ( arrParametros[i][3].equalsIgnoreCase("w")){
					cParamWhere = arrParametros[i][4];
					intIndiceWhere = i;
				}
			}
		}catch (Exception p){

			JAMCursor.setCursorOff(JAMThis);
			JAMUtil.showDialog("Error al leer parametros " + p.getMessage());
		}
	}


	/**
	 * This method initializes btoAceptar
	 *
	 * @return JAMButtonAceptar
	 */
	private JAMButtonAceptar getBtoAceptar() {
		if (btoAceptar == null) {
			btoAceptar = new JAMButtonAceptar();
			btoAceptar.setPreferredSize(new java.awt.Dimension(34, 30));
			btoAceptar.setHorizontalAlignment(SwingConstants.CENTER);
			btoAceptar.addActionListener( new java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent e){
					// intFlagSelect stays zero until a row has been clicked or loaded, so the user
					// must choose first.
					if (intFlagSelect == 0){
						JAMUtil.showDialog("Debe Seleccionar un reporte");
						return;
					}
					JAMCursor.setCursorOn(JAMThis);
					doEventoBotonAceptar();
					JAMCursor.setCursorOff(JAMThis);
				}
			});

		}
		return btoAceptar;
	}



	private void doEventoBotonAceptar(){

	// The IDCTRONCAL parameter must exist; its value is idCab as text, e.g. "12" for idCab 12.
	// Without it nothing is accepted and the dialog isn't disposed.
	if (! JAMParameters("IDCTRONCAL" , "=" , new Integer(idCab).toString() ))  {
		JAMUtil.showDialog("No se localizo el IDTroncal del Reporte");
		return;
	}

	// With a WHERE parameter, acceptance is decided inside StarUpWhere; either way the dialog is
	// disposed afterwards.
	if (intIndiceWhere != -1){
		StarUpWhere();
	}else{
		flgAceptar = true;
	}
	dispose();

	}

	public String[][] JAMParameters(){
		return arrParametros;
	}

	public String JAMSqlWhere(){
		return cSqlWhere;
	}

	public String JAMCodigoReporte(){
	  try{
		return cCodReporte.trim();
	  }catch (Exception e)
	  {	return "";	}
	}

	public void JAMParametersReset(){
		if (arrParametros != null ){
			for ( int i = 0 ; i < arrParametros.length ; i++ ){
				// Parameters whose name starts with IDC, such as IDCTRONCAL, keep their operator
				// and value; all others are emptied.
				if (!(arrParametros[i][4].startsWith("IDC"))){
					arrParametros[i][1] = "";
					arrParametros[i][2] = "";
				}
			}
		}
	}

	public boolean JAMParameters(String argCampo , String argOperador , String argValor ){
		if (arrParametros != null ){
			for ( int i = 0 ; i < arrParametros.length ; i++ ){
				// Matches the parameter name case-insensitively and fills only the first match;
				// returns false when no parameters are loaded or none matches.
				if ( arrParametros[i][4].equalsIgnoreCase(argCampo) ){
					arrParametros[i][1] = argOperador;
					arrParametros[i][2] = argValor;
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public void JAMStarOnly()  throws Exception {

		// An empty list becomes an exception for the caller rather than an empty dialog.
		if (grdReportes.getRowset().getRowcount() == 0){
			throw( new Exception("No tiene configurado en su Menu el/los reportes del modulo"));
		}

		// Shows the list only when the flag is set and there isn't exactly one report; otherwise
		// the first row is loaded and accepted unseen. After setViewGridReportes(false) with three
		// reports, the first one runs.
		if ( (logSiAutoMasDeUnReporteSelecciona) && (grdReportes.getRowCountReal() != 1)){
			setVisible(true);
		}else{
			grdReportes.getRowset().first();
    		CargaGrillaDeParametros();
			doEventoBotonAceptar();
		}
	}

	public void setViewGridReportes( boolean argLog ){
		logSiAutoMasDeUnReporteSelecciona = argLog ;
	}

	public void JAMSetWhere( String argWhere ){
		cSqlWhereUser = argWhere;
	}

	private void StarUpWhere(){
		try{
			// The detail rows are loaded only when flgLoopWhere is false; setVisibleWithWhere
			// reuses them.
			if ( ! flgLoopWhere ){
				// Locates the WHERE parameter by its order (index + 1); find searches every row.
				rstDetParametros.beforeFirst();
				rstDetParametros.find("SOCSYST15_ORDEN",intIndiceWhere+1);
				String[] arrSqls = new String[1];
				arrSqls[0] = "SELECT * FROM SOCSYST16_DET_PARAM_WHERE " +
					"WHERE RELA_SOCSYST15 = " + rstDetParametros.getString("ID_SOCSYST15") +
					" ORDER BY SOCSYST16_ORDEN";
				rstDetWhere = JAMClienteDB.getRowSets(arrSqls)[0];
			}

			if (cSqlWhereUser != null){ // Para que no visualice la segunda pantalla.
				// The caller's filter is stored both as the WHERE parameter's value with "=" and
				// as the JAMSqlWhere result.
				JAMParameters( cParamWhere , "=" , cSqlWhereUser);
				cSqlWhere  = cSqlWhereUser;
				flgAceptar = true;
				return;
			}

			// Created once and reused, so repeated filter steps show the same dialog object.
			if ( PrinterWhere == null ){
				PrinterWhere = new JAMPrinterWhere(JAMThis);
			}

			PrinterWhere.setVisible(true);
			// The filter dialog's accept flag, read after setVisible returns, decides flgAceptar;
			// on cancel cSqlWhere keeps any earlier filter.
			if ( PrinterWhere.getButtonAceptar()){
				JAMParameters( cParamWhere , "=" , PrinterWhere.getWhereSql());
				cSqlWhere = PrinterWhere.getWhereSql();
				flgAceptar = true;
			}else{
				flgAceptar = false;
			}
		}catch (Exception b){
			JAMCursor.setCursorOff(JAMThis);
			JAMUtil.showDialog("Error al cargar el Form de Criterios : " + b.getMessage() );
		}
	}

}
