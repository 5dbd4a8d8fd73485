/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.authentication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import es.juntadeandalucia.afirma.authentication.beans.CertificateInfo;
import es.juntadeandalucia.afirma.local.Confianza;
import es.juntadeandalucia.afirma.local.DatosCertificado;
import es.juntadeandalucia.afirma.local.DireccionLocal;

/**
 * Cliente de @firma para validar el certificado con el que se autentica un usuario. La validación
 * se hace en este proceso (sin conexiones): fechas de validez y, si se da almacén de confianza,
 * la cadena del certificado.
 * <p>
 * Propiedades que lee (las de PropertiesUtils.configureAfirmaAuthenticationProperties):
 * <ul>
 * <li><code>afirma.host</code>: vacía o de bucle local; otra máquina es un error;</li>
 * <li><code>afirma.idapp</code>: identificador de la aplicación, obligatorio;</li>
 * <li><code>afirma.truststore</code> y <code>afirma.truststorePassword</code>: almacén de confianza;
 * PropertiesUtils las quita en el entorno "desarrollo", y entonces no se comprueba la cadena.</li>
 * </ul>
 * Las propiedades <code>afirma.tickets.*</code> sirven al intercambio de tickets con el navegador,
 * que este sustituto no hace.
 */
public class AfirmaAuthenticationClient {

	private final String idAplicacion;

	private final Confianza confianza;

	/**
	 * @param propiedades propiedades de @firma
	 * @throws AfirmaAuthenticationException si la dirección no es local, falta el identificador de
	 *             la aplicación o el almacén de confianza no se puede leer
	 */
	public AfirmaAuthenticationClient(Properties propiedades) throws AfirmaAuthenticationException {
		try {
			DireccionLocal.comprobar(DireccionLocal.propiedad(propiedades, "afirma.host"));
			this.idAplicacion = DireccionLocal.propiedad(propiedades, "afirma.idapp");
			if (idAplicacion == null) {
				throw new IOException("Falta el identificador de la aplicación en @firma (afirma.idapp)");
			}
			this.confianza = Confianza.cargar(DireccionLocal.propiedad(propiedades, "afirma.truststore"),
					DireccionLocal.propiedad(propiedades, "afirma.truststorePassword"));
		} catch (IOException e) {
			throw new AfirmaAuthenticationException(e.getMessage(), e);
		}
	}

	/** @return identificador de la aplicación */
	public String getIdAplicacion() {
		return idAplicacion;
	}

	/**
	 * Valida un certificado de autenticación y devuelve sus datos.
	 * 
	 * @param certificate certificado X.509 (DER o PEM)
	 * @return los campos del certificado (NIFResponsable, nombreResponsable, subject, numeroSerie...)
	 * @throws AfirmaAuthenticationException si el certificado es ilegible, está fuera de sus fechas
	 *             de validez o no lleva a un certificado de confianza
	 */
	public List<CertificateInfo> validateCertificate(byte[] certificate) throws AfirmaAuthenticationException {
		X509Certificate c;
		try {
			c = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certificate));
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new AfirmaAuthenticationException("El certificado no se puede leer: " + e.getMessage(), e);
		}
		Date ahora = new Date();
		String motivo = DatosCertificado.comprobarFechas(c, ahora);
		if (motivo == null && confianza != null) {
			motivo = confianza.comprobar(c, null, ahora);
		}
		if (motivo != null) {
			throw new AfirmaAuthenticationException("Certificado no válido: " + motivo, null);
		}
		List<CertificateInfo> datos = new ArrayList<CertificateInfo>();
		for (Map.Entry<String, String> campo : DatosCertificado.extraer(c).entrySet()) {
			datos.add(new CertificateInfo(campo.getKey(), campo.getValue()));
		}
		return datos;
	}
}
