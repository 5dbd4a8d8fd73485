package ralreria.bd.trapi.tpo;


import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_FIRMANTES_DEFINIDOS: puesto de trabajo de un organismo que firma, con su
 * texto de disposición, su vigencia y, si es delegado o sustituto, el firmante al que sustituye.
 */
public class TrFirmanteDefinido implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 1334906679455147252L;

	// Campos de la tabla
	public static final Campo CAMPO_REFFIRMDEF = new CampoSimple("TR_FIRMANTES_DEFINIDOS.X_FIDE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_FIRMANTES_DEFINIDOS.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAINIVIG = new CampoSimple("TR_FIRMANTES_DEFINIDOS.F_INI_VIG", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAFINVIG = new CampoSimple("TR_FIRMANTES_DEFINIDOS.F_FIN_VIG", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFTEXTODISP = new CampoSimple("TR_FIRMANTES_DEFINIDOS.TEDI_X_TEDI", TipoCampo.TIPO_NUMBER);
	/**
	 * FIDE_X_FIDE points back into this same table. It is held as a plain TpoPK rather than a
	 * TrFirmanteDefinido, so clone, equals and toString do not walk a chain of delegations.
	 */
	public static final Campo CAMPO_REFDELEGSUST = new CampoSimple("TR_FIRMANTES_DEFINIDOS.FIDE_X_FIDE", TipoCampo.TIPO_NUMBER);
	/**
	 * The two PTUO_ columns are split: the job post code goes into PTOTRABAJO through
	 * setCODPTOTRAB, and the organism key goes into ORGANISMO through setREFORGANISMO.
	 */
	public static final Campo CAMPO_CODPTOTRAB = new CampoSimple("TR_FIRMANTES_DEFINIDOS.PTUO_X_PUTR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFORGANISMO = new CampoSimple("TR_FIRMANTES_DEFINIDOS.PTUO_X_UORG", TipoCampo.TIPO_NUMBER);

	/** Clave del firmante definido. */
	private TpoPK REFFIRMDEF = null;
	/** Tipo de firmante (P, D o S). */
	private String TIPO = null;
	/** Fecha de inicio de vigencia. */
	private Timestamp FECHAINIVIG = null;
	/** Fecha de fin de vigencia. */
	private Timestamp FECHAFINVIG = null;
	/** Texto de disposición de la firma. */
	private TrTextoDisposicionFirma TEXTODISPOSICION = null;
	/** Clave del firmante al que delega o sustituye. */
	private TpoPK REFDELEGSUST = null;
	/** Puesto de trabajo que firma. */
	private TrPuestoTrabajo PTOTRABAJO = null;
	/** Organismo del puesto de trabajo. */
	private TrOrganismo ORGANISMO = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// REFDELEGSUST is copied as a key only; the firmante it refers to is not loaded or
			// copied.
			obj = super.clone();
			TrFirmanteDefinido copia = (TrFirmanteDefinido) obj;
			if (REFFIRMDEF != null)
				copia.REFFIRMDEF = (TpoPK) REFFIRMDEF.clone();
			if (TEXTODISPOSICION != null)
				copia.TEXTODISPOSICION = (TrTextoDisposicionFirma) TEXTODISPOSICION.clone();
			if (REFDELEGSUST != null)
				copia.REFDELEGSUST = (TpoPK) REFDELEGSUST.clone();
			if (PTOTRABAJO != null)
				copia.PTOTRABAJO = (TrPuestoTrabajo) PTOTRABAJO.clone();
			if (ORGANISMO != null)
				copia.ORGANISMO = (TrOrganismo) ORGANISMO.clone();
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
		if (!(o instanceof TrFirmanteDefinido))
			return false;
		TrFirmanteDefinido obj = (TrFirmanteDefinido) o;
		if (REFFIRMDEF == null ? obj.REFFIRMDEF != null : !REFFIRMDEF.equals(obj.REFFIRMDEF))
			return false;
		if (TIPO == null ? obj.TIPO != null : !TIPO.equals(obj.TIPO))
			return false;
		// Timestamp.equals also compares nanoseconds, so two dates that match to the millisecond
		// but differ below it are unequal.
		if (FECHAINIVIG == null ? obj.FECHAINIVIG != null : !FECHAINIVIG.equals(obj.FECHAINIVIG))
			return false;
		if (FECHAFINVIG == null ? obj.FECHAFINVIG != null : !FECHAFINVIG.equals(obj.FECHAFINVIG))
			return false;
		if (TEXTODISPOSICION == null ? obj.TEXTODISPOSICION != null : !TEXTODISPOSICION.equals(obj.TEXTODISPOSICION))
			return false;
		if (REFDELEGSUST == null ? obj.REFDELEGSUST != null : !REFDELEGSUST.equals(obj.REFDELEGSUST))
			return false;
		if (PTOTRABAJO == null ? obj.PTOTRABAJO != null : !PTOTRABAJO.equals(obj.PTOTRABAJO))
			return false;
		if (ORGANISMO == null ? obj.ORGANISMO != null : !ORGANISMO.equals(obj.ORGANISMO))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrFirmanteDefinido obj) {
		// The cast to Object selects the other overload. Without it this call would resolve to
		// itself and recurse until the stack overflows.
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFFIRMDEF: clave del firmante definido.
	 * @return clave del firmante definido
	 */
	public TpoPK getREFFIRMDEF() {
		return REFFIRMDEF;
	}

	/**
	 * Establece REFFIRMDEF: clave del firmante definido.
	 * @param reffirmdef clave del firmante definido
	 */
	public void setREFFIRMDEF(TpoPK reffirmdef) {
		REFFIRMDEF = reffirmdef;
	}

	/**
	 * Devuelve TIPO: tipo de firmante (P, D o S).
	 * @return tipo de firmante (P, D o S)
	 */
	public String getTIPO() {
		return TIPO;
	}

	/**
	 * Establece TIPO: tipo de firmante (P, D o S).
	 * @param tipo tipo de firmante (P, D o S)
	 */
	public void setTIPO(String tipo) {
		TIPO = tipo;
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
	 * Devuelve TEXTODISPOSICION: texto de disposición de la firma.
	 * @return texto de disposición de la firma
	 */
	public TrTextoDisposicionFirma getTEXTODISPOSICION() {
		return TEXTODISPOSICION;
	}

	/**
	 * Establece TEXTODISPOSICION: texto de disposición de la firma.
	 * @param textodisposicion texto de disposición de la firma
	 */
	public void setTEXTODISPOSICION(TrTextoDisposicionFirma textodisposicion) {
		TEXTODISPOSICION = textodisposicion;
	}

	/**
	 * Devuelve REFDELEGSUST: clave del firmante al que delega o sustituye.
	 * @return clave del firmante al que delega o sustituye
	 */
	public TpoPK getREFDELEGSUST() {
		return REFDELEGSUST;
	}

	/**
	 * Establece REFDELEGSUST: clave del firmante al que delega o sustituye.
	 * @param refdelegsust clave del firmante al que delega o sustituye
	 */
	public void setREFDELEGSUST(TpoPK refdelegsust) {
		REFDELEGSUST = refdelegsust;
	}

	/**
	 * Devuelve PTOTRABAJO: puesto de trabajo que firma.
	 * @return puesto de trabajo que firma
	 */
	public TrPuestoTrabajo getPTOTRABAJO() {
		return PTOTRABAJO;
	}

	/**
	 * Establece PTOTRABAJO: puesto de trabajo que firma.
	 * @param ptotrabajo puesto de trabajo que firma
	 */
	public void setPTOTRABAJO(TrPuestoTrabajo ptotrabajo) {
		PTOTRABAJO = ptotrabajo;
	}

	/**
	 * Devuelve ORGANISMO: organismo del puesto de trabajo.
	 * @return organismo del puesto de trabajo
	 */
	public TrOrganismo getORGANISMO() {
		return ORGANISMO;
	}

	/**
	 * Establece ORGANISMO: organismo del puesto de trabajo.
	 * @param organismo organismo del puesto de trabajo
	 */
	public void setORGANISMO(TrOrganismo organismo) {
		ORGANISMO = organismo;
	}

	/**
	 * Establece la clave del texto de disposición (TEDI_X_TEDI).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param reftextodisp la clave del texto de disposición (TEDI_X_TEDI)
	 */
	public void setREFTEXTODISP(TpoPK reftextodisp) {
		// A null key still creates an empty TrTextoDisposicionFirma. An existing one is changed in
		// place, so other holders of the same instance see the new key.
		if (TEXTODISPOSICION == null)
			TEXTODISPOSICION = new TrTextoDisposicionFirma();
		TEXTODISPOSICION.setREFTEXTODISP(reftextodisp);
	}

	/**
	 * Establece el código del puesto de trabajo (PTUO_X_PUTR).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param codptotrab el código del puesto de trabajo (PTUO_X_PUTR)
	 */
	public void setCODPTOTRAB(String codptotrab) {
		// A null code still creates an empty TrPuestoTrabajo. An existing one is changed in place,
		// so other holders of the same instance see the new code.
		if (PTOTRABAJO == null)
			PTOTRABAJO = new TrPuestoTrabajo();
		PTOTRABAJO.setCODPTOTRAB(codptotrab);
	}

	/**
	 * Establece la clave del organismo (PTUO_X_UORG).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param reforganismo la clave del organismo (PTUO_X_UORG)
	 */
	public void setREFORGANISMO(TpoPK reforganismo) {
		// A null key still creates an empty TrOrganismo. An existing one is changed in place, so
		// other holders of the same instance see the new key.
		if (ORGANISMO == null)
			ORGANISMO = new TrOrganismo();
		ORGANISMO.setREFORGANISMO(reforganismo);
	}

	/**
	 * El código hash sale de REFFIRMDEF; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Objects that equals accepts with REFFIRMDEF set share that key, so they share this code.
		// Changing REFFIRMDEF while the object is a HashMap key or in a HashSet leaves it in the
		// wrong bucket.
		return (REFFIRMDEF != null) ? REFFIRMDEF.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return REFFIRMDEF + " / " + TIPO + " / " + FECHAINIVIG + " / " + FECHAFINVIG
			+ " / " + TEXTODISPOSICION + " / " + REFDELEGSUST + " / " + PTOTRABAJO + " / " + ORGANISMO;
	}
}
