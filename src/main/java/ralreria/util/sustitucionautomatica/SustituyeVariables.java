package ralreria.util.sustitucionautomatica;

import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.container.XIndexAccess;
import com.sun.star.container.XNameAccess;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XController;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.lang.XMultiServiceFactory;
import com.sun.star.table.XAutoFormattable;
import com.sun.star.text.TextContentAnchorType;
import com.sun.star.text.WrapTextMode;
import com.sun.star.text.XText;
import com.sun.star.text.XTextContent;
import com.sun.star.text.XTextCursor;
import com.sun.star.text.XTextDocument;
import com.sun.star.text.XTextRange;
import com.sun.star.text.XTextTable;
import com.sun.star.text.XTextTableCursor;
import com.sun.star.text.XTextTablesSupplier;
import com.sun.star.text.XTextViewCursor;
import com.sun.star.text.XTextViewCursorSupplier;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.uno.XInterface;
import com.sun.star.util.XCloseable;
import com.sun.star.util.XSearchDescriptor;
import com.sun.star.util.XSearchable;

import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.exception.TrException;

@SuppressWarnings("unchecked")
public class SustituyeVariables {
	static XComponentLoader xcomponentloader = null;
	static XComponentContext xComponentContext = null;
	private static XTextTable xTextTable;
	private static String OO_MARCA_VARIABLE = "";
	private static String OO_PREFIJO_IMAGEN = "";
	private static String OO_PREFIJO_TABLA = "";
	private static String OO_SEPARADOR_COLUMNA = "";
	private static String OO_SEPARADOR_FILA = "";
	private static final String CONTENT_ENTRY_NAME = "content.xml";
	private static final String STYLES_ENTRY_NAME = "styles.xml";

	/**
	 * Permite saber si una variable existe en el documento o no.
	 * 
	 * @param xTextDocument
	 *            Documento de texto.
	 * @param sNam
	 *            Nombre de la variable que se quiere comprobar.
	 * @param sMark
	 *            Caracter seleccionado como delimitador de variables.
	 * @return boolean Indica si ha encontrado o no la variable.
	 */
	public static boolean existVariable(XTextDocument xTextDocument, String sNam,
			String sMark, Vector vTables)
	{
		// The searched text is the name wrapped in the marker on both sides. For example, with
		// marker "$$" and name "FECHA" the search string is "$$FECHA$$".
		String sName = sMark+sNam+sMark;
		XSearchable xSearchable = (XSearchable) UnoRuntime.queryInterface(XSearchable.class, xTextDocument);
		XSearchDescriptor xSearchDesc = xSearchable.createSearchDescriptor();
		xSearchDesc.setSearchString(sName);
		XInterface res;
		XText xCellText;
		OODocumentTable oODocumentTable;
		boolean bExit;
		//Comprobar si existe en el texto general
		res = (XInterface) xSearchable.findFirst(xSearchDesc);
		boolean sFind = false;
		if (res != null) 
			sFind = true;
		else
		{
			//Buscar en las tablas
			for (int i = 0; i < vTables.size(); i++) 
			{
				oODocumentTable = (OODocumentTable) vTables.get(i);
				XTextTableCursor xTableCursor = oODocumentTable.getCursor();
				xTableCursor.gotoCellByName("A1", false);
				bExit = false;
				while (!bExit) 
				{
					// Cells are visited left-to-right via goRight from A1. When goRight returns
					// false the loop ends, so it depends on the cursor's wrapping behaviour to
					// reach later rows. Only exact whole-cell matches of the marked name count.
					xCellText = (XText) UnoRuntime.queryInterface(XText.class, oODocumentTable.getTable().getCellByName(xTableCursor.getRangeName()));
					if (xCellText.getString().equals(sName)) {
						bExit = true;
						sFind = true;
					} else
						bExit = !xTableCursor.goRight((short) 1, false);
				}
			}
		}
		if (sFind)
			System.out.println("Variable encontrada: " + sNam + "\n");
		return sFind;
	}
	
	/**
	 * Carga todas las tablas que hay insertadas en el documento.
	 * 
	 * @param xTextDocument
	 *            Documento de texto.
	 * @param xTextCursor
	 *            Cursor que permite navegar por el documento.
	 * @return Vector Vector que contiene informacion sobre las tablas que estan
	 *         insertadas en el fichero.
	 */
	public static Vector loadTables(XTextDocument xTextDocument,XTextViewCursor xTextCursor) {
		Vector vectorTables = new Vector();

		try {
			XTextTablesSupplier xTablesSupplier = (XTextTablesSupplier) UnoRuntime.queryInterface(XTextTablesSupplier.class, xTextDocument);
			XNameAccess xNamedTables = xTablesSupplier.getTextTables(); // all of the tables within the text
			// document
			XIndexAccess xIndexedTables = (XIndexAccess) UnoRuntime.queryInterface(XIndexAccess.class, xNamedTables);
			for (int i = 0; i < xIndexedTables.getCount(); i++) {
				XTextTable xTextTable = (XTextTable) UnoRuntime.queryInterface(XTextTable.class, xIndexedTables.getByIndex(i));
				OODocumentTable oODocumentTable = new OODocumentTable(xTextTable);
				oODocumentTable.setDocument(xTextDocument);
				oODocumentTable.setCursor(xTextCursor);
				vectorTables.add(oODocumentTable);
			}
		} catch (com.sun.star.uno.Exception e) {
			e.printStackTrace();
		}
		return vectorTables;
	}
	
