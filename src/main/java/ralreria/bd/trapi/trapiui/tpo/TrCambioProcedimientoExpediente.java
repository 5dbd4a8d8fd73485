/*
 * Holds nine values as private fields behind plain getters and setters, next to public Campo
 * constants that each pair a dotted name with a TipoCampo type. clone replaces the two TpoPK
 * references with their clone() results and shares the strings and the timestamp. equals compares
 * all nine fields, and the hash comes from REFDEFPROC alone.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Cambio de procedimiento de un expediente, con las descripciones del
 * procedimiento y del tipo de expediente.
 */

public class TrCambioProcedimientoExpediente implements Serializable, Cloneable {

	/**
	 * Fixed stream identifier: previously serialized instances read back into this class only
	 * while this value stays the same.
	 */
	private static final long serialVersionUID = 2360798598657307314L;
	// Campos
	public static final Campo CAMPO_REFTIPOEXP = new CampoSimple(
			"DATOS_EXP.VEFL_X_TIEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple(
			"DATOS_EXP.VEFL_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_OBSERVACIONES = new CampoSimple(
			"DATOS_EXP.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_USUARIO = new CampoSimple(
			"DATOS_EXP.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHA = new CampoSimple(
			"DATOS_EXP.F_ASOCIACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_VIGENTE = new CampoSimple(
			"DATOS_EXP.L_ACTIVO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREUSU = new CampoSimple(
			"DATOS_EXP.NOMBRE_USU", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCTIPOEXP = new CampoSimple(
			"DATOS_EXP.DESC_TIPEXP", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCDEFPROC = new CampoSimple(
			"DATOS_EXP.DESC_TIPEVO", TipoCampo.TIPO_VARCHAR2);

	// Atributos
	private TpoPK REFTIPOEXP = null;
	/**
	 * REFDEFPROC is the only field hashCode reads, so replacing it while the object sits in a
	 * hash-based collection leaves it filed under its old hash.
	 */
	private TpoPK REFDEFPROC = null;
	private String OBSERVACIONES = null;
	private String USUARIO = null;
	private Timestamp FECHA = null;
	private String VIGENTE = null;
	/**
	 * These three start null by default even without an initializer, and equals, toString and the
	 * getters treat them like the other fields.
	 */
	private String NOMBREUSU;
	private String DESCTIPOEXP;
	private String DESCDEFPROC;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// If super.clone throws, obj stays null and null is returned; if a key's clone throws, the
		// shallow copy is returned with that key still shared.
		Object obj = null;
		try {
			obj = super.clone();

			// Each key is cloned only when non-null; a null key is already null in the shallow
			// copy.
			if (REFTIPOEXP != null) {
				((TrCambioProcedimientoExpediente) obj).setREFTIPOEXP((TpoPK) REFTIPOEXP
						.clone());
			}
			if (REFDEFPROC != null) {
				((TrCambioProcedimientoExpediente) obj).setREFDEFPROC((TpoPK) REFDEFPROC
						.clone());
			}
		} catch (CloneNotSupportedException ex) {
			// The exception is printed and swallowed here, so this method's declared
			// CloneNotSupportedException never reaches callers.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Two instances are equal only when all nine fields match, where a pair of nulls counts as a
	 * match and otherwise the field's own equals decides. A null or foreign-type argument fails
	 * the instanceof test and gives false, and checks stop at the first differing field.
	 */
	@Override
	public boolean equals(Object o) {
		TrCambioProcedimientoExpediente obj = null;
		if (o instanceof TrCambioProcedimientoExpediente) {
			obj = (TrCambioProcedimientoExpediente) o;

			if (REFTIPOEXP == null) {
				if (obj.REFTIPOEXP != null) {
					return false;
				}
			} else if (!REFTIPOEXP.equals(obj.REFTIPOEXP)) {
				return false;
			}

			if (REFDEFPROC == null) {
				if (obj.REFDEFPROC != null) {
					return false;
				}
			} else if (!REFDEFPROC.equals(obj.REFDEFPROC)) {
				return false;
			}

			if (OBSERVACIONES == null) {
				if (obj.OBSERVACIONES != null) {
					return false;
				}
			} else if (!OBSERVACIONES.equals(obj.OBSERVACIONES)) {
				return false;
			}

			if (USUARIO == null) {
				if (obj.USUARIO != null) {
					return false;
				}
			} else if (!USUARIO.equals(obj.USUARIO)) {
				return false;
			}

			if (FECHA == null) {
				if (obj.FECHA != null) {
					return false;
				}
			} else if (!FECHA.equals(obj.FECHA)) {
				return false;
			}
			if (VIGENTE == null) {
				if (obj.VIGENTE != null) {
					return false;
				}
			} else if (!VIGENTE.equals(obj.VIGENTE)) {
				return false;
			}
			if (NOMBREUSU == null) {
				if (obj.NOMBREUSU != null) {
					return false;
				}
			} else if (!NOMBREUSU.equals(obj.NOMBREUSU)) {
				return false;
			}
			if (DESCTIPOEXP == null) {
				if (obj.DESCTIPOEXP != null) {
					return false;
				}
			} else if (!DESCTIPOEXP.equals(obj.DESCTIPOEXP)) {
				return false;
			}
			if (DESCDEFPROC == null) {
				if (obj.DESCDEFPROC != null) {
					return false;
				}
			} else if (!DESCDEFPROC.equals(obj.DESCDEFPROC)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * The cast sends this typed overload to equals(Object), so both give the same answer; without
	 * the cast the call would resolve to this overload again and recurse without end.
	 */
	public boolean equals(TrCambioProcedimientoExpediente obj) {
		return equals((Object) obj);

	}

	/**
	 * getDESCDEFPROC
	 *
	 * @return DESCDEFPROC
	 */
	public String getDESCDEFPROC() {
		return DESCDEFPROC;
	}

	/**
	 * getDESCTIPOEXP
	 *
	 * @return DESCTIPOEXP
	 */
	public String getDESCTIPOEXP() {
		return DESCTIPOEXP;
	}

	/**
	 * Getter method para: FECHA
	 *
	 * @return FECHA
	 */
	public Timestamp getFECHA() {
		return FECHA;
	}

	/**
	 * getNOMBREUSU
	 *
	 * @return NOMBREUSU
	 */
	public String getNOMBREUSU() {
		return NOMBREUSU;
	}

	/**
	 * Getter method para: OBSERVACIONES
	 *
	 * @return OBSERVACIONES
	 */
	public String getOBSERVACIONES() {
		return OBSERVACIONES;
	}

	/**
	 * Getter method para: REFDEFPROC
	 *
	 * @return REFDEFPROC
	 */
	public TpoPK getREFDEFPROC() {
		return REFDEFPROC;
	}

	/**
	 * Getter method para: REFTIPOEXP
	 *
	 * @return REFTIPOEXP
	 */
	public TpoPK getREFTIPOEXP() {
		return REFTIPOEXP;
	}

	/**
	 * Getter method para: USUARIO
	 *
	 * @return USUARIO
	 */
	public String getUSUARIO() {
		return USUARIO;
	}

	/**
	 * Getter method para: VIGENTE
	 *
	 * @return VIGENTE
	 */
	public String getVIGENTE() {
		return VIGENTE;
	}

	/**
	 * Uses REFDEFPROC's hash when it is set, otherwise the hash inherited from Object for this
	 * instance.
	 */
	@Override
	public int hashCode() {
		return REFDEFPROC != null ? REFDEFPROC.hashCode() : super.hashCode();
	}

	/**
	 * setDESCDEFPROC
	 *
	 * @param descDefProc
	 */
	public void setDESCDEFPROC(String descDefProc) {
		this.DESCDEFPROC = descDefProc;
	}

	/**
	 * setDESCTIPOEXP
	 *
	 * @param descTipoExp
	 */
	public void setDESCTIPOEXP(String descTipoExp) {
		this.DESCTIPOEXP = descTipoExp;
	}

	/**
	 * Setter method para: FECHA
	 *
	 */
	public void setFECHA(Timestamp fecha) {
		FECHA = fecha;
	}

	/**
	 * setNOMBREUSU
	 *
	 * @param nombreUsu
	 */
	public void setNOMBREUSU(String nombreUsu) {
		this.NOMBREUSU = nombreUsu;
	}

	/**
	 * Setter method para: OBSERVACIONES
	 *
	 */
	public void setOBSERVACIONES(String observaciones) {
		OBSERVACIONES = observaciones;
	}

	/**
	 * Setter method para: REFDEFPROC
	 *
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		REFDEFPROC = refdefproc;
	}

	/**
	 * Setter method para: REFTIPOEXP
	 *
	 */
	public void setREFTIPOEXP(TpoPK reftipoexp) {
		REFTIPOEXP = reftipoexp;
	}

	/**
	 * Setter method para: USUARIO
	 *
	 */
	public void setUSUARIO(String usuario) {
		USUARIO = usuario;
	}

	/**
	 * Setter method para: VIGENTE
	 *
	 */
	public void setVIGENTE(String vigente) {
		VIGENTE = vigente;
	}

	/**
	 * Joins all nine fields in declaration order with " / ", and null fields print as the text
	 * null, so a fresh instance gives nine nulls with eight separators.
	 */
	@Override
	public String toString() {
		return this.REFTIPOEXP + " / " + this.REFDEFPROC + " / "
				+ this.OBSERVACIONES + " / " + this.USUARIO + " / "
				+ this.FECHA + " / " + this.VIGENTE + " / " + this.NOMBREUSU
				+ " / " + this.DESCTIPOEXP + " / " + this.DESCDEFPROC;
	}

}
