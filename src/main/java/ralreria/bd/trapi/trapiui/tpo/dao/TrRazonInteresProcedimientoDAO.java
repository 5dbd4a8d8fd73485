package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO para la componente de Razones de Interés de la instancia de Procedimiento.
 */
public final class TrRazonInteresProcedimientoDAO implements Serializable {

    private static final long serialVersionUID = -3648381800469030949L;

    /** Referencia a la conexion. */
    private Conexion conexion = null;

    /** Referencia a un Log. */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor.
     * @param connection la conexion con la base de datos.
     */
    public TrRazonInteresProcedimientoDAO(Conexion connection) {
        // A null connection is accepted here; every method checks it on entry and throws
        // TrException before any SQL is built.
        this.conexion = connection;
    }

    /**
     * Elimina todas las razones de interés de una instancia de procedimiento
     * dada por su identificador.
     * @param idDefProc id de procedimiento.
     * @return int con el número de elementos eliminados. 
     * @throws TrException error.
     */
    public int eliminarRazonesInteresProcedimiento(TpoPK idDefProc) throws TrException {
        // Lanzar excepcion si se ha perdido la conexion.
        if (conexion == null) {
            // Failing here means nothing has been prepared yet, so there is nothing to close.
            throw new TrException("Se ha perdido la conexión");
        } // if ..
        
        // Conexion para el PreparedStatement.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        // Traza de depuracion.
        final String methodName = "eliminarRazonesInteresProcedimiento(TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);

            // Parametro de entrada.
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDefProc : ").append(idDefProc);
            log.debug(sb.toString(), methodName);
        } // if ..

        try {
            // Sentencia DELETE.
            StringBuffer query = new StringBuffer("DELETE FROM TR_RAZONINT_PROCEDIMIENTO ");
            // Removes every reason row for the procedure key. Zero matching rows is not an error:
            // the method returns 0.
            query.append("WHERE TIEV_X_TIEV = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // idDefProc must not be null. Its key value is the only bound parameter.
            pstmt.setBigDecimal(1, idDefProc.getPkVal());

            // Traza de depuracion.
            if (log.isDebugEnabled()) {
                // The cast assumes createPreparedStatement returned a LoggableStatement because
                // the same debug flag was passed to it. Keep both debug checks in step.
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            } // if ..

            // Ejecutar sentencia y evaluar resultados.
            int n = pstmt.executeUpdate();
            // The row count is taken before closing, so closing cannot lose it.
            pstmt.close();
            return n;
        } catch (Exception e) {
            // Tratamiento de errores: PreparedStatement
            if (log.isErrorEnabled()) {
                log.error(e);
            } // if ..
            // Any exception, checked or runtime, leaves as a TrException that keeps the original
            // as its cause.
            throw new TrException(e.getMessage(), e);
        }
    }

    /**
     * Elimina una razón de interés de una instancia de procedimiento.
     * @param idDefProc id de procedimiento.
     * @param idRazonInt id de razón de interés.
     * @return int con el número de elementos eliminados. 
     * @throws TrException error.
     */
    public int eliminarRazonInteresProcedimiento(TpoPK idDefProc, TpoPK idRazonInt) throws TrException {
        // Lanzar excepcion si se ha perdido la conexion.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        } // if ..
        
        // Conexion para el PreparedStatement.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        // Traza de depuracion.
        final String methodName = "eliminarRazonInteresProcedimiento(TpoPK, TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);

            // Parametro de entrada.
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDefProc : ").append(idDefProc);
            sb.append("idRazonInt : ").append(idRazonInt);
            log.debug(sb.toString(), methodName);
        } // if ..

