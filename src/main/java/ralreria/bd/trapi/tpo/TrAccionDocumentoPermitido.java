/*
 * Holds one row of TR_CONDACC_X_DOCPERTIPEVOS: references to a document type, a procedure
 * definition, a phase and an action, plus six text columns. The static Campo constants describe
 * the table's columns, and the instance fields hold one row's values. The setREF* methods create a
 * nested object on first use and set only its key, while the plain setters replace the whole
 * nested object. clone gives the copy its own clones of the four nested objects, equals compares
 * all ten fields allowing nulls, and hashCode depends only on the action.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrAccionDocumentoPermitido implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 4487496001202085746L;
	/**
	 * Column descriptors for the table, each pairing a qualified column name with its type: the
	 * four NUMBER columns hold references and the six VARCHAR2 columns hold text.
	 */
	public static final Campo CAMPO_REFTIPODOC 	= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIDO",		TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFDEFPROC 	= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIEV",		TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASE 	= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_FASE",		TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFACCION 	= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.COAC_X_COAC",		TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_MENSAJEOK	= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.T_MENSAJE_OK",		TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MENSAJENOOK	= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.T_MENSAJE_NO_OK", 	TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VALIDA		= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.L_VALIDA",			TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MOSTRARMSJ 	= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.V_MOSTRAR_MSJ",		TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_COMPROBAR 	= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.V_COMPROBAR",		TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TEXTO		= new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.T_TEXTO_PARAM",		TipoCampo.TIPO_VARCHAR2);
	/**
	 * Every field starts null and stays null until a setter assigns it, so equals, hashCode and
	 * toString all have to handle null.
	 */
	private TrTipoDocumento TIPODOC			= null;
	private TrDefProcedimiento DEFPROC		= null;
	private TrFase FASE						= null;
	private TrAccion ACCION					= null;
	private String MENSAJEOK				= null;
	private String MENSAJENOOK				= null;
	private String VALIDA					= null;
	private String MOSTRARMSJ				= null;
	private String COMPROBAR				= null;
	private String TEXTO					= null;

	
	
	/**
	 * super.clone copies every field, which leaves the copy sharing the four nested objects. Each
	 * non-null one is then swapped for its own clone, so changing a nested object in the copy
	 * leaves the original untouched. The String fields stay shared.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			// The null checks stop a copy from calling clone on a reference that was never set; a
			// null field simply stays null in the copy.
			if (TIPODOC != null)
				((TrAccionDocumentoPermitido)obj).setTIPODOC((TrTipoDocumento)TIPODOC.clone());
			if (DEFPROC != null)
				((TrAccionDocumentoPermitido)obj).setDEFPROC((TrDefProcedimiento)DEFPROC.clone());
			if (FASE != null)
				((TrAccionDocumentoPermitido)obj).setFASE((TrFase)FASE.clone());
			if (ACCION != null)
				((TrAccionDocumentoPermitido)obj).setACCION((TrAccion)ACCION.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}

	
	/**
	 * Compares the ten fields in declaration order and returns false at the first difference. Two
	 * nulls count as equal, while null against a value does not. A null argument or one of another
	 * class never passes instanceof, so b stays false.
	 */
	public boolean equals(Object o) {
		TrAccionDocumentoPermitido obj = null;
		boolean b = false;
		if (o instanceof TrAccionDocumentoPermitido) {
			obj = (TrAccionDocumentoPermitido)o;
			// The null branch is needed because calling TIPODOC.equals on a null field would
			// throw; every field below repeats the same pattern.
			if (TIPODOC == null) {
				if (obj.TIPODOC != null) return false;
			} else {
				if (!TIPODOC.equals(obj.TIPODOC)) return false;
			}
			if (DEFPROC == null) {
				if (obj.DEFPROC != null) return false;
			} else {
				if (!DEFPROC.equals(obj.DEFPROC)) return false;
			}
			if (FASE == null) {
				if (obj.FASE != null) return false;
			} else {
				if (!FASE.equals(obj.FASE)) return false;
			}
			if (ACCION == null) {
				if (obj.ACCION != null) return false;
			} else {
				if (!ACCION.equals(obj.ACCION)) return false;
			}
			if (MENSAJEOK == null) {
				if (obj.MENSAJEOK != null) return false;
			} else {
				if (!MENSAJEOK.equals(obj.MENSAJEOK)) return false;
			}
			if (MENSAJENOOK == null) {
				if (obj.MENSAJENOOK != null) return false;
			} else {
				if (!MENSAJENOOK.equals(obj.MENSAJENOOK)) return false;
			}
			if (VALIDA == null) {
				if (obj.VALIDA != null) return false;
			} else {
				if (!VALIDA.equals(obj.VALIDA)) return false;
			}
			if (MOSTRARMSJ == null) {
				if (obj.MOSTRARMSJ != null) return false;
			} else {
				if (!MOSTRARMSJ.equals(obj.MOSTRARMSJ)) return false;
			}
			if (COMPROBAR == null) {
				if (obj.COMPROBAR != null) return false;
			} else {
				if (!COMPROBAR.equals(obj.COMPROBAR)) return false;
			}
			if (TEXTO == null) {
				if (obj.TEXTO != null) return false;
			} else {
				if (!TEXTO.equals(obj.TEXTO)) return false;
			}
			b = true;
		}
		return b;
	}
	
	
	/**
	 * Overload picked at compile time when the static type is this class. It casts to Object so
	 * the call reaches equals(Object) rather than calling itself again.
	 */
	public boolean equals(TrAccionDocumentoPermitido obj) {
		return equals((Object)obj);
	}
	
	
	public TrAccion getACCION() {
		return ACCION;
	}
	
	
	public String getCOMPROBAR() {
		return COMPROBAR;
	}
	
	
	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}
	
	
	public TrFase getFASE() {
		return FASE;
	}
	
	
	public String getMENSAJENOOK() {
		return MENSAJENOOK;
	}
	
	
	public String getMENSAJEOK() {
		return MENSAJEOK;
	}
	
	
	public String getMOSTRARMSJ() {
		return MOSTRARMSJ;
	}
	
	
	public String getTEXTO() {
		return TEXTO;
	}

	
	public TrTipoDocumento getTIPODOC() {
		return TIPODOC;
	}
	
	
	public String getVALIDA() {
		return VALIDA;
	}

	
	/**
	 * The hash comes only from ACCION, so rows that share an action but differ elsewhere land in
	 * the same hash bucket. When ACCION is null it uses Object's identity hash.
	 */
	public int hashCode() {
		return (ACCION != null) ? ACCION.hashCode() : super.hashCode();
	}
	
	
	public void setACCION(TrAccion accion) {
		this.ACCION = accion;
	}
	
	
	public void setCOMPROBAR(String comprobar) {
		this.COMPROBAR = comprobar;
	}
	
	
	public void setDEFPROC(TrDefProcedimiento defProc) {
		this.DEFPROC = defProc;
	}
	
	
	public void setFASE(TrFase fase) {
		this.FASE = fase;
	}
	
	
	public void setMENSAJENOOK(String mensajeNoOK) {
		this.MENSAJENOOK = mensajeNoOK;
	}
	
	
	public void setMENSAJEOK(String mensajeOK) {
		this.MENSAJEOK = mensajeOK;
	}
	
	
	public void setMOSTRARMSJ(String mostrarMsj) {
		this.MOSTRARMSJ = mostrarMsj;
	}
	
	
	/**
	 * Creates an empty TrAccion the first time it is called and then sets only its key. Later
	 * calls reuse that same instance, so other data already on the action is kept.
	 */
	public void setREFACCION(TpoPK refAccion) {
		if (this.ACCION == null) {
			this.ACCION = new TrAccion();
		}
		this.ACCION.setREFACCION(refAccion);
	}
	
	
	public void setREFDEFPROC(TpoPK refDefProc) {
		if (this.DEFPROC == null) {
			this.DEFPROC = new TrDefProcedimiento();
		}
		this.DEFPROC.setREFDEFPROC(refDefProc);
	}
	
	
	public void setREFFASE(TpoPK refFase) {
		if (this.FASE == null) {
			this.FASE = new TrFase();
		}
		this.FASE.setREFFASE(refFase);
	}
	
	
	/**
	 * Same lazy creation as setREFACCION, applied to the document type.
	 */
	public void setREFTIPODOC(TpoPK refTipoDoc) {
		if (this.TIPODOC == null) {
			this.TIPODOC = new TrTipoDocumento();
		}
		this.TIPODOC.setREFTIPODOC(refTipoDoc);
	}
	
	
	public void setTEXTO(String texto) {
		this.TEXTO = texto;
	}

	
	/**
	 * Replaces the whole nested object. A later setREFTIPODOC then writes its key into this
	 * instance and does not create a new one.
	 */
	public void setTIPODOC(TrTipoDocumento tipoDoc) {
		this.TIPODOC = tipoDoc;
	}
	
	
	public void setVALIDA(String valida) {
		this.VALIDA = valida;
	}
	

	/**
	 * Joins all ten fields with " / " in declaration order; a field that is null prints as the
	 * text null.
	 */
	public String toString() {
		return TIPODOC + " / " 
				+ DEFPROC + " / " 
				+ FASE + " / "
				+ ACCION + " / "
				+ MENSAJEOK + " / "
				+ MENSAJENOOK + " / "
				+ VALIDA + " / "
				+ MOSTRARMSJ + " / "
				+ COMPROBAR + " / "
				+ TEXTO;
	}

}
