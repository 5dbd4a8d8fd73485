/*
 * Data access for the TR_PLANTILLAS table: deletes, inserts and updates plantillas, and reads them
 * either alone or through the document and evolution-type tables. Every public method first checks
 * the Conexion given to the constructor and takes its JDBC Connection. It then builds the SQL in a
 * StringBuffer, gets a PreparedStatement from TrUtil and binds values in the same order as the
 * placeholders. Any exception during that work is rethrown as TrException. The insert takes its
 * key from the TR_S_PLAN sequence and writes it back into the plantilla, and that key is what the
 * update and the keyed queries match on.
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
import ralreria.bd.trapi.tpo.TrPlantilla;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Serializable data access object; its only state is the Conexion it was built with and its Log,
 * shared by every method.
 */
public final class TrPlantillaDAO implements Serializable
{
    /** Constante con el numero de serie.*/
  private static final long serialVersionUID = 1747779355559325763L;
    /** Objeto que representa la conexión*/
  private Conexion conexion = null;
  /** Constructor.
   * @param conexion Objeto que representa la conexion.
   */
  public TrPlantillaDAO(Conexion conexion)
  {
    // A null conexion is accepted here; each public method then throws TrException before any SQL
    // is built.
    this.conexion = conexion;
  }
  /**
   * The same isDebugEnabled value is passed to createPreparedStatement and is checked again before
   * each cast of the statement to LoggableStatement for query logging.
   */
  private final Log log = new Log(this.getClass().getName());

  /** Borra la informacion relativa a una plantilla.
   * @return Número de registros afectados.
   * @param idPlant Identificador de la plantilla.
   * @throws TrException
   */
  public int eliminarPlantilla(TpoPK idPlant) throws TrException
 {
    if (this.conexion == null)
        throw new TrException("Se ha perdido la conexi\u00f3n");
    
    Connection conn = this.conexion.getConexion();
    
    PreparedStatement pstmt = null;
    
    String methodName = "eliminarPlantilla(TpoPK)";
    // Parameters are logged only at info level; idPlant is rendered through its toString, so a
    // null key logs as "null".
    if(log.isInfoEnabled())
    {
        log.info("Dentro del m\u00E9todo "+methodName,methodName);
        StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
        sb.append("idPlant : ").append(idPlant);
        log.info(sb.toString(),methodName);
    }
    
    try 
    {
      StringBuffer query = new StringBuffer();
      query.append("DELETE FROM TR_PLANTILLAS ");
      query.append("WHERE X_PLAN = ?");

        pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
 
        // A null idPlant fails here with a NullPointerException, which the catch below rethrows as
        // TrException.
        pstmt.setBigDecimal(1, idPlant.getPkVal());
        if(log.isDebugEnabled())
            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
 
        // Number of deleted rows; 0 when no plantilla has that X_PLAN.
        int n = pstmt.executeUpdate();
        pstmt.close();
        return n;
   } catch (Exception ex) {
       if(log.isErrorEnabled())
           log.error(ex);
       throw new TrException(ex.getMessage(),ex);
      }
  }

