/*
 * Sustituto local, solo para este proyecto, del cliente externo de Port@firmas (pfirmaV2), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia;

import java.rmi.RemoteException;
import java.util.Calendar;

import pfirmaV2.local.AlmacenPeticiones;

/**
 * Cliente del servicio de modificación del Port@firmas local: crea peticiones de firma por
 * referencia, las envía a sus firmantes y las elimina, sobre el {@link AlmacenPeticiones} al que
 * apunta la dirección del servicio. Se obtiene con <code>pfirmaV2.client.ClientManager</code>.
 */
public class ModifyServiceSoapBindingStub {

	/**
	 * Every call reads or changes the in-process AlmacenPeticiones held here, and nothing goes
	 * over the network, unlike the library's stub, which sends each call to the remote service as
	 * a SOAP message.
	 */
	private final AlmacenPeticiones almacen;
	private final String usuario;
	private final String clave;

	/**
	 * @param almacen almacén del Port@firmas local
	 * @param usuario aplicación con la que se autentica, o null
	 * @param clave clave de la aplicación, o null
	 */
	public ModifyServiceSoapBindingStub(AlmacenPeticiones almacen, String usuario, String clave) {
		this.almacen = almacen;
		this.usuario = usuario;
		this.clave = clave;
	}

	/**
	 * Crea una petición de firma por referencia; queda pendiente de envío.
	 * 
	 * @param peticion la petición
	 * @return el identificador de la petición creada
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si la petición no es coherente o las credenciales no valen
	 */
	public CreateRequestByReferenceResponse createRequestByReference(CreateRequestByReference peticion) throws RemoteException, PfirmaException {
		RequestByReference req = peticion == null ? null : peticion.getRequest();
		if (req == null) {
			throw new PfirmaException("Datos incongruentes: no se ha indicado la petición");
		}
		AlmacenPeticiones.Peticion p = new AlmacenPeticiones.Peticion();
		p.aplicacion = req.getApplication();
		p.referencia = req.getReference();
		p.asunto = req.getSubject();
		p.texto = req.getText();
		p.tipoFirma = req.getSignType();
		p.fechaInicio = req.getFstart() == null ? null : req.getFstart().getTimeInMillis();
		p.fechaCaducidad = req.getFexpiration() == null ? null : req.getFexpiration().getTimeInMillis();
		if (req.getRemitterList() != null) {
			for (User u : req.getRemitterList().getUser()) {
				p.remitentes.add(u.getIdentifier());
			}
		}
		if (req.getDocumentReferenceList() != null) {
			for (DocumentReference d : req.getDocumentReferenceList().getDocumentReferenceList()) {
				AlmacenPeticiones.Documento doc = new AlmacenPeticiones.Documento();
				doc.nombre = d.getName();
				doc.mime = d.getMime();
				doc.hash = d.getHashToSign();
				doc.algoritmo = d.getHashAlgorithm();
				doc.tamano = d.getSize();
				doc.csv = d.getCsv();
				doc.tipo = d.getDocumentType() == null ? null : d.getDocumentType().getIdentifier();
				doc.firmar = d.getSign();
				p.documentos.add(doc);
			}
		}
		if (req.getSignLineList() != null) {
			for (SignLine l : req.getSignLineList().getSignLine()) {
				AlmacenPeticiones.LineaFirma linea = new AlmacenPeticiones.LineaFirma();
				linea.tipo = l.getType();
				if (l.getSignerList() != null) {
					for (Signer s : l.getSignerList().getSigner()) {
						String dni = s.getUserJob() == null ? null : s.getUserJob().getIdentifier();
						// Null and repeated DNIs in a line are dropped before the line is stored,
						// so the stored line can hold fewer signers than the request carried. The
						// library's client sends the signer list as given.
						if (dni != null && !linea.firmantes.contains(dni)) {
							linea.firmantes.add(dni);
						}
					}
				}
				p.lineas.add(linea);
			}
		}
		if (req.getActionList() != null) {
			for (Action a : req.getActionList().getAction()) {
				AlmacenPeticiones.Accion accion = new AlmacenPeticiones.Accion();
				accion.tipo = a.getType();
				accion.accion = a.getAction();
				accion.estado = a.getState() == null ? null : a.getState().getIdentifier();
				p.acciones.add(accion);
			}
		}
		CreateRequestByReferenceResponse respuesta = new CreateRequestByReferenceResponse();
		respuesta.setRequestId(almacen.crear(p, usuario, clave));
		return respuesta;
	}

