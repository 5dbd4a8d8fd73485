/*
 * Holds one row of values from columns under the table alias FA. Public Campo constants pair each
 * column name with its TipoCampo type, and private fields hold the values behind plain getters and
 * setters. clone replaces the TpoPK keys and the nested TrFase and TrTransicion objects in the
 * copy with their own clone() results. equals compares every instance field by value, with a null
 * matching only a null, while hashCode uses REFEXPXFAS alone. None of the methods needs another to
 * be called first.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrFaseExpediente implements Serializable, Cloneable {
	
	/**
	 * The explicit serialVersionUID lets serialized instances be read back after compatible edits
	 * to the class; changing the value makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -1878817591354476665L;
	
	/**
	 * Where a field with the same suffix exists, NUMBER columns map to TpoPK fields and DATE
	 * columns to Timestamp fields, as CAMPO_REFEXPXFAS does to REFEXPXFAS.
	 */
	public static final Campo CAMPO_REFEXPXFAS         =new CampoSimple("FA.X_EXEF",TipoCampo.TIPO_NUMBER);
	/**
	 * CAMPO_REFFASE, CAMPO_FASE, CAMPO_REFMETAFASE and CAMPO_METAFASE have no field with a
	 * matching name here, unlike CAMPO_REFEXPXFAS above.
	 */
	public static final Campo CAMPO_REFFASE            =new CampoSimple("FA.X_FASE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FASE               =new CampoSimple("FA.FASE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFMETAFASE        =new CampoSimple("FA.X_META",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_METAFASE           =new CampoSimple("FA.METAFASE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAENTRADA       =new CampoSimple("FA.F_ENTRADA",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHASALIDA        =new CampoSimple("FA.F_SALIDA",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHALIMITE        =new CampoSimple("FA.F_LIMITE",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_USUARIO            =new CampoSimple("FA.USUA_C_USUARIO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_USUARIOBLQ         =new CampoSimple("FA.USUA_C_USUA_BLQ",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSERVACIONES      =new CampoSimple("FA.T_OBSERVACIONES",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTRANSICION      =new CampoSimple("FA.TRAN_X_TRAN",TipoCampo.TIPO_NUMBER);
	/**
	 * CAMPO_DESCTRANSICION, CAMPO_REFTIPOACTO, CAMPO_TIPOTRANS and CAMPO_DESCFASE also have no
	 * matching field, so this class does not hold, compare or clone their values.
	 */
	public static final Campo CAMPO_DESCTRANSICION      =new CampoSimple("FA.D_TRANSICION",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTIPOACTO      =new CampoSimple("FA.TIAC_X_TIAC",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFEXPXFASPADRE    =new CampoSimple("FA.EXEF_X_EXEF",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TIPOTRANS          =new CampoSimple("FA.V_TIPO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFFASEPADRE       =new CampoSimple("FA.REF_FASE_PADRE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DESCFASE           =new CampoSimple("FA.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREUSU          =new CampoSimple("FA.NOMBRE_USU",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREUSUBLQ       =new CampoSimple("FA.NOMBRE_USU_BLQ",TipoCampo.TIPO_VARCHAR2);
	// tema evento
	public static final Campo CAMPO_REFDEFPROC       =new CampoSimple("FA.TIEV_X_TIEV",TipoCampo.TIPO_NUMBER);
	/**
	 * ABIERTAEVENTO, INFORMADABUS and INFORMADAFINBUS are VARCHAR2 columns kept as plain Strings,
	 * and no method here checks what they contain.
	 */
	public static final Campo CAMPO_ABIERTAEVENTO   =new CampoSimple("FA.L_ABIERTA_EVENTO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_INFORMADABUS   =new CampoSimple("FA.L_INFORMADO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_INFORMADAFINBUS   =new CampoSimple("FA.L_INFORMADO_FIN",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TEXTOAUXILIAR = new CampoSimple("FA.T_AUXILIAR",TipoCampo.TIPO_VARCHAR2);
	// tema evento
	public static final Campo CAMPO_REFEXPEDIENTE        =new CampoSimple("FA.X_EXPE",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NUMEXP            	 =new CampoSimple("FA.T_NUM_EXP",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TITULOEXP            =new CampoSimple("FA.T_TITULO_EXP",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSERVACIONESEXP     =new CampoSimple("FA.OBSERV_EXP",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PROPIETARIOEXP       =new CampoSimple("FA.USUPROPEXP",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFORGEXP            =new CampoSimple("FA.UORG_X_UORG",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFORGENVEXP         =new CampoSimple("FA.UORG_X_UORG_ENVIA",TipoCampo.TIPO_NUMBER);
	// Archivar
	public static final Campo CAMPO_FECHAARCHEXP         =new CampoSimple("FA.F_ARCHIVO",TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_ESTADOARCEXP         =new CampoSimple("FA.V_ESTADO_ARCHIVA",TipoCampo.TIPO_VARCHAR2);

	/**
	 * These fields have no explicit initializer, but as object fields they still start null like
	 * the ones assigned null below.
	 */
	private TpoPK REFEXPEDIENTE, REFORGENVEXP ,REFORGEXP ;
	private String NUMEXP,PROPIETARIOEXP,TITULOEXP,OBSERVACIONESEXP;
	private TpoPK REFEXPXFAS=null;
	/**
	 * FASE and TRANSICION hold whole nested objects, so how this class compares and copies them
	 * depends on TrFase's and TrTransicion's own equals and clone.
	 */
	private TrFase FASE=null;
	private Timestamp FECHAENTRADA=null;
	private Timestamp FECHASALIDA=null;
	private Timestamp FECHALIMITE=null;
	private String USUARIO=null;
	private String USUARIOBLQ=null;
	private String OBSERVACIONES=null;
	private TrTransicion TRANSICION=null;
	private TpoPK REFEXPXFASPADRE=null;
	// tema evento
	private TpoPK REFDEFPROC=null;
	private String ABIERTAEVENTO=null;
	private String INFORMADABUS=null;
	private String INFORMADAFINBUS=null;
	// tema evento
	private TpoPK REFFASEPADRE;
	private String NOMBREUSU,NOMBREUSUBLQ;
	
	/**
	 * Every field of a new instance is null, so equals treats two freshly built instances as
	 * equal.
	 */
	public TrFaseExpediente() {
		INFORMADABUS=null;
		INFORMADAFINBUS=null;
	}
	
	/**
	 * Starts from Object.clone's field-by-field copy, then replaces each non-null TpoPK field and
	 * the FASE and TRANSICION objects with their clone() results. Strings and Timestamps keep the
	 * original's references. Each step checks for null first, so a null field stays null in the
	 * copy.
	 */
	public Object clone() throws CloneNotSupportedException {

		Object obj = null;

		try {
			obj = super.clone();
			  if (REFEXPXFAS!=null)
			    ((TrFaseExpediente)obj).setREFEXPXFAS((TpoPK)REFEXPXFAS.clone());
   			  if (FASE!=null)
   			    ((TrFaseExpediente)obj).setFASE((TrFase)FASE.clone());
			  if (TRANSICION!=null)
			    ((TrFaseExpediente)obj).setTRANSICION((TrTransicion)TRANSICION.clone());
			  if (REFEXPXFASPADRE!=null)
			    ((TrFaseExpediente)obj).setREFEXPXFASPADRE((TpoPK)REFEXPXFASPADRE.clone());
			  if (REFDEFPROC!=null)
				    ((TrFaseExpediente)obj).setREFDEFPROC((TpoPK)REFDEFPROC.clone());
			  if (REFFASEPADRE!=null)
				    ((TrFaseExpediente)obj).setREFFASEPADRE((TpoPK)REFFASEPADRE.clone());
			  if (REFEXPEDIENTE!=null)
				    ((TrFaseExpediente)obj).setREFEXPEDIENTE((TpoPK)REFEXPEDIENTE.clone());
			  if (REFORGEXP!=null)
				    ((TrFaseExpediente)obj).setREFORGEXP((TpoPK)REFORGEXP.clone());
			  if (REFORGENVEXP!=null)
				    ((TrFaseExpediente)obj).setREFORGENVEXP((TpoPK)REFORGENVEXP.clone());
		} catch(CloneNotSupportedException ex) {
			// If any clone call in the block throws, the message is printed and obj is returned as
			// it stands: null if super.clone failed, otherwise a copy in which only the fields
			// handled before the failure have their own clones.
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;

	}

	/**
	 * Returns true only when o is a TrFaseExpediente and all 24 fields match. A pair matches when
	 * both sides are null or when this side's equals accepts the other, and a null argument gives
	 * false. Example: two instances differing only in NUMEXP, one null and one "A1", return false
	 * at the NUMEXP check.
	 */
	public boolean equals(Object o) {
		TrFaseExpediente obj = null;
		if (o instanceof TrFaseExpediente) {
			obj = (TrFaseExpediente)o;
 			// Checks run in a fixed order and return at the first mismatch, so later fields are
 			// never compared for objects that already differ.
 			if (REFEXPXFAS == null) {
 				if (obj.REFEXPXFAS != null)
 					return false;
 			} else if (!REFEXPXFAS.equals(obj.REFEXPXFAS))
 				return false;
  	 			// The cast to Object makes the call bind to TrFase's equals(Object) even if TrFase
  	 			// also declares a narrower overload; TRANSICION below is compared the same way.
  	 			if (FASE == null) {
 				if (obj.FASE != null)
 					return false;
 			} else if (!FASE.equals((Object)obj.FASE))
 				return false;
 			// Timestamp.equals(Object) is true only for another Timestamp with the same instant,
 			// nanoseconds included.
 			if (FECHAENTRADA == null) {
 				if (obj.FECHAENTRADA != null)
 					return false;
 			} else if (!FECHAENTRADA.equals(obj.FECHAENTRADA))
 				return false;
 			if (FECHASALIDA == null) {
 				if (obj.FECHASALIDA != null)
 					return false;
 			} else if (!FECHASALIDA.equals(obj.FECHASALIDA))
 				return false;
 			if (FECHALIMITE == null) {
 				if (obj.FECHALIMITE != null)
 					return false;
 			} else if (!FECHALIMITE.equals(obj.FECHALIMITE))
 				return false;
 			if (USUARIO == null) {
 				if (obj.USUARIO != null)
 					return false;
 			} else if (!USUARIO.equals(obj.USUARIO))
 				return false;
 			if (USUARIOBLQ == null) {
 				if (obj.USUARIOBLQ != null)
 					return false;
 			} else if (!USUARIOBLQ.equals(obj.USUARIOBLQ))
 				return false;
 			if (OBSERVACIONES == null) {
 				if (obj.OBSERVACIONES != null)
 					return false;
 			} else if (!OBSERVACIONES.equals(obj.OBSERVACIONES))
 				return false;
 			if (TRANSICION == null) {
 				if (obj.TRANSICION != null)
 					return false;
 			} else if (!TRANSICION.equals((Object)obj.TRANSICION))
 				return false;
 			if (REFEXPXFASPADRE == null) {
 				if (obj.REFEXPXFASPADRE != null)
 					return false;
 			} else if (!REFEXPXFASPADRE.equals(obj.REFEXPXFASPADRE))
 				return false;
 			if (REFDEFPROC == null) {
 				if (obj.REFDEFPROC != null)
 					return false;
 			} else if (!REFDEFPROC.equals(obj.REFDEFPROC))
 				return false;
			if (ABIERTAEVENTO == null) {
 				if (obj.ABIERTAEVENTO != null)
 					return false;
 			} else if (!ABIERTAEVENTO.equals(obj.ABIERTAEVENTO))
 				return false;
			if (INFORMADABUS == null) {
 				if (obj.INFORMADABUS != null)
 					return false;
 			} else if (!INFORMADABUS.equals(obj.INFORMADABUS))
 				return false;
			if (INFORMADAFINBUS == null) {
 				if (obj.INFORMADAFINBUS != null)
 					return false;
 			} else if (!INFORMADAFINBUS.equals(obj.INFORMADAFINBUS))
 				return false;
			if (REFFASEPADRE == null) {
 				if (obj.REFFASEPADRE != null)
 					return false;
 			} else if (!REFFASEPADRE.equals(obj.REFFASEPADRE))
 				return false;
			if (NOMBREUSU == null) {
 				if (obj.NOMBREUSU != null)
 					return false;
 			} else if (!NOMBREUSU.equals(obj.NOMBREUSU))
 				return false;
			if (NOMBREUSUBLQ == null) {
 				if (obj.NOMBREUSUBLQ != null)
 					return false;
 			} else if (!NOMBREUSUBLQ.equals(obj.NOMBREUSUBLQ))
 				return false;
 			if (REFEXPEDIENTE == null) {
 				if (obj.REFEXPEDIENTE != null)
 					return false;
 			} else if (!REFEXPEDIENTE.equals(obj.REFEXPEDIENTE))
 				return false;
			if (NUMEXP == null) {
 				if (obj.NUMEXP != null)
 					return false;
 			} else if (!NUMEXP.equals(obj.NUMEXP))
 				return false;
			if (TITULOEXP == null) {
 				if (obj.TITULOEXP != null)
 					return false;
 			} else if (!TITULOEXP.equals(obj.TITULOEXP))
 				return false;
			if (OBSERVACIONESEXP == null) {
 				if (obj.OBSERVACIONESEXP != null)
 					return false;
 			} else if (!OBSERVACIONESEXP.equals(obj.OBSERVACIONESEXP))
 				return false;
			if (REFORGEXP == null) {
 				if (obj.REFORGEXP != null)
 					return false;
 			} else if (!REFORGEXP.equals(obj.REFORGEXP))
 				return false;
			if (REFORGENVEXP == null) {
 				if (obj.REFORGENVEXP != null)
 					return false;
 			} else if (!REFORGENVEXP.equals(obj.REFORGENVEXP))
 				return false;
			if (PROPIETARIOEXP == null) {
 				if (obj.PROPIETARIOEXP != null)
 					return false;
 			} else if (!PROPIETARIOEXP.equals(obj.PROPIETARIOEXP))
 				return false;
  		
			// Reached only after all 24 field checks have passed.
			return true;
		}

		return false;

	}

	/**
	 * Overload for a statically typed argument that delegates to equals(Object), so both give the
	 * same result, including false for null.
	 */
	public boolean equals(TrFaseExpediente obj) {
		return equals((Object)obj);
	}
	
	public String getABIERTAEVENTO() {
		return ABIERTAEVENTO;
	}
	
	/**
	 * Getters return the stored references themselves, so a returned Timestamp, for example, is
	 * the same object this instance holds.
	 */
	public TrFase getFASE() {
		return FASE;
	}
	
	public Timestamp getFECHAENTRADA() {
		return FECHAENTRADA;
	}
	
	public Timestamp getFECHALIMITE() {
		return FECHALIMITE;
	}
	
	public Timestamp getFECHASALIDA() {
		return FECHASALIDA;
	}

	public String getINFORMADABUS() {
		return INFORMADABUS;
	}
	
	public String getINFORMADAFINBUS() {
		return INFORMADAFINBUS;
	}
	
	public String getNOMBREUSU() {
		return NOMBREUSU;
	}
	
	public String getNOMBREUSUBLQ() {
		return NOMBREUSUBLQ;
	}
	
	public String getNUMEXP() {
		return NUMEXP;
	}
	
	public String getOBSERVACIONES() {
		return OBSERVACIONES;
	}
	
	public String getOBSERVACIONESEXP() {
		return OBSERVACIONESEXP;
	}
	
	public String getPROPIETARIOEXP() {
		return PROPIETARIOEXP;
	}
	
	public TpoPK getREFDEFPROC() {
		return REFDEFPROC;
	}
	
	public TpoPK getREFEXPEDIENTE() {
		return REFEXPEDIENTE;
	}
	
	public TpoPK getREFEXPXFAS() {
		return REFEXPXFAS;
	}
	
	public TpoPK getREFEXPXFASPADRE() {
		return REFEXPXFASPADRE;
	}
	
	public TpoPK getREFFASEPADRE() {
		return REFFASEPADRE;
	}
	
	public TpoPK getREFORGENVEXP() {
		return REFORGENVEXP;
	}
	
	public TpoPK getREFORGEXP() {
		return REFORGEXP;
	}
	
	public String getTITULOEXP() {
		return TITULOEXP;
	}
	
	public TrTransicion getTRANSICION() {
		return TRANSICION;
	}
	
	public String getUSUARIO() {
		return USUARIO;
	}
	
	public String getUSUARIOBLQ() {
		return USUARIOBLQ;
	}
	
	/**
	 * Uses REFEXPXFAS's hash when it is set, otherwise the identity-based Object hash. equals
	 * requires equal REFEXPXFAS, so two equal instances with it set share a code as long as
	 * TpoPK's hashCode agrees with its equals.
	 */
	public int hashCode() {
		int codigo;
		if (REFEXPXFAS != null)
			codigo = REFEXPXFAS.hashCode();
		else
			codigo = super.hashCode();
		
		return codigo;
	}
	
	/**
	 * Setters store the given reference without a null check or copy. A null value is accepted,
	 * and then the matching equals check requires null on the other side.
	 */
	public void setABIERTAEVENTO(String abiertaevento) {
		this.ABIERTAEVENTO = abiertaevento;
	}
	public void setFASE(TrFase fase) {
		this.FASE = fase;
	}
	public void setFECHAENTRADA(Timestamp fechaentrada) {
		this.FECHAENTRADA = fechaentrada;
	}
	public void setFECHALIMITE(Timestamp fechalimite) {
		this.FECHALIMITE = fechalimite;
	}
	public void setFECHASALIDA(Timestamp fechasalida) {
		this.FECHASALIDA = fechasalida;
	}
	public void setINFORMADABUS(String informadabus) {
		this.INFORMADABUS = informadabus;
	}

	public void setINFORMADAFINBUS(String informadafinbus) {
		this.INFORMADAFINBUS = informadafinbus;
	}
	public void setNOMBREUSU(String nombreUsu) {
		NOMBREUSU = nombreUsu;
	}
	
	public void setNOMBREUSUBLQ(String nombreUsuBlq) {
		NOMBREUSUBLQ = nombreUsuBlq;
	}
	
	public void setNUMEXP(String numexp) {
		this.NUMEXP = numexp;
	}
	
	public void setOBSERVACIONES(String observaciones) {
		this.OBSERVACIONES = observaciones;
	}
	public void setOBSERVACIONESEXP(String observacionesexp) {
		this.OBSERVACIONESEXP = observacionesexp;
	}
	
	public void setPROPIETARIOEXP(String propietarioExp) {
		PROPIETARIOEXP = propietarioExp;
	}
	
	public void setREFDEFPROC(TpoPK refdefproc) {
		this.REFDEFPROC = refdefproc;
	}
	public void setREFEXPEDIENTE(TpoPK refexpediente) {
		this.REFEXPEDIENTE = refexpediente;
	}
	/**
	 * Changing REFEXPXFAS changes hashCode, so an instance held in a HashSet or used as a HashMap
	 * key must be removed before this is called and re-added afterwards.
	 */
	public void setREFEXPXFAS(TpoPK refexpxfas) {
		this.REFEXPXFAS = refexpxfas;
	}
	public void setREFEXPXFASPADRE(TpoPK refexpxfaspadre) {
		this.REFEXPXFASPADRE = refexpxfaspadre;
	}
	public void setREFFASEPADRE(TpoPK refFasePadre) {
		REFFASEPADRE = refFasePadre;
	}
	
	public void setREFORGENVEXP(TpoPK reforgenvexp) {
		REFORGENVEXP = reforgenvexp;
	}
	
	public void setREFORGEXP(TpoPK reforgexp) {
		REFORGEXP = reforgexp;
	}
	
	public void setTITULOEXP(String tituloexp) {
		TITULOEXP = tituloexp;
	}
	
	public void setTRANSICION(TrTransicion transicion) {
		this.TRANSICION = transicion;
	}
	public void setUSUARIO(String usuario) {
		this.USUARIO = usuario;
	}
	public void setUSUARIOBLQ(String usuarioblq) {
		this.USUARIOBLQ = usuarioblq;
	}
	
	/**
	 * Joins all 24 fields with " / " in a fixed order, from REFEXPXFAS to PROPIETARIOEXP. String
	 * concatenation prints a null field as "null" and FASE and TRANSICION through their own
	 * toString, so a fresh instance gives 24 "null" entries.
	 */
	public String toString() {
		return REFEXPXFAS + " / " + FASE + " / " + 
			FECHAENTRADA + " / " + FECHASALIDA + " / " + 
			FECHALIMITE + " / " + USUARIO + " / " + 
			USUARIOBLQ + " / " + OBSERVACIONES + " / " + 
			TRANSICION + " / " + REFEXPXFASPADRE + " / " + 
			REFDEFPROC + " / " + ABIERTAEVENTO + " / " + 
			INFORMADABUS + " / " + INFORMADAFINBUS + " / " + 
			REFFASEPADRE + " / " + NOMBREUSU + " / " + 
			NOMBREUSUBLQ + " / " + REFEXPEDIENTE + " / " + 
			NUMEXP + " / " + TITULOEXP + " / " +
			OBSERVACIONESEXP + " / " + REFORGEXP + " / " +   
			REFORGENVEXP + " / " + PROPIETARIOEXP ;
		 
	}
	
}
