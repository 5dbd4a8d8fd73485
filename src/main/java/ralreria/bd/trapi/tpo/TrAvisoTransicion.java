package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Tipo de datos con los valores de los campos de la tabla TR_CONDACC_X_TRANSICIONES
 */
public class TrAvisoTransicion implements Serializable, Cloneable {
	/**
	 * Holds one row of TR_CONDACC_X_TRANSICIONES. The three reference columns are kept as nested
	 * objects, not bare keys. Changing serialVersionUID makes instances serialized under the old
	 * value fail to deserialize.
	 */
	private static final long	serialVersionUID	= 592056500270624445L;

	/**
	 * Nombre del campo referencia del aviso
	 */
	public static final Campo CAMPO_REFAVISO =
		new CampoSimple("TR_CONDACC_X_TRANSICIONES.COAC_X_COAC", TipoCampo.TIPO_NUMBER);
	/**
	 * Nombre del campo referencia de la transicion
	 */
	public static final Campo CAMPO_REFTRANSICION =
		new CampoSimple("TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN", TipoCampo.TIPO_NUMBER);
	/**
	 * Nombre del campo referencia de la definicion de procedimiento
	 */
	public static final Campo CAMPO_REFDEFPROC =
		new CampoSimple("TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV", TipoCampo.TIPO_NUMBER);
	/**
	 * Nombre del campo lógico que indica si se ha cumplido la condicion de accion en la transicion
	 */
	public static final Campo CAMPO_VALIDA =
		new CampoSimple("TR_CONDACC_X_TRANSICIONES.L_VALIDA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo literal para personalizar la visualizacion del aviso en la transicion
	 * cuando no se ha cumplido la codicion de accion
	 */
	public static final Campo CAMPO_COMPROBAR =
		new CampoSimple("TR_CONDACC_X_TRANSICIONES.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo literal para personalizar la visualizacion del aviso en la transicion	
	 * cuando se ha cumplido la codicion de accion
	 */
	public static final Campo CAMPO_MENSAJEOK =
		new CampoSimple("TR_CONDACC_X_TRANSICIONES.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Referencia al objeto TrAviso
	 */
	private TrAviso AVISO = null;
	/**
	 * Referencia al objeto TrTransicion
	 */
	private TrTransicion TRANSICION = null;
	/**
	 * Referencia al objeto TrDefProcedimiento
	 */
	private TrDefProcedimiento DEFPROC = null;
	/**
	 * Valor del campo lógico que indica si se ha cumplido la condicion de accion en la transicion
	 */
	private String VALIDA = null;
	/**
	 * Valor del campo literal para personalizar la visualizacion del aviso en la transicion
	 * cuando no se ha cumplido la codicion de accion
	 */
	private String COMPROBAR = null;
	/**
	 * Valor del campo literal para personalizar la visualizacion del aviso en la transicion	
	 * cuando se ha cumplido la codicion de accion
	 */
	private String MENSAJEOK = null;

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// If super.clone throws, obj stays null and the method returns that null.
		Object obj = null;
		try {
			// super.clone copies field references only. The three nested objects are replaced
			// below by their own copies, while the String fields stay shared with this object.
			obj = super.clone();
			if (AVISO != null)
				((TrAvisoTransicion) obj).setAVISO((TrAviso) AVISO.clone());
			if (TRANSICION != null)
				((TrAvisoTransicion) obj).setTRANSICION((TrTransicion) TRANSICION.clone());
			if (DEFPROC != null)
				((TrAvisoTransicion) obj).setDEFPROC((TrDefProcedimiento) DEFPROC.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is only printed, so callers never see it. If a nested clone fails, the
			// copy is returned with the references not yet replaced still shared with this object.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	public boolean equals(Object o) {
		TrAvisoTransicion obj = null;
		boolean resultado = false;
		// instanceof is false for null, so equals(null) returns false. An instance of a subclass
		// also passes this test.
		if (o instanceof TrAvisoTransicion) {
			obj = (TrAvisoTransicion) o;
			// The do/while(false) is a block that break can leave: the first field that differs
			// exits with resultado still false.
			do {
				// A field matches when both sides are null or when equals holds. Nested objects
				// are compared with their own equals.
				if (AVISO == null) {
					if (obj.AVISO != null)
						break;
				} else {
					if (!AVISO.equals(obj.AVISO))
						break;
				}
				if (TRANSICION == null) {
					if (obj.TRANSICION != null)
						break;
				} else {
					if (!TRANSICION.equals(obj.TRANSICION))
						break;
				}
				if (DEFPROC == null) {
					if (obj.DEFPROC != null)
						break;
				} else {
					if (!DEFPROC.equals(obj.DEFPROC))
						break;
				}
				if (VALIDA == null) {
					if (obj.VALIDA != null)
						break;
				} else {
					if (!VALIDA.equals(obj.VALIDA))
						break;
				}
				if (COMPROBAR == null) {
					if (obj.COMPROBAR != null)
						break;
				} else {
					if (!COMPROBAR.equals(obj.COMPROBAR))
						break;
				}
				if (MENSAJEOK == null) {
					if (obj.MENSAJEOK != null)
						break;
				} else {
					if (!MENSAJEOK.equals(obj.MENSAJEOK))
						break;
				}
				// Reached only when all six fields matched.
				resultado = true;
			} while (false);
		}
		return resultado;
	}

	/*
	 * Devuelve true cuando los dos objetos son iguales
	 */
	public boolean equals(TrAvisoTransicion obj) {
		// This overload is chosen at compile time when the argument's static type is
		// TrAvisoTransicion. It delegates so that both paths give the same answer.
		return equals((Object) obj);
	}

	/*
	 * Devuelve el valor del campo referencia del aviso
	 */
	public TrAviso getAVISO() {
		return AVISO;
	}

	/*
	 * Devuelve el valor del campo literal para personalizar la visualizacion del aviso en la transicion
	 * cuando no se ha cumplido la codicion de accion
	 */
	public String getCOMPROBAR() {
		return COMPROBAR;
	}

	/*
	 * Devuelve el valor del campo referencia de la definicion del procedimiento
	 */
	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

	/*
	 * Devuelve el valor del campo literal para personalizar la visualizacion del aviso en la transicion	
	 * cuando se ha cumplido la codicion de accion
	 */
	public String getMENSAJEOK() {
		return MENSAJEOK;
	}

	/*
	 * Devuelve el valor del campo referencia de la transicion
	 */
	public TrTransicion getTRANSICION() {
		return TRANSICION;
	}

	/*
	 * Devuelve el valor del campo logico que indica si se ha cumplido la condicion de accion en la transicion
	 */
	public String getVALIDA() {
		return VALIDA;
	}

	/**
	 * Only AVISO feeds the hash, and Object's identity hash is used while AVISO is null. Replacing
	 * AVISO, or changing its key through setREFAVISO, changes the hash while the object may sit in
	 * a hash-based collection.
	 */
	public int hashCode() {
		return (AVISO != null ? AVISO.hashCode() : super.hashCode());
	}

	/**
	 * Establece en el valor del campo referencia del aviso
	 * @param aviso: Objeto referencia con los datos del aviso
	 */
	public void setAVISO(TrAviso aviso) {
		// Stores the given reference, not a copy. A later setREFAVISO therefore alters this same
		// TrAviso instance for every other holder.
		AVISO = aviso;
	}

	/**
	 * Establece en el valor del campo literal para personalizar la visualizacion del aviso en la transicion
	 * cuando no se ha cumplido la codicion de accion
	 * @param comprobar: literal
	 */
	public void setCOMPROBAR(String comprobar) {
		COMPROBAR = comprobar;
	}

	/**
	 * Establece en el valor del campo referencia de la definicion del procedimiento
	 * @param defproc: Objeto con los datos de la definicion del procedimiento
	 */
	public void setDEFPROC(TrDefProcedimiento defproc) {
		DEFPROC = defproc;
	}

	/**
	 * Establece en el valor del campo literal para personalizar la visualizacion del aviso en la transicion	
	 * cuando se ha cumplido la codicion de accion
	 * @param mensajeok: literal
	 */
	public void setMENSAJEOK(String mensajeok) {
		MENSAJEOK = mensajeok;
	}

	/**
	 * Establece el valor del campo referencia del aviso
	 * @param refaviso: valor de la PK del aviso
	 */
	public void setREFAVISO(TpoPK refaviso) {
		// Creates an empty TrAviso carrying only the key when none is set; an existing one is
		// changed in place.
		if (AVISO == null)
			AVISO = new TrAviso();
		AVISO.setREFAVISO(refaviso);
	}

	/**
	 * Establece el valor del campo referencia de la definicion de procedimiento
	 * @param refdefproc: valor de la PK de la definicion de procedimiento asociado
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		if (DEFPROC == null)
			DEFPROC = new TrDefProcedimiento();
		DEFPROC.setREFDEFPROC(refdefproc);
	}

	/**
	 * Establece el valor del campo referencia de la transicion
	 * @param reftransicion: valor de la PK de la transicion asociada al aviso
	 */
	public void setREFTRANSICION(TpoPK reftransicion) {
		if (TRANSICION == null)
			TRANSICION = new TrTransicion();
		TRANSICION.setREFTRANSICION(reftransicion);
	}

	/**
	 * Establece el valor del campo referencia de la transicion
	 * @param transicion: Objeto con los datos de la transicion asociada al aviso
	 */
	public void setTRANSICION(TrTransicion transicion) {
		TRANSICION = transicion;
	}

	/**
	 * Establece el valor del campo lógico que indica si se ha cumplido la condicion de accion en la transicion
	 * @param valida: Valor del campo valida
	 */
	public void setVALIDA(String valida) {
		VALIDA = valida;
	}

	public String toString() {
		// Null fields print as "null". The order follows the field declarations.
		return AVISO + " / " + TRANSICION + " / " + DEFPROC + " / " + VALIDA + " / "
			+ COMPROBAR + " / " + MENSAJEOK;
	}
}
