package ralreria.profiling;
import java.io.Serializable;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.exception.TrException;
import ralreria.util.Log;

// Wraps the TrAPIUI calls, timing each call and logging its arguments and result at debug level.
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

	/**
	 * All calls are forwarded to this delegate with the same arguments in the same order. Results
	 * are returned unchanged, so wrapping adds logging without changing behaviour.
	 */
	private final TrAPIUI apiUI;
	/**
	 * The logger is named from the runtime class, so a subclass logs under its own name rather
	 * than this one.
	 */
	private final Log log = new Log(getClass().getName());


	/**
	 * Every method here follows the same pattern, so changes to the log layout must be made in
	 * each one. Each line reads "| name | arguments | result | Time: N millis".
	 */
	@Override
	public TpoPK crearExpediente(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAlta, String numExp, String tituloExp, String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia) throws TrException {
		// The start time is taken before the delegated call. If that call throws TrException, the
		// exception propagates unchanged and nothing is logged, so failed calls leave no timing
		// entry.
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.crearExpediente(idTipoExp, idDefProc, fechaAlta, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia);
		StringBuffer strb = new StringBuffer("| crearExpediente");
		strb.append(" | ");
		strb.append("idTipoExpte: ").append(idTipoExp);
		strb.append("idDefProc: ").append(idDefProc);
		strb.append("fechaAlta: ").append(fechaAlta);
		strb.append("numExp: ").append(numExp);
		strb.append("tituloExp: ").append(tituloExp);
		strb.append("observaciones: ").append(observaciones);
		strb.append("idUniOrg: ").append(idUniOrg);
		strb.append("idUniOrgEnvia: ").append(idUniOrgEnvia);
		strb.append(" | ");
		strb.append("PK_EXP = ").append(id);
		strb.append(" | ");
		// The elapsed time also includes the appends made before this line, not only the delegated
		// call. It uses wall-clock milliseconds. For example, a start of 1000 and a read of 1012
		// gives "Time: 12 millis", and very fast calls can show 0.
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
		return id;
	}

	/**
	 * Each crearExpediente overload forwards to the delegate overload with the same parameters.
	 * This keeps the defaulting of omitted arguments in the delegate, not here.
	 */
	@Override
	public TpoPK crearExpediente(TpoPK idTipoExpte, TpoPK idDefProc, TpoDate fechaAlta, String numExp, String tituloExp, String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda) throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.crearExpediente(idTipoExpte, idDefProc, fechaAlta, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia, urlWanda);
		StringBuffer strb = new StringBuffer("| crearExpediente");
		strb.append(" | ");
		strb.append("idTipoExpte: ").append(idTipoExpte);
		strb.append("idDefProc: ").append(idDefProc);
		strb.append("fechaAlta: ").append(fechaAlta);
		strb.append("numExp: ").append(numExp);
		strb.append("tituloExp: ").append(tituloExp);
		strb.append("observaciones: ").append(observaciones);
		strb.append("idUniOrg: ").append(idUniOrg);
		strb.append("idUniOrgEnvia: ").append(idUniOrgEnvia);
		strb.append("urlWanda: ").append(urlWanda);
		strb.append(" | ");
		strb.append("PK_EXP = ").append(id);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
		return id;
	}

	/**
	 * iniciadoCiudadano is appended as "true" or "false".
	 */
	@Override
	public TpoPK crearExpediente(TpoPK idTipoExpte, TpoPK idDefProc, TpoDate fechaAlta, String numExp, String tituloExp, String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda, boolean iniciadoCiudadano) throws TrException {
		long time = System.currentTimeMillis();
		TpoPK id = apiUI.crearExpediente(idTipoExpte, idDefProc, fechaAlta, numExp, tituloExp, observaciones, idUniOrg, idUniOrgEnvia, urlWanda, iniciadoCiudadano);
		StringBuffer strb = new StringBuffer("| crearExpediente");
		strb.append(" | ");
		strb.append("idTipoExpte: ").append(idTipoExpte);
		strb.append("idDefProc: ").append(idDefProc);
		strb.append("fechaAlta: ").append(fechaAlta);
		strb.append("numExp: ").append(numExp);
		strb.append("tituloExp: ").append(tituloExp);
		strb.append("observaciones: ").append(observaciones);
		strb.append("idUniOrg: ").append(idUniOrg);
		strb.append("idUniOrgEnvia: ").append(idUniOrgEnvia);
		strb.append("urlWanda: ").append(urlWanda);
		strb.append("iniciadoCiudadano: ").append(iniciadoCiudadano);
		strb.append(" | ");
		strb.append("PK_EXP = ").append(id);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
		return id;
	}

	/**
	 * All fourteen arguments are forwarded in declaration order. Reordering any of them would pass
	 * the wrong value silently where neighbouring parameters share a type, as both TpoDate limits
	 * and several Strings do.
	 */
	@Override
	public TpoPK crearExpedienteHijo(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAlta, String numExp, String tituloExp,
			String observaciones, TpoPK idUniOrg, TpoPK idUniOrgEnvia, String urlWanda, boolean ini_ciudadano, String identificadorPadre,
			String nombreTransicion, TpoDate fechaLimite, TpoDate fechaCreacionEntrega) throws TrException {
		long time = System.currentTimeMillis();
		TpoPK expediente = apiUI.crearExpedienteHijo(idTipoExp, idDefProc,
				fechaAlta, numExp, tituloExp, observaciones,
				idUniOrg, idUniOrgEnvia, urlWanda, ini_ciudadano,
				identificadorPadre, nombreTransicion, fechaLimite, fechaCreacionEntrega);
		StringBuffer strb = new StringBuffer("| crearExpedienteHijo");
		strb.append(" | ");
		strb.append("idTipoExp: ").append(idTipoExp);
		strb.append("idDefProc: ").append(idDefProc);
		strb.append("fechaAlta: ").append(fechaAlta);
		strb.append("numExp: ").append(numExp);
		strb.append("tituloExp: ").append(tituloExp);
		strb.append("observaciones: ").append(observaciones);
		strb.append("idUniOrg: ").append(idUniOrg);
		strb.append("idUniOrgEnvia: ").append(idUniOrgEnvia);
		strb.append("urlWanda: ").append(urlWanda);
		strb.append("ini_ciudadano: ").append(ini_ciudadano);
		strb.append("identificadorPadre: ").append(identificadorPadre);
		// The label is transicionInicial, not the parameter name, so log searches for this value
		// must use that label.
		strb.append("transicionInicial: ").append(nombreTransicion);
		strb.append("fechaLimite: ").append(fechaLimite);
		strb.append("fechaCreacionEntrega: ").append(fechaCreacionEntrega);
		strb.append(" | ");
		strb.append("PK_EXP = ").append(expediente);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return expediente;
	}

	/**
	 * This overload is still forwarded because the interface declares it. The deprecation only
	 * warns callers and does not change the delegation.
	 */
	@Override
	@Deprecated
	public void crearMensaje(String texto, String prioridad, String usuarioDestino, TpoPK idExpediente) throws TrException {
		long time = System.currentTimeMillis();
		// Null arguments are forwarded as they are, and the log shows them as the text "null".
		apiUI.crearMensaje(texto, prioridad, usuarioDestino, idExpediente);
		StringBuffer strb = new StringBuffer("| crearMensaje");
		strb.append(" | ");
		strb.append(" texto: ").append(texto);
		strb.append(" prioridad: ").append(prioridad);
		strb.append(" usuarioDestino: ").append(usuarioDestino);
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" | ");
		// Void methods write " void" in the result slot so every line keeps the same three
		// sections between the bars.
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void crearMensaje(String texto, String prioridad, String usuarioDestino, TpoPK idPerfilUsuario, TpoDate fecha, TpoPK idExpediente) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.crearMensaje(texto, prioridad, usuarioDestino, idPerfilUsuario, fecha, idExpediente);
		StringBuffer strb = new StringBuffer("| crearMensaje");
		strb.append(" | ");
		strb.append(" texto: ").append(texto);
		strb.append(" prioridad: ").append(prioridad);
		strb.append(" usuarioDestino: ").append(usuarioDestino);
		strb.append(" idPerfilUsuario: ").append(idPerfilUsuario);
		strb.append(" fecha: ").append(fecha);
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void crearMensajeAviso(String asunto, String texto, String prioridad, int periodicidad, int repeticiones, String usuarioDestino, TpoPK idExpediente) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.crearMensajeAviso(asunto, texto, prioridad, periodicidad, repeticiones, usuarioDestino, idExpediente);
		StringBuffer strb = new StringBuffer("| crearMensajeAviso");
		strb.append(" | ");
		strb.append(" asunto: ").append(asunto);
		strb.append(" texto: ").append(texto);
		strb.append(" prioridad: ").append(prioridad);
		strb.append(" periodicidad: ").append(periodicidad);
		strb.append(" repeticiones: ").append(repeticiones);
		strb.append(" usuarioDestino: ").append(usuarioDestino);
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void delegarSustituirFirmante(String idPtoTrab, TpoPK idUniOrg, String idPtoTrabDelegSust, TpoPK idUniOrgDelegSust, TpoPK idTeDi, TpoDate fecha, TpoDate fechaFin, String tipo, TpoPK idTipoDoc) throws TrException {
		long time = System.currentTimeMillis();
		// The nine arguments include two TpoDate values and several TpoPK values next to each
		// other, so their order must match the delegate's signature exactly.
		apiUI.delegarSustituirFirmante(idPtoTrab, idUniOrg, idPtoTrabDelegSust, idUniOrgDelegSust, idTeDi, fecha, fechaFin, tipo, idTipoDoc);
		StringBuffer strb = new StringBuffer("| delegarSustituirFirmante");
		strb.append(" | ");
		strb.append(" idPtoTrab: ").append(idPtoTrab);
		strb.append(" idUniOrg: ").append(idUniOrg);
		strb.append(" idPtoTrabDelegSust: ").append(idPtoTrabDelegSust);
		strb.append(" idUniOrgDelegSust: ").append(idUniOrgDelegSust);
		strb.append(" idTeDi: ").append(idTeDi);
		strb.append(" fecha: ").append(fecha);
		strb.append(" fechaFin: ").append(fechaFin);
		strb.append(" tipo: ").append(tipo);
		strb.append(" idTipoDoc: ").append(idTipoDoc);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void descartarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fecha) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.descartarTareaExpediente(idTareaExp, tipoTarea, fecha);
		StringBuffer strb = new StringBuffer("| descartarTareaExpediente");
		strb.append(" | ");
		strb.append(" idTareaExp: ").append(idTareaExp);
		strb.append(" tipoTarea: ").append(tipoTarea);
		strb.append(" fecha: ").append(fecha);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public TrMensajeCondicionAccion[] deshacerTramitacion(TpoPK idExpXFase) throws TrException {
		long time = System.currentTimeMillis();
		TrMensajeCondicionAccion[] registros = apiUI.deshacerTramitacion(idExpXFase);
		StringBuffer strb = new StringBuffer("| deshacerTramitacion");
		strb.append(" | ");
		strb.append("idExpXFase: ").append(idExpXFase);
		strb.append(" | ");
		// A null array from the delegate is logged as "Records: null" and returned as is, so
		// callers still see the null. Otherwise only the length is logged, for example "Records:
		// 3", never the elements.
		strb.append("Records: " + ((registros!=null)?"" + registros.length:" null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	@Override
	public void eliminarAccesoLibreoffice(TpoPK idAcli) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarAccesoLibreoffice(idAcli);
		StringBuffer strb = new StringBuffer("| eliminarAccesoLibreoffice");
		strb.append(" | ");
		strb.append(" idAcli: ").append(idAcli);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarConsultaCertificado(TpoPK idConsulta) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarConsultaCertificado(idConsulta);
		StringBuffer strb = new StringBuffer("| eliminarConsultaCertificado");
		strb.append(" | ");
		strb.append(" idConsulta: ").append(idConsulta);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarDocumento(TpoPK idDocExp) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarDocumento(idDocExp);
		StringBuffer strb = new StringBuffer("| eliminarDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarDocumentosMultiples(TpoPK idDocExp) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarDocumentosMultiples(idDocExp);
		StringBuffer strb = new StringBuffer("| eliminarDocumentosMultiples");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarExpediente(TpoPK idExpediente) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarExpediente(idExpediente);
		StringBuffer strb = new StringBuffer("| eliminarExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarFirmaDigital(TpoPK idDocExp,String usuarioDig,TpoPK idUniOrg, String codPtoTrab) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarFirmaDigital(idDocExp,usuarioDig,idUniOrg,codPtoTrab);
		StringBuffer strb = new StringBuffer("| eliminarFirmaDigital");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" usuarioDig: ").append(usuarioDig);
		strb.append(" idUniOrg: ").append(idUniOrg);
		strb.append(" codPtoTrab: ").append(codPtoTrab);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarInteresado(TpoPK idInteresado, boolean elimRelaInt) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarInteresado(idInteresado, elimRelaInt);
		StringBuffer strb = new StringBuffer("| eliminarInteresado");
		strb.append(" | ");
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" elimRelaInt: ").append(elimRelaInt);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarInteresadoDocumento(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TpoPK idRazonIntDocu, TpoPK idDocExp, boolean elimNotif) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarInteresadoDocumento(idExpediente, idInteresado, idRazonInt, idRazonIntDocu, idDocExp, elimNotif);
		StringBuffer strb = new StringBuffer("| eliminarInteresadoDocumento");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" idRazonIntDocu: ").append(idRazonIntDocu);
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" elimNotif: ").append(elimNotif);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarInteresadoExpediente(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, boolean elimInteDocu) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarInteresadoExpediente(idExpediente, idInteresado, idRazonInt, elimInteDocu);
		StringBuffer strb = new StringBuffer("| eliminarInteresadoExpediente");
		strb.append(" | ");
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" elimInteDocu: ").append(elimInteDocu);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarLimiteRelacion(TpoPK idLimiteRela) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarLimiteRelacion(idLimiteRela);
		StringBuffer strb = new StringBuffer("| eliminarLimiteRelacion");
		strb.append(" | ");
		strb.append(" idLimiteRela: ").append(idLimiteRela);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarMensaje(TpoPK idMensaje) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarMensaje(idMensaje);
		StringBuffer strb = new StringBuffer("| eliminarMensaje");
		strb.append(" | ");
		strb.append(" idMensaje: ").append(idMensaje);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarNotificacionEnvio(TrInteresadoDocumento inteDoc, TpoPK idNotEnv) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarNotificacionEnvio(inteDoc, idNotEnv);
		StringBuffer strb = new StringBuffer("| eliminarNotificacionEnvio");
		strb.append(" | ");
		strb.append(" idNotEnv: ").append(idNotEnv);
		// idNotEnv is logged before inteDoc, the reverse of the parameter order. inteDoc appears
		// through its toString, or as "null".
		strb.append(" inteDoc: ").append(inteDoc);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarNotificacionInteresado(TpoPK idDocExp, TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TpoPK idRazonIntDocu) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarNotificacionInteresado(idDocExp, idExpediente, idInteresado, idRazonInt, idRazonIntDocu);
		StringBuffer strb = new StringBuffer("| eliminarNotificacionInteresado");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" idRazonInt: ").append(idRazonInt);
		strb.append(" idRazonIntDocu: ").append(idRazonIntDocu);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void eliminarOrganismoExpediente(TpoPK idOrgExp) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.eliminarOrganismoExpediente(idOrgExp);
		StringBuffer strb = new StringBuffer("| eliminarOrganismoExpediente");
		strb.append(" | ");
		strb.append(" idOrgExp: ").append(idOrgExp);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() -  time) + " millis");
		log.debug(strb.toString());
	}


}
