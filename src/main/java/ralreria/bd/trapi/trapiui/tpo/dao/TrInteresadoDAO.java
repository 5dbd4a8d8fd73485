/*
 * Reads and writes rows of TR_INTERESADOS, and of TR_RELACIONES_INTERESADO during a cascading
 * delete, through the Conexion given to the constructor. Every public method follows the same
 * path: it rejects a null conexion, takes the JDBC Connection from it, builds SQL in a
 * StringBuffer, and gets the statement from TrUtil.createPreparedStatement with the debug flag.
 * When debug is on, the statement is cast to LoggableStatement to log the final query. Parameters
 * are bound by position, and any Exception is logged and rethrown wrapped in a TrException. The
 * INSERT and UPDATE methods put TrUtil audit fragments ahead of their own columns and bind the
 * audit values first, so the position counter continues after them. No method here commits or
 * rolls back, and the two-argument eliminarInteresado runs its checks, the single-row delete and
 * TrDatosContactoDAO on that same connection.
 */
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
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
*
* Esta clase realiza el acceso a la tabla de datos TR_INTERESADOS (INTERESADO).
*
*/
public class TrInteresadoDAO implements Serializable {
    private static final long serialVersionUID = -8443888175802180454L;
    /**
    * Conexión de BD que se ha inicializado con el constructor
    */
    protected Conexion conexion = null;
    /**
    * Objeto para la gestión de trazas
    */
    protected Log log = new Log(this.getClass().getName());

    /**
    * @param conexion  Conexión que se usa para el acceso a la tabla. La conexión debe haberse
    * configurado con el repositorio de BD y con los datos de autenticación.
    */
    public TrInteresadoDAO(Conexion conexion) {
        // The wrapper is stored as given. A null value is not rejected here; it makes the first
        // method call throw TrException with "Se ha perdido la conexión" instead.
        this.conexion = conexion;
    }

    /**
    * Modifica el valor del campo CIWA del interesado
    *
    * @param  idInteresado Identificador del interesado, referida a X_INTE
    * @param  ciwa Clave identificativa del interesado en el SGP, referida a C_CIWA
    * @return Número de filas modificadas.
    * @exception TrException
    */
    public int actualizarCiwaInteresado(
            TpoPK idInteresado
            , String ciwa) throws TrException {
        //Si la conexión se ha cerrado, lanza una excepción
        if (conexion == null) {
            // The same guard opens every method, so a DAO built with a null Conexion fails here
            // before any SQL is built.
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "actualizarCiwaInteresado(TpoPK, String)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idInteresado : ").append(idInteresado);
            sb.append("ciwa : ").append(ciwa);
            log.info(sb.toString(), methodName);
        }

