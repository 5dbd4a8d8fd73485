/*
 * Holds one delegated-document record: its key, a validity start and end, and the signer and
 * document type it points to, each kept as a whole object. setREFFIRMDEF and setREFTIPODOC build
 * those objects on demand when only their key is known. clone copies the key and both referenced
 * objects, but the copy shares the two Timestamps. equals compares all five fields, while hashCode
 * uses only the key.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrDocumentoDelegado implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 4768341985054964844L;

    // fields as instances
    public static final Campo CAMPO_REFDOCDEL = new CampoSimple("TR_DOCUMENTOS_DELEGADOS.X_DODE", TipoCampo.TIPO_NUMBER);
    /**
     * Start of validity; nothing in this class checks that it comes before the end date.
     */
    public static final Campo CAMPO_FECHAINIVIG = new CampoSimple("TR_DOCUMENTOS_DELEGADOS.F_INI_VIG", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHAFINVIG = new CampoSimple("TR_DOCUMENTOS_DELEGADOS.F_FIN_VIG", TipoCampo.TIPO_DATE);

    // foreign keys as instances
    public static final Campo CAMPO_REFFIRMDEF = new CampoSimple("TR_DOCUMENTOS_DELEGADOS.FIDE_X_FIDE", TipoCampo.TIPO_NUMBER);
    /**
     * The document type's key; setREFTIPODOC stores it inside TIPODOC.
     */
    public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_DOCUMENTOS_DELEGADOS.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);

    // private attributes
    private TpoPK REFDOCDEL = null; // primary keys
    /**
     * Both validity dates start null, and a null one matches only another null in equals.
     */
    private Timestamp FECHAINIVIG = null;
    private Timestamp FECHAFINVIG = null;
    /**
     * The signer, kept as an object; setREFFIRMDEF fills in only its key.
     */
    private TrFirmanteDefinido FIRMDEF = null; // foreign keys as instances
    private TrTipoDocumento TIPODOC = null;
    
    
	public TrDocumentoDelegado() {
	}
	
	/**
	 * The key, the signer and the type are each replaced by a clone, so the copy can change them
	 * without affecting the original; FECHAINIVIG and FECHAFINVIG stay shared.
	 */
	public Object clone() throws CloneNotSupportedException {
        Object obj = null;

        try {
            obj = super.clone();
            
            if (REFDOCDEL != null) {
                ((TrDocumentoDelegado) obj).setREFDOCDEL((TpoPK) REFDOCDEL.clone());
            }

            if (FIRMDEF != null) {
                ((TrDocumentoDelegado) obj).setFIRMDEF((TrFirmanteDefinido) FIRMDEF.clone());
            }

            if (TIPODOC != null) {
                ((TrDocumentoDelegado) obj).setTIPODOC((TrTipoDocumento) TIPODOC.clone());
            }

        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }

        return obj;
    }
	
	/**
	 * Fields are checked in declaration order, and the first mismatch returns false.
	 */
	public boolean equals(Object o) {
        TrDocumentoDelegado obj = null;
        if (o instanceof TrDocumentoDelegado) {
            obj = (TrDocumentoDelegado) o;
        } else {
            return false;
        }

        if (REFDOCDEL == null) {
            if (obj.REFDOCDEL != null) return false;
        } else if (!REFDOCDEL.equals(obj.REFDOCDEL)) {
            return false;
        }
        
        // Timestamp equality includes nanoseconds, so dates that differ only in their fractional
        // part are not equal.
        if (FECHAINIVIG == null) {
            if (obj.FECHAINIVIG != null) return false;
        } else if (!FECHAINIVIG.equals(obj.FECHAINIVIG)) {
            return false;
        }
        
        if (FECHAFINVIG == null) {
            if (obj.FECHAFINVIG != null) return false;
        } else if (!FECHAFINVIG.equals(obj.FECHAFINVIG)) {
            return false;
        }

        // Delegates to TrFirmanteDefinido.equals, so its rules decide whether two signers match.
        if (FIRMDEF == null) {
            if (obj.FIRMDEF != null) return false;
        } else if (!FIRMDEF.equals(obj.FIRMDEF)) {
            return false;
        }
        
        if (TIPODOC == null) {
            if (obj.TIPODOC != null) return false;
        } else if (!TIPODOC.equals(obj.TIPODOC)) {
            return false;
        }
        

        return true;
    }
	
	/**
	 * Sends the call on to equals(Object) so both overloads agree; the cast stops this method from
	 * calling itself.
	 */
	public boolean equals(TrDocumentoDelegado obj) {
        return equals((Object) obj);
    }
	
	// getters & setters
	public Timestamp getFECHAFINVIG() {
		return FECHAFINVIG;
	}

	public Timestamp getFECHAINIVIG() {
		return FECHAINIVIG;
	}

	public TrFirmanteDefinido getFIRMDEF() {
		return FIRMDEF;
	}

	public TpoPK getREFDOCDEL() {
		return REFDOCDEL;
	}

	public TrTipoDocumento getTIPODOC() {
		return TIPODOC;
	}
	
	/**
	 * A set key gives equal objects the same hash; a null key falls back to Object's hash.
	 */
	public int hashCode() {
        return (REFDOCDEL != null)?REFDOCDEL.hashCode():super.hashCode();
    }
	
	public void setFECHAFINVIG(Timestamp fechafinvig) {
		FECHAFINVIG = fechafinvig;
	}

	public void setFECHAINIVIG(Timestamp fechainivig) {
		FECHAINIVIG = fechainivig;
	}
	
	public void setFIRMDEF(TrFirmanteDefinido firmdef) {
		FIRMDEF = firmdef;
	}

	public void setREFDOCDEL(TpoPK refdocdel) {
		REFDOCDEL = refdocdel;
	}

	/**
	 * Creates an empty TrFirmanteDefinido only when none is held; otherwise only the existing
	 * signer's key changes, which also changes any object given to setFIRMDEF.
	 */
	public void setREFFIRMDEF(TpoPK reffirmdef) {
		if (FIRMDEF==null) {
			FIRMDEF = new TrFirmanteDefinido();
		}
		FIRMDEF.setREFFIRMDEF(reffirmdef);
	}
	
	/**
	 * Same on-demand pattern as setREFFIRMDEF: an existing TIPODOC keeps its other data and only
	 * its key is set.
	 */
	public void setREFTIPODOC(TpoPK reftipodoc) {
		if (TIPODOC==null) {
			TIPODOC = new TrTipoDocumento();
		}
		TIPODOC.setREFTIPODOC(reftipodoc);
	}	
	
	public void setTIPODOC(TrTipoDocumento tipodoc) {
		TIPODOC = tipodoc;
	}
	
	/**
	 * Nested objects print through their own toString, for example "key / start / end / signer /
	 * type".
	 */
	public String toString() {
        return REFDOCDEL + " / " + FECHAINIVIG + " / " + FECHAFINVIG + " / " + FIRMDEF + " / " + TIPODOC;
    }

}
