package ralreria.profiling;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrAccesoLibreoffice;
import ralreria.bd.trapi.trapiui.tpo.TrConsultaCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoSimple;
import ralreria.bd.trapi.trapiui.tpo.TrLimiteRelacion;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrPagoTasa;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroOperacion;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioAsignado;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Delegates to the wrapped TrAPIUI and logs each call with its arguments,
 * result and elapsed time.
 */
public class TrAPIUIProfiling implements
		TrAPIUI, Serializable {

	/**
	 * Every call is forwarded to this object. This class keeps no state of its own, so results and
	 * exceptions are those of the wrapped API, and it only adds one debug line per call.
	 */
	private final TrAPIUI apiUI;

	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name rather
	 * than this one.
	 */
	private final Log log = new Log (getClass().getName());
	
	/**
	 * Método que llama al Inicio de Expediente.
	 * 
	 * @param idExpediente
	 *            Id del expediente sobre el que se realizará la tarea
	 * @param idTareaFase
	 *            Id de la tarea de la fase del expediente que se realizará
	 * @param idDefProc
	 *            Id de la fase actual en ejecución
	 * @param tipoTarea
	 *            Identifica el tipo de tarea que se inicia o se finaliza
	 * @param fecha
	 *            Fecha de la tarea iniciada
	 * @param fechaLimite
	 *            Fecha Límite de la tarea iniciada
	 * @param observaciones
	 *            Observaciones que se le puedan añadir para indicar el motivo de
	 *            inicio de tarea
	 * @param idTareaExp
	 *            Id de la tarea del expediente
	 * @return Devuelve en un vector de trMensajeCondicionAccion las diferentes
	 *         condiciones de error que puedan generarse en el Inicio de
	 *         Expediente
	 * @throws TrException
	 */
	@Override
	public TrMensajeCondicionAccion[] iniciarTareaExpediente(TpoPK idExpediente,
			TpoPK idTareaFase,  TpoPK idDefProc,  String tipoTarea,
			TpoDate fecha, TpoDate fechaLimite, String observaciones,
			TpoPK idTareaExp) throws TrException {
		
		// delega en la versión con expFase, sin fase
		return iniciarTareaExpediente(idExpediente, idTareaFase, idDefProc, tipoTarea, fecha, fechaLimite, null, observaciones, idTareaExp);
	}
	

	/**
	 * Método que llama al Inicio de Expediente.
	 *
	 * @param idExpediente
	 *            Id del expediente sobre el que se realizará la tarea
	 * @param idTareaFase
	 *            Id de la tarea de la fase del expediente que se realizará
	 * @param idDefProc
	 *            Id de la fase actual en ejecución
	 * @param tipoTarea
	 *            Identifica el tipo de tarea que se inicia o se finaliza
	 * @param fecha
	 *            Fecha de la tarea iniciada
	 * @param fechaLimite
	 *            Fecha Límite de la tarea iniciada
	 * @param expFase
	 *            Id de la fase en ejecuccion
	 * @param observaciones
	 *            Observaciones que se le puedan añadir para indicar el motivo de
	 *            inicio de tarea
	 * @param idTareaExp
	 *            Id de la tarea del expediente
	 * @return Devuelve en un vector de trMensajeCondicionAccion las diferentes
	 *         condiciones de error que puedan generarse en el Inicio de
	 *         Expediente
	 * @throws TrException
	 */
	@Override
	public TrMensajeCondicionAccion[] iniciarTareaExpediente(TpoPK idExpediente,
			TpoPK idTareaFase,  TpoPK idDefProc,  String tipoTarea,
			TpoDate fecha, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idTareaExp) throws TrException {
		// The eight-argument overload also reaches this method, passing a null expFase. Calls
		// through either overload therefore produce this one log line, and the wrapped API is only
		// ever called with nine arguments from here.
		long time = System.currentTimeMillis();
		// There is no try/finally around the wrapped call. If it throws TrException, the exception
		// propagates unchanged and nothing is logged for that call; this holds for every method in
		// the class.
		TrMensajeCondicionAccion[] registros = apiUI.iniciarTareaExpediente(idExpediente, idTareaFase, idDefProc, tipoTarea, fecha, fechaLimite, expFase, observaciones, idTareaExp);
		StringBuffer strb = new StringBuffer("| iniciarTareaExpediente");
		strb.append(" | ");
		strb.append("idExpediente: ").append(idExpediente);
		strb.append(" idTareaFase: ").append(idTareaFase);
		strb.append(" idDefProc: ").append(idDefProc);
		strb.append(" tipoTarea: ").append(tipoTarea);
		strb.append(" fecha: ").append(fecha);
		strb.append(" fechaLimite: ").append(fechaLimite);
		strb.append(" expFase: ").append(expFase);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" idTareaExp: ").append(idTareaExp);
		strb.append(" | ");
		// This logs the length of the returned array, or " null" when the array is null. For
		// example, three messages log "Records: 3", and a null result logs "Records:  null" with
		// two spaces.
		strb.append("Records: " + (registros!=null? ""+registros.length : " null"));
		strb.append(" | ");
		// The clock is read again only after the message is built, so the time includes the
		// argument toString calls as well as the wrapped call. It is wall-clock milliseconds: a
		// start of 1000 and an end of 1042 logs "Time: 42 millis".
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}
	
	/**
	 * Método que llama al Inicio de Expediente.
	 *
	 * @param idExpediente
	 *            Id del expediente sobre el que se realizará la tarea
	 * @param idTareaFase
	 *            Id de la tarea de la fase del expediente que se realizará
	 * @param idDefProc
	 *            Id de la fase actual en ejecución
	 * @param tipoTarea
	 *            Identifica el tipo de tarea que se inicia o se finaliza
	 * @param fecha
	 *            Fecha de la tarea iniciada
	 * @param fechaLimite
	 *            Fecha Límite de la tarea iniciada
	 * @param expFase
	 *            Id de la fase en ejecuccion
	 * @param observaciones
	 *            Observaciones que se le puedan añadir para indicar el motivo de
	 *            inicio de tarea
	 * @param idTareaExp
	 *            Id de la tarea del expediente
	 * @param plantilla
	 * 			  Plantilla a usar en el documento generado
	 * @return Devuelve en un vector de trMensajeCondicionAccion las diferentes
	 *         condiciones de error que puedan generarse en el Inicio de
	 *         Expediente
	 * @throws TrException
	 */
	@Override
	public TrMensajeCondicionAccion[] iniciarTareaExpediente(TpoPK idExpediente,
			TpoPK idTareaFase,  TpoPK idDefProc,  String tipoTarea,
			TpoDate fecha, TpoDate fechaLimite, TpoPK expFase,
			String observaciones, TpoPK idTareaExp, TrPlantillaTipoDocumento plantilla) throws TrException {
		// This overload logs under the same label as the nine-argument one. The extra "plantilla:"
		// field is what tells the two apart in the log.
		long time = System.currentTimeMillis();
		TrMensajeCondicionAccion[] registros = apiUI.iniciarTareaExpediente(idExpediente, idTareaFase, idDefProc, tipoTarea, fecha, fechaLimite, expFase, observaciones, idTareaExp, plantilla);
		StringBuffer strb = new StringBuffer("| iniciarTareaExpediente");
		strb.append(" | ");
		strb.append("idExpediente: ").append(idExpediente);
		strb.append(" idTareaFase: ").append(idTareaFase);
		strb.append(" idDefProc: ").append(idDefProc);
		strb.append(" tipoTarea: ").append(tipoTarea);
		strb.append(" fecha: ").append(fecha);
		strb.append(" fechaLimite: ").append(fechaLimite);
		strb.append(" expFase: ").append(expFase);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" idTareaExp: ").append(idTareaExp);
		strb.append(" plantilla: ").append(plantilla);
		strb.append(" | ");
		strb.append("Records: " + (registros!=null? ""+registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}
	/**
	 * Inicializa un trAccesoLibreoffice, insertándolo en la BD.
	 * 
	 * @param accesoLibreoffice
	 *            Accesos a la ste. de libreoffice del sistema.
	 * @return Devuelve la pk del objeto insertado.
	 */
	@Override
	public final TpoPK insertarAccesoLibreoffice(
			TrAccesoLibreoffice accesoLibreoffice) throws TrException {
		// The method is final, so a subclass cannot replace this logging around the insert.
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.insertarAccesoLibreoffice(accesoLibreoffice);
		StringBuffer strb = new StringBuffer("| insertarAccesoLibreoffice");
		strb.append(" | ");
		// Unlike the other methods, this one calls toString explicitly. A null accesoLibreoffice
		// throws NullPointerException here, after the wrapped insert has already run; the other
		// methods append a null argument as "null".
		strb.append(" accesoLibreoffice: ").append(accesoLibreoffice.toString());
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}
	
	/**
	 * Inicializa una consulta TrConsultaCertificado, insertándola en la BD.
	 * 
	 * @param consultaCert
	 *            Consulta de un Certificado.
	 * @return Devuelve la pk del objeto insertado.
	 */
	@Override
	public TpoPK insertarConsultaCertificado(
			TrConsultaCertificado consultaCert) throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.insertarConsultaCertificado(consultaCert);
		StringBuffer strb = new StringBuffer("| insertarConsultaCertificado");
		strb.append(" | ");
		strb.append(" consultaCert: ").append(consultaCert);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}

	/**
	 * Inserta los datos de registro de los documentos indicados.
	 * 
	 * @param docsExp		Lista de pk de los documentos
	 * @param datosRegistro	Datos del registro.
	 * @throws TrException
	 */
	@Override
	public void insertarDatosRegistroDocumentos(List<TpoPK> docsExp,
			TrDatosRegistroDocumento datosRegistro) throws TrException {
		long time = System.currentTimeMillis();
		// The list is appended through its own toString, which prints each element, unlike the
		// array in insertarNotificacionEnvio.
		apiUI.insertarDatosRegistroDocumentos(docsExp, datosRegistro);
		StringBuffer strb = new StringBuffer("| insertarDatosRegistrosDocumento");
		strb.append(" | ");
		strb.append("docsExp: ").append(docsExp);
		strb.append("datosRegistro: ").append(datosRegistro);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}

	/**
	 * Método que inserta un nuevo Interesado en la Base de datos para crearlo.
	 * 
	 * @param interesado
	 * 		Creación del nuevo Interesado.
	 * @param datosContactoDefecto
	 * 	  	Datos de contacto por defecto.
	 * @return
	 * 		Se devuelve el código del nuevo interesado.
	 * @see #insertarInteresado(TrInteresadoSimple, TrDatosContacto)
	 */
	@Override
	public TpoPK insertarInteresado(TrInteresado interesado,
			TrDatosContacto datosContactoDefecto)
			throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.insertarInteresado(interesado, datosContactoDefecto);
		StringBuffer strb = new StringBuffer("| insertarInteresado");
		strb.append(" | ");
		strb.append("interesado: ").append(interesado);
		strb.append(" datosContactoDefecto: ").append(datosContactoDefecto);
		strb.append(" | ");
		// The new key is appended only after the wrapped call returns normally, so a logged
		// PK_INTE always comes from a completed insert.
		strb.append("PK_INTE = ").append(id);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}

	/**
	 * Insertar interesado.
	 * 
	 * @param interesadoSimple
	 * 		Datos del interesado.
	 * @param datosContactoDefecto
	 * 	  	Datos del contacto del interesado.
	 * @return
	 * 		Se devuelve la PK_INTE del nuevo creado.
	 * @throws TrException
	 * 		
	 * @see #insertarInteresado(TrInteresado, TrDatosContacto)
	 */
	@Override
	public TpoPK insertarInteresado(TrInteresadoSimple interesadoSimple, TrDatosContacto datosContactoDefecto) throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.insertarInteresado(interesadoSimple, datosContactoDefecto);
		// This label differs from the one used by the TrInteresado overload, so log lines from the
		// two overloads can be told apart.
		StringBuffer strb = new StringBuffer("| insertarInteresadoSimple");
		strb.append(" | ");
		strb.append("interesadoSimple: ").append(interesadoSimple);
		strb.append(" datosContactoDefecto: ").append(datosContactoDefecto);
		strb.append(" | ");
		strb.append("PK_INTE = ").append(id);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}

	/**
	 * Inserta una relación entre un interesado y un documento de un expediente.
	 * 
	 * @param idExpediente
	 *            Expediente donde se encuentra el documento.
	 * @param idInteresado
	 *            Interesado relacionado con el documento.
	 * @param idRazonInt
	 *            Razón del interesado
	 * @param idRazonIntDocu
	 *            Razón del interesado en el documento.
	 * @param idDocExp
	 *            Documento para el que se rellena la relación.
	 * @param observaciones
	 *            Observaciones de la relación.
	 * @throws TrException
	 *             Correcto o no.
	 * @see #insertarInteresadoDocumento(TrInteresadoDocumento)
	 */
	@Override
	public void insertarInteresadoDocumento(TpoPK idExpediente,
			TpoPK idInteresado,  TpoPK idRazonInt,
			TpoPK idRazonIntDocu, TpoPK idDocExp, String observaciones)
			throws TrException {
		long time = System.currentTimeMillis();
		apiUI.insertarInteresadoDocumento(idExpediente, idInteresado, idRazonInt, idRazonIntDocu, idDocExp, observaciones);
		StringBuffer strb = new StringBuffer("| insertarInteresadoDocumento");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" idRazonIntDocu: ").append(idRazonIntDocu);
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}
	
	/**
	 * Inserta una relación entre un interesado y un documento de un expediente.
	 * 
	 * @param interesadoDocumento Relación interesado-documento.
	 * @throws TrException correcto o no.
	 * @see #insertarInteresadoDocumento(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK, String)
	 */
	@Override
	public void  insertarInteresadoDocumento(TrInteresadoDocumento interesadoDocumento) throws TrException {
		// This shares its label with the six-argument overload. The absence of the " void" segment
		// and of the individual id fields shows which overload ran.
		long time = System.currentTimeMillis();
		apiUI.insertarInteresadoDocumento(interesadoDocumento);
		StringBuffer strb = new StringBuffer("| insertarInteresadoDocumento");
		strb.append(" | ");
		strb.append("interesadoDocumento: ").append(interesadoDocumento);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}

	/**
	 * Inserta una relación entre un interesado y un expediente.
	 * 
	 * @param idExpediente
	 *            Expediente donde se encuentra el interesado.
	 * @param idRazonInt
	 *            Razón del interesado.
	 * @param interesado
	 *            Datos del interesado
	 * @param datosContacto
	 *            Datos de contacto del interesado
	 * @param observaciones
	 *            Observaciones de la relación.
	 * @throws TrException
	 *             Correcto o no.
	 */
	@Override
	public void insertarInteresadoExpediente(TpoPK idExpediente,
			TpoPK idRazonInt, TrInteresado interesado,
			TrDatosContacto datosContacto, String observaciones)
			throws TrException {
		long time = System.currentTimeMillis();
		apiUI.insertarInteresadoExpediente(idExpediente, idRazonInt, interesado, datosContacto, observaciones);
		StringBuffer strb = new StringBuffer("| insertarInteresadoExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" interesado: ").append(interesado);
		strb.append(" datosContacto: ").append(datosContacto);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}
	
	/**
	 * This is the five-argument form plus notifica. It forwards to the wrapped API's overload with
	 * the same signature and logs notifica after observaciones.
	 */
	@Override
	public void insertarInteresadoExpediente(TpoPK idExpediente, TpoPK idRazonInt, TrInteresado interesado, TrDatosContacto datosContacto, String observaciones, Boolean notifica) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.insertarInteresadoExpediente(idExpediente, idRazonInt, interesado, datosContacto, observaciones, notifica);
		// All insertarInteresadoExpediente overloads log under the same label. The trailing fields
		// present (notifica, fechaBaja, motivoBaja, datosContactoNotificacion) show which overload
		// was called.
		StringBuffer strb = new StringBuffer("| insertarInteresadoExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" interesado: ").append(interesado);
		strb.append(" datosContacto: ").append(datosContacto);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" notifica: ").append(notifica);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}

	/**	 
	 * Inserta una relación entre un interesado y un expediente.
	 * 
	 * @param idExpediente
	 * 		Expediente donde se encuentra el interesado.
	 * @param idRazonInt
	 * 		Razón del interesado.
	 * @param interesado
	 * 		Datos del interesado
	 * @param datosContacto
	 * 		Datos de contacto del interesado
	 * @param observaciones
	 * 		Observaciones de la relación.
	 * @param notifica
	 * 		Indica si se realizará notificación a dicho interesado.
	 * @param fechaBaja
	 * 		Fecha de baja de interesado en el expediente relacionado.
	 * @param motivoBaja
	 * 		Añade un motivo de baja al interesado	
	 * @throws TrException
	 * 		Correcto o no. 
	 */
	@Override
	public void insertarInteresadoExpediente (TpoPK idExpediente, TpoPK idRazonInt
											, TrInteresado interesado, TrDatosContacto datosContacto
											, String observaciones, Boolean notifica,Timestamp fechaBaja
											, String motivoBaja) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.insertarInteresadoExpediente(idExpediente, idRazonInt, interesado, datosContacto
										, observaciones, notifica, fechaBaja
										, motivoBaja);
		StringBuffer strb = new StringBuffer("| insertarInteresadoExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" interesado: ").append(interesado);
		strb.append(" datosContacto: ").append(datosContacto);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" notifica: ").append(notifica);
		strb.append(" fechaBaja: ").append(fechaBaja);
		strb.append(" motivoBaja: ").append(motivoBaja);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}
	
	/**	 
	 * Inserta una relación entre un interesado y un expediente.
	 * 
	 * @param idExpte
	 * 		Expediente donde se encuentra el interesado.
	 * @param idRazonInt
	 * 		Razón del interesado.
	 * @param interesado
	 * 		Datos del interesado
	 * @param datosContacto
	 * 		Datos de contacto del interesado
	 * @param observaciones
	 * 		Observaciones de la relación.
	 * @param notifica
	 * 		Indica si se realizará notificación a dicho interesado.
	 * @param fechaBajaIntExp
	 * 		Fecha de baja de interesado en el expediente relacionado.
	 * @param motivoBajaIntExp
	 * 		Añade un motivo de baja al interesado	
	 * @param datosContactoNotificacion
	 * 		Datos de contacto para la notificación.
	 * @throws TrException
	 * 		Correcto o no. 
	 */
	@Override
	public void insertarInteresadoExpediente (TpoPK idExpte, TpoPK idRazonInt, TrInteresado interesado,
			TrDatosContacto datosContacto, String observaciones, Boolean notifica,
			Timestamp fechaBajaIntExp, String motivoBajaIntExp,
			TrDatosContacto datosContactoNotificacion) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.insertarInteresadoExpediente(idExpte, idRazonInt, interesado, datosContacto, observaciones, notifica,
				fechaBajaIntExp, motivoBajaIntExp, datosContactoNotificacion);
		StringBuffer strb = new StringBuffer("| insertarInteresadoExpediente");
		strb.append(" | ");
		// idExpte, fechaBajaIntExp and motivoBajaIntExp are logged under the keys the other
		// overloads use, so lines from every overload can be searched with the same field names.
		strb.append(" idExpediente: ").append(idExpte);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" interesado: ").append(interesado);
		strb.append(" datosContacto: ").append(datosContacto);
		strb.append(" observaciones: ").append(observaciones);
		strb.append(" notifica: ").append(notifica);
		strb.append(" fechaBaja: ").append(fechaBajaIntExp);
		strb.append(" motivoBaja: ").append(motivoBajaIntExp);
		strb.append(" datosContactoNotificacion: ").append(datosContactoNotificacion);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}

	/**
	 * Inserta un limite de relación. 
	 * @param limiteRelacion Límite de relación.
	 * @return PK del límite insertado.
	 * @throws TrException Correcto o no.
	 */
	@Override
	public TpoPK insertarLimiteRelacion(
			TrLimiteRelacion limiteRelacion) throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.insertarLimiteRelacion(limiteRelacion);
		StringBuffer strb = new StringBuffer("| insertarLimiteRelacion");
		strb.append(" | ");
		strb.append(" limiteRelacion: ").append(limiteRelacion);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}

	/**
	 * Método que inserta un envío de notificación.
	 * 
	 * @param intsDoc
	 * 		Interesados / documentos de la notificación.
	 * @param notificacionEnv
	 * 		Notificación a insertar en la BD.
	 * @throws TrException
	 * 		Correcto o no.
	 */
	@Override
	public void insertarNotificacionEnvio(
			TrInteresadoDocumento[] intsDoc, TrNotificacionEnvio notificacionEnv)
			throws TrException {
		long time = System.currentTimeMillis();
		apiUI.insertarNotificacionEnvio(intsDoc, notificacionEnv);
		StringBuffer strb = new StringBuffer("| insertarNotificacionEnvio");
		strb.append(" | ");
		// An array appended to a StringBuffer prints as its type and identity hash code, not its
		// elements. This line records which array was passed but not the interesados it holds.
		strb.append(" intsDoc: ").append(intsDoc);
		strb.append(" notificacionEnv: ").append(notificacionEnv);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}

	/**
	 * Método que inserta una asociación entre la notificación y el interesado para registrarlo.
	 * 
	 * @param notificacionInte
	 * 		Datos necesarios para insertar la relación entre notificación <> interesado.
	 * @throws TrException
	 * 		Correcto o no.
	 */
	@Override
	public void insertarNotificacionInteresado(
			TrNotificacionInteresado notificacionInte) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.insertarNotificacionInteresado(notificacionInte);
		StringBuffer strb = new StringBuffer("| insertarNotificacionInteresado");
		strb.append(" | ");
		strb.append(" notificacionInte: ").append(notificacionInte);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}

	/**
	 * Inserta una relación entra un organismo externo y el expediente en la que se asocia.
	 * 
	 * @param orgExp
	 * 		Relación expediente <> organismo.
	 * @return PK de la relación.
	 * @throws TrException
	 * 		Correcto o no.
	 */
	@Override
	public TpoPK insertarOrganismoExpediente(TrOrganismoExpediente orgExp)
			throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.insertarOrganismoExpediente(orgExp);
		StringBuffer strb = new StringBuffer("| insertarOrganismoExpediente");
		strb.append(" | ");
		strb.append(" orgExp: ").append(orgExp);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}
	
	/**
	 * Inserta un nuevo pago por tasas de un expediente.
	 * 
	 * @param	pagoTasa	Datos de la tasa pagada.
	 * @return	pk del registro.
	 * @throws TrException
	 * 		Correcto o no.
	 */
	@Override
	public TpoPK insertarPagoTasa(TrPagoTasa pagoTasa)
			throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.insertarPagoTasa(pagoTasa);
		StringBuffer strb = new StringBuffer("| insertarPagoTasa");
		strb.append(" | ");
		strb.append(" pagoTasa: ").append(pagoTasa);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}
	
	/**
	 * Inserta un nuevo registro de operación.
	 * 
	 * @param registro Datos de la operación.
	 * @return PK del registro.
	 * @throws TrException
	 * 		Correcto o no.
	 */
	@Override
	public TpoPK insertarRegistroOperacion(TrRegistroOperacion registro)
			throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.insertarRegistroOperacion(registro);
		StringBuffer strb = new StringBuffer("| insertarRegistroOperacion");
		strb.append(" | ");
		strb.append(" registro: ").append(registro);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}
	
	/**
	 * Inserta una relación entre expedientes.
	 * 
	 * @param idExpediente
	 * 		Expediente principal.
	 * @param relacionExp
	 * 		Relación del expediente con el concreto.
	 * @return PK_REEX
	 * @throws TrException
	 * 		Correcto o no.
	 */
	@Override
	public TpoPK insertarRelacionExpediente(TpoPK idExpediente,
			TrRelacionExpediente relacionExp) throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.insertarRelacionExpediente(idExpediente, relacionExp);
		StringBuffer strb = new StringBuffer("| insertarRelacionExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" relacionExp: ").append(relacionExp);
		strb.append(" | ");
		// As with PK_INTE, the returned key appears only when the wrapped insert completed without
		// an exception.
		strb.append("PK_REEX = ").append(id);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}
	
	
	/**
	 * Inserta una relación entre un interesado y otro interesado.
	 * 
	 * @param idInteIni
	 * 		Interesado inicial.
	 * @param idInteFin
	 * 		Interesado final.
	 * @param idTipoCont
	 * 		Tipo de contacto de la relación.
	 * @throws TrException
	 * 		Correcto o no.
	 */
	@Override
	public void insertarRelacionInteresado(TpoPK idInteIni,
			TpoPK idInteFin,  TpoPK idTipoCont)
			throws TrException {
		long time = System.currentTimeMillis();
		// The three keys are forwarded in the order received. This class neither checks nor
		// reorders idInteIni and idInteFin.
		apiUI.insertarRelacionInteresado(idInteIni, idInteFin, idTipoCont);
		StringBuffer strb = new StringBuffer("| insertarRelacionInteresado");
		strb.append(" | ");
		strb.append(" idInteIni: ").append(idInteIni);
		strb.append(" idInteFin: ").append(idInteFin);
		strb.append(" idTipoCont: ").append(idTipoCont);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}
	
	/**
	 * Inserta una relación entre un interesado y otro interesado.
	 * 
	 * @param relacionInteresado
	 * 		Interesado inicial - Interesado final - Tipo de contacto
	 * @throws TrException
	 * 		Correcto o no.
	 */
	@Override
	public void insertarRelacionInteresado(TrRelacionInteresado relacionInteresado) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.insertarRelacionInteresado(relacionInteresado);
		StringBuffer strb = new StringBuffer("| insertarRelacionInteresado");
		strb.append(" | ");
		strb.append(" relacionInteresado: ").append(relacionInteresado);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}
	
	/**
	 * Inicializa un usuario asignado a un expediente, insertándolo en la BD.
	 * 
	 * @param idExpediente
	 *            Id del expediente
	 * @param usuarioAsig
	 *            Datos del Usuario asignado
	 */
	@Override
	@Deprecated
	public void insertarUsuarioAsignadoExpediente(TpoPK idExpediente,
			TrUsuarioAsignado usuarioAsig) throws TrException {
		// The deprecated overload is still forwarded unchanged to the wrapped API's overload with
		// the same signature.
		long time = System.currentTimeMillis();
		apiUI.insertarUsuarioAsignadoExpediente(idExpediente, usuarioAsig);
		StringBuffer strb = new StringBuffer("| insertarUsuarioAsignadoExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" usuarioAsig: ").append(usuarioAsig);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}
	
	/**
	 * Inicializa un usuario asignado a un expediente, insertándolo en la BD.
	 * 
	 * @param usuarioAsig
	 *            Datos del Usuario asignado
	 */
	@Override
	public void insertarUsuarioAsignadoExpediente(TrUsuarioAsignado usuarioAsig)
			throws TrException {
		long time = System.currentTimeMillis();
		apiUI.insertarUsuarioAsignadoExpediente(usuarioAsig);
		StringBuffer strb = new StringBuffer("| insertarUsuarioAsignadoExpediente");
		strb.append(" | ");
		strb.append(" usuarioAsig: ").append(usuarioAsig);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());

	}

}
