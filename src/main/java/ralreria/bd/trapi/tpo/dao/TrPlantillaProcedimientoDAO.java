package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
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
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de las plantillas de procedimiento
 */
public final class TrPlantillaProcedimientoDAO implements Serializable {
	/**
	 * UID de la clase
	 */
	private static final long serialVersionUID = -3714603790162611941L;
	/**
	 * Conexi&oacute;n de la sesi&oacute;n actual
	 */
	private Conexion conexion = null;
	/**
	 * Logger
	 */
	private final Log log = new Log(this.getClass().getName());

	/**
	 * Constructor
	 * @param aConexion Conexi&oacute;n de la sesi&oacute;n actual
	 */
	public TrPlantillaProcedimientoDAO(Conexion aConexion) {
		// The connection is kept as given; null is not rejected here, so every method checks it
		// before use and throws TrException.
		this.conexion = aConexion;
	}
	
	/**
	 * Elimina una plantilla de procedimiento de la persistencia.
	 * @param idPlant Identificador de la plantilla a eliminar
	 * @return int El n&uacute;mero de plantillas de procedimiento eliminadas
	 * @exception ralreria.exception.TrException Se ha producido un
	 *                                         error al realizar el borrado
	 */
	public int eliminarPlantillaProcedimiento (TpoPK idPlant) throws TrException {
		// Si la conexi&oacute;n es nula -> Error inesperado.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		String methodName = "eliminarPlantillaProcedimiento(TpoPK)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idPlant : ").append(idPlant);
			log.info(sb.toString(), methodName);
		}

		try {
			// Construcci&oacute;n del DELETE SQL
			StringBuffer query = new StringBuffer("DELETE FROM TR_PLANTILLAS_PROCEDIMIENTO ");
			query.append("WHERE X_PLPR = ?");

			// Creaci&oacute;n del objeto PreparedStatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			
			// Establece los valores de la PK de la plantilla a borrar
			pstmt.setBigDecimal(1, idPlant.getPkVal());

			// DEBUG
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// The return value is the number of rows deleted by primary key, so 0 means no
			// template had that id and 1 is the normal case.
			int n = pstmt.executeUpdate();
			// The statement is closed only on success; an exception skips this close and leaves it
			// to the underlying Connection.
			pstmt.close();
			return n;
		} catch(Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Elimina las plantillas de procedimiento de una persistencia de una definici&oacute;n de procedimiento dada.
	 * @param idDefProc Identificador de la definici&oacute;n de procedimiento
	 * @return int El n&uacute;mero de plantillas de procedimiento eliminadas
	 * @exception ralreria.exception.TrException Se ha producido un
	 *                                         error al realizar el borrado
	 */
	public int eliminarPlantillasProcedimiento (TpoPK idDefProc) throws TrException {
		// Si la conexi&oacute;n es nula -> Error inesperado.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		String methodName = "eliminarPlantillasProcedimiento(TpoPK)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.info(sb.toString(), methodName);
		}

		try {
			// Construcci&oacute;n del DELETE SQL
			StringBuffer query = new StringBuffer("DELETE FROM TR_PLANTILLAS_PROCEDIMIENTO ");
			// The filter is on the procedure-definition reference column, not on the template's
			// own key X_PLPR.
			query.append("WHERE TIEV_X_TIEV = ?");

			// Creaci&oacute;n del objeto PreparedStatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled()); 
			
			// Establece los valores de la PK de la definici&oacute;n de procedimiento
			pstmt.setBigDecimal(1, idDefProc.getPkVal());

			// DEBUG
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// Deletes every template whose TIEV_X_TIEV matches, so the count can be any value from
			// 0 up; 0 is not treated as an error.
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch(Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Inserta una plantilla de procedimiento en la persistencia.
	 * @param plantilla Plantilla de procedimiento a insertar
	 * @exception ralreria.exception.TrException Se ha producido un
	 *                                         error al realizar la inserci&oacute;n.
	 */
	public TpoPK insertarPlantillaProcedimiento (TrPlantillaProcedimiento plantilla) throws TrException {
		// Si la conexi&oacute;n es nula -> Error inesperado.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}
		
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		TpoPK idPlant = new TpoPK(BigDecimal.valueOf(0));

		String methodName = "insertarPlantillaProcedimiento(TrPlantillaProcedimiento)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("plantilla : ").append(plantilla);
			log.info(sb.toString(), methodName);
		}

		try {
			// Se obtiene el valor de la secuencia ya que importa para modificar el objeto
			//  [plantilla] que es un par&aacute;metro de esta funci&oacute;n.
			idPlant.setPkVal(conexion.obtenerValorSecuencia("TR_S_PLPR"));
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_PLPR\")", methodName);
				log.debug("Valor de la secuencia: " +  idPlant, methodName);
			}

			// Construcci&oacute;n del INSERT SQL
			StringBuffer query = new StringBuffer("INSERT INTO TR_PLANTILLAS_PROCEDIMIENTO (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_PLPR, T_NOMBRE, T_DESCRIPCION, ");
			query.append("T_NOMB_FICHERO, T_FORMATO, B_FICHERO, TIEV_X_TIEV) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?,?)");
			
			// Creaci&oacute;n del objeto PreparedStatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Establece los par&aacute;metros de auditoria
			int index = 1;
			// The audit columns come first in both the column list and the VALUES list, so the
			// returned index is where the template's own parameters start.
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);						
			
			// Establece las columnas a insertar en la tabla
			pstmt.setBigDecimal(index++, idPlant.getPkVal());
			pstmt.setString(index++, plantilla.getNOMBRE());
			pstmt.setString(index++, plantilla.getDESCRIPCION());
			pstmt.setString(index++, plantilla.getNOMBREFICHERO());
			pstmt.setString(index++, plantilla.getFORMATO());
			// On Oracle the bytes are wrapped in a Blob created from the statement's own
			// connection; other databases take the raw byte array.
			if (conexion.isOracle()) { // En Oracle el fichero se envía como Blob
				Blob bl = pstmt.getConnection().createBlob();
				// Blob positions are 1-based, so the bytes are written from the start of the Blob.
				bl.setBytes(1, plantilla.getFICHERO());
				pstmt.setBlob(index++, bl);
			} else {
				pstmt.setBytes(index++, plantilla.getFICHERO());
			}
			// getREFDEFPROC() must not be null here, or the resulting NullPointerException is
			// rethrown as TrException.
			pstmt.setBigDecimal(index++, plantilla.getREFDEFPROC().getPkVal());

			// DEBUG
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			int n = pstmt.executeUpdate();
			pstmt.close();
			if (n > 0) {
				if (log.isDebugEnabled()) {
					log.debug("return " + idPlant, methodName);
				}				
				// The new key is written back into the caller's object only when a row was
				// inserted.
				plantilla.setREFPLANTPROC(idPlant);
				return idPlant;
			} else {
				// If no row was inserted, the method returns a key holding 0 and leaves plantilla
				// unchanged, even though a sequence value was used.
				idPlant.setPkVal(BigDecimal.valueOf(0));
			}
		} catch(Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
		if (log.isDebugEnabled()) {
			log.debug("return " + idPlant, methodName);
		}
		return idPlant;
	}	
	
