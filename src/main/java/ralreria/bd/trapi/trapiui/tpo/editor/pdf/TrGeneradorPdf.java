package ralreria.bd.trapi.trapiui.tpo.editor.pdf;

import java.util.ArrayList;
import java.util.Hashtable;

import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.editor.TrCabeceraDocumento;
import ralreria.bd.trapi.trapiui.tpo.editor.TrMargenesEditor;
import ralreria.exception.TrException;

/**
 * Generador del PDF de un documento del expediente a partir de sus párrafos, con el formato
 * configurado en el editor de documentos (tipos de párrafo, fuentes, imágenes de fondo, cabecera,
 * márgenes y firmas). Lo implementan <code>ralreria.comp.itext.TrGeneradorIText1</code> y
 * <code>TrGeneradorIText2</code>.
 */
public interface TrGeneradorPdf {

	/**
	 * Genera el PDF de un documento del expediente.
	 * @param idDocExp identificador del documento del expediente.
	 * @param multiple <code>true</code> para generar también los documentos hermanos de un tipo de
	 *            documento múltiple y unirlos en un solo PDF.
	 * @param pieFirma <code>true</code> para incluir los datos de las firmas.
	 * @param versionados "S" para generar sólo los documentos versionados, "N" para sólo los no
	 *            versionados; cualquier otro valor, todos.
	 * @param informePortafirmas <code>true</code> para incluir el informe de firmas de port@firmas
	 *            en lugar del propio.
	 * @param apiUI API de usuario con la que se consultan los datos del documento.
	 * @param activaCacheConstantes <code>true</code> para consultar las constantes en la caché.
	 * @param strPerfil perfil de conexión.
	 * @return contenido del PDF.
	 * @throws TrException si falla la generación.
	 */
	byte[] generarDocumentoPdf(TpoPK idDocExp, boolean multiple, boolean pieFirma, String versionados,
			boolean informePortafirmas, TrAPIUI apiUI, boolean activaCacheConstantes, String strPerfil)
			throws TrException;

	/**
	 * Devuelve los identificadores de los documentos generados.
	 * @return lista de identificadores de documento del expediente.
	 */
	ArrayList getArrayDocGenerados();

	/**
	 * Devuelve el formato de las firmas.
	 * @return lista de {@link ralreria.bd.trapi.trapiui.tpo.editor.TrFirmaEditor}.
	 */
	ArrayList getArrayFirmas();

	/**
	 * Devuelve las imágenes de fondo.
	 * @return lista de {@link ralreria.bd.trapi.trapiui.tpo.editor.TrImagenFondo}.
	 */
	ArrayList getArrayImagenesFondo();

	/**
	 * Devuelve la cabecera del documento.
	 * @return cabecera configurada en el editor.
	 */
	TrCabeceraDocumento getCabeceraDoc();

	/**
	 * Devuelve las fuentes del editor.
	 * @return tabla de {@link ralreria.bd.trapi.trapiui.tpo.editor.TrFuenteEditor} por nombre de
	 *         fuente.
	 */
	Hashtable getHashFuentes();

	/**
	 * Devuelve los tipos de párrafo del editor.
	 * @return tabla de {@link ralreria.bd.trapi.trapiui.tpo.editor.TrTipoParrafoEditor} por
	 *         abreviatura del tipo de párrafo.
	 */
	Hashtable getHashTiposParrafos();

	/**
	 * Devuelve los márgenes de página.
	 * @return márgenes configurados en el editor.
	 */
	TrMargenesEditor getMargenesEditor();

	/**
	 * Establece el formato de las firmas.
	 * @param arrayFirmas lista de {@link ralreria.bd.trapi.trapiui.tpo.editor.TrFirmaEditor}.
	 */
	void setArrayFirmas(ArrayList arrayFirmas);

	/**
	 * Establece las imágenes de fondo.
	 * @param arrayImagenesFondo lista de {@link ralreria.bd.trapi.trapiui.tpo.editor.TrImagenFondo}.
	 */
	void setArrayImagenesFondo(ArrayList arrayImagenesFondo);

	/**
	 * Establece la cabecera del documento.
	 * @param cabeceraDoc cabecera configurada en el editor.
	 */
	void setCabeceraDoc(TrCabeceraDocumento cabeceraDoc);

	/**
	 * Establece las fuentes del editor.
	 * @param hashFuentes tabla de {@link ralreria.bd.trapi.trapiui.tpo.editor.TrFuenteEditor} por
	 *            nombre de fuente.
	 */
	void setHashFuentes(Hashtable hashFuentes);

	/**
	 * Establece los tipos de párrafo del editor.
	 * @param hashTiposParrafos tabla de
	 *            {@link ralreria.bd.trapi.trapiui.tpo.editor.TrTipoParrafoEditor} por abreviatura
	 *            del tipo de párrafo.
	 */
	void setHashTiposParrafos(Hashtable hashTiposParrafos);

	/**
	 * Establece los márgenes de página.
	 * @param margenesEditor márgenes configurados en el editor.
	 */
	void setMargenesEditor(TrMargenesEditor margenesEditor);

	/**
	 * Establece la URL de la aplicación cliente, base de las rutas de fuentes e imágenes.
	 * @param urlAplicacionCliente URL de la aplicación cliente.
	 */
	void setUrlAplicacionCliente(String urlAplicacionCliente);

	/**
	 * Establece la URL del informe para descargar el documento cuando no está firmado.
	 * @param strUrlReport URL del informe.
	 */
	void setUrlReport(String strUrlReport);
}
