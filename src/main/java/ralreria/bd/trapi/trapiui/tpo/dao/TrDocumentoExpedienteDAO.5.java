package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Objeto DAO para la tabla de TR_DOCUMENTOS_EXPEDIENTES
 */
public class TrDocumentoExpedienteDAO implements Serializable{
    /**
     * Every method here throws TrException when this is null, before touching the database.
     */
    private Conexion conexion = null;
    /**
     * Objeto de log de ralreria.
     */
    private final Log log = new Log(this.getClass().getName());


    /**
     * Comprueba si el usuario puede realizar la acción indicada sobre el documento pasado por parámetro.
     * Se lanza el error -20026 cuando:
     * - el documento no es accesible para el usuario con ese permiso (salvo administrador o documento externo);
     * - el documento es de uno de los tipos indicados en noEsDelTipo;
     * - el documento está en estado "F", "D", "T" o "V" y estadoTerminado es "S" o "S_E";
     * - el documento está en estado "E" y estadoTerminado es "S".
     * Acto seguido, si el documento no es externo, se repite la búsqueda teniendo en cuenta el bloqueo
     * de la fase por otro usuario.
     * @param idDocExpte Indica el identificador del documento en el expediente que se quiere verificar.
     * @param quePermiso Permiso que se desea comprobar sobre el documento pasado por parámetro. Si es null se ignora.
     * @param noEsDelTipo Si el documento pasado por parámetro es de uno de los tipos de documento especificados, saltará un error;
     * si no es de ninguno de esos tipos, no lo saltará. Si es null se ignora.
     * @param estadoTerminado Sólo acepta el valor "S" o "S_E". 
     * Indica que el documento está terminado, por lo que se podrán realizar las acciones sobre él que lo permitan.
     * @param esAdmin Indica si el usuario es administrador.
     * @param strUsuario Indica el usuario que quiere realizar las acciones.
     * @throws TrException Si se produce algún error.
     */
    public void comprobarPermisosDoc(TpoPK idDocExpte, String quePermiso, String noEsDelTipo,
                                     String estadoTerminado, boolean esAdmin, String strUsuario) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        log.debug("Entrando en comprobarPermisosDoc(" + idDocExpte + "," + quePermiso +
                  "," + noEsDelTipo + "," + estadoTerminado + ")");
        // This is evaluated once, before both passes. It decides whether the access check is
        // waived and whether the second pass runs.
        boolean esExterno = esDocumentoExt(idDocExpte);
        // This starts at "N" so the first pass checks the user's own access. It is switched to "S"
        // only for the second pass.
        String blq = "N";
        BigDecimal datosDoc = null;
        try{
            Connection conn = conexion.getConexion();
            // A null id is replaced so getPkVal() can be called. The queries then run with
            // whatever value an empty TpoPK holds.
            if (idDocExpte == null)
                idDocExpte = new TpoPK();
            // Replacing null with an empty string makes every equals test below false, so a null
            // estadoTerminado disables all state-based rejections.
            if (estadoTerminado == null)
                estadoTerminado = "";
            StringBuffer cursor = new StringBuffer();
            cursor.append("SELECT DISTINCT DE.X_DOEX ");
            cursor.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE, ");
            cursor.append("TR_TIPOS_DOCUMENTOS TD, ");
            cursor.append("TR_EXPEDIENTES_EN_FASE EF, ");
            cursor.append("TR_DOCUMENTOS_PERMITIDOS DP, ");
            cursor.append("TR_DOCPEREVOL_X_PERFILES DPP, ");
            cursor.append("TR_USUARIOS_X_PERFILES_USUARIO UPU ");
            cursor.append("WHERE     DE.TIDO_X_TIDO = TD.X_TIDO ");
            cursor.append("AND DE.EXPE_X_EXPE = EF.EXPE_X_EXPE ");
            cursor.append("AND DE.X_DOEX = ? ");
            cursor.append("AND DP.FASE_X_FASE = EF.FASE_X_FASE ");
            cursor.append("AND DP.TIDO_X_TIDO = DE.TIDO_X_TIDO ");
            cursor.append("AND DP.L_VALIDO = 'S' ");
            cursor.append("AND DP.FASE_X_FASE = DPP.DXTE_X_FASE ");
            cursor.append("AND DP.TIDO_X_TIDO = DPP.DXTE_X_TIDO ");
            cursor.append("AND DPP.DXTE_X_TIEV = EF.TIEV_X_TIEV ");
            cursor.append("AND DPP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
            cursor.append("AND EF.F_SALIDA IS NULL ");
            // 'T' on the profile satisfies any requested permission. A null quePermiso disables
            // the permission filter, so both placeholders must receive the same value.
            cursor.append("AND ((DPP.V_PERMISO IN (?,'T')) OR (? IS NULL)) ");
            // The two branches are chosen by the blq parameter. With "N", a row means the user's
            // own profiles grant the permission. With "S", a row means the open phase is locked by
            // another user, and the profile checked is the locker's.
            cursor.append("AND ((UPU.USUA_C_USUARIO = EF.USUA_C_USUA_BLQ AND ");
            cursor.append("EF.USUA_C_USUA_BLQ IS NOT NULL AND ");
            cursor.append("EF.USUA_C_USUA_BLQ != ? AND ? = 'S') OR ");
            cursor.append("(UPU.USUA_C_USUARIO = ? AND ? = 'N')) "); 
            pstmt = TrUtil.createPreparedStatement(conn,cursor,log.isDebugEnabled());
            int indice = 1;
            pstmt.setBigDecimal(indice++, idDocExpte.getPkVal());
            pstmt.setString(indice++, quePermiso);
            pstmt.setString(indice++, quePermiso);
            pstmt.setString(indice++, strUsuario);
            pstmt.setString(indice++, blq);
            pstmt.setString(indice++, strUsuario);
            pstmt.setString(indice++, blq);
            if (log.isDebugEnabled())
                log.debug (((LoggableStatement)pstmt).getQueryString());
            rs = pstmt.executeQuery();            
            // Only the last X_DOEX read is kept. A non-null datosDoc just signals that at least
            // one row matched.
            while (rs.next())
                datosDoc = rs.getBigDecimal("X_DOEX");
            rs.close();                
            pstmt.close();
            // State "E" rejects only when estadoTerminado is exactly "S". "S_E" lets a document in
            // "E" through, while "F", "D", "T" and "V" reject for both values.
            boolean bPendienteFirma = comprobarDatosDocExp(idDocExpte, null, "E", null) &&
                                      estadoTerminado.equals("S");
            if (estadoTerminado.equals("S_E") == true)
                bPendienteFirma = false;
            // Administrators and external documents skip only the access check. The type and state
            // checks apply to everyone. A null noEsDelTipo never causes a rejection.
            if ((datosDoc == null && esAdmin == false && esExterno == false) ||
                (comprobarDatosDocExp(idDocExpte, noEsDelTipo, null, null) && noEsDelTipo != null) ||
                ((comprobarDatosDocExp(idDocExpte, null, "F", null) && (estadoTerminado.equals("S") || estadoTerminado.equals("S_E"))) ||
                (bPendienteFirma) ||
                (comprobarDatosDocExp(idDocExpte, null, "D", null) && (estadoTerminado.equals("S") || estadoTerminado.equals("S_E"))) ||
                (comprobarDatosDocExp(idDocExpte, null, "T", null) && (estadoTerminado.equals("S") || estadoTerminado.equals("S_E"))) ||
                (comprobarDatosDocExp(idDocExpte, null, "V", null) && (estadoTerminado.equals("S") || estadoTerminado.equals("S_E")))))
            {
                TrErrorDAO errorDAO = new TrErrorDAO(conexion);
                int nError = -20026;
                // The same code, -20026, is raised for every rejection reason, so callers cannot
                // tell the reasons apart.
                throw errorDAO.gestionError(-20026L);
            }                
            // For documents that are not external, the same statement text is run again with blq
            // set to "S". Any row now means another user holds the lock on the phase, and only
            // administrators get past it.
            if (esExterno == false)
            {
               blq = "S";
               datosDoc = null;
               // This reuses the cursor buffer, so the placeholder layout and binding sequence
               // must stay identical to the first pass, with only blq changed.
               pstmt = TrUtil.createPreparedStatement(conn,cursor,log.isDebugEnabled());
               int i = 1;
               pstmt.setBigDecimal(i++, idDocExpte.getPkVal());
               pstmt.setString(i++, quePermiso);
               pstmt.setString(i++, quePermiso);
               pstmt.setString(i++, strUsuario);
               pstmt.setString(i++, blq);
               pstmt.setString(i++, strUsuario);
               pstmt.setString(i++, blq);
               if (log.isDebugEnabled())
                   log.debug (((LoggableStatement)pstmt).getQueryString());
               rs = pstmt.executeQuery();            
               while (rs.next())
                   datosDoc = rs.getBigDecimal("X_DOEX");
               rs.close();                
               pstmt.close();
               if (datosDoc != null && esAdmin == false)
               {
                  TrErrorDAO errorDAO = new TrErrorDAO(conexion);
                  int nError = -20026;
                  throw errorDAO.gestionError(-20026L);            
               }
            }
        }catch (SQLException ex){
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }

    /**
     * Obtiene los datos del documento permitido pasado por parámetro para el que el usuario tiene
     * permiso de inclusión ('I' o 'T') en la definición de proceso indicada, teniendo en cuenta
     * opcionalmente los bloqueos de las fases del expediente.
     * @param idExpte Indica el identificador del expediente. Puede ser nulo.
     * @param idDefProc Indica el identificador de la definición del proceso.
     * @param idDocPer Indica el identificador del documento permitido.
     * @param usuario Usuario que realiza las verificaciones.
     * @param permFASExFASE Devuelve la fase del documento permitido.
     * @param permTIDOxTIDO Devuelve el tipo de documento del documento permitido.
     * @param permFASEEXP Devuelve la fase del expediente. Sólo se modifica si idExpte no es nulo.
     * @param permXTIDO Devuelve el tipo de documento bloqueado en otra fase.
     * Solo se modifica si bloqueados es true.
     * @param permUSUABLQ Devuelve el usuario que bloquea la fase del expediente.
     * Solo se modifica si bloqueados es true.
     * @param permReut Devuelve si el tipo de documento es reutilizable.
     * @param permFirmaDigi Devuelve si el tipo de documento se firma digitalmente.
     * @param version Devuelve 1 si el tipo de documento es versionable, o nulo en otro caso.
     * @param claseDoc Devuelve la clase de documento del tipo de documento en la definición de proceso.
     * @param bloqueados Indica si en la querie se deben de tener en cuenta los bloqueos.
     * @throws TrException Si se produce algún error.
     */
    public void comprobarPermisosDocPerTipoDocumento (TpoPK idExpte, TpoPK idDefProc,
                    TpoPK idDocPer, String usuario, TpoPK permFASExFASE, TpoPK permTIDOxTIDO,
                    TpoPK permFASEEXP, TpoPK permXTIDO, TpoString permUSUABLQ, TpoString permReut, 
                    TpoString permFirmaDigi, TpoString version, TpoString claseDoc, 
                    boolean bloqueados) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs            = null;
        String methodName = "comprobarPermisosDocPerTipoDocumento(TpoPK, TpoPK, TpoPK, "
                            +"String,TpoPK, TpoPK, TpoPK, TpoPK, TpoString, TpoString, "
                            +"TpoString, TpoString, TpoString, boolean)";

        if(log.isDebugEnabled()) {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idExpte: ").append(idExpte);
            sb.append(" idDefProc: ").append(idDefProc);
            sb.append(" idDocPer: ").append(idDocPer);
            sb.append(" usuario: ").append(usuario);            
            sb.append(" bloqueados: ").append(bloqueados);
            log.debug(sb.toString(), methodName);
        }
        try{
            StringBuffer sQuery = new StringBuffer ("SELECT DISTINCT MAX(DP.FASE_X_FASE) as FASE_X_FASE, ");
            sQuery.append("MAX(DP.TIDO_X_TIDO) as TIDO_X_TIDO, ");            
            sQuery.append("MAX(TD.L_REUTILIZABLE) as REUTILIZABLE, ");
            sQuery.append("MAX(TD.L_FIRMA_DIGI) as FIRMADIGI, ");
            // Si algún tipo no es versionable, no se considera versión
            sQuery.append(" CASE WHEN MIN(TD.L_VERSIONABLE) = 'S' THEN 1 ELSE NULL END as VERSION, ");
            if (null != idExpte){
                sQuery.append("MAX(EXPFAS.X_EXEF) as FASEEXP, ");
            }
            if (bloqueados){
                sQuery.append("MAX(EXPFAS.USUA_BLQ) as USUA_BLQ, ");
                sQuery.append("MAX(BLQ_OTRA_FASE.X_TIDO) as X_TIDO, ");
            }
            // Clase Documento
            sQuery.append("MAX(TD.V_CLASE_DOC) as V_CLASE_DOC ");
            
            sQuery.append("FROM TR_TIPOS_DOCUMENTOS TD, ");
            sQuery.append("TR_DOCPEREVOL_X_PERFILES DXP, ");
            sQuery.append("TR_USUARIOS_X_PERFILES_USUARIO UPU, ");
            sQuery.append("TR_DOCUMENTOS_PERMITIDOS DP ");
            if (bloqueados){
                // This is a left join so that a permitted document is still returned when its
                // phase is not currently open in the expediente. The EXPFAS columns are then null.
                sQuery.append("LEFT OUTER JOIN (SELECT EF.X_EXEF,EF.FASE_X_FASE ");
                sQuery.append(",EF.USUA_C_USUA_BLQ as USUA_BLQ ");
                sQuery.append("FROM TR_EXPEDIENTES_EN_FASE EF ");
                sQuery.append("WHERE EF.F_SALIDA IS NULL ");
                sQuery.append("AND EF.EXPE_X_EXPE = ?) EXPFAS on (DP.FASE_X_FASE = EXPFAS.FASE_X_FASE) ");
                // Ahora nos casamos con los documentos que se han bloqueado en otra fase para impedir sea de su tipo
                sQuery.append("LEFT OUTER JOIN (SELECT DISTINCT DP2.TIDO_X_TIDO as X_TIDO ");
                sQuery.append("FROM TR_EXPEDIENTES_EN_FASE EF2, ");
                sQuery.append("TR_DOCUMENTOS_PERMITIDOS DP2, ");
                sQuery.append("TR_DOCPEREVOL_X_PERFILES DXP2, ");
                sQuery.append("TR_USUARIOS_X_PERFILES_USUARIO UPU2 ");
                sQuery.append("WHERE EF2.FASE_X_FASE = DP2.FASE_X_FASE ");
                sQuery.append("AND EF2.F_SALIDA IS NULL ");
                sQuery.append("AND EF2.EXPE_X_EXPE = ? ");
                sQuery.append("AND DP2.TIDO_X_TIDO = DXP2.DXTE_X_TIDO ");
                sQuery.append("AND DP2.FASE_X_FASE = DXP2.DXTE_X_FASE ");
                sQuery.append("AND DP2.L_VALIDO = 'S' ");
                // idDefProc is matched against the DXTE_X_TIEV columns, both here and in the outer
                // WHERE.
                sQuery.append("AND DXP2.DXTE_X_TIEV = ? ");
                // Usuario bloqueador distinto del usuario pasado
                sQuery.append("AND EF2.USUA_C_USUA_BLQ IS NOT NULL ");
                sQuery.append("AND EF2.USUA_C_USUA_BLQ != ?");
                sQuery.append(") BLQ_OTRA_FASE on (DP.TIDO_X_TIDO = BLQ_OTRA_FASE.X_TIDO) "); 
            }
            sQuery.append("WHERE TD.X_TIDO = DP.TIDO_X_TIDO ");
            // Only document types flagged 'I' in V_INC_GEN are considered.
            sQuery.append("AND TD.V_INC_GEN = 'I' ");
            sQuery.append("AND DP.X_DOPE = ? ");
            sQuery.append("AND DP.L_VALIDO = 'S' ");
            sQuery.append("AND DXP.DXTE_X_TIEV = ? ");
            sQuery.append("AND DXP.DXTE_X_TIDO = DP.TIDO_X_TIDO ");
            sQuery.append("AND DXP.DXTE_X_FASE = DP.FASE_X_FASE ");
            sQuery.append("AND DXP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
            sQuery.append("AND DXP.V_PERMISO IN ('I','T') ");
            sQuery.append("AND UPU.USUA_C_USUARIO = ?");
            
            pstmt = TrUtil.createPreparedStatement(conn,sQuery,log.isDebugEnabled());
            // Parameters are bound in the order their placeholders appear in the text. The
            // subquery placeholders in the FROM clause come before those in the WHERE clause.
            int nParam = 1;
            if (null != idExpte)
                pstmt.setBigDecimal(nParam++,   idExpte.getPkVal()); // for blocked
            if (bloqueados){
                // The second subquery needs the expediente id again. A true bloqueados therefore
                // requires a non-null idExpte.
                pstmt.setBigDecimal(nParam++,   idExpte.getPkVal());// for blocked in other phase
                pstmt.setBigDecimal(nParam++,   idDefProc.getPkVal());
                pstmt.setString(nParam++,       usuario);
            }
            // These three values fill DP.X_DOPE, DXP.DXTE_X_TIEV and UPU.USUA_C_USUARIO, in that
            // order.
            pstmt.setBigDecimal(nParam++,       idDocPer.getPkVal());            
            pstmt.setBigDecimal(nParam++,       idDefProc.getPkVal());
            pstmt.setString(nParam++,           usuario);
             
            if (log.isDebugEnabled())
                log.debug (((LoggableStatement)pstmt).getQueryString(),methodName);
            
            rs = pstmt.executeQuery();
            // The query aggregates with no GROUP BY, so it returns exactly one row even when
            // nothing matches; in that case every output below is overwritten with null rather
            // than left unchanged.
            if (rs.next()) {
                permFASExFASE.setPkVal(rs.getBigDecimal("FASE_X_FASE"));
                permTIDOxTIDO.setPkVal(rs.getBigDecimal("TIDO_X_TIDO"));
                if (null != idExpte)
                    permFASEEXP.setPkVal(rs.getBigDecimal("FASEEXP"));
                // USUA_BLQ and X_TIDO exist in the select list only when bloqueados is true.
                // Reading them otherwise would fail.
                if (bloqueados){
                    permUSUABLQ.setStrVal(rs.getString("USUA_BLQ"));
                    permXTIDO.setPkVal(rs.getBigDecimal("X_TIDO"));
                }
                permReut.setStrVal(rs.getString("REUTILIZABLE"));
                permFirmaDigi.setStrVal(rs.getString("FIRMADIGI")); 
                version.setStrVal(rs.getString("VERSION"));
                claseDoc.setStrVal(rs.getString("V_CLASE_DOC")); 
            }
            rs.close();                
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }

    /**
     * Elimina el binario de los documentos que están en el gestor documental externo.
     * @param idSistema Si se desea eliminar los binarios de todos los documentos de un mismo sistema
     * enviar el id. sistema al que pertenezcan estos. Al resto poner null.
     * @param idExpediente Si se desea eliminar los binarios de todos los documentos de un mismo expediente
     * enviar el id. expediente al que pertenezcan estos. Al resto poner null.
     * @throws TrException Si se produce algún error.
     */
    public void eliminarBlobDocumentosEnGestorDocExterno(TpoPK idSistema, TpoPK idExpediente) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        String methodName = "eliminarBlobDocumentosEnGestorDocExterno()";
        if(log.isInfoEnabled())
            log.info("Dentro del método " + methodName, methodName);
        
        try{
            StringBuffer query = new StringBuffer ("UPDATE TR_DOCUMENTOS_EXPEDIENTES ");
            //Insertamos los datos de auditoria
            query.append (TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append ("B_DOCUMENTO = NULL ");
            // Only documents with both references set are affected. Their binary is cleared while
            // the row itself is kept.
            query.append ("WHERE REF_WARDA IS NOT NULL AND REF_WARDA_ANX IS NOT NULL");
            // Both filters are optional and combine with AND. If both are null, or hold a null
            // key, every document with both references in the table is cleared.
            if (null != idSistema && null != idSistema.getPkVal())
                query.append (" AND TIDO_X_TIDO IN (SELECT X_TIDO FROM TR_TIPOS_DOCUMENTOS WHERE STMA_X_STMA = ?)");
            if (null != idExpediente && null != idExpediente.getPkVal())
                query.append (" AND EXPE_X_EXPE =  ?");
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            int i = 1;
            //   Insertamos los datos de auditoria
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(),i);
            if (null != idSistema && null != idSistema.getPkVal())
                pstmt.setBigDecimal(i++, idSistema.getPkVal());
            if (null != idExpediente && null != idExpediente.getPkVal())
                pstmt.setBigDecimal(i++, idExpediente.getPkVal());
             
            if (log.isDebugEnabled())
                log.debug (((LoggableStatement)pstmt).getQueryString(),methodName);
            
            // The number of rows updated is not checked, so zero matches completes without error.
            pstmt.executeUpdate();
            pstmt.close();
        }catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
    }
    
    /** 
     * Indica si un documento es un tipo externo o no.
     * @param idDocExp Indica el identificador del documento del expediente a indagar.
     * @return Indica si es externo o no.
     * @throws TrException Si se produce algún error.
     */
    public boolean esDocumentoExt(TpoPK idDocExp) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean exito = false;
        try{
            Connection conn = conexion.getConexion();
            if (idDocExp == null)
                idDocExp = new TpoPK();
            // The join with TR_DOCUMENTOS_PERMITIDOS means a document whose type has no
            // permitted-document row yields no rows.
            pstmt = conn.prepareStatement ("SELECT DISTINCT DE.X_DOEX " +
                                           "FROM TR_DOCUMENTOS_EXPEDIENTES DE, " +
                                           "TR_TIPOS_DOCUMENTOS TD, " +
                                           "TR_DOCUMENTOS_PERMITIDOS DP " +
                                           "WHERE (DE.TIDO_X_TIDO = TD.X_TIDO) " +
                                           "AND (TD.X_TIDO = DP.TIDO_X_TIDO) " +
                                           "AND (DE.X_DOEX = ?)");
            pstmt.setBigDecimal(1, idDocExp.getPkVal());
            rs = pstmt.executeQuery();
            // When no row is found, the result stays false.
            if (rs.next()){
                if (idDocExp.equals(new TpoPK( rs.getBigDecimal("X_DOEX"))))
                    exito = false;
                else
                    exito = true;
            }
            rs.close();                
            pstmt.close();
        }catch (SQLException ex){
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }
        return exito;
    }

