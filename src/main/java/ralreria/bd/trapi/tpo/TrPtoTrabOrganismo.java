package ralreria.bd.trapi.tpo;


import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla GN_PTOS_UNI_ORG: puesto de trabajo de un organismo. TrPtoTrabOrganismoDAO
 * la lee unida a GN_PUESTO_TRAB y GN_UNI_ORG, y las constantes CAMPO_ nombran columnas de esas
 * dos tablas.
 */
public class TrPtoTrabOrganismo implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = -1994937391393802710L;

	// Campos de la tabla
	public static final Campo CAMPO_CODPTOTRAB = new CampoSimple("GN_PUESTO_TRAB.C_PUESTO_TRAB", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREPTOTRAB = new CampoSimple("GN_PUESTO_TRAB.S_PUESTO_TRAB", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCIONPTOTRAB = new CampoSimple("GN_PUESTO_TRAB.D_PUESTO_TRAB", TipoCampo.TIPO_VARCHAR2);
	/**
	 * From here on every constant names a GN_UNI_ORG column. None names a column of
	 * GN_PTOS_UNI_ORG itself, and the class keeps no key of its own for that row.
	 */
	public static final Campo CAMPO_REFORGANISMO = new CampoSimple("GN_UNI_ORG.X_UORG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODORG = new CampoSimple("GN_UNI_ORG.C_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREORG = new CampoSimple("GN_UNI_ORG.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCIONORG = new CampoSimple("GN_UNI_ORG.D_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("GN_UNI_ORG.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODMUNICIPIO = new CampoSimple("GN_UNI_ORG.MUNI_C_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODPROVINCIA = new CampoSimple("GN_UNI_ORG.PROV_C_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPOVIA = new CampoSimple("GN_UNI_ORG.TIVA_C_TIPO_VIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREVIA = new CampoSimple("GN_UNI_ORG.T_NOMBRE_VIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMERO = new CampoSimple("GN_UNI_ORG.N_NUMERO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_LETRA = new CampoSimple("GN_UNI_ORG.T_LETRA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESCALERA = new CampoSimple("GN_UNI_ORG.T_ESCALERA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PISO = new CampoSimple("GN_UNI_ORG.N_PISO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_PUERTA = new CampoSimple("GN_UNI_ORG.T_PUERTA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODPOSTAL = new CampoSimple("GN_UNI_ORG.C_POSTAL", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TELEFONO = new CampoSimple("GN_UNI_ORG.T_TELEFONO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TLFMOVIL = new CampoSimple("GN_UNI_ORG.T_TLFMOVIL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FAX = new CampoSimple("GN_UNI_ORG.T_FAX", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_EMAIL = new CampoSimple("GN_UNI_ORG.T_EMAIL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CIWA = new CampoSimple("GN_UNI_ORG.C_CIWA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDARIES = new CampoSimple("GN_UNI_ORG.T_ID_ARIES", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDENTIFICADOR = new CampoSimple("GN_UNI_ORG.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DIGCONTROL = new CampoSimple("GN_UNI_ORG.T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAINIVIG = new CampoSimple("GN_UNI_ORG.F_INI_VIG", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAFINVIG = new CampoSimple("GN_UNI_ORG.F_FIN_VIG", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFORGPADRE = new CampoSimple("GN_UNI_ORG.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOORG = new CampoSimple("GN_UNI_ORG.TIOR_X_TIOR", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOORGZ = new CampoSimple("GN_UNI_ORG.TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ORDENPRELACION = new CampoSimple("GN_UNI_ORG.C_PRELACION", TipoCampo.TIPO_VARCHAR2);

	/** Organismo. */
	private TrOrganismo ORGANISMO = null;
	/** Puesto de trabajo. */
	private TrPuestoTrabajo PUESTOTRABAJO = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// After the shallow copy, both nested objects are replaced by their own copies. A
			// change to the copy's organismo or puesto then does not reach the original.
			obj = super.clone();
			TrPtoTrabOrganismo copia = (TrPtoTrabOrganismo) obj;
			if (ORGANISMO != null)
				copia.ORGANISMO = (TrOrganismo) ORGANISMO.clone();
			if (PUESTOTRABAJO != null)
				copia.PUESTOTRABAJO = (TrPuestoTrabajo) PUESTOTRABAJO.clone();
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
		if (!(o instanceof TrPtoTrabOrganismo))
			return false;
		TrPtoTrabOrganismo obj = (TrPtoTrabOrganismo) o;
		// Equality rests entirely on the equals of TrOrganismo and TrPuestoTrabajo. Two nulls
		// count as equal.
		if (ORGANISMO == null ? obj.ORGANISMO != null : !ORGANISMO.equals(obj.ORGANISMO))
			return false;
		if (PUESTOTRABAJO == null ? obj.PUESTOTRABAJO != null : !PUESTOTRABAJO.equals(obj.PUESTOTRABAJO))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrPtoTrabOrganismo obj) {
		// The cast selects equals(Object); without it the call would recurse into this overload. A
		// null argument gives false.
		return equals((Object) obj);
	}

	/**
	 * Devuelve ORGANISMO: organismo.
	 * @return organismo
	 */
	public TrOrganismo getORGANISMO() {
		return ORGANISMO;
	}

	/**
	 * Establece ORGANISMO: organismo.
	 * @param organismo organismo
	 */
	public void setORGANISMO(TrOrganismo organismo) {
		ORGANISMO = organismo;
	}

	/**
	 * Devuelve PUESTOTRABAJO: puesto de trabajo.
	 * @return puesto de trabajo
	 */
	public TrPuestoTrabajo getPUESTOTRABAJO() {
		return PUESTOTRABAJO;
	}

	/**
	 * Establece PUESTOTRABAJO: puesto de trabajo.
	 * @param puestotrabajo puesto de trabajo
	 */
	public void setPUESTOTRABAJO(TrPuestoTrabajo puestotrabajo) {
		PUESTOTRABAJO = puestotrabajo;
	}

	/**
	 * Establece el código del puesto de trabajo (PUTR_C_PUESTO_TRAB).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param codptotrab el código del puesto de trabajo (PUTR_C_PUESTO_TRAB)
	 */
	public void setCODPTOTRAB(String codptotrab) {
		// A puesto holding only this code is created when none exists. If PUESTOTRABAJO is shared
		// with other instances, all of them see the new code.
		if (PUESTOTRABAJO == null)
			PUESTOTRABAJO = new TrPuestoTrabajo();
		PUESTOTRABAJO.setCODPTOTRAB(codptotrab);
	}

	/**
	 * Establece la clave del organismo (UORG_X_UORG).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param reforganismo la clave del organismo (UORG_X_UORG)
	 */
	public void setREFORGANISMO(TpoPK reforganismo) {
		// An organismo holding only this key is created when none exists. A shared ORGANISMO
		// object changes for every holder.
		if (ORGANISMO == null)
			ORGANISMO = new TrOrganismo();
		ORGANISMO.setREFORGANISMO(reforganismo);
	}

	/**
	 * El código hash sale de ORGANISMO; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// The hash comes only from the organismo. Different puestos of the same organismo collide
		// but still differ under equals. Replacing or changing ORGANISMO while the instance is in
		// a hash set or map leaves it under the old hash.
		return (ORGANISMO != null) ? ORGANISMO.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		// Each part is printed with its own toString; a missing part prints as "null".
		return ORGANISMO + " / " + PUESTOTRABAJO;
	}
}
