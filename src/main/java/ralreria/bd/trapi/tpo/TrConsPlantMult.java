package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Objeto de dominio de la tabla TR_CONS_PLANMULT.
 */

public class TrConsPlantMult implements Serializable, Cloneable {

	/**
	 * Keep this value fixed so objects serialized with this class can still be read back after
	 * compatible edits.
	 */
	private static final long serialVersionUID = 6015198336284338831L;

    public static final Campo CAMPO_REF_CAMPO = new CampoSimple(
            "TR_CONS_PLANMULT.X_COPLANMULT", TipoCampo.TIPO_NUMBER);
	
    public static final Campo CAMPO_NOMBRE = new CampoSimple(
            "TR_CONS_PLANMULT.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
    
    public static final Campo CAMPO_DESCRIPCION = new CampoSimple(
            "TR_CONS_PLANMULT.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
    
    public static final Campo CAMPO_PARAMREFEXP = new CampoSimple(
            "TR_CONS_PLANMULT.L_PARAM_REF_EXP", TipoCampo.TIPO_VARCHAR2);
    
    public static final Campo CAMPO_PARAMREFDOCPER = new CampoSimple(
            "TR_CONS_PLANMULT.L_PARAM_REF_DOCPER", TipoCampo.TIPO_VARCHAR2);
    
    public static final Campo CAMPO_PARAMREFEXPXFAS = new CampoSimple(
            "TR_CONS_PLANMULT.L_PARAM_REF_EXPXFAS", TipoCampo.TIPO_VARCHAR2);
    
    /**
     * This column backs PARAMREFDEFPROC even though its suffix differs from the field name. Keep
     * the two paired when mapping rows.
     */
    public static final Campo CAMPO_PARAMREFDEFPROC = new CampoSimple(
            "TR_CONS_PLANMULT.L_PARAM_REF_TIPEVO", TipoCampo.TIPO_VARCHAR2);
    
    public static final Campo CAMPO_PARAMFECHA = new CampoSimple(
            "TR_CONS_PLANMULT.L_PARAM_FECHA", TipoCampo.TIPO_VARCHAR2);
    
    /**
     * This numeric column is the system reference. It reaches the object through setREFSTMA, which
     * builds STMA when needed.
     */
    public static final Campo CAMPO_REFSTMA = new CampoSimple(
            "TR_CONS_PLANMULT.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
    
    public static final Campo CAMPO_PARAMUSUARIO = new CampoSimple(
            "TR_CONS_PLANMULT.L_PARAM_USUARIO", TipoCampo.TIPO_VARCHAR2);
    
    public static final Campo CAMPO_PARAMREFTIPODOC = new CampoSimple(
            "TR_CONS_PLANMULT.L_PARAM_REF_TIPDOC", TipoCampo.TIPO_VARCHAR2);
    
    public static final Campo CAMPO_PAQUETE = new CampoSimple(
            "TR_CONS_PLANMULT.T_PAQUETE", TipoCampo.TIPO_VARCHAR2);
    
    public static final Campo CAMPO_NOMBFUNCION = new CampoSimple(
            "TR_CONS_PLANMULT.T_NOMB_FUNCION", TipoCampo.TIPO_VARCHAR2);
   
    /**
     * Identificador del objeto.
     */
    private TpoPK REFCONSPLANTMULT = null;
    /**
     * Nombre de la informacion asociada del objeto.
     */
    private String NOMBRE = null;
    /**
     * Descripcion de la informacion asociacada.
     */
    private String DESCRIPCION = null;
    /**
     * Nombre del parametro de expediente de entrada.
     */
    private String PARAMREFEXP = null;
    /**
     * Nombre del parametro de documento de persona de entrada.
     */
    private String PARAMREFDOCPER = null;
    /**
     * Nombre del parametro que hace referencia a la expedienteXfase de entrada.
     */
    private String PARAMREFEXPXFAS = null;
    /**
     * Nombre del parametro que hace referencia al tipo de evolucion de entrada.
     */
    private String PARAMREFDEFPROC = null;
    /**
     * Nombre del parametro que hace referencia a la fecha de entrada.
     */
    private String PARAMFECHA = null;
    /**
     * Sistema asociado.
     */
    private TrSistema STMA;
    /**
     * Nombre del parametro que hace referencia al usuario de entrada.
     */
    private String PARAMUSUARIO = null;
    /**
     * Nombre del parametro que hace referencia al tipo de documento de entrada.
     */
    private String PARAMREFTIPODOC = null;
    /**
     * Nombre del paquete donde se ubica el procedimiento.
     */
    private String PAQUETE = null;
    /**
     * Nombre de la funcion que se asocia con el objeto.
     */
    private String NOMBFUNCION = null;
    /**
     * Constructor por defecto.
     */
    public TrConsPlantMult() {
        // STMA stays null until setSTMA or setREFSTMA assigns it, and null is handled by clone,
        // equals and toString.
        STMA = null;
    }

    /**
     * Genera una copia del objeto.
     * @return Una copia del objeto.
     * @throws CloneNotSupportedException si ocurre un error.
     */
    public Object clone() throws CloneNotSupportedException {
        
        Object obj = null;
        try {
            
            // super.clone copies every field shallowly. The key and the system are then cloned so
            // the copy does not share them. All other fields are immutable Strings.
            obj = super.clone();
            if (REFCONSPLANTMULT != null) {
                ((TrConsPlantMult) obj).setREFCONSPLANTMULT((TpoPK) REFCONSPLANTMULT.clone());
            }
            if (STMA != null) {
                ((TrConsPlantMult) obj).setSTMA((TrSistema) STMA.clone());
            }
        } catch (CloneNotSupportedException ex) {
            // The exception is not rethrown. The caller gets null if super.clone failed, or a copy
            // that still shares any reference not yet cloned.
            System.out.println("No se pudo generar la copia del objeto");
        }
          
        return obj;
    }

    /**
     * Realiza la comprobación de igualdad entre dos objetos TrConsPlantMult.
     *
     * @param o objeto con el que hacer la comprobación.
     * @return Si los dos objetos tienen los mismos datos.
     */
    public boolean equals(Object o) {
        
        TrConsPlantMult obj = null;
        // instanceof is false for null, so equals(null) returns false. A matching primary key is
        // not enough on its own: every field below must also match.
        if (o instanceof TrConsPlantMult) {
            obj = (TrConsPlantMult) o;
        } else { 
            return false;
        }
        
        

        //-- Comprobación de clave primaria.
        if (REFCONSPLANTMULT == null) {
            if (obj.REFCONSPLANTMULT != null) {
                return false;
            }
        } else if (!REFCONSPLANTMULT.equals(obj.REFCONSPLANTMULT)) {
            return false;
        }
        
        /*******************************************
         * Adicion de comparaciones de cada campo. *
         *******************************************/
        if (NOMBRE == null) {
        	if (obj.NOMBRE != null) {
        		return false;
        	}
        } else if (!NOMBRE.equals(obj.NOMBRE)) {
        	return false;
        }

        if (DESCRIPCION == null) {
        	if (obj.DESCRIPCION != null) {
        		return false;
        	}
        } else if (!DESCRIPCION.equals(obj.DESCRIPCION)) {
        	return false;
        }

        if (PARAMREFEXP == null) {
        	if (obj.PARAMREFEXP != null) {
        		return false;
        	}
        } else if (!PARAMREFEXP.equals(obj.PARAMREFEXP)) {
        	return false;
        }

        if (PARAMREFDOCPER == null) {
        	if (obj.PARAMREFDOCPER != null) {
        		return false;
        	}
        } else if (!PARAMREFDOCPER.equals(obj.PARAMREFDOCPER)) {
        	return false;
        }

        if (PARAMREFEXPXFAS == null) {
        	if (obj.PARAMREFEXPXFAS != null) {
        		return false;
        	}
        } else if (!PARAMREFEXPXFAS.equals(obj.PARAMREFEXPXFAS)) {
        	return false;
        }

        if (PARAMREFDEFPROC == null) {
        	if (obj.PARAMREFDEFPROC != null) {
        		return false;
        	}
        } else if (!PARAMREFDEFPROC.equals(obj.PARAMREFDEFPROC)) {
        	return false;
        }

        if (PARAMFECHA == null) {
        	if (obj.PARAMFECHA != null) {
        		return false;
        	}
        } else if (!PARAMFECHA.equals(obj.PARAMFECHA)) {
        	return false;
        }

        // The system is compared with TrSistema.equals. Two objects with the same key but
        // different systems are not equal.
        if (STMA == null) {
        	if (obj.STMA != null) {
        		return false;
        	}
        } else if (!STMA.equals(obj.STMA)) {
        	return false;
        }

        if (PARAMUSUARIO == null) {
        	if (obj.PARAMUSUARIO != null) {
        		return false;
        	}
        } else if (!PARAMUSUARIO.equals(obj.PARAMUSUARIO)) {
        	return false;
        }

        if (PARAMREFTIPODOC == null) {
        	if (obj.PARAMREFTIPODOC != null) {
        		return false;
        	}
        } else if (!PARAMREFTIPODOC.equals(obj.PARAMREFTIPODOC)) {
        	return false;
        }

        if (PAQUETE == null) {
        	if (obj.PAQUETE != null) {
        		return false;
        	}
        } else if (!PAQUETE.equals(obj.PAQUETE)) {
        	return false;
        }

        if (NOMBFUNCION == null) {
        	if (obj.NOMBFUNCION != null) {
        		return false;
        	}
        } else if (!NOMBFUNCION.equals(obj.NOMBFUNCION)) {
        	return false;
        }

        return true;
    }

    /**
     * Obtiene DESCRIPCION.
     */
    public String getDESCRIPCION() {
        return DESCRIPCION;
    }

    /**
     * Obtiene NOMBFUNCION.
     */
    public String getNOMBFUNCION() {
        return NOMBFUNCION;
    }

    /**
     * Obtiene NOMBRE.
     */
    public String getNOMBRE() {
        return NOMBRE;
    }

    /**
     * Obtiene PAQUETE.
     */
    public String getPAQUETE() {
        return PAQUETE;
    }

    /**
     * Obtiene PARAMFECHA.
     */
    public String getPARAMFECHA() {
        return PARAMFECHA;
    }

    /**
     * Obtiene PARAMREFDEFPROC.
     */
    public String getPARAMREFDEFPROC() {
        return PARAMREFDEFPROC;
    }

    /**
     * Obtiene PARAMREFDOCPER.
     */
    public String getPARAMREFDOCPER() {
        return PARAMREFDOCPER;
    }

    /**
     * Obtiene PARAMREFEXP.
     */
    public String getPARAMREFEXP() {
        return PARAMREFEXP;
    }

    /**
     * Obtiene PARAMREFEXPXFAS.
     */
    public String getPARAMREFEXPXFAS() {
        return PARAMREFEXPXFAS;
    }

    /**
     * Obtiene PARAMREFTIPODOC.
     */
    public String getPARAMREFTIPODOC() {
        return PARAMREFTIPODOC;
    }

    /**
     * Obtiene PARAMUSUARIO.
     */
    public String getPARAMUSUARIO() {
        return PARAMUSUARIO;
    }

    /**
     * Obtiene REFCONSPLANTMULT.
     */
    public TpoPK getREFCONSPLANTMULT() {
        return REFCONSPLANTMULT;
    }

    /**
     * Obtiene STMA.
     */
    public TrSistema getSTMA() {
        return STMA;
    }

    /**
     * Obtiene el código Hash del objeto.
     * 
     * @return El código Hash del objeto.
     */
    public int hashCode() {
        
        // The hash depends only on the key. Equal objects share it, so they hash alike when it is
        // set. With no key a fixed value is used, and assigning a key later changes the hash.
        return REFCONSPLANTMULT != null ? REFCONSPLANTMULT.hashCode() : 0;
    }

    /**
     * Establece DESCRIPCION.
     * @param descripcion valor a establecer.
     */
    public void setDESCRIPCION(String descripcion) {
        DESCRIPCION = descripcion;
    }

    /**
     * Establece NOMBFUNCION.
     * @param nombfuncion valor a establecer.
     */
    public void setNOMBFUNCION(String nombfuncion) {
        NOMBFUNCION = nombfuncion;
    }

    /**
     * Establece NOMBRE.
     * @param nombre valor a establecer.
     */
    public void setNOMBRE(String nombre) {
        NOMBRE = nombre;
    }

    /**
     * Establece PAQUETE.
     * @param paquete valor a establecer.
     */
    public void setPAQUETE(String paquete) {
        PAQUETE = paquete;
    }

    /**
     * Establece PARAMFECHA.
     * @param paramfecha valor a establecer.
     */
    public void setPARAMFECHA(String paramfecha) {
        PARAMFECHA = paramfecha;
    }

    /**
     * Establece PARAMREFDEFPROC.
     * @param paramrefdefproc valor a establecer.
     */
    public void setPARAMREFDEFPROC(String paramrefdefproc) {
        PARAMREFDEFPROC = paramrefdefproc;
    }

    /**
     * Establece PARAMREFDOCPER.
     * @param paramrefdocper valor a establecer.
     */
    public void setPARAMREFDOCPER(String paramrefdocper) {
        PARAMREFDOCPER = paramrefdocper;
    }

    /**
     * Establece PARAMREFEXP.
     * @param paramrefexp valor a establecer.
     */
    public void setPARAMREFEXP(String paramrefexp) {
        PARAMREFEXP = paramrefexp;
    }

    /**
     * Establece PARAMREFEXPXFAS.
     * @param paramrefexpxfas valor a establecer.
     */
    public void setPARAMREFEXPXFAS(String paramrefexpxfas) {
        PARAMREFEXPXFAS = paramrefexpxfas;
    }

    /**
     * Establece PARAMREFTIPODOC.
     * @param paramreftipodoc valor a establecer.
     */
    public void setPARAMREFTIPODOC(String paramreftipodoc) {
        PARAMREFTIPODOC = paramreftipodoc;
    }

    /**
     * Establece PARAMUSUARIO.
     * @param paramusuario valor a establecer.
     */
    public void setPARAMUSUARIO(String paramusuario) {
        PARAMUSUARIO = paramusuario;
    }

    /**
     * Establece REFCONSPLANTMULT.
     * @param refconsplanmult valor a establecer.
     */
    public void setREFCONSPLANTMULT(TpoPK refconsplanmult) {
        REFCONSPLANTMULT = refconsplanmult;
    }

    /**
     * Establece REFSTMA.
     * @param refstma valor a establecer.
     */
    public void setREFSTMA(TpoPK refstma) {
        // A system is created only when none exists. Otherwise only the key of the existing
        // instance is overwritten, so any object sharing that instance through setSTMA sees the
        // new key too.
        if (STMA == null) {
            STMA = new TrSistema();
        }
        STMA.setREFSTMA(refstma);
    }

    /**
     * Establece STMA.
     * @param stma valor a establecer.
     */
    public void setSTMA(TrSistema stma) {
        // The instance is stored as given, so later changes made through setREFSTMA affect every
        // holder of it.
        STMA = stma;
    }

    /**
     * Obtiene una cadena con todos los datos del objeto.
     * 
     * @return Cadena con todos los datos del objeto.
     */
    public String toString() {
        
        // The order here is not declaration order: PARAMFECHA comes before the reference
        // parameters, and STMA is last. Anything that splits this string on " / " depends on this
        // order, and null fields print as "null".
        return REFCONSPLANTMULT + " / " + NOMBRE + " / " + DESCRIPCION + " / "
                + PARAMFECHA + " / " + PARAMREFDOCPER + " / " + PARAMREFEXP + " / "
                + PARAMREFEXPXFAS + " / " + PARAMREFDEFPROC + " / " + PARAMUSUARIO + " / "
                + PARAMREFTIPODOC + " / " + PAQUETE + " / " + NOMBFUNCION + " / " + STMA;
    }
}
