/*
 * Reads user profiles, with the system each belongs to and optionally the users linked to them,
 * from the database through a shared Conexion, and also answers whether a profile key exists. Each
 * query method first checks the connection, then asks GeneradorWhere for an optional WHERE
 * fragment and GeneradorOrderBy for an ORDER BY fragment. It appends fixed join conditions to them
 * and binds parameters in the order their placeholders appear: first the values GeneradorWhere
 * collected, then the method's own. Rows become value objects, returned as an array that is empty,
 * not null, when nothing matches. Exceptions raised inside each try block are logged and rethrown
 * wrapped in TrException.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioPerfilUsuario;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Descripción: DAO para los perfiles de usuario.
 *              Implementa operaciones de consulta a la BBDD.
 */
public final class TrPerfilUsuarioDAO implements Serializable{
    private static final long serialVersionUID = -7795493984360172714L;
    /** Conexion a la BBDD */
    private Conexion conexion = null;
    /** Log de la clase */
    private final Log log = new Log(this.getClass().getName());
    /**
     * Constructor
     * @param conexion Conexion
     */
    public TrPerfilUsuarioDAO(Conexion conexion){        
        // A null connection is accepted here; every query method checks for it and throws
        // TrException before touching the database.
        this.conexion = conexion;
    }

    /**
     * @param idPerfilUsuario PK Perfil de Usuario
     * @return True si existe el perfil requerido y false en otro caso.
     * @throws TrException Cualquier excepcion producida.
     */
    public boolean existePerfilUsuario(TpoPK idPerfilUsuario) throws TrException{
        if (conexion == null){
            throw new TrException("Se ha perdido la conexión");
        }    
        
        // getConexion is called before the try block, so anything it throws reaches the caller
        // unwrapped by the catch below.
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean existe = false;
        String methodName = "existePerfilUsuario(TpoPK)";
        // The parameter message is only built when info logging is on, so the string work is
        // skipped otherwise.
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idPerfilUsuario : ").append(idPerfilUsuario);
            log.info(sb.toString(), methodName);
        }
        try {
            StringBuffer query = new StringBuffer("SELECT X_PEUS ");         
            query.append(" FROM TR_PERFILES_USUARIOS ");            
            query.append(" WHERE X_PEUS = ? ");
           
            // The same debug flag later decides whether the statement is cast to LoggableStatement
            // to log its SQL, so this argument and those later checks must stay in step.
            pstmt = 
                TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());            
            // A null idPerfilUsuario fails here with an exception that the catch wraps in
            // TrException; a null key value is bound as SQL NULL, which "X_PEUS = ?" never
            // matches, so the method returns false.
            pstmt.setBigDecimal(1, idPerfilUsuario.getPkVal());            
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            rs = pstmt.executeQuery();
            // Only the presence of a row matters; the first row fetched is enough to answer true.
            if (rs.next()){
                existe = true;
            }
            rs.close();
            pstmt.close();
            return existe;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // The wrapper keeps the original message and cause, so callers only ever see
            // TrException from the query itself.
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene un perfil de usuario dado el codigo de Usuario
     * @param codUsuario codigo del Usuario
     * @param where Clausula where
     * @param orderBy Clausula orderBy
     * @return Array de Perfiles (usuarios)
     * @throws TrException Cualquier excepcion producida.
     */
    public TrPerfilUsuario[] obtenerPerfilUsuario(String codUsuario, ClausulaWhere where, 
            ClausulaOrderBy orderBy) throws TrException {        
        if (conexion == null){
            throw new TrException("Se ha perdido la conexión");
        }    
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Rows are collected here and copied into an array at the end, since the row count is
        // unknown in advance.
        ArrayList<TrPerfilUsuario> lst = new ArrayList<TrPerfilUsuario>();
        String strWhere = "";
        String strOrderBy = "";
        TrPerfilUsuario[] arrayPerUs = null;
        String methodName = "obtenerPerfilUsuario(String, ClausulaWhere, ClausulaOrderBy)";
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("usuario : ").append(codUsuario);
            log.info(sb.toString(), methodName);
        }
        try {
            
            // generarWhere fills this list with the values for the placeholders in strWhere; the
            // same list must be passed to establecerParametrosWhere so the values bind in
            // placeholder order.
            ArrayList listaParametros = new ArrayList();
            // The fragment is either empty or already starts with WHERE, which is why the fixed
            // conditions below are joined with WHERE or AND depending on it.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar " +
                              "GeneradorWhere.generarWhere(where)",methodName);
            }            
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar " +
                              "GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }            
            
            // Column names are unqualified, so each must exist in only one of the joined tables; a
            // same-named column added to another of them would make the query ambiguous.
            StringBuffer query = new StringBuffer("SELECT X_PEUS, ");
           
            query.append("C_NOMBRE, ");            
            query.append("D_DESCRIPCION, ");            
            query.append("STMA_X_STMA, ");            
            query.append("C_SISTEMA, ");            
            query.append("D_SISTEMA ");
           
            query.append("FROM TR_PERFILES_USUARIOS ");
            // The tables are joined with commas, so the join conditions appended after the
            // caller's filter are what link the rows; dropping one would produce a cross product.
            query.append(",GN_SISTEMAS ");
            query.append(",TR_USUARIOS_X_PERFILES_USUARIO ");           
            query.append(strWhere);            
            // With no filter the text reads "... TR_USUARIOS_X_PERFILES_USUARIO WHERE STMA_X_STMA
            // = X_STMA ..."; with a fragment such as " WHERE C_NOMBRE = ?" it reads "... WHERE
            // C_NOMBRE = ? AND STMA_X_STMA = X_STMA ...".
            query.append(strWhere.equals("")? " WHERE " :  " AND ");                                                                                     
            query.append(" STMA_X_STMA = X_STMA ");
            query.append(" AND PEUS_X_PEUS = X_PEUS");
            // This placeholder comes after any placeholders in strWhere, so codUsuario must be
            // bound after the where parameters.
            query.append(" AND USUA_C_USUARIO = ? ");
            // The ORDER BY fragment goes last, after every condition, as SQL requires.
            query.append(strOrderBy);                  
            
            pstmt = 
                TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());            

            // JDBC parameter positions start at 1; establecerParametrosWhere returns the next free
            // position, so with two where values codUsuario is bound at position 3.
            int indice =1;
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, 
                    indice, listaParametros);
            
            pstmt.setString(indice++,codUsuario);            
            
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            
            rs = pstmt.executeQuery();
            
            // Each row yields a new profile with its own TrSistema filled from the joined
            // GN_SISTEMAS columns.
            while(rs.next()){
                TrPerfilUsuario perUs = new TrPerfilUsuario();
                perUs.setREFPERFILUSU(new TpoPK(rs.getBigDecimal("X_PEUS")));
                perUs.setNOMBRE(rs.getString("C_NOMBRE"));
                perUs.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                stma.setCODSTMA(rs.getString("C_SISTEMA"));
                stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                perUs.setSTMA(stma);
                
                lst.add(perUs);
            }
            rs.close();
            pstmt.close();
            // An empty result gives a zero-length array rather than null.
            arrayPerUs = new TrPerfilUsuario[lst.size()];
            arrayPerUs = lst.toArray(arrayPerUs);
            return arrayPerUs;                                
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene los perfiles de usuario.
     * @param idSistema id del sistema
     * @param where Clausula where
     * @param orderBy Clausula orderBy
     * @return Array de Perfiles (usuarios)
     * @throws TrException Cualquier excepcion producida.     
     */
    public TrPerfilUsuario[] obtenerPerfiles(TpoPK idSistema, ClausulaWhere where, 
            ClausulaOrderBy orderBy) throws TrException {        
        if (conexion == null){
            throw new TrException("Se ha perdido la conexión");
        }    
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrPerfilUsuario> lst = new ArrayList<TrPerfilUsuario>();
        String strWhere = "";
        String strOrderBy = "";
        TrPerfilUsuario[] arrayPerUs = null;
        String methodName = "obtenerPerfilUsuario(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        // Unlike the previous method, entry and parameters are logged at debug level, so they do
        // not appear with info logging alone.
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idSistema : ").append(idSistema);
            log.debug(sb.toString(), methodName);
        }
        try {
            
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar " +
                              "GeneradorWhere.generarWhere(where)",methodName);
            }            
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar " +
                              "GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }            
            
            StringBuffer query = new StringBuffer("SELECT X_PEUS, ");
           
            query.append("C_NOMBRE, ");            
            query.append("D_DESCRIPCION, ");            
            query.append("STMA_X_STMA, ");            
            query.append("C_SISTEMA, ");            
            query.append("D_SISTEMA ");
           
            query.append("FROM TR_PERFILES_USUARIOS ");
            query.append(",GN_SISTEMAS ");           
            // Only profiles and systems are joined here, so no user link is required and profiles
            // with no users are returned too.
            query.append(strWhere);            
            query.append(strWhere.equals("")? " WHERE " :  " AND ");                                                                                     
            query.append(" STMA_X_STMA = X_STMA ");
            
            // The system filter is optional: with a null idSistema or a null key value, profiles
            // of every system are returned.
            if (idSistema!= null && idSistema.getPkVal()!= null){                
                query.append(" AND STMA_X_STMA = ? ");
            }            
            query.append(strOrderBy);                  
            
            pstmt = 
                TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());            

            // Positions start at 1 and continue after the where values, so with one where value
            // the system key goes to position 2.
            int indice =1;
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, 
                    indice, listaParametros);
            
            // This test must mirror the one that added the placeholder; if they differ, the count
            // of bound values no longer matches the placeholders and execution fails.
            if (idSistema!= null && idSistema.getPkVal()!= null){                
                pstmt.setBigDecimal(indice++,idSistema.getPkVal());
            }                
            
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            
            rs = pstmt.executeQuery();
            
            while(rs.next()){
                TrPerfilUsuario perUs = new TrPerfilUsuario();
                perUs.setREFPERFILUSU(new TpoPK(rs.getBigDecimal("X_PEUS")));
                perUs.setNOMBRE(rs.getString("C_NOMBRE"));
                perUs.setDESCRIPCION(rs.getString("D_DESCRIPCION"));                                
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                stma.setCODSTMA(rs.getString("C_SISTEMA"));
                stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                perUs.setSTMA(stma);                
                lst.add(perUs);
            }
            rs.close();
            pstmt.close();
            // No matches give a zero-length array, not null.
            arrayPerUs = new TrPerfilUsuario[lst.size()];
            arrayPerUs = lst.toArray(arrayPerUs);
       
            return arrayPerUs;                                
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene los perfiles de usuario con todos los datos de usuario.
     * @param where Clausula where
     * @param orderBy Clausula orderBy
     * @return Array de usuarios-Perfiles
     * @throws TrException Cualquier excepcion producida.
     */
    public TrUsuarioPerfilUsuario[] obtenerPerfilesUsuario(ClausulaWhere where, 
            ClausulaOrderBy orderBy) throws TrException{
        // This method binds no value of its own; every filter comes from the caller's where
        // clause.
        if (conexion == null){
            throw new TrException("Se ha perdido la conexión");
        }    
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrUsuarioPerfilUsuario> lst = new ArrayList<TrUsuarioPerfilUsuario>();
        String strWhere = "";
        String strOrderBy = "";
        TrUsuarioPerfilUsuario[] arrayUsuPerfUsu = null;
        String methodName = "obtenerPerfilesUsuario (ClausulaWhere, ClausulaOrderBy)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
        }
        try {            
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar " +
                              "GeneradorWhere.generarWhere(where)",methodName);
            }            
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar " +
                              "GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }            
                        
            StringBuffer query = new StringBuffer("SELECT X_PEUS, ");
           
            query.append("C_NOMBRE, ");            
            query.append("D_DESCRIPCION, ");            
            query.append("STMA_X_STMA, ");            
            query.append("C_SISTEMA, ");            
            // Beyond the columns read by the other methods, this query also reads the bus
            // connection and seven component keys of the system, plus the user columns from
            // GN_USUARIOS.
            query.append("D_SISTEMA, ");
            query.append(" V_CONEX_BUS,") ; 
            query.append(" COMP_X_COMP_INF,") ;
            query.append(" COMP_X_COMP_AVI,") ;
            query.append(" COMP_X_COMP_GUAR,") ;
            query.append(" COMP_X_COMP_ARCH,") ;
            query.append(" COMP_X_COMP_REG,") ;
            query.append(" COMP_X_COMP_FIRMA,") ;
            query.append(" COMP_X_COMP_NOTI,") ;            
            query.append(" USUA_C_USUARIO, ");
            query.append(" V_TIPO_IDENT,");
            query.append(" T_IDENTIFICADOR,");
            query.append(" T_APELLIDO1,");            
            query.append(" T_APELLIDO2,");
            query.append(" T_NOMBRE,");
            query.append(" V_SEXO,");
            query.append(" F_ALTA,");
            query.append(" F_BAJA,");
            query.append(" T_EMAIL,");
            query.append(" T_CLAVE,");
            query.append(" F_CLAVE,");
            query.append(" C_ANAGRAMA_FISCAL");            
            
            query.append(" FROM TR_PERFILES_USUARIOS ");
            query.append(",GN_SISTEMAS ");
            query.append(",TR_USUARIOS_X_PERFILES_USUARIO ");
            // Four tables joined with commas; the conditions appended below link profile to
            // system, profile to the link table, and the link table to the user.
            query.append(",GN_USUARIOS ");          
            query.append(strWhere);            
            // As in the other queries, the fixed conditions start with WHERE when the caller gave
            // no filter and with AND otherwise.
            query.append(strWhere.equals("")? " WHERE " :  " AND ");                                                                                     
            query.append(" STMA_X_STMA = X_STMA ");
            query.append(" AND PEUS_X_PEUS = X_PEUS");
            // The user code in the link table is matched to GN_USUARIOS, giving one result row for
            // each profile and user pair linked together.
            query.append(" AND USUA_C_USUARIO = C_USUARIO ");
            
            // The ORDER BY fragment follows the join conditions, so the caller can sort on any of
            // the selected columns.
            query.append(strOrderBy);                  
            
            pstmt = 
                TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());            

            // Only where values are bound; the join conditions contain no placeholders.
            int indice =1;
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, 
                    indice, listaParametros);
                    
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            
            rs = pstmt.executeQuery();
            
            while(rs.next()){
                // Each row yields a new pair object holding a new profile and a new user, so a
                // profile linked to several users appears once per user as a separate object.
                TrUsuarioPerfilUsuario usuPerfUsu = new TrUsuarioPerfilUsuario();
                
                TrPerfilUsuario perfil = new TrPerfilUsuario();
                perfil.setREFPERFILUSU(new TpoPK(rs.getBigDecimal("X_PEUS")));
                perfil.setNOMBRE(rs.getString("C_NOMBRE"));
                perfil.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                stma.setCODSTMA(rs.getString("C_SISTEMA"));
                stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
                stma.setCONEXIONBUS(rs.getString("V_CONEX_BUS"));                
                // A NULL component column leaves that component of the system unset; when present,
                // only the component's key is filled and no other component data is loaded.
                BigDecimal inf = rs.getBigDecimal("COMP_X_COMP_INF");
                if (inf != null){
                    TrComponente c = new TrComponente();
                    c.setREFCOMPONENTE(new TpoPK(inf));
                    stma.setCOMPONENTEINF(c);                    
                }
                BigDecimal avi = rs.getBigDecimal("COMP_X_COMP_AVI");
                if (avi != null){
                    TrComponente c = new TrComponente();
                    c.setREFCOMPONENTE(new TpoPK(avi));
                    stma.setCOMPONENTEAVI(c);                    
                }
                BigDecimal guar = rs.getBigDecimal("COMP_X_COMP_GUAR");
                if (guar != null){
                    TrComponente c = new TrComponente();
                    c.setREFCOMPONENTE(new TpoPK(guar));
                    stma.setCOMPONENTEGUAR(c);                    
                }
                BigDecimal arch = rs.getBigDecimal("COMP_X_COMP_ARCH");
                if (arch != null){
                    TrComponente c = new TrComponente();
                    c.setREFCOMPONENTE(new TpoPK(arch));
                    stma.setCOMPONENTEARCH(c);                    
                }
                BigDecimal reg = rs.getBigDecimal("COMP_X_COMP_REG");
                if (reg != null){
                    TrComponente c = new TrComponente();
                    c.setREFCOMPONENTE(new TpoPK(reg));
                    stma.setCOMPONENTEREG(c);                    
                }
                BigDecimal firma = rs.getBigDecimal("COMP_X_COMP_FIRMA");
                if (firma != null){
                    TrComponente c = new TrComponente();
                    c.setREFCOMPONENTE(new TpoPK(firma));
                    stma.setCOMPONENTEFIRMA(c);                    
                }
                BigDecimal noti = rs.getBigDecimal("COMP_X_COMP_NOTI");
                if (noti != null){
                    TrComponente c = new TrComponente();
                    c.setREFCOMPONENTE(new TpoPK(noti));
                    stma.setCOMPONENTENOTI(c);                    
                }
                               
                // The system is attached to the profile only after all its components are filled
                // from this row.
                perfil.setSTMA(stma);                
                usuPerfUsu.setPERFILUSU(perfil);
                
                // The user is built from the same row, using the link table's user code as its
                // code.
                TrUsuario usuario = new TrUsuario();
                usuario.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
                usuario.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
                usuario.setAPELLIDO1(rs.getString("T_APELLIDO1"));
                usuario.setAPELLIDO2(rs.getString("T_APELLIDO2"));
                usuario.setCLAVE(rs.getString("T_CLAVE"));
                // getTimestamp returns null for SQL NULL, so unset dates stay null on the user.
                usuario.setFECHAMODCLAVE(rs.getTimestamp("F_CLAVE"));
                usuario.setEMAIL(rs.getString("T_EMAIL"));
                usuario.setFECHAALTA(rs.getTimestamp("F_ALTA"));
                usuario.setFECHABAJA(rs.getTimestamp("F_BAJA"));
                usuario.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
                usuario.setNOMBRE(rs.getString("T_NOMBRE"));
                usuario.setSEXO(rs.getString("V_SEXO"));                                
                usuario.setTIPOIDENT(rs.getString("V_TIPO_IDENT"));
                
                usuPerfUsu.setUSUARIO(usuario);                
                
                lst.add(usuPerfUsu);
            }
            rs.close();
            pstmt.close();
            // No matches give a zero-length array rather than null.
            arrayUsuPerfUsu = new TrUsuarioPerfilUsuario[lst.size()];
            arrayUsuPerfUsu = lst.toArray(arrayUsuPerfUsu);
            return arrayUsuPerfUsu;                                
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Errors from SQL building, binding, execution or row mapping are all rethrown as
            // TrException with the original cause.
            throw new TrException(ex.getMessage(), ex);
        }
    } 
}
