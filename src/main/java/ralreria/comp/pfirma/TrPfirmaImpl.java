package ralreria.comp.pfirma;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.MultiValueMap;

import pfirmaV2.client.ClientManager;
import pfirmaV2.util.EntregaWS;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.ModifyServiceSoapBindingStub;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.PfirmaException;
import pfirmaV2.ws.query.pfirma.cice.juntadeandalucia.QueryServiceSoapBindingStub;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Implementa el interfaz <i>TrPfirma</i>.
 * 
 */
public class TrPfirmaImpl implements Serializable, TrPfirma
{

	/** Identificador de la Serialización. */
	private static final long	serialVersionUID							= -6851859520784553445L;

	private static String CONSTANTE_ID_APLICACION_REF = "APLICACION_PFIRMA";
	private static final long	EXCP_OBJETO_NULO							= -20402L;
	private static final long	EXCP_SERVICIO								= -20408L;
	private static final long	EXCP_ERROR_DESCONOCIDO						= -20414L;
	private static final long	EXCP_ERROR_ALTA_PETICION					= -20416L;
	private static String			MESG_OBJETO_NULO			= "El objeto esperado es nulo.";
	private static String			MESG_SERVICIO				= "Error de servicio.";
	private static String			MESG_ERROR_APLICACION_CONSTANTE				= "Error de servicio. El identificador de aplicación de Port@firmas no se ha establecido como constante en la Herramienta de Administración de Trew@";
	private static String			MESG_ERROR_ALTA_PETICION			= "Error al grabar una petición. ";
	private static String			MESG_ERROR_ELIMINAR_PETICION	= "Error al eliminar la petición. Compruebe que no haya sido firmado. ";
	/**
	 * These are the history states that valid deliveries must have.
	 */
	private static final List<String> ESTADOS_ENTREGA				= Arrays.asList("FIRMADO", "VISTOBUENO", "DEVUELTO", "DEVUELTO.SIN.LEER");

	private Log log;

	private String	urlServicioQuery;
	private String	urlServicioModify;
	private ClientManager clientManager;

	/**
	 * pfirmaModify and pfirmaQuery stay null until inicializarTrPfirma succeeds, and every service
	 * method relies on them.
	 */
	private ModifyServiceSoapBindingStub pfirmaModify;
	private QueryServiceSoapBindingStub pfirmaQuery;

	private String idAplicacion;
	private String algoritmoHash;

	/** Modo de descarga del PKCS#7; con TRUE u OPTIONAL se descarga. Por defecto TRUE. */

	private String descargaPKCS7 = "TRUE";

