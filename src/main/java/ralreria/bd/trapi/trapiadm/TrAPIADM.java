/*
 * Declares the administrative contract for a procedure-management data store. It covers connection
 * and transaction control, bulk maintenance of systems and case files, calendar and document
 * import or export, and a family of insert, modify, delete and query operations for each kind of
 * configuration record. Records travel as the imported Tr types and are identified by TpoPK keys
 * or by String codes. Most obtener methods filter through a ClausulaWhere and sort through a
 * ClausulaOrderBy. Long-running operations return failures as a Map from TpoPK to Throwable, which
 * errorsToOutputStream accepts. Most data methods declare TrException; the session and flag
 * methods and a few getters do not.
 */
package ralreria.bd.trapi.trapiadm;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrAccion;
import ralreria.bd.trapi.tpo.TrAccionBloquePermitido;
import ralreria.bd.trapi.tpo.TrAccionDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrAccionTransicion;
import ralreria.bd.trapi.tpo.TrAmbitoLey;
import ralreria.bd.trapi.tpo.TrAviso;
import ralreria.bd.trapi.tpo.TrAvisoBloquePermitido;
import ralreria.bd.trapi.tpo.TrAvisoDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrAvisoTransicion;
import ralreria.bd.trapi.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrBloquePermitidoDefProc;
import ralreria.bd.trapi.tpo.TrBloquePermitidoPerfil;
import ralreria.bd.trapi.tpo.TrCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.tpo.TrCondAccionBloquePermitido;
import ralreria.bd.trapi.tpo.TrCondAccionDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrCondAccionTransicion;
import ralreria.bd.trapi.tpo.TrCondicion;
import ralreria.bd.trapi.tpo.TrCondicionAccion;
import ralreria.bd.trapi.tpo.TrCondicionBloquePermitido;
import ralreria.bd.trapi.tpo.TrCondicionDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.tpo.TrConsPlantMult;
import ralreria.bd.trapi.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrDefProcedimientoGr;
import ralreria.bd.trapi.tpo.TrDiaFestivo;
import ralreria.bd.trapi.tpo.TrDocumentoDelegado;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoDefProc;
import ralreria.bd.trapi.tpo.TrDocumentoPermitidoPerfil;
import ralreria.bd.trapi.tpo.TrEmpleado;
import ralreria.bd.trapi.tpo.TrError;
import ralreria.bd.trapi.tpo.TrExtremoTransicionGr;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrFirma;
import ralreria.bd.trapi.tpo.TrFirmaTipoDocumento;
import ralreria.bd.trapi.tpo.TrFirmanteDefinido;
import ralreria.bd.trapi.tpo.TrImagen;
import ralreria.bd.trapi.trapiui.tpo.TrIndicacionFicha;
import ralreria.bd.trapi.tpo.TrLimiteCaducidad;
import ralreria.bd.trapi.tpo.TrMetadato;
import ralreria.bd.trapi.tpo.TrMetafase;
import ralreria.bd.trapi.tpo.TrMetafaseGr;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.bd.trapi.tpo.TrNodoTransicionGr;
import ralreria.bd.trapi.tpo.TrNormativa;
import ralreria.bd.trapi.tpo.TrNormativaDefProcedimiento;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.tpo.TrOrganismoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrPais;
import ralreria.bd.trapi.tpo.TrParametro;
import ralreria.bd.trapi.tpo.TrParametroBloque;
import ralreria.bd.trapi.tpo.TrParametroVariable;
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.tpo.TrPlantilla;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrProvincia;
import ralreria.bd.trapi.tpo.TrPtoTrabOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.tpo.TrRelacion;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTextoDisposicionFirma;
import ralreria.bd.trapi.tpo.TrTipoActo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTipoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion;
import ralreria.bd.trapi.tpo.TrTipoNormativa;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganizacion;
import ralreria.bd.trapi.tpo.TrTipoParrafo;
import ralreria.bd.trapi.tpo.TrTipoPublicacion;
import ralreria.bd.trapi.tpo.TrTipoRelacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.tpo.TrTransicionGr;
import ralreria.bd.trapi.tpo.TrTransicionPerfil;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.bd.trapi.tpo.TrUsuarioPerfilUsuario;
import ralreria.bd.trapi.tpo.TrVariable;
import ralreria.bd.trapi.tpo.TrVariableTipoDocumento;
import ralreria.bd.trapi.tpo.TrVersionDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrAccesoAdm;
import ralreria.bd.trapi.trapiui.tpo.TrDatoTipoPago;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificadoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPago;
import ralreria.exception.TrException;

/**
 * Session settings are not passed on each data call: the auto-commit flag, the fixed-connection
 * flag and the system user are set by one method and read by another. A caller should therefore
 * keep the same instance for a whole unit of work.
 */
public interface TrAPIADM {
	/**
	 * There are two overloads. This one takes no flag; the next one lets the caller state whether
	 * the application closes as well. Neither declares TrException.
	 */
	void cerrarSesion() ;
	
	void cerrarSesion(boolean cerrarAplicacion)  ;
	
	/**
	 * Neither commit nor rollback declares TrException. The boolean result is their only declared
	 * report, so callers that need to know whether work was applied should test it.
	 */
	boolean commit() ;
	
	/**
	 * Works on one case file and one phase, the same pair of key types that reiniciarExpediente
	 * takes further down.
	 */
	int deshacerFaseExpediente(TpoPK idExpediente,TpoPK idFase) 
	   throws TrException  ;

	/**
	 * The key is the TpoPK that insertarConsPlantMult returns and that obtenerConsPlantMult
	 * accepts as its first argument.
	 */
	int eliminarConsPlantMult(TpoPK id_cons_plant_mult)
	   throws TrException ;
	
	/**
	 * Unlike most delete methods here, it returns nothing and takes a whole document object plus
	 * the case-file type key. The document to remove must therefore be identifiable from the
	 * fields of docExp.
	 */
	void eliminarDocExpedienteAdmin(
			TrDocumentoExpediente docExp, 
			TpoPK id_tipo_expediente)
	  throws TrException;
	
	/**
	 * Takes an access-level key beside the case-file key. The content-manager export and import
	 * methods take the same extra argument.
	 */
	int eliminarExpediente(TpoPK idExpediente,
            TpoPK nivelAcceso)
	    throws TrException ;
	 
	/**
	 * Takes no key at all, so the set of case files it removes is chosen inside the implementation
	 * rather than by the caller.
	 */
	void eliminarExpedientesSinProcedimiento() 
	   throws TrException ;
	
	/**
	 * Returns an int. The two eliminarSistemaCompleto overloads below return nothing;
	 * getProgresoEliminarSistema is the progress getter that matches them by name.
	 */
	int eliminarSistema(TpoPK idSistema)
      throws TrException ;
	
	/**
	 * The one-argument form does not let the caller choose whether case files and documents go
	 * with the system. The overload below takes that choice as a boolean.
	 */
	void eliminarSistemaCompleto(TpoPK idSistema) 
	   throws TrException;

	/**
	 * When eliminarExpedientesDocumentos is true, the caller asks for case files and documents to
	 * be removed together with the system; the effect of each value is decided by the
	 * implementation.
	 */
	void eliminarSistemaCompleto(TpoPK idSistema, boolean eliminarExpedientesDocumentos) 
   throws TrException;
	
	/**
	 * Tipo certificado, tipo documento ENI and tipo pago each get a full set of operations in this
	 * block. Insert returns a TpoPK, modify and delete return int, and the obtener query takes a
	 * key plus where and order-by clauses.
	 */
	int eliminarTipoCertificado(TpoPK idTipoCertificado)
   throws TrException ;
	
	int eliminarTipoDocumentoENI(TpoPK idTipoDocENI)
    throws TrException ;

	int eliminarTipoPago(TpoPK idTipoPago)
   throws TrException ;

	/**
	 * Accepts the Map<TpoPK,Throwable> shape returned by exportarDocumentosContentManager and
	 * importarDocumentosContentManager, so their per-key failures can be written to a stream the
	 * caller supplies. This interface does not say who closes outputStream.
	 */
	void errorsToOutputStream(
			Map<TpoPK,Throwable> errores,
			OutputStream outputStream) 
  throws TrException;
	
