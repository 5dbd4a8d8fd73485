package ralreria.comp.eni;

import es.juntadeandalucia.nti.DocumentoEni;
import es.juntadeandalucia.nti.ExpedienteEni;
import es.juntadeandalucia.nti.util.IndiceExpedienteEni;

import java.io.InputStream;
import java.io.OutputStream;

import ralreria.exception.TrException;

/**
 * Componente de utilidades para manejar formatos de expediente ENI.<br/>
 * Esta clase es un envoltorio de <code>es.juntadeandalucia.nti.util.UtilidadesEni</code>.
 */
public interface TrEni {

    /**
     * Convierte un documento a xml, indicando el nivel de validacion.
     * 
     * @param documento Documento del metodo storeToXML(..).
     * @param out Stream de salida de los datos.
     * @param validarXSD Indica si define el nivel de validacion.
     * @throws TrException Si hay algun problema al importar el contenido.
     */

    void convertirDocumento(DocumentoEni documento, OutputStream out,
            boolean validarXSD) throws TrException;

    /**
     * Convierte un expediente de formato <code>ExpedienteENI</code> a un fichero
     * XML de expediente ENI, validando el XML generado.
     * 
     * @param expediente <code>ExpedienteEni</code> a transformar.
     * @param out <code>OutputStream</code> principal de salida. Desde este stream se obtiene un
     *            XML de expediente ENI.
     * @throws TrException Si hay algun problema al importar el contenido.
     */
    public void convertirExpediente(ExpedienteEni expediente, OutputStream out)
        throws TrException;
    
    /**
     * Convierte un expediente de formato <code>ExpedienteENI</code> a un fichero
     * XML de expediente ENI, sin validar el XML generado.
     * 
     * @param expediente <code>ExpedienteEni</code> a transformar.
     * @param out <code>OutputStream</code> principal de salida. Desde este stream se obtiene un
     *            XML de expediente ENI.
     * @throws TrException Si hay algun problema al importar el contenido.
     */
    public void convertirExpedienteSinValidar(ExpedienteEni expediente, OutputStream out)
        throws TrException;

    /**
     * Devuelve un documento con una estructura <code>DocumentoENI</code> ENI, a partir de un
     * Stream con un XML de documento ENI formateado según el XML Schema definido
     * en <code>es.juntadeandalucia.nti.impl.Documento</code>
     * 
     * @param in <code>InputStream</code> con un XML de documento ENI formateado según el XML Schema
     *            definido en <code>es.juntadeandalucia.nti.impl.Documento</code>
     * @return  Un documento con una estructura ENI.
     * @throws TrException Si hay algun problema al importar el contenido.
     */
    public es.juntadeandalucia.nti.DocumentoEni leerDocumento(InputStream in) throws TrException;

    /**
     * Devuelve un documento con una estructura <code>ExpedienteENI</code> ENI, a partir de un
     * Stream con un XML de expediente ENI formateado según el XML Schema definido
     * en <code>es.juntadeandalucia.nti.impl.Expediente</code>
     * 
     * @param in <code>InputStream</code> con un XML de expediente ENI formateado según el XML Schema
     *            definido en <code>es.juntadeandalucia.nti.impl.Expediente</code>
     * @return Un documento con una estructura ENI.
     * @throws TrException Si hay algun problema al importar el contenido.
     */
    public ExpedienteEni leerExpediente(InputStream in) throws TrException;

    /**
     * Devuelve una cadena con la estructura ENI del indice de expediente ENI.
     * 
     * @param indiceExpediente <code>IndiceExpedienteEni</code> a transformar.
     * @return Cadena con la estructura ENI del indice de expediente ENI.
     * @throws TrException Si hay algun problema al importar el contenido.
     */
    public String obtenerPrevisualizacionIndice(IndiceExpedienteEni indiceExpediente) throws TrException ;

    /**
     * Devuelve una cadena con la estructura ENI del indice de expediente ENI.
     * 
     * @param indiceExpediente <code>IndiceExpedienteEni</code> a transformar.
     * @param validate Indica si se debe validar o no el indice.
     * @return Cadena con la estructura en XML del indice de expediente ENI.
     * @throws TrException Si hay algun problema al importar el contenido.
     */
    public String obtenerPrevisualizacionIndice(IndiceExpedienteEni indiceExpediente, boolean validate) throws TrException ;

}