	/**
	 * Devuelve las entregas relacionadas con una petición.
	 *
	 * @param petHash
	 *            hash de la petición para obtener sus entregas
	 * @return entregas
	 * @throws TrException
	 */
	@Override
	public EntregaWS[] consultarEntregasPeticion(String petHash) throws TrException
	{
		EntregaWS[] entregas = null;
		try
		{
			QueryServiceSoapBindingStub.QueryHistoric queryHistoric = new QueryServiceSoapBindingStub.QueryHistoric();
			queryHistoric.setRequestId(petHash);
			QueryServiceSoapBindingStub.QueryHistoricResponse historic = pfirmaQuery.queryHistoric(queryHistoric);

			String cestado = "";
			Calendar festado = null;
			EntregaWS entrega = null;
			EntregaWS entregaAux = null;
			String descdni = "";
			Collection<EntregaWS> valores = null;

			int cont = 0;
			// Each key can hold several EntregaWS values, so put adds a value to the key's
			// collection and does not replace it.
			MultiValueMap entregasFirmanteMapa = new MultiValueMap();
			if (historic.getHistoricList() != null)
			{
				for (int i = 0; i < (historic.getHistoricList().getHistoric()).length; i++)
				{
					historic.getHistoricList().getHistoric()[i].getUserJob().getIdentifier();
					QueryServiceSoapBindingStub.State estado = historic.getHistoricList().getHistoric()[i].getState();

					// Only the states listed in ESTADOS_ENTREGA count as deliveries, and every
					// other history record is ignored.
					if (ESTADOS_ENTREGA.contains(estado.getIdentifier()))
					{
						// Si es la primera vez que se procesa la entrega
						valores = (Collection) entregasFirmanteMapa.get(historic.getHistoricList().getHistoric()[i].getUserJob().getIdentifier());
						if (valores == null)
						{
							festado = historic.getHistoricList().getHistoric()[i].getFstate();
							cestado = historic.getHistoricList().getHistoric()[i].getState().getIdentifier();
							descdni = historic.getHistoricList().getHistoric()[i].getUserJob().getIdentifier();
							entrega = new EntregaWS();
							entrega.setDESTCDNI(descdni);
							entrega.setFESTADO(festado);
							entrega.setCESTADO(cestado);
							entregasFirmanteMapa.put(descdni, entrega);
						}
						else
						{
							//comparación de fechas de la entrega anterior con la entrega actual
							for (EntregaWS valor : valores)
							{
								entregaAux = valor;
							}
							Date date1 = entregaAux.getFESTADO().getTime();
							Date date2 = historic.getHistoricList().getHistoric()[i].getFstate().getTime();

							// A later record is stored only when its date is strictly after the
							// one already kept, so a record with the same date is ignored.
							if (date1.before(date2))
							{
								festado = historic.getHistoricList().getHistoric()[i].getFstate();
								cestado = historic.getHistoricList().getHistoric()[i].getState().getIdentifier();
								descdni = historic.getHistoricList().getHistoric()[i].getUserJob().getIdentifier();
								entrega = new EntregaWS();
								entrega.setDESTCDNI(descdni);
								entrega.setFESTADO(festado);
								entrega.setCESTADO(cestado);
								entregasFirmanteMapa.remove(descdni);
								entregasFirmanteMapa.put(descdni, entrega);
							}
						}
					}
				}
			}

			// Obtiene las referencias de todos los documentos de la petición
			QueryServiceSoapBindingStub.QueryRequest queryRequest = new QueryServiceSoapBindingStub.QueryRequest();
			queryRequest.setRequestId(petHash);
			QueryServiceSoapBindingStub.QueryRequestResponse queryRequestResponse = pfirmaQuery.queryRequest(queryRequest);
			QueryServiceSoapBindingStub.Document[] documentos = queryRequestResponse.getRequest().getDocumentList().getDocument();
			// When no history record has a delivery state, the method returns null rather than an
			// empty array.
			if(!entregasFirmanteMapa.isEmpty())
			{
				// MultiValueMap.values() flattens every stored collection into one sequence, so
				// each stored EntregaWS appears once in this list.
				List<EntregaWS> listEntregas = new ArrayList<EntregaWS>(entregasFirmanteMapa.values());
				List<QueryServiceSoapBindingStub.Document> documentosAux = new ArrayList<QueryServiceSoapBindingStub.Document>(Arrays.asList(documentos));
				Iterator<QueryServiceSoapBindingStub.Document> iter = documentosAux.listIterator();
				//Eliminar de la lista los documentos que no son de firma
				while(iter.hasNext())
				{
					QueryServiceSoapBindingStub.Document documento = iter.next();
					// Only documents marked for signing produce entries, so any others are removed
					// before the array size is calculated.
					if(documento.getSign() == false)
						iter.remove();
				}
				// One entry is built for each pair of signing document and delivery, so 3 signing
				// documents and 2 deliveries give 3 × 2 = 6 entries, grouped by document with the
				// deliveries repeated for each one.
				int tamanio = (listEntregas.size() * documentosAux.size());
				entregas = new EntregaWS[tamanio];
				//Creación de las entregas asociadas al documento
				for(int i = 0; i < documentosAux.size(); i++)
				{
					for (int j = 0; j < listEntregas.size(); j++)
					{
						EntregaWS entregaAux1 = new EntregaWS();
						EntregaWS entrega1 = listEntregas.get(j);
						String nombreArchivo = documentosAux.get(i).getName();
						entregaAux1.setCESTADO(entrega1.getCESTADO());
						entregaAux1.setDESTCDNI(entrega1.getDESTCDNI());
						entregaAux1.setFESTADO(entrega1.getFESTADO());
						entregaAux1.setDARCHIVO(nombreArchivo);
						entregaAux1.setDOCCHASH(documentosAux.get(i).getIdentifier());
						entregas[cont] = entregaAux1;
						cont++;
					}
				}
			}
			return entregas;
		}
		catch (Exception e)
		{
			throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
		}
	}

