package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrCondicionAccion;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p>Title: TrCondicionAccionDAO</p>
 * <p>Description: Clase DAO para el acceso a BD de Condiciones </p>
 */
public final class TrCondicionAccionDAO implements Serializable {

    /** Constante interna para ser utilizada por la serializacion */
    private static final long serialVersionUID = -2601119056879004155L;

    /** Conexion con la base de datos. Necesario para todos los metodos */
    private Conexion conexion = null;

    /** Objeto para el manejo de los mensajes de log */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor
     * @param conexion  Conexion con la base de datos
     */
    public TrCondicionAccionDAO(Conexion conexion) {
        // conexion may be null. Each method checks it before use and throws TrException in that
        // case.
        this.conexion = conexion;
    }

    /**
     * Metodo para realizar el borrado de una Condici&oacute;n.
     * @param idCond Identificador de la condici&oacute;n que se quiere eliminar. <br>
     * <p>Si se omite esta clave, un TrException es lanzada. </p>
     * @throws TrException Se lanza cuando : - Se produce un error en la consulta
     * - El identificador de la pk es nulo.
     * @return Devuelve el n&uacute;mero de filas modificadas
     */
    public int eliminarCondicionAccion(TpoPK idCond)
        throws TrException {
        // Conexion con la fuente de datos
        Connection conn = null;

        // The connection is taken from conexion on each call. A DAO built with a null conexion
        // fails here with TrException rather than with a NullPointerException later.
        if (conexion != null) {
            conn = conexion.getConexion();
        } else {
            throw new TrException("Se ha perdido la conexión");
        }

        String methodName = "eliminarCondicionAccion(TpoPK)";

        // The parameters are only formatted into text when info logging is enabled, so callers pay
        // nothing for it otherwise.
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");

            sb.append("idCond : ").append(idCond);

            log.info(sb.toString(), methodName);
        }

        // Sentencia SQL
        StringBuffer query = new StringBuffer("DELETE FROM TR_CONDICIONES_ACCIONES ");

        // A null idCond fails with a NullPointerException when the parameter is bound. The catch
        // turns it into the TrException the method describes.
        query.append("WHERE X_COAC = ? ");

        // Objeto para la prepararcion de la consulta
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            // Asignacion de los parametros de entrada
            pstmt.setBigDecimal(1, idCond.getPkVal());

            if (log.isDebugEnabled()) {
                // The cast depends on createPreparedStatement having been given true for the same
                // debug check, so it must stay inside this condition.
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecuci&oacute;n de la consulta
            return pstmt.executeUpdate();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            // Every failure, including SQLException and NullPointerException, is rethrown as
            // TrException with the original as cause. The statement is closed by the
            // try-with-resources. The connection belongs to conexion and is not closed here.
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Metodo para realizar el insertado de una Condici&oacute;n.
     * @param condicion Condici&oacute;n a insertar.
     * <p>Datos necesarios para realizar la inserci&oacute;n:</p>
     * <br>
     * <ul>
     * <li>Nombre de la Condici&oacute;n</li>
     * <li>Descripci&oacute;n de la Condici&oacute;n</li>
     * <li>Tipo de la Condici&oacute;n (por defecto C)</li>
     * <li>Sistema de la Condici&oacute;n</li>
     * <li>Paquete, nombre de funci&oacute;n y expresi&oacute;n</li>
     * </ul>
     * @throws TrException Se lanza cuando : - Se produce un error en la consulta.
     * @return Devuelve insertado el identificador de la nueva condici&oacute;n en caso de &eacute;xito y 0 en caso contrario.
     */
    public TpoPK insertarCondicionAccion(TrCondicionAccion condicion)
        throws TrException {
        // Conexion con la fuente de datos
        Connection conn = null;

        if (conexion != null) {
            conn = conexion.getConexion();
        } else {
            throw new TrException("Se ha perdido la conexión");
        }

        // The key starts at 0, which is the value returned when no row is inserted.
        TpoPK idCond = new TpoPK(BigDecimal.valueOf(0));

        String methodName = "insertarCondicionAccion(TrCondicionAccion)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");

            sb.append("condicion : ").append(condicion);

            log.info(sb.toString(), methodName);
        }

        // Se obtiene el valor de la secuencia
        idCond.setPkVal(conexion.obtenerValorSecuencia("TR_S_COAC"));

