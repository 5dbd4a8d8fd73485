/*
 * Describes a user twice: static Campo descriptors name GN_USUARIOS and TR_FIRMAS columns with
 * their column types, and instance fields hold one user's values through plain getters and
 * setters. Nothing in this class reads the descriptors into the fields or back. clone copies the
 * TrFirma and TrAuditoria parts through their own clone, equals compares all fifteen instance
 * fields, and hashCode uses only CODUSUARIO, so the user code acts as the identity in hash-based
 * collections.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

public class TrUsuario implements Serializable, Cloneable {

	private static final long serialVersionUID = -4355587297361790478L;

	/**
	 * Creation and modification columns of GN_USUARIOS; each descriptor pairs a table-qualified
	 * column name with its TipoCampo type.
	 */
	public static final Campo CAMPO_CREADO = new CampoSimple("GN_USUARIOS.CREADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHACREADO = new CampoSimple("GN_USUARIOS.F_CREACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MODIFICADO = new CampoSimple("GN_USUARIOS.MODIFICADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("GN_USUARIOS.F_MODIFICA", TipoCampo.TIPO_DATE);


    /**
     * Static and final, so every TrUsuario shares these descriptors; they hold no value of any one
     * user.
     */
    public static final Campo CAMPO_CODUSUARIO = new CampoSimple("GN_USUARIOS.C_USUARIO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_TIPOIDENT = new CampoSimple("GN_USUARIOS.V_TIPO_IDENT", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_IDENTIFICADOR = new CampoSimple("GN_USUARIOS.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBRE = new CampoSimple("GN_USUARIOS.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_APELLIDO1 = new CampoSimple("GN_USUARIOS.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_APELLIDO2 = new CampoSimple("GN_USUARIOS.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_SEXO = new CampoSimple("GN_USUARIOS.V_SEXO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_EMAIL = new CampoSimple("GN_USUARIOS.T_EMAIL", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CLAVE = new CampoSimple("GN_USUARIOS.T_CLAVE", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHACLAVE = new CampoSimple("GN_USUARIOS.F_CLAVE", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHAALTA = new CampoSimple("GN_USUARIOS.F_ALTA", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_FECHABAJA = new CampoSimple("GN_USUARIOS.F_BAJA", TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_ANAGRAMAFISCAL = new CampoSimple("GN_USUARIOS.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);
    // Estos son los campos de firma
    public static final Campo CAMPO_REFFIRMA = new CampoSimple("TR_FIRMAS.X_FIRM", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_FORMATO = new CampoSimple("TR_FIRMAS.T_FORMATO", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_NOMBREFICHERO = new CampoSimple("TR_FIRMAS.T_NOMB_FICHERO", TipoCampo.TIPO_VARCHAR2);
    // Estos campos son de utilidades
    public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
    /**
     * MAX_ROW and INIT_ROW are not new objects: they refer to the same CampoUtils instances as
     * Constantes.CAMPO_MAX_ROW and Constantes.CAMPO_INIT_ROW.
     */
    public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

    /**
     * Every instance field starts null, so two freshly built TrUsuario objects are equal until a
     * field is set on one of them.
     */
    private TrAuditoria AUDITORIA = null;
    private String CODUSUARIO = null;
    private String TIPOIDENT = null;
    private String IDENTIFICADOR = null;
    private String NOMBRE = null;
    private String APELLIDO1 = null;
    private String APELLIDO2 = null;
    private String SEXO = null;
    private String EMAIL = null;
    private String CLAVE = null;
    /**
     * Timestamp objects are mutable and clone does not copy them, so a clone and its source share
     * FECHAALTA, FECHABAJA and FECHAMODCLAVE; calling setTime on one changes both.
     */
    private Timestamp FECHAALTA = null;
    private Timestamp FECHABAJA = null;
    private String ANAGRAMAFISCAL = null;
    // Aqui tenemos los campos de Firma
    private TrFirma FIRMA = null;

    private Timestamp FECHAMODCLAVE = null;



    /**
     * super.clone copies every field reference; FIRMA and AUDITORIA, when non-null, are then
     * replaced by their own clones so the copy can change them without touching this object. If a
     * nested clone throws, the message is printed and the copy is returned with whatever was
     * replaced so far.
     */
    public Object clone() throws CloneNotSupportedException {
        Object obj = null;

        try {
            obj = super.clone();

            // The casts need TrFirma.clone and TrAuditoria.clone to return their own types; any
            // other type raises ClassCastException here, which the catch below does not handle.
            if (this.FIRMA != null)
                ((TrUsuario)obj).setFIRMA((TrFirma)this.FIRMA.clone());
            if (this.AUDITORIA != null)
	      ((TrUsuario)obj).setAUDITORIA((TrAuditoria)this.AUDITORIA.clone());

        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }

        return obj;
    }

    /**
     * Null or a non-TrUsuario fails instanceof and gives false. Fields are checked one by one; a
     * pair matches when both are null or when this side's equals accepts the other, and the first
     * mismatch returns false. Example: two users with CODUSUARIO "u1" that differ only in EMAIL
     * are not equal, though hashCode gives both the same value.
     */
    public boolean equals(Object o) {
        TrUsuario obj = null;

        if (o instanceof TrUsuario) {
            obj = (TrUsuario) o;

            if (this.CODUSUARIO == null) {
                if (obj.CODUSUARIO != null)
                    return false;
            } else if (!this.CODUSUARIO.equals(obj.CODUSUARIO))
                return false;

            if (this.TIPOIDENT == null) {
                if (obj.TIPOIDENT != null)
                    return false;
            } else if (!this.TIPOIDENT.equals(obj.TIPOIDENT))
                return false;

            if (this.IDENTIFICADOR == null) {
                if (obj.IDENTIFICADOR != null)
                    return false;
            } else if (!this.IDENTIFICADOR.equals(obj.IDENTIFICADOR))
                return false;

            if (this.NOMBRE == null) {
                if (obj.NOMBRE != null)
                    return false;
            } else if (!this.NOMBRE.equals(obj.NOMBRE))
                return false;

            if (this.APELLIDO1 == null) {
                if (obj.APELLIDO1 != null)
                    return false;
            } else if (!this.APELLIDO1.equals(obj.APELLIDO1))
                return false;

            if (this.APELLIDO2 == null) {
                if (obj.APELLIDO2 != null)
                    return false;
            } else if (!this.APELLIDO2.equals(obj.APELLIDO2))
                return false;

            if (this.SEXO == null) {
                if (obj.SEXO != null)
                    return false;
            } else if (!this.SEXO.equals(obj.SEXO))
                return false;

            // Timestamp.equals also compares nanoseconds, so two dates differing only below the
            // millisecond are not equal.
            if (this.FECHAALTA == null) {
                if (obj.FECHAALTA != null)
                    return false;
            } else if (!this.FECHAALTA.equals(obj.FECHAALTA))
                return false;

            if (this.FECHABAJA == null) {
                if (obj.FECHABAJA != null)
                    return false;
            } else if (!this.FECHABAJA.equals(obj.FECHABAJA))
                return false;

            if (this.EMAIL == null) {
                if (obj.EMAIL != null)
                    return false;
            } else if (!this.EMAIL.equals(obj.EMAIL))
                return false;

            if (this.CLAVE == null) {
                if (obj.CLAVE != null)
                    return false;
            } else if (!this.CLAVE.equals(obj.CLAVE))
                return false;

            if (this.ANAGRAMAFISCAL == null) {
                if (obj.ANAGRAMAFISCAL != null)
                    return false;
            } else if (!this.ANAGRAMAFISCAL.equals(obj.ANAGRAMAFISCAL))
                return false;
            
            // The cast to Object makes the call bind to equals(Object), not to any overload
            // TrFirma may declare.
            if (this.FIRMA == null) {
                if (obj.FIRMA!= null)
                    return false;
            } else if (!this.FIRMA.equals((Object) obj.FIRMA))
                return false;
            
            if (this.AUDITORIA == null) {
                if (obj.AUDITORIA!= null)
                    return false;
            } else if (!this.AUDITORIA.equals(obj.AUDITORIA))
                return false;
            
            if (this.FECHAMODCLAVE == null) {
                if (obj.FECHAMODCLAVE!= null)
                    return false;
            } else if (!this.FECHAMODCLAVE.equals(obj.FECHAMODCLAVE))
                return false;
            
            return true;
        }

        return false;

    }

    
    /**
     * Overload picked when the argument's static type is TrUsuario; it forwards to equals(Object),
     * so both give the same answer, including false for null.
     */
    public boolean equals(TrUsuario obj) {        
        return this.equals((Object)obj);
    }

    public String getANAGRAMAFISCAL() {
        return ANAGRAMAFISCAL;
    }

    public String getAPELLIDO1() {
        return APELLIDO1;
    }

    public String getAPELLIDO2() {
        return APELLIDO2;
    }

    public TrAuditoria getAUDITORIA() {
        return AUDITORIA;
    }

    public String getCLAVE() {
        return CLAVE;
    }

    public String getCODUSUARIO() {
        return CODUSUARIO;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public Timestamp getFECHAALTA() {
        return FECHAALTA;
    }

    public Timestamp getFECHABAJA() {
        return FECHABAJA;
    }

    public Timestamp getFECHAMODCLAVE() {
        return FECHAMODCLAVE;
    }

    public TrFirma getFIRMA() {
        return FIRMA;
    }

    public String getIDENTIFICADOR() {
        return IDENTIFICADOR;
    }

    public String getNOMBRE() {
        return NOMBRE;
    }

    public String getSEXO() {
        return SEXO;
    }

    public String getTIPOIDENT() {
        return TIPOIDENT;
    }

    /**
     * Only CODUSUARIO feeds the hash, so equal users, which must share CODUSUARIO, hash alike when
     * it is set; without it the identity hash is used.
     */
    public int hashCode() {
        if (CODUSUARIO != null)
            return CODUSUARIO.hashCode();

        return super.hashCode();
    }

    public void setANAGRAMAFISCAL(String string) {
        ANAGRAMAFISCAL = string;
    }

    public void setAPELLIDO1(String string) {
        APELLIDO1 = string;
    }

    public void setAPELLIDO2(String string) {
        APELLIDO2 = string;
    }

    public void setAUDITORIA(TrAuditoria auditoria) {
        AUDITORIA = auditoria;
    }

    public void setCLAVE(String string) {
        CLAVE = string;
    }

    public void setCODUSUARIO(String string) {
        CODUSUARIO = string;
    }

    public void setEMAIL(String string) {
        EMAIL = string;
    }

    public void setFECHAALTA(Timestamp timestamp) {
        FECHAALTA = timestamp;
    }

    public void setFECHABAJA(Timestamp timestamp) {
        FECHABAJA = timestamp;
    }

    public void setFECHAMODCLAVE(Timestamp fECHAMODCLAVE) {
        FECHAMODCLAVE = fECHAMODCLAVE;
    }

    public void setFIRMA(TrFirma firma) {
        FIRMA = firma;
    }

    public void setIDENTIFICADOR(String string) {
        IDENTIFICADOR = string;
    }

    public void setNOMBRE(String string) {
        NOMBRE = string;
    }

    public void setSEXO(String string) {
        SEXO = string;
    }

    public void setTIPOIDENT(String string) {
        TIPOIDENT = string;
    }

    /**
     * Lists all fields in declaration order separated by " / ", starting with AUDITORIA's own
     * toString; a null field prints as "null".
     */
    public String toString() {
        return AUDITORIA + " / " + CODUSUARIO + " / " + TIPOIDENT + " / "
                + IDENTIFICADOR + " / " + NOMBRE + " / " + APELLIDO1 + " / "
                + APELLIDO2 + " / " + SEXO + " / " + EMAIL + " / " + CLAVE
                + " / " + FECHAALTA + " / " + FECHABAJA + " / " + ANAGRAMAFISCAL 
                + " / " + FIRMA + " / " + FECHAMODCLAVE;
    }

}
