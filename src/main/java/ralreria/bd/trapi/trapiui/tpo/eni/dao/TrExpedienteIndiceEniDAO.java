package ralreria.bd.trapi.trapiui.tpo.eni.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.eni.TrExpedienteIndiceEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p>
 * Title: TrExpedienteIndiceEniDAO
 * </p>
 * <p>
 * Description: Clase que implementa los m&eacutetodos de acceso a BD para
 * gestionar la informaci&oacuten la entidad TR_EXP_INDICE_ENI.
 * 
 */
public final class TrExpedienteIndiceEniDAO implements Serializable
{
	private static final long	serialVersionUID	= -5071363336759294173L;

	/**
	 * conexi&oacuten con la BD
	 */
	private Conexion conexion = null;
	

	/**
	 * objeto log para las trazas
	 */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor
	 * 
	 * @param conexion
	 *            Conexi&oacuten con la BD.
	 */
	public TrExpedienteIndiceEniDAO(Conexion conexion)
	{
		this.conexion = conexion;
	}

	/**
	 * M&eacutetodo que elimina la informaci&oacuten del &iacutendice de un
	 * expediente seg&uacuten el objeto clave primaria.
	 * 
	 * @param idExpInd
	 *            objeto clave primaria TpoPK con el identificacor de la tabla
	 *            con el &iacutendice de expedientes
	 * @return n&uacutemero de registros eliminados.
	 * @throws TrException
	 *             TrException
	 */
	public int eliminarIndiceExpedienteEni(TpoPK idExpInd) throws TrException
	{
		// Each method checks the wrapper first because the Conexion may have been lost between
		// calls; the JDBC connection is read again on each use.
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = this.conexion.getConexion();

		PreparedStatement pstmt = null;
		final String methodName = "eliminarIndiceExpedienteEni(TpoPK)";
		if (this.log.isDebugEnabled())
		{
			this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.append(" idExpInd: ").append(idExpInd);

			this.log.debug(sb.toString(), methodName);
		}
		// A null key becomes an empty TpoPK so the debug log above still prints "null" while the
		// binding below has an object to read from.
		if (idExpInd == null)
			idExpInd = new TpoPK();

		try
		{
			final StringBuffer query = new StringBuffer("DELETE FROM TR_EXP_INDICE_ENI ");
			query.append("WHERE X_EXIN = ? ");

			// The statement carries only X_EXIN; a null key was replaced by an empty TpoPK above,
			// so its getPkVal() is bound instead of failing with a NullPointerException here.
			pstmt = TrUtil.createPreparedStatement(conn, query,
					this.log.isDebugEnabled());
			int indice = 1;

			pstmt.setBigDecimal(indice++, idExpInd.getPkVal());

			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			final int n = pstmt.executeUpdate();

			// Statements are closed only on the normal path; when executeUpdate throws, the catch
			// block rethrows without closing pstmt.
			pstmt.close();

			return n;
		}
		catch (final Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}

	}