	/**
	 * Failures come back as a map from the key of the item concerned to its Throwable, not as a
	 * single exception. The two booleans separately choose whether case files and documents take
	 * part. nivelExportacion is an int passed through as given.
	 */
	Map<TpoPK,Throwable> exportarDocumentosContentManager(
			TpoPK idInicio,
			TpoPK nivelAcceso,
            boolean exportarExpedientes,
            int nivelExportacion,
            boolean exportarDocumentos)
	  throws TrException;
	
	/**
	 * The two eliminar progress getters take no argument and declare no exception. Whatever they
	 * report must come from state the instance keeps while the deletion runs, not from the caller.
	 */
	int getProgresoEliminarExpedientes();

	int getProgresoEliminarSistema();

    /**
     * Unlike the two progress getters above, this one declares TrException, so polling it can
     * fail.
     */
    int getProgresoImpExpContentManager() 
        throws TrException ;
    
    /**
     * The public modifier is implicit for interface methods. This method mirrors the export: it
     * takes a start key and access level, an int level and the modoPrueba and reemplazarTpos
     * flags. It returns failures in the map shape that errorsToOutputStream consumes.
     */
    public Map<TpoPK,Throwable> importarDocumentosContentManager(
    		TpoPK idExpediente,
    		TpoPK nivelAcceso,
    		boolean importarExpediente,
    		int nivelImportacion,
    		boolean modoPrueba,
    		boolean reemplazarTpos)
      throws TrException;
    
	/**
	 * Returns the new TpoPK. modificarConsPlantMult later receives only the object, so the key has
	 * to be carried inside that object for an update to find its record.
	 */
	TpoPK insertarConsPlantMult(TrConsPlantMult consplantmult)
      throws TrException ;
	
	/**
	 * Follows the same insert pattern as insertarConsPlantMult: the new TpoPK is returned, and the
	 * modify method below receives only the object.
	 */
	TpoPK insertarTipoCertificado(TrTipoCertificado tipocertificado)
     throws TrException ;
	
	TpoPK insertarTipoDocumentoENI(TrTipoDocumentoEni tipoDocENI)
     throws TrException ;
	
	TpoPK insertarTipoPago(TrTipoPago tipopago)
     throws TrException ;
	
	   /**
	    * Takes no separate key, so the record to update is identified from fields of consplantmult
	    * itself.
	    */
	   int modificarConsPlantMult(TrConsPlantMult consplantmult)
	      throws TrException ;

		   int modificarTipoCertificado(TrTipoCertificado tipoc)
		   throws TrException ;
		   
		   int modificarTipoDocumentoENI(TrTipoDocumentoEni tipodoc)
		   throws TrException ;
		
		   int modificarTipoPago(TrTipoPago tipop)
		   throws TrException ;
		   
   /**
    * The key, where clause and order-by clause are independent arguments, so a caller can combine
    * a key with extra filters in one call.
    */
   TrConsPlantMult[] obtenerConsPlantMult(
			   TpoPK id_cons_plant_mult,
			   ClausulaWhere where,
			   ClausulaOrderBy orderBy)
	     throws TrException ;
   
	/**
	 * The first argument is named tipo_c, but it sits in the key position used by every other
	 * obtener method in this interface.
	 */
	TrTipoCertificado[] obtenerTiposCertificados(TpoPK tipo_c,
		      ClausulaWhere where,
		      ClausulaOrderBy orderBy)
        throws TrException ;

    TrTipoDocumentoEni[] obtenerTiposDocumentosENI(TpoPK tipo_doc,
		      ClausulaWhere where,
		      ClausulaOrderBy orderBy)
      throws TrException ;
    
	TrTipoPago[] obtenerTiposPago(TpoPK tipo_p,
		      ClausulaWhere where,
		      ClausulaOrderBy orderBy)
        throws TrException ;


   /**
    * Takes the same case-file and phase key pair as deshacerFaseExpediente.
    */
   int reiniciarExpediente(TpoPK idExpediente,
            TpoPK idFase)
	    throws TrException ;

   /**
    * Checks one user by name. Access records of type TrAccesoAdm are written through
    * insertarRegistroAcceso.
    */
   boolean accesoAdmBloqueado(String usuario)
   throws TrException ;

   /**
    * Pairs with obtenerOtrosDatosDefProcedimiento. Both address the otrosDatos String of one
    * procedure definition by its key; this one writes it and the other reads it.
    */
   void actualizarOtrosDatosDefProcedimiento(TpoPK idDefProcedimiento, String otrosDatos)
     throws TrException ;

	/**
	 * Declares no case-file key, so the case files it touches must be found from idFase.
	 * idTransicion supplies the transition involved.
	 */
	int ajustarTransicionExpedientesFase(TpoPK idFase,
            TpoPK idTransicion)
	    throws TrException ;

   /**
    * Neither bloquearDefProcedimiento nor desbloquearDefProcedimiento takes a user argument.
    * procedimientoBloqueadoPor returns a String for a given procedure and system.
    */
   void bloquearDefProcedimiento(TpoPK idDefProcedimiento)
     throws TrException ;

   void desbloquearDefProcedimiento(TpoPK idDefProcedimiento)
     throws TrException ;

	/**
	 * Deletes a stand-alone action by the TpoPK that insertarAccion returns. The link deletes
	 * below instead take every key of the link.
	 */
	int eliminarAccion(TpoPK idAccion)
	      throws TrException ;