	/**
	 * Devuelve las observaciones de la entrega de una petición.
	 *
	 * @param petHash
	 *            hash de la petición del que obtendremos su observación
	 * @return comment la observación de la entrega
	 * @throws TrException
	 */
	@Override
	public String consultarObservacionesEntrega(String petHash) throws TrException
	{
		String comment = null;
		try
		{
			QueryServiceSoapBindingStub.QueryHistoric queryHistoric = new QueryServiceSoapBindingStub.QueryHistoric();
			queryHistoric.setRequestId(petHash);
			QueryServiceSoapBindingStub.QueryHistoricResponse historic = pfirmaQuery.queryHistoric(queryHistoric);
			// Every record is checked, so the text of the last DEVUELTO or DEVUELTO.SIN.LEER
			// record in the history wins. The result is null when there is none.
			for (int i = 0; i < (historic.getHistoricList().getHistoric()).length; i++)
			{
				if (historic.getHistoricList().getHistoric()[i].getState().getIdentifier().equals("DEVUELTO")
				    || historic.getHistoricList().getHistoric()[i].getState().getIdentifier().equals("DEVUELTO.SIN.LEER"))
				{
					comment = historic.getHistoricList().getHistoric()[i].getText();
				}
			}
			return comment;
		}
		catch (Exception e)
		{
			throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
		}
	}

	/**
	 * Devuelve un usuario dado su DNI.
	 *
	 * @param dni
	 * @return usuario
	 * @throws TrException
	 */
	@Override
	public QueryServiceSoapBindingStub.User consultarUsuario(String dni) throws TrException
	{
		QueryServiceSoapBindingStub.User usuario = null;
		try
		{
			QueryServiceSoapBindingStub.QueryUsers queryUsers = new QueryServiceSoapBindingStub.QueryUsers();
			queryUsers.setQuery(dni);
			QueryServiceSoapBindingStub.QueryUsersResponse queryUsersResponse = pfirmaQuery.queryUsers(queryUsers);

			QueryServiceSoapBindingStub.User[] usuarios = queryUsersResponse.getUserList().getUser();

			if (usuarios != null)
			{
				// Only the first user returned is used. The result is null when the list has no
				// user array.
				usuario = usuarios[0];
			}
			return usuario;
		}
		catch (Exception e)
		{
			// A "Users not found" service error, in any letter case, becomes a null result rather
			// than an exception.
			if(e.getMessage().equalsIgnoreCase("Users not found"))
			{
				return null;
			}
			else
			{
				throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
			}
		}

	}

	/**
	 * Crear y almacenar una petición de firma por referencia.
	 *
	 * @param application
	 *            Identificador de la aplicación
	 * @param docList
	 *            documentos referenciados
	 * @param reference
	 *            referencia de la petición
	 * @param remitterList
	 *            remitentes de la petición
	 * @param signLineList
	 *            estados y firmantes
	 * @param signType
	 *            formato de firma
	 * @param subject
	 *            título de la petición
	 * @param text
	 *            mensaje de la petición
	 * @param actionList
	 *            enviar, firmar
	 * @param fechaInicio
	 *            fecha de la petición
	 * @param fechaCaducidad
	 *            fecha de expiración de la petición
	 * @return String el Hash de la petición
	 * @throws TrException
	 */
	@Override
	public String crearPeticionReferencia(
	    String application,
	    ModifyServiceSoapBindingStub.DocumentReferenceList docList,
	    String reference,
	    ModifyServiceSoapBindingStub.RemitterList remitterList,
	    ModifyServiceSoapBindingStub.SignLineList signLineList,
	    String signType,
	    String subject,
	    String text,
	    ModifyServiceSoapBindingStub.ActionList actionList,
	    Calendar fechaInicio,
	    Calendar fechaCaducidad) throws TrException
	{

		String requestHash = "";

		ModifyServiceSoapBindingStub.RequestByReference req = new ModifyServiceSoapBindingStub.RequestByReference();
		try
		{
			req.setApplication(application);
			req.setDocumentReferenceList(docList);
			req.setReference(reference);
			req.setRemitterList(remitterList);
			req.setSignLineList(signLineList);
			req.setSignType(signType);
			req.setSubject(subject);
			req.setText(text);
			// The start and expiration dates are set only when given. If they are null, the
			// request is left without them.
			if (fechaInicio != null)
				req.setFstart(fechaInicio);
			if (fechaCaducidad != null)
				req.setFexpiration(fechaCaducidad);
			req.setActionList(actionList);

			ModifyServiceSoapBindingStub.CreateRequestByReference createRequest = new ModifyServiceSoapBindingStub.CreateRequestByReference();
			createRequest.setRequest(req);
			ModifyServiceSoapBindingStub.CreateRequestByReferenceResponse requestResponse = pfirmaModify.createRequestByReference(createRequest);
			// Any empty or null hash is treated as a failed registration and reported with
			// EXCP_ERROR_ALTA_PETICION.
			requestHash = (requestResponse.getRequestId() != null) ? String.valueOf(requestResponse.getRequestId()) : null;
			if(requestHash == null || "".equals(requestHash))
				throw new TrException(EXCP_ERROR_ALTA_PETICION, "El hash de la petición devuelto por Port@firma es vacío o nulo.");
			return requestHash;
		}
		catch (RemoteException e)
		{
			throw new TrException(EXCP_ERROR_ALTA_PETICION, e.getMessage());
		}
		catch (PfirmaException e)
		{
			throw new TrException(EXCP_ERROR_ALTA_PETICION, e.getMessage());
		}
	}

