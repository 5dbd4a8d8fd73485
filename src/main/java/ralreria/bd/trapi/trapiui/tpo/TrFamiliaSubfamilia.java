/*
 * Holds a TpoPK key and five text values behind plain getters and setters. clone copies the key so
 * a copy does not share it, equals compares all six fields with two nulls counting as equal, and
 * hashCode depends on the key alone.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

public class TrFamiliaSubfamilia implements Serializable, Cloneable {

	private static final long serialVersionUID = -2756054860567201716L;

	private TpoPK REFDEFPROC = null;

	private String ABREVIATURA = null;

	private String DESCRIPCION = null;

	private String CATEGORIA = null;
	
	private String DESCRIPCIONAMP = null;
	
	private String CODWANDA = null;

	/**
	 * super.clone copies every field, and only REFDEFPROC is then replaced by its own clone
	 * because Strings cannot change and may be shared. If super.clone fails, the message is
	 * printed and null is returned.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Se realiza el clonado de los atributos de la clase objeto
			obj = super.clone();
			// Y ahora se clonan aquellos atributos que son objectos
			// NOTA: Los atributos "primitivos" (numericos, logicos, caracter,
			// etc. no
			// necesitan ninguna acción sobre ellos

			// REFDEFPROC
			if (this.REFDEFPROC != null) {
				((TrFamiliaSubfamilia) obj).setREFDEFPROC((TpoPK) this.REFDEFPROC
						.clone());
			}
		} catch (CloneNotSupportedException ex) {
			// No deberia ocurrir nunca puesto que la clase implementa el
			// interfaz Cloneable
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}

	/**
	 * Checks the key first, then each text field in declaration order, returning false at the
	 * first mismatch; null against null counts as a match, and an argument that is not a
	 * TrFamiliaSubfamilia, including null, gives false.
	 */
	public boolean equals(Object o) {
		TrFamiliaSubfamilia obj = null;
		if (o instanceof TrFamiliaSubfamilia) {
			obj = (TrFamiliaSubfamilia) o;
			if (this.REFDEFPROC == null) {
				if (obj.REFDEFPROC != null)
					return false;
			} else if (!this.REFDEFPROC.equals(obj.REFDEFPROC))
				return false;
			if (this.ABREVIATURA == null) {
				if (obj.ABREVIATURA != null)
					return false;
			} else if (!ABREVIATURA.equals(obj.ABREVIATURA))
				return false;
			if (this.DESCRIPCION == null) {
				if (obj.DESCRIPCION != null)
					return false;
			} else if (!DESCRIPCION.equals(obj.DESCRIPCION))
				return false;
			if (this.CATEGORIA == null) {
				if (obj.CATEGORIA != null)
					return false;
			} else if (!CATEGORIA.equals(obj.CATEGORIA))
				return false;
			if (this.DESCRIPCIONAMP == null) {
				if (obj.DESCRIPCIONAMP != null)
					return false;
			} else if (!DESCRIPCIONAMP.equals(obj.DESCRIPCIONAMP))
				return false;
			if (this.CODWANDA == null) {
				if (obj.CODWANDA != null)
					return false;
			} else if (!CODWANDA.equals(obj.CODWANDA))
				return false;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The cast to Object routes the call to equals(Object); without it this overload would call
	 * itself endlessly.
	 */
	public boolean equals(TrFamiliaSubfamilia obj) {
		return this.equals((Object) obj);
	}

	public String getABREVIATURA() {
		return ABREVIATURA;
	}

	public String getCATEGORIA() {
		return CATEGORIA;
	}
	
	public String getCODWANDA() {
		return CODWANDA;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public String getDESCRIPCIONAMP() {
		return DESCRIPCIONAMP;
	}

	public TpoPK getREFDEFPROC() {
		return REFDEFPROC;
	}

	/**
	 * Uses the key's hash, or the identity hash from Object when the key is null.
	 */
	public int hashCode() {
		return ((null != this.REFDEFPROC) ? this.REFDEFPROC.hashCode() : super
				.hashCode());
	}

	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	public void setCATEGORIA(String categoria) {
		CATEGORIA = categoria;
	}
	
	public void setCODWANDA(String codwanda) {
		CODWANDA = codwanda;
	}

	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	public void setDESCRIPCIONAMP(String descripcionamp) {
		DESCRIPCIONAMP = descripcionamp;
	}

	public void setREFDEFPROC(TpoPK refdefproc) {
		REFDEFPROC = refdefproc;
	}

	/**
	 * Joins the six fields with " / " and ends with a trailing separator; with a null key and only
	 * ABREVIATURA set to X the result is "null / X / null / null / null / null / ".
	 */
	public String toString() {
		String ret = this.REFDEFPROC + " / " + this.ABREVIATURA + " / "
				+ this.DESCRIPCION + " / " + this.CATEGORIA + " / "
				+ this.DESCRIPCIONAMP + " / " + this.CODWANDA + " / ";
		return ret;
	}

}
