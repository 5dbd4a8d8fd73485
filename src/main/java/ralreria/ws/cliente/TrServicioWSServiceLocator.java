package ralreria.ws.cliente;

import java.math.BigDecimal;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

import ralreria.ws.tpo.BusObject;
import ralreria.ws.tpo.TrDatoContacto;
import ralreria.ws.tpo.TrDatosExpediente;
import ralreria.ws.tpo.TrExpedienteRelacionado;
import ralreria.ws.tpo.TrFase;
import ralreria.ws.tpo.TrFaseActual;
import ralreria.ws.tpo.TrInteresadoExpediente;
import ralreria.ws.tpo.TrMensajeCondicionAccion;
import ralreria.ws.tpo.TrProcedimiento;
import ralreria.ws.tpo.TrTransicionPosible;

/**
 * Localizador del servicio web TrServicioWS, escrito sobre el cliente de Axis 1.4
 * ({@link Service} / {@link Call}): cada operación es una llamada RPC/encoded a la dirección
 * indicada. Los beans de <code>ralreria.ws.tpo</code> se registran con
 * BeanSerializerFactory / BeanDeserializerFactory en el espacio de nombres {@link #NS_TPO}, el
 * mismo que usa el server-config.wsdd del servidor.
 */
public class TrServicioWSServiceLocator extends Service {

	private static final long serialVersionUID = -4175027417870716352L;

	/** Espacio de nombres de las operaciones del servicio (el &lt;namespace&gt; del wsdd). */
	public static final String NS_SERVICIO = "urn:TrServicioWS";

	/** Espacio de nombres de los beans de ralreria.ws.tpo. */
	public static final String NS_TPO = "http://tpo.ws.ralreria";

	/** Beans que intercambia el servicio; su QName es (NS_TPO, nombre simple de la clase). */
	private static final Class[] BEANS = { BusObject.class, TrDatoContacto.class, TrDatosExpediente.class,
			TrExpedienteRelacionado.class, TrFase.class, TrFaseActual.class, TrInteresadoExpediente.class,
			TrMensajeCondicionAccion.class, TrProcedimiento.class, TrTransicionPosible.class };

	/**
	 * Devuelve el servicio TrServicioWS publicado en la dirección indicada.
	 *
	 * @param direccion dirección del servicio (por ejemplo http://host:8080/ralreria/services/TrServicioWS).
	 * @return el servicio.
	 * @throws ServiceException si no se indica la dirección.
	 */
	public TrServicioWS getTrServicioWS(URL direccion) throws ServiceException {
		// Checked here so a missing address is reported when the service is requested, not on the
		// first operation.
		if (direccion == null) {
			throw new ServiceException("No se ha indicado la dirección del servicio TrServicioWS");
		}
		// Each call returns a new Llamador bound to this locator and the given address.
		return new Llamador(this, direccion);
	}

	/** QName del bean indicado. */
	private static QName qnameBean(Class clase) {
		String nombre = clase.getName();
		return new QName(NS_TPO, nombre.substring(nombre.lastIndexOf('.') + 1));
	}

	/** Tipo XML con el que se envía un parámetro o se espera un resultado de la clase indicada. */
	private static QName tipoXML(Class clase) {
		// Order matters: byte[] is tested before other arrays, so it travels as xsd:base64 and not
		// as a SOAP array. Any class not matched here is taken as a bean of NS_TPO and needs an
		// entry in BEANS.
		if (clase == String.class) {
			return XMLType.XSD_STRING;
		} else if (clase == BigDecimal.class) {
			return XMLType.XSD_DECIMAL;
		} else if (clase == byte[].class) {
			return XMLType.XSD_BASE64;
		} else if (clase.isArray()) {
			return XMLType.SOAP_ARRAY;
		}
		return qnameBean(clase);
	}

	/**
	 * Implementación de TrServicioWS: una llamada (Call.invoke) por operación.
	 */
	private static final class Llamador implements TrServicioWS {

