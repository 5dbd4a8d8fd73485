package ralreria.bd.trapi.trapiui.tpo.dao;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralreria.bd.Campo;
import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.ExpresionOrderBy;
import ralreria.bd.sql.ExpresionWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.OperadorLogico;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access for TR_DOCUMENTOS_EXPEDIENTES over the Conexion held by this instance. Each method
 * prepares its own statement on conexion.getConexion() and binds X_DOEX from the TpoPK value.
 */
public class TrDocumentoExpedienteDAO implements Serializable
{
  private Conexion conexion = null;
  private final Log log = new Log(this.getClass().getName());

  /**
   * Returns T_VERSION of the first row with this id, or null when no row matches or the column is
   * null.
   */
  public String obtenerVersionDocumentoExp(TpoPK idDocExp) throws TrException
  {
    // Every method needs conexion, and without it a TrException is thrown before any SQL is built.
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String version = null;
    final String methodName = "obtenerVersionDocumentoExp(TpoPK)";
    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      log.info(sb.toString(), methodName);
    }

    try
    {
      // preparar sentencia
      StringBuffer query = new StringBuffer("SELECT T_VERSION  ");
      query.append("FROM TR_DOCUMENTOS_EXPEDIENTES ");
      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // rellenar parámetros
      int i = 1;
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      // The cast to LoggableStatement is only done under the same debug flag that was passed to
      // createPreparedStatement.
      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      // ejecutar SQL
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        version = rs.getString("T_VERSION");
      }

