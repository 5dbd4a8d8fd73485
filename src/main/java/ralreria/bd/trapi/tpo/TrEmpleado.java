package ralreria.bd.trapi.tpo;


import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/** Define los empleados del sistema. Se almacena siempre esta información con la asociada al usuario (ver TrUsuario y TrPersona).<br>
 * Mantiene siempre la estructura de la tabla GN_EMPLEADOS.
 */
public class TrEmpleado implements Serializable, Cloneable 
{
     private static final long serialVersionUID = 5790458767265107182L;

     /**
      * Campo CREADO.
      */
     public static final Campo CAMPO_CREADO			= new CampoSimple("GN_EMPLEADOS.CREADO"				,TipoCampo.TIPO_VARCHAR2);
     /**
      * Campo FECHACREADO.
      */
     public static final Campo CAMPO_FECHACREADO	= new CampoSimple("GN_EMPLEADOS.F_CREACION"			,TipoCampo.TIPO_DATE);
     /**
      * Campo MODIFICADO.
      */
     public static final Campo CAMPO_MODIFICADO		= new CampoSimple("GN_EMPLEADOS.MODIFICADO"			,TipoCampo.TIPO_VARCHAR2);
     /**
      * Campo FECHAMODIFICA.
      */
     public static final Campo CAMPO_FECHAMODIFICA	= new CampoSimple("GN_EMPLEADOS.F_MODIFICA"			,TipoCampo.TIPO_DATE);
     /**
      * Campo USUARIO.
      */
     public static final Campo CAMPO_USUARIO		= new CampoSimple("GN_EMPLEADOS.USUA_C_USUARIO"		,TipoCampo.TIPO_VARCHAR2);
     /**
      * Campo REFORGANISMO.
      */
     public static final Campo CAMPO_REFORGANISMO	= new CampoSimple("GN_EMPLEADOS.PUOR_X_UORG"		,TipoCampo.TIPO_NUMBER);
     /**
      * Campo CODPTOTRAB.
      */
     public static final Campo CAMPO_CODPTOTRAB		= new CampoSimple("GN_EMPLEADOS.PUOR_C_PUESTO_TRAB"	,TipoCampo.TIPO_VARCHAR2);
     /**
      * Campo TIPO.
      */
     public static final Campo CAMPO_TIPO			= new CampoSimple("GN_EMPLEADOS.V_TIPO"				,TipoCampo.TIPO_VARCHAR2);
     /**
      * Campo FECHANOMBRAMIENTO.
      */
     public static final Campo CAMPO_FECHANOMBRAMIENTO	= new CampoSimple("GN_EMPLEADOS.F_NOMBRAMIENTO"	,TipoCampo.TIPO_DATE);
     /**
      * Campo FECHACESE.
      */
     public static final Campo CAMPO_FECHACESE		= new CampoSimple("GN_EMPLEADOS.F_CESE"				,TipoCampo.TIPO_DATE);
     /**
      * Campo TRATAMIENTO.
      */
     public static final Campo CAMPO_TRATAMIENTO	= new CampoSimple("GN_EMPLEADOS.T_TRATAMIENTO"		,TipoCampo.TIPO_VARCHAR2);
	 /**
	  * Campo TXTREFERENCIA.
	  */
	 public static final Campo CAMPO_TXTREFERENCIA	= new CampoSimple("GN_EMPLEADOS.T_REFERENCIA"		,TipoCampo.TIPO_VARCHAR2);
	 
	 public static final CampoUtils MAX_ROW					= Constantes.CAMPO_MAX_ROW;
	 public static final CampoUtils INIT_ROW				= Constantes.CAMPO_INIT_ROW;
	 
	private TrAuditoria AUDITORIA				= null;
	private TrUsuario USUARIO					= null;
	private TrOrganismo ORGANISMO				= null;
	private TrPuestoTrabajo PTOTRABAJO			= null;
	private String TIPO							= null;
	private Timestamp FECHANOMBRAMIENTO			= null;
	private Timestamp FECHACESE					= null;
	private String TRATAMIENTO					= null;
	private String TXTREFERENCIA				= null;
	