	/**
	 * Obtiene el PKCS#7 dado un Hash del documento.
	 *
	 * @param docHash
	 *            el Hash del documento
	 * @return el PKCS#7 descargado
	 * @throws TrException
	 */
	@Override
	public byte[] descargarPKCS7(String docHash) throws TrException
	{
		byte[] pkcs7 = null;
		try
		{
			// Only TRUE or OPTIONAL, compared without letter case, leads to a service call. Any
			// other value returns null without contacting Port@firmas.
			if (!"".equals(descargaPKCS7) && ("TRUE".equalsIgnoreCase(descargaPKCS7) || "OPTIONAL".equalsIgnoreCase(descargaPKCS7)))
			{
				QueryServiceSoapBindingStub.DownloadSign downloadSign = new QueryServiceSoapBindingStub.DownloadSign();

				downloadSign.setDocumentId(docHash);

				QueryServiceSoapBindingStub.DownloadSignResponse downloadSignContent = pfirmaQuery.downloadSign(downloadSign);

				InputStream isSignContent = downloadSignContent.getSignBinary().getInputStream();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The stream is copied one byte at a time until read() returns -1, which marks the
				// end.
				int reads = isSignContent.read();

				while (reads != -1)
				{
					baos.write(reads);
					reads = isSignContent.read();
				}

				pkcs7 = baos.toByteArray();

				// A signature with no content is an error, so under OPTIONAL it also ends in a
				// null result.
				if (pkcs7 == null || pkcs7.length == 0)
				{
					throw new TrException(EXCP_OBJETO_NULO, MESG_OBJETO_NULO);
				}
			}
		}
		catch (TrException te)
		{
			// Under OPTIONAL, every failure is swallowed and the method returns null. Only TRUE
			// passes errors on to the caller.
			if ("TRUE".equalsIgnoreCase(descargaPKCS7))
				throw te;
		}
		catch (Exception e)
		{
			if ("TRUE".equalsIgnoreCase(descargaPKCS7))
				throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
		}
		return pkcs7;
	}

	/**
	 * Eliminar una petición de firma por referencia.
	 *
	 * @param hashPeticion
	 *            Hash de la petición a eliminar
	 * @throws TrException
	 */
	@Override
	public boolean eliminarPeticion(String hashPeticion) throws TrException
	{
		boolean res = false;
		try
		{
			ModifyServiceSoapBindingStub.DeleteRequest deleteRequest = new ModifyServiceSoapBindingStub.DeleteRequest();
			deleteRequest.setRequestId(hashPeticion);
			ModifyServiceSoapBindingStub.DeleteRequestResponse deleteRequestResponse = pfirmaModify.deleteRequest(deleteRequest);
			// The result is true only when the service returns a response object.
			if(deleteRequestResponse != null)
				res = true;
			return res;
		}
		catch (Exception e)
		{
			throw new TrException(EXCP_ERROR_DESCONOCIDO, MESG_ERROR_ELIMINAR_PETICION + e.getMessage());
		}
	}

