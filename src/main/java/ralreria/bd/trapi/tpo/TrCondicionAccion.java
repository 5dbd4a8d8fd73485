/*
 * Holds one row of the TR_CONDICIONES_ACCIONES table as a mutable bean. Each static Campo pairs a
 * qualified column name with its TipoCampo, and the private fields hold the row's values behind
 * getters and setters. equals compares all twenty fields, while hashCode uses only the REFCONDACC
 * key. clone makes a copy in which the key and the TrSistema are themselves cloned. setREFSTMA
 * creates the TrSistema on first use, and toString joins every field with " / ".
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrCondicionAccion
    implements Serializable, Cloneable
{
	/**
	 * Fixed stream identifier; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6015198336284338831L;

	/**
	 * The only key column, typed NUMBER; its value lives in REFCONDACC as a TpoPK rather than a
	 * number.
	 */
	public final static Campo CAMPO_REFCONDACC = new CampoSimple("TR_CONDICIONES_ACCIONES.X_COAC", TipoCampo.TIPO_NUMBER);
	public final static Campo CAMPO_NOMBRE = new CampoSimple("TR_CONDICIONES_ACCIONES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CONDICIONES_ACCIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_PARAMREFEXP = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXP", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_PARAMREFTRAN = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TRAN", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_PARAMREFDOCPER = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_DOCPER", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_PARAMREFEXPXFAS = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXPXFAS", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Named after PARAMREFDEFPROC but built on the L_PARAM_REF_TIPEVO column, so lookups by column
	 * name must use that name.
	 */
	public final static Campo CAMPO_PARAMREFDEFPROC = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPEVO", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_PARAMFECHA = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_FECHA", TipoCampo.TIPO_VARCHAR2);
	/**
	 * NUMBER column for the system key; the object holds it inside the TrSistema in STMA, reached
	 * through setREFSTMA.
	 */
	public final static Campo CAMPO_REFSTMA = new CampoSimple("TR_CONDICIONES_ACCIONES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	public final static Campo CAMPO_PARAMUSUARIO = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_PARAMREFFASE = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_FASE", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_PARAMREFTIPODOC = new CampoSimple("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPDOC", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_IMPLEMENTACION = new CampoSimple("TR_CONDICIONES_ACCIONES.V_IMPLEMENTACION", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_PAQUETE = new CampoSimple("TR_CONDICIONES_ACCIONES.T_PAQUETE", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_NOMBFUNCION = new CampoSimple("TR_CONDICIONES_ACCIONES.T_NOMB_FUNCION", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_COMPLEJA = new CampoSimple("TR_CONDICIONES_ACCIONES.V_COMPLEJA", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_EXPRESION = new CampoSimple("TR_CONDICIONES_ACCIONES.T_EXPRESION", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_TIPO = new CampoSimple("TR_CONDICIONES_ACCIONES.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public final static Campo CAMPO_TEXTO = new CampoSimple("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM", TipoCampo.TIPO_VARCHAR2);

    /**
     * These four fields have no initializer and TEXTO is not set here, but Java defaults them to
     * null, so every field of a new instance is null.
     */
    public TrCondicionAccion() {
    	this.STMA = null;
    	this.COMPLEJA = null;
    	this.EXPRESION = null;
    	this.TIPO = null;
	}

    /**
     * The cast to Object sends the call to the overriding equals below; without it this overload
     * would call itself until the stack overflows.
     */
    public boolean equals(TrCondicionAccion obj) {
    	return this.equals((Object)obj);
    }
    
    /**
     * Walks the fields in declaration order and returns false at the first difference, so two null
     * values count as equal and a null or foreign-typed argument fails the instanceof test and
     * yields false.
     */
    @Override
	public boolean equals(Object o) {
    	
    	TrCondicionAccion obj = null;
    	
    	if (o instanceof TrCondicionAccion) {
    		obj = (TrCondicionAccion)o;
	    	if (this.REFCONDACC == null) {
	    		if (obj.REFCONDACC != null)
	    			return false;
	    	} else {
	    		if (!this.REFCONDACC.equals(obj.REFCONDACC))
	    			return false;
	    	}
	    	if (this.NOMBRE == null) {
	    		if (obj.NOMBRE != null)
	    			return false;
	    	} else {
	    		if (!this.NOMBRE.equals(obj.NOMBRE))
	    			return false;
	    	}
	    	if (this.DESCRIPCION == null) {
	    		if (obj.DESCRIPCION != null)
	    			return false;
	    	} else {
	    		if (!this.DESCRIPCION.equals(obj.DESCRIPCION))
	    			return false;
	    	}
	    	if (this.PARAMREFEXP == null) {
	    		if (obj.PARAMREFEXP != null)
	    			return false;
	    	} else {
	    		if (!this.PARAMREFEXP.equals(obj.PARAMREFEXP))
	    			return false;
	    	}
	    	if (this.PARAMREFTRAN == null) {
	    		if (obj.PARAMREFTRAN != null)
	    			return false;
	    	} else {
	    		if (!this.PARAMREFTRAN.equals(obj.PARAMREFTRAN))
	    			return false;
	    	}
	    	if (this.PARAMREFDOCPER == null) {
	    		if (obj.PARAMREFDOCPER != null)
	    			return false;
	    	} else {
	    		if (!this.PARAMREFDOCPER.equals(obj.PARAMREFDOCPER))
	    			return false;
	    	}
	    	if (this.PARAMREFEXPXFAS == null) {
	    		if (obj.PARAMREFEXPXFAS != null)
	    			return false;
	    	} else {
	    		if (!this.PARAMREFEXPXFAS.equals(obj.PARAMREFEXPXFAS))
	    			return false;
	    	}
	    	if (this.PARAMREFDEFPROC == null) {
	    		if (obj.PARAMREFDEFPROC != null)
	    			return false;
	    	} else {
	    		if (!this.PARAMREFDEFPROC.equals(obj.PARAMREFDEFPROC))
	    			return false;
	    	}
	    	if (this.PARAMFECHA == null) {
	    		if (obj.PARAMFECHA != null)
	    			return false;
	    	} else {
	    		if (!this.PARAMFECHA.equals(obj.PARAMFECHA))
	    			return false;
	    	}
	    	// The STMA comparison relies on TrSistema's own equals, so two conditions differ if
	    	// their systems differ by that method's rules.
	    	if (this.STMA == null) {
	    		if (obj.STMA != null)
	    			return false;
	    	} else {
	    		if (!this.STMA.equals(obj.STMA))
	    			return false;
	    	}
	    	if (this.PARAMUSUARIO == null) {
	    		if (obj.PARAMUSUARIO != null)
	    			return false;
	    	} else {
	    		if (!this.PARAMUSUARIO.equals(obj.PARAMUSUARIO))
	    			return false;
	    	}
	    	if (this.PARAMREFFASE == null) {
	    		if (obj.PARAMREFFASE != null)
	    			return false;
	    	} else {
	    		if (!this.PARAMREFFASE.equals(obj.PARAMREFFASE))
	    			return false;
	    	}	    	
	    	if (this.PARAMREFTIPODOC == null) {
	    		if (obj.PARAMREFTIPODOC != null)
	    			return false;
	    	} else {
	    		if (!this.PARAMREFTIPODOC.equals(obj.PARAMREFTIPODOC))
	    			return false;
	    	}	    	
	    	if (this.IMPLEMENTACION == null) {
	    		if (obj.IMPLEMENTACION != null)
	    			return false;
	    	} else {
	    		if (!this.IMPLEMENTACION.equals(obj.IMPLEMENTACION))
	    			return false;
	    	}	    	
	    	if (this.PAQUETE == null) {
	    		if (obj.PAQUETE != null)
	    			return false;
	    	} else {
	    		if (!this.PAQUETE.equals(obj.PAQUETE))
	    			return false;
	    	}	    	
	    	if (this.NOMBFUNCION == null) {
	    		if (obj.NOMBFUNCION != null)
	    			return false;
	    	} else {
	    		if (!this.NOMBFUNCION.equals(obj.NOMBFUNCION))
	    			return false;
	    	}	    	
	    	if (this.COMPLEJA == null) {
	    		if (obj.COMPLEJA != null)
	    			return false;
	    	} else {
	    		if (!this.COMPLEJA.equals(obj.COMPLEJA))
	    			return false;
	    	}	    	
	    	if (this.EXPRESION == null) {
	    		if (obj.EXPRESION != null)
	    			return false;
	    	} else {
	    		if (!this.EXPRESION.equals(obj.EXPRESION))
	    			return false;
	    	}
	    	if (this.TIPO == null) {
	    		if (obj.TIPO != null)
	    			return false;
	    	} else {
	    		if (!this.TIPO.equals(obj.TIPO))
	    			return false;
	    	}
	    	if (this.TEXTO == null) {
	    		if (obj.TEXTO != null)
	    			return false;
	    	} else {
	    		if (!this.TEXTO.equals(obj.TEXTO))
	    			return false;
	    	}
	    	// Reached only when all twenty fields matched, including REFCONDACC, which keeps equal
	    	// objects consistent with hashCode.
	    	return true;
    	}
    	return false;
	}
    
    public String getCOMPLEJA() {
		return COMPLEJA;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public String getEXPRESION() {
		return EXPRESION;
	}

	public String getIMPLEMENTACION() {
		return IMPLEMENTACION;
	}

	public String getNOMBFUNCION() {
		return NOMBFUNCION;
	}

	public String getNOMBRE() {
		return NOMBRE;
	}

	public String getPAQUETE() {
		return PAQUETE;
	}

	public String getPARAMFECHA() {
		return PARAMFECHA;
	}

	public String getPARAMREFDEFPROC() {
		return PARAMREFDEFPROC;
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
	 * Returns the stored key reference itself, so a caller holding it shares it with this object.
	 */
	public TpoPK getREFCONDACC() {
		return REFCONDACC;
	}

	/**
	 * Returns the same TrSistema that setREFSTMA changes in place, so later key changes show
	 * through this reference.
	 */
	public TrSistema getSTMA() {
		return STMA;
	}

	public String getTEXTO() {
		return TEXTO;
	}

	public String getTIPO() {
		return TIPO;
	}

    /**
     * Primary key of the row; it alone drives hashCode and is cloned separately in clone.
     */
    private TpoPK REFCONDACC = null;
	private String NOMBRE = null;
	private String DESCRIPCION = null;
	private String PARAMREFEXP = null;
	private String PARAMREFTRAN = null;
	private String PARAMREFDOCPER = null;
	private String PARAMREFEXPXFAS = null;
	private String PARAMREFDEFPROC = null;
	private String PARAMFECHA = null;
	/**
	 * No initializer here; the constructor sets it to null and setREFSTMA fills it lazily.
	 */
	private TrSistema STMA;
	private String PARAMUSUARIO = null;
	private String PARAMREFFASE = null;
	private String PARAMREFTIPODOC = null;
	private String IMPLEMENTACION = null;
	private String PAQUETE = null;
	private String NOMBFUNCION = null;
	private String COMPLEJA;
	private String EXPRESION;
	private String TIPO;
	
	/**
	 * Last column of the row, T_TEXTO_PARAM; like the others it takes part in equals and toString.
	 */
	private String TEXTO;
		
	/**
	 * super.clone copies every field shallowly, which is enough for the immutable Strings; the key
	 * and system are then replaced with their own clones so changes to the copy's key or system do
	 * not reach the original.
	 */
	@Override
    public Object clone() throws CloneNotSupportedException
    {
        Object obj = null;

        try
        {
            // Cannot fail for this class since it implements Cloneable; a failure can only come
            // from the nested clone calls below.
            obj = super.clone();
			if (REFCONDACC!= null)
				((TrCondicionAccion)obj).setREFCONDACC((TpoPK)this.REFCONDACC.clone());
			if (STMA != null)
				((TrCondicionAccion)obj).setSTMA((TrSistema)STMA.clone());
        }
        catch(CloneNotSupportedException ex)
        {
            // The exception is swallowed, so the declared CloneNotSupportedException never leaves
            // this method; obj is returned as it stands, which is null if super.clone failed or
            // the shallow copy if a nested clone failed.
            System.out.println("No se pudo generar la copia del objeto");
        }

        return obj;
    }


	public void setCOMPLEJA(String string) {
		COMPLEJA = string;
	}

	public void setDESCRIPCION(String string) {
		DESCRIPCION = string;
	}

	public void setEXPRESION(String string) {
		EXPRESION = string;
	}

	public void setIMPLEMENTACION(String string) {
		IMPLEMENTACION = string;
	}

	public void setNOMBFUNCION(String string) {
		NOMBFUNCION = string;
	}

	public void setNOMBRE(String string) {
		NOMBRE = string;
	}

	public void setPAQUETE(String string) {
		PAQUETE = string;
	}

	public void setPARAMFECHA(String string) {
		PARAMFECHA = string;
	}

	public void setPARAMREFDEFPROC(String string) {
		PARAMREFDEFPROC = string;
	}

	public void setPARAMREFDOCPER(String string) {
		PARAMREFDOCPER = string;
	}

	public void setPARAMREFEXP(String string) {
		PARAMREFEXP = string;
	}

	public void setPARAMREFEXPXFAS(String string) {
		PARAMREFEXPXFAS = string;
	}

	public void setPARAMREFFASE(String string) {
		PARAMREFFASE = string;
	}

	public void setPARAMREFTIPODOC(String string) {
		PARAMREFTIPODOC = string;
	}

	public void setPARAMREFTRAN(String string) {
		PARAMREFTRAN = string;
	}

	public void setPARAMUSUARIO(String string) {
		PARAMUSUARIO = string;
	}

	public void setREFCONDACC(TpoPK accion) {
		REFCONDACC = accion;
	}

	/**
	 * When STMA is null a new TrSistema is created to carry the key; otherwise the existing object
	 * is changed in place, so a TrSistema earlier passed to setSTMA sees the new key too.
	 */
	public void setREFSTMA(TpoPK stma) {
		if (STMA==null)
			STMA = new TrSistema();
		STMA.setREFSTMA(stma);
	}

	/**
	 * Stores the reference without copying it, so the caller and this object share one TrSistema.
	 */
	public void setSTMA(TrSistema stma) {
		STMA = stma;
	}

	public void setTEXTO(String string) {
		TEXTO = string;
	}

	public void setTIPO(String tipo) {
		TIPO = tipo;
	}

    /**
     * Objects with the same non-null key get the same hash even if other fields differ, which
     * agrees with equals since equal objects share that key; with a null key the identity hash
     * from Object is used.
     */
    @Override
    public int hashCode()
    {
        return REFCONDACC != null ? REFCONDACC.hashCode() : super.hashCode();
    }

    /**
     * Creamos como información con el objeto.
     *
     */
    @Override
    public String toString()
    {
        // Fields are printed in a different order from their declaration: PARAMFECHA follows
        // DESCRIPCION, and STMA comes just before TIPO. A null field prints as "null", so a new
        // instance gives twenty "null" values joined by nineteen " / " separators. The key and
        // system are shown by their own toString.
        return REFCONDACC + " / " +     // Clave primaria del registro
        		NOMBRE + " / " +
        		DESCRIPCION + " / " +
        		PARAMFECHA + " / " +
        		PARAMREFDOCPER + " / " +
        		PARAMREFEXP + " / " +
        		PARAMREFEXPXFAS + " / " +
        		PARAMREFDEFPROC + " / " +
        		PARAMREFTRAN + " / " +
        		PARAMUSUARIO + " / " +
        		PARAMREFFASE + " / " +
        		PARAMREFTIPODOC + " / " +
        		IMPLEMENTACION + " / " +
        		PAQUETE + " / " +
        		NOMBFUNCION + " / " +
        		COMPLEJA + " / " +
        		EXPRESION + " / " +
        		STMA + " / " +
        		TIPO + " / " +
        		TEXTO;
    }
}
