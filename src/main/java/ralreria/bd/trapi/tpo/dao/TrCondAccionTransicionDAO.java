/*
 * Reads and writes rows of TR_CONDACC_X_TRANSICIONES, each linking a condition or action to a
 * transition and a process definition through the three keys COAC_X_COAC, TXTE_X_TRAN and
 * TXTE_X_TIEV. Every method first checks the shared Conexion and logs its inputs at info level. It
 * then builds the SQL in a StringBuffer, prepares it through TrUtil.createPreparedStatement, binds
 * values in placeholder order and wraps any failure in TrException. Insert and update put the
 * audit columns ahead of the business ones. The query joins with TR_CONDICIONES_ACCIONES to return
 * fully built condition objects.
 */
package ralreria.bd.trapi.tpo.dao;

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
import ralreria.bd.trapi.tpo.TrCondAccionTransicion;
import ralreria.bd.trapi.tpo.TrCondicionAccion;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Holds nothing but the connection wrapper and a logger, so a single instance can serve every call
 * made over the same Conexion.
 */
public final class TrCondAccionTransicionDAO implements Serializable {
	
	private static final long serialVersionUID = -968555237494463585L;
  
  /**
   * Conexion con la base de datos
   */
  private Conexion conexion = null;
  
  /**
   * Apunta al log de la plataforma Ralreria
   */
  private final Log log = new Log(this.getClass().getName());

  /********************************************************************************
   * CONSTRUCTOR                                                                  *
   ********************************************************************************/
  
  public TrCondAccionTransicionDAO(Conexion conexion) {
    // A null wrapper is accepted here; each method checks for it and throws TrException before any
    // SQL is built.
    this.conexion = conexion;
  }
    
  /********************************************************************************
   * METODOS                                                                      *
   ********************************************************************************/
  
  public int eliminarCondAccionTransicion(TpoPK idCond, TpoPK idTrans, 
      TpoPK idDefProc) throws TrException {
    
    // Deletes the row matched by all three keys and returns the executeUpdate count, so 1 when the
    // link existed and 0 when it did not. A null key argument fails at getPkVal inside the try and
    // reaches the caller as TrException.
    if (conexion==null) {
      throw new TrException("Se ha perdido la conexión");
    }
    
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;

    int numFilas = 0;
    
    // Imprimimos en el fichero de logs, los parámetros de entrada
    String methodName = "eliminarCondAccionTransicion(TpoPK, TpoPK, TpoPK)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método "+methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idCond : ").append(idCond);
      sb.append(" idTrans : ").append(idTrans);
      sb.append(" idDefProc : ").append(idDefProc);
      
      log.info(sb.toString(), methodName);
    }
    
    try {
      
      // Construimos la cadena SQL
      StringBuffer query = new StringBuffer("DELETE FROM TR_CONDACC_X_TRANSICIONES ");
      query.append("WHERE COAC_X_COAC = ? ");
      query.append("AND TXTE_X_TRAN = ? ");
      query.append("AND TXTE_X_TIEV = ?");
      
      // When debug is on, the statement is later cast to LoggableStatement, so this call must
      // return one whenever it is passed true.
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      
      // Fijar el contenido de los parámetros
      int index = 1;
      // Binding order must match the WHERE clause: condition, then transition, then process
      // definition.
      pstmt.setBigDecimal(index++, idCond.getPkVal());
      pstmt.setBigDecimal(index++, idTrans.getPkVal());
      pstmt.setBigDecimal(index++, idDefProc.getPkVal());
      
      if (log.isDebugEnabled()){
        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
      }
      
      numFilas = pstmt.executeUpdate();
      pstmt.close();
            
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      // Every failure, whether an SQL error or a null key, reaches the caller as TrException with
      // the original exception as its cause.
      throw new TrException(ex.getMessage(), ex);
    }
    
