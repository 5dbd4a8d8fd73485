package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrExpedienteFase;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO para los expedientes en fase
 *
 */
public class TrExpedienteFaseDAO implements Serializable {

    /**
     * Identificador de versión estático. 
     */
    private static final long serialVersionUID = -4492734703155541906L;

    /**
     * Conexión de usuario
     */
    private Conexion conexion = null;

    /**
     * Representación de la clase para log.
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor a partir de una conexión
     */
    public TrExpedienteFaseDAO(Conexion conexion) {
        this.conexion = conexion;
    }
    
    /**
     * Modificar la fecha de entrada de un expediente fase existente,
     * anulando la fecha de salida y el usuario de bloqueo
     * 
     * @param expFase Expediente fase a modificar
     * 
     * @return int indica el numero de registros afectados
     * 
     * @throws TrException
     */
    public int modificarFechasExpedienteFase(TpoPK expFase)
        throws TrException {
        // Without a connection no statement can be built, so the method fails before touching the
        // database.
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        
        String methodName = "modificarExpedienteFase(TrExpedienteFase expFase)";
        
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("expFase : ").append(expFase);
            log.debug(sb.toString(), methodName);
        }

        try {
            // A null argument is replaced by an empty key so the binding below does not
            // dereference null. The UPDATE then filters by whatever value that empty key holds.
            if(expFase == null)
            	expFase = new TpoPK();
            StringBuffer query = new StringBuffer(
                    "UPDATE TR_EXPEDIENTES_EN_FASE "); 
            // This adds the audit columns directly after the table name. Any placeholders it
            // contains come before those of F_ENTRADA and X_EXEF, and the binding below depends on
            // that order.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("F_SALIDA = NULL ,");
            query.append("F_ENTRADA  = ?, ");
            query.append("USUA_C_USUA_BLQ  = NULL ");
            query.append("WHERE X_EXEF = ? ");

            // Obtenemos el PreparedStatement. Si está activo el debug
            // debe ser un LoggableStatement
            pstmt = TrUtil
                .createPreparedStatement(conn, query, log.isDebugEnabled());

            // rellenar los parámetros que hay
            int i = 1;
            // The audit placeholders are bound first because their fragment is placed before
            // F_ENTRADA and X_EXEF in the query. The returned index is where the next parameter
            // goes. If the SET list or the audit fragment changes, this binding order must change
            // with it.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
                .getUsuarioEstablecido(), i);
            // The new entry date comes from the application's clock, not the database's. F_SALIDA
            // and the lock user are cleared in the same statement.
            pstmt.setTimestamp(i++, new Timestamp(System.currentTimeMillis()));
            // ¡OJO! Establecer parámetros del WHERE
            pstmt.setBigDecimal(i++, expFase.getPkVal());

