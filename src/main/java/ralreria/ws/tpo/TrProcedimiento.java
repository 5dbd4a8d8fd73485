package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Procedimiento definido en el gestor, tal y como lo devuelven los servicios web.
 */
public class TrProcedimiento implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 4152528759195689274L;

	/** Identificador (CODWANDA) del procedimiento. */
	private String idProcedimiento;

	/** Descripción del procedimiento. */
	private String nombreProcedimiento;

	/** Código del sistema al que pertenece. */
	private String sistema;

	/**
	 * The id is kept as text even though it is a CODWANDA code.
	 */
	public String getIdProcedimiento() {
		return idProcedimiento;
	}

	public void setIdProcedimiento(String idProcedimiento) {
		this.idProcedimiento = idProcedimiento;
	}

	public String getNombreProcedimiento() {
		return nombreProcedimiento;
	}

	public void setNombreProcedimiento(String nombreProcedimiento) {
		this.nombreProcedimiento = nombreProcedimiento;
	}

	public String getSistema() {
		return sistema;
	}

	public void setSistema(String sistema) {
		this.sistema = sistema;
	}
}
