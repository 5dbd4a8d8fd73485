package ralreria.comp.itext;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.dao.TrComponenteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteGnDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDatoComponenteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrFirmaDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrSistemaDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrVariableDAO;
import ralreria.bd.trapi.trapiui.tpo.editor.TrCabeceraDocumento;
import ralreria.bd.trapi.trapiui.tpo.editor.TrFirmaEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.TrFuenteEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.TrImagenFondo;
import ralreria.bd.trapi.trapiui.tpo.editor.TrItemEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.TrMargenesEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.TrTipoParrafoEditor;
import ralreria.bd.trapi.trapiui.tpo.editor.pdf.TrGeneradorPdf;
import ralreria.comp.contentmanager.ContentManagerFacade;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;
import ralreria.util.criptografia.StaticDesEncrypter;

/**
 * Clase que genera el pdf con IText. El uso de esta clase es el siguiente:
  *  <BR>
  *      generarDocumentoPdf(documento);
  * 
  */ 
public class TrGeneradorIText1 extends PdfPageEventHelper implements TrGeneradorPdf{
	private Conexion conexion = null;
	
	private final Log log;
	/** Objeto donde se almacenan todos los tipos de parrafos del Edtor de documentos*/	
	private Hashtable hashTiposParrafos = null;
	/** Objeto donde se almacenan todos los datos de las imagenes de fondo del Edtor de documentos*/	
	private ArrayList arrayImagenesFondo = null;
	/** Cabecera del documento configurada en el editor*/	
	private TrCabeceraDocumento cabeceraDoc = null;
	/** Objeto donde se almacenan todos las fuentes del Edtor de documentos*/	
	private Hashtable hashFuentes = null;
	/** Propiedad que se utiliza para componer la url de las imagenes a partir del source (url del bean)*/
	private String urlAplicacionCliente = null;
	/** Propiedad donde se almacenan los datos (en caso de tenerlos informados) de los margenes del Edtor de documentos*/
	private TrMargenesEditor margenesEditor = null; 
	/** Estructura similar al array de las firmas, propiedad informada desde el generador*/
	private ArrayList arrayFirmas = null;
	/** Tabla que pinta en la cabecera todos aquellos datos a los cuales se les ha marcado en el editor la opcion arriba*/
	private PdfPTable tableCabecera = null;
	/** Tabla que pinta en el pie todos aquellos datos a los cuales se les ha marcado en el editor la opcion abajo*/
	private PdfPTable tablePie = null;
   //	Constantes ubicacion dator en paragrafo
	/** Constante que indica la opcion Arriba para la ubicacion de un elemento en el pdf*/
	private final String UBICACION_ARRIBA = "A";
	/** Constante que indica la opcion Centro para la ubicacion de un elemento en el pdf*/
	private final String UBICACION_CENTRO = "C";
	/** Constante que indica la opcion Pie para la ubicacion de un elemento en el pdf*/
	private final String UBICACION_PIE = "P";
	/** Constante que indica la opcion Otra para la ubicacion de un elemento en el pdf*/
	private final String UBICACION_OTRA = "O";
	//	Constantes modo generación
	/** Constante que indica que que el documento a pintar ha sido generado con Report*/
	private final String MODOGEN_REPORT = "R";
	/** Constante que indica que que el documento a pintar ha sido generado con Java PDF*/
	private final String MODOGEN_JAVAPDF = "P";
	/** Constante que indica que que el documento a pintar ha sido generado con OpenOffice*/
	private final String MODOGEN_OPENOFFICE = "O";
	/** Tipo de conexión con la BD */
	private int tipoConexion = 0;
	/** Formato fecha para los fechas de la conexion */
	private String formatoFecha = null;
	/** String para la url del report para la descarga del documento si no esta firmado */	
	private String strUrlReport = null;
	/** ArrayList que contiene los idDocExp de todos los documentos que se han generado*/
	private ArrayList arrayDocGenerados = null;
	/** idSistema del cliente */
	private TpoPK idSistema = null;
	/** Content Manager. */
	private ContentManagerFacade manager = null;

	/**
	 * Constructor de la clase vacío.
	 */
	public TrGeneradorIText1() {
		log = new Log(this.getClass().getName());
	}

	/**
	 * Constructor utilizado por los beans.
	 * @param	Conexion	conexion		con	la Base	de Datos.
	 * @param	int			tipoConexion	tipo de conexión con la BD
	 * @param	String		formatoFecha	formatp fecha de la conexion,
	 * @param	ContentManagerFacade manager	permite la gestion de los documentos en el CMA
	 */
	public TrGeneradorIText1(Conexion conexion, int tipoConexion, String formatoFecha, ContentManagerFacade manager) {
		log = new Log(this.getClass().getName());
		log.info("Generando documento con clase TrGeneradorIText1");
		this.conexion = conexion;
		this.tipoConexion = tipoConexion;
		this.formatoFecha = formatoFecha;
		this.arrayDocGenerados = new ArrayList();
		this.manager = manager;
	}

	@Override
	public byte[] generarDocumentoPdf(TpoPK idDocExp, boolean multiple,	boolean pieFirma, String versionados, boolean informePortafirmas, TrAPIUI apiUI, boolean activaCacheConstantes, String strPerfil) throws TrException {
		byte[] documento = null;
		try {
			if (log.isDebugEnabled()) {
				log.debug("Entrando en generarDocumentoPdf("+ idDocExp+ ","+ multiple	+ ")");
			}
			//	Obtenemos el id del sistema actual, del que dependen las constantes que se consultan despues
			log.debug("Guardamos el id del sistema en el generador pdf");
			// The system id is stored before any generation, because the constants and the
			// verification text depend on it.
			idSistema = apiUI.obtenerSistemaEstablecido().getREFSTMA();
			if (multiple) {
				documento = generarDocumentoPdfMultiple(idDocExp, pieFirma,	versionados, informePortafirmas, apiUI, activaCacheConstantes, strPerfil);
			} else {
				documento = generarDocumentoPdfSimple(idDocExp, pieFirma, versionados, informePortafirmas, apiUI, activaCacheConstantes, strPerfil);
			}
		} catch (Exception ex) {
			// Every failure becomes a TrException that keeps only the message of the original
			// exception.
			throw new TrException(ex.getMessage());
		}
		if (log.isDebugEnabled()) {
			log.debug("return " + documento);
		}
		return documento;
	}

	@Override
	public ArrayList getArrayDocGenerados() {
		return arrayDocGenerados;
	}
	
	@Override
	public ArrayList getArrayFirmas() {
		return arrayFirmas;
	}

	@Override
	public ArrayList getArrayImagenesFondo() {
		return arrayImagenesFondo;
	}

	@Override
	public TrCabeceraDocumento getCabeceraDoc() {
		return cabeceraDoc;
	}

	@Override
	public Hashtable getHashFuentes() {
		return hashFuentes;
	}

	@Override
	public Hashtable getHashTiposParrafos() {
		return hashTiposParrafos;
	}
	
	@Override
	public TrMargenesEditor getMargenesEditor() {
		return margenesEditor;
	}

	// ----------------------  EVENTOS ---------------------------------------------
	/*permite añadir imagenes de fondo al pdf*/
	/* (non-Javadoc)
	 * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	 */
	public void onEndPage(PdfWriter writer, Document document) {
        try {
	        // The background images are reloaded from the client application URL on every page.
	        // Without that URL no background is drawn.
	        if (arrayImagenesFondo!=null && arrayImagenesFondo.size()>0 && urlAplicacionCliente!=null) {
	        	//	Rellenamos la imagen deseada
	            for (int i=0;i<arrayImagenesFondo.size();i++) {
	            	TrImagenFondo imagenFondo = (TrImagenFondo) arrayImagenesFondo.get(i);
	            	Image imagen = Image.getInstance(urlAplicacionCliente + imagenFondo.getSource());
					//	Si tiene ancho y alto lo recalculamos
					if (imagenFondo.getWidth()>0 && imagenFondo.getHeight()>0) {
						imagen.scaleAbsolute(imagenFondo.getWidth(),imagenFondo.getHeight());
					}
					//	Situamos la imagen
					imagen.setAbsolutePosition(imagenFondo.getPosicionX(),imagenFondo.getPosicionY());
					document.add(imagen);
	           }//	Fin for i
	        }//	Fin si existen imagenes de fondo
	        //	Donde se generen las tablas de cabecera y pie se informaran tambien todos aquellos parrafos que hemos indicado con ubicacion Arriba o abajo
	        Rectangle page = document.getPageSize();
			//	Desplazamos la cabecera hacia arriba
			int desplazCabecera = 92;
	        //	Porcentaje de la tabla
	        int anchoTablaAux = 80;
	        //	Ancho que se resta a la tabla. Lo cuadramos con el porcentaje del ancho de la tabla
	        int desplazPie = 40;
	        //	Creamos una tabla para alinear
        	if (tableCabecera!=null) {
        		//	Añadimos también el texto de cabecera si lo hay
    			PdfPTable tableAux = new PdfPTable(2);
        		// With header text, a two-column table puts the text in the right cell above the
        		// header paragraph. The table is raised 92 points and narrowed by 40.
        		if (cabeceraDoc!=null && cabeceraDoc.getContenido()!=null && !"".equals(cabeceraDoc.getContenido())) {
        			PdfPCell vacia = new PdfPCell();
        			vacia.setBorder(Rectangle.NO_BORDER);
        			tableAux.addCell(vacia);
        			PdfPCell cab = creaCelda(cabeceraDoc.getContenido(), "I", "NEGRIT", cabeceraDoc.getFuente(), cabeceraDoc.getTamanioFuente(), cabeceraDoc.getColorRGB(), "N", 0);
        			cab.setBorder(Rectangle.NO_BORDER);
        			tableAux.addCell(cab);
        			PdfPCell aux = new PdfPCell(tableCabecera);
        			aux.setBorder(Rectangle.NO_BORDER);
        			aux.setColspan(2);
        			tableAux.addCell(aux);
            		//	Establecemos el ancho de la tabla como porcentaje
            		tableAux.setWidthPercentage(anchoTablaAux);
    	            //	Obtenemos el ancho de la tabla
            		tableAux.setTotalWidth(page.getWidth()-document.leftMargin()-document.rightMargin()-desplazPie);
       				// writeSelectedRows takes the y coordinate of the top edge of the table,
       				// measured from the bottom of the page. Here it is the top margin line plus
       				// 92.
       				tableAux.writeSelectedRows(0, -1,document.leftMargin(),page.getHeight()-document.topMargin()+desplazCabecera,writer.getDirectContent());
        		} else {
    	            //	Obtenemos el ancho de la tabla
            		tableCabecera.setTotalWidth(page.getWidth()-document.leftMargin()-document.rightMargin());
        			tableCabecera.writeSelectedRows(0, -1,document.leftMargin(),page.getHeight()-document.topMargin(),writer.getDirectContent());
        		}
        	}
	        if (tablePie!=null) {
	            //	Establecemos el ancho de la tabla como porcentaje
	        	tablePie.setWidthPercentage(anchoTablaAux);
	            //	Obtenemos el ancho de la tabla
	        	tablePie.setTotalWidth(page.getWidth()-document.leftMargin()-document.rightMargin()-desplazPie);
				// The footer is drawn with its top edge 40 points above the bottom of the page,
				// whatever the bottom margin is.
				tablePie.writeSelectedRows(0, -1,document.leftMargin(),40,writer.getDirectContent());
	        }
        }catch(Exception e) {
            // Page events cannot throw checked exceptions, so errors are wrapped in
            // ExceptionConverter.
            throw new ExceptionConverter(e);
        }
	}

	/* (non-Javadoc)
	 * @see com.lowagie.text.pdf.PdfPageEventHelper#onStartPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
	 */
    public void onStartPage(PdfWriter writer, Document document) {
    }

	// ----------------------  FIN EVENTOS -----------------------------------------
	
	@Override
	public void setArrayFirmas(ArrayList arrayFirmas) {
		this.arrayFirmas = arrayFirmas;
	}

	@Override
	public void setArrayImagenesFondo(ArrayList arrayImagenesFondo) {
		this.arrayImagenesFondo = arrayImagenesFondo;
	}

	@Override
	public void setCabeceraDoc(TrCabeceraDocumento cabeceraDoc) {
		this.cabeceraDoc = cabeceraDoc;
	}

	@Override
	public void setHashFuentes(Hashtable hashFuentes) {
		this.hashFuentes = hashFuentes;
	}
		
	@Override
	public void setHashTiposParrafos(Hashtable hashTiposParrafos) {
		this.hashTiposParrafos = hashTiposParrafos;
	}

	@Override
	public void setMargenesEditor(TrMargenesEditor margenesEditor) {
		this.margenesEditor = margenesEditor;
	}

