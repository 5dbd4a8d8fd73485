package ralreria.ws.server;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;

import ralreria.bd.tpo.TpoDate;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.ws.tpo.BusObject;

/**
 * Utilidades comunes de los servicios web de RALRERIA: construcción de los SOAP Fault que devuelven,
 * comprobación de la cabecera de las llamadas y conversión de fechas.
 * <p>
 * Cada fault lleva como faultcode <code>soapenv:Server.&lt;código&gt;</code> (por ejemplo
 * <code>Server.-20126</code>), como faultstring el mensaje, como faultactor el actor indicado y, en
 * su detalle, los elementos <code>codigo</code> y (si se indica) <code>detalle</code> del espacio de
 * nombres {@link #NS_FAULT}.
 */
public final class TrUtilWS {

	/** Espacio de nombres de los elementos del detalle de los fault. */
	public static final String NS_FAULT = "http://server.ws.ralreria";

	/** Código de error genérico de servicio. */
	public static final long ERROR_GENERICO = -20129L;

	/** Código de error de parámetros incorrectos o no indicados. */
	public static final long ERROR_PARAMETROS = -20126L;

	/** Formato de las fechas con hora que se intercambian como texto. */
	public static final String FORMATO_FECHA_HORA = "dd/MM/yyyy HH:mm:ss";

	/** Formato de las fechas sin hora que se intercambian como texto. */
	public static final String FORMATO_FECHA = "dd/MM/yyyy";

	/** Logger. */
	private static final Log log = new Log(TrUtilWS.class.getName());

	private TrUtilWS() {
	}

	/**
	 * Construye el fault que devuelve un servicio.
	 *
	 * @param codigo código de error (por ejemplo -20126).
	 * @param mensaje texto del fault (faultstring).
	 * @param actor origen del error (faultactor), o null.
	 * @param detalle texto adicional del detalle, o null.
	 * @return el fault, para lanzarlo con <code>throw</code>.
	 */
	public static AxisFault generarFault(long codigo, String mensaje, String actor, String detalle) {
		// The faultcode is built in the SOAP 1.1 envelope namespace with local part "Server." plus
		// the code. For example, -20126 gives Server.-20126. The same number also goes into the
		// codigo detail element.
		AxisFault fault = new AxisFault(new QName(Constants.URI_SOAP11_ENV, "Server." + codigo), mensaje, actor, null);
		// Removes the stack trace entry from the fault detail so the server's stack does not
		// travel to the client.
		fault.removeFaultDetail(Constants.QNAME_FAULTDETAIL_STACKTRACE);
		fault.addFaultDetail(new QName(NS_FAULT, "codigo"), String.valueOf(codigo));
		// The detalle element is only added when there is text for it. Clients must cope with it
		// being absent.
		if (detalle != null) {
			fault.addFaultDetail(new QName(NS_FAULT, "detalle"), detalle);
		}
		return fault;
	}

	/**
	 * Comprueba que se ha recibido la cabecera de la llamada.
	 *
	 * @param busObject cabecera del servicio web.
	 * @throws AxisFault -20126 si no se ha indicado.
	 */
	public static void comprobarBusObject(BusObject busObject) throws AxisFault {
		if (busObject == null) {
			throw generarFault(ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null,
					"NO SE HA INDICADO LA CABECERA (BusObject)");
		}
	}

	/**
	 * Comprueba que se ha recibido la cabecera de una llamada al servicio de W@rDA.
	 *
	 * @param busObject cabecera del servicio web.
	 * @throws AxisFault -20126 si no se ha indicado.
	 */
	public static void comprobarBusObject(es.ieci.warda.BusObject busObject) throws AxisFault {
		// This is the same check for the W@rDA header, which is a different BusObject class. It
		// needs its own overload.
		if (busObject == null) {
			throw generarFault(ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null,
					"NO SE HA INDICADO LA CABECERA (BusObject)");
		}
	}

