/*
 * Queries case files (expedientes) that are open in a phase for one user, and turns the rows into
 * explorer objects, a row count or a lighter per-expediente summary. The main explorarExpedientes
 * path turns a ClausulaWhere and a ClausulaOrderBy into SQL text and derives exclusion flags that
 * decide which joins and columns generaQueryExplorarExpedientes emits. It then binds the user, one
 * current timestamp, the where values and the system id in exactly the order those placeholders
 * appear. Each row becomes a TrExplorador in an insertion-ordered map keyed by X_EXEF; when extra
 * information is requested, the keys go in batches of 1000 to five follow-up queries whose rows
 * the obtener* methods fold back into the same map entries. The count query reuses the same FROM
 * and WHERE construction, and the simple explorer builds its own query and groups consecutive rows
 * of one expediente.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.sql.exception.GeneradorWhereException;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrBloqueExplorador;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExplorador;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExplorador;
import ralreria.bd.trapi.trapiui.tpo.TrExploradorSimple;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrMetafase;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTransicionExplorador;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioAsignadoExplorador;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TpoFecha;
import ralreria.util.TrUtil;

/**
 * Clase que implementa los métodos relacionadas con el explorador
 */
public class TrExploradorDAO implements Serializable {
  /** 
   * Identificador de versión de la clase para la serialización.
   */    
  private static final long serialVersionUID = -4629852874158660353L;
  
  /**
   * Método para partir una lista en varias particiones
   * @param list
   * @param targetSize
   * @return
   */
  private static <T> List<List<T>> split(List<T> list, int targetSize) {
    // Each partition is a subList view over the input, so the input must not be structurally
    // changed while the partitions are in use. Example: 2,500 keys with targetSize 1000 give views
    // [0,1000), [1000,2000) and [2000,2500). An empty input gives an empty result, and no
    // partition is ever empty. The step i += targetSize needs a positive targetSize; the only
    // caller passes 1000.
    List<List<T>> lists = new ArrayList<List<T>>();
    for (int i = 0; i < list.size(); i += targetSize) {
        lists.add(list.subList(i, Math.min(i + targetSize, list.size())));
    }
    return lists;
  }

  /**
   * Objeto de conexión a la base de datos
   */
  private Conexion conexion = null;
  /**
   * Logger named after the runtime class and created per instance; the timing messages call
   * debug() directly, while the query dumps check the level first.
   */
  private final Log log;
  /** Usuario que utiliza la aplicación */
  private String usuarioAPI = null;
  
	/**
	 * Constructor de la clase. 
	 * @param conexion conexión a la base de datos.
	 */
	public TrExploradorDAO(Conexion conexion, String usuarioApi){
		super();
		this.log = new Log(this.getClass().getName());
		// The connection holder may be null here; each public query method checks it first and
		// throws TrException before preparing anything.
		this.conexion = conexion;
    // Used only as the default user in the filter-argument overload of explorarExpedientes, when
    // its usuario argument is null.
    this.usuarioAPI = usuarioApi;
	}
	
	/**
	 * Retorna un array de objetos de tipo TrExplorador.
	 * @param idSistema Identificador del sistema. 
	 * @param usuario  Identificador del usuario a consultar.
	 * @param where Parámetros del filtro de la consulta.
	 * @param orderBy Ordenaciones de la consulta.
	 * @param exclusiones Información que puede excluirse.
	 * @return TrExplorador[]
	 * @throws TrException
	 */
	public final TrExplorador[] explorarExpedientes(
			TpoPK idSistema,
			String usuario, 
			ClausulaWhere where,
			ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones) throws TrException{
		// Delegates with versionAnterior true and both information flags false, so descriptions
		// get the abbreviation suffix and none of the five follow-up queries runs.
		return explorarExpedientes(idSistema, usuario, where, orderBy, exclusiones, true, false, false);	
	}
	
	/**
	 * Retorna un array de objetos de tipo TrExplorador.
	 * @param idSistema Identificador del sistema. 
	 * @param usuario  Identificador del usuario a consultar.
	 * @param where Parámetros del filtro de la consulta.
	 * @param orderBy Ordenaciones de la consulta.
	 * @param exclusiones Información que puede excluirse.
	 * @param versionAnterior si quieremos la version anterior del explorador
   * @param informacion si quieremos informacion adicional en el explorador
   * @param informacionUsuario si quieremos informacion de usuario
	 * @return TrExplorador[]
	 * @throws TrException
	 */
	public final TrExplorador[] explorarExpedientes(
			TpoPK idSistema,
			String usuario, 
			ClausulaWhere where,
			ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones,
			boolean versionAnterior, 
			boolean informacion, 
			boolean informacionUsuario) throws TrException {	
		// Checked before any statement is prepared, so a lost connection surfaces as a TrException
		// with a fixed message.
		if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
		}
		TrExplorador[] datosExplorador = null;
		// Every statement and result pair is declared outside the try so the finally block can
		// close whichever were opened, including a pair left open when a follow-up query fails
		// midway.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PreparedStatement pstmtTrans = null;
		ResultSet rsTrans = null;
		PreparedStatement pstmtBloq = null;
		ResultSet rsBloq = null;
		PreparedStatement pstmtDocs = null;
		ResultSet rsDocs = null;
		PreparedStatement pstmtInte = null;
		ResultSet rsInte = null;
		PreparedStatement pstmtUsua = null;
		ResultSet rsUsua = null;
		
		String strWhere = "";
		String strOrderBy = "";
		
		if (this.log.isInfoEnabled()){
		    this.log.info("Entrando en explorarExpediente()");
		}
	    
