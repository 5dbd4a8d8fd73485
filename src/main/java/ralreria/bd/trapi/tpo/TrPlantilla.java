package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_PLANTILLAS: plantilla de informe de un sistema.
 */
public class TrPlantilla implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = -148074838966561929L;

	// Campos de la tabla
	public static final Campo CAMPO_REFPLANTILLA = new CampoSimple("TR_PLANTILLAS.X_PLAN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_PLANTILLAS.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_PLANTILLAS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBINFORME = new CampoSimple("TR_PLANTILLAS.T_NOMB_INFORME", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The system key is not held as its own field. setREFSTMA writes it into the STMA object.
	 */
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_PLANTILLAS.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	/** Clave de la plantilla. */
	private TpoPK REFPLANTILLA = null;
	/** Nombre de la plantilla. */
	private String NOMBRE = null;
	/** Descripción de la plantilla. */
	private String DESCRIPCION = null;
	/** Nombre del informe. */
	private String NOMBINFORME = null;
	/** Sistema de la plantilla. */
	private TrSistema STMA = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// The shallow copy comes first. The key and the system are then swapped for their own
			// copies. NOMBRE, DESCRIPCION and NOMBINFORME stay shared, since strings cannot
			// change.
			obj = super.clone();
			TrPlantilla copia = (TrPlantilla) obj;
			if (REFPLANTILLA != null)
				copia.REFPLANTILLA = (TpoPK) REFPLANTILLA.clone();
			if (STMA != null)
				copia.STMA = (TrSistema) STMA.clone();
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
		if (!(o instanceof TrPlantilla))
			return false;
		TrPlantilla obj = (TrPlantilla) o;
		// In each test, a null field on this side means unequal only when the other side is not
		// null. Otherwise the field's own equals decides. The method returns at the first field
		// that differs.
		if (REFPLANTILLA == null ? obj.REFPLANTILLA != null : !REFPLANTILLA.equals(obj.REFPLANTILLA))
			return false;
		if (NOMBRE == null ? obj.NOMBRE != null : !NOMBRE.equals(obj.NOMBRE))
			return false;
		if (DESCRIPCION == null ? obj.DESCRIPCION != null : !DESCRIPCION.equals(obj.DESCRIPCION))
			return false;
		if (NOMBINFORME == null ? obj.NOMBINFORME != null : !NOMBINFORME.equals(obj.NOMBINFORME))
			return false;
		if (STMA == null ? obj.STMA != null : !STMA.equals(obj.STMA))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrPlantilla obj) {
		// The cast sends the call to the equals(Object) overload; without it this method would
		// call itself forever. A null argument gives false because the instanceof check fails.
		return equals((Object) obj);
	}

	/**
	 * Devuelve REFPLANTILLA: clave de la plantilla.
	 * @return clave de la plantilla
	 */
	public TpoPK getREFPLANTILLA() {
		return REFPLANTILLA;
	}

	/**
	 * Establece REFPLANTILLA: clave de la plantilla.
	 * @param refplantilla clave de la plantilla
	 */
	public void setREFPLANTILLA(TpoPK refplantilla) {
		REFPLANTILLA = refplantilla;
	}

	/**
	 * Devuelve NOMBRE: nombre de la plantilla.
	 * @return nombre de la plantilla
	 */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/**
	 * Establece NOMBRE: nombre de la plantilla.
	 * @param nombre nombre de la plantilla
	 */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/**
	 * Devuelve DESCRIPCION: descripción de la plantilla.
	 * @return descripción de la plantilla
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/**
	 * Establece DESCRIPCION: descripción de la plantilla.
	 * @param descripcion descripción de la plantilla
	 */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/**
	 * Devuelve NOMBINFORME: nombre del informe.
	 * @return nombre del informe
	 */
	public String getNOMBINFORME() {
		return NOMBINFORME;
	}

	/**
	 * Establece NOMBINFORME: nombre del informe.
	 * @param nombinforme nombre del informe
	 */
	public void setNOMBINFORME(String nombinforme) {
		NOMBINFORME = nombinforme;
	}

	/**
	 * Devuelve STMA: sistema de la plantilla.
	 * @return sistema de la plantilla
	 */
	public TrSistema getSTMA() {
		return STMA;
	}

	/**
	 * Establece STMA: sistema de la plantilla.
	 * @param stma sistema de la plantilla
	 */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/**
	 * Establece la clave del sistema (STMA_X_STMA).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param refstma la clave del sistema (STMA_X_STMA)
	 */
	public void setREFSTMA(TpoPK refstma) {
		// An empty system is created only when none exists yet. If STMA was set to an object also
		// used elsewhere, this changes the key that every holder of that object sees.
		if (STMA == null)
			STMA = new TrSistema();
		STMA.setREFSTMA(refstma);
	}

	/**
	 * El código hash sale de REFPLANTILLA; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Only the key feeds the hash, and equals requires equal keys. Changing the key while the
		// instance sits in a hash set or map leaves it under the old hash.
		return (REFPLANTILLA != null) ? REFPLANTILLA.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return REFPLANTILLA + " / " + NOMBRE + " / " + DESCRIPCION + " / " + NOMBINFORME
			+ " / " + STMA;
	}
}
