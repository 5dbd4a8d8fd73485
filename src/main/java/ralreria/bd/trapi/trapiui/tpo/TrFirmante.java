package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.tpo.TpoPK;

/**
 * Firmante: un puesto de trabajo de una unidad orgánica que firma documentos, tal como lo leen las
 * consultas de firmantes definidos (TR_FIRMANTES_DEFINIDOS con GN_PUESTO_TRAB, GN_UNI_ORG y
 * TR_TEXTOS_DISPOSICIONES) y de firmantes de firma dinámica (usuarios con puesto vigente). También
 * es el firmante principal, delegado o sustituto de una firma de documento.
 */
public class TrFirmante implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 6158235907764081943L;

	// Atributos
	/** Clave del firmante definido (X_FIDE). */
	private TpoPK REFFIRMANTE = null;
	/** Código del puesto de trabajo (PTUO_X_PUTR). */
	private String PTOTRABAJO = null;
	/** Clave de la unidad orgánica (PTUO_X_UORG). */
	private TpoPK UNIORGANICA = null;
	/** Tipo de firmante (V_TIPO). */
	private String TIPO = null;
	/** Inicio de vigencia. */
	private Timestamp FECHAINIVIG = null;
	/** Fin de vigencia; nulo si sigue vigente. */
	private Timestamp FECHAFINVIG = null;
	/** Texto de la disposición que acompaña a la firma. */
	private TrTextoDisposicion TEXTODISPOSICION = null;
	/** Firmante definido al que delega o sustituye (FIDE_X_FIDE). */
	private TpoPK REFDELEGSUST = null;
	/** Nombre del puesto de trabajo. */
	private String PUESTO = null;
	/** Nombre de la unidad orgánica. */
	private String ORGANISMO = null;
	/** Código del usuario (sólo en firma dinámica). */
	private String codigoUsuario = null;
	/** Identificador del usuario (sólo en firma dinámica). */
	private String identificadorUsuario = null;
	/** Nombre completo del usuario (sólo en firma dinámica). */
	private String nombreUsuario = null;

	/** Constructor de <code>TrFirmante</code>. */
	public TrFirmante() {
	}

	/**
	 * Copia del objeto; claves y fechas se clonan, el texto de la disposición se comparte.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// obj stays null if super.clone fails, so a failed copy returns null after printing the
		// message. Callers must check the result for null.
		TrFirmante obj = null;
		try {
			// The shallow copy shares every field. The keys and timestamps below get their own
			// copies, so changing them in the copy (for instance with Timestamp.setTime) leaves
			// the original untouched. Strings are immutable and TEXTODISPOSICION stays shared.
			obj = (TrFirmante) super.clone();
			// Each null check keeps a null field null in the copy.
			if (this.REFFIRMANTE != null)
				obj.setREFFIRMANTE((TpoPK) this.REFFIRMANTE.clone());
			if (this.UNIORGANICA != null)
				obj.setUNIORGANICA((TpoPK) this.UNIORGANICA.clone());
			if (this.REFDELEGSUST != null)
				obj.setREFDELEGSUST((TpoPK) this.REFDELEGSUST.clone());
			if (this.FECHAINIVIG != null)
				obj.setFECHAINIVIG((Timestamp) this.FECHAINIVIG.clone());
			if (this.FECHAFINVIG != null)
				obj.setFECHAFINVIG((Timestamp) this.FECHAFINVIG.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is printed and not rethrown, despite the throws clause.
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
		// instanceof also rejects null, so equals(null) is false. An instance of a subclass passes
		// this check when its fields match.
		if (!(o instanceof TrFirmante))
			return false;
		TrFirmante obj = (TrFirmante) o;
		// Every field takes part, including the user data of dynamic signing. Two objects with the
		// same REFFIRMANTE but different names are therefore not equal.
		return iguales(this.REFFIRMANTE, obj.REFFIRMANTE) && iguales(this.PTOTRABAJO, obj.PTOTRABAJO)
				&& iguales(this.UNIORGANICA, obj.UNIORGANICA) && iguales(this.TIPO, obj.TIPO)
				&& iguales(this.FECHAINIVIG, obj.FECHAINIVIG) && iguales(this.FECHAFINVIG, obj.FECHAFINVIG)
				&& iguales(this.TEXTODISPOSICION, obj.TEXTODISPOSICION) && iguales(this.REFDELEGSUST, obj.REFDELEGSUST)
				&& iguales(this.PUESTO, obj.PUESTO) && iguales(this.ORGANISMO, obj.ORGANISMO)
				&& iguales(this.codigoUsuario, obj.codigoUsuario)
				&& iguales(this.identificadorUsuario, obj.identificadorUsuario)
				&& iguales(this.nombreUsuario, obj.nombreUsuario);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		// A null equals only another null. Otherwise the comparison is delegated to a.equals.
		return (a == null) ? (b == null) : a.equals(b);
	}

	public String getCodigoUsuario() {
		return this.codigoUsuario;
	}

	public Timestamp getFECHAFINVIG() {
		return this.FECHAFINVIG;
	}

	public Timestamp getFECHAINIVIG() {
		return this.FECHAINIVIG;
	}

	public String getIdentificadorUsuario() {
		return this.identificadorUsuario;
	}

	public String getNombreUsuario() {
		return this.nombreUsuario;
	}

	public String getORGANISMO() {
		return this.ORGANISMO;
	}

	public String getPTOTRABAJO() {
		return this.PTOTRABAJO;
	}

	public String getPUESTO() {
		return this.PUESTO;
	}

	public TpoPK getREFDELEGSUST() {
		return this.REFDELEGSUST;
	}

	public TpoPK getREFFIRMANTE() {
		return this.REFFIRMANTE;
	}

	public TrTextoDisposicion getTEXTODISPOSICION() {
		return this.TEXTODISPOSICION;
	}

	public String getTIPO() {
		return this.TIPO;
	}

	public TpoPK getUNIORGANICA() {
		return this.UNIORGANICA;
	}

	/**
	 * El código hash sale de la clave del firmante; sin clave se usa el del código de usuario.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Uses only REFFIRMANTE, or codigoUsuario when there is no key. Both are compared in
		// equals, so equal objects always get equal hashes. With neither set, the hash is 0.
		// Changing either field while the object is in a hash set or is a map key makes it
		// unreachable there.
		return (this.REFFIRMANTE != null) ? this.REFFIRMANTE.hashCode()
				: (this.codigoUsuario != null) ? this.codigoUsuario.hashCode() : 0;
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	public void setFECHAFINVIG(Timestamp fechafinvig) {
		this.FECHAFINVIG = fechafinvig;
	}

	public void setFECHAINIVIG(Timestamp fechainivig) {
		this.FECHAINIVIG = fechainivig;
	}

	public void setIdentificadorUsuario(String identificadorUsuario) {
		this.identificadorUsuario = identificadorUsuario;
	}

	public void setNombreUsuario(String nombreUsuario) {
		this.nombreUsuario = nombreUsuario;
	}

	public void setORGANISMO(String organismo) {
		this.ORGANISMO = organismo;
	}

	public void setPTOTRABAJO(String ptotrabajo) {
		this.PTOTRABAJO = ptotrabajo;
	}

	public void setPUESTO(String puesto) {
		this.PUESTO = puesto;
	}

	public void setREFDELEGSUST(TpoPK refdelegsust) {
		this.REFDELEGSUST = refdelegsust;
	}

	public void setREFFIRMANTE(TpoPK reffirmante) {
		this.REFFIRMANTE = reffirmante;
	}

	public void setTEXTODISPOSICION(TrTextoDisposicion textodisposicion) {
		this.TEXTODISPOSICION = textodisposicion;
	}

	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}

	public void setUNIORGANICA(TpoPK uniorganica) {
		this.UNIORGANICA = uniorganica;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// Null fields print as "null". Nested keys and the disposition text print through their
		// own toString.
		return this.REFFIRMANTE + " / " + this.PTOTRABAJO + " / " + this.UNIORGANICA + " / " + this.TIPO + " / "
				+ this.FECHAINIVIG + " / " + this.FECHAFINVIG + " / " + this.TEXTODISPOSICION + " / "
				+ this.REFDELEGSUST + " / " + this.PUESTO + " / " + this.ORGANISMO + " / " + this.codigoUsuario
				+ " / " + this.identificadorUsuario + " / " + this.nombreUsuario;
	}
}
