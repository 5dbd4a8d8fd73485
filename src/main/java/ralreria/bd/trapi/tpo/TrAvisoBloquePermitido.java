/*
 * Holds one row of TR_CONDACC_X_BLOQPERTIPEVOS, linking an aviso and a procedure definition to a
 * permitted block. It also carries the OK message and the VALIDA and COMPROBAR texts. The block,
 * phase, start block and end block columns all go into the single BLOQUEPER object. Each setREF
 * method creates whatever objects are missing along that path before passing the key down. clone
 * deep-copies the three linked objects, equals compares every field, and hashCode follows the
 * aviso alone.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrAvisoBloquePermitido implements Serializable, Cloneable {
	private static final long serialVersionUID = -5242911313276262930L;

	/**
	 * There are nine columns but only six fields. CAMPO_REFBLOQUEPER, CAMPO_REFFASE,
	 * CAMPO_REFBLOQUEINI and CAMPO_REFBLOQUEFIN all land inside BLOQUEPER through their setREF
	 * methods. CAMPO_REFDEFPROC lands inside DEFPROC.
	 */
	public static final Campo CAMPO_REFAVISO = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFBLOQUEPER = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASE = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_FASE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFBLOQUEINI = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_INI", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFBLOQUEFIN = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_FIN", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_VALIDA = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.L_VALIDA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_COMPROBAR = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MENSAJEOK = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2);

	// Datos del aviso que se dá en la operación
	private TrAviso AVISO = null;
	
	// Bloque permitido sobre el que se aplicaría
	private TrBloquePermitido BLOQUEPER = null;
	
	// Definición de procedimiento sobre el que se aplica
	private TrDefProcedimiento DEFPROC = null;
	
	// Mensaje que se mostraría si el estado informado encajara dentro del bloque permitido
	private String MENSAJEOK=null;
	
	/* PARA VALIDAR LA OPERACION */
	// Indicaría si es valido o no
	private String VALIDA = null;
	
	/**
	 * Text read from V_COMPROBAR. It takes part in equals but in no other logic here.
	 */
	private String COMPROBAR = null;
	
	public Object clone() throws CloneNotSupportedException  {

		Object obj = null;
		
		try {
			// After the shallow copy, each non-null linked object is swapped for its own clone so
			// the copy does not share them. The three Strings remain shared. If super.clone
			// throws, the message is printed and null is returned.
			obj = super.clone();
			
			/* Codigo para clonar los objetos contenidos */
			if (AVISO != null)
				((TrAvisoBloquePermitido) obj).setAVISO((TrAviso) AVISO.clone());

			if (BLOQUEPER != null)
				((TrAvisoBloquePermitido) obj).setBLOQUEPER((TrBloquePermitido) BLOQUEPER.clone());
			
			if (DEFPROC != null)
				((TrAvisoBloquePermitido) obj).setDEFPROC((TrDefProcedimiento) DEFPROC.clone());

		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}

	public boolean equals(Object o) {
		TrAvisoBloquePermitido obj = null;
		
		// A null argument fails this instanceof test, so equals(null) returns false.
		if (!(o instanceof TrAvisoBloquePermitido))
			return false;

		obj = (TrAvisoBloquePermitido) o;
		
		// Fields are compared in turn, and the first mismatch returns false. Two nulls count as
		// equal.
		if (AVISO == null) {
			if (obj.AVISO != null)
				return false;
		} else if (!AVISO.equals(obj.AVISO))
			return false;
		
		if (DEFPROC == null) {
			if (obj.DEFPROC != null)
				return false;
		} else if (!DEFPROC.equals(obj.DEFPROC))
			return false;

		if (BLOQUEPER == null) {
			if (obj.BLOQUEPER != null)
				return false;
		} else if (!BLOQUEPER.equals(obj.BLOQUEPER))
			return false;
		
		if (MENSAJEOK == null){
			if (obj.MENSAJEOK != null)
				return false;
		} else if (!MENSAJEOK.equals(obj.MENSAJEOK))
			return false;
		
		if (VALIDA == null){
			if (obj.VALIDA!= null)
				return false;
		} else if (!VALIDA.equals(obj.VALIDA))
			return false;
		
		if (COMPROBAR == null){
			if (obj.COMPROBAR!= null)
				return false;
		} else if (!COMPROBAR.equals(obj.COMPROBAR))
			return false;
		
		return true;
	}
	
	public boolean equals(TrAvisoBloquePermitido obj) {
		// Casting to Object routes the call to equals(Object) instead of back into this overload.
		return this.equals((Object) obj);
	}

	public TrAviso getAVISO() {
		return AVISO;
	}
	
	public TrBloquePermitido getBLOQUEPER() {
		return BLOQUEPER;
	}

	public String getCOMPROBAR() {
		return COMPROBAR;
	}

	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

	public String getMENSAJEOK() {
		return MENSAJEOK;
	}

	public String getVALIDA() {
		return VALIDA;
	}

	public int hashCode() {
		// The hash comes from the aviso, whose own hash is its key. For example, two rows with the
		// same aviso key but different blocks get the same hash. Without an aviso, the identity
		// hash is used.
		return (AVISO != null ? AVISO.hashCode() : super.hashCode());
	}

	public void setAVISO(TrAviso aviso) {
		AVISO = aviso;
	}

	public void setBLOQUEPER(TrBloquePermitido bloqueper) {
		BLOQUEPER = bloqueper;
	}

	public void setCOMPROBAR(String comprobar) {
		COMPROBAR = comprobar;
	}

	public void setDEFPROC(TrDefProcedimiento defproc) {
		DEFPROC = defproc;
	}

	public void setMENSAJEOK(String mensajeok) {
		MENSAJEOK = mensajeok;
	}

	public void setREFAVISO(TpoPK refaviso) {
		// The aviso is created only when absent. A later call just replaces its key, so an aviso
		// set through setAVISO keeps its name and description.
		if (AVISO == null)
			AVISO = new TrAviso();
		AVISO.setREFAVISO(refaviso);
	}

	public void setREFBLOQUEFIN(TpoPK refbloquefin) {
		// Both levels are created only if missing: first the permitted block, then its end block.
		// After that, the key is handed to the permitted block. Calling this before or after
		// setREFBLOQUEINI yields the same structure, since neither call replaces an existing
		// object.
		if (BLOQUEPER == null)
			BLOQUEPER = new TrBloquePermitido();
		if (BLOQUEPER.getBLOQUEFIN() == null)
			BLOQUEPER.setBLOQUEFIN(new TrBloque());
		BLOQUEPER.setREFBLOQUEFIN(refbloquefin);
	}

	public void setREFBLOQUEINI(TpoPK refbloqueini) {
		// Mirrors setREFBLOQUEFIN for the start block. It shares the same BLOQUEPER, so the start
		// and end keys end up on one object.
		if (BLOQUEPER == null)
			BLOQUEPER = new TrBloquePermitido();
		if (BLOQUEPER.getBLOQUEINI() == null)
			BLOQUEPER.setBLOQUEINI(new TrBloque());
		BLOQUEPER.setREFBLOQUEINI(refbloqueini);
	}

	public void setREFBLOQUEPER(TpoPK refbloqueper) {
		// Only the outer block object is ensured here; no nested TrBloque or TrFase is created.
		if (BLOQUEPER == null)
			BLOQUEPER = new TrBloquePermitido();
		BLOQUEPER.setREFBLOQUEPER(refbloqueper);
	}

	public void setREFDEFPROC(TpoPK refdefproc) {
		if (DEFPROC == null)
			DEFPROC = new TrDefProcedimiento();
		DEFPROC.setREFDEFPROC(refdefproc);
	}

	public void setREFFASE(TpoPK reffase) {
		// An empty TrFase is placed under the permitted block when none exists, then the key is
		// passed to the block.
		if (BLOQUEPER == null)
			BLOQUEPER = new TrBloquePermitido();
		if (BLOQUEPER.getFASE() == null)
			BLOQUEPER.setFASE(new TrFase());
		BLOQUEPER.setREFFASE(reffase);
	}

	public void setVALIDA(String valida) {
		VALIDA = valida;
	}

	public String toString() {
		// Fields are joined with " / ", and null ones print as "null".
		return AVISO + " / " + DEFPROC + " / " + BLOQUEPER + " / " + AVISO + " / " + MENSAJEOK + " / " + VALIDA + " / " + COMPROBAR;
	}
}