	/**
	 * Block links are keyed by action, block and procedure definition, the same three keys
	 * insertarAccionBloquePermitido receives beside its object.
	 */
	int eliminarAccionBloquePermitido(TpoPK idAccion,
            TpoPK idBloque,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	/**
	 * Document links add idFase to the key. The aviso, condition and CondAccAvi document-link
	 * methods follow the same four-key pattern.
	 */
	int eliminarAccionDocumentoPermitido(TpoPK idAccion,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase)
	    throws TrException ;


	/**
	 * Transition links are keyed by action, transition and procedure definition, matching
	 * insertarAccionTransicion.
	 */
	int eliminarAccionTransicion(TpoPK idAccion,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	int eliminarAmbitoLey(TpoPK idAmbitoLey)
	      throws TrException ;

	/**
	 * Avisos repeat the action pattern: a stand-alone delete by key, plus block, document and
	 * transition link deletes with the same key sets as the action ones.
	 */
	int eliminarAviso(TpoPK idAviso)
	      throws TrException ;

	int eliminarAvisoBloquePermitido(TpoPK idAviso,
            TpoPK idBloque,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	int eliminarAvisoDocumentoPermitido(TpoPK idAviso,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase)
	    throws TrException ;

	int eliminarAvisoTransicion(TpoPK idAviso,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	/**
	 * Deletes the block record itself. Its permission links are removed separately through
	 * eliminarBloquePermitidoDefProc and eliminarBloquePermitidoPerfil.
	 */
	int eliminarBloque(TpoPK idBloque)
	      throws TrException ;

	int eliminarBloquePermitidoDefProc(TpoPK idBloque,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	/**
	 * Profile-level block permissions are keyed by block, profile and procedure definition, one
	 * key more than the procedure-level link above.
	 */
	int eliminarBloquePermitidoPerfil(TpoPK idBloque,
            TpoPK idPerfil,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	int eliminarCaducidad(TpoPK idCaducidad)
	      throws TrException ;

	int eliminarComponente(TpoPK idComponente)
	      throws TrException ;

	/**
	 * CondAccAvi records travel as TrCondicionAccion, and their links as the TrCondAccion* types.
	 * The method names keep the short CondAccAvi form throughout.
	 */
	int eliminarCondAccAvi(TpoPK idCondAD)
	      throws TrException ;

	int eliminarCondAccAviBloquePermitido(TpoPK idCondiAD,
            TpoPK idBloque,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	int eliminarCondAccAviDocumentoPermitido(
            TpoPK idCondiAD,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase)
	    throws TrException ;

	int eliminarCondAccAviTransicion(TpoPK idCondiAD,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	/**
	 * Conditions have the same four-part layout as actions and avisos: a stand-alone record plus
	 * block, document and transition links.
	 */
	int eliminarCondicion(TpoPK idCondicion)
	      throws TrException ;

	int eliminarCondicionBloquePermitido(TpoPK idCondicion,
            TpoPK idBloque,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	int eliminarCondicionDocumentoPermitido(
          TpoPK idCondicion,
          TpoPK idDocumento,
          TpoPK idDefProcedimiento,
          TpoPK idFase)
	  throws TrException ;

	int eliminarCondicionTransicion(TpoPK idCondicion,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	/**
	 * Constants are keyed by String code plus system key. This matches the String that
	 * insertarConstante returns and the first two arguments of obtenerConstante.
	 */
	int eliminarConstante(String codigo,
            TpoPK idSistema)
	    throws TrException ;

	/**
	 * General constants are keyed by code alone, without a system.
	 */
	int eliminarConstanteGeneral(String codigo)
	      throws TrException ;

	int eliminarDatoComponente(TpoPK idDatoComponente)
	      throws TrException ;

	/**
	 * Payment-type data records are keyed by TpoPK, separate from the tipo pago records deleted
	 * through eliminarTipoPago.
	 */
	int eliminarDatoTipoPago(TpoPK idDatoTipoPago)
	      throws TrException ;

	int eliminarDefProcedimiento(TpoPK idDefProcedimiento)
	      throws TrException ;

	int eliminarDefProcedimientoGr(TpoPK idDefProcedimientoGr)
	      throws TrException ;

	int eliminarDiaFestivo(TpoPK idDiaFestivo)
	      throws TrException ;

	int eliminarDocumentoDelegado(TpoPK idDocumentoDelegado)
	      throws TrException ;

	/**
	 * Procedure-level document permission is keyed by document and procedure definition only.
	 */
	int eliminarDocumentoPermitidoDefProc(TpoPK idDocumento,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	/**
	 * The key is user, document, profile, phase and system. usuario is a String here, while
	 * insertarDocumentoPermitidoPerfil receives it as a TpoString.
	 */
	int eliminarDocumentoPermitidoPerfil(String usuario,
            TpoPK idDocumento,
            TpoPK idPerfil,
            TpoPK idFase,
            TpoPK idSistema)
	    throws TrException ;

	/**
	 * Employees are keyed by user, system and name together. insertarEmpleado takes the same
	 * triple with TpoString for the text parts; obtenerEmpleado takes it with String.
	 */
	int eliminarEmpleado(
            String usuario,
            TpoPK idSistema,
            String nombre)
	    throws TrException ;

	int eliminarError(TpoPK idError)
	      throws TrException ;

	int eliminarExtremoTransicionGr(TpoPK idExtremoTransicionGr)
	      throws TrException ;

	int eliminarFase(TpoPK idFase)
	      throws TrException ;

	int eliminarFirma(TpoPK idFirma)
	      throws TrException ;

	/**
	 * The second key uses the name idTipoProcedimiento, as it does in insertarFirmaTipoDocumento
	 * and obtenerFirmaTipoDocumento.
	 */
	int eliminarFirmaTipoDocumento(TpoPK idFirma,
            TpoPK idTipoProcedimiento)
	    throws TrException ;

	int eliminarFirmanteDefinido(TpoPK idFirmanteDefinido)
	      throws TrException ;

	int eliminarImagen(TpoPK idImagen)
	      throws TrException ;

	int eliminarIndicacionFicha(TpoPK idIndicacionFicha)
	      throws TrException ;

	/**
	 * Deletion uses idLimiteCaduci and idCaducidad, whereas insertarLimiteCaducidad takes
	 * idCaducidad and idDefProcedimiento. A caller must obtain the limit key, for example through
	 * obtenerLimiteCaducidad, before deleting.
	 */
	int eliminarLimiteCaducidad(TpoPK idLimiteCaduci,
            TpoPK idCaducidad)
	    throws TrException ;

	int eliminarMetadato(TpoPK idMetadato)
	      throws TrException ;

	int eliminarMetafase(TpoPK idMetaFase)
	      throws TrException ;

	int eliminarMetafaseGr(TpoPK idMetaFaseGr)
	      throws TrException ;

	/**
	 * Municipalities are keyed by province code plus their own code, both Strings.
	 * insertarMunicipio returns nothing, so the caller already holds these codes.
	 */
	int eliminarMunicipio(String codigo_provincia,
            String codigo)
	    throws TrException ;

	int eliminarNodoTransicionGr(TpoPK idNodoTransicionGr)
	      throws TrException ;

	int eliminarNormativa(TpoPK idNormativa)
	      throws TrException ;

	/**
	 * Removes one normative link. eliminarNormativasDefProcedimiento below takes only the
	 * procedure key and applies to all of that procedure's normative links.
	 */
	int eliminarNormativaDefProcedimiento(TpoPK idNormativaDPro,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	int eliminarNormativasDefProcedimiento(TpoPK idDefProcedimiento)
	      throws TrException ;

	int eliminarOrganismo(TpoPK idOrganismo)
	      throws TrException ;

	int eliminarOrganismoProcedimiento(TpoPK idOrganismoProcedimiento)
	      throws TrException ;

	/**
	 * Countries, provinces, job positions, identifier types, organisation types and street types
	 * are all keyed by a String code. Their insert methods return that String.
	 */
	int eliminarPais(String codigo)
	      throws TrException ;

	int eliminarParametro(TpoPK idParametro)
	      throws TrException ;

	/**
	 * Block parameters and variable parameters are links keyed by the parameter key plus the block
	 * or variable key.
	 */
	int eliminarParametroBloque(TpoPK idParametro,
            TpoPK idBloque)
	    throws TrException ;

	int eliminarParametroVariable(TpoPK idParametro,
            TpoPK idVariable)
	    throws TrException ;

	int eliminarParrafoTipoDocumento(TpoPK idParrafoTipDoc)
	      throws TrException ;

	int eliminarPerfilUsuario(TpoPK idPerfilUsuario)
	      throws TrException ;

	int eliminarPlantilla(TpoPK idPlantilla)
	      throws TrException ;

	int eliminarPlantillaProcedimiento(TpoPK idPlantillaProcedimiento)
	      throws TrException ;
	   
	/**
	 * Plantilla tipo documento entries can be removed in three ways: all entries of a document
	 * type, one given object, or one entry picked by document type and template code.
	 */
	int eliminarPlantillasTipoDocumento(TpoPK idTipoDocumento)
	      throws TrException ;
	
	int eliminarPlantillaTipoDocumento(TrPlantillaTipoDocumento plantipoDocumento)
	      throws TrException ;

	int eliminarPlantillaTipoDocumentoCodPlantilla(TpoPK idTipoDocumento,
            String codPlantilla)
	    throws TrException ;

	int eliminarProvincia(String codigo)
	      throws TrException ;

	int eliminarPtoTrabOrganismo(String codigoOrganismo,
            TpoPK idPuestoDeTrabajo)
	    throws TrException ;

	int eliminarPuestoTrabajo(String codigo)
	      throws TrException ;

	/**
	 * The plural form removes by procedure key alone. The singular form further down also needs
	 * the razon interes link key.
	 */
	int eliminarRazonesInteresDefProcedimiento(TpoPK idDefProcedimiento)
	      throws TrException ;

	/**
	 * Removes by document key alone. eliminarRazonInteresDocumento also takes a procedure-link
	 * object to pick one entry.
	 */
	int eliminarRazonesInteresDocumento(TpoPK idDocumento)
	      throws TrException ;

	int eliminarRazonInteres(TpoPK idRazonInteres)
	      throws TrException ;

	int eliminarRazonInteresDefProcedimiento(TpoPK idRazonInteresDPro,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	int eliminarRazonInteresDocumento(TpoPK idDocumento,
            TrRazonInteresProcedimiento razonInteresDPro)
	    throws TrException ;

	int eliminarRelacion(TpoPK idRelacion)
	      throws TrException ;

	int eliminarTextoDisposicionFirma(TpoPK idTextoDisposicionFirma)
	      throws TrException ;

	int eliminarTipoActo(TpoPK idTipoActo)
	      throws TrException ;

	/**
	 * Removes one certificate-type link. eliminarTiposCertificadosDefProcedimiento further down
	 * takes only the procedure key.
	 */
	int eliminarTipoCertificadoDefProcedimiento(TpoPK idTipoCertificado,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	int eliminarTipoComponente(TpoPK idTipoComponente)
	      throws TrException ;

	int eliminarTipoContacto(TpoPK idTipoContacto)
	      throws TrException ;

	int eliminarTipoDocumento(TpoPK idTipoDocumento)
	      throws TrException ;

	int eliminarTipoExpediente(TpoPK idTipoExpediente)
	      throws TrException ;

	int eliminarTipoIdentificador(String codigo)
	      throws TrException ;

	int eliminarTipoIndicacion(TpoPK idTipoIndicacion)
	      throws TrException ;

	int eliminarTipoNormativa(TpoPK idTipoNormativa)
	      throws TrException ;

	int eliminarTipoOrganismo(TpoPK idTipoOrganismo)
	      throws TrException ;

	int eliminarTipoOrganizacion(String codigo)
	      throws TrException ;

	int eliminarTipoParrafo(TpoPK idTipoParrafo)
	      throws TrException ;

	int eliminarTipoPublicacion(TpoPK idTipoPublicacion)
	      throws TrException ;

	int eliminarTipoRelacion(TpoPK idTipoRelacion)
	      throws TrException ;

	int eliminarTiposCertificadosDefProcedimiento(TpoPK idDefProcedimiento)
	      throws TrException ;

	int eliminarTipoVia(String codigo)
	      throws TrException ;

	int eliminarTransicionDefProcedimiento(TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	int eliminarTransicionGr(TpoPK idTransicionGr)
	      throws TrException ;

	int eliminarTransicionPerfil(TpoPK idTransicion,
            TpoPK idPerfil,
            TpoPK idFase)
	    throws TrException ;

	/**
	 * Users are keyed by the String id that insertarUsuario returns. modificarClaveUsuario uses
	 * the same id.
	 */
	int eliminarUsuario(String id)
	      throws TrException ;

	/**
	 * The user side of this link is a String here, while insertarUsuarioPerfilUsuario takes it as
	 * a TpoString.
	 */
	int eliminarUsuarioPerfilUsuario(TpoPK idPerfil,
            String idUsuario)
	    throws TrException ;

	int eliminarVariable(TpoPK idVariable)
	      throws TrException ;

	/**
	 * The single-key overload passes only the variable. The next overload narrows the removal to
	 * one document type.
	 */
	int eliminarVariableTipoDocumento(TpoPK idVariable)
	      throws TrException ;

	int eliminarVariableTipoDocumento(TpoPK idVariable,
            TpoPK idTipoDocumento)
	    throws TrException ;

	/**
	 * Versions are keyed by version key and procedure-definition key together, the same pair
	 * insertarVersionDefProcedimiento receives.
	 */
	int eliminarVersionDefProcedimiento(TpoPK idVersion,
            TpoPK idDefProcedimiento)
	    throws TrException ;

	boolean esUsuarioDelegado(String usuario)
      throws TrException ;

	/**
	 * Reads the fixed-connection flag. isConexionFija reads a flag of the same type, and two
	 * setters exist as well (establecerConexionFija and setConexionFija). The interface does not
	 * tie these pairs together, so an implementation decides whether they share one field.
	 */
	boolean obtenerEstadoConexionFija()	   ;
	
	void establecerConexionFija(boolean conexionFija)	   ;
	
	/**
	 * Takes the user as a String and declares TrException. obtenerUsuarioSistema takes a TpoString
	 * and declares no exception.
	 */
	void establecerUsuarioSistema( 
	  String  userId)
      throws TrException  ;
	
	/**
	 * The calendar is picked by name, id and year, all as Strings. The three booleans choose which
	 * kinds of day are marked. Both a path string and an OutputStream are passed, so the caller
	 * supplies the stream whatever rutaEscritura holds.
	 */
	void exportarCalendarioXML(
			   String nombreCalendario,
			   String idCalendario,
			   String ano,
			   String rutaEscritura,
			   boolean indicarFestivo,
			   boolean indicarNoFestivo,
			   boolean indicarHorario,
			   OutputStream salida)
				   throws TrException ;
	
	boolean getAutoCommit() ;

	boolean hayConexion();
	
	/**
	 * Reads from a caller-supplied stream. sobreescribir chooses whether data already stored may
	 * be replaced.
	 */
	void importarCalendarioXML(
			   InputStream entrada, 
			   boolean sobreescribir)
				   throws TrException ;
	
	/**
	 * Stand-alone inserts return the new TpoPK. That key is what the matching eliminar and obtener
	 * methods expect.
	 */
	TpoPK insertarAccion(TrAccion accion)
	      throws TrException ;

	/**
	 * Link inserts return nothing and receive the keys of every side next to the link object. The
	 * caller therefore supplies the keys of records that already exist, for example from
	 * insertarAccion and insertarBloque.
	 */
	void insertarAccionBloquePermitido(TrAccionBloquePermitido accionBloquePermitido,
            TpoPK idAccion,
            TpoPK idBloque,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	/**
	 * Document links need a phase key as well, mirroring eliminarAccionDocumentoPermitido.
	 */
	void insertarAccionDocumentoPermitido(TrAccionDocumentoPermitido accionDocPermitido,
            TpoPK idAccion,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase)
	  throws TrException ;

	void insertarAccionTransicion(TrAccionTransicion accionTransicion,
            TpoPK idAccion,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	TpoPK insertarAmbitoLey(TrAmbitoLey ambitoLey)
	      throws TrException ;

	TpoPK insertarAviso(TrAviso aviso)
	      throws TrException ;

	void insertarAvisoBloquePermitido(TrAvisoBloquePermitido avisoBloquePermitido,
            TpoPK idAviso,
            TpoPK idBloque,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	void insertarAvisoDocumentoPermitido(TrAvisoDocumentoPermitido avisoDocPermitido,
            TpoPK idAviso,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase)
	  throws TrException ;

	void insertarAvisoTransicion(TrAvisoTransicion avisoTransicion,
            TpoPK idAviso,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	TpoPK insertarBloque(TrBloque bloque)
	      throws TrException ;

	/**
	 * The procedure-level block link takes two keys. The profile-level one below adds a profile
	 * key.
	 */
	void insertarBloquePermitidoDefProc(TrBloquePermitidoDefProc bloquePermitidoDPro,
            TpoPK idBloque,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	void insertarBloquePermitidoPerfil(TrBloquePermitidoPerfil bloquePermitidoPerfil,
            TpoPK idBloque,
            TpoPK idPerfil,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	TpoPK insertarCaducidad(TrCaducidad caducidad)
	      throws TrException ;

	TpoPK insertarComponente(TrComponente componente)
	      throws TrException ;

	/**
	 * Takes the TrCondicionAccion type, the record kind all CondAccAvi methods exchange.
	 */
	TpoPK insertarCondAccAvi(TrCondicionAccion condAccAvi)
	      throws TrException ;

	void insertarCondAccAviBloquePermitido(TrCondAccionBloquePermitido condAccAvBloquePerm,
            TpoPK idCondAccAvi,
            TpoPK idBloque,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	void insertarCondAccAviDocumentoPermitido(TrCondAccionDocumentoPermitido condAccAviDocPermitido,
            TpoPK idCondAccAvi,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase)
	  throws TrException ;

	void insertarCondAccAviTransicion(TrCondAccionTransicion condAccAviTrans,
            TpoPK idCondAccAvi,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	TpoPK insertarCondicion(TrCondicion condicion)
	      throws TrException ;

	void insertarCondicionBloquePermitido(TrCondicionBloquePermitido condBloquePermitido,
            TpoPK idCondicion,
            TpoPK idBloque,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	void insertarCondicionDocumentoPermitido(TrCondicionDocumentoPermitido condDocPermitido,
            TpoPK idCondicion,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase)
	  throws TrException ;

	void insertarCondicionTransicion(TrCondicionTransicion condicionTransicion,
            TpoPK idCondicion,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	/**
	 * Returns a String code instead of a TpoPK. eliminarConstante needs that code plus the system
	 * key.
	 */
	String  insertarConstante(TrConstante constante)
	      throws TrException ;

	String  insertarConstanteGeneral(TrConstanteGn constanteGeneral)
	      throws TrException ;

	TpoPK insertarDatoComponente(TrDatoComponente datoComponente)
	      throws TrException ;

	TpoPK insertarDatoTipoPago(TrDatoTipoPago datoTipoPago)
	      throws TrException ;

	TpoPK insertarDefProcedimiento(TrDefProcedimiento defProcedimiento)
	      throws TrException ;

	TpoPK insertarDefProcedimientoGr(TrDefProcedimientoGr defProcedimientoGr)
	      throws TrException ;

	TpoPK insertarDiaFestivo(TrDiaFestivo diaFestivo)
	      throws TrException ;

	TpoPK insertarDocumentoDelegado(TrDocumentoDelegado documentoDelegado)
	      throws TrException ;

	void insertarDocumentoPermitidoDefProc(TrDocumentoPermitidoDefProc docPermitidoDPro,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	/**
	 * usuario is passed as a TpoString here, unlike the String used by
	 * eliminarDocumentoPermitidoPerfil and obtenerDocumentoPermitidoPerfil.
	 */
	void insertarDocumentoPermitidoPerfil(TrDocumentoPermitidoPerfil docPermitidoPerfil,
            TpoString usuario,
            TpoPK idPerfil,
            TpoPK idDocumento,
            TpoPK idFase,
            TpoPK idSistema)
	  throws TrException ;

	/**
	 * The TpoString name and user plus the system key form the triple that eliminarEmpleado later
	 * needs.
	 */
	void insertarEmpleado(TrEmpleado empleado,
            TpoString usuario,
            TpoPK idSistema,
            TpoString nombre)
	  throws TrException ;

	TpoPK insertarError(TrError error)
	      throws TrException ;

	TpoPK insertarExtremoTransicionGr(TrExtremoTransicionGr extremoTransicionGr)
	      throws TrException ;

	TpoPK insertarFase(TrFase fase)
	      throws TrException ;

	TpoPK insertarFirma(TrFirma firma)
	      throws TrException ;

	void insertarFirmaTipoDocumento(TrFirmaTipoDocumento firmaTipoProc,
            TpoPK idFirma,
            TpoPK idTipoProcedimiento)
	  throws TrException ;

	TpoPK insertarFirmanteDefinido(TrFirmanteDefinido firmanteDefinido)
	      throws TrException ;

	TpoPK insertarImagen(TrImagen imagen)
	      throws TrException ;

	TpoPK insertarIndicacionFicha(TrIndicacionFicha indicacionFicha)
	      throws TrException ;

	/**
	 * Takes a caducidad key and a procedure key. Deletion later needs the limit key instead.
	 */
	void insertarLimiteCaducidad(TrLimiteCaducidad limiteCaducidad,
            TpoPK idCaducidad,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	TpoPK insertarMetadato(TrMetadato metadato)
	      throws TrException ;

	TpoPK insertarMetafase(TrMetafase metafase)
	      throws TrException ;

	TpoPK insertarMetafaseGr(TrMetafaseGr metaFaseGr)
	      throws TrException ;

	/**
	 * Returns nothing. The province and country codes are passed beside the municipality object as
	 * TpoString.
	 */
	void insertarMunicipio(TrMunicipio municipio,
            TpoString provincia,
            TpoString pais)
	  throws TrException ;

	TpoPK insertarNodoTransicionGr(TrNodoTransicionGr nodoTransicionGr)
	      throws TrException ;

	TpoPK insertarNormativa(TrNormativa normativa)
	      throws TrException ;

	void insertarNormativaDefProcedimiento(TrNormativaDefProcedimiento normativaProc,
            TpoPK idNormativa,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	TpoPK insertarOrganismo(TrOrganismo organismo)
	      throws TrException ;

	TpoPK insertarOrganismoProcedimiento(TrOrganismoProcedimiento organismoProc)
	      throws TrException ;

	String  insertarPais(TrPais pais)
	      throws TrException ;

	TpoPK insertarParametro(TrParametro parametro)
	      throws TrException ;

	void insertarParametroBloque(TrParametroBloque parametroBloque,
            TpoPK idParametro,
            TpoPK idBloque)
	  throws TrException ;

	void insertarParametroVariable(TrParametroVariable parametroVariable,
            TpoPK idParametro,
            TpoPK idVariable)
	  throws TrException ;

	TpoPK insertarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDocumento)
	      throws TrException ;

	TpoPK insertarPerfilUsuario(TrPerfilUsuario perfilUsuario)
	      throws TrException ;

	TpoPK insertarPlantilla(TrPlantilla plantilla)
	      throws TrException ;

	TpoPK insertarPlantillaProcedimiento(TrPlantillaProcedimiento plantillaProc)
	      throws TrException ;

	/**
	 * Takes only the object and returns nothing, so every key of the link must be set on
	 * plantillaTipoPro.
	 */
	void insertarPlantillaTipoDocumento(TrPlantillaTipoDocumento plantillaTipoPro)
	  throws TrException ;

	String  insertarProvincia(TrProvincia provincia)
	      throws TrException ;

	void insertarPtoTrabOrganismo(TrPtoTrabOrganismo ptoTrabajoOrganismo,
            TpoString codigoOrganismo,
            TpoPK idPuestoTrabajo)
	  throws TrException ;

	String  insertarPuestoTrabajo(TrPuestoTrabajo puestoTrabajo)
	      throws TrException ;

	TpoPK insertarRazonInteres(TrRazonInteres razonInteres)
	      throws TrException ;

	void insertarRazonInteresDefProcedimiento(TrRazonInteresProcedimiento razonInteresProc,
            TpoPK idVRazonInteres,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	void insertarRazonInteresDocumento(TrRazonInteresDocumento razonInteresDocumento,
            TpoPK idRazonInteres,
            TpoPK idDocumento)
	  throws TrException ;

	/**
	 * Writes an access entry of type TrAccesoAdm and returns its new key.
	 */
	TpoPK insertarRegistroAcceso(TrAccesoAdm accesoAdm)
	      throws TrException ;

	TpoPK insertarRelacion(TrRelacion relacion)
	      throws TrException ;

	/**
	 * Systems are created with a TpoPK key, which the system-scoped methods such as
	 * eliminarConstante and obtenerImagen take as idSistema.
	 */
	TpoPK insertarSistema(TrSistema sistema)
	      throws TrException ;

	TpoPK insertarTextoDisposicionFirma(TrTextoDisposicionFirma textoDispFirma)
	      throws TrException ;

	TpoPK insertarTipoActo(TrTipoActo tipoActo)
	      throws TrException ;

	/**
	 * Follows the link-insert pattern: the object plus the certificate-type key and the procedure
	 * key.
	 */
	void insertarTipoCertificadoDefProcedimiento(
			TrTipoCertificadoProcedimiento tipoCProcedimiento, TpoPK idTipoCertificado, TpoPK idDefProcedimiento)
	  throws TrException ;

	TpoPK insertarTipoComponente(TrTipoComponente tipoComponente)
	      throws TrException ;

	TpoPK insertarTipoContacto(TrTipoContacto tipoContacto)
	      throws TrException ;

	TpoPK insertarTipoDocumento(TrTipoDocumento tipoProcedimiento)
	      throws TrException ;

	TpoPK insertarTipoExpediente(TrTipoExpediente tipoExpediente)
	      throws TrException ;

	String  insertarTipoIdentificador(TrTipoIdentificador tipoIdentificador)
	      throws TrException ;

	TpoPK insertarTipoIndicacion(TrTipoIndicacion tipoIndicacion)
	      throws TrException ;

	TpoPK insertarTipoNormativa(TrTipoNormativa tipoNormativa)
	      throws TrException ;

	TpoPK insertarTipoOrganismo(TrTipoOrganismo tipoOrganismo)
	      throws TrException ;

	String  insertarTipoOrganizacion(TrTipoOrganizacion tipoOrganizacion)
	      throws TrException ;

	TpoPK insertarTipoParrafo(TrTipoParrafo tipoParrafo)
	      throws TrException ;

	TpoPK insertarTipoPublicacion(TrTipoPublicacion tipoPublicacion)
	      throws TrException ;

	TpoPK insertarTipoRelacion(TrTipoRelacion tipoRelacion)
	      throws TrException ;

	String  insertarTipoVia(TrTipoVia tipoVia)
	      throws TrException ;

	/**
	 * Transitions are linked to a procedure definition here and to a profile and phase by
	 * insertarTransicionPerfil below.
	 */
	void insertarTransicionDefProcedimiento(TrTransicionDefProcedimiento transicionDProcedimiento,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	TpoPK insertarTransicionGr(TrTransicionGr transicionGr)
	      throws TrException ;

	void insertarTransicionPerfil(TrTransicionPerfil transicionPerfil,
            TpoPK idTransicion,
            TpoPK idPerfil,
            TpoPK idFase)
	  throws TrException ;

	String  insertarUsuario(TrUsuario usuario)
	      throws TrException ;

	/**
	 * The user is passed as a TpoString, while eliminarUsuarioPerfilUsuario takes a String.
	 */
	void insertarUsuarioPerfilUsuario(TrUsuarioPerfilUsuario usuarioPerfilUsuario,
            TpoPK idPerfilUsuario,
            TpoString usuario)
	  throws TrException ;

	TpoPK insertarVariable(TrVariable variable)
	      throws TrException ;

	void insertarVariableTipoDocumento(TrVariableTipoDocumento variableTipoProcedimiento,
            TpoPK idVariable,
            TpoPK idTipoProcedimiento)
	  throws TrException ;

	void insertarVersionDefProcedimiento(TrVersionDefProcedimiento versionDProcedimiento,
            TpoPK idVersion,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	/**
	 * Second reader of a fixed-connection flag, next to obtenerEstadoConexionFija.
	 */
	boolean isConexionFija();

	/**
	 * Modify methods take only the record object, so its key fields must already be filled,
	 * usually from an earlier obtener or insertar call.
	 */
	int modificarAccion(TrAccion accion)
	      throws TrException ;

	/**
	 * Link modifies also take only the object, unlike link inserts. The action, block and
	 * procedure keys must therefore be present inside it.
	 */
	int modificarAccionBloquePermitido(TrAccionBloquePermitido accionBloquePermitido)
	      throws TrException ;

	int modificarAccionDocumentoPermitido(TrAccionDocumentoPermitido accionDocPermitido)
	      throws TrException ;

	int modificarAccionTransicion(TrAccionTransicion accionTransicion)
	      throws TrException ;

	int modificarAmbitoLey(TrAmbitoLey ambitoLey)
	      throws TrException ;

	int modificarAviso(TrAviso aviso)
	      throws TrException ;

	int modificarAvisoBloquePermitido(TrAvisoBloquePermitido avisoBloquePermitido)
	      throws TrException ;

	int modificarAvisoDocumentoPermitido(TrAvisoDocumentoPermitido avisoDocPermitido)
	      throws TrException ;

	int modificarAvisoTransicion(TrAvisoTransicion avisoTransicion)
	      throws TrException ;

	int modificarBloque(TrBloque bloque)
	      throws TrException ;

	int modificarBloquePermitidoDefProc(TrBloquePermitidoDefProc bloquePermitidoDPro)
	      throws TrException ;

	int modificarCaducidad(TrCaducidad caducidad)
	      throws TrException ;

	/**
	 * Changes a password for the String user id, the same id insertarUsuario returns.
	 */
	int modificarClaveUsuario(String id,
            String clave)
	    throws TrException ;

	int modificarComponente(TrComponente componente)
	      throws TrException ;

	int modificarCondAccAvi(TrCondicionAccion condAccAvi)
	      throws TrException ;

	int modificarCondAccAviBloquePermitido(TrCondAccionBloquePermitido condAccAvBloquePerm)
	      throws TrException ;

	int modificarCondAccAviDocumentoPermitido(TrCondAccionDocumentoPermitido condAccAviDocPermitido)
	      throws TrException ;

	int modificarCondAccAviTransicion(TrCondAccionTransicion condAccAviTrans)
	      throws TrException ;

	int modificarCondicion(TrCondicion condicion)
	      throws TrException ;

	int modificarCondicionBloquePermitido(TrCondicionBloquePermitido condBloquePermitido)
	      throws TrException ;

	int modificarCondicionDocumentoPermitido(TrCondicionDocumentoPermitido condDocPermitido)
	      throws TrException ;

	int modificarCondicionTransicion(TrCondicionTransicion condicionTransicion)
	      throws TrException ;

	int modificarConstante(TrConstante constante)
	      throws TrException ;

	int modificarConstanteGeneral(TrConstanteGn constanteGeneral)
	      throws TrException ;

	int modificarDatoComponente(TrDatoComponente datoComponente)
	      throws TrException ;

	int modificarDatoTipoPago(TrDatoTipoPago datoTipoPago)
	      throws TrException ;

	int modificarDefProcedimiento(TrDefProcedimiento defProcedimiento)
	      throws TrException ;

	int modificarDefProcedimientoGr(TrDefProcedimientoGr defProcedimientoGr)
	      throws TrException ;

	int modificarDiaFestivo(TrDiaFestivo diaFestivo)
	      throws TrException ;

	int modificarDocumentoDelegado(TrDocumentoDelegado documentoDelegado)
	      throws TrException ;

	int modificarDocumentoPermitidoDefProc(TrDocumentoPermitidoDefProc docPermitidoDPro)
	      throws TrException ;

	int modificarEmpleado(TrEmpleado empleado)
	      throws TrException ;

	int modificarError(TrError error)
	      throws TrException ;

	int modificarExtremoTransicionGr(TrExtremoTransicionGr extremoTransicionGr)
	      throws TrException ;

	int modificarFase(TrFase fase)
	      throws TrException ;

	int modificarFirma(TrFirma firma)
	      throws TrException ;

	int modificarFirmaTipoDocumento(TrFirmaTipoDocumento firmaTipoProc)
	      throws TrException ;

	int modificarFirmanteDefinido(TrFirmanteDefinido firmanteDefinido)
	      throws TrException ;

	int modificarImagen(TrImagen imagen)
	      throws TrException ;

	int modificarIndicacionFicha(TrIndicacionFicha indicacionFicha)
	      throws TrException ;

	int modificarMetadato(TrMetadato metadato)
	      throws TrException ;

	int modificarMetafase(TrMetafase metafase)
	      throws TrException ;

	int modificarMetafaseGr(TrMetafaseGr metaFaseGr)
	      throws TrException ;

	int modificarMunicipio(TrMunicipio municipio)
	      throws TrException ;

	int modificarNodoTransicionGr(TrNodoTransicionGr nodoTransicionGr)
	      throws TrException ;

	int modificarNormativa(TrNormativa normativa)
	      throws TrException ;

	int modificarOrganismo(TrOrganismo organismo)
	      throws TrException ;

	int modificarOrganismoProcedimiento(TrOrganismoProcedimiento organismoProc)
	      throws TrException ;

	int modificarPais(TrPais pais)
	      throws TrException ;

	int modificarParametro(TrParametro parametro)
	      throws TrException ;

	int modificarParametroBloque(TrParametroBloque parametroBloque)
	      throws TrException ;

	int modificarParametroVariable(TrParametroVariable parametroVariable)
	      throws TrException ;

	int modificarParrafoTipoDocumento(TrParrafoTipoDocumento parrafoTipoDocumento)
	      throws TrException ;

	int modificarPerfilUsuario(TrPerfilUsuario perfilUsuario)
	      throws TrException ;

	int modificarPlantilla(TrPlantilla plantilla)
	      throws TrException ;

	int modificarPlantillaProcedimiento(TrPlantillaProcedimiento plantillaProc)
	      throws TrException ;

	int modificarProvincia(TrProvincia provincia)
	      throws TrException ;

	int modificarPuestoTrabajo(TrPuestoTrabajo puestoTrabajo)
	      throws TrException ;

	int modificarRazonInteres(TrRazonInteres razonInteres)
	      throws TrException ;

	/**
	 * Unlike most modify methods, this one and modificarRazonInteresDocumento return nothing and
	 * take keys beside the object, as the link inserts do.
	 */
	void modificarRazonInteresDefProcedimiento(TrRazonInteresProcedimiento razonInteresDProcedimiento,
            TpoPK idRazonInteres,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	void modificarRazonInteresDocumento(TrRazonInteresDocumento razonInteresDocumento,
            TpoPK idRazonInteres,
            TpoPK idDefProcedimiento)
	  throws TrException ;

	int modificarRelacion(TrRelacion relacion)
	      throws TrException ;

	int modificarSistema(TrSistema sistema)
	      throws TrException ;

	int modificarTextoDisposicionFirma(TrTextoDisposicionFirma textoDispFirma)
	      throws TrException ;

	int modificarTipoActo(TrTipoActo tipoActo)
	      throws TrException ;

	int modificarTipoCertificadoDefProcedimiento(
			TrTipoCertificadoProcedimiento tipoCProcedimiento)
	  throws TrException ;

	int modificarTipoComponente(TrTipoComponente tipoComponente)
	      throws TrException ;

	int modificarTipoContacto(TrTipoContacto tipoContacto)
	      throws TrException ;

	int modificarTipoDocumento(TrTipoDocumento tipoProcedimiento)
	      throws TrException ;

	int modificarTipoExpediente(TrTipoExpediente tipoExpediente)
	      throws TrException ;

	int modificarTipoIdentificador(TrTipoIdentificador tipoIdentificador)
	      throws TrException ;

	int modificarTipoIndicacion(TrTipoIndicacion tipoIndicacion)
	      throws TrException ;

	int modificarTipoNormativa(TrTipoNormativa tipoNormativa)
	      throws TrException ;

	int modificarTipoOrganismo(TrTipoOrganismo tipoOrganismo)
	      throws TrException ;

	int modificarTipoOrganizacion(TrTipoOrganizacion tipoOrganizacion)
	      throws TrException ;

	int modificarTipoParrafo(TrTipoParrafo tipoParrafo)
	      throws TrException ;

	int modificarTipoPublicacion(TrTipoPublicacion tipoPublicacion)
	      throws TrException ;

	int modificarTipoRelacion(TrTipoRelacion tipoRelacion)
	      throws TrException ;

	int modificarTipoVia(TrTipoVia tipoVia)
	      throws TrException ;

	int modificarTransicionDefProcedimiento(TrTransicionDefProcedimiento transicionDProcedimiento)
	      throws TrException ;

	int modificarTransicionGr(TrTransicionGr transicionGr)
	      throws TrException ;

	int modificarTransicionPerfil(TrTransicionPerfil transicionPerfil)
	      throws TrException ;

	int modificarUsuario(TrUsuario usuario)
	      throws TrException ;

	int modificarVariable(TrVariable variable)
	      throws TrException ;

	int modificarVersionDefProcedimiento(TrVersionDefProcedimiento versionDProcedimiento)
	      throws TrException ;

	/**
	 * Query shape used throughout: one or more key arguments, then a ClausulaWhere and a
	 * ClausulaOrderBy, returning an array of the record type.
	 */
	TrAccion[] obtenerAccion(TpoPK idAccion,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrAccionBloquePermitido[] obtenerAccionBloquePermitido(
            TpoPK idAccion,
            TpoPK idBloque,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	/**
	 * Document-link queries add idFase, matching the four-key document-link deletes.
	 */
	TrAccionDocumentoPermitido[] obtenerAccionDocumentoPermitido(
            TpoPK idAccion,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrAccionTransicion[] obtenerAccionTransicion(
            TpoPK idAccion,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrAmbitoLey[] obtenerAmbitoLey(TpoPK idAmbitoLey,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrAviso[] obtenerAviso(TpoPK idAviso,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrAvisoBloquePermitido[] obtenerAvisoBloquePermitido(
            TpoPK idAviso,
            TpoPK idBloque,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrAvisoDocumentoPermitido[] obtenerAvisoDocumentoPermitido(
            TpoPK idAviso,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrAvisoTransicion[] obtenerAvisoTransicion(
            TpoPK idAviso,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrBloque[] obtenerBloque(TpoPK idBloque,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrBloquePermitidoDefProc[] obtenerBloquePermitidoDefProc(
            TpoPK idBloque,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrBloquePermitidoPerfil[] obtenerBloquePermitidoPerfil(
            TpoPK idBloque,
            TpoPK idPerfil,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrCaducidad[] obtenerCaducidad(TpoPK idCaducidad,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrComponente[] obtenerComponente(TpoPK idComponente,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrCondicionAccion[] obtenerCondAccAvi(TpoPK idCondAD,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrCondAccionBloquePermitido[] obtenerCondAccAviBloquePermitido(
            TpoPK idCondiAD,
            TpoPK idBloque,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrCondAccionDocumentoPermitido[] obtenerCondAccAviDocumentoPermitido(
            TpoPK idCondiAD,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrCondAccionTransicion[] obtenerCondAccAviTransicion(
            TpoPK idCondiAD,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrCondicion[] obtenerCondicion(TpoPK idCondicion,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrCondicionBloquePermitido[] obtenerCondicionBloquePermitido(
            TpoPK idCondicion,
            TpoPK idBloque,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrCondicionDocumentoPermitido[] obtenerCondicionDocumentoPermitido(
            TpoPK idCondicion,
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            TpoPK idFase,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrCondicionTransicion[] obtenerCondicionTransicion(
            TpoPK idCondicion,
            TpoPK idTransicion,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	/**
	 * Constants are looked up by code and system, the same pair eliminarConstante uses.
	 */
	TrConstante[] obtenerConstante(String codigo,
            TpoPK idSistema,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrConstanteGn[] obtenerConstanteGeneral(String codigo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrDatoComponente[] obtenerDatoComponente(TpoPK idDatoComponente,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrDatoTipoPago[] obtenerDatoTipoPago(TpoPK idDatoTipoPago,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrDefProcedimiento[] obtenerDefProcedimiento(TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;
	
	/**
	 * Count companions exist for procedure definitions, employees, phases, metaphases, organisms,
	 * systems, case-file types and users. Each takes the same arguments as its array query,
	 * including the order-by clause, and returns an int.
	 */
	int obtenerDefProcedimientoCount(TpoPK idDefProcedimiento,
           ClausulaWhere where,
           ClausulaOrderBy orden)
	 throws TrException ;

	TrDefProcedimientoGr[] obtenerDefProcedimientoGr(TpoPK idDefProcedimientoGr,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrDiaFestivo[] obtenerDiaFestivo(TpoPK idDiaFestivo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrDocumentoDelegado[] obtenerDocumentoDelegado(TpoPK idDocumentoDelegado,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrDocumentoPermitidoDefProc[] obtenerDocumentoPermitidoDefProc(
            TpoPK idDocumento,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrDocumentoPermitidoPerfil[] obtenerDocumentoPermitidoPerfil(
            String usuario,
            TpoPK idDocumento,
            TpoPK idPerfil,
            TpoPK idFase,
            TpoPK idSistema,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrEmpleado[] obtenerEmpleado(String usuario,
            TpoPK idSistema,
            String nombre,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;
	
	/**
	 * Takes the same user, system and name triple as obtenerEmpleado, plus the two clauses.
	 */
	int obtenerEmpleadoCount(String usuario,
           TpoPK idSistema,
           String nombre,
           ClausulaWhere where,
           ClausulaOrderBy orden)
	  throws TrException ;

	TrError[] obtenerError(TpoPK idError,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrExtremoTransicionGr[] obtenerExtremoTransicionGr(
            TpoPK idExtremoTransicionGr,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrFase[] obtenerFase(TpoPK idFase,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;
	
	int obtenerFaseCount(TpoPK idFase,
           ClausulaWhere where,
           ClausulaOrderBy orden)
	  throws TrException ;

	TrFirma[] obtenerFirma(TpoPK idFirma,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrFirmaTipoDocumento[] obtenerFirmaTipoDocumento(TpoPK idFirma,
            TpoPK idTipoProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrFirmanteDefinido[] obtenerFirmanteDefinido(TpoPK idFirmanteDefinido,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	/**
	 * Images are queried by image key and system key together.
	 */
	TrImagen[] obtenerImagen(TpoPK idImagen,
            TpoPK idSistema,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrIndicacionFicha[] obtenerIndicacionFicha(TpoPK idIndicacionFicha,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrLimiteCaducidad[] obtenerLimiteCaducidad(TpoPK idLimiteCaduci,
            TpoPK idCaducidad,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrMetadato[] obtenerMetadato(TpoPK idMetadato,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrMetafase[] obtenerMetafase(TpoPK idMetaFase,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;
	
	int obtenerMetafaseCount(TpoPK idMetaFase,
           ClausulaWhere where,
           ClausulaOrderBy orden)
    throws TrException ;

	TrMetafaseGr[] obtenerMetafaseGr(TpoPK idMetaFaseGr,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrMunicipio[] obtenerMunicipio(String codProvincia,
            String codigo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrNodoTransicionGr[] obtenerNodoTransicionGr(TpoPK idNodoTransicionGr,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrNormativa[] obtenerNormativa(TpoPK idNormativa,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrNormativaDefProcedimiento[] obtenerNormativaDefProcedimiento(
            TpoPK idNormativaDPro,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrOrganismo[] obtenerOrganismo(TpoPK idOrganismo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;
	
	int obtenerOrganismoCount(TpoPK idOrganismo,
           ClausulaWhere where,
           ClausulaOrderBy orden)
	  throws TrException ;

	/**
	 * Takes no organism key. The rows are selected by procedure-definition key, and the activos
	 * flag is applied on top of the where clause.
	 */
	TrOrganismoProcedimiento[] obtenerOrganismosProcedimiento(
            TpoPK idDefProcedimiento,
            boolean activos,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	/**
	 * Read side of actualizarOtrosDatosDefProcedimiento. It takes only the procedure key and
	 * returns the String.
	 */
	String  obtenerOtrosDatosDefProcedimiento(
            TpoPK idDefProcedimiento)
	  throws TrException ;

	TrPais[] obtenerPais(String codigo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrParametro[] obtenerParametro(TpoPK idParametro,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrParametroBloque[] obtenerParametroBloque(TpoPK idParametro,
            TpoPK idBloque,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrParametroVariable[] obtenerParametroVariable(TpoPK idParametro,
            TpoPK idVariable,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(TpoPK idParrafoTipDoc,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrPerfilUsuario[] obtenerPerfilUsuario(TpoPK idPerfilUsuario,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrPlantilla[] obtenerPlantilla(TpoPK idPlantilla,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrPlantillaProcedimiento[] obtenerPlantillaProcedimiento(
            TpoPK idPlantillaProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	/**
	 * Keyed by document type, the same key eliminarPlantillasTipoDocumento takes.
	 */
	TrPlantillaTipoDocumento[] obtenerPlantillasTipoDocumento(TpoPK idTipoDocumento,
	          ClausulaWhere where,
	          ClausulaOrderBy orden)
	  throws TrException ;
	
	TrProvincia[] obtenerProvincia(String codigo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrPtoTrabOrganismo[] obtenerPtoTrabOrganismo(
            String codigoOrganismo,
            TpoPK idPuestoDeTrabajo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrPuestoTrabajo[] obtenerPuestoTrabajo(String codigo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrRazonInteres[] obtenerRazonInteres(TpoPK idRazonInteres,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrRazonInteresProcedimiento[] obtenerRazonInteresDefProcedimiento(
            TpoPK idRazonInteres,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	/**
	 * Keyed by document alone, with no razon interes key, so it can return several links of one
	 * document.
	 */
	TrRazonInteresDocumento[] obtenerRazonInteresDocumento(
            TpoPK idDocumento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrRelacion[] obtenerRelacion(TpoPK idRelacion,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrSistema[] obtenerSistema(TpoPK idSistema,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;
	
	int obtenerSistemaCount(TpoPK idSistema,
           ClausulaWhere where,
           ClausulaOrderBy orden)
	  throws TrException ;

	TrTextoDisposicionFirma[] obtenerTextoDisposicionFirma(
            TpoPK idTextoDisposicionFirma,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoActo[] obtenerTipoActo(TpoPK idTipoActo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoComponente[] obtenerTipoComponente(TpoPK idTipoComponente,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoContacto[] obtenerTipoContacto(TpoPK idTipoContacto,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoDocumento[] obtenerTipoDocumento(TpoPK idTipoProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoExpediente[] obtenerTipoExpediente(TpoPK idTipoExpediente,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;
	
	int obtenerTipoExpedienteCount(TpoPK idTipoExpediente,
           ClausulaWhere where,
           ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoIdentificador[] obtenerTipoIdentificador(String codigo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoIndicacion[] obtenerTipoIndicacion(TpoPK idTipoIndicacion,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoNormativa[] obtenerTipoNormativa(TpoPK idTipoNormativa,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoOrganismo[] obtenerTipoOrganismo(TpoPK idTipoOrganismo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoOrganizacion[] obtenerTipoOrganizacion(String codigo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoParrafo[] obtenerTipoParrafo(TpoPK idTipoParrafo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoPublicacion[] obtenerTipoPublicacion(TpoPK idTipoPublicacion,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoRelacion[] obtenerTipoRelacion(TpoPK idTipoRelacion,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoCertificadoProcedimiento[] obtenerTiposCertificadoDefProcedimiento(
            TpoPK idTipoCertificado,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTipoVia[] obtenerTipoVia(String codigo,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTransicionDefProcedimiento[] obtenerTransicionDefProcedimiento(
            TpoPK idTransicion,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTransicionGr[] obtenerTransicionGr(TpoPK idTransicionGr,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrTransicionPerfil[] obtenerTransicionPerfil(TpoPK idTransicion,
            TpoPK idPerfil,
            TpoPK idFase,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrUsuario[] obtenerUsuario(String usuario,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	/**
	 * Same as the overload above plus soloActivos. obtenerUsuarioCount takes no such flag.
	 */
	TrUsuario[] obtenerUsuario(String usuario,
           ClausulaWhere where,
           ClausulaOrderBy orden,
           boolean soloActivos)
	 throws TrException ;
	
	int obtenerUsuarioCount(String usuario,
           ClausulaWhere where,
           ClausulaOrderBy orden)
	throws TrException ;
	
	TrUsuarioPerfilUsuario[] obtenerUsuarioPerfilUsuario(
            TpoPK idPerfilUsuario,
            String usuario,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	   throws TrException ;

	/**
	 * Declares no exception, unlike establecerUsuarioSistema. It takes the user as a TpoString and
	 * returns a String.
	 */
	String  obtenerUsuarioSistema(
            TpoString usuario)
	  	  ;
	
	TrVariable[] obtenerVariable(TpoPK idVariable,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrVariableTipoDocumento[] obtenerVariableTipoDocumento(TpoPK idVariable,
            TpoPK idTipoProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	TrVersionDefProcedimiento[] obtenerVersionDefProcedimiento(
            TpoPK idVersion,
            TpoPK idDefProcedimiento,
            ClausulaWhere where,
            ClausulaOrderBy orden)
	  throws TrException ;

	/**
	 * Returns a String for the given procedure and system. bloquearDefProcedimiento and
	 * desbloquearDefProcedimiento set and clear the lock it reports.
	 */
	String  procedimientoBloqueadoPor(
            TpoPK idDefProcedimiento,
            TpoString sistema)
	  throws TrException ;

	/**
	 * Declares no exception. The boolean result is the caller's only declared signal.
	 */
	boolean rollback()
	   ;

	/**
	 * Read back through getAutoCommit. It declares no exception.
	 */
	void setAutoCommit(boolean commit)
	   ;

    /**
     * Takes the same boolean as establecerConexionFija. Which flag reader reflects it is decided
     * by the implementation.
     */
    void setConexionFija(boolean conexionFija);

}
