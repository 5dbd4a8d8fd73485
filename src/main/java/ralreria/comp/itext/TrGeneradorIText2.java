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
 * Clase que genera un documento con formato pdf a partir de los párrafos que tenga
 * un documento del expediente.
 * Se unen todos los párrafos que sean del mismo tipo una vez 
 * hayan sido sustituidas las etiquetas correspondientes.
 * Para generar el pdf utiliza la clase Document de itext.
 */
public class TrGeneradorIText2 extends PdfPageEventHelper implements TrGeneradorPdf {

  // Conexión a la base de datos
  private Conexion conexion = null;
  private final Log log;
 
  // Información necesaria para generar el documento
  private Hashtable hashTiposParrafos = null;
  private ArrayList arrayImagenesFondo = null;
  private TrCabeceraDocumento cabeceraDoc = null;
  private String txtCabeceraDoc = null;
  private Hashtable hashFuentes = null;
  private String urlAplicacionCliente = null;
  private TrMargenesEditor margenesEditor = null;
  private ArrayList arrayFirmas = null;
  
  // Tabla con la cabecera y tabla con el pie del documento
  private PdfPTable tableCabecera = null;
  private PdfPTable tablePie = null;
  
  // Ubicación de los párrafos
  private final String UBICACION_ARRIBA = "A";
  private final String UBICACION_CENTRO = "C";
  private final String UBICACION_PIE = "P";
  private final String UBICACION_OTRA = "O";

  // Forma de generar los documentos (con report, con el editor javapdf o con openoffice)
  private final String MODOGEN_REPORT = "R";
  private final String MODOGEN_JAVAPDF = "P";
  private final String MODOGEN_OPENOFFICE = "O";
    
  // Tipo de conexion que se hace a la bd (1 = Oracle)
  private int tipoConexion = 0;

  // Formato de las fechas
  private String formatoFecha = null;

  // Url del report
  private String strUrlReport = null;
 
  // Documentos del expediente generados
  private ArrayList arrayDocGenerados = null;
  
  // id de sistema que establecio para consultar las constantes 
  private TpoPK idSistema = null;

  // Gestor de contenidos para poder obtener los documentos almacenados en él
  private ContentManagerFacade manager = null;
    

  public TrGeneradorIText2() {
	  log = new Log(this.getClass().getName());
  }

  /**
   * Creamos un nuevo objeto para la generación del documento pdf.
   * 
   * @param conexion Conexión con la base de datos
   * @param tipoConexion Tipo de conexion que se hace a la base de datos
   * @param formatoFecha Formato para mostrar las fechas
   * @param manager Gestor de contenidos del que obtener los documentos
   */
  public TrGeneradorIText2(Conexion conexion, int tipoConexion, String formatoFecha, ContentManagerFacade manager) {
      log = new Log(this.getClass().getName());
      log.info("Generando documento con clase TrGeneradorIText2");
	  
	  this.conexion = conexion;
	  this.tipoConexion = tipoConexion;
	  this.formatoFecha = formatoFecha;     
      this.arrayDocGenerados = new ArrayList();
      this.manager = manager;
  }


  /**
   * Genera el pdf del documento del expediente pasado por parámetro.
   *
   * @param idDocExp Identificador del documento dentro del expediente
   * @param multiple Indica si se quieren incluir los documentos hermanos (true) o no (false)
   * @param pieFirma Indica si se quiere incluir el pie de firma
   * @param versionados Indica si se incluyen los documentos versionados
   * @param informePortafirmas Indica si se quiere obtener el informe de firma de port@firmas
   * @param apiUI Objeto para acceder a los componentes del dominio del sistema
   * @param activaCacheConstantes Indicador para saber si se utiliza la cache de datos o no
   * @param strPerfil Nombre del perfil conectado
   */
  public byte[] generarDocumentoPdf(TpoPK idDocExp, boolean multiple, boolean pieFirma, String versionados, boolean informePortafirmas, TrAPIUI apiUI, boolean activaCacheConstantes, String strPerfil) throws TrException {
	  
	byte[] documento = null;
	
    try {
      if (log.isDebugEnabled()) log.debug("Entrando en generarDocumentoPdf(" + idDocExp + "," + multiple + ")");
      
      // Guardamos el id del sistema en el generador pdf
      log.debug("Guardamos el id del sistema en el generador pdf");
      idSistema = apiUI.obtenerSistemaEstablecido().getREFSTMA();

      // Both paths reuse this instance's header, footer and generated list state, so one generator
      // should serve one request at a time.
      if (multiple) documento = generarDocumentoPdfMultiple(idDocExp, pieFirma, versionados, informePortafirmas, apiUI, activaCacheConstantes, strPerfil);
      else documento = generarDocumentoPdfSimple(idDocExp, pieFirma, versionados, informePortafirmas, apiUI, activaCacheConstantes, strPerfil);

    } catch (Exception ex) {
      throw new TrException(ex.getMessage());
    }

    if (log.isDebugEnabled()) log.debug("return " + documento);
    return documento;
  }


  /**
   * Devuelve los identificadores de los documentos del expediente generados.
   */
  public ArrayList getArrayDocGenerados() {
    return arrayDocGenerados;
  }
  public ArrayList getArrayFirmas() {
    return arrayFirmas;
  }
  public ArrayList getArrayImagenesFondo() {
    return arrayImagenesFondo;
  }
  public TrCabeceraDocumento getCabeceraDoc() {
    return cabeceraDoc;
  }
  public Hashtable getHashFuentes() {
    return hashFuentes;
  }
  public Hashtable getHashTiposParrafos() {
    return hashTiposParrafos;
  }
  public TrMargenesEditor getMargenesEditor() {
    return margenesEditor;
  }


  /**
   * Evento que se ejecuta al finalizar una página.
   * Se dibujan las imagenes de fondo y se añaden la cabecera y el pie si los hay.
   *
   * @param writer Objeto de escritura del pdf
   * @param document Documento pdf
   */
  public void onEndPage(PdfWriter writer, Document document) {
      try {
          
          //***********************************************************
          // IMAGENES DE FONDO DEL DOCUMENTO
          //***********************************************************
          if (arrayImagenesFondo != null && arrayImagenesFondo.size() > 0 && urlAplicacionCliente != null) {

              for (int i = 0; i < arrayImagenesFondo.size(); i++) {
                  TrImagenFondo imagenFondo = ((TrImagenFondo) arrayImagenesFondo.get(i));

                  // Cargamos la imagen
                  Image imagen = Image.getInstance(urlAplicacionCliente + imagenFondo.getSource());

                  // Cambiamos el tamaño de la imagen
                  if (imagenFondo.getWidth() > 0 && imagenFondo.getHeight() > 0) {
                      imagen.scaleAbsolute(imagenFondo.getWidth(), imagenFondo.getHeight());
                  }
                  // Posicionamos la imagen dentro del documento
                  imagen.setAbsolutePosition(imagenFondo.getPosicionX(), imagenFondo.getPosicionY());

                  document.add(imagen);
              }
          }
          
          
          //***********************************************************
          // AÑADIMOS LA CABECERA O EL PIE DEL DOCUMENTO SI LO HAY
          //***********************************************************
          Rectangle page = document.getPageSize();
          
          // 92 pt lifts the combined header above the top margin, 40 pt narrows the table and is
          // also the footer baseline, and 80 is the width percentage. With A4 (595 pt) and the
          // default 80/40 margins, the combined header is 595-80-40-40 = 435 pt wide.
          int espacioCabecera = 92;
          int anchoTablaCabecera = 80;
          int espacioTablaPie = 40;
          
          if (tableCabecera != null) {
              PdfPTable tableAux = new PdfPTable(2);
              // With header text, a two-column table puts an empty cell beside the bold header
              // text and then the header paragraph across both columns. Without it, the paragraph
              // table is drawn at the exact width between the margins.
              String txtCab = (txtCabeceraDoc != null) ? txtCabeceraDoc : ((cabeceraDoc != null) ? cabeceraDoc.getContenido() : null);
              if (cabeceraDoc != null && txtCab != null && !"".equals(txtCab)) {
                  PdfPCell vacia = new PdfPCell();
                  vacia.setBorder(0);
                  tableAux.addCell(vacia);

                  PdfPCell cab = creaCelda(txtCab, "I", "NEGRIT", cabeceraDoc
                          .getFuente(), cabeceraDoc.getTamanioFuente(), cabeceraDoc.getColorRGB(),
                          "N", 0);
                  cab.setBorder(0);
                  tableAux.addCell(cab);

                  PdfPCell aux = new PdfPCell(tableCabecera);
                  aux.setBorder(0);
                  aux.setColspan(2);
                  tableAux.addCell(aux);

                  // dibujamos la cabecera, con el anchotabla y posicionandola centrada
                  tableAux.setWidthPercentage(anchoTablaCabecera);
                  tableAux.setTotalWidth(page.getWidth() - document.leftMargin()
                          - document.rightMargin() - espacioTablaPie);
                  // writeSelectedRows takes the top-left y. The top of the table sits 92 pt above
                  // the top margin line, so the header margin must leave room for it.
                  tableAux.writeSelectedRows(0, -1, document.leftMargin(), page.getHeight()
                          - document.topMargin() + espacioCabecera, writer.getDirectContent());
              } else {
                  // dibujamos la cabecera, con el ancho tabla y posicionada centrada
                  // Exactamente el espacio posible
                  tableCabecera.setTotalWidth(page.getWidth() - document.leftMargin()
                          - document.rightMargin());
                  tableCabecera.writeSelectedRows(0, -1, document.leftMargin(), page.getHeight()
                          - document.topMargin(), writer.getDirectContent());
              }
          }
          if (tablePie != null) {
              // dibujamos el pie, con el ancho tabla y posicionado centrado
              tablePie.setWidthPercentage(anchoTablaCabecera);
              tablePie.setTotalWidth(page.getWidth() - document.leftMargin() - document.rightMargin() - espacioTablaPie);
              // The footer's top is fixed at y = 40, so a footer taller than 40 pt runs off the
              // bottom of the page.
              tablePie.writeSelectedRows(0, -1, document.leftMargin(), espacioTablaPie, writer.getDirectContent());
          }
          
      } catch (Exception e) {
          // Page events cannot throw checked exceptions; ExceptionConverter carries the cause out
          // through iText.
          throw new ExceptionConverter(e);
      }
  }

  public void onStartPage(PdfWriter writer, Document document) {
  }

  public void setArrayFirmas(ArrayList arrayFirmas) {
    this.arrayFirmas = arrayFirmas;
  }
  public void setArrayImagenesFondo(ArrayList arrayImagenesFondo) {
    this.arrayImagenesFondo = arrayImagenesFondo;
  }
  public void setCabeceraDoc(TrCabeceraDocumento cabeceraDoc) {
    this.cabeceraDoc = cabeceraDoc;
  }
  public void setHashFuentes(Hashtable hashFuentes) {
    this.hashFuentes = hashFuentes;
  }
  public void setHashTiposParrafos(Hashtable hashTiposParrafos) {
    this.hashTiposParrafos = hashTiposParrafos;
  }
  public void setMargenesEditor(TrMargenesEditor margenesEditor) {
    this.margenesEditor = margenesEditor;
  }
  public void setUrlAplicacionCliente(String urlAplicacionCliente) {
    this.urlAplicacionCliente = urlAplicacionCliente;
  }
  public void setUrlReport(String strUrlReport) {
    this.strUrlReport = strUrlReport;
  }

