package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * 
 * DAO para la Entidad GN_PUESTO_TRAB.
 *
 */
public final class TrPuestoTrabajoDAO implements Serializable {

    /**
     * Identificador para versionado.
     */
    private static final long serialVersionUID = 1377307515931264418L;
    
    /**
     * Conexión con la base de datos.
     */
    private Conexion conexion = null;
    
    /**
     * Categoría de log.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Construye un objeto DAO con la conexión a utilizar para acceder a la BD.
     * @param conexion objeto Conexion con la conexión que se va a utilizar.
     */
    public TrPuestoTrabajoDAO(Conexion conexion) {
        this.conexion = conexion; 
    }

    
    /**
     * Elimina el puesto de trabajo con código codPtoTrab.
     * @param codPtoTrab String código del puesto de trabajo.
     * @return int número de filas eliminadas.
     * @throws TrException en caso de error.
     */
    public int eliminarPuestoTrabajo(String codPtoTrab) throws TrException {
        // The Conexion can be null if the DAO was built without one, so each method checks for it
        // before touching the database.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
                
        String methodName = "eliminarPuestoTrabajo(String)";
    
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("codPtoTrab : ").append(codPtoTrab);
            log.info(sb.toString(), methodName);
        }
        
        try {
        
            StringBuffer query = new StringBuffer("DELETE FROM GN_PUESTO_TRAB ");
            query.append("WHERE C_PUESTO_TRAB = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
        
            pstmt.setString(1, codPtoTrab);
        
            if (log.isDebugEnabled()) {
                // The cast works only when the statement was created with debug enabled, which is
                // why it sits inside the same isDebugEnabled check that was passed to
                // createPreparedStatement.
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            
            // Returns 0 when no puesto has that code. Deleting a code that does not exist does not
            // raise an error.
            int n = pstmt.executeUpdate();
    
            // The statement is closed only on the success path. If execution throws, the handler
            // wraps the exception without closing it, and the Connection itself stays open because
            // it belongs to the Conexion object.
            pstmt.close();
    
            return n;
            
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Every failure, including SQL errors and a null ptoTrab, reaches the caller as a
            // TrException that carries the original cause.
            throw new TrException(ex.getMessage(), ex);
            
        }
    }


    /**
     * Añade un nuevo puesto de trabajo a la tabla GN_PUESTO_TRAB, tomando los
     * datos desde el objeto ptoTrab pasado como parámetro.
     * 
     * @param ptoTrab objeto <code>TrPuestoTrabajo</code> con los datos a 
     * insertar.
     * @return valor de la PK si se inserta, null en otro caso.
     * @throws TrException en caso de error.
     */
    public String insertarPuestoTrabajo(TrPuestoTrabajo ptoTrab) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
                
        String methodName = "insertarPuestoTrabajo(TrPuestoTrabajo)";
    
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("ptoTrab : ").append(ptoTrab);
            log.info(sb.toString(), methodName);
        }
        
