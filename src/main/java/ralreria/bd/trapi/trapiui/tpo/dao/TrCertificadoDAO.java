package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrCertificadoDAO implements Serializable
{
	private static final long serialVersionUID = 846842327915597176L;
	/**
	 * The wrapper is kept for the whole life of the DAO. Every method checks it for null first and
	 * fails with a TrException before touching the database.
	 */
	private Conexion conexion = null;
	private final Log log = new Log(getClass().getName());
	
	/**
	 * Constructor.
	 * 
	 * @param conexion
	 *            Objeto Conexion para obtener la conexión con la base de datos.
	 */
	public TrCertificadoDAO(Conexion conexion)
	{
		this.conexion = conexion;
	}
	
	/**
	 * Elimina el tipo de certificado cuyo identificador se pase por parámetros.
	 * 
	 * @param idTipCert
	 *            Identificador único del tipo de certificado
	 * @return int Número de registros borrados
	 * @throws TrException
	 *             Excepción producida por un fallo en el acceso a la base de datos
	 */
	public int eliminarTipoCertificado(TpoPK idTipCert) throws TrException
	{
		// ************************************************
		// ** Comprobación de parámetros de entrada
		// ************************************************
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		// The JDBC connection is taken from the Conexion wrapper and used as is; this class never
		// closes it, so its lifetime belongs to the caller.
		Connection conn = conexion.getConexion();
		
		// ************************************************
		// Declaración de variables
		// ************************************************
		PreparedStatement pstmt = null;
		int filasBorradas = 0;
		
		String methodName = "eliminarTipoCertificado(TpoPK)";
		
		if(log.isDebugEnabled())
		{
			log.debug("Dentro del método " + methodName, methodName);
		
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipCert: ").append(idTipCert);
			
			log.debug(sb.toString(), methodName);
		}
		
		try
		{
			// A null key is replaced by an empty TpoPK so getPkVal can be called. The delete then
			// binds whatever that empty key holds, which makes "no identifier" an ordinary delete
			// that may match no rows.
			if(null == idTipCert)
				idTipCert = new TpoPK();

			// ************************************************
			// Creamos la sentencia SQL
			// ************************************************		
			StringBuffer query = new StringBuffer("DELETE FROM TR_TIPOS_CERTIF ");
			query.append("WHERE X_TPCR = ?");
			
			// ***********************************************
			// Preparamos la sentencia SQL
			// ***********************************************
			// Creamos el preparedstatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idTipCert.getPkVal());
			
			if(log.isDebugEnabled())
			{
				// In debug mode createPreparedStatement is asked for a loggable statement, which
				// is what makes this cast valid; the cast is only reached when that same flag is
				// on.
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			// ************************************
			// Lanzamos la sentencia SQL
			// ************************************
			filasBorradas = pstmt.executeUpdate();
			
			// The statement is closed only on the success path. If an exception is thrown, it is
			// wrapped in TrException without being closed here.
			pstmt.close();
		}
		catch(Exception ex)
		{
			if(log.isErrorEnabled())
				log.error(ex);
			// Every failure, SQL or otherwise, reaches the caller as a TrException that carries
			// the original as its cause.
			throw new TrException(ex.getMessage(), ex);
		}
		
		return filasBorradas;
	}
	
	/**
	 * Comprueba si existe el tipo de certificado cuya PK se especifique por parámetros.
	 * 
	 * @param idTipCert
	 *            Identificador del tipo de certificado
	 * @return boolean true/false dependiendo de si existe o no
	 * @throws TrException
	 *             Excepción producida por un fallo en el acceso a la base de datos
	 */
	public boolean existeTipoCertificado(TpoPK idTipCert) throws TrException
	{
		// ************************************************
		// ** Comprobación de parámetros de entrada
		// ************************************************
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
		
		Connection conn = conexion.getConexion();
		
		// ************************************************
		// Declaración de variables
		// ************************************************
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean existe = false;
		
		// As with the delete, a null key becomes an empty TpoPK before binding, so the lookup runs
		// and simply finds nothing for an unmatched value.
		if(idTipCert == null)
			idTipCert = new TpoPK();
		
		String methodName = "existeTipoCertificado(TpoPK)";
		
		if(log.isDebugEnabled())
		{
			log.debug("Dentro del método " + methodName, methodName);
			
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idTipCert: ").append(idTipCert);
			
			log.debug(sb.toString(), methodName);
		}
		
		try
		{
			// ************************************************
			// Creamos la sentencia SQL
			// ************************************************
			StringBuffer query = new StringBuffer("SELECT X_TPCR ");
			query.append("FROM TR_TIPOS_CERTIF ");
			query.append(" WHERE X_TPCR = ?");
			
			// ***********************************************
			// Preparamos la sentencia SQL
			// ***********************************************
			// Creamos el preparedstatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			pstmt.setBigDecimal(1, idTipCert.getPkVal());
			
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			// *****************************************
			// Lanzamos la sentencia SQL
			// *****************************************
			rs = pstmt.executeQuery();
			
			// **************************************************
			// Se comprueba si tiene registros el ResultSet
			// **************************************************
			if(rs.next())
			{
				// A row with a null identifier is not counted as existing; only a non-null value
				// in the first column makes the result true.
				existe = (null != rs.getBigDecimal(1));
			}
			
			rs.close();
			pstmt.close();
		}
		catch(Exception ex)
		{
			if(log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}

		return existe;
	}
	
	/**
	 * Inserta en BD el tipo certificado indicado por parámetros.
	 * 
	 * @param tipCert
	 *            Objeto que representa al tipo certificado a insertar
	 * @return TpoPK Identificador del tipo de certificado insertado, o 0 si no se insertó
	 * @throws TrException
	 *             Excepción producida por un fallo en el acceso a la base de datos
	 */
	public TpoPK insertarTipoCertificado(TrTipoCertificado tipCert) throws TrException
	{
		// ************************************************
		// ** Comprobación de parámetros de entrada
		// ************************************************
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
			
		Connection conn = conexion.getConexion();
		
		// ************************************************
		// Declaración de variables
		// ************************************************
		PreparedStatement pstmt = null;
		// Starts at zero so that a failed insert returns the documented 0 rather than null.
		TpoPK idTipCr = new TpoPK(BigDecimal.valueOf(0));
		
		String methodName = "insertarTipoCertificado(TrTipoCertificado)";
		
		if(log.isDebugEnabled())
		{
			log.debug("Dentro del método " + methodName, methodName);
		
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipCert: ").append(tipCert);
		
			log.debug(sb.toString(), methodName);
		}
		
		try
		{	
			// ****************************************
			// Obtenemos el valor de la secuencia para 
			// el identificador del tipo de certificado
			// ****************************************
			idTipCr.setPkVal(conexion.obtenerValorSecuencia("TR_S_TPCR"));
			
			if(log.isDebugEnabled())
			{
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TPCR\")", methodName);
				log.debug("Valor de la secuencia: " + idTipCr, methodName);
			}
			
			// ************************************************
			// Creamos la sentencia SQL
			// ************************************************
			StringBuffer query = new StringBuffer("INSERT INTO TR_TIPOS_CERTIF (");
			// The audit columns come first in both the column list and the VALUES list, so the
			// generated column text and the generated parameter text must describe the same count
			// and order.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_TPCR, C_NOMBRE, D_DESCRIPCION, ");
			query.append("T_URL_CONSULTA, T_CLASE_IMPLEM )");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?)");
			
			// ***********************************************
			// Preparamos la sentencia SQL
			// ***********************************************
			// Creamos el preparedstatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int i = 1;
			// The audit helper binds its own parameters starting at index 1 and returns the next
			// free index. The five business values are then bound in the same order as the column
			// list that follows.
			i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);

			// ********************************************************
			// Establecemos los parametros de la sentencia INSERT
			// ********************************************************
			pstmt.setBigDecimal(i++, idTipCr.getPkVal());
			pstmt.setString(i++, tipCert.getNOMBRE());
			pstmt.setString(i++, tipCert.getDESCRIPCION());
			pstmt.setString(i++, tipCert.getURL());
			pstmt.setString(i++, tipCert.getCLASE());
			
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			// ************************************
			// Lanzamos la sentencia SQL
			// ************************************
			// Se comprueba si se insertó
			int insertado = pstmt.executeUpdate();
			pstmt.close();
			
			// If no row was inserted, the key is reset to 0 so callers can detect the failure from
			// the return value alone.
			if(insertado <= 0)
				idTipCr.setPkVal(BigDecimal.valueOf(0));
		}
		catch(Exception ex)
		{
			if(log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
		
		if(log.isDebugEnabled())
			log.debug("return " + idTipCr, methodName);
		
		return idTipCr;
	}
	
	/**
	 * Modifica en BD el tipo certificado indicado por parámetros.
	 * 
	 * @param tipCert
	 *            Objeto que representa al tipo certificado a modificar
	 * @return int Número de registros modificados
	 * @throws TrException
	 *             Excepción producida por un fallo en el acceso a la base de datos
	 */
	public int modificarTipoCertificado(TrTipoCertificado tipCert) throws TrException
	{
		// ************************************************
		// ** Comprobación de parámetros de entrada
		// ************************************************
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
			
		Connection conn = conexion.getConexion();
		
		// ************************************************
		// Declaración de variables
		// ************************************************
		PreparedStatement pstmt = null;
	
		String methodName = "modificarTipoCertificado(TrTipoCertificado)";
		
		if(log.isDebugEnabled())
		{
			log.debug("Dentro del método " + methodName, methodName);
		
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("tipCert: ").append(tipCert);
			
			log.debug(sb.toString(), methodName);
		}
		
		try
		{
			// ************************************************
			// Creamos la sentencia SQL
			// ************************************************
			StringBuffer query = new StringBuffer("UPDATE TR_TIPOS_CERTIF ");
			// The audit fragment is placed right after the table name, so it is expected to open
			// the SET list. The business columns follow it, separated by commas.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_NOMBRE = ?, ");
			query.append("D_DESCRIPCION = ?, ");
			query.append("T_URL_CONSULTA = ?, ");
			query.append("T_CLASE_IMPLEM = ? ");
			
			query.append("WHERE X_TPCR = ?");
						
			// ***********************************************
			// Preparamos la sentencia SQL
			// ***********************************************
			// Creamos el preparedstatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			int i = 1;
			// Audit parameters are bound first because their placeholders come first in the SET
			// text. The key for the WHERE is bound last, taken from the certificate's own
			// reference.
			i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

			// ********************************************************
			// Establecemos los parámetros de la sentencia UPDATE
			// ********************************************************
			pstmt.setString(i++, tipCert.getNOMBRE());
			pstmt.setString(i++, tipCert.getDESCRIPCION());
			pstmt.setString(i++, tipCert.getURL());
			pstmt.setString(i++, tipCert.getCLASE());
			// The certificate must carry a reference; the row to update is chosen only by this
			// key.
			pstmt.setBigDecimal(i++, tipCert.getREFTIPOCERT().getPkVal());
			
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			// ************************************
			// Lanzamos la sentencia SQL
			// ************************************
			int modificado = pstmt.executeUpdate();
			pstmt.close();
			
			return modificado;
		}
		catch(Exception ex)
		{
			if(log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}		
	}
	
	/**
	 * Obtiene todos los tipos de certificados que se pueden aplicar al tipo de documento del sistema especificados.
	 * 
	 * @param idTipoDoc
	 *            Identificador del tipo de documento
	 * @param idSistema
	 *            Identificador del sistema
	 * @param where
	 *            Objeto ClausulaWhere para añadir la cláusula WHERE a la consulta SQL.
	 * @param orderBy
	 *            Objeto ClausulaOrderBy para añadir la cláusula ORDER BY a la consulta SQL.
	 * @return ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado[]
	 *         Array de objetos de tipo TrTipoCertificado que cumplen las condiciones de la búsqueda
	 * @throws TrException
	 *             Excepción producida por un fallo en el acceso a la base de datos
	 */
	public TrTipoCertificado[] obtenerCertificados(TpoPK idTipoDoc, TpoPK idSistema, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException
	{
		// ************************************************
		// ** Comprobación de parámetros de entrada
		// ************************************************
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
			
		Connection conn = conexion.getConexion();
		
		// ************************************************
		// Declaración de variables
		// ************************************************
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoCertificado> lst = new ArrayList<TrTipoCertificado>();
		TrTipoCertificado[] tipsCert = null;
		String strWhere = "";
		String strOrderBy = "";
		
		String methodName = "obtenerCertificados(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		if(log.isDebugEnabled())
		{
			log.debug("Dentro del método " + methodName, methodName);
		
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoDoc: ").append(idTipoDoc);			
			sb.append("idSistema: ").append(idSistema);
			sb.append("where: ").append(where);
			sb.append("orderBy: ").append(orderBy);
			
			log.debug(sb.toString(), methodName);
		}
		
		try
		{
			if(null == idTipoDoc)
				idTipoDoc = new TpoPK();
			
			if(null == idSistema)
				idSistema = new TpoPK();

			// ************************************************
			// Generamos la clausula WHERE
			// ************************************************
			ArrayList listaParametros = new ArrayList();		
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if(log.isDebugEnabled())
			{
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			
			// ***********************************************
			// Generamos la clausula ORDER BY
			// ***********************************************
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if(log.isDebugEnabled())
			{
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			// ************************************************
			// Creamos la sentencia SQL
			// ************************************************		
			StringBuffer query = new StringBuffer("SELECT DISTINCT TR_TIPOS_CERTIF.X_TPCR, ");
			query.append("TR_TIPOS_CERTIF.C_NOMBRE, ");
			query.append("TR_TIPOS_CERTIF.D_DESCRIPCION, ");
			query.append("TR_TIPOS_CERTIF.T_URL_CONSULTA, ");
			query.append("TR_TIPOS_CERTIF.T_CLASE_IMPLEM ");
			query.append("FROM TR_TIPOS_CERTIF, TR_TIPOS_DOCUMENTOS TD ");
			query.append(strWhere);
			
			// Whether the join condition opens the WHERE or extends it depends on the generated
			// text being exactly empty. The fixed filters below always start with AND, so they
			// rely on this join condition having already opened the clause.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append("TR_TIPOS_CERTIF.X_TPCR = TD.TPCR_X_TPCR ");
			
			// ************************************************
			// Se añaden las condiciones de la búsqueda
			// ************************************************
			boolean idTipDocNotNull = null != idTipoDoc.getPkVal();
			boolean idStmaNotNull = null != idSistema.getPkVal();
			// A filter is added only when the key carries a value. A null or empty TpoPK therefore
			// means "no filter", not "match null", and the same flags decide below whether a
			// parameter is bound, so the two blocks must stay in step.
			if(idTipDocNotNull)
				query.append(" AND (TD.X_TIDO = ?) ");
			if(idStmaNotNull)
				query.append("AND (TD.STMA_X_STMA = ?) ");
			
			// ************************************************
			// Añadimos cláusula ORDER BY a la sentencia
			// ************************************************
			query.append(strOrderBy);
			
			// ***********************************************
			// Preparamos la sentencia SQL
			// ***********************************************
			int indice = 1;
			// Creamos el preparedstatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			// Placeholders are bound in the order they appear in the SQL: first the ones from the
			// generated WHERE, then the optional document type, then the optional system.
			// Reordering the appends above without reordering these binds shifts every value by
			// one position.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);	

			if(idTipDocNotNull)
				pstmt.setBigDecimal(indice++, idTipoDoc.getPkVal());
			if(idStmaNotNull)
				pstmt.setBigDecimal(indice++, idSistema.getPkVal());

			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			// *****************************************
			// Lanzamos la sentencia SQL
			// *****************************************
			rs = pstmt.executeQuery();
			
			while(rs.next())
			{
				TrTipoCertificado tipCrt = new TrTipoCertificado();
				// The identifier is read as a string and wrapped in a TpoPK, so its conversion to
				// a number is left to TpoPK.
				tipCrt.setREFTIPOCERT(new TpoPK(rs.getString("X_TPCR")));
				tipCrt.setNOMBRE(rs.getString("C_NOMBRE"));
				tipCrt.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				tipCrt.setURL(rs.getString("T_URL_CONSULTA"));
				tipCrt.setCLASE(rs.getString("T_CLASE_IMPLEM"));
				
				lst.add(tipCrt);
			}
			
			rs.close();
			pstmt.close();
			
			// The array is sized from the list, so a query with no matches returns an empty array,
			// never null.
			tipsCert = new TrTipoCertificado[lst.size()];
			tipsCert = lst.toArray(tipsCert);
		}
		catch(Exception ex)
		{
			if(log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}

		return tipsCert;
	}
		
	/**
	 * Obtiene todos los tipos de certificados que se pueden aplicar especificados.
	 * 
	 * @param idTipoCert
	 *            Identificador del tipo de certificado
	 * @param where
	 *            Objeto ClausulaWhere para añadir la cláusula WHERE a la consulta SQL.
	 * @param orderBy
	 *            Objeto ClausulaOrderBy para añadir la cláusula ORDER BY a la consulta SQL.
	 * @return ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado[]
	 *         Array de objetos de tipo TrTipoCertificado que cumplen las condiciones de la búsqueda
	 * @throws TrException
	 *             Excepción producida por un fallo en el acceso a la base de datos
	 */
	public TrTipoCertificado[] obtenerTiposCertificados(TpoPK idTipoCert, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException
	{
		// ************************************************
		// ** Comprobación de parámetros de entrada
		// ************************************************
		if(conexion == null)
			throw new TrException("Se ha perdido la conexión");
			
		Connection conn = conexion.getConexion();
		
		// ************************************************
		// Declaración de variables
		// ************************************************
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoCertificado> lst = new ArrayList<TrTipoCertificado>();
		TrTipoCertificado[] tipsCert = null;
		String strWhere = "";
		String strOrderBy = "";
		
		String methodName = "obtenerTiposCertificados(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		
		if(log.isDebugEnabled())
		{
			log.debug("Dentro del método " + methodName, methodName);
		
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idTipoCert: ").append(idTipoCert);			
			sb.append("where: ").append(where);
			sb.append("orderBy: ").append(orderBy);
			
			log.debug(sb.toString(), methodName);
		}
		
		try
		{
			if(null == idTipoCert)
				idTipoCert = new TpoPK();
			
			// ************************************************
			// Generamos la clausula WHERE
			// ************************************************
			ArrayList listaParametros = new ArrayList();		
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if(log.isDebugEnabled())
			{
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}
			
			// ***********************************************
			// Generamos la clausula ORDER BY
			// ***********************************************
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if(log.isDebugEnabled())
			{
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			// ************************************************
			// Creamos la sentencia SQL
			// ************************************************		
			StringBuffer query = new StringBuffer("SELECT X_TPCR, ");
			query.append("C_NOMBRE, ");
			query.append("D_DESCRIPCION, ");
			query.append("T_URL_CONSULTA, ");
			query.append("T_CLASE_IMPLEM ");
			query.append("FROM TR_TIPOS_CERTIF ");
			query.append(strWhere);
			
			// ************************************************
			// Se añaden las condiciones de la búsqueda
			// ************************************************
			boolean idTipCerNotNull = null != idTipoCert.getPkVal();
			// The identifier filter is optional, so it must open the WHERE itself when the
			// generated clause is empty and otherwise join it with AND.
			if(idTipCerNotNull)
			{
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(X_TPCR = ?) ");
			}
			
			// ************************************************
			// Añadimos cláusula ORDER BY a la sentencia
			// ************************************************
			query.append(strOrderBy);
			
			// ***********************************************
			// Preparamos la sentencia SQL
			// ***********************************************
			int indice = 1;
			// Creamos el preparedstatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			// The generated WHERE parameters take the first indexes; the identifier, if present,
			// is bound last to match its position in the text.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);	

			if(idTipCerNotNull)
				pstmt.setBigDecimal(indice++, idTipoCert.getPkVal());

			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			
			// *****************************************
			// Lanzamos la sentencia SQL
			// *****************************************
			rs = pstmt.executeQuery();
			
			while(rs.next())
			{
				TrTipoCertificado tipCrt = new TrTipoCertificado();
				// The identifier is read as a string, just as in obtenerCertificados, so both
				// methods build their results the same way.
				tipCrt.setREFTIPOCERT(new TpoPK(rs.getString("X_TPCR")));
				tipCrt.setNOMBRE(rs.getString("C_NOMBRE"));
				tipCrt.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				tipCrt.setURL(rs.getString("T_URL_CONSULTA"));
				tipCrt.setCLASE(rs.getString("T_CLASE_IMPLEM"));
				
				lst.add(tipCrt);
			}
			
			rs.close();
			pstmt.close();
			
			tipsCert = new TrTipoCertificado[lst.size()];
			tipsCert = lst.toArray(tipsCert);
		}
		catch(Exception ex)
		{
			if(log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}

		return tipsCert;
	}
}
