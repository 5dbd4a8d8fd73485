package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO para gestionar las llamadas a la tabla de organismos.
 * 
 */
public final class TrOrganismoDAO implements Serializable {

	/** Serial Version UID. */
	private static final long serialVersionUID = -1675612741860480551L;

	/** Conexi&oacute;n. */
	private Conexion conexion = null;

	/** Log. */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor
	 * @param conexion Conexi&oacute;n.
	 */
	public TrOrganismoDAO(Conexion conexion) {
		// The connection may be null. Every query method checks it first and throws TrException
		// instead of failing later.
		this.conexion = conexion;
	}

	/**
	 * Comprobar que existe el c&oacute;digo del organismo
	 * @param idOrg Identificador del organismo.
	 * @return El identificador del organismo encontrado o null si no existe
	 * @throws TrException salvedad
	 */
	public TpoPK comprobarOrganismo(TpoPK idOrg) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TpoPK nOrg = null;
		StringBuffer query;

		// A null key is replaced by an empty one so that getPkVal can be called safely below. If
		// the bound value is null, X_UORG = NULL is never true in SQL, and the method returns
		// null.
		if (idOrg == null) {
			idOrg = new TpoPK();
		}

		String methodName = "comprobarOrganismo(TpoPK)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idOrg : ").append(idOrg);
			log.debug(sb.toString(), methodName);
		}

		try {
			query = new StringBuffer("SELECT ");
			query.append(" X_UORG ");
			query.append(" FROM GN_UNI_ORG ");
			query.append(" WHERE X_UORG = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idOrg.getPkVal());

			if (log.isDebugEnabled()) {
				// The cast relies on createPreparedStatement returning a LoggableStatement
				// whenever the debug flag passed to it was true.
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();

			// X_UORG is the filter column, so at most the matching row is read. The returned key
			// only confirms that it exists.
			if (rs.next()) {
				nOrg = new TpoPK();

				nOrg.setPkVal(rs.getBigDecimal(1));
			}

			rs.close();
			pstmt.close();
			return nOrg;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Any failure, whether SQL or runtime, is logged and rethrown as TrException with the
			// same message and cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene el c&oacute;digo DIR3 del organismo o del organismo padre m&aacute;s 
	 * cercano.
	 * 
	 * @param idOrg Identificador del organismo
	 * @return C&oacute;digo DIR3
	 * @throws TrException salvedad
	 */
	public String obtenerCodigoDir(TpoPK idOrg) throws TrException {
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String codigo = null;
		
		if (idOrg == null) {
			idOrg = new TpoPK();
		}
		
		try {
			Connection conn = conexion.getConexion();
			
			// This is a hierarchical query that starts at the organism itself and climbs through
			// UORG_X_UORG to each parent. Rows arrive nearest first, so the first usable C_DIR3 is
			// the closest one in the chain. This statement is prepared directly, so no query text
			// is logged.
			// PostgreSQL has no CONNECT BY: the same climb is a recursive query ordered by level.
			if (conexion.isOracle() || conexion.isDB2()) {
				pstmt = conn.prepareStatement(
						"SELECT C_DIR3 FROM GN_UNI_ORG START WITH (X_UORG = ?) CONNECT BY PRIOR UORG_X_UORG = X_UORG ");
			} else {
				pstmt = conn.prepareStatement("WITH RECURSIVE U (C_DIR3, UORG_X_UORG, NIVEL) AS ("
						+ "SELECT C_DIR3, UORG_X_UORG, 0 FROM GN_UNI_ORG WHERE X_UORG = ? "
						+ "UNION ALL SELECT O.C_DIR3, O.UORG_X_UORG, U.NIVEL + 1 FROM GN_UNI_ORG O, U WHERE O.X_UORG = U.UORG_X_UORG) "
						+ "SELECT C_DIR3 FROM U ORDER BY NIVEL");
			}
			
			pstmt.setBigDecimal(1, idOrg.getPkVal());

			rs = pstmt.executeQuery();

			while (rs.next()) {
				// Both null and empty codes are skipped. If no organism in the chain has a code,
				// the method returns null.
				if (rs.getString(1) != null && !"".equals(rs.getString(1))) {
					codigo = rs.getString(1);
					break;
				}
			}

			rs.close();
			pstmt.close();
			return codigo;
		} catch (SQLException ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	
	/**
	 * M&eacute;todo que obtiene los datos de un organismo.
	 * @param idOrg Identificador del organismo al que pertenece.
	 * @param where Clausula where.
	 * @param orderBy Clausula orderBy.
	 * @return ralreria.bd.trapi.trapiui.tpo.TrOrganismo[]
	 * @throws TrException se ha producido una excepci&oacute;n.
	 */
	public TrOrganismo[] obtenerOrganismo(TpoPK idOrg,
			ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		// This is the same as the four-argument form with soloCount false, so full rows are always
		// loaded.
		return obtenerOrganismo(idOrg, where, orderBy, false);
	}

	/**
	 * M&eacute;todo que obtiene los datos de un organismo.
	 * @param idOrg Identificador del organismo.
	 * @param where Clausula where.
	 * @param orderBy Clausula orderBy.
	 * @param soloCount Indica si debe obtenerse solo la cuenta de registros.
	 * @return ralreria.bd.trapi.trapiui.tpo.TrOrganismo[]
	 * @throws TrException se ha producido una excepci&oacute;n.
	 */
	public TrOrganismo[] obtenerOrganismo(TpoPK idOrg,
			ClausulaWhere where,
			ClausulaOrderBy orderBy,
			boolean soloCount) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrOrganismo> lst = new ArrayList<TrOrganismo>();
		StringBuffer query;
		String strWhere = "";
		String strOrderBy = "";
		TrOrganismo[] arrayOrg = null;

		if (idOrg == null) {
			idOrg = new TpoPK();
		}

		String methodName = "obtenerOrganismo(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idOrg : ").append(idOrg);
			log.info(sb.toString(), methodName);
		}

		try {
			// Generaci&oacute;n de clausula where
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			// Generaci&oacute;n de clausula orderBy
			strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			int maxRow = 0;
			int initRow = 0;
			if (where != null) {
				// The paging limits travel inside the where clause as util fields. A missing or
				// non-numeric value leaves maxRow or initRow at 0, which means no limit and start
				// at the first row.
				String valor = where.obtenerValorCampoUtil(TrOrganismo.MAX_ROW);
				if (TrUtil.esNumerico(valor)) {
					maxRow = Integer.parseInt(valor);
				}

				String valorInitRow =
					where.obtenerValorCampoUtil(TrOrganismo.INIT_ROW);
				if (TrUtil.esNumerico(valorInitRow)) {
					initRow = Integer.parseInt(valorInitRow);
				}
			}

			query = new StringBuffer("SELECT ");

			if (soloCount) {
				query.append(" COUNT(X_UORG) ");
			} else {
				// The audit columns are selected first. obtenerDatosAuditoria reads them back from
				// the same row.
				query.append(TrUtil.sentenciaAuditoriaSelect("GN_UNI_ORG"));

				query.append("X_UORG, ");
				query.append("MUNI_C_MUNICIPIO, ");
				query.append("PROV_C_PROVINCIA, ");
				query.append("TIVA_C_TIPO_VIA, ");
				query.append("C_UNI_ORG, ");
				query.append("S_UNI_ORG, ");
				query.append("D_UNI_ORG, ");
				query.append("V_TIPO, ");
				query.append("T_NOMBRE_VIA, ");
				query.append("N_NUMERO, ");
				query.append("T_LETRA, ");
				query.append("T_ESCALERA, ");
				query.append("N_PISO, ");
				query.append("T_PUERTA, ");
				query.append("C_POSTAL, ");
				query.append("T_TELEFONO, ");
				query.append("T_TLFMOVIL, ");
				query.append("T_FAX, ");
				query.append("T_EMAIL, ");
				query.append("C_CIWA, ");
				query.append("T_ID_ARIES, ");
				query.append("T_IDENTIFICADOR, ");
				query.append("T_DIGITO_CONTROL, ");
				query.append("UORG_X_UORG, ");
				query.append("TIOR_X_TIOR, ");
				query.append("TORZ_C_TIPO_ORGZ, ");
				query.append("F_INI_VIG, ");
				// F_FIN_VIG has no trailing comma, because each of the next columns carries its
				// own leading comma.
				query.append("F_FIN_VIG ");
				query.append(",C_PRELACION ");
				query.append(",C_DIR3 ");
				
			}

			query.append("FROM GN_UNI_ORG ");
			query.append(strWhere);

			// When the key holds no value, no id filter is added. Every row that passes the where
			// clause is returned.
			boolean idOrgNotNull = (null != idOrg.getPkVal());

			if (idOrgNotNull) {
				// The generated where is either empty or already opens with WHERE, so the id
				// filter must be joined with WHERE or AND accordingly.
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(X_UORG = ?) ");
			}

			// ORDER BY must come last, after any id filter, so the statement stays valid.
			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int indice = 1;
			// Placeholders are bound in the order they appear in the text. The where clause values
			// come first, and the returned index is the next free position. The X_UORG value
			// follows, matching the order in which the query was appended.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			// orden determinado por la sentencia de creaci&oacute;n
			// de la consulta seleccionada

			/* where idOrg */
			if (idOrgNotNull) {
				pstmt.setBigDecimal(indice++, idOrg.getPkVal());
			}

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();
			if (!soloCount) {
				if (initRow > 0) {
					// absolute leaves the cursor on row initRow (counting from 1), and the
					// following rs.next() moves past it. With initRow = 10, the first organism
					// returned is row 11. With initRow = 0, reading starts at row 1.
					rs.absolute(initRow);
				}

				// max counts down once per row added. The loop stops when it reaches zero, but
				// only if maxRow was positive. With maxRow = 20, at most 20 rows are returned.
				// With 0, or a negative value, every remaining row is read.
				int max = maxRow;
				while (rs.next()) {

					TrOrganismo org = new TrOrganismo();

					TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
					org.setAUDITORIA(auditoria);

					org.setREFORGANISMO(new TpoPK(rs.getBigDecimal("X_UORG")));
					org.setCODORG(rs.getString("C_UNI_ORG"));
					org.setNOMBRE(rs.getString("S_UNI_ORG"));
					org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
					org.setTIPO(rs.getString("V_TIPO"));

					// seteamos los datos de contacto...
					TrDatosContacto datosCont = new TrDatosContacto();

					TrMunicipio municipio = new TrMunicipio();
					municipio.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
					municipio.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
					datosCont.setMUNICIPIO(municipio);

					TrTipoVia tipoVia = new TrTipoVia();
					tipoVia.setCODTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
					datosCont.setTIPOVIA(tipoVia);

					datosCont.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));
					BigDecimal num = rs.getBigDecimal("N_NUMERO");
					if (num != null) {
						// intValue drops any fractional part, and values beyond the int range wrap
						// silently. A null column leaves the field unset.
						datosCont.setNUMERO(new Integer(num.intValue()));
					}

					datosCont.setLETRA(rs.getString("T_LETRA"));
					datosCont.setESCALERA(rs.getString("T_ESCALERA"));
					BigDecimal piso = rs.getBigDecimal("N_PISO");
					if (piso != null) {
						datosCont.setPISO(new Integer(piso.intValue()));
					}

					datosCont.setPUERTA(rs.getString("T_PUERTA"));
					BigDecimal codP = rs.getBigDecimal("C_POSTAL");
					if (codP != null) {
						datosCont.setCODPOSTAL(new Integer(codP.intValue()));
					}

					datosCont.setTELEFONO(rs.getString("T_TELEFONO"));
					datosCont.setTLFMOVIL(rs.getString("T_TLFMOVIL"));
					datosCont.setFAX(rs.getString("T_FAX"));
					datosCont.setEMAIL(rs.getString("T_EMAIL"));

					org.setCIWA(rs.getString("C_CIWA"));
					org.setIDARIES(rs.getString("T_ID_ARIES"));
					org.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
					org.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));

					// A null parent column leaves REFORGPADRE unset instead of holding an empty
					// key.
					BigDecimal uoPadre = rs.getBigDecimal("UORG_X_UORG");
					if (uoPadre != null) {
						org.setREFORGPADRE(new TpoPK(uoPadre));
					}

					BigDecimal tipoO = rs.getBigDecimal("TIOR_X_TIOR");
					if (tipoO != null) {
						org.setREFTIPOORG(new TpoPK(tipoO));
					}

					org.setCODTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
					org.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
					org.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));

					org.setORDENPRELACION(rs.getString("C_PRELACION"));

					org.setDIR3(rs.getString("C_DIR3"));
					
					// los datos de contacto se asignan al final.
					org.setDATOSCONTACTO(datosCont);

					lst.add(org);

					// controlamos la paginaci&oacute;n.
					max--;
					// salimos del bucle while en caso de que hayamos llegado al
					// n&uacute;mero
					// m&aacute;ximo de filas pedido por el usuario.
					if ((maxRow > 0) && (max == 0)){
						break;
					}
				}

			} else {
				// In counting mode the single COUNT row is turned into an array of that many null
				// slots, and the method returns at once. If no row came back, execution falls
				// through and returns the empty list as a zero-length array.
				if (rs.next()) {
					// se podría devolver solamente el número de registros
					// de la consulta pero tenemos que serparar la l&oacute;gica
					// de la aplicación de las capas inferiores.
					int count = rs.getInt(1);
					rs.close();
					pstmt.close();
					// no puedo devolver la cuenta directamente...
					return new TrOrganismo[count];
				}
			}

			rs.close();
			pstmt.close();
			// toArray fills the presized array, and the loop keeps the rows in the order they were
			// read.
			arrayOrg = new TrOrganismo[lst.size()];
			arrayOrg = lst.toArray(arrayOrg);
			return arrayOrg;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Devolver contador de registros para la paginaci&oacute;n de la
	 * consulta de los organismo.
	 * @param idOrg Identificador del organismo.
	 * @param where Clausula where.
	 * @param orderBy Clausula orderBy.
	 * @return n&uacute;mero de registros contabilizados.
	 * @throws TrException la sentencia SQL fall&oacute;.
	 */
	public int obtenerOrganismoCount(TpoPK idOrg, ClausulaWhere where,
	        ClausulaOrderBy orderBy) throws TrException {
		// The count comes back as the length of the array built in counting mode. That array holds
		// only null entries. For example, 42 matching rows give a new TrOrganismo[42] and a result
		// of 42.
		return obtenerOrganismo(idOrg, where, orderBy, true).length;
	}

	/**
	 * M&eacute;todo que obtiene un conjunto de TrOrganismo que son hijos del 
	 * organismo indicado, es decir que su organismo padre es entrada.
	 * No incluye al organismo padre.
	 * @param idOrgPadre Identificador del organismo padre
	 * @param where Clausula where
	 * @param orderBy Clausula orderBy
	 * @return Array de hijos del organismo pedido
	 * @throws TrException si ocurre alguna excepci&oacute;n
	 */
	public TrOrganismo[] obtenerOrganismosHijos(TpoPK idOrgPadre,
			ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {

		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrOrganismo> lst = new ArrayList<TrOrganismo>();
		StringBuffer query;
		String strWhere = "";
		String strOrderBy = "";
		TrOrganismo[] arrayOrg = null;

		// A null parent cannot be replaced by an empty key here. The query needs a starting
		// organism, so the method fails with TrException instead.
		if (idOrgPadre == null) {
			throw new TrException("El organismo padre no puede ser nulo");
		}

		String methodName = "obtenerOrganismosHijos(TpoPK, ClausulaWhere, ClausulaOrderBy, boolean)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idOrgPadre : ").append(idOrgPadre);
			log.info(sb.toString(), methodName);
		}

		try {
			// Generaci&oacute;n de clausula where
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			// Generaci&oacute;n de clausula orderBy
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			int maxRow = 0;
			int initRow = 0;
			if (where != null) {
				String valor = where.obtenerValorCampoUtil(TrOrganismo.MAX_ROW);
				if (TrUtil.esNumerico(valor)) {
					maxRow = Integer.parseInt(valor);
				}

				String valorInitRow =
					where.obtenerValorCampoUtil(TrOrganismo.INIT_ROW);
				if (TrUtil.esNumerico(valorInitRow)) {
					initRow = Integer.parseInt(valorInitRow);
				}
			}

			query = new StringBuffer("SELECT ");

			query.append(TrUtil.sentenciaAuditoriaSelect("GN_UNI_ORG"));

			query.append("X_UORG, ");
			query.append("MUNI_C_MUNICIPIO, ");
			query.append("PROV_C_PROVINCIA, ");
			query.append("TIVA_C_TIPO_VIA, ");
			query.append("C_UNI_ORG, ");
			query.append("S_UNI_ORG, ");
			query.append("D_UNI_ORG, ");
			query.append("V_TIPO, ");
			query.append("T_NOMBRE_VIA, ");
			query.append("N_NUMERO, ");
			query.append("T_LETRA, ");
			query.append("T_ESCALERA, ");
			query.append("N_PISO, ");
			query.append("T_PUERTA, ");
			query.append("C_POSTAL, ");
			query.append("T_TELEFONO, ");
			query.append("T_TLFMOVIL, ");
			query.append("T_FAX, ");
			query.append("T_EMAIL, ");
			query.append("C_CIWA, ");
			query.append("T_ID_ARIES, ");
			query.append("T_IDENTIFICADOR, ");
			query.append("T_DIGITO_CONTROL, ");
			query.append("UORG_X_UORG, ");
			query.append("TIOR_X_TIOR, ");
			query.append("TORZ_C_TIPO_ORGZ, ");
			query.append("F_INI_VIG, ");
			query.append("F_FIN_VIG ");
			query.append(",C_PRELACION ");
			query.append(",C_DIR3 ");

			query.append("FROM GN_UNI_ORG ");
			// In a hierarchical query the where clause is written before START WITH. ORDER BY has
			// to follow CONNECT BY.
			query.append(strWhere);

			boolean idOrgPadreNotNull = (null != idOrgPadre.getPkVal());

			// START WITH selects the direct children of the given parent. CONNECT BY PRIOR X_UORG
			// = UORG_X_UORG then descends further, so grandchildren and deeper levels are included
			// as well. The parent itself is not a start row, since it is not its own child.
			if (conexion.isOracle() || conexion.isDB2()) {
				query.append(" START WITH ");
				query.append("(UORG_X_UORG = ?) ");

				query.append(" CONNECT BY PRIOR ");
				query.append(" X_UORG = UORG_X_UORG ");
			} else {
				// PostgreSQL has no CONNECT BY: the same descent is a recursive subquery that
				// collects every descendant of the given parent.
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("X_UORG IN (WITH RECURSIVE H (X_UORG) AS (");
				query.append("SELECT X_UORG FROM GN_UNI_ORG WHERE UORG_X_UORG = ? ");
				query.append("UNION ALL SELECT O.X_UORG FROM GN_UNI_ORG O, H WHERE O.UORG_X_UORG = H.X_UORG) ");
				query.append("SELECT X_UORG FROM H) ");
			}

			query.append(strOrderBy);

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			int indice = 1;
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			// orden determinado por la sentencia de creaci&oacute;n
			// de la consulta seleccionada

			/* where idOrgPadre */
			if (idOrgPadreNotNull) {
				pstmt.setBigDecimal(indice++, idOrgPadre.getPkVal());
			}

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			rs = pstmt.executeQuery();

			if (initRow > 0) {
				rs.absolute(initRow);
			}

			int max = maxRow;
			while (rs.next()) {

				TrOrganismo org = new TrOrganismo();

				TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
				org.setAUDITORIA(auditoria);

				org.setREFORGANISMO(new TpoPK(rs.getBigDecimal("X_UORG")));
				org.setCODORG(rs.getString("C_UNI_ORG"));
				org.setNOMBRE(rs.getString("S_UNI_ORG"));
				org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
				org.setTIPO(rs.getString("V_TIPO"));

				// seteamos los datos de contacto...
				TrDatosContacto datosCont = new TrDatosContacto();

				TrMunicipio municipio = new TrMunicipio();
				municipio.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
				municipio.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
				datosCont.setMUNICIPIO(municipio);

				TrTipoVia tipoVia = new TrTipoVia();
				tipoVia.setCODTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
				datosCont.setTIPOVIA(tipoVia);

				datosCont.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));
				BigDecimal num = rs.getBigDecimal("N_NUMERO");
				if (num != null) {
					datosCont.setNUMERO(new Integer(num.intValue()));
				}

				datosCont.setLETRA(rs.getString("T_LETRA"));
				datosCont.setESCALERA(rs.getString("T_ESCALERA"));
				BigDecimal piso = rs.getBigDecimal("N_PISO");
				if (piso != null) {
					datosCont.setPISO(new Integer(piso.intValue()));
				}

				datosCont.setPUERTA(rs.getString("T_PUERTA"));
				BigDecimal codP = rs.getBigDecimal("C_POSTAL");
				if (codP != null) {
					datosCont.setCODPOSTAL(new Integer(codP.intValue()));
				}

				datosCont.setTELEFONO(rs.getString("T_TELEFONO"));
				datosCont.setTLFMOVIL(rs.getString("T_TLFMOVIL"));
				datosCont.setFAX(rs.getString("T_FAX"));
				datosCont.setEMAIL(rs.getString("T_EMAIL"));

				org.setCIWA(rs.getString("C_CIWA"));
				org.setIDARIES(rs.getString("T_ID_ARIES"));
				org.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
				org.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));

				BigDecimal uoPadre = rs.getBigDecimal("UORG_X_UORG");
				if (uoPadre != null) {
					org.setREFORGPADRE(new TpoPK(uoPadre));
				}

				BigDecimal tipoO = rs.getBigDecimal("TIOR_X_TIOR");
				if (tipoO != null) {
					org.setREFTIPOORG(new TpoPK(tipoO));
				}

				org.setCODTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
				org.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
				org.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));

				org.setORDENPRELACION(rs.getString("C_PRELACION"));

				org.setDIR3(rs.getString("C_DIR3"));
				
				// los datos de contacto se asignan al final.
				org.setDATOSCONTACTO(datosCont);

				lst.add(org);

				// controlamos la paginaci&oacute;n.
				max--;
				// salimos del bucle while en caso de que hayamos llegado al
				// n&uacute;mero
				// m&aacute;ximo de filas pedido por el usuario.
				if ((maxRow > 0) && (max == 0)){
					break;
				}
			}

			rs.close();
			pstmt.close();
			arrayOrg = new TrOrganismo[lst.size()];
			arrayOrg = lst.toArray(arrayOrg);
			return arrayOrg;

		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtener los organismos para un perfil de usuario.
	 * @param perfil nombre del perfil del usuario.
	 * @return array de TpoPK con identificadores de los organismos.
	 * @throws TrException salvedad.
	 */
	public TpoPK[] obtenerOrganismosPorPerfilUsuario(String perfil)  throws TrException{
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TpoPK> lst = new ArrayList<TpoPK>();
		StringBuffer query;
		TpoPK[] arrayOrg = null;

		String methodName = "obtenerOrganismosPorPerfilUsuario(String)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" perfil: ").append(perfil);
			log.debug(sb.toString(), methodName);
		}

		Timestamp fechaActual = new Timestamp(System.currentTimeMillis());

		try {
			// DISTINCT keeps each organism once, even when several employees with the profile
			// belong to it.
			query = new StringBuffer("SELECT DISTINCT ");
			query.append("EMP.PUOR_X_UORG ");
			query.append("FROM ");
			query.append("GN_USUARIOS U, ");
			query.append("TR_USUARIOS_X_PERFILES_USUARIO PEUS, ");
			query.append("GN_EMPLEADOS EMP, ");
			query.append("TR_PERFILES_USUARIOS PER ");
			query.append("WHERE ");
			// Only employees with no cessation date, or one not yet past, are counted. The current
			// time is taken once at the start of the method and bound as parameter 1. The profile
			// name is bound as parameter 2.
			query.append(" (EMP.F_CESE IS NULL OR EMP.F_CESE >= ?) ");
			query.append(" AND PEUS.PEUS_X_PEUS = PER.X_PEUS ");
			query.append(" AND PEUS.USUA_C_USUARIO = U.C_USUARIO ");
			query.append(" AND EMP.USUA_C_USUARIO = U.C_USUARIO ");
			query.append(" AND PER.C_NOMBRE = ?");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			pstmt.setTimestamp(1, fechaActual);
			pstmt.setString(2, perfil);

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();
			while (rs.next()) {
				TpoPK org = new TpoPK();
				org.setPkVal(rs.getBigDecimal("PUOR_X_UORG"));
				lst.add(org);
			}
			rs.close();
			pstmt.close();
			arrayOrg = new TpoPK[lst.size()];
			arrayOrg = lst.toArray(arrayOrg);
			return arrayOrg;
		} catch (Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}
}
