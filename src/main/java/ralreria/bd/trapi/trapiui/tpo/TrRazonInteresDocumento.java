package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Links an interest reason of a procedure to a permitted document. It records how many times the
 * document may be provided and how many signatures it needs. Minimum and maximum values are stored
 * as given, with null meaning not set.
 */
public class TrRazonInteresDocumento implements Serializable, Cloneable {
	private static final long serialVersionUID = -6805415153361522768L;
	public static final Campo CAMPO_REFDOCPER=new CampoSimple("TR_RAZINT_X_DOCPEREVOL.DOPE_X_DOPE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFPROC=new CampoSimple("TR_RAZINT_X_DOCPEREVOL.TIEV_X_TIEV",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFRAZONINTPROC=new CampoSimple("TR_RAZINT_X_DOCPEREVOL.RAIN_X_RAIN",TipoCampo.TIPO_NUMBER);
	/**
	 * These two columns come from TR_RAZONES_INTERES rather than TR_RAZINT_X_DOCPEREVOL. They are
	 * the same columns TrRazonInteres uses for its abbreviation and description.
	 */
	public static final Campo CAMPO_ABREVRAZONINT=new CampoSimple("TR_RAZONES_INTERES.C_ABREVIATURA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRAZONINT=new CampoSimple("TR_RAZONES_INTERES.D_RAZON_INTERES",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CARDINALIDAD_MAX=new CampoSimple("TR_RAZINT_X_DOCPEREVOL.CARDINALIDAD_MAX",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CARDINALIDAD_MIN=new CampoSimple("TR_RAZINT_X_DOCPEREVOL.CARDINALIDAD_MIN",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_N_FIRMA_MAX=new CampoSimple("TR_RAZINT_X_DOCPEREVOL.N_FIRMA_MAX",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_N_FIRMA_MIN=new CampoSimple("TR_RAZINT_X_DOCPEREVOL.N_FIRMA_MIN",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_EDITAR=new CampoSimple("TR_RAZINT_X_DOCPEREVOL.L_EDITAR",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TELEMATICA=new CampoSimple("TR_RAZINT_X_DOCPEREVOL.L_TELEMATICA",TipoCampo.TIPO_VARCHAR2);

    /**
     * Identificador de la relacion entre razon de interes-procedimiento-documento permitido
     */
    private TpoPK REFDOCPERM=null;

    /**
     * Contiene la referencia al a TR_RAZINT_X_PROCEVOL
     */
    private TrRazonInteresProcedimiento RAZONINTPROC=null;

    /**
     * Cardinalidad del documento permitido. Numero maximo de veces que se puede aportar
     */
    private Integer CARDINALIDAD_MAX=null;

    /**
     * Cardinalidad del documento permitido. Numero minimo de veces que se puede aportar
     */
    private Integer CARDINALIDAD_MIN=null;

    /**
     * Numero maximo de firmas del documento permitido
     */
    private Integer N_FIRMA_MAX=null;

    /**
     * Numero minimo de firmas del documento permitido
     */
    private Integer N_FIRMA_MIN=null;

    /**
     * Indica si se va a poder editar el documento
     */
    private String EDITAR=null;

    /**
     * Indica si se va a poder aportara de forma autenticada
     */
    private String TELEMATICA=null;

    /**
     * Realiza una copia del objeto.
     * @return una copia del objeto.
     */
    @Override
	public Object clone () throws CloneNotSupportedException {
        Object obj=null;
        try {
            obj=super.clone();
            // Only the procedure reason is copied, so REFDOCPERM remains the same object in both
            // instances. The Integer and String fields are immutable and can stay shared.
            if (RAZONINTPROC!=null) {
            	((TrRazonInteresDocumento)obj).setRAZONINTPROC((TrRazonInteresProcedimiento)RAZONINTPROC.clone());
            }
        } catch(CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }

	/**
	 * Se consideran iguales los objetos cuyos campos sean todos iguales
	 */
	@Override
	public boolean equals(Object o) {
		TrRazonInteresDocumento obj=null;
		if (o instanceof TrRazonInteresDocumento) {
			obj=(TrRazonInteresDocumento)o;
			// Null matches only null. The numeric limits compare by value through Integer.equals,
			// so a maximum of 3 equals 3 even when held in separate Integer objects.
			if (this.REFDOCPERM == null) {
				if (obj.REFDOCPERM != null) return false;
			} else if (!this.REFDOCPERM.equals(obj.REFDOCPERM)) return false;
			if (this.RAZONINTPROC == null) {
				if (obj.RAZONINTPROC != null) return false;
			} else if (!this.RAZONINTPROC.equals(obj.RAZONINTPROC)) return false;
			if (this.CARDINALIDAD_MAX == null) {
				if (obj.CARDINALIDAD_MAX != null) return false;
			} else if (!this.CARDINALIDAD_MAX.equals(obj.CARDINALIDAD_MAX)) return false;
			if (this.CARDINALIDAD_MIN == null) {
				if (obj.CARDINALIDAD_MIN != null) return false;
			} else if (!this.CARDINALIDAD_MIN.equals(obj.CARDINALIDAD_MIN)) return false;
			if (this.N_FIRMA_MAX == null) {
				if (obj.N_FIRMA_MAX != null) return false;
			} else if (!this.N_FIRMA_MAX.equals(obj.N_FIRMA_MAX)) return false;
			if (this.N_FIRMA_MIN == null) {
				if (obj.N_FIRMA_MIN != null) return false;
			} else if (!this.N_FIRMA_MIN.equals(obj.N_FIRMA_MIN)) return false;
			if (this.EDITAR == null) {
				if (obj.EDITAR != null) return false;
			} else if (!this.EDITAR.equals(obj.EDITAR)) return false;
			if (this.TELEMATICA == null) {
				if (obj.TELEMATICA != null) return false;
			} else if (!this.TELEMATICA.equals(obj.TELEMATICA)) return false;
			return true;
		} else return false;
	}

	public Integer getCARDINALIDAD_MAX() {
		return CARDINALIDAD_MAX;
	}

	public Integer getCARDINALIDAD_MIN() {
		return CARDINALIDAD_MIN;
	}

	public String getEDITAR() {
		return EDITAR;
	}

	public Integer getN_FIRMA_MAX() {
		return N_FIRMA_MAX;
	}

	public Integer getN_FIRMA_MIN() {
		return N_FIRMA_MIN;
	}

	public TrRazonInteresProcedimiento getRAZONINTPROC() {
		return RAZONINTPROC;
	}

	public TpoPK getREFDOCPERM() {
		return REFDOCPERM;
	}

	public String getTELEMATICA() {
		return TELEMATICA;
	}

	/**
	 * El Hashcode de la razon de interes del procedimiento asociada al objeto
	 */
    @Override
	public int hashCode() {
		// The hash comes from the procedure reason only, so records for different documents under
		// the same reason share a hash. With no reason the identity hash is used.
		return RAZONINTPROC!=null?RAZONINTPROC.hashCode():super.hashCode();
	}

	public void setCARDINALIDAD_MAX(Integer cardinalidad) {
		CARDINALIDAD_MAX = cardinalidad;
	}

	public void setCARDINALIDAD_MIN(Integer cardinalidad) {
		CARDINALIDAD_MIN = cardinalidad;
	}

	public void setEDITAR(String eDITAR) {
		EDITAR = eDITAR;
	}

	public void setN_FIRMA_MAX(Integer nFIRMA_MAX) {
		N_FIRMA_MAX = nFIRMA_MAX;
	}

	public void setN_FIRMA_MIN(Integer nFIRMA_MIN) {
		N_FIRMA_MIN = nFIRMA_MIN;
	}

	public void setRAZONINTPROC(TrRazonInteresProcedimiento razonintproc) {
		RAZONINTPROC = razonintproc;
	}

	public void setREFDOCPERM(TpoPK rEFDOCPERM) {
		REFDOCPERM = rEFDOCPERM;
	}

	public void setTELEMATICA(String tELEMATICA) {
		TELEMATICA = tELEMATICA;
	}

	/**
     * Genera la cadena que representa el objeto
     * @return Cadena que representa el objeto
     */
    @Override
	public String toString() {
		// The nested reason prints through its own toString. Null parts print as "null", so an
		// empty instance gives eight "null" entries separated by " / ".
		return REFDOCPERM+" / "+RAZONINTPROC+" / "+CARDINALIDAD_MAX+" / "+CARDINALIDAD_MIN+" / "+N_FIRMA_MAX+" / "+N_FIRMA_MIN+" / "+EDITAR+" / "+TELEMATICA;
	}
}
