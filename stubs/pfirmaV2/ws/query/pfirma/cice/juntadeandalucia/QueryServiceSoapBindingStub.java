/*
 * Sustituto local, solo para este proyecto, del cliente externo de Port@firmas (pfirmaV2), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package pfirmaV2.ws.query.pfirma.cice.juntadeandalucia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.activation.DataHandler;
import javax.activation.DataSource;

import pfirmaV2.local.AlmacenPeticiones;
import pfirmaV2.ws.modify.pfirma.cice.juntadeandalucia.PfirmaException;

/**
 * Cliente del servicio de consulta del Port@firmas local: lee de {@link AlmacenPeticiones} el
 * histórico y los documentos de una petición, las firmas de los documentos, los usuarios, los
 * estados y los tipos de documento. Se obtiene con <code>pfirmaV2.client.ClientManager</code>.
 */
public class QueryServiceSoapBindingStub {

	/**
	 * Every query reads the in-process AlmacenPeticiones held here, and nothing goes over the
	 * network, unlike the library's stub, which sends each query to the remote service as a SOAP
	 * message.
	 */
	private final AlmacenPeticiones almacen;
	private final String usuario;
	private final String clave;

	/**
	 * @param almacen almacén del Port@firmas local
	 * @param usuario aplicación con la que se autentica, o null
	 * @param clave clave de la aplicación, o null
	 */
	public QueryServiceSoapBindingStub(AlmacenPeticiones almacen, String usuario, String clave) {
		this.almacen = almacen;
		this.usuario = usuario;
		this.clave = clave;
	}

	/**
	 * Histórico de una petición: cada paso de cada firmante, en orden.
	 * 
	 * @param consulta identificador de la petición
	 * @return el histórico (vacío si la petición aún no se ha enviado)
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si la petición no existe
	 */
	public QueryHistoricResponse queryHistoric(QueryHistoric consulta) throws RemoteException, PfirmaException {
		AlmacenPeticiones.Peticion p = almacen.consultar(consulta == null ? null : consulta.getRequestId(), usuario, clave);
		Historic[] historico = new Historic[p.historico.size()];
		for (int i = 0; i < historico.length; i++) {
			AlmacenPeticiones.Historico h = p.historico.get(i);
			Calendar fecha = Calendar.getInstance();
			fecha.setTimeInMillis(h.fecha);
			historico[i] = new Historic(new UserJob(h.dni), new State(h.estado), fecha, h.texto);
		}
		return new QueryHistoricResponse(new HistoricList(historico));
	}

	/**
	 * Datos de una petición: sus documentos.
	 * 
	 * @param consulta identificador de la petición
	 * @return la petición
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si la petición no existe
	 */
	public QueryRequestResponse queryRequest(QueryRequest consulta) throws RemoteException, PfirmaException {
		AlmacenPeticiones.Peticion p = almacen.consultar(consulta == null ? null : consulta.getRequestId(), usuario, clave);
		Document[] documentos = new Document[p.documentos.size()];
		for (int i = 0; i < documentos.length; i++) {
			AlmacenPeticiones.Documento d = p.documentos.get(i);
			documentos[i] = new Document(d.id, d.nombre, d.csv, d.firmar);
		}
		return new QueryRequestResponse(new Request(new DocumentList(documentos)));
	}

	/**
	 * Busca usuarios por DNI o por parte del nombre.
	 * 
	 * @param consulta texto buscado
	 * @return los usuarios
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException con el mensaje "Users not found" si no hay ninguno
	 */
	public QueryUsersResponse queryUsers(QueryUsers consulta) throws RemoteException, PfirmaException {
		List<String[]> encontrados = almacen.usuarios(consulta == null ? null : consulta.getQuery(), usuario, clave);
		User[] usuarios = new User[encontrados.size()];
		for (int i = 0; i < usuarios.length; i++) {
			String[] u = encontrados.get(i);
			usuarios[i] = new User(u[0], u[1], u[2], u[3]);
		}
		return new QueryUsersResponse(new UserList(usuarios));
	}

	/**
	 * Firma CMS (PKCS#7) de un documento firmado.
	 * 
	 * @param consulta identificador del documento
	 * @return la firma
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si el documento no existe o aún no se ha firmado
	 */
	public DownloadSignResponse downloadSign(DownloadSign consulta) throws RemoteException, PfirmaException {
		byte[] firma = almacen.firmaDocumento(consulta == null ? null : consulta.getDocumentId(), usuario, clave);
		return new DownloadSignResponse(new DataHandler(new DataSource() {
			@Override
			public InputStream getInputStream() {
				return new ByteArrayInputStream(firma);
			}

			@Override
			public OutputStream getOutputStream() throws IOException {
				throw new IOException("La firma es de solo lectura");
			}

			@Override
			public String getContentType() {
				return "application/pkcs7-signature";
			}

			@Override
			public String getName() {
				return "firma.p7s";
			}
		}));
	}

