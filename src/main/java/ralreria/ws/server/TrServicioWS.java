package ralreria.ws.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.axis.AxisFault;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrCambioProcedimientoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionAccionAviso;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrEvolucionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrFaseActualExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.ws.tpo.BusObject;
import ralreria.ws.tpo.TrDatoContacto;
import ralreria.ws.tpo.TrDatosExpediente;
import ralreria.ws.tpo.TrExpedienteRelacionado;
import ralreria.ws.tpo.TrFaseActual;
import ralreria.ws.tpo.TrInteresadoExpediente;
import ralreria.ws.tpo.TrMensajeCondicionAccion;
import ralreria.ws.tpo.TrProcedimiento;
import ralreria.ws.tpo.TrTransicionPosible;

/**
 * Implementa el servicio web
 */
public class TrServicioWS {

  /**
   * Perfil de RALRERIA
   */
  private static String perfil = null;

  /**
   * Logger
   */
  private Log log = new Log(this.getClass().getName());

  /**
   * Constructor de la clase.
   */
  public TrServicioWS() {
    // The profile is read from the classpath resource every time an instance is built. A missing
    // resource is not treated as an error here; it just leaves perfil unset.
    InputStream in = null;
    Properties configuracion = new Properties();
    
    in = Thread.currentThread().getContextClassLoader().getResourceAsStream("ralreria.conf.trewaws.properties");
    if(in != null){
      try {
        configuracion.load(in);
      } catch (IOException e) {
        log.error("Error al leer el fichero ralreria.conf.trewaws.properties");
      }finally {
        // A failure while closing is ignored, so it cannot turn a completed load into an
        // exception.
        try {
          in.close();
        } catch (Throwable ignore) {}
      }
    }
    // perfil is static, so each new instance overwrites the value shared by all instances.
    // "perfil_ralreria" takes priority, "perfil" is the fallback, and an empty value counts as
    // missing.
    perfil = configuracion.getProperty("perfil_ralreria");
    if (perfil == null || perfil.length() == 0){
      perfil=configuracion.getProperty("perfil");
      if (perfil == null || perfil.length() == 0){
        // The missing profile is only logged. The instance is still built, and a null perfil later
        // reaches TrAPIUIFactory.
        log.error("No se ha podido leer el perfil");
      }
    }
  }

