package ralreria.profiling;

import es.juntadeandalucia.nti.DocumentoEni;
import es.juntadeandalucia.nti.ws.eni.objects.response.EniDoc;
import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.trapiui.tpo.TrEmpleado;
import ralreria.bd.trapi.trapiui.tpo.TrEstadoElaboracionDocEni;
import ralreria.bd.trapi.trapiui.tpo.TrTextoDisposicion;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Implementaci&oacute;n de Profiling de la interfaz <code>TrAPIUI</code>.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {
	
	/** Instancia sobre la que se delegan las llamadas. */
	private final TrAPIUI apiUI;
	
	/** Logger estándar. */
	private final Log log = new Log(getClass().getName());

	/** {@inheritDoc} */
	@Override
	public TrTextoDisposicion[] obtenerDisposicionesFirmante(final TpoPK idTeDi, final ClausulaWhere where, final ClausulaOrderBy orderBy)
		throws TrException {
		// Timing starts before the delegated call, so the logged figure covers the whole call to
		// apiUI, including any database work it does. Nothing here catches the TrException, so a
		// failing call propagates unchanged and writes no log line.
		long time = System.currentTimeMillis();
		// The delegate's result is kept and returned as is; this class only observes the call and
		// never changes arguments or results.
		TrTextoDisposicion[] registros = apiUI.obtenerDisposicionesFirmante(idTeDi, where, orderBy);
		// The log text is assembled only after the delegated call has returned normally. It is
		// built whether or not debug output is enabled, because no level check is made here.
		StringBuffer strb = new StringBuffer("| obtenerDisposicionesFirmante");
		// StringBuffer.append(Object) writes "null" for a null argument, so null identifiers or
		// clauses are logged without raising an exception.
		strb.append(" | "); strb.append("idTeDi: ").append(idTeDi); strb.append(" where: ").append(where); strb.append("orderBy: ").append(orderBy);
		// A null result is logged as " null" and an empty array as "0", so the two cases can be
		// told apart in the log.
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		// This is elapsed wall-clock time in milliseconds. For example, a start of 1000 and an end
		// of 1250 logs "Time: 250 millis", and a call shorter than one millisecond can log 0.
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public es.juntadeandalucia.nti.DocumentoEni obtenerDocumentoEniExterno(final String csv, final String motivo) throws TrException {
		long time = System.currentTimeMillis();
		// Only the arguments and the elapsed time are logged here, never the returned document.
		DocumentoEni documentoENI = apiUI.obtenerDocumentoEniExterno(csv, motivo);
		StringBuffer strb = new StringBuffer("| obtenerDocumentoENIPorCSV");
		strb.append(" | "); strb.append(" csv: ").append(csv);
		strb.append(" motivo: ").append(motivo);
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return documentoENI;
	}

	/** {@inheritDoc} */
	@Override
	public DocumentoEni obtenerDocumentoEniPorReferenciaCSV(final String csv, final TpoString motivo) throws TrException {
		long time = System.currentTimeMillis();
		// motivo is a TpoString in this overload, so what appears in the log is whatever its
		// toString produces.
		DocumentoEni documentoENI = apiUI.obtenerDocumentoEniPorReferenciaCSV(csv, motivo);
		StringBuffer strb = new StringBuffer("| obtenerDocumentoEniPorReferenciaCSV");
		strb.append(" | "); strb.append(" csv: ").append(csv);
		strb.append(" motivo: ").append(motivo);
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return documentoENI;
	}

	/** {@inheritDoc} */
	@Override
	public byte[] obtenerDocumentoExternoFirmado(final String idDocExpte, final String motivo) throws TrException {
		long time = System.currentTimeMillis();
		// The signed content is returned untouched, and its bytes and size are not written to the
		// log.
		byte[] docFirmado = apiUI.obtenerDocumentoExternoFirmado(idDocExpte, motivo);
		StringBuffer strb = new StringBuffer("| obtenerDocumentoExternoFirmado");
		strb.append(" | "); strb.append(" idDocExpte: ").append(idDocExpte);
		strb.append(" motivo: ").append(motivo);
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return docFirmado;
	}

	/** {@inheritDoc} */
	@Override
	public byte[] obtenerDocumentoFirmado(final String idDocExpte) throws TrException {
		long time = System.currentTimeMillis();
		// This overload takes no motivo, so only idDocExpte and the time are logged.
		byte[] docFirmado = apiUI.obtenerDocumentoFirmado(idDocExpte);
		StringBuffer strb = new StringBuffer("| obtenerDocumentoFirmado");
		strb.append(" | "); strb.append(" idDocExpte: ").append(idDocExpte);
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return docFirmado;
	}

	/** {@inheritDoc} */
	@Override
	public TrDocumentoExpediente[] obtenerDocumentosExpediente(final TpoPK idExpediente, final boolean soloUsuario, final ClausulaWhere where, final ClausulaOrderBy orderBy)
		throws TrException {
		long time = System.currentTimeMillis();
		// soloUsuario is passed through unchanged, and its boolean value is written as "true" or
		// "false".
		TrDocumentoExpediente[] registros = apiUI.obtenerDocumentosExpediente(idExpediente, soloUsuario, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerDocumentosExpediente");
		strb.append(" | "); strb.append("idExpediente: ").append(idExpediente); strb.append(" soloUsuario: ").append(soloUsuario);
		strb.append(" where: ").append(where); strb.append(" orderBy: ").append(orderBy);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public TrDocumentoExpediente[] obtenerDocumentosExpediente(final TpoPK idExpediente, final boolean soloUsuario, final ClausulaWhere where, final ClausulaOrderBy orderBy, final ClausulaExclusion exclusiones)
		throws TrException {
		long time = System.currentTimeMillis();
		// exclusiones is handed to the delegate as received, and it also appears in the log text.
		TrDocumentoExpediente[] registros = apiUI.obtenerDocumentosExpediente(idExpediente, soloUsuario, where, orderBy, exclusiones);
		StringBuffer strb = new StringBuffer("| obtenerDocumentosExpediente");
		strb.append(" | "); strb.append("idExpediente: ").append(idExpediente); strb.append(" soloUsuario: ").append(soloUsuario);
		strb.append(" where: ").append(where); strb.append(" orderBy: ").append(orderBy); strb.append(" exclusiones: ").append(exclusiones);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public TrDocumentoExpediente[] obtenerDocumentosExpediente(final TpoPK idExpediente, final ClausulaWhere where, final ClausulaOrderBy orderBy) throws TrException {
		long time = System.currentTimeMillis();
		// This deprecated overload still delegates to the deprecated overload on apiUI rather than
		// to a newer form, so callers keep the delegate's original behaviour.
		TrDocumentoExpediente[] registros = apiUI.obtenerDocumentosExpediente(idExpediente, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerDocumentosExpediente");
		strb.append(" | "); strb.append("idExpediente: ").append(idExpediente);
		strb.append(" where: ").append(where); strb.append(" orderBy: ").append(orderBy);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public TrDocumentoExpediente[] obtenerDocumentosExpedienteRazonInteres(final TpoPK idExpediente, final String abreviaturaRazonInteres, final boolean soloUsuario, final ClausulaWhere where, final ClausulaOrderBy orderBy, final ClausulaExclusion exclusiones)
		throws TrException {
		long time = System.currentTimeMillis();
		// abreviaturaRazonInteres is forwarded to the delegate in the same position it arrives in.
		TrDocumentoExpediente[] registros = apiUI.obtenerDocumentosExpedienteRazonInteres(idExpediente, abreviaturaRazonInteres, soloUsuario, where, orderBy, exclusiones);
		StringBuffer strb = new StringBuffer("| obtenerDocumentosExpediente");
		strb.append(" | "); strb.append("idExpediente: ").append(idExpediente); strb.append("abreviaturaRazonInteres: ").append(abreviaturaRazonInteres); strb.append(" soloUsuario: ").append(soloUsuario);
		strb.append(" where: ").append(where); strb.append(" orderBy: ").append(orderBy); strb.append(" exclusiones: ").append(exclusiones);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/**
	 * @see ralreria.bd.trapi.trapiui.TrAPIUI#obtenerDocumentosExpedientesHijo(ralreria.bd.tpo.TpoPK,
	 *      boolean, ralreria.bd.sql.ClausulaWhere, ralreria.bd.sql.ClausulaOrderBy,
	 *      ralreria.bd.sql.ClausulaExclusion)
	 */
	@Override
	public Map<TpoPK, TrDocumentoExpediente[]> obtenerDocumentosExpedientesHijo(
			final TpoPK idExpediente, final boolean soloUsuario, final ClausulaWhere where,
			final ClausulaOrderBy orderBy, final ClausulaExclusion exclusiones) throws TrException {
		long time = System.currentTimeMillis();
		// The result is a map keyed by TpoPK. The same map is returned, not a copy.
		Map<TpoPK, TrDocumentoExpediente[]> docsExpHijo = apiUI.obtenerDocumentosExpedientesHijo(idExpediente, soloUsuario, where, orderBy, exclusiones);
		StringBuffer strb = new StringBuffer("| crearExpedienteHijo");
		strb.append(" | "); strb.append("idExpediente: ").append(idExpediente); strb.append("soloUsuario: ").append(soloUsuario); strb.append("where: ").append(where); strb.append("orderBy: ").append(orderBy); strb.append("exclusiones: ").append(exclusiones); 
		// For this map, "Records" is the number of keys, not the total number of documents across
		// all the arrays.
		strb.append(" | "); strb.append("Records: " + (docsExpHijo != null?"" + docsExpHijo.size():" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return docsExpHijo;
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public TrDocumentoPermitido[] obtenerDocumentosPermitidos(final TpoPK idFase, final TpoPK idDefProc, final TpoPK idExpediente, final TpoDate fecha, final ClausulaWhere where, final ClausulaOrderBy orderBy) throws TrException {
		long time = System.currentTimeMillis();
		// This deprecated form is forwarded to the same deprecated signature on apiUI.
		TrDocumentoPermitido[] registros = apiUI.obtenerDocumentosPermitidos(idFase, idDefProc, idExpediente, fecha, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerDocumentosPermitidos");
		strb.append(" | "); strb.append("idFase: ").append(idFase); strb.append(" idDefProc: ").append(idDefProc); strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" fecha: ").append(fecha); strb.append(" where: ").append(where); strb.append(" orderBy: ").append(orderBy);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public TrDocumentoPermitido[] obtenerDocumentosPermitidos(final TpoPK idFase, final TpoPK idDefProc, final TpoPK idExpediente, final TpoDate fecha, final String condVisual, final boolean soloUsuario, final ClausulaWhere where, final ClausulaOrderBy orderBy)
		throws TrException {
		// This overload does not call the matching overload on apiUI. It sets idExpFase to null
		// and goes through the nine-argument method of this class, so the call is timed and logged
		// once, with "idExpFase: null" in the message.
		return obtenerDocumentosPermitidos(idFase, idDefProc, idExpediente, null, fecha, condVisual, soloUsuario, where, orderBy);
	}

	/** {@inheritDoc} */
	@Override
	public TrDocumentoPermitido[] obtenerDocumentosPermitidos(final TpoPK idFase, final TpoPK idDefProc, final TpoPK idExpediente, final TpoPK idExpFase, final TpoDate fecha, final String condVisual, final boolean soloUsuario, final ClausulaWhere where, final ClausulaOrderBy orderBy)
		throws TrException {
		// This method is reached both directly and through the eight-argument overload above,
		// which passes a null idExpFase. Its log line is the only one written for either path.
		long time = System.currentTimeMillis();
		TrDocumentoPermitido[] registros = apiUI.obtenerDocumentosPermitidos(idFase, idDefProc, idExpediente, idExpFase, fecha, condVisual, soloUsuario, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerDocumentosPermitidos");
		strb.append(" | "); strb.append("idFase: ").append(idFase); strb.append(" idDefProc: ").append(idDefProc); strb.append(" idExpediente: ").append(idExpediente);
		strb.append(" idExpFase: ").append(idExpFase);
		strb.append(" fecha: ").append(fecha); strb.append(" condVisual: ").append(condVisual);strb.append(" soloUsuario: ").append(soloUsuario);
		strb.append(" where: ").append(where); strb.append(" orderBy: ").append(orderBy);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public TrEmpleado[] obtenerEmpleados(final String usuario, final TpoPK idOrganismo, final String idPtoTrab, final ClausulaWhere where, final ClausulaOrderBy orderBy)
		throws TrException {
		long time = System.currentTimeMillis();
		TrEmpleado[] registros = apiUI.obtenerEmpleados(usuario, idOrganismo, idPtoTrab, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerEmpleados");
		strb.append(" | "); strb.append("usuario: ").append(usuario); strb.append("idOrganismo: ").append(idOrganismo); strb.append("idPtoTrab: ").append(idPtoTrab); strb.append(" where: ").append(where); strb.append("orderBy: ").append(orderBy);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}
	
	/** {@inheritDoc} */
	@Override public int obtenerEmpleadosCount(final String usuario, final TpoPK idOrganismo, final String idPtoTrab, final ClausulaWhere where, final ClausulaOrderBy orderBy) throws TrException {
		long time = System.currentTimeMillis();
		// The delegate returns a primitive count, which cannot be null, so it is logged as is with
		// no null check.
		int registros = apiUI.obtenerEmpleadosCount(usuario, idOrganismo, idPtoTrab, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerEmpleadosCount");
		strb.append(" | "); strb.append("usuario: ").append(usuario); strb.append("idOrganismo: ").append(idOrganismo); strb.append("idPtoTrab: ").append(idPtoTrab);
		strb.append(" where: ").append(where); strb.append("orderBy: ").append(orderBy);
		strb.append(" | "); strb.append("Records: " + registros);
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public EniDoc obtenerEniDocExterno(final String csv, final String motivo) throws TrException {
		long time = System.currentTimeMillis();
		EniDoc eniDoc = apiUI.obtenerEniDocExterno(csv, motivo);
		StringBuffer strb = new StringBuffer("| obtenerDocumentoENIPorCSV");
		strb.append(" | "); strb.append(" csv: ").append(csv);
		strb.append(" motivo: ").append(motivo);
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return eniDoc;
	}

	/** {@inheritDoc} */
	@Override
	public boolean obtenerEstadoConexionFija() {
		// This is a plain pass-through with no timing and no log line. It declares no TrException,
		// unlike the other methods here.
		return apiUI.obtenerEstadoConexionFija();
	}

	/** {@inheritDoc} */
	@Override
	public TrEstadoElaboracionDocEni[] obtenerEstadoElaboracionDocEni(final TpoPK idEstelab, final ClausulaWhere where,
			final ClausulaOrderBy orderBy) throws TrException {
		long time = System.currentTimeMillis();
		TrEstadoElaboracionDocEni[] estElab = apiUI.obtenerEstadoElaboracionDocEni(idEstelab, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerEstadoElaboracionDocEni");
		strb.append(" | "); strb.append(" idEstelab: ").append(idEstelab);
		strb.append(" | "); strb.append("Records: " + (!ArrayUtils.isEmpty(estElab)?"" + estElab.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return estElab;
	}

	/** {@inheritDoc} */
	@Override
	public int[] obtenerEstadosAbonados(final TpoPK[] idInteresados) throws TrException {
		long time = System.currentTimeMillis();
		// idInteresados is passed on as the same array reference, and the returned int array is
		// not altered.
		int[] registros = apiUI.obtenerEstadosAbonados(idInteresados);
		StringBuffer strb = new StringBuffer("| obtenerEstadoAbonado");
		strb.append(" | "); strb.append("idInteresado: ").append(idInteresados);
		strb.append(" | "); strb.append("Records: " + registros);
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public int[] obtenerEstadosAbonados(final TpoPK[] idInteresados, final TpoPK idExpediente) throws TrException {
		long time = System.currentTimeMillis();
		// This is the same as the single-argument form, except that idExpediente is also forwarded
		// and logged.
		int[] registros = apiUI.obtenerEstadosAbonados(idInteresados, idExpediente);
		StringBuffer strb = new StringBuffer("| obtenerEstadoAbonado");
		strb.append(" | "); strb.append("idInteresado: ").append(idInteresados);
		strb.append(" | "); strb.append("idExpediente: ").append(idExpediente);
		strb.append(" | "); strb.append("Records: " + registros);
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public String[] obtenerEstadosPortafirmas() throws TrException {
		long time = System.currentTimeMillis();
		// This call takes no arguments. Its result is returned as is and counted in the log.
		String[] registros = apiUI.obtenerEstadosPortafirmas();
		StringBuffer strb = new StringBuffer("| obtenerEstadosPortafirmas");
		// " void" stands in the argument section of the log line, so every message keeps the same
		// three-part layout.
		strb.append(" | "); strb.append(" void");
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public TrTransicion[] obtenerEventosPosibles(final TpoPK idDefProc, final TpoPK idExpediente, final TpoDate fecha, final ClausulaWhere where, final ClausulaOrderBy orderBy)
		throws TrException {
		long time = System.currentTimeMillis();
		// This deprecated overload delegates directly, with no default values filled in.
		TrTransicion[] registros = apiUI.obtenerEventosPosibles(idDefProc, idExpediente, fecha, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerEventosPosibles");
		strb.append(" | "); strb.append("idDefProc: ").append(idDefProc); strb.append(" idExpediente: ").append(idExpediente); strb.append(" fecha: ").append(fecha);
		strb.append(" where: ").append(where); strb.append(" orderBy: ").append(orderBy);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public TrTransicion[] obtenerEventosPosibles(final TpoPK idDefProc, final TpoPK idExpediente, final TpoDate fecha, final String condVisual, final boolean soloUsuario, final ClausulaWhere where, final ClausulaOrderBy orderBy)
		throws TrException {
		long time = System.currentTimeMillis();
		// condVisual and soloUsuario are forwarded unchanged to the delegate.
		TrTransicion[] registros = apiUI.obtenerEventosPosibles(idDefProc, idExpediente, fecha, condVisual, soloUsuario, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerEventosPosibles");
		strb.append(" | "); strb.append("idDefProc: ").append(idDefProc); strb.append(" idExpediente: ").append(idExpediente); strb.append(" fecha: ").append(fecha);
		strb.append(" condVisual: ").append(condVisual); strb.append(" soloUsuario: ").append(soloUsuario);
		strb.append(" where: ").append(where); strb.append(" orderBy: ").append(orderBy);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	/** {@inheritDoc} */
	@Override
	public TrTransicion[] obtenerEventosPosibles(final TpoPK idDefProc, final TpoPK idExpediente, final TpoPK idExpFase, final TpoDate fecha, final String condVisual, final boolean soloUsuario, final ClausulaWhere where, final ClausulaOrderBy orderBy)
		throws TrException {
		long time = System.currentTimeMillis();
		// This overload differs from the previous one only by idExpFase, which is forwarded and
		// logged in its position after idExpediente.
		TrTransicion[] registros = apiUI.obtenerEventosPosibles(idDefProc, idExpediente, idExpFase, fecha, condVisual, soloUsuario, where, orderBy);
		StringBuffer strb = new StringBuffer("| obtenerEventosPosibles");
		strb.append(" | "); strb.append("idDefProc: ").append(idDefProc); strb.append(" idExpediente: ").append(idExpediente); strb.append(" idExpFase: ").append(idExpFase); strb.append(" fecha: ").append(fecha);
		strb.append(" condVisual: ").append(condVisual); strb.append(" soloUsuario: ").append(soloUsuario);
		strb.append(" where: ").append(where); strb.append(" orderBy: ").append(orderBy);
		strb.append(" | "); strb.append("Records: " + (registros != null?"" + registros.length:" null"));
		strb.append(" | "); strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}
}