  /** Crea una plantilla con sus datos basicos.
   * @return Identificador creado
   * @param plantilla Información relativa al alta.
   * @throws TrException
   */
  public TpoPK insertarPlantilla(TrPlantilla plantilla) throws TrException
  {
    if (this.conexion == null)
        throw new TrException("Se ha perdido la conexi\u00f3n");
    
    Connection conn = this.conexion.getConexion();
    
    PreparedStatement pstmt = null;
    
    // Starts at zero, so a zero key returned to the caller means no row was inserted.
    TpoPK idPlant = new TpoPK(BigDecimal.valueOf(0));
    String methodName = "insertarPlantilla(TrPlantilla)";
    if(log.isInfoEnabled())
    {
        log.info("Dentro del m\u00E9todo "+methodName,methodName);
        StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
        sb.append("plantilla : ").append(plantilla);
        log.info(sb.toString(),methodName);
    }
    
    try 
    {
      // The key is drawn from the sequence before the INSERT so it can be bound as X_PLAN and
      // later handed back.
      idPlant.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_PLAN"));
      if(log.isDebugEnabled())
      {
       log.debug("Despu\u00E9s de ejecutar conexion.obtenerValorSecuencia(\"TR_S_PLAN\")",methodName);
       log.debug("Valor de la secuencia: "+idPlant,methodName);
      }
      StringBuffer query = new StringBuffer();

      query.append("INSERT INTO TR_PLANTILLAS (");
      // Audit columns go first in the column list, so their values and bound parameters must also
      // come first, in the same order.
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("X_PLAN, C_NOMBRE, D_DESCRIPCION, ");
      query.append("T_NOMB_INFORME, STMA_X_STMA) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
      query.append("?,?,?,?,?)");

      pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
      int index = 1;
      // Binds the audit values starting at position 1 and returns the next free position; if it
      // bound two values it would return 3, and X_PLAN would be bound at 3.
      index = TrUtil.parametrosAuditoriaInsert(pstmt,this.conexion.getUsuarioEstablecido(), index);
      pstmt.setBigDecimal(index++, idPlant.getPkVal()); // clave primaria
      pstmt.setString(index++, plantilla.getNOMBRE());
      pstmt.setString(index++, plantilla.getDESCRIPCION());
      pstmt.setString(index++, plantilla.getNOMBINFORME());
      // The plantilla must carry a TrSistema with a key; a missing one raises a
      // NullPointerException that becomes TrException.
      pstmt.setBigDecimal(index++, plantilla.getSTMA().getREFSTMA().getPkVal());

        if(log.isDebugEnabled())
            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);

        int n = pstmt.executeUpdate();
      pstmt.close();
      // Only a successful insert stores the new key in the plantilla, so callers can use it
      // directly for modificarPlantilla.
      if (n > 0) 
      {
            if(log.isDebugEnabled())
                log.debug("return "+idPlant,methodName);
            plantilla.setREFPLANTILLA(idPlant);
            return idPlant;
      }
     // No row inserted: the key is reset to zero, the plantilla is left untouched and the zero key
     // is returned below.
     idPlant.setPkVal(BigDecimal.valueOf(0));
   } 
   catch (Exception ex) 
   {
       if(log.isErrorEnabled())
           log.error(ex);
       throw new TrException(ex.getMessage(),ex);
   }
   if(log.isDebugEnabled())
       log.debug("return "+idPlant,methodName);
   return idPlant;
  }

  /** Modifica la informacion relativa a una plantilla.
   * @return Numero de registros afectados.
   * @param plantilla Información relativa a la modificacion
   * @throws TrException
   */
  public int modificarPlantilla(TrPlantilla plantilla) throws TrException
  {
    if (this.conexion == null)
        throw new TrException("Se ha perdido la conexi\u00f3n");
    
    Connection conn = this.conexion.getConexion();
    
    PreparedStatement pstmt = null;
    
    String methodName = "modificarPlantilla(TrPlantilla)";
    if(log.isInfoEnabled())
    {
        log.info("Dentro del m\u00E9todo "+methodName,methodName);
        StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
        sb.append("plantilla : ").append(plantilla);
        log.info(sb.toString(),methodName);
    }
    
    try 
    {
      StringBuffer query = new StringBuffer();

      query.append("UPDATE TR_PLANTILLAS ");
      // The column assignments that follow carry no SET keyword of their own, so the text from
      // sentenciaAuditoriaUpdate sits directly between the table name and them.
      query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
      query.append("C_NOMBRE = ?, ");
      query.append("D_DESCRIPCION = ?, ");
      query.append("T_NOMB_INFORME = ?, ");
      query.append("STMA_X_STMA = ? ");
      query.append("WHERE  X_PLAN  = ?");

      pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
        int index = 1;
        // Audit parameters come first, then the four data columns, and the key last to match the
        // trailing WHERE placeholder.
        index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
      pstmt.setString(index++,plantilla.getNOMBRE());
      pstmt.setString(index++,plantilla.getDESCRIPCION());
      pstmt.setString(index++,plantilla.getNOMBINFORME());
      pstmt.setBigDecimal(index++,plantilla.getSTMA().getREFSTMA().getPkVal());
      // REFPLANTILLA must already be set, for example by insertarPlantilla; a null key object
      // fails with a NullPointerException wrapped as TrException.
      pstmt.setBigDecimal(index++,plantilla.getREFPLANTILLA().getPkVal());
      
        if(log.isDebugEnabled())
            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
        
      int n = pstmt.executeUpdate();
      pstmt.close();
      // Number of updated rows; 0 when no plantilla has that key.
      return n;
   } catch (Exception ex) {
       if(log.isErrorEnabled())
           log.error(ex);
       throw new TrException(ex.getMessage(),ex);
      }
   }


