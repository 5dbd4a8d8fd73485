/*
 * Reads and writes rows of the TR_METADATOS table through the JDBC connection held by a Conexion,
 * and turns a stored row into a call of the function it names. The insert, update, delete and
 * select methods each build their SQL in a StringBuffer, bind values by a running index that
 * starts after the audit values supplied by TrUtil, and wrap failures in TrException. The two
 * evaluation methods load one or more rows through obtenerMetadato. They turn each row's ten "S"
 * flags into an ordered list of typed arguments and pass package, function and arguments to a
 * TrInvoker, together with the TrAPIUI instance. The single-value path also checks the returned
 * value against the regular expression stored on the row.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrMetadato;
import ralreria.comp.invoker.TrInvoker;
import ralreria.comp.invoker.TrInvokerFactory;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.ParametroMetodo;
import ralreria.util.TrUtil;

/**
 * Data access object for metadata rows; it keeps no per-call state besides the shared Conexion, so
 * one instance can serve successive calls on the same connection.
 */
public class TrMetadatoDAO implements Serializable
{
    /** serialVersionUID */
	private static final long serialVersionUID = 8983644771580983636L;
	
	/**
	 * Every public method checks this for null first and throws "Se ha perdido la conexión". The
	 * JDBC Connection taken from it is never closed by this class, so the caller owns its life.
	 */
	private Conexion conexion = null;

    /**
     * Every log call is guarded by its level check, so parameter strings and query text are built
     * only when that level is enabled.
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Constructor
     * @param conexion : Una conexion activa (objeto ralreria.bd.Conexion). 
     */
    public TrMetadatoDAO(Conexion conexion)
    {
        super();
        // A null connection is accepted here; the failure only appears when a method is later
        // called.
        this.conexion = conexion;
    }

    /**
     * Deletes the row whose X_METADATO equals the key's value and returns the JDBC update count,
     * so 0 means no row had that key and 1 means it was removed.
     */
    public int eliminarMetadato(TpoPK idMetadato) throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        
        PreparedStatement pstmt = null;
        int n;

        String methodName = "eliminarMetadato(TpoPK)";

        if (log.isInfoEnabled())
        {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb = sb.append("idMetadato : ");
            sb = sb.append(idMetadato);
            log.info(sb.toString(), methodName);
        }

