package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Arrays;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * TrAccionBloquePermitido<br>
 * 
 */
public class TrAccionBloquePermitido implements Serializable, Cloneable{

	/**
	 * Fixed so that serialized instances stay readable across compatible changes to the class.
	 */
	private static final long serialVersionUID = -6003364116486689530L;
	/**
	 * Constante que representa el campo refaccion.
	 */
	public static final Campo CAMPO_REFACCION = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.COAC_X_COAC", TipoCampo.TIPO_NUMBER);

	/**
	 * Constante que representa el campo refdefproc.
	 */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_TIEV", TipoCampo.TIPO_NUMBER);

	/**
	 * Constante que representa el campo refblqueper.
	 */
	public static final Campo CAMPO_REFBLOQUEPER = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLPE", TipoCampo.TIPO_NUMBER);
	
	/**
	 * Constante que representa el campo reffase.
	 */
	public static final Campo CAMPO_REFFASE = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_FASE", TipoCampo.TIPO_NUMBER);
	
	/**
	 * Constante que representa el campo refblqueini.
	 */
	public static final Campo CAMPO_REFBLOQUEINI = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_INI", TipoCampo.TIPO_NUMBER);
	
	/**
	 * Constante que representa el campo refblquefin.
	 */
	public static final Campo CAMPO_REFBLOQUEFIN = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.BXTE_X_BLOQ_FIN", TipoCampo.TIPO_NUMBER);
	
	/**
	 * Constante que representa el campo valida.
	 */
	public static final Campo CAMPO_VALIDA = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.L_VALIDA", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el campo comprobar.
	 */
	public static final Campo CAMPO_COMPROBAR = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.V_COMPROBAR", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el campo mostrarmsj.
	 */
	public static final Campo CAMPO_MOSTRARMSJ = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.V_MOSTRAR_MSJ", TipoCampo.TIPO_VARCHAR2);

