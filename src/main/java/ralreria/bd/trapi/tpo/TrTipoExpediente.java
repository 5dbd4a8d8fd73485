package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Fila de la tabla TR_TIPOS_EXPEDIENTES (tipos de expediente) con sus datos de auditoría. Cada
 * tipo pertenece a un sistema (STMA_X_STMA); el DAO lo lee unido a GN_SISTEMAS.
 */
public class TrTipoExpediente implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 7911995203656804446L;

	//Campos de auditoría
	public static final Campo CAMPO_CREADO = new CampoSimple("TR_TIPOS_EXPEDIENTES.CREADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHACREADO = new CampoSimple("TR_TIPOS_EXPEDIENTES.F_CREACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MODIFICADO = new CampoSimple("TR_TIPOS_EXPEDIENTES.MODIFICADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("TR_TIPOS_EXPEDIENTES.F_MODIFICA", TipoCampo.TIPO_DATE);
	//Campos de la tabla
	public static final Campo CAMPO_REFTIPOEXP = new CampoSimple("TR_TIPOS_EXPEDIENTES.X_TIEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_TIPOS_EXPEDIENTES.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_EXPEDIENTES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * L_VIGENTE is a text flag, so filters on it compare strings.
	 */
	public static final Campo CAMPO_VIGENTE = new CampoSimple("TR_TIPOS_EXPEDIENTES.L_VIGENTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_TIPOS_EXPEDIENTES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	//Campos de utilidad para la paginación
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
	/**
	 * MAX_ROW and INIT_ROW are the same objects as in Constantes, not columns of this table. They
	 * are exposed here for paged queries.
	 */
	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

	/**
	 * The audit object is copied by clone and printed by toString, but equals ignores it.
	 */
	private TrAuditoria AUDITORIA = null;
	private TpoPK REFTIPOEXP = null;
	private String ABREVIATURA = null;
	private String DESCRIPCION = null;
	private String VIGENTE = null;
	private TrSistema STMA = null;

	/** Constructor de <code>TrTipoExpediente</code>. */
	public TrTipoExpediente() {
		super();
	}

	/**
	 * Copia del objeto: la clave, el sistema y la auditoría se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// The copy starts out sharing the key, system and audit objects. Each non-null one is
			// replaced below so the two objects no longer share them.
			obj = super.clone();
			if (REFTIPOEXP != null)
				((TrTipoExpediente) obj).setREFTIPOEXP((TpoPK) REFTIPOEXP.clone());
			if (STMA != null)
				((TrTipoExpediente) obj).setSTMA((TrSistema) STMA.clone());
			if (AUDITORIA != null)
				((TrTipoExpediente) obj).setAUDITORIA((TrAuditoria) AUDITORIA.clone());
		} catch (CloneNotSupportedException ex) {
			// On failure the message is printed and null is returned instead of the exception.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos salvo la auditoría; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si todos los atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrTipoExpediente))
			return false;
		TrTipoExpediente obj = (TrTipoExpediente) o;
		// Because AUDITORIA is left out, two reads of the same row that differ only in creation or
		// modification data compare equal.
		return Objects.equals(REFTIPOEXP, obj.REFTIPOEXP)
			&& Objects.equals(ABREVIATURA, obj.ABREVIATURA)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(VIGENTE, obj.VIGENTE)
			&& Objects.equals(STMA, obj.STMA);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrTipoExpediente obj) {
		// This overload is chosen at compile time when the argument's static type is
		// TrTipoExpediente. For example, equals(null) then returns false through the instanceof
		// test.
		return equals((Object) obj);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// The hash depends on the key. Changing the key while the object sits in a hash-based
		// collection leaves it in the wrong bucket.
		return (REFTIPOEXP != null) ? REFTIPOEXP.hashCode() : super.hashCode();
	}

	/** @return Abreviatura del tipo de expediente */
	public String getABREVIATURA() {
		return ABREVIATURA;
	}

	/** @return Datos de auditoría de la fila */
	public TrAuditoria getAUDITORIA() {
		return AUDITORIA;
	}

	/** @return Descripción del tipo de expediente */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Referencia del tipo de expediente (X_TIEX) */
	public TpoPK getREFTIPOEXP() {
		return REFTIPOEXP;
	}

	/** @return Sistema al que pertenece el tipo de expediente */
	public TrSistema getSTMA() {
		return STMA;
	}

	/** @return Marca de vigencia (S/N) */
	public String getVIGENTE() {
		return VIGENTE;
	}

	/** @param abreviatura Abreviatura del tipo de expediente */
	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	/** @param auditoria Datos de auditoría de la fila */
	public void setAUDITORIA(TrAuditoria auditoria) {
		AUDITORIA = auditoria;
	}

	/** @param descripcion Descripción del tipo de expediente */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param reftipoexp Referencia del tipo de expediente (X_TIEX) */
	public void setREFTIPOEXP(TpoPK reftipoexp) {
		REFTIPOEXP = reftipoexp;
	}

	/** @param stma Sistema al que pertenece el tipo de expediente */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/** @param vigente Marca de vigencia (S/N) */
	public void setVIGENTE(String vigente) {
		VIGENTE = vigente;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return AUDITORIA + " / " + REFTIPOEXP + " / " + ABREVIATURA + " / " + DESCRIPCION
			+ " / " + VIGENTE + " / " + STMA;
	}

}
