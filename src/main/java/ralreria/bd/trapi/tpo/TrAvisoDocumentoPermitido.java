/*
 * Holds one row of TR_CONDACC_X_DOCPERTIPEVOS, linking a document type, a procedure definition, a
 * phase and an aviso. It also carries the OK message and the VALIDA and COMPROBAR texts. Unlike
 * the block variant, the phase is a field of its own here. Each setREF method creates its linked
 * object on first use and then sets only its key, so a row can be filled column by column. clone
 * deep-copies the four linked objects, equals compares all seven fields, and hashCode follows the
 * aviso alone.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrAvisoDocumentoPermitido implements Serializable, Cloneable {
	private static final long serialVersionUID = 7604819610871543383L;

	/**
	 * Four of these columns hold keys, and their setREF methods turn each key into a linked
	 * object. The last three hold plain text copied into String fields.
	 */
	public static final Campo CAMPO_REFTIPODOC = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIDO", TipoCampo.TIPO_NUMBER );
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_TIEV", TipoCampo.TIPO_NUMBER );
	public static final Campo CAMPO_REFFASE = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.DXTE_X_FASE", TipoCampo.TIPO_NUMBER );
	public static final Campo CAMPO_REFAVISO = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.COAC_X_COAC", TipoCampo.TIPO_NUMBER );
	public static final Campo CAMPO_MENSAJEOK = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2 );
	public static final Campo CAMPO_VALIDA = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.L_VALIDA", TipoCampo.TIPO_VARCHAR2 );
	public static final Campo CAMPO_COMPROBAR = new CampoSimple("TR_CONDACC_X_DOCPERTIPEVOS.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2 );
	
	// Tipo de documento sobre el que se aplicaría
	private TrTipoDocumento TIPODOC = null;

	// Definición de procedimiento sobre el que se aplica
	private TrDefProcedimiento DEFPROC = null;

	// Fase en la que se aplica
	private TrFase FASE = null;
	
	// Datos del aviso que se dá en la operación
	private TrAviso AVISO = null;
	
	// Mensaje que se mostraría si la operación fuera correcta
	private String MENSAJEOK=null;
	
	/* PARA VALIDAR LA OPERACION */
	// Indicaría si es valido o no
	private String VALIDA = null;
	
	/**
	 * Text read from V_COMPROBAR. It is compared in equals but used nowhere else here.
	 */
	private String COMPROBAR = null;

	public Object clone() throws CloneNotSupportedException  {

		Object obj = null;
		
		try {
			// The shallow copy would share the four linked objects, so each non-null one is
			// replaced with its own clone. The Strings stay shared because they are immutable. If
			// super.clone throws, the message is printed and null is returned.
			obj = super.clone();
			
			/* Codigo para clonar los objetos contenidos */
			if (TIPODOC != null)
				((TrAvisoDocumentoPermitido) obj).setTIPODOC((TrTipoDocumento) TIPODOC.clone());

			if (DEFPROC != null)
				((TrAvisoDocumentoPermitido) obj).setDEFPROC((TrDefProcedimiento) DEFPROC.clone());
			
			if (FASE != null)
				((TrAvisoDocumentoPermitido) obj).setFASE((TrFase) FASE.clone());
			
			if (AVISO != null)
				((TrAvisoDocumentoPermitido) obj).setAVISO((TrAviso) AVISO.clone());
			
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;
	}

	public boolean equals(Object o) {
		TrAvisoDocumentoPermitido obj = null;
		
		// A null argument fails this instanceof test, so equals(null) returns false.
		if (!(o instanceof TrAvisoDocumentoPermitido))
			return false;

		obj = (TrAvisoDocumentoPermitido) o;
		
		// Each field is checked with the same null-safe pattern: both null counts as equal, and
		// one null counts as different.
		if (TIPODOC == null) {
			if (obj.TIPODOC != null)
				return false;
		} else if (!TIPODOC.equals(obj.TIPODOC))
			return false;
		
		if (DEFPROC == null) {
			if (obj.DEFPROC != null)
				return false;
		} else if (!DEFPROC.equals(obj.DEFPROC))
			return false;

		if (FASE == null) {
			if (obj.FASE != null)
				return false;
		} else if (!FASE.equals(obj.FASE))
			return false;
		
		if (AVISO == null) {
			if (obj.AVISO != null)
				return false;
		} else if (!AVISO.equals(obj.AVISO))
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
	
	public boolean equals(TrAvisoDocumentoPermitido obj) {
		// Casting to Object sends the call to equals(Object), so both overloads always agree.
		return this.equals((Object) obj);
	}

	public TrAviso getAVISO() {
		return AVISO;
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

	public String getMENSAJEOK() {
		return MENSAJEOK;
	}

	public TrTipoDocumento getTIPODOC() {
		return TIPODOC;
	}

	public String getVALIDA() {
		return VALIDA;
	}

	public int hashCode() {
		// Only the aviso decides the hash, and its hash is its key. Rows for different document
		// types under the same aviso key therefore share a hash. With no aviso, the identity hash
		// is used.
		return (AVISO != null ? AVISO.hashCode() : super.hashCode());
	}

	public void setAVISO(TrAviso aviso) {
		AVISO = aviso;
	}

	public void setCOMPROBAR(String comprobar) {
		COMPROBAR = comprobar;
	}

	public void setDEFPROC(TrDefProcedimiento defproc) {
		DEFPROC = defproc;
	}

	public void setFASE(TrFase fase) {
		FASE = fase;
	}

	public void setMENSAJEOK(String mensajeok) {
		MENSAJEOK = mensajeok;
	}

	public void setREFAVISO(TpoPK refaviso) {
		// Creating the aviso lazily lets a key be stored without a full record. Later calls change
		// only the key of the existing aviso.
		if (AVISO == null)
			AVISO = new TrAviso();
		AVISO.setREFAVISO(refaviso);
	}

	public void setREFDEFPROC(TpoPK refdefproc) {
		// Same lazy pattern for the procedure definition. An object passed to setDEFPROC is kept
		// and only its key changes.
		if (DEFPROC == null)
			DEFPROC = new TrDefProcedimiento();
		DEFPROC.setREFDEFPROC(refdefproc);
	}

	public void setREFFASE(TpoPK reffase) {
		// The phase is created when absent and then given the key. Here it sits directly on this
		// row, not inside a block.
		if (FASE == null)
			FASE = new TrFase();
		FASE.setREFFASE(reffase);
	}

	public void setREFTIPODOC(TpoPK reftipodoc) {
		// The document type is built on first use. Repeated calls overwrite only its key.
		if (TIPODOC == null)
			TIPODOC = new TrTipoDocumento();
		TIPODOC.setREFTIPODOC(reftipodoc);
	}

	public void setTIPODOC(TrTipoDocumento tipodoc) {
		TIPODOC = tipodoc;
	}

	public void setVALIDA(String valida) {
		VALIDA = valida;
	}

	public String toString() {
		// Fields are joined with " / " in declaration order, and null ones print as "null".
		return TIPODOC + " / " + DEFPROC + " / " + FASE + " / " + AVISO + " / " + MENSAJEOK + " / " + VALIDA + " / " + COMPROBAR;
	}
}
