package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_PERFILES_USUARIOS: un perfil de usuario de un sistema (STMA_X_STMA).
 * <code>TrPerfilUsuarioDAO</code> la lee uniendo la tabla con GN_SISTEMAS, por eso los campos van
 * calificados con el nombre de la tabla.
 */
public class TrPerfilUsuario implements Serializable, Cloneable {

	/**
	 * Fixed serialization version. Changing it makes instances serialized with the current value
	 * unreadable.
	 */
	private static final long serialVersionUID = -2749839205828642173L;

	//Campos de la tabla
	public static final Campo CAMPO_REFPERFILUSU = new CampoSimple("TR_PERFILES_USUARIOS.X_PEUS", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_PERFILES_USUARIOS.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_PERFILES_USUARIOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The system key is stored in this column, but the class holds it inside a whole TrSistema in
	 * STMA and has no separate key field.
	 */
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_PERFILES_USUARIOS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	/** Clave del perfil (X_PEUS). */
	private TpoPK REFPERFILUSU = null;
	/** Nombre (C_NOMBRE). */
	private String NOMBRE = null;
	/** Descripción (D_DESCRIPCION). */
	private String DESCRIPCION = null;
	/** Sistema al que pertenece el perfil (STMA_X_STMA). */
	private TrSistema STMA = null;

	/** Constructor de <code>TrPerfilUsuario</code>. */
	public TrPerfilUsuario() {
		super();
	}

	/**
	 * Copia del objeto: la clave y el sistema se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone copies the fields one by one. The key and the system are then replaced
			// by their own copies, so changing them on the copy leaves the original unchanged. The
			// name and description strings stay shared.
			obj = super.clone();
			if (REFPERFILUSU != null)
				((TrPerfilUsuario) obj).setREFPERFILUSU((TpoPK) REFPERFILUSU.clone());
			if (STMA != null)
				((TrPerfilUsuario) obj).setSTMA((TrSistema) STMA.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si todos los atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrPerfilUsuario))
			return false;
		TrPerfilUsuario obj = (TrPerfilUsuario) o;
		// Every field is compared null-safely, including the nested system. Two profiles with the
		// same key but a different name are therefore not equal.
		return Objects.equals(REFPERFILUSU, obj.REFPERFILUSU)
			&& Objects.equals(NOMBRE, obj.NOMBRE)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(STMA, obj.STMA);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// Only the key feeds the hash. Equal objects that have a key get the same hash, because
		// equals requires equal keys. Changing the key of an instance already stored in a hash set
		// or map leaves it filed under the old hash.
		return (REFPERFILUSU != null) ? REFPERFILUSU.hashCode() : super.hashCode();
	}

	/** @return Descripción del perfil (D_DESCRIPCION) */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Nombre del perfil (C_NOMBRE) */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/** @return Clave del perfil (X_PEUS) */
	public TpoPK getREFPERFILUSU() {
		return REFPERFILUSU;
	}

	/** @return Sistema al que pertenece el perfil */
	public TrSistema getSTMA() {
		return STMA;
	}

	/** @param descripcion Descripción del perfil (D_DESCRIPCION) */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param nombre Nombre del perfil (C_NOMBRE) */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/** @param refperfilusu Clave del perfil (X_PEUS) */
	public void setREFPERFILUSU(TpoPK refperfilusu) {
		REFPERFILUSU = refperfilusu;
	}

	/** @param stma Sistema al que pertenece el perfil */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return REFPERFILUSU + " / " + NOMBRE + " / " + DESCRIPCION + " / " + STMA;
	}

}