	/**
	 * Envía la petición de firma creada por referencia.
	 *
	 * @param requestHash
	 *            la referencia de la petición
	 * @param idDocCsv
	 *            Map con clave el CSV del documento y valor el idDocumento
	 * @return Map con clave el idDocumento y valor el hash del documento
	 * @throws TrException
	 */
	@Override
	public Map<BigDecimal, String> enviarPeticion(String requestHash, Map<String, BigDecimal> idDocCsv) throws TrException
	{
		ModifyServiceSoapBindingStub.SendRequestResponse sendRequestResponse = null;
		// Hashtable accepts neither null keys nor null values.
		Map<BigDecimal, String> hashDocHash = new Hashtable<BigDecimal, String>();
		try
		{
			ModifyServiceSoapBindingStub.SendRequest sendRequest = new ModifyServiceSoapBindingStub.SendRequest();
			sendRequest.setRequestId(requestHash);
			sendRequestResponse = pfirmaModify.sendRequest(sendRequest);

			//Obtiene las referencias de todos los documentos de la petición
			QueryServiceSoapBindingStub.QueryRequest queryRequest = new QueryServiceSoapBindingStub.QueryRequest();
			// The documents are looked up with the identifier returned by sendRequest, not with
			// the hash passed in.
			queryRequest.setRequestId(sendRequestResponse.getRequestId());
			QueryServiceSoapBindingStub.QueryRequestResponse queryRequestResponse = pfirmaQuery.queryRequest(queryRequest);

			QueryServiceSoapBindingStub.Document[] documentos = queryRequestResponse.getRequest().getDocumentList().getDocument();

			//Relaciona cada documento firmado con su identificador
			for(int i = 0; i < documentos.length; i++)
			{
				String csv = documentos[i].getCsv();
				// A CSV missing from idDocCsv gives a null key. Hashtable does not accept null
				// keys, so that case ends in the TrException below.
				BigDecimal idDocumento = idDocCsv.get(csv);
				hashDocHash.put(idDocumento, documentos[i].getIdentifier());
			}
			return hashDocHash;
		}
		catch (Exception e)
		{
			throw new TrException(EXCP_ERROR_ALTA_PETICION, MESG_ERROR_ALTA_PETICION + e.getMessage());
		}
	}

	/**
	 * Indica si existe un usuario dado su DNI.
	 *
	 * @param dni
	 * @return true si el usuario existe
	 */
	@Override
	public boolean existeUsuario(String dni) throws Exception
	{
		boolean existe = false;
		try
		{
			QueryServiceSoapBindingStub.QueryUsers queryUsers = new QueryServiceSoapBindingStub.QueryUsers();
			queryUsers.setQuery(dni);
			QueryServiceSoapBindingStub.QueryUsersResponse queryUsersResponse = pfirmaQuery.queryUsers(queryUsers);

			// Existence depends only on the response having a user list, whatever that list holds.
			if (queryUsersResponse.getUserList() != null)
			{
				existe = true;
			}
		}
		catch (Exception e)
		{
			// As in consultarUsuario, the "Users not found" message means the user does not exist.
			// Any other error is thrown again unchanged.
			if(!e.getMessage().equalsIgnoreCase("Users not found"))
			{
				throw e;
			}
			else
			{
				existe = false;
			}
		}
		return existe;
	}

	/**
	 * {@inheritDoc}.
	 *
	 * @see ralreria.comp.pfirma.TrPfirma#getAlgoritmoHash()
	 */
	@Override
	public String getAlgoritmoHash()
	{
		return algoritmoHash;
	}

	/**
	 * {@inheritDoc}.
	 *
	 * @see ralreria.comp.pfirma.TrPfirma#getDescargaPKCS7()
	 */
	@Override
	public String getDescargaPKCS7()
	{
		return descargaPKCS7;
	}

	@Override
	public String getIdAplicacion()
	{
		return idAplicacion;
	}