    /** 
     * Indica si un documento es versionable o no.
     * @param idDocExp Indica el identificador del documento del expediente a indagar.
     * @return Indica si es versionable o no.
     * @throws TrException Si se produce algún error.
     */
    public boolean esVersionable(TpoPK idDocExp) throws TrException{
        if (conexion == null)
            throw new TrException("Se ha perdido la conexi\u00f3n");
        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs            = null;
        // Defaulting to "N" makes a missing document report as not versionable.
        String versionable = "N";
        String methodName = "esVersionable(TpoPK)";

        if(log.isInfoEnabled()) {
            log.info("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer ("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            log.info(sb.toString(), methodName);
        }
        try{
            StringBuffer query = new StringBuffer("SELECT L_VERSIONABLE  ");
            query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES,");
            query.append(" TR_TIPOS_DOCUMENTOS");
            query.append(" WHERE TIDO_X_TIDO = X_TIDO");
            query.append(" AND X_DOEX = ?");
            
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            int i = 1;
            pstmt.setBigDecimal(i++, idDocExp.getPkVal());
            
            if (log.isDebugEnabled())
                log.debug (((LoggableStatement) pstmt).getQueryString(), methodName);
            //Realizar consultas e introducir el resultado sobre el Objeto
            rs = pstmt.executeQuery();	

            if (rs.next())
                versionable = rs.getString("L_VERSIONABLE");
      
            //Cerrar resultados y sentencia
            rs.close();                
            pstmt.close();                        
            // Only the exact value "S" counts as versionable.
            return versionable.equals("S");
        }catch (Exception ex) {
            if (log.isErrorEnabled())
                log.error(ex);
            throw new TrException (ex.getMessage(), ex);
        }        
    }

}
