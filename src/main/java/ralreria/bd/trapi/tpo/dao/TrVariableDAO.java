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
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoActo;
import ralreria.bd.trapi.tpo.TrVariable;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Objeto de Acceso a datos para la tabla TR_VARIABLES
 */
public final class TrVariableDAO implements Serializable {

	private static final long serialVersionUID = -8911823599438701666L;

	// conexion a la base de datos
	private Conexion conexion = null;

	// trazas de la clase
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor donde se fija la conexion que se pondra establecer.
	 *
	 * @param c <code>Conexion</code> contiene la Conexion a la Base de Datos
	 */
	public TrVariableDAO(Conexion c) {
		this.conexion = c;
	}

	/**
	 * Elimina un registro a TR_VARIABLES donde se informa el parametro idVar
	 *
	 * @param idVar <code>TpoPK</code> que contiene el valor para X_VARI
	 * @return <code>int</code> con el numero de filas afectadas
	 * @exception <code>TrException</code>
	 */
	public int eliminarVariable(TpoPK idVar) throws TrException {

		// comprobar que existe conexion
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexi\u00F3n");

		Connection conn = conexion.getConexion();

		//punto de entrada en INFO y traza parametros
        String methodName = "eliminarVariable(TpoPK)";

    	if (log.isInfoEnabled()){

    		log.info("Dentro del m\u00E9todo " + methodName, methodName);

    		StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
        	sb.append("idVar : ").append(idVar);
    		log.info(sb.toString(), methodName);
    	}

		PreparedStatement pstmt = null;

		int n=0;

		// Montar el String del DELETE.
		try {
			StringBuffer query = new StringBuffer("DELETE FROM TR_VARIABLES ");
			query.append("WHERE X_VARI = ?");

			// Encapsulamos el String de DELETE en el PreparedStatement...
			pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// asignamos los valores
			pstmt.setBigDecimal(1,idVar.getPkVal());

			// The cast relies on createPreparedStatement returning a LoggableStatement when debug
			// is enabled, which is the flag passed to it.
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			// Returns the number of deleted rows, 0 when the id does not exist.
			n=pstmt.executeUpdate();

			pstmt.close();

		}catch (Exception ex) {
			//traza de error
			if (log.isErrorEnabled())
				log.error(ex);

			//relanzar la excepci\u00F3n a un nivel superior
			throw new TrException(ex.getMessage(), ex);
		}

		return n;
	} //eliminarVariable