	/**
	 * Inicializa las propiedades y establece la conexión del componente PORT@FIRMAS.
	 *
	 * @param apiUI
	 *            Tr_APIUI asociado al componente PORT@FIRMAS
	 * @param comp
	 *            El nombre del componente de PORT@FIRMAS configurado en la Herramienta Administración
	 * @throws ralreria.exception.TrException
	 */
	@Override
	public void inicializarTrPfirma(TrAPIUI apiUI, String comp) throws TrException
	{
		try
		{
			log = new Log(getClass().getName());
			log.info("Inicializando componente Port@firmas");

			//Obtengo la componente Port@firmas
			log.debug("Recupero la Componente.");
			ClausulaWhere whereComponente = new ClausulaWhere();
			whereComponente.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, comp);
			TrComponente[] componentes = apiUI.obtenerComponentes(null, whereComponente, null);
			// The first component with the configured name is used.
			TrComponente componente = componentes[0];

			log.debug("Recupero los Datos Componente.");

			String direccionIP = componente.getDIRECCIONIP();
			log.debug("direccionIP: " + direccionIP);

			String pass = componente.getPASSWORD();

			TrSistema sistema = apiUI.obtenerSistemaEstablecido();
			TrConstante[] consts = apiUI.obtenerConstantes(sistema.getREFSTMA(),
			        CONSTANTE_ID_APLICACION_REF, null, null);
			// Exactly one APLICACION_PFIRMA constant must exist for the current system. None, or
			// more than one, stops initialisation.
			if(consts == null || consts.length != 1)
			{
				 throw new TrException(EXCP_SERVICIO, MESG_ERROR_APLICACION_CONSTANTE);
			}
			idAplicacion = (consts[0]).getVALOR();
			ClausulaWhere whereDatoComp = new ClausulaWhere();
			whereDatoComp.addExpresion (TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componente.getREFCOMPONENTE().toString());
			TrDatoComponente[] datosComponente = apiUI.obtenerDatosComponente(null, whereDatoComp, null);

			String protocolo = "";
			String puerto = "";
			String ruta = "";
			// The default is restored on every initialisation, so a component without
			// DESCARGA_PKCS7 always downloads.
			descargaPKCS7 = "TRUE";
			for (int i = 0; i < datosComponente.length; i++)
			{
				if (datosComponente[i].getATRIBUTO().equals("PROTOCOLO"))
				{
					protocolo = datosComponente[i].getVALOR();
					log.debug("protocolo: " + protocolo);
				}

				if (datosComponente[i].getATRIBUTO().equals("PUERTO"))
				{
					//sumo : porque es mas fácil concatenar la ruta con el puerto
					puerto = ":" + datosComponente[i].getVALOR();
					log.debug("puerto: " + puerto);
				}

				if (datosComponente[i].getATRIBUTO().equals("RUTA"))
				{
					ruta = datosComponente[i].getVALOR();
					log.debug("ruta: " + ruta);
				}

				if (datosComponente[i].getATRIBUTO().equals("DESCARGA_PKCS7"))
				{
					// The value is stored in upper case, and descargarPKCS7 compares it without
					// letter case anyway.
					descargaPKCS7 = (datosComponente[i].getVALOR()).toUpperCase();
					log.debug("descargaPKCS7: " + descargaPKCS7);
				}

				if (datosComponente[i].getATRIBUTO().equals("ALGORITMO"))
				{
					algoritmoHash = (datosComponente[i].getVALOR()).toUpperCase();
					log.debug("algoritmoHash: " + algoritmoHash);
				}
				else if (algoritmoHash == null)
				{
					algoritmoHash = "SHA1";
				}
			}

			//Servicio de Consulta
			urlServicioQuery = (protocolo + "://" + direccionIP + puerto + ruta + "/QueryService?wsdl");
			log.info("URL del servicio de consulta: " + urlServicioQuery);
			//Servicio de Modificación
			urlServicioModify = (protocolo + "://" + direccionIP + puerto + ruta + "/ModifyService?wsdl");
			log.info("URL del servicio de modificación: " + urlServicioModify);

			clientManager = new ClientManager();

			// With a password, both clients authenticate with idAplicacion as the identifier, so
			// the constant has to be read before this point.
			if (pass != null && !"".equals(pass))
			{
				//conexión con autenticación
				pfirmaQuery = clientManager.getQueryServiceClientWithSecurity(urlServicioQuery, idAplicacion, pass);
				pfirmaModify = clientManager.getModifyServiceClientWithSecurity(urlServicioModify, idAplicacion, pass);
			}
			else
			{
				//conexión sin autenticación
				pfirmaQuery = clientManager.getQueryServiceClient(urlServicioQuery);
				pfirmaModify = clientManager.getModifyServiceClient(urlServicioModify);
			}
		}
		catch (TrException tre)
		{
			// log is created first in the try block, so it is available to both handlers.
			this.log.error("Error no esperado: " + tre.getErrorCode());
			throw tre;
		}
		catch (Exception e)
		{
			this.log.error(e.getMessage());
			// Any other failure is reported with a generic service message. The cause appears only
			// in the log.
			throw new TrException(EXCP_SERVICIO, MESG_SERVICIO);
		}
	}

	/**
	 * {@inheritDoc}.
	 *
	 * @see ralreria.comp.pfirma.TrPfirma#setAlgoritmoHash(java.lang.String)
	 */
	@Override
	public void setAlgoritmoHash(String algoritmoHash)
	{
		this.algoritmoHash = algoritmoHash;
	}

	/**
	 * {@inheritDoc}.
	 *
	 * @see ralreria.comp.pfirma.TrPfirma#setDescargaPKCS7(java.lang.String)
	 */
	@Override
	public void setDescargaPKCS7(String descargaPKCS7)
	{
		this.descargaPKCS7 = descargaPKCS7;
	}

	/**
	 * Establece el identificador de la aplicación al configurar la constante en Ralreria.
	 *
	 * @param idAplicacion
	 */
	@Override
	public void setIdAplicacion(String idAplicacion)
	{
		this.idAplicacion = idAplicacion;
	}

	/**
	 * Devuelve los nombres de los estados disponibles.
	 *
	 * @return estados
	 * @throws TrException
	 */
	@Override
	public String[] valoresEstados() throws TrException
	{
		String[] estados = null;
		try
		{
			QueryServiceSoapBindingStub.QueryStates queryStates = new QueryServiceSoapBindingStub.QueryStates();
			queryStates.setQuery("");
			QueryServiceSoapBindingStub.QueryStatesResponse queryStatesResponse = pfirmaQuery.queryStates(queryStates);
			QueryServiceSoapBindingStub.StateList stateList = queryStatesResponse.getStateList();
			QueryServiceSoapBindingStub.State[] states = stateList.getState();
			estados = new String[states.length];

			for (int i = 0; i < states.length; i++)
			{
				estados[i] = states[i].getIdentifier();
			}

			// An empty list of states is an error. It reaches the caller unchanged through the
			// TrException handler below.
			if (estados == null || estados.length == 0)
			{
				throw new TrException(EXCP_OBJETO_NULO, MESG_OBJETO_NULO);
			}

			return estados;
		}
		catch (TrException te)
		{
			throw te;
		}
		catch (Exception e)
		{
			throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
		}
	}

	/**
	 * Devuelve los identificadores de los tipos de documento.
	 *
	 * @return identificadores de los tipos de documento.
	 * @throws TrException
	 */
	@Override
	public String[] valoresTiposDocumento() throws TrException
	{
		String[] res = null;
		try
		{
			QueryServiceSoapBindingStub.QueryDocumentTypes queryDocumentTypes = new QueryServiceSoapBindingStub.QueryDocumentTypes();
			queryDocumentTypes.setQuery("");
			QueryServiceSoapBindingStub.QueryDocumentTypesResponse queryDocumentTypesResponse = pfirmaQuery.queryDocumentTypes(queryDocumentTypes);

			QueryServiceSoapBindingStub.DocumentTypeList documentTypeList = queryDocumentTypesResponse.getDocumentTypeList();
			QueryServiceSoapBindingStub.DocumentType[] documentTypes = documentTypeList.getDocumentType();

			// An empty list of document types gives an empty array, not an error.
			res = new String[documentTypes.length];

			for (int i = 0; i < documentTypes.length; i++)
			{
				res[i] = documentTypes[i].getIdentifier();
			}
			return res;
		}
		catch (Exception e)
		{
			throw new TrException(EXCP_ERROR_DESCONOCIDO, e.getMessage());
		}
	}
}
