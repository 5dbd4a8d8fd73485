package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * TrAccion<br>
 * 
 */
public class TrAccion implements Serializable, Cloneable{

	/**
	 * Fixed so that serialized actions stay readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = -8936882894798130181L;
	/**
	 * Constante que representa el campo refaccion.
	 */
	public static final Campo CAMPO_REFACCION = new CampoSimple("TR_CONDICIONES_ACCIONES.X_COAC", TipoCampo.TIPO_NUMBER);

	/**
	 * Constante que representa el campo nombre.
	 */
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_CONDICIONES_ACCIONES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Constante que representa el campo descripcion.
	 */
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CONDICIONES_ACCIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el campo paramrefexp.
	 */
	public static final Campo CAMPO_PARAMREFEXP = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXP", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Constante que representa el campo paramreftran.
	 */
	public static final Campo CAMPO_PARAMREFTRAN = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TRAN", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Constante que representa el campo paramrefdocper.
	 */
	public static final Campo CAMPO_PARAMREFDOCPER = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_DOCPER", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Constante que representa el campo paramrefexpxfas.
	 */
	public static final Campo CAMPO_PARAMREFEXPXFAS = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXPXFAS", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el campo paramrefdefproc.
	 */
	public static final Campo CAMPO_PARAMREFDEFPROC = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPEVO", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Constante que representa el campo paramfecha.
	 */
	public static final Campo CAMPO_PARAMFECHA = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_FECHA", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el atributo refstma.
	 */
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_CONDICIONES_ACCIONES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	
	/**
	 * Constante que representa el atributo paramusuario.
	 */
	public static final Campo CAMPO_PARAMUSUARIO = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_USUARIO", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el atributo paramreffase.
	 */
	public static final Campo CAMPO_PARAMREFFASE = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_FASE", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el atributo paramreftipodoc.
	 */
	public static final Campo CAMPO_PARAMREFTIPODOC = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPDOC", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Constante que representa el campo implementacion.
	 */
	public static final Campo CAMPO_IMPLEMENTACION = new CampoSimple("TR_CONDICIONES_ACCIONES.V_IMPLEMENTACION", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Constante que representa el campo paquete.
	 */
	public static final Campo CAMPO_PAQUETE = new CampoSimple("TR_CONDICIONES_ACCIONES.T_PAQUETE", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Constante que representa el campo nombfuncion.
	 */
	public static final Campo CAMPO_NOMBFUNCION = new CampoSimple("TR_CONDICIONES_ACCIONES.T_NOMB_FUNCION", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el campo texto.
	 */
	public static final Campo CAMPO_TEXTO = new CampoSimple("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2);
	
	
	/**
	 * Creates a new objet TrAccion.
	 */
	public TrAccion() {
		// The parameter and implementation attributes start as null; each setter fills one
		// database column independently.
		PARAMREFDOCPER = null;
		PARAMREFEXP = null;
		PARAMREFEXPXFAS = null;
		PARAMREFDEFPROC = null;
		PARAMREFTRAN = null;
		PARAMUSUARIO = null;
		PARAMREFFASE = null;
		PARAMREFTIPODOC = null;
		IMPLEMENTACION = null;
		PAQUETE = null;
		NOMBFUNCION = null;
		STMA = null;
	}

	
	/**
	 * Redefinición del método clone.
	 *
	 * @return Object
	 * @throws java.lang.CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		// Object.clone gives a shallow copy, so REFACCION and STMA are then replaced with their
		// own copies and the copy does not share them with this action. The String attributes are
		// shared, which is harmless because String is immutable.
		Object obj = null;
		try {
			obj = super.clone();
			// A null reference stays null in the copy; only non-null references are cloned.
			if (REFACCION != null) {
				((TrAccion) obj).setREFACCION((TpoPK) REFACCION.clone());
			}
			if (STMA != null) {
				((TrAccion) obj).setSTMA((TrSistema) STMA.clone());
			}

		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Redefinición del método equals.
	 *
	 * @param o
	 *            Objeto a comprar con el objeto actual.
	 * @return boolean
	 */
	public boolean equals(Object o) {
		// Compares every attribute except REFACCION, and two nulls count as equal. An argument
		// that is not a TrAccion, including null, is never equal.
		TrAccion obj = null;
		if (o instanceof TrAccion) {
			obj = (TrAccion) o;
			if (NOMBRE == null) {
				if (obj.NOMBRE != null) {
					return false;
				}
			} else if (!NOMBRE.equals(obj.NOMBRE)) {
				return false;
			}
			if (DESCRIPCION == null) {
				if (obj.DESCRIPCION != null) {
					return false;
				}
			} else if (!DESCRIPCION.equals(obj.DESCRIPCION)) {
				return false;
			}
			if (PARAMFECHA == null) {
				if (obj.PARAMFECHA != null) {
					return false;
				}
			} else if (!PARAMFECHA.equals(obj.PARAMFECHA)) {
				return false;
			}
			if (PARAMREFDOCPER == null) {
				if (obj.PARAMREFDOCPER != null) {
					return false;
				}
			} else if (!PARAMREFDOCPER.equals(obj.PARAMREFDOCPER)) {
				return false;
			}
			if (PARAMREFEXP == null) {
				if (obj.PARAMREFEXP != null) {
					return false;
				}
			} else if (!PARAMREFEXP.equals(obj.PARAMREFEXP)) {
				return false;
			}
			if (PARAMREFEXPXFAS == null) {
				if (obj.PARAMREFEXPXFAS != null) {
					return false;
				}
			} else if (!PARAMREFEXPXFAS.equals(obj.PARAMREFEXPXFAS)) {
				return false;
			}
			if (PARAMREFDEFPROC == null) {
				if (obj.PARAMREFDEFPROC != null) {
					return false;
				}
			} else if (!PARAMREFDEFPROC.equals(obj.PARAMREFDEFPROC)) {
				return false;
			}
			if (PARAMREFTRAN == null) {
				if (obj.PARAMREFTRAN != null) {
					return false;
				}
			} else if (!PARAMREFTRAN.equals(obj.PARAMREFTRAN)) {
				return false;
			}
			// STMA is compared through TrSistema.equals, so the nested system takes part in
			// equality along with the plain attributes.
			if (STMA == null) {
				if (obj.STMA != null) {
					return false;
				}
			} else if (!STMA.equals(obj.STMA)) {
				return false;
			}
			if (PARAMUSUARIO == null) {
				if (obj.PARAMUSUARIO != null) {
					return false;
				}
			} else if (!PARAMUSUARIO.equals(obj.PARAMUSUARIO)) {
				return false;
			}
			if (PARAMREFFASE == null) {
				if (obj.PARAMREFFASE != null) {
					return false;
				}
			} else if (!PARAMREFFASE.equals(obj.PARAMREFFASE)) {
				return false;
			}
			if (PARAMREFTIPODOC == null) {
				if (obj.PARAMREFTIPODOC != null) {
					return false;
				}
			} else if (!PARAMREFTIPODOC.equals(obj.PARAMREFTIPODOC)) {
				return false;
			}
			if (IMPLEMENTACION == null) {
				if (obj.IMPLEMENTACION != null) {
					return false;
				}
			} else if (!IMPLEMENTACION.equals(obj.IMPLEMENTACION)) {
				return false;
			}
			if (PAQUETE == null) {
				if (obj.PAQUETE != null) {
					return false;
				}
			} else if (!PAQUETE.equals(obj.PAQUETE)) {
				return false;
			}
			if (NOMBFUNCION == null) {
				if (obj.NOMBFUNCION != null) {
					return false;
				}
			} else if (!NOMBFUNCION.equals(obj.NOMBFUNCION)) {
				return false;
			}
			if (TEXTO == null) {
				if (obj.TEXTO != null) {
					return false;
				}
			} else if (!TEXTO.equals(obj.TEXTO)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Redefinición del método equals.
	 *
	 * @param obj
	 *            Objeto TrAccion a comprar con el objeto actual.
	 * @return boolean
	 */
	public boolean equals(TrAccion obj) {
		// Delegates so both overloads always agree. Collections and other library code call
		// equals(Object), not this overload.
		return equals((Object) obj);
	}
	
	/**
	 * Obtiene el valor del atributo descripcion.
	 * @return String Valor del atributo descripcion.
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	/**
	 * Obtiene el valor del atributo implementacion.
	 * @return String Valor del atributo implementacion.
	 */
	public String getIMPLEMENTACION() {
		return IMPLEMENTACION;
	}

	/**
	 * Obtiene el valor del atributo nombfuncion.
	 * @return String Valor del atributo nombfuncion.
	 */
	public String getNOMBFUNCION() {
		return NOMBFUNCION;
	}

	/**
	 * Obtiene el valor del atributo nombre.
	 * @return String Valor del atributo nombre.
	 */
	public String getNOMBRE() {
		return NOMBRE;
	}
	
	/**
	 * Obtiene el valor del atributo paquete.
	 * @return String Valor del atributo paquete.
	 */
	public String getPAQUETE() {
		return PAQUETE;
	}

	/**
	 * Obtiene el valor del atributo paramfecha.
	 * @return String Valor del atributo paramfecha.
	 */
	public String getPARAMFECHA() {
		return PARAMFECHA;
	}

	/**
	 * Obtiene el valor del atributo paramrefdefproc.
	 * @return String Valor del atributo paramrefdefproc.
	 */
	public String getPARAMREFDEFPROC() {
		return PARAMREFDEFPROC;
	}

	/**
	 * Obtiene el valor del atributo paramrefdocper.
	 * @return String Valor del atributo paramrefdocper.
	 */
	public String getPARAMREFDOCPER() {
		return PARAMREFDOCPER;
	}

	/**
	 * Obtiene el valor del atributo paramrefexp.
	 * @return String Valor del atributo paramrefexp.
	 */
	public String getPARAMREFEXP() {
		return PARAMREFEXP;
	}

	/**
	 * Obtiene el valor del atributo paramrefexpxfas.
	 * @return String Valor del atributo paramrefexpxfas.
	 */
	public String getPARAMREFEXPXFAS() {
		return PARAMREFEXPXFAS;
	}

	/**
	 * Obtiene el valor del atributo paramreffase.
	 * @return String Valor del atributo paramreffase.
	 */
	public String getPARAMREFFASE() {
		return PARAMREFFASE;
	}

	/**
	 * Obtiene el valor del atributo paramreftipodoc.
	 * @return String Valor del atributo paramreftipodoc.
	 */
	public String getPARAMREFTIPODOC() {
		return PARAMREFTIPODOC;
	}
	
	/**
	 * Obtiene el valor del atributo paramreftran.
	 * @return String Valor del atributo paramreftran.
	 */
	public String getPARAMREFTRAN() {
		return PARAMREFTRAN;
	}
	
	/**
	 * Obtiene el valor del atributo paramusuario.
	 * @return String Valor del atributo paramusuario.
	 */
	public String getPARAMUSUARIO() {
		return PARAMUSUARIO;
	}
	
	/**
	 * Obtiene el valor del atributo refaccion.
	 * @return TpoPK Valor del atributo refaccion.
	 */
	public TpoPK getREFACCION() {
		return REFACCION;
	}

	/**
	 * Obtiene el valor del atributo stma.
	 * @return TrSistema Valor del atributo stma.
	 */
	public TrSistema getSTMA() {
		return STMA;
	}
	
	/**
	 * Obtiene el valor del atributo texto.
	 * @return String Valor del atributo texto.
	 */
	public String getTEXTO() {
		return TEXTO;
	}

	/**
	 * Redefinición del método hashCode.
	 *
	 * @return int
	 */
	public int hashCode() {
		// Uses only String attributes that equals compares, so equal actions share a hash code.
		int hashCode = 17;
		hashCode = 31 * hashCode + (NOMBRE == null ? 0 : NOMBRE.hashCode());
		hashCode = 31 * hashCode + (DESCRIPCION == null ? 0 : DESCRIPCION.hashCode());
		hashCode = 31 * hashCode + (IMPLEMENTACION == null ? 0 : IMPLEMENTACION.hashCode());
		hashCode = 31 * hashCode + (PAQUETE == null ? 0 : PAQUETE.hashCode());
		hashCode = 31 * hashCode + (NOMBFUNCION == null ? 0 : NOMBFUNCION.hashCode());
		return hashCode;
	}
	
	/**
	 * Establece el valor del atributo descripcion.
	 * @param descripcion
	 *            Valor descripcion a establecer.
	 */
	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	/**
	 * Establece el valor del atributo implementacion.
	 * @param impl
	 *            Valor implementacion a establecer.
	 */
	public void setIMPLEMENTACION(String impl) {
		this.IMPLEMENTACION = impl;
	}

	/**
	 * Establece el valor del atributo nombfuncion.
	 * @param nombFuncion
	 *            Valor nombfuncion a establecer.
	 */
	public void setNOMBFUNCION(String nombFuncion) {
		NOMBFUNCION = nombFuncion;
	}

	/**
	 * Establece el valor del atributo nombre.
	 * @param nombre
	 *            Valor nombre a establecer.
	 */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}
	
	/**
	 * Establece el valor del atributo paquete.
	 * @param paquete
	 *            Valor paquete a establecer.
	 */
	public void setPAQUETE(String paquete) {
		PAQUETE = paquete;
	}

	/**
	 * Establece el valor del atributo paramfecha.
	 * @param paramFecha
	 *            Valor paramfecha a establecer.
	 */
	public void setPARAMFECHA(String paramFecha) {
		PARAMFECHA = paramFecha;
	}

	/**
	 * Establece el valor del atributo paramrefdefproc.
	 * @param paramRefDefProc
	 *            Valor paramrefdefproc a establecer.
	 */
	public void setPARAMREFDEFPROC(String paramRefDefProc) {
		PARAMREFDEFPROC = paramRefDefProc;
	}

	/**
	 * Establece el valor del atributo paramrefdocper.
	 * @param paramRefDocPer
	 *            Valor paramrefdocper a establecer.
	 */
	public void setPARAMREFDOCPER(String paramRefDocPer) {
		PARAMREFDOCPER = paramRefDocPer;
	}
	
	/**
	 * Establece el valor del atributo paramrefexp.
	 * @param paramRefExp
	 *            Valor paramrefexp a establecer.
	 */
	public void setPARAMREFEXP(String paramRefExp) {
		PARAMREFEXP = paramRefExp;
	}
	
	/**
	 * Establece el valor del atributo paramrefexpxfas.
	 * @param paramRefExpXFas
	 *            Valor paramrefexpxfas a establecer.
	 */
	public void setPARAMREFEXPXFAS(String paramRefExpXFas) {
		PARAMREFEXPXFAS = paramRefExpXFas;
	}

	/**
	 * Establece el valor del atributo paramreffase.
	 * @param paramRefFase
	 *            Valor paramreffase a establecer.
	 */
	public void setPARAMREFFASE(String paramRefFase) {
		PARAMREFFASE = paramRefFase;
	}

	/**
	 * Establece el valor del atributo paramreftipodoc.
	 * @param paramRefTipoDoc
	 *            Valor paramreftipodoc a establecer.
	 */
	public void setPARAMREFTIPODOC(String paramRefTipoDoc) {
		PARAMREFTIPODOC = paramRefTipoDoc;
	}
	
	/**
	 * Establece el valor del atributo paramreftran.
	 * @param paramRefTran
	 *            Valor paramreftran a establecer.
	 */
	public void setPARAMREFTRAN(String paramRefTran) {
		PARAMREFTRAN = paramRefTran;
	}
	
	/**
	 * Establece el valor del atributo paramusuario.
	 * @param paramUsuario
	 *            Valor paramusuario a establecer.
	 */
	public void setPARAMUSUARIO(String paramUsuario) {
		PARAMUSUARIO = paramUsuario;
	}

	/**
	 * Establece el valor del atributo refaccion.
	 * @param refAccion
	 *            Valor refaccion a establecer.
	 */
	public void setREFACCION(TpoPK refAccion) {
		// Stores the reference itself, so later changes to that key object are seen here. Only
		// clone() makes an independent copy.
		this.REFACCION = refAccion;
	}
	
	/**
	 * Establece el valor del atributo refstma.
	 * @param refStma
	 *            Valor refstma a establecer.
	 */
	public void setREFSTMA(TpoPK refStma) {
		// Creates an empty TrSistema on demand so the key can be set without building the system
		// first. An existing STMA keeps its other attributes and only receives the new key.
		if (STMA == null) {
			STMA = new TrSistema();
		}
		STMA.setREFSTMA(refStma);
	}

	/**
	 * Establece el valor del atributo stma.
	 * @param stma
	 *            Valor stma a establecer.
	 */
	public void setSTMA(TrSistema stma) {
		// Stores the given reference, not a copy. Changes made through it are visible from this
		// action, and passing null drops the key set by setREFSTMA.
		STMA = stma;
	}
	
	/**
	 * Establece el valor del atributo texto.
	 * @param texto
	 *            Valor texto a establecer.
	 */
	public void setTEXTO(String texto) {
		TEXTO = texto;
	}
	
	/**
	 * Devuelve la cadena de caracteres que representa al objeto.
	 *
	 * @return String
	 */
	public String toString() {
		// Attributes are joined with " / " in a fixed order, with no separator after TEXTO. Null
		// attributes print as "null", and REFACCION and STMA use their own toString.
		return  REFACCION + " / " +	
					NOMBRE + " / " +	
					DESCRIPCION + " / " +	
					PARAMFECHA + " / " +	
					PARAMREFDOCPER + " / " +	
					PARAMREFEXP + " / " +	
					PARAMREFEXPXFAS + " / " +
					PARAMREFDEFPROC + " / " +	
					PARAMREFTRAN + " / " +		
					PARAMUSUARIO + " / " +	
					PARAMREFFASE + " / " +	
					PARAMREFTIPODOC + " / " +	
					IMPLEMENTACION + " / " +	
					PAQUETE + " / " +	
					NOMBFUNCION + " / " +	
					STMA + " / " +
					TEXTO;
	}

	/** Atributo que representa a la referencia de la acción (Es un campo simple en la BD) */
	private TpoPK REFACCION = null;
	/** Atributo que representa al nombre (Es un campo simple en la BD) */
	private String NOMBRE = null;
	/** Atributo que representa a la descripción (Es un campo simple en la BD) */
	private String DESCRIPCION = null;
	/** Atributo que representa al parámetro referencia expediente (Es un campo simple en la BD) */
	private String PARAMREFEXP;
	/** Atributo que representa al parámetro referencia transición (Es un campo simple en la BD) */
	private String PARAMREFTRAN;
	/** Atributo que representa al parámetro referencia documento persistente (Es un campo simple en la BD) */
	private String PARAMREFDOCPER;
	/** Atributo que representa al parámetro referencia expediente por fase (Es un campo simple en la BD) */
	private String PARAMREFEXPXFAS;
	/** Atributo que representa al parámetro referencia a tipo de evento (Es un campo simple en la BD) */
	private String PARAMREFDEFPROC;
	/** Atributo que representa al parámetro fecha (Es un campo simple en la BD) */
	private String PARAMFECHA = null;
	/** Atributo que representa al STMA (Es un campo compuesto en la BD) */
	private TrSistema STMA;
	/** Atributo que representa al parámetro usuario (Es un campo simple en la BD) */
	private String PARAMUSUARIO;
	/** Atributo que representa al parámetro referencia fase (Es un campo simple en la BD) */
	private String PARAMREFFASE;
	/** Atributo que representa al parámetro referencia tipo de documento (Es un campo simple en la BD) */
	private String PARAMREFTIPODOC;
	/** Atributo que representa a la implementación (Es un campo simple en la BD) */
	private String IMPLEMENTACION;
	/** Atributo que representa al paquete (Es un campo simple en la BD) */
	private String PAQUETE;
	/** Atributo que representa al nombre de la función (Es un campo simple en la BD) */
	private String NOMBFUNCION;
	/** Atributo que representa al texto de los parámetros (Es un campo simple en la BD) */
	private String TEXTO;
}