        try {
            // Sentencia DELETE.
            StringBuffer query = new StringBuffer("DELETE FROM TR_RAZONINT_PROCEDIMIENTO ");
            // The placeholders are bound in text order: procedure key first, reason key second.
            query.append("WHERE TIEV_X_TIEV = ? AND RAIN_X_RAIN = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idDefProc.getPkVal());
            pstmt.setBigDecimal(2, idRazonInt.getPkVal());

            // Traza de depuracion.
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            } // if ..

            // Ejecutar sentencia y evaluar resultados.
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        } catch (Exception e) {
            // Tratamiento de errores: PreparedStatement
            if (log.isErrorEnabled()) {
                log.error(e);
            } // if ..
            throw new TrException(e.getMessage(), e);
        }
    }

    /**
     * Inserta una razón de interés para una instancia de procedimiento.
     * @param razonInt una razón de interés.
     * @param idDefProc id de procedimiento.
     * @param idRazonInt id de razón de interés.
     * @throws TrException error.
     */
    public void insertarRazonInteresDefProcedimiento(TrRazonInteresProcedimiento razonInt,
                                                        TpoPK idDefProc, TpoPK idRazonInt) throws TrException {
        // Lanzar excepcion si se ha perdido la conexion.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        } // if ..
        
        // Conexion para el PreparedStatement.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        // Poner por defecto los valores de id.
        idDefProc.setPkVal(BigDecimal.valueOf(0));
        idRazonInt.setPkVal(BigDecimal.valueOf(0));
        
        // Poner por defecto los valores de cardinalidad.
        int cardinalidadMax = 0;
        // Null, zero and negative maxima are stored as 0. For example, -3 becomes 0 and 5 stays 5.
        if ((razonInt.getCARDINALIDAD_MAX() != null) && (razonInt.getCARDINALIDAD_MAX() > 0)) {
            cardinalidadMax = razonInt.getCARDINALIDAD_MAX();
        } // if ..
        int cardinalidadMin = 0;
        // Unlike the maximum, 0 is kept as given; null or negative values become 0. For example,
        // -1 becomes 0.
        if ((razonInt.getCARDINALIDAD_MIN() != null) && (razonInt.getCARDINALIDAD_MIN() >= 0)) {
            cardinalidadMin = razonInt.getCARDINALIDAD_MIN();
        } // if ..

        // Traza de depuracion.
        final String methodName = "insertarRazonInteresDefProcedimiento(TrRazonInteresDefProcedimiento, TpoPK, TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);

            // Parametro de entrada.
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("razonInt : ").append(razonInt);
            log.debug(sb.toString(), methodName);
        } // if ..

        try {
            // Sentencia INSERT.
            StringBuffer query = new StringBuffer("INSERT INTO TR_RAZONINT_PROCEDIMIENTO (");
            // The audit column fragment comes first in the column list, and its placeholder
            // fragment comes first in VALUES. Both must stay in the same position.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("TIEV_X_TIEV, RAIN_X_RAIN, C_COMENTARIO, L_OBLIG_REL_APP_ELEC, ");
            query.append("CARDINALIDAD_MAX, CARDINALIDAD_MIN) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // The six placeholders match the six columns listed above, in the same order.
            query.append("?,?,?,?,?,?)");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            // The audit values are bound first. The returned index is the next free position, and
            // the key columns continue from there.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, razonInt.getREFDEFPROC().getPkVal());
            // The procedure key and the nested reason key must all be present, or the resulting
            // exception is wrapped as TrException.
            pstmt.setBigDecimal(index++, razonInt.getRAZONINT().getREFRAZONINT().getPkVal());

            // Se introduce vacío si no hay comentario.
            if (StringUtils.isNotBlank(razonInt.getCOMENTARIO())) {
                pstmt.setString(index++, razonInt.getCOMENTARIO());
            } else {
                pstmt.setString(index++, "");
            } // if ..

            // Establecer el valor de la obligatoriedad.
            if (!StringUtils.equals("N", razonInt.getOBLIG_REL_APP_ELEC()) && !StringUtils.isBlank(razonInt.getOBLIG_REL_APP_ELEC())) {
                pstmt.setString(index++, "S");
            } else {
                pstmt.setString(index++, "N");
            } // if ..

            // Establecer los valores de cardinalidad, ya comprobados al principio de este metodo.
            pstmt.setInt(index++, cardinalidadMax);
            pstmt.setInt(index++, cardinalidadMin);

            // Traza de depuracion.
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            } // if ..

            // Ejecutar sentencia y evaluar resultados.
            int n = pstmt.executeUpdate();
            pstmt.close();
            // The output ids are copied from the bean's own keys rather than generated by the
            // database. They are set only when a row was written.
            if (n > 0) {
                // Insertado correctamente.
                idDefProc.setPkVal(razonInt.getREFDEFPROC().getPkVal());
                idRazonInt.setPkVal(razonInt.getRAZONINT().getREFRAZONINT().getPkVal());
            } // if ..
        } catch (Exception e) {
            // Tratamiento de errores: PreparedStatement
            if (log.isErrorEnabled()) {
                log.error(e);
            } // if ..
            throw new TrException(e.getMessage(), e);
        }

        // Traza de depuracion.
        if (log.isDebugEnabled()) {
            // This trace is written without the method name, unlike the entry trace.
            StringBuffer strOut = new StringBuffer("return ");
            strOut.append("idDefProc : ").append(idDefProc);
            strOut.append(" idRazonInt : ").append(idRazonInt);
            log.debug(strOut.toString());
        } // if ..
    }

    /**
     * Modifica una razón de interés para una instancia de procedimiento.
     * @param razonInt una razón de interés.
     * @param idDefProc id de procedimiento.
     * @param idRazonInt id de razón de interés.
     * @throws TrException error.
     */
    public void modificarRazonInteresDefProcedimiento(TrRazonInteresProcedimiento razonInt,
                                                        TpoPK idDefProc, TpoPK idRazonInt) throws TrException {
        // Lanzar excepcion si se ha perdido la conexion.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        } // if ..
        
        // Conexion para el PreparedStatement.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        // Poner por defecto los valores de id.
        idDefProc.setPkVal(BigDecimal.valueOf(0));
        idRazonInt.setPkVal(BigDecimal.valueOf(0));

        // Poner por defecto los valores de cardinalidad.
        int cardinalidadMax = 0;
        // These are the same cardinality defaults used on insert, so an update cannot store a
        // negative value.
        if ((razonInt.getCARDINALIDAD_MAX() != null) && (razonInt.getCARDINALIDAD_MAX() > 0)) {
            cardinalidadMax = razonInt.getCARDINALIDAD_MAX();
        } // if ..
        int cardinalidadMin = 0;
        if ((razonInt.getCARDINALIDAD_MIN() != null) && (razonInt.getCARDINALIDAD_MIN() >= 0)) {
            cardinalidadMin = razonInt.getCARDINALIDAD_MIN();
        } // if ..

        // Traza de depuracion.
        final String methodName = "modificarRazonInteresDefProcedimiento(TrRazonInteresDefProcedimiento, TpoPK, TpoPK)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);

            // Parametro de entrada.
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("razonInt : ").append(razonInt);
            log.debug(sb.toString(), methodName);
        } // if ..

        try {
            // Sentencia UPDATE.
            StringBuffer query = new StringBuffer("UPDATE TR_RAZONINT_PROCEDIMIENTO ");
            // The audit fragment is followed directly by the column assignments. Its placeholders
            // come first, so the audit values must be bound before the comment.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("C_COMENTARIO = ?, ");
            query.append("L_OBLIG_REL_APP_ELEC = ?, ");
            query.append("CARDINALIDAD_MAX = ?, ");
            query.append("CARDINALIDAD_MIN = ? ");
            query.append("WHERE TIEV_X_TIEV = ? AND RAIN_X_RAIN = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
            
            // Se introduce vacío si no hay comentario.
            if (StringUtils.isNotBlank(razonInt.getCOMENTARIO())) {
                pstmt.setString(index++, razonInt.getCOMENTARIO());
            } else {
                pstmt.setString(index++, "");
            } // if ..

            // Establecer el valor de la obligatoriedad.
            if (!StringUtils.equals("N", razonInt.getOBLIG_REL_APP_ELEC()) && !StringUtils.isBlank(razonInt.getOBLIG_REL_APP_ELEC())) {
                pstmt.setString(index++, "S");
            } else {
                pstmt.setString(index++, "N");
            } // if ..

            // Establecer los valores de cardinalidad, ya comprobados al principio de este metodo.
            pstmt.setInt(index++, cardinalidadMax);
            pstmt.setInt(index++, cardinalidadMin);

            // Primary Key.
            pstmt.setBigDecimal(index++, razonInt.getREFDEFPROC().getPkVal());
            pstmt.setBigDecimal(index++, razonInt.getRAZONINT().getREFRAZONINT().getPkVal());

            // Traza de depuracion.
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            } // if ..

            // Ejecutar sentencia y evaluar resultados.
            int n = pstmt.executeUpdate();
            pstmt.close();
            if (n > 0) {
                // Modificado correctamente.
                idDefProc.setPkVal(razonInt.getREFDEFPROC().getPkVal());
                idRazonInt.setPkVal(razonInt.getRAZONINT().getREFRAZONINT().getPkVal());
            } // if ..
        } catch (Exception e) {
            // Tratamiento de errores: PreparedStatement
            if (log.isErrorEnabled()) {
                log.error(e);
            } // if ..
            throw new TrException(e.getMessage(), e);
        }
    }

    /**
     * Obtiene todas las razones de interés de una instancia de procedimiento.
     * @param idDefProc id de procedimiento.
     * @param idRazonInt id de razón de interés.
     * @param where cláusula WHERE.
     * @param orderBy cláusula ORDER BY.
     * @return Array de razones de interés para instancias de procedimiento.
     * @throws TrException error.
     */
    public TrRazonInteresProcedimiento[] obtenerRazonInteresProcedimiento(TpoPK idDefProc,
                    TpoPK idRazonInt, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // Lanzar excepcion si se ha perdido la conexion.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        } // if ..

        // Conexion para el PreparedStatement.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Definir el objeto lista.
        ArrayList<TrRazonInteresProcedimiento> lst = new ArrayList<>();

        // Definir "where" y "orderBy".
        String strWhere = "";
        String strOrderBy = "";
        
        // Objeto de salida.
        TrRazonInteresProcedimiento[] arrayRaz = null;

        // Evitar que sean nulos.
        if (idDefProc == null) {
            // Replacing null ids lets getPkVal() be called below without a null check. An id
            // without a value adds no filter.
            idDefProc = new TpoPK();
        } // if ..
        if (idRazonInt == null) {
            idRazonInt = new TpoPK();
        } // if ..

        // Traza de depuracion.
        final String methodName = "obtenerRazonInteresProcedimiento(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);

            // Parametro de entrada.
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDefProc : ").append(idDefProc);
            sb.append("idRazonInt : ").append(idRazonInt);
            log.debug(sb.toString(), methodName);
        } // if ..

        // Transformar instancias where y orderBy en sentencia SQL.
        try {
            // generarWhere fills this list with the values for its own placeholders. They are
            // bound first because that fragment comes first in the SQL.
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            } // if ..
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            } // if ..

            // Sentencia SELECT.
            StringBuffer query = new StringBuffer("SELECT DISTINCT TIEV_X_TIEV, RAIN_X_RAIN, ");
            query.append("CARDINALIDAD_MAX ,CARDINALIDAD_MIN, C_ABREVIATURA, D_RAZON_INTERES, L_OBLIG_REL_APP_ELEC, C_COMENTARIO, ");
            query.append("L_OBSOLETO, C_NIWA ");
            query.append("FROM TR_RAZONINT_PROCEDIMIENTO, TR_RAZONES_INTERES ");
            query.append(strWhere);
            // Only an empty string from generarWhere opens a new WHERE. Otherwise the join
            // condition is appended with AND.
            query.append((strWhere.equals("")) ? " WHERE " : " AND ");
            // This join condition is always present, so every condition added after it starts with
            // AND.
            query.append("X_RAIN = RAIN_X_RAIN ");
            
            // Condiciones sobre id de RazonInteresProcedimiento.
            boolean idDefProcNotNull = (null != idDefProc.getPkVal());
            boolean idRazonIntNotNull = (null != idRazonInt.getPkVal());
            // A key with a null value adds neither a condition here nor a bound parameter below,
            // so the placeholders and parameters stay paired.
            if (idDefProcNotNull) {
                query.append("AND (TIEV_X_TIEV = ?) ");
            } // if ..
            if (idRazonIntNotNull) {
                query.append("AND (RAIN_X_RAIN = ?) ");
            } // if ..
            // ORDER BY must come last, after all conditions.
            query.append(strOrderBy);

            // Definir PreparedStatement.
            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // The binding order is the WHERE clause values first, then the procedure key, then the
            // reason key, matching the order of the placeholders in the text.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            
            // Establecer parametros de RazonInteresProcedimiento.
            if (idDefProcNotNull) {
                pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
            } // if ..
            if (idRazonIntNotNull) {
                pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
            } // if ..

            // Traza de depuracion.
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            } // if ..

            // Ejecutar sentencia.
            rs = pstmt.executeQuery();

            // Rellenar el objeto lista.
            while (rs.next()) {
                // Campos de la tabla de referencia.
                TrRazonInteresProcedimiento razonIntDef = new TrRazonInteresProcedimiento();

                // Campo 'idDefProc'.
                razonIntDef.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));

                // Campo 'razonInt'.
                TrRazonInteres razonint = new TrRazonInteres();
                razonint.setREFRAZONINT(new TpoPK(rs.getBigDecimal("RAIN_X_RAIN")));
                razonint.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                razonint.setDESCRIPCION(rs.getString("D_RAZON_INTERES"));
                razonint.setOBSOLETO(rs.getString("L_OBSOLETO"));
                razonint.setCODWANDA(rs.getString("C_NIWA"));
                razonIntDef.setRAZONINT(razonint);

                // Campo 'cardinalidad_max'.
                razonIntDef.setCARDINALIDAD_MAX(rs.getInt("CARDINALIDAD_MAX"));

                // Campo 'cardinalidad_min'.
                razonIntDef.setCARDINALIDAD_MIN(rs.getInt("CARDINALIDAD_MIN"));

                // Campo 'comentario'.
                razonIntDef.setCOMENTARIO(rs.getString("C_COMENTARIO"));

                // Campo 'obligatoriedad'.
                razonIntDef.setOBLIG_REL_APP_ELEC(rs.getString("L_OBLIG_REL_APP_ELEC"));

                // Añadir al objeto lista.
                lst.add(razonIntDef);
            } // while ..

            // Cerrar ResultSet y PreparedStatement.
            rs.close();
            pstmt.close();
            
            // Transformar lista en array de salida.
            arrayRaz = new TrRazonInteresProcedimiento[lst.size()];
            arrayRaz = lst.toArray(arrayRaz);
            
        } catch (Exception e) {
            // Tratamiento de errores: PreparedStatement
            if (log.isErrorEnabled()) {
                log.error(e);
            } // if ..

            throw new TrException(e.getMessage(), e);
        }

        return arrayRaz;
    }

}
