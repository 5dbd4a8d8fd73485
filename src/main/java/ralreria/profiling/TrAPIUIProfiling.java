package ralreria.profiling;
import es.juntadeandalucia.nti.DocumentoEni;
import es.juntadeandalucia.nti.ws.eni.objects.response.EniDoc;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.ArrayUtils;
import ralreria.bd.sql.ClausulaExclusion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoBoolean;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrParametroVariable;
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrAccesoLibreoffice;
import ralreria.bd.trapi.trapiui.tpo.TrAccionDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrAccionDocumentoPortafirmas;
import ralreria.bd.trapi.trapiui.tpo.TrAccionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrAvisoCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrBloque;
import ralreria.bd.trapi.tpo.TrBloquePermitido;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidad;
import ralreria.bd.trapi.trapiui.tpo.TrCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrCambioProcedimientoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrComunicacion;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionAccionAviso;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrCondicionTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.bd.trapi.trapiui.tpo.TrConsultaCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatoTipoPago;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrDiaFestivo;
import ralreria.bd.trapi.trapiui.tpo.TrDocMultiple;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.trapiui.tpo.TrEmpleado;
import ralreria.bd.trapi.trapiui.tpo.TrEnviarA;
import ralreria.bd.trapi.trapiui.tpo.TrEstadoElaboracionDocEni;
import ralreria.bd.trapi.trapiui.tpo.TrEvolucionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteCaducado;
import ralreria.bd.trapi.trapiui.tpo.TrExplorador;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrFaseActualExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFaseExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmante;
import ralreria.bd.trapi.trapiui.tpo.TrFirmanteTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrIdentificadorEni;
import ralreria.bd.trapi.trapiui.tpo.TrIndicacionFicha;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoSimple;
import ralreria.bd.trapi.trapiui.tpo.TrLimiteRelacion;
import ralreria.bd.trapi.trapiui.tpo.TrMensaje;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.bd.trapi.trapiui.tpo.TrMetadato;
import ralreria.bd.trapi.trapiui.tpo.TrMetafase;
import ralreria.bd.trapi.trapiui.tpo.TrModificacionCaducidadExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.bd.trapi.trapiui.tpo.TrNormativaProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionEnvio;
import ralreria.bd.trapi.trapiui.tpo.TrNotificacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrPagoTasa;
import ralreria.bd.trapi.trapiui.tpo.TrPais;
import ralreria.bd.trapi.trapiui.tpo.TrParametroBloque;
import ralreria.bd.trapi.trapiui.tpo.TrParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrPerfilUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrPeticionEliminada;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrProvincia;
import ralreria.bd.trapi.trapiui.tpo.TrPtoTrabOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrPuestoTrabajo;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrRegistroOperacion;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionDefinida;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTareaExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTareaPermitida;
import ralreria.bd.trapi.trapiui.tpo.TrTextoDisposicion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoActo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoCertificado;
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoDocumentoEni;
import ralreria.bd.trapi.trapiui.tpo.TrTipoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganizacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoPagoProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrTipoParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.bd.trapi.trapiui.tpo.TrTransicionDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioAsignado;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioPerfilUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrValorParametro;
import ralreria.bd.trapi.trapiui.tpo.TrVariable;
import ralreria.bd.trapi.trapiui.tpo.TrVariableDocExp;
import ralreria.bd.trapi.trapiui.tpo.TrVersionDefProcedimiento;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Profiling wrapper around the TrAPIUI interface.
 * Each call is delegated to the wrapped API, timed, and a debug log line
 * with its arguments and elapsed time is written.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable
{
   /**
    * Fixed so that serialized instances stay readable after the class changes. Serializing an
    * instance also writes apiUI and log, so both must be serializable for writeObject to succeed.
    */
   private static final long serialVersionUID = 6339729640820509100L;

   /** Constante LABEL_RECORDS. */
   private static final String LABEL_RECORDS = "Records: ";

   /** Constante LABEL_TIME. */
   private static final String LABEL_TIME = "Time: ";

   /** Constante LABEL_MILLIS. */
   private static final String LABEL_MILLIS = " millis";

   /** Constante LABEL_NULL. */
   private static final String LABEL_NULL = " null";

   /** Constante LABEL_VOID. */
   private static final String LABEL_VOID = " void";
	
	/**
	 * Every call is forwarded to this delegate, and the wrapper adds nothing but timing and a
	 * debug line. The class is Serializable and this field is not transient, so serializing a
	 * wrapper works only if the delegate object is itself serializable.
	 */
	private final TrAPIUI apiUI;
    /**
     * Logger named after the runtime class, so a subclass would log under its own name. Each timed
     * method below writes one debug line here after the wrapped call returns. Arguments and
     * results pass to and from apiUI unchanged; this class only measures and records.
     */
    private final Log log = new Log(getClass().getName());


   /**
    * Contructor.
    * @param apiUI
    */
   public TrAPIUIProfiling(TrAPIUI apiUI)
   {
      super();
      // The delegate is not checked here. A null apiUI only fails on the first interface call,
      // with a NullPointerException.
      this.apiUI = apiUI;
   }


   @Override
   public void actualizaEntregas(TpoPK idDocExp) throws TrException
   {
      // The start time is taken before the delegate call. The end time is read only when the time
      // label is built, after the arguments are appended, so the figure includes that formatting.
      // It uses wall-clock millis, so a system clock change during the call skews it.
      long time = System.currentTimeMillis();
      // If the delegate throws TrException, it propagates unchanged and no log line is written.
      // Only calls that complete are profiled.
      apiUI.actualizaEntregas(idDocExp);

      // The line is built even when debug output is off, so every call pays for the string
      // concatenation.
      StringBuffer strb = new StringBuffer("| actualizaEntregas");
      strb.append(" | ");
      strb.append(" idDocExp: " + idDocExp );
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      // Elapsed time is the difference of two currentTimeMillis readings. A call taking 12 ms
      // appears as "Time: 12 millis".
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      // The full line has the form "| anularArchivoExpediente |  idExpediente: X |  void | Time: 3
      // millis". The label constants carry their own leading space, which gives the double spaces.
      log.debug(strb.toString());
   }


   @Override
   public void actualizaEntregas(TpoPK idDocExp,
                                 TpoPK idOrganizacion) throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.actualizaEntregas(idDocExp, idOrganizacion);

      // The same layout as the one-argument overload, with the organisation id added. The two
      // overloads share one label and are told apart only by their arguments.
      StringBuffer strb = new StringBuffer("| actualizaEntregas");
      strb.append(" | ");
      strb.append(" idDocExp: " + idDocExp);
      strb.append(" | ");

      strb.append(" | ");
      strb.append(" idOrganizacion: " + idOrganizacion);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void actualizarDocumentosMultiples(TpoPK idDocExp,
                                             String modo) throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.actualizarDocumentosMultiples(idDocExp, modo);

      StringBuffer strb = new StringBuffer("| actualizarDocumentosMultiples");
      strb.append(" | ");
      strb.append(" idDocExp: " + idDocExp);
      strb.append(" modo: " + modo);
      strb.append(" | ");

      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void actualizarEstadoElaboracionDocEni(TpoPK idDocExp,
                                                 TpoPK idEstelab)
      throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.actualizarEstadoElaboracionDocEni(idDocExp, idEstelab);

      StringBuffer strb = new StringBuffer("| actualizarEstadoElaboracionDocEni");
      strb.append(" | ");
      strb.append(" idDocExp: ").append(idDocExp);
      strb.append(" idEstelab: ").append(idEstelab);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void actualizarHashPeticionFirma(String hashPeticion,
                                           String idDocumento)
      throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.actualizarHashPeticionFirma(hashPeticion, idDocumento);


      StringBuffer strb = new StringBuffer("| actualizarHashPeticionFirma");
      strb.append(" | ");
      strb.append(" hashPeticion: ").append(hashPeticion);
      strb.append(" idDocumento: ").append(idDocumento);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());

   }


   @Override
   public void actualizarOtrosDatos(TpoPK id,
                                    String tipo,
                                    String contenido) throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.actualizarOtrosDatos(id, tipo, contenido);

      StringBuffer strb = new StringBuffer("| actualizarOtrosDatos");
      strb.append(" | ");
      strb.append(" id: " + id);
      strb.append(" tipo: " + tipo);
      // The content is logged in full, so the line grows with the size of contenido.
      strb.append(" contenido: " + contenido);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void actualizarVariablesDocumentoExp(TpoPK idDocExp,
                                               TrVariableDocExp[] variables,
                                               boolean elimVar)
      throws TrException
   {
      long time = System.currentTimeMillis();
      // elimVar is passed through untouched. What it removes is decided by the delegate.
      apiUI.actualizarVariablesDocumentoExp(idDocExp, variables, elimVar);

      StringBuffer strb = new StringBuffer("| actualizarVariablesDocumentoExp");
      strb.append(" | ");
      strb.append(" idDocExp: " + idDocExp);
      // String concatenation uses the array's default toString, so the log shows the array type
      // and identity hash, not the variables.
      strb.append(" variables: " + variables);
      strb.append(" elimVar: " + elimVar);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void adjuntarFicheroDocumento(TpoPK idDocExp,
                                        InputStream fichero,
                                        String nombreFichero,
                                        String formato,
                                        long size) throws TrException
   {
      long time = System.currentTimeMillis();
      // The stream goes to the delegate as is. This wrapper neither reads nor closes it, and it is
      // logged only after the delegate has used it.
      apiUI.adjuntarFicheroDocumento(idDocExp, fichero, nombreFichero,
            formato, size);

      StringBuffer strb = new StringBuffer("| adjuntarFicheroDocumento");
      strb.append(" | ");
      strb.append(" idDocExp: " + idDocExp);
      // Only the stream object's toString is logged, never its bytes.
      strb.append(" fichero: " + fichero);
      strb.append(" nombreFichero: " + nombreFichero);
      strb.append(" formato: " + formato);
      strb.append(" size: " + size);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void adjuntarFicheroDocumento(TpoPK idDocExp,
                                        InputStream fichero,
                                        String nombreFichero,
                                        String formato,
                                        String idWarda,
                                        String idWardaAnx,
                                        TpoPK idComp) throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.adjuntarFicheroDocumento(idDocExp, fichero, nombreFichero, formato,
            idWarda, idWardaAnx, idComp);

      StringBuffer strb = new StringBuffer("| adjuntarFicheroDocumento");
      strb.append(" | ");
      strb.append(" idDocExp: " + idDocExp);
      strb.append(" fichero: ").append(fichero);
      strb.append(" nombreFichero: ").append(nombreFichero);
      strb.append(" formato: ").append(formato);
      strb.append(" idWarda: ").append(idWarda);
      strb.append(" idWardaAnx: ").append(idWardaAnx);
      strb.append(" idComp: ").append(idComp);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +
            (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void adjuntarFicheroMultiplesDoc(List<TpoPK> docExps,
                                           InputStream fichero,
                                           String nombreFichero,
                                           String formato,
                                           String idWarda, String idWardaAnx,
                                           TpoPK idComp) throws TrException
   {
      long time = System.currentTimeMillis();
      // The list goes to the delegate unchanged. The log label below differs from the method name,
      // so log searches must use that label.
      apiUI.adjuntarFicheroMultiplesDoc(
            docExps, fichero, nombreFichero, formato,
            idWarda, idWardaAnx, idComp);

      StringBuffer strb = new StringBuffer("| adjuntarFicheroDocumentos");
      strb.append(" | ");
      // The list is logged through its own toString, so a long list yields a long line.
      strb.append(" docExps: " + docExps);
      strb.append(" fichero: ").append(fichero);
      strb.append(" nombreFichero: ").append(nombreFichero);
      strb.append(" formato: ").append(formato);
      strb.append(" idWarda: ").append(idWarda);
      strb.append(" idWardaAnx: ").append(idWardaAnx);
      strb.append(" idComp: ").append(idComp);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +
            (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void ampliarReducirCaducidadExpediente(TpoPK idCaducidadExp,
                                                 String tipo,
                                                 String unidad,
                                                 int numUnidades,
                                                 TpoDate fecha)
      throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.ampliarReducirCaducidadExpediente(idCaducidadExp, tipo, unidad,
            numUnidades, fecha);

      StringBuffer strb = new StringBuffer("| ampliarReducirCaducidadExpediente");
      strb.append(" | ");
      strb.append(" idCaducidadExp: ").append(idCaducidadExp);
      strb.append(" tipo: ").append(tipo);
      strb.append(" unidad: ").append(unidad);
      strb.append(" numUnidades: ").append(numUnidades);
      strb.append(" fecha: ").append(fecha);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +
            (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void anularArchivoExpediente(TpoPK idExpediente) throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.anularArchivoExpediente(idExpediente);

      StringBuffer strb = new StringBuffer("| anularArchivoExpediente");
      strb.append(" | ");
      strb.append(" idExpediente: ").append(idExpediente);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void anularFirmaDocumento(TpoPK idDocExp,
                                    String idPuestoTrab,
                                    TpoPK idUniOrg,
                                    String usuarioPTUO) throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.anularFirmaDocumento(idDocExp, idPuestoTrab, idUniOrg, usuarioPTUO);

      StringBuffer strb = new StringBuffer("| anularFirmaDocumento");
      strb.append(" | ");
      strb.append(" idDocExp: ").append(idDocExp);
      strb.append(" idPuestoTrab: ").append(idPuestoTrab);
      strb.append(" idUniOrg: ").append(idUniOrg);
      strb.append(" usuarioPTUO: ").append(usuarioPTUO);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +  (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void anularFirmaInteresadoDocumento(TpoPK idDocExp, TpoPK refInte)
      throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.anularFirmaInteresadoDocumento(idDocExp, refInte);

      StringBuffer strb = new StringBuffer("| anularFirmaInteresadoDocumento");
      strb.append(" | ");
      strb.append(" idDocExp: ").append(idDocExp);
      strb.append(" refInte: ").append(refInte);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +  (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void archivarExpediente(TpoPK idExpediente, TpoDate fecha)
      throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.archivarExpediente(idExpediente, fecha);

      StringBuffer strb = new StringBuffer("| archivarExpediente");
      strb.append(" | ");
      strb.append(" idExpediente: ").append(idExpediente);
      strb.append(" fecha: ").append(fecha);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void asociarInteresadoDocumentoExpHijo(TpoPK idExpHijo)
      throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.asociarInteresadoDocumentoExpHijo(idExpHijo);

      StringBuffer strb = new StringBuffer("| asociarInteresadoDocumentoExpHijo");
      strb.append(" | ");
      strb.append(" idExpHijo: " + idExpHijo);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +
              (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   /**
    * Session and transaction calls are passed straight through, without timing or logging.
    */
   @Override
   public void cerrarSesion()
   {
      // No TrException is declared here, so only unchecked exceptions from the delegate can
      // escape.
      apiUI.cerrarSesion();
   }


   @Override
   public void cerrarSesion(boolean commit)
   {
      apiUI.cerrarSesion(commit);
   }


   @Override
   public boolean commit()
   {
      // The delegate's result is returned as is. A false value is neither logged nor turned into
      // an exception.
      return apiUI.commit();
   }


   @Override
   public boolean comprobarAdministrativoPorDoc(TpoPK idDocExp) throws TrException
   {
      long time = System.currentTimeMillis();
      // The result is kept in a local so the delegate is called once, and its answer is returned
      // after logging. The answer itself does not appear in the log.
      boolean administrativo = apiUI.comprobarAdministrativoPorDoc(idDocExp);

      StringBuffer strb = new StringBuffer("| comprobarAdministrativo");
      strb.append(" | ");
      strb.append(" idDocExp: ").append(idDocExp);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());

      return administrativo;
   }


   @Override
   public boolean comprobarAdministrativoPorTipoDoc(TpoPK idTipoDocExp)
      throws TrException
   {
      long time = System.currentTimeMillis();
      boolean administrativo =
         apiUI.comprobarAdministrativoPorTipoDoc(idTipoDocExp);

      StringBuffer strb = new StringBuffer("| comprobarAdministrativoPorTipoDoc");
      strb.append(" | ");
      strb.append(" idTipoDocExp: ").append(idTipoDocExp);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());

      return administrativo;
   }


   @Override
   public boolean comprobarEditable(TpoPK idTipoDocExp) throws TrException
   {
      long time = System.currentTimeMillis();
      // The argument is a document-type id even though the log labels it idDocExp.
      boolean editable = apiUI.comprobarEditable(idTipoDocExp);

      StringBuffer strb = new StringBuffer("| comprobarEditable");
      strb.append(" | ");
      strb.append(" idDocExp: ").append(idTipoDocExp);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());

      return editable;
   }


   @Override
   public boolean comprobarEditablePorDoc(TpoPK idDocExp) throws TrException
   {
      long time = System.currentTimeMillis();
      boolean editable = apiUI.comprobarEditablePorDoc(idDocExp);

      StringBuffer strb = new StringBuffer("| comprobarEditable");
      strb.append(" | ");
      strb.append(" idDocExp: ").append(idDocExp);
      strb.append(" | ");
      strb.append(LABEL_TIME + (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());

      return editable;
   }


   @Override
   public boolean consentimientoConsultaCertificado(TpoPK idExpte,
                                                    TpoPK idInte,
                                                    TpoPK idRazonInt,
                                                    TpoPK idRazonIntDocu,
                                                    TpoPK idDocExp)
      throws TrException
   {
      long time = System.currentTimeMillis();
      // The boolean is not logged. Only the inputs and the elapsed time appear.
      boolean consentimiento =
         apiUI.consentimientoConsultaCertificado(idExpte, idInte, idRazonInt,
               idRazonIntDocu, idDocExp);

      StringBuffer strb = new StringBuffer("| consentimientoConsultaCertificado");
      strb.append(" | ");
      strb.append(" idExpte: ").append(idExpte);
      strb.append(" idInte: ").append(idInte);
      strb.append(" idRazonInt: ").append(idRazonInt);
      strb.append(" idRazonIntDocu: ").append(idRazonIntDocu);
      strb.append(" idDocExp: ").append(idDocExp);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +  (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());

      return consentimiento;
   }


   @Override
   public Map<byte[], List<TrDocumentoExpediente>> construirExpEniexpWS (TpoPK idExpte, TpoPK idInt)
      throws TrException
   {
      long time = System.currentTimeMillis();

      // The map is keyed by byte[]. Arrays use identity equals and hashCode, so a lookup needs the
      // same array instances the delegate put in, not equal copies. The map is returned without
      // copying.
      Map<byte[], List<TrDocumentoExpediente>> resultado =
         apiUI.construirExpEniexpWS(idExpte, idInt);

      StringBuffer strb = new StringBuffer("| construirExpEniexpWS");
      strb.append(" | ");
      strb.append(" idExpte: ").append(idExpte);
      strb.append(" idInt: ").append(idInt);
      strb.append(" | ");
      strb.append(LABEL_TIME +  (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());

      return resultado;
   }


   @Override
   public void consultarArchivado(TpoPK idExpediente) throws TrException
   {
      long time = System.currentTimeMillis();
      // Any result of this call is produced inside the delegate. The wrapper only records that it
      // returned.
      apiUI.consultarArchivado(idExpediente);

      StringBuffer strb = new StringBuffer("| consultarArchivado");
      strb.append(" | ");
      strb.append(" idExpediente: ").append(idExpediente);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +  (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void crearAviso(String asunto,
                          String texto,
                          String prioridad,
                          int periodicidad,
                          int repeticiones,
                          String[] usuariosDestino,
                          String[] gruposDestino,
                          String[] emailsDestino) throws TrException
   {
      long time = System.currentTimeMillis();
      // Passing periodicidad and repeticiones through unchanged means the delegate does all range
      // checks. Zero or negative values are logged as given.
      apiUI.crearAviso(asunto, texto, prioridad, periodicidad, repeticiones,
         usuariosDestino, gruposDestino, emailsDestino);

      // The log label below does not match this method's name, so log searches for crearAviso must
      // use that label.
      StringBuffer strb = new StringBuffer("| archivarExpediente");
      strb.append(" | ");
      strb.append(" asunto: ").append(asunto);
      strb.append(" texto: ").append(texto);
      strb.append(" prioridad: ").append(prioridad);
      strb.append(" periodicidad: ").append(periodicidad);
      strb.append(" repeticiones: ").append(repeticiones);
      // All three destination arrays are appended by identity, not content, so the log does not
      // show who was targeted.
      strb.append(" usuariosDestino: ").append(usuariosDestino);
      strb.append(" gruposDestino: ").append(gruposDestino);
      strb.append(" emailsDestino: ").append(emailsDestino);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +  (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void crearComunicacionGeneral(TpoPK idDefProc,
                                        String titulo, String texto,
                                        String prioridad,
                                        TpoDate fechaInicio,
                                        TpoDate fechaFin) throws TrException
   {
      long time = System.currentTimeMillis();
      // This call and crearComunicacionPersonal write the same log label. The first argument's
      // name, idDefProc or interesadoExp, tells them apart.
      apiUI.crearComunicacionGeneral(idDefProc, titulo, texto, prioridad, fechaInicio, fechaFin);

      StringBuffer strb = new StringBuffer("| insertarComunicacionInteresado");
      strb.append(" | ");
      strb.append(" idDefProc: ").append(idDefProc);
      strb.append(" titulo: ").append(titulo);
      strb.append(" texto: ").append(texto);
      strb.append(" prioridad: ").append(prioridad);
      strb.append(" fechaInicio: ").append(fechaInicio);
      strb.append(" fechaFin: ").append(fechaFin);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +  (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   @Override
   public void crearComunicacionPersonal(TrInteresadoExpediente interesadoExp,
                                         String titulo, String texto,
                                         String prioridad,
                                         TpoDate fechaInicio,
                                         TpoDate fechaFin) throws TrException
   {
      long time = System.currentTimeMillis();
      apiUI.crearComunicacionPersonal(interesadoExp, titulo, texto, prioridad,
            fechaInicio, fechaFin);

      StringBuffer strb = new StringBuffer("| insertarComunicacionInteresado");
      strb.append(" | ");
      strb.append(" interesadoExp: ").append(interesadoExp);
      strb.append(" titulo: ").append(titulo);
      strb.append(" texto: ").append(texto);
      strb.append(" prioridad: ").append(prioridad);
      strb.append(" fechaInicio: ").append(fechaInicio);
      strb.append(" fechaFin: ").append(fechaFin);
      strb.append(" | ");
      strb.append(LABEL_VOID);
      strb.append(" | ");
      strb.append(LABEL_TIME +  (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
   }


   /**
    * The annotation is repeated so callers that use this class directly still get the deprecation
    * warning.
    */
   @Override
   @Deprecated
   public TpoPK crearExpediente(TpoPK idTipoExp, TpoPK idDefProc, TpoDate fechaAlta)
      throws TrException
   {
      long time = System.currentTimeMillis();
      // The new key is kept so it can be logged as PK_EXP and then returned unchanged.
      TpoPK id = apiUI.crearExpediente(idTipoExp, idDefProc, fechaAlta);

      StringBuffer strb = new StringBuffer("| crearExpediente");
      strb.append(" | ");
      strb.append("idTipoExpte: ").append(idTipoExp);
      strb.append("idDefProc: ").append(idDefProc);
      strb.append("fechaAlta: ").append(fechaAlta);
      strb.append(" | ");
      // The created key is the only returned value this wrapper writes to the log.
      strb.append("PK_EXP = ").append(id);
      strb.append(" | ");
      strb.append(LABEL_TIME +  (System.currentTimeMillis() - time) + LABEL_MILLIS);
      log.debug(strb.toString());
      // The key from the delegate is returned as is. A null key is returned as null and logged as
      // "null".
      return id;
   }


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

		// Every generarDocumento overload in this class except the deprecated one and the one with
		// numDoc and idUniOrg ends up here. Changing this method changes the logging for all of them.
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
		long time = System.currentTimeMillis();
		TrMensajeCondicionAccion[] registros = apiUI.generarDocumento(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones,
				datosParametros, idDocExp, plantilla, numDoc, idUniOrg);
		StringBuffer strb = new StringBuffer("| generarDocumento | idExpediente: ").append(idExpediente);
		strb.append(" idDocPer: ").append(idDocPer).append(" numDoc: ").append(numDoc).append(" idUniOrg: ").append(idUniOrg);
		strb.append(" | Records: ").append(registros != null ? "" + registros.length : " null");
		strb.append(" | Time: ").append(System.currentTimeMillis() - time).append(" millis");
		log.debug(strb.toString());
		return registros;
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
		return generarDocumentoMultiple(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase, observaciones, datosParametros, idDocMultiples, null);
	}

    @Override
    public TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc,
                                                               TpoDate fecha, TpoDate fechaLimite, TpoPK expFase, String observaciones,
                                                               TrValorParametro[] datosParametros, TrDocMultiple[] idDocMultiples,
                                                               TrPlantillaTipoDocumento plantilla) throws TrException {
        // Pattern shared by every timed method: take the start time, call the delegate, and only
        // then build and write the line. If the delegate throws TrException, nothing is logged and
        // the exception reaches the caller untouched.
        long time = System.currentTimeMillis();
        TrMensajeCondicionAccion[] registros = apiUI.generarDocumentoMultiple(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, expFase,
                observaciones, datosParametros, idDocMultiples, plantilla);
        // The message is built on every call, whether or not debug output is enabled.
        StringBuffer strb = new StringBuffer("| generarDocumentoMultiple");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" idDocPer: ").append(idDocPer);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" fecha: ").append(fecha);
        strb.append(" fechaLimite: ").append(fechaLimite);
        strb.append(" expFase: ").append(expFase);
        strb.append(" observaciones: ").append(observaciones);
        // Arrays go through StringBuffer.append(Object), which prints the type and identity hash,
        // not the elements. Two calls with equal contents therefore log different text.
        strb.append(" datosParametros: ").append(datosParametros);
        strb.append(" IdDocMultiples: ").append(idDocMultiples);
        strb.append(" plantilla: ").append(plantilla);
        strb.append(" | ");
        // A null result is logged as "Records:  null", with two spaces. Otherwise the element
        // count is logged, for example "Records: 3" for a three-element array.
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        // Elapsed time is read after the message is built, so it includes formatting. For example,
        // a start at 1000 ms, a return at 1250 ms and formatting done at 1252 ms log "Time: 252
        // millis".
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public TrMensajeCondicionAccion[] generarDocumentoMultiple(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
                                                               TpoDate fechaLimite, TpoPK expFase, String observaciones,
                                                               TrValorParametro[] datosParametros, TrDocMultiple[] idDocMultiples,
                                                               TrPlantillaTipoDocumento plantilla, String numDoc, TpoPK idUniOrg)
            throws TrException {
        // Goes through this class's ten-argument overload rather than apiUI directly. The call is
        // timed and logged there, once, under that overload's name.
        return generarDocumentoMultiple(idExpediente, idDocPer, idDefProc, fecha, fechaLimite, null, observaciones, datosParametros,
                idDocMultiples, plantilla);
    }

    @Override
    public byte[] generarDocumentoPDF(TpoPK[] idDocExp, boolean multiple, boolean pieFirma, String versionados)
            throws TrException {
        long time = System.currentTimeMillis();
        byte[] registros = apiUI.generarDocumentoPDF(idDocExp, multiple, pieFirma, versionados);
        StringBuffer strb = new StringBuffer("| generarDocumentoPDF");
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" multiple: ").append(multiple);
        strb.append(" pieFirma: ").append(pieFirma);
        strb.append(" versionados: ").append(versionados);
        strb.append(" | ");
        // For the byte-returning variants, the count is the PDF length in bytes, not a number of
        // records.
        strb.append("bytes: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public byte[] generarDocumentoPDF(TpoPK[] idDocExp, boolean multiple, boolean pieFirma, String versionados,
                                      boolean informePortafirmas) throws TrException {
        long time = System.currentTimeMillis();
        byte[] registros = apiUI.generarDocumentoPDF(idDocExp, multiple, pieFirma, versionados, informePortafirmas);
        StringBuffer strb = new StringBuffer("| generarDocumentoPDF");
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" multiple: ").append(multiple);
        strb.append(" pieFirma: ").append(pieFirma);
        strb.append(" versionados: ").append(versionados);
        strb.append(" informePortafirmas: ").append(informePortafirmas);
        strb.append(" | ");
        strb.append("bytes: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public void generarDocumentoPDF(TpoPK[] idDocExp, boolean multiple, boolean pieFirma, String versionados,
                                    boolean informePortafirmas, OutputStream finalDocumentPdf) throws TrException {
        long time = System.currentTimeMillis();
        // The PDF is written into the caller's stream. This wrapper does not close or flush it,
        // and logs no byte count because none is returned.
        apiUI.generarDocumentoPDF(idDocExp, multiple, pieFirma, versionados, informePortafirmas, finalDocumentPdf);
        StringBuffer strb = new StringBuffer("| generarDocumentoPDF");
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" multiple: ").append(multiple);
        strb.append(" pieFirma: ").append(pieFirma);
        strb.append(" versionados: ").append(versionados);
        strb.append(" informePortafirmas: ").append(informePortafirmas);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

    @Override
    public String generarFinalidadSCSP(TpoPK idExpediente, TrDocumentoPermitido docPer) throws TrException {
        long time = System.currentTimeMillis();
        String finalidad = apiUI.generarFinalidadSCSP(idExpediente, docPer);
        StringBuffer strb = new StringBuffer("| generarFinalidadSCSP");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" docPer: ").append(docPer);
        strb.append(" | ");
        // The returned string itself is logged, not a count; null appears as "null".
        strb.append("Records:  " + finalidad);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return finalidad;
    }

    @Override
    public final String generarNumeradorEni() throws TrException {
        long time = System.currentTimeMillis();
        String resultado = apiUI.generarNumeradorEni();
        StringBuffer strb = new StringBuffer("| generarNumeradorEni");
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return resultado;
    }

    @Override
    public boolean getAutoCommit() {
        // Passed straight through, with no timing and no log line.
        return apiUI.getAutoCommit();
    }

    @Override
    public String getStrPerfil() {
        long time = System.currentTimeMillis();
        // Only the duration is logged; the profile string is not written.
        String resultado = apiUI.getStrPerfil();
        StringBuffer strb = new StringBuffer("| getStrPerfil");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return resultado;
    }

    @Override
    public boolean hayConexion() {
        long time = System.currentTimeMillis();
        boolean b = apiUI.hayConexion();
        StringBuffer strb = new StringBuffer("| hayConexion");
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        // The boolean result is appended as "true" or "false".
        strb.append(b);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return b;
    }

    @Override
    public TpoPK importarDocumentoEni(InputStream documentoXml, TpoPK idExp, TpoPK idExpFase, TpoPK idTipoDoc) throws TrException {
        long time = System.currentTimeMillis();
        // The stream is handed to the delegate as is and is not read here. Logging it prints the
        // stream object's toString, not the XML.
        TpoPK id = apiUI.importarDocumentoEni(documentoXml, idExp, idExpFase, idTipoDoc);

        StringBuffer strb = new StringBuffer("| importarDocumentoEni");
        strb.append(" | ");
        strb.append(" documentoXml: ").append(documentoXml);
        strb.append(" idExp: ").append(idExp);
        strb.append(" idExpFase: ").append(idExpFase);
        strb.append(" idTipoDoc: ").append(idTipoDoc);
        strb.append(" | ");
        strb.append(id);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return id;
    }

    @Override
    public TpoPK importarExpedienteEni(InputStream expedienteXml, TpoPK idUniOrg, TpoPK idDefProc, TpoPK idTipoExpte, String titulo,
                                       String observaciones) throws TrException {
        long time = System.currentTimeMillis();
        // Only the stream and the resulting key are written to the log line below.
        TpoPK id = apiUI.importarExpedienteEni(expedienteXml, idUniOrg, idDefProc, idTipoExpte, titulo, observaciones);

        StringBuffer strb = new StringBuffer("| importarExpedienteEni");
        strb.append(" | ");
        strb.append(" expedienteXml: ").append(expedienteXml);
        strb.append(" | ");
        strb.append(id);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return id;
    }

    @Override
    public void incluirDocumento(TpoPK idDocExpOrigen, TpoPK idDocExpDestino, long ordenParrafoInicio) throws
            TrException {
        long time = System.currentTimeMillis();
        // Nothing is returned, so the line ends with " void" in place of a count.
        apiUI.incluirDocumento(idDocExpOrigen, idDocExpDestino, ordenParrafoInicio);
        StringBuffer strb = new StringBuffer("| incluirDocumento");
        strb.append(" | ");
        strb.append(" idDocExpOrigen: ").append(idDocExpOrigen);
        strb.append(" idDocExpDestino: ").append(idDocExpDestino);
        strb.append(" ordenParrafoInicio: ").append(ordenParrafoInicio);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

    @Override
    @Deprecated
    public void incluirFirmaDigital(TpoPK idComponente, TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg, String codPtoTrab,
                                    TpoDate fecha, String codTransaccion, byte[] pkcs7) throws TrException {
        long time = System.currentTimeMillis();
        apiUI.incluirFirmaDigital(idComponente, idDocExp, usuarioDig, idUniOrg, codPtoTrab, fecha, codTransaccion, pkcs7);
        StringBuffer strb = new StringBuffer("| incluirFirmaDigital");
        strb.append(" | ");
        strb.append(" idComponente: ").append(idComponente);
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" usuarioDig: ").append(usuarioDig);
        strb.append(" idUniOrg: ").append(idUniOrg);
        strb.append(" codPtoTrab: ").append(codPtoTrab);
        strb.append(" fecha: ").append(fecha);
        strb.append(" codTransaccion: ").append(codTransaccion);
        // pkcs7 is a byte array, so the log shows its identity text, not the signature bytes.
        strb.append(" pkcs7: ").append(pkcs7);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

    @Override
    public void incluirFirmaDigital(TpoPK idComponente, TpoPK idDocExp, String usuarioDig, TpoPK idUniOrg, String codPtoTrab,
                                    TpoDate fecha, String codTransaccion, byte[] pkcs7, String c_hash) throws TrException {
        long time = System.currentTimeMillis();
        apiUI.incluirFirmaDigital(idComponente, idDocExp, usuarioDig, idUniOrg, codPtoTrab, fecha, codTransaccion, pkcs7, c_hash);
        StringBuffer strb = new StringBuffer("| incluirFirmaDigital");
        strb.append(" | ");
        strb.append(" idComponente: ").append(idComponente);
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" usuarioDig: ").append(usuarioDig);
        strb.append(" idUniOrg: ").append(idUniOrg);
        strb.append(" codPtoTrab: ").append(codPtoTrab);
        strb.append(" fecha: ").append(fecha);
        strb.append(" codTransaccion: ").append(codTransaccion);
        strb.append(" pkcs7: ").append(pkcs7);
        strb.append(" c_hash: ").append(c_hash);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

    @Override
    public void incluirFirmaDigitalDocumentoDelegado(TpoPK idDocExp, TpoDate fecha, String codTransaccion,
                                                     byte[] pkcs7, String c_hash, String tipoFirmaEni, String oculto) throws TrException {
        long time = System.currentTimeMillis();
        // The log line below begins with "| incluirFirmaDigital", so it reads the same as the two
        // incluirFirmaDigital overloads.
        apiUI.incluirFirmaDigitalDocumentoDelegado(idDocExp, fecha, codTransaccion, pkcs7, c_hash, tipoFirmaEni, oculto);
        StringBuffer strb = new StringBuffer("| incluirFirmaDigital");
        strb.append(" | ");
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" fecha: ").append(fecha);
        strb.append(" codTransaccion: ").append(codTransaccion);
        strb.append(" pkcs7: ").append(pkcs7);
        strb.append(" c_hash: ").append(c_hash);
        strb.append(" tipoFirmaEni: ").append(tipoFirmaEni);
        strb.append(" oculto: ").append(oculto);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

    @Override
    public List<TpoPK> incorporarDocExternoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer, TpoPK idDefProc, TpoPK idFase,
                                                                TpoDate fecha, String presentado, String correcto,
                                                                TpoDate fechaLimite, String observaciones, String csv, String motivo,
                                                                String nombreDoc) throws TrException {
        long time = System.currentTimeMillis();
        List<TpoPK> registros = apiUI.incorporarDocExternoMultiplesExpedientes(exps, idDocPer, idDefProc, idFase, fecha, presentado,
                correcto, fechaLimite, observaciones, csv, motivo, nombreDoc);
        StringBuffer strb = new StringBuffer("| incorporarDocExternoMultiplesExpedientes");
        strb.append(" | ");
        strb.append("exps: ").append(exps);
        strb.append(" idDocPer: ").append(idDocPer);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" fecha: ").append(fecha);
        strb.append(" presentado: ").append(presentado);
        strb.append(" correcto: ").append(correcto);
        strb.append(" fechaLimite: ").append(fechaLimite);
        strb.append(" observaciones: ").append(observaciones);
        strb.append(" csv: ").append(csv);
        strb.append(" motivo: ").append(motivo);
        strb.append(" nombreDoc: ").append(nombreDoc);
        strb.append(" | ");
        // The list result is counted with size(); null is logged as " null", as for the arrays.
        strb.append("Records: " + (registros != null ? "" + registros.size() : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public void incorporarDocExternoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado,
                                                        String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones,
                                                        TpoPK idDocExpOrig, TpoPK idDocExpte, String csv, String motivo,
                                                        String nombreDoc) throws TrException {
        long time = System.currentTimeMillis();
        apiUI.incorporarDocExternoNoDefOtroExpediente(idExpte, idTipDoc, idFase, fecha, presentado, correcto, fechaLimite, expFase,
                observaciones, idDocExpOrig, idDocExpte, csv, motivo, nombreDoc);
        // The log label here is "incorporarDocumentoNoDefOtroExpediente", which differs from the
        // method name; search for that label when reading logs.
        StringBuffer strb = new StringBuffer("| incorporarDocumentoNoDefOtroExpediente");
        strb.append(" | ");
        strb.append("idExpte: ").append(idExpte);
        strb.append(" idTipDoc: ").append(idTipDoc);
        strb.append(" idFase: ").append(idFase);
        strb.append(" fecha: ").append(fecha);
        strb.append(" presentado: ").append(presentado);
        strb.append(" correcto: ").append(correcto);
        strb.append(" fechaLimite: ").append(fechaLimite);
        strb.append(" expFase: ").append(expFase);
        strb.append(" observaciones: ").append(observaciones);
        strb.append(" idDocExpOrig: ").append(idDocExpOrig);
        strb.append(" idDocExpte: ").append(idDocExpte);
        strb.append(" csv: ").append(csv);
        strb.append(" motivo: ").append(motivo);
        strb.append(" nombreDoc: ").append(nombreDoc);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }

    @Override
    public TrMensajeCondicionAccion[] incorporarDocExternoOtroExpediente(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc,
                                                                         TpoDate fecha, String presentado, String correcto,
                                                                         TpoDate fechaLimite, TpoPK expFase, String observaciones,
                                                                         TpoPK idDocExpOrig, TpoPK idDocExp, String csv, String motivo,
                                                                         String nombreDoc) throws TrException {
        long time = System.currentTimeMillis();
        TrMensajeCondicionAccion[] registros = apiUI.incorporarDocExternoOtroExpediente(idExpte, idDocPer, idDefProc, fecha, presentado,
                correcto, fechaLimite, expFase, observaciones, idDocExpOrig, idDocExp, csv, motivo, nombreDoc);
        StringBuffer strb = new StringBuffer("| incorporarDocExternoOtroExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpte);
        strb.append(" idDocPer: ").append(idDocPer);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" fecha: ").append(fecha);
        strb.append(" presentado: ").append(presentado);
        strb.append(" correcto: ").append(correcto);
        strb.append(" fechaLimite: ").append(fechaLimite);
        strb.append(" expFase: ").append(expFase);
        strb.append(" observaciones: ").append(observaciones);
        strb.append(" idDocExpOrig: ").append(idDocExpOrig);
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" csv: ").append(csv);
        strb.append(" motivo: ").append(motivo);
        strb.append(" nombreDoc: ").append(nombreDoc);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
                                                          String presentado, String correcto, TpoDate fechaLimite, String observaciones,
                                                          TpoPK idDocExp) throws TrException {
        // Fills expFase with null and continues through the ten-argument overload below. The
        // overloads chain from shorter to longer, so a change to a longer one also affects the
        // shorter ones.
        return incorporarDocumento(idExpediente, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite, null, observaciones, idDocExp);
    }

    @Override
    public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
                                                          String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
                                                          String observaciones, TpoPK idDocExp) throws TrException {
        // Adds null for numDoc, idUniOrg, idEstElab and numDocOrig and continues through the
        // fourteen-argument overload of this class.
        return incorporarDocumento(idExpediente, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite,
                expFase, observaciones, idDocExp, null, null, null, null);
    }

    @Override
    @Deprecated
    public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha,
                                                          String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase,
                                                          String observaciones, TpoPK idDocExp, String numDoc, TpoPK idUniOrg,
                                                          TpoPK idEstElab, String numDocOrig) throws TrException {
        return incorporarDocumento(idExpediente, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite, expFase,
                observaciones, idDocExp, null, null);
    }

	 /**
	  * This full overload calls the wrapped API first, then builds and logs one debug line. If the
	  * wrapped call throws TrException, the exception propagates and nothing is logged for that
	  * call.
	  */
	 @Override
	 public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado,
      String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp, TpoPK idEstElab, String numDocOrig)
      throws TrException {
   // This is the start of the measured interval. The end time is read only when the "Time:" part
   // is appended, so the logged millis cover the wrapped call and also the formatting of every
   // argument before it.
   final long time=System.currentTimeMillis();
   TrMensajeCondicionAccion[] registros= apiUI.incorporarDocumento(idExpediente, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExp, idEstElab, numDocOrig);
   // Each argument is appended as "name: value". A null argument is printed as "null" by
   // StringBuffer, so nulls stay visible in the line.
   StringBuffer strb = new StringBuffer("| incorporarDocumento");

   strb.append(" | ");

   strb.append("idExpediente: ").append(idExpediente);

   strb.append(" idDocPer: ").append(idDocPer);

   strb.append(" idDefProc: ").append(idDefProc);

   strb.append(" fecha: ").append(fecha);

   strb.append(" presentado: ").append(presentado);

   strb.append(" correcto: ").append(correcto);

   strb.append(" fechaLimite: ").append(fechaLimite);

   strb.append(" expFase: ").append(expFase);

   strb.append(" observaciones: ").append(observaciones);

   strb.append(" idDocExp: ").append(idDocExp);

   strb.append(" idEstElab: ").append(idEstElab);

   strb.append(" numDocOrig: ").append(numDocOrig);

   strb.append(" | ");

   // Records is the array length. A null result prints as "Records:  null" with two spaces, so a
   // null result can be told apart from an empty array, which prints "Records: 0".
   strb.append("Records: " + (registros!=null?(""+registros.length):" null"));

   strb.append(" | ");

   strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

   // The message is assembled on every call, whatever the log level. Only whether it is written
   // out depends on debug being enabled.
   log.debug(strb.toString());
   return registros;
 }

 @Override
 public TrMensajeCondicionAccion[] incorporarDocumento(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado,
    String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpte, TpoPK idEstElab, String identificadorENIOrig, String nombreFichero)
   throws TrException {
   final long time=System.currentTimeMillis();
   TrMensajeCondicionAccion[] registros= apiUI.incorporarDocumento(idExpte, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExpte, idEstElab, identificadorENIOrig, nombreFichero);
   StringBuffer strb = new StringBuffer("| incorporarDocumento");

   strb.append(" | ");

   strb.append("idExpediente: ").append(idExpte);

   strb.append(" idDocPer: ").append(idDocPer);

   strb.append(" idDefProc: ").append(idDefProc);

   strb.append(" fecha: ").append(fecha);

   strb.append(" presentado: ").append(presentado);

   strb.append(" correcto: ").append(correcto);

   strb.append(" fechaLimite: ").append(fechaLimite);

   strb.append(" expFase: ").append(expFase);

   strb.append(" observaciones: ").append(observaciones);

   strb.append(" idDocExp: ").append(idDocExpte);

   strb.append(" idEstElab: ").append(idEstElab);

   strb.append(" numDocOrig: ").append(identificadorENIOrig);

   strb.append(" nombreFichero: ").append(nombreFichero);

   strb.append(" | ");

   strb.append("Records: " + (registros!=null?(""+registros.length):" null"));

   strb.append(" | ");

   strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

   log.debug(strb.toString());
   return registros;
 }

 /**
  * This uses the same timing and logging scheme as the full incorporarDocumento overloads. The
  * csv, motivo and nombreDoc arguments are forwarded to the wrapped API exactly as given.
  */
 @Override
 public TrMensajeCondicionAccion[] incorporarDocumentoExterno(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado,
    String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpte, String csv, String motivo, String nombreDoc)
   throws TrException {
   final long time=System.currentTimeMillis();
   TrMensajeCondicionAccion[] registros= apiUI.incorporarDocumentoExterno(idExpte, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExpte, csv, motivo, nombreDoc);
   StringBuffer strb = new StringBuffer("| incorporarDocumento");

   strb.append(" | ");

   strb.append("idExpediente: ").append(idExpte);

   strb.append(" idDocPer: ").append(idDocPer);

   strb.append(" idDefProc: ").append(idDefProc);

   strb.append(" fecha: ").append(fecha);

   strb.append(" presentado: ").append(presentado);

   strb.append(" correcto: ").append(correcto);

   strb.append(" fechaLimite: ").append(fechaLimite);

   strb.append(" expFase: ").append(expFase);

   strb.append(" observaciones: ").append(observaciones);

   strb.append(" idDocExp: ").append(idDocExpte);

   strb.append(" idEstElab: ").append(csv);

   strb.append(" idEstElab: ").append(motivo);

   strb.append(" numDocOrig: ").append(nombreDoc);

   strb.append(" | ");

   strb.append("Records: " + (registros!=null?(""+registros.length):" null"));

   strb.append(" | ");

   strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

   log.debug(strb.toString());
   return registros;
 }

 @Override
 public List<TpoPK> incorporarDocumentoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer, TpoPK idDefProc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, String observaciones)
    throws TrException {
 	// The four nulls go to the deprecated overload below, which ignores them. The call ends in the
 	// 11-argument overload with null idEstElab and numDocOrig, and only that overload times and
 	// logs it.
 	return incorporarDocumentoMultiplesExpedientes(exps, idDocPer, idDefProc, idFase, fecha, presentado, correcto, fechaLimite, observaciones, (String)null, (TpoPK)null, (TpoPK)null, (String)null);
 }

 @Override
 @Deprecated
 public List<TpoPK> incorporarDocumentoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer, TpoPK idDefProc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, String observaciones, String numDoc, TpoPK idUniOrg, TpoPK idEstElab, String numDocOrig)
    throws TrException {
 	// The numDoc, idUniOrg, idEstElab and numDocOrig received here are not forwarded. The call
 	// continues with idEstElab and numDocOrig set to null.
 	return incorporarDocumentoMultiplesExpedientes(exps, idDocPer, idDefProc, idFase, fecha, presentado, correcto, fechaLimite, observaciones, (TpoPK)null, (String)null);
 }
 
 @Override
 public List<TpoPK> incorporarDocumentoMultiplesExpedientes(List<TpoPK> exps, TpoPK idDocPer, TpoPK idDefProc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, String observaciones, TpoPK idEstElab, String numDocOrig)
   throws TrException {
   final long time=System.currentTimeMillis();
   List<TpoPK> registros= apiUI.incorporarDocumentoMultiplesExpedientes(exps, idDocPer, idDefProc, idFase, fecha, presentado, correcto, fechaLimite, observaciones, idEstElab, numDocOrig);
   StringBuffer strb = new StringBuffer("| incorporarDocumentoMultiplesExpedientes");

   strb.append(" | ");

   // The list is printed through its own toString, so every expediente key appears in the line. A
   // long list gives an equally long log line.
   strb.append("exps: ").append(exps);

   strb.append(" idDocPer: ").append(idDocPer);

   strb.append(" idDefProc: ").append(idDefProc);

   strb.append(" fecha: ").append(fecha);

   strb.append(" presentado: ").append(presentado);

   strb.append(" correcto: ").append(correcto);

   strb.append(" fechaLimite: ").append(fechaLimite);

   strb.append(" observaciones: ").append(observaciones);

   strb.append(" idEstElab: ").append(idEstElab);

   strb.append(" numDocOrig: ").append(numDocOrig);

   strb.append(" | ");

   // Records counts the keys in the returned list, not the number of entries in exps. A null list
   // prints "Records:  null".
   strb.append("Records: " + (registros!=null?(""+registros.size()):" null"));

   strb.append(" | ");

   strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

   log.debug(strb.toString());
   return registros;
 }

 @Override
 public void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, String observaciones, TpoPK idDocExp)
   throws TrException {
	 // This behaves as the overload below with a null expFase, and it ends in the same single
	 // timed and logged call.
	 incorporarDocumentoNoDefinido(idExpediente, idTipDoc, idFase, fecha, presentado, correcto, fechaLimite, (TpoPK)null, observaciones, idDocExp);
 }

 @Override
 public void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp)
   throws TrException {
	 // This goes through the deprecated 15-argument overload, which does not pass its extra
	 // arguments on. The net effect is the 13-argument overload with idTipEni, idEstElab and
	 // numDocOrig all null, timed and logged once there.
	 incorporarDocumentoNoDefinido(idExpediente, idTipDoc, idFase, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExp, (TpoPK)null, (String)null, (TpoPK)null, (TpoPK)null, (String)null);
 }

 @Override
 @Deprecated
 public void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp, TpoPK idTipEni, String numDoc, TpoPK idUniOrg, TpoPK idEstElab, String numDocOrig)
    throws TrException {
	 // The idTipEni, numDoc, idUniOrg, idEstElab and numDocOrig received here are not forwarded.
	 // All three trailing arguments of the next overload are null.
	 incorporarDocumentoNoDefinido(idExpediente, idTipDoc, idFase, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExp, (TpoPK)null, (TpoPK)null, (String)null);
 }
 
 @Override
 public void incorporarDocumentoNoDefinido(TpoPK idExpediente, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExp, TpoPK idTipEni, TpoPK idEstElab, String numDocOrig)
   throws TrException {
   final long time=System.currentTimeMillis();
    // This call returns nothing, so the log line records " void" in the place where other methods
    // record the record count.
    apiUI.incorporarDocumentoNoDefinido(idExpediente, idTipDoc, idFase, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExp, idTipEni, idEstElab, numDocOrig);
   StringBuffer strb = new StringBuffer("| incorporarDocumentoNoDefinido");

   strb.append(" | ");

   strb.append(" idExpediente: ").append(idExpediente);

   strb.append(" idTipDoc: ").append(idTipDoc);

   strb.append(" idFase: ").append(idFase);

   strb.append(" fecha: ").append(fecha);

   strb.append(" presentado: ").append(presentado);

   strb.append(" correcto: ").append(correcto);

   strb.append(" fechaLimite: ").append(fechaLimite);

   strb.append(" expFase: ").append(expFase);

   strb.append(" observaciones: ").append(observaciones);

   strb.append(" idDocExp: ").append(idDocExp);

   strb.append(" idTipEni: ").append(idTipEni);

   strb.append(" idEstElab: ").append(idEstElab);

   strb.append(" numDocOrig: ").append(numDocOrig);

   strb.append(" | ");

   strb.append(" void");

   strb.append(" | ");

   strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

   log.debug(strb.toString());
 }

 @Override
 public void incorporarDocumentoNoDefinidoExterno(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpte, String csv, String motivo, String nombreDoc)
    throws TrException {
   final long time=System.currentTimeMillis();
    apiUI.incorporarDocumentoNoDefinidoExterno(idExpte, idTipDoc, idFase, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExpte, csv, motivo, nombreDoc);
   StringBuffer strb = new StringBuffer("| incorporarDocumentoNoDefinido");

   strb.append(" | ");

   strb.append(" idExpediente: ").append(idExpte);

   strb.append(" idTipDoc: ").append(idTipDoc);

   strb.append(" idFase: ").append(idFase);

   strb.append(" fecha: ").append(fecha);

   strb.append(" presentado: ").append(presentado);

   strb.append(" correcto: ").append(correcto);

   strb.append(" fechaLimite: ").append(fechaLimite);

   strb.append(" expFase: ").append(expFase);

   strb.append(" observaciones: ").append(observaciones);

   strb.append(" idDocExpte: ").append(idDocExpte);

   strb.append(" csv: ").append(csv);

   strb.append(" motivo: ").append(motivo);

   strb.append(" nombreDoc: ").append(nombreDoc);

   strb.append(" | ");

   strb.append(" void");

   strb.append(" | ");

   strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

   log.debug(strb.toString());
 }

 @Override
 public final void incorporarDocumentoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte) throws TrException {
	 // Being final, this default cannot be changed by a subclass. The call passes through the
	 // deprecated 16-argument overload and ends in the 14-argument one with idTipEni, idEstElab
	 // and numDocOrig null.
	 incorporarDocumentoNoDefOtroExpediente(idExpte, idTipDoc, idFase, fecha, presentado,
			 correcto, fechaLimite, expFase,
			 observaciones, idDocExpOrig, idDocExpte, (TpoPK)null, (String)null, (TpoPK)null, (TpoPK)null, (String)null);
 }
 
 @Override
 @Deprecated
 public void incorporarDocumentoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte, TpoPK idTipEni, String numDoc, TpoPK idUniOrg, TpoPK idEstElab, String numDocOrig)
    throws TrException {
	 // The idTipEni, numDoc, idUniOrg, idEstElab and numDocOrig received here are not forwarded.
	 // The next overload gets null for all three of its trailing arguments.
	 incorporarDocumentoNoDefOtroExpediente(idExpte, idTipDoc, idFase, fecha, presentado,
			 correcto, fechaLimite, expFase,
			 observaciones, idDocExpOrig, idDocExpte, (TpoPK)null, (TpoPK)null, (String)null);
 }

 @Override
 public void incorporarDocumentoNoDefOtroExpediente(TpoPK idExpte, TpoPK idTipDoc, TpoPK idFase, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte, TpoPK idTipEni, TpoPK idEstElab, String numDocOrig)
  throws TrException {
  final long time=System.currentTimeMillis();
   apiUI.incorporarDocumentoNoDefOtroExpediente(idExpte, idTipDoc, idFase, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExpOrig, idDocExpte, idTipEni, idEstElab, numDocOrig);
  StringBuffer strb = new StringBuffer("| incorporarDocumentoNoDefOtroExpediente");

  strb.append(" | ");

  strb.append("idExpte: ").append(idExpte);

  strb.append(" idTipDoc: ").append(idTipDoc);

  strb.append(" idFase: ").append(idFase);

  strb.append(" fecha: ").append(fecha);

  strb.append(" presentado: ").append(presentado);

  strb.append(" correcto: ").append(correcto);

  strb.append(" fechaLimite: ").append(fechaLimite);

  strb.append(" expFase: ").append(expFase);

  strb.append(" observaciones: ").append(observaciones);

  strb.append(" idDocExpOrig: ").append(idDocExpOrig);

  strb.append(" idDocExpte: ").append(idDocExpte);

  strb.append(" idDocExpte: ").append(idDocExpte);

  strb.append(" idTipEni: ").append(idTipEni);

  strb.append(" idEstElab: ").append(idEstElab);

  strb.append(" numDocOrig: ").append(numDocOrig);

  strb.append(" | ");

  strb.append(" void");

  strb.append(" | ");

  strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

  log.debug(strb.toString());
}

 @Override
 public final TrMensajeCondicionAccion[] incorporarDocumentoOtroExpediente(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExpte)
    throws TrException {
	 	// Being final, this default cannot be changed by a subclass. The call passes through the
	 	// deprecated 15-argument overload and ends in the 13-argument one with idEstElab and
	 	// numDocOrig null.
	 	return incorporarDocumentoOtroExpediente(idExpte, idDocPer, idDefProc, fecha, presentado,
	 			correcto, fechaLimite, expFase, observaciones, idDocExpOrig, idDocExpte, (String)null, (TpoPK)null, (TpoPK)null, (String)null);
   }
 
 @Override
 @Deprecated
 public TrMensajeCondicionAccion[] incorporarDocumentoOtroExpediente(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExp, String numDoc, TpoPK idUniOrg, TpoPK idEstElab, String numDocOrig)
  throws TrException {
 	// The numDoc, idUniOrg, idEstElab and numDocOrig received here are not forwarded. The next
 	// overload gets null idEstElab and numDocOrig.
 	return incorporarDocumentoOtroExpediente(idExpediente, idDocPer, idDefProc, fecha, presentado,
 			correcto, fechaLimite, expFase, observaciones, idDocExpOrig, idDocExp, (TpoPK)null, (String)null);
  }

 @Override
 public TrMensajeCondicionAccion[] incorporarDocumentoOtroExpediente(TpoPK idExpediente, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, TpoPK idDocExpOrig, TpoPK idDocExp, TpoPK idEstElab, String numDocOrig)
      throws TrException {
    final long time=System.currentTimeMillis();
    TrMensajeCondicionAccion[] registros= apiUI.incorporarDocumentoOtroExpediente(idExpediente, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite, expFase, observaciones, idDocExpOrig, idDocExp, idEstElab, numDocOrig);
    StringBuffer strb = new StringBuffer("| incorporarDocumentoOtroExpediente");

    strb.append(" | ");

    strb.append("idExpediente: ").append(idExpediente);

    strb.append(" idDocPer: ").append(idDocPer);

    strb.append(" idDefProc: ").append(idDefProc);

    strb.append(" fecha: ").append(fecha);

    strb.append(" presentado: ").append(presentado);

    strb.append(" correcto: ").append(correcto);

    strb.append(" fechaLimite: ").append(fechaLimite);

    strb.append(" expFase: ").append(expFase);

    strb.append(" observaciones: ").append(observaciones);

    strb.append(" idDocExpOrig: ").append(idDocExpOrig);

    strb.append(" idDocExp: ").append(idDocExp);

    strb.append(" idEstElab: ").append(idEstElab);

    strb.append(" numDocOrig: ").append(numDocOrig);

    strb.append(" | ");

    strb.append("Records: " + (registros!=null?(""+registros.length):" null"));

    strb.append(" | ");

    strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

    log.debug(strb.toString());
    return registros;
  }

 @Override
 public void incorporarDocumentosPorReferencia(TpoPK idExpte, TpoPK idDocPer, TpoPK idDefProc, TpoDate fecha, String presentado, String correcto, TpoDate fechaLimite, TpoPK expFase, String observaciones, List<String> referenciasCSV, String motivo, String nombreDoc, TpoPK idExpteOriginal)
   throws TrException {
   final long time=System.currentTimeMillis();
    apiUI.incorporarDocumentosPorReferencia(idExpte, idDocPer, idDefProc, fecha, presentado, correcto, fechaLimite, expFase, observaciones, referenciasCSV, motivo, nombreDoc, idExpteOriginal);
   StringBuffer strb = new StringBuffer("| incorporarDocumentosPorReferencia");

   strb.append(" | ");

   strb.append(" idExpediente: ").append(idExpte);

   strb.append(" idDocPer: ").append(idDocPer);

   strb.append(" idDefProc: ").append(idDefProc);

   strb.append(" fecha: ").append(fecha);

   strb.append(" presentado: ").append(presentado);

   strb.append(" correcto: ").append(correcto);

   strb.append(" fechaLimite: ").append(fechaLimite);

   strb.append(" expFase: ").append(expFase);

   strb.append(" observaciones: ").append(observaciones);

   // This is printed through the list's toString, so every CSV reference in the list is written to
   // the debug log.
   strb.append(" referenciasCSV: ").append(referenciasCSV);

   strb.append(" motivo: ").append(motivo);

   strb.append(" nombreDoc: ").append(nombreDoc);

   strb.append(" idExpteOriginal: ").append(idExpteOriginal);

   strb.append(" | ");

   strb.append(" void");

   strb.append(" | ");

   strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

   log.debug(strb.toString());
 }


 @Override
 public void incorporarParrafosDocumento(TpoPK idDocExp, TrParrafo[] datosParrafo) throws TrException {
   final long time=System.currentTimeMillis();
    apiUI.incorporarParrafosDocumento(idDocExp, datosParrafo);
   StringBuffer strb = new StringBuffer("| incorporarParrafosDocumento");

   strb.append(" | ");

   strb.append(" idDocExp: ").append(idDocExp);

   // An array appended to a StringBuffer prints its type and identity hash, not its paragraphs. A
   // null array prints "null". The size and contents of datosParrafo never reach the log.
   strb.append(" datosParrafo: ").append(datosParrafo);

   strb.append(" | ");

   strb.append(" void");

   strb.append(" | ");

   strb.append("Time: "+(System.currentTimeMillis()-time)+" millis");

   log.debug(strb.toString());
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

    /**
     * Every method follows the same order: read the clock, forward the arguments unchanged to the
     * wrapped API, then build a single debug line and log it. Results and exceptions reach the
     * caller exactly as the wrapped API produced them, so this class adds logging without changing
     * behaviour.
     */
    @Override
    public void modificarObservacionesDocumentoExpediente(TpoPK idDocExp, String observaciones) throws TrException {

        // The start time is read before the forwarded call, but the end time is read only once the
        // arguments are already in the buffer. The logged duration therefore covers the wrapped
        // call plus the cost of turning each argument into text. Both readings are wall-clock
        // milliseconds, so a very fast call can log 0.
        final long time = System.currentTimeMillis();
        // If the wrapped call throws TrException, the exception leaves the method here unchanged
        // and nothing is logged. Only calls that complete produce a debug line.
        apiUI.modificarObservacionesDocumentoExpediente(idDocExp, observaciones);

        // The line layout is "| name | arguments | result | Time: N millis". For a void call
        // taking 120 ms, the tail reads " |  void | Time: 120 millis".
        final StringBuffer strb = new StringBuffer("| modificarObservacionesDocumentoExpediente");
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        // A null argument is appended as the text null rather than failing, so logging never adds
        // an exception of its own for null inputs.
        strb.append(" observaciones: ").append(observaciones);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarOrdenParrafoDocumento(TpoPK idParrafoDocExp, long orden) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarOrdenParrafoDocumento(idParrafoDocExp, orden);

        final StringBuffer strb = new StringBuffer("| modificarOrdenParrafoDocumento");
        strb.append(" | ");
        strb.append(" idParrafoDocExp: ").append(idParrafoDocExp);
        strb.append(" orden: ").append(orden);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarOrganismoExpediente(TrOrganismoExpediente orgExp) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarOrganismoExpediente(orgExp);

        final StringBuffer strb = new StringBuffer("| modificarOrganismoExpediente");
        strb.append(" | ");
        strb.append(" orgExp: ").append(orgExp);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarPagoTasa(TrPagoTasa pagoTasa) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarPagoTasa(pagoTasa);

        final StringBuffer strb = new StringBuffer("| modificarPagoTasa");
        strb.append(" | ");
        strb.append(" pagoTasa: ").append(pagoTasa);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarParrafoDocumento(TrParrafo datosParrafo) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarParrafoDocumento(datosParrafo);

        final StringBuffer strb = new StringBuffer("| modificarParrafoDocumento");
        strb.append(" | ");
        strb.append(" datosParrafo: ").append(datosParrafo);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarPropietarioExpediente(TpoPK idExpediente, String codUsuario) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarPropietarioExpediente(idExpediente, codUsuario);

        final StringBuffer strb = new StringBuffer("| modificarPropietarioExpediente");
        strb.append(" | ");
        // Unlike the other void methods, this message carries no void segment. Its fields run
        // straight from codUsuario to the time, so anything reading these lines should not expect
        // the same field count here.
        strb.append(" idExpediente: " + idExpediente);
        strb.append(" codUsuario: " + codUsuario);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarRegistroOperacion(TrRegistroOperacion registro) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarRegistroOperacion(registro);

        final StringBuffer strb = new StringBuffer("| modificarRegistroOperacion");
        strb.append(" | ");
        strb.append(" registro: ").append(registro);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void modificarRelacionExpediente(TpoPK idExpediente, TrRelacionExpediente relacionExp) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarRelacionExpediente(idExpediente, relacionExp);

        final StringBuffer strb = new StringBuffer("| modificarRelacionExpediente");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" relacionExp: ").append(relacionExp);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    /**
     * This overload takes three current keys and two ...Nuevo keys. All five are logged, so the
     * old and new values appear side by side in one line.
     */
    @Override
    public void modificarRelacionInteresado(TpoPK idInteIni, TpoPK idInteFin, TpoPK idTipoCont, TpoPK idInteFinNuevo,
            TpoPK idTipoContNuevo) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarRelacionInteresado(idInteIni, idInteFin, idTipoCont, idInteFinNuevo, idTipoContNuevo);

        final StringBuffer strb = new StringBuffer("| modificarRelacionInteresado");
        strb.append(" | ");
        strb.append(" idInteIni: ").append(idInteIni);
        strb.append(" idInteFin: ").append(idInteFin);
        strb.append(" idTipoCont: ").append(idTipoCont);
        strb.append(" idInteFinNuevo: ").append(idInteFinNuevo);
        strb.append(" idTipoContNuevo: ").append(idTipoContNuevo);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    /**
     * Both modificarRelacionInteresado overloads log under the same name. Only the argument labels
     * tell them apart in the log.
     */
    @Override
    public void modificarRelacionInteresado(TrRelacionInteresado relacionInteresado) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarRelacionInteresado(relacionInteresado);

        final StringBuffer strb = new StringBuffer("| modificarRelacionInteresado");
        strb.append(" | ");
        strb.append(" relacionInteresado: ").append(relacionInteresado);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    /**
     * Both dates go through TpoDate's text form; a null date shows as null in the line.
     */
    @Override
    public void modificarTareaExpediente(TpoPK idTareaExp, String tipoTarea, TpoDate fechaInicio, TpoDate fechaLimite,
            String observaciones) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarTareaExpediente(idTareaExp, tipoTarea, fechaInicio, fechaLimite, observaciones);

        final StringBuffer strb = new StringBuffer("| modificarTareaExpediente");
        strb.append(" | ");
        strb.append(" idTareaExp: ").append(idTareaExp);
        strb.append(" tipoTarea: ").append(tipoTarea);
        strb.append(" fechaInicio: ").append(fechaInicio);
        strb.append(" fechaLimite: ").append(fechaLimite);
        strb.append(" observaciones: ").append(observaciones);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    @Deprecated
    public void modificarUsuarioAsignadoExpediente(TpoPK idExpediente, TrUsuarioAsignado usuarioAsig)
            throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarUsuarioAsignadoExpediente(idExpediente, usuarioAsig);

        final StringBuffer strb = new StringBuffer("| modificarUsuarioAsignadoExpediente");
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
     * This overload and the deprecated one above share a log name; the deprecated one is
     * recognisable by its extra idExpediente field.
     */
    @Override
    public void modificarUsuarioAsignadoExpediente(TrUsuarioAsignado usuarioAsig) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.modificarUsuarioAsignadoExpediente(usuarioAsig);

        final StringBuffer strb = new StringBuffer("| modificarUsuarioAsignadoExpediente");
        strb.append(" | ");
        strb.append(" usuarioAsig: ").append(usuarioAsig);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    @Override
    public void notificaDocumentosInteresados(TrInteresadoDocumento[] documentosInteresados, String asunto,
            String texto) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.notificaDocumentosInteresados(documentosInteresados, asunto, texto);

        final StringBuffer strb = new StringBuffer("| notificaDocumentosInteresados");
        strb.append(" | ");
        strb.append(" documentosInteresados: ").append(documentosInteresados);
        strb.append(" asunto: ").append(asunto);
        strb.append(" texto: ").append(texto);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }

    /**
     * Same log name as the three-argument overload; this one adds an empleado field, which tells
     * the two apart.
     */
    @Override
    public void notificaDocumentosInteresados(TrInteresadoDocumento[] documentosInteresados, String asunto,
            String texto, TrEmpleado empleado) throws TrException {

        final long time = System.currentTimeMillis();
        apiUI.notificaDocumentosInteresados(documentosInteresados, asunto, texto, empleado);

        final StringBuffer strb = new StringBuffer("| notificaDocumentosInteresados");
        strb.append(" | ");
        strb.append(" documentosInteresados: ").append(documentosInteresados);
        strb.append(" asunto: ").append(asunto);
        strb.append(" texto: ").append(texto);
        strb.append(" empleado: ").append(empleado);
        strb.append(" | ");
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

    }
    
    /**
     * This query is final, unlike the other methods, so a subclass cannot replace the timing and
     * logging of this one call.
     */
    @Override
    public final TrAccesoLibreoffice[] obtenerAccesoLibreoffice(TpoPK idAcceso, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        // The array is returned as is; the log records only its length, never its contents.
        final TrAccesoLibreoffice[] registros = apiUI.obtenerAccesoLibreoffice(idAcceso, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerAccesoLibreoffice");
        strb.append(" | ");
        strb.append("idAcceso: ").append(idAcceso);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        // Null and empty results log differently. A null array gives "Records:  null" (two
        // spaces), an empty array gives "Records: 0", and three rows give "Records: 3".
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /**
     * Query methods keep the void methods' layout but put a Records field where " void" would be,
     * so the result segment always shows how many rows came back.
     */
    @Override
    public TrAccionDocumento[] obtenerAccionesDocumento(TpoPK idDefProc, TpoPK idDocPer, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrAccionDocumento[] registros = apiUI.obtenerAccionesDocumento(idDefProc, idDocPer, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerAccionesDocumento");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idDocPer: ").append(idDocPer);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public TrAccionTransicion[] obtenerAccionesTransicion(TpoPK idDefProc, TpoPK idTransicion, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrAccionTransicion[] registros = apiUI.obtenerAccionesTransicion(idDefProc, idTransicion, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerAccionesTransicion");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idTransicion: ").append(idTransicion);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public TrAvisoCaducidad[] obtenerAvisosCaducidadExpediente(TpoPK idCaducidadExp, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrAvisoCaducidad[] registros = apiUI.obtenerAvisosCaducidadExpediente(idCaducidadExp, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerAvisosCaducidadExpediente");
        strb.append(" | ");
        strb.append("idCaducidadExp: ").append(idCaducidadExp);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public TrBloque[] obtenerBloquesDefinidos(TpoPK idBloque, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        final long time = System.currentTimeMillis();
        final TrBloque[] registros = apiUI.obtenerBloquesDefinidos(idBloque, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerBloquesDefinidos");
        strb.append(" | ");
        strb.append("idBloque: ").append(idBloque);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /**
     * The deprecated five-parameter overload forwards to the wrapped five-parameter overload, not
     * to the longer ones, and logs only the fields it receives.
     */
    @Override
    @Deprecated
    public TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase, TpoPK idDefProc,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrBloquePermitido[] registros = apiUI.obtenerBloquesPermitidos(bloqueLlamante, idFase, idDefProc, where,
                orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerBloquesPermitidos");
        strb.append(" | ");
        strb.append("bloqueLlamante: ").append(bloqueLlamante);
        strb.append("idFase: ").append(idFase);
        strb.append("idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase, TpoPK idDefProc,
            TpoPK idExpediente, TpoDate fecha, String condVisual, boolean soloUsuario, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        // This overload does not forward to the wrapped API directly. It calls this class's
        // ten-parameter version with idExpFase set to null, so the call is timed and logged once
        // under that version, with "idExpFase: null" in the line. The wrapped API's nine-parameter
        // overload is never reached through this class.
        return this.obtenerBloquesPermitidos(bloqueLlamante, idFase, idDefProc, idExpediente, (TpoPK) null, fecha,
                condVisual, soloUsuario, where, orderBy);
    }

    @Override
    public TrBloquePermitido[] obtenerBloquesPermitidos(String bloqueLlamante, TpoPK idFase, TpoPK idDefProc,
            TpoPK idExpediente, TpoPK idExpFase, TpoDate fecha, String condVisual, boolean soloUsuario,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrBloquePermitido[] registros = apiUI.obtenerBloquesPermitidos(bloqueLlamante, idFase, idDefProc,
                idExpediente, idExpFase, fecha, condVisual, soloUsuario, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerBloquesPermitidos");
        strb.append(" | ");
        strb.append("bloqueLlamante: ").append(bloqueLlamante);
        strb.append("idFase: ").append(idFase);
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idExpediente: ").append(idExpediente);
        strb.append("idExpFase: ").append(idExpFase);
        strb.append("fecha: ").append(fecha);
        strb.append("condVisual: ").append(condVisual);
        strb.append("soloUsuario: ").append(soloUsuario);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public TrCaducidad[] obtenerCaducidadesDefProcedimiento(TpoPK idDefProc, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrCaducidad[] registros = apiUI.obtenerCaducidadesDefProcedimiento(idDefProc, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerCaducidadesDefProcedimiento");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    @Override
    public TrCaducidadExpediente[] obtenerCaducidadesExpediente(TpoPK idExpediente, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {

        final long time = System.currentTimeMillis();
        final TrCaducidadExpediente[] registros = apiUI.obtenerCaducidadesExpediente(idExpediente, where, orderBy);

        final StringBuffer strb = new StringBuffer("| obtenerCaducidadesExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }


    @Override
    public TrTipoCertificado[] obtenerCertificados(final TpoPK idTipoDoc, final TpoPK idSistema, final ClausulaWhere where,
                                                   final ClausulaOrderBy orderBy)
            throws TrException {
        // The start time is taken before the delegate call. There is no try/finally, so if the
        // delegate throws TrException the exception propagates and no log line is written for that
        // call. The same holds for every method in this class.
        long time = System.currentTimeMillis();
        final TrTipoCertificado[] trTipoCertificado =
                apiUI.obtenerCertificados(idTipoDoc, idSistema, where, orderBy);
        // The resulting line reads, for example, "| obtenerCertificados |  idTipoDoc: X idSistema:
        // Y where: W orderBy: O | Records: 3 | Time: 12 millis". The doubled space after the first
        // bar comes from " | " followed by " idTipoDoc: ".
        StringBuffer strb = new StringBuffer("| obtenerCertificados");
        strb.append(" | ");
        // StringBuffer.append(Object) goes through String.valueOf, so a null argument prints
        // "null" instead of throwing.
        strb.append(" idTipoDoc: ").append(idTipoDoc);
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // A null result from the delegate is logged as " null", while an empty array is logged as
        // "0". Both are kept distinct so the log shows which one the caller received.
        strb.append("Records: " +
                         (trTipoCertificado != null ? "" + trTipoCertificado.length : " null"));
        strb.append(" | ");
        // The elapsed time covers the delegate call and the message assembly done before this
        // line. It is wall-clock milliseconds, so calls that finish in under a millisecond show 0.
        // A system clock adjustment during the call can inflate the figure or make it negative.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        // The whole message is built before log.debug is called, so the concatenation cost is paid
        // on every call, whatever the log level.
        log.debug(strb.toString());
        return trTipoCertificado;
    }


    @Override
    public TrComponente[] obtenerComponentes(final TpoPK idComponente, final ClausulaWhere where, final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        // Results are fetched first, and the message is assembled only after the delegate returns.
        // This keeps the arguments and the record count in one line.
        final TrComponente[] registros = apiUI.obtenerComponentes(idComponente, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerComponentes");
        strb.append(" | ");
        strb.append("idComponente: ").append(idComponente);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Only idDefProc is written to the log line; where and orderBy are forwarded to the delegate
     * unchanged.
     */
    @Override
    public TrComunicacion[] obtenerComunicacionesGenerales(final TpoPK idDefProc, final ClausulaWhere where,
                                                           final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrComunicacion[] com = apiUI.obtenerComunicacionesGenerales(idDefProc, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerComunicacionesGenerales");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" | ");
        strb.append("Records: " + (!ArrayUtils.isEmpty(com) ? "" + com.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return com;

    }


    /**
     * The caller's interesadoExp object is logged through its toString. Only this argument is
     * logged; where and orderBy are forwarded but not written to the line.
     */
    @Override
    public TrComunicacion[] obtenerComunicacionesPersonales(final TrInteresadoExpediente interesadoExp,
                                                            final ClausulaWhere where,
                                                            final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrComunicacion[] com =
                apiUI.obtenerComunicacionesPersonales(interesadoExp, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerComunicacionesPersonales");
        strb.append(" | ");
        strb.append(" interesadoExp: ").append(interesadoExp);
        strb.append(" | ");
        strb.append("Records: " + (!ArrayUtils.isEmpty(com) ? "" + com.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return com;

    }


    /**
     * All six arguments are forwarded in the declared order. Swapping idTranDocuOtTa and
     * tranDocuOtTa would not compile, but swapping tipo and tranDocuOtTa would, because both are
     * Strings.
     */
    @Override
    public TrCondicionAccionAviso[] obtenerCondicionesAccionesAvisos(final TpoPK idDefProc, final TpoPK idTranDocuOtTa,
                                                                     final String tranDocuOtTa,
                                                                     final String tipo, final ClausulaWhere where,
                                                                     final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrCondicionAccionAviso[] registros =
                apiUI.obtenerCondicionesAccionesAvisos(idDefProc, idTranDocuOtTa, tranDocuOtTa, tipo,
                                                       where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerCondicionesAccionesAvisos");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idTranDocuOtTa: ").append(idTranDocuOtTa);
        strb.append("tranDocuOtTa: ").append(tranDocuOtTa);
        strb.append("tipo: ").append(tipo);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Conditions are fetched for a document within a procedure definition. Both keys are logged
     * ahead of the clauses.
     */
    @Override
    public TrCondicionDocumento[] obtenerCondicionesDocumento(final TpoPK idDefProc, final TpoPK idDocPer, final ClausulaWhere where,
                                                              final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrCondicionDocumento[] registros =
                apiUI.obtenerCondicionesDocumento(idDefProc, idDocPer, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerCondicionesDocumento");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idDocPer: ").append(idDocPer);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Conditions are fetched for a transition within a procedure definition. Both keys are logged
     * ahead of the clauses.
     */
    @Override
    public TrCondicionTransicion[] obtenerCondicionesTransicion(final TpoPK idDefProc, final TpoPK idTransicion,
                                                                final ClausulaWhere where,
                                                                final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrCondicionTransicion[] registros =
                apiUI.obtenerCondicionesTransicion(idDefProc, idTransicion, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerCondicionesTransicion");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append("idTransicion: ").append(idTransicion);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Constants are looked up by system and constant identifier. Both are logged with their where
     * and orderBy clauses so the query that produced the count can be reconstructed.
     */
    @Override
    public TrConstante[] obtenerConstantes(final TpoPK idSistema, final String idConstante, final ClausulaWhere where,
                                           final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrConstante[] registros =
                apiUI.obtenerConstantes(idSistema, idConstante, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerConstantes");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append("idConstante: ").append(idConstante);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * General constants are keyed by a String identifier, not a TpoPK. It is logged as given, so a
     * null identifier appears as "null".
     */
    @Override
    public TrConstanteGn[] obtenerConstantesGenerales(final String idConstanteGn, final ClausulaWhere where,
                                                      final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrConstanteGn[] registros =
                apiUI.obtenerConstantesGenerales(idConstanteGn, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerConstantesGenerales");
        strb.append(" | ");
        strb.append("idConstanteGn: ").append(idConstanteGn);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * The certificate query is keyed by consulta. The count reflects what the delegate returned
     * after applying where and orderBy.
     */
    @Override
    public TrConsultaCertificado[] obtenerConsultaCertificado(final TpoPK idConsulta, final ClausulaWhere where, final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrConsultaCertificado[] registros =
                apiUI.obtenerConsultaCertificado(idConsulta, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerConsultaCertificado");
        strb.append(" | ");
        strb.append(" idConsulta: ").append(idConsulta);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Component data is fetched by identifier, with the count taken from the returned array
     * length.
     */
    @Override
    public TrDatoComponente[] obtenerDatosComponente(final TpoPK idDatoComponente, final ClausulaWhere where,
                                                     final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDatoComponente[] registros =
                apiUI.obtenerDatosComponente(idDatoComponente, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosComponente");
        strb.append(" | ");
        strb.append("idDatoComponente: ").append(idDatoComponente);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Contact data is fetched for one interesado. Several contacts yield a count above one, e.g.
     * "Records: 2".
     */
    @Override
    public TrDatosContacto[] obtenerDatosContactoInteresado(final TpoPK idInteresado, final ClausulaWhere where,
                                                            final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDatosContacto[] registros =
                apiUI.obtenerDatosContactoInteresado(idInteresado, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosContactoInteresado");
        strb.append(" | ");
        strb.append("idInteresado: ").append(idInteresado);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Single-record lookup by key. It logs the same label as the three-argument overload; the
     * absence of where and orderBy in the line tells the two apart.
     */
    @Override
    public TrExpediente obtenerDatosExpediente(final TpoPK idExpediente)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrExpediente registros = apiUI.obtenerDatosExpediente(idExpediente);
        StringBuffer strb = new StringBuffer("| obtenerDatosExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" | ");
        // A single object is returned here, not an array, so the count is either "1" or " null",
        // never "0".
        strb.append("Records: " + (registros != null ? "1" : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    @Override
    public TrCambioProcedimientoExpediente[] obtenerDatosExpediente(final TpoPK idExpediente, final ClausulaWhere where,
                                                                    final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrCambioProcedimientoExpediente[] registros =
                apiUI.obtenerDatosExpediente(idExpediente, where, orderBy);

        // This label is shared with the single-argument overload. Here the where and orderBy
        // fields are present and the count is the array length, e.g. "Records: 2" for two rows.
        StringBuffer strb = new StringBuffer("| obtenerDatosExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Phases are fetched by identifier, and the same record-count rule applies: a null array
     * prints " null" and an empty one "0".
     */
    @Override
    public TrFase[] obtenerDatosFase(final TpoPK idFase, final ClausulaWhere where, final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrFase[] registros = apiUI.obtenerDatosFase(idFase, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosFase");
        strb.append(" | ");
        strb.append("idFase: ").append(idFase);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * The deprecated method is still forwarded and profiled, so callers that use it keep the same
     * behaviour and get a log line.
     */
    @Override
    @Deprecated
    public TrRegistroDocumento obtenerDatosRegistroDocumento(final TpoPK idDocExp)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrRegistroDocumento registro = apiUI.obtenerDatosRegistroDocumento(idDocExp);
        StringBuffer strb = new StringBuffer("| obtenerDatosRegistroDocumento");
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" | ");
        // Instead of a count, the record itself is appended through its toString. A null record
        // prints "null".
        strb.append(registro);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registro;
    }


    @Override
    public TrDatosRegistroDocumento[] obtenerDatosRegistrosDocumento(final TpoPK idDocExp, final ClausulaWhere where,
                                                                     final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDatosRegistroDocumento[] registros =
                apiUI.obtenerDatosRegistrosDocumento(idDocExp, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosRegistrosDocumento");
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" | ");
        strb.append(registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Transitions are fetched by identifier. A null array is logged as " null" and an empty one as
     * "0", as in the other array methods.
     */
    @Override
    public TrTransicion[] obtenerDatosTransicion(final TpoPK idTransicion, final ClausulaWhere where,
                                                 final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrTransicion[] registros = apiUI.obtenerDatosTransicion(idTransicion, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDatosTransicion");
        strb.append(" | ");
        strb.append("idTransicion: ").append(idTransicion);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    @Override
    public TrDatoTipoPago[] obtenerDatoTipoPago(final TpoPK idDatoTipoPago, final ClausulaWhere where,
                                                final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDatoTipoPago[] datosTipoPago = apiUI.obtenerDatoTipoPago(idDatoTipoPago,
                                                                         where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerTiposPagoProcedimiento");
        strb.append(" | ");
        strb.append(" idDatoTipoPago: ").append(idDatoTipoPago);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (datosTipoPago != null ? "" + datosTipoPago.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return datosTipoPago;
    }


    /**
     * The rows come from the delegate filtered by system. Together with the Count variant below,
     * this lets a log reader compare the row query and the count query for the same idSistema.
     */
    @Override
    public TrDefProcedimiento[] obtenerDefProcedimientosDefinidos(final TpoPK idSistema, final ClausulaWhere where,
                                                                  final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDefProcedimiento[] registros =
                apiUI.obtenerDefProcedimientosDefinidos(idSistema, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDefProcedimientosDefinidos");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * This method returns a count rather than rows, so "Records" logs the number the delegate
     * reports, not an array length.
     */
    @Override
    public int obtenerDefProcedimientosDefinidosCount(final TpoPK idSistema, final ClausulaWhere where,
                                                      final ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        final int registros = apiUI.obtenerDefProcedimientosDefinidosCount(idSistema, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerDefProcedimientosDefinidosCount");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        // An int cannot be null, so there is no null branch. A count of zero logs as "Records: 0".
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Holidays are looked up by province and municipality codes within a date range. This overload
     * logs the same label as the one keyed by expediente; the fields logged tell the two apart.
     */
    @Override
    public TrDiaFestivo[] obtenerDiasFestivos(final String codProvincia, final String codMunicipio,
                                              final java.sql.Timestamp fechaInicial,
                                              final java.sql.Timestamp fechaFinal)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDiaFestivo[] registros =
                apiUI.obtenerDiasFestivos(codProvincia, codMunicipio, fechaInicial, fechaFinal);
        StringBuffer strb = new StringBuffer("| obtenerDiasFestivos");
        strb.append(" | ");
        strb.append(" codProvincia: ").append(codProvincia);
        strb.append(" codMunicipio: ").append(codMunicipio);
        // Timestamp.toString prints "yyyy-mm-dd hh:mm:ss.fffffffff", so bounds log with nanosecond
        // digits, e.g. "2000-01-31 00:00:00.0". A null bound prints "null".
        strb.append(" fechaInicial: ").append(fechaInicial);
        strb.append(" fechaFinal: ").append(fechaFinal);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }


    /**
     * Holidays are looked up for an expediente within a date range. The label matches the province
     * and municipality overload; the idExpediente field distinguishes it in the log.
     */
    @Override
    public TrDiaFestivo[] obtenerDiasFestivos(final TpoPK idExpediente, final java.sql.Timestamp fechaInicial,
                                              final java.sql.Timestamp fechaFinal)
            throws TrException {
        long time = System.currentTimeMillis();
        final TrDiaFestivo[] registros =
                apiUI.obtenerDiasFestivos(idExpediente, fechaInicial, fechaFinal);
        StringBuffer strb = new StringBuffer("| obtenerDiasFestivos");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" fechaInicial: ").append(fechaInicial);
        strb.append(" fechaFinal: ").append(fechaFinal);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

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

    
    
    // EXPEDIENTE
    
    @Override
    public TrEvolucionExpediente[] obtenerEvolucionExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        // The start time is taken before the delegate call. If the delegate throws TrException,
        // the exception propagates unchanged and no log line is written. Failed calls therefore
        // never appear in the profile.
        long time = System.currentTimeMillis();
        TrEvolucionExpediente[] registros = apiUI.obtenerEvolucionExpediente(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerEvolucionExpediente");
        strb.append(" | ");
        // StringBuffer.append(Object) writes "null" for a null argument. Null ids or clauses are
        // logged as the text "null" and never cause a failure here. Non-null values appear through
        // their own toString.
        strb.append(" idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        // A null result is logged as " null" instead of a length. This keeps an empty array apart
        // from a missing one: three rows give "Records: 3", while null gives "Records:  null" with
        // two spaces.
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        // The end time is read only after the message has been assembled. The figure covers the
        // delegate call plus the string building. It is wall-clock time, so a system clock
        // adjustment during the call can distort it or even make it negative.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        // Each call produces exactly one line, at debug level, with the method name first. The
        // value returned below is the same reference the delegate produced.
        log.debug(strb.toString());
        
        return registros;
    }
        
    @Override
    public int obtenerEvolucionExpedienteCount(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        // Count variants return a primitive int. The value is logged as is, and it needs no null
        // check.
        int registros = apiUI.obtenerEvolucionExpedienteCount(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerEvolucionExpedienteCount");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        // The count itself goes in the Records field, so count and array variants can be compared
        // in the same log column.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());

        
        return registros;
    }
        
    @Override
    public TrExpediente[] obtenerExpedientes(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] registros = apiUI.obtenerExpedientes(idExpediente, where, orderBy);
        
        // Both obtenerExpedientes overloads log under the same name. The one taking exclusions can
        // only be told apart by its extra exclusiones field.
        StringBuffer strb = new StringBuffer("| obtenerExpedientes");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpedientes(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy, ClausulaExclusion exclusiones)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] registros = apiUI.obtenerExpedientes(idExpediente, where, orderBy, exclusiones);
        
        StringBuffer strb = new StringBuffer("| obtenerExpedientes");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        // The exclusions are forwarded as the fourth argument and logged after orderBy.
        strb.append(" exclusiones: ").append(exclusiones);
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpedienteCaducado[] obtenerExpedientesCaducados(TpoPK idSistema, TpoDate fechaReferencia, String tipo, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpedienteCaducado[] registros = apiUI.obtenerExpedientesCaducados(idSistema, fechaReferencia, tipo, where, orderBy);
        
        // Both obtenerExpedientesCaducados overloads share this label. This one logs a single
        // fechaReferencia, while the other logs fechaDesde and fechaHasta.
        StringBuffer strb = new StringBuffer("| obtenerExpedientesCaducados");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);        
        strb.append("fechaReferencia: ").append(fechaReferencia);        
        strb.append("tipo: ").append(tipo);
        strb.append(" where: ").append(where);        
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpedienteCaducado[] obtenerExpedientesCaducados(TpoPK idStma, TpoDate fechaDesde, TpoDate fechaHasta, String tipo, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpedienteCaducado[] registros = apiUI.obtenerExpedientesCaducados(idStma, fechaDesde, fechaHasta, tipo, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerExpedientesCaducados");
        strb.append(" | ");
        // The idStma parameter is logged under the label idSistema, so both caducados overloads
        // use the same key for the system id.
        strb.append("idSistema: ").append(idStma);        
        strb.append("fechaDesde: ").append(fechaDesde);        
        strb.append("fechaHasta: ").append(fechaHasta);        
        strb.append("tipo: ").append(tipo);
        strb.append(" where: ").append(where);        
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public int obtenerExpedientesCount(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy, ClausulaExclusion exclusiones)
    throws TrException {
        long time = System.currentTimeMillis();
        int registros = apiUI.obtenerExpedientesCount(idExpediente, where, orderBy, exclusiones);
        
        // Same label pattern as obtenerExpedientesCount elsewhere. The exclusions are logged last
        // among the arguments.
        StringBuffer strb = new StringBuffer("| obtenerExpedientesCount");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);     
        strb.append(" exclusiones: ").append(exclusiones);   
        strb.append(" | ");
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpedientesEnFase(TpoPK idSistema, TpoPK idFase)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] registros = apiUI.obtenerExpedientesEnFase(idSistema, idFase);
        
        // Only the two ids are forwarded. No where or orderBy clause is involved, so none is
        // logged.
        StringBuffer strb = new StringBuffer("| obtenerExpedientesEnFase");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);        
        strb.append("idFase: ").append(idFase);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpedientesPendientes(TpoPK idSistema)
    throws TrException {
        long time = System.currentTimeMillis();

        TrExpediente[] registros = apiUI.obtenerExpedientesPendientes(idSistema);
        
        // The single system id is the only argument, and it is logged as given.
        StringBuffer strb = new StringBuffer("| obtenerExpedientesPendientes");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpedientesReservados(TpoPK idSistema)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] registros = apiUI.obtenerExpedientesReservados(idSistema);
        
        StringBuffer strb = new StringBuffer("| obtenerExpedientesReservados");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrExpediente[] obtenerExpsRelacionInteresado(TpoPK idRepresentante, TpoPK idRepresentado)
    throws TrException {
        long time = System.currentTimeMillis();
        TrExpediente[] expedientes = apiUI.obtenerExpsRelacionInteresado(idRepresentante, idRepresentado);
        
        // Same pattern as the others, with the result held in expedientes instead of registros.
        StringBuffer strb = new StringBuffer("| obtenerExpsRelacionInteresado");
        strb.append(" | ");
        strb.append("idRepresentante: ").append(idRepresentante);        
        strb.append("idRepresentado: ").append(idRepresentado);        
        strb.append(" | ");
        strb.append("Records: " + (expedientes != null ? ""+expedientes.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return expedientes;
    }
    
    
    // FASE
    
    @Override
    public TrFaseActualExpediente[] obtenerFaseActualExpediente(TpoPK idExpediente,ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrFaseActualExpediente[] registros = apiUI.obtenerFaseActualExpediente(idExpediente, where, orderBy);
        
        // The result type is TrFaseActualExpediente[]. Its length is logged the same way as the
        // other array results.
        StringBuffer strb = new StringBuffer("| obtenerFaseActualExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);                
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");        
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));        
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFase[] obtenerFases(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrFase[] registros = apiUI.obtenerFases(idFase, where, orderBy);
        
        // obtenerFases takes the fase id first and the clauses after it, in the same order they
        // are logged.
        StringBuffer strb = new StringBuffer("| obtenerFases");
        strb.append(" | ");
        strb.append("idFase: ").append(idFase);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public int obtenerFasesCount(TpoPK idFase, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        int registros = apiUI.obtenerFasesCount(idFase, where, orderBy);
        
        // This count is returned as an int straight from the delegate, like the other count
        // methods.
        StringBuffer strb = new StringBuffer("| obtenerFasesCount");
        strb.append(" | ");
        strb.append("idFase: ").append(idFase);        
        strb.append(" where: ").append(where);                
        strb.append(" orderBy: ").append(orderBy);                
        strb.append(" | ");
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());

        
        return registros;
    }
    
    @Override
    public TrFaseExpediente[] obtenerFasesExpediente(TpoPK idExpediente,
                                                     ClausulaWhere where,
                                                     ClausulaOrderBy orderBy)
                                              throws TrException {
        long time = System.currentTimeMillis();
        TrFaseExpediente[] registros = apiUI.obtenerFasesExpediente(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerFasesExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append(" where: ").append(where);                
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");        
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));        
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFase[] obtenerFasesFinTransicion(TpoPK idTransicion,
                                              TpoPK idDefProc,
                                              ClausulaWhere where,
                                              ClausulaOrderBy orderBy)
                                       throws TrException {
        long time = System.currentTimeMillis();
        TrFase[] registros = apiUI.obtenerFasesFinTransicion(idTransicion, idDefProc, where, orderBy);
        
        // Both ids are logged before the clauses, in the order they are passed to the delegate.
        StringBuffer strb = new StringBuffer("| obtenerFasesFinTransicion");
        strb.append(" | ");
        strb.append("idTransicion: ").append(idTransicion);        
        strb.append("idDefProc: ").append(idDefProc);        
        strb.append(" where: ").append(where);                
        strb.append("orderBy: ").append(orderBy);                
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFase[] obtenerFasesProcedimiento(TpoPK idDefProcedimiento,
                                              ClausulaWhere where,
                                              ClausulaOrderBy orderBy)
                                       throws TrException {
        long time = System.currentTimeMillis();
        TrFase[] registros = apiUI.obtenerFasesProcedimiento(idDefProcedimiento, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerFasesProcedimiento");
        strb.append(" | ");
        strb.append("idDefProcedimiento: ").append(idDefProcedimiento);        
        strb.append(" where: ").append(where);        
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TpoDate obtenerFechaActoAdmExpediente(TpoPK idExpediente, TpoPK idTipoActo)
                                          throws TrException {
        long time = System.currentTimeMillis();
        // The result is a single TpoDate, not an array, so there is no record count.
        TpoDate d = apiUI.obtenerFechaActoAdmExpediente(idExpediente, idTipoActo);
        
        StringBuffer strb = new StringBuffer("| obtenerFechaActoAdmExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);        
        strb.append("idTipoActo: ").append(idTipoActo);      
        strb.append(" | ");
        // The date is appended between separators without a label. A null date shows as "null".
        strb.append(d);        
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return d;
    }
    
    
    /**
     * Despite the deprecation, the call is still forwarded, timed and logged like every other
     * method.
     */
    @Override
    @Deprecated
    public String obtenerFechaFirmaDocumento(TpoPK idTipoDoc)
                                      throws TrException {
        long time = System.currentTimeMillis();
        String d = apiUI.obtenerFechaFirmaDocumento(idTipoDoc);
        
        StringBuffer strb = new StringBuffer("| obtenerFechaFirmaDocumento");
        strb.append(" | ");
        strb.append("idTipoDoc: ").append(idTipoDoc);                      
        strb.append(" | ");
        // The String result is appended raw, without a label. A null result shows as "null".
        strb.append(d);        
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return d;
    }
    
    
    
    // FIRMANTE
        
    @Override
    public TrFirmante[] obtenerFirmantesDefinidos(ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        // Only where and orderBy are passed and logged here. There is no id argument.
        TrFirmante[] registros = apiUI.obtenerFirmantesDefinidos(where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerFirmantesDefinidos");
        strb.append(" | ");
        strb.append(" where: ").append(where);        
        strb.append("orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFirmante[] obtenerFirmantesFirmaDinamica(ClausulaWhere where, ClausulaOrderBy orderBy)
                                               throws TrException {
        long time = System.currentTimeMillis();
        // Same shape as obtenerFirmantesDefinidos. Only the method name in the log line tells the
        // two apart.
        TrFirmante[] registros = apiUI.obtenerFirmantesFirmaDinamica(where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerFirmantesFirmaDinamica");
        strb.append(" | ");
        strb.append(" where: ").append(where);        
        strb.append("orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha)
    throws TrException {
        long time = System.currentTimeMillis();
        // The three obtenerFirmantesTipoDocumento overloads all log under one name. This one shows
        // only idTipoDoc and fecha.
        TrFirmanteTipoDocumento[] registros = apiUI.obtenerFirmantesTipoDocumento(idTipoDoc, fecha);
        
        StringBuffer strb = new StringBuffer("| obtenerFirmantesTipoDocumento");
        strb.append(" | ");
        strb.append("idTipoDoc: ").append(idTipoDoc);        
        strb.append("fecha: ").append(fecha);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha, ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        long time = System.currentTimeMillis();
        TrFirmanteTipoDocumento[] registros = apiUI.obtenerFirmantesTipoDocumento(idTipoDoc, fecha, where, orderBy);
        
        // This overload adds where and orderBy to the two basic arguments. Those extra fields are
        // what set its log line apart.
        StringBuffer strb = new StringBuffer("| obtenerFirmantesTipoDocumento");
        strb.append(" | ");
        strb.append(" idTipoDoc: ").append(idTipoDoc);        
        strb.append(" fecha: ").append(fecha);        
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);        
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");

        log.debug(strb.toString());
        
        return registros;
    }
    
    @Override
    public TrFirmanteTipoDocumento[] obtenerFirmantesTipoDocumento(TpoPK idTipoDoc, TpoDate fecha, ClausulaWhere where, ClausulaOrderBy orderBy, TpoPK idUniOrg)
    throws TrException {
        long time = System.currentTimeMillis();
        TrFirmanteTipoDocumento[] registros = apiUI.obtenerFirmantesTipoDocumento(idTipoDoc, fecha, where, orderBy, idUniOrg);
        
        // This overload adds idUniOrg as the last argument. It is logged last, after the clauses.
        StringBuffer strb = new StringBuffer("| obtenerFirmantesTipoDocumento");
        strb.append(" | ");
        strb.append(" idTipoDoc: ").append(idTipoDoc);        
        strb.append(" fecha: ").append(fecha);        
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" idUniOrg: ").append(idUniOrg);              
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? ""+registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        
        log.debug(strb.toString());
        
        return registros;
    }



    @Override
    public TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, boolean esExportar, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        // The start time is taken just before the delegate call, so no earlier work is counted.
        long time = System.currentTimeMillis();
        // If the delegate throws TrException, nothing is timed or logged and the exception reaches
        // the caller unchanged. Only a normal return produces a log line, and the same holds for
        // every method in this class.
        TrFirmaDocumentoExpediente[] registros = apiUI.obtenerFirmasDocumento(idDocExp, esExportar, where, orderBy);
        // Every line follows the layout "| name | arguments | Records: n | Time: t millis", with "
        // | " between sections. Keep this layout when adding a method so the lines stay
        // comparable.
        StringBuffer strb = new StringBuffer("| obtenerFirmasDocumento");
        strb.append(" | ");
        
        strb.append("idDocExp: ").append(idDocExp);
        strb.append("esExportar: ").append(esExportar);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        // A null array is reported as "Records:  null" (two spaces) instead of a length. This
        // keeps a null result from throwing here, and it can still be told apart from an empty
        // array, which logs "Records: 0".
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        // The end time is read only after the arguments have been appended, so the logged figure
        // covers the delegate call plus the toString of every argument. It is wall-clock
        // milliseconds from System.currentTimeMillis, so a clock change during the call shifts it.
        // For example, a call taking 12 ms that returns 3 rows logs "Records: 3 | Time: 12
        // millis".
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        // This debug call is the only output of the wrapper. The returned value is the same
        // reference the delegate produced.
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrFirmaDocumentoExpediente[] registros = apiUI.obtenerFirmasDocumento(idDocExp, where, orderBy);
        // This overload uses the same label as the four-argument obtenerFirmasDocumento. In the
        // log the two are told apart only by whether an esExportar entry is present.
        StringBuffer strb = new StringBuffer("| obtenerFirmasDocumento");
        strb.append(" | ");
        
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public String obtenerFormatoFecha() {
        // Passed straight through with no timing and no log line.
        return apiUI.obtenerFormatoFecha();
    }

    @Override
    public TrIdentificadorEni obtenerIdentificadorEniDocumento(TpoPK idDocumento) throws TrException {
        long time = System.currentTimeMillis();
        TrIdentificadorEni idEni = apiUI.obtenerIdentificadorEniDocumento(idDocumento);
        StringBuffer strb = new StringBuffer("| obtenerIdentificadorEniDocumento");
        strb.append(" | ");
        
        strb.append(" idDocumento: ").append(idDocumento);
        strb.append(" | ");
        // The result is appended as an object, so StringBuffer writes its toString, or "null" when
        // no identifier came back. Methods that return a single object log that object instead of
        // a record count.
        strb.append(idEni);
        strb.append(" | ");

        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return idEni;
    }

    @Override
    public TrIdentificadorEni obtenerIdentificadorEniExpediente(TpoPK idExpediente) throws TrException {
        long time = System.currentTimeMillis();
        TrIdentificadorEni idEni = apiUI.obtenerIdentificadorEniExpediente(idExpediente);
        StringBuffer strb = new StringBuffer("| obtenerIdentificadorEniExpediente");
        strb.append(" | ");
        
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" | ");
        // Same rule as obtenerIdentificadorEniDocumento: the returned identifier is logged via its
        // toString, or "null" when absent.
        strb.append(idEni);
        strb.append(" | ");

        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return idEni;
    }

    @Override
    public TrIndicacionFicha[] obtenerIndicacionesFichaProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The where and orderBy clauses reach the delegate exactly as received. They are only read
        // here, through their toString.
        TrIndicacionFicha[] registros = apiUI.obtenerIndicacionesFichaProcedimiento(idDefProcedimiento, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerIndicacionesFichaProcedimiento");
        strb.append(" | ");
        
        strb.append("idDefProcedimiento: ").append(idDefProcedimiento);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresado[] obtenerInteresados(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrInteresado[] registros = apiUI.obtenerInteresados(where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresados");
        strb.append(" | ");
        
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoSimple[] obtenerInteresados(TpoPK idInte, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoSimple[] registros = apiUI.obtenerInteresados(idInte, where, orderBy);
        // This overload is labelled "obtenerInteresadosSimple" so its lines can be told apart from
        // obtenerInteresados(where, orderBy), which shares the method name but returns
        // TrInteresado.
        StringBuffer strb = new StringBuffer("| obtenerInteresadosSimple");
        strb.append(" | ");
        
        strb.append(" idInte: ").append(idInte);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoDocumento[] obtenerInteresadosDocumento(TpoPK idExpediente, TpoPK idInteresado,
            TpoPK idRazonInt, TpoPK idRazonIntDocu, TpoPK idDocExp, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoDocumento[] registros = apiUI.obtenerInteresadosDocumento(idExpediente, idInteresado, idRazonInt,
                idRazonIntDocu, idDocExp, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresadosDocumento");
        strb.append(" | ");
        
        strb.append("idExpediente: ").append(idExpediente);
        strb.append("idInteresado: ").append(idInteresado);
        strb.append("idRazonInt: ").append(idRazonInt);
        strb.append("idRazonIntDocu: ").append(idRazonIntDocu);
        strb.append("idDocExp: ").append(idDocExp);
        
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoExpediente[] obtenerInteresadosExpediente(TpoPK idExpediente, TpoPK idInteresado,
            TpoPK idRazonInt, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoExpediente[] registros = apiUI.obtenerInteresadosExpediente(idExpediente, idInteresado, idRazonInt,
                where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresadosExpediente");
        strb.append(" | ");
        
        strb.append("idExpediente: ").append(idExpediente);
        strb.append("idInteresado: ").append(idInteresado);
        strb.append("idRazonInt: ").append(idRazonInt);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoExpediente[] obtenerInteresadosExpedienteCC(String docIdentidad, String apellido1,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoExpediente[] registros = apiUI.obtenerInteresadosExpedienteCC(docIdentidad, apellido1, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresadosExpedienteCC");
        strb.append(" | ");
        
        // Both values are Strings and are appended as given, so a null appears as "null".
        strb.append("docIdentidad: ").append(docIdentidad);
        strb.append("apellido1: ").append(apellido1);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrInteresadoExpediente[] obtenerInteresadosExpedienteDadoDeBaja(TpoPK idExp, TpoPK idInte,
            TpoPK idRazonInt, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrInteresadoExpediente[] registros = apiUI.obtenerInteresadosExpedienteDadoDeBaja(idExp, idInte, idRazonInt,
                where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerInteresadosExpedienteDadoDeBaja");
        strb.append(" | ");
        
        // The labels match obtenerInteresadosExpediente even though the parameters here are idExp
        // and idInte. Lines from the two methods therefore differ only in the leading method name.
        strb.append("idExpediente: ").append(idExp);
        strb.append("idInteresado: ").append(idInte);
        strb.append("idRazonInt: ").append(idRazonInt);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrLimiteRelacion[] obtenerLimitesRelacion(TpoPK idLimiteRela, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        TrLimiteRelacion[] registros = apiUI.obtenerLimitesRelacion(idLimiteRela, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerLimitesRelacion");
        strb.append(" | ");
        
        strb.append(" idLimiteRela: ").append(idLimiteRela);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public String obtenerMensajeError(long numError) throws TrException {
        long time = System.currentTimeMillis();
        String s = apiUI.obtenerMensajeError(numError);
        StringBuffer strb = new StringBuffer("| obtenerMensajeError");
        strb.append(" | ");
        
        strb.append("numError: ").append(numError);
        strb.append(" | ");
        // The message text itself is logged in place of a count. A null message appears as "null".
        strb.append(s);
        strb.append(" | ");

        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return s;
    }

    @Override
    public TrMensaje[] obtenerMensajesEnviados(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMensaje[] registros = apiUI.obtenerMensajesEnviados(where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMensajesEnviados");
        strb.append(" | ");
        
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrMensaje[] obtenerMensajesUsuario(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMensaje[] registros = apiUI.obtenerMensajesUsuario(where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMensajesUsuario");
        strb.append(" | ");
        
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrMetadato[] obtenerMetadato(TpoPK idMetadato, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMetadato[] result = apiUI.obtenerMetadato(idMetadato, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMetadato");
        strb.append(" | ");
        
        // Unlike the other array methods, this one appends the returned array itself instead of a
        // record count. It also logs none of idMetadato, where or orderBy.
        strb.append(" metadato: ").append(result.toString());
        strb.append(" | ");

        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return result;
    }

    @Override
    public TrMetafase[] obtenerMetafases(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        long time = System.currentTimeMillis();
        TrMetafase[] registros = apiUI.obtenerMetafases(idMetafase, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMetafases");
        strb.append(" | ");
        
        strb.append(" idMetafase: ").append(idMetafase);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public int obtenerMetafasesCount(TpoPK idMetafase, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        int registros = apiUI.obtenerMetafasesCount(idMetafase, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMetafasesCount");
        strb.append(" | ");
        
        strb.append(" idMetafase: ").append(idMetafase);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");

        // The count arrives as an int, so it is logged as is and needs no null branch.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrMetafase[] obtenerMetafasesProcedimiento(TpoPK idDefProcedimiento, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMetafase[] registros = apiUI.obtenerMetafasesProcedimiento(idDefProcedimiento, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMetafasesProcedimiento");
        strb.append(" | ");
        
        strb.append(" idDefProcedimiento: ").append(idDefProcedimiento);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrModificacionCaducidadExpediente[] obtenerModificacionesCaducidadExpediente(TpoPK idCaducidadExp,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrModificacionCaducidadExpediente[] registros = apiUI.obtenerModificacionesCaducidadExpediente(idCaducidadExp,
                where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerModificacionesCaducidadExpediente");
        strb.append(" | ");
        
        // idCaducidadExp is logged only through its toString, and a null key is written as "null".
        strb.append("idCaducidadExp: ").append(idCaducidadExp);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrMunicipio[] obtenerMunicipios(String idMunicipio, String idProvincia, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrMunicipio[] registros = apiUI.obtenerMunicipios(idMunicipio, idProvincia, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerMunicipios");
        strb.append(" | ");
        
        // Both identifiers are Strings, not TpoPK, and are appended as given. A null shows as
        // "null".
        strb.append("idMunicipio: ").append(idMunicipio);
        strb.append("idProvincia: ").append(idProvincia);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrNormativaProcedimiento[] obtenerNormativasProcedimiento(TpoPK idDefProc, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrNormativaProcedimiento[] registros = apiUI.obtenerNormativasProcedimiento(idDefProc, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerNormativasProcedimiento");
        strb.append(" | ");
        
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    @Override
    public TrNotificacionEnvio[] obtenerNotificacionesEnvio(TpoPK idNotEnv, TpoPK idRem, ClausulaWhere where,
            ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrNotificacionEnvio[] registros = apiUI.obtenerNotificacionesEnvio(idNotEnv, idRem, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerNotificacionesEnvio");
        strb.append(" | ");
        
        // Both keys are logged only through their toString, so a null idNotEnv or idRem appears as
        // "null" and does not stop the call from being logged.
        strb.append("idNotEnv: ").append(idNotEnv);
        strb.append("idRem: ").append(idRem);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");

        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /** Obtiene las notificaciones de un interesado a un expediente */
    @Override
    public TrNotificacionInteresado[] obtenerNotificacionesInteresado(TpoPK idExpediente, TpoPK idInteresado, TpoPK idRazonInt, TpoPK idDocExp, TpoPK idRazonIntDocu, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        // The start time is taken before the delegate call, but the end time is read only at the
        // "Time:" append. The figure therefore covers the wrapped call plus building most of the
        // log line. If the wrapped call throws TrException, nothing is logged and the exception
        // reaches the caller unchanged.
        long time = System.currentTimeMillis();
        // The wrapped call runs first and alone; logging comes afterwards, so a slow or failing
        // log never delays or alters the query itself.
        TrNotificacionInteresado[] registros = apiUI.obtenerNotificacionesInteresado(idExpediente, idInteresado, idRazonInt, idDocExp, idRazonIntDocu, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerNotificacionesInteresado");
        /* Clausula */
        strb.append(" | ");
        // Appending an object uses its toString(), and a null argument appears as the text "null".
        // Logging therefore never throws on a missing id, where or orderBy.
        strb.append("idExpediente: ").append(idExpediente);
        strb.append("idInteresado: ").append(idInteresado);
        strb.append("idRazonInt: ").append(idRazonInt);
        strb.append("idDocExp: ").append(idDocExp);
        strb.append("idRazonIntDocu: ").append(idRazonIntDocu);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        // A null result is logged as "Records:  null" (two spaces) and an empty array as "Records:
        // 0". The two cases stay distinguishable in the log.
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        // The elapsed time is a wall-clock difference. For example, a start of 1000 and a read of
        // 1015 give "Time: 15 millis". A system clock adjustment during the call shifts this
        // figure, even below zero.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        // The whole line is always built, whatever the log level, and goes out as a single debug
        // entry. A complete entry reads like "| obtenerProvincias | idProvincia: 41 where: null
        // orderBy: null | Records: 8 | Time: 15 millis".
        log.debug(strb.toString());

        // The delegate's array reference is returned as is; no copy is made here, so the caller
        // and the delegate see the same array.
        return registros;
    }

    /** Obtiene los Organismos */
    @Override
    public TrOrganismo[] obtenerOrganismos(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrOrganismo[] registros = apiUI.obtenerOrganismos(idOrganismo, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismos");
        /* Clausula */
        strb.append(" | ");
        strb.append("idOrganismo: ").append(idOrganismo);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }
    /** Obtiene el Número de Organimos recuperados */
    @Override
    public int obtenerOrganismosCount(TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The count is a primitive int, so unlike the array methods no null check is needed and
        // the number is logged directly.
        int registros = apiUI.obtenerOrganismosCount(idOrganismo, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismosCount");
        /* Clausula */
        strb.append(" | ");
        strb.append("idOrganismo: ").append(idOrganismo);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        // Here "Records" is the count returned by the delegate, not the length of an array.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Organismos del Expediente*/
    @Override
    public TrOrganismoExpediente[] obtenerOrganismosExpediente(TpoPK idOrgExp, boolean incluirOrgExp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The incluirOrgExp flag is passed straight through; this wrapper does not interpret it.
        TrOrganismoExpediente[] registros = apiUI.obtenerOrganismosExpediente(idOrgExp, incluirOrgExp, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismosExpediente");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idOrgExp: ").append(idOrgExp);
        // A boolean is appended as "true" or "false".
        strb.append(" incluirOrgExp: ").append(incluirOrgExp);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Organismos hijos de uno dado */
    @Override
    public TrOrganismo[] obtenerOrganismosHijos(TpoPK idOrganismoPadre, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrOrganismo[] registros = apiUI.obtenerOrganismosHijos(idOrganismoPadre, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismos");
        /* Clausula */
        strb.append(" | ");
        strb.append("idOrganismoPadre: ").append(idOrganismoPadre);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtener los códigos de los Organismos que tiene el perfil de usuario indicado*/
    @Override
    public TpoPK[] obtenerOrganismosPorPerfilUsuario(String perfil) throws TrException {
        long time = System.currentTimeMillis();
        // The result is an array of keys rather than records, but it is logged the same way: its
        // length, or " null".
        TpoPK[] idOrg = apiUI.obtenerOrganismosPorPerfilUsuario(perfil);

        StringBuffer strb = new StringBuffer("| obtenerOrganismosPorPerfilUsuario");
        /* Clausula */
        strb.append(" | ");
        strb.append(" perfil: ").append(perfil);
        /* Resultado */
        strb.append(" | ");
        // The same null-or-length rule as the record arrays applies to the key array.
        strb.append("Records: " + (idOrg != null ? "" + idOrg.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return idOrg;
    }

    /** Obtiene los Organismos del Procedimiento*/
    @Override
    public TrOrganismoProcedimiento[] obtenerOrganismosProcedimiento(TpoPK idOrgProc, boolean incluirOrgProc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrOrganismoProcedimiento[] registros = apiUI.obtenerOrganismosProcedimiento(idOrgProc, incluirOrgProc, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerOrganismosProcedimiento");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idOrgProc: ").append(idOrgProc);
        strb.append(" incluirOrgProc: ").append(incluirOrgProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene otros datos del identificador y tipo indicados. */
    @Override
    public String obtenerOtrosDatos(TpoPK id, String tipo) throws TrException {
        long time = System.currentTimeMillis();
        // The result is a single String, so the log shows the string itself instead of a count.
        String s = apiUI.obtenerOtrosDatos(id, tipo);

        StringBuffer strb = new StringBuffer("| obtenerOtrosDatos");
        /* Clausula */
        strb.append(" | ");
        strb.append("idOrganismo: ").append(tipo);
        strb.append("where: ").append(tipo);
        /* Resultado */
        strb.append(" | ");
        // StringBuffer.append(String) writes the text "null" for a null result, so a missing value
        // still yields a complete log line.
        strb.append(s);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        // The string is returned exactly as the delegate produced it.
        return s;
    }

    /** Obtiene los Pagos de Tasa */
    @Override
    public TrPagoTasa[] obtenerPagoTasa(TpoPK idPagoTasa, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPagoTasa[] registros = apiUI.obtenerPagoTasa(idPagoTasa, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPagosTasa");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idPagoTasa: ").append(idPagoTasa);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Paises */
    @Override
    public TrPais[] obtenerPaises(String idPais, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPais[] registros = apiUI.obtenerPaises(idPais, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPaises");
        /* Clausula */
        strb.append(" | ");
        strb.append("idPais: ").append(idPais);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }
    /** Obtiene los Parametros de los Bloques. */
    @Override
    public TrParametroBloque[] obtenerParametrosBloques(TpoPK idBloque, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrParametroBloque[] registros = apiUI.obtenerParametrosBloques(idBloque, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerParametrosBloques");
        /* Clausula */
        strb.append(" | ");
        strb.append("idBloque: ").append(idBloque);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los párrafos de un documento */
    @Override
    public TrParrafo[] obtenerParrafosDocumento(TpoPK idDocExp, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrParrafo[] registros = apiUI.obtenerParrafosDocumento(idDocExp, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerParrafosDocumento");
        /* Clausula */
        strb.append(" | ");
        strb.append("idDocExp: ").append(idDocExp);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los párrafos de un tipo de documento */
    @Override
    public TrParrafoTipoDocumento[] obtenerParrafosTipoDocumento(TpoPK idTipoDocumento, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrParrafoTipoDocumento[] registros = apiUI.obtenerParrafosTipoDocumento(idTipoDocumento, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerParrafosTipoDocumento");
        /* Clausula */
        strb.append(" | ");
        strb.append("idTipoDocumento: ").append(idTipoDocumento);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Perfiles de Usuario */
    @Override
    public TrPerfilUsuario[] obtenerPerfiles(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPerfilUsuario[] registros = apiUI.obtenerPerfiles(idSistema, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPerfiles");
        /* Clausula */
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Perfiles de Usuario */
    @Override
    public TrUsuarioPerfilUsuario[] obtenerPerfilesUsuario(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // This overload takes no key, only the where and orderBy clauses, so only those are
        // logged.
        TrUsuarioPerfilUsuario[] registros = apiUI.obtenerPerfilesUsuario(where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPerfiles");
        /* Clausula */
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene Perfiles de un Usuario */
    @Override
    public TrPerfilUsuario[] obtenerPerfilesUsuario(String usuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // This overload selects by user code; the code is logged as given, and null appears as
        // "null".
        TrPerfilUsuario[] registros = apiUI.obtenerPerfilesUsuario(usuario, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPerfilesUsuario");
        /* Clausula */
        strb.append(" | ");
        strb.append("usuario: ").append(usuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene las Plantillas de un procedimiento */
    @Override
    public TrPlantillaProcedimiento[] obtenerPlantillasProcedimiento(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPlantillaProcedimiento[] registros = apiUI.obtenerPlantillasProcedimiento(idDefProc, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPlantillasProcedimiento");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene las plantillas de un tipo documento */
    @Override
    public TrPlantillaTipoDocumento[] obtenerPlantillasTipoDocumento(TpoPK idTipoDoc, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrPlantillaTipoDocumento[] registros = apiUI.obtenerPlantillasTipoDocumento(idTipoDoc, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPlantillasTipoDocumento");
        /* Clausula */
        strb.append(" | ");
        strb.append(" idSistema: ").append(idTipoDoc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Recupera la lista de procedimientos del usuario */
    @Override
    public TrDefProcedimiento[] obtenerProcedimientosUsuario(String codUsuario, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The user code is logged as plain text next to the where and orderBy clauses.
        TrDefProcedimiento[] registros = apiUI.obtenerProcedimientosUsuario(codUsuario, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerProcedimientosUsuario");
        /* Clausula */
        strb.append(" | ");
        strb.append("codUsuario: ").append(codUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Recupera el Procedimiento que contiene como reutilzable la fase indicada*/
    @Override
    public TpoPK obtenerProcPadreDeReutilizable(TpoPK refExpFase) throws TrException {
        long time = System.currentTimeMillis();
        // The single key returned here is not written to the log; only the argument and the
        // elapsed time are.
        TpoPK resultado = apiUI.obtenerProcPadreDeReutilizable(refExpFase);

        StringBuffer strb = new StringBuffer("| obtenerProcPadreDeReutilizable");
        /* Clausula */
        strb.append(" | ");
        strb.append(" refExpFase: ").append(refExpFase);
        /* Resultado */
        strb.append(" | ");
        // This line has no "Records" part, so its layout differs from the other entries. Anything
        // parsing these log lines must allow for that.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        // A null key from the delegate is returned unchanged.
        return resultado;
    }

    /** Obtiene las Provincias */
    @Override
    public TrProvincia[] obtenerProvincias(String idProvincia, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        TrProvincia[] registros = apiUI.obtenerProvincias(idProvincia, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerProvincias");
        /* Clausula */
        strb.append(" | ");
        strb.append("idProvincia: ").append(idProvincia);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Puestos del Trabajo */
    @Override
    public TrPuestoTrabajo[] obtenerPuestosTrabajo(String idPtoTrab, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // The puesto id is a String here, not a TpoPK, and is appended as given.
        TrPuestoTrabajo[] registros = apiUI.obtenerPuestosTrabajo(idPtoTrab, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPuestosTrabajo");
        /* Clausula */
        strb.append(" | ");
        strb.append("idPtoTrab: ").append(idPtoTrab);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /** Obtiene los Puestos del Trabajo del Organismo */
    @Override
    public TrPtoTrabOrganismo[] obtenerPuestosTrabajoOrganismo(String idPtoTrab, TpoPK idOrganismo, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        long time = System.currentTimeMillis();
        // Both the String puesto id and the TpoPK organismo id are logged; either may be null and
        // prints as "null".
        TrPtoTrabOrganismo[] registros = apiUI.obtenerPuestosTrabajoOrganismo(idPtoTrab, idOrganismo, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerPuestosTrabajoOrganismo");
        /* Clausula */
        strb.append(" | ");
        strb.append("idPtoTrab: ").append(idPtoTrab);
        strb.append(" idOrganismo: ").append(idOrganismo);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        /* Resultado */
        strb.append(" | ");
        // The same null-or-length rule holds here, so a lookup that matches nothing logs "Records:
        // 0", not " null".
        strb.append("Records: " + (registros != null ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());

        return registros;
    }

    /**
     * All timed methods follow this template: read the clock, call the delegate, build the line,
     * log it, return the delegate's value untouched.
     */
    public TrRazonInteres[] obtenerRazonesInteres(ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        
        // Taken before the delegate call, so the figure covers the real work of the call.
        long time = System.currentTimeMillis();
        
        // If this throws TrException, nothing below runs: a failed call leaves no timing line and
        // the exception reaches the caller as is.
        TrRazonInteres[] registros = apiUI.obtenerRazonesInteres(where, orderBy);
      
        // The line is assembled on every call, before log.debug is reached, so the arguments'
        // toString methods run even when nothing is written.
        StringBuffer strb = new StringBuffer("| obtenerRazonesInteres");
        strb.append(" | ");
        // StringBuffer.append(Object) writes "null" for a null argument, so a missing where clause
        // appears as "where: null" rather than failing.
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // A null result is logged as "Records:  null" (two spaces) and any array by its length, so
        // an empty result reads "Records: 0" and three rows read "Records: 3".
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        // The clock is read again only here, after the arguments were appended, so the figure also
        // includes their formatting. With a start at 1000 and a reading of 1042 the line says
        // "Time: 42 millis"; calls under a millisecond can show 0.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        // The whole record goes out as a single debug message, so lines from concurrent calls do
        // not interleave within a record.
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRazonInteresDocumento[] obtenerRazonInteresDocumento(TpoPK idDocPer, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrRazonInteresDocumento[] registros = apiUI.obtenerRazonInteresDocumento(idDocPer, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRazonInteresDocumento");
        strb.append(" | ");
        strb.append(" idDocPer: ").append(idDocPer);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRazonInteresProcedimiento[] obtenerRazonInteresProcedimiento(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException{

        long time = System.currentTimeMillis();
        
        TrRazonInteresProcedimiento[] registros = apiUI.obtenerRazonInteresProcedimiento(idDefProc, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRazonInteresProcedimiento");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRegistroOperacion[] obtenerRegistroOperacion(TpoPK idRegistro, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrRegistroOperacion[] registros = apiUI.obtenerRegistroOperacion(idRegistro, where, orderBy);
      
        StringBuffer strb = new StringBuffer("| obtenerRegistroOperacion");
        strb.append(" | ");
        strb.append(" idRegistro: ").append(idRegistro);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRelacionDefinida[] obtenerRelacionesDefinidas(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrRelacionDefinida[] registros = apiUI.obtenerRelacionesDefinidas(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRelacionesDefinidas");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRelacionExpediente[] obtenerRelacionesExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        
        long time = System.currentTimeMillis();
        
        TrRelacionExpediente[] registros = apiUI.obtenerRelacionesExpediente(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRelacionesExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrRelacionInteresado[] obtenerRelacionesInteresado(TpoPK idInteresado, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrRelacionInteresado[] registros = apiUI.obtenerRelacionesInteresado(idInteresado, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerRelacionesInteresado");
        strb.append(" | ");
        strb.append("idInteresado: ").append(idInteresado);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Same template, but the record count is worked out differently from the other array methods.
     */
    public TpoPK[] obtenerReutilizablesProcedimiento(TpoPK idDefProc, TpoPK idSistema)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TpoPK[] procReut = apiUI.obtenerReutilizablesProcedimiento(idDefProc, idSistema);
        
        StringBuffer strb = new StringBuffer("| obtenerReutilizablesProcedimiento");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" | ");
        // ArrayUtils.isEmpty is true for both null and a zero-length array, so here an empty
        // result is also logged as " null" instead of 0. Code that parses these lines cannot tell
        // the two cases apart for this method.
        strb.append("Records: " + (!ArrayUtils.isEmpty(procReut) ? ("" + procReut.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return procReut;
    }

    /**
     * Only passes the call through: it is neither timed nor logged, so it leaves no record in the
     * debug output.
     */
    public TrSistema obtenerSistemaEstablecido()
        throws TrException {

        return apiUI.obtenerSistemaEstablecido();
    }

    public TrSistema[] obtenerSistemas(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrSistema[] registros = apiUI.obtenerSistemas(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerSistemas");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Count variant: the int from the delegate is logged directly as the record count, with no
     * null case to handle.
     */
    public int obtenerSistemasCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        
        long time = System.currentTimeMillis();
        
        int registros = apiUI.obtenerSistemasCount(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerSistemasCount");
        strb.append(" | ");
        strb.append("idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // Logs the count itself, for example "Records: 17" when the delegate reports seventeen
        // systems.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * soloUsuario is logged too, since it changes which rows the delegate returns for the same
     * where clause.
     */
    public TrTareaExpediente[] obtenerTareasExpediente(TpoPK idExpediente, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTareaExpediente[] registros = apiUI.obtenerTareasExpediente(idExpediente, soloUsuario, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTareasExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" soloUsuario: ").append(soloUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Shorter overload that passes a null idExpFase to the full version, so each call still
     * produces exactly one log line, showing "idExpFase: null".
     */
    public TrTareaPermitida[] obtenerTareasPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente, TpoDate fecha, String tareaLlamante, String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {
        return obtenerTareasPermitidas(idFase, idDefProc, idExpediente, null, fecha, tareaLlamante, condVisual, soloUsuario, where, orderBy);
    }

    /**
     * Logs every one of the ten arguments, because any of them can change the result set and the
     * line has to be enough to reproduce the query.
     */
    public TrTareaPermitida[] obtenerTareasPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente, TpoPK idExpFase, TpoDate fecha, String tareaLlamante, String condVisual, boolean soloUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        // Goes straight to the delegate's full overload, not through this class's own shorter one,
        // so the call is timed and logged once.
        TrTareaPermitida[] registros = apiUI.obtenerTareasPermitidas(idFase, idDefProc, idExpediente, idExpFase, fecha, tareaLlamante, condVisual, soloUsuario, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTareasPermitidas");
        strb.append(" | ");
        strb.append("idFase: ").append(idFase);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" idExpFase: ").append(idExpFase);
        strb.append(" fecha: ").append(fecha);
        strb.append(" tareaLlamante: ").append(tareaLlamante);
        strb.append(" condVisual: ").append(condVisual);
        strb.append(" soloUsuario: ").append(soloUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Same template as the other lookups by key, where clause and order.
     */
    public TrTipoComponente[] obtenerTipoComponente(TpoPK idTipoComp, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException{

        long time = System.currentTimeMillis();
        
        TrTipoComponente[] registros = apiUI.obtenerTipoComponente(idTipoComp, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTipoComponente");                                    
        strb.append(" | ");
        strb.append("idTipoComp: ").append(idTipoComp);
        strb.append(" where: ").append(where);
        strb.append("orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoIndicacion[] obtenerTipoIndicacion(TpoPK idTipoInd, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoIndicacion[] registros = apiUI.obtenerTipoIndicacion(idTipoInd, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTipoIndicacion");
        strb.append(" | ");
        strb.append(" idTipoInd: ").append(idTipoInd);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoActo[] obtenerTiposActoAdmDefProcedimiento(TpoPK idDefProc, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoActo[] registros = apiUI.obtenerTiposActoAdmDefProcedimiento(idDefProc, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposActoAdmDefProcedimiento");
        strb.append(" | ");
        strb.append("idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoActo[] obtenerTiposActoAdmExpediente(TpoPK idExpediente, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoActo[] registros = apiUI.obtenerTiposActoAdmExpediente(idExpediente, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposActoAdmExpediente");
        strb.append(" | ");
        strb.append("idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoContacto[] obtenerTiposContacto(ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoContacto[] registros = apiUI.obtenerTiposContacto(where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposContacto");
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoDocumento[] obtenerTiposDocumento(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoDocumento[] registros = apiUI.obtenerTiposDocumento(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposDocumento");
        strb.append(" | ");
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Has no arguments, so the argument section of the line holds a fixed marker.
     */
    public String[] obtenerTiposDocumentoPortafirmas()
        throws TrException {

        long time = System.currentTimeMillis();
        
        String[] registros = apiUI.obtenerTiposDocumentoPortafirmas();
        
        StringBuffer strb = new StringBuffer("| obtenerTiposDocumentoPortafirmas");
        strb.append(" | ");
        // Keeps the "| args | Records | Time" layout of the other lines even when there is nothing
        // to list.
        strb.append(" void");
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoDocumentoEni[] obtenerTiposDocumentosENI(TpoPK idTipDocEni, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoDocumentoEni[] registros = apiUI.obtenerTiposDocumentosENI(idTipDocEni, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposDocumentosENI");
        strb.append(" | ");
        strb.append(" idTipDocEni: ").append(idTipDocEni);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    public TrTipoExpediente[] obtenerTiposExpediente(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        TrTipoExpediente[] registros = apiUI.obtenerTiposExpediente(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposExpediente");
        strb.append(" | ");
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? ("" + registros.length) : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Count variant for expedient types; like obtenerSistemasCount it logs the returned int rather
     * than an array length.
     */
    public int obtenerTiposExpedienteCount(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
        throws TrException {

        long time = System.currentTimeMillis();
        
        int registros = apiUI.obtenerTiposExpedienteCount(idSistema, where, orderBy);
        
        StringBuffer strb = new StringBuffer("| obtenerTiposExpedienteCount");
        strb.append(" | ");
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // A negative or zero count from the delegate is logged exactly as received, with no
        // adjustment.
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        
        return registros;
    }

    /**
     * Obtiene los tipos de identificador que se encuentran en el catálogo del sistema.
     * La información obtenida puede ser filtrada y ordenada.
     *
     * @param where   condiciones para obtener un subconjunto de registros.
     * @param orderBy campos según los cuales se realizará la ordenación de resultados.
     * @return informacion del tipo de identificador.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTipoIdentificador[] obtenerTiposIdentificador(ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoIdentificador[] registros;
        // Start of the timed window. If the delegate throws, the exception propagates as is and no
        // line is logged, so failed calls never show up in these timings.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposIdentificador(where, orderBy);

        // With three rows the line reads "| obtenerTiposIdentificador |  where: W orderBy: O |
        // Records: 3 | Time: 12 millis". The double space after the bar comes from " where: "
        // carrying its own leading space. A null clause is appended as "null" by
        // StringBuffer.append(Object).
        StringBuffer strb = new StringBuffer("| obtenerTiposIdentificador");
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        // A null array logs as "Records:  null", with two spaces, so it can be told apart from an
        // empty array, which logs "Records: 0".
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        // Elapsed time is read here, not right after the delegate returns, so it also counts
        // building the message, including the toString of the clauses. It is a wall-clock
        // difference, so a clock adjustment during the call shows up in the figure.
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene los tipos de organismo que se encuentran en el catálogo del sistema.
     * Es posible realizar una filtración y una ordenación de la información obtenida.
     *
     * @param idTipoOrg identificador del tipo de Organizacion para filtrado
     * @param where     condiciones para obtener un subconjunto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return informacion del tipo organismo.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTipoOrganismo[] obtenerTiposOrganismo(TpoPK idTipoOrg, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoOrganismo[] registros;
        // Same timing and log layout as obtenerTiposIdentificador. idTipoOrg is logged ahead of
        // the clauses and prints "null" when absent.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposOrganismo(idTipoOrg, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposOrganismo");
        strb.append(" | ");
        strb.append(" idTipoOrg: ").append(idTipoOrg);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene los tipos de organización existentes.
     *
     * @param where   Cláusula de filtrado para las organizaciones a obtener.
     * @param orderBy Cláusula de ordenación para las organizaciones a obtener.
     * @return Un array de objetos TrTipoOrganizacion con los tipos de organización obtenidos.
     * @throws TrException Si ha ocurrido algún problema al obtener las organizaciones.
     */
    @Override
    public TrTipoOrganizacion[] obtenerTiposOrganizacion(ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoOrganizacion[] registros;
        // Same timing and log layout as obtenerTiposIdentificador, with no extra identifier in the
        // line.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposOrganizacion(where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposOrganizacion");
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Método para obtener los tipos de pagos válidos para un procedimiento.
     *
     * @param idDefProc  identificador de Definicion de Procedimiento.
     * @param tipoPago   identificador de Tipo de Pago.
     * @param where      clausula SQL con los criterios de filtrado.
     * @param orderBy    clausula SQL con los criterios de ordenación.
     * @return TrTipoPagoProcedimiento[] tipos de pagos.
     * @throws TrException si ocurre algún error.
     */
    @Override
    public TrTipoPagoProcedimiento[] obtenerTiposPagoProcedimiento(TpoPK idDefProc, TpoPK tipoPago,
                                                              ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoPagoProcedimiento[] tiposPagosProc;
        // Both keys, idDefProc and tipoPago, are logged before the clauses so calls for different
        // procedures can be separated in the log.
        long time = System.currentTimeMillis();

        tiposPagosProc = apiUI.obtenerTiposPagoProcedimiento(idDefProc, tipoPago, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposPagoProcedimiento");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" tipoPago: ").append(tipoPago);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((tiposPagosProc != null) ? "" + tiposPagosProc.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return tiposPagosProc;
    }

    /**
     * Obtiene información acerca de los tipos de párrafo que hay disponibles.
     * Esta información puede ser ordenada o filtrada.
     *
     * @param where   condiciones para obtener un subconjunto de registros.
     * @param orderBy campos según los cuales se realizará la ordenación de resultados.
     * @return informacion de tipo de parrafo.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTipoParrafo[] obtenerTiposParrafo(ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
        TrTipoParrafo[] registros;
        // Same timing and log layout as obtenerTiposIdentificador.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposParrafo(where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposParrafo");
        strb.append(" | ");
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene los tipos de vía que se encuentran en el catálogo del sistema.
     * Es posible realizar una filtración y una ordenación de la información obtenida.
     *
     * @param idTipoVia identificador del tipo de via.
     * @param where     condiciones para obtener un subconjunto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultado.
     * @return informacion del tipo de via.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTipoVia[] obtenerTiposVia(String idTipoVia, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrTipoVia[] registros;
        // idTipoVia is a plain String, appended as "null" when absent.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTiposVia(idTipoVia, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTiposVia");
        strb.append(" | ");
        strb.append(" idTipoVia: ").append(idTipoVia);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las transiciones de una
     * determinada definición de procedimiento.
     *
     * @param idDefProc identificador de definición de procedimiento.
     * @param where     condiciones para obtener un subconjnto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return informacion de las transiciones de definicion de procedimiento.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTransicionDefProcedimiento[] obtenerTransicionesDefProcedimiento(TpoPK idDefProc,
                                                                         ClausulaWhere where,
                                                                         ClausulaOrderBy orderBy)
            throws TrException {
        TrTransicionDefProcedimiento[] registros;
        // Same layout, with idDefProc logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTransicionesDefProcedimiento(idDefProc, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerTransicionesDefProcedimiento");
        strb.append(" | ");
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las transiciones que se pueden realizar desde
     * el estado actual en que se encuentra el expediente.
     * Esta información puede ser ordenada y filtrada.
     *
     * @param idFase      identificador de fase.
     * @param idDefProc   identificador de definición de procedimiento.
     * @param idExpediente identificador de expediente en el estado.
     * @param fecha       fecha y hora.
     * @param where       condiciones para obtener un subconjunto de registros.
     * @param orderBy     campos según los cuales se realizará la ordenación de resultados.
     * @return informacion transiciones permitidas.
     * @throws TrException Excepción del módulo.
     */
    @Override
    @Deprecated
    public TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc,
                                                        TpoPK idExpediente, TpoDate fecha,
                                                        ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        TrTransicion[] registros;
        // All three obtenerTransicionesPermitidas overloads log under the same name. This one can
        // only be told apart by the absence of condVisual, soloUsuario and idExpFase in the line.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTransicionesPermitidas(idFase, idDefProc, idExpediente, fecha, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerTransicionesPermitidas");
        strb.append(" | ");
        strb.append(" idFase: ").append(idFase);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" fecha: ").append(fecha);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las transiciones que se pueden realizar desde
     * el estado actual en que se encuentra el expediente.
     * Esta información puede ser ordenada y filtrada.
     *
     * @param idFase      identificador de fase.
     * @param idDefProc   identificador de definición de procedimiento.
     * @param idExpediente identificador de expediente en el estado.
     * @param fecha       fecha y hora.
     * @param condVisual  condicion de transiciones visual
     * @param soloUsuario condiciones de usuario
     * @param where       condiciones para obtener un subconjunto de registros.
     * @param orderBy     campos según los cuales se realizará la ordenación de resultados.
     * @return informacion transiciones permitidas.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc,
                                                        TpoPK idExpediente, TpoDate fecha,
                                                        String condVisual, boolean soloUsuario,
                                                        ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        TrTransicion[] registros;
        // Same log name as the other overloads. The presence of condVisual and soloUsuario, and
        // the absence of idExpFase, identify this variant. soloUsuario prints as "true" or
        // "false".
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTransicionesPermitidas(idFase, idDefProc, idExpediente,
                fecha, condVisual, soloUsuario, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerTransicionesPermitidas");
        strb.append(" | ");
        strb.append(" idFase: ").append(idFase);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" fecha: ").append(fecha);
        strb.append(" condVisual: ").append(condVisual);
        strb.append(" soloUsuario: ").append(soloUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las transiciones que se pueden realizar desde
     * una instancia concreta del estado del expediente.
     * Esta información puede ser ordenada y filtrada.
     *
     * @param idFase         identificador de fase.
     * @param idDefProc      identificador de definición de procedimiento.
     * @param idExpediente    identificador de expediente en el estado.
     * @param idExpFase      identificador del expediente en la fase.
     * @param fecha          fecha y hora.
     * @param condVisual     condicion de transiciones visual
     * @param soloUsuario    indica si las transiciones tienen que ser del usuario o no
     * @param where          condiciones para obtener un subconjunto de registros.
     * @param orderBy        campos según los cuales se realizará la ordenación de resultados.
     * @return informacion transiciones permitidas.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrTransicion[] obtenerTransicionesPermitidas(TpoPK idFase, TpoPK idDefProc, TpoPK idExpediente,
                                                        TpoPK idExpFase, TpoDate fecha, String condVisual,
                                                        boolean soloUsuario, ClausulaWhere where,
                                                        ClausulaOrderBy orderBy)
            throws TrException {

        TrTransicion[] registros;
        // The only overload that logs idExpFase, which marks its lines in the log.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerTransicionesPermitidas(idFase, idDefProc, idExpediente, idExpFase, fecha, condVisual,
                soloUsuario, where, orderBy);
        StringBuffer strb = new StringBuffer("| obtenerTransicionesPermitidas");
        strb.append(" | ");
        strb.append(" idFase: ").append(idFase);
        strb.append(" idDefProc: ").append(idDefProc);
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" idExpFase: ").append(idExpFase);
        strb.append(" fecha: ").append(fecha);
        strb.append(" condVisual: ").append(condVisual);
        strb.append(" soloUsuario: ").append(soloUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene la URL bajo la cual se ha colgado el documento generado
     *
     * @param idDocExp  identificador del documento expediente
     * @param multiple  indica si el expediente puede tener instancias de un
     *                  documento de ese tipo
     * @return la URL del documento generado.
     * @throws TrException si ocurre algún error
     */
    @Override
    public String obtenerURLDocumentoGenerado(TpoPK idDocExp, String multiple) throws TrException {
        // The initial null is always overwritten by the delegate's result before it is read.
        String url = null;
        long time = System.currentTimeMillis();

        url = apiUI.obtenerURLDocumentoGenerado(idDocExp, multiple);

        StringBuffer strb = new StringBuffer("| obtenerURLDocumentoGenerado");
        strb.append(" | ");
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" multiple: ").append(multiple);
        strb.append(" | ");
        // The URL is appended bare, with no label, so a null result shows as "null" between the
        // bars.
        strb.append(url);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return url;
    }

    /**
     * Obtiene los usuarios que se encuentran en el catálogo del sistema.
     * Esta información puede ser ordenada y filtrada.
     *
     * @param idUsuario identificador de usuario.
     * @param where     condición para obtener un subconjunto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return datos sobre los usuarios obtenidos.
     * @throws TrException si ocurre algún error
     */
    @Override
    public TrUsuario[] obtenerUsuarios(String idUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        TrUsuario[] registros;
        // Same timing and log layout, with idUsuario logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerUsuarios(idUsuario, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerUsuarios");
        strb.append(" | ");
        strb.append(" idUsuario: ").append(idUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene los usuarios que estén asignados a un determinado expediente.
     *
     * @param idExpediente              identificador de expediente.
     * @param where                     condiciones para obtener un subconjunto de registros.
     * @param orderBy                   campos según los cuales se realizará la ordenación de resultados.
     * @return los usuarios asignados al expediente.
     * @throws TrException si ocurre algún error
     */
    @Override
    public TrUsuarioAsignado[] obtenerUsuariosAsignadosExpediente(TpoPK idExpediente, ClausulaWhere where,
                                                                  ClausulaOrderBy orderBy) throws TrException {
        TrUsuarioAsignado[] registros;
        // Same layout, with idExpediente logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerUsuariosAsignadosExpediente(idExpediente, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerUsuariosAsignadosExpediente");
        strb.append(" | ");
        strb.append(" idExpediente: ").append(idExpediente);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene el número total de usuarios que se encuentran en el catalogo de la aplicación.
     * Se podrá filtrar la información para contabilizar determinados registros.
     *
     * @param idUsuario identificador usuario a contar.
     * @param where     condición para obtener un subconjunto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return el número de usuarios.
     * @throws TrException si ocurre algún error.
     */
    @Override
    public int obtenerUsuariosCount(String idUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {

        int registros;
        // The count is a primitive, so there is no null branch. It is logged as is under the same
        // "Records:" label as the array methods.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerUsuariosCount(idUsuario, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerUsuariosCount");
        strb.append(" | ");
        strb.append(" idUsuario: ").append(idUsuario);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + registros);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Not timed or logged. The call goes straight to the delegate, so it never appears in the
     * profiling output.
     */
    @Override
    @Deprecated
    public String obtenerUsuarioSistema() {
        return apiUI.obtenerUsuarioSistema();
    }

    /**
     * Not timed or logged either. rol is passed through untouched.
     */
    @Override
    public String obtenerUsuarioSistema(TpoString rol) {
        return apiUI.obtenerUsuarioSistema(rol);
    }

    /**
     * Obtiene los valores de los metadatos solicitados.
     *
     * @param idsMetadatos los identificadores de metadatos
     * @param idExp identificador del expediente (puede ser nulo)
     * @param idDoc identificador del documento (puede ser nulo)
     * @param idTrans identificador de la transicion (puede ser nulo)
     * @param idDocPer identificador del documento personal (puede ser nulo)
     * @param idExpEnFase identificador del expediente en la fase (puede ser nulo)
     * @param idDefProc identificador de la definición de procedimiento (puede ser nulo)
     * @param fecha fecha en la que se obtiene el valor del metadato. Puede ser nulo
     * @param usuario usuario que obtiene el valor del metadato (puede ser nulo)
     * @param idFase identificador de fase (puede ser nulo)
     * @param idTipoDoc identificador del tipo de documento (puede ser nulo)
     * @return un map con los valores para cada identificador de metadato
     * @throws TrException si ocurre algún error
     */
    @Override
    public java.util.Map<String, String> obtenerValoresMetadatos(java.util.List<TpoPK> idsMetadatos, TpoPK idExp,
                                                                 TpoPK idDoc, TpoPK idTrans, TpoPK idDocPer,
                                                                 TpoPK idExpEnFase, TpoPK idDefProc, Timestamp fecha,
                                                                 String usuario, TpoPK idFase, TpoPK idTipoDoc)
            throws TrException {
        java.util.Map<String, String> result;
        // Unlike the other methods, none of the eleven arguments are logged, only the result. Two
        // calls with different identifiers cannot be told apart in the log except by their values.
        long time = System.currentTimeMillis();

        result = apiUI.obtenerValoresMetadatos(idsMetadatos, idExp, idDoc, idTrans, idDocPer,
                idExpEnFase, idDefProc, fecha, usuario, idFase, idTipoDoc);

        StringBuffer strb = new StringBuffer("| obtenerValoresMetadatos");
        strb.append(" | ");
        // The whole map is written through its toString, so the line grows with the number of
        // metadata requested.
        strb.append(" valor: ").append(result);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return result;
    }

    /**
     * Obtiene el valor de unas determinadas variables en un documento expediente.
     *
     * @param idsVariables identificadores de variable.
     * @param idDocExpte identificador de la instancia de documento expediente.
     * @return los valores de las variables
     * @throws TrException si ocurre algún error
     */
    @Override
    public Map<String, String> obtenerValoresVariables(ArrayList<TpoPK> idsVariables, TpoPK idDocExpte)
            throws TrException {
        Map<String, String> s;
        // Same timing pattern. The identifier list and the result map are both written through
        // their toString.
        long time = System.currentTimeMillis();

        s = apiUI.obtenerValoresVariables(idsVariables, idDocExpte);

        StringBuffer strb = new StringBuffer("| obtenerValoresVariables");
        strb.append(" | ");
        strb.append(" idVariable: ").append(idsVariables);
        strb.append(" idDocExp: ").append(idDocExpte);
        strb.append(" | ");
        // The map is appended bare, with no label. A null result shows as "null".
        strb.append(s);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return s;
    }

    /**
     * Obtiene los valores de las variables de un documento expediente.
     * @param idDocExp identificador del documento expediente
     * @param incluirVarParrafos indica si se incluyen las variables de los párrafos.
     * @return Un mapa con los valores de las variables del documento.
     * @throws TrException si ocurre algún error
     */
    @Override
    public Map obtenerValoresVariablesDocumento(TpoPK idDocExp, boolean incluirVarParrafos) throws TrException {
        // The returned map is not written to the log. Only the two arguments and the elapsed time
        // are.
        long time = System.currentTimeMillis();
        Map mapa = apiUI.obtenerValoresVariablesDocumento(idDocExp, incluirVarParrafos);
        StringBuffer strb = new StringBuffer("| obtenerValoresVariablesDocumento");
        strb.append(" | ");
        // String concatenation is used here instead of append(Object), which gives the same "null"
        // text for a null identifier.
        strb.append(" idDocExp: " + idDocExp);
        strb.append(" incluirVarParrafos: " + incluirVarParrafos);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return mapa;
    }

    /**
     * Obtiene el valor del identificador de metadato solicitado.
     * @param idMetadato identificador del metadato que se quiere obtener.
     * @param idExp identificador del expediente (puede ser nulo)
     * @param idDoc identificador del documento expediente (puede ser nulo)
     * @param idTrans identificador de la transicion (puede ser nulo)
     * @param idDocPer identificador del documento personal (puede ser nulo)
     * @param idExpEnFase identificador del expediente en la fase (puede ser nulo)
     * @param idDefProc identificador de la definición de procedimiento (puede ser nulo)
     * @param fecha fecha en la que se obtiene el valor del metadato. Puede ser nulo
     * @param usuario usuario que esta obteniendo el valor del metadato. Puede ser nulo
     * @param idFase identificador de fase (puede ser nulo)
     * @param idTipoDoc identificador del tipo de documento (puede ser nulo)
     * @return el valor del metadato
     * @throws TrException si ocurre algún error
     */
    @Override
    public Object obtenerValorMetadato(TpoPK idMetadato, TpoPK idExp, TpoPK idDoc, TpoPK idTrans, TpoPK idDocPer,
                                       TpoPK idExpEnFase, TpoPK idDefProc, Timestamp fecha, String usuario,
                                       TpoPK idFase, TpoPK idTipoDoc) throws TrException {
        Object result;
        // As in obtenerValoresMetadatos, only the result is logged, not the identifiers that
        // selected it.
        long time = System.currentTimeMillis();

        result = apiUI.obtenerValorMetadato(idMetadato, idExp, idDoc, idTrans, idDocPer,
                idExpEnFase, idDefProc, fecha, usuario, idFase, idTipoDoc);

        StringBuffer strb = new StringBuffer("| obtenerValorMetadato");
        strb.append(" | ");
        strb.append(" valor: ").append(result);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return result;
    }

    /**
     * Obtiene el valor de una variable en un documento expediente.
     * @param idVariable identificador de variable.
     * @param idDocExp   identificador del documento expediente.
     * @return el valor de una variable concreta
     * @throws TrException si ocurre algún error
     */
    @Override
    public String obtenerValorVariable(TpoPK idVariable, TpoPK idDocExp) throws TrException {
        String s;
        // Same timing pattern, with both identifiers logged.
        long time = System.currentTimeMillis();

        s = apiUI.obtenerValorVariable(idVariable, idDocExp);

        StringBuffer strb = new StringBuffer("| obtenerValorVariable");
        strb.append(" | ");
        strb.append(" idVariable: ").append(idVariable);
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" | ");
        // The value is appended bare. A null result shows as "null".
        strb.append(s);
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return s;
    }

    /**
     * Permite acceder a las variables utilizadas en un documento expediente.
     * Esta información puede ser filtrada y ordenada.
     * @param idDocExp identificador de documento expediente.
     * @param where                      condiciones para obtener un subconjunto de registros.
     * @param orderBy                    campos según los cuales se realizará la ordenación de resultados.
     * @return informacion perteneciente a las variables del documento.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrVariableDocExp[] obtenerVariablesDocumentoExp(TpoPK idDocExp, ClausulaWhere where,
                                                           ClausulaOrderBy orderBy) throws TrException {
        TrVariableDocExp[] registros;
        // Same layout, with idDocExp logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerVariablesDocumentoExp(idDocExp, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerVariablesDocumentoExp");
        strb.append(" | ");
        strb.append(" idDocExp: ").append(idDocExp);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene información sobre las variables de un sistema.
     * Esta información puede ser filtrada y ordenada.
     * @param idSistema identificador de sistema.
     * @param where     condiciones para obtener un subconjnto de registros.
     * @param orderBy   campos según los cuales se realizará la ordenación de resultados.
     * @return información de las variables del sistema.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrVariable[] obtenerVariablesSistema(TpoPK idSistema, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException {
        TrVariable[] registros;
        // Same layout, with idSistema logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerVariablesSistema(idSistema, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerVariablesSistema");
        strb.append(" | ");
        strb.append(" idSistema: ").append(idSistema);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Obtiene las versiones de definiciones de procedimientos de un
     * determinado tipo de expediente.
     * @param idTipoExp  identificador de tipo de expediente.
     * @param where         condiciones para obtener un subconjunto de registros.
     * @param orderBy       campos según los cuales se ordenan los resultados.
     * @return informacion relativa a cada version del procedimiento.
     * @throws TrException Excepción del módulo.
     */
    @Override
    public TrVersionDefProcedimiento[] obtenerVersionesDefProcedimiento(TpoPK idTipoExp, ClausulaWhere where,
                                                                        ClausulaOrderBy orderBy) throws TrException {
        TrVersionDefProcedimiento[] registros;
        // Same layout, with idTipoExp logged ahead of the clauses.
        long time = System.currentTimeMillis();

        registros = apiUI.obtenerVersionesDefProcedimiento(idTipoExp, where, orderBy);

        StringBuffer strb = new StringBuffer("| obtenerVersionesDefProcedimiento");
        strb.append(" | ");
        strb.append(" idTipoExp: ").append(idTipoExp);
        strb.append(" where: ").append(where);
        strb.append(" orderBy: ").append(orderBy);
        strb.append(" | ");
        strb.append("Records: " + ((registros != null) ? "" + registros.length : " null"));
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
        return registros;
    }

    /**
     * Reanuda una tarea de un expediente.
     * @param idTareaExp identificador de la tarea que se desea reanudar.
     * @param tipoTarea            Tipo de tarea.
     * @throws TrException Excepción del modulo al reanudar una tarea.
     */
    @Override
    public void reanudarTareaExpediente(TpoPK idTareaExp, String tipoTarea) throws TrException {
        // Only logged if the delegate completes. A TrException from the delegate leaves no trace
        // here.
        long time = System.currentTimeMillis();
        apiUI.reanudarTareaExpediente(idTareaExp, tipoTarea);
        StringBuffer strb = new StringBuffer("| reanudarTareaExpediente");
        strb.append(" | ");
        strb.append(" idTareaExp: " + idTareaExp);
        strb.append(" tipoTarea: " + tipoTarea);
        strb.append(" | ");
        // " void" fills the result slot so the line keeps the same bar-separated layout as the
        // methods that return data.
        strb.append(" void");
        strb.append(" | ");
        strb.append("Time: " + (System.currentTimeMillis() - time) + " millis");
        log.debug(strb.toString());
    }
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