	/**
	 * Inserta un registro en la tabla TR_VARIABLES.
	 * @param vari <code>TrVariable</code> con los datos.
	 * @return <code>TpoPK</code> que es la primary key.
	 * @exception <code>TrException</code>
	 */
	public TpoPK insertarVariable(TrVariable vari)
			throws TrException {

		// comprobar que existe conexión
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexi\u00F3n");

		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;

		// Starts at 0, which stays the returned value when the insert affects no rows.
		TpoPK idVar = new TpoPK(BigDecimal.valueOf(0));

		//punto de entrada en INFO y traza parámetros
        String methodName = "insertarVariable(TrVariable)";

		if (log.isInfoEnabled()){

			log.info("Dentro del m\u00E9todo " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
        	sb.append("variable : ").append(vari);
    		log.info(sb.toString(), methodName);
    	}

		// Montar el String del INSERT.
		try {

			//obtener el secuencial para insertar en el registro.
			idVar.setPkVal(conexion.obtenerValorSecuencia("TR_S_VARI"));

			if (log.isDebugEnabled()){
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_VARI\")", methodName);
				log.debug("Valor de la secuencia: " + idVar, methodName);
			}

			StringBuffer query = new StringBuffer("INSERT INTO TR_VARIABLES (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_VARI,C_NOMBRE, D_DESCRIPCION, T_NOMB_FUNCION, ");
			query.append("STMA_X_STMA, TIAC_X_TIAC, T_PAQUETE, V_IMPLEMENTACION) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
			query.append("?,?,?,?,?,?,?,?)");

			// Encapsulamos el String de INSERT en el PreparedStatement...
			pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// asignamos los valores
			int index=1;
			// The audit columns come first in both the column list and VALUES, so
			// parametrosAuditoriaInsert fills the leading placeholders and returns the next free
			// index; the business values must follow in that same order.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);

			// The bind order must match the column list, where STMA_X_STMA precedes TIAC_X_TIAC
			// and T_PAQUETE precedes V_IMPLEMENTACION.
			pstmt.setBigDecimal(index++, idVar.getPkVal());
			pstmt.setString(index++,vari.getNOMBRE());
			pstmt.setString(index++,vari.getDESCRIPCION());
			pstmt.setString(index++,vari.getFUNCION());
			// STMA is required; a variable without a system or system reference fails here with an
			// exception that is rethrown as TrException.
			pstmt.setBigDecimal(index++,vari.getSTMA().getREFSTMA().getPkVal());

			// The act type is optional: a missing TIPOACTO or reference is stored as NULL.
			if ((vari.getTIPOACTO() != null) &&  (vari.getTIPOACTO().getREFTIPOACTO() != null))
				pstmt.setBigDecimal(index++,vari.getTIPOACTO().getREFTIPOACTO().getPkVal());
			else
				pstmt.setBigDecimal(index++,null);
			pstmt.setString(index++,vari.getPAQUETE());
			// A null implementation is stored as "F".
			pstmt.setString(index++,TrUtil.comprobarNulo(vari.getIMPLEMENTACION(), "F"));

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			int intNumRows = pstmt.executeUpdate();

			pstmt.close();

			// Only after a successful insert does the caller's object receive the new key; when no
			// row is inserted the returned key is reset to 0.
			if (intNumRows > 0){ //recuperar secuencial.

				if (log.isDebugEnabled())
					log.debug("return " + idVar, methodName);

				vari.setREFVARIABLE(idVar);

				return idVar;
			} else {
				idVar.setPkVal(BigDecimal.valueOf(0));
			}

		}catch (Exception ex) {
			//traza de error
			if (log.isErrorEnabled())
				log.error(ex);

			//relanzar la excepción a un nivel superior
			throw new TrException(ex.getMessage(), ex);
		}

		//punto de salida en DEBUG
		if (log.isDebugEnabled())
			log.debug("return " + idVar, methodName);

		return idVar;
	} //insertarVariable

	/**
	 * Actualiza un registro en la tabla TR_VARIABLES.
	 * @param vari <code>TrVariable</code> con los datos para la actualizacion.
	 * @return <code>int</code> con el numero de filas afectadas.
	 * @exception <code>TrException</code>
	 */
	public int modificarVariable(TrVariable vari)
			throws TrException {

		// comprobar que existe conexión
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexi\u00F3n");

		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;

		//punto de entrada en INFO y traza parámetros
        String methodName = "modificarVariable(TrVariable)";

		if (log.isInfoEnabled()){

			log.info("Dentro del m\u00E9todo " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
        	sb.append("variable : ").append(vari);
    		log.info(sb.toString(), methodName);
    	}

		// Montar el String del UPDATE.
		try {

			// Usando PreparedStatements
			StringBuffer query = new StringBuffer("UPDATE TR_VARIABLES ");

			//campos de auditoria
			query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));

			query.append("C_NOMBRE = ?, ");
			query.append("D_DESCRIPCION = ?, ");
			query.append("T_NOMB_FUNCION = ?, ");
			query.append("STMA_X_STMA = ?, ");
			query.append("TIAC_X_TIAC = ? ,");
			query.append("T_PAQUETE =  ? ,");
			query.append("V_IMPLEMENTACION = ? ");
			query.append("WHERE X_VARI = ?");

			// Encapsulamos el String de UPDATE en el PreparedStatement...
			pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// asignamos los valores
			int index=1;
			// The audit SET fragment comes right after "UPDATE TR_VARIABLES", so its parameters
			// occupy the first placeholders and the returned index points at C_NOMBRE.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);

			pstmt.setString(index++,vari.getNOMBRE());
			pstmt.setString(index++,vari.getDESCRIPCION());
			pstmt.setString(index++,vari.getFUNCION());
			pstmt.setBigDecimal(index++,vari.getSTMA().getREFSTMA().getPkVal());
			if ((vari.getTIPOACTO() != null) &&  (vari.getTIPOACTO().getREFTIPOACTO() != null))
				pstmt.setBigDecimal(index++,vari.getTIPOACTO().getREFTIPOACTO().getPkVal());
			else
				pstmt.setBigDecimal(index++,null);
			pstmt.setString(index++,vari.getPAQUETE());
			pstmt.setString(index++,TrUtil.comprobarNulo(vari.getIMPLEMENTACION(), "F"));
			// The primary key is bound last because X_VARI = ? is the final placeholder, in the
			// WHERE clause.
			pstmt.setBigDecimal(index++,vari.getREFVARIABLE().getPkVal());

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			// Returns 0 when no row has that X_VARI; no exception is raised in that case.
			int n=pstmt.executeUpdate();

			pstmt.close();

			return n;

		}catch (Exception ex) {
			//traza de error
			if (log.isErrorEnabled())
				log.error(ex);

			//relanzar la excepción a un nivel superior
			throw new TrException(ex.getMessage(), ex);
		}

	} //modificarVariable

