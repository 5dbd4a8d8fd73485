package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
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
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrCaducidadExp;
import ralreria.bd.trapi.tpo.TrModificacionCadExp;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrModificacionCaducidadExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de la BD para TR_MODIFICACIONES_CADUCIDADES
 */

public final class TrModificacionCadExpDAO implements Serializable{
	private static final long serialVersionUID = 7669844667000806142L;
	/** Objeto Conexion -Almacena la conexion que se obtiene en el constructor */
    private Conexion conexion = null;
    /** Objeto Log -Se utiliza para poder realizar logs */
    private final Log log = new Log(this.getClass().getName());


    /**
    * Crea un objeto
    * @param conexion objeto Conexion
    */
    public TrModificacionCadExpDAO(Conexion conexion) {
        this.conexion = conexion;
    }


    /**Borra de la BD, mediante una PreparedStatement, para la
    * PK indicada (en TpoPK)
    * Devuelve el número de registros borrados de la tabla
    * TR_MODIFICACIONES_CADUCIDADES
    * @param idCad TpoPK
    * @throws ralreria.exception.TrException Excepcion lanzada por TRAPI
    * @return El numero de registros borrados
    */
    public int borrarModificacionCaducidades(TpoPK idCad) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmtUpd = null;
        // With no key given, an empty TpoPK is used, so the value bound to CAEX_X_CAEX comes from
        // an empty key rather than failing here.
        if (idCad == null)
            idCad = new TpoPK();
    