	/**
	 * Deep copy of ORGANISMO, USUARIO, PTOTRABAJO and AUDITORIA; the Strings are shared and the
	 * Timestamps FECHANOMBRAMIENTO and FECHACESE stay shared with the original, so changing one
	 * through setTime on the copy also changes it in the original. A failed nested clone is only
	 * printed, and the partly built copy is returned.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		Object obj = null;
		try {
			obj = super.clone();
			// Clonación de ORGANISMO
			if (this.ORGANISMO != null)
				((TrEmpleado)obj).setORGANISMO((TrOrganismo)this.ORGANISMO.clone());
			// Clonación de USUARIO
			if (this.USUARIO != null)
				((TrEmpleado)obj).setUSUARIO((TrUsuario)this.USUARIO.clone());
			// Clonación PTOTRABAJO
			if (this.PTOTRABAJO != null)
				((TrEmpleado)obj).setPTOTRABAJO((TrPuestoTrabajo)this.PTOTRABAJO.clone());
			// Clonación AUDITORIA
			if (this.AUDITORIA != null)
				((TrEmpleado)obj).setAUDITORIA((TrAuditoria)this.AUDITORIA.clone());
			
		} catch (CloneNotSupportedException ex) 
		{
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}
    
	/**
	 * Equality covers every instance field, with null equal only to null; a null argument or one
	 * of another class gives false. Adding a field means adding it here too so equals stays
	 * complete.
	 */
	public boolean equals(Object o)
	{
		TrEmpleado obj = null;
		if (o instanceof TrEmpleado) 
		{
			obj = (TrEmpleado)o;
			// Compara USUARIO
			if (this.USUARIO == null) {
				if (obj.USUARIO != null)
					return false;
			} else if (!this.USUARIO.equals(obj.USUARIO))
				return false;
			// Compara ORGANISMO
			if (this.ORGANISMO == null) {
				if (obj.ORGANISMO != null)
					return false;
			} else if (!this.ORGANISMO.equals(obj.ORGANISMO))
				return false;
			// Compara PTOTRABAJO
			if (this.PTOTRABAJO == null) {
				if (obj.PTOTRABAJO != null)
					return false;
			} else if (!this.PTOTRABAJO.equals(obj.PTOTRABAJO))
				return false;
			// Compara TIPO
			if (this.TIPO == null) {
				if (obj.TIPO != null)
					return false;
			} else if (!this.TIPO.equals(obj.TIPO))
				return false;
			// Compara FECHANOMBRAMIENTO
			if (this.FECHANOMBRAMIENTO == null) {
				if (obj.FECHANOMBRAMIENTO != null)
					return false;
			} else if (!this.FECHANOMBRAMIENTO.equals(obj.FECHANOMBRAMIENTO))
				return false;
			// Compara FECHACESE
			if (this.FECHACESE == null) {
				if (obj.FECHACESE != null)
					return false;
			} else if (!this.FECHACESE.equals(obj.FECHACESE))
				return false;
			// Compara TRATAMIENTO
			if (this.TRATAMIENTO == null) {
				if (obj.TRATAMIENTO != null)
					return false;
			} else if (!this.TRATAMIENTO.equals(obj.TRATAMIENTO))
				return false;
			// Compara TXTREFERENCIA
			if (this.TXTREFERENCIA == null) {
				if (obj.TXTREFERENCIA != null)
					return false;
			} else if (!this.TXTREFERENCIA.equals(obj.TXTREFERENCIA))
				return false;
			// Compara AUDITORIA
			if (this.AUDITORIA == null) {
				if (obj.AUDITORIA != null)
					return false;
			} else if (!this.AUDITORIA.equals(obj.AUDITORIA))
				return false;
			
			return true;
		}		
		return false;
	}

	/**
	 * Forwards to equals(Object) so both overloads always agree.
	 */
	public boolean equals(TrEmpleado obj) { return this.equals((Object)obj); }

	/**
	 * @return Returns the aUDITORIA.
	 */
	public TrAuditoria getAUDITORIA() {
		return AUDITORIA;
	}

	/**
	 * @return Returns the fECHACESE.
	 */
	public Timestamp getFECHACESE() {
		return FECHACESE;
	}

	/**
	 * @return Returns the fECHANOMBRAMIENTO.
	 */
	public Timestamp getFECHANOMBRAMIENTO() {
		return FECHANOMBRAMIENTO;
	}

	/**
	 * @return Returns the oRGANISMO.
	 */
	public TrOrganismo getORGANISMO() {
		return ORGANISMO;
	}

	/**
	 * @return Returns the pTOTRABAJO.
	 */
	public TrPuestoTrabajo getPTOTRABAJO() {
		return PTOTRABAJO;
	}