    return numFilas;
  }
  
  /**
   * Inserts a link whose keys come from the references inside condicionTran; the three TpoPK
   * arguments act as outputs, not inputs. They receive the inserted keys only when the insert
   * reports at least one row.
   */
  public void insertarCondAccionTransicion(TrCondAccionTransicion condicionTran, 
      TpoPK idCond, TpoPK idTrans, TpoPK idDefProc) throws TrException {
    
    if (conexion==null) {
      throw new TrException("Se ha perdido la conexión");
    }
    
    Connection conn = conexion.getConexion();
    BigDecimal condID = null;
    
    // Zeroing first means that a zero-row insert, or one that throws, leaves 0 in the outputs
    // rather than values left over from an earlier call.
    idCond.setPkVal(BigDecimal.valueOf(0));
    idTrans.setPkVal(BigDecimal.valueOf(0));
    idDefProc.setPkVal(BigDecimal.valueOf(0));
    // This runs before the try, so a condicionTran without a condition reference fails here with a
    // NullPointerException rather than a TrException.
    condID = condicionTran.getCONDACC().getREFCONDACC().getPkVal();
    
    // Imprimimos en el fichero de logs, los parámetros de entrada
    String methodName = "insertarCondAccionTransicion(TrCondAccionTransicion, TpoPK, TpoPK, TpoPK)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método "+methodName, methodName);
      
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("condicionTran : ").append(condicionTran);
      
      log.info(sb.toString(), methodName);
    }
    
    // Comenzamos la ejecución del método
    StringBuffer query = new StringBuffer("INSERT INTO TR_CONDACC_X_TRANSICIONES (");
    // The audit column fragment opens the column list, and the audit values fragment opens VALUES,
    // so both lists stay aligned position by position.
    query.append(TrUtil.sentenciaAuditoriaInsert());
    query.append("COAC_X_COAC, TXTE_X_TRAN, TXTE_X_TIEV, ");
    query.append("L_OBLIGATORIA, L_VALIDA, V_MOSTRAR_MSJ, ");
    query.append("V_COMPROBAR, T_MENSAJE_OK, T_MENSAJE_NO_OK, T_TEXTO_PARAM) ");
    query.append("VALUES (");
    query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
    // These ten placeholders match the ten business columns named above, in the same order.
    query.append("?,?,?,?,?,?,?,?,?,?)");
    
    try {
      
      // Preparamos la sentencia SQL
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
	      
	      // Fijar el contenido de los parámetros
	      int index = 1;
	      // The returned index is the first free placeholder after the audit values, so the
	      // business values follow however many audit parameters were bound.
	      index = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
	      pstmt.setBigDecimal(index++, condID);
	      pstmt.setBigDecimal(index++, condicionTran.getTRANSICION().getREFTRANSICION().getPkVal());
	      pstmt.setBigDecimal(index++, condicionTran.getDEFPROC().getREFDEFPROC().getPkVal());
	      // The four flags pass through comprobarNulo with the fallbacks N, S, A and A, while the
	      // two messages and the parameter text are stored as given.
	      pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getOBLIGATORIA(),"N"));
	      pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getVALIDA(),"S"));
	      pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getMOSTRARMSJ(),"A"));
	      pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getCOMPROBAR(),"A"));
	      pstmt.setString(index++, condicionTran.getMENSAJEOK());
	      pstmt.setString(index++, condicionTran.getMENSAJENOOK());
	      pstmt.setString(index++, condicionTran.getTEXTO());
	      
	      if (log.isDebugEnabled()){
	        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	      }
	
	      // Ejecutamos la inserción
	      int numFilas = pstmt.executeUpdate();
	      
	      // idCond is stored as the record's REFCONDICION by reference, so any later change to
	      // idCond is also visible through condicionTran.
	      if (numFilas>0) {
	    	  idCond.setPkVal(condID);
	    	  idTrans.setPkVal(condicionTran.getTRANSICION().getREFTRANSICION().getPkVal());
	    	  idDefProc.setPkVal(condicionTran.getDEFPROC().getREFDEFPROC().getPkVal());
	    	  condicionTran.setREFCONDICION(idCond);
	      }

      }
	      
    } catch (Exception ex) {
      if (log.isInfoEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    
    // Trazamos los identificadores resultantes
    if (log.isDebugEnabled()) {
      // Traces the output keys, which stay at 0 when no row was inserted.
      StringBuffer strOut = new StringBuffer("return ");
      strOut.append("idCond : ").append(idCond);
      strOut.append(" idTrans : ").append(idTrans);
      strOut.append(" idDefProc : ").append(idDefProc);
      
      log.debug(strOut.toString());
    }
  }
  
  /**
   * Updates only the flags, messages and parameter text of the row found by the three references
   * inside condicionTran; the keys themselves are never changed. It returns the number of rows
   * updated, which is 0 when no row has those keys.
   */
  public int modificarCondAccionTransicion(TrCondAccionTransicion condicionTran) 
      throws TrException {
	  
	 
    if (conexion==null) {
      throw new TrException("Se ha perdido la conexión");
    }
    
    Connection conn = conexion.getConexion();

    int numFilas = 0;
    
    // Imprimimos en el fichero de logs, los parámetros de entrada
    String methodName = "modificarCondAccionTransicion(TrCondAccionTransicion)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método "+methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("condicionTran : ").append(condicionTran);
      
      log.info(sb.toString(), methodName);
    }
    
    // Comenzamos la ejecución del método
    StringBuffer query = new StringBuffer("UPDATE TR_CONDACC_X_TRANSICIONES ");
    // No SET keyword appears anywhere else in this statement, so this audit fragment must open the
    // SET list ahead of the business assignments.
    query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
    query.append("L_OBLIGATORIA = ?, ");
    query.append("L_VALIDA = ?, ");
    query.append("V_MOSTRAR_MSJ = ?, ");
    query.append("V_COMPROBAR = ?, ");
    query.append("T_MENSAJE_OK = ?, ");
    query.append("T_MENSAJE_NO_OK = ?, ");
    query.append("T_TEXTO_PARAM = ? ");
    query.append("WHERE COAC_X_COAC = ? ");
    query.append("AND TXTE_X_TRAN = ? ");
    query.append("AND TXTE_X_TIEV = ?");
    
    try {
        
      // Preparamos la sentencia SQL
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
	      
	      // Fijar el contenido de los parámetros
	      int index = 1;
	      // The audit values are bound first to match the fragment above; the three WHERE keys
	      // come last, in the same order as the WHERE clause.
	      index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
	      pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getOBLIGATORIA(),"N"));
	      pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getVALIDA(),"S"));
	      pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getMOSTRARMSJ(),"A"));
	      pstmt.setString(index++, TrUtil.comprobarNulo(condicionTran.getCOMPROBAR(),"A"));
	      pstmt.setString(index++, condicionTran.getMENSAJEOK());
	      pstmt.setString(index++, condicionTran.getMENSAJENOOK());
	      pstmt.setString(index++, condicionTran.getTEXTO());
	      pstmt.setBigDecimal(index++, condicionTran.getCONDACC().getREFCONDACC().getPkVal());
	      pstmt.setBigDecimal(index++, condicionTran.getTRANSICION().getREFTRANSICION().getPkVal());
	      pstmt.setBigDecimal(index++, condicionTran.getDEFPROC().getREFDEFPROC().getPkVal());
	      
	      if (log.isDebugEnabled()){
	        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	      }
	      
	      numFilas = pstmt.executeUpdate();
      }
            
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    
    return numFilas;
  }
  
  /**
   * Returns the matching links as an array, which is empty rather than null when no row matches.
   * Each key acts as an optional filter: when its value is null, the '(column = ? OR ? IS NULL)'
   * test lets every value through.
   */
  public TrCondAccionTransicion[] obtenerCondAccionTransicion(TpoPK idCond, 
		  TpoPK idTrans, TpoPK idDefProc, ClausulaWhere where, 
		  ClausulaOrderBy orderBy) throws TrException {
    
    if (conexion==null) {
      throw new TrException("Se ha perdido la conexión");
    }
    
    Connection conn = conexion.getConexion();
    List<TrCondAccionTransicion> lst = new ArrayList<TrCondAccionTransicion>();
    String strWhere = "";
    String strOrderBy = "";

    TrCondAccionTransicion[] arrayCondTrans = null;
    
    // Replacing a null argument with a new TpoPK lets the later getPkVal calls run without a null
    // check.
    if (idCond == null){
    	idCond = new TpoPK();
    }
    
    if (idTrans == null){
    	idTrans = new TpoPK();
    }
    
    if (idDefProc == null){
    	idDefProc = new TpoPK();
    }
    
    // Imprimimos en el fichero de logs, los parámetros de entrada
    String methodName = "obtenerCondAccionTransicion(TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (log.isInfoEnabled()) {
      log.info("Dentro del método "+methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idCond : ").append(idCond);
      sb.append(" idTrans : ").append(idTrans);
      sb.append(" idDefProc : ").append(idDefProc);
      
      log.info(sb.toString(), methodName);
    }
    
    // generarWhere fills listaParametros with the values for its own placeholders. These are bound
    // before the key filters because the caller's clause comes first in the statement.
    ArrayList<String> listaParametros = new ArrayList<String>();
    try {
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
        
    if (log.isDebugEnabled()) {
      log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
    }
    
    try {
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }
    
    // Comenzamos la ejecución del método
    StringBuffer query = new StringBuffer("SELECT COAC_X_COAC, TXTE_X_TRAN, ");
    query.append("TXTE_X_TIEV, V_TIPO,");
    query.append("L_OBLIGATORIA, L_VALIDA, ");
    query.append("V_MOSTRAR_MSJ, V_COMPROBAR, ");
    query.append("T_MENSAJE_OK, T_MENSAJE_NO_OK ");
    
    // The link's parameter text is qualified because TR_CONDICIONES_ACCIONES has a column with the
    // same name.
    query.append(", TR_CONDACC_X_TRANSICIONES.T_TEXTO_PARAM "); 
    
    query.append(", TR_CONDICIONES_ACCIONES.X_COAC, ");
    query.append("TR_CONDICIONES_ACCIONES.STMA_X_STMA, ");
    query.append("TR_CONDICIONES_ACCIONES.C_NOMBRE, ");
    query.append("TR_CONDICIONES_ACCIONES.D_DESCRIPCION, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXP, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TRAN, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_DOCPER, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_EXPXFAS, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPEVO, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_FECHA, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_USUARIO, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_FASE, ");
    query.append("TR_CONDICIONES_ACCIONES.L_PARAM_REF_TIPDOC, ");
    query.append("TR_CONDICIONES_ACCIONES.V_IMPLEMENTACION,\t    "); 
    query.append("TR_CONDICIONES_ACCIONES.T_PAQUETE, ");
    query.append("TR_CONDICIONES_ACCIONES.T_NOMB_FUNCION, ");
    query.append("TR_CONDICIONES_ACCIONES.V_COMPLEJA, ");
    query.append("TR_CONDICIONES_ACCIONES.V_TIPO, ");
    // The alias keeps the condition's default text apart from the link's own T_TEXTO_PARAM when
    // the row is read by column name.
    query.append("TR_CONDICIONES_ACCIONES.T_TEXTO_PARAM as TEXTOPARAMDEFAULT, ");
    query.append("TR_CONDICIONES_ACCIONES.T_EXPRESION ");
    
    query.append("FROM TR_CONDACC_X_TRANSICIONES, ");
    query.append("TR_CONDICIONES_ACCIONES ");
    
    query.append(strWhere);
    // With no caller clause the key filters open the WHERE; otherwise they are joined with AND.
    // For example, an empty clause gives '... FROM TR_CONDACC_X_TRANSICIONES,
    // TR_CONDICIONES_ACCIONES WHERE (COAC_X_COAC = ? OR ? IS NULL) ...'.
    query.append(strWhere.equals("") ? " WHERE " : " AND ");
    query.append("(COAC_X_COAC = ? OR ? IS NULL) ");
    query.append("AND (TXTE_X_TRAN = ? OR ? IS NULL) ");
    query.append("AND (TXTE_X_TIEV = ? OR ? IS NULL) ");
    // This is the join between the two tables in the FROM list; without it, every link would be
    // paired with every condition.
    query.append("AND COAC_X_COAC = X_COAC ");
    // Appended last so the ordering applies to the fully filtered result.
    query.append(strOrderBy);
        
    try {
      
      // Preparamos la sentencia SQL
      try (PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled())) {
	      
	      // Fijar el contenido de los parámetros
	      int indice = 1;  
	      indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
	      // Each key is bound twice, once for the equality and once for the IS NULL test. For
	      // example, a transition value of 7 gives 'TXTE_X_TRAN = 7 OR 7 IS NULL', which keeps
	      // only transition 7, while a null value makes the IS NULL test true and keeps every
	      // transition.
	      pstmt.setBigDecimal(indice++, idCond.getPkVal());
	      pstmt.setBigDecimal(indice++, idCond.getPkVal());
	      pstmt.setBigDecimal(indice++, idTrans.getPkVal());
	      pstmt.setBigDecimal(indice++, idTrans.getPkVal());
	      pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
	      pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
	      
	      if (log.isDebugEnabled()){
	        log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
	      }
	
	      try (ResultSet rs = pstmt.executeQuery()) {
	
		      while(rs.next()) {
		        
		    	TrCondAccionTransicion condTrans = new TrCondAccionTransicion();
		    	
		    	// The condition is filled entirely from the joined TR_CONDICIONES_ACCIONES
		    	// columns, and its text comes from the aliased default column.
		    	TrCondicionAccion condicion = new TrCondicionAccion();
		    	condicion.setREFCONDACC(new TpoPK(rs.getBigDecimal("X_COAC")));
		    	condicion.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
		    	condicion.setNOMBRE(rs.getString("C_NOMBRE"));
		    	condicion.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
		    	condicion.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
		    	condicion.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
		    	condicion.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
		    	condicion.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
		    	condicion.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
		    	condicion.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
		    	condicion.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
		    	condicion.setPARAMREFFASE(rs.getString("L_PARAM_REF_FASE"));
		    	condicion.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
		    	condicion.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
		    	condicion.setPAQUETE(rs.getString("T_PAQUETE"));
		    	condicion.setNOMBFUNCION(rs.getString("T_NOMB_FUNCION"));
		    	condicion.setCOMPLEJA(rs.getString("V_COMPLEJA"));
		    	condicion.setEXPRESION(rs.getString("T_EXPRESION"));
		    	condicion.setTIPO(rs.getString("V_TIPO"));
		    	condicion.setTEXTO(rs.getString("TEXTOPARAMDEFAULT"));
		    	
		    	condTrans.setCONDACC(condicion);
		    	
		    	// Only the keys of the transition and the process definition are set; their other
		    	// fields are left as their no-argument constructors leave them.
		    	TrTransicion trans = new TrTransicion();
		    	trans.setREFTRANSICION(new TpoPK(rs.getBigDecimal("TXTE_X_TRAN")));
		    	condTrans.setTRANSICION(trans);
		    	
		    	TrDefProcedimiento defProc = new TrDefProcedimiento();
		    	defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TXTE_X_TIEV")));
		    	condTrans.setDEFPROC(defProc);
		    	
		    	// These values are copied as stored, without the fallbacks applied on insert and
		    	// update, so null flags read back as null.
		    	condTrans.setOBLIGATORIA(rs.getString("L_OBLIGATORIA"));
		    	condTrans.setVALIDA(rs.getString("L_VALIDA"));
		    	condTrans.setMOSTRARMSJ(rs.getString("V_MOSTRAR_MSJ"));
		    	condTrans.setCOMPROBAR(rs.getString("V_COMPROBAR"));
		    	condTrans.setMENSAJEOK(rs.getString("T_MENSAJE_OK"));
		    	condTrans.setMENSAJENOOK(rs.getString("T_MENSAJE_NO_OK"));
		    	condTrans.setTEXTO(rs.getString("T_TEXTO_PARAM"));
		    	
		        lst.add(condTrans);
		      }
	      }
	      
	      // The array keeps the row order of the result set, which follows strOrderBy when one was
	      // given.
	      arrayCondTrans = new TrCondAccionTransicion[lst.size()];
	      arrayCondTrans = lst.toArray(arrayCondTrans);
      }
      
    } catch (Exception ex) {
      if (log.isErrorEnabled()) {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }    
    
    return arrayCondTrans;
  }
	
}