        try
        {
            StringBuffer query = new StringBuffer("DELETE FROM TR_METADATOS ");        
            query.append("WHERE X_METADATO = ? ");
            
            // Creamos un Prepared Statement
            pstmt = TrUtil.createPreparedStatement(
                conn, query, log.isDebugEnabled());
            
            // Establecemos los parametros
            int index = 1;
            // A null idMetadato fails here with a NullPointerException, which the catch below
            // turns into a TrException like any other error.
            pstmt.setBigDecimal(index++, idMetadato.getPkVal());
            
            // Ejecutamos la sentencia
            if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            // The statement is closed only on this success path; the catch rethrows without
            // closing it.
            n = pstmt.executeUpdate();
            pstmt.close();
        }
        catch(Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(),ex);
        }
        
        return n;
     }
    
    /**
     * Takes a new key from the TR_S_METADATO sequence before the insert, writes the row, and on
     * success stores the key into the given metadato and returns it. If the insert reports zero
     * rows, the returned key holds the value 0 instead.
     */
    public TpoPK insertarMetadato(TrMetadato metadato) throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        // Starting at 0 makes 0 the value callers see when no row is inserted, because the key is
        // reset to 0 after an update count of zero.
        TpoPK idMetadato = new TpoPK(BigDecimal.valueOf(0));
        int n;
        
        String methodName="insertarMetadato(TrMetadato)";

        if (log.isInfoEnabled())
        {
            log.info("Dentro del método " +  methodName, methodName);

            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb = sb.append("metadato : ");
            sb = sb.append(metadato);
            log.info(sb.toString(), methodName);
        }

        try
        {
            // Acceso a la secuencia TR_S_METADATO para obtener el identificador, 
        	// prepara la operación de actualización
            idMetadato.setPkVal(conexion.obtenerValorSecuencia("TR_S_METADATO"));
                
            if (log.isDebugEnabled()) 
            {
                log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_METADATO\")", methodName);
                log.debug("Valor de la secuencia: "+ idMetadato, methodName);
            }

            StringBuffer query = new StringBuffer("INSERT INTO TR_METADATOS (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
            // From here on the 21 business columns are listed in the exact order of the 21 setters
            // below; adding a column means adding it in both places at the same position.
            query.append(" X_METADATO");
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
            // Twenty-one placeholders, one per business column listed above, following the audit
            // placeholders.
            query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            
            // Creamos un Prepared Statement
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            
            // Establecemos los parámetros
            int index = 1;
            // The helper binds the audit values starting at index 1 and returns the next free
            // index, so the key lands right after them.
            index=TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setBigDecimal(index++, idMetadato.getPkVal());
            pstmt.setString(index++, metadato.getNOMBRE());
            pstmt.setString(index++, metadato.getDESCRIPCION());
            // Either branch binds the getter's value, including null, into C_EQ_EEMGDE.
            if (metadato.getEQUIVALENCIAEEMGDE() != null)
                pstmt.setString(index++, metadato.getEQUIVALENCIAEEMGDE());
            else
                pstmt.setString(index++, null);
            pstmt.setString(index++, metadato.getESQUEMAVALOR());
            pstmt.setString(index++, metadato.getPAQUETE());
            pstmt.setString(index++, metadato.getNOMBREFUNCION());
            pstmt.setString(index++, metadato.getPAQUETEOBLIGATORIEDAD());
            pstmt.setString(index++, metadato.getNOMBREFUNCIONOBLIGATORIEDAD());
            pstmt.setString(index++, metadato.getDOCUMENTO());
            pstmt.setString(index++, metadato.getEXPEDIENTE());
            // The ten flag columns get "N" as fallback value. The evaluation methods later compare
            // these flags with "S", so any other stored value means the argument is not passed.
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFEXP(), "N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDOC(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFTRAN(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDOCPER(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFEXPXFAS(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDEFPROC(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMFECHA(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMUSUARIO(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFFASE(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFTIPODOC(),"N"));
            
            // Ejecutamos la sentencia
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            
            n = pstmt.executeUpdate();
            pstmt.close();

            // Only a positive update count publishes the new key, both to the caller's object and
            // as the return value. Otherwise the sequence value is discarded and the key is reset
            // to 0.
            if (n > 0) 
            {
            	if (log.isDebugEnabled()) log.debug("return " + idMetadato, methodName);
     			metadato.setREFMETADATO(idMetadato);
                return idMetadato;
            }
            else 
            	idMetadato.setPkVal(BigDecimal.valueOf(0));
        }
        catch(Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            RecursosBDUtil.cerrarRecursos(pstmt, null);
            // ORA-00001 is Oracle's unique-constraint violation code, found by searching the
            // driver message. It is reported to the user as an already-existing metadata name;
            // every other failure keeps its original message.
            if (ex.getMessage().contains("ORA-00001"))
            	throw new TrException("El nombre de metadato introducido ya existe", ex);
            else 
            	throw new TrException(ex.getMessage(),ex);
        }
        
        if (log.isDebugEnabled())
        	log.debug("return " + idMetadato, methodName);
        
        return idMetadato;
    }

    /**
     * Overwrites all business columns of the row keyed by metadato.getREFMETADATO() and returns
     * the update count, so 0 means no row had that key. The object must already carry its key, as
     * insertarMetadato sets it on success.
     */
    public int modificarMetadato(TrMetadato metadato) throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        int n;
        
        String methodName = "modificarMetadato(TrMetadato)";

        if (log.isInfoEnabled())
        {
            log.info("Dentro del método " + methodName, methodName);
            
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb = sb.append("metadato : ");
            sb = sb.append(metadato);    
            log.info(sb.toString(), methodName);
        }

        try
        {
            StringBuffer query = new StringBuffer("UPDATE TR_METADATOS ");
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
            query.append("L_PARAM_REF_TIPDOC = ?");
            query.append("WHERE X_METADATO = ?");
            
            // Creamos un Prepared Statement
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            
            // Establecemos los parámetros
            int index = 1;
            index=TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
            pstmt.setString(index++, metadato.getNOMBRE());
            pstmt.setString(index++, metadato.getDESCRIPCION());
            if (metadato.getEQUIVALENCIAEEMGDE() != null) 
            	pstmt.setString(index++, metadato.getEQUIVALENCIAEEMGDE());
            else 
            	pstmt.setString(index++, null);
            pstmt.setString(index++, metadato.getESQUEMAVALOR());
            pstmt.setString(index++, metadato.getPAQUETE());
            pstmt.setString(index++, metadato.getNOMBREFUNCION());
            pstmt.setString(index++, metadato.getPAQUETEOBLIGATORIEDAD());
            pstmt.setString(index++, metadato.getNOMBREFUNCIONOBLIGATORIEDAD());
            // Document and expediente fall back to "" on update, whereas insertarMetadato binds
            // them as given.
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getDOCUMENTO(),""));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getEXPEDIENTE(),""));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFEXP(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDOC(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFTRAN(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDOCPER(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFEXPXFAS(),"N"));
            // As on insert, the flag read through getPARAMREFDEFPROC is written to
            // L_PARAM_REF_TIPEVO.
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFDEFPROC(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMFECHA(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMUSUARIO(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFFASE(),"N"));
            pstmt.setString(index++, TrUtil.comprobarNulo(metadato.getPARAMREFTIPODOC(),"N"));
            // The key is bound last, because the only placeholder after the 20 SET columns is the
            // one in the WHERE clause. A metadato without REFMETADATO fails here with a
            // NullPointerException, which is wrapped as a TrException.
            pstmt.setBigDecimal(index++, metadato.getREFMETADATO().getPkVal());
            
            // Ejecutamos la sentencia
            if (log.isDebugEnabled())
                log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
            
            n = pstmt.executeUpdate();
            pstmt.close();
        }
        catch(Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(),ex);
        }
        
        return n;
    }

    /**
     * Returns the rows that match both the optional generated WHERE clause and the optional key,
     * sorted by the generated ORDER BY. The array is empty, not null, when nothing matches; any
     * error is rethrown as TrException instead of returning.
     */
    public TrMetadato[] obtenerMetadato(TpoPK idMetadato, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {
    	if (conexion == null) throw new TrException("Se ha perdido la conexión");
        
        Connection conn = conexion.getConexion();
        
        PreparedStatement pstmt = null;

        ResultSet rs = null;
        List<TrMetadato> lst = new ArrayList<TrMetadato>();

        String strWhere = "";
        String strOrderBy = "";
        TrMetadato[] arrayMetadato = null;
        
        // A null key is replaced so the two bindings below can always call getPkVal; a key with no
        // value leaves the key filter open.
        if(idMetadato==null) idMetadato=new TpoPK(); 
        
        String methodName="obtenerMetadato(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled())
        {
            log.info("Dentro del método " + methodName, methodName);
            
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb = sb.append("idMetadato : ");
            sb = sb.append(idMetadato);    
            log.info(sb.toString(), methodName);
        }

        try
        {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros );
            if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
            
            // Sentencia Sql
            StringBuffer query = new StringBuffer("SELECT X_METADATO, ");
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
            
            // The key filter opens the WHERE clause when the generated clause is empty, and is
            // joined with AND otherwise.
            query.append((strWhere.equals("") ? " WHERE " : " AND "));
            // The same key value is bound into both placeholders. With key 7 this reads X_METADATO
            // = 7 OR 7 IS NULL and keeps only row 7; with a null value the second test is true and
            // every row passes.
            query.append("(X_METADATO = ? OR ? IS NULL) ");
            query.append(strOrderBy);
            
            int indice = 1;
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            
            // Returns the index after the last WHERE parameter, so the key values follow them.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            
            // Establecemos los parámetros
            pstmt.setBigDecimal(indice++, idMetadato.getPkVal());
            pstmt.setBigDecimal(indice++, idMetadato.getPkVal());
            
            // Ejecuta la selección final
            if (log.isDebugEnabled()) log.debug(((LoggableStatement)pstmt).getQueryString(), methodName );
            // The select list repeats X_METADATO; the mapping below reads every column by name,
            // not by position.
            rs = pstmt.executeQuery();
            
            // Recuperamos los registros
            while(rs.next()) 
            {
                TrMetadato metadato = new TrMetadato();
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
                // The L_PARAM_REF_TIPEVO column is mapped back onto PARAMREFDEFPROC, mirroring the
                // insert and update bindings.
                metadato.setPARAMREFDEFPROC(rs.getString("L_PARAM_REF_TIPEVO"));
                metadato.setPARAMFECHA(rs.getString("L_PARAM_FECHA"));
                metadato.setPARAMUSUARIO(rs.getString("L_PARAM_USUARIO"));
                metadato.setPARAMREFFASE(rs.getString("L_PARAM_REF_FASE"));
                metadato.setPARAMREFTIPODOC(rs.getString("L_PARAM_REF_TIPDOC"));
                
                lst.add(metadato);
            }
            
            // Cerramos el ResultSet y el PreparedStatement
            rs.close();
            pstmt.close();
            
            // Convertimos la lista a un array
            arrayMetadato = new TrMetadato[lst.size()];
            // The presized array is filled in place and keeps the rows in the order the query
            // returned them.
            arrayMetadato = lst.toArray(arrayMetadato);
        }
        catch(Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(),ex);
        }
        
        return arrayMetadato;
    }
    
    /* Función que recibe una lista de ids de metadatos y, para cada metadato, prepara los
       parámetros que necesita su función asociada. Después devuelve un mapa con 
       los resultados de la ejecución de las funciones
     */
    public Map<String, String> obtenerValoresMetadatos(List<TpoPK> idsMetadatos, TpoPK idExp, TpoPK idDoc, TpoPK idTrans, TpoPK idDocPer, TpoPK idExpEnFase, TpoPK idDefProc, Timestamp fecha, String usuario, TpoPK idFase, TpoPK idTipoDoc, TrAPIUI apiUI) throws TrException
    {
    	Map<String, String> valoresVars = null;
		try {
			// The filter is built only from the id list, since obtenerMetadato is called with a
			// null key and therefore applies no key filter.
			ClausulaWhere whereIdsMetadatos = new ClausulaWhere();
			
			whereIdsMetadatos.addExpresionIn(TrMetadato.CAMPO_REFMETADATO, idsMetadatos);
			
			TrMetadato[] metadatos = obtenerMetadato(null, whereIdsMetadatos, null);
			
			// Only a fully empty result raises an error; ids with no row in the table simply
			// produce no function call.
			if(ArrayUtils.isEmpty(metadatos)) throw new TrException("obtenerValoresMetadatos - Ha ocurrido un error al obtener los metadatos: " + idsMetadatos.toString());
				
		    	TrInvoker invoker = TrInvokerFactory.createInstance(null);
		    	
		    	// Package to list of function names, function name to metadata name, and function
		    	// name to argument array: all three are keyed so the invoker can look up each call
		    	// by function name.
		    	Map<String, List<String>> clasesFunciones = new HashMap<String, List<String>>();
		    	Map<String, String> funcionesNombres = new HashMap<String, String>();
		    	Map<String, ParametroMetodo[]> listaParametros = new HashMap<String, ParametroMetodo[]>();
		    	
		    	String nombFunc = "";
		    	String packYFunc = "";
		    	String nombreVariable = "";
		    	for (TrMetadato metadato : metadatos) {
		        	ArrayList<ParametroMetodo> lstParam = new ArrayList<ParametroMetodo>();
		        	
		        	packYFunc = metadato.getPAQUETE();
		        	nombFunc = metadato.getNOMBREFUNCION();
		        	nombreVariable = metadato.getNOMBRE();
		        	
		        	// The first metadato of a package creates its list; later ones append, so a
		        	// package with two metadatos gets both function names, duplicates included.
		        	if (!clasesFunciones.containsKey(packYFunc)) {
		        		List<String> funciones = new ArrayList<String>();
		        		funciones.add(nombFunc);
		        		clasesFunciones.put(packYFunc, funciones);
		        	} else {
		        		List<String> listaFunciones = clasesFunciones.get(packYFunc);
		        		listaFunciones.add(nombFunc);
		        		clasesFunciones.put(packYFunc, listaFunciones);
		        	}
		        	
		        	// Keyed by function name alone, so if two metadatos use the same function
		        	// name, the last row read wins here and in listaParametros.
		        	funcionesNombres.put(nombFunc, nombreVariable);
		        		        	

		        	// The order of these ten checks fixes the argument order: exp, doc, tran,
		        	// docper, expxfas, defproc, fecha, usuario, fase, tipodoc. For example, flags
		        	// exp=S and fecha=S give arguments (BigDecimal, Timestamp), and the target
		        	// function must accept them in that order.
		        	if(metadato.getPARAMREFEXP().equals("S"))
		        	{
		        		// A missing or blank id is replaced by an empty TpoPK whose value is then
		        		// passed. The parameter is reassigned, so the replacement also serves
		        		// later rows of the loop.
		        		if (idExp == null || StringUtils.isBlank(idExp.toString())) idExp = new TpoPK();
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.math.BigDecimal");
		        		param.setValor(idExp.getPkVal());
		        		lstParam.add(param);
		        	}
		        	if(metadato.getPARAMREFDOC().equals("S"))
		        	{
		        		if (idDoc == null || StringUtils.isBlank(idDoc.toString())) idDoc = new TpoPK();
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.math.BigDecimal");
		        		param.setValor(idDoc.getPkVal());
		        		lstParam.add(param);
		        	}
		        	if(metadato.getPARAMREFTRAN().equals("S"))
		        	{
		        		if (idTrans == null || StringUtils.isBlank(idTrans.toString())) idTrans = new TpoPK();
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.math.BigDecimal");
		        		param.setValor(idTrans.getPkVal());
		        		lstParam.add(param);
		        	}
		        	if(metadato.getPARAMREFDOCPER().equals("S"))
		        	{
		        		if (idDocPer == null || StringUtils.isBlank(idDocPer.toString())) idDocPer = new TpoPK();
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.math.BigDecimal");
		        		param.setValor(idDocPer.getPkVal());
		        		lstParam.add(param);
		        	}
		        	if(metadato.getPARAMREFEXPXFAS().equals("S"))
		        	{
		        		if (idExpEnFase == null || StringUtils.isBlank(idExpEnFase.toString())) idExpEnFase = new TpoPK();
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.math.BigDecimal");
		        		param.setValor(idExpEnFase.getPkVal());
		        		lstParam.add(param);
		        	}
		        	if(metadato.getPARAMREFDEFPROC().equals("S"))
		        	{
		        		if (idDefProc == null || StringUtils.isBlank(idDefProc.toString())) idDefProc = new TpoPK();
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.math.BigDecimal");
		        		param.setValor(idDefProc.getPkVal());
		        		lstParam.add(param);
		        	}
		        	if(metadato.getPARAMFECHA().equals("S"))
		        	{
		        		// A missing date becomes Timestamp(0), the epoch instant, rather than
		        		// null.
		        		if (fecha == null || StringUtils.isBlank(fecha.toString())) fecha = new Timestamp(0);
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.sql.Timestamp");
		        		param.setValor(fecha);
		        		lstParam.add(param);
		        	}
		        	if(metadato.getPARAMUSUARIO().equals("S"))
		        	{
		        		// A missing or blank user is passed as the empty string.
		        		if (usuario == null || StringUtils.isBlank(usuario.toString())) usuario = "";
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.lang.String");
		        		param.setValor(usuario);
		        		lstParam.add(param);
		        	}
		        	if(metadato.getPARAMREFFASE().equals("S"))
		        	{
		        		if (idFase == null || StringUtils.isBlank(idFase.toString())) idFase = new TpoPK();
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.math.BigDecimal");
		        		param.setValor(idFase.getPkVal());
		        		lstParam.add(param);
		        	}
		        	if(metadato.getPARAMREFTIPODOC().equals("S"))
		        	{
		        		if (idTipoDoc == null || StringUtils.isBlank(idTipoDoc.toString())) idTipoDoc = new TpoPK();
		        		ParametroMetodo param = new ParametroMetodo();
		        		param.setTipoParametro("java.math.BigDecimal");
		        		param.setValor(idTipoDoc.getPkVal());
		        		lstParam.add(param);
		        	}
		        	
		        	// A metadato with no "S" flags maps its function to a null array, not an empty
		        	// one.
		        	ParametroMetodo[] paramMetodo = null;
		        	if (lstParam.size() > 0){
		        		paramMetodo = new ParametroMetodo[lstParam.size()];
		        		paramMetodo = lstParam.toArray(paramMetodo);
		        	}
		        	listaParametros.put(nombFunc, paramMetodo);
				}
		        Properties properties = new Properties();
				// Properties is a Hashtable and rejects null values, so apiUI must be non-null or
				// this put throws before any function runs.
				properties.put("INSTANCIA_TRAPIUI", apiUI);
		        valoresVars = invoker.invokeMethods(clasesFunciones, funcionesNombres, listaParametros, properties);
				
			return valoresVars;
		} catch (TrException e) {
			// Only TrException is caught and rewrapped here; runtime exceptions raised in the loop
			// or by the invoker propagate unchanged.
			log.error(e.getMessage());
			log.error(e);//para mostrar la traza de la excepción
		    throw new TrException(e.getMessage(),e);
		}
    }
    
    /**
     * Evaluates a single metadato: loads its row, builds the arguments from its flags exactly as
     * obtenerValoresMetadatos does, calls its function, and, if the row defines a value pattern,
     * rejects a result that does not fully match it.
     */
    public Object obtenerValorMetadato(TpoPK idMetadato, TpoPK idExp, TpoPK idDoc, TpoPK idTrans, TpoPK idDocPer, TpoPK idExpEnFase, TpoPK idDefProc, Timestamp fecha, String usuario, TpoPK idFase, TpoPK idTipoDoc, TrAPIUI apiUI) throws TrException
    {
    	Object result = "";
		try {
			// With a null idMetadato, no key filter applies and every row is loaded, so the
			// single-row check below fails unless the table holds exactly one row.
			TrMetadato[] metadatos = obtenerMetadato(idMetadato, null, null);
				
			TrMetadato metadato = null;
				
			// Exactly one row is required; zero rows (an unknown key) raise the "No existe" error.
			if(metadatos.length == 1)
				metadato = metadatos[0];
			else throw new TrException("obtenerValorMetadato - No existe el metadato consultado. idMetadato: "+ idMetadato.toString());
			
		    TrInvoker invoker = TrInvokerFactory.createInstance(null);
	        
	        ArrayList<ParametroMetodo> lstParam = new ArrayList<ParametroMetodo>();

	        // Same argument order and same replacements for missing values as in
	        // obtenerValoresMetadatos, so a function defined for one path receives identical
	        // arguments on the other.
	        if(metadato.getPARAMREFEXP().equals("S"))
	        {
	        	if (idExp == null || StringUtils.isBlank(idExp.toString())) idExp = new TpoPK();
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.math.BigDecimal");
	        	param.setValor(idExp.getPkVal());
	        	lstParam.add(param);
	        }
	        if(metadato.getPARAMREFDOC().equals("S"))
	        {
	        	if (idDoc == null || StringUtils.isBlank(idDoc.toString())) idDoc = new TpoPK();
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.math.BigDecimal");
	        	param.setValor(idDoc.getPkVal());
	        	lstParam.add(param);
	        }
	        if(metadato.getPARAMREFTRAN().equals("S"))
	        {
	        	if (idTrans == null || StringUtils.isBlank(idTrans.toString())) idTrans = new TpoPK();
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.math.BigDecimal");
	        	param.setValor(idTrans.getPkVal());
	        	lstParam.add(param);
	        }
	        if(metadato.getPARAMREFDOCPER().equals("S"))
	        {
	        	if (idDocPer == null || StringUtils.isBlank(idDocPer.toString())) idDocPer = new TpoPK();
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.math.BigDecimal");
	        	param.setValor(idDocPer.getPkVal());
	        	lstParam.add(param);
	        }
	        if(metadato.getPARAMREFEXPXFAS().equals("S"))
	        {
	        	if (idExpEnFase == null || StringUtils.isBlank(idExpEnFase.toString())) idExpEnFase = new TpoPK();
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.math.BigDecimal");
	        	param.setValor(idExpEnFase.getPkVal());
	        	lstParam.add(param);
	        }
	        if(metadato.getPARAMREFDEFPROC().equals("S"))
	        {
	        	if (idDefProc == null || StringUtils.isBlank(idDefProc.toString())) idDefProc = new TpoPK();
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.math.BigDecimal");
	        	param.setValor(idDefProc.getPkVal());
	        	lstParam.add(param);
	        }
	        if(metadato.getPARAMFECHA().equals("S"))
	        {
	        	if (fecha == null || StringUtils.isBlank(fecha.toString())) fecha = new Timestamp(0);
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.sql.Timestamp");
	        	param.setValor(fecha);
	        	lstParam.add(param);
	        }
	        if(metadato.getPARAMUSUARIO().equals("S"))
	        {
	        	if (usuario == null || StringUtils.isBlank(usuario.toString())) usuario = "";
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.lang.String");
	        	param.setValor(usuario);
	        	lstParam.add(param);
	        }
	        if(metadato.getPARAMREFFASE().equals("S"))
	        {
	        	if (idFase == null || StringUtils.isBlank(idFase.toString())) idFase = new TpoPK();
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.math.BigDecimal");
	        	param.setValor(idFase.getPkVal());
	        	lstParam.add(param);
	        }
	        if(metadato.getPARAMREFTIPODOC().equals("S"))
	        {
	        	if (idTipoDoc == null || StringUtils.isBlank(idTipoDoc.toString())) idTipoDoc = new TpoPK();
	        	ParametroMetodo param = new ParametroMetodo();
	        	param.setTipoParametro("java.math.BigDecimal");
	        	param.setValor(idTipoDoc.getPkVal());
	        	lstParam.add(param);
	        }
	        
	        // As in the batch path, no "S" flags yield a null argument array.
	        ParametroMetodo[] paramMetodo = null;
	        if (lstParam.size() > 0){
	        	paramMetodo = new ParametroMetodo[lstParam.size()];
	        	paramMetodo = lstParam.toArray(paramMetodo);
	        }
	        
	        Properties properties = new Properties();
			// As above, a null apiUI makes this Properties put throw.
			properties.put("INSTANCIA_TRAPIUI", apiUI);
	        
	        // Invokes the function named by the row's package and function columns; the result is
	        // returned as an Object.
	        result = invoker.invokeMethod(metadato.getPAQUETE(), metadato.getNOMBREFUNCION(), paramMetodo, properties);
	        // Se valida el valor obtenido contra la expresión regular del metadato, si la tiene
	        if(StringUtils.isNotBlank(metadato.getESQUEMAVALOR())) {
				// The pattern is compiled on every call, and matches() requires the whole string
				// to fit: "[0-9]+" accepts "42" but rejects "42a", which raises the TrException
				// below.
				Pattern p = Pattern.compile(metadato.getESQUEMAVALOR());
				Matcher m = p.matcher(result.toString());
				if(!m.matches()) throw new TrException("obtenerValorMetadato - El valor devuelto por el método llamado por reflexión no cumple la expresión regular definida en el metadato. Metadato: "+ metadato.getNOMBRE() +", Valor: "+ result.toString());
			}
	        
	        return result;
		} catch (TrException e) {
			// Only TrException, including the pattern mismatch above, is logged and rewrapped;
			// other exceptions leave the method unchanged.
			log.error(e.getMessage());
			log.error(e);//para mostrar la traza de la excepción
		    throw new TrException(e.getMessage(),e);
		}
    }
    		    	
}
