/*
 * Data access for user profiles stored in TR_PERFILES_USUARIOS, with one method each to delete,
 * insert, update and query them. Every method takes its JDBC connection from the shared Conexion,
 * builds the SQL in a StringBuffer, creates the statement through TrUtil.createPreparedStatement
 * and binds parameters in the same order as the placeholders appear in the text. Insert and update
 * also go through the TrUtil audit helpers, which add audit columns and bind their values first.
 * Any exception is logged and rethrown as TrException, and the query joins GN_SISTEMAS to fill a
 * nested TrSistema in each profile.
 */
package ralreria.bd.trapi.tpo.dao;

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
import ralreria.bd.trapi.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrPerfilUsuarioDAO implements Serializable{

	/**
	 * Supplies the JDBC connection, sequence values and the established user for audit columns;
	 * when null, every method throws TrException before touching the database.
	 */
	private Conexion			conexion			= null;
	private final Log			log					= new Log(getClass().getName());
	
    private static final long serialVersionUID = 3136854411145468294L;

	public TrPerfilUsuarioDAO(Conexion conexion){
		this.conexion = conexion;
	}

	/**
	 * Elimina el perfil de usuario con la clave especificada
	 * @param idPerUs Clave del perfil a borrar
	 * @return Número de perfiles borrados
	 * @throws TrException
	 */
	public int eliminarPerfilUsuario(TpoPK idPerUs) throws TrException{
		if (this.conexion==null) throw new TrException("Se ha perdido la conexión");
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "eliminarPerfilUsuario(TpoPK)";
		
		if (this.log.isInfoEnabled()){
			log.info("Dentro del método "+methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idPerUs : ").append(idPerUs);
			this.log.info(sb.toString(), methodName);		
		}
		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_PERFILES_USUARIOS ");
			query.append("WHERE X_PEUS = ?");
			// The debug flag passed here is the same one that guards the cast to LoggableStatement
			// used to log the final query text.
			pstmt = TrUtil.createPreparedStatement(conn,query,this.log.isDebugEnabled());
			// idPerUs must be non-null; the result is the number of rows removed, so 0 means no
			// profile had that key.
			pstmt.setBigDecimal(1, idPerUs.getPkVal());
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			int n = pstmt.executeUpdate();			
			pstmt.close();
			return n;
		} catch (Exception e) {
			if (this.log.isErrorEnabled()){
				this.log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
	}

	public TpoPK insertarPerfilUsuario(TrPerfilUsuario perfilUsuario) throws TrException{
		if (this.conexion==null) throw new TrException("Se ha perdido la conexión");
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		// The key starts at 0 so that, if no row is inserted, the caller gets 0 back instead of a
		// sequence value.
		TpoPK idPerUs = new TpoPK(BigDecimal.valueOf(0));
		final String methodName = "insertarPerfilUsuario(TrPerfilUsuario)";
		
		if (this.log.isInfoEnabled()){
			log.info("Dentro del método "+methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("perfilUsuario : ").append(perfilUsuario);
			this.log.info(sb.toString(), methodName);		
		}
		try {
			// The key is drawn from TR_S_PEUS before the insert so it can be written into X_PEUS,
			// returned and stored on the bean.
			idPerUs.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_PEUS"));
			if (this.log.isDebugEnabled()){
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_PEUS\")", methodName);
				this.log.debug("Valor de la secuencia: "+idPerUs, methodName);
			}
			StringBuffer query = new StringBuffer("INSERT INTO TR_PERFILES_USUARIOS (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_PEUS,C_NOMBRE,D_DESCRIPCION,STMA_X_STMA) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			query.append("?,?,?,?)");
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			int index = 1;
			// The audit columns are placed before X_PEUS in the column list, so their values are
			// bound first; the helper returns the next free index, e.g. two audit values bound
			// from 1 leave index at 3 for X_PEUS.
			index = TrUtil.parametrosAuditoriaInsert(pstmt,this.conexion.getUsuarioEstablecido(),index);
			pstmt.setBigDecimal(index++, idPerUs.getPkVal());
			pstmt.setString(index++, perfilUsuario.getNOMBRE());
			pstmt.setString(index++, perfilUsuario.getDESCRIPCION());
			// The profile's system and its REFSTMA must be set; a null there raises an exception
			// that is rethrown as TrException.
			pstmt.setBigDecimal(index++, perfilUsuario.getSTMA().getREFSTMA().getPkVal());
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			int n = pstmt.executeUpdate();
			pstmt.close();
			// Only on success is the new key written back into the caller's bean; otherwise it is
			// reset to 0 and returned.
			if (n>0){
				if (this.log.isDebugEnabled())
					this.log.debug("return " + idPerUs, methodName);
				perfilUsuario.setREFPERFILUSU(idPerUs);
				return idPerUs;
			}
			idPerUs.setPkVal(BigDecimal.valueOf(0));
		} catch (Exception e) {
			if (this.log.isErrorEnabled()){
				this.log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
		if (this.log.isDebugEnabled())
			this.log.debug("return " + idPerUs, methodName);
		return idPerUs;
	}

	public int modificarPerfilUsuario(TrPerfilUsuario perfilUsuario) throws TrException{
		if (this.conexion==null) throw new TrException("Se ha perdido la conexión");
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "modificarPerfilUsuario(TrPerfilUsuario)";
		
		if (this.log.isInfoEnabled()){
			this.log.info("Dentro del método "+methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("perfilUsuario : ").append(perfilUsuario);
			this.log.info(sb.toString(), methodName);		
		}
		try {
			StringBuffer query = new StringBuffer("UPDATE TR_PERFILES_USUARIOS ");
			// No SET keyword appears in this method's own text, so the audit fragment must supply
			// it ahead of the three column assignments.
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append("C_NOMBRE = ?, ");
			query.append("D_DESCRIPCION = ?, ");
			query.append("STMA_X_STMA = ? ");			
			query.append("WHERE X_PEUS = ?");
			pstmt = TrUtil.createPreparedStatement(conn,query, this.log.isDebugEnabled());
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt,this.conexion.getUsuarioEstablecido(),index);
			pstmt.setString(index++, perfilUsuario.getNOMBRE());
			pstmt.setString(index++, perfilUsuario.getDESCRIPCION());
			pstmt.setBigDecimal(index++, perfilUsuario.getSTMA().getREFSTMA().getPkVal());
			// The key goes into the last placeholder, in WHERE X_PEUS; REFPERFILUSU must already
			// be set, for example by insertarPerfilUsuario, or the call fails.
			pstmt.setBigDecimal(index++, perfilUsuario.getREFPERFILUSU().getPkVal());
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch (Exception e) {
			if (this.log.isErrorEnabled()){
				this.log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		}
	}

	/**
	 * Retorna lista de perfiles de usuario según la cláusula Where y OrderBy
	 * @param idPerUs ID del perfil por el cual filtrar aunque no se use el Where.
	 */
	public TrPerfilUsuario[] obtenerPerfilUsuario(
		TpoPK idPerUs, 
		ClausulaWhere where, 
		ClausulaOrderBy orderBy) throws TrException{
			
		if (this.conexion==null) throw new TrException("Se ha perdido la conexión");
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "", strOrderBy = "";
		TrPerfilUsuario[] arrayPerUs = null;
		
		// A null key is replaced by an empty TpoPK so the null test on its value further down can
		// be made without checking idPerUs itself.
		if (idPerUs == null)
			idPerUs = new TpoPK();

		final String methodName = "obtenerPerfilUsuario(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		if (this.log.isInfoEnabled()){
			log.info("Dentro del método "+methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idPerUs : ").append(idPerUs);
			this.log.info(sb.toString(), methodName);		
		}
		try {
			ArrayList listaParametros = new ArrayList();
			// generarWhere returns the clause text and fills listaParametros with the values for
			// its placeholders; an empty string means no filter was given.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled())
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled())
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			StringBuffer query = new StringBuffer("SELECT X_PEUS, ");
			query.append("C_NOMBRE, ");
			query.append("D_DESCRIPCION, ");
			query.append("STMA_X_STMA, ");
			query.append("X_STMA, ");
			query.append("C_SISTEMA, ");
			query.append("D_SISTEMA ");
			query.append("FROM TR_PERFILES_USUARIOS, ");
			query.append("GN_SISTEMAS ");
			query.append(strWhere);
			// The join condition is joined with WHERE or AND depending on the generated clause;
			// with no filter the text reads "GN_SISTEMAS  WHERE  STMA_X_STMA = X_STMA".
			query.append((strWhere.equals("")? " WHERE " : " AND ")); 
			query.append(" STMA_X_STMA = X_STMA ");
			// The key filter is added only when the key has a value, and its placeholder comes
			// after those of the generated clause.
			final boolean idPerNotNull = null != idPerUs.getPkVal();
			if (idPerNotNull){
				query.append(" AND (X_PEUS = ? ) ");
			}
			query.append(strOrderBy);
			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn,query,this.log.isDebugEnabled());
			// Clause parameters are bound first and the returned index is the next free one; with
			// two clause values, the key is bound at position 3.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice, listaParametros);
			if (idPerNotNull)
				pstmt.setBigDecimal(indice++, idPerUs.getPkVal());		
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			rs = pstmt.executeQuery();
			while (rs.next()){
				TrPerfilUsuario perUs = new TrPerfilUsuario();
				// Each row yields a profile plus a nested system built from the joined columns;
				// STMA_X_STMA equals X_STMA by the join condition.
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
			// Rows are copied into a typed array, so a query with no matches returns an empty
			// array rather than null.
			arrayPerUs = new TrPerfilUsuario[lst.size()];
			arrayPerUs = (TrPerfilUsuario[])lst.toArray(arrayPerUs);
			return arrayPerUs;
		} catch (Exception e) {
			if (this.log.isErrorEnabled()){
				this.log.error(e);
			}
			// The original exception is kept as the cause so the caller can reach the underlying
			// SQL error.
			throw new TrException(e.getMessage(), e);
		}
	}
}
