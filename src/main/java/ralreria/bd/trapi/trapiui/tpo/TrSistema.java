/*
 * Holds one row of the GN_SISTEMAS systems table: its key, code, description, bus connection
 * value, audit data and eight linked TrComponente objects, one per role (INF, AVI, GUAR, ARCH,
 * REG, FIRMA, NOTI, HCV). Static Campo constants give each column's qualified name and SQL type,
 * alongside the in-memory fields. Callers fill an instance through the setters, and the
 * setREFCOMP* methods create a component on demand before storing its key. clone copies every
 * non-String reference field, equals compares every field, and hashCode uses only the key, so
 * equal objects hash alike.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

public class TrSistema implements Serializable, Cloneable {
    private static final long serialVersionUID = -6211423706815847094L;
    /**
     * Each descriptor pairs a table-qualified column name with its SQL type; the audit columns
     * come first, then the key and descriptive columns, then one reference and one name column per
     * component role.
     */
    public static final Campo CAMPO_CREADO = new CampoSimple("GN_SISTEMAS.CREADO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHACREADO= new CampoSimple("GN_SISTEMAS.F_CREACION",TipoCampo.TIPO_DATE);
    public static final Campo CAMPO_MODIFICADO= new CampoSimple("GN_SISTEMAS.MODIFICADO",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_FECHAMODIFICA= new CampoSimple("GN_SISTEMAS.F_MODIFICA",TipoCampo.TIPO_DATE);
    /**
     * The key column is numeric and maps to the REFSTMA field, which holds a TpoPK rather than a
     * raw number.
     */
    public static final Campo CAMPO_REFSTMA = new CampoSimple("GN_SISTEMAS.X_STMA",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_CODSTMA = new CampoSimple("GN_SISTEMAS.C_SISTEMA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_DESCRIPCION = new CampoSimple("GN_SISTEMAS.D_SISTEMA",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_CONEXIONBUS = new CampoSimple("GN_SISTEMAS.V_CONEX_BUS",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPINF = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_INF",TipoCampo.TIPO_NUMBER);
    /**
     * Unlike the reference columns, the name columns are qualified by a short alias (INF, AVI,
     * HCV, ...) instead of GN_SISTEMAS, so any query selecting them must bring in a table under
     * that alias. The object itself has no name fields; only the component objects exist here.
     */
    public static final Campo CAMPO_NOMBRECOMPINF = new CampoSimple("INF.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPAVI = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_AVI",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBRECOMPAVI = new CampoSimple("AVI.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPHCV = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_HCV",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBRECOMPHCV = new CampoSimple("HCV.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPGUAR = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_GUAR",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBRECOMPGUAR = new CampoSimple("GUAR.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPARCH = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_ARCH",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBRECOMPARCH = new CampoSimple("ARCH.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPREG = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_REG",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBRECOMPREG = new CampoSimple("REG.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPFIRMA = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_FIRMA",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBRECOMPFIRMA = new CampoSimple("FIRMA.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFCOMPNOTI = new CampoSimple("GN_SISTEMAS.COMP_X_COMP_NOTI",TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_NOMBRECOMPNOTI = new CampoSimple("NOTI.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
    /**
     * Re-exposes the shared row-limit descriptors from Constantes so callers can reach them
     * through this class with the column constants.
     */
    public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
    public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

    /**
     * Audit data is held as one object rather than four fields, even though four audit columns are
     * declared above.
     */
    private TrAuditoria AUDITORIA;
    private TpoPK REFSTMA = null;
    private String CODSTMA = null;
    private String DESCRIPCION = null;
    private String CONEXIONBUS;
    /**
     * A component left null stands for "no component in this role"; equals and toString treat that
     * differently from an empty TrComponente.
     */
    private TrComponente COMPONENTEINF  = null;
    private TrComponente COMPONENTEAVI  = null;
    private TrComponente COMPONENTEGUAR  = null;
    private TrComponente COMPONENTEARCH  = null;
    private TrComponente COMPONENTEREG  = null;
    private TrComponente COMPONENTEFIRMA  = null;
    private TrComponente COMPONENTENOTI  = null; 
    private TrComponente COMPONENTEHCV  = null;

    //  ********************************************************************************
    //  Constructores
    public TrSistema() {
        // Every field is null on a new object, including AUDITORIA and the components, so callers
        // must null-check before using a getter result.
        CONEXIONBUS=null;
    }
    
    //  ********************************************************************************
    //  Clonador
    /**
    * Hace una clonación exacta del objeto. Clona todos sus atributos, rompiendo la referencia
    * con el objeto original.
    *@return Una copia exacta del objeto, o null si no se pudo generar
    */
    public Object clone() throws CloneNotSupportedException  {
        Object obj = null;

		try {
	        // super.clone gives a shallow copy, so at this point the copy shares every reference
	        // with this object. The String fields stay shared, which is harmless because strings
	        // are immutable.
	        obj = super.clone();
	        // Each non-null mutable field is cloned and set on the copy, so later changes to the
	        // key, audit or components of either object do not reach the other.
	        if (REFSTMA!=null) ((TrSistema)obj).setREFSTMA((TpoPK)REFSTMA.clone());
	        if (COMPONENTEARCH!=null) ((TrSistema)obj).setCOMPONENTEARCH((TrComponente)COMPONENTEARCH.clone());
	        if (COMPONENTEAVI!=null) ((TrSistema)obj).setCOMPONENTEAVI((TrComponente)COMPONENTEAVI.clone());
	        if (COMPONENTEFIRMA!=null) ((TrSistema)obj).setCOMPONENTEFIRMA((TrComponente)COMPONENTEFIRMA.clone());
	        if (COMPONENTEGUAR!=null) ((TrSistema)obj).setCOMPONENTEGUAR((TrComponente)COMPONENTEGUAR.clone());
	        if (COMPONENTEINF!=null) ((TrSistema)obj).setCOMPONENTEINF((TrComponente)COMPONENTEINF.clone());
	        if (COMPONENTENOTI!=null) ((TrSistema)obj).setCOMPONENTENOTI((TrComponente)COMPONENTENOTI.clone());
	        if (COMPONENTEREG!=null) ((TrSistema)obj).setCOMPONENTEREG((TrComponente)COMPONENTEREG.clone());	        
	        // If any nested clone throws after super.clone has succeeded, the catch below is
	        // reached with obj already set, and the copy is returned with only the fields cloned
	        // so far replaced.
	        if (AUDITORIA!=null) ((TrSistema)obj).setAUDITORIA((TrAuditoria)AUDITORIA.clone());
	        if (COMPONENTEHCV!=null) ((TrSistema)obj).setCOMPONENTEHCV((TrComponente)COMPONENTEHCV.clone());
		} catch (CloneNotSupportedException e) {
			System.out.println("No se pudo generar la copia del objeto");
		}
        // Returns null only when super.clone itself fails, since obj is assigned nothing before
        // that call.
        return obj;
    }
    
    //  ********************************************************************************
    //  Comparadores
    public boolean equals(Object o) {
        TrSistema obj = null;
        // A null argument or any other class fails instanceof and falls through to false.
        if (o instanceof TrSistema)  {
            obj = (TrSistema) o;
            // Each pair of fields is compared null-safely: two nulls match, one null does not,
            // otherwise the field's own equals decides. The first mismatch returns false at once.
            if (REFSTMA==null) { if (obj.REFSTMA!=null) return false; }
            else if (!REFSTMA.equals(obj.REFSTMA)) return false;
            if (CONEXIONBUS==null) { if (obj.CONEXIONBUS!=null) return false; }
            else if (!CONEXIONBUS.equals(obj.CONEXIONBUS)) return false;
            if (CODSTMA==null) { if (obj.CODSTMA!=null) return false; }
            else if (!CODSTMA.equals(obj.CODSTMA)) return false;
            if (DESCRIPCION==null) { if (obj.DESCRIPCION!=null) return false; }
            else if (!DESCRIPCION.equals(obj.DESCRIPCION)) return false;
            // The (Object) cast makes the call bind to TrComponente's equals(Object) signature,
            // whatever other equals overloads that class may declare.
            if (COMPONENTEINF==null) { if (obj.COMPONENTEINF!=null) return false; }
            else if (!COMPONENTEINF.equals((Object) obj.COMPONENTEINF)) return false;
            if (COMPONENTEAVI==null) { if (obj.COMPONENTEAVI!=null) return false; }
            else if (!COMPONENTEAVI.equals((Object) obj.COMPONENTEAVI)) return false;
            if (COMPONENTEGUAR==null) { if (obj.COMPONENTEGUAR!=null) return false; }
            else if (!COMPONENTEGUAR.equals((Object) obj.COMPONENTEGUAR)) return false;
            if (COMPONENTEARCH==null) { if (obj.COMPONENTEARCH!=null) return false; }
            else if (!COMPONENTEARCH.equals((Object) obj.COMPONENTEARCH)) return false;
            if (COMPONENTEREG==null) { if (obj.COMPONENTEREG!=null) return false; }
            else if (!COMPONENTEREG.equals((Object) obj.COMPONENTEREG)) return false;
            if (COMPONENTEFIRMA==null) { if (obj.COMPONENTEFIRMA!=null) return false; }
            else if (!COMPONENTEFIRMA.equals((Object) obj.COMPONENTEFIRMA)) return false;
            if (COMPONENTENOTI==null) { if (obj.COMPONENTENOTI!=null) return false; }
            else if (!COMPONENTENOTI.equals((Object) obj.COMPONENTENOTI)) return false;
            if (AUDITORIA==null) { if (obj.AUDITORIA!=null) return false; }
            else if (!AUDITORIA.equals(obj.AUDITORIA)) return false;
            // This comparison has no cast, so it binds to whichever equals overload of
            // TrComponente best matches a TrComponente argument.
            if (COMPONENTEHCV==null) { if (obj.COMPONENTEHCV!=null) return false; }
            else if (!COMPONENTEHCV.equals(obj.COMPONENTEHCV)) return false;
                                    
            // Reached only when all thirteen fields match, audit data included, so two records
            // with the same key but different audit values are not equal.
            return true;
        }
        else return false;
    }
    
    public boolean equals(TrSistema obj) {
        // Delegates so that both overloads give the same answer; without it, a caller holding a
        // TrSistema reference could get a result different from one going through Object.
        return this.equals((Object) obj);
    }
    
    //  ********************************************************************************
    //  Métodos GET
    public TrAuditoria getAUDITORIA() {
        // Getters return the stored objects themselves, so changing a returned component or key
        // changes this instance.
        return AUDITORIA;
    }
    public String getCODSTMA() {
        return CODSTMA;
    }
    public TrComponente getCOMPONENTEARCH() {
        return COMPONENTEARCH;
    }
    public TrComponente getCOMPONENTEAVI() {
        return COMPONENTEAVI;
    }
    public TrComponente getCOMPONENTEFIRMA() {
        return COMPONENTEFIRMA;
    }
    public TrComponente getCOMPONENTEGUAR() {
        return COMPONENTEGUAR;
    }
    public TrComponente getCOMPONENTEHCV() {
        return COMPONENTEHCV;
    }    
    public TrComponente getCOMPONENTEINF() {
        return COMPONENTEINF;
    }
    public TrComponente getCOMPONENTENOTI() {
        return COMPONENTENOTI;
    }
    public TrComponente getCOMPONENTEREG() {
        return COMPONENTEREG;
    }
    public String getCONEXIONBUS() {
        return CONEXIONBUS;
    }
    public String getDESCRIPCION() {
        return DESCRIPCION;
    }
    public TpoPK getREFSTMA() {
        return REFSTMA;
    }
    
    //  ********************************************************************************
    //  Método hashCode
    public int hashCode()  {
        // Only REFSTMA feeds the hash (a null REFSTMA hashes to 0), so two systems that compare
        // equal always share a hash. Changing REFSTMA while the object sits in a hash-based collection leaves
        // it under its old bucket.
        return (REFSTMA!=null ? REFSTMA.hashCode() : 0);
    }

    //  ********************************************************************************
    //  Método SET
    public void setAUDITORIA(TrAuditoria object) {
        // Setters store the given reference with no copy or null check, so passing null clears the
        // field.
        AUDITORIA = object;
    }

    public void setCODSTMA(String object) {
        CODSTMA = object;
    }

    public void setCOMPONENTEARCH(TrComponente object) {
        COMPONENTEARCH = object;
    }

    public void setCOMPONENTEAVI(TrComponente object) {
        COMPONENTEAVI = object;
    }

    public void setCOMPONENTEFIRMA(TrComponente object) {
        COMPONENTEFIRMA = object;
    }

    public void setCOMPONENTEGUAR(TrComponente object) {
        COMPONENTEGUAR = object;
    }
    
    public void setCOMPONENTEHCV(TrComponente object) {
        COMPONENTEHCV = object;
    }    

    public void setCOMPONENTEINF(TrComponente object) {
        COMPONENTEINF = object;
    }

    public void setCOMPONENTENOTI(TrComponente object) {
        COMPONENTENOTI = object;
    }

    public void setCOMPONENTEREG(TrComponente object) {
        COMPONENTEREG = object;
    }

    public void setCONEXIONBUS(String object) {
        CONEXIONBUS = object;
    }

    public void setDESCRIPCION(String object) {
        DESCRIPCION = object;
    }
    
    /**
     * @param componente The componente to set.
     */
    public void setREFCOMPARCH(TpoPK componente) {
    	// Creates an empty component only when none exists, then sets its key. Calling with a null
    	// key still creates one: afterwards getCOMPONENTEARCH is non-null, and this object no
    	// longer equals one whose ARCH component is null. If the existing component is also held
    	// elsewhere, that holder sees the new key too.
    	if (COMPONENTEARCH==null) COMPONENTEARCH = new TrComponente();
        COMPONENTEARCH.setREFCOMPONENTE(componente);
    }

    /**
     * @param componente The componente to set.
     */
    public void setREFCOMPAVI(TpoPK componente) {
    	if (COMPONENTEAVI==null) COMPONENTEAVI = new TrComponente();
        COMPONENTEAVI.setREFCOMPONENTE(componente);
    }

    /**
     * @param componente The componente to set.
     */
    public void setREFCOMPFIRMA(TpoPK componente) {
		if (COMPONENTEFIRMA==null) COMPONENTEFIRMA = new TrComponente();
    	COMPONENTEFIRMA.setREFCOMPONENTE(componente);
    }

    /**
     * @param componente The componente to set.
     */
    public void setREFCOMPGUAR(TpoPK componente) {
		if (COMPONENTEGUAR==null) COMPONENTEGUAR = new TrComponente();	
        COMPONENTEGUAR.setREFCOMPONENTE(componente);
    }
    
    /**
	 * @param componente The componente to set.
	 */
	public void setREFCOMPHCV(TpoPK componente) {
		if (COMPONENTEHCV==null) COMPONENTEHCV = new TrComponente();
    	COMPONENTEHCV.setREFCOMPONENTE(componente);
	}

    /**
     * @param componente The componente to set.
     */
    public void setREFCOMPINF(TpoPK componente) {
		if (COMPONENTEINF==null) COMPONENTEINF = new TrComponente();	
        COMPONENTEINF.setREFCOMPONENTE(componente);
    }


    /**
     * @param componente The componente to set.
     */
    public void setREFCOMPNOTI(TpoPK componente) {
		if (COMPONENTENOTI==null) COMPONENTENOTI = new TrComponente();    	
        COMPONENTENOTI.setREFCOMPONENTE(componente);
    }

    /**
     * @param componente The componente to set.
     */
    public void setREFCOMPREG(TpoPK componente) {
		if (COMPONENTEREG==null) COMPONENTEREG = new TrComponente();	
        COMPONENTEREG.setREFCOMPONENTE(componente);
    }

    /**
     * Since hashCode depends only on this field, set it before adding the object to a hash-based
     * collection.
     */
    public void setREFSTMA(TpoPK object) {
        REFSTMA = object;
    }
        
    //  ********************************************************************************
    //  Método toString
    public String toString() {
        String ret = "";
        // Fields are joined with " / " in a fixed order that differs from the order used in
        // equals; null fields print as "null", and components print through their own toString.
        ret += AUDITORIA + " / " +
                REFSTMA + " / " +
                CODSTMA + " / " +
                DESCRIPCION + " / " +
                CONEXIONBUS + " / " +
                COMPONENTEARCH + " / " +
                COMPONENTEAVI + " / " +
                COMPONENTEFIRMA + " / " +
                COMPONENTEGUAR + " / " +
                COMPONENTEINF + " / " +
                COMPONENTENOTI + " / " +
                COMPONENTEREG + " / " +
                COMPONENTEHCV ;
        return ret;
    }
}