	/**
	 * Obtiene un conjunto de registros de la tabla TR_VARIABLES.
	 * @param idVar <code>TpoPK</code> con el idVariable.
	 * @param where <code>ClausulaWhere</code> con los datos para el WHERE.
	 * @param orden <code>ClausulaOrderBy</code> con los datos para el ORDER BY
	 * @return <code>TrVariable[]</code> con el conjunto de filas recuperadas.
	 * @exception <code>TrException</code>
	 */
	public TrVariable[] obtenerVariable( TpoPK idVar,
										ClausulaWhere where,
										ClausulaOrderBy orden)
			throws TrException {

		// comprobar que existe conexión
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexi\u00F3n");

		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		TrVariable var = null;

		ArrayList<TrVariable> lst = new ArrayList<TrVariable>();

		String strWhere = "";
		String strOrderBy = "";

		TrVariable [] arrayVar = null;

		if (idVar==null) {
			idVar= new TpoPK();
		}

		//punto de entrada en INFO y traza parámetros
        String methodName = "obtenerVariable(TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled()){

			log.info("Dentro del m\u00E9todo " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
        	sb.append("idVar : ").append(idVar);
    		log.info(sb.toString(), methodName);
    	}

		try {
			ArrayList listaParametros = new ArrayList();

			strWhere = GeneradorWhere.generarWhere(where,listaParametros);

			if (log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

			strOrderBy = GeneradorOrderBy.generarOrderBy(orden);

			if (log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

			StringBuffer query = new StringBuffer("SELECT X_VARI, ");
			query.append("C_NOMBRE, ");
			query.append("D_DESCRIPCION, ");
			query.append("T_NOMB_FUNCION, ");
			query.append("T_PAQUETE, ");
			query.append("V_IMPLEMENTACION, ");
			query.append("STMA_X_STMA, ");
			query.append("TIAC_X_TIAC ");
			query.append("FROM TR_VARIABLES ");
			query.append(strWhere);

			// idVar was replaced by an empty TpoPK when null, so the X_VARI filter is added only
			// when that key actually carries a value; a null key returns every row matching the
			// WHERE clause.
			boolean idVarNotNull = null!=idVar.getPkVal();
	        if( idVarNotNull) {
				// GeneradorWhere returns an empty string when there are no conditions, so the
				// keyword depends on whether a WHERE was already written; the same test decides
				// between " WHERE " and " AND ".
				query.append((strWhere.equals(""))?" WHERE ":" AND ");
				query.append("(X_VARI = ?) ");
	        }

	        query.append(strOrderBy);

	        int indice = 1;

			// Encapsulamos el String de SELECT en el PreparedStatement...
	        pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			//establecer valores del where
	        indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);

			// Placeholders are numbered in text order: the WHERE clause parameters come first,
			// then X_VARI. With two where parameters, the id goes in position 3.
			if (idVarNotNull)
			     pstmt.setBigDecimal(indice++,idVar.getPkVal()); //establecer  idVariable

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			// ejecutar la select
			rs=pstmt.executeQuery();

			while (rs.next()){
				var = new TrVariable();
				var.setREFVARIABLE(new TpoPK(rs.getBigDecimal("X_VARI")));
				var.setNOMBRE(rs.getString("C_NOMBRE"));
				var.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				var.setFUNCION(rs.getString("T_NOMB_FUNCION"));
				var.setPAQUETE(rs.getString("T_PAQUETE"));
				var.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				var.setSTMA(stma);
				TrTipoActo tipAct = new TrTipoActo();
				tipAct.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("TIAC_X_TIAC")));
				var.setTIPOACTO(tipAct);
				lst.add(var);
			}

			rs.close();
			pstmt.close();

			// Always returns an array, empty when nothing matches, never null on success.
			arrayVar = new TrVariable[lst.size()];
			arrayVar=lst.toArray(arrayVar);

		}catch (Exception ex) {
			//traza de error
			if (log.isErrorEnabled())
				log.error(ex);

			//relanzar la excepción a un nivel superior
			throw new TrException(ex.getMessage(), ex);
		}