  /** Obtiene la información de una plantilla
   * @return Array de objetos de la clase plantilla.
   * @param where Clausulas WHERE a aplicar para la busqueda de la plantilla.
   * @param orderBy Clausula ORDER BY para la ordenación de los resultados
   * @param idPlant Identificador de la plantilla
   * @throws TrException
   */
  public TrPlantilla[] obtenerPlantilla(TpoPK idPlant,ClausulaWhere where,ClausulaOrderBy orderBy) throws TrException
  {        
    if (this.conexion == null)
        throw new TrException("Se ha perdido la conexi\u00f3n");
    
    Connection conn = this.conexion.getConexion();
    
    PreparedStatement pstmt = null;
    
    ResultSet rs = null;
    
    ArrayList lst = new ArrayList();
    String strWhere = "";
    String strOrderBy = "";
    TrPlantilla arrayPlant[] = null;
    // A null idPlant is replaced by a new TpoPK so the filter decision can rely on getPkVal alone.
    if(idPlant == null)
        idPlant = new TpoPK();

    String methodName = "obtenerPlantilla(TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if(log.isInfoEnabled())
    {
        log.info("Dentro del m\u00E9todo "+methodName,methodName);
        StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
        sb.append("idPlant : ").append(idPlant);
        log.info(sb.toString(),methodName);
    }
		
    try 
    {
        // GeneradorWhere genera las clausulas WHERE
        ArrayList listaParametros = new ArrayList();                
        // Turns the ClausulaWhere into SQL text and fills listaParametros with the values for its
        // placeholders, in the order they appear.
        strWhere = GeneradorWhere.generarWhere(where,listaParametros);
        if(log.isDebugEnabled())
           log.debug("Despu\u00E9s de ejecutar GeneradorWhere.generarWhere(where)",methodName);
        
        // GeneradorOrderBy genera las clausulas ORDER BY   
        strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
        if(log.isDebugEnabled())
           log.debug("Despu\u00E9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);

      StringBuffer query = new StringBuffer();

      query.append("SELECT X_PLAN, ");
      query.append("C_NOMBRE, ");
      query.append("D_DESCRIPCION, ");
      query.append("T_NOMB_INFORME, ");
      query.append("STMA_X_STMA, ");
      query.append("X_STMA, ");
      query.append("C_SISTEMA, ");
      query.append("D_SISTEMA ");
      query.append("FROM TR_PLANTILLAS, ");
      query.append("GN_SISTEMAS ");
      query.append(strWhere);
      // An empty generated clause needs its own WHERE. For example, with no clause the query reads
      // "FROM TR_PLANTILLAS, GN_SISTEMAS  WHERE STMA_X_STMA = X_STMA".
      query.append( strWhere.equals("") ? " WHERE " : " AND " );
      // Inner join with GN_SISTEMAS, so a plantilla whose STMA_X_STMA has no matching system row
      // is not returned.
      query.append("STMA_X_STMA = X_STMA ");
      // With no key value the X_PLAN filter is left out and every plantilla passing the other
      // conditions is returned.
      boolean idPlanNotNull = (null != idPlant.getPkVal());
       if ( idPlanNotNull ) {
        query.append(" AND (X_PLAN = ?) ");
      }
      // ORDER BY goes last, after every condition has been appended.
      query.append(strOrderBy);

      
      int indice = 1;
      pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());

        //Pongo los parámetros del WHERE
        indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);

        //Pongo el parámetro del IdPlant
        if ( idPlanNotNull )
            pstmt.setBigDecimal(indice++, idPlant.getPkVal());
      
        if(log.isDebugEnabled())
            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
      
      rs = pstmt.executeQuery();
      while (rs.next()) 
      {
		// Each row yields a plantilla with a nested TrSistema that carries the system key, code
		// and description.
		TrPlantilla plant = new TrPlantilla();
		plant.setREFPLANTILLA(new TpoPK(rs.getBigDecimal("X_PLAN")));
		plant.setNOMBRE(rs.getString("C_NOMBRE"));
		plant.setDESCRIPCION(rs.getString("D_DESCRIPCION")); 
		plant.setNOMBINFORME(rs.getString("T_NOMB_INFORME"));
		TrSistema stma = new TrSistema();
		stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA"))); // clave primaria
		stma.setCODSTMA(rs.getString("C_SISTEMA"));
		stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
		plant.setSTMA(stma);
		
		lst.add(plant);
      }
      rs.close();
      pstmt.close();

      //Copio la lista en un array de objetos.
      arrayPlant = new TrPlantilla[lst.size()];
      arrayPlant =(TrPlantilla[]) lst.toArray(arrayPlant); 
   } catch (Exception ex) {
       if(log.isErrorEnabled())
           log.error(ex);
       throw new TrException(ex.getMessage(),ex);
      }
      return arrayPlant;
  }

  /** Obtiene la información de una plantilla
   * @return Array de objetos de la clase plantilla.
   * @param where Clausulas WHERE a aplicar para la busqueda de la plantilla.
   * @param orderBy Clausula ORDER BY para la ordenación de los resultados
   * @param idDDP Identificador del tipo de evolución
   * @param idPlant Identificador de la plantilla
   * @throws TrException
   */
  public TrPlantilla[] obtenerPlantilla(TpoPK idPlant, TpoPK idDDP,ClausulaWhere where,ClausulaOrderBy orderBy) throws TrException
  {        
    if (this.conexion == null)
        throw new TrException("Se ha perdido la conexi\u00f3n");
    
    Connection conn = this.conexion.getConexion();
    
    PreparedStatement pstmt = null;
    
    ResultSet rs = null;
    
    ArrayList lst = new ArrayList();
    String strWhere = "";
    String strOrderBy = "";
    TrPlantilla arrayPlant[] = null;

    String methodName = "obtenerPlantilla(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if(log.isInfoEnabled())
    {
        log.info("Dentro del m\u00E9todo "+methodName,methodName);
        StringBuffer sb = new StringBuffer("Par\u00E1metros :: ");
        sb.append("idPlant : ").append(idPlant);
        log.info(sb.toString(),methodName);
    }
    
    try 
    {
        // GeneradorWhere genera las clausulas WHERE
        ArrayList listaParametros = new ArrayList();                
        strWhere = GeneradorWhere.generarWhere(where,listaParametros);
        if(log.isDebugEnabled())
           log.debug("Despu\u00E9s de ejecutar GeneradorWhere.generarWhere(where)",methodName);
        
        // GeneradorOrderBy genera las clausulas ORDER BY   
        strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
        if(log.isDebugEnabled())
           log.debug("Despu\u00E9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);


        StringBuffer query = new StringBuffer();

	  // DISTINCT is needed because one plantilla joins to many permitted documents and evolution
	  // types, which would repeat its row.
	  query.append("SELECT DISTINCT" );
	  query.append(" TR_PLANTILLAS.X_PLAN");
	  query.append(",TR_PLANTILLAS.C_NOMBRE");
	  query.append(",TR_PLANTILLAS.D_DESCRIPCION");
	  query.append(",TR_PLANTILLAS.STMA_X_STMA");
	  query.append(",TR_PLANTILLAS.T_NOMB_INFORME");
	  query.append(" FROM TR_PLANTILLAS");
	  query.append(",TR_TIPOS_DOCUMENTOS");
	  query.append(",TR_DOCUMENTOS_PERMITIDOS");
	  query.append(",TR_DOCPER_X_TIPOS_EVOL");
      query.append(strWhere);
      query.append( strWhere.equals("") ? " WHERE " : " AND " );
      // The join chain runs from plantilla to document type, document type to permitted document
      // by TIDO, and permitted document to its evolution-type link by both fase and TIDO; document
      // type and plantilla must also share the system.
      query.append(" TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_TIPOS_DOCUMENTOS.X_TIDO");
      query.append(" AND TR_TIPOS_DOCUMENTOS.PLAN_X_PLAN = TR_PLANTILLAS.X_PLAN");
      query.append(" AND TR_DOCUMENTOS_PERMITIDOS.FASE_X_FASE = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_FASE");
      query.append(" AND TR_DOCUMENTOS_PERMITIDOS.TIDO_X_TIDO = TR_DOCPER_X_TIPOS_EVOL.DOPE_X_TIDO");
      query.append(" AND TR_TIPOS_DOCUMENTOS.STMA_X_STMA = TR_PLANTILLAS.STMA_X_STMA");
       // Unlike the other overload, only a null idPlant object skips this filter; a TpoPK passed
       // in is bound whatever its value.
       if ( null != idPlant ) {
        query.append(" AND TR_PLANTILLAS.X_PLAN = ?");
      }
      
       // Restricts the result to plantillas whose permitted documents are linked to the evolution
       // type idDDP.
       if ( null != idDDP ) {
        query.append(" AND TR_DOCPER_X_TIPOS_EVOL.TIEV_X_TIEV = ?");
      }
      query.append(strOrderBy);

      int indice = 1;
      pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());

        //Pongo los parámetros del WHERE
        indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);

        //Pongo el parámetro del IdPlant
        if ( null != idPlant )
            pstmt.setBigDecimal(indice++, idPlant.getPkVal());

       //Pongo el parámetro del IdDDP
        if ( null != idDDP )
            pstmt.setBigDecimal(indice++, idDDP.getPkVal());

        if(log.isDebugEnabled())
            log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
        
      rs = pstmt.executeQuery();
      while (rs.next()) 
      {
		TrPlantilla plant = new TrPlantilla();
		plant.setREFPLANTILLA(new TpoPK(rs.getBigDecimal("X_PLAN")));
		plant.setNOMBRE(rs.getString("C_NOMBRE"));
		plant.setDESCRIPCION(rs.getString("D_DESCRIPCION")); 
		plant.setNOMBINFORME(rs.getString("T_NOMB_INFORME"));
		// Only the system key is filled in; code and description stay unset because GN_SISTEMAS is
		// not part of this query.
		TrSistema stma = new TrSistema();
		stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA"))); // clave primaria
		plant.setSTMA(stma);
		
		lst.add(plant);
      }
      rs.close();
      pstmt.close();

      //Copio la lista en un array de objetos.
      arrayPlant = new TrPlantilla[lst.size()];
      // Zero rows gives an empty array; otherwise the plantillas come in the database row order
      // set by the ORDER BY clause.
      arrayPlant =(TrPlantilla[]) lst.toArray(arrayPlant); 
   } catch (Exception ex) {
       if(log.isErrorEnabled())
           log.error(ex);
       throw new TrException(ex.getMessage(),ex);
      }
      return arrayPlant;
  }

}
