package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoActo;
import ralreria.bd.trapi.trapiui.tpo.TrVariable;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.ParametroMetodo;
import ralreria.util.TrUtil;

/**
 * Interfaces con la capa de negentidad datos para la entidad Variable.
 * 
 */
public final class TrVariableDAO implements Serializable {

	private static final long serialVersionUID = 5775956146669508010L;

	/**
	 * Conexion con la fuente de datos.
	 */
	private Conexion conexion = null;

	/**
	 * Log.
	 */
	private final Log log;
	
    /** 
	 * Tipo de Conexion
	 */
	private final int tipoConexion;
	
	
	
	/**
	 * Formato de fecha utilizado
	 */
	private String formatoFecha = null;
	
	/**
	 * Mapa de variables 
	 */
	private final Map mapVariables = new HashMap();

	/**
	 * Constructor.
	 */	
	public TrVariableDAO (final Conexion conexion, final int tipoConexion, final String formatoFecha)
	{
		// tipoConexion selects how B_PARRAFO is read and written (1 as Clob, 3 as binary).
		// formatoFecha formats act dates and parses date parameters.
		log= new Log(getClass().getName());	
		this.conexion = conexion;
	    this.tipoConexion = tipoConexion;
		this.formatoFecha = formatoFecha;
	}

	/**
	 * Comprueba la existencia de una determinada variable.
	 * 
	 * @param Id de la variable.
	 * 
	 * @return Existe o no Existe la variable.
	 * 
	 * @throws TrException
	 */
	public boolean existeVariable (TpoPK idVariable)
		throws TrException
    {
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean existe = false;

		final String methodName = "existeVariable(TpoPK)";

		if (log.isInfoEnabled())
        {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idVariable : ").append(idVariable);

			log.info(sb.toString(), methodName);
		}

		try
		{
			StringBuffer query = new StringBuffer ("SELECT X_VARI ");
			query.append(" FROM TR_VARIABLES ");
			query.append(" WHERE X_VARI = ? ");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idVariable.getPkVal());

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			rs = pstmt.executeQuery();
			// The result is true as soon as one row matches. A null idVariable fails and is
			// wrapped as TrException.
			if (rs.next())
			{
				existe = true;
			}

			rs.close();
			pstmt.close();
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}