        try {
            //Se prepara el StringBuffer para el UPDATE
            StringBuffer query = new StringBuffer("UPDATE TR_INTERESADOS ");
            // The text from sentenciaAuditoriaUpdate sits between the table name and C_CIWA, so
            // for the statement to be valid it must carry the SET keyword and any audit
            // assignments ending in a separator. The column list appended here therefore starts
            // without SET.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("C_CIWA  = ? ");
            query.append("WHERE X_INTE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int i = 1;
            // Audit placeholders come first in the SQL, so they are bound first, starting at 1.
            // The call returns the next free index: if it bound two values it returns 3, and then
            // ciwa goes to 3 and the id to 4.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

            pstmt.setString(i++, ciwa);
            // A null idInteresado throws a NullPointerException here, and the catch below turns it
            // into a TrException.
            pstmt.setBigDecimal(i++, idInteresado.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // The result is the number of rows changed: 0 when no row has that X_INTE.
            int n = pstmt.executeUpdate();

            pstmt.close();
            return n;
        }  catch (Exception ex) {
            // Any failure, whether SQL, null argument or cast, ends here and is rethrown as
            // TrException with the original message and cause.
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            //Relanza una excepción
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Elimina un interesado
     *
     * @param idInte Identificador del Interesado a borrar
     * @return n número de filas borradas.
     * @exception TrException
     */
    public int eliminarInteresado(TpoPK idInte) throws TrException {
        // Si la conexión se ha cerrado, lanza excepción
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        String methodName = "eliminarInteresado(TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idInte : ").append(idInte);
            log.info(sb.toString(), methodName);
        }
        try {
            //Se prepara el StringBuffer para el DELETE
            StringBuffer query = new StringBuffer("DELETE FROM TR_INTERESADOS ");
            // Deletes by X_INTE alone, without looking at expedientes or relations. The
            // two-argument overload runs those checks before it calls this method.
            query.append("WHERE X_INTE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // A null idInte throws a NullPointerException inside the try, so it surfaces as
            // TrException.
            pstmt.setBigDecimal(1, idInte.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            // Returns 0 when no row matched; the two-argument overload treats 0 or less as an
            // error.
            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            //Relanza una excepción
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Elimina un interesado
     *
     * @param idInte Identificador del Interesado a borrar
     * @param elimRelaInt Indica si hay que eliminar las relaciones afectadas antes
     * @exception TrException
     */
    public void eliminarInteresado(TpoPK idInte, boolean elimRelaInt) throws TrException {
        //Si la conexión se ha cerrado, lanza una excepción
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        //Prepara los estamentos
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Tracks whether the interesado is still referenced. It is set by the expediente check or
        // the relation check, and it is cleared again once the relations are deleted.
        boolean existe = false;
        String  methodName = "eliminarInteresado(TpoPK, boolean)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idInte : ").append(idInte);
            sb.append("elimRelaInt : ").append(elimRelaInt);
            log.info(sb.toString(), methodName);
        }

        try {
            //comprobamos primero si existe algun expediente con ese interesado
            StringBuffer query = new StringBuffer("SELECT DISTINCT INTE_X_INTE	");
            query.append(" FROM TR_INTERESADOS_EXPEDIENTE ");
            query.append(" WHERE INTE_X_INTE = ?  ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idInte.getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            // Ejecutar select
            rs = pstmt.executeQuery();

            // A single row is enough to mark the interesado as referenced by an expediente.
            if (rs.next()) {
                existe = true;
            }

            // Both objects are closed here because the same rs and pstmt variables are reused by
            // the next query.
            rs.close();
            pstmt.close();

            // Si no existe entonces se busca en la Tabla de relaciones
            if (!existe){
                // comprobamos si existe alguna relacion con ese interesado
                StringBuffer queryRela = new StringBuffer("SELECT DISTINCT 1 as EXISTE ");
                // This check runs only when no expediente refers to the interesado. Expediente
                // references are never removed by this method, so once one exists, existe stays
                // true and the call ends in error whatever elimRelaInt says.
                queryRela.append(" FROM TR_RELACIONES_INTERESADO ");
                queryRela.append(" WHERE INTE_X_INTE_INI = ? ");
                // A relation matches when the interesado is at either end, initial or final.
                queryRela.append(" OR INTE_X_INTE_FIN = ? ");

                pstmt = TrUtil.createPreparedStatement(conn, queryRela, log.isDebugEnabled());

                pstmt.setBigDecimal(1, idInte.getPkVal());
                pstmt.setBigDecimal(2, idInte.getPkVal());
                // Ejecutar select
                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
                }
                rs = pstmt.executeQuery();

                if (rs.next()) {
                    existe = true;
                }
                rs.close();
                pstmt.close();
                // Borramos las relaciones en caso de indicarselo
                if (existe && elimRelaInt){
                    //Se prepara el StringBuffer para el DELETE
                    StringBuffer delete = new StringBuffer("DELETE FROM TR_RELACIONES_INTERESADO ");
                    // Runs only when relations were found and elimRelaInt is true. It removes
                    // every relation that has the interesado at either end, and the row count is
                    // not checked.
                    delete.append(" WHERE INTE_X_INTE_FIN = ? ");
                    delete.append(" OR INTE_X_INTE_INI = ? ");

                    pstmt = TrUtil.createPreparedStatement(conn, delete, log.isDebugEnabled());

                    pstmt.setBigDecimal(1, idInte.getPkVal());
                    pstmt.setBigDecimal(2, idInte.getPkVal());

                    if (log.isDebugEnabled()) {
                        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
                    }

                    pstmt.executeUpdate();

                    pstmt.close();

                    // Establecemos existe a false para que continue el procedimiento de borrado
                    existe = false;
                }
            }
            // Outcomes: an expediente exists gives an error; relations with elimRelaInt false give
            // an error; relations with elimRelaInt true are deleted first and the row is then
            // removed; no references at all lets the row be removed directly.
            if (existe) {
                TrErrorDAO errorDAO = new TrErrorDAO(this.conexion);
                final int nError = -20101;
                // Whatever gestionError returns is thrown inside the try. If it is an Exception,
                // the catch below wraps it again in a new TrException with the same message.
                throw (errorDAO.gestionError(20101L));
            } else {
                // Obtener el dato de contacto del interesado, si tiene
                StringBuffer strDatoCont = new StringBuffer("SELECT DACO_X_DACO ");
                strDatoCont.append(" FROM TR_INTERESADOS ");
                strDatoCont.append(" WHERE X_INTE = ? ");

                pstmt = TrUtil.createPreparedStatement(conn, strDatoCont, log.isDebugEnabled());
                pstmt.setBigDecimal(1, idInte.getPkVal());
                rs = pstmt.executeQuery();
                BigDecimal idDatoCont = null;
                // idDatoCont stays null when no row exists or when DACO_X_DACO is NULL, and the
                // contact cleanup below is then skipped.
                if (rs.next()) {
                    idDatoCont = rs.getBigDecimal("DACO_X_DACO");
                }
                rs.close();
                pstmt.close();
                // Borramos el interesado
                int nFilas = eliminarInteresado(idInte);
                // A count of 0 means no TR_INTERESADOS row had this id, for example an unknown id
                // that passed the reference checks because nothing referred to it.
                if (nFilas <= 0) {
                    TrErrorDAO errorDAO = new TrErrorDAO(this.conexion);
                    int nError = -20100;
                    throw (errorDAO.gestionError(-20100L));
                }
                TrDatosContactoDAO datContDAO = new TrDatosContactoDAO(this.conexion);
                // Si tenia un dato de contacto asociado borrar si no está en uso
                if (idDatoCont != null){
                    // The contact id read before the delete is handed to
                    // TrDatosContactoDAO.eliminarDatosContactoSinUso, which decides for itself
                    // whether that row is removed.
                    datContDAO.eliminarDatosContactoSinUso(new TpoPK(idDatoCont));
                }
            }
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }

            // relanza una excepción
            throw new TrException(e.getMessage(), e);
        }
    }

    /**
     * Indicar si existe o no un Interesado, incluyendo su CIWA
     *
     * @param idInte Identificador del interesado a comprobar
     * @param ciwa Clave identificativa de Interesado en el SGP.
     * @return existe indica si existe o no el interesado <br/>
     * true: existe el interesado <br/>
     * false:no existe el interesado
     * @exception TrException
     */
    public boolean existeInteresado(TpoPK idInte, TpoString ciwa) throws TrException {
        //Si la conexión se ha cerrado, lanza una excepción
        if (conexion == null) {
            // Same lost-connection guard as the other methods.
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        //Prepara los estamentos
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Stays false unless the query returns a row, and that is the value returned.
        boolean existe = false;
        String  methodName = "existeInteresado(TpoPK)";

        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idInte : ").append(idInte);
            log.debug(sb.toString(), methodName);
        }

        try {
            StringBuffer query = new StringBuffer("SELECT X_INTE, C_CIWA ");
            query.append(" FROM TR_INTERESADOS ");
            query.append(" WHERE X_INTE = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // A null idInte binds SQL NULL. Because X_INTE = NULL matches no row in SQL, the
            // method then returns false instead of failing.
            pstmt.setBigDecimal(1, (idInte != null) ? idInte.getPkVal() : null);
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            // Ejecutar select
            rs = pstmt.executeQuery();

            // The first row decides. Further rows are not read.
            if (rs.next()) {
                existe = true;
                // ciwa works as an output argument. When it is non-null and the row exists, it
                // receives C_CIWA, which may be null. When no row exists it is left untouched.
                if (ciwa != null) {
                    ciwa.setStrVal(rs.getString("C_CIWA"));
                }
            }

            rs.close();
            pstmt.close();
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error(e);
            }

            // relanza una excepción
            throw new TrException(e.getMessage(), e);
        }

        // Returned after both resources are closed, since the catch always rethrows.
        return existe;
    }

    /**
     * Inserta un interesado
     *
     * <p> Si al insertar no se ha insertado ningún interesado se devuelve un TpoPK con valor 0, en el resto
     * de casos se devuelve el objeto TpoPK con el valor X_INTE de la secuencia
     *
     * @param interesado Interesado a insertar
     * @return idInte Identificador del interesado. Si se ha insertado
     * correctamente el TpoPK incluirá el nuevo valor, si no,
     * el valor será 0
     * @exception TrException
     */
    public TpoPK insertarInteresado(TrInteresado interesado) throws TrException {
        // Si la conexión se ha cerrado, lanza excepción
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        // Starts at 0, which is also the value returned when the INSERT affects no rows.
        TpoPK idInte = new TpoPK(BigDecimal.valueOf(0));
        String methodName = "insertarInteresado(TrInteresado)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("interesado : ").append(interesado);
            log.info(sb.toString(), methodName);
        }

        try {
            // The key is taken from sequence TR_S_INTE before the INSERT, so the same value is
            // written to X_INTE and handed back to the caller.
            idInte.setPkVal(conexion.obtenerValorSecuencia("TR_S_INTE"));

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_INTE\")", methodName);
                log.debug("Valor de la secuencia: " + idInte, methodName);
            }

            //Se prepara el StringBuffer para el INSERT
            StringBuffer query = new StringBuffer("INSERT INTO TR_INTERESADOS (");
            // The audit column list comes first. Its order must match the placeholders from
            // sentenciaParamAuditoriaInsert and the values bound by parametrosAuditoriaInsert.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_INTE,TIID_C_ABREVIATURA , T_IDENTIFICADOR , T_APELLIDO1 , T_APELLIDO2 , ");
				query.append("T_NOMBRE , V_SEXO , T_DIGITO_CONTROL , ");
				query.append(" F_NACIMIENTO , F_BAJA , T_NUM_RM , ");
            query.append("F_RCA , T_EPIGRAFE_IAE , T_EPIGRAFE_CNAE , ");
				query.append("T_COMENTARIOS , TORZ_C_TIPO_ORGZ, C_ANAGRAMA_FISCAL, DACO_X_DACO, ");
				query.append("T_RAZON_SOCIAL , TIID_C_ABREV_EMPR, T_IDENT_EMPRESA, T_MOTIVO_BAJA ) ");
            query.append(" VALUES (");
				query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
				// The column list has 22 entries and the calls below bind 22 values in the same
				// order. C_CIWA is not among them; in this class only actualizarCiwaInteresado
				// writes it.
				query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int i = 1;
            // Binds the audit values from position 1 and returns the index where X_INTE goes.
            i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);

