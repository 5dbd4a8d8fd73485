package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO del tipo de objeto TrConstanteGn.
 */
public final class TrConstanteGnDAO implements Serializable {
    /**
     * Identificador del serial.
     */
    private static final long serialVersionUID = -6822115932594592363L;

    /**
     * Mapa de mapas con todas las constantes en caché 
     */
    private static transient Map<String, Map<String, TrConstanteGn[]>> cacheConstantes = Collections.synchronizedMap(new HashMap<String, Map<String, TrConstanteGn[]>>());
    
    /**
     * Limpia el mapa de constantes en caché para un perfil dado
     * @param strPerfil : perfil en curso
     */
    public static void limpiarCacheConstantes(String strPerfil) {
        // This is a separate cache from the one in TrConfiguracionBusDAO. Clearing one does not
        // affect the other.
        if (TrConstanteGnDAO.cacheConstantes.containsKey(strPerfil)) {
            TrConstanteGnDAO.cacheConstantes.remove(strPerfil);
        }        
    }

    /**
     * Conexion generica con bbdd.
     */
    private Conexion conexion = null;
    /**
     * log de la clase.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor.
     * @param conexion Conexion
     */
    public TrConstanteGnDAO(Conexion conexion) {
        // The connection is held for the life of this DAO. Every operation checks for null before
        // use.
        this.conexion = conexion;
    }

    /**
     * Operacion que servira para eliminar un objeto TrConstanteGn en el sistema.
     * @param codConstGn Codigo de la constante.
     * @param activaCacheConstantes : activa caché constantes
     * @param strPerfil : perfil del usuario en curso
     * @return Número de registros afectados por la operación.
     * @throws TrException Error en la base de datos.
     */
    public int eliminarConstanteGn(String codConstGn, boolean activaCacheConstantes, String strPerfil) throws TrException {

        // A missing connection fails before anything is logged.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarConstanteGn(String)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("codConstGn : ").append(codConstGn);
            log.info(sb.toString(), methodName);
        }

        try {

            // Query para eliminar
            StringBuffer query = new StringBuffer("DELETE FROM GN_CONSTANTES ");
            query.append("WHERE C_CONSTANTE = ?");

            // Construimos el preparedStatement con la query
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setString(1, codConstGn);
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            // Ejecutamo la query
            int n = pstmt.executeUpdate();

            // The statement is closed only on the success path. If executeUpdate throws, it stays
            // open.
            pstmt.close();

            // Only the deleted code is evicted from this profile's cache. Caches of other profiles
            // still hold the old entry until they are cleared.
            if (activaCacheConstantes) {
                synchronized (TrConstanteGnDAO.cacheConstantes) {
                if (TrConstanteGnDAO.cacheConstantes.containsKey(strPerfil)) {
                    Map<String, TrConstanteGn[]> mapaConst = TrConstanteGnDAO.cacheConstantes.get(strPerfil);                
                    // Evicting even when n is 0 is harmless, because the next read reloads from
                    // the database.
                    if (mapaConst.containsKey(codConstGn)) {
                        mapaConst.remove(codConstGn);
                        TrConstanteGnDAO.cacheConstantes.put(strPerfil, mapaConst);                        
                    }
                }                
                }
            }

            // n is 0 when the code does not exist, with no exception.
            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Operacion que servira para insertar un objeto TrConstanteGn en el sistema.
     * @param constanteGn Objeto TrConstanteGn con los valores de la constante.
     * @return Codigo de la constante.
     * @throws TrException Error en la base de datos.
     */
    public String insertarConstanteGn(TrConstanteGn constanteGn) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "insertarConstanteGn(TrConstanteGn)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("constanteGn : ").append(constanteGn);
            log.info(sb.toString(), methodName);
        }

        try {

            StringBuffer query = new StringBuffer("INSERT INTO GN_CONSTANTES (");
            // Auditoria
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("C_CONSTANTE, D_CONSTANTE, ");
            query.append("V_CONSTANTE) ");
            query.append(" VALUES (");
            // Auditoria
            query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
            query.append("?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            /* Parametros */
            int index = 1;
            // Auditoria
            index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);

            pstmt.setString(index++, constanteGn.getCODCONSTANTE());
            pstmt.setString(index++, constanteGn.getDESCRIPCION());
            pstmt.setString(index++, constanteGn.getVALOR());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();

            pstmt.close();

            // Returns the code only if a row was inserted. Nothing is added to the cache, so a
            // later read with the cache active reloads the constant.
            if (n > 0) {
                if (log.isDebugEnabled())
                    log.debug("return " + constanteGn.getCODCONSTANTE(), methodName);
                return constanteGn.getCODCONSTANTE();
            } else {
                if (log.isDebugEnabled())
                    log.debug("return null", methodName);
                return null;
            }

        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Operacion que servira para modificar un objeto TrConstanteGn en el sistema.
     * @param constanteGn Objeto TrConstanteGn con los valores de la constante.
     * @param activaCacheConstantes : activa caché constantes
     * @param strPerfil : perfil del usuario en curso
     * @return Número de registros afectados por la operación.
     * @throws TrException Error en la base de datos.
     */
    public int modificarConstanteGn(TrConstanteGn constanteGn, boolean activaCacheConstantes, String strPerfil) throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "modificarConstanteGn(TrConstanteGn)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
            sb.append("constanteGn : ").append(constanteGn);
            log.info(sb.toString(), methodName);
        }

