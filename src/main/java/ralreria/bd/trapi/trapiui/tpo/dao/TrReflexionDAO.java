package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.invoker.TrInvoker;
import ralreria.comp.invoker.TrInvokerFactory;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.ParametroMetodo;
import ralreria.util.TrUtil;

/**
 * DAO de ejecución dinámica de clases java.
 */
public class TrReflexionDAO implements Serializable {

    /** Serial. */
    private static final long serialVersionUID = -6719417003351883664L;

    /** Referencia a la conexion. */
    private Conexion conexion = null;

    /** Referencia para la traza. */
    private final Log log = new Log(getClass().getName());
    
    /**
     * Constructor.
     * @param connection la connection.
     */
    public TrReflexionDAO(Conexion connection) {
        // The connection is only passed on to TrDefProcedimientoDAO and used by tramitadorDDL,
        // which rejects a null one.
        this.conexion = connection;
    }

    /**
     * Método que ejecuta un método de una clase.
     * @param nombreClase nombre de la clase a ejecutar.
     * @param metodo nombre del metodo a ejecutar.
     * @param parametros Array de parametros a pasar a método a ejecutar.
     * @param apiUI apiUI.
     * @param nombreVarCondAcc variable condición.
     * @param idTipoEvol id del procedimiento.
     * @param texto texto.
     * @throws TrException error.
     * @return resultado de la invocación.
     */
    public Object ejecutarClaseJava(String nombreClase, String metodo, ParametroMetodo[] parametros,
                                        TrAPIUI apiUI, String nombreVarCondAcc, TpoPK idTipoEvol,
                                        String texto) throws TrException {
        log.info("Entrando en método ejecutarClaseJava(" + nombreClase + "," + metodo + ","
                    + parametros + "," + apiUI + ")");
        
        // Recuperar la abr. de  idTipoEvol.
        TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(this.conexion);
        // The abbreviation selects which TrInvoker implementation runs, and it is also passed on
        // in the properties.
        String abreviatura = defProcDAO.obtenerAbreviaturaDefProcedimiento(idTipoEvol);
        
        // Recuperar la implementación de la interfaz TrInvoker (Properties).
        String implInvoker = TrUtil.getInvokerImpl(apiUI, abreviatura);
        
        // Generar la TrInvoker.
        TrInvoker invoker = TrInvokerFactory.createInstance(implInvoker);
        
        // Propiedades.
        Properties properties = new Properties();
        // Properties is a Hashtable, so putting a null value throws NullPointerException. apiUI
        // and nombreVarCondAcc must not be null.
        properties.put("INSTANCIA_TRAPIUI", apiUI);
        properties.put("NOMBRE", nombreVarCondAcc);
        // The procedure id is added only when its key holds a value, and it is stored in its
        // toString form.
        if (idTipoEvol != null && idTipoEvol.getPkVal() != null) {
            properties.put("ID_PROCEDIMIENTO", idTipoEvol.toString());
        } // if ..
        // A null or empty abbreviation is left out rather than stored, which also avoids the
        // Hashtable null check.
        if (abreviatura != null && !"".equals(abreviatura)) {
            properties.put("ABREV_PROCEDIMIENTO", abreviatura);
        } // if ..
        if (texto != null && !"".equals(texto)) {
            properties.put("TEXTO_LIBRE", texto);
        } // if ..
        
        // Invocar el metodo.
        Object result = invoker.invokeMethod(nombreClase, metodo, parametros, properties);
        
        // Enviar resultado.
        return result;
    } // ..
    
