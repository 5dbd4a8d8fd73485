package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * <p>
 * Clase a modo de tabla para la gesti&oacute;n de la definici&oacute;n de
 * procedimientos.
 * </p>
 * <p>
 * Se trata de una clase cuyo objetivo es actuar de tabla y de clase.
 */
public class TrDefProcedimiento implements Serializable, Cloneable {

  /**
   * The fixed serial version identifier keeps serialized instances readable after compatible
   * changes to the class.
   */
  private static final long serialVersionUID = -4545757090010366775L;

  /** Creador del registro. */
  public static final Campo CAMPO_CREADO =
    new CampoSimple("P.CREADO", TipoCampo.TIPO_VARCHAR2);

  /** Fecha de creaci&oacute;n del registro. */
  public static final Campo CAMPO_FECHACREADO =
    new CampoSimple("P.F_CREACION", TipoCampo.TIPO_DATE);

  /** Autor de la &uacute;ltima modificaci&oacute;n del registro. */
  public static final Campo CAMPO_MODIFICADO =
    new CampoSimple("P.MODIFICADO", TipoCampo.TIPO_VARCHAR2);

  /** Fecha en la que se realiz&oacute; la &uacute;ltima modificaci&oacute;n. */
  public static final Campo CAMPO_FECHAMODIFICA =
    new CampoSimple("P.F_MODIFICA", TipoCampo.TIPO_DATE);

  /** REFDEFPROC **/
  public static final Campo CAMPO_REFDEFPROC =
          new CampoSimple("P.X_TIEV", TipoCampo.TIPO_NUMBER);

