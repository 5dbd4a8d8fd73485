package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.tpo.TpoPK;

/**
 *  Clase que mantiene informacion sobre un documento que se debe mostrar dentro del explorador.
 *
 */
public class TrDocumentoExplorador implements Serializable,Cloneable {

	//-----------
	// Variables
	//-----------

	private static final long serialVersionUID = -5320418370070555611L;

	private TpoPK REFDOCPER = null;

	private String DESCRIPCION;

	/**
	 * ORDEN is an Integer rather than an int, so an unset order stays null and is told apart from
	 * zero.
	 */
	private Integer ORDEN;
	private String OBLIGATORIO = null;

	//--------------
	// Constructores
	//--------------

	/**
	 *  Constructor vacio de la clase "TrDocumentoExplorador"
	 *
	 */
	public TrDocumentoExplorador() {
		
		this.DESCRIPCION = null;
		
		this.ORDEN = null;
	}

	//----------------
	// Parte principal
	//----------------

	/**
	 *  Genera un nuevo objeto <c>TrDocumentoExplorador</c> clon del original.
	 *
	 *  @return                      Objeto <c>TrDocumentoExplorador</c> clon del original.
	 *  @exception                   CloneNotSupportedException  Error al generar la copia del
	 *                               objeto.
	 */
	public Object clone() throws CloneNotSupportedException {

		// Declaraciones
		Object obj=null;

		// Realiza el clonado por Object
		try {
			// Object.clone copies field references, so REFDOCPER is then replaced with its own
			// clone and the copy does not hold the original's key object. The Strings and the
			// Integer are immutable and can be shared.
			obj=super.clone();

			// Copia los campos que no se copian por defecto
			if (REFDOCPER!=null)
				((TrDocumentoExplorador)obj).setREFDOCPER((TpoPK)REFDOCPER.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
     * Redefinicion estandar del metodo equals.
     *
     *  @param  o          Objeto <c>TrDocumentoExplorador</c> a comparar.
     *  @return            <c>true</c> o <c>false</c> según sean ambos objetos iguales o no.
     */
	public boolean equals(Object o) {

		// Declaraciones
		TrDocumentoExplorador obj=null;

		// Comprueba el tipo de la clase
		if (o instanceof TrDocumentoExplorador) {
			obj=(TrDocumentoExplorador)o;

			// Each field is compared null-safely. Two nulls match, and a null never matches a
			// value.
			if (REFDOCPER==null) {
				if (obj.REFDOCPER!=null) return false;
			} else
				if (!REFDOCPER.equals(obj.REFDOCPER)) return false;

			if (OBLIGATORIO==null) {
				if (obj.OBLIGATORIO!=null) return false;
			} else 
				if (!OBLIGATORIO.equals(obj.OBLIGATORIO)) return false;
			
			if (DESCRIPCION==null) {
				if (obj.DESCRIPCION!=null) return false;
			}
			else if (!DESCRIPCION.equals(obj.DESCRIPCION)) return false;
			
			if (ORDEN==null) {
				if (obj.ORDEN!=null) return false;
			}
			else if (!ORDEN.equals(obj.ORDEN)) return false;

			return true;
		}
        return false;
	}

	/**
	 *  Obtiene el valor de la propiedad 'DESCRIPCION'.
	 *
	 */
	public String getDESCRIPCION() {
		return DESCRIPCION;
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
	 *  Obtiene el valor de la propiedad 'REFDOCPER'.
	 *
	 * @return                      Valor de la propiedad 'REFDOCPER'.
	 */
	public TpoPK getREFDOCPER() {
		return REFDOCPER;
	}

	/**
	 * Only REFDOCPER feeds the hash. Equals also compares REFDOCPER, so objects with equal
	 * non-null keys hash alike. Changing REFDOCPER while the object sits in a hashed collection
	 * leaves it under the old hash.
	 */
	public int hashCode() {
		// HashCode por referencia
		return REFDOCPER!=null?REFDOCPER.hashCode():0;
	}
	
	/**
	 *  Establece el valor de la propiedad 'DESCRIPCION'.
	 *
	 */
	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION=descripcion;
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
	 *  Establece el valor de la propiedad 'REFDOCPER'.
	 *
	 * @param refdocper             Valor de la propiedad 'REFDOCPER'.
	 */
	public void setREFDOCPER(TpoPK refdocper) {
		this.REFDOCPER = refdocper;
	}

	/**
	 *  Obtiene el contenido del objeto en una cadena de texto.
	 *
	 *  @return            Cadena de texto representando al objeto.
	 */
	public String toString() {
		// Null fields print as "null".
		return REFDOCPER+" / "+DESCRIPCION+" / "+OBLIGATORIO+" / "+ORDEN;
	}
}
