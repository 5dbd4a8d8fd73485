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
import ralreria.bd.trapi.tpo.TrDefProcedimientoGr;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrMetafaseGr;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase de Acceso a datos de la tabla de <br>
 * TR_METAFASES_GR<br>
 *
 */
public final class TrMetafaseGrDAO implements Serializable {

	private static final long serialVersionUID = -1593637318095663618L;

	/** conexion: objeto que en su forma básica será una conexión JDBC */
	private Conexion conexion = null;

	/** log: objeto de Log que variará en función del paquete */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Método Constructor
	 * @param con - Conexion
	 */
	public TrMetafaseGrDAO(Conexion con) {
		this.conexion = con;
	}

	/**
	 * Metodo para eliminar una metafase grafica a partir de su id<br>
	 * de TR_METAFASES_GR en BD
	 * @param idMetG Identificador de la Metafase grafica
	 * @return int con el número de registros eliminados
	 * @throws TrException TrException
	 */
	public int eliminarMetafaseGr(TpoPK idMetG)
			throws TrException{

		//Comprobación de que la Conexion creada en el Constructor sigue abierta
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		//Se definen variables generales usadas en los métodos JDBC
		PreparedStatement pstmt = null;

		//Se definen e inicializan las variables necesarias para ejecutar la función
		String methodName = "eliminarMetafaseGr(TpoPK)";

		// Log1 TRAZA ENTRADA EN EL METODO
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idMetG : ").append(idMetG);
			log.info(sb.toString(), methodName);

		}

		try {
			//Construcción de la query
			StringBuffer query = new StringBuffer("DELETE FROM TR_METAFASES_GR ");
			query.append("WHERE X_METG = ?");
			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

			//Establecer los parámetros obtenidos en el método
			pstmt.setBigDecimal(1, idMetG.getPkVal());

			// Log3 TRAZA SQL
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}

			// Returns the number of rows deleted. It is 0 when no row has that X_METG, and that
			// case is not treated as an error.
			int n = pstmt.executeUpdate();
			pstmt.close();


