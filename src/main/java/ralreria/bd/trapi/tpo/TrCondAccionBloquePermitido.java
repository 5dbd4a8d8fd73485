package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_CONDACC_X_BLOQPERTIPEVOS: condición-acción asociada a un bloque
 * permitido de una definición de procedimiento. La condición-acción, la definición y el bloque
 * permitido (con su fase y sus bloques inicial y final) se guardan como objetos.
 */
public class TrCondAccionBloquePermitido implements Serializable, Cloneable {

	/** Versión de serialización. */
	private static final long serialVersionUID = 129632748829636681L;

	// Campos de la tabla
	public static final Campo CAMPO_REFCONDACC = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC", TipoCampo.TIPO_NUMBER);
	/**
	 * The REF* columns are not fields of this class. setREFCONDACC, setREFDEFPROC and the four
	 * BXTE_X setters write them into the associated objects, creating those objects when missing.
	 */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFBLOQUEPER = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASE = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_FASE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFBLOQUEINI = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_INI", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFBLOQUEFIN = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_FIN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_OBLIGATORIA = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.L_OBLIGATORIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VALIDA = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.L_VALIDA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_COMPROBAR = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MOSTRARMSJ = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.V_MOSTRAR_MSJ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MENSAJEOK = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MENSAJENOOK = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_NO_OK", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TEXTO = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2);

	/** Condición-acción asociada. */
	private TrCondicionAccion CONDACC = null;
	/** Definición de procedimiento. */
	private TrDefProcedimiento DEFPROC = null;
	/** Bloque permitido, con su fase y sus bloques inicial y final. */
	private TrBloquePermitido BLOQUEPER = null;
	/** Mensaje si se cumple la condición. */
	private String MENSAJEOK = null;
	/** Mensaje si no se cumple la condición. */
	private String MENSAJENOOK = null;
	/** Indicador de condición obligatoria. */
	private String OBLIGATORIA = null;
	/** Indicador de condición válida. */
	private String VALIDA = null;
	/** Indicador de cuando se muestra el mensaje. */
	private String MOSTRARMSJ = null;
	/** Indicador de cuando se comprueba la condición. */
	private String COMPROBAR = null;
	/** Texto del parámetro. */
	private String TEXTO = null;

	/**
	 * Devuelve una copia de la instancia. Las claves y los objetos asociados se copian
	 * también; los textos, números y fechas se comparten.
	 * @return copia del objeto
	 * @throws CloneNotSupportedException no se propaga: el fallo se escribe en la salida
	 */
	public Object clone() throws CloneNotSupportedException {
		// This class is Cloneable, so super.clone does not throw. A failure in a nested clone is
		// printed, and the copy is returned still sharing the objects not yet cloned.
		Object obj = null;
		try {
			obj = super.clone();
			TrCondAccionBloquePermitido copia = (TrCondAccionBloquePermitido) obj;
			// The associated objects are cloned because the setREF* methods change them in place;
			// a shared object would let a key change on the copy alter the original. The strings
			// are immutable and stay shared.
			if (CONDACC != null)
				copia.CONDACC = (TrCondicionAccion) CONDACC.clone();
			if (DEFPROC != null)
				copia.DEFPROC = (TrDefProcedimiento) DEFPROC.clone();
			if (BLOQUEPER != null)
				copia.BLOQUEPER = (TrBloquePermitido) BLOQUEPER.clone();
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
		// instanceof also accepts subclasses, so a subclass instance with the same field values
		// compares equal.
		if (!(o instanceof TrCondAccionBloquePermitido))
			return false;
		TrCondAccionBloquePermitido obj = (TrCondAccionBloquePermitido) o;
		// Nested objects are compared with their own equals, so equality here depends on how those
		// classes define it.
		if (CONDACC == null ? obj.CONDACC != null : !CONDACC.equals(obj.CONDACC))
			return false;
		if (DEFPROC == null ? obj.DEFPROC != null : !DEFPROC.equals(obj.DEFPROC))
			return false;
		if (BLOQUEPER == null ? obj.BLOQUEPER != null : !BLOQUEPER.equals(obj.BLOQUEPER))
			return false;
		if (MENSAJEOK == null ? obj.MENSAJEOK != null : !MENSAJEOK.equals(obj.MENSAJEOK))
			return false;
		if (MENSAJENOOK == null ? obj.MENSAJENOOK != null : !MENSAJENOOK.equals(obj.MENSAJENOOK))
			return false;
		if (OBLIGATORIA == null ? obj.OBLIGATORIA != null : !OBLIGATORIA.equals(obj.OBLIGATORIA))
			return false;
		if (VALIDA == null ? obj.VALIDA != null : !VALIDA.equals(obj.VALIDA))
			return false;
		if (MOSTRARMSJ == null ? obj.MOSTRARMSJ != null : !MOSTRARMSJ.equals(obj.MOSTRARMSJ))
			return false;
		if (COMPROBAR == null ? obj.COMPROBAR != null : !COMPROBAR.equals(obj.COMPROBAR))
			return false;
		if (TEXTO == null ? obj.TEXTO != null : !TEXTO.equals(obj.TEXTO))
			return false;
		return true;
	}

	/**
	 * Compara con otra instancia de la clase.
	 * @param obj instancia a comparar
	 * @return el mismo resultado que {@link #equals(Object)}
	 */
	public boolean equals(TrCondAccionBloquePermitido obj) {
		// The cast selects equals(Object). Without it the call would resolve to this same overload
		// and recurse without end.
		return equals((Object) obj);
	}

	/**
	 * Devuelve CONDACC: condición-acción asociada.
	 * @return condición-acción asociada
	 */
	public TrCondicionAccion getCONDACC() {
		return CONDACC;
	}

	/**
	 * Establece CONDACC: condición-acción asociada.
	 * @param condacc condición-acción asociada
	 */
	public void setCONDACC(TrCondicionAccion condacc) {
		CONDACC = condacc;
	}

	/**
	 * Devuelve DEFPROC: definición de procedimiento.
	 * @return definición de procedimiento
	 */
	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

	/**
	 * Establece DEFPROC: definición de procedimiento.
	 * @param defproc definición de procedimiento
	 */
	public void setDEFPROC(TrDefProcedimiento defproc) {
		DEFPROC = defproc;
	}

	/**
	 * Devuelve BLOQUEPER: bloque permitido, con su fase y sus bloques inicial y final.
	 * @return bloque permitido, con su fase y sus bloques inicial y final
	 */
	public TrBloquePermitido getBLOQUEPER() {
		return BLOQUEPER;
	}

	/**
	 * Establece BLOQUEPER: bloque permitido, con su fase y sus bloques inicial y final.
	 * @param bloqueper bloque permitido, con su fase y sus bloques inicial y final
	 */
	public void setBLOQUEPER(TrBloquePermitido bloqueper) {
		BLOQUEPER = bloqueper;
	}

	/**
	 * Devuelve MENSAJEOK: mensaje si se cumple la condición.
	 * @return mensaje si se cumple la condición
	 */
	public String getMENSAJEOK() {
		return MENSAJEOK;
	}

	/**
	 * Establece MENSAJEOK: mensaje si se cumple la condición.
	 * @param mensajeok mensaje si se cumple la condición
	 */
	public void setMENSAJEOK(String mensajeok) {
		MENSAJEOK = mensajeok;
	}

	/**
	 * Devuelve MENSAJENOOK: mensaje si no se cumple la condición.
	 * @return mensaje si no se cumple la condición
	 */
	public String getMENSAJENOOK() {
		return MENSAJENOOK;
	}

	/**
	 * Establece MENSAJENOOK: mensaje si no se cumple la condición.
	 * @param mensajenook mensaje si no se cumple la condición
	 */
	public void setMENSAJENOOK(String mensajenook) {
		MENSAJENOOK = mensajenook;
	}

	/**
	 * Devuelve OBLIGATORIA: indicador de condición obligatoria.
	 * @return indicador de condición obligatoria
	 */
	public String getOBLIGATORIA() {
		return OBLIGATORIA;
	}

	/**
	 * Establece OBLIGATORIA: indicador de condición obligatoria.
	 * @param obligatoria indicador de condición obligatoria
	 */
	public void setOBLIGATORIA(String obligatoria) {
		OBLIGATORIA = obligatoria;
	}

	/**
	 * Devuelve VALIDA: indicador de condición válida.
	 * @return indicador de condición válida
	 */
	public String getVALIDA() {
		return VALIDA;
	}

	/**
	 * Establece VALIDA: indicador de condición válida.
	 * @param valida indicador de condición válida
	 */
	public void setVALIDA(String valida) {
		VALIDA = valida;
	}

	/**
	 * Devuelve MOSTRARMSJ: indicador de cuando se muestra el mensaje.
	 * @return indicador de cuando se muestra el mensaje
	 */
	public String getMOSTRARMSJ() {
		return MOSTRARMSJ;
	}

	/**
	 * Establece MOSTRARMSJ: indicador de cuando se muestra el mensaje.
	 * @param mostrarmsj indicador de cuando se muestra el mensaje
	 */
	public void setMOSTRARMSJ(String mostrarmsj) {
		MOSTRARMSJ = mostrarmsj;
	}

	/**
	 * Devuelve COMPROBAR: indicador de cuando se comprueba la condición.
	 * @return indicador de cuando se comprueba la condición
	 */
	public String getCOMPROBAR() {
		return COMPROBAR;
	}

	/**
	 * Establece COMPROBAR: indicador de cuando se comprueba la condición.
	 * @param comprobar indicador de cuando se comprueba la condición
	 */
	public void setCOMPROBAR(String comprobar) {
		COMPROBAR = comprobar;
	}

	/**
	 * Devuelve TEXTO: texto del parámetro.
	 * @return texto del parámetro
	 */
	public String getTEXTO() {
		return TEXTO;
	}

	/**
	 * Establece TEXTO: texto del parámetro.
	 * @param texto texto del parámetro
	 */
	public void setTEXTO(String texto) {
		TEXTO = texto;
	}

	/**
	 * Establece la clave de la condición-acción (COAC_X_COAC).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param refcondacc la clave de la condición-acción (COAC_X_COAC)
	 */
	public void setREFCONDACC(TpoPK refcondacc) {
		// Creating the object on demand lets the keys be set in any order, without the caller
		// building a TrCondicionAccion first. An existing object is changed in place, so any other
		// holder of the same reference sees the new key.
		if (CONDACC == null)
			CONDACC = new TrCondicionAccion();
		CONDACC.setREFCONDACC(refcondacc);
	}

	/**
	 * Establece la clave de la definición de procedimiento (BXTE_X_TIEV).
	 * Si el objeto asociado no existe se crea vacío con solo ese valor; si existe se cambia
	 * ese valor y conserva el resto de sus datos.
	 * @param refdefproc la clave de la definición de procedimiento (BXTE_X_TIEV)
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		// Same on-demand rule as setREFCONDACC. A DEFPROC given to setDEFPROC is changed in place
		// here, not replaced.
		if (DEFPROC == null)
			DEFPROC = new TrDefProcedimiento();
		DEFPROC.setREFDEFPROC(refdefproc);
	}

	/**
	 * Crea el bloque permitido vacío si aún no existe.
	 * @return el bloque permitido asociado
	 */
	private TrBloquePermitido bloquePermitido() {
		// All four BXTE_X setters go through here, so the block, phase, start and end keys land on
		// one TrBloquePermitido whatever order they arrive in.
		if (BLOQUEPER == null)
			BLOQUEPER = new TrBloquePermitido();
		return BLOQUEPER;
	}

	/**
	 * Establece la clave del bloque permitido (BXTE_X_BLPE).
	 * @param refbloqueper clave del bloque permitido
	 */
	public void setREFBLOQUEPER(TpoPK refbloqueper) {
		bloquePermitido().setREFBLOQUEPER(refbloqueper);
	}

	/**
	 * Establece la clave de la fase del bloque permitido (BXTE_X_FASE).
	 * @param reffase clave de la fase
	 */
	public void setREFFASE(TpoPK reffase) {
		bloquePermitido().setREFFASE(reffase);
	}

	/**
	 * Establece la clave del bloque inicial del bloque permitido (BXTE_X_BLOQ_INI).
	 * @param refbloqueini clave del bloque inicial
	 */
	public void setREFBLOQUEINI(TpoPK refbloqueini) {
		bloquePermitido().setREFBLOQUEINI(refbloqueini);
	}

	/**
	 * Establece la clave del bloque final del bloque permitido (BXTE_X_BLOQ_FIN).
	 * @param refbloquefin clave del bloque final
	 */
	public void setREFBLOQUEFIN(TpoPK refbloquefin) {
		bloquePermitido().setREFBLOQUEFIN(refbloquefin);
	}

	/**
	 * El código hash sale de CONDACC; sin ese valor se usa el de Object.
	 * @return código hash
	 */
	public int hashCode() {
		// Only CONDACC feeds the hash, and equal instances always have equal CONDACC, so the hash
		// agrees with equals. Replacing CONDACC, or changing its key in place, can change the hash
		// of an instance already stored in a hash-based collection.
		return (CONDACC != null) ? CONDACC.hashCode() : super.hashCode();
	}

	/**
	 * Devuelve los campos separados por " / "; los nulos salen como "null".
	 * @return representación en texto
	 */
	public String toString() {
		return CONDACC + " / " + DEFPROC + " / " + BLOQUEPER + " / " + MENSAJEOK
			+ " / " + MENSAJENOOK + " / " + OBLIGATORIA + " / " + VALIDA + " / " + MOSTRARMSJ
			+ " / " + COMPROBAR + " / " + TEXTO;
	}
}
