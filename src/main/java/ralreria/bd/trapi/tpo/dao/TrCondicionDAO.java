/*
 * Reads and writes rows of TR_CONDICIONES_ACCIONES whose V_TIPO is 'C', through the single
 * Conexion given to the constructor. Each public method first checks that the connection is
 * present, then logs its parameters at info level. It builds the SQL text in a StringBuffer and
 * binds values in order on a PreparedStatement from TrUtil. Any failure is logged and rethrown as
 * TrException. The insert takes its key from the TR_S_COAC sequence and stores it back on the
 * condition. The select joins GN_SISTEMAS so that each returned condition carries a TrSistema
 * built from the same row.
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
import ralreria.bd.trapi.tpo.TrCondicion;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
* <p>Metodos DAO para el acceso a la Base de Datos
* de la tabla TR_CONDICIONES_ACCIONES</p> 
*/
public final class TrCondicionDAO implements  Serializable
{
    private static final long serialVersionUID = 636163874250467377L;

	/**
     * Conexión que se usará para acceder a la BD.
     */
    private  Conexion conexion = null;

    /**
     * Logger de la clase.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor (explícito) de la clase.
     * @param conexion Conexión que va a usar el DAO para
     * acceder a la Base de Datos
     */
    public TrCondicionDAO(final Conexion conexion)
    {
        // No null check is made here; instead every method throws TrException "Se ha perdido la
        // conexión" on its first line when the connection is null, so the DAO can be built before
        // a connection exists.
        this.conexion = conexion;
    }

    /** 
     * Elimina de la base de datos una condición. 
     * @param idCond Identificador del registro a eliminar
     * @return El número de líneas borradas
     * @throws TrException Excepción que incluye el error que se ha producido
     */
    public int eliminarCondicion(final TpoPK idCond) 
        throws TrException
    {
        //Número de registros eliminados
        int n=0; 

        if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
        final Connection conn = this.conexion.getConexion();
        final String methodName = "eliminarCondicion(TpoPK)";
        if(this.log.isInfoEnabled())
        {
            this.log.info("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idCond : ").append(idCond);
            this.log.info(sb.toString(),methodName);
        }
        //Creamos la sentencia SQL de eliminación
        final StringBuffer query = new StringBuffer("DELETE ");
        query.append("FROM TR_CONDICIONES_ACCIONES ");
        // The V_TIPO = 'C' test limits deletion to conditions, so an X_COAC that belongs to a row
        // of another type deletes nothing and the method returns 0.
        query.append("WHERE X_COAC = ? AND V_TIPO = 'C'");
        
        // The same debug flag is passed here and tested again before the cast to LoggableStatement
        // below, so the cast only runs when that flag is on.
        try (final PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,query,this.log.isDebugEnabled()))
        {
            // A null idCond fails here, inside the try, so the NullPointerException reaches the
            // catch and comes out as a TrException rather than escaping unwrapped.
            pstmt.setBigDecimal(1,idCond.getPkVal());
            
            if(this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);

            // executeUpdate gives the number of rows removed: 1 for an existing condition, 0 when
            // no row matches both the key and the type.
            n = pstmt.executeUpdate();                
        }
        catch(final java.lang.Exception ex)
        {
            if (this.log.isErrorEnabled()) this.log.error(ex);
            
            // Every exception, including SQLException and runtime errors, is wrapped with its
            // message kept and the original attached as the cause.
            throw new TrException(ex.getMessage(),ex);
        }    
            
