package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_USUARIOS_ASIGNADOS: un usuario asignado a un expediente. La fila se
 * identifica por el expediente (EXPE_X_EXPE) y el código de usuario (USUA_C_USUARIO).
 */
public class TrUsuarioAsignado implements Serializable, Cloneable {

	/**
	 * Fixed serial id. Changing it makes objects serialized under the current value unreadable.
	 */
	private static final long serialVersionUID = 4889723397292083732L;

	//Campos de la tabla
	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_USUARIOS_ASIGNADOS.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_USUARIO = new CampoSimple("TR_USUARIOS_ASIGNADOS.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_USUARIOS_ASIGNADOS.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAALTA = new CampoSimple("TR_USUARIOS_ASIGNADOS.F_ALTA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHABAJA = new CampoSimple("TR_USUARIOS_ASIGNADOS.F_BAJA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_RAZONASIGNA = new CampoSimple("TR_USUARIOS_ASIGNADOS.T_RAZON_ASIGNA", TipoCampo.TIPO_VARCHAR2);

	/**
	 * REFEXPEDIENTE and the code held inside USUARIO identify the row, and they are the only
	 * inputs to hashCode.
	 */
	private TpoPK REFEXPEDIENTE = null;
	private TrUsuario USUARIO = null;
	private String TIPO = null;
	private Timestamp FECHAALTA = null;
	private Timestamp FECHABAJA = null;
	private String RAZONASIGNA = null;

	/** Constructor de <code>TrUsuarioAsignado</code>. */
	public TrUsuarioAsignado() {
		super();
	}

	/**
	 * Copia del objeto: la referencia del expediente y el usuario se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			if (REFEXPEDIENTE != null)
				((TrUsuarioAsignado) obj).setREFEXPEDIENTE((TpoPK) REFEXPEDIENTE.clone());
			if (USUARIO != null)
				((TrUsuarioAsignado) obj).setUSUARIO((TrUsuario) USUARIO.clone());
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
		if (!(o instanceof TrUsuarioAsignado))
			return false;
		TrUsuarioAsignado obj = (TrUsuarioAsignado) o;
		// USUARIO is compared with TrUsuario.equals, which checks every user attribute except
		// audit. Two assignments with the same user code but differently loaded user data are not
		// equal.
		return Objects.equals(REFEXPEDIENTE, obj.REFEXPEDIENTE)
			&& Objects.equals(USUARIO, obj.USUARIO)
			&& Objects.equals(TIPO, obj.TIPO)
			&& Objects.equals(FECHAALTA, obj.FECHAALTA)
			&& Objects.equals(FECHABAJA, obj.FECHABAJA)
			&& Objects.equals(RAZONASIGNA, obj.RAZONASIGNA);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrUsuarioAsignado obj) {
		return equals((Object) obj);
	}

	/**
	 * El código hash combina el expediente y el código de usuario, que identifican la fila.
	 */
	public int hashCode() {
		// Objects.hash accepts nulls, so an assignment with no expediente or no user still hashes.
		// Only the key parts feed the hash, which keeps it consistent with equals.
		return Objects.hash(REFEXPEDIENTE, (USUARIO != null) ? USUARIO.getCODUSUARIO() : null);
	}

	/** @return Fecha de alta de la asignación */
	public Timestamp getFECHAALTA() {
		return FECHAALTA;
	}

	/** @return Fecha de baja de la asignación */
	public Timestamp getFECHABAJA() {
		return FECHABAJA;
	}

	/** @return Razón de la asignación (T_RAZON_ASIGNA) */
	public String getRAZONASIGNA() {
		return RAZONASIGNA;
	}

	/** @return Referencia del expediente (EXPE_X_EXPE) */
	public TpoPK getREFEXPEDIENTE() {
		return REFEXPEDIENTE;
	}

	/** @return Tipo de asignación (V_TIPO); el DAO guarda "P" cuando llega nulo */
	public String getTIPO() {
		return TIPO;
	}

	/** @return Usuario asignado */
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
		// The user may have come from setUSUARIO and be shared with the caller. Changing its code
		// here changes it for every holder of that object.
		if (USUARIO == null)
			USUARIO = new TrUsuario();
		USUARIO.setCODUSUARIO(codusuario);
	}

	/** @param fechaalta Fecha de alta de la asignación */
	public void setFECHAALTA(Timestamp fechaalta) {
		FECHAALTA = fechaalta;
	}

	/** @param fechabaja Fecha de baja de la asignación */
	public void setFECHABAJA(Timestamp fechabaja) {
		FECHABAJA = fechabaja;
	}

	/** @param razonasigna Razón de la asignación (T_RAZON_ASIGNA) */
	public void setRAZONASIGNA(String razonasigna) {
		RAZONASIGNA = razonasigna;
	}

	/** @param refexpediente Referencia del expediente (EXPE_X_EXPE) */
	public void setREFEXPEDIENTE(TpoPK refexpediente) {
		REFEXPEDIENTE = refexpediente;
	}

	/** @param tipo Tipo de asignación (V_TIPO) */
	public void setTIPO(String tipo) {
		TIPO = tipo;
	}

	/** @param usuario Usuario asignado */
	public void setUSUARIO(TrUsuario usuario) {
		USUARIO = usuario;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return REFEXPEDIENTE + " / " + USUARIO + " / " + TIPO + " / " + FECHAALTA
			+ " / " + FECHABAJA + " / " + RAZONASIGNA;
	}

}
