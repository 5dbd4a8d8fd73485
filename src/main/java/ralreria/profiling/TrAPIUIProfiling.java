package ralreria.profiling;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrVariableDocExp;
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

   /** Atriuto apiUI. */
   private final TrAPIUI apiUI;

   /** Atriuto log. */
   private final Log log = new Log(this.getClass().getName());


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


}
