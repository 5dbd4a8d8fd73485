/*
 * Describes one row of the TR_METADATOS table as a serializable, cloneable value object. Each
 * static Campo constant pairs a table-qualified column name with its TipoCampo, and the instance
 * fields hold the row's values through plain getters and setters, with no required order of calls.
 * The REFMETADATO key has a special role: clone gives the copy its own key object, and hashCode is
 * computed from the key alone. equals and toString, by contrast, take in all 22 instance fields,
 * including the AUDITORIA object.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Metadato del sistema.
 */


public class TrMetadato implements Serializable, Cloneable {

	/**
	 * Fixed stream identifier for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long	serialVersionUID				= 8947344608119947516L;

	/**
	 * Each constant names a column as "TR_METADATOS.<column>" with the type used for it. The first
	 * four constants, CREADO, F_CREACION, MODIFICADO and F_MODIFICA, have no String field of their
	 * own in this class; instances carry a TrAuditoria object instead.
	 */
	public static final Campo	CAMPO_CREADO					= new CampoSimple("TR_METADATOS.CREADO",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_FECHACREADO				= new CampoSimple("TR_METADATOS.F_CREACION",
																														TipoCampo.TIPO_DATE);
	public static final Campo	CAMPO_MODIFICADO				= new CampoSimple("TR_METADATOS.MODIFICADO",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_FECHAMODIFICA			= new CampoSimple("TR_METADATOS.F_MODIFICA",
																														TipoCampo.TIPO_DATE);
	/**
	 * The key column is typed TIPO_NUMBER and corresponds to the TpoPK field REFMETADATO. Every
	 * other column except the two date columns is TIPO_VARCHAR2.
	 */
	public static final Campo	CAMPO_REFMETADATO				= new CampoSimple("TR_METADATOS.X_METADATO",
																														TipoCampo.TIPO_NUMBER);
	public static final Campo	CAMPO_NOMBRE						= new CampoSimple("TR_METADATOS.C_NOMBRE",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_DESCRIPCION				= new CampoSimple("TR_METADATOS.C_DESCRIPCION",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_EQUIVALENCIAEEMGDE= new CampoSimple("TR_METADATOS.C_EQ_EEMGDE",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_ESQUEMAVALOR			= new CampoSimple("TR_METADATOS.C_ESQUEMA_VAL",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_PAQUETE						= new CampoSimple("TR_METADATOS.T_PAQUETE",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_NOMBREFUNCION			= new CampoSimple("TR_METADATOS.T_NOMB_FUNCION",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_PAQUETEOBLIGATORIEDAD	= new CampoSimple("TR_METADATOS.T_PAQUETE_OBLIG",
																																	TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_NOMBREFUNCIONOBLIGATORIEDAD	= new CampoSimple("TR_METADATOS.T_NOMB_FUNCION_OBLIG",
																																									TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_DOCUMENTO					= new CampoSimple("TR_METADATOS.L_DOCUMENTO",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_EXPEDIENTE				= new CampoSimple("TR_METADATOS.L_EXPEDIENTE",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_PARAMREFEXP				= new CampoSimple("TR_METADATOS.L_PARAM_REF_EXP",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_PARAMREFDOC				= new CampoSimple("TR_METADATOS.L_PARAM_REF_DOC",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_PARAMREFTRAN				= new CampoSimple("TR_METADATOS.L_PARAM_REF_TRAN",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_PARAMREFDOCPER		= new CampoSimple("TR_METADATOS.L_PARAM_REF_DOCPER",
																														TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_PARAMREFEXPXFAS		= new CampoSimple("TR_METADATOS.L_PARAM_REF_EXPXFAS",
	                                                                                  TipoCampo.TIPO_VARCHAR2);
	/**
	 * The constant and field named PARAMREFDEFPROC are bound to column L_PARAM_REF_TIPEVO, not to
	 * a column named after DEFPROC; search by that column name when tracing this value through
	 * SQL.
	 */
	public static final Campo	CAMPO_PARAMREFDEFPROC		= new CampoSimple("TR_METADATOS.L_PARAM_REF_TIPEVO",
	                                                                                  TipoCampo.TIPO_VARCHAR2);
  public static final Campo CAMPO_PARAMFECHA				  = new CampoSimple	("TR_METADATOS.L_PARAM_FECHA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PARAMUSUARIO         = new CampoSimple ("TR_METADATOS.L_PARAM_USUARIO",TipoCampo.TIPO_VARCHAR2);	
	public static final Campo	CAMPO_PARAMREFFASE				= new CampoSimple("TR_METADATOS.L_PARAM_REF_FASE",
                                                                                  TipoCampo.TIPO_VARCHAR2);
	public static final Campo	CAMPO_PARAMREFTIPODOC				= new CampoSimple("TR_METADATOS.L_PARAM_REF_TIPDOC",
                                                                                  TipoCampo.TIPO_VARCHAR2);	
	
	/**
	 * Both constants hold the same references already kept in Constantes, re-exported under this
	 * class's name. They are CampoUtils values rather than CampoSimple columns of this table.
	 */
	public static final CampoUtils MAX_ROW	= Constantes.CAMPO_MAX_ROW;
	public static final CampoUtils INIT_ROW	= Constantes.CAMPO_INIT_ROW;

	private TrAuditoria				AUDITORIA		= null;		// Objeto con la auditoría del método.
	
	/**
	 * Of the instance fields, only REFMETADATO is replaced by its own clone in clone. It is also
	 * the only input to hashCode.
	 */
	private TpoPK							REFMETADATO													= null;
	private String						NOMBRE															= null;
	private String						DESCRIPCION													= null;
	private String						EQUIVALENCIAEEMGDE									= null;
	private String						ESQUEMAVALOR												= null;
	private String						PAQUETE															= null;
	private String						NOMBREFUNCION												= null;
	private String						PAQUETEOBLIGATORIEDAD								= null;
	private String						NOMBREFUNCIONOBLIGATORIEDAD					= null;
	private String						DOCUMENTO														= null;
	private String						EXPEDIENTE													= null;
	private String						PARAMREFEXP													= null;
	private String						PARAMREFDOC													= null;
	private String						PARAMREFTRAN												= null;
	private String						PARAMREFDOCPER											= null;
	private String						PARAMREFEXPXFAS											= null;
	private String						PARAMREFDEFPROC											= null;
	private String						PARAMFECHA												      = null;
	private String						PARAMUSUARIO												    = null;	
	private String						PARAMREFFASE												    = null;
	private String						PARAMREFTIPODOC												  = null;

	/**
	 * super.clone makes a field-by-field shallow copy. Sharing the String fields is harmless
	 * because strings are immutable. The AUDITORIA reference stays shared, so changes made through
	 * one object's TrAuditoria are visible from the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			obj = super.clone();
			// The copy's key is replaced only when the original has one; a null key stays null.
			// The cast is needed because both clone calls are typed to return Object.
			if (REFMETADATO != null) ((TrMetadato)obj).setREFMETADATO((TpoPK)REFMETADATO.clone());
		} catch(CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}
	
	/**
	 * getClass is compared rather than using instanceof, so an instance never equals an instance
	 * of a subclass. Every field is compared null-safely: two nulls match, and a null against a
	 * non-null value does not. Because AUDITORIA takes part, two records with the same key and
	 * data but different audit objects are unequal. Equal objects always have equal REFMETADATO,
	 * which is what hashCode depends on.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		TrMetadato other = (TrMetadato) obj;
		if (AUDITORIA == null) {
			if (other.AUDITORIA != null) return false;
		} else if (!AUDITORIA.equals(other.AUDITORIA)) return false;
		if (DESCRIPCION == null) {
			if (other.DESCRIPCION != null) return false;
		} else if (!DESCRIPCION.equals(other.DESCRIPCION)) return false;
		if (DOCUMENTO == null) {
			if (other.DOCUMENTO != null) return false;
		} else if (!DOCUMENTO.equals(other.DOCUMENTO)) return false;
		if (EQUIVALENCIAEEMGDE == null) {
			if (other.EQUIVALENCIAEEMGDE != null) return false;
		} else if (!EQUIVALENCIAEEMGDE.equals(other.EQUIVALENCIAEEMGDE)) return false;
		if (ESQUEMAVALOR == null) {
			if (other.ESQUEMAVALOR != null) return false;
		} else if (!ESQUEMAVALOR.equals(other.ESQUEMAVALOR)) return false;
		if (EXPEDIENTE == null) {
			if (other.EXPEDIENTE != null) return false;
		} else if (!EXPEDIENTE.equals(other.EXPEDIENTE)) return false;
		if (NOMBRE == null) {
			if (other.NOMBRE != null) return false;
		} else if (!NOMBRE.equals(other.NOMBRE)) return false;
		if (NOMBREFUNCION == null) {
			if (other.NOMBREFUNCION != null) return false;
		} else if (!NOMBREFUNCION.equals(other.NOMBREFUNCION)) return false;
		if (NOMBREFUNCIONOBLIGATORIEDAD == null) {
			if (other.NOMBREFUNCIONOBLIGATORIEDAD != null) return false;
		} else if (!NOMBREFUNCIONOBLIGATORIEDAD.equals(other.NOMBREFUNCIONOBLIGATORIEDAD)) return false;
		if (PAQUETE == null) {
			if (other.PAQUETE != null) return false;
		} else if (!PAQUETE.equals(other.PAQUETE)) return false;
		if (PAQUETEOBLIGATORIEDAD == null) {
			if (other.PAQUETEOBLIGATORIEDAD != null) return false;
		} else if (!PAQUETEOBLIGATORIEDAD.equals(other.PAQUETEOBLIGATORIEDAD)) return false;
		if (PARAMFECHA == null) {
			if (other.PARAMFECHA != null) return false;
		} else if (!PARAMFECHA.equals(other.PARAMFECHA)) return false;
		if (PARAMREFDEFPROC == null) {
			if (other.PARAMREFDEFPROC != null) return false;
		} else if (!PARAMREFDEFPROC.equals(other.PARAMREFDEFPROC)) return false;
		if (PARAMREFDOCPER == null) {
			if (other.PARAMREFDOCPER != null) return false;
		} else if (!PARAMREFDOCPER.equals(other.PARAMREFDOCPER)) return false;
		if (PARAMREFEXP == null) {
			if (other.PARAMREFEXP != null) return false;
		} else if (!PARAMREFEXP.equals(other.PARAMREFEXP)) return false;
		if (PARAMREFDOC == null) {
			if (other.PARAMREFDOC != null) return false;
		} else if (!PARAMREFDOC.equals(other.PARAMREFDOC)) return false;
		if (PARAMREFEXPXFAS == null) {
			if (other.PARAMREFEXPXFAS != null) return false;
		} else if (!PARAMREFEXPXFAS.equals(other.PARAMREFEXPXFAS)) return false;
		if (PARAMREFFASE == null) {
			if (other.PARAMREFFASE != null) return false;
		} else if (!PARAMREFFASE.equals(other.PARAMREFFASE)) return false;
		if (PARAMREFTIPODOC == null) {
			if (other.PARAMREFTIPODOC != null) return false;
		} else if (!PARAMREFTIPODOC.equals(other.PARAMREFTIPODOC)) return false;
		if (PARAMREFTRAN == null) {
			if (other.PARAMREFTRAN != null) return false;
		} else if (!PARAMREFTRAN.equals(other.PARAMREFTRAN)) return false;
		if (PARAMUSUARIO == null) {
			if (other.PARAMUSUARIO != null) return false;
		} else if (!PARAMUSUARIO.equals(other.PARAMUSUARIO)) return false;
		if (REFMETADATO == null) {
			if (other.REFMETADATO != null) return false;
		} else if (!REFMETADATO.equals(other.REFMETADATO)) return false;
		return true;
	}

	/**
	 * This overload is chosen at compile time when the argument's static type is TrMetadato. The
	 * cast routes it to the Object version, so null still yields false and the rules of the main
	 * equals apply unchanged.
	 */
	public boolean equals(TrMetadato obj) {
		return this.equals((Object)obj);
	}
	
	/**
	 * Getters return the stored references directly, with no copying. For AUDITORIA and
	 * REFMETADATO this means callers can mutate the objects this record holds.
	 */
	public TrAuditoria getAUDITORIA() {
		return AUDITORIA;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public String getDOCUMENTO() {
		return DOCUMENTO;
	}

	public String getEQUIVALENCIAEEMGDE() {
		return EQUIVALENCIAEEMGDE;
	}

	public String getESQUEMAVALOR() {
		return ESQUEMAVALOR;
	}

	public String getEXPEDIENTE() {
		return EXPEDIENTE;
	}

	public String getNOMBRE() {
		return NOMBRE;
	}

	public String getNOMBREFUNCION() {
		return NOMBREFUNCION;
	}

	public String getNOMBREFUNCIONOBLIGATORIEDAD() {
		return NOMBREFUNCIONOBLIGATORIEDAD;
	}

	public String getPAQUETE() {
		return PAQUETE;
	}

	public String getPAQUETEOBLIGATORIEDAD() {
		return PAQUETEOBLIGATORIEDAD;
	}

	public String getPARAMFECHA() {
		return PARAMFECHA;
	}

	public String getPARAMREFDEFPROC() {
		return PARAMREFDEFPROC;
	}

	public String getPARAMREFDOC() {
		return PARAMREFDOC;
	}

	public String getPARAMREFDOCPER() {
		return PARAMREFDOCPER;
	}

	public String getPARAMREFEXP() {
		return PARAMREFEXP;
	}

	public String getPARAMREFEXPXFAS() {
		return PARAMREFEXPXFAS;
	}

  public String getPARAMREFFASE() {
  	return PARAMREFFASE;
  }
  
  public String getPARAMREFTIPODOC() {
  	return PARAMREFTIPODOC;
  }
  
	public String getPARAMREFTRAN() {
		return PARAMREFTRAN;
	}

	public String getPARAMUSUARIO() {
		return PARAMUSUARIO;
	}

	/**
	 * The returned key is this record's own object. Mutating it alters this record's equality and
	 * hash without any setter being called.
	 */
	public TpoPK getREFMETADATO() {
		return REFMETADATO;
	}

	/**
	 * Collisions grow with the number of key-less instances. For example, every record built with
	 * no REFMETADATO hashes to 0, so a HashSet of many such records falls back to equals on all 22
	 * fields for each lookup.
	 */
	@Override
	public int hashCode(){
		// Objects with a non-null REFMETADATO hash by that key alone, so two instances sharing a
		// key land in the same bucket whatever their other fields hold; with no key a constant is
		// used, so instances equal by their fields share a bucket.
		return (this.REFMETADATO != null) ? this.REFMETADATO.hashCode() : 0;
	}

	/**
	 * Setters store the argument as given, null included, with no validation or copying. A value
	 * set here takes part in equals and toString immediately.
	 */
	public void setAUDITORIA(TrAuditoria auditoria) {
		AUDITORIA = auditoria;
	}

	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	public void setDOCUMENTO(String documento) {
		DOCUMENTO = documento;
	}

	public void setEQUIVALENCIAEEMGDE(String equivalenciaEEMGDE) {
		EQUIVALENCIAEEMGDE = equivalenciaEEMGDE;
	}

	public void setESQUEMAVALOR(String esquemaValor) {
		ESQUEMAVALOR = esquemaValor;
	}

	public void setEXPEDIENTE(String expediente) {
		EXPEDIENTE = expediente;
	}

	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	public void setNOMBREFUNCION(String nombreFuncion) {
		NOMBREFUNCION = nombreFuncion;
	}

	public void setNOMBREFUNCIONOBLIGATORIEDAD(String nombreFuncionObligatoriedad) {
		NOMBREFUNCIONOBLIGATORIEDAD = nombreFuncionObligatoriedad;
	}

	public void setPAQUETE(String paquete) {
		PAQUETE = paquete;
	}

	public void setPAQUETEOBLIGATORIEDAD(String paqueteObligatoriedad) {
		PAQUETEOBLIGATORIEDAD = paqueteObligatoriedad;
	}

	public void setPARAMFECHA(String paramFecha) {
		PARAMFECHA = paramFecha;
	}

	public void setPARAMREFDEFPROC(String paramRefDefProc) {
		PARAMREFDEFPROC = paramRefDefProc;
	}

	public void setPARAMREFDOC(String paramRefDoc) {
		PARAMREFDOC = paramRefDoc;
	}

	public void setPARAMREFDOCPER(String paramRefDocPer) {
		PARAMREFDOCPER = paramRefDocPer;
	}

	public void setPARAMREFEXP(String paramRefExp) {
		PARAMREFEXP = paramRefExp;
	}

	public void setPARAMREFEXPXFAS(String paramRefExpXFas) {
		PARAMREFEXPXFAS = paramRefExpXFas;
	}

  public void setPARAMREFFASE(String paramRefFase) {
  	PARAMREFFASE = paramRefFase;
  }
 
  public void setPARAMREFTIPODOC(String paramRefTipoDoc) {
  	PARAMREFTIPODOC = paramRefTipoDoc;
  }
  
	public void setPARAMREFTRAN(String paramRefTran) {
		PARAMREFTRAN = paramRefTran;
	}

	public void setPARAMUSUARIO(String paramUsuario) {
		PARAMUSUARIO = paramUsuario;
	}

	/**
	 * Replacing the key changes hashCode. A record already stored in a HashSet, or used as a
	 * HashMap key, will no longer be found under its old bucket, so remove it before calling this
	 * and add it back afterwards.
	 */
	public void setREFMETADATO(TpoPK refMetadato) {
		REFMETADATO = refMetadato;
	}

	/**
	 * Fields appear in declaration order, starting with AUDITORIA and REFMETADATO. A null field
	 * prints as the text null, and the two object fields contribute whatever their own toString
	 * returns.
	 */
	@Override
	public String toString() {
		return "TrMetadato [AUDITORIA=" + AUDITORIA + ", REFMETADATO="
				+ REFMETADATO + ", NOMBRE=" + NOMBRE + ", DESCRIPCION="
				+ DESCRIPCION + ", EQUIVALENCIAEEMGDE=" + EQUIVALENCIAEEMGDE
				+ ", ESQUEMAVALOR=" + ESQUEMAVALOR + ", PAQUETE=" + PAQUETE
				+ ", NOMBREFUNCION=" + NOMBREFUNCION
				+ ", PAQUETEOBLIGATORIEDAD=" + PAQUETEOBLIGATORIEDAD
				+ ", NOMBREFUNCIONOBLIGATORIEDAD="
				+ NOMBREFUNCIONOBLIGATORIEDAD + ", DOCUMENTO=" + DOCUMENTO
				+ ", EXPEDIENTE=" + EXPEDIENTE + ", PARAMREFEXP=" + PARAMREFEXP
				+ ", PARAMREFDOC=" + PARAMREFDOC + ", PARAMREFTRAN="
				+ PARAMREFTRAN + ", PARAMREFDOCPER=" + PARAMREFDOCPER
				+ ", PARAMREFEXPXFAS=" + PARAMREFEXPXFAS + ", PARAMREFDEFPROC="
				+ PARAMREFDEFPROC + ", PARAMFECHA=" + PARAMFECHA
				+ ", PARAMUSUARIO=" + PARAMUSUARIO + ", PARAMREFFASE="
				+ PARAMREFFASE + ", PARAMREFTIPODOC=" + PARAMREFTIPODOC + "]";
	}	

}