        try {

            StringBuffer query = new StringBuffer("UPDATE GN_CONSTANTES  ");
            // Auditoria
            query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
            query.append("D_CONSTANTE = ?, ");
            query.append("V_CONSTANTE = ? ");
            // The WHERE placeholder is last, after the audit and SET parameters. The binding order
            // below must match this order.
            query.append("WHERE C_CONSTANTE = ?");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            /* Parametros */
            int index = 1;
            // Auditoria
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);

            pstmt.setString(index++, constanteGn.getDESCRIPCION());
            pstmt.setString(index++, constanteGn.getVALOR());
            pstmt.setString(index++, constanteGn.getCODCONSTANTE());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();

            pstmt.close();

            // Evicts the modified code so the next cached read returns the new value. Other
            // profiles are not evicted.
            if (activaCacheConstantes) {
                synchronized (TrConstanteGnDAO.cacheConstantes) {
                if (TrConstanteGnDAO.cacheConstantes.containsKey(strPerfil)) {
                    Map<String, TrConstanteGn[]> mapaConst = TrConstanteGnDAO.cacheConstantes.get(strPerfil);                
                    if (mapaConst.containsKey(constanteGn.getCODCONSTANTE())) {
                        mapaConst.remove(constanteGn.getCODCONSTANTE());
                        TrConstanteGnDAO.cacheConstantes.put(strPerfil, mapaConst);
                    }
                }                        
                }
            }
            