		return existe;
	}

	/**
	 * Obtiene el identificador de una variable para un determinado sistema
	 * 
	 * @param nombreVariable Nombre de la variable.
	 * @param idStma Identificador del sistema.
	 * 
	 * @return Identificador de la variable.
	 * 
	 * @throws TrException
	 */
	public TpoPK obtenerIdentificadorVariable (String nombreVariable, TpoPK idStma) 
		throws TrException
	{

		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TpoPK idVariable = null;

		try
		{
			pstmt = conn.prepareStatement("SELECT V.X_VARI FROM TR_VARIABLES V " +
										  "WHERE V.C_NOMBRE = ? AND V.STMA_X_STMA = ?");
			pstmt.setString(1, nombreVariable);
			pstmt.setBigDecimal(2, idStma.getPkVal());
			rs = pstmt.executeQuery();

			// Only the first matching row is used. The result is null when the name does not exist
			// in that system.
			if (rs.next())
			{
				idVariable = new TpoPK(rs.getBigDecimal("X_VARI"));
			} 

			rs.close();
			pstmt.close();
		}
		catch (SQLException ex)
		{

			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return idVariable;
	}

	/**
	 * Obtiene el nombre de una variable a partir de su identificador.
	 * 
	 * @param idVariable Identificador de la variable.
	 * 
	 * @return Nombre de la variable.
	 * 
	 * @throws TrException
	 */
	public String obtenerNombreVariable (TpoPK idVariable) 
		throws TrException
	{

		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String nombreVar = null;

		try
		{
			pstmt = conn.prepareStatement("SELECT V.C_NOMBRE FROM TR_VARIABLES V " +
										  "WHERE V.X_VARI = ? ");
			// A null id binds SQL NULL, which "= ?" never matches, so the result is null.
			pstmt.setBigDecimal(1, idVariable != null ? idVariable.getPkVal() : null);
			rs = pstmt.executeQuery();

			if (rs.next())
			{
				nombreVar = rs.getString("C_NOMBRE");
			} 

			rs.close();
			pstmt.close();
		}
		catch (SQLException ex)
		{

			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return nombreVar;
	}

	/**
	 * Obtiene el valor de una serie de variables para obtenerlo en el formulario
	 * de un documento del expediente
	 * 
	 * @param idsVariables Arraylist con los identificadores de las variables.
	 * @param idDocExpte Identificador del documento del expediente.
	 * @param apiUI Objeto con información de la UI
	 * 
	 * @return Valor de la variables.
	 * 
	 * @throws TrException
	 */
	public Object obtenerValoresVariables(ArrayList<TpoPK> idsVariables, TpoPK idDocExpte, TrAPIUI apiUI) throws TrException
	{

		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String nombreVar = null;
		BigDecimal idVariable = null;
		List<TpoPK> listaIdVarsImplJ = new ArrayList<TpoPK>();
		Object valoresReturn = null;

		try
		{
			if(idsVariables.isEmpty())
				idsVariables = new ArrayList<TpoPK>();

			if(idDocExpte == null)
				idDocExpte = new TpoPK();

			ClausulaWhere cw = new ClausulaWhere();
			cw.addExpresionIn(TrVariable.CAMPO_REFVARIABLE, idsVariables);

			ArrayList listaParametros = new ArrayList();	
			String strWhere = ralreria.bd.sql.GeneradorWhere.generarWhere(cw, listaParametros);

			pstmt = conn.prepareStatement("SELECT V.X_VARI, V.C_NOMBRE FROM TR_VARIABLES V " + strWhere);
			ralreria.bd.sql.GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaParametros);
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				idVariable = rs.getBigDecimal("X_VARI");
				nombreVar = rs.getString("C_NOMBRE");
				listaIdVarsImplJ.add(new TpoPK(idVariable));
			}

			rs.close();
			pstmt.close();

			try
			{
				// The result is null when none of the ids match a variable.
				if(!listaIdVarsImplJ.isEmpty()){
					valoresReturn = obtenerValoresVariablesJava(listaIdVarsImplJ, idDocExpte, apiUI);	
				}
				
			}
			catch (Exception e)
			{
				log.error(e);

				// nombreVar holds the name from the last row read, so the error text names that
				// variable even when several were requested.
				valoresReturn=TrUtil.mensajeErrorVariable(nombreVar);
			}
		}
		catch (SQLException ex)
		{

			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		catch (ralreria.bd.sql.exception.GeneradorWhereException e1)
		{
			throw new TrException(e1.getMessage(), e1);
		}

		return valoresReturn;
	}


	/**
	 * Obtiene el valor de una variable para obtenerlo en el formulario
	 * de un documento del expediente
	 * 
	 * @param idVariable Identificador de la variable.
	 * @param idDocExpte Identificador del documento del expediente.
	 * @param apiUI Objeto con información de la UI
	 * 
	 * @return Valor de la variables.
	 * 
	 * @throws TrException
	 */
	public Object obtenerValorVariable(TpoPK idVariable, TpoPK idDocExpte, TrAPIUI apiUI) throws TrException
	{

		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String implementacion = null;
		String nombreVar = null;
		Object valorReturn = null;

		try
		{

			if(idVariable == null)
				idVariable = new TpoPK();

			if(idDocExpte == null)
				idDocExpte = new TpoPK();

			pstmt = conn.prepareStatement("SELECT V.V_IMPLEMENTACION, V.C_NOMBRE FROM TR_VARIABLES V " +
			"WHERE V.X_VARI = ?");
			pstmt.setBigDecimal(1, idVariable.getPkVal());
			rs = pstmt.executeQuery();

			if (rs.next())
			{
				implementacion = rs.getString("V_IMPLEMENTACION");
				nombreVar = rs.getString("C_NOMBRE");
			} 

			rs.close();
			pstmt.close();

			// The result is null when the variable id is not found or the variable has no
			// V_IMPLEMENTACION.
			if(implementacion == null)
				return null;
			else
			{
				try
				{
					// "F" goes to the database function and "J" to the Java function, compared
					// case-insensitively. Any other implementation code returns null.
					if(implementacion.equalsIgnoreCase("F"))
						valorReturn = obtenerValorVariablePLSQL(idVariable, idDocExpte);
					else if(implementacion.equalsIgnoreCase("J"))
						valorReturn = obtenerValorVariableJava(idVariable, idDocExpte, apiUI);	
				}
				catch (Exception e)
				{
					log.error(e);

					valorReturn=TrUtil.mensajeErrorVariable(nombreVar);
				}
			}
		}
		catch (SQLException ex)
		{

			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return valorReturn;
	}


	/**
	 * Obtiene un array con todas las variables de un sistema.
	 * 
	 * @param idStma Identificador del sistema.
	 * @param where Clausula de condicion.
	 * @param orderBy Clausula de ordenacion.
	 * 
	 * @return Array de variables.
	 * 
	 * @throws TrException
	 */
	public TrVariable[] obtenerVariablesSistema (TpoPK idStma, ClausulaWhere where, ClausulaOrderBy orderBy)
	throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList<TrVariable> lst = new ArrayList<TrVariable>();
		TrVariable var;
		TrSistema stma;
		TrTipoActo tipoActo;
		String strWhere = "";
		String strOrderBy = "";
		TrVariable[] arrayVar = null;
		ClausulaWhere whereVar = new ClausulaWhere();	    

		final String methodName = "obtenerVariablesSistema(TpoPK idStma, ClausulaWhere where, ClausulaOrderBy orderBy)";

		if (log.isDebugEnabled())
		{
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idStma : ").append(idStma);
			sb.append("where : ").append(where);
			sb.append("orderBy : ").append(orderBy);

			log.debug(sb.toString(), methodName);
		}

		try
		{
			// A null or empty caller clause adds no condition, so no filter is applied.
			if (where != null && where.obtenerNumExpresiones() > 0) whereVar.addExpresion(where);

			ArrayList listaParametros = new ArrayList();	
			strWhere = ralreria.bd.sql.GeneradorWhere.generarWhere(whereVar, listaParametros);
			strOrderBy = ralreria.bd.sql.GeneradorOrderBy.generarOrderBy(orderBy);

			StringBuffer query = new StringBuffer("SELECT V.X_VARI, ");
			query.append(" V.C_NOMBRE,");
			query.append(" V.D_DESCRIPCION,");
			query.append(" V.T_NOMB_FUNCION,");
			query.append(" V.STMA_X_STMA,");
			query.append(" V.TIAC_X_TIAC,");
			query.append(" TA.C_ABREVIATURA,");
			query.append(" TA.D_DESCRIPCION,");
			query.append(" V.T_PAQUETE,");
			query.append(" V.V_IMPLEMENTACION");
			// The left outer join keeps variables with no act type; their act-type columns come
			// back null.
			query.append(" FROM TR_VARIABLES V LEFT OUTER JOIN");
			query.append(" TR_TIPOS_ACTOS TA ON V.TIAC_X_TIAC = TA.X_TIAC");
			query.append(strWhere);
			query.append(strOrderBy);


			int indice = 1;
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			indice = ralreria.bd.sql.GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString());
			}

			rs = pstmt.executeQuery();

			while (rs.next())
			{
				var = new TrVariable();
				var.setREFVARIABLE(new TpoPK(rs.getBigDecimal("X_VARI")));
				var.setNOMBRE(rs.getString("C_NOMBRE"));
				var.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				var.setFUNCION(rs.getString("T_NOMB_FUNCION"));

				stma = new TrSistema();
				stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
				var.setSTMA(stma);

				tipoActo = new TrTipoActo();
				tipoActo.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("TIAC_X_TIAC")));
				tipoActo.setABREVIATURA(rs.getString("C_ABREVIATURA"));
				tipoActo.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
				var.setTIPOACTO(tipoActo);

				var.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
				var.setPAQUETE(rs.getString("T_PAQUETE"));

				lst.add(var);
			}

			rs.close();
			pstmt.close();
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		// An array is always returned, empty when no row matches.
		arrayVar = new TrVariable[lst.size()];
		arrayVar = lst.toArray(arrayVar);

		return arrayVar;
	}


	/**
	 * Sustituye las variables que aparecen en el documento del expediente.
	 * 
	 * @param idDocExp Identificador del documento del expediente.
	 * @param idStma Identificador del sistema.
	 * @param apiUI Objeto con información de la UI
	 * 
	 * @throws TrException
	 */
	public void sustituirVariablesDocumento (TpoPK idDocExp, TpoPK idStma, TrAPIUI apiUI) throws TrException
	{
		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		log.info("Entrando en sustituirVariablesDocumento(" + idDocExp + ")");
		try{
			
			StringBuffer queryParrafos = new StringBuffer();
			
			queryParrafos.append(" SELECT X_PADO, B_PARRAFO");
			queryParrafos.append(" FROM TR_PARRAFOS_DOCEXPS");
			queryParrafos.append(" WHERE DOEX_X_DOEX = ?");
			queryParrafos.append(" ORDER BY N_ORDEN");

			pstmt = TrUtil.createPreparedStatement(conn, queryParrafos, log.isDebugEnabled());
			pstmt.setBigDecimal(1, idDocExp.getPkVal());
			
			if (log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString());
			}
			
			rs = pstmt.executeQuery();
			ArrayList<TpoPK> lstIdsParrafos = new ArrayList<TpoPK>();
			ArrayList<String>  lstParrafos = new ArrayList<String>();

			while(rs.next())
			{
				// Se obtiene el contenido del párrafo y se trata como un StringBuffer o un String en función de tipoConexion
				StringBuffer parrafo = null;
				// Only tipoConexion 1 (Clob) and 3 (binary stream) are read. Any other value
				// leaves parrafo null, and the paragraph is left out of both lists.
				if (tipoConexion == 1){
					java.sql.Clob clob = rs.getClob("B_PARRAFO");
					parrafo = new StringBuffer(TrUtil.clobToString(conexion, clob));
				}
				else if (tipoConexion == 3){
					parrafo = new StringBuffer(new String(TrUtil.inputStreamToByte(rs.getBinaryStream("B_PARRAFO"))));
				}

				// correcto: no es nulo
				if (parrafo != null){					

					// se añade el identificador del párrafo procesado al array
					lstIdsParrafos.add(new TpoPK(rs.getBigDecimal("X_PADO")));
					// se añade el contenido del párrafo a la lista
					lstParrafos.add(parrafo.toString());
				}
			}
			rs.close();
			pstmt.close();

			// Sustitucion variables
			for (int i=0; i < lstIdsParrafos.size(); i++){

				String sParrafo = lstParrafos.get(i).toString();
				
				// Comprobar si contiene variables o no (long > 2) se buscan "$$" para ello
				int long1 = sParrafo.split("\\$\\$").length;
				// Entonces contiene al menos una variable
				if (long1 >= 2 && (sParrafo.indexOf("$$") != sParrafo.lastIndexOf("$$"))){

					TpoPK idParrafo = lstIdsParrafos.get(i);
					
					// Sustituir las variables existentes en el párrafo
					String parrafoEvaluado = sustituirVariablesParrafoDocumento(idStma, null, idDocExp, sParrafo,apiUI);
					
					StringBuffer updateParrafos = new StringBuffer(); 
					updateParrafos.append("UPDATE TR_PARRAFOS_DOCEXPS");
					updateParrafos.append(TrUtil.sentenciaAuditoriaUpdate(conexion));					

					// For Clob storage the column is first reset to EMPTY_CLOB() and the text is
					// written afterwards through a fresh locator read in the SELECT below. For
					// binary storage the bytes are bound directly.
					if (tipoConexion == 1){
						updateParrafos.append(" B_PARRAFO = EMPTY_CLOB()");
					}
					else if (tipoConexion == 3){	
						updateParrafos.append(" B_PARRAFO = ?");
					}				

					updateParrafos.append(" WHERE X_PADO = ?");

					pstmt = TrUtil.createPreparedStatement(conn, updateParrafos, log.isDebugEnabled());
					int n = 1;
					// Audit parameters are bound first and return the next free index. The binary
					// value, when present, and then X_PADO follow in the order their placeholders
					// appear.
					n = TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(),n);

					if (tipoConexion == 3){
						// B_PARRAFO es binario, como se lee arriba
						pstmt.setBytes (n++, parrafoEvaluado.getBytes());
					}					
					pstmt.setBigDecimal (n++, idParrafo.getPkVal());

					if (log.isDebugEnabled())
					{
						log.debug(((LoggableStatement)pstmt).getQueryString());
					}
					pstmt.executeUpdate();
					pstmt.close();

					if (tipoConexion == 1){
						// se actualiza el Clob
						PreparedStatement pstmtClob = conn.prepareStatement("SELECT B_PARRAFO FROM TR_PARRAFOS_DOCEXPS WHERE X_PADO = ?");
						pstmtClob.setBigDecimal(1, idParrafo.getPkVal());		
						ResultSet rsClob = pstmtClob.executeQuery();
						// If the row is not found no text is written, and the column keeps the
						// empty Clob set by the update.
						if(rsClob.next()){
							java.sql.Clob clob = rsClob.getClob(1);
							TrUtil.stringToClob(clob, parrafoEvaluado);
						}	
						rsClob.close();
						pstmtClob.close();
					}
				}
			}	
		}
		catch (Exception ex)
		{
			if (log.isErrorEnabled ())
			{
				log.error (ex);
			}

			throw new TrException (ex.getMessage (), ex);
		}

	}


	/**
	 * Sustituye las variables que aparecen en un párrafo del documento del expediente.
	 * 
	 * @param idStma Identificador del sistema.
	 * @param idParrDocExp Identificador del párrafo del documento del expediente.
	 * @param idDocExp Identificador del documento del expediente.     
	 * @param parrafo Todo el contenido del párrafo.
	 * @param apiUI Objeto con información de la UI
	 * 
	 * @return texto del parrafo con los valores de las variables sustituidos.
	 * 
	 * @throws TrException
	 */
	public String sustituirVariablesParrafoDocumento (TpoPK idStma, TpoPK idParrDocExp, TpoPK idDocExp, String parrafo, TrAPIUI apiUI) throws TrException{
		if (conexion == null){
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;			
		BigDecimal docExp = null;
		String valorVar = null;

		try{
			// se recupera el párrafo a sustituir las variables recibiendo el identificador
			if(idParrDocExp != null && idParrDocExp.getPkVal() != null){
				pstmt = conn.prepareStatement("SELECT PD.B_PARRAFO, DE.X_DOEX FROM TR_PARRAFOS_DOCEXPS PD, TR_DOCUMENTOS_EXPEDIENTES DE " +
						"WHERE PD.X_PADO = ? AND PD.DOEX_X_DOEX = DE.X_DOEX");
				pstmt.setBigDecimal(1, idParrDocExp.getPkVal());
				rs = pstmt.executeQuery();

				// se almacena su contenido en la cadena 'parrafo'
				if (rs.next()){
					if (tipoConexion == 1){
						Clob clob = rs.getClob("B_PARRAFO");
						parrafo = TrUtil.clobToString(conexion, clob);
					}
					else if (tipoConexion == 3){
						parrafo = new String(TrUtil.inputStreamToByte(rs.getBinaryStream("B_PARRAFO")));
					}			
					docExp = rs.getBigDecimal("X_DOEX");
				}	
				rs.close();
				pstmt.close();
			}else{
				/*** Si idParrDocExp es vacio se debe informar como parametros parrafo y idDocExp **/
				docExp = idDocExp.getPkVal();				
			}
			
			if (parrafo != null){

				// Markers pair in order of appearance. The search for a closing "$$" starts two
				// characters after the opening one, and the next opening search starts two
				// characters after the closing one. For "$$A$$ y $$B$$" this gives A and then B,
				// and the text " y " between them is never taken as a name. An opening "$$" with
				// no closing one ends the loop and stays in the text.
				int nIni = parrafo.indexOf("$$");
				int nFin = 0;
				// Positions always come from the unchanged parrafo while replacements go into aux,
				// so a value that itself contains "$$" is never scanned again.
				String aux = parrafo;
				while (nIni >= 0){
					nFin = parrafo.indexOf("$$", nIni+2);
					if (nFin < 0) break;
					String var = parrafo.substring(nIni+2,nFin);
					pstmt = conn.prepareStatement("SELECT V.X_VARI, V.C_NOMBRE, V.T_NOMB_FUNCION, V.TIAC_X_TIAC " +
							"FROM TR_VARIABLES V " +
							"WHERE V.STMA_X_STMA = ? AND C_NOMBRE = ? ");	            
					pstmt.setBigDecimal(1, idStma.getPkVal());
					pstmt.setString(2, var);

					rs = pstmt.executeQuery();

					if (rs.next()){

						// obtenemos el valor de la variable encontrada						
						String nombreVar = rs.getString("C_NOMBRE");
						BigDecimal idVar = rs.getBigDecimal("X_VARI");

						try{		
							//obtenemos el valor de la variable desde el hashMap
							if(mapVariables != null && mapVariables.get(nombreVar) != null){
								valorVar=(String)mapVariables.get(nombreVar);
							}
							else{
								//sino la recuperamos y actualizamos el mapa
								Object objVariable = obtenerValorVariable(new TpoPK(idVar), new TpoPK(docExp), apiUI);
								if (objVariable != null){
									// A Map result can carry values for several variables. All of
									// them are merged into the cache and only the one named here
									// is read, so a map without this name gives null, which
									// becomes "" below.
									if(objVariable instanceof Map ){
										Map mapGetting=(Map)objVariable;	
										TrUtil.updateMap(mapVariables, mapGetting);
										valorVar=(String)mapVariables.get(nombreVar);
									}else
										valorVar = objVariable.toString();
								}
								else{
									valorVar = null;
								}
							}
						}catch (Exception e){
							valorVar=TrUtil.mensajeErrorVariable(nombreVar);
						}
						if (valorVar == null){
							valorVar = "";
						}
					}else{
						// si no se encuentra la variable mostramos su nombre como erroneo en el documento
						valorVar = TrUtil.mensajeErrorVariable(var);						
					}

					// buscamos el siguiente caracteres $$
					nIni = parrafo.indexOf("$$", nFin+2);
					// replace swaps every occurrence of "$$var$$" in aux at once, so a repeated
					// marker is filled on its first pass and later passes find nothing left to
					// change.
					aux = aux.replace("$$" + var + "$$",valorVar);				
					
					rs.close();
					pstmt.close();
				}	

				parrafo = aux;
			}	
		}catch (Exception ex){
			if (log.isErrorEnabled ())
			{
				log.error (ex);
			}

			throw new TrException (ex.getMessage (), ex);
		}

		return parrafo;
	}


	/**
	 * Obtiene los valores de una serie de variables implementadas como funciones de Java.
	 * 
	 * @param idsVariables Lista de ids de las variables a recuparar como función de Java.
	 * @param idDocExpte Identificador del documento del expediente.
	 * @param apiUI Objeto con información de la UI
	 * 
	 * @return Valores de las variables.
	 * 
	 * @throws TrException
	 */
	private Object obtenerValoresVariablesJava(List<TpoPK> idsVariables, TpoPK idDocExpte, TrAPIUI apiUI) throws TrException
	{

		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String nombFunc = null;
		String packYFunc = null;
		String nombreVariable = null;
		BigDecimal idVariable = null;
		BigDecimal idExp = null;
		BigDecimal idTipEvol = null;
		Object valoresVars = null;
		Map<String, List<String>> clasesFunciones = new HashMap<String, List<String>>();
		Map<String, String> funcionesNombres = new HashMap<String, String>();
		Map<BigDecimal, String> idVarFuncion = new HashMap<BigDecimal, String>();
		Map<String, ParametroMetodo[]> listaParametros = new HashMap<String, ParametroMetodo[]>();

		try
		{

			if(idsVariables.isEmpty())
				idsVariables = new ArrayList<TpoPK>();

			if(idDocExpte == null)
				idDocExpte = new TpoPK();

			ClausulaWhere cw = new ClausulaWhere();
			cw.addExpresionIn(TrVariable.CAMPO_REFVARIABLE, idsVariables);

			ArrayList listaPa = new ArrayList();	
			String strWhere = ralreria.bd.sql.GeneradorWhere.generarWhere(cw, listaPa);

			pstmt = conn.prepareStatement("SELECT V.X_VARI, V.T_PAQUETE, V.T_NOMB_FUNCION, V.TIAC_X_TIAC, C_NOMBRE " +
			"FROM TR_VARIABLES V " + strWhere);	            
			ralreria.bd.sql.GeneradorWhere.establecerParametrosWhere(pstmt, 1, listaPa);
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				idVariable = rs.getBigDecimal("X_VARI");
				packYFunc = rs.getString("T_PAQUETE");
				nombFunc = rs.getString("T_NOMB_FUNCION");
				nombreVariable = rs.getString("C_NOMBRE");

				//clase --> lista funciones
				if(!clasesFunciones.containsKey(packYFunc)){
					List<String> funciones = new ArrayList<String>();
					funciones.add(nombFunc);
					clasesFunciones.put(packYFunc, funciones);
				}
				else{
					List<String> listaFunciones = clasesFunciones.get(packYFunc);
					listaFunciones.add(nombFunc);

					clasesFunciones.put(packYFunc, listaFunciones);
				}

				//funcion --> nombre variable
				funcionesNombres.put(nombFunc, nombreVariable);
				//idVariable --> funcion
				idVarFuncion.put(idVariable, nombFunc);
			}

			rs.close();
			pstmt.close();

			pstmt = conn.prepareStatement("SELECT DE.EXPE_X_EXPE, EXEF.TIEV_X_TIEV "
			+ "FROM TR_DOCUMENTOS_EXPEDIENTES DE "
			+ "  JOIN TR_EXPEDIENTES_EN_FASE EXEF ON EXEF.X_EXEF=DE.EXEF_X_EXEF WHERE DE.X_DOEX = ?");
			pstmt.setBigDecimal(1, idDocExpte.getPkVal());
			rs = pstmt.executeQuery();

			if (rs.next())
			{
				idExp = rs.getBigDecimal("EXPE_X_EXPE");
				idTipEvol = rs.getBigDecimal("TIEV_X_TIEV");
			}

			rs.close();
			pstmt.close();

			//Si no se han encontrado todas las variables se lanza el error
			if(funcionesNombres.isEmpty() || idsVariables.size()!= funcionesNombres.values().size()){
				TrErrorDAO errorDAO = new TrErrorDAO(conexion);
				int nError = -20466;
				throw errorDAO.gestionError(nError);	
			}


			for (TpoPK idVar : idsVariables) {
				//obtenemos los parametros de cada variable
				ArrayList<ParametroMetodo> lstParam = new ArrayList<ParametroMetodo>();
				String fun = idVarFuncion.get(idVar.getPkVal());

				pstmt = conn.prepareStatement("SELECT P.X_PARA, P.C_NOMBRE, PV.N_ORDEN, P.V_TIPO " +
				"FROM TR_PARAMETROS_VARIABLES PV, TR_PARAMETROS P " +
				"WHERE PV.VARI_X_VARI = ? AND PV.PARA_X_PARA = P.X_PARA " +
				"ORDER BY N_ORDEN");
				pstmt.setBigDecimal(1, idVar.getPkVal());
				rs = pstmt.executeQuery();

				while (rs.next())
				{
					String tipo = rs.getString("V_TIPO");

					PreparedStatement pstmt2 = conn.prepareStatement("SELECT T_VALOR " +
					"FROM TR_PARAMETROS_DOCUMENTOS " +
					"WHERE DOEX_X_DOEX = ? AND C_NOMBRE = ?");
					pstmt2.setBigDecimal(1, idDocExpte.getPkVal());
					pstmt2.setString(2, rs.getString("C_NOMBRE"));	            
					ResultSet rs2 = pstmt2.executeQuery();

					String valorParam = null; 
					if(rs2.next())
					{
						valorParam = rs2.getString("T_VALOR");
					}
					rs2.close();
					pstmt2.close();	                

					ParametroMetodo param = new ParametroMetodo();

					// A parameter with no stored value for this document is left out, so the later
					// ones move up one position in the call.
					if(valorParam != null)
					{			
						// V_TIPO maps to the Java type: C to String, F to Timestamp parsed with
						// formatoFecha, N to Integer. A non-integer N value throws
						// NumberFormatException, which the SQLException catch does not handle.
						if(tipo.equals("C"))
						{
							param.setTipoParametro("java.lang.String");
							param.setValor(new String(valorParam));
						}
						else
							if(tipo.equals("F"))
							{
								param.setTipoParametro("java.sql.Timestamp");
								TrFechaUtilDAO fechaUtilDAO = new  TrFechaUtilDAO(conexion, tipoConexion);
								param.setValor(fechaUtilDAO.obtenerFechaUtilParam(valorParam,formatoFecha));
							}
							else
								if(tipo.equals("N"))
								{
									param.setTipoParametro("java.lang.Integer");
									param.setValor(new Integer(valorParam));
								}

						//adicionamos el paramentro a cada variable
						lstParam.add(param);
					}
				}

				rs.close();
				pstmt.close();

				ParametroMetodo[] paramMet = new ParametroMetodo[lstParam.size()];
				paramMet = lstParam.toArray(paramMet);
				// Parameter arrays are keyed by function name, like funcionesNombres, so each
				// function can be paired with its arguments.
				listaParametros.put(fun, paramMet);

			}

			TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);

			valoresVars = reflexDAO.ejecutarClasesJava(clasesFunciones, funcionesNombres, listaParametros, apiUI, new TpoPK(idTipEvol), null);
		}
		catch (SQLException ex)
		{

			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}
		catch (ralreria.bd.sql.exception.GeneradorWhereException e)
		{
			throw new TrException(e.getMessage(), e);
		}

		return valoresVars;
	}

	/**
	 * Obtiene el valor de una determinada variable implementada como función de los nativos de Java.
	 * 
	 * @param idVariable Identificador de la variable.
	 * @param idDocExpte Identificador del documento del expediente.
	 * @param apiUI Objeto con información de la UI
	 * 
	 * @return Valor de la variables.
	 * 
	 * @throws TrException
	 */
	private Object obtenerValorVariableJava(TpoPK idVariable, TpoPK idDocExpte, TrAPIUI apiUI) throws TrException
	{

		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String nombFunc = null;
		String packYFunc = null;
		String nombreVariable = null;
		BigDecimal idTipAct = null;
		BigDecimal idExp = null;
		BigDecimal idTipEvol = null;
		Timestamp fechaActo = null;
		ArrayList<ParametroMetodo> lstParam = new ArrayList<ParametroMetodo>();
		Object valorVar = null;

		try
		{

			if(idVariable == null)
				idVariable = new TpoPK();

			if(idDocExpte == null)
				idDocExpte = new TpoPK();

			pstmt = conn.prepareStatement("SELECT V.T_PAQUETE, V.T_NOMB_FUNCION, V.TIAC_X_TIAC, C_NOMBRE " +
			"FROM TR_VARIABLES V " +
			"WHERE V.X_VARI = ?");
			pstmt.setBigDecimal(1, idVariable.getPkVal());
			rs = pstmt.executeQuery();

			if (rs.next())
			{
				packYFunc = rs.getString("T_PAQUETE");
				nombFunc = rs.getString("T_NOMB_FUNCION");
				idTipAct = rs.getBigDecimal("TIAC_X_TIAC");
				nombreVariable = rs.getString("C_NOMBRE");
			} 

			rs.close();
			pstmt.close();

			pstmt = conn.prepareStatement("SELECT DE.EXPE_X_EXPE, EXEF.TIEV_X_TIEV "
			+ "FROM TR_DOCUMENTOS_EXPEDIENTES DE "
			+ "  JOIN TR_EXPEDIENTES_EN_FASE EXEF ON EXEF.X_EXEF=DE.EXEF_X_EXEF WHERE DE.X_DOEX = ?");
			pstmt.setBigDecimal(1, idDocExpte.getPkVal());
			rs = pstmt.executeQuery();

			if (rs.next())
			{
				idExp = rs.getBigDecimal("EXPE_X_EXPE");
				idTipEvol = rs.getBigDecimal("TIEV_X_TIEV");
			}

			rs.close();
			pstmt.close();

			// When the variable has an act type (TIAC_X_TIAC), its value is the date of that
			// administrative act in the file, formatted with formatoFecha, and no function is
			// called. Otherwise a function name is required, or error -20045 is raised.
			if (idTipAct == null)
			{
				if (nombFunc == null)
				{
					TrErrorDAO errorDAO = new TrErrorDAO(conexion);
					int nError = -20045;
					throw errorDAO.gestionError(nError);					
				}
                
				pstmt = conn.prepareStatement("SELECT P.X_PARA, P.C_NOMBRE, PV.N_ORDEN, P.V_TIPO " +
				"FROM TR_PARAMETROS_VARIABLES PV, TR_PARAMETROS P " +
				"WHERE PV.VARI_X_VARI = ? AND PV.PARA_X_PARA = P.X_PARA " +
				"ORDER BY N_ORDEN");
				pstmt.setBigDecimal(1, idVariable.getPkVal());
				rs = pstmt.executeQuery();

				while (rs.next())
				{
					String tipo = rs.getString("V_TIPO");

					PreparedStatement pstmt2 = conn.prepareStatement("SELECT T_VALOR " +
					"FROM TR_PARAMETROS_DOCUMENTOS " +
					"WHERE DOEX_X_DOEX = ? AND C_NOMBRE = ?");
					pstmt2.setBigDecimal(1, idDocExpte.getPkVal());
					pstmt2.setString(2, rs.getString("C_NOMBRE"));	            
					ResultSet rs2 = pstmt2.executeQuery();

					String valorParam = null; 
					if(rs2.next())
					{
						valorParam = rs2.getString("T_VALOR");
					}
					rs2.close();
					pstmt2.close();	                

					ParametroMetodo param = new ParametroMetodo();

					// A parameter with no stored value for this document is left out, so the later
					// ones move up one position in the call.
					if(valorParam != null)
					{			
						if(tipo.equals("C"))
						{
							param.setTipoParametro("java.lang.String");
							param.setValor(new String(valorParam));
						}
						else
							if(tipo.equals("F"))
							{
								param.setTipoParametro("java.sql.Timestamp");
								TrFechaUtilDAO fechaUtilDAO = new  TrFechaUtilDAO(conexion, tipoConexion);
								param.setValor(fechaUtilDAO.obtenerFechaUtilParam(valorParam,formatoFecha));
							}
							else
								if(tipo.equals("N"))
								{
									param.setTipoParametro("java.lang.Integer");
									param.setValor(new Integer(valorParam));
								}

						//adicionamos el paramentro a una lista
						lstParam.add(param);
					}
				}

				rs.close();
				pstmt.close();

				// llamada a la funcionalidad Java de reflexión
				ParametroMetodo[] paramMet = new ParametroMetodo[lstParam.size()];
				paramMet = lstParam.toArray(paramMet);

				TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);
				valorVar = reflexDAO.ejecutarClaseJava(packYFunc, nombFunc, paramMet, apiUI, nombreVariable, new TpoPK(idTipEvol), null);
			}
			else
			{
				TrExpedienteDAO expedienteDAO = new TrExpedienteDAO(conexion);
				TpoDate aux = expedienteDAO.obtenerFechaActoAdmExpediente(new TpoPK(idExp), new TpoPK(idTipAct));
				if (aux != null)
				{
					fechaActo = aux.getDateVal();
					valorVar = TrUtil.obtenerFechaUtil(fechaActo, formatoFecha);
				}
				else valorVar = "##NO SE PUDO OBTENER LA FECHA DEL ACTO ADMINISTRATIVO##";
			}
		}
		catch (SQLException ex)
		{

			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return valorVar;
	}

	/**
	 * Obtiene el valor de una determinada variable 
	 * mediante el método interno de la base de datos 
	 * 
	 * @param idVariable Identificador de la variable.
	 * @param idDocExpte Identificador del documento del expediente.
	 * 
	 * @return Valor de la variables.
	 * 
	 * @throws TrException
	 */
	private String obtenerValorVariablePLSQL(TpoPK idVariable, TpoPK idDocExpte) throws TrException
	{

		if (conexion == null)
		{
			throw new TrException("Se ha perdido la conexión");
		}

		Connection conn = conexion.getConexion();    
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String strAux = "";
		String paquete = null;
		String nombFunc = null;
		BigDecimal idTipAct = null;
		BigDecimal idExp = null;
		Timestamp fechaActo = null;
		String valorVar = null;


		try
		{

			if(idVariable == null)
				idVariable = new TpoPK();

			if(idDocExpte == null)
				idDocExpte = new TpoPK();

			pstmt = conn.prepareStatement("SELECT V.T_PAQUETE, V.T_NOMB_FUNCION, V.TIAC_X_TIAC " +
			"FROM TR_VARIABLES V " +
			"WHERE V.X_VARI = ?");
			pstmt.setBigDecimal(1, idVariable.getPkVal());
			rs = pstmt.executeQuery();

			if (rs.next())
			{
				paquete = rs.getString("T_PAQUETE");
				nombFunc = rs.getString("T_NOMB_FUNCION");
				idTipAct = rs.getBigDecimal("TIAC_X_TIAC");
			} 

			rs.close();
			pstmt.close();


			pstmt = conn.prepareStatement("SELECT DE.EXPE_X_EXPE " +
			"FROM TR_DOCUMENTOS_EXPEDIENTES DE " +
			"WHERE DE.X_DOEX = ?");
			pstmt.setBigDecimal(1, idDocExpte.getPkVal());
			rs = pstmt.executeQuery();

			if (rs.next())
			{
				idExp = rs.getBigDecimal("EXPE_X_EXPE");
			}

			rs.close();
			pstmt.close();

			// When the variable has an act type, its value is the date of that administrative act
			// in the file, formatted with formatoFecha, and the database function is never called.
			// Otherwise a function name is required, or error -20045 is raised.
			if (idTipAct == null)
			{
				if (nombFunc == null)
				{
					TrErrorDAO errorDAO = new TrErrorDAO(conexion);
					int nError = -20045;
					throw errorDAO.gestionError(nError);					
                }

				pstmt = conn.prepareStatement("SELECT P.X_PARA, P.C_NOMBRE, PV.N_ORDEN, P.V_TIPO " +
				"FROM TR_PARAMETROS_VARIABLES PV, TR_PARAMETROS P " +
				"WHERE PV.VARI_X_VARI = ? AND PV.PARA_X_PARA = P.X_PARA " +
				"ORDER BY N_ORDEN");
				pstmt.setBigDecimal(1, idVariable.getPkVal());
				rs = pstmt.executeQuery();

				while (rs.next())
				{
					String tipo = rs.getString("V_TIPO");

					PreparedStatement pstmt2 = conn.prepareStatement("SELECT T_VALOR " +
					"FROM TR_PARAMETROS_DOCUMENTOS " +
					"WHERE DOEX_X_DOEX = ? AND C_NOMBRE = ?");
					pstmt2.setBigDecimal(1, idDocExpte.getPkVal());
					pstmt2.setString(2, rs.getString("C_NOMBRE"));	            
					ResultSet rs2 = pstmt2.executeQuery();

					String valorParam = null; 
					if(rs2.next())
					{
						valorParam = rs2.getString("T_VALOR");
					}
					rs2.close();
					pstmt2.close();	                

					// Arguments go in N_ORDEN order. For example, C value O'Neil becomes
					// 'O''Neil', an F value becomes TO_DATE('value','<formatoFecha>'), and N value
					// " 1E+3 " becomes 1000. A non-numeric N value throws NumberFormatException.
					if(valorParam != null)
					{			
						// las comillas simples del valor se duplican para no romper el literal SQL
						// y los valores numéricos se escriben como un número válido
						if(tipo.equals("C"))
							valorParam = "'" + valorParam.replace("'", "''") + "'";
						else
							if(tipo.equals("F"))
								valorParam = "TO_DATE('" + valorParam.replace("'", "''") + "','" + formatoFecha+ "')";
							else
								if(tipo.equals("N"))
									valorParam = new BigDecimal(valorParam.trim()).toPlainString();

						//Adicionamos comas de separación a cada uno de los parametros
						strAux = strAux + "," + valorParam;
					}
				}

				rs.close();
				pstmt.close();	    	 

				if (strAux.length() > 0)
				{
					// This drops the comma added before the first argument, so ",'a',5" becomes
					// "'a',5". With no arguments the call becomes "func()".
					strAux = strAux.substring(1, strAux.length());
				}
                
				// Without a package the call is only the function name, giving "pkg.func('a',5)"
				// or "func('a',5)".
				String str = (paquete != null ? paquete + "." : "") + nombFunc;
				TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);
				valorVar = reflexDAO.tramitadorDDL(str  + "(" + strAux + ")", "F");
			}
			else
			{
				TrExpedienteDAO expedienteDAO = new TrExpedienteDAO(conexion);
				TpoDate aux = expedienteDAO.obtenerFechaActoAdmExpediente(new TpoPK(idExp), new TpoPK(idTipAct));
				if (aux != null)
				{
					fechaActo = aux.getDateVal();
					valorVar = TrUtil.obtenerFechaUtil(fechaActo, formatoFecha);
				}
				else valorVar = "##NO SE PUDO OBTENER LA FECHA DEL ACTO ADMINISTRATIVO##";
			}
		}
		catch (SQLException ex)
		{

			if (log.isErrorEnabled())
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		}

		return valorVar;
	}

}