	/**
	 * Metodo para sustitucion por lista de variables con valores en el odt
	 * Dependiendo de si el odt tiene o no componentes se hara por open office o
	 * de forma manual
	 * 
	 * @param odtTarget
	 *            String
	 * @param variables
	 *            ArrayList
	 * @param valores
	 *            ArrayList
	 * @param componenteWebOffice
	 *            TrComponente
	 * @param datosComponente
	 *            Map
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
    public static void replace(String odtTarget, ArrayList<String> variables,
			ArrayList<String> valores, TrComponente componenteWebOffice,
			Map<String, String> datosComponente)
			throws com.sun.star.uno.Exception {
		try {
			// Recuperacion de las constantes utilizadas en la sustitucion
			if (componenteWebOffice == null || "".equals(componenteWebOffice
					.getREFCOMPONENTE().toString())) {
				OO_MARCA_VARIABLE = "$$";
				OO_PREFIJO_IMAGEN = "IMG_";
				OO_PREFIJO_TABLA = "TAB_";
				OO_SEPARADOR_COLUMNA = ",";
				OO_SEPARADOR_FILA = ";";
			} else {
				// datosComponente is read only on this branch. Any key that is missing or empty
				// falls back to the same default as the branch above.
				OO_MARCA_VARIABLE = datosComponente.get("OO_MARCA_VARIABLE");
				if (OO_MARCA_VARIABLE == null || OO_MARCA_VARIABLE.equals(""))
					OO_MARCA_VARIABLE = "$$";
				OO_PREFIJO_IMAGEN = datosComponente.get("OO_PREFIJO_IMAGEN");
				if (OO_PREFIJO_IMAGEN == null || OO_PREFIJO_IMAGEN.equals(""))
					OO_PREFIJO_IMAGEN = "IMG_";
				OO_PREFIJO_TABLA = datosComponente.get("OO_PREFIJO_TABLA");
				if (OO_PREFIJO_TABLA == null || OO_PREFIJO_TABLA.equals(""))
					OO_PREFIJO_TABLA = "TAB_";
				OO_SEPARADOR_COLUMNA = datosComponente
						.get("OO_SEPARADOR_COLUMNA");
				if (OO_SEPARADOR_COLUMNA == null
						|| OO_SEPARADOR_COLUMNA.equals(""))
					OO_SEPARADOR_COLUMNA = ",";
				OO_SEPARADOR_FILA = datosComponente.get("OO_SEPARADOR_FILA");
				if (OO_SEPARADOR_FILA == null || OO_SEPARADOR_FILA.equals(""))
					OO_SEPARADOR_FILA = ";";
			}

			// Comprobacion si existen variables para crear tablas o imagenes,
			// para usar el metodo correspondiente para la sustitucion
			boolean existeTabImg = false;
			String nombreVariable = null;
			String valorVariable = null;
			Properties varValues = new Properties();
			// The loop stops at the first image or table variable, so varValues is complete only
			// when no such variable exists. That is the only case in which the manual path uses
			// it. valores must be at least as long as variables.
			for (int i = 0; i < variables.size() && !existeTabImg; i++) {
				nombreVariable = variables.get(i);
				valorVariable = valores.get(i);
				varValues.setProperty(nombreVariable, valorVariable);
				// Si hay alguna variable que sea de tipo imagen o tabla se
				// necesitara para
				// la sustitucion tener instalado el Open Office en el ordenador
				if (nombreVariable.startsWith(OO_PREFIJO_IMAGEN)
						|| nombreVariable.startsWith(OO_PREFIJO_TABLA))
					existeTabImg = true;
			}

			// Image and table variables need a running office instance. Plain variables are
			// rewritten directly inside the ZIP file.
			if (existeTabImg)
				reemplazarVariablesConOpenOffice(odtTarget, variables, valores);
			else
				reemplazarVariablesManualmente(odtTarget, variables, valores,
						varValues);

		} catch (com.sun.star.uno.Exception e2) {
			e2.printStackTrace();
			// Every failure is rethrown as a UNO Exception carrying only the message, so the
			// original type and stack are lost to callers.
			throw new com.sun.star.uno.Exception(e2.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new com.sun.star.uno.Exception(e.getMessage());
		}
	}
	
	/**
	 * Reemplaza imagenes.
	 * 
	 * @param xTextDocument
	 *            Documento de texto.
	 * @param xTextCursor
	 *            Cursor que permite navegar por el documento.
	 * @param sNam
	 *            Nombre de la variable que se quiere reemplazar.
	 * @param sPath
	 *            Ruta donde se encuentra el fichero de imagen.
	 * @param sMark
	 *            Caracter seleccionado como delimitador de variables.
	 * @param vTables
	 *            Tablas que contiene el fichero.
	 */
	public static void replaceVariableImage(XTextDocument xTextDocument,
			XTextViewCursor xTextCursor, String sNam, String sPath, String sMark, Vector vTables)
	{
    	replaceVariable(xTextDocument, xTextCursor, sNam, sPath, sMark, true,2, null, null, null, false, null, null, false);
	}
	
