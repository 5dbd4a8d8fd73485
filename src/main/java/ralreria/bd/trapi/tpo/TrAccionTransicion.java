/*
 * Holds one row of TR_CONDACC_X_TRANSICIONES: references to an action, a transition and a
 * procedure definition, plus six text columns. The static Campo constants name the columns, and
 * the private fields carry a row's values. Nested objects are either set whole or built on demand
 * by the setREF* methods, which store only their keys. clone gives the copy its own clones of the
 * three nested objects, equals checks all nine fields allowing nulls, and hashCode comes from the
 * action alone.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clave: [ACCION]
 * 
 *
 */
public class TrAccionTransicion implements Serializable, Cloneable {
	
	private static final long serialVersionUID = -1972547860538965298L;
	/**
	 * Each descriptor joins a column of the table to its type: three NUMBER reference columns and
	 * six VARCHAR2 text columns.
	 */
	public static final Campo CAMPO_REFACCION	 	= new CampoSimple("TR_CONDACC_X_TRANSICIONES.COAC_X_COAC",		 TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFTRANSICION 	= new CampoSimple("TR_CONDACC_X_TRANSICIONES.TXTE_X_TRAN", 		 TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFDEFPROC		= new CampoSimple("TR_CONDACC_X_TRANSICIONES.TXTE_X_TIEV", 	 	 TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_VALIDA 		 	= new CampoSimple("TR_CONDACC_X_TRANSICIONES.L_VALIDA", 		 TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MOSTRARMSJ 	= new CampoSimple("TR_CONDACC_X_TRANSICIONES.V_MOSTRAR_MSJ", 	 TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_COMPROBAR 	 	= new CampoSimple("TR_CONDACC_X_TRANSICIONES.V_COMPROBAR", 		 TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MENSAJEOK 	    = new CampoSimple("TR_CONDACC_X_TRANSICIONES.T_MENSAJE_OK", 	 TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MENSAJENOOK		= new CampoSimple("TR_CONDACC_X_TRANSICIONES.T_MENSAJE_NO_OK", 	 TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TEXTO	 		= new CampoSimple("TR_CONDACC_X_TRANSICIONES.T_TEXTO_PARAM", 	 TipoCampo.TIPO_VARCHAR2);
	/**
	 * Every field is null until set, so each method that reads them has to handle null.
	 */
	private TrAccion ACCION					= null;
	private TrTransicion TRANSICION			= null;
	private TrDefProcedimiento DEFPROC		= null;
	private String VALIDA					= null;
	private String MOSTRARMSJ				= null;
	private String COMPROBAR				= null;
	private String MENSAJEOK				= null;
	private String MENSAJENOOK				= null;
	private String TEXTO					= null;

	

	
	/**
	 * Starts from a shallow copy, then swaps each non-null nested object (action, transition,
	 * procedure) for its own clone, so the copy does not share them with the original. The String
	 * fields stay shared.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			if (ACCION != null)
				((TrAccionTransicion)obj).setACCION((TrAccion)ACCION.clone());
			if (TRANSICION != null)
				((TrAccionTransicion)obj).setTRANSICION((TrTransicion)TRANSICION.clone());
			if (DEFPROC != null)
				((TrAccionTransicion)obj).setDEFPROC((TrDefProcedimiento)DEFPROC.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		
		return  obj;
	}
	
	
	/**
	 * Checks the fields in declaration order and stops at the first difference. Two nulls count as
	 * a match, and null against a value does not.
	 */
	public boolean equals(Object o) {
		TrAccionTransicion obj = null;
		
		// A null argument also returns here, because null is never an instance of any class.
		if (!(o instanceof TrAccionTransicion))
			return false;
		
		obj = (TrAccionTransicion)o;
		// The field is tested for null first so equals is never called on a null reference; each
		// later field repeats this.
		if (ACCION == null) {
			if (obj.ACCION != null) return false;
		} else {
			if (!ACCION.equals(obj.ACCION)) return false;
		}
		if (TRANSICION == null) {
			if (obj.TRANSICION != null) return false;
		} else {
			if (!TRANSICION.equals(obj.TRANSICION)) return false;
		}
		if (DEFPROC == null) {
			if (obj.DEFPROC != null) return false;
		} else {
			if (!DEFPROC.equals(obj.DEFPROC)) return false;	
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
		if (TEXTO == null) {
			if (obj.TEXTO != null) return false;
		} else {
			if (!TEXTO.equals(obj.TEXTO)) return false;	
		}
		
		
		return true;
	}

	/**
	 * Compara dos instancias de la clase para saber si son iguales
	 * 
	 * @param obj Instancia de la clase a comparar
	 * @return true si son iguales, false en caso contrario
	 */
	public boolean equals(TrAccionTransicion obj) {
		// The cast to Object sends the call to equals(Object), so both overloads compare the same
		// way.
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
	
	public TrTransicion getTRANSICION() {
		return TRANSICION;
	}
	
	public String getVALIDA() {
		return VALIDA;
	}

	
	/**
	 * Because only ACCION feeds the hash, rows that share an action and differ in other fields
	 * collide. With no action it falls back to Object's identity hash.
	 */
	public int hashCode() {
		return (this.ACCION != null) ? ACCION.hashCode() : super.hashCode();
	}
	
	public void setACCION(TrAccion accion) {
		this.ACCION = accion;
	}
	
	public void setCOMPROBAR(String comprobar) {
		this.COMPROBAR = comprobar;
	}
	
	public void setDEFPROC(TrDefProcedimiento defproc) {
		this.DEFPROC = defproc;
	}
	
	public void setMENSAJENOOK(String mensajenook) {
		this.MENSAJENOOK = mensajenook;
	}
	
	public void setMENSAJEOK(String mensajeok) {
		this.MENSAJEOK = mensajeok;
	}
	
	public void setMOSTRARMSJ(String mostrarmsj) {
		this.MOSTRARMSJ = mostrarmsj;
	}
	
	/**
	 * Builds an empty TrAccion only when none exists yet and then sets its key. Repeated calls
	 * change the key on the same instance.
	 */
	public void setREFACCION(TpoPK refaccion) {
		if (this.ACCION == null)
			this.ACCION = new TrAccion();
		this.ACCION.setREFACCION(refaccion);
	}
	
	public void setREFDEFPROC(TpoPK refdefproc) {
		if (this.DEFPROC == null)
			this.DEFPROC = new TrDefProcedimiento();
		this.DEFPROC.setREFDEFPROC(refdefproc);
	}
	
	/**
	 * Same lazy creation as setREFACCION, applied to the transition.
	 */
	public void setREFTRANSICION(TpoPK reftransicion) {
		if (this.TRANSICION == null)
			this.TRANSICION = new TrTransicion();
		this.TRANSICION.setREFTRANSICION(reftransicion);
	}
	
	public void setTEXTO(String texto) {
		this.TEXTO = texto;
	}
	
	/**
	 * Replaces the transition outright. Any key set earlier through setREFTRANSICION goes away
	 * with the old object.
	 */
	public void setTRANSICION(TrTransicion transicion) {
		this.TRANSICION = transicion;
	}
	
	public void setVALIDA(String valida) {
		this.VALIDA = valida;
	}
	
	/**
	 * Prints the nine fields joined by " / " in declaration order; null fields show as null.
	 */
	public String toString() {
		return ACCION + " / " 
		+ TRANSICION + " / "
		+ DEFPROC + " / "
		+ VALIDA + " / "
		+ MOSTRARMSJ + " / "
		+ COMPROBAR + " / "
		+ MENSAJEOK + " / "
		+ MENSAJENOOK + " / "
		+ TEXTO;
	}
	
	
}