	    try{
	    	// Start of the timing window for the debug messages; it is reset after each stage so
	    	// each message measures only that stage.
	    	long horaEntrada = System.currentTimeMillis();
			Connection conn = this.conexion.getConexion();

			// Parámeros del generador de cláusula Where.
	        ArrayList listaParametros = new ArrayList();
			// generarWhere returns the where text with placeholders and fills listaParametros with
			// their values. Those values are bound later by establecerParametrosWhere, after all
			// fixed placeholders that the joins put earlier in the statement, so their positions
			// shift with the exclusion flags.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);			
			
			// Cadena con la cláusula Order By para la búsqueda
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
			
			// Información que se debe excluir de la consulta. Si no se pasan los parámetros, se obtiene
			// toda la información.
			boolean exclCaducidades = false;
			boolean exclPendiente = false;
			boolean exclParticipa = false;
			boolean exclAsignado = false;
			boolean exclSistema = false;
			boolean exclTipoExpediente = false;
			boolean exclDefProcedimiento = false;
			boolean exclMetafase = false;
			boolean exclAsignados = false;
			boolean exclInteresados = false;
			boolean exclTransPerm = false;
			boolean exclBloqPerm = false;
			boolean exclDocPerm = false;
			// A flag becomes true only when its constant is in the exclusion list; a null clause
			// or null list leaves every flag false, and the query then carries every optional join
			// and column.
			if (exclusiones != null && exclusiones.getExclusiones() != null) {
				List lstExcl = exclusiones.getExclusiones();
				exclCaducidades = lstExcl.contains(TrExplorador.EXCL_CADUCIDADES);
				exclPendiente = lstExcl.contains(TrExplorador.EXCL_PENDIENTE);
				exclParticipa = lstExcl.contains(TrExplorador.EXCL_PARTICIPA);
				exclAsignado = lstExcl.contains(TrExplorador.EXCL_ASIGNADO);
				exclSistema = lstExcl.contains(TrExplorador.EXCL_SISTEMA);
				exclTipoExpediente = lstExcl.contains(TrExplorador.EXCL_TIPOEXPEDIENTE);
				exclDefProcedimiento = lstExcl.contains(TrExplorador.EXCL_DEFPROCEDIMIENTO);
				exclMetafase = lstExcl.contains(TrExplorador.EXCL_METAFASE);
				exclAsignados = lstExcl.contains(TrExplorador.EXCL_ASIGNADOS);
				exclInteresados = lstExcl.contains(TrExplorador.EXCL_INTE);
	            exclTransPerm = lstExcl.contains(TrExplorador.EXCL_TRANSPER);
	            exclBloqPerm = lstExcl.contains(TrExplorador.EXCL_BLOQPER);
	            exclDocPerm = lstExcl.contains(TrExplorador.EXCL_DOCPER);				
			}
			// se incluye información si la variable está a true
			if (!informacion) {
			  exclTransPerm = true;
			  exclBloqPerm = true;
			  exclDocPerm = true;
			}
            // Likewise, informacionUsuario false excludes interesados and assigned users. The same
            // flag also gates the whole follow-up section below, so transitions, blocks and
            // documents are fetched only when both informacion and informacionUsuario are true.
            if (!informacionUsuario) {
              exclAsignados = true;
              exclInteresados = true;
            }
			// Comprobamos si algún campo contiene información de
			// interesado para saber si debemos incluirlo en la consulta.
			boolean tieneFiltrosInteresado = tieneFiltroInteresado(where);
			
			//Filtros paginación
			int maxRow = 0;
			int initRow = 0;

            // Paging values travel inside the where clause as auxiliary fields read by
            // obtenerValorCampoUtil. A missing or non-numeric value leaves 0, which means read
            // every row (maxRow) or start at the first row (initRow).
            if (where != null) {
                String valor = where.obtenerValorCampoUtil(TrExplorador.MAX_ROW);
                if (TrUtil.esNumerico(valor)) {
                    maxRow = Integer.parseInt(valor);                    
                }			    

                String valorInitRow = where.obtenerValorCampoUtil(TrExplorador.INIT_ROW);
                if (TrUtil.esNumerico(valorInitRow)) {
                    initRow = Integer.parseInt(valorInitRow);                    
                }			                             
            }

			// Generar query
            StringBuffer query = generaQueryExplorarExpedientes(idSistema, strWhere, strOrderBy, exclCaducidades, exclPendiente, exclParticipa, exclAsignado, exclSistema, exclTipoExpediente, exclDefProcedimiento, exclMetafase, tieneFiltrosInteresado);
			// One timestamp is taken and bound to every date placeholder, so the assignment window
			// and the expiry comparisons all use the same instant.
			Timestamp fechaActual = new Timestamp(System.currentTimeMillis());
			pstmt = TrUtil.createPreparedStatement(conn,query, this.log.isDebugEnabled());
			// Bindings must follow the placeholder order of generaQueryExplorarExpedientes. The
			// RESERVADOS CASE in the select list takes the first user. Then PARTICIPA takes three
			// users, ASIGNA a user and two timestamps, CADUEXP four timestamps and PNDT three
			// users. With no exclusions this fills positions 1 to 14, and the where values start
			// at 15; with every optional join excluded they start at 2.
			int pos = 1;
			pstmt.setString(pos++, usuario);
			if (!exclParticipa) {
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
			}
			if (!exclAsignado) {
				pstmt.setString(pos++, usuario);
				pstmt.setTimestamp(pos++, fechaActual);
				pstmt.setTimestamp(pos++, fechaActual);
			}
			if (!exclCaducidades) {
				pstmt.setTimestamp(pos++, fechaActual);
				pstmt.setTimestamp(pos++, fechaActual);
				pstmt.setTimestamp(pos++, fechaActual);
				pstmt.setTimestamp(pos++, fechaActual);
			}
			if (!exclPendiente) {
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
			}
			// Returns the next free position after binding every value generarWhere collected, so
			// the trailing parameters continue from there.
			pos = GeneradorWhere.establecerParametrosWhere(pstmt, pos, listaParametros);
			// Binds one more user value when the where clause filters on CAMPO_RESERVADOS; this
			// lines up only if the where text for that field carries its user placeholder after
			// all values in listaParametros.
			if (where != null && where.contieneCampo(TrExplorador.CAMPO_RESERVADOS)) {
				pstmt.setString(pos++, usuario);
			}
			// Bound under the same condition that made the generator append AND F.STMA_X_STMA = ?,
			// which sits after the where text inside the closing parenthesis.
			if (idSistema != null && idSistema.getPkVal() != null) {
				pstmt.setBigDecimal(pos++, idSistema != null ? idSistema.getPkVal(): null);
			}

			// The order by text is appended last, so a user placeholder it carries for
			// CAMPO_RESERVADOS is the final parameter.
			if (orderBy != null && orderBy.contieneCampo(TrExplorador.CAMPO_RESERVADOS)) {
				pstmt.setString(pos++, usuario);
			}
			
			// The cast happens only when debug is enabled, the same flag that was passed to
			// createPreparedStatement for this statement.
			if (this.log.isDebugEnabled()){
			    this.log.debug(((LoggableStatement)pstmt).getQueryString());
			}
			
		    this.log.debug((System.currentTimeMillis() - horaEntrada)+" milisegundos antes de executeQuery");
		    horaEntrada = System.currentTimeMillis();
		    // Asks the driver to fetch 200 rows per round trip while the loop below reads the
		    // result.
		    int fetchSize = 200;
		    pstmt.setFetchSize(fetchSize);
			rs = pstmt.executeQuery();		
		    this.log.debug((System.currentTimeMillis() - horaEntrada)+" milisegundos despues de executeQuery");
		    horaEntrada = System.currentTimeMillis();

		    // absolute(initRow) leaves the cursor on row initRow, so the first next() reads row
		    // initRow + 1; INIT_ROW is therefore the number of rows to skip. Example: initRow 20
		    // and maxRow 10 read rows 21 to 30.
		    if (initRow > 0) {
		        rs.absolute(initRow);
		    }		    
		    // Countdown of rows still wanted. With maxRow 0 it goes negative, and the maxRow > 0
		    // test keeps the loop reading to the end.
		    int max = maxRow;

			/* Guardar expediente y referencia al expediente fase,
			 * para luego ir asignando al objeto expediente las listas correspondientes (transiciones, usuarios, bloques y documentos) 
			 */
			Map<TpoPK,TrExplorador> mapExpedientes = new LinkedHashMap<TpoPK,TrExplorador>();
			// The LinkedHashMap keeps rows in the order the ORDER BY produced, which becomes the
			// order of the returned array. It also lets the follow-up loaders find each explorer
			// object by X_EXEF. listaRefExp keeps the same keys for building the IN lists.
			List<TpoPK> listaRefExp = new ArrayList<TpoPK>();
			TpoPK refExpFase = null;
			TrExplorador datExplor = null;
			while (rs.next()) {
			    // Keys are built from the X_EXEF string, the same way the obtener* methods build
			    // theirs, so their lookups match entries here. A repeated X_EXEF would replace the
			    // stored object but keep its first position, while listaRefExp would hold the key
			    // twice.
			    refExpFase = new TpoPK(rs.getString("X_EXEF"));
				datExplor = generaExpedienteExplorador(versionAnterior, rs);
                // Guardar expediente y referencia expediente fase para nutrir el objeto con el resto de listas (transiciones, usuarios, bloques y documentos) 
				listaRefExp.add(refExpFase);
				mapExpedientes.put(refExpFase, datExplor);
				// The decrement comes after storing, so the row that brings max to 0 is kept.
				// Example: maxRow 3 stores three rows and stops before a fourth next().
				max--;
				if (maxRow > 0 && max == 0) {
					break;
				}
			}
			// The main statement is closed before the follow-up queries run; the finally block
			// closes it again, which JDBC treats as having no effect on an already closed object.
			rs.close();
			pstmt.close();

		    this.log.debug((System.currentTimeMillis() - horaEntrada)+" milisegundos despues de rs.next()");
            
			// Si se ha excluido la informacion adicional de usuario, se salta la obtencion adicional de estos datos
			if (informacionUsuario) {	

				// Sacamos los datos adicionales (transiciones, usuarios, bloques y documentos) en bloques de
				// como máximo 1000 expedientes por lista de la cláusula 'IN'
				List<List<TpoPK>> listaListasRefExp  = split(listaRefExp,1000);
				// Each batch can issue up to five queries, so 2,350 keys make three batches and at
				// most fifteen statements, each closed before the next is prepared.
				for (List<TpoPK> listaExp : listaListasRefExp){		
					//Obtener los expedientes separados por comas
					String exps = listaExp.toString();
					exps = exps.replace("[","");
					exps = exps.replace("]","");
					// A follow-up query runs only with at least one key, since an IN list with no
					// values is not valid SQL.
					boolean hayExps = (listaExp.size() > 0);			
					if (!exclInteresados && hayExps) {
						// Obtener interesados
						StringBuffer queryInte = generaQueryInteresado(exps);
						pstmtInte = TrUtil.createPreparedStatement(conn, queryInte, this.log.isDebugEnabled());
						if (this.log.isDebugEnabled()) {
						  this.log.debug(((LoggableStatement)pstmtInte).getQueryString());
						}		    
						rsInte = pstmtInte.executeQuery();
						obtenerInteresadoExpediente(rsInte, mapExpedientes);
						rsInte.close();
						// Closed right away, so at most one follow-up statement is open at a time;
						// the finally block still covers a failure between prepare and close.
						pstmtInte.close();
					}

					if (!exclAsignados && hayExps) {
						// Obtener usuarios asignados (Nombre, apellidos)
						StringBuffer queryUsua = generaQueryUsuAsig(exps);
						pstmtUsua = TrUtil.createPreparedStatement(conn, queryUsua, this.log.isDebugEnabled());
						if (this.log.isDebugEnabled()) {
						  this.log.debug(((LoggableStatement)pstmtUsua).getQueryString());
						}		    
						rsUsua = pstmtUsua.executeQuery();
						obtenerUsuaAsig(rsUsua, mapExpedientes);
						rsUsua.close();
						pstmtUsua.close();
					}

					if (!exclTransPerm && hayExps) {
						// Obtener transiciones permitidas
						StringBuffer queryTrans = generaQueryTransiciones(exps);
						pstmtTrans = TrUtil.createPreparedStatement(conn, queryTrans, this.log.isDebugEnabled());
						if (this.log.isDebugEnabled()) {
						  this.log.debug(((LoggableStatement)pstmtTrans).getQueryString());
						}		    
						rsTrans = pstmtTrans.executeQuery();
						obtenerTransicionesPermitidas(rsTrans, mapExpedientes);
						rsTrans.close();
						pstmtTrans.close();
					}

					if (!exclBloqPerm && hayExps) {
						// Obtener bloques permitidos
						StringBuffer queryBloq = generaQueryBloques(exps);
						pstmtBloq = TrUtil.createPreparedStatement(conn, queryBloq, this.log.isDebugEnabled());
						if (this.log.isDebugEnabled()) {
						  this.log.debug(((LoggableStatement)pstmtBloq).getQueryString());
						}		    
						rsBloq = pstmtBloq.executeQuery();
						obtenerBloquesPermitidos(rsBloq, mapExpedientes);
						rsBloq.close();
						pstmtBloq.close();
					}

					if (!exclDocPerm && hayExps) {
						// Obtener documentos permitidos
						StringBuffer queryDocs = generaQueryDocumentos(exps);
						pstmtDocs = TrUtil.createPreparedStatement(conn, queryDocs, this.log.isDebugEnabled());
						if (this.log.isDebugEnabled()) {
						  this.log.debug(((LoggableStatement)pstmtDocs).getQueryString());
						}		    
						rsDocs = pstmtDocs.executeQuery();
						obtenerDocumentosPermitidos(rsDocs, mapExpedientes);
						rsDocs.close();
						pstmtDocs.close();
					}
				}
			}
            // values() iterates in insertion order, so the array keeps the main query's ordering;
            // with no rows the result is an empty array, not null.
            List<TrExplorador> expedientes = new ArrayList<TrExplorador>(mapExpedientes.values());
            datosExplorador = new TrExplorador[expedientes.size()];
            datosExplorador = expedientes.toArray(datosExplorador);
			return datosExplorador;
	    }catch(Exception ex){
	    	if (this.log.isErrorEnabled()) {
	    		this.log.error(ex);
	    	}
	    	throw new TrException(ex.getMessage(), ex);
	    }finally{
	    	// Each pair is handed to cerrarRecursos even if it was never opened (still null) or
	    	// already closed.
	    	RecursosBDUtil.cerrarRecursos(pstmt, rs);
	    	RecursosBDUtil.cerrarRecursos(pstmtTrans, rsTrans);
	    	RecursosBDUtil.cerrarRecursos(pstmtBloq, rsBloq);
	    	RecursosBDUtil.cerrarRecursos(pstmtDocs, rsDocs);
	    	RecursosBDUtil.cerrarRecursos(pstmtInte, rsInte);
	    	RecursosBDUtil.cerrarRecursos(pstmtUsua, rsUsua);
	    }	
	}

	/**
	 * Retorna un array de objetos de tipo TrExplorador con información básica.
	 * @param idSistema Identificador del sistema
	 * @param usuario Identificador de usuario
	 * @param idTipoExpte Identificador del tipo de expediente.
	 * @param idDefProc Identificador de la definición del procedimiento.
	 * @param fechaAltaIni Fecha de alta inicial.
	 * @param fechaAltaFin Fecha de alta final.
	 * @param soloVigentes Parámetro si queremos únicamente los tipos de expedientes 
	 * y/o definiciones de procedimientos vigentes.
	 * @param ordenarPor Parámetro con el tipo de ordenación solicitado
	 * @param pendientes Si sólo se quieren obtener los expedientes pendientes.
	 * @param caducados Si sólo se quieren obtener los expedientes caducados.
	 * @param reservados Si sólo se quieren obtener los expedientes reservados.
	 * @return TrExplorador[]
	 * @throws TrException
	 */			
	public final TrExplorador[] explorarExpedientes(
	        TpoPK idSistema, 
			String usuario, 
			TpoPK idTipoExpte, 
			TpoPK idDefProc,
			TpoDate fechaAltaIni, 
			TpoDate fechaAltaFin, 
			String soloVigentes,
			String ordenarPor,
			String pendientes,
			String caducados,
			String reservados) throws TrException {

		// Valores por defecto
		if (ordenarPor == null) ordenarPor = "T";
		// Defaults are order code T and the constructor's user. ordenarPor must be non-null below,
		// because equalsIgnoreCase is called on it.
		if (usuario == null) usuario = this.usuarioAPI;
	    
		// Clausula Where
		ClausulaWhere where = new ClausulaWhere();
		// Each filter is added only when its argument carries a value; a TpoPK is passed in its
		// string form.
		if (idTipoExpte != null && idTipoExpte.getPkVal() != null) where.addExpresion(TrExplorador.CAMPO_REFTIPOEXP, OperadorWhere.OP_IGUAL, idTipoExpte.toString());
		if (idDefProc != null && idDefProc.getPkVal() != null) where.addExpresion(TrExplorador.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, idDefProc.toString());
		// Two expressions on the same field make an inclusive range: ini adds >= and fin adds <=.
		// Either bound alone gives an open-ended range.
		if (fechaAltaIni != null && fechaAltaIni.getDateVal() != null) where.addExpresionFecha(TrExplorador.CAMPO_FECHAALTA, OperadorWhere.OP_MAYOR_IGUAL, new TpoFecha(fechaAltaIni.getDateVal()));			
		if (fechaAltaFin != null && fechaAltaFin.getDateVal() != null) where.addExpresionFecha(TrExplorador.CAMPO_FECHAALTA, OperadorWhere.OP_MENOR_IGUAL, new TpoFecha(fechaAltaFin.getDateVal()));
		// Flag filters accept only S or N, in any case, and pass the value through as given. Any
		// other non-empty value is dropped without error, which leaves that field unfiltered.
		if (soloVigentes != null && !soloVigentes.equals("") && (soloVigentes.equalsIgnoreCase("S") || soloVigentes.equalsIgnoreCase("N"))) where.addExpresion(TrExplorador.CAMPO_VIGENTETIPOEXP, OperadorWhere.OP_IGUAL, soloVigentes);			
		if (pendientes != null && !pendientes.equals("") && (pendientes.equalsIgnoreCase("S") || pendientes.equalsIgnoreCase("N"))) where.addExpresion(TrExplorador.CAMPO_PENDIENTES, OperadorWhere.OP_IGUAL, pendientes);
		if (caducados != null && !caducados.equals("") && (caducados.equalsIgnoreCase("S") || caducados.equalsIgnoreCase("N"))) where.addExpresion(TrExplorador.CAMPO_CADUCADOS, OperadorWhere.OP_IGUAL, caducados);
		if (reservados != null && !reservados.equals("") && (reservados.equalsIgnoreCase("S") || reservados.equalsIgnoreCase("N"))) where.addExpresion(TrExplorador.CAMPO_RESERVADOS, OperadorWhere.OP_IGUAL, reservados);
		
		// Clausula OrderBy
		ClausulaOrderBy orderBy = new ClausulaOrderBy();

		// OrderBy
		orderBy.addExpresion(TrExplorador.CAMPO_CODSTMA, OperadorOrderBy.ASCENDENTE);
		// System code always sorts first, and alta date then number always sort last; ordenarPor
		// only chooses the keys in between. Example: EO sorts by system, metafase order and name,
		// fase order and name, type, procedure, date, number. An unrecognised code leaves just
		// system, date and number.
		if     (ordenarPor.equalsIgnoreCase("T")) {
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVTIPOEXP, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVDEFPROC, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREMETAFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREFASE, OperadorOrderBy.ASCENDENTE);
		} else if (ordenarPor.equalsIgnoreCase("E")) {
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREMETAFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVTIPOEXP, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVDEFPROC, OperadorOrderBy.ASCENDENTE);
	    } else if (ordenarPor.equalsIgnoreCase("TEX")) {
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVTIPOEXP, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREMETAFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREFASE, OperadorOrderBy.ASCENDENTE);	    	
	    } else if (ordenarPor.equalsIgnoreCase("TEV")) {
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVDEFPROC, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREMETAFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREFASE, OperadorOrderBy.ASCENDENTE);
	    } else if (ordenarPor.equalsIgnoreCase("EEX")) {
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREMETAFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREFASE, OperadorOrderBy.ASCENDENTE);		    	
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVTIPOEXP, OperadorOrderBy.ASCENDENTE);	    	
	    } else if (ordenarPor.equalsIgnoreCase("EEV")) {
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREMETAFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREFASE, OperadorOrderBy.ASCENDENTE);		    	
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVDEFPROC, OperadorOrderBy.ASCENDENTE);	    	
	    } else if (ordenarPor.equalsIgnoreCase("TO")) {
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVTIPOEXP, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVDEFPROC, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_ORDENMETAFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREMETAFASE, OperadorOrderBy.ASCENDENTE);			
			orderBy.addExpresion(TrExplorador.CAMPO_ORDENFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREFASE, OperadorOrderBy.ASCENDENTE);
	    } else if (ordenarPor.equalsIgnoreCase("EO")) {
			orderBy.addExpresion(TrExplorador.CAMPO_ORDENMETAFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREMETAFASE, OperadorOrderBy.ASCENDENTE);			
			orderBy.addExpresion(TrExplorador.CAMPO_ORDENFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_NOMBREFASE, OperadorOrderBy.ASCENDENTE);
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVTIPOEXP, OperadorOrderBy.ASCENDENTE);	    	
			orderBy.addExpresion(TrExplorador.CAMPO_ABREVDEFPROC, OperadorOrderBy.ASCENDENTE);	    	
		}
		orderBy.addExpresion(TrExplorador.CAMPO_FECHAALTA, OperadorOrderBy.ASCENDENTE);
		orderBy.addExpresion(TrExplorador.CAMPO_NUMEXP, OperadorOrderBy.ASCENDENTE);
		
		// Exclusions are null, so all optional joins are kept; versionAnterior is true and both
		// information flags are false, as in the five-argument overload.
		return explorarExpedientes(idSistema, usuario, where, orderBy, null, true, false, false);
	}
	
	/**
	 * Obtiene el número de registros que cumplen unos criterios.
	 * @param idSistema Identificador del sistema. 
	 * @param usuario  Identificador del usuario a consultar.
	 * @param where Parámetros del filtro de la consulta.
	 * @param exclusiones Información que puede excluirse.
	 * @return int
	 * @throws TrException
	 */
	public final int explorarExpedientesCount(
			TpoPK idSistema,
			String usuario, 
			ClausulaWhere where,
			ClausulaExclusion exclusiones) throws TrException {	
		
		// Same lost-connection guard as in the main explorer query.
		if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
		}
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
	    // Stays 0 when the query returns no row.
	    int count = 0;
	    
	    if (this.log.isInfoEnabled()){
	        this.log.info("Entrando en explorarExpedientesCount()");
	    }
	    
	    long horaEntrada = System.currentTimeMillis();
	    // The connection is fetched outside the try, so anything thrown here is not wrapped by the
	    // catch blocks below.
	    Connection conn = this.conexion.getConexion(); 	  
		  
		// Parámeros del generador de cláusula Where.
		ArrayList listaParametros = new ArrayList();
	    
		// Only GeneradorWhereException and SQLException are wrapped in TrException; other runtime
		// exceptions propagate as they are.
		try{
			String strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			
			// Información que se debe excluir de la consulta. Si no se pasan los parámetros, se obtiene
			// toda la información.
			boolean exclCaducidades = false;
			boolean exclPendiente = false;
			boolean exclParticipa = false;
			boolean exclAsignado = false;
			boolean exclSistema = false;
			boolean exclTipoExpediente = false;
			boolean exclDefProcedimiento = false;
			boolean exclMetafase = false;			
			// The flags mirror those of the main explorer query. There are no transition, block,
			// document, assigned-list or interesado-list flags because a count runs no follow-up
			// query.
			if (exclusiones != null && exclusiones.getExclusiones() != null) {
				List lstExcl = exclusiones.getExclusiones();
				exclCaducidades = lstExcl.contains(TrExplorador.EXCL_CADUCIDADES);
				exclPendiente = lstExcl.contains(TrExplorador.EXCL_PENDIENTE);
				exclParticipa = lstExcl.contains(TrExplorador.EXCL_PARTICIPA);
				exclAsignado = lstExcl.contains(TrExplorador.EXCL_ASIGNADO);
				exclSistema = lstExcl.contains(TrExplorador.EXCL_SISTEMA);
				exclTipoExpediente = lstExcl.contains(TrExplorador.EXCL_TIPOEXPEDIENTE);
				exclDefProcedimiento = lstExcl.contains(TrExplorador.EXCL_DEFPROCEDIMIENTO);
				exclMetafase = lstExcl.contains(TrExplorador.EXCL_METAFASE);
			}
			
			// Comprobamos si algún campo contiene información de
			// interesado para saber si debemos incluirlo en la consulta.
			boolean tieneFiltrosInteresado = tieneFiltroInteresado(where);
			
			// Generar query
			StringBuffer query = construyeQuerySQLCount(idSistema, exclCaducidades, exclPendiente, exclParticipa, exclAsignado, exclSistema, exclTipoExpediente, exclDefProcedimiento, exclMetafase, tieneFiltrosInteresado, strWhere);		
			// Same single timestamp for every date placeholder as in the main query.
			Timestamp fechaActual = new Timestamp(System.currentTimeMillis());
			
			pstmt = TrUtil.createPreparedStatement(conn,query, this.log.isDebugEnabled());
			// Binding starts with PARTICIPA because the count statement has no RESERVADOS CASE.
			// With no exclusions, positions 1 to 13 are fixed and the where values start at 14.
			int pos = 1;

			if (!exclParticipa) {
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
			}
			if (!exclAsignado) {
				pstmt.setString(pos++, usuario);
				pstmt.setTimestamp(pos++, fechaActual);
				pstmt.setTimestamp(pos++, fechaActual);
			}
			if (!exclCaducidades) {
				pstmt.setTimestamp(pos++, fechaActual);
				pstmt.setTimestamp(pos++, fechaActual);
				pstmt.setTimestamp(pos++, fechaActual);
				pstmt.setTimestamp(pos++, fechaActual);
			}
			if (!exclPendiente) {
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
			}			
			pos = GeneradorWhere.establecerParametrosWhere(pstmt, pos, listaParametros);
			// Same extra user value for a CAMPO_RESERVADOS filter as in the main query; there is
			// no order by here, so nothing follows the system id.
			if (where != null && where.contieneCampo(TrExplorador.CAMPO_RESERVADOS)) {
				pstmt.setString(pos++, usuario);
			}
			if (idSistema != null && idSistema.getPkVal() != null) {
				pstmt.setBigDecimal(pos++, idSistema != null ? idSistema.getPkVal(): null);
			}

			if (this.log.isDebugEnabled()){
			    this.log.debug(((LoggableStatement)pstmt).getQueryString());
			}
			
		    this.log.debug((System.currentTimeMillis() - horaEntrada)+" milisegundos antes de executeQuery");
		    horaEntrada = System.currentTimeMillis();
			rs = pstmt.executeQuery();		
		    this.log.debug((System.currentTimeMillis() - horaEntrada)+" milisegundos despues de executeQuery");
		    horaEntrada = System.currentTimeMillis();

			// The single COUNT row is read through its alias; JDBC column labels are
			// case-insensitive, so x_EXEF matches X_EXEF. The number counts open
			// expediente-in-phase records, not distinct expedientes, and paging values in the
			// where clause are not applied.
			if (rs.next()) {
				count = rs.getInt("x_EXEF");
			}
		    this.log.debug((System.currentTimeMillis() - horaEntrada)+" milisegundos despues de rs.next()");
			return count;
	    }catch(GeneradorWhereException gwe){
	    	if (this.log.isErrorEnabled()) {
	    		this.log.error(gwe);
	    	}
			throw new TrException(gwe.getMessage(), gwe);
	    }catch(SQLException sqle){
	    	if (this.log.isErrorEnabled()) {
	    		this.log.error(sqle);
	    	}
	    	throw new TrException(sqle.getMessage(), sqle);
	    }finally{
	    	RecursosBDUtil.cerrarRecursos(pstmt, rs);
        }
	}
	
	/**
	 * Retorna un array de objetos de tipo TrExploradorSimple.
	 * @param idSistema Identificador del sistema.
	 * @param usuario Identificador de usuario
	 * @param pendiente Indica si se debe comprobar el hecho de si es pendiente
	 * @param asignado Indica si se debe comprobar el hecho de si es asignado
	 * @param participa Indica si se debe comprobar el hecho de participar
	 * @param where Parámetros del filtro de la consulta.
	 * @param orderBy Parámetros que ordenan la consulta.
	 * @return TrExploradorSimple[]
	 * @throws TrException
	 */
	public final TrExploradorSimple[] explorarExpedientesSimple(
	        TpoPK idSistema, 
			String usuario,
            boolean pendiente, 
			boolean asignado, 
			boolean participa, 
			ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException{

		if (this.conexion == null) {
            throw new TrException("Se ha perdido la conexión");
		}
		
		TrExploradorSimple[] datosExplorador = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrExploradorSimple> lstExplor = new ArrayList<TrExploradorSimple>();
		
		String strWhere = "";
		String strOrderBy = "";
		
		if (this.log.isInfoEnabled()){
		    this.log.info("Entrando en explorarExpedientesSimple()");
		}
	    
	    try{
			long horaEntrada = System.currentTimeMillis();
	    	Connection conn = this.conexion.getConexion();
					
			// Eliminar filtros innecesarios
			if (where != null) {
				// Filters on PENDIENTES, PARTICIPA or ASIGNADO are removed when their join is not
				// built, because those columns then come back as NULL. The caller's ClausulaWhere
				// is changed in place, so it lacks those fields after the call.
				if (!pendiente) where.eliminaCampo(TrExploradorSimple.CAMPO_PENDIENTES);
				if (!participa) where.eliminaCampo(TrExploradorSimple.CAMPO_PARTICIPA);
				if (!asignado) where.eliminaCampo(TrExploradorSimple.CAMPO_ASIGNADO);
			}
						
			// Parámetros del generador de cláusula Where.
	        ArrayList listaParametros = new ArrayList();
			// Generated after the removals above, so listaParametros holds values only for the
			// filters that remain.
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);			
			
			// Cadena con la cláusula Order By para la búsqueda
			strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);	
		    
			// Unlike generaQueryExplorarExpedientes, this select carries no sistema, tipo,
			// procedure or metafase descriptions, no expiry columns and no RESERVADOS flag, only
			// the keys and fields the simple explorer fills.
			StringBuffer query = new StringBuffer("SELECT F.STMA_X_STMA AS REF_STMA,");
			query.append(" CEXP.VEFL_X_TIEX AS REF_TIPEXP,");
			query.append(" CEXP.VEFL_X_TIEV AS REF_TIPEVO,");
			query.append(" CEXP.EXPE_X_EXPE AS REF_EXP,");
			query.append(" ALTA.F_ALTA,");
			query.append(" F.X_FASE AS REF_FASE,");			
			query.append(" F.C_NOMBRE AS FASE,");
			query.append(" F.META_X_META AS REF_META,");
            query.append(" E.T_NUM_EXP,");
            query.append(" E.T_TITULO_EXP,");
            query.append(" E.T_OBSERVACIONES,");
            query.append(" E.UORG_X_UORG,");
            query.append(" E.UORG_X_UORG_ENVIA,");
            query.append(" EF.TIEV_X_TIEV AS REFDEFPROCEXPFASE,");
            query.append(" EF.USUA_C_USUA_BLQ AS USU_RESERVA,");
            query.append(" F.D_DESCRIPCION AS DESC_FASE,");
            query.append(" F.T_AUXILIAR,");
            query.append(" F.N_ORDEN AS ORDEN_FASE,");
            query.append(" F.TIEV_X_TIEV AS REF_PROC_REUT,");
            // PENDIENTES is S only when the row's current phase and procedure both match a PNDT
            // pair; with no match, the left join gives NULLs and the outer CASE yields N.
            if (pendiente) {
            	query.append(" CASE WHEN EF.FASE_X_FASE = PNDT.X_FASE THEN");
            	query.append(" (CASE WHEN EF.TIEV_X_TIEV = PNDT.X_TIEV THEN 'S' ELSE 'N' END) ELSE 'N' END as PENDIENTES,");
            } else {
            	query.append(" NULL as PENDIENTES,");
            }
			if (participa) {
				query.append(" CASE WHEN PARTICIPA.EXPE_X_EXPE IS NULL THEN 'N' ELSE 'S' END as PARTICIPA,");
			} else {
				query.append(" NULL as PARTICIPA,");
			}
			if (asignado) {
				query.append(" CASE WHEN ASIGNA.EXPE_X_EXPE IS NULL THEN 'N' ELSE 'S' END as ASIGNADO,");
			} else {
				query.append(" NULL as ASIGNADO,");
			}
            query.append(" CEXP.USUA_C_USUARIO AS USU_ASOCIA,");
            query.append(" CEXP.F_ASOCIACION AS F_ASOCIA,");
            query.append(" CEXP.T_OBSERVACIONES AS OBS_ASOCIA");
			query.append(" FROM");
			query.append(" TR_CAMBIOS_EVOLEXPS CEXP,");
			query.append(" TR_EXPEDIENTES E");
			// The PARTICIPA union merges expedientes the user touched through phases, documents or
			// tasks. UNION removes duplicates, so the left join adds at most one row per
			// expediente.
			if (participa) {
				query.append(" LEFT OUTER JOIN");
				query.append(" (SELECT EXPE_X_EXPE");
				query.append(" FROM TR_EXPEDIENTES_EN_FASE");
				query.append(" WHERE USUA_C_USUARIO = ?");
				query.append(" UNION");
				query.append(" SELECT EXPE_X_EXPE");
				query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES");
				query.append(" WHERE USUA_C_USUARIO = ?");
				query.append(" UNION");
				query.append(" SELECT EXPE_X_EXPE");
				query.append(" FROM TR_TAREAS_EXPEDIENTE");
				query.append(" WHERE USUA_C_USUARIO = ? ) "); 
				query.append(" PARTICIPA");
				query.append(" ON E.X_EXPE = PARTICIPA.EXPE_X_EXPE");
			}
			// ASIGNA keeps expedientes with an assignment active at the bound timestamp: alta on
			// or before it, and baja on or after it or still open. DISTINCT keeps the join from
			// multiplying rows.
			if (asignado) {
				query.append(" LEFT OUTER JOIN");
				query.append(" (SELECT DISTINCT EXPE_X_EXPE");
				query.append(" FROM TR_USUARIOS_ASIGNADOS");
				query.append(" WHERE USUA_C_USUARIO = ?");
				query.append(" AND F_ALTA <= ?");
				query.append(" AND (F_BAJA >= ? OR F_BAJA IS NULL");
				query.append(" )) ASIGNA ON E.X_EXPE = ASIGNA.EXPE_X_EXPE");
			}
			query.append(" ,TR_FASES F,");
			// F_ALTA is the earliest association date of each expediente across all its evolution
			// changes, active or not.
			query.append(" (SELECT   CEXP2.EXPE_X_EXPE, MIN (CEXP2.F_ASOCIACION) AS F_ALTA");
			query.append(" FROM TR_CAMBIOS_EVOLEXPS CEXP2");
			query.append(" GROUP BY CEXP2.EXPE_X_EXPE) ALTA,");
			// EF keeps only open phase records, those with no exit date. An expediente in several
			// open phases yields several rows, which the loop below folds into one object with a
			// phase list.
			query.append(" (SELECT DISTINCT TIEV_X_TIEV, FASE_X_FASE, EXPE_X_EXPE,");
			query.append(" USUA_C_USUA_BLQ FROM TR_EXPEDIENTES_EN_FASE");
			query.append(" WHERE F_SALIDA IS NULL) EF");
			// PNDT lists the phase and procedure pairs in which the user's profiles can act
			// through a valid transition with permission T or A, a valid block or a valid
			// document. UNION deduplicates the pairs, so the join does not multiply rows.
			if (pendiente) {
				query.append(" LEFT OUTER JOIN");
				query.append(" (SELECT T.FASE_X_FASE_INI AS X_FASE, TP.TXTE_X_TIEV AS X_TIEV");
				query.append(" FROM TR_TRANSICIONES T,");
				query.append(" TR_TRANSEVOL_X_PERFILES TP,");
				query.append(" (SELECT PEUS_X_PEUS");
				query.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
				query.append(" WHERE USUA_C_USUARIO = ? ) UPU");
				query.append(" WHERE T.L_VALIDA = 'S'");
				query.append(" AND TP.V_PERMISO IN ('T', 'A')");
				query.append(" AND T.FASE_X_FASE_INI IS NOT NULL");
				query.append(" AND T.X_TRAN = TP.TXTE_X_TRAN");
				query.append(" AND TP.PEUS_X_PEUS = UPU.PEUS_X_PEUS");
				query.append(" UNION");
		        query.append(" SELECT BP.FASE_X_FASE AS X_FASE, BPP.BXTE_X_TIEV AS X_TIEV");
		        query.append(" FROM TR_BLOQUES_PERMITIDOS BP,");
		        query.append(" TR_BLOQPEREVOL_X_PERFILES BPP,");
		        query.append(" (SELECT PEUS_X_PEUS");
		        query.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
		        query.append(" WHERE USUA_C_USUARIO = ? ) UPU");
		        query.append(" WHERE BP.L_VALIDO = 'S'");
		        query.append(" AND ( (BP.BLOQ_X_BLOQ_INI = BPP.BXTE_X_BLOQ_INI)");
		        query.append(" OR (BP.BLOQ_X_BLOQ_INI IS NULL AND BPP.BXTE_X_BLOQ_INI IS NULL ) )");
		        query.append(" AND BP.BLOQ_X_BLOQ_FIN = BPP.BXTE_X_BLOQ_FIN");
		        query.append(" AND BP.FASE_X_FASE = BPP.BXTE_X_FASE");	
		        query.append(" AND BPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS");	
		        query.append(" UNION");
		        query.append(" SELECT DP.FASE_X_FASE AS X_FASE, DPP.DXTE_X_TIEV AS X_TIEV");
		        query.append(" FROM TR_DOCUMENTOS_PERMITIDOS DP,");
		        query.append(" TR_DOCPEREVOL_X_PERFILES DPP,");
		        query.append(" (SELECT PEUS_X_PEUS");
		        query.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
		        query.append(" WHERE USUA_C_USUARIO = ? ) UPU");
		        query.append(" WHERE DP.L_VALIDO = 'S'");
		        query.append(" AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO");
		        query.append(" AND DP.FASE_X_FASE = DPP.DXTE_X_FASE");
		        query.append(" AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS) PNDT");
		        query.append(" ON EF.FASE_X_FASE = PNDT.X_FASE AND EF.TIEV_X_TIEV = PNDT.X_TIEV");
			}
	        // A non-empty where text opens the WHERE clause and the join conditions follow it in
	        // parentheses after AND; an empty where makes those conditions the whole WHERE clause.
	        query.append(strWhere);
	        query.append(strWhere.equals("") ? " WHERE " : " AND ");
	        query.append(" ( (CEXP.L_ACTIVO = 'S')");
	        query.append(" AND (CEXP.EXPE_X_EXPE = E.X_EXPE)");
	        query.append(" AND (CEXP.EXPE_X_EXPE = ALTA.EXPE_X_EXPE)");
	        query.append(" AND (CEXP.EXPE_X_EXPE = EF.EXPE_X_EXPE)");
	        query.append(" AND (EF.FASE_X_FASE = F.X_FASE) ");						
	 		if (idSistema != null && idSistema.getPkVal() != null){
			    query.append(" AND F.STMA_X_STMA = ? "); 
			}
	 		query.append(" ) ");	
			
			// The grouping loop below needs all rows of one expediente to be consecutive. The
			// default REF_EXP order guarantees that; after a requested order, REF_EXP breaks its ties.
			query.append(strOrderBy.equals("") ? " ORDER BY REF_EXP " : strOrderBy + ", REF_EXP ");
			
			Timestamp fechaActual = new Timestamp(System.currentTimeMillis());
			
			pstmt = TrUtil.createPreparedStatement(conn,query, this.log.isDebugEnabled());
			
			// Binding order follows the FROM clause: PARTICIPA, then ASIGNA, then PNDT, then the
			// where values and the system id. Example with all three flags true: positions 1 to 9
			// are fixed and the where values start at 10.
			int pos = 1;
			if (participa) {
            	pstmt.setString(pos++, usuario);
            	pstmt.setString(pos++, usuario);
            	pstmt.setString(pos++, usuario);
            }
			if (asignado) {
				pstmt.setString(pos++, usuario);
				pstmt.setTimestamp(pos++, fechaActual);
				pstmt.setTimestamp(pos++, fechaActual);
			}
			if (pendiente) {
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
				pstmt.setString(pos++, usuario);
			}
			pos = GeneradorWhere.establecerParametrosWhere(pstmt, pos, listaParametros);
			if (idSistema != null && idSistema.getPkVal() != null){
				pstmt.setBigDecimal(pos++, idSistema.getPkVal()); 
	        }
			
			if (this.log.isDebugEnabled()){
			    this.log.debug(((LoggableStatement)pstmt).getQueryString());
			}
			
		    this.log.debug((System.currentTimeMillis() - horaEntrada)+" milisegundos antes de executeQuery");
		    horaEntrada = System.currentTimeMillis();
		    
		    // Indicamos el fetch size
		    int fetchSize = 200;
		    pstmt.setFetchSize(fetchSize);
			rs = pstmt.executeQuery();		
		    this.log.debug((System.currentTimeMillis() - horaEntrada)+" milisegundos despues de executeQuery");
		    horaEntrada = System.currentTimeMillis();

		    // expAnt starts empty, so the first row always opens a new explorer object.
		    String expAc = "";
		    String expAnt = "";
		    boolean expDistinto = true;
		    
		    List<TrFase> listaFases = new ArrayList<TrFase>();
			while (rs.next()) {
				expAc = rs.getString("REF_EXP");
				
				//Generamos el boolean que nos indica si el expediente actual es el mismo que el
				// anterior y en tal caso es una fase asociada a ese mismo expediente
				if (expAc.equals(expAnt)) {
					expDistinto = false;						
				} else {
					expDistinto = true;
				}
				
				// A TrFase is built for every row; it joins the current list only if the list has
				// no equal phase yet, so a phase repeated within one expediente is kept once.
				TrFase fase = new TrFase();
				fase.setREFFASE(new TpoPK(rs.getBigDecimal("REF_FASE")));
				fase.setNOMBRE(rs.getString("FASE"));
				fase.setDESCRIPCION(rs.getString("DESC_FASE"));
				fase.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
				fase.setORDEN(new Integer(rs.getInt("ORDEN_FASE")));
				BigDecimal idDefProcReut = rs.getBigDecimal("REF_PROC_REUT");
				if (idDefProcReut != null) {
				    TrDefProcedimiento defProcReut = new TrDefProcedimiento();
				    defProcReut.setREFDEFPROC(new TpoPK(idDefProcReut));
				    fase.setDEFPROC(defProcReut);
				}              
				TrMetafase metaFase = new TrMetafase();
				metaFase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("REF_META")));
				fase.setMETAFASE(metaFase);
				
				if (!expDistinto && !listaFases.contains(fase)){
					listaFases.add(fase);
				} else if (expDistinto){
					// A new expediente gets a fresh list, which is then handed to its explorer
					// object through setFASES; later rows of the same expediente append to this
					// same list object after that call.
					listaFases = new ArrayList<TrFase>();	
					listaFases.add(fase);
				}
				// Expediente-level columns are read only from the first row of each group; values
				// in later rows of the same group are not read.
				if (expDistinto) {
					TrExploradorSimple datExplor = new TrExploradorSimple();
					TrExpediente exp = new TrExpediente();				
					exp.setNUMEXP(rs.getString("T_NUM_EXP"));
					exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
					exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
					BigDecimal idOrg = rs.getBigDecimal("UORG_X_UORG");
					if (idOrg != null) {
					    TrOrganismo organismo = new TrOrganismo(); 
					    organismo.setREFORGANISMO(new TpoPK(idOrg));			
					    exp.setORGANISMO(organismo);
					}
					BigDecimal idOrgEnvia = rs.getBigDecimal("UORG_X_UORG_ENVIA");
					if (idOrgEnvia != null) {
					    TrOrganismo organismoEnv = new TrOrganismo();
					    organismoEnv.setREFORGANISMO(new TpoPK(idOrgEnvia));
					    exp.setORGENVIA(organismoEnv);
					}
					
	                TrSistema stma = new TrSistema(); 
	                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("REF_STMA")));
	                exp.setSTMA(stma);
	                TrTipoExpediente tipoExp = new TrTipoExpediente(); 
	                tipoExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("REF_TIPEXP")));
	                exp.setTIPOEXP(tipoExp);					
	                TrDefProcedimiento tipoEv = new TrDefProcedimiento(); 
	                tipoEv.setREFDEFPROC(new TpoPK(rs.getBigDecimal("REF_TIPEVO")));
	                exp.setDEFPROC(tipoEv);	  					
	                exp.setREFEXP(new TpoPK(rs.getBigDecimal("REF_EXP")));
	                exp.setFECHAALTA(rs.getTimestamp("F_ALTA"));
	                datExplor.setEXPEDIENTE(exp);
	          
	                datExplor.setFASES(listaFases);
					// REFDEFPROCEXPFASE is the procedure of the phase record on that first row.
					datExplor.setREFDEFPROCEXPFASE(new TpoPK(rs.getBigDecimal("REFDEFPROCEXPFASE")));
										
					String usuBlq = rs.getString("USU_RESERVA");
					// A null or empty reserve user leaves USUARIOBLQ unset rather than storing an
					// empty string.
					if (usuBlq != null && !usuBlq.equals("")) {
                        datExplor.setUSUARIOBLQ(usuBlq);
					}
	                
	                datExplor.setUSUARIOASOCIA(rs.getString("USU_ASOCIA"));
	                datExplor.setFECHAASOCIA(rs.getTimestamp("F_ASOCIA"));
	                datExplor.setOBSERVACIONESASOCIA(rs.getString("OBS_ASOCIA"));	     	                
	                
	                datExplor.setPENDIENTES(rs.getString("PENDIENTES"));
	                datExplor.setPARTICIPA(rs.getString("PARTICIPA"));
					datExplor.setASIGNADO(rs.getString("ASIGNADO"));
	                
					lstExplor.add(datExplor);
				}
				
				// expAnt is re-read from the column rather than copied from expAc; both hold the
				// same REF_EXP value.
				expAnt = rs.getString("REF_EXP");
			}
		    this.log.debug((System.currentTimeMillis() - horaEntrada)+" milisegundos despues de rs.next()");
			// With no rows, the method returns an empty array.
			datosExplorador = new TrExploradorSimple[lstExplor.size()];
			datosExplorador = lstExplor.toArray(datosExplorador);
			
	    }catch(Exception ex){
	    	if (this.log.isErrorEnabled()) {
	    		this.log.error(ex);
	    	}
	    	throw new TrException(ex.getMessage(), ex);
	    }finally{
	    	RecursosBDUtil.cerrarRecursos(pstmt, rs);
	    }
		return datosExplorador;
	}	
	
	/**
	 * Construye la query para obtener el número total de expedientes según los 
	 * filtros recibidos.
	 * @param idSistema Identificador del Sistema
	 * @param exclCaducidades Excluir información (si/no)
	 * @param exclPendiente Excluir información (si/no)
	 * @param exclParticipa Excluir información (si/no)
	 * @param exclAsignado Excluir información (si/no)
	 * @param exclSistema Excluir información (si/no)
	 * @param exclTipoExpediente Excluir información (si/no)
	 * @param exclDefProcedimiento Excluir información (si/no)
	 * @param exclMetafase Excluir información (si/no)
	 * @param tieneFiltrosInteresado indica si se debe incluir el filtro por interesado
	 * @param strWhere Cláusula Where de la consulta
	 * @return StringBuffer
	 */
	private StringBuffer construyeQuerySQLCount(
		TpoPK idSistema, 
		Boolean exclCaducidades, 
		Boolean exclPendiente, 
		Boolean exclParticipa, 
		Boolean exclAsignado, 
		Boolean exclSistema, 
		Boolean exclTipoExpediente, 
		Boolean exclDefProcedimiento, 
		Boolean exclMetafase, 
		Boolean tieneFiltrosInteresado, 
		String strWhere) throws TrException{
		// Emits the same FROM and WHERE text as generaQueryExplorarExpedientes under the same
		// flags, with COUNT in place of the select list and no ORDER BY. Both queries therefore
		// filter the same rows and need the same bindings, except the leading RESERVADOS user. A
		// change to either clause has to be mirrored in the other. The flags are Boolean objects,
		// and the caller passes primitives that autobox.
		StringBuffer query = new StringBuffer("");
		
		query.append("SELECT ");
		query.append("COUNT(EF.X_EXEF) AS X_EXEF");
		query.append(" FROM ");
		// Sistema, tipo and procedure tables are listed only when not excluded; each listed table
		// gets its own join condition in the WHERE part below.
		if (!exclSistema) query.append(" GN_SISTEMAS S,");
		if (!exclTipoExpediente) query.append(" TR_TIPOS_EXPEDIENTES TE,");
		if (!exclDefProcedimiento) query.append(" TR_TIPOS_EVOLUCIONES TEV,");
		query.append(" TR_CAMBIOS_EVOLEXPS CEXP,");
		query.append(" TR_EXPEDIENTES E");
		if (!exclParticipa) {				
			query.append(" LEFT OUTER JOIN");
			query.append(" (SELECT EXPE_X_EXPE");
			query.append(" FROM TR_EXPEDIENTES_EN_FASE");
			query.append(" WHERE USUA_C_USUARIO = ?");
			query.append(" UNION SELECT EXPE_X_EXPE");
			query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES");
			query.append(" WHERE USUA_C_USUARIO = ?");
			query.append(" UNION SELECT EXPE_X_EXPE");
			query.append(" FROM TR_TAREAS_EXPEDIENTE");
			query.append(" WHERE USUA_C_USUARIO = ?) PARTICIPA");
			query.append(" ON E.X_EXPE = PARTICIPA.EXPE_X_EXPE");
		}
		if (!exclAsignado) {
			query.append(" LEFT OUTER JOIN");
			query.append(" (SELECT DISTINCT EXPE_X_EXPE");
			query.append(" FROM TR_USUARIOS_ASIGNADOS");
			query.append(" WHERE USUA_C_USUARIO = ?");
			query.append(" AND F_ALTA <= ?");
			query.append(" AND (F_BAJA >= ? OR F_BAJA IS NULL)) ASIGNA ON E.X_EXPE = ASIGNA.EXPE_X_EXPE ");
		}					
		// The comma after the ANSI joins resumes the comma-separated FROM list, so TR_FASES,
		// TR_METAFASES and EF are joined through WHERE conditions.
		query.append(" ,TR_FASES F,");
		if (!exclMetafase) {
			query.append(" TR_METAFASES M,");
		}							
		// Only open phase records (F_SALIDA IS NULL) are counted; DISTINCT collapses identical
		// rows of the subquery.
		query.append(" (SELECT DISTINCT X_EXEF, TIEV_X_TIEV,FASE_X_FASE,EXPE_X_EXPE,USUA_C_USUA_BLQ,L_ABIERTA_EVENTO");	
		query.append(" FROM TR_EXPEDIENTES_EN_FASE WHERE F_SALIDA IS NULL) EF");
		if (!exclCaducidades) {
			query.append(" LEFT OUTER JOIN");
			// CADUEXP collapses every active expediente limit and every open phase limit to one
			// row per expediente. Expired limits carry S and others carry N; since S sorts after
			// N, MAX yields S if any limit has passed. Example: limits of yesterday and next week
			// give CADUCADO S and F_CADUCIDAD yesterday. NULL limits add N and are skipped by MIN.
			query.append(" (SELECT EXPE_X_EXPE,MIN(F_LIMITE) as F_CADUCIDAD, MAX(CAD) as CADUCADO");
			query.append(" FROM");
			query.append(" (SELECT CE.EXPE_X_EXPE,CE.F_LIMITE,'S' as CAD ");
			query.append(" FROM TR_CADUCIDADES_EXPS CE");
			query.append(" WHERE CE.F_LIMITE IS NOT NULL");
			query.append(" AND CE.L_ACTIVA='S'");
			query.append(" AND  CE.F_LIMITE < ?");
			query.append(" UNION");
			query.append(" SELECT CE.EXPE_X_EXPE,CE.F_LIMITE,'N' as CAD");
			query.append(" FROM TR_CADUCIDADES_EXPS CE");
			query.append(" WHERE CE.L_ACTIVA='S'");
			query.append(" AND  ((CE.F_LIMITE >= ?) OR (CE.F_LIMITE IS NULL))");
			query.append(" UNION"); 
			query.append(" SELECT EEF.EXPE_X_EXPE,EEF.F_LIMITE,'S' as CAD");
			query.append(" FROM TR_EXPEDIENTES_EN_FASE EEF");
			query.append(" WHERE EEF.F_LIMITE IS NOT NULL");
			query.append(" AND F_SALIDA IS NULL");
			query.append(" AND EEF.F_LIMITE < ?");
			query.append(" UNION");
			query.append(" SELECT EEF.EXPE_X_EXPE,EEF.F_LIMITE,'N' as CAD");
			query.append(" FROM TR_EXPEDIENTES_EN_FASE EEF");
			query.append(" WHERE F_SALIDA IS NULL");
			query.append(" AND ((EEF.F_LIMITE >= ?) OR (EEF.F_LIMITE IS NULL)) ) C");
			query.append(" GROUP BY EXPE_X_EXPE ) CADUEXP ON EF.EXPE_X_EXPE = CADUEXP.EXPE_X_EXPE");
		}
		// Same PNDT union as in the main query; its three user placeholders are the last fixed
		// ones before the where values.
		if (!exclPendiente) {
			query.append(" LEFT OUTER JOIN");
			query.append(" (SELECT T.FASE_X_FASE_INI as X_FASE,");		
			query.append(" TP.TXTE_X_TIEV as X_TIEV");
			query.append(" FROM TR_TRANSICIONES T,");
			query.append(" TR_TRANSEVOL_X_PERFILES TP,");
			query.append(" (SELECT PEUS_X_PEUS");
			query.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
			query.append(" WHERE USUA_C_USUARIO = ?) UPU");
			query.append(" WHERE T.L_VALIDA = 'S'");
			query.append(" AND TP.V_PERMISO IN ('T','A')");
			query.append(" AND T.FASE_X_FASE_INI IS NOT NULL");
			query.append(" AND T.X_TRAN = TP.TXTE_X_TRAN");
			query.append(" AND TP.PEUS_X_PEUS = UPU.PEUS_X_PEUS");
			query.append(" UNION");
			query.append(" SELECT BP.FASE_X_FASE as X_FASE,");
	        query.append(" BPP.BXTE_X_TIEV as X_TIEV");
	        query.append(" FROM TR_BLOQUES_PERMITIDOS BP,");
			query.append(" TR_BLOQPEREVOL_X_PERFILES BPP,");
			query.append(" (SELECT PEUS_X_PEUS");
			query.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
			query.append(" WHERE USUA_C_USUARIO = ?) UPU");
			query.append(" WHERE BP.L_VALIDO = 'S'");
			query.append(" AND ((BP.BLOQ_X_BLOQ_INI = BPP.BXTE_X_BLOQ_INI)");
			query.append(" OR (BP.BLOQ_X_BLOQ_INI IS NULL AND BPP.BXTE_X_BLOQ_INI IS NULL))");
			query.append(" AND BP.BLOQ_X_BLOQ_FIN = BPP.BXTE_X_BLOQ_FIN");
			query.append(" AND BP.FASE_X_FASE = BPP.BXTE_X_FASE");
			query.append(" AND BPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS");
			query.append(" UNION");
			query.append(" SELECT DP.FASE_X_FASE as X_FASE,");
			query.append(" DPP.DXTE_X_TIEV as X_TIEV");
			query.append(" FROM TR_DOCUMENTOS_PERMITIDOS DP,");
			query.append(" TR_DOCPEREVOL_X_PERFILES DPP,");
			query.append(" (SELECT PEUS_X_PEUS");
			query.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
			query.append(" WHERE USUA_C_USUARIO = ?) UPU");
			query.append(" WHERE DP.L_VALIDO = 'S'");
			query.append(" AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO");
			query.append(" AND DP.FASE_X_FASE = DPP.DXTE_X_FASE");
			query.append(" AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS) PNDT");
			query.append(" ON EF.FASE_X_FASE = PNDT.X_FASE AND EF.TIEV_X_TIEV = PNDT.X_TIEV");
		}			
		// Si se han seleccionado los filtros de interesado, se añade la siguiente lista al From.
		if (tieneFiltrosInteresado) {
			// INTE has one row per interesado of an expediente and is joined through the E.X_EXPE
			// = INTE.EXPE_X_EXPE condition below.
			query.append(" ,(SELECT DISTINCT IE.EXPE_X_EXPE");
			query.append(" ,I.T_IDENTIFICADOR");
			query.append(" ,I.T_NOMBRE");
			query.append(" ,I.T_APELLIDO1");
			query.append(" ,I.T_APELLIDO2");
			query.append(" ,I.C_CIWA");
			query.append(" ,I.T_COMENTARIOS");
			query.append(" ,I.C_ANAGRAMA_FISCAL");
			query.append(" ,IE.T_OBSERVACIONES");
			query.append(" ,RI.C_ABREVIATURA");
			query.append(" ,RI.C_NIWA AS C_NIWA_RI");
			query.append(" FROM");
			query.append(" TR_INTERESADOS I,");
			query.append(" TR_INTERESADOS_EXPEDIENTE IE,");
			query.append(" TR_RAZONES_INTERES RI");
			query.append(" WHERE (I.X_INTE = IE.INTE_X_INTE)");
			query.append(" AND (IE.RAIN_X_RAIN = RI.X_RAIN)) INTE ");
		}
		// Requires strWhere to start with WHERE when non-empty, since the fixed join conditions
		// are attached with AND in that case.
		query.append(strWhere);
        query.append(strWhere.equals("") ? " WHERE " : " AND ");
        query.append(" ( (CEXP.L_ACTIVO = 'S')");
        if (!exclSistema) query.append(" AND (S.X_STMA = F.STMA_X_STMA)");			
        // The type table is tied to the phase's system, to the metafase's and the sistema row's
        // system when those tables are present, and to the active evolution change through
        // VEFL_X_TIEX.
        if (!exclTipoExpediente) {
        	if (!exclMetafase) {
				query.append(" AND (TE.STMA_X_STMA = M.STMA_X_STMA)");
			}		
			if (!exclSistema) {
				query.append(" AND (S.X_STMA = TE.STMA_X_STMA)");
			}
			query.append(" AND (TE.STMA_X_STMA = F.STMA_X_STMA)");
			query.append(" AND (CEXP.VEFL_X_TIEX = TE.X_TIEX)");
		}
		if (!exclDefProcedimiento) {
			query.append(" AND (CEXP.VEFL_X_TIEV = TEV.X_TIEV)");
		}
		if (tieneFiltrosInteresado) {
			query.append(" AND (E.X_EXPE = INTE.EXPE_X_EXPE)");
        }
		query.append(" AND (CEXP.EXPE_X_EXPE = E.X_EXPE)");
        query.append(" AND (CEXP.EXPE_X_EXPE = EF.EXPE_X_EXPE)");
        query.append(" AND (EF.FASE_X_FASE = F.X_FASE)");
        if (!exclMetafase) {
			query.append(" AND (F.META_X_META = M.X_META) ");
		}				
		// When present, this placeholder is the last parameter of the count statement.
		if (idSistema != null && idSistema.getPkVal() != null){			    
			query.append(" AND F.STMA_X_STMA = ? "); 
	    }
        query.append(" ) ");        
        
		return query;		
	}
	
	/**
	 * Genera el objeto TrExplorador a partir de los valores contenidos en el 
	 * ResultSet proporcionado
	 * @param versionAnterior es explorador antigua version
	 * @param rs <code>java.sql.ResultSet</code>
	 * @return TrExplorador
	 * @throws SQLException
	 */
	private TrExplorador generaExpedienteExplorador(boolean versionAnterior, ResultSet rs) throws SQLException {
		// Every label read here exists in the select list of generaQueryExplorarExpedientes
		// whatever the flags, since excluded parts appear there as NULL columns.
		TrExplorador datExplor = new TrExplorador();
		TrExpediente exp = new TrExpediente();				
		
		// DATOS EXPEDIENTE
		exp.setNUMEXP(rs.getString("T_NUM_EXP"));
		exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
		exp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
		exp.setCSV_EXP(rs.getString("C_CSV"));
		exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
		// Organism and sending organism are attached only when their key is not NULL.
		BigDecimal idOrg = rs.getBigDecimal("UORG_X_UORG");
		if (idOrg != null) {
			TrOrganismo organismo = new TrOrganismo(); 
			organismo.setREFORGANISMO(new TpoPK(idOrg));			
			exp.setORGANISMO(organismo);
		}
		BigDecimal idOrgEnvia = rs.getBigDecimal("UORG_X_UORG_ENVIA");
		if (idOrgEnvia != null) {
		    TrOrganismo organismoEnv = new TrOrganismo();
		    organismoEnv.setREFORGANISMO(new TpoPK(idOrgEnvia));
		    exp.setORGENVIA(organismoEnv);
		}
		exp.setINFORMADO(rs.getString("L_INFORMADO"));
		exp.setURLWANDA(rs.getString("T_URL_WANDA"));
		exp.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));
		BigDecimal refCompArch = rs.getBigDecimal("COMP_X_COMP");
		if (refCompArch != null) {
		    exp.setREFCOMPONENTE(new TpoPK(refCompArch));
		}
        exp.setPROPIETARIO(rs.getString("USUPROPEXP"));
		
		// DATOS SISTEMA
        TrSistema stma = new TrSistema(); 
        stma.setREFSTMA(new TpoPK(rs.getBigDecimal("REF_STMA")));
        stma.setCODSTMA(rs.getString("SISTEMA"));
        stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
        exp.setSTMA(stma);

		// DATOS TIPO EXPEDIENTE
        TrTipoExpediente tipoExp = new TrTipoExpediente(); 
        tipoExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("REF_TIPEXP")));
        tipoExp.setDESCRIPCION(rs.getString("TIPEXP"));
        // With versionAnterior, the abbreviation is appended in parentheses to the description.
        // Example: description Licencias and abbreviation LIC give Licencias (LIC).
        if (versionAnterior) tipoExp.setDESCRIPCION(tipoExp.getDESCRIPCION() + " (" + rs.getString("ABREV_TIPEXP") + ")");
        tipoExp.setABREVIATURA(rs.getString("ABREV_TIPEXP"));
		tipoExp.setVIGENTE(rs.getString("VIG_TEXP"));
        exp.setTIPOEXP(tipoExp);

        // DATOS PROCESO
        TrDefProcedimiento tipoEv = new TrDefProcedimiento(); 
        tipoEv.setREFDEFPROC(new TpoPK(rs.getBigDecimal("REF_TIPEVO")));
        tipoEv.setDESCRIPCION(rs.getString("TIPEVO"));
        if (versionAnterior) tipoEv.setDESCRIPCION(tipoEv.getDESCRIPCION() + " (" + rs.getString("ABREV_PROC") + ")");
        tipoEv.setABREVIATURA(rs.getString("ABREV_PROC"));
        tipoEv.setVIGENTE(rs.getString("VIG_PROC"));
        exp.setDEFPROC(tipoEv);
        
        // DATOS BASICOS
        exp.setREFEXP(new TpoPK(rs.getBigDecimal("REF_EXP")));
        // The alta date here is E.F_CREACION, whereas the simple explorer uses the earliest
        // association date.
        exp.setFECHAALTA(rs.getTimestamp("F_CREACION"));
        datExplor.setEXPEDIENTE(exp);
       
        // DATOS FASE
        TrFase fase = new TrFase();
        fase.setREFFASE(new TpoPK(rs.getBigDecimal("REF_FASE")));
        fase.setNOMBRE(rs.getString("FASE"));
	    fase.setDESCRIPCION(rs.getString("DESC_FASE"));
	    fase.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
	    // getInt returns 0 for SQL NULL, so a phase without an order gets 0; the metafase order
	    // below behaves the same through getLong.
	    fase.setORDEN(new Integer(rs.getInt("ORDEN_FASE")));
	    BigDecimal idDefProcReut = rs.getBigDecimal("REF_PROC_REUT");
	    if (idDefProcReut != null) {
	        TrDefProcedimiento defProcReut = new TrDefProcedimiento();
	        defProcReut.setREFDEFPROC(new TpoPK(idDefProcReut));
	        fase.setDEFPROC(defProcReut);
	    }
	    TrMetafase metaFase = new TrMetafase();
	    metaFase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("REF_META")));
	    metaFase.setNOMBRE(rs.getString("METAFASE"));
	    metaFase.setDESCRIPCION(rs.getString("DESC_METAFASE"));		    
	    metaFase.setORDEN(rs.getLong("ORDEN_METAFASE"));		    
		// The phase carries its metafase and becomes the single phase of this explorer; an
		// expediente with several open phase records produces one explorer per record.
		fase.setMETAFASE(metaFase);	
		datExplor.setFASE(fase);	
		
		// DATOS DE CADUCIDAD Y PENDIENTE Y RESERVA
        datExplor.setPENDIENTES(rs.getString("PENDIENTES"));		
		// RESERVADOS is S when the phase record is reserved by the queried user, as computed by
		// the CASE bound to the first parameter.
		datExplor.setRESERVADOS(rs.getString("RESERVADOS"));
		datExplor.setCADUCADOS(rs.getString("CADUCADOS"));
		datExplor.setFECHACADUCIDAD(rs.getTimestamp("F_CADUCIDAD"));
		// The procedure recorded on the open phase record, read separately from the expediente's
		// REF_TIPEVO.
		datExplor.setREFDEFPROCEXPFASE(new TpoPK(rs.getBigDecimal("REFDEFPROCEXPFASE")));
		String usuBlq = rs.getString("USU_RESERVA");
		if (usuBlq != null && !usuBlq.equals("")) {
            datExplor.setUSUARIOBLQ(usuBlq);
		}
		datExplor.setABIERTAEVENTO(rs.getString("L_ABIERTA_EVENTO"));
        // DATOS DE PARTICIPANTES
		datExplor.setPARTICIPA(rs.getString("PARTICIPA"));
		datExplor.setUSUARIOASOCIA(rs.getString("USU_ASOCIA"));
		datExplor.setFECHAASOCIA(rs.getTimestamp("F_ASOCIA"));
		datExplor.setOBSERVACIONESASOCIA(rs.getString("OBS_ASOCIA"));
        datExplor.setASIGNADO(rs.getString("ASIGNADO"));
        return datExplor;
	}	
	
	/**
	 * Para obtener los bloques permitidos el expediente.
	 * @param exps
	 * @return StringBuffer
	 */
	private StringBuffer generaQueryBloques(String exps) {
		// Lists valid permitted blocks of each open phase record in the batch whose end block and
		// phase appear in TR_BLOQPEREVOL_X_PERFILES. DISTINCT removes repeats from several profile
		// rows, and ORDER BY X_EXEF keeps each record's rows together for
		// obtenerBloquesPermitidos.
		StringBuffer queryBloq = new StringBuffer();	
		queryBloq.append("SELECT DISTINCT ");
        queryBloq.append(" EF.X_EXEF,");
        queryBloq.append(" BP.X_BLPE AS REF_BLOQ,");
        queryBloq.append(" BP.D_DESCRIPCION AS D_BLOQUE,");
        queryBloq.append(" BP.L_OBLIGATORIO AS BLOQ_OBLIGATORIO,");			
		queryBloq.append(" BP.N_ORDEN AS BLOQ_ORDEN,");			
		queryBloq.append(" BP.FASE_X_FASE AS BLOQ_FASE,");
		queryBloq.append(" BPP.BXTE_X_TIEV AS BLOQ_TIEV");
		queryBloq.append(" FROM ");
		queryBloq.append(" TR_EXPEDIENTES E,");
        queryBloq.append(" TR_EXPEDIENTES_EN_FASE EF,");
        queryBloq.append(" TR_BLOQUES_PERMITIDOS BP,");
		queryBloq.append(" TR_BLOQPEREVOL_X_PERFILES BPP ");
		queryBloq.append(" WHERE ");
        queryBloq.append(" BP.L_VALIDO = 'S' ");
        queryBloq.append(" AND EF.FASE_X_FASE = BP.FASE_X_FASE ");
        queryBloq.append(" AND BP.BLOQ_X_BLOQ_FIN = BPP.BXTE_X_BLOQ_FIN ");
        queryBloq.append(" AND BP.FASE_X_FASE = BPP.BXTE_X_FASE ");
        queryBloq.append(" AND E.X_EXPE = EF.EXPE_X_EXPE ");
        queryBloq.append(" AND EF.F_SALIDA IS NULL ");
        queryBloq.append(" AND EF.X_EXEF IN (" + exps + ") ");
        queryBloq.append(" ORDER BY X_EXEF");
        return queryBloq;
	}
	
	/**
	 * Para obtener los documentos permitidos al expediente.
	 * @param exps
	 * @return StringBuffer
	 */
	private StringBuffer generaQueryDocumentos(String exps) {
		// Same shape as the block query, matching permitted documents on document type and phase.
		StringBuffer queryDocs = new StringBuffer();
		queryDocs.append("SELECT DISTINCT ");
        queryDocs.append(" EF.X_EXEF,");
        queryDocs.append(" DP.X_DOPE AS REF_DOC,");
        queryDocs.append(" DP.D_DESCRIPCION AS D_DOCUMENTO,");
        queryDocs.append(" DP.L_OBLIGATORIO AS DOC_OBLIGATORIO,");
		queryDocs.append(" DP.N_ORDEN AS DOC_ORDEN");
		queryDocs.append(" FROM ");
		queryDocs.append(" TR_EXPEDIENTES E,");
        queryDocs.append(" TR_EXPEDIENTES_EN_FASE EF,");
        queryDocs.append(" TR_DOCUMENTOS_PERMITIDOS DP,");
		queryDocs.append(" TR_DOCPEREVOL_X_PERFILES DPP ");
		queryDocs.append(" WHERE ");
        queryDocs.append(" DP.L_VALIDO = 'S' ");
        queryDocs.append(" AND EF.FASE_X_FASE = DP.FASE_X_FASE ");
        queryDocs.append(" AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO ");
        queryDocs.append(" AND DP.FASE_X_FASE = DPP.DXTE_X_FASE ");
        queryDocs.append(" AND E.X_EXPE = EF.EXPE_X_EXPE ");
        queryDocs.append(" AND EF.F_SALIDA IS NULL ");
        queryDocs.append(" AND EF.X_EXEF IN (" + exps + ") ");
		
		queryDocs.append(" ORDER BY X_EXEF");
		return queryDocs;
	}

	/**
	 * Genera la consulta del explorador de expedientes.
	 * @param idSistema Identificador del sistema.
	 * @param strWhere Cláusula preconstruida
	 * @param strOrderBy Filtros de ordenación
	 * @param exclCaducidades Excluir información (si/no)
	 * @param exclPendiente Excluir información (si/no)
	 * @param exclParticipa Excluir información (si/no)
	 * @param exclAsignado Excluir información (si/no)
	 * @param exclSistema Excluir información (si/no)
	 * @param exclTipoExpediente Excluir información (si/no)
	 * @param exclDefProcedimiento Excluir información (si/no)
	 * @param exclMetafase Excluir información (si/no)
	 * @param tieneFiltrosInteresado si hay filtros de interesado o no
	 * @return StringBuffer
	 */
    private StringBuffer generaQueryExplorarExpedientes(TpoPK idSistema, String strWhere, String strOrderBy, boolean exclCaducidades, boolean exclPendiente, boolean exclParticipa, boolean exclAsignado, boolean exclSistema, boolean exclTipoExpediente, boolean exclDefProcedimiento, boolean exclMetafase,	boolean tieneFiltrosInteresado) {
        // The placeholder order this text produces is the contract for the bindings in
        // explorarExpedientes. The order is: the RESERVADOS user, PARTICIPA (3), ASIGNA (3),
        // CADUEXP (4), PNDT (3), the where values, the system id, and finally any order by value.
        // Excluded parts become NULL columns, so generaExpedienteExplorador can read every label
        // without checking flags.
        StringBuffer query = new StringBuffer("");			
		query.append("SELECT ");
		query.append(" EF.X_EXEF,");
		query.append(" F.STMA_X_STMA as REF_STMA,");
		// Sistema columns come from the GN_SISTEMAS join only when not excluded; the system key
		// itself always comes from the phase.
		if (!exclSistema) {
			query.append(" S.C_SISTEMA as SISTEMA,");
			query.append(" S.D_SISTEMA,");
		} else {
			query.append(" NULL as SISTEMA,");
			query.append(" NULL as D_SISTEMA,");
		}
		query.append(" CEXP.VEFL_X_TIEX  as REF_TIPEXP,");
		if (!exclTipoExpediente) {
			query.append(" TE.D_DESCRIPCION as TIPEXP,");
			query.append(" TE.C_ABREVIATURA as ABREV_TIPEXP,");
			query.append(" TE.L_VIGENTE as VIG_TEXP,");
		} else {
			query.append(" NULL as TIPEXP,");
			query.append(" NULL as ABREV_TIPEXP,");
			query.append(" NULL as VIG_TEXP,");
		}
		query.append(" CEXP.VEFL_X_TIEV as REF_TIPEVO,");
		if (!exclDefProcedimiento) {
			query.append(" TEV.D_DESCRIPCION as TIPEVO,");
			query.append(" TEV.C_ABREVIATURA as ABREV_PROC,");
			query.append(" TEV.L_VIGENTE as VIG_PROC,");
		} else {
			query.append(" NULL as TIPEVO,");
			query.append(" NULL as ABREV_PROC,");
			query.append(" NULL as VIG_PROC,");
		}
		query.append(" CEXP.EXPE_X_EXPE as REF_EXP,");		
		query.append(" E.F_CREACION,");
		query.append(" E.T_NUM_EXP,");
		query.append(" E.T_TITULO_EXP,");
		query.append(" E.T_OBSERVACIONES,");
		query.append(" E.UORG_X_UORG,");
		query.append(" E.UORG_X_UORG_ENVIA,");
		query.append(" E.L_INFORMADO,");
		query.append(" E.T_URL_WANDA,");
		query.append(" E.F_ARCHIVO,");
		query.append(" E.COMP_X_COMP,");
		query.append(" E.T_IDENTIFICADOR_ENI,");
		query.append(" E.C_CSV,");
		query.append(" E.USUA_C_USUARIO as USUPROPEXP,");
		query.append(" F.X_FASE as REF_FASE,");
		query.append(" F.C_NOMBRE as FASE,");
		query.append(" F.D_DESCRIPCION as DESC_FASE,");
		query.append(" F.T_AUXILIAR,");
		query.append(" F.N_ORDEN as ORDEN_FASE,");
		query.append(" F.TIEV_X_TIEV as REF_PROC_REUT,");
		query.append(" F.META_X_META as REF_META,");
		if (!exclMetafase) {
			query.append(" M.C_NOMBRE as METAFASE,");
			query.append(" M.D_DESCRIPCION as DESC_METAFASE,");
			query.append(" M.N_ORDEN as ORDEN_METAFASE,");
		} else {
			query.append(" NULL as METAFASE,");
			query.append(" NULL as DESC_METAFASE,");
			query.append(" NULL as ORDEN_METAFASE,");
		}
		if (!exclPendiente) {
			query.append(" CASE WHEN EF.FASE_X_FASE = PNDT.X_FASE THEN (CASE WHEN EF.TIEV_X_TIEV = PNDT.X_TIEV THEN 'S' ELSE 'N' END) ELSE 'N' END as PENDIENTES,");
		} else {
			query.append(" NULL as PENDIENTES,");
		}
		if (!exclCaducidades) {
			query.append(" CASE WHEN CADUEXP.CADUCADO IS NULL THEN 'N' ELSE CADUEXP.CADUCADO END as CADUCADOS,");
			query.append(" CADUEXP.F_CADUCIDAD,");
		} else {
			query.append("NULL as CADUCADOS,");
			query.append("NULL as F_CADUCIDAD,");
		}
		// First placeholder of the statement; explorarExpedientes binds the user to position 1 for
		// it.
		query.append(" CASE WHEN EF.USUA_C_USUA_BLQ = ? THEN 'S' ELSE 'N' END as RESERVADOS,");
		query.append(" EF.TIEV_X_TIEV as REFDEFPROCEXPFASE,");
		query.append(" EF.USUA_C_USUA_BLQ as USU_RESERVA,");		
		query.append(" EF.L_ABIERTA_EVENTO as L_ABIERTA_EVENTO,");
		if (!exclParticipa) {				
			query.append(" CASE WHEN PARTICIPA.EXPE_X_EXPE IS NULL THEN 'N' ELSE 'S' END as PARTICIPA,");
		} else {
			query.append(" NULL as PARTICIPA,");
		}
		if (!exclAsignado) {
			query.append(" CASE WHEN ASIGNA.EXPE_X_EXPE IS NULL THEN 'N' ELSE 'S' END as ASIGNADO,");
		} else {
			query.append(" NULL as ASIGNADO,");
		}
        query.append(" CEXP.USUA_C_USUARIO as USU_ASOCIA,");
        query.append(" CEXP.F_ASOCIACION as F_ASOCIA,");
        query.append(" CEXP.T_OBSERVACIONES as OBS_ASOCIA ");			
		query.append(" FROM ");
		if (!exclSistema) query.append(" GN_SISTEMAS S,");
		if (!exclTipoExpediente) query.append(" TR_TIPOS_EXPEDIENTES TE,");
		if (!exclDefProcedimiento) query.append(" TR_TIPOS_EVOLUCIONES TEV,");
		query.append(" TR_CAMBIOS_EVOLEXPS CEXP,");
		query.append(" TR_EXPEDIENTES E");
		if (!exclParticipa) {				
			query.append(" LEFT OUTER JOIN");
			query.append(" (SELECT EXPE_X_EXPE");
			query.append(" FROM TR_EXPEDIENTES_EN_FASE");
			query.append(" WHERE USUA_C_USUARIO = ?");
			query.append(" UNION SELECT EXPE_X_EXPE");
			query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES");
			query.append(" WHERE USUA_C_USUARIO = ?");
			query.append(" UNION SELECT EXPE_X_EXPE");
			query.append(" FROM TR_TAREAS_EXPEDIENTE");
			query.append(" WHERE USUA_C_USUARIO = ?) PARTICIPA");
			query.append(" ON E.X_EXPE = PARTICIPA.EXPE_X_EXPE");
		}
		if (!exclAsignado) {
			query.append(" LEFT OUTER JOIN");					
			query.append(" (SELECT DISTINCT EXPE_X_EXPE");
			query.append(" FROM TR_USUARIOS_ASIGNADOS");
			query.append(" WHERE USUA_C_USUARIO = ?");
			query.append(" AND F_ALTA <= ?");
			query.append(" AND (F_BAJA >= ? OR F_BAJA IS NULL)) ASIGNA ON E.X_EXPE = ASIGNA.EXPE_X_EXPE ");
		}				
		// The comma after the ANSI joins resumes the implicit join list; TR_METAFASES is listed
		// only when its columns are wanted.
		query.append(" ,TR_FASES F,");
		if (!exclMetafase) {
			query.append(" TR_METAFASES M,");
		}						
		// EF is restricted to open phase records; an expediente with several open phases returns
		// one row per record, each stored under its own X_EXEF.
		query.append(" (SELECT DISTINCT X_EXEF, TIEV_X_TIEV,FASE_X_FASE,EXPE_X_EXPE,USUA_C_USUA_BLQ,L_ABIERTA_EVENTO");	
		query.append(" FROM TR_EXPEDIENTES_EN_FASE WHERE F_SALIDA IS NULL) EF");
		if (!exclCaducidades) {
			query.append(" LEFT OUTER JOIN");
			query.append(" (SELECT EXPE_X_EXPE,MIN(F_LIMITE) as F_CADUCIDAD, MAX(CAD) as CADUCADO");
			query.append(" FROM");
			query.append(" (SELECT CE.EXPE_X_EXPE,CE.F_LIMITE,'S' as CAD ");
			query.append(" FROM TR_CADUCIDADES_EXPS CE");
			query.append(" WHERE CE.F_LIMITE IS NOT NULL");
			query.append(" AND CE.L_ACTIVA='S'");
			query.append(" AND  CE.F_LIMITE < ?");
			query.append(" UNION");
			query.append(" SELECT CE.EXPE_X_EXPE,CE.F_LIMITE,'N' as CAD");
			query.append(" FROM TR_CADUCIDADES_EXPS CE");
			query.append(" WHERE CE.L_ACTIVA='S'");
			query.append(" AND  ((CE.F_LIMITE >= ?) OR (CE.F_LIMITE IS NULL))");
			query.append(" UNION"); 
			query.append(" SELECT EEF.EXPE_X_EXPE,EEF.F_LIMITE,'S' as CAD");
			query.append(" FROM TR_EXPEDIENTES_EN_FASE EEF");
			query.append(" WHERE EEF.F_LIMITE IS NOT NULL");
			query.append(" AND F_SALIDA IS NULL");
			query.append(" AND EEF.F_LIMITE < ?");
			query.append(" UNION");
			query.append(" SELECT EEF.EXPE_X_EXPE,EEF.F_LIMITE,'N' as CAD");
			query.append(" FROM TR_EXPEDIENTES_EN_FASE EEF");
			query.append(" WHERE F_SALIDA IS NULL");
			query.append(" AND ((EEF.F_LIMITE >= ?) OR (EEF.F_LIMITE IS NULL)) ) C");
			query.append(" GROUP BY EXPE_X_EXPE ) CADUEXP ON EF.EXPE_X_EXPE = CADUEXP.EXPE_X_EXPE");
		}
		if (!exclPendiente) {
			query.append(" LEFT OUTER JOIN");
			query.append(" (SELECT T.FASE_X_FASE_INI as X_FASE,");		
			query.append(" TP.TXTE_X_TIEV as X_TIEV");
			query.append(" FROM TR_TRANSICIONES T,");
			query.append(" TR_TRANSEVOL_X_PERFILES TP,");
			query.append(" (SELECT PEUS_X_PEUS");
			query.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
			query.append(" WHERE USUA_C_USUARIO = ?) UPU");
			query.append(" WHERE T.L_VALIDA = 'S'");
			query.append(" AND TP.V_PERMISO IN ('T','A')");
			query.append(" AND T.FASE_X_FASE_INI IS NOT NULL");
			query.append(" AND T.X_TRAN = TP.TXTE_X_TRAN");
			query.append(" AND TP.PEUS_X_PEUS = UPU.PEUS_X_PEUS");
	        query.append(" UNION");
	        query.append(" SELECT BP.FASE_X_FASE as X_FASE,");
	        query.append(" BPP.BXTE_X_TIEV as X_TIEV");
	        query.append(" FROM TR_BLOQUES_PERMITIDOS BP,");
			query.append(" TR_BLOQPEREVOL_X_PERFILES BPP,");
			query.append(" (SELECT PEUS_X_PEUS");
			query.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
			query.append(" WHERE USUA_C_USUARIO = ?) UPU");
			query.append(" WHERE BP.L_VALIDO = 'S'");
			query.append(" AND ((BP.BLOQ_X_BLOQ_INI = BPP.BXTE_X_BLOQ_INI)");
			query.append(" OR (BP.BLOQ_X_BLOQ_INI IS NULL AND BPP.BXTE_X_BLOQ_INI IS NULL))");
			query.append(" AND BP.BLOQ_X_BLOQ_FIN = BPP.BXTE_X_BLOQ_FIN");
			query.append(" AND BP.FASE_X_FASE = BPP.BXTE_X_FASE");
			query.append(" AND BPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS");
			query.append(" UNION");
	        query.append(" SELECT DP.FASE_X_FASE as X_FASE,");
	        query.append(" DPP.DXTE_X_TIEV as X_TIEV");
	        query.append(" FROM TR_DOCUMENTOS_PERMITIDOS DP,");
	        query.append(" TR_DOCPEREVOL_X_PERFILES DPP,");
	        query.append(" (SELECT PEUS_X_PEUS");
	        query.append(" FROM TR_USUARIOS_X_PERFILES_USUARIO");
	        query.append(" WHERE USUA_C_USUARIO = ?) UPU");
	        query.append(" WHERE DP.L_VALIDO = 'S'");
	        query.append(" AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO");
	        query.append(" AND DP.FASE_X_FASE = DPP.DXTE_X_FASE");
	        query.append(" AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS) PNDT");
	        query.append(" ON EF.FASE_X_FASE = PNDT.X_FASE AND EF.TIEV_X_TIEV = PNDT.X_TIEV");
		}			
		// Si se han seleccionado los filtros de interesado, se añade la siguiente lista al From.
		if (tieneFiltrosInteresado) {
			// INTE columns are not selected; the subquery serves only the where filters and the
			// join condition below.
			query.append(" ,(SELECT DISTINCT IE.EXPE_X_EXPE");
			query.append(" ,I.T_IDENTIFICADOR");
			query.append(" ,I.T_NOMBRE");
			query.append(" ,I.T_APELLIDO1");
			query.append(" ,I.T_APELLIDO2");
			query.append(" ,I.C_CIWA");
			query.append(" ,I.T_COMENTARIOS");
			query.append(" ,I.C_ANAGRAMA_FISCAL");
			query.append(" ,IE.T_OBSERVACIONES");
			query.append(" ,RI.C_ABREVIATURA");
			query.append(" ,RI.C_NIWA AS C_NIWA_RI");
			query.append(" FROM");
			query.append(" TR_INTERESADOS I,");
			query.append(" TR_INTERESADOS_EXPEDIENTE IE,");
			query.append(" TR_RAZONES_INTERES RI");
			query.append(" WHERE (I.X_INTE = IE.INTE_X_INTE)");
			query.append(" AND (IE.RAIN_X_RAIN = RI.X_RAIN)) INTE ");
		}
		
		// Join conditions from here on match construyeQuerySQLCount clause for clause, so counts
		// and listings agree on the rows they cover.
		query.append(strWhere);
        query.append(strWhere.equals("") ? " WHERE " : " AND ");
        query.append(" ( (CEXP.L_ACTIVO = 'S')");
        if (!exclSistema) query.append(" AND (S.X_STMA = F.STMA_X_STMA)");			
        if (!exclTipoExpediente) {
        	if (!exclMetafase) {
				query.append(" AND (TE.STMA_X_STMA = M.STMA_X_STMA)");
			}		
			if (!exclSistema) {
				query.append(" AND (S.X_STMA = TE.STMA_X_STMA)");
			}
			query.append(" AND (TE.STMA_X_STMA = F.STMA_X_STMA)");
			query.append(" AND (CEXP.VEFL_X_TIEX = TE.X_TIEX)");
		}
		if (!exclDefProcedimiento) {
			query.append(" AND (CEXP.VEFL_X_TIEV = TEV.X_TIEV)");
		}
		if (tieneFiltrosInteresado) {
			query.append(" AND (E.X_EXPE = INTE.EXPE_X_EXPE)");
        }
		query.append(" AND (CEXP.EXPE_X_EXPE = E.X_EXPE)");
        query.append(" AND (CEXP.EXPE_X_EXPE = EF.EXPE_X_EXPE)");
        query.append(" AND (EF.FASE_X_FASE = F.X_FASE)");
        if (!exclMetafase) {
			query.append(" AND (F.META_X_META = M.X_META) ");
		}				
		// Appended inside the parenthesis after the where values, matching the system id binding
		// that follows them.
		if (idSistema != null && idSistema.getPkVal() != null){			    
			query.append(" AND F.STMA_X_STMA = ? "); 
	    }
        query.append(" ) ");
        // The order by text is added after the closing parenthesis as generated; an empty string
        // leaves the row order to the database.
        query.append(strOrderBy);
        return query;
    }
    
	/** 
	 * Para obtener el interesado del expediente.
	 * @param exps Lista de expedientes.
	 * @return StringBuffer
	 */
	private StringBuffer generaQueryInteresado(String exps) {
		// Returns every interesado linked to the expediente of each open phase record in the
		// batch, one row per record and interesado, sorted by X_EXEF for
		// obtenerInteresadoExpediente. Only interesados with a reason row in TR_RAZONES_INTERES
		// match, though no reason column is selected.
		StringBuffer queryInte = new StringBuffer();
		queryInte.append("SELECT DISTINCT ");
        queryInte.append(" EF.X_EXEF,");
        queryInte.append(" I.DACO_X_DACO AS REF_DATOS_CONTACTO_INTER,");
		queryInte.append(" I.X_INTE AS REFINTERESADO,");
		queryInte.append(" I.TIID_C_ABREVIATURA AS TIPO_DOC_INTER,");
		queryInte.append(" I.T_IDENTIFICADOR AS IDENT_INTERESADO,");
		queryInte.append(" I.T_NOMBRE AS NOMBRE_INTERESADO,");
		queryInte.append(" I.T_APELLIDO1 AS APE1_INTERESADO,");
		queryInte.append(" I.T_APELLIDO2 AS APE2_INTERESADO,");
		queryInte.append(" I.C_CIWA AS COD_CIWA_INTERESADO,");
		queryInte.append(" I.T_COMENTARIOS AS COMENT_INTERESADO,");
		queryInte.append(" I.C_ANAGRAMA_FISCAL AS ANAGRAMA_FISCAL_INTERESADO,");
		queryInte.append(" I.F_NACIMIENTO AS FECHA_NAC_INTERESADO,");
		queryInte.append(" I.V_SEXO AS SEXO_INTERESADO");		
		queryInte.append(" FROM ");
		queryInte.append(" TR_EXPEDIENTES_EN_FASE EF,");
		queryInte.append(" TR_INTERESADOS I,");
		queryInte.append(" TR_INTERESADOS_EXPEDIENTE IE,");
		queryInte.append(" TR_RAZONES_INTERES RI");
		queryInte.append(" WHERE ");
        queryInte.append(" EF.F_SALIDA IS NULL");
        queryInte.append(" AND I.X_INTE = IE.INTE_X_INTE");
		queryInte.append(" AND IE.EXPE_X_EXPE = EF.EXPE_X_EXPE");
		queryInte.append(" AND IE.RAIN_X_RAIN = RI.X_RAIN");
        queryInte.append(" AND EF.X_EXEF IN ( " + exps + ") ");
		queryInte.append(" ORDER BY X_EXEF");
        return queryInte;
	}
	
	/**
	 * Para obtener la lista de las transiciones permitidas al expediente.
	 * @param exps
	 * @return StringBuffer
	 */
	private StringBuffer generaQueryTransiciones(String exps) {
		// Transitions match the record's current phase as start phase and its procedure through
		// the profile table. EXPFASE repeats X_EXEF, and EXPFASEPADRE is the record's parent phase
		// record; obtenerTransicionesPermitidas uses both.
		StringBuffer queryTrans = new StringBuffer();
		queryTrans.append("SELECT DISTINCT ");			
		queryTrans.append(" EF.X_EXEF,");
        queryTrans.append(" T.X_TRAN AS REF_TRANS,");
        queryTrans.append(" T.D_TRANSICION,");
        queryTrans.append(" T.N_ORDEN AS TRANS_ORDEN,");			
		queryTrans.append(" T.FASE_X_FASE_INI AS TRANS_FASE_INI,");			
		queryTrans.append(" T.FASE_X_FASE_FIN AS TRANS_FASE_FIN,");
		queryTrans.append(" TP.TXTE_X_TIEV AS TRANS_TIEV,");
		queryTrans.append(" EF.X_EXEF AS EXPFASE,");
		queryTrans.append(" EF.EXEF_X_EXEF AS EXPFASEPADRE");
		queryTrans.append(" FROM ");
		queryTrans.append(" TR_EXPEDIENTES E,");
        queryTrans.append(" TR_EXPEDIENTES_EN_FASE EF,");
        queryTrans.append(" TR_TRANSICIONES T,");
		queryTrans.append(" TR_TRANSEVOL_X_PERFILES TP ");
		queryTrans.append(" WHERE ");
        queryTrans.append(" T.L_VALIDA = 'S' ");
        queryTrans.append(" AND TP.V_PERMISO IN ('T', 'A') ");
        queryTrans.append(" AND T.FASE_X_FASE_INI IS NOT NULL ");
        queryTrans.append(" AND T.X_TRAN = TP.TXTE_X_TRAN ");
        queryTrans.append(" AND E.X_EXPE = EF.EXPE_X_EXPE ");
        queryTrans.append(" AND EF.TIEV_X_TIEV = TP.TXTE_X_TIEV ");
        queryTrans.append(" AND EF.FASE_X_FASE = T.FASE_X_FASE_INI ");
        queryTrans.append(" AND EF.F_SALIDA IS NULL ");			
        queryTrans.append(" AND EF.X_EXEF IN (" + exps + ") ");
		queryTrans.append(" ORDER BY X_EXEF");
		return queryTrans;
	}
	
	/**
	 * Para obtener el nombre de usuario de la lista de usuarios asignados.
	 * @param exps
	 * @return StringBuffer
	 */
	private StringBuffer generaQueryUsuAsig(String exps) {
		// One row per open phase record and assigned user name, through TR_USUARIOS_ASIGNADOS and
		// GN_USUARIOS. DISTINCT removes repeated names, and the sort by X_EXEF lets
		// obtenerUsuaAsig group them.
		StringBuffer queryUsua = new StringBuffer();
        queryUsua.append("SELECT DISTINCT ");			
		queryUsua.append(" EF.X_EXEF,");
		queryUsua.append(" GU.T_NOMBRE AS NOMBRE_USU_ASIGNADO,");
		queryUsua.append(" GU.T_APELLIDO1 AS APE1_USU_ASIGNADO,");
		queryUsua.append(" GU.T_APELLIDO2 AS APE2_USU_ASIGNADO");
		queryUsua.append(" FROM TR_USUARIOS_ASIGNADOS UA,");
		queryUsua.append(" GN_USUARIOS GU,");
		queryUsua.append(" TR_EXPEDIENTES_EN_FASE EF");
		queryUsua.append(" WHERE ");
        queryUsua.append(" EF.F_SALIDA IS NULL");
        queryUsua.append(" AND UA.USUA_C_USUARIO = GU.C_USUARIO");
		queryUsua.append(" AND EF.EXPE_X_EXPE = UA.EXPE_X_EXPE");
        queryUsua.append(" AND EF.X_EXEF IN ( " + exps + ")");	
		queryUsua.append(" ORDER BY X_EXEF");
		return queryUsua;
	}	
		
	/**
	 * Obtiene el bloque del expediente
	 * @param rsBloq rs
	 * @param mapExpedientes mapa 
     * @throws SQLException
	 */    
    private void obtenerBloquesPermitidos(ResultSet rsBloq, Map<TpoPK,TrExplorador> mapExpedientes) throws SQLException {
        // Folds rows sorted by X_EXEF into one block list per record. The first row of a record
        // starts a new list and hands it to that record's explorer; later rows append to the same
        // list unless an equal block is already in it. Example: rows (7, A), (7, B), (7, A), (9,
        // C) give record 7 [A, B] and record 9 [C]. A record with no rows never gets a list set.
        TrBloqueExplorador bloque = new TrBloqueExplorador();
        List<TrBloqueExplorador> listaBloques = new ArrayList<TrBloqueExplorador>();
        String expAc = "";
        String expAnt = "";
        boolean expDistinto = true;
        
        TpoPK expRef = null;
        while (rsBloq.next()) {
            // Keys are rebuilt from the X_EXEF string the same way as in explorarExpedientes, so
            // map lookups find the explorer objects.
            expRef = new TpoPK(rsBloq.getString("X_EXEF"));
            expAc = expRef.toString();
            
            if (expAc.equals(expAnt)) {
                expDistinto = false;						
            } else {
                expDistinto = true;
            }

            bloque = new TrBloqueExplorador();
            String refBloq = rsBloq.getString("REF_BLOQ");
            // A row without a block reference adds nothing; if it is the first row of its record,
            // the record still gets an empty list.
            if (null != refBloq) {
                bloque.setREFBLOQUEPER(new TpoPK(refBloq));
                bloque.setDESCRIPCION(rsBloq.getString("D_BLOQUE"));
                // A NULL order stays null instead of becoming 0; otherwise the string form is
                // parsed as an int.
                bloque.setORDEN(null != rsBloq.getString("BLOQ_ORDEN") ? Integer.valueOf(Integer.parseInt(rsBloq.getString("BLOQ_ORDEN"))) : null);                
                bloque.setOBLIGATORIO(rsBloq.getString("BLOQ_OBLIGATORIO"));
                
                if (!expDistinto && !listaBloques.contains(bloque)) {
                    listaBloques.add(bloque);
                } else if (expDistinto){
                    listaBloques = new ArrayList<TrBloqueExplorador>();
                    listaBloques.add(bloque);
                }

            } else if (expDistinto){
               listaBloques = new ArrayList<TrBloqueExplorador>();
            }
            if (expDistinto) {
                // Set only once per record, on its first row; later rows of the record only append
                // to the list passed here.
                mapExpedientes.get(expRef).setBLOQPERMITIDOS(listaBloques);
            }
            expAnt = expRef.toString();
        }	            
    }

    /**
     * Obtiene documento
     * @param rsDocs rs
     * @param mapExpedientes mapa
     * @throws SQLException
     */
    private void obtenerDocumentosPermitidos(ResultSet rsDocs, Map<TpoPK,TrExplorador> mapExpedientes) throws SQLException {
        // Same grouping as obtenerBloquesPermitidos, applied to permitted documents.
        TrDocumentoExplorador docu = new TrDocumentoExplorador();
        List<TrDocumentoExplorador> listaDocs = new ArrayList<TrDocumentoExplorador>();
        String expAc = "";
        String expAnt = "";
        boolean expDistinto = true;
        
        TpoPK expRef = null;
        while (rsDocs.next()) {
            expRef = new TpoPK(rsDocs.getString("X_EXEF"));
            expAc = expRef.toString();
            
            if (expAc.equals(expAnt)) {
                expDistinto = false;						
            } else {
                expDistinto = true;
            }
            
            docu = new TrDocumentoExplorador();
            String doo = rsDocs.getString("REF_DOC");
            if (null != doo) {
                docu.setREFDOCPER(new TpoPK(doo));
                docu.setDESCRIPCION(rsDocs.getString("D_DOCUMENTO"));
                docu.setOBLIGATORIO(rsDocs.getString("DOC_OBLIGATORIO"));            
                // Same NULL-to-null rule for the order as for blocks.
                docu.setORDEN(null != rsDocs.getString("DOC_ORDEN") ? Integer.valueOf(Integer.parseInt(rsDocs.getString("DOC_ORDEN"))) : null);
                
                if (!expDistinto && !listaDocs.contains(docu)) {
                    listaDocs.add(docu);
                } else if (expDistinto){
                    listaDocs = new ArrayList<TrDocumentoExplorador>();							
                    listaDocs.add(docu);
                }
            } else if (expDistinto){
               listaDocs = new ArrayList<TrDocumentoExplorador>();				
            }
        
            if (expDistinto) {
                mapExpedientes.get(expRef).setDOCPERMITIDOS(listaDocs);
            }
            expAnt = expRef.toString();
        }
    }

    /**
     * Obtiene datos adicionales con el interesado del expediente
     * @param rsInte rs
     * @param mapExpedientes mapa
     * @throws SQLException
     */
    private void obtenerInteresadoExpediente(ResultSet rsInte, Map<TpoPK,TrExplorador> mapExpedientes) throws SQLException {
        // Same grouping by X_EXEF, applied to interesados; each row with a REFINTERESADO becomes a
        // TrInteresadoExpediente wrapping a new TrInteresado.
        TrInteresadoExpediente inter = null;
        List<TrInteresadoExpediente> listaInteresados = new ArrayList<TrInteresadoExpediente>();
        TpoPK expRef = null;
        String expAc = "";
        String expAnt = "";
        boolean expDistinto = true;
        
        while (rsInte.next()) {
            expRef = new TpoPK(rsInte.getString("X_EXEF"));
            expAc = expRef.toString();
            
            if (expAc.equals(expAnt)) {
                expDistinto = false;						
            } else {
                expDistinto = true;
            }
            
            inter = new TrInteresadoExpediente();
            String interr = rsInte.getString("REFINTERESADO");
            if(null != interr) {
                inter.setINTERESADO(new TrInteresado());
                inter.getINTERESADO().setREFINTERESADO(new TpoPK(interr));
                inter.getINTERESADO().setNUMIDENT(rsInte.getString("IDENT_INTERESADO"));
                inter.getINTERESADO().setNOMBRE(rsInte.getString("NOMBRE_INTERESADO"));
                inter.getINTERESADO().setAPELLIDO1(rsInte.getString("APE1_INTERESADO"));
                inter.getINTERESADO().setAPELLIDO2(rsInte.getString("APE2_INTERESADO"));
                inter.getINTERESADO().setANAGRAMAFISCAL(rsInte.getString("ANAGRAMA_FISCAL_INTERESADO"));
                inter.getINTERESADO().setCIWA(rsInte.getString("COD_CIWA_INTERESADO"));                
                inter.getINTERESADO().setCOMENTARIOS((rsInte.getString("COMENT_INTERESADO")));
				// The SQL date becomes a Timestamp at the same instant; a NULL birth date leaves
				// the field unset.
				Date fechNac = rsInte.getDate("FECHA_NAC_INTERESADO");
				if (null != fechNac) {
					Timestamp tsmp = new Timestamp(fechNac.getTime());                
					inter.getINTERESADO().setFECHANACIM(tsmp);
				}
                inter.getINTERESADO().setSEXO(rsInte.getString("SEXO_INTERESADO"));
                inter.getINTERESADO().setTIPOIDENT(rsInte.getString("TIPO_DOC_INTER"));   
                String datCon = rsInte.getString("REF_DATOS_CONTACTO_INTER");
                // REF_DATOS_CONTACTO_INTER is attached only when not NULL.
                if (null != datCon) {
                    inter.getINTERESADO().setREFDATOCONT(new TpoPK(datCon));
                }
                
                if (!expDistinto && !listaInteresados.contains(inter)) {
                    listaInteresados.add(inter);
                } else if (expDistinto){
                    listaInteresados = new ArrayList<TrInteresadoExpediente>();
                    listaInteresados.add(inter);
                }
            } else if (expDistinto){
                listaInteresados = new ArrayList<TrInteresadoExpediente>();				
            }
            if (expDistinto) {
                mapExpedientes.get(expRef).setINTERESADOS(listaInteresados);
            }
            expAnt = expRef.toString();						
        }
    }

    /**
     * Obtiene las transiciones permitidas de los expedientes
     * @param rsTrans rs
     * @param mapExpedientes mapa
     * @throws SQLException
     */
    private void obtenerTransicionesPermitidas(ResultSet rsTrans, Map<TpoPK,TrExplorador> mapExpedientes) throws SQLException {
        // Groups transitions by X_EXEF like the other loaders, and also keeps listaTransAux, the
        // parent phase record ids (EXPFASEPADRE) seen in the current group.
        TrTransicionExplorador trans = new TrTransicionExplorador();
        List<TrTransicionExplorador> listaTrans = new ArrayList<TrTransicionExplorador>();
        List<String> listaTransAux = new ArrayList<String>();
        String expAc = "";
        String expAnt = "";
        boolean expDistinto = true;
        
        TpoPK expRef = null;
        while (rsTrans.next()) {
            expRef = new TpoPK(rsTrans.getString("X_EXEF"));
            expAc = expRef.toString();
            
            if (expAc.equals(expAnt)) {
                expDistinto = false;						
            } else {
                expDistinto = true;
            }
            
            trans = new TrTransicionExplorador();
            String tr = rsTrans.getString("REF_TRANS");
            if (null != tr){
                trans.setREFTRANSICION(new TpoPK(tr));
                trans.setDESCRIPCION(rsTrans.getString("D_TRANSICION"));					
                String fin =rsTrans.getString("TRANS_FASE_FIN");
                if (null != fin){
                    TrFase ffin = new TrFase();
                    ffin.setREFFASE(new TpoPK(fin));
                    trans.setFASEFIN(ffin);
                }
                String ini = rsTrans.getString("TRANS_FASE_INI");
                if (null != ini) {
                    trans.setREFFASEINI(new TpoPK(ini));
                }
                String expFasPadre = rsTrans.getString("EXPFASEPADRE");               
                String expFase = rsTrans.getString("EXPFASE");
                trans.setEXPFASE(new TpoPK(expFase));
                
                if (!expDistinto && !listaTrans.contains(trans)) {
                    listaTrans.add(trans);
                    if (null != expFasPadre) {
                        listaTransAux.add(expFasPadre);
                    }
                    // After each addition, transitions whose EXPFASE is one of the collected
                    // parent ids are taken out of the list. EXPFASE is selected from the same
                    // column as X_EXEF, so within one group every entry carries the group's own
                    // id.
                    for (int i = 0; i < listaTrans.size(); i++) {
                        if (listaTransAux.contains(listaTrans.get(i).getEXPFASE().toString())) {
                            listaTrans.remove(listaTrans.get(i));
                        }
                    }
            
                } else if (expDistinto){
                    listaTrans = new ArrayList<TrTransicionExplorador>();
                    listaTrans.add(trans);
                    // A new group resets the parent ids as well, so ids seen for one record never
                    // affect another.
                    listaTransAux = new ArrayList<String>();		
                    if (null != expFasPadre) {
                        listaTransAux.add(expFasPadre);
                    }
                    for (int i = 0; i < listaTrans.size(); i++) {
                        if (listaTransAux.contains(listaTrans.get(i).getEXPFASE().toString())) {
                            listaTrans.remove(listaTrans.get(i));
                        }
                    }
                }
            } else if (expDistinto){
                // A first row without a transition still sets an empty list for its record and
                // clears the parent ids.
                listaTrans = new ArrayList<TrTransicionExplorador>();
                listaTransAux = new ArrayList<String>();				
            }
            if (expDistinto) {
                mapExpedientes.get(expRef).setTRANSPERMITIDAS(listaTrans);
            }
            expAnt = expRef.toString();						
        }
    }

    /**
     * Obtiene usuario asignado del expediente.
     * @param rsUsua rs
     * @param mapExpedientes mapa
     * @throws SQLException
     */
    private void obtenerUsuaAsig(ResultSet rsUsua, Map<TpoPK,TrExplorador> mapExpedientes) throws SQLException {
        // Same grouping for assigned users. A row whose three name columns are all NULL counts as
        // no user, and on a record's first row it yields an empty list.
        TrUsuarioAsignadoExplorador usuAsig = null;
        List<TrUsuarioAsignadoExplorador> listaUsuarios = new ArrayList<TrUsuarioAsignadoExplorador>();
        TpoPK expRef = null;
        String expAc = "";
        String expAnt = "";
        boolean expDistinto = true;
        
        while (rsUsua.next()) {
            expRef = new TpoPK(rsUsua.getString("X_EXEF"));
            expAc = expRef.toString();
            
            if (expAc.equals(expAnt)) {
                expDistinto = false;						
            } else {
                expDistinto = true;
            }
            
            usuAsig = new TrUsuarioAsignadoExplorador();
            usuAsig.setNOMBRE(rsUsua.getString("NOMBRE_USU_ASIGNADO"));
            usuAsig.setAPELLIDO1(rsUsua.getString("APE1_USU_ASIGNADO"));
            usuAsig.setAPELLIDO2(rsUsua.getString("APE2_USU_ASIGNADO"));
            
            if (null == usuAsig.getNOMBRE() && null == usuAsig.getAPELLIDO1() && null == usuAsig.getAPELLIDO2()) {
                if (expDistinto) {
                    listaUsuarios = new ArrayList<TrUsuarioAsignadoExplorador>();	
                }
            } else {
                // Duplicates within a record are judged by TrUsuarioAsignadoExplorador equality.
                if (!expDistinto && !listaUsuarios.contains(usuAsig)) {
                    listaUsuarios.add(usuAsig);
                } else if (expDistinto){
                    listaUsuarios = new ArrayList<TrUsuarioAsignadoExplorador>();
                    listaUsuarios.add(usuAsig);
                }
            }
            if (expDistinto) {
                mapExpedientes.get(expRef).setASIGNADOS(listaUsuarios);
            }
            expAnt = expRef.toString();						
        }
    }
    
	/**
	 * Comprueba si la cláusula where contiene un campo relacionado con el interesado.
	 * @param where Cláusula where.
	 * @return boolean
	 */
	private boolean tieneFiltroInteresado(ClausulaWhere where) {	
		// True when the where clause names any of the ten interesado or interest-reason filter
		// fields; a null clause gives false. The listing and the count both call it, so both join
		// INTE under the same condition.
		boolean tieneFiltrosInteresado = false;
		if (where != null && (where.contieneCampo(TrExplorador.FILTRO_NUMIDENT_INTE)
				|| where.contieneCampo(TrExplorador.FILTRO_NOMBRE_INTE)
				|| where.contieneCampo(TrExplorador.FILTRO_APELLIDO1_INTE)
				|| where.contieneCampo(TrExplorador.FILTRO_APELLIDO2_INTE)
				|| where.contieneCampo(TrExplorador.FILTRO_CIWA_INTE)
				|| where.contieneCampo(TrExplorador.FILTRO_COMENTARIOS_INTE)
				|| where.contieneCampo(TrExplorador.FILTRO_ANAGRAMAFISCAL_INTE)
				|| where.contieneCampo(TrExplorador.FILTRO_OBSERVACIONES_INTE)
				|| where.contieneCampo(TrExplorador.FILTRO_ABREVIATURA_RAZON)
		   		|| where.contieneCampo(TrExplorador.FILTRO_CODWANDA_RAZON))) {
			tieneFiltrosInteresado = true;
		}
		return tieneFiltrosInteresado;
	}
}