			//Retorno
			return n;

		} catch (Exception ex) {
			// Log4 TRAZA ERROR
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}


	/**
	 * Metodo para insertar una metafase grafica a partir de su bean<br>
	 * en TR_METAFASES_GR en BD
	 * @param metafaseGr El bean con los datos de la Metafase grafica
	 * @return TpoPK identificador de la metafase grafica
	 * @throws TrException TrException
	 */
	public TpoPK insertarMetafaseGr(TrMetafaseGr metafaseGr)
			throws TrException{

		//Comprobación de que la Conexion creada en el Constructor sigue abierta
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		//Se definen variables generales usadas en los métodos JDBC
		PreparedStatement pstmt = null;

		//Se definen e inicializan las variables necesarias para ejecutar la función
	    TpoPK idMeta = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarMetafaseGr(TrMetafaseGr)";

		// Log1 TRAZA ENTRADA EN EL METODO
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("metafaseGr : ").append(metafaseGr);
			log.info(sb.toString(), methodName);

		}

		try {
			//Obtención del nuevo indice secuencial

			idMeta.setPkVal(conexion.obtenerValorSecuencia("TR_S_METG"));

			// Log5 TRAZA SECUENCIAS
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_METG\")",methodName);
				log.debug("Valor de la secuencia: " + idMeta, methodName);
			}

			//Construcción de la query
			StringBuffer query = new StringBuffer("INSERT INTO TR_METAFASES_GR (");
			// The audit columns come first in both the column list and the VALUES list. Their
			// placeholders must be bound before X_METG, so the three audit helpers must stay in
			// step with each other.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_METG, N_XIZQ, N_YARR, ");
			query.append("N_ANCHO, N_ALTO, ");
			query.append("DDPG_X_DDPG, META_X_META,N_COLOR_FONDO,N_COLOR_TEXTO) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

			//Establecer los parámetros obtenidos en el método
			int index = 1;
			// parametrosAuditoriaInsert returns the next free parameter index. The remaining nine
			// values are bound from that index in the same order as the column list.
			index = TrUtil.parametrosAuditoriaInsert(pstmt,conexion.getUsuarioEstablecido(),index);
			pstmt.setBigDecimal(index++,idMeta.getPkVal());
			// A null coordinate or size throws a NullPointerException on intValue(). It reaches
			// the caller wrapped in a TrException.
			pstmt.setInt(index++,metafaseGr.getXIZQ().intValue());
			pstmt.setInt(index++,metafaseGr.getYARR().intValue());
			pstmt.setInt(index++,metafaseGr.getANCHO().intValue());
			pstmt.setInt(index++,metafaseGr.getALTO().intValue());
            // Only the keys of the related graphic procedure definition and of the metaphase are
            // stored. Both references must be set on the bean.
            pstmt.setBigDecimal(index++,metafaseGr.getDEFPROCGR().getREFDEFPROCGR().getPkVal());
			pstmt.setBigDecimal(index++,metafaseGr.getMETAFASE().getREFMETAFASE().getPkVal());
			// An unset colour is stored as SQL NULL. It is bound through setBigDecimal(null)
			// rather than setLong.
			if (metafaseGr.getCOLORFONDO() != null) {
				pstmt.setLong(index++,metafaseGr.getCOLORFONDO());
			} else {
				pstmt.setBigDecimal(index++,null);
			}
			if (metafaseGr.getCOLORTEXTO() != null) {
				pstmt.setLong(index++,metafaseGr.getCOLORTEXTO());
			} else {
				pstmt.setBigDecimal(index++,null);
			}

			// Log3 TRAZA SQL
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
			int n = pstmt.executeUpdate();
			pstmt.close();


			// Only when a row was written is the new key copied into the bean and returned.
			if (n > 0){
				if (log.isDebugEnabled()) {
					log.debug("return " + idMeta, methodName);
				}
				//Se devuelve la PK 
				metafaseGr.setREFMETAFASEGR(idMeta);
				return idMeta;
			}
			else {
				// If no row was inserted, the returned key is reset to 0 so callers can tell the
				// insert did not take place.
				idMeta.setPkVal(BigDecimal.valueOf(0));
			}


		} catch (Exception ex) {
			// Log4 TRAZA ERROR
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		
		// Log6 TRAZA DATOS DE SALIDA
		if (log.isDebugEnabled()) {
			log.debug("return " + idMeta, methodName);
		}
		
		return idMeta;
	}


	/**
	 * Metodo para modificar una metafase grafica a partir de su bean<br>
	 * en TR_METAFASES_GR en BD
	 * @param metafaseGr El bean con los datos de la Metafase grafica, incluyendo la PK
	 * @return int número de registros modificados
	 * @throws TrException TrException
	 */
	public int modificarMetafaseGr(TrMetafaseGr metafaseGr)
			throws TrException{

		//Comprobación de que la Conexion creada en el Constructor sigue abierta
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		//Se definen variables generales usadas en los métodos JDBC
		PreparedStatement pstmt = null;

		//Se definen e inicializan las variables necesarias para ejecutar la función

		String methodName = "modificarMetafaseGr(TrMetafaseGr)";

		// Log1 TRAZA ENTRADA EN EL METODO
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("metafaseGr : ").append(metafaseGr);
			log.info(sb.toString(), methodName);

		}
		

		try {

			//Construcción de la query
			StringBuffer query = new StringBuffer("UPDATE TR_METAFASES_GR ");
			// The audit fragment is placed before the column assignments. Its parameters are
			// therefore bound first by parametrosAuditoriaUpdate.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("N_XIZQ = ?, ");
			query.append("N_YARR = ?, ");
			query.append("N_ANCHO = ?, ");
			query.append("N_ALTO = ?, ");
			query.append("DDPG_X_DDPG = ?, ");
			query.append("META_X_META = ?, ");
			query.append("N_COLOR_FONDO = ?, ");
			query.append("N_COLOR_TEXTO = ? ");
			query.append("WHERE X_METG = ?");


			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

			//Establecer los parámetros obtenidos en el método
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(),index);
            // The binding order must match the SET list above: four geometry values, the two
            // foreign keys, then the two colours.
            pstmt.setInt(index++,metafaseGr.getXIZQ().intValue());
			pstmt.setInt(index++,metafaseGr.getYARR().intValue());
			pstmt.setInt(index++,metafaseGr.getANCHO().intValue());
			pstmt.setInt(index++,metafaseGr.getALTO().intValue());
			pstmt.setBigDecimal(index++,metafaseGr.getDEFPROCGR().getREFDEFPROCGR().getPkVal());
			pstmt.setBigDecimal(index++,metafaseGr.getMETAFASE().getREFMETAFASE().getPkVal());
			if (metafaseGr.getCOLORFONDO() != null) {
				pstmt.setLong(index++,metafaseGr.getCOLORFONDO());
			} else {
				pstmt.setBigDecimal(index++,null);
			}
			if (metafaseGr.getCOLORTEXTO() != null) {
				pstmt.setLong(index++,metafaseGr.getCOLORTEXTO());
			} else {
				pstmt.setBigDecimal(index++,null);
			}
			
			// The primary key is bound last because it fills the placeholder in the WHERE clause.
			pstmt.setBigDecimal(index++,metafaseGr.getREFMETAFASEGR().getPkVal());


			// Log3 TRAZA SQL
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
			// Returns 0 when no row has the bean's X_METG.
			int n = pstmt.executeUpdate();
			pstmt.close();



			//Retorno
			return n;

		} catch (Exception ex) {
			// Log4 TRAZA ERROR
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}


	/**
	 * Metodo para obtener un array de metafases gráficas de TR_METAFASES_GR en BD<br>
	 * Si alguno de los campos que se busca es nulo se hace caso omiso de ese criterio<br>
	 * y se buscara por el resto.
	 * @param idMetG Identificador de la metafase grafica
	 * @param where Clausula Where
	 * @param orderBy ClausulaOrderBy
	 * @return Returns the TrMetafaseGr[].
	 * @throws TrException TrException
	 */
	public TrMetafaseGr[] obtenerMetafaseGr(TpoPK idMetG, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException{

		//Comprobación de que la Conexion creada en el Constructor sigue abierta
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();

		//Se definen variables generales usadas en los métodos JDBC
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		//Se definen e inicializan las variables necesarias para ejecutar la función
		ArrayList lst = new ArrayList();
		String strWhere = "", strOrderBy = "";
		TrMetafaseGr[] arrayMetaG = null;

		// A missing identifier is replaced by an empty TpoPK so that getPkVal() can be called
		// below without a null check.
		if (idMetG == null) {
			idMetG = new TpoPK();
		}

		String methodName = "obtenerMetafaseGr(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		// Log1 TRAZA ENTRADA EN EL METODO
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idMetG : ").append(idMetG);
			log.info(sb.toString(), methodName);

		}

		try {
			//Tratamiento de los objetos Where y OrderBy si fuesen necesarios
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
			}
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
			}


			//Construcción de la query
			StringBuffer query = new StringBuffer("SELECT X_METG, N_XIZQ, ");
			query.append("N_YARR, N_ANCHO, ");
			query.append("N_ALTO, DDPG_X_DDPG, ");
			query.append("META_X_META, N_COLOR_FONDO, N_COLOR_TEXTO ");
			query.append("FROM TR_METAFASES_GR ");
			query.append(strWhere);
			// The key filter is joined with WHERE if the generated clause is empty, or with AND if
			// it already opened a WHERE.
			query.append(strWhere.equals("")?" WHERE ":" AND ");
			// When the bound value is NULL, the second condition is true for every row, so the key
			// filter drops out and only the generated clause applies.
			query.append("(X_METG = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

			//Establecer los parámetros WHERE obtenidos
			indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);

			//Establecer los parámetros obtenidos en el método
			pstmt.setBigDecimal(indice++,idMetG.getPkVal());
			// The same key is bound twice, once for "X_METG = ?" and once for "? IS NULL".
			pstmt.setBigDecimal(indice++,idMetG.getPkVal());

			// Log3 TRAZA SQL
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
			}
			rs = pstmt.executeQuery();
			BigDecimal colorFondo;		// Usado en el tratamiento de los números Long del Color de Fondo
			BigDecimal colorTexto;		// Usado en el tratamiento de los números Long del Color del Texto
			TrMetafaseGr metaG;
			TrDefProcedimientoGr defProcGr;
			TrMetafase metaF;

			//Recorrido del ResultSet
			while (rs.next()) {
				metaG = new TrMetafaseGr();

				//Inicialización de los valores
				metaG.setREFMETAFASEGR(new TpoPK(rs.getBigDecimal("X_METG")));
				// getInt returns 0 for a SQL NULL, so an empty coordinate or size is read back as
				// 0.
				metaG.setXIZQ(new Integer(rs.getInt("N_XIZQ")));
				metaG.setYARR(new Integer(rs.getInt("N_YARR")));
				metaG.setANCHO(new Integer(rs.getInt("N_ANCHO")));
				metaG.setALTO(new Integer(rs.getInt("N_ALTO")));
				colorFondo = rs.getBigDecimal("N_COLOR_FONDO");
				if (colorFondo != null) {
					// The colour is read as a BigDecimal so that NULL can be detected and the Long
					// left unset. A value with a fractional part would make new Long throw
					// NumberFormatException.
					metaG.setCOLORFONDO(new Long(colorFondo.toString()));
				}
				colorTexto = rs.getBigDecimal("N_COLOR_TEXTO");
				if (colorTexto != null) {
					metaG.setCOLORTEXTO(new Long(colorTexto.toString()));
				}
				// The related objects are filled with their keys only. No other fields are loaded.
				defProcGr = new TrDefProcedimientoGr();
				defProcGr.setREFDEFPROCGR(new TpoPK(rs.getBigDecimal("DDPG_X_DDPG")));
				metaG.setDEFPROCGR(defProcGr);
				metaF = new TrMetafase();
				metaF.setREFMETAFASE(new TpoPK(rs.getBigDecimal("META_X_META")));
				metaG.setMETAFASE(metaF);

				lst.add(metaG);
			}

			rs.close();
			pstmt.close();


			//Construccion de la lista de beans resultado
			arrayMetaG = new TrMetafaseGr[lst.size()];
			// An empty array is returned when no row matches. The result is never null.
			arrayMetaG = (TrMetafaseGr[])lst.toArray(arrayMetaG);

			//Retorno
			return arrayMetaG;

		} catch (Exception ex) {
			// Log4 TRAZA ERROR
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

}
