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
import ralreria.bd.trapi.trapiui.tpo.TrEstadoElaboracionDocEni;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de la tabla TR_ESTELAB_ENI. Provee de métodos para obtener y
 * persistir elementos en la Base de datos, para relacionarlos con el TPO
 * TrEstadoElaboracionDocEni y viceversa.
 * 
 */
public final class TrEstadoElaboracionDocEniDAO implements Serializable {

	private static final long serialVersionUID = -4725196792567841354L;

	/**
	 * Conexión a la base de datos.
	 */
	private Conexion conexion = null;

	/**
	 * Objeto de ayuda para el Log de la aplicación
	 * 
	 */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor de la clase.
	 * 
	 * @param conexion
	 *            conexión a la base de datos
	 */
	public TrEstadoElaboracionDocEniDAO(Conexion conexion) {
		super();
		this.conexion = conexion;
	} // end TrEstadoElaboracionDocEniDAO

	/**
	 * Inserta un Estado de la elaborción en la tabla TR_ESTELAB_ENI. El objeto
	 * dado debe estar correctamente rellenado. Devuelve el objeto TpoPK
	 * insertado en la tabla.
	 * 
	 * @param estElab
	 *            TrEstadoElaboracionDocEni con los datos a introducir.
	 * @return TpoPK con el valor de la clave primaria del registro insertado.
	 * @throws TrException
	 *             si hay algún error en la inserción.
	 */
	public TpoPK insertarEstadoElaboracionDoc(TrEstadoElaboracionDocEni estElab)
			throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		// Starts at 0 and is overwritten with the sequence value; the return is reached only if
		// the insert did not throw.
		TpoPK idEstElab = new TpoPK(BigDecimal.valueOf(0)); // Id del estado
																// de elaboración
																// insertado

