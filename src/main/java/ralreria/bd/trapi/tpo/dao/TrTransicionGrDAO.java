package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrDefProcedimientoGr;
import ralreria.bd.trapi.tpo.TrExtremoTransicionGr;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.TrTransicionGr;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase de acceso a datos de la tabla TR_TRANSICIONES_GR.
 */
public final class TrTransicionGrDAO implements Serializable
{

	// *** DECLARACIÓN DE CONSTANTES *** //
	/** Serial Version UID */
	private static final long serialVersionUID = 4287624732552311915L;

	// *** DEFINICIÓN DE VARIABLES DE CLASE *** //
	/** Objeto de conexión con la BBDD */
	private Conexion conexion = null;
	/** Log de la clase */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor de la clase
	 * 
	 * @param conexion
	 *            Conexión con la BD.
	 */
	public TrTransicionGrDAO(Conexion conexion)
	{
		this.conexion = conexion;
	}

	/**
	 * Elimina la transición gráfica, suministrada como parámetro, de la base de datos.
	 * 
	 * @param idTransG
	 *            Identificador de la transición grafica que se elimina.
	 * @return Número de registros eliminados.
	 * @throws TrException
	 *             Cualquier error que se produzca.
	 */
	public int eliminarTransicionGr(TpoPK idTransG) throws TrException
	{
		// The connection is checked on each call rather than in the constructor, because the field
		// can hold null.
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = (PreparedStatement) null;
		String methodName = "eliminarTransicionGr(TpoPK)";

		if (this.log.isInfoEnabled())
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTransG : ").append(idTransG);
			this.log.info(sb.toString(), methodName);
		}

		try
		{
			// DELETE FROM TR_TRANSICIONES_GR
			StringBuffer query = new StringBuffer("DELETE FROM TR_TRANSICIONES_GR ");

			// WHERE X_TRAG = ?
			query.append("WHERE X_TRAG = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

			// idTransG must not be null, and its value identifies the single row to delete.
			pstmt.setBigDecimal(1, idTransG.getPkVal());

			// The cast depends on createPreparedStatement having been given the same debug flag,
			// so it is done only when debug is enabled.
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			// This is 0 when no row has that id. A null idTransG fails before this point and is
			// reported as TrException.
			int n = pstmt.executeUpdate();

			pstmt.close();

			return n;
		}
		catch (Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			RecursosBDUtil.cerrarRecursos(pstmt, null);
			// Every exception, including a NullPointerException from a missing nested reference,
			// is rethrown as TrException with the original kept as cause.
			throw new TrException(ex.getMessage(), ex);
		}

	}

	/**
	 * Inserta la transición gráfica, suministrada como parámetro, en la base de datos.
	 * 
	 * @param transicionGr
	 *            Transición gráfica que se va a insertar.
	 * @return Identificador de la transición gráfica insertada.
	 * @throws TrException
	 *             Cualquier error que se produzca.
	 */
	public TpoPK insertarTransicionGr(TrTransicionGr transicionGr) throws TrException
	{
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = (PreparedStatement) null;
		// This starts at 0, which is also the value returned when nothing was inserted.
		TpoPK idTransG = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarTransicionGr(TrTransicionGr)";

		if (this.log.isInfoEnabled())
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("transicionGr : ").append(transicionGr);
			this.log.info(sb.toString(), methodName);
		}

		try
		{
			// The key is taken from the sequence before the insert so it can be bound and
			// returned. The sequence value is used up even if the insert then fails.
			idTransG.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_TRAG"));

			if (this.log.isDebugEnabled())
			{
				this.log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TRAG\")", methodName);
				this.log.debug("Valor de la secuencia: " + idTransG, methodName);
			}

