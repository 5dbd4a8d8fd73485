/*
 * Holds one row of a multiple-document record as two TpoPK references plus generation mode, file
 * name and format, with plain getters and setters. Equality covers every field except MODOGEN, and
 * hashing uses REFDOCEXP alone.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 * TrDocMultiple.java
 * -----------------------------
 *
 * Clase que contiene la tupla de exp_doc_multiple y los enlaces a las tablas de auxiliar y
 * doc_exp completos a nivel de PK 
 * 
 */
public class TrDocMultiple implements Serializable, Cloneable {

	/**
	 * Fixed so that serialized instances stay readable while the class keeps a compatible shape.
	 */
	private static final long serialVersionUID = 3231808440755844330L;
	// db columns
	private TpoPK REFAUX;
	private TpoPK REFDOCEXP;
	private String MODOGEN;
	private String NOMBREFICHERO;
	private String FORMATO;

	/* ----------------------------------------------------------
	 * Igualdad por REFAUX, REFDOCEXP, NOMBREFICHERO y FORMATO
     * ---------------------------------------------------------- */
	public boolean equals(Object o) {
		TrDocMultiple obj=null;
		if (o instanceof TrDocMultiple) {	
			obj = (TrDocMultiple)o;
			// Each field must be null on both sides or equal by its own equals; MODOGEN is left
			// out, so rows differing only in generation mode are equal.
			if (REFAUX==null) {
				if (obj.REFAUX!=null) return false;
			} else {
				if (!REFAUX.equals(obj.REFAUX)) return false;
			}
			if (REFDOCEXP==null) {
				if (obj.REFDOCEXP!=null) return false;
			} else {
				if (!REFDOCEXP.equals(obj.REFDOCEXP)) return false;
			}
			if (NOMBREFICHERO==null) {
				if (obj.NOMBREFICHERO!=null) return false;
			} else {
				if (!NOMBREFICHERO.equals(obj.NOMBREFICHERO)) return false;
			}
			if (FORMATO==null) {
				if (obj.FORMATO!=null) return false;
			} else {
				if (!FORMATO.equals(obj.FORMATO)) return false;
			}
			return true;
		} else {
			// No es una instancia de TrDocMultiple
			return false;
		}
	}
	
	/**
	 * Routes calls typed with TrDocMultiple to the Object overload so both give the same answer.
	 */
	public boolean equals(TrDocMultiple obj) {
		return this.equals((Object)obj);
	}

	public String getFORMATO() {
		return FORMATO;
	}

	public String getMODOGEN() {
		return MODOGEN;
	}

	public String getNOMBREFICHERO() {
		return NOMBREFICHERO;
	}

	public TpoPK getREFAUX() {
		return REFAUX;
	}

	public TpoPK getREFDOCEXP() {
		return REFDOCEXP;
	}

	public int hashCode() {		
		// REFDOCEXP is one of the fields equals compares, so equal objects with a non-null
		// REFDOCEXP hash alike; without it the identity hash from Object is used.
		return REFDOCEXP!=null?REFDOCEXP.hashCode():super.hashCode();
	}

	public void setFORMATO(String formato) {
		FORMATO = formato;
	}

	public void setMODOGEN(String modogen) {
		MODOGEN = modogen;
	}

	public void setNOMBREFICHERO(String nombrefichero) {
		NOMBREFICHERO = nombrefichero;
	}

	public void setREFAUX(TpoPK refAux) {
		REFAUX = refAux;
	}

	public void setREFDOCEXP(TpoPK refDocExp) {
		REFDOCEXP = refDocExp;
	}

	public String toString() {		
		// String concatenation prints null for an unset key, for example "null / " followed by
		// REFDOCEXP.
		return REFAUX+" / "+REFDOCEXP;
	}

}
