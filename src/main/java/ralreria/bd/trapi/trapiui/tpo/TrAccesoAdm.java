package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.tpo.TpoPK;

/**
 * Bean asociado a la tabla TR_ACCESOS_ADM: un acceso de un usuario administrador.
 * <p>
 * Lo inserta y lo consulta <code>TrAccesoAdmDAO</code>; la fecha de creación la pone la
 * auditoría de la tabla (F_CREACION) y sólo se lee.
 */
public class TrAccesoAdm implements Serializable {

	/**
	 * Changing this value stops previously serialized instances from deserializing into this
	 * class.
	 */
	private static final long serialVersionUID = -6021583357470922154L;

	/** X_ACC: identificador del acceso (secuencia TR_S_ACC). */
	private TpoPK REFACCESO = null;
	/** USUA_C_USU: usuario administrador. */
	private String USUARIO = null;
	/** L_ACCESO: resultado del acceso ('S' correcto, 'N' fallido). */
	private String ACCESO = null;
	/** F_CREACION: fecha en la que se registró el acceso. */
	private Timestamp FECHACREACION = null;

	/** Constructor de <code>TrAccesoAdm</code>. */
	public TrAccesoAdm() {
	}

	public TpoPK getREFACCESO() {
		return REFACCESO;
	}

	public void setREFACCESO(TpoPK refacceso) {
		this.REFACCESO = refacceso;
	}

	public String getUSUARIO() {
		return USUARIO;
	}

	public void setUSUARIO(String usuario) {
		this.USUARIO = usuario;
	}

	public String getACCESO() {
		return ACCESO;
	}

	public void setACCESO(String acceso) {
		this.ACCESO = acceso;
	}

	public Timestamp getFECHACREACION() {
		return FECHACREACION;
	}

	/**
	 * This is filled from F_CREACION when reading. The audit of the table sets that column on
	 * insert, so a value set here is not what gets stored.
	 */
	public void setFECHACREACION(Timestamp fechacreacion) {
		this.FECHACREACION = fechacreacion;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ".
	 * @return Cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// Unset fields print as "null".
		return REFACCESO + " / " + USUARIO + " / " + ACCESO + " / " + FECHACREACION;
	}
}
