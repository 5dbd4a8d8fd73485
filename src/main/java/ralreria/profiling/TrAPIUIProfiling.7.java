package ralreria.profiling;
import java.io.Serializable;
import java.util.List;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.bd.trapi.trapiui.tpo.TrParrafo;
import ralreria.exception.TrException;
import ralreria.util.Log;

// Profiling wrapper: the document incorporation methods delegate to the wrapped API
// and log the arguments, the result and the elapsed time.
public class TrAPIUIProfiling implements TrAPIUI, Serializable {

	 /**
	  * Every operation ends in exactly one call on this wrapped API. The short overloads reach it
	  * through the full overloads of this class, so each call is timed and logged once, not once
	  * per hop.
	  */
	 private final TrAPIUI apiUI;

	 /**
	  * The logger is named after the runtime class, so an instance of a subclass logs under the
	  * subclass name.
	  */
	 private final Log log = new Log(this.getClass().getName());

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


}
