/*
 * Holds one record of the TR_DEFPROCS_GR table: its own key, a diagram description and the
 * procedure it belongs to, which is kept as a whole TrDefProcedimiento object rather than a bare
 * key. The static Campo constants pair each table-qualified name with a TipoCampo type. equals
 * compares all three fields, while hashCode uses only the key. clone gives the copy its own key
 * and procedure objects.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrDefProcedimientoGr implements Serializable, Cloneable {

    private static final long serialVersionUID = 173709164891238989L;

    public static final Campo CAMPO_REFDEFPROCGR = new CampoSimple("TR_DEFPROCS_GR.X_DDPG", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_DESCDIAGRAMA = new CampoSimple("TR_DEFPROCS_GR.D_DIAGRAMA", TipoCampo.TIPO_VARCHAR2);

    // foreign keys as instances
    public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_DEFPROCS_GR.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);

    /**
     * Primary key, and the only field hashCode reads.
     */
    private TpoPK REFDEFPROCGR = null; // primary keys

    private String DESCDIAGRAMA = null;
    
    /**
     * The referenced procedure; setREFDEFPROC creates it on demand when only its key is known.
     */
    private TrDefProcedimiento DEFPROC = null; // foreign keys as instances

    public TrDefProcedimientoGr() {
    }

    /**
     * super.clone makes a shallow copy, then the key and the procedure are swapped for their own
     * clones so the copy shares neither mutable object; DESCDIAGRAMA is an immutable String and
     * can be shared.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;

        try {
            obj = super.clone();
            
            if (REFDEFPROCGR != null) {
            	((TrDefProcedimientoGr) obj).setREFDEFPROCGR((TpoPK) REFDEFPROCGR.clone());
            }
            if (DEFPROC != null) {
            	((TrDefProcedimientoGr) obj).setDEFPROC((TrDefProcedimiento) DEFPROC.clone());
            }

        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }

        return obj;
    }

    /**
     * Compares the fields one by one, and a null field matches only null; null or any other type
     * fails instanceof and returns false.
     */
    public boolean equals(Object o) {
        TrDefProcedimientoGr obj = null;
        if (o instanceof TrDefProcedimientoGr) {
            obj = (TrDefProcedimientoGr) o;
        } else {
            return false;
        }

        if (REFDEFPROCGR == null) {
            if (obj.REFDEFPROCGR != null) {
                return false;
            }
        } else if (!REFDEFPROCGR.equals(obj.REFDEFPROCGR)) {
            return false;
        }

        // comprobar el campo 'DESCDIAGRAMA'
        if (DESCDIAGRAMA == null) {
            if (obj.DESCDIAGRAMA != null) {
                return false;
            }
        } else if (!DESCDIAGRAMA.equals(obj.DESCDIAGRAMA)) {
            return false;
        }

        // comprobar el campo 'DEFPROC'
        if (DEFPROC == null) {
            if (obj.DEFPROC != null) {
                return false;
            }
        } else if (!DEFPROC.equals(obj.DEFPROC)) {
        	return false;
        }

        return true;
    }

    /**
     * The cast to Object makes this call the general overload, so both give the same answer;
     * without the cast this method would call itself forever.
     */
    public boolean equals(TrDefProcedimientoGr obj) {
        return equals((Object) obj);
    }

    public TrDefProcedimiento getDEFPROCC() {
		return DEFPROC;
	}
    
    public String getDESCDIAGRAMA() {
        return DESCDIAGRAMA;
    }

    public TpoPK getREFDEFPROCGR() {
        return REFDEFPROCGR;
    }

    /**
     * When a key is set, equal objects hold equal keys and so get the same hash.
     */
    public int hashCode() {
        return (REFDEFPROCGR != null)?REFDEFPROCGR.hashCode():super.hashCode();
    }
    
	public void setDEFPROC(TrDefProcedimiento defproc) {
		this.DEFPROC = defproc;
	}

	public void setDESCDIAGRAMA(String descdiagrama) {
        this.DESCDIAGRAMA = descdiagrama;
    }
	
	/**
	 * Does not replace DEFPROC: if one is present, only its key changes and its other data stays,
	 * and an object passed to setDEFPROC is changed in place.
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		if (DEFPROC==null) {
			DEFPROC = new TrDefProcedimiento();
		}
		DEFPROC.setREFDEFPROC(refdefproc);
	}

	public void setREFDEFPROCGR(TpoPK refdefprocgr) {
        this.REFDEFPROCGR = refdefprocgr;
    }

    public String toString() {
        // Null fields print as "null", for example "null / diagram / null".
        return REFDEFPROCGR + " / " + DESCDIAGRAMA + " / " + DEFPROC;
    }
}