        String methodName = "borrarModificacionCaducidades(TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idCad : ").append(idCad);
            log.debug(sb.toString(), methodName);
        }
        try {
            // Deletes every modification that belongs to one expedient expiry, not a single
            // modification row.
            StringBuffer query = new StringBuffer("DELETE FROM TR_MODIFICACIONES_CADUCIDADES WHERE CAEX_X_CAEX = ?");
    
            pstmtUpd = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
    
            pstmtUpd.setBigDecimal(1, idCad.getPkVal());
    
            if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmtUpd).getQueryString(), methodName);
    
            // The count can be zero when that expiry has no modifications; no exception is raised
            // for that.
            int n = pstmtUpd.executeUpdate();
            pstmtUpd.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }


    /**
    * Inserta en la BD, mediante una PreparedStatement, una modificacion
    * de la caducidad indicada (en TpoPK)
    * Devuelve el número de registros insertados en la tabla
    * TR_MODIFICACIONES_CADUCIDADES
    *@param idCad TpoPK
    *@param x_moca Clave primaria de la modificacion
    *@param unidad Unidad de caducidad
    *@param numUnidades Número de unidades a modificar
    *@param tipo Tipo de modificación
    *@param strUsuario Usuario que ha realizado la modificación
    *@param fecha Fecha de la modificación
    *@throws ralreria.exception.TrException Excepcion lanzada por TRAPI
    *@return Numero de registros insertados en la tabla
    */
    public int insertarModificacionCaducidades(TpoPK idCad, BigDecimal x_moca, String unidad, int numUnidades, String tipo, String strUsuario, TpoDate fecha) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        if (idCad == null)
            idCad = new TpoPK();
        String methodName = "insertarModificacionCaducidades(TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idCad : ").append(idCad);
            sb.append("x_moca : ").append(x_moca);
            sb.append("unidad : ").append(unidad);
            sb.append("numUnidades : ").append(numUnidades);
            sb.append("tipo : ").append(tipo);
            // All values are appended with no separator between them, so this debug line reads as
            // one run of text.
            sb.append("strUsuario : ").append(strUsuario);
            sb.append("fecha : ").append(fecha);
            log.debug(sb.toString(),methodName);
        }
    
        try {
            //INSERTAMOS LA MODIFICACION DE CADUCIDAD
            StringBuffer sInsertModCadu = new StringBuffer("INSERT INTO TR_MODIFICACIONES_CADUCIDADES (");
            sInsertModCadu.append(TrUtil.sentenciaAuditoriaInsert());
            sInsertModCadu.append(" X_MOCA,");
            sInsertModCadu.append("V_UNIDAD,");
            sInsertModCadu.append("N_UNIDADES,");
            sInsertModCadu.append("V_TIPO,");
            sInsertModCadu.append("CAEX_X_CAEX,");
            sInsertModCadu.append("USUA_C_USUARIO,");
            sInsertModCadu.append("F_INICIO,");				
            sInsertModCadu.append("F_FINAL)");				
            sInsertModCadu.append(" VALUES (");
            sInsertModCadu.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // Six placeholders here plus the one for F_INICIO must match, in order, the six
            // columns after the audit columns and F_INICIO; F_FINAL is always inserted as NULL.
            sInsertModCadu.append("?,?,?,?,?,?,");				
            sInsertModCadu.append("?,NULL)");
            pstmt = TrUtil.createPreparedStatement(conn,sInsertModCadu,log.isDebugEnabled());
            int index = 1;
            //Establecemos los parametros de auditoria
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, x_moca);
            // Unit and type are stored upper-cased; a null unidad or tipo throws here and surfaces
            // as a TrException.
            pstmt.setString(index++, unidad.toUpperCase());
            pstmt.setInt(index++, numUnidades);
            pstmt.setString(index++, tipo.toUpperCase());
            pstmt.setBigDecimal(index++, idCad.getPkVal());
            pstmt.setString(index++, strUsuario);
            // A missing date, or a TpoDate with no value, becomes the current time; in the second
            // case the caller's object is changed as well.
            if (fecha == null) {
                //Le damos la fecha del sistema
                fecha = new TpoDate(new Timestamp(System.currentTimeMillis()));
            } else if (fecha.getDateVal() == null) {
                fecha.setDateVal(new Timestamp(System.currentTimeMillis()));
            }
            pstmt.setTimestamp(index++, fecha.getDateVal());
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(),methodName);
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }


    /**
     * Extrae, mediante una query de la BD, para una PK indicada (objeto de tipo TpoPK)
     *          Devuelve un array de objetos de la clase TrModificacionCadExp
     * @param idCadu TpoPK
     * @param where ClausulaWhere
     * @param orderBy ClausulaOrderBy
     * @throws ralreria.exception.TrException Excepcion lanzada por TRAPI
     * @return Array de TrModificacionCadExp
     */
    public TrModificacionCadExp[] obtenerModificacionCadExp(TpoPK idCadu, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrModificacionCadExp> lst = new ArrayList<TrModificacionCadExp>();
        String strWhere = "";
        String strOrderBy = "";
        TrModificacionCadExp arrayCaduc[] = null;
        if (idCadu == null) idCadu = new TpoPK();
        String methodName = "obtenerModificacionCadExp(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isDebugEnabled()) {
                log.debug("Dentro del método " + methodName, methodName);
                StringBuffer sb = new StringBuffer("Parámetros :: ");
                sb.append("idCadu : ").append(idCadu);
                log.debug(sb.toString(), methodName);
        }
        try {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            
            StringBuffer query = new StringBuffer("SELECT ");
            query.append("X_MOCA, V_TIPO, CAEX_X_CAEX, ");
            query.append("USUA_C_USUARIO, F_INICIO, F_FINAL, ");
            query.append("V_UNIDAD, N_UNIDADES ");
            query.append("FROM TR_MODIFICACIONES_CADUCIDADES ");
            query.append(strWhere);
            // The key filters on X_MOCA, the modification's own key, and is only added when it
            // holds a value; otherwise only the caller's where clause applies.
            boolean idCaduNotNull = null != idCadu.getPkVal();
            if (idCaduNotNull) {
                // The generated where clause is either empty or begins with WHERE, so the extra
                // condition is joined with AND in the second case.
                query.append(strWhere.equals("") ? " WHERE "	: " AND ");
                query.append("(X_MOCA = ?) ");
            }
            query.append(strOrderBy);
            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            // Where-clause parameters are bound before the key, matching the order in which their
            // placeholders appear in the SQL.
            indice = ralreria.bd.sql.GeneradorWhere.establecerParametrosWhere(pstmt, indice,	listaParametros);
            if (idCaduNotNull) pstmt.setBigDecimal(indice++, idCadu.getPkVal());
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                TrModificacionCadExp modi = new TrModificacionCadExp();
        
                // The X_MOCA value is stored through setREFCADUCIDADEXP on the modification, while
                // CAEX_X_CAEX goes into the nested TrCaducidadExp.
                modi.setREFCADUCIDADEXP(new TpoPK(rs.getBigDecimal("X_MOCA")));
        
                TrCaducidadExp caducidadexp = new TrCaducidadExp();
                caducidadexp.setREFCADUCIDADEXP(new TpoPK(rs.getBigDecimal("CAEX_X_CAEX")));
                modi.setCADUCIDADEXP(caducidadexp);
        
                TrUsuario usuario = new TrUsuario();
                usuario.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
                modi.setUSUARIO(usuario);
        
                modi.setTIPO(rs.getString("V_TIPO"));
                modi.setFECHAINICIO(rs.getTimestamp("F_INICIO"));
                modi.setFECHAFINAL(rs.getTimestamp("F_FINAL"));
                modi.setUNIDAD(rs.getString("V_UNIDAD"));
                // A NULL N_UNIDADES is read by getInt as 0.
                modi.setNUMUNIDADES(new Integer(rs.getInt("N_UNIDADES")));
                lst.add(modi);
            }
            rs.close();
            pstmt.close();
            // An empty result yields an empty array, unlike
            // obtenerModificacionesCaducidadExpediente, which returns null.
            arrayCaduc = new TrModificacionCadExp[lst.size()];
            arrayCaduc = lst.toArray(arrayCaduc);
            return arrayCaduc;
    } catch (Exception ex) {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
    }
    }

    /**
    * Método que se encarga de extraer las modificaciones de caducidades
    * pasados como parámetros idCaducidadExp (donde se guarda
    * el X_CAEX de la caducidad del expediente), ClausulaWhere y ClausulaOrderBy
    *
    * @param idCaducidadExp TpoPK (la PK de la caducidad del expediente deseado)
    * @return TrModificacionCaducidadExpediente[] (array de modificaciones de la caducidad, o null si no hay ninguna)
    * @param where ClausulaWhere (where con el que crearemos nuestra variabla "where")
    * @param orderBy ClausulaOrderBy (creación de nuestra variable "ORDER BY")
    * @throws TrException
    */
    @SuppressWarnings("unchecked")
	public final TrModificacionCaducidadExpediente[] obtenerModificacionesCaducidadExpediente (TpoPK idCaducidadExp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrModificacionCaducidadExpediente> lst = new ArrayList<TrModificacionCaducidadExpediente>();
        String strWhere = "";
        String strOrderBy = "";
        TrModificacionCaducidadExpediente[] modifCadu = null;
        // This name is used only to tag the log messages.
        String methodName = "obtenerModivicacionesCaducidadesExpediente(TpoPK,ClausulaWhere,ClausulaOrderBy)";
        if (log.isDebugEnabled()) {
                log.debug("Entrando en método " + methodName);
                StringBuffer sb = new StringBuffer("Parámetros :: ");
                sb.append(" idCaducidadExp: ").append(idCaducidadExp);
                log.debug(sb.toString(), methodName);
        }
        try {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            StringBuffer query = new StringBuffer("SELECT V_TIPO, V_UNIDAD, N_UNIDADES, F_INICIO, F_FINAL, ");
            query.append(" USUA_C_USUARIO FROM TR_MODIFICACIONES_CADUCIDADES ");
            query.append(strWhere);
            // The CAEX_X_CAEX condition is always added; with a null idCaducidadExp it is bound to
            // NULL, and since = NULL matches nothing, the result is null.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            query.append("CAEX_X_CAEX = ? ");		
            query.append(strOrderBy);
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int indice = 1;
            // The where-clause values take the first positions; the expiry key is always the last
            // parameter.
            indice = ralreria.bd.sql.GeneradorWhere.establecerParametrosWhere(pstmt, indice,listaParametros);
            pstmt.setBigDecimal(indice++, idCaducidadExp != null ? idCaducidadExp.getPkVal() : null);
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                TrModificacionCaducidadExpediente modCadu = new TrModificacionCaducidadExpediente();
                modCadu.setTIPO(rs.getString("V_TIPO"));
                modCadu.setUNIDAD(rs.getString("V_UNIDAD"));
                modCadu.setNUMUNIDADES(rs.getLong("N_UNIDADES"));
                modCadu.setFECHA(rs.getTimestamp("F_INICIO"));
                modCadu.setFECHAFINAL(rs.getTimestamp("F_FINAL"));
                modCadu.setUSUARIO(rs.getString("USUA_C_USUARIO"));
                lst.add(modCadu);
            }
            rs.close();
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
        // No rows returns null rather than an empty array, so callers must check for null.
        if (lst.size() == 0) return null;
        modifCadu = new TrModificacionCaducidadExpediente[lst.size()];
        modifCadu = lst.toArray(modifCadu);
        return modifCadu;
    }
    
}