	/**
	 * Estados que puede tener un firmante en el histórico.
	 * 
	 * @param consulta texto que deben contener (vacío: todos)
	 * @return los estados
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si las credenciales no valen
	 */
	public QueryStatesResponse queryStates(QueryStates consulta) throws RemoteException, PfirmaException {
		almacen.autenticar(usuario, clave);
		List<State> estados = new ArrayList<State>();
		for (String e : filtrar(AlmacenPeticiones.ESTADOS, consulta == null ? null : consulta.getQuery())) {
			estados.add(new State(e));
		}
		return new QueryStatesResponse(new StateList(estados.toArray(new State[0])));
	}

	/**
	 * Tipos de documento conocidos.
	 * 
	 * @param consulta texto que deben contener (vacío: todos)
	 * @return los tipos
	 * @throws RemoteException si falla el almacén
	 * @throws PfirmaException si las credenciales no valen
	 */
	public QueryDocumentTypesResponse queryDocumentTypes(QueryDocumentTypes consulta) throws RemoteException, PfirmaException {
		List<DocumentType> tipos = new ArrayList<DocumentType>();
		for (String t : filtrar(almacen.tiposDocumento(usuario, clave), consulta == null ? null : consulta.getQuery())) {
			tipos.add(new DocumentType(t));
		}
		return new QueryDocumentTypesResponse(new DocumentTypeList(tipos.toArray(new DocumentType[0])));
	}

	private static List<String> filtrar(List<String> valores, String consulta) {
		String q = consulta == null ? "" : consulta.trim().toUpperCase(Locale.ROOT);
		List<String> r = new ArrayList<String>();
		for (String v : valores) {
			if (q.isEmpty() || v.toUpperCase(Locale.ROOT).contains(q)) {
				r.add(v);
			}
		}
		return r;
	}

	// ------------------------------------------------------------------ mensajes de consulta

	/** Consulta del histórico de una petición. */
	public static class QueryHistoric {
		private String requestId;

		public String getRequestId() {
			return requestId;
		}

		public void setRequestId(String requestId) {
			this.requestId = requestId;
		}
	}

	/** Consulta de una petición. */
	public static class QueryRequest {
		private String requestId;

		public String getRequestId() {
			return requestId;
		}

		public void setRequestId(String requestId) {
			this.requestId = requestId;
		}
	}

	/** Descarga de la firma de un documento. */
	public static class DownloadSign {
		private String documentId;

		public String getDocumentId() {
			return documentId;
		}

		public void setDocumentId(String documentId) {
			this.documentId = documentId;
		}
	}

	/** Consulta con un texto libre. */
	abstract static class ConTexto {
		private String query;

		public String getQuery() {
			return query;
		}

		public void setQuery(String query) {
			this.query = query;
		}
	}

	/** Consulta de usuarios. */
	public static class QueryUsers extends ConTexto {
	}

	/** Consulta de estados. */
	public static class QueryStates extends ConTexto {
	}

	/** Consulta de tipos de documento. */
	public static class QueryDocumentTypes extends ConTexto {
	}

	// ------------------------------------------------------------------ respuestas

	/** Respuesta de la consulta del histórico. */
	public static class QueryHistoricResponse {
		private final HistoricList historicList;

		/**
		 * Response objects can only be built inside this package and have no setters, unlike
		 * Axis-generated beans, which have public no-argument constructors and setters.
		 */
		QueryHistoricResponse(HistoricList historicList) {
			this.historicList = historicList;
		}

		public HistoricList getHistoricList() {
			return historicList;
		}
	}

	/** Anotaciones del histórico. */
	public static class HistoricList {
		private final Historic[] historic;

		HistoricList(Historic[] historic) {
			this.historic = historic;
		}

		public Historic[] getHistoric() {
			return historic;
		}
	}

	/** Anotación del histórico: un firmante llega a un estado en una fecha, con un texto. */
	public static class Historic {
		private final UserJob userJob;
		private final State state;
		private final Calendar fstate;
		private final String text;

		Historic(UserJob userJob, State state, Calendar fstate, String text) {
			this.userJob = userJob;
			this.state = state;
			this.fstate = fstate;
			this.text = text;
		}