	/**
	 * Reemplaza variables normales (Esto es, las que contengan simples valores
	 * de tipo String).
	 * 
	 * @param xTextDocument
	 *            Documento de texto.
	 * @param xTextCursor
	 *            Cursor que permite navegar por el documento.
	 * @param sNam
	 *            Nombre de la variable que se quiere reemplazar.
	 * @param sValue
	 *            Valor de la variable que se quiere reemplazar.
	 * @param sMark
	 *            Caracter seleccionado como delimitador de variables.
	 * @param vTables
	 *            Tablas que contiene el fichero.
	 */
	public static void replaceVariableNormal(XTextDocument xTextDocument,
			XTextViewCursor xTextCursor, String sNam, String sValue, String sMark, Vector vTables)
	{
		replaceVariable(xTextDocument, xTextCursor, sNam, sValue, sMark, true, 0, null, null, null, false, null, null, false);
	}
	
	/**
     * Reemplaza variables de parrafo.
     * 
     * @param xTextDocument
     *            Documento de texto.
     * @param xTextCursor
     *            Cursor que permite navegar por el documento.
     * @param sNam
     *            Nombre de la variable que se quiere reemplazar.
     * @param sValue
     *            Valor de la variable que se quiere reemplazar.
     * @param sMark
     *            Caracter seleccionado como delimitador de variables.
     * @param vTables
     *            Tablas que contiene el fichero.
     */
    public static void replaceVariableParagraph(XTextDocument xTextDocument, XTextViewCursor xTextCursor, String sNam,
        String sValue, String sMark, Vector vTables,String sStyle, String sAlign, boolean bIsProtected) 
    {
    	replaceVariable(xTextDocument,xTextCursor,sNam,sValue,sMark,true,3,null,null,null,false,sStyle,sAlign,bIsProtected);
    }
	
	/**
	 * Reemplaza tablas.
	 * 
	 * @param xTextDocument
	 *            Documento de texto.
	 * @param xTextCursor
	 *            Cursor que permite navegar por el documento.
	 * @param sNam
	 *            Nombre de la variable que se quiere reemplazar.
	 * @param sValue
	 *            Valor de la variable que se quiere reemplazar.
	 * @param sMark
	 *            Caracter seleccionado como delimitador de variables.
	 * @param sColumnSeparator
	 *            Separador de columna.
	 * @param sRowSeparator
	 *            Separador de fila
	 * @param sFormatTable
	 *            Formato de tabla.
	 * @param sAutoFit
	 *            Autoajuste de las celdas
	 * @param vTables
	 *            Tablas que contiene el fichero.
	 */
	public static void replaceVariableTable(XTextDocument xTextDocument, XTextViewCursor xTextCursor,
		String sNam, String sValue, String sMark, String sColumnSeparator, String sRowSeparator,
		String sFormatTable, boolean sAutoFit, Vector vTables) 
	{
		replaceVariable(xTextDocument, xTextCursor, sNam, sValue, sMark, true,
				1, sColumnSeparator, sRowSeparator, sFormatTable, sAutoFit, null, null, false);
	}
	