      // cerrar
      rs.close();
      pstmt.close();
      return version;
    }

    // si se produce alguna excepción,
    // generamos excepción TrException
    catch (Exception ex)
    {
      // Any failure, SQL or otherwise, is logged and rethrown as TrException with the original
      // exception as cause.
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Answers true only when a row with this id exists and its B_DOCUMENTO is not null. The BLOB
   * content itself is never read.
   */
  public boolean tieneBlobDocumentoExpediente(TpoPK idDocExp) throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    boolean tieneBlob = false;

    final String methodName = "tieneBlobDocumentoExpediente(TpoPK)";
    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      log.info(sb.toString(), methodName);
    }

    try
    {
      // preparar sentencia
      StringBuffer query = new StringBuffer("SELECT X_DOEX FROM TR_DOCUMENTOS_EXPEDIENTES");
      query.append(" WHERE X_DOEX = ?");
      query.append(" AND B_DOCUMENTO IS NOT NULL");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // establecer los parametros de la query
      int i = 1;
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());
      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      // ejecutar sql
      ResultSet rs = pstmt.executeQuery();
      if (rs.next() && rs.getBigDecimal("X_DOEX") != null)
      {
        tieneBlob = true;
      }

      // liberar recursos
      rs.close();
      pstmt.close();

      return tieneBlob;
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Obtiene un mapa con los documentos notificados, que han sido notificados, y cuyo campo fechasAcuseNoti no sea null
   * El mapa esta indexado por el identificador del documento, y el contenido es un array con las fechas de acuse (puede ser una o varias)
   *
   * @param where Parametros de filtro
   * @param orderBy Orden
   * @return Listado de fechas de acuse
   */
  private Map<String, ArrayList> getFechasAcuseNotificacion(ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Map<String, ArrayList> mapFechasAcuse = new HashMap<String, ArrayList>();

    final String methodName = "getFechasAcuseNotificacion(where)";
    log.info("Dentro del método " + methodName, methodName);

    try
    {
      // Only the fecha-acuse expression and the document filters admitted by
      // getWhereFiltrosDocumentos are kept. Any other expression in the caller's clause is
      // dropped. With a null or empty clause no filter is applied and every acknowledged
      // notification is returned.
      ClausulaWhere whereFechasAcuse = new ClausulaWhere();

      if (where != null && where.obtenerNumExpresiones() > 0)
      {
        ExpresionWhere expr = where.getExpresion(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI);
        if (expr != null) whereFechasAcuse.addExpresion(expr);

        ClausulaWhere whereFiltrosDocs = getWhereFiltrosDocumentos(where);
        if (whereFiltrosDocs != null && whereFiltrosDocs.obtenerNumExpresiones() > 0)
        {
          whereFechasAcuse.addExpresion(whereFiltrosDocs);
        }
      }

      // Algunas claúsulas where deben ir a la consulta principal y no dentro de la sub-consulta de los documentos
      ArrayList listaParametros = new ArrayList();
      String strWhere = GeneradorWhere.generarWhere(whereFechasAcuse, listaParametros);

      ClausulaOrderBy orderByFechasAcuse = new ClausulaOrderBy();
      // Ordering always includes fecha acuse. The caller's expression for it is reused if present,
      // and ascending is used otherwise. Other caller ordering expressions are ignored.
      if (orderBy != null && orderBy.obtenerNumExpresiones() > 0)
      {
        ExpresionOrderBy exprOrder = orderBy.getExpresion(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI);
        if (exprOrder != null)
        {
          orderByFechasAcuse.addExpresion(exprOrder);
        }
        else
        {
          orderByFechasAcuse.addExpresion(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI, OperadorOrderBy.ASCENDENTE);
        }
      }
      else
      {
        orderByFechasAcuse.addExpresion(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI, OperadorOrderBy.ASCENDENTE);
      }
      String strOrderBy = GeneradorOrderBy.generarOrderBy(orderByFechasAcuse);

      // construir sentencia para obtener los  documentos notificados, que han sido notificados
      StringBuffer queryDocsNotificados = new StringBuffer();
      queryDocsNotificados.append("SELECT INDO_X_DOEX, F_ACUSE,");
      queryDocsNotificados.append(" EXPE_X_EXPE,");
      queryDocsNotificados.append(" X_DOEX,");
      queryDocsNotificados.append(" T_ETIQUETA,");
      queryDocsNotificados.append(" C_NOMBRE,");
      queryDocsNotificados.append(" D_DESCRIPCION,");
      queryDocsNotificados.append(" CLASEDOCTIPODOC,");
      queryDocsNotificados.append(" V_CLASE_DOC,");
      queryDocsNotificados.append(" F_ALTA,");
      queryDocsNotificados.append(" L_PRESENTADO,");
      queryDocsNotificados.append(" L_CORRECTO,");
      queryDocsNotificados.append(" F_LIMITE,");
      queryDocsNotificados.append(" V_ESTADO,");
      queryDocsNotificados.append(" T_NOMB_FICHERO,");
      queryDocsNotificados.append(" T_FORMATO,");
      queryDocsNotificados.append(" T_OBSERVACIONES,");
      queryDocsNotificados.append(" V_ENT_SAL,");
      queryDocsNotificados.append(" V_INC_GEN,");
      queryDocsNotificados.append(" EXEF_X_EXEF,");
      queryDocsNotificados.append(" USUA_C_USUARIO,");
      queryDocsNotificados.append(" F_FINALIZACION,");
      queryDocsNotificados.append(" F_CADUCIDAD,");
      queryDocsNotificados.append(" F_ARCHIVO,");
      queryDocsNotificados.append(" L_MULTIPLE,");
      queryDocsNotificados.append(" T_AUXILIAR,");
      queryDocsNotificados.append(" V_MODOGEN,");
      queryDocsNotificados.append(" L_VERSIONABLE,");
      queryDocsNotificados.append(" L_REGISTRABLE,");
      queryDocsNotificados.append(" L_NOTIFICABLE,");
      queryDocsNotificados.append(" L_ADMINISTRATIVO,");
      queryDocsNotificados.append(" L_EDITABLE,");
      queryDocsNotificados.append(" L_ARCHIVABLE,");
      queryDocsNotificados.append(" L_REUTILIZABLE,");
      queryDocsNotificados.append(" L_FIRMA_DIGI,");
      queryDocsNotificados.append(" L_FIRMA_DINAMICA,");
      queryDocsNotificados.append(" V_TIPO_FIRMA,");
      queryDocsNotificados.append(" L_INF_PUB,");
      queryDocsNotificados.append(" C_HASH,");
      queryDocsNotificados.append(" T_VERSION,");
      queryDocsNotificados.append(" DOEX_X_DOEX,");
      queryDocsNotificados.append(" X_TIDO,");
      queryDocsNotificados.append(" L_INFORMADO ");
      // Añadir las columnas STMA_X_STMA, REF_WARDA, REF_WARDA_ANX y COMPDOC
      queryDocsNotificados.append(" ,STMA_X_STMA");
      queryDocsNotificados.append(" ,REF_WARDA");
      queryDocsNotificados.append(" ,REF_WARDA_ANX");
      queryDocsNotificados.append(" ,COMPDOC");
      // The notification rows are wrapped in a subquery aliased DE, so the generated WHERE and
      // ORDER BY apply to its column aliases (F_ACUSE, CLASEDOCTIPODOC, COMPDOC) and not to the
      // joined tables.
      queryDocsNotificados.append(" FROM (SELECT NI.INDO_X_DOEX, NE.F_ESTADO AS F_ACUSE,");
      queryDocsNotificados.append(" DE.EXPE_X_EXPE, DE.X_DOEX, TD.T_ETIQUETA, TD.C_NOMBRE,");
      // TD.V_CLASE_DOC is renamed CLASEDOCTIPODOC, so the type's class and the document's own
      // V_CLASE_DOC can both be filtered under distinct names.
      queryDocsNotificados.append(" TD.D_DESCRIPCION, TD.V_CLASE_DOC AS CLASEDOCTIPODOC,");
      // Para poder filtrar por DE.V_CLASE_DOC
      queryDocsNotificados.append(" DE.V_CLASE_DOC, DE.F_ALTA, DE.L_PRESENTADO, DE.L_CORRECTO,");
      queryDocsNotificados.append(" DE.F_LIMITE, DE.V_ESTADO, DE.T_NOMB_FICHERO, DE.T_FORMATO,");
      queryDocsNotificados.append(" DE.T_OBSERVACIONES, TD.V_ENT_SAL, TD.V_INC_GEN,");
      queryDocsNotificados.append(" DE.EXEF_X_EXEF, DE.USUA_C_USUARIO, DE.F_FINALIZACION,");
      queryDocsNotificados.append(" DE.F_CADUCIDAD, DE.F_ARCHIVO, TD.L_MULTIPLE, TD.T_AUXILIAR,");
      queryDocsNotificados.append(" DE.V_MODOGEN, TD.L_VERSIONABLE, TD.L_REGISTRABLE,");
      queryDocsNotificados.append(" TD.L_NOTIFICABLE, TD.L_ADMINISTRATIVO, TD.L_EDITABLE, TD.L_ARCHIVABLE, TD.L_FIRMA_DINAMICA ,DE.L_REUTILIZABLE, DE.L_FIRMA_DIGI,");
      queryDocsNotificados.append(" TD.V_TIPO_FIRMA, DE.C_HASH, DE.T_VERSION, DE.DOEX_X_DOEX,");
      queryDocsNotificados.append(" TD.X_TIDO, DE.L_INFORMADO, TD.STMA_X_STMA, DE.REF_WARDA,");
      queryDocsNotificados.append(" DE.REF_WARDA_ANX, DE.COMP_X_COMP AS COMPDOC, DE.L_INF_PUB");
      // Obtener las fechas de acuse de los documentos notificados
      queryDocsNotificados.append(" FROM TR_NOTIFICACIONES_INTE NI,");
      queryDocsNotificados.append(" TR_NOTIFICACIONES_ENVIO NE,");
      queryDocsNotificados.append(" TR_DOCUMENTOS_EXPEDIENTES DE,");
      queryDocsNotificados.append(" TR_TIPOS_DOCUMENTOS TD");
      queryDocsNotificados.append(" WHERE NI.indo_x_doex = DE.x_doex");
      queryDocsNotificados.append(" AND DE.tido_x_tido = TD.x_tido");
      queryDocsNotificados.append(" AND NE.X_NOEN = NI.NOEN_X_NOEN");
      // Notificaciones que han sido acusadas
      queryDocsNotificados.append(" AND NE.f_estado IS NOT NULL");
      queryDocsNotificados.append(" AND NE.n_estado = 5) DE ");
      queryDocsNotificados.append(strWhere);
      queryDocsNotificados.append(strOrderBy);
      pstmt = TrUtil.createPreparedStatement(conn, queryDocsNotificados, log.isDebugEnabled());
      // Placeholders appear only in strWhere, so parameters are bound from index 1 in the order
      // GeneradorWhere collected them into listaParametros.
      GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      rs = pstmt.executeQuery();

      // A document with several acknowledged notifications yields several rows, so its list
      // collects one timestamp per row, in the query's fecha-acuse order. For example, two
      // acknowledged envíos for one document give a list of two dates.
      while (rs.next())
      {
        String idDoc = rs.getString("INDO_X_DOEX");
        if (!mapFechasAcuse.containsKey(idDoc))
        {
          mapFechasAcuse.put(idDoc, new ArrayList());
        }
        // The raw ArrayList stored in the map is read back as List<Timestamp>. Only Timestamps are
        // ever added to it.
        List<Timestamp> lstFechasAcuse = mapFechasAcuse.get(idDoc);
        lstFechasAcuse.add(rs.getTimestamp("F_ACUSE"));
      }

      // cerrar
      rs.close();
      pstmt.close();
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
    return mapFechasAcuse;
  }

  /**
   * Builds an OR clause from the caller's expressions on the admitted document fields. The result
   * may be empty, and the caller checks obtenerNumExpresiones before adding it. Expressions are
   * added in list order, which fixes the order of their bind parameters.
   */
  private ClausulaWhere getWhereFiltrosDocumentos(ClausulaWhere whereFechasAcuse)
  {
    ClausulaWhere whereFiltros = new ClausulaWhere(OperadorLogico.OR);
    List<Campo> filtrosAdmitidos = new ArrayList<Campo>();
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFDOCEXP);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFEXPEDIENTE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ETIQUETA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_NOMBRE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_DESCRIPCION);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_PRESENTADO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CORRECTO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHALIMITE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ESTADO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_NOMBREFICHERO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FORMATO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_OBSERVACIONES);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ENTRADASALIDA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_INCGEN);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFEXPXFAS);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_USUARIO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHAFIN);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHACADUCIDAD);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FECHAARCHIVO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_MULTIPLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_TEXTOAUXILIAR);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_MODOGEN);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_VERSIONABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REGISTRABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_NOTIFICABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ADMINISTRATIVO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_EDITABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REUTILIZABLE);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_FIRMADIG);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_TIPOFIRMA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CODHASH);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CODHASHDOCORIG);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_ALGORITMOHASH);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_VERSION);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFDOCEXPVERS);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_INFORMACION_PUBLICA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFTIPODOC);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_INFORMADO);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFSISTEMA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFWARDA);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFWARDAANX);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_REFCOMPONENTE);
    // Añadir la referencia de la clase documental del tipo de documento
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CLASEDOCTIPODOC);
    filtrosAdmitidos.add(TrDocumentoExpediente.CAMPO_CLASEDOC);

    // A la cláusula where sólo deben irle las claúsulas de filtrado, no las de paginación, agrupación ni ordenación
    for (int i = 0; i < filtrosAdmitidos.size(); i++)
    {
      Campo campo = filtrosAdmitidos.get(i);
      // Fields not in the list, fecha acuse among them, are skipped here because the caller
      // handles that one separately.
      if (whereFechasAcuse.contieneCampo(campo))
      {
        whereFiltros.addExpresion(whereFechasAcuse.getExpresion(campo));
      }
    }
    return whereFiltros;
  }

  public void actualizarBlobInformeFirmaDocumentoExpediente(TpoPK idDocExp, byte[] aInformeFirma) throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;

    final String methodName = "actualizarBlobInformeFirmaDocumentoExpediente(idDocExp,byte[])";
    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      sb.append("aInformeFirma : ").append(aInformeFirma);
      log.info(sb.toString(), methodName);
    }

    try
    {
      // preparar sentencia
      StringBuffer query = new StringBuffer();
      query.append("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
      // The audit fragment is appended before B_INFORME_FIRMA. parametrosAuditoriaUpdate binds its
      // values first and returns the next free index, so the bind order must follow the SQL text.
      query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
      query.append("B_INFORME_FIRMA  = ? ");
      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // rellenar parámetros
      int i = 1;
      i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
      // On Oracle the bytes go through a Blob created from the statement's connection, while other
      // databases take them with setBytes. Blob.setBytes positions start at 1.
      if (conexion.isOracle())
      {
        Blob bl = pstmt.getConnection().createBlob();
        bl.setBytes(1, aInformeFirma);
        pstmt.setBlob(i++, bl);
      }
      else
      {
        pstmt.setBytes(i++, aInformeFirma);
      }
      // If no row has this X_DOEX the update changes nothing and no exception is raised.
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      // ejecutar SQL
      pstmt.executeUpdate();

      // cerrar
      pstmt.close();
    }
    // si se produce alguna excepción
    // generamos excepción TrException
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }
  }

  /**
   * Returns null when no row matches or the column is null. Otherwise it returns the stored bytes
   * of the first matching row.
   */
  public byte[] obtenerInformeFirmaDocumentoExpediente(TpoPK idDocExp) throws TrException
  {
    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    byte[] aDocumento = null;

    final String methodName = "obtenerInformeFirmaDocumentoExpediente(TpoPK)";
    if (log.isDebugEnabled())
    {
      log.debug("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDocExp : ").append(idDocExp);
      log.debug(sb.toString(), methodName);
    }

    try
    {
      // preparar sentencia
      StringBuffer query = new StringBuffer();
      query.append("SELECT B_INFORME_FIRMA FROM TR_DOCUMENTOS_EXPEDIENTES ");
      query.append("WHERE X_DOEX = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      // rellenar parámetros
      int i = 1;
      pstmt.setBigDecimal(i++, idDocExp.getPkVal());

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }

      // ejecutar SQL
      ResultSet rs = pstmt.executeQuery();
      if (rs.next())
      {
        if (conexion.isOracle())
        {
          Blob doc = rs.getBlob("B_INFORME_FIRMA");
          if (null != doc)
          {
            // The Blob length is cast to int, so only contents up to Integer.MAX_VALUE bytes can
            // be read, and getBytes positions start at 1. free releases the locator once the bytes
            // are copied.
            int blobLength = (int)doc.length();
            aDocumento = doc.getBytes(1, blobLength);
            doc.free();
          }
          else
          {
            aDocumento = null;
          }
        }
        else
        {
          aDocumento = rs.getBytes("B_INFORME_FIRMA");
        }
      }

      // cerrar
      rs.close();
      pstmt.close();
    }

    // si se produce alguna excepción,
    // generamos excepción TrException
    catch (Exception ex)
    {
      if (log.isErrorEnabled()) log.error(ex);
      throw new TrException(ex.getMessage(), ex);
    }

    return aDocumento;
  }

}
