package ralreria.profiling;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDocMultiple;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.bd.trapi.trapiui.tpo.TrPlantillaTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrValorParametro;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Decorator over another TrAPIUI. Each call is forwarded to apiUI unchanged, and the result is
 * returned as is. Most calls then write one debug line with the method name, the arguments, the
 * result size and the elapsed time.
 */
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

    private final TrAPIUI apiUI;

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name rather
     * than under this one.
     */
    private final Log log = new Log(this.getClass().getName());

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

}
