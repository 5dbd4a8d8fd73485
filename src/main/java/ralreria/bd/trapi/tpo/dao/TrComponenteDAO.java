/*
 * Reads and writes rows of TR_COMPONENTES through the JDBC connection held by the Conexion given
 * at construction. Each public method checks that Conexion, builds its SQL in a StringBuffer, gets
 * a PreparedStatement from TrUtil, binds parameters with a running index, runs it, and on any
 * exception logs it and rethrows it wrapped in TrException. The insert and update statements put
 * the audit columns from TrUtil first, so their placeholders are bound before the entity's own
 * values, using the user from getUsuarioEstablecido. No commit or rollback is issued here.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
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
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO para la entidad Componente.
 * 
 * @see ralreria.bd.trapi.tpo.TrComponente
 */
public final class TrComponenteDAO implements Serializable
{

	private static final long serialVersionUID = -9159927111624567264L;
	/**
	 * Set only by the constructor; each method throws TrException when it is null instead of
	 * failing on getConexion.
	 */
	private Conexion conexion = null;
	/**
	 * Named after the runtime class; its debug level also decides whether statements are created
	 * loggable and whether the bound SQL text is written out.
	 */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor. Requiere una conexi&oacute;n
	 * 
	 * @param conexion
	 * 
	 * @see ralreria.bd.Conexion
	 */
	public TrComponenteDAO(Conexion conexion)
	{
		this.conexion = conexion;
	}

	/**
	 * Actualizar el c&oacute;digo Wanda del componente
	 * 
	 * @param idComponente
	 * @param codWanda
	 * @return n&uacute;mero de filas actualizadas
	 * @throws TrException
	 */
	public int actualizarCodWandaComponente(TpoPK idComponente, Long codWanda) throws TrException
	{

		// Every public method starts with this same guard, so a DAO built with a null Conexion
		// fails on each call with the same message.
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();

		String methodName = "actualizarCodWandaComponente(TpoPK, Long)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idComponente : ").append(idComponente);
			sb.append("codWanda : ").append(codWanda);

