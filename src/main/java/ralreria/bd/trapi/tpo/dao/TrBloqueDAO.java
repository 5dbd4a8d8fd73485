/*
 * Reads and writes rows of the TR_BLOQUES table through the Conexion given at construction,
 * mapping them to and from TrBloque objects. Each public method first checks that the Conexion is
 * present. It then builds its SQL text in a StringBuffer, prepares it with
 * TrUtil.createPreparedStatement, and binds parameters by 1-based position in the order their
 * placeholders appear. Any exception is logged and wrapped in a TrException. Inserts and updates
 * place the audit columns and values from TrUtil before the block columns, so those parameters
 * take the first positions. The read methods take optional ClausulaWhere and ClausulaOrderBy
 * objects; their generated text and parameters come ahead of the fixed conditions.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;


public final class TrBloqueDAO
implements Serializable {
	private static final long serialVersionUID = 7520936883541548454L;
	/**
	 * Shared by every method; when it is null each method throws a TrException at once, before any
	 * SQL is built.
	 */
	private Conexion conexion = null;
	private final Log log = new Log(getClass().getName());
	/**
	 * No check is made here; a null conexion is only detected when a method is called.
	 */
	public TrBloqueDAO(Conexion conexion) {
		super();
		this.conexion = conexion;
	}

	/**
	 * Deletes the row whose X_BLOQ equals the key's value and returns the JDBC update count, so 0
	 * means no row had that key and 1 means one row was removed.
	 */
	public int eliminarBloque(TpoPK idBlq)
	throws TrException {

		if (	this.conexion == null
		) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn =
			this.conexion.getConexion();

		String methodName = "eliminarBloque(TpoPK)";

		if (	this.log.isInfoEnabled()
		) {
			this.log.info(	"Dentro del m\u00e9todo " +
							methodName,
							methodName);

			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.	append("idBlq : ").
				append(idBlq);

			this.log.info(sb.toString(),
						  methodName);
		}


		StringBuffer query = new StringBuffer("DELETE FROM TR_BLOQUES ");

		query.append("WHERE X_BLOQ = ?");

		try {

			// The debug flag passed here is the same condition that guards the cast to
			// LoggableStatement below, so the cast only runs when the statement was requested with
			// debug enabled.
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(
					conn,
					query,
					this.log.isDebugEnabled())) {


				pstmt.setBigDecimal(1,
									idBlq.getPkVal());

				if (this.log.isDebugEnabled()) {
					this.log.debug(
						((LoggableStatement)pstmt).getQueryString(),
						methodName);
				}

				int n =
					pstmt.executeUpdate();

				return n;

			}

		} catch (Exception ex) {

			if (	this.log.isErrorEnabled()
			) {
				this.log.error(
					ex);
			}

			// Every failure is rethrown as a TrException keeping the original message and cause.
			// This covers a SQLException and also a NullPointerException from a null idBlq.
			throw new TrException(
				ex.getMessage(),
				ex);
		}
	}

	/**
	 * Inserts a new block whose key is drawn from the TR_S_BLOQ sequence and returns that key. On
	 * success the same TpoPK object is also stored in bloque through setREFBLOQUE.
	 */
	public TpoPK insertarBloque(TrBloque bloque)
	throws TrException {

		if (	this.conexion == null
		) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn =
			this.conexion.getConexion();

		// Starts at zero; the same object is reset to zero below if the insert reports no row, so
		// a failed insert returns a zero key.
		TpoPK idBlq = new TpoPK(BigDecimal.valueOf((long)0));

		String methodName = "insertarBloque(TrBloque)";

		if (	this.log.isInfoEnabled()
		) {
			this.log.info(	"Dentro del m\u00e9todo " +
							methodName,
							methodName);

			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.	append("bloque : ").
				append(bloque);

			this.log.info(sb.toString(),
						  methodName);
		}

		StringBuffer query = new StringBuffer("INSERT INTO TR_BLOQUES (");

		// The audit column names come before X_BLOQ, so the VALUES list must also start with the
		// matching audit placeholders from sentenciaParamAuditoriaInsert.
		query.append(TrUtil.sentenciaAuditoriaInsert());

		query.append("X_BLOQ, C_NOMBRE, D_DESCRIPCION, V_TIPO, STMA_X_STMA, L_INFORMAR, ");
		query.append("C_FORMULA, D_ACCION_INICIO, D_ACCION_RETORNO, C_PROCESA) ");

		query.append("VALUES (");

		query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));

		// Ten placeholders, one for each block column listed above, bound below in the same order
		// from X_BLOQ to C_PROCESA.
		query.append("?,?,?,?,?,?,?,?,?,?)");

		try {

			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(
					conn,
					query,
					this.log.isDebugEnabled())) {

				// The sequence value is fetched only after the statement has been prepared, so a
				// failure while preparing leaves the sequence untouched.
				idBlq.setPkVal(
					conexion.obtenerValorSecuencia("TR_S_BLOQ"));

				if (this.log.isDebugEnabled()) {
					this.log.debug(
						"Despu\u00e9s de ejecutar conexion.obtenerValorSecuencia(\"TR_S_BLOQ\")",
						methodName);
					this.log.debug(
						"Valor de la secuencia: " +
						idBlq,
						methodName);
				}

				// Starts at 0 and is pre-incremented, so the audit parameters begin at JDBC
				// position 1. The helper's return value is then used as the position of X_BLOQ.
				int index = 0;

				index =
					TrUtil.parametrosAuditoriaInsert(
						pstmt,
						this.conexion.getUsuarioEstablecido(),
						++index);


				pstmt.setBigDecimal(index++,
									idBlq.getPkVal());
				pstmt.setString(index++,
								bloque.getNOMBRE());
				pstmt.setString(index++,
								bloque.getDESCRIPCION());
				pstmt.setString(index++,
								TrUtil.comprobarNulo(
										 bloque.getTIPO(),
										 "F"));
				// A bloque with a null sistema or a null sistema key throws a NullPointerException
				// here, which the outer catch turns into a TrException.
				pstmt.setBigDecimal(index++,
									bloque.getSTMA().
											getREFSTMA().
											getPkVal());
				pstmt.setString(index++,
								TrUtil.comprobarNulo(
												 bloque.getINFORMAR(),
												 "N"));

				// Blank optional texts are stored as SQL NULL. For example, an empty FORMULA or
				// one made only of spaces is bound as null rather than as the spaces.
				pstmt.setString(index++,
					(!StringUtils.isBlank(bloque.getFORMULA()))
					? bloque.getFORMULA()
					: null);

				pstmt.setString(index++,
					(!StringUtils.isBlank(bloque.getACCIONINICIO()))
					? bloque.getACCIONINICIO()
					: null);

				pstmt.setString(index++,
					(!StringUtils.isBlank(bloque.getACCIONRETORNO()))
					? bloque.getACCIONRETORNO()
					: null);

				pstmt.setString(index++,
						(!StringUtils.isBlank(bloque.getPROCESA()))
						? bloque.getPROCESA()
						: null);

				if (this.log.isDebugEnabled()) {
					this.log.debug(
						((LoggableStatement)pstmt).getQueryString(),
						methodName);
				}

				int n =
					pstmt.executeUpdate();

				// Only a positive update count is treated as success; in that case the key is
				// written back into bloque and returned while the statement closes.
				if (n > 0) {

					if (this.log.isDebugEnabled()) {
						this.log.debug(
							"return " +
							idBlq,
							methodName);
					}


					bloque.setREFBLOQUE(
						idBlq);

					return idBlq;
				}

				// No row was inserted: the key is set back to 0 and returned after the statement
				// closes, and bloque keeps its previous REFBLOQUE.
				idBlq.setPkVal(
					BigDecimal.valueOf(
						(long)0));

			}

		} catch (Exception ex) {

			if (	this.log.isErrorEnabled()
			) {
				this.log.error(
					ex);
			}

			throw new TrException(
				ex.getMessage(),
				ex);
		}

		if (this.log.isDebugEnabled()
		) {
			this.log.debug(
				"return " +
				idBlq,
				methodName);
		}

		return
			idBlq;
	}

	/**
	 * Overwrites every block column of the row matching bloque's REFBLOQUE key and returns the
	 * update count, which is 0 when no row has that key. A null NOMBRE or DESCRIPCION is written
	 * as SQL NULL.
	 */
	public int modificarBloque(TrBloque bloque)
	throws TrException {

		if (	this.conexion == null
		) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn =
			this.conexion.getConexion();

		String methodName = "modificarBloque(TrBloque)";

		if (	this.log.isInfoEnabled()
		) {
			this.log.info(	"Dentro del m\u00e9todo " +
							methodName,
							methodName);

			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.	append("bloque : ").
				append(bloque);

			this.log.info(sb.toString(),
						  methodName);
		}


		StringBuffer query = new StringBuffer("UPDATE TR_BLOQUES ");

		// The audit SET fragment comes before C_NOMBRE, so its parameters occupy the first
		// positions. The helper's return value gives the position of C_NOMBRE.
		query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));

		query.append("C_NOMBRE = ?, ");
		query.append("D_DESCRIPCION = ?, ");
		query.append("V_TIPO = ?, ");
		query.append("STMA_X_STMA = ?, ");
		query.append("L_INFORMAR = ?, ");
		query.append("C_FORMULA = ?, ");
		query.append("D_ACCION_INICIO = ?, ");
		query.append("D_ACCION_RETORNO = ?, ");
		query.append("C_PROCESA = ? ");

		query.append("WHERE X_BLOQ = ?");

		try {

			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(
					conn,
					query,
					this.log.isDebugEnabled())) {

				int index = 0;

				index =
					TrUtil.parametrosAuditoriaUpdate(
						pstmt,
						this.conexion.getUsuarioEstablecido(),
						++index);

				pstmt.setString(index++,
								bloque.getNOMBRE());
				pstmt.setString(index++,
								bloque.getDESCRIPCION());
				pstmt.setString(index++,
								TrUtil.comprobarNulo(
										 bloque.getTIPO(),
										 "F"));
				pstmt.setBigDecimal(index++,
									bloque.getSTMA().
											getREFSTMA().
											getPkVal());
				pstmt.setString(index++,
					TrUtil.comprobarNulo(
									 bloque.getINFORMAR(),
									 "N"));

				pstmt.setString(index++,
					(!StringUtils.isBlank(bloque.getFORMULA()))
					? bloque.getFORMULA()
					: null);
				pstmt.setString(index++,
					(!StringUtils.isBlank(bloque.getACCIONINICIO()))
					? bloque.getACCIONINICIO()
					: null);
				pstmt.setString(index++,
					(!StringUtils.isBlank(bloque.getACCIONRETORNO()))
					? bloque.getACCIONRETORNO()
					: null);
				pstmt.setString(index++,
						   (!StringUtils.isBlank(bloque.getPROCESA()))
						   ? bloque.getPROCESA()
						   : null);
				// X_BLOQ is bound last because its placeholder sits in the WHERE clause after all
				// the SET placeholders. A null REFBLOQUE fails here with a NullPointerException,
				// which is wrapped as a TrException.
				pstmt.setBigDecimal(index++,
									bloque.getREFBLOQUE().getPkVal());

				if (this.log.isDebugEnabled()) {
					this.log.debug(
						((LoggableStatement)pstmt).getQueryString(),
						methodName);
				}

				int n =
					pstmt.executeUpdate();

				return n;

			}

		} catch (Exception ex) {

			if (	this.log.isErrorEnabled()
			) {
				this.log.error(
					ex);
			}

			throw new TrException(
				ex.getMessage(),
				ex);
		}
	}

	/**
	 * Returns blocks joined with their GN_SISTEMAS row, so each result carries the sistema key,
	 * code and description. An empty result gives a zero-length array, not null.
	 */
	public TrBloque[] obtenerBloque(TpoPK idBlq,
									ClausulaWhere where,
									ClausulaOrderBy orderBy)
	throws TrException {

		if (	this.conexion == null
		) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn =
			this.conexion.getConexion();

		List<TrBloque> lst = new ArrayList<TrBloque>();

		String strWhere = "";
		String strOrderBy = "";

		TrBloque[] arrayBlq = null;

		// A null idBlq is replaced by a new TpoPK so that the key placeholders below can still be
		// bound without dereferencing null.
		if (idBlq == null) {
			idBlq = new TpoPK();
		}

		String methodName = "obtenerBloque(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (	this.log.isInfoEnabled()
		) {
			this.log.info(	"Dentro del m\u00e9todo " +
							methodName,
							methodName);

			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.	append("idBlq : ").
				append(idBlq);

			this.log.info(sb.toString(),
						  methodName);
		}

		// Filled by generarWhere with the values of the caller's conditions, then bound in order
		// by establecerParametrosWhere.
		ArrayList<String> listaParametros =
			new ArrayList<String>();

		try {
			strWhere =
				GeneradorWhere.generarWhere(
					where,
					listaParametros);
		} catch (Exception ex) {
			if ( this.log.isErrorEnabled()
			) {
				this.log.error(
					ex);
			}
			throw new TrException(
				ex.getMessage(),
				ex);
		}

		if (this.log.isDebugEnabled()
		) {
			this.log.debug(
				"Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)",
				methodName);
		}

		try {
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
		} catch (Exception ex) {
			if ( this.log.isErrorEnabled()
			) {
				this.log.error(
					ex);
			}
			throw new TrException(
				ex.getMessage(),
				ex);
		}

		StringBuffer query = new StringBuffer("SELECT X_BLOQ, C_NOMBRE, ");

		query.append("D_DESCRIPCION, ");
		query.append("V_TIPO, ");
		query.append("L_INFORMAR, ");
		query.append("C_FORMULA, ");
		query.append("D_ACCION_INICIO, ");
		query.append("D_ACCION_RETORNO, ");
		query.append("C_PROCESA, ");
		query.append("STMA_X_STMA, ");
		query.append("X_STMA, C_SISTEMA, D_SISTEMA ");

		query.append("FROM TR_BLOQUES, ");
		query.append("GN_SISTEMAS ");

		query.append(strWhere);
		// A non-empty strWhere is treated as already holding the WHERE keyword, so the fixed
		// conditions are joined to it with AND; otherwise they open the clause.
		query.append((strWhere.equals("")) ? " WHERE " : " AND ");

		// The same key value is bound to both placeholders. When it is SQL NULL the second test is
		// true for every row, so the key filter drops out and only the caller's conditions and the
		// join remain.
		query.append("(X_BLOQ = ? OR ? IS NULL) AND ");
		// Joins each block to its sistema; a block whose STMA_X_STMA has no matching X_STMA is
		// left out of the result.
		query.append("STMA_X_STMA = X_STMA ");
		query.append(strOrderBy);

		try {

			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(
					conn,
					query,
					this.log.isDebugEnabled())) {

				int indice =0;

				// The caller's parameters take positions 1 to n because their placeholders appear
				// first in the text. The returned value is the position of the first key
				// placeholder, and the second key placeholder follows it.
				indice =
					GeneradorWhere.establecerParametrosWhere(
						pstmt,
						++indice,
						listaParametros);


				pstmt.setBigDecimal(indice++,
									idBlq.getPkVal());


				pstmt.setBigDecimal(indice++,
									idBlq.getPkVal());

				if (this.log.isDebugEnabled()) {
					this.log.debug(
						((LoggableStatement)pstmt).getQueryString(),
						methodName);
				}

				try (ResultSet rs =
					pstmt.executeQuery()) {

					while (rs.next()) {

						TrBloque blq = new TrBloque();

						blq.setREFBLOQUE(
							new TpoPK(
								rs.getBigDecimal("X_BLOQ")));
						blq.setNOMBRE(
								rs.getString("C_NOMBRE"));
						blq.setDESCRIPCION(
									   rs.getString("D_DESCRIPCION"));
						blq.setTIPO(
						   rs.getString("V_TIPO"));
						blq.setINFORMAR(
										rs.getString("L_INFORMAR"));
						blq.setFORMULA(
								 rs.getString("C_FORMULA"));
						blq.setACCIONINICIO(
							rs.getString("D_ACCION_INICIO"));
						blq.setACCIONRETORNO(
							rs.getString("D_ACCION_RETORNO"));
						blq.setPROCESA(
								  rs.getString("C_PROCESA"));

						TrSistema stma = new TrSistema();
						stma.setREFSTMA(
							new TpoPK(
									rs.getBigDecimal("STMA_X_STMA")));
						stma.setCODSTMA(
										rs.getString("C_SISTEMA"));
						stma.setDESCRIPCION(rs.getString("D_SISTEMA"));

						blq.setSTMA(stma);

						lst.add(blq);
					}

				}

				// The array is sized from the list so toArray fills it in place, keeping the row
				// order of the query.
				arrayBlq = new TrBloque[lst.size()];

				arrayBlq =
					lst.toArray(
						arrayBlq);

			}

		} catch (Exception ex) {
			if ( this.log.isErrorEnabled()
			) {
				this.log.error(
					ex);
			}

			throw new TrException(
				ex.getMessage(),
				ex);
		}

		return
			arrayBlq;
	}
	/**
	 * Returns the distinct blocks that appear as start or end of a TR_BLOQUES_PERMITIDOS row with
	 * a matching TR_BLOQPERS_X_TIPOS_EVOLS row on phase, start and end block. A null idBlq or
	 * idDDP leaves its filter out entirely. Results carry only the sistema key, with no code or
	 * description.
	 */
	public TrBloque[] obtenerBloque(	TpoPK idBlq,
										TpoPK idDDP,
										ClausulaWhere where,
										ClausulaOrderBy orderBy)
	throws TrException {
		
		if (	this.conexion == null
		) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn =
			this.conexion.getConexion();

		List<TrBloque> lst = new ArrayList<TrBloque>();

		String strWhere = "";
		String strOrderBy = "";

		TrBloque[] arrayBlq = null;

		String methodName = "obtenerBloque(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (	this.log.isInfoEnabled()
		) {
			this.log.info(	"Dentro del m\u00e9todo " +
							methodName,
							methodName);

			StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.	append("idBlq : ").
				append(idBlq);

			this.log.info(sb.toString(),
						  methodName);
		}

		ArrayList<String> listaParametros =
			new ArrayList<String>();

		try {
			strWhere =
				GeneradorWhere.generarWhere(
					where,
					listaParametros);
		} catch (Exception ex) {
			if ( this.log.isErrorEnabled()
			) {
				this.log.error(
					ex);
			}
			throw new TrException(
				ex.getMessage(),
				ex);
		}

		if (this.log.isDebugEnabled()
		) {
			this.log.debug(
				"Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)",
				methodName);
		}

		try {
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
		} catch (Exception ex) {
			if ( this.log.isErrorEnabled()
			) {
				this.log.error(
					ex);
			}
			throw new TrException(
				ex.getMessage(),
				ex);
		}



		// DISTINCT is needed because a block can match several permitted rows, for example as
		// start of one and end of another. Without it, the block would be returned once per match.
		StringBuffer query = new StringBuffer("SELECT DISTINCT");
		query.append(" TR_BLOQUES.X_BLOQ");
		query.append(",TR_BLOQUES.C_NOMBRE");
		query.append(",TR_BLOQUES.D_DESCRIPCION");
		query.append(",TR_BLOQUES.STMA_X_STMA");	
		query.append(",TR_BLOQUES.V_TIPO");
		query.append(",TR_BLOQUES.L_INFORMAR");
		query.append(",TR_BLOQUES.C_FORMULA");
		query.append(",TR_BLOQUES.D_ACCION_INICIO");
		query.append(",TR_BLOQUES.D_ACCION_RETORNO");
		query.append(",TR_BLOQUES.C_PROCESA");

		query.append(" FROM TR_BLOQUES");
		query.append(",TR_BLOQUES_PERMITIDOS");
		query.append(",TR_BLOQPERS_X_TIPOS_EVOLS");

		query.append(strWhere);
		query.append((strWhere.equals("")) ? " WHERE " : " AND ");

		query.append(" (");
		query.append(" TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI = TR_BLOQUES.X_BLOQ");
		query.append(" OR TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN = TR_BLOQUES.X_BLOQ");
		query.append(")");
		query.append(" AND TR_BLOQUES_PERMITIDOS.FASE_X_FASE = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_FASE");
		query.append(" AND (");
		query.append("TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_INI");
		// A null start block matches a null BLPE_X_BLOQ_INI. A plain equality would never match
		// them, since NULL = NULL is not true in SQL.
		query.append(" OR (TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_INI IS NULL AND TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_INI IS NULL)");
		query.append(")");
		// The end block is compared with plain equality only, so a permitted row with a null end
		// block never matches here.
		query.append(" AND TR_BLOQUES_PERMITIDOS.BLOQ_X_BLOQ_FIN = TR_BLOQPERS_X_TIPOS_EVOLS.BLPE_X_BLOQ_FIN");


		// The optional filters are appended in the same order they are bound below; changing one
		// without the other would shift the parameter positions.
		if(idBlq!=null)
			query.append(" AND TR_BLOQUES.X_BLOQ = ?");
		if(idDDP!=null)
			query.append(" AND TR_BLOQPERS_X_TIPOS_EVOLS.TIEV_X_TIEV = ?");

		query.append(strOrderBy);

		try {

			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(
					conn,
					query,
					this.log.isDebugEnabled())) {

				int indice =0;

				indice =
					GeneradorWhere.establecerParametrosWhere(
						pstmt,
						++indice,
						listaParametros);

				// With both filters present, idBlq takes the first position after the caller's
				// parameters and idDDP the next. With only idDDP present, idDDP takes that first
				// position.
				if(idBlq!=null)
					pstmt.setBigDecimal(indice++,
										idBlq.getPkVal());
				
				if(idDDP!=null)
					pstmt.setBigDecimal(indice++,
										idDDP.getPkVal());

				if (this.log.isDebugEnabled()) {
					this.log.debug(
						((LoggableStatement)pstmt).getQueryString(),
						methodName);
				}

				try (ResultSet rs =
					pstmt.executeQuery()) {

					while (rs.next()) {

						TrBloque blq = new TrBloque();

						blq.setREFBLOQUE(
							new TpoPK(
								rs.getBigDecimal("X_BLOQ")));
						blq.setNOMBRE(
								rs.getString("C_NOMBRE"));
						blq.setDESCRIPCION(
									   rs.getString("D_DESCRIPCION"));
						blq.setTIPO(
						   rs.getString("V_TIPO"));
						blq.setINFORMAR(
										rs.getString("L_INFORMAR"));
						blq.setFORMULA(
								 rs.getString("C_FORMULA"));
						blq.setACCIONINICIO(
							rs.getString("D_ACCION_INICIO"));
						blq.setACCIONRETORNO(
							rs.getString("D_ACCION_RETORNO"));
						blq.setPROCESA(
								  rs.getString("C_PROCESA"));

						TrSistema stma = new TrSistema();
						stma.setREFSTMA(
								new TpoPK(
									rs.getBigDecimal("STMA_X_STMA")));
						blq.setSTMA(stma);

						lst.add(blq);
					}

				}

				arrayBlq = new TrBloque[lst.size()];

				arrayBlq =
					lst.toArray(
						arrayBlq);

			}

		} catch (Exception ex) {
			if ( this.log.isErrorEnabled()
			) {
				this.log.error(
					ex);
			}

			throw new TrException(
				ex.getMessage(),
				ex);
		}
		return
			arrayBlq;
	}
	/**
	 * Reads blocks into the trapiui TrBloque type, filling only the key, name, description, type,
	 * sistema key and INFORMAR. FORMULA, PROCESA and the action columns are not selected. Entry
	 * and parameters are logged at debug level, and the final query text is not logged.
	 */
	public ralreria.bd.trapi.trapiui.tpo.TrBloque[] obtenerBloquesDefinidos(
										TpoPK idBloque,
										ClausulaWhere where,
										ClausulaOrderBy orderBy)
	throws TrException {
		if (	this.conexion == null
		) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn =
			this.conexion.getConexion();
				
		List<ralreria.bd.trapi.trapiui.tpo.TrBloque> lst =
			new ArrayList<ralreria.bd.trapi.trapiui.tpo.TrBloque>();
		
		String strWhere = "";
		String strOrderBy = "";
		
		ralreria.bd.trapi.trapiui.tpo.TrBloque[] arrayBlq = null;

		String methodName = "obtenerBloquesDefinidos(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (this.log.isDebugEnabled()) {
				
				this.log.debug(
					"Dentro del m\u00e9todo " +
					methodName,
					methodName);
				StringBuffer sb =
							new StringBuffer("Par\u00e1metros :: ");

						sb.append(" idBloque: ").append(idBloque);

						this.log.debug(sb.toString(),
									   methodName);
		}

		// As in the three-argument obtenerBloque, an empty TpoPK stands in for a null key so both
		// key placeholders can be bound.
		if (idBloque == null)
			idBloque = new TpoPK();
			
		ArrayList<String> listaParametros =
						new ArrayList<String>();

		try {
			strWhere =
					GeneradorWhere.generarWhere(
						where,
						listaParametros);
			}catch (Exception ex) {
				if ( 	this.log.isErrorEnabled()) {

					this.log.error(
							ex);
				}
				throw new TrException(
						ex.getMessage(),
						ex);
			}
	
		if(	this.log.isDebugEnabled()) {
		
			this.log.debug(
			"Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)",
			methodName);
		}
		
		try {
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			} catch (Exception ex) {
				if (this.log.isErrorEnabled()) {
					this.log.error(
							ex);
				}		

				throw new TrException(
						ex.getMessage(),
						ex);
			}

			StringBuffer sQuery = new StringBuffer(
					"SELECT X_BLOQ, C_NOMBRE, D_DESCRIPCION, V_TIPO, STMA_X_STMA, ");
			sQuery.append("L_INFORMAR FROM TR_BLOQUES ");
			sQuery.append(strWhere);	
			sQuery.append((strWhere.equals("")) ? " WHERE " : " AND ");
			// The same key is bound twice below; a SQL NULL value makes the second test true for
			// every row, leaving only the caller's conditions.
			sQuery.append("(X_BLOQ = ? OR ? IS NULL) ");	
			sQuery.append(strOrderBy);
	
			try{
				try (PreparedStatement pstmt =
						TrUtil.createPreparedStatement(
								conn,
								sQuery,
								this.log.isDebugEnabled())) {
						
					int indice = 0;
					
					indice =
						GeneradorWhere.establecerParametrosWhere(
							pstmt,
							++indice,
							listaParametros);
					
					pstmt.setBigDecimal(indice++, idBloque.getPkVal());
					pstmt.setBigDecimal(indice++, idBloque.getPkVal());
					
					try (ResultSet rs = pstmt.executeQuery()) {
						while (rs.next()) {
						ralreria.bd.trapi.trapiui.tpo.TrBloque bloq = new ralreria.bd.trapi.trapiui.tpo.TrBloque();
							bloq.setREFBLOQUE(
									new TpoPK(rs.getBigDecimal("X_BLOQ")));
							bloq.setNOMBRE(rs.getString("C_NOMBRE"));
							bloq.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
							bloq.setTIPO(rs.getString("V_TIPO"));
							ralreria.bd.trapi.trapiui.tpo.TrSistema stma = new ralreria.bd.trapi.trapiui.tpo.TrSistema();				
							stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
							bloq.setSTMA(stma);
							bloq.setINFORMAR(rs.getString("L_INFORMAR"));
				
							lst.add(bloq);
						}
					}
				
				// An empty result returns null here, whereas the obtenerBloque methods return an
				// empty array, so callers of this method must check for null.
				if (lst.size() == 0) {
					return null;
				}else{
					arrayBlq = new ralreria.bd.trapi.trapiui.tpo.TrBloque[lst.size()];
					arrayBlq =
						lst.toArray(arrayBlq);
					return arrayBlq;				
					}
				}
			} catch (Exception ex) {
		
				if (this.log.isErrorEnabled()) {
		
					this.log.error(
						ex);
				}
		
				throw new TrException(
					ex.getMessage(),
					ex);
			}
		}
}
