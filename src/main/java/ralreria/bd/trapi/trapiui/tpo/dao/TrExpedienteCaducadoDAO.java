/*
 * Finds expired case files by combining two sources and returns each match as a
 * TrExpedienteCaducado. The first source is phases whose limit date has passed and that the file
 * has not left (type 'F'). The second is active expiry records whose limit date has passed (type
 * 'C'). One UNION query does the work: it joins each file with its active evolution change,
 * procedure type and system, and then applies the caller's WHERE and ORDER BY clauses. Each row
 * becomes a file, procedure, expiry and phase object graph. Family and subfamily data for the
 * procedure comes from extra TrDefProcedimientoDAO calls made on the same connection.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.exception.GeneradorOrderByException;
import ralreria.bd.sql.exception.GeneradorWhereException;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteCaducado;
import ralreria.bd.trapi.trapiui.tpo.TrFamiliaSubfamilia;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Holds no state between calls other than the connection and the logger, so the one method can be
 * called repeatedly on the same instance.
 */
public class TrExpedienteCaducadoDAO implements Serializable {    
	private static final long serialVersionUID = 3183706929377529928L;
	/**
	 * Supplies the JDBC connection and tells the query builder which database it is talking to; a
	 * null value makes every call fail at once with TrException.
	 */
	protected Conexion conexion = null;
    protected Log log = new Log(this.getClass().getName());
    
    public TrExpedienteCaducadoDAO(Conexion conexion) {
        this.conexion = conexion;
    }
    
