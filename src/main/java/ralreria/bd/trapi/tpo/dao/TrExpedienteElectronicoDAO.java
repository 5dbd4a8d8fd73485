/*
 * Reads and writes electronic case files in TR_EXPEDIENTES and their documents in
 * TR_DOCUMENTOS_EXPEDIENTES, using the JDBC connection held by the Conexion given to the
 * constructor. Each public method first checks that the Conexion is set. It then builds SQL in a
 * StringBuffer, prepares it with TrUtil.createPreparedStatement, binds values in placeholder
 * order, and maps rows to TrExpedienteElectronico, TrDocumentoElectronico or TpoPK values. The two
 * inserts take new keys from database sequences, and the inserts and updates bind TrUtil's audit
 * columns before their own values. Caught failures are rethrown as TrException carrying the
 * original exception as cause.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoElectronico;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteElectronico;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO que gestiona la tabla TR_EXPEDIENTES.
 * 
 */
public final class TrExpedienteElectronicoDAO implements Serializable 
{
   private static final long serialVersionUID = -5149224738682881415L;

   /**
    * Connection holder shared by every method. Each method throws TrException when it is null. The
    * inserts and updates also use it to get sequence values, the established audit user and the
    * audit SQL fragments.
    */
   private Conexion conexion = null;
   
   /**
    * Objeto Log para gesti.n de trazas
    */
   private final Log log = new Log(this);

   /**
    * Constructor de clase con conexi.n
    * 
    * @param conexion	Datos de la conexi.n
    */
   public TrExpedienteElectronicoDAO(Conexion conexion)
   {
      // The Conexion is only stored here, not opened or checked. Passing null still builds the
      // object, but every later call then fails with TrException.
      this.conexion = conexion;
   }

   /**
    * M.todo para consultar los datos de un expediente electr.nico a partir de
    * su clave identificativa
    * 
    * @param idExpediente
    * 			Clave identificativa del expediente en curso
    * 
    * @return Datos del expediente
    * 
    * @throws TrException
    */
   public TrExpedienteElectronico obtenerExpedienteElectronico(TpoPK idExpediente) throws TrException
   {
      // Guard repeated at the start of every method. It runs before any logging or SQL work, so a
      // lost Conexion is reported without touching the database.
      if (conexion == null)
      {
         throw new TrException("Se ha perdido la conexi\u00f3n");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      TrExpedienteElectronico expElect = null;

      // Replacing a null key with an empty TpoPK lets getPkVal be called below without a
      // NullPointerException. The value it yields then decides which rows the "? IS NULL" branch
      // lets through.
      if (idExpediente == null)
      {
         idExpediente = new TpoPK();
      }

      final String methodName = "obtenerExpedienteElectronico(TpoPK)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del m\u00e9todo " + methodName, methodName);
         StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
         sb.append("idExpediente : ").append(idExpediente);
         log.info(sb.toString(), methodName);
      }