            // Si está activo el debug se muestra por traza la query
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                    methodName);

            // Ejecutamos el UPDATE
            int contReg = pstmt.executeUpdate();

            // Una vez realizado el UPDATE cerramos el PreparedStatement
            pstmt.close();

            // This is 0 when no row has that X_EXEF, and no exception is raised for that case.
            return contReg;
        } catch (Exception ex) {
            // Every failure, including SQLException, is rethrown as TrException with the original
            // message and cause.
            if (log.isErrorEnabled())
                log.error(ex);

            // Relanzar TrException
            throw new TrException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Obtiene todos los expedientes fase solicitados según los criterios de búsqueda
     * 
     * @param where ClausulaWhere criterios de búsqueda
     * @param orderBy ClausulaOrderBy
     * 
     * @return TrExpedienteFase[] Estructuras leidas de la BD según los criterios de filtro
     * 
     * @throws TrException
     */
    public TrExpedienteFase[] obtenerExpedientesFase(
        ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        //Estructura donde cargar los expedientes leidos de la BD
        ArrayList <TrExpedienteFase> evolucion = new ArrayList <TrExpedienteFase>();
        String strWhere = "";
        String strOrderBy = "";
        TrExpedienteFase[] arrayExp = null;
        String methodName =
            "obtenerExpedientesFase(ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled())
            log.info("Dentro del método " + methodName, methodName);

        try {

            ArrayList<Object> listaParametros = new ArrayList<Object>();
            // Generamos la cadena "WHERE ..."
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);

            if (log.isDebugEnabled())
                log.debug(
                    "Después de ejecutar GeneradorWhere.generarWhere(where)",
                    methodName);

            // Generamos la cadena "ORDER BY ..."
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            if (log.isDebugEnabled())
                log.debug(
                    "Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                    methodName);

            // Consulta de los expedientes en fase
            StringBuffer query = new StringBuffer("SELECT");
            query.append(" TR_EXPEDIENTES_EN_FASE.X_EXEF");
            query.append(",TR_EXPEDIENTES_EN_FASE.FASE_X_FASE");
            query.append(",TR_EXPEDIENTES_EN_FASE.EXEF_X_EXEF");
            query.append(",TR_EXPEDIENTES_EN_FASE.TRAN_X_TRAN");
            query.append(",TR_EXPEDIENTES_EN_FASE.F_ENTRADA");
            query.append(",TR_EXPEDIENTES_EN_FASE.F_LIMITE");
            query.append(",TR_EXPEDIENTES_EN_FASE.F_SALIDA");
            query.append(",TR_EXPEDIENTES_EN_FASE.T_OBSERVACIONES");
            query.append(",TR_EXPEDIENTES_EN_FASE.USUA_C_USUARIO");
            query.append(",TR_EXPEDIENTES_EN_FASE.USUA_C_USUA_BLQ");
            query.append(",TR_EXPEDIENTES_EN_FASE.TIEV_X_TIEV");
            query.append(",TR_EXPEDIENTES_EN_FASE.L_ABIERTA_EVENTO");           
            query.append(" FROM TR_EXPEDIENTES_EN_FASE ");
            query.append(strWhere);
            query.append(strOrderBy);

            // Indice para los parámetros del SELECT
            int indice = 1;

            // Obtenemos el PreparedStatement. Si está activo
            //el debug debe ser un LoggableStatement
            pstmt = TrUtil.createPreparedStatement(conn, query, log
                .isDebugEnabled());

            // Establecer los parámetros del WHERE
            indice = GeneradorWhere.establecerParametrosWhere(
                    pstmt, indice, listaParametros);

            // The cast is valid only because createPreparedStatement got the same isDebugEnabled
            // flag. If the log level changed between the two checks, this line would throw
            // ClassCastException.
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                    methodName);

            rs = pstmt.executeQuery();

            // Rows are added in the order the database returns them, which is the order of
            // strOrderBy when one was given.
            while (rs.next()) {
                // Variable para cargar cada registro leido de la consulta a la
                // BD
                TrExpedienteFase expedienteFase = new TrExpedienteFase();

                expedienteFase.setREFEXPXFAS(new TpoPK(rs.getBigDecimal("X_EXEF")));               
                TrFase fase = new TrFase();
                fase.setREFFASE(new TpoPK(rs.getBigDecimal("FASE_X_FASE")));
                expedienteFase.setFASE(fase);

                // getBigDecimal returns null for SQL NULL, and that is passed to TpoPK unchanged.
                // A phase without a parent still gets a key object, but its value is null.
                expedienteFase.setREFEXPXFASPADRE(new TpoPK(rs.getBigDecimal("EXEF_X_EXEF")));

                TrTransicion transicion = new TrTransicion();
                transicion.setREFTRANSICION(new TpoPK(rs.getBigDecimal("TRAN_X_TRAN")));
                expedienteFase.setTRANSICION(transicion);
                
                expedienteFase.setFECHAENTRADA(rs.getTimestamp("F_ENTRADA"));
                expedienteFase.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
                expedienteFase.setFECHASALIDA(rs.getTimestamp("F_SALIDA"));   
                expedienteFase.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));  

                // The user objects are always created, even when the column is NULL. In that case
                // only their code is null, so callers never receive a null TrUsuario.
                TrUsuario usuario = new TrUsuario();
                usuario.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
                expedienteFase.setUSUARIO(usuario);

                TrUsuario usuarioBloq = new TrUsuario();
                usuarioBloq.setCODUSUARIO(rs.getString("USUA_C_USUA_BLQ"));
                expedienteFase.setUSUARIOBLQ(usuarioBloq);
             
                TrDefProcedimiento defproc = new TrDefProcedimiento();
                defproc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
                expedienteFase.setDEFPROC(defproc);
                              
                expedienteFase.setABIERTAEVENTO(rs.getString("L_ABIERTA_EVENTO")); 
                log.debug(expedienteFase.toString(), methodName);
                // Incluimos el expediente fase en la lista de salida
                evolucion.add(expedienteFase);
            }
            rs.close();

            pstmt.close();

            //Convierte la estructura a array TrExpedienteFase[] y devuelve el array
            arrayExp = new TrExpedienteFase[evolucion.size()];
            arrayExp = evolucion.toArray(arrayExp);

            return arrayExp;
        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            // Relanzar TrException
            throw new TrException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Obtiene el identificador del expediente fase con menor identificador 
     * a partir de un identificador de un expediente concreto
     * 
     * @param idExp Identificador del expediente
     * 
     * @return TpoPK que contiene el identificador del expediente fase
     * 
     * @throws TrException
     */
    public TpoPK obtenerMinExpedientesFase(TpoPK idExp)
        throws TrException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK idExpFaseMin = null;
        String methodName = "obtenerMinExpedientesFase(TpoPK idExp)";
        
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" idExp: ").append(idExp);
            log.debug(sb.toString(), methodName);
        }
        
        try {
          if(null == idExp)
              idExp = new TpoPK();
          
          // Consulta del menor expediente fase del expediente
          StringBuffer query = new StringBuffer("SELECT");
          // The alias lets the value be read by the name X_EXEF below.
          query.append(" MIN(EF.X_EXEF) as X_EXEF");
          query.append(" FROM TR_EXPEDIENTES_EN_FASE EF");
          query.append(" WHERE EF.EXPE_X_EXPE = ?");

          // No se usa GeneradorWhere, creamos directamente el PreparedStatement
          pstmt = 
              TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

          // ¡OJO! Seguir el mismo orden que en la SELECT
          pstmt.setBigDecimal(1, idExp.getPkVal());

          if (log.isDebugEnabled())
              log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

          rs = pstmt.executeQuery();

          // MIN without GROUP BY always returns exactly one row, even when the expediente has no
          // phases. In that case getBigDecimal returns null, so the caller gets a TpoPK holding a
          // null value rather than a null reference.
          if (rs.next()) {
            //Obtenemos el identificador del expediente fase
            idExpFaseMin = new TpoPK();
            idExpFaseMin.setPkVal(rs.getBigDecimal("X_EXEF"));
          }
          rs.close();
          pstmt.close();
          
          return idExpFaseMin;
        } catch (Exception ex) {
          if (log.isErrorEnabled())
            log.error(ex);

          // Relanzar TrException
          throw new TrException(ex.getMessage(), ex);
        }
    }
}
