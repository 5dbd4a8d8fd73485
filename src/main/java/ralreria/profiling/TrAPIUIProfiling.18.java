package ralreria.profiling;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrParametroVariable;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Profiling decorator for TrAPIUI. Each timed method forwards to the wrapped implementation and
 * then writes one debug line. The line holds the method label, the arguments, the result or a
 * marker, and the elapsed milliseconds. Return values and exceptions pass back to the caller
 * unchanged.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

  /**
   * Every call is forwarded to this implementation. The field is final, so a wrapper always
   * profiles the same instance for its whole life.
   */
  private final TrAPIUI apiUI;
  /**
   * The logger is named after the runtime class, so a subclass logs under its own name. It is a
   * non-transient instance field, so it is part of the serialized state together with apiUI.
   */
  private final Log log = new Log(getClass().getName());
  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#recuperarDocExternoExpediente(ralreria.bd.tpo.TpoPK,
   *      ralreria.bd.tpo.TpoString, ralreria.bd.tpo.TpoString, java.lang.String)
   */
  @Override
public final InputStream recuperarDocExternoExpediente(TpoPK idDocExpte, TpoString formato, TpoString nombreFichero,
      String motivo) throws TrException {
    long time = System.currentTimeMillis();
    // The delegate is called before any logging and outside any try block. If it throws a
    // TrException or a runtime exception, the exception reaches the caller unchanged and no debug
    // line is written for that call. The same holds for every timed method in this class.
    InputStream s = apiUI.recuperarDocExternoExpediente(idDocExpte, formato, nombreFichero, motivo);
    StringBuffer strb = new StringBuffer("| recuperarDocumentoExpediente");
    strb.append(" | ");
    // A null argument is concatenated as the text "null", so building the log line never fails on
    // null input.
    strb.append(" idDocExpte: " + idDocExpte);
    strb.append(" formato: " + formato);
    strb.append(" nombreFichero: " + nombreFichero);
    strb.append(" motivo: " + motivo);
    strb.append(" | ");
    // Appending the stream uses its toString, which names the object, not its bytes. The stream is
    // not read here, so the caller gets it back at its original position.
    strb.append(s);
    strb.append(" | ");
    // The elapsed time is taken after the argument text has been built, so it covers the delegate
    // call plus the string building. For example, a call taking 120 ms followed by 1 ms of
    // formatting logs "Time: 121 millis". currentTimeMillis follows the wall clock, so a clock
    // change during the call distorts the figure.
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return s;
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#recuperarDocumentoExpediente(ralreria.bd.tpo.TpoPK,
   *      ralreria.bd.tpo.TpoString, ralreria.bd.tpo.TpoString)
   */
  @Override
  public InputStream recuperarDocumentoExpediente(TpoPK idDocExp,
      TpoString formato, TpoString nombreFichero) throws TrException {
    long time = System.currentTimeMillis();
    InputStream s = apiUI.recuperarDocumentoExpediente(idDocExp, formato, nombreFichero);
    StringBuffer strb = new StringBuffer("| recuperarDocumentoExpediente");
    strb.append(" | ");
    strb.append(" idDocExp: " + idDocExp);
    strb.append(" formato: " + formato);
    strb.append(" nombreFichero: " + nombreFichero);
    strb.append(" | ");
    strb.append(s);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return s;
  }
 
  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#recuperarDocumentoExpediente(ralreria.bd.tpo.TpoPK,
   *      ralreria.bd.tpo.TpoString, ralreria.bd.tpo.TpoString, ralreria.bd.tpo.TpoString)
   */
  @Override
  public InputStream recuperarDocumentoExpediente(TpoPK idDocExpte, TpoString formato, TpoString nombreFichero,
      TpoString motivo) throws TrException {
    long time = System.currentTimeMillis();
    InputStream inputStream = apiUI.recuperarDocumentoExpediente(idDocExpte, formato, nombreFichero, motivo);
    StringBuffer strb = new StringBuffer("| recuperarDocumentoExpediente");
    strb.append(" | ");
    strb.append(" idDocExp: " + idDocExpte);
    strb.append(" formato: " + formato);
    strb.append(" nombreFichero: " + nombreFichero);
    strb.append(" motivo: " + motivo);
    strb.append(" | ");
    strb.append(inputStream);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return inputStream;
  }
  
  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#relacionarExpedientePorENI(String, List<String>)
   */
  @Override
