/*
 * Sends electronic notifications of signed expedient documents to interested parties through a
 * notification facade, and later copies their delivery states back into the notification tables.
 * notificaDocumentosInteresados first checks the document–party pairs and inserts a batch (remesa)
 * row. It then builds one Notificacion per interested party: the first document becomes the body
 * and the rest become attachments, each stamped with registry marks when registry records exist.
 * It sends the batch and stores the id the service returns. revisaNotificacionesPendientes gathers
 * pending sends grouped by batch, asks the facade for their state and writes state, state date and
 * rejection back to the stored send rows. solicitaAltaAbonado registers a party as a subscriber
 * using its contact record. Each facade instance is created from the component name of
 * compNotificacion, and where a procedure defines a notification service id, that id overrides the
 * facade's default.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;


import ralreria.bd.trapi.tpo.dao.TrProvinciaDAO;
import es.juntadeandalucia.sello.domain.DecoradorDTO;
import es.juntadeandalucia.sello.domain.DocumentoDTO;
import es.juntadeandalucia.sello.domain.ParametroDecoradorDTO;
import es.juntadeandalucia.sello.exception.SelloException;
import es.juntadeandalucia.sello.servicioweb.SellarWS;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrEmpleado;
import ralreria.bd.trapi.trapiui.tpo.TrEstadoElaboracionDocEni;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFaseExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionRemesa;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrProvincia;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.comp.contentmanager.ContentManagerFacade;
import ralreria.comp.core.Abonado;
import ralreria.comp.core.Adjunto;
import ralreria.comp.core.Notificacion;
import ralreria.comp.core.RegistroCompulsa;
import ralreria.comp.core.Remesa;
import ralreria.comp.notificamanager.NotificaManagerConstants;
import ralreria.comp.notificamanager.NotificaManagerException;
import ralreria.comp.notificamanager.NotificaManagerFacade;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.UtilidadesDocumento;



/**
 * Every DAO created inside the methods shares the connection held here, and the UI API facade
 * serves the expedient, procedure and document lookups.
 */
public class TrNotificaManagerDAO implements Serializable {
	
	private static final long serialVersionUID = -2525980350771759167L;

	/**
	 * Passed to every DAO built here and to each NotificaManagerFacade.createInstance call;
	 * obtenerIdAbonadoInteresado and solicitaAltaAbonado throw at once when it is null.
	 */
	private Conexion conexion = null;
	private final Log log = new Log(this.getClass().getName());
	/**
	 * Left null by the two-argument constructor; the expedient-based methods call it directly for
	 * phases, procedures, documents and contact data, so callers of those methods must supply it.
	 */
	private TrAPIUI apiUI;
	/**
	 * Its NOMBRE selects the facade instance, is stored as MEDIO on each send row, and is the
	 * value revisaNotificacion compares MEDIO with before updating a row.
	 */
	private TrComponente compNotificacion;
	private ContentManagerFacade contentManagerFacade;
	private TrComponente compPFirma;
	
	/**
	 * Full constructor; the other two delegate here with null for the collaborators they omit.
	 */
	public TrNotificaManagerDAO(Conexion conex, TrAPIUI apiUI, TrComponente compNotificacion, TrComponente compPFirma) {
		this.conexion = conex;
		this.apiUI = apiUI;
		this.compNotificacion = compNotificacion;
		this.compPFirma = compPFirma;
	}
	
	public TrNotificaManagerDAO(Conexion conex,  TrAPIUI apiUI, TrComponente compNotificacion) {
		this(conex, apiUI, compNotificacion, (TrComponente)null);
	}
	
	/**
	 * Leaves apiUI null; obtenerIdAbonadoInteresado and the pending-review path do not dereference
	 * it directly, while the expedient-based methods do.
	 */
	public TrNotificaManagerDAO(Conexion conex, TrComponente compNotificacion) {
		this(conex, (TrAPIUI)null, compNotificacion, (TrComponente)null);
	}
	
	/**
	 * Builds the subscriber id array in input order from the plain NUMIDENT, without the company
	 * suffix that obtenerIdAbonadoInteresado adds, and queries with the facade's default service
	 * because no procedure is consulted.
	 */
	public int[] consultarEstadoAbonado(TrInteresado[] interesados) throws TrException {
		String[] listaAbonados = new String[interesados.length];
		try {
			String nombreComponente = compNotificacion.getNOMBRE();
			NotificaManagerFacade notifica = NotificaManagerFacade.createInstance(conexion, nombreComponente, apiUI);
			for (int i = 0 ; i < interesados.length; i++) {
				listaAbonados[i] = interesados[i].getNUMIDENT();
			}
			return notifica.estadosAbonados(listaAbonados);
		} catch (TrException e) {
			throw e;
		}
	}
	
	/**
	 * Unlike the overload above, each subscriber id comes from obtenerIdAbonadoInteresado, and the
	 * service id comes from the procedure of the first entry's expedient, so all entries must
	 * belong to that expedient; an empty array fails at index 0.
	 */
	public int[] consultarEstadoAbonado(TrInteresadoExpediente[] interesadosExp) throws TrException {
		String[] listaAbonados = new String[interesadosExp.length];
		String idServicioProc = "";
		try {
			String nombreComponente = compNotificacion.getNOMBRE();
			NotificaManagerFacade notifica = NotificaManagerFacade.createInstance(conexion, nombreComponente, apiUI);
			
			for (int i = 0 ; i < interesadosExp.length; i++) {
				TrInteresado inte = interesadosExp[i].getINTERESADO();
				String refExp = interesadosExp[i].getREFEXPEDIENTE().toString();
				String identAbonado = this.obtenerIdAbonadoInteresado(inte,refExp);
				listaAbonados[i] = identAbonado;
			}
			
			// Only the first phase returned is used, to reach the parent procedure of a reusable
			// one and from it the procedure definition.
			TrFaseExpediente[] expsFase = apiUI.obtenerFasesExpediente(interesadosExp[0].getEXPEDIENTE().getREFEXP(), null, null);
			TrFaseExpediente expFase = expsFase[0];
			TpoPK procedimiento = apiUI.obtenerProcPadreDeReutilizable(expFase.getREFEXPXFAS());

			ClausulaWhere whereDefProc = new ClausulaWhere();
			whereDefProc.addExpresion(TrDefProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, procedimiento.toString());
			TrDefProcedimiento[] procs = apiUI.obtenerDefProcedimientosDefinidos(null, whereDefProc, null);
			TrDefProcedimiento proc = procs[0];

			idServicioProc = proc.getSERVICIONOTI();
			// A null or empty SERVICIONOTI keeps the facade's default service; only a non-empty
			// value replaces it.
			if (!(idServicioProc == null) && !"".equals(idServicioProc)){
				notifica.setIdServicio(idServicioProc);
			}
			
			return notifica.estadosAbonados(listaAbonados);
		} catch (TrException e) {
			throw e;
		}
	}
	
	public ContentManagerFacade getContentManagerFacade() {
		return contentManagerFacade;
	}
	