	/**
	 * M&eacutetodo que inserta la informaci&oacuten del &iacutendice de un
	 * expediente electr&oacutenico
	 * 
	 * @param expedienteIndiceEni
	 *            objeto con la informaci&oacuten del &iacutendice del
	 *            expediente
	 * @return TpoPK con el identificador del &iacutendice del expediente
	 * @throws TrException
	 *             TrException
	 */
	public TpoPK insertarExpedienteIndiceEni(
			TrExpedienteIndiceEni expedienteIndiceEni) throws TrException
	{
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = this.conexion.getConexion();

		PreparedStatement pstmt = null;
		// Starts at 0 so the zero-means-not-inserted result holds even before the sequence is
		// read.
		TpoPK idExpIndEni = new TpoPK(BigDecimal.valueOf(0));
		final String methodName = "insertarExpedienteIndiceEni(TrExpedienteIndiceEni)";
		if (this.log.isDebugEnabled())
		{
			this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.append(" expedienteIndiceEni: ").append(expedienteIndiceEni);

			this.log.debug(sb.toString(), methodName);
		}

		try
		{
			// The key is taken from the TR_S_EXIN sequence before the INSERT and bound explicitly,
			// so the caller gets the new identifier without reading it back from the table.
			idExpIndEni.setPkVal(conexion.obtenerValorSecuencia("TR_S_EXIN"));
			if (this.log.isDebugEnabled())
			{
				this.log.debug(
						"Despu\u00e9s de ejecutar conexion.obtenerValorSecuencia(\"TR_S_EXIN\")",
						methodName);
				this.log.debug(
						"Valor de la secuencia: " + idExpIndEni, methodName);
			}

			final StringBuffer query = new StringBuffer(
					"INSERT INTO TR_EXP_INDICE_ENI (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_EXIN, EXEN_X_EXEN, EXIN_X_EXIN, CAIN_X_CAIN, F_INDICE) ");
			query.append("VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			query.append("?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query,
					this.log.isDebugEnabled());
			int index = 1;

			// Establecer los par&aacutemetros para la auditor&iacutea
			index = TrUtil.parametrosAuditoriaInsert(pstmt,
					conexion.getUsuarioEstablecido(), index);

			pstmt.setBigDecimal(index++, idExpIndEni.getPkVal());

			// REFEXPENI, EXEPADRE and CARPETAPADRE must all be non-null TpoPK objects; a null one
			// throws here and is rethrown as TrException. The value inside may be null to leave
			// the column empty.
			pstmt.setBigDecimal(index++, expedienteIndiceEni.getREFEXPENI()
					.getPkVal());

			pstmt.setBigDecimal(index++, expedienteIndiceEni.getEXEPADRE()
					.getPkVal());

			pstmt.setBigDecimal(index++, expedienteIndiceEni.getCARPETAPADRE()
					.getPkVal());

			
			pstmt.setTimestamp(index++, expedienteIndiceEni.getFECHA());
						
			// Debug
			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			final int n = pstmt.executeUpdate();

			pstmt.close();

			// Only on a successful insert is the new key written back into the argument, so the
			// caller's object and the returned TpoPK share the same identifier.
			if (n > 0)
			{
				if (this.log.isDebugEnabled())
				{
					this.log.debug("return " + idExpIndEni, methodName);
				}
				expedienteIndiceEni.setREFEXPINDENI(idExpIndEni);
				return idExpIndEni;
			}
			// If no row was inserted the key is reset to 0 and returned; callers tell failure from
			// success by that zero rather than by an exception.
			idExpIndEni.setPkVal(BigDecimal.valueOf(0));
		}
		catch (final Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		if (this.log.isDebugEnabled())
		{
			this.log.debug("return " + idExpIndEni, methodName);
		}
		return idExpIndEni;
	}

	/**
	 * M&eacutetodo que modifica la informaci&oacuten del &iacutendice de un
	 * expediente seg&uacuten el objeto con la informaci&oacuten del &iacutendice
	 * del expediente incluyendo la clave primaria.
	 * 
	 * @param expedienteIndiceEni
	 *            objeto con la informaci&oacuten del &iacutendice del
	 *            expediente a actualizar, con informaci&oacuten sobre el
	 *            identificador
	 * @return n&uacutemero de registros modificados.
	 * @throws TrException
	 *             TrException
	 */
	public int modificarIndiceExpedienteEni(TrExpedienteIndiceEni expedienteIndiceEni)
			throws TrException
	{
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = this.conexion.getConexion();

		PreparedStatement pstmt = null;
		final String methodName = "modificarIndiceExpedienteEni(TrExpedienteIndiceEni)";
		if (this.log.isDebugEnabled())
		{
			this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.append(" expedienteIndiceEni: ").append(expedienteIndiceEni);

			this.log.debug(sb.toString(), methodName);
		}

		try
		{
			final StringBuffer query = new StringBuffer("UPDATE TR_EXP_INDICE_ENI ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
			query.append("EXEN_X_EXEN = ?, ");
			query.append(" EXIN_X_EXIN = ?, ");
			query.append(" CAIN_X_CAIN = ?, ");
			query.append(" F_INDICE = ? ");
			query.append("WHERE X_EXIN = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, query,
					this.log.isDebugEnabled());
			int indice = 1;

			// Establecer los par&aacutemetros para la auditor&iacutea
			indice = TrUtil.parametrosAuditoriaUpdate(pstmt,
					conexion.getUsuarioEstablecido(), indice);

			pstmt.setBigDecimal(indice++, expedienteIndiceEni.getREFEXPENI()
					.getPkVal());

			pstmt.setBigDecimal(indice++, expedienteIndiceEni.getEXEPADRE()
					.getPkVal());

			pstmt.setBigDecimal(indice++, expedienteIndiceEni.getCARPETAPADRE()
					.getPkVal());

			pstmt.setTimestamp(indice++, expedienteIndiceEni
					.getFECHA());

			// REFEXPINDENI must be set on the argument; it selects the row, and the returned count
			// is 0 when no row has that key.
			pstmt.setBigDecimal(indice++, expedienteIndiceEni
					.getREFEXPINDENI().getPkVal());

			// Debug
			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			final int n = pstmt.executeUpdate();

			pstmt.close();

			return n;
		}
		catch (final Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * M&eacutetodo que obtiene la informaci&oacuten del &iacutendice del padre de
	 * un expediente seg&uacuten el identificador del expediente.
	 * 
	 * @param idExpEni
	 *            objeto clave primaria TpoPK con el identificador del
	 *            expediente
	 * @return TrExpedienteIndiceEni con la informaci&oacuten del &iacutendice del
	 *         expediente
	 * @throws TrException
	 *             TrException
	 */
	public TrExpedienteIndiceEni obtenerIndiceExpedienteDeExpedienteEni(TpoPK idExpEni)
			throws TrException
	{
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = this.conexion.getConexion();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TrExpedienteIndiceEni expIndEni = null;

		if (idExpEni == null)
			idExpEni = new TpoPK();

		// This name is used only in the log messages and differs from the actual method name.
		final String methodName = "obtenerIndiceExpedienteEni(TpoPK)";
		if (this.log.isDebugEnabled())
		{
			this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.append(" idExpEni: ").append(idExpEni);

			this.log.debug(sb.toString(), methodName);
		}

		try
		{
			final StringBuffer query = new StringBuffer("SELECT X_EXIN, ");
			query.append(" EXEN_X_EXEN,");
			query.append(" EXIN_X_EXIN, ");
			query.append(" CAIN_X_CAIN, ");
			query.append(" F_INDICE ");
			
			query.append(" FROM TR_EXP_INDICE_ENI ");
			query.append(" WHERE ");
			query.append(" EXEN_X_EXEN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query,
					this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idExpEni.getPkVal());

			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			rs = pstmt.executeQuery();

			// Only the first matching row is read; if several indices point to the same
			// expediente, which one is returned depends on the database order. Returns null when
			// none matches.
			if (rs.next())
			{
				expIndEni = new TrExpedienteIndiceEni();
				// Each column is wrapped in a new TpoPK even when it is NULL, so the getters never
				// return null, though getPkVal() may.
				expIndEni.setREFEXPINDENI(new TpoPK(rs.getBigDecimal("X_EXIN")));
				expIndEni.setEXEPADRE(new TpoPK(rs.getBigDecimal("EXIN_X_EXIN")));
				expIndEni.setREFEXPENI(new TpoPK(rs.getBigDecimal("EXEN_X_EXEN")));
				expIndEni.setCARPETAPADRE(new TpoPK(rs.getBigDecimal("CAIN_X_CAIN")));
				expIndEni.setFECHA(rs.getTimestamp("F_INDICE"));
				
			}
			rs.close();
			pstmt.close();

			return expIndEni;
		}
		catch (final Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * M&eacutetodo que obtiene la informaci&oacuten del &iacutendice los
	 * expedientes hijos de un indice de carpeta electr&oacutenica seg&uacuten
	 * el identificador de su padre
	 * 
	 * @param idIndCar
	 *            objeto clave primaria TpoPK con el identificador del
	 *            &iacutendice de la carpeta padre
	 * @return TrExpedienteIndiceEni[] array con los &iacutendices de los
	 *         expedientes hijos, o null si no hay ninguno
	 * @throws TrException
	 *             TrException
	 */
	public TrExpedienteIndiceEni[] obtenerIndiceExpedienteHijosCarEni(TpoPK idIndCar)
			throws TrException
	{
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = this.conexion.getConexion();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		final List<TrExpedienteIndiceEni> lst = new ArrayList<TrExpedienteIndiceEni>();
		TrExpedienteIndiceEni arrayExpIndEni[] = null;

		if (idIndCar == null)
			idIndCar = new TpoPK();

		final String methodName = "obtenerIndiceExpedienteHijosCarEni(TpoPK)";
		if (this.log.isDebugEnabled())
		{
			this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.append(" idIndCar: ").append(idIndCar);

			this.log.debug(sb.toString(), methodName);
		}

		try
		{
			final StringBuffer query = new StringBuffer("SELECT X_EXIN, ");
			query.append(" EXEN_X_EXEN,");
			query.append(" EXIN_X_EXIN, ");
			query.append(" CAIN_X_CAIN, ");
			query.append(" F_INDICE ");
						
			query.append(" FROM TR_EXP_INDICE_ENI ");
			query.append(" WHERE ");
			query.append(" CAIN_X_CAIN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query,
					this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idIndCar.getPkVal());

			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			rs = pstmt.executeQuery();

			while (rs.next())
			{
				final TrExpedienteIndiceEni expIndEni = new TrExpedienteIndiceEni();
				expIndEni.setREFEXPINDENI(new TpoPK(rs.getBigDecimal("X_EXIN")));
				expIndEni.setEXEPADRE(new TpoPK(rs.getBigDecimal("EXIN_X_EXIN")));
				expIndEni.setREFEXPENI(new TpoPK(rs.getBigDecimal("EXEN_X_EXEN")));
				expIndEni.setCARPETAPADRE(new TpoPK(rs.getBigDecimal("CAIN_X_CAIN")));
				expIndEni.setFECHA(rs.getTimestamp("F_INDICE"));
				lst.add(expIndEni);
			}
			rs.close();
			pstmt.close();
			// An empty result gives null, not an empty array, so callers must check for null
			// before iterating.
			if (lst.size() == 0)
				return null;
			arrayExpIndEni = new TrExpedienteIndiceEni[lst.size()];
			arrayExpIndEni = lst.toArray(arrayExpIndEni);

			return arrayExpIndEni;
		}
		catch (final Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * M&eacutetodo que obtiene la informaci&oacuten del &iacutendice los
	 * expedientes hijos de un indice de expediente electr&oacutenico seg&uacuten
	 * el identificador de su padre
	 * 
	 * @param idIndExp
	 *            objeto clave primaria TpoPK con el identificador del
	 *            &iacutendice del expediente padre
	 * @return TrExpedienteIndiceEni[] array con los &iacutendices de los
	 *         expedientes hijos, o null si no hay ninguno
	 * @throws TrException
	 *             TrException
	 */
	public TrExpedienteIndiceEni[] obtenerIndiceExpedienteHijosExpEni(TpoPK idIndExp)
			throws TrException
	{
		if (this.conexion == null)
		{
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}
		Connection conn = this.conexion.getConexion();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		final List<TrExpedienteIndiceEni> lst = new ArrayList<TrExpedienteIndiceEni>();
		TrExpedienteIndiceEni arrayExpndEni[] = null;

		if (idIndExp == null)
			idIndExp = new TpoPK();

		final String methodName = "obtenerIndiceExpedienteHijosExpEni(TpoPK)";
		if (this.log.isDebugEnabled())
		{
			this.log.debug("Dentro del m\u00e9todo " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Par\u00e1metros :: ");

			sb.append(" idIndExp: ").append(idIndExp);

			this.log.debug(sb.toString(), methodName);
		}

		try
		{
			final StringBuffer query = new StringBuffer("SELECT X_EXIN, ");
			query.append(" EXEN_X_EXEN,");
			query.append(" EXIN_X_EXIN, ");
			query.append(" CAIN_X_CAIN, ");
			query.append(" F_INDICE ");
						
			query.append(" FROM TR_EXP_INDICE_ENI ");
			query.append(" WHERE ");
			// Children are matched by EXIN_X_EXIN, the parent index key, while the folder variant
			// matches CAIN_X_CAIN.
			query.append(" EXIN_X_EXIN = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query,
					this.log.isDebugEnabled());
			pstmt.setBigDecimal(1, idIndExp.getPkVal());

			if (this.log.isDebugEnabled())
			{
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			rs = pstmt.executeQuery();

			while (rs.next())
			{
				final TrExpedienteIndiceEni expIndEni = new TrExpedienteIndiceEni();
				expIndEni.setREFEXPINDENI(new TpoPK(rs.getBigDecimal("X_EXIN")));
				expIndEni.setEXEPADRE(new TpoPK(rs.getBigDecimal("EXIN_X_EXIN")));
				expIndEni.setREFEXPENI(new TpoPK(rs.getBigDecimal("EXEN_X_EXEN")));
				expIndEni.setCARPETAPADRE(new TpoPK(rs.getBigDecimal("CAIN_X_CAIN")));
				expIndEni.setFECHA(rs.getTimestamp("F_INDICE"));
				lst.add(expIndEni);
			}
			rs.close();
			pstmt.close();
			// As in the folder version, no children yields null rather than a zero-length array.
			if (lst.size() == 0)
				return null;
			arrayExpndEni = new TrExpedienteIndiceEni[lst.size()];
			arrayExpndEni = lst.toArray(arrayExpndEni);

			return arrayExpndEni;
		}
		catch (final Exception ex)
		{
			if (this.log.isErrorEnabled())
				this.log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
}