	/**
	 * Envía una petición creada a sus firmantes.
	 * 
	 * @param envio identificador de la petición
	 * @return el identificador de la petición enviada
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si la petición no existe, ya se envió o ha caducado
	 */
	public SendRequestResponse sendRequest(SendRequest envio) throws RemoteException, PfirmaException {
		SendRequestResponse respuesta = new SendRequestResponse();
		respuesta.setRequestId(almacen.enviar(envio == null ? null : envio.getRequestId(), usuario, clave));
		return respuesta;
	}

	/**
	 * Elimina una petición que aún no tiene firmas.
	 * 
	 * @param borrado identificador de la petición
	 * @return el identificador de la petición eliminada
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si la petición no existe o ya tiene firmas
	 */
	public DeleteRequestResponse deleteRequest(DeleteRequest borrado) throws RemoteException, PfirmaException {
		String id = borrado == null ? null : borrado.getRequestId();
		almacen.eliminar(id, usuario, clave);
		DeleteRequestResponse respuesta = new DeleteRequestResponse();
		respuesta.setRequestId(id);
		return respuesta;
	}

	/** Lista que crece elemento a elemento y se devuelve como vector. */
	private static <T> T[] agregado(T[] vector, T elemento) {
		T[] nuevo = java.util.Arrays.copyOf(vector, vector.length + 1);
		nuevo[vector.length] = elemento;
		return nuevo;
	}

	/** Usuario (remitente o firmante). */
	public static class User {
		private String identifier;
		private String name;
		private String surname1;
		private String surname2;

		public String getIdentifier() {
			return identifier;
		}

		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSurname1() {
			return surname1;
		}

		public void setSurname1(String surname1) {
			this.surname1 = surname1;
		}

		public String getSurname2() {
			return surname2;
		}

		public void setSurname2(String surname2) {
			this.surname2 = surname2;
		}
	}

	/** Puesto de trabajo de un firmante: su identificador (DNI). */
	public static class UserJob {
		private String identifier;

