package ralreria.bd.trapi.trapiutl;

import java.io.InputStream;
import java.io.OutputStream;

import ralreria.exception.TrException;

/**
 * <p>Title: RalreRia</p>
 * <p>Description: Acceso a los archivos que acompañan a un XML de exportación
 * (plantillas, párrafos, imágenes, firmas, documentos de un expediente).</p>
 * <p>El XML solo guarda la referencia de cada archivo ({@link TrAPIUTLArchivo}); su contenido
 * viaja aparte por los flujos que da la aplicación que implementa esta interfaz: al exportar se
 * pide un flujo de salida por cada archivo y al importar uno de entrada por cada referencia
 * que trae el XML. La clave estable de cada archivo es {@link TrAPIUTLArchivo#obtenerNombre()}.</p>
 * <p>El API cierra cada flujo recibido en cuanto termina de escribirlo o de leerlo. Si no se
 * da ninguna implementación, el contenido de los archivos va dentro del propio XML, en
 * Base64.</p>
 */
public interface TrAPIUTLIO {

	/**
	 * Devuelve el flujo en el que se escribirá el contenido de un archivo exportado.
	 * @param archivo Referencia del archivo (tabla, columna, identificador, nombre y tamaño)
	 * @return Flujo de salida; el API lo cierra al terminar. Nulo para no guardar el archivo
	 * @throws TrException Si no se puede abrir el flujo
	 */
	OutputStream obtenerFlujoSalida(TrAPIUTLArchivo archivo) throws TrException;

	/**
	 * Devuelve el flujo del que se leerá el contenido de un archivo que se importa.
	 * @param archivo Referencia del archivo tal como la trae el XML
	 * @return Flujo de entrada; el API lo cierra al terminar. Nulo si el archivo no está
	 * @throws TrException Si no se puede abrir el flujo
	 */
	InputStream obtenerFlujoEntrada(TrAPIUTLArchivo archivo) throws TrException;
}
