package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

/**
 * Acción que Port@firmas debe realizar sobre una petición cuando ésta llega a un estado.
 * <p>
 * <code>TrPfirmaDAO</code> pasa cada una a un <code>Action</code> de Port@firmas: TIPO como
 * tipo, ACCION como acción y ESTADO como identificador del estado que la dispara.
 */
public class TrAccionDocumentoPortafirmas implements Serializable {

	private static final long serialVersionUID = 3305785027125790152L;

	/** Tipo de la acción (p. ej. WEB o INVOKER). */
	private String TIPO = null;
	/** Acción que se realiza (URL o nombre de la acción). */
	private String ACCION = null;
	/** Identificador del estado de la petición que dispara la acción. */
	private String ESTADO = null;

	/** Constructor de <code>TrAccionDocumentoPortafirmas</code>. */
	public TrAccionDocumentoPortafirmas() {
	}

	/**
	 * TIPO is passed as the action type of Port@firmas, so it must be a value that Port@firmas
	 * accepts.
	 */
	public String getTIPO() {
		return TIPO;
	}

	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}

	public String getACCION() {
		return ACCION;
	}

	public void setACCION(String accion) {
		this.ACCION = accion;
	}

	public String getESTADO() {
		return ESTADO;
	}

	public void setESTADO(String estado) {
		this.ESTADO = estado;
	}

	@Override
	public String toString() {
		// There is no equals or hashCode here, so collections compare these beans by identity.
		return TIPO + " / " + ACCION + " / " + ESTADO;
	}
}
