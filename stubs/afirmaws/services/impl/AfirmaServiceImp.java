/*
 * Sustituto local, solo para este proyecto, del cliente de servicios web de @firma (afirmaws), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package afirmaws.services.impl;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SignatureException;
import java.util.Base64;
import java.util.Locale;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import afirmaws.services.AfirmaServiceException;
import afirmaws.services.IAfirmaService;
import es.juntadeandalucia.afirma.local.Confianza;
import es.juntadeandalucia.afirma.local.DatosCertificado;
import es.juntadeandalucia.afirma.local.DireccionLocal;
import es.juntadeandalucia.afirma.local.VerificadorFirmas;

/**
 * Servicio @firma local: custodia los documentos en el almacén de la aplicación
 * ({@link AlmacenLocal}), firma en servidor con XAdES ({@link FirmaXades}) y valida firmas con
 * {@link VerificadorFirmas}. No abre conexiones: la dirección del servicio solo nombra la carpeta
 * del almacén y debe ser de bucle local, file: o vacía.
 * <p>
 * Datos de configuración que lee (sin distinguir mayúsculas):
 * <ul>
 * <li><code>afirmaws.ks.path</code>, <code>afirmaws.ks.password</code>: almacén de claves (JKS o
 * PKCS#12) con la clave del firmante en servidor, con alias igual al firmante. Sin ellos, cada
 * firmante tiene una identidad local autofirmada que se crea la primera vez que firma. (No se
 * usan los datos signer.ks.* del componente: son de la firma con AfirmaClient.)</li>
 * <li><code>afirma.truststore</code>, <code>afirma.truststorePassword</code>: almacén de confianza
 * para validar; sin él no se comprueba la cadena de los certificados.</li>
 * </ul>
 */
public class AfirmaServiceImp implements IAfirmaService {

	private static final Logger LOG = LogManager.getLogger(AfirmaServiceImp.class);

	/** Crea el servicio; la configuración llega en cada llamada. */
	public AfirmaServiceImp() {
		// Sin estado: cada llamada abre el almacén de su dirección y aplicación
	}

	@Override
	public String almacenarDocumento(String documentoBase64, String nombreDocumento, String tipoMime, String urlServicio,
			String idAplicacion, Properties configuracion) throws AfirmaServiceException {
		byte[] datos = base64(documentoBase64, "el documento");
		if (datos == null) {
			throw new AfirmaServiceException("No se ha recibido el documento que se quiere custodiar");
		}
		try {
			AlmacenLocal almacen = AlmacenLocal.abrir(urlServicio, idAplicacion);
			String id = almacen.guardar(datos, nombreDocumento, tipoMime);
			LOG.debug("Documento " + id + " custodiado en " + almacen.getCarpeta());
			return id;
		} catch (IOException e) {
			throw new AfirmaServiceException("No se puede custodiar el documento: " + e.getMessage(), e);
		}
	}

	@Override
	public String firmarServidor(String idDocumento, String urlServicio, String idAplicacion, String firmante, String algoritmoHash,
			String formatoFirma, Properties configuracion) throws AfirmaServiceException {
		if (firmante == null || firmante.trim().isEmpty()) {
			throw new AfirmaServiceException("No se ha indicado el firmante en servidor (dato FIRMANTE del componente)");
		}
		String formato = formatoFirma == null ? "XADES-BES" : formatoFirma.trim().toUpperCase(Locale.ROOT);
		boolean conSello;
		if ("XADES-T".equals(formato)) {
			conSello = true;
		} else if ("XADES-BES".equals(formato) || "XADES".equals(formato) || formato.isEmpty()) {
			conSello = false;
		} else {
			throw new AfirmaServiceException("Formato de firma en servidor no admitido: " + formatoFirma + " (XAdES-BES o XAdES-T)");
		}
		try {
			AlmacenLocal almacen = AlmacenLocal.abrir(urlServicio, idAplicacion);
			byte[] documento = almacen.leer(idDocumento);
			String mime = almacen.metadatos(idDocumento).getProperty("mime");
			String resumen = FirmaXades.resumen(algoritmoHash);
			if (algoritmoHash != null && algoritmoHash.trim().toUpperCase(Locale.ROOT).replace("-", "").equals("SHA1")) {
				LOG.info("Se pide firmar con SHA1, que la validación de firmas XML de Java rechaza: se firma con SHA-256");
			}
			String rutaAlmacen = DireccionLocal.propiedad(configuracion, "afirmaws.ks.path");
			KeyStore.PrivateKeyEntry identidad = rutaAlmacen != null
					? AlmacenLocal.deAlmacen(rutaAlmacen, DireccionLocal.propiedad(configuracion, "afirmaws.ks.password"), firmante.trim())
					: almacen.identidad(firmante.trim(), false);
			KeyStore.PrivateKeyEntry tsa = conSello ? almacen.identidad("tsa", true) : null;
			return FirmaXades.firmar(documento, mime, identidad, resumen, tsa);
		} catch (Exception e) {
			throw new AfirmaServiceException("No se puede firmar en servidor el documento " + idDocumento + ": " + e.getMessage(), e);
		}
	}

