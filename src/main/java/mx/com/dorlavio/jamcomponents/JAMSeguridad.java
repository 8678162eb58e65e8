/*
 * Carries one user's security and context values between screens: a boolean permission array and a
 * string link array, plus parameter, level, user, function, active find-class and system URL
 * values kept through plain setters and getters. SetSeguridad stores the passed array references
 * rather than copies. clone relies on Object.clone, so a clone shares both arrays with the
 * original, while its number and String fields are copied by value.
 */
package mx.com.dorlavio.jamcomponents;

public class JAMSeguridad implements Cloneable{
	
	/**
	 * Defaults to sixteen false flags and six null links until SetSeguridad or the two-array
	 * constructor replaces both arrays; after that their lengths are whatever the caller passed.
	 */
	private boolean[] arSegu = new boolean[16];
	private String[] arLink = new String[6];
	
	private String arParmmetroStr = "";
	private Integer arParmmetroInt = new Integer(0);
	private String cNivelCodigo = "";
	private int iNivelSeguridad = 0;
	private int ParamJAMIdFuncUsuario;
	private int idUsuario = 0;
	private String nombUsuario = null;
	private int idFuncion = 0;
	private String cClaseFindActiva = null;
	private String cUrlSistema = null;
	
	public JAMSeguridad() {

	}
	
	public JAMSeguridad(boolean[] arxSegu, String[] arxLink){
		this.SetSeguridad(arxSegu, arxLink);
	}
	
	/**
	 * Because the class implements Cloneable, super.clone does not throw here, so the catch branch
	 * and the null return are not reached.
	 */
	public Object clone(){
	      Object obj=null;
	      try{
	          obj=super.clone();
	      }catch(CloneNotSupportedException ex){
	         System.out.println(" no se puede duplicar");
	      }
	      return obj;
	   }
	
	public void SetSeguridad(boolean[] arxSegu, String[] arxLink){
		arSegu = arxSegu;
		arLink = arxLink;
	}
	
	/**
	 * No bounds check: an index outside the current array throws ArrayIndexOutOfBoundsException;
	 * getSeguFrm reads the same array the same way.
	 */
	public boolean getSegu(int argIndex) {
		return arSegu[argIndex];
	}
	
	public String getLink(int argIndex) {
		return arLink[argIndex];
	}
	
	public void setParamJAMIdFuncUsuario(int argParamJAMIdFuncUsuario) {
		this.ParamJAMIdFuncUsuario = argParamJAMIdFuncUsuario;
	}
	public int getParamJAMIdFuncUsuario(){
		return ParamJAMIdFuncUsuario;
	}
	
	public void setParametroStr(String argParamStr){
		arParmmetroStr = argParamStr;
	}
	
	public String getParametroStr(){
		return arParmmetroStr;
	}
	
	public void setParametroInt(Integer argParamInt){
		arParmmetroInt = argParamInt;
	}
	
	public Integer getParametroInt(){
		return arParmmetroInt;
	}
	
	public void setNivelCodigo(String argNivelCodigo){
		cNivelCodigo = argNivelCodigo;
	}
	
	public String getNivelCodigo(){
		return cNivelCodigo;
	}

	public void setNivelSeguridad(int argNivelSeguridad){
		iNivelSeguridad = argNivelSeguridad;
	}

	public int getNivelSeguridad(){
		return iNivelSeguridad;
	}
	
	public void setIdFuncion(int argId) {
		idFuncion=argId;
	}
	
	public int getIdFuncion() {
		return idFuncion;
	}	
	
	public void setIdUsuario(int argIdUsuario) {
		idUsuario=argIdUsuario;
	}
	
	public int getIdUsuario() {
		return idUsuario;
	}	
	
	public void setClaseActivaFind(String argClaseActiva) {
		cClaseFindActiva=argClaseActiva;
	}
	
	public String getClaseActivaFind() {
		return cClaseFindActiva;
	}

	public void setUrlSistema(String argUrlSistema) {
		cUrlSistema=argUrlSistema;
	}
	
	public String getUrlSistema() {
		return cUrlSistema;
	}		
	
	/**
	 * Unlike the one-argument overload, this also replaces the user name, which otherwise stays
	 * null.
	 */
	public void setIdUsuario(int argIdUsuario,String argNombUsuario) {
		idUsuario=argIdUsuario;
		nombUsuario=argNombUsuario;
	}
	
	public String getNombreUsuario() {
		return nombUsuario;
	}		
	
	public boolean getSeguFrm(int argindex) {
		return this.arSegu[argindex];
	}	

}