			// INSERT INTO TR_TRANSICIONES_GR (columnas de auditoría,
			StringBuffer query = new StringBuffer("INSERT INTO TR_TRANSICIONES_GR (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			// X_TRAG, EXTG_X_EXTG_INI,
			query.append("X_TRAG, EXTG_X_EXTG_INI, ");
			// EXTG_X_EXTG_FIN,
			query.append("EXTG_X_EXTG_FIN, ");
			// TRAN_X_TRAN, DDPG_X_DDPG, N_COLOR_LINEA, N_COLOR_TEXTO)
			query.append("TRAN_X_TRAN, DDPG_X_DDPG, N_COLOR_LINEA, N_COLOR_TEXTO) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			// The seven placeholders match the seven columns listed after the audit columns, in
			// the same order.
			query.append("?,?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

			// Audit parameters are bound first because the audit columns come before X_TRAG in the
			// column list. Every later set call must follow the column order of the INSERT.
			int index = 1;
			// Establezco los parámetros de la sentencia de auditoría.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);

			// X_TRAG
			pstmt.setBigDecimal(index++, idTransG.getPkVal());
			// EXTG_X_EXTG_INI
			pstmt.setBigDecimal(index++, transicionGr.getEXTGRINI().getREFEXTREMOGR().getPkVal());
			// EXTG_X_EXTG_FIN
			pstmt.setBigDecimal(index++, transicionGr.getEXTGRFIN().getREFEXTREMOGR().getPkVal());
			// TRAN_X_TRAN
			if (transicionGr.getTRANSICION() != null && transicionGr.getTRANSICION().getREFTRANSICION() != null)
				pstmt.setBigDecimal(index++, transicionGr.getTRANSICION().getREFTRANSICION().getPkVal());
			else
				pstmt.setBigDecimal(index++, (BigDecimal) null);
			// DDPG_X_DDPG
			pstmt.setBigDecimal(index++, transicionGr.getDEFPROCGR().getREFDEFPROCGR().getPkVal());
			// N_COLOR_LINEA, N_COLOR_TEXTO)
			if (transicionGr.getCOLORLINEA() != null)
				pstmt.setLong(index++, transicionGr.getCOLORLINEA().longValue());
			else
				pstmt.setBigDecimal(index++, (BigDecimal) null);
			// A missing colour is stored as SQL NULL rather than 0. Present colours are bound as
			// long.
			if (transicionGr.getCOLORTEXTO() != null)
				pstmt.setLong(index++, transicionGr.getCOLORTEXTO().longValue());
			else
				pstmt.setBigDecimal(index++, (BigDecimal) null);

			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			int n = pstmt.executeUpdate();

			pstmt.close();

			// The key is copied to the bean only when a row was written. Otherwise the returned
			// key is reset to 0, and the caller must read 0 as "not inserted".
			if (n > 0)
			{
				if (this.log.isDebugEnabled())
					this.log.debug("return " + idTransG, methodName);
				transicionGr.setREFTRANSGR(idTransG);
				return idTransG;
			}
			else
				idTransG.setPkVal(BigDecimal.valueOf(0));
		}
		catch (Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			RecursosBDUtil.cerrarRecursos(pstmt, null);
			throw new TrException(ex.getMessage(), ex);
		}

		if (this.log.isDebugEnabled())
			this.log.debug("return " + idTransG, methodName);
		return idTransG;
	}

	/**
	 * Modifica la transición gráfica suministrada como parámetro en la base de datos.
	 * 
	 * @param transicionGr
	 *            Transición gráfica que se va a modificar.
	 * @return Número de registros modificados.
	 * @throws TrException
	 *             Cualquier error que se produzca.
	 */
	public int modificarTransicionGr(TrTransicionGr transicionGr) throws TrException
	{
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = (PreparedStatement) null;
		String methodName = "modificarTransicionGr(TrTransicionGr)";

		if (this.log.isInfoEnabled())
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("transicionGr : ").append(transicionGr);
			this.log.info(sb.toString(), methodName);
		}
		try
		{
			// UPDATE TR_TRANSICIONES_GR
			StringBuffer query = new StringBuffer("UPDATE TR_TRANSICIONES_GR ");
			// SET columnas de auditoría,
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			// EXTG_X_EXTG_INI = ?, EXTG_X_EXTG_FIN = ?, TRAN_X_TRAN = ?, DDPG_X_DDPG = ?,
			// N_COLOR_LINEA = ?, N_COLOR_TEXTO = ?
			query.append("EXTG_X_EXTG_INI = ?, ");
			query.append("EXTG_X_EXTG_FIN = ?, ");
			query.append("TRAN_X_TRAN = ?, ");
			query.append("DDPG_X_DDPG = ?, ");
			query.append("N_COLOR_LINEA = ?, ");
			// The last column has no comma because WHERE follows directly.
			query.append("N_COLOR_TEXTO = ? ");
			// WHERE X_TRAG = ?
			query.append("WHERE X_TRAG = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

			// The audit SET entries come first in the statement, so their parameters are bound
			// first. The X_TRAG key is bound last to match the WHERE.
			int index = 1;
			// Establezco los parámetros de la sentencia de auditoría
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);

			// EXTG_X_EXTG_INI
			pstmt.setBigDecimal(index++, transicionGr.getEXTGRINI().getREFEXTREMOGR().getPkVal());
			// EXTG_X_EXTG_FIN
			pstmt.setBigDecimal(index++, transicionGr.getEXTGRFIN().getREFEXTREMOGR().getPkVal());
			// TRAN_X_TRAN
			if (transicionGr.getTRANSICION() != null && transicionGr.getTRANSICION().getREFTRANSICION() != null)
				pstmt.setBigDecimal(index++, transicionGr.getTRANSICION().getREFTRANSICION().getPkVal());
			else
				pstmt.setBigDecimal(index++, (BigDecimal) null);
			// DDPG_X_DDPG
			pstmt.setBigDecimal(index++, transicionGr.getDEFPROCGR().getREFDEFPROCGR().getPkVal());
			// N_COLOR_LINEA, N_COLOR_TEXTO
			if (transicionGr.getCOLORLINEA() != null)
				pstmt.setLong(index++, transicionGr.getCOLORLINEA().longValue());
			else
				pstmt.setBigDecimal(index++, (BigDecimal) null);
			if (transicionGr.getCOLORTEXTO() != null)
				pstmt.setLong(index++, transicionGr.getCOLORTEXTO().longValue());
			else
				pstmt.setBigDecimal(index++, (BigDecimal) null);
			// WHERE X_TRAG
			pstmt.setBigDecimal(index++, transicionGr.getREFTRANSGR().getPkVal());

			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			int n = pstmt.executeUpdate();

			pstmt.close();

			return n;
		}
		catch (Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			RecursosBDUtil.cerrarRecursos(pstmt, null);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Recupera una transición gráfica suministrada como parámetro de la base de datos.
	 * 
	 * @param idTransG
	 *            Identificador de la transición gráfica que se recupera.
	 * @param where
	 *            Cláusula where opcional que permite establecer condiciones en la consulta para recuperar transicionesGr de la base de
	 *            datos.
	 * @param orderBy
	 *            Cláusula opcional que permite modificar el ordenamiento de la consulta.
	 * @return Array con las transicionesGr recuperadas de la base de datos.
	 * @throws TrException
	 *             Cualquier error que se produzca.
	 */
	public TrTransicionGr[] obtenerTransicionGr(TpoPK idTransG, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException
	{
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = (PreparedStatement) null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		TrTransicionGr transG = null;
		TrExtremoTransicionGr extIni = null, extFin = null;
		TrTransicion trans = null;
		TrDefProcedimientoGr defProcGr = null;
		String strWhere = "", strOrderBy = "";
		TrTransicionGr[] arrayTransG = (TrTransicionGr[]) null;
		String methodName = "obtenerTransicionGr(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		// A null id is replaced by a fresh key so getPkVal can be called below. The id filter then
		// depends on that key's value.
		if (idTransG == null)
			idTransG = new TpoPK();

		if (this.log.isInfoEnabled())
		{
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTransG : ").append(idTransG);
			this.log.info(sb.toString(), methodName);
		}

		try
		{
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled())
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled())
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			// SELECT X_TRAG, EXTG_X_EXTG_INI, EXTG_X_EXTG_FIN, TRAN_X_TRAN, DDPG_X_DDPG, N_COLOR_LINEA, N_COLOR_TEXTO
			StringBuffer query = new StringBuffer("SELECT X_TRAG, EXTG_X_EXTG_INI, ");
			query.append("EXTG_X_EXTG_FIN, ");
			query.append("TRAN_X_TRAN, DDPG_X_DDPG, N_COLOR_LINEA, N_COLOR_TEXTO ");
			// FROM TR_TRANSICIONES_GR
			query.append("FROM TR_TRANSICIONES_GR ");
			// WHERE X_TRAG = ?
			query.append(strWhere);
			// Only an empty generated clause gets WHERE here. Any other result is joined with AND,
			// so the id filter always comes after the caller's conditions.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// When the bound id is null, "? IS NULL" is true for every row, so the id test drops
			// out and only the generated where clause filters. The same value is bound twice for
			// this reason.
			query.append("(X_TRAG = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			int indice = 1;
			// Se crea el pstmt para hacer la consulta
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			// The where parameters are bound first because their placeholders come before the two
			// id placeholders in the query text. The returned index is the next free position.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			pstmt.setBigDecimal(indice++, idTransG.getPkVal());
			pstmt.setBigDecimal(indice++, idTransG.getPkVal());
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			// Ejecuta la sentencia.
			rs = pstmt.executeQuery();

			// Recupero los resultados
			while (rs.next())
			{
				transG = new TrTransicionGr();

				transG.setREFTRANSGR(new TpoPK(rs.getBigDecimal("X_TRAG")));

				extIni = new TrExtremoTransicionGr();
				extIni.setREFEXTREMOGR(new TpoPK(rs.getBigDecimal("EXTG_X_EXTG_INI")));
				transG.setEXTGRINI(extIni);

				extFin = new TrExtremoTransicionGr();
				extFin.setREFEXTREMOGR(new TpoPK(rs.getBigDecimal("EXTG_X_EXTG_FIN")));
				transG.setEXTGRFIN(extFin);

				// A transition object is always attached, even when TRAN_X_TRAN is NULL. In that
				// case its key holds a null value instead of the reference being null.
				trans = new TrTransicion();
				trans.setREFTRANSICION(new TpoPK(rs.getBigDecimal("TRAN_X_TRAN")));
				transG.setTRANSICION(trans);

				defProcGr = new TrDefProcedimientoGr();
				defProcGr.setREFDEFPROCGR(new TpoPK(rs.getBigDecimal("DDPG_X_DDPG")));
				transG.setDEFPROCGR(defProcGr);
				
				// The colours are left unset when the column is NULL. The decimal text is parsed
				// as a Long, so a value with a fraction or exponent throws, and that ends in
				// TrException.
				BigDecimal colorLinea = rs.getBigDecimal("N_COLOR_LINEA");
				if (colorLinea != null)
					transG.setCOLORLINEA(new Long(colorLinea.toString()));
					
				BigDecimal colorTexto = rs.getBigDecimal("N_COLOR_TEXTO");
				if (colorTexto != null)
					transG.setCOLORTEXTO(new Long(colorTexto.toString()));
					
				lst.add(transG);
			}

			rs.close();
			pstmt.close();

			// With no matching rows the result is a zero-length array, never null.
			arrayTransG = new TrTransicionGr[lst.size()];
			arrayTransG = (TrTransicionGr[]) lst.toArray(arrayTransG);
		}
		catch (Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			RecursosBDUtil.cerrarRecursos(pstmt, rs);
			throw new TrException(ex.getMessage(), ex);
		}

		return arrayTransG;
	}

}// TrTransicionGrDAO
