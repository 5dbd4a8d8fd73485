package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Tipo de datos con los valores de los campos de la tabla TR_BLOQUES
 */
public class TrBloque implements Serializable, Cloneable {
	/**
	 * Holds one row of TR_BLOQUES. Changing serialVersionUID makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long	serialVersionUID	= -951990545397337525L;

	/**
	 * Nombre del campo de referencia al bloque
	 */
	public static final Campo CAMPO_REFBLOQUE =
		new CampoSimple("TR_BLOQUES.X_BLOQ", TipoCampo.TIPO_NUMBER);
	/**
	 * Nombre del campo con el nombre del bloque
	 */
	public static final Campo CAMPO_NOMBRE =
		new CampoSimple("TR_BLOQUES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo con la descripcion del bloque
	 */
	public static final Campo CAMPO_DESCRIPCION =
		new CampoSimple("TR_BLOQUES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo con el tipo del bloque
	 */
	public static final Campo CAMPO_TIPO =
		new CampoSimple("TR_BLOQUES.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo de referencia al sistema
	 */
	public static final Campo CAMPO_REFSTMA =
		new CampoSimple("TR_BLOQUES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	/**
	 * Nombre del campo indica si el bloque se esta visualizando o no en el asiste a usuario
	 */
	public static final Campo CAMPO_INFORMAR =
		new CampoSimple("TR_BLOQUES.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo con la formula para calcular el valor del bloque
	 */
	public static final Campo CAMPO_FORMULA =
		new CampoSimple("TR_BLOQUES.C_FORMULA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo con la accion de inicio de bloque
	 */
	public static final Campo CAMPO_ACCIONINICIO =
		new CampoSimple("TR_BLOQUES.D_ACCION_INICIO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo con la accion de retorno del bloque
	 */
	public static final Campo CAMPO_ACCIONRETORNO =
		new CampoSimple("TR_BLOQUES.D_ACCION_RETORNO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Nombre del campo que indica si el bloque esta procesado o no
	 */
	public static final Campo CAMPO_PROCESA =
		new CampoSimple("TR_BLOQUES.C_PROCESA", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Identificador del bloque
	 */
	private TpoPK REFBLOQUE = null;
	/**
	 * Nombre del bloque
	 */
	private String NOMBRE = null;
	/**
	 * Descripción del bloque
	 */
	private String DESCRIPCION = null;
	/**
	 * Tipo de bloque
	 */
	private String TIPO = null;
	/**
	 * Sistema al que pertenece el bloque
	 */
	private TrSistema STMA = null;
	/**
	 * Indica si el bloque se esta visualizando o no en el asiste a usuario
	 */
	private String INFORMAR = null;
	/**
	 * Formula para calcular el valor del bloque
	 */
	private String FORMULA = null;
	/**
	 * Accion de inicio de bloque
	 */
	private String ACCIONINICIO = null;
	/**
	 * Accion de retorno del bloque
	 */
	private String ACCIONRETORNO = null;
	/**
	 * Indica si el bloque esta procesado o no
	 */
	private String PROCESA = null;

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// If super.clone throws, obj stays null and the method returns that null.
		Object obj = null;
		try {
			// super.clone copies field references only. Only STMA is replaced by a copy below;
			// REFBLOQUE and the String fields stay shared with the original, so changing the TpoPK
			// inside one object is seen by the other.
			obj = super.clone();
			if (STMA != null)
				((TrBloque) obj).setSTMA((TrSistema) STMA.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is only printed and never reaches the caller, so a null return is the
			// only sign of failure.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	public boolean equals(Object o) {
		TrBloque obj = null;
		boolean resultado = false;
		// instanceof is false for null, so equals(null) returns false. An instance of a subclass
		// also passes this test.
		if (o instanceof TrBloque) {
			obj = (TrBloque) o;
			// The do/while(false) is a block that break can leave: the first field that differs
			// exits with resultado still false.
			do {
				// All ten fields are compared, not only the key. Two blocks with the same
				// REFBLOQUE but a different NOMBRE are unequal, yet they get the same hash. A
				// field matches when both sides are null or when equals holds.
				if (REFBLOQUE == null) {
					if (obj.REFBLOQUE != null)
						break;
				} else {
					if (!REFBLOQUE.equals(obj.REFBLOQUE))
						break;
				}
				if (NOMBRE == null) {
					if (obj.NOMBRE != null)
						break;
				} else {
					if (!NOMBRE.equals(obj.NOMBRE))
						break;
				}
				if (DESCRIPCION == null) {
					if (obj.DESCRIPCION != null)
						break;
				} else {
					if (!DESCRIPCION.equals(obj.DESCRIPCION))
						break;
				}
				if (TIPO == null) {
					if (obj.TIPO != null)
						break;
				} else {
					if (!TIPO.equals(obj.TIPO))
						break;
				}
				// STMA is compared with TrSistema's equals, so the nested system's own rules
				// decide this step.
				if (STMA == null) {
					if (obj.STMA != null)
						break;
				} else {
					if (!STMA.equals(obj.STMA))
						break;
				}
				if (INFORMAR == null) {
					if (obj.INFORMAR != null)
						break;
				} else {
					if (!INFORMAR.equals(obj.INFORMAR))
						break;
				}
				if (FORMULA == null) {
					if (obj.FORMULA != null)
						break;
				} else {
					if (!FORMULA.equals(obj.FORMULA))
						break;
				}
				if (ACCIONINICIO == null) {
					if (obj.ACCIONINICIO != null)
						break;
				} else {
					if (!ACCIONINICIO.equals(obj.ACCIONINICIO))
						break;
				}
				if (ACCIONRETORNO == null) {
					if (obj.ACCIONRETORNO != null)
						break;
				} else {
					if (!ACCIONRETORNO.equals(obj.ACCIONRETORNO))
						break;
				}
				if (PROCESA == null) {
					if (obj.PROCESA != null)
						break;
				} else {
					if (!PROCESA.equals(obj.PROCESA))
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
	public boolean equals(TrBloque obj) {
		// This overload is chosen at compile time when the argument's static type is TrBloque. It
		// delegates so that both paths give the same answer.
		return equals((Object) obj);
	}

	/*
	 * Devuelve la accion de inicio del bloque
	 */
	public String getACCIONINICIO() {
		return ACCIONINICIO;
	}

	/*
	 * Devuelve la accion de retorno del bloque
	 */
	public String getACCIONRETORNO() {
		return ACCIONRETORNO;
	}

	/*
	 * Devuelve la descripcion del bloque
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/*
	 * Devuelve la formula para calcular el valor del bloque
	 */
	public String getFORMULA() {
		return FORMULA;
	}

	/*
	 * Devuelve si el bloque se esta visualizando o no en el asiste a usuario
	 */
	public String getINFORMAR() {
		return INFORMAR;
	}

	/*
	 * Devuelve el nombre del bloque
	 */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/*
	 * Devuelve si el bloque esta procesado o no
	 */
	public String getPROCESA() {
		return PROCESA;
	}

	/*
	 * Devuelve la PK del bloque
	 */
	public TpoPK getREFBLOQUE() {
		return REFBLOQUE;
	}

	/*
	 * Devuelve el sistema al que pertenece el bloque
	 */
	public TrSistema getSTMA() {
		return STMA;
	}

	/*
	 * Devuelve el tipo de bloque
	 */
	public String getTIPO() {
		return TIPO;
	}

	public int hashCode() {
		// Only REFBLOQUE feeds the hash, and Object's identity hash is used while it is null.
		// Setting the key after the object is put in a hash-based collection changes its hash.
		return (REFBLOQUE != null ? REFBLOQUE.hashCode() : super.hashCode());
	}

	/**
	 * Establece el valor de la accion de inicio del bloque
	 * @param aCCIONINICIO: valor del campo ACCIONINICIO
	 */
	public void setACCIONINICIO(String aCCIONINICIO) {
		ACCIONINICIO = aCCIONINICIO;
	}

	/**
	 * Establece el valor de la accion de retorno del bloque
	 * @param aCCIONRETORNO: valor del campo ACCIONRETORNO
	 */
	public void setACCIONRETORNO(String aCCIONRETORNO) {
		ACCIONRETORNO = aCCIONRETORNO;
	}

	/**
	 * Establece el valor de la descripcion del bloque
	 * @param descripcion: valor del campo DESCRIPCION
	 */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/**
	 * Establece el valor de la formula para calcular el valor del bloque
	 * @param fORMULA: valor del campo FORMULA
	 */
	public void setFORMULA(String fORMULA) {
		FORMULA = fORMULA;
	}

	/**
	 * Establece el valor de si el bloque se esta visualizando o no en el asiste a usuario
	 * @param informar: valor del campo INFORMAR
	 */
	public void setINFORMAR(String informar) {
		INFORMAR = informar;
	}

	/**
	 * Establece el valor del nombre del bloque
	 * @param nombre: valor del campo NOMBRE
	 */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/**
	 * Establece el valor de si el bloque esta procesado o no
	 * @param pROCESA: valor del campo PROCESA
	 */
	public void setPROCESA(String pROCESA) {
		PROCESA = pROCESA;
	}

	/**
	 * Establece el valor de la PK del bloque
	 * @param refbloque: valor del campo REFBLOQUE
	 */
	public void setREFBLOQUE(TpoPK refbloque) {
		// Stores the given TpoPK itself, and clone does not copy it, so clones share this key
		// object.
		REFBLOQUE = refbloque;
	}

	/**
	 * Establece el valor de la referencia al sistema al que pertenece el bloque
	 * @param refstma: valor del campo REFSTMA
	 */
	public void setREFSTMA(TpoPK refstma) {
		// Creates an empty TrSistema carrying only the key when none is set. An existing one,
		// possibly shared through setSTMA, is changed in place.
		if (STMA == null)
			STMA = new TrSistema();
		STMA.setREFSTMA(refstma);
	}

	/**
	 * Establece el valor del sistema al que pertenece el bloque
	 * @param stma: valor del campo STMA
	 */
	public void setSTMA(TrSistema stma) {
		// Stores the reference, not a copy. setREFSTMA later writes into this same instance.
		STMA = stma;
	}

	/**
	 * Establece el valor del tipo de bloque
	 * @param tipo: valor del campo TIPO
	 */
	public void setTIPO(String tipo) {
		TIPO = tipo;
	}

	public String toString() {
		// INFORMAR is printed before STMA, which differs from the declaration and equals order.
		// Null fields print as "null".
		return REFBLOQUE + " / " + NOMBRE + " / " + DESCRIPCION + " / " + TIPO + " / " + INFORMAR
			+ " / " + STMA + " / " + FORMULA + " / " + ACCIONINICIO + " / " + ACCIONRETORNO + " / "
			+ PROCESA;
	}
}
