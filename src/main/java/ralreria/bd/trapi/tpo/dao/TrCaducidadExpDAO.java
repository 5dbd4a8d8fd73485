package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrCaducidad;
import ralreria.bd.trapi.tpo.TrCaducidadExp;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Class de acceso a bd de caducidades/expedientes.
 * 
 */
public final class TrCaducidadExpDAO implements Serializable {

	/** Serial Version Id */
	private static final long serialVersionUID = 8843283061024903699L;

	/** Objeto Conexion */
	private Conexion conexion = null;

	/** Objeto log */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * El constructor de la clase necesita el objeto Conexion con el que realizar
	 * las conexiones a base de datos.
	 * 
	 * @param conexion
	 * 		objeto conexion
	 */
	public TrCaducidadExpDAO(Conexion conexion) {

		this.conexion = conexion;
	}

	/**
	 * Este m&eacute;todo devuelve un array de objetos TrCaducidadExp que cumplan
	 * la condici&oacute;n del where y ordenaci&oacute;n especificada del orderBy.
	 * 
	 * @param idCadu
	 * 		Id que identifica la caducidad que se pide.
	 * @param where
	 * 		Objeto que contiene la clausula where de la consulta.
	 * @param orderBy
	 * 		Objeto que contiene la ordenaci&oacute;n de la consulta.
	 * @return lstCaducidades
	 * 		Array de resultados de la consulta.
	 * @throws TrException
	 */
	public TrCaducidadExp[] obtenerCaducidadExp(TpoPK idCadu,
										ClausulaWhere where,
										ClausulaOrderBy orderBy)
										throws TrException {

		// Comprobar si la Conexion ha sido inicializada
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		java.sql.Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();
		String strWhere = "";
		String strOrderBy = "";
		TrCaducidadExp[] arrayCaduc = null;

		// A null id becomes an empty TpoPK so getPkVal() below needs no null check.
		if (idCadu == null) {

			idCadu = new TpoPK();
		}

		// Log
		String methodName = "obtenerCaducidadExp(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isInfoEnabled()) {

			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idCadu : ").append(idCadu);
			this.log.info(sb.toString(), methodName);
		}

		try {

			ArrayList listaParametros = new ArrayList();

			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled())
				this.log.debug(
						"Después de ejecutar GeneradorWhere.generarWhere(where)",
						methodName);

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled())
				this.log.debug(
						"Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
						methodName);

			StringBuffer query = new StringBuffer("SELECT ");
			query.append("X_CAEX, L_ACTIVA, EXPE_X_EXPE, ");
			query.append("CADU_X_CADU, F_INICIO, F_LIMITE ");
			query.append("FROM TR_CADUCIDADES_EXPS ");
			query.append(strWhere);
			// A non-empty string from generarWhere must already begin with WHERE; only AND is
			// appended after it.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			// idCadu is compared with X_CAEX, the key of this table, not with CADU_X_CADU. A null
			// value leaves only the where clause as filter.
			query.append("(X_CAEX = ? OR ? IS NULL) ");
			query.append(strOrderBy);

			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(
					conn,
					query,
					this.log.isDebugEnabled());

			// Where-clause values take the first indexes; the id is bound twice after them, at the
			// index returned here.
			indice = GeneradorWhere.establecerParametrosWhere(
					pstmt,
					indice,
					listaParametros);
			pstmt.setBigDecimal(indice++, idCadu.getPkVal());
			pstmt.setBigDecimal(indice++, idCadu.getPkVal());

			// Log query
			if (this.log.isDebugEnabled())
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();

			// añadir los objetos obtenidos a la lista
			while (rs.next()) {

				TrCaducidadExp cadu = new TrCaducidadExp();

				cadu.setREFCADUCIDADEXP(new TpoPK(rs.getBigDecimal("X_CAEX")));

				// The file and the caducidad carry only their keys; their other fields are not
				// loaded here.
				TrExpediente expediente = new TrExpediente();
				expediente.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
				cadu.setEXPEDIENTE(expediente);

				TrCaducidad caducidad = new TrCaducidad();
				caducidad.setREFCADUCIDAD(new TpoPK(rs.getBigDecimal("CADU_X_CADU")));
				cadu.setCADUCIDAD(caducidad);

				cadu.setACTIVADA(rs.getString("L_ACTIVA"));
				// A NULL date stays null; getTimestamp does not replace it.
				cadu.setFECHAINICIO(rs.getTimestamp("F_INICIO"));
				cadu.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));

				lst.add(cadu);
			}

			rs.close();
			pstmt.close();

		} catch (Exception ex) {

			if (this.log.isErrorEnabled())
				this.log.error(ex);

			throw new TrException(ex.getMessage(), ex);
		}

		// Pasar la lista de resultados a un array
		arrayCaduc = new TrCaducidadExp[lst.size()];
		// An empty result gives a zero-length array, never null.
		arrayCaduc = (TrCaducidadExp[]) lst.toArray(arrayCaduc);

		return arrayCaduc;
	}
}
