package ralreria.profiling;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrAccionDocumentoPortafirmas;
import ralreria.bd.trapi.trapiui.tpo.TrEnviarA;
import ralreria.bd.trapi.trapiui.tpo.TrFaseActualExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrPeticionEliminada;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Profiling wrapper around another TrAPIUI. Each method forwards its arguments unchanged to apiUI,
 * then writes one debug line of the form "| name |  arg: value ... | result | Time: N millis".
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {
	

	
	/**
	 * Every method sends its work here. The field is final, so the wrapped instance cannot change
	 * after construction.
	 */
	private final TrAPIUI apiUI;
	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name. Neither
	 * field is transient, so both take part in serialization of this Serializable wrapper.
	 */
	private final Log log = new Log(this.getClass().getName());


	/**
	 * Delete calls return nothing, so the result section of the line is the literal " void".
	 */
	@Override
	public void eliminarPagoTasa(TpoPK idPagoTasa) throws TrException {
        // The start time is taken before the delegate call, but the log line is built only after
        // the call returns. A call that throws TrException therefore leaves no log line, and the
        // exception reaches the caller untouched.
        long time = System.currentTimeMillis();

		apiUI.eliminarPagoTasa(idPagoTasa);
        
		StringBuffer strb = new StringBuffer("| eliminarPagoTasa");
        strb.append(" | ");
        strb.append(" idPagoTasa: ").append(idPagoTasa);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        // Elapsed time is wall-clock milliseconds from the start of the call to this point, so it
        // also counts the buffer building above. Example: start 1000 and now 1042 gives "Time: 42
        // millis". Calls shorter than the clock resolution show 0.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        // The message is assembled on every call, even when debug output is off, so each call pays
        // for it.
        log.debug(strb.toString());
    }
	
	
    
	@Override
	public void eliminarParrafoDocumento(TpoPK idParrafoDoc) throws TrException {
		
        long time = System.currentTimeMillis();

		apiUI.eliminarParrafoDocumento(idParrafoDoc);
        
		StringBuffer strb = new StringBuffer("| eliminarParrafoDocumento");
        strb.append(" | ");
        strb.append(" idParrafoDoc: ").append(idParrafoDoc);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }
	
	 
  
	@Override
 	public TrPeticionEliminada[] eliminarPeticionPortafirmas(TpoPK idDocExp, boolean multiple)  throws TrException{
        
	
        long time = System.currentTimeMillis();
        // The flag multiple is passed through as is. Its meaning belongs to the delegate.
        TrPeticionEliminada[] registros = apiUI.eliminarPeticionPortafirmas(idDocExp, multiple);
        StringBuffer strb = new StringBuffer("| eliminarPeticionPortafirmas");
        strb.append(" | ");
       
        strb.append("idDocExp: ").append(idDocExp).append(" multiple: ").append(multiple); 
        strb.append(" | ");
        // A null result is logged as " null", with a leading space. Otherwise the array length is
        // logged, and an empty array gives "0".
        strb.append("Records: ").append((registros!=null ? registros.length+"" : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        // The array from the delegate is returned as the same reference, so callers see exactly
        // what apiUI produced.
        return registros;
   }

	@Override
	public void eliminarRegistroOperacion(TpoPK idRegistro) throws TrException {
		
        long time = System.currentTimeMillis();

		apiUI.eliminarRegistroOperacion(idRegistro);
        
		StringBuffer strb = new StringBuffer("| eliminarRegistroOperacion");
        strb.append(" | ");
        strb.append(" idRegistro: ").append(idRegistro);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

    
	@Override
	public void eliminarRelacionesExpediente(TpoPK idExpediente,
			TpoPK idRelacion) throws TrException {
		
        long time = System.currentTimeMillis();

		apiUI.eliminarRelacionesExpediente(idExpediente, idRelacion);
        
		StringBuffer strb = new StringBuffer("| eliminarRelacionesExpediente");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" idRelacion: ").append(idRelacion);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

	@Override
	public void eliminarRelacionInteresado(TpoPK idRelacionInte)
			throws TrException {
		
        long time = System.currentTimeMillis();

		apiUI.eliminarRelacionInteresado(idRelacionInte);
        
		StringBuffer strb = new StringBuffer("| eliminarRelacionInteresado");
        strb.append(" | ");
        strb.append(" idRelacionInte: ").append(idRelacionInte);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

	/**
	 * This overload names the relation by its two ends and a type, while the single-key overload
	 * above takes one key. The logged method name is the same for both, so the argument labels
	 * tell them apart.
	 */
	@Override
	public void eliminarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin,
			TpoPK idTipoCont) throws TrException {
		
        long time = System.currentTimeMillis();

		apiUI.eliminarRelacionInteresado(idInteIni, idInteFin, idTipoCont);
        
		StringBuffer strb = new StringBuffer("| eliminarRelacionInteresado");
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

	@Override
	public void eliminarReservaExpediente(TpoPK idExpediente, TpoPK idFase)
			throws TrException {
		
        long time = System.currentTimeMillis();

		apiUI.eliminarReservaExpediente(idExpediente, idFase);
        
		StringBuffer strb = new StringBuffer("| eliminarReservaExpediente");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" idFase: ").append(idFase);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

	@Override
	public void eliminarTareaExpediente(TpoPK idTareaExp, String tipoTarea)
			throws TrException {
		
        long time = System.currentTimeMillis();
		apiUI.eliminarTareaExpediente(idTareaExp, tipoTarea);
        
		StringBuffer strb = new StringBuffer("| eliminarTareaExpediente");
        strb.append(" | ");
        strb.append(" idTareaExp: ").append(idTareaExp);
        strb.append(" tipoTarea: ").append(tipoTarea);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

	@Override
	public void eliminarUsuarioAsignadosExpediente(TpoPK idUsuarioAsignado)
			throws TrException {
        long time = System.currentTimeMillis();
		apiUI.eliminarUsuarioAsignadosExpediente(idUsuarioAsignado);
        
		StringBuffer strb = new StringBuffer("| eliminarUsuarioAsignadosExpediente");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idUsuarioAsignado);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }
	
	@Override
	public void eliminarUsuarioAsignadosExpediente(TpoPK idExpediente,
			String usuario) throws TrException {
        long time = System.currentTimeMillis();
		apiUI.eliminarUsuarioAsignadosExpediente(idExpediente, usuario);
        
		StringBuffer strb = new StringBuffer("| eliminarUsuarioAsignadosExpediente");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" usuario: ").append(usuario);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }
	
	/**
	 * Deprecated overloads still forward and log in the same way as the current ones.
	 */
	@Override
	@Deprecated
	public void enviaDocumentoExpediente(TpoPK idDocExp, String aplicacion,
			String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio,
			TpoDate fechaCaducidad, String remitenteNombre,
			String remitenteEmail, String referencia, String asunto,
			BigDecimal prioridad, String texto) throws TrException {
		
        long time = System.currentTimeMillis();
		apiUI.enviaDocumentoExpediente(idDocExp, aplicacion, tipoDocu, notificaEmail,
				notificaAviso, estadosNotificacion, fechaInicio, fechaCaducidad,
				remitenteNombre, remitenteEmail, referencia, asunto, prioridad,
				texto);
        
		StringBuffer strb = new StringBuffer("| enviaDocumentoExpediente");
        strb.append(" | ");
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" aplicacion: ").append(aplicacion);
        strb.append(" tipoDocu: ").append(tipoDocu);
        strb.append(" notificaEmail: ").append(notificaEmail);
        strb.append(" notificaAviso: ").append(notificaAviso);
        // StringBuffer.append(Object) prints an array as its type and identity hash, not its
        // elements. A null array prints "null".
        strb.append(" estadosNotificacion: ").append(estadosNotificacion);
        strb.append(" fechaInicio: ").append(fechaInicio);
        strb.append(" fechaCaducidad: ").append(fechaCaducidad);
        strb.append(" remitenteNombre: ").append(remitenteNombre);
        strb.append(" remitenteEmail: ").append(remitenteEmail);
        strb.append(" referencia: ").append(referencia);
        strb.append(" asunto: ").append(asunto);
        strb.append(" prioridad: ").append(prioridad);
        strb.append(" texto: ").append(texto);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }
	
	@Override
	@Deprecated
	public void enviaDocumentoExpediente(TpoPK[] arrayDocExp, String aplicacion,
			String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio,
			TpoDate fechaCaducidad, String remitenteNombre, String remitenteEmail,
			String referencia, String asunto, BigDecimal prioridad, String texto,
			TrAccionDocumentoPortafirmas[] accionesPf) throws TrException {
		
        long time = System.currentTimeMillis();
		apiUI.enviaDocumentoExpediente(arrayDocExp, aplicacion, tipoDocu,
				notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
				fechaCaducidad, remitenteNombre, remitenteEmail, referencia, asunto,
				prioridad, texto, accionesPf);
        
		StringBuffer strb = new StringBuffer("| enviaDocumentoExpediente");
        strb.append(" | ");
        // Only the array reference is logged, so the individual document keys do not appear in the
        // line.
        strb.append(" arrayDocExp: ").append(arrayDocExp);
        strb.append(" aplicacion: ").append(aplicacion);
        strb.append(" tipoDocu: ").append(tipoDocu);
        strb.append(" notificaEmail: ").append(notificaEmail);
        strb.append(" notificaAviso: ").append(notificaAviso);
        strb.append(" estadosNotificacion: ").append(estadosNotificacion);
        strb.append(" fechaInicio: ").append(fechaInicio);
        strb.append(" fechaCaducidad: ").append(fechaCaducidad);
        strb.append(" remitenteNombre: ").append(remitenteNombre);
        strb.append(" remitenteEmail: ").append(remitenteEmail);
        strb.append(" referencia: ").append(referencia);
        strb.append(" asunto: ").append(asunto);
        strb.append(" prioridad: ").append(prioridad);
        strb.append(" texto: ").append(texto);
        // Like the other arrays, the portafirmas actions are logged by identity, not content.
        strb.append(" accionesPf: ").append(accionesPf);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }
	

	/**
	 * Documents are passed as a map keyed by TpoPK with a Boolean per entry, not as an array.
	 */
	@Override
	public void enviaDocumentoConAnexo(Map<TpoPK, Boolean> mapDocPfAnexa,
			String aplicacion, String tipoDocu, boolean notificaEmail,
			boolean notificaAviso, String[] estadosNotificacion, TpoDate fechaInicio,
			TpoDate fechaCaducidad, String remitenteNombre, String remitenteEmail,
			String referencia, String asunto, BigDecimal prioridad, String texto,
			TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable)
			throws TrException {
		
        long time = System.currentTimeMillis();

		apiUI.enviaDocumentoConAnexo(mapDocPfAnexa, aplicacion, tipoDocu,
				notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
				fechaCaducidad, remitenteNombre, remitenteEmail, referencia, asunto,
				prioridad, texto, accionesPf, marcaVariable);
        
		StringBuffer strb = new StringBuffer("| enviaDocumentoConAnexo");
        strb.append(" | ");
        // The map goes through Map.toString, so each key and its Boolean flag appear in the line.
        strb.append(" m: ").append(mapDocPfAnexa);
        strb.append(" aplicacion: ").append(aplicacion);
        strb.append(" tipoDocu: ").append(tipoDocu);
        strb.append(" notificaEmail: ").append(notificaEmail);
        strb.append(" notificaAviso: ").append(notificaAviso);
        strb.append(" estadosNotificacion: ").append(estadosNotificacion);
        strb.append(" fechaInicio: ").append(fechaInicio);
        strb.append(" fechaCaducidad: ").append(fechaCaducidad);
        strb.append(" remitenteNombre: ").append(remitenteNombre);
        strb.append(" remitenteEmail: ").append(remitenteEmail);
        strb.append(" referencia: ").append(referencia);
        strb.append(" asunto: ").append(asunto);
        strb.append(" prioridad: ").append(prioridad);
        strb.append(" texto: ").append(texto);
        strb.append(" accionesPf: ").append(accionesPf);
        strb.append(" marcaVariable: ").append(marcaVariable);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }
	

	
	@Deprecated
	public void enviaDocumentoExpediente(TpoPK[] arrayDocExp, String aplicacion,
			String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio,
			TpoDate fechaCaducidad, String remitenteNombre, String remitenteEmail,
			String referencia, String asunto, BigDecimal prioridad, String texto,
			TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable,
			TpoPK[] arrayDocAnexa, Map<String, String> parametrosAdicionales)
			throws TrException {
		
        long time = System.currentTimeMillis();
		apiUI.enviaDocumentoExpediente(arrayDocExp, aplicacion, tipoDocu,
				notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
				fechaCaducidad, remitenteNombre, remitenteEmail, referencia, asunto,
				prioridad, texto, accionesPf, marcaVariable);
        
		StringBuffer strb = new StringBuffer("| enviaDocumentoExpediente");
        strb.append(" | ");
        strb.append(" arrayDocExp: ").append(arrayDocExp);
        strb.append(" aplicacion: ").append(aplicacion);
        strb.append(" tipoDocu: ").append(tipoDocu);
        strb.append(" notificaEmail: ").append(notificaEmail);
        strb.append(" notificaAviso: ").append(notificaAviso);
        strb.append(" estadosNotificacion: ").append(estadosNotificacion);
        strb.append(" fechaInicio: ").append(fechaInicio);
        strb.append(" fechaCaducidad: ").append(fechaCaducidad);
        strb.append(" remitenteNombre: ").append(remitenteNombre);
        strb.append(" remitenteEmail: ").append(remitenteEmail);
        strb.append(" referencia: ").append(referencia);
        strb.append(" asunto: ").append(asunto);
        strb.append(" prioridad: ").append(prioridad);
        strb.append(" texto: ").append(texto);
        strb.append(" accionesPf: ").append(accionesPf);
        strb.append(" marcaVariable: ").append(marcaVariable);
        strb.append(" arrayDocAnexa: ").append(arrayDocAnexa);
        // The additional parameters are logged through Map.toString. A null map prints "null".
        strb.append(" parametrosAdicionales: ").append(parametrosAdicionales);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
  
	}
	@Override
	public void enviaDocumentoExpediente(TpoPK[] arrayDocExp, String aplicacion,
			String tipoDocu, boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio,
			TpoDate fechaCaducidad, String remitenteNombre, String remitenteEmail,
			String referencia, String asunto, BigDecimal prioridad, String texto,
			TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable)
			throws TrException {
		
        long time = System.currentTimeMillis();
		apiUI.enviaDocumentoExpediente(arrayDocExp, aplicacion, tipoDocu,
				notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
				fechaCaducidad, remitenteNombre, remitenteEmail, referencia, asunto,
				prioridad, texto, accionesPf, marcaVariable);
        
		StringBuffer strb = new StringBuffer("| enviaDocumentoExpediente");
        strb.append(" | ");
        strb.append(" arrayDocExp: ").append(arrayDocExp);
        strb.append(" aplicacion: ").append(aplicacion);
        strb.append(" tipoDocu: ").append(tipoDocu);
        strb.append(" notificaEmail: ").append(notificaEmail);
        strb.append(" notificaAviso: ").append(notificaAviso);
        strb.append(" estadosNotificacion: ").append(estadosNotificacion);
        strb.append(" fechaInicio: ").append(fechaInicio);
        strb.append(" fechaCaducidad: ").append(fechaCaducidad);
        strb.append(" remitenteNombre: ").append(remitenteNombre);
        strb.append(" remitenteEmail: ").append(remitenteEmail);
        strb.append(" referencia: ").append(referencia);
        strb.append(" asunto: ").append(asunto);
        strb.append(" prioridad: ").append(prioridad);
        strb.append(" texto: ").append(texto);
        strb.append(" accionesPf: ").append(accionesPf);
        strb.append(" marcaVariable: ").append(marcaVariable);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

	}
    

	@Override
	public void enviaDocumentoExpedienteFirmaDinamica(TpoPK[] arrayDocExp,
			String aplicacion, String tipoDocu, boolean notificaEmail,
			boolean notificaAviso, String[] estadosNotificacion, TpoDate fechaInicio,
			TpoDate fechaCaducidad, String remitenteNombre, String remitenteEmail,
			String referencia, String asunto, BigDecimal prioridad, String texto,
			TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable)
			throws TrException {
		
		
        long time = System.currentTimeMillis();
		apiUI.enviaDocumentoExpediente(arrayDocExp, aplicacion, tipoDocu,
				notificaEmail, notificaAviso, estadosNotificacion, fechaInicio,
				fechaCaducidad, remitenteNombre, remitenteEmail, referencia, asunto,
				prioridad, texto, accionesPf, marcaVariable);
        
		StringBuffer strb = new StringBuffer("| enviaDocumentoExpediente");
		strb.append(" | ");
        strb.append(" arrayDocExp: ").append(arrayDocExp);
        strb.append(" aplicacion: ").append(aplicacion);
        strb.append(" tipoDocu: ").append(tipoDocu);
        strb.append(" notificaEmail: ").append(notificaEmail);
        strb.append(" notificaAviso: ").append(notificaAviso);
        strb.append(" estadosNotificacion: ").append(estadosNotificacion);
        strb.append(" fechaInicio: ").append(fechaInicio);
        strb.append(" fechaCaducidad: ").append(fechaCaducidad);
        strb.append(" remitenteNombre: ").append(remitenteNombre);
        strb.append(" remitenteEmail: ").append(remitenteEmail);
        strb.append(" referencia: ").append(referencia);
        strb.append(" asunto: ").append(asunto);
        strb.append(" prioridad: ").append(prioridad);
        strb.append(" texto: ").append(texto);
        strb.append(" accionesPf: ").append(accionesPf);
        strb.append(" marcaVariable: ").append(marcaVariable);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
		
    }

	@Override
	public void enviaDocumentoExpedienteFirmaDinamicaConAnexo(
			Map<TpoPK, Boolean> mapDocPfAnexa, String aplicacion, String tipoDocu,
			boolean notificaEmail, boolean notificaAviso,
			String[] estadosNotificacion, TpoDate fechaInicio, TpoDate fechaCaducidad,
			String remitenteNombre, String remitenteEmail, String referencia,
			String asunto, BigDecimal prioridad, String texto,
			TrAccionDocumentoPortafirmas[] accionesPf, String marcaVariable)
			throws TrException {
		
	
	}
    /**
     * The lock value bloqueo and the user are forwarded and logged as plain strings.
     */
    @Override
    public void enviarExpedienteA (TpoPK idExpediente,
            TrEnviarA[] datosTransicion, String bloqueo, String usuario, TrFaseActualExpediente[] faseActualExp) throws TrException {
    	
    	
        long time = System.currentTimeMillis();
		apiUI.enviarExpedienteA(idExpediente, datosTransicion,bloqueo,usuario,faseActualExp);
        
		StringBuffer strb = new StringBuffer("| enviarExpedienteA");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        // Both transition data and current phase arrays are logged by identity, not by their
        // elements.
        strb.append(" datosTransicion: ").append(datosTransicion);
        strb.append(" bloqueo: ").append(bloqueo);
        strb.append(" usuario: ").append(usuario);
        strb.append(" faseActualExp: ").append(faseActualExp);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
                
	}
	
	
	
}