      try
      {
         // Inner join of the case file with its evolution-change rows, the evolution type of each
         // change and the organisational unit. A case file with no change row or no matching unit
         // row yields no rows, so the method returns null. A case file with several change rows
         // yields several rows.
         StringBuffer query = new StringBuffer("SELECT");
         query.append(" E.X_EXPE");
         query.append(",E.T_IDENTIFICADOR_ENI");
         query.append(",E.T_NUM_EXP");
         query.append(",E.T_TITULO_EXP");
         query.append(",E.F_CREACION");
         query.append(",E.F_ARCHIVO");
         query.append(",E.UORG_X_UORG ");
         query.append(",UO.C_UNI_ORG ");
         query.append(",TE.X_TIEV ");
         query.append(",TE.C_ABREVIATURA ");
         query.append(",TE.D_DESCRIPCION ");
         query.append(",UO.C_DIR3 ");
         query.append("FROM TR_EXPEDIENTES E, ");
         query.append("TR_CAMBIOS_EVOLEXPS CE, ");
         query.append("TR_TIPOS_EVOLUCIONES TE, ");
         query.append("GN_UNI_ORG UO ");
         query.append("WHERE (TE.X_TIEV = CE.VEFL_X_TIEV) ");
         query.append("AND (CE.EXPE_X_EXPE = E.X_EXPE) ");
         query.append("AND (UO.X_UORG = E.UORG_X_UORG) ");
         // The same key fills both placeholders. With key 42 the condition reads X_EXPE = 42 OR 42
         // IS NULL, which selects only case 42. With a null key it reads X_EXPE = NULL OR NULL IS
         // NULL, which is true for every row of the join.
         query.append("AND (E.X_EXPE = ? OR ? IS NULL) ");

         // The debug flag is passed so the helper can return a statement that can print its bound
         // SQL. The cast to LoggableStatement further down runs only when debug is enabled, and it
         // relies on the helper honouring that flag.
         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         int indice = 1;
         // The index starts at 1 as JDBC requires and is post-incremented, so the two binds land
         // on placeholders 1 and 2 in the order they appear in the WHERE clause.
         pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
         pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
         
         if (log.isDebugEnabled())
         {
            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();
         
         // A new object is built for every row and assigned to the same variable, so when several
         // rows match (several change rows, or a null key) the method returns the values of the
         // last row read.
         while (rs.next())
         {
        	 expElect = new TrExpedienteElectronico();
        	 // X_EXPE and X_TIEV are wrapped without a null check because the join equalities
        	 // require them to be non-null in any returned row.
        	 expElect.setREFEXP(new TpoPK(rs.getBigDecimal("X_EXPE")));
             expElect.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
             expElect.setNUMEXP(rs.getString("T_NUM_EXP"));
             expElect.setTITULOEXP(rs.getString("T_TITULO_EXP"));
             expElect.setFECHAALTA(rs.getTimestamp("F_CREACION"));
             expElect.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));

             // The unit key is wrapped only when present, so REFORGTRAMITA stays unset on the
             // result instead of holding a TpoPK around null.
             BigDecimal reOgTram = rs.getBigDecimal("UORG_X_UORG");
             if (null != reOgTram)
             {
            	 expElect.setREFORGTRAMITA(new TpoPK(reOgTram));
             }
             // ORGTRAMITA is filled from the unit's C_DIR3 code, while REFPROCTRAMITA, PROCTRAMITA
             // and PROCTRAMITADESC come from the evolution type joined through the change row.
             expElect.setORGTRAMITA(rs.getString("C_DIR3"));
             expElect.setREFPROCTRAMITA(new TpoPK(rs.getBigDecimal("X_TIEV")));
             expElect.setPROCTRAMITA(rs.getString("C_ABREVIATURA"));
             expElect.setPROCTRAMITADESC(rs.getString("D_DESCRIPCION"));
         }
         rs.close();
         pstmt.close();
      }
      catch (Exception ex)
      {
          // Every exception from building, binding, executing or reading, including a
          // ClassCastException from the debug cast, is logged at error level when enabled and then
          // wrapped, so callers only see TrException.
          if (log.isErrorEnabled())
          {
              log.error(ex);
          }
          throw new TrException(ex.getMessage(), ex);
      }
      // Null means no row matched the join and key. An existing case file without change or unit
      // rows also gives null.
      return expElect;
   }

   
   /**
    * M.todo para consultar los otros datos de un expediente electr.nico a partir de su clave identificativa
    * 
    * @param idExpediente
    * 			Clave identificativa del expediente en curso
    * 
    * @return Otros datos del expediente
    * 
    * @throws TrException
    */
   public String obtenerOtrosDatosExpElecOra(TpoPK idExpediente) throws TrException
   {
      // Same connection guard and key handling as the case query, but this method reads only the
      // extra-data column, treating it as a character LOB.
      if (conexion == null)
      {
         throw new TrException("Se ha perdido la conexi\u00f3n");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String otrosDatos = null;      

      if (idExpediente == null)
      {
         idExpediente = new TpoPK();
      }

      final String methodName = "obtenerOtrosDatosExpElecOra(TpoPK)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del m\u00e9todo " + methodName, methodName);
         StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
         sb.append("idExpediente : ").append(idExpediente);
         log.info(sb.toString(), methodName);
      }

      try
      {
         // Single-table lookup with the same "= ? OR ? IS NULL" pattern. A case key whose value is
         // null makes every row of TR_EXPEDIENTES match.
         StringBuffer query = new StringBuffer("SELECT");
         query.append(" E.B_OTROS_DATOS_ENI ");
         query.append(" FROM TR_EXPEDIENTES E ");
         query.append(" WHERE (E.X_EXPE = ? OR ? IS NULL) ");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         int indice = 1;
         pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
         pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
         
         if (log.isDebugEnabled())
         {
            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();
         
         // When more than one row matches, each row overwrites otrosDatos, so the result is the
         // last row's value. No rows leaves it null.
         while (rs.next())
         {
        	 //ORACLE
             java.sql.Clob clob = rs.getClob("B_OTROS_DATOS_ENI");
             // A SQL NULL column gives a null Clob and therefore a null result. Otherwise the
             // whole LOB is read into a String by TrUtil.clobToString.
             otrosDatos = (null != clob) ? TrUtil.clobToString(null, clob) : null;
         }
         rs.close();
         pstmt.close();
      }
      catch (Exception ex)
      {
          if (log.isErrorEnabled())
          {
              log.error(ex);
          }
          // Wrapping keeps the original exception as cause, so a LOB read failure stays visible in
          // the stack trace of the TrException.
          throw new TrException(ex.getMessage(), ex);
      }
      return otrosDatos;
   }
   
   /**
    * M.todo para consultar los otros datos de un expediente electr.nico a partir de su clave identificativa
    * 
    * @param idExpediente
    * 			Clave identificativa del expediente en curso
    * 
    * @return Otros datos del expediente
    * 
    * @throws TrException
    */
   public String obtenerOtrosDatosExpElec(TpoPK idExpediente) throws TrException
   {
      // Variant of the previous lookup that reads the same column as a binary stream instead of a
      // Clob. The query, key handling and last-row-wins behaviour are identical.
      if (conexion == null)
      {
         throw new TrException("Se ha perdido la conexi\u00f3n");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String otrosDatos = null;      

      if (idExpediente == null)
      {
         idExpediente = new TpoPK();
      }

      final String methodName = "obtenerOtrosDatosExpElec(TpoPK)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del m\u00e9todo " + methodName, methodName);
         StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
         sb.append("idExpediente : ").append(idExpediente);
         log.info(sb.toString(), methodName);
      }

      try
      {
         // Same SQL text as the CLOB variant. Only the way the column is read differs, so either
         // method can be called with the same key.
         StringBuffer query = new StringBuffer("SELECT");
         query.append(" E.B_OTROS_DATOS_ENI ");
         query.append(" FROM TR_EXPEDIENTES E ");
         query.append(" WHERE (E.X_EXPE = ? OR ? IS NULL) ");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         int indice = 1;
         pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
         pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
         
         if (log.isDebugEnabled())
         {
            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();
         
         while (rs.next())
         {
        	 // Lectura del campo como flujo binario
        	 byte[] abyte = TrUtil.inputStreamToByte(rs.getBinaryStream("B_OTROS_DATOS_ENI"));
             if (abyte!=null){
            	 // new String(byte[]) decodes with the JVM's default charset, so non-ASCII text
            	 // comes out right only when the stored bytes use that same encoding.
            	 otrosDatos = new String(abyte);
             }
         }
         rs.close();
         pstmt.close();
      }
      catch (Exception ex)
      {
          if (log.isErrorEnabled())
          {
              log.error(ex);
          }
          throw new TrException(ex.getMessage(), ex);
      }
      return otrosDatos;
   }
  
   /**
    * M.todo para consultar los otros datos de un documento de un expediente asociado a su clave (TpoPK)
    * 
    * @param idDocExp
    * 			Clave identificativa del documento del expediente
    * 
    * @return Otros datos del documento
    * 
    * @throws TrException
    */
   public String obtenerOtrosDatosDocElecOra(TpoPK idDocExp) throws TrException
   {
      // Document-level counterpart of the case extra-data lookup. It reads B_OTROS_DATOS_ENI of
      // TR_DOCUMENTOS_EXPEDIENTES as a Clob, keyed by the document key X_DOEX.
      if (conexion == null)
      {
         throw new TrException("Se ha perdido la conexi\u00f3n");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String otrosDatos = null;      

      if (idDocExp == null)
      {
    	  idDocExp = new TpoPK();
      }

      final String methodName = "obtenerOtrosDatosDocElecOra(TpoPK)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del m\u00e9todo " + methodName, methodName);
         StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
         sb.append("idDocExp : ").append(idDocExp);
         log.info(sb.toString(), methodName);
      }

      try
      {
         StringBuffer query = new StringBuffer("SELECT");
         query.append(" E.B_OTROS_DATOS_ENI ");
         query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES E ");
         // With a document key whose value is null, "? IS NULL" is true, so every document row
         // matches and the last one read supplies the result.
         query.append(" WHERE (E.X_DOEX = ? OR ? IS NULL) ");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         int indice = 1;
         pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
         pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
         
         if (log.isDebugEnabled())
         {
            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();
         
         while (rs.next())
         {
        	 //ORACLE
             java.sql.Clob clob = rs.getClob("B_OTROS_DATOS_ENI");
             // A null column yields null. A present Clob is converted in full by
             // TrUtil.clobToString, as in the case-level CLOB method.
             otrosDatos = (null != clob) ? TrUtil.clobToString(null, clob) : null;
         }
         rs.close();
         pstmt.close();
      }
      catch (Exception ex)
      {
          if (log.isErrorEnabled())
          {
              log.error(ex);
          }
          throw new TrException(ex.getMessage(), ex);
      }
      return otrosDatos;
   }
   
