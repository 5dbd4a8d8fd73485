/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.client;

import java.io.IOException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import es.juntadeandalucia.afirma.client.beans.CertificateInfo;
import es.juntadeandalucia.afirma.client.beans.IndividualSignatureReport;
import es.juntadeandalucia.afirma.client.beans.VerifySignatureResponse;
import es.juntadeandalucia.afirma.local.Confianza;
import es.juntadeandalucia.afirma.local.DatosCertificado;
import es.juntadeandalucia.afirma.local.DireccionLocal;
import es.juntadeandalucia.afirma.local.VerificadorFirmas;

/**
 * Cliente de @firma para verificar firmas. La verificación se hace en este proceso, sobre los
 * bytes recibidos (ver {@link VerificadorFirmas}); no se abre ninguna conexión.
 * <p>
 * Propiedades que lee (las de PropertiesUtils.configureAfirmaSignProperties):
 * <ul>
 * <li><code>afirma.host</code>: vacía o de bucle local (localhost, 127.0.0.1, ::1); otra máquina es un error;</li>
 * <li><code>afirma.idapp</code>: identificador de la aplicación, obligatorio;</li>
 * <li><code>afirma.truststore</code> y <code>afirma.truststorePassword</code>: almacén de confianza
 * (JKS o PKCS#12); si se da, el certificado de cada firmante debe llevar a uno de sus certificados.
 * Sin él no se comprueba la confianza.</li>
 * </ul>
 */
public class AfirmaClient {

	/** Algoritmos de resumen. */
	public enum HashAlgorithm {
		SHA1, SHA256, SHA384, SHA512
	}

	/** Tipos de firma. */
	public enum SignatureType {
		CMS, CAdES, XAdES_v132, XAdES_v141
	}

	/** Modos de las firmas XML. */
	public enum XmlSignatureMode {
		ENVELOPED, ENVELOPING, DETACHED
	}

	private final String idAplicacion;

	private final Confianza confianza;

	/**
	 * @param propiedades propiedades de @firma
	 * @throws AfirmaClientException si la dirección no es local, falta el identificador de la
	 *             aplicación o el almacén de confianza no se puede leer
	 */
	public AfirmaClient(Properties propiedades) throws AfirmaClientException {
		try {
			DireccionLocal.comprobar(DireccionLocal.propiedad(propiedades, "afirma.host"));
			this.idAplicacion = DireccionLocal.propiedad(propiedades, "afirma.idapp");
			if (idAplicacion == null) {
				throw new IOException("Falta el identificador de la aplicación en @firma (afirma.idapp)");
			}
			this.confianza = Confianza.cargar(DireccionLocal.propiedad(propiedades, "afirma.truststore"),
					DireccionLocal.propiedad(propiedades, "afirma.truststorePassword"));
		} catch (IOException e) {
			throw new AfirmaClientException(e.getMessage(), e);
		}
	}

	/** @return identificador de la aplicación */
	public String getIdAplicacion() {
		return idAplicacion;
	}

	/**
	 * Verifica una firma CMS/CAdES o XMLDSig/XAdES (en binario o Base64).
	 * 
	 * @param signature firma
	 * @param signedData datos firmados, para firmas separadas; null para firmas implícitas o envueltas
	 * @return resultado global y un informe por firmante
	 * @throws AfirmaClientException si la firma no tiene un formato reconocido o está mal formada
	 */
	public VerifySignatureResponse verifySignature(byte[] signature, byte[] signedData) throws AfirmaClientException {
		VerificadorFirmas.Resultado resultado;
		try {
			resultado = VerificadorFirmas.verificar(signature, signedData, null, confianza);
		} catch (SignatureException e) {
			throw new AfirmaClientException(e.getMessage(), e);
		}
		List<IndividualSignatureReport> informes = new ArrayList<IndividualSignatureReport>();
		for (VerificadorFirmas.Firmante f : resultado.getFirmantes()) {
			List<CertificateInfo> datos = new ArrayList<CertificateInfo>();
			if (f.getCertificado() != null) {
				for (Map.Entry<String, String> campo : DatosCertificado.extraer(f.getCertificado()).entrySet()) {
					datos.add(new CertificateInfo(campo.getKey(), campo.getValue()));
				}
			}
			informes.add(new IndividualSignatureReport(f.isValida(), f.getMensaje(), f.getFechaFirma(), f.getFechaSello(), datos));
		}
		return new VerifySignatureResponse(resultado.getFormato(), resultado.getMensaje(), informes);
	}
}