  /**
   * Da de alta un expediente.
   * 
   * @param busObject: cabecera del WS
   * @param idProcedimiento: identificador del procedimiento asociado a este
   *          tramite.
   * @param numExpediente: número de expediente correspondiente al sistema del
   *          caller
   * @param tituloExpediente: título del expediente
   * @param expedientesRelacionados: array de TrExpedienteRelacionado
   * @param fechaAlta: fecha de alta del expediente
   * @param interesados: array de TrInteresados
   * @param organismoPertenece: código del organismo al que pertenece el
   *          expediente
   * @param organismoEnvia: código del organismo que inicia el expediente
   * @param observaciones: observaciones del expediente.
   * @return identificador del expediente
   * @throws AxisFault
   */
  public BigDecimal altaExpediente(BusObject busObject, String idProcedimiento, String numExpediente,
      String tituloExpediente, TrExpedienteRelacionado[] expedientesRelacionados, String fechaAlta,
      TrInteresadoExpediente[] interesados, String organismoPertenece, String organismoEnvia, String observaciones)
      throws AxisFault {

    TrAPIUI api = null;
    TpoPK idExp = null;
    TpoDate fechaA = null;
    TrExpedienteRelacionado relWS = null;
    TrRelacionExpediente rel = null;
    TrInteresadoExpediente inteWS = null;
    TrDatosContacto datosContacto = null;
    ClausulaWhere where = null;
    TrComponente[] comp = null;
    TrOrganismo[] uniOrg = null;
    TrTipoVia[] via = null;
    TpoPK idUniOrg = null;
    TrInteresado[] inteCon = null;
    TrRazonInteres[] razones = null;
    TpoPK idTipoExp = null;
    TpoPK idDefProc = null;
    TrDefProcedimiento[] version = null;
    TpoPK idUniOrgEnvia = null;
    TrOrganismo[] uniOrgEnvia = null;

    log.info(("WANTRE_AltaExpediente"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    // The header is checked before the try, so a header fault reaches the caller directly instead
    // of through capturarExcepcion.
    TrUtilWS.comprobarBusObject(busObject);
    // Se comprueba que todos los parámetros están rellenos
    if (idProcedimiento == null || idProcedimiento.equals("") || numExpediente == null || numExpediente.equals("") ||
        tituloExpediente == null || tituloExpediente.equals("") ||
        expedientesRelacionados == null || expedientesRelacionados.length == 0) {
      // The procedure, number, title and at least one related expediente are mandatory.
      // interesados and both organismos may be missing.
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }
    // The date is parsed before the try, so a parsing exception escapes without going through
    // capturarExcepcion.
    fechaA = TrUtilWS.stringToDate(fechaAlta);
    try {
      // se instancia el API de ralreria
      api = crearAPI(idProcedimiento, "procedimiento", busObject.getUsuario());
      // Se obtiene el TpoPK del TrDefProcedimiento
      where = new ClausulaWhere();
      where.addExpresion(TrDefProcedimiento.CAMPO_CODWANDA, OperadorWhere.OP_IGUAL, idProcedimiento);
      // The procedure is resolved by its CODWANDA; with several matches, the first row returned is
      // used.
      version = api.obtenerDefProcedimientosDefinidos(null, where, null);
      if (version == null || version.length == 0)
        throw TrUtilWS.generarFault(-20003, api.obtenerMensajeError(-20003), null, null);
      // se extrae el procedimiento
      idDefProc = version[0].getREFDEFPROC();
     
      // Si viene rellenado el organismo que pertenece se obtiene el REFORGANISMO
      idUniOrg = null;
      // Organismos arrive as CIWA codes and are matched with LIKE, and the first match supplies
      // REFORGANISMO. An empty string counts as absent.
      if (organismoPertenece != null && !organismoPertenece.equals("")) {
        where = new ClausulaWhere();
        where.addExpresion(TrOrganismo.CAMPO_CIWA, OperadorWhere.OP_LIKE, organismoPertenece);
        uniOrg = api.obtenerOrganismos(null, where, null);
        if (uniOrg != null)
          idUniOrg = uniOrg[0].getREFORGANISMO();
      }
      // Si viene rellenado el organismo que envia se obtiene el REFORGANISMO
      idUniOrgEnvia = null;
      if (organismoEnvia != null && !organismoEnvia.equals("")) {
        where = new ClausulaWhere();
        where.addExpresion(TrOrganismo.CAMPO_CIWA, OperadorWhere.OP_LIKE, organismoEnvia);
        uniOrgEnvia = api.obtenerOrganismos(null, where, null);
        if (uniOrgEnvia != null)
          idUniOrgEnvia = uniOrgEnvia[0].getREFORGANISMO();
      }

      // Se crea el expediente
      idExp = api.crearExpediente(idTipoExp, idDefProc, fechaA, numExpediente, tituloExpediente, observaciones,
          idUniOrg, idUniOrgEnvia);
      // Se asocian los expedientes relacionados
      for (int i = 0; i < expedientesRelacionados.length; i++) {
        relWS = expedientesRelacionados[i];
        rel = new TrRelacionExpediente();
        // Se obtiene el id del componente
        where = new ClausulaWhere();
        where.addExpresion(TrComponente.CAMPO_CODWANDA, OperadorWhere.OP_IGUAL, busObject.getIdComponente() + "");
        // The component depends only on the header, so every relation gets the same one. If none
        // matches, the relation is inserted without a component.
        comp = api.obtenerComponentes(null, where, null);
        if (comp != null && comp.length > 0) {
          rel.setCOMPONENTE(comp[0]);
          rel.setREFCOMPONENTE(comp[0].getREFCOMPONENTE());
        }
        rel.setNUMEXP(relWS.getNumero());
        rel.setOBSERVACIONES(relWS.getObservaciones());
        // The related id must be numeric. A non-numeric value throws NumberFormatException, which
        // the catch below handles like any other failure.
        if (relWS.getIdExpediente() != null) {
          rel.setREFEXPEDIENTE(new TpoPK(new BigDecimal(relWS.getIdExpediente())));
        }
        rel.setTIPORELACION(relWS.getTipoRelacion());
        rel.setTITULOEXP(relWS.getTitulo());
        // Se inserta el expediente relacionado
        api.insertarRelacionExpediente(idExp, rel);
      }
      // Se asocian los interesados
      if (interesados != null && interesados.length > 0) {
        for (int i = 0; i < interesados.length; i++) {
          inteWS = interesados[i];
          datosContacto = null;
          // se asocia el dato de contacto
          if (inteWS.getDatoContacto() != null) {
            datosContacto = new TrDatosContacto();
            datosContacto.setCODMUNICIPIO(inteWS.getDatoContacto().getCodMunicipio());
            datosContacto.setCODPAIS(inteWS.getDatoContacto().getCodPais());
            datosContacto.setCODPOSTAL(inteWS.getDatoContacto().getCodPostal());
            datosContacto.setCODPROVINCIA(inteWS.getDatoContacto().getCodProvincia());
            // Se obtiene el tipo de via
            ClausulaWhere whereVia = new ClausulaWhere();
            // The street type is matched by CODWANDA. When nothing matches, TIPOVIA stays unset
            // while the other contact fields are still saved.
            whereVia.addExpresion(TrTipoVia.CAMPO_CODWANDA, OperadorWhere.OP_LIKE, inteWS.getDatoContacto().getTipoVia());
            via = api.obtenerTiposVia(null, whereVia, null);
            if (via != null && via.length > 0)
              datosContacto.setTIPOVIA(via[0]);
            datosContacto.setEMAIL(inteWS.getDatoContacto().getEmail());
            datosContacto.setESCALERA(inteWS.getDatoContacto().getEscalera());
            datosContacto.setFAX(inteWS.getDatoContacto().getFax());
            datosContacto.setLETRA(inteWS.getDatoContacto().getLetra());
            datosContacto.setNOMBREVIA(inteWS.getDatoContacto().getNombreVia());
            datosContacto.setNUMERO(inteWS.getDatoContacto().getNumero());
            datosContacto.setPISO(inteWS.getDatoContacto().getPiso());
            datosContacto.setPUERTA(inteWS.getDatoContacto().getPuerta());
            datosContacto.setTELEFONO(inteWS.getDatoContacto().getTelefono());
            datosContacto.setTLFMOVIL(inteWS.getDatoContacto().getMovil());
          }
          // Se busca el interesado:
          ClausulaWhere whereI = new ClausulaWhere();
          // Interesados must already exist; they are looked up by CIWA, and the first match is
          // associated.
          whereI.addExpresion(TrInteresado.CAMPO_CIWA, OperadorWhere.OP_LIKE, inteWS.getCiwaInteresado());
          inteCon = api.obtenerInteresados(whereI, null);

          // This fault, like any failure inside the loops, is raised after crearExpediente and the
          // earlier relations and interesados have already run in this session. Only the success
          // path closes the session with true.
          if (inteCon == null || inteCon.length == 0)
            throw TrUtilWS.generarFault(-20130, api.obtenerMensajeError(-20130), "TREW@", "INTERESADO NO "
                + "ENCONTRADO: " + inteWS.getCiwaInteresado());

          // Se obtiene la razón de interés:
          TpoPK idRazonInt = null;
          // Without a razón de interés, the association is made with a null reference.
          if (inteWS.getIdRazonInteres() != null) {
            ClausulaWhere whereR = new ClausulaWhere();
            whereR.addExpresion(TrRazonInteres.CAMPO_CODWANDA, OperadorWhere.OP_LIKE, inteWS.getIdRazonInteres());
            razones = api.obtenerRazonesInteres(whereR, null);
            if (razones != null)
              idRazonInt = razones[0].getREFRAZONINT();
          }
          // El interesado se asocia al expediente:
          api.insertarInteresadoExpediente(idExp, idRazonInt, inteCon[0], datosContacto, inteWS.getObservaciones());

        }
      }
      // A null phase is passed here, and the result is treated as the initial transitions. The
      // first one is fired through the public tramitarExpediente, which opens and closes its own
      // API through crearAPI. This session is closed with true only after that call returns.
      TrTransicionPosible[] transPosWS = consultarTransicionesAux(api, idExp.toString(), null);

      if (transPosWS != null)
        tramitarExpediente(busObject, idExp.toString(), transPosWS[0].getIdTransicion(), null, null, null, null, null);
      else
        throw TrUtilWS.generarFault(-20130, api.obtenerMensajeError(-20130), null, "TRANSICION INICIAL NO CREADA");

      api.cerrarSesion(true);

      return idExp.getPkVal();
    } catch (Exception e) {
      TrUtilWS.capturarExcepcion(api, e);
      // This line is reached only when capturarExcepcion returns without throwing.
      return null;
    }

  }

  /**
   * Borra un expediente
   * 
   * @param busObject: cabecera del WS
   * @param idExpediente: identificador del expediente
   * @throws AxisFault
   */
  public void borrarExpediente(BusObject busObject, String idExpediente) throws AxisFault {

    TrAPIUI api = null;
    TpoPK idExp = null;

    log.info(("WANTRE_BorrarExpediente"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    // Se comprueba que todos los parámetros están rellenos
    if (idExpediente == null || idExpediente.equals("")) {
      // Unlike altaExpediente, the parameter check runs here before the header check.
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }
    try {
      TrUtilWS.comprobarBusObject(busObject);
      // Se instancia el API de ralreria
      api = crearAPI(idExpediente, "expediente", busObject.getUsuario());
      idExp = new TpoPK(new BigDecimal(idExpediente));
      // se obtiene el expediente
      TrExpediente datosExpediente = api.obtenerDatosExpediente(idExp);
      if (datosExpediente == null)
        throw TrUtilWS.generarFault(-20001, api.obtenerMensajeError(-20001), null, null);
      // Se comprueba que el expediente no tenga fases actuales
      TrFaseActualExpediente[] fasesActuales = api.obtenerFaseActualExpediente(idExp, null, null);
      // An expediente that still has current phases is refused, so only one with none can be
      // deleted.
      if (fasesActuales != null && fasesActuales.length > 0)
        throw TrUtilWS.generarFault(-20130, api.obtenerMensajeError(-20130), null, "EL EXPEDIENTE TIENE FASES ASOCIADAS");
      // Se borra el expediente:
      api.eliminarExpediente(idExp);
      api.cerrarSesion(true);
    } catch (Exception e) {
      TrUtilWS.capturarExcepcion(api, e);
    }
  }

  /**
   * Consulta los datos referentes a un expediente determinado
   * 
   * @param busObject: cabecera del WS
   * @param idExpediente: identificador del expediente
   * @return TrDatosExpediente
   * @throws AxisFault
   */
  public TrDatosExpediente consultarExpediente(BusObject busObject, String idExpediente) throws AxisFault {

    String idUniOrg = null;
    String idUniOrgEnvia = null;
    TpoPK idExp = null;
    TrAPIUI api = null;
    TrRelacionExpediente[] relacionados = null;
    TrExpedienteRelacionado[] relacionadosWS = null;
    TrExpedienteRelacionado relWS = null;
    TrTransicion[] transPos = null;
    TrTransicionPosible[] transPosWS = null;
    TrFaseActual[] fasesActualesWS = null;
    ClausulaWhere where = null;
    ClausulaWhere whereProc = null;
    ClausulaWhere whereDato = null;
    TrDefProcedimiento[] version = null;
    TrDatosExpediente res = null;
    ArrayList transPosWSAux = null;

    log.info(("WANTRE_ConsultarExpediente"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    if (idExpediente == null || idExpediente.equals("")) {
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }
    try {
      TrUtilWS.comprobarBusObject(busObject);
      // Se instancia el API de ralreria
      api = crearAPI(idExpediente, "expediente", busObject.getUsuario());
      // instanciamos el objeto de transferencia a devolver
      res = new TrDatosExpediente();

      idExp = new TpoPK(new BigDecimal(idExpediente));
      // ejecutamos cláusula where para obtener controles de cambios
      where = new ClausulaWhere();
      where.addExpresion(TrCambioProcedimientoExpediente.CAMPO_VIGENTE, OperadorWhere.OP_LIKE, "S");
      ClausulaOrderBy orderBy = new ClausulaOrderBy();
      orderBy.addExpresion(TrCambioProcedimientoExpediente.CAMPO_FECHA, OperadorOrderBy.ASCENDENTE);
      // Obtenemos el expediente:
      TrExpediente datosExpediente = api.obtenerDatosExpediente(idExp);
      if (datosExpediente == null)
        throw TrUtilWS.generarFault(-20001, api.obtenerMensajeError(-20001), null, null);

      res.setFechaAlta(TrUtilWS.dateToString(datosExpediente.getFECHAALTA()));

      // idProcedimiento is filled with the REFDEFPROC key, while altaExpediente takes the CODWANDA
      // code under the same name.
      if (datosExpediente.getDEFPROC() != null && datosExpediente.getDEFPROC().getREFDEFPROC() != null)
        res.setIdProcedimiento(datosExpediente.getDEFPROC().getREFDEFPROC().toString());
      // se busca la versión:
      whereProc = new ClausulaWhere();
      whereProc.addExpresion(TrDefProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, datosExpediente.getDEFPROC()
          .getREFDEFPROC().toString());
      version = api.obtenerDefProcedimientosDefinidos(null, whereProc, null);
      if (version != null && version.length > 0)
        res.setNombreProcedimiento(version[0].getDESCRIPCION());

      res.setNumExpediente(datosExpediente.getNUMEXP());
      res.setObservaciones(datosExpediente.getOBSERVACIONES());

      // Se obtiene el identificador del organismo al que pertenece
      idUniOrg = null;
      // The stored REFORGANISMO is translated back to the CIWA code, which is the form
      // altaExpediente accepts.
      if (datosExpediente.getORGANISMO() != null && datosExpediente.getORGANISMO().getREFORGANISMO() != null) {
        ClausulaWhere whereU = new ClausulaWhere();
        whereU.addExpresion(TrOrganismo.CAMPO_REFORGANISMO, OperadorWhere.OP_IGUAL, datosExpediente.getORGANISMO()
            .getREFORGANISMO().toString());
        TrOrganismo[] uniOrg = api.obtenerOrganismos(null, whereU, null);
        if (uniOrg != null)
          idUniOrg = uniOrg[0].getCIWA();
      }
      // Se obtiene el identificador del organismo que envía
      idUniOrgEnvia = null;
      if (datosExpediente.getORGENVIA() != null && datosExpediente.getORGENVIA().getREFORGANISMO() != null) {
        ClausulaWhere whereU = new ClausulaWhere();
        whereU.addExpresion(TrOrganismo.CAMPO_REFORGANISMO, OperadorWhere.OP_IGUAL, datosExpediente.getORGENVIA()
            .getREFORGANISMO().toString());
        TrOrganismo[] uniOrg = api.obtenerOrganismos(null, whereU, null);
        if (uniOrg != null)
          idUniOrgEnvia = uniOrg[0].getCIWA();
      }
      res.setOrganismoEnvia(idUniOrgEnvia);
      res.setOrganismoPertenece(idUniOrg);
      res.setTituloExpediente(datosExpediente.getTITULOEXP());
      relacionados = api.obtenerRelacionesExpediente(idExp, null, null);

      // With no relations the field stays null rather than an empty array.
      if (relacionados != null && relacionados.length > 0) {
        relacionadosWS = new TrExpedienteRelacionado[relacionados.length];
        for (int i = 0; i < relacionados.length; i++) {
          relWS = new TrExpedienteRelacionado();
          relWS.setIdExpediente(relacionados[i].getREFEXPEDIENTE() != null ? relacionados[i].getREFEXPEDIENTE().toString()
              : null);
          relWS.setNumero(relacionados[i].getNUMEXP());
          relWS.setObservaciones(relacionados[i].getOBSERVACIONES());
          relWS.setTipoRelacion(relacionados[i].getTIPORELACION());
          relWS.setTitulo(relacionados[i].getTITULOEXP());
          relacionadosWS[i] = relWS;
        }
      }
      res.setExpedientesRelacionados(relacionadosWS);
      // Ahora se buscan las transiciones iniciales:
      transPosWSAux = new ArrayList();
      // Initial events are listed first, marked "S" and without a start phase. The transitions
      // from each current phase follow, marked "N" by consultarTransicionesAux.
      transPos = api.obtenerEventosPosibles(datosExpediente.getDEFPROC().getREFDEFPROC(), datosExpediente.getREFEXP(),
          null, "S", true, null, null);

      if (transPos != null && transPos.length > 0) {
        for (int i = 0; i < transPos.length; i++) {
          transPosWSAux.add(transicionToWS(api, transPos[i], null, datosExpediente.getDEFPROC().getREFDEFPROC(), "S"));
        }
      }
      // Se informa la fase actual del expediente
      fasesActualesWS = consultarFaseActualAux(api, idExpediente);

      transPosWS = null;
      if (fasesActualesWS != null && fasesActualesWS.length > 0) {

        // Ahora se buscan las transiciones posibles desde cada fase:
        for (int i = 0; i < fasesActualesWS.length; i++) {
          TrTransicionPosible[] transPosFase = consultarTransicionesAux(api, idExpediente,
              fasesActualesWS[i].getFase().getIdFase());

          if (transPosFase != null && transPosFase.length > 0) {
            for (int j = 0; j < transPosFase.length; j++) {
              transPosWSAux.add(transPosFase[j]);
            }
          }

        }
      }

      // The combined list becomes null, not an empty array, when neither source returned anything.
      if (transPosWSAux.size() > 0) {
        transPosWS = new TrTransicionPosible[transPosWSAux.size()];
        for (int i = 0; i < transPosWSAux.size(); i++) {
          transPosWS[i] = (TrTransicionPosible) transPosWSAux.get(i);
        }
      }

      res.setFasesActuales(fasesActualesWS);
      res.setTransicionesPosibles(transPosWS);
      // Se informan los interesados:
      ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente[] interesados = null;
      TrInteresadoExpediente[] interesadosWS = null;
      TrDatoContacto datoContactoWS = null;
      TrDatosContacto[] datoContacto = null;

      // The persistence type is written fully qualified because the imported
      // TrInteresadoExpediente is the WS type.
      interesados = api.obtenerInteresadosExpediente(idExp, null, null, null, null);
      if (interesados != null && interesados.length > 0) {
        interesadosWS = new TrInteresadoExpediente[interesados.length];
        for (int i = 0; i < interesados.length; i++) {
          interesadosWS[i] = new TrInteresadoExpediente();
          if (interesados[i].getINTERESADO() != null) {
            interesadosWS[i].setApellido1(interesados[i].getINTERESADO().getAPELLIDO1());
            interesadosWS[i].setApellido2(interesados[i].getINTERESADO().getAPELLIDO2());
            interesadosWS[i].setNombre(interesados[i].getINTERESADO().getNOMBRE());
            // CIWA here, and the razón de interés as CODWANDA below, are returned in the same
            // codes that altaExpediente accepts.
            interesadosWS[i].setCiwaInteresado(interesados[i].getINTERESADO().getCIWA());
          }
          // cargamos la razón de interés
          if (interesados[i].getRAZONINT() != null) {
            interesadosWS[i].setIdRazonInteres(interesados[i].getRAZONINT().getCODWANDA());
          }
          // cargamos el dato de contacto
          datoContactoWS = null;
          // Se obtiene el dato de contacto
          datoContacto = null;
          // The contact data is fetched only when the interesado points to one, and only the first
          // row is mapped.
          if (interesados[i].getINTERESADO() != null && interesados[i].getINTERESADO().getREFDATOCONT() != null
              && interesados[i].getINTERESADO().getREFDATOCONT().getPkVal() != null) {
            whereDato = new ClausulaWhere();
            whereDato.addExpresion(TrDatosContacto.CAMPO_REFDATOCONT, OperadorWhere.OP_IGUAL, interesados[i]
                .getINTERESADO().getREFDATOCONT().toString());
            datoContacto = api
                .obtenerDatosContactoInteresado(interesados[i].getINTERESADO().getREFINTERESADO(), whereDato, null);
          }
          if (datoContacto != null && datoContacto.length > 0) {
            datoContactoWS = new TrDatoContacto();
            if (datoContacto[0].getMUNICIPIO() != null) {
              datoContactoWS.setCodMunicipio(datoContacto[0].getMUNICIPIO().getCODMUNICIPIO());
              if (datoContacto[0].getMUNICIPIO().getPROVINCIA() != null)
                datoContactoWS.setCodProvincia(datoContacto[0].getMUNICIPIO().getPROVINCIA().getCODPROVINCIA());  
            }
            
            if (datoContacto[0].getPAIS() != null)
              datoContactoWS.setCodPais(datoContacto[0].getPAIS().getCODPAIS());
            datoContactoWS.setCodPostal(datoContacto[0].getCODPOSTAL());
            datoContactoWS.setEmail(datoContacto[0].getEMAIL());
            datoContactoWS.setEscalera(datoContacto[0].getESCALERA());
            datoContactoWS.setFax(datoContacto[0].getFAX());
            datoContactoWS.setLetra(datoContacto[0].getLETRA());
            datoContactoWS.setMovil(datoContacto[0].getTLFMOVIL());
            datoContactoWS.setNombreVia(datoContacto[0].getNOMBREVIA());
            datoContactoWS.setNumero(datoContacto[0].getNUMERO());

            datoContactoWS.setPiso(datoContacto[0].getPISO());
            datoContactoWS.setPuerta(datoContacto[0].getPUERTA());
            datoContactoWS.setTelefono(datoContacto[0].getTELEFONO());
            // The street type is returned as its CODWANDA, the code altaExpediente uses to look it
            // up.
            if (datoContacto[0].getTIPOVIA() != null)
              datoContactoWS.setTipoVia(datoContacto[0].getTIPOVIA().getCODWANDA());
          }
          interesadosWS[i].setDatoContacto(datoContactoWS);
        }

      }
      res.setInteresados(interesadosWS);
      api.cerrarSesion(true);
      return res;
    } catch (Exception e) {
      // ERROR:
      TrUtilWS.capturarExcepcion(api, e);
      return null;
    }
  }

  /**
   * Devuelve la fase actual de un expediente determinado.
   * 
   * @param busObject: cabecera del WS.
   * @param idExpediente: identificador del expediente.
   * @return TrFaseActual[] array de TrFaseActual.
   * @throws AxisFault
   */
  public TrFaseActual[] consultarFaseActual(BusObject busObject, String idExpediente) throws AxisFault {

    TrAPIUI api = null;
    TrFaseActual[] fasesActualesWS = null;

    log.info(("WANTRE_ConsultarFaseActual"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    if (idExpediente == null || idExpediente.equals("")) {
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }

    try {
      TrUtilWS.comprobarBusObject(busObject);
      // Se instancia el API de ralreria
      api = crearAPI(idExpediente, "expediente", busObject.getUsuario());
      fasesActualesWS = consultarFaseActualAux(api, idExpediente);
      api.cerrarSesion(true);
      return fasesActualesWS;

    } catch (Exception e) {
      TrUtilWS.capturarExcepcion(api, e);
      return null;
    }
  }

  /**
   * Devuelve una lista de trámites definidos en el gestor.
   * 
   * @param busObject: cabecera del WS
   * @param idProcedimiento: identificador del procedimiento (filtro del WHERE)
   * @param procedimiento: descripción del procedimiento (filtro del WHERE)
   * @param sistema: sistema origen (filtro del WHERE)
   * @return TrProcedimiento[] array de TrProcedimiento.
   * @throws AxisFault
   */
  public TrProcedimiento[] consultarProcedimientos(BusObject busObject, String idProcedimiento, String procedimiento,
      String sistema) throws AxisFault {

    TrAPIUI api = null;
    TrProcedimiento[] versionWS = null;

    log.info(("WANTRE_ConsultarProcedimientos"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    try {
      TrUtilWS.comprobarBusObject(busObject);
      // This method does not use crearAPI. The API is created for the requested sistema, which may
      // be null, and the user is set unconditionally.
      api = TrAPIUIFactory.crearAPIUI(perfil, sistema);
      if (api == null)
        throw TrUtilWS.generarFault(TrUtilWS.ERROR_GENERICO, "ERROR GENÉRICO DE SERVICIO", null, "ERROR AL CREAR EL API");

      api.establecerUsuarioSistema(busObject.getUsuario());

      // An empty search comes back as fault -20003 from consultarProcedimientosAux, never as an
      // empty array.
      versionWS = consultarProcedimientosAux(api, null, idProcedimiento, procedimiento, sistema);
      // Se cierra API:
      api.cerrarSesion(true);

      return versionWS;
    } catch (Exception e) {
      // ERROR:
      TrUtilWS.capturarExcepcion(api, e);
      return null;
    }
  }

  /**
   * Devuelve los posibles eventos que se pueden disparar en una determinada
   * fase de un expediente.
   * 
   * @param busObject: cabecera del WS
   * @param idExpediente: TpoPK de TrExpediente
   * @param idFase: TpoPK de TrFase.
   * @return TrTransicionPosible[].
   * @throws AxisFault
   */
  public TrTransicionPosible[] consultarTransiciones(BusObject busObject, String idExpediente, BigDecimal idFase)
      throws AxisFault {

    TrAPIUI api = null;
    TrTransicionPosible[] transPosWS = null;

    log.info(("WANTRE_ConsultarTransiciones"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    // idFase is mandatory here, unlike in tramitarExpediente.
    if (idExpediente == null || idExpediente.equals("") || idFase == null) {
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }
    try {
      TrUtilWS.comprobarBusObject(busObject);
      // Se instancia el API de ralreria
      api = crearAPI(idExpediente, "expediente", busObject.getUsuario());
      transPosWS = consultarTransicionesAux(api, idExpediente, idFase);

      api.cerrarSesion(true);

      return transPosWS;
    } catch (Exception e) {
      // ERROR:
      TrUtilWS.capturarExcepcion(api, e);
      return null;
    }
  }

  /**
   * Devuelve un xml con los datos del expediente indicado para importación.
   * 
   * @param busObject: cabecera del WS
   * @param idExpediente: TpoPK del objeto expediente.
   * @return String
   * @throws AxisFault
   */
  public String devolverDatosExpediente(BusObject busObject, String idExpediente) throws AxisFault {

    TrAPIUI api = null;
    TrExpediente datosExpediente = null;
    TrEvolucionExpediente[] evolucion = null;
    TrDefProcedimiento[] version = null;
    ClausulaWhere whereProc = null;
    String[] atributos = null;
    log.info(("WANTRE_DevolverDatosExpediente"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    TrUtilWS.comprobarBusObject(busObject);
    if (idExpediente == null || idExpediente.equals("")) {
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }
    try {
      TrUtilWS.comprobarBusObject(busObject);
      log.info("Expediente:" + idExpediente);
      // Se instancia el API de ralreria
      api = crearAPI(idExpediente, "expediente", busObject.getUsuario());
      datosExpediente = api.obtenerDatosExpediente(new TpoPK(new BigDecimal(idExpediente)));
      if (datosExpediente == null)
        throw TrUtilWS.generarFault(-20001, api.obtenerMensajeError(-20001), null, null);

      // Atributos del expediente por pares nombre, valor: los que no tienen valor no se escriben
      atributos = new String[] { "id", idExpediente, "numero", datosExpediente.getNUMEXP(),
          "titulo", datosExpediente.getTITULOEXP(),
          "organo", datosExpediente.getORGANISMO() != null ? datosExpediente.getORGANISMO().getNOMBRE() : null,
          "organo_envia", datosExpediente.getORGENVIA() != null ? datosExpediente.getORGENVIA().getNOMBRE() : null,
          "sistema", datosExpediente.getSTMA() != null ? datosExpediente.getSTMA().getCODSTMA() : null,
          "motor_tramita", "TREW@", "def_procedimiento_id", datosExpediente.getDEFPROC().getREFDEFPROC().toString(),
          "def_procedimiento", datosExpediente.getDEFPROC().getABREVIATURA(),
          "observaciones", datosExpediente.getOBSERVACIONES() };
      Element expXML = new Element("EXPEDIENTE");
      // Atributos holds name/value pairs in alternating slots, so the step is 2. Example:
      // {"id","7","titulo",null} gives EXPEDIENTE id="7" with no titulo attribute.
      for (int j = 0; j < atributos.length; j += 2)
        if (atributos[j + 1] != null)
          expXML.setAttribute(atributos[j], atributos[j + 1]);
      Element evolucionXML = new Element("EVOLUCION");
      expXML.addContent(evolucionXML);

      // Una FASE_EXP por cada fase por la que ha pasado el expediente, en el orden en que entró
      ClausulaOrderBy orderBy = new ClausulaOrderBy();
      orderBy.addExpresion(TrEvolucionExpediente.CAMPO_REFEXPXFAS, OperadorOrderBy.ASCENDENTE);
      evolucion = api.obtenerEvolucionExpediente(datosExpediente.getREFEXP(), null, orderBy);
      for (int i = 0; evolucion != null && i < evolucion.length; i++) {
        // Se busca la versión de la fase (el expediente ha podido cambiar de procedimiento)
        whereProc = new ClausulaWhere();
        whereProc.addExpresion(TrDefProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, evolucion[i].getREFDEFPROC()
            .toString());
        version = api.obtenerDefProcedimientosDefinidos(null, whereProc, null);
        // "id" holds REFEXPXFAS, the key enviarDatosExpediente uses to match current phases. Dates
        // are written here with dateToString and read back there with stringToDate.
        atributos = new String[] { "id", evolucion[i].getREFEXPXFAS().toString(),
            "fase_id", evolucion[i].getFASE().getREFFASE().toString(), "fase", evolucion[i].getFASE().getNOMBRE(),
            "denominacion", evolucion[i].getFASE().getDESCRIPCION(),
            "metafase", evolucion[i].getFASE().getMETAFASE() != null ? evolucion[i].getFASE().getMETAFASE().getNOMBRE()
                : null,
            "transicion_id", evolucion[i].getTRANSICION().getREFTRANSICION().toString(),
            "transicion", evolucion[i].getTRANSICION().getDESCRIPCION(),
            "fecha_comienzo", TrUtilWS.dateToString(evolucion[i].getFECHAENTRADA()),
            "fecha_finalizacion", TrUtilWS.dateToString(evolucion[i].getFECHASALIDA()),
            "fecha_maxima", TrUtilWS.dateToString(evolucion[i].getFECHALIMITE()),
            "observaciones", evolucion[i].getOBSERVACIONES(), "usuario", evolucion[i].getUSUARIO(),
            "nombre", evolucion[i].getNOMBREUSU(), "abierta_evento", evolucion[i].getABIERTAEVENTO(),
            "def_procedimiento_id", evolucion[i].getREFDEFPROC().toString(),
            "def_procedimiento", version != null ? version[0].getABREVIATURA() : null };
        Element faseXML = new Element("FASE_EXP");
        for (int j = 0; j < atributos.length; j += 2)
          if (atributos[j + 1] != null)
            faseXML.setAttribute(atributos[j], atributos[j + 1]);
        evolucionXML.addContent(faseXML);
      }
      // The raw format adds no indentation or line breaks. outputString returns a String, so the
      // encoding only sets the XML declaration and decides which characters JDOM writes as
      // character references.
      Format formato = Format.getRawFormat();
      formato.setEncoding("ISO-8859-15");
      String mensajeXML = new XMLOutputter(formato).outputString(new Document(expXML));
      api.cerrarSesion(true);
      return mensajeXML;
    } catch (Exception e) {
      e.printStackTrace();
      // ERROR:
      TrUtilWS.capturarExcepcion(api, e);
      return null;
    }
  }

  /**
   * Envia un fichero xml con todos los datos del expediente definido en el
   * caller para realizar la importación del mismo.
   * 
   * @param busObject: cabecera del WS
   * @param idExpediente: TpoPK de TrExpediente
   * @param mensajeXML: xml con todos los datos del expediente.
   * @throws AxisFault
   */
  public void enviarDatosExpediente(BusObject busObject, String idExpediente, String mensajeXML) throws AxisFault {

    TrAPIUI api = null;
    TpoPK idExp = null;
    TrExpediente datosExpediente = null;
    Element expXML = null;
    TpoPK idUniOrg = null;
    TpoPK idUniOrgEnvia = null;
    TrOrganismo[] uniOrg = null;
    ClausulaWhere where = null;
    TrFaseActualExpediente[] fasesActuales = null;

    log.info(("WANTRE_EnviarDatosExpediente"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    TrUtilWS.comprobarBusObject(busObject);
    // An empty mensajeXML passes this check and is then rejected by the parser below.
    if (idExpediente == null || idExpediente.equals("") || mensajeXML == null) {
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }
    // Se lee el XML (el de devolverDatosExpediente)
    try {
      SAXBuilder builder = new SAXBuilder();
      // Every external entity or DTD named in the message resolves to empty input, so parsing
      // never reads files or URLs that the client's XML refers to.
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      // The message is parsed before any API is created, so a malformed message is rejected as a
      // parameter error without opening a session.
      expXML = builder.build(new StringReader(mensajeXML)).getRootElement();
    } catch (Exception e) {
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null,
          "XML NO VÁLIDO: " + e.getMessage());
    }
    // The root element must be EXPEDIENTE. Its own id attribute is ignored: the idExpediente
    // parameter decides which expediente is changed.
    if (!expXML.getName().equals("EXPEDIENTE"))
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null,
          "XML NO VÁLIDO: SE ESPERABA EXPEDIENTE");
    try {
      // Se instancia el API de ralreria
      api = crearAPI(idExpediente, "expediente", busObject.getUsuario());
      idExp = new TpoPK(new BigDecimal(idExpediente));
      datosExpediente = api.obtenerDatosExpediente(idExp);
      if (datosExpediente == null)
        throw TrUtilWS.generarFault(-20001, api.obtenerMensajeError(-20001), null, null);

      // Lo que no trae el XML se queda como está; los organismos vienen por su nombre
      if (datosExpediente.getORGANISMO() != null)
        idUniOrg = datosExpediente.getORGANISMO().getREFORGANISMO();
      // Here organismos arrive by NOMBRE with an exact match, which is how devolverDatosExpediente
      // writes them. altaExpediente instead uses CIWA with LIKE. If no organismo has the given
      // name, the current one is kept.
      if (expXML.getAttributeValue("organo") != null) {
        where = new ClausulaWhere();
        where.addExpresion(TrOrganismo.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, expXML.getAttributeValue("organo"));
        uniOrg = api.obtenerOrganismos(null, where, null);
        if (uniOrg != null)
          idUniOrg = uniOrg[0].getREFORGANISMO();
      }
      if (datosExpediente.getORGENVIA() != null)
        idUniOrgEnvia = datosExpediente.getORGENVIA().getREFORGANISMO();
      if (expXML.getAttributeValue("organo_envia") != null) {
        where = new ClausulaWhere();
        where.addExpresion(TrOrganismo.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, expXML.getAttributeValue("organo_envia"));
        uniOrg = api.obtenerOrganismos(null, where, null);
        if (uniOrg != null)
          idUniOrgEnvia = uniOrg[0].getREFORGANISMO();
      }
      // Any attribute missing from the XML falls back to the expediente's current value. URLWANDA
      // is always passed through unchanged.
      api.modificarDatosExpediente(idExp, expXML.getAttributeValue("numero", datosExpediente.getNUMEXP()),
          expXML.getAttributeValue("titulo", datosExpediente.getTITULOEXP()),
          expXML.getAttributeValue("observaciones", datosExpediente.getOBSERVACIONES()), idUniOrg, idUniOrgEnvia,
          datosExpediente.getURLWANDA());

      // De cada FASE_EXP que es una fase actual del expediente: fechas de entrada y límite y observaciones
      Element evolucionXML = expXML.getChild("EVOLUCION");
      // A message without EVOLUCION updates only the expediente's own data.
      List fasesXML = evolucionXML != null ? evolucionXML.getChildren("FASE_EXP") : new ArrayList();
      for (int i = 0; i < fasesXML.size(); i++) {
        Element faseXML = (Element) fasesXML.get(i);
        where = new ClausulaWhere();
        where.addExpresion(TrFaseActualExpediente.CAMPO_REFEXPXFAS, OperadorWhere.OP_IGUAL, faseXML.getAttributeValue("id"));
        // Only FASE_EXP entries whose id is a current phase of this expediente are updated; past
        // phases in the message are skipped. Only fecha_comienzo, fecha_maxima and observaciones
        // are applied. fecha_finalizacion, usuario and the other exported attributes are ignored.
        fasesActuales = api.obtenerFaseActualExpediente(idExp, where, null);
        if (fasesActuales != null) {
          if (faseXML.getAttributeValue("fecha_comienzo") != null)
            fasesActuales[0].setFECHAENTRADA(TrUtilWS.stringToDate(faseXML.getAttributeValue("fecha_comienzo")).getDateVal());
          if (faseXML.getAttributeValue("fecha_maxima") != null)
            fasesActuales[0].setFECHALIMITE(TrUtilWS.stringToDate(faseXML.getAttributeValue("fecha_maxima")).getDateVal());
          fasesActuales[0].setOBSERVACIONES(faseXML.getAttributeValue("observaciones", fasesActuales[0].getOBSERVACIONES()));
          api.modificarDatosFaseActual(fasesActuales[0]);
        }
      }
      api.cerrarSesion(true);
    } catch (Exception e) {
      TrUtilWS.capturarExcepcion(api, e);
    }
  }

  /**
   * Da de alta de forma automática un documento de expediente.
   * 
   * @param busObject: cabecera del WS
   * @param idExpediente: TpoPK del TrExpediente
   * @param idFase: TpoPK de TrFase
   * @param idTipoDocumento: TpoPK de TrTipoDocumento
   * @param nombre: nombre del documento
   * @param fecha: fecha de alta del documento
   * @param observaciones: observaciones sobre el documento
   * @param formato: formato del fichero
   * @param nombreFichero: nombre del fichero con extensión
   * @param documento: array de bytes con el documento a procesar
   * @throws AxisFault
   */
  public void enviarDocumento(BusObject busObject, String idExpediente, BigDecimal idFase, String idTipoDocumento,
      String nombre, String fecha, String observaciones, String formato, String nombreFichero, byte[] documento)
      throws AxisFault {

    TrAPIUI api = null;

    TpoPK idExp = null;
    TpoDate fechaT = null;
    TrExpediente datosExpediente = null;
    TpoPK idFas = null;
    TrFase[] datosFase = null;
    ClausulaWhere where = null;
    TrTipoDocumento[] tipoDoc = null;
    TpoPK idDocExp = null;
    InputStream fichero = null;

    log.info(("WANTRE_EnviarDocumentoExpediente"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    if (idExpediente == null || idExpediente.equals("") || idFase == null || idTipoDocumento == null
        || idTipoDocumento.equals("")) {
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }
    // The date is parsed before the try, so a parsing exception escapes without going through
    // capturarExcepcion.
    fechaT = TrUtilWS.stringToDate(fecha);
    try {
      TrUtilWS.comprobarBusObject(busObject);
      // Se instancia el API de ralreria
      api = crearAPI(idExpediente, "expediente", busObject.getUsuario());
      // Se obtiene el expediente
      idExp = new TpoPK(new BigDecimal(idExpediente));
      // se obtiene el expediente:
      datosExpediente = api.obtenerDatosExpediente(idExp);
      if (datosExpediente == null)
        throw TrUtilWS.generarFault(-20001, api.obtenerMensajeError(-20001), null, null);

      idFas = new TpoPK(idFase);
      datosFase = api.obtenerDatosFase(idFas, null, null);
      if (datosFase == null || datosFase.length == 0)
        throw TrUtilWS.generarFault(-20091, api.obtenerMensajeError(-20091), null, null);

      // Se obtiene el tipo de documento
      where = new ClausulaWhere();
      where.addExpresion(TrTipoDocumento.CAMPO_CODWANDA, OperadorWhere.OP_LIKE, idTipoDocumento);
      // The document type is matched by CODWANDA with LIKE, and the first match is used.
      tipoDoc = api.obtenerTiposDocumento(null, where, null);
      if (tipoDoc == null || tipoDoc.length == 0)
        throw TrUtilWS.generarFault(-20031, api.obtenerMensajeError(-20031), null, null);

      // Se da de alta el documento:
      idDocExp = new TpoPK();
      // idDocExp starts as an empty key and is next used to attach the file.
      // incorporarDocumentoNoDefinido must therefore leave it identifying the new document.
      api.incorporarDocumentoNoDefinido(idExp, tipoDoc[0].getREFTIPODOC(), idFas, fechaT, "N", "N", null, observaciones,
          idDocExp);

      // Se adjunta el fichero al documento
      fichero = new ByteArrayInputStream(documento);
      // The size passed to the API is the length of the byte array.
      api.adjuntarFicheroDocumento(idDocExp, fichero, nombreFichero, formato, documento.length);

      api.cerrarSesion(true);
    } catch (Exception e) {
      TrUtilWS.capturarExcepcion(api, e);
    }
  }

  /**
   * Retorna una instancia de TrFase.
   * 
   * @param api: instancia de TrAPIUI
   * @param fase: instancia de TrFase
   * @return ralreria.ws.tpo.TrFase
   * @throws TrException
   * @throws AxisFault
   */
  public ralreria.ws.tpo.TrFase faseToWS(TrAPIUI api, TrFase fase) throws TrException, AxisFault {
    // Maps a persistence phase to the WS type. The metafase description costs one more query: it
    // is read from a fresh load of the phase by REFFASE, and only when the phase has a metafase.
    ralreria.ws.tpo.TrFase faseWS = new ralreria.ws.tpo.TrFase();
    ralreria.bd.trapi.trapiui.tpo.TrFase[] faseAux = null;
    faseWS.setNombre(fase.getNOMBRE());
    faseWS.setDescripcion(fase.getDESCRIPCION());
    if (fase.getREFFASE() != null) {
      faseWS.setIdFase(fase.getREFFASE().getPkVal());
    }
    if (fase.getMETAFASE() != null) {
      faseWS.setMetafase(fase.getMETAFASE().getNOMBRE());
      faseAux = api.obtenerDatosFase(fase.getREFFASE(), null, null);
      if (faseAux != null && faseAux.length > 0) {
        if (faseAux[0].getMETAFASE() != null)
          faseWS.setDescMetafase(faseAux[0].getMETAFASE().getDESCRIPCION());
      }
    }
    return faseWS;
  }

  /**
   * Tramita un expediente.
   * 
   * @param busObject: cabecera del WS
   * @param idExpediente: TpoPK de TrExpediente.
   * @param idTransicion: TpoPK de la TrTransicion a disparar.
   * @param idFase: TpoPk de TrFase desde donde se va a disparar el evento.
   * @param fecha: fecha en que se quiere disparar el evento.
   * @param fechaLimite: fecha límite del evento.
   * @param tipoReserva: E= el expediente quedará reservado sólo para el usuario
   *          en cuestión; F= la fase disparada quedará reservada para ese
   *          usuario.
   * @param observaciones
   * @return TrMensajeCondicionAccion[] con los resultados de las condiciones y
   *         acciones que se hubieran podido disparar tras el disparo de la
   *         transición.
   * @throws AxisFault
   */
  public TrMensajeCondicionAccion[] tramitarExpediente(BusObject busObject, String idExpediente,
      BigDecimal idTransicion, BigDecimal idFase, String fecha, String fechaLimite, String tipoReserva,
      String observaciones) throws AxisFault {

    TrAPIUI api = null;

    TpoPK idExp = null;
    TpoPK idFas = null;
    TpoPK idTrans = null;
    TpoDate fechaT = null;
    TpoDate fechaLimiteT = null;
    TrExpediente datosExpediente = null;
    TrFase[] datosFase = null;
    TrMensajeCondicionAccion mensWS = null;
    ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion[] menConAcc = null;
    TrMensajeCondicionAccion[] menConAccWS = null;

    log.info(("WANTRE_TramitarExpediente"));
    log.info(("Primitiva:" + busObject.getNombrePrimitiva()));
    log.info(("Usuario:" + busObject.getUsuario()));
    if (idExpediente == null || idExpediente.equals("") || idTransicion == null) {
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }

    // Both dates are parsed before the try, so a parsing exception escapes without going through
    // capturarExcepcion.
    fechaT = TrUtilWS.stringToDate(fecha);

    fechaLimiteT = TrUtilWS.stringToDate(fechaLimite);

    // tipoReserva may be null; otherwise only "E" or "F" is accepted.
    if (tipoReserva != null && !tipoReserva.equals("E") && !tipoReserva.equals("F")) {
      throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);
    }

    try {
      TrUtilWS.comprobarBusObject(busObject);
      // se instancia el API de ralreria
      api = crearAPI(idExpediente, "expediente", busObject.getUsuario());
      // Se obtiene el expediente:
      idExp = new TpoPK(new BigDecimal(idExpediente));
      idTrans = new TpoPK(idTransicion);
      // idFase is optional. When given, it must name an existing phase (-20091); otherwise null is
      // passed to the API. The transition is always fired under the expediente's current
      // REFDEFPROC.
      idFas = null;
      // se obtiene el expediente
      datosExpediente = api.obtenerDatosExpediente(idExp);
      if (datosExpediente == null)
        throw TrUtilWS.generarFault(-20001, api.obtenerMensajeError(-20001), null, null);

      // Se obtiene la fase
      if (idFase != null) {
        idFas = new TpoPK(idFase);
        // se obtienen los datos de la fase:
        datosFase = api.obtenerDatosFase(idFas, null, null);
        if (datosFase == null || datosFase.length == 0)
          throw TrUtilWS.generarFault(-20091, api.obtenerMensajeError(-20091), null, null);
      }
      // se disparan los eventos
      menConAcc = api.tramitarExpediente(idExp, idFas, idTrans, datosExpediente.getDEFPROC().getREFDEFPROC(), fechaT,
          fechaLimiteT, tipoReserva, observaciones, false);
      menConAccWS = null;
      // One WS message is built per returned message, in the same order. The result is null when
      // the API returned null.
      if (menConAcc != null) {
        menConAccWS = new TrMensajeCondicionAccion[menConAcc.length];
        for (int i = 0; i < menConAcc.length; i++) {
          mensWS = new TrMensajeCondicionAccion();
          mensWS.setDescripcion(menConAcc[i].getDESCRIPCION());
          mensWS.setMensaje(menConAcc[i].getMENSAJE());
          mensWS.setNombre(menConAcc[i].getNOMBRE());
          mensWS.setTipo(menConAcc[i].getTIPO());
          menConAccWS[i] = mensWS;
        }
      }
      api.cerrarSesion(true);
      return menConAccWS;
    } catch (Exception e) {
      TrUtilWS.capturarExcepcion(api, e);
      return null;
    }
  }

  /**
   * Retorna una instancia del tpo TrTransición.
   * 
   * @param api: instancia de TrAPIUI.
   * @param transicion: instancia de TrTransicion.
   * @param faseInicio: instancia de TrFase (desde donde se dispara el evento).
   * @param refProc: identificador del procedimiento.
   * @param esEvento: S/N si es o no evento.
   * @return TrTransicionPosible.
   * @throws TrException
   * @throws AxisFault
   */
  public TrTransicionPosible transicionToWS(TrAPIUI api,
      TrTransicion transicion, TrFase faseInicio, TpoPK refProc, String esEvento) throws TrException, AxisFault {

    TrCondicionAccionAviso[] avisosAA = null;
    String[] avisos = null;

    // Each transition costs one query for its avisos and one for its end phases, plus one faseToWS
    // lookup for every end phase that has a metafase.
    TrTransicionPosible tranWS = new TrTransicionPosible();
    if (transicion.getTIPOACTO() != null) {
      tranWS.setActoAdministrativo(transicion.getTIPOACTO().getDESCRIPCION());
    }
    // Se buscan los avisos asociados a la transición.
    avisosAA = api.obtenerCondicionesAccionesAvisos(refProc, transicion.getREFTRANSICION(), "T", "W", null, null);

    if (avisosAA != null && avisosAA.length > 0) {
      avisos = new String[avisosAA.length];
      for (int k = 0; k < avisosAA.length; k++)
        avisos[k] = avisosAA[k].getNOMBRE();
    }
    // avisos stays null, not an empty array, when the transition has none.
    tranWS.setAvisos(avisos);
    tranWS.setDescFecha(transicion.getDESCFECHA());
    if (transicion.getPLAZO() != null) {
      tranWS.setDescFechaLimite(transicion.getPLAZO().getDESCFECHALIMITE());
      tranWS.setNumUnidades(transicion.getPLAZO().getNUMUNIDADES());
      tranWS.setUnidad(transicion.getPLAZO().getUNIDAD());
    }
    tranWS.setDescripcion(transicion.getDESCRIPCION());
    tranWS.setEsEvento(esEvento);
    tranWS.setEtiqueta(transicion.getETIQUETA());
    tranWS.setEtiquetaLarga(transicion.getETIQUETALARGA());
    // Se obtiene la fase inicio (sólo si es transición):
    if (faseInicio != null)
      tranWS.setFaseIni(faseToWS(api, faseInicio));
    // Se obtienen las posibles fases finales
    TrFase[] fasesFin = api.obtenerFasesFinTransicion(transicion.getREFTRANSICION(), refProc, null, null);
    // fasesFin is left unset when there are no end phases.
    if (fasesFin != null && fasesFin.length > 0) {
      ralreria.ws.tpo.TrFase[] fasesFinWS = new ralreria.ws.tpo.TrFase[fasesFin.length];
      for (int i = 0; i < fasesFin.length; i++) {
        log.info("Fase: "+ fasesFin[i].getNOMBRE());
        fasesFinWS[i] = faseToWS(api, fasesFin[i]);
      }
      tranWS.setFasesFin(fasesFinWS);
    }
    // idTransicion is left unset when the transition has no REFTRANSICION.
    if (transicion.getREFTRANSICION() != null)
      tranWS.setIdTransicion(transicion.getREFTRANSICION().getPkVal());

    return tranWS;
  }

  /**
   * Consulta las fases actuales de un expediente.
   * 
   * @param api: instancia de TrAPIUI.
   * @param idExpediente: id del expediente
   * @return TrFaseActual[].
   * @throws AxisFault
   * @throws TrException
   */
  private TrFaseActual[] consultarFaseActualAux(TrAPIUI api, String idExpediente) throws AxisFault, TrException {
    // Returns null, not an empty array, when the expediente has no current phases. Callers check
    // both null and length.
    TpoPK idExp = null;
    TrFaseActualExpediente[] fasesActuales = null;
    TrFaseActual[] fasesActualesWS = null;
    TrFaseActual faseWS = null;

    idExp = new TpoPK(new BigDecimal(idExpediente));

    fasesActuales = api.obtenerFaseActualExpediente(idExp, null, null);
    
    if (fasesActuales != null && fasesActuales.length > 0) {

      fasesActualesWS = new TrFaseActual[fasesActuales.length];
      for (int i = 0; i < fasesActuales.length; i++) {
        faseWS = new TrFaseActual();
        faseWS.setAbiertaEvento(fasesActuales[i].getABIERTAEVENTO());
        // obtenemos la fecha límite:
        if (fasesActuales[i].getREFTRANSICION() != null) {
          // The límite description and the provoked transition come from the phase's
          // REFTRANSICION, which costs one extra query per phase.
          TrTransicion[] tran = api.obtenerDatosTransicion(fasesActuales[i].getREFTRANSICION(), null, null);
          if (tran != null && tran.length > 0) {
            if (tran[0].getPLAZO() != null)
              faseWS.setDescFechaLimite(tran[0].getPLAZO().getDESCFECHALIMITE());
            if (tran[0].getREFTRANPROV() != null)
              faseWS.setIdTransicionProvocada(tran[0].getREFTRANPROV().getPkVal());
          }
        }
        if (fasesActuales[i].getFASE() != null) {
          faseWS.setFase(faseToWS(api, fasesActuales[i].getFASE()));
        }
        if (fasesActuales[i].getFECHAENTRADA() != null)
          faseWS.setFechaEntrada(TrUtilWS.dateToString(fasesActuales[i].getFECHAENTRADA()));
        if (fasesActuales[i].getFECHALIMITE() != null)
          faseWS.setFechaLimite(TrUtilWS.dateToString(fasesActuales[i].getFECHALIMITE()));
        if (fasesActuales[i].getREFFASEPADRE() != null)
          faseWS.setIdFasePadre(fasesActuales[i].getREFFASEPADRE().getPkVal());
        // Se informa el identificador del procedimiento
        if (fasesActuales[i].getFASE().getDEFPROC() != null)
          faseWS.setIdProcedimiento(fasesActuales[i].getFASE().getDEFPROC().getREFDEFPROC().toString());
        faseWS.setNombreUsuario(fasesActuales[i].getNOMBREUSU());
        faseWS.setNombreUsuarioBlq(fasesActuales[i].getNOMBREUSUBLQ());
        faseWS.setObservaciones(fasesActuales[i].getOBSERVACIONES());
        faseWS.setUsuario(fasesActuales[i].getUSUARIO());
        faseWS.setUsuarioBlq(fasesActuales[i].getUSUARIOBLQ());
        fasesActualesWS[i] = faseWS;
      }
      
      return fasesActualesWS;
    }
    return null;
  }

  /**
   * Consulta un procedimiento.
   * 
   * @param api: instancia de TrAPIUI
   * @param refProc: TpoPK del procedimiento
   * @param idProcedimiento: id del procedimiento
   * @param procedimiento: nombre del procedimiento
   * @param sistema: nombre del sistema al que pertenece
   * @return TrProcedimiento[].
   * @throws AxisFault
   * @throws TrException
   */
  private TrProcedimiento[] consultarProcedimientosAux(TrAPIUI api, TpoPK refProc, String idProcedimiento,
      String procedimiento, String sistema) throws TrException, AxisFault {

    // The base filter keeps only procedures that have a CODWANDA, so procedures without a code are
    // never listed. Each non-null argument adds one more expression to the filter.
    TrProcedimiento[] versionWS = null;
    TrDefProcedimiento[] version = null;
    ClausulaWhere where = null;
    ClausulaWhere whereSist = null;
    TrSistema[] sistemas = null;
    // Se compone el where a enviar al API:
    where = new ClausulaWhere();
    where.addExpresion(TrDefProcedimiento.CAMPO_CODWANDA, OperadorWhere.OP_IS_NOT_NULL);
    if (refProc != null) {
      where.addExpresion(TrDefProcedimiento.CAMPO_REFDEFPROC, OperadorWhere.OP_IGUAL, refProc.toString());
    }
    if (idProcedimiento != null) {
      where.addExpresion(TrDefProcedimiento.CAMPO_CODWANDA, OperadorWhere.OP_IGUAL, idProcedimiento);
    }

    if (procedimiento != null) {
      where.addExpresion(TrDefProcedimiento.CAMPO_DESCRIPCION, OperadorWhere.OP_LIKE, procedimiento);
    }
    if (sistema != null) {
      whereSist = new ClausulaWhere();
      whereSist.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_LIKE, sistema);
      sistemas = api.obtenerSistemas(null, whereSist, null);
      // When no system matches, the sistema filter is left out and the procedure query runs
      // without it.
      if (sistemas != null && sistemas[0].getREFSTMA() != null)
        where.addExpresion(TrDefProcedimiento.CAMPO_REFSTMA, OperadorWhere.OP_IGUAL, sistemas[0].getREFSTMA().toString());
    }
    // Se obtiene el procedimiento:
    
    version = api.obtenerDefProcedimientosDefinidos(null, where, null);
    if (version != null && version.length > 0) {
      versionWS = new TrProcedimiento[version.length];
      for (int i = 0; i < version.length; i++) {
        versionWS[i] = new TrProcedimiento();
        versionWS[i].setIdProcedimiento(version[i].getCODWANDA());
        versionWS[i].setNombreProcedimiento(version[i].getDESCRIPCION());
        if (version[i].getSTMA() != null)
          versionWS[i].setSistema(version[i].getSTMA().getCODSTMA());
      }
      
      return versionWS;
    } else {
      // A search with no match is a fault (-20003), so this method never returns null or an empty
      // array. The null check in crearAPI after it therefore matters only for an unknown tipo.
      throw TrUtilWS.generarFault(-20003, api.obtenerMensajeError(-20003), null, null);
    }
  }

  /**
   * Consulta las transiciones posibles desde una fase en un expediente.
   * 
   * @param api: instancia de TrAPIUI
   * @param idExpediente: id del expediente.
   * @param idFase: TpoPK de TrFase.
   * @return TrTransicionPosible[].
   * @throws AxisFault
   * @throws TrException
   */
  private TrTransicionPosible[] consultarTransicionesAux(TrAPIUI api, String idExpediente, BigDecimal idFase)
      throws AxisFault, TrException {

    // Both the expediente (-20001) and the phase (-20091) must exist before the allowed
    // transitions are read.
    TpoPK idExp = null;
    TpoPK idFas = null;
    TrFase[] datosFase = null;
    TrTransicion[] transPos = null;
    TrTransicionPosible[] transPosWS = null;
    // Se obtiene el expediente
    idExp = new TpoPK(new BigDecimal(idExpediente));
    // se obtiene el expediente:
    TrExpediente datosExpediente = api.obtenerDatosExpediente(idExp);
    if (datosExpediente == null)
      throw TrUtilWS.generarFault(-20001, api.obtenerMensajeError(-20001), null, null);
    // Se obtiene la fase
    idFas = new TpoPK(idFase);
    // se obtienen los datos de la fase:
    datosFase = api.obtenerDatosFase(idFas, null, null);
    if (datosFase == null || datosFase.length == 0)
      throw TrUtilWS.generarFault(-20091, api.obtenerMensajeError(-20091), null, null);
    // Se obtienen las transiciones permitidas desde la fase:
    transPos = api.obtenerTransicionesPermitidas(idFas, datosExpediente.getDEFPROC().getREFDEFPROC(), idExp, null, "S",
        true, null, null);

    // Transitions out of a phase are marked "N" and carry that phase as their start. The result is
    // null when there are none.
    if (transPos != null && transPos.length > 0) {
      transPosWS = new TrTransicionPosible[transPos.length];
      for (int i = 0; i < transPos.length; i++) {
        transPosWS[i] = transicionToWS(api, transPos[i], datosFase[0], datosExpediente.getDEFPROC().getREFDEFPROC(),
            "N");
      }
    }
    
    return transPosWS;
  }

  /**
   * Crea un API de RALRERIA de usuario
   * 
   * @param identificador: identificador del expediente o del procedimiento.
   * @param tipo: expediente/ procedimiento.
   * @param usuario: código del usuario a asignar al API.
   * @return TrAPIUI
   * @throws TrException
   * @throws AxisFault
   */
  private TrAPIUI crearAPI(String identificador, String tipo, String usuario) throws TrException, AxisFault {
    // The API is built in two stages. First it is created with no system and used only to find the
    // procedure: by CODWANDA for "procedimiento", or through the expediente's REFDEFPROC for
    // "expediente". Then it is configured for the system that procedure belongs to. Any tipo other
    // than those two leaves datosProc null and ends in fault -20003.
    String sistema = null;
    TrAPIUI api = null;
    TrProcedimiento[] datosProc = null;
    TpoPK exp = null;
    TrSistema[] sistemas = null;
    ClausulaWhere whereSist = null;
    // se instancia el API de ralreria
    api = TrAPIUIFactory.crearAPIUI(perfil, null);
    // The flag is set only just before the return. The finally block therefore closes the session
    // only when a lookup or a fault stopped the setup. Once the API is returned, the caller owns
    // it and must end it with cerrarSesion.
    boolean creada = false;
    try {
      // se obtiene el procedimiento
      if (tipo.equals("procedimiento")) {
        datosProc = consultarProcedimientosAux(api, null, identificador, null, null);
      } else if (tipo.equals("expediente")) {
        exp = new TpoPK(new BigDecimal(identificador));
        TrExpediente datosExpediente = api.obtenerDatosExpediente(exp);
        if (datosExpediente == null)
          throw TrUtilWS.generarFault(-20001, api.obtenerMensajeError(-20001), null, null);
        datosProc = consultarProcedimientosAux(api, datosExpediente.getDEFPROC().getREFDEFPROC(), null, null, null);
      }
      if (datosProc == null)
        throw TrUtilWS.generarFault(-20003, api.obtenerMensajeError(-20003), null, null);
      // el api se configura para el sistema asociado al procedimiento
      sistema = datosProc[0].getSistema();
      // Ahora se informa el TpoPK del TrSistema:
      whereSist = new ClausulaWhere();
      whereSist.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_LIKE, sistema);
      sistemas = api.obtenerSistemas(null, whereSist, null);
      // When the system code matches nothing, the API keeps its initial configuration and no user
      // is set on it, but it is still returned.
      if (sistemas != null && sistemas[0].getREFSTMA() != null) {
        api.establecerConfiguracionSistema(null, null, sistemas[0].getREFSTMA());
        api.establecerUsuarioSistema(usuario);
      }
      creada = true;
      return api;
    } finally {
      // On the failure path the session is closed with false and the original exception still
      // propagates. Any failure from cerrarSesion is swallowed so that it cannot replace that
      // exception.
      if (!creada && api != null) {
        try {
          api.cerrarSesion(false);
        } catch (Exception ignore) {}
      }
    }
  }
}
