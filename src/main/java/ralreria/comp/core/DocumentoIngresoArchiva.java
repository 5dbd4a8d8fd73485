/*
 * Carries the text fields that describe one document record: a key, a description, dates, sender
 * and location data, and a set of ISADG-prefixed description fields. Every field is a String that
 * starts null and changes only through its setter, so a getter returns null for anything never
 * set. No setter validates, trims or parses its argument, so dates and other structured values
 * come back exactly as the caller wrote them.
 */
package ralreria.comp.core;

public class DocumentoIngresoArchiva
{
	/**
	 * clave, like every field below, starts null, so callers reading a field before its setter
	 * runs must handle null.
	 */
	private String clave = null;  		
    private String descripcion = null;
    /**
     * fechaAtribuida, fInicio and fFin are plain Strings, so no date type or format is enforced
     * here and any ordering or parsing is left to whoever reads them.
     */
    private String fechaAtribuida = null;
    private String signaturaRemisor = null; 		
    /**
     * The accessors keep this field's lower-case spelling, getDiddocumentoexterno and
     * setDiddocumentoexterno, so any name-based mapping must match that exactly.
     */
    private String diddocumentoexterno = null;		
    private String unidadInstalacion = null;
    private String terceros = null;
    private String url = null;
    /**
     * The ISADG fields mix capitalisation, e.g. ISADGcondicionesReproduccion has a lower-case c,
     * and their accessors copy that spelling, so a rename must change the field, getter and setter
     * together.
     */
    private String ISADGTVolumenYSoporte = null;
    private String ISADGUnidDescripRelacionadas = null;
    private String ISADGCondicionesAcceso = null;
    private String ISADGCaracFisicasReqTecnicos = null;
    private String ISADGcondicionesReproduccion = null;
    private String ISADGExistenciaLocalizacionOriginal = null;
    private String ISADGExistenciaLocalizacionCopias = null;
    private String ISADGAlcanceContenido = null;
    private String ISADGValoracionSeleccionEliminacion = null;
    private String ISADGNotas = null;
    private String fInicio = null;
    private String fFin = null;

    
    public String getClave()
    {
        return clave;
    }

    public String getDescripcion()
    {
        return descripcion;
    }

    public String getDiddocumentoexterno()
    {
        return diddocumentoexterno;
    }
    
    public String getFechaAtribuida()
    {
        return fechaAtribuida;
    }
    
    public String getfFin()
    {
        return fFin;
    }
    
    public String getfInicio()
    {
        return fInicio;
    }
 
    public String getISADGAlcanceContenido()
    {
        return ISADGAlcanceContenido;
    }
    
    public String getISADGCaracFisicasReqTecnicos()
    {
        return ISADGCaracFisicasReqTecnicos;
    }
    
    public String getISADGCondicionesAcceso()
    {
        return ISADGCondicionesAcceso;
    }
    
    public String getISADGcondicionesReproduccion()
    {
        return ISADGcondicionesReproduccion;
    }
    
    public String getISADGExistenciaLocalizacionCopias()
    {
        return ISADGExistenciaLocalizacionCopias;
    }
    
    public String getISADGExistenciaLocalizacionOriginal()
    {
        return ISADGExistenciaLocalizacionOriginal;
    }
    
    public String getISADGNotas()
    {
        return ISADGNotas;
    }
    
    public String getISADGTVolumenYSoporte()
    {
        return ISADGTVolumenYSoporte;
    }
    
    public String getISADGUnidDescripRelacionadas()
    {
        return ISADGUnidDescripRelacionadas;
    }
    
    public String getISADGValoracionSeleccionEliminacion()
    {
        return ISADGValoracionSeleccionEliminacion;
    }
 
    public String getSignaturaRemisor()
    {
        return signaturaRemisor;
    }
    public String getTerceros()
    {
        return terceros;
    }
 
    public String getUnidadInstalacion()
    {
        return unidadInstalacion;
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * Setters only replace the reference, so passing null sets a field back to its initial state.
     */
    public void setClave(String clave)
    {
        this.clave = clave;
    }

    public void setDescripcion(String descripcion)
    {
        this.descripcion = descripcion;
    }

    public void setDiddocumentoexterno(String diddocumentoexterno)
    {
        this.diddocumentoexterno = diddocumentoexterno;
    }
    
    public void setFechaAtribuida(String fechaAtribuida)
    {
        this.fechaAtribuida = fechaAtribuida;
    }
    
    public void setfFin(String fFin)
    {
        this.fFin = fFin;
    }

    public void setfInicio(String fInicio)
    {
        this.fInicio = fInicio;
    }
    
    /**
     * The ISADG setters assign without this. because each parameter differs from its field only in
     * the case of its first letter; giving a parameter exactly its field's name would turn the
     * line into a self-assignment and silently drop the value.
     */
    public void setISADGAlcanceContenido(String iSADGAlcanceContenido)
    {
        ISADGAlcanceContenido = iSADGAlcanceContenido;
    }
    
    public void setISADGCaracFisicasReqTecnicos(String iSADGCaracFisicasReqTecnicos)
    {
        ISADGCaracFisicasReqTecnicos = iSADGCaracFisicasReqTecnicos;
    }
    
    public void setISADGCondicionesAcceso(String iSADGCondicionesAcceso)
    {
        ISADGCondicionesAcceso = iSADGCondicionesAcceso;
    }
    
    public void setISADGcondicionesReproduccion(String iSADGcondicionesReproduccion)
    {
        ISADGcondicionesReproduccion = iSADGcondicionesReproduccion;
    }
    
    public void setISADGExistenciaLocalizacionCopias(String iSADGExistenciaLocalizacionCopias)
    {
        ISADGExistenciaLocalizacionCopias = iSADGExistenciaLocalizacionCopias;
    }
    
    public void setISADGExistenciaLocalizacionOriginal(String iSADGExistenciaLocalizacionOriginal)
    {
        ISADGExistenciaLocalizacionOriginal = iSADGExistenciaLocalizacionOriginal;
    }
    
    public void setISADGNotas(String iSADGNotas)
    {
        ISADGNotas = iSADGNotas;
    }
    
    public void setISADGTVolumenYSoporte(String iSADGTVolumenYSoporte)
    {
        ISADGTVolumenYSoporte = iSADGTVolumenYSoporte;
    }
    
    public void setISADGUnidDescripRelacionadas(String iSADGUnidDescripRelacionadas)
    {
        ISADGUnidDescripRelacionadas = iSADGUnidDescripRelacionadas;
    }
    
    public void setISADGValoracionSeleccionEliminacion(String iSADGValoracionSeleccionEliminacion)
    {
        ISADGValoracionSeleccionEliminacion = iSADGValoracionSeleccionEliminacion;
    }

    public void setSignaturaRemisor(String signaturaRemisor)
    {
        this.signaturaRemisor = signaturaRemisor;
    }    
    
    public void setTerceros(String terceros)
    {
        this.terceros = terceros;
    }    
    
    public void setUnidadInstalacion(String unidadInstalacion)
    {
        this.unidadInstalacion = unidadInstalacion;
    }

    /**
     * Stores the url text as given; it is not parsed or checked, so malformed or empty values pass
     * through unchanged.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }
}