	@Override
	public String validarFirma(String urlServicio, String idAplicacion, String firma, String formatoFirma, String idDocumento,
			String documentoBase64, String hashDocumentoBase64, Properties configuracion) throws AfirmaServiceException {
		if (firma == null || firma.trim().isEmpty()) {
			throw new AfirmaServiceException("No se ha recibido la firma que se quiere validar");
		}
		VerificadorFirmas.Resultado resultado;
		try {
			AlmacenLocal almacen = AlmacenLocal.abrir(urlServicio, idAplicacion);
			byte[] documento = idDocumento != null && !idDocumento.trim().isEmpty() ? almacen.leer(idDocumento)
					: base64(documentoBase64, "el documento");
			Confianza confianza = Confianza.cargar(DireccionLocal.propiedad(configuracion, "afirma.truststore"),
					DireccionLocal.propiedad(configuracion, "afirma.truststorePassword"));
			resultado = VerificadorFirmas.verificar(firma.trim().getBytes(StandardCharsets.UTF_8), documento,
					base64(hashDocumentoBase64, "el resumen del documento"), confianza);
		} catch (IOException | SignatureException e) {
			throw new AfirmaServiceException("No se puede validar la firma: " + e.getMessage(), e);
		}
		if (!resultado.isValida()) {
			throw new AfirmaServiceException(resultado.getMensaje());
		}
		comprobarFormato(resultado, formatoFirma);
		LOG.debug(resultado.getMensaje());
		return resultado.getMensaje();
	}

	/** Comprueba que la firma válida es del formato (y nivel) exigido. */
	private static void comprobarFormato(VerificadorFirmas.Resultado resultado, String formatoFirma) throws AfirmaServiceException {
		if (formatoFirma == null || formatoFirma.trim().isEmpty()) {
			return;
		}
		String f = formatoFirma.trim().toUpperCase(Locale.ROOT);
		String familia = f.contains("-") ? f.substring(0, f.indexOf('-')) : f;
		String nivel = f.contains("-") ? f.substring(f.indexOf('-') + 1) : "";
		String reconocido = resultado.getFormato();
		boolean familiaCorrecta;
		switch (familia) {
		case "XADES":
			familiaCorrecta = VerificadorFirmas.FORMATO_XADES.equals(reconocido);
			break;
		case "CADES":
			familiaCorrecta = VerificadorFirmas.FORMATO_CADES.equals(reconocido);
			break;
		case "XMLDSIG":
			familiaCorrecta = VerificadorFirmas.FORMATO_XMLDSIG.equals(reconocido) || VerificadorFirmas.FORMATO_XADES.equals(reconocido);
			break;
		case "CMS":
		case "PKCS7":
			familiaCorrecta = VerificadorFirmas.FORMATO_CMS.equals(reconocido) || VerificadorFirmas.FORMATO_CADES.equals(reconocido);
			break;
		default:
			throw new AfirmaServiceException("Formato de firma no admitido: " + formatoFirma);
		}
		if (!familiaCorrecta) {
			throw new AfirmaServiceException("La firma es " + reconocido + " y se esperaba " + formatoFirma);
		}
		if ("T".equals(nivel)) {
			for (VerificadorFirmas.Firmante firmante : resultado.getFirmantes()) {
				if (firmante.getFechaSello() == null) {
					throw new AfirmaServiceException("La firma de " + DatosCertificado.nombre(firmante.getCertificado().getSubjectX500Principal())
							+ " no lleva sello de tiempo y se esperaba " + formatoFirma);
				}
			}
		} else if (!nivel.isEmpty() && !"BES".equals(nivel) && !"EPES".equals(nivel)) {
			throw new AfirmaServiceException("Nivel de firma no admitido por el servicio local: " + formatoFirma);
		}
	}

	private static byte[] base64(String texto, String que) throws AfirmaServiceException {
		if (texto == null || texto.trim().isEmpty()) {
			return null;
		}
		try {
			return Base64.getMimeDecoder().decode(texto.trim());
		} catch (IllegalArgumentException e) {
			throw new AfirmaServiceException("No está en Base64 " + que, e);
		}
	}
}