		/** Servicio de Axis que crea las llamadas. */
		private final Service servicio;

		/** Dirección del servicio. */
		private final URL direccion;

		Llamador(Service servicio, URL direccion) {
			this.servicio = servicio;
			this.direccion = direccion;
		}

		/**
		 * Invoca una operación del servicio.
		 *
		 * @param operacion nombre de la operación.
		 * @param retorno clase del resultado, o null si no devuelve nada.
		 * @param nombres nombres de los parámetros.
		 * @param clases clases de los parámetros.
		 * @param valores valores de los parámetros.
		 * @return el resultado, convertido a la clase indicada.
		 * @throws RemoteException fault del servicio (AxisFault) o error de comunicación.
		 */
		private Object invocar(String operacion, Class retorno, String[] nombres, Class[] clases, Object[] valores)
				throws RemoteException {
			// A new Call for each invocation, because the operation, parameters and return type
			// set below stay on the Call.
			Call call;
			try {
				call = (Call) servicio.createCall();
			} catch (ServiceException e) {
				// Wrapped as AxisFault so the only checked exception callers see is
				// RemoteException.
				throw AxisFault.makeFault(e);
			}
			// Every bean in BEANS is registered before each invoke, whether the operation uses it
			// or not.
			for (int i = 0; i < BEANS.length; i++) {
				QName qname = qnameBean(BEANS[i]);
				call.registerTypeMapping(BEANS[i], qname, new BeanSerializerFactory(BEANS[i], qname),
						new BeanDeserializerFactory(BEANS[i], qname));
			}
			call.setTargetEndpointAddress(direccion);
			call.setOperationName(new QName(NS_SERVICIO, operacion));
			// The names must be the ones the service declares for the operation, and clases must
			// be at least as long as nombres.
			for (int i = 0; i < nombres.length; i++) {
				call.addParameter(nombres[i], tipoXML(clases[i]), clases[i], ParameterMode.IN);
			}
			// Void operations declare AXIS_VOID, and their callers ignore what invoke returns.
			if (retorno == null) {
				call.setReturnType(XMLType.AXIS_VOID);
			} else {
				// Passing retorno lets Axis deserialize into that class, which is what the cast in
				// each operation expects.
				call.setReturnType(tipoXML(retorno), retorno);
			}
			// Arguments go by position, so valores must follow the order of nombres.
			return call.invoke(valores);
		}

		public BigDecimal altaExpediente(BusObject busObject, String idProcedimiento, String numExpediente,
				String tituloExpediente, TrExpedienteRelacionado[] expedientesRelacionados, String fechaAlta,
				TrInteresadoExpediente[] interesados, String organismoPertenece, String organismoEnvia,
				String observaciones) throws RemoteException {
			// Here and in every operation below the three arrays are parallel: entry i of the
			// names, classes and values describes the same parameter.
			return (BigDecimal) invocar("altaExpediente", BigDecimal.class,
					new String[] { "busObject", "idProcedimiento", "numExpediente", "tituloExpediente",
							"expedientesRelacionados", "fechaAlta", "interesados", "organismoPertenece",
							"organismoEnvia", "observaciones" },
					new Class[] { BusObject.class, String.class, String.class, String.class,
							TrExpedienteRelacionado[].class, String.class, TrInteresadoExpediente[].class, String.class,
							String.class, String.class },
					new Object[] { busObject, idProcedimiento, numExpediente, tituloExpediente, expedientesRelacionados,
							fechaAlta, interesados, organismoPertenece, organismoEnvia, observaciones });
		}

		public void borrarExpediente(BusObject busObject, String idExpediente) throws RemoteException {
			invocar("borrarExpediente", null, new String[] { "busObject", "idExpediente" },
					new Class[] { BusObject.class, String.class }, new Object[] { busObject, idExpediente });
		}

		public TrDatosExpediente consultarExpediente(BusObject busObject, String idExpediente)
				throws RemoteException {
			return (TrDatosExpediente) invocar("consultarExpediente", TrDatosExpediente.class,
					new String[] { "busObject", "idExpediente" }, new Class[] { BusObject.class, String.class },
					new Object[] { busObject, idExpediente });
		}

