/*
 * Reads and writes rows of the TR_TIPOS_COMPONENTE table, mapping each row to a TrTipoComponente
 * through its key X_TICO, abbreviation, description, the C_NIWA code and the obsolete flag. Every
 * public method follows the same path: it checks the shared Conexion, builds the SQL in a
 * StringBuffer, gets a PreparedStatement from TrUtil, binds the placeholders in textual order,
 * runs it and closes it. Updates and inserts splice in TrUtil's audit fragment and bind its audit
 * values first, so the table's own columns always bind after them. Any exception is logged and
 * rethrown as a TrException carrying the original message and cause.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access object for component types; it holds no cached rows, only the connection wrapper it
 * was built with.
 */
public final class TrTipoComponenteDAO implements Serializable {
    /**
     * UID de la clase
     */
    private static final long serialVersionUID = -654133657074538048L;
    /**
     * Shared by all methods; each one throws TrException("Se ha perdido la conexión") before
     * touching the database when this is null.
     */
    private Conexion conexion = null;
    private final Log log =new Log(this.getClass().getName());

    /**
     * Stores the given wrapper as is; passing null is accepted here and only fails later, on the
     * first method call.
     */
    public TrTipoComponenteDAO(Conexion conexion) {
        this.conexion = conexion;
    }

    /**
     * Sets only C_NIWA for the row whose X_TICO matches the key and returns the JDBC update count,
     * so 0 means no row had that key.
     */
    public int actualizarCodWandaTipoComponente(TpoPK idTipoComp, Integer codWanda)
            throws TrException{

        if (this.conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        StringBuffer query;

        String methodName = "actualizarCodWandaTipoComponente(TpoPK, Integer)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append( "idTipoComp : " ).append( idTipoComp );
            sb.append( "codWanda : " ).append( codWanda );
            log.info( sb.toString(), methodName );
        }

        try {
            query = new StringBuffer("UPDATE TR_TIPOS_COMPONENTE ");
            // The audit fragment comes right after the table name and before the column
            // assignment, so the placeholders it contains come first in binding order.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("C_NIWA = ? ");
            query.append("WHERE X_TICO = ?");
            pstmt = TrUtil.createPreparedStatement(conn ,query, log.isDebugEnabled());
            int index = 1;
            // Audit values bind from index 1, and the returned index is where the C_NIWA value
            // starts; with no audit placeholders the index stays 1.
            index = TrUtil.parametrosAuditoriaUpdate(pstmt,
                    this.conexion.getUsuarioEstablecido(), index);
            // The Integer is stored as a whole-number BigDecimal, e.g. 42 becomes 42; a null code
            // is bound as a null BigDecimal, which clears the column.
            if (codWanda != null)
                pstmt.setBigDecimal(index++, new BigDecimal(codWanda.intValue()));
            else
                 pstmt.setBigDecimal(index++, null);
            // Calls getPkVal on the key with no null check, so a null key object ends as a
            // TrException through the catch below.
            pstmt.setBigDecimal(index++, idTipoComp.getPkVal());
            // The cast is guarded by the same debug flag that was passed to
            // createPreparedStatement.
            if ( log.isDebugEnabled() ) {
                log.debug( ( (LoggableStatement) pstmt ).getQueryString(), methodName );
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Sets only the L_OBSOLETO flag for the matching row and returns the update count; unlike the
     * insert and full update, a null flag is bound as is, without a default.
     */
    public int actualizarObsoletoTipoComponente(TpoPK idTipoComp, String obsoleto)
            throws TrException{

        if (this.conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        StringBuffer query;

        String methodName = "actualizarCodWandaTipoComponente(TpoPK, String)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append( "idTipoComp : " ).append( idTipoComp );
            sb.append( "obsoleto : " ).append( obsoleto );
            log.info( sb.toString(), methodName );
        }

        try {
            query = new StringBuffer("UPDATE TR_TIPOS_COMPONENTE ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("L_OBSOLETO = ? ");
            query.append("WHERE X_TICO = ?");
            pstmt = TrUtil.createPreparedStatement(conn ,query, log.isDebugEnabled());
            int index = 1;
            index = TrUtil.parametrosAuditoriaUpdate(pstmt,
                    this.conexion.getUsuarioEstablecido(), index);
            // Bound after the audit values, in the same order as the SET clause.
            pstmt.setString(index++, obsoleto);
            pstmt.setBigDecimal(index++, idTipoComp.getPkVal());
            if ( log.isDebugEnabled() ) {
                log.debug( ( (LoggableStatement) pstmt ).getQueryString(), methodName );
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Deletes by key with no audit columns, so only one placeholder is bound at index 1; the count
     * is 0 when the key matches nothing.
     */
    public int eliminarTipoComponente(TpoPK idTipoComp)
            throws TrException {

        if (this.conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        StringBuffer query;

        String methodName = "eliminarTipoComponente(TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append( "idTipoComp : " ).append( idTipoComp );
            log.info( sb.toString(), methodName );
        }

        try {
            query = new StringBuffer("DELETE FROM TR_TIPOS_COMPONENTE ");
            query.append("WHERE X_TICO = ? ");
            pstmt = TrUtil.createPreparedStatement(conn ,query, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idTipoComp.getPkVal());
            if ( log.isDebugEnabled() ) {
                log.debug( ( (LoggableStatement) pstmt ).getQueryString(), methodName );
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Creates a new row with a key taken from the TR_S_TICO sequence; on success the key is also
     * stored in tipoComp and returned.
     */
    public TpoPK insertarTipoComponente(TrTipoComponente tipoComp)
            throws TrException {

        if (this.conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        StringBuffer query;
        // Starts at 0 so that a failed insert returns a key with value 0 instead of a sequence
        // number.
        TpoPK idTipComp = new TpoPK(BigDecimal.valueOf(0));
        BigDecimal aux;
        String cod;

        String methodName = "insertarTipoComponente(TrTipoComponente)";
       if (log.isInfoEnabled()) {
        	log.info("Dentro del método " + methodName, methodName);
        		StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append( "tipoComp : " ).append( tipoComp );
            log.info( sb.toString(), methodName );
       }

        try {
            // The key is fetched before the statement is built, so a sequence value is used up
            // even when the insert later fails.
            idTipComp.setPkVal( this.conexion.obtenerValorSecuencia("TR_S_TICO") );
            if ( log.isDebugEnabled() ) {
               log.debug( "Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TICO\")", methodName );
               log.debug( "Valor de la secuencia: " + idTipComp, methodName );
            }

            query = new StringBuffer("INSERT INTO TR_TIPOS_COMPONENTE (");
            // Audit columns are listed before the table's own columns, and their value fragment is
            // placed in the same position in VALUES, keeping the column list and placeholders
            // aligned.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_TICO, C_ABREVIATURA, D_TIPO_COMP, C_NIWA, L_OBSOLETO ) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?,?,?)");
            pstmt = TrUtil.createPreparedStatement(conn ,query, log.isDebugEnabled());
            int index = 1;
            // Audit values bind first; X_TICO then takes the index returned here.
            index = TrUtil.parametrosAuditoriaInsert(pstmt,
                                              this.conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, idTipComp.getPkVal());

            // A null abbreviation is replaced by the next TR_S_TICO_ABREV value as text, e.g. 17
            // becomes "17"; if that sequence yields null the column is bound as null.
            cod = null;
            if ( tipoComp.getABREVIATURA() == null ) {
                aux = this.conexion.obtenerValorSecuencia("TR_S_TICO_ABREV");
                if (aux != null)
                    cod = aux.toString();
            }
            else
                cod = tipoComp.getABREVIATURA();
            pstmt.setString(index++, cod);
            pstmt.setString(index++, tipoComp.getDESCRIPCION());
            // Same Integer to BigDecimal conversion as in actualizarCodWandaTipoComponente; null
            // is bound as null.
            if (tipoComp.getCODWANDA() != null)
                pstmt.setBigDecimal(index++, new BigDecimal(tipoComp.getCODWANDA().intValue()));
            else
                 pstmt.setBigDecimal(index++, null);
            // "N" is given to TrUtil.comprobarNulo as the fallback for the obsolete flag.
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoComp.getOBSOLETO(), "N"));
            if ( log.isDebugEnabled() ) {
                log.debug( ( (LoggableStatement) pstmt ).getQueryString(), methodName );
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            // Only a positive update count writes the key back into the caller's object; otherwise
            // the key is reset to 0 and returned after the try block.
            if (n > 0) {
            	if ( log.isDebugEnabled() ) {
            		log.debug( "return " + idTipComp, methodName );
            	}
		            tipoComp.setREFTIPOCOMP(idTipComp);
		            return idTipComp;
            }
            else
                idTipComp.setPkVal(BigDecimal.valueOf(0));
        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
       if ( log.isDebugEnabled() ) {
       	log.debug( "return " + idTipComp, methodName );
       }
        return idTipComp;
    }

    /**
     * Rewrites abbreviation, description, C_NIWA and obsolete flag of the row keyed by tipoComp's
     * REFTIPOCOMP, returning the update count.
     */
    public int modificarTipoComponente(TrTipoComponente tipoComp)
            throws TrException {

        if (this.conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        StringBuffer query;

        String methodName = "modificarTipoComponente(TrTipoComponente)";
        if (log.isInfoEnabled()) {
        	log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append( "tipoComp : " ).append( tipoComp );
            log.info( sb.toString(), methodName );
        }
        try {
            query = new StringBuffer("UPDATE TR_TIPOS_COMPONENTE ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("C_ABREVIATURA = ?, ");
            query.append("D_TIPO_COMP = ?, ");
            query.append("C_NIWA = ?, ");
            query.append("L_OBSOLETO = ? ");
            query.append("WHERE X_TICO = ?");
            pstmt = TrUtil.createPreparedStatement(conn ,query, log.isDebugEnabled());
            int index = 1;
            index = TrUtil.parametrosAuditoriaUpdate(pstmt,
                    this.conexion.getUsuarioEstablecido(), index);
            // Unlike the insert, a null abbreviation is bound as null here rather than filled from
            // a sequence.
            pstmt.setString(index++, tipoComp.getABREVIATURA());
            pstmt.setString(index++, tipoComp.getDESCRIPCION());
            if (tipoComp.getCODWANDA() != null)
                pstmt.setBigDecimal(index++, new BigDecimal(tipoComp.getCODWANDA().intValue()));
            else
                 pstmt.setBigDecimal(index++, null);
            pstmt.setString(index++, TrUtil.comprobarNulo(tipoComp.getOBSOLETO(), "N"));
            // The key binds last because the WHERE clause follows every SET assignment; a null
            // REFTIPOCOMP ends as a TrException.
            pstmt.setBigDecimal(index++, tipoComp.getREFTIPOCOMP().getPkVal());
            if ( log.isDebugEnabled() ) {
                log.debug( ( (LoggableStatement) pstmt ).getQueryString(), methodName );
            }
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns the matching rows as an array, filtered by the optional where clause and, when its
     * value is set, by the key; the array is empty, never null, when no row matches.
     */
    public TrTipoComponente[] obtenerTipoComponente(TpoPK idTipoComp, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        if (this.conexion == null)
            throw new TrException("Se ha perdido la conexión");
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer query;
        ArrayList lst = new ArrayList();
        String strWhere = "";
        String strOrderBy = "";
        TrTipoComponente[] arrayTipoComp = null;

        // A null key is replaced by an empty TpoPK; the key filter below is only added when its
        // value is non-null.
        if (idTipoComp == null)
            idTipoComp = new TpoPK();

        String methodName = "obtenerTipoComponente(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isDebugEnabled()) {
        	log.debug("Dentro del método " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Parámetros :: ");
          sb.append( "idTipoComp : " ).append( idTipoComp );
          log.debug( sb.toString(), methodName );
        }

        try {
            int indice = 1;
            ArrayList listaParametros = new ArrayList();
            // Collects the where clause's values into listaParametros while building the text, so
            // they can be bound after the statement exists.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if ( log.isDebugEnabled() ) {
               log.debug( "Después de ejecutar GeneradorWhere.generarWhere(where)",
                          methodName );
            }
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if ( log.isDebugEnabled() ) {
               log.debug( "Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                          methodName );
            }
            query = new StringBuffer("SELECT X_TICO, ");
            query.append("C_ABREVIATURA, ");
            query.append("D_TIPO_COMP, ");
            query.append("C_NIWA, ");
            query.append("L_OBSOLETO ");
            query.append("FROM TR_TIPOS_COMPONENTE ");
            query.append(strWhere);

            boolean idTipComNotNull = (null != idTipoComp.getPkVal());
            if (idTipComNotNull) {
                // Chooses WHERE when the generated clause is empty and AND otherwise, so the key
                // filter joins the caller's conditions instead of starting a second WHERE.
                query.append(strWhere.equals("") ? " WHERE " : " AND ");
                query.append("(X_TICO = ?) ");
            }
            // ORDER BY goes last, after both the generated conditions and the key filter.
            query.append(strOrderBy);
            pstmt = TrUtil.createPreparedStatement(conn ,query, log.isDebugEnabled());
            // Where values bind first, from index 1, and the returned index goes to the key; e.g.
            // two where values take indexes 1 and 2, and the key takes 3.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idTipComNotNull)
                pstmt.setBigDecimal(indice++, idTipoComp.getPkVal());
            if ( log.isDebugEnabled() ) {
                log.debug( ( (LoggableStatement) pstmt ).getQueryString(), methodName );
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                TrTipoComponente tipoComp = new TrTipoComponente();
                tipoComp.setREFTIPOCOMP( new TpoPK( rs.getBigDecimal("X_TICO")) );
                tipoComp.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                tipoComp.setDESCRIPCION(rs.getString("D_TIPO_COMP"));
                // A null C_NIWA leaves CODWANDA unset; a value is cut down to an int through
                // intValue.
                BigDecimal niwa = rs.getBigDecimal("C_NIWA");
                if ( niwa != null )
                   tipoComp.setCODWANDA(new Integer(niwa.intValue()));
                tipoComp.setOBSOLETO(rs.getString("L_OBSOLETO"));
                lst.add(tipoComp);
             }
            rs.close();
            pstmt.close();
            // The sized array lets toArray fill it directly and return it with the element type
            // TrTipoComponente.
            arrayTipoComp = new TrTipoComponente[lst.size()];
            arrayTipoComp = (TrTipoComponente[]) lst.toArray(arrayTipoComp);
            return arrayTipoComp;
      } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException(ex.getMessage(), ex);
      }
    }
}
