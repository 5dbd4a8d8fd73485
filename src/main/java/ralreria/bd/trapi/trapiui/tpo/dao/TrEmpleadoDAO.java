package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrEmpleado;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Data access for employees: reads GN_EMPLEADOS joined with GN_USUARIOS, GN_UNI_ORG and
 * GN_PUESTO_TRAB through the Conexion given at construction. Every method throws TrException when
 * that connection is null.
 */
public final class TrEmpleadoDAO
implements Serializable {

	private static final long serialVersionUID = -7367469682662685803L;
	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());

	/** 
	 * Inicializa la conexión con la Base de Datos.
	 * @param p_con <code>Conexion</code> con la Base de Datos.
	 * @see Conexion
	 */
	public TrEmpleadoDAO(Conexion p_con) {
		// There is no null check here. A missing connection is reported by each method when it is
		// called.
		conexion = p_con;
	}

	/** 
	 * Comprueba si existe un empleado para el usuario, la unidad organizativa y el puesto de trabajo indicados.
	 * @param p_usuario String con el código de usuario.
	 * @param p_idOrg TpoPK con el identificador de la Unidad Organizativa.
	 * @param p_codPtoTrab String con el código del puesto de trabajo.
	 * @exception TrException. 
	 * @see Conexion
	 * @return boolean true si existe el empleado y false si no existe.
	 */
	public boolean existeEmpleado(String p_usuario, TpoPK p_idOrg, String p_codPtoTrab) throws ralreria.exception.TrException {

		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection con = conexion.getConexion();
	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		boolean existe = false;

		String methodName = "existeDatoComponente(TpoPK)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método "  + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("usuario : ").append(p_usuario);
			sb.append("idOrg : ").append(p_idOrg);
			sb.append("codPtoTrab : ").append(p_codPtoTrab);
			log.info(sb.toString(), methodName);
		}

		try {
			
			StringBuffer query = new StringBuffer("SELECT USUA_C_USUARIO ");
			query.append(" FROM GN_EMPLEADOS ");
			query.append(" WHERE USUA_C_USUARIO = ? ");
			query.append(" AND PUOR_X_UORG = ? ");
			query.append(" AND PUOR_C_PUESTO_TRAB = ? ");
			pstmt = TrUtil.createPreparedStatement(con, query,log.isDebugEnabled());
			
			int indice = 1;
			pstmt.setString(indice++, p_usuario);
			// A null unit is bound as SQL NULL, and a comparison with NULL never matches, so the
			// result is then false. The same holds for a null user or post.
			pstmt.setBigDecimal(indice++, p_idOrg != null ? p_idOrg.getPkVal() : null);
			pstmt.setString(indice++, p_codPtoTrab);

			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			rs = pstmt.executeQuery();
			
			// One matching row is enough, so duplicates do not change the result.
			if (rs.next()) {
				existe = true;
			}

			rs.close();
			pstmt.close();
			pstmt = null;

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			// Any failure, including SQL errors, reaches the caller as TrException with the
			// original message and cause.
			throw new TrException(ex.getMessage(), ex);

		}

		return existe;
	}

	/**
	 * Obtiene un array de empleados con los datos solicitados.
	 * @param p_usuario String con el código de usuario por el que se filtra.
	 * @param p_idOrg TpoPK con el identificador de la Unidad Organizativa por la que se filtra.
	 * @param p_codPtoTrab String con el código del puesto de trabajo por el que se filtra.
	 * @param p_where objeto <code>ClausulaWhere</code> con la relación y valores de los campos
	 *  del interfaz por los que la consulta realiza los filtros.
	 * @param p_order objeto <code>ClausulaOrderBy</code> con los campos por los que se ordena la consulta.
	 * @exception TrException.
	 * @return array de <code>TrEmpleado</code>.
	 */
	public TrEmpleado[] obtenerEmpleado(String p_usuario, TpoPK p_idOrg,
						   		 	    String p_codPtoTrab, 
						   			    ClausulaWhere p_where, 
						   			    ClausulaOrderBy p_order) throws TrException {
		// Full-data query: delegates with p_soloCount false.
		return obtenerEmpleado(p_usuario, p_idOrg, p_codPtoTrab, p_where, p_order, false);	
	}

	/**
	 * Obtiene un array de empleados con los datos solicitados.
	 * @param p_usuario String con el código de usuario por el que se filtra.
	 * @param p_idOrg TpoPK con el identificador de la Unidad Organizativa por la que se filtra.
	 * @param p_codPtoTrab String con el código del puesto de trabajo por el que se filtra.
	 * @param p_where objeto <code>ClausulaWhere</code> con la relación y valores de los campos
	 *  del interfaz por los que la consulta realiza los filtros.
	 * @param p_order objeto <code>ClausulaOrderBy</code> con los campos por los que se ordena la consulta.
	 * @param p_soloCount Parámetro usado cuando sólo nos interesa saber el número de registros que devolverá una
	 *  consulta.
	 * @exception TrException.
	 * @return array de <code>TrEmpleado</code>; si p_soloCount, un array vacío del tamaño del recuento.
	 */
	public TrEmpleado[] obtenerEmpleado(String p_usuario, TpoPK p_idOrg,
						   		 	    String p_codPtoTrab, 
						   			    ClausulaWhere p_where, 
						   			    ClausulaOrderBy p_order, 
						   			    boolean p_soloCount) throws TrException {

		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection con = conexion.getConexion();
	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrEmpleado> lst = new ArrayList<TrEmpleado>();

		String strWhere = "";
		String strOrderBy = "";

		TrEmpleado[] arrayEmp = null;

		// A null unit becomes an empty TpoPK so getPkVal can be read below. The unit filter is
		// added only when that value is not null.
		if (p_idOrg == null) {
			p_idOrg = new TpoPK();
		}

		String methodName = "obtenerEmpleado(String, TpoPK, String, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método "  + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("usuario : ").append(p_usuario);
			sb.append("idOrg : ").append(p_idOrg);
			sb.append("codPtoTrab : ").append(p_codPtoTrab);
			log.info(sb.toString(), methodName);
		}

		try {
			// Filled by generarWhere with the values for the placeholders in strWhere, in their
			// order of appearance.
			ArrayList listaParametros = new ArrayList();
			strWhere = GeneradorWhere.generarWhere(p_where, listaParametros);
			
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			strOrderBy = p_soloCount ? "" : GeneradorOrderBy.generarOrderBy(p_order);
			
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			
			int maxRow = 0;
			int initRow = 0;
			
			// MAX_ROW and INIT_ROW come from the utility fields of p_where. A missing or
			// non-numeric value leaves 0, which means no limit and no skipped rows.
			if (p_where != null) {
				String valor = p_where.obtenerValorCampoUtil(TrEmpleado.MAX_ROW);
				
				if (TrUtil.esNumerico(valor)) {
					maxRow = Integer.parseInt(valor);
				}
	
				String valorInitRow = p_where.obtenerValorCampoUtil(TrEmpleado.INIT_ROW);
				if (TrUtil.esNumerico(valorInitRow)) {
					initRow = Integer.parseInt(valorInitRow);
				}
			}
		
			StringBuffer query = new StringBuffer("SELECT ");

			// COUNT replaces the column list, but the same joins, filters and ORDER BY still
			// apply. The count therefore covers all matching rows, with no MAX_ROW or INIT_ROW
			// applied.
			if (p_soloCount) {
				query.append(" COUNT(USUA_C_USUARIO) ");
			} else {
				// The audit columns added here are read back by TrUtil.obtenerDatosAuditoria for
				// every row, so the two calls go together.
				query.append(TrUtil.sentenciaAuditoriaSelect("GN_EMPLEADOS"));
				query.append(" GN_EMPLEADOS.USUA_C_USUARIO, ");
				query.append(" GN_USUARIOS.T_NOMBRE, GN_USUARIOS.T_APELLIDO1, GN_USUARIOS.T_APELLIDO2,");
				query.append(" GN_USUARIOS.T_IDENTIFICADOR,");
				query.append(" GN_USUARIOS.V_TIPO_IDENT,");
				query.append(" GN_USUARIOS.V_SEXO,");
				query.append(" GN_USUARIOS.F_ALTA,");
				query.append(" GN_USUARIOS.F_BAJA,");
				query.append(" GN_USUARIOS.T_EMAIL,");
				query.append(" GN_USUARIOS.C_ANAGRAMA_FISCAL,");
				query.append(" GN_USUARIOS.T_CLAVE,");
				query.append(" GN_USUARIOS.F_CLAVE,");
				query.append(" GN_EMPLEADOS.PUOR_X_UORG,");
				query.append(" GN_UNI_ORG.MUNI_C_MUNICIPIO, ");
				query.append(" GN_UNI_ORG.PROV_C_PROVINCIA, ");
				query.append(" GN_UNI_ORG.TIVA_C_TIPO_VIA, ");
				query.append(" GN_UNI_ORG.C_UNI_ORG, ");
				query.append(" GN_UNI_ORG.S_UNI_ORG, ");
				query.append(" GN_UNI_ORG.D_UNI_ORG, ");
				// V_TIPO exists in both GN_UNI_ORG and GN_EMPLEADOS, so each gets an alias and is
				// read back below as TIPOORG and TIPOEMPLE.
				query.append(" GN_UNI_ORG.V_TIPO as TIPOORG, ");
				query.append(" GN_UNI_ORG.T_NOMBRE_VIA, ");
				query.append(" GN_UNI_ORG.N_NUMERO, ");
				query.append(" GN_UNI_ORG.T_LETRA, ");
				query.append(" GN_UNI_ORG.T_ESCALERA, ");
				query.append(" GN_UNI_ORG.N_PISO, ");
				query.append(" GN_UNI_ORG.T_PUERTA, ");
				query.append(" GN_UNI_ORG.C_POSTAL, ");
				query.append(" GN_UNI_ORG.T_TELEFONO, ");
				query.append(" GN_UNI_ORG.T_TLFMOVIL, ");
				query.append(" GN_UNI_ORG.T_FAX, ");
				query.append(" GN_UNI_ORG.T_EMAIL as EMAILORG, ");
				query.append(" GN_UNI_ORG.C_CIWA, ");
				query.append(" GN_UNI_ORG.T_ID_ARIES, ");
				query.append(" GN_UNI_ORG.T_IDENTIFICADOR as IDENTORG, ");
				query.append(" GN_UNI_ORG.T_DIGITO_CONTROL, ");
				query.append(" GN_UNI_ORG.UORG_X_UORG, ");
				query.append(" GN_UNI_ORG.TIOR_X_TIOR, ");
				query.append(" GN_UNI_ORG.TORZ_C_TIPO_ORGZ, ");
				query.append(" GN_UNI_ORG.F_INI_VIG, ");
				query.append(" GN_UNI_ORG.F_FIN_VIG, ");
				query.append(" GN_UNI_ORG.C_PRELACION, ");
				query.append(" GN_UNI_ORG.C_DIR3, ");
				query.append(" GN_EMPLEADOS.PUOR_C_PUESTO_TRAB,");
				query.append(" GN_PUESTO_TRAB.S_PUESTO_TRAB,");
				query.append(" GN_PUESTO_TRAB.D_PUESTO_TRAB,");
				query.append(" GN_EMPLEADOS.V_TIPO as TIPOEMPLE,");
				query.append(" GN_EMPLEADOS.F_NOMBRAMIENTO,");
				query.append(" GN_EMPLEADOS.F_CESE,");
				query.append(" GN_EMPLEADOS.T_TRATAMIENTO,");
				query.append(" GN_EMPLEADOS.T_REFERENCIA");
			}	
			
			query.append(" FROM GN_EMPLEADOS ,");
			query.append(" GN_USUARIOS,"); 
			query.append(" GN_UNI_ORG,");   
			query.append(" GN_PUESTO_TRAB ");  
			query.append(strWhere);
			// The generated filter goes straight after the table list. When it is not empty it
			// already opens the WHERE and the join conditions continue it with AND; when it is
			// empty they open it.
			query.append(strWhere.equals("") ? " WHERE " : " AND ");
			query.append(" GN_EMPLEADOS.USUA_C_USUARIO = GN_USUARIOS.C_USUARIO ");
			query.append(" AND GN_EMPLEADOS.PUOR_X_UORG = GN_UNI_ORG.X_UORG"); 
			query.append(" AND GN_EMPLEADOS.PUOR_C_PUESTO_TRAB = GN_PUESTO_TRAB.C_PUESTO_TRAB ");

			// An empty string is treated like null: no filter on that column is added and no value
			// is bound for it.
			boolean codUsuNull = (null==p_usuario || "".equals(p_usuario));
			boolean idOrgNotNull = (null != p_idOrg.getPkVal());
			boolean codPuesTrabNull = (null==p_codPtoTrab || "".equals(p_codPtoTrab));
			
			if (!codUsuNull) {
				query.append(" AND (USUA_C_USUARIO = ?)");
			}
			
			if (idOrgNotNull) {
				query.append(" AND (PUOR_X_UORG = ?)");
			}
			
			if (!codPuesTrabNull) {
				query.append(" AND (PUOR_C_PUESTO_TRAB = ?) ");
			}
			
			query.append(strOrderBy);
			// The cast to LoggableStatement below is made only when debug is enabled, the same
			// flag passed here, so the two checks must stay in step.
			pstmt = TrUtil.createPreparedStatement(con, query,log.isDebugEnabled());

			int indice = 1;
			// The placeholders of the generated WHERE come first in the SQL text, so their values
			// are bound first. The returned index then carries on with user, unit and post, in the
			// same order and under the same conditions as their clauses were appended above.
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			
			if (!codUsuNull) {
				pstmt.setString(indice++, p_usuario);
			}
			
			if (idOrgNotNull) {
				pstmt.setBigDecimal(indice++, p_idOrg.getPkVal());
			}
			
			if (!codPuesTrabNull) {
				pstmt.setString(indice++, p_codPtoTrab);
			}
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();
			
			if (!p_soloCount) {
				// absolute(initRow) puts the cursor on row initRow, so the first next() reads the
				// row after it. With initRow 10 and maxRow 5 the rows returned are 11 to 15.
				if (initRow > 0) {
					rs.absolute(initRow);
				}
				
				// max counts down from maxRow. When maxRow is 0 it only goes negative and never
				// ends the loop, so every row after initRow is returned.
				int max = maxRow;
				while (rs.next()) {
					TrEmpleado empleado = new TrEmpleado();
					
					TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
					empleado.setAUDITORIA(auditoria);
					
					TrUsuario usu = new TrUsuario();
					usu.setNOMBRE(rs.getString("T_NOMBRE"));
					usu.setAPELLIDO1(rs.getString("T_APELLIDO1"));
					usu.setAPELLIDO2(rs.getString("T_APELLIDO2"));					
					usu.setCODUSUARIO(rs.getString("USUA_C_USUARIO"));
					usu.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
					usu.setTIPOIDENT(rs.getString("V_TIPO_IDENT"));
					usu.setSEXO(rs.getString("V_SEXO"));
					usu.setFECHAALTA(rs.getTimestamp("F_ALTA"));
					usu.setFECHABAJA(rs.getTimestamp("F_BAJA"));
					usu.setEMAIL(rs.getString("T_EMAIL"));
					usu.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
					usu.setCLAVE(rs.getString("T_CLAVE"));
					usu.setFECHAMODCLAVE(rs.getTimestamp("F_CLAVE"));
					empleado.setUSUARIO(usu);
					
					TrOrganismo org = new TrOrganismo();
					org.setREFORGANISMO( new TpoPK(rs.getBigDecimal("PUOR_X_UORG")));
					org.setCODORG(rs.getString("C_UNI_ORG"));
					org.setNOMBRE(rs.getString("S_UNI_ORG"));
					org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
					org.setTIPO(rs.getString("TIPOORG"));
					
					TrDatosContacto datosCont = new TrDatosContacto();
					TrMunicipio municipio = new TrMunicipio();
					municipio.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
					municipio.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
					
					datosCont.setMUNICIPIO(municipio);
					
					TrTipoVia tipoVia = new TrTipoVia();
					tipoVia.setCODTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
					
					datosCont.setTIPOVIA(tipoVia);
					datosCont.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));
					
					// A null number leaves the field unset rather than storing zero. intValue
					// drops any fractional part.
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
					datosCont.setEMAIL(rs.getString("EMAILORG"));
					
					org.setCIWA(rs.getString("C_CIWA"));					
					org.setIDARIES(rs.getString("T_ID_ARIES"));					
					org.setIDENTIFICADOR(rs.getString("IDENTORG"));
					org.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
					
					// The parent unit and unit type are set only when their column is not null.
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
					
					org.setDATOSCONTACTO(datosCont);
					org.setDIR3(rs.getString("C_DIR3"));
					
					empleado.setORGANISMO(org);
					
					TrPuestoTrabajo pto = new TrPuestoTrabajo();
					pto.setNOMBRE(rs.getString("S_PUESTO_TRAB"));
					pto.setDESCRIPCION(rs.getString("D_PUESTO_TRAB"));
					pto.setCODPTOTRAB(rs.getString("PUOR_C_PUESTO_TRAB"));
					
					empleado.setPTOTRABAJO(pto);
					empleado.setTIPO(rs.getString("TIPOEMPLE"));
					empleado.setFECHANOMBRAMIENTO(rs.getTimestamp("F_NOMBRAMIENTO"));
					empleado.setFECHACESE(rs.getTimestamp("F_CESE"));
					empleado.setTRATAMIENTO(rs.getString("T_TRATAMIENTO"));
					empleado.setTXTREFERENCIA(rs.getString("T_REFERENCIA"));
		
					//método add de ArrayList
					lst.add(empleado);
					
					// con maxRow > 0 se corta al alcanzar ese número de registros
					max--;
					if (maxRow > 0 && max == 0) {
						break;
					}
				}	
			} else {
				// In count mode the result is an array of nulls whose length is the count, e.g. 42
				// matches give new TrEmpleado[42]. obtenerEmpleadoCount reads only its length.
				if (rs.next()) {
					int count = rs.getInt(1);
					TrEmpleado[] outArray = new TrEmpleado[count];
					rs.close();
					pstmt.close();
					pstmt = null;
					return outArray;
				}
			}
			
			rs.close();
			pstmt.close();
			pstmt = null;

			//método size de ArrayList
			arrayEmp = new TrEmpleado[lst.size()];
			//método toArray de ArrayList
			arrayEmp = lst.toArray(arrayEmp);

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);

		}

		return arrayEmp;

	}

	/**
	 * Obtiene el número de empleados con los datos solicitados.
	 * @param p_usuario String con el código de usuario por el que se filtra.
	 * @param p_idOrg TpoPK con el identificador de la Unidad Organizativa por la que se filtra.
	 * @param p_codPtoTrab String con el código del puesto de trabajo por el que se filtra.
	 * @param p_where objeto <code>ClausulaWhere</code> con la relación y valores de los campos
	 *  del interfaz por los que la consulta realiza los filtros.
	 * @param p_order objeto <code>ClausulaOrderBy</code> con los campos por los que se ordena la consulta.
	 * @exception TrException.
	 * @return int con el número de empleados.
	 */
	public int obtenerEmpleadoCount(String p_usuario, TpoPK p_idOrg,
						   		 		String p_codPtoTrab, 
						   			    ClausulaWhere p_where, 
						   			    ClausulaOrderBy p_order) throws TrException {
		// Runs the count query and returns the length of the sized array, not a list of employees.
		return obtenerEmpleado(p_usuario, p_idOrg, p_codPtoTrab, p_where, p_order, true).length;	
	}

	/**
	 * Obtiene los datos del empleado asociado al código de usuario pasado como parámetro.
	 * @param p_usuario String con el código de usuario autenticado.
	 * @param p_fecha TpoDate con la fecha de validez del dato.
	 * @param p_userNombre TpoString con los datos del nombre del usuario.
	 * @param p_userPTrab TpoString con los datos del puesto de trabajo del usuario.
	 * @param p_userUniOrg TpoPK con los datos de la unidad organizativa del usuario.
	 * @param p_userTipoUO TpoString con los datos del tipo de unidad organizativa del usuario.
	 * @param p_userProvUO TpoString con los datos de la provincia de la unidad organizativa del 
	 *  usuario.
	 * @exception TrException. 
	 * @see Conexion
	 * @return void.
	 */
	public void obtieneDatEmpleado(String p_usuario, 
								   TpoDate p_fecha,
								   TpoString p_userNombre, 
								   TpoString p_userPTrab,
								   TpoPK p_userUniOrg, 
								   TpoString p_userTipoUO, 
								   TpoString p_userProvUO) throws TrException {

		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection con = conexion.getConexion();
	
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String methodName = "obtieneDatEmpleado(String, TpoDate, TpoString, TpoString, TpoPK, TpoString, TpoString)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "  + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" usuario: ").append(p_usuario);
			sb.append(" fecha: ").append(p_fecha);
			log.debug(sb.toString(), methodName);
		}

		// Null holders are replaced by local ones so the setters below can run. Values written to
		// a replaced holder are not seen by the caller.
		if (null == p_fecha) {
			p_fecha = new TpoDate();
		}
		if (null == p_userNombre) {
			p_userNombre = new TpoString();
		}
		if (null == p_userPTrab) {
			p_userPTrab = new TpoString();
		}
		if (null == p_userUniOrg) {
			p_userUniOrg = new TpoPK();
		}
		if (null == p_userTipoUO) {
			p_userTipoUO = new TpoString();
		}
		if (null == p_userProvUO) {
			p_userProvUO = new TpoString();
		}

		try {
			StringBuffer sQueryUsuario = new StringBuffer("SELECT E.USUA_C_USUARIO as USU, ");
			sQueryUsuario.append("E.PUOR_C_PUESTO_TRAB as PTRAB, ");
			sQueryUsuario.append("E.PUOR_X_UORG as UORG, ");
			sQueryUsuario.append("UO.V_TIPO as TUO, ");
			sQueryUsuario.append("UO.PROV_C_PROVINCIA as PUO ");
			sQueryUsuario.append("FROM GN_EMPLEADOS E, GN_UNI_ORG UO "); 
			sQueryUsuario.append("WHERE UO.X_UORG = E.PUOR_X_UORG ");
			// The user value is bound twice, once for the comparison and once for the IS NULL
			// test, so a null user drops this filter.
			sQueryUsuario.append("AND (E.USUA_C_USUARIO = ? OR ? IS NULL) " );
			sQueryUsuario.append("AND (E.PUOR_C_PUESTO_TRAB = NULL OR NULL IS NULL) " );
			sQueryUsuario.append("AND (UO.X_UORG = NULL OR NULL IS NULL) ");
			// Validity on p_fecha: the employee was appointed on or before that date and has
			// either no cessation date or one on or after it. The same date is bound to both
			// placeholders.
			sQueryUsuario.append("AND E.F_NOMBRAMIENTO <= ? ");
			sQueryUsuario.append("AND (E.F_CESE >= ? OR E.F_CESE IS NULL)");
	
			pstmt = TrUtil.createPreparedStatement(con, sQueryUsuario, log.isDebugEnabled());
			
			int nParam = 1;
			pstmt.setString(nParam++, p_usuario);
			pstmt.setString(nParam++, p_usuario);	
			pstmt.setTimestamp(nParam++, p_fecha.getDateVal());
			pstmt.setTimestamp(nParam++, p_fecha.getDateVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();
			
			// Only the first row is copied. The query has no ORDER BY, so when several rows match,
			// the one chosen is not fixed. With no row, the holders keep their previous values.
			if (rs.next()) {
				p_userNombre.setStrVal(rs.getString("USU"));
				p_userPTrab.setStrVal(rs.getString("PTRAB"));
				p_userUniOrg.setPkVal(rs.getBigDecimal("UORG"));
				p_userTipoUO.setStrVal(rs.getString("TUO"));
				p_userProvUO.setStrVal(rs.getString("PUO"));
			}

			rs.close();
			pstmt.close();
			pstmt = null;

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

	}

	/**
	 * Obtiene los datos del empleado para el usuario, el puesto de trabajo y la unidad organizativa
	 * indicados.
	 * @param p_usuarioPTUO String con el código de usuario.
	 * @param p_idPuestoTrab String con el código del puesto de trabajo.
	 * @param p_fecha TpoDate con la fecha de validez del dato.
	 * @param p_idUniOrg TpoPK con el identificador de la Unidad Organizativa.
	 * @param p_userNombre TpoString con los datos del nombre del usuario.
	 * @param p_userPTrab TpoString con los datos del puesto de trabajo del usuario.
	 * @param p_userUniOrg TpoPK con los datos de la unidad organizativa del usuario.
	 * @param p_userTipoUO TpoString con los datos del tipo de unidad organizativa del usuario.
	 * @param p_userProvUO TpoString con los datos de la provincia de la unidad organizativa del 
	 *  usuario.
	 * @exception TrException. 
	 * @see Conexion
	 * @return void.
	 */
	public void obtieneDatEmpleadoOrg(String p_usuarioPTUO,
									  String p_idPuestoTrab,
									  TpoDate p_fecha,
									  TpoPK p_idUniOrg,
									  TpoString p_userNombre, 
								      TpoString p_userPTrab,
								      TpoPK p_userUniOrg, 
								      TpoString p_userTipoUO, 
								      TpoString p_userProvUO) throws TrException {

		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection con = conexion.getConexion();
	
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String methodName = "obtieneDatEmpleadoOrg(String, String, TpoDate, TpoPK, TpoString, TpoString, TpoPK, TpoString, TpoString)";

		if (log.isDebugEnabled()) {
			log.debug("Dentro del método "  + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" usuarioPTUO: ").append(p_usuarioPTUO);
			sb.append(" idPuestoTrab: ").append(p_idPuestoTrab);
			sb.append(" fecha: ").append(p_fecha);
			sb.append(" idUniOrg: ").append(p_idUniOrg);
			log.debug(sb.toString(), methodName);
		}
		
		if (null == p_fecha) {
			p_fecha = new TpoDate();
		}
		// A null unit becomes an empty TpoPK so getPkVal can be read below. When its value is
		// null, the unit condition always holds.
		if (null == p_idUniOrg) {
			p_idUniOrg = new TpoPK();
		}
		if (null == p_userNombre) {
			p_userNombre = new TpoString();
		}
		if (null == p_userPTrab) {
			p_userPTrab = new TpoString();
		}
		if (null == p_userUniOrg) {
			p_userUniOrg = new TpoPK();
		}
		if (null == p_userTipoUO) {
			p_userTipoUO = new TpoString();
		}
		if (null == p_userProvUO) {
			p_userProvUO = new TpoString();
		}

		try {
			StringBuffer sQueryTrab = new StringBuffer("SELECT E.USUA_C_USUARIO as USU, ");
			sQueryTrab.append("E.PUOR_C_PUESTO_TRAB as PTRAB, ");
			sQueryTrab.append("E.PUOR_X_UORG as UORG, ");
			sQueryTrab.append("UO.V_TIPO as TUO, ");
			sQueryTrab.append("UO.PROV_C_PROVINCIA as PUO ");
			sQueryTrab.append("FROM GN_EMPLEADOS E, "); 
			sQueryTrab.append("GN_UNI_ORG UO "); 
			sQueryTrab.append("WHERE UO.X_UORG = E.PUOR_X_UORG ");
			// Each filter value is bound twice, so a null user, post or unit drops that condition.
			// Only the values that are not null restrict the rows.
			sQueryTrab.append("AND (E.USUA_C_USUARIO = ? OR ? IS NULL) " );
			sQueryTrab.append("AND (E.PUOR_C_PUESTO_TRAB = ? OR ? IS NULL) " );
			sQueryTrab.append("AND (UO.X_UORG = ? OR ? IS NULL) ");
			sQueryTrab.append("AND E.F_NOMBRAMIENTO <= ? ");
			sQueryTrab.append("AND (E.F_CESE >= ? OR E.F_CESE IS NULL)");

			pstmt = TrUtil.createPreparedStatement(con, sQueryTrab, log.isDebugEnabled());
			
			int indice = 1;
			pstmt.setString(indice++, p_usuarioPTUO);
			pstmt.setString(indice++, p_usuarioPTUO);
			pstmt.setString(indice++, p_idPuestoTrab);	
			pstmt.setString(indice++, p_idPuestoTrab);	
			pstmt.setBigDecimal(indice++, p_idUniOrg.getPkVal());	
			pstmt.setBigDecimal(indice++, p_idUniOrg.getPkVal());	
			pstmt.setTimestamp(indice++, p_fecha.getDateVal());
			pstmt.setTimestamp(indice++, p_fecha.getDateVal());
			
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();
			
			// As in obtieneDatEmpleado, only the first row is copied and its order is not fixed.
			// With no row, the holders are left unchanged.
			if (rs.next()) {
				p_userNombre.setStrVal(rs.getString("USU"));
				p_userPTrab.setStrVal(rs.getString("PTRAB"));
				p_userUniOrg.setPkVal(rs.getBigDecimal("UORG"));
				p_userTipoUO.setStrVal(rs.getString("TUO"));
				p_userProvUO.setStrVal(rs.getString("PUO"));
			}

			rs.close();
			pstmt.close();
			pstmt = null;

		} catch (Exception ex) {

			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

	}
}
