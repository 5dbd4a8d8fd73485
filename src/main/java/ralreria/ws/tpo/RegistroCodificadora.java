package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Registro de una tabla codificadora del modelo común (tipos de contacto, de vía, de
 * organismo...) que envía el servicio TrServicioModeloComunWS.
 */
public class RegistroCodificadora implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 5936590510994755159L;

	/** Acción a realizar: I (alta), A (modificación) o B (baja). */
	private String accion;

	/** Código (CODWANDA) del registro. */
	private String codigo;

	/** Descripción del registro. */
	private String valor;

	/** Indicador de registro obsoleto (S/N). */
	private String obsoleto;

	/**
	 * accion is plain text. Nothing here restricts it to I, A or B, so users of the record must
	 * check it.
	 */
	public String getAccion() {
		return accion;
	}

	public void setAccion(String accion) {
		this.accion = accion;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getObsoleto() {
		return obsoleto;
	}

	public void setObsoleto(String obsoleto) {
		this.obsoleto = obsoleto;
	}
}
