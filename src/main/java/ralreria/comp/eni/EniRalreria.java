package ralreria.comp.eni;

import java.util.List;

import ralreria.bd.trapi.trapiui.tpo.TrDocumentoElectronico;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteElectronico;
import ralreria.exception.TrException;

/**
 * Componente para tareas relacionadas con el Esquema Nacional de Interoperabilidad
 */
public interface EniRalreria {
	
	/**
	 * Genera el índice ENI que contiene los descriptores del expediente.
	 * @param expediente	Objeto con los datos del expediente
	 * @param documentos	Lista con los documentos del expediente
	 * @return String con el índice generado			
	 * @throws TrException
	 */
	public abstract String generaIndiceExpedienteEni(TrExpedienteElectronico expediente, List<TrDocumentoElectronico> documentos) throws TrException;
	
	/**
	 * Convierte un expediente de Ralreria con todo su contenido en un XML según el formato del ENI.
	 * @param expediente Objeto con los datos del expediente
	 * @param rutaFichero Ruta donde se generará el expediente ENI
	 * @return String Ruta del expediente generado
	 * @throws TrException
	 */
	public abstract String convertirExpedienteAeni(TrExpedienteElectronico expediente, String rutaFichero) throws TrException ;

	/**
	 * Convierte un documento de Ralreria en un archivo ENI
	 * @param documento Objeto con los datos del documento
	 * @return String Ruta del documento generado
	 * @throws TrException
	 */
	public abstract String convertirDocumentoAeni(TrDocumentoElectronico documento) throws TrException;
	
	/**
	 * Convierte un fichero ENI con el contenido de un expediente a un objeto TrExpedienteElectronico
	 * @param rutaExpedienteEni	Ruta donde se encuentra el expediente ENI
	 * @throws TrException
	 */
	public abstract TrExpedienteElectronico convertirEniAexpediente(String rutaExpedienteEni) throws TrException ;

	/**
	 * Convierte un fichero ENI con el contenido de un documento a un objeto TrDocumentoElectronico
	 * @param rutaDocumentoEni	Ruta donde se encuentra el documento ENI
	 * @throws TrException
	 */
	public abstract TrDocumentoElectronico convertirEniAdocumento(String rutaDocumentoEni) throws TrException;
}
