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
import ralreria.bd.trapi.tpo.TrAccion;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Implementa las operaciones CRUD sobre la entidad {@link ralreria.bd.trapi.tpo.TrAccion TrAccion}.
 * 
 *
 * @see     ralreria.bd.trapi.tpo.TrAccion 
 */
public final class TrAccionDAO implements Serializable
{
    private static final long       serialVersionUID = -1587688825610259316L;

    /**
     * Variable que guarda una referencia al objeto {@link Conexion Conexion}.
     */
    private Conexion conexion = null;

    /**
     * Variable para acceder al sistema de trazas
     */
    private final Log log;

    /**
     *  Constructor de la clase.
     */
    public TrAccionDAO(Conexion cx) {
        // The logger is named after this class, so traces can be filtered per DAO.
        log = new Log(getClass().getName());
        conexion = cx;
    }

    /**
     * Da de baja de BD un objeto {@link ralreria.bd.trapi.tpo.TrAccion TrAccion}.
     * 
     * @param idAccion Identificador de la acción a eliminar.
     *
     * @return int Número de registros borrados. Se devuelve 0 si no se ha borrado
     *   nada o el número de registros borrados en el caso de que se haya borrado algún registro.
     */
    public int eliminarAccion(TpoPK idAccion) throws TrException
    {
        // Every operation fails fast if no Conexion was supplied, before opening a statement.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        // Obtenemos una conexión para poder trabajar.
        Connection conn = conexion.getConexion();

        String methodName = "eliminarAccion(TpoPK)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            //Mostramos los parámetros si está activado el nivel de traza.
            StringBuffer msg = new StringBuffer("Parámetros :: ");
            msg.append("idAccion : ").append(idAccion);
            log.info(msg.toString(), methodName);
        }

        // Creamos la sentencia SQL.
        StringBuffer query = new StringBuffer("DELETE FROM TR_CONDICIONES_ACCIONES ");
        // The type filter limits deletion to action rows. An id that belongs to another type
        // deletes nothing and returns 0.
        query.append("WHERE X_COAC = ? AND V_TIPO = 'A'");

        // The statement is only a LoggableStatement when debug is on. The cast below is guarded by
        // the same flag.
        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
        {
            // A null idAccion causes an exception here, which is rethrown as a TrException.
            pstmt.setBigDecimal(1, idAccion.getPkVal());

            if (log.isDebugEnabled()) {
                // This logs the SQL with its values filled in, and only in debug mode because of
                // the cast above.
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            //Ejecutamos la sentencia.
            int ret = pstmt.executeUpdate();

            return (ret);
        }
        catch (Exception e)
        {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            // Enviamos la excepción.
            throw new TrException(e.getMessage(), e);
        }
    }



    /**
     * Da de alta en BD un registro a partir de la información contenida en un objeto
     * {@link ralreria.bd.trapi.tpo.TrAccion TrAccion}.
     *
     * Si se da de alta correctamente el registro, se actualiza el campo identificador
     * del objeto trAccion, asignando el valor obtenido de la secuencia.
     *
     * @param trAccion Objeto con la información para rellenar el nuevo registro.
     *
     * @return          TpoPK Identificador del nuevo registro.
     */

    public TpoPK insertarAccion(TrAccion trAccion) throws TrException
    {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        TpoPK idAcc = null;

        // Starts at 0 so that a key is always present. It is replaced by the sequence value before
        // the insert.
        idAcc = new TpoPK(BigDecimal.valueOf(0l));

        int i;
        // Información para trazas
        String methodName = "insertarAccion(TrAccion)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            //Mostramos los parámetros si está activado el nivel de traza.
            StringBuffer msg = new StringBuffer("Parámetros :: ");
            msg.append("accion : ").append(trAccion);
            log.info(msg.toString(), methodName);
        }