            pstmt.setBigDecimal(i++, idInte.getPkVal());
				pstmt.setString(i++, interesado.getTIPOIDENT());
				pstmt.setString(i++, interesado.getNUMIDENT());
				// APELLIDO1, APELLIDO2 and SEXO go through TrUtil.comprobarNulo with "-" as the
				// second argument. The other strings are bound exactly as returned, null included.
				pstmt.setString(i++, TrUtil.comprobarNulo(interesado.getAPELLIDO1(), "-"));
				pstmt.setString(i++, TrUtil.comprobarNulo(interesado.getAPELLIDO2(), "-"));
				pstmt.setString(i++, interesado.getNOMBRE());
				pstmt.setString(i++, TrUtil.comprobarNulo(interesado.getSEXO(), "-"));				
				pstmt.setString(i++, interesado.getDIGCONTROL());
				pstmt.setTimestamp(i++, interesado.getFECHANACIM());
				// F_BAJA is gated on the motive and T_MOTIVO_BAJA is gated on the date, so each is
				// stored only when both are set. A date with a null motive, or a motive with a
				// null date, writes NULL to both columns.
				if (interesado.getMOTIVOBAJA() != null) {
					pstmt.setTimestamp(i++, interesado.getFECHABAJA());
				} else {
					pstmt.setTimestamp(i++, null);
				}
				pstmt.setString(i++, interesado.getNUMREGMER());
				pstmt.setTimestamp(i++, interesado.getFECHARCA());
				pstmt.setString(i++, interesado.getEPIGRAFEIAE());
				pstmt.setString(i++, interesado.getEPIGRAFECNAE());
				pstmt.setString(i++, interesado.getCOMENTARIOS());
				if (interesado.getTIPOORGZ() != null) {
					pstmt.setString(i++, interesado.getTIPOORGZ());
				} else {
					pstmt.setString(i++, null);
				}
				pstmt.setString(i++, interesado.getANAGRAMAFISCAL());
				// Without a contact reference DACO_X_DACO is NULL; otherwise the value of getPkVal
				// is bound as it is.
				if (interesado.getREFDATOCONT() != null) {
					pstmt.setBigDecimal(i++, interesado.getREFDATOCONT().getPkVal());
				} else {
					pstmt.setBigDecimal(i++, null);
				}
				pstmt.setString(i++, interesado.getRAZONSOCIAL());
				pstmt.setString(i++, interesado.getTIPOIDENTEMPR());
				pstmt.setString(i++, interesado.getNUMIDENTEMPR());
				// This is the counterpart of the F_BAJA check above: the motive is stored only
				// when a date is also present.
				if (interesado.getFECHABAJA() != null) {
					pstmt.setString(i++, interesado.getMOTIVOBAJA());
				} else {
					pstmt.setString(i++, null);
				}

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            int n = pstmt.executeUpdate();

