/*
 * Manages the links between job positions and organizational units stored in GN_PTOS_UNI_ORG: it
 * deletes a link, inserts one with audit columns, and lists links joined with their position and
 * unit details. Every method first checks the shared Conexion wrapper and then builds its SQL in a
 * StringBuffer. Each then gets a prepared statement from TrUtil, binds parameters in placeholder
 * order, and runs it. Any exception raised inside the try blocks is logged and rethrown as
 * TrException with the original as cause.
 */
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
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrPtoTrabOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Holds one Conexion given at construction; each method draws its JDBC Connection from it at call
 * time.
 */
public final class TrPtoTrabOrganismoDAO implements Serializable {

	private static final long serialVersionUID = 3008408523895856771L;

	/**
	 * When null, every method throws TrException("Se ha perdido la conexión") before building any
	 * SQL.
	 */
	private Conexion conexion = null;


	private final Log log = new Log(this.getClass().getName());

	public TrPtoTrabOrganismoDAO(Conexion conexion) {
		this.conexion = conexion;
	}



	/**
	 * Deletes the link matching both the unit key and the position code and returns the JDBC
	 * update count, which is 0 when no row matches. A null idOrg fails at getPkVal inside the try,
	 * so it surfaces as TrException.
	 */
	public int eliminarPtoTrabOrganismo(String codPtoTrab, TpoPK idOrg) throws TrException {

		//inicialización


		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarPtoTrabOrganismo(String, TpoPK)";
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codPtoTrab : ").append(codPtoTrab);
			sb.append("idOrg : ").append(idOrg);
			this.log.info(sb.toString(), methodName);
		}

		//sentencias intermendias

		try {
			StringBuffer query = new StringBuffer("DELETE FROM GN_PTOS_UNI_ORG ");
			query.append("WHERE UORG_X_UORG = ? ");
			query.append("AND PUTR_C_PUESTO_TRAB = ?");
			// The debug flag is passed so the debug log below can cast the statement to
			// LoggableStatement and print the bound query.
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

			// Binding order follows the WHERE text: unit key is parameter 1, position code is
			// parameter 2.
			pstmt.setBigDecimal(1, idOrg.getPkVal());
			pstmt.setString(2, codPtoTrab);

			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}

			//finalización
			int n = pstmt.executeUpdate();
			pstmt.close();