	/**
	 * Modifica una plantilla de procedimiento de la persistencia.
	 * @param plantilla La plantilla a modificar
	 * @exception ralreria.exception.TrException Se ha producido un
	 *                                         error al realizar la modificaci&oacute;n
	 */
	public int modificarPlantillaProcedimiento (TrPlantillaProcedimiento plantilla) throws TrException {
		// Si la conexi&oacute;n es nula -> Error inesperado.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;

		String methodName = "modificarPlantillaProcedimiento(TrPlantillaProcedimiento)";
		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("plantilla : ").append(plantilla);
			log.info(sb.toString(), methodName);
		}

		try {
			StringBuffer query = new StringBuffer("UPDATE TR_PLANTILLAS_PROCEDIMIENTO ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("T_NOMBRE = ?, ");
			query.append("T_DESCRIPCION = ?, ");
			query.append("T_NOMB_FICHERO = ?, ");
			query.append("T_FORMATO = ?, ");
			query.append("B_FICHERO = ?, ");
			query.append("TIEV_X_TIEV = ? ");
			query.append("WHERE  X_PLPR  = ?");
			
			// Creaci&oacute;n del objeto PreparedStatement
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Establece los par&aacute;metros de la operaci&oacute;n de auditoria
			int index = 1;
			// The audit SET assignments are bound first, so the data parameters start at the
			// returned index.
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);						

			// Establece los datos para la modificaci&oacute;n
			pstmt.setString(index++, plantilla.getNOMBRE());
			pstmt.setString(index++, plantilla.getDESCRIPCION());
			pstmt.setString(index++, plantilla.getNOMBREFICHERO());
			pstmt.setString(index++, plantilla.getFORMATO());
			if (conexion.isOracle()) { // En Oracle el fichero se envía como Blob
				Blob bl = pstmt.getConnection().createBlob();
				bl.setBytes(1, plantilla.getFICHERO());
				pstmt.setBlob(index++, bl);
			} else {
				pstmt.setBytes(index++, plantilla.getFICHERO());
			}
			pstmt.setBigDecimal(index++, plantilla.getREFDEFPROC().getPkVal());

			// Establece el valor de la PK
			pstmt.setBigDecimal(index++, plantilla.getREFPLANTPROC().getPkVal());

			// DEBUG
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			// A result of 0 means no row had that X_PLPR; it is returned, not raised.
			int n = pstmt.executeUpdate();
			pstmt.close();
			return n;
		} catch(Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}	
	
