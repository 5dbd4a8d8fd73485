/*
 * Reads and writes rows of TR_RELACIONES through the Conexion handed to the constructor. Each
 * method checks that a Conexion is present, builds its SQL in a StringBuffer and gets a prepared
 * statement from TrUtil. It binds parameters by position, executes and closes the statement, and
 * turns any exception into a TrException. Inserts take their key from the TR_S_RELA sequence and
 * write it back into the TrRelacion. Updates rewrite every column of the row. The query rebuilds
 * each relation holding only the keys of its phases, transition, document type, relation type and
 * process definition.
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
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrRelacion;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTipoRelacion;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public final class TrRelacionDAO implements Serializable {

  private static final long serialVersionUID = -3812919954847153367L;

  /**
   * Set only by the constructor; every method stops with a TrException when it is null, and all
   * statements run on its JDBC connection. No commit or rollback is issued in this class.
   */
  private Conexion conexion = null;
    
  private final Log log = new Log(this.getClass().getName());

  public TrRelacionDAO (Conexion con) {      
    conexion = con;          
  }

  /**
   * Deletes the single row whose X_RELA equals the key value and returns the number of rows
   * removed, 0 when no row has that key.
   */
  public int eliminarRelacion(TpoPK idRelacion) throws TrException {            
    if(conexion == null){
      throw new TrException ("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    StringBuffer query = null;
    int ret = 0;
    String methodName = "eliminarRelacion(TpoPK)";
    if (log.isInfoEnabled())
    {
      log.info ("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer ("Parámetros :: ");
      sb.append ("idRelacion : ").append (idRelacion);
      log.info (sb.toString (), methodName);
    }
    try{        
      query = new StringBuffer ("DELETE FROM TR_RELACIONES " +
              "WHERE X_RELA = ?");
              
      // The debug flag matters: the debug line below casts the statement to LoggableStatement, so
      // with debug on TrUtil must return one.
      pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled ());
      pstmt.setBigDecimal(1, idRelacion.getPkVal());

      if (log.isDebugEnabled ())
        log.debug (((LoggableStatement) pstmt).getQueryString (), methodName);
        
      ret = pstmt.executeUpdate();
        
      pstmt.close();
       
      return ret;
  
    } catch(Exception ex){
      if (log.isErrorEnabled ())
        log.error (ex);
      throw new TrException (ex.getMessage(), ex);
    }
  }

  /**
   * Deletes every relation whose TIEV_X_TIEV column holds the given key, not a single relation;
   * for example it returns 3 when three relations carry that value.
   */
  public int eliminarRelaciones(TpoPK idDefProc) throws TrException {            
    if(conexion == null){
      throw new TrException ("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    StringBuffer query = null;
    int ret = 0;
    String methodName = "eliminarRelaciones(TpoPK)";
    if (log.isInfoEnabled())
    {
      log.info ("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer ("Parámetros :: ");
      sb.append ("idDefProc : ").append(idDefProc);
      log.info (sb.toString (), methodName);
    }
    try{        
      query = new StringBuffer ("DELETE FROM TR_RELACIONES " +
              "WHERE TIEV_X_TIEV = ?");
              
      pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled ());

      pstmt.setBigDecimal(1, idDefProc.getPkVal());
    
      if (log.isDebugEnabled ())
        log.debug (((LoggableStatement) pstmt).getQueryString (), methodName);
      
      ret = pstmt.executeUpdate();
      
      pstmt.close();
       
      return ret;
  
    } catch(Exception ex){
      if (log.isErrorEnabled ())
        log.error (ex);
      throw new TrException (ex.getMessage(), ex);
    }
  }

  /**
   * Returns the new key and stores it in the relation when a row is inserted; if the update count
   * is 0 it returns a key of value 0 and leaves the relation unchanged.
   */
  public TpoPK insertarRelacion (TrRelacion relacion) throws TrException{
    if(conexion == null){
      throw new TrException ("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    StringBuffer query = null;
    // Starts at 0 so the fall-through return after the try yields a zero key when nothing was
    // inserted.
    TpoPK idRela = new TpoPK (BigDecimal.valueOf (0));
    int ret = 0;
    String methodName = "insertarRelacion(TrRelacion)";
    if (log.isInfoEnabled())
    {
      log.info ("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer ("Parámetros :: ");
      sb.append ("relacion : ").append (relacion);
      log.info (sb.toString (), methodName);
    }
    try{
    
      // The key is drawn from the sequence before the insert so it can be bound as X_RELA and
      // handed back without reading the row again; the sequence value is used up even if the
      // insert then fails.
      idRela.setPkVal (conexion.obtenerValorSecuencia ("TR_S_RELA"));
      
      if (log.isDebugEnabled ())
      {
        log.debug ("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_RELA\")", methodName);
        log.debug ("Valor de la secuencia: " + idRela, methodName);
      }
      
      // The audit column list and its values fragment come from TrUtil and precede the eight
      // relation columns; column order here must match the order of the bindings below.
      query = new StringBuffer ("INSERT INTO TR_RELACIONES (" +
              TrUtil.sentenciaAuditoriaInsert () +
              "X_RELA, D_DESCRIPCION, FASE_X_FASE_A, " +
              "FASE_X_FASE_B, TRAN_X_TRAN, TIDO_X_TIDO, " +
              "TIRE_X_TIRE, TIEV_X_TIEV) " +
              " VALUES ("+
              TrUtil.sentenciaParamAuditoriaInsert (conexion) +
              "?,?,?,?,?,?,?,?)");
          
      pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled ());

      int index = 1;
      // Audit parameters for the established user are bound from index 1, and the returned index
      // is where the relation values start, so they follow whatever the audit fragment needs.
      index = TrUtil.parametrosAuditoriaInsert (pstmt, conexion.getUsuarioEstablecido (), index);

      pstmt.setBigDecimal(index++, idRela.getPkVal());
      pstmt.setString(index++, relacion.getDESCRIPCION());

      // Each optional reference is bound as SQL NULL when either the wrapper object or its key is
      // missing; the six references are bound as phase A, phase B, transition, document type,
      // relation type and process definition.
      if (relacion.getFASEA() != null && relacion.getFASEA().getREFFASE() != null)
        pstmt.setBigDecimal(index++, relacion.getFASEA().getREFFASE().getPkVal());
      else
        pstmt.setBigDecimal(index++, null);

      if (relacion.getFASEB() != null && relacion.getFASEB().getREFFASE() != null)
        pstmt.setBigDecimal(index++, relacion.getFASEB().getREFFASE().getPkVal());
      else
        pstmt.setBigDecimal(index++, null);
      
      if (relacion.getTRANSICION() != null && relacion.getTRANSICION().getREFTRANSICION() != null)
        pstmt.setBigDecimal(index++, relacion.getTRANSICION().getREFTRANSICION().getPkVal());
      else
        pstmt.setBigDecimal(index++, null);

      if (relacion.getTIPODOC() != null && relacion.getTIPODOC().getREFTIPODOC() != null)
        pstmt.setBigDecimal(index++, relacion.getTIPODOC().getREFTIPODOC().getPkVal());
      else
        pstmt.setBigDecimal(index++, null);

      // The relation type is read without a null check, so a relation without one ends in a
      // TrException before anything is executed.
      pstmt.setBigDecimal(index++, relacion.getTIPORELA().getREFTIPORELA().getPkVal());
      
      if (relacion.getDEFPROC() != null && relacion.getDEFPROC().getREFDEFPROC() != null)
        pstmt.setBigDecimal(index++, relacion.getDEFPROC().getREFDEFPROC().getPkVal());
      else
        pstmt.setBigDecimal(index++, null);
      
      if (log.isDebugEnabled ())
        log.debug (((LoggableStatement) pstmt).getQueryString (), methodName);
      
      ret = pstmt.executeUpdate();
      
      pstmt.close();
      
      // Only a positive row count copies the key into the relation and returns it early.
      if(ret > 0)
       { 
        if (log.isDebugEnabled ())
          log.debug ("return " + idRela, methodName);  
         relacion.setREFRELACION(idRela);   
         return idRela; 
       }
       else
        idRela.setPkVal(BigDecimal.valueOf (0));
      
        
    } catch(Exception ex){
      if (log.isErrorEnabled ())
        log.error (ex);
      throw new TrException (ex.getMessage(), ex);
    } 
    if (log.isDebugEnabled ())
      log.debug ("return " + idRela, methodName);
    return idRela;
  }

  /**
   * Rewrites the description and all six reference columns of the row named by getREFRELACION, so
   * a reference left null on the object becomes NULL in the table; returns the rows updated, 0
   * when the key no longer exists.
   */
  public int modificarRelacion(TrRelacion relacion) throws TrException{
    if(conexion == null){
      throw new TrException ("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    StringBuffer query = null;
    int ret = 0;   
    String methodName = "modificarRelacion(TrRelacion)";
    if (log.isInfoEnabled())
    {
      log.info ("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer ("Parámetros :: ");
      sb.append ("relacion : ").append(relacion);
      log.info (sb.toString (), methodName);
    }
    try{    
      // The audit fragment from TrUtil sits between the table name and D_DESCRIPCION, which is why
      // its parameters are bound before the description.
      query = new StringBuffer ("UPDATE TR_RELACIONES " +
              TrUtil.sentenciaAuditoriaUpdate (conexion) +
              "D_DESCRIPCION = ?, " +
              "FASE_X_FASE_A = ?, " +
              "FASE_X_FASE_B = ?, " +
              "TRAN_X_TRAN = ?, " +
              "TIDO_X_TIDO = ?, " +
              "TIRE_X_TIRE = ?, " +
              "TIEV_X_TIEV = ? "+
              "WHERE  X_RELA = ?");
      
      pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled ());

      int index = 1;
      index = TrUtil.parametrosAuditoriaUpdate (pstmt, conexion.getUsuarioEstablecido (), index);

      pstmt.setString(index++, relacion.getDESCRIPCION());

      if (relacion.getFASEA() != null && relacion.getFASEA().getREFFASE() != null)
        pstmt.setBigDecimal(index++, relacion.getFASEA().getREFFASE().getPkVal());
      else
        pstmt.setBigDecimal(index++, null);
      
      if (relacion.getFASEB() != null && relacion.getFASEB().getREFFASE() != null)
        pstmt.setBigDecimal(index++, relacion.getFASEB().getREFFASE().getPkVal());
       else
        pstmt.setBigDecimal(index++, null);

      if (relacion.getTRANSICION() != null && relacion.getTRANSICION().getREFTRANSICION() != null)
        pstmt.setBigDecimal(index++, relacion.getTRANSICION().getREFTRANSICION().getPkVal());
       else
        pstmt.setBigDecimal(index++, null);

      if (relacion.getTIPODOC() != null && relacion.getTIPODOC().getREFTIPODOC() != null)
        pstmt.setBigDecimal(index++, relacion.getTIPODOC().getREFTIPODOC().getPkVal());
       else
        pstmt.setBigDecimal(index++, null);

	    pstmt.setBigDecimal(index++, relacion.getTIPORELA().getREFTIPORELA().getPkVal());

	    if (relacion.getDEFPROC() != null && relacion.getDEFPROC().getREFDEFPROC() != null)
        pstmt.setBigDecimal(index++, relacion.getDEFPROC().getREFDEFPROC().getPkVal());
       else
        pstmt.setBigDecimal(index++, null);

      // The row key is bound last because the WHERE placeholder is the final one in the text.
      pstmt.setBigDecimal(index++, relacion.getREFRELACION().getPkVal());
      
      if (log.isDebugEnabled ())
        log.debug (((LoggableStatement) pstmt).getQueryString (), methodName);
      
      ret = pstmt.executeUpdate();
      
      pstmt.close();
      
       return ret;
        
    } catch(Exception ex){
      if (log.isErrorEnabled ())
        log.error (ex);
      throw new TrException (ex.getMessage(), ex);
    }
  }


  /**
   * Returns the relations that pass the optional where clause and the optional key filter, sorted
   * by the optional order clause.
   */
  public TrRelacion[] obtenerRelacion(TpoPK idRelacion
                        , ClausulaWhere where
                        , ClausulaOrderBy orderBy) throws TrException{
    if(conexion == null){
      throw new TrException ("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList lst = new ArrayList (); 
    StringBuffer query = null;
    String strWhere = "",strOrderBy = "";

    TrRelacion[] arrayRela = null;
    // An empty TpoPK gives the two key bindings below an object to read; when its value is null,
    // the "? IS NULL" half makes the key filter true for every row.
    if(idRelacion == null)
        idRelacion = new TpoPK();
    String methodName = "obtenerRelacion(TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (log.isInfoEnabled())
    {
      log.info ("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer ("Parámetros :: ");
      sb.append ("idRelacion : ").append (idRelacion);
      log.info (sb.toString (), methodName);
    }
    try{    
       ArrayList listaParametros = new ArrayList ();
       strWhere = GeneradorWhere.generarWhere (where,listaParametros); 
       if (log.isDebugEnabled ())
         log.debug ("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
       
       strOrderBy  = GeneradorOrderBy.generarOrderBy (orderBy);
       if (log.isDebugEnabled ())
         log.debug ("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
       
      // Generated where text is followed by AND, otherwise WHERE is added, so the key filter is
      // always present. For example, with no where clause and key 15 the statement ends "WHERE
      // (X_RELA = ? OR ? IS NULL)" bound to 15 and 15, matching at most one row.
      query = new StringBuffer ("SELECT X_RELA, " +
               "D_DESCRIPCION, " +
               "FASE_X_FASE_A, " +
               "FASE_X_FASE_B, " +
               "TRAN_X_TRAN, " +
               "TIDO_X_TIDO, " +
               "TIRE_X_TIRE, " +
               "TIEV_X_TIEV " +
               "FROM TR_RELACIONES " +
               strWhere +
               (strWhere.equals("") ? " WHERE " : " AND ") +
               "(X_RELA = ? OR ? IS NULL) "+ 
               strOrderBy);      
      
      int indice = 1;
    
      pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled ());

      // Where parameters are bound first from index 1 because their placeholders come first in the
      // text; the returned index then points at the two key placeholders.
      indice = GeneradorWhere.establecerParametrosWhere (pstmt, indice, listaParametros);
      pstmt.setBigDecimal(indice++, idRelacion.getPkVal());
      pstmt.setBigDecimal(indice++, idRelacion.getPkVal());
      
      if (log.isDebugEnabled ())
        log.debug (((LoggableStatement) pstmt).getQueryString (), methodName);

      rs = pstmt.executeQuery();

      // Each row becomes a TrRelacion whose related objects are new shells holding only their key.
      // Phases, transition, document type and process definition stay unset when their column is
      // NULL, while the relation type is always created.
      while (rs.next()){
        TrRelacion  rela = new TrRelacion();
        rela.setREFRELACION(new TpoPK(rs.getBigDecimal("X_RELA")));
        rela.setDESCRIPCION(rs.getString("D_DESCRIPCION"));        
        TrTipoRelacion tipRela = new TrTipoRelacion();
        tipRela.setREFTIPORELA(new TpoPK(rs.getBigDecimal("TIRE_X_TIRE")));
        rela.setTIPORELA(tipRela);
        BigDecimal idFaseA = rs.getBigDecimal("FASE_X_FASE_A");
        if(idFaseA != null) {
          TrFase faseA = new TrFase();
          faseA.setREFFASE(new TpoPK(idFaseA));
          rela.setFASEA(faseA);
        }
        BigDecimal idFaseB = rs.getBigDecimal("FASE_X_FASE_B");
        if(idFaseB != null) {
          TrFase faseB = new TrFase();
          faseB.setREFFASE(new TpoPK(idFaseB));
          rela.setFASEB(faseB);
        }
        BigDecimal idTrans = rs.getBigDecimal("TRAN_X_TRAN");
        if(idTrans != null) {
          TrTransicion trans = new TrTransicion();
          trans.setREFTRANSICION(new TpoPK(idTrans));
          rela.setTRANSICION(trans);
        }
        BigDecimal idTipoDoc = rs.getBigDecimal("TIDO_X_TIDO");
        if(idTipoDoc != null) {
          TrTipoDocumento tipDoc = new TrTipoDocumento();
          tipDoc.setREFTIPODOC(new TpoPK(idTipoDoc));
          rela.setTIPODOC(tipDoc);
        }
        BigDecimal idDefProc = rs.getBigDecimal("TIEV_X_TIEV");
        if(idDefProc != null) {
          TrDefProcedimiento defProc = new TrDefProcedimiento();
          defProc.setREFDEFPROC(new TpoPK(idDefProc));
          rela.setDEFPROC(defProc);
        }
        lst.add(rela);
      }

      rs.close();      
      pstmt.close();

      // Copying into a typed array of the list's size yields a TrRelacion[]; with no rows the
      // result is an empty array, not null.
      arrayRela = new TrRelacion [lst.size()];
      arrayRela = (TrRelacion [])lst.toArray(arrayRela);
       
      return arrayRela;
  
    } catch(Exception ex){

      if (log.isErrorEnabled ())
        log.error (ex);
      throw new TrException (ex.getMessage(), ex);
    }
  }

}