        if (log.isDebugEnabled()) {
            log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_COAC\")", methodName);
            log.debug("Valor de la secuencia: " + idCond, methodName);
        }

        // Sentencia SQL
        StringBuffer query = new StringBuffer("INSERT INTO TR_CONDICIONES_ACCIONES (");

        // Sentencia auditoria
        query.append(TrUtil.sentenciaAuditoriaInsert());

        query.append("X_COAC, C_NOMBRE, D_DESCRIPCION, V_TIPO, ");
        query.append("L_PARAM_REF_EXP,L_PARAM_REF_TRAN, L_PARAM_REF_DOCPER, ");
        query.append("L_PARAM_REF_EXPXFAS, L_PARAM_REF_TIPEVO, ");
        query.append("L_PARAM_FECHA, STMA_X_STMA, ");
        query.append("L_PARAM_USUARIO, L_PARAM_REF_FASE, L_PARAM_REF_TIPDOC, ");
        query.append("V_IMPLEMENTACION, V_COMPLEJA, T_PAQUETE, T_NOMB_FUNCION, ");
        query.append("T_EXPRESION, T_TEXTO_PARAM ) ");
        query.append(" VALUES (");
        // Sentencia auditoria
        query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        // These 20 placeholders match, in order, the 20 columns listed at 158-164. The audit
        // columns and placeholders come before them, and their count must match what
        // parametrosAuditoriaInsert binds.
        query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        // Objeto para la prepararcion de la consulta
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            //Asignacion de los parametros de entrada
            int index = 1;

            // Parámetros de la auditoria
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);

            // The bind order must follow the column list at 158-164 exactly. Swapping two lines
            // writes values into the wrong columns without any error.
            pstmt.setBigDecimal(index++, idCond.getPkVal());
            pstmt.setString(index++, condicion.getNOMBRE());
            pstmt.setString(index++, condicion.getDESCRIPCION());
            // A null type is stored as "C", null flags as "N" and a null implementation as "F".
            // The update applies the same defaults, so an update does not leave these columns null
            // either.
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getTIPO(), "C"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFEXP(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFTRAN(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFDOCPER(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFEXPXFAS(), "N"));
            // PARAMREFDEFPROC is written to L_PARAM_REF_TIPEVO, the column at this position.
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFDEFPROC(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMFECHA(), "N"));
            // The condition must carry a system with a key. A null at any step throws a
            // NullPointerException, which is rethrown as TrException.
            pstmt.setBigDecimal(index++, condicion.getSTMA().getREFSTMA().getPkVal());
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMUSUARIO(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFFASE(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFTIPODOC(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getIMPLEMENTACION(), "F"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getCOMPLEJA(), "N"));
            pstmt.setString(index++, condicion.getPAQUETE());
            pstmt.setString(index++, condicion.getNOMBFUNCION());
            pstmt.setString(index++, condicion.getEXPRESION());
            pstmt.setString(index++, condicion.getTEXTO());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecuci&oacute;n de la consulta
            int valor = pstmt.executeUpdate();

            if (valor > 0) {
                if (log.isDebugEnabled()) {
                    log.debug("return " + idCond, methodName);
                }

                // On success the new key is also set on the object passed in, so the caller's
                // object and the return value refer to the same TpoPK.
                condicion.setREFCONDACC(idCond);

                return idCond;
            }

            // Error al insertar
            idCond.setPkVal(BigDecimal.valueOf(0));
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            // Any failure while binding or executing, including a NullPointerException from the
            // condition's getters, reaches the caller as TrException with the same message.
            throw new TrException(ex.getMessage(), ex);
        }

        if (log.isDebugEnabled()) {
            log.debug("return " + idCond, methodName);
        }

        return idCond;
    }

    /**
     * Metodo para realizar la actualizacion de la Condici&oacute;n.
     * @param condicion Contiene los valores de la condici&oacute;n a modificar.
     * Se pueden modificar todos los valores menos el identificador de condici&oacute;n.
     * <br>
     * Si se omite la clave lanzará una excepcion.
     * @throws TrException  Se lanza cuando : - Se produce un error en la consulta o al modificar.
     * @return Devuelve el n&uacute;mero de filas modificadas.
     */
    public int modificarCondicionAccion(TrCondicionAccion condicion)
        throws TrException {
        // Conexion con la fuente de datos
        Connection conn = null;

        if (conexion != null) {
            conn = conexion.getConexion();
        } else {
            throw new TrException("Se ha perdido la conexión");
        }

        String methodName = "modificarCondicionAccion(TrCondicionAccion)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");

            sb.append("condicion : ").append(condicion);

            log.info(sb.toString(), methodName);
        }

        // Sentencia SQL
        StringBuffer query = new StringBuffer("UPDATE TR_CONDICIONES_ACCIONES ");

        // Sentencia auditoria
        query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));

        query.append("C_NOMBRE = ?, ");
        query.append("D_DESCRIPCION = ?, ");
        query.append("V_TIPO = ?, ");
        query.append("L_PARAM_REF_EXP = ?, ");
        query.append("L_PARAM_REF_TRAN = ?, ");
        query.append("L_PARAM_REF_DOCPER = ?, ");
        query.append("L_PARAM_REF_EXPXFAS = ?, ");
        query.append("L_PARAM_REF_TIPEVO = ?, ");
        query.append("L_PARAM_FECHA = ? ,");
        query.append("STMA_X_STMA = ?, ");
        query.append("L_PARAM_USUARIO = ?, ");
        query.append("L_PARAM_REF_FASE = ?, ");
        query.append("L_PARAM_REF_TIPDOC = ?, ");
        query.append("V_IMPLEMENTACION = ?, ");
        query.append("V_COMPLEJA = ?, ");
        query.append("T_PAQUETE = ?, ");
        query.append("T_NOMB_FUNCION = ?, ");
        query.append("T_EXPRESION = ?, ");
        query.append("T_TEXTO_PARAM = ? ");
        // The key itself is never in the SET list, so it cannot be changed by this update.
        query.append("WHERE X_COAC = ?");

        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {

            //Asignacion de los parametros de entrada.
            int index = 1;

            // Parámetros de la auditoria
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);

            // The audit parameters come first, as set by sentenciaAuditoriaUpdate. The returned
            // index is where the SET values start, in the order of lines 271-289.
            pstmt.setString(index++, condicion.getNOMBRE());
            pstmt.setString(index++, condicion.getDESCRIPCION());
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getTIPO(), "C"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFEXP(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFTRAN(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFDOCPER(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFEXPXFAS(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFDEFPROC(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMFECHA(), "N"));
            // A condition without a system or system key fails here with a NullPointerException,
            // rethrown as TrException.
            pstmt.setBigDecimal(index++, condicion.getSTMA().getREFSTMA().getPkVal());
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMUSUARIO(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFFASE(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getPARAMREFTIPODOC(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getIMPLEMENTACION(), "F"));
            pstmt.setString(index++, TrUtil.comprobarNulo(condicion.getCOMPLEJA(), "N"));
            pstmt.setString(index++, condicion.getPAQUETE());
            pstmt.setString(index++, condicion.getNOMBFUNCION());
            pstmt.setString(index++, condicion.getEXPRESION());
            pstmt.setString(index++, condicion.getTEXTO());
            // The key is bound last because WHERE X_COAC is the final placeholder. A null
            // REFCONDACC fails here and is rethrown as TrException.
            pstmt.setBigDecimal(index++, condicion.getREFCONDACC().getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecuci&oacute;n de la consulta
            return pstmt.executeUpdate();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Metodo para recuperar todas las Condiciones que tienen valor igual al par&aacute;metro.
     * Si no se especifica identificador de condici&oacute;n, se obtendrá un array con todas las condiciones.
     * @param idCond  Identificador de condici&oacute;n por el que se quiere filtrar. Si es null se obtienen todos.
     * @param where Cl&aacute;usula con los criterios de b&uacute;squeda.
     * @param orderBy Cl&aacute;usula con los criterios de ordenamiento.
     * @return Devuelve un array con todas las condiciones que cumplen las condiciones pasadas.
     * El array estar&aacute; vacio si no se encuentra ninguna condici&oacute;n.
     * @throws TrException Se lanza cuando : - Se produce un error en la consulta.
     **/
    public TrCondicionAccion[] obtenerCondicionAccion(TpoPK idCond,
                                                      ClausulaWhere where,
                                                      ClausulaOrderBy orderBy)
        throws TrException {
        // Conexion con la fuente de datos
        Connection conn = null;

        if (conexion != null) {
            conn = conexion.getConexion();
        } else {
            throw new TrException("Se ha perdido la conexión");
        }

        List<TrCondicionAccion> lst = new ArrayList<TrCondicionAccion>();
        String strWhere = "";
        String strOrderBy = "";

        TrCondicionAccion[] arrayCond = null;

        // A null idCond is replaced so that getPkVal() at 444-445 can be called without a
        // NullPointerException. All rows are returned only if that key's value is null.
        if (idCond == null) {
            idCond = new TpoPK();
        }

        String methodName = "obtenerCondicionAccion(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");

            sb.append("idCond : ").append(idCond);

            log.info(sb.toString(), methodName);
        }

        ArrayList<String> listaParametros = new ArrayList<String>();
        try {
            // generarWhere fills listaParametros in placeholder order. The same list is bound at
            // 442, so it must not be changed in between.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

        if (log.isDebugEnabled()) {
            log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
        }

        // Se crea la clausula de ordenacion
        try {
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

        // Sentencia SQL
        StringBuffer query = new StringBuffer("SELECT X_COAC, C_NOMBRE, ");
        query.append("D_DESCRIPCION, ");
        query.append("V_TIPO, L_PARAM_REF_EXP, ");
        query.append("L_PARAM_REF_TRAN, ");
        query.append("L_PARAM_REF_DOCPER, ");
        query.append("L_PARAM_REF_EXPXFAS, ");
        query.append("L_PARAM_REF_TIPEVO, ");
        query.append("L_PARAM_FECHA, ");
        query.append("L_PARAM_USUARIO, ");
        query.append("L_PARAM_REF_FASE, ");
        query.append("L_PARAM_REF_TIPDOC, ");
        query.append("V_IMPLEMENTACION, ");
        query.append("V_COMPLEJA, ");
        query.append("T_PAQUETE, ");
        query.append("T_NOMB_FUNCION, ");
        query.append("T_EXPRESION, ");
        query.append("T_TEXTO_PARAM, ");
        query.append("STMA_X_STMA, ");
        query.append("X_STMA, ");
        query.append("C_SISTEMA, ");
        query.append("D_SISTEMA ");
        query.append("FROM TR_CONDICIONES_ACCIONES, ");
        query.append("GN_SISTEMAS ");
        query.append(strWhere);

        // strWhere may already hold its own WHERE clause, so the X_COAC filter and the join are
        // joined with AND; only when it is empty does this start the WHERE clause.
        query.append(strWhere.equals("") ? " WHERE " : " AND ");
        // The same key value is bound to both placeholders at 444-445. When that value is null, "?
        // IS NULL" holds for every row and no X_COAC filter applies; otherwise only the row with
        // that key matches.
        query.append("(X_COAC = ? OR ? IS NULL) ");
        query.append("AND STMA_X_STMA = X_STMA ");
        // The ORDER BY text goes after every condition, including the join, so it stays at the end
        // of the statement.
        query.append(strOrderBy);

        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
            // Asignacion de los parametros de entrada
            int indice = 1;

            // The WHERE parameters are bound first because strWhere comes before the X_COAC
            // placeholders in the query text. The returned index is where the key parameters
            // start.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            pstmt.setBigDecimal(indice++, idCond.getPkVal());
            pstmt.setBigDecimal(indice++, idCond.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecucion de la consulta
            try (ResultSet rs = pstmt.executeQuery()) {
                // Construccion del arrayCond de condiciones
                while (rs.next()) {
                    TrCondicionAccion cond = new TrCondicionAccion();

                    cond.setREFCONDACC(new TpoPK(rs.getBigDecimal("X_COAC")));
                    cond.setNOMBRE(rs.getString("C_NOMBRE"));
                    cond.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                    cond.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
                    cond.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
                    cond.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
                    cond.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
                    // PARAMREFDEFPROC is read from L_PARAM_REF_TIPEVO. Insert and update write the
                    // same pair.
                    cond.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
                    cond.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
                    cond.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
                    cond.setPARAMREFFASE(rs.getString("L_PARAM_REF_FASE"));
                    cond.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
                    cond.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
                    cond.setCOMPLEJA(rs.getString("V_COMPLEJA"));
                    cond.setPAQUETE(rs.getString("T_PAQUETE"));
                    cond.setNOMBFUNCION(rs.getString("T_NOMB_FUNCION"));
                    cond.setEXPRESION(rs.getString("T_EXPRESION"));
                    cond.setTEXTO(rs.getString("T_TEXTO_PARAM"));
                    cond.setTIPO(rs.getString("V_TIPO"));

                    TrSistema stma = new TrSistema();

                    // The system key is read from STMA_X_STMA, which the join makes equal to
                    // X_STMA.
                    stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                    stma.setCODSTMA(rs.getString("C_SISTEMA"));
                    stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                    cond.setSTMA(stma);

                    lst.add(cond);
                }
            }

            // With no matching rows the result is an empty array, never null.
            arrayCond = new TrCondicionAccion[lst.size()];
            arrayCond = lst.toArray(arrayCond);

            return arrayCond;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }
    }
}
