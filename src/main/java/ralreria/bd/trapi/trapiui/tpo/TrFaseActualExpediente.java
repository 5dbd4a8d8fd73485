/*
 * Holds the values of one TrFaseActualExpediente record: the current TrFase as a whole object,
 * entry and limit timestamps, user codes and names, observations, and several TpoPK references.
 * The static CAMPO_ constants pair each column name, all under the FA. prefix, with a TipoCampo
 * type, so callers can name those columns by constant. Instances are mutable beans filled through
 * setters, and setREFFASE creates the TrFase on demand. clone copies the TrFase and TpoPK members,
 * equals compares every field with null handling, hashCode follows FASE alone, and toString joins
 * the fields with " / ".
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrFaseActualExpediente implements Serializable,Cloneable
{
    /**
     * Fixed serial version, so serialized instances stay readable as long as the field layout
     * stays compatible; the class is Serializable, so every non-transient field, including the
     * TrFase and TpoPK objects, must be serializable too.
     */
    private static final long serialVersionUID = 5982480229129146287L;

    /**
     * Each constant is a CampoSimple built from a column name and its TipoCampo. TIPO_NUMBER
     * columns line up with the TpoPK fields, TIPO_DATE columns with the Timestamp fields, and
     * TIPO_VARCHAR2 columns with the String fields.
     */
    public static final Campo CAMPO_REFFASE = new CampoSimple("FA.X_FASE",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBFASE = new CampoSimple("FA.FASE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFMETAFASE = new CampoSimple("FA.X_META",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBMETAFASE = new CampoSimple("FA.METAFASE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAENTRADA = new CampoSimple("FA.F_ENTRADA",TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHALIMITE = new CampoSimple("FA.F_LIMITE",TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_USUARIO = new CampoSimple("FA.USUA_C_USUARIO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_USUARIOBLQ = new CampoSimple("FA.USUA_C_USUA_BLQ",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("FA.T_OBSERVACIONES",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFEXPXFAS = new CampoSimple("FA.X_EXEF",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFFASEPADRE = new CampoSimple("FA.REF_FASE_PADRE",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFDEFPROC = new CampoSimple("FA.TIEV_X_TIEV",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFEXPXFASPADRE = new CampoSimple("FA.EXEF_X_EXEF",TipoCampo.TIPO_NUMBER);

    /**
     * Columns for the transition data held in REFTRANSICION, DESCTRANSICION, REFTIPOACTO and
     * TIPOTRANS, plus the phase description and the display names of the user and the blocking
     * user.
     */
    public static final Campo CAMPO_REFTRANSICION = new CampoSimple("FA.TRAN_X_TRAN",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_DESCTRANSICION = new CampoSimple("FA.D_TRANSICION",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTIPOACTO = new CampoSimple("FA.TIAC_X_TIAC",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_TIPOTRANS = new CampoSimple("FA.V_TIPO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCFASE = new CampoSimple("FA.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBREUSU = new CampoSimple("FA.NOMBRE_USU",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBREUSUBLQ = new CampoSimple("FA.NOMBRE_USU_BLQ",TipoCampo.TIPO_VARCHAR2);

    /**
     * Flag-like columns typed as VARCHAR2; ABIERTAEVENTO and INFORMADABUS hold them as plain
     * Strings with no parsing or validation.
     */
    public static final Campo CAMPO_ABIERTAEVENTO = new CampoSimple("FA.L_ABIERTA_EVENTO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TEXTOAUXILIAR = new CampoSimple("FA.T_AUXILIAR",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_INFORMADABUS = new CampoSimple("FA.L_INFORMADO",TipoCampo.TIPO_VARCHAR2);


    /** Fase actual; se guarda el objeto TrFase completo y no solo sus componentes. */
    private TrFase FASE = null;
    /**
     * Timestamp is mutable, and clone does not copy these two fields, so a clone and its source
     * share the same Timestamp objects.
     */
    private Timestamp FECHAENTRADA = null;
    private Timestamp FECHALIMITE = null;
    private String USUARIO = null;
    private String USUARIOBLQ = null;
    private String OBSERVACIONES = null;
    /**
     * TpoPK references start as null; clone, equals and toString each handle null for every one of
     * them.
     */
    private TpoPK REFEXPXFAS = null;
    private TpoPK REFFASEPADRE = null;
    private TpoPK REFDEFPROC = null;
    /**
     * These fields have no explicit initializer, but Java still sets them to null, the same as the
     * fields above.
     */
    private TpoPK REFEXPXFASPADRE;
    private TpoPK REFTRANSICION;
    private String DESCTRANSICION;
    private TpoPK REFTIPOACTO;
    private String TIPOTRANS;
    private String NOMBREUSU;
    private String NOMBREUSUBLQ;
    private String ABIERTAEVENTO = null;
    private String INFORMADABUS = null;


    /**
* Clones the item.
* @return Object
* @throws CloneNotSupportedException
*/
    public Object clone() throws CloneNotSupportedException {
        // Stays null if super.clone throws, and that null is what the method then returns.
        Object obj = null;
        try {
            // Object.clone gives a shallow copy: Strings and Timestamps are shared, and the checks
            // below replace the TrFase and TpoPK references with copies.
            obj = super.clone();
            // Each copy is made only when the field is non-null, so a null field stays null in the
            // clone rather than causing a NullPointerException.
            if (FASE != null) {
                ( (TrFaseActualExpediente) obj).setFASE((TrFase) FASE.clone());
            }
            // Cloning each TpoPK keeps the two objects from sharing these references, so a later
            // change to one key object does not show through the other.
            if (REFEXPXFAS != null) {
                ( (TrFaseActualExpediente) obj).setREFEXPXFAS( (TpoPK) REFEXPXFAS.clone());
            }
            if (REFFASEPADRE != null) {
                ( (TrFaseActualExpediente) obj).setREFFASEPADRE( (TpoPK) REFFASEPADRE.clone());
            }
            if (REFDEFPROC != null) {
                ( (TrFaseActualExpediente) obj).setREFDEFPROC( (TpoPK) REFDEFPROC.clone());
            }
            if (REFTRANSICION != null) {
                ( (TrFaseActualExpediente) obj).setREFTRANSICION( (TpoPK) REFTRANSICION.clone());
            }
            if (REFEXPXFASPADRE != null) {
                ( (TrFaseActualExpediente) obj).setREFEXPXFASPADRE( (TpoPK) REFEXPXFASPADRE.clone());
            }
            if (REFTIPOACTO != null) {
                ( (TrFaseActualExpediente) obj).setREFTIPOACTO( (TpoPK) REFTIPOACTO.clone());
            }
        }
        catch (CloneNotSupportedException ex) {
            // The exception is only printed to standard output, not rethrown, so a caller receives
            // null instead of an exception.
            System.out.println("No se pudo generar la copia del objeto");
        }
        // On success this is a TrFaseActualExpediente, and callers need to cast it.
        return obj;
    }



    /** Comprobacion de Igualdad de campos
* @param o Object
* @return boolean
*/
    public boolean equals(Object o)
    {
        TrFaseActualExpediente obj = null;


        // instanceof is false for null and for any other class, so both cases reach the final else
        // and return false.
        if (o instanceof TrFaseActualExpediente) {
            obj = (TrFaseActualExpediente) o;
            // Each block follows the same pattern. Two nulls count as equal, one null against a
            // value returns false, and otherwise the field's own equals decides. For example,
            // USUARIO "A" against "A" continues to the next field, and "A" against null returns
            // false.
            if (FASE == null) {
                if (obj.FASE != null) {
                    return false;
                }

            }
            else if (!FASE.equals( (Object) obj.FASE)) {
                return false;
            }

            // Timestamp.equals also compares nanoseconds, so two entry dates that differ only
            // below the millisecond are not equal.
            if (FECHAENTRADA == null) {
                if (obj.FECHAENTRADA != null) {
                    return false;
                }

            }
            else if (!FECHAENTRADA.equals(obj.FECHAENTRADA)) {
                return false;
            }

            if (FECHALIMITE == null) {
                if (obj.FECHALIMITE != null) {
                    return false;
                }

            }
            else if (!FECHALIMITE.equals(obj.FECHALIMITE)) {
                return false;
            }

            if (USUARIO == null) {
                if (obj.USUARIO != null) {
                    return false;
                }

            }
            else if (!USUARIO.equals(obj.USUARIO)) {
                return false;
            }

            if (USUARIOBLQ == null) {
                if (obj.USUARIOBLQ != null) {
                    return false;
                }

            }
            else if (!USUARIOBLQ.equals(obj.USUARIOBLQ)) {
                return false;
            }

            if (OBSERVACIONES == null) {
                if (obj.OBSERVACIONES != null) {
                    return false;
                }

            }
            else if (!OBSERVACIONES.equals(obj.OBSERVACIONES)) {
                return false;
            }

            // TpoPK fields are compared with TpoPK.equals, so equality of key objects depends on
            // that class's definition.
            if (REFEXPXFAS == null) {
                if (obj.REFEXPXFAS != null) {
                    return false;
                }

            }
            else if (!REFEXPXFAS.equals(obj.REFEXPXFAS)) {
                return false;
            }

            if (REFFASEPADRE == null) {
                if (obj.REFFASEPADRE != null) {
                    return false;
                }

            }
            else if (!REFFASEPADRE.equals(obj.REFFASEPADRE)) {
                return false;
            }


            if (REFDEFPROC == null) {
                if (obj.REFDEFPROC != null) {
                    return false;
                }

            }
            else if (!REFDEFPROC.equals(obj.REFDEFPROC)) {
                return false;
            }



            // ABIERTAEVENTO and INFORMADABUS are checked here and checked again near the end; the
            // second check cannot change the result once the first has passed.
            if (ABIERTAEVENTO == null) {
                if (obj.ABIERTAEVENTO != null) {
                    return false;
                }

            }
            else if (!ABIERTAEVENTO.equals(obj.ABIERTAEVENTO)) {
                return false;
            }

            if (INFORMADABUS == null) {
                if (obj.INFORMADABUS != null) {
                    return false;
                }

            }
            else if (!INFORMADABUS.equals(obj.INFORMADABUS)) {
                return false;
            }


            if (REFEXPXFASPADRE == null) {
                if (obj.REFEXPXFASPADRE != null) {
                    return false;
                }

            }
            else if (!REFEXPXFASPADRE.equals(obj.REFEXPXFASPADRE)) {
                return false;
            }

            if (REFTRANSICION == null) {
                if (obj.REFTRANSICION != null) {
                    return false;
                }

            }
            else if (!REFTRANSICION.equals(obj.REFTRANSICION)) {
                return false;
            }

            // Like all String fields here, DESCTRANSICION is compared with case sensitivity, so
            // "Alta" and "alta" make two objects unequal.
            if (DESCTRANSICION == null) {
                if (obj.DESCTRANSICION != null) {
                    return false;
                }

            }
            else if (!DESCTRANSICION.equals(obj.DESCTRANSICION)) {
                return false;
            }

            if (REFTIPOACTO == null) {
                if (obj.REFTIPOACTO != null) {
                    return false;
                }

            }
            else if (!REFTIPOACTO.equals(obj.REFTIPOACTO)) {
                return false;
            }


            if (TIPOTRANS == null) {
                if (obj.TIPOTRANS != null) {
                    return false;
                }

            }
            else if (!TIPOTRANS.equals(obj.TIPOTRANS)) {
                return false;
            }



            if (NOMBREUSU == null) {
                if (obj.NOMBREUSU != null) {
                    return false;
                }

            }
            else if (!NOMBREUSU.equals(obj.NOMBREUSU)) {
                return false;
            }

            if (NOMBREUSUBLQ == null) {
                if (obj.NOMBREUSUBLQ != null) {
                    return false;
                }

            }
            else if (!NOMBREUSUBLQ.equals(obj.NOMBREUSUBLQ)) {
                return false;
            }

            if (ABIERTAEVENTO == null) {
                if (obj.ABIERTAEVENTO != null) {
                    return false;
                }
            }
            else if (!ABIERTAEVENTO.equals(obj.ABIERTAEVENTO)) {
                return false;
            }

            if (INFORMADABUS == null) {
                if (obj.INFORMADABUS != null) {
                    return false;
                }
            }
            else if (!INFORMADABUS.equals(obj.INFORMADABUS)) {
                return false;
            }

            // Reached only when every field has matched, so this result needs all the compared
            // fields to agree.
            return true;
        }
        else {
            return false;
        }
    }

    /** Comprobacion de Igualdad de campos
* @param obj TrFaseActualExpediente
* @return boolean
*/
    public boolean equals(TrFaseActualExpediente obj)
    {
        // Casting to Object sends the call to equals(Object), so both overloads always give the
        // same answer. The overload is chosen at compile time, so a caller holding a
        // TrFaseActualExpediente reference comes here.
        return equals( (Object) obj);
    }


    /**
     * @return Returns the aBIERTAEVENTO.
     */
    public String getABIERTAEVENTO() {
        return ABIERTAEVENTO;
    }
    /**
     * @return Returns the dESCTRANSICION.
     */
    public String getDESCTRANSICION() {
        return DESCTRANSICION;
    }

    /**
     * Returns the stored TrFase itself, not a copy, so changes the caller makes through it show in
     * this object.
     */
    public TrFase getFASE() {
        return FASE;
    }
    /**
* @return the FECHAENTRADA
*/
    public Timestamp getFECHAENTRADA()
    {
        // Returns the shared Timestamp instance, so changing it through setTime also changes this
        // object's value.
        return FECHAENTRADA;
    }

    /**
* @return the FECHALIMITE
*/
    public Timestamp getFECHALIMITE()
    {
        return FECHALIMITE;
    }

    /**
     * @return Returns the iNFORMADABUS.
     */
    public String getINFORMADABUS() {
        return INFORMADABUS;
    }
    /**
     * @return Returns the nOMBREUSU.
     */
    public String getNOMBREUSU() {
        return NOMBREUSU;
    }
    /**
     * @return Returns the nOMBREUSUBLQ.
     */
    public String getNOMBREUSUBLQ() {
        return NOMBREUSUBLQ;
    }

    /**
* @return the OBSERVACIONES
*/
    public String getOBSERVACIONES()
    {
        return OBSERVACIONES;
    }

    /**
* @return the REFDEFPROC
*/
    public TpoPK getREFDEFPROC()
    {
        return REFDEFPROC;
    }

    /**
* @return the REFEXPXFAS
*/
    public TpoPK getREFEXPXFAS()
    {
        return REFEXPXFAS;
    }

    /**
     * @return Returns the rEFEXPXFASPADRE.
     */
    public TpoPK getREFEXPXFASPADRE() {
        return REFEXPXFASPADRE;
    }

    /**
* @return the REFFASEPADRE
*/
    public TpoPK getREFFASEPADRE()
    {
        return REFFASEPADRE;
    }

    /**
     * @return Returns the rEFTIPOACTO.
     */
    public TpoPK getREFTIPOACTO() {
        return REFTIPOACTO;
    }
    /**
     * @return Returns the rEFTRANSICION.
     */
    public TpoPK getREFTRANSICION() {
        return REFTRANSICION;
    }

    /**
     * @return Returns the tIPOTRANS.
     */
    public String getTIPOTRANS() {
        return TIPOTRANS;
    }
    /**
* @return the USUARIO
*/
    public String getUSUARIO()
    {
        return USUARIO;
    }

    /**
* @return the USUARIOBLQ
*/
    public String getUSUARIOBLQ()
    {
        return USUARIOBLQ;
    }

    public int hashCode() {
      // Starts from Object's identity hash, which is kept only when FASE is null.
      int hash = super.hashCode();

      // When FASE is set, the hash is exactly FASE.hashCode(), and every other field is ignored.
      // Two objects with equal FASE but different USUARIO get the same hash, which equals allows.
      if (FASE != null) hash = FASE.hashCode();

      return hash;
    }

    /**
     * @param abiertaevento The aBIERTAEVENTO to set.
     */
    public void setABIERTAEVENTO(String abiertaevento) {
        this.ABIERTAEVENTO = abiertaevento;
    }
    /**
     * @param descTransicion The dESCTRANSICION to set.
     */
    public void setDESCTRANSICION(String descTransicion) {
        this.DESCTRANSICION = descTransicion;
    }
    /**
     * @param fase TrFase
     */
    public void setFASE(TrFase fase) {
        // Stores the caller's TrFase reference as is, so setREFFASE later changes that same shared
        // instance.
        this.FASE = fase;
    }


  /**
   * @param FECHAENTRADA the FECHAENTRADA to set
   */
  public void setFECHAENTRADA(Timestamp fechaentrada)
  {
    this.FECHAENTRADA = fechaentrada;
  }

  /**
   * @param FECHALIMITE the FECHALIMITE to set
   */
  public void setFECHALIMITE(Timestamp fechalimite)
  {
    this.FECHALIMITE = fechalimite;
  }

  /**
   * @param informadabus The iNFORMADABUS to set.
   */
    public void setINFORMADABUS(String informadabus) {
        this.INFORMADABUS = informadabus;
    }
    /**
   * @param NOMBREUSU The NOMBREUSU to set.
   */
  public void setNOMBREUSU(String nombreUsu)
  {
    this.NOMBREUSU = nombreUsu;
  }

  /**
   * @param NOMBREUSUBLQ the NOMBREUSUBLQ to set
   */
  public void setNOMBREUSUBLQ(String nombreUsuBlq)
  {
    this.NOMBREUSUBLQ = nombreUsuBlq;
  }

  /**
   * @param OBSERVACIONES the OBSERVACIONES to set
   */
  public void setOBSERVACIONES(String observaciones)
  {
    this.OBSERVACIONES = observaciones;
  }

  /**
   * @param REFDEFPROC the REFDEFPROC to set
   */
  public void setREFDEFPROC(TpoPK refdefproc)
  {
    this.REFDEFPROC = refdefproc;
  }

  /**
 * @param REFEXPXFAS the REFEXPXFAS to set
 */
  public void setREFEXPXFAS(TpoPK refexpxfas)
  {
    this.REFEXPXFAS = refexpxfas;
  }

    /**
     * @param refExpFasPadre The rEFEXPXFASPADRE to set.
     */
    public void setREFEXPXFASPADRE(TpoPK refExpFasPadre) {
        this.REFEXPXFASPADRE = refExpFasPadre;
    }
    /**
* Asigna la referencia de la fase, creando la fase si aun no existe.
* @param reffase the REFFASE to set
*/
    public void setREFFASE(TpoPK reffase) {
        // Creates an empty TrFase the first time a phase reference is set. After that the existing
        // FASE is reused, so its other values are kept.
        if (FASE == null) {
            FASE = new TrFase();
        }
        // Only the phase reference inside FASE changes; the other fields of this object are not
        // touched.
        FASE.setREFFASE(reffase);
    }

  /**
   * @param REFFASEPADRE the REFFASEPADRE to set
   */
  public void setREFFASEPADRE(TpoPK reffasepadre)
  {
    this.REFFASEPADRE = reffasepadre;
  }

    /**
     * @param refTipoActo The rEFTIPOACTO to set.
     */
    public void setREFTIPOACTO(TpoPK refTipoActo) {
        this.REFTIPOACTO = refTipoActo;
    }
    /**
     * @param refTransicion The rEFTRANSICION to set.
     */
    public void setREFTRANSICION(TpoPK refTransicion) {
        this.REFTRANSICION = refTransicion;
    }
    /**
     * @param tipoTrans The tIPOTRANS to set.
     */
    public void setTIPOTRANS(String tipoTrans) {
        this.TIPOTRANS = tipoTrans;
    }
    /**
   * @param USUARIO the USUARIO to set
   */
  public void setUSUARIO(String usuario)
  {
    this.USUARIO = usuario;
  }

  /**
   * @param USUARIOBLQ the USUARIOBLQ to set
   */
  public void setUSUARIOBLQ(String usuarioblq)
  {
    this.USUARIOBLQ = usuarioblq;
  }

  /**
   * Returns a string representation of the object
     * @return String
     */
  public String toString()
  {
    // StringBuffer.append(Object) writes null fields as the text "null", so the output always has
    // the same number of " / " separators whatever the field values are.
    StringBuffer output = new StringBuffer();
    // Uses TrFase.toString, so the first part of the output is whatever that class produces.
    output.append(FASE);
    output.append(" / ");
    output.append(FECHAENTRADA);
    output.append(" / ");
    output.append(FECHALIMITE);
    output.append(" / ");
    output.append(USUARIO);
    output.append(" / ");
    output.append(USUARIOBLQ);
    output.append(" / ");
    output.append(OBSERVACIONES);
    output.append(" / ");
    output.append(REFEXPXFAS);
    output.append(" / ");
    output.append(REFFASEPADRE);
    output.append(" / ");
    output.append(REFDEFPROC);
    output.append(" / ");
    output.append(ABIERTAEVENTO);
    output.append(" / ");
    output.append(INFORMADABUS);
    output.append(" / ");
    output.append(REFEXPXFASPADRE);
    output.append(" / ");
    output.append(REFTRANSICION);
    output.append(" / ");
    output.append(DESCTRANSICION);
    output.append(" / ");
    output.append(REFTIPOACTO);
    output.append(" / ");
    output.append(TIPOTRANS);
    output.append(" / ");
    output.append(NOMBREUSU);
    output.append(" / ");
    output.append(NOMBREUSUBLQ);
    output.append(" / ");
    output.append(ABIERTAEVENTO);
    output.append(" / ");
    output.append(INFORMADABUS);

    // The result follows field order, for example FASE / FECHAENTRADA / FECHALIMITE / USUARIO and
    // so on, ending with INFORMADABUS. It is meant for logs and display, not for parsing.
    return output.toString();
  }
}