  /**
   * Añade los parrafos con el filtro indicado en el documento.
   * En la query se indica que filtre por la ubicación que necesitemos,
   * posteriormente se añaden al documento y si alguno tiene que ir en la cabecera o
   * en el pie, se guarda referenciado para cuando se ejecute el evento onEndPage.
   *
   * @param idDocExp Identificador del documento dentro del expediente
   * @param document Documento pdf
   * @param filtro Filtro de la ubicación
   * @param apiUI Objeto para acceder a los componentes del dominio del sistema
   * @param activaCacheConstantes Indicador para saber si se utiliza la cache de datos o no
   * @param strPerfil Nombre del perfil conectado
   */
  private void cargarParrafos(TpoPK idDocExp, Document document, String filtro, TrAPIUI apiUI, boolean activaCacheConstantes, String strPerfil) throws TrException {
    
    // Paragraphs are read in N_ORDEN order and, when filtro is given, only those of that location.
    // An empty filtro loads every location.
    if (conexion == null)
      throw new TrException ("Se ha perdido la conexión");  

    // Preparamos la consulta de los párrafos
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      if (log.isDebugEnabled()) log.debug("Entrando en cargarParrafos(" + idDocExp + "," + document + "," + filtro + ")");
      
      // Preparar la consulta que busca los párrafos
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
      // Buscar sólo los párrafos con el filtro indicado de ubicación
      if (filtro != null && !filtro.equals("")) query.append(" AND TIPA.V_UBICACION = ?");
      query.append(" ORDER BY N_ORDEN");
      
      // Ejecutar query
      pstmt = conn.prepareStatement(query.toString());
      pstmt.setBigDecimal(1, idDocExp.getPkVal());
      if (filtro != null && !filtro.equals("")) pstmt.setString(2, filtro);
      rs = pstmt.executeQuery();
      
      // Obtener valores para cada párrafo
      while (rs.next()) {
        
        String etiqueta = rs.getString("T_ETIQUETA");
        BigDecimal idStma = rs.getBigDecimal("STMA_X_STMA");
        
        // Recuperamos el contenido del párrafo.
        // Si es de la forma $$variable$$, se calcula el valor de la variable y se sustituye.
        String contenido = null;
        // Type 1 connections return the paragraph as a CLOB that must be read out; other databases
        // return it as bytes, as their DAOs write it (bytea in PostgreSQL). contenido must not be
        // null here, or the split below throws.
        if (tipoConexion == 1) {
          Clob clob = rs.getClob("B_PARRAFO");
          contenido = TrUtil.clobToString(conexion, clob);
        } else {
          byte[] bytesParrafo = TrUtil.inputStreamToByte(rs.getBinaryStream("B_PARRAFO"));
          contenido = (bytesParrafo != null) ? new String(bytesParrafo) : null;
        }

        if (contenido == null) contenido = "";
        TrVariableDAO variableDAO = new TrVariableDAO(conexion, tipoConexion, formatoFecha);
        // para optimizar procedimiento, se evalua primero si existe algún $$
        // dentro del parrafo
        if ((contenido.split("\\$\\$").length >= 2) && (contenido.indexOf("$$") != contenido.lastIndexOf("$$"))) 
            contenido = variableDAO.sustituirVariablesParrafoDocumento(new TpoPK(idStma), null, idDocExp, contenido, apiUI);

        String alineacion = rs.getString("V_ALINEACION");
        String estilo = rs.getString("V_ESTILO");
        String estiloEtiq = rs.getString("V_ESTILO_ETIQ");

        // Recuperamos la imagen
        byte[] imagen  = null;
        // The image column uses isOracle() rather than tipoConexion, so the two branches above and
        // here can disagree if tipoConexion and the connection type differ. The int cast limits
        // images to 2 GB; the Blob is freed once copied.
        if (conexion.isOracle()) {
          Blob plant = rs.getBlob("B_IMAGEN");
          if (null != plant) {
            int blobLength = (int)plant.length();
            imagen = plant.getBytes(1, blobLength);
            plant.free();
          }
        } else {
          imagen = TrUtil.inputStreamToByte(rs.getBinaryStream("B_IMAGEN"));
        }
        
        String ubicacion = rs.getString("V_UBICACION");

        // Obtenemos el tipo de parrafo con su abreviatura, para con ese objeto,
        // después se obtienen las características del tipo de párrafo.
        String abrevTipoParrafo = rs.getString("C_ABREVIATURA");

        // Unknown abbreviations fall back to the type flagged as default; without either one the
        // whole document fails.
        TrTipoParrafoEditor tipoParrafoEditor = obtenerTipoParrafoEditor(abrevTipoParrafo);
        if (tipoParrafoEditor == null) {
          tipoParrafoEditor = obtenerTipoParrafoEditorPorDefecto();
        }
        if (tipoParrafoEditor == null) {
          throw new TrException("No existe ningún párrafo por defecto en el xml");
        }
        
        // The column count comes from the paragraph type's items; "salto_pagina" items add an
        // empty cell, so the row stays complete and setWidths below gets one width per
        // item.
        PdfPTable tableParrafo = new PdfPTable(tipoParrafoEditor.getSizeItems());
        tableParrafo.setSpacingAfter(2);
        tableParrafo.setSpacingBefore(2);
        
        int[] anchoCols = new int[tipoParrafoEditor.getSizeItems()];
        
        // Insertamos en el documento cada item del parrafo
        for (int i = 0; i < tipoParrafoEditor.getSizeItems(); i++) {
          
          TrItemEditor item = tipoParrafoEditor.getItemEditor(i);
          anchoCols[i] = item.getTamanio();

          // Características de la fuente
          String fuente = tipoParrafoEditor.getFuente();
          int tamanioFuente = tipoParrafoEditor.getTamanioFuente();
          String colorRGB = tipoParrafoEditor.getColorRGB();
          
          String hayBorder = item.getBorder(); 
          
          float interlineado = tipoParrafoEditor.getInterlineado();
          // A leading of zero or less from the editor means unset; 13 is used instead.
          if (interlineado <= 0) {
        	  int inter = 13;  // interlineado por defecto
        	  interlineado = inter;
          }
          
          

          if (item.getTipo().equals("text")) {
            
            // The item's prefix text is prepended to the label itself, so a second "text" item in
            // the same paragraph repeats the prefix.
            if (item.getTexto() != null && !item.getTexto().equals("")) etiqueta = item.getTexto() + " " + etiqueta;
            tableParrafo.addCell(creaCelda(etiqueta, null, estiloEtiq, fuente, tamanioFuente, colorRGB, hayBorder, interlineado));
            
          } else if (item.getTipo().equals("textarea")) {
            
            // Same accumulation rule as for the label: each "textarea" item prefixes the already
            // prefixed content.
            if (item.getTexto() != null && !item.getTexto().equals("")) contenido = item.getTexto() + " " + contenido;
            tableParrafo.addCell(creaCelda(contenido, alineacion, estilo, fuente, tamanioFuente, colorRGB, hayBorder, interlineado));
            
          } else if (item.getTipo().equals("vacio")) {
              
              tableParrafo.addCell(creaCelda("", null, null, null, 0, null, hayBorder, interlineado));
              
          } else if (item.getTipo().equals("salto_pagina")) {
            
            document.newPage();
            tableParrafo.addCell(creaCelda("", null, null, null, 0, null, null, interlineado));
            
          } else if (item.getTipo().equals("tabla")) {
            
            tableParrafo.addCell(creaCeldaTabla(contenido, alineacion, estilo, fuente, tamanioFuente, colorRGB, hayBorder, interlineado, item.getSeparadorCols(), item.getSeparadorRows(), item.getTexto(), item.isCabecera(), item.getColorRGBCabecera()));
            
          } else if (item.getTipo().equals("imagen")) {
            PdfPCell c = null;
            
            if (imagen != null) {
              Image img = Image.getInstance(imagen); 
              // The image is forced to the item's width and height, but PdfPCell(img, true) then
              // fits it to the cell, so the cell width can rescale it again.
              img.scaleAbsolute(item.getWidth(), item.getHeight());
              img.setBorder(0);
              c = new PdfPCell(img, true);
              c.setBorder(0);
              
              // "S" draws a 0.5 pt box on all four sides: the width copy from rectBorder sets the
              // sides that setBorder(TOP) left off.
              if (item.getBorder() != null && item.getBorder().equals("S")) {
                  
                  float borderDefault = 0.5f;
                  
                  c.setBorder(Rectangle.TOP);
                  
                  Rectangle rectBorder = new Rectangle(0, 0);
                  rectBorder.setBorderWidthLeft(borderDefault);
                  rectBorder.setBorderWidthBottom(borderDefault);
                  rectBorder.setBorderWidthRight(borderDefault);
                  rectBorder.setBorderWidthTop(borderDefault);
                  
                  c.cloneNonPositionParameters(rectBorder);
              }
              
            } else {
              c = new PdfPCell();
              c.setBorder(0);
            }
            tableParrafo.addCell(c);
          }        
        }
        
        tableParrafo.setWidths(anchoCols);
        int widthPercentage = 92;
        tableParrafo.setWidthPercentage(widthPercentage);
        tableParrafo.setHorizontalAlignment(Element.ALIGN_LEFT);
        float spacingBefore = 10;
        tableParrafo.setSpacingBefore(spacingBefore);
        
        // Mostramos el párrafo en función de la ubicación
        if (ubicacion.equals(UBICACION_ARRIBA)) {
          tableCabecera = tableParrafo;
          txtCabeceraDoc = null;
          if (cabeceraDoc != null && cabeceraDoc.getContenido() != null && !cabeceraDoc.getContenido().equals("")) {

              // Usar los datos del documento de la cabecera si existiese $$valor$$
              // por filtrado de datos
            String txtCabecera = cabeceraDoc.getContenido();
            
            // Only the first $$name$$ pair in the header text is resolved. Without a closing "$$",
            // nFin is -1, substring throws, and the catch writes the error message instead. The
            // result is kept apart from cabeceraDoc, so each document resolves the variable again.
            if (txtCabecera.indexOf("$$") > -1) {
              String var = "";
              try {
                int nIni = txtCabecera.indexOf("$$");
                int nFin = txtCabecera.indexOf("$$", nIni + 2);
                var = txtCabecera.substring(nIni + 2, nFin);
                
                TpoPK idVariable = variableDAO.obtenerIdentificadorVariable(var, new TpoPK(idStma));
                if (idVariable == null) {
                  txtCabecera = TrUtil.mensajeErrorVariable(var);
                } else {
                  Object obj = variableDAO.obtenerValorVariable(idVariable, idDocExp, apiUI);
                  if (obj != null) {
                    // Some variables return a map of values keyed by the variable name; a missing
                    // key leaves null, which the check below turns into the error message.
                    if (obj instanceof Map) { 
                      Map m = (Map)obj; 
                      String s = (String)m.get(var); 
                      txtCabecera = s; 
                    } else {
                      txtCabecera = obj.toString();
                    }
                  } else {
                    txtCabecera = "";
                  }
                }
                
                if (txtCabecera == null) txtCabecera = TrUtil.mensajeErrorVariable(var);
                
              } catch (Exception ex) {
                txtCabecera = TrUtil.mensajeErrorVariable(var) + ex.getMessage();
              }
                txtCabeceraDoc = txtCabecera;
            }  
            
          } else {

            // Si no hay cabecera, se usa como cabecera el organismo de la constante genérica TRORG
            TrConstanteGnDAO constanteGN = new TrConstanteGnDAO(conexion);
            // With no header configured, the first TRORG generic constant acts as the header text.
            // If that constant is missing, the bare paragraph table is drawn alone.
            TrConstanteGn[] constantes = constanteGN.obtenerConstanteGn("TRORG", null, null, activaCacheConstantes, strPerfil);
            if (constantes != null && constantes.length > 0){
              String strOrganismo= constantes[0].getVALOR();
              
              // vamos a simular una cabecera:
              if (cabeceraDoc == null) cabeceraDoc = new TrCabeceraDocumento();
              cabeceraDoc.setContenido(strOrganismo);            
            }

          }
        } else if (ubicacion.equals(UBICACION_PIE)) {
          tablePie = tableParrafo;
        } else {
          document.add(tableParrafo);
        }
        
        // The type's page break applies after the paragraph, even for header and footer
        // paragraphs, which by then are no longer in the flow.
        if (tipoParrafoEditor.isSaltoPagina())
          document.newPage();
        
      }
      // The statement and result set are closed only on success; an exception leaves them to the
      // connection.
      rs.close();
      pstmt.close();
      
    } catch (Exception ex) {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage());
    }
  }
  
  
  
  
  /**
   * Devuelve una celda de una tabla con el texto pasado por parámetro.
   * 
   * @param contenido Contenido que irá en la celda
   * @param alineacion Alineación del contenido
   * @param estilo Estilo del contenido
   * @param fuente Fuente del contenido
   * @param tamanioFuente Tamaño de la fuente del contenido
   * @param colorRGB Color del contenido
   * @param border Indica si se muestra el borde de la celda o no
   * @param interlineado Valor que del interlineado del contenido
   */
  private PdfPCell creaCelda(Object contenido, String alineacion, String estilo, String fuente, int tamanioFuente, String colorRGB, String border, float interlineado) throws TrException {
	  
	  PdfPCell cell = null;
	  
	  try{
		  Paragraph p = obtenerParrafoParseado(contenido, estilo, fuente, tamanioFuente, colorRGB);
		  
		  if ( interlineado > 0)
	      	p.setLeading(interlineado);
		  
		  p.setAlignment(obtenerAlineacion(alineacion));
	      cell = new PdfPCell(p);
	      
	      cell.setHorizontalAlignment(obtenerAlineacion(alineacion));
	      
	      if ( interlineado > 0) {
	    	  cell.setLeading(interlineado, 0);
	      }
	      
	      if (border != null && border.equals("S")) {
	          
	          float borderDefault = 0.5f;
	          
	          cell.setBorder(Rectangle.TOP);
	          
	          Rectangle rectBorder = new Rectangle(0, 0);
	          rectBorder.setBorderWidthLeft(borderDefault);
	          rectBorder.setBorderWidthBottom(borderDefault);
	          rectBorder.setBorderWidthRight(borderDefault);
	          rectBorder.setBorderWidthTop(borderDefault);
	          
	          cell.cloneNonPositionParameters(rectBorder);
	          
	          float padding = 5;
	          
	          cell.setPadding(padding);
	          
	      } else {
	          
	          cell.setBorder(0);
	      }
	      
	  } catch( Exception e) {
		  
		  throw new TrException(e.getMessage());
	  }
	  
	  return cell;
	  
  }
  
  
  /**
   * Builds a nested table from delimited text, one cell per column and one row per line, parsed
   * with the same tag rules as plain cells.
   */
  private PdfPCell creaCeldaTabla(Object contenido, String alineacion, String estilo, String fuente, int tamanioFuente, String colorRGB, String border, float interlineado, String separadorCols, String separadorRows, String texto, boolean cabecera, String colorRGBCab) {
      PdfPCell cellTabla = null;
      
      if (separadorCols == null)
    	  separadorCols = "";
      
      if (separadorRows == null)
    	  separadorRows = "";
      
      try {
      	  // Averiguamos el numero de filas
          int cols = 1;
          int filas = 1;
          String[] auxNumRows = contenido.toString().split(Pattern.quote(separadorRows)); 
          if (auxNumRows != null && auxNumRows.length > 0) {
                filas = auxNumRows.length;
                String textoPrimeraFila = auxNumRows[0];
                // Averiguamos el numero de columnas
                String[] auxNumCols = textoPrimeraFila.split(Pattern.quote(separadorCols)); 
                if (auxNumCols != null && auxNumCols.length > 0) {
                    cols = auxNumCols.length;
                }
          }
          int celdasRellenas = 0;
    	  
    	  PdfPTable t = new PdfPTable(cols);
    	  
          String[] stkRows = contenido.toString().split(Pattern.quote(separadorRows)); 
          
          // Si hay texto inicial para la tabla, obtenemos el texto
          String[] stkRowsTexto = null;
          if (texto != null && !texto.equals("")) {
        	  stkRowsTexto = texto.split(Pattern.quote(separadorRows));
          }
          
          for (int i = 0; i < stkRows.length; i++) {
              String contenidoRow = stkRows[i];
              
              // Añadir un espacio en blanco si la columna de la tabla está vacía
              if (contenidoRow.endsWith(separadorCols)) {
                  contenidoRow = contenidoRow + " ";
              }
              
              // Obtenemos el texto inicial para la fila
              String textoRowAux = null;
              if (texto != null && !texto.equals("") && stkRowsTexto != null && stkRowsTexto.length > i) {
            	  textoRowAux = stkRowsTexto[i];
              }
              
	          String[] stkCols = contenidoRow.split(Pattern.quote(separadorCols)); 
	          
	          // Obtenemos los textos iniciales de las columnas
	          String[] stkColsTexto = null;
	          if (textoRowAux != null && !textoRowAux.equals("")) {
	        	  stkColsTexto = textoRowAux.split(Pattern.quote(separadorCols));
	          }
	          
	          for (int k = 0; k < stkCols.length; k++) {
	        	  
                  String contenidoCols = stkCols[k];
                  
                  // Si hay textos iniciales para las columnas
                  if (textoRowAux != null && !textoRowAux.equals("") && stkColsTexto != null && stkColsTexto.length > k) {
                	  
                	  String textoColsAux = stkColsTexto[k];
                	  if (textoColsAux != null) {
                		  contenidoCols = textoColsAux + " " + contenidoCols;
                	  }
                  }
                  
            	  PdfPCell cell = null;

                  Paragraph p = obtenerParrafoParseado(contenidoCols, estilo, fuente, tamanioFuente, colorRGB);
                
                  if ( interlineado > 0)
                    p.setLeading(interlineado);
                
                  p.setAlignment(obtenerAlineacion(alineacion));
                  cell = new PdfPCell(p);
                
                  cell.setHorizontalAlignment(obtenerAlineacion(alineacion));
                
                  if ( interlineado > 0) {
                    cell.setLeading(interlineado, 0);
                  }
 
                  // Si el borde indicado es con T (tabla), se muestra el borde de cada celda
                  if (border != null && border.equals("T")) {
          
                      float borderDefault = 0.5f;
          
                      cell.setBorder(Rectangle.TOP);
          
                      Rectangle rectBorder = new Rectangle(0, 0);
                      rectBorder.setBorderWidthLeft(borderDefault);
                      rectBorder.setBorderWidthBottom(borderDefault);
                      rectBorder.setBorderWidthRight(borderDefault);
                      rectBorder.setBorderWidthTop(borderDefault);
          
                      cell.cloneNonPositionParameters(rectBorder);
          
                      float padding = 5;
          
                      cell.setPadding(padding);
          
                  } else {
          
                      cell.setBorder(0);
                  }
                  
                  // Color de fondo de la cabecera (sólo para la primera fila de cada una de las columnas)
                  if ( i == 0 && cabecera && colorRGBCab != null && !colorRGBCab.equals("")) {
                	  cell.setBackgroundColor(obtenerColor(colorRGBCab));
                  }
                  
                  t.addCell(cell);
                  celdasRellenas++;
	          }
          }
          
          // Rellenamos los huecos vacíos que se hayan podido quedar
          int vacias = filas * cols - celdasRellenas;
          for (int i = 0; i < vacias; i++) {
              
              PdfPCell cellVacia = new PdfPCell();
              
              // Si el border indicado es de la tabla, se muestra el borde de las celdas vacías
              if (border != null && border.equals("T")) {
          
                  float borderDefault = 0.5f;
          
                  cellVacia.setBorder(Rectangle.TOP);
          
                  Rectangle rectBorder = new Rectangle(0, 0);
                  rectBorder.setBorderWidthLeft(borderDefault);
                  rectBorder.setBorderWidthBottom(borderDefault);
                  rectBorder.setBorderWidthRight(borderDefault);
                  rectBorder.setBorderWidthTop(borderDefault);
          
                  cellVacia.cloneNonPositionParameters(rectBorder);
          
                  float padding = 5;
          
                  cellVacia.setPadding(padding);
          
              } else {
          
                  cellVacia.setBorder(0);
              }
              
              t.addCell(cellVacia);
          }
          
          cellTabla = new PdfPCell(t);
          
          if (border != null && border.equals("S")) {
              
              float borderDefault = 0.5f;
              
              cellTabla.setBorder(Rectangle.TOP);
              
              Rectangle rectBorder = new Rectangle(0, 0);
              rectBorder.setBorderWidthLeft(borderDefault);
              rectBorder.setBorderWidthBottom(borderDefault);
              rectBorder.setBorderWidthRight(borderDefault);
              rectBorder.setBorderWidthTop(borderDefault);
              
              cellTabla.cloneNonPositionParameters(rectBorder);
              
              float padding = 5;
              
              cellTabla.setPadding(padding);
              
          } else {
              
              cellTabla.setBorder(0);
          }
          
      } catch (Exception e) {
          // Si hay algún error al crear la tabla, se registra y se devuelve la celda que se tenga
    	  log.error("Error al crear la celda tabla. " + e.getMessage());
      }
      
      return cellTabla;
  }
  

  /**
   * Builds a new PDF in which every page of the original is shrunk and placed at the top, with the
   * verification box, the signers, the page header and the barcode below it. Returns the new
   * bytes; the original is only read.
   */
  private byte[] crearFirmaDigital(TpoPK idDocExp, byte[] documentOriginal, TrFirmaDocumentoExpediente[] firmas, boolean activaCacheConstantes, String strPerfil) throws TrException {
      try {
          log.debug("Incluimos los datos de la firma digital al documento " + idDocExp.toString());

          byte[] vectorBytes = null;
          Font fuente = obtenerFuenteFirmaDigital();
          Font fuenteRoja = obtenerFuenteFirmaDigital();
          fuenteRoja.setColor(Color.RED);
          fuenteRoja.setStyle(Font.BOLD);
          // --------------------------------------------------------------
          Phrase frase = new Phrase();
          PdfPCell celda = new PdfPCell(frase);
          Document document = null;
          document = new Document();
          // Only the bottom margin is reduced to 10 pt, so the signature tables fit under the
          // shrunken page.
          float izq = 10;// margen inferior
          document.setMargins(document.leftMargin(), document.rightMargin(), document.topMargin(), izq);
          
          ByteArrayOutputStream buffer = new ByteArrayOutputStream();
          PdfWriter writer = PdfWriter.getInstance(document, buffer);
          document.addCreationDate();
          document.addProducer();
          document.open();
          // Texto para el recuadro de verificación:
          // 1. La ruta desde donde se puede verificar.
          // 2. El componente de firma digital con el que se ha firmado.
          // 3. El código de verificación de la firma.
          TpoString txtAuxiliar = new TpoString();
          TpoString idTransaccion = new TpoString();

          SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
          String fechaHora = "";
          // Obtener el texto auxiliar y la fecha de firma del documento digital
          // porque tiene el código de la firma digital
          TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
          Timestamp fechaFirma = firmaDocDAO
          .obtenerFechaFirmaDigital(idDocExp, txtAuxiliar, idTransaccion);
          if (fechaFirma != null) fechaHora = sdf.format(fechaFirma);
          // obtener el recuadro de verificación y la clave 3DES
          // a partir del componente de firma digital
          String datosComp = "";
          String textoVerifica = "";
          int margenFirma = 5;
          String clave3des = null;
          
          // Obtener el componente que ha firmado digitalmente
          if (txtAuxiliar.getStrVal() != null && txtAuxiliar.getStrVal().indexOf("COMP:") != -1 && txtAuxiliar.getStrVal().indexOf("##") != -1) {
              datosComp = txtAuxiliar.getStrVal().substring(txtAuxiliar.getStrVal().indexOf("COMP:") + 5, txtAuxiliar.getStrVal().indexOf("##"));
          }
          
          /*
           Obtener la clave 3DES y la constante de verificación del componente
           */
          
          if (datosComp != null && !"".equals(datosComp)) {
              // i. Obtener el componente bajo el nombre
              ClausulaWhere wComp = new ClausulaWhere();
              // The name is matched with LIKE ignoring case, and only the first matching component
              // is used.
              wComp.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_LIKE_IGNORE_CASE, datosComp);
              TrComponenteDAO compDAO = new TrComponenteDAO(conexion);
              TrComponente[] compFirma = compDAO.obtenerComponente(null, wComp, null);
              if (compFirma != null && compFirma.length > 0) {
                  // i. Obtener los datos del componente
                  TrDatoComponenteDAO datCompDAO = new TrDatoComponenteDAO(conexion);
                  ClausulaWhere wDatComp = new ClausulaWhere();
                  wDatComp.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, compFirma[0].getREFCOMPONENTE().toString());
                  TrDatoComponente[] datosCompFirma = datCompDAO.obtenerDatoComponente(null, wDatComp, null);
                  String constanteVerifica = null;
                  if (datosCompFirma != null && datosCompFirma.length > 0) {
                      // Localizar la constante para la verificación y la clave 3DES
                      for (int i = 0; i < datosCompFirma.length; i++) {
                          if ("CLAVE_3DES".equalsIgnoreCase(datosCompFirma[i].getATRIBUTO())) {
                              clave3des = datosCompFirma[i].getVALOR();
                          } else if ("TEXTO_VERIFICA".equalsIgnoreCase(datosCompFirma[i].getATRIBUTO())) {
                              constanteVerifica = datosCompFirma[i].getVALOR();
                          }
                      }
                      // The verification text is looked up in the established system first, then
                      // in the system named by the TRSTMA generic constant. If neither has it,
                      // textoVerifica stays "" and no verification row is drawn.
                      if (constanteVerifica != null && !"".equals(constanteVerifica)) {
                          // i. Localizar la constante bajo el nombre configurado para el componente
                          // i. Localizarlo desde la tabla de constantes (configurado para la entidad).
                          // i. Si se localiza la constante, este es el valor.
                          TrConstanteDAO constDAO = new TrConstanteDAO(conexion);
                          TrConstante[] constante = constDAO.obtenerConstante(idSistema, constanteVerifica, null, null, activaCacheConstantes, strPerfil);
                          if (constante != null && constante.length > 0) {
                              textoVerifica = constante[0].getVALOR();
                          } else {
                              // i. Obtener la constante por defecto para recoger el código del sistema correspondiente.
                              TrConstanteGnDAO constGnDAO = new TrConstanteGnDAO(conexion);
                              TrConstanteGn[] constanteGn = constGnDAO.obtenerConstanteGn("TRSTMA", null, null, activaCacheConstantes, strPerfil);
                              // Obtener el sistema correspondiente al código.
                              if (constanteGn != null && constanteGn.length > 0) {
                                  TrSistemaDAO stmaDAO = new TrSistemaDAO(conexion);
                                  ClausulaWhere wStma = new ClausulaWhere();
                                  wStma.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, constanteGn[0].getVALOR());
                                  TrSistema[] stmaDefecto = stmaDAO.obtenerSistema(null, wStma, null);
                                  if (stmaDefecto != null && stmaDefecto.length > 0) {
                                      //i. Obtener la constante bajo el nombre configurado para el componente
                                      //i. Localizarlo desde la tabla de constantes.
                                      //i. Si se localiza la constante, este es el valor a utilizar.
                                      // (si no existe, se queda sin recuadro de verificación)
                                      TrConstante[] constanteStmaDefecto = constDAO.obtenerConstante(stmaDefecto[0].getREFSTMA(), constanteVerifica, null, null, activaCacheConstantes, strPerfil);
                                      if (constanteStmaDefecto != null && constanteStmaDefecto.length > 0) {
                                          textoVerifica = constanteStmaDefecto[0].getVALOR();
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
              
              // Cifrar el código de verificación utilizando la clave 3DES del componente
              if (idTransaccion.getStrVal() != null && clave3des != null) {
                  try {
                      String encodeKey = StaticDesEncrypter.getInstance(clave3des).encode(idTransaccion.getStrVal());
                      if (encodeKey != null && !"".equals(encodeKey)) {
                          idTransaccion.setStrVal(encodeKey);
                      }
                  } catch (Exception e) {
                      log.info("No se pudo cifrar con la CLAVE_3DES del componente " + datosComp + " ; " + e.getMessage());
                  }
              }
          }
          
          // Código de verificación
          PdfContentByte cb = writer.getDirectContent();
          Barcode128 code128 = new Barcode128();
          Image imagenS = null;
          
          Phrase phraseImagenS = null;
          // Without a transaction code the barcode cell is built from a null phrase and stays
          // empty.
          if (idTransaccion.getStrVal() != null) {
              // Recuadro de verificación
              if (textoVerifica != null) {
            	  // Poner los saltos de línea
            	  textoVerifica = textoVerifica.replaceAll("\\\\n", "\n");
            	  
                  textoVerifica = textoVerifica.replaceAll("\\$IDTRANSACCION\\$", idTransaccion.getStrVal());
              }
              // Imagen con el código de verificación
              code128.setCode(idTransaccion.getStrVal());
              imagenS = code128.createImageWithBarcode(cb, fuente.getColor(), fuente.getColor());
              phraseImagenS = new Phrase(new Chunk(imagenS, 0, 0));
          }
          
          PdfPTable datatableCodigo = new PdfPTable(1);
          int perc100 = 100;
          int perc90 = 90;
          int[] headerwidthDataTableCodigo = {perc100};
          datatableCodigo.setWidths(headerwidthDataTableCodigo);
          datatableCodigo.setSpacingBefore(0);
          datatableCodigo.setSpacingAfter(0);
          datatableCodigo.setWidthPercentage(perc90);
          datatableCodigo.getDefaultCell().setBorderWidth(0);
          // Imagen con el código de verificación
          celda = new PdfPCell(phraseImagenS);
          celda.setHorizontalAlignment(Element.ALIGN_CENTER);
          celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
          float fixedHeight = 40;
          celda.setFixedHeight(fixedHeight);
          datatableCodigo.addCell(celda);

          int initCap = 4;
          PdfPTable datatableFirmantes = new PdfPTable(initCap);
          int perc12 = 12;
          int perc60 = 60;
          int perc14 = 14;
          float perc901 = 90.1f;
          int[] headerwidthsDataTableFirmantes = { perc12, perc60, perc14, perc14 };
          datatableFirmantes.setWidths(headerwidthsDataTableFirmantes);
          datatableFirmantes.setSpacingBefore(0);
          datatableFirmantes.setSpacingAfter(0);
          datatableFirmantes.setWidthPercentage(perc901);
          datatableFirmantes.getDefaultCell().setBorderWidth(0);
          
          int maxFirmantes = 8;
          int nFirmantes = 0;
          // Firmantes
          for (int i = 0; i < firmas.length; i++) {
              String datos = " " + firmas[i].getNOMBREUSUDIGI();
              if (firmas[i].getFIRMANTESUST().getPTOTRABAJO() != null && !firmas[i].getFIRMANTESUST().getPTOTRABAJO().equals("")) datos += " (" + firmas[i].getFIRMANTESUST().getPTOTRABAJO() + ")";
              else if (firmas[i].getFIRMANTEDELEG().getPTOTRABAJO() != null && !firmas[i].getFIRMANTEDELEG().getPTOTRABAJO().equals("")) datos += " (" + firmas[i].getFIRMANTEDELEG().getPTOTRABAJO() + ")";              
              else if (firmas[i].getFIRMANTEPPAL().getPTOTRABAJO() != null && !firmas[i].getFIRMANTEPPAL().getPTOTRABAJO().equals("")) datos += " (" + firmas[i].getFIRMANTEPPAL().getPTOTRABAJO() + ")";              
              // 1era Fila del concepto
              if (nFirmantes == 0) celda = new PdfPCell(new Phrase("FIRMANTES", fuente));
              else celda = new PdfPCell(new Phrase(" ", fuente));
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
              if (firmas[i].getFECHAFIRMADIG() != null) fecha = sdf.format(firmas[i].getFECHAFIRMADIG());
              celda = new PdfPCell(new Phrase(fecha, fuente));
              celda.setHorizontalAlignment(Element.ALIGN_CENTER);
              celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
              celda.setColspan(1);
              datatableFirmantes.addCell(celda);
              // 2daFila
              String labelFechaHora = "FECHA Y HORA";
              
              // Solo se va a poner en la primera fila la fecha y la hora de cada firma
              if (nFirmantes == 0) {
            	  // Si solo hay una firma, se concatenan la fecha y la hora en la misma celda
            	  if (firmas.length > 1)
                      celda = new PdfPCell(new Phrase(labelFechaHora, fuente));
                  else
                      celda = new PdfPCell(new Phrase(labelFechaHora + "\n" + fechaHora, fuente));
              } else if (nFirmantes == 1) {
            	  // Con varias firmas, la fecha y la hora van en la segunda fila
            	  if (firmas.length > 1)
            		  celda = new PdfPCell(new Phrase(" " + fechaHora, fuente));
            	  else
            		  celda = new PdfPCell(new Phrase(" ", fuente));
              } else {
            	  celda = new PdfPCell(new Phrase(" ", fuente));
              }

              celda.setBorderWidthLeft(0);
              celda.setBorderWidthBottom(0);
              celda.setBorderWidthTop(0);
              celda.setHorizontalAlignment(Element.ALIGN_CENTER);
              celda.setVerticalAlignment(Element.ALIGN_TOP);
              celda.setColspan(1);
              datatableFirmantes.addCell(celda);
              
              nFirmantes++;
          }
          
          Phrase datosDocumento = new Phrase("");
          String sistema = "";
          
          TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
          ClausulaWhere whereDoc = new ClausulaWhere();
          whereDoc.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, idDocExp.toString());
          TrDocumentoExpediente[] documentosExp = docExpDAO.obtenerDocumentosExpediente(null, false, null, whereDoc, null);
          if (documentosExp != null && documentosExp.length > 0) {
              // Tipo de documento y estado
              datosDocumento = new Phrase(documentosExp[0].getTIPODOC().getNOMBRE() + " - ",fuente);
              String estado = documentosExp[0].getESTADO();
              // estado en color rojo
              Font fontEstado = fuenteRoja;
              // Status codes become text. Anything other than Firmado and Terminado is shown in
              // red, and an unknown code is shown as its raw code. A null status throws here.
              if (estado.equals("R")) estado = "En realización";
              else if (estado.equals("E")) estado = "Pendiente de firma";
              else if (estado.equals("F")) {
                  estado = "Firmado";
                  // estado en color negro
                  fontEstado = fuente;
              } else if (estado.equals("D")) estado = "Descartado";
              else if (estado.equals("T")) {
                  estado = "Terminado";
                  // estado en color negro
                  fontEstado = fuente;
              } else if (estado.equals("V")) estado = "Versionado";
              datosDocumento.add(new Phrase("(" + estado + ")", fontEstado));
              // Sistema
              sistema = documentosExp[0].getTIPODOC().getSTMA().getCODSTMA();
              
          }
          // Calculo de espacios
          float correccion = 260;
          // An empty cell 260 pt shorter than an A4 page reserves the space where the imported
          // page is drawn, so the tables below start underneath it.
          float altura = PageSize.A4.getHeight() - correccion;
          // ---------------------------------------------------------------
          PdfPTable datatableBorde = new PdfPTable(1);
          int[] headerwidthDataTableBorde = {perc100};
          datatableBorde.setWidths(headerwidthDataTableBorde);
          datatableBorde.setSpacingBefore(0);
          int spacing = 10;
          datatableBorde.setSpacingAfter(spacing);
          datatableBorde.setWidthPercentage(perc90);
          datatableBorde.getDefaultCell().setBorderWidth(0);
          celda = new PdfPCell();
          celda.setHorizontalAlignment(Element.ALIGN_CENTER);
          celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
          celda.setFixedHeight(altura);
          celda.setBorder(0);
          datatableBorde.addCell(celda);
          // firmas
          PdfReader reader = new PdfReader(documentOriginal);
          int n = reader.getNumberOfPages();
          // i is increased at the top of the loop because PdfReader pages are numbered from 1.
          for (int i = 0; i < n; ) {
              i++;
              double fEscala = 0.65;
              float dx = 60;
              float dy = 160;
              Rectangle rect = reader.getPageSizeWithRotation(i);
              // Scales the page to A4 with an area factor of 0.65 (sqrt, about 0.806 per side),
              // taking the smaller of the two axes to keep the aspect ratio. For an A4 source the
              // factor is about 0.806, and the page is placed at (60,160).
              float factorx = (PageSize.A4.getWidth() / rect.getWidth()) * (float)Math.sqrt(fEscala);
              float factory = (PageSize.A4.getHeight() / rect.getHeight()) * (float)Math.sqrt(fEscala);
              float factor = factorx < factory ? factorx : factory;
              // we import the page
              PdfImportedPage page = writer.getImportedPage(reader, i);
              cb.addTemplate(page, factor, 0, 0, factor, dx, dy);
              // rectangle en el frame
              int stroke = 192;
              // stroke() is called without a path, so nothing visible is drawn around the imported
              // page.
              cb.setRGBColorStroke(stroke, stroke, stroke);
              cb.stroke();
              int initCapCabecera = 4;
              PdfPTable datatableCabecera = new PdfPTable(initCapCabecera);
              int[] headerwidthsDatatableCabecera = { perc12, perc60, perc14, perc14 };
              datatableCabecera.setWidths(headerwidthsDatatableCabecera);
              datatableCabecera.setSpacingBefore(0);
              datatableCabecera.setSpacingAfter(0);
              datatableCabecera.setWidthPercentage(perc90);
              datatableCabecera.getDefaultCell().setBorderWidth(0);
              // 1era Fila del concepto
              celda = new PdfPCell(new Phrase("FIRMADO EN", fuente));
              celda.setHorizontalAlignment(Element.ALIGN_CENTER);
              celda.setVerticalAlignment(Element.ALIGN_TOP);
              celda.setColspan(1);
              datatableCabecera.addCell(celda);
              // Componente con el que se ha firmado
              celda = new PdfPCell(new Phrase(datosComp, fuente));
              celda.setHorizontalAlignment(Element.ALIGN_CENTER);
              celda.setVerticalAlignment(Element.ALIGN_TOP);
              celda.setColspan(1);
              datatableCabecera.addCell(celda);
              // i/n
              celda = new PdfPCell(new Phrase("PAGINA", fuente));
              celda.setHorizontalAlignment(Element.ALIGN_CENTER);
              celda.setVerticalAlignment(Element.ALIGN_TOP);
              celda.setColspan(1);
              datatableCabecera.addCell(celda);
              // texto
              celda = new PdfPCell(new Phrase(i + " / " + n, fuente));
              celda.setHorizontalAlignment(Element.ALIGN_CENTER);
              celda.setVerticalAlignment(Element.ALIGN_TOP);
              celda.setColspan(1);
              datatableCabecera.addCell(celda);
              int initCapVerifica = 4;
              PdfPTable datatableVerifica = new PdfPTable(initCapVerifica);
              int[] headerwidthsDataTableVerifica = { perc12, perc60, perc14, perc14 };
              datatableVerifica.setWidths(headerwidthsDataTableVerifica);
              datatableVerifica.setSpacingBefore(0);
              datatableVerifica.setSpacingAfter(0);
              datatableVerifica.setWidthPercentage(perc90);
              datatableVerifica.getDefaultCell().setBorderWidth(0);
              // Verificación: textoVerifica
              if (textoVerifica != null && !"".equals(textoVerifica)) {
                  celda = new PdfPCell(new Phrase(textoVerifica, fuente));
                  celda.setHorizontalAlignment(Element.ALIGN_CENTER);
                  celda.setVerticalAlignment(Element.ALIGN_TOP);
                  celda.setColspan(4);
                  datatableVerifica.addCell(celda);
              }
              // Documento 
              celda = new PdfPCell(new Phrase("DOCUMENTO", fuente));
              celda.setHorizontalAlignment(Element.ALIGN_CENTER);
              celda.setVerticalAlignment(Element.ALIGN_TOP);
              celda.setColspan(1);
              datatableVerifica.addCell(celda);
              // texto
              celda = new PdfPCell(datosDocumento);
              celda.setHorizontalAlignment(Element.ALIGN_CENTER);
              celda.setVerticalAlignment(Element.ALIGN_TOP);
              celda.setColspan(2);
              datatableVerifica.addCell(celda);
              // Sistema
              celda = new PdfPCell(new Phrase(sistema, fuente));
              celda.setHorizontalAlignment(Element.ALIGN_CENTER);
              celda.setVerticalAlignment(Element.ALIGN_TOP);
              celda.setColspan(1);
              datatableVerifica.addCell(celda);
              
              document.add(datatableBorde);
              
              // Añadir saltos de línea para tener una posición fija
              for (int nSaltos = 6; nSaltos > nFirmantes; nSaltos--) {
            	  document.add(new Paragraph("\n"));
              }
              
              document.add(datatableVerifica);
              document.add(datatableFirmantes);
              document.add(datatableCabecera);
              document.add(datatableCodigo);
              // we create a new page
              document.newPage();
              
          }
          document.close();
          // CONVERTIR DOCUMENT A BYTE[]
          vectorBytes = buffer.toByteArray();
          return vectorBytes;
      } catch (Exception ex) {
          log.error("Error al incluir la firma digital " + ex.getMessage());
          throw new TrException("Error al incluir la firma digital " + ex.getMessage());
      }
  }
  
  /**
   * Appends the signature date (right aligned) and then the signers, two per row, to the document
   * being built.
   */
  private void crearFirmaManuscrita(TpoPK idDocExp, Document document, TrFirmaDocumentoExpediente[] firmas, boolean fechaFirma) throws TrException {
      try {
          log.debug("Incluimos los datos de la firma manuscrita");

          // Poner la fecha de firma
          if (fechaFirma) {
              // se aplica el tratamiento de fecha: dia ... mes ... año
              log.debug("El tipo de documento tiene marcado el fecha de firma, se la añadimos al documento");
              Font fuenteFechafirma = obtenerFuenteFirmaManuscrita();
              PdfPTable tFechaFirma = new PdfPTable(1);
              PdfPCell cellFechaFirma = new PdfPCell(new Paragraph("\n\n" + obtenerFechaFirma(idDocExp), fuenteFechafirma));
              cellFechaFirma.setBorder(0);
              cellFechaFirma.setHorizontalAlignment(Element.ALIGN_RIGHT);
              tFechaFirma.addCell(cellFechaFirma);
              document.add(tFechaFirma);
          }
          
          // Separar los datos del firmante en dos columnas
          int maxColumnas = 2;
          int totalFirmantes = firmas.length;
          int n = totalFirmantes / maxColumnas;
          if (totalFirmantes % maxColumnas > 0) n++;
          
          TrFirmaDocumentoExpediente[][] array = new TrFirmaDocumentoExpediente[n][maxColumnas];
          int indiceFirmante = 0;
          for (int i = 0; i < array.length; i++) {
              // Mostrar datos del primer firmante en la segunda columna
              for (int k = array[i].length - 1; k >= 0; k--) {
                  TrFirmaDocumentoExpediente aux = null;
                  if (firmas.length > indiceFirmante) { 
                      aux= firmas[indiceFirmante];
                      indiceFirmante++;
                  }
                  array[i][k] = aux;
              }
          }
          
          PdfPTable datosFirmantes = new PdfPTable(maxColumnas);
          int widthPerc = 90;
          datosFirmantes.setWidthPercentage(widthPerc);
          for (int i = 0; i < array.length; i++) {
              for (int k = 0; k < array[i].length; k++) {
                  PdfPCell cellDatosFirmantes = new PdfPCell(creaTablaFirmaManuscrita(array[i][k]));
                  cellDatosFirmantes.setBorder(0);
                  datosFirmantes.addCell(cellDatosFirmantes);
                  int hAlign = Element.ALIGN_RIGHT;
                  datosFirmantes.setHorizontalAlignment(hAlign);
              }
          }
          
          document.add(datosFirmantes);

      } catch (Exception ex) {
          log.error("Error al incluir la firma manuscrita " + ex.getMessage());
          throw new TrException("Error al incluir la firma manuscrita " + ex.getMessage());
      }
  }

  private PdfPTable creaTablaFirmaManuscrita(TrFirmaDocumentoExpediente datosFirma) throws Exception {
      
      PdfPTable tableFirmante = null;
      
      Font fuente = obtenerFuenteFirmaManuscrita();
      
      tableFirmante = new PdfPTable(1);
      
      // A null signer gives a single blank line, so the grid stays complete.
      if (datosFirma == null) {
          
          PdfPCell cellPuesto = new PdfPCell(new Phrase("\n", fuente));
          cellPuesto.setBorder(0);
          tableFirmante.addCell(cellPuesto);
          
      } else {
          String txtPie = (datosFirma.getTXTPIE() != null) ? datosFirma.getTXTPIE() : "";
          PdfPCell cellPuesto = new PdfPCell(new Phrase("\n\n" + txtPie, fuente));
          cellPuesto.setBorder(0);
          tableFirmante.addCell(cellPuesto);
          
          PdfPCell cellImagen = null;
          if (datosFirma.getFIRMA() != null && datosFirma.getFIRMA().getFIRMA() != null) {
              Image img = Image.getInstance(datosFirma.getFIRMA().getFIRMA());
              
              int scale160 = 160;
              int scale75 = 75;
              // Handwritten signature images are forced to 160x75 pt whatever their shape.
              img.scaleAbsolute(scale160, scale75);
              img.setBorder(0);
              cellImagen = new PdfPCell(img);
              cellImagen.setBorder(0);
          } else {
              cellImagen = new PdfPCell();
              cellImagen.setBorder(0);
              cellImagen.addElement(new Phrase("\n\n\n\n"));
          }
          tableFirmante.addCell(cellImagen);
          
          String txtFdo = (datosFirma.getTXTFDO() != null) ? datosFirma.getTXTFDO() : "";
          PdfPCell cellFirmante = new PdfPCell(new Phrase(txtFdo, fuente));
          cellFirmante.setBorder(0);
          tableFirmante.addCell(cellFirmante);
      }
      
      return tableFirmante;
      
  }
  

  /**
   * Genera el pdf del documento con los párrafos unidos.
   * 
   * @param idDocExp Identificador del documento dentro del expediente
   * @param pieFirma Indica si se quiere incluir el pie de firma
   * @param versionados Indica si se incluyen los documentos versionados
   * @param informePortafirmas Indica si se quiere obtener el informe de firma de port@firmas
   * @param apiUI Objeto para acceder a los componentes del dominio del sistema
   * @param activaCacheConstantes Indicador para saber si se utiliza la cache de datos o no
   * @param strPerfil Nombre del perfil conectado
   */
  private byte[] generarDocumentoPdfMultiple(TpoPK idDocExp, boolean pieFirma, String versionados, boolean informePortafirmas, TrAPIUI apiUI, boolean activaCacheConstantes, String strPerfil) throws TrException {
    
    if (conexion == null)
      throw new TrException ("Se ha perdido la conexión");  

    // Preparamos la consulta de los párrafos
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList arrayDocumentos = new ArrayList();
    byte[] documento = null;
    
    try {
      if (log.isDebugEnabled()) log.debug("Entrando en generarDocumentoPdfMultiple(" + idDocExp + "," + pieFirma + ")");

      documento = generarDocumentoPdfSimple(idDocExp, pieFirma, versionados, informePortafirmas, apiUI, activaCacheConstantes, strPerfil);
      arrayDocumentos.add(documento);
      // Header and footer tables are fields set while building each document; they are cleared so
      // the next document does not inherit them.
      tableCabecera = null;
      tablePie = null;
      
      // Buscar los hermanos
      pstmt = conn.prepareStatement("SELECT DE.EXEF_X_EXEF, DE.TIDO_X_TIDO, DE.USUA_C_USUARIO, DE.V_ESTADO, TD.L_MULTIPLE, TD.V_INC_GEN FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_TIPOS_DOCUMENTOS TD WHERE TD.X_TIDO = DE.TIDO_X_TIDO AND DE.X_DOEX = ?");
      pstmt.setBigDecimal(1, idDocExp.getPkVal());
      
      rs = pstmt.executeQuery();
      if (rs.next()) {
    	  if (rs.getString("L_MULTIPLE").equals("S")) {
    		  
	          StringBuffer queryHerm = new StringBuffer("SELECT  DE.X_DOEX ");
	          queryHerm.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
	          queryHerm.append("WHERE DE.X_DOEX != ? ");
	          queryHerm.append("AND DE.USUA_C_USUARIO = ? ");
	          queryHerm.append("AND DE.EXEF_X_EXEF = ? ");
	          queryHerm.append("AND DE.TIDO_X_TIDO = ? ");

	          // versionados "S" keeps only versioned siblings and "N" excludes them; any other
	          // value applies no filter. A null value throws.
	          if (versionados.equals("S")) {
	              queryHerm.append(" AND V_ESTADO = 'V'");      
	          } else if (versionados.equals("N")) {
	              queryHerm.append(" AND V_ESTADO != 'V'");
	          }

              PreparedStatement pstmtHerm = conn.prepareStatement(queryHerm.toString());
              
	          int indice = 1;
	          
	          pstmtHerm.setBigDecimal(indice++, idDocExp.getPkVal());		  	          
	          pstmtHerm.setString(indice++, rs.getString("USUA_C_USUARIO"));
	          pstmtHerm.setBigDecimal(indice++, rs.getBigDecimal("EXEF_X_EXEF"));
	          pstmtHerm.setBigDecimal(indice++,rs.getBigDecimal("TIDO_X_TIDO"));
	          
	          // Ejecutamos la busqueda de hermanos
	          ResultSet rsHerm = pstmtHerm.executeQuery();
	          
	          // Obtenemos el pdf de cada uno de ellos y los guardamos en un array
	          while (rsHerm.next()) {
	        	  BigDecimal idDocHerm =  rsHerm.getBigDecimal("X_DOEX");
	        	          	          
	              documento = generarDocumentoPdfSimple(new TpoPK(idDocHerm), pieFirma, versionados, informePortafirmas, apiUI, activaCacheConstantes, strPerfil);
	              arrayDocumentos.add(documento);
	        	  
	        	  // Se limpian la cabecera y el pie para que no se mantengan en la siguiente iteracion
	        	  this.tableCabecera = null;
	        	  this.tablePie = null;
	        	      	          
	          }
	          rsHerm.close();
	          pstmtHerm.close();
    	  }
      }
      
      rs.close();
      pstmt.close();
      
      if (arrayDocumentos.size() > 1) {    	  
              
    	  // Concatenamos todos los documentos obtenidos
    	  documento = TrUtil.concatenarDocumentosPdf(arrayDocumentos); 
    	  
      } else {
    	  
    	  // With no siblings the single PDF is returned as is. It can be null when the document
    	  // has no data.
    	  documento = (byte[]) arrayDocumentos.get(0);
      }
      
    } catch (Exception ex) {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage());
    }
    return documento;
  }

  
  /**
   * Si el blob del documento del expediente no tiene contenido, se genera el pdf uniendo
   * los parrafos y aplicandoles los estilos, en caso de que no tenga firma digital,
   * se añade la firma manuscrita en el pie.
   * 
   * @param idDocExp Identificador del documento dentro del expediente
   * @param pieFirma Indica si se quiere incluir el pie de firma
   * @param versionados Indica si se incluyen los documentos versionados
   * @param informePortafirmas Indica si se quiere obtener el informe de firma de port@firmas
   * @param apiUI Objeto para acceder a los componentes del dominio del sistema
   * @param activaCacheConstantes Indicador para saber si se utiliza la cache de datos o no
   * @param strPerfil Nombre del perfil conectado   
   */
  private byte[] generarDocumentoPdfSimple(TpoPK idDocExp, boolean pieFirma, String versionados, boolean informePortafirmas, TrAPIUI apiUI, boolean activaCacheConstantes, String strPerfil) throws TrException {
      
    if (conexion == null)
      throw new TrException ("Se ha perdido la conexión");  
    
    byte[] bytesDoc = null;
    
    // Preparamos la consulta de los párrafos
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
        
        log.debug("Entrando en generarDocumentoPdfSimple...");

        // The id is recorded before the lookup, so documents that later fail or have no data are
        // still listed.
        arrayDocGenerados.add(idDocExp.toString());
        
        byte[] blob = null;
        String estado = null;

        String modoGen = null;
        String hashDoc = null;
        boolean fechaFirma = false;
        boolean tieneFirmaDigital = false;
        String idWarda = null;

        if (log.isDebugEnabled()) log.debug("Entrando en generarDocumentoPdfSimple(" + idDocExp + ")");
        
        // Preparar la consulta para obtener el blob del documento del expediente
        StringBuffer query = new StringBuffer("SELECT DE.V_ESTADO, ");
        query.append(" DE.B_DOCUMENTO, DE.V_MODOGEN, DE.L_FIRMA_DIGI, DE.C_HASH, TD.L_FECHA_FIRMA, DE.REF_WARDA, DE.REF_WARDA_ANX ");
        query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_TIPOS_DOCUMENTOS TD");
        query.append(" WHERE DE.X_DOEX = ?");
        query.append(" AND DE.TIDO_X_TIDO = TD.X_TIDO");
        
        if (versionados.equals("S")) {
        	query.append(" AND DE.V_ESTADO = 'V'");   		
        } else if (versionados.equals("N")) {
        	query.append(" AND DE.V_ESTADO != 'V'");
        }
        
        // Ejecutar la query
        pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
        pstmt.setBigDecimal(1, idDocExp.getPkVal());
        if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString());
        rs = pstmt.executeQuery();
        if (rs.next()) {
            
            estado = rs.getString("V_ESTADO");
            modoGen = rs.getString("V_MODOGEN");
            
            idWarda = rs.getString("REF_WARDA");
            
            // Si el documento está en el gestor de contenidos se obtiene de él,
            // si no, se obtiene del blob
            if (idWarda != null && manager != null) {
                
                blob = manager.obtenerDocumento(idWarda).getContent();
                
            } else {
                
                InputStream aux = rs.getBinaryStream("B_DOCUMENTO");
                if (aux != null) {
                      blob = TrUtil.inputStreamToByte(aux);
                }
            }
            
            String auxFirma = rs.getString("L_FIRMA_DIGI");
            // L_FIRMA_DIGI must not be null or this throws.
            tieneFirmaDigital = auxFirma.equals("S");
            hashDoc = rs.getString("C_HASH");
            
            String f = rs.getString("L_FECHA_FIRMA");
            if (f != null) fechaFirma = f.equals("S");
        }
        rs.close();
        pstmt.close();
        
        if(estado!=null)
        {
          // Antes de generar el documento, se comprueba si se quiere generar el
          // pdf con el informe de port@firmas, ya que si no se ha podido obtener
          // ninguno del portafirmas, se generará uno de ralreria.
          if (pieFirma && informePortafirmas) {
              log.debug("Se quiere obtener el informe de firma del documento de port@firmas");
              bytesDoc = TrUtil.obtenerDocumentoInformePortafirmas(conexion, idSistema, idDocExp, hashDoc, estado, activaCacheConstantes, strPerfil);
              if (bytesDoc != null) {
                log.debug("Se ha obtenido el documento desde port@firmas");
                return bytesDoc;
              } else {
            	  log.debug("No se ha obtenido el documento de port@firmas, se intenta obtener de trew@");
              }
          }

            // An unknown mode leaves bytesDoc null. A null mode throws here.
            if(modoGen.equals(MODOGEN_REPORT))
            {
                log.debug("Es un documento generado con REPORT y su estado es " + estado);
                // Comprobar si el documento está firmado, para no volverlo a descargar desde el report
                if (estado.equals("F")) {
                    if (log.isDebugEnabled()) log.debug("El documento está firmado. Contenido del blob: " + blob);
                    if (blob != null) {
                        bytesDoc = blob;
                    }
                } else {
                    // Si no está firmado, hay que obtener la url del report y descargar a partir de ella
                    log.debug("El documento no está firmado, obtenemos la URL del report y descargamos el pdf");
                    TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
                    URL url = new URL(docExpDAO.obtenerURLDocumentoGenerado(idDocExp, "N", strUrlReport));
                    log.debug("Url del documento: " + url.toString());
                    bytesDoc = docExpDAO.obtenerBytesUrlDocumento(url);
                }
                
                TrFirmaDocumentoExpediente[] firmas = null;
                if (pieFirma) {
                    
                    log.debug("Añadimos los datos de la firma digital");
                    
                    TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
                    ClausulaOrderBy orderFirmas = new ClausulaOrderBy();
                    orderFirmas.addExpresion(TrFirmaDocumentoExpediente.CAMPO_FECHAFIRMADIG, OperadorOrderBy.ASCENDENTE);
                    firmas = firmaDocDAO.obtenerFirmasDocumento(idDocExp, null, orderFirmas);
                    
                    // Incluimos el pie de firma si proceda
                    if (firmas != null && firmas.length > 0 && tieneFirmaDigital) {
                        bytesDoc = incluirDatosFirmaDigital(idDocExp, bytesDoc, firmas, activaCacheConstantes, strPerfil);                        
                    }                    
                }

            }else if(modoGen.equals(MODOGEN_OPENOFFICE)) {
                log.debug("Es un documento generado con OPENOFFICE y su estado es " + estado);

                if (log.isDebugEnabled()) log.debug("Contenido del blob: " + blob);
                
                if (blob != null) {

                    bytesDoc = blob;
                    // Controlar que lee y modifica el documento si es un PDF de WebOffice
                    PdfReader reader = null;
                    // Parsing with PdfReader only checks that the blob is a PDF. If it is not, the
                    // signature page is skipped and the blob is returned unchanged.
                    try {
                        reader = new PdfReader(bytesDoc);
                        log.debug(reader.toString());
                        
                        TrFirmaDocumentoExpediente[] firmas = null;

                        if (pieFirma) {

                            log.debug("Añadimos los datos de la firma digital");

                            TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
                            ClausulaOrderBy orderFirmas = new ClausulaOrderBy();
                            orderFirmas.addExpresion(TrFirmaDocumentoExpediente.CAMPO_FECHAFIRMADIG, OperadorOrderBy.ASCENDENTE);
                            firmas = firmaDocDAO.obtenerFirmasDocumento(idDocExp, null, orderFirmas);

                            // Incluimos el pie de firma si proceda
                            if (firmas != null && firmas.length > 0 && tieneFirmaDigital) {
                                bytesDoc = incluirDatosFirmaDigital(idDocExp, bytesDoc, firmas, activaCacheConstantes, strPerfil);                        
                            }                    
                        }
                        
                    } catch (TrException exc) {
                        throw exc;
                    } catch (Exception exc) {
                        log.info("El documento WebOffice no es un pdf");
                    }
                    
                }

            } else if (modoGen.equals(MODOGEN_JAVAPDF)) {
                log.debug("Es un documento generado con Java PDF y su estado es " + estado);

                // Si el campo blob tiene valor, se usa directamente como documento
                if (blob != null && blob.length != 0) {
                    if (log.isDebugEnabled()) log.debug("Contenido del blob: " + blob);
                    bytesDoc = blob;
                    // Añadir la firma digital si estuviera firmado el documento
                    log.debug("Comprobamos si tiene firma digital: " + tieneFirmaDigital);
                    TrFirmaDocumentoExpediente[] firmas = null;
                    if (pieFirma) {
                        
                        log.debug("Añadimos los datos de la firma digital");
                        
                        TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
                        ClausulaOrderBy orderFirmas = new ClausulaOrderBy();
                        orderFirmas.addExpresion(TrFirmaDocumentoExpediente.CAMPO_FECHAFIRMADIG, OperadorOrderBy.ASCENDENTE);
                        firmas = firmaDocDAO.obtenerFirmasDocumento(idDocExp, null, orderFirmas);
                        
                        // Incluimos el pie de firma si proceda
                        if (firmas != null && firmas.length > 0 && tieneFirmaDigital) {
                            bytesDoc = incluirDatosFirmaDigital(idDocExp, bytesDoc, firmas, activaCacheConstantes, strPerfil);                        
                        }                    
                    }
                        
                } else {
                    
                    // Si el blob está vacío, se genera el pdf a partir de los parrafos
                    if (log.isDebugEnabled()) log.debug("El blob está vacío");                
                    
                    // Crear el documento con los parrafos cargados y los estilos respectivos
                    Document document = new Document(PageSize.A4);

                    // Margenes por defecto, si el editor no indica otros
                    float margenIzq = 80f;
                    float margenDer = 40f;
                    float margenArr = 160f;
                    float margenAba = 120f;
                    
                  if (margenesEditor != null) {
                      
                      // Editor margins of zero or less fall back to the defaults one side at a
                      // time.
                      float izq = (margenesEditor.getIzquierda() > 0)?  margenesEditor.getIzquierda() : margenIzq;
                      float der = (margenesEditor.getDerecha() > 0)?    margenesEditor.getDerecha()   : margenDer;
                      float arr = (margenesEditor.getArriba() > 0)?     margenesEditor.getArriba()    : margenArr;
                      float aba = (margenesEditor.getAbajo() > 0)?      margenesEditor.getAbajo()     : margenAba;
                      
                      document.setMargins(izq, der, arr, aba);
                      
                  } else {
                	  
                	  // Si no tiene margenes en el HTML, se indican los por defecto
                	  document.setMargins(margenIzq, margenDer, margenArr, margenAba);
                  }
                  
                  document.addCreationDate();
                  document.addProducer();
                  
                  // Añadir controlador del pie de página
                  ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                  PdfWriter writer = PdfWriter.getInstance(document, buffer);
                  // This instance receives page events, so onEndPage draws the header, footer and
                  // backgrounds from the fields loaded below.
                  writer.setPageEvent(this);  
                  
                  document.open();
                    
                  // Cargar los parrafos en el documento
                  cargarParrafos(idDocExp, document,UBICACION_ARRIBA, apiUI, activaCacheConstantes, strPerfil);
                  cargarParrafos(idDocExp, document, UBICACION_PIE, apiUI, activaCacheConstantes, strPerfil);
                  cargarParrafos(idDocExp, document, UBICACION_CENTRO, apiUI, activaCacheConstantes, strPerfil);
                  cargarParrafos(idDocExp, document, UBICACION_OTRA, apiUI, activaCacheConstantes, strPerfil);
                  
                  // Añadir la firma al final
                  TrFirmaDocumentoExpediente[] firmas = null;
                  if (pieFirma) {

                      TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
                      ClausulaOrderBy orderFirmas = new ClausulaOrderBy();
                      orderFirmas.addExpresion(TrFirmaDocumentoExpediente.CAMPO_FECHAFIRMADIG, OperadorOrderBy.ASCENDENTE);
                      firmas = firmaDocDAO.obtenerFirmasDocumento(idDocExp, null, orderFirmas);

                      // Añadir los datos de la firma manuscrita del documento solo si no lo tiene digital
                      if (firmas != null && firmas.length > 0 && !tieneFirmaDigital) {
                          incluirDatosFirmaManuscrita(idDocExp, document, firmas, fechaFirma);
                      }
                  }
                  
                  document.close();
                  
                  bytesDoc = buffer.toByteArray();
                  buffer.close();
                  
                  // Añadir la firma digital en caso de tenerla
                  if (firmas != null && firmas.length > 0 && pieFirma && tieneFirmaDigital) {
                      bytesDoc = incluirDatosFirmaDigital(idDocExp, bytesDoc, firmas, activaCacheConstantes, strPerfil);                        
                  }

                } // if blob == null

            } // modoGeneracion == JAVAPDF
            
        }else log.info("No se ha obtenido los datos del documento "+ idDocExp.toString())  ;         
      
    } catch (Exception ex) {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage());
    }
    
    if (log.isDebugEnabled()) log.debug("return " + bytesDoc);
    return bytesDoc;

  }

  private byte[] incluirDatosFirmaDigital(TpoPK idDocExp, byte[] documentOriginal, TrFirmaDocumentoExpediente[] firmas, boolean activaCacheConstantes, String strPerfil) throws TrException {
    
      try {
        
        return crearFirmaDigital(idDocExp, documentOriginal, firmas, activaCacheConstantes, strPerfil);
        
      } catch (Exception ex) {
        
          log.error("Error al incluir los datos de la firma digital " + ex.getMessage());
          throw new TrException(ex.getMessage());
      }
  }
  
  private void incluirDatosFirmaManuscrita(TpoPK idDocExp, Document document, TrFirmaDocumentoExpediente[] firmas, boolean fechaFirma) throws TrException {
      try {
          
          crearFirmaManuscrita(idDocExp, document, firmas, fechaFirma);
          
      } catch (Exception ex) {
        
          log.error("Error al incluir los datos de la firma manuscrita " + ex.getMessage());
          throw new TrException(ex.getMessage());
      }
      
  }
  
  /**
   * I, C and D map to left, center and right; J, null and anything else mean justified.
   */
  private int obtenerAlineacion(String alineacion) {
      
      if (alineacion == null) return Element.ALIGN_JUSTIFIED;
      
      int align = Element.ALIGN_JUSTIFIED;

      if (alineacion.equals("I"))
          align = Element.ALIGN_LEFT;
      else if (alineacion.equals("C"))
          align = Element.ALIGN_CENTER;
      else if (alineacion.equals("D"))
          align = Element.ALIGN_RIGHT;
      else if (alineacion.equals("J"))
          align = Element.ALIGN_JUSTIFIED;
      
      return align;
  }
  
  /**
   * Expects "r,g,b" with integers from 0 to 255. Fewer than three tokens or a non-number throws,
   * and so does a value out of range (from java.awt.Color). Tokens after the third are ignored.
   */
  private Color obtenerColor(String colorRGB) {

      Color color = null;
      
      int[] rgb = new int[3];
      
      StringTokenizer stk = new StringTokenizer(colorRGB, ",");
      for (int i = 0; i < rgb.length; i++) {
          
          String aux = stk.nextToken();
          
          rgb[i] = Integer.parseInt(aux);
          
      }
      
      color = new Color(rgb[0], rgb[1], rgb[2]);
      
      return color;
  }
  
  /**
   * Unknown or null styles map to NORMAL. The match ignores case, and combined styles OR the Font
   * flags together.
   */
  private int obtenerEstilo(String strEstilo) {
    
      if (strEstilo == null) return Font.NORMAL;
      
      int estilo = Font.NORMAL;
      if (strEstilo.equalsIgnoreCase("NORMAL"))
          estilo = Font.NORMAL;
      else if (strEstilo.equalsIgnoreCase("NEGRIT"))
          estilo = Font.BOLD;
      else if (strEstilo.equalsIgnoreCase("CURSIV"))
          estilo = Font.ITALIC;
      else if (strEstilo.equalsIgnoreCase("SUBRAY"))
          estilo = Font.UNDERLINE;
      else if (strEstilo.equalsIgnoreCase("NE-CU"))
          estilo = Font.BOLDITALIC;
      else if (strEstilo.equalsIgnoreCase("NE-SU")) {
          int estiloNegritaSubrayado = Font.BOLD | Font.UNDERLINE;
          estilo = estiloNegritaSubrayado;
      }
      else if (strEstilo.equalsIgnoreCase("CU-SU")) {
          int estiloCursivaSubrayado = Font.ITALIC | Font.UNDERLINE;
          estilo = estiloCursivaSubrayado;
      }
      else if (strEstilo.equalsIgnoreCase("NE-CU-SU")) {
          int estiloNegritaCursivaSubrayado = Font.BOLD | Font.ITALIC | Font.UNDERLINE;
          estilo = estiloNegritaCursivaSubrayado;          
      }
      return estilo;
  }  

  
  /**
   * Returns the province (initial caps, followed by a comma) plus "DD de month de YYYY" of the
   * latest signature. The month name depends on the database session language. Signatures without
   * an org unit or province are dropped by the inner joins, giving "" when none remain.
   */
  private String obtenerFechaFirma(TpoPK idDocExp) throws Exception {
      
      String sProvincia = "";
      String sFechaFirma = "";
      
      StringBuffer query = new StringBuffer("SELECT");
      query.append(" DE.X_DOEX as X_DOEX_FECHA_FIRMA,");
      query.append(" TD.L_FECHA_FIRMA,");
      // The comma is appended only when a province exists, so a missing province leaves just the
      // date.
      query.append(" INITCAP(MAX(P.S_PROVINCIA)) || CASE WHEN MAX(P.S_PROVINCIA) IS NULL THEN NULL ELSE ',' END as PROVINCIA,");
      query.append(" CASE WHEN MAX(F_FIRMA) IS NULL THEN NULL");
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
      
      PreparedStatement pstmt = conexion.getConexion().prepareStatement(query.toString());
      pstmt.setBigDecimal(1, idDocExp.getPkVal());
      ResultSet rs = pstmt.executeQuery();
      if (rs.next()) {
          sProvincia = rs.getString("PROVINCIA");
          sFechaFirma = rs.getString("FECHA_FIRMA");
          if (sProvincia == null) sProvincia = "";
          if (sFechaFirma == null) sFechaFirma = "";
      }
      
      rs.close();
      pstmt.close();
      
      return sProvincia + sFechaFirma;
  }
  
  /**
   * A null font means Helvetica and size 0 means 11. Editor fonts are loaded from
   * urlAplicacionCliente with Cp1252 encoding, not embedded. Any error falls back to Helvetica
   * with the same size, style and color.
   */
  private Font obtenerFuente(String fuente, int tamanioFuente, String estilo, String colorRGB) {

      Font f = null;
      
      Color color = new Color(0, 0, 0);
      
      if (fuente == null) fuente = "Helvetica";
      
      try {
          if (colorRGB != null && !colorRGB.equals("")) {
              color = obtenerColor(colorRGB);
          }
          if (tamanioFuente == 0) {
        	  int tamFontDefault = 11;
        	  tamanioFuente = tamFontDefault;
          }
          if (hashFuentes != null && urlAplicacionCliente != null && hashFuentes.containsKey(fuente)) {
              
              TrFuenteEditor fuenteEditor = (TrFuenteEditor)hashFuentes.get(fuente);

              // En el campo source viene la ruta y el nombre de la fuente
              BaseFont fuenteBase = BaseFont.createFont(urlAplicacionCliente + fuenteEditor.getSource(), "Cp1252", false);
              f = new Font(fuenteBase, tamanioFuente, obtenerEstilo(estilo), color);
              
          } else {
              // Cuando la fuente no viene en el Editor, o no se indica la URL de la aplicación,
              // se crea una fuente con el nombre recibido
              f = FontFactory.getFont(fuente, tamanioFuente, obtenerEstilo(estilo), color);
          }
          
      } catch (Exception e) {
          if (log.isDebugEnabled()) log.debug("Error al obtenerFuente, obtenemos fuente por defecto HELVETICA");
          f = FontFactory.getFont(FontFactory.HELVETICA, tamanioFuente, obtenerEstilo(estilo), color);
      }
      return f;
  }
  
  /**
   * The default is 7 pt Helvetica. The last digital signature entry in arrayFirmas wins, and it
   * has its size set to 7 in place when it is 0.
   */
  private Font obtenerFuenteFirmaDigital() {

      int def = 7;
      Font fuente = obtenerFuente(null, def, null, null);
      if (arrayFirmas != null && arrayFirmas.size() > 0) {
        
        for (int i = 0; i < arrayFirmas.size(); i++) {
          TrFirmaEditor firma = (TrFirmaEditor)arrayFirmas.get(i);

          if (firma.esDigital()) {
            if (firma.getTamanioFuente() == 0) {
              int tamFontDefault = 7;
              firma.setTamanioFuente(tamFontDefault);
            }
              
              fuente = obtenerFuente(firma.getFuente(), firma.getTamanioFuente(), null, firma.getColorRGB());
          }
        }
      }
      
      return fuente;
  }

  
  /**
   * The default is 11 pt Helvetica. The last non-digital entry wins, and size 0 there again means
   * 11.
   */
  private Font obtenerFuenteFirmaManuscrita() {
      
      Font fuente = obtenerFuente(null, 0, null, null);
      
      if (arrayFirmas != null && arrayFirmas.size() > 0) {
          
          for (int i = 0; i < arrayFirmas.size(); i++) {
        
              TrFirmaEditor firma = (TrFirmaEditor)arrayFirmas.get(i);

              if (!firma.esDigital()) {
                  fuente = obtenerFuente(firma.getFuente(), firma.getTamanioFuente(), null, firma.getColorRGB());
              }
          }
      }
      
      return fuente;
  }
  
  
  /**
   * Turns the text into a Paragraph of chunks, giving text inside <STYLE>...</STYLE> tags the
   * style named by the tag and the rest the given style. On any parse failure the whole text is
   * emitted unparsed, tags included, in the base style.
   */
  private Paragraph obtenerParrafoParseado(Object contenido, String estilo, String fuente, int tamanioFuente, String colorRGB) throws TrException {

      Paragraph parrafo = null;
      
      String textoParrafo = null;

      try {
          
          String texto = "";
          
          textoParrafo = contenido.toString();
          
          parrafo = new Paragraph();
          
          int iniAbreEtiqueta = textoParrafo.indexOf("<");

          int finCierraEtiqueta = 0;

          if (iniAbreEtiqueta > -1) {
              
              // Walks the text as plain / <TAG>inner</TAG> / plain pairs. Example:
              // "a<NEGRIT>b</NEGRIT>c" yields chunks "a" (base style), "b" (bold) and "c" (base
              // style). Nested tags are not handled; the inner tag text is left inside the chunk.
              while (iniAbreEtiqueta > -1) {

                  texto = textoParrafo.substring(finCierraEtiqueta, iniAbreEtiqueta);
                  
                  texto = texto.replaceAll(">", "");
                  Chunk chunk = new Chunk(texto, obtenerFuente(fuente, tamanioFuente, estilo, colorRGB));
                  parrafo.add(chunk);
                  
                  int finAbreEtiqueta = textoParrafo.indexOf(">", iniAbreEtiqueta);
                  
                    // The tag name is used directly as the style name for obtenerEstilo, so only
                    // tags such as <NEGRIT> or <CU-SU> change the style; any other name falls back
                    // to Font.NORMAL.
                    String etiqueta = textoParrafo.substring(iniAbreEtiqueta + 1, finAbreEtiqueta);
                    
                  int iniCierraEtiqueta = textoParrafo.indexOf("</" + etiqueta, finAbreEtiqueta); 

                  // Everything up to this '>' is consumed, so the next plain-text slice starts
                  // here and its leading '>' is stripped by the replaceAll at the top of the loop.
                  // If the tag is never closed, indexOf returns -1 and the substring below throws,
                  // which lands in the catch and keeps the raw text.
                  finCierraEtiqueta = textoParrafo.indexOf(">", iniCierraEtiqueta);
    
                  texto = textoParrafo.substring(finAbreEtiqueta + 1, iniCierraEtiqueta);
                  chunk = new Chunk(texto, obtenerFuente(fuente, tamanioFuente, etiqueta, colorRGB));
                  parrafo.add(chunk);
                  
                  iniAbreEtiqueta = textoParrafo.indexOf("<", finCierraEtiqueta);
                  // When no further '<' follows (or it sits at index 0), the remainder after the
                  // last closing tag is emitted in the base style; finCierraEtiqueta points at
                  // that tag's '>', hence the +1. With a following '<' at index 1 or more, the
                  // text in between is picked up by the next loop pass instead.
                  if (iniAbreEtiqueta < 1 && finCierraEtiqueta < textoParrafo.length()) {
                      
                      texto = textoParrafo.substring(finCierraEtiqueta + 1, textoParrafo.length());
                      
                      chunk = new Chunk(texto, obtenerFuente(fuente, tamanioFuente, estilo, colorRGB));
                      parrafo.add(chunk);
                  }
              }
              
          } else {
              Chunk chunk = new Chunk(contenido.toString(), obtenerFuente(fuente, tamanioFuente, estilo, colorRGB));
              parrafo.add(chunk);
          }

      } catch (Exception ex) {
        // Se produce un error al parsear el párrafo,
        // por ejemplo cuando una etiqueta abierta no se cierra.
        log.error("Error al parsear el párrafo:   " + textoParrafo);
          
          // Si hay algún error al parsear, simplemente guardamos el texto sin limpiar las etiquetas.
          Chunk chunk = new Chunk(contenido.toString(), obtenerFuente(fuente, tamanioFuente, estilo, colorRGB));
          parrafo = new Paragraph();
          parrafo.add(chunk);
      }
      
      return parrafo;
  }
  
  /**
   * Devuelve el objeto de la clase <code>TrTipoParrafoEditor</code> a partir de
   * la abreviatura introducida y la instancia de la clase editor con los tipos
   * de parrafo
   * 
   * @param abreviatura Abreviatura del Tipo Párrafo a localizar.
   */
  protected TrTipoParrafoEditor obtenerTipoParrafoEditor(String abreviatura) {
      TrTipoParrafoEditor tipoParrafo = null;
      if (hashTiposParrafos != null) {
        tipoParrafo = (TrTipoParrafoEditor)hashTiposParrafos.get(abreviatura);
      }
      return tipoParrafo;
  }    
    
    /**
     * Devuelve el objeto de la clase <code>TrTipoParrafoEditor</code> que está
     * marcado como párrafo por defecto a partir de la instancia de la
     * clase editor con los tipos de parrafo
     *
     */
    protected TrTipoParrafoEditor obtenerTipoParrafoEditorPorDefecto() {

        boolean enc = false;
        TrTipoParrafoEditor tipoParrafo = null;
        if (hashTiposParrafos != null) {

            Enumeration enumTiposParrafo = hashTiposParrafos.keys();
            if (enumTiposParrafo != null) {

                while (enumTiposParrafo.hasMoreElements() && !enc) {

                    String key = (String) enumTiposParrafo.nextElement();
                    tipoParrafo = (TrTipoParrafoEditor) hashTiposParrafos.get(key);
                    if (tipoParrafo != null && tipoParrafo.isPorDefecto()) {
                        enc = true;
                    }
                }
            }
        }
        
        return tipoParrafo;
    }

}