		// Log de los parámetros
		final String methodName = "insertarEstadoElaboracionDoc(TrEstadoElaboracionDocEni)";
		if (this.log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" estElab: ").append(estElab);
			this.log.debug(sb.toString(), methodName);
		}
		try {
			// Obtenemos el identificador de la secuencia
			idEstElab.setPkVal(this.conexion
					.obtenerValorSecuencia("TR_S_ESEL"));
			if (this.log.isDebugEnabled()) {
				this.log
						.debug(
								"Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_ESEL\")",
								methodName);
				this.log.debug("Valor de la secuencia: " + idEstElab,
						methodName);
			}

			// Insertamos en la tabla el Estado de la elaboración del documento,
			// con la información de auditoria correspondiente
			StringBuffer sInsertEstElab = new StringBuffer(
					"INSERT INTO TR_ESTELAB_ENI ( ");
			// The audit columns are listed before X_ESLA, and their values are written in the same
			// order, so the column list and VALUES list must stay aligned.
			sInsertEstElab.append(TrUtil.sentenciaAuditoriaInsert());
			sInsertEstElab.append(" X_ESLA, C_ESTELAB_ENI, D_ESTELAB_ENI)");
			sInsertEstElab.append(" VALUES (");
			sInsertEstElab.append(TrUtil
					.sentenciaParamAuditoriaInsert(this.conexion));
			// These three placeholders match X_ESLA, C_ESTELAB_ENI and D_ESTELAB_ENI, bound in
			// that order below.
			sInsertEstElab.append("?,?,?)");

			// Creacion del PreparedStatement
			pstmt = TrUtil.createPreparedStatement(conn, sInsertEstElab, this.log.isDebugEnabled());

			// Placeholder positions start at 1 in JDBC; the audit helper returns the next free
			// position after binding its own parameters.
			int index = 1; // Indice p/ los parámetros

			// Introducimos los parámetros de Auditoria
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion
					.getUsuarioEstablecido(), index);

			// Asignamos el id obtenido de la secuencia
			pstmt.setBigDecimal(index++, idEstElab.getPkVal());

			// Asignamos los datos de Estado Elaboracion Doc
			pstmt.setString(index++, estElab.getCODIGO());
			pstmt.setString(index++, estElab.getDESCRIPCION());
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}
			pstmt.executeUpdate();
			pstmt.close();

		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			}
			// Any failure, including the sequence call, is rethrown as a TrException keeping the
			// original cause.
			throw new TrException(ex.getMessage(), ex);
		}
		if (this.log.isDebugEnabled()) {
			this.log.debug("return " + idEstElab, methodName);
		}
		// Retornamos el id obtenido de la secuencia que ha sido utilizado
		return idEstElab;
	}

	/**
	 * Obtiene un array de TrEstadoElaboracionDocEni de la BBDD que correspondan
	 * con el id del estado de la elaboración dado. Dicho id debe ser el
	 * referente a la clave primaria. Devuelve los objetos TrEstadoElaboracionDocEni
	 * correspondientes al id dado en caso de que existan, si no, devuelve
	 * null, y en caso de error devuelve una excepción.
	 * 
	 * @param idEstadoElaboracionDoc
	 *            TpoPK identificador del estado de la elaboración del documento
	 * @param where
	 *            datos de la cláusula WHERE
	 * @param orderBy
	 *            datos de la cláusula ORDERBY
	 * @return TrEstadoElaboracionDocEni[] con todos los Estados de la
	 *         elaboración del Doc que correspondan al id dado o null si no
	 *         existen dichos estados
	 * @throws TrException
	 *             si hay algún error en la operación o si se ha perdido la
	 *             conexión, con un mensaje descriptivo detallado
	 */
	public TrEstadoElaboracionDocEni[] obtenerEstadoElaboracionDocEni(
			TpoPK idEstadoElaboracionDoc, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrEstadoElaboracionDocEni> lst = new ArrayList<TrEstadoElaboracionDocEni>();
		TrEstadoElaboracionDocEni[] arrayEstadoElab = null;
		String strWhere = "";
		String strOrderBy = "";

		// Log de los parámetros
		final String methodName = "obtenerEstadoElaboracionDocEni(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isDebugEnabled()) {
			this.log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idEstElab: ").append(idEstadoElaboracionDoc);
			this.log.debug(sb.toString(), methodName);
		}
		// A null key is replaced by an empty TpoPK, so the call behaves as an unfiltered query
		// over the where clause instead of failing on getPkVal.
		if(idEstadoElaboracionDoc == null){
			idEstadoElaboracionDoc = new TpoPK();
		}

		try {
			//Generación del resto de la cláusula Where.
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled()) {
				this.log.debug(
						"Después de ejecutar GeneradorWhere.generarWhere(where)",
						methodName);
			}

			//Generación de la cláusula Order By
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled()) {
				this.log.debug(
						"Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
						methodName);
			}

			// Se establce la consulta
			StringBuffer query = new StringBuffer("SELECT X_ESLA, C_ESTELAB_ENI, ");
			query.append("D_ESTELAB_ENI ");
			query.append("FROM TR_ESTELAB_ENI ");
			query.append(strWhere);

			//Solo se filtra por la PK si no es null
			boolean idEslaNotNull = null != idEstadoElaboracionDoc.getPkVal();
			
			// The key filter joins with WHERE only when the generated where text is exactly empty;
			// otherwise it is added with AND after the caller's conditions.
			if (idEslaNotNull) {
				query.append(((strWhere.equals("")) ? " WHERE " : " AND "));
				query.append(" (X_ESLA = ?) ");
			}

			// The order by text must be appended last, after any key filter, to keep the SQL
			// valid.
			query.append(strOrderBy);

			int indice = 1; // Indice para los parametros
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());
			// The where parameters are bound first because their placeholders come before the key
			// placeholder in the query text; binding the key first would shift every position.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
					listaParametros);
			if (idEslaNotNull) {
				pstmt.setBigDecimal(indice++, idEstadoElaboracionDoc.getPkVal());
			}
			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			// Se ejecuta la consulta
			rs = pstmt.executeQuery();

			// Recumerar el resultado y dárselo al TPO.
			while (rs.next()) {
				// Obtenemos los datos de la consulta al TPO
				TrEstadoElaboracionDocEni estElab = new TrEstadoElaboracionDocEni();

				// Obtenemos la clave primaria
				estElab.setREFESTELAB(new TpoPK(rs.getBigDecimal("X_ESLA")));

				// Obtenemos los datos del estado de elaboración
				estElab.setCODIGO(rs.getString("C_ESTELAB_ENI"));
				estElab.setDESCRIPCION(rs.getString("D_ESTELAB_ENI"));
				lst.add(estElab);
			}
			// Cerrar resultset y el pstmt
			rs.close();
			pstmt.close();

			// Si no hay estados de elaboración, devuelve null
			if (lst.size() == 0) {
				return null;
			}
			arrayEstadoElab = new TrEstadoElaboracionDocEni[lst.size()];
			arrayEstadoElab = lst.toArray(arrayEstadoElab);
			return arrayEstadoElab;
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
	}

	
}// TrEstadoElaboracionDocEniDAO
