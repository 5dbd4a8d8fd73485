package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;

/**
 * Fila de la tabla TR_USUARIOS_X_PERFILES_USUARIO: un usuario que tiene un perfil de usuario. La
 * fila se identifica por el perfil (PEUS_X_PEUS) y el código de usuario (USUA_C_USUARIO).
 */
public class TrUsuarioPerfilUsuario implements Serializable, Cloneable {

	/**
	 * Fixed serial id. Changing it makes objects serialized under the current value unreadable.
	 */
	private static final long serialVersionUID = -7447785211230774200L;

	//Campos de la tabla
	public static final Campo CAMPO_REFPERFILUSU = new CampoSimple("TR_USUARIOS_X_PERFILES_USUARIO.PEUS_X_PEUS", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_USUARIO = new CampoSimple("TR_USUARIOS_X_PERFILES_USUARIO.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);

	private TrPerfilUsuario PERFILUSU = null;
	private TrUsuario USUARIO = null;

	/** Constructor de <code>TrUsuarioPerfilUsuario</code>. */
	public TrUsuarioPerfilUsuario() {
		super();
	}

	/**
	 * Copia del objeto: el perfil y el usuario se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			if (PERFILUSU != null)
				((TrUsuarioPerfilUsuario) obj).setPERFILUSU((TrPerfilUsuario) PERFILUSU.clone());
			if (USUARIO != null)
				((TrUsuarioPerfilUsuario) obj).setUSUARIO((TrUsuario) USUARIO.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara el perfil y el usuario; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si ambos atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrUsuarioPerfilUsuario))
			return false;
		TrUsuarioPerfilUsuario obj = (TrUsuarioPerfilUsuario) o;
		// PERFILUSU is compared with TrPerfilUsuario.equals, so that class's rules decide whether
		// a key-only profile matches a fully loaded one.
		return Objects.equals(PERFILUSU, obj.PERFILUSU)
			&& Objects.equals(USUARIO, obj.USUARIO);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrUsuarioPerfilUsuario obj) {
		return equals((Object) obj);
	}

	/**
	 * El código hash sale del código de usuario; sin usuario se usa el de identidad.
	 */
	public int hashCode() {
		// Only the user code feeds the hash, so all profiles of one user fall into the same
		// bucket. It still agrees with equals, because equal users share their code.
		return (USUARIO != null && USUARIO.getCODUSUARIO() != null)
			? USUARIO.getCODUSUARIO().hashCode() : super.hashCode();
	}

	/** @return Perfil de usuario */
	public TrPerfilUsuario getPERFILUSU() {
		return PERFILUSU;
	}

	/** @return Usuario que tiene el perfil */
	public TrUsuario getUSUARIO() {
		return USUARIO;
	}

	/**
	 * Asigna el código del usuario. Crea el usuario la primera vez; las llamadas siguientes
	 * cambian el código en el mismo objeto.
	 *
	 * @param codusuario Código de usuario (USUA_C_USUARIO)
	 */
	public void setCODUSUARIO(String codusuario) {
		// The user may be shared through setUSUARIO. Changing its code here changes it for every
		// holder of that object.
		if (USUARIO == null)
			USUARIO = new TrUsuario();
		USUARIO.setCODUSUARIO(codusuario);
	}

	/** @param perfilusu Perfil de usuario */
	public void setPERFILUSU(TrPerfilUsuario perfilusu) {
		PERFILUSU = perfilusu;
	}

	/** @param usuario Usuario que tiene el perfil */
	public void setUSUARIO(TrUsuario usuario) {
		USUARIO = usuario;
	}

	/**
	 * Devuelve el perfil y el usuario separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return PERFILUSU + " / " + USUARIO;
	}

}
