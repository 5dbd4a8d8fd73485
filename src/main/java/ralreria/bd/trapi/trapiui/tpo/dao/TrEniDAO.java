package ralreria.bd.trapi.trapiui.tpo.dao;


import ralreria.bd.trapi.tpo.dao.TrCambioEvolExpDAO;
import es.juntadeandalucia.nti.DocumentoEni;
import es.juntadeandalucia.nti.ExpedienteEni;
import es.juntadeandalucia.nti.impl.ConversorException;
import es.juntadeandalucia.nti.util.CarpetaIndice;
import es.juntadeandalucia.nti.util.DocumentoIndice;
import es.juntadeandalucia.nti.util.ExpedienteIndice;
import es.juntadeandalucia.nti.util.FirmaEni;
import es.juntadeandalucia.nti.util.IndiceExpedienteEni;
import es.juntadeandalucia.nti.util.InteresadoEni;
import es.juntadeandalucia.nti.util.UtilidadesEni;
import es.juntadeandalucia.nti.util.VisualizacionIndiceEni;
import es.juntadeandalucia.nti.xsd.Estado;
import es.juntadeandalucia.nti.xsd.types.EstadoElaboracionDocumento;
import es.juntadeandalucia.nti.xsd.types.NombreFormatoDocumento;
import es.juntadeandalucia.nti.xsd.types.TipoDocumentalDocumento;
import es.juntadeandalucia.nti.xsd.types.TipoFirma;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.xml.security.exceptions.Base64DecodingException;
import org.apache.xml.security.utils.Base64;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrCambioEvolExp;
import ralreria.bd.trapi.tpo.TrVersionDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrEstadoElaboracionDocEni;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFormatoDocEni;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.comp.eni.TrEni;
import ralreria.comp.eni.TrEniImpl;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.TpoFecha;

/**
 * Exportación e importación de documentos, expedientes e índices de expediente en formato ENI.
 */
public class TrEniDAO implements Serializable {

  private static final long serialVersionUID = -2246107653469879151L;

  private Conexion conexion = null;

  private final Log log = new Log(getClass().getName());

  private final TrEni eni;

  private IndiceExpedienteEni indiceExpediente;

  public TrEniDAO(Conexion conexion) throws TrException {
    this.conexion = conexion;
    eni = new TrEniImpl();
    indiceExpediente = null;
  }

