package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 *  Clase que mantiene informacion sobre un documento permitido.
 *
 */
public class TrDocumentoPermitido implements Serializable,Cloneable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 8542849623357580623L;

	/**
	 * Each name carries a prefix before the dot (DP, TD, DXP, DTE). A query built from these
	 * fields must expose its sources under those same prefixes.
	 */
	public static final Campo CAMPO_REFDOCPER=
		new CampoSimple("DP.X_DOPE",TipoCampo.TIPO_NUMBER);

	public static final Campo CAMPO_REFTIPODOC=
		new CampoSimple("TD.X_TIDO",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ETIQUETA=
		new CampoSimple("TD.T_ETIQUETA",TipoCampo.TIPO_VARCHAR2);

	public static final Campo CAMPO_NOMBRE=
		new CampoSimple("TD.C_NOMBRE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION=
		new CampoSimple("TD.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_OBLIGATORIO=
		new CampoSimple("DP.L_OBLIGATORIO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ENTRADASALIDA=
		new CampoSimple("TD.V_ENT_SAL",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_INCGEN=
		new CampoSimple("TD.V_INC_GEN",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PERMISO=
		new CampoSimple("DXP.V_PERMISO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_MULTIPLE=
		new CampoSimple("TD.L_MULTIPLE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TEXTOAUXILIAR=
		new CampoSimple("TD.T_AUXILIAR",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CLASEDOC=
		new CampoSimple("TD.V_CLASE_DOC", TipoCampo.TIPO_VARCHAR2); 
	public static final Campo CAMPO_INFORMAR=
		new CampoSimple("DP.L_INFORMAR",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ETIQUETADOC=
		new CampoSimple("DP.T_ETIQUETA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCIONDOC=
		new CampoSimple("DP.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ETIQLARGA=
		new CampoSimple("DP.T_ETIQ_LARGA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_UNIDAD=
		new CampoSimple("DTE.V_UNIDAD",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMUNIDADES=
		new CampoSimple("DTE.N_UNIDADES",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_DESCFECHALIMITE=
		new CampoSimple("DTE.D_FECHA_LIMITE",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ORDEN=
		new CampoSimple("DP.N_ORDEN",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_TEXTOAUXILIARDOPE=
		new CampoSimple("DP.T_AUXILIAR",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTIPOACTO=
		new CampoSimple("DP.TIAC_X_TIAC",TipoCampo.TIPO_NUMBER);
	/**
	 * These three use the full name TR_TIPOS_ACTOS as their prefix instead of a short one. The
	 * query must therefore refer to that table by its own name.
	 */
	public static final Campo CAMPO_ABREVTIPOACTO=
		new CampoSimple("TR_TIPOS_ACTOS.C_ABREVIATURA",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCTIPOACTO=
		new CampoSimple("TR_TIPOS_ACTOS.D_DESCRIPCION",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMATIPOACTO=
		new CampoSimple("TR_TIPOS_ACTOS.STMA_X_STMA",TipoCampo.TIPO_NUMBER);
		
	//-----------
	// Variables
	//-----------

	private TpoPK REFDOCPER = null;

	private String OBLIGATORIO = null;
	private String PERMISO = null;
	private TrTipoDocumento TIPODOC = null;
	private String INFORMAR  = null;
	private String ETIQUETA  = null;
	private String DESCRIPCION  = null;
	private String ETIQLARGA  = null;
	
	private TrPlazo PLAZO = null;

	/**
	 * ORDEN is an Integer rather than an int, so an unset order stays null and is told apart from
	 * zero.
	 */
	private Integer ORDEN;
	private String TEXTOAUXILIAR;
	
	private TrTipoActo TIPOACTO;

	//----------------
	// Parte principal
	//----------------

	/**
	 *  Genera un nuevo objeto <c>TrDocumentoPermitido</c> clon del original.
	 *
	 *  @return                      Objeto <c>TrDocumentoPermitido</c> clon del original.
	 *  @exception                   CloneNotSupportedException  Error al generar la copia del
	 *                               objeto.
	 */
	public Object clone() throws CloneNotSupportedException {

		// Declaraciones
		Object obj=null;

		// Realiza el clonado por Object
		try {
			// Object.clone copies field references, so REFDOCPER, TIPODOC and TIPOACTO are then
			// replaced with their own clones. The Strings and the Integer are immutable and need
			// no copy.
			obj=super.clone();

			// Copia los campos que no se copian por defecto
			if (REFDOCPER!=null)
				((TrDocumentoPermitido)obj).setREFDOCPER((TpoPK)REFDOCPER.clone());
			if (TIPODOC!=null)
				((TrDocumentoPermitido)obj).setTIPODOC((TrTipoDocumento)TIPODOC.clone());
			if (TIPOACTO!=null)
				((TrDocumentoPermitido)obj).setTIPOACTO((TrTipoActo)TIPOACTO.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
     * Redefinicion estandar del metodo equals.
     *
     *  @param  o          Objeto <c>TrDocumentoPermitido</c> a comparar.
     *  @return            <c>true</c> o <c>false</c> según sean ambos objetos iguales o no.
     */
	public boolean equals(Object o) {

		// Declaraciones
		TrDocumentoPermitido obj=null;

		// Comprueba el tipo de la clase
		if (o instanceof TrDocumentoPermitido) {
			obj=(TrDocumentoPermitido)o;

			// Every field takes part in equality, including the nested objects. Two nulls match
			// and a null never matches a value. A new field needs its own comparison here to
			// count.
			if (REFDOCPER==null) {
				if (obj.REFDOCPER!=null) return false;
			} else
				if (!REFDOCPER.equals(obj.REFDOCPER)) return false;

			if (OBLIGATORIO==null) {
				if (obj.OBLIGATORIO!=null) return false;
			} else 
				if (!OBLIGATORIO.equals(obj.OBLIGATORIO)) return false;
			
			if (PERMISO==null) {
				if (obj.PERMISO!=null) return false;
			}
			else if (!PERMISO.equals(obj.PERMISO)) return false;
			
			// The cast selects the equals(Object) signature rather than any overload that takes
			// the field's own type.
			if (TIPODOC==null) {
				if (obj.TIPODOC!=null) return false;
			}
			else if (!TIPODOC.equals((Object)obj.TIPODOC)) return false;
			
			if (INFORMAR==null) {
				if (obj.INFORMAR!=null) return false;
			}
			else if (!INFORMAR.equals(obj.INFORMAR)) return false;
			
			if (ETIQUETA==null) {
				if (obj.ETIQUETA!=null) return false;
			}
			else if (!ETIQUETA.equals(obj.ETIQUETA)) return false;
			
			if (DESCRIPCION==null) {
				if (obj.DESCRIPCION!=null) return false;
			}
			else if (!DESCRIPCION.equals(obj.DESCRIPCION)) return false;
			
			if (ETIQLARGA==null) {
				if (obj.ETIQLARGA!=null) return false;
			}
			else if (!ETIQLARGA.equals(obj.ETIQLARGA)) return false;
			
			if (PLAZO==null) {
				if (obj.PLAZO!=null) return false;
			}
			else if (!PLAZO.equals((Object)obj.PLAZO)) return false;
			
			if (ORDEN==null) {
				if (obj.ORDEN!=null) return false;
			}
			else if (!ORDEN.equals(obj.ORDEN)) return false;
			
			if (TEXTOAUXILIAR==null) {
				if (obj.TEXTOAUXILIAR!=null) return false;
			}
			else if (!TEXTOAUXILIAR.equals(obj.TEXTOAUXILIAR)) return false;

			if (TIPOACTO==null) {
				if (obj.TIPOACTO!=null) return false;
			}
			else if (!TIPOACTO.equals((Object)obj.TIPOACTO)) return false;

			return true;
		}
        return false;
	}

    /**
     *  Sobrecarga del metodo equals para objetos <c>TrDocumentoPermitido</c>.
     *
     *  @param  obj           Objeto <c>TrDocumentoPermitido</c> a comparar.
     *  @return               <c>true</c> o <c>false</c>  según sean ambos objetos iguales o no.
     */
    public boolean equals(TrDocumentoPermitido obj) {
        // The cast to Object makes this call resolve to equals(Object). Without it the call would
        // select this same overload again and recurse until the stack overflows.
        return this.equals((Object)obj);
    }

	/**
	 *  Obtiene el valor de la propiedad 'DESCRIPCION'.
	 *
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
	}
	
	/**
	 *  Obtiene el valor de la propiedad 'ETIQLARGA'.
	 *
	 */
	public String getETIQLARGA() {
		return ETIQLARGA;
	}
	
	/**
	 *  Obtiene el valor de la propiedad 'ETIQUETA'.
	 *
	 */
	public String getETIQUETA() {
		return ETIQUETA;
	}
	
	/**
	 *  Obtiene el valor de la propiedad 'INFORMAR'.
	 *
	 */
	public String getINFORMAR() {
		return INFORMAR;
	}
	
	/**
	 *  Obtiene el valor de la propiedad 'OBLIGATORIO'.
	 *
	 */
	public String getOBLIGATORIO() {
		return OBLIGATORIO;
	}

	public Integer getORDEN() {
		return ORDEN;
	}

	/**
	 *  Obtiene el valor de la propiedad 'PERMISO'.
	 *
	 */
	public String getPERMISO() {
		return PERMISO;
	}

	public TrPlazo getPLAZO() {
		return PLAZO;
	}

	/**
	 *  Obtiene el valor de la propiedad 'REFDOCPER'.
	 *
	 * @return                      Valor de la propiedad 'REFDOCPER'.
	 */
	public TpoPK getREFDOCPER() {
		return REFDOCPER;
	}

	public String getTEXTOAUXILIAR() {
		return TEXTOAUXILIAR;
	}

	public TrTipoActo getTIPOACTO() {
		return TIPOACTO;
	}

	public TrTipoDocumento getTIPODOC() {
		return TIPODOC;
	}

	/**
	 * Only REFDOCPER feeds the hash. Equals also compares REFDOCPER, so objects with equal
	 * non-null keys hash alike. Do not change REFDOCPER while the object is stored in a hashed
	 * collection.
	 */
	public int hashCode() {
		// HashCode por referencia
		return REFDOCPER!=null?REFDOCPER.hashCode():super.hashCode();
	}
	
	/**
	 *  Establece el valor de la propiedad 'DESCRIPCION'.
	 *
	 */
	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION=descripcion;
	}
	
	/**
	 *  Establece el valor de la propiedad 'ETIQLARGA'.
	 *
	 */
	public void setETIQLARGA(String etiqlarga) {
		this.ETIQLARGA=etiqlarga;
	}
	
	/**
	 *  Establece el valor de la propiedad 'ETIQUETA'.
	 *
	 */
	public void setETIQUETA(String etiqueta) {
		this.ETIQUETA=etiqueta;
	}
	
	/**
	 *  Establece el valor de la propiedad 'INFORMAR'.
	 *
	 */
	public void setINFORMAR(String informar) {
		this.INFORMAR = informar;
	}
	
	/**
	 *  Establece el valor de la propiedad 'OBLIGATORIO'.
	 *
	 */
	public void setOBLIGATORIO(String obligatorio) {
		this.OBLIGATORIO = obligatorio;
	}

	public void setORDEN(Integer orden) {
		this.ORDEN = orden;
	}

	/**
	 *  Establece el valor de la propiedad 'PERMISO'.
	 *
	 */
	public void setPERMISO(String permiso) {
		this.PERMISO = permiso;
	}

	public void setPLAZO(TrPlazo plazo) {
		this.PLAZO = plazo;
	}

	/**
	 *  Establece el valor de la propiedad 'REFDOCPER'.
	 *
	 * @param refdocper             Valor de la propiedad 'REFDOCPER'.
	 */
	public void setREFDOCPER(TpoPK refdocper) {
		this.REFDOCPER = refdocper;
	}

	public void setTEXTOAUXILIAR(String textoauxiliar) {
		this.TEXTOAUXILIAR = textoauxiliar;
	}

	public void setTIPOACTO(TrTipoActo tipoacto) {
		this.TIPOACTO = tipoacto;
	}

	public void setTIPODOC(TrTipoDocumento tipodoc) {
		this.TIPODOC = tipodoc;
	}

	/**
	 *  Obtiene el contenido del objeto en una cadena de texto.
	 *
	 *  @return            Cadena de texto representando al objeto.
	 */
	public String toString() {
		// Nested objects print through their own toString, and null fields print as "null". The
		// field order here differs from the declaration order.
		return REFDOCPER+" / "+OBLIGATORIO+" / "+PERMISO+" / "+INFORMAR+" / "+ETIQUETA+" / "+
		       DESCRIPCION+" / "+ETIQLARGA+" / "+PLAZO+" / "+ORDEN+" / "+TIPODOC+" / "+
		       TEXTOAUXILIAR+" / "+TIPOACTO;
	}
}