		public UserJob getUserJob() {
			return userJob;
		}

		public State getState() {
			return state;
		}

		public Calendar getFstate() {
			return fstate;
		}

		public String getText() {
			return text;
		}
	}

	/** Puesto de trabajo de un firmante: su identificador (DNI). */
	public static class UserJob {
		private final String identifier;

		UserJob(String identifier) {
			this.identifier = identifier;
		}

		public String getIdentifier() {
			return identifier;
		}
	}

	/** Estado de un firmante. */
	public static class State {
		private final String identifier;

		State(String identifier) {
			this.identifier = identifier;
		}

		public String getIdentifier() {
			return identifier;
		}
	}

	/** Lista de estados. */
	public static class StateList {
		private final State[] state;

		StateList(State[] state) {
			this.state = state;
		}

		public State[] getState() {
			return state;
		}
	}

	/** Respuesta de la consulta de estados. */
	public static class QueryStatesResponse {
		private final StateList stateList;

		QueryStatesResponse(StateList stateList) {
			this.stateList = stateList;
		}

		public StateList getStateList() {
			return stateList;
		}
	}

	/** Respuesta de la consulta de una petición. */
	public static class QueryRequestResponse {
		private final Request request;

		QueryRequestResponse(Request request) {
			this.request = request;
		}

		public Request getRequest() {
			return request;
		}
	}

	/** Petición consultada. */
	public static class Request {
		private final DocumentList documentList;

		Request(DocumentList documentList) {
			this.documentList = documentList;
		}

		public DocumentList getDocumentList() {
			return documentList;
		}
	}

	/** Documentos de una petición. */
	public static class DocumentList {
		private final Document[] document;

		DocumentList(Document[] document) {
			this.document = document;
		}

		public Document[] getDocument() {
			return document;
		}
	}

	/** Documento de una petición: identificador (hash), nombre, CSV y si es de firma. */
	public static class Document {
		private final String identifier;
		private final String name;
		private final String csv;
		private final boolean sign;

		Document(String identifier, String name, String csv, boolean sign) {
			this.identifier = identifier;
			this.name = name;
			this.csv = csv;
			this.sign = sign;
		}

		public String getIdentifier() {
			return identifier;
		}

		public String getName() {
			return name;
		}

		public String getCsv() {
			return csv;
		}

		public boolean getSign() {
			return sign;
		}
	}

	/** Respuesta de la consulta de usuarios. */
	public static class QueryUsersResponse {
		private final UserList userList;

		QueryUsersResponse(UserList userList) {
			this.userList = userList;
		}

		public UserList getUserList() {
			return userList;
		}
	}

	/** Lista de usuarios. */
	public static class UserList {
		private final User[] user;

		UserList(User[] user) {
			this.user = user;
		}

		public User[] getUser() {
			return user;
		}
	}

	/** Usuario del Port@firmas. */
	public static class User {
		private final String identifier;
		private final String name;
		private final String surname1;
		private final String surname2;

		User(String identifier, String name, String surname1, String surname2) {
			this.identifier = identifier;
			this.name = name;
			this.surname1 = surname1;
			this.surname2 = surname2;
		}

		public String getIdentifier() {
			return identifier;
		}

		public String getName() {
			return name;
		}

		public String getSurname1() {
			return surname1;
		}

		public String getSurname2() {
			return surname2;
		}
	}

	/** Respuesta de la descarga de una firma. */
	public static class DownloadSignResponse {
		private final DataHandler signBinary;

		DownloadSignResponse(DataHandler signBinary) {
			this.signBinary = signBinary;
		}

		public DataHandler getSignBinary() {
			return signBinary;
		}
	}

	/** Tipo de documento. */
	public static class DocumentType {
		private final String identifier;

		DocumentType(String identifier) {
			this.identifier = identifier;
		}

		public String getIdentifier() {
			return identifier;
		}
	}

	/** Lista de tipos de documento. */
	public static class DocumentTypeList {
		private final DocumentType[] documentType;

		DocumentTypeList(DocumentType[] documentType) {
			this.documentType = documentType;
		}

		public DocumentType[] getDocumentType() {
			return documentType;
		}
	}

	/** Respuesta de la consulta de tipos de documento. */
	public static class QueryDocumentTypesResponse {
		private final DocumentTypeList documentTypeList;

		QueryDocumentTypesResponse(DocumentTypeList documentTypeList) {
			this.documentTypeList = documentTypeList;
		}

		public DocumentTypeList getDocumentTypeList() {
			return documentTypeList;
		}
	}
}
