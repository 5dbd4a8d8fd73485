/*
 * Reads municipality data from GN_MUNICIPIOS through the Conexion given to the constructor.
 * existeMunicipio checks whether a municipality code exists in a province. obtenerMunicipio builds
 * a SELECT from an optional generic WHERE and ORDER BY plus optional municipality and province
 * codes, then maps each row to a TrMunicipio. Both methods stop with TrException when the
 * connection is missing, and they wrap any JDBC or mapping failure in TrException after logging
 * it. When both codes are given, the query also joins GN_PROVINCIAS to read the province name.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Permite interactuar con la base de datos para extraer información acerca
 * de los municipios
*/

public final class TrMunicipioDAO implements Serializable{

	private static final long serialVersionUID = 3193987729846561735L;
	/**
     * Atributo conexion
     */
    private Conexion conexion = null;
    /**
     * Atributo log
     */
    private final Log log = new Log(this.getClass().getName());
    
    /**
     * Crea un objeto
     *
     * @param conexion que nos permite conectarnos a la base de datos
     */
	public TrMunicipioDAO(Conexion conexion ) {
		// A null connection is accepted here, but every public method checks it first and throws
		// TrException before touching the database.
		this.conexion = conexion;
	}    
    
	/**
	 * Comprueba si existe el municipio indicado en la provincia indicada
	 *
	 * @param codMunicipio código del municipio
	 * @param codProvincia código de la provincia
	 * @return existe true si el municipio existe
	 * @throws TrException
	 */
	public boolean existeMunicipio(String codMunicipio, String codProvincia) throws TrException{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null; 
		boolean existe = false;
		
		String methodName = "existeMunicipio(String,String)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codMunicipio : ").append(codMunicipio);
			sb.append("codProvincia : ").append(codProvincia);
			log.info(sb.toString(), methodName);
		}
		try{
			
			StringBuffer query = new StringBuffer("SELECT C_MUNICIPIO ");
			query.append(" FROM GN_MUNICIPIOS ");
			query.append(" WHERE C_MUNICIPIO = ? ");
			query.append(" AND PROV_C_PROVINCIA = ? ");
		
			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
		
			pstmt.setString(1,codMunicipio);
			pstmt.setString(2,codProvincia);
		
			if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			rs = pstmt.executeQuery();
		
			// Any matching row is enough, so only the first row is examined. With null codes the
			// SQL comparison "= NULL" never matches, so the method returns false rather than
			// failing.
			if (rs.next()) {
				existe = true;
			}
			rs.close();
			pstmt.close();
			
		} catch (Exception ex) {	
    		if (log.isErrorEnabled()) log.error(ex);
    		throw new TrException(ex.getMessage(), ex);
    	}
		return existe;
	}
    /**
     * Devuelve un array de objetos de la clase TrMunicipio
     *
     * @param codMuni que indica el id del municipio
     * @param codProv que indica el id de la provincia
     * @throws TrException Excepcion lanzada por TRAPI
     * @return arrayMuni que contiene nuestros municipios
     */
    public TrMunicipio[] obtenerMunicipio(String codMuni, String codProv,ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
    	if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<TrMunicipio> lst = new ArrayList<TrMunicipio>();
        String strWhere = "";
        String strOrderBy = "";
        TrMunicipio arrayMuni[] = null; 
    	
    	String methodName = "obtenerMunicipio(String, String, ClausulaWhere, ClausulaOrderBy)";
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append(" codMuni: ").append(codMuni);
            sb.append(" codProv: ").append(codProv);
            log.debug(sb.toString(), methodName);
        }
        
        try {
        	ArrayList listaParametros = new ArrayList();
        	strWhere = GeneradorWhere.generarWhere(where, listaParametros);

        	if (log.isDebugEnabled())
        		log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
        				methodName);

        	strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

        	if (log.isDebugEnabled())
        		log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
        				methodName);
        	
        	// An empty string counts the same as null, so that code adds no filter and no bound
        	// parameter.
        	boolean codMuniNull = null == codMuni || "".equals(codMuni);
        	boolean codProvNull = null == codProv || "".equals(codProv);
        	// The join with GN_PROVINCIAS and the S_PROVINCIA column are used only when both codes
        	// are present.
        	boolean munProvNotNull = !codMuniNull && !codProvNull;			
        	
        	StringBuffer query = new StringBuffer("SELECT C_MUNICIPIO, ");
		    query.append("PROV_C_PROVINCIA, ");
		    // S_PROVINCIA exists in the result only in the join case, which is why the row loop
		    // reads it only when munProvNotNull is true.
		    if (munProvNotNull)
		    	query.append("S_PROVINCIA, "); //columna de GN_PROVINCIAS
		    query.append("S_MUNICIPIO, ");		
		    query.append("D_MUNICIPIO ");
		    query.append("FROM GN_MUNICIPIOS ");
		    if (munProvNotNull)
		    	query.append(" ,GN_PROVINCIAS ");
		    query.append(strWhere);
		    // For example, codMuni "001", codProv "28" and an empty generic WHERE give "FROM
		    // GN_MUNICIPIOS ,GN_PROVINCIAS WHERE PROV_C_PROVINCIA = C_PROVINCIA AND (C_MUNICIPIO =
		    // ?) AND (PROV_C_PROVINCIA = ?)". The join condition keeps each municipality paired
		    // only with its own province.
		    if (munProvNotNull) {
		    	query.append(strWhere.equals("") ? " WHERE " : " AND ");
		    	query.append(" PROV_C_PROVINCIA = C_PROVINCIA ");
		    	query.append(" AND (C_MUNICIPIO = ?) ");
		    	query.append(" AND (PROV_C_PROVINCIA = ?) ");
		    } else {
		    	// In this branch at most one code is present. The keyword is WHERE or AND
		    	// depending on whether the generic clause already opened a WHERE.
		    	if (!codMuniNull) {
		    		query.append(strWhere.equals("") ? " WHERE " : " AND ");
		    		query.append(" (C_MUNICIPIO = ?) ");
		    	}
		    	if (!codProvNull && !codMuniNull)
		    		query.append("AND (PROV_C_PROVINCIA = ? ) ");
		    	else if (!codProvNull && codMuniNull) {
		    		// Filters by province alone, so every municipality of that province is
		    		// returned.
		    		query.append(strWhere.equals("") ? " WHERE " : " AND ");
		    		query.append(" (PROV_C_PROVINCIA = ?) ");
		    	}
		    } 
		    query.append(strOrderBy);
		    pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
		    
		    int indice = 1;
		    // Generic WHERE values are bound first because their placeholders come first in the
		    // SQL text. The municipality and province values follow in the same order their
		    // placeholders were appended, so changing either order shifts every index.
		    indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
		    		listaParametros);
		    
		    if (!codMuniNull)
		    	pstmt.setString(indice++, codMuni);
		    if (!codProvNull)
		    	pstmt.setString(indice++, codProv);
		    
		    if (log.isDebugEnabled())
		    	log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			rs = pstmt.executeQuery(); 
			while (rs.next()) {
            	TrMunicipio muni = new TrMunicipio(); 
                muni.setCODMUNICIPIO(rs.getString("C_MUNICIPIO"));		
                muni.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));     		
                muni.setNOMBRE(rs.getString("S_MUNICIPIO"));
                muni.setDESCRIPCION(rs.getString("D_MUNICIPIO"));
                // The province name is copied only when the TrMunicipio already holds a province
                // object and the join supplied the column.
                if (muni.getPROVINCIA() != null && munProvNotNull)
                	muni.getPROVINCIA().setNOMBRE(rs.getString("S_PROVINCIA"));
                lst.add(muni);
            }
			rs.close();
			pstmt.close();
			// No matching rows yields an empty array, not null.
			arrayMuni = new TrMunicipio[lst.size()];
			arrayMuni = lst.toArray(arrayMuni);
            return arrayMuni;
    	} catch (Exception ex) {
    		if (log.isErrorEnabled()) log.error(ex);
    		throw new TrException(ex.getMessage(), ex);
    	}     
    												
    } 
    
}
