package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ralreria.bd.Conexion;
import ralreria.bd.RecursosBDUtil;
import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public class TrDocumentoExpedienteDAO implements Serializable
{
    private Conexion conexion = null;
    private final Log log = new Log(getClass().getName());

    /**
     * Obtiene los documentos asociados a un expediente.
     */
	@SuppressWarnings({"unchecked", "unchecked"})
    public final TrDocumentoExpediente[] obtenerDocumentosExpediente(TpoPK idExpediente, boolean soloUsuario,
            String strUsuario, ClausulaWhere where, ClausulaOrderBy orderBy, ClausulaExclusion exclusiones) throws TrException {
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        TrDocumentoExpediente datDocExp = null;
        TrTipoDocumento tipDoc = null;
		TrSistema stma = null;
        List<TrDocumentoExpediente> lst = new ArrayList<TrDocumentoExpediente>();
        String strWhere = "";
        String strOrderBy = "";
        TrDocumentoExpediente[] datosDocExp = null;
        try {
            long horaEntrada = System.currentTimeMillis();
            Connection conn;
            conn = conexion.getConexion();

            /**
             * Exclusiones:
             * El parametro ClausulaExclusion indica las tablas cuyo join se excluye de la query;
             * sus columnas se devuelven como NULL.
             */
            boolean exclFechaFirma = false;
			boolean exclExpFase = false;
			boolean exclNombreUsu = false;
			boolean exclSistema = false;
			boolean exclExpediente = false;
			boolean exclFechasAcuseNoti = false;
			Map<String, ArrayList> fechasAcuseNotificacion = null;
            if (exclusiones != null && exclusiones.getExclusiones() != null) {
                List lstExcl = exclusiones.getExclusiones();
                exclFechaFirma = lstExcl.contains(TrDocumentoExpediente.EXCL_FECHAFIRMA);
				exclExpFase = lstExcl.contains(TrDocumentoExpediente.EXCL_EXPFASE);
				exclNombreUsu = lstExcl.contains(TrDocumentoExpediente.EXCL_NOMBREUSU);
				exclSistema = lstExcl.contains(TrDocumentoExpediente.EXCL_SISTEMA);
				exclExpediente = lstExcl.contains(TrDocumentoExpediente.EXCL_EXPEDIENTE);
				exclFechasAcuseNoti = lstExcl.contains(TrDocumentoExpediente.EXCL_FECHASACUSENOTI);
            }
			
			// The acknowledgement dates are fetched before CAMPO_FECHASACUSENOTI is stripped from
			// where and orderBy, so getFechasAcuseNotificacion still sees that field. Swapping
			// these two steps would change what it receives.
			if(!(exclFechasAcuseNoti)){
				fechasAcuseNotificacion = this.getFechasAcuseNotificacion(where, orderBy);
			}
			// When the caller filtered on CAMPO_FECHASACUSENOTI, the filter is applied in Java
			// after the query. Rows whose X_DOEX is not a key of fechasAcuseNotificacion are
			// dropped.
			boolean filtroIdsNotis = false; 
			// Eliminamos el campo de bbdd necesario para coger los acuse de recibo pero que no existe en el objeto de bbdd
			if(where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI)){
				where.eliminaCampo(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI);
				filtroIdsNotis = true;
			}
			// The field is also removed from orderBy, so no ordering on acknowledgement dates
			// reaches the generated SQL.
			if(orderBy != null && orderBy.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI)){
				orderBy.eliminaCampo(TrDocumentoExpediente.CAMPO_FECHASACUSENOTI);
			}
			
            // generarWhere fills listaParametros in placeholder order. Those values are bound only
            // after the fixed expediente and user parameters, so they must stay last.
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            // The outer SELECT reads from the derived table aliased DE. strWhere and strOrderBy
            // are appended after it, so they refer to these outer names (FASE, NOMBRE_USU,
            // CLASEDOCTIPODOC). Every name here must be produced by the inner SELECT in every
            // exclusion branch.
            StringBuffer query = new StringBuffer("SELECT ");
            query.append(" EXPE_X_EXPE,");
            query.append(" X_DOEX,");
            query.append(" T_ETIQUETA,");
            query.append(" C_NOMBRE,");
            query.append(" D_DESCRIPCION,");
            query.append(" CLASEDOCTIPODOC,");
            query.append(" V_CLASE_DOC,");
            query.append(" F_ALTA,");
			query.append(" F_MODIFICA,");
            query.append(" L_PRESENTADO,");
            query.append(" L_CORRECTO,");
            query.append(" F_LIMITE,");
			query.append(" V_ESTADO,");
            query.append(" T_NOMB_FICHERO,");
            query.append(" T_FORMATO,");
            query.append(" T_OBSERVACIONES,");
            query.append(" V_ENT_SAL,");
            query.append(" V_INC_GEN,");
            query.append(" EXEF_X_EXEF,");
            query.append(" USUA_C_USUARIO,");
            query.append(" F_FIRMA,");
            query.append(" F_FIRMA_DIGI,");
            query.append(" F_V_TIPO_FIRMA,");
            query.append(" F_FINALIZACION,");
            query.append(" F_CADUCIDAD,");
            query.append(" F_ARCHIVO,");
			query.append(" T_IDENTIFICADOR_ENI,");
			query.append(" T_NUM_DOC,");
			query.append(" T_ORGANO,");
			query.append(" T_NUM_DOC_ORIG,");
			query.append(" ESLA_X_ESLA,");
            query.append(" TDEN_X_TDEN,");
            query.append(" FASE_X_FASE,");
            query.append(" FASE,");
            query.append(" TIEV_X_TIEV,");
            query.append(" NOMBRE_USU,");
            query.append(" L_MULTIPLE,");
            query.append(" T_AUXILIAR,");
            query.append(" V_MODOGEN,");
            query.append(" L_VERSIONABLE,");
            query.append(" L_REGISTRABLE,");
            query.append(" L_NOTIFICABLE,");
            query.append(" L_ADMINISTRATIVO,");
            query.append(" L_EDITABLE,");
            query.append(" L_ARCHIVABLE,");
            query.append(" L_REUTILIZABLE,");
			query.append(" L_FIRMA_DIGI,");
			query.append(" V_TIPO_FIRMA,");
            query.append(" L_INF_PUB,");
			query.append(" C_HASH,");
            query.append(" C_HASH_DOC_ORIG,");
			query.append(" C_ALGORITMO_HASH,");
			query.append(" T_VERSION,");
			query.append(" DOEX_X_DOEX,");
			query.append(" X_TIDO,");
            query.append(" L_INFORMADO ");
			query.append(" ,STMA_X_STMA");
			query.append(" ,L_INFORMAR");
			query.append(" ,REF_WARDA");
			query.append(" ,REF_WARDA_ANX");
			query.append(" ,COMPDOC");

			query.append(" ,C_SISTEMA,");
			query.append(" D_SISTEMA,");
			query.append(" V_CONEX_BUS,");
			query.append(" COMP_X_COMP_INF,");
			query.append(" COMP_X_COMP_AVI,");
			query.append(" COMP_X_COMP_GUAR,");
			query.append(" COMP_X_COMP_ARCH,");
			query.append(" COMP_X_COMP_REG,");
			query.append(" COMP_X_COMP_FIRMA,");
			query.append(" COMP_X_COMP_NOTI,");

			query.append(" T_NUM_EXP,");
			query.append(" T_TITULO_EXP,");
			query.append(" OBSERVEXP,");
			query.append(" USUPROPEXP,");
			query.append(" UORG_X_UORG,");
			query.append(" UORG_X_UORG_ENVIA,");
			query.append(" L_FIRMA_DINAMICA");

			// The registry columns depend on which fields the where contains. The same branch
			// chain is repeated for the inner columns and the join conditions, and all three must
			// stay in step. Only the first matching branch applies. For example, a where with
			// CAMPO_FECHAENTRADA and CAMPO_NUMREGSALIDA takes the entry-date branch, so
			// C_REGISTRO_SALIDA is not selected.
			boolean registro = false;
            if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" ,C_REGISTRO_ENTRADA, ");
                query.append(" C_REGISTRO_SALIDA, ");
				query.append(" REG_T_TIPO_REG, ");
                query.append(" F_REGISTRO_ENTRADA, ");
                query.append(" F_REGISTRO_SALIDA ");
				registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA)) {
                query.append(" ,C_REGISTRO_ENTRADA, ");
				query.append(" REG_T_TIPO_REG, ");
                query.append(" F_REGISTRO_ENTRADA ");
				registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" ,C_REGISTRO_SALIDA, ");
				query.append(" REG_T_TIPO_REG, ");
                query.append(" F_REGISTRO_SALIDA ");
                registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" ,C_REGISTRO_ENTRADA, ");
                query.append(" C_REGISTRO_SALIDA, ");
				query.append(" REG_T_TIPO_REG");
                registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA)) {
                query.append(" ,C_REGISTRO_ENTRADA, ");
                query.append(" REG_T_TIPO_REG");
                registro = true;
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" ,C_REGISTRO_SALIDA, ");
                query.append(" REG_T_TIPO_REG");
                registro = true;
            }
            query.append(" FROM ( ");
            // With soloUsuario the profile tables are joined. A user holding several profiles that
            // grant the same document would otherwise return that document once per profile, hence
            // DISTINCT.
            if (soloUsuario && !exclExpFase) {
                query.append("SELECT DISTINCT");
            }
            else{
                query.append("SELECT");
            }
            query.append(" DE.EXPE_X_EXPE, DE.X_DOEX,");
            query.append(" TD.T_ETIQUETA,");
            query.append(" TD.C_NOMBRE,");
			query.append(" TD.D_DESCRIPCION,");
            query.append(" TD.V_CLASE_DOC as CLASEDOCTIPODOC,");
            query.append(" DE.V_CLASE_DOC,");
            query.append(" DE.F_ALTA,");
			query.append(" DE.F_MODIFICA,");
            query.append(" DE.L_PRESENTADO,");
            query.append(" DE.L_CORRECTO,");
            query.append(" DE.F_LIMITE,");
			query.append(" DE.V_ESTADO,");
            query.append(" DE.T_NOMB_FICHERO,");
            query.append(" DE.T_FORMATO,");
            query.append(" DE.T_OBSERVACIONES,");
            query.append(" TD.V_ENT_SAL,");
            query.append(" TD.V_INC_GEN,");
            query.append(" DE.EXEF_X_EXEF,");
            query.append(" DE.USUA_C_USUARIO,");
            query.append(" TD.L_FIRMA_DINAMICA,");
            // Each excluded join is replaced by NULL under the same alias. The outer SELECT and
            // the result-set reads then work unchanged, and the excluded table is never joined.
            if(! exclFechaFirma){
                query.append(" FD.F_FIRMA,");
                query.append(" FD.F_FIRMA_DIGI,");
                query.append(" FD.F_V_TIPO_FIRMA,");
			}
            else{
                query.append(" NULL as F_FIRMA,");
                query.append(" NULL as F_FIRMA_DIGI,");
                query.append(" NULL as F_V_TIPO_FIRMA,");
            }
            query.append(" DE.F_FINALIZACION,");
            query.append(" DE.F_CADUCIDAD,");
            query.append(" DE.F_ARCHIVO,");
			query.append(" DE.T_IDENTIFICADOR_ENI,");
			query.append(" DE.T_NUM_DOC,");
			query.append(" DE.T_ORGANO,");
			query.append(" DE.T_NUM_DOC_ORIG,");
			query.append(" DE.ESLA_X_ESLA,");

			query.append(" DE.TDEN_X_TDEN,");
            // With exclExpFase these are NULL. The reads below still wrap them in TpoPK, so
            // REFFASE and REFDEFPROC hold a TpoPK with a null value rather than null.
            if(! exclExpFase){
                query.append(" EF.FASE_X_FASE,");
				query.append(" F.C_NOMBRE as FASE,");

                query.append(" EF.TIEV_X_TIEV,");
            }
            else{
                query.append(" NULL as FASE_X_FASE,");
                query.append(" NULL as FASE,");
                query.append(" NULL as TIEV_X_TIEV,");
            }
            // Name parts are joined with single spaces into one NOMBRE_USU column.
            if(! exclNombreUsu)
                query.append(" USU.T_NOMBRE || ' ' || USU.T_APELLIDO1 || ' ' || USU.T_APELLIDO2 as NOMBRE_USU,");
            else
                query.append(" NULL as NOMBRE_USU,");
            query.append(" TD.L_MULTIPLE,");
            query.append(" TD.T_AUXILIAR,");
            query.append(" DE.V_MODOGEN,");
            query.append(" TD.L_VERSIONABLE,");
			query.append(" TD.L_REGISTRABLE,");
			query.append(" TD.L_NOTIFICABLE,");
            query.append(" TD.L_ADMINISTRATIVO,");
            query.append(" TD.L_EDITABLE,");
            query.append(" TD.L_ARCHIVABLE,");
            query.append(" DE.L_REUTILIZABLE,");
			query.append(" DE.L_FIRMA_DIGI,");
            query.append(" TD.V_TIPO_FIRMA,");
            query.append(" DE.L_INF_PUB,");
			query.append(" DE.C_HASH,");
            query.append(" DE.C_HASH_DOC_ORIG,");
			query.append(" DE.C_ALGORITMO_HASH,");
			query.append(" DE.T_VERSION,");
			query.append(" DE.DOEX_X_DOEX,");
			query.append(" TD.X_TIDO,");
			query.append( " DE.L_INFORMADO "); 
            query.append(" ,TD.STMA_X_STMA"); 
            query.append(" ,TD.L_INFORMAR"); 
			query.append(" ,DE.REF_WARDA");
			query.append(" ,DE.REF_WARDA_ANX");
			query.append(" ,DE.COMP_X_COMP as COMPDOC");

            // This group starts with its own leading comma because L_INFORMADO ... COMPDOC ends
            // without one.
            if(! exclSistema){
                query.append(" ,S.C_SISTEMA,");
                query.append(" S.D_SISTEMA,");
                query.append(" S.V_CONEX_BUS,");
                query.append(" S.COMP_X_COMP_INF,");
                query.append(" S.COMP_X_COMP_AVI,");
                query.append(" S.COMP_X_COMP_GUAR,");
                query.append(" S.COMP_X_COMP_ARCH,");
				query.append(" S.COMP_X_COMP_REG,");
				query.append(" S.COMP_X_COMP_FIRMA,");
				query.append(" S.COMP_X_COMP_NOTI");
            }
            else{
                query.append(" ,NULL as C_SISTEMA,");
                query.append(" NULL as D_SISTEMA,");
                query.append(" NULL as V_CONEX_BUS,");
                query.append(" NULL as COMP_X_COMP_INF,");
                query.append(" NULL as COMP_X_COMP_AVI,");
                query.append(" NULL as COMP_X_COMP_GUAR,");
                query.append(" NULL as COMP_X_COMP_ARCH,");
				query.append(" NULL as COMP_X_COMP_REG,");
				query.append(" NULL as COMP_X_COMP_FIRMA,");
				query.append(" NULL as COMP_X_COMP_NOTI");
            }
			
			// F_ARCHIVO_EXP and V_ESTADO_ARCHIVA exist only in this branch. The outer SELECT does
			// not name them, so the branches can differ there without breaking the outer query.
			if(! exclExpediente){
                query.append(" ,E.T_NUM_EXP,");
                query.append(" E.T_TITULO_EXP,");
                query.append(" E.T_OBSERVACIONES as OBSERVEXP,");
                query.append(" E.F_ARCHIVO as F_ARCHIVO_EXP,");
                query.append(" E.V_ESTADO_ARCHIVA,");
				query.append(" E.UORG_X_UORG,");
				query.append(" E.UORG_X_UORG_ENVIA,");
				query.append(" E.USUA_C_USUARIO as USUPROPEXP");
            }
            else{
                query.append(" ,NULL as T_NUM_EXP,");
                query.append(" NULL as T_TITULO_EXP,");
                query.append(" NULL as OBSERVEXP,");
				query.append(" NULL as UORG_X_UORG,");
				query.append(" NULL as UORG_X_UORG_ENVIA,");
				query.append(" NULL as USUPROPEXP");
			}
            

            // When both entry and exit fields are present, both aliases come from the same
            // RDE.REG_C_REGISTRO and REG.F_REGISTRO. Each row then carries one registry code and
            // one date under both names.
            if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_ENTRADA, ");
                query.append(" RDE.REG_C_REGISTRO AS C_REGISTRO_SALIDA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG, ");
                query.append(" REG.F_REGISTRO AS F_REGISTRO_ENTRADA, ");
                query.append(" REG.F_REGISTRO AS F_REGISTRO_SALIDA ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_ENTRADA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG, ");
                query.append(" REG.F_REGISTRO AS F_REGISTRO_ENTRADA ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_SALIDA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG, ");
                query.append(" REG.F_REGISTRO AS F_REGISTRO_SALIDA ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_ENTRADA, ");
                query.append(" RDE.REG_C_REGISTRO AS C_REGISTRO_SALIDA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_ENTRADA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" ,RDE.REG_C_REGISTRO AS C_REGISTRO_SALIDA, ");
				query.append(" RDE.REG_T_TIPO_REG AS REG_T_TIPO_REG");
            }

            query.append(" FROM TR_DOCUMENTOS_EXPEDIENTES DE ");
            // A LEFT OUTER JOIN keeps documents that have no signature. Grouping by DOEX_X_DOEX
            // gives at most one FD row per document. Each MAX is taken separately, so F_FIRMA and
            // F_V_TIPO_FIRMA may come from different signature rows.
            if(! exclFechaFirma){
                query.append(" LEFT OUTER JOIN ");
                query.append("(SELECT MAX(F_FIRMA) as F_FIRMA, MAX(F_FIRMA_DIGI) as F_FIRMA_DIGI, MAX(V_TIPO_FIRMA) as F_V_TIPO_FIRMA, DOEX_X_DOEX as F_X_DOEX");
                query.append(" FROM TR_FIRMAS_DOCEXP ");
                query.append(" GROUP BY DOEX_X_DOEX) FD on DE.X_DOEX = FD.F_X_DOEX");
            }
            // The remaining tables are comma-joined. EF and F are added together under one flag,
            // and the trailing comma after EF depends on F always following it.
            if (! exclExpFase)  
                query.append(" ,TR_EXPEDIENTES_EN_FASE EF,");
            if (! exclExpFase)  
                query.append(" TR_FASES F");
           
            if (! exclNombreUsu)  
                query.append(" ,GN_USUARIOS USU");
            if (! exclSistema)  
                query.append(" ,GN_SISTEMAS S");
            if (! exclExpediente)  
                query.append(" ,TR_EXPEDIENTES E");
                
            // Registry tables are joined only when registry columns were selected. The join is
            // inner, so documents without a matching registry link of the requested type are
            // dropped. A document with both an 'E' and an 'S' link yields one row per link.
            if (registro) {
                query.append(",TR_REGISTROS REG, TR_REGISTROS_DOCEXP RDE");
            }
            query.append(" ,TR_TIPOS_DOCUMENTOS TD");

            if (soloUsuario && ! exclExpFase) {
                query.append(",TR_DOCPEREVOL_X_PERFILES DXP,TR_USUARIOS_X_PERFILES_USUARIO UPU");
            }
            query.append(" WHERE ");
            // Without an expediente id the query is not limited to one expediente. The placeholder
            // is bound only under the same condition.
            if (idExpediente != null && idExpediente.getPkVal() != null) {
                query.append(" DE.EXPE_X_EXPE = ? AND ");
            }
            // This join is always emitted, so the optional "DE.EXPE_X_EXPE = ? AND " before it
            // always has a right-hand operand.
            query.append(" DE.TIDO_X_TIDO = TD.X_TIDO");
            if (! exclExpFase){
                query.append(" AND DE.EXEF_X_EXEF = EF.X_EXEF");
                query.append(" AND EF.FASE_X_FASE = F.X_FASE");
                // This keeps the phase and the document type within the same sistema.
                query.append(" AND F.STMA_X_STMA = TD.STMA_X_STMA");
            }
            if (! exclExpediente)  
                query.append(" AND DE.EXPE_X_EXPE = E.X_EXPE");

            // These conditions restrict documents to those whose type, phase and procedure are
            // granted to a profile held by strUsuario. The single placeholder is bound second.
            if (soloUsuario && ! exclExpFase) {
                query.append(" AND DXP.DXTE_X_TIEV = EF.TIEV_X_TIEV ");
                query.append(" AND DXP.DXTE_X_FASE = EF.FASE_X_FASE ");
                query.append(" AND DXP.DXTE_X_TIDO = TD.X_TIDO ");
                query.append(" AND DXP.PEUS_X_PEUS = UPU.PEUS_X_PEUS ");
                query.append(" AND UPU.USUA_C_USUARIO = ? ");
            }
            // This is an inner join, so unless NOMBREUSU is excluded, documents whose
            // USUA_C_USUARIO has no GN_USUARIOS row are dropped.
            if (! exclNombreUsu)  
                query.append(" AND DE.USUA_C_USUARIO = USU.C_USUARIO ");
            if (! exclSistema)  
                query.append(" AND TD.STMA_X_STMA = S.X_STMA");

            if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" AND (RDE.REG_T_TIPO_REG = 'S' OR RDE.REG_T_TIPO_REG = 'E')");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHAENTRADA)) {
                query.append(" AND RDE.REG_T_TIPO_REG = 'E' ");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_FECHASALIDA)) {
                query.append(" AND RDE.REG_T_TIPO_REG = 'S' ");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA) && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" AND (RDE.REG_T_TIPO_REG = 'S' OR RDE.REG_T_TIPO_REG = 'E')");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGENTRADA)) {
                query.append(" AND RDE.REG_T_TIPO_REG = 'E' ");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            } else if (where != null && where.contieneCampo(TrDocumentoExpediente.CAMPO_NUMREGSALIDA)) {
                query.append(" AND RDE.REG_T_TIPO_REG = 'S' ");
                query.append(" AND RDE.REG_C_REGISTRO = REG.C_REGISTRO ");
                query.append(" AND RDE.DOEX_X_DOEX = DE.X_DOEX ");
            }


            // The derived table reuses the alias DE. The generated where and order by are applied
            // on top of it, not inside it.
            query.append(" ) DE ");
            query.append(strWhere);
            query.append(strOrderBy);

           
            // The same debug flag guards the cast to LoggableStatement below, so the two must stay
            // in step.
            pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
            // Parameters are bound in placeholder order: expediente id first, then user, then the
            // where values. establecerParametrosWhere returns the next free index.
            int indice = 1;
            if (idExpediente != null &&
                    idExpediente.getPkVal() != null) {
                pstmt.setBigDecimal(indice++, idExpediente.getPkVal());
            }
            if (soloUsuario && ! exclExpFase) {
                
                pstmt.setString(indice++, strUsuario);
            }
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement)pstmt).getQueryString());
            }
            // Timings are logged in milliseconds for query build, execution and row reading.
            // horaEntrada is reset between phases.
            log.debug(System.currentTimeMillis() - horaEntrada + " milisegundos antes de executeQuery");
            horaEntrada = System.currentTimeMillis();
            rs = pstmt.executeQuery();
            log.debug(System.currentTimeMillis() - horaEntrada + " milisegundos despues de executeQuery");
            horaEntrada = System.currentTimeMillis();
            while (rs.next()) {
				BigDecimal idDocExp = rs.getBigDecimal("X_DOEX");
				boolean addDoc = true;
				if(filtroIdsNotis){
					// solo si tiene notificación
					if (!fechasAcuseNotificacion.containsKey(idDocExp.toString())){
						addDoc = false;
					}
				}
				
				if(addDoc){
					datDocExp = new TrDocumentoExpediente();
					// EXPE_X_EXPE, X_TIDO and STMA_X_STMA come from non-excluded DE and TD
					// columns, so these keys are present in every branch.
					datDocExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
					tipDoc = new TrTipoDocumento();
					tipDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
					tipDoc.setETIQUETA(rs.getString("T_ETIQUETA"));
					tipDoc.setNOMBRE(rs.getString("C_NOMBRE"));
					tipDoc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					tipDoc.setENTRADASALIDA(rs.getString("V_ENT_SAL"));
					tipDoc.setINCGEN(rs.getString("V_INC_GEN"));
					tipDoc.setCLASEDOC(rs.getString("CLASEDOCTIPODOC"));

					// The sistema object is built even with EXCL_SISTEMA. Then only REFSTMA, taken
					// from the document type, is set; the code, description and component
					// references stay null.
					stma = new TrSistema();
					stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
					stma.setCODSTMA(rs.getString("C_SISTEMA"));
					stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
					stma.setCONEXIONBUS(rs.getString("V_CONEX_BUS"));

					// Component references are set only when non-null, so a missing component
					// leaves the getter at its default rather than a TpoPK wrapping null.
					BigDecimal inf = rs.getBigDecimal("COMP_X_COMP_INF");
					if(inf != null)
						stma.setREFCOMPINF(new TpoPK(inf));

					BigDecimal avi = rs.getBigDecimal("COMP_X_COMP_AVI");
					if(avi != null)
						stma.setREFCOMPAVI(new TpoPK(avi));

					BigDecimal guar = rs.getBigDecimal("COMP_X_COMP_GUAR");
					if(guar != null)
						stma.setREFCOMPGUAR(new TpoPK(guar));

					BigDecimal arch = rs.getBigDecimal("COMP_X_COMP_ARCH");
					if(arch != null)
						stma.setREFCOMPARCH(new TpoPK(arch));

					BigDecimal reg = rs.getBigDecimal("COMP_X_COMP_REG");
					if(reg != null)
						stma.setREFCOMPREG(new TpoPK(reg));

					BigDecimal firma = rs.getBigDecimal("COMP_X_COMP_FIRMA");
					if(firma != null)
						stma.setREFCOMPFIRMA(new TpoPK(firma));

					BigDecimal noti = rs.getBigDecimal("COMP_X_COMP_NOTI");
					if(noti != null)
						stma.setREFCOMPNOTI(new TpoPK(noti));

					tipDoc.setSTMA(stma);

					tipDoc.setMULTIPLE(rs.getString("L_MULTIPLE"));
					tipDoc.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));

					tipDoc.setVERSIONABLE(rs.getString("L_VERSIONABLE"));
					tipDoc.setREGISTRABLE(rs.getString("L_REGISTRABLE"));
					tipDoc.setNOTIFICABLE(rs.getString("L_NOTIFICABLE"));
					tipDoc.setADMINISTRATIVO(rs.getString("L_ADMINISTRATIVO"));
					tipDoc.setEDITABLE(rs.getString("L_EDITABLE"));
					tipDoc.setARCHIVABLE(rs.getString("L_ARCHIVABLE"));
					tipDoc.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
					tipDoc.setINFORMAR(rs.getString("L_INFORMAR"));
					tipDoc.setFIRMA_DINAMICA(rs.getString("L_FIRMA_DINAMICA"));

					datDocExp.setREFDOCEXP(new TpoPK(idDocExp));
					datDocExp.setFECHA(rs.getTimestamp("F_ALTA"));
					datDocExp.setFECHA_MODIFICACION(rs.getTimestamp("F_MODIFICA"));
					datDocExp.setPRESENTADO(rs.getString("L_PRESENTADO"));
					datDocExp.setCORRECTO(rs.getString("L_CORRECTO"));
					datDocExp.setFECHALIMITE(rs.getTimestamp("F_LIMITE"));
					datDocExp.setESTADO(rs.getString("V_ESTADO"));
					datDocExp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
					datDocExp.setREFEXPXFAS(new TpoPK(rs.getBigDecimal("EXEF_X_EXEF")));
					datDocExp.setUSUARIO(rs.getString("USUA_C_USUARIO"));
					datDocExp.setFECHAFIRMA(rs.getTimestamp("F_FIRMA"));
					datDocExp.setFECHAFIRMADIGITAL(rs.getTimestamp("F_FIRMA_DIGI"));
					datDocExp.setF_V_TIPO_FIRMA(rs.getString("F_V_TIPO_FIRMA"));
					datDocExp.setFECHAFIN(rs.getTimestamp("F_FINALIZACION"));
					datDocExp.setFECHAARCHIVO(rs.getTimestamp("F_ARCHIVO"));
					datDocExp.setIDENTIFICADORENI(rs.getString("T_IDENTIFICADOR_ENI"));
					datDocExp.setNUMDOC(rs.getString("T_NUM_DOC"));
					datDocExp.setORGANOENI(rs.getString("T_ORGANO"));
					datDocExp.setNUMDOCORIGEN(rs.getString("T_NUM_DOC_ORIG"));
					BigDecimal tipoDocumental = rs.getBigDecimal("TDEN_X_TDEN");
					// The tipo documental and estado de elaboración keys are optional and become
					// null instead of an empty TpoPK.
					datDocExp.setREFTIPDOCENI(null != tipoDocumental ? new TpoPK(tipoDocumental) : null);

					BigDecimal est = rs.getBigDecimal("ESLA_X_ESLA");
					datDocExp.setREFESTADOELAB(null != est ? new TpoPK(est) : null);
						
					datDocExp.setFECHACADUCIDAD(rs.getTimestamp("F_CADUCIDAD"));

					datDocExp.setREFFASE(new TpoPK(rs.getBigDecimal("FASE_X_FASE")));
					datDocExp.setNOMBREFASE(rs.getString("FASE"));
					datDocExp.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
					datDocExp.setNOMBREUSU(rs.getString("NOMBRE_USU"));
					datDocExp.setMODOGEN(rs.getString("V_MODOGEN"));
					datDocExp.setREUTILIZABLE(rs.getString("L_REUTILIZABLE"));
					datDocExp.setFIRMADIG(rs.getString("L_FIRMA_DIGI"));
					datDocExp.setCODHASH(rs.getString("C_HASH"));
					datDocExp.setCODHASHDOCORIG(rs.getString("C_HASH_DOC_ORIG"));
					datDocExp.setALGORITMOHASH(rs.getString("C_ALGORITMO_HASH"));
					datDocExp.setINFORMADO(rs.getString("L_INFORMADO"));
					datDocExp.setVERSION(rs.getString("T_VERSION"));
					datDocExp.setCLASEDOC(rs.getString("V_CLASE_DOC"));
					datDocExp.setINFORMACIONPUBLICA(rs.getString("L_INF_PUB"));
					datDocExp.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
					datDocExp.setFORMATO(rs.getString("T_FORMATO"));

					// DOEX_X_DOEX links to another document row and is set only when present.
					BigDecimal versDoc = rs.getBigDecimal("DOEX_X_DOEX");
					if(versDoc != null)
						datDocExp.setREFDOCEXPVERS(new TpoPK(versDoc));
					datDocExp.setTIPODOC(tipDoc);
					datDocExp.setREFWARDA(rs.getString("REF_WARDA"));
					datDocExp.setREFWARDAANX(rs.getString("REF_WARDA_ANX"));

					BigDecimal idComp = rs.getBigDecimal("COMPDOC");
					if(idComp != null)
						datDocExp.setREFCOMPONENTE(new TpoPK(idComp));

					datDocExp.setNUMEXP(rs.getString("T_NUM_EXP"));
					datDocExp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
					datDocExp.setOBSERVACIONESEXP(rs.getString("OBSERVEXP"));
					datDocExp.setPROPIETARIOEXP(rs.getString("USUPROPEXP"));

					BigDecimal orgExp = rs.getBigDecimal("UORG_X_UORG");
					if(orgExp != null)
						datDocExp.setREFORGEXP(new TpoPK(orgExp));

					BigDecimal orgEnvExp = rs.getBigDecimal("UORG_X_UORG_ENVIA");
					if(orgEnvExp != null)
						datDocExp.setREFORGENVEXP(new TpoPK(orgEnvExp));
					
					// Acknowledgement dates are attached only when they were fetched and the
					// document has at least one. Otherwise FECHASACUSENOTI is left untouched.
					if(! exclFechasAcuseNoti){
						List lstFechasAcuse = fechasAcuseNotificacion.get(datDocExp.getREFDOCEXP().toString());
						if(lstFechasAcuse != null && 
							lstFechasAcuse.size() > 0){
							// The array is sized to the list, so toArray fills it in place. For
							// example, three dates give a Timestamp[3].
							Timestamp[] fAcuse = new Timestamp[lstFechasAcuse.size()];
							fAcuse = (Timestamp[])(Timestamp[])lstFechasAcuse.toArray(fAcuse);
							datDocExp.setFECHASACUSENOTI(fAcuse);
						}
					}
					lst.add(datDocExp);
				}
			}
            log.debug(System.currentTimeMillis() - horaEntrada + " milisegundos despues de rs.next()");
        } catch (Exception ex) {
            throw new TrException(ex.getMessage(), ex);
        } finally {
            // The statement and result set are closed on both the normal and the exception path.
            // The connection stays open because it belongs to conexion.
            RecursosBDUtil.cerrarRecursos(pstmt, rs);
        }
        // An empty list yields null rather than a zero-length array, so callers must check for
        // null before iterating.
        if (lst.size() == 0) {
            return null;
        }
        datosDocExp = new TrDocumentoExpediente[lst.size()];
        datosDocExp = lst.toArray(datosDocExp);
        return datosDocExp;
    }

}
