package ralreria.bd.trapi.trapiutl;

import java.io.InputStream;
import java.io.OutputStream;

import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;

/**
 * <p>Title: RalreRia</p>
 * <p>Description: API de utilidades de RalreRia: exporta a XML una definición de procedimiento
 * (DDP), un sistema entero (DES) o un expediente, con sus archivos; importa una definición de
 * procedimiento desde ese XML; borra, bloquea y desbloquea procedimientos.</p>
 * <p>Se obtiene de {@link TrAPIUTLFactory}. Las operaciones que escriben dejan el trabajo
 * confirmado cuando el API está en modo autoCommit (el modo por defecto); si no, lo confirma
 * {@link #commit()} o lo deshace {@link #rollback()}.</p>
 */
public interface TrAPIUTL {

	/**
	 * Incluye el contenido de un archivo en la base de datos (columna binaria de la fila que
	 * indica la referencia). Requiere el rol TR_R_ADMINISTRADOR.
	 * @param archivo Referencia al archivo
	 * @param iArchivo Contenido del archivo
	 * @throws TrException Si no hay permiso, no existe la fila o falla la escritura
	 */
	void anexarArchivo(TrAPIUTLArchivo archivo, InputStream iArchivo) throws TrException;

	/**
	 * Obtiene el contenido de un archivo de la base de datos. Requiere el rol TR_R_ADMINISTRADOR.
	 * @param archivo Referencia al archivo
	 * @param oArchivo Flujo en el que se escribe el contenido
	 * @throws TrException Si no hay permiso, no existe la fila o falla la lectura
	 */
	void obtenerArchivo(TrAPIUTLArchivo archivo, OutputStream oArchivo) throws TrException;

	/**
	 * Bloquea una definición de procedimiento para su edición por el usuario establecido.
	 * @param idDefProc Identificador de la definición del procedimiento
	 * @throws TrException Si ocurre algún error
	 */
	void bloquearDefProcedimiento(TpoPK idDefProc) throws TrException;

	/**
	 * Desbloquea una definición de procedimiento.
	 * @param idDefProc Identificador de la definición del procedimiento
	 * @throws TrException Si ocurre algún error
	 */
	void desbloquearDefProcedimiento(TpoPK idDefProc) throws TrException;

	/**
	 * Indica qué usuario bloquea una definición de procedimiento.
	 * @param idDefProc Identificador de la definición del procedimiento
	 * @param nombre Recibe el nombre del usuario que la bloquea
	 * @return El usuario que la bloquea, o null si está libre
	 * @throws TrException Si ocurre algún error
	 */
	String procedimientoBloqueadoPor(TpoPK idDefProc, TpoString nombre) throws TrException;

	/**
	 * Borra una definición de procedimiento.
	 * @param idDefProc Identificador de la definición de procedimiento
	 * @param tipoBorrado TrAPIUTLConstantes.BORRADO_BASICO (solo la definición, si no tiene
	 *        expedientes), BORRADO_INTERMEDIO (también las transiciones, documentos y bloques
	 *        permitidos que no usa otra definición) o BORRADO_AVANZADO (además, antes, sus
	 *        expedientes, y después las fases que quedan sin uso)
	 * @throws TrException Si ocurre algún error
	 */
	void borrarProcedimiento(TpoPK idDefProc, String tipoBorrado) throws TrException;

	/**
	 * Descarga una definición de procedimiento como XML, con sus archivos.
	 * @param idDDP Identificador de la definición
	 * @param out Flujo de salida del XML
	 * @param archivos Flujos de los archivos; null para llevarlos dentro del XML
	 * @throws TrException Si ocurre algún error
	 */
	void descargaDDP(TpoPK idDDP, OutputStream out, TrAPIUTLIO archivos) throws TrException;

	/**
	 * Descarga una definición de procedimiento como XML, con sus archivos.
	 * @param idDDP Identificador de la definición
	 * @param out Flujo de salida del XML
	 * @param archivos Flujos de los archivos; null para llevarlos dentro del XML
	 * @param reutilizables Si se exportan también las definiciones reutilizables que usa
	 * @param exportarParrafos Si se exportan los párrafos de los tipos de documento
	 * @throws TrException Si ocurre algún error
	 */
	void descargaDDP(TpoPK idDDP, OutputStream out, TrAPIUTLIO archivos, boolean reutilizables,
			boolean exportarParrafos) throws TrException;

	/**
	 * Devuelve el XML de una definición de procedimiento.
	 * @param idDDP Identificador de la definición
	 * @param error Recibe el texto del error, si lo hay
	 * @return El XML, o null si hubo error
	 */
	InputStream descargaDDP(TpoPK idDDP, TpoString error);

	/**
	 * Escribe el XML de una definición de procedimiento.
	 * @param idDDP Identificador de la definición
	 * @param error Recibe el texto del error, si lo hay
	 * @param out Flujo de salida
	 */
	void descargaDDP(TpoPK idDDP, TpoString error, OutputStream out);

	/**
	 * Devuelve el XML de una definición de procedimiento como texto.
	 * @param idDDP Identificador de la definición
	 * @param error Recibe el texto del error, si lo hay
	 * @return El XML, o null si hubo error
	 */
	String descargaDDPTexto(TpoPK idDDP, TpoString error);

	/**
	 * Devuelve el XML de una definición de procedimiento como texto.
	 * @param idDDP Identificador de la definición
	 * @param error Recibe el texto del error, si lo hay
	 * @param reutilizables Si se exportan también las definiciones reutilizables que usa
	 * @return El XML, o null si hubo error
	 */
	String descargaDDPTexto(TpoPK idDDP, TpoString error, boolean reutilizables);

