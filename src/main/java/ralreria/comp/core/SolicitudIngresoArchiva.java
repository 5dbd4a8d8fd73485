/*
 * Holds two text values, idNivelDescripcion and observaciones, both null until their setters run.
 * Neither setter checks or changes its argument.
 */
package ralreria.comp.core;

public class SolicitudIngresoArchiva
{
	private String idNivelDescripcion = null;
    private String observaciones = null; 		
    
    public String getIdNivelDescripcion()
    {
        return idNivelDescripcion;
    }
    
    public String getObservaciones()
    {
        return observaciones;
    }
    
    public void setIdNivelDescripcion(String idNivelDescripcion)
    {
        this.idNivelDescripcion = idNivelDescripcion;
    }
   
    public void setObservaciones(String observaciones)
    {
        this.observaciones = observaciones;
    }

}