		public String getIdentifier() {
			return identifier;
		}

		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}
	}

	/** Firmante de una línea de firma. */
	public static class Signer {
		private UserJob userJob;

		public UserJob getUserJob() {
			return userJob;
		}

		public void setUserJob(UserJob userJob) {
			this.userJob = userJob;
		}
	}

	/** Firmantes de una línea. */
	public static class SignerList {
		private Signer[] signer = new Signer[0];

		public Signer[] getSigner() {
			return signer;
		}

		public void addSigner(Signer s) {
			signer = agregado(signer, s);
		}
	}

	/** Línea de firma: tipo (FIRMA o VISTOBUENO) y firmantes. */
	public static class SignLine {
		private String type;
		private SignerList signerList;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public SignerList getSignerList() {
			return signerList;
		}

		public void setSignerList(SignerList signerList) {
			this.signerList = signerList;
		}
	}

	/** Líneas de firma de la petición, en orden. */
	public static class SignLineList {
		private SignLine[] signLine = new SignLine[0];

		public SignLine[] getSignLine() {
			return signLine;
		}

		public void addSignLine(SignLine l) {
			signLine = agregado(signLine, l);
		}
	}

	/** Remitentes de la petición. */
	public static class RemitterList {
		private User[] user = new User[0];

		public User[] getUser() {
			return user;
		}

		public void addUser(User u) {
			user = agregado(user, u);
		}
	}

	/** Estado al que se asocia una acción. */
	public static class State {
		private String identifier;

		public String getIdentifier() {
			return identifier;
		}

		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}
	}

	/** Acción que se ejecuta cuando un firmante llega a un estado. */
	public static class Action {
		private String type;
		private String action;
		private State state;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public State getState() {
			return state;
		}

		public void setState(State state) {
			this.state = state;
		}
	}

	/** Acciones de la petición. */
	public static class ActionList {
		private Action[] action = new Action[0];

		public Action[] getAction() {
			return action;
		}

		public void addAction(Action a) {
			action = agregado(action, a);
		}
	}

	/** Tipo de un documento. */
	public static class DocumentType {
		private String identifier;

		public String getIdentifier() {
			return identifier;
		}

		public void setIdentifier(String identifier) {
			this.identifier = identifier;
		}
	}

	/** Documento enviado por referencia: su hash, no su contenido. */
	public static class DocumentReference {
		private boolean sign;
		private DocumentType documentType;
		private String mime;
		private String name;
		private String hashToSign;
		private String hashAlgorithm;
		private String size;
		private String csv;

		public boolean getSign() {
			return sign;
		}

		public void setSign(boolean sign) {
			this.sign = sign;
		}

		public DocumentType getDocumentType() {
			return documentType;
		}

		public void setDocumentType(DocumentType documentType) {
			this.documentType = documentType;
		}

		public String getMime() {
			return mime;
		}

		public void setMime(String mime) {
			this.mime = mime;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getHashToSign() {
			return hashToSign;
		}

		public void setHashToSign(String hashToSign) {
			this.hashToSign = hashToSign;
		}

		public String getHashAlgorithm() {
			return hashAlgorithm;
		}

		public void setHashAlgorithm(String hashAlgorithm) {
			this.hashAlgorithm = hashAlgorithm;
		}

		public String getSize() {
			return size;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public String getCsv() {
			return csv;
		}

		public void setCsv(String csv) {
			this.csv = csv;
		}
	}

	/** Documentos de la petición. */
	public static class DocumentReferenceList {
		private DocumentReference[] documentReferenceList = new DocumentReference[0];

		public DocumentReference[] getDocumentReferenceList() {
			return documentReferenceList;
		}

		public void addDocumentReferenceList(DocumentReference d) {
			documentReferenceList = agregado(documentReferenceList, d);
		}
	}

	/** Petición de firma por referencia. */
	public static class RequestByReference {
		private String application;
		private DocumentReferenceList documentReferenceList;
		private String reference;
		private RemitterList remitterList;
		private SignLineList signLineList;
		private String signType;
		private String subject;
		private String text;
		private Calendar fstart;
		private Calendar fexpiration;
		private ActionList actionList;

		public String getApplication() {
			return application;
		}

		public void setApplication(String application) {
			this.application = application;
		}

		public DocumentReferenceList getDocumentReferenceList() {
			return documentReferenceList;
		}

		public void setDocumentReferenceList(DocumentReferenceList documentReferenceList) {
			this.documentReferenceList = documentReferenceList;
		}

		public String getReference() {
			return reference;
		}

		public void setReference(String reference) {
			this.reference = reference;
		}

		public RemitterList getRemitterList() {
			return remitterList;
		}

		public void setRemitterList(RemitterList remitterList) {
			this.remitterList = remitterList;
		}

		public SignLineList getSignLineList() {
			return signLineList;
		}

		public void setSignLineList(SignLineList signLineList) {
			this.signLineList = signLineList;
		}

		public String getSignType() {
			return signType;
		}

		public void setSignType(String signType) {
			this.signType = signType;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public Calendar getFstart() {
			return fstart;
		}

		public void setFstart(Calendar fstart) {
			this.fstart = fstart;
		}

		public Calendar getFexpiration() {
			return fexpiration;
		}

		public void setFexpiration(Calendar fexpiration) {
			this.fexpiration = fexpiration;
		}

		public ActionList getActionList() {
			return actionList;
		}

		public void setActionList(ActionList actionList) {
			this.actionList = actionList;
		}
	}

	/** Mensaje de alta de una petición por referencia. */
	public static class CreateRequestByReference {
		private RequestByReference request;

		public RequestByReference getRequest() {
			return request;
		}

		public void setRequest(RequestByReference request) {
			this.request = request;
		}
	}

	/** Respuesta del alta: identificador de la petición. */
	public static class CreateRequestByReferenceResponse extends ConIdentificador {
	}

	/** Mensaje de envío de una petición. */
	public static class SendRequest extends ConIdentificador {
	}

	/** Respuesta del envío. */
	public static class SendRequestResponse extends ConIdentificador {
	}

	/** Mensaje de borrado de una petición. */
	public static class DeleteRequest extends ConIdentificador {
	}

	/** Respuesta del borrado. */
	public static class DeleteRequestResponse extends ConIdentificador {
	}

	/** Mensaje con el identificador de una petición. */
	abstract static class ConIdentificador {
		private String requestId;

		public String getRequestId() {
			return requestId;
		}

		public void setRequestId(String requestId) {
			this.requestId = requestId;
		}
	}
}
