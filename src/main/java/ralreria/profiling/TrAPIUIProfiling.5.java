package ralreria.profiling;

import java.io.File;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDocMultiple;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrValorParametro;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Profiling decorator for TrAPIUI. Each call is forwarded to apiUI, and after a normal return one
 * debug line is written in the form "| name | arguments | result | Time: N millis". If the
 * delegate throws TrException, the exception passes through unchanged and nothing is logged for
 * that call. Because neither field is transient, serializing this wrapper also serializes apiUI
 * and log.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable
{

	/** Instancia TrAPIUI subyacente */
	private final TrAPIUI apiUI;

	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name rather
	 * than this one.
	 */
	private final Log log =
		new Log(getClass().getName());

	@Override
	public File exportarExpedienteEni(TpoPK idExpte, boolean documentos, boolean resumenExp, boolean infoAuxResumenExp, TpoPK refInteresado, String motivo) throws TrException {
		// Wall-clock milliseconds. The reported time runs from here until the "Time:" text is
		// appended, so it also includes building the argument text, not just the delegate call.
		long time = System.currentTimeMillis();
		File fich = apiUI.exportarExpedienteEni(idExpte, documentos, resumenExp, infoAuxResumenExp, refInteresado, motivo);

		StringBuffer strb = new StringBuffer("| exportarExpedienteEniConDocumentos serializacionAvanzada");
		strb.append(" | ");
		strb.append(" idExpte: ").append(idExpte);
		strb.append(" documentos: ").append(documentos);
		strb.append(" resumenExp: ").append(resumenExp);
		strb.append(" infoAuxResumenExp: ").append(infoAuxResumenExp);
		strb.append(" refInteresado: ").append(refInteresado);
		strb.append(" motivo: ").append(motivo);
		strb.append(" | ");
		// A null File appends as "null", so a missing export still produces a complete log line.
		strb.append(fich);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());

		return fich;
	}

	@Override
	public String exportarExpedienteEni(TpoPK idExpte, OutputStream xml) throws TrException {
		long time = System.currentTimeMillis();

		// The delegate writes to the caller's stream. This wrapper neither flushes nor closes it;
		// that stays with the caller.
		String id = apiUI.exportarExpedienteEni(idExpte, xml);

		StringBuffer strb = new StringBuffer("| exportarExpedienteEni");
		strb.append(" | ");
		strb.append(" idExpte: ").append(idExpte);
		strb.append(" | ");
		strb.append(id);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
		return id;
	}

	@Override
	public File exportarExpedienteEniAdmon(TpoPK idExpte, boolean documentos, boolean resumenExp, boolean infoAuxResumenExp, TpoPK refInteresado, String motivo, boolean admon, StringBuffer errorRecuperarDocExt) throws TrException {
		long time = System.currentTimeMillis();
		File fich = apiUI.exportarExpedienteEniAdmon(idExpte, documentos, resumenExp, infoAuxResumenExp, refInteresado, motivo, admon, errorRecuperarDocExt);

		final StringBuffer strb = new StringBuffer("| exportarExpedienteEniConDocumentos serializacionAvanzada");
		strb.append(" | ");
		strb.append(" idExpte: ").append(idExpte);
		strb.append(" documentos: ").append(documentos);
		strb.append(" resumenExp: ").append(resumenExp);
		strb.append(" infoAuxResumenExp: ").append(infoAuxResumenExp);
		strb.append(" refInteresado: ").append(refInteresado);
		strb.append(" motivo: ").append(motivo);
		strb.append(" admon: ").append(admon);
		// This is appended after the delegate has run, so the log shows whatever the delegate
		// wrote into the caller's buffer, not what was passed in. A null buffer appends as "null".
		strb.append(" errorRecuperarDocExt: ").append(errorRecuperarDocExt);
		strb.append(" | ");
		strb.append(fich);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
		return fich;

	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#exportarExpedienteEniConDocumentos(ralreria.bd.tpo.TpoPK)
	 */
	@Override
	public File exportarExpedienteEniConDocumentos(TpoPK idExpte) throws TrException {
		// Only the document identifier is logged. The result column shows the File returned by the
		// delegate, or "null".
		long time = System.currentTimeMillis();

		File fich = apiUI.exportarExpedienteEniConDocumentos(idExpte);

		StringBuffer strb = new StringBuffer("| exportarExpedienteEniConDocumentos");
		strb.append(" | ");
		strb.append(" idExpte: ").append(idExpte);
		strb.append(" | ");
		strb.append(fich);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());

		return fich;
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#exportarExpedienteEniConDocumentos(ralreria.bd.tpo.TpoPK, boolean)
	 */
	@Override
	public File exportarExpedienteEniConDocumentos(TpoPK idExpte, boolean serializacionAvanzada) throws TrException {
		// The log line carries the serializacionAvanzada label, but the flag's value itself is not
		// appended; only idExpte and the result appear.
		long time = System.currentTimeMillis();

		File fich = apiUI.exportarExpedienteEniConDocumentos(idExpte, serializacionAvanzada);

		StringBuffer strb = new StringBuffer("| exportarExpedienteEniConDocumentos serializacionAvanzada");
		strb.append(" | ");
		strb.append(" idExpte: ").append(idExpte);
		strb.append(" | ");
		strb.append(fich);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());

		return fich;
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#fechaFirmaTipoDocumento(ralreria.bd.tpo.TpoPK)
	 */
	@Override
	public boolean fechaFirmaTipoDocumento (TpoPK idTipoDoc) throws TrException {
		// The boolean result from the delegate is logged as "true" or "false" in the result
		// column.
		long time = System.currentTimeMillis();

		boolean b = apiUI.fechaFirmaTipoDocumento(idTipoDoc);

		StringBuffer strb = new StringBuffer("| fechaFirmaTipoDocumento");
		strb.append(" | ");
		strb.append("idTipoDoc: ").append(idTipoDoc);
		strb.append(" | ");
		strb.append(b);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());

		return b;
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#finalizarTareaExpediente(ralreria.bd.tpo.TpoPK, java.lang.String, ralreria.bd.tpo.TpoDate)
	 */
	@Override
	public void finalizarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fecha)  throws TrException {
		// Every argument is logged through its own toString; any null argument appears as "null".
		long time = System.currentTimeMillis();

		apiUI.finalizarTareaExpediente(idTareaExp, tipoTarea, fecha);

		StringBuffer strb = new StringBuffer("| finalizarTareaExpediente");
		strb.append(" | ");
		strb.append(" idTareaExp: ").append(idTareaExp);
		strb.append(" tipoTarea: ").append(tipoTarea);
		strb.append(" fecha: ").append(fecha);
		strb.append(" | ");
		// " void" fills the result column so every log line keeps the same layout, whether or not
		// the method returns a value.
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
	}

	/*
	 * (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#firmaDelegadaDocumento(byte[])
	 */
	@Override
	public List<Object> firmaDelegadaDocumento(byte[] documento) throws TrException {
		final long time = System.currentTimeMillis();

		final List<Object> resultado = apiUI.firmaDelegadaDocumento(documento);

		final StringBuffer strb = new StringBuffer("| firmaDelegadaDocumento");
		strb.append(" | ");
		// A byte array appends through Object.toString, so only its type and identity hash are
		// logged, never the document bytes.
		strb.append(" documento: ").append(documento);
		strb.append(" | ");
		// Logs the list size, or " null" when the delegate returns null. For example, two elements
		// give "Records: 2" and null gives "Records:  null".
		strb.append("Records: " + (resultado != null ? "" + resultado.size() : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return resultado;
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#firmarDinamicamenteDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, java.lang.String, ralreria.bd.tpo.TpoPK, String, String, String, String, String)
	 */
	@Override
	public void firmarDinamicamenteDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO, String tipFir, String editable, String txtPie, String txtFdo) throws TrException {
		long time = System.currentTimeMillis();

		apiUI.firmarDinamicamenteDocumento(idDocExp, fecha, idPuestoTrab, idUniOrg, usuarioPTUO, tipFir, editable, txtPie, txtFdo);

		StringBuffer strb = new StringBuffer("| firmarDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" fecha: ").append(fecha);
		strb.append(" idPuestoTrab: ").append(idPuestoTrab);
		strb.append(" idUniOrg: ").append(idUniOrg);
		strb.append(" usuarioPTUO: ").append(usuarioPTUO);
		strb.append(" tipFir: ").append(tipFir);
		strb.append(" editable: ").append(editable);
		strb.append(" txtPie: ").append(txtPie);
		strb.append(" txtFdo: ").append(txtFdo);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#firmarDinamicamenteDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, java.lang.String, ralreria.bd.tpo.TpoPK, String, String, String, String, String, String)
	 */
	@Override
	public void firmarDinamicamenteDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO, String tipFir, String editable, String txtPie, String txtFdo, String tipoFirmaEni) throws TrException {
		final long time = System.currentTimeMillis();

		apiUI.firmarDinamicamenteDocumento(idDocExp, fecha, idPuestoTrab, idUniOrg, usuarioPTUO, tipFir, editable, txtPie, txtFdo, tipoFirmaEni);

		final StringBuffer strb = new StringBuffer("| firmarDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" fecha: ").append(fecha);
		strb.append(" idPuestoTrab: ").append(idPuestoTrab);
		strb.append(" idUniOrg: ").append(idUniOrg);
		strb.append(" usuarioPTUO: ").append(usuarioPTUO);
		strb.append(" tipFir: ").append(tipFir);
		strb.append(" editable: ").append(editable);
		strb.append(" txtPie: ").append(txtPie);
		strb.append(" txtFdo: ").append(txtFdo);
		strb.append(" tipoFirmaEni: ").append(tipoFirmaEni);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#firmarDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, java.lang.String, ralreria.bd.tpo.TpoPK, String, String, String, String)
	 */
	@Override
	public void firmarDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO, String editable, String txtPie, String txtFdo) throws TrException {
		long time = System.currentTimeMillis();

		apiUI.firmarDocumento(idDocExp, fecha, idPuestoTrab, idUniOrg, usuarioPTUO, editable, txtPie, txtFdo);

		StringBuffer strb = new StringBuffer("| firmarDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" fecha: ").append(fecha);
		strb.append(" idPuestoTrab: ").append(idPuestoTrab);
		strb.append(" idUniOrg: ").append(idUniOrg);
		strb.append(" usuarioPTUO: ").append(usuarioPTUO);
		strb.append(" editable: ").append(editable);
		strb.append(" txtPie: ").append(txtPie);
		strb.append(" txtFdo: ").append(txtFdo);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#firmarDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, java.lang.String, ralreria.bd.tpo.TpoPK, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void firmarDocumento(TpoPK idDocExp, TpoDate fecha, String idPuestoTrab, TpoPK idUniOrg, String usuarioPTUO, String editable, String txtPie, String txtFdo, String tipoFirmaEni) throws TrException {
		long time = System.currentTimeMillis();

		apiUI.firmarDocumento(idDocExp, fecha, idPuestoTrab, idUniOrg, usuarioPTUO, editable, txtPie, txtFdo, tipoFirmaEni);

		StringBuffer strb = new StringBuffer("| firmarDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" fecha: ").append(fecha);
		strb.append(" idPuestoTrab: ").append(idPuestoTrab);
		strb.append(" idUniOrg: ").append(idUniOrg);
		strb.append(" usuarioPTUO: ").append(usuarioPTUO);
		strb.append(" editable: ").append(editable);
		strb.append(" txtPie: ").append(txtPie);
		strb.append(" txtFdo: ").append(txtFdo);
		strb.append(" tipoFirmaEni: ").append(tipoFirmaEni);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#firmarDocumentoInteresado(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String, byte[], java.lang.String)
	 */
	@Override
	public void firmarDocumentoInteresado(TpoPK idDocExp, TpoPK idInteresado, TpoDate fecha, String editable, String txtPie, String txtFdo, int orden, String codTransaccion, byte[] pkcs7, String c_hash) throws TrException {
		long time = System.currentTimeMillis();

		// orden, codTransaccion, pkcs7 and c_hash are forwarded but are not written to the log.
		apiUI.firmarDocumentoInteresado(idDocExp, idInteresado, fecha, editable, txtPie, txtFdo, orden, codTransaccion, pkcs7, c_hash);

		StringBuffer strb = new StringBuffer("| firmarDocumentoInteresado");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" fecha: ").append(fecha);
		strb.append(" editable: ").append(editable);
		strb.append(" txtPie: ").append(txtPie);
		strb.append(" txtFdo: ").append(txtFdo);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#firmarDocumentoInteresado(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String, byte[], java.lang.String, java.lang.String)
	 */
	@Override
	public void firmarDocumentoInteresado(TpoPK idDocExp, TpoPK idInteresado, TpoDate fecha, String editable, String txtPie, String txtFdo, int orden, String codTransaccion, byte[] pkcs7, String c_hash, String tipoFirmaEni) throws TrException {
		long time = System.currentTimeMillis();

		// As in the ten-argument overload, orden, codTransaccion, pkcs7 and c_hash are forwarded
		// but not logged.
		apiUI.firmarDocumentoInteresado(idDocExp, idInteresado, fecha, editable, txtPie, txtFdo, orden, codTransaccion, pkcs7, c_hash, tipoFirmaEni);

		StringBuffer strb = new StringBuffer("| firmarDocumentoInteresado");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" idInteresado: ").append(idInteresado);
		strb.append(" fecha: ").append(fecha);
		strb.append(" editable: ").append(editable);
		strb.append(" txtPie: ").append(txtPie);
		strb.append(" txtFdo: ").append(txtFdo);
		strb.append(" tipoFirmaEni: ").append(tipoFirmaEni);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#firmarDocumentos(java.util.List)
	 */
	@Override
	public void firmarDocumentos(List<TrFirmaDocumentoExpediente> lineasDeFirma) throws TrException {
		long time = System.currentTimeMillis();

		apiUI.firmarDocumentos(lineasDeFirma);

		StringBuffer strb = new StringBuffer("| firmarDocumento");
		strb.append(" | ");
		// The list is logged through its own toString, so the text depends on the list
		// implementation the caller passes in.
		strb.append(" lineasDeFirma: ").append(lineasDeFirma);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#generaPdfResumen(String, boolean)
	 */
	@Override
	public byte[] generaPdfResumen(String refExp, boolean infoAuxPdfResumen) throws TrException {
		long time = System.currentTimeMillis();

		// Only the arguments and the time are logged; the returned PDF bytes are not written to
		// the log.
		byte[] pdfResumen = apiUI.generaPdfResumen(refExp, infoAuxPdfResumen);

		final StringBuffer strb = new StringBuffer("| generaPdfResumen");
		strb.append(" | ");
		strb.append(" refExp: ").append(refExp);
		strb.append(" infoAuxPdfResumen: ").append(infoAuxPdfResumen);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());

		return pdfResumen;

	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#generarDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, java.lang.String, ralreria.bd.trapi.trapiui.tpo.TrValorParametro[], ralreria.bd.tpo.TpoPK)
	 */
	@Override
	@Deprecated
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String observaciones, TrValorParametro[] datosParametros, TpoPK idDocExp)  throws TrException {
		long time = System.currentTimeMillis();

		TrMensajeCondicionAccion[] registros = apiUI.generarDocumento(idExpediente, idDocPer, idDefProc, fecha, observaciones, datosParametros, idDocExp);

		StringBuffer strb = new StringBuffer("| generarDocumento");
		strb.append(" | ");
		strb.append("idExpediente: ").append(idExpediente);
		strb.append(" idDocPer: ").append(idDocPer);
		strb.append(" idDefProc: ").append(idDefProc);
		strb.append(" fecha: ").append(fecha);
		strb.append(" observaciones: ").append(observaciones);
		// An array appends through Object.toString, so only its identity appears, not the
		// parameter values.
		strb.append(" datosParametros: ").append(datosParametros);
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" | ");
		// Same convention as in firmaDelegadaDocumento: the array length, or " null" when the
		// delegate returns null.
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());

		return registros;
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#generarDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, ralreria.bd.tpo.TpoDate, java.lang.String, ralreria.bd.trapi.trapiui.tpo.TrValorParametro[], ralreria.bd.tpo.TpoPK)
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, String observaciones, TrValorParametro[] datosParametros, TpoPK idDocExp) throws TrException {
		// Fills expFase with null and goes through this class's own overload rather than straight
		// to apiUI. Timing and logging therefore happen once, in the ten-argument overload, and
		// the log line shows "expFase: null".
		return generarDocumento(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, null, observaciones, datosParametros, idDocExp);
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#generarDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, ralreria.bd.tpo.TpoDate, ralreria.bd.tpo.TpoPK, java.lang.String, ralreria.bd.trapi.trapiui.tpo.TrValorParametro[], ralreria.bd.tpo.TpoPK)
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones, TrValorParametro[] datosParametros, TpoPK idDocExp) throws TrException {
		// Fills plantilla with null and delegates to the ten-argument overload, which is the only
		// one here that times the call and logs it. For that reason, its log line shows
		// "plantilla: null".
		return generarDocumento(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones, datosParametros, idDocExp, null);
	}

	/* (non-Javadoc)
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#generarDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, ralreria.bd.tpo.TpoDate, ralreria.bd.tpo.TpoPK, java.lang.String, ralreria.bd.trapi.trapiui.tpo.TrValorParametro[], ralreria.bd.tpo.TpoPK, ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento)
	 */
	@Override
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones, TrValorParametro[] datosParametros,	TpoPK idDocExp, TrPlantillaTipoDocumento plantilla) throws TrException {
		long time = System.currentTimeMillis();

		// Every generarDocumento overload in this class except the deprecated one ends up here.
		// Changing this method changes the logging for all of them.
		TrMensajeCondicionAccion[] registros = apiUI.generarDocumento(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones, datosParametros, idDocExp, plantilla);

		StringBuffer strb = new StringBuffer("| generarDocumento");
		strb.append(" | ");
		strb.append("idExpediente: ").append(idExpediente);
		strb.append(" idDocPer: ").append(idDocPer);
		strb.append(" idDefProc: ").append(idDefProc);
		strb.append(" fecha: ").append(fecha);
		strb.append(" fechaLimite: ").append(fechaLimite);
		strb.append(" expFase: ").append(expFase);
		strb.append(" observaciones: ").append(observaciones);
		// As above, only the array's identity is logged, not its elements.
		strb.append(" datosParametros: ").append(datosParametros);
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" plantilla: ").append(plantilla);
		strb.append(" | ");
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

		log.debug(strb.toString());

		return registros;
	}

	@Override
	public TrMensajeCondicionAccion[] generarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones, TrValorParametro[] datosParametros,
			TpoPK idDocExp, TrPlantillaTipoDocumento plantilla, String numDoc, TpoPK idUniOrg) throws TrException {
		return generarDocumento(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones, datosParametros, idDocExp, plantilla);
	}

	@Override
	public TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, String observaciones,	TrValorParametro[] datosParametros,
			TrDocMultiple[] idDocMultiples) throws TrException {
		// Fills expFase with null and continues to the nine-argument overload, so the call is
		// forwarded once rather than twice.
		return generarDocumentoMultiple(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, null, observaciones, datosParametros, idDocMultiples);
	}

	@Override
	public TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones,	TrValorParametro[] datosParametros,
			TrDocMultiple[] idDocMultiples) throws TrException {
		return generarDocumentoMultiple(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, null, observaciones, datosParametros, idDocMultiples, null);
	}

}
