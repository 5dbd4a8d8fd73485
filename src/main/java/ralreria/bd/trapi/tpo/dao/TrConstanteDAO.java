package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Implementación de los métodos de acceso a BD para TrConstante.
 */
public final class TrConstanteDAO implements Serializable {

	/**
	 * Serialization identifier for this DAO. The static cache is not part of the serialized state.
	 */
	private static final long serialVersionUID = 3856366700777983148L;

	/**
	 * Map para cachear las constantes que se obtienen desde las clases
	 * cliente.
	 */
	private static transient Map<String, Map<String, TrConstante[]>>
		cacheConstantes = Collections.synchronizedMap(
				new HashMap<String, Map<String, TrConstante[]>>());


	/**
	 * Método que permite limpiar la cache de constantes de un perfil.
	 *
	 * @param strPerfil
	 *					Id del perfil que se quiere limpiar. Tendrá un
	 *					valor distinto para cada sesión de la aplicación.
	 */
	public static void limpiarCacheConstantes(String strPerfil) {
		// Drops every cached constant of the profile at once. The next obtenerConstante call for
		// that profile goes to the database and fills the cache again.
		if (cacheConstantes.containsKey(strPerfil)) {
			cacheConstantes.remove(strPerfil);
		}
	}

	/**
	 * Conexion.
	 */
	private Conexion conexion = null;

	/**
	 * Instancia para imprimir log.
	 */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor de TrConstanteDAO.
	 * @param conexion Conexion con base de datos.
	 */
	public TrConstanteDAO(Conexion conexion) {
		// Every public method checks this reference first and throws TrException if it is null.
		this.conexion = conexion;
	}

	/**
	 * Método que elimina una constante de la BD.
	 *
	 * @param codConst
	 *					Código de la constante a eliminar.
	 * @param  idStma
	 * 					Identificador del sistema de la constante.
	 * @param activaCacheConstantes
	 * 					Determina si se quiere eliminar la constante de
	 * 					la cache.
	 * @param strPerfil
	 * 					Si 'activaCacheConstantes' es true, determina
	 * 					el perfil de la sesión del usuario, hay un valor
	 * 					específico para cada una.
	 *
	 * @return int <CODE>int</CODE> Número de registros eliminados.
	 *
	 * @throws ralreria.exception.TrException
	 *			Excepcion en La Base de Datos.
	 */
	public int eliminarConstante(String codConst, TpoPK idStma,
			boolean activaCacheConstantes, String strPerfil)
					throws TrException {

		// Each operation needs a live connection. Without one it fails before any SQL is built.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();


		final String methodName
				= "eliminarConstante(String)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método "
					+ methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCte : ").append(codConst);
			log.info(sb.toString(), methodName);
		}

