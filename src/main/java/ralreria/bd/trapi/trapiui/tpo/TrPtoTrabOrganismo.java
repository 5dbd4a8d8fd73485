package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Pairs a work post with an organisational unit. Either part may be null, and setCODPTOTRAB and
 * setREFORGANISMO create the missing part on demand. The CAMPO constants name columns of
 * GN_PUESTO_TRAB and GN_UNI_ORG as TABLE.COLUMN, each with its column type.
 */
public class TrPtoTrabOrganismo implements Serializable, Cloneable {
	private static final long serialVersionUID = -6874254532684838098L;
	public static final Campo CAMPO_CODPTOTRAB=new CampoSimple("GN_PUESTO_TRAB.C_PUESTO_TRAB",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_NOMBREPTOTRAB=new CampoSimple("GN_PUESTO_TRAB.S_PUESTO_TRAB",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_DESCRIPCIONPTOTRAB=new CampoSimple("GN_PUESTO_TRAB.D_PUESTO_TRAB",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_REFORGANISMO=new CampoSimple("GN_UNI_ORG.X_UORG",TipoCampo.TIPO_NUMBER); 
	public static final Campo CAMPO_CODMUNICIPIO=new CampoSimple("GN_UNI_ORG.MUNI_C_MUNICIPIO",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_CODPROVINCIA=new CampoSimple("GN_UNI_ORG.PROV_C_PROVINCIA",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_TIPOVIA=new CampoSimple("GN_UNI_ORG.TIVA_C_TIPO_VIA",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_CODORG=new CampoSimple("GN_UNI_ORG.C_UNI_ORG",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_NOMBREORG=new CampoSimple("GN_UNI_ORG.S_UNI_ORG",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_DESCRIPCIONORG=new CampoSimple("GN_UNI_ORG.D_UNI_ORG",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_TIPO=new CampoSimple("GN_UNI_ORG.V_TIPO",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_NOMBREVIA=new CampoSimple("GN_UNI_ORG.T_NOMBRE_VIA",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_NUMERO=new CampoSimple("GN_UNI_ORG.N_NUMERO",TipoCampo.TIPO_NUMBER); 
	public static final Campo CAMPO_LETRA=new CampoSimple("GN_UNI_ORG.T_LETRA",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_ESCALERA=new CampoSimple("GN_UNI_ORG.T_ESCALERA",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_PISO=new CampoSimple("GN_UNI_ORG.N_PISO",TipoCampo.TIPO_NUMBER); 
	public static final Campo CAMPO_PUERTA=new CampoSimple("GN_UNI_ORG.T_PUERTA",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_CODPOSTAL=new CampoSimple("GN_UNI_ORG.C_POSTAL",TipoCampo.TIPO_NUMBER); 
	public static final Campo CAMPO_TELEFONO=new CampoSimple("GN_UNI_ORG.T_TELEFONO",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_TLFMOVIL=new CampoSimple("GN_UNI_ORG.T_TLFMOVIL",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_FAX=new CampoSimple("GN_UNI_ORG.T_FAX",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_EMAIL=new CampoSimple("GN_UNI_ORG.T_EMAIL",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_CIWA=new CampoSimple("GN_UNI_ORG.C_CIWA",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_IDARIES=new CampoSimple("GN_UNI_ORG.T_ID_ARIES",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_IDENTIFICADOR=new CampoSimple("GN_UNI_ORG.T_IDENTIFICADOR",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_DIGCONTROL=new CampoSimple("GN_UNI_ORG.T_DIGITO_CONTROL",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_FECHAINIVIG=new CampoSimple("GN_UNI_ORG.F_INI_VIG",TipoCampo.TIPO_DATE); 
	public static final Campo CAMPO_FECHAFINVIG=new CampoSimple("GN_UNI_ORG.F_FIN_VIG",TipoCampo.TIPO_DATE); 
	public static final Campo CAMPO_REFORGPADRE=new CampoSimple("GN_UNI_ORG.UORG_X_UORG",TipoCampo.TIPO_NUMBER); 
	public static final Campo CAMPO_REFTIPOORG=new CampoSimple("GN_UNI_ORG.TIOR_X_TIOR",TipoCampo.TIPO_NUMBER); 
	public static final Campo CAMPO_REFTIPOORGZ=new CampoSimple("GN_UNI_ORG.TORZ_C_TIPO_ORGZ",TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_ORDENPRELACION=new CampoSimple("GN_UNI_ORG.C_PRELACION",TipoCampo.TIPO_VARCHAR2); 

	/**
	 * Contiene una referencia al objeto GN_UNI_ORG
	 */
	private TrOrganismo ORGANISMO=null;
	/**
	 * Contiene una referencia al objeto GN_PUESTO_TRAB
	 */
	private TrPuestoTrabajo PUESTOTRABAJO=null;

    /**
     * Realiza una copia del objeto.
     * @return una copia del objeto.
     */
    @Override
	public Object clone () throws CloneNotSupportedException {
        Object obj=null;
        try {
            // super.clone is shallow, so both references are replaced below by copies of their
            // own. Otherwise the copy and the original would share and mutate the same organismo
            // and puesto.
            obj=super.clone();
            // A null part stays null in the copy.
            if (ORGANISMO!=null) {
            	((TrPtoTrabOrganismo)obj).setORGANISMO((TrOrganismo)ORGANISMO.clone());
            }
            if (PUESTOTRABAJO!=null) {
            	((TrPtoTrabOrganismo)obj).setPUESTOTRABAJO((TrPuestoTrabajo)PUESTOTRABAJO.clone());
            }
        } catch(CloneNotSupportedException ex) {
            // A failure only prints a message. If super.clone already succeeded, that copy is
            // still returned; otherwise null is returned.
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }

	/**
	 * Se consideran iguales los objetos cuyo organismo y puesto de trabajo sean iguales
	 */
    @Override
	public boolean equals(Object o) {
		TrPtoTrabOrganismo obj=null;
		if (o instanceof TrPtoTrabOrganismo) {
			obj=(TrPtoTrabOrganismo)o;
			// Two null parts count as equal, while a null on only one side makes the objects
			// differ.
			if (this.ORGANISMO == null) {
				if (obj.ORGANISMO != null) return false;
			} else if (!this.ORGANISMO.equals((Object)obj.ORGANISMO)) return false;
			if (this.PUESTOTRABAJO == null) {
				if (obj.PUESTOTRABAJO != null) return false;
			} else if (!this.PUESTOTRABAJO.equals((Object)obj.PUESTOTRABAJO)) return false;
			return true;
		} else return false;
	}

	/**
	 * Typed overload that delegates to equals(Object), so both give the same answer. A null
	 * argument yields false.
	 */
	public boolean equals(TrPtoTrabOrganismo obj) {
		return this.equals((Object)obj);
	}

	public TrOrganismo getORGANISMO() {
		return ORGANISMO;
	}

	public TrPuestoTrabajo getPUESTOTRABAJO() {
		return PUESTOTRABAJO;
	}

	/**
	 * El Hashcode del organismo
	 */
    @Override
	public int hashCode() {
		// The organismo feeds the hash, so pairs that differ only in the puesto share a hash.
		// With no organismo the puesto's hash is used, or 0 when both parts are null.
		return ORGANISMO!=null?ORGANISMO.hashCode():(PUESTOTRABAJO!=null?PUESTOTRABAJO.hashCode():0);
	}

	/**
	 * Establece el código del puesto de trabajo. Si el puesto de trabajo ha sido instanciado
	 * le pone el código. Si no lo ha sido lo instancia y le pone el código.
	 * @param codptotrab el código del pto trabajo
	 */
	public void setCODPTOTRAB(String codptotrab) {
		// Creates an empty puesto first so the code can be set before any other puesto data. A
		// puesto already present keeps its name and description.
		if (PUESTOTRABAJO==null) {
			PUESTOTRABAJO=new TrPuestoTrabajo();
		}
		PUESTOTRABAJO.setCODPTOTRAB(codptotrab);
	}

	public void setORGANISMO(TrOrganismo organismo) {
		ORGANISMO = organismo;
	}

	public void setPUESTOTRABAJO(TrPuestoTrabajo puestotrabajo) {
		PUESTOTRABAJO = puestotrabajo;
	}

	/**
	 * Establece el código del organismo. Si el organismo ha sido instanciado
	 * le pone el código. Si no lo ha sido lo instancia y le pone el código.
	 * @param reforganismo el código del organismo
	 */
	public void setREFORGANISMO(TpoPK reforganismo) {
		// Creating the organismo here switches hashCode from the puesto's hash to the organismo's
		// hash. An instance already held in a hash-based collection would then be filed under the
		// wrong hash.
		if (ORGANISMO==null) {
			ORGANISMO=new TrOrganismo();
		}
		ORGANISMO.setREFORGANISMO(reforganismo);
	}

    /**
     * Genera la cadena que representa el objeto
     * @return Cadena que representa el objeto
     */
    @Override
	public String toString() {
		// A missing part prints as "null", for example "null / <puesto>".
		return ORGANISMO+" / "+PUESTOTRABAJO;
	}
}