        try {
        
            StringBuffer query = new StringBuffer("INSERT INTO GN_PUESTO_TRAB (");
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("C_PUESTO_TRAB, S_PUESTO_TRAB, ");
            query.append("D_PUESTO_TRAB) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            query.append("?,?,?)");
            
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            
            int index = 1;
            
            // The audit columns are listed first in both the column list and the VALUES list, so
            // their parameters take the leading positions. The returned index is where the three
            // puesto values start; for example, if the audit fields used two placeholders, the
            // code would be bound at 3.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            
            pstmt.setString(index++, ptoTrab.getCODPTOTRAB());
            pstmt.setString(index++, ptoTrab.getNOMBRE());
            pstmt.setString(index++, ptoTrab.getDESCRIPCION());
    
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            
            int n = pstmt.executeUpdate();
    
            pstmt.close();
    
            // A null return means the insert affected no rows. On success the returned key is the
            // code supplied by the caller; it is not generated by the database.
            if (n > 0) {
                if (log.isDebugEnabled()) {
                    log.debug("return " + ptoTrab.getCODPTOTRAB(), methodName);
                }
                return ptoTrab.getCODPTOTRAB();
            }
    
            if (log.isDebugEnabled()) {
                log.debug("return null", methodName);
            }
            return null;
            
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
        }
    }


    /**
     * Modifica el puesto de trabajo con los datos de ptoTrab.
     * 
     * @param ptoTrab un objeto <code>TrPuestoTrabajo</code> con los datos del
     * puesto de trabajo a modificar.
     * @return un entero con el número de filas actualizadas.
     * @throws TrException en caso de error.
     */
    public int modificarPuestoTrabajo(TrPuestoTrabajo ptoTrab) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
                    
        String methodName = "modificarPuestoTrabajo(TrPuestoTrabajo)";
    
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("ptoTrab : ").append(ptoTrab);
            log.info(sb.toString(), methodName);
        }
        
        try {
        
            StringBuffer query = new StringBuffer("UPDATE GN_PUESTO_TRAB  ");
            // This fragment has to supply the SET keyword and end ready for more assignments,
            // because the next line appends a bare column assignment.
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("S_PUESTO_TRAB = ?, ");
            query.append("D_PUESTO_TRAB = ? ");
            query.append("WHERE C_PUESTO_TRAB = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
        
            int index = 1;
            
            // The audit SET fragment comes before the puesto columns, so its parameters are bound
            // first. The name and description follow, and the key for the WHERE is bound last.
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
            
            pstmt.setString(index++, ptoTrab.getNOMBRE());
            pstmt.setString(index++, ptoTrab.getDESCRIPCION());

            pstmt.setString(index++, ptoTrab.getCODPTOTRAB());
        
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            
            // A return of 0 means no row matched the code, so nothing was updated.
            int n = pstmt.executeUpdate();
    
            pstmt.close();
    
            return n;
            
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
            
        }
    }


    /**
     * Obtiene los datos del puesto de trabajo con código codPtoTrab. Si 
     * codPtoTrab = null no se utiliza este parámetro como filtro.
     * @param codPtoTrab String  código del puesto de trabajo a examinar.
     * @param where Cláusula where de filtrado
     * @param orderBy Cláusula de ordenado
     * @return TrPuestoTrabajo[] con los datos del puesto de trabajo en la
     * posición 0. Array vacío en caso de que no exista el puesto de trabajo. En caso 
     * de no utilizar el filtro por codPtoTrab se podrían obtener más puestos de
     * trabajo en el array.
     * @throws TrException en caso de error.
     */
    public TrPuestoTrabajo[] obtenerPuestoTrabajo(String codPtoTrab, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ArrayList lst = new ArrayList();
                    
        String strWhere = "";
        String strOrderBy = "";
        TrPuestoTrabajo[] arrayPtos = null;
    
        String methodName = "obtenerPuestoTrabajo(String, ClausulaWhere, " +
            "ClausulaOrderBy)";
        
        if (log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("codPtoTrab : ").append(codPtoTrab);
            log.info(sb.toString(), methodName);
        }
            
        try {
        
            ArrayList listaParametros = new ArrayList();
            
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
            }
            
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            
            if (log.isDebugEnabled()) {
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
            }
            
            StringBuffer query = new StringBuffer("SELECT C_PUESTO_TRAB, ");
            query.append("S_PUESTO_TRAB, ");
            query.append("D_PUESTO_TRAB ");
            query.append("FROM GN_PUESTO_TRAB ");
            query.append(strWhere);
            // When the generated filter is empty, this fragment has to start the WHERE itself;
            // otherwise it is joined to the existing conditions with AND.
            query.append((strWhere.equals("") ? " WHERE " : " AND "));
            // "? IS NULL" makes the code filter optional: with codPtoTrab null every row passes,
            // so the array can hold many puestos instead of at most one.
            query.append("(C_PUESTO_TRAB = ? OR ? IS NULL) ");
            query.append(strOrderBy);
            
            int indice = 1;
            
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
    
            // The where parameters are bound first because their placeholders appear in the SQL
            // before the code filter; the returned index is the first free position after them.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            
            // The same code is bound twice, once for the equality test and once for the IS NULL
            // test, so the binding order must follow the two placeholders in the text.
            pstmt.setString(indice++, codPtoTrab);
            pstmt.setString(indice++, codPtoTrab);
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            
            rs = pstmt.executeQuery();
    
    
            while (rs.next()) {
                TrPuestoTrabajo ptoTrab = new TrPuestoTrabajo();
    
                ptoTrab.setCODPTOTRAB(rs.getString("C_PUESTO_TRAB"));
                ptoTrab.setNOMBRE(rs.getString("S_PUESTO_TRAB"));
                ptoTrab.setDESCRIPCION(rs.getString("D_PUESTO_TRAB"));
    
                lst.add(ptoTrab);
            }
    
            rs.close();
    
            pstmt.close();
    
            // An array is built even when there are no rows, so the caller gets an empty array and
            // never null.
            arrayPtos = new TrPuestoTrabajo[lst.size()];
            arrayPtos = (TrPuestoTrabajo[]) lst.toArray(arrayPtos);
    
            return arrayPtos;
            
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            throw new TrException(ex.getMessage(), ex);
            
        }
    }
}
