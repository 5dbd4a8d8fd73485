package ralreria.profiling;

import java.io.File;
import java.io.OutputStream;
import java.io.Serializable;

import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoBoolean;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrExplorador;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.bd.trapi.trapiui.tpo.TrValorParametro;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Clase que permite aislar la API TrAPIUI del resto de la plaforma con el fin de obtener estadísticas sobre la misma
 * y poder caracterizar/monitorizar sus operaciones a través de sus tiempos de respuesta.
 */  
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

	/**
	 * Every call is forwarded to this delegate with its arguments unchanged, and the delegate's
	 * result is returned as it is. The wrapper adds only one debug line per completed call.
	 */
	private final TrAPIUI apiUI;

	/**
	 * Each instance has one logger, named after its runtime class, so a subclass logs under its
	 * own name.
	 */
	private final Log log = new Log(getClass().getName());

		
	@Override
	public boolean esDocumentoRepositorioExterno(TpoPK idDocExpte)
			throws TrException {
		// The start time is taken before delegating. If the delegate throws TrException, the
		// exception propagates before anything is appended, so no line is logged for a failed
		// call.
		long time = System.currentTimeMillis();
		boolean s = apiUI.esDocumentoRepositorioExterno(idDocExpte);
		// Lines for this method carry the label "recuperarDocumentoExpediente", not the method
		// name, so search the log for that label.
		StringBuffer strb = new StringBuffer("| recuperarDocumentoExpediente");
		strb.append(" | ");
		strb.append(" idDocExp: " + idDocExpte);
		strb.append(" | ");
		strb.append(s);
		strb.append(" | ");
		// This is elapsed wall-clock time from System.currentTimeMillis. It is read after the
		// parameter appends, so it also counts building the line. Example: a start of 1000 and an
		// end of 1012 gives "Time: 12 millis".
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return s;
	}
	
	
	@Override
	public void estableceParametrosDocumento(TpoPK idDocExp,
			TrValorParametro[] datosParametros) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.estableceParametrosDocumento(idDocExp, datosParametros);
		StringBuffer strb = new StringBuffer("| estableceParametrosDocumento");
		strb.append(" | ");
		strb.append(" idDocExp: ").append(idDocExp);
		strb.append(" datosParametros: ").append(datosParametros);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}
	

	@Override
	public void establecerAvisoCaducidadExpediente(TpoPK idCaducidadExp,
			TpoDate fecha, TpoDate fechaAviso, TpoPK idTransicion,
			String usuario) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.establecerAvisoCaducidadExpediente(idCaducidadExp, fecha, fechaAviso, idTransicion, usuario);
		StringBuffer strb = new StringBuffer("| establecerAvisoCaducidadExpediente");
		strb.append(" | ");
		strb.append(" idCaducidadExp: ").append(idCaducidadExp);
		strb.append(" fecha: ").append(fecha);
		strb.append(" fechaAviso: ").append(fechaAviso);
		strb.append(" idTransicion: ").append(idTransicion);
		strb.append(" usuario: ").append(usuario);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}
	
	

	@Override
	public void establecerConexionFija(boolean conexionFija) {
		// This call goes straight through, with no timing and no log line, unlike the other
		// methods.
		apiUI.establecerConexionFija(conexionFija);
	}

	@Override
	public boolean establecerConfiguracionGeneracionPdf(TpoPK idDocExp)
			throws TrException {
		long time = System.currentTimeMillis();
		boolean b =	apiUI.establecerConfiguracionGeneracionPdf(idDocExp);
		StringBuffer strb = new StringBuffer("| establecerConfiguracionGeneracionPdf");
		strb.append(" | ");
		strb.append("idDocExp: ").append(idDocExp);
		strb.append(" | ");
		strb.append(b);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		// A resulting line looks like "| establecerConfiguracionGeneracionPdf | idDocExp: ... |
		// true | Time: 12 millis", with each parameter printed through its toString or as "null".
		log.debug(strb.toString());
		return b;
	}

	@Override
	public void establecerConfiguracionSistema(String report, String conexion,
			TpoPK idStma) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.establecerConfiguracionSistema(report, conexion, idStma);
		StringBuffer strb = new StringBuffer("| establecerConfiguracionSistema");
		strb.append(" | ");
		strb.append(" report: ").append(report);
		strb.append(" conexion: ").append(conexion);
		strb.append(" idStma: ").append(idStma);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public void establecerUsuarioSistema(String usuario) throws TrException {
		long time = System.currentTimeMillis();
		apiUI.establecerUsuarioSistema(usuario);
		StringBuffer strb = new StringBuffer("| establecerUsuarioSistema");
		strb.append(" | ");
		strb.append(" usuario: ").append(usuario);
		strb.append(" | ");
		strb.append(" void");
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
	}

	@Override
	public TrMensajeCondicionAccion[] evaluarCondicionesDocumento(
			TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc,
			String comprobar, TpoBoolean resultado, TpoDate fecha)
			throws TrException {
		// This delegates to the seven-argument overload on this object, not on apiUI, so the call
		// is timed and logged once, with idExpFase logged as null. Here idExpFase is the third
		// argument, before idDefProc.
		return evaluarCondicionesDocumento(idExpediente, idDocPer, null, idDefProc, comprobar, resultado, fecha);
	}
	

	@Override
	public TrMensajeCondicionAccion[] evaluarCondicionesDocumento(
			TpoPK idExpediente, TpoPK idDocPer, TpoPK idExpFase,
			TpoPK idDefProc, String comprobar, TpoBoolean resultado,
			TpoDate fecha) throws TrException {
		long time = System.currentTimeMillis();
		// A null array from the delegate is returned unchanged. Only the log line treats it
		// specially.
		TrMensajeCondicionAccion[] registros = apiUI.evaluarCondicionesDocumento(idExpediente, idDocPer, idExpFase, idDefProc, comprobar, resultado, fecha);
		StringBuffer strb = new StringBuffer("| evaluarCondicionesDocumento");
		strb.append(" | ");
		strb.append("idExpediente: ").append(idExpediente);
		strb.append(" idDocPer: ").append(idDocPer);
		strb.append(" idExpFase: ").append(idExpFase);
		strb.append(" idDefProc: ").append(idDefProc);
		strb.append(" comprobar: ").append(comprobar);
		strb.append(" resultado: ").append(resultado);
		strb.append(" fecha: ").append(fecha);
		strb.append(" | ");
		// This logs the array length, or " null" when the delegate returned null, so a null result
		// is never dereferenced here. Example: three messages give "Records: 3".
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}
	

	@Override
	public TrMensajeCondicionAccion[] evaluarCondicionesOtrasTareas(
			TpoPK idExpediente, TpoPK idTareaFase, TpoPK idDefProc,
			String comprobar, TpoBoolean resultado, TpoDate fecha)
			throws TrException {
		// This goes through this object's seven-argument overload with a null idExpFase. Here
		// idExpFase is the fourth argument, after idDefProc.
		return evaluarCondicionesOtrasTareas(idExpediente, idTareaFase, idDefProc, null, comprobar, resultado, fecha);
	}
	
	@Override
	public TrMensajeCondicionAccion[] evaluarCondicionesOtrasTareas(
			TpoPK idExpediente, TpoPK idTareaFase, TpoPK idDefProc,
			TpoPK idExpFase, String comprobar, TpoBoolean resultado,
			TpoDate fecha) throws TrException {
		long time = System.currentTimeMillis();
		TrMensajeCondicionAccion[] registros = apiUI.evaluarCondicionesOtrasTareas(idExpediente, idTareaFase, idDefProc, idExpFase, comprobar, resultado, fecha);
		StringBuffer strb = new StringBuffer("| evaluarCondicionesOtrasTareas");
		strb.append(" | ");
		strb.append("idExpediente: ").append(idExpediente);
		strb.append(" idTareaFase: ").append(idTareaFase);
		strb.append(" idDefProc: ").append(idDefProc);
		strb.append(" idExpFase: ").append(idExpFase);
		strb.append(" comprobar: ").append(comprobar);
		strb.append(" resultado: ").append(resultado);
		strb.append(" fecha: ").append(fecha);
		strb.append(" | ");
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}
	

	@Override
	public TrMensajeCondicionAccion[] evaluarCondicionesTransicion(
			TpoPK idExpediente, TpoPK idTransicion, TpoPK idDefProc,
			String comprobar, TpoBoolean resultado, TpoDate fecha)
			throws TrException {
		// As with the other short overloads, the call is routed through this object, so it is
		// logged once, with idExpFase as null in the fourth position.
		return evaluarCondicionesTransicion(idExpediente, idTransicion, idDefProc, null, comprobar, resultado, fecha);
	}

	@Override
	public TrMensajeCondicionAccion[] evaluarCondicionesTransicion(
			TpoPK idExpediente, TpoPK idTransicion, TpoPK idDefProc,
			TpoPK idExpFase, String comprobar, TpoBoolean resultado,
			TpoDate fecha) throws TrException {
		long time = System.currentTimeMillis();
		TrMensajeCondicionAccion[] registros = apiUI.evaluarCondicionesTransicion(idExpediente, idTransicion, idDefProc, idExpFase, comprobar, resultado, fecha);
		StringBuffer strb = new StringBuffer("| evaluarCondicionesTransicion");
		strb.append(" | ");
		strb.append("idExpediente: ").append(idExpediente);
		strb.append(" idTransicion: ").append(idTransicion);
		strb.append(" idDefProc: ").append(idDefProc);
		strb.append(" idExpFase: ").append(idExpFase);
		strb.append(" comprobar: ").append(comprobar);
		strb.append(" resultado: ").append(resultado);
		strb.append(" fecha: ").append(fecha);
		strb.append(" | ");
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	@Override
	public boolean existeDocExternoEnExpediente(TpoPK idExpte)
			throws TrException {
		long time = System.currentTimeMillis();
		boolean s = apiUI.existeDocExternoEnExpediente(idExpte);
		StringBuffer strb = new StringBuffer("| existeDocExternoEnExpediente");
		strb.append(" | ");
		strb.append(" idExpte: " + idExpte);
		strb.append(" | ");
		strb.append(s);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return s;
	}
	
	

	@Override
	public final boolean existeDocumentoExpBorrado(String csv)
			throws TrException {
		long time = System.currentTimeMillis();
		boolean b = apiUI.existeDocumentoExpBorrado(csv);
		StringBuffer strb = new StringBuffer("| existeDocumentoExpBorrado");
		strb.append(" | ");
		strb.append("csv: ").append(csv);
		strb.append(" | ");
		strb.append(b);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return b;
	}

	@Override
	public boolean existeUsuarioPortafirmas(String nif)
			throws TrException {
		long time = System.currentTimeMillis();
		boolean b = apiUI.existeUsuarioPortafirmas(nif);
		StringBuffer strb = new StringBuffer("| existeUsuarioPortafirmas");
		strb.append(" | ");
		strb.append("nif: ").append(nif);
		strb.append(" | ");
		strb.append(b);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return b;
	}

	@Override
	public TrExplorador[] explorarExpedientes(TpoPK idSistema,
			String usuario, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		long time = System.currentTimeMillis();
		// Each explorarExpedientes overload logs only the arguments it receives, so lines from
		// different overloads share the label but not the field list.
		TrExplorador[] registros = apiUI.explorarExpedientes(idSistema, usuario, where, orderBy);
		StringBuffer strb = new StringBuffer("| explorarExpedientes");
		strb.append(" | ");
		strb.append("idSistema: ").append(idSistema);
		strb.append(" usuario: ").append(usuario);
		strb.append(" where: ").append(where);
		strb.append(" orderBy: ").append(orderBy);
		strb.append(" | ");
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	@Override
	public TrExplorador[] explorarExpedientes(TpoPK idSistema,
			String usuario, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones) throws TrException {
		long time = System.currentTimeMillis();
		TrExplorador[] registros = apiUI.explorarExpedientes(idSistema, usuario, where, orderBy, exclusiones);
		StringBuffer strb = new StringBuffer("| explorarExpedientes");
		strb.append(" | ");
		strb.append("idSistema: ").append(idSistema);
		strb.append(" usuario: ").append(usuario);
		strb.append(" where: ").append(where);
		strb.append(" orderBy: ").append(orderBy);
		strb.append(" exclusiones: ").append(exclusiones);
		strb.append(" | ");
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}
	

	@Override
	public TrExplorador[] explorarExpedientes(TpoPK idSistema,
			String usuario, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones, boolean informacion)
			throws TrException {
		long time = System.currentTimeMillis();
		TrExplorador[] registros = apiUI.explorarExpedientes(idSistema, usuario, where, orderBy, exclusiones,informacion);
		StringBuffer strb = new StringBuffer("| explorarExpedientes");
		strb.append(" | ");
		strb.append("idSistema: ").append(idSistema);
		strb.append(" usuario: ").append(usuario);
		strb.append(" where: ").append(where);
		strb.append(" orderBy: ").append(orderBy);
		strb.append(" exclusiones: ").append(exclusiones);
		strb.append(" informacion: ").append(informacion);
		strb.append(" | ");
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	@Override
	public TrExplorador[] explorarExpedientes(TpoPK idSistema,
			String usuario, ClausulaWhere where, ClausulaOrderBy orderBy,
			ClausulaExclusion exclusiones, boolean informacion, boolean informacionUsuario)
			throws TrException {
		long time = System.currentTimeMillis();
		TrExplorador[] registros = apiUI.explorarExpedientes(idSistema, usuario, where, orderBy, exclusiones,informacion, informacionUsuario);
		StringBuffer strb = new StringBuffer("| explorarExpedientes");
		strb.append(" | ");
		strb.append("idSistema: ").append(idSistema);
		strb.append(" usuario: ").append(usuario);
		strb.append(" where: ").append(where);
		strb.append(" orderBy: ").append(orderBy);
		strb.append(" exclusiones: ").append(exclusiones);
		strb.append(" informacion: ").append(informacion);
		strb.append(" informacionUsuario: ").append(informacionUsuario);		
		strb.append(" | ");
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}	

	@Override
	public TrExplorador[] explorarExpedientes(TpoPK idSistema,
			String usuario, TpoPK idTipoExp, TpoPK idDefProc,
			TpoDate fechaAltaIni, TpoDate fechaAltaFin, String soloVigentes,
			String ordenarPor, String pendientes, String caducados,
			String reservados) throws TrException {
		long time = System.currentTimeMillis();
		// The three reservados, caducados and pendientes strings and soloVigentes are logged as
		// given. Null values appear as "null".
		TrExplorador[] registros = apiUI.explorarExpedientes(idSistema, usuario, idTipoExp, idDefProc, fechaAltaIni, fechaAltaFin, soloVigentes, ordenarPor, pendientes, caducados, reservados);
		StringBuffer strb = new StringBuffer("| explorarExpedientes");
		strb.append(" | ");
		strb.append("idSistema: ").append(idSistema);
		strb.append("usuario: ").append(usuario);
		strb.append(" idTipoExp: ").append(idTipoExp);
		strb.append(" idDefProc: ").append(idDefProc);
		strb.append(" fechaAltaIni: ").append(fechaAltaIni);
		strb.append(" fechaAltaFin: ").append(fechaAltaFin);
		strb.append(" soloVigentes: ").append(soloVigentes);
		strb.append(" ordenarPor: ").append(ordenarPor);
		strb.append(" pendientes: ").append(pendientes);
		strb.append(" caducados: ").append(caducados);
		strb.append(" reservados: ").append(reservados);
		strb.append(" | ");
		strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	@Override
	public TrExplorador[] explorarExpedientes(TpoPK idSistema,
			TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAltaIni,
			TpoDate fechaAltaFin, String soloVigentes, String ordenarPor,
			String pendientes, String caducados, String reservados)
			throws TrException {
		// This passes a null usuario and routes through this object's eleven-argument overload, so
		// the call is timed and logged once, with "usuario: null".
		return explorarExpedientes(idSistema,null,idTipoExp, idDefProc, fechaAltaIni, fechaAltaFin, soloVigentes, ordenarPor, pendientes, caducados, reservados);
	}

	@Override
	public int explorarExpedientesCount(TpoPK idSistema,String usuario,
			ClausulaWhere where, ClausulaExclusion excl)
			throws TrException {
		long time = System.currentTimeMillis();
		// The count is a primitive, so there is no null case, and it is logged as is.
		int registros = apiUI.explorarExpedientesCount(idSistema, usuario, where, excl);
		StringBuffer strb = new StringBuffer("| explorarExpedientesCount");
		strb.append(" | ");
		strb.append("idSistema: ").append(idSistema);
		strb.append(" usuario: ").append(usuario);
		strb.append(" where: ").append(where);
		strb.append(" exclusiones: ").append(excl);
		strb.append(" | ");
		strb.append("Records: " + registros);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return registros;
	}

	@Override
	public String exportarDocExternoEni(TpoPK idDocExpte,
			OutputStream xml, String motivo) throws TrException {
		long time = System.currentTimeMillis();
		// The stream is handed to the delegate. This wrapper neither writes to it nor closes it,
		// and leaves it out of the log line.
		String id = apiUI.exportarDocExternoEni(idDocExpte, xml, motivo);
		StringBuffer strb = new StringBuffer("| exportarDocExternoEni");
		strb.append(" | ");
		strb.append(" idDocExpte: ").append(idDocExpte);
		strb.append(" motivo: ").append(motivo);
		strb.append(" | ");
		// The returned identifier is appended as text. A null value appears as "null" through
		// StringBuffer.append(String).
		strb.append(id);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}

	@Override
	public String exportarDocExternoEniAdmon(TpoPK idDocExpte,
			OutputStream xml, String motivo, boolean admon) throws TrException {
		long time = System.currentTimeMillis();
		// Lines for this method use the same "exportarDocExternoEni" label as the three-argument
		// export, and the admon flag is not logged, so the two methods cannot be told apart in the
		// log.
		String id = apiUI.exportarDocExternoEniAdmon(idDocExpte, xml, motivo, admon);
		StringBuffer strb = new StringBuffer("| exportarDocExternoEni");
		strb.append(" | ");
		strb.append(" idDocExpte: ").append(idDocExpte);
		strb.append(" motivo: ").append(motivo);
		strb.append(" | ");
		strb.append(id);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return id;
	}

	@Override
	public String exportarDocumentoEni(TpoPK idExpte,
			OutputStream xml) throws TrException {
		long time = System.currentTimeMillis();
		// Only the identifier is logged. The XML itself goes to the caller's stream and is never
		// copied here.
		String id = apiUI.exportarDocumentoEni(idExpte, xml);
		StringBuffer strb = new StringBuffer("| exportarDocumentoEni");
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
	public File exportarExpedienteEni(TpoPK idExpte, boolean documentos, boolean resumenExp, boolean infoAuxResumenExp, TpoPK refInteresado)
			throws TrException {
		long time = System.currentTimeMillis();
		// The File is logged through its toString, which prints its path, or as "null" if the
		// delegate returned none. The wrapper does not touch the file.
		File fich = apiUI.exportarExpedienteEni(idExpte, documentos, resumenExp, infoAuxResumenExp, refInteresado);
		// Lines for this method carry the label "exportarExpedienteEniConDocumentos
		// serializacionAvanzada", not the method name.
		StringBuffer strb = new StringBuffer("| exportarExpedienteEniConDocumentos serializacionAvanzada");
		strb.append(" | ");
		strb.append(" idExpte: ").append(idExpte);
		strb.append(" documentos: ").append(documentos);
		strb.append(" resumenExp: ").append(resumenExp);
		strb.append(" infoAuxResumenExp: ").append(infoAuxResumenExp);
		strb.append(" refInteresado: ").append(refInteresado);
		strb.append(" | ");
		strb.append(fich);
		strb.append(" | ");
		strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
		log.debug(strb.toString());
		return fich;
	}
	
	
}
