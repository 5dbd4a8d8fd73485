package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Perfil de usuario de un sistema (tabla TR_PERFILES_USUARIOS). Las consultas de perfiles lo unen
 * con GN_SISTEMAS y, por usuario, con TR_USUARIOS_X_PERFILES_USUARIO.
 */
public class TrPerfilUsuario implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized with the current one impossible to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2281734805961027516L;

	// Campos
	public static final Campo CAMPO_REFPERFILUSU = new CampoSimple("TR_PERFILES_USUARIOS.X_PEUS", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_PERFILES_USUARIOS.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_PERFILES_USUARIOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_PERFILES_USUARIOS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	// Atributos
	private TpoPK REFPERFILUSU = null;
	private String NOMBRE = null;
	private String DESCRIPCION = null;
	/** Sistema al que pertenece el perfil. */
	private TrSistema STMA = null;

	/** Constructor de <code>TrPerfilUsuario</code>. */
	public TrPerfilUsuario() {
	}

	/**
	 * Copia del objeto; clave y sistema se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrPerfilUsuario obj = null;
		try {
			// Field-by-field copy; the name and description are immutable Strings, and the key and
			// system are replaced below.
			obj = (TrPerfilUsuario) super.clone();
			if (this.REFPERFILUSU != null)
				obj.setREFPERFILUSU((TpoPK) this.REFPERFILUSU.clone());
			if (this.STMA != null)
				obj.setSTMA((TrSistema) this.STMA.clone());
		} catch (CloneNotSupportedException ex) {
			// On failure the message is printed and null is returned, not the exception.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; un nulo sólo es igual a otro nulo.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si todos los atributos coinciden.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrPerfilUsuario))
			return false;
		TrPerfilUsuario obj = (TrPerfilUsuario) o;
		// The system is compared with TrSistema.equals, so that class decides when two systems
		// match.
		return iguales(this.REFPERFILUSU, obj.REFPERFILUSU) && iguales(this.NOMBRE, obj.NOMBRE)
				&& iguales(this.DESCRIPCION, obj.DESCRIPCION) && iguales(this.STMA, obj.STMA);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public String getNOMBRE() {
		return this.NOMBRE;
	}

	public TpoPK getREFPERFILUSU() {
		return this.REFPERFILUSU;
	}

	public TrSistema getSTMA() {
		return this.STMA;
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only the key feeds the hash; profiles with the same key but different name share a hash
		// code.
		return (this.REFPERFILUSU != null) ? this.REFPERFILUSU.hashCode() : super.hashCode();
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	public void setREFPERFILUSU(TpoPK refperfilusu) {
		this.REFPERFILUSU = refperfilusu;
	}

	public void setSTMA(TrSistema stma) {
		this.STMA = stma;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The system is printed through its own toString; a null one prints "null".
		return this.REFPERFILUSU + " / " + this.NOMBRE + " / " + this.DESCRIPCION + " / " + this.STMA;
	}
}
