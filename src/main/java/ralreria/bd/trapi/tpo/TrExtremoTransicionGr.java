/*
 * Holds one row of TR_EXTREMOSTRAN_GR, an endpoint of a transition in a drawn graph. Each row has
 * four integer measures, a type string and two colour numbers, plus links to a graphical procedure
 * definition, a phase and a graphical metaphase. Static Campo descriptors pair each column name
 * with its type. The link setters that take a TpoPK build the nested object on demand and store
 * the key inside it, so a row can be filled from bare foreign keys. clone deep-copies the key and
 * nested objects, equals compares every field, and hashCode uses only the key.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * TrExtremoTransicionGr Define los extremos de una transicion en el grafo
 */
public class TrExtremoTransicionGr implements Serializable, Cloneable {

	private static final long serialVersionUID = 2427701031268270011L;

	public static final Campo CAMPO_REFEXTREMOGR = new CampoSimple("TR_EXTREMOSTRAN_GR.X_EXTG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_XIZQ = new CampoSimple("TR_EXTREMOSTRAN_GR.N_XIZQ", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_YARR = new CampoSimple("TR_EXTREMOSTRAN_GR.N_YARR", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ANCHO = new CampoSimple("TR_EXTREMOSTRAN_GR.N_ANCHO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ALTO = new CampoSimple("TR_EXTREMOSTRAN_GR.N_ALTO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFDEFPROCGR = new CampoSimple("TR_EXTREMOSTRAN_GR.DDPG_X_DDPG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASE = new CampoSimple("TR_EXTREMOSTRAN_GR.FASE_X_FASE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_EXTREMOSTRAN_GR.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFMETAFASEGR = new CampoSimple("TR_EXTREMOSTRAN_GR.METG_X_METG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_COLORFONDO = new CampoSimple("TR_EXTREMOSTRAN_GR.N_COLOR_FONDO", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_COLORTEXTO = new CampoSimple("TR_EXTREMOSTRAN_GR.N_COLOR_TEXTO", TipoCampo.TIPO_NUMBER);

	private TpoPK REFEXTREMOGR = null;
	private Integer XIZQ = null;
	private Integer YARR = null;
	private Integer ANCHO = null;
	private Integer ALTO = null;
	private TrDefProcedimientoGr DEFPROCGR = null;
	private TrFase FASE = null;
	private String TIPO = null;
	private TrMetafaseGr METAFASEGR = null;
	private Long COLORFONDO = null;
	private Long COLORTEXTO = null;

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			if (REFEXTREMOGR != null) {
				((TrExtremoTransicionGr) obj).setREFEXTREMOGR((TpoPK) REFEXTREMOGR.clone());
			}
			if (DEFPROCGR != null) {
				((TrExtremoTransicionGr) obj).setDEFPROCGR((TrDefProcedimientoGr) DEFPROCGR.clone());
			}
			if (FASE != null) {
				((TrExtremoTransicionGr) obj).setFASE((TrFase) FASE.clone());
			}
			if (METAFASEGR != null) {
				((TrExtremoTransicionGr) obj).setMETAFASEGR((TrMetafaseGr) METAFASEGR.clone());
			}
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		TrExtremoTransicionGr obj = null;
		if (o instanceof TrExtremoTransicionGr) {
			obj = (TrExtremoTransicionGr) o;
		} else {
			return false;
		}
		if (REFEXTREMOGR == null) {
			if (obj.REFEXTREMOGR != null)
				return false;
		} else if (!REFEXTREMOGR.equals(obj.REFEXTREMOGR))
			return false;
		if (XIZQ == null) {
			if (obj.XIZQ != null)
				return false;
		} else if (!XIZQ.equals(obj.XIZQ))
			return false;
		if (YARR == null) {
			if (obj.YARR != null)
				return false;
		} else if (!YARR.equals(obj.YARR))
			return false;
		if (ANCHO == null) {
			if (obj.ANCHO != null)
				return false;
		} else if (!ANCHO.equals(obj.ANCHO))
			return false;
		if (ALTO == null) {
			if (obj.ALTO != null)
				return false;
		} else if (!ALTO.equals(obj.ALTO))
			return false;
		if (DEFPROCGR == null) {
			if (obj.DEFPROCGR != null)
				return false;
		} else if (!DEFPROCGR.equals(obj.DEFPROCGR))
			return false;
		if (FASE == null) {
			if (obj.FASE != null)
				return false;
		} else if (!FASE.equals(obj.FASE))
			return false;
		if (TIPO == null) {
			if (obj.TIPO != null)
				return false;
		} else if (!TIPO.equals(obj.TIPO))
			return false;
		if (METAFASEGR == null) {
			if (obj.METAFASEGR != null)
				return false;
		} else if (!METAFASEGR.equals(obj.METAFASEGR))
			return false;
		if (COLORFONDO == null) {
			if (obj.COLORFONDO != null)
				return false;
		} else if (!COLORFONDO.equals(obj.COLORFONDO))
			return false;
		if (COLORTEXTO == null) {
			if (obj.COLORTEXTO != null)
				return false;
		} else if (!COLORTEXTO.equals(obj.COLORTEXTO))
			return false;

		return true;
	}

	/**
	 * Compile-time overload for a TrExtremoTransicionGr argument; delegating through the Object
	 * version keeps both answers identical.
	 */
	public boolean equals(TrExtremoTransicionGr obj) {
		return equals((Object) obj);
	}

	/**
	 * @return Devuelve ALTO.
	 */
	public Integer getALTO() {
		return ALTO;
	}
	/**
	 * @return Devuelve ANCHO.
	 */
	public Integer getANCHO() {
		return ANCHO;
	}
	/**
	 * @return Returns the cOLORFONDO.
	 */
	public Long getCOLORFONDO() {
		return COLORFONDO;
	}
	/**
	 * @return Returns the cOLORTEXTO.
	 */
	public Long getCOLORTEXTO() {
		return COLORTEXTO;
	}
	/**
	 * @return Returns the dEFPROCGR.
	 */
	public TrDefProcedimientoGr getDEFPROCGR() {
		return DEFPROCGR;
	}
	/**
	 * @return Returns the fASE.
	 */
	public TrFase getFASE() {
		return FASE;
	}
	/**
	 * @return Returns the mETAFASEGR.
	 */
	public TrMetafaseGr getMETAFASEGR() {
		return METAFASEGR;
	}
	public TpoPK getREFEXTREMOGR() {
		return REFEXTREMOGR;
	}
	/**
	 * @return Returns the tIPO.
	 */
	public String getTIPO() {
		return TIPO;
	}
	/**
	 * @return Returns the Xizq.
	 */
	public Integer getXIZQ() {
		return XIZQ;
	}
	/**
	 * @return Returns the yarr.
	 */
	public Integer getYARR() {
		return YARR;
	}
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Only the key feeds the hash, with the identity hash used when it is null. Objects with
		// equal keys collide and are then told apart by equals.
		return REFEXTREMOGR != null ? REFEXTREMOGR.hashCode() : super.hashCode();
	}
	public void setALTO(Integer alto) {
		ALTO = alto;
	}
	public void setANCHO(Integer ancho) {
		ANCHO = ancho;
	}
	public void setCOLORFONDO(Long colorfondo) {
		COLORFONDO = colorfondo;
	}
	public void setCOLORTEXTO(Long colortexto) {
		COLORTEXTO = colortexto;
	}
	public void setDEFPROCGR(TrDefProcedimientoGr defprocgr) {
		DEFPROCGR = defprocgr;
	}
	public void setFASE(TrFase fase) {
		FASE = fase;
	}
	public void setMETAFASEGR(TrMetafaseGr metafasegr) {
		METAFASEGR = metafasegr;
	}
	/**
	 * Creates a TrDefProcedimientoGr only when none is held, then sets its key. If an object was
	 * passed earlier to setDEFPROCGR, that same object is modified, so a caller still holding it
	 * sees the new key. Example: on a fresh instance, setREFDEFPROCGR(pk) leaves DEFPROCGR as a
	 * newly built TrDefProcedimientoGr carrying pk.
	 */
	public void setREFDEFPROCGR(TpoPK refdefprocgr) {
		if (DEFPROCGR == null)
			DEFPROCGR = new TrDefProcedimientoGr();
		DEFPROCGR.setREFDEFPROCGR(refdefprocgr);
	}
	public void setREFEXTREMOGR(TpoPK refextremogr) {
		REFEXTREMOGR = refextremogr;
	}
	/**
	 * Same lazy pattern for the phase: an existing TrFase is updated in place rather than
	 * replaced.
	 */
	public void setREFFASE(TpoPK reffase) {
		if (FASE == null)
			FASE = new TrFase();
		FASE.setREFFASE(reffase);
	}
	/**
	 * Same for the graphical metaphase; a later setMETAFASEGR(null) drops the object and its key
	 * together.
	 */
	public void setREFMETAFASEGR(TpoPK refmetafasegr) {
		if (METAFASEGR == null)
			METAFASEGR = new TrMetafaseGr();
		METAFASEGR.setREFMETAFASEGR(refmetafasegr);
	}
	public void setTIPO(String tipo) {
		TIPO = tipo;
	}
	public void setXIZQ(Integer xizq) {
		XIZQ = xizq;
	}
	public void setYARR(Integer yarr) {
		YARR = yarr;
	}
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Order is key, the four measures, both colours, then the procedure definition, phase,
		// TIPO and metaphase; null fields print as "null".
		return REFEXTREMOGR + " / " + XIZQ + " / " + YARR + " / " + ANCHO + " / " + ALTO + " / " + COLORFONDO + " / " + COLORTEXTO
			+ " / " + DEFPROCGR + " / " + FASE + " / " + TIPO + " / " + METAFASEGR;
	}
}
