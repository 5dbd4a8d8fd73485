/*
 * Holds the code, name and description of a work post as plain strings, with a column descriptor
 * for each. Equality compares all three fields, while the hash uses only the code. Copies are
 * shallow, which is enough because every field is an immutable String.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

public class TrPuestoTrabajo implements Serializable, Cloneable {
	private static final long serialVersionUID = 4118402902985884791L;
	/**
	 * Each descriptor pairs a column of the work post table with its type, one for each field
	 * below.
	 */
	public static final Campo CAMPO_CODPTOTRAB=new CampoSimple("GN_PUESTO_TRAB.C_PUESTO_TRAB",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBRE=new CampoSimple("GN_PUESTO_TRAB.S_PUESTO_TRAB",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION=new CampoSimple("GN_PUESTO_TRAB.D_PUESTO_TRAB",TipoCampo.TIPO_VARCHAR2);

	private String CODPTOTRAB=null;

	private String NOMBRE=null;

	private String DESCRIPCION=null;

    /**
     * Realiza una copia del objeto.
     * @return una copia del objeto.
     */
    @Override
	public Object clone () throws CloneNotSupportedException {
        Object obj=null;
        try {
            // A shallow copy is enough here: the three fields are immutable Strings, so the copy
            // and the original share no mutable state.
            obj=super.clone();
        } catch(CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }

	/**
	 * Se consideran iguales los objetos cuyo codigo, nombre y descripcion sean iguales
	 */
    @Override
	public boolean equals(Object o) {
		TrPuestoTrabajo obj=null;
		if (o instanceof TrPuestoTrabajo) {
			obj=(TrPuestoTrabajo)o;
			// Two nulls count as equal, while a null against a non-null value makes the objects
			// unequal; the same rule holds for name and description.
			if (this.CODPTOTRAB == null) {
				if (obj.CODPTOTRAB != null) return false;
			} else if (!this.CODPTOTRAB.equals(obj.CODPTOTRAB)) return false;
			if (this.NOMBRE == null) {
				if (obj.NOMBRE != null) return false;
			} else if (!this.NOMBRE.equals(obj.NOMBRE)) return false;
			if (this.DESCRIPCION == null) {
				if (obj.DESCRIPCION != null) return false;
			} else if (!this.DESCRIPCION.equals(obj.DESCRIPCION)) return false;
			return true;
		} else return false;
	}

	/**
	 * The typed overload delegates to the Object version, so both give the same answer.
	 */
	public boolean equals(TrPuestoTrabajo obj) {
		return this.equals((Object)obj);
	}

	public String getCODPTOTRAB() {
		return CODPTOTRAB;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public String getNOMBRE() {
		return NOMBRE;
	}

	/**
	 * El Hashcode del codigo del puesto de trabajo
	 */
    @Override
	public int hashCode() {
		// With a null code, the identity hash from Object is used instead.
		return CODPTOTRAB!=null?CODPTOTRAB.hashCode():super.hashCode();
	}

	/**
	 * The code feeds hashCode, so changing it moves an instance that is already held in a
	 * hash-based collection to a different hash.
	 */
	public void setCODPTOTRAB(String codptotrab) {
		CODPTOTRAB = codptotrab;
	}

	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

    /**
     * Genera la cadena que representa el objeto
     * @return Cadena que representa el objeto
     */
    @Override
	public String toString() {
		// A null field prints as "null" in the joined string.
		return CODPTOTRAB+" / "+NOMBRE+" / "+DESCRIPCION;
	}
}