public List<BigDecimal> relacionarExpedientePorENI(String eniPadre, List<String> eniHijos) throws TrException {
    long time = System.currentTimeMillis();
    List<BigDecimal> ids = apiUI.relacionarExpedientePorENI(eniPadre, eniHijos);
    StringBuffer strb = new StringBuffer("| relacionarExpedientePorENI");
    strb.append(" eniPadre: ").append(eniPadre);
    // A List renders with its elements, so every child identifier passed in is written to the log.
    // The returned id list is not logged.
    strb.append("eniHijos: ").append(eniHijos);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return ids;
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#reservarExpediente(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK)
   */
  @Override
  public void reservarExpediente(TpoPK idExpediente, TpoPK idFase)
      throws TrException {
    long time = System.currentTimeMillis();
    apiUI.reservarExpediente(idExpediente, idFase);
    StringBuffer strb = new StringBuffer("| reservarExpediente");
    strb.append(" | ");
    strb.append(" idExpediente: " + idExpediente);
    strb.append(" idFase: " + idFase);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }
  
  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#reservarExpediente(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK)
   */
  @Override
  public void reservarExpediente(TpoPK idExpediente, TpoPK idFase, TpoPK idExpFase)
      throws TrException {
    long time = System.currentTimeMillis();
    apiUI.reservarExpediente(idExpediente, idFase, idExpFase);
    StringBuffer strb = new StringBuffer("| reservarExpediente");
    strb.append(" | ");
    strb.append(" idExpediente: " + idExpediente);
    strb.append(" idFase: " + idFase);
    strb.append(" idExpFase: " + idExpFase);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#revisaNotificacionesPendientes()
   */
  @Override
  public void revisaNotificacionesPendientes() throws TrException {
    long time = System.currentTimeMillis();
    apiUI.revisaNotificacionesPendientes();
    StringBuffer strb = new StringBuffer("| revisaNotificacionesPendientes");
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }
  
  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#revisaNotificacionesPendientes(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK,
   *      ralreria.bd.tpo.TpoPK)
   */
  @Override
  public void revisaNotificacionesPendientes(TpoPK idExpediente, TpoPK idDocExp,
                                             TpoPK idInteresado)
    throws TrException {
    long time = System.currentTimeMillis();
    apiUI.revisaNotificacionesPendientes(idExpediente, idDocExp, idInteresado);
    StringBuffer strb = new StringBuffer("| revisaNotificacionesPendientes");
    strb.append(" | ");
    strb.append(" idExpediente: " + idExpediente);
    strb.append(" idDocExp: " + idDocExp);
    strb.append(" idInteresado: " + idInteresado);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#revocarDelegacionSustitucionFirmante(java.lang.String, ralreria.bd.tpo.TpoPK,
   *      java.lang.String, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate,
   *      java.lang.String, ralreria.bd.tpo.TpoPK)
   */
  @Override
  public void revocarDelegacionSustitucionFirmante(String idPtoTrab, TpoPK idUniOrg,
                                                   String idPtoTrabSust,
                                                   TpoPK idUniOrgSust, TpoDate fecha,
                                                   String tipo, TpoPK idTipoDoc)
    throws TrException {
    long time = System.currentTimeMillis();
    apiUI.revocarDelegacionSustitucionFirmante(idPtoTrab, idUniOrg, idPtoTrabSust,
                                               idUniOrgSust, fecha, tipo, idTipoDoc);
    StringBuffer strb = new StringBuffer("| revisaNotificacionesPendientes");
    strb.append(" | ");
    strb.append(" idPtoTrab: " + idPtoTrab);
    strb.append(" idUniOrg: " + idUniOrg);
    strb.append(" idPtoTrabSust: " + idPtoTrabSust);
    strb.append(" idUniOrgSust: " + idUniOrgSust);
    strb.append(" fecha: " + fecha);
    strb.append(" tipo: " + tipo);
    strb.append(" idTipoDoc: " + idTipoDoc);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#rollback()
   */
  @Override
  public boolean rollback() {
    // Transaction and configuration calls are forwarded with no timing or logging. Their return
    // value or effect comes entirely from the delegate, and this wrapper keeps no state of its
    // own.
    return apiUI.rollback();
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#setActivaCacheConstantes(boolean)
   */
  @Override
  public void setActivaCacheConstantes(boolean activaCacheConstantes) {
    apiUI.setActivaCacheConstantes(activaCacheConstantes);
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#setAutoCommit(boolean)
   */
  @Override
  public void setAutoCommit(boolean value) {
    apiUI.setAutoCommit(value);
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#setConexionFija(boolean)
   */
  @Override
  public void setConexionFija(boolean conexionFija) {
    apiUI.setConexionFija(conexionFija);
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#setFiltroFirmantes(boolean)
   */
  @Override
  public void setFiltroFirmantes(boolean filtroFirmantes) {
    apiUI.setFiltroFirmantes(filtroFirmantes);
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#siguienteFechaHabil(java.lang.String, java.lang.String, java.sql.Timestamp, java.lang.String, int)
   */
  @Override
  public Timestamp siguienteFechaHabil(String codProvincia, String codMunicipio,
                                       Timestamp fechaInicial, String unidad,
                                       int numUnidades) throws TrException {
    long time = System.currentTimeMillis();
    Timestamp id = apiUI.siguienteFechaHabil(codProvincia, codMunicipio,
                                             fechaInicial, unidad, numUnidades);
    StringBuffer strb = new StringBuffer("| siguienteFechaHabil");
    strb.append(" | ");
    strb.append(" codProvincia: ").append(codProvincia);
    strb.append(" codMunicipio: ").append(codMunicipio);
    strb.append(" fechaInicial: ").append(fechaInicial);
    strb.append(" unidad: ").append(unidad);
    strb.append(" numUnidades: ").append(numUnidades);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return id;
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#siguienteFechaHabil(ralreria.bd.tpo.TpoPK, java.sql.Timestamp, java.lang.String, int)
   */
  @Override
  public Timestamp siguienteFechaHabil(TpoPK idExpediente, Timestamp fechaInicial,
                                       String unidad, int numUnidades) throws TrException {
    long time = System.currentTimeMillis();
    Timestamp id = apiUI.siguienteFechaHabil(idExpediente, fechaInicial, unidad, numUnidades);
    StringBuffer strb = new StringBuffer("| siguienteFechaHabil");
    strb.append(" | ");
    strb.append(" idExpediente: ").append(idExpediente);
    strb.append(" fechaInicial: ").append(fechaInicial);
    strb.append(" unidad: ").append(unidad);
    strb.append(" numUnidades: ").append(numUnidades);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return id;
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#solicitarAltaAbonadoNotifica(ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente)
   */
  @Override
  public void solicitarAltaAbonadoNotifica(TrInteresadoExpediente interesadoExp) throws TrException {
    long time = System.currentTimeMillis();
    apiUI.solicitarAltaAbonadoNotifica(interesadoExp);
    StringBuffer strb = new StringBuffer("| solicitarAltaAbonadoNotifica");
    strb.append(" | ");
    // The interested-party object is rendered through its own toString, and whatever that includes
    // is written to the debug log.
    strb.append(" interesadoExp: ").append(interesadoExp);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#solicitarAltaAbonadoNotifica(ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente, java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public void solicitarAltaAbonadoNotifica(TrInteresadoExpediente interesadoExp,
                                           String firmaServicio, String formReference,
                                           String transactionID) throws TrException {
    long time = System.currentTimeMillis();
    apiUI.solicitarAltaAbonadoNotifica(interesadoExp, firmaServicio, formReference, transactionID);
    StringBuffer strb = new StringBuffer("| solicitarAltaAbonadoNotifica");
    strb.append(" | ");
    strb.append(" interesadoExp: ").append(interesadoExp);
    strb.append(" firmaServicio: ").append(firmaServicio);
    strb.append(" formReference: ").append(formReference);
    strb.append(" transactionID: ").append(transactionID);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#suspenderReanudarCaducidad(ralreria.bd.tpo.TpoPK,
   *      java.lang.String, ralreria.bd.tpo.TpoDate)
   */
  @Override
  public void suspenderReanudarCaducidad(TpoPK idCaducidadExp, String tipo, TpoDate fecha)
      throws TrException {
    long time = System.currentTimeMillis();
    apiUI.suspenderReanudarCaducidad(idCaducidadExp, tipo, fecha);
    StringBuffer strb = new StringBuffer("| suspenderReanudarCaducidad");
    strb.append(" | ");
    strb.append(" idCaducidadExp: " + idCaducidadExp);
    strb.append(" tipo: " + tipo);
    strb.append(" fecha: " + fecha);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }

  
  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#sustituirVariablesDocumento(ralreria.bd.tpo.TpoPK)
   */
  @Override
  public boolean sustituirVariablesDocumento(TpoPK refDoc) throws TrException {
    long time = System.currentTimeMillis();
    boolean res=apiUI.sustituirVariablesDocumento(refDoc);
    StringBuffer strb = new StringBuffer("| sustituirVariablesDocumento");
    strb.append(" | ");
    strb.append(" idDocsExp: " + refDoc);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return res;
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#sustituirVariablesDocumento(ralreria.bd.tpo.TpoPK[],
   *      boolean)
   */
  @Override
  public void sustituirVariablesDocumento(TpoPK[] idDocsExp, boolean multiple)
      throws TrException {
    long time = System.currentTimeMillis();
    apiUI.sustituirVariablesDocumento(idDocsExp, multiple);
    StringBuffer strb = new StringBuffer("| sustituirVariablesDocumento");
    strb.append(" | ");
    // Concatenating an array gives its type and identity hash, not its elements, so the individual
    // document keys never appear in the log.
    strb.append(" idDocsExp: " + idDocsExp);
    strb.append(" multiple: " + multiple);
    strb.append(" | ");
    strb.append(" void");
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }
  
  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#sustituirVariablesParrafoDocumento(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK)
   */
  @Override
  public String sustituirVariablesParrafoDocumento(TpoPK idSistema, TpoPK idParrDocExp) throws TrException {
    long time = System.currentTimeMillis();
    String s = apiUI.sustituirVariablesParrafoDocumento(idSistema, idParrDocExp);
    StringBuffer strb = new StringBuffer("| sustituirVariablesParrafoDocumento");
    strb.append(" | ");
    strb.append(" idSistema: " + idSistema);
    strb.append(" idParrDocExp: " + idParrDocExp);
    strb.append(" | ");
    strb.append(s);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return s;
  }

/**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#tramitarExpediente(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK,
   *      ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, java.lang.String,
   *      java.lang.String)
   */
  @Deprecated
  @Override
  public TrMensajeCondicionAccion[] tramitarExpediente(TpoPK idExpediente, TpoPK idFase,
                                                       TpoPK idTransicion, TpoPK idDefProc,
                                                       TpoDate fecha, String bloqueo,
                                                       String observaciones) throws TrException {
    long time = System.currentTimeMillis();
    // This deprecated form is forwarded to the delegate's seven-argument method, not to the newer
    // overloads, so its own behaviour is kept.
    TrMensajeCondicionAccion[] registros = apiUI.tramitarExpediente(idExpediente, idFase, idTransicion,
                                                 idDefProc, fecha, bloqueo, observaciones);
    StringBuffer strb = new StringBuffer("| tramitarExpediente");
    strb.append(" | ");
    strb.append("idExpediente: ").append(idExpediente);
    strb.append(" idFase: ").append(idFase);
    strb.append(" idTransicion: ").append(idTransicion);
    strb.append(" idDefProc: ").append(idDefProc);
    strb.append(" fecha: ").append(fecha);
    strb.append(" bloqueo: ").append(bloqueo);
    strb.append(" observaciones: ").append(observaciones);
    strb.append(" | ");
    // This is null-guarded. A null result logs "Records:  null" with two spaces instead of
    // throwing, and an empty array logs "Records: 0".
    strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return registros;
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#tramitarExpediente(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK,
   *      ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, ralreria.bd.tpo.TpoDate,
   *      java.lang.String, java.lang.String, boolean)
   */
  @Override
  public TrMensajeCondicionAccion[] tramitarExpediente(TpoPK idExpediente, TpoPK idFase,
                                                       TpoPK idTransicion, TpoPK idDefProc,
                                                       TpoDate fecha, TpoDate fechaLimite,
                                                       String bloqueo, String observaciones,
                                                       boolean comprobarTerminadas)
    throws TrException {
    // This goes through this class's own ten-argument overload with expFase set to null, not
    // through the delegate's nine-argument form. So the delegate always receives the ten-argument
    // call, and exactly one log line is written, by that overload, showing "expFase: null".
    return tramitarExpediente(idExpediente, idFase, idTransicion, idDefProc, fecha, fechaLimite, null, bloqueo,
                              observaciones, comprobarTerminadas);
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#tramitarExpediente(ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoPK,
   *      ralreria.bd.tpo.TpoPK, ralreria.bd.tpo.TpoDate, ralreria.bd.tpo.TpoDate,
   *      ralreria.bd.tpo.TpoPK, java.lang.String, java.lang.String, boolean)
   */
  @Override
  public TrMensajeCondicionAccion[] tramitarExpediente(TpoPK idExpediente, TpoPK idFase,
                                                       TpoPK idTransicion, TpoPK idDefProc,
                                                       TpoDate fecha, TpoDate fechaLimite,
                                                       TpoPK expFase, String bloqueo,
                                                       String observaciones,
                                                       boolean comprobarTerminadas)
    throws TrException {
    long time = System.currentTimeMillis();
    // Calls made through the nine-argument overload also end here. Both forms are therefore timed
    // and logged under the same "tramitarExpediente" label.
    TrMensajeCondicionAccion[] registros = apiUI.tramitarExpediente(idExpediente, idFase, idTransicion, idDefProc,
                                                 fecha, fechaLimite, expFase, bloqueo, observaciones,
                                                 comprobarTerminadas);
    StringBuffer strb = new StringBuffer("| tramitarExpediente");
    strb.append(" | ");
    strb.append("idExpediente: ").append(idExpediente);
    strb.append(" idFase: ").append(idFase);
    strb.append(" idTransicion: ").append(idTransicion);
    strb.append(" idDefProc: ").append(idDefProc);
    strb.append(" fecha: ").append(fecha);
    strb.append(" fechaLimite: ").append(fechaLimite);
    strb.append(" expFase: ").append(expFase);
    strb.append(" bloqueo: ").append(bloqueo);
    strb.append(" observaciones: ").append(observaciones);
    strb.append(" comprobarTerminadas: " + comprobarTerminadas);
    strb.append(" | ");
    strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return registros;
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#versionarDocumentoExpediente(TpoPK, TpoDate)
   */
  @Override
  public TpoPK versionarDocumentoExpediente(TpoPK idDocExp, TpoDate fechaFin)
      throws TrException {
    long time = System.currentTimeMillis();
    TpoPK id = apiUI.versionarDocumentoExpediente(idDocExp, fechaFin);
    StringBuffer strb = new StringBuffer("| versionarDocumentoExpediente");
    strb.append(" | ");
    strb.append(" idDocExp: " + idDocExp);
    strb.append(" fechaFin: " + fechaFin);
    strb.append(" | ");
    // The key returned by the delegate is logged under the PK_DOEX label. A null result shows as
    // "PK_DOEX = null".
    strb.append("PK_DOEX = ").append(id);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return id;
  }

  @Override
  public byte[] obtenerDocumentoCajetin(String idDocExpte, TrDocumentoExpediente documento) throws TrException {
    long time = System.currentTimeMillis();
    // The returned bytes are handed back without being logged. Only the two arguments and the time
    // are written.
    byte[] docFirmado = apiUI.obtenerDocumentoCajetin(idDocExpte, documento);
    StringBuffer strb = new StringBuffer("| obtenerDocumentoCajetin");
    strb.append(" | ");
    strb.append(" idDocExpte: ").append(idDocExpte);
    strb.append(" | ");
    strb.append(" documento: ").append(documento);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return docFirmado;
  }

  @Override
  public void insertarInformeFirma(String idDocExpte, byte[] informeFirma) throws TrException {
    long time = System.currentTimeMillis();
    apiUI.insertarInformeFirma(idDocExpte, informeFirma);
    StringBuffer strb = new StringBuffer("| insertarInformeFirma");
    strb.append(" | ");
    strb.append(" idDocExpte: ").append(idDocExpte);
    strb.append(" | ");
    // The byte array is likewise logged by identity only. Its content and length never reach the
    // log.
    strb.append(" informeFirma: ").append(informeFirma);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }

  @Override
  public void generarInsertarInformeFirma(String idDocExpte) throws TrException {
    long time = System.currentTimeMillis();
    apiUI.generarInsertarInformeFirma(idDocExpte);
    StringBuffer strb = new StringBuffer("| generarInsertarInformeFirma");
    strb.append(" | ");
    strb.append(" idDocExpte: ").append(idDocExpte);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#recuperarInformeFirmaDocumentoExpediente(ralreria.bd.tpo.TpoPK)
   */
  @Override
  public byte[] recuperarInformeFirmaDocumentoExpediente(TpoPK idDocExpte) throws TrException{
    long time = System.currentTimeMillis();
    byte[] docFirmado = apiUI.recuperarInformeFirmaDocumentoExpediente(idDocExpte);
    StringBuffer strb = new StringBuffer("| recuperarInformeFirmaDocumentoExpediente");
    strb.append(" | ");
    strb.append(" idDocExpte: ").append(idDocExpte);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return docFirmado;
  }
  
  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#obtenerInformeFirmaDocumentoExpediente(java.lang.String)
   */
  @Override
  public byte[] obtenerInformeFirmaDocumentoExpediente(String idDocExpte) throws TrException{
    long time = System.currentTimeMillis();
    byte[] docFirmado = apiUI.obtenerInformeFirmaDocumentoExpediente(idDocExpte);
    StringBuffer strb = new StringBuffer("| obtenerInformeFirmaDocumentoExpediente");
    strb.append(" | ");
    strb.append(" idDocExpte: ").append(idDocExpte);
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return docFirmado;
  }

  /**
   * @see ralreria.bd.trapi.trapiui.TrAPIUI#obtenerParametroVariable(ralreria.bd.tpo.TpoPK,
   *      ralreria.bd.tpo.TpoPK, ralreria.bd.sql.ClausulaWhere,
   *      ralreria.bd.sql.ClausulaOrderBy)
   */
  @Override
  public TrParametroVariable[] obtenerParametroVariable(TpoPK idParametro,
                                                        TpoPK idVariable,
                                                        ClausulaWhere where,
                                                        ClausulaOrderBy orderBy)
      throws TrException {
    long time = System.currentTimeMillis();
    // The where and orderBy clauses are logged through their own toString, so the log shows
    // whatever text those objects render.
    TrParametroVariable[] arrayParamVar = apiUI.obtenerParametroVariable(idParametro,
                                                                         idVariable,
                                                                         where, orderBy);
    StringBuffer strb = new StringBuffer("| obtenerParametroVariable");
    strb.append(" | ");
    strb.append(" idParametro: " + idParametro);
    strb.append(" idVariable: " + idVariable);
    strb.append(" where: ").append(where);
    strb.append(" orderBy: ").append(orderBy);
    strb.append(" | ");
    strb.append("Records: " + (arrayParamVar != null ? "" + arrayParamVar.length : " null"));
    strb.append(" | ");
    strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
    log.debug(strb.toString());
    return arrayParamVar;
  }
}