	/**
	 *  Obtiene un array de plantillas de procedimiento a partir de los 
	 *  argumentos  {clausula Where }    
	 *  que restringe el resultado de la operaci&oacute;n y 
	 *  {clausula OrderBy } que indica
	 *  el criterio de ordenaci&oacute;n
	 *  @param idPlant Identificador de la plantilla
	 *  @param where Cl&aacute;usula Where
	 *  @param orderBy Cl&aacute;usula OrderBy
	 *  @return Array de plantillas de procedimiento
	 *  @exception ralreria.exception.TrException Error general de acceso a la BBDD
	 */
	public TrPlantillaProcedimiento [] obtenerPlantillaProcedimiento (TpoPK idPlant, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		// Si la conexi&oacute;n es nula -> Error inesperado.
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrPlantillaProcedimiento> lst = new ArrayList<TrPlantillaProcedimiento>();
		String strWhere = "";
		String strOrderBy = "";
		TrPlantillaProcedimiento[] arrayPlant = null;

		if (idPlant == null) {
			// A null id becomes an empty TpoPK, whose null value below means no filter by key.
			idPlant = new TpoPK();
		}

		String methodName = "obtenerPlantillaProcedimiento(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idPlant: ").append(idPlant);
			log.debug(sb.toString(), methodName);
		}

		try {
			
			// Crea lista de par&aacute;metros para pasar al m&eacute;todo 'generarWhere'
			ArrayList listaParametros = new ArrayList();  
		
			// SELECT SQL
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			if (log.isDebugEnabled()) {
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}

			StringBuffer query = new StringBuffer ("SELECT X_PLPR, ");
			query.append("T_NOMBRE, ");
			query.append("T_NOMB_FICHERO, ");
			query.append("TIEV_X_TIEV, ");
			query.append("T_DESCRIPCION, ");
			query.append("T_FORMATO, ");
			query.append("B_FICHERO ");			
			query.append("FROM TR_PLANTILLAS_PROCEDIMIENTO ");
			query.append(strWhere);

			boolean idPlantNotNull = (null != idPlant.getPkVal());
			if (idPlantNotNull) {
				// The key condition is joined with WHERE when the generated clause is empty and
				// with AND otherwise; this relies on generarWhere returning "" when there is no
				// condition.
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("(X_PLPR = ?) ");
			}
			// ORDER BY must come after every condition, including the key filter appended above.
			query.append(strOrderBy);
			
			int indice = 1;		
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

			// Establece los par&aacute;metros en el preparedStatement
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			
			if (idPlantNotNull) {
				pstmt.setBigDecimal(indice++, idPlant.getPkVal());
			}
			
			// DEBUG
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			
			// Generaci&oacute;n de los objetos a partir del ResultSet obtenido.
			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrPlantillaProcedimiento plant = new TrPlantillaProcedimiento();
				plant.setREFPLANTPROC(new TpoPK(rs.getBigDecimal("X_PLPR")));
				plant.setNOMBRE(rs.getString("T_NOMBRE"));
				plant.setDESCRIPCION(rs.getString("T_DESCRIPCION"));
				plant.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
				plant.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
				plant.setFORMATO(rs.getString("T_FORMATO"));
				/* Obtiene campo binario */				
				if (conexion.isOracle()) { // En Oracle el fichero se lee como Blob
					Blob fich = rs.getBlob("B_FICHERO");
					if (null != fich) {
						// The cast to int limits a readable file to Integer.MAX_VALUE bytes;
						// getBytes positions start at 1.
						int blobLength = (int)fich.length();
						plant.setFICHERO(fich.getBytes(1, blobLength));
						// The Blob is freed after copying its bytes, because the template keeps
						// only the array.
						fich.free();
					} else {
						// A NULL column gives a null file rather than an empty array.
						plant.setFICHERO(null);
					}
				} else {
					plant.setFICHERO(TrUtil.inputStreamToByte(rs.getBinaryStream("B_FICHERO")));
				}
				
				
				lst.add(plant);
			}
			rs.close();
			pstmt.close();
			// An empty result gives a zero-length array, never null.
			arrayPlant = new TrPlantillaProcedimiento[lst.size()];
			arrayPlant = lst.toArray(arrayPlant);
			return arrayPlant;
		} catch(Exception ex) {
			if (log.isErrorEnabled()) {
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}	
}