	/**
	 * Each array entry pairs one document with one party of one expedient, and the entries must
	 * form the full cross product of the distinct documents and distinct parties. Example: 2
	 * documents and 3 parties need exactly 6 entries; 5 entries, or 6 with one pair repeated, fail
	 * with -20410. maxEnvios caps how many earlier sends a pair may have. urlVerFirma is used only
	 * for certified-copy boxes, and codDir3 is set on the outgoing batch.
	 */
	public void notificaDocumentosInteresados(TrInteresadoDocumento[] documentosInteresados, String asunto, 
			String texto, int maxEnvios, String urlVerFirma, String codDir3) throws TrException
	{
		try{
			// An empty array or an empty subject fails with -20406 before any database or service
			// call.
			if (ArrayUtils.isEmpty(documentosInteresados) || !StringUtils.isNotEmpty(asunto)){
				throw new TrException(-20406L, NotificaManagerConstants.MESG_FALTAN_ARGUMENTOS);
			}

			List<String> listaDestinatarios = new ArrayList<String>();
			List<TpoPK> listaDocumentos = new ArrayList<TpoPK>();
			
			BigDecimal expediente = null;
			
			log.info("Comprobamos que no existan sobre los documentos dispuesta alguna notificación, " +
					"y si existe, comprobamos si es posible realizar algún nuevo envío.");
			// documentoNotificado returns true when any pair has reached maxEnvios or still has
			// its latest send in state 0; one such pair blocks the whole request with -20412.
			if(this.documentoNotificado(documentosInteresados, maxEnvios)){
				log.error("Se han encontrado documentos ya notificados, no se pueden volver a realizar envíos de notificación o hay algún envío pendiente.");
				throw new TrException(-20412L, NotificaManagerConstants.MESG_DOCUMENTO_SIN_ENVIO);
			}
			log.info("No hay ningún documento notificado y se puede realizar un envío.");
						
			// Fills both lists with distinct subscriber ids and document keys. It throws if the
			// entries span different expedients or if any document is not in state F.
			this.generaDestinatariosYDocumentos(documentosInteresados, listaDestinatarios, listaDocumentos, expediente);
			
			// Repeated pairs shrink the lists but not the array length, so this product check
			// catches them, along with parties lacking one of the documents. Example: documents
			// {D1, D2} and parties {P1, P2} give 4, so an input of 3 entries is rejected.
			if (listaDocumentos.size()*listaDestinatarios.size()!=documentosInteresados.length){
				log.error("No coincide el número de documentos y el de destinatarios con el producto cartesiano de los mismos. Duplicidades o hay destinatarios sin algún documento.");
				throw new TrException(-20410L, NotificaManagerConstants.MESG_ARGUMENTOS_ERRONEOS);				
			}
			else if (listaDocumentos.size()>0 && listaDestinatarios.size()>0){
				String nombreComponente = compNotificacion.getNOMBRE();
				NotificaManagerFacade notifica = NotificaManagerFacade.createInstance(conexion, nombreComponente, apiUI);
				
				ClausulaWhere whereDoc = new ClausulaWhere();
				whereDoc.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL,
						documentosInteresados[0].getREFDOCEXP().toString());
				// The first entry's document decides the procedure, and so the service id, for the
				// whole batch; its REFDEFPROC is also reused below in every party's
				// reason-of-interest lookup.
				TrDocumentoExpediente [] documentosExp = apiUI.obtenerDocumentosExpediente(documentosInteresados[0].getINTERESADOEXP().getREFEXPEDIENTE(), false, whereDoc, null);
				TrDocumentoExpediente documento = documentosExp[0];
				
				TpoPK procedimiento = apiUI.obtenerProcPadreDeReutilizable(documento.getREFEXPXFAS());
				
				ClausulaWhere whereDefProc = new ClausulaWhere();
				whereDefProc.addExpresion(TrDefProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, procedimiento.toString());
				TrDefProcedimiento[] procs = apiUI.obtenerDefProcedimientosDefinidos(null, whereDefProc, null);
				TrDefProcedimiento proc = procs[0];

				String idServicioProc = proc.getSERVICIONOTI();
				if (!(idServicioProc == null) && !"".equals(idServicioProc)){
					notifica.setIdServicio(idServicioProc);
				}

				// Subscription is checked once for all distinct subscriber ids. 1 proceeds, while
				// -4, -5 and -1 map to the specific errors in the else branch. Any other code
				// reaches none of those branches, so nothing is sent and nothing is thrown.
				int resultadoAbonados = notifica.abonadosSuscritos(listaDestinatarios);
				
				if (resultadoAbonados == 1) {
					
					TrNotificacionEnvioDAO notEnvDAO = new TrNotificacionEnvioDAO(conexion);
					TrNotificacionRemesaDAO notRemDAO = new TrNotificacionRemesaDAO(conexion);
					TrNotificacionRemesa notRem = new TrNotificacionRemesa();
					// The batch row is inserted before sending so its key can be stored on each
					// send row. IDREMESA holds 0 until enviarRemesa returns the service's batch
					// id, which is written back at the end.
					notRem.setIDREMESA(0);
					// One timestamp serves as the batch date and as FECHA and FECHAESTADO of every
					// send created in this call.
					Timestamp fechaActual = new Timestamp(System.currentTimeMillis());
					notRem.setFECHAREMESA(fechaActual);
					// The service id is read back from the facade, so it is the procedure's
					// SERVICIONOTI when one was set and the facade's default otherwise.
					String servicio = notifica.getIdServicio();
					notRem.setCODSERVICIO(servicio);

					log.info("Insertamos la remesa.");
					TpoPK idRem = notRemDAO.insertarRemesaNotificacion(notRem);
					notRem.setREFREMESA(idRem);
					
					Remesa remesaEnviar = new Remesa();
					remesaEnviar.setCodDir3(codDir3);
					remesaEnviar.setServicio(servicio);
					
					log.info("Registramos la notificación generada para los destinatarios de la misma.");
					
					// Keyed by the party's REFINTERESADO. The first entry for a party creates its
					// Notificacion and send row; later entries for that party add attachments
					// linked to the same send. Example: documents D1 and D2 for party P give one
					// notification with D1 as body and D2 attached, and two interested-party rows
					// pointing at one send.
					Map<TpoPK, Notificacion> intesCom = new HashMap<TpoPK, Notificacion>();
					
					for (int k = 0 ; k < documentosInteresados.length ; k++) {
						TrInteresadoDocumento interesadoDocumento = documentosInteresados[k];
						TpoPK idDocExp = interesadoDocumento.getREFDOCEXP();
						TpoPK idInte = interesadoDocumento.getINTERESADOEXP().getINTERESADO().getREFINTERESADO();
						TpoPK idExp = interesadoDocumento.getINTERESADOEXP().getREFEXPEDIENTE();
						TpoPK idRazIntDoc = interesadoDocumento.getRAZONINT().getREFRAZONINT();
						TpoPK idRazIntExp = interesadoDocumento.getINTERESADOEXP().getRAZONINT().getREFRAZONINT();
						
						try {
							log.info("Insertamos la notificación.");
							if (!intesCom.containsKey(idInte)) {
								// This id is both the notification id given to the service and the
								// HASHNOTIF of the send row, which is how revisaNotificacion later
								// matches returned states to stored rows.
								String idNotificacion = NotificaManagerConstants.fuCHASH();
								
								log.info("Creamos la notificación con ID:" + idNotificacion);
								Notificacion notif = new Notificacion(false);
								notif.setAsunto(asunto);
								notif.setCuerpo(texto);
								
								// Produces the signed document with registry stamps, or the
								// stamped certified-copy box when the signature has no hash; its
								// bytes become the notification body.
								Adjunto docNotificacion = this.obtenerDocumentoFirmaAndSello(idDocExp, idExp, urlVerFirma);
								
								
								ClausulaWhere whereDoc2 = new ClausulaWhere();
								whereDoc2.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL,
										idDocExp.toString());
								// This looks up the document of the current entry; the ENI
								// capture date, identifier, organ, type and elaboration state set
								// below are read from it.
								TrDocumentoExpediente [] docs = apiUI.obtenerDocumentosExpediente(idExp, false, whereDoc2, null);
								TrDocumentoExpediente doc = docs[0];
								
								// The procedure is resolved again for this entry's own document,
								// to read its RPA code, while the service id stays the one taken
								// from the first document.
								TpoPK refProc = apiUI.obtenerProcPadreDeReutilizable(doc.getREFEXPXFAS());
								
								ClausulaWhere whereDefProc2 = new ClausulaWhere();
								whereDefProc2.addExpresion(TrDefProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, refProc.toString());
								TrDefProcedimiento[] procedimientos = apiUI.obtenerDefProcedimientosDefinidos(null, whereDefProc2, null);
								TrDefProcedimiento procedimento = procedimientos[0];
								
								// A missing RPA code aborts the whole batch; the catch below
								// rewraps it with the same code -20413 and the same message.
								if (procedimento.getCODIGORPA()==null) {
									log.error("La notificación no se ha podido enviar. No existe configurado"
											+ "el código RPA del procedimiento al que pertenece el documento " + interesadoDocumento.getREFDOCEXP().toString());
									throw new TrException(-20413L, "La notificación no se ha podido enviar. No existe configurado"
											+ "el código RPA del procedimiento al que pertenece el documento " + interesadoDocumento.getREFDOCEXP().toString());
								} else {
									notif.setCodigoRpaSia(procedimento.getCODIGORPA());
									
									notif.setCodigoExpediente(interesadoDocumento.getINTERESADOEXP().getEXPEDIENTE().getNUMEXP());
									
									notif.setDocNotificacion(docNotificacion.getBARCHIVO());
									
									// Capture date is the document's FECHA as two-digit day and
									// month, four-digit year and 24-hour time with seconds.
									SimpleDateFormat formatoDeFecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
									String fechaCaptura = formatoDeFecha.format(new Date(doc.getFECHA().getTime()));
									notif.setEnidocFechaCaptura(fechaCaptura);
									notif.setEnidocIdentificador(doc.getIDENTIFICADORENI());
									notif.setEnidocOrgano(doc.getORGANOENI());
									notif.setEnidocVersionNti("http://administracionelectronica.gob.es/ENI/XSD/v1.0/documento-e");
									TpoPK refTipoDocEni = doc.getREFTIPDOCENI();					
									// With an ENI document type, the first type row gives the type
									// code, and origin is "0" only when its ORIGEN is exactly "0";
									// any other value maps to "1". Without a type, the fixed code
									// in the else branch and origin "1" are used.
									if (refTipoDocEni!=null) {
										TrTipoDocumentoEni [] tiposDocEni = apiUI.obtenerTiposDocumentosENI(refTipoDocEni, null, null);
										TrTipoDocumentoEni tipoDocEni = tiposDocEni[0];
										notif.setEniDocTipoDocumental(tipoDocEni.getCODIGO());
										if (tipoDocEni.getORIGEN().equals("0")) {
											notif.setEniDocOrigenCiuAdmin("0");
										} else {
											notif.setEniDocOrigenCiuAdmin("1");
										}
									} else {
										notif.setEniDocTipoDocumental("TD99");
										notif.setEniDocOrigenCiuAdmin("1");
									}
									
										
									TrEstadoElaboracionDocEni [] estadoElaboracion = apiUI.obtenerEstadoElaboracionDocEni(doc.getREFESTADOELAB(), null, null);
									// When no elaboration state is found, the value is left null
									// and the send goes ahead.
									if (estadoElaboracion==null || estadoElaboracion.length==0) {
										notif.setEniDocValorEstElab(null);
									} else {
										TrEstadoElaboracionDocEni estadoElaboracionDoc = estadoElaboracion[0];
										notif.setEniDocValorEstElab(estadoElaboracionDoc.getCODIGO());
									}
									
									Abonado destinatario = new Abonado();
									
									
									ClausulaWhere whereRazInt = new ClausulaWhere();
									whereRazInt.addExpresion(TrRazonInteresProcedimiento.CAMPO_REFRAZONINT, OperadorWhere.OP_IGUAL, 
											interesadoDocumento.getRAZONINT().getREFRAZONINT().toString());
				    				
				    				// Uses the procedure of the batch's first document, filtered
				    				// by this entry's document-level reason, and takes the first
				    				// row; an empty result raises an index error that the catch
				    				// turns into -20413.
				    				TrRazonInteresProcedimiento razIntProc = apiUI.obtenerRazonInteresProcedimiento(documento.getREFDEFPROC(), whereRazInt, null)[0];
									
				    				// Same id scheme as the subscription check above, so the
				    				// service sees the subscriber it has just confirmed.
				    				String ident = this.obtenerIdAbonadoInteresado(interesadoDocumento.getINTERESADOEXP().getINTERESADO(), idExp.toString());
				    				
									destinatario.setIdAbonado(ident);
									destinatario.setNif(interesadoDocumento.getINTERESADOEXP().getINTERESADO().getNUMIDENT());
									
									
									String identificadorEmpresa = interesadoDocumento.getINTERESADOEXP().getINTERESADO().getNUMIDENTEMPR();
									
									// A company identifier always makes the recipient obligated.
									// If the company id's first letter, uppercased, is P, Q or S,
									// the expedient's ENI organism is also set as DIR3
									// destination. Without a company id, obligation follows
									// OBLIG_REL_APP_ELEC being exactly "S".
									if (StringUtils.isNotBlank(identificadorEmpresa)) {
										if (identificadorEmpresa.substring(0, 1).toUpperCase().matches("[PQS]")) {
											destinatario.setDir3Destino(interesadoDocumento.getINTERESADOEXP().getEXPEDIENTE().getORGANISMOENI());
										}
										destinatario.setObligado(true);										
									} else {
										if (StringUtils.equals(razIntProc.getOBLIG_REL_APP_ELEC(),"S")) {
											 destinatario.setObligado(true);
										} else {
											 destinatario.setObligado(false);
										}
									}
									
									
									
									notif.addDestinatario(destinatario);
									notif.setId(idNotificacion);
									TrNotificacionEnvio notEnv = new TrNotificacionEnvio();
									notEnv.setASUNTO(asunto);
									notEnv.setCUERPO(texto);
									// State 0 marks the send as pending; documentoNotificado and
									// notificacionesPendientes treat a latest send in state 0 as
									// still open.
									notEnv.setESTADO(0);
									notEnv.setHASHNOTIF(idNotificacion);
									notEnv.setMEDIO(nombreComponente);
									notEnv.setFECHA(fechaActual);
									notEnv.setFECHAESTADO(fechaActual);
									notEnv.setREFNOTREM(idRem);
									
									// The send must be inserted before the interested-party link,
									// because the link needs its generated key. The key is also
									// kept on the Notificacion as idEnvio so later documents for
									// this party reuse it.
									TpoPK idNotEnv = notEnvDAO.insertarEnvioNotificacion(notEnv);
									notEnv.setREFNOTENV(idNotEnv);
									notEnvDAO.insertarNotificacionInteresado(idDocExp, idInte, idExp, idRazIntDoc, idRazIntExp, idNotEnv);
									notif.setIdEnvio(idNotEnv);	
									intesCom.put(idInte, notif);
								}
								
							} else {
								// The attachment is built the same way as the body, and the new
								// interested-party row points at the send already created for this
								// party.
								Adjunto adjunto = this.obtenerDocumentoFirmaAndSello(idDocExp, idExp, urlVerFirma);
								intesCom.get(idInte).addAdjunto(adjunto);
								TpoPK idNotEnv = intesCom.get(idInte).getIdEnvio();
								notEnvDAO.insertarNotificacionInteresado(idDocExp, idInte, idExp, idRazIntDoc, idRazIntExp, idNotEnv);
							}
						} catch (Exception e) {
							log.error("La notificación no se ha podido enviar.");
							log.error("Error: " + e.getMessage());
							throw new TrException(-20413L, e.getMessage());
						}
						
					}
					
					// Notifications join the batch in the HashMap's iteration order, which need
					// not match the input order.
					List<Notificacion> nots = new ArrayList<Notificacion>();
					nots.addAll(intesCom.values());
					Iterator<Notificacion> itNots = nots.iterator();
					while (itNots.hasNext()) {
						remesaEnviar.addNotificacion(itNots.next());
					}
					
					int resRem = 0;
					log.info("Enviando la remesa...");
					try {
						// Only NotificaManagerException is wrapped here; the returned id replaces
						// the placeholder 0 and is persisted by modificarRemesaNotificacion.
						resRem = notifica.enviarRemesa(remesaEnviar);
					} catch (NotificaManagerException e) {
						throw new TrException(e);
					}
					notRem.setIDREMESA(resRem);
					log.info("Modificamos el id de remesa obtenido: " + resRem);
					notRemDAO.modificarRemesaNotificacion(notRem);
				}
				else {
					if (resultadoAbonados == -4) {
						log.error("Los abonados no están suscritos al servicio");
						throw new TrException(NotificaManagerConstants.MESG_ERROR_ABONADOS_NO_SUSCRITOS);
					}
					else {
						if (resultadoAbonados == -5) {
							log.error("El abonado se ha dado de baja del servicio.");
							throw new TrException(NotificaManagerConstants.MESG_ERROR_ABONADOS_BAJA);
						}
						else {
							if (resultadoAbonados == -1) {
								log.error("Ha ocurrido un error al intentar acceder al servicio.");
								throw new TrException(-1L, NotificaManagerConstants.MESG_SERVICIO);
							}
						}
					}
				}
			}
			else if (listaDocumentos.isEmpty() && listaDestinatarios.isEmpty()){
				log.error("Las listas de documentos y destinatarios estan vacías.");
				throw new TrException(-20403L, NotificaManagerConstants.MESG_LISTAS_VACIAS);
			}
			else if (listaDocumentos.isEmpty() && !listaDestinatarios.isEmpty()){
				log.error("La lista de documentos está vacía.");
				throw new TrException(-20404L, NotificaManagerConstants.MESG_LISTADOC_VACIA);
			}
			else if (!listaDocumentos.isEmpty() && listaDestinatarios.isEmpty()){
				log.error("La lista de destinatarios está vacía. No hay abonados al servicio.");
				throw new TrException(-20405L, NotificaManagerConstants.MESG_LISTADES_VACIA);
			}
			
		} catch (TrException e) {
			throw e;
		}catch (Exception e) {
			throw new TrException(e);
		}
		
	}
	
	/**
	 * The subscriber id is the plain NUMIDENT when the company id is blank or equals NUMIDENT
	 * ignoring case; otherwise it is NUMIDENT followed by the company id. Example: X1 with company
	 * Y2 gives X1Y2, and a blank NUMIDENT with company Y2 gives Y2. refExpediente only appears in
	 * the debug log. Any exception, such as a null interesado, is logged and an empty string is
	 * returned.
	 */
	public String obtenerIdAbonadoInteresado(TrInteresado interesado,String refExpediente) throws TrException{
		if (this.conexion==null)
			throw new TrException("Se ha perdido la conexión");
			
		String ident="";
		String methodName = "obtenerIdAbonadoInteresado(TrInteresado, String)";
		
		if (log.isDebugEnabled()) {
			log.debug("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" interesado: ").append(interesado);
			sb.append(" refExpediente: ").append(refExpediente);

			log.debug(sb.toString(), methodName);
		}
		
		try{
			if (StringUtils.isBlank(interesado.getNUMIDENTEMPR())){
				ident = interesado.getNUMIDENT();
			} else {			
				// Con empresa distinta, el abonado se identifica por NIF + NIF de la empresa
				String nif = StringUtils.isBlank(interesado.getNUMIDENT())? "":interesado.getNUMIDENT();
				String nifE = StringUtils.isBlank(interesado.getNUMIDENTEMPR())? "":interesado.getNUMIDENTEMPR();
				
				if (!nif.equalsIgnoreCase(nifE)){
					ident = nif + nifE;
				}else{
					ident = interesado.getNUMIDENT();
				}
			}		
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);		
		}
		return ident;
	}
	
	/**
	 * Runs in two steps: collect the pending sends grouped by batch for the given expedient,
	 * document and party, then query each batch's state. Failures other than TrException become
	 * -20414, with the full stack trace as the message.
	 */
	public void revisaNotificacionesPendientes(TpoPK idExpediente, TpoPK idDocExp, TpoPK idInteresado) throws TrException{
		try{
			log.info("Revisando la notificaciones pendientes.");
			
			this.revisaNotificaciones(this.notificacionesPendientes(idExpediente, idDocExp, idInteresado));
		}catch (TrException e) {
			throw e;
		}catch (Exception ex) {
			log.error(ex.getMessage());
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			String sStackTrace = sw.toString();
			throw new TrException(-20414L,sStackTrace);
		}
	}
	
	public void setContentManagerFacade(ContentManagerFacade contentManagerFacade) {
		this.contentManagerFacade = contentManagerFacade;
	}
	
	/**
	 * The NOTIFICA flag is only logged and never stops the request. Nothing is sent to the facade
	 * when no contact row matches. Failures other than TrException become -20414 carrying the
	 * stack trace.
	 */
	public void solicitaAltaAbonado(TrInteresadoExpediente interesadoExp, String firmaServicio, 
			String formReference, String transactionID) throws TrException{
		
		if (this.conexion==null){
			throw new TrException("Se ha perdido la conexión");
		}
		try {
			if ("N".equals(interesadoExp.getNOTIFICA())){
				log.info("El interesado tiene marcado que NO desea ser notificado telemáticamente.");
			} else if ("S".equals(interesadoExp.getNOTIFICA())){
				log.info("El interesado tiene marcado que SÍ desea ser notificado telemáticamente.");
			}
			
			TpoPK refDatCon = interesadoExp.getDatoContactoNotif();
			TpoPK idInte = interesadoExp.getINTERESADO().getREFINTERESADO();
			TpoPK refExp = interesadoExp.getEXPEDIENTE().getREFEXP();
			TpoPK refRaIn = interesadoExp.getRAZONINT().getREFRAZONINT();
			
			
			TpoPK refDatConNormal = interesadoExp.getREFDATOCONT();
			
			ClausulaWhere whereDatCon = new ClausulaWhere();
			// Compares the key's string form with "null", so a notification-contact key without a
			// value falls back to the ordinary REFDATOCONT.
			if (refDatCon.toString().equals("null")){
				whereDatCon.addExpresion(TrDatosContacto.CAMPO_REFDATOCONT, OperadorWhere.OP_IGUAL, 
						refDatConNormal.toString());
			} else{
				whereDatCon.addExpresion(TrDatosContacto.CAMPO_REFDATOCONT, OperadorWhere.OP_IGUAL, 
						refDatCon.toString());
			}
			TrDatosContacto[] datCon = this.apiUI.obtenerDatosContactoInteresado(idInte, whereDatCon, null);
			
			if(!ArrayUtils.isEmpty(datCon)){
			
				TrDatosContacto dc = datCon[0];
				
				String nombreComponente =  this.compNotificacion.getNOMBRE();
				NotificaManagerFacade notifica = NotificaManagerFacade.createInstance(conexion, nombreComponente, apiUI);
				
				// Only the first phase and the first expedient row are used; the expedient's ENI
				// organism becomes the DIR3 destination for company ids starting with P, Q or S.
				TrFaseExpediente[] expsFase = apiUI.obtenerFasesExpediente(refExp, null, null);
				TrFaseExpediente expFase = expsFase[0];
				
				TrExpediente [] expedientes= apiUI.obtenerExpedientes(refExp, null, null);
				String codigoDir3Exp=expedientes[0].getORGANISMOENI();
				
				TpoPK procedimiento = this.apiUI.obtenerProcPadreDeReutilizable(expFase.getREFEXPXFAS());
				ClausulaWhere whereDefProc = new ClausulaWhere();
				whereDefProc.addExpresion(TrDefProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, procedimiento.toString());
				TrDefProcedimiento[] procs = this.apiUI.obtenerDefProcedimientosDefinidos(null, whereDefProc, null);
				TrDefProcedimiento proc = procs[0];
				
				ClausulaWhere whereRazInt = new ClausulaWhere();
				// The reason-of-interest lookup below is filtered by the interested party's
				// reason of interest.
				whereRazInt.addExpresion(TrRazonInteresProcedimiento.CAMPO_REFRAZONINT, OperadorWhere.OP_IGUAL, 
						refRaIn.toString());
				
				// Only the first row is read below, and only in the two branches that take
				// obligation from the reason of interest; an empty result there fails with an
				// index error wrapped as -20414.
				TrRazonInteresProcedimiento [] razonesInteres = apiUI.obtenerRazonInteresProcedimiento(proc.getREFDEFPROC(), whereRazInt, null);
				
				String idServicioProc = proc.getSERVICIONOTI();
				if (!(idServicioProc == null) && !"".equals(idServicioProc)){
					notifica.setIdServicio(idServicioProc);
				}
	
				
				Abonado ab = new Abonado();
				TrInteresado inte = interesadoExp.getINTERESADO();
				
				// There are three cases. With no company id, the party's own identity is used and
				// obligation comes from the reason of interest. With a company id different from
				// NUMIDENT, the id is NIF plus company NIF, matching obtenerIdAbonadoInteresado.
				// With equal ids, the name is RAZONSOCIAL, the surname is "-", and the party is
				// always obligated.
				if (StringUtils.isBlank(inte.getNUMIDENTEMPR())){
					ab.setIdAbonado(inte.getNUMIDENT());
					log.info("Solicitando alta de abonado en servicio con id " + inte.getNUMIDENT());
					ab.setObligado(StringUtils.equals("S",razonesInteres[0].getOBLIG_REL_APP_ELEC()));
					String nif =  StringUtils.isBlank(inte.getNUMIDENT()) ? "":inte.getNUMIDENT();
					ab.setNif(nif);
					// Surnames join APELLIDO1 and APELLIDO2 with one space, leaving out the second
					// when it is empty.
					ab.setApellidos(inte.getAPELLIDO1() + (StringUtils.isEmpty(inte.getAPELLIDO2())?"":" " + inte.getAPELLIDO2()));
					ab.setNombre(inte.getNOMBRE());
					// A null postal code becomes an empty string; otherwise it is concatenated as
					// text.
					ab.setZip(null!=dc.getCODPOSTAL()?dc.getCODPOSTAL()+"":"");
					ab.setProvincia(dc.getMUNICIPIO().getPROVINCIA().getNOMBRE());
					ab.setLocalidad(dc.getMUNICIPIO().getNOMBRE());
					ab.setEmail(dc.getEMAIL());
					ab.setTelefonoFijo(dc.getTELEFONO());
					ab.setTelefonoMovil(dc.getTLFMOVIL());
					// The address is the street name followed by ", number" and ", letter" when
					// present, so street Mayor, number 3, letter B gives "Mayor, 3, B"; with no
					// street name the whole address is empty even if a number or letter exists.
					String direc = StringUtils.isEmpty(dc.getNOMBREVIA()) ? "" : dc.getNOMBREVIA() +
					(null==dc.getNUMERO() ? "" : ", "+dc.getNUMERO().toString()) + 
					(StringUtils.isEmpty(dc.getLETRA()) ? "" : ", "+dc.getLETRA()); 
					ab.setDireccion(direc);					
				}else{
					
					String nif = StringUtils.isBlank(inte.getNUMIDENT()) 		? "":inte.getNUMIDENT();
					String nifE = StringUtils.isBlank(inte.getNUMIDENTEMPR()) 	? "":inte.getNUMIDENTEMPR();
					
					if (!nif.equalsIgnoreCase(nifE)){
						ab.setIdAbonado(nif + nifE);
						log.info("Solicitando alta de abonado en servicio con id " + inte.getNUMIDENT() + nifE);
					
						ab.setNif(nif);
						ab.setApellidos(inte.getAPELLIDO1() + (StringUtils.isEmpty(inte.getAPELLIDO2())?"":" " + inte.getAPELLIDO2()));
						ab.setNombre(inte.getNOMBRE());
						
						// nifE is non-blank in this branch, so its first character exists; the
						// check uppercases it before matching P, Q or S.
						if (nifE.substring(0, 1).toUpperCase().matches("[PQS]")) {
							ab.setDir3Destino(codigoDir3Exp);
						}
						ab.setObligado(StringUtils.equals("S",razonesInteres[0].getOBLIG_REL_APP_ELEC()));
					}else{
						ab.setIdAbonado(inte.getNUMIDENT());
						log.info("Solicitando alta de abonado en servicio con id " + inte.getNUMIDENT());
						ab.setNif(inte.getNUMIDENT());
						ab.setApellidos("-");
						ab.setNombre(inte.getRAZONSOCIAL());
						
						// NUMIDENT equals the non-blank company id here ignoring case, so its
						// first character exists for the P, Q or S check.
						if (inte.getNUMIDENT().substring(0, 1).toUpperCase().matches("[PQS]")) {
							ab.setDir3Destino(codigoDir3Exp);
						}
						ab.setObligado(true);
					}	
					
					
					// Both company cases fill the contact fields exactly as the natural-person
					// case does.
					ab.setZip(null!=dc.getCODPOSTAL()?dc.getCODPOSTAL()+"":"");
					ab.setProvincia(dc.getMUNICIPIO().getPROVINCIA().getNOMBRE());
					ab.setLocalidad(dc.getMUNICIPIO().getNOMBRE());
					ab.setEmail(dc.getEMAIL());
					ab.setTelefonoFijo(dc.getTELEFONO());
					ab.setTelefonoMovil(dc.getTLFMOVIL());
					String direc = StringUtils.isEmpty(dc.getNOMBREVIA()) ? "" : dc.getNOMBREVIA() +
					(null==dc.getNUMERO() ? "" : ", "+dc.getNUMERO().toString()) + 
					(StringUtils.isEmpty(dc.getLETRA()) ? "" : ", "+dc.getLETRA()); 
					ab.setDireccion(direc);
				}
				
				notifica.solitaAltaAbonadoNotificaciones(ab, null);
			}
		}catch (TrException e) {
			throw e;
		}catch (Exception ex) {
			log.error(ex.getMessage());
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			String sStackTrace = sw.toString();
			throw new TrException(-20414L,sStackTrace);
		}
		
	}
	
	/**
	 * Returns true only when the stored state is exactly "F"; null or any other state counts as
	 * not signed.
	 */
	private boolean docExpFirmado(TpoPK refDocExp) throws TrException{
		boolean firmado = false;
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
		String estadoDoc = docExpDAO.obtenerEstadoDocumentoExp(refDocExp);
		if ("F".equals(estadoDoc)){
			firmado = true;
		}
		return firmado;
	}

	
	
	/**
	 * For each non-null pair, fetches its send ids; the number of ids is compared with maxEnvios,
	 * and the state of the latest send for the last id is checked. The loop stops at the first
	 * blocking pair. Example: with maxEnvios 2, two earlier sends block even if both finished, and
	 * one earlier send still in state 0 also blocks. Pairs with no earlier sends never block.
	 */
	private boolean documentoNotificado(TrInteresadoDocumento[] documentosInteresados, int maxEnvios) throws TrException{

		boolean resultado = false;
		
		try{
			TrNotificacionEnvioDAO notenvDAO = new TrNotificacionEnvioDAO(conexion);
			log.info("Revisando los " + documentosInteresados.length + " documentos por interesados.");
			for (int i = 0 ; i < documentosInteresados.length && resultado == false ; i++) {
				TrInteresadoDocumento interesadoDocumento = documentosInteresados[i];
				if(null != interesadoDocumento){
					log.info("Consultamos si existe algún registro para la notificación.");
					TpoPK[] idsNotInte = notenvDAO.enviosNotificacionInteresado (interesadoDocumento.getREFDOCEXP(), 
										interesadoDocumento.getINTERESADOEXP().getINTERESADO().getREFINTERESADO(), 
										interesadoDocumento.getINTERESADOEXP().getREFEXPEDIENTE(), 
										interesadoDocumento.getRAZONINT().getREFRAZONINT(), 
										interesadoDocumento.getINTERESADOEXP().getRAZONINT().getREFRAZONINT());
					if(!ArrayUtils.isEmpty(idsNotInte)){
						int envs = idsNotInte.length;
						// Only the last id returned is examined, and only when send rows exist for
						// it; the count check below also depends on those rows being found.
						TpoPK idEnvNot = idsNotInte[envs - 1];
						TrNotificacionEnvio[] arrEnvios = notenvDAO.obtenerEnvioNotificacion(idEnvNot, null, null, null);
						if (!ArrayUtils.isEmpty(arrEnvios)){
							int envios = arrEnvios.length;
							// A maxEnvios of 0 or less blocks any pair that has at least one
							// earlier send.
							if (envs >= maxEnvios){
								log.info("Existen más envíos de los permitidos para la notificación (" + maxEnvios + 
										"), no se puede volver a realizar un envío para la notificación.");
								resultado = true;
							}
							if (0 == arrEnvios[envios - 1].getESTADO().intValue()){
								log.info("Existe un envío pendiente con estado 0. No se puede volver a realizar un envío.");
								resultado = true;
							}
						}
					}
				}
			}
			return resultado;
		} catch (TrException te) {
			// TrException is wrapped in a new TrException rather than rethrown as is.
			throw new TrException(te);
		}catch (Exception e) {
			throw new TrException(e);
		}
	}
	
	/**
	 * Fills the two caller-owned lists in first-seen order without duplicates. It throws -20402 on
	 * a null entry, -20410 when expedients differ, and a TrException without a code when a
	 * document is not signed. The expediente parameter is a local tracker: the first entry's
	 * expedient becomes the reference for the later comparisons.
	 */
	private void generaDestinatariosYDocumentos(TrInteresadoDocumento[] documentosInteresados,
										 List<String> listaDestinatarios, List<TpoPK> listaDocumentos, BigDecimal expediente) throws TrException{
		log.debug("Recorriendo los " + documentosInteresados.length + " documentos por interesados encontrados.");
		if (!ArrayUtils.isEmpty(documentosInteresados)){
			for (int i = 0 ; i < documentosInteresados.length ; i++) {
				TrInteresadoDocumento interesadoDocumento = documentosInteresados[i];
				if (interesadoDocumento == null) {
					throw new TrException(-20402L, NotificaManagerConstants.MESG_INTEDOC_NULO);
				}
				else{
					if (expediente == null){
						expediente = interesadoDocumento.getINTERESADOEXP().getREFEXPEDIENTE().getPkVal();
						log.debug("Revisando los datos para el expediente: " + expediente.toString());
					}else{
						// BigDecimal.compareTo ignores scale, so equal values written with
						// different scale count as the same expedient.
						if (interesadoDocumento.getINTERESADOEXP().getREFEXPEDIENTE().getPkVal().compareTo(expediente) != 0){
							log.error("La lista de documentos y destinatarios"
											+ " pertenecen a expedientes distintos. No se puede notificar entremezclando datos de distintos expedientes.");
							throw new TrException(-20410L,
						"La lista de documentos y destinatarios"
						+ " pertenecen a expedientes distintos. No se puede notificar entremezclando datos de distintos expedientes.");
						}
					}
					String idExp = interesadoDocumento.getINTERESADOEXP().getEXPEDIENTE().getREFEXP().toString();
					String ident = this.obtenerIdAbonadoInteresado(interesadoDocumento.getINTERESADOEXP().getINTERESADO(), idExp);
					if(!listaDestinatarios.contains(ident)){
						log.debug("Añadiendo un nuevo interesado a la lista: " + ident);
						listaDestinatarios.add(ident);
					}
					TpoPK refDocExp = interesadoDocumento.getREFDOCEXP();
					// Each document is checked every time it appears, before the duplicate test,
					// so one unsigned document stops the whole request.
					if (!this.docExpFirmado(refDocExp)){
						throw new TrException("El documento con identificador " + refDocExp + " no se está firmado. No se pueden notificar documentos no firmados.");
					}
					if(!listaDocumentos.contains(refDocExp)){
						log.debug("Añadiendo un nuevo documento a la lista: " + refDocExp.toString());
						listaDocumentos.add(refDocExp);
					}
				}
			}
		}
	}
	
	/**
	 * Resolves the top-level organism of the signer's unit through obtenerOrganismoPadre and lets
	 * UtilidadesDocumento render the certified-copy PDF. Any failure, including a unit id that
	 * does not parse as a Long, becomes a TrException.
	 */
	private byte[] generarPDFCompulsado(InputStream docFirmado, RegistroCompulsa registro, String urlVerFirma)
	throws TrException {
		byte[] docNuevo = null;
		try {
			TrOrganismo orgPadre = this.obtenerOrganismoPadre(new Long(registro.getUnidadOrganicaFirmante()));
			UtilidadesDocumento utilidad = new UtilidadesDocumento();
			docNuevo = utilidad.obtenerDocumento(docFirmado, registro, urlVerFirma, orgPadre);
		} catch (Exception de) {
			log.error(de);
			throw new TrException(de); 
		}
		return docNuevo;
	}

	/**
	 * Builds an eight-parameter registroRecepcion decorator and has the stamping web service apply
	 * it. When esRegistroSiboja is true, the fixed text values below replace the organism's data;
	 * otherwise consejeria and organismo both use the organism's description, and the office comes
	 * from OFICINAENTRADA.
	 */
	private byte[] insertarSelloRegistroEntrada(TrOrganismo orgExp, TrDatosRegistroDocumento iregistroDoc, byte[] docuPortafirmas, String posicion, boolean esRegistroSiboja) throws SelloException, IOException {
		
		SellarWS sello = new SellarWS();
		    DocumentoDTO documento = new DocumentoDTO(docuPortafirmas);
		    DecoradorDTO decorador = new DecoradorDTO();
		    // The array size matches the eight slots filled below, from consejeria at index 0 to
		    // posicionSello at index 7.
		    ParametroDecoradorDTO[] parametros = new ParametroDecoradorDTO[8];
		    ParametroDecoradorDTO param = new ParametroDecoradorDTO();
		    String consejeria = "";
		    String oficinaRegistro = "";
		    String organismo = "";
		    String provincia = "";
		    if(esRegistroSiboja){
		    	consejeria = "CONSEJERÍA DE LA PRESIDENCIA E IGUALDAD";
		    	oficinaRegistro = "Registro Auxiliar";
		    	organismo = "Servicio de Publicaciones y BOJA";
		    	provincia = "Sevilla";
		    }else{
		    	consejeria = orgExp.getDESCRIPCION(); 	
		    	organismo = orgExp.getDESCRIPCION();
		    	oficinaRegistro = iregistroDoc.getOFICINAENTRADA();
		    	if (oficinaRegistro==null){
		    		oficinaRegistro = "";
		    	}
		    	provincia = orgExp.getDATOSCONTACTO().getMUNICIPIO().getPROVINCIA().getNOMBRE(); 
		    }
		    param.setNombreParametro ("consejeria");
		    param.setValorParametro (consejeria);
		    parametros[0] = param;
		   
		    param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("numero");
		    param.setValorParametro (iregistroDoc.getCODIGOREGISTRO());
		    parametros[1] = param;
			SimpleDateFormat simpleDateFormat = 
				new SimpleDateFormat("dd/MM/yyyy");
			// Date and time come from the same FECHAREGISTRO, formatted separately as dd/MM/yyyy
			// and HH:mm:ss.
			String fecha = simpleDateFormat.format(iregistroDoc.getFECHAREGISTRO());
			param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("fecha");
		    param.setValorParametro (fecha);
		    parametros[2] = param;
			SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm:ss");
			String hora = simpleDateFormat2.format(iregistroDoc.getFECHAREGISTRO());
			param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("hora");
		    param.setValorParametro (hora);
		    parametros[3] = param;
		    String oficinaSalida = iregistroDoc.getOFICINAENTRADA();
			if (oficinaSalida==null){
				oficinaSalida = "";
			}
			param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("oficinaRegistro");
		    param.setValorParametro (oficinaRegistro);
		    parametros[4] = param;
		    param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("organismo");
		    param.setValorParametro (organismo);
		    parametros[5] = param;
		    param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("provincia");
		    param.setValorParametro (provincia);
		    parametros[6] = param;
		    param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("posicionSello");
		    param.setValorParametro (posicion);
		    parametros[7] = param;
		    decorador.setNombre("registroRecepcion");
		    decorador.setParametros(parametros);
		    
		return  sello.getDocumentoSellado(documento,new DecoradorDTO[]{decorador});
	}
	
	/**
	 * Stamps with the registroEntradav2 decorator, which needs only the registry number, date and
	 * time; this is the entry variant that obtenerDocumentoConSello calls.
	 */
	private byte[] insertarSelloRegistroEntradaNuevo(TrDatosRegistroDocumento iregistroDoc, byte[] docuPortafirmas) throws SelloException, IOException {
		
		SellarWS sello = new SellarWS();
		DocumentoDTO documento = new DocumentoDTO();
		documento.setContenido(docuPortafirmas);
		ParametroDecoradorDTO[] parametros = new ParametroDecoradorDTO[3];
		parametros[0] = new ParametroDecoradorDTO();
		parametros[0].setNombreParametro("numAriesEntrada");
		parametros[0].setValorParametro(iregistroDoc.getCODIGOREGISTRO());
		parametros[1] = new ParametroDecoradorDTO();
		parametros[1].setNombreParametro("fechaAriesEntrada");
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String fecha = sdf.format(iregistroDoc.getFECHAREGISTRO());
		parametros[1].setValorParametro(fecha);
		parametros[2] = new ParametroDecoradorDTO();
		parametros[2].setNombreParametro("horaAriesEntrada");
		SimpleDateFormat sdh = new SimpleDateFormat("HH:mm:ss");
		String hora = sdh.format(iregistroDoc.getFECHAREGISTRO());
		parametros[2].setValorParametro(hora);

		DecoradorDTO decorator = new DecoradorDTO();
		decorator.setNombre("registroEntradav2");
		decorator.setParametros(parametros);
		
		return sello.getDocumentoSellado(documento, new DecoradorDTO[] {decorator});
	}
	
	/**
	 * Exit-registry counterpart of the eight-parameter stamp: seven parameters, no time, and the
	 * office taken from OFICINASALIDA with null mapped to an empty string.
	 */
	private byte[] insertarSelloRegistroSalida(TrOrganismo orgExp, TrDatosRegistroDocumento iregistroDoc, byte[] docuPortafirmas, String posicion) throws SelloException, IOException {
		
		SellarWS sello = new SellarWS();
		    DocumentoDTO documento = new DocumentoDTO(docuPortafirmas);
		    DecoradorDTO decorador = new DecoradorDTO();
		    ParametroDecoradorDTO[] parametros = new ParametroDecoradorDTO[7];
		    ParametroDecoradorDTO param = new ParametroDecoradorDTO();
		    String consejeria = orgExp.getDESCRIPCION(); 
		    param.setNombreParametro ("consejeria");
		    param.setValorParametro (consejeria);
		    parametros[0] = param;
		   
		    param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("numero");
		    param.setValorParametro (iregistroDoc.getCODIGOREGISTRO());
		    parametros[1] = param;
			SimpleDateFormat simpleDateFormat = 
				new SimpleDateFormat("dd/MM/yyyy");
			String fecha = simpleDateFormat.format(iregistroDoc.getFECHAREGISTRO());
			param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("fecha");
		    param.setValorParametro (fecha);
		    parametros[2] = param;
		    String oficinaSalida = iregistroDoc.getOFICINASALIDA();
			if (oficinaSalida==null){
				oficinaSalida = "";
			}
			param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("oficinaRegistro");
		    param.setValorParametro (oficinaSalida);
		    parametros[3] = param;
		    param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("organismo");
		    param.setValorParametro (orgExp.getDESCRIPCION());
		    parametros[4] = param;
		    String provincia = orgExp.getDATOSCONTACTO().getMUNICIPIO().getPROVINCIA().getNOMBRE();
		    param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("provincia");
		    param.setValorParametro (provincia);
		    parametros[5] = param;
		    param = new ParametroDecoradorDTO();
		    param.setNombreParametro ("posicionSello");
		    param.setValorParametro (posicion);
		    parametros[6] = param;
		    decorador.setNombre("registroSalida");
		    decorador.setParametros(parametros);
		    
		    
		   
		return  sello.getDocumentoSellado(documento,new DecoradorDTO[]{decorador});
	} 
	
	/**
	 * Exit-registry counterpart of the v2 stamp, with the parameter names numAriesSalida,
	 * fechaAriesSalida and horaAriesSalida, and the registroSalidav2 decorator.
	 */
	private byte[] insertarSelloRegistroSalidaNuevo(TrDatosRegistroDocumento iregistroDoc, byte[] docuPortafirmas)
	throws SelloException, IOException {

		SellarWS sello = new SellarWS();

		DocumentoDTO documento = new DocumentoDTO();
		documento.setContenido(docuPortafirmas);
		ParametroDecoradorDTO[] parametros = new ParametroDecoradorDTO[3];
		parametros[0] = new ParametroDecoradorDTO();
		parametros[0].setNombreParametro("numAriesSalida");
		parametros[0].setValorParametro(iregistroDoc.getCODIGOREGISTRO());
		parametros[1] = new ParametroDecoradorDTO();
		parametros[1].setNombreParametro("fechaAriesSalida");
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String fecha = sdf.format(iregistroDoc.getFECHAREGISTRO());
		parametros[1].setValorParametro(fecha);
		parametros[2] = new ParametroDecoradorDTO();
		parametros[2].setNombreParametro("horaAriesSalida");
		SimpleDateFormat sdh = new SimpleDateFormat("HH:mm:ss");
		String hora = sdh.format(iregistroDoc.getFECHAREGISTRO());
		parametros[2].setValorParametro(hora);

		DecoradorDTO decorator = new DecoradorDTO();
		decorator.setNombre("registroSalidav2");
		decorator.setParametros(parametros);

		return sello.getDocumentoSellado(documento, new DecoradorDTO[] {decorator});
	}
	
	/**
	 * For each matching send id, reads its send rows and keeps the last one only if its state is 0
	 * and it points to an existing batch. Kept sends are grouped by batch key into new
	 * TrNotificacionRemesa objects carrying the service code, batch id and date. Example: three
	 * pending sends, two in one batch and one in another, give two batches holding two sends and
	 * one send.
	 */
	private List<TrNotificacionRemesa> notificacionesPendientes(TpoPK idExpediente, TpoPK idDocExp, TpoPK idInteresado) throws TrException{

		List<TrNotificacionRemesa> notifRems = null;
		Map<TpoPK, TrNotificacionRemesa> notificacionesRem = new HashMap<TpoPK, TrNotificacionRemesa>();
		
		try {
			TrNotificacionEnvioDAO notEnvDAO = new TrNotificacionEnvioDAO(conexion);
			TrNotificacionRemesaDAO remDAO = new TrNotificacionRemesaDAO(conexion);
			
			TpoPK[] notificaciones = notEnvDAO.obtenerEnvioNotificacionInteresado(idDocExp, idExpediente, idInteresado, null, null);
			
			if(!ArrayUtils.isEmpty(notificaciones)){
				TpoPK noti = null;
				ClausulaOrderBy orderBy = new ClausulaOrderBy();
				orderBy.addExpresion(TrNotificacionEnvio.CAMPO_REFNOTENV, OperadorOrderBy.ASCENDENTE);
				for (int i = 0; i < notificaciones.length; i++){
					noti = notificaciones[i];
					
					// Ascending REFNOTENV order makes the last element the send with the highest
					// key for this id.
					TrNotificacionEnvio[] envios = notEnvDAO.obtenerEnvioNotificacion(noti, null, null, orderBy);
					if(!ArrayUtils.isEmpty(envios)){
						int tam = envios.length;
						TrNotificacionEnvio notEnv = envios[tam-1];
						
						if (null != notEnv.getESTADO() &&
							0 == notEnv.getESTADO().intValue()){
							// Sends without a batch reference are skipped, because the state query
							// works per batch.
							if (null != notEnv.getREFNOTREM() && null != notEnv.getREFNOTREM().getPkVal()) {
								TrNotificacionRemesa[] notsRem = remDAO.obtenerRemesaNotificacion(notEnv.getREFNOTREM(), null, null);
								if (!ArrayUtils.isEmpty(notsRem)) {
									TrNotificacionRemesa notRem = new TrNotificacionRemesa();
									List<TrNotificacionEnvio> enviosNoti = new ArrayList<TrNotificacionEnvio>();
									enviosNoti.add(notEnv);
									TpoPK refRem = notsRem[0].getREFREMESA();
									notRem.setCODSERVICIO(notsRem[0].getCODSERVICIO());
									notRem.setIDREMESA(notsRem[0].getIDREMESA());
									notRem.setREFREMESA(refRem);
									notRem.setENVIOS(enviosNoti);
									notRem.setFECHAREMESA(notsRem[0].getFECHAREMESA());
									
									// The first pending send of a batch creates its group with a
									// fresh list; later sends of the same batch are appended to
									// that list.
									if(null == notificacionesRem.get(refRem)){
										notificacionesRem.put(refRem, notRem);
									}else {
										notificacionesRem.get(refRem).getENVIOS().add(notEnv);
									}
								} 
							}
						}	
					}	
				}
			} else {
				log.info("No hay notificaciones pendientes en el tramitador para los parámetros de búsqueda indicados.");
			}
		}catch (TrException e) {
			throw e;
		}catch (Exception ex) {
			log.error(ex.getMessage());
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			String sStackTrace = sw.toString();
			throw new TrException(-20414L,sStackTrace);
		}
		
		// The list follows the HashMap's order; it is empty, never null, when nothing is pending.
		notifRems = new ArrayList<TrNotificacionRemesa>(notificacionesRem.values());
		return notifRems;
	}
	
	/**
	 * Builds the certified-copy box data from the first employee matching the signer's user,
	 * organic unit and post, then renders it over the retrieved document stream. No matching
	 * employee throws, and the box cannot be produced.
	 */
	private byte[] obtenerDocumentoCompulsa(TpoPK idDocExp, TpoPK tipoDoc,
											TrFirmaDocumentoExpediente firDoc, String hashComp, TpoString nombreFichero,
											InputStream docExpRec,
											String urlVerFirma, String csv) throws TrException{

		TrEmpleadoDAO empDAO = new TrEmpleadoDAO(conexion);
		TrTipoDocumentoDAO tipDocDAO = new TrTipoDocumentoDAO(conexion);
		TrProvinciaDAO provDAO = new TrProvinciaDAO(conexion);
		
		TrEmpleado [] emps= empDAO.obtenerEmpleado(firDoc.getUSUARIO(), firDoc.getFIRMANTEPPAL().getUNIORGANICA(), 
				firDoc.getFIRMANTEPPAL().getPTOTRABAJO(), null, null);
		
		byte[] docCajetinCompulsa = null;
		if (!ArrayUtils.isEmpty(emps)) {
			TrEmpleado emp = emps[0];
			RegistroCompulsa regComp = new RegistroCompulsa();
			// The signer is written as uppercased first name, first surname and optional second
			// surname, then "-" and the post description. Example: first name n, surname s, no
			// second surname and post P give "N S -P".
			regComp.setNombreFirmante(emp.getUSUARIO().getNOMBRE().toUpperCase() + " " + emp.getUSUARIO().getAPELLIDO1().toUpperCase() + 
					" " + (null!=emp.getUSUARIO().getAPELLIDO2()?emp.getUSUARIO().getAPELLIDO2().toUpperCase():"") + "-" +
					emp.getPTOTRABAJO().getDESCRIPCION());
			regComp.setIdentFirmante(emp.getUSUARIO().getIDENTIFICADOR());
			regComp.setUnidadOrganicaFirmante(emp.getORGANISMO().getREFORGANISMO().toString());
			regComp.setUnidadOrganizativaFirmante(emp.getORGANISMO().getDESCRIPCION());
			regComp.setHashDocumento(hashComp);
			
			// NUMDOC, passed in as csv, is printed only when it is non-null and non-empty.
			if (!(null == csv) && !csv.equals("")){
				regComp.setCsv(csv);
			}
			regComp.setFechaRegistro(new Date());			
			
			// The place of registry is the province name of the employee's organism, read from the
			// first province row matching that code.
			TrProvincia [] prov = provDAO.obtenerProvincia(emp.getORGANISMO().getDATOSCONTACTO().getMUNICIPIO().getPROVINCIA().getCODPROVINCIA(), null, null);			
			regComp.setLugarRegistro(prov[0].getNOMBRE());
			
			String descTipDoc = tipDocDAO.obtenerDescTipoDoc(tipoDoc);
			regComp.setResumen("Tipo de Documento - Nombre Fichero: " + descTipDoc + " - " 
					+ nombreFichero.getStrVal());
			docCajetinCompulsa = this.generarPDFCompulsado(docExpRec, regComp, urlVerFirma);
			return docCajetinCompulsa;
		}else{
			throw new TrException("No se han podido obtener los datos del empleado de la firma del documento a notificar con id " + idDocExp + 
					". No se ha podido generar el cajetín de compulsa del documento.");
		}
	}
	
	/**
	 * Stamps the latest exit registry first and then the latest entry registry over the result, so
	 * both marks end up on the document. With records of only one kind, just that stamp is
	 * applied. With none, it returns null and the caller keeps the unstamped bytes.
	 */
	private byte[] obtenerDocumentoConSello(TpoPK idDocExp, TpoPK idExp, byte[] contenidoDocu) throws TrException, 
	SelloException, IOException, Exception{
		
		TrRegistroDocumentosDAO regDocDAO = new TrRegistroDocumentosDAO(conexion);
		ClausulaWhere whereRegEnt = new ClausulaWhere();
		whereRegEnt.addExpresion(TrDatosRegistroDocumento.CAMPO_TIPOREG, OperadorWhere.OP_IGUAL, "E");
		ClausulaOrderBy orderByReg = new ClausulaOrderBy();
		// Descending date order makes element 0 the most recent record of each kind; the same
		// order clause serves both queries.
		orderByReg.addExpresion(TrDatosRegistroDocumento.CAMPO_FECHAREGISTRO, OperadorOrderBy.DESCENDENTE);
		TrDatosRegistroDocumento [] datRegEnt = regDocDAO.obtenerRegistroDocumentos(idDocExp, whereRegEnt, orderByReg);
		
		ClausulaWhere whereRegSal = new ClausulaWhere();
		whereRegSal.addExpresion(TrDatosRegistroDocumento.CAMPO_TIPOREG, OperadorWhere.OP_IGUAL, "S");
		TrDatosRegistroDocumento [] datRegSal = regDocDAO.obtenerRegistroDocumentos(idDocExp, whereRegSal, orderByReg);
		
		TrDatosRegistroDocumento regEnt = null;
		TrDatosRegistroDocumento regSal = null;
		if (!ArrayUtils.isEmpty(datRegEnt)) {
			regEnt = datRegEnt[0]; 
		}
		
		if (!ArrayUtils.isEmpty(datRegSal)) {
			regSal = datRegSal[0]; 
		}

		byte[] os = null;
		if (null != regSal){
			
			os = this.insertarSelloRegistroSalidaNuevo(regSal, contenidoDocu);
						
			if (null!=regEnt){
				os = this.insertarSelloRegistroEntradaNuevo(regEnt, os);
			}
		}
		else if (null!=regEnt){
			os = this.insertarSelloRegistroEntradaNuevo(regEnt, contenidoDocu);
		}
		
		return os;
	}
				
	/**
	 * There are two routes. If the first signature row has a HASH, the signed document is fetched
	 * and stamped. Otherwise, only when vIncGen is "I", a certified-copy PDF is built and stamped.
	 * Any other case throws. The attachment name comes from the file data in the first route and
	 * from the retrieval call in the second.
	 */
	private Adjunto obtenerDocumentoFirmaAndSello(TpoPK idDocExp, TpoPK idExp, String urlVerFirma) throws TrException,
	MalformedURLException, IOException, SelloException, Exception{
		
		Adjunto adjunto = new Adjunto();

		TrFirmaDocumentoDAO firDocDAO = new TrFirmaDocumentoDAO(conexion);
		TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
						
		TpoPK tipoDoc = new TpoPK();
		TpoString estadoDoc = new TpoString();
		TpoString vTipoFirma = new TpoString();
		TpoString vFirmaDig = new TpoString();
		TpoString vModoGen = new TpoString();
		TpoString vIncGen = new TpoString();
		// Fills the output holders through the DAO; of these, only tipoDoc and vIncGen are read
		// afterwards.
		docExpDAO.obtenerDatosFirmaDocumento(idDocExp, tipoDoc, estadoDoc, vTipoFirma, vFirmaDig, vModoGen, vIncGen);
		
		TrFirmaDocumentoExpediente [] firsDocExp = firDocDAO.obtenerFirmasDocumento(idDocExp, null, null);
		// Only the first signature row is inspected; with no rows this fails with an index error.
		TrFirmaDocumentoExpediente firDoc = firsDocExp[0];
		
		if (StringUtils.isNotBlank(firDoc.getHASH())){
			
			byte [] contenidoDocFirmado = this.apiUI.obtenerDocumentoFirmado(idDocExp.toString());  
			
			byte[] os = this.obtenerDocumentoConSello(idDocExp, idExp, contenidoDocFirmado);
				
			if (os != null) {
				TrDocumentoExpediente docExp = docExpDAO.obtenerDatosFichero(idDocExp);
				adjunto.setDARCHIVO(docExp.getNOMBREFICHERO());
				adjunto.setBARCHIVO(os);	
			} else {
				TrDocumentoExpediente docExp = docExpDAO.obtenerDatosFichero(idDocExp);
				adjunto.setDARCHIVO(docExp.getNOMBREFICHERO());
				adjunto.setBARCHIVO(contenidoDocFirmado);
			}
		} else{
			
			if("I".equals(vIncGen.getStrVal())){
				ClausulaWhere whereDoc = new ClausulaWhere();
				whereDoc.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, idDocExp.toString());
				TrDocumentoExpediente [] documentosExp = docExpDAO.obtenerDocumentosExpediente(idExp, false, null, whereDoc, null);
				TrDocumentoExpediente documento = documentosExp[0];
												
				String c_trans = firDoc.getCODTRANSACCION();
				// The document's NUMDOC is passed on as the CSV printed on the box.
				String csv = documento.getNUMDOC();
				String tfdo = null;
				String hashComp = null;
				// Hash precedence is CODTRANSACCION first, then TXTFDO; with both blank, the
				// document cannot be notified.
				if (StringUtils.isBlank(c_trans)){
					tfdo = firDoc.getTXTFDO();
					
					if (StringUtils.isBlank(tfdo)){
						throw new TrException("El documento a notificar con identificador " + idDocExp + " no tiene ni hash de PORT@FIRMAS " +
								"ni está compulsa. No se puede notificar.");
					} 
					hashComp = tfdo;
				} else {
					hashComp = c_trans;
				}
								
				TpoString formato = new TpoString();
				TpoString nombreFichero = new TpoString();		
				InputStream docExpRec = apiUI.recuperarDocumentoExpediente(idDocExp, formato, nombreFichero);
				
				byte[] docCajetinCompulsa = this.obtenerDocumentoCompulsa(idDocExp, tipoDoc, firDoc, hashComp, nombreFichero, docExpRec, urlVerFirma, csv);
			
				byte[] os = null;
				if (null != docCajetinCompulsa){
					os = this.obtenerDocumentoConSello(idDocExp, idExp, docCajetinCompulsa);
				}	
				
				// When no registry records exist, the unstamped box PDF is attached instead.
				if (null != os) {
					adjunto.setDARCHIVO(nombreFichero.getStrVal());
					adjunto.setBARCHIVO(os);	
				} else {
					adjunto.setDARCHIVO(nombreFichero.getStrVal());
					adjunto.setBARCHIVO(docCajetinCompulsa);	
				}
			} else {
				throw new TrException("El documento a notificar con id " + idDocExp
						+ " no tiene firma con código hash de PORT@FIRMAS.");
			}
		}
		return adjunto;
	}
	
	/**
	 * Follows REFORGPADRE links recursively up to the organism with no parent and returns it; a
	 * missing id anywhere on the way yields null. Example: unit 30 with parent 20, whose parent 10
	 * has none, returns organism 10.
	 */
	private TrOrganismo obtenerOrganismoPadre(Long idOrgHijo) throws TrException {
		
		ClausulaWhere where = new ClausulaWhere();
		TrOrganismo orgPadre = null;
		where.addExpresion(TrOrganismo.CAMPO_REFORGANISMO, OperadorWhere.OP_IGUAL,
				idOrgHijo.toString());
		TrOrganismoDAO orgDAO = new TrOrganismoDAO(
				conexion);
		TrOrganismo[] orgs = orgDAO.obtenerOrganismo(null, where, null);
		if (orgs != null && orgs.length > 0) {
			if (orgs[0].getREFORGPADRE() != null) {
				Long refOrgPadre = new Long(orgs[0].getREFORGPADRE().toString());
				orgPadre = this.obtenerOrganismoPadre(refOrgPadre);
			} else {
				orgPadre = orgs[0];
			}
		}
		return orgPadre;	
	}
	
	/**
	 * Asks the facade for the current state of one batch. For each send it returns, the method
	 * finds the stored send by HASHNOTIF and copies state, state date and rejection, but only when
	 * MEDIO equals this component's name. Every failure, including the null-batch check, is
	 * rethrown as a TrException built from the cause alone, so codes such as -20402 are not kept.
	 */
	private void revisaNotificacion(TrNotificacionRemesa notRem) throws TrException{
		
		 try {
			 if (null == notRem){
				log.error("Remesa de notificación nula.");
				throw new TrException(-20402L, NotificaManagerConstants.MESG_OBJETO_NULO);
			 }else {
				 TrNotificacionEnvioDAO notEnvDAO = new TrNotificacionEnvioDAO(conexion);
				 
				 String nombreComponente = this.compNotificacion.getNOMBRE();
				 NotificaManagerFacade notifica = NotificaManagerFacade.createInstance(conexion, nombreComponente, apiUI);
					
				 List<TrNotificacionRemesa> notsRem = notifica.obtenerEstadoRemesa(notRem);
				 Iterator<TrNotificacionRemesa> itRemesasObtenidas = notsRem.iterator();
				 TrNotificacionRemesa nuevaNotRem = null;
				 List<TrNotificacionEnvio> enviosRemesaObtenida = new ArrayList<TrNotificacionEnvio>();
				 
				 while (itRemesasObtenidas.hasNext()){
					 nuevaNotRem = itRemesasObtenidas.next();
					 enviosRemesaObtenida = nuevaNotRem.getENVIOS();
					 Iterator<TrNotificacionEnvio> itEnv = enviosRemesaObtenida.iterator();
					 while (itEnv.hasNext()){
						 TrNotificacionEnvio notEnv = itEnv.next();
						 ClausulaWhere where = new ClausulaWhere();
						 where.addExpresion(TrNotificacionEnvio.CAMPO_HASHNOTIF, OperadorWhere.OP_IGUAL, notEnv.getHASHNOTIF());
						 // Only the first stored row with that hash is examined and updated.
						 TrNotificacionEnvio[] envMod = notEnvDAO.obtenerEnvioNotificacion(null, null, where, null);
						 if(!ArrayUtils.isEmpty(envMod)){
							if(nombreComponente.equals(envMod[0].getMEDIO())){
								envMod[0].setESTADO(notEnv.getESTADO());
								envMod[0].setFECHAESTADO(notEnv.getFECHAESTADO());
								envMod[0].setRECHAZO(notEnv.getRECHAZO());
								int n = notEnvDAO.modificarEnvioNotificacion(envMod[0]);
								log.debug("Se han actualizado " + n + " registros de envíos de notificación");
							}else {
								log.info("El envío de notificación " + envMod[0].getREFNOTENV() + " a revisar no es telemático. No será modificado.");						
							}
						 }
					}
				 }
			 }
		} catch (Exception e) {
			log.error("Error al obtener estado de notificación.");
			throw new TrException("Error al obtener estado de notificación", e.getCause());
		}
	}
	
	/**
	 * Processes the batches in list order and stops at the first failure. A null entry throws
	 * -20402, and an empty list is only logged. A null list fails with a NullPointerException that
	 * is reported as -20414 with its stack trace.
	 */
	private void revisaNotificaciones(List<TrNotificacionRemesa> notsRemesa) throws TrException{

		try {
			if (!notsRemesa.isEmpty()){
				TrNotificacionRemesa rem = null;
				for (int i = 0 ; i < notsRemesa.size() ; i++) {
					rem = notsRemesa.get(i);
					if (null == rem){
						log.error("La remesa con notificaciones esta vacía.");
						throw new TrException(-20402L, NotificaManagerConstants.MESG_OBJETO_NULO);
					} else {
						this.revisaNotificacion(rem);
					}
				}
			}else{
				log.info("No existen envíos pendientes para revisión.");
			}
		}catch (TrException e) {
			throw e;
		}catch (Exception ex) {
			log.error(ex.getMessage());
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			String sStackTrace = sw.toString();
			throw new TrException(-20414L,sStackTrace);
		}
	}
	
}