		public TrFaseActual[] consultarFaseActual(BusObject busObject, String idExpediente) throws RemoteException {
			return (TrFaseActual[]) invocar("consultarFaseActual", TrFaseActual[].class,
					new String[] { "busObject", "idExpediente" }, new Class[] { BusObject.class, String.class },
					new Object[] { busObject, idExpediente });
		}

		public TrProcedimiento[] consultarProcedimientos(BusObject busObject, String idProcedimiento,
				String procedimiento, String sistema) throws RemoteException {
			return (TrProcedimiento[]) invocar("consultarProcedimientos", TrProcedimiento[].class,
					new String[] { "busObject", "idProcedimiento", "procedimiento", "sistema" },
					new Class[] { BusObject.class, String.class, String.class, String.class },
					new Object[] { busObject, idProcedimiento, procedimiento, sistema });
		}

		public TrTransicionPosible[] consultarTransiciones(BusObject busObject, String idExpediente,
				BigDecimal idFase) throws RemoteException {
			return (TrTransicionPosible[]) invocar("consultarTransiciones", TrTransicionPosible[].class,
					new String[] { "busObject", "idExpediente", "idFase" },
					new Class[] { BusObject.class, String.class, BigDecimal.class },
					new Object[] { busObject, idExpediente, idFase });
		}

		public String devolverDatosExpediente(BusObject busObject, String idExpediente) throws RemoteException {
			return (String) invocar("devolverDatosExpediente", String.class,
					new String[] { "busObject", "idExpediente" }, new Class[] { BusObject.class, String.class },
					new Object[] { busObject, idExpediente });
		}

		public void enviarDatosExpediente(BusObject busObject, String idExpediente, String mensajeXML)
				throws RemoteException {
			invocar("enviarDatosExpediente", null, new String[] { "busObject", "idExpediente", "mensajeXML" },
					new Class[] { BusObject.class, String.class, String.class },
					new Object[] { busObject, idExpediente, mensajeXML });
		}

		public void enviarDocumento(BusObject busObject, String idExpediente, BigDecimal idFase,
				String idTipoDocumento, String nombre, String fecha, String observaciones, String formato,
				String nombreFichero, byte[] documento) throws RemoteException {
			// documento travels base64-encoded in the SOAP body at about 4/3 of its size: a 3 MB
			// file becomes 4 MB of text.
			invocar("enviarDocumento", null,
					new String[] { "busObject", "idExpediente", "idFase", "idTipoDocumento", "nombre", "fecha",
							"observaciones", "formato", "nombreFichero", "documento" },
					new Class[] { BusObject.class, String.class, BigDecimal.class, String.class, String.class,
							String.class, String.class, String.class, String.class, byte[].class },
					new Object[] { busObject, idExpediente, idFase, idTipoDocumento, nombre, fecha, observaciones,
							formato, nombreFichero, documento });
		}

		public TrMensajeCondicionAccion[] tramitarExpediente(BusObject busObject, String idExpediente,
				BigDecimal idTransicion, BigDecimal idFase, String fecha, String fechaLimite, String tipoReserva,
				String observaciones) throws RemoteException {
			// idTransicion and idFase are both BigDecimal, so swapping them would still compile
			// and serialize.
			return (TrMensajeCondicionAccion[]) invocar("tramitarExpediente", TrMensajeCondicionAccion[].class,
					new String[] { "busObject", "idExpediente", "idTransicion", "idFase", "fecha", "fechaLimite",
							"tipoReserva", "observaciones" },
					new Class[] { BusObject.class, String.class, BigDecimal.class, BigDecimal.class, String.class,
							String.class, String.class, String.class },
					new Object[] { busObject, idExpediente, idTransicion, idFase, fecha, fechaLimite, tipoReserva,
							observaciones });
		}
	}
}