  /** ABREVIATURA **/
  public static final Campo CAMPO_ABREVIATURA =
          new CampoSimple("P.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);

  /** DESCRIPCION **/
  public static final Campo CAMPO_DESCRIPCION =
          new CampoSimple("P.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);

  /**
   * DESCRIPCION AMPLIADA
   */
  public static final Campo CAMPO_DESCRIPCIONAMP =
          new CampoSimple("P.T_DESCRIPCION_AMP", TipoCampo.TIPO_VARCHAR2);

  /** CATEGORIA **/
  public static final Campo CAMPO_CATEGORIA =
          new CampoSimple("P.V_CATEGORIA", TipoCampo.TIPO_VARCHAR2);

  /** COMENTARIOS **/
  public static final Campo CAMPO_COMENTARIOS =
          new CampoSimple("P.T_COMENTARIOS", TipoCampo.TIPO_VARCHAR2);

  /** REFORGANISMO **/
  public static final Campo CAMPO_REFORGANISMO =
          new CampoSimple("P.UORG_X_UORG", TipoCampo.TIPO_NUMBER);

  /** CODIGOORG **/
  public static final Campo CAMPO_CODIGOORG =
          new CampoSimple("P.C_UNI_ORG", TipoCampo.TIPO_VARCHAR2);

  /** NOMBREORG **/
  public static final Campo CAMPO_NOMBREORG =
          new CampoSimple("P.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);

  /** DESCORG **/
  public static final Campo CAMPO_DESCORG =
          new CampoSimple("P.D_UNI_ORG", TipoCampo.TIPO_VARCHAR2);

  /* Organismo competente */

  /** REFORGCOMP **/
  public static final Campo CAMPO_REFORGCOMP =
          new CampoSimple("P.REF_UORG_COMP", TipoCampo.TIPO_NUMBER);

  /** CODIGOORGCOMP **/
  public static final Campo CAMPO_CODIGOORGCOMP =
    new CampoSimple("P.COD_ORG_COMP", TipoCampo.TIPO_VARCHAR2);

  /** NOMBREORGCOMP **/
  public static final Campo CAMPO_NOMBREORGCOMP =
    new CampoSimple("P.ORGANISMO_COMP", TipoCampo.TIPO_VARCHAR2);

  /** DESCORGCOMP **/
  public static final Campo CAMPO_DESCORGCOMP =
    new CampoSimple("P.DESC_ORG_COMP", TipoCampo.TIPO_VARCHAR2);

  /* Organismo de resolucion */

  /** REFORGRES **/
  public static final Campo CAMPO_REFORGRES =
          new CampoSimple("P.REF_UORG_RES", TipoCampo.TIPO_NUMBER);

  /** CODIGOORGRES **/
  public static final Campo CAMPO_CODIGOORGRES =
    new CampoSimple("P.COD_ORG_RES", TipoCampo.TIPO_VARCHAR2);

  /** NOMBREORGRES **/
  public static final Campo CAMPO_NOMBREORGRES =
    new CampoSimple("P.ORGANISMO_RES", TipoCampo.TIPO_VARCHAR2);

  /** DESCORGRES **/
  public static final Campo CAMPO_DESCORGRES =
    new CampoSimple("P.DESC_ORG_RES", TipoCampo.TIPO_VARCHAR2);

  /* Organismo de tramitacion */

  /** REFORGTRAM **/
  public static final Campo CAMPO_REFORGTRAM =
          new CampoSimple("P.REF_UORG_TRAM", TipoCampo.TIPO_NUMBER);

  /** CODIGOORGTRAM **/
  public static final Campo CAMPO_CODIGOORGTRAM =
    new CampoSimple("P.COD_ORG_TRAM", TipoCampo.TIPO_VARCHAR2);

  /** NOMBREORGTRAM **/
  public static final Campo CAMPO_NOMBREORGTRAM =
    new CampoSimple("P.ORGANISMO_TRAM", TipoCampo.TIPO_VARCHAR2);

  /** DESCORGTRAM **/
  public static final Campo CAMPO_DESCORGTRAM =
    new CampoSimple("P.DESC_ORG_TRAM", TipoCampo.TIPO_VARCHAR2);

  /* Sistema origen */

  /** REFSTMA **/
  public static final Campo CAMPO_REFSTMA =
          new CampoSimple("P.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

  /** SISTEMA **/
  public static final Campo CAMPO_SISTEMA =
    new CampoSimple("P.C_SISTEMA", TipoCampo.TIPO_VARCHAR2);

  /** CAMPO_CODWANDA */
  public static final Campo CAMPO_CODWANDA =
          new CampoSimple("P.C_NIWA", TipoCampo.TIPO_VARCHAR2);

  /** VIGENTE **/
  public static final Campo CAMPO_VIGENTE =
          new CampoSimple("P.L_VIGENTE", TipoCampo.TIPO_VARCHAR2);

  /** INFORMAR **/
  public static final Campo CAMPO_INFORMAR =
          new CampoSimple("P.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);

  /** REFSUBFAMILIA **/
  public static final Campo CAMPO_REFSUBFAMILIA =
          new CampoSimple("P.TIEV_X_TIEV", TipoCampo.TIPO_NUMBER);

  /** OTROSDATOS */
  public static final Campo CAMPO_OTROSDATOS =
          new CampoSimple("OTROS", TipoCampo.TIPO_VARCHAR2);

  /** USUARIOBLQ */
  public static final Campo CAMPO_USUARIOBLQ =
          new CampoSimple("P.USUA_C_USUA_BLQ", TipoCampo.TIPO_VARCHAR2);

  /** TR_TIPOS_EVOLUCIONES.T_FINALIDAD */
  public static final Campo CAMPO_FINALIDAD =
          new CampoSimple("TR_TIPOS_EVOLUCIONES.T_FINALIDAD",
                            TipoCampo.TIPO_VARCHAR2);

  /** TR_TIPOS_EVOLUCIONES.T_SERIE_DOC */
  public static final Campo CAMPO_SERIDOC =
          new CampoSimple("TR_TIPOS_EVOLUCIONES.T_SERIE_DOC",
                            TipoCampo.TIPO_VARCHAR2);

  /** CAMPO_CODIGO RPA */
  public static final Campo CAMPO_CODIGORPA =
          new CampoSimple("P.C_RPA", TipoCampo.TIPO_VARCHAR2);
  
  //ADAPTADO ENI
  /** CAMPO_ADAPTADOENI */
  public static final Campo CAMPO_ADAPTADOENI =
          new CampoSimple("P.L_ADAPTADOENI", TipoCampo.TIPO_VARCHAR2);

  /** MAX_ROW */
  public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;

  /** INIT_ROW */
  public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

  /**
   * C&oacute;digo de la clasificaci&oacute;n que se aplica a este
   * registro.
   */
  public static final Campo CAMPO_CLASIFICACION =
    new CampoSimple("P.C_CLASIFICACION", TipoCampo.TIPO_VARCHAR2);

  /**
   * C&oacute;digo del servicio de notificaciones relacionado con este
   * procedimiento
   */
  public static final Campo CAMPO_SERVICIONOTI =
    new CampoSimple("P.C_SERVICIO_NOTI", TipoCampo.TIPO_VARCHAR2);

  /**
   * C&oacute;digo QAA relacionado con este procedimiento
   */
  public static final Campo CAMPO_QAA =
    new CampoSimple("P.C_QAA", TipoCampo.TIPO_VARCHAR2);

  /**
   * C&oacute;digo NIVELINTCC de este procedimiento
   */
  public static final Campo CAMPO_NIVELINTCC =
    new CampoSimple("P.C_NIVEL_INTR_CC", TipoCampo.TIPO_VARCHAR2);

  /**
   * Audit data travels with the record. It is compared in equals and deep-copied in clone, so two
   * records with the same data but different audit objects are not equal.
   */
  private TrAuditoria AUDITORIA;

  private TpoPK REFDEFPROC = null;

  private String ABREVIATURA = null;

  private String DESCRIPCION = null;

  private TrSistema STMA = null;

  private String INFORMAR = null;

  private String VIGENTE = null;

  private String CATEGORIA = null;

  private String DESCRIPCIONAMP = null;

  private String OTROSDATOS = null;

  private TrFamiliaSubfamilia FAMILIA;

  private TrFamiliaSubfamilia SUBFAMILIA;

  private TrOrganismo ORGANISMO = null;

  private TrOrganismo ORGCOMPETENTE = null;

  private TrOrganismo ORGRESUELVE = null;

  private TrOrganismo ORGTRAMITA = null;

  private String CODWANDA = null;

  private String COMENTARIOS;

  private String USUARIOBLQ;

  private String FINALIDAD = null;

  private String SERIEDOCARCH;

  private String CODIGORPA = null;
  
  //ADAPTADO ENI
  private String ADAPTADOENI = null;

  private String CLASIFICACION = null;

  private String SERVICIONOTI = null;

  private String QAA = null;

  private String NIVELINTCC = null;

/**
 * <p>
 * Crea una instancia del objeto para el almacenamiento de los datos
 * devueltos por los consultas realizadas a la BD.
 * </p>
 */
  public TrDefProcedimiento() {
    // Every field is already null from its declaration or by Java default. These assignments leave
    // the new instance in that same state, so every getter returns null until a setter runs.
    OTROSDATOS = null;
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
   * Devuelve una copia exacta del objeto actual.
   *
   * @return <p>
   *   El objeto que requirese un <i>cast</i> para ser usado, contiene la copia
   *   exacta del objeto actual.
   *   </p>
   */
  public Object clone() throws CloneNotSupportedException {
  Object obj = null;

    try {
      // The class implements Cloneable, so this first call makes a shallow copy of every field.
      // The steps below then swap each non-null mutable reference for its own clone, so changes to
      // the copy's key, system, organisms, family, subfamily or audit data do not reach this
      // object. The String fields stay shared; Java strings are immutable, so sharing them is
      // harmless.
      obj = super.clone();

      // Each nested clone is guarded by a null check. A null reference stays null in the copy
      // instead of throwing.
      if (REFDEFPROC != null) {
        ((TrDefProcedimiento) obj).setREFDEFPROC((TpoPK) REFDEFPROC.clone());
      }

      if (STMA != null) {
        ((TrDefProcedimiento) obj).setSTMA((TrSistema) STMA.clone());
      }

      if (ORGANISMO != null) {
        ((TrDefProcedimiento) obj).setORGANISMO((TrOrganismo) ORGANISMO
          .clone());
      }

      if (ORGCOMPETENTE != null) {
        ((TrDefProcedimiento) obj).setORGCOMPETENTE((TrOrganismo) ORGCOMPETENTE
          .clone());
      }

      if (ORGRESUELVE != null) {
        ((TrDefProcedimiento) obj).setORGRESUELVE((TrOrganismo) ORGRESUELVE
          .clone());
      }

      if (ORGTRAMITA != null) {
        ((TrDefProcedimiento) obj).setORGTRAMITA((TrOrganismo) ORGTRAMITA
          .clone());
      }

      if (FAMILIA != null) {
        ((TrDefProcedimiento) obj).setFAMILIA((TrFamiliaSubfamilia) FAMILIA
          .clone());
      }

      if (SUBFAMILIA != null) {
        ((TrDefProcedimiento) obj).setSUBFAMILIA((TrFamiliaSubfamilia) SUBFAMILIA
          .clone());
      }

      if (AUDITORIA != null) {
        ((TrDefProcedimiento) obj).setAUDITORIA((TrAuditoria) AUDITORIA
          .clone());
      }
    }
    catch (CloneNotSupportedException ex) {
      System.out.println("No se pudo generar la copia del objeto");
    }

    // This is null only if super.clone() itself failed. After a nested failure the returned copy
    // is partial.
    return obj;
  }

  /**
   * Compara este objecto con otro.
   *
   * @param o
   *   Objeto contra el cual se van a comparar todas las propiedades del objeto
   *   actual.
   *
   * @return <p>
   *   {@code true} si los dos objetos son iguales o {@code false} si no lo
   *   son.
   *   </p>
   */
  public boolean equals(final Object o) {
	  // Every field is compared even after a mismatch is found, so the result is decided only at
	  // the end. Non-instances, including null, return false without any field being read.
	  TrDefProcedimiento obj = null;
    boolean result = false;

    if (o instanceof TrDefProcedimiento) {
      result = true;
      obj = (TrDefProcedimiento) o;

      // Each block uses the same rule: two nulls match, one null does not match, and otherwise the
      // field's own equals decides. Object fields therefore rely on equals in TpoPK, TrSistema,
      // TrOrganismo, TrFamiliaSubfamilia and TrAuditoria.
      if (REFDEFPROC == null) {
        if (obj.REFDEFPROC != null) {
          result = false;
        }
      }
      else if (!REFDEFPROC.equals(obj.REFDEFPROC)) {
        result = false;
      }

      if (ABREVIATURA == null) {
        if (obj.ABREVIATURA != null) {
          result = false;
        }
      }
      else if (!ABREVIATURA.equals(obj.ABREVIATURA)) {
        result = false;
      }

      if (DESCRIPCION == null) {
        if (obj.DESCRIPCION != null) {
          result = false;
        }
      }
      else if (!DESCRIPCION.equals(obj.DESCRIPCION)) {
        result = false;
      }

      if (STMA == null) {
        if (obj.STMA != null) {
          result = false;
        }
      }
      else if (!STMA.equals(obj.STMA)) {
        result = false;
      }

      if (INFORMAR == null) {
        if (obj.INFORMAR != null) {
          result = false;
        }
      }
      else if (!INFORMAR.equals(obj.INFORMAR)) {
        result = false;
      }

      if (VIGENTE == null) {
        if (obj.VIGENTE != null) {
          result = false;
        }
      }
      else if (!VIGENTE.equals(obj.VIGENTE)) {
        result = false;
      }

      if (CATEGORIA == null) {
        if (obj.CATEGORIA != null) {
          result = false;
        }
      }
      else if (!CATEGORIA.equals(obj.CATEGORIA)) {
        result = false;
      }

      if (DESCRIPCIONAMP == null) {
        if (obj.DESCRIPCIONAMP != null) {
          result = false;
        }
      }
      else if (!DESCRIPCIONAMP.equals(obj.DESCRIPCIONAMP)) {
        result = false;
      }

      if (OTROSDATOS == null) {
        if (obj.OTROSDATOS != null) {
          result = false;
        }
      }
      else if (!OTROSDATOS.equals(obj.OTROSDATOS)) {
        result = false;
      }

      if (ORGANISMO == null) {
        if (obj.ORGANISMO != null) {
          result = false;
        }
      }
      else if (!ORGANISMO.equals(obj.ORGANISMO)) {
        result = false;
      }

      if (ORGCOMPETENTE == null) {
        if (obj.ORGCOMPETENTE != null) {
          result = false;
        }
      }
      else if (!ORGCOMPETENTE.equals(obj.ORGCOMPETENTE)) {
        result = false;
      }

      if (ORGRESUELVE == null) {
        if (obj.ORGRESUELVE != null) {
          result = false;
        }
      }
      else if (!ORGRESUELVE.equals(obj.ORGRESUELVE)) {
        result = false;
      }

      if (ORGTRAMITA == null) {
        if (obj.ORGTRAMITA != null) {
          result = false;
        }
      }
      else if (!ORGTRAMITA.equals(obj.ORGTRAMITA)) {
        result = false;
      }

      if (CODWANDA == null) {
        if (obj.CODWANDA != null) {
          result = false;
        }
      }
      else if (!CODWANDA.equals(obj.CODWANDA)) {
        result = false;
      }

      if (FAMILIA == null) {
        if (obj.FAMILIA != null) {
          result = false;
        }
      }
      else if (!FAMILIA.equals(obj.FAMILIA)) {
        result = false;
      }

      if (SUBFAMILIA == null) {
        if (obj.SUBFAMILIA != null) {
          result = false;
        }
      }
      else if (!SUBFAMILIA.equals(obj.SUBFAMILIA)) {
        result = false;
      }

      if (USUARIOBLQ == null) {
        if (obj.USUARIOBLQ != null) {
          result = false;
        }
      }
      else if (!USUARIOBLQ.equals(obj.USUARIOBLQ)) {
        result = false;
      }

      if (FINALIDAD == null) {
        if (obj.FINALIDAD != null) {
          result = false;
        }
      }
      else if (!FINALIDAD.equals(obj.FINALIDAD)) {
        result = false;
      }

      // AUDITORIA takes part in equality even though it is not part of the procedure definition
      // itself.
      if (AUDITORIA == null) {
        if (obj.AUDITORIA != null) {
          result = false;
        }
      }
      else if (!AUDITORIA.equals(obj.AUDITORIA)) {
        result = false;
      }

      if (SERIEDOCARCH == null) {
        if (obj.SERIEDOCARCH != null) {
          result = false;
        }
      }
      else if (!SERIEDOCARCH.equals(obj.SERIEDOCARCH)) {
        result = false;
      }

      if (CODIGORPA == null) {
        if (obj.CODIGORPA != null) {
          result = false;
        }
      }
      else if (!CODIGORPA.equals(obj.CODIGORPA)) {
        result = false;
      }
      
      //ADAPTADO ENI
      if (ADAPTADOENI == null) {
          if (obj.ADAPTADOENI != null) {
            result = false;
          }
        }
        else if (!ADAPTADOENI.equals(obj.ADAPTADOENI)) {
          result = false;
        }

      if (CLASIFICACION == null) {
        if (obj.CLASIFICACION != null) {
          result = false;
        }
      }
      else if (!CLASIFICACION.equals(obj.CLASIFICACION)) {
        result = false;
      }

      if (SERVICIONOTI == null) {
        if (obj.SERVICIONOTI != null) {
          result = false;
        }
      }
      else if (!SERVICIONOTI.equals(obj.SERVICIONOTI)) {
        result = false;
      }

      if (QAA == null) {
        if (obj.QAA != null) {
          result = false;
        }
      }
      else if (!QAA.equals(obj.QAA)) {
        result = false;
      }

      if (NIVELINTCC == null) {
        if (obj.NIVELINTCC != null) {
          result = false;
        }
      }
      else if (!NIVELINTCC.equals(obj.NIVELINTCC)) {
        result = false;
      }

    }

    // Stays true only if every compared field matched.
    return result;
  }

  /**
   * This overload is chosen at compile time when the argument's static type is TrDefProcedimiento.
   * Delegating to equals(Object) keeps both paths giving the same answer, and a null argument
   * still yields false.
   */
  public boolean equals(final TrDefProcedimiento obj) {
    return equals((Object) obj);
  }

  /**
   * Devuelve el valor de la ABREVIATURA del procedimiento.
   *
   * @return <p>
   *   String que contiene la ABREVIATURA del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setABREVIATURA(String)
   */
  public String getABREVIATURA() {
    // Returns the stored value, which may be null. There is no default.
    return ABREVIATURA;
  }

  //ADAPTADO ENI
  public String getADAPTADOENI() {
	    return ADAPTADOENI;
	  }

  /**
   * Devuelve el objeto que permite la correcta auditoria de la operaci&oacute;n.
   *
   * @return <p>
   *   El objeto que contiene los datos de usuario necesarios para la
   *   auditar&iacute;a.
   *   </p>
   *
   * @see #setAUDITORIA(TrAuditoria)
   */
  public TrAuditoria getAUDITORIA() {
    return AUDITORIA;
  }

  /**
   * Devuelve el valor de la CATEGORIA del procedimiento.
   *
   * @return <p>
   *   String que contiene la CATEGORIA del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setCATEGORIA(String)
   */
  public String getCATEGORIA() {
    return CATEGORIA;
  }

  /**
   * Devuelve el valor de la CLASIFICACION del procedimiento.
   *
   * @return <p>
   *   String que contiene la CLASIFICACION del procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #setCLASIFICACION(String)
   */
  public String getCLASIFICACION() {
    return CLASIFICACION;
  }

  public String getCODIGORPA() {
	return CODIGORPA;
  }
  
  /**
   * Devuelve el valor de CODWANDA.
   *
   * @return <p>
   *   String que contiene el CODWANDA.
   *   </p>
   *
   * @see #setCODWANDA(String)
   */
  public String getCODWANDA() {
    return CODWANDA;
  }

  /**
   * Devuelve los comentarios
   *
   * @return <p>
   *   String que contiene los comentarios
   *   </p>
   *
   * @see #setCOMENTARIOS(String)
   */
  public String getCOMENTARIOS() {
    return COMENTARIOS;
  }

  /**
   * Devuelve el valor de la DESCRIPCION del procedimiento.
   *
   * @return <p>
   *   String que contiene la DESCRIPCION del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setDESCRIPCION(String)
   */
  public String getDESCRIPCION() {
    return DESCRIPCION;
  }

  /**
   * Devuelve el valor de la DESCRIPCION AMPLIADA del procedimiento.
   *
   * @return <p>
   *   String que contiene la DESCRIPCION AMPLIADA del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setDESCRIPCIONAMP(String)
   */
  public String getDESCRIPCIONAMP() {
    return DESCRIPCIONAMP;
  }

  /**
   * Devuelve el valor de la FAMILIA a la cual pertenece el procedimiento
   *
   * @return <p>
   *   Objeto de tipo {@link TrFamiliaSubfamilia TrFamiliaSubfamilia} que tiene la famila a
   *   la cual pertenece el procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #setFAMILIA(TrFamiliaSubfamilia)
   */
  public TrFamiliaSubfamilia getFAMILIA() {
	 return FAMILIA;
  }

  /**
   * Devuelve el valor de la FINALIDAD del procedimiento.
   *
   * @return <p>
   *   String que contiene la FINALIDAD del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setFINALIDAD(String)
   */
  public String getFINALIDAD() {
    return FINALIDAD;
  }

  /**
   * Devuelve el valor de la INFORMAR del procedimiento.
   *
   * @return <p>
   *   String que contiene la INFORMAR del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setINFORMAR(String)
   */
  public String getINFORMAR() {
    return INFORMAR;
  }

  /**
   * Devuelve el valor de la NIVELINTCC del procedimiento.
   *
   * @return <p>
   *   String que contiene la NIVELINTCC del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setNIVELINTCC(String)
   */
  public String getNIVELINTCC() {
    return NIVELINTCC;
  }

  /**
   * Devuelve el valor del ORGANISMO donde se inicia el procedimiento.
   *
   * @return <p>
   *   Objeto de tipo {@link TrOrganismo TrOrganismo} que tiene el organismo donde
   *   se inicia el procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #setORGANISMO(TrOrganismo)
   */
  public TrOrganismo getORGANISMO() {
    // Returns the held instance. Changes made to it also change what equals compares.
    return ORGANISMO;
  }

  /**
   * Devuelve el valor del ORGANISMO COMPETENTE para el procedimiento.
   *
   * @return <p>
   *   Objeto de tipo {@link TrOrganismo TrOrganismo} que tiene el Organismo
   *   Competente para el procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #setORGCOMPETENTE(TrOrganismo)
   */
  public TrOrganismo getORGCOMPETENTE() {
    return ORGCOMPETENTE;
  }

  /**
   * Devuelve el valor del ORGANISMO que resuelve para el procedimiento.
   *
   * @return <p>
   *   Objeto de tipo {@link TrOrganismo TrOrganismo} que tiene el Organismo
   *   que resuelve para el procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #setORGRESUELVE(TrOrganismo)
   */
  public TrOrganismo getORGRESUELVE() {
    return ORGRESUELVE;
  }

  /**
   * Devuelve el valor del ORGANISMO que tramita el procedimiento.
   *
   * @return <p>
   *   Objeto de tipo {@link TrOrganismo TrOrganismo} que tiene el organismo que
   *   tramita el procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #setORGTRAMITA(TrOrganismo)
   */
  public TrOrganismo getORGTRAMITA() {
    return ORGTRAMITA;
  }

  /**
   * Devuelve el valor de la OTROSDATOS del procedimiento.
   *
   * @return <p>
   *   String que contiene la OTROSDATOS del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setOTROSDATOS(String)
   */
  public String getOTROSDATOS() {
    return OTROSDATOS;
  }

  /**
   * Devuelve el valor de la QAA del procedimiento.
   *
   * @return <p>
   *   String que contiene la QAA del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setQAA(String)
   */
  public String getQAA() {
    return QAA;
  }

  /**
   * Devuelve el valor del REFDEFPROC del procedimiento.
   *
   * @return <p>
   *   Objeto de tipo {@link ralreria.bd.tpo.TpoPK TpoPK} que contiene el
   *   REFDEFPROC del procedimiento.
   *   </p>
   *
   * @see #setREFDEFPROC(TpoPK)
   */
  public TpoPK getREFDEFPROC() {
    // Returns the stored key instance. Changing it changes hashCode, the same as replacing it
    // through the setter.
    return REFDEFPROC;
  }

  /**
   * Devuelve el valor de la serie documental relacionada con este procedimiento.
   *
   * @return <p>
   *   String que contiene la Serie Documental de este procedimiento guardado por el
   *   objeto actual.
   *   </p>
   *
   * @see #setSERIEDOCARCH(String)
   */
  public String getSERIEDOCARCH() {
	return SERIEDOCARCH;
  }


  /**
   * Devuelve el valor del SERVICIONOTI del procedimiento.
   *
   * @return <p>
   *   String que contiene la SERVICIONOTI del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setSERVICIONOTI(String)
   */
  public String getSERVICIONOTI() {
    return SERVICIONOTI;
  }

  /**
   * Devuelve el objeto que contiene todos los datos en relaci&oacute;n con el
   * SISTEMA asociado a este procedimiento.
   *
   * @return
   *   Objeto de tipo {@link TrSistema TrSistema} que contiene todos los datos y KEYS
   *   asociados al SISTEMA asociado a este procedimiento.
   */
  public TrSistema getSTMA() {
    // Returns the held instance, so changes made to it affect this record directly.
    return STMA;
  }

  /**
   * Devuelve el valor de la SUBFAMILIA a la cual pertenece el procedimiento
   *
   * @return <p>
   *   Objeto de tipo {@link TrFamiliaSubfamilia TrFamiliaSubfamilia} que tiene la subfamilia a
   *   la cual pertenece el procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #setSUBFAMILIA(TrFamiliaSubfamilia)
   */
  public TrFamiliaSubfamilia getSUBFAMILIA() {
	return SUBFAMILIA;
  }

  /**
   * Devuelve el valor del USUARIOBLQ del procedimiento.
   
   * @return <p>
   *   String que contiene la USUARIOBLQ del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setUSUARIOBLQ(String)
   */
  public String getUSUARIOBLQ() {
    return USUARIOBLQ;
  }

  /**
   * Devuelve el valor de la VIGENTE del procedimiento.
   *
   * @return <p>
   *   String que contiene la VIGENTE del procedimiento descrito por el
   *   objeto actual.
   *   </p>
   *
   * @see #setVIGENTE(String)
   */
  public String getVIGENTE() {
    return VIGENTE;
  }

  /**
   * Devuelve el c&oacute;digo hash del objeto, basado en REFDEFPROC si
   * existe.
   *
   * @return <p>
   *   El c&oacute;digo hash de REFDEFPROC o, si es nulo, cero.
   *   </p>
   */
  public int hashCode() {
    // The hash is taken from the key alone. Records whose REFDEFPROC values are equal under
    // TpoPK.equals share a hash, which keeps hash-based collections consistent with equals for
    // keyed records. Without a key, every record hashes to zero, so records equal without a key
    // also share a hash.
    return (REFDEFPROC != null)
           ? REFDEFPROC.hashCode()
           : 0;
  }

  /**
   * <p>
   * Almacena la ABREVIATURA del procedimiento.
   * </p>
   * <p>
   * 
   *
   * @param val
   *   {@code String} que contendr&aacute; la ABREVIATURA del procedimiento
   *   descrito por el objeto actual.  Es un campo obligatorio.
   *   </p>
   *
   * @see #getABREVIATURA()
   */
  public void setABREVIATURA(final String val) {
    // No check is made here, so null is accepted even though the documentation calls this field
    // mandatory.
    ABREVIATURA = val;
  }

  //ADAPTADO ENI
  public void setADAPTADOENI(final String val) {
	    ADAPTADOENI = val;
	  }
  
  /**
   * Almacena los datos del usuario que accede.
   * 
   * @param auditoria
   *   El objeto que contendr&aacute; todos los datos del usuario correctamente
   *   formateados.
   *
   * @see #getAUDITORIA()
   */
  public void setAUDITORIA(final TrAuditoria auditoria) {
    // The audit object is stored by reference. clone gives each copy its own audit object, but
    // this setter does not copy it.
    AUDITORIA = auditoria;
  }

  /**
   * Almacena la CATEGORIA del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; la CATEGORIA del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getCATEGORIA()
   */
  public void setCATEGORIA(final String val) {
    CATEGORIA = val;
  }

  /**
   * Almacena la CLASIFICACION del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; la CLASIFICACION del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getCLASIFICACION()
   */
  public void setCLASIFICACION(final String val) {
    CLASIFICACION = val;
  }

  /**
   * Stores the value as given. Null and empty strings are both accepted.
   */
  public void setCODIGORPA(String cODIGORPA) {
	  CODIGORPA = cODIGORPA;
  }
  
  /**
   * Almacena el CODWANDA.
   * 
   * @param val
   *   {@code String} que contendr&aacute; el CODWANDA.
   *   </p>
   *
   * @see #getCODWANDA()
   */
  public void setCODWANDA(final String val) {
    CODWANDA = val;
  }

  /**
   * Almacena los comentarios.
   * 
   * @param val
   *   {@code String} que contendr&aacute; los comentarios
   *
   * @see #getCOMENTARIOS()
   */
  public void setCOMENTARIOS(final String val) {
    COMENTARIOS = val;
  }

  /**
   * Almacena la DESCRIPCION del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; la DESCRIPCION del procedimiento
   *   descrito por el objeto actual.  Es un campo obligatorio.
   *   </p>
   *
   * @see #getDESCRIPCION()
   */
  public void setDESCRIPCION(final String val) {
    // No check is made here, so null is accepted even though the documentation calls this field
    // mandatory.
    DESCRIPCION = val;
  }

  /**
   * Almacena la DESCRIPCION AMPLIADA del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; la DESCRIPCION AMPLIADA del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getDESCRIPCIONAMP()
   */
  public void setDESCRIPCIONAMP(final String val) {
    DESCRIPCIONAMP = val;
  }

  /**
   * Almacena la FAMILIA del procedimiento.
   * 
   * @param val
   *   {@code TrFamiliaSubfamilia} que contendr&aacute; la FAMILIA del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getFAMILIA()
   */
  public void setFAMILIA(final TrFamiliaSubfamilia val) {
    // Stored by reference. Changes made to the passed object also show through getFAMILIA.
    FAMILIA = val;
  }

  /**
   * Almacena la FINALIDAD del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; la FINALIDAD del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getFINALIDAD()
   */
  public void setFINALIDAD(final String val) {
    FINALIDAD = val;
  }

  /**
   * Almacena la INFORMAR del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; la INFORMAR del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getINFORMAR()
   */
  public void setINFORMAR(final String val) {
    INFORMAR = val;
  }

  /**
   * Almacena la NIVELINTCC del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; la NIVELINTCC del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getNIVELINTCC()
   */
  public void setNIVELINTCC(final String val) {
    NIVELINTCC = val;
  }

  /**
   * Almacena el ORGANISMO donde se inicia el procedimiento.
   * 
   * @param val
   *   {@code TrOrganismo} que contendr&aacute; el ORGANISMO donde se inicia el
   *   procedimiento descrito por el objeto actual.  Es un campo obligatorio.
   *   </p>
   *
   * @see #getORGANISMO()
   */
  public void setORGANISMO(final TrOrganismo val) {
    ORGANISMO = val;
  }

  /**
   * Almacena el ORGCOMPETENTE para el procedimiento.
   * 
   * @param val
   *   {@code TrOrganismo} que contendr&aacute; el ORGANISMO competente para el
   *   procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #getORGCOMPETENTE()
   */
  public void setORGCOMPETENTE(final TrOrganismo val) {
    ORGCOMPETENTE = val;
  }

  /**
   * Almacena el ORGRESUELVE para el procedimiento.
   * 
   * @param val
   *   {@code TrOrganismo} que contendr&aacute; el ORGANISMO que resuelve el
   *   procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #getORGRESUELVE()
   */
  public void setORGRESUELVE(final TrOrganismo val) {
    ORGRESUELVE = val;
  }

  /**
   * Almacena el ORGTRAMITA para el procedimiento.
   * 
   * @param val
   *   {@code TrOrganismo} que contendr&aacute; el ORGANISMO que tramita el
   *   procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #getORGTRAMITA()
   */
  public void setORGTRAMITA(final TrOrganismo val) {
    ORGTRAMITA = val;
  }

  /**
   * Almacena la OTROSDATOS del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; la OTROSDATOS del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getOTROSDATOS()
   */
  public void setOTROSDATOS(final String val) {
    OTROSDATOS = val;
  }

  /**
   * Almacena el QAA del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; el QAA del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getQAA()
   */
  public void setQAA(final String val) {
    QAA = val;
  }

  /**
   * Almacena el REFDEFPROC del procedimiento.
   * 
   * @param val
   *   {@code TpoPK} que contendr&aacute; el REFDEFPROC del procedimiento.
   *
   * @see #getREFDEFPROC()
   */
  public void setREFDEFPROC(final TpoPK val) {
    // The key is stored without a copy. Since hashCode depends on it, changing it while the record
    // sits in a hash-based collection leaves the record under its old hash.
    REFDEFPROC = val;
  }

  /**
   * Almacena el ORGANISMO donde se inicia el procedimiento.
   * 
   * @param val
   *   {@code TpoPK} que contendr&aacute; el REFORGANISMO donde se inicia el
   *   procedimiento descrito por el objeto actual.  Es un campo obligatorio.
   *   </p>
   *
   * @see #getORGANISMO()
   */
  public void setREFORGANISMO(final TpoPK val) {
    // The organism is created on demand so that a row's key column can be written before any other
    // organism data exists. When an organism is already held, its key is overwritten in place, and
    // any other holder of the same TrOrganismo instance sees the change.
    if (ORGANISMO == null) {
      ORGANISMO = new TrOrganismo();
    }

    ORGANISMO.setREFORGANISMO(val);
  }

  /**
   * Almacena el ORGCOMPETENTE para el procedimiento.
   * 
   * @param val
   *   {@code TpoPK} que contendr&aacute; el REFORGANISMO del organismo
   *   competente para el procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #getORGCOMPETENTE()
   */
  public void setREFORGCOMP(final TpoPK val) {
    // Same on-demand creation as setREFORGANISMO, applied to the competent organism.
    if (ORGCOMPETENTE == null) {
      ORGCOMPETENTE = new TrOrganismo();
    }

    ORGCOMPETENTE.setREFORGANISMO(val);
  }

  /**
   * Almacena el ORGRESUELVE para el procedimiento.
   * 
   * @param val
   *   {@code TpoPK} que contendr&aacute; el REFORGANISMO del organismo que
   *   resuelve el procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #getORGRESUELVE()
   */
  public void setREFORGRES(final TpoPK val) {
    // Same on-demand creation, applied to the resolving organism.
    if (ORGRESUELVE == null) {
      ORGRESUELVE = new TrOrganismo();
    }

    ORGRESUELVE.setREFORGANISMO(val);
  }

  /**
   * Almacena el ORGTRAMITA para el procedimiento.
   * 
   * @param val
   *   {@code TpoPK} que contendr&aacute; el REFORGANISMO del organismo que
   *   tramita el procedimiento descrito por el objeto actual.
   *   </p>
   *
   * @see #getORGTRAMITA()
   */
  public void setREFORGTRAM(final TpoPK val) {
    // Same on-demand creation, applied to the processing organism.
    if (ORGTRAMITA == null) {
      ORGTRAMITA = new TrOrganismo();
    }

    ORGTRAMITA.setREFORGANISMO(val);
  }

  /**
   * Almacena el REFSTMA del SISTEMA asociado a este procedimiento.
   * 
   * @param val
   *   {@code TpoPK} que contendr&aacute; el REFSTMA del SISTEMA asociado a
   *   este procedimiento.
   *
   * @see #getSTMA()
   */
  public void setREFSTMA(final TpoPK val) {
    // The system object is created on demand so the key alone can be stored. An existing TrSistema
    // is updated in place rather than replaced.
    if (STMA == null) {
      STMA = new TrSistema();
    }

    STMA.setREFSTMA(val);
  }

  /**
   * Stores the value as given. Null and empty strings are both accepted.
   */
  public void setSERIEDOCARCH(String sERIEDOCARCH) {
	SERIEDOCARCH = sERIEDOCARCH;
  }

  /**
   * Almacena el SERVICIONOTI del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; el SERVICIONOTI del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getSERVICIONOTI()
   */
  public void setSERVICIONOTI(final String val) {
    SERVICIONOTI = val;
  }

  /**
   * Almacena el STMA del SISTEMA origen asociado a este procedimiento.
   * 
   * @param val
   *   La referencia al objeto {@link TrSistema TrSistema} que contendr&aacute;
   *   todos los datos del SISTEMA asociado a este procedimiento.
   *
   * @see #getSTMA()
   */
  public void setSTMA(final TrSistema val) {
    // Stores the reference as given, with no copy. Passing null drops any key stored earlier
    // through setREFSTMA.
    STMA = val;
  }

  /**
   * Almacena la SUBFAMILIA del procedimiento.
   * 
   * @param val
   *   {@code TrFamiliaSubfamilia} que contendr&aacute; la SUBFAMILIA del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getSUBFAMILIA()
   */
  public void setSUBFAMILIA(final TrFamiliaSubfamilia val) {
    // Stored by reference, the same way as FAMILIA.
    SUBFAMILIA = val;
  }

  /**
   * Almacena el USUARIOBLQ del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; el USUARIOBLQ del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getUSUARIOBLQ()
   */
  public void setUSUARIOBLQ(final String val) {
    USUARIOBLQ = val;
  }

  /**
   * Almacena el VIGENTE del procedimiento.
   * 
   * @param val
   *   {@code String} que contendr&aacute; el VIGENTE del procedimiento
   *   descrito por el objeto actual.
   *   </p>
   *
   * @see #getVIGENTE()
   */
  public void setVIGENTE(final String val) {
    VIGENTE = val;
  }

  /**
   * Devuelve la lista de atributos del objeto actual en formato String.
   *
   * @return
   *   String que contiene todos los atributos de la clase.
   */
  public String toString() {
    // Fields are joined with " / " in a fixed order, and null fields print as the text "null"
    // under Java string concatenation. For example, a record with only ABREVIATURA set starts with
    // "null / null / " followed by that abbreviation.
    return AUDITORIA + " / " + REFDEFPROC + " / " + ABREVIATURA + " / " +
           DESCRIPCION + " / " + INFORMAR + " / " + VIGENTE + " / " + CATEGORIA +
           " / " + USUARIOBLQ + " / " + DESCRIPCIONAMP + " / " +
           OTROSDATOS + " / " + FAMILIA + " / " + SUBFAMILIA + " / " + ORGANISMO +" / " + ORGCOMPETENTE +" / " + ORGRESUELVE +" / " +
          ORGTRAMITA +" / " + CODWANDA + " / " + STMA + " / " + COMENTARIOS + " / " + FINALIDAD
          + " / " + CODIGORPA + " / " + SERIEDOCARCH + " / " + ADAPTADOENI + " / " + CLASIFICACION + " / " + SERVICIONOTI + " / " + QAA + " / " + NIVELINTCC;
  }
}
