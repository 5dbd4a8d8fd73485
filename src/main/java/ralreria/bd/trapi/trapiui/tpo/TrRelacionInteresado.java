/*
 * Holds one row describing a relation between interested parties, joining the related party
 * (TrInteresado), the contact type (TrTipoContacto) and the relation record's own columns:
 * validity dates, represents and pending flags, and revocation and rejection dates. The static
 * Campo constants give each selectable column its qualified name and TipoCampo, drawn from
 * TR_INTERESADOS, TR_TIPOS_CONTACTO and the REIN alias. Instance fields are filled through
 * setters. setREFINTERESADO and setREFTIPOCONTACTO create the nested objects on demand, so a row
 * can be filled one column at a time. clone copies the nested objects and keys; equals compares
 * every field, while hashCode uses only the party.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase para el manejo de los datos de la relacion entre interesados
 */
public class TrRelacionInteresado implements Serializable, Cloneable 
{
	private static final long serialVersionUID = -2517237608803724480L;
	
	/**
	 * Columns of TR_INTERESADOS describing the related party; each pairs the table-qualified
	 * column name with its TipoCampo so the value can be read with the matching SQL type.
	 */
	public static final Campo CAMPO_REFINTERESADO = new CampoSimple("TR_INTERESADOS.X_INTE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODTIPOIDENT = new CampoSimple("TR_INTERESADOS.TIID_C_ABREVIATURA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMIDENT = new CampoSimple("TR_INTERESADOS.T_IDENTIFICADOR",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_APELLIDO1 = new CampoSimple("TR_INTERESADOS.T_APELLIDO1",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_APELLIDO2 = new CampoSimple("TR_INTERESADOS.T_APELLIDO2",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_INTERESADOS.T_NOMBRE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_SEXO = new CampoSimple("TR_INTERESADOS.V_SEXO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DIGCONTROL = new CampoSimple("TR_INTERESADOS.T_DIGITO_CONTROL",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CIWA = new CampoSimple("TR_INTERESADOS.C_CIWA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHANACIM = new CampoSimple("TR_INTERESADOS.F_NACIMIENTO",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHABAJA = new CampoSimple("TR_INTERESADOS.F_BAJA",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_NUMREGMER = new CampoSimple("TR_INTERESADOS.T_NUM_RM",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHARCA = new CampoSimple("TR_INTERESADOS.F_RCA",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_EPIGRAFEIAE = new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_IAE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_EPIGRAFECNAE = new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_CNAE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_COMENTARIOS = new CampoSimple("TR_INTERESADOS.T_COMENTARIOS",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTIPOORGZ= new CampoSimple("TR_INTERESADOS.TORZ_C_TIPO_ORGZ",TipoCampo.TIPO_VARCHAR2);
    
	/**
	 * Contact type columns, qualified by the TR_TIPOS_CONTACTO table name.
	 */
	public static final Campo CAMPO_REFTIPOCONT = new CampoSimple("TR_TIPOS_CONTACTO.X_TCON",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVTIPOCONTACTO = new CampoSimple("TR_TIPOS_CONTACTO.C_ABREVIATURA",TipoCampo.TIPO_VARCHAR2);
    
	/**
	 * Two more TR_INTERESADOS columns, declared apart from the first group.
	 */
	public static final Campo CAMPO_ANAGRAMAFISCAL = new CampoSimple("TR_INTERESADOS.C_ANAGRAMA_FISCAL",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFDATOCONT = new CampoSimple("TR_INTERESADOS.DACO_X_DACO",TipoCampo.TIPO_NUMBER);
    
	/**
	 * Columns of the relation itself, qualified by the alias REIN rather than a table name, so a
	 * query that selects them must give the relation table that alias.
	 */
	public static final Campo CAMPO_REFRELACIONINTE = new CampoSimple("REIN.X_REIN",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHAINIVIG = new CampoSimple("REIN.F_INI_VIG",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAFINVIG = new CampoSimple("REIN.F_FIN_VIG",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REPRESENTA = new CampoSimple("REIN.L_REPRESENTA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PENDIENTE = new CampoSimple("REIN.L_PENDIENTE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("REIN.TIEV_X_TIEV",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FECHAREVOCA = new CampoSimple("REIN.F_REVOCA",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHARECHAZO = new CampoSimple("REIN.F_RECHAZO",TipoCampo.TIPO_DATE);

	/**
	 * Not a plain column but a CASE expression with one bind placeholder: the caller binds a party
	 * key in this position, and each row yields 'AB' when its INTE_X_INTE_INI equals that key,
	 * otherwise 'BA'. For example, with 5 bound, a row whose INTE_X_INTE_INI is 5 gives 'AB' and a
	 * row whose INTE_X_INTE_INI is 8 gives 'BA'.
	 */
	public static final Campo CAMPO_SENTIDORELACION = new CampoSimple("CASE WHEN INTE_X_INTE_INI = ? THEN 'AB' ELSE 'BA' END",TipoCampo.TIPO_VARCHAR2);

	
    /**
     * Nested party; null until setINTERESADO is called or setREFINTERESADO creates an empty one.
     * hashCode depends on it alone.
     */
    private TrInteresado INTERESADO = null;
    private TrTipoContacto TIPOCONTACTO = null;
    /**
     * Receives the 'AB' or 'BA' value produced by CAMPO_SENTIDORELACION.
     */
    private String SENTIDORELACION = null;
    
    private TpoPK REFINTERESADOINI;
    private TpoPK REFRELACIONINTE;
    private Timestamp FECHAINIVIG;
    private Timestamp FECHAFINVIG;
    private String REPRESENTA;
    private String PENDIENTE;
    private TpoPK REFDEFPROC;
    private Timestamp FECHAREVOCACION;
    private Timestamp FECHARECHAZO;

    /**
     * super.clone gives a shallow field copy, after which the nested party, the contact type and
     * the three TpoPK keys are replaced by their own clones, so changing them in the copy leaves
     * the original untouched. The String and Timestamp fields stay shared between original and
     * copy. If one of the nested clone calls throws, the message is printed and the copy is
     * returned with only the parts replaced up to that point.
     */
    public Object clone() throws CloneNotSupportedException 
	{
		Object obj = null;
		try
		{
			obj =  super.clone();
			// Each nested value is cloned only when present, so null fields stay null in the copy
			// instead of causing a NullPointerException.
			if (this.INTERESADO != null) 
				((TrRelacionInteresado)obj).setINTERESADO((TrInteresado)this.INTERESADO.clone())	;
			if (this.TIPOCONTACTO != null) 
				((TrRelacionInteresado)obj).setTIPOCONTACTO((TrTipoContacto) this.TIPOCONTACTO.clone());
			if (this.REFRELACIONINTE != null) 
				((TrRelacionInteresado)obj).setREFRELACIONINTE((TpoPK) this.REFRELACIONINTE.clone());
			if (this.REFDEFPROC != null) 
				((TrRelacionInteresado)obj).setREFDEFPROC((TpoPK) this.REFDEFPROC.clone());
			if (this.REFINTERESADOINI != null) 
				((TrRelacionInteresado)obj).setREFINTERESADOINI((TpoPK) this.REFINTERESADOINI.clone());
		}
		catch(CloneNotSupportedException ex)
		{
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}    
    
    /**
     * Compares every field in turn and returns false at the first difference. Two nulls count as
     * equal, while a null against a non-null does not. Any argument that is not a
     * TrRelacionInteresado, null included, gives false because instanceof fails.
     */
    public boolean equals(Object o)
    {
    	TrRelacionInteresado obj = null;
        if (o instanceof TrRelacionInteresado)
        {
        	obj = (TrRelacionInteresado)o;
            if (this.INTERESADO == null)
            {
                if (obj.INTERESADO != null)
                    return false;
            }
            else if (!this.INTERESADO.equals((Object)obj.INTERESADO))
                return false;
            // Direction counts: the same pair of parties seen from opposite sides ('AB' against
            // 'BA') makes the two objects unequal.
            if (this.SENTIDORELACION == null)
            {
                if (obj.SENTIDORELACION != null)
                    return false;
            }
            else if (!this.SENTIDORELACION.equals(obj.SENTIDORELACION))
                return false;
            if (this.TIPOCONTACTO == null)
            {
                if (obj.TIPOCONTACTO != null)
                    return false;
            }
            else if (!this.TIPOCONTACTO.equals((Object)obj.TIPOCONTACTO))
                return false;
            if (this.REFRELACIONINTE == null)
            {
                if (obj.REFRELACIONINTE != null)
                    return false;
            }
            else if (!this.REFRELACIONINTE.equals(obj.REFRELACIONINTE))
                return false;
            if (this.FECHAINIVIG == null)
            {
                if (obj.FECHAINIVIG != null)
                    return false;
            }
            else if (!this.FECHAINIVIG.equals(obj.FECHAINIVIG))
                return false;
            if (this.FECHAFINVIG == null)
            {
                if (obj.FECHAFINVIG != null)
                    return false;
            }
            else if (!this.FECHAFINVIG.equals(obj.FECHAFINVIG))
                return false;
            if (this.REPRESENTA == null)
            {
                if (obj.REPRESENTA != null)
                    return false;
            }
            else if (!this.REPRESENTA.equals(obj.REPRESENTA))
                return false;
            if (this.PENDIENTE == null)
            {
                if (obj.PENDIENTE != null)
                    return false;
            }
            else if (!this.PENDIENTE.equals(obj.PENDIENTE))
                return false;
            if (this.REFDEFPROC == null)
            {
                if (obj.REFDEFPROC != null)
                    return false;
            }
            else if (!this.REFDEFPROC.equals(obj.REFDEFPROC))
                return false;
            if (this.FECHAREVOCACION == null)
            {
                if (obj.FECHAREVOCACION != null)
                    return false;
            }
            else if (!this.FECHAREVOCACION.equals(obj.FECHAREVOCACION))
                return false;
            if (this.FECHARECHAZO == null)
            {
                if (obj.FECHARECHAZO != null)
                    return false;
            }
            else if (!this.FECHARECHAZO.equals(obj.FECHARECHAZO))
                return false;
            if (this.REFINTERESADOINI == null)
            {
                if (obj.REFINTERESADOINI != null)
                    return false;
            }
            else if (!this.REFINTERESADOINI.equals(obj.REFINTERESADOINI))
                return false;
            return true;
        }
        return false;
    }


    /**
     * Overload for callers holding the concrete type; it delegates to the Object form, so both
     * forms give the same answer.
     */
    public boolean equals(TrRelacionInteresado obj)
    {
        return this.equals((Object)obj);
    }


	public Timestamp getFECHAFINVIG() {
		return FECHAFINVIG;
	}

	public Timestamp getFECHAINIVIG() {
		return FECHAINIVIG;
	}

	public Timestamp getFECHARECHAZO() {
		return FECHARECHAZO;
	}

	public Timestamp getFECHAREVOCACION() {
		return FECHAREVOCACION;
	}

	public TrInteresado getINTERESADO() {
		return INTERESADO;
	}

	public String getPENDIENTE() {
		return PENDIENTE;
	}

	public TpoPK getREFDEFPROC() {
		return REFDEFPROC;
	}


	public TpoPK getREFINTERESADOINI() {
		return REFINTERESADOINI;
	}


	public TpoPK getREFRELACIONINTE() {
		return REFRELACIONINTE;
	}

	public String getREPRESENTA() {
		return REPRESENTA;
	}


	public String getSENTIDORELACION() {
		return SENTIDORELACION;
	}


	public TrTipoContacto getTIPOCONTACTO() {
		return TIPOCONTACTO;
	}


	/**
	 * Hashes on the nested party alone, so relations that share a party but differ in dates or
	 * flags produce the same hash. Without a party, it falls back to Object's identity-based hash.
	 */
	public int hashCode()
    {
        return (this.INTERESADO != null?this.INTERESADO.hashCode():super.hashCode());
    }


	public void setFECHAFINVIG(Timestamp fechafinvig) {
		FECHAFINVIG = fechafinvig;
	}


	public void setFECHAINIVIG(Timestamp fechainivig) {
		FECHAINIVIG = fechainivig;
	}


	public void setFECHARECHAZO(Timestamp fecharechazo) {
		FECHARECHAZO = fecharechazo;
	}


	public void setFECHAREVOCACION(Timestamp fecharevocacion) {
		FECHAREVOCACION = fecharevocacion;
	}


	public void setINTERESADO(TrInteresado interesado) {
		INTERESADO = interesado;
	}


	public void setPENDIENTE(String pendiente) {
		PENDIENTE = pendiente;
	}


	public void setREFDEFPROC(TpoPK refdefproc) {
		REFDEFPROC = refdefproc;
	}

	/**
	 * Stores the key inside the nested party, creating an empty TrInteresado first when none
	 * exists, so a row reader can set the key before any other party data. A later setINTERESADO
	 * call replaces that party, key included.
	 */
	public void setREFINTERESADO(TpoPK refinteresado) {
		if (this.INTERESADO == null)
			this.INTERESADO = new TrInteresado();
		this.INTERESADO.setREFINTERESADO(refinteresado);
	}

	public void setREFINTERESADOINI(TpoPK refinteresadoini) {
		REFINTERESADOINI = refinteresadoini;
	}

	public void setREFRELACIONINTE(TpoPK refrelacioninte) {
		REFRELACIONINTE = refrelacioninte;
	}


	/**
	 * Same on-demand pattern as setREFINTERESADO: creates an empty TrTipoContacto when needed,
	 * then stores the key in it rather than in this object.
	 */
	public void setREFTIPOCONTACTO(TpoPK reftipocontacto) {
		if (this.TIPOCONTACTO == null)
			this.TIPOCONTACTO = new TrTipoContacto();
		this.TIPOCONTACTO.setREFTIPOCONT(reftipocontacto);
	}


	public void setREPRESENTA(String representa) {
		REPRESENTA = representa;
	}

	public void setSENTIDORELACION(String sentidorelacion) {
		SENTIDORELACION = sentidorelacion;
	}

	public void setTIPOCONTACTO(TrTipoContacto tipocontacto) {
		TIPOCONTACTO = tipocontacto;
	}

	/**
	 * Joins all fields with " / " in a fixed order, with the nested objects rendered by their own
	 * toString. Null fields print as "null" through string concatenation, so the number of
	 * separators stays the same.
	 */
	public String toString()
	{
		 return this.INTERESADO + " / " +
                this .TIPOCONTACTO + " / " + 
                this .SENTIDORELACION + " / " + 
                this .REFRELACIONINTE + " / " + 
                this .FECHAINIVIG + " / " + 
                this .FECHAFINVIG + " / " + 
                this .REPRESENTA + " / " + 
                this .PENDIENTE + " / " + 
                this .REFDEFPROC + " / " + 
                this .FECHAREVOCACION + " / " + 
                this .FECHARECHAZO + " / " + 
                this .REFINTERESADOINI;
	}
}
