package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Dtd compliant object for entity: TrInteresadoExpediente.
 *
 */
public class TrInteresadoExpediente implements Serializable, Cloneable {

    /** Identificador para clases serializadas */
	private static final long serialVersionUID = 8923654738911954909L;

    /** Constantes de campos de TrInteresadoExpediente  */
    public static final Campo CAMPO_REFEXPEDIENTE = new CampoSimple("TR_INTERESADOS_EXPEDIENTE.EXPE_X_EXPE",
    		TipoCampo.TIPO_NUMBER);
    /**
     * CAMPO_REFINTERESADO and CAMPO_REFRAZONINT have no fields of their own here. Their values go
     * into the nested objects through setREFINTERESADO and setREFRAZONINT.
     */
    public static final Campo CAMPO_REFINTERESADO = new CampoSimple("TR_INTERESADOS_EXPEDIENTE.INTE_X_INTE",
    		TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFRAZONINT = new CampoSimple("TR_INTERESADOS_EXPEDIENTE.RAIN_X_RAIN",
    		TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("TR_INTERESADOS_EXPEDIENTE.T_OBSERVACIONES",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFDATOCONT = new CampoSimple("TR_INTERESADOS_EXPEDIENTE.DACO_X_DACO",
    		TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOTIFICA = new CampoSimple("TR_INTERESADOS_EXPEDIENTE.L_NOTIFICA",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_F_BAJA = new CampoSimple("TR_INTERESADOS_EXPEDIENTE.F_BAJA",
    		TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_MOTIVO_BAJA = new CampoSimple("TR_INTERESADOS_EXPEDIENTE.T_MOTIVO_BAJA",
    		TipoCampo.TIPO_VARCHAR2);


    /**
     * Constantes de campos de la entidad TR_INTERESADOS.
     */
    public static final Campo CAMPO_CODTIPOIDENT = new CampoSimple("TR_INTERESADOS.TIID_C_ABREVIATURA",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMIDENT = new CampoSimple("TR_INTERESADOS.T_IDENTIFICADOR",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_APELLIDO1 = new CampoSimple("TR_INTERESADOS.T_APELLIDO1",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_APELLIDO2 = new CampoSimple("TR_INTERESADOS.T_APELLIDO2",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_INTERESADOS.T_NOMBRE",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_SEXO = new CampoSimple("TR_INTERESADOS.V_SEXO",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DIGCONTROL = new CampoSimple("TR_INTERESADOS.T_DIGITO_CONTROL",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CIWA = new CampoSimple("TR_INTERESADOS.C_CIWA",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHANACIM = new CampoSimple("TR_INTERESADOS.F_NACIMIENTO",
    		TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHABAJA = new CampoSimple("TR_INTERESADOS.F_BAJA",
    		TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_NUMREGMER = new CampoSimple("TR_INTERESADOS.T_NUM_RM",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHARCA = new CampoSimple("TR_INTERESADOS.F_RCA",
    		TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_EPIGRAFEIAE = new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_IAE",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_EPIGRAFECNAE = new CampoSimple("TR_INTERESADOS.T_EPIGRAFE_CNAE",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_COMENTARIOS = new CampoSimple("TR_INTERESADOS.T_COMENTARIOS",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTIPOORGZ = new CampoSimple("TR_INTERESADOS.TORZ_C_TIPO_ORGZ",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ANAGRAMAFISCAL = new CampoSimple("TR_INTERESADOS.C_ANAGRAMA_FISCAL",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_RAZONSOCIAL = new CampoSimple("TR_INTERESADOS.T_RAZON_SOCIAL",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPOIDENTEMPRESA = new CampoSimple("TR_INTERESADOS.TIID_C_ABREV_EMPR",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_IDENTEMPRESA = new CampoSimple("TR_INTERESADOS.T_IDENT_EMPRESA",
    		TipoCampo.TIPO_VARCHAR2);

    /** Constantes de campos de TR_RAZONES_INTERES  */
    public static final Campo CAMPO_ABREVIATURA = new CampoSimple("TR_RAZONES_INTERES.C_ABREVIATURA",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_RAZONES_INTERES.D_RAZON_INTERES",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSOLETO = new CampoSimple("TR_RAZONES_INTERES.L_OBSOLETO",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODWANDA = new CampoSimple("TR_RAZONES_INTERES.C_NIWA",
    		TipoCampo.TIPO_VARCHAR2);

    /** Constantes de campos de Expediente  */
    public static final Campo CAMPO_INFORMADO = new CampoSimple("TR_EXPEDIENTES.L_INFORMADO",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMEXP = new CampoSimple("TR_EXPEDIENTES.T_NUM_EXP",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_IDENTENI = new CampoSimple("TR_EXPEDIENTES.T_IDENTIFICADOR_ENI",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CSV_EXP = new CampoSimple("TR_EXPEDIENTES.C_CSV",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TITULOEXP = new CampoSimple("TR_EXPEDIENTES.T_TITULO_EXP",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSERVACIONESEXP = new CampoSimple("TR_EXPEDIENTES.T_OBSERVACIONES",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_PROPIETARIOEXP = new CampoSimple("TR_EXPEDIENTES.USUA_C_USUARIO",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFORGANISMO = new CampoSimple("TR_EXPEDIENTES.UORG_X_UORG",
    		TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFORGENVIA = new CampoSimple("TR_EXPEDIENTES.UORG_X_UORG_ENVIA",
    		TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_URLWANDA = new CampoSimple("TR_EXPEDIENTES.T_URL_WANDA",
    		TipoCampo.TIPO_VARCHAR2);
    /**
     * This is an SQL expression, not a plain column. It yields 'N' when B_OTROS_DATOS is null and
     * 'S' otherwise, so a query can tell whether extra data exists without reading the column
     * itself.
     */
    public static final Campo CAMPO_OTROSDATOS = new CampoSimple("CASE WHEN TR_EXPEDIENTES.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END",
    		TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAARCHIVO = new CampoSimple("TR_EXPEDIENTES.F_ARCHIVO",
    		TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_REFCOMPONENTE = new CampoSimple("TR_EXPEDIENTES.COMP_X_COMP",
    		TipoCampo.TIPO_NUMBER);
    /**
     * This column belongs to TR_TIPOS_EVOLUCIONES, so it can only be used in queries that join
     * that table.
     */
    public static final Campo CAMPO_RPA_PROCEDIMIENTO= new CampoSimple("TR_TIPOS_EVOLUCIONES.C_RPA",
    		TipoCampo.TIPO_VARCHAR2);
    /**
     * Indicador de si existen o no otros datos.
     */
    public static final Campo CAMPO_OTROSDATOSINTE = new CampoSimple("CASE WHEN TR_INTERESADOS.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END",
    		TipoCampo.TIPO_VARCHAR2);
    
    /**
     * The column name has no table prefix. The query that uses it has to make it unambiguous.
     */
    public static final Campo CAMPO_DATOSCONTACTONOTIF = new CampoSimple("DACO_X_DACO_NOTIF",
    		TipoCampo.TIPO_NUMBER);    


	/** Identificador del expediente */
    private TpoPK REFEXPEDIENTE = null;

	/** Interesado */
    private TrInteresado INTERESADO = null;

	/** Razon de interes */
    private TrRazonInteres RAZONINT = null;

    /**
     * Observaciones.
     */
    private String OBSERVACIONES = null;

	/** Identificador del dato de contacto */
    private TpoPK REFDATOCONT = null;

	/** Expediente */
    private TrExpediente EXPEDIENTE;

	/** Notificar */
    private String NOTIFICA = null;

	/** Datos de contacto para notificación */
    private TpoPK datoContactoNotif;

	
	/** Fecha de baja */
    private Timestamp FBAJA = null;

	/** Motivo de baja */
    private String MOTIVOBAJA = null;
    

    /**
     * Constructor por defecto.
     */
    public TrInteresadoExpediente() {
        super();
    }

    /**
     * Obtener un "deep copy" de este elemento.
     * @return Objeto clonado.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;

        try {
            // super.clone() first makes a field-by-field copy, so OBSERVACIONES, NOTIFICA,
            // MOTIVOBAJA, FBAJA and datoContactoNotif end up shared with the original. Only the
            // five references below are replaced with their own clones.
            obj = super.clone();

            // Each clone is taken only when the field is non-null, so a null reference stays null
            // in the copy.
            if (this.REFEXPEDIENTE != null) {
                ((TrInteresadoExpediente) obj).setREFEXPEDIENTE((TpoPK) this.REFEXPEDIENTE.clone());
            }
            // The interesado, razon de interes and expediente are cloned through their own clone()
            // methods, so the copy is only as deep as those methods make it.
            if (this.INTERESADO != null) {
                ((TrInteresadoExpediente) obj).setINTERESADO((TrInteresado) this.INTERESADO.clone());
            }
            if (this.RAZONINT != null) {
                ((TrInteresadoExpediente) obj).setRAZONINT((TrRazonInteres) this.RAZONINT.clone());
            }
            if (this.REFDATOCONT != null) {
                ((TrInteresadoExpediente) obj).setREFDATOCONT((TpoPK) this.REFDATOCONT.clone());
            }
            if (this.EXPEDIENTE != null) {
                ((TrInteresadoExpediente) obj).setEXPEDIENTE((TrExpediente) this.EXPEDIENTE.clone());
            }

        } catch (CloneNotSupportedException ex) {
            // The exception is caught here and not rethrown. The caller gets whatever obj holds at
            // that point: null if super.clone() failed, or a copy where only the fields cloned
            // before the failure are separate.
            System.out.println("No se pudo generar la copia del objeto");
        }
        // The declared CloneNotSupportedException never reaches the caller from this body, because
        // the catch above absorbs it.
        return obj;
    }

    /**
     * Compara elementos.
     * @param o elemento con el que se compara
     * @return <b>true</b> cuando los elementos son iguales.
     * <b>false</b> en caso contrario.
     */
    public boolean equals(Object o) {
        TrInteresadoExpediente obj = null;

        // A null argument fails instanceof, so equals(null) returns false.
        if (o instanceof TrInteresadoExpediente) {
            obj = (TrInteresadoExpediente) o;

            // Every field follows the same pattern: two nulls count as equal, and a null on only
            // one side makes the objects differ.
            if (this.REFEXPEDIENTE == null) {
                if (obj.REFEXPEDIENTE != null) {
                    return false;
                }
            } else if (!this.REFEXPEDIENTE.equals(obj.REFEXPEDIENTE)) {
                return false;
            }

            if (this.INTERESADO == null) {
                if (obj.INTERESADO != null) {
                    return false;
                }
            } else if (!this.INTERESADO.equals((Object) obj.INTERESADO)) {
                return false;
            }

            if (this.RAZONINT == null) {
                if (obj.RAZONINT != null) {
                    return false;
                }
            } else if (!this.RAZONINT.equals((Object) obj.RAZONINT)) {
                return false;
            }

            if (this.OBSERVACIONES == null) {
                if (obj.OBSERVACIONES != null) {
                    return false;
                }
            } else if (!this.OBSERVACIONES.equals(obj.OBSERVACIONES)) {
                return false;
            }

            if (this.REFDATOCONT == null) {
                if (obj.REFDATOCONT != null) {
                    return false;
                }
            } else if (!this.REFDATOCONT.equals(obj.REFDATOCONT)) {
                return false;
            }        

            if (this.EXPEDIENTE == null) {
                if (obj.EXPEDIENTE != null) {
                    return false;
                }
            } else if (!this.EXPEDIENTE.equals((Object) obj.EXPEDIENTE)) {
                return false;
            }

            if (this.NOTIFICA == null) {
                if (obj.NOTIFICA != null) {
                    return false;
                }
            } else if (!this.NOTIFICA.equals(obj.NOTIFICA)) {
                return false;
            }

            // datoContactoNotif takes part in equality even though clone() does not copy it.
            if (this.datoContactoNotif == null) {
                if (obj.datoContactoNotif != null) {
                    return false;
                }
            } else if (!this.datoContactoNotif.equals(obj.datoContactoNotif)) {
                return false;
            }         
            
            // Timestamp.equals also compares nanoseconds, so two dates that differ only below the
            // millisecond are treated as different.
            if (this.FBAJA == null) {
                if (obj.FBAJA != null) {
                    return false;
                }
            } else if (!this.FBAJA.equals(obj.FBAJA)) {
                return false;
            }
          

            if (this.MOTIVOBAJA == null) {
                if (obj.MOTIVOBAJA != null) {
                    return false;
                }
            } else if (!this.MOTIVOBAJA.equals(obj.MOTIVOBAJA)) {
                return false;
            }
          
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compara elementos.
     * @param obj elemento con el que comparar.
     * @return <b>true</b> cuando los elementos son iguales.
     * <b>false</b> en caso contrario.
     */
    public boolean equals(TrInteresadoExpediente obj) {
        // This overload delegates to equals(Object), so both signatures always give the same
        // answer.
        return this.equals((Object) obj);
    }

 

    /**
     * Obtener el Identificador de dato de contacto para notificar
     * @return Identificador del dato de contacto
     */
    public TpoPK getDatoContactoNotif() {
        return datoContactoNotif;
    }

  
    /**
     * Obtener el Expediente
     * @return Expediente
     */
    public TrExpediente getEXPEDIENTE() {
        return EXPEDIENTE;
    }

    /**
     * Obtener la fecha de baja
     * @return Fecha de baja
     */
    public Timestamp getFBAJA() {
        return FBAJA;
    }

   

    /**
     * Obtener el Interesado
     * @return Interesado
     */
    public TrInteresado getINTERESADO() {
        return INTERESADO;
    }


    /**
     * Obtener el Motivo de baja
     * @return Motivo de baja
     */
    public String getMOTIVOBAJA() {
        return MOTIVOBAJA;
    }

   

    /**
     * Obtener "notifica"
     * @return "Notifica"
     */
    public String getNOTIFICA() {
        return NOTIFICA;
    }
   

    /**
     * Obtener las observaciones.
     * @return Las observaciones.
     */
    public String getOBSERVACIONES() {
		return OBSERVACIONES;
	}
       
  

    /**
     * Obtener la razon de interes
     * @return Razon de interes
     */
    public TrRazonInteres getRAZONINT() {
        return RAZONINT;
    }

    /**
     * Obtener el Identificador de dato de contacto
     * @return Identificador del dato de contacto
     */
    public TpoPK getREFDATOCONT() {
        return REFDATOCONT;
    }

    /**
     * Obtener el Identificador del expediente
     * @return Identificador del expediente
     */
    public TpoPK getREFEXPEDIENTE() {
        return REFEXPEDIENTE;
    }

    /**
     * Genera código de dispersión.
     * @return código de dispersión.
     */
    public int hashCode() {
        // Only INTERESADO feeds the hash. Two objects that differ in other fields but share an
        // equal interesado get the same code.
        int code = 0;
        if (this.INTERESADO != null) {
            code = this.INTERESADO.hashCode();
        }
        return code;
    }

    /**
     * Define el Identificador de dato de contacto para notificación
     * @param datoContactoNotif el Identificador de dato de contacto para notificación
     */
    public void setDatoContactoNotif(TpoPK datoContactoNotif) {
        this.datoContactoNotif = datoContactoNotif;
    }

    /**
     * Define el Expediente
     * @param EXPEDIENTE el Expediente a asignar
     */
    public void setEXPEDIENTE(TrExpediente EXPEDIENTE) {
        this.EXPEDIENTE = EXPEDIENTE;
    }

    /**
     * Define la fecha de baja
     * @param FBAJA la fecha de baja
     */
    public void setFBAJA(Timestamp FBAJA) {
        this.FBAJA = FBAJA;
    }

   

    /**
     * Define el Interesado
     * @param INTERESADO el Interesado a asignar
     */
    public void setINTERESADO(TrInteresado INTERESADO) {
        this.INTERESADO = INTERESADO;
    }


    /**
     * Define el Motivo de baja
     * @param MOTIVOBAJA el Motivo de baja
     */
    public void setMOTIVOBAJA(String MOTIVOBAJA) {
        this.MOTIVOBAJA = MOTIVOBAJA;
    }

   

    /**
     * Define el Campo "Notifica"
     * @param notifica el Campo "Notifica" a asignar
     */
    public void setNOTIFICA(String notifica) {
        NOTIFICA = notifica;
    }

    /**
	 * Define las observaciones.
	 * @param observaciones Las observaciones a asignar.
	 */
	public void setOBSERVACIONES(String observaciones) {
		OBSERVACIONES = observaciones;
	}
  

    /**
     * Define la Razon de interes
     * @param RAZONINT la Razon de interes a asignar
     */
    public void setRAZONINT(TrRazonInteres RAZONINT) {
        this.RAZONINT = RAZONINT;
    }

    /**
     * Define el Identificador de dato de contacto
     * @param REFDATOCONT el Identificador de dato de contacto
     */
    public void setREFDATOCONT(TpoPK REFDATOCONT) {
        this.REFDATOCONT = REFDATOCONT;
    }

    /**
     * Define el Identificador de expediente
     * @param REFEXPEDIENTE el Identificador de expediente a asignar
     */
    public void setREFEXPEDIENTE(TpoPK REFEXPEDIENTE) {
        this.REFEXPEDIENTE = REFEXPEDIENTE;
    }

    /**
     * Define el Identificador del interesado, creando el interesado si no existe
     * @param REFINTERESADO el Identificador del interesado
     */
    public void setREFINTERESADO(TpoPK REFINTERESADO) {
        // The interesado is created on demand, so a row that brings only the foreign key can still
        // be loaded. If one already exists, only its id is replaced and its other data is kept.
        if (this.INTERESADO == null) {
            this.INTERESADO = new TrInteresado();
        }
        this.INTERESADO.setREFINTERESADO(REFINTERESADO);
    }

    /**
     * Define la razon de interes, creandola si no existe
     * @param REFRAZONINT el Identificador de la razon de interes a asignar
     */
    public void setREFRAZONINT(TpoPK REFRAZONINT) {
        // The razon de interes follows the same rule: it is created when missing and keeps its
        // other fields when present.
        if (this.RAZONINT == null) {
            this.RAZONINT = new TrRazonInteres();
        }
        this.RAZONINT.setREFRAZONINT(REFRAZONINT);
    }

    /**
     * Obtener la descripcion del objeto.
     * @return Cadena con la descripcion del objeto.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // StringBuilder writes null fields as the text "null", so the output always has ten parts
        // separated by " / ".
        sb.append(REFEXPEDIENTE).append(" / ");
        // The nested objects are printed through their own toString.
        sb.append(INTERESADO).append(" / ");
        sb.append(RAZONINT).append(" / ");
        sb.append(OBSERVACIONES).append(" / ");
        sb.append(REFDATOCONT).append(" / ");
        sb.append(EXPEDIENTE).append(" / ");
        sb.append(NOTIFICA).append(" / ");
        sb.append(datoContactoNotif).append(" / ");
        sb.append(FBAJA).append(" / ");
        sb.append(MOTIVOBAJA);
        return sb.toString();
    }
}