	/**
	 * Trata la excepción que ha interrumpido un servicio del API de usuario: deshace y cierra la
	 * sesión del API y lanza el fault correspondiente.
	 *
	 * @param api API de usuario abierta, o null.
	 * @param e excepción capturada.
	 * @throws AxisFault siempre.
	 */
	public static void capturarExcepcion(TrAPIUI api, Exception e) throws AxisFault {
		if (api != null) {
			// A failure while closing the session is only logged. The fault for the original
			// exception is still thrown.
			try {
				api.cerrarSesion(false);
			} catch (Throwable ignore) {
				log.error("Error al cerrar la sesión del API: " + ignore.getMessage());
			}
		}
		// This line always throws. The compiler cannot see that, so callers still need a return or
		// throw after calling this method.
		throw faultDeExcepcion(e);
	}

	/**
	 * Trata la excepción que ha interrumpido un servicio del API de administración: deshace y
	 * cierra la sesión del API y lanza el fault correspondiente.
	 *
	 * @param api API de administración abierta, o null.
	 * @param e excepción capturada.
	 * @throws AxisFault siempre.
	 */
	public static void capturarExcepcion(TrAPIADM api, Exception e) throws AxisFault {
		if (api != null) {
			try {
				api.cerrarSesion(false);
			} catch (Throwable ignore) {
				log.error("Error al cerrar la sesión del API: " + ignore.getMessage());
			}
		}
		throw faultDeExcepcion(e);
	}

	/**
	 * Convierte una excepción en fault: un AxisFault se devuelve tal cual; una TrException con
	 * código (ella o una de sus causas, pues el API envuelve a veces la de un DAO en otra sin
	 * código) conserva su código y mensaje; cualquier otra da el error genérico -20129.
	 */
	private static AxisFault faultDeExcepcion(Exception e) {
		// An AxisFault, such as the one stringToDate builds, passes through unchanged. It keeps
		// its code and is not logged again.
		if (e instanceof AxisFault) {
			return (AxisFault) e;
		}
		log.error(e);
		// Walks the cause chain, and the first TrException whose code is not -1 wins. For example,
		// a coded -20126 wrapped in an uncoded TrException gives Server.-20126 with the inner
		// message.
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof TrException && ((TrException) t).getErrorCode() != -1L) {
				return generarFault(((TrException) t).getErrorCode(), t.getMessage(), "TREW@", null);
			}
		}
		// The detail carries String.valueOf(e), which is the exception class and its message.
		return generarFault(ERROR_GENERICO, "ERROR GENÉRICO DE SERVICIO", null, String.valueOf(e));
	}

	/**
	 * Convierte un texto "dd/MM/yyyy HH:mm:ss" o "dd/MM/yyyy" en fecha.
	 *
	 * @param fecha texto de la fecha, o null.
	 * @return la fecha, o null si no se indica.
	 * @throws AxisFault -20126 si el texto no tiene ninguno de los dos formatos.
	 */
	public static TpoDate stringToDate(String fecha) throws AxisFault {
		// Null or blank text means no date and gives null, not a fault.
		if (fecha == null || fecha.trim().length() == 0) {
			return null;
		}
		String texto = fecha.trim();
		// A date-only text in dd/MM/yyyy is exactly 10 characters, so anything longer after
		// trimming is read with the time format. A new formatter is made on each call because
		// SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(texto.length() > 10 ? FORMATO_FECHA_HORA : FORMATO_FECHA);
		// Strict parsing rejects a day 32 or month 13 instead of rolling it into the next month.
		sdf.setLenient(false);
		try {
			// Both formats are read in the JVM's default time zone.
			return new TpoDate(new Timestamp(sdf.parse(texto).getTime()));
		} catch (ParseException e) {
			throw generarFault(ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null,
					"FECHA NO VÁLIDA: " + fecha + " (FORMATO " + FORMATO_FECHA_HORA + " O " + FORMATO_FECHA + ")");
		}
	}

	/**
	 * Convierte una fecha en texto "dd/MM/yyyy HH:mm:ss".
	 *
	 * @param fecha fecha, o null.
	 * @return el texto, o null si la fecha es null.
	 */
	public static String dateToString(Timestamp fecha) {
		if (fecha == null) {
			return null;
		}
		// The output always carries the time. A date-only value comes back ending in 00:00:00.
		return new SimpleDateFormat(FORMATO_FECHA_HORA).format(fecha);
	}
}
