package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Registro de la tabla TR_CONDACC_X_BLOQPERTIPEVOS (Condicion de acceso
 * asociada a bloque permitido por tipo de evolucion)
 */
public class TrCondicionBloquePermitido implements Serializable, Cloneable {

	/** Campo REFCONDICION, referencia a la condicion de acceso */
	public static final Campo CAMPO_REFCONDICION = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC", TipoCampo.TIPO_NUMBER);

    /** Campo REFDEFPROC, referencia a la definicion de procedimiento */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV", TipoCampo.TIPO_NUMBER);

    /** Campo REFBLOQUEPER, referencia al bloque permitido */
	public static final Campo CAMPO_REFBLOQUEPER = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE", TipoCampo.TIPO_NUMBER);

    /** Campo REFFASE, referencia a la fase */
	public static final Campo CAMPO_REFFASE = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_FASE", TipoCampo.TIPO_NUMBER);

    /** Campo REFBLOQUEINI, referencia al bloque inicial */
	public static final Campo CAMPO_REFBLOQUEINI = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_INI", TipoCampo.TIPO_NUMBER);

    /** Campo REFBLOQUEFIN, referencia al bloque final */
	public static final Campo CAMPO_REFBLOQUEFIN = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_FIN", TipoCampo.TIPO_NUMBER);

    /** Campo OBLIGATORIA */
	public static final Campo CAMPO_OBLIGATORIA = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.L_OBLIGATORIA", TipoCampo.TIPO_VARCHAR2);

    /** Campo VALIDA */
	public static final Campo CAMPO_VALIDA = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.L_VALIDA", TipoCampo.TIPO_VARCHAR2);