	/**
	 * Descarga un sistema entero como XML, con sus archivos.
	 * @param idSistema Identificador del sistema
	 * @param out Flujo de salida del XML
	 * @param archivos Flujos de los archivos; null para llevarlos dentro del XML
	 * @throws TrException Si ocurre algún error
	 */
	void descargaDES(TpoPK idSistema, OutputStream out, TrAPIUTLIO archivos) throws TrException;

	/**
	 * Devuelve el XML de un sistema.
	 * @param idSistema Identificador del sistema
	 * @param error Recibe el texto del error, si lo hay
	 * @return El XML, o null si hubo error
	 */
	InputStream descargaDES(TpoPK idSistema, TpoString error);

	/**
	 * Escribe el XML de un sistema.
	 * @param idSistema Identificador del sistema
	 * @param error Recibe el texto del error, si lo hay
	 * @param out Flujo de salida
	 */
	void descargaDES(TpoPK idSistema, TpoString error, OutputStream out);

	/**
	 * Devuelve el XML de un sistema como texto.
	 * @param idSistema Identificador del sistema
	 * @param error Recibe el texto del error, si lo hay
	 * @return El XML, o null si hubo error
	 */
	String descargaDESTexto(TpoPK idSistema, TpoString error);

	/**
	 * Descarga un expediente como XML, con sus archivos.
	 * @param idExpediente Identificador del expediente
	 * @param out Flujo de salida del XML
	 * @param archivos Flujos de los archivos; null para llevarlos dentro del XML
	 * @throws TrException Si ocurre algún error
	 */
	void descargaExpediente(TpoPK idExpediente, OutputStream out, TrAPIUTLIO archivos) throws TrException;

	/**
	 * Devuelve el XML de un expediente.
	 * @param idExpediente Identificador del expediente
	 * @param error Recibe el texto del error, si lo hay
	 * @return El XML, o null si hubo error
	 */
	InputStream descargaExpediente(TpoPK idExpediente, TpoString error);

	/**
	 * Escribe el XML de un expediente.
	 * @param idExpediente Identificador del expediente
	 * @param error Recibe el texto del error, si lo hay
	 * @param out Flujo de salida
	 */
	void descargaExpediente(TpoPK idExpediente, TpoString error, OutputStream out);

	/**
	 * Devuelve el XML de un expediente como texto.
	 * @param idExpediente Identificador del expediente
	 * @param error Recibe el texto del error, si lo hay
	 * @return El XML, o null si hubo error
	 */
	String descargaExpedienteTexto(TpoPK idExpediente, TpoString error);

	/**
	 * Sube una definición de procedimiento en XML.
	 * @param actualizar true si el XML puede actualizar una definición que ya existe; false si
	 *        solo puede crearla
	 * @param ficheroDDP Contenido XML
	 * @param size Tamaño en bytes del XML (no se usa)
	 * @return null o "" si todo va bien; si no, el mensaje de error
	 */
	String subidaDDP(boolean actualizar, InputStream ficheroDDP, int size);

	/**
	 * Sube una definición de procedimiento en XML, con sus archivos.
	 * @param actualizar true si el XML puede actualizar una definición que ya existe
	 * @param ficheroDDP Contenido XML
	 * @param flujos Flujos de los archivos; null si van dentro del XML
	 * @return El identificador de la definición dada de alta o actualizada
	 * @throws TrException Si ocurre algún error
	 */
	TpoPK subidaDDP(boolean actualizar, InputStream ficheroDDP, TrAPIUTLIO flujos) throws TrException;

	/**
	 * Sube una definición de procedimiento en XML dada como texto.
	 * @param actualizar true si el XML puede actualizar una definición que ya existe
	 * @param ficheroDDP Contenido XML
	 * @return null o "" si todo va bien; si no, el mensaje de error
	 */
	String subidaDDPTexto(boolean actualizar, String ficheroDDP);

	/**
	 * Devuelve todos los sistemas registrados.
	 * @return Los sistemas
	 * @throws TrException Si ocurre algún error
	 */
	TrSistema[] obtenerSistemas() throws TrException;

	/**
	 * Devuelve la URL de descarga del XML de un expediente, una definición o un sistema.
	 * @param id El identificador
	 * @param tipo 'E' expediente, 'P' definición de procedimiento, 'S' sistema
	 * @return La URL
	 * @throws TrException Si ocurre algún error
	 */
	String obtenerURLDescargaXML(TpoPK id, String tipo) throws TrException;

	/**
	 * Establece el usuario para el que trabaja el API.
	 * @param usuario Usuario
	 * @throws TrException Si el usuario no es válido
	 */
	void establecerUsuarioSistema(String usuario) throws TrException;

	/**
	 * Devuelve el usuario establecido.
	 * @return El usuario
	 */
	String obtenerUsuarioSistema();

	/**
	 * Indica si el API tiene conexión.
	 * @return true si la tiene
	 */
	boolean hayConexion();

	/**
	 * Confirma el trabajo pendiente.
	 * @return true si se confirmó
	 */
	boolean commit();

	/**
	 * Deshace el trabajo pendiente.
	 * @return true si se deshizo
	 */
	boolean rollback();

	/**
	 * Devuelve el modo autoCommit.
	 * @return true si cada operación confirma su trabajo
	 */
	boolean getAutoCommit();

	/**
	 * Establece el modo autoCommit.
	 * @param value true para que cada operación confirme su trabajo
	 */
	void setAutoCommit(boolean value);

	/**
	 * Cierra la sesión, confirmando o deshaciendo según el modo autoCommit.
	 */
	void cerrarSesion();

	/**
	 * Cierra la sesión.
	 * @param commit true para confirmar el trabajo pendiente, false para deshacerlo
	 */
	void cerrarSesion(boolean commit);
}
