package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Datos de registro de un documento del expediente: el último registro de entrada y el último de
 * salida (TR_REGISTROS unidos a TR_REGISTROS_DOCEXP) junto con los datos comunes del más reciente.
 * <p>
 * El número de registro de entrada se lee con <code>setNUMREGENTRADA</code> al consultar y se
 * escribe desde <code>getNUMREGENTRADADOC</code> al modificar; ambos nombres acceden al mismo
 * atributo, y lo mismo ocurre con el de salida.
 */
public class TrRegistroDocumento implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized with the current one impossible to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2263017786452991874L;

	// Atributos
	/** Número del registro de entrada (C_REGISTRO con T_TIPO_REG "E"). */
	private String NUMREGENTRADADOC = null;
	/** Fecha del registro de entrada. */
	private Timestamp FECHAENTRADA = null;
	/** Número del registro de salida (C_REGISTRO con T_TIPO_REG "S"). */
	private String NUMREGSALIDADOC = null;
	/** Fecha del registro de salida. */
	private Timestamp FECHASALIDA = null;
	/** Remitente (T_REMITENTE). */
	private String REMITENTE = null;
	/** Destinatario (T_DESTINATARIO). */
	private String DESTINATARIO = null;
	/** Oficina de salida (T_OFICINA_SAL). */
	private String OFICINASALIDA = null;
	/** Oficina de entrada (T_OFICINA_ENT). */
	private String OFICINAENTRADA = null;
	/** Asunto (T_ASUNTO). */
	private String ASUNTO = null;
	/** Contenido del registro (B_REGISTRO). */
	private String REGISTRO = null;
	/** Consejería (T_CONSEJERIA). */
	private String consejeria = null;
	/** Organismo (T_ORGANISMO). */
	private String organismo = null;
	/** Provincia (T_PROVINCIA). */
	private String provincia = null;

	/** Constructor de <code>TrRegistroDocumento</code>. */
	public TrRegistroDocumento() {
	}

	/**
	 * Copia del objeto; las fechas se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrRegistroDocumento obj = null;
		try {
			// Field-by-field copy; the Strings are immutable and shared, while both Timestamps are
			// mutable and are cloned below.
			obj = (TrRegistroDocumento) super.clone();
			if (this.FECHAENTRADA != null)
				obj.setFECHAENTRADA((Timestamp) this.FECHAENTRADA.clone());
			if (this.FECHASALIDA != null)
				obj.setFECHASALIDA((Timestamp) this.FECHASALIDA.clone());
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
		if (!(o instanceof TrRegistroDocumento))
			return false;
		TrRegistroDocumento obj = (TrRegistroDocumento) o;
		// Every attribute is compared, including the record content REGISTRO, which toString
		// leaves out.
		return iguales(this.NUMREGENTRADADOC, obj.NUMREGENTRADADOC) && iguales(this.FECHAENTRADA, obj.FECHAENTRADA)
				&& iguales(this.NUMREGSALIDADOC, obj.NUMREGSALIDADOC) && iguales(this.FECHASALIDA, obj.FECHASALIDA)
				&& iguales(this.REMITENTE, obj.REMITENTE) && iguales(this.DESTINATARIO, obj.DESTINATARIO)
				&& iguales(this.OFICINASALIDA, obj.OFICINASALIDA) && iguales(this.OFICINAENTRADA, obj.OFICINAENTRADA)
				&& iguales(this.ASUNTO, obj.ASUNTO) && iguales(this.REGISTRO, obj.REGISTRO)
				&& iguales(this.consejeria, obj.consejeria) && iguales(this.organismo, obj.organismo)
				&& iguales(this.provincia, obj.provincia);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	/**
	 * Código hash a partir de los números de registro de entrada y salida.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Both numbers also take part in equals, so equal beans get equal hashes. For example,
		// entry number "A" (hash 65) with a null exit number gives 65 * 31 + 0 = 2015.
		return ((this.NUMREGENTRADADOC != null) ? this.NUMREGENTRADADOC.hashCode() : 0) * 31
				+ ((this.NUMREGSALIDADOC != null) ? this.NUMREGSALIDADOC.hashCode() : 0);
	}

	public String getASUNTO() {
		return this.ASUNTO;
	}

	public String getConsejeria() {
		return this.consejeria;
	}

	public String getDESTINATARIO() {
		return this.DESTINATARIO;
	}

	/**
	 * Returns the stored Timestamp itself; changing it changes this bean.
	 */
	public Timestamp getFECHAENTRADA() {
		return this.FECHAENTRADA;
	}

	public Timestamp getFECHASALIDA() {
		return this.FECHASALIDA;
	}

	/** Mismo valor que {@link #getNUMREGENTRADADOC()}. */
	public String getNUMREGENTRADA() {
		return this.NUMREGENTRADADOC;
	}

	public String getNUMREGENTRADADOC() {
		return this.NUMREGENTRADADOC;
	}

	/** Mismo valor que {@link #getNUMREGSALIDADOC()}. */
	public String getNUMREGSALIDA() {
		return this.NUMREGSALIDADOC;
	}

	public String getNUMREGSALIDADOC() {
		return this.NUMREGSALIDADOC;
	}

	public String getOFICINAENTRADA() {
		return this.OFICINAENTRADA;
	}

	public String getOFICINASALIDA() {
		return this.OFICINASALIDA;
	}

	public String getOrganismo() {
		return this.organismo;
	}

	public String getProvincia() {
		return this.provincia;
	}

	public String getREGISTRO() {
		return this.REGISTRO;
	}

	public String getREMITENTE() {
		return this.REMITENTE;
	}

	public void setASUNTO(String asunto) {
		this.ASUNTO = asunto;
	}

	public void setConsejeria(String consejeria) {
		this.consejeria = consejeria;
	}

	public void setDESTINATARIO(String destinatario) {
		this.DESTINATARIO = destinatario;
	}

	public void setFECHAENTRADA(Timestamp fechaentrada) {
		this.FECHAENTRADA = fechaentrada;
	}

	public void setFECHASALIDA(Timestamp fechasalida) {
		this.FECHASALIDA = fechasalida;
	}

	/** Equivale a {@link #setNUMREGENTRADADOC(String)}. */
	public void setNUMREGENTRADA(String numregentrada) {
		// This setter and setNUMREGENTRADADOC write the same attribute, so the later call
		// overwrites the earlier one.
		this.NUMREGENTRADADOC = numregentrada;
	}

	public void setNUMREGENTRADADOC(String numregentradadoc) {
		this.NUMREGENTRADADOC = numregentradadoc;
	}

	/** Equivale a {@link #setNUMREGSALIDADOC(String)}. */
	public void setNUMREGSALIDA(String numregsalida) {
		// This setter and setNUMREGSALIDADOC write the same attribute, so the later call
		// overwrites the earlier one.
		this.NUMREGSALIDADOC = numregsalida;
	}

	public void setNUMREGSALIDADOC(String numregsalidadoc) {
		this.NUMREGSALIDADOC = numregsalidadoc;
	}

	public void setOFICINAENTRADA(String oficinaentrada) {
		this.OFICINAENTRADA = oficinaentrada;
	}

	public void setOFICINASALIDA(String oficinasalida) {
		this.OFICINASALIDA = oficinasalida;
	}

	public void setOrganismo(String organismo) {
		this.organismo = organismo;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public void setREGISTRO(String registro) {
		this.REGISTRO = registro;
	}

	public void setREMITENTE(String remitente) {
		this.REMITENTE = remitente;
	}

	/**
	 * Devuelve los atributos del bean separados por " / ", sin el contenido del registro.
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The entry office is printed before the exit office, the reverse of the attribute order,
		// and REGISTRO is left out.
		return this.NUMREGENTRADADOC + " / " + this.FECHAENTRADA + " / " + this.NUMREGSALIDADOC + " / "
				+ this.FECHASALIDA + " / " + this.REMITENTE + " / " + this.DESTINATARIO + " / "
				+ this.OFICINAENTRADA + " / " + this.OFICINASALIDA + " / " + this.ASUNTO + " / "
				+ this.consejeria + " / " + this.organismo + " / " + this.provincia;
	}
}
