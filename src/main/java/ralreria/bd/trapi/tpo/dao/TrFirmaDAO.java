package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrFirma;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrFirmaDAO implements Serializable
{

   private static final long serialVersionUID = -4923800920166374424L;

   /**
    * Conexion de base de datos.
    */
   private Conexion conexion = null;

   private final Log log = new Log(this.getClass().getName());

   public TrFirmaDAO(Conexion conexion)
   {
      this.conexion = conexion;
   }

   /**
    * Permite eliminar una firma
    * @param idFirma Identificador de la firma
    * @return Número de firmas que se han borrado (Sólo una)
    * @throws TrException en caso de producirse algún error en tiempo de ejecución
    */
   public int eliminarFirma(TpoPK idFirma) throws TrException
   {
      // Every method first checks for a connection and fails with TrException if there is none.
      if (conexion == null)
         throw new TrException("Se ha perdido la conexión");

      // Conjunto de líneas actualizadas
      int num;

      /** Objetos */
      Connection conn = conexion.getConexion();

      PreparedStatement pstmt = null;

      // LOG
      String methodName = "eliminarFirma(TpoPK)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del método " + methodName, methodName);

         StringBuffer sb = new StringBuffer("Parámetros :: ");
         sb.append("idFirma : ").append(idFirma);
         log.info(sb.toString(), methodName);
      }

      try
      {
         // Creación de la query
         StringBuffer query = new StringBuffer("DELETE FROM TR_FIRMAS ");

         query.append("WHERE X_FIRM = ?");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         // Deletes by primary key, so at most one row is removed; 0 means the id did not exist.
         pstmt.setBigDecimal(1,(idFirma.getPkVal()));

         // The cast is valid only when debug is on, because the statement is then created as a
         // LoggableStatement.
         if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         num = pstmt.executeUpdate();
         // The statement is closed only on success; if an exception is thrown before this line it
         // is not closed here.
         pstmt.close();
   }
      catch (Exception ex)
      {
         if (log.isErrorEnabled()) log.error(ex);
         // Every failure, SQL or otherwise, reaches the caller as a TrException that keeps the
         // original cause.
         throw new TrException(ex.getMessage(), ex);
      }

      return num;
   }

   /**
    * Consulta el número de firmas que son de un determinado Documento Expediente.
    * @param idDocumentoExpediente Identificador del documento Expediente
    * @return número de firmas para un determinado Documento Expediente. 
    *         Devuelve 0 si no hay ninguna firma.
    * @throws TrException en caso de producirse algún error en tiempo de ejecución
    *
    */
   public long firmasDocExpCount(TpoPK idDocumentoExpediente) throws TrException
   {  
      if (conexion == null)
         throw new TrException("Se ha perdido la conexión");

      /** Objetos */
      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;

      /** Variables */
      long cuantos = 0;

      //LOG
      String methodName = "firmasDocExpCount(TpoPK)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del método " + methodName, methodName);

         StringBuffer sb = new StringBuffer("Parámetros :: ");
         sb.append("idDocumentoExpediente : ").append(idDocumentoExpediente);
         log.info(sb.toString(), methodName);
      }
   
      try
      {
         /** Query */
         StringBuffer query = new StringBuffer ("SELECT COUNT(DOEX_X_DOEX) ");
         query.append("AS NUMFIRMASDOCEXP ");
         query.append("FROM TR_FIRMAS_DOCEXP ");
         // Counts rows of TR_FIRMAS_DOCEXP that link signatures to the given document of the file.
         query.append("WHERE DOEX_X_DOEX =?");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

         /** PreparedStatement */
         int indice = 1;
         pstmt.setBigDecimal(indice, (idDocumentoExpediente.getPkVal()));

         if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         rs = pstmt.executeQuery();

         // COUNT always returns one row; the check only guards the read, and cuantos stays 0
         // otherwise.
         if (rs.next())
            cuantos = rs.getLong("NUMFIRMASDOCEXP");

         rs.close();
         pstmt.close();
      }
      catch(Exception ex)
      {
         if (log.isErrorEnabled()) log.error(ex);
         throw new TrException(ex.getMessage(), ex);
      }

      return cuantos;
   }

   
   /**
    * Permite insertar una firma
    * @param firma Firma
    * @return Identificador de la firma
    * @throws TrException en caso de producirse algún error en tiempo de ejecución
    */
   public TpoPK insertarFirma(TrFirma firma) throws TrException
   {
      if (conexion == null)
         throw new TrException("Se ha perdido la conexión");

      // Objetos
      Connection conn = conexion.getConexion();

      PreparedStatement pstmt = null;
      
      TpoPK idFirma = new TpoPK(BigDecimal.valueOf(0));

      // LOG
      String methodName = "insertarFirma(TrFirma)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del método " + methodName, methodName);

         StringBuffer sb = new StringBuffer("Parámetros :: ");
         sb.append("firma : ").append(firma);
         log.info(sb.toString(), methodName);
      }

      try
      {
         /* == == == == == == == == ==
          * Obtener valor de secuencia
          */
         idFirma.setPkVal(conexion.obtenerValorSecuencia("TR_S_FIRM"));
         if (log.isDebugEnabled())
         {
            log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_FIRM\")", methodName);
            log.debug("Valor de la secuencia: " + idFirma, methodName);
         }

         /* == == == ==
          * Insercción
          */
         StringBuffer query = new StringBuffer("INSERT INTO TR_FIRMAS (");
         query.append(TrUtil.sentenciaAuditoriaInsert());
         query.append("X_FIRM, B_FIRMA, USUA_C_USUARIO, T_FORMATO, T_NOMB_FICHERO) ");
         query.append(" VALUES (");
         query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
         query.append("?,?,?,?,?)");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

         int index = 1;
         // The audit columns come first in both the column list and the VALUES list, so their
         // parameters are bound first; the returned index is where the signature's own parameters
         // start.
         index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

         // Parameter order must follow the column list: X_FIRM, B_FIRMA, USUA_C_USUARIO,
         // T_FORMATO, T_NOMB_FICHERO.
         pstmt.setBigDecimal(index++, idFirma.getPkVal());

         //Se actualiza dependiendo del tipo de base de datos
         if (conexion.isOracle())
         {
            // El BLOB se crea mediante la conexion del statement
            Blob bl = pstmt.getConnection().createBlob();

            // Blob positions start at 1, so the whole byte array is written from the start of the
            // new BLOB.
            bl.setBytes(1,(firma.getFIRMA()));
            pstmt.setBlob(index++, bl);
         }
         else
         {
            // On databases other than Oracle the bytes are bound directly, without building a Blob
            // object.
            pstmt.setBytes(index++, firma.getFIRMA());
         }
         
         pstmt.setString(index++, firma.getUSUARIO());
         pstmt.setString(index++, firma.getFORMATO());
         pstmt.setString(index++, firma.getNOMBREFICHERO());

         if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         int n = pstmt.executeUpdate();
         pstmt.close();

         if (n > 0)
         {
            if (log.isDebugEnabled()) log.debug("return " + idFirma, methodName);
            
            // The new id is stored in the passed firma only when a row was really inserted.
            firma.setREFFIRMA(idFirma);
            return idFirma;
         }
         else
         {
            // If no row was inserted the id is reset to 0, so a returned key of 0 means nothing
            // was stored.
            idFirma.setPkVal(BigDecimal.valueOf(0));
         }
         
   }
      catch (Exception ex)
      {
         if (log.isErrorEnabled()) log.error(ex);
         throw new TrException(ex.getMessage(), ex);
      }
      if (log.isDebugEnabled()) log.debug("return " + idFirma, methodName);
      return idFirma;
   }

   /**
    * Permite modificar una firma.
    * @param firma Firma
    * @return Número de firmas que se han modificado (Sólo una)
    * @throws TrException en caso de producirse algún error en tiempo de ejecución
    */
   public int modificarFirma(TrFirma firma) throws TrException
   {
      if (conexion == null)
         throw new TrException("Se ha perdido la conexión");

      // Objetos
      Connection conn = conexion.getConexion();

      PreparedStatement pstmt = null;

      // LOG
      String methodName = "modificarFirma(TrFirma)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del método " + methodName, methodName);

         StringBuffer sb = new StringBuffer("Parámetros :: ");
         sb.append("firma : ").append(firma);
         log.info(sb.toString(), methodName);
      }

      try
      {
         // Creación de la query
         StringBuffer query = new StringBuffer("UPDATE TR_FIRMAS ");
         query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
         query.append("B_FIRMA = ?, ");
         query.append("USUA_C_USUARIO = ?, ");
         query.append("T_FORMATO = ?,");
         query.append("T_NOMB_FICHERO = ? ");
         query.append("WHERE  X_FIRM = ?");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

         int index = 1;
         // The audit SET assignments come before B_FIRMA in the UPDATE text, so their parameters
         // are bound first and the X_FIRM key is bound last.
         index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
         
       //Se actualiza dependiendo del tipo de base de datos
         if (conexion.isOracle())
         {
            // El BLOB se crea mediante la conexion del statement
            Blob bl = pstmt.getConnection().createBlob();

            bl.setBytes(1,(firma.getFIRMA()));
            pstmt.setBlob(index++, bl);
         }
         else
         {
            pstmt.setBytes(index++, firma.getFIRMA());
         }
         pstmt.setString(index++, firma.getUSUARIO());
         pstmt.setString(index++, firma.getFORMATO());
         pstmt.setString(index++, firma.getNOMBREFICHERO());

         // The key parameter goes last because it belongs to the WHERE clause at the end of the
         // statement.
         pstmt.setBigDecimal(index++, firma.getREFFIRMA().getPkVal());

         if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         int n = pstmt.executeUpdate();
         pstmt.close();

         // Returns the number of rows updated; 0 means no signature has that id.
         return n;
   }
      catch (Exception ex)
      {
         if (log.isErrorEnabled()) log.error(ex);
         throw new TrException(ex.getMessage(), ex);
      }
   }

   /**
    * Permite obtener una firma.
    * @param idFirma Identificador de la firma
    * @param where Cláusula where adicional
    * @param orderBy Cláusula order by
    * @return array con todas las lineas de firmas que cumplen con los criterios de
    * búsqueda definidos, o null si no hay ninguna.
    * @throws TrException en caso de producirse algún error en tiempo de ejecución
    */
   public TrFirma[] obtenerFirma(TpoPK idFirma, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
   {
      if (conexion == null)
         throw new TrException("Se ha perdido la conexión");

      // Objetos
      Connection conn = conexion.getConexion();

      PreparedStatement pstmt = null;
      ResultSet rs = null;

      // Arrays
      ArrayList<TrFirma> lst = new ArrayList<TrFirma>();

      // Cadenas de where y orderby
      String strWhere = "";
      String strOrderBy = "";
      
      TrFirma arrayFirmas[] = null;

      // LOG
      String methodName = "obtenerFirma(TpoPK, ClausulaWhere, ClausulaOrderBy)";
      
      if (log.isInfoEnabled())
      {
         log.info("Dentro del método " + methodName, methodName);

         StringBuffer sb = new StringBuffer("Parámetros :: ");
         sb.append("idFirma : ").append(idFirma);
         log.info(sb.toString(), methodName);
      }

      if (null == idFirma)
         idFirma = new TpoPK();

      try
      {
         // Obtención del where
         ArrayList listaParametros = new ArrayList();
         strWhere = GeneradorWhere.generarWhere(where, listaParametros);
         if (log.isDebugEnabled())
            log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

         // Obtención del order by
         strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
         if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);


         // Creación de la query
         StringBuffer query = new StringBuffer("SELECT X_FIRM, ");
         query.append("B_FIRMA, ");
         query.append("USUA_C_USUARIO, ");
         query.append("T_FORMATO, T_NOMB_FICHERO ");
         query.append("FROM TR_FIRMAS ");
         query.append(strWhere);

         // A null idFirma was replaced by an empty TpoPK above, so this null check on its value is
         // what decides whether the query filters by id at all; with no id and no where clause
         // every row of TR_FIRMAS is returned.
         boolean idFirNotNull = (null != idFirma.getPkVal());

         if (idFirNotNull)
         {
            // If the generated where clause is empty the id filter must open the WHERE itself;
            // otherwise it is joined with AND, so the extra clause only narrows the caller's
            // criteria.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            query.append("(X_FIRM = ?) ");
         }

         query.append(strOrderBy);

         int indice = 1;
         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

         // Establecer parametros de la cadena where
         indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

         // The id parameter is bound after the where-clause parameters, matching its position in
         // the SQL text: the generated where comes first, then the id filter is appended after it.
         if (idFirNotNull)
            pstmt.setBigDecimal(indice++, idFirma.getPkVal());

         if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         rs = pstmt.executeQuery();

         while (rs.next())
         {
            TrFirma firma = new TrFirma();
            
            firma.setREFFIRMA(new TpoPK(rs.getBigDecimal("X_FIRM")));
            
            if (conexion.isOracle())
            {
               Blob plant = rs.getBlob("B_FIRMA");

               if (null != plant)
               {
                  // The BLOB length is cast to int, so the whole signature is read into one array
                  // starting at position 1.
                  int blobLength = (int) plant.length();
                  firma.setFIRMA(plant.getBytes(1, blobLength));
                  // The Blob is freed once its bytes are copied to release the resources it holds.
                  plant.free();
               }
               else
               {
                  firma.setFIRMA(null);
         }
            }
            else
         {
               // Non-Oracle databases read the column as a binary stream and turn it into a byte
               // array.
               firma.setFIRMA(TrUtil.inputStreamToByte(rs.getBinaryStream("B_FIRMA")));
         }

            firma.setUSUARIO(rs.getString("USUA_C_USUARIO"));
            firma.setFORMATO(rs.getString("T_FORMATO"));
            firma.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));

            lst.add(firma);
         }

         rs.close();
         pstmt.close();

         // An empty result gives null instead of an empty array, so callers must check for null.
         if (lst.size() == 0) return null;

         // Se devuelven las firmas en un array, en el mismo orden
         arrayFirmas = new TrFirma[lst.size()];
         arrayFirmas = lst.toArray(arrayFirmas);

         return arrayFirmas;
      }
      catch (Exception ex)
      {
         if (log.isErrorEnabled()) log.error(ex);
         throw new TrException(ex.getMessage(), ex);
      }
   }

}