			log.info(sb.toString(), methodName);
		}

		StringBuffer query = new StringBuffer("UPDATE TR_COMPONENTES ");
		// C_NIWA = ? is appended right after this fragment, so the fragment has to open the SET
		// list and end ready for one more assignment.
		query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		query.append("C_NIWA = ? ");
		query.append("WHERE X_COMP = ?");
		
		try
		{
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
			{
				int index = 1;
				// Audit placeholders come first in the SQL text, so they are bound first; the
				// returned index is where C_NIWA starts.
				index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
				
				// A Long such as 42 becomes BigDecimal 42; a null codWanda is bound as SQL NULL,
				// which clears C_NIWA rather than leaving it unchanged.
				if(codWanda != null)
					pstmt.setBigDecimal(index++, new BigDecimal(codWanda));
				else
					pstmt.setBigDecimal(index++, null);


				// Where
				pstmt.setBigDecimal(index++, idComponente.getPkVal());

				if (log.isDebugEnabled())
				{
					// The cast assumes createPreparedStatement returned a LoggableStatement, which
					// is requested only when debug is on, the same condition checked here.
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}

				// Returns the affected row count, so 0 means no row had that X_COMP; it is not
				// reported as an error.
				return pstmt.executeUpdate();
			}
		}

		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}

			// Any failure, SQL or runtime, reaches the caller as TrException carrying the original
			// message and cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	
	/**
	 * Eliminar un componente
	 * 
	 * @param idComp
	 * @return n&uacute;mero de filas eliminadas
	 * @throws TrException
	 */
	public int eliminarComponente(TpoPK idComp) throws TrException
	{

		// Verifica la existencia del objeto Conexion.
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		// Obtiene la conexi&oacute;n
		Connection conn = conexion.getConexion();

		// Nombre del m&eacute;todo (utilizado para logs)
		String methodName = "eliminarComponente(TpoPK)";

		// Log
		if (log.isInfoEnabled())
		{
			// Imprime encabezado.
			log.info("Dentro del método " + methodName, methodName);

			// Par&aacute;metros
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idComp : ").append(idComp);

			log.info(sb.toString(), methodName);
		}

		StringBuffer query = new StringBuffer("DELETE FROM TR_COMPONENTES ");
		query.append("WHERE X_COMP = ? ");

		try
		{

			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
			{
				// Only X_COMP is bound; the delete removes at most the rows matching that key and
				// returns their count.
				pstmt.setBigDecimal(1, idComp.getPkVal());

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}

				return pstmt.executeUpdate();
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}
	}

	
	/**
	 * Crear un componente
	 * 
	 * @param componente
	 * @return identificador del componente creado
	 * @throws TrException
	 */
	public TpoPK insertarComponente(TrComponente componente) throws TrException
	{

		// Verifica la existencia del objeto Conexion.
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		// Obtiene la conexi&oacute;n
		Connection conn = conexion.getConexion();

		// Identificador del componente a retornar.
		TpoPK idComp = new TpoPK(BigDecimal.valueOf(0));

		// Nombre del m&eacute;todo (utilizado para logs)
		String methodName = "insertarComponente(TrComponente)";

		// Log
		if (log.isInfoEnabled())
		{
			// Imprime encabezado.
			log.info("Dentro del método " + methodName, methodName);

			// Par&aacute;metros
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("componente : ").append(componente);

			log.info(sb.toString(), methodName);
		}

		// The key is taken from sequence TR_S_COMP before the insert and is sent explicitly as
		// X_COMP; this call sits outside the try, so its failures are not logged or wrapped by the
		// catch below.
		idComp.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_COMP"));

		if (log.isDebugEnabled()) {
			log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_COMP\")", methodName);
			log.debug ("Valor de la secuencia: "+idComp, methodName);
		}

		StringBuffer query = new StringBuffer("INSERT INTO TR_COMPONENTES (");
		query.append(TrUtil.sentenciaAuditoriaInsert());
		query.append("X_COMP, C_NOMBRE, D_DESCRIPCION, ");
		query.append("T_DIRECCION_IP, TICO_X_TICO, T_USUARIO, ");
		query.append("T_PASSWORD, UORG_X_UORG, C_NIWA ) ");
		query.append("VALUES (");
		// The VALUES list opens with the audit parameter fragment, matching the audit columns
		// named first in the column list, and the nine ? follow in the same order as the nine
		// listed columns.
		query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
		query.append("?,?,?,?,?,?,?,?,?)");

		try
		{

			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
			{

				int index = 1;
				index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);

				pstmt.setBigDecimal(index++, idComp.getPkVal());
				pstmt.setString(index++, componente.getNOMBRE());
				pstmt.setString(index++, componente.getDESCRIPCION());
				pstmt.setString(index++, componente.getDIRECCIONIP());
				// The type key is read through two nested getters, so a component without a type
				// or a type reference fails here and is rethrown as TrException; the organism
				// reference below behaves the same way.
				pstmt.setBigDecimal(index++, componente.getTIPOCOMPONENTE().getREFTIPOCOMP().getPkVal());
				pstmt.setString(index++, componente.getUSUARIO());
				pstmt.setString(index++, componente.getPASSWORD());
				pstmt.setBigDecimal(index++, componente.getREFORGANISMO().getPkVal());
				
				// Same mapping as in the C_NIWA update: a non-null code is converted to
				// BigDecimal, and null is stored as SQL NULL.
				if(componente.getCODWANDA() != null)
					pstmt.setBigDecimal(index++, new BigDecimal(componente.getCODWANDA()));
				else
					pstmt.setBigDecimal(index++, null);


				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}

				int valor = pstmt.executeUpdate();

				if (valor > 0) {

					if (log.isDebugEnabled()) {
						log.debug("return " + idComp, methodName);
					}

					// On success the new key is written back into the passed component, so the
					// caller's object now carries its X_COMP.
					componente.setREFCOMPONENTE(idComp);

					return idComp;

				} else {
					// When no row was inserted the key is reset to 0, and the component's
					// reference is left untouched; callers must test for 0 instead of expecting an
					// exception.
					idComp.setPkVal(BigDecimal.valueOf(0));
				}
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) {
			log.debug("return " + idComp, methodName);
		}

		return idComp;
	}

	/**
	 * Actualizar el componente
	 * 
	 * @param componente
	 * @return n&uacute;mero de filas actualizadas
	 * @throws TrException
	 */
	public int modificarComponente(TrComponente componente) throws TrException
	{

		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();

		String methodName = "modificarComponente(TrComponente)";

		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("componente : ").append(componente);
			log.info(sb.toString(), methodName);
		}

		StringBuffer query = new StringBuffer("UPDATE TR_COMPONENTES ");
		// Same audit fragment as the C_NIWA update; every column listed after it is overwritten,
		// so fields left null in componente are stored as NULL.
		query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
		query.append("C_NOMBRE  = ?, ");
		query.append("D_DESCRIPCION = ?, ");
		query.append("T_DIRECCION_IP = ?, ");
		query.append("TICO_X_TICO = ?, ");
		query.append("T_USUARIO = ?, ");
		query.append("T_PASSWORD = ?, ");
		query.append("UORG_X_UORG = ?, ");
		query.append("C_NIWA = ? ");
		query.append("WHERE X_COMP = ?");
		
		try
		{
			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()))
			{
				int index = 1;
				index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);

				pstmt.setString(index++, componente.getNOMBRE());
				pstmt.setString(index++, componente.getDESCRIPCION());
				pstmt.setString(index++, componente.getDIRECCIONIP());
				pstmt.setBigDecimal(index++, componente.getTIPOCOMPONENTE().getREFTIPOCOMP().getPkVal());
				pstmt.setString(index++, componente.getUSUARIO());
				pstmt.setString(index++, componente.getPASSWORD());
				pstmt.setBigDecimal(index++, componente.getREFORGANISMO().getPkVal());
				
				if(componente.getCODWANDA() != null)
					pstmt.setBigDecimal(index++, new BigDecimal(componente.getCODWANDA()));
				else
					pstmt.setBigDecimal(index++, null);

				// Where
				pstmt.setBigDecimal(index++, componente.getREFCOMPONENTE().getPkVal());

				if (log.isDebugEnabled())
				{
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}

				return pstmt.executeUpdate();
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
	}
	
	/**
	 * Obtener los componentes
	 * @param idComp
	 * @param where
	 * @param order
	 * @return componentes obtenidos
	 * @throws TrException
	 */
	public TrComponente[] obtenerComponente(TpoPK idComp, ClausulaWhere where, ClausulaOrderBy order) throws TrException
	{

		// Verifica la existencia del objeto Conexion.
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		// Obtiene la conexi&oacute;n
		Connection conn = conexion.getConexion();

		//lista de componentes a obtener
		List<TrComponente> lst = new ArrayList<>();

		String strWhere = "";
		String strOrderBy = "";
		TrComponente[] arrayComp = null;

		// A null id is replaced by an empty TpoPK so the getPkVal test further down has an object
		// to call.
		if (idComp == null) {
			idComp = new TpoPK();
		}

		// Nombre del m&eacute;todo (utilizado para logs)
		String methodName = "obtenerComponente(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		// Log
		if (log.isDebugEnabled()) {
			// Imprime encabezado.
			log.debug("Dentro del método " + methodName, methodName);

			// Par&aacute;metros
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idComp : ").append(idComp);

			log.debug(sb.toString(), methodName);
		}


		ArrayList<String> listaParametros = new ArrayList<String> ();

		try
		{
			// Fills listaParametros with the values for the placeholders it writes into strWhere;
			// they are bound later in the same order.
			strWhere = GeneradorWhere.generarWhere (where, listaParametros);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}


		if (log.isDebugEnabled()) {
			log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
		}

		try
		{
			strOrderBy = GeneradorOrderBy.generarOrderBy(order);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}


		StringBuffer query = new StringBuffer("SELECT X_COMP, ");
		query.append("C_NOMBRE, ");
		query.append("D_DESCRIPCION, ");
		query.append("T_DIRECCION_IP, ");
		query.append("TICO_X_TICO, ");
		query.append("T_USUARIO, ");
		query.append("T_PASSWORD, ");
		query.append("C_NIWA, ");
		query.append("UORG_X_UORG ");
		query.append("FROM TR_COMPONENTES ");

		//concatenar clausulas WHERE y ORDER BY
		query.append(strWhere);

		// The key filter is added only when the TpoPK actually holds a value, so calling with a
		// null or empty id returns every row matching the other clauses.
		boolean idCompNotNull = null != idComp.getPkVal();

		if (idCompNotNull)
		{
			// An empty strWhere means no condition was generated, so the key filter has to open
			// the WHERE itself; otherwise it is joined to the existing conditions with AND.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");


			query.append("(X_COMP = ?) ");
		}


		query.append(strOrderBy);

		try
		{

			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {

				int indice = 1;
				// The WHERE parameters are bound first because their placeholders come before
				// X_COMP = ? in the text; the key goes at the index this call returns, for example
				// 2 after one WHERE parameter.
				indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
				if (idCompNotNull) {
					pstmt.setBigDecimal(indice++, idComp.getPkVal());
				}

				if (log.isDebugEnabled()) {
					log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
				}
					
				try (ResultSet rs = pstmt.executeQuery()) {
					TrComponente componente;
					BigDecimal niwa;

					//recorrer componentes obtenidos
					while (rs.next()) {
						componente = new TrComponente();
						componente.setREFCOMPONENTE(new TpoPK(rs.getBigDecimal("X_COMP")));
						componente.setNOMBRE(rs.getString("C_NOMBRE"));
						componente.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
						componente.setDIRECCIONIP(rs.getString("T_DIRECCION_IP"));
						// Only the type key is stored here, through setREFTIPOCOMP, while insert
						// and update read it through getTIPOCOMPONENTE().
						componente.setREFTIPOCOMP(new TpoPK(rs.getBigDecimal("TICO_X_TICO")));
						componente.setUSUARIO(rs.getString("T_USUARIO"));
						componente.setPASSWORD(rs.getString("T_PASSWORD"));
						
						niwa = rs.getBigDecimal("C_NIWA");
						
						// A NULL C_NIWA leaves CODWANDA as the new object sets it; otherwise
						// longValue drops any fractional part, so 12.9 would become 12.
						if(niwa != null) 
							componente.setCODWANDA(new Long(niwa.longValue()));
						
						componente.setREFORGANISMO(new TpoPK(rs.getBigDecimal("UORG_X_UORG")));
						lst.add(componente);
					}

					//convertir a array para devolver
					arrayComp = new TrComponente[lst.size()];
					// The list is copied into an array of its exact size, so an empty result gives
					// a zero-length array, never null.
					arrayComp = lst.toArray(arrayComp);
					return arrayComp;
				}
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}
	}
}