		// Both the code and the system are needed to identify one row. The same code can exist
		// under several systems.
		StringBuffer query = new StringBuffer("DELETE FROM TR_CONSTANTES ");
		query.append("WHERE C_CONSTANTE = ? AND STMA_X_STMA = ?");

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
					query, log.isDebugEnabled())) {
			pstmt.setString(1, codConst);
			pstmt.setBigDecimal(2, idStma.getPkVal());
			if (log.isDebugEnabled()) {
				log.debug(
						((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// The cache entry is removed after the delete runs, whatever the row count. It is also
			// removed when n is 0.
			int n = pstmt.executeUpdate();

			// Si la constante eliminada está en la cache, también hay que
			// eliminarla de allí.
			synchronized (cacheConstantes) {
				if (activaCacheConstantes
						&& cacheConstantes.containsKey(strPerfil)) {

					// Nothing is done if caching is off or the profile has no map yet. An absent map
					// means nothing from that profile was cached.
					Map<String, TrConstante[]> mapaConst
							= cacheConstantes.get(strPerfil);

					StringBuffer claveCache = new StringBuffer();
					claveCache.append(codConst);
					// This builds the "code:system" key from the TpoPK text, the same form used when
					// entries are added in obtenerConstante.
					claveCache.append(":").append(idStma);

					if (mapaConst.containsKey(claveCache.toString())) {
						mapaConst.remove(claveCache.toString());

						// The same inner map object is put back. The removal above has already changed
						// it in place.
						cacheConstantes.put(strPerfil, mapaConst);
					}
				}
			}

			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
					log.error(ex);
			}
			// Every failure, SQL or otherwise, reaches the caller as TrException with the original
			// cause attached.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Método que añade una constante al conjunto de constantes de la BD.
	 *
	 * @param constante <CODE>TrConstante</CODE> Constante que se va a añadir.
	 *
	 * @return String <CODE>String</CODE> Devuelve el código de la constante,
	 *			o null si no se ha insertado.
	 *
	 * @throws ralreria.exception.TrException
	 *			Excepcion en La Base de Datos.
	 */
	public String insertarConstante(TrConstante constante)
				throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();


		final String methodName
				= "insertarConstante(TrConstante)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método "
					+ methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("constante : ").append(constante);
			log.info(sb.toString(), methodName);
		}

		StringBuffer query = new StringBuffer(
				"INSERT INTO TR_CONSTANTES (");
		// The audit columns come first in the column list. Their placeholders are added in the
		// same position in VALUES, and their values are bound first below.
		query.append(TrUtil.sentenciaAuditoriaInsert());
		query.append("C_CONSTANTE, D_CONSTANTE, ");
		query.append("V_CONSTANTE,STMA_X_STMA) ");
		query.append(" VALUES (");
		query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
		query.append("?,?,?,?)");

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
				query, log.isDebugEnabled())) {

			int index = 1;
			// The audit parameters take the first indexes. The helper returns the next free index,
			// so the four constant fields follow them in column order.
			index = TrUtil.parametrosAuditoriaInsert(pstmt,
					conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, constante.getCODCONSTANTE());
			pstmt.setString(index++, constante.getDESCRIPCION());
			pstmt.setString(index++, constante.getVALOR());
			// The constant needs a system with a reference. A null system or reference fails here
			// and is reported as TrException.
			pstmt.setBigDecimal(index++,
					constante.getSTMA().getREFSTMA().getPkVal());

			if (log.isDebugEnabled()) {
				log.debug(
						((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();

			// The code is returned only if a row was inserted. A count of 0 returns null instead
			// of throwing.
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug(
							"return " + constante.getCODCONSTANTE(), methodName);
				}
				return constante.getCODCONSTANTE(); //Devuelve código de la constante
			} else {
				if (log.isDebugEnabled()) {
					log.debug("return null", methodName);
				}
				return null;
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Método que modifica una constante existente en la BD.
	 *
	 * @param constante
	 * 					TrConstante Constante que se modificará.
	 * @param activaCacheConstantes
	 * 					Determina si se quiere eliminar la constante de
	 * 					la cache.
	 * @param strPerfil
	 * 					Si 'activaCacheConstantes' es true, determina
	 * 					el perfil de la sesión del usuario, hay un valor
	 * 					específico para cada una.
	 *
	 * @return int <CODE>int</CODE> Número de registros modificados.
	 *
	 * @throws ralreria.exception.TrException
	 *			Excepcion en La Base de Datos.
	 */
	public int modificarConstante(TrConstante constante,
			boolean activaCacheConstantes, String strPerfil)
				throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();


		final String methodName
				= "modificarConstante(TrConstante)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método "
					+ methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("constante : ").append(constante);
			log.info(sb.toString(), methodName);
		}

		StringBuffer query = new StringBuffer("UPDATE TR_CONSTANTES ");
		query.append(" ");
		query.append(
			TrUtil.sentenciaAuditoriaUpdate(conexion));
		query.append(" D_CONSTANTE = ?, ");
		query.append("V_CONSTANTE = ? ");
		// The WHERE clause lists the system before the code. The bind order below follows that, so
		// the two must be changed together.
		query.append("WHERE STMA_X_STMA = ? AND C_CONSTANTE = ?");

		try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
				query, log.isDebugEnabled())) {

			int index = 1;
			// The audit SET parameters are bound first, then the description and the value, then
			// the two WHERE keys.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt,
					conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, constante.getDESCRIPCION());
			pstmt.setString(index++, constante.getVALOR());
			pstmt.setBigDecimal(index++,
					constante.getSTMA().getREFSTMA().getPkVal());
			pstmt.setString(index++, constante.getCODCONSTANTE());

			if (log.isDebugEnabled()) {
				log.debug(
						((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			// The entry is evicted rather than updated. The next lookup reloads it from the
			// database with its system data.
			int n = pstmt.executeUpdate();

			// Si se ha modificado la constante, se elimina de la cache de
			// constantes para que se vuelva a cargar.
			synchronized (cacheConstantes) {
				if (activaCacheConstantes
						&& cacheConstantes.containsKey(strPerfil)) {

					Map<String, TrConstante[]> mapaConst
							= cacheConstantes.get(strPerfil);

					StringBuffer claveCache = new StringBuffer();
					claveCache.append(constante.getCODCONSTANTE());
					// The key text is taken from the constant's system reference, so it matches the
					// key stored in obtenerConstante.
					claveCache.append(":").append(constante.getSTMA().getREFSTMA());

					if (mapaConst.containsKey(claveCache.toString())) {
						mapaConst.remove(claveCache.toString());

						cacheConstantes.put(strPerfil, mapaConst);
					}
				}
			}

			return n;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Método que realiza una búsqueda en la BD y devuelve un vector con las
	 * constantes encontradas
	 * en base a los criterios pasados como argumento.
	 *
	 * @param idCte
	 * 					String Código de la constante.
	 * @param idStma
	 * 					TpoPK Ruta del sistema al que pertenecen las
	 * 					constantes.
	 * @param where
	 * 					ClausulaWhere Criterios de búsqueda.
	 * @param orderBy
	 * 					ClausulaOrderBy Parámetro para ordenar los
	 * 					datos obtenidos.
	 * @param activaCacheConstantes
	 * 					True si se quieren buscar las constantes en la
	 * 					cache y añadir las obtenidas a ella.
	 * @param strPerfil
	 * 					Si 'activaCacheConstantes' es 'true' se pasa el
	 * 					id del perfil de usuario para cachear las
	 * 					constantes.
	 *
	 * @return TrConstante[] Devuelve un vector con las constantes
	 * 			encontradas. Vacío si no encuentra ninguna.
	 *
	 * @throws ralreria.exception.TrException
	 *			Excepcion en La Base de Datos.
	 */
	public TrConstante[] obtenerConstante(String idCte, TpoPK idStma,
									ClausulaWhere where,
									ClausulaOrderBy orderBy,
									boolean activaCacheConstantes,
									String strPerfil)
				throws TrException {


		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();

		List<TrConstante> lst = new ArrayList<TrConstante>();
		String strWhere = "";
		String strOrderBy = "";
		TrConstante[] arrayCtes = null;

		//Variable para hacer un seguimiento con el logger.
		final String methodName
				= "obtenerConstante(String, ClausulaWhere, ClausulaOrderBy)";

		ArrayList<String> listaParametros = new ArrayList<String>();

		// GENERAR WHERE
		try {
			// The WHERE clause is generated before the cache check because the cache branch looks
			// at its expressions. Its bind values are collected into listaParametros for later
			// use.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		// The cache only answers searches with no ordering and no filter other than code and
		// system; any other search goes to the database.
		boolean soloClave = (orderBy == null || orderBy.obtenerNumExpresiones() == 0)
				&& (where == null || where.obtenerNumExpresiones()
						== (where.contieneCampo(TrConstante.CAMPO_CODIGOCTE) ? 1 : 0)
						+ (where.contieneCampo(TrConstante.CAMPO_REFSTMA) ? 1 : 0));

		// Si se quiere hacer la búsqueda a partir de la cache de constantes.
		if (activaCacheConstantes && soloClave
				&& cacheConstantes.containsKey(strPerfil)) {

			Map<String, TrConstante[]> mapaConst = cacheConstantes.get(strPerfil);
			if (mapaConst == null) {
				mapaConst = new ConcurrentHashMap<String, TrConstante[]>();
			}

			// Clave de la cache: código de la constante y sistema al que
			// pertenece.
			StringBuffer claveCache = new StringBuffer();

			// Si se ha especificado algún filtro.
			if (!"".equals(strWhere)) {
				// A code or system given in the filter replaces the idCte or idStma argument. It
				// decides both the cache lookup and the database query that follows.
				if ((where.getExpresion(TrConstante.CAMPO_CODIGOCTE) != null)
						&& (where.getExpresion(
								TrConstante.CAMPO_CODIGOCTE).getValor() != null)) {
					idCte = where.getExpresion(
							TrConstante.CAMPO_CODIGOCTE).getValor().toString();
				}

				// Si se ha especificado a que sistema quiere buscar.
				if ((where.getExpresion(TrConstante.CAMPO_REFSTMA) != null)
					&& (where.getExpresion(TrConstante.CAMPO_REFSTMA).getValor() != null)) {

					idStma = new TpoPK(where.getExpresion(
							TrConstante.CAMPO_REFSTMA).getValor().toString());
				}
			}


			// With both code and system, the lookup is a direct key hit. On a miss, the method
			// falls through to the database query.
			if ((idCte != null) && (idStma != null)) {

				claveCache.append(idCte);
				claveCache.append(":").append(idStma);

				if (mapaConst.containsKey(claveCache.toString())) {
					return mapaConst.get(claveCache.toString());
				}
			} else if ((idCte == null) && (idStma != null)) {
				// Si se quiere hacer la búsqueda sólo dependiendo del sistema al que
				// pertenecen. Primero hay que ver cuántas constantes hay cargadas
				// usando el sistema y luego comparar cual son las que están en la cache
				StringBuffer strCount = new StringBuffer("SELECT COUNT(*)");
				strCount.append("FROM TR_CONSTANTES ");
				strCount.append("WHERE STMA_X_STMA = ?");

				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
						strCount, log.isDebugEnabled())) {

					pstmt.setBigDecimal(1, idStma.getPkVal());

					if (log.isDebugEnabled()) {
						log.debug(
								((LoggableStatement) pstmt).getQueryString(), methodName);
					}

					try (ResultSet rs = pstmt.executeQuery()) {

						int count = 0;
						if (rs.next()) {
							count = rs.getInt(1);
						}

						claveCache.append(":").append(idStma);

						ArrayList<TrConstante> lstCtesSistema
								= new ArrayList<TrConstante>();
						TrConstante[] arrayCtesSistema = null;
						for (Map.Entry<String, TrConstante[]> entrada : mapaConst.entrySet()) {
							// Keys end with ":" plus the system text, so endsWith selects every
							// cached code of that system.
							if (entrada.getKey().endsWith(claveCache.toString())) {
								// Each cache value is a one-element array, so only index 0 is
								// read.
								lstCtesSistema.add(entrada.getValue()[0]);
							}
						}

						if (count == lstCtesSistema.size()) {
							arrayCtesSistema = new TrConstante[lstCtesSistema.size()];
							arrayCtesSistema = lstCtesSistema.toArray(arrayCtesSistema);

							return arrayCtesSistema;
						}
					}
				} catch (Exception ex) {
					if (log.isErrorEnabled()) {
							log.error(ex);
					}
					throw new TrException(ex.getMessage(), ex);
				}
			} else if ((idCte != null) && (idStma == null)) {
				// Si se quiere hacer la búsqueda sólo dependiendo del código de la
				// constante. Primero hay que ver cuántas constantes hay cargadas
				// con ese código y luego comparar cual son las que están en la cache
				StringBuffer strCount = new StringBuffer("SELECT COUNT(*)");
				strCount.append("FROM TR_CONSTANTES ");
				strCount.append("WHERE C_CONSTANTE = ?");

				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
						strCount, log.isDebugEnabled())) {

					pstmt.setString(1, idCte);

					if (log.isDebugEnabled()) {
						log.debug(
								((LoggableStatement) pstmt).getQueryString(), methodName);
					}

					try (ResultSet rs = pstmt.executeQuery()) {

						int count = 0;
						if (rs.next()) {
							count = rs.getInt(1);
						}

						// The prefix "code:" selects all systems for that code. The colon keeps
						// code "AB" from also matching "ABC".
						claveCache.append(idCte).append(":");

						ArrayList<TrConstante> lstCtesCod
								= new ArrayList<TrConstante>();
						TrConstante[] arrayCtesCod = null;
						for (Map.Entry<String, TrConstante[]> entrada : mapaConst.entrySet()) {
							if (entrada.getKey().startsWith(claveCache.toString())) {
								lstCtesCod.add(entrada.getValue()[0]);
							}
						}

						if (count == lstCtesCod.size()) {
							arrayCtesCod = new TrConstante[lstCtesCod.size()];
							arrayCtesCod = lstCtesCod.toArray(arrayCtesCod);

							return arrayCtesCod;
						}
					}
				} catch (Exception ex) {
					if (log.isErrorEnabled()) {
							log.error(ex);
					}
					throw new TrException(ex.getMessage(), ex);
				}
			} else {
				// Si se quiere hacer la búsqueda de todas las constantes.
				// Primero hay que ver cuántas constantes hay cargadas
				// y luego comparar con las que están en la cache
				StringBuffer strCount = new StringBuffer("SELECT COUNT(*)");
				strCount.append("FROM TR_CONSTANTES");

				try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,
						strCount, log.isDebugEnabled())) {

					if (log.isDebugEnabled()) {
						log.debug(
								((LoggableStatement) pstmt).getQueryString(), methodName);
					}

					try (ResultSet rs = pstmt.executeQuery()) {

						int count = 0;
						if (rs.next()) {
							count = rs.getInt(1);
						}

						// The whole profile map is returned only when it holds exactly as many
						// entries as the table has rows and no filter was given (soloClave has
						// already ruled out an ordering).
						if ("".equals(strWhere) && count == mapaConst.values().size()) {
							ArrayList<TrConstante> lstCtesAll
									= new ArrayList<TrConstante>();
							for (TrConstante[] valor : mapaConst.values()) {
								lstCtesAll.add(valor[0]);
							}
							TrConstante[] arrayCtesAll = new TrConstante[lstCtesAll.size()];
							arrayCtesAll = lstCtesAll.toArray(arrayCtesAll);

							return arrayCtesAll;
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

		// This point is reached on a cache miss, when caching is off, or when the counts differ.
		if (log.isInfoEnabled()) {
			log.info("Dentro del método "
					+ methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCte : ").append(idCte);
			sb.append("idStma : ").append(idStma);
			log.info(sb.toString(), methodName);
		}

		if (log.isDebugEnabled()) {
			log.debug("Después de ejecutar "
					+ "GeneradorWhere.generarWhere(where)",  methodName);
		}

		try {
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar "
						+ "GeneradorOrderBy.generarOrderBy(orderBy);",  methodName);
			}
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		StringBuffer query = new StringBuffer("SELECT C_CONSTANTE, ");
		query.append("D_CONSTANTE, ");
		query.append("V_CONSTANTE, ");
		query.append("STMA_X_STMA, ");
		query.append("X_STMA, ");
		query.append("C_SISTEMA, ");
		query.append("D_SISTEMA ");
		query.append("FROM TR_CONSTANTES, ");
		query.append("GN_SISTEMAS ");
		query.append(strWhere);
		//Si strWhere está vacío => "WHERE", sino hay que poner condiciones.
		query.append(strWhere.equals("") ? " WHERE " : " AND ");
		// A null argument turns off its own filter through "? IS NULL". That is why each value is
		// bound twice.
		query.append("(C_CONSTANTE = ? OR ? IS NULL) ");
		query.append("AND (STMA_X_STMA = ? OR ? IS NULL) ");
		// This condition joins each constant to its system row in GN_SISTEMAS.
		query.append("AND STMA_X_STMA = X_STMA ");
		query.append(strOrderBy);

		try {

			try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query,
				log.isDebugEnabled())) {

				int indice = 1;
				// The generated WHERE parameters come before the fixed ones in the SQL text, so
				// they must be bound first.
				indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
				pstmt.setString(indice++, idCte);
				pstmt.setString(indice++, idCte);
				pstmt.setBigDecimal(indice++, (idStma != null) ? idStma.getPkVal() : null);
				pstmt.setBigDecimal(indice++, (idStma != null) ? idStma.getPkVal() : null);

				if (log.isDebugEnabled()) {
					log.debug(
							((LoggableStatement) pstmt).getQueryString(), methodName);
				}

				try (ResultSet rs = pstmt.executeQuery()) {

					while (rs.next()) {
						 TrConstante constantes = new TrConstante();

						constantes.setCODCONSTANTE(rs.getString("C_CONSTANTE"));
						constantes.setDESCRIPCION(rs.getString("D_CONSTANTE"));
						// A las constantes: PASSWORD_HCV y PASSWORD_PFIRMA hay que
						// desencriptarlas antes de pasarselas al ralreria
						if ((rs.getString("C_CONSTANTE").equals("PASSWORD_HCV"))
							|| (rs.getString("C_CONSTANTE").equals("PASSWORD_PFIRMA"))) {

							constantes.setVALOR(TrUtil.desencriptar(rs.getString("V_CONSTANTE")));
						} else {
							constantes.setVALOR(rs.getString("V_CONSTANTE"));
						}

						TrSistema stma = new TrSistema();
						stma.setREFSTMA(new TpoPK(
								rs.getBigDecimal("STMA_X_STMA")));
						stma.setCODSTMA(rs.getString("C_SISTEMA"));
						stma.setDESCRIPCION(rs.getString("D_SISTEMA"));

						constantes.setSTMA(stma);

						lst.add(constantes);

						// Añadir la constante en la cache de constantes.
						if (activaCacheConstantes) {

							StringBuffer claveCacheIns = new StringBuffer();
							claveCacheIns.append(
									constantes.getCODCONSTANTE());
							claveCacheIns.append(":")
								.append(constantes.getSTMA().getREFSTMA());

							ArrayList<TrConstante> lstCache = new ArrayList<TrConstante>();
							lstCache.add(constantes);
							TrConstante[] arrayCtesCache = new TrConstante[1];
							arrayCtesCache = lstCache.toArray(arrayCtesCache);

							synchronized (cacheConstantes) {
								if (cacheConstantes.containsKey(strPerfil)) {

									Map<String, TrConstante[]> mapaConst
											= cacheConstantes.get(strPerfil);

									mapaConst.put(claveCacheIns.toString(),
											arrayCtesCache);

									cacheConstantes.put(strPerfil, mapaConst);
								} else {

									// The first cached constant of a profile creates that profile's
									// map.
									Map<String, TrConstante[]> mapaConstNew
											= new ConcurrentHashMap<String, TrConstante[]>();

									mapaConstNew.put(claveCacheIns.toString(),
											arrayCtesCache);

									cacheConstantes.put(strPerfil, mapaConstNew);
								}
							}
						}

					}
				}

				// An empty result gives an empty array, not null.
				arrayCtes = new TrConstante[lst.size()];
				arrayCtes = lst.toArray(arrayCtes);
			}

			return arrayCtes;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