            return n;

        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);

            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Operacion que servira para obtener un objeto TrConstanteGn a partir de su determinación, o bien los contenidos en la tabla.
     * @param codConstGn Codigo de la constante.
     * @param where ClausulaWhere con el filtro de la consulta.
     * @param orderBy ClausulaOrderBY con el criterio de ordenación.
     * @param activaCacheConstantes : activa caché constantes
     * @param strPerfil : perfil del usuario en curso
     * @return Array de objetos TrConstanteGn que cumplen el criterio de búsqueda.
     * @throws TrException Error en la base de datos.
     */
    @SuppressWarnings("unchecked")
    public TrConstanteGn[] obtenerConstanteGn(String codConstGn, ClausulaWhere where, ClausulaOrderBy orderBy, boolean activaCacheConstantes, String strPerfil)
            throws TrException {

        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
        Connection conn = this.conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList<TrConstanteGn> lst = new ArrayList<TrConstanteGn>();
        String strWhere = "";
        String strOrderBy = "";
        TrConstanteGn[] arrayConst = null;
        String methodName = "obtenerConstanteGn(String, ClausulaWhere, ClausulaOrderBy)";

        try {

            // 1.1 Query
            ArrayList listaParametros = new ArrayList();
            // The WHERE clause is generated before the cache check because the check needs to know
            // whether a filter on the code exists.
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);

            if (activaCacheConstantes) {
                Map<String, TrConstanteGn[]> mapaConst = TrConstanteGnDAO.cacheConstantes.get(strPerfil);
                if (mapaConst != null) {
                    // SI SE HA CARGADO SOLO UNA CONSTANTE, solo la devolvemos
                    if (!"".equals(strWhere) && (where.getExpresion(TrConstanteGn.CAMPO_CODCONSTANTE) != null)) {
                        codConstGn = where.getExpresion(TrConstanteGn.CAMPO_CODCONSTANTE).getValor().toString();
                    }
                    if (codConstGn != null) {
                        if (mapaConst.containsKey(codConstGn)) {
                            // Each cache entry is a one-element array holding a single constant.
                            return mapaConst.get(codConstGn);
                        }
                    }
                    // SI YA SE HAN CARGADO TODAS LAS CONSTANTES, ESTAS SE DEVUELVEN, NO SE RECARGAN
                    else if ("".equals(strWhere) && "".equals(GeneradorOrderBy.generarOrderBy(orderBy))) {
                        // "SELECT COUNT(*)FROM" has no space between the parts, which SQL
                        // tolerates. The cache is trusted as complete only when its size equals
                        // the table's row count.
                        StringBuffer strCount = new StringBuffer("SELECT COUNT(*)");
                        strCount.append("FROM GN_CONSTANTES");
                        pstmt = TrUtil.createPreparedStatement(conn, strCount, log.isDebugEnabled());
                        if (log.isDebugEnabled()) {
                            log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
                        }
                        rs = pstmt.executeQuery();
                        int count = 0;
                        if (rs.next()) {
                            count = rs.getInt(1);
                        }
                        rs.close();
                        pstmt.close();
                        // If the counts match, the cache contents are returned without any filter
                        // or ordering applied. For example, 12 rows and 12 cached codes means
                        // cached order is returned. On a mismatch the full query runs and refills
                        // the cache.
                        if (count == mapaConst.values().size()) {
                            ArrayList<TrConstanteGn> lstCtesAll = new ArrayList<TrConstanteGn>();
                            synchronized (mapaConst) {
                            for (Iterator<TrConstanteGn[]> itConsts = mapaConst.values().iterator(); itConsts.hasNext();) {
                                TrConstanteGn[] valor = itConsts.next();
                                // Only element 0 is taken, because each cached array holds exactly
                                // one constant.
                                lstCtesAll.add(valor[0]);
                            }
                            }
                            TrConstanteGn[] arrayCtesAll = new TrConstanteGn[lstCtesAll.size()];
                            arrayCtesAll = lstCtesAll.toArray(arrayCtesAll);
                            return arrayCtesAll;
                        }                        
                    }
                }                
            }
            
            if (log.isInfoEnabled()) {
                log.info("Dentro del m\u00e9todo " + methodName, methodName);
                StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");
                sb.append("codConstGn : ").append(codConstGn);
                log.info(sb.toString(), methodName);
            }

            if (log.isDebugEnabled())
                log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);

            // 1.2 Order by
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            if (log.isDebugEnabled())
                log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

            // 2. Query

            StringBuffer query = new StringBuffer("SELECT C_CONSTANTE, ");
            query.append("D_CONSTANTE, ");
            query.append("V_CONSTANTE ");
            query.append("FROM GN_CONSTANTES ");
            // Where
            query.append(strWhere);
            // Constante concreta
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // The same code is bound twice. A null code makes "? IS NULL" true, so every row
            // matching the WHERE clause is returned.
            query.append("(C_CONSTANTE = ? OR ? IS NULL) ");

            query.append(strOrderBy);

            int indice = 1;

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // 2.1 Query - Asignacion de los parametros al resultado de la operacion anterior (where)
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

            // Constante concreta
            pstmt.setString(indice++, codConstGn);
            // This must follow the WHERE parameters, because the WHERE placeholders come first in
            // the SQL.
            pstmt.setString(indice++, codConstGn);
            
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }


            // 3. Ejecutamos la query
            rs = pstmt.executeQuery();

            while (rs.next()) {
                TrConstanteGn constGn = new TrConstanteGn();
                constGn.setCODCONSTANTE(rs.getString("C_CONSTANTE"));
                constGn.setDESCRIPCION(rs.getString("D_CONSTANTE"));
                constGn.setVALOR(rs.getString("V_CONSTANTE"));
                lst.add(constGn);
                // Every row read is cached under its own code, so a full listing fills the cache
                // one entry per constant. A later call with no code can then return all of them
                // from the cache once the counts match.
                if (activaCacheConstantes) {
                    
                    ArrayList<TrConstanteGn> lstCache = new ArrayList<TrConstanteGn>();
                    lstCache.add(constGn);
                    TrConstanteGn[] arrayCtesCache = new TrConstanteGn[1];
                    arrayCtesCache = lstCache.toArray(arrayCtesCache);
                    synchronized (TrConstanteGnDAO.cacheConstantes) {
                    if (TrConstanteGnDAO.cacheConstantes.containsKey(strPerfil)) {
                        Map<String, TrConstanteGn[]> mapaConst = TrConstanteGnDAO.cacheConstantes.get(strPerfil);                
                        mapaConst.put(constGn.getCODCONSTANTE(), arrayCtesCache);
                        TrConstanteGnDAO.cacheConstantes.put(strPerfil, mapaConst);
                    } else {
                        Map<String, TrConstanteGn[]> mapaConstNew = Collections.synchronizedMap(new HashMap<String, TrConstanteGn[]>());
                        mapaConstNew.put(constGn.getCODCONSTANTE(), arrayCtesCache);
                        TrConstanteGnDAO.cacheConstantes.put(strPerfil, mapaConstNew);                
                    }
                    }
                }
            }
            // Statement and result set are closed only on success. If the query throws, they stay
            // open.
            rs.close();
            pstmt.close();

            // 4. Componemos el array de salida (vacio si no hay nada que mostrar)
            arrayConst = new TrConstanteGn[lst.size()];
            // An empty result gives an empty array, never null.
            arrayConst = lst.toArray(arrayConst);

            return arrayConst;

        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

    }

}