            pstmt.close();

            // On success the same TpoPK instance is stored in the interesado through
            // setREFINTERESADO and also returned, so the caller's object and the return value
            // share one reference.
            if (n > 0) {
                if (log.isDebugEnabled()) {
                    log.debug("return " + idInte, methodName);
                }
                interesado.setREFINTERESADO(idInte);
                return idInte;
            } else {
                // With no rows inserted the sequence value is discarded and 0 is returned instead.
                idInte.setPkVal(BigDecimal.valueOf(0));
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            //Relanza una excepción
            throw new TrException(ex.getMessage(), ex);
        }

        if (log.isDebugEnabled()) {
            log.debug("return " + idInte, methodName);
        }
        // Reached only when the INSERT affected no rows, so the value returned here is always 0.
        return idInte;
    }

    // Modifica datos de contacto del interesado
    public int modificarDatosContactoInteresado(TpoPK idInteresado, TpoPK idDatoCont) throws TrException {
        //Si la conexión se ha cerrado, lanza una excepción
        if (conexion == null) {
            // Same lost-connection guard as the other methods.
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarDatosContactoInteresado(TpoPK,TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idInteresado : ").append(idInteresado);
            sb.append("idDatoCont : ").append(idDatoCont);
            log.info(sb.toString(), methodName);
        }

        try {
            //Se prepara el StringBuffer para el UPDATE
            StringBuffer query = new StringBuffer("UPDATE TR_INTERESADOS ");
            // Only the audit fragment and DACO_X_DACO are updated; all other columns are left as
            // they are.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append(" DACO_X_DACO = ?");
            query.append(" WHERE X_INTE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int i = 1;

            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
            // A null idDatoCont binds NULL and so unlinks the contact data. idInteresado must not
            // be null.
            pstmt.setBigDecimal(i++, (idDatoCont != null) ? idDatoCont.getPkVal() : null);
            pstmt.setBigDecimal(i++, idInteresado.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Returns the number of rows changed, 0 when X_INTE matched nothing.
            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            //Relanza una excepción
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Modifica datos en un interesado
     * <p>
     *
     * @param interesado Interesado con los datos a modificar
     * @return n número de filas modificadas.
     * @exception TrException
     */
    public int modificarInteresado(TrInteresado interesado) throws TrException {
        //Si la conexión se ha cerrado, lanza una excepción
        if (conexion == null) {
            // Same lost-connection guard as the other methods.
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarInteresado(TrInteresado)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("interesado : ").append(interesado);
            log.info(sb.toString(), methodName);
        }

        try {
            //Se prepara el StringBuffer para el UPDATE
            StringBuffer query = new StringBuffer("UPDATE TR_INTERESADOS ");
            // The SET list has the same 21 data columns as the INSERT minus X_INTE, which moves to
            // the WHERE clause. C_CIWA is not written here.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				query.append("TIID_C_ABREVIATURA  = ?, ");
				query.append("T_IDENTIFICADOR  = ?, ");
				query.append("T_APELLIDO1 = ?, ");
				query.append("T_APELLIDO2 = ?, ");
				query.append("T_NOMBRE  = ?, ");
				query.append("V_SEXO  = ?, ");
				query.append("T_DIGITO_CONTROL = ?, ");
				query.append("F_NACIMIENTO  = ? ,");
				query.append("F_BAJA  = ?, ");
				query.append("T_NUM_RM  = ?,");
				query.append("F_RCA  = ?,");
				query.append("T_EPIGRAFE_IAE  = ?,");
				query.append("T_EPIGRAFE_CNAE  = ?,");
				query.append("T_COMENTARIOS  = ?,");
				query.append("TORZ_C_TIPO_ORGZ   = ?, ");
				query.append("C_ANAGRAMA_FISCAL = ?, ");
				query.append("DACO_X_DACO = ?, ");
				query.append("T_RAZON_SOCIAL = ?, ");
				query.append("TIID_C_ABREV_EMPR = ?, ");
				query.append("T_IDENT_EMPRESA = ?, ");
				query.append("T_MOTIVO_BAJA = ? ");
				query.append("WHERE X_INTE = ?");
				// The values bound below must follow this SET order exactly, with the audit values
				// first and the key last.
				pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int i = 1;

            // Audit values are bound first, and the returned index is where TIID_C_ABREVIATURA
            // goes.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

            pstmt.setString(i++, interesado.getTIPOIDENT());
				pstmt.setString(i++, interesado.getNUMIDENT());
				// The same comprobarNulo handling of the surnames and sex as in
				// insertarInteresado.
				pstmt.setString(i++, TrUtil.comprobarNulo(interesado.getAPELLIDO1(), "-"));
				pstmt.setString(i++, TrUtil.comprobarNulo(interesado.getAPELLIDO2(), "-"));
				pstmt.setString(i++, interesado.getNOMBRE());
				pstmt.setString(i++, TrUtil.comprobarNulo(interesado.getSEXO(), "-"));
				pstmt.setString(i++, interesado.getDIGCONTROL());
				pstmt.setTimestamp(i++, interesado.getFECHANACIM());
				// The same cross-gating as the INSERT: saving an object with a date but no motive
				// clears F_BAJA in the row.
				if (interesado.getMOTIVOBAJA() != null) {
					pstmt.setTimestamp(i++, interesado.getFECHABAJA());
				} else {
					pstmt.setTimestamp(i++, null);
				}
				pstmt.setString(i++, interesado.getNUMREGMER());
				pstmt.setTimestamp(i++, interesado.getFECHARCA());
				pstmt.setString(i++, interesado.getEPIGRAFEIAE());
				pstmt.setString(i++, interesado.getEPIGRAFECNAE());
				pstmt.setString(i++, interesado.getCOMENTARIOS());
				if (interesado.getTIPOORGZ() != null) {
					pstmt.setString(i++, interesado.getTIPOORGZ());
				} else {
					pstmt.setString(i++, null);
				}
				pstmt.setString(i++, interesado.getANAGRAMAFISCAL());
				if (interesado.getREFDATOCONT() != null) {
					pstmt.setBigDecimal(i++, interesado.getREFDATOCONT().getPkVal());
				} else {
					pstmt.setBigDecimal(i++, null);
				}
				pstmt.setString(i++, interesado.getRAZONSOCIAL());
				pstmt.setString(i++, interesado.getTIPOIDENTEMPR());
				pstmt.setString(i++, interesado.getNUMIDENTEMPR());
				if (interesado.getFECHABAJA() != null) {
					pstmt.setString(i++, interesado.getMOTIVOBAJA());
				} else {
					pstmt.setString(i++, null);
				}
				// REFINTERESADO must be set, as it is after insertarInteresado or
				// obtenerInteresado. If it is null, the NullPointerException surfaces as
				// TrException.
				pstmt.setBigDecimal(i++, interesado.getREFINTERESADO().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            // Returns 0 when no row has that X_INTE, so callers can tell an update of a missing
            // row apart.
            int n = pstmt.executeUpdate();

            pstmt.close();

            return n;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            //Relanza una excepción
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
    * Obtiene el idenificador del dato de contacto del interesado
    *
    * @param  idInteresado Identificador del interesado, referida a X_INTE
    * @return Identificador del dato de contacto
    * @exception TrException
    */
    public TpoPK obtenerDatoContactoInteresado(
            TpoPK idInteresado) throws TrException {
        // Si la conexión se ha cerrado,lanza una excepción
        if (conexion == null) {
            // Same lost-connection guard as the other methods.
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        TpoPK idDatoCont = null;

        // A null argument is replaced by a new TpoPK so that getPkVal can be called; the value
        // bound then comes from that new object.
        if (idInteresado == null) {
            idInteresado = new TpoPK();
        }

        String methodName = "obtenerDatoContactoInteresado(TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idInteresado : ").append(idInteresado);
            log.info(sb.toString(), methodName);
        }

        try {
            //Se prepara el StringBuffer para el SELECT
            StringBuffer query = new StringBuffer("SELECT DACO_X_DACO ");
            query.append("FROM TR_INTERESADOS ");
            query.append(" WHERE ");
            query.append("X_INTE = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            pstmt.setBigDecimal(1, idInteresado.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            rs = pstmt.executeQuery();

            // Each row overwrites the result only with a non-null DACO_X_DACO. A missing row or a
            // NULL column leaves the result null.
            while (rs.next()) {
                BigDecimal dato = rs.getBigDecimal(1);

                if (dato != null) {
                    idDatoCont = new TpoPK(dato);
                }
            }

            rs.close();
            pstmt.close();
            // Unlike obtenerInteresado, which always wraps DACO_X_DACO in a TpoPK, this method
            // returns null when there is no contact.
            return idDatoCont;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            //Relanza una excepción
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
    * Obtiene la fecha de baja del interesado
    *
    * @param   idInteresado Identificador del interesado, referida a X_INTE
    * @return  Fecha de baja del interesado
    * @exception TrException
    *
    */
    public Timestamp obtenerFechaBajaInteresado(TpoPK idInteresado) throws TrException {
        // Si la conexión se ha cerrado,lanza una excepción
        if (conexion == null) {
            // Same lost-connection guard as the other methods.
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        Timestamp fechaBaja = null;

        if (idInteresado == null) {
            // Same null-argument replacement as in obtenerDatoContactoInteresado.
            idInteresado = new TpoPK();
        }

        String methodName = "obtenerFechaBajaInteresado(TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idInteresado : ").append(idInteresado);
            log.info(sb.toString(), methodName);
        }

        StringBuffer query = new StringBuffer("SELECT F_BAJA ");
        query.append("FROM TR_INTERESADOS ");
        query.append(" WHERE ");
        query.append("X_INTE = ? ");

        // try-with-resources closes the statement, and the inner block closes the result set, on
        // both the normal and the exception path.
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            pstmt.setBigDecimal(1, idInteresado.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            try (ResultSet rs = pstmt.executeQuery()) {
                // Only the first row is read. The result is null when no row exists or when F_BAJA
                // is NULL.
                if (rs.next()) {
                    fechaBaja = rs.getTimestamp(1);
                }
            }
            return fechaBaja;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            //Relanza una excepción
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
    * Obtiene un interesado según los criterios indicados
    *
    * @param   where Condiciones de la búsqueda
    * @param   orderBy Indica el orden de la búsqueda
    * @return Array que contiene todos los interesados que cumplan los criterios de búsqueda
    * @exception TrException
    */
    @SuppressWarnings("unchecked")
    public TrInteresado[] obtenerInteresado(
            TpoPK idInte
            , ClausulaWhere where
            , ClausulaOrderBy orderBy) throws TrException {
        // Si la conexión se ha cerrado,lanza una excepción
        if (conexion == null) {
            // Same lost-connection guard as the other methods.
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrInteresado> lst = new ArrayList<>();
        String strWhere = "";
        String strOrderBy = "";
        TrInteresado[] arrayInte = null;

        if (idInte == null) {
            // With a null idInte, the id filter below is added only if the new TpoPK's getPkVal is
            // non-null.
            idInte = new TpoPK();
        }

        String methodName = "obtenerInteresado(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idInte : ").append(idInte);
            log.info(sb.toString(), methodName);
        }

        try {
            // generarWhere fills this list with the values for its placeholders in order, and they
            // are bound later with establecerParametrosWhere.
            ArrayList listaParametros = new ArrayList();
            // The id filter below uses WHERE when this text is empty and AND otherwise, so a
            // non-empty result is expected to already open the WHERE clause.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }

            // Generated before the query is built but appended only after every WHERE condition.
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }

            //Se prepara el StringBuffer para el SELECT
            StringBuffer query = new StringBuffer("SELECT X_INTE , ");
            query.append("TIID_C_ABREVIATURA , ");
				query.append("T_IDENTIFICADOR , ");
				query.append("T_APELLIDO1, ");
				query.append("T_APELLIDO2, ");
				query.append("T_NOMBRE , ");
            query.append("V_SEXO , ");
				query.append("T_DIGITO_CONTROL , ");
            query.append("C_CIWA , ");
				query.append("F_NACIMIENTO , ");
				query.append("F_BAJA , ");
				query.append("T_NUM_RM , ");
				query.append("F_RCA , ");
				query.append("T_EPIGRAFE_IAE , ");
            query.append("T_EPIGRAFE_CNAE , ");
				query.append("T_COMENTARIOS , ");
				query.append("TORZ_C_TIPO_ORGZ, ");
				query.append("C_ANAGRAMA_FISCAL, ");
            query.append("DACO_X_DACO, ");
				query.append("T_RAZON_SOCIAL, ");
				query.append("TIID_C_ABREV_EMPR, ");
				query.append("T_IDENT_EMPRESA, ");
				query.append("T_MOTIVO_BAJA ");
				// OTROS is derived rather than read: it is 'N' when B_OTROS_DATOS is NULL and 'S'
				// otherwise. The column's own value is never fetched.
				query.append(",CASE WHEN B_OTROS_DATOS IS NULL THEN 'N'ELSE 'S' END as OTROS ");
				query.append("FROM TR_INTERESADOS ");
            query.append(strWhere);

            // The primary-key filter is added only when the id carries a value, and it narrows the
            // caller's conditions instead of replacing them.
            boolean idInteNotNull = null != idInte.getPkVal();

            if (idInteNotNull) {
                // With no caller conditions and an id set, the text ends in "FROM TR_INTERESADOS
                // WHERE (X_INTE = ?) " followed by the ORDER BY.
                query.append((strWhere.equals("")) ? " WHERE " : " AND ");
                query.append("(X_INTE = ?) ");
            }

            query.append(strOrderBy);
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;
            // The WHERE values are bound from 1 and the next index is returned. The id value goes
            // after them, matching its place after strWhere in the SQL.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            if (idInteNotNull) {
                pstmt.setBigDecimal(indice++, idInte.getPkVal());
            }

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecuta select
            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrInteresado interesado = new TrInteresado();
                // Each row is mapped by column name into a new TrInteresado, so the order of
                // columns in the SELECT does not matter here.
                interesado.setREFINTERESADO(new TpoPK(rs.getBigDecimal("X_INTE")));
                interesado.setTIPOIDENT(rs.getString("TIID_C_ABREVIATURA"));
					interesado.setNUMIDENT(rs.getString("T_IDENTIFICADOR"));
                interesado.setAPELLIDO1(rs.getString("T_APELLIDO1"));
                interesado.setAPELLIDO2(rs.getString("T_APELLIDO2"));
					interesado.setNOMBRE(rs.getString("T_NOMBRE"));
					interesado.setSEXO(rs.getString("V_SEXO"));
					interesado.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
					interesado.setCIWA(rs.getString("C_CIWA"));
					interesado.setFECHANACIM(rs.getTimestamp("F_NACIMIENTO"));
					interesado.setFECHABAJA(rs.getTimestamp("F_BAJA"));
					interesado.setNUMREGMER(rs.getString("T_NUM_RM"));
					interesado.setFECHARCA(rs.getTimestamp("F_RCA"));
					interesado.setEPIGRAFEIAE(rs.getString("T_EPIGRAFE_IAE"));
					interesado.setEPIGRAFECNAE(rs.getString("T_EPIGRAFE_CNAE"));
					interesado.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
					interesado.setTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
					interesado.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
					// REFDATOCONT is always a TpoPK here, even when DACO_X_DACO is NULL; in that
					// case it wraps null.
					interesado.setREFDATOCONT(new TpoPK(rs.getBigDecimal("DACO_X_DACO")));
					// Receives the derived 'S'/'N' flag, not data from B_OTROS_DATOS.
					interesado.setOTROSDATOS(rs.getString("OTROS"));
					interesado.setRAZONSOCIAL(rs.getString("T_RAZON_SOCIAL"));
					interesado.setTIPOIDENTEMPR(rs.getString("TIID_C_ABREV_EMPR"));
					interesado.setNUMIDENTEMPR(rs.getString("T_IDENT_EMPRESA"));
					interesado.setMOTIVOBAJA(rs.getString("T_MOTIVO_BAJA"));

					lst.add(interesado);
            }

            rs.close();
            pstmt.close();

            // Returns an empty array, never null, when no rows match.
            arrayInte = new TrInteresado[lst.size()];
            arrayInte = lst.toArray(arrayInte);
            return arrayInte;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            //Relanza una excepción
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
    * Obtiene los interesados indicados, con el primero de ellos en primer lugar
    *
    * @param   idInteresados Identificadores de los interesados
    * @return Array que contiene los interesados indicados
	* @throws TrException
     */
    @SuppressWarnings("unchecked")
    public TrInteresado[] obtenerInteresados(TpoPK[] idInteresados) throws TrException {
        // Si la conexión se ha cerrado,lanza una excepción
        if (conexion == null) {
            // Same lost-connection guard as the other methods.
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrInteresado> lst = new ArrayList<>();
        TrInteresado[] arrayInte = null;
        String methodName = "obtenerInteresados(TpoPK)";

        try {
        	// The IN list text is built by joining each element's toString() with commas, and it
        	// is written into the SQL instead of being bound. A null element throws inside the try
        	// and becomes TrException.
        	String ids = "";
        	for (int i = 0; i < idInteresados.length; i++) {
        		if (i > 0){ids += ",";}
        		ids += idInteresados[i].toString();
        	}

            StringBuffer query = new StringBuffer("SELECT X_INTE , ");
				query.append("TIID_C_ABREVIATURA , ");
				query.append("T_IDENTIFICADOR , ");
				query.append("T_APELLIDO1, ");
				query.append("T_APELLIDO2, ");
				query.append("T_NOMBRE , ");
				query.append("V_SEXO , ");
				query.append("T_DIGITO_CONTROL , ");
				query.append("C_CIWA , ");
				query.append("F_NACIMIENTO , ");
				query.append("F_BAJA , ");
				query.append("T_NUM_RM , ");
				query.append("F_RCA , ");
				query.append("T_EPIGRAFE_IAE , ");
				query.append("T_EPIGRAFE_CNAE , ");
				query.append("T_COMENTARIOS , ");
				query.append("TORZ_C_TIPO_ORGZ, ");
				query.append("C_ANAGRAMA_FISCAL, ");
				query.append("DACO_X_DACO, ");
				query.append("T_RAZON_SOCIAL, ");
				query.append("TIID_C_ABREV_EMPR, ");
				query.append("T_IDENT_EMPRESA, ");
				query.append("T_MOTIVO_BAJA ");
				query.append(",CASE WHEN B_OTROS_DATOS IS NULL THEN 'N'ELSE 'S' END as OTROS ");
				query.append("FROM TR_INTERESADOS ");
				// An empty array cannot succeed: the IN list is empty and idInteresados[0] is read
				// below, both inside the try, so the call ends in TrException.
				query.append("WHERE X_INTE IN (" + ids + ")");
				// The first id sorts as 0 and every other id as 1, so that row comes first. For
				// [7,3,9], 7 leads and 3 and 9 follow in an order this SQL does not fix.
				query.append("ORDER BY CASE WHEN X_INTE = ? THEN 0 ELSE 1 END"); 
				
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            // The only placeholder is the one in the ORDER BY; the IN values are already literal
            // text.
            pstmt.setBigDecimal(1, idInteresados[0].getPkVal());
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            // Ejecuta select
            rs = pstmt.executeQuery();

            // The mapping is the same as in obtenerInteresado, including the derived OTROS flag
            // and a REFDATOCONT that is always non-null.
            while (rs.next()) {
                TrInteresado interesado = new TrInteresado();
                interesado.setREFINTERESADO(new TpoPK(rs.getBigDecimal("X_INTE")));
					interesado.setTIPOIDENT(rs.getString("TIID_C_ABREVIATURA"));
					interesado.setNUMIDENT(rs.getString("T_IDENTIFICADOR"));
					interesado.setAPELLIDO1(rs.getString("T_APELLIDO1"));
					interesado.setAPELLIDO2(rs.getString("T_APELLIDO2"));
					interesado.setNOMBRE(rs.getString("T_NOMBRE"));
					interesado.setSEXO(rs.getString("V_SEXO"));
					interesado.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
					interesado.setCIWA(rs.getString("C_CIWA"));
					interesado.setFECHANACIM(rs.getTimestamp("F_NACIMIENTO"));
					interesado.setFECHABAJA(rs.getTimestamp("F_BAJA"));
					interesado.setNUMREGMER(rs.getString("T_NUM_RM"));
					interesado.setFECHARCA(rs.getTimestamp("F_RCA"));
					interesado.setEPIGRAFEIAE(rs.getString("T_EPIGRAFE_IAE"));
					interesado.setEPIGRAFECNAE(rs.getString("T_EPIGRAFE_CNAE"));
					interesado.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
					interesado.setTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
					interesado.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
					interesado.setREFDATOCONT(new TpoPK(rs.getBigDecimal("DACO_X_DACO")));
					interesado.setOTROSDATOS(rs.getString("OTROS"));
					interesado.setRAZONSOCIAL(rs.getString("T_RAZON_SOCIAL"));
					interesado.setTIPOIDENTEMPR(rs.getString("TIID_C_ABREV_EMPR"));
					interesado.setNUMIDENTEMPR(rs.getString("T_IDENT_EMPRESA"));
					interesado.setMOTIVOBAJA(rs.getString("T_MOTIVO_BAJA"));

					lst.add(interesado);
            }
            rs.close();
            pstmt.close();

            // Repeated ids in the input still give each matching row once, and missing ids are
            // simply absent from the array.
            arrayInte = new TrInteresado[lst.size()];
            arrayInte = lst.toArray(arrayInte);
            return arrayInte;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            //Relanza una excepción
            throw new TrException(ex.getMessage(), ex);
        }
    }

   /**
    * Obtiene el motivo de baja de un interesado.
    *
    * @param   idInteresado Identificador del interesado
    * @return  String que contiene el motivo de baja del interesado
	* @throws TrException
    */
    public String obtenerMotivoBajaInteresado(TpoPK idInteresado) throws TrException {
        // Si la conexión se ha cerrado,lanza una excepción
        if (conexion == null) {
            // Same lost-connection guard as the other methods.
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        String motivoBaja = null;

        if (idInteresado == null) {
            // Same null-argument replacement as in the other single-value readers.
            idInteresado = new TpoPK();
        }

        String methodName = "obtenerMotivoBajaInteresado(TpoPK)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idInteresado : ").append(idInteresado);
            log.info(sb.toString(), methodName);
        }

        StringBuffer query = new StringBuffer("SELECT T_MOTIVO_BAJA ");
        query.append("FROM TR_INTERESADOS ");
        query.append(" WHERE ");
        query.append("X_INTE = ? ");

        // The statement is closed by try-with-resources whichever way the block exits.
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            pstmt.setBigDecimal(1, idInteresado.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            try (ResultSet rs = pstmt.executeQuery()) {
                // Every row is read and the last one wins. No row leaves the result null.
                while (rs.next()) {
                    motivoBaja = rs.getString("T_MOTIVO_BAJA");
                }
            } catch (Exception ex) {
                if (log.isErrorEnabled()) {
                    log.error(ex);
                }
                // The inner catch wraps the error and the outer catch wraps it again, so the
                // TrException the caller sees has another TrException as its cause.
                throw new TrException(ex.getMessage(), ex);
            }
            // The result is null when there is no row or the motive is NULL.
            return motivoBaja;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }
}