    /**
     * Both limit-date filters take fHasta as an exclusive upper bound; fDesde, when given, is an
     * inclusive lower bound. A tipo of 'F' or 'C' picks one source, while 'A' or null returns
     * both. A null idStma matches every system. Returns null, not an empty array, when nothing
     * matches. GeneradorWhereException and GeneradorOrderByException propagate unwrapped.
     */
    public final  TrExpedienteCaducado[] obtenerExpedientesCaducados(TpoPK idStma,String tipo, Timestamp fDesde, Timestamp fHasta,ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException, GeneradorWhereException, GeneradorOrderByException {
        if (conexion == null)
            throw new TrException("Se ha perdido la conexión");
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = conexion.getConexion();
        ArrayList<TrExpedienteCaducado> lst = new ArrayList<TrExpedienteCaducado>();
        TrExpedienteCaducado datosExpte[] = null;
        String strWhere = "";
        String strOrderBy = "";
        
        String methodName = "obtenerExpedientesCaducados()";        
        if (log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idStma: ").append(idStma);
            sb.append(" tipo: ").append(tipo);
            sb.append(" fDesde: ").append(fDesde);
            sb.append(" fHasta: ").append(fHasta);
            sb.append(" where: ").append(where);
            sb.append(" orderBy: ").append(orderBy);            
            log.debug(sb.toString(),methodName);        
        }                                                                       

        try {
            // generarWhere fills this list with the values for the placeholders of the caller's
            // WHERE clause; they are bound later, after the date parameters, so their position in
            // the query must stay the same.
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if(log.isDebugEnabled())log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",methodName);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if(log.isDebugEnabled())log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",methodName);
            // The outer SELECT names the columns by the aliases that both UNION arms share, so
            // each arm must produce the same columns in the same order.
            StringBuffer query = new StringBuffer("SELECT EXPE,");
            query.append(" FASE,");
            query.append(" CADU,");
            query.append(" STMA,");
            query.append(" TIPE,");
            query.append(" F_LIMITE,");
            //datos del expediente
            query.append(" T_NUM_EXP,");
            query.append(" T_TITULO_EXP,");
            query.append(" T_OBSERVACIONES,");
            query.append(" UORG_X_UORG,");
            query.append(" UORG_X_UORG_ENVIA,");
            query.append(" USUPROPEXP,");
            //datos de la definicion de procedimiento
            query.append(" PROC,");
            query.append(" OTROS,");
            query.append(" V_CATEGORIA,");
            query.append(" C_NIWA,");
            query.append(" T_COMENTARIOS,");
            query.append(" D_DESCRIPCION,");
            query.append(" T_DESCRIPCION_AMP,");    
            query.append(" L_INFORMAR,");
            query.append(" TIEV_X_TIEV,");
            query.append(" ORGPROC,");
            query.append(" UORG_X_UORG_COMP,");
            query.append(" UORG_X_UORG_RES,");
            query.append(" UORG_X_UORG_TRAM,");
            query.append(" USUA_C_USUA_BLQ,");
            query.append(" L_VIGENTE,");
            query.append(" C_ABREVIATURA ");    
            query.append("FROM ");
        
            // First arm: files still in a phase (no exit date) whose phase limit has passed,
            // tagged 'F'.
            query.append("( SELECT EF.EXPE_X_EXPE as EXPE, ");
            query.append("EF.FASE_X_FASE as FASE, ");
            // The expiry column has no source in this arm, so a typed null number fills it; the
            // syntax for that null differs by database.
            query.append(conexion.isDB2()?"TO_NUMBER(NULL)":"TO_NUMBER(NULL, '')").append(" as CADU,");
            query.append("TE.STMA_X_STMA as STMA, ");
            query.append("'F' as TIPE, ");
            query.append("CEV.VEFL_X_TIEV AS PROC, ");
            query.append("TEV.C_ABREVIATURA, ");
            query.append("CASE WHEN TEV.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END AS OTROS, ");
            query.append("TEV.V_CATEGORIA, ");
            query.append("TEV.C_NIWA, ");
            query.append("TEV.T_COMENTARIOS, ");
            query.append("TEV.D_DESCRIPCION, ");
            query.append("TEV.T_DESCRIPCION_AMP, ");
            query.append("TEV.L_INFORMAR, ");
            query.append("TEV.TIEV_X_TIEV, ");
            query.append("TEV.UORG_X_UORG AS ORGPROC, ");
            query.append("TEV.UORG_X_UORG_COMP, ");
            query.append("TEV.UORG_X_UORG_RES, ");
            query.append("TEV.UORG_X_UORG_TRAM, ");
            query.append("TEV.USUA_C_USUA_BLQ, ");
            query.append("TEV.L_VIGENTE, ");
            query.append("EF.F_LIMITE, ");
            query.append("E.T_NUM_EXP,  ");
            query.append("E.T_TITULO_EXP, ");
            query.append("E.T_OBSERVACIONES, ");
            query.append("E.UORG_X_UORG,  ");
            query.append("E.UORG_X_UORG_ENVIA, ");
            query.append("E.USUA_C_USUARIO as USUPROPEXP ");
            query.append("FROM TR_EXPEDIENTES_EN_FASE EF, ");
            query.append("TR_EXPEDIENTES E, TR_CAMBIOS_EVOLEXPS CEV, ");
            query.append("TR_TIPOS_EXPEDIENTES TE, ");
            query.append("TR_TIPOS_EVOLUCIONES TEV ");
            query.append("WHERE  EF.EXPE_X_EXPE = E.X_EXPE ");
            query.append("AND E.X_EXPE = CEV.EXPE_X_EXPE ");
            query.append("AND CEV.VEFL_X_TIEX = TE.X_TIEX ");
            query.append("AND EF.F_LIMITE IS NOT NULL ");
            query.append("AND EF.F_SALIDA IS NULL ");
            // Because F_LIMITE < NULL is never true in SQL, a null fHasta makes both arms return
            // no rows.
            query.append("AND EF.F_LIMITE < ? ");
            // The optional lower bound adds a placeholder, which shifts every later parameter
            // index by one in each arm.
            if (fDesde != null)
                query.append("AND (EF.F_LIMITE >= ?) ");

            query.append("AND CEV.L_ACTIVO = 'S' ");
            query.append("AND TEV.X_TIEV = CEV.VEFL_X_TIEV ");

            // UNION rather than UNION ALL, so a row that appears identically in both arms is
            // returned once; TIPE differs between the arms, so this rarely merges anything.
            query.append("UNION ");

            //Expedientes caducados por fecha de caducidad.
            query.append("SELECT CE.EXPE_X_EXPE as EXPE, ");
            // Second arm: active expiry records whose limit has passed, tagged 'C'. Here FASE is
            // the typed null and CADU carries the expiry record key.
            query.append(conexion.isDB2()?"TO_NUMBER(NULL)":"TO_NUMBER(NULL, '')").append(" as FASE,");
            query.append("CE.X_CAEX as CADU, ");
            query.append("TE.STMA_X_STMA as STMA, ");
            query.append("'C' as TIPE, ");
            query.append("CEV.VEFL_X_TIEV AS PROC, ");
            query.append("TEV.C_ABREVIATURA, ");
            query.append("CASE WHEN TEV.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END AS OTROS, ");
            query.append("TEV.V_CATEGORIA, ");
            query.append("TEV.C_NIWA, ");
            query.append("TEV.T_COMENTARIOS, ");
            query.append("TEV.D_DESCRIPCION, ");
            query.append("TEV.T_DESCRIPCION_AMP, ");
            query.append("TEV.L_INFORMAR, ");
            query.append("TEV.TIEV_X_TIEV, ");
            query.append("TEV.UORG_X_UORG AS ORGPROC, ");
            query.append("TEV.UORG_X_UORG_COMP, ");
            query.append("TEV.UORG_X_UORG_RES, ");
            query.append("TEV.UORG_X_UORG_TRAM, ");
            query.append("TEV.USUA_C_USUA_BLQ, ");
            query.append("TEV.L_VIGENTE, ");
            query.append("CE.F_LIMITE, ");
            query.append("E.T_NUM_EXP,  ");
            query.append("E.T_TITULO_EXP, ");
            query.append("E.T_OBSERVACIONES, ");
            query.append("E.UORG_X_UORG,  ");
            query.append("E.UORG_X_UORG_ENVIA, ");            
            query.append("E.USUA_C_USUARIO as USUPROPEXP ");
            query.append("FROM TR_CADUCIDADES_EXPS CE, ");
            query.append("TR_EXPEDIENTES E, ");
            query.append("TR_CAMBIOS_EVOLEXPS CEV, ");
            query.append("TR_TIPOS_EXPEDIENTES TE, ");
            query.append("TR_TIPOS_EVOLUCIONES TEV ");
            query.append("WHERE CE.EXPE_X_EXPE=E.X_EXPE ");
            query.append("AND E.X_EXPE=CEV.EXPE_X_EXPE ");
            query.append("AND CEV.VEFL_X_TIEX=TE.X_TIEX ");
            query.append("AND CE.F_LIMITE IS NOT NULL ");
            query.append("AND CE.F_LIMITE < ? ");
            if (fDesde != null)
                query.append("AND (CE.F_LIMITE >= ?) ");                                               
            query.append("AND CE.L_ACTIVA = 'S' ");            
            query.append("AND TEV.X_TIEV = CEV.VEFL_X_TIEV ");
            // Wrapping the union as a derived table lets the generated WHERE and ORDER BY clauses
            // refer to the unified column names instead of table-qualified ones.
            query.append("AND CEV.L_ACTIVO = 'S') ALIAS ");
            query.append(strWhere);
            // An empty generated clause means no WHERE exists yet, so the type and system filters
            // start one; otherwise they are joined with AND.
            query.append(strWhere.equals("")?" WHERE ":" AND ");
            // tipo is bound three times. With 'F', only rows where TIPE = 'F' pass. With 'A', the
            // second test is true for every row. With null, the third test is true for every row.
            query.append("((TIPE = ? OR ? = 'A') OR ? IS NULL) ");
            // A null system key satisfies the first test for every row; otherwise only rows of
            // that system pass.
            query.append(" AND (? IS NULL OR ?=STMA) ");
            query.append(strOrderBy);
            
        pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());                

            // Parámetros de la consulta
            int indice = 1;
            // The binding order mirrors the text order: fHasta, then optional fDesde for the first
            // arm; the same again for the second arm; then the WHERE values, three tipo values and
            // two system values. For example, with fDesde null and two WHERE values, the indices
            // are 1–2 for the dates, 3–4 for WHERE, 5–7 for tipo and 8–9 for the system.
            pstmt.setTimestamp(indice++, fHasta);
            if (fDesde != null){
                pstmt.setTimestamp(indice++,fDesde);
            }            
            pstmt.setTimestamp(indice++, fHasta);
            if (fDesde != null){
                pstmt.setTimestamp(indice++,fDesde);
            }            
            // Returns the next free index, which the type and system bindings continue from.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            pstmt.setString(indice++,tipo);
            pstmt.setString(indice++,tipo);
            pstmt.setString(indice++,tipo);
            pstmt.setBigDecimal(indice++, idStma!=null?idStma.getPkVal():null);
            pstmt.setBigDecimal(indice++, idStma!=null?idStma.getPkVal():null);
            if (log.isDebugEnabled()) {
                // The cast relies on the statement built with debug logging enabled being a
                // LoggableStatement; it is only reached when debug is on.
                log.debug(((LoggableStatement)pstmt).getQueryString(), "obtenerExpedientesCaducados");
            }            
            rs = pstmt.executeQuery();
        
            while (rs.next()) {    
                TrExpediente exp = new TrExpediente();
                exp.setREFEXP(new TpoPK(rs.getBigDecimal("EXPE")));
                exp.setNUMEXP(rs.getString("T_NUM_EXP"));
                exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
                exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                exp.setPROPIETARIO(rs.getString("USUPROPEXP"));
                //definicion de procedimiento
                TrDefProcedimiento proc = new TrDefProcedimiento();
                proc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("PROC")));
                proc.setABREVIATURA(rs.getString("C_ABREVIATURA"));
                proc.setCATEGORIA(rs.getString("V_CATEGORIA"));
                proc.setCODWANDA(rs.getString("C_NIWA"));
                proc.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
                proc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
                proc.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
                proc.setINFORMAR(rs.getString("L_INFORMAR"));
                // Each row with a procedure type triggers two extra lookups, one for the family
                // and one for the subfamily. The cost grows with the number of rows returned.
                BigDecimal tievXtiev = rs.getBigDecimal("TIEV_X_TIEV");
                if(tievXtiev!=null){
                    TrDefProcedimientoDAO procDAO = new TrDefProcedimientoDAO(conexion);
                    TrFamiliaSubfamilia familia = procDAO.obtenerFamiliaSubfamilia(tievXtiev, "F", idStma);
                    TrFamiliaSubfamilia subFamilia = procDAO.obtenerFamiliaSubfamilia(tievXtiev, "S", idStma);
                    proc.setFAMILIA(familia);
                    proc.setSUBFAMILIA(subFamilia);
                }
                proc.setOTROSDATOS(rs.getString("OTROS"));
                // These keys are wrapped even when the column is null, unlike the two file
                // organisms below, which are only set when present.
                proc.setREFORGANISMO(new TpoPK(rs.getBigDecimal("ORGPROC")));
                proc.setREFORGCOMP(new TpoPK(rs.getBigDecimal("UORG_X_UORG_COMP")));
                proc.setREFORGRES(new TpoPK(rs.getBigDecimal("UORG_X_UORG_RES")));
                proc.setREFORGTRAM(new TpoPK(rs.getBigDecimal("UORG_X_UORG_TRAM")));
                proc.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA")));
                proc.setUSUARIOBLQ(rs.getString("USUA_C_USUA_BLQ"));
                proc.setVIGENTE(rs.getString("L_VIGENTE"));            
                exp.setDEFPROC(proc);
                BigDecimal orgExp = rs.getBigDecimal("UORG_X_UORG");
                // The organism objects carry only the key; no further organism data is loaded
                // here.
                if(orgExp!=null){
                    TrOrganismo organismo = new TrOrganismo();
                    organismo.setREFORGANISMO(new TpoPK(orgExp));
                    exp.setORGANISMO(organismo);                
                }
                BigDecimal orgEnvExp = rs.getBigDecimal("UORG_X_UORG_ENVIA");
                if(orgEnvExp!=null){
                    TrOrganismo organismoEnv = new TrOrganismo();
                    organismoEnv.setREFORGANISMO(new TpoPK(orgEnvExp));
                    exp.setORGENVIA(organismoEnv);                
                }
                //caducidad
                TrCaducidadExpediente caduExp = new TrCaducidadExpediente();
                // On 'F' rows CADU is null, so this key wraps null; F_LIMITE holds the phase limit
                // or the expiry limit, depending on the arm.
                caduExp.setREFCADEXP(new TpoPK(rs.getBigDecimal("CADU")));
                caduExp.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
                //stma
                TrSistema stma = new TrSistema();
                stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA")));
                exp.setSTMA(stma);
                
                //fase
                TrFase fase = new TrFase();
                // On 'C' rows FASE is null, so callers must check which key is populated, or
                // TIPE-equivalent data, before using the phase.
                fase.setREFFASE(new TpoPK(rs.getBigDecimal("FASE")));
                
                TrExpedienteCaducado expCad = new TrExpedienteCaducado();
                expCad.setEXPEDIENTE(exp);
                expCad.setCADUCIDADEXP(caduExp);
                expCad.setFASE(fase);
                
                lst.add(expCad);
            }
            rs.close();
            pstmt.close();   
            
        } catch (SQLException ex) {            
            if (log.isErrorEnabled()) {
                log.error(ex);
            }
            // Only SQL errors are wrapped, keeping the driver message and cause.
            throw new TrException(ex.getMessage(), ex);           
        }
        
        // An empty result gives null, so callers must null-check before iterating.
        if (lst.size()==0)
            return null;
        else {
            datosExpte = new TrExpedienteCaducado[lst.size()];
            datosExpte = lst.toArray(datosExpte);    
        }
                        
        return datosExpte;
    }
}