	/**
	 * Constante que representa el campo mensaje Ok.
	 */
	public static final Campo CAMPO_MENSAJEOK = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_OK", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el campo mensaje no Ok.
	 */
	public static final Campo CAMPO_MENSAJENOOK = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_MENSAJE_NO_OK", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Constante que representa el campo texto.
	 */
	public static final Campo CAMPO_TEXTO = new CampoSimple("TR_CONDACC_X_BLOQPERTIPEVOS.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2);
	
	
	/**
	 * Creates a new objet TrAccionBloquePermitido.
	 */
	public TrAccionBloquePermitido() {
		// Only the three message attributes are set here. The nested objects are created lazily by
		// the key setters below.
		this.MOSTRARMSJ = null;
		this.MENSAJEOK = null;
		this.MENSAJENOOK = null;
	}

	
	/**
	 * Redefinición del método clone.
	 *
	 * @return Object
	 * @throws java.lang.CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		// Starts from the shallow copy of Object.clone, then replaces ACCION, BLOQUEPER and
		// DEFPROC with their own copies. The String attributes remain shared.
		Object obj = null;
		try {
			obj = super.clone();
			// A cloned TrAccion copies its own REFACCION and STMA as well, so the copy reaches two
			// levels down.
			if (this.ACCION != null) {
				((TrAccionBloquePermitido) obj).setACCION((TrAccion) this.ACCION
						.clone());
			}
			if (this.BLOQUEPER != null) {
				((TrAccionBloquePermitido) obj).setBLOQUEPER((TrBloquePermitido) this.BLOQUEPER
						.clone());
			}
			if (this.DEFPROC != null) {
				((TrAccionBloquePermitido) obj).setDEFPROC((TrDefProcedimiento) this.DEFPROC
						.clone());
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
		// ACCION, DEFPROC and BLOQUEPER are compared through their own equals, then the string
		// attributes; two nulls count as equal. Because TrAccion.equals ignores REFACCION, two
		// rows whose actions differ only in that key compare equal here.
		TrAccionBloquePermitido obj = null;
		if (o instanceof TrAccionBloquePermitido) {
			obj = (TrAccionBloquePermitido) o;
			if (this.ACCION == null) {
				if (obj.ACCION != null) {
					return false;
				}
			} else if (!this.ACCION.equals(obj.ACCION)) {
				return false;
			}
			if (this.DEFPROC == null) {
				if (obj.DEFPROC != null) {
					return false;
				}
			} else if (!this.DEFPROC.equals(obj.DEFPROC)) {
				return false;
			}
			if (this.BLOQUEPER == null) {
				if (obj.BLOQUEPER != null) {
					return false;
				}
			} else if (!this.BLOQUEPER.equals(obj.BLOQUEPER)) {
				return false;
			}
			if (this.MENSAJEOK == null) {
				if (obj.MENSAJEOK != null) {
					return false;
				}
			} else if (!this.MENSAJEOK.equals(obj.MENSAJEOK)) {
				return false;
			}
			if (this.MENSAJENOOK == null) {
				if (obj.MENSAJENOOK != null) {
					return false;
				}
			} else if (!this.MENSAJENOOK.equals(obj.MENSAJENOOK)) {
				return false;
			}
			if (this.VALIDA == null) {
				if (obj.VALIDA != null) {
					return false;
				}
			} else if (!this.VALIDA.equals(obj.VALIDA)) {
				return false;
			}
			if (this.MOSTRARMSJ == null) {
				if (obj.MOSTRARMSJ != null) {
					return false;
				}
			} else if (!this.MOSTRARMSJ.equals(obj.MOSTRARMSJ)) {
				return false;
			}
			if (this.COMPROBAR == null) {
				if (obj.COMPROBAR != null) {
					return false;
				}
			} else if (!this.COMPROBAR.equals(obj.COMPROBAR)) {
				return false;
			}
			if (this.TEXTO == null) {
				if (obj.TEXTO != null) {
					return false;
				}
			} else if (!this.TEXTO.equals(obj.TEXTO)) {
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
	 *            Objeto TrAccionBloquePermitido a comprar con el objeto actual.
	 * @return boolean
	 */
	public boolean equals(TrAccionBloquePermitido obj) {
		// Delegates so both overloads always agree. Library code calls equals(Object), not this
		// overload.
		return equals((Object) obj);
	}
	
	/**
	 * Obtiene el valor del atributo accion.
	 * @return TrAccion Valor del atributo accion.
	 */
	public TrAccion getACCION() {
		return ACCION;
	}

	/**
	 * Obtiene el valor del atributo bloqueper.
	 * @return TrBloquePermitido Valor del atributo bloqueper.
	 */
	public TrBloquePermitido getBLOQUEPER() {
		return BLOQUEPER;
	}

	/**
	 * Obtiene el valor del atributo comprobar.
	 * @return String Valor del atributo comprobar.
	 */
	public String getCOMPROBAR() {
		return COMPROBAR;
	}

	/**
	 * Obtiene el valor del atributo defproc.
	 * @return TrDefProcedimiento Valor del atributo defproc.
	 */
	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

	/**
	 * Obtiene el valor del atributo mensajenook.
	 * @return String Valor del atributo mensajenook.
	 */
	public String getMENSAJENOOK() {
		return MENSAJENOOK;
	}
	
	/**
	 * Obtiene el valor del atributo mensajeok.
	 * @return String Valor del atributo mensajeok.
	 */
	public String getMENSAJEOK() {
		return MENSAJEOK;
	}
	
	/**
	 * Obtiene el valor del atributo mostrarmsj.
	 * @return String Valor del atributo mostrarmsj.
	 */
	public String getMOSTRARMSJ() {
		return MOSTRARMSJ;
	}
	
	/**
	 * Obtiene el valor del atributo texto.
	 * @return String Valor del atributo texto.
	 */
	public String getTEXTO() {
		return TEXTO;
	}
	
	/**
	 * Obtiene el valor del atributo valida.
	 * @return String Valor del atributo valida.
	 */
	public String getVALIDA() {
		return VALIDA;
	}

	/**
	 * Redefinición del método hashCode.
	 *
	 * @return int
	 */
	public int hashCode() {
		// Depends only on the String attributes compared in equals, so rows that equals reports
		// as equal always share a hash.
		int hashCode = Arrays.hashCode(new Object[] { MENSAJEOK, MENSAJENOOK, VALIDA,
				MOSTRARMSJ, COMPROBAR, TEXTO });
		return hashCode;
	}
	
	/**
	 * Establece el valor del atributo accion.
	 * @param accion
	 *            Valor accion a establecer.
	 */
	public void setACCION(TrAccion accion) {
		this.ACCION = accion;
	}

	/**
	 * Establece el valor del atributo bloqueper.
	 * @param bloquePer
	 *            Valor bloqueper a establecer.
	 */
	public void setBLOQUEPER(TrBloquePermitido bloquePer) {
		this.BLOQUEPER = bloquePer;
	}

	/**
	 * Establece el valor del atributo comprobar.
	 * @param comprobar
	 *            Valor comprobar a establecer.
	 */
	public void setCOMPROBAR(String comprobar) {
		this.COMPROBAR = comprobar;
	}

	/**
	 * Establece el valor del atributo defproc.
	 * @param defProc
	 *            Valor defproc a establecer.
	 */
	public void setDEFPROC(TrDefProcedimiento defProc) {
		this.DEFPROC = defProc;
	}

	
	/**
	 * Establece el valor del atributo mensajenook.
	 * @param mensajeNoOK
	 *            Valor mensajenook a establecer.
	 */
	public void setMENSAJENOOK(String mensajeNoOK) {
		this.MENSAJENOOK = mensajeNoOK;
	}
	
	/**
	 * Establece el valor del atributo mensajeok.
	 * @param mensajeOK
	 *            Valor mensajeok a establecer.
	 */
	public void setMENSAJEOK(String mensajeOK) {
		this.MENSAJEOK = mensajeOK;
	}
	
	/**
	 * Establece el valor del atributo mostrarmsj.
	 * @param mostrarMsj
	 *            Valor mostrarmsj a establecer.
	 */
	public void setMOSTRARMSJ(String mostrarMsj) {
		this.MOSTRARMSJ = mostrarMsj;
	}
	
	/**
	 * Establece el valor del atributo refaccion.
	 * @param refAccion
	 *            Valor refaccion a establecer.
	 */
	public void setREFACCION(TpoPK refAccion) {
		// Creates an empty TrAccion on demand so the key can be set directly from a row's column.
		// An existing action keeps its other attributes.
		if(this.ACCION == null){
			this.ACCION = new TrAccion();
		}
		this.ACCION.setREFACCION(refAccion);
	}
	
	/**
	 * Establece el valor del atributo refblquefin.
	 * @param refBloqueFin
	 *            Valor refblquefin a establecer.
	 */
	public void setREFBLOQUEFIN(TpoPK refBloqueFin) {
		// Makes sure both BLOQUEPER and its BLOQUEFIN exist before the key is handed on. Existing
		// objects are kept and only receive the key.
		if(this.BLOQUEPER == null){
			this.BLOQUEPER = new TrBloquePermitido();
		}
		if(this.BLOQUEPER.getBLOQUEFIN() == null){
			this.BLOQUEPER.setBLOQUEFIN(new TrBloque());
		}
		this.BLOQUEPER.setREFBLOQUEFIN(refBloqueFin);
	}

	/**
	 * Establece el valor del atributo refblqueini.
	 * @param refBloqueIni
	 *            Valor refblqueini a establecer.
	 */
	public void setREFBLOQUEINI(TpoPK refBloqueIni) {
		// Makes sure both BLOQUEPER and its BLOQUEINI exist before the key is handed on. Existing
		// objects are kept and only receive the key.
		if(this.BLOQUEPER == null){
			this.BLOQUEPER = new TrBloquePermitido();
		}
		if(this.BLOQUEPER.getBLOQUEINI() == null){
			this.BLOQUEPER.setBLOQUEINI(new TrBloque());
		}
		this.BLOQUEPER.setREFBLOQUEINI(refBloqueIni);
	}
	
	/**
	 * Establece el valor del atributo refblqueper.
	 * @param refBloquePer
	 *            Valor refblqueper a establecer.
	 */
	public void setREFBLOQUEPER(TpoPK refBloquePer) {
		// Creates the permitted block on demand. An existing one keeps its start block, end block
		// and phase.
		if(this.BLOQUEPER == null){
			this.BLOQUEPER = new TrBloquePermitido();
		}
		this.BLOQUEPER.setREFBLOQUEPER(refBloquePer);
	}
	
	/**
	 * Establece el valor del atributo refdefproc.
	 * @param refDefProc
	 *            Valor refdefproc a establecer.
	 */
	public void setREFDEFPROC(TpoPK refDefProc) {
		// Creates the procedure definition on demand. An existing one keeps its other attributes
		// and only gets the new key.
		if(this.DEFPROC == null){
			this.DEFPROC = new TrDefProcedimiento();
		}
		this.DEFPROC.setREFDEFPROC(refDefProc);
	}
	
	/**
	 * Establece el valor del atributo reffase.
	 * @param refFase
	 *            Valor reffase a establecer.
	 */
	public void setREFFASE(TpoPK refFase) {
		// Makes sure both BLOQUEPER and its FASE exist before the key is handed on. Existing
		// objects are kept and only receive the key.
		if(this.BLOQUEPER == null){
			this.BLOQUEPER = new TrBloquePermitido();
		}
		if(this.BLOQUEPER.getFASE() == null){
			this.BLOQUEPER.setFASE(new TrFase());
		}
		this.BLOQUEPER.setREFFASE(refFase);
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
	 * Establece el valor del atributo valida.
	 * @param valida
	 *            Valor valida a establecer.
	 */
	public void setVALIDA(String valida) {
		VALIDA = valida;
	}
	
	/**
	 * Devuelve la cadena de caracteres que representa al objeto.
	 *
	 * @return String
	 */
	public String toString() {
		// Attributes are joined with " / ", and nulls print as "null". Nested objects use their
		// own toString, so a row's text includes its action, procedure and block in full.
		return   ACCION  + " / " +
					DEFPROC + " / " +
					BLOQUEPER + " / " +	
					ACCION + " / " +	
					MENSAJEOK + " / " +
					MENSAJENOOK + " / " +	
					VALIDA + " / " +	
					MOSTRARMSJ + " / " +
					COMPROBAR + " / " +
					TEXTO;
	}
	
	
	/** Atributo que representa a la Acciòn (Es un campo compuesto en la BD) */
	private TrAccion ACCION = null;
	/** Atributo que representa al bloque permitido (Es un campo compuesto en la BD) */
	private TrBloquePermitido BLOQUEPER = null;
	/** Atributo que representa al tipo de procedimiento (Es un campo compuesto en la BD) */
	private TrDefProcedimiento DEFPROC = null;
	/** Atributo que representa al mensaje de ok (Es un campo simple en la BD) */
	private String MENSAJEOK;
	/** Atributo que representa al mensaje de no ok (Es un campo simple en la BD) */
	private String MENSAJENOOK;
	/** Atributo que representa al texto de los parámetros (Es un campo simple en la BD) */
	private String TEXTO;
	/** Atributo que representa a la validación de la acción (Es un campo simple en la BD) */
	private String VALIDA = null;
	/** Atributo que representa a si se muestra el mensaje (Es un campo simple en la BD) */
	private String MOSTRARMSJ;
	/** Atributo que representa a la comprobación de la acción (Es un campo simple en la BD) */
	private String COMPROBAR = null;
	
}
