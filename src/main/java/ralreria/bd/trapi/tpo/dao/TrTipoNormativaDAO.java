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
import ralreria.bd.trapi.tpo.TrTipoNormativa;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de la tabla TR_TIPOS_NORMATIVA
 */
public final class TrTipoNormativaDAO
	implements Serializable
{

	//Constantes

	/**
	 * N&uacute;mero de versi&oacute;n para la compatiblidad en la serializaci&oacute;n
	 */
	private final static long serialVersionUID = 4489081178447002971L;

	//Variables
	/**
	 * Conexi&oacute;n de base de datos
	 */
	private Conexion conexion = null;

	/**
	 * Objeto para realizar Trazas
	 */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor por defecto
	 * Se crea una nueva instancia de TrTipoNormativaDAO
	 * @param con La conexi&oacute;n a base de datos
	 */
	public TrTipoNormativaDAO(Conexion con)
	{
		conexion = con;
	}

	/**
	 * M&eacute;todo para actualizar el c&oacute;digo WANDA de un tipo normativa
	 * @param idTipoNorma El identificador &uacute;nico de la tabla TR_TIPOS_NORMATIVA
	 * @param codWanda El c&oacute;digo WANDA
	 * @return
	 * El n&uacute;mero de registros actualizados
	 * @throws TrException Excepci&oacute;n en caso de error de aplicaci&oacute;n
	 */
    public int actualizarCodWandaTipoNormativa(TpoPK idTipoNorma, String codWanda)
			throws TrException
	{
		// A DAO built without a connection fails here, before any SQL is built.
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00F3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName =
			"actualizarCodWandaTipoNormativa(TpoPK, String)";

		if(log.isInfoEnabled())
		{
			log.info("Dentro del m\u00E9todo " + methodName,methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
			sb.append("idTipoNorma : ").append(idTipoNorma);
			sb.append("codWanda : ").append(codWanda);

			log.info(sb.toString(),methodName);
		}
		try
		{

			// Construir la query
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_NORMATIVA ");
			// The audit SET fragment comes right after UPDATE and before C_NIWA. Its parameters
			// must therefore be bound first, starting at index 1.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_NIWA = ? ");
			query.append("WHERE X_TINO = ?");

			pstmt = TrUtil.createPreparedStatement(
					conn, query, log.isDebugEnabled());

			// Establecer parametros
			int index =1;
			// The returned index is the next free placeholder after the audit parameters. The
			// column values are bound from there in the order of the SET list, with the key last.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt,
				conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, codWanda);
			pstmt.setBigDecimal(index++, idTipoNorma.getPkVal());

			if (log.isDebugEnabled())
			{
				// This cast only holds when createPreparedStatement returns a LoggableStatement.
				// The cast is done only when debug is enabled, the same flag passed at creation.
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// The result is the number of rows updated. It is 0 when no row has this X_TINO.
			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			// Every failure is rethrown as a TrException that keeps the original cause. Statements
			// are closed only on the success path.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacute;todo para actualizar el indicador de tipo de normativa obsoleto
	 * @param idTipoNorma El identificador &uacute;nico de la tabla TR_TIPOS_NORMATIVA
	 * @param obsoleto El indicador de tipo de normativa obsoleto
	 * @return
	 * El n&uacute;mero de registros actualizados
	 * @throws TrException Excepci&oacute;n en caso de error de aplicaci&oacute;n
	 */
    public int actualizarObsoletoTipoNormativa(TpoPK idTipoNorma, String obsoleto)
			throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00F3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "actualizarObsoletoTipoNormativa(idTipoCont, String)";

		if(log.isInfoEnabled())
		{
			log.info("Dentro del m\u00E9todo " + methodName,methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
			sb.append("idTipoNorma : ").append(idTipoNorma);
			sb.append("obsoleto : ").append(obsoleto);

			log.info(sb.toString(),methodName);
		}
		try
		{

			// Construir la query
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_NORMATIVA ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE X_TINO = ?");

			pstmt = TrUtil.createPreparedStatement(
					conn, query, log.isDebugEnabled());

			// Establecer parametros
			int index =1;
			// The audit parameters take the leading placeholders. Binding starts again from the
			// index returned here.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt,
				conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, obsoleto);
			pstmt.setBigDecimal(index++, idTipoNorma.getPkVal());

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacute;todo para eliminar un Tipo de Normativa
	 * @param idTipoNorma El ID del tipo de normativa a eliminar
	 * @return
	 * El n&uacute;mero de registros borrados
	 * @throws TrException Excepci&oacute;n en caso de error de aplicaci&oacute;n
	 */
    public int eliminarTipoNormativa(TpoPK idTipoNorma)
			throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00F3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "eliminarTipoNormativa(TpoPK)";

		if(log.isInfoEnabled())
		{
			log.info("Dentro del m\u00E9todo " + methodName,methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
			sb.append("idTipoNorma : ").append(idTipoNorma);

			log.info(sb.toString(),methodName);
		}
		try
		{

			// Construir la query
			StringBuffer query = new StringBuffer("DELETE FROM TR_TIPOS_NORMATIVA ");
			// Deletes at most the row whose X_TINO matches. The return value is 0 when there is no
			// such row.
			query.append("WHERE X_TINO = ? ");

			pstmt = TrUtil.createPreparedStatement(
					conn, query, log.isDebugEnabled());

			// Establecer parametros
			pstmt.setBigDecimal(1, idTipoNorma.getPkVal());

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacute;todo para insertar un nuevo tipo de normativa
	 * @param tipoNorma El nuevo tipo de normativa
	 * @return
	 * El identificador &uacute;nico del nuevo tipo de normativa
	 * @throws TrException Excepci&oacute;n en caso de error de aplicaci&oacute;n
	 */
    public TpoPK insertarTipoNormativa(TrTipoNormativa tipoNorma)
			throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00F3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		TpoPK idTipNorm = new TpoPK(BigDecimal.valueOf(0));
		final String methodName = "insertarTipoNormativa(TrTipoNormativa)";

		if(log.isInfoEnabled())
		{
			log.info("Dentro del m\u00E9todo " + methodName,methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
			sb.append("tipoNorma : ").append(tipoNorma);

			log.info(sb.toString(),methodName);
		}
		try
		{
			// The new key is taken from the TR_S_TINO sequence before the INSERT runs. Callers get
			// this value back, and it is also stored in tipoNorma.
			idTipNorm.setPkVal(conexion.obtenerValorSecuencia("TR_S_TINO"));
			if (log.isDebugEnabled())
			{
				log.debug("Despu\u00E9s de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TINO\")", methodName);
				log.debug("Valor de la secuencia: " + idTipNorm, methodName);
			}

			// Construir la query
			StringBuffer query = new StringBuffer("INSERT INTO TR_TIPOS_NORMATIVA (");
			// The audit columns are listed before X_TINO. This order must match
			// sentenciaParamAuditoriaInsert and parametrosAuditoriaInsert below.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_TINO, C_ABREVIATURA, D_TIPO_NORMA, C_NIWA, L_OBSOLETO) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?)") ;

			pstmt = TrUtil.createPreparedStatement(
					conn, query, log.isDebugEnabled());

			// Establecer parametros
			int index =1;
			index = TrUtil.parametrosAuditoriaInsert(pstmt,
				conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, idTipNorm.getPkVal());
			// Sin abreviatura se toma el siguiente valor de su secuencia
			String cod = null;
			// A null abbreviation is replaced by the next value of TR_S_TINO_ABREV, as text. If
			// that sequence returns null, the column is written as null.
			if (tipoNorma.getABREVIATURA() == null)
			{
				BigDecimal aux = conexion.obtenerValorSecuencia("TR_S_TINO_ABREV");
				if (aux != null)
				{
					cod = aux.toString();
				}
			}
			else
			{
				cod = tipoNorma.getABREVIATURA();
			}
			pstmt.setString(index++, cod);
			pstmt.setString(index++, tipoNorma.getDESCRIPCION());
			pstmt.setString(index++, tipoNorma.getCODWANDA());
			// A null obsolete flag is stored as "N".
			pstmt.setString(index++, TrUtil.comprobarNulo(tipoNorma.getOBSOLETO(), "N"));

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			// Only a successful insert writes the new key back into tipoNorma. If no row is
			// inserted, the returned key is reset to 0.
			if (n > 0)
			{
				if (log.isDebugEnabled())
				{
					log.debug("return " + idTipNorm, methodName);
				}
				tipoNorma.setREFTIPONORM(idTipNorm);
				return idTipNorm;
			}
			else
			{
				// A key value of 0 tells the caller that no row was inserted.
				idTipNorm.setPkVal(BigDecimal.valueOf(0));
			}
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled())
		{
			log.debug("return " + idTipNorm, methodName);
		}
		return idTipNorm;
	}

	/**
	 * M&eacute;todo para modificar los datos de un tipo de normativa
	 * @param tipoNorma El tipo de normativa a modificar
	 * @return
	 * El n&uacute;mero de registros actualizados
	 * @throws TrException Excepci&oacute;n en caso de error de aplicaci&oacute;n
	 */
    public int modificarTipoNormativa(TrTipoNormativa tipoNorma)
			throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00F3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "modificarTipoNormativa(TrTipoNormativa)";

		if(log.isInfoEnabled())
		{
			log.info("Dentro del m\u00E9todo " + methodName,methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
			sb.append("tipoNorma : ").append(tipoNorma);

			log.info(sb.toString(),methodName);
		}

		try
		{
			// Construir la query
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_NORMATIVA ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_ABREVIATURA = ?, ");
			query.append("D_TIPO_NORMA = ?, ");
			query.append("C_NIWA = ?, ");
			query.append("L_OBSOLETO = ? ");
			query.append("WHERE X_TINO = ?");

			pstmt = TrUtil.createPreparedStatement(
					conn, query, log.isDebugEnabled());

			// Establecer parametros
			int index =1;
			// The SET columns are bound after the audit parameters, in the order ABREVIATURA,
			// DESCRIPCION, CODWANDA, OBSOLETO. The key for the WHERE clause is bound last.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt,
				conexion.getUsuarioEstablecido(), index);
			// Unlike insertarTipoNormativa, a null abbreviation here is written as null and not
			// taken from a sequence.
			pstmt.setString(index++, tipoNorma.getABREVIATURA());
			pstmt.setString(index++, tipoNorma.getDESCRIPCION());
			pstmt.setString(index++, tipoNorma.getCODWANDA());
			pstmt.setString(index++, TrUtil.comprobarNulo(tipoNorma.getOBSOLETO(), "N"));
			// getREFTIPONORM must not be null. Otherwise the resulting exception is wrapped in a
			// TrException.
			pstmt.setBigDecimal(index++, tipoNorma.getREFTIPONORM().getPkVal());

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacute;todo para obtener los tipos de normativa que coincidan con los criterios recibidos
	 * @param idTipoNorma El identificador de un tipo de normativa
	 * @param where
	 * La cl&aacute;usula Where para realizar el filtrado
	 * @param orderBy
	 * La cl&aacute;usula OrderBy para ordenad el resultado
	 * @return
	 * Los tipos de normativa que coincidan con los criterios recibidos
	 * @throws TrException Excepci&oacute;n en caso de error de aplicaci&oacute;n
	 */
    public TrTipoNormativa[] obtenerTipoNormativa(TpoPK idTipoNorma, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00F3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoNormativa[] arrayTipoNorma = null;

		// Sin identificador la condicion "? IS NULL" no filtra por tipo
		if (idTipoNorma == null) {
			idTipoNorma = new TpoPK();
		}

		final String methodName = "obtenerTipoNormativa(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if(log.isInfoEnabled())
		{
			log.info("Dentro del m\u00E9todo " + methodName,methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
			sb.append("idTipoNorma : ").append(idTipoNorma);

			log.info(sb.toString(),methodName);
		}

		try
		{
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled())
			{
				log.debug("Despu\u00E9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled())
			{
				log.debug("Despu\u00E9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			// Construir la query
			StringBuffer query = new StringBuffer("SELECT X_TINO, ");
			query.append("C_ABREVIATURA, ");
			query.append("D_TIPO_NORMA, ");
			query.append("C_NIWA, ");
			query.append("L_OBSOLETO ");
			query.append("FROM TR_TIPOS_NORMATIVA ");
			query.append(strWhere);
			// The generated clause, when present, already begins with WHERE, so the key condition
			// is joined with AND. Otherwise this line opens the WHERE itself.
			query.append((strWhere.equals("")? " WHERE " : " AND "));
			// Passing a null key makes "? IS NULL" true for every row, so this condition adds no
			// filter. With a key, only that X_TINO matches.
			query.append("(X_TINO = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(
								conn, query, log.isDebugEnabled());

			// The generated WHERE placeholders come first in the SQL text, so they are bound
			// first. The returned index is where the key parameters start.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			// The key value is bound twice, once for each placeholder in "(X_TINO = ? OR ? IS
			// NULL)". The two binds must stay together and come after the generated WHERE
			// parameters.
			pstmt.setBigDecimal(indice++, idTipoNorma.getPkVal());
			pstmt.setBigDecimal(indice++, idTipoNorma.getPkVal());

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();

			while (rs.next())
			{
				TrTipoNormativa tipoNorma = new TrTipoNormativa();

				// Every row becomes a new TrTipoNormativa. The key is wrapped in a new TpoPK.
				tipoNorma.setREFTIPONORM(new TpoPK(rs.getBigDecimal("X_TINO")));
				tipoNorma.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				tipoNorma.setDESCRIPCION(rs.getString("D_TIPO_NORMA"));
				tipoNorma.setCODWANDA(rs.getString("C_NIWA"));
				tipoNorma.setOBSOLETO(rs.getString("L_OBSOLETO"));

				lst.add(tipoNorma);
			}

			rs.close();
			pstmt.close();

			// The array is sized from the list. An empty result gives an empty array, never null.
			arrayTipoNorma = new TrTipoNormativa[lst.size()];
			arrayTipoNorma = (TrTipoNormativa[]) lst.toArray(arrayTipoNorma);

			return arrayTipoNorma;
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacute;todo para obtener los tipos de normativa que coincidan con los criterios recibidos
	 * @param idTipoNorma El identificador de un tipo de normativa
	 * @param idDDP Identificador del Procedimiento de Evoluci&oacute;n asociado a la evoluci&oacute;n.
	 * @param where
	 * La cl&aacute;usula Where para realizar el filtrado
	 * @param orderBy
	 * La cl&aacute;usula OrderBy para ordenad el resultado
	 * @return
	 * Los tipos de normativa que coincidan con los criterios recibidos
	 * @throws TrException Excepci&oacute;n en caso de error de aplicaci&oacute;n
	 */
    public TrTipoNormativa[] obtenerTipoNormativa(TpoPK idTipoNorma,
			TpoPK idDDP, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00F3n");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrTipoNormativa[] arrayTipoNorma = null;

		// This label repeats the three-argument signature, so the log does not show which overload
		// was called.
		final String methodName = "obtenerTipoNormativa(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if(log.isInfoEnabled())
		{
			log.info("Dentro del m\u00E9todo " + methodName,methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
			sb.append("idTipoNorma : ").append(idTipoNorma);

			log.info(sb.toString(),methodName);
		}

		try
		{
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled())
			{
				log.debug("Despu\u00E9s de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled())
			{
				log.debug("Despu\u00E9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			// Construir la query
			StringBuffer query = new StringBuffer("SELECT DISTINCT X_TINO, ");
			query.append("TR_TIPOS_NORMATIVA.C_ABREVIATURA, ");
			query.append("TR_TIPOS_NORMATIVA.D_TIPO_NORMA, ");
			query.append("TR_TIPOS_NORMATIVA.C_NIWA, ");
			query.append("TR_TIPOS_NORMATIVA.L_OBSOLETO ");
			query.append("FROM TR_TIPOS_NORMATIVA ");
			query.append(",TR_NORMATIVAS ");
			query.append(",TR_NORMATIVAS_PROCEDIMIENTO ");
			query.append(",TR_TIPOS_EVOLUCIONES ");
			query.append(strWhere);
			// The join conditions always follow the generated WHERE. The four tables are listed
			// with commas, so leaving out these conditions would produce a cartesian product.
			query.append((strWhere.equals("")? " WHERE " : " AND "));
			query.append("TR_TIPOS_NORMATIVA.X_TINO = TR_NORMATIVAS.TINO_X_TINO ");
			query.append("AND TR_NORMATIVAS.X_NORM = TR_NORMATIVAS_PROCEDIMIENTO.NORM_X_NORM ");
			query.append("AND TR_NORMATIVAS_PROCEDIMIENTO.TIEV_X_TIEV = TR_TIPOS_EVOLUCIONES.X_TIEV ");
			// A null idTipoNorma or idDDP leaves out its condition completely. Each condition
			// appended here needs a matching bind, in the same order, below.
			if (idTipoNorma != null)
				query.append("AND TR_TIPOS_NORMATIVA.X_TINO = ? ");

			if (idDDP != null)
				query.append("AND TR_NORMATIVAS_PROCEDIMIENTO.TIEV_X_TIEV = ? ");

			query.append(strOrderBy);

			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(
								conn, query, log.isDebugEnabled());

			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			// The binds follow the same order as the optional conditions: the generated WHERE
			// first, then the type key, then idDDP.
			if (idTipoNorma != null)
				pstmt.setBigDecimal(indice++, idTipoNorma.getPkVal());

			if (idDDP != null)
				pstmt.setBigDecimal(indice++, idDDP.getPkVal());

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();

			while (rs.next())
			{
				TrTipoNormativa tipoNorma = new TrTipoNormativa();

				// Columns are read by name. The unqualified names map to the TR_TIPOS_NORMATIVA
				// columns selected above.
				tipoNorma.setREFTIPONORM(new TpoPK(rs.getBigDecimal("X_TINO")));
				tipoNorma.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				tipoNorma.setDESCRIPCION(rs.getString("D_TIPO_NORMA"));
				tipoNorma.setCODWANDA(rs.getString("C_NIWA"));
				tipoNorma.setOBSOLETO(rs.getString("L_OBSOLETO"));

				lst.add(tipoNorma);
			}

			rs.close();
			pstmt.close();

			arrayTipoNorma = new TrTipoNormativa[lst.size()];
			arrayTipoNorma = (TrTipoNormativa[]) lst.toArray(arrayTipoNorma);

			return arrayTipoNorma;
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

}
