package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrNumerador;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Tabla Numeradores.
 */
public final class TrNumeradorDAO implements Serializable{

	private static final long serialVersionUID = 5656961820646450566L;
	private static final int ERROR_USER_PASSWORD = 1017;
	/**
	 * The DAO holds the caller's Conexion and does not open it; a null value makes every method
	 * throw TrException.
	 */
	private Conexion conexion = null;
	/**
	 * Set only while the auxiliary connection is being created for a first-time numbering row.
	 */
	private Conexion conexionAux = null;
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor con Conexion.
	 * @param conexion Indica el objeto <B>Conexion</B> usado para interactuar con la base de datos.
	 */
	public TrNumeradorDAO (final Conexion conexion){
		this.conexion = conexion;
	}

	/**
	 * Crear un nuevo objeto TrNumerador.<br>
	 * @param numerador con datos. (X_NUM <B>será obviado</B>).
	 * @return el objeto TrNumerador creado.
	 * @throws TrException cuando no hay conexión o ocurre otro error.
	 */
	public TrNumerador crearNumerador (final TrNumerador numerador) throws TrException {
		// Comprobamos que se ha proporcionado una conexión con la base de datos.
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		final Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		final String methodName = "crearNumerador(TrNumerador)";
		if (log.isInfoEnabled()) {
			log.info ("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("numerador : ").append(numerador);
			log.info(sb.toString(),methodName);
		}
		try {
			// X_NUM is always taken from SEQ_NUM, so any X_NUM on the argument is ignored. The
			// generated key is not written back into the returned object.
			final TpoPK xnum = new TpoPK(conexion.obtenerValorSecuencia("SEQ_NUM"));
			final StringBuffer query = new StringBuffer("INSERT INTO TR_NUMERADORES (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_NUM, ANYO, ");
			query.append("SIS_ORIGEN, NUMERADOR) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled());
			int index = 1;
			// The audit columns come first in the column list, so their parameters are bound
			// first. parametrosAuditoriaInsert returns the next free index for X_NUM.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++,xnum.getPkVal());
			pstmt.setString(index++,numerador.getANYO());
			pstmt.setString(index++,numerador.getSIS_ORIGEN());
			pstmt.setLong(index++,numerador.getNUMERADOR());

			if (log.isDebugEnabled()){
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			final int n = pstmt.executeUpdate ();
			pstmt.close ();
			//Comprobamos el valor de retorno
			if (n > 0) {
				if (log.isDebugEnabled())
					log.debug("return " + numerador, methodName);
				return numerador;
			}
			else {
				if (log.isDebugEnabled())
					log.debug("return null", methodName);
				return null;
			}
		}
		catch (final Exception ex) {
			// Tratamiento de error cuando ocurre cualquier cosa.
			if (log.isErrorEnabled())
	    		log.error(ex);
			throw new TrException(ex.getMessage(),ex);
		}
	} // Fin de crearNumerador

	/**
	 * Obtener un objeto TrNumerador por su año y sistema de origen.
	 * @param anyo Año del numerador.
	 * @param sistema Sistema de origen del numerador.
	 * @return el objeto TrNumerador, si se ha podido recuperar, y <b>null</b> en otro caso.
	 * @throws TrException cuando no hay conexión o ocurre otro error.
	 */
	public TrNumerador obtenerNumerador (final String anyo, final String sistema) throws TrException {
		// Comprobamos que se ha proporcionado una conexión con la base de datos.
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		final Connection conn = conexion.getConexion();
		final TrNumerador numerador = new TrNumerador ();

		final String methodName = "obtenerNumeradorPorAnyo(String, String)";
		if (log.isInfoEnabled()) {
			log.info ("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("anyo : ").append(anyo );
			sb.append(" sistema : ").append(sistema);
			log.info(sb.toString(),methodName);
		}
		try {
			final StringBuffer query = new StringBuffer("SELECT X_NUM, ANYO, SIS_ORIGEN, NUMERADOR ");
			query.append("FROM TR_NUMERADORES  ");
			query.append("WHERE ANYO = ? ");
			query.append("AND SIS_ORIGEN = ?");

			pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled());
			pstmt.setString(1,anyo);
			pstmt.setString(2,sistema);

			if (log.isDebugEnabled()){
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery ();
			// A year and system pair is expected to match at most one row. Only the first row is
			// read.
			if(rs.next()) {

				numerador.setXNUM(new TpoPK(rs.getBigDecimal("X_NUM")));
				numerador.setANYO(rs.getString("ANYO"));
				numerador.setSIS_ORIGEN(rs.getString("SIS_ORIGEN"));
				numerador.setNUMERADOR(rs.getLong("NUMERADOR"));

				// On this path rs and pstmt are closed before returning.
				rs.close();
				pstmt.close ();
				return numerador;
			}
			else{
				rs.close();
				pstmt.close ();
				return null;
			}
		}
		catch (final Exception ex) {
			// Tratamiento de error cuando ocurre cualquier cosa.
			if (log.isInfoEnabled()){
	    		log.error(ex);
				log.info ("return " + ex.getMessage(), methodName);
			}
			throw new TrException(ex.getMessage(),ex);
		}
	} // Fin de obtenerNumerador.

	/**
	 * Obtener el siguiente valor del numerador para un año y sistema de origen.
	 * Se usa la secuencia TR_NUM_ENI si existe; en otro caso se consulta y actualiza
	 * la tabla TR_NUMERADORES, creando el registro si no existe.
	 * @param anyo Año del numerador.
	 * @param sistema Sistema de origen del numerador.
	 * @return el objeto TrNumerador, si se ha podido recuperar, y <b>null</b> en otro caso.
	 * @throws TrException cuando no hay conexión o ocurre otro error.
	 */
	public TrNumerador obtenerNumeradorPorAnyoYSistema (final String anyo, final String sistema) throws TrException {
		// Comprobamos que se ha proporcionado una conexión con la base de datos.
		if (conexion == null){
			throw new TrException("Se ha perdido la conexión");
		}

		PreparedStatement pstmt = null;
		PreparedStatement pstmtUpdate = null;
		PreparedStatement pstmtInsert = null;

		ResultSet rs = null;
		final Connection conn = conexion.getConexion();
		TrNumerador numerador = new TrNumerador ();

		final String methodName = "obtenerNumeradorPorAnyo(String, String)";
		if (log.isInfoEnabled()) {
			log.info ("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("anyo : ").append(anyo );
			sb.append(" sistema : ").append(sistema);
			log.info(sb.toString(),methodName);
		}

		try {
			// The sequence is read with the syntax of each database (FROM DUAL is Oracle only).
			final BigDecimal valor = conexion.obtenerValorSecuencia("TR_NUM_ENI");
			if(valor != null) {
				// Takes the next value of TR_NUM_ENI when that sequence exists. intValueExact
				// throws if the value has a fraction or exceeds the int range, and that exception
				// sends the call to the table path below just as a missing sequence would. In this
				// path only NUMERADOR is set; X_NUM, ANYO and SIS_ORIGEN stay unset.
				numerador.setNUMERADOR((long) valor.intValueExact());
				log.info("Se recupera secuncia: " + numerador.getNUMERADOR(), methodName);
				return numerador;
			}
		}

		catch (final Exception ex) {
			// Tratamiento de error cuando no existe secuencia.
			if (log.isInfoEnabled()) {
				// Any failure of the sequence query is logged and swallowed here, never rethrown,
				// so the table is used as the fallback.
				log.error("Error al recuperar la secuencia: " + ex.getMessage());
			}
		}

		//Si no existe la secuencia se consulta la tabla de numeradores
		log.info("No existe la secuencia. Se consulta tabla TR_NUMERADORES", methodName);
		try {
			final StringBuffer query = new StringBuffer("SELECT X_NUM, ANYO, SIS_ORIGEN, NUMERADOR ");
			query.append("FROM TR_NUMERADORES  ");
			query.append("WHERE ANYO = ? ");
			query.append("AND SIS_ORIGEN = ? ");
			// FOR UPDATE locks the matching row until the transaction on conn ends. Concurrent
			// callers with the same year and system wait here, so two of them cannot read the same
			// NUMERADOR before it is incremented.
			query.append("FOR UPDATE");

			pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled());
			pstmt.setString(1,anyo);
			pstmt.setString(2,sistema);

			if (log.isDebugEnabled()){
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery ();

			if(rs.next()) {

				numerador.setXNUM(new TpoPK(rs.getBigDecimal("X_NUM")));
				numerador.setANYO(rs.getString("ANYO"));
				numerador.setSIS_ORIGEN(rs.getString("SIS_ORIGEN"));
				numerador.setNUMERADOR(rs.getLong("NUMERADOR"));

				//Actualiza el Numerador
				final StringBuffer queryUpdate = new StringBuffer("UPDATE TR_NUMERADORES ");
				queryUpdate.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
				queryUpdate.append("NUMERADOR = ? ");
				queryUpdate.append("WHERE X_NUM = ? ");

				pstmtUpdate = TrUtil.createPreparedStatement (conn, queryUpdate, log.isDebugEnabled());

				int i = 1;
				// Audit parameters precede NUMERADOR in the SET clause, so they are bound first
				// and i continues from the index that parametrosAuditoriaUpdate returns.
				i = TrUtil.parametrosAuditoriaUpdate(pstmtUpdate, conexion.getUsuarioEstablecido(), i);
				// The value read is returned to the caller and the stored value becomes the next
				// one to hand out. For example, if 7 is read, 8 is written and the caller gets 7.
				pstmtUpdate.setLong(i++, numerador.getNUMERADOR() + 1L);
				pstmtUpdate.setBigDecimal(i++, numerador.getXNUM().getPkVal());

				if (log.isDebugEnabled()){
					log.debug(((LoggableStatement)pstmtUpdate).getQueryString(), methodName);
				}

				pstmtUpdate.executeUpdate ();

				pstmtUpdate.close();
			}
			else{
				//Recupera la conexionAux
				establecerConexionAux(conexion);
				final Connection connAux = conexionAux.getConexion();

				// X_NUM for the new row comes from SEQ_NUM, read through the auxiliary connection.
				final TpoPK xnum = new TpoPK(conexionAux.obtenerValorSecuencia("SEQ_NUM"));

				final StringBuffer queryInsert = new StringBuffer("INSERT INTO TR_NUMERADORES (");
				queryInsert.append(TrUtil.sentenciaAuditoriaInsert());
				queryInsert.append("X_NUM, ANYO, ");
				queryInsert.append("SIS_ORIGEN, NUMERADOR) ");
				queryInsert.append(" VALUES (");
				queryInsert.append(TrUtil.sentenciaParamAuditoriaInsert(conexionAux));
				queryInsert.append("?,?,?,?)");

				pstmtInsert = TrUtil.createPreparedStatement (connAux, queryInsert, log.isDebugEnabled());
				int index = 1;
				index = TrUtil.parametrosAuditoriaInsert(pstmtInsert, conexionAux.getUsuarioEstablecido(), index);
				pstmtInsert.setBigDecimal(index++,xnum.getPkVal());
				pstmtInsert.setString(index++,anyo);
				pstmtInsert.setString(index++,sistema);
				// A new row starts at 2 because this call hands out 1, set below. That keeps the
				// same rule as the update branch: the stored value is always the next one to
				// issue.
				pstmtInsert.setLong(index++,2L);

				if (log.isDebugEnabled()){
					log.debug(((LoggableStatement)pstmtInsert).getQueryString(), methodName);
				}

				final int n = pstmtInsert.executeUpdate ();
				pstmtInsert.close();

				//Comprobamos el valor de retorno
				if (n > 0) {

					numerador.setXNUM(xnum);
					numerador.setANYO(anyo);
					numerador.setSIS_ORIGEN(sistema);
					// The first number issued for a new year and system is always 1.
					numerador.setNUMERADOR(new Long(1L));

					if (log.isDebugEnabled())
						log.debug("return " + numerador, methodName);
				}
				else {
					if (log.isDebugEnabled())
						log.debug("return null", methodName);

					// A zero row count on the insert makes the method return null instead of a
					// number.
					numerador=null;
				}
			}

			// Cerramos todo lo relacionado con la conexión
			rs.close ();
			pstmt.close ();

			return numerador;
		}
		catch (final Exception ex) {
			// Tratamiento de error cuando ocurre cualquier cosa.
			if (log.isInfoEnabled()){
	    		log.error(ex);
				log.info ("return " + ex.getMessage(), methodName);
			}
			throw new TrException(ex.getMessage(),ex);
		}
		finally{
			// Runs on success and on error, and closes and drops the auxiliary connection so
			// that a later call does not reuse it. The field itself stays set.
			if(conexionAux != null) {
				final Connection connAuxCierre = conexionAux.getConexion();
				if (connAuxCierre != null) {
					try {
						connAuxCierre.close();
					} catch (final SQLException e) {
						log.error("Error al cerrar la conexionAux: " + e.getMessage());
					}
				}
				conexionAux.setConexion(null);
			}
		}
	} // Fin de obtenerNumeradorPorAnyoYSistema.


	/**
	 * Genera una nueva conexion obtenida del DataSource del perfil de la conexion indicada.
	 * @param conexionAux indica la conexion virtual que define el usuario y el perfil.
	 */
	private void establecerConexionAux(final Conexion conexionAux){

		try {
			// Generamos nueva conexion.
			this.conexionAux = new Conexion();
			final Context ctx = new InitialContext();
			DataSource ds = null;
			// The JNDI name of the DataSource is the connection profile of the Conexion passed in.
			// The user set on the original Conexion is copied so that the audit columns match.
			ds = (DataSource) ctx.lookup(conexionAux.getParametrosConexion().getPerfilConexion());
			this.conexionAux.setConexion(ds.getConnection());
			this.conexionAux.setUsuarioEstablecido(conexionAux.getUsuarioEstablecido());

		} catch (final SQLException ex) {
			// Only this SQL error code is logged as a wrong user or password. Every other
			// SQLException gets the generic message.
			if (ex.getErrorCode() == ERROR_USER_PASSWORD) {
				log.error("El usuario o la clave son incorrectas.");
			} else {
				log.error("Se ha producido el siguiente error en la conexionAux:'"
						+ ex.getMessage() + "'.");
			}
			// On any failure the auxiliary Conexion still exists but has no JDBC connection. The
			// caller does not check for that.
			this.conexionAux.setConexion(null);

		} catch (final Exception e) {
			log.error("TrNumeradorDAO - Error al crear la conexionAux.", e.getMessage());
			this.conexionAux.setConexion(null);
		}
	}

} // Fin de clase TrNumeradorDAO