	@Override
	public void setUrlAplicacionCliente(String urlAplicacionCliente) {
		this.urlAplicacionCliente = urlAplicacionCliente;
	}
		
	@Override
	public void setUrlReport(String strUrlReport) {
		this.strUrlReport = strUrlReport;
	}

	/**
	 * Metodo que se encargara de cargar los parrafos del pdf. Si hay que imprimir el parrafo se comprueba si depende de un dato propio del documento
	 * En este caso habra que obtener el valor antes de imprimir el documento. Si no depende de ningun dato se imprime directamente.
	 * @param	TpoPK idDocExp Id interno de la tabla documentos expedientes para saber el documento a imprimir.
	 * @param	Document	document	Documento.
	 * @param	String		filtro	tipo ubicacion (A,P,C...)
	 * @param	TrAPIUI 	apiUI	API a utilizar
	 * @param	boolean		activaCacheConstantes	activar cache constantes
	 * @param	String		strPerfil	perfil 
	 * @throws	TrException	si ocurre algun error.
	 */
	private void cargarParrafos(TpoPK idDocExp, Document document, String filtro, TrAPIUI apiUI, boolean activaCacheConstantes, String strPerfil) throws TrException {
		if (conexion==null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			if (log.isDebugEnabled()) {
				log.debug("Entrando en cargarParrafos("+ idDocExp+ ","+ document	+ "," + filtro + ")");
			}
			StringBuffer query = new StringBuffer("SELECT PADO.T_ETIQUETA,");
				   query.append(" PADO.X_PADO,");
				   query.append(" PADO.B_PARRAFO,");
				   query.append(" PADO.V_ALINEACION,");
				   query.append(" PADO.V_ESTILO,");
				   query.append(" PADO.V_ESTILO_ETIQ,");
				   query.append(" PADO.B_IMAGEN,");
				   query.append(" PADO.T_NOMB_FICHERO,");
				   query.append(" TIPA.V_UBICACION,");
				   query.append(" TIPA.C_ABREVIATURA,");
				   query.append(" TIPA.STMA_X_STMA");
				   query.append(" FROM TR_PARRAFOS_DOCEXPS PADO,");
				   query.append(" TR_TIPOS_PARRAFOS TIPA");
				   query.append(" WHERE DOEX_X_DOEX = ? ");
				   query.append(" AND PADO.TIPA_X_TIPA = TIPA.X_TIPA");

			if (filtro!=null && !filtro.equals("")) {
					query.append(" AND TIPA.V_UBICACION = ?");
			}
			query.append(" ORDER BY N_ORDEN");
			pstmt = conn.prepareStatement(query.toString());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());

			if (filtro!=null && !filtro.equals("")) {
				pstmt.setString(2, filtro);			
			}
			rs = pstmt.executeQuery();

			while (rs.next()) {
				//  Obtenemos los datos para crea la celda
				String etiqueta = rs.getString("T_ETIQUETA");
				//	Obtenemos el id del sistema del tipo de parrafo para sustituir las variables
				BigDecimal idStma = rs.getBigDecimal("STMA_X_STMA");
				String contenido = null;
				// With connection type 1 the paragraph text is read as a CLOB. Any other type
				// reads it as bytes, as its DAOs write it (bytea in PostgreSQL).
				if(tipoConexion == 1) {
					//  Obtenemos los datos
					Clob clob = rs.getClob("B_PARRAFO");
					contenido = TrUtil.clobToString(this.conexion, clob);
				} else {
					//  Obtenemos los datos
					byte[] bytesParrafo = TrUtil.inputStreamToByte(rs.getBinaryStream("B_PARRAFO"));
					contenido = (bytesParrafo != null) ? new String(bytesParrafo) : null;
				}
				TrVariableDAO variableDAO = new TrVariableDAO(conexion, tipoConexion, this.formatoFecha);
				// Variables are substituted only when the content holds at least two "$$" markers,
				// meaning an opening and a closing one. A single "$$" is left as literal text.
				// contenido must not be null here, or split throws.
				if (contenido == null) {
					contenido = "";
				}
				String[] subStrings = contenido.split("\\$\\$");
				// For example, "a $$X$$ b" splits into 3 parts and the first and last "$$" are at
				// different positions, so substitution runs. "a $$ b" gives 2 parts but the same
				// position, so it is skipped.
				if (subStrings.length>=2 && contenido.indexOf("$$") != contenido.lastIndexOf("$$")) {			
					contenido = variableDAO.sustituirVariablesParrafoDocumento(new TpoPK(idStma), null, idDocExp, contenido, apiUI);
				}
				String alineacion = rs.getString("V_ALINEACION");
				String estilo = rs.getString("V_ESTILO");
				String estiloEtiq = rs.getString("V_ESTILO_ETIQ");
				byte[] imagen = null;
				// On Oracle the image is read as a Blob and freed once copied. Other databases
				// stream it. In both cases the result may be null, and an image item then gets an
				// empty cell.
				if(conexion.isOracle()) {
				
					Blob plant = rs.getBlob("B_IMAGEN");
					if(null != plant) {
						int blobLength = (int) plant.length();
						imagen = plant.getBytes(1, blobLength);				
						plant.free();
					}
				}	else {
					//	Obtenemos los datos
					InputStream aux = rs.getBinaryStream("B_IMAGEN");
					imagen = TrUtil.inputStreamToByte(aux);					
				}
				String ubicacion = rs.getString("V_UBICACION");
				String abrevTipoParrafo = rs.getString("C_ABREVIATURA");
				TrTipoParrafoEditor tipoParrafoEditor = obtenerTipoParrafoEditor(abrevTipoParrafo);
				if (tipoParrafoEditor==null) {
					//	Obtenemos el tipo de parrafo por defecto
					tipoParrafoEditor = obtenerTipoParrafoEditorPorDefecto();
				}
				if (tipoParrafoEditor==null) {
					throw new TrException("No existe ningún párrafo por defecto en el xml");
				}

				//	Creamos una tabla con el numero de columnas del parrafo a insertar     			
				PdfPTable tableParrafo = new PdfPTable(tipoParrafoEditor.getSizeItems());
				tableParrafo.setSpacingAfter(2);
				tableParrafo.setSpacingBefore(2);
				int[] anchoCols = new int[tipoParrafoEditor.getSizeItems()];
				//	Insertamos todos los datos necesarios / etiqueta, datos, imagen
				for (int i=0;i<tipoParrafoEditor.getSizeItems();i++) {
					TrItemEditor item = tipoParrafoEditor.getItemEditor(i);
					//	Obtenemos el ancho de cada columna
					anchoCols[i] = item.getTamanio();
					//	Obtenemos la fuente, tamaño fuente y color. Se encarga de cogerlos el metodo de  creacion de celdas dependiendo si hay alguno informado o voy por defecto
					String fuente = tipoParrafoEditor.getFuente();
					int tamanioFuente = tipoParrafoEditor.getTamanioFuente();
					String colorRGB = tipoParrafoEditor.getColorRGB();
					//	Obtenemos si se imprime o no el borde
					String hayBorder = item.getBorder();
					//	Obtenemos el interlineado y si no ha sido establecido le damos el tamaño por defecto de la fuente
					float interlineado = tipoParrafoEditor.getInterlineado();
					// A leading of zero or less falls back to 13, which is the default font size
					// of 11 plus 2.
					if (interlineado<=0) {
						//	El interlineado por defecto es el tamaño de la fuente +2
						int inter = 11 + 2;
						interlineado = inter;
					}
					// Si el item es del tipo etiqueta insertamos en la celda la etiqueta
					if (item.getTipo().equals("text")) {
						//	Incluimos tb el texto de item
						if (item.getTexto()!=null && !item.getTexto().equals("")) {
							// The item text is put in front of the label. The prefix stays in
							// 'etiqueta' for later items of the same row.
							etiqueta = item.getTexto() + " " + etiqueta;
						}
						tableParrafo.addCell(creaCelda(etiqueta, null, estiloEtiq, fuente, tamanioFuente , colorRGB, hayBorder, interlineado));
					} else if (item.getTipo().equals("textarea")) {
						//	Incluimos tb el texto de item
						if (item.getTexto()!=null && !item.getTexto().equals("")) {
							contenido = item.getTexto() + " " + contenido;
						}
						//	Si el item es del tipo textarea insertamos el contenido en la celda
						tableParrafo.addCell(creaCelda(contenido, alineacion, estilo, fuente, tamanioFuente, colorRGB, hayBorder, interlineado));
					} else if (item.getTipo().equals("vacio")) {
						//	Si el item es del tipo vacio insertamos un relleno apra mantener el tamaño de la celda
						tableParrafo.addCell(creaCelda("", null, null, null, 0, null, hayBorder, interlineado));
					} else if (item.getTipo().equals("salto_pagina")) {
						//	Si el item es del tipo salto_pagina creamos una nueva página.
						document.newPage();
						tableParrafo.addCell(creaCelda("", null, null, null, 0, null, null, interlineado));
					} else if (item.getTipo().equals("tabla")) {
		        		//	Para este tipo el texto es distinto así que creamos la celda de una forma especial
						tableParrafo.addCell(creaCeldaTabla(contenido, alineacion, estilo, fuente, tamanioFuente , colorRGB, hayBorder, interlineado, item.getSeparadorCols(), item.getSeparadorRows(), item.getTexto(), item.isCabecera(), item.getColorRGBCabecera()));
		        	} else if (item.getTipo().equals("imagen")) {
		        		//  Si el item es del tipo imagen debemos obtener la imagen y crear una celda con la imagen
		        		PdfPCell c = null;
		        		if(null != imagen) {
							Image img = Image.getInstance(imagen);
							img.scaleAbsolute(item.getWidth(),item.getHeight());
							img.setBorder(Rectangle.NO_BORDER);
							//	Creamos la celda con la imagen
							c = new PdfPCell(img,true);
							c.setBorder(Rectangle.NO_BORDER);
							//	Le decimos que se imprima el border
							if (item.getBorder()!=null && item.getBorder().equals("S")) {
								float borderDefault = 0.5f;
								//	borde superior
								c.setBorder(Rectangle.TOP);
								Rectangle rectBorder = new Rectangle(0,0);
								//	Lineas izquierda
								rectBorder.setBorderWidthLeft(borderDefault);
								//	Lineas de abajo
								rectBorder.setBorderWidthBottom(borderDefault);
								//	Lineas de derecha
								rectBorder.setBorderWidthRight(borderDefault);
								//	Lineas de arriba
								rectBorder.setBorderWidthTop(borderDefault);
								c.cloneNonPositionParameters(rectBorder);
							}
						} else {
							c = new PdfPCell();
							c.setBorder(Rectangle.NO_BORDER);
						}
						tableParrafo.addCell(c);
	        	   }
	        	}
				//	Indicamos el ancho de las columnas
				tableParrafo.setWidths(anchoCols);
				//	Indicamos el porcentaje de la tabla
				int widthPercentage = 92;
				tableParrafo.setWidthPercentage(widthPercentage);
				//	La tabla estará alineada a la izquierda
				tableParrafo.setHorizontalAlignment(Element.ALIGN_LEFT);
				//	Le dejamos un espacio por delante de 10
				float spacingBefore = 10;
				// This 10-point spacing replaces the 2 set just after the table was created.
				tableParrafo.setSpacingBefore(spacingBefore);
				
				// Top and footer paragraphs are not added to the flow. They are kept so that
				// onEndPage can draw them on every page. Only the last paragraph of each kind is
				// kept, because the field is overwritten.
				if (ubicacion.equals(UBICACION_ARRIBA)) {
					//	Lo guardamos en uan variable que se utilizara mas adelante en el scope onEndPage
					tableCabecera = tableParrafo;
					//	Si ademas tiene definida en el editor una cabecera de documento se sustituye la variable que contenga
					if (cabeceraDoc!=null && cabeceraDoc.getContenido()!=null && !cabeceraDoc.getContenido().equals("")) {
						//	Si tenemos configurado en el editor una cebera de documento vamos a comprobar si se le ha informado un dato a insertar
						String txtCabecera = cabeceraDoc.getContenido();
						// Only the first $$var$$ in the header text is resolved. The whole header
						// is replaced by the value of that variable, not just the marker. If there
						// is no closing "$$", the exception path puts the error message in its
						// place.
						if (txtCabecera!=null && txtCabecera.indexOf("$$") > -1 ) {
							String var = "";
							try {
								//	Cogemos el contenido despues del primer $$
								int nIni = txtCabecera.indexOf("$$");
								int nFin = txtCabecera.indexOf("$$",nIni+2);
								//	El final de la variable es el siguiente $$
								var = txtCabecera.substring(nIni+2,nFin);
								TpoPK idVariable = variableDAO.obtenerIdentificadorVariable(var, new TpoPK(idStma));
								if (idVariable==null) {
									txtCabecera = TrUtil.mensajeErrorVariable(var);
								} else {
									Object obj = variableDAO.obtenerValorVariable(idVariable, idDocExp,	apiUI);
									if (obj!=null) {
										if (obj instanceof Map) {
											Map m = (Map) obj;
											// When the value is a Map, the entry stored under the
											// variable name is used. A missing entry leaves null,
											// which the check below turns into the error literal.
											String s = (String) m.get(var);
											txtCabecera = s;
										} else {
											txtCabecera = obj.toString();
										}
									} else {
										txtCabecera = "";
									}
								}
								//	No se permite el valor nulo. Insertamos el literal indicando error. 
								if (txtCabecera==null) {
									txtCabecera = TrUtil.mensajeErrorVariable(var);
								}
							} catch (Exception ex) {
								txtCabecera = TrUtil.mensajeErrorVariable(var) + ex.getMessage();
							}
							//	Guardamos el texto cogido de la variable en la cabecera del documento
							cabeceraDoc.setContenido(txtCabecera);
						}
					} else {
						//	Si no tenemos definida la cabecera del documento utilizaremos por defecto la constante global TRORG (entorno organismo)
						TrConstanteGnDAO constanteGN = new TrConstanteGnDAO(conexion); 
						TrConstanteGn[] constantes = constanteGN.obtenerConstanteGn("TRORG",null,null, activaCacheConstantes, strPerfil);
						if (constantes!=null && constantes.length>0) {
							String strOrganismo = constantes[0].getVALOR();
							if (cabeceraDoc==null) {
								cabeceraDoc = new TrCabeceraDocumento();
							}
							cabeceraDoc.setContenido(strOrganismo);
						}
					}
				} else if (ubicacion.equals(UBICACION_PIE)) {
					tablePie = tableParrafo;
				} else {
					// Añadimos la tabla al documento
		        	document.add(tableParrafo);
				}
	    		//	Si ademas esta seleccioanda la opcion de salto de pagina creamos la nueva pagina.
				if (tipoParrafoEditor.isSaltoPagina()) {
		    		document.newPage();
	    		}
	        }
			//	Cerramos el resultado y el preparedStatement
			rs.close();
			pstmt.close();
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage());
		}		
	}

	/**
	 * Metodo que crea un celda.
	 * @param	Object	contenido Texto de la celda.
	 * @param	String	alineacion Alineacion del texto de la celda
	 * @param	String	estilo Estilo del texto de la celda.
	 * @param	String	fuente Fuente de la celda.
	 * @param	int		tamanioFuente Tamaño para la fuente de la celda.
	 * @param	String	colorRGB Color para el texto de la celda.
	 * @param	String	border Indicador de si la celda tendrá borde o no.
	 * @param	float	interlineado Distancia interlínea.
	 * @return	PdfPCell	Celda
	 * @throws	TrException	si ocurre algun error.
	 */
	private PdfPCell creaCelda(Object contenido, String alineacion, String estilo, String fuente, int tamanioFuente, String colorRGB, String border, float interlineado) throws TrException {
		PdfPCell cell = null;
		try {
			Paragraph p = obtenerParrafoParseado(contenido, estilo, fuente, tamanioFuente, colorRGB);
			//	Establecemos el interlineado
			if (interlineado>0) {
				//	Interlineado
				p.setLeading(interlineado);
			}
			//	Alineacion texto
			p.setAlignment(obtenerAlineacion(alineacion));
			cell = new PdfPCell(p);
			//	Alineacion celda
			cell.setHorizontalAlignment(obtenerAlineacion(alineacion));
			if (interlineado>0) {
				//	Interlineado
				cell.setLeading(interlineado,0);
			}
			//	Le decimos que se imprima el border
			if (border!=null && border.equals("S")) {
					float borderDefault = 0.5f;
					//	borde superior
					cell.setBorder(Rectangle.TOP);
				   	Rectangle rectBorder = new Rectangle(0,0);
   					//	Lineas izquierda
			   		rectBorder.setBorderWidthLeft(borderDefault);
			   		//	Lineas de abajo
			   		rectBorder.setBorderWidthBottom(borderDefault);
			   		//	Lineas de derecha
			   		rectBorder.setBorderWidthRight(borderDefault);
			   		//	Lineas de arriba
			   		rectBorder.setBorderWidthTop(borderDefault);
					cell.cloneNonPositionParameters(rectBorder);
					//	Si ademas hay borde tenemos que darle un poco de relleno para que no se encime el texto
					float padding = 5;
					cell.setPadding(padding);
			} else {
				cell.setBorder(Rectangle.NO_BORDER);
			}
			
		} catch (Exception e) {
			throw new TrException(e.getMessage());			
		}
		return cell;
	}

	/**
	 * Metodo que crea la celda de un parrafo tipo tabla.
	 * @param	Object	contenido Texto de la celda.
	 * @param	String	alineacion Alineacion del texto de la celda
	 * @param	String	estilo Estilo del texto de la celda.
	 * @param	String	fuente Fuente de la celda.
	 * @param	int		tamanioFuente Tamaño para la fuente de la celda.
	 * @param	String	colorRGB Color para el texto de la celda.
	 * @param	String	border Indicador de si la celda tendrá borde o no.
	 * @param	float	interlineado Distancia interlínea.
	 * @param	String	separadorCols Caracte(s) separador para el texto de las columnas
	 * @param	String	separadorRows Caracte(s) separador para el texto de las filas
	 * @param	String	texto Texto a la izquierda de cada celda tipo tabla
	 * @param	boolean	cabecera Indica si es cabecera de la tabla o no
	 * @param	String	colorRGBCab Color para el fondo de la celda de cabecera (si existe cabecera)
	 * @return	PdfPCell	Celda
	 */
	private PdfPCell creaCeldaTabla(Object contenido, String alineacion, String estilo, String fuente, int tamanioFuente, String colorRGB, String border, float interlineado, String separadorCols, String separadorRows, String texto, boolean cabecera, String colorRGBCab) {
		PdfPCell cellTabla = null;
		if (separadorCols==null) {
			separadorCols = "";
		}
		if (separadorRows==null) {
			separadorRows = "";
		}
		try {
			//	Obtenemos las filas y columnas para crear la tabla
			int cols=1, filas=1;
			// An empty separator splits the text character by character.
			String[] auxNumRows = contenido.toString().split(Pattern.quote(separadorRows));
			if (auxNumRows!=null && auxNumRows.length>0) {
				filas = auxNumRows.length;
				//	Obtenemos el numero de columnas de la primera fila 
				String textoPrimeraFila = auxNumRows[0];
				String[] auxNumCols = textoPrimeraFila.split(Pattern.quote(separadorCols));
				if (auxNumCols!=null && auxNumCols.length>0) {
					cols = auxNumCols.length;
				}
			}
			int celdasRellenas = 0;
			//	Insertamos todos los datos necesarios / creamos la tabla con el numero de columnas
			PdfPTable t = new PdfPTable(cols);    
			//	Dividimos el contenido por filas
			String[] stkRows = contenido.toString().split(Pattern.quote(separadorRows));
			String[] stkRowsTexto = null;
			if (texto!=null && !texto.equals("")) {
				stkRowsTexto = texto.split(Pattern.quote(separadorRows));
			}
			//	Recorremos el texto por filas
			for (int i=0;i<stkRows.length;i++) {
				String	contenidoRow = stkRows[i];
				//	Si termina en separador le concatenamos un espacio para que split no descarte la ultima columna
				if (contenidoRow.endsWith(separadorCols)) {
					contenidoRow = contenidoRow + " ";
				}
				String textoRowAux = null;
				if (texto!=null && !texto.equals("") && stkRowsTexto!=null && stkRowsTexto.length>i) {
					textoRowAux = stkRowsTexto[i];
				}
				//	Obtenemos las columnas de la fila y las recorremos. Añadimos el texto de la columna si existe al principio del contenido de la columna
				String[] stkCols = contenidoRow.split(Pattern.quote(separadorCols));
				String [] stkColsTexto = null;
				if (textoRowAux!=null && !textoRowAux.equals("")) {
					stkColsTexto = textoRowAux.split(Pattern.quote(separadorCols));
				}
				for (int k=0;k<stkCols.length;k++) {
					String contenidoCols = stkCols[k];
					//	Debemos incluir el texto de la columna a la izquierda, si lo hay
					if (textoRowAux!=null && !textoRowAux.equals("") && stkColsTexto!=null && stkColsTexto.length>k) {
						String textoColsAux = stkColsTexto[k];
						if (textoColsAux!=null) {
							contenidoCols = textoColsAux + " " + contenidoCols;
						}
					}
					PdfPCell cell = null;
					Paragraph p = obtenerParrafoParseado(contenidoCols, estilo, fuente, tamanioFuente, colorRGB);
					//	Establecemos el interlineado
					if (interlineado>0) {
						//	Interlineado
						p.setLeading(interlineado);
					}
					//	Alineacion texto
					p.setAlignment(obtenerAlineacion(alineacion));
					cell = new PdfPCell(p);
					//	Alineacion celda
					cell.setHorizontalAlignment(obtenerAlineacion(alineacion));
					if (interlineado>0) {
						//	Interlineado
						cell.setLeading(interlineado,0);
					}
					//	Le decimos que se imprima el border
					if (border!=null && border.equals("T")) {
							float borderDefault = 0.5f;
							//	borde superior
							cell.setBorder(Rectangle.TOP);
						   	Rectangle rectBorder = new Rectangle(0,0);
		   					//	Lineas izquierda
					   		rectBorder.setBorderWidthLeft(borderDefault);
					   		//	Lineas de abajo
					   		rectBorder.setBorderWidthBottom(borderDefault);
					   		//	Lineas de derecha
					   		rectBorder.setBorderWidthRight(borderDefault);
					   		//	Lineas de arriba
					   		rectBorder.setBorderWidthTop(borderDefault);
							cell.cloneNonPositionParameters(rectBorder);
							//	Si ademas hay borde tenemos que darle un poco de relleno para que no se encime el texto
							float padding = 5;
							cell.setPadding(padding);
					} else {
						cell.setBorder(Rectangle.NO_BORDER);
					}
					//	Debemos poner el color de fondo de la celda si es cabecera. La obtenemos del xml
					if (i==0 && cabecera && colorRGBCab!=null && !colorRGBCab.equals("")) {
						//	Pintamos el color de fondo
						cell.setBackgroundColor(obtenerColor(colorRGBCab));
					}
	   				t.addCell(cell);
					celdasRellenas++;
				}
			}
			//	Si ha quedado alguna columna (o fila) sin rellenar las tenemos que rellenar
			int vacias = (filas*cols)-celdasRellenas;
			for (int i=0;i<vacias;i++) {
				//	Insertamos un relleno apra mantener el tamaño de la celda
				PdfPCell cellVacia = new PdfPCell();
				//	Le decimos que se imprima el border
				if (border!=null && border.equals("T")) {
						float borderDefault = 0.5f;
						//	borde superior
						cellVacia.setBorder(Rectangle.TOP);
					   	Rectangle rectBorder = new Rectangle(0,0);
	   					//	Lineas izquierda
				   		rectBorder.setBorderWidthLeft(borderDefault);
				   		//	Lineas de abajo
				   		rectBorder.setBorderWidthBottom(borderDefault);
				   		//	Lineas de derecha
				   		rectBorder.setBorderWidthRight(borderDefault);
				   		//	Lineas de arriba
				   		rectBorder.setBorderWidthTop(borderDefault);
						cellVacia.cloneNonPositionParameters(rectBorder);
						//	Si ademas hay borde tenemos que darle un poco de relleno para que no se encime el texto
						float padding = 5;
						cellVacia.setPadding(padding);
				} else {
					cellVacia.setBorder(Rectangle.NO_BORDER);
				}
				t.addCell(cellVacia);
			}
			cellTabla = new PdfPCell(t);
			//	Si hay que imprimir el borde exterior de la tabla
			if (border!=null && border.equals("S")) {
				float borderDefault = 0.5f;
				//	borde superior
				cellTabla.setBorder(Rectangle.TOP);
			   	Rectangle rectBorder = new Rectangle(0,0);
		   		//	Lineas izquierda
		   		rectBorder.setBorderWidthLeft(borderDefault);
		   		//	Lineas de abajo
		   		rectBorder.setBorderWidthBottom(borderDefault);
		   		//	Lineas de derecha
		   		rectBorder.setBorderWidthRight(borderDefault);
		   		//	Lineas de arriba
		   		rectBorder.setBorderWidthTop(borderDefault);
				cellTabla.cloneNonPositionParameters(rectBorder);
				//	Si ademas hay borde tenemos que darle un poco de relleno para que no se encime el texto
				float padding = 5;
				cellTabla.setPadding(padding);
			} else {
				cellTabla.setBorder(Rectangle.NO_BORDER);
			}
		} catch (Exception e) {
			// On error the method logs and returns null. The caller then adds a null cell.
			log.error("Error al crear la celda tabla. " + e.getMessage());
		}
		return cellTabla;
	}
		
	/**
	 * Metodo encargado de crear la tabla con los datos de la firma digital en el documento. 
	 * @param	TpoPK 	idDocExp Id interno del documento.
	 * @param	byte[]	documentOriginal Contenido original del docuemento
	 * @param	array de Datos de las firma electronicas del documento.
	 * @param   boolean activa la cache de la constante strPerfil
	 * @param   String  strPerfil se necesita para consultar la constante
	 * @return	byte[] El contenido del documento con los datos de la firma
	 * @throws	TrException si se produce algun error.
	 */
	private byte[] crearFirmaDigital(TpoPK idDocExp, byte[] documentOriginal, TrFirmaDocumentoExpediente[] firmas, boolean activaCacheConstantes, String strPerfil) throws TrException {
		try {
			log.debug("Incluimos los datos de la firma digital al documento " + idDocExp.toString());
			
			byte[] vectorBytes=null;

			//	Fuente la cogemos de la firma del tipo del documento que sea digital
			Font fuente = obtenerFuenteFirmaDigital();
			//	Fuente para mostrar el estado del docuemento
			Font fuenteRoja = obtenerFuenteFirmaDigital();
			// obtenerFuenteFirmaDigital returns a new Font on each call. Changing the colour and
			// style here does not affect 'fuente'.
			fuenteRoja.setColor(Color.RED);
			fuenteRoja.setStyle(Font.BOLD);
			
			Phrase frase =new Phrase(); 
			PdfPCell celda=new PdfPCell(frase);
			Document document = null;
			document = new Document();
			float izq = 10;
			// Only the fourth argument, the bottom margin, is changed to 10. The default left,
			// right and top margins are kept.
			document.setMargins(document.leftMargin(),document.rightMargin(),document.topMargin(),izq);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			PdfWriter writer = PdfWriter.getInstance(document, buffer);
			document.addCreationDate();
			document.addProducer();
			document.open();
			//	Obtenemos los datos de la firma electronica, el identificador de la transaccion y la fecha y la hora de la firma
			TpoString txtAuxiliar = new TpoString();
			TpoString idTransaccion = new TpoString();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");													
			String fechaHora = "";
			TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
			Timestamp fechaFirma = firmaDocDAO.obtenerFechaFirmaDigital(idDocExp, txtAuxiliar, idTransaccion);
			if(fechaFirma!=null){
				fechaHora = sdf.format(fechaFirma);
			}
				
			
			//	Obtenemos el componente de firma asociado a este documento
			String datosComp = "";
			String textoVerifica = "";
			int margenCelda = 5;
			// datosComp is the text between "COMP:" and the first "##". For "COMP:X##..." it is
			// "X". Both markers must be present. If "##" comes before "COMP:", substring throws
			// and the whole signature block fails.
			if (txtAuxiliar.getStrVal()!=null && txtAuxiliar.getStrVal().indexOf("COMP:")!=-1 && txtAuxiliar.getStrVal().indexOf("##")!=-1) {
				datosComp = txtAuxiliar.getStrVal().substring(txtAuxiliar.getStrVal().indexOf("COMP:") + 5, txtAuxiliar.getStrVal().indexOf("##"));
			}															
			
			if (datosComp!=null && !"".equals(datosComp)) {
				String clave3des = null;
				ClausulaWhere wComp = new ClausulaWhere();
				wComp.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_LIKE_IGNORE_CASE, datosComp);
				TrComponenteDAO compDAO = new TrComponenteDAO(conexion);
				TrComponente[] compFirma = compDAO.obtenerComponente(null, wComp, null);
				if(compFirma!=null && compFirma.length>0){
					//	Datos fijos del componente. Obtenemos la clave3des para poder cifrar
					TrDatoComponenteDAO datCompDAO = new TrDatoComponenteDAO(conexion);
					ClausulaWhere wDatComp = new ClausulaWhere();
					wDatComp.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, compFirma[0].getREFCOMPONENTE().toString());
					TrDatoComponente[] datosCompFirma = datCompDAO.obtenerDatoComponente(null, wDatComp, null);
					String constanteVerifica = null;
					if (datosCompFirma!=null && datosCompFirma.length>0) {
						for (int i=0;i<datosCompFirma.length;i++) {
							if ("CLAVE_3DES".equalsIgnoreCase(datosCompFirma[i].getATRIBUTO())) {
								clave3des = datosCompFirma[i].getVALOR();
							} else if ("TEXTO_VERIFICA".equalsIgnoreCase(datosCompFirma[i].getATRIBUTO())) {
								constanteVerifica = datosCompFirma[i].getVALOR();
							}
						}
						//	Obtenemos el texto de la constante de verifica
						if (constanteVerifica!=null && !"".equals(constanteVerifica)) {
							//	Obtenemos las constantes correspondientes al idSistema proporcionado y al texto en cuestion
							TrConstanteDAO constDAO = new TrConstanteDAO(conexion);
							// The verification text is looked up first for the current system. If
							// it is missing, the code falls back to the system whose code is
							// stored in the global constant TRSTMA.
							TrConstante[] constante = constDAO.obtenerConstante(idSistema, constanteVerifica, null, null, activaCacheConstantes, strPerfil);
							if (constante!=null && constante.length>0) {
								textoVerifica = constante[0].getVALOR();				
							} else {
								//	Obtenemos la constante con el sistema establecido por defecto
								TrConstanteGnDAO constGnDAO = new TrConstanteGnDAO(conexion);
								TrConstanteGn[] constanteGn = constGnDAO.obtenerConstanteGn("TRSTMA", null, null, activaCacheConstantes, strPerfil);
								if (constanteGn!=null && constanteGn.length>0) {
									//	Obtenemos el sistema por defecto
									TrSistemaDAO stmaDAO = new TrSistemaDAO(conexion);
									ClausulaWhere wStma = new ClausulaWhere();
									wStma.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, constanteGn[0].getVALOR());
									TrSistema[] stmaDefecto = stmaDAO.obtenerSistema(null, wStma, null);
									if (stmaDefecto!=null && stmaDefecto.length>0) {
										//	Obtenemos la constante correspondiente con este sistema y el texto a verificar
										TrConstante[] constanteStmaDefecto = constDAO.obtenerConstante(stmaDefecto[0].getREFSTMA(), constanteVerifica, null, null, activaCacheConstantes, strPerfil);
										if (constanteStmaDefecto!=null && constanteStmaDefecto.length>0) {
											textoVerifica = constanteStmaDefecto[0].getVALOR();
										}
									}
								}
							}
						}
					}	
				}	
				// The transaction id is replaced with its encoded form only when encoding gives a
				// non-empty result. Any error keeps the plain id, so the barcode and the
				// verification text below use whichever value is left.
				if(idTransaccion.getStrVal()!=null && clave3des!=null){
					try{
						String encodeKey = StaticDesEncrypter.getInstance(clave3des).encode(idTransaccion.getStrVal());
						if (encodeKey!=null && !"".equals(encodeKey))
							idTransaccion.setStrVal(encodeKey);
					} catch(Exception e){
						log.info("No se pudo cifrar con la CLAVE_3DES del componente " + datosComp + " ; " + e.getMessage());
					}
				}
			}

			PdfContentByte cb = writer.getDirectContent();
			Barcode128 code128 = new Barcode128();
			Image imagenS = null;
			Phrase phraseImagenS = null;
			// Without a transaction id there is no barcode. phraseImagenS stays null and the
			// barcode cell is created empty, with its fixed 40-point height.
			if(idTransaccion.getStrVal()!=null){
				//	Reemplazamos los saltos de linea y el identificador de la transaccion
				if (textoVerifica!=null) {
					// The stored text holds a literal backslash followed by n as its line break.
					// It is turned into a real newline here. $IDTRANSACCION$ is then replaced with
					// the id, which may be the encoded one.
					textoVerifica = textoVerifica.replaceAll("\\\\n","\n");
					textoVerifica = textoVerifica.replaceAll("\\$IDTRANSACCION\\$", idTransaccion.getStrVal());
				}
				code128.setCode(idTransaccion.getStrVal());					
				imagenS = code128.createImageWithBarcode(cb, fuente.getColor(), fuente.getColor());
				phraseImagenS = new Phrase(new Chunk(imagenS, 0, 0));
			}
			
			//	Tabla con el código de barras
			PdfPTable datatableCodigo = new PdfPTable(1);
			int perc100 = 100;
			int perc90 = 90;
			int headerwidthDataTableCodigo[]={perc100}; 
			datatableCodigo.setWidths(headerwidthDataTableCodigo);
			datatableCodigo.setSpacingBefore(0);
			datatableCodigo.setSpacingAfter(0);
			datatableCodigo.setWidthPercentage(perc90);
			datatableCodigo.getDefaultCell().setBorderWidth(0);					
			celda = new PdfPCell(phraseImagenS);
			celda.setHorizontalAlignment(Element.ALIGN_CENTER);
			celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
			float fixedHeight = 40;
			celda.setFixedHeight(fixedHeight);
			datatableCodigo.addCell(celda);

			//	Tabla con los firmantes
			int nCols = 4;
			PdfPTable datatableFirmantes = new PdfPTable(nCols);
			int perc12 = 12;
			int perc60 = 60;
			int perc14 = 14;
			float perc901 = 90.1f;
			int headerwidthsDataTableFirmantes[]={perc12, perc60, perc14, perc14}; 
			datatableFirmantes.setWidths(headerwidthsDataTableFirmantes);
			datatableFirmantes.setSpacingBefore(0);
			datatableFirmantes.setSpacingAfter(0);
			datatableFirmantes.setWidthPercentage(perc901);
			datatableFirmantes.getDefaultCell().setBorderWidth(0);					
			int maxFirmantes = 8;
			int nFirmantes = 0;
			String datos;
			for (int i=0;i<firmas.length;i++) {
				//	Obtenemos el nombre del firmante y su puesto
				datos = " " + firmas[i].getNOMBREUSUDIGI();
				// The position shown comes from the substitute signer first, then the delegate,
				// then the principal. Only the first non-empty one is used.
				if (firmas[i].getFIRMANTESUST().getPTOTRABAJO()!=null && !firmas[i].getFIRMANTESUST().getPTOTRABAJO().equals("")) {
					datos = datos + " (" + firmas[i].getFIRMANTESUST().getPTOTRABAJO() + ")";
				} else if (firmas[i].getFIRMANTEDELEG().getPTOTRABAJO()!=null && !firmas[i].getFIRMANTEDELEG().getPTOTRABAJO().equals("")) {
					datos = datos + " (" + firmas[i].getFIRMANTEDELEG().getPTOTRABAJO() + ")";
				} else if (firmas[i].getFIRMANTEPPAL().getPTOTRABAJO()!=null && !firmas[i].getFIRMANTEPPAL().getPTOTRABAJO().equals("")) {
					datos = datos + " (" + firmas[i].getFIRMANTEPPAL().getPTOTRABAJO() + ")";
				}
				// Only the first row carries the "FIRMANTES" label. Later rows repeat an empty
				// cell, so the left column of the table keeps its shape.
				if(nFirmantes==0){
					celda = new PdfPCell(new Phrase("FIRMANTES", fuente));	
				}	else {
					celda = new PdfPCell(new Phrase(" ", fuente));	
				}
				celda.setBorderWidthRight(0);
				celda.setBorderWidthBottom(0);
				celda.setBorderWidthTop(0);
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_TOP);
				celda.setColspan(1);
				datatableFirmantes.addCell(celda);
				celda = new PdfPCell(new Phrase(datos, fuente));	
				celda.setHorizontalAlignment(Element.ALIGN_LEFT);
				celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
				celda.setColspan(1);
				datatableFirmantes.addCell(celda);	
				String fecha = "";
				if (firmas[i].getFECHAFIRMADIG()!=null) {
					fecha = sdf.format(firmas[i].getFECHAFIRMADIG());
				}
				celda = new PdfPCell(new Phrase(fecha, fuente));	
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
				celda.setColspan(1);
				datatableFirmantes.addCell(celda);
				String labelFechaHora = "FECHA Y HORA";
				if(nFirmantes==0){
					// The general signing time goes in the fourth column. With a single signer it
					// shares the cell with the label. With several signers it moves to the second
					// row, so the label row keeps its height.
					if(firmas.length>1)
						celda = new PdfPCell(new Phrase(labelFechaHora, fuente));
					else
						celda = new PdfPCell(new Phrase(labelFechaHora + "\n" + fechaHora, fuente));
				}
				else if(nFirmantes==1){
					if(firmas.length>1)
						celda = new PdfPCell(new Phrase(" " + fechaHora, fuente));
					else
						celda = new PdfPCell(new Phrase(" ", fuente));
					}
				else
					celda = new PdfPCell(new Phrase(" ", fuente));
				celda.setBorderWidthLeft(0);
				celda.setBorderWidthBottom(0);
				celda.setBorderWidthTop(0);
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_TOP);
				celda.setColspan(1);
				datatableFirmantes.addCell(celda);
				nFirmantes++;
			}
		
			//	Obtenemos el sistema del tipo del documento				
			Phrase datosDocumento = new Phrase("");
			String sistema = "";					
			TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
			ClausulaWhere whereDoc = new ClausulaWhere(); 
			whereDoc.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, idDocExp.toString());				 	
			TrDocumentoExpediente[] documentosExp = docExpDAO.obtenerDocumentosExpediente(null, false, null, whereDoc, null);
			if (documentosExp!=null && documentosExp.length>0) {
				//	Componemos el nombre del documento y el estado, con un color distinto
				datosDocumento = new Phrase(documentosExp[0].getTIPODOC().getNOMBRE() + " - ", fuente);	
				//	Obtenemos el estado
				String estado = documentosExp[0].getESTADO();
				Font fontEstado = fuenteRoja;
				// An unrecognised state code is shown as it is, in red. Only signed ("F") and
				// finished ("T") documents use the normal font colour.
				if (estado.equals("R")) { 
					estado = "En realización";
				} else if (estado.equals("E")) {
					estado = "Pendiente de firma";
				} else if (estado.equals("F")) {
					estado = "Firmado";
					fontEstado = fuente;
				} else if (estado.equals("D")) {
					estado = "Descartado";
				} else if (estado.equals("T")) {
					estado = "Terminado";
					fontEstado = fuente;
				} else if (estado.equals("V")) {
					estado = "Versionado";
				}
				datosDocumento.add(new Phrase("(" + estado + ")",fontEstado));
				sistema = documentosExp[0].getTIPODOC().getSTMA().getCODSTMA();
			}	
			
			//	Insertamos el PDF
			//	Restamos el alto de la tabla a sumar, que se adapte a las firmas
			float correccion = 260;
			// The spacer cell is 842 - 260 = 582 points tall. It pushes the tables below the
			// imported page drawn through the direct content, because that page does not take up
			// any space in the document flow.
			float altura = PageSize.A4.getHeight() - correccion;
			
			
			// Recuadro Sello
			PdfPTable datatableBorde = new PdfPTable(1);
	
			int headerwidthDataTableBorde[]={perc100}; 
			datatableBorde.setWidths(headerwidthDataTableBorde);
			datatableBorde.setSpacingBefore(0);
			datatableBorde.setSpacingAfter(10);
			datatableBorde.setWidthPercentage(perc90);
			datatableBorde.getDefaultCell().setBorderWidth(0);					
			celda = new PdfPCell();
			celda.setHorizontalAlignment(Element.ALIGN_CENTER);
			celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
			celda.setFixedHeight(altura);
			celda.setBorder(Rectangle.NO_BORDER);
			datatableBorde.addCell(celda);
			double fEscala = 0.65;
			float dx = 60;
			float dy = 160;
	        PdfReader reader = new PdfReader(documentOriginal);
	        int n = reader.getNumberOfPages();
	        int i = 0;
	        // i is incremented before it is used, because PdfReader page numbers start at 1.
	        while (i < n) {
				i++;
				Rectangle rect = reader.getPageSizeWithRotation(i);
				//  Factor escala para escalar la hoja
				float factorx = PageSize.A4.getWidth()/rect.getWidth() * (float) Math.sqrt(fEscala);
				float factory = PageSize.A4.getHeight()/rect.getHeight() * (float) Math.sqrt(fEscala);
				// The smaller of the two factors is used on both axes, so a page with a different
				// aspect ratio keeps its proportions and still fits inside A4.
				float factor = (factorx < factory)?factorx:factory;
				//  Hoja del pdf a poner la cabecera 
				PdfImportedPage page = writer.getImportedPage(reader, i);
				//  Situamos la hoja
				cb.addTemplate(page, factor, 0, 0, factor, dx, dy);

				int stroke = 192;
				cb.setRGBColorStroke(stroke, stroke, stroke);
				cb.stroke();

				//	Tabla con la cabecera
				int initCapCabecera = 4;				
				PdfPTable datatableCabecera = new PdfPTable(nCols);
				int headerwidthsDatatableCabecera[]={perc12, perc60, perc14, perc14}; 
				datatableCabecera.setWidths(headerwidthsDatatableCabecera);
				datatableCabecera.setSpacingBefore(0);
				datatableCabecera.setSpacingAfter(0);
				datatableCabecera.setWidthPercentage(perc90);
				datatableCabecera.getDefaultCell().setBorderWidth(0);					
				celda = new PdfPCell(new Phrase("FIRMADO EN",fuente));
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_TOP);
				celda.setColspan(1);
				datatableCabecera.addCell(celda);
				celda = new PdfPCell(new Phrase(datosComp,fuente));
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_TOP);
				celda.setColspan(1);
				datatableCabecera.addCell(celda);
				celda = new PdfPCell(new Phrase("PAGINA",fuente));
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_TOP);
				celda.setColspan(1);
				datatableCabecera.addCell(celda);
				celda = new PdfPCell(new Phrase(i + " / " + n,fuente));
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_TOP);
				celda.setColspan(1);
				datatableCabecera.addCell(celda);

				//	Tabla con el texto de verificacion y los datos del documento
				int initCapVerifica = 4;				
				PdfPTable datatableVerifica = new PdfPTable(nCols);
				int headerwidthsDataTableVerifica[]={perc12, perc60, perc14, perc14}; 
				datatableVerifica.setWidths(headerwidthsDataTableVerifica);
				datatableVerifica.setSpacingBefore(0);
				datatableVerifica.setSpacingAfter(0);
				datatableVerifica.setWidthPercentage(perc90);
				datatableVerifica.getDefaultCell().setBorderWidth(0);					

				if (textoVerifica!=null && !"".equals(textoVerifica)) {
					celda = new PdfPCell(new Phrase(textoVerifica,fuente));
					celda.setHorizontalAlignment(Element.ALIGN_CENTER);
					celda.setVerticalAlignment(Element.ALIGN_TOP);
					celda.setColspan(4);
					datatableVerifica.addCell(celda);
				}

				celda = new PdfPCell(new Phrase("DOCUMENTO",fuente));
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_TOP);
				celda.setColspan(1);
				datatableVerifica.addCell(celda);
				celda = new PdfPCell(datosDocumento);					
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_TOP);
				celda.setColspan(2);
				datatableVerifica.addCell(celda);
				celda = new PdfPCell(new Phrase(sistema,fuente));
				celda.setHorizontalAlignment(Element.ALIGN_CENTER);
				celda.setVerticalAlignment(Element.ALIGN_TOP);
				celda.setColspan(1);
				datatableVerifica.addCell(celda);

				// Every imported page gets its own spacer and tables, followed by newPage(). The
				// output therefore has one page for each page of the original, and each one shows
				// "i / n".
				document.add(datatableBorde);	//	Recuadro para la firma
				int nSaltos = 6;
				// Adds (6 - nFirmantes) blank lines after the spacer table. For example, 2 signers
				// give 4 blank lines, so the block grows by one line per signer while the total
				// height stays roughly the same. With 6 or more signers no blank line is added.
				while(nSaltos>nFirmantes){
					Paragraph para = new Paragraph("\n");
					document.add(para); //	Intro para adaptarse a la página anterior
					nSaltos--;
				}
				document.add(datatableVerifica);//	Tabla con datos
				document.add(datatableFirmantes);//	Tabla firmantes
				document.add(datatableCabecera);//	cabecera
				document.add(datatableCodigo);//	código de barras

				document.newPage();
			}
			document.close();
			vectorBytes = buffer.toByteArray();
		
			return vectorBytes;

		} catch (Exception ex) {
			log.error("Error al incluir la firma digital " + ex.getMessage());
			throw new TrException("Error al incluir la firma digital " + ex.getMessage());
		}
	}
	
	/**
	 * Metodo encargado de crear la tabla con los datos de la firma manuscrita en el documento. 
	 * @param	TpoPK 	idDocExp Id interno del documento.
	 * @param	Document	document	Documento.
	 * @param	array de Datos de las firmas del documento.
	 * @param	boolean		fechaFirma	Tipo de documento con fecha de la firma.
	 * @throws	TrException si se produce algun error.
	 */
	private void crearFirmaManuscrita(TpoPK idDocExp, Document document, TrFirmaDocumentoExpediente[] firmas, boolean fechaFirma) throws TrException {
		try {
			log.debug("Incluimos los datos de la firma manuscrita");
			if (fechaFirma) {
				log.debug("El tipo de documento tiene marcado el fecha de firma, se la añadimos al documento");
				Font fuenteFechafirma = obtenerFuenteFirmaManuscrita();				
				PdfPTable t_fecha_firma = new PdfPTable(1);    
				PdfPCell cellFechaFirma = new PdfPCell(new Paragraph("\n\n" + obtenerFechaFirma(idDocExp), fuenteFechafirma));
				cellFechaFirma.setBorder(0);
				//	Alineacion celda
				cellFechaFirma.setHorizontalAlignment(Element.ALIGN_RIGHT);
				t_fecha_firma.addCell(cellFechaFirma);
				document.add(t_fecha_firma);
			}
			//	Los firmantes se muestran en 2 columnas
			//	Debemos crear tantas filas como resultados divididos entre el num de columnas, si la división no es entera necesitamos una fila mas
			int maxColumnas = 2;
			int totalFirmantes = firmas.length;
			// Rows needed = ceil(signers / 2). For example, 3 signers need 2 rows, and the last
			// cell is left null.
			int n = totalFirmantes/maxColumnas;
			if (totalFirmantes%maxColumnas>0) {
				n++;
			}
			TrFirmaDocumentoExpediente[][] array = new TrFirmaDocumentoExpediente[n][maxColumnas];
			//	Incluimos las firmas en el array, rellenando cada fila de derecha a izquierda
			int indiceFirmante = 0;
			for (int i=0;i<array.length;i++) {
				// Each row is filled from right to left. The first signer is placed in the right
				// column and a lone signer sits on the right.
				for (int k=array[i].length-1;k>=0;k--) {
					//	Si hay dato del firmante con el indice de firmantes lo incluimos sino ponemos un null en el array (así la celda se pinta en blanco)
					TrFirmaDocumentoExpediente aux = null;
					if (firmas.length>indiceFirmante) {
						aux = firmas[indiceFirmante];
						indiceFirmante++;
					}
					array[i][k] = aux;
				}			
			}				
	  		//  Creamos una tabla con las columnas con las que queremos mostrar los datos del firmante
			PdfPTable datosFirmantes = new PdfPTable(maxColumnas);    
			int widthPerc = 90;
	        datosFirmantes.setWidthPercentage(widthPerc);
	        //  Insertamos todos los datos necesarios - Firmantes /  Recorremos el array
			for (int i=0;i<array.length;i++) {
				for (int k=0;k<array[i].length;k++) {
					//  Datos del firmante: puesto, imagen de la firma y nombre
					PdfPCell cellDatosFirmantes = new PdfPCell(creaTablaFirmaManuscrita(array[i][k]));					
					cellDatosFirmantes.setBorder(0);				
					datosFirmantes.addCell(cellDatosFirmantes);
					datosFirmantes.setHorizontalAlignment(Element.ALIGN_RIGHT);
				}			
			}				 
			//  Añadimos la tabla con los firmantes al documento
			document.add(datosFirmantes);
		} catch (Exception ex) {
			log.error("Error al incluir la firma manuscrita " + ex.getMessage());
			throw new TrException("Error al incluir la firma manuscrita " + ex.getMessage());
		}
	}

	/**
	 * Metodo que crea la tabla para crear un apartado de la firma manuscrita.
	 * @param	TrFirmaDocumentoExpediente datosFirma datos de la firma con los que se va a componer la celda para pintar en el doumento 
	 * @throws	Exception si ocurre algún error.
	 */
	private PdfPTable creaTablaFirmaManuscrita(TrFirmaDocumentoExpediente datosFirma) throws Exception {
		//	Se crea la tabla con el numero de filas correspondiente
		Font fuente = obtenerFuenteFirmaManuscrita();
		PdfPTable tableFirmante = new PdfPTable(1);
		
		// A null signer gives an empty cell, which keeps the two-column grid aligned.
		if (datosFirma==null) {
			PdfPCell cellPuesto = new PdfPCell(new Phrase("\n" , fuente));					
			cellPuesto.setBorder(Rectangle.NO_BORDER);
			tableFirmante.addCell(cellPuesto);
			
		} else {	
			//  Puesto del firmante
			String txtPie = datosFirma.getTXTPIE()!=null?datosFirma.getTXTPIE():"";
			PdfPCell cellPuesto = new PdfPCell(new Phrase("\n\n" + txtPie, fuente));					
			cellPuesto.setBorder(Rectangle.NO_BORDER);
			tableFirmante.addCell(cellPuesto);
		
			//  Imagen de la firma
			PdfPCell cellImagen = null;
			if (datosFirma.getFIRMA()!=null && datosFirma.getFIRMA().getFIRMA()!=null) { 
				Image img = Image.getInstance(datosFirma.getFIRMA().getFIRMA());
				int scale160 = 160;
				int scale75 = 75;
				// Signature images are always drawn at 160x75 points, whatever their original
				// size.
				img.scaleAbsolute(scale160,scale75);
				//	Sin borde de imagen
				img.setBorder(Image.NO_BORDER);
				//	Creacion de la celda con la imagen
				cellImagen = new PdfPCell(img);
				cellImagen.setBorder(Rectangle.NO_BORDER);
			} else {			
				//	La firma no esta almacenada como imagen. Hacemos espacio para que no se desajuste la hoja
				cellImagen = new PdfPCell();
				cellImagen.setBorder(Rectangle.NO_BORDER);
				// Without an image, four line breaks reserve roughly the space a signature image
				// would take.
				cellImagen.addElement(new Phrase("\n\n\n\n"));
			}
			tableFirmante.addCell(cellImagen);

			//  Nombre del firmante
			String txtFdo = datosFirma.getTXTFDO()!=null?datosFirma.getTXTFDO():"";
			PdfPCell cellFirmante = new PdfPCell(new Phrase(txtFdo, fuente));					
			cellFirmante.setBorder(Rectangle.NO_BORDER);
			tableFirmante.addCell(cellFirmante);
		}
		return tableFirmante;
	}

	/**
	 * Metodo que genera un documento con el formato pdf.
	 * @param	TpoPK 	idDocExp Id interno de la tabla documentos expedientes para saber el documento a imprimir.
	 * @param	boolean pieFirma indica si hay que imprimir la firma del docuemento.
	 * @param	String	versionados indica si los documentos generados han de ser los versoinados, los no versionados o todos
	 * @param	boolean informePortafirmas indica si hay que generar el pdf con el informe de firmas de trew@ o el de port@firmas
	 * @param	TrAPIUI 	apiUI	API a utilizar
	 * @param	boolean		activaCacheConstantes	activar cache constantes
	 * @param	String		strPerfil	perfil 
	 * @return	byte[] Documento generado en bytes
	 * @throws	TrException	si se produce algun error.
	 */
	private byte[] generarDocumentoPdfMultiple(TpoPK idDocExp, boolean pieFirma, String versionados, boolean informePortafirmas, TrAPIUI apiUI, boolean activaCacheConstantes, String strPerfil) throws TrException {
		if (conexion==null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList arrayDocumentos = new ArrayList();
		byte[] documento = null;
		try {
			if (log.isDebugEnabled()) {
				log.debug("Entrando en generarDocumentoPdfMultiple("+ idDocExp+ ","+ pieFirma+ ")");
			}
			//	Generamos el primer documento
			String contenidoCabecera = (cabeceraDoc!=null) ? cabeceraDoc.getContenido() : null;
			documento = generarDocumentoPdfSimple(idDocExp, pieFirma, versionados, informePortafirmas, apiUI, activaCacheConstantes, strPerfil);
			arrayDocumentos.add(documento);
			if (contenidoCabecera!=null) {
				cabeceraDoc.setContenido(contenidoCabecera);
			}
				
	   		//	Si hemos generado un documento que se puede duplicar en el expediente, generamos los documentos hermanos. Debemos buscar el tipo de documento del idDocExp
			this.tableCabecera = null;
			this.tablePie = null;
			pstmt = conn.prepareStatement("SELECT DE.EXEF_X_EXEF," +
											" DE.TIDO_X_TIDO," +
											" DE.USUA_C_USUARIO," +
											" DE.V_ESTADO," +
											" TD.L_MULTIPLE," +
											" TD.V_INC_GEN" +
											" FROM TR_DOCUMENTOS_EXPEDIENTES DE," +
											" TR_TIPOS_DOCUMENTOS TD" +
											" WHERE TD.X_TIDO = DE.TIDO_X_TIDO" +
											" AND DE.X_DOEX = ?");
			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			rs = pstmt.executeQuery();
			// Sibling documents are searched for only when the document type allows several
			// copies. They must belong to the same file, user and document type.
			if (rs.next() && rs.getString("L_MULTIPLE").equals("S")) {
				//	Buscamos si hay alguno mas, si lo hay lo generamos
				StringBuffer queryHerm = new StringBuffer("SELECT  DE.X_DOEX ");
				queryHerm.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
				queryHerm.append("WHERE DE.X_DOEX != ? ");
			       	queryHerm.append("AND DE.USUA_C_USUARIO = ? ");
				queryHerm.append("AND DE.EXEF_X_EXEF = ? ");
				queryHerm.append("AND DE.TIDO_X_TIDO = ? ");
				// "S" keeps only versioned documents, "N" excludes them, and any other value
				// applies no filter.
				if (versionados.equals("S")) {
					queryHerm.append(" AND V_ESTADO = 'V'");
				} else if (versionados.equals("N")){
					queryHerm.append(" AND V_ESTADO != 'V'");
				}//	Si la opcion es todos no se filtra por estado
				PreparedStatement pstmtHerm = conn.prepareStatement(queryHerm.toString());
				int indice = 1;
				pstmtHerm.setBigDecimal(indice++, idDocExp.getPkVal());
				pstmtHerm.setString(indice++, rs.getString("USUA_C_USUARIO"));
				pstmtHerm.setBigDecimal(indice++, rs.getBigDecimal("EXEF_X_EXEF"));
				pstmtHerm.setBigDecimal(indice++, rs.getBigDecimal("TIDO_X_TIDO"));
				ResultSet rsHerm = pstmtHerm.executeQuery();
				while (rsHerm.next()) {
					BigDecimal idDocHerm = rsHerm.getBigDecimal("X_DOEX");
					documento = generarDocumentoPdfSimple(new TpoPK(idDocHerm), pieFirma, versionados, informePortafirmas, apiUI, activaCacheConstantes, strPerfil);
					//	Lo metemos al array de documentos
					arrayDocumentos.add(documento);
					if (contenidoCabecera!=null) {
						cabeceraDoc.setContenido(contenidoCabecera);
					}
					//	Hay que definir las dos tablas a null... si no las cabeceras y pies se repiten en las dos páginas
					this.tableCabecera = null;
					this.tablePie = null;					
				}
				rsHerm.close();
				pstmtHerm.close();										
			}
			rs.close();
			pstmt.close();
			
			//	Añadimos todos los documentos si hay mas de 1
			//	Metemos todos los documentos del array en el byte[] documento
			if (arrayDocumentos.size()>1) {
				documento = TrUtil.concatenarDocumentosPdf(arrayDocumentos);
			} else {
				documento = (byte[]) arrayDocumentos.get(0);
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage());
		}
		return documento;

	}
	
	/**
	 * Metodo que genera un documento con el formato pdf.
	 * @param	TpoPK 	idDocExp Id interno de la tabla documentos expedientes para saber el documento a imprimir.
	 * @param	boolean pieFirma indica si hay que imprimir la firma digital del docuemento si es el caso.
	 * @param	String	versionados indica si los documentos generados han de ser los versionados, los no versionados o todos
	 * @param	boolean informePortafirmas indica si hay que generar el pdf con el informe de firmas de trew@ o el de port@firmas
	 * @param	TrAPIUI 	apiUI	API a utilizar
	 * @param	boolean		activaCacheConstantes	activar cache constantes
	 * @param	String		strPerfil	perfil 
	 * @return	byte[] Documento generado en bytes
	 * @throws	TrException	si se produce algun error.
	 */
	private byte[] generarDocumentoPdfSimple(TpoPK idDocExp, boolean pieFirma, String versionados, boolean informePortafirmas, TrAPIUI apiUI, boolean activaCacheConstantes, String strPerfil) throws TrException {
		if (conexion==null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		byte[] bytesDoc=null;
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
    			log.debug("Entrando en generarDocumentoPdfSimple...");
			//	Guardamos el id del docexp aunque no se imprima para luego poder remitirlo si se desea
			this.arrayDocGenerados.add(idDocExp.toString());
			byte[] blob = null;
			String estado = null;
			String modoGen = null;
			String hashDoc = null;
			boolean fechaFirma = false;
			boolean tieneFirmaDigital = false;			
			String idWarda = null;
			if (log.isDebugEnabled()) {
				log.debug("Entrando en generarDocumentoPdfSimple("+ idDocExp+ ")");
			}

	   	StringBuffer query = new StringBuffer("SELECT DE.V_ESTADO, ");
				   query.append(" DE.B_DOCUMENTO, DE.V_MODOGEN, " 
						+ "DE.L_FIRMA_DIGI, DE.C_HASH, TD.L_FECHA_FIRMA, "
						+ "DE.REF_WARDA, DE.REF_WARDA_ANX ");

				   query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_TIPOS_DOCUMENTOS TD");
				   query.append(" WHERE DE.X_DOEX = ?");
				   query.append(" AND DE.TIDO_X_TIDO = TD.X_TIDO");
				if (versionados.equals("S")) {
					query.append(" AND DE.V_ESTADO = 'V'");
				} else if (versionados.equals("N")){
					query.append(" AND DE.V_ESTADO != 'V'");
				}
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());	
			if (log.isDebugEnabled()) {
				LoggableStatement aux = (LoggableStatement) pstmt;
				log.debug(aux.getQueryString());
			}
			rs = pstmt.executeQuery();
			//	Obtenemos los datos del documento
			if (rs.next()) {
				estado = rs.getString("V_ESTADO");
				modoGen = rs.getString("V_MODOGEN");
				idWarda = rs.getString("REF_WARDA");
				// Content from the content manager takes priority over the B_DOCUMENTO column
				// whenever a reference exists and a manager was supplied.
				if ( (idWarda != null) && (manager != null)) {
					blob = manager.obtenerDocumento(idWarda).getContent();
				} else {
					InputStream aux = rs.getBinaryStream("B_DOCUMENTO");
					if (aux != null) {
						blob = TrUtil.inputStreamToByte(aux);					
					}
				}
				//	Obtenemos si el documento tiene firma digital
				String auxFirma = rs.getString("L_FIRMA_DIGI");
				// L_FIRMA_DIGI must not be null, or equals throws and the whole generation fails.
				tieneFirmaDigital = (auxFirma.equals("S"))?true:false;
				hashDoc = rs.getString("C_HASH");
				String f = rs.getString("L_FECHA_FIRMA");
				if (f!=null) {
					fechaFirma = (f.equals("S"))?true:false;
				}
			}
			rs.close();
			pstmt.close();
			// A null state means the query returned no row, for example because the version filter
			// excluded the document. null is then returned.
			if (estado!=null) {
				// If the signing-service report is available it is returned as it is, skipping all
				// local processing. A null result falls through to the normal generation.
				if( pieFirma && informePortafirmas) {
					// Si se quere obtener el informe del documento de port@firmas se realiza la llamada al correspondiente procedure
					log.debug("Se quiere obtener el informe de firma del documento de port@firmas");
					bytesDoc = TrUtil.obtenerDocumentoInformePortafirmas(conexion, idSistema, idDocExp, hashDoc, estado, activaCacheConstantes, strPerfil);
					
					if (bytesDoc!=null) {
						log.debug("Se ha obtenido el documento desde port@firmas");
						return bytesDoc;
					} else {
						log.debug("No se ha obtenido el documento de port@firmas, se intenta obtener de trew@");
					}
				}
				if (modoGen.equals(MODOGEN_REPORT)) {
					log.debug("Es un documento generado con REPORT y su estado es " + estado);
					// A signed Report document comes from the stored blob. Otherwise it is
					// downloaded again from the report URL. A signed document with no blob leaves
					// bytesDoc null.
					if (estado.equals("F")) {
						// Si ya está firmado, cargar documento desde BLOB
						if (log.isDebugEnabled()) {
							log.debug("El documento está firmado. Contenido del blob: " + blob);						
						}
						if (blob!=null) {							
							bytesDoc = blob;
						}
					} else {
						// Si no está firmado, descargamos el documento desde el report
						log.debug("El documento no está firmado, obtenemos la URL del report y descargamos el pdf");
						TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
						URL url = new URL(docExpDAO.obtenerURLDocumentoGenerado(idDocExp, "N", this.strUrlReport));
						log.debug("Url del documento: " +url.toString());
						//	Con un array de byte obtenemos el contenido del pdf y se lo asignamos a ese array
						bytesDoc = docExpDAO.obtenerBytesUrlDocumento(url);
					}
					//	Si debemos imprimir la firma obtenemos los datos de la tabla de firmas digitales y los añadimos al pie del documento
					TrFirmaDocumentoExpediente[] firmas = null;
					if (pieFirma) {
						//	Si tiene firma digital al documento debemos añadir los datos de la firma...
						log.debug("Añadimos los datos de la firma digital");
						TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
						ClausulaOrderBy orderFirmas = new ClausulaOrderBy();
						orderFirmas.addExpresion(TrFirmaDocumentoExpediente.CAMPO_FECHAFIRMADIG, OperadorOrderBy.ASCENDENTE);
						firmas = firmaDocDAO.obtenerFirmasDocumento(idDocExp, null, orderFirmas);							
						if (firmas!=null && firmas.length>0) {
							if (tieneFirmaDigital) {
								bytesDoc = incluirDatosFirmaDigital(idDocExp, bytesDoc, firmas, activaCacheConstantes, strPerfil);
							}
						}
					}
				} else if (modoGen.equals(MODOGEN_OPENOFFICE)) { 
					log.debug("Es un documento generado con OPENOFFICE y su estado es " + estado);
					if (log.isDebugEnabled()) {
						log.debug("Contenido del blob: " + blob);
					}
					if (blob!=null) {
						bytesDoc = blob;
						//	Con el objeto PdfReader comprobamos si el documento es o no un pdf
						PdfReader reader = null;
						try {
							// Opening the bytes with PdfReader is used as the PDF test. When it
							// fails, the stored bytes are returned without the signature block.
							reader = new PdfReader(bytesDoc);
							log.debug(reader.toString());
							TrFirmaDocumentoExpediente[] firmas = null;
							if (pieFirma) {
								//	Si tiene firma digital al documento debemos añadir los datos de la firma...
								log.debug("Añadimos los datos de la firma digital");
								TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
								ClausulaOrderBy orderFirmas = new ClausulaOrderBy();
								orderFirmas.addExpresion(TrFirmaDocumentoExpediente.CAMPO_FECHAFIRMADIG, OperadorOrderBy.ASCENDENTE);
								firmas = firmaDocDAO.obtenerFirmasDocumento(idDocExp, null, orderFirmas);
								if (firmas!=null && firmas.length>0) {
									if (tieneFirmaDigital) {
										bytesDoc = incluirDatosFirmaDigital(idDocExp, bytesDoc, firmas, activaCacheConstantes, strPerfil);
									}
								}
							}
						}
						catch (Exception exc) {
							if (reader != null) {
								throw exc;
							}
							log.info("El documento WebOffice no es un pdf");
						}
					}
				} else if (modoGen.equals(MODOGEN_JAVAPDF)) {
					log.debug("Es un documento generado con Java PDF y su estado es " + estado);
					if (blob!=null) {
						if (log.isDebugEnabled()) {
							log.debug("Contenido del blob: " + blob);
						}
						bytesDoc = blob;
						log.debug("Comprobamos si tiene firma digital: " + tieneFirmaDigital);
						TrFirmaDocumentoExpediente[] firmas = null;
						if (pieFirma) {
							//	Si tiene firma digital al documento debemos añadir los datos de la firma...
							log.debug("Añadimos los datos de la firma digital");
							TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
							ClausulaOrderBy orderFirmas = new ClausulaOrderBy();
							orderFirmas.addExpresion(TrFirmaDocumentoExpediente.CAMPO_FECHAFIRMADIG, OperadorOrderBy.ASCENDENTE);
							firmas = firmaDocDAO.obtenerFirmasDocumento(idDocExp, null, orderFirmas);
							if (firmas!=null && firmas.length>0) {
								if (tieneFirmaDigital) {
									bytesDoc = incluirDatosFirmaDigital(idDocExp, bytesDoc, firmas, activaCacheConstantes, strPerfil);
								}
							}
						}
					} else{
						
						if (log.isDebugEnabled()) {
							log.debug("El blob está vacío");
						}
						
						Document document = new Document(PageSize.A4);
						float margenIzq = 80.0f;
						float margenDer = 40.0f;
						float margenArr = 160.0f;
						float margenAba = 120.0f;
						//	Si hay margenes configurados desde el editor modificamos los valores por defecto
						if (this.margenesEditor!=null) {
							// Each margin set in the editor replaces its default only when it is
							// greater than zero.
							float izq = (this.margenesEditor.getIzquierda()>0)?this.margenesEditor.getIzquierda():margenIzq;
							float der = (this.margenesEditor.getDerecha()>0)?this.margenesEditor.getDerecha():margenDer;
							float arr = (this.margenesEditor.getArriba()>0)?this.margenesEditor.getArriba():margenArr;
							float aba = (this.margenesEditor.getAbajo()>0)?this.margenesEditor.getAbajo():margenAba;
							//  Márgenes del documento: izquierda, derecha, arriba y abajo
							document.setMargins(izq,der,arr,aba);
						} else {
							//  Márgenes del documento por defecto: izquierda, derecha, arriba y abajo
							document.setMargins(margenIzq,margenDer,margenArr,margenAba);
						}
						document.addCreationDate();
						document.addProducer();
						ByteArrayOutputStream buffer4 = new ByteArrayOutputStream();
						PdfWriter writer = PdfWriter.getInstance(document, buffer4);
						// This instance receives the page events. Each page ends by drawing the
						// background images, the header and the footer held in its fields.
						writer.setPageEvent(this);
						document.open();
						//	Cargamos los parrafos del documento por ubicacion
						cargarParrafos(idDocExp, document, UBICACION_ARRIBA, apiUI, activaCacheConstantes, strPerfil);
						cargarParrafos(idDocExp, document, UBICACION_PIE, apiUI, activaCacheConstantes, strPerfil);
						cargarParrafos(idDocExp, document, UBICACION_CENTRO, apiUI, activaCacheConstantes, strPerfil);
						cargarParrafos(idDocExp, document, UBICACION_OTRA, apiUI, activaCacheConstantes, strPerfil);
		
						//	Datos de las firmas al documento.
						TrFirmaDocumentoExpediente[] firmas = null;
						if (pieFirma) {
							TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
							ClausulaOrderBy orderFirmas = new ClausulaOrderBy();
							orderFirmas.addExpresion(TrFirmaDocumentoExpediente.CAMPO_FECHAFIRMADIG, OperadorOrderBy.ASCENDENTE);
							firmas = firmaDocDAO.obtenerFirmasDocumento(idDocExp, null, orderFirmas);
							if (firmas!=null && firmas.length>0) {
								// The handwritten signature block goes into this same document
								// only when there is no digital signature. The digital block is
								// added after close(), because it imports the finished PDF.
								if (!tieneFirmaDigital) {
									incluirDatosFirmaManuscrita(idDocExp, document, firmas, fechaFirma);
								}
							}
						}
						document.close();
						
						bytesDoc = buffer4.toByteArray();
						buffer4.close();
					
						if (firmas!=null && firmas.length>0 && pieFirma) {
							if (tieneFirmaDigital) {
								bytesDoc = incluirDatosFirmaDigital(idDocExp, bytesDoc, firmas, activaCacheConstantes, strPerfil);
							}
						}
					}
				}
			} else {
				log.info("No se ha obtenido los datos del documento " + idDocExp.toString());
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage());
		}
		if (log.isDebugEnabled()) {
			log.debug("return " + bytesDoc);
		}
		return bytesDoc;
	}

	/**
	 * Metodo que incluye los datos de la firma digital en el documento.
	 * @param	TpoPK 	idDocExp Id interno del documento.
	 * @param	byte[]	documentOriginal Contenido original del docuemento
	 * @param	array de Datos de las firmas del documento.
	 * @param   boolean activa la cache de la constante strPerfil
	 * @param   String  strPerfil se necesita para consultar la constante
	 * @return	byte[] El contenido del documento con los datos de las firmas digitales añadidos.
	 * @throws	TrException si se produce algun error.
	 */
	private byte[] incluirDatosFirmaDigital(TpoPK idDocExp, byte[] documentOriginal, TrFirmaDocumentoExpediente[] firmas, boolean activaCacheConstantes, String strPerfil) throws TrException {
		try {
			return crearFirmaDigital(idDocExp, documentOriginal, firmas, activaCacheConstantes, strPerfil);
		} catch (Exception ex) {
			log.error("Error al incluir los datos de la firma digital " + ex.getMessage());
			throw new TrException(ex.getMessage());
		}
	}

	/**
	 * Metodo que incluye los datos de la firma manuscrita en el documento.
	 * @param	TpoPK 	idDocExp Id interno del documento.
	 * @param	Document	document	Documento.
	 * @param	array de Datos de las firma del documento.
	 * @param	boolean		fechaFirma	true si se puede pintar por haber marcado el tag, false en otro caso.
	 * @throws	TrException si se produce algun error.
	 */
	private void incluirDatosFirmaManuscrita(TpoPK idDocExp, Document document, TrFirmaDocumentoExpediente[] firmas, boolean fechaFirma) throws TrException {
		try {
			crearFirmaManuscrita(idDocExp, document, firmas, fechaFirma);			
		} catch (Exception ex) {
			log.error("Error al incluir los datos de la firma manuscrita " + ex.getMessage());
			throw new TrException(ex.getMessage());
		}
	}

	/**
	 * Metodo que devuelve la alineacion acorde con el valor obtenido del Xml.
	 * @param	String alineacion Alineacion obtenida del Xml.
	 * @return	int la alineacion a utilizar.
	 */
	private int obtenerAlineacion(String alineacion) {
		if (alineacion==null) {
			return Element.ALIGN_JUSTIFIED;
		}
		int align = Element.ALIGN_JUSTIFIED;
		// Codes I, C, D and J map to left, center, right and justified. Null or unknown codes are
		// justified.
		if (alineacion.equals("I")) {
			align = Element.ALIGN_LEFT;
		} else if (alineacion.equals("C")) {
			align = Element.ALIGN_CENTER;
		} else if (alineacion.equals("D")) {
			align = Element.ALIGN_RIGHT;
		} else if (alineacion.equals("J")) {
			align = Element.ALIGN_JUSTIFIED;
		}
		return align;
	}

	/**
	 * Metodo que genera un color a partir de un texto obtenido del Xml.
	 * @param	String colorRGB Color obtenido del Xml.
	 * @return	Color Color.
	 */
	private Color obtenerColor(String colorRGB) {
		Color color = null;
		int initCap = 3;
		int[] rgb = new int[initCap];
		//	Descomponemos los colores por el separador
		StringTokenizer stk = new StringTokenizer(colorRGB, ",");
		for (int i=0;i<rgb.length;i++) {
			String aux = stk.nextToken();
			rgb[i] = Integer.parseInt(aux);
		}
		color = new Color(rgb[0], rgb[1], rgb[2]);
		return color;
	}
	
	/**
	 * Metodo que devuelve el estilo acorde con el valor a partir de un texto obtenido del Xml.
	 * @param	String strEstilo Cadena con el el estilo obtenido del Xml.
	 * @return	int Estilo.
	 */
	private int obtenerEstilo(String strEstilo) {
		if (strEstilo==null) {
			return 0;
		}
		int estilo = 0;
		// These values follow the Font style bits: bold 1, italic 2, underline 4. Combinations add
		// up, for example bold+underline = 5. Unknown names give 0.
		if (strEstilo.equalsIgnoreCase("NORMAL")) {
			estilo = 0;
		} else if(strEstilo.equalsIgnoreCase("NEGRIT")) {
			estilo = 1;
		} else if(strEstilo.equalsIgnoreCase("CURSIV")) {
			estilo = 2;
		} else if(strEstilo.equalsIgnoreCase("SUBRAY")) {
			estilo = 4;
		} else if(strEstilo.equalsIgnoreCase("NE-CU")) {
			estilo = 3;
		} else if(strEstilo.equalsIgnoreCase("NE-SU")) {
			int estiloNegritaSubrayado = 5;
			estilo = estiloNegritaSubrayado;
		} else if(strEstilo.equalsIgnoreCase("CU-SU")) {
			int estiloCursivaSubrayado = 6;
			estilo = estiloCursivaSubrayado;
		} else if(strEstilo.equalsIgnoreCase("NE-CU-SU")) {
			int estiloNegritaCursivaSubrayado = 7;
			estilo = estiloNegritaCursivaSubrayado;
		}
		return estilo;
	}
	
	/**
	 * Metodo que devuelve la cadena de la provincia unida a la fecha de firma.
	 * @param	TpoPK idDocExp - idDocExp del documento para el cual se desea calcular la cadena de la provincia y la fecha de firma.
	 * @return	String con la provincia unida a la fecha
	 * @throws	Exception	si ocurre algun error.
	 */
	private String obtenerFechaFirma(TpoPK idDocExp) throws Exception {
		String sProvincia = "";
		String sFechaFirma = "";
		StringBuffer query = new StringBuffer("SELECT");
					query.append(" DE.X_DOEX as X_DOEX_FECHA_FIRMA,");
					query.append(" TD.L_FECHA_FIRMA,");	
					// The province is printed in initial capitals followed by a comma. Either part
					// may be null, and each becomes an empty string.
					query.append(" INITCAP(MAX(P.S_PROVINCIA)) || CASE WHEN MAX(P.S_PROVINCIA) IS NULL THEN NULL ELSE ',' END as PROVINCIA,");
					query.append(" CASE WHEN MAX(F_FIRMA) IS NULL THEN NULL");
			 		// The month name comes from the database language setting, for example "5 de
			 		// mayo de 2020". MAX picks the latest signature date.
			 		query.append(" ELSE TO_CHAR(MAX(F_FIRMA),'DD')||' de '||RTRIM(TO_CHAR(MAX(F_FIRMA),'month')) ");
			 		query.append(" || ' de '||TO_CHAR(MAX(F_FIRMA),'YYYY') END as FECHA_FIRMA");
					query.append(" FROM TR_FIRMAS_DOCEXP FD,");
					query.append(" TR_DOCUMENTOS_EXPEDIENTES DE,");
					query.append(" TR_TIPOS_DOCUMENTOS TD,");
					query.append(" GN_UNI_ORG UO,");
					query.append(" GN_PROVINCIAS P");
					query.append(" WHERE FD.DOEX_X_DOEX = DE.X_DOEX AND");
					query.append(" DE.TIDO_X_TIDO = TD.X_TIDO AND");
					query.append(" FD.PUOR_X_UORG = UO.X_UORG AND");
					query.append(" UO.PROV_C_PROVINCIA = P.C_PROVINCIA");
					query.append(" AND X_DOEX = ?");                   
					query.append(" GROUP BY DE.X_DOEX,TD.L_FECHA_FIRMA");
		PreparedStatement pstmt = this.conexion.getConexion().prepareStatement(query.toString());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());
		ResultSet rs = pstmt.executeQuery();
		//	Obtenemos los datos del docuemnto
		if (rs.next()) {
			sProvincia = rs.getString("PROVINCIA");
			sFechaFirma = rs.getString("FECHA_FIRMA");
			//	Sin provincia o sin fecha de firma la columna viene a nulo
			if (sProvincia==null) {
				sProvincia = "";
			}
			if (sFechaFirma==null) {
				sFechaFirma = "";
			}
		}
		rs.close();
		pstmt.close();
	
		return sProvincia + sFechaFirma;
	}

	/**
	 * Metodo que devuelve la fuente configurada en el editor. 
	 * @param	String 	fuente Nombre la fuente (identificado normalmente por la abreviatura de un tipo)
	 * @param	int 	tamanioFuente Tamaño de la fuente (identificado normalmente por la abreviatura de un tipo)
	 * @param	String 	estilo Estilo de la fuente (identificado normalmente por la abreviatura de un tipo)
	 * @param	String 	colorRGB Color
	 * @return	Font	Fuente con los parametros establecidos. 
	 */
	private Font obtenerFuente(String fuente, int tamanioFuente, String estilo, String colorRGB){
		Font f = null;
		//	Color por defecto
		Color color = new Color(0,0,0);
		//	Comprobamos si existe la fuente
		if (fuente==null) {
			fuente="Helvetica";
		}
		try {
			if (colorRGB!=null && !colorRGB.equals("")) {
				color = obtenerColor(colorRGB);
			}
			// A size of 0 means "not set" and becomes 11.
			if (tamanioFuente==0) {
				int tamFontDefault = 11;
				tamanioFuente=tamFontDefault;
			}
			//	Si hay fuente definida...
	        if (this.hashFuentes!=null && this.urlAplicacionCliente!=null && this.hashFuentes.containsKey(fuente)) {
	        	TrFuenteEditor fuenteEditor = (TrFuenteEditor)this.hashFuentes.get(fuente);
				BaseFont fuenteBase = BaseFont.createFont(this.urlAplicacionCliente + fuenteEditor.getSource(), "Cp1252", false);
				f = new Font(fuenteBase, tamanioFuente, obtenerEstilo(estilo), color);
	        }else {
				//	Fuente por defecto
				f = FontFactory.getFont(fuente, tamanioFuente, obtenerEstilo(estilo), color);
	        }
		} catch (Exception e) {
			//	Fuente por defecto
			if (log.isDebugEnabled()) {
				log.debug("Error al obtenerFuente, obtenemos fuente por defecto HELVETICA");
			}
			f = FontFactory.getFont("Helvetica", tamanioFuente, obtenerEstilo(estilo), color);
		}
		return f;
	}

	/**
	 * Metodo que devuelve la fuente para la firma digital. Es la fuente configurada en el editor para la firma digital. 
	 * @return	Font	Fuente con los parametros establecidos para las firmas digitales. 
	 */
	private Font obtenerFuenteFirmaDigital() {
		//	Tamaño por defecto que se va a utilizar si para la firma digital no hay establecido datos
		int tamDefecto = 7;
		Font fuente = obtenerFuente(null, tamDefecto, null, null);
		//	Si hay alguna firma puede que sea firma digital por lo tanto recorremos todas las firmas hasta encontrar una electrónica
		if (this.arrayFirmas!=null && this.arrayFirmas.size()>0) {
			// The last digital signature in the list decides the font. A size of 0 is replaced by
			// 7, and that change is stored in the configuration object.
			for (int i=0;i<this.arrayFirmas.size();i++) {
				TrFirmaEditor firma = (TrFirmaEditor) this.arrayFirmas.get(i);
				if (firma.esDigital()) {
					//	Modificamos el tamaño por defecto a aplicar si procede
					if (firma.getTamanioFuente()==0) {
						firma.setTamanioFuente(tamDefecto);
					}
					//	Obtenemos los datos sobre la firma
					fuente = obtenerFuente(firma.getFuente(), firma.getTamanioFuente(), null, firma.getColorRGB());
				}
			}
		}
		return fuente;
	}

	/**
	 * Metodo que devuelve la fuente para la firma manuscrita. Es la fuente configurada en el editor para la firma manuscrita.
	 * @return	Font	Fuente con los parametros establecidos para las firmas manuscritas. 
	 */
	private Font obtenerFuenteFirmaManuscrita() {
		Font fuente = obtenerFuente(null, 0, null, null);
		//	Si hay alguna firma puede que sea firma manuscrita por lo tanto recorremos todas las firmas hasta encontrar una no electrónica
		if (this.arrayFirmas!=null && this.arrayFirmas.size()>0) {
			for (int i=0;i<this.arrayFirmas.size();i++) {
				TrFirmaEditor firma = (TrFirmaEditor) this.arrayFirmas.get(i);
				// The last non-digital signature in the list decides the font used for handwritten
				// signatures.
				if (!firma.esDigital()) {
					fuente = obtenerFuente(firma.getFuente(), firma.getTamanioFuente(), null, firma.getColorRGB());
				}
			}
		}
		return fuente;
	}

	/**
	 * Metodo que devuelve el parrafo que se va a mostrara a partir de un texto html y convertido en parrafo.
	 * @param	Object contenido Texto a parsear. En el caso de parrafos cuyo contenido es tabla no se tienen en cuenta las etiquetas
	 * @param	String estilo Estilo del parrafo que se va a obtener.
	 * @param	String fuente Fuente del parrafo que se va a obtener.
	 * @param	int tamanioFuente Tamaño de la fuente del parrafo que se va a obtener.
	 * @param	String colorRGB Color del texto del parrafo que se va a obtener.
	 * @return	Paragraph Objeto tipo Paragraph.
	 */
	private Paragraph obtenerParrafoParseado(Object contenido, String estilo, String fuente, int tamanioFuente, String colorRGB) throws TrException {
		Paragraph parrafo = null;	
		//  Obtenemos los datos
	    	String textoParrafo = null;
	    	try {
			textoParrafo = contenido.toString();
			String  texto = "";            			
			parrafo = new Paragraph();
			//	INSERTAMOS EN EL CONTENIDO VARIOS TIPOS DE LETRA
			//	Recorremos el parrafo en busca de varios tipos de letra
			int iniAbreEtiqueta = textoParrafo.indexOf("<");
			int finCierraEtiqueta = 0;
			if (iniAbreEtiqueta>-1) {
        			while (iniAbreEtiqueta>-1) {
		        		//	Obtenemos el texto hasta llegar a la etiqueta
					texto = textoParrafo.substring(finCierraEtiqueta,iniAbreEtiqueta);
					//	Quitamos el caracter > si lo hubiese
	        			texto = texto.replaceAll(">","");                    			
					Chunk chunk = new Chunk(texto, obtenerFuente(fuente, tamanioFuente, estilo, colorRGB));
					parrafo.add(chunk);
		        		int finAbreEtiqueta = textoParrafo.indexOf(">",iniAbreEtiqueta);
			      		String etiqueta = textoParrafo.substring(iniAbreEtiqueta+1,finAbreEtiqueta);
		        		//	El cierre etiqueta y el cierre de una etiqueta se diferencia por la barra /
			  		int iniCierraEtiqueta = textoParrafo.indexOf("</"+etiqueta,finAbreEtiqueta);
			  		finCierraEtiqueta = textoParrafo.indexOf(">",iniCierraEtiqueta);
					texto = textoParrafo.substring(finAbreEtiqueta + 1,iniCierraEtiqueta);
					//	El texto de la etiqueta se pinta con la etiqueta como estilo
					chunk = new Chunk(texto, obtenerFuente(fuente, tamanioFuente, etiqueta, colorRGB));
					parrafo.add(chunk);
					//	Avanzamos para buscar otra etiqueta
					iniAbreEtiqueta = textoParrafo.indexOf("<",finCierraEtiqueta);
					//	Si no hay más etiquetas obtenemos el contenido final
					if (iniAbreEtiqueta<1 && finCierraEtiqueta<textoParrafo.length()) {
						texto = textoParrafo.substring(finCierraEtiqueta + 1 , textoParrafo.length());
						chunk = new Chunk(texto, obtenerFuente(fuente, tamanioFuente, estilo, colorRGB));
						parrafo.add(chunk);
					}
	            }											
		} else {
			Chunk chunk = new Chunk(contenido.toString(), obtenerFuente(fuente, tamanioFuente, estilo, colorRGB));
			parrafo = new Paragraph();
			parrafo.add(chunk);
			
		}
	     } catch (Exception ex) {
	     		//	Si hay error al parsear el texto lo obtenemos simplemente contenido dentro
	     		log.error("Error al parsear el párrafo:   " + textoParrafo);
			Chunk chunk = new Chunk(contenido.toString(), obtenerFuente(fuente, tamanioFuente, estilo, colorRGB));
			parrafo = new Paragraph();
			parrafo.add(chunk);
		}
		
		return parrafo;
	}

	/**
	 * Este metodo devuelve el objeto tipoParrafoEditor a partir de su abreviatura. Si lo encuentra se lo devuelve sino devuelve un null.
	 * @param	String abreviatura Abreviatura del tipo de párrafo a obtener.
	 * @return TrTipoParrafoEditor objeto tipo párrafo. Devuel un null si no lo encuentras.
	 */
	protected TrTipoParrafoEditor obtenerTipoParrafoEditor(String abreviatura) {
		TrTipoParrafoEditor tipoParrafo = null;
		if (this.hashTiposParrafos!=null) {
			tipoParrafo = (TrTipoParrafoEditor) this.hashTiposParrafos.get(abreviatura);
		}
		return tipoParrafo;
	}

	/**
	 * Este metodo devuelve el objeto tipoParrafoEditor que está marcado por defecto. Si no lo encuentra devuelve el ultimo recorrido o null.
	 * @return TrTipoParrafoEditor objeto tipo párrafo.
	 */
	protected TrTipoParrafoEditor obtenerTipoParrafoEditorPorDefecto()	{
		boolean enc = false;
		TrTipoParrafoEditor tipoParrafo = null;
		if (this.hashTiposParrafos!=null) {	
			//	Obtenemos el tipo de parrafo por defecto
			Enumeration enumTiposParrafo = this.hashTiposParrafos.keys();
			if (enumTiposParrafo != null) {	
				// Stops at the first paragraph type marked as default. If none is marked, the last
				// one visited is returned, and the order depends on the Hashtable.
				while ( (enumTiposParrafo.hasMoreElements()) && (!enc) ) {
					String key = (String) enumTiposParrafo.nextElement();
					tipoParrafo = (TrTipoParrafoEditor) this.hashTiposParrafos.get(key);
					if (tipoParrafo !=null && tipoParrafo.isPorDefecto()) {
						enc = true;
					}
				}	
			}
		}
		return tipoParrafo;
	}
}
