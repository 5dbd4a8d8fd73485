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
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrCaducidadExp;
import ralreria.bd.trapi.tpo.TrModificacionCadExp;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
* Clase que implementa las consultas en la BD para el objeto TrModificacionCadExp.
*
*/
public final class TrModificacionCadExpDAO implements Serializable 
{
	//============================================================
	// Definición de atributos
	//============================================================
	// Serial de la clase
	private static final long serialVersionUID = 7669844667000806142L;
	//Conexión a la base de datos
  	private Conexion conexion = null;
  	// Instancia de la clase de logging
	private final Log log = new Log(this.getClass().getName());
	
	//CONSTRUCTORES**************************************************
	/**
    * Construye un objeto de la clase TrModificacionCadExpDAO con el valor pasado como argumento.
	*/
	public TrModificacionCadExpDAO(Conexion con)
	{
		conexion = con;
	}//Constructora
  
  	/**
    * Obtiene uno o varios registros de la tabla TR_MODIFICACIONES_CADUCIDADES que cumplen la/s condición/es dada/s por los argumentos <i>idCadu</i>,
    * <i>where</i> y <i>orderBy</i>.  El argumento 
    * <i>idCadu</i> filtra por el campo X_MOCA de TR_MODIFICACIONES_CADUCIDADES. El argumento <i>where</i> filtra por cualquier campo de
    * TR_MODIFICACIONES_CADUCIDADES. El argumento <i>orderBy</i> establece cual es el orden de los elementos recuperados pudiendo éste
    *ser ascendente o descendente y por un campo o varios campos. Si algún parametro es null entonces dicha condición no se tendrá en
    *cuenta. Si todos los argumentos son nulos se recuperarán todos los registros de la tabla 
    * TR_MODIFICACIONES_CADUCIDADES.
    * @param idCadu : clase que contiene la PK para filtrar por ese campo. 
    * @param where : clase que agrupa información sobre la cláusula WHERE de la sentencia SQL. 
    * @param orderBy : clase que agrupa información sobre la cláusula ORDER BY de la sentencia SQL.
    * @return Los campos seleccionados de cada registro que cumpla la condición de la sentencia SQL.
    * @exception TrException : cuando se produzca cualquier error en la recuperación de los datos.
	*/
	public TrModificacionCadExp[] obtenerModificacionCadExp(TpoPK idCadu, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
  	{
		// The constructor accepts any value, so the connection is checked here before use.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrModificacionCadExp[] arrayCaduc = null;
		
		// A missing key is swapped for an empty TpoPK so the bind calls below do not dereference
		// null. The (X_MOCA = ? OR ? IS NULL) test then stops filtering by key whenever the bound
		// value is null.
		if (idCadu == null) {
			idCadu = new TpoPK();
		}	
		
		String methodName = "obtenerModificacionCadExp(TpoPK, ClausulaWhere, ClausulaOrderBy)";
	  
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
	  	sb.append("idCadu : ").append(idCadu);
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

  		StringBuffer query = new StringBuffer("SELECT ");
  		query.append("X_MOCA, V_TIPO, CAEX_X_CAEX, ");
	  	query.append("USUA_C_USUARIO, F_INICIO, F_FINAL, ");
		  query.append("V_UNIDAD, N_UNIDADES ");
  		query.append("FROM TR_MODIFICACIONES_CADUCIDADES ");
	  	query.append(strWhere);
		  // generarWhere gives an empty string when there is no condition, and the key filter must
		  // then open the clause itself. Otherwise the key filter is chained to the generated text
		  // with AND.
		  query.append(strWhere.equals("")?" WHERE ": " AND ");
		  query.append("(X_MOCA = ? OR ? IS NULL) ");
  		query.append(strOrderBy);
	  	
		  int indice = 1;
		  pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
		  // WHERE parameters are bound first because their placeholders come earlier in the text.
		  // The returned index is the next free slot, so two WHERE values leave the key at slots 3
		  // and 4.
		  indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
		  // The same key is bound twice, once for the equality and once for the IS NULL switch.
		  pstmt.setBigDecimal(indice++, idCadu.getPkVal());
		  pstmt.setBigDecimal(indice++, idCadu.getPkVal());
		  if (log.isDebugEnabled()) {
		  	log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
		  }
		  rs = pstmt.executeQuery();
		  while(rs.next()) {
			  TrModificacionCadExp modi = new TrModificacionCadExp();
	  		
		  	modi.setREFCADUCIDADEXP(new TpoPK(rs.getBigDecimal("X_MOCA")));
			
		    TrCaducidadExp caducidadexp = new TrCaducidadExp();
		    caducidadexp.setREFCADUCIDADEXP(new TpoPK(rs.getBigDecimal("CAEX_X_CAEX")));
			  modi.setCADUCIDADEXP(caducidadexp);
    	
		    TrUsuario usuario = new TrUsuario();
		    usuario.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
		    modi.setUSUARIO(usuario);
      	
		    modi.setTIPO(rs.getString("V_TIPO"));
		    modi.setFECHAINICIO(rs.getTimestamp("F_INICIO"));
		    modi.setFECHAFINAL(rs.getTimestamp("F_FINAL"));
		    modi.setUNIDAD(rs.getString("V_UNIDAD"));
		    // getInt returns 0 for SQL NULL, so an empty N_UNIDADES arrives as 0, not null.
		    modi.setNUMUNIDADES(new Integer(rs.getInt("N_UNIDADES")));
		    
		    lst.add(modi);
		  }
		  rs.close();
		  pstmt.close();
		  // With no matching rows the result is a zero-length array, never null.
		  arrayCaduc = new TrModificacionCadExp[lst.size()];
		  arrayCaduc = (TrModificacionCadExp[]) lst.toArray(arrayCaduc);
	  } catch (Exception ex) {
	 		if (log.isErrorEnabled()) {
		  	log.error(ex);
 			}
  		// Any failure, whether from SQL or from row mapping, is rethrown as TrException with the
  		// original as cause.
  		throw new TrException(ex.getMessage(), ex);
	  }
  	return arrayCaduc;
  }//obtenerModificacionCadExp
}//Class