    /**
     * Método que ejecuta, por un lado, los métodos necesarios para el cálculo de las condiciones
     * de las variables de condición, si hubieran, así como los métodos necesarios para el
     * cálculo de las acciones a disparar en el procedimiento.
     * 
     * @param clasesFunciones Mapa de clases y funciones a ejecutar.
     * @param funcionesNombres Relacion con el nombre de las funciones (nombre de la funcion/nombre
     * del metodo).
     * @param parametrosVariable Parametros de cada metodo ejecutado.
     * @param apiUI apiUI.
     * @param idTipoEvol id del procedimiento en ejecucion.
     * @param texto texto inicial que venga para completar variables contenidas en acciones, etc.
     * @throws TrException error.
     * @return Mapa con los resultados de las invocaciones.
     */
    public Map<String, String> ejecutarClasesJava(Map<String, List<String>> clasesFunciones,
                                        Map<String, String> funcionesNombres,
                                        Map<String, ParametroMetodo[]> parametrosVariable,
                                        TrAPIUI apiUI, TpoPK idTipoEvol, String texto) throws TrException {
        log.info("Entrando en método ejecutarClasesJava( )");
        
        // Recuperar la abr. de  idTipoEvol.
        TrDefProcedimientoDAO defProcDAO = new TrDefProcedimientoDAO(this.conexion);
        String abreviatura = defProcDAO.obtenerAbreviaturaDefProcedimiento(idTipoEvol);
        
        // Recuperar la implementación de la interfaz TrInvoker (Properties).
        String implInvoker = TrUtil.getInvokerImpl(apiUI, abreviatura);
        
        // Generar la TrInvoker.
        TrInvoker invoker = TrInvokerFactory.createInstance(implInvoker);
        
        // Propiedades. Informacion generica que se pasa como propiedades propias.
        // Cada implementacion la trata de diferente manera.
        Properties properties = new Properties();
        properties.put("INSTANCIA_TRAPIUI", apiUI);
        // An empty name is used here because one call runs many functions and no single variable
        // name applies.
        properties.put("NOMBRE", "");
        if (idTipoEvol != null && idTipoEvol.getPkVal() != null) {
            properties.put("ID_PROCEDIMIENTO", idTipoEvol.toString());
        } // if ..
        if (abreviatura != null && !"".equals(abreviatura)) {
            properties.put("ABREV_PROCEDIMIENTO", abreviatura);
        } // if ..
        if (texto != null && !"".equals(texto)) {
            properties.put("TEXTO_LIBRE", texto);
        } // if ..
        
        // Invocar el metodo.
        Map<String, String> result = invoker.invokeMethods(clasesFunciones, funcionesNombres,
                                                            parametrosVariable, properties);
        
        // Enviar resultado.
        return result;
    } // ..
    
    /**
     * Ejecuta una función o un procedimiento almacenado.
     * @param queEjecuto cadena con el SP o SF y sus parametros.
     * @param tipo tipo de orden a ejecutar ("F" para función).
     * @return String con el resultado de la función, o null para un procedimiento.
     * @throws TrException error.
     */
    public final String tramitadorDDL(String queEjecuto, String tipo) throws TrException {
        // Traza de depuracion.
        log.info("Dentro del método tramitadorDDL(" + queEjecuto + "," + tipo + ")");
        // Lanzar excepcion si se ha perdido la conexion.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        } // if ..

        // Conexion para el CallableStatement.
        Connection conn = conexion.getConexion();
        CallableStatement cstmt = null;
        String ordenSQL = null;
        Savepoint salvado = null;

        // Ejecutar sentencia si es de tipo funcion SF.
        if (tipo.equals("F")) {
            // CallableStatement para funcion.
            ordenSQL = "{? = call " + queEjecuto + "}";
            try {
                // The savepoint lets a failure undo only this call's changes, not the rest of the
                // transaction. This requires the connection to be out of auto-commit mode.
                salvado = conn.setSavepoint();
                cstmt = conn.prepareCall(ordenSQL);
                // The result is registered as VARCHAR, so a function of any return type is read
                // back as a string.
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.execute();
                
                String resultado = cstmt.getString(1);
                cstmt.close();
                return resultado;
            } catch (SQLException ex) {
                // Tratamiento de errores: CallableStatement para funcion.
                RecursosBDUtil.cerrarRecursos(cstmt, null);
                try {
                    if (conn != null) {
                        conn.rollback(salvado);
                    } // if ..
                } catch (SQLException ex2) {
                    throw new TrException(ex2.getMessage());
                } // try/catch ..
                throw new TrException(ex.getMessage(), ex);
            } // catch ..
        } // if ..
        // CallableStatement para procedimiento, sin salida.
        ordenSQL = "{ call " + queEjecuto + "}";
        try {
            salvado = conn.setSavepoint();
            cstmt = conn.prepareCall(ordenSQL);
            cstmt.execute();
            cstmt.close();
            // A procedure has no output parameter, so the result is always null.
            return null;
        } catch (SQLException ex) {
            // Tratamiento de errores: CallableStatement para procedimiento.
            RecursosBDUtil.cerrarRecursos(cstmt, null);
            try {
                if (conn != null) {
                    conn.rollback(salvado);
                } // if ..
            } catch (SQLException ex2) {
                throw new TrException(ex2.getMessage());
            } // try/catch .
            throw new TrException(ex.getMessage(), ex);
        }
    }
}
