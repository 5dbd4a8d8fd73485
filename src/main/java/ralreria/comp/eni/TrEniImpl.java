/*
 * Implements the ENI conversion interface by delegating each method to one library call on
 * DocumentoEni, ExpedienteEni or UtilidadesEni. On ConversorException each method logs it and
 * rethrows it wrapped in TrException, so callers handle a single checked type. Apart from the
 * logger no state is kept between calls, and the streams are only passed through, never opened or
 * closed here.
 */
package ralreria.comp.eni;

import es.juntadeandalucia.nti.DocumentoEni;
import es.juntadeandalucia.nti.ExpedienteEni;
import es.juntadeandalucia.nti.impl.ConversorException;
import es.juntadeandalucia.nti.util.IndiceExpedienteEni;
import es.juntadeandalucia.nti.util.UtilidadesEni;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Componente de utilidades para manejar formatos de expediente en formato ENI.<br/>
 * Esta clase es un envoltorio de <code>es.juntadeandalucia.nti.util.UtilidadesEni</code>
 */
public class TrEniImpl implements Serializable, TrEni {

	/**
	 * Serial
	 */
	private static final long serialVersionUID = 5392542277910800657L;

	/**
	 * Per-instance logger named after the runtime class, so a subclass logs under its own name.
	 */
	private Log log = new Log(this.getClass().getName());

	/*
	 * (non-Javadoc)
	 * 
	 * @see ralreria.comp.eni.TrEni#convertirDocumento( es.juntadeandalucia.nti.DocumentoEni,
	 * java.io.OutputStream, boolean)
	 */
	public final void convertirDocumento(DocumentoEni documento, OutputStream out, boolean validarXSD) throws TrException{
		try {
			// The caller's flag goes straight to storeToXML and decides whether the output is
			// validated against the schema.
			documento.storeToXML(out, validarXSD);
		} catch (ConversorException e) {
			log.error(e);
			throw new TrException(e);
		}
	}

	public void convertirExpediente(ExpedienteEni expediente, OutputStream out)
			throws TrException {
		try {
			// The second argument is fixed at true; the non-validating variant below calls
			// storeToXMLSinValidar rather than changing this flag.
			expediente.storeToXML(out, true);
		} catch (ConversorException e) {
			log.error(e);
			throw new TrException(e);
		}
		
	}

	public void convertirExpedienteSinValidar(ExpedienteEni expediente, OutputStream out) throws TrException {
		try {
			expediente.storeToXMLSinValidar(out, true);
		} catch (ConversorException e) {
			log.error(e);
			throw new TrException(e);
		}
	}
    
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see ralreria.comp.eni.TrEni#leerDocumento( java.io.InputStream)
	 */
	public DocumentoEni leerDocumento(InputStream in) throws TrException {

		DocumentoEni docEni = null;

		try {
			// Parsing happens inside the constructor, so this method either returns a fully built
			// object or throws TrException, never null.
			docEni = new DocumentoEni(in);
		} catch (ConversorException e) {
			log.error(e);
			throw new TrException(e);
		}

		return docEni;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ralreria.comp.eni.TrEni#leerExpediente( java.io.InputStream)
	 */
	public ExpedienteEni leerExpediente(InputStream in) throws TrException {
		ExpedienteEni expEni = null;

		try {
			// As in leerDocumento, reading happens in the constructor, so the result is never null
			// on a normal return.
			expEni = new ExpedienteEni(in);
		} catch (ConversorException e) {
			log.error(e);
			throw new TrException(e);
		}

		return expEni;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ralreria.comp.eni.TrEni#obtenerPrevisualizacionIndice( es.juntadeandalucia.nti.util.IndiceExpedienteEni)
	 */
	public String obtenerPrevisualizacionIndice( IndiceExpedienteEni indiceExpediente) throws TrException {

		String xmlIndice = null;

		try {
			// Uses the library's one-argument form; the overload below passes the validation
			// choice explicitly.
			xmlIndice = UtilidadesEni.generarPrevisualizacionIndiceExpediente(indiceExpediente);
		} catch (ConversorException e) {
			log.error(e);
			throw new TrException(e);
		}

		return xmlIndice;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ralreria.comp.eni.TrEni#obtenerPrevisualizacionIndice( es.juntadeandalucia.nti.util.IndiceExpedienteEni, boolean)
	 */
	public final String obtenerPrevisualizacionIndice( IndiceExpedienteEni indiceExpediente, boolean validate) throws TrException {

		String xmlIndice = null;

		try {
			// This overload and convertirDocumento are final, so a subclass can override the other
			// methods but not these two.
			xmlIndice = UtilidadesEni.generarPrevisualizacionIndiceExpediente(indiceExpediente,validate);
		} catch (ConversorException e) {
			log.error(e);
			throw new TrException(e);
		}

		return xmlIndice;
	}
}
