package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Tipo de datos con los valores de los campos de la tabla TR_BLOQUES_PERMITIDOS
 */
public class TrBloquePermitido implements Serializable, Cloneable {
	/**
	 * Holds one row of TR_BLOQUES_PERMITIDOS. The phase, the start and end blocks and the act type
	 * are kept as nested objects. Changing serialVersionUID makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long	serialVersionUID	= -5795161727178355170L;

	/**
	 * Nombre del campo de referencia al bloque permitido
	 */
	public static final Campo CAMPO_REFBLOQUEPER =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.X_BLPE", TipoCampo.TIPO_NUMBER);
	/**
	 *  Nombre del campo de etiqueta corta del bloque permitido
	 */
	public static final Campo CAMPO_ETIQUETA =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.T_ETIQUETA", TipoCampo.TIPO_VARCHAR2);
	/**
	 *  Nombre del campo con la descripcion del bloque permitido
	 */
	public static final Campo CAMPO_DESCRIPCION =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo lógico que indica si el bloque es válido o no para la transicion
	 */
	public static final Campo CAMPO_VALIDO =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.L_VALIDO", TipoCampo.TIPO_VARCHAR2);
	/**
	 *  Nombre del campo con el orden que ocupara el bloque permitido en la transicion
	 */
	public static final Campo CAMPO_ORDEN =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.N_ORDEN", TipoCampo.TIPO_NUMBER);
	/**
	 *  Nombre del campo referencia a la fase de la transicion asociada 
	 */
	public static final Campo CAMPO_REFFASE =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.FASE_X_FASE", TipoCampo.TIPO_NUMBER);
	/**
	 *  Nombre del campo referencia al bloque inicial asociado a la transicion
	 */
	public static final Campo CAMPO_REFBLOQUEINI =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI", TipoCampo.TIPO_NUMBER);
	/**
	 *  Nombre del campo referencia al bloque final asociado a la transicion
	 */
	public static final Campo CAMPO_REFBLOQUEFIN =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN", TipoCampo.TIPO_NUMBER);
	/**
	 *  Nombre del campo lógico que indica si el bloque es obligatorio en la transicion o no
	 */
	public static final Campo CAMPO_OBLIGATORIO =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.L_OBLIGATORIO", TipoCampo.TIPO_VARCHAR2);
	/**
	 *  Nombre del campo lógico que indica si el bloque es visible o no en el asistente
	 */
	public static final Campo CAMPO_INFORMAR =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
	/**
	 *  Nombre del campo con la etiqueta del bloque permitido
	 */
	public static final Campo CAMPO_ETIQLARGA =
		new CampoSimple("TR_BLOQUES_PERMITIDOS.T_ETIQ_LARGA", TipoCampo.TIPO_VARCHAR2);
	/**
	 *  Nombre del campo de referencia al tipo de acto asociado al bloque permitido
	 */
	public static final Campo CAMPO_REFTIPOACTO =
			new CampoSimple("TR_BLOQUES_PERMITIDOS.TIAC_X_TIAC", TipoCampo.TIPO_NUMBER);
	/**
	 *  PK del bloque permitido
	 */
	private TpoPK REFBLOQUEPER = null;
	/**
	 * Etiqueta corta del bloque permitido
	 */
	private String ETIQUETA = null;
	/**
	 * Descripción del bloque permitido
	 */
	private String DESCRIPCION = null;
	/**
	 *  Indica si el bloque es válido o no para la transicion
	 */
	private String VALIDO = null;
	/**
	 *  Orden que ocupara el bloque permitido en la transicion
	 */
	private Integer ORDEN = null;
	/**
	 *  Fase de la transicion asociada 
	 */
	private TrFase FASE = null;
	/**
	 *  Bloque inicial asociada a la transicion
	 */
	private TrBloque BLOQUEINI = null;
	/**
	 *  Bloque final asociada a la transicion
	 */
	private TrBloque BLOQUEFIN = null;
	/**
	 *  Indica si el bloque es obligatorio en la transicion o no
	 */
	private String OBLIGATORIO = null;
	/**
	 *  Indica si el bloque es visible o no en el asistente
	 */
	private String INFORMAR = null;
	/**
	 *  Etiqueta del bloque permitido 
	 */
	private String ETIQLARGA = null;
	/**
	 * Tipo de Acto asociado
	 */
	private TrTipoActo TIPOACTO;

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// If super.clone throws, obj stays null and the method returns that null.
		Object obj = null;
		try {
			// super.clone copies field references only. Unlike TrBloque, the key REFBLOQUEPER is
			// copied too, along with the four nested objects. ORDEN and the String fields stay
			// shared with the original.
			obj = super.clone();
			if (REFBLOQUEPER != null)
				((TrBloquePermitido) obj).setREFBLOQUEPER((TpoPK) REFBLOQUEPER.clone());
			if (FASE != null)
				((TrBloquePermitido) obj).setFASE((TrFase) FASE.clone());
			if (BLOQUEINI != null)
				((TrBloquePermitido) obj).setBLOQUEINI((TrBloque) BLOQUEINI.clone());
			if (BLOQUEFIN != null)
				((TrBloquePermitido) obj).setBLOQUEFIN((TrBloque) BLOQUEFIN.clone());
			if (TIPOACTO != null)
				((TrBloquePermitido) obj).setTIPOACTO((TrTipoActo) TIPOACTO.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is only printed. If a nested clone fails midway, the copy is returned
			// with the references not yet replaced still shared with this object.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	public boolean equals(Object o) {
		TrBloquePermitido obj = null;
		boolean resultado = false;
		// instanceof is false for null, so equals(null) returns false. An instance of a subclass
		// also passes this test.
		if (o instanceof TrBloquePermitido) {
			obj = (TrBloquePermitido) o;
			// The do/while(false) is a block that break can leave: the first field that differs
			// exits with resultado still false.
			do {
				// All twelve fields are compared, not only the key. A field matches when both
				// sides are null or when equals holds.
				if (REFBLOQUEPER == null) {
					if (obj.REFBLOQUEPER != null)
						break;
				} else {
					if (!REFBLOQUEPER.equals(obj.REFBLOQUEPER))
						break;
				}
				if (ETIQUETA == null) {
					if (obj.ETIQUETA != null)
						break;
				} else {
					if (!ETIQUETA.equals(obj.ETIQUETA))
						break;
				}
				if (DESCRIPCION == null) {
					if (obj.DESCRIPCION != null)
						break;
				} else {
					if (!DESCRIPCION.equals(obj.DESCRIPCION))
						break;
				}
				if (VALIDO == null) {
					if (obj.VALIDO != null)
						break;
				} else {
					if (!VALIDO.equals(obj.VALIDO))
						break;
				}
				if (ORDEN == null) {
					if (obj.ORDEN != null)
						break;
				} else {
					// Integer.equals compares values, so two distinct Integer objects holding 3
					// match; == would not guarantee that.
					if (!ORDEN.equals(obj.ORDEN))
						break;
				}
				if (FASE == null) {
					if (obj.FASE != null)
						break;
				} else {
					if (!FASE.equals(obj.FASE))
						break;
				}
				// The start and end blocks are compared separately. Swapping them makes two
				// otherwise identical objects unequal.
				if (BLOQUEINI == null) {
					if (obj.BLOQUEINI != null)
						break;
				} else {
					if (!BLOQUEINI.equals(obj.BLOQUEINI))
						break;
				}
				if (BLOQUEFIN == null) {
					if (obj.BLOQUEFIN != null)
						break;
				} else {
					if (!BLOQUEFIN.equals(obj.BLOQUEFIN))
						break;
				}
				if (OBLIGATORIO == null) {
					if (obj.OBLIGATORIO != null)
						break;
				} else {
					if (!OBLIGATORIO.equals(obj.OBLIGATORIO))
						break;
				}
				if (INFORMAR == null) {
					if (obj.INFORMAR != null)
						break;
				} else {
					if (!INFORMAR.equals(obj.INFORMAR))
						break;
				}
				if (ETIQLARGA == null) {
					if (obj.ETIQLARGA != null)
						break;
				} else {
					if (!ETIQLARGA.equals(obj.ETIQLARGA))
						break;
				}
				if (TIPOACTO == null) {
					if (obj.TIPOACTO != null)
						break;
				} else {
					if (!TIPOACTO.equals(obj.TIPOACTO))
						break;
				}

				// Reached only when every field matched.
				resultado = true;
			} while (false);
		}
		return resultado;
	}

	/*
	 * Devuelve true cuando los dos objetos son iguales
	 */
	public boolean equals(TrBloquePermitido obj) {
		// This overload is chosen at compile time when the argument's static type is
		// TrBloquePermitido. It delegates so that both paths give the same answer.
		return equals((Object) obj);
	}

	/*
	 * Devuelve la referencia al bloque asociado al ciclo final de la transicion
	 */
	public TrBloque getBLOQUEFIN() {
		return BLOQUEFIN;
	}

	/*
	 * Devuelve la referencia al bloque asociado al ciclo inicial de la transicion
	 */
	public TrBloque getBLOQUEINI() {
		return BLOQUEINI;
	}

	/*
	 * Devuelve la descripcion del bloque permitido
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/*
	 * Devuelve la etiqueta larga del bloque permitido
	 */
	public String getETIQLARGA() {
		return ETIQLARGA;
	}

	/*
	 * Devuelve el valor de la etiqueta corta del bloque permitido
	 */
	public String getETIQUETA() {
		return ETIQUETA;
	}

	/*
	 * Devuelve la referencia a la fase de la tansicion a la que pertenece
	 */
	public TrFase getFASE() {
		return FASE;
	}

	/*
	 * Devuelve el valor del campo lógico que indica si el bloque es visible o no en el asistente
	 */
	public String getINFORMAR() {
		return INFORMAR;
	}

	/*
	 * Devuelve el valor del campo lógico que indica si el bloque es obligatorio en la transicion o no
	 */
	public String getOBLIGATORIO() {
		return OBLIGATORIO;
	}

	/*
	 * Devuelve el orden que ocupara el bloque permitido en la transicion
	 */
	public Integer getORDEN() {
		return ORDEN;
	}

	/*
	 * Devuelve la referencia del bloque permitido para la transicion
	 */
	public TpoPK getREFBLOQUEPER() {
		return REFBLOQUEPER;
	}

	/**
	 * Obtener el tipo de acto asociado
	 * @return TrTipoActo
	 */
	public TrTipoActo getTIPOACTO() {
		return TIPOACTO;
	}

	/*
	 * Devuelve el valor del campo lógico que indica si el bloque es válido o no para la transicion
	 */
	public String getVALIDO() {
		return VALIDO;
	}

	public int hashCode() {
		// Only REFBLOQUEPER feeds the hash, and Object's identity hash is used while it is null.
		// Setting the key after the object is put in a hash-based collection changes its hash.
		return (REFBLOQUEPER != null ? REFBLOQUEPER.hashCode() : super.hashCode());
	}

	/**
	 * Establece el valor del bloque asociado al ciclo final de la transicion
	 * @param bloquefin: Objeto con los datos de bloque final
	 */
	public void setBLOQUEFIN(TrBloque bloquefin) {
		BLOQUEFIN = bloquefin;
	}

	/**
	 * Establece el valor del bloque asociado al ciclo inicial de la transicion
	 * @param bloqueini: Objeto con los datos de bloque inicial
	 */
	public void setBLOQUEINI(TrBloque bloqueini) {
		// Stores the reference, not a copy. If the same TrBloque is also passed to setBLOQUEFIN,
		// both fields point at one instance.
		BLOQUEINI = bloqueini;
	}

	/**
	 * Establece el valor de la descripcion del bloque permitido
	 * @param descripcion: valor del campo DESCRIPCION
	 */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/**
	 * Establece el valor de la etiqueta larga del bloque permitido
	 * @param etiqlarga: valor del campo ETIQUETA LARGA
	 */
	public void setETIQLARGA(String etiqlarga) {
		ETIQLARGA = etiqlarga;
	}

	/**
	 * Establece el valor de la etiqueta corta del bloque permitido
	 * @param etiqueta: valror del campo ETIQUETA
	 */
	public void setETIQUETA(String etiqueta) {
		ETIQUETA = etiqueta;
	}

	/**
	 * Establece el valor de la fase de la transicion
	 * @param fase: Objeto con los datos de la fase
	 */
	public void setFASE(TrFase fase) {
		FASE = fase;
	}

	/**
	 * Establece el valor del campo lógico que indica si el bloque es visible o no en el asistente
	 * @param informar: valor del campo INFORMAR
	 */
	public void setINFORMAR(String informar) {
		INFORMAR = informar;
	}

	/**
	 * Establece el valor del campo lógico que indica si el bloque es obligatorio en la transicion o no
	 * @param obligatorio: valor del campo OBLIGATORIO
	 */
	public void setOBLIGATORIO(String obligatorio) {
		OBLIGATORIO = obligatorio;
	}

	/**
	 * Establece el valor del orden que ocupara el bloque permitido en la transicion
	 * @param orden: valor del campo ORDEN
	 */
	public void setORDEN(Integer orden) {
		// null is accepted here and equals treats it as a value of its own: two null orders match,
		// and null never matches a number.
		ORDEN = orden;
	}

	/**
	 * Establece el valor de la referencia al bloque final
	 * @param refbloquefin: valor de la PK del bloque asociado al ciclo final de la transicion
	 */
	public void setREFBLOQUEFIN(TpoPK refbloquefin) {
		// Creates an empty TrBloque carrying only the key when none is set; an existing one is
		// changed in place. If BLOQUEINI and BLOQUEFIN hold the same instance, this also changes
		// the start block's key.
		if (BLOQUEFIN == null)
			BLOQUEFIN = new TrBloque();
		BLOQUEFIN.setREFBLOQUE(refbloquefin);
	}

	/**
	 * Establece el valor de la referencia al bloque inicial
	 * @param refbloqueini: valor de la PK del bloque asociado al ciclo inicial de la transicion
	 */
	public void setREFBLOQUEINI(TpoPK refbloqueini) {
		// Creates an empty TrBloque carrying only the key when none is set; an existing one is
		// changed in place. If BLOQUEINI and BLOQUEFIN hold the same instance, this also changes
		// the end block's key.
		if (BLOQUEINI == null)
			BLOQUEINI = new TrBloque();
		BLOQUEINI.setREFBLOQUE(refbloqueini);
	}

	/**
	 * Establece el valor de la referencia del bloque permitido
	 * @param refbloqueper: valor de la PK del bloque permitido
	 */
	public void setREFBLOQUEPER(TpoPK refbloqueper) {
		REFBLOQUEPER = refbloqueper;
	}

	/**
	 * Establece el valor de la referencia a la fase 
	 * @param reffase: valor de la PK de la fase asociada al bloque permitido
	 */
	public void setREFFASE(TpoPK reffase) {
		// Creates an empty TrFase carrying only the key when none is set. An existing one,
		// possibly shared through setFASE, is changed in place.
		if (FASE == null)
			FASE = new TrFase();
		FASE.setREFFASE(reffase);
	}

	/**
	 * Establecer el tipo de acto asociado
	 * @param tipoacto
	 */
	public void setTIPOACTO(TrTipoActo tipoacto) {
		TIPOACTO = tipoacto;
	}

	/**
	 * Establece el valor del campo lógico que indica si el bloque es válido o no para la transicion 
	 * @param valido: valor del campo VALIDO
	 */
	public void setVALIDO(String valido) {
		VALIDO = valido;
	}

	public String toString() {
		// BLOQUEINI and BLOQUEFIN are printed after ETIQLARGA, which differs from the declaration
		// order. Null fields print as "null".
		return REFBLOQUEPER + " / " + ETIQUETA + " / " + DESCRIPCION + " / " + VALIDO + " / "
			+ ORDEN + " / " + FASE + " / " + OBLIGATORIO + " / " + INFORMAR + " / " + ETIQLARGA
			+ " / " + BLOQUEINI + " / " + BLOQUEFIN + " / " + TIPOACTO;
	}
}
