package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Fila de la tabla TR_VARIABLES: una variable de un sistema (STMA_X_STMA) que se sustituye en los
 * párrafos de los documentos por el valor que calcula su función, limitada o no a un tipo de acto
 * (TIAC_X_TIAC). Las consultas de <code>TrVariableDAO</code> y <code>TrVariableTipoDocumentoDAO</code>
 * unen la tabla con TR_VARIABLES_TIPDOC, por eso los campos van calificados con el nombre de la
 * tabla. Al leer de base de datos el sistema y el tipo de acto sólo llevan su clave.
 */
public class TrVariable implements Serializable, Cloneable {

	/**
	 * Fixed serial id. Changing it makes objects serialized under the current value unreadable.
	 */
	private static final long serialVersionUID = -583836661123807101L;

	//Campos de la tabla
	public static final Campo CAMPO_REFVARIABLE = new CampoSimple("TR_VARIABLES.X_VARI", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_VARIABLES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_VARIABLES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FUNCION = new CampoSimple("TR_VARIABLES.T_NOMB_FUNCION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * These two columns are loaded through setREFSTMA and setREFTIPOACTO, which build TrSistema
	 * and TrTipoActo objects holding only the key.
	 */
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_VARIABLES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTIPOACTO = new CampoSimple("TR_VARIABLES.TIAC_X_TIAC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_PAQUETE = new CampoSimple("TR_VARIABLES.T_PAQUETE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IMPLEMENTACION = new CampoSimple("TR_VARIABLES.V_IMPLEMENTACION", TipoCampo.TIPO_VARCHAR2);

	/** Clave de la variable (X_VARI). */
	private TpoPK REFVARIABLE = null;
	/** Nombre (C_NOMBRE). */
	private String NOMBRE = null;
	/** Descripción (D_DESCRIPCION). */
	private String DESCRIPCION = null;
	/** Nombre de la función que calcula el valor (T_NOMB_FUNCION). */
	private String FUNCION = null;
	/** Sistema (STMA_X_STMA). */
	private TrSistema STMA = null;
	/** Tipo de acto al que se limita (TIAC_X_TIAC). */
	private TrTipoActo TIPOACTO = null;
	/** Paquete de la función (T_PAQUETE). */
	private String PAQUETE = null;
	/** Implementación de la función (V_IMPLEMENTACION). */
	private String IMPLEMENTACION = null;

	/** Constructor de <code>TrVariable</code>. */
	public TrVariable() {
		super();
	}

	/**
	 * Copia del objeto: la clave, el sistema y el tipo de acto se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone shares every field. The key and the nested objects are replaced below so
			// the copy can be re-keyed or edited on its own.
			obj = super.clone();
			TrVariable copia = (TrVariable) obj;
			if (REFVARIABLE != null)
				copia.setREFVARIABLE((TpoPK) REFVARIABLE.clone());
			if (STMA != null)
				copia.setSTMA((TrSistema) STMA.clone());
			if (TIPOACTO != null)
				copia.setTIPOACTO((TrTipoActo) TIPOACTO.clone());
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
		if (!(o instanceof TrVariable))
			return false;
		TrVariable obj = (TrVariable) o;
		// STMA and TIPOACTO are compared with TrSistema.equals and TrTipoActo.equals. Those
		// methods decide whether a key-only object read from the database matches a fully loaded
		// one.
		return Objects.equals(REFVARIABLE, obj.REFVARIABLE)
			&& Objects.equals(NOMBRE, obj.NOMBRE)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(FUNCION, obj.FUNCION)
			&& Objects.equals(STMA, obj.STMA)
			&& Objects.equals(TIPOACTO, obj.TIPOACTO)
			&& Objects.equals(PAQUETE, obj.PAQUETE)
			&& Objects.equals(IMPLEMENTACION, obj.IMPLEMENTACION);
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// Only the key feeds the hash. Variables that are equal share the key, so the hash agrees
		// with equals when the key is set.
		return (REFVARIABLE != null) ? REFVARIABLE.hashCode() : super.hashCode();
	}

	/** @return Descripción de la variable (D_DESCRIPCION) */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/** @return Nombre de la función (T_NOMB_FUNCION) */
	public String getFUNCION() {
		return FUNCION;
	}

	/** @return Implementación de la función (V_IMPLEMENTACION) */
	public String getIMPLEMENTACION() {
		return IMPLEMENTACION;
	}

	/** @return Nombre de la variable (C_NOMBRE) */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/** @return Paquete de la función (T_PAQUETE) */
	public String getPAQUETE() {
		return PAQUETE;
	}

	/** @return Clave de la variable (X_VARI) */
	public TpoPK getREFVARIABLE() {
		return REFVARIABLE;
	}

	/** @return Sistema al que pertenece la variable */
	public TrSistema getSTMA() {
		return STMA;
	}

	/** @return Tipo de acto al que se limita la variable */
	public TrTipoActo getTIPOACTO() {
		return TIPOACTO;
	}

	/** @param descripcion Descripción de la variable (D_DESCRIPCION) */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/** @param funcion Nombre de la función (T_NOMB_FUNCION) */
	public void setFUNCION(String funcion) {
		FUNCION = funcion;
	}

	/** @param implementacion Implementación de la función (V_IMPLEMENTACION) */
	public void setIMPLEMENTACION(String implementacion) {
		IMPLEMENTACION = implementacion;
	}

	/** @param nombre Nombre de la variable (C_NOMBRE) */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/** @param paquete Paquete de la función (T_PAQUETE) */
	public void setPAQUETE(String paquete) {
		PAQUETE = paquete;
	}

	/**
	 * Asigna la referencia del sistema. Si no hay sistema se crea uno que sólo lleva esa clave;
	 * si ya lo hay, se cambia su clave.
	 *
	 * @param refstma Referencia del sistema (STMA_X_STMA)
	 */
	public void setREFSTMA(TpoPK refstma) {
		// The stub avoids a null STMA on rows read from the database. If STMA was given through
		// setSTMA and is shared, this call re-keys that shared object.
		if (STMA == null)
			STMA = new TrSistema();
		STMA.setREFSTMA(refstma);
	}

	/**
	 * Asigna la referencia del tipo de acto, creando el tipo de acto como en setREFSTMA.
	 *
	 * @param reftipoacto Referencia del tipo de acto (TIAC_X_TIAC)
	 */
	public void setREFTIPOACTO(TpoPK reftipoacto) {
		// A null key still creates the object. After this call getTIPOACTO never returns null,
		// even for a variable not limited to any type of act.
		if (TIPOACTO == null)
			TIPOACTO = new TrTipoActo();
		TIPOACTO.setREFTIPOACTO(reftipoacto);
	}

	/** @param refvariable Clave de la variable (X_VARI) */
	public void setREFVARIABLE(TpoPK refvariable) {
		REFVARIABLE = refvariable;
	}

	/** @param stma Sistema al que pertenece la variable */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/** @param tipoacto Tipo de acto al que se limita la variable */
	public void setTIPOACTO(TrTipoActo tipoacto) {
		TIPOACTO = tipoacto;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		// STMA and TIPOACTO print through their own toString, and unset attributes print as
		// "null".
		return REFVARIABLE + " / " + NOMBRE + " / " + DESCRIPCION + " / " + FUNCION
			+ " / " + STMA + " / " + TIPOACTO + " / " + PAQUETE + " / " + IMPLEMENTACION;
	}

}
