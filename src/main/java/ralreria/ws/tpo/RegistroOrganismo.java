package ralreria.ws.tpo;

import java.io.Serializable;

/**
 * Registro de organismo del modelo común que envía el servicio TrServicioModeloComunWS.
 */
public class RegistroOrganismo implements Serializable {

	/**
	 * This value is fixed. Changing it breaks reading instances serialized with the current one.
	 */
	private static final long serialVersionUID = 6597868333418686837L;

	/** Acción a realizar: I (alta), A (modificación) o B (baja). */
	private String accion;

	/** Identificador (CIWA) del organismo. */
	private String idOrganismo;

	/** Código del organismo (IDARIES). */
	private String codigo;

	/** Nombre del organismo. */
	private String nombre;

	/** Acrónimo del organismo. */
	private String acronimo;

	/** CIF del organismo. */
	private String cif;

	/** Código del tipo de organismo. */
	private String tipo;

	/** Identificador (CIWA) del organismo padre. */
	private String idOrganismoPadre;

	/** Fecha de inicio de vigencia (dd/MM/yyyy). */
	private String fechaAlta;

	/** Fecha de fin de vigencia (dd/MM/yyyy). */
	private String fechaBaja;

	/**
	 * accion is plain text. Nothing here restricts it to I, A or B.
	 */
	public String getAccion() {
		return accion;
	}

	public void setAccion(String accion) {
		this.accion = accion;
	}

	public String getIdOrganismo() {
		return idOrganismo;
	}

	public void setIdOrganismo(String idOrganismo) {
		this.idOrganismo = idOrganismo;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getAcronimo() {
		return acronimo;
	}

	public void setAcronimo(String acronimo) {
		this.acronimo = acronimo;
	}

	public String getCif() {
		return cif;
	}

	public void setCif(String cif) {
		this.cif = cif;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getIdOrganismoPadre() {
		return idOrganismoPadre;
	}

	public void setIdOrganismoPadre(String idOrganismoPadre) {
		this.idOrganismoPadre = idOrganismoPadre;
	}

	/**
	 * Both vigencia dates are kept as text. Nothing here checks their format or that fechaAlta
	 * comes before fechaBaja.
	 */
	public String getFechaAlta() {
		return fechaAlta;
	}

	public void setFechaAlta(String fechaAlta) {
		this.fechaAlta = fechaAlta;
	}

	public String getFechaBaja() {
		return fechaBaja;
	}

	public void setFechaBaja(String fechaBaja) {
		this.fechaBaja = fechaBaja;
	}
}