        try
        {
            // Solicita el valor  de la secuencia
            idAcc.setPkVal(conexion.obtenerValorSecuencia("TR_S_COAC"));

            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_COAC\")", methodName);
                log.debug("Valor de la secuencia: " + idAcc, methodName);
            }

            StringBuffer query = new StringBuffer("INSERT INTO TR_CONDICIONES_ACCIONES (");

            // Inserta auditoría
            query.append(TrUtil.sentenciaAuditoriaInsert());

            query.append("X_COAC, C_NOMBRE, D_DESCRIPCION,  ");
            query.append("V_TIPO, L_PARAM_REF_EXP, L_PARAM_REF_TRAN, ");
            query.append("L_PARAM_REF_DOCPER,L_PARAM_REF_EXPXFAS, ");
            query.append("L_PARAM_REF_TIPEVO,L_PARAM_FECHA,STMA_X_STMA, ");
            query.append("L_PARAM_USUARIO, L_PARAM_REF_FASE, L_PARAM_REF_TIPDOC, ");
            query.append("V_IMPLEMENTACION, T_PAQUETE, T_NOMB_FUNCION, T_TEXTO_PARAM)");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // The eighteen placeholders match, one for one and in order, the eighteen entity
            // columns listed after the audit columns. Adding a column means adding both a name and
            // a "?".
            query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
            {
                //Establecemos los parámetros de la auditoría.
                i = 1;
                // Audit values occupy the first placeholders, matching the audit column and
                // parameter text prepended to the statement. The returned index is the first free
                // position for the entity values.
                i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);

                //Establecemos los parámetros propios de la entidad.

                pstmt.setBigDecimal(i++, idAcc.getPkVal());
                pstmt.setString(i++,trAccion.getNOMBRE());
                pstmt.setString(i++,trAccion.getDESCRIPCION());
                // This DAO stores every row with type 'A'. Delete, update and select all filter on
                // the same value, so rows with any other type are never touched here.
                pstmt.setString(i++,"A");
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFEXP(),"N"));
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFTRAN(),"N"));
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFDOCPER(),"N"));
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFEXPXFAS(),"N"));
                // PARAMREFDEFPROC is stored in the L_PARAM_REF_TIPEVO column. The bind order must
                // follow the column list above, not the getter names.
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFDEFPROC(),"N"));
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMFECHA(),"N"));
                // This needs a system with a key already set. A null system or key reference
                // throws, and the catch below turns it into a TrException.
                pstmt.setBigDecimal(i++, trAccion.getSTMA().getREFSTMA().getPkVal());
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMUSUARIO(),"N"));
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFFASE(),"N"));
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFTIPODOC(),"N"));
                // Implementation falls back to "F" when passed nothing, while the parameter flags
                // fall back to "N".
                pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getIMPLEMENTACION(), "F"));
                pstmt.setString(i++,trAccion.getPAQUETE());
                pstmt.setString(i++,trAccion.getNOMBFUNCION());
                pstmt.setString(i++,trAccion.getTEXTO());

                if (log.isDebugEnabled()) {
                    log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
                }

                // Ejecutamos la sentencia.
                int ret = pstmt.executeUpdate();

                // Si la insercion nos devuelve registros
                //
                if (ret > 0)
                {
                    if (log.isDebugEnabled()) {
                        log.debug("return " + idAcc, methodName);
                    }
                    // Actualizamos el valor del registro insertado
                    //
                    trAccion.setREFACCION(idAcc);
                    return(idAcc);
                }

                // If no row was inserted, the method returns a key of 0 and leaves trAccion's
                // reference unchanged.
                idAcc.setPkVal(BigDecimal.valueOf(0l));
            }
            catch (Exception e)
            {
                if (log.isErrorEnabled()) {
                    log.error(e);
                }
                // Any failure, including a failed sequence request, surfaces as a TrException that
                // carries the original cause.
                throw new TrException(e.getMessage(),e);
            }
        }
        catch (Exception e)
        {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            throw new TrException(e.getMessage(),e);
        }
        if (log.isDebugEnabled()) {
            log.debug("return " + idAcc, methodName);
        }
        return idAcc;
    }


    /**
     * Modifica un registro a partir de la información contenida en un objeto
     * {@link ralreria.bd.trapi.tpo.TrAccion TrAccion}.
     *
     * @param trAccion Objeto con la información para rellenar el registro en la base
     * 					de datos.
     *
     * @return 			int Número de registros que se han modificado.
     */
    public int modificarAccion(TrAccion trAccion) throws TrException
    {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        // Obtenemos una conexión para poder trabajar.
        Connection conn = conexion.getConexion();

        String methodName = "modificarAccion(TrAccion)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            //Mostramos los parámetros si está activado el nivel de traza.
            StringBuffer msg = new StringBuffer("Parámetros :: ");
            msg.append("accion : ").append(trAccion);
            log.info(msg.toString(), methodName);
        }

        // Creamos la sentencia SQL.
        StringBuffer query = new StringBuffer("UPDATE TR_CONDICIONES_ACCIONES ");

        //Establecemos las condiciones de auditoría.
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
        query.append("T_PAQUETE = ?, ");
        query.append("T_NOMB_FUNCION = ?, ");
        query.append("T_TEXTO_PARAM = ? ");
        // The type is bound as a parameter here, unlike delete and select where it is literal. It
        // is set to "A" as the last parameter.
        query.append("WHERE X_COAC = ? AND V_TIPO = ?");//poner el V_TIPO=ACCION

        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
        {
            int i = 1;

            //Establecemos los parámetros de la auditoría.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

            //Completamos con los parámetros propios del dao
            pstmt.setString(i++, trAccion.getNOMBRE());
            pstmt.setString(i++, trAccion.getDESCRIPCION());
            // The type is rewritten as "A", the same value the WHERE clause requires, so the row
            // keeps its type.
            pstmt.setString(i++, "A");
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFEXP(),"N"));
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFTRAN(),"N"));
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFDOCPER(),"N"));
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFEXPXFAS(),"N"));
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFDEFPROC(),"N"));
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMFECHA(),"N"));
            pstmt.setBigDecimal(i++, trAccion.getSTMA().getREFSTMA().getPkVal());
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMUSUARIO(),"N"));
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFFASE(),"N"));
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getPARAMREFTIPODOC(),"N"));
            pstmt.setString(i++,TrUtil.comprobarNulo(trAccion.getIMPLEMENTACION(), "F"));
            pstmt.setString(i++,trAccion.getPAQUETE());
            pstmt.setString(i++,trAccion.getNOMBFUNCION());
            pstmt.setString(i++,trAccion.getTEXTO());
            // The key must be set on trAccion, because it picks the row to modify. If no row
            // matches with type 'A', the method returns 0 instead of throwing.
            pstmt.setBigDecimal(i++, trAccion.getREFACCION().getPkVal());
            pstmt.setString(i++, "A");

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            // Ejecutamos la sentencia.
            int ret = pstmt.executeUpdate();

            return(ret);
        }
        catch (Exception e)
        {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            throw new TrException(e.getMessage(),e);
        }
    }


    /**
     * Obtiene una colección de objetos de tipo
     * {@link ralreria.bd.trapi.tpo.TrAccion TrAccion} que cumplen con las condiciones especificadas
     * por los parámetros de entrada.
     *
     * @param idAccion 	Identificador de la acción.
     * @param clausulaWhere Condiciones para la selección.
     * @param clausulaOrderBy Criterios de ordenación del resultado.
     *
     * @return 		Array de objetos {@link ralreria.bd.trapi.tpo.TrAccion TrAccion}.
     */

    public TrAccion[] obtenerAccion(TpoPK idAccion, ClausulaWhere clausulaWhere, ClausulaOrderBy clausulaOrderBy) throws TrException
    {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        // Obtenemos una conexión para poder trabajar.
        Connection conn = conexion.getConexion();

        List<TrAccion> lst = new ArrayList<TrAccion>();

        String strWhere = "";
        String strOrderBy = "";
        TrAccion arrayAcc[] = null;

        // A null id becomes an empty key so that the "? IS NULL" test below matches every row
        // instead of failing on a null dereference.
        if (idAccion == null) {
            idAccion = new TpoPK();
        }

        String methodName = "obtenerAccion(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            //Mostramos los parámetros si está activado el nivel de traza.
            StringBuffer msg = new StringBuffer("Parámetros :: ");
            msg.append("idAccion : ").append(idAccion);
            log.info(msg.toString(), methodName);
        }

        // Generamos la cláusula where que va a indicar al SQL las condiciones que
        // van a delimitar los registros que se devuelven.
        ArrayList<String> listaParametros = new ArrayList<String>(); //para GeneradorWhere
        try {
            // Fills listaParametros with the values for the placeholders in the generated text.
            // They are bound later, in the same order.
            strWhere = GeneradorWhere.generarWhere(clausulaWhere, listaParametros);
        }
        catch (Exception e)
        {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            throw new TrException(e.getMessage(), e);
        }

        if (log.isDebugEnabled()) {
            log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
        }

        // Generamos la cláusula OrderBy que va a indicar al SQL el orden en el
        // que se devuelven los registros
        try {
            // The ORDER BY text is appended last, after the id, type and join conditions.
            strOrderBy = GeneradorOrderBy.generarOrderBy(clausulaOrderBy);
        }
        catch (Exception e)
        {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            throw new TrException(e.getMessage(), e);
        }

        if (log.isDebugEnabled()) {
            log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
        }


        // Creamos la sentencia SQL.
        StringBuffer query = new StringBuffer("SELECT X_COAC, ");

        query.append("C_NOMBRE, ");
        query.append("D_DESCRIPCION, ");
        query.append("V_TIPO, ");
        query.append("STMA_X_STMA, ");
        query.append("L_PARAM_REF_EXP, ");
        query.append("L_PARAM_REF_TRAN, ");
        query.append("L_PARAM_REF_DOCPER, ");
        query.append("L_PARAM_REF_EXPXFAS, ");
        query.append("L_PARAM_REF_TIPEVO, ");
        query.append("L_PARAM_FECHA, ");
        query.append("L_PARAM_USUARIO, ");
        query.append("L_PARAM_REF_FASE, ");
        query.append("L_PARAM_REF_TIPDOC, ");
        query.append("V_IMPLEMENTACION, ");
        query.append("T_PAQUETE, ");
        query.append("T_NOMB_FUNCION, ");
        query.append("T_TEXTO_PARAM, ");
        query.append("X_STMA, ");
        query.append("C_SISTEMA, ");
        query.append("D_SISTEMA ");

        query.append("FROM TR_CONDICIONES_ACCIONES, ");
        query.append("GN_SISTEMAS ");

        query.append(strWhere);
        // The id filter is appended after any caller conditions, so the keyword depends on whether
        // the generated WHERE text is empty. "(X_COAC = ? OR ? IS NULL)" binds the same id twice:
        // when the id holds no value, the second test is true and every action row matches. The
        // join STMA_X_STMA = X_STMA drops any action whose system has no row in GN_SISTEMAS.
        query.append((strWhere.equals("") ? " WHERE " : " AND ")).
        append("(X_COAC = ? OR ? IS NULL) ").
        append("AND V_TIPO = 'A' AND ").append("STMA_X_STMA = X_STMA ").
        append(strOrderBy);

        try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
        {
            int indice = 1;

            // Caller parameters must be bound first because their placeholders come before the id
            // filter in the SQL text. The returned index is where the two id placeholders start.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);           

            // The same value goes into both placeholders of the id filter. Removing either one
            // would shift every later index.
            pstmt.setBigDecimal(indice++, idAccion.getPkVal());
            pstmt.setBigDecimal(indice++, idAccion.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            }

            // Ejecutamos la sentencia.
            try (ResultSet rs = pstmt.executeQuery())
            {
                // Por cada registro, lo añadimos a la lista.
                while (rs.next())
                {
                    TrAccion acc = new TrAccion();
                    
                    acc.setREFACCION(new TpoPK (rs.getBigDecimal("X_COAC")));
                    acc.setNOMBRE(rs.getString("C_NOMBRE"));
                    acc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                    acc.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
                    acc.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
                    acc.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
                    acc.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
                    // The L_PARAM_REF_TIPEVO column is read into PARAMREFDEFPROC, the same pairing
                    // that insert and update use when they write it.
                    acc.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
                    acc.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
                    acc.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
                    acc.setPARAMREFFASE(rs.getString("L_PARAM_REF_FASE"));
                    acc.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
                    acc.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
                    acc.setPAQUETE(rs.getString("T_PAQUETE"));
                    acc.setNOMBFUNCION(rs.getString("T_NOMB_FUNCION"));
                    acc.setTEXTO(rs.getString("T_TEXTO_PARAM"));
                    TrSistema stma = new TrSistema();                
                    stma.setREFSTMA(new TpoPK (rs.getBigDecimal("STMA_X_STMA")));
                    stma.setCODSTMA(rs.getString("C_SISTEMA"));
                    stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                    acc.setSTMA(stma);

                    lst.add(acc);
                }
            }
            // An empty result gives an empty array, never null.
            arrayAcc = new TrAccion[lst.size()];
            arrayAcc = lst.toArray( arrayAcc );
            return(arrayAcc);

        }
        catch (Exception e)
        {
            if (log.isErrorEnabled()) {
                log.error(e);
            }
            throw new TrException(e.getMessage(), e);
        }
    }

}