	/**
	 * @return Returns the tIPO.
	 */
	public String getTIPO() {
		return TIPO;
	}
    
	/**
	 * @return Returns the tRATAMIENTO.
	 */
	public String getTRATAMIENTO() {
		return TRATAMIENTO;
	}
	
	/**
	 * @return Returns the tXTREFERENCIA.
	 */
	public String getTXTREFERENCIA() {
		return TXTREFERENCIA;
	}	
	
	/**
	 * @return Returns the uSUARIO.
	 */
	public TrUsuario getUSUARIO() {
		return USUARIO;
	}
	
	/**
	 * Hash depends only on USUARIO, which equals also compares, so equal employees with a user
	 * hash alike. Without a user the identity hash is used, so equal employees with no user may
	 * land in different buckets.
	 */
	public int hashCode()
	{
		if (this.USUARIO != null) {
			return this.USUARIO.hashCode(); 
		} else {
			return super.hashCode();
		}
	}
	
	/**
	 * @param auditoria The aUDITORIA to set.
	 */
	public void setAUDITORIA(TrAuditoria auditoria) {
		AUDITORIA = auditoria;
	}

	/**
	 * @param codptotrab The cODPTOTRAB to set.
	 */
	public void setCODPTOTRAB(String codptotrab) {
		// The post is created on demand so a bare code can be set; an existing post is modified in
		// place and shared with whoever else holds it.
		if (this.PTOTRABAJO == null) this.PTOTRABAJO = new TrPuestoTrabajo();
		this.PTOTRABAJO.setCODPTOTRAB(codptotrab);
	}

	/**
	 * @param codusuario The cODUSUARIO to set.
	 */
	public void setCODUSUARIO(String codusuario) {
		// Same lazy creation for the user: a new empty TrUsuario is built only when none is set,
		// otherwise the current one is changed in place.
		if (this.USUARIO == null) this.USUARIO = new TrUsuario();
		this.USUARIO.setCODUSUARIO(codusuario);
	}

	/**
	 * @param fechacese The fECHACESE to set.
	 */
	public void setFECHACESE(Timestamp fechacese) {
		FECHACESE = fechacese;
	}

	/**
	 * @param fechanombramiento The fECHANOMBRAMIENTO to set.
	 */
	public void setFECHANOMBRAMIENTO(Timestamp fechanombramiento) {
		FECHANOMBRAMIENTO = fechanombramiento;
	}

	/**
	 * @param organismo The oRGANISMO to set.
	 */
	public void setORGANISMO(TrOrganismo organismo) {
		ORGANISMO = organismo;
	}

	/**
	 * @param ptotrabajo The pTOTRABAJO to set.
	 */
	public void setPTOTRABAJO(TrPuestoTrabajo ptotrabajo) {
		PTOTRABAJO = ptotrabajo;
	}
	
	public void setREFORGANISMO(TpoPK reforganismo)
	{
		// Lazily creates the organismo before storing its key; an already assigned organismo is
		// updated in place.
		if (this.ORGANISMO == null) this.ORGANISMO = new TrOrganismo();
		this.ORGANISMO.setREFORGANISMO(reforganismo);
	}

	/**
	 * @param tipo The tIPO to set.
	 */
	public void setTIPO(String tipo) {
		TIPO = tipo;
	}
    
	/**
	 * @param tratamiento The tRATAMIENTO to set.
	 */
	public void setTRATAMIENTO(String tratamiento) {
		TRATAMIENTO = tratamiento;
	}	
	
	/**
	 * @param txtreferencia The tXTREFERENCIA to set.
	 */
	public void setTXTREFERENCIA(String txtreferencia) {
		TXTREFERENCIA = txtreferencia;
	}		
	
	/**
	 * @param usuario The uSUARIO to set.
	 */
	public void setUSUARIO(TrUsuario usuario) {
		USUARIO = usuario;
	}
	
	/**
	 * AUDITORIA first, then the rest in field order, joined with " / ".
	 */
	public String toString() {
		return this.AUDITORIA + " / "
		+ this.USUARIO + " / "
		+ this.ORGANISMO + " / "
		+ this.PTOTRABAJO + " / "
		+ this.TIPO + " / "
		+ this.FECHANOMBRAMIENTO + " / "
		+ this.FECHACESE + " / "
		+ this.TRATAMIENTO + " / "
		+ this.TXTREFERENCIA;
	}
}