			return n;

		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);

			}

			// Wraps SQL errors and runtime errors alike, keeping the message and the cause.
			throw new TrException(ex.getMessage(), ex);

		}
	}



	/**
	 * codPtoTrab and idOrg act as output holders rather than inputs: the inserted values are taken
	 * from ptoTrabOrg and copied into them only if a row was written. Callers read the new key
	 * from these holders after the call returns.
	 */
	public void insertarPtoTrabOrganismo(TrPtoTrabOrganismo ptoTrabOrg, TpoString codPtoTrab, TpoPK idOrg) throws TrException {

		//inicialización


		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;

		// The holders are reset outside the try, so a null holder throws NullPointerException
		// directly, not TrException. After a failed insert they keep null and 0.
		codPtoTrab.setStrVal(null);

		idOrg.setPkVal(BigDecimal.valueOf(0));

		String methodName = "insertarPtoTrabOrganismo(TrPtoTrabOrganismo, TpoString, TpoPK)";
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("ptoTrabOrg : ").append(ptoTrabOrg);
			this.log.info(sb.toString(), methodName);
		}

		//sentencias
		try {
			StringBuffer query = new StringBuffer("INSERT INTO GN_PTOS_UNI_ORG (");

			// Audit column names come first, then the two link columns; the VALUES list mirrors
			// this with the audit placeholders from TrUtil followed by two plain placeholders.
			query.append(TrUtil.sentenciaAuditoriaInsert());

			query.append("UORG_X_UORG,PUTR_C_PUESTO_TRAB) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?)");

			//preparar statement
			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

			int index = 1;
			// Audit parameters are bound from index 1, and the call returns the next free index.
			// For example, if it binds two audit values it returns 3, so the unit key goes to 3
			// and the position code to 4.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
			pstmt.setBigDecimal(index++, ptoTrabOrg.getORGANISMO().getREFORGANISMO().getPkVal());
			pstmt.setString(index++, ptoTrabOrg.getPUESTOTRABAJO().getCODPTOTRAB());

			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			}

			//finalización
			int n = pstmt.executeUpdate();
			pstmt.close();
			// Only a positive update count publishes the keys, so callers can treat null code and
			// zero key as "nothing inserted".
			if (n > 0) {
				idOrg.setPkVal(ptoTrabOrg.getORGANISMO().getREFORGANISMO().getPkVal());

				codPtoTrab.setStrVal(ptoTrabOrg.getPUESTOTRABAJO().getCODPTOTRAB());
			}
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);

			}

			throw new TrException(ex.getMessage(), ex);
		}
		// Runs only after a successful insert; an exception skips this log.
		if (this.log.isDebugEnabled()) {
			StringBuffer strOut = new StringBuffer("return ");
			strOut.append("codPtoTrab : ").append(codPtoTrab);
			strOut.append(" idOrg : ").append(idOrg);
			this.log.debug(strOut.toString());
		}
	}



	/**
	 * Lists links, optionally narrowed by position code, by unit key, and by a caller-built where
	 * clause, sorted by the given order-by clause. A null filter value disables that filter.
	 */
	public TrPtoTrabOrganismo[] obtenerPtoTrabOrganismo(String codPtoTrab, TpoPK idOrg, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {

		// inicialización


		if (this.conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList lst = new ArrayList();

		String strWhere = "";
		String strOrderBy = "";
		TrPtoTrabOrganismo[] arrayPto = null;
		// A null idOrg is replaced by a new TpoPK so the bindings further down can call getPkVal
		// without a null check.
		if (idOrg == null)
			idOrg = new TpoPK();

		String methodName = "obtenerPtoTrabOrganismo(String, TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (this.log.isInfoEnabled()) {
			this.log.info("Dentro del método " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("codPtoTrab : ").append(codPtoTrab);
			sb.append("idOrg : ").append(idOrg);

			this.log.info(sb.toString(), methodName);
		}

		try {

			// GeneradorWhere fills this list with the values for the placeholders in its generated
			// text; they are bound later in the same order.
			ArrayList listaParametros = new ArrayList();

			// generar cláusula where
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			// generar cláusula ordenación
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (this.log.isDebugEnabled()) {
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			StringBuffer query = new StringBuffer("SELECT GN_PUESTO_TRAB.C_PUESTO_TRAB, ");
			query.append(" GN_PUESTO_TRAB.S_PUESTO_TRAB,");
			query.append(" GN_PUESTO_TRAB.D_PUESTO_TRAB,");
			query.append(" GN_UNI_ORG.C_POSTAL,");
			query.append(" GN_UNI_ORG.C_UNI_ORG,");
			query.append(" GN_UNI_ORG.D_UNI_ORG,");
			query.append(" GN_UNI_ORG.F_FIN_VIG,");
			query.append(" GN_UNI_ORG.F_INI_VIG,");
			query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO,");
			query.append(" GN_UNI_ORG.N_NUMERO,");
			query.append(" GN_UNI_ORG.N_PISO,");
			query.append(" GN_UNI_ORG.PROV_C_PROVINCIA,");
			query.append(" GN_UNI_ORG.S_UNI_ORG,");
			query.append(" GN_UNI_ORG.C_CIWA,");
			query.append(" GN_UNI_ORG.T_DIGITO_CONTROL,");
			query.append(" GN_UNI_ORG.T_EMAIL,");
			query.append(" GN_UNI_ORG.T_ESCALERA,");
			query.append(" GN_UNI_ORG.T_FAX,");
			query.append(" GN_UNI_ORG.T_ID_ARIES,");
			query.append(" GN_UNI_ORG.T_IDENTIFICADOR,");
			query.append(" GN_UNI_ORG.T_LETRA,");
			query.append(" GN_UNI_ORG.T_NOMBRE_VIA,");
			query.append(" GN_UNI_ORG.T_PUERTA,");
			query.append(" GN_UNI_ORG.T_TELEFONO,");
			query.append(" GN_UNI_ORG.T_TLFMOVIL,");
			query.append(" GN_UNI_ORG.TIOR_X_TIOR,");
			query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA,");
			query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ,");
			query.append(" GN_UNI_ORG.UORG_X_UORG,");
			query.append(" GN_UNI_ORG.V_TIPO,");
			query.append(" GN_UNI_ORG.X_UORG ");
			query.append(" ,GN_UNI_ORG.C_PRELACION ");
			query.append(" FROM GN_PTOS_UNI_ORG, GN_PUESTO_TRAB, GN_UNI_ORG  ");
			// añadimos la clausula where condicional.
			query.append(strWhere);
			// The generated clause is either empty or already begins the WHERE, so the join
			// conditions are joined with WHERE in the first case and AND in the second.
			query.append((strWhere.equals("")) ? " WHERE " : " AND ");
			query.append(" GN_PTOS_UNI_ORG.PUTR_C_PUESTO_TRAB = GN_PUESTO_TRAB.C_PUESTO_TRAB  ");
			query.append(" AND GN_PTOS_UNI_ORG.UORG_X_UORG = GN_UNI_ORG.X_UORG ");
			// Each optional filter binds its value twice: when the value is null, "? IS NULL" is
			// true and the row passes. For example, codPtoTrab "A1" keeps only rows whose position
			// code equals "A1".
			query.append(" AND (GN_PTOS_UNI_ORG.PUTR_C_PUESTO_TRAB = ? OR  ? IS NULL) ");
			query.append(" AND (GN_PTOS_UNI_ORG.UORG_X_UORG = ? OR  ? IS NULL) ");

			// ORDER BY must follow every condition, so it is appended last.
			query.append(strOrderBy);

			int indice = 1;

			pstmt = TrUtil.createPreparedStatement(conn, query, this.log.isDebugEnabled());

			// The generated clause's placeholders come before the join's, so they are bound first.
			// With two generated values this returns 3, so the code fills 3 and 4 and the unit key
			// fills 5 and 6.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			// establecer los valores del PK
			pstmt.setString(indice++, codPtoTrab);
			pstmt.setString(indice++, codPtoTrab);
			pstmt.setBigDecimal(indice++, idOrg.getPkVal());
			pstmt.setBigDecimal(indice++, idOrg.getPkVal());

			if (this.log.isDebugEnabled()) {
				this.log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			}
			// finalización


			rs = pstmt.executeQuery();

			while (rs.next()) {
				TrPtoTrabOrganismo ptoTrabOrg = new TrPtoTrabOrganismo();

				TrPuestoTrabajo ptoTrab = new TrPuestoTrabajo();

				ptoTrab.setCODPTOTRAB(rs.getString("C_PUESTO_TRAB"));
				ptoTrab.setNOMBRE(rs.getString("S_PUESTO_TRAB"));
				ptoTrab.setDESCRIPCION(rs.getString("D_PUESTO_TRAB"));

				ptoTrabOrg.setPUESTOTRABAJO(ptoTrab);

				TrOrganismo org = new TrOrganismo();

				// X_UORG is read from the selected GN_UNI_ORG columns and becomes the unit's own
				// key.
				org.setREFORGANISMO(new TpoPK(rs.getBigDecimal("X_UORG")));
				org.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
				org.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
				org.setTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
				org.setCODORG(rs.getString("C_UNI_ORG"));
				org.setNOMBRE(rs.getString("S_UNI_ORG"));
				org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
				org.setTIPO(rs.getString("V_TIPO"));
				org.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));
				// Numeric columns are read as BigDecimal so SQL NULL leaves the Integer field
				// unset. intValue drops any fraction, so 3.7 becomes 3.
				BigDecimal num = rs.getBigDecimal("N_NUMERO");
				if (num != null)
					org.setNUMERO(new Integer(num.intValue()));
				org.setLETRA(rs.getString("T_LETRA"));
				org.setESCALERA(rs.getString("T_ESCALERA"));
				BigDecimal piso = rs.getBigDecimal("N_PISO");
				if (piso != null)
					org.setPISO(new Integer(piso.intValue()));
				org.setPUERTA(rs.getString("T_PUERTA"));
				BigDecimal codP = rs.getBigDecimal("C_POSTAL");
				if (codP != null)
					org.setCODPOSTAL(new Integer(codP.intValue()));
				org.setTELEFONO(rs.getString("T_TELEFONO"));
				org.setTLFMOVIL(rs.getString("T_TLFMOVIL"));
				org.setFAX(rs.getString("T_FAX"));
				org.setEMAIL(rs.getString("T_EMAIL"));
				org.setCIWA(rs.getString("C_CIWA"));
				org.setIDARIES(rs.getString("T_ID_ARIES"));
				org.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
				org.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
				// This UORG_X_UORG is the GN_UNI_ORG column listed in the SELECT, not the one on
				// the link table, and it becomes REFORGPADRE only when not null.
				BigDecimal uoPadre = rs.getBigDecimal("UORG_X_UORG");
				if (uoPadre != null)
					org.setREFORGPADRE(new TpoPK(uoPadre));
				BigDecimal tipoO = rs.getBigDecimal("TIOR_X_TIOR");
				if (tipoO != null)
					org.setREFTIPOORG(new TpoPK(tipoO));
				org.setCODTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
				org.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
				org.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));

				org.setORDENPRELACION(rs.getString("C_PRELACION"));
				ptoTrabOrg.setORGANISMO(org);

				lst.add(ptoTrabOrg);
			}
			rs.close();
			pstmt.close();
			// Builds a typed array from the raw list; no matching rows yield a zero-length array,
			// never null.
			arrayPto = new TrPtoTrabOrganismo[lst.size()];
			arrayPto = (TrPtoTrabOrganismo[]) lst.toArray(arrayPto);

			return arrayPto;
		} catch (Exception ex) {
			if (this.log.isErrorEnabled()) {
				this.log.error(ex);

			}

			throw new TrException(ex.getMessage(), ex);
		}
	}
}
