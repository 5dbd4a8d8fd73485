package ralreria.comp.office;

import com.artofsolving.jodconverter.DefaultDocumentFormatRegistry;
import com.artofsolving.jodconverter.DocumentConverter;
import com.artofsolving.jodconverter.DocumentFormat;
import com.artofsolving.jodconverter.DocumentFormatRegistry;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.StreamOpenOfficeDocumentConverter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.jdom.Attribute;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import ralreria.util.TrUtil;

/**
 * Class to set variables in OpenDocument objects.
 *
 * Accepted values for the variables:
 * - Simple values.
 * - URL of an image.
 * - Table as a string using the separators of rows and columns (respectively) ";"
 * 	 and ",".
 */
public class TrOpenDocumentService {
	
	private static final String FILE_CONTENT_XML = "content.xml";
	private static final String FILE_MANIFEST_XML = "META-INF/manifest.xml";
	private static final String XML_ENCODING = "UTF-8";
	private static final String ELEM_AUTOMATIC_STYLE = "automatic-styles";
	private static final String URI_TABLE = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";
	private static final Namespace NAMESPACE_TABLE = Namespace.getNamespace("table", URI_TABLE);
	private static final String URI_OFFICE = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
	private static final Namespace NAMESPACE_OFFICE = Namespace.getNamespace("office", URI_OFFICE);
	private static final String URI_STYLE = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
	private static final Namespace NAMESPACE_STYLE = Namespace.getNamespace("style", URI_STYLE);
	private static final String URI_TEXT = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
	private static final String URI_FO = "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0";
	private static final Namespace NAMESPACE_FO = Namespace.getNamespace("fo", URI_FO);
	private static final String URI_DRAW = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
	private static final Namespace NAMESPACE_DRAW = Namespace.getNamespace("draw", URI_DRAW);
	private static final String URI_XLINK = "http://www.w3.org/1999/xlink";
	private static final Namespace NAMESPACE_XLINK = Namespace.getNamespace("xlink", URI_XLINK);
	private static final String URI_SVG = "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0";
	private static final Namespace NAMESPACE_SVG = Namespace.getNamespace("svg", URI_SVG);
	private static final Namespace NAMESPACE_MANIFEST = Namespace.getNamespace("manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
	
	/** Constants that define the default mark for the variables */
	public static final String MARK_VARIABLES_DEFAULT = "$$";

	/** Constants that define the default prefix for the names of the tables */
	public static final String PREFIX_TABLE_DEFAULT = "TAB_";

	/** Constants that define the default prefix for the names of the images */
	public static final String PREFIX_IMAGE_DEFAULT = "IMG_";

	/** Constants that define the default separator of rows */
	public static final String SEPARATOR_ROWS_DEFAULT = ";";

	/** Constants that define the default separator of columns */
	public static final String SEPARATOR_COLS_DEFAULT = ",";

	/** Constants that define the default server name for convert to pdf */
	public static final String SERVER_CONVERT_PDF_DEFAULT = "localhost";

	/** Constants that define the default port for convert to pdf */
	public static final int PORT_CONVERT_PDF_DEFAULT = 8100;

	/** <Nombre de variable, valor> */
	private Map variables = new HashMap();
	/** <Nombre de variable, ruta imagen> */
	private Map images = new HashMap();

	private String markVariables = null;
	private String markVariablesEscaped = null;
	private String prefixTable = null;
	private String prefixImage = null;
	private String separatorRows = null;
	private String separatorCols = null;

	/**
	 * Uses "$$" as the mark, "TAB_" and "IMG_" as prefixes, and ";" and "," as the row and column
	 * separators.
	 */
	public TrOpenDocumentService() {
		this(
				MARK_VARIABLES_DEFAULT, 
				PREFIX_TABLE_DEFAULT, 
				PREFIX_IMAGE_DEFAULT, 
				SEPARATOR_ROWS_DEFAULT, 
				SEPARATOR_COLS_DEFAULT
		);
	}

	public TrOpenDocumentService(String markVariables, String prefixTable, String prefixImage,
			String separatorRows, String separatorCols) {
		this.markVariables = markVariables;
		// Escapes regex metacharacters so the mark can be used as a literal inside replaceAll
		// patterns; for example "$$" becomes "\$\$". The space is escaped as well.
		this.markVariablesEscaped = markVariables.replaceAll("([\\\\*+\\[\\]() {}\\$.?\\^|])", "\\\\$1");
		this.prefixTable = prefixTable;
		this.prefixImage = prefixImage;
		this.separatorRows = separatorRows;
		this.separatorCols = separatorCols;
	}

	public void convertToPdf(String host, int port, InputStream inputOpenDocument, OutputStream outputPdf) throws Exception{		
		OpenOfficeConnection connection = new SocketOpenOfficeConnection(host, port);
		connection.connect();
		// Formatos por defecto de jodconverter (el registro XML necesita XStream, que no se incluye)
		DocumentFormatRegistry registry = new DefaultDocumentFormatRegistry();
		// The input is always treated as odt, whatever the stream holds.
		DocumentFormat formatin = registry.getFormatByFileExtension("odt");
		DocumentFormat formatout = registry.getFormatByFileExtension("pdf");
		DocumentConverter converter = new StreamOpenOfficeDocumentConverter(connection, registry);
		converter.convert(inputOpenDocument, formatin, outputPdf, formatout);
		connection.disconnect();
	}

	/**
	 * Returns variable names in document order, including duplicates. The list is empty when the
	 * archive has no content.xml.
	 */
	public List getVariables(InputStream openDocument) throws Exception {
		ZipInputStream zipFile = new ZipInputStream(openDocument);
		ZipEntry entry;
		List vars = new LinkedList();

		while ((entry = zipFile.getNextEntry()) != null) {
			if (!entry.getName().equals(FILE_CONTENT_XML)) {
				continue;
			}
			ByteArrayOutputStream baOut = new ByteArrayOutputStream();
			TrUtil.copyDataStream(zipFile, baOut);
			SAXBuilder sax = new SAXBuilder();
			// No se resuelven entidades ni DTD externos
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = sax.build(new ByteArrayInputStream(baOut.toByteArray()));
			Element rootElement = doc.getRootElement();
			// Recorre todos los elementos
			processElementGetVariables(rootElement, vars, markVariables);
			// Only content.xml is scanned; the remaining entries are not read.
			break;
		}
		return vars;
	}

	/**
	 * Replaces the variables of a OpenOffice/OpenDocument object.
	 *
	 * @param openDocument InputStream de la plantilla que tiene las variables.
	 * @param vars Mapa con nombre de variable y su valor.
	 * @param finalDocument OutputStream del objeto final.
	 * @throws IOException
	 * @throws JDOMException
	 */
	public void replaceVars(InputStream openDocument, Map vars, OutputStream finalDocument) throws IOException, JDOMException  {
		if (vars != null) {
			this.variables = vars;
		}
		// Each call starts with no images. The variables map is replaced only when vars is
		// non-null; otherwise the map from the previous call or constructor stays in use.
		images.clear();

		ZipOutputStream zipOut = new ZipOutputStream(finalDocument);
		ZipInputStream zipFile = new ZipInputStream(openDocument);
		byte[] manifest = null;
		// Recorremos todas las entradas del zip de entrada
		ZipEntry entry;
		while ((entry = zipFile.getNextEntry()) != null) {
			if (entry.getName().equals(FILE_CONTENT_XML)) {
				ByteArrayOutputStream baOut = new ByteArrayOutputStream();
				TrUtil.copyDataStream(zipFile, baOut);
				SAXBuilder sax = new SAXBuilder();
				// No se resuelven entidades ni DTD externos
				sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
				sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				Document doc = sax.build(new ByteArrayInputStream(baOut.toByteArray()));
				Element rootElement = doc.getRootElement();
				// Se crea el elemento raíz nuevo y  se procesa el original.
				Element parent = copyElement(rootElement);
				processElement(rootElement, parent);
				// Only the rebuilt root is carried into the output document. Other top-level
				// content of the parsed document is not.
				Document d = new Document(parent);

				ByteArrayOutputStream aux = new ByteArrayOutputStream();
				// The raw format adds no indentation, so no whitespace text is introduced into the
				// document content.
				XMLOutputter formato = new XMLOutputter(Format.getRawFormat().setEncoding(XML_ENCODING));
				formato.output(d, aux);

				zipOut.putNextEntry(new ZipEntry(FILE_CONTENT_XML));
				zipOut.write(aux.toByteArray());

			} else if (entry.getName().equals(FILE_MANIFEST_XML)) {
				// El manifiesto se escribe al final, con las imágenes
				ByteArrayOutputStream baOut = new ByteArrayOutputStream();
				TrUtil.copyDataStream(zipFile, baOut);
				manifest = baOut.toByteArray();
			} else {
				ZipEntry newEntry = new ZipEntry(entry);
				// The copied entry carries the compressed size from the input archive, but
				// recompressing can give a different size, and ZipOutputStream rejects an entry
				// whose written size differs from the declared one. Setting -1 lets the size be
				// computed while writing.
				newEntry.setCompressedSize(-1);
				zipOut.putNextEntry(newEntry);
				TrUtil.copyDataStream(zipFile, zipOut);
			}
		}

		// cargamos las imágenes
		addImagesToZip(zipOut, manifest);

		// Closing the zip output writes the central directory and also closes finalDocument.
		zipOut.close();
		zipFile.close();
	}

	private void addImagesToZip(ZipOutputStream zipOut, byte[] manifest) throws IOException, JDOMException {
		if (manifest != null) {
			// Cada imagen necesita su entrada en el manifiesto para que el documento se pueda abrir
			SAXBuilder sax = new SAXBuilder();
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = sax.build(new ByteArrayInputStream(manifest));
			Iterator itNames = images.keySet().iterator();
			while (itNames.hasNext()) {
				Element fileEntry = new Element("file-entry", NAMESPACE_MANIFEST);
				// Must equal the xlink:href set in parseVarImage, "Pictures/" + variable name.
				fileEntry.setAttribute("full-path", "Pictures/" + itNames.next(), NAMESPACE_MANIFEST);
				fileEntry.setAttribute("media-type", "", NAMESPACE_MANIFEST);
				doc.getRootElement().addContent(fileEntry);
			}
			ByteArrayOutputStream aux = new ByteArrayOutputStream();
			new XMLOutputter(Format.getRawFormat().setEncoding(XML_ENCODING)).output(doc, aux);
			zipOut.putNextEntry(new ZipEntry(FILE_MANIFEST_XML));
			zipOut.write(aux.toByteArray());
		}
		if (!images.isEmpty()) {
			Iterator itImages = images.keySet().iterator();
			while (itImages.hasNext()) {
				String key = (String) itImages.next();
				String valueVar = (String) images.get(key);
				// The image bytes are read from the URL only now, after all of content.xml has
				// been written.
				ZipEntry entryImage = new ZipEntry("Pictures/" + key);
				zipOut.putNextEntry(entryImage);
				URL url = new URL(valueVar);
				InputStream inputImage = url.openStream();
				TrUtil.copyDataStream(inputImage, zipOut);
			}
		}
	}

	private void addStyles(Element element) {
		Element elementStyle = new Element("style", "style", URI_STYLE);

		elementStyle.setAttribute("name", "TrTableVar", NAMESPACE_STYLE);
		elementStyle.setAttribute("family", "table-cell", NAMESPACE_STYLE);
		Element elementStyleBorder = new Element("table-cell-properties", "style", URI_STYLE);

		// <style:table-cell-properties fo:border="0.002cm solid #000000" fo:padding="0.097cm"/>
		elementStyleBorder.setAttribute("border", "0.002cm solid #000000", NAMESPACE_FO);
		elementStyleBorder.setAttribute("padding", "0.097cm", NAMESPACE_FO);

		elementStyle.addContent(elementStyleBorder);
		element.addContent(elementStyle);
	}

	/**
	 * Copies only the name, namespace, attributes and namespace declarations. Children are added
	 * separately by processElement.
	 */
	private Element copyElement(Element original) {
		Element copy = new Element(original.getName(), original.getNamespacePrefix(), 
				original.getNamespaceURI()); // Se copia el nombre del elemento raíz
		copy.setNamespace(original.getNamespace()); // Se copia el namespace
		if (original.getAttributes().size() > 0) {
			for (int i = 0; i < original.getAttributes().size(); i++) {
				Attribute att = (Attribute) original.getAttributes().get(i);
				copy.setAttribute(att.getName(), att.getValue(), att.getNamespace());
			}
		}
		if (original.getAdditionalNamespaces().size() > 0) {
			for (int i = 0; i < original.getAdditionalNamespaces().size(); i++) {
				Namespace ns = (Namespace) original.getAdditionalNamespaces().get(i);
				copy.addNamespaceDeclaration(ns);
			}
		}
		return copy;
	}

	private Content parseTextVariables(String text) {
		try {
			int nIni = text.indexOf(markVariables);
			int nFin = 0;
			while (nIni >= 0) {
				nFin = text.indexOf(markVariables, nIni + markVariables.length());
				if (nFin != -1) {// Existe una variable
					String var = text.substring(nIni + markVariables.length(), nFin);
					String valorVar = (String) variables.get(var);
					// La búsqueda sigue tras la variable o, si se ha sustituido, tras su valor
					int siguiente = nFin + markVariables.length();
					// A name that is present in the map with a null or empty value gets the error
					// message. A name that is absent is left untouched.
					if (variables.containsKey(var) && (valorVar == null || valorVar.length() < 1)) {
						// Muestra mensaje de error al usuario si no hay valor asignado
						valorVar = TrUtil.mensajeErrorVariable(var);
						text = text.replaceAll(markVariablesEscaped + var + markVariablesEscaped, valorVar);
						// The search resumes after the inserted text, so a mark inside the value
						// is not scanned again. For "a $$X$$ b" with X mapped to "123": nIni=2,
						// the text becomes "a 123 b", and siguiente=5.
						siguiente = nIni + valorVar.length();
					} else if (valorVar == null || valorVar.length() < 1) {
						// La variable se deja tal cual si no la encuentra
					} else {
						// Tiene variable
						if (var.startsWith(prefixTable)) {
							// Procesa tabla
							return parseVarTable(var, valorVar);
						} else if (var.startsWith(prefixImage)) {
							// Procesa imagen
							return parseVarImage(var, valorVar);
						}
						// Reemplaza texto
						text = text.replaceAll(markVariablesEscaped + var + markVariablesEscaped, Matcher.quoteReplacement(valorVar));
						siguiente = nIni + valorVar.length();
					}
					nIni = text.indexOf(markVariables, siguiente);

				} else {
					// Without a closing mark the remaining text is left as is.
					nIni = -1;
				}
			}
		} catch (Exception ex) {
			// Any failure, such as an image URL that cannot be read, ends the scan. The text as
			// replaced so far is then returned.
			ex.printStackTrace();
		}
		return new Text(text);
	}

	private Element parseVarImage(String var, String valueVar) throws IOException {
		Element elementDraw = new Element("frame", "draw", URI_DRAW);
		elementDraw.setAttribute("name", var, NAMESPACE_DRAW);
		// <draw:frame draw:style-name="fr1" draw:name="Imagen1" text:anchor-type="char" svg:width="7.883cm" svg:height="5.341cm" draw:z-index="0"><draw:image xlink:href="Pictures/10000000000000FA0000010A2072D3FBC2115EA728.jpg" xlink:type="simple" xlink:show="embed" xlink:actuate="onLoad"/></draw:frame>
		// Recalcular anchura y altura de imagen
		// Tamaño de pixel en cm. Para 96ppp
		final float PIXEL_TO_CM = 0.02646F;
		URL url = new URL(valueVar);
		InputStream is = url.openStream();
		// ImageIO.read returns null when no reader handles the format. The following getWidth then
		// throws, and parseTextVariables catches it.
		BufferedImage bufferedImage = ImageIO.read(is);
		elementDraw.setAttribute("width", String.valueOf(bufferedImage.getWidth() * PIXEL_TO_CM) + "cm", NAMESPACE_SVG);
		elementDraw.setAttribute("height", String.valueOf(bufferedImage.getHeight() * PIXEL_TO_CM) + "cm", NAMESPACE_SVG);
		Element elementImage = new Element("image", "draw", URI_DRAW);
		// "Pictures/" + var
		String sImage = "Pictures/" + var;
		elementImage.setAttribute("href", sImage, NAMESPACE_XLINK);
		elementDraw.addContent(elementImage);
		// Guarda datos de imagen
		images.put(var, valueVar);
		return elementDraw;
	}

	private Element parseVarTable(String var, String valueVar) {
		// <table:table table:name="TAB_Variable">
		Element elementTable = new Element("table", "table", URI_TABLE);
		elementTable.setAttribute("name", var,Namespace.getNamespace("table", URI_TABLE));
			// Counts rows. Only the first row declares the column count. StringTokenizer treats
			// each separator character as a delimiter and skips empty tokens, so "a,,b" gives two
			// cells. For example, "a,b;c,d" gives two rows and number-columns-repeated="2".
			int i=0;
			StringTokenizer stkRow = new StringTokenizer(valueVar, separatorRows);
			while (stkRow.hasMoreElements()) {
				String rowValue = (String) stkRow.nextElement();
				// <table:table-row>
				Element elementRow = new Element("table-row", "table", URI_TABLE);
				StringTokenizer stkColumn = new StringTokenizer(rowValue, separatorCols);
				int numColumns = stkColumn.countTokens();
				if (i == 0) {
					// <table:table-column table:number-columns-repeated="2"/>
					// Sólo se incluye una vez, en la primera fila (cabecera).
					Element elementTableColumn = new Element("table-column","table", URI_TABLE);
					elementTableColumn.setAttribute("number-columns-repeated", String.valueOf(numColumns), NAMESPACE_TABLE);
					elementTable.addContent(elementTableColumn);
				}
				while (stkColumn.hasMoreElements()) {
					String columnValue = (String) stkColumn.nextElement();
					// <table:table-cell office:value-type="string">
					Element elementCell = new Element("table-cell", "table", URI_TABLE);
					elementCell.setAttribute("value-type", "string", NAMESPACE_OFFICE);
					// This style name must match the one that addStyles adds to automatic-styles.
					elementCell.setAttribute("style-name", "TrTableVar", NAMESPACE_TABLE);
					// <text:p>
					Element elementTextCell = new Element("p", "text", URI_TEXT);
					elementTextCell.addContent(columnValue);
					elementCell.addContent(elementTextCell);
					elementRow.addContent(elementCell);
				}
				elementTable.addContent(elementRow);
				i++;
			}
		return elementTable;
	}

	/** Recorre recursivamente la estructura del documento */
	private void processElement(Object o, Element parent) {
		if (o instanceof Element) {
			Element e = (Element) o;
			List children = e.getContent();
			Iterator iterator = children.iterator();
			while (iterator.hasNext()) {
				Object child = iterator.next();
				Element el = null;
				if (child instanceof Text) {
					Text t = (Text) child;
					String sContenidoTexto = t.getText();
					/*
					 * Se procesa el texto buscando variables.
					 *     Se reemplaza el texto si no tiene variable.
					 *     Si se encuentra alguna variable se resuelve y se añade como nuevo elemento
					 */
					Content varResult = null;
					// Empty text nodes yield no result and are dropped from the copy.
					if (sContenidoTexto.length() > 0) {
						// Procesa el texto para ver si tiene variables
					   varResult = parseTextVariables(sContenidoTexto);
					}
					if (varResult != null) {
						// Si es una tabla, se añade al padre del último elemento añadido (el máximo es <text:p>)
						// si no, se reemplaza el texto tal cual estaba
						if (varResult instanceof Element && ((Element) varResult).getName().equals("table")) {
							// A table may not sit inside the paragraph that held the text, so it
							// is attached to the copy one level up.
							parent.getParentElement().addContent(varResult);
						}else{
							parent.addContent(varResult);
						}
					}
				} else {
					el = (Element) child;
					Element newParent = copyElement(el);
					// The TrTableVar style is appended to the copied automatic-styles element
					// before its original children are copied after it.
					if (newParent.getName().equals(ELEM_AUTOMATIC_STYLE)) {
						addStyles(newParent);
					}
					parent.addContent(newParent);
					processElement(child, newParent);
				}
			}
		}
	}

	/**
	 * Recorre recursivamente la estructura del documento y devuelve una lista de variables.
	 * Sólo se buscan elementos de texto <text>
	 *
	 * @param o Objeto a analizar.
	 * @param vars Variables encontradas.
	 * @param markVariables Marca de variables
	 */
	private void processElementGetVariables(Object o, List vars, String markVariables) {
		if (o instanceof Element) {
			Element e = (Element) o;
			String elementName = e.getQualifiedName();
			// Matches qualified names such as text:p or text:span. Text nodes are scanned only
			// inside such elements; elsewhere the walk just descends.
			if (elementName.startsWith("text")) {
				// Sólo se buscan texto en los nodos de texto
				List children = e.getContent();
				Iterator iterator = children.iterator();
				while (iterator.hasNext()) {
					Object child = iterator.next();
					if (child instanceof Text) {
						Text t = (Text) child;
						String text = t.getValue();
						int nIni = text.indexOf(markVariables);
						int nFin = 0;
						while (nIni >= 0) {
							nFin = text.indexOf(markVariables, nIni + markVariables.length());
							if (nFin != -1) {// Existe variable
								String var = text.substring(nIni + markVariables.length(), nFin);
								// The next search starts after the closing mark. An unmatched
								// opening mark ends the scan of this text.
								nIni = text.indexOf(markVariables, nFin + markVariables.length());
								// Añade variable
								vars.add(var);
							} else {
								nIni = -1;
							}
						}
					} else {
						processElementGetVariables(child, vars, markVariables);
					}
				}
			} else {
				// Se buscan otros elementos
				List nonTextList = e.getContent();
				Iterator it = nonTextList.iterator();
				while (it.hasNext()) {
					Object nonTextChild = it.next();
					processElementGetVariables(nonTextChild, vars, markVariables);
				}
			}
		}
	}
}
