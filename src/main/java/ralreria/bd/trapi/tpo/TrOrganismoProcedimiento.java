package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_ORGANISMOS_PROCEDIMIENTO: organismo asociado a una definición de
 * procedimiento, con el tipo de asociación y su vigencia. TrOrganismoProcedimientoDAO consulta
 * una tabla derivada (ORGANISMOS) que une estas columnas con las de GN_UNI_ORG, por eso las
 * constantes CAMPO_ llevan el nombre de columna sin tabla.
 */
public class TrOrganismoProcedimiento implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 3163320131213391444L;

	// Campos de la tabla
	public static final Campo CAMPO_REFORGPROC = new CampoSimple("X_UOPR", TipoCampo.TIPO_NUMBER);
	/**
	 * These columns carry no table prefix because the query reads them from the derived table
	 * ORGANISMOS. The names must match that table's column names, not the base table's.
	 */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TIPOASOCIA = new CampoSimple("T_ASOCIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAINIVIG = new CampoSimple("F_INI_VIG", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAFINVIG = new CampoSimple("F_FIN_VIG", TipoCampo.TIPO_DATE);

	// Columnas del organismo (GN_UNI_ORG) que la consulta devuelve junto a la asociación
	public static final Campo CAMPO_REFORGANISMO = new CampoSimple("X_UORG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODORG = new CampoSimple("C_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREORG = new CampoSimple("S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCIONORG = new CampoSimple("D_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODMUNICIPIO = new CampoSimple("MUNI_C_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODPROVINCIA = new CampoSimple("PROV_C_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPOVIA = new CampoSimple("TIVA_C_TIPO_VIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREVIA = new CampoSimple("T_NOMBRE_VIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMERO = new CampoSimple("N_NUMERO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_LETRA = new CampoSimple("T_LETRA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESCALERA = new CampoSimple("T_ESCALERA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PISO = new CampoSimple("N_PISO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_PUERTA = new CampoSimple("T_PUERTA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODPOSTAL = new CampoSimple("C_POSTAL", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TELEFONO = new CampoSimple("T_TELEFONO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TLFMOVIL = new CampoSimple("T_TLFMOVIL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FAX = new CampoSimple("T_FAX", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_EMAIL = new CampoSimple("T_EMAIL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CIWA = new CampoSimple("C_CIWA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDARIES = new CampoSimple("T_ID_ARIES", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDENTIFICADOR = new CampoSimple("T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DIGCONTROL = new CampoSimple("T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The organism's own validity dates are read under these _ORG names. That keeps them apart
	 * from F_INI_VIG and F_FIN_VIG of the association, which come back in the same row.
	 */
	public static final Campo CAMPO_FECHAINIVIGORG = new CampoSimple("F_INI_VIG_ORG", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAFINVIGORG = new CampoSimple("F_FIN_VIG_ORG", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFORGPADRE = new CampoSimple("UORG_X_UORG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOORG = new CampoSimple("TIOR_X_TIOR", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOORGZ = new CampoSimple("TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ORDENPRELACION = new CampoSimple("C_PRELACION", TipoCampo.TIPO_VARCHAR2);

	/** Clave de la asociación organismo-procedimiento. */
	private TpoPK REFORGPROC = null;
	/** Organismo asociado. */
	private TrOrganismo ORGANISMO = null;
	/** Clave de la definición de procedimiento. */
	private TpoPK REFDEFPROC = null;
	/** Tipo de asociación. */
	private String TIPOASOCIA = null;
	/** Observaciones. */
	private String OBSERVACIONES = null;
	/** Fecha de inicio de vigencia. */
	private Timestamp FECHAINIVIG = null;
	/** Fecha de fin de vigencia. */
	private Timestamp FECHAFINVIG = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone copies every field by reference. The steps below give the copy its own
			// keys and its own organism, so changing those in the copy leaves this object
			// untouched. The Strings are immutable. The Timestamps stay shared, so a setTime on
			// one shows in both objects.
			obj = super.clone();
			TrOrganismoProcedimiento copia = (TrOrganismoProcedimiento) obj;
			// A null field is left null in the copy, since calling clone on it would throw
			// NullPointerException.
			if (REFORGPROC != null)
				copia.REFORGPROC = (TpoPK) REFORGPROC.clone();
			if (ORGANISMO != null)
				copia.ORGANISMO = (TrOrganismo) ORGANISMO.clone();
			if (REFDEFPROC != null)
				copia.REFDEFPROC = (TpoPK) REFDEFPROC.clone();
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara campo a campo; dos campos nulos se consideran iguales.
	 * @param o objeto a comparar
	 * @return true si es de esta clase y todos sus campos coinciden
	 */
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false. It is true for subclasses
		// as well.
		if (!(o instanceof TrOrganismoProcedimiento))
			return false;
		TrOrganismoProcedimiento obj = (TrOrganismoProcedimiento) o;
		if (REFORGPROC == null ? obj.REFORGPROC != null : !REFORGPROC.equals(obj.REFORGPROC))
			return false;
		// The organism is compared with TrOrganismo.equals, so two associations are equal only if
		// their whole organisms compare equal by that method.
		if (ORGANISMO == null ? obj.ORGANISMO != null : !ORGANISMO.equals(obj.ORGANISMO))
			return false;
		if (REFDEFPROC == null ? obj.REFDEFPROC != null : !REFDEFPROC.equals(obj.REFDEFPROC))
			return false;
		if (TIPOASOCIA == null ? obj.TIPOASOCIA != null : !TIPOASOCIA.equals(obj.TIPOASOCIA))
			return false;
		if (OBSERVACIONES == null ? obj.OBSERVACIONES != null : !OBSERVACIONES.equals(obj.OBSERVACIONES))
			return false;
		if (FECHAINIVIG == null ? obj.FECHAINIVIG != null : !FECHAINIVIG.equals(obj.FECHAINIVIG))
			return false;
		if (FECHAFINVIG == null ? obj.FECHAFINVIG != null : !FECHAFINVIG.equals(obj.FECHAFINVIG))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrOrganismoProcedimiento obj) {
		// The cast sends the call to equals(Object). Without it, this overload would call itself
		// until the stack overflows.
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFORGPROC: clave de la asociación organismo-procedimiento.
	 * @return clave de la asociación organismo-procedimiento
	 */
	public TpoPK getREFORGPROC() {
		return REFORGPROC;
	}

	/**
	 * Establece REFORGPROC: clave de la asociación organismo-procedimiento.
	 * @param reforgproc clave de la asociación organismo-procedimiento
	 */
	public void setREFORGPROC(TpoPK reforgproc) {
		REFORGPROC = reforgproc;
	}

	/**
	 * Devuelve ORGANISMO: organismo asociado.
	 * @return organismo asociado
	 */
	public TrOrganismo getORGANISMO() {
		return ORGANISMO;
	}

	/**
	 * Establece ORGANISMO: organismo asociado.
	 * @param organismo organismo asociado
	 */
	public void setORGANISMO(TrOrganismo organismo) {
		ORGANISMO = organismo;
	}

	/**
	 * Devuelve REFDEFPROC: clave de la definición de procedimiento.
	 * @return clave de la definición de procedimiento
	 */
	public TpoPK getREFDEFPROC() {
		return REFDEFPROC;
	}

	/**
	 * Establece REFDEFPROC: clave de la definición de procedimiento.
	 * @param refdefproc clave de la definición de procedimiento
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		REFDEFPROC = refdefproc;
	}

	/**
	 * Devuelve TIPOASOCIA: tipo de asociación.
	 * @return tipo de asociación
	 */
	public String getTIPOASOCIA() {
		return TIPOASOCIA;
	}

	/**
	 * Establece TIPOASOCIA: tipo de asociación.
	 * @param tipoasocia tipo de asociación
	 */
	public void setTIPOASOCIA(String tipoasocia) {
		TIPOASOCIA = tipoasocia;
	}

	/**
	 * Devuelve OBSERVACIONES: observaciones.
	 * @return observaciones
	 */
	public String getOBSERVACIONES() {
		return OBSERVACIONES;
	}

	/**
	 * Establece OBSERVACIONES: observaciones.
	 * @param observaciones observaciones
	 */
	public void setOBSERVACIONES(String observaciones) {
		OBSERVACIONES = observaciones;
	}

	/**
	 * Devuelve FECHAINIVIG: fecha de inicio de vigencia.
	 * @return fecha de inicio de vigencia
	 */
	public Timestamp getFECHAINIVIG() {
		return FECHAINIVIG;
	}

	/**
	 * Establece FECHAINIVIG: fecha de inicio de vigencia.
	 * @param fechainivig fecha de inicio de vigencia
	 */
	public void setFECHAINIVIG(Timestamp fechainivig) {
		FECHAINIVIG = fechainivig;
	}

	/**
	 * Devuelve FECHAFINVIG: fecha de fin de vigencia.
	 * @return fecha de fin de vigencia
	 */
	public Timestamp getFECHAFINVIG() {
		return FECHAFINVIG;
	}

	/**
	 * Establece FECHAFINVIG: fecha de fin de vigencia.
	 * @param fechafinvig fecha de fin de vigencia
	 */
	public void setFECHAFINVIG(Timestamp fechafinvig) {
		FECHAFINVIG = fechafinvig;
	}

	/**
	 * Establece la clave del organismo (UORG_X_UORG).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param reforganismo la clave del organismo (UORG_X_UORG)
	 */
	public void setREFORGANISMO(TpoPK reforganismo) {
		// After this call getORGANISMO never returns null. equals, clone and toString then take
		// the new organism into account.
		if (ORGANISMO == null)
			ORGANISMO = new TrOrganismo();
		ORGANISMO.setREFORGANISMO(reforganismo);
	}

	/**
	 * El código hash sale de REFORGPROC; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Only the key is hashed. When both keys are set, equal objects share a hash because
		// equals compares the key. Changing REFORGPROC while the object is a HashMap key or a
		// HashSet element leaves it in a bucket where it can no longer be found.
		return (REFORGPROC != null) ? REFORGPROC.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		// Nested keys and the organism are printed through their own toString.
		return REFORGPROC + " / " + ORGANISMO + " / " + REFDEFPROC + " / " + TIPOASOCIA
			+ " / " + OBSERVACIONES + " / " + FECHAINIVIG + " / " + FECHAFINVIG;
	}
}
