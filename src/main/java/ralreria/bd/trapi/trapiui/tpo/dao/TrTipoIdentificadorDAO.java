/*
 * Reads the identifier types from GN_TIPOS_IDENTIFICADOR, filtered and ordered by the given
 * clauses, and returns them as TrTipoIdentificador objects. It follows the same order of steps as
 * the other DAOs: build the WHERE and ORDER BY, prepare, bind the filter values, map each row, and
 * wrap any failure in a TrException.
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
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrTipoIdentificadorDAO implements Serializable
{
	 private static final long serialVersionUID = 3005988379237693439L;
	 private Conexion conexion = null;
	 private final Log log;
	 
    public TrTipoIdentificadorDAO(Conexion conexion) {
    	this.log = new Log(getClass().getName());
        this.conexion = conexion;
    }
    
    /**
     * Throws TrException at once when no Conexion was supplied. Otherwise it returns one object
     * per selected row, in the order set by orderBy.
     */
    public TrTipoIdentificador[] obtenerTipoIdentificador(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {
       if (this.conexion == null)
       {
              throw new TrException("Se ha perdido la conexión");
       }
       Connection conn = this.conexion.getConexion();
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       List<TrTipoIdentificador> lst = new ArrayList<TrTipoIdentificador>();
       String strWhere = "", strOrderBy = "";
       TrTipoIdentificador[] arrayIdent = null;
       final String methodName = "obtenerTipoIdentificador(ClausulaWhere, ClausulaOrderBy)";
       
       try{
        	 ArrayList listaParametros = new ArrayList();
        	 strWhere = GeneradorWhere.generarWhere(where, listaParametros);
        	
        	 if(this.log.isDebugEnabled()){
        		 this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
        	 }
        	
        	 strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
        	 if(this.log.isDebugEnabled()){
        		 this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
        	 }
       	
        	 StringBuffer query = new StringBuffer("SELECT C_ABREVIATURA, ");
        	 query.append("D_TIPO_IDENT, ");
        	 query.append("V_TIPO_IDENT, ");
        	 query.append("C_NIWA, ");
        	 query.append("L_OBSOLETO ");
        	 query.append("FROM GN_TIPOS_IDENTIFICADOR ");
        	 // The filter text is appended before the ordering, so any placeholders it holds match
        	 // the values that generarWhere put in listaParametros.
        	 query.append(strWhere);
        	 query.append(strOrderBy);
           
        	 pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
        	
        	 // PRE Los parámetros de filtrado
					int indice = 1;
					// Binds the filter values from position 1 in the order they were collected.
					// This statement has no further parameters, so the returned index is not used
					// afterwards.
					indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

				 if(this.log.isDebugEnabled()){
					 this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
				 }

          //ejecutar la select
				 rs = pstmt.executeQuery();

           // devolverlo todo en un list
          while (rs.next())
          {
        	  TrTipoIdentificador tipoIdent = new TrTipoIdentificador();
        	  // All five columns are read as strings and copied unchanged. C_ABREVIATURA goes to
        	  // CODTIPOIDENT and C_NIWA goes to CODWANDA.
        	  tipoIdent.setCODTIPOIDENT(rs.getString("C_ABREVIATURA"));
        	  tipoIdent.setDESCRIPCION(rs.getString("D_TIPO_IDENT"));
        	  tipoIdent.setTIPOIDENT(rs.getString("V_TIPO_IDENT"));
        	  tipoIdent.setCODWANDA(rs.getString("C_NIWA"));
        	  tipoIdent.setOBSOLETO(rs.getString("L_OBSOLETO"));
        	  lst.add(tipoIdent);
          }
          rs.close();
          pstmt.close();

          // When no row matches, the result is a zero-length array, not null.
          arrayIdent = new TrTipoIdentificador[lst.size()];
          arrayIdent = lst.toArray(arrayIdent);

          return arrayIdent;
       }
       catch  (Exception ex){
           if (this.log.isErrorEnabled()){
              this.log.error(ex);
           }
           // Errors from building, binding or reading are logged and rethrown as a TrException
           // that keeps the original message and cause.
           throw new TrException(ex.getMessage(),ex);        
       }
    }
}
