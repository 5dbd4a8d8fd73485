package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrConfiguracionBus;
import ralreria.exception.TrException;

/**
 * Clase DAO del tipo de objeto TrConfiguracionBus para obtener las caracteristicas de conexion del sistema
 */
public final class TrConfiguracionBusDAO implements Serializable {

    /**
     * Serial UID.
     */
    private static final long serialVersionUID = -4883692466977670637L;

    /**
     * Mapa de mapas con todas las constantes en caché 
     */
    private static transient Map<String, Map<String, String>> cacheConstantes = new HashMap<String, Map<String, String>>();
    
    /**
     * Limpia el mapa de constantes en caché para un perfil dado
     * @param strPerfil : perfil en curso
     */
    public static void limpiarCacheConstantes(String strPerfil) {
        // Removing the whole per-profile map drops every cached constant for that profile, so the
        // next lookup goes back to GN_CONSTANTES. A profile with no entry is a no-op.
        synchronized (TrConfiguracionBusDAO.cacheConstantes) {
            if (TrConfiguracionBusDAO.cacheConstantes.containsKey(strPerfil)) {
                TrConfiguracionBusDAO.cacheConstantes.remove(strPerfil);
            }
        }
    }
	
	/**
     * Operacion que servira para obtener las caracteristicas de conexion  
     * en función del sistema indicado
	 * @param conexion Conexion
	 * @param idSistema TpoPK
	 * @param activaCacheConstantes : activa caché constantes
	 * @param strPerfil : perfil del usuario en curso
	 * @return TrConfiguracionBus
	 * @throws TrException
	 */	
    public TrConfiguracionBus obtenerConfiguracionBus(Conexion conexion,
                                                      TpoPK idSistema, boolean activaCacheConstantes, String strPerfil
                                                     )
                                               throws TrException {
        
        // A missing connection is an error here. The private helpers below return defaults on a
        // null connection instead of throwing.
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }
		/* Variables */
        TpoPK stmaDefecto = null;
        // compDefecto and informarDef are filled in as out-parameters by getValoresPorDefecto.
        // They are created empty so the checks further down can read them even when no default row
        // exists.
        TpoPK compDefecto = new TpoPK();
        TpoString informarDef = new TpoString();
        TpoPK stma = null;
		TrConfiguracionBus configBus = null;
		/* Obtener valores por defecto de: Sistema. Componente y Tipo informar */
        stmaDefecto = getValoresPorDefecto(conexion, compDefecto, informarDef, activaCacheConstantes, strPerfil);
		/* Preparar consulta */
		StringBuffer query = new StringBuffer();
        // DISTINCT with the OR ... IS NULL join can still return several rows when COMP_X_COMP_INF
        // is null. In that case every component matches, and only the first row is used.
        query.append("SELECT DISTINCT V_CONEX_BUS ");
        query.append(" ,COMP_X_COMP_INF ");
        query.append(" FROM GN_SISTEMAS ");
        query.append(" ,TR_COMPONENTES ");
        query.append(" WHERE (X_COMP = COMP_X_COMP_INF OR COMP_X_COMP_INF IS NULL) ");
        query.append(" AND X_STMA = ? ");       
		/* Obtener conexión a la base de datos */
        Connection conn = conexion.getConexion();
		/* Creamos PreparedStatement */
		try (PreparedStatement pstmt = conn.prepareStatement(query.toString())) {     
			/* Parametros */
			if (idSistema != null && idSistema.getPkVal() != null)          
                stma = idSistema;
     	    else
                stma = stmaDefecto;
			/* Sistema */
			pstmt.setBigDecimal(1, stma.getPkVal());
			/* Ejecutamos */
            try (ResultSet rs = pstmt.executeQuery()) {
                // Only the first row is read. If no row exists for the system, configBus stays
                // null and null is returned.
                if (rs.next()) {
                    configBus = new TrConfiguracionBus();
    				configBus.setCONEXIONBUS(rs.getString("V_CONEX_BUS"));
    				BigDecimal idComp = rs.getBigDecimal("COMP_X_COMP_INF");
                    if (idComp != null)
    				    configBus.setREFCOMPONENTE(new TpoPK(idComp));
                }
            }
            /* Resultado obtenido se procede a ofrecer el objeto TrConfiguracionBus  */
            if (configBus == null) {
                // Null here means the system, given or default, is not in GN_SISTEMAS. When
                // neither an id nor a default was found, the parameter bound above is null, so no
                // row matches.
                return configBus; 
            }
			/* CONEXIONBUS: N > sin conexión, sin componente */
            if (configBus.getCONEXIONBUS().equalsIgnoreCase("N")) { 
                configBus.setREFCOMPONENTE (null);
                return configBus;
            }
			/* COMP_X_COMP_INF: 1>[idcomp,valor] ó 2>[null,null] */
            if ((configBus.getREFCOMPONENTE() != null) && (configBus.getREFCOMPONENTE().getPkVal() != null)) {
                // The system has its own component, so the defaults are not consulted.
                return configBus;
            }
            // Falls back to the default system's V_CONEX_BUS. informarDef only holds a value if
            // the default row was found. Otherwise getStrVal may be null, which does not match
            // "N".
            if ("N".equalsIgnoreCase(informarDef.getStrVal())) {
                configBus.setCONEXIONBUS("N");
                configBus.setREFCOMPONENTE(null);
                return configBus;
            }
			/* buscar cual es el componente definido por defecto
			 * . Si existe devolver [defecto,"V"] ó 
			 * . Si no existe o se ha producido un error, [null,"N"] */
            if ((compDefecto != null) && (compDefecto.getPkVal() != null)) {
                // The result takes the default system's component, for example [default component
                // id, original V_CONEX_BUS]. Without a default component the connection is forced
                // to "N" and REFCOMPONENTE stays null.
                configBus.setREFCOMPONENTE(compDefecto);
            } else {
                configBus.setCONEXIONBUS("N");                
            }
            
            return configBus; 
            
		} catch (SQLException ex) {
			// Only SQL errors are wrapped. Errors swallowed inside getValoresPorDefecto never
			// reach this point.
			throw new TrException(ex.getMessage(), ex);
		}
				
	}
	
    /**
     * Devuelve el valor de una constante de GN_CONSTANTES en función del código pasado
     * @param conexion Conexion
     * @param cod String
     * @param activaCacheConstantes : activa caché de constantes
     * @param strPerfil : perfil del usuario en curso
     * @return String
     */
    private String getGnFuValor(Conexion conexion, String cod, boolean activaCacheConstantes, String strPerfil) {
        
        // Returns null rather than throwing, so the caller binds a null system code and finds no
        // default row.
        if (conexion == null) {
            return null;
        }
        
        String valor = null;
        try {
            StringBuffer claveCache = new StringBuffer(); 

            // Cache lookup is keyed by profile and then by constant code. A null value stored for
            // a missing constant is returned as null, the same as a real miss.
            if (activaCacheConstantes) {
                claveCache.append(cod);
                synchronized (TrConfiguracionBusDAO.cacheConstantes) {
                    if (TrConfiguracionBusDAO.cacheConstantes.containsKey(strPerfil)) {
                        Map<String, String> mapaConst = TrConfiguracionBusDAO.cacheConstantes.get(strPerfil);                
                        if (mapaConst.containsKey(claveCache.toString())) {
                            return mapaConst.get(claveCache.toString());
                        }
                    }
                }
            }
            
            /* Obtener conexión a la base de datos */
            Connection conn = conexion.getConexion();
            
            StringBuffer query = new StringBuffer();
            query.append("SELECT V_CONSTANTE FROM GN_CONSTANTES WHERE C_CONSTANTE = ?");

            /* Creamos PreparedStatement */
            try (PreparedStatement pstmt = conn.prepareStatement(query.toString())) {

                /* Parametros */
                pstmt.setString(1, cod);

                /* Recuperamos resultado */
                try (ResultSet rs = pstmt.executeQuery()) {
                    if (rs.next()) {
                        // If C_CONSTANTE has no row, valor stays null, and that null is cached
                        // below as well.
                        valor = rs.getString(1);
                    }
                }
            }

            if (activaCacheConstantes) {
                synchronized (TrConfiguracionBusDAO.cacheConstantes) {
                if (TrConfiguracionBusDAO.cacheConstantes.containsKey(strPerfil)) {
                    Map<String, String> mapaConst = TrConfiguracionBusDAO.cacheConstantes.get(strPerfil);                
                    mapaConst.put(claveCache.toString(), valor);
                    TrConfiguracionBusDAO.cacheConstantes.put(strPerfil, mapaConst);                        
                } else {
                    Map<String, String> mapaConstNew = new HashMap<String, String>();
                    mapaConstNew.put(claveCache.toString(), valor);
                    TrConfiguracionBusDAO.cacheConstantes.put(strPerfil, mapaConstNew);                
                }
                // The profile's entire cache is removed right after being stored. A value written
                // here is therefore never served by the cache check above, and every call queries
                // the database.
                TrConfiguracionBusDAO.limpiarCacheConstantes(strPerfil);
                }
            }

        } catch (Exception ex) {
            // Any failure, including SQL errors, is only printed, and the method returns the null
            // or partial value. Callers cannot tell a failure from a missing constant.
            ex.printStackTrace();
        }
        
        return valor;
    }
    
    /**
     * Obtiene las caracteristicas de conexion por defecto
     * @param conexion Conexion
     * @param idComp TpoPK
     * @param informar TpoString
     * @param activaCacheConstantes : activa caché constantes
     * @param strPerfil : perfil en curso
     * @return TpoPK idStma
     */
    private TpoPK getValoresPorDefecto(Conexion conexion, TpoPK idComp, TpoString informar, boolean activaCacheConstantes, String strPerfil) {

        // Returns an empty key, never null, so the caller's getPkVal() check works without a null
        // test on the key itself.
        if (conexion == null) {
            return new TpoPK();
        }
        
        // Starts empty, so a missing default row yields a key whose getPkVal() is null.
        TpoPK idStma = new TpoPK();
        /* Obtener Código del Sistema por Defecto de GN_CONTANTES (TRSTMA) */
        String stmaPorDefecto = getGnFuValor(conexion, "TRSTMA", activaCacheConstantes, strPerfil);
        /* Obtener conexión a la base de datos */
        Connection conn = conexion.getConexion();
        StringBuffer query = new StringBuffer();
        query.append("SELECT X_STMA , V_CONEX_BUS, COMP_X_COMP_INF FROM GN_SISTEMAS WHERE C_SISTEMA = ?");

        /* Creamos PreparedStatement */
        try (PreparedStatement pstmt = conn.prepareStatement(query.toString())) {

            /* Parametros */
            pstmt.setString(1, stmaPorDefecto);

            /* Recuperamos resultado */
            try (ResultSet rs = pstmt.executeQuery()) {
                if (rs.next()) {
                    // All three out-values are set only when the row exists. Otherwise idComp and
                    // informar keep whatever the caller passed in.
                    idStma.setPkVal(rs.getBigDecimal("X_STMA"));
                    idComp.setPkVal(rs.getBigDecimal("COMP_X_COMP_INF"));
                    informar.setStrVal(rs.getString("V_CONEX_BUS"));
                }
            }

        } catch (Exception ex) {
            // Errors are swallowed, and the key built so far is returned, possibly empty.
            ex.printStackTrace();
        }
        
        //Retornamos resultado
        return (idStma);   
    }
	
}
