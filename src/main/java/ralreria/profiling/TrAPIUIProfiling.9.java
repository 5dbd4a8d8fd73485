package ralreria.profiling;
import java.io.Serializable;
import java.sql.Timestamp;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrAccesoLibreoffice;
import ralreria.bd.trapi.trapiui.tpo.TrConsultaCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFaseActualExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoSimple;
import ralreria.bd.trapi.trapiui.tpo.TrLimiteRelacion;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroDocumento;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Profiling wrapper that delegates to the wrapped TrAPIUI and logs each call
 * together with its duration.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {
	
	/**
	 * Every call is forwarded to this delegate, and the wrapper adds nothing but timing and a
	 * debug line. The class is Serializable and this field is not transient, so serializing a
	 * wrapper works only if the delegate object is itself serializable.
	 */
	private final TrAPIUI apiUI;

	/**
	 * The same serialization rule applies to this logger. It is named after the runtime class, so
	 * a subclass logs under its own name.
	 */
	private final Log log = new Log(getClass().getName());
	
	/**
	 * All logging methods follow one pattern. The start mark is taken before the delegate call,
	 * and the end mark is read on the "Time" line, so the figure covers the delegate call plus the
	 * appends before it.
	 */
	public void intercambiarOrdenParrafosDocumento(TpoPK idParrafoIni, TpoPK idParrafoFin) throws TrException {
		long time = System.currentTimeMillis();
		// If the delegate throws TrException, it propagates from here and nothing is logged for
		// that call. Only successful calls leave a line.
		apiUI.intercambiarOrdenParrafosDocumento(idParrafoIni, idParrafoFin);
		
		StringBuffer strb = new StringBuffer("| intercambiarOrdenParrafosDocumento");
		strb.append(" | ");
		strb.append(" idParrafoIni: ").append(idParrafoIni);
		strb.append(" idParrafoFin: ").append(idParrafoFin);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		// currentTimeMillis is wall-clock time with millisecond resolution. Fast calls report 0,
		// and a clock change during the call can give a negative figure. For example, a start of
		// 1000 and an end of 1012 give "Time: 12 millis".
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		// The whole message is built before log.debug is reached, on every call.
		log.debug(strb.toString());
	}

	/**
	 * The is* queries pass straight through and are neither timed nor logged.
	 */
	public boolean isActivaCacheConstantes() {
		return apiUI.isActivaCacheConstantes();
	}

	public boolean isConexionFija() {
		return apiUI.isConexionFija();
	}

	public boolean isFiltroFirmantes() {
		return apiUI.isFiltroFirmantes();
	}

	/**
	 * With no arguments, only the label, return slot and time appear, e.g. "|
	 * limpiarCacheConstantes |  void | Time: 3 millis".
	 */
	public void limpiarCacheConstantes() {
		long time = System.currentTimeMillis();
		apiUI.limpiarCacheConstantes();
		
		StringBuffer strb = new StringBuffer("| limpiarCacheConstantes");
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * This is the only method here that returns a value. The id from the delegate is handed back
	 * unchanged once the line is logged.
	 */
	public final TpoPK modificarAccesoLibreoffice(TrAccesoLibreoffice accesoLibreoffice)throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.modificarAccesoLibreoffice(accesoLibreoffice);
		
		StringBuffer strb = new StringBuffer("| modificarAccesoLibreoffice");
		strb.append(" | ");
		// Unlike the other methods, this one calls toString() explicitly. A null argument
		// therefore raises NullPointerException here, after the delegate has run, so the id is not
		// returned and nothing is logged.
		strb.append(" modificarAccesoLibreoffice: ").append(accesoLibreoffice.toString());
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
		return id;
	}

	public void modificarConsultaCertificado(TrConsultaCertificado consultaCert)throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarConsultaCertificado(consultaCert);

		StringBuffer strb = new StringBuffer("| modificarConsultaCertificado");
		strb.append(" | ");
		// append(Object) writes "null" for a null reference, so the remaining methods log null
		// arguments rather than failing.
		strb.append(" consultaCert: ").append(consultaCert);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarDatosDocumento(TrDocumentoExpediente datosDocExp)throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarDatosDocumento(datosDocExp);

		StringBuffer strb = new StringBuffer("| modificarDatosDocumento");
		strb.append(" | ");
		strb.append(" datosDocExp: ").append(datosDocExp);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarDatosDocumentoExterno(TpoPK idDoc, String refDocExterno, String refAnexoDocumentoExterno, TpoPK idComponente) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarDatosDocumentoExterno(idDoc, refDocExterno, refAnexoDocumentoExterno, idComponente);
		
		StringBuffer strb = new StringBuffer("| modificarDatosDocumentoExterno");
		strb.append(" | ");
		strb.append(" idDoc: ").append(idDoc);
		strb.append(" refDocExterno: ").append(refDocExterno);
		strb.append(" refAnexoDocumentoExterno: ").append(refAnexoDocumentoExterno);
		strb.append(" idComponente: ").append(idComponente);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * Six-argument overload. It shares its label with the seven-argument one below.
	 */
	public void modificarDatosExpediente(TpoPK idExpediente, String numExp, String tituloExp, String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarDatosExpediente(idExpediente, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia);

		StringBuffer strb = new StringBuffer("| modificarDatosExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" numExp: ").append(numExp);
		strb.append(" tituloExp: ").append(tituloExp);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" idUniOrg: ").append(idUniOrg);
		strb.append(" idUniOrgEnvia: ").append(idUniOrgEnvia);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * This overload logs the same label as the six-argument version. Only the trailing urlWanda
	 * field tells the two apart in the log.
	 */
	public void modificarDatosExpediente(TpoPK idExp, String numExp, String tituloExp, String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarDatosExpediente(idExp, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia, urlWanda);

		StringBuffer strb = new StringBuffer("| modificarDatosExpediente");
		strb.append(" | ");
		strb.append(" idExp: ").append(idExp);
		strb.append(" numExp: ").append(numExp);
		strb.append(" tituloExp: ").append(tituloExp);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" idUniOrg: ").append(idUniOrg);
		strb.append(" idUniOrgEnvia: ").append(idUniOrgEnvia);
		strb.append(" urlWanda: ").append(urlWanda);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarDatosFaseActual(TrFaseActualExpediente datoEvolucion)throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarDatosFaseActual(datoEvolucion);

		StringBuffer strb = new StringBuffer("| modificarDatosFaseActual");
		strb.append(" | ");
		strb.append(" datoEvolucion: ").append(datoEvolucion);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * The fields are written with numRegistroActual after datosRegistro, not in parameter order.
	 * Anything that reads these lines should match on field names, not position.
	 */
	public void modificarDatosRegistroDocumento(TpoPK idDocExp, String numRegistroActual, TrRegistroDocumento datosRegistro)throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarDatosRegistroDocumento(idDocExp, numRegistroActual, datosRegistro);

		StringBuffer strb = new StringBuffer("| modificarDatosRegistroDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" datosRegistro: ").append(datosRegistro);
		strb.append(" numRegistroActual: ").append(numRegistroActual);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * Two-argument overload. It shares the label with the three-argument one, and its line has no
	 * numRegistroActual field.
	 */
	public void modificarDatosRegistroDocumento(TpoPK idDocExp, TrRegistroDocumento datosRegistro) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarDatosRegistroDocumento(idDocExp, datosRegistro);

		StringBuffer strb = new StringBuffer("| modificarDatosRegistroDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" datosRegistro: ").append(datosRegistro);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarDefProcedimientoExpediente(TpoPK idExpediente, TpoPK idTipoExp, TpoPK idDefProc, TpoDate fecha, String observaciones) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarDefProcedimientoExpediente(idExpediente, idTipoExp, idDefProc, fecha, observaciones);
		
		StringBuffer strb = new StringBuffer("| modificarDefProcedimientoExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idTipoExp: ").append(idTipoExp);
		strb.append(" idDefProc: ").append(idDefProc);
		strb.append(" fecha: ").append(fecha);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarEstadoComunicacion(TpoPK idComunicacion, TpoDate fecha) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarEstadoComunicacion(idComunicacion, fecha);

		StringBuffer strb = new StringBuffer("| modificarEstadoComunicacion");
		strb.append(" | ");
		strb.append(" idComunicacion: ").append(idComunicacion);
		strb.append(" fecha: ").append(fecha);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * Three-argument overload. Its line has no idUniOrg field, which is how it differs in the log
	 * from the four-argument version.
	 */
	public void modificarEstadoDocumento(TpoPK idDocExp, String estado, TpoDate fecha) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarEstadoDocumento(idDocExp, estado, fecha);

		StringBuffer strb = new StringBuffer("| modificarEstadoDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" estado: ").append(estado);
		strb.append(" fecha: ").append(fecha);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * Same label as the three-argument overload. The trailing idUniOrg field marks this one.
	 */
	public void modificarEstadoDocumento(TpoPK idDocExp, String estado, TpoDate fecha, TpoPK idUniOrg) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarEstadoDocumento(idDocExp, estado, fecha, idUniOrg);

		StringBuffer strb = new StringBuffer("| modificarEstadoDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" estado: ").append(estado);
		strb.append(" fecha: ").append(fecha);
		strb.append(" idUniOrg: ").append(idUniOrg);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarEstadoMensaje(TpoPK idMensaje, String leido) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarEstadoMensaje(idMensaje, leido);
		
		StringBuffer strb = new StringBuffer("| modificarEstadoMensaje");
		strb.append(" | ");
		strb.append(" idMensaje: ").append(idMensaje);
		strb.append(" leido: ").append(leido);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarEstadoOtrasTareas(TpoPK idTarea, String estado, TpoDate fecha) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarEstadoOtrasTareas(idTarea, estado, fecha);

		StringBuffer strb = new StringBuffer("| modificarEstadoOtrasTareas");
		strb.append(" | ");
		strb.append(" idTarea: ").append(idTarea);
		strb.append(" estado: ").append(estado);
		strb.append(" fecha: ").append(fecha);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarInteresado(TrInteresado interesado, TrDatosContacto datosContactoDefecto) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarInteresado(interesado, datosContactoDefecto);

		StringBuffer strb = new StringBuffer("| modificarInteresado");
		strb.append(" | ");
		strb.append(" interesado: ").append(interesado);
		strb.append(" datosContactoDefecto: ").append(datosContactoDefecto);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * This overload takes the simple interested-party type. Java picks between the two
	 * modificarInteresado overloads by the static type of the first argument.
	 */
	public void modificarInteresado(TrInteresadoSimple interesadoSimple, TrDatosContacto datosContactoDefecto) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarInteresado(interesadoSimple, datosContactoDefecto);

		// The label differs from the method name, so this overload can be told apart in the log
		// from the TrInteresado version, which logs "modificarInteresado".
		StringBuffer strb = new StringBuffer("| modificarInteresadoSimple");
		strb.append(" | ");
		strb.append(" interesadoSimple: ").append(interesadoSimple);
		strb.append(" datosContactoDefecto: ").append(datosContactoDefecto);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarInteresadoDocumento(TpoPK idExpediente, TpoPK idInteresado,TpoPK idRazonInt, TpoPK idRazonIntDocu, TpoPK idDocExp, TpoPK idRazonIntDocuNueva, String observaciones) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarInteresadoDocumento(idExpediente, idInteresado, idRazonInt, idRazonIntDocu, idDocExp, idRazonIntDocuNueva, observaciones);

		StringBuffer strb = new StringBuffer("| modificarInteresadoDocumento");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" idRazonIntDocu: ").append(idRazonIntDocu);
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" idRazonIntDocuNueva: ").append(idRazonIntDocuNueva);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * All three modificarInteresadoExpediente overloads log the same label. They are told apart
	 * only by which trailing fields appear: none, notifica, or notifica plus fechaBaja and
	 * motivoBaja.
	 */
	public void modificarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TrDatosContacto datosContacto, TpoPK idRazonIntNueva, String observaciones) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarInteresadoExpediente(idExpediente, idInteresado, idRazonInt, datosContacto,idRazonIntNueva, observaciones);
		
		StringBuffer strb = new StringBuffer("| modificarInteresadoExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" datosContacto: ").append(datosContacto);
		strb.append(" idRazonIntNueva: ").append(idRazonIntNueva);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TrDatosContacto datosContacto, TpoPK idRazonIntNueva, String observaciones, Boolean notifica) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarInteresadoExpediente(idExpediente, idInteresado, idRazonInt, datosContacto,idRazonIntNueva, observaciones, notifica);
		
		StringBuffer strb = new StringBuffer("| modificarInteresadoExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" datosContacto: ").append(datosContacto);
		strb.append(" idRazonIntNueva: ").append(idRazonIntNueva);
		strb.append(" observaciones: ").append(observaciones);
		// notifica is a Boolean object, so an absent value is logged as "null" rather than as
		// false.
		strb.append(" notifica: ").append(notifica);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TrDatosContacto datosContacto, TpoPK idRazonIntNueva, String observaciones, Boolean notifica, Timestamp fechaBaja, String motivoBaja) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarInteresadoExpediente(idExpediente, idInteresado, idRazonInt, datosContacto, idRazonIntNueva, observaciones, notifica, fechaBaja, motivoBaja);
		
		StringBuffer strb = new StringBuffer("| modificarInteresadoExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" datosContacto: ").append(datosContacto);
		strb.append(" idRazonIntNueva: ").append(idRazonIntNueva);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" notifica: ").append(notifica);
		// Timestamp is appended through its toString, which prints the JDBC escape form with
		// fractional seconds.
		strb.append(" fechaBaja: ").append(fechaBaja);
		strb.append(" motivoBaja: ").append(motivoBaja);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	public void modificarLimiteRelacion(TrLimiteRelacion limiteRelacion) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarLimiteRelacion(limiteRelacion);

		StringBuffer strb = new StringBuffer("| modificarLimiteRelacion");
		strb.append(" | ");
		strb.append(" limiteRelacion: ").append(limiteRelacion);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

	/**
	 * Logs the notification object through its own toString. The line can only be as detailed as
	 * that method makes it.
	 */
	public void modificarNotificacionEnvio(TrNotificacionEnvio notificacionEnv) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarNotificacionEnvio(notificacionEnv);
		
		StringBuffer strb = new StringBuffer("| modificarNotificacionEnvio");
		strb.append(" | ");
		strb.append(" notificacionEnv: ").append(notificacionEnv);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
		
	}

	public void modificarNotificacionInteresado(TrNotificacionInteresado notificacionInte) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.modificarNotificacionInteresado(notificacionInte);
		
		StringBuffer strb = new StringBuffer("| modificarNotificacionInteresado");
		strb.append(" | ");
		strb.append(" notificacionInte: ").append(notificacionInte);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time )+ " millis");
		
		log.debug(strb.toString());
	}

}