    /** Campo COMPROBAR */
	public static final Campo CAMPO_COMPROBAR = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);

    /** Campo MOSTRARMSJ */
	public static final Campo CAMPO_MOSTRARMSJ = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.V_MOSTRAR_MSJ", TipoCampo.TIPO_VARCHAR2);

    /** Campo MENSAJE OK */
	public static final Campo CAMPO_MENSAJEOK = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2);

    /** Campo MENSAJE NO OK */
	public static final Campo CAMPO_MENSAJENOOK = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_NO_OK", TipoCampo.TIPO_VARCHAR2);

    /** Campo TEXTO */
	public static final Campo CAMPO_TEXTO = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2);

	/** serial version UID */
	private static final long serialVersionUID = -9093655969086872144L;

	/** Referencia a la CONDICION */
	private TrCondicion CONDICION = null;

	/** Bloque permitido asociado */
	private TrBloquePermitido BLOQUEPER = null;

	/** Definicion Procedimiento asociado */
	private TrDefProcedimiento DEFPROC = null;

	/** Mensaje OK */
	private String MENSAJEOK;

	/** Mensaje No OK */
	private String MENSAJENOOK;

	/** OBLIGATORIA */
	private String OBLIGATORIA = null;

	/** VALIDA */
	private String VALIDA = null;

	/** MOSTRARMSJ */
	private String MOSTRARMSJ = null;

	/** COMPROBAR */
	private String COMPROBAR = null;

	/** TEXTO */
	private String TEXTO;

	/**
	 * Recupera el bloque permitido.
	 * @return bloque permitido asociado.
	 */
	public TrBloquePermitido getBLOQUEPER() {
		// Returns the stored object itself, not a copy. Changes made through it alter this record
		// and the result of equals on it.
		return BLOQUEPER;
	}

	/**
	 * Devuelve el valor de COMPROBAR.
	 * @return valor de COMPROBAR.
	 */
	public String getCOMPROBAR() {
		return COMPROBAR;
	}

	/**
	 * Recupera la CONDICION
	 * @return Value for property CONDICION.
	 */
	public TrCondicion getCONDICION() {
		return CONDICION;
	}

	/**
	 * Recupera la definicion de procedimiento.
	 * @return Referencia al procedimiento asociado
	 */
	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

	/**
 	 * @return Devuelve el mensajeNOOK.
	 */
	public String getMENSAJENOOK() {
		return MENSAJENOOK;
	}

    /**
	 * @return Devuelve el mensajeOK.
	 */
	public String getMENSAJEOK() {
		return MENSAJEOK;
	}

	/** Getter propiedad MOSTRARMSJ.
	 * @return Devuelve el atributo mostrarMSJ.
	 */
	public String getMOSTRARMSJ() {
		return MOSTRARMSJ;
	}

	/** Getter propiedad OBLIGATORIA.
	 * @return Devuelve el atributo OBLIGATORIA.
	 */
	public String getOBLIGATORIA() {
		return OBLIGATORIA;
	}

	/** Getter propiedad TEXTO.
	 * @return Devuelve el atributo TEXTO.
	 */
	public String getTEXTO() {
		return TEXTO;
	}

	/** Getter propiedad VALIDA.
	 * @return Devuelve el atributo valida.
	 */
	public String getVALIDA() {
		return VALIDA;
	}

	/**
	 * Constructor por defecto
	 */
	public TrCondicionBloquePermitido() {
		// Every field already starts as null. These assignments change nothing and only make the
		// empty state explicit.
		MOSTRARMSJ = null;
		MENSAJEOK = null;
		MENSAJENOOK = null;
	}

	/**
	 * Devuelve una copia del objeto y sus referencias;
	 */
	public Object clone() throws CloneNotSupportedException {

		// Starts as null, so if super.clone fails there is still a value to return.
		Object obj = null;
		try {
			// super.clone copies every field by reference. The three related objects are then
			// replaced by their own clones, so the copy shares none of them with this record. The
			// String fields stay shared, which is harmless because strings cannot change.
			obj = super.clone();
			// A null reference stays null in the copy; only objects that are present get cloned.
			if (CONDICION != null) {
				((TrCondicionBloquePermitido)obj).setCONDICION((TrCondicion)CONDICION.clone());
			}
			if (BLOQUEPER != null) {
				((TrCondicionBloquePermitido)obj).setBLOQUEPER((TrBloquePermitido)BLOQUEPER.clone());
			}
			if (DEFPROC != null) {
				((TrCondicionBloquePermitido)obj).setDEFPROC((TrDefProcedimiento)DEFPROC.clone());
			}
		} catch (CloneNotSupportedException ex) {
			// The exception is only reported on standard output and is not rethrown. If
			// super.clone failed, null is returned. If a later clone failed, the copy is returned
			// with the references not yet replaced still pointing at this record's objects.
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}

	/** Implementación del método equals genérico
	 * para una instancia de TrCondicionBloquePermitido.
	 * @param obj El objeto con el que se compara.
	 * @return true si son iguales.
	 */
	public boolean equals(Object obj) {
		TrCondicionBloquePermitido condicionBloque = null;
		// instanceof is false for null, so a null or foreign argument falls through to false.
		// Instances of subclasses are accepted.
		if (obj instanceof TrCondicionBloquePermitido) {
			condicionBloque = (TrCondicionBloquePermitido) obj;
			// All ten fields are compared the same null-safe way: two nulls match, a null against
			// a value does not, and otherwise the field's own equals decides. The first mismatch
			// returns false at once.
			if (CONDICION == null) {
				if (condicionBloque.CONDICION != null) return false;
			}
			else if (!CONDICION.equals(condicionBloque.CONDICION)) return false;

			if (DEFPROC == null) {
				if (condicionBloque.DEFPROC != null) return false;
			}
			else if (!DEFPROC.equals(condicionBloque.DEFPROC)) return false;

			if (BLOQUEPER == null) {
				if (condicionBloque.BLOQUEPER != null) return false;
			}
			else if (!BLOQUEPER.equals(condicionBloque.BLOQUEPER)) return false;

			if (MENSAJEOK == null) {
				if (condicionBloque.MENSAJEOK != null) return false;
			}
			else if (!MENSAJEOK.equals(condicionBloque.MENSAJEOK)) return false;

			if (MENSAJENOOK == null) {
				if (condicionBloque.MENSAJENOOK != null) return false;
			}
			else if (!MENSAJENOOK.equals(condicionBloque.MENSAJENOOK)) return false;

			if (OBLIGATORIA == null) {
				if (condicionBloque.OBLIGATORIA != null) return false;
			}
			else if (!OBLIGATORIA.equals(condicionBloque.OBLIGATORIA)) return false;

            if (VALIDA == null) {
                if (condicionBloque.VALIDA != null) return false;
            }
            else if (!VALIDA.equals(condicionBloque.VALIDA)) return false;

			if (MOSTRARMSJ == null) {
				if (condicionBloque.MOSTRARMSJ != null) return false;
			}
			else if (!MOSTRARMSJ.equals(condicionBloque.MOSTRARMSJ)) return false;

			if (COMPROBAR == null) {
				if (condicionBloque.COMPROBAR != null) return false;
			}
			else if (!COMPROBAR.equals(condicionBloque.COMPROBAR)) return false;

			if (TEXTO == null) {
				if (condicionBloque.TEXTO != null) return false;
			}
			else if (!TEXTO.equals(condicionBloque.TEXTO)) return false;

			// Reached only when all ten fields matched.
			return true;
		}

		return false;
	}

	/** Implementación del método equals
	 * para una instancia de TrCondicionBloquePermitido.
	 * @param obj El objeto con el que se compara.
	 * @return true si son iguales.
	 */
	public boolean equals(TrCondicionBloquePermitido obj) {
		// The cast makes the call resolve to equals(Object). Without it this overload would call
		// itself until the stack overflows.
		return equals((Object) obj);
	}

	/** Implementación del método hashCode
	 * para una instancia de TrCondicionBloquePermitido.
	 * @return El código hash calculado.
	 */
	public int hashCode() {
		// When CONDICION is set, the hash comes from it alone. equals also demands equal
		// CONDICION, so equal records share this value as long as TrCondicion keeps its hashCode
		// in line with its equals. With no CONDICION, a fixed value is used.
		if (CONDICION != null) {
		    return CONDICION.hashCode();
		} else {
		    return 0;
		}
	}

	/**
	 * Establece bloque permitido.
	 * @param bloqueper bloque permitido.
	 */
	public void setBLOQUEPER(TrBloquePermitido bloqueper) {
		BLOQUEPER = bloqueper;
	}

	/**
	 * Fija el valor de COMPROBAR.
	 * @param comprobar valor de COMPROBAR.
	 */
	public void setCOMPROBAR(String comprobar) {
		COMPROBAR = comprobar;
	}

	/** Setter propiedad CONDICION.
	 * @param condicion Nuevo valor para la propiedad.
	 */
	public void setCONDICION(TrCondicion condicion) {
		CONDICION = condicion;
	}

	/**
	 * Establece la definicion de procedimiento.
	 * @param defproc procedimiento asociado
	 */
	public void setDEFPROC(TrDefProcedimiento defproc) {
		DEFPROC = defproc;
	}

	/**
	 * @param mensajenook Mensaje No OK.
	 */
	public void setMENSAJENOOK(String mensajenook) {
		MENSAJENOOK = mensajenook;
	}

    /**
     * @param mensajeok Mensaje OK.
     */
    public void setMENSAJEOK(String mensajeok) {
        MENSAJEOK = mensajeok;
    }

	/** Setter propiedad MOSTRARMSJ.
	 * @param mostrarmsj Nuevo valor para la propiedad.
	 */
	public void setMOSTRARMSJ(String mostrarmsj) {
		MOSTRARMSJ = mostrarmsj;
	}

	/** Setter propiedad OBLIGATORIA.
	 * @param obligatoria Nuevo valor para la propiedad.
	 */
	public void setOBLIGATORIA(String obligatoria) {
		OBLIGATORIA = obligatoria;
	}

	/**
	 * Establece referencia al bloque final.
	 * @param refbloquefin referencia al bloque final.
	 */
	public void setREFBLOQUEFIN(TpoPK refbloquefin) {
		// The permitted block and its end block are created only when absent. A key can then be
		// set before the full objects are loaded, and data already present is kept; only the
		// end-block key changes.
		if (BLOQUEPER == null) {
			BLOQUEPER = new TrBloquePermitido();
		}
		if (BLOQUEPER.getBLOQUEFIN() == null) {
			BLOQUEPER.setBLOQUEFIN(new TrBloque());
		}
		BLOQUEPER.setREFBLOQUEFIN(refbloquefin);
	}

	/**
	 * Establece referencia al bloque inicial.
	 * @param refbloqueini referencia al bloque inicial.
	 */
	public void setREFBLOQUEINI(TpoPK refbloqueini) {
		// Same pattern as setREFBLOQUEFIN, applied to the start block inside the permitted block.
		if (BLOQUEPER == null) {
			BLOQUEPER = new TrBloquePermitido();
		}
		if (BLOQUEPER.getBLOQUEINI() == null) {
			BLOQUEPER.setBLOQUEINI(new TrBloque());
		}
		 BLOQUEPER.setREFBLOQUEINI(refbloqueini);
	}

	/**
	 * Establece referencia al bloque permitido.
	 * @param refbloqueper referencia al bloque permitido.
	 */
	public void setREFBLOQUEPER(TpoPK refbloqueper) {
		// Only the permitted block has to exist here; no inner block is created.
		if (BLOQUEPER == null) {
			BLOQUEPER = new TrBloquePermitido();
		}
		BLOQUEPER.setREFBLOQUEPER(refbloqueper);
	}

	/**
	 * Establece la referencia a la condicion.
	 * @param refcondicion referencia a la condicion.
	 */
	public void setREFCONDICION(TpoPK refcondicion) {
		// An empty condition is created only when none is set, so an existing one keeps its other
		// data. Changing this key changes hashCode, so a record held in a hash-based collection
		// must be removed before calling this and added again after.
		if (CONDICION == null) {
			CONDICION = new TrCondicion();
		}
		CONDICION.setREFCONDICION(refcondicion);
	}

	/**
	 * Fija la referencia al procedimiento.
	 * @param refdefproc referencia al procedimiento.
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		// The procedure definition is created empty only when absent, so only its key is replaced.
		if (DEFPROC == null) {
			DEFPROC = new TrDefProcedimiento();
		}
		DEFPROC.setREFDEFPROC(refdefproc);
	}

	/**
	 * Establece referencia a la fase.
	 * @param reffase referencia a la fase.
	 */
	public void setREFFASE(TpoPK reffase) {
		// Here the phase lives inside the permitted block. Both levels are created only when
		// missing.
		if (BLOQUEPER == null) {
			BLOQUEPER = new TrBloquePermitido();
		}
		if (BLOQUEPER.getFASE() == null) {
			BLOQUEPER.setFASE(new TrFase());
		}
		BLOQUEPER.setREFFASE(reffase);
	}

	/** Setter propiedad TEXTO.
	 * @param texto Nuevo valor para la propiedad.
	 */
	public void setTEXTO(String texto) {
		TEXTO = texto;
	}

	/** Setter propiedad VALIDA.
	 * @param valida Nuevo valor para la propiedad.
	 */
	public void setVALIDA(String valida) {
		VALIDA = valida;
	}

	/**
	 * Devuelve representacion en cadena.
	 */
	public String toString() {
		// Fields are joined in a fixed order with " / ", and null fields print as "null". A fresh
		// record gives ten "null" values separated by nine " / ".
		return
			CONDICION + " / " +
			DEFPROC + " / " +
			BLOQUEPER + " / " +
			MENSAJEOK + " / " +
			MENSAJENOOK + " / " +
			OBLIGATORIA + " / " +
			VALIDA + " / " +
			MOSTRARMSJ + " / " +
			COMPROBAR + " / " +
			TEXTO;
	}

}
