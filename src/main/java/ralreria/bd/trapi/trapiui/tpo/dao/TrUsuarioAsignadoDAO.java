/*
 * Reads and writes rows of TR_USUARIOS_ASIGNADOS, each linking a user code to an expediente,
 * through the one Conexion the object holds. Each operation builds its SQL in a StringBuffer and
 * gets a prepared statement from TrUtil. It binds values with a running index that must follow
 * placeholder order, logs the final query when debug is on, and logs any failure before rethrowing
 * it as TrException. The expediente-taking insert and update overloads complete the passed object
 * (expediente key, and for update the row key found via obtenerUsuarioAsignado) and then delegate
 * to the single-argument versions that run the SQL. obtenerUsuarioAsignado joins each assignment
 * with its user and expediente and rebuilds them as linked objects.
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
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioAsignado;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
* Clase que gestiona las operaciones en la base de datos sobre la tabla TR_USUARIOS_ASIGNADOS.
*/
public final class TrUsuarioAsignadoDAO implements Serializable 
{
    /**
     * Fixed serial version so that serialized instances stay compatible as long as the field
     * layout is unchanged.
     */
    private static final long serialVersionUID = 8477184303908471012L;
    /**
     * Every public method that touches the database checks this for null first and throws
     * TrException with no SQL run; the two delegating overloads check it only through the method
     * they call.
     */
    private Conexion conexion = null;
    /**
     * Created once per instance; debug checks on it decide both whether parameters are logged and
     * whether statements are created in loggable form.
     */
    private final Log log;

    /**
     * Constructor de la clase.
     * @param conexion Conexión con la BD.
     */
    public TrUsuarioAsignadoDAO (Conexion conexion) 
    {
        super();
        // The logger is named after the runtime class, so its messages can be filtered by this
        // DAO's class name.
        log = new Log(this.getClass().getName());
        this.conexion = conexion;
    }