		return arrayVar;
	} //obtenerVariable

	/**
	 * Obtiene un conjunto de registros de la tabla TR_VARIABLES.
	 * @param idVar <code>TpoPK</code> con el idVariable.
	 * @param idDDP <code>TpoPK</code> con el id del tipo de evolucion
	 * @param where <code>ClausulaWhere</code> con los datos para el WHERE.
	 * @param orden <code>ClausulaOrderBy</code> con los datos para el ORDER BY
	 * @return <code>TrVariable[]</code> con el conjunto de filas recuperadas.
	 * @exception <code>TrException</code>
	 */
	public TrVariable[] obtenerVariable( TpoPK idVar,
										 TpoPK idDDP,
										 ClausulaWhere where,
										 ClausulaOrderBy orden)
			throws TrException{

		// comprobar que existe conexión
		if (this.conexion == null)
			throw new TrException("Se ha perdido la conexi\u00F3n");

		Connection conn = conexion.getConexion();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		TrVariable var = null;

		ArrayList lst = new ArrayList();

		String strWhere = "";
		String strOrderBy = "";

		TrVariable [] arrayVar = null;

		//punto de entrada en INFO y traza parámetros
        String methodName = "obtenerVariable(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

		if (log.isInfoEnabled()){
			log.info("Dentro del m\u00E9todo " + methodName, methodName);

			StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
			sb.append(" idVar : ").append(idVar);
        	sb.append(",idDDP : ").append(idDDP);
    		log.info(sb.toString(), methodName);
    	}

		try{

			ArrayList listaParametros = new ArrayList();

			strWhere = GeneradorWhere.generarWhere(where,listaParametros);

			if (log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

			strOrderBy = GeneradorOrderBy.generarOrderBy(orden);

			if (log.isDebugEnabled())
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

			// DISTINCT collapses duplicates from the joins: a variable tied to several document
			// types, or to several evolutions of one type, would otherwise appear once per match.
			StringBuffer query = new StringBuffer("SELECT DISTINCT X_VARI, ");
			query.append("C_NOMBRE, ");
			query.append("D_DESCRIPCION, ");
			query.append("T_NOMB_FUNCION, ");
			query.append("T_PAQUETE, ");
			query.append("V_IMPLEMENTACION, ");
			query.append("STMA_X_STMA, ");
			query.append("TIAC_X_TIAC ");
			query.append("FROM TR_VARIABLES ");
			query.append(",TR_VARIABLES_TIPDOC ");
			query.append(",TR_DOCPER_X_TIPOS_EVOL ");
			query.append(strWhere);
			// The join conditions are always appended, so this query only returns variables linked
			// through TR_VARIABLES_TIPDOC and TR_DOCPER_X_TIPOS_EVOL, even when idVar, idDDP and
			// where are all null.
			query.append((strWhere.equals(""))?" WHERE ":" AND ");
			query.append(" TR_VARIABLES_TIPDOC.VARI_X_VARI = TR_VARIABLES.X_VARI");
			query.append(" AND TR_VARIABLES_TIPDOC.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO");

			// Unlike the three-argument version, this one tests only the TpoPK reference; a
			// non-null key whose value is null still adds the condition and binds null, which
			// matches no row.
			if (idVar!=null) {
				query.append(" AND TR_VARIABLES.X_VARI = ?");
			}

			if (idDDP!=null) {
				query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?");
			}

	        query.append(strOrderBy);

	        int indice = 1;

			// Encapsulamos el String en el PreparedStatement...
	        pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			//establecer valores del where
	        indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);

			// The binding order must follow the order the conditions were appended: where
			// parameters, then X_VARI, then TIEV_X_TIEV.
			if (idVar!=null) {
				pstmt.setBigDecimal(indice++,idVar.getPkVal());
			}

			if (idDDP!=null) {
				pstmt.setBigDecimal(indice++,idDDP.getPkVal());
			}

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);

			// ejecutar la select
			rs=pstmt.executeQuery();

			while (rs.next()){
				var = new TrVariable();
				var.setREFVARIABLE(new TpoPK(rs.getBigDecimal("X_VARI")));
				var.setNOMBRE(rs.getString("C_NOMBRE"));
				var.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				var.setFUNCION(rs.getString("T_NOMB_FUNCION"));
				var.setPAQUETE(rs.getString("T_PAQUETE"));
				var.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
				TrSistema stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				var.setSTMA(stma);
				TrTipoActo tipAct = new TrTipoActo();
				tipAct.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("TIAC_X_TIAC")));
				var.setTIPOACTO(tipAct);
				lst.add(var);
			}

			rs.close();
			pstmt.close();

			arrayVar = new TrVariable[lst.size()];
			arrayVar=(TrVariable[])lst.toArray(arrayVar);

		}catch (Exception ex) {
			//traza de error
			if (log.isErrorEnabled())
				log.error(ex);

			//relanzar la excepción a un nivel superior
			throw new TrException(ex.getMessage(), ex);
		}

		return arrayVar;
	} //obtenerVariable

} //TrVariableDAO
