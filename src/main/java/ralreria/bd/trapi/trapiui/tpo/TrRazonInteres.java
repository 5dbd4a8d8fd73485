package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Interest reason row of TR_RAZONES_INTERES. OBSOLETO keeps the raw column string rather than a
 * boolean.
 */
public class TrRazonInteres implements Serializable, Cloneable {
	private static final long serialVersionUID = 3408455766411577831L;
	public static final Campo CAMPO_REFRAZONINT=new CampoSimple("TR_RAZONES_INTERES.X_RAIN",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA=new CampoSimple("TR_RAZONES_INTERES.C_ABREVIATURA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION=new CampoSimple("TR_RAZONES_INTERES.D_RAZON_INTERES",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSOLETO=new CampoSimple("TR_RAZONES_INTERES.L_OBSOLETO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODWANDA=new CampoSimple("TR_RAZONES_INTERES.C_NIWA",TipoCampo.TIPO_VARCHAR2);

    /**
     * Identificador de la razon de interes
     */
    private TpoPK REFRAZONINT=null;

    /**
     * Abreviatura de la razon de interes
     */
    private String ABREVIATURA=null;

    /**
     * Descripcion de la razon de interes
     */
    private String DESCRIPCION=null; 

    /**
     * Indicador de si esta obsoleta o no
     */
    private String OBSOLETO=null;

    /**
     * Codigo de la razon de interes en wanda (puede ser nulo)
     */
    private String CODWANDA=null; 
    
    /**
     * Realiza una copia del objeto.
     * @return una copia del objeto.
     */
    @Override
	public Object clone () throws CloneNotSupportedException {
        Object obj=null;
        try {
            obj=super.clone();
            // The key is copied so the clone does not share it. The String fields are immutable
            // and can stay shared.
            if (REFRAZONINT!=null) {
            	((TrRazonInteres)obj).setREFRAZONINT((TpoPK)REFRAZONINT.clone());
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
		TrRazonInteres obj=null;
		if (o instanceof TrRazonInteres) {
			obj=(TrRazonInteres)o;
			// Every field, including the identifier, must match, and null matches only null.
			if (this.REFRAZONINT == null) {
				if (obj.REFRAZONINT != null) return false;
			} else if (!this.REFRAZONINT.equals(obj.REFRAZONINT)) return false;
			if (this.ABREVIATURA == null) {
				if (obj.ABREVIATURA != null) return false;
			} else if (!this.ABREVIATURA.equals(obj.ABREVIATURA)) return false;
			if (this.DESCRIPCION == null) {
				if (obj.DESCRIPCION != null) return false;
			} else if (!this.DESCRIPCION.equals(obj.DESCRIPCION)) return false;
			if (this.OBSOLETO == null) {
				if (obj.OBSOLETO != null) return false;
			} else if (!this.OBSOLETO.equals(obj.OBSOLETO)) return false;
			if (this.CODWANDA == null) {
				if (obj.CODWANDA != null) return false;			
			} else if (!this.CODWANDA.equals(obj.CODWANDA)) return false;
			return true;
		} else return false;
	}

    /**
     * Typed overload that delegates to equals(Object), so both agree. A null argument yields
     * false.
     */
    public boolean equals(TrRazonInteres obj) {
        return this.equals((Object)obj);
    }

    public String getABREVIATURA() {
		return ABREVIATURA;
	}

	public String getCODWANDA() {
		return CODWANDA;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public String getOBSOLETO() {
		return OBSOLETO;
	}

	public TpoPK getREFRAZONINT() {
		return REFRAZONINT;
	}

	/**
	 * El Hashcode del propio X-RAIN asociado al objeto
	 */
    @Override
	public int hashCode() {
		// The hash comes from the key alone. Two reasons with the same key but other differing
		// fields are unequal yet share a hash, which hashed collections allow. With a null key the
		// identity hash is used.
		return REFRAZONINT!=null?REFRAZONINT.hashCode():super.hashCode();
	}

	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	public void setCODWANDA(String codwanda) {
		CODWANDA = codwanda;
	}

	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	public void setOBSOLETO(String obsoleto) {
		OBSOLETO = obsoleto;
	}

	public void setREFRAZONINT(TpoPK refrazonint) {
		REFRAZONINT = refrazonint;
	}

	 /**
     * Genera la cadena que representa el objeto
     * @return Cadena que representa el objeto
     */
    @Override
	public String toString() {
		return REFRAZONINT+" / "+ABREVIATURA+" / "+DESCRIPCION+" / "+" / "+OBSOLETO+" / "+CODWANDA;
	}
}