	/**
	 * Convierte un texto con separadores de fila y columna en una tabla que se
	 * inserta en la posicion del cursor.
	 * 
	 * @param xTextDocument
	 *            Documento de texto.
	 * @param xTextCursor
	 *            Cursor que permite navegar por el documento.
	 * @param sText
	 *            El texto original.
	 * @param sSeparatorRow
	 *            Separador de fila.
	 * @param sSeparatorCol
	 *            Separador de columna.
	 */
    private static void convertTextToTable(XTextDocument xTextDocument,XTextViewCursor xTextCursor,
    		String sText, String sSeparatorRow, String sSeparatorCol) 
    {
		int nCol = 0;
		int nRow = 0;
		// '@' comes just before 'A', so incrementing it gives the column letters A, B, C and so
		// on. This only produces valid names up to column Z, and cell names are built from this
		// single letter plus the row number.
		char nColChar = '@';
		StringTokenizer stringTokenizerRow = new StringTokenizer(sText,sSeparatorRow, false);
		// Recorrer todas las filas
		while (stringTokenizerRow.hasMoreElements()) {
			StringTokenizer stringTokenizerCol = new StringTokenizer(stringTokenizerRow.nextToken(), sSeparatorCol, false);
			nRow++;
			int nColFila = 0;
			// Recorrer todas las columnas de cada fila
			while (stringTokenizerCol.hasMoreElements()) {
				stringTokenizerCol.nextToken();
				nColFila++;
			}
			nCol = Math.max(nCol, nColFila);
		}
		// With empty text, nRow and nCol stay 0 and a 0x0 table is requested.
		createTable(xTextDocument, xTextCursor, nRow, nCol);
		nRow = 0;
		// Second pass fills the cells. The table has as many columns as the widest row, so every
		// addressed cell exists.
		StringTokenizer stringTokenizerRow2 = new StringTokenizer(sText,sSeparatorRow, false);
		// Recorrer todas las filas
		while (stringTokenizerRow2.hasMoreElements()) {
			StringTokenizer stringTokenizerCol2 = new StringTokenizer(stringTokenizerRow2.nextToken(), sSeparatorCol, false);
			nRow++;
			nColChar = '@';
			// Recorrer todas las columnas de cada fila
			while (stringTokenizerCol2.hasMoreElements()) {
				nColChar++;
				String sContentCell = stringTokenizerCol2.nextToken();
				String sCellName = "" + nColChar + String.valueOf(nRow);
				insertIntoCell(sCellName, sContentCell);
			}
		}
	}
	
	
	/**
	 * Crea una tabla en la posicion del cursor.
	 * 
	 * @param nRows
	 *            int Numero de filas.
	 * @param nColumns
	 *            int Numero de columnas.
	 */
	private static void createTable(XTextDocument xTextDocument,XTextViewCursor xTextCursor,
			int nRows, int nColumns) 
	{
		try {
			XMultiServiceFactory mxDocFactory = (XMultiServiceFactory) UnoRuntime.queryInterface(XMultiServiceFactory.class, xTextDocument);
			Object oInstance = mxDocFactory.createInstance("com.sun.star.text.TextTable");
			// Stored in the static xTextTable field, which insertIntoCell and formatTable read.
			// Calls are therefore not safe to run concurrently, and a table operation affects only
			// the most recently created table.
			xTextTable = (XTextTable) UnoRuntime.queryInterface(XTextTable.class, oInstance);
			// Initialize the table
			xTextTable.initialize(nRows, nColumns);
			// Get the Text interface
			XText xText = xTextDocument.getText();
			// Inserted at the view cursor, which replaceVariable has already moved to the emptied
			// variable range.
			xText.insertTextContent(xTextCursor, xTextTable, false);
			xTextTable.createCursorByCellName("A1");
		} catch (com.sun.star.uno.Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Recibe un inputstream de un fichero con las variables, sustituye las
	 * variables por sus valores correspondientes y devuelve un inputstream con
	 * toda la informacion actualizada.
	 * 
	 * @param in
	 *            InputStream
	 * @param varsValues
	 *            Properties
	 * @return InputStream
	 * @throws Exception
	 *             Error de lectura o variable sin valor.
	 */
	private static InputStream getNewContentInputStream(InputStream in, Properties varsValues) throws Exception {
		StringBuffer res = new StringBuffer();
		// The text is split at each whole occurrence of OO_MARCA_VARIABLE, so a lone '$' in the
		// XML stays part of the text. Odd-numbered tokens are taken as variable names and even-numbered tokens as
		// literal text, so the pairing only holds when markers come in balanced pairs.
		String[] partes = toString(in).split(Pattern.quote(OO_MARCA_VARIABLE), -1);
		// The first token always exists, even when the entry is empty.
		res.append(partes[0]);
		int indice = 1;
		while (indice < partes.length) {
			String variable = partes[indice++];

			// Se elimina el formato <>
			if (variable.contains("<")) {
				int init = variable.indexOf("<");
				// This assumes each '<' has a later '>'. If a token holds '<' with no '>' after
				// it, fin is -1 and substring throws.
				int fin = variable.indexOf(">");
				String aux = variable.substring(init, fin + 1);
				variable = variable.replace(aux, "");
				while (variable.contains("<")) {
					init = variable.indexOf("<");
					fin = variable.indexOf(">");
					aux = variable.substring(init, fin + 1);
					variable = variable.replace(aux, "");
				}
			}

			// Lookup is by the exact name first and then by the upper-case name, so a template
			// written in lower case can still match a variable key given in upper case.
			String valor = varsValues.getProperty(variable);
			if (valor == null) {
				// Se prueba con el valor de la variable en mayusculas
				valor = varsValues.getProperty(variable.toUpperCase());
			}

			// A token with no value in varsValues gives null here, and escaparXml then throws
			// NullPointerException. So every marked token in content.xml and styles.xml must have
			// a value, or the whole replacement fails.
			res.append(escaparXml(valor));
			if (indice < partes.length) {
				res.append(partes[indice++]);
			}
		}

		// The content is encoded as UTF-8, the same charset used to read it.
		return new ByteArrayInputStream(res.toString().getBytes("UTF-8"));
	}

	/**
	 * Codifica los caracteres especiales de XML de un valor de texto.
	 * 
	 * @param texto
	 *            String
	 * @return String
	 */
	private static String escaparXml(String texto) {
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Reemplaza la variable indicada con el valor indicado en la cadena cuando
	 * se usa un tag como marca de la variable.
	 * 
	 * @param xTextDocument
	 *            Documento de texto.
	 * @param xTextCursor
	 *            Cursor que permite navegar por el documento.
	 * @param sNam
	 *            Nombre de la variable que se quiere reemplazar.
	 * @param sValue
	 *            Contenido por el que se quiere reemplazar.
	 * @param sMark
	 *            Caracter marcador de la variable.
	 * @param bReplace
	 *            True - reemplaza | False - Busca y no reemplaza.
	 * @param nType
	 *            Tipo de elemento a insertar.
	 * @param sColumnSeparator
	 *            Separador de columna.
	 * @param sRowSeparator
	 *            Separador de fila.
	 * @param sFormatTable
	 *            Formato de tabla.
	 * @param bAutoFit
	 *            Autoajuste de las celdas.
	 * @param sStyle
	 * 			  Registro de estilos a emplear. 	
	 * @param sAlign
	 * 			  Alineaccion del parrafo.
	 * @param bIsProtected 
	 * 			  Flag de elemento protegido.
	 * @return Integer Numero de ocurrencias encontradas.
	 */
	protected static int replaceVariable(XTextDocument xTextDocument, XTextViewCursor xTextCursor,
			String sNam, String sValue, String sMark, boolean bReplace,
			int nType, String sColumnSeparator, String sRowSeparator,
			String sFormatTable, boolean bAutoFit, String sStyle, String sAlign, boolean bIsProtected) 
    {
		// Para buscar en el texto general
		XInterface res;
		String sName = sMark + sNam + sMark;
		int nOccurence;
		XSearchable xSearchable = (XSearchable) UnoRuntime.queryInterface(XSearchable.class, xTextDocument);
		XSearchDescriptor xSearchDesc = xSearchable.createSearchDescriptor();
		xSearchDesc.setSearchString(sName);
		res = (XInterface) xSearchable.findFirst(xSearchDesc);
		nOccurence = 0;
		if (res != null) {
			// Counts every occurrence even when bReplace is false. That allows a count-only
			// search.
			nOccurence++;
			XTextRange aux = (XTextRange) UnoRuntime.queryInterface(XTextRange.class, res);

			if (bReplace) {
				// nType 0 means plain text, 1 table, 2 image and 3 paragraph. Type 3 has no branch
				// here, so paragraph variables are counted but left unchanged.
				if (nType == 0) 
				{
					aux.setString(sValue);
				} 
				else if (nType == 1) 
				{
					aux.setString("");
					xTextCursor.gotoRange(aux, false);
					convertTextToTable(xTextDocument, xTextCursor, sValue,sRowSeparator, sColumnSeparator);
				} 
				else if (nType == 2) 
				{
					aux.setString("");
					xTextCursor.gotoRange(aux, false);
					insertImage2(sValue, xTextDocument,xTextCursor.getEnd());
				}
			}
			// findNext starts after the previously found range. For nType 0 this is the range that
			// now holds the replaced value, so a value that itself contains the marked name is not
			// matched again from the same spot.
			XTextRange aux2 = aux;
			while (res != null) {
				res = (XInterface) xSearchable.findNext(aux2, xSearchDesc);
				if (res != null) {
					nOccurence++;
					aux2 = (XTextRange) UnoRuntime.queryInterface(XTextRange.class, res);
					if (bReplace) {
						if (nType == 0) 
						{
							aux2.setString(sValue);
						} 
						else if (nType == 1) 
						{
							aux2.setString("");
							xTextCursor.gotoRange(aux2, false);
							convertTextToTable(xTextDocument, xTextCursor,sValue, sRowSeparator, sColumnSeparator);
						} 
						else if (nType == 2) 
						{
							aux2.setString("");
							xTextCursor.gotoRange(aux2, false);
							insertImage2(sValue, xTextDocument, xTextCursor.getEnd());
						}
					}
				}
			}

		}

		return nOccurence;

	}
	
	/**
	 * Cambia el formato de una tabla.
	 * 
	 * @param sFormat
	 *            Tipo de formato.
	 */
	public void formatTable(String sFormat) {
		try {
			XAutoFormattable xAutoFormattable = (XAutoFormattable) UnoRuntime.queryInterface(XAutoFormattable.class,xTextTable);
			xAutoFormattable.autoFormat(sFormat);
		} catch (com.sun.star.uno.Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserta una imagen en el documento de texto.
	 * 
	 * @param imageName
	 *            Nombre de la imagen.
	 * @param document
	 *            Documento de texto.
	 * @param bookmark
	 *            Rango de inicio.
	 */
	private static void insertImage2(String imageName, XComponent document,
			XTextRange bookmark) {
		try {
			// Poner el name en formato xxx.gif url
			String imageUrl = "";
			Image image = null;
			try {
				URL url = new URL(imageName);
				InputStream is = null;
				try {
					is = url.openStream();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (is != null) {
					if (imageName.indexOf("file:///") != -1)
						// Es una url de fichero
						imageUrl = imageName.replace('\\', '/');
					else
						imageUrl = imageName;
					image = ImageIO.read(is);
				}
			} catch (IOException e1) {
				image = null;
				e1.printStackTrace();
			}

			short hOrientation = com.sun.star.text.HoriOrientation.LEFT;
			short vOrientation = com.sun.star.text.VertOrientation.TOP;
			// These dimensions are multiplied by 20 when the image is read. For example, a 50x30
			// pixel image becomes 1000x600 in the document's size units. An image that cannot be
			// read falls back to 200x200.
			int imageWidth = 100;
			int imageHeight = 100;
			int enlargement = 20;
			if (image != null) {
				imageWidth = image.getWidth(null);
				imageHeight = image.getHeight(null);
				imageWidth = imageWidth * enlargement;
				imageHeight = imageHeight * enlargement;
				image.flush();
			} else {
				imageWidth = 200;
				imageHeight = 200;
			}
			TextContentAnchorType oTCAT = null;
			WrapTextMode oWTM = null;
			XMultiServiceFactory xWriterFactory;
			xWriterFactory = (XMultiServiceFactory) UnoRuntime.queryInterface(
					XMultiServiceFactory.class, document);

			Object graphicObject = xWriterFactory
					.createInstance("com.sun.star.text.GraphicObject");

			XPropertySet xPropSet = (XPropertySet) UnoRuntime.queryInterface(
					XPropertySet.class, graphicObject);
			// If the URL could not be opened, imageUrl stays empty, yet the graphic object is
			// still inserted.
			xPropSet.setPropertyValue("GraphicURL", imageUrl);
			xPropSet.setPropertyValue("HoriOrient", new Short(hOrientation));
			xPropSet.setPropertyValue("VertOrient", new Short(vOrientation));
			xPropSet.setPropertyValue("Width", new Integer(imageWidth));
			xPropSet.setPropertyValue("Height", new Integer(imageHeight));
			// AnchorType and TextWrap are set to null rather than to a concrete enum value.
			xPropSet.setPropertyValue("AnchorType", oTCAT);
			xPropSet.setPropertyValue("TextWrap", oWTM);

			XTextContent xGraphicObjectTextContent = (XTextContent) UnoRuntime
					.queryInterface(XTextContent.class, graphicObject);
			bookmark.getText().insertTextContent(bookmark,
					xGraphicObjectTextContent, false);
		} catch (com.sun.star.uno.Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserta un texto por celda.
	 * 
	 * @param sCellName
	 *            Nombre de la celda.
	 * @param sText
	 *            Texto a insertar.
	 */
	private static void insertIntoCell(String sCellName, String sText) {
		XText xCellText = (XText) UnoRuntime.queryInterface(XText.class, xTextTable.getCellByName(sCellName));
		XTextCursor xCellCursor = xCellText.createTextCursor();
		xCellCursor.setString(sText);
	}
	
	/**
	 * Metodo para sustitucion por lista de variables con valores en el odt
	 * Como hay imagenes o tablas se necesita el Open Office para
	 * hacer la sustitucion
	 * 
	 * @param odtTarget
	 *            String
	 * @param variables
	 *            ArrayList
	 * @param valores
	 *            ArrayList
	 * @throws Exception
	 */
	private static void reemplazarVariablesConOpenOffice(String odtTarget,
			ArrayList<String> variables, ArrayList<String> valores)
			throws com.sun.star.uno.Exception {
		ConexionOpenOffice conexionOO = null;
		try {
			conexionOO = new ConexionOpenOffice();
			conexionOO.establecerConexionOpenOffice();
			SocketOpenOfficeConnection connection = new SocketOpenOfficeConnection(
					"127.0.0.1", conexionOO.getPort());
			connection.connect();
			xComponentContext = connection.getComponentContext();

			InputStream inputFile = new FileInputStream(odtTarget);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] byteBuffer = new byte[4096];
			int byteBufferLength = 0;
			// The whole template is buffered in memory, because the document is loaded from a
			// stream rather than from its path.
			while ((byteBufferLength = inputFile.read(byteBuffer)) > 0) {
				bytes.write(byteBuffer, 0, byteBufferLength);
			}
			inputFile.close();
			OOoInputStream inputStream = new OOoInputStream(bytes.toByteArray());

			XMultiComponentFactory xMultiComponentFactory = xComponentContext
					.getServiceManager();
			Object desktopService = xMultiComponentFactory
					.createInstanceWithContext(
							"com.sun.star.frame.Desktop", xComponentContext);
			XComponentLoader xComponentLoader = (XComponentLoader) UnoRuntime
					.queryInterface(XComponentLoader.class, desktopService);
			PropertyValue[] conversionProperties = new PropertyValue[2];
			conversionProperties[0] = new PropertyValue();
			conversionProperties[1] = new PropertyValue();
			conversionProperties[0].Name = "InputStream";
			conversionProperties[0].Value = inputStream;
			conversionProperties[1].Name = "Hidden";
			// Hidden loading keeps the office from opening a visible window for the document.
			conversionProperties[1].Value = new Boolean(true);

			XComponent xComponentSourceDoc = xComponentLoader.loadComponentFromURL(
					"private:stream", "_blank", 0, conversionProperties);

			XTextDocument mxDoc = (XTextDocument) UnoRuntime.queryInterface(
					XTextDocument.class, xComponentSourceDoc);

			mxDoc.getText();

			XMultiServiceFactory mxDocFactory = (XMultiServiceFactory) UnoRuntime
					.queryInterface(XMultiServiceFactory.class, mxDoc);

			XTextDocument xTextDocumentSourceDoc = (XTextDocument) UnoRuntime
					.queryInterface(XTextDocument.class, xComponentSourceDoc);

			XModel xModelSource = (XModel) UnoRuntime.queryInterface(
					XModel.class, xComponentSourceDoc);

			XController xControllerS = xModelSource.getCurrentController();
			XTextViewCursorSupplier xViewCursorSupplierSourceDoc = (XTextViewCursorSupplier) UnoRuntime
					.queryInterface(XTextViewCursorSupplier.class, xControllerS);
			XTextViewCursor xTextViewCursorSourceDoc = xViewCursorSupplierSourceDoc
					.getViewCursor();

			Vector vectorTablas = loadTables(xTextDocumentSourceDoc,
					xTextViewCursorSourceDoc);
			// variables and valores are matched by index, so valores must be at least as long as
			// variables.
			for (int i = 0; i < variables.size(); i++) {
				if (existVariable(xTextDocumentSourceDoc,
						variables.get(i),
						OO_MARCA_VARIABLE, vectorTablas)) {
					// The image prefix is checked before the table prefix, so a name containing
					// both is handled as an image.
					if (variables.get(i).indexOf(OO_PREFIJO_IMAGEN) > -1) {
						System.out.println("Variable de tipo imagen....");
						replaceVariableImage(xTextDocumentSourceDoc,
								xTextViewCursorSourceDoc,
								variables.get(i),
								valores.get(i),
								OO_MARCA_VARIABLE, vectorTablas);
					} else if (variables.get(i).indexOf(OO_PREFIJO_TABLA) > -1) {
						System.out.println("Variable de tipo tabla....");
						replaceVariableTable(xTextDocumentSourceDoc,
								xTextViewCursorSourceDoc,
								variables.get(i),
								valores.get(i),
								OO_MARCA_VARIABLE,
								OO_SEPARADOR_COLUMNA,
								OO_SEPARADOR_FILA, "Ninguno",
								false, vectorTablas);
					} else {
						System.out.println("Variable de tipo normal....");
						// default
						replaceVariableNormal(xTextDocumentSourceDoc,
								xTextViewCursorSourceDoc,
								variables.get(i),
								valores.get(i),
								OO_MARCA_VARIABLE, vectorTablas);
					}
				
				} else {
					// Si no existe variable no hacemos nada
					System.out.println("Variable no encontrada .....");
				}
			}

			// Llevarlo otra vez al target
			OOoOutputStream outputStream = new OOoOutputStream();
			// The same property array is reused for saving. Slot 0 now holds the output stream and
			// slot 1 still holds Hidden.
			conversionProperties[0].Name = "OutputStream";
			conversionProperties[0].Value = outputStream;
			XStorable xstorable = (XStorable) UnoRuntime.queryInterface(
					XStorable.class, xTextDocumentSourceDoc);
			xstorable.storeToURL("private:stream", conversionProperties);

			XCloseable xclosable = (XCloseable) UnoRuntime.queryInterface(
					XCloseable.class, xTextDocumentSourceDoc);
			// The document is closed before the file is written, because its bytes are already
			// held in outputStream.
			xclosable.close(true);

			// Overwrites the original template in place with the substituted document.
			FileOutputStream outputFile = new FileOutputStream(
					new File(odtTarget));
			outputFile.write(outputStream.toByteArray());
			outputFile.close();
			// Reached only on success. Each catch below closes the office connection but does not
			// call disconnect on the socket.
			connection.disconnect();
			conexionOO.cerrarConexionOpenOffice();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (conexionOO != null) 
				try {
					conexionOO.cerrarConexionOpenOffice();
				} catch (TrException e2) {
					e2.printStackTrace();
					throw new com.sun.star.uno.Exception(e2.getMessage());
				}

			throw new com.sun.star.uno.Exception(e.getMessage());
		} catch (ConnectException e) {
			e.printStackTrace();
			if (conexionOO != null) 
				try {
					conexionOO.cerrarConexionOpenOffice();
				} catch (TrException e2) {
					e2.printStackTrace();
					throw new com.sun.star.uno.Exception(e2.getMessage());
				}

			throw new com.sun.star.uno.Exception(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			if (conexionOO != null) 
				try {
					conexionOO.cerrarConexionOpenOffice();
				} catch (TrException e2) {
					e2.printStackTrace();
					throw new com.sun.star.uno.Exception(e2.getMessage());
				}

			throw new com.sun.star.uno.Exception(e.getMessage());
		} catch (com.sun.star.uno.Exception e1) {
			e1.printStackTrace();
			if (conexionOO != null) 
				try {
					conexionOO.cerrarConexionOpenOffice();
				} catch (TrException e2) {
					e2.printStackTrace();
				}

			throw new com.sun.star.uno.Exception(e1.getMessage());
		} catch (TrException e) {
			e.printStackTrace();
			if (conexionOO != null) 
				try {
					conexionOO.cerrarConexionOpenOffice();
				} catch (TrException e2) {
					e2.printStackTrace();
					throw new com.sun.star.uno.Exception(e2.getMessage());
				}

			throw new com.sun.star.uno.Exception(e.getMessage());
		}
	}
	
	/**
	 * Metodo para sustitucion por lista de variables con valores en el odt
	 * Como NO hay imagenes o tablas se hace de forma manual
	 * 
	 * @param odtTarget
	 *            String
	 * @param variables
	 *            ArrayList
	 * @param valores
	 *            ArrayList
	 * @param varValues
	 *            Properties
	 * @throws Exception
	 */
	private static void reemplazarVariablesManualmente(String odtTarget,
			ArrayList<String> variables, ArrayList<String> valores,
			Properties varValues) throws Exception {

		try {
			File inFile = new File(odtTarget);
			// Temporal en el mismo directorio para que el renombrado final funcione
			File tempFile = File.createTempFile("PlantillaSustitucion", ".sxw", inFile.getAbsoluteFile().getParentFile());
			ZipFile inZip = new ZipFile(inFile);
			ZipOutputStream outZip = new ZipOutputStream(
					new FileOutputStream(tempFile));
			Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) inZip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				InputStream in = new BufferedInputStream(inZip
						.getInputStream(entry));
				if (entry.getName().equals(CONTENT_ENTRY_NAME)) {
					in = getNewContentInputStream(in, varValues);
					// A fresh entry is created because the stored size and CRC of the original
					// entry no longer match the rewritten content.
					entry = new ZipEntry(CONTENT_ENTRY_NAME);
				} else if (entry.getName().equals(STYLES_ENTRY_NAME)) {
					in = getNewContentInputStream(in, varValues);
					entry = new ZipEntry(STYLES_ENTRY_NAME);
				}

				// The compressed size is recomputed when the entry is written again.
				entry.setCompressedSize(-1);
				outZip.putNextEntry(entry);
				int bufferSize = 1000;
				byte buffer[] = new byte[1000];
				int readCount = 0;
				while ((readCount = in.read(buffer)) != -1) {
					// Writes only the bytes actually read. A full buffer is written whole, which
					// gives the same result.
					if (readCount < bufferSize)
						outZip.write(buffer, 0, readCount);
					else
						outZip.write(buffer);
				}
				in.close();
			}

			inZip.close();
			outZip.close();
			// The original is deleted before the rename. A failed rename leaves only the temp
			// file and is reported with its path.
			inFile.delete();
			if (!tempFile.renameTo(new File(odtTarget)))
				throw new IOException("No se pudo renombrar " + tempFile.getAbsolutePath() + " a " + odtTarget);

			System.out.println("Sustituci\u00f3n de variables terminada");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Dado un inputstream devuelve un string con el contenido de este
	 * 
	 * @param in
	 *            InputStream
	 * @return String
	 * @throws Exception
	 */
	private static String toString(InputStream in) throws Exception {
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		byte[] buffer = new byte[2048];
		int read = in.read(buffer);
		while (read > 0) {
			sb.write(buffer, 0, read);
			read = in.read(buffer);
		}

		in.close();
		return sb.toString("UTF-8");
	}
}
