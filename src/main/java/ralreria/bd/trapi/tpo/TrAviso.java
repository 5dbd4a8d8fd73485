/*
 * Holds one record whose fields map to the TR_CONDICIONES_ACCIONES columns named by the Campo
 * constants: a key, a name, a description and a linked TrSistema. Setters fill it, and setREFSTMA
 * builds the TrSistema on demand so that only its key has to be known. equals compares all four
 * fields, while hashCode uses only the key.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrAviso implements Serializable, Cloneable {
	private static final long serialVersionUID = 8328081477683209445L;

	/**
	 * Each constant pairs a table-qualified column name with its column type: NUMBER for keys and
	 * VARCHAR2 for text.
	 */
	public static final Campo 	CAMPO_REFAVISO = new CampoSimple("TR_CONDICIONES_ACCIONES.X_COAC", TipoCampo.TIPO_NUMBER);
	public static final Campo	CAMPO_NOMBRE = new CampoSimple("TR_CONDICIONES_ACCIONES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_DESCRIPCION = new CampoSimple("TR_CONDICIONES_ACCIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_REFSTMA = new CampoSimple("TR_CONDICIONES_ACCIONES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	private TpoPK REFAVISO = null;
	private String NOMBRE = null;
	private String DESCRIPCION = null;
	private TrSistema STMA = null;
	
	public Object clone() throws CloneNotSupportedException  {

		Object obj = null;
		
		try {
			// super.clone gives a shallow copy, so the key and the system are then replaced with
			// their own clones. Changes to the copy's key or system then leave this object
			// untouched. The Strings stay shared because they are immutable. If super.clone
			// throws, the message is printed and null is returned.
			obj = super.clone();
			
			/* Codigo para clonar los objetos contenidos */
			if (this.REFAVISO != null) {
				((TrAviso) obj).setREFAVISO((TpoPK) this.REFAVISO.clone());
			}

			if (this.STMA != null) {
				((TrAviso) obj).setSTMA((TrSistema) this.STMA.clone());
			}
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}

	public boolean equals(Object o) {
		TrAviso obj = null;
		
		if (!(o instanceof TrAviso))
			return false;

		obj = (TrAviso) o;
		
		// Clave primaria
		if (REFAVISO == null) {
			if (obj.REFAVISO != null)
				return false;
		} else if (!REFAVISO.equals(obj.REFAVISO))
			return false;
		
		if (NOMBRE == null) {
			if (obj.NOMBRE != null)
				return false;
		} else if (!NOMBRE.equals(obj.NOMBRE))
			return false;
		
		if (DESCRIPCION == null) {
			if (obj.DESCRIPCION != null)
				return false;
		} else if (!DESCRIPCION.equals(obj.DESCRIPCION))
			return false;
		
		if (STMA == null) {
			if (obj.STMA != null)
				return false;
		} else if (!STMA.equals(obj.STMA))
			return false;
		
		return true;
	}
	
	public boolean equals(TrAviso obj) {
		// The cast selects equals(Object); without it, this call would pick this same overload
		// again.
		return this.equals((Object) obj);
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}
	
	public String getNOMBRE() {
		return NOMBRE;
	}

	public TpoPK getREFAVISO() {
		return REFAVISO;
	}
	
	public TrSistema getSTMA() {
		return STMA;
	}
	
	public int hashCode() {
		// Only the key feeds the hash, so records with the same key but different names share a
		// hash. With no key, the identity hash is used.
		return (REFAVISO != null ? REFAVISO.hashCode() : super.hashCode());
	}

	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}
	
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}
	
	public void setREFAVISO(TpoPK refaviso) {
		REFAVISO = refaviso;
	}

	public void setREFSTMA(TpoPK refstma) {
		// The system is created only on first use. A later call just changes the key of the object
		// already held, including one passed to setSTMA.
		if (STMA == null)
			STMA = new TrSistema();
		STMA.setREFSTMA(refstma);
	}

	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}
	
	public String toString() {
		return REFAVISO + " / " + NOMBRE + " / " + DESCRIPCION + " / " + STMA;
	}
}