/**
    * M.todo para consultar los otros datos de un documento de un expediente asociado a su clave (TpoPK)
    * 
    * @param idDocExp
    * 			Clave identificativa del documento del expediente
    * 
    * @return Otros datos del documento
    * 
    * @throws TrException
    */
   public String obtenerOtrosDatosDocElec(TpoPK idDocExp) throws TrException
   {
      // Binary-stream counterpart of the document extra-data lookup, with the same key handling
      // and the same default-charset decoding of the bytes read.
      if (conexion == null)
      {
         throw new TrException("Se ha perdido la conexi\u00f3n");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String otrosDatos = null;      

      if (idDocExp == null)
      {
    	  idDocExp = new TpoPK();
      }

      final String methodName = "obtenerOtrosDatosDocElec(TpoPK)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del m\u00e9todo " + methodName, methodName);
         StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
         sb.append("idDocExp : ").append(idDocExp);
         log.info(sb.toString(), methodName);
      }

      try
      {
         StringBuffer query = new StringBuffer("SELECT");
         query.append(" E.B_OTROS_DATOS_ENI ");
         query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES E ");
         query.append(" WHERE (E.X_DOEX = ? OR ? IS NULL) ");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         int indice = 1;
         pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
         pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
         
         if (log.isDebugEnabled())
         {
            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();
         
         while (rs.next())
         {
        	 // Lectura del campo como flujo binario
        	 byte[] abyte = TrUtil.inputStreamToByte(rs.getBinaryStream("B_OTROS_DATOS_ENI"));
             if (abyte!=null){
            	 otrosDatos = new String(abyte);
             }
         }
         rs.close();
         pstmt.close();
      }
      catch (Exception ex)
      {
          if (log.isErrorEnabled())
          {
              log.error(ex);
          }
          throw new TrException(ex.getMessage(), ex);
      }
      return otrosDatos;
   }

   /**
    * M.todo para consultar los datos los documentos de un expediente electronico a partir de
    * su clave identificativa
    * 
    * @param idExpediente
    * 			Clave identificativa del expediente en curso
    * 
    * @return Datos de los documentos
    * 
    * @throws TrException
    */
  public TrDocumentoElectronico[] obtenerDocumentosExpedienteElectronico(TpoPK idExpediente) throws TrException
  {
      // Unlike the single-case lookups, a null key is not replaced here. It removes the case
      // filter from the SQL altogether.
      if (conexion == null)
      {
          throw new TrException("Se ha perdido la conexi\u00f3n");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      // Rows are collected into a growable list because their count is not known in advance, then
      // copied to an array once the result set has been read.
      List<TrDocumentoElectronico> lst = new ArrayList<TrDocumentoElectronico>();
      TrDocumentoElectronico[] datosDocExp = null;
      
      final String methodName = "obtenerDocumentosExpedienteElectronico(TpoPK)";

      if (log.isDebugEnabled())
      {
          log.debug("Dentro del m\u00e9todo " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
          sb.append("idExpediente: ").append(idExpediente);
          log.debug(sb.toString(), methodName);
      }

      try
      {
         // The outer SELECT re-projects the eight columns of the inner subquery aliased DE, so the
         // column labels read below are the unqualified names listed here.
         StringBuffer query = new StringBuffer("SELECT ");
         query.append(" X_DOEX,");
         query.append(" T_IDENTIFICADOR_ENI,");
         query.append(" F_ALTA,");
         query.append(" V_ESTADO,");
         query.append(" V_INC_GEN,");
         query.append(" C_HASH,");
         query.append(" TDEN_X_TDEN, ");
         query.append(" EXPE_X_EXPE ");
         query.append(" FROM ( ");
         query.append("SELECT");
         query.append(" DE.X_DOEX,");
         query.append(" DE.T_IDENTIFICADOR_ENI,");
         query.append(" DE.F_ALTA,");
         query.append(" DE.V_ESTADO,");
         query.append(" TD.V_INC_GEN,");
         query.append(" DE.C_HASH,");
         query.append(" TD.TDEN_X_TDEN, ");
         query.append(" DE.EXPE_X_EXPE ");
         query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
         query.append(" ,TR_TIPOS_DOCUMENTOS TD");
         query.append(" ,TR_EXPEDIENTES_EN_FASE EF");
         query.append(" ,TR_FASES F");
         query.append(" WHERE ");
         // The case filter and its placeholder are added only when both the key and its value are
         // non-null. Otherwise the query returns the documents of every case. This test must stay
         // identical to the binding test below so the placeholder count matches the bound
         // parameters.
         if ((idExpediente != null) && (idExpediente.getPkVal() != null))
         {
        	 query.append(" DE.EXPE_X_EXPE = ? AND ");
         }
         // A document is listed only when its type, its case-in-phase row and that phase all
         // exist, and the phase belongs to the same system (STMA_X_STMA) as the document type.
         // Documents failing any of these joins are silently left out.
         query.append(" DE.TIDO_X_TIDO = TD.X_TIDO");
         query.append(" AND DE.EXEF_X_EXEF = EF.X_EXEF");
         query.append(" AND EF.FASE_X_FASE = F.X_FASE");
         query.append(" AND F.STMA_X_STMA = TD.STMA_X_STMA");
         query.append(" ) DE ");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         int indice = 1;
         // Same condition as the SQL builder above. If one were changed without the other, the
         // statement would have an unbound placeholder or an extra parameter and execution would
         // fail.
         if ((idExpediente != null) && (idExpediente.getPkVal() != null))
         {
        	 pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
         }

         if (log.isDebugEnabled())
         {
             log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();
         while (rs.next())
         {
            // Fijamos los datos del identificador del documento
            BigDecimal idDocExp = rs.getBigDecimal("X_DOEX");
            TrDocumentoElectronico datDocExp = new TrDocumentoElectronico();
            // A TrTipoDocumento is built only as a local carrier for V_INC_GEN and TDEN_X_TDEN. It
            // is not attached to the result; only the values taken from it are.
            TrTipoDocumento tipDoc = new TrTipoDocumento();
            tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
            // Tipo doc ENI
    		BigDecimal tde = rs.getBigDecimal("TDEN_X_TDEN");
    		// The ENI document-type key may be absent. In that case no reference is set on the
    		// type and TIPODOCENI is left unset on the document.
    		if (null != tde)
    		{
    			tipDoc.setREFTIPODOCENI(new TpoPK(tde));
    		}

            if (tipDoc!=null) {
            	// ORIGEN always receives V_INC_GEN, which may be null. TIPODOCENI is copied only
            	// when the type's getter returns a non-null value.
            	datDocExp.setORIGEN(tipDoc.getINCGEN());
            	if (tipDoc.getTIPODOCENI()!=null){
            		datDocExp.setTIPODOCENI(tipDoc.getTIPODOCENI().getCODIGO());
            	}
            }

            // Fijamos los valores del resto de datos del documento
            datDocExp.setREFDOCEXP(new TpoPK(idDocExp));
            datDocExp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
            datDocExp.setFECHA(rs.getTimestamp("F_ALTA"));
            datDocExp.setESTADO(rs.getString("V_ESTADO"));
            datDocExp.setCODHASH(rs.getString("C_HASH"));
            // REFEXP carries the owning case key from the row. It matters when no case filter was
            // applied and documents from several cases are mixed.
            datDocExp.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
            
            lst.add(datDocExp);
         }
      }
      catch (Exception ex)
      {
         // No error logging happens here. The exception is only wrapped, so any tracing is up to
         // the caller handling the TrException.
         throw new TrException(ex.getMessage(), ex);
      }
      finally
      {
         // The finally block hands both the statement and the result set to
         // RecursosBDUtil.cerrarRecursos, on success and on failure alike.
         RecursosBDUtil.cerrarRecursos(pstmt, rs);
      }

      // An empty result is reported as null rather than a zero-length array, so callers must check
      // for null before iterating.
      if (lst.size() == 0)
      {
          return null;
      }
      
      // Presizing the array to the list size lets toArray fill and return that same array. With
      // three rows, an array of length 3 is passed in and returned.
      datosDocExp = new TrDocumentoElectronico[lst.size()];
      datosDocExp = lst.toArray(datosDocExp);      
      return datosDocExp;
   }

   /**
    * M.todo para consultar los datos de un documento electronico asociado 
    * a su identificador
    * 
    * @param identificadorEni
    * 			Identificador del documento
    * 
    * @return Datos del documento
    * 
    * @throws TrException
    */
  public TrDocumentoElectronico obtenerDocumentoElecPorIdenEni(String identificadorEni) throws TrException
  {
      // Looks up a single document by its ENI identifier, using the same joins and column mapping
      // as the per-case document listing.
      if (conexion == null)
      {
          throw new TrException("Se ha perdido la conexi\u00f3n");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      TrDocumentoElectronico datDocExp = null;
      
      // This trace label is the one logged for every debug message of this method, so log lines
      // appear under that text rather than the method's own name.
      final String methodName = "obtenerDocumentosExpedienteElectronico(String)";

      if (log.isDebugEnabled())
      {
          log.debug("Dentro del m\u00e9todo " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
          sb.append("identificadorEni: ").append(identificadorEni);
          log.debug(sb.toString(), methodName);
      }

      try
      {
         StringBuffer query = new StringBuffer("SELECT ");
         query.append(" X_DOEX,");
         query.append(" T_IDENTIFICADOR_ENI,");
         query.append(" F_ALTA,");
         query.append(" V_ESTADO,");
         query.append(" V_INC_GEN,");
         query.append(" C_HASH,");
         query.append(" TDEN_X_TDEN, ");
         query.append(" EXPE_X_EXPE ");
         query.append(" FROM ( ");
         query.append("SELECT");
         query.append(" DE.X_DOEX,");
         query.append(" DE.T_IDENTIFICADOR_ENI,");
         query.append(" DE.F_ALTA,");
         query.append(" DE.V_ESTADO,");
         query.append(" TD.V_INC_GEN,");
         query.append(" DE.C_HASH,");
         query.append(" TD.TDEN_X_TDEN, ");
         query.append(" DE.EXPE_X_EXPE ");
         query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
         query.append(" ,TR_TIPOS_DOCUMENTOS TD");
         query.append(" ,TR_EXPEDIENTES_EN_FASE EF");
         query.append(" ,TR_FASES F");
         query.append(" WHERE ");
         // A null identifier drops the filter, so the method returns whichever row of the full
         // document join the database produces first.
         if (identificadorEni != null)
         {
        	query.append(" DE.T_IDENTIFICADOR_ENI = ? AND ");
         }
         query.append(" DE.TIDO_X_TIDO = TD.X_TIDO");
         query.append(" AND DE.EXEF_X_EXEF = EF.X_EXEF");
         query.append(" AND EF.FASE_X_FASE = F.X_FASE");
         query.append(" AND F.STMA_X_STMA = TD.STMA_X_STMA");
         query.append(" ) DE ");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         int indice = 1;
         if (identificadorEni != null)
         {
        	 pstmt.setString(indice++, identificadorEni);
         }

         if (log.isDebugEnabled())
         {
             log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();
         // Only the first row is mapped. With no ORDER BY, if several documents share an
         // identifier, which one is returned is up to the database.
         if (rs.next())
         {
            datDocExp = new TrDocumentoElectronico();
        	// Fijamos los datos del identificador del documento
            BigDecimal docExp = rs.getBigDecimal("X_DOEX");
            TrTipoDocumento tipDoc = new TrTipoDocumento();
            tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
            // Tipo doc ENI
    		BigDecimal tde = rs.getBigDecimal("TDEN_X_TDEN");
    		if (null != tde)
    		{
    			tipDoc.setREFTIPODOCENI(new TpoPK(tde));
    		}

            if (tipDoc!=null) {
            	datDocExp.setORIGEN(tipDoc.getINCGEN());
            	if (tipDoc.getTIPODOCENI()!=null){
            		datDocExp.setTIPODOCENI(tipDoc.getTIPODOCENI().getCODIGO());
            	}
            }

            // Fijamos los valores del resto de datos del documento
            datDocExp.setREFDOCEXP(new TpoPK(docExp));
            datDocExp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
            datDocExp.setFECHA(rs.getTimestamp("F_ALTA"));
            datDocExp.setESTADO(rs.getString("V_ESTADO"));
            datDocExp.setCODHASH(rs.getString("C_HASH"));
            datDocExp.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
         }
      }
      catch (Exception ex)
      {
         throw new TrException(ex.getMessage(), ex);
      }
      finally
      {
         RecursosBDUtil.cerrarRecursos(pstmt, rs);
      }
      // Null means no document with that identifier passed the type, phase and system joins.
      return datDocExp;
   }

  /**
   * M.todo para consultar los datos de un documento electronico a partir de su clave
   * 
   * @param idDocExp
   * 			Clave identificativa del documento en curso
   * 
   * @return Datos del documento
   * 
   * @throws TrException
   */
 public TrDocumentoElectronico obtenerDocumentoElecPorRefDocExp(TpoPK idDocExp) throws TrException
 {
     // Fetches one document by its key X_DOEX. Its join also includes TR_FIRMAS_DOCEXP, so it
     // finds the document only if at least one row there references it.
     if (conexion == null)
     {
         throw new TrException("Se ha perdido la conexi\u00f3n");
     }

     Connection conn = conexion.getConexion();
     PreparedStatement pstmt = null;
     ResultSet rs = null;
     TrDocumentoElectronico datDocExp = null;
     
     final String methodName = "obtenerDocumentosExpedienteElectronico(TpoPK)";

     if (log.isDebugEnabled())
     {
         log.debug("Dentro del m\u00e9todo " + methodName, methodName);
         StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
         sb.append("idDocExp: ").append(idDocExp);
         log.debug(sb.toString(), methodName);
     }

     try
     {
        StringBuffer query = new StringBuffer("SELECT ");
        query.append(" X_DOEX,");
        query.append(" T_IDENTIFICADOR_ENI,");
        query.append(" F_ALTA,");
        query.append(" V_ESTADO,");
        query.append(" V_INC_GEN,");
        query.append(" C_HASH,");
        query.append(" TDEN_X_TDEN,");
        query.append(" EXPE_X_EXPE ");
        query.append(" FROM ( ");
        query.append("SELECT");
        query.append(" DE.X_DOEX,");
        query.append(" DE.T_IDENTIFICADOR_ENI,");
        query.append(" DE.F_ALTA,");
        query.append(" DE.V_ESTADO,");
        query.append(" TD.V_INC_GEN,");
        query.append(" DE.C_HASH,");
        query.append(" TD.TDEN_X_TDEN,");
        query.append(" DE.EXPE_X_EXPE");
        query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE");
        query.append(" ,TR_TIPOS_DOCUMENTOS TD");
        query.append(" ,TR_EXPEDIENTES_EN_FASE EF");
        query.append(" ,TR_FASES F");
        // The signature table is joined through DOEX_X_DOEX. A document with no signature row
        // gives no result (null), and a document with several gives one identical row per
        // signature.
        query.append(" ,TR_FIRMAS_DOCEXP FD");
        query.append(" WHERE ");
        // With a null key, or a key whose value is null, the X_DOEX filter is omitted and the
        // method returns the first signed document the join produces.
        if ((idDocExp != null) && (idDocExp.getPkVal() != null))
        {
       	 query.append(" DE.X_DOEX = ? AND ");
        }
        query.append(" DE.TIDO_X_TIDO = TD.X_TIDO");
        query.append(" AND DE.EXEF_X_EXEF = EF.X_EXEF");
        query.append(" AND EF.FASE_X_FASE = F.X_FASE");
        query.append(" AND F.STMA_X_STMA = TD.STMA_X_STMA");
        query.append(" AND DE.X_DOEX = FD.DOEX_X_DOEX");
        query.append(" ) DE ");

        pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
        int indice = 1;
        if ((idDocExp != null) && (idDocExp.getPkVal() != null))
        {
       	 pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
        }

        if (log.isDebugEnabled())
        {
            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
        }

        rs = pstmt.executeQuery();
        // Only the first row is read, which absorbs the duplicate rows caused by documents having
        // several signatures.
        if (rs.next())
        {
           datDocExp = new TrDocumentoElectronico();
       	// Fijamos los datos del identificador del documento
           BigDecimal docExp = rs.getBigDecimal("X_DOEX");
           TrTipoDocumento tipDoc = new TrTipoDocumento();
           tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
           // Tipo doc ENI
   		BigDecimal tde = rs.getBigDecimal("TDEN_X_TDEN");
   		if (null != tde)
   		{
   			tipDoc.setREFTIPODOCENI(new TpoPK(tde));
   		}

           if (tipDoc!=null) {
           	datDocExp.setORIGEN(tipDoc.getINCGEN());
           	if (tipDoc.getTIPODOCENI() != null)
           	{
           		datDocExp.setTIPODOCENI(tipDoc.getTIPODOCENI().getCODIGO());
           	}
           }

           // Fijamos los valores del resto de datos del documento
           datDocExp.setREFDOCEXP(new TpoPK(docExp));
           datDocExp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
           datDocExp.setFECHA(rs.getTimestamp("F_ALTA"));
           datDocExp.setESTADO(rs.getString("V_ESTADO"));
           datDocExp.setCODHASH(rs.getString("C_HASH"));
           datDocExp.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
        }
     }
     catch (Exception ex)
     {
        throw new TrException(ex.getMessage(), ex);
     }
     finally
     {
        RecursosBDUtil.cerrarRecursos(pstmt, rs);
     }
     // Null when the document does not exist, fails the type/phase/system joins, or has no
     // signature row.
     return datDocExp;
  }
  
  /**
   * M.todo para actualizar el identificador ENI de un documento
   * 
   * @param idDocExp
   * 			Clave identificativa del documento en curso
   * 
   * @param identificadorEni
   * 			Identificador ENI
   * 
   * @return N.mero de documentos modificados
   * 
   * @throws TrException
   */
 public int actualizarIdentificadorEniDocumentoExp(TpoPK idDocExp, String identificadorEni) throws TrException
 {

	  // Holds the update count returned to the caller. It stays 0 if no document has the given
	  // key.
	  int n = 0;
	  
      if (conexion == null)
      {
          throw new TrException("Se ha perdido la conexi\u00f3n");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;

      final String methodName = "actualizarIdentificadorEniDocumentoExp(TpoPK, String)";

      if (log.isInfoEnabled())
      {
         log.info("Dentro del m\u00e9todo " + methodName, methodName);
         StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
         sb.append("idDocExp : ").append(idDocExp.toString());
         sb.append("identificadorEni : ").append(identificadorEni);
         log.info(sb.toString(), methodName);
      }

      try
      {
         StringBuffer query = new StringBuffer("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
         // TrUtil's audit text is placed between the table name and the identifier assignment, and
         // its own placeholders come first in the statement.
         query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
         query.append("T_IDENTIFICADOR_ENI  = ? ");
         query.append("WHERE X_DOEX = ?");

         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         int i = 1;
         // The audit placeholders are bound first with the established user. The helper returns
         // the next free index, from which the identifier and key binds continue.
         i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

         // The order must follow the SQL: the new identifier for the SET placeholder, then the
         // document key for the WHERE placeholder.
         pstmt.setString(i++, identificadorEni);
         pstmt.setBigDecimal(i++, idDocExp.getPkVal());

         if (log.isDebugEnabled())
         {
            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }
         // executeUpdate returns the number of rows changed: 1 for an existing key, 0 when no
         // document has it. That number is returned unchanged.
         n = pstmt.executeUpdate();
         pstmt.close();
      }
      catch (Exception ex)
      {
         if (log.isErrorEnabled())
         {
             log.error(ex);
         }
         // All failures, including SQL errors from the audit binding, reach the caller as
         // TrException after optional error logging.
         throw new TrException(ex.getMessage(), ex);
      }
      return n;
   }
 
   /**
    * M.todo para comprobar si existe un documento con el identificador dado
    * 
    * @param identificadorEni
    * 			Identificador ENI
    * 
    * @return devuelve true si existe
    * 
    * @throws TrException
    */	
	 public boolean existeDocumentoConIdentENI(String identificadorEni) throws TrException
	 {
	      // Existence test used to tell whether an ENI identifier is already taken by a document.
	      if (conexion == null)
	      {
	          throw new TrException("Se ha perdido la conexi\u00f3n");
	      }

	      Connection conn = conexion.getConexion();
	      PreparedStatement pstmt = null;
	      ResultSet rs = null;
	      boolean existe = false;

	      final String methodName = "existeDocumentoConIdentENI(String)";
	      
	      if (log.isInfoEnabled())
	      {
	         log.info("Dentro del m\u00e9todo " + methodName, methodName);
	         StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
	         sb.append("identificadorEni : ").append(identificadorEni);
	         log.info(sb.toString(), methodName);
	      }

	      try
	      {
	         // Only the key column is fetched because the method needs to know whether any row
	         // exists, not its contents.
	         StringBuffer query = new StringBuffer("SELECT X_DOEX FROM TR_DOCUMENTOS_EXPEDIENTES ");
	         query.append("WHERE T_IDENTIFICADOR_ENI  = ?");

	         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
	         // A null identifier is bound as SQL NULL, and "= NULL" never holds, so the result is
	         // false rather than an error.
	         pstmt.setString(1, identificadorEni);

	         if (log.isDebugEnabled())
	         {
	            log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	         }

	         rs = pstmt.executeQuery();
	         
	         // One row is enough. Further matching rows are not read, so duplicates of the
	         // identifier do not change the outcome.
	         if (rs.next())
	         {
	        	 existe = true; 
	         }
	         rs.close();
	         pstmt.close();
	      }
	      catch (Exception ex)
	      {
	         if (log.isErrorEnabled())
	         {
	             log.error(ex);
	         }
	         throw new TrException(ex.getMessage(), ex);
	      }

	      return existe;
	   }
  
	   /**
	    * Actualiza el identificador de un expediente electr.nico
	    * 
	    * @param idExp
	    * 				Clave identificativa del expediente
	    * 
	    * @param identificadorEni 
	    *           	Identificador ENI generado para el expediente 
	    *           
	    * @return 		Numero de expedientes modificados
	    * 
	    * @see         TrException 
	    */
	 	public int actualizarIdentificadorENIExpediente(TpoPK idExp, String identificadorEni) throws TrException
	 	{
	 		// Sets the ENI identifier of a case file, with the same audit-then-value binding order
	 		// as the document update.
	 		if	(conexion == null)
	 		{
	 			throw new TrException("Se ha perdido la conexi\u00f3n");
	 		}
	 		
	 		Connection conn = conexion.getConexion();
	 		
	 		int n = 0;
	 		PreparedStatement pstmt = null;

	 		final String methodName = "actualizarIdentificadorENIExpediente(TpoPK, String)";
	 		
	 		if (log.isDebugEnabled())
	 		{
	 		 log.debug("Dentro del m\u00e9todo " + methodName, methodName);
	 		 StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
	 		 sb.append("idExp : ").append(idExp);	 		 
	 		 sb.append("identificadorEni : ").append(identificadorEni);	 		
	 		 log.debug(sb.toString(), methodName);
	 		}
	 		
	 		
	 		try
	 		{
	 			StringBuffer query = new StringBuffer("UPDATE TR_EXPEDIENTES ");
	 			// The audit SET text comes from TrUtil and must stay before the
	 			// T_IDENTIFICADOR_ENI assignment, because its placeholders are bound first below.
	 			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
	 			query.append(" T_IDENTIFICADOR_ENI = ? ");
	 			query.append(" WHERE X_EXPE = ? ");
	 				
	 			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
	 			
	 			int index = 1;
	 			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
	 			pstmt.setString(index++, identificadorEni);	 			
	 			// A null idExp binds SQL NULL to the key, so the WHERE clause matches nothing and
	 			// the method returns 0 instead of throwing.
	 			pstmt.setBigDecimal(index++, (idExp != null) ? idExp.getPkVal() : null);
	 			
	 			if (log.isDebugEnabled())
	 			{
	 				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	 			}
	 			
	 			// The count of changed case rows is returned: 1 for an existing key, 0 otherwise.
	 			n = pstmt.executeUpdate();
	 			pstmt.close();
	 		
	 		}
	 		catch (Exception ex)
	 		{
	 			
	 			if	(log.isErrorEnabled())
	 			{
	 				log.error(ex);
	 			}
	 			throw new TrException(ex.getMessage(), ex);
	 		}
	 		
	 		return n;
	 	}
	 	
	 	/**
	 	 * Reports whether any case file already holds the given ENI identifier. A null identifier
	 	 * matches nothing and yields false.
	 	 */
	 	public boolean existeExpedienteConIdentENI(String identificadorEni) throws TrException
	 	{
	 		if (conexion == null)
	 		{
	 			throw new TrException("Se ha perdido la conexi\u00f3n");
	 		}
	 		
	 		PreparedStatement pstmt = null;
	 		ResultSet rs = null;
	 		
	 		boolean exito = false;

	 		Connection conn = conexion.getConexion();
	 		
	 		final String methodName = "existeExpedienteConIdentENI(String)";
	 		
	 		if (log.isDebugEnabled())
	 		{
	 			log.debug("Dentro del m\u00e9todo " + methodName, methodName);
	 			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
	 			sb.append("identificadorEni: ").append(identificadorEni);
	 			log.debug(sb.toString(), methodName);
	 		}
	 		
	 		try
	 		{
	 			// Only X_EXPE is selected since the answer depends solely on whether a row exists.
	 			StringBuffer query = new StringBuffer("SELECT X_EXPE FROM TR_EXPEDIENTES WHERE T_IDENTIFICADOR_ENI = ?");

	 			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
	 			pstmt.setString(1, identificadorEni);

	 			if (log.isDebugEnabled())
	 			{
	 				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	 			}
	 			
	 			rs = pstmt.executeQuery();
	 			
	 			// The first matching row sets the flag. The result set is not read further.
	 			if (rs.next())
	 			{
	 				exito = true;
	 			}
	 			rs.close();
	 			pstmt.close();
	 		}
	 		catch	(SQLException ex)
	 		{
	 			if	(log.isErrorEnabled())
	 			{
	 				log.error(ex);
	 				}
	 			
	 			throw new TrException(ex.getMessage(), ex);
	 		
	 		}
	 		
	 		return exito;
	 	}
	 	
	 	/**
	 	 * M.todo para insertar un expediente electr.nico
	 	 *
	 	 * @param expediente
	 	 * 				Datos del expediente a crear
	 	 *
	 	 * @return Nueva clave del expediente
	 	 * 
	 	 * @throws TrException
	 	 */
	 public TpoPK insertarExpediente(TrExpedienteElectronico expediente) throws TrException
	 {
	     // Creates a case-file row with a key taken from sequence TR_S_EXPE and returns that key.
	     // A key of zero means the row was not inserted.
	     if (conexion == null)
	     {
	         throw new TrException("Se ha perdido la conexi\u00f3n");
	     }

	     Connection conn = conexion.getConexion();
	     PreparedStatement pstmt = null;
	     // The returned TpoPK starts at zero and is overwritten with the sequence value. For
	     // example, the sequence yields 1500 and that becomes both X_EXPE and the return value.
	     TpoPK idExp = new TpoPK(BigDecimal.valueOf(0));

	     final String methodName = "insertarExpediente(TrExpedienteElectronico)";

	     if (log.isDebugEnabled())
	     {
	         log.debug("Dentro del m\u00e9todo " + methodName, methodName);
	         StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
	         sb.append("expediente: ").append(expediente);
	         log.debug(sb.toString(), methodName);
	     }

	     try
	     {
	        // Obtenemos la clave de insercci.n mediante la secuencia
	        idExp.setPkVal(conexion.obtenerValorSecuencia("TR_S_EXPE"));

	        if (log.isDebugEnabled())
	        {
	            log.debug("Despu\u00e9s de ejecutar conexion.obtenerValorSecuencia(\"TR_S_EXPE\")", methodName);
	            log.debug("Valor de la secuencia: " + idExp, methodName);
	        }
	        
	        // A continuacci.n se pasa a insertar los datos del expediente en las tablas correspondientes
	        // inserci.n en TR_EXPEDIENTES

	        StringBuffer insert = new StringBuffer("INSERT INTO TR_EXPEDIENTES (");
	        // The audit column names come first in the column list. The audit values below must
	        // therefore be placed and bound first too, to keep columns and values aligned.
	        insert.append(TrUtil.sentenciaAuditoriaInsert());
	        insert.append(" X_EXPE, T_NUM_EXP,");
	        insert.append(" T_TITULO_EXP,");
	        insert.append(" T_IDENTIFICADOR_ENI,");
	        insert.append(" B_OTROS_DATOS_ENI,");
	        insert.append(" T_OBSERVACIONES,");
	        insert.append(" UORG_X_UORG,");
	        insert.append(" UORG_X_UORG_ENVIA,");
	        insert.append(" USUA_C_USUARIO)");
	        insert.append(" VALUES (");
	        insert.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
	        // Nine placeholders for the nine columns from X_EXPE to USUA_C_USUARIO. Adding a
	        // column requires one more placeholder and one more bind in the same position.
	        insert.append(" ?,?,?,?,?,?,?,?,?)");

	        pstmt = TrUtil.createPreparedStatement(conn, insert, log.isDebugEnabled());
	        int index = 1;

	        // Binds the audit values with the established user and returns the index of the first
	        // case-file placeholder.
	        index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

	        // The sequence key is bound explicitly, so the row's X_EXPE equals the value this
	        // method later returns.
	        pstmt.setBigDecimal(index++, idExp.getPkVal());
	        pstmt.setString(index++, expediente.getNUMEXP());
	        pstmt.setString(index++, expediente.getTITULOEXP());
	        pstmt.setString(index++, expediente.getIDENTIFICADORENI());	        
	        // The extra ENI data is converted to a String and bound as text, or as NULL when the
	        // case file has none.
	        pstmt.setString(index++, (null != expediente.getOTROS_DATOS_ENI()) ? new String((expediente.getOTROS_DATOS_ENI())) : null);	            
	        pstmt.setString(index++, expediente.getOBSERVACIONES());
	        // The unit references are optional. A missing TpoPK binds SQL NULL instead of
	        // throwing.
	        pstmt.setBigDecimal(index++,(expediente.getREFORGTRAMITA()!=null?expediente.getREFORGTRAMITA().getPkVal():null));
	        pstmt.setBigDecimal(index++,(expediente.getREFORGENVIA()!=null?expediente.getREFORGENVIA().getPkVal():null));
	        pstmt.setString(index++, expediente.getUSUARIO());

	        if (log.isDebugEnabled())
	        {
	            log.debug(((LoggableStatement)pstmt).getQueryString());
	        }

	        int n = pstmt.executeUpdate();
	        pstmt.close();
	        // If the insert reports no rows, the key is reset to zero, so a caller receiving 0
	        // knows nothing was stored even though a sequence value was drawn.
	        if (n <= 0)
	        {
	            idExp.setPkVal(BigDecimal.valueOf(0));
	        }
	     }
	     catch (Exception ex)
	     {
	         if (log.isErrorEnabled())
	         {
	             log.error(ex);
	         }
	         // A null expediente, a sequence failure or an SQL error all end here and are rethrown
	         // as TrException, so no key is returned in those cases.
	         throw new TrException(ex.getMessage(), ex);
	     }
	     if (log.isDebugEnabled())
	     {
	         log.debug("return " + idExp, methodName);
	     }

	     return idExp;

	 }
		 	
	   /**
	    * M.todo para insertar un documento para un expediente electr.nico
	    * 
	    * @param docElec Datos del documento a insertar
	    * 
	    * @param idTipoDoc Clave del tipo de documento a insertar
	    * 
	    * @param idExpFas Clave del proceso del expediente
	    * 
	    * @return Nueva clave del documento
	    */
	   public TpoPK insertarDocumento(TrDocumentoElectronico docElec, TpoPK idTipoDoc,TpoPK idExpFas) throws TrException
	   {
	       // Creates a document row for a case in a given phase with the document type provided,
	       // and returns the new key from sequence TR_S_DOEX.
	       if (conexion == null)
	       {
	           throw new TrException("Se ha perdido la conexi\u00f3n");
	       }

	       Connection conn = conexion.getConexion();
	       PreparedStatement pstmt  = null;
	       // Stays null until the insert has completed. Because every failure throws, a returned
	       // value is always the new key.
	       TpoPK idDocExpGen = null;
	      
	       final String methodName = "insertaDocumento(TrDocumentoElectronico, TpoPK)";
	      
	       if (log.isInfoEnabled())
	       {
	           log.info("Dentro del m\u00e9todo " + methodName, methodName);
	           StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
	           sb.append("docElec : ").append(docElec);
	           log.info(sb.toString(), methodName);
	       }

	       try
	       {
	          // insercci.n en TR_DOCUMENTOS_EXPEDIENTES
	          BigDecimal idDocExpte = null;
	          if (log.isDebugEnabled())
	          {
	              log.debug("Antes de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DOEX\")");
	          }
	          // The key is drawn before the INSERT is built, because it is both bound into X_DOEX
	          // and used for the returned TpoPK.
	          idDocExpte = conexion.obtenerValorSecuencia("TR_S_DOEX");
	          if (log.isDebugEnabled())
	          {
	              log.debug("Valor de la secuencia: " + idDocExpte);
	          }
	          StringBuffer sInsert = new StringBuffer("INSERT INTO TR_DOCUMENTOS_EXPEDIENTES (");
	          // As in the case insert, the audit columns lead the column list and their values
	          // lead the VALUES list, so both TrUtil fragments must stay in these positions.
	          sInsert.append(TrUtil.sentenciaAuditoriaInsert());
	          sInsert.append("X_DOEX, T_IDENTIFICADOR_ENI, F_ALTA, ");
	          sInsert.append("EXPE_X_EXPE, TIDO_X_TIDO, EXEF_X_EXEF, ");
	          sInsert.append("USUA_C_USUARIO, B_OTROS_DATOS_ENI)");
	          sInsert.append(" VALUES (");
	          sInsert.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
	          // Eight placeholders matching the eight columns from X_DOEX to B_OTROS_DATOS_ENI,
	          // bound in that order below.
	          sInsert.append("?,?,?,?,?,?,?,?)");

	          pstmt = TrUtil.createPreparedStatement(conn, sInsert, log.isDebugEnabled());
	          int nInsertDoc = 1;
	          nInsertDoc = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), nInsertDoc);

	          pstmt.setBigDecimal(nInsertDoc++, idDocExpte);
	          pstmt.setString(nInsertDoc++, docElec.getIDENTIFICADORENI());
	          pstmt.setTimestamp(nInsertDoc++, docElec.getFECHA());
	          // A null REFEXP on the document, or a null idTipoDoc or idExpFas, raises a
	          // NullPointerException here. The catch below turns it into TrException.
	          pstmt.setBigDecimal(nInsertDoc++, docElec.getREFEXP().getPkVal());
	          pstmt.setBigDecimal(nInsertDoc++, idTipoDoc.getPkVal());
	          pstmt.setBigDecimal(nInsertDoc++, idExpFas.getPkVal());
	          pstmt.setString(nInsertDoc++, docElec.getUSUARIO());
	          // The extra ENI data is bound as text, or as SQL NULL when the document has none,
	          // mirroring the case-file insert.
	          pstmt.setString(nInsertDoc++, (null != docElec.getOTROS_DATOS_ENI()) ? new String((docElec.getOTROS_DATOS_ENI())) : null);


	          if (log.isDebugEnabled())
	          {
	              log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	          }

	          // The key is returned once executeUpdate completes without an exception, whatever
	          // count it reports.
	          pstmt.executeUpdate();
	          pstmt.close();

	          // creamos el objeto con la clave primaria del documento a devolver
	          idDocExpGen = new TpoPK(idDocExpte);
	       }
	       catch (Exception ex)
	       {
	          if (log.isErrorEnabled())
	          {
	              log.error(ex);
	          }
	          throw new TrException(ex.getMessage(), ex);
	       }
	       return idDocExpGen;
	   }
   
   /**
    * M.todo para consultar las claves de los documentos de un expediente electronico a partir de
    * su clave identificativa
    * 
    * @param idExpediente
    * 			Clave identificativa del expediente
    * 
    * @return TpoPK[] con las claves de los documentos o null si no hay ninguno
    * 
    * @throws TrException
    */
  public TpoPK[] obtenerRefDocsExpElec(TpoPK idExpediente) throws TrException
  {
      // Lists the keys of a case's signed documents. It uses the same type, phase and system joins
      // as the document listing plus the signature table.
      if (conexion == null)
      {
          throw new TrException("Se ha perdido la conexi\u00f3n");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      List<TpoPK> lst = new ArrayList<TpoPK>();
      TpoPK[] refDocExp = null;
      
      final String methodName = "obtenerRefDocsExpElec(TpoPK)";

      if (log.isDebugEnabled())
      {
          log.debug("Dentro del m\u00e9todo " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
          sb.append("idExpediente: ").append(idExpediente);
          log.debug(sb.toString(), methodName);
      }
      
      // A null argument becomes an empty TpoPK so getPkVal can be called below. A null key value
      // then matches no row, because "= NULL" never holds.
      if (idExpediente==null){
    	  idExpediente=new TpoPK();
      }

      try
      {
         StringBuffer query = new StringBuffer("SELECT");
         query.append(" X_DOEX");
         query.append(" FROM");
         query.append(" TR_DOCUMENTOS_EXPEDIENTES DE,");
         query.append(" TR_TIPOS_DOCUMENTOS TD,");
         query.append(" TR_EXPEDIENTES_EN_FASE EF,");
         query.append(" TR_FASES F,");
         // Joining TR_FIRMAS_DOCEXP keeps only documents with at least one signature row. A
         // document with two signatures has its key listed twice.
         query.append(" TR_FIRMAS_DOCEXP FD");
         query.append(" WHERE");
         // Unlike the document listing, the case filter is always present, so exactly one
         // parameter is bound below.
         query.append(" DE.EXPE_X_EXPE = ? AND");
         query.append(" DE.TIDO_X_TIDO = TD.X_TIDO");
         query.append(" AND DE.EXEF_X_EXEF = EF.X_EXEF");
         query.append(" AND EF.FASE_X_FASE = F.X_FASE");
         query.append(" AND F.STMA_X_STMA = TD.STMA_X_STMA");
         query.append(" AND DE.X_DOEX = FD.DOEX_X_DOEX");
     
         pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
         
         int indice = 1;
         pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
         
         if (log.isDebugEnabled())
         {
             log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();
         while (rs.next())
         {
            
            // Each row's X_DOEX is wrapped in its own TpoPK, keeping the database's row order in
            // the list.
            BigDecimal idDocExp = rs.getBigDecimal("X_DOEX");
            lst.add(new TpoPK(idDocExp));
         }
      }
      catch (Exception ex)
      {
         throw new TrException(ex.getMessage(), ex);
      }
      finally
      {
         RecursosBDUtil.cerrarRecursos(pstmt, rs);
      }
      // No matching keys gives null rather than an empty array, the same convention as the
      // document listing.
      if (lst.size() == 0)
      {
          return null;
      }
      
      // Presized array that toArray fills in place. Five keys produce an array of length 5.
      refDocExp = new TpoPK[lst.size()];
      refDocExp = lst.toArray(refDocExp);      
      return refDocExp;
   }

}
