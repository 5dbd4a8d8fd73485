package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**  Clase que modela la tabla TR_TIPODOC_ENI
 * 
 * 
 */
public class TrTipoDocumentoEni implements Serializable, Cloneable {
	/**
	 * Serialized form is tied to this value, so changing it makes copies written before the change
	 * unreadable on deserialization.
	 */
	private static final long serialVersionUID = 8311717578298678357L;

	// IDENTIFICADORES DE LOS CAMPOS DE LA TABLA Y LA TABLA SI LA HUBIESE
	// -------------------------------------------------------------------
	// --------------------------
	public final static Campo CAMPO_REFTIPODOCENI = new CampoSimple("TR_TIPODOC_ENI.X_TDEN",
			TipoCampo.TIPO_NUMBER);
	/**
	 * Each Campo pairs a qualified column name with its SQL type; the string must match the table
	 * column exactly, since the name is all that links this constant to the database.
	 */
	public final static Campo CAMPO_CODIGO = new CampoSimple("TR_TIPODOC_ENI.C_TIPODOC_ENI",
			TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPODOC_ENI.D_TIPODOC_ENI",
			TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_ORIGEN = new CampoSimple("TR_TIPODOC_ENI.V_ORIGEN", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_GRUPO = new CampoSimple("TR_TIPODOC_ENI.V_GRUPO_DOC", TipoCampo.TIPO_VARCHAR2);

	// VALORES DE LOS CAMPOS DE LA TABLA SI LA HUBIESE
	// -------------------------------------------------------------------
	// -------------------------------------------------------------------

	private TpoPK REFTIPODOCENI = null;
	private String CODIGO = null;
	private String DESCRIPCION = null;
	private String ORIGEN = null;
	private String GRUPO_DOC = null;

	/**
	 * Clonacion de la clase (Ojo hay que hacer que tambien se clonen las fechas y todos los sub objetos de la clase)
	 * 
	 */
	public Object clone() throws CloneNotSupportedException {
		// Starts as null so that, if super.clone fails, the caught exception leaves null as the
		// return value instead of propagating.
		Object obj = null;
		try {
			obj = super.clone();

			// Only the key is cloned; the String fields are shared with the copy, which is
			// harmless because String is immutable.
			if (REFTIPODOCENI != null) {
				((TrTipoDocumentoEni) obj).setREFTIPODOCENI((TpoPK) this.REFTIPODOCENI
						.clone());
			}
		} catch (CloneNotSupportedException ex) {
			// Failure is only printed, so callers must check the result for null; the declared
			// CloneNotSupportedException is never thrown from here.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Funcion equals para los objetos de dicha clase
	 * 
	 * @param o
	 *            objeto a comparar
	 */
	public boolean equals(Object o) {
		TrTipoDocumentoEni obj = null;

		// instanceof is false for null, so equals(null) falls through to false without a null
		// check.
		if (o instanceof TrTipoDocumentoEni) {
			obj = (TrTipoDocumentoEni) o;
			// Two nulls count as equal; a null against a non-null value is unequal, and the same
			// rule holds for every field below.
			if (this.REFTIPODOCENI == null) {
				if (obj.REFTIPODOCENI != null) {
					return false;
				}
			} else if (!this.REFTIPODOCENI.equals(obj.REFTIPODOCENI)) {
				return false;
			}
			if (this.CODIGO == null) {
				if (obj.CODIGO != null) {
					return false;
				}
			} else if (!this.CODIGO.equals(obj.CODIGO)) {
				return false;
			}
			if (this.DESCRIPCION == null) {
				if (obj.DESCRIPCION != null) {
					return false;
				}
			} else if (!this.DESCRIPCION.equals(obj.DESCRIPCION)) {
				return false;
			}
			if (this.ORIGEN == null) {
				if (obj.ORIGEN != null) {
					return false;
				}
			} else if (!this.ORIGEN.equals(obj.ORIGEN)) {
				return false;
			}
			if (this.GRUPO_DOC == null) {
				if (obj.GRUPO_DOC != null) {
					return false;
				}
			} else if (!this.GRUPO_DOC.equals(obj.GRUPO_DOC)) {
				return false;
			}
			// Every field takes part in equality, while hashCode uses only the key, so equal
			// objects share a hash as long as both keys are set.
			return true;
		}
		return false;
	}

	/**
	 * Lee el valor de la propiedad CODIGO
	 * 
	 * @return el valor de la propiedad
	 * 
	 * Se insertan cosas de la base de datos 
	 *            Codigo del Tipo de docuemento
	 */
	public String getCODIGO() {
		return CODIGO;
	}

	/**
	 * Lee el valor de la propiedad DESCRIPCION
	 * 
	 * @return el valor de la propiedad
	 * 
	 * Se insertan cosas de la base de datos 
	 *            Descripción Codigo del Tipo de docuemento
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/**
	 * Lee el valor de la propiedad GRUPO_DOC
	 * 
	 * @return el valor de la propiedad
	 * 
	 * Se insertan cosas de la base de datos 
	 *            Grupo del documento
	 */
	public String getGRUPO_DOC() {
		return GRUPO_DOC;
	}

	/**
	 * Lee el valor de la propiedad ORIGEN
	 * 
	 * @return el valor de la propiedad
	 * 
	 * Se insertan cosas de la base de datos 
	 *            Origen de la etiqueta
	 */
	public String getORIGEN() {
		return ORIGEN;
	}

	/**
	 * Lee el valor de la propiedad REFTIPODOCENI
	 * 
	 * @return el valor de la propiedad
	 * 
	 * Se insertan cosas de la base de datos 
	 *            Referencia a Tipo de documento eni
	 */
	public TpoPK getREFTIPODOCENI() {
		return REFTIPODOCENI;
	}

	/**
	 * Funcion que devuelve el hash código del objeto
	 * 
	 * @return El hash del objeto
	 */
	public int hashCode() {
		// With a null key the identity hash is used, so two equal objects without keys can hash
		// differently and end up in separate hash buckets.
		if (this.REFTIPODOCENI != null) {
			return this.REFTIPODOCENI.hashCode();
		} else {
			return super.hashCode();
		}
	}

	/**
	 * Escribe un valor en la propiedad CODIGO
	 * 
	 * @param CODIGO
	 * 
	 * Se insertan cosas de la base de datos 
	 *            El valor que quiere escribir 
	 */
	public void setCODIGO(String cODIGO) {
		CODIGO = cODIGO;
	}

	/**
	 * Escribe un valor en la propiedad DESCRIPCION
	 * 
	 * @param DESCRIPCION
	 * 
	 * Se insertan cosas de la base de datos 
	 *            El valor que quiere escribir 
	 */
	public void setDESCRIPCION(String dESCRIPCION) {
		DESCRIPCION = dESCRIPCION;
	}

	/**
	 * Escribe un valor en la propiedad GRUPO_DOC
	 * 
	 * @param GRUPO_DOC
	 * 
	 * Se insertan cosas de la base de datos 
	 *            El valor que quiere escribir 
	 */
	public void setGRUPO_DOC(String gRUPO_DOC) {
		GRUPO_DOC = gRUPO_DOC;
	}

	/**
	 * Escribe un valor en la propiedad ORIGEN
	 * 
	 * @param ORIGEN
	 * 
	 * Se insertan cosas de la base de datos 
	 *            El valor que quiere escribir 
	 */
	public void setORIGEN(String oRIGEN) {
		ORIGEN = oRIGEN;
	}

	/**
	 * Escribe un valor en la propiedad REFTIPODOCENI
	 * 
	 * @param REFTIPODOCENI
	 * 
	 * Se insertan cosas de la base de datos 
	 *            El valor que quiere escribir 
	 */
	public void setREFTIPODOCENI(TpoPK rEFTIPODOCENI) {
		REFTIPODOCENI = rEFTIPODOCENI;
	}

	/**
	 * Funcion que imprime los valores del objeto
	 * 
	 * @return La representación textual del objeto
	 */
	public String toString() {
		// Null fields print as the text "null", so the output always holds five slash-separated
		// parts.
		return this.REFTIPODOCENI + " / " + this.CODIGO + " / " 
				+ this.DESCRIPCION + " / " + this.ORIGEN + " / " + this.GRUPO_DOC;
	}
}
