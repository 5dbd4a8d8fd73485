package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_TRANSICIONES tal como la define el modelo de administración: una transición
 * entre la fase inicial (FASE_X_FASE_INI) y la final (FASE_X_FASE_FIN), con su tipo de acto
 * (TIAC_X_TIAC) y, si la tiene, la transición padre (TRAN_X_TRAN).
 */
public class TrTransicion implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 156272633529884716L;

	//Campos de la tabla
	public static final Campo CAMPO_REFTRANSICION = new CampoSimple("TR_TRANSICIONES.X_TRAN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ETIQUETA = new CampoSimple("TR_TRANSICIONES.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ORDEN = new CampoSimple("TR_TRANSICIONES.N_ORDEN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TRANSICIONES.D_TRANSICION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * D_FECHA is a VARCHAR2 column holding text about the date, not a date value.
	 */
	public static final Campo CAMPO_DESCFECHA = new CampoSimple("TR_TRANSICIONES.D_FECHA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_TRANSICIONES.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VALIDA = new CampoSimple("TR_TRANSICIONES.L_VALIDA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The two phase columns are held as TrFase objects and TIAC_X_TIAC as a TrTipoActo. Their keys
	 * are written through setREFFASEINI, setREFFASEFIN and setREFTIPOACTO.
	 */
	public static final Campo CAMPO_REFFASEINI = new CampoSimple("TR_TRANSICIONES.FASE_X_FASE_INI", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASEFIN = new CampoSimple("TR_TRANSICIONES.FASE_X_FASE_FIN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTRANSPADRE = new CampoSimple("TR_TRANSICIONES.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOACTO = new CampoSimple("TR_TRANSICIONES.TIAC_X_TIAC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_INFORMAR = new CampoSimple("TR_TRANSICIONES.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ETIQLARGA = new CampoSimple("TR_TRANSICIONES.T_ETIQ_LARGA", TipoCampo.TIPO_VARCHAR2);

	private TpoPK REFTRANSICION = null;
	private String ETIQUETA = null;
	/**
	 * An Integer rather than an int, so a missing N_ORDEN stays null instead of becoming 0.
	 */
	private Integer ORDEN = null;
	private String DESCRIPCION = null;
	private String DESCFECHA = null;
	private String TIPO = null;
	private String VALIDA = null;
	private TrFase FASEINI = null;
	private TrFase FASEFIN = null;
	/**
	 * The parent transition is held only by its key, so clone, equals and toString never recurse
	 * into another transition.
	 */
	private TpoPK REFTRANSPADRE = null;
	private TrTipoActo TIPOACTO = null;
	private String INFORMAR = null;
	private String ETIQLARGA = null;

	/** Constructor de <code>TrTransicion</code>. */
	public TrTransicion() {
		super();
	}

	/**
	 * Copia del objeto: las claves, las fases y el tipo de acto se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			// After the shallow copy every object field is still shared; each non-null one is
			// replaced by its own copy below.
			TrTransicion copia = (TrTransicion) obj;
			if (REFTRANSICION != null)
				copia.setREFTRANSICION((TpoPK) REFTRANSICION.clone());
			if (FASEINI != null)
				copia.setFASEINI((TrFase) FASEINI.clone());
			if (FASEFIN != null)
				copia.setFASEFIN((TrFase) FASEFIN.clone());
			if (REFTRANSPADRE != null)
				copia.setREFTRANSPADRE((TpoPK) REFTRANSPADRE.clone());
			// TrTipoActo.clone in turn copies the act type's own key and system.
			if (TIPOACTO != null)
				copia.setTIPOACTO((TrTipoActo) TIPOACTO.clone());
		} catch (CloneNotSupportedException ex) {
			// On failure the message is printed and null is returned instead of the exception.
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
		if (!(o instanceof TrTransicion))
			return false;
		TrTransicion obj = (TrTransicion) o;
		// The phases and the act type are compared as whole objects. For example, take two
		// transitions with the same X_TRAN where one act type was filled only through
		// setREFTIPOACTO and the other also carries its abbreviation. They compare unequal.
		return Objects.equals(REFTRANSICION, obj.REFTRANSICION)
			&& Objects.equals(ETIQUETA, obj.ETIQUETA)
			&& Objects.equals(ORDEN, obj.ORDEN)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(DESCFECHA, obj.DESCFECHA)
			&& Objects.equals(TIPO, obj.TIPO)
			&& Objects.equals(VALIDA, obj.VALIDA)
			&& Objects.equals(FASEINI, obj.FASEINI)
			&& Objects.equals(FASEFIN, obj.FASEFIN)
			&& Objects.equals(REFTRANSPADRE, obj.REFTRANSPADRE)
			&& Objects.equals(TIPOACTO, obj.TIPOACTO)
			&& Objects.equals(INFORMAR, obj.INFORMAR)
			&& Objects.equals(ETIQLARGA, obj.ETIQLARGA);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrTransicion obj) {
		return equals((Object) obj);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// The hash depends on the key. Changing the key while the object sits in a hash-based
		// collection leaves it in the wrong bucket.
		return (REFTRANSICION != null) ? REFTRANSICION.hashCode() : super.hashCode();
	}

	/** @return Descripción de la fecha de la transición (D_FECHA) */
	public String getDESCFECHA() {
		return DESCFECHA;
	}

	/** @return Descripción de la transición */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Etiqueta larga (T_ETIQ_LARGA) */
	public String getETIQLARGA() {
		return ETIQLARGA;
	}

	/** @return Etiqueta de la transición */
	public String getETIQUETA() {
		return ETIQUETA;
	}

	/** @return Fase final de la transición */
	public TrFase getFASEFIN() {
		return FASEFIN;
	}

	/** @return Fase inicial de la transición */
	public TrFase getFASEINI() {
		return FASEINI;
	}

	/** @return Marca de informar al bus (L_INFORMAR) */
	public String getINFORMAR() {
		return INFORMAR;
	}

	/** @return Orden de la transición (N_ORDEN) */
	public Integer getORDEN() {
		return ORDEN;
	}

	/** @return Referencia de la transición (X_TRAN) */
	public TpoPK getREFTRANSICION() {
		return REFTRANSICION;
	}

	/** @return Referencia de la transición padre (TRAN_X_TRAN) */
	public TpoPK getREFTRANSPADRE() {
		return REFTRANSPADRE;
	}

	/** @return Tipo de la transición (V_TIPO); el DAO guarda "N" cuando llega nulo */
	public String getTIPO() {
		return TIPO;
	}

	/** @return Tipo de acto asociado a la transición */
	public TrTipoActo getTIPOACTO() {
		return TIPOACTO;
	}

	/** @return Marca de transición válida (L_VALIDA); el DAO guarda "S" cuando llega nula */
	public String getVALIDA() {
		return VALIDA;
	}

	/** @param descfecha Descripción de la fecha de la transición (D_FECHA) */
	public void setDESCFECHA(String descfecha) {
		DESCFECHA = descfecha;
	}

	/** @param descripcion Descripción de la transición */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param etiqlarga Etiqueta larga (T_ETIQ_LARGA) */
	public void setETIQLARGA(String etiqlarga) {
		ETIQLARGA = etiqlarga;
	}

	/** @param etiqueta Etiqueta de la transición */
	public void setETIQUETA(String etiqueta) {
		ETIQUETA = etiqueta;
	}

	/** @param fasefin Fase final de la transición */
	public void setFASEFIN(TrFase fasefin) {
		FASEFIN = fasefin;
	}

	/** @param faseini Fase inicial de la transición */
	public void setFASEINI(TrFase faseini) {
		FASEINI = faseini;
	}

	/** @param informar Marca de informar al bus (L_INFORMAR) */
	public void setINFORMAR(String informar) {
		INFORMAR = informar;
	}

	/** @param orden Orden de la transición (N_ORDEN) */
	public void setORDEN(Integer orden) {
		ORDEN = orden;
	}

	/**
	 * Asigna la referencia de la fase final. Crea la fase la primera vez; las llamadas siguientes
	 * cambian la clave en el mismo objeto.
	 *
	 * @param reffasefin Referencia de la fase final (FASE_X_FASE_FIN)
	 */
	public void setREFFASEFIN(TpoPK reffasefin) {
		// A null argument still creates the phase, leaving FASEFIN non-null with a null key. If
		// FASEFIN was set with an object held elsewhere, the new key is written into that same
		// object.
		if (FASEFIN == null)
			FASEFIN = new TrFase();
		FASEFIN.setREFFASE(reffasefin);
	}

	/**
	 * Asigna la referencia de la fase inicial, creando la fase como en setREFFASEFIN.
	 *
	 * @param reffaseini Referencia de la fase inicial (FASE_X_FASE_INI)
	 */
	public void setREFFASEINI(TpoPK reffaseini) {
		// As with FASEFIN, a null argument leaves FASEINI non-null with a null key. A phase passed
		// earlier to setFASEINI is modified in place.
		if (FASEINI == null)
			FASEINI = new TrFase();
		FASEINI.setREFFASE(reffaseini);
	}

	/**
	 * Asigna la referencia del tipo de acto, creando el tipo de acto como en setREFFASEFIN.
	 *
	 * @param reftipoacto Referencia del tipo de acto (TIAC_X_TIAC)
	 */
	public void setREFTIPOACTO(TpoPK reftipoacto) {
		// Only the key is set on a newly created act type. Its abbreviation, description and
		// system stay null, and those fields still count in equals.
		if (TIPOACTO == null)
			TIPOACTO = new TrTipoActo();
		TIPOACTO.setREFTIPOACTO(reftipoacto);
	}

	/** @param reftransicion Referencia de la transición (X_TRAN) */
	public void setREFTRANSICION(TpoPK reftransicion) {
		REFTRANSICION = reftransicion;
	}

	/** @param reftranspadre Referencia de la transición padre (TRAN_X_TRAN) */
	public void setREFTRANSPADRE(TpoPK reftranspadre) {
		REFTRANSPADRE = reftranspadre;
	}

	/** @param tipo Tipo de la transición (V_TIPO) */
	public void setTIPO(String tipo) {
		TIPO = tipo;
	}

	/** @param tipoacto Tipo de acto asociado a la transición */
	public void setTIPOACTO(TrTipoActo tipoacto) {
		// A later setREFTIPOACTO writes its key into the object passed here.
		TIPOACTO = tipoacto;
	}

	/** @param valida Marca de transición válida (L_VALIDA) */
	public void setVALIDA(String valida) {
		VALIDA = valida;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		// FASEINI, FASEFIN and TIPOACTO contribute their own toString output, so this text also
		// includes the act type's system.
		return REFTRANSICION + " / " + ETIQUETA + " / " + ORDEN + " / " + DESCRIPCION
			+ " / " + DESCFECHA + " / " + TIPO + " / " + VALIDA + " / " + FASEINI
			+ " / " + FASEFIN + " / " + REFTRANSPADRE + " / " + TIPOACTO + " / " + INFORMAR
			+ " / " + ETIQLARGA;
	}

}
