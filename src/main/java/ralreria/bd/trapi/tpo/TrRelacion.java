package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_RELACIONES: relación de un tipo dado (TIRE_X_TIRE) entre dos fases, una
 * transición o un tipo de documento dentro de un procedimiento (TIEV_X_TIEV). Salvo el tipo de
 * relación, todas las referencias pueden ser nulas.
 */
public class TrRelacion implements Serializable, Cloneable {

	private static final long serialVersionUID = -8245429285421199590L;

	//Campos de la tabla
	public static final Campo CAMPO_REFRELACION = new CampoSimple("TR_RELACIONES.X_RELA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_RELACIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFFASEA = new CampoSimple("TR_RELACIONES.FASE_X_FASE_A", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASEB = new CampoSimple("TR_RELACIONES.FASE_X_FASE_B", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTRANSICION = new CampoSimple("TR_RELACIONES.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_RELACIONES.TIDO_X_TIDO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPORELA = new CampoSimple("TR_RELACIONES.TIRE_X_TIRE", TipoCampo.TIPO_NUMBER);
	/**
	 * This procedure column is held as DEFPROC, a TrDefProcedimiento.
	 */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_RELACIONES.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);

	/**
	 * Only REFRELACION is a bare key. Every other reference column is held as a whole related
	 * object.
	 */
	private TpoPK REFRELACION = null;
	private String DESCRIPCION = null;
	private TrFase FASEA = null;
	private TrFase FASEB = null;
	private TrTransicion TRANSICION = null;
	private TrTipoDocumento TIPODOC = null;
	private TrTipoRelacion TIPORELA = null;
	private TrDefProcedimiento DEFPROC = null;

	/** Constructor de <code>TrRelacion</code>. */
	public TrRelacion() {
		super();
	}

	/**
	 * Copia del objeto: la clave y los objetos relacionados se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// All seven references are cloned on their own. If FASEA and FASEB point to the same
			// object, the copy gets two separate phase objects. DESCRIPCION stays shared.
			obj = super.clone();
			TrRelacion copia = (TrRelacion) obj;
			if (REFRELACION != null)
				copia.setREFRELACION((TpoPK) REFRELACION.clone());
			if (FASEA != null)
				copia.setFASEA((TrFase) FASEA.clone());
			if (FASEB != null)
				copia.setFASEB((TrFase) FASEB.clone());
			if (TRANSICION != null)
				copia.setTRANSICION((TrTransicion) TRANSICION.clone());
			if (TIPODOC != null)
				copia.setTIPODOC((TrTipoDocumento) TIPODOC.clone());
			if (TIPORELA != null)
				copia.setTIPORELA((TrTipoRelacion) TIPORELA.clone());
			if (DEFPROC != null)
				copia.setDEFPROC((TrDefProcedimiento) DEFPROC.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si todos los atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrRelacion))
			return false;
		TrRelacion obj = (TrRelacion) o;
		// All eight fields take part, each compared null-safely, so relations with equal keys but
		// different phases are not equal.
		return Objects.equals(REFRELACION, obj.REFRELACION)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(FASEA, obj.FASEA)
			&& Objects.equals(FASEB, obj.FASEB)
			&& Objects.equals(TRANSICION, obj.TRANSICION)
			&& Objects.equals(TIPODOC, obj.TIPODOC)
			&& Objects.equals(TIPORELA, obj.TIPORELA)
			&& Objects.equals(DEFPROC, obj.DEFPROC);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrRelacion obj) {
		// The cast selects equals(Object) so both overloads give the same answer; without it the
		// call would recurse. A null argument gives false.
		return equals((Object) obj);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// Only the key feeds the hash, and equals requires equal keys. Do not change the key of an
		// instance held in a hash set or map.
		return (REFRELACION != null) ? REFRELACION.hashCode() : super.hashCode();
	}

	/** @return Procedimiento (tipo de evolución) de la relación */
	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

	/** @return Descripción de la relación */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Primera fase de la relación (FASE_X_FASE_A) */
	public TrFase getFASEA() {
		return FASEA;
	}

	/** @return Segunda fase de la relación (FASE_X_FASE_B) */
	public TrFase getFASEB() {
		return FASEB;
	}

	/** @return Referencia de la relación (X_RELA) */
	public TpoPK getREFRELACION() {
		return REFRELACION;
	}

	/** @return Tipo de documento de la relación */
	public TrTipoDocumento getTIPODOC() {
		return TIPODOC;
	}

	/** @return Tipo de relación */
	public TrTipoRelacion getTIPORELA() {
		return TIPORELA;
	}

	/** @return Transición de la relación */
	public TrTransicion getTRANSICION() {
		return TRANSICION;
	}

	/** @param defproc Procedimiento (tipo de evolución) de la relación */
	public void setDEFPROC(TrDefProcedimiento defproc) {
		DEFPROC = defproc;
	}

	/** @param descripcion Descripción de la relación */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param fasea Primera fase de la relación (FASE_X_FASE_A) */
	public void setFASEA(TrFase fasea) {
		FASEA = fasea;
	}

	/** @param faseb Segunda fase de la relación (FASE_X_FASE_B) */
	public void setFASEB(TrFase faseb) {
		FASEB = faseb;
	}

	/** @param refrelacion Referencia de la relación (X_RELA) */
	public void setREFRELACION(TpoPK refrelacion) {
		REFRELACION = refrelacion;
	}

	/** @param tipodoc Tipo de documento de la relación */
	public void setTIPODOC(TrTipoDocumento tipodoc) {
		TIPODOC = tipodoc;
	}

	/** @param tiporela Tipo de relación */
	public void setTIPORELA(TrTipoRelacion tiporela) {
		TIPORELA = tiporela;
	}

	/** @param transicion Transición de la relación */
	public void setTRANSICION(TrTransicion transicion) {
		TRANSICION = transicion;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		// Nested objects are printed with their own toString; missing ones print as "null".
		return REFRELACION + " / " + DESCRIPCION + " / " + FASEA + " / " + FASEB
			+ " / " + TRANSICION + " / " + TIPODOC + " / " + TIPORELA + " / " + DEFPROC;
	}

}
