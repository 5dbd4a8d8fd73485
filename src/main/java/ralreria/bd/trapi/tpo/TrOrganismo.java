/*
 * Describes the columns of the GN_UNI_ORG table and holds one mutable, serializable set of their
 * values. The static Campo constants pair each column name with its database type, and the private
 * fields carry the values, with nested objects for the unit's own key, its parent's key, the two
 * type references and the audit data. clone deep-copies those nested objects, equals compares
 * every field including the image bytes and the audit object, and hashCode rests only on the key
 * or, failing that, the code. Two setters create the nested type objects on first use so a single
 * reference value can be stored without building them first.
 */
package ralreria.bd.trapi.tpo;



import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganizacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganismo;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Implementing Cloneable is what lets super.clone() in clone() copy the fields instead of throwing
 * CloneNotSupportedException.
 */
public class TrOrganismo implements Serializable , Cloneable {

    /**
     * Serialized instances carry this number, and changing it makes earlier serialized copies fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1290383418065463000L;
    /**
     * The four audit columns CREADO, F_CREACION, MODIFICADO and F_MODIFICA have no matching field
     * in this class; the only audit state held here is the AUDITORIA object.
     */
    public static final Campo CAMPO_CREADO = new CampoSimple("GN_UNI_ORG.CREADO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHACREADO = new CampoSimple("GN_UNI_ORG.F_CREACION", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_MODIFICADO = new CampoSimple("GN_UNI_ORG.MODIFICADO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("GN_UNI_ORG.F_MODIFICA", TipoCampo.TIPO_DATE);
    /**
     * This NUMBER column and UORG_X_UORG map to TpoPK objects rather than plain numbers, while the
     * other NUMBER columns (N_NUMERO, N_PISO, C_POSTAL) map to Integer fields.
     */
    public static final Campo CAMPO_REFORGANISMO = new CampoSimple("GN_UNI_ORG.X_UORG", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_CODMUNICIPIO = new CampoSimple("GN_UNI_ORG.MUNI_C_MUNICIPIO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODPROVINCIA = new CampoSimple("GN_UNI_ORG.PROV_C_PROVINCIA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPOVIA = new CampoSimple("GN_UNI_ORG.TIVA_C_TIPO_VIA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODORG = new CampoSimple("GN_UNI_ORG.C_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBRE = new CampoSimple("GN_UNI_ORG.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCRIPCION = new CampoSimple("GN_UNI_ORG.D_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPO = new CampoSimple("GN_UNI_ORG.V_TIPO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBREVIA = new CampoSimple("GN_UNI_ORG.T_NOMBRE_VIA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NUMERO = new CampoSimple("GN_UNI_ORG.N_NUMERO", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_LETRA = new CampoSimple("GN_UNI_ORG.T_LETRA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ESCALERA = new CampoSimple("GN_UNI_ORG.T_ESCALERA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_PISO = new CampoSimple("GN_UNI_ORG.N_PISO", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_PUERTA = new CampoSimple("GN_UNI_ORG.T_PUERTA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CODPOSTAL = new CampoSimple("GN_UNI_ORG.C_POSTAL", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_TELEFONO = new CampoSimple("GN_UNI_ORG.T_TELEFONO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TLFMOVIL = new CampoSimple("GN_UNI_ORG.T_TLFMOVIL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FAX = new CampoSimple("GN_UNI_ORG.T_FAX", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_EMAIL = new CampoSimple("GN_UNI_ORG.T_EMAIL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CIWA = new CampoSimple("GN_UNI_ORG.C_CIWA", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_IDARIES = new CampoSimple("GN_UNI_ORG.T_ID_ARIES", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_IDENTIFICADOR = new CampoSimple("GN_UNI_ORG.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DIGCONTROL = new CampoSimple("GN_UNI_ORG.T_DIGITO_CONTROL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAINIVIG = new CampoSimple("GN_UNI_ORG.F_INI_VIG", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHAFINVIG = new CampoSimple("GN_UNI_ORG.F_FIN_VIG", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_REFORGPADRE = new CampoSimple("GN_UNI_ORG.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
    /**
     * Neither this column nor TORZ_C_TIPO_ORGZ has a flat field; their values live inside TIPOORG
     * and TIPOORGZ, which setREFTIPOORG and setCODTIPOORGZ create on demand.
     */
    public static final Campo CAMPO_REFTIPOORG = new CampoSimple("GN_UNI_ORG.TIOR_X_TIOR", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_REFTIPOORGZ = new CampoSimple("GN_UNI_ORG.TORZ_C_TIPO_ORGZ", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_ORDENPRELACION = new CampoSimple("GN_UNI_ORG.C_PRELACION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DIR3 = new CampoSimple("GN_UNI_ORG.C_DIR3", TipoCampo.TIPO_VARCHAR2);
    /**
     * These are the very instances defined in Constantes, re-exposed under this class rather than
     * copied.
     */
    public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
    public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;
    /**
     * Has no initialiser, but as a field it still starts as null like the others.
     */
    private TrAuditoria AUDITORIA;
    private TpoPK REFORGANISMO = null;
    private String CODMUNICIPIO = null;
    private String CODPROVINCIA = null;
    private String TIPOVIA = null;
    private String CODORG = null;
    private String NOMBRE = null;
    private String DESCRIPCION = null;
    private String TIPO = null;
    private String NOMBREVIA = null;
    private Integer NUMERO = null;
    private String LETRA = null;
    private String ESCALERA = null;
    private Integer PISO = null;
    private String PUERTA = null;
    private Integer CODPOSTAL = null;
    private String TELEFONO = null;
    private String TLFMOVIL = null;
    private String FAX = null;
    private String EMAIL = null;
    private String CIWA = null;
    private String IDARIES = null;
    private String IDENTIFICADOR = null;
    private String DIGCONTROL = null;
    private Timestamp FECHAINIVIG = null;
    private Timestamp FECHAFINVIG = null;
    private TpoPK REFORGPADRE = null;
    private TrTipoOrganismo TIPOORG = null;
    private TrTipoOrganizacion TIPOORGZ = null;
    private String ORDENPRELACION = null;
    /**
     * No Campo constant exists for this field; equals compares it by content and toString leaves
     * it out.
     */
    private byte[] IMAGEN = null;
    private String DIR3 = null;

    public Object clone()
        throws CloneNotSupportedException
    {
        Object obj = null;
        try {
            // super.clone() copies every field by reference, so strings, numbers, timestamps and
            // the IMAGEN array stay shared between the original and the copy.
            obj = super.clone();
            // Each non-null nested object is replaced in the copy by its own clone, so changing,
            // for example, the copy's parent key or type object leaves the original untouched;
            // null references stay null in the copy.
            if (REFORGANISMO != null) ((TrOrganismo) obj).setREFORGANISMO((TpoPK)REFORGANISMO.clone());
            if (REFORGPADRE != null) ((TrOrganismo) obj).setREFORGPADRE((TpoPK)REFORGPADRE.clone());
            if (TIPOORG != null) ((TrOrganismo) obj).setTIPOORG((TrTipoOrganismo) TIPOORG.clone());
            if (TIPOORGZ != null) ((TrOrganismo) obj).setTIPOORGZ((TrTipoOrganizacion) TIPOORGZ.clone());
            if (AUDITORIA != null) ((TrOrganismo) obj).setAUDITORIA((TrAuditoria) AUDITORIA.clone());
        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }

    /**
     * Checks fields in declaration order and returns false at the first difference; for each field
     * null matches only null, otherwise the field's own equals decides. Example: two objects alike
     * except CODMUNICIPIO null versus "28" return false at the C_MUNICIPIO check without looking
     * further.
     */
    public boolean equals(Object o) {
        TrOrganismo obj = null;
        // instanceof is false for null, so equals(null) returns false before any field is read;
        // subclasses of TrOrganismo pass this test.
        if (!(o instanceof TrOrganismo)) return false;
        obj = (TrOrganismo) o;

        // comprobar referencia
        if (this.REFORGANISMO == null) {
            if (obj.REFORGANISMO != null) return false;
        } else if (!REFORGANISMO.equals(obj.REFORGANISMO)) return false;

        // comprobar C_MUNICIPIO
        if (this.CODMUNICIPIO == null) {
            if (obj.CODMUNICIPIO != null) return false;
        } else if (!CODMUNICIPIO.equals(obj.CODMUNICIPIO)) return false;

        // comprobar C_PROVINCIA
        if (this.CODPROVINCIA == null) {
            if (obj.CODPROVINCIA != null) return false;
        } else if (!CODPROVINCIA.equals(obj.CODPROVINCIA)) return false;

        // comprobar C_TIPO_VIA
        if (this.TIPOVIA == null) {
            if (obj.TIPOVIA != null) return false;
        } else if (!TIPOVIA.equals(obj.TIPOVIA)) return false;

        // comprobar C_UNI_ORG
        if (this.CODORG == null) {
            if (obj.CODORG != null) return false;
        } else if (!CODORG.equals(obj.CODORG)) return false;

        // comprobar S_UNI_ORG
        if (this.NOMBRE == null) {
            if (obj.NOMBRE != null) return false;
        } else if (!NOMBRE.equals(obj.NOMBRE)) return false;

        // comprobar D_UNI_ORG
        if (this.DESCRIPCION == null) {
            if (obj.DESCRIPCION != null) return false;
        } else if (!DESCRIPCION.equals(obj.DESCRIPCION)) return false;

        // comprobar V_TIPO
        if (this.TIPO == null) {
            if (obj.TIPO != null) return false;
        } else if (!TIPO.equals(obj.TIPO)) return false;

        // comprobar T_NOMBRE_VIA
        if (this.NOMBREVIA == null) {
            if (obj.NOMBREVIA != null) return false;
        } else if (!NOMBREVIA.equals(obj.NOMBREVIA)) return false;

        // comprobar N_NUMERO
        if (this.NUMERO == null) {
            if (obj.NUMERO != null) return false;
        } else if (!NUMERO.equals(obj.NUMERO)) return false;

        // comprobar T_LETRA
        if (this.LETRA == null) {
            if (obj.LETRA != null) return false;
        } else if (!LETRA.equals(obj.LETRA)) return false;

        // comprobar T_ESCALERA
        if (this.ESCALERA == null) {
            if (obj.ESCALERA != null) return false;
        } else if (!ESCALERA.equals(obj.ESCALERA)) return false;

        // comprobar N_PISO
        if (this.PISO == null) {
            if (obj.PISO != null) return false;
        } else if (!PISO.equals(obj.PISO)) return false;

        // comprobar T_PUERTA
        if (this.PUERTA == null) {
            if (obj.PUERTA != null) return false;
        } else if (!PUERTA.equals(obj.PUERTA)) return false;

        // comprobar C_POSTAL
        if (this.CODPOSTAL == null) {
            if (obj.CODPOSTAL != null) return false;
        } else if (!CODPOSTAL.equals(obj.CODPOSTAL)) return false;

        // comprobar T_TELEFONO
        if (this.TELEFONO == null) {
            if (obj.TELEFONO != null) return false;
        } else if (!TELEFONO.equals(obj.TELEFONO)) return false;

        // comprobar T_TLFMOVIL
        if (this.TLFMOVIL == null) {
            if (obj.TLFMOVIL != null) return false;
        } else if (!TLFMOVIL.equals(obj.TLFMOVIL)) return false;

        // comprobar T_FAX
        if (this.FAX == null) {
            if (obj.FAX != null) return false;
        } else if (!FAX.equals(obj.FAX)) return false;

        // comprobar T_EMAIL
        if (this.EMAIL == null) {
            if (obj.EMAIL != null) return false;
        } else if (!EMAIL.equals(obj.EMAIL)) return false;

        // comprobar C_CIWA
        if (this.CIWA == null) {
            if (obj.CIWA != null) return false;
        } else if (!CIWA.equals(obj.CIWA)) return false;

        // comprobar T_ID_ARIES
        if (this.IDARIES == null) {
            if (obj.IDARIES != null) return false;
        } else if (!IDARIES.equals(obj.IDARIES)) return false;

        // comprobar T_IDENTIFICADOR
        if (this.IDENTIFICADOR == null) {
            if (obj.IDENTIFICADOR != null) return false;
        } else if (!IDENTIFICADOR.equals(obj.IDENTIFICADOR)) return false;

        // comprobar T_DIGITO_CONTROL
        if (this.DIGCONTROL == null) {
            if (obj.DIGCONTROL != null) return false;
        } else if (!DIGCONTROL.equals(obj.DIGCONTROL)) return false;

        // comprobar F_INI_VIG
        if (this.FECHAINIVIG == null) {
            if (obj.FECHAINIVIG != null) return false;
        } else if (!FECHAINIVIG.equals(obj.FECHAINIVIG)) return false;

        // comprobar F_FIN_VIG
        if (this.FECHAFINVIG == null) {
            if (obj.FECHAFINVIG != null) return false;
        } else if (!FECHAFINVIG.equals(obj.FECHAFINVIG)) return false;

        // comprobar ref. padre
        if (this.REFORGPADRE == null) {
            if (obj.REFORGPADRE != null) return false;
        } else if (!REFORGPADRE.equals(obj.REFORGPADRE)) return false;

        // comprobar tipo de organismo
        if (this.TIPOORG == null) {
            if (obj.TIPOORG != null) return false;
        } else if (!TIPOORG.equals((Object) obj.TIPOORG)) return false;

        // comprobar tipo de organizacion
        if (this.TIPOORGZ == null) {
            if (obj.TIPOORGZ != null) return false;
        } else if (!TIPOORGZ.equals((Object) obj.TIPOORGZ)) return false;

        // comprobar orden de prelacion
        if (this.ORDENPRELACION == null) {
            if (obj.ORDENPRELACION != null) return false;
        } else if (!ORDENPRELACION.equals(obj.ORDENPRELACION)) return false;

        // comprobar Imagen asociada al organismo
        if (this.IMAGEN == null) {
            if (obj.IMAGEN != null) return false;
        } else if (!Arrays.equals(IMAGEN, obj.IMAGEN)) return false;

        // comprobar C_DIR3
        if (this.DIR3 == null) {
            if (obj.DIR3 != null) return false;
        } else if (!DIR3.equals(obj.DIR3)) return false;

        // comprobar la auditoria de la tabla
        if (this.AUDITORIA == null) {
            if (obj.AUDITORIA != null) return false;
        } else if (!AUDITORIA.equals(obj.AUDITORIA)) return false;

        return true;
    }

    /**
     * The cast is what sends the call to equals(Object); without it the call would resolve back to
     * this overload and recurse until StackOverflowError. A null argument also reaches
     * equals(Object) and gives false.
     */
    public boolean equals(TrOrganismo obj) {
        return equals((Object) obj);
    }

    public TrAuditoria getAUDITORIA() {
        return AUDITORIA;
    }

    public String getCIWA() {
        return CIWA;
    }

    public String getCODMUNICIPIO() {
        return CODMUNICIPIO;
    }

    public String getCODORG() {
        return CODORG;
    }

    public Integer getCODPOSTAL() {
        return CODPOSTAL;
    }

    public String getCODPROVINCIA() {
        return CODPROVINCIA;
    }

    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    public String getDIGCONTROL() {
        return DIGCONTROL;
    }

    public String getDIR3() {
        return DIR3;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public String getESCALERA() {
        return ESCALERA;
    }

    public String getFAX() {
        return FAX;
    }

    public Timestamp getFECHAFINVIG() {
        return FECHAFINVIG;
    }

    public Timestamp getFECHAINIVIG() {
        return FECHAINIVIG;
    }

    public String getIDARIES() {
        return IDARIES;
    }

    public String getIDENTIFICADOR() {
        return IDENTIFICADOR;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes also changes this object
     * and what equals reports for it.
     */
    public byte[] getIMAGEN() {
        return IMAGEN;
    }

    public String getLETRA() {
        return LETRA;
    }

    public String getNOMBRE() {
        return NOMBRE;
    }

    public String getNOMBREVIA() {
        return NOMBREVIA;
    }

    public Integer getNUMERO() {
        return NUMERO;
    }

    public String getORDENPRELACION() {
        return ORDENPRELACION;
    }

    public Integer getPISO() {
        return PISO;
    }

    public String getPUERTA() {
        return PUERTA;
    }

    public TpoPK getREFORGANISMO() {
        return REFORGANISMO;
    }

    public TpoPK getREFORGPADRE() {
        return REFORGPADRE;
    }

    public String getTELEFONO() {
        return TELEFONO;
    }

    public String getTIPO() {
        return TIPO;
    }

    public TrTipoOrganismo getTIPOORG() {
        return TIPOORG;
    }

    public TrTipoOrganizacion getTIPOORGZ() {
        return TIPOORGZ;
    }

    public String getTIPOVIA() {
        return TIPOVIA;
    }

    public String getTLFMOVIL() {
        return TLFMOVIL;
    }

    /**
     * Example: with REFORGANISMO null and CODORG "A" the hash is "A".hashCode(), which is 65; with
     * both null every object hashes to 0 and lands in the same bucket.
     */
    public int hashCode() {
        // Hashes on REFORGANISMO, or on CODORG when there is no key; equals compares both, so
        // equal objects always get the same hash.
        return (REFORGANISMO != null ? REFORGANISMO.hashCode() : (CODORG != null ? CODORG.hashCode() : 0));
    }

    public void setAUDITORIA(TrAuditoria auditoria) {
        AUDITORIA = auditoria;
    }

    public void setCIWA(String ciwa) {
        CIWA = ciwa;
    }

    public void setCODMUNICIPIO(String codmunicipio) {
        CODMUNICIPIO = codmunicipio;
    }

    /**
     * CODORG feeds hashCode when REFORGANISMO is null, so changing it on an object already stored
     * in a HashSet or HashMap key can make that entry unreachable.
     */
    public void setCODORG(String codorg) {
        CODORG = codorg;
    }

    public void setCODPOSTAL(Integer codpostal) {
        CODPOSTAL = codpostal;
    }

    public void setCODPROVINCIA(String codprovincia) {
        CODPROVINCIA = codprovincia;
    }

    /**
     * Creates an empty TrTipoOrganizacion only when none is set; otherwise it writes into the
     * existing object, which may be one passed to setTIPOORGZ and shared with other code.
     */
    public void setCODTIPOORGZ(String codtipoorgz) {
        if (TIPOORGZ == null) TIPOORGZ = new TrTipoOrganizacion();
        TIPOORGZ.setCODTIPOORGZ(codtipoorgz);
    }

    public void setDESCRIPCION(String descripcion) {
        DESCRIPCION = descripcion;
    }

    public void setDIGCONTROL(String digControl) {
        DIGCONTROL = digControl;
    }

    public void setDIR3(String dir3) {
        DIR3 = dir3;
    }

    public void setEMAIL(String email) {
        EMAIL = email;
    }

    public void setESCALERA(String escalera) {
        ESCALERA = escalera;
    }

    public void setFAX(String fax) {
        FAX = fax;
    }

    public void setFECHAFINVIG(Timestamp fechafinvig) {
        FECHAFINVIG = fechafinvig;
    }

    public void setFECHAINIVIG(Timestamp fechainivig) {
        FECHAINIVIG = fechainivig;
    }

    public void setIDARIES(String idaries) {
        IDARIES = idaries;
    }

    public void setIDENTIFICADOR(String identificador) {
        IDENTIFICADOR = identificador;
    }

    /**
     * Stores the caller's array reference without copying, so later changes to that array show up
     * in this object.
     */
    public void setIMAGEN(byte[] imagen) {
        IMAGEN = imagen;
    }

    public void setLETRA(String letra) {
        LETRA = letra;
    }

    public void setNOMBRE(String nombre) {
        NOMBRE = nombre;
    }

    public void setNOMBREVIA(String nombrevia) {
        NOMBREVIA = nombrevia;
    }

    public void setNUMERO(Integer numero) {
        NUMERO = numero;
    }

    public void setORDENPRELACION(String ordenprelacion) {
        ORDENPRELACION = ordenprelacion;
    }

    public void setPISO(Integer piso) {
        PISO = piso;
    }

    public void setPUERTA(String puerta) {
        PUERTA = puerta;
    }

    /**
     * REFORGANISMO drives hashCode, so replacing it on an object held in a hash-based collection
     * changes its hash and can lose the entry.
     */
    public void setREFORGANISMO(TpoPK reforganismo) {
        REFORGANISMO = reforganismo;
    }

    public void setREFORGPADRE(TpoPK reforgpadre) {
        REFORGPADRE = reforgpadre;
    }

    /**
     * Builds an empty TrTipoOrganismo on first use and then sets only its reference; a TIPOORG set
     * earlier through setTIPOORG is modified in place rather than replaced.
     */
    public void setREFTIPOORG(TpoPK reftipoorg) {
        if (TIPOORG == null) TIPOORG = new TrTipoOrganismo();
        TIPOORG.setREFTIPOORG(reftipoorg);
    }

    public void setTELEFONO(String telefono) {
        TELEFONO = telefono;
    }

    public void setTIPO(String tipo) {
        TIPO = tipo;
    }

    /**
     * Replacing the object discards any reference stored earlier through setREFTIPOORG, so call
     * setREFTIPOORG after this if both are needed.
     */
    public void setTIPOORG(TrTipoOrganismo tipoorg) {
        TIPOORG = tipoorg;
    }

    /**
     * Likewise replaces any code set earlier through setCODTIPOORGZ.
     */
    public void setTIPOORGZ(TrTipoOrganizacion tipoorgz) {
        TIPOORGZ = tipoorgz;
    }

    public void setTIPOVIA(String tipovia) {
        TIPOVIA = tipovia;
    }

    public void setTLFMOVIL(String tlfmovil) {
        TLFMOVIL = tlfmovil;
    }

    /**
     * Joins the audit object, then the fields in declaration order, with " / "; null fields print
     * as "null", nested objects use their own toString, and IMAGEN is left out so the output never
     * contains raw bytes.
     */
    public String toString() {
        return AUDITORIA + " / " + REFORGANISMO + " / " + CODMUNICIPIO + " / " + CODPROVINCIA + " / " + TIPOVIA + " / " + CODORG + " / " + NOMBRE + " / " + DESCRIPCION + " / " + TIPO + " / " + NOMBREVIA + " / " + NUMERO + " / " + LETRA + " / " + ESCALERA + " / " + PISO + " / " + PUERTA + " / " + CODPOSTAL + " / " + TELEFONO + " / " + TLFMOVIL + " / " + FAX + " / " + EMAIL + " / " + CIWA + " / " + IDARIES + " / " + IDENTIFICADOR + " / " + DIGCONTROL + " / " + FECHAINIVIG + " / " + FECHAFINVIG + " / " + REFORGPADRE + " / " + TIPOORG + " / " + TIPOORGZ + " / " + ORDENPRELACION  + " / " + DIR3;
    }

}
