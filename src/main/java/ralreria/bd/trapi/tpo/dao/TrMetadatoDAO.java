/*
 * Runs create, read, update and delete statements against the TR_METADATOS table through the JDBC
 * connection held by a shared Conexion, turning TrMetadato objects into bound statement parameters
 * and result rows back into TrMetadato objects. Insert and update compile the value schema as a
 * Java regular expression before they touch the database, and insert takes its new key from the
 * TR_S_METADATO sequence. Each method checks the Conexion first, builds its SQL in a StringBuffer,
 * binds the audit parameters from TrUtil ahead of its own ones, and wraps any failure in a
 * TrException after logging it. The select builds its filter from a ClausulaWhere, and can skip
 * rows and cap how many it returns.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrMetadato;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/** 
 *
 * Clase DAO que implementa las operaciones sobre la tabla TR_METADATOS de la base de datos
 * 
 */

public class TrMetadatoDAO implements Serializable 
{
	
	private static final long serialVersionUID = 7131503051497684969L;
	/**
	 * Shared by every method and set only by the constructor; it may be null, which each method
	 * reports as a lost connection before doing anything else.
	 */
	private Conexion 			conexion = null;
	
	/** log */
	private final Log log =new Log(this.getClass().getName());

	/**
	 * Constructor de la clase 
	 * @param conexion Conexion a la base de datos 
	 */
	public TrMetadatoDAO(Conexion conexion)
	{
		this.conexion = conexion;
	}	

