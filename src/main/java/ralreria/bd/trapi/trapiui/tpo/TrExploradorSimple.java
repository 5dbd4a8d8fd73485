/*
 * Holds one expediente together with its list of fases and the association, blocking and status
 * values that go with it. The public static Campo constants pair each SQL column or CASE
 * expression, written against table aliases, with its column type. The instance fields hold one
 * set of those values behind getters and setters. clone copies the expediente and every fase so
 * the copy can be changed on its own, while equals and hashCode let these objects be compared and
 * used as keys.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrExploradorSimple implements Serializable, Cloneable {

	private static final long serialVersionUID = -5320418370070555611L;

	/**
	 * Each Campo below is an expression prefixed by a table alias (F, CEXP, E, ALTA, EF) plus a
	 * TipoCampo saying whether it is a number, text or date column.
	 */
	public static final Campo CAMPO_REFSTMA = new CampoSimple(
			"F.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFTIPOEXP = new CampoSimple(
			"CEXP.VEFL_X_TIEX", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFDEFPROC = new CampoSimple(
			"CEXP.VEFL_X_TIEV", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple(
			"CEXP.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NUMEXP = new CampoSimple("E.T_NUM_EXP",
			TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_TITULOEXP = new CampoSimple(
			"E.T_TITULO_EXP", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_FECHAALTA = new CampoSimple(
			"ALTA.F_ALTA", TipoCampo.TIPO_DATE);

	public static final Campo CAMPO_OBSERVACIONESEXP = new CampoSimple(
			"E.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_REFORGANISMOEXP = new CampoSimple(
			"E.UORG_X_UORG", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFORGANISMOENVIAEXP = new CampoSimple(
			"E.UORG_X_UORG_ENVIA", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFFASE = new CampoSimple("F.X_FASE",
			TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_NOMBREFASE = new CampoSimple("F.C_NOMBRE",
			TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_DESCFASE = new CampoSimple(
			"F.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_TEXTOAUXILIARFASE = new CampoSimple(
			"F.T_AUXILIAR", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_ORDENFASE = new CampoSimple("F.N_ORDEN",
			TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFDEFPROCREUTFASE = new CampoSimple(
			"F.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFMETAFASE = new CampoSimple(
			"F.META_X_META", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFDEFPROCEXPFASE = new CampoSimple(
			"EF.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_USUARIOBLQ = new CampoSimple(
			"EF.USUA_C_USUA_BLQ", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_USUARIOASOCIA = new CampoSimple(
			"CEXP.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_FECHAASOCIA = new CampoSimple(
			"CEXP.F_ASOCIACION", TipoCampo.TIPO_DATE);

	public static final Campo CAMPO_OBSERVACIONESASOCIA = new CampoSimple(
			"CEXP.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Yields 'S' only when EF.FASE_X_FASE equals PNDT.X_FASE and also EF.TIEV_X_TIEV equals
	 * PNDT.X_TIEV; a matching fase with a different TIEV gives 'N', and a NULL on either side
	 * makes the comparison not true, so it also gives 'N'.
	 */
	public static final Campo CAMPO_PENDIENTES = new CampoSimple(
			"CASE WHEN EF.FASE_X_FASE = PNDT.X_FASE THEN (CASE WHEN EF.TIEV_X_TIEV = PNDT.X_TIEV THEN 'S' ELSE 'N' END) ELSE 'N' END",
			TipoCampo.TIPO_VARCHAR2);

	/**
	 * Any non-NULL PARTICIPA.EXPE_X_EXPE gives 'S'; NULL gives 'N'.
	 */
	public static final Campo CAMPO_PARTICIPA = new CampoSimple(
			"CASE WHEN PARTICIPA.EXPE_X_EXPE IS NULL THEN 'N' ELSE 'S' END",
			TipoCampo.TIPO_VARCHAR2);

	/**
	 * Same test as CAMPO_PARTICIPA, applied to the ASIGNA alias.
	 */
	public static final Campo CAMPO_ASIGNADO = new CampoSimple(
			"CASE WHEN ASIGNA.EXPE_X_EXPE IS NULL THEN 'N' ELSE 'S' END",
			TipoCampo.TIPO_VARCHAR2);

	/**
	 * Starts null; hashCode and clone both branch on whether it is set.
	 */
	private TrExpediente EXPEDIENTE = null;

	/**
	 * Starts as an empty ArrayList, but setFASES can replace it with any list, including null;
	 * getFASE and setFASE treat element 0 as the current fase.
	 */
	private List<TrFase> FASES = new ArrayList<TrFase>();

	private TpoPK REFDEFPROCEXPFASE;

	private String USUARIOBLQ;

	private String USUARIOASOCIA;

	private Timestamp FECHAASOCIA;

	private String OBSERVACIONESASOCIA;

	private String PENDIENTES;

	private String PARTICIPA;

	private String ASIGNADO;

	/**
	 * super.clone gives a field-by-field copy; the expediente and each fase are then cloned so the
	 * copy shares neither with this object, while the other fields keep the same references. If
	 * super.clone fails, the message is printed and null is returned.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Se realiza el clonado de los atributos de la clase objeto
			obj = super.clone();
			// Y ahora se clonan aquellos atributos que son objectos
			// NOTA: Los atributos "primitivos" (numericos, logicos, caracter,
			// etc. no
			// necesitan ninguna acción sobre ellos

			// EXPEDIENTE
			if (this.EXPEDIENTE != null) {
				((TrExploradorSimple) obj).setEXPEDIENTE((TrExpediente) this.EXPEDIENTE.clone());
			}
			// A new list is built because the shallow copy still points at this object's list, so
			// changes to the copy's fases would otherwise show in the original.
			List<TrFase> listaFaseNew = new ArrayList<TrFase>();
			TrFase faseNew = new TrFase();
			// FASES
			if (this.FASES != null) {
				// Clones in index order, so the copy keeps each fase at the position that equals
				// compares.
				for (int h = 0; h < this.FASES.size(); h++) {
					faseNew = this.FASES.get(h);
					listaFaseNew.add((TrFase) faseNew.clone());
				}

				((TrExploradorSimple) obj).setFASES(listaFaseNew);
			}
		} catch (CloneNotSupportedException ex) {
			// No deberia ocurrir nunca puesto que la clase implementa el
			// interfaz Cloneable
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}

	/**
	 * Compares the fields one by one and returns false at the first difference, with two nulls
	 * counting as equal. An argument that is not a TrExploradorSimple, including null, gives
	 * false.
	 */
	public boolean equals(Object o) {
		TrExploradorSimple obj = null;
		if (o instanceof TrExploradorSimple) {
			obj = (TrExploradorSimple) o;
			if (this.EXPEDIENTE == null) {
				if (obj.EXPEDIENTE != null)
					return false;
			} else if (!this.EXPEDIENTE.equals(obj.EXPEDIENTE))
				return false;
			if (this.REFDEFPROCEXPFASE == null) {
				if (obj.REFDEFPROCEXPFASE != null)
					return false;
			} else if (!this.REFDEFPROCEXPFASE.equals(obj.REFDEFPROCEXPFASE))
				return false;
			if (this.USUARIOBLQ == null) {
				if (obj.USUARIOBLQ != null)
					return false;
			} else if (!USUARIOBLQ.equals(obj.USUARIOBLQ))
				return false;
			if (this.USUARIOASOCIA == null) {
				if (obj.USUARIOASOCIA != null)
					return false;
			} else if (!USUARIOASOCIA.equals(obj.USUARIOASOCIA))
				return false;
			if (this.FECHAASOCIA == null) {
				if (obj.FECHAASOCIA != null)
					return false;
			} else if (!FECHAASOCIA.equals(obj.FECHAASOCIA))
				return false;
			if (this.OBSERVACIONESASOCIA == null) {
				if (obj.OBSERVACIONESASOCIA != null)
					return false;
			} else if (!OBSERVACIONESASOCIA.equals(obj.OBSERVACIONESASOCIA))
				return false;
			if (this.PENDIENTES == null) {
				if (obj.PENDIENTES != null)
					return false;
			} else if (!PENDIENTES.equals(obj.PENDIENTES))
				return false;
			if (this.ASIGNADO == null) {
				if (obj.ASIGNADO != null)
					return false;
			} else if (!ASIGNADO.equals(obj.ASIGNADO))
				return false;

			// Fases are compared by position: lists [A, B] and [B, A] are unequal though they hold
			// the same fases, and lists of different length fail on the size check before any
			// element is compared.
			if (null == this.FASES) {
				if (obj.FASES != null) {
					return false;
				}
			} else {
				if (this.FASES.size() != obj.FASES.size()) {
					return false;
				} else {
					for (int h = 0; h < this.FASES.size(); h++) {
						if (!this.FASES.get(h).equals(obj.getFASES().get(h))) {
							return false;
						}
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The cast to Object makes the call reach equals(Object); without it the call would resolve
	 * back to this overload and recurse forever.
	 */
	public boolean equals(TrExploradorSimple obj) {
		return this.equals((Object) obj);
	}

	public String getASIGNADO() {
		return ASIGNADO;
	}

	public TrExpediente getEXPEDIENTE() {
		return EXPEDIENTE;
	}

	/**
	 * Returns the fase at index 0, or null when the list is null or empty.
	 */
	public TrFase getFASE() {
		if(null != this.FASES && 0 < this.FASES.size())
			return this.FASES.get(0);
		else
			return null;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it alter this object and what
	 * equals sees.
	 */
	public List<TrFase> getFASES() {
		return this.FASES;
	}

	public Timestamp getFECHAASOCIA() {
		return FECHAASOCIA;
	}

	public String getOBSERVACIONESASOCIA() {
		return OBSERVACIONESASOCIA;
	}

	public String getPARTICIPA() {
		return PARTICIPA;
	}

	public String getPENDIENTES() {
		return PENDIENTES;
	}

	public TpoPK getREFDEFPROCEXPFASE() {
		return REFDEFPROCEXPFASE;
	}

	public String getUSUARIOASOCIA() {
		return USUARIOASOCIA;
	}

	public String getUSUARIOBLQ() {
		return USUARIOBLQ;
	}

	/**
	 * Uses only the expediente's hash; with no expediente it falls back to the identity hash from
	 * Object.
	 */
	public int hashCode() {
		return ((null != this.EXPEDIENTE) ? this.EXPEDIENTE.hashCode() : super
				.hashCode());
	}

	public void setASIGNADO(String asignado) {
		ASIGNADO = asignado;
	}

	public void setEXPEDIENTE(TrExpediente expediente) {
		EXPEDIENTE = expediente;
	}

	/**
	 * Replaces index 0 through List.set, so the list must already hold at least one fase; on an
	 * empty ArrayList this throws IndexOutOfBoundsException instead of adding.
	 */
	public void setFASE(TrFase fase) {
		this.FASES.set(0, fase);
	}

	/**
	 * Stores the given list itself, so the caller and this object share it.
	 */
	public void setFASES(List<TrFase> fases) {
		this.FASES = fases;
	}

	public void setFECHAASOCIA(Timestamp fechaasocia) {
		FECHAASOCIA = fechaasocia;
	}

	public void setOBSERVACIONESASOCIA(String observacionesasocia) {
		OBSERVACIONESASOCIA = observacionesasocia;
	}

	public void setPARTICIPA(String participa) {
		PARTICIPA = participa;
	}

	public void setPENDIENTES(String pendientes) {
		PENDIENTES = pendientes;
	}

	public void setREFDEFPROCEXPFASE(TpoPK refdefprocexpfase) {
		REFDEFPROCEXPFASE = refdefprocexpfase;
	}

	public void setUSUARIOASOCIA(String usuarioasocia) {
		USUARIOASOCIA = usuarioasocia;
	}

	public void setUSUARIOBLQ(String usuarioblq) {
		USUARIOBLQ = usuarioblq;
	}

	/**
	 * Builds one line of the scalar fields joined by " / ", where null values print as null, then
	 * adds one tab-indented line per fase in list order.
	 */
	public String toString() {
		String ret = EXPEDIENTE + " / " + PENDIENTES + " / "
				+ REFDEFPROCEXPFASE + " / " + PARTICIPA + " / " + USUARIOBLQ
				+ " / " + USUARIOASOCIA + " / " + FECHAASOCIA + " / "
				+ OBSERVACIONESASOCIA + " / " + ASIGNADO;
		ret = ret.concat("\nFases del Expediente: \n");
		TrFase fase = new TrFase();
		for (int h = 0; h < this.FASES.size(); h++) {
			fase = this.FASES.get(h);
			ret = ret.concat("\t" + fase.getAUDITORIA() + " / " + fase.getREFFASE().toString() + " / "
					+ fase.getNOMBRE() + " / " + fase.getDESCRIPCION() + " / "
					+ fase.getMETAFASE() + " / " + fase.getDEFPROC() + " / " 
					+ fase.getSTMA() + " / " + fase.getINFORMARBUS() + " / "
					+ fase.getTEXTOAUXILIAR() + " / " + fase.getORDEN() +"\n");
		}
		return ret;
	}

}
