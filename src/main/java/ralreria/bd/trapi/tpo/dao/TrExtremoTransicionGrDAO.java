/*
 * Reads and writes rows of TR_EXTREMOSTRAN_GR through the Conexion given to the constructor. Every
 * public method first rejects a missing Conexion, logs its parameters, builds the SQL text, binds
 * parameters with a running index, wraps any exception in TrException, and releases the statement
 * in finally. Insertion draws the new key from the TR_S_EXTG sequence and stores it back in the
 * object it was given. The query method rebuilds TrExtremoTransicionGr objects, attaching the
 * definition, phase and metaphase as objects that carry only their key. The JDBC Connection itself
 * is never closed here.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrDefProcedimientoGr;
import ralreria.bd.trapi.tpo.TrExtremoTransicionGr;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrMetafaseGr;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/***********************************************************
 * DAO de TR_EXTREMOSTRAN_GR
 *
 ***********************************************************/

public final class TrExtremoTransicionGrDAO
    implements Serializable{

	private static final long serialVersionUID = 9194023165976580345L;
	// atributos:
    // conexion
    private Conexion conexion = null;
    // log de la clase.
    private final Log log = new Log(getClass().getName());

	/**
	 * Construye un objeto <code> TrExtremoTransicionGrDAO</code>.
	 * @param pConexion Conexión utilizada para la comunicación 
	 * 			con la base de datos física.
	 */
    public TrExtremoTransicionGrDAO(final Conexion pConexion) {
        // No null check happens here; a null Conexion only surfaces later, when a method throws
        // TrException with the lost-connection message.
        conexion = pConexion;
    }

	/**
	 * Elimina el Extrmo transicion gráfica 
	 * definido por idExt.
	 * @param idExt identificador del extremo de la transicion
	 * @return número de filas borradas (0 o 1)
	 * @throws TrException si se produce un error
	 */
    public int eliminarExtremoTransicionGr(final TpoPK idExt) throws TrException {
        // The check runs before any logging or statement creation, so nothing needs releasing on
        // this path.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        final Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "eliminarExtremoTransicionGr(TpoPK)";
        if (log.isInfoEnabled()) {
                log.info("Dentro del método " + methodName, methodName);
                final StringBuffer sb = new StringBuffer("Parámetros :: ");
                sb.append("idExt : ").append(idExt);
                log.info(sb.toString(), methodName);
        }
        try {
            final StringBuffer query = new StringBuffer(
                "DELETE FROM TR_EXTREMOSTRAN_GR ");
            query.append("WHERE X_EXTG = ?");
            // The debug flag is passed so that, when debug logging is on, the statement can be
            // cast to LoggableStatement below to print the final SQL.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // A null idExt raises a NullPointerException here, which the catch block turns into
            // TrException.
            pstmt.setBigDecimal(1, idExt.getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                    methodName);
            }
            // The count is 0 when no row has that key, so callers can tell a missing row from a
            // deletion.
            final int n = pstmt.executeUpdate();
            // This closes the statement on the success path. The finally block also hands it to
            // cerrarRecursos, which covers the exception paths.
            pstmt.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // The original exception is kept as the cause, and callers only ever see TrException.
            throw new TrException(ex.getMessage(), ex);
        } finally {
            RecursosBDUtil.cerrarRecursos(pstmt, null);
        }
    }

	/**
	 * Inserta un nuevo extremo de transicion gráfica 
	 * @param extremoTranGr objeto TrExtremoTransicionGr a insertar en BD
	 * @return identificador del extremo de transicion gráfica insertado, 
	 * 			0 si falla la insercion.
	 * @throws TrException si se produce un error
	 */
    public TpoPK insertarExtremoTransicionGr(final TrExtremoTransicionGr extremoTranGr)
        throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        final Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // The key starts at 0, and 0 is the value returned when the insert affects no row.
        final TpoPK idExtGr = new TpoPK(BigDecimal.valueOf(0));
        final String methodName = "insertarExtremoTransicionGr(TrExtremoTransicionGr)";
        if (log.isInfoEnabled()) {
                log.info("Dentro del método " + methodName, methodName);
                final StringBuffer sb = new StringBuffer("Parámetros :: ");
                sb.append("extremoTranGr : ").append(extremoTranGr);
                log.info(sb.toString(), methodName);
        }
        try {
            // The key is taken from the sequence before the INSERT, so it is known without reading
            // the row back and can be bound as X_EXTG.
            idExtGr.setPkVal(conexion.obtenerValorSecuencia("TR_S_EXTG"));
            if (log.isDebugEnabled()) {
                log.debug(
                    "Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_EXTG\")",
                    methodName);
                log.debug("Valor de la secuencia: " + idExtGr, methodName);
            }
            final StringBuffer query = new StringBuffer(
                "INSERT INTO TR_EXTREMOSTRAN_GR (");
            // The audit column list, its placeholders from sentenciaParamAuditoriaInsert and the
            // values bound by parametrosAuditoriaInsert must stay aligned, because the audit
            // placeholders come before the eleven listed here.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_EXTG, N_XIZQ, N_YARR, ");
            query.append("N_ANCHO, N_ALTO, DDPG_X_DDPG, ");
            query.append("FASE_X_FASE, V_TIPO,METG_X_METG, N_COLOR_FONDO, N_COLOR_TEXTO) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // There are eleven placeholders, one for each column from X_EXTG to N_COLOR_TEXTO. The
            // setters below must follow exactly that column order.
            query.append("?,?,?,?,?,?,?,?,?,?,?)");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int index = 1;
            // The helper returns the next free position. For example, if the audit part binds two
            // values, index comes back as 3 and X_EXTG is bound at position 3.
            index = TrUtil.parametrosAuditoriaInsert(pstmt,
                    conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, idExtGr.getPkVal());
            // The coordinates and sizes are required: a null Integer here throws, and the insert
            // ends in TrException.
            pstmt.setInt(index++, extremoTranGr.getXIZQ().intValue());
            pstmt.setInt(index++, extremoTranGr.getYARR().intValue());
            pstmt.setInt(index++, extremoTranGr.getANCHO().intValue());
            pstmt.setInt(index++, extremoTranGr.getALTO().intValue());
            
            // The definition and phase references are also required, since a null anywhere in
            // these getter chains ends in TrException.
            pstmt.setBigDecimal(index++,
            		extremoTranGr.getDEFPROCGR().getREFDEFPROCGR().getPkVal());
            pstmt.setBigDecimal(index++,
            		extremoTranGr.getFASE().getREFFASE().getPkVal());
            // V_TIPO goes through TrUtil.comprobarNulo with "FA" as its second argument, the same
            // call the update uses.
            pstmt.setString(index++, TrUtil.comprobarNulo(extremoTranGr.getTIPO(), "FA"));
            // The metaphase is optional. Either a missing TrMetafaseGr or a missing key inside it
            // binds null, unlike the definition and phase.
            if(extremoTranGr.getMETAFASEGR() != null && extremoTranGr.getMETAFASEGR().getREFMETAFASEGR() != null)
            {
            	pstmt.setBigDecimal(index++,extremoTranGr.getMETAFASEGR().getREFMETAFASEGR().getPkVal());
            }
            else
            {
            	pstmt.setBigDecimal(index++,null);
            }
            // Both branches advance index, so the positions of the later parameters stay fixed
            // whether or not a colour is set.
            if (extremoTranGr.getCOLORFONDO() != null) {
                pstmt.setLong(index++, extremoTranGr.getCOLORFONDO().longValue());
            } else {
                pstmt.setBigDecimal(index++, null);
            }
            if (extremoTranGr.getCOLORTEXTO() != null) {
                pstmt.setLong(index++, extremoTranGr.getCOLORTEXTO().longValue());
            } else {
                pstmt.setBigDecimal(index++, null);
            }
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                    methodName);
            }
            final int n = pstmt.executeUpdate();
            pstmt.close();
            // The same TpoPK instance is stored in the object and returned, so the caller and the
            // object share it.
            if (n > 0) {
                if (log.isDebugEnabled()) {
                    log.debug("return " + idExtGr, methodName);
                }
                extremoTranGr.setREFEXTREMOGR(idExtGr);
                return idExtGr;
            } else {
                // When no row is affected, the key is reset to 0 and control falls through to the
                // final return.
                idExtGr.setPkVal(BigDecimal.valueOf(0));
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        } finally {
            RecursosBDUtil.cerrarRecursos(pstmt, null);
        }
        if (log.isDebugEnabled()) {
        	log.debug("return " + idExtGr, methodName);
        }
        // This point is reached only when executeUpdate reported zero rows, so the value returned
        // is 0.
        return idExtGr;
    }

	/**
	 * Modifica el Extremo de la transicion gráfica 
	 * definido por extremoTranGr.
	 * @param extremoTranGr objeto objeto TrExtremoTransicionGr con los datos actualizados del extremo 
	 * @return número de filas modificadas (0 o 1)
	 * @throws TrException si se produce un error
	 */
    public int modificarExtremoTransicionGr(final TrExtremoTransicionGr extremoTranGr)
            throws TrException {
            if (conexion == null) {
            	throw new TrException("Se ha perdido la conexión");
            }
            final Connection conn = conexion.getConexion();
            PreparedStatement pstmt = null;
            final String methodName = "modificarExtremoTransicionGr(TrExtremoTransicionGr)";
            if (log.isInfoEnabled()) {
                    log.info("Dentro del método " + methodName, methodName);
                    final StringBuffer sb = new StringBuffer("Parámetros :: ");
                    sb.append("extremoTranGr : ").append(extremoTranGr);
                    log.info(sb.toString(), methodName);
            }
            try {
                final StringBuffer query = new StringBuffer(
                    "UPDATE TR_EXTREMOSTRAN_GR ");
                // No SET keyword is appended here, so the text from sentenciaAuditoriaUpdate comes
                // directly before the column assignments. Its placeholders are bound first, by
                // parametrosAuditoriaUpdate.
                query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
    			query.append("N_XIZQ = ?, ");
	            query.append("N_YARR = ?, ");
	            query.append("N_ANCHO = ?, ");
	            query.append("N_ALTO = ?, ");
	            query.append("DDPG_X_DDPG = ?, ");
	            query.append("FASE_X_FASE = ?, ");
	            query.append("V_TIPO = ?, ");
	            query.append("METG_X_METG = ?, ");
	            query.append("N_COLOR_FONDO = ?, ");
	            query.append("N_COLOR_TEXTO = ? ");
	            // The key placeholder is the last one in the text, so it is bound last, after the
	            // two colours.
	            query.append("WHERE X_EXTG = ?");
                pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
                int index = 1;
                index = TrUtil.parametrosAuditoriaUpdate(pstmt,
                        conexion.getUsuarioEstablecido(), index);
	            pstmt.setInt(index++, extremoTranGr.getXIZQ().intValue());
	            pstmt.setInt(index++, extremoTranGr.getYARR().intValue());
	            pstmt.setInt(index++, extremoTranGr.getANCHO().intValue());
	            pstmt.setInt(index++, extremoTranGr.getALTO().intValue());
	            pstmt.setBigDecimal(index++,
	            		extremoTranGr.getDEFPROCGR().getREFDEFPROCGR().getPkVal());
	            pstmt.setBigDecimal(index++,
	            		extremoTranGr.getFASE().getREFFASE().getPkVal());
	            // The type and metaphase handling mirror the insert, so an object written by
	            // either method stores the same values.
	            pstmt.setString(index++, TrUtil.comprobarNulo(extremoTranGr.getTIPO(), "FA"));
	            if(extremoTranGr.getMETAFASEGR() != null && extremoTranGr.getMETAFASEGR().getREFMETAFASEGR() != null)
	            {
	            	pstmt.setBigDecimal(index++,extremoTranGr.getMETAFASEGR().getREFMETAFASEGR().getPkVal());
	            }
	            else
	            {
	            	pstmt.setBigDecimal(index++,null);
	            }
	            if (extremoTranGr.getCOLORFONDO() != null) {
	                pstmt.setLong(index++, extremoTranGr.getCOLORFONDO().longValue());
	            } else {
	                pstmt.setBigDecimal(index++, null);
	            }
	            if (extremoTranGr.getCOLORTEXTO() != null) {
	                pstmt.setLong(index++, extremoTranGr.getCOLORTEXTO().longValue());
	            } else {
	                pstmt.setBigDecimal(index++, null);
	            }
	            // The key comes from REFEXTREMOGR, which insertarExtremoTransicionGr and
	            // obtenerExtremoTransicionGr both set. A null reference ends in TrException, and
	            // an unknown key returns 0.
	            pstmt.setBigDecimal(index++, extremoTranGr.getREFEXTREMOGR().getPkVal());
                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement) pstmt).getQueryString(),
                        methodName);
                }
                final int n = pstmt.executeUpdate();
                pstmt.close();
                return n;
            } catch (Exception ex) {
                if (log.isErrorEnabled()) {
                    log.error(ex);
                }
                throw new TrException(ex.getMessage(), ex);
            } finally {
                RecursosBDUtil.cerrarRecursos(pstmt, null);
            }
        }

	/**
	 * Obtiene el conjunto de extremos de transiciones graficas
	 * @param idExt identificador del extremo  a buscar
	 * @param where cláusula where de la petición
	 * @param orderBy cláusula order by de la petición
	 * @return array de TrExtremoTransicionGr
	 * @throws TrException si se produce un error
	 */
    public TrExtremoTransicionGr[] obtenerExtremoTransicionGr(TpoPK idExt,
        final ClausulaWhere where, final ClausulaOrderBy orderBy)
        throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        final Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final ArrayList lst = new ArrayList();
        String strWhere = "";
        String strOrderBy = "";
        TrExtremoTransicionGr[] arrayExtGr = null;
        // An empty TpoPK replaces null so that getPkVal can be called below. If its value is null,
        // the key filter lets every row through.
        if (idExt == null) {
            idExt = new TpoPK();
        }
        final String methodName = "obtenerExtremoTransicionGr(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled()) {
                log.info("Dentro del método " + methodName, methodName);
                final StringBuffer sb = new StringBuffer("Parámetros :: ");
                sb.append("idExt : ").append(idExt);
                log.info(sb.toString(), methodName);
        }
        try {
        	// This list collects the values for the placeholders that generarWhere writes into
        	// strWhere, and they are bound in that same order.
        	final ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where,listaParametros);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
                    methodName);
            }

            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            if (log.isDebugEnabled()) {
                log.debug(
                    "Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                    methodName);
            }

            final StringBuffer query = new StringBuffer(
                "SELECT X_EXTG, N_XIZQ, ");
            query.append("N_YARR, N_ANCHO, ");
            query.append("N_ALTO, DDPG_X_DDPG, ");
            query.append("FASE_X_FASE, V_TIPO, ");
            query.append("METG_X_METG, N_COLOR_FONDO, N_COLOR_TEXTO ");
            query.append("FROM TR_EXTREMOSTRAN_GR ");
            query.append(strWhere);
            // The choice between WHERE and AND depends on strWhere. With no filter, the text reads
            // FROM TR_EXTREMOSTRAN_GR  WHERE (X_EXTG = ? OR ? IS NULL). With a filter, the key
            // condition is joined to it with AND.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // The same key is bound to both placeholders. With key 15 this reads X_EXTG = 15 OR 15
            // IS NULL and matches one row. With a null key the second test is true for every row.
            query.append("(X_EXTG = ? OR ? IS NULL) ");
            query.append(strOrderBy);
            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // The WHERE parameters are bound first because their placeholders come earlier in the
            // text than the key condition.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
            pstmt.setBigDecimal(indice++, idExt.getPkVal());
            pstmt.setBigDecimal(indice++, idExt.getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                    methodName);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                final TrExtremoTransicionGr extGr = new TrExtremoTransicionGr();
                extGr.setREFEXTREMOGR(new TpoPK(rs.getBigDecimal("X_EXTG")));
                // getInt returns 0 for SQL NULL, so an empty coordinate or size reads as 0, not
                // null.
                extGr.setXIZQ(new Integer(rs.getInt("N_XIZQ")));
                extGr.setYARR(new Integer(rs.getInt("N_YARR")));
                extGr.setANCHO(new Integer(rs.getInt("N_ANCHO")));
                extGr.setALTO(new Integer(rs.getInt("N_ALTO")));

                // The colours are read as BigDecimal so that NULL leaves the field unset. The
                // conversion goes through the decimal string, so the column must hold a whole
                // number or the parse fails into TrException.
                BigDecimal colorFondo = rs.getBigDecimal("N_COLOR_FONDO");
                if (colorFondo != null) {
                    extGr.setCOLORFONDO(new Long(colorFondo.toString()));
                }

                BigDecimal colorTexto = rs.getBigDecimal("N_COLOR_TEXTO");
                if (colorTexto != null) {
                    extGr.setCOLORTEXTO(new Long(colorTexto.toString()));
                }

                // The referenced objects are created holding only their key and no other fields
                // are loaded.
                TrDefProcedimientoGr defProcGr = new TrDefProcedimientoGr();
                defProcGr.setREFDEFPROCGR(new TpoPK(rs.getBigDecimal("DDPG_X_DDPG")));
                extGr.setDEFPROCGR(defProcGr);
                
                TrFase fase = new TrFase();
                fase.setREFFASE(new TpoPK(rs.getBigDecimal("FASE_X_FASE")));
                extGr.setFASE(fase);

                extGr.setTIPO(rs.getString("V_TIPO"));

                // A TrMetafaseGr is attached even when METG_X_METG is NULL; its key then wraps
                // null, and an update writes that null back.
                TrMetafaseGr metaFaseGr = new TrMetafaseGr();
                metaFaseGr.setREFMETAFASEGR(new TpoPK(rs.getBigDecimal("METG_X_METG")));
                extGr.setMETAFASEGR(metaFaseGr);
                
                lst.add(extGr);
            }
            rs.close();
            pstmt.close();
            // The array is sized from the list, so an empty result gives a zero-length array,
            // never null.
            arrayExtGr = new TrExtremoTransicionGr[lst.size()];
            arrayExtGr = (TrExtremoTransicionGr[]) lst.toArray(arrayExtGr);
            return arrayExtGr;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        } finally {
            // The statement and result set are released on every path, including when the loop
            // throws partway.
            RecursosBDUtil.cerrarRecursos(pstmt, rs);
        }
    }

}