  /**
   * Método que comprueba si se tiene un documento específico en el sistema en función del identificador ENI
   * 
   * @param numDocEni
   *          identificador ENI del documento
   * @return retorna un booleano indicando si el documento existe o no
   * @throws TrException
   */
  public boolean comprobarDocumento(String numDocEni) throws TrException {
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    boolean exito = false;
    try {
      String sql = "SELECT X_DOEX FROM TR_DOCUMENTOS_EXPEDIENTES WHERE T_IDENTIFICADOR_ENI = ?";
      Connection conn = conexion.getConexion();
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, numDocEni);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        exito = true;
      }
      rs.close();
      pstmt.close();
      return exito;
    } catch (SQLException ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Método que comprueba si se tiene un expediente específico en el sistema en función del identificador ENI
   * 
   * @param numExpEni
   *          identificador ENI del expediente
   * @return retorna un booleano indicando si el expediente existe o no
   * @throws TrException
   */
  public boolean comprobarExpediente(String numExpEni) throws TrException {
    if (conexion == null) {
      throw new TrException("Se ha perdido la conexión");
    }
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    boolean exito = false;
    try {
      String sql = "SELECT X_EXPE FROM TR_EXPEDIENTES WHERE T_IDENTIFICADOR_ENI = ?";
      Connection conn = conexion.getConexion();
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, numExpEni);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        exito = true;
      }
      rs.close();
      pstmt.close();
      return exito;
    } catch (SQLException ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Método que convierte un documento a su representación ENI, el XML se escribe en un OutputStream. Se incluyen las firmas
   * electrónicas de TrFirmaDocumentoExpediente.
   * 
   * @param documento
   *          A convertir
   * @param contenido
   *          contenido del documento
   * @param xml
   *          XML resultante
   * @param tipofirmaeni
   *          tipo de firma desde la definicion del documento en el procedimiento
   * @return identificador ENI
   * @throws TrException
   */
  public final String exportarDocumento(TrDocumentoExpediente documento, InputStream contenido, OutputStream xml, String tipofirmaeni)
      throws TrException {
    return exportarDocumento(documento, contenido, xml, tipofirmaeni, true);
  }

  /**
   * Método que convierte un documento a su representación ENI, el XML se escribe en un OutputStream. Se incluyen las firmas
   * electrónicas de TrFirmaDocumentoExpediente.
   * 
   * @param documento
   *          A convertir
   * @param contenido
   *          contenido del documento
   * @param xml
   *          XML resultante
   * @param tipofirmaeni
   *          tipo de firma desde la definicion del documento en el procedimiento
   * @param serializerFactory
   *          opción de serialización que se pasa al conversor
   * @return identificador ENI
   * @throws TrException
   */
  public final String exportarDocumento(TrDocumentoExpediente documento, InputStream contenido, OutputStream xml, String tipofirmaeni,
      boolean serializerFactory) throws TrException {
    // Returns the stored IDENTIFICADORENI unchanged, not the trailing part used inside the XML.
    String identifDoc = null;
    DocumentoEni documentoEni = new DocumentoEni();
    try {
      documentoEni.setContenido(contenido);

      TrFormatoDocEniDAO forDocEniDAO = new TrFormatoDocEniDAO(conexion);
      ClausulaWhere whereFor = new ClausulaWhere();
      whereFor.addExpresion(TrFormatoDocEni.CAMPO_FORTREWA, OperadorWhere.OP_IGUAL, documento.getFORMATO());
      TrFormatoDocEni[] forsDocEni = forDocEniDAO.obtenerFormatoDocEni(null, whereFor, null);
      if (!ArrayUtils.isEmpty(forsDocEni)) {
        documentoEni.setNombreFormato(NombreFormatoDocumento.fromValue(forsDocEni[0].getFORMATOENI()));
      }
      // Si el identificador ENI tiene cuatro partes separadas por '_', se usa la última como identificador
      identifDoc = documento.getIDENTIFICADORENI();
      String[] idEniSplit = identifDoc.split("_");
      if (idEniSplit != null && idEniSplit.length == 4) {
        documentoEni.establecerIdentificador(idEniSplit[3]);
      }
      TrEstadoElaboracionDocEniDAO estElabDAO = new TrEstadoElaboracionDocEniDAO(conexion);
      // Sin clave la consulta devolvería todos los estados: el documento queda sin estado
      TpoPK refEstElab = documento.getREFESTADOELAB();
      TrEstadoElaboracionDocEni[] estadoElaboracion = (refEstElab == null || refEstElab.getPkVal() == null) ? null
          : estElabDAO.obtenerEstadoElaboracionDocEni(refEstElab, null, null);
      if (estadoElaboracion == null || estadoElaboracion.length == 0) {
        documentoEni.setEstadoElaboracion(null);
      } else {
        TrEstadoElaboracionDocEni estadoElaboracionDoc = estadoElaboracion[0];
        documentoEni.setEstadoElaboracion(EstadoElaboracionDocumento.fromValue(estadoElaboracionDoc.getCODIGO()));
      }

      // Si el estado de elaboración es EE04, se incluye el identificador del documento origen; sin
      // estado, el conversor rechaza el documento
      if (documentoEni.getEstadoElaboracion() != null
          && EstadoElaboracionDocumento.EE04.getValue().equals(documentoEni.getEstadoElaboracion().getValue())) {
        documentoEni.setIdentificadorDocumentoOrigen(documento.getNUMDOCORIGEN());
      }

      documentoEni.setFechaCaptura(documento.getFECHA());

      // Se añade el organismo del documento
      List<String> organos = new ArrayList<String>();
      String organo = documento.getORGANOENI();
      if (organo != null) {
        organos.add(organo);
        documentoEni.setOrganos(organos);
      }
      // Tipo documento ENI del documento. Si no lo tiene, se establece el código TD99
      TrTipoDocumentoEniDAO tipoDocEniDAO = new TrTipoDocumentoEniDAO(conexion);
      TpoPK refTipoDocEni = documento.getREFTIPDOCENI();
      TrTipoDocumentoEni tipoDocEni;
      if (refTipoDocEni != null) {
        TrTipoDocumentoEni[] tiposDocEni = tipoDocEniDAO.obtenerTipoDocumentoENI(refTipoDocEni, null, null);
        // Assumes the lookup by a non-null REFTIPDOCENI returns at least one row; an empty array
        // gives an index error wrapped in TrException.
        tipoDocEni = tiposDocEni[0];
        documentoEni.setTipoDocumental(TipoDocumentalDocumento.fromValue(tipoDocEni.getCODIGO()));

      } else {
        documentoEni.setTipoDocumental(TipoDocumentalDocumento.fromValue("TD99"));
      }

      // Se recuperan las firmas de tipo "F" ordenadas por el campo ORDEN. Una firma igual a la anterior no se vuelve a
      // añadir. Si alguna firma de tipo "F" no tiene PKCS7, el documento se exporta sin firmas.
      TrFirmaDocumentoDAO firmaDocumentoDAO = new TrFirmaDocumentoDAO(conexion);
      List<FirmaEni> firmasEni = new ArrayList<FirmaEni>();
      ClausulaWhere clausulaWhereVTipo = new ClausulaWhere();
      clausulaWhereVTipo.addExpresion(TrFirmaDocumentoExpediente.CAMPO_VTIPO, OperadorWhere.OP_IGUAL, "F");
      ClausulaOrderBy clausulaOrderByOrdenFirmantes = new ClausulaOrderBy();
      clausulaOrderByOrdenFirmantes.addExpresion(TrFirmaDocumentoExpediente.CAMPO_ORDEN, OperadorOrderBy.ASCENDENTE);
      TrFirmaDocumentoExpediente[] firmas = firmaDocumentoDAO.obtenerFirmasDocumento(documento.getREFDOCEXP(), clausulaWhereVTipo,
          clausulaOrderByOrdenFirmantes);
      boolean documentoFirmado = true;
      List<String> listaFirmas = new ArrayList<String>();
      if (firmas != null && firmas.length != 0) {
        for (int x = 0; x < firmas.length; x++) {
          if (firmas[x].getPKCS7() != null) {
            FirmaEni firma = new FirmaEni();
            String firmaPKCS7 = new String(firmas[x].getPKCS7());
            // The first firma (x == 0) is always added when it has PKCS7; later firmas go through
            // the duplicate check against earlier ones.
            if (documentoFirmado && x == 0) {
              try {
                // The stored PKCS7 may be Base64 text or raw bytes: decoding is tried first and,
                // on any failure, the raw bytes are kept as they are.
                byte[] firmaEnClaro = Base64.decode(firmaPKCS7);
                firma.setFirmaBase64(firmaEnClaro);
              } catch (Exception e) {
                firma.setFirmaBase64(firmas[x].getPKCS7());
              }

              firma.setTipoFirma(TipoFirma.fromValue(firmas[x].getTIPOFIRMAENI()));
              firmasEni.add(firma);
            } else if (documentoFirmado) {
              // Compares only against the previous row's PKCS7, appended each pass, so listaFirmas
              // holds every earlier firma; a duplicate is skipped only if it equals one already
              // listed.
              String firmaPKCS7Aux = new String(firmas[x - 1].getPKCS7());
              listaFirmas.add(firmaPKCS7Aux);
              boolean firmaIncluida = existeFirmaIncluida(listaFirmas, firmaPKCS7);
              if (!firmaIncluida) {
                try {
                  byte[] firmaEnClaro = Base64.decode(firmaPKCS7);
                  firma.setFirmaBase64(firmaEnClaro);
                } catch (Exception e) {
                  firma.setFirmaBase64(firmas[x].getPKCS7());
                }
                firma.setTipoFirma(TipoFirma.fromValue(firmas[x].getTIPOFIRMAENI()));
                firmasEni.add(firma);
              }
            }
          } else if (StringUtils.equals(firmas[x].getV_TIPO(), "F")) {
            documentoFirmado = false;
          }
        }
      }
      // When any "F" firma lacked PKCS7 the export carries an empty list, not the firmas gathered
      // before that point.
      if (documentoFirmado) {
        documentoEni.setFirmas(firmasEni);
      } else {
        documentoEni.setFirmas(new ArrayList<FirmaEni>());
      }
      // All checked exceptions, including runtime ones, are rewrapped as TrException carrying the
      // original message.
      eni.convertirDocumento(documentoEni, xml, serializerFactory);
      return identifDoc;
    } catch (ConversorException e) {
      throw new TrException(e.getMessage(), e);
    } catch (Exception e) {
      throw new TrException(e.getMessage(), e);
    }
  }

  /**
   * Exporta el expediente electrónico al modelo XML definido en el ENI. Si el expediente no tiene identificador ENI, se almacena
   * el generado en la bd ralreria.
   * 
   * @param expediente
   *          expediente a exportar
   * @param docsExp
   *          documentos del expediente
   * @param tipoFirmaInd
   *          tipo firma indice
   * @param xml
   *          Fichero XML resultante. Secuencialmente en un OutputStream
   * @param strPerfil
   *          perfil usado al obtener la constante del sistema
   * @param activaCacheConstantes
   *          indica si se usa la caché de constantes
   * @param resumenExpediente
   *          visualización del índice en PDF (opcional)
   * @return identificador Ident.ENI
   * @throws TrException
   */
  public String exportarExpediente(TrExpediente expediente, List<TrDocumentoExpediente> docsExp, String tipoFirmaInd, OutputStream xml,
      String strPerfil, boolean activaCacheConstantes, byte[] resumenExpediente) throws TrException {
    String identExpEni = null;
    try {
      // expediente is dereferenced here for the message, before its own null check below, so a
      // null expediente with no documents raises NullPointerException.
      if (null == docsExp || docsExp.size() == 0) {
        throw new TrException("El expediente " + expediente.getIDENTIFICADORENI() + " no tiene documentos.");
      }

      TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);
      TrInteresadoExpedienteDAO intExpDAO = new TrInteresadoExpedienteDAO(conexion);
      if (null == expediente) {
        throw new TrException("No se ha encontrado el expediente en el sistema.");
      }
      ExpedienteEni expedienteEni = new ExpedienteEni();
      expedienteEni.setFechaApertura(expediente.getFECHAALTA());
      // Se cogen los interesados asociados
      TrInteresadoExpediente[] instExp = intExpDAO.obtenerInteresadoExpediente(expediente.getREFEXP(), null, null, null, null);
      if (null != instExp && instExp.length > 0) {
        List<InteresadoEni> intsEni = new ArrayList<InteresadoEni>();
        for (int i = 0; i < instExp.length; i++) {
          intsEni.add(new InteresadoEni(instExp[i].getINTERESADO().getNUMIDENT()));
        }
        expedienteEni.setInteresados(intsEni);
      }
      expedienteEni.setClasificacion(expediente.getCLASIFICACION());
      // Se genera el campo organismo del expediente a partir del expediente
      List<String> orgs = new ArrayList<String>();
      // A null ORGANISMOENI is still added, giving a one-element list holding null.
      orgs.add(expediente.getORGANISMOENI());
      expedienteEni.setOrganos(orgs);
      // Open (E01) only when there is no archive date and ESTADOARCHIVA is not "P"; any other
      // combination is treated as closed (E02).
      if (null == expediente.getFECHAARCHIVO() && !"P".equals(expediente.getESTADOARCHIVA())) {
        // Se considera abierto si no tiene fecha de archivo ni está pendiente de archivar
        expedienteEni.setEstado(new Estado("E01"));
      } else {
        expedienteEni.setEstado(new Estado("E02"));
      }

      // Se coge la constante CODIGO_HCV del sistema al que pertenece el expediente
      String codigoRepositorio = "";
      TrConstanteDAO constDAO = new TrConstanteDAO(conexion);
      TrConstante[] repositorio = constDAO.obtenerConstante(expediente.getSTMA().getREFSTMA(),
          "CODIGO_HCV", null, null, activaCacheConstantes, strPerfil);
      if (repositorio == null || repositorio.length <= 0) {
        throw new TrException("No se ha encontrado la constante CODIGO_HCV para el sistema al que pertenece el expediente.");
      }
      codigoRepositorio = repositorio[0].getVALOR();

      String numExp = expediente.getNUMEXP();
      String identEni = null;

      if (StringUtils.isBlank(numExp)) {
        throw new TrException("El número de expediente no es válido. No puede ser nulo");
      }
      // El identificador se extrae del identificador ENI almacenado en la bd; si el expediente no
      // lo tiene, el conversor genera uno, que se guarda al final
      if (StringUtils.isNotBlank(expediente.getIDENTIFICADORENI())) {
        identEni = expediente.getIDENTIFICADORENI().substring(22, 52);
        expedienteEni.establecerIdentificador(identEni);
      }

      // Construcción del índice de expediente
      List<FirmaEni> firmas = new ArrayList<FirmaEni>();
      FirmaEni firEni = new FirmaEni();
      if (StringUtils.isNotBlank(tipoFirmaInd)) {
        // TipoFirma.valueOf takes the enum constant name (e.g. "TF03"), so tipoFirmaInd must match
        // a constant name exactly.
        firEni.setTipoFirma(TipoFirma.valueOf(tipoFirmaInd));
      } else {
        firEni.setTipoFirma(TipoFirma.TF03);
      }

      firmas.add(firEni);
      // indiceExpediente is only built by generarIndiceSinFirmas, which must be called first on
      // this instance; otherwise this line throws NullPointerException.
      indiceExpediente.setFirmas(firmas);
      expedienteEni.setIndiceExpediente(indiceExpediente);

      if (resumenExpediente != null) {
        VisualizacionIndiceEni visualizacionIndice = new VisualizacionIndiceEni();
        visualizacionIndice.setNombreFormato("PDF");
        visualizacionIndice.setValorBinario(resumenExpediente);
        expedienteEni.setVisualizacionIndice(visualizacionIndice);
      }

      // The XML is written before the identifier is saved; if saving fails, the output stream
      // already holds the expediente.
      eni.convertirExpedienteSinValidar(expedienteEni, xml);

      // Actualizar el identificador Iden.ENI para dar persistencia al numero de expediente
      if (StringUtils.isBlank(expediente.getIDENTIFICADORENI())) {
        identExpEni = expedienteEni.getIdentificador();
        expDAO.actualizarIdentificadorEni(expediente.getREFEXP(), identExpEni);
      } else {
        // Si ya existe el identificador eni se devuelve el mismo identificador de bd
        identExpEni = expediente.getIDENTIFICADORENI();
      }
      return identExpEni;
    } catch (ConversorException e) {
      throw new TrException(e);
    }
  }

  /**
   * Genera el nodo índice sin firma a partir de los documentos del expediente. Se crea una carpeta por cada fase y un
   * subexpediente por cada expediente relacionado.
   * 
   * @param docsExp
   *          documentos que forman el expediente
   * @param funcHashDefecto
   *          función resumen usada para los documentos que no tienen algoritmo propio
   * @param expRelDocs
   *          documentos de cada expediente relacionado
   * @return identificador del índice
   * @throws TrException
   */
  public String generarIndiceSinFirmas(List<TrDocumentoExpediente> docsExp, String funcHashDefecto,
      Map<TpoPK, List<TrDocumentoExpediente>> expRelDocs) throws TrException {
    return generarIndiceSinFirmas(docsExp, funcHashDefecto, expRelDocs, true);
  }

  /**
   * Genera el nodo índice sin firma a partir de los documentos del expediente. Se crea una carpeta por cada fase y un
   * subexpediente por cada expediente relacionado.
   * 
   * @param docsExp
   *          documentos que forman el expediente
   * @param funcHashDefecto
   *          función resumen usada para los documentos que no tienen algoritmo propio
   * @param expRelDocs
   *          documentos de cada expediente relacionado
   * @param serializerFactory
   *          opción de serialización
   * @return identificador del índice
   * @throws TrException
   */
  public final String generarIndiceSinFirmas(List<TrDocumentoExpediente> docsExp, String funcHashDefecto, Map<TpoPK, List<TrDocumentoExpediente>> expRelDocs,
      boolean serializerFactory) throws TrException {
    String idIndiceXml = null;
    MessageDigest md = null;

    try {
      // The default digest is created up front so an unknown algorithm name fails before any
      // document is processed.
      md = MessageDigest.getInstance(funcHashDefecto);
    } catch (NoSuchAlgorithmException e1) {
      throw new TrException("No se ha podido ejecutar la función hash " + funcHashDefecto + " sobre los documentos del índice.", e1);
    }
    try {
      // Creación de documentos
      Date fechaIndice = new Date();
      // The same md instance is reused for every document; digest() resets it after each call, so
      // results do not carry over between documents.
      Map<String, List<DocumentoIndice>> mapDocsInd = crearDocumentosIndicePorFase(docsExp, funcHashDefecto, md);

      // Creación de los subexpedientes del índice si los hubiera
      List<ExpedienteIndice> subExps = crearSubExpedientesIndice(funcHashDefecto, expRelDocs, md, fechaIndice);

      List<CarpetaIndice> carpsInd = crearCarpetaIndiceDocumentosPorFase(mapDocsInd);

      indiceExpediente = new IndiceExpedienteEni();
      // The id suffix is the number of phases: with three phases the id is "_EdEnI00003".
      idIndiceXml = "_EdEnI0000" + mapDocsInd.size();
      indiceExpediente.setId(idIndiceXml);
      indiceExpediente.setFechaIndice(fechaIndice);
      indiceExpediente.setCarpetasIndice(carpsInd);
      if (!subExps.isEmpty()) {
        indiceExpediente.setExpedientesIndice(subExps);
      }
      return idIndiceXml;

    } catch (ConversorException e) {
      throw new TrException(e);
    }
  }

  /**
   * Importa un documento ENI. Se leen los datos del XML hacia un TrDocumentoExpediente que se inserta en la bd junto con sus
   * firmas.
   * 
   * @param xml
   *          documento XML ENI a importar
   * @param idExp
   *          identificador interno del expediente
   * @param idExpFase
   *          Id de expediente en fase
   * @param idTipoDoc
   *          tipo de documento ralreria
   * @param usuario
   * @return documento insertado
   * @throws TrException
   */
  public TrDocumentoExpediente importarDocumento(InputStream xml, TpoPK idExp, TpoPK idExpFase, TpoPK idTipoDoc, String usuario)
      throws TrException {
    TpoPK idDocEni = null;
    DocumentoEni documento = eni.leerDocumento(xml);
    // Se comprueba si ya existe el documento
    String identDoc = documento.getIdentificador();
    boolean existeDoc = comprobarDocumento(identDoc);
    if (existeDoc) throw new TrException("El documento ENI con identificador " + identDoc + " ya existe en el sistema.");

    TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
    TrDocumentoExpediente documentoExp = new TrDocumentoExpediente();
    documentoExp.setNUMDOC(documento.getCSV().getValor());
    documentoExp.setIDENTIFICADORENI(identDoc);
    documentoExp.setFECHA(new Timestamp(documento.getFechaCaptura().getTime()));
    // Si el organismo del identificador ENI coincide con alguno de los de la lista: organismo del doc =
    // organismo del identificador. Si no: se coge el organismo de la primera posicion
    boolean encontrado = false;
    // Characters 3 to 11 (9 characters) of the ENI identifier are taken as the organismo, so
    // identDoc needs at least 12 characters.
    String organismo = identDoc.substring(3, 12);
    for (String organo : documento.getOrganos()) {
      if (organo.equals(organismo)) encontrado = true;
    }
    if (encontrado) {
      documentoExp.setORGANOENI(organismo);
    } else {
      // Requires at least one organo in the XML; an empty list throws IndexOutOfBoundsException.
      documentoExp.setORGANOENI(documento.getOrganos().get(0));
    }
    TrEstadoElaboracionDocEniDAO estElabDAO = new TrEstadoElaboracionDocEniDAO(conexion);
    TrFormatoDocEniDAO forDocEniDAO = new TrFormatoDocEniDAO(conexion);
    ClausulaWhere whereFor = new ClausulaWhere();
    whereFor.addExpresion(TrFormatoDocEni.CAMPO_FORENI, OperadorWhere.OP_IGUAL, documento.getNombreFormato().getValue());
    TrFormatoDocEni[] forsDocEni = forDocEniDAO.obtenerFormatoDocEni(null, whereFor, null);
    if (!ArrayUtils.isEmpty(forsDocEni)) {
      documentoExp.setFORMATO(forsDocEni[0].getFORMATOTREWA());
    }
    // Se busca el estado de elaboracion por su código ENI
    ClausulaWhere whereEst = new ClausulaWhere();
    whereEst.addExpresion(TrEstadoElaboracionDocEni.CAMPO_CODIGO, OperadorWhere.OP_IGUAL, documento.getEstadoElaboracion().getValue());
    TrEstadoElaboracionDocEni[] estsElab = estElabDAO.obtenerEstadoElaboracionDocEni(null, whereEst, null);
    // Assumes the estado code and, below, the tipo documental code both exist in the bd; an empty
    // result throws ArrayIndexOutOfBoundsException, not TrException.
    documentoExp.setREFESTADOELAB(estsElab[0].getREFESTELAB());
    documentoExp.setNUMDOCORIGEN(documento.getIdentificadorDocumentoOrigen());
    documentoExp.setDOCUMENTO(documento.getContenido());
    // Recuperamos las firmas del documento para guardarlas.
    List<FirmaEni> firmas = documento.getFirmas();
    // Se busca el tipo documental ENI en la bd y se guarda su ID ralreria
    TrTipoDocumentoEniDAO tipoDocEniDAO = new TrTipoDocumentoEniDAO(conexion);
    ClausulaWhere whereTipDoc = new ClausulaWhere();
    whereTipDoc.addExpresion(TrTipoDocumentoEni.CAMPO_CODIGO, OperadorWhere.OP_IGUAL, documento.getTipoDocumental().getValue());
    TrTipoDocumentoEni[] tiposDocumental = tipoDocEniDAO.obtenerTipoDocumentoENI(null, whereTipDoc, null);
    documentoExp.setREFTIPDOCENI(tiposDocumental[0].getREFTIPODOCENI());

    documentoExp.setREFEXPEDIENTE(idExp);
    documentoExp.setREFEXPXFAS(idExpFase);
    documentoExp.setUSUARIO(usuario);
    // If idTipoDoc finds nothing, an empty TrTipoDocumento is stored and the flags copied below
    // come from that empty object.
    TrTipoDocumento tipoDocumento = new TrTipoDocumento();
    TrTipoDocumentoDAO tipDocDAO = new TrTipoDocumentoDAO(conexion);
    TrTipoDocumento[] auxTipDocs = tipDocDAO.obtenerTipoDocumentoSimple(idTipoDoc, null, null);
    if (auxTipDocs != null && auxTipDocs.length > 0) {
      tipoDocumento = auxTipDocs[0];

    }
    documentoExp.setTIPODOC(tipoDocumento);
    // REUTILIZABLE is filled from the tipo's REGISTRABLE value.
    documentoExp.setREUTILIZABLE(tipoDocumento.getREGISTRABLE());
    documentoExp.setMODOGEN(tipoDocumento.getMODOGEN());
    documentoExp.setFIRMADIG(tipoDocumento.getFIRMADIGI());
    documentoExp.setCLASEDOC(tipoDocumento.getCLASEDOC());

    idDocEni = docExpDAO.insertarDocumentoExpediente(documentoExp);
    documentoExp.setREFDOCEXP(idDocEni);
    // El alta no escribe el contenido: se guarda después y el documento queda terminado
    docExpDAO.actualizarDatosFichero(idDocEni, null, documentoExp.getFORMATO(), documentoExp.getDOCUMENTO(), "T", null, null);
    // Se insertan las firmas del documento
    insertarFirmas(idDocEni, firmas);

    return documentoExp;

  }

  /**
   * Importa un expediente ENI. Se leen los datos del XML y se inserta el expediente, su cambio de evolución de alta y los
   * interesados que existan en la bd (buscados por NUMIDENT).
   * 
   * @param xml
   *          expediente ENI a importar
   * @param idOrg
   *          organismo
   * @param idDefProc
   *          definición de procedimiento para obtener la versión vigente
   * @param idTipoExpte
   *          tipo de expediente para obtener la versión vigente
   * @param usuario
   *          usuario propietario del expediente
   * @param titulo
   *          título del expediente
   * @param obs
   *          observaciones del expediente
   * @return identificador del expediente insertado
   * @throws TrException
   */
  public TpoPK importarExpediente(InputStream xml, TpoPK idOrg, TpoPK idDefProc, TpoPK idTipoExpte, String usuario, String titulo, String obs)
      throws TrException {
    TpoPK idExp = null;
    ExpedienteEni expEni = eni.leerExpediente(xml);
    // Se comprueba si ya existe el expediente
    boolean existeExpe = comprobarExpediente(expEni.getIdentificador());
    if (existeExpe) throw new TrException("El expediente ENI con identificador " + expEni.getIdentificador() + " ya existe en el sistema.");

    TpoDate fechaAlta = new TpoDate();
    fechaAlta.setDateVal(new Timestamp(expEni.getFechaApertura().getTime()));
    TrCambioEvolExpDAO cambEvoExpDAO = new TrCambioEvolExpDAO(conexion);

    // Se obtiene la versión vigente de la definición de procedimiento y tipo de expediente
    TrVersionDefProcedimientoDAO verDefProcDAO = new TrVersionDefProcedimientoDAO(conexion);
    TrExpedienteDAO expDAO = new TrExpedienteDAO(conexion);

    ClausulaWhere whereVer = new ClausulaWhere();
    TpoFecha fech = new TpoFecha(new Timestamp(new Date().getTime()));
    // Only versions already in force are considered, newest FECHAVIGOR first, and versi[0] is
    // taken as the version in force.
    whereVer.addExpresionFecha(TrVersionDefProcedimiento.CAMPO_FECHAVIGOR, OperadorWhere.OP_MENOR_IGUAL, fech);
    ClausulaOrderBy orderByVer = new ClausulaOrderBy();
    orderByVer.addExpresion(TrVersionDefProcedimiento.CAMPO_FECHAVIGOR, OperadorOrderBy.DESCENDENTE);
    orderByVer.addExpresion(TrVersionDefProcedimiento.CAMPO_REFDEFPROC, OperadorOrderBy.DESCENDENTE);
    orderByVer.addExpresion(TrVersionDefProcedimiento.CAMPO_REFTIPOEXP, OperadorOrderBy.DESCENDENTE);
    TrVersionDefProcedimiento[] versi = verDefProcDAO.obtenerVersionDefProcedimiento(idDefProc, idTipoExpte, whereVer, orderByVer);
    TpoPK tipEvol = null;
    TpoPK tipExp = null;
    if (!ArrayUtils.isEmpty(versi)) {
      tipEvol = versi[0].getDEFPROC().getREFDEFPROC();
      tipExp = versi[0].getTIPOEXP().getREFTIPOEXP();
    }
    if (null == tipEvol) throw new TrException(
        "No se ha encontrado una versión " + "del procedimiento del tipo expediente indicados.");

    String identEni = expEni.getIdentificador();

    TrExpediente expe = new TrExpediente();
    expe.setCLASIFICACION(expEni.getClasificacion());
    expe.setFECHAALTA(fechaAlta.getDateVal());
    // Takes the first organo as both ORGANISMOENI and the DIR3 key for ORGENVIA; an empty list
    // throws.
    String orgEni = expEni.getOrganos().get(0);
    expe.setORGANISMOENI(orgEni);
    expe.setTITULOEXP(titulo);
    expe.setOBSERVACIONES(obs);
    // NUMEXP is the last 30 characters of the ENI identifier, matching the 30-character slice that
    // exportarExpediente reads back.
    expe.setNUMEXP(identEni.substring(identEni.length() - 30));
    // Se le asocia el usuario propietario
    expe.setPROPIETARIO(usuario);
    // Establecer orgenvia a partir del código DIR3 del organismo importado
    TrOrganismoDAO orgDAO = new TrOrganismoDAO(conexion);
    ClausulaWhere whereOrg = new ClausulaWhere();
    whereOrg.addExpresion(TrOrganismo.CAMPO_DIR3, OperadorWhere.OP_IGUAL, orgEni);
    TrOrganismo[] orgEnvia = orgDAO.obtenerOrganismo(null, whereOrg, null);
    if (!ArrayUtils.isEmpty(orgEnvia)) expe.setORGENVIA(orgEnvia[0]);
    // Organismo tramitador indicado
    if (null != idOrg) {
      TrOrganismo[] orgTram = orgDAO.obtenerOrganismo(idOrg, null, null);
      if (!ArrayUtils.isEmpty(orgTram)) expe.setORGANISMO(orgTram[0]);
    }

    idExp = expDAO.insertarExpediente(expe);
    // The identifier is stored with a second call after the insert, so the expediente row briefly
    // exists without it.
    expDAO.actualizarIdentificadorEni(idExp, identEni);

    // Se crea el cambio de evolución de alta con la fecha de apertura ENI
    TrCambioEvolExp cambEvExp = new TrCambioEvolExp();
    cambEvExp.setREFEXPEDIENTE(idExp);
    cambEvExp.setCODUSUARIO(usuario);
    TpoPK refProc = null != tipEvol ? tipEvol : null;
    cambEvExp.setREFDEFPROC(refProc);
    TpoPK tipoExp = null != tipExp ? tipExp : null;
    cambEvExp.setREFTIPOEXP(tipoExp);
    cambEvoExpDAO.insertarCambioEvolExpAlta(cambEvExp, fechaAlta);

    List<InteresadoEni> intsEni = expEni.getInteresados();
    if (null != intsEni && intsEni.size() > 0) {
      InteresadoEni intEni = null;
      TrInteresadoDAO intDAO = new TrInteresadoDAO(conexion);
      TrInteresadoExpedienteDAO intExpDAO = new TrInteresadoExpedienteDAO(conexion);
      for (int i = 0; i < intsEni.size(); i++) {
        intEni = intsEni.get(i);
        ClausulaWhere whereInt = new ClausulaWhere();
        whereInt.addExpresion(TrInteresado.CAMPO_NUMIDENT, OperadorWhere.OP_IGUAL, intEni.getIdentificador());
        TrInteresado[] intes = intDAO.obtenerInteresado(null, whereInt, null);
        // Interesados with no matching NUMIDENT in the bd are skipped silently; when several
        // match, the first one is linked.
        if (!ArrayUtils.isEmpty(intes)) {
          TrInteresadoExpediente intExp = new TrInteresadoExpediente();
          intExp.setREFEXPEDIENTE(idExp);
          intExp.setREFINTERESADO(intes[0].getREFINTERESADO());
          intExp.setREFDATOCONT(intes[0].getREFDATOCONT());
          intExpDAO.insertarInteresadoExpediente(intExp);
        }
      }
    }

    return idExp;

  }

  /**
   * Convierte un array de bytes en Hexadecimal
   * 
   * @param b
   *          array de bytes
   * @return String Hexadecimal
   */
  private String byteArrayToHexString(byte[] b) {
    String result = "";
    for (int i = 0; i < b.length; i++) {

      // Adding 0x100 forces three hex digits and substring(1) drops the leading one, so every byte
      // gives exactly two digits: 0x0A -> 0x10A -> "10a" -> "0a".
      result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
    }
    return result;
  }

  /**
   * Crea carpetas por fase
   * 
   * @param mapDocsInd
   *          Relación fase documentos
   * @return lista de carpetas
   * @throws ConversorException
   */
  private List<CarpetaIndice> crearCarpetaIndiceDocumentosPorFase(Map<String, List<DocumentoIndice>> mapDocsInd) throws ConversorException {
    // Phase order follows HashMap iteration, so the order of the carpetas in the index is not
    // defined.
    Set<String> fases = mapDocsInd.keySet();
    Iterator<String> itFases = fases.iterator();
    String fase = null;
    List<CarpetaIndice> carpsInd = new ArrayList<CarpetaIndice>();
    CarpetaIndice carpInd = null;
    while (itFases.hasNext()) {
      fase = itFases.next();
      carpInd = new CarpetaIndice();
      carpInd.setIdentificadorCarpeta(fase);
      carpInd.setDocumentosIndice(mapDocsInd.get(fase));
      carpsInd.add(carpInd);
    }
    return carpsInd;
  }

  /**
   * Crea documentos agrupados por fase
   * 
   * @param docsExp
   *          Documentos que constituiran el índice
   * @return Map clave fase,documentos de la fase
   * @throws ConversorException
   * @throws TrException
   */
  private Map<String, List<DocumentoIndice>> crearDocumentosIndicePorFase(List<TrDocumentoExpediente> docsExp, String funcHashDefecto,
      MessageDigest md) throws ConversorException, TrException {
    TrDocumentoExpediente docExp = null;
    DocumentoIndice docInd = null;
    Map<String, List<DocumentoIndice>> mapDocsInd = new HashMap<String, List<DocumentoIndice>>();
    Iterator<TrDocumentoExpediente> itDocs = docsExp.iterator();
    while (itDocs.hasNext()) {
      docExp = itDocs.next();
      docInd = new DocumentoIndice();
      docInd.setFechaIncorporacionExpediente(docExp.getFECHA());
      String identEni = StringUtils.isNotBlank(docExp.getIDENTIFICADORENI()) ? docExp.getIDENTIFICADORENI()
          : UtilidadesEni.generaIdentificadorEni(docExp.getORGANOENI(), docExp.getNUMDOC(), docExp.getFECHA());
      if (null == identEni) throw new TrException("No se ha podido generar el identificador para el documento " + docExp.getREFDOCEXP()
          + " . Asegúrese de que tenga organismo y número asignado.");
      docInd.setIdentificadorDocumento(identEni);
      byte[] contDoc = docExp.getDOCUMENTO();
      // With its own algorithm a document is re-hashed and must match CODHASHDOCORIG or the whole
      // index fails; CODHASHDOCORIG must not be null here.
      if (docExp.getALGORITMOHASH() != null) {
        docInd.setFuncionResumen(docExp.getALGORITMOHASH());
        if (null != contDoc) {
          //Se comprueba que el contenido no ha sido alterado
          String valorHash = "";
          MessageDigest mdAux = null;
          try {
            mdAux = MessageDigest.getInstance(docExp.getALGORITMOHASH());
          } catch (NoSuchAlgorithmException e1) {
            throw new TrException("No se ha podido ejecutar la función hash " + docExp.getALGORITMOHASH()
                + " sobre los documentos del índice.", e1);
          }
          byte[] vHashAux = mdAux.digest(contDoc);
          valorHash = byteArrayToHexString(vHashAux);
          docInd.setValorHuella(valorHash);
          if (!docExp.getCODHASHDOCORIG().equals(valorHash)) {
            throw new TrException("El contenido del documento " + docExp.getIDENTIFICADORENI() + " ha sido alterado.");
          }

        } else {
          docInd.setValorHuella(docExp.getCODHASHDOCORIG());
        }
      } else {
        docInd.setFuncionResumen(funcHashDefecto);
        // With the default algorithm and no content, no huella is set at all.
        if (null != contDoc) {
          byte[] vHash = md.digest(contDoc);
          docInd.setValorHuella(byteArrayToHexString(vHash));
        }
      }
      // A null NOMBREFASE is a valid HashMap key, so those documents gather under a null carpeta
      // identifier.
      if (mapDocsInd.containsKey(docExp.getNOMBREFASE())) {
        mapDocsInd.get(docExp.getNOMBREFASE()).add(docInd);
      } else {
        List<DocumentoIndice> lstDocInd = new ArrayList<DocumentoIndice>();
        lstDocInd.add(docInd);
        mapDocsInd.put(docExp.getNOMBREFASE(), lstDocInd);
      }
    }
    return mapDocsInd;
  }

  /**
   * creacion subexpedientes indice
   * 
   * @param funcHash
   *          Funcion Hash
   * @param expRelDocs
   *          Relacion expediente documentos
   * @return Lista con los subexpedientes
   * @throws ConversorException
   * @throws TrException
   */
  private List<ExpedienteIndice> crearSubExpedientesIndice(String funcHash, Map<TpoPK, List<TrDocumentoExpediente>> expRelDocs, MessageDigest md,
      Date fechaIndice) throws ConversorException, TrException {
    List<ExpedienteIndice> subExps = new ArrayList<ExpedienteIndice>();
    if (null != expRelDocs) {
      Set<TpoPK> expsRel = expRelDocs.keySet();
      Iterator<TpoPK> itExpRel = expsRel.iterator();
      TpoPK idExpRel = null;
      Map<String, List<DocumentoIndice>> mapDocsSubExp = null;
      List<CarpetaIndice> carpSubExp = null;

      ExpedienteIndice expInd = null;
      while (itExpRel.hasNext()) {
        idExpRel = itExpRel.next();
        mapDocsSubExp = crearDocumentosIndicePorFase(expRelDocs.get(idExpRel), funcHash, md);
        carpSubExp = crearCarpetaIndiceDocumentosPorFase(mapDocsSubExp);
        // Subexpedientes get no identifier; the TpoPK key is used only to look up their documents.
        expInd = new ExpedienteIndice();
        expInd.setFechaIndice(fechaIndice);
        expInd.setCarpetasIndice(carpSubExp);
        subExps.add(expInd);
      }
    }
    return subExps;
  }

  /**
   * Compara una firma incluida en el documento y otra que se pude añadir.
   * 
   * @param listaFirmas
   *          Lista de firmas ya incluidas en el documento
   * @param firma
   *          Firma a insertar
   * @return Booleano que indica si la firma ya está incluida en el documento anteriormente
   */
  private boolean existeFirmaIncluida(List<String> listaFirmas, String firma) {
    boolean existe = false;
    for (String firmaIncluida : listaFirmas) {
      if (firmaIncluida.equals(firma)) existe = true;
    }
    return existe;
  }

  /**
   * Método que se encarga de insertar en la BD las firmas de un documento
   * 
   * @param idRef
   *          identificador del documento al que hacer referencia
   * @param firsEni
   *          objetos traidos de la importación del documento (si los hubiera)
   * @throws TrException
   */
  private void insertarFirmas(TpoPK idRef, List<FirmaEni> firsEni) throws TrException {
    if (null != firsEni) {
      TrFirmaDocumentoDAO firmaDAO = new TrFirmaDocumentoDAO(conexion);
      Iterator<FirmaEni> itFir = firsEni.iterator();
      FirmaEni firmaEni = null;
      TrFirmaDocumentoExpediente firmaDoc = null;
      // orden goes up only when a row is inserted, so skipped firmas leave no gaps, starting at 1.
      int orden = 1;
      while (itFir.hasNext()) {
        firmaEni = itFir.next();
        firmaDoc = new TrFirmaDocumentoExpediente();
        firmaDoc.setREFDOCEXP(idRef);
        firmaDoc.setFECHA(new Timestamp(System.currentTimeMillis()));
        firmaDoc.setORDEN(orden);
        if (null != firmaEni.getTipoFirma()) {
          firmaDoc.setTIPOFIRMAENI(firmaEni.getTipoFirma().getValue());
        }
        // CSV takes priority over a Base64 firma, which takes priority over a Signature; a firma
        // with none of the three is dropped.
        if (null != firmaEni.getCSV()) {
          firmaDoc.setCODIGOCSV(firmaEni.getCSV().getValor());
          firmaDoc.setREGULACIONCSV(firmaEni.getCSV().getRegulacion());
          firmaDAO.insertarFirmaDocumentoEni(firmaDoc);
          orden++;
        } else if (firmaEni.getFirmaBase64() != null) {
          firmaDoc.setPKCS7(firmaEni.getFirmaBase64());
          firmaDAO.insertarFirmaDocumentoEni(firmaDoc);
          orden++;
        } else if (null != firmaEni.getSignature()) {
          try {
            byte[] pkcs7 = Base64.decode(firmaEni.getSignatureBytesBase64());
            firmaDoc.setPKCS7(pkcs7);
            firmaDAO.insertarFirmaDocumentoEni(firmaDoc);
            orden++;
          } catch (ConversorException e) {
            throw new TrException(e);
          } catch (Base64DecodingException e) {
            throw new TrException(e);
          }
        }
      }
    }
  }

}
