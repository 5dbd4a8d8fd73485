/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.local;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Almacén de confianza (afirma.truststore / afirma.truststorePassword): dice si un certificado
 * lleva, con los certificados intermedios que acompañan a la firma, a un certificado de confianza.
 * No se consultan listas de revocación (no hay red).
 */
public final class Confianza {

	private final KeyStore almacen;

	private final String ruta;

	private Confianza(KeyStore almacen, String ruta) {
		this.almacen = almacen;
		this.ruta = ruta;
	}

	/**
	 * Carga el almacén de confianza (JKS o PKCS#12, se reconoce el tipo).
	 * 
	 * @param ruta ruta del almacén; vacía o null: sin comprobación de confianza
	 * @param clave contraseña del almacén, puede ser null
	 * @return el almacén, o null si no se indica ruta
	 * @throws IOException si el almacén no existe o no se puede leer
	 */
	public static Confianza cargar(String ruta, String clave) throws IOException {
		if (ruta == null || ruta.trim().isEmpty()) {
			return null;
		}
		File fichero = new File(ruta.trim());
		if (!fichero.isFile()) {
			throw new IOException("No existe el almacén de confianza de @firma: " + ruta);
		}
		try {
			KeyStore ks = KeyStore.getInstance(fichero, clave == null ? null : clave.toCharArray());
			return new Confianza(ks, fichero.getPath());
		} catch (GeneralSecurityException e) {
			throw new IOException("No se puede leer el almacén de confianza de @firma " + ruta + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Comprueba la confianza en un certificado.
	 * 
	 * @param certificado certificado que se comprueba
	 * @param otros otros certificados que acompañan a la firma (intermedios), puede ser null
	 * @param fecha fecha de la comprobación
	 * @return null si es de confianza; si no, el motivo
	 */
	public String comprobar(X509Certificate certificado, Collection<X509Certificate> otros, Date fecha) {
		try {
			if (almacen.getCertificateAlias(certificado) != null) {
				return null;
			}
			X509CertSelector objetivo = new X509CertSelector();
			objetivo.setCertificate(certificado);
			PKIXBuilderParameters parametros = new PKIXBuilderParameters(almacen, objetivo);
			parametros.setRevocationEnabled(false);
			parametros.setDate(fecha);
			List<X509Certificate> todos = new ArrayList<X509Certificate>();
			todos.add(certificado);
			if (otros != null) {
				todos.addAll(otros);
			}
			parametros.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(todos)));
			CertPathBuilder.getInstance("PKIX").build(parametros);
			return null;
		} catch (GeneralSecurityException e) {
			return "el certificado " + DatosCertificado.nombre(certificado.getSubjectX500Principal())
					+ " no lleva a ningún certificado del almacén de confianza " + ruta + " (" + e.getMessage() + ")";
		}
	}
}