        return n;
    }
    
    /** 
     * Inserta en la base de datos una condición.
     * @param condicion Condición 
     * @return TpoPK que contiene el identificador del registro generado
     * @throws TrException Excepción que incluye el error que se ha producido
     */
    public TpoPK insertarCondicion(final TrCondicion condicion)
    throws TrException
    {
        if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
        final Connection conn = this.conexion.getConexion();
        // The key starts at 0 and is then replaced by the next TR_S_COAC sequence value. That
        // sequence call sits outside the try, so a failure there is not logged or wrapped by this
        // method's catch. If no row is inserted, 0 is what the caller gets back.
        final TpoPK idCond = new TpoPK(BigDecimal.valueOf(0));
        final String methodName = "insertarCondicion(TrCondicion)";
        if(this.log.isInfoEnabled())
        {
            this.log.info("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("condicion : ").append(condicion);
            this.log.info(sb.toString(),methodName);
        }
        //Obtenemos el valor de la clave
        idCond.setPkVal(this.conexion.obtenerValorSecuencia("TR_S_COAC"));        
        if(this.log.isDebugEnabled())
        {
            this.log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_COAC\")",methodName);
            this.log.debug("Valor de la secuencia: " + idCond, methodName);
        }
            
        //Creamos la sentencia SQL de inserción
        final StringBuffer query = new StringBuffer("INSERT INTO TR_CONDICIONES_ACCIONES ");
        query.append("(");
        // The audit columns come first in the column list. Their placeholders
        // (sentenciaParamAuditoriaInsert) and their bindings (parametrosAuditoriaInsert) must stay
        // in the same order and count as these names.
        query.append(TrUtil.sentenciaAuditoriaInsert());
        query.append("X_COAC, ");
        query.append("C_NOMBRE, ");
        query.append("D_DESCRIPCION, ");        
        query.append("V_TIPO, ");
        query.append("L_PARAM_REF_EXP,");
        query.append("L_PARAM_REF_TRAN, ");
        query.append("L_PARAM_REF_DOCPER, ");
        query.append("L_PARAM_REF_EXPXFAS, ");
        // L_PARAM_REF_TIPEVO is filled from getPARAMREFDEFPROC, and the select reads it back into
        // setPARAMREFDEFPROC. Keep these three places matched if the mapping changes.
        query.append("L_PARAM_REF_TIPEVO, ");
        query.append("L_PARAM_FECHA, ");
        query.append("STMA_X_STMA, ");
        query.append("L_PARAM_USUARIO, ");
        query.append("L_PARAM_REF_FASE, ");
        query.append("L_PARAM_REF_TIPDOC, ");
        query.append("V_IMPLEMENTACION, ");
        query.append("V_COMPLEJA, ");
        query.append("T_PAQUETE, ");
        query.append("T_NOMB_FUNCION, ");
        query.append("T_EXPRESION, ");
        query.append("T_TEXTO_PARAM ");
        query.append(") VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
        // Twenty placeholders match the twenty columns from X_COAC to T_TEXTO_PARAM and the twenty
        // bindings below. Adding a column means changing all three together.
        query.append("?,?,?,?,?,?,?,?,?,?,");
        query.append("?,?,?,?,?,?,?,?,?,?)");
        
        try (final PreparedStatement pstmt
            = TrUtil.createPreparedStatement(conn,query,this.log.isDebugEnabled()))
        {
            int index = 1;
            // The helper binds the audit values starting at index 1 and returns the next free
            // index, so X_COAC is bound right after the audit parameters.
            index = TrUtil.parametrosAuditoriaInsert(pstmt, this.conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++,idCond.getPkVal());
            pstmt.setString(index++,condicion.getNOMBRE());
            pstmt.setString(index++,condicion.getDESCRIPCION());                
            // V_TIPO is always written as 'C', whatever the condition object holds. This is what
            // makes the row visible to the other three methods.
            pstmt.setString(index++,"C");
            // Each flag column goes through TrUtil.comprobarNulo with a default of "N". Only
            // V_IMPLEMENTACION uses "F".
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFEXP(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFTRAN(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFDOCPER(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFEXPXFAS(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFDEFPROC(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMFECHA(),"N"));
            // The condition must carry a TrSistema with a key. A null STMA or REFSTMA throws here
            // and ends as a TrException before anything is executed.
            pstmt.setBigDecimal(index++,condicion.getSTMA().getREFSTMA().getPkVal());
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMUSUARIO(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFFASE(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFTIPODOC(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getIMPLEMENTACION(),"F"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getCOMPLEJA(),"N"));
            pstmt.setString(index++,condicion.getPAQUETE());
            pstmt.setString(index++,condicion.getNOMBFUNCION());
            pstmt.setString(index++,condicion.getEXPRESION());
            pstmt.setString(index++,condicion.getTEXTO());
            
            if(this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);

            int n=pstmt.executeUpdate();
            // On success the generated key is also set on the condition passed in, so the caller's
            // object and the return value share the same TpoPK instance.
            if(n>0)
            {
                if(this.log.isDebugEnabled()) this.log.debug("return " + idCond, methodName);
                condicion.setREFCONDICION(idCond);
                return idCond;
            }
            // When executeUpdate reports no row, the key is reset to 0 and the condition is left
            // without a reference, so the caller can detect the failure by checking for 0.
            idCond.setPkVal(BigDecimal.valueOf(0));
        }
        catch(final Exception ex)
        {
            if (this.log.isErrorEnabled()) this.log.error(ex);
            
            throw new TrException(ex.getMessage(),ex);
        }
        
        if(this.log.isDebugEnabled()) this.log.debug("return " + idCond, methodName);
        
        return idCond;
    }
    
    
    /** 
     * Actualiza en la base de datos un condición.  La actualización se hará
     * basándose en el identificador interno de la entidad.
     * @param condicion Condición a modificar
     * @return El número de líneas actualizadas
     * @throws TrException Excepción que incluye el error que se ha producido 
     */
    public int modificarCondicion(final TrCondicion condicion)
     throws TrException
    {
        //Número de registros modificados
        int n=0; 
        
        if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
        final Connection conn = this.conexion.getConexion();
        final String methodName = "modificarCondicion(TrCondicion)";
        if(this.log.isInfoEnabled())
        {
            this.log.info("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("condicion : ").append(condicion);
            this.log.info(sb.toString(),methodName);
        }
                
        //Creamos la sentencia SQL de modificación
        final StringBuffer query = new StringBuffer("UPDATE TR_CONDICIONES_ACCIONES ");
        // The audit text sits between the table name and the first column assignment. Its
        // placeholders come first, which is why parametrosAuditoriaUpdate is bound before
        // C_NOMBRE.
        query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
        query.append("C_NOMBRE = ?, ");
        query.append("D_DESCRIPCION = ?, ");
        query.append("V_TIPO = ?, ");        
        query.append("L_PARAM_REF_EXP = ?, ");
        query.append("L_PARAM_REF_TRAN = ?, ");
        query.append("L_PARAM_REF_DOCPER = ?, ");
        query.append("L_PARAM_REF_EXPXFAS = ?, ");
        query.append("L_PARAM_REF_TIPEVO = ?, ");
        query.append("L_PARAM_FECHA = ? ,");
        query.append("STMA_X_STMA = ?, ");
        query.append("L_PARAM_USUARIO = ?, ");
        query.append("L_PARAM_REF_FASE = ?, ");
        query.append("L_PARAM_REF_TIPDOC = ?, ");
        query.append("V_IMPLEMENTACION = ?, ");
        query.append("V_COMPLEJA = ?, ");
        query.append("T_PAQUETE = ?, ");
        query.append("T_NOMB_FUNCION = ?, ");
        query.append("T_EXPRESION = ?, ");
        query.append("T_TEXTO_PARAM = ? ");
        // The key and the type are both bound as parameters (the type as 'C' below), so an update
        // aimed at a non-condition row changes nothing and returns 0.
        query.append("WHERE X_COAC = ? AND V_TIPO = ?");
        
        
        try (final PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,query,this.log.isDebugEnabled()))
        {
            int index = 1;
            index = TrUtil.parametrosAuditoriaUpdate(pstmt, this.conexion.getUsuarioEstablecido(), index);
            pstmt.setString(index++,condicion.getNOMBRE());
            pstmt.setString(index++,condicion.getDESCRIPCION());
            // V_TIPO is set to 'C' again. Since the WHERE already requires 'C', the stored type
            // never changes through this method.
            pstmt.setString(index++,"C");
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFEXP(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFTRAN(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFDOCPER(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFEXPXFAS(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFDEFPROC(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMFECHA(),"N"));
            // As in the insert, the system and its key must be non-null, or the call fails here
            // with a TrException.
            pstmt.setBigDecimal(index++,condicion.getSTMA().getREFSTMA().getPkVal());
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMUSUARIO(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFFASE(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getPARAMREFTIPODOC(),"N"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getIMPLEMENTACION(),"F"));
            pstmt.setString(index++,TrUtil.comprobarNulo(condicion.getCOMPLEJA(),"N"));
            pstmt.setString(index++,condicion.getPAQUETE());
            pstmt.setString(index++,condicion.getNOMBFUNCION());
            pstmt.setString(index++,condicion.getEXPRESION());
            pstmt.setString(index++,condicion.getTEXTO());
            
            // The condition must already hold its REFCONDICION, as set by insertarCondicion or
            // read by obtenerCondicion. A null reference fails here and is wrapped.
            pstmt.setBigDecimal(index++,condicion.getREFCONDICION().getPkVal());                
            pstmt.setString(index++,"C");
            
            if(this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);

            // The result is 0 when the key does not exist or belongs to another type. No exception
            // is raised for that case.
            n = pstmt.executeUpdate();
        }
        catch(final Exception ex)
        {
            if (this.log.isErrorEnabled()) this.log.error(ex);
            
            throw new TrException(ex.getMessage(),ex);
        }
        
        return n;
    }
    
    
    /** 
     * Devuelve las condiciones correspondientes al Identificador. 
     *  @param idCond Identificador del registro a leer
     *  @param where Conjunto de condiciones a cumplir por el objeto TrCondición
     * @param orderBy Parámetros para ordenar los resultados en la consulta
     * @return Un array con el los objetos que contienen los datos.
     * @throws TrException Excepción que incluye el error que se ha producido 
     */
    public TrCondicion[] obtenerCondicion(TpoPK idCond, final ClausulaWhere where, final ClausulaOrderBy orderBy)
    throws TrException
    {
    	if(this.conexion == null) throw new TrException("Se ha perdido la conexión");
        final Connection conn = this.conexion.getConexion();
        final List<TrCondicion> lst = new ArrayList<TrCondicion>();
        String strWhere = "";
        String strOrderBy = "";
        TrCondicion[] arrayCond = null;
        
        // A null id is replaced by an empty TpoPK, so the two key bindings below never dereference
        // null.
        if(idCond == null) idCond = new TpoPK();
        
        final String methodName = "obtenerCondicion(TpoPK, ClausulaWhere, ClausulaOrderBy)";
        if(this.log.isInfoEnabled())
        {
            this.log.info("Dentro del método " + methodName, methodName);
            final StringBuffer sb = new StringBuffer("Parámetros :: ");            
            sb.append("idCond : ").append(idCond);
            this.log.info(sb.toString(),methodName);
        }
        
        // Creación de la lista de parámetros del where
        final ArrayList<String> listaParametros = new ArrayList<String>();
        try
        {
            strWhere = GeneradorWhere.generarWhere(where,listaParametros);
            if(this.log.isDebugEnabled())
            {
                this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
            }
            
            // Errors from both generators are caught together, so a bad ORDER BY is also reported
            // as TrException before any SQL runs.
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if(this.log.isDebugEnabled())
            {
                this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
            }
        }
        catch(final java.lang.Exception ex)
        {
            if (this.log.isErrorEnabled()) this.log.error(ex);
            
            throw new TrException(ex);
        }
        
        //Creamos la sentencia SQL de SELECT
        final StringBuffer query = new StringBuffer("SELECT X_COAC, C_NOMBRE, ");
        query.append("D_DESCRIPCION, ");        
        query.append("V_TIPO, L_PARAM_REF_EXP, ");
        query.append("L_PARAM_REF_TRAN, ");
        query.append("L_PARAM_REF_DOCPER, ");
        query.append("L_PARAM_REF_EXPXFAS, ");
        query.append("L_PARAM_REF_TIPEVO, ");
        query.append("L_PARAM_FECHA, ");
        query.append("L_PARAM_USUARIO, ");
        query.append("L_PARAM_REF_FASE, ");
        query.append("L_PARAM_REF_TIPDOC, ");
        query.append("V_IMPLEMENTACION, ");
        query.append("V_COMPLEJA, ");
        query.append("T_PAQUETE, ");
        query.append("T_NOMB_FUNCION, ");
        query.append("T_TEXTO_PARAM, ");
        query.append("T_EXPRESION, ");
        query.append("STMA_X_STMA, ");
        query.append("X_STMA, ");
        query.append("C_SISTEMA, ");
        query.append("D_SISTEMA ");
        query.append("FROM TR_CONDICIONES_ACCIONES, ");
        query.append("GN_SISTEMAS ");
        query.append(strWhere);
        // An empty generated clause means this code must open the WHERE itself. For example, with
        // no criteria the text becomes "... GN_SISTEMAS  WHERE (X_COAC = ? OR ? IS NULL) ...".
        // Non-empty text is followed by AND, so it is expected to already start a WHERE.
        query.append(strWhere.equals("") ? " WHERE " : " AND ");
        // The key is an optional filter: when the bound value is null the second test is true for
        // every row, and otherwise only the row with that X_COAC passes.
        query.append("(X_COAC = ? OR ? IS NULL) ");
        query.append("AND V_TIPO = 'C' ");
        // This is the join to GN_SISTEMAS. A condition whose STMA_X_STMA has no matching system
        // row is not returned at all.
        query.append("AND STMA_X_STMA = X_STMA ");
        // The ORDER BY text is appended last, after every predicate, as SQL requires.
        query.append(strOrderBy);

        try (final PreparedStatement pstmt = TrUtil.createPreparedStatement(conn,query,this.log.isDebugEnabled()))
        {
            int indice = 1;
            
            // This returns the index after the last WHERE parameter, so the key is bound to the
            // two placeholders that follow in the text.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            
            // The same key value is bound twice: once for the equality test and once for the IS
            // NULL test.
            pstmt.setBigDecimal(indice++,idCond.getPkVal());
            pstmt.setBigDecimal(indice++,idCond.getPkVal());
            
            if(this.log.isDebugEnabled())
                this.log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
     
            
            try (final ResultSet rs = pstmt.executeQuery())
            {
                while(rs.next())
                {
                	final TrCondicion cond = new TrCondicion();
                	
                	// Columns are read by name, so the order of the SELECT list does not matter
                	// here. V_TIPO is selected but not copied, since every returned row is 'C'.
                	cond.setREFCONDICION(new TpoPK(rs.getBigDecimal("X_COAC")));
                	cond.setNOMBRE(rs.getString("C_NOMBRE"));
                	cond.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                	cond.setPARAMREFEXP(rs.getString("L_PARAM_REF_EXP"));
                	cond.setPARAMREFTRAN(rs.getString("L_PARAM_REF_TRAN"));
                	cond.setPARAMREFDOCPER(rs.getString("L_PARAM_REF_DOCPER"));
                	cond.setPARAMREFEXPXFAS(rs.getString("L_PARAM_REF_EXPXFAS"));
                	// L_PARAM_REF_TIPEVO is read into PARAMREFDEFPROC, mirroring how the insert
                	// and update write it.
                	cond.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
                	cond.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
                	cond.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
                	cond.setPARAMREFFASE(rs.getString("L_PARAM_REF_FASE"));
                	cond.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
                	cond.setIMPLEMENTACION(rs.getString("V_IMPLEMENTACION"));
                	cond.setCOMPLEJA(rs.getString("V_COMPLEJA"));
                	cond.setPAQUETE(rs.getString("T_PAQUETE"));
                	cond.setNOMBFUNCION(rs.getString("T_NOMB_FUNCION"));
                	cond.setEXPRESION(rs.getString("T_EXPRESION"));
                	cond.setTEXTO(rs.getString("T_TEXTO_PARAM"));
                	
                	// A new TrSistema is built for each row from the joined columns. STMA_X_STMA
                	// equals X_STMA here because of the join condition.
                	final TrSistema stma = new TrSistema();
                	stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
                	stma.setCODSTMA(rs.getString("C_SISTEMA"));
                	stma.setDESCRIPCION(rs.getString("D_SISTEMA"));	                	
                	cond.setSTMA(stma);	                	
                    
                    lst.add(cond);	                    
                }                
            }
            
            // An empty result produces a zero-length array, so a successful call returns an array
            // and not null.
            arrayCond = new TrCondicion[lst.size()];                
            arrayCond = lst.toArray(arrayCond);                
        }
        catch(final java.lang.Exception ex)
        {
            if (this.log.isErrorEnabled()) this.log.error(ex);
            
            throw new TrException(ex.getMessage(),ex);
        }
        
        return arrayCond;        
    }
}