    /**
     * Elimina un usuario asignado.
     * @param  idUsuarioAsignado Identificador del usuario asignado.
     * @return Nº de filas afectadas.
     * @throws TrException Si se produce algún error.
     */
    public int eliminarUsuarioAsignado (TpoPK idUsuarioAsignado) throws TrException 
    {
        // A null connection is reported as a lost connection rather than letting a
        // NullPointerException surface from getConexion.
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "eliminarUsuarioAsignado(TpoPK)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idUsuarioAsignado : ").append(idUsuarioAsignado);
            log.debug(sb.toString(), methodName);
        }
        try 
        {
            StringBuffer query = new StringBuffer("DELETE FROM TR_USUARIOS_ASIGNADOS ");
            query.append("WHERE X_USAS = ? ");
            // The same debug flag is passed here and tested again before the LoggableStatement
            // cast below, so the cast only runs when the statement was requested in loggable form.
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int indice = 1;
            // A null idUsuarioAsignado fails here with a NullPointerException, which the catch
            // block converts into TrException.
            pstmt.setBigDecimal(indice++, idUsuarioAsignado.getPkVal());
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            // The returned count is 0 when no row has that X_USAS and 1 for a single matching key.
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        }
        catch (Exception ex) 
        {
            // Any exception, SQL or runtime, is logged and rethrown as TrException keeping the
            // original as cause, so callers only need to handle TrException.
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }
    /**
     * Elimina un usuario asignado.
     * @param  idExp Identificador del expediente.
     * @param  usuario Usuario que está asignado.
     * @return Nº de filas afectadas.
     * @throws TrException Si se produce algún error.
     */
    public int eliminarUsuarioAsignado (TpoPK idExp, String usuario) throws TrException 
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "eliminarUsuarioAsignado(TpoPK, String)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append("usuario : ").append(usuario);
            log.debug(sb.toString(), methodName);
        }
        try 
        {
            StringBuffer query = new StringBuffer("DELETE FROM TR_USUARIOS_ASIGNADOS ");
            query.append("WHERE EXPE_X_EXPE = ? ");
            // The "? IS NULL" branch makes the user filter optional: with usuario "abc" only that
            // user's row for the expediente is deleted, while with usuario null the test reads
            // NULL IS NULL, which is true, so every assignment of the expediente is deleted.
            query.append("AND (USUA_C_USUARIO = ? OR ? IS NULL)");
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int indice = 1;
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            // usuario is bound twice because the query has two user placeholders; the order
            // expediente, user, user must match the text of the query.
            pstmt.setString(indice++, usuario);
            pstmt.setString(indice++, usuario);
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        }
        catch (Exception ex) 
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }
    /**
     * Comprueba si existe un usuario asignado.
     * @param  idUsuarioAsignado Identificador del usuario asignado.
     * @return true si existe el usuario asignado, false en caso contrario.
     * @throws TrException Si se produce algún error. 
     */
    public boolean existeUsuarioAsignado (TpoPK idUsuarioAsignado) throws TrException 
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean existe = false;
        // The label says (TpoPK,String) although the method takes only the key; it is only used in
        // log output.
        final String methodName = "existeUsuarioAsignado(TpoPK,String)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idUsuarioAsignado : ").append(idUsuarioAsignado);
            log.debug(sb.toString(), methodName);
        }
        try 
        {
            StringBuffer query = new StringBuffer("SELECT USUA_C_USUARIO ");
            query.append(" FROM TR_USUARIOS_ASIGNADOS ");
            query.append(" WHERE X_USAS = ? ");
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int indice = 1;
            // The key value is the only parameter; existence is decided by whether X_USAS matches
            // any row.
            pstmt.setBigDecimal(indice++,idUsuarioAsignado.getPkVal());
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            // Only the presence of a first row is tested; the selected column value itself is
            // never read.
            if (rs.next()) existe = true;
            rs.close();
            pstmt.close();
            return existe;
        }
        catch (Exception ex) 
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }
    /**
     * Comprueba si existe un usuario asignado.
     * @param idExpediente Identificador del expediente.
     * @param usuario Codigo del usuario
     * @param nulos true si se consideran nulos
     * @return true si existe el usuario asignado, false en caso contrario.
     * @throws TrException Si se produce algún error. 
     */
    public boolean existeUsuarioAsignado (TpoPK idExpediente, String usuario, boolean nulos) throws TrException 
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean existe = false;
        final String methodName = "existeUsuarioAsignado(TpoPK,String)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idExpediente : ").append(idExpediente);
            sb.append("usuario : ").append(usuario);
            log.debug(sb.toString(), methodName);
        }
        try 
        {
            // DISTINCT collapses repeated rows for the same user and expediente; the result is
            // still only used to check whether at least one row comes back.
            StringBuffer query = new StringBuffer("SELECT DISTINCT USUA_C_USUARIO ");
            query.append(" FROM TR_USUARIOS_ASIGNADOS ");
            // With nulos true and usuario null the user test passes for every row, so the method
            // answers whether the expediente has any assignment at all; with nulos false a null
            // usuario compares with = NULL, matches nothing and yields false.
            if (nulos) query.append("WHERE (USUA_C_USUARIO = ? OR ? IS NULL) ");
            else query.append(" WHERE USUA_C_USUARIO = ? ");
            query.append(" AND EXPE_X_EXPE = ? ");
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int indice = 1;
            // The first placeholder is always the user code, whichever branch built the query.
            pstmt.setString(indice++,usuario);
            // The nulos branch has three placeholders (user, user, expediente) and the other has
            // two (user, expediente), so the binding mirrors the branch taken when building the
            // text.
            if (nulos) {
            	pstmt.setString(indice++,usuario);
                pstmt.setBigDecimal(indice++,idExpediente.getPkVal());            	    
            }  else pstmt.setBigDecimal(indice++,idExpediente.getPkVal());            	    
            
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            if (rs.next()) existe = true;
            rs.close();
            pstmt.close();
            return existe;
        }
        catch (Exception ex) 
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }
    /**
     * Inserta un usuario asignado.
     * @param idExp Identificador del expediente.
     * @param usuarioAsig Usuario a insertar.
     * @throws TrException Si se produce algún error.
     */
    public void insertarUsuarioAsignado (TpoPK idExp, TrUsuarioAsignado usuarioAsig) throws TrException 
    {
        final String methodName = "insertarUsuarioAsignado(TpoPK, TrUsuarioAsignado)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append("usuarioAsig : ").append(usuarioAsig);
            log.debug(sb.toString(), methodName);
        }
        // The passed object is modified in place, and an expediente reference already set on it
        // wins over idExp, which is then ignored.
        if (usuarioAsig.getREFEXPEDIENTE()==null) usuarioAsig.setREFEXPEDIENTE(idExp);
        // The generated key returned by the single-argument insert is discarded here; it is still
        // available on usuarioAsig afterwards.
        insertarUsuarioAsignado(usuarioAsig);
    }
    /**
     * Inserta un usuario asignado.
     * @param usuarioAsig Usuario a insertar.
     * @throws TrException Si se produce algún error.
     * @return Identificador del usuario asignado insertado.
     */
    public TpoPK insertarUsuarioAsignado (TrUsuarioAsignado usuarioAsig) throws TrException 
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "insertarUsuarioAsignado(TrUsuarioAsignado)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("usuarioAsig : ").append(usuarioAsig);
            log.debug(sb.toString(), methodName);
        }
        try 
        {
            // The key is taken from sequence TR_S_USAS and stored on the caller's object before
            // any SQL runs, so the object keeps the new key even if the insert then fails.
            usuarioAsig.setREFUSUASIGNADO(new TpoPK(conexion.obtenerValorSecuencia ("TR_S_USAS")));
            StringBuffer query = new StringBuffer("INSERT INTO TR_USUARIOS_ASIGNADOS (");
            // The audit column list, its placeholder text and the audit parameter binding come
            // from three separate TrUtil calls and must stay aligned, since the audit columns
            // precede X_USAS in both the column list and the values.
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("X_USAS, EXPE_X_EXPE, USUA_C_USUARIO, V_TIPO, ");
            query.append("F_ALTA, F_BAJA, T_RAZON_ASIGNA) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?,?,?,?,?)");
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int indice = 1;
	        // Audit values are bound first and the helper returns the next free index, so the
	        // seven table values below start right after them.
	        indice = TrUtil.parametrosAuditoriaInsert(
		            pstmt,conexion.getUsuarioEstablecido(),indice);
            pstmt.setBigDecimal(indice++, usuarioAsig.getREFUSUASIGNADO().getPkVal());
            // The expediente key comes from REFEXPEDIENTE when set, otherwise from the nested
            // expediente object; if both are missing a NullPointerException is raised and turned
            // into TrException.
            if (usuarioAsig.getREFEXPEDIENTE()!=null)
                pstmt.setBigDecimal(indice++, usuarioAsig.getREFEXPEDIENTE().getPkVal());
            else pstmt.setBigDecimal(indice++, usuarioAsig.getEXPEDIENTE().getREFEXP().getPkVal());
            // A null USUARIO object fails here; the user code is mandatory for the insert.
            pstmt.setString(indice++, usuarioAsig.getUSUARIO().getCODUSUARIO());
            // The type is passed through TrUtil.comprobarNulo with "P" as second argument; the
            // same call is used on update so both paths treat the type alike.
            pstmt.setString(indice++, TrUtil.comprobarNulo(usuarioAsig.getTIPO(), "P"));
            pstmt.setTimestamp(indice++, usuarioAsig.getFECHAALTA());
            pstmt.setTimestamp(indice++, usuarioAsig.getFECHABAJA());
            pstmt.setString(indice++, usuarioAsig.getRAZONASIGNACION());
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            pstmt.executeUpdate();
            pstmt.close();
            // The returned key is the same TpoPK object now stored on usuarioAsig.
            return usuarioAsig.getREFUSUASIGNADO();
        }
        catch (Exception ex) 
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }
    /**
     * Modifica un usuario asignado.
     * @param idExp Identificador del expediente.
     * @param usuarioAsig Usuario a modificar.
     * @throws TrException Si se produce algún error.
     * @return Nº de filas modificadas.
     */
    public int modificarUsuarioAsignado (TpoPK idExp, TrUsuarioAsignado usuarioAsig) throws TrException 
    {
        final String methodName = "modificarUsuarioAsignado(TpoPK, TrUsuarioAsignado)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append("usuarioAsig : ").append(usuarioAsig);
            log.debug(sb.toString(), methodName);
        }
        // As in the insert overload, idExp only fills a missing expediente reference on the
        // caller's object.
        if (usuarioAsig.getREFEXPEDIENTE()==null) usuarioAsig.setREFEXPEDIENTE(idExp);
        // Without a row key the row is found by user code within the expediente; only the first
        // match is used, so with several assignments of the same user the one the query returns
        // first gets updated.
        if (usuarioAsig.getREFUSUASIGNADO() == null)
        {
	        ClausulaWhere where = new ClausulaWhere();
	        where.addExpresion(TrUsuarioAsignado.CAMPO_USUARIO, 
	                OperadorWhere.OP_IGUAL, usuarioAsig.getUSUARIO().getCODUSUARIO());
            // No order is passed, so which row is first is left to the database.
            TrUsuarioAsignado[] usu = obtenerUsuarioAsignado(idExp, where, null);
            // If no assignment matches, usu is empty and usu[0] raises
            // ArrayIndexOutOfBoundsException, which reaches the caller unwrapped because this
            // method has no try block.
            usuarioAsig.setREFUSUASIGNADO(usu[0].getREFUSUASIGNADO());
        }
        return modificarUsuarioAsignado(usuarioAsig);
    }
    /**
     * Modifica un usuario asignado identificado por su referencia.
     * @param usuarioAsig Usuario a modificar.
     * @return Nº de filas modificadas.
     * @throws TrException Si se produce algún error.
     */
    public int modificarUsuarioAsignado(TrUsuarioAsignado usuarioAsig) 
            throws TrException 
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        final String methodName = "modificarUsuarioAsignado(TrUsuarioAsignado)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("usuarioAsig : ").append(usuarioAsig);
            log.debug(sb.toString(), methodName);
        }
        try 
        {
	        StringBuffer query = new StringBuffer("UPDATE TR_USUARIOS_ASIGNADOS ");
	        // The audit fragment from TrUtil goes between the table name and V_TIPO, and its
	        // values are bound before the others, so the column order in the text fixes the
	        // binding order below.
	        query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
	        query.append(" V_TIPO = ? ,");
	        query.append("F_ALTA  = ?, ");
	        query.append("F_BAJA  = ?, ");
	        query.append("T_RAZON_ASIGNA  = ? ");
	        // The expediente and user columns are rewritten too, so an update can move an
	        // assignment to another expediente or user while keeping its X_USAS.
	        query.append(",EXPE_X_EXPE = ? ");
	        query.append(",USUA_C_USUARIO = ? ");
	        query.append(" WHERE X_USAS = ?");
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int indice = 1;
	        indice = TrUtil.parametrosAuditoriaUpdate(
	    		pstmt,conexion.getUsuarioEstablecido(),indice);
            pstmt.setString(indice++, TrUtil.comprobarNulo(usuarioAsig.getTIPO(), "P"));
            pstmt.setTimestamp(indice++, usuarioAsig.getFECHAALTA());
            pstmt.setTimestamp(indice++, usuarioAsig.getFECHABAJA());
            pstmt.setString(indice++, usuarioAsig.getRAZONASIGNACION());
            // Same fallback as the insert: REFEXPEDIENTE first, then the nested expediente's key.
            if (usuarioAsig.getREFEXPEDIENTE()!=null)
                pstmt.setBigDecimal(indice++, usuarioAsig.getREFEXPEDIENTE().getPkVal());
            else pstmt.setBigDecimal(indice++,usuarioAsig.getEXPEDIENTE().getREFEXP().getPkVal());
            pstmt.setString(indice++, usuarioAsig.getUSUARIO().getCODUSUARIO());
            // The row key is bound last because the WHERE clause comes last in the text; a null
            // REFUSUASIGNADO fails here with a NullPointerException converted to TrException.
            pstmt.setBigDecimal(indice++, usuarioAsig.getREFUSUASIGNADO().getPkVal());
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            // Returns 0 when no row has that X_USAS, so a stale key updates nothing without
            // raising an error.
            int n = pstmt.executeUpdate();
            pstmt.close();
            return n;
        }
        catch (Exception ex) 
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }
    /**
     * Obtiene una lista de usuarios asignados de un expediente.
     * @param idExp identificador del expediente
     * @param where Cláusula Where para la búsqueda.
     * @param orderBy Cláusula Order By para la búsqueda.
     * @return Usuarios asignados de un expediente.
     * @throws TrException Si se produce algún error.
     */
    public TrUsuarioAsignado[] obtenerUsuarioAsignado (TpoPK idExp, ClausulaWhere where, 
            ClausulaOrderBy orderBy) throws TrException 
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList <TrUsuarioAsignado> lst = new ArrayList<TrUsuarioAsignado>();
        String strWhere = "";
        String strOrderBy = "";
        TrUsuarioAsignado[] arrayUsers = null;
        final String methodName = "obtenerUsuarioAsignado(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            log.debug(sb.toString(), methodName);
        }
        try 
        {
	        // GeneradorWhere fills this list with the values of the placeholders it writes into
	        // strWhere; they are bound later in the same order.
	        ArrayList listaParametros = new ArrayList();
	        strWhere = GeneradorWhere.generarWhere(where, listaParametros);
	        if (log.isDebugEnabled())
	            log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
	        strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
	        if (log.isDebugEnabled())
	            log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            StringBuffer query = new StringBuffer("SELECT TR_USUARIOS_ASIGNADOS.T_RAZON_ASIGNA, ");
            query.append("TR_USUARIOS_ASIGNADOS.X_USAS, ");
            query.append("TR_USUARIOS_ASIGNADOS.V_TIPO, ");
            query.append("TR_USUARIOS_ASIGNADOS.F_ALTA, ");
            query.append("TR_USUARIOS_ASIGNADOS.F_BAJA, ");
            query.append("TR_USUARIOS_ASIGNADOS.EXPE_X_EXPE, ");
            query.append("GN_USUARIOS.C_USUARIO,");
            query.append("GN_USUARIOS.V_TIPO_IDENT,");
            query.append("GN_USUARIOS.T_IDENTIFICADOR,");
            query.append("GN_USUARIOS.T_APELLIDO1,");
            query.append("GN_USUARIOS.T_APELLIDO2,");
            query.append("GN_USUARIOS.T_NOMBRE,");
            query.append("GN_USUARIOS.V_SEXO, ");
            query.append("GN_USUARIOS.T_CLAVE, ");
            query.append("GN_USUARIOS.F_CLAVE, ");
            // Aliases are needed because the assignment table also supplies F_ALTA and F_BAJA; by
            // label, F_ALTA below reads the assignment's date and FALTAUSU the user's.
            query.append("GN_USUARIOS.F_ALTA as FALTAUSU, ");
            query.append("GN_USUARIOS.F_BAJA as FBAJAUSU, ");
            query.append("GN_USUARIOS.T_EMAIL, ");
            query.append("GN_USUARIOS.C_ANAGRAMA_FISCAL, ");
            query.append(" TR_EXPEDIENTES.L_INFORMADO,");
            query.append(" TR_EXPEDIENTES.T_NUM_EXP,");
            query.append(" TR_EXPEDIENTES.T_TITULO_EXP,");
            query.append(" TR_EXPEDIENTES.F_ARCHIVO,");
            query.append(" TR_EXPEDIENTES.V_ESTADO_ARCHIVA,");
            query.append(" TR_EXPEDIENTES.T_REF_ARCHIVA,");
            query.append(" TR_EXPEDIENTES.T_OBSERVACIONES,");
            query.append(" TR_EXPEDIENTES.COMP_X_COMP,");
            query.append(" TR_EXPEDIENTES.UORG_X_UORG,");
            query.append(" TR_EXPEDIENTES.UORG_X_UORG_ENVIA,");
            query.append(" TR_EXPEDIENTES.T_URL_WANDA,");
            // Aliased so the expediente owner's code can be read by its own label, separate from
            // C_USUARIO of the assigned user.
            query.append(" TR_EXPEDIENTES.USUA_C_USUARIO as USUPROPEXP,");
    		// Only a flag is produced: 'S' when B_OTROS_DATOS holds any value, 'N' when it is
    		// null, so that column's content is never transferred.
    		query.append(" CASE WHEN TR_EXPEDIENTES.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS");
            query.append(" FROM TR_USUARIOS_ASIGNADOS, ");                       
            query.append(" GN_USUARIOS,");                       
            query.append(" TR_EXPEDIENTES ");                       
            query.append(strWhere);
            // When the generated clause is empty the join condition must open the WHERE itself;
            // otherwise it is chained with AND after the caller's conditions.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // Tables are listed with commas in FROM, so these conditions are what join the
            // assignment to its user and expediente; without them every combination of rows would
            // be returned.
            query.append("TR_USUARIOS_ASIGNADOS.USUA_C_USUARIO = GN_USUARIOS.C_USUARIO ");
            // A null idExp or a key holding null drops the expediente filter, so the search covers
            // assignments of every expediente.
            boolean idExpNotNull = (null != idExp && null != idExp.getPkVal());
            if (idExpNotNull) query.append("AND (EXPE_X_EXPE = ?) ");
            // The unqualified X_EXPE and EXPE_X_EXPE resolve to the expediente table and the
            // assignment table respectively, completing the three-way join.
            query.append("AND X_EXPE = EXPE_X_EXPE ");
            query.append(strOrderBy);
	        pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
	        int indice = 1;
            // Caller parameters are bound before idExp because strWhere precedes the expediente
            // placeholder in the text; the returned index continues the count.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (idExpNotNull) pstmt.setBigDecimal (indice++, idExp.getPkVal());
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            rs = pstmt.executeQuery();
            while (rs.next()) 
            {
                TrUsuario usuario = new TrUsuario();
                usuario.setAPELLIDO1(rs.getString("T_APELLIDO1"));
                usuario.setAPELLIDO2(rs.getString("T_APELLIDO2"));
                usuario.setCODUSUARIO(rs.getString("C_USUARIO"));
                usuario.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
                usuario.setNOMBRE(rs.getString("T_NOMBRE"));
                usuario.setSEXO(rs.getString("V_SEXO"));
                usuario.setTIPOIDENT(rs.getString("V_TIPO_IDENT"));
				usuario.setFECHAALTA(rs.getTimestamp("FALTAUSU"));
	            usuario.setFECHABAJA(rs.getTimestamp("FBAJAUSU"));
	            usuario.setEMAIL(rs.getString("T_EMAIL"));
	            usuario.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
	            usuario.setCLAVE(rs.getString("T_CLAVE"));
	            usuario.setFECHAMODCLAVE(rs.getTimestamp("F_CLAVE"));
                TrUsuarioAsignado usuarioAsig = new TrUsuarioAsignado();
                // Each row yields a new TrUsuario, TrUsuarioAsignado and TrExpediente; objects are
                // never shared between rows, even when two rows belong to the same expediente.
                usuarioAsig.setREFUSUASIGNADO(new TpoPK(rs.getBigDecimal("X_USAS")));
                usuarioAsig.setUSUARIO(usuario);
                usuarioAsig.setTIPO(rs.getString("V_TIPO"));
                usuarioAsig.setFECHAALTA(rs.getTimestamp("F_ALTA"));
                usuarioAsig.setFECHABAJA(rs.getTimestamp("F_BAJA"));
                usuarioAsig.setRAZONASIGNACION(rs.getString("T_RAZON_ASIGNA"));
                TrExpediente exp = new TrExpediente();
                exp.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
                exp.setINFORMADO(rs.getString("L_INFORMADO"));
                exp.setNUMEXP(rs.getString("T_NUM_EXP"));
                exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
                exp.setPROPIETARIO(rs.getString("USUPROPEXP"));
                Timestamp fArch = rs.getTimestamp("F_ARCHIVO");
                // Optional values are only set when present, so a null archive date or reference
                // leaves the expediente's field at its default instead of wrapping null in a
                // TpoPK.
                if (fArch!=null) exp.setFECHAARCHIVO(fArch);
                exp.setESTADOARCHIVA(rs.getString("V_ESTADO_ARCHIVA"));
                exp.setREFARCHIVA(rs.getString("T_REF_ARCHIVA"));
                exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                BigDecimal comp = rs.getBigDecimal("COMP_X_COMP");
                if (comp!=null) exp.setREFCOMPONENTE(new TpoPK(comp));
                BigDecimal org = rs.getBigDecimal("UORG_X_UORG");
                // An organismo object is created only to carry the key; none of its other data is
                // read by this query.
                if (org!=null) 
                {
                    TrOrganismo organismo = new TrOrganismo();
                    organismo.setREFORGANISMO(new TpoPK(org));
                    exp.setORGANISMO(organismo);
                }
                BigDecimal orgEnv = rs.getBigDecimal("UORG_X_UORG_ENVIA");
                if (orgEnv!=null) 
                {
                    TrOrganismo organismoEnv = new TrOrganismo();
                    organismoEnv.setREFORGANISMO(new TpoPK(orgEnv));
                    exp.setORGENVIA(organismoEnv);
                }
                exp.setURLWANDA(rs.getString("T_URL_WANDA"));
				exp.setOTROSDATOS(rs.getString("OTROS"));
                // The assignment gets its own TpoPK built from the same column as the expediente's
                // REFEXP, so both hold equal values in separate objects.
                usuarioAsig.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
                usuarioAsig.setEXPEDIENTE(exp);
                lst.add(usuarioAsig);
            }
            rs.close();
            pstmt.close();
            // With no matching rows the result is an empty array, never null, so callers can check
            // length directly.
            arrayUsers = new TrUsuarioAsignado[lst.size()];
            arrayUsers = lst.toArray(arrayUsers);
            return arrayUsers;
        }
        catch (Exception ex) 
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }
}
