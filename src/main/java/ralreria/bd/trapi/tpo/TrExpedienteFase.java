/*
 * Holds one row of TR_EXPEDIENTES_EN_FASE as a serializable, cloneable value object. Static Campo
 * descriptors pair table-qualified column names with their column types. The row key and parent
 * key are TpoPK values, while the phase, transition, users and procedure definition are held as
 * nested objects rather than bare keys. Instances are filled through the setters. clone
 * deep-copies the keys and most nested model objects, equals compares field by field, and hashCode
 * depends only on the row key.
 */
package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 *
 * TrExpedienteFase define el tipo de la tabla TR_EXPEDIENTES_EN_FASE
 * 
 * 
 */
public class TrExpedienteFase implements Serializable, Cloneable{

	private static final long serialVersionUID = 5131794271338480531L;

	/**
	 * Each descriptor names a column as TABLE.COLUMN with its type; CAMPO_FASE, CAMPO_METAFASE,
	 * CAMPO_DESCTRANSICION and CAMPO_REFTIPOACTO name columns of TR_FASES, TR_METAFASES and
	 * TR_TRANSICIONES rather than of this table.
	 */
	public static final Campo CAMPO_REFEXP = new CampoSimple("TR_EXPEDIENTES_EN_FASE.EXPE_X_EXPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFEXPXFAS = new CampoSimple("TR_EXPEDIENTES_EN_FASE.X_EXEF", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFFASE = new CampoSimple("TR_EXPEDIENTES_EN_FASE.FASE_X_FASE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_FASE = new CampoSimple("TR_FASES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_METAFASE = new CampoSimple("TR_METAFASES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAENTRADA = new CampoSimple("TR_EXPEDIENTES_EN_FASE.F_ENTRADA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHASALIDA = new CampoSimple("TR_EXPEDIENTES_EN_FASE.F_SALIDA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHALIMITE = new CampoSimple("TR_EXPEDIENTES_EN_FASE.F_LIMITE", TipoCampo.TIPO_DATE	);
	public static final Campo CAMPO_USUARIO = new CampoSimple("TR_EXPEDIENTES_EN_FASE.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_USUARIOBLQ = new CampoSimple("TR_EXPEDIENTES_EN_FASE.USUA_C_USUA_BLQ", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("TR_EXPEDIENTES_EN_FASE.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2	);
	public static final Campo CAMPO_REFTRANSICION = new CampoSimple("TR_EXPEDIENTES_EN_FASE.TRAN_X_TRAN", TipoCampo.TIPO_NUMBER);
    public static final Campo CAMPO_DESCTRANSICION = new CampoSimple("TR_TRANSICIONES.D_TRANSICION", TipoCampo.TIPO_VARCHAR2);
    public static final Campo CAMPO_REFTIPOACTO = new CampoSimple("TR_TRANSICIONES.TIAC_X_TIAC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFEXPXFASPADRE = new CampoSimple("TR_EXPEDIENTES_EN_FASE.EXEF_X_EXEF", TipoCampo.TIPO_NUMBER);

	/**
	 * Row key and, when non-null, the only input to hashCode, so changing it while the object sits
	 * in a hash-based collection puts it under a different hash.
	 */
	private TpoPK REFEXPXFAS = null;
    private TrFase FASE = null;
	private TrTransicion TRANSICION;
	/**
	 * Key of the parent row, matching the EXEF_X_EXEF column that CAMPO_REFEXPXFASPADRE describes.
	 */
	private TpoPK REFEXPXFASPADRE;
	private Timestamp FECHAENTRADA = null;
	private Timestamp FECHALIMITE;
	private Timestamp FECHASALIDA = null;
	private String OBSERVACIONES;
	private TrUsuario USUARIO;
	private TrUsuario USUARIOBLQ;
	/**
	 * ABIERTAEVENTO is the one field left out of equals and toString, so two objects that differ
	 * only here compare equal.
	 */
	private String ABIERTAEVENTO;
	private TrDefProcedimiento DEFPROC;
	
    public TrExpedienteFase() {
        FECHALIMITE = null;
        USUARIO = null;
        USUARIOBLQ = null;
        OBSERVACIONES = null;
        TRANSICION = null;
        REFEXPXFASPADRE = null;
        DEFPROC = null;
        ABIERTAEVENTO = null;
    }
    
    /**
     * super.clone gives a shallow copy. The key, parent key, FASE, TRANSICION and DEFPROC are then
     * replaced by their own clones, so the copy can change them without touching this object. The
     * Timestamps, strings and both TrUsuario references stay shared with the original.
     */
    public Object clone() throws CloneNotSupportedException {
    	Object obj = null;
        try {
            obj = super.clone();
    		if (REFEXPXFAS != null){
    			((TrExpedienteFase)obj).setREFEXPXFAS((TpoPK)REFEXPXFAS.clone());
    		}
            if (FASE != null) {
                ((TrExpedienteFase)obj).setFASE((TrFase)FASE.clone());
            }
            if (TRANSICION != null) {
                ((TrExpedienteFase)obj).setTRANSICION((TrTransicion)TRANSICION.clone());
            }
            if (REFEXPXFASPADRE != null) {
                ((TrExpedienteFase)obj).setREFEXPXFASPADRE((TpoPK)REFEXPXFASPADRE.clone());
            }
            if (DEFPROC != null) {
                ((TrExpedienteFase)obj).setDEFPROC((TrDefProcedimiento)DEFPROC.clone());
            }
        } catch (CloneNotSupportedException ex) {
            System.out.println("No se pudo generar la copia del objeto");
        }
        return obj;
    }
    
    /**
     * Null-safe comparison: two nulls match, a null against a non-null fails, and otherwise the
     * field's own equals decides, including for nested objects. A null or non-TrExpedienteFase
     * argument fails the instanceof test and returns false.
     */
    public boolean equals(Object o) {
    	TrExpedienteFase obj = null;
        if (o instanceof TrExpedienteFase){
            obj = (TrExpedienteFase)o;
        }else{
            return false;
        }
        if (REFEXPXFAS==null) {
            if (obj.REFEXPXFAS != null)
            	return false;
        } else if (!REFEXPXFAS.equals(obj.REFEXPXFAS))
            return false;
        if (FASE == null) {
            if (obj.FASE != null)
            	return false;
        } else if (!FASE.equals(obj.FASE))
            return false;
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
        } else if (!TRANSICION.equals(obj.TRANSICION))
            return false;
        if (DEFPROC == null) {
            if (obj.DEFPROC != null)
                return false;
        } else if (!DEFPROC.equals(obj.DEFPROC))
            return false;
        if (REFEXPXFASPADRE == null) {
            if (obj.REFEXPXFASPADRE != null)
                return false;
        } else if (!REFEXPXFASPADRE.equals(obj.REFEXPXFASPADRE))
            return false;
        return true;
    }

    /**
     * Overload picked at compile time when the argument's static type is TrExpedienteFase; casting
     * back to Object makes both overloads give the same answer, including false for null.
     */
    public boolean equals(TrExpedienteFase obj){
        return equals((Object)obj);
    }
    
	public String getABIERTAEVENTO() {
		return ABIERTAEVENTO;
	}

	public TrDefProcedimiento getDEFPROC() {
		return DEFPROC;
	}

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

	public String getOBSERVACIONES() {
		return OBSERVACIONES;
	}

	public TpoPK getREFEXPXFAS() {
		return REFEXPXFAS;
	}

	public TpoPK getREFEXPXFASPADRE() {
		return REFEXPXFASPADRE;
	}

	public TrTransicion getTRANSICION() {
		return TRANSICION;
	}

	public TrUsuario getUSUARIO() {
		return USUARIO;
	}

	public TrUsuario getUSUARIOBLQ() {
		return USUARIOBLQ;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// With a null key it falls back to Object's identity hash. Objects with equal non-null
		// keys share a hash even when other fields differ, and equals then tells them apart.
		return REFEXPXFAS != null ? REFEXPXFAS.hashCode() : super.hashCode();
	}

	public void setABIERTAEVENTO(String abiertaEvento) {
		ABIERTAEVENTO = abiertaEvento;
	}

	public void setDEFPROC(TrDefProcedimiento defProc) {
		DEFPROC = defProc;
	}

	public void setFASE(TrFase fase) {
		FASE = fase;
	}

	public void setFECHAENTRADA(Timestamp fechaentrada) {
		FECHAENTRADA = fechaentrada;
	}

	public void setFECHALIMITE(Timestamp fechalimite) {
		FECHALIMITE = fechalimite;
	}

	public void setFECHASALIDA(Timestamp fechasalida) {
		FECHASALIDA = fechasalida;
	}

	public void setOBSERVACIONES(String observaciones) {
		OBSERVACIONES = observaciones;
	}

	public void setREFEXPXFAS(TpoPK refexpxfas) {
		REFEXPXFAS = refexpxfas;
	}

	public void setREFEXPXFASPADRE(TpoPK refexpxfaspadre) {
		REFEXPXFASPADRE = refexpxfaspadre;
	}

	public void setTRANSICION(TrTransicion transicion) {
		TRANSICION = transicion;
	}

	public void setUSUARIO(TrUsuario usuario) {
		USUARIO = usuario;
	}

	public void setUSUARIOBLQ(TrUsuario usuarioblq) {
		USUARIOBLQ = usuarioblq;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Fields are joined with " / " in declaration-like order, null fields print as "null" and
		// nested objects use their own toString.
		return REFEXPXFAS + " / " + FASE + " / " + FECHAENTRADA + " / " + FECHASALIDA + " / " + FECHALIMITE + " / " + USUARIO + " / "
			+ USUARIOBLQ + " / " + OBSERVACIONES + " / " + TRANSICION + " / " + REFEXPXFASPADRE + " / " + DEFPROC; 
	}

}
