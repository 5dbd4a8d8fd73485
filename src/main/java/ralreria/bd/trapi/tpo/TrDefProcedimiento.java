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
 * Esta clase representa el POJO de TR_TIPOS_EVOLUCIONES.
 */

public class TrDefProcedimiento implements Serializable, Cloneable {

	/**<code>serialVersionUID</code> */
	private static final long serialVersionUID = -5362469855047731550L;

	public static final Campo CAMPO_CREADO = new CampoSimple("TR_TIPOS_EVOLUCIONES.CREADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHACREADO = new CampoSimple("TR_TIPOS_EVOLUCIONES.F_CREACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MODIFICADO = new CampoSimple("TR_TIPOS_EVOLUCIONES.MODIFICADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("TR_TIPOS_EVOLUCIONES.F_MODIFICA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("TR_TIPOS_EVOLUCIONES.X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_TIPOS_EVOLUCIONES.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_TIPOS_EVOLUCIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_TIPOS_EVOLUCIONES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_INFORMAR = new CampoSimple("TR_TIPOS_EVOLUCIONES.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_USUARIOBLQ = new CampoSimple("TR_TIPOS_EVOLUCIONES.USUA_C_USUA_BLQ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VIGENTE = new CampoSimple("TR_TIPOS_EVOLUCIONES.L_VIGENTE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CATEGORIA = new CampoSimple("TR_TIPOS_EVOLUCIONES.V_CATEGORIA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCIONAMP = new CampoSimple("TR_TIPOS_EVOLUCIONES.T_DESCRIPCION_AMP", TipoCampo.TIPO_VARCHAR2);
	/**
	 * TIEV_X_TIEV points to X_TIEV of the same table, linking a row to its parent row.
	 */
	public static final Campo CAMPO_REFDEFPROCPADRE = new CampoSimple("TR_TIPOS_EVOLUCIONES.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFORGANISMO = new CampoSimple("TR_TIPOS_EVOLUCIONES.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFORGCOMP = new CampoSimple("TR_TIPOS_EVOLUCIONES.UORG_X_UORG_COMP", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFORGRES = new CampoSimple("TR_TIPOS_EVOLUCIONES.UORG_X_UORG_RES", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFORGTRAM = new CampoSimple("TR_TIPOS_EVOLUCIONES.UORG_X_UORG_TRAM", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODWANDA = new CampoSimple("TR_TIPOS_EVOLUCIONES.C_NIWA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_COMENTARIOS = new CampoSimple("TR_TIPOS_EVOLUCIONES.T_COMENTARIOS", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FINALIDAD = new CampoSimple("TR_TIPOS_EVOLUCIONES.T_FINALIDAD", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CODIGORPA = new CampoSimple("TR_TIPOS_EVOLUCIONES.C_RPA", TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * These are the same objects as Constantes.CAMPO_MAX_ROW and Constantes.CAMPO_INIT_ROW,
	 * exposed here alongside the column constants.
	 */
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;
	
	public static final Campo CAMPO_SERIDOC = new CampoSimple("TR_TIPOS_EVOLUCIONES.T_SERIE_DOC", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ADAPTADOENI = new CampoSimple("TR_TIPOS_EVOLUCIONES.L_ADAPTADOENI", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CLASIFICACION = new CampoSimple("TR_TIPOS_EVOLUCIONES.C_CLASIFICACION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_SERVICIONOTI = new CampoSimple("TR_TIPOS_EVOLUCIONES.C_SERVICIO_NOTI", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_QAA = new CampoSimple("TR_TIPOS_EVOLUCIONES.C_QAA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NIVELINTCC = new CampoSimple("TR_TIPOS_EVOLUCIONES.C_NIVEL_INTR_CC", TipoCampo.TIPO_VARCHAR2);

	
	/**
	 * AUDITORIA is not set by the constructor and stays null until setAUDITORIA; clone, equals and
	 * toString all accept that.
	 */
	private TrAuditoria  AUDITORIA;
	
	/**
	 * REFDEFPROC is the only field hashCode reads, so changing it on an object held in a
	 * hash-based collection leaves that object filed under its old hash.
	 */
	private TpoPK REFDEFPROC = null;
	/** Abreviatura del tipo de evolución */
	private String ABREVIATURA = null;
	private String DESCRIPCION = null;
	private TrSistema STMA = null;
	private String INFORMAR = null;
	private String BLOQUEADO = null;
	private String USUARIOBLQ = null;
	private String VIGENTE = null;
	private String CATEGORIA = null;
	private String DESCRIPCIONAMP = null;
	/**
	 * The parent is kept as a bare key, unlike STMA and the organisms, which hold whole objects.
	 */
	private TpoPK REFDEFPROCPADRE = null;
	private TrOrganismo ORGANISMO = null;
	private TrOrganismo ORGCOMPETENTE = null;
	private TrOrganismo ORGRESUELVE = null;
	private TrOrganismo ORGTRAMITA = null;
	private String CODWANDA = null;
	private String COMENTARIOS = null;
	private String FINALIDAD = null;
	private String CODIGORPA = null;

	private String SERIEDOCARCH = null;
	private String ADAPTADOENI = null;
	private String CLASIFICACION = null;
	private String SERVICIONOTI = null;
	private String QAA = null;
	private String NIVELINTCC = null;
	

		
	/**
	 * Constructor general de la clase.
	 *
	 */
	public TrDefProcedimiento() {
		// After construction every field is null, including the key. Until setREFDEFPROC is
		// called, hashCode falls back to identity.
		USUARIOBLQ = null;
		FINALIDAD = null;
		CODIGORPA = null;
		SERIEDOCARCH = null;
		ADAPTADOENI = null; 
		CLASIFICACION = null;
		SERVICIONOTI = null;
		QAA = null;
		NIVELINTCC = null;
		}

	/**
	 * 
	 * @return Object
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		Object obj = null;
		try {
			// super.clone copies every field by reference. Strings are immutable and can stay
			// shared, but the key, parent key, system, the four organisms and the audit are
			// mutable, so each is replaced below by its own copy; otherwise changing the copy
			// would change the original.
			obj = super.clone();

			if (REFDEFPROC != null) {
				((TrDefProcedimiento) obj).setREFDEFPROC((TpoPK)REFDEFPROC.clone());
			}

			if (STMA != null) {
				((TrDefProcedimiento) obj).setSTMA((TrSistema)STMA.clone());
			}

			if (REFDEFPROCPADRE != null) {
				((TrDefProcedimiento) obj).setREFDEFPROCPADRE((TpoPK)REFDEFPROCPADRE.clone());
			}

			if (ORGANISMO != null) {
				((TrDefProcedimiento) obj).setORGANISMO((TrOrganismo)ORGANISMO.clone());
			}
			if (ORGCOMPETENTE != null) {
				((TrDefProcedimiento) obj).setORGCOMPETENTE((TrOrganismo)ORGCOMPETENTE.clone());
			}
			if (ORGRESUELVE != null) {
				((TrDefProcedimiento) obj).setORGRESUELVE((TrOrganismo)ORGRESUELVE.clone());
			}
			if (ORGTRAMITA != null) {
				((TrDefProcedimiento) obj).setORGTRAMITA((TrOrganismo)ORGTRAMITA.clone());
			}

			if (AUDITORIA != null) {
				((TrDefProcedimiento) obj).setAUDITORIA((TrAuditoria)AUDITORIA.clone());
			}

		} catch (CloneNotSupportedException ex) {
			// If super.clone itself fails, obj is still null and null is returned. If a nested
			// clone fails, the copy built so far is returned, and the nested fields not yet
			// reached still share their objects with the original.
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;

	}
	
	/**
	 * Método que compara dos objetos de esta clase, para determinar si son iguales en función de sus valores.
	 * @return boolean
	 */
	@Override
	public boolean equals(Object o) {
		TrDefProcedimiento obj = null;
		
		// A null argument fails instanceof, so equals(null) returns false rather than throwing.
		if (o instanceof TrDefProcedimiento) {
			obj = (TrDefProcedimiento) o;
		} else
			return false;
 		
		// Each block below treats two nulls as equal and a null against a non-null as different.
		// COMENTARIOS is not among the compared fields, so two objects that differ only there are
		// equal.
		if (REFDEFPROC == null) {
		    if(obj.REFDEFPROC != null) {
				return false;
		    }
		} else if (!REFDEFPROC.equals(obj.REFDEFPROC)) {
		    return false;
		}
		if (ABREVIATURA == null) {
		    if(obj.ABREVIATURA != null) {
				return false;
		    }		
		} else if (!ABREVIATURA.equals(obj.ABREVIATURA)){
			return false;
		}	
		if (DESCRIPCION == null) {
		    if(obj.DESCRIPCION != null) {
				return false;
		    }		
		} else if (!DESCRIPCION.equals(obj.DESCRIPCION)) {
		    return false;
		}
		if (STMA == null) {
		    if(obj.STMA != null) {
				return false;
		    }		
		} else if (!STMA.equals((Object) obj.STMA)) {
		    return false;
		}
		if (INFORMAR == null) {
		    if(obj.INFORMAR != null) {
				return false;
		    }		
		} else if (!INFORMAR.equals(obj.INFORMAR)) {
		    return false;
		}
		if (BLOQUEADO == null) {
		    if(obj.BLOQUEADO != null) {
				return false;
		    }		
		} else if (!BLOQUEADO.equals(obj.BLOQUEADO)){
		    return false;
		}
		if (USUARIOBLQ == null) {
		    if(obj.USUARIOBLQ != null) {
				return false;
		    }		
		} else if (!USUARIOBLQ.equals(obj.USUARIOBLQ)){
		    return false;
		}
		if (VIGENTE == null) {
		    if(obj.VIGENTE != null) {
				return false;
		    }		
		} else if (!VIGENTE.equals(obj.VIGENTE) ){
		    return false;
		}
		if (CATEGORIA == null) {
		    if(obj.CATEGORIA != null) {
				return false;
		    }		
		} else if (!CATEGORIA.equals(obj.CATEGORIA)) {
		    return false;
		}
		if (DESCRIPCIONAMP == null) {
		    if(obj.DESCRIPCIONAMP != null) {
				return false;
		    }		
		} else if (!DESCRIPCIONAMP.equals(obj.DESCRIPCIONAMP)) {
		    return false;
		}
		if (REFDEFPROCPADRE == null) {
		    if(obj.REFDEFPROCPADRE != null) {
				return false;
		    }		
		} else if (!REFDEFPROCPADRE.equals(obj.REFDEFPROCPADRE)) {
		    return false;
		}
		if (ORGANISMO == null) {
		    if(obj.ORGANISMO != null) {
				return false;
		    }		
		} else if (!ORGANISMO.equals((Object) obj.ORGANISMO)) {
		    return false;
		}
		if (ORGCOMPETENTE == null) {
		    if(obj.ORGCOMPETENTE != null) {
				return false;
		    }		
		} else if (!ORGCOMPETENTE.equals((Object) obj.ORGCOMPETENTE)) {
		    return false;
		}
		if (ORGRESUELVE == null) {
		    if(obj.ORGRESUELVE != null) {
				return false;
		    }		
		} else if (!ORGRESUELVE.equals((Object) obj.ORGRESUELVE)) {
		    return false;
		}
		if (ORGTRAMITA == null) {
		    if(obj.ORGTRAMITA != null) {
				return false;
		    }		
		} else if (!ORGTRAMITA.equals((Object) obj.ORGTRAMITA)) {
		    return false;
		}
		if (CODWANDA == null) {
		    if(obj.CODWANDA != null) {
				return false;
		    }		
		} else if (!CODWANDA.equals(obj.CODWANDA)) {
		    return false;
		}
		if (FINALIDAD == null) {
		    if(obj.FINALIDAD != null) {
				return false;
		    }		
		} else if (!FINALIDAD.equals(obj.FINALIDAD)) {
		    return false;
		}
		// The audit data takes part in the comparison, so two objects with the same key but
		// different audit values are not equal.
		if (AUDITORIA == null) {
		    if(obj.AUDITORIA != null) {
				return false;
		    }		
		} else if (!AUDITORIA.equals(obj.AUDITORIA)) {
		    return false;
		}
		if (CODIGORPA == null) {
			if (obj.CODIGORPA != null) {
				return false;
			}
		} else if (!CODIGORPA.equals(obj.CODIGORPA)) {
			return false;
		}
		if (SERIEDOCARCH == null) {
			if (obj.SERIEDOCARCH != null) {
				return false;
			}
		} else if (!SERIEDOCARCH.equals(obj.SERIEDOCARCH)) {
			return false;
		}
		if (ADAPTADOENI == null) {
			if (obj.ADAPTADOENI != null) {
				return false;
			}
		} else if (!ADAPTADOENI.equals(obj.ADAPTADOENI)) {
			return false;
		}
		if (CLASIFICACION == null) {
			if (obj.CLASIFICACION != null) {
				return false;
			}
		} else if (!CLASIFICACION.equals(obj.CLASIFICACION)) {
			return false;
		}
		if (SERVICIONOTI == null) {
			if (obj.SERVICIONOTI != null) {
				return false;
			}
		} else if (!SERVICIONOTI.equals(obj.SERVICIONOTI)) {
			return false;
		}
		if (QAA == null) {
			if (obj.QAA != null) {
				return false;
			}
		} else if (!QAA.equals(obj.QAA)) {
			return false;
		}
		if (NIVELINTCC == null) {
			if (obj.NIVELINTCC != null) {
				return false;
			}
		} else if (!NIVELINTCC.equals(obj.NIVELINTCC)) {
			return false;
		}
		
		return true;	
	}
	
	/**
	 * Método que compara dos objetos de esta clase, para determinar si son iguales en función de sus valores.
	 * @return boolean
	 */

	public boolean equals(TrDefProcedimiento obj) {
		// Delegates to equals(Object) so both overloads always give the same answer, including
		// false for null.
		return equals((Object)obj);
	}
	/**
	 * Obtiene el valor de la Abreviatura
	 *
	 * @return String
	 */
	public String getABREVIATURA() {
		return ABREVIATURA;
	}
	/**
	 * Obtiene el valor de la ADAPTADOENI
	 *
	 * @return String
	 */
	public String getADAPTADOENI() {
		return ADAPTADOENI;
	}
	/**
	 * Obtiene el valor de la AUDITORIA
	 *
	 * @return TrAuditoria
	 */
	public TrAuditoria getAUDITORIA() {
		return AUDITORIA;
	}
	/**
	 * Obtiene el valor del Bloqueado
	 *
	 * @return String
	 */
	public String getBLOQUEADO() {
		return BLOQUEADO;
	}
	/**
	 * Obtiene el valor de la Categoria
	 *
	 * @return String
	 */
	public String getCATEGORIA() {
		return CATEGORIA;
	}
	/**
	 * Obtiene el valor de la Clasificacion
	 *
	 * @return String
	 */
	public String getCLASIFICACION() {
		return CLASIFICACION;
	}
	/**
	 * Obtiene el valor de la CODIGORPA
	 *
	 * @return String
	 */
	public String getCODIGORPA() {
		return CODIGORPA;
	}
	/**
	 * Obtiene el valor de la CODWANDA
	 *
	 * @return String
	 */
	public String getCODWANDA() {
		return CODWANDA;
	}
	/**
	 * Obtiene el valor de la COMENTARIOS
	 *
	 * @return String
	 */
	public String getCOMENTARIOS() {
		return COMENTARIOS;
	}
	/**
	 * Obtiene el valor de la DESCRIPCION
	 *
	 * @return String
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}
	/**
	 * Obtiene el valor de la DESCRIPCIONAMP 
	 *
	 * @return String
	 */
	public String getDESCRIPCIONAMP() {
		return DESCRIPCIONAMP;
	}
	/**
	 * Obtiene el valor de la FINALIDAD
	 *
	 * @return String
	 */
	public String getFINALIDAD() {
		return FINALIDAD;
	}
	/**
	 * Obtiene el valor del Informar
	 *
	 * @return String
	 */
	public String getINFORMAR() {
		return INFORMAR;
	}
	/**
	 * Obtiene el valor del NIVELINTCC 
	 *
	 * @return String
	 */
	public String getNIVELINTCC() {
		return NIVELINTCC;
	}
	/**
	 * Obtiene el valor del ORGANISMO
	 *
	 * @return TrOrganismo
	 */
	public TrOrganismo getORGANISMO() {
		return ORGANISMO;
	}
	/**
	 * Obtiene el valor del ORGCOMPETENTE
	 *
	 * @return TrOrganismo
	 */
	public TrOrganismo getORGCOMPETENTE() {
		return ORGCOMPETENTE;
	}
	/**
	 * Obtiene el valor del ORGRESUELVE
	 *
	 * @return TrOrganismo
	 */
	public TrOrganismo getORGRESUELVE() {
		return ORGRESUELVE;
	}
	/**
	 * Obtiene el valor del ORGTRAMITA
	 *
	 * @return TrOrganismo
	 */
	public TrOrganismo getORGTRAMITA() {
		return ORGTRAMITA;
	}
	/**
	 * Obtiene el valor del QAA
	 *
	 * @return String
	 */
	public String getQAA() {
		return QAA;
	}
	/**
	 * Obtiene el valor del REFDEFPROC
	 *
	 * @return TpoPK
	 */
	public TpoPK getREFDEFPROC() {
		return REFDEFPROC;
	}
	/**
	 * Obtiene el valor del REFDEFPROCPADRE
	 *
	 * @return TpoPK
	 */
	public TpoPK getREFDEFPROCPADRE() {
		return REFDEFPROCPADRE;
	}
	/**
	 * Obtiene el valor de la SERIEDOCARCH
	 *
	 * @return String
	 */
	public String getSERIEDOCARCH() {
		return SERIEDOCARCH;
	}
	/**
	 * Obtiene el valor del SERVICIONOTI
	 *
	 * @return String
	 */
	public String getSERVICIONOTI() {
		return SERVICIONOTI;
	}
	/**
	 * Obtiene el valor del STMA
	 *
	 * @return TrSistema
	 */
	public TrSistema getSTMA() {
		return STMA;
	}
	/**
	 * Obtiene el valor de la USUARIOBLQ
	 *
	 * @return String
	 */
	public String getUSUARIOBLQ() {
		return USUARIOBLQ;
	}
	/**
	 * Obtiene el valor del Vigente
	 *
	 * @return String
	 */
	public String getVIGENTE() {
		return VIGENTE;
	}
	/**
	 * Devuelve el hashcode del objeto actual, si el valor del campo <code>REFDEFPROC</code> es distinto de null, en caso contrario devuelve el hashcode por defecto.
	 * Se asegura de que varios objetos con mismo código devuelvan el mismo hashcode.
	 */
	@Override
	public int hashCode() {
		int result = 0;
		
		// Equal objects always have equal REFDEFPROC values, so when a key is set they hash alike.
		// Without a key, the identity hash from Object is used.
		if (REFDEFPROC != null)
			result = REFDEFPROC.hashCode(); 
		else
			result = super.hashCode();
		
		return result;
	}
	
	/**
	 * Establece el valor del Abreviatura
	 *
	 * @param abreviatura <br>
	 */
	public void setABREVIATURA(String abreviatura) {
		ABREVIATURA = abreviatura;
	}

	/**
	 * Establece el valor de la Adaptacion ENI
	 *
	 * @param adaptadoeni <br>
	 */
	public void setADAPTADOENI(String adaptadoeni) {
		ADAPTADOENI = adaptadoeni;
	}
	
	/**
	 * Establece el valor de la AUDITORIA
	 *
	 * @param auditoria <br>
	 */
	public void setAUDITORIA(TrAuditoria auditoria) {
		AUDITORIA = auditoria;
	}

	/**
	 * Establece el valor del Bloqueado
	 *
	 * @param bloqueado <br>
	 */
	public void setBLOQUEADO(String bloqueado) {
		BLOQUEADO = bloqueado;
	}

	/**
	 * Establece el valor de la Categoria
	 *
	 * @param categoria <br>
	 */
	public void setCATEGORIA(String categoria) {
		CATEGORIA = categoria;
	}

	/**
	 * Establece el valor de la Clasificacion
	 *
	 * @param cLASIFICACION <br>
	 */
	public void setCLASIFICACION(String cLASIFICACION) {
		CLASIFICACION = cLASIFICACION;
	}

	/**
	 * Establece el valor de la CODIGORPA
	 *
	 * @param cODIGORPA <br>
	 */
	public void setCODIGORPA(String cODIGORPA) {
		CODIGORPA = cODIGORPA;
	}

	/**
	 * Establece el valor de la CODWANDA
	 *
	 * @param codwanda <br>
	 */
	public void setCODWANDA(String codwanda) {
		CODWANDA = codwanda;
	}

	/**
	 * Establece el valor del COMENTARIOS 
	 *
	 * @param comentarios <br>
	 */
	public void setCOMENTARIOS(String comentarios) {
		COMENTARIOS = comentarios;
	}

	/**
	 * Establece el valor de la Descripcion
	 *
	 * @param descripcion <br>
	 */
	public void setDESCRIPCION(String descripcion) {
		DESCRIPCION = descripcion;
	}

	/**
	 * Establece el valor de la Descripcionamp
	 *
	 * @param descripcionamp <br>
	 */
	public void setDESCRIPCIONAMP(String descripcionamp) {
		DESCRIPCIONAMP = descripcionamp;
	}

	/**
	 * Establece el valor del FINALIDAD
	 *
	 * @param fINALIDAD <br>
	 */
	public void setFINALIDAD(String fINALIDAD) {
		FINALIDAD = fINALIDAD;
	}

	/**
	 * Establece el valor del INFORMAR
	 *
	 * @param informar <br>
	 */
	public void setINFORMAR(String informar) {
		INFORMAR = informar;
	}
	
	/**
	 * Establece el valor del NIVELINTCC
	 *
	 * @param nivelIntCC <br>
	 */
	public void setNIVELINTCC(String nivelIntCC) {
		NIVELINTCC = nivelIntCC;
	}

	/**
	 * Establece el valor del ORGANISMO
	 *
	 * @param organismo <br>
	 */
	public void setORGANISMO(TrOrganismo organismo) {
		ORGANISMO = organismo;
	}

	/**
	 * Establece el valor del ORGCOMPETENTE
	 *
	 * @param orgCompetente <br>
	 */
	public void setORGCOMPETENTE(TrOrganismo orgCompetente) {
		ORGCOMPETENTE = orgCompetente;
	}

	/**
	 * Establece el valor del ORGRESUELVE
	 *
	 * @param orgresuelve <br>
	 */
	public void setORGRESUELVE(TrOrganismo orgresuelve) {
		ORGRESUELVE = orgresuelve;
	}

	/**
	 * Establece el valor del ORGTRAMITA
	 *
	 * @param orgtramita <br>
	 */
	public void setORGTRAMITA(TrOrganismo orgtramita) {
		ORGTRAMITA = orgtramita;
	}

	/**
	 * Establece el valor del QAA
	 *
	 * @param qAA <br>
	 */
	public void setQAA(String qAA) {
		QAA = qAA;
	}

	/**
	 * Establece el valor del REFDEFPROC
	 *
	 * @param refdefproc <br>
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		REFDEFPROC = refdefproc;
	}

	/**
	 * Establece el valor del REFDEFPROCPADRE
	 *
	 * @param refdefprocpadre <br>
	 */
	public void setREFDEFPROCPADRE(TpoPK refdefprocpadre) {
		REFDEFPROCPADRE = refdefprocpadre;
	}

	/**
	 * Establece el valor del REFORGANISMO
	 *
	 * @param reforganismo <br>
	 */
	public void setREFORGANISMO(TpoPK reforganismo) {
		// The organism is created on demand so its key can be set without a full organism. An
		// existing instance is changed in place, so anyone else holding the same TrOrganismo sees
		// the new key.
		if (ORGANISMO == null) {
			ORGANISMO = new TrOrganismo();
		}
		ORGANISMO.setREFORGANISMO(reforganismo);
	}

	/**
	 * Establece el valor del refOrgComp
	 *
	 * @param refOrgComp <br>
	 */
	public void setREFORGCOMP(TpoPK refOrgComp) {
		// Same rule as setREFORGANISMO, applied to the competent organism.
		if (ORGCOMPETENTE == null) {
			ORGCOMPETENTE = new TrOrganismo();
		}
		ORGCOMPETENTE.setREFORGANISMO(refOrgComp);
	}

	/**
	 * Establece el valor del reforgres
	 *
	 * @param reforgres <br>
	 */
	public void setREFORGRES(TpoPK reforgres) {
		// Same rule as setREFORGANISMO, applied to the resolving organism.
		if (ORGRESUELVE == null) {
			ORGRESUELVE = new TrOrganismo();
		}
		ORGRESUELVE.setREFORGANISMO(reforgres);
	}

	/**
	 * Establece el valor del reforgtram
	 *
	 * @param reforgtram <br>
	 */
	public void setREFORGTRAM(TpoPK reforgtram) {
		// Same rule as setREFORGANISMO, applied to the processing organism.
		if (ORGTRAMITA == null) {
			ORGTRAMITA = new TrOrganismo();
		}
		ORGTRAMITA.setREFORGANISMO(reforgtram);
	}

	/**
	 * Establece el valor del Refstma
	 *
	 * @param refstma <br>
	 */
	public void setREFSTMA(TpoPK refstma) {
		// The system is created on demand to carry only its key. An existing TrSistema is changed
		// in place, not replaced.
		if (STMA == null) {
			STMA = new TrSistema();
		}
		STMA.setREFSTMA(refstma);
	}

	/**
	 * Establece el valor del SERIEDOCARCH
	 *
	 * @param sERIEDOCARCH <br>
	 */
	public void setSERIEDOCARCH(String sERIEDOCARCH) {
		SERIEDOCARCH = sERIEDOCARCH;
	}

	/**
	 * Establece el valor del SERVICIONOTI
	 *
	 * @param sERVICIONOTI <br>
	 */
	public void setSERVICIONOTI(String sERVICIONOTI) {
		SERVICIONOTI = sERVICIONOTI;
	}

	/**
	 * Establece el valor del STMA
	 *
	 * @param stma <br>
	 */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	/**
	 * Establece el valor del USUARIOBLQ
	 *
	 * @param usuarioblq <br>
	 */
	public void setUSUARIOBLQ(String usuarioblq) {
		USUARIOBLQ = usuarioblq;
	}

	/**
	 * Establece el valor del Vigente
	 *
	 * @param vigente <br>
	 */
	public void setVIGENTE(String vigente) {
		VIGENTE = vigente;
	}
	
	@Override
	public String toString() {
		// Fields are joined with " / " in a fixed order. Null fields print as "null", and nested
		// objects use their own toString. COMENTARIOS appears here even though equals skips it.
		return AUDITORIA + " / " + REFDEFPROC + " / " + ABREVIATURA + " / "
				+ DESCRIPCION + " / " + INFORMAR + " / " + BLOQUEADO + " / "
				+ USUARIOBLQ + " / " + VIGENTE + " / " + CATEGORIA + " / "
				+ DESCRIPCIONAMP + " / " + REFDEFPROCPADRE + " / " + ORGANISMO
				+ " / " + ORGCOMPETENTE + " / " + ORGRESUELVE + " / "
				+ ORGTRAMITA + " / " + CODWANDA + " / " + STMA + " / "
				+ COMENTARIOS + " / " + FINALIDAD+ " / " + CODIGORPA+ " / " + SERIEDOCARCH+ " / " + ADAPTADOENI 
				+ " / " + CLASIFICACION+ " / " + SERVICIONOTI
				+ " / " + QAA+ " / " + NIVELINTCC;
	}
   
}