	/* **********************************************************************************
	 * 
	 *                               Delete
	 *                               
	 ********************************************************************************** */
	  /******************************************************************************
	   * Borrar de la tabla de Metadatos la referencia seleccionada
	   * @param	idMetadato: Id del metadato a eliminar 
	   * @return	El número de tuplas modifcadas
	   */
	  public int eliminarMetadato(TpoPK idMetadato) throws TrException
	  {
		// Checked before the JDBC connection is taken, because the getConexion call on the next
		// lines would otherwise fail on a null reference.
		if(conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
    
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "eliminarMetadato(TpoPK)";
    
		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idMetadato : ").append(idMetadato);
			log.info(sb.toString(), methodName);
		}

		try
		{
			// Construir la Query
			StringBuffer query = new StringBuffer("DELETE FROM TR_METADATOS ");
			// Only the primary key is matched, so at most one row is targeted; a key with no row
			// deletes nothing and the method returns 0.
			query.append("WHERE X_METADATO = ? ");

			// Crear el PreparedStatement
			pstmt = TrUtil.createPreparedStatement( conn, query, log.isDebugEnabled());

			// Establecer los parametros
			pstmt.setBigDecimal( 1, idMetadato.getPkVal());

			// The cast is only attempted under the same debug check whose result was passed to
			// createPreparedStatement, so the statement type and the logging stay paired.
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			 
			// The affected row count goes straight back to the caller; a null idMetadato fails
			// when its key is bound above, and that failure reaches the catch below like any SQL
			// error.
			int n = pstmt.executeUpdate();
      
			// Cerrar el PreparedStatement
			pstmt.close();
      
			return n;      
		}
		catch(Exception ex)
		{
			if (log.isErrorEnabled()) 
			{
				log.error(ex);
			}
		
			// Every failure, SQL or otherwise, leaves as a TrException that keeps the original
			// exception as its cause.
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/* **********************************************************************************
	* 
	*                               Insert
	*                               
	********************************************************************************** */
	  /******************************************************************************
	   * Insertar un metadato
	   * @param	metadato: TrMetadato con los datos a insertar
	   * @return El id del metadato insertado
	  */
	  public TpoPK insertarMetadato(TrMetadato metadato) throws TrException
	  { 
		if(conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
    
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		// Starts at zero so that a failed insert without an exception still returns a key, with
		// value 0, that callers can tell apart from a real sequence value.
		TpoPK idMetadato = new TpoPK(BigDecimal.valueOf(0));
		String methodName = "insertarMetadato(TrMetadato)";
    
		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("metadato : ").append(metadato);
			log.info(sb.toString(), methodName);
		}

		try
		{
			// Validar el esquema de valor
			try
			{
				log.debug("Se valida el esquema de valor"); 
				
				// Compiling the schema proves it is a valid regular expression before any sequence
				// value is used; a null schema makes Pattern.compile throw NullPointerException,
				// which the catch below also reports as an invalid schema.
				Pattern.compile(metadato.getESQUEMAVALOR());
			}
			catch(Exception ex)
			{
				if (log.isErrorEnabled()) 
				{
					log.debug("El esquema de valor no es válido");
					log.error(ex);
				}
				
				// This TrException is caught again by the outer catch, which rethrows it as a new
				// TrException with the same message, so callers see the schema message either way.
				throw new TrException("El esquema de valor introducido no es válido", ex);
		    }
			
			// Obtener id de la tabla TR_METADATOS
			idMetadato.setPkVal(conexion.obtenerValorSecuencia("TR_S_METADATO"));      
     
			if (log.isDebugEnabled()) 
			{
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_METADATO\")", methodName);
				log.debug("Valor de la secuencia: " + idMetadato, methodName);
			}

			// Construir la Query
			StringBuffer query = new StringBuffer("INSERT INTO TR_METADATOS ("); 
			// The audit columns come before X_METADATO, so their values must be bound first;
			// parametrosAuditoriaInsert below returns the next free index for that reason.
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append(" X_METADATO");   //Clave primaria
			query.append(" , C_NOMBRE");
			query.append(" , C_DESCRIPCION");
			query.append(" , C_EQ_EEMGDE");
			query.append(" , C_ESQUEMA_VAL");
			query.append(" , T_PAQUETE");
			query.append(" , T_NOMB_FUNCION");
			query.append(" , T_PAQUETE_OBLIG");
			query.append(" , T_NOMB_FUNCION_OBLIG");
			query.append(" , L_DOCUMENTO"); 
			query.append(" , L_EXPEDIENTE");
			query.append(" , L_PARAM_REF_EXP");
			query.append(" , L_PARAM_REF_DOC");
			query.append(" , L_PARAM_REF_TRAN");
			query.append(" , L_PARAM_REF_DOCPER");
			query.append(" , L_PARAM_REF_EXPXFAS");
			query.append(" , L_PARAM_REF_TIPEVO");
			query.append(" , L_PARAM_FECHA");
			query.append(" , L_PARAM_USUARIO");
			query.append(" , L_PARAM_REF_FASE");
			query.append(" , L_PARAM_REF_TIPDOC )");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			// Twenty-one placeholders, one for X_METADATO and one for each of the twenty columns
			// after it, matching the twenty-one binds that start at the key.
			query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
      
			//Crear el PreparedStatement
			pstmt = TrUtil.createPreparedStatement( conn, query, log.isDebugEnabled());
      
			// Establecer los parametros
			int index=1;
			//Establecer parametros de auditoría
			index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
			// The bind order here must match the column list above exactly, since each placeholder
			// is filled only by its position.
			pstmt.setBigDecimal(index++, idMetadato.getPkVal());
			pstmt.setString(index++, metadato.getNOMBRE());
			pstmt.setString(index++, metadato.getDESCRIPCION());
			if (metadato.getEQUIVALENCIAEEMGDE() != null)
			{
			  pstmt.setString(index++, metadato.getEQUIVALENCIAEEMGDE());
			}
			else
			{
			  pstmt.setString(index++, null);
			}
      
			pstmt.setString(index++, metadato.getESQUEMAVALOR());
			pstmt.setString(index++, metadato.getPAQUETE());
			pstmt.setString(index++, metadato.getNOMBREFUNCION());
			pstmt.setString(index++, metadato.getPAQUETEOBLIGATORIEDAD());
			pstmt.setString(index++, metadato.getNOMBREFUNCIONOBLIGATORIEDAD());
			pstmt.setString(index++, metadato.getDOCUMENTO());
			pstmt.setString(index++, metadato.getEXPEDIENTE());
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFEXP(),  "N"));  
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDOC(),  "N"));  
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFTRAN(), "N"));  			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDOCPER(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFEXPXFAS(), "N")); 			
			// The L_PARAM_REF_TIPEVO column is filled from getPARAMREFDEFPROC, the same pairing
			// the select uses when it reads the row back, so the value round-trips through that
			// property.
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDEFPROC(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMFECHA(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMUSUARIO(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFFASE(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFTIPODOC(), "N")); 

			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			 
			int n = pstmt.executeUpdate();
      
			// Cerrar el PreparedStatement
			pstmt.close();
      
			// Si se ha hecho la insercción devolver el id
			if(n>0) 
			{
				if (log.isDebugEnabled()) 
				{
					log.debug("return " + idMetadato, methodName);
				}

				// Se guarda la clave en el objeto TrMetadato
				metadato.setREFMETADATO(idMetadato);
				// The key is stored on the caller's object before returning, so the same
				// TrMetadato can be passed to modificarMetadato without setting its key by hand.
				return idMetadato;
			}
			else
			{
				// Resets the key to 0 when no row was written, so the sequence value that was
				// drawn is not handed back for a row that does not exist.
				idMetadato.setPkVal(BigDecimal.valueOf(0));
			}      
		}
		catch(Exception ex)
		{
			if (log.isErrorEnabled()) 
			{
				log.error(ex);
			}
			
			// ORA-00001 is Oracle's unique-constraint error; the message reports it as a duplicate
			// metadata name, and any other error keeps its own message.
			if(ex.getMessage() != null && ex.getMessage().contains("ORA-00001"))
			{
				throw new TrException("El nombre de metadato introducido ya existe", ex);
			}

			throw new TrException(ex.getMessage(), ex);
		}

		if (log.isDebugEnabled()) 
		{
			log.debug("return " + idMetadato, methodName);
		}

		// Reached only when executeUpdate reported zero rows, so the value returned here is always
		// the reset key of 0.
		return idMetadato;
	}

	/* **********************************************************************************
	* 
	*                               Update
	*                               
	********************************************************************************** */
	  /******************************************************************************
	   * Modificar los datos de una referencia de metadato
	   * @param	metadato: metadato a modificar
	   * @return	El número de tuplas afectadas
	   */
	  public int modificarMetadato(TrMetadato metadato) throws TrException
	  {
		if(conexion==null)
		{
			throw new TrException("Se ha perdido la conexión");
		}
    
		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		String methodName = "modificarMetadato(TrMetadato)";
    
		if (log.isInfoEnabled()) 
		{
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("metadato : ").append(metadato);
			log.info(sb.toString(), methodName);
		}

		try
		{
			// Validar el esquema de valor
			try
			{
				log.debug("Se valida el esquema de valor"); 
				
				// Same check as the insert: an invalid or null schema stops the update before the
				// statement is built, and the message reaches the caller through the outer catch.
				Pattern.compile(metadato.getESQUEMAVALOR());
			}
			catch(Exception ex)
			{
				if (log.isErrorEnabled()) 
				{
					log.debug("El esquema de valor no es válido");
					log.error(ex);
				}
				
				throw new TrException("El esquema de valor introducido no es válido", ex);
		    }
			
			// Construir la Query
			StringBuffer query = new StringBuffer("UPDATE TR_METADATOS ");  	  
			// The audit assignments from sentenciaAuditoriaUpdate are placed between UPDATE and
			// the column assignments, so their placeholders are numbered first and
			// parametrosAuditoriaUpdate must be called before the data columns are bound.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));			
			query.append("C_NOMBRE = ?,");
			query.append("C_DESCRIPCION = ?,");
			query.append("C_EQ_EEMGDE = ?,");
			query.append("C_ESQUEMA_VAL = ?,");
			query.append("T_PAQUETE = ?,");
			query.append("T_NOMB_FUNCION = ?,");
			query.append("T_PAQUETE_OBLIG = ?,");
			query.append("T_NOMB_FUNCION_OBLIG = ?,");
			query.append("L_DOCUMENTO = ?,");
			query.append("L_EXPEDIENTE = ?,");
			query.append("L_PARAM_REF_EXP = ?,");
			query.append("L_PARAM_REF_DOC = ?,"); 
			query.append("L_PARAM_REF_TRAN = ?,");
			query.append("L_PARAM_REF_DOCPER = ?,"); 
			query.append("L_PARAM_REF_EXPXFAS = ?,");
			query.append("L_PARAM_REF_TIPEVO = ?,");
			query.append("L_PARAM_FECHA = ?,");
			query.append("L_PARAM_USUARIO = ?,");
			query.append("L_PARAM_REF_FASE = ?,");
			query.append("L_PARAM_REF_TIPDOC = ? ");
			// The key placeholder comes last, so the key is the final value bound, after all
			// twenty column values.
			query.append("WHERE X_METADATO = ?");
      
			// Crear el PreparedStatement
			pstmt = TrUtil.createPreparedStatement( conn, query, log.isDebugEnabled());

			// Establecer los parametros
			int index=1;
			//Establecer parametros de auditoría
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setString(index++, metadato.getNOMBRE());
			pstmt.setString(index++, metadato.getDESCRIPCION());
			if (metadato.getEQUIVALENCIAEEMGDE() != null)
			{
			  pstmt.setString(index++, metadato.getEQUIVALENCIAEEMGDE());
			}
			else
			{
			  pstmt.setString(index++, null);
			}
      
			pstmt.setString(index++, metadato.getESQUEMAVALOR());
			pstmt.setString(index++, metadato.getPAQUETE());
			pstmt.setString(index++, metadato.getNOMBREFUNCION());
			pstmt.setString(index++, metadato.getPAQUETEOBLIGATORIEDAD());
			pstmt.setString(index++, metadato.getNOMBREFUNCIONOBLIGATORIEDAD());
			pstmt.setString(index++, metadato.getDOCUMENTO());
			pstmt.setString(index++, metadato.getEXPEDIENTE());			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFEXP(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDOC(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFTRAN(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDOCPER(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFEXPXFAS(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDEFPROC(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMFECHA(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMUSUARIO(), "N")); 
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFFASE(), "N")); 			
			pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFTIPODOC(), "N"));
			// A metadato without a key fails here with a null reference, which the catch turns
			// into a TrException; a key that matches no row returns 0 instead.
			pstmt.setBigDecimal(index++, metadato.getREFMETADATO().getPkVal());

			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}
			 
			// Returns the number of rows changed, 0 or 1 for a single key, without re-reading the
			// row.
			int n = pstmt.executeUpdate();
      
			// Cerrar el PreparedStatement
			pstmt.close();
      
			// Devolver el número de tuplas actualizadas
			return n;      
		}
		catch(Exception ex)
		{
			if (log.isErrorEnabled()) 
			{
				log.error(ex);
			}
		
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/* **********************************************************************************
	* 
	*                               Select
	*                               
	********************************************************************************** */
	/**
	* Obtener un metadato o un conjunto de metadatos
	 * @param    idMetadato: Referencia del metadato a consultar, si esta a null, se devolverán todas las tuplas de la tabla
	 * @param   where: Clausula Where
	 * @param     orderBy: Clausula ORDER BY
	 * @return    Array de objetos Metadato con los datos de la Referencia 
	 * @exception TrException Se ha producido un error.
	 */
  public TrMetadato[] obtenerMetadato(TpoPK idMetadato, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
  {
	if(conexion==null)
	{
		throw new TrException("Se ha perdido la conexión");
	}
    
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<TrMetadato> lst = new ArrayList<TrMetadato>();
    TrMetadato metadato;
    String strWhere ="";
    String strOrderBy = "";
    TrMetadato []arrayMetadato = null;
    
	// A null id is replaced by a fresh TpoPK so the two binds below can call getPkVal without a
	// null check.
	if(idMetadato==null) idMetadato = new TpoPK();

	String methodName = "obtenerMetadato(TpoPK, ClausulaWhere, ClausulaOrderBy)";

	if (log.isInfoEnabled()) 
	{
		log.info("Dentro del método " + methodName, methodName);
		StringBuffer sb = new StringBuffer("Parámetros :: ");
		sb.append("idMetadato : ").append(idMetadato);
		
		log.info(sb.toString(), methodName);
	}
    
	
	try
	{
		// OBTENER LA CLAUSULA WHERE
		ArrayList listaParametros = new ArrayList();
      
		strWhere = GeneradorWhere.generarWhere(where, listaParametros);
		if (log.isDebugEnabled()) 
		{
			  log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
		}
 
		strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);      
		if (log.isDebugEnabled()) 
		{
			  log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
		}

		int maxRow=0, initRow=0;
      
      //Obtener la clausula MAX_ROW e INIT_ROW
		if(where != null)
		{         
			// Paging limits travel inside the where clause as utility fields; a value that
			// TrUtil.esNumerico rejects leaves the limit at 0, which means no limit.
			String valor = where.obtenerValorCampoUtil(TrMetadato.MAX_ROW); 
			if(TrUtil.esNumerico(valor))
			{
				maxRow = Integer.parseInt(valor);
			}         
			String valorInitRow = where.obtenerValorCampoUtil(TrMetadato.INIT_ROW); 
			if(TrUtil.esNumerico(valorInitRow))
			{
				initRow = Integer.parseInt(valorInitRow);
			}         
		}
      
		// CONSTRUIR LA QUERY
		StringBuffer query = new StringBuffer("SELECT "); 
		query.append("X_METADATO, "); 
		query.append("C_NOMBRE, "); 
		query.append("C_DESCRIPCION, ");
		query.append("C_EQ_EEMGDE, ");
		query.append("C_ESQUEMA_VAL, ");
		query.append("T_PAQUETE, ");
		query.append("T_NOMB_FUNCION, ");
		query.append("T_PAQUETE_OBLIG, ");
		query.append("T_NOMB_FUNCION_OBLIG, ");
		query.append("L_DOCUMENTO, ");
		query.append("L_EXPEDIENTE, ");
		query.append("L_PARAM_REF_EXP, ");  
		query.append("L_PARAM_REF_DOC, ");  
		query.append("L_PARAM_REF_TRAN, "); 
		query.append("L_PARAM_REF_DOCPER, ");
		query.append("L_PARAM_REF_EXPXFAS, ");
		query.append("L_PARAM_REF_TIPEVO, ");
		query.append("L_PARAM_FECHA, ");
		query.append("L_PARAM_USUARIO, ");
		query.append("L_PARAM_REF_FASE, ");
		query.append("L_PARAM_REF_TIPDOC ");
		query.append("FROM TR_METADATOS ");
		query.append(strWhere);
		// The id test is joined with AND after a non-empty generated clause, or opened with its
		// own WHERE when the generated clause is empty, so the SQL is valid in both cases.
		query.append(strWhere.equals("") ? " WHERE " : " AND ");
		// When the bound key value is null the second test is true for every row, so the id filter
		// drops out and only the generated where clause restricts the result.
		query.append("(X_METADATO = ? OR ? IS NULL) ");
		query.append(strOrderBy);
      
		int indice = 1;
     
		pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      
      //Establecer parametros de WHERE
		indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      
       //Establecer parametro de identificador de metadato
		pstmt.setBigDecimal(indice++, idMetadato.getPkVal());
		// Bound twice because the id condition has two placeholders, one for the equality and one
		// for the IS NULL test.
		pstmt.setBigDecimal(indice++, idMetadato.getPkVal());
      
		if (log.isDebugEnabled()) 
		{
			log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
		}
 
		//Ejecutar la query
		rs = pstmt.executeQuery();
		if(initRow>0)
		{
			// Moves the cursor onto row initRow, so the first next() below reads row initRow + 1;
			// for example, initRow 2 starts the result at the third row.
			rs.absolute(initRow);
		}

		// Counts down once per row read; with maxRow 3 it goes 3, 2, 1, 0 and the loop stops after
		// the third row, while with maxRow 0 it goes negative and never stops the loop.
		int max = maxRow;
		while(rs.next())
		{
			metadato = new TrMetadato();
			metadato.setREFMETADATO(new TpoPK(rs.getBigDecimal("X_METADATO")));
			metadato.setNOMBRE(rs.getString("C_NOMBRE"));
			metadato.setDESCRIPCION(rs.getString("C_DESCRIPCION"));
			metadato.setEQUIVALENCIAEEMGDE(rs.getString("C_EQ_EEMGDE"));
			metadato.setESQUEMAVALOR(rs.getString("C_ESQUEMA_VAL"));
			metadato.setPAQUETE(rs.getString("T_PAQUETE"));
			metadato.setNOMBREFUNCION(rs.getString("T_NOMB_FUNCION"));
			metadato.setPAQUETEOBLIGATORIEDAD(rs.getString("T_PAQUETE_OBLIG"));
			metadato.setNOMBREFUNCIONOBLIGATORIEDAD(rs.getString("T_NOMB_FUNCION_OBLIG"));
			metadato.setDOCUMENTO(rs.getString("L_DOCUMENTO"));
			metadato.setEXPEDIENTE(rs.getString("L_EXPEDIENTE"));
			metadato.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
			metadato.setPARAMREFDOC(rs.getString("L_PARAM_REF_DOC"));
			metadato.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
			metadato.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
			metadato.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
			metadato.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
			metadato.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
			metadato.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
			metadato.setPARAMREFFASE(rs.getString("L_PARAM_REF_FASE"));
			metadato.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
 
			lst.add(metadato);
			max--;
			// The maxRow > 0 test keeps a limit of 0 from ending the loop, so all remaining rows
			// are read; with initRow 2 and maxRow 3, rows three to five are returned.
			if(maxRow>0 && (max==0))
			{
				break;
			}            
		}
      
		// Cerrar el ResulSet y el PreparedStatement
		rs.close();
		pstmt.close();
      
		// Built from the list, so a query with no matching rows returns an empty array, never
		// null.
		arrayMetadato = new TrMetadato[lst.size()];
		arrayMetadato  = lst.toArray(arrayMetadato);
      
		return arrayMetadato;
    }
    catch(Exception ex)
    {
		if (log.isErrorEnabled()) 
		{
			log.error(ex);
		}
		
		// Failures from where generation, paging, the query or reading the rows all surface as a
		// TrException that keeps the original exception as its cause.
		throw new TrException(ex.getMessage(), ex);
    }
  }
}
