/*
 * Sustituto local, solo para este proyecto, de los clientes de @firma de la Junta de Andalucía, que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.afirma.local;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.PolicyInformation;

/**
 * Datos de un certificado X.509 con los identificadores de campo que espera el proyecto
 * (ralreria.comp.afirma.util.certificate.CertificateDataV5): subject, numeroSerie, NIFResponsable,
 * nombreResponsable, apellidos, email, NIF-CIF, emisor, fechas de validez, usos y política.
 */
public final class DatosCertificado {

	/** NIF/NIE español dentro de un texto. */
	private static final Pattern NIF = Pattern.compile("\\b([0-9]{8}[A-Z]|[XYZ][0-9]{7}[A-Z]|[A-HJNP-SUVW][0-9]{7}[0-9A-J])\\b");

	private static final String[] USOS = { "digitalSignature", "nonRepudiation", "keyEncipherment", "dataEncipherment",
			"keyAgreement", "keyCertSign", "cRLSign", "encipherOnly", "decipherOnly" };

	private DatosCertificado() {
	}

	/**
	 * Extrae los datos del certificado.
	 * 
	 * @param c certificado
	 * @return identificador de campo -> valor, en orden; solo los campos con valor
	 */
	public static Map<String, String> extraer(X509Certificate c) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		X500Name sujeto = X500Name.getInstance(c.getSubjectX500Principal().getEncoded());
		X500Name emisor = X500Name.getInstance(c.getIssuerX500Principal().getEncoded());
		String cn = valor(sujeto, BCStyle.CN);
		String nombre = valor(sujeto, BCStyle.GIVENNAME);
		String apellidos = valor(sujeto, BCStyle.SURNAME);
		String idOrganizacion = valor(sujeto, BCStyle.ORGANIZATION_IDENTIFIER);
		String organizacion = valor(sujeto, BCStyle.O);

		poner(r, "subject", nombre(c.getSubjectX500Principal()));
		poner(r, "numeroSerie", c.getSerialNumber().toString());
		poner(r, "NIFResponsable", nifPersona(valor(sujeto, BCStyle.SERIALNUMBER), cn));
		poner(r, "nombreResponsable", nombre);
		if (apellidos != null) {
			int espacio = apellidos.indexOf(' ');
			poner(r, "primerApellidoResponsable", espacio > 0 ? apellidos.substring(0, espacio) : apellidos);
			poner(r, "segundoApellidoResponsable", espacio > 0 ? apellidos.substring(espacio + 1).trim() : null);
		}
		if (nombre != null || apellidos != null) {
			poner(r, "NombreApellidosResponsable", ((nombre == null ? "" : nombre) + " " + (apellidos == null ? "" : apellidos)).trim());
		} else if (cn != null) {
			// "NOMBRE APELLIDOS - NIF 12345678Z" queda en "NOMBRE APELLIDOS"
			poner(r, "NombreApellidosResponsable", cn.replaceAll("\\s*-\\s*(NIF|DNI|NIE)?:?\\s*[0-9A-Z]{9}\\s*$", "").trim());
		}
		poner(r, "email", correo(c, sujeto));
		if (idOrganizacion != null) {
			// Identificador de organización (p. ej. VATES-Q1234567A): certificado de persona jurídica
			String cif = idOrganizacion.replaceFirst("^[A-Z]{3}[A-Z]{2}-", "");
			poner(r, "NIF-CIF", cif);
			poner(r, "CIFENTIDAD", cif);
			poner(r, "razonSocial", organizacion);
			poner(r, "tipoCertificado", "PERSONA JURIDICA");
		} else {
			poner(r, "tipoCertificado", c.getSubjectX500Principal().equals(c.getIssuerX500Principal()) ? "AUTOFIRMADO" : "PERSONA FISICA");
		}
		poner(r, "EntidadJuridica", organizacion);
		poner(r, "idEmisor", nombre(c.getIssuerX500Principal()));
		String orgEmisora = valor(emisor, BCStyle.O);
		poner(r, "OrganizacionEmisora", orgEmisora != null ? orgEmisora : valor(emisor, BCStyle.CN));
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		poner(r, "validoDesde", formato.format(c.getNotBefore()));
		poner(r, "validoHasta", formato.format(c.getNotAfter()));
		poner(r, "usoCertificado", usos(c));
		poner(r, "idPolitica", politica(c));
		return r;
	}

	/**
	 * Comprueba las fechas de validez del certificado.
	 * 
	 * @param c certificado
	 * @param fecha fecha en la que debe ser válido
	 * @return null si es válido en la fecha; si no, el motivo
	 */
	public static String comprobarFechas(X509Certificate c, Date fecha) {
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		try {
			c.checkValidity(fecha);
			return null;
		} catch (CertificateExpiredException e) {
			return "el certificado " + nombre(c.getSubjectX500Principal()) + " caducó el " + formato.format(c.getNotAfter())
					+ " (fecha comprobada: " + formato.format(fecha) + ")";
		} catch (CertificateNotYetValidException e) {
			return "el certificado " + nombre(c.getSubjectX500Principal()) + " no es válido hasta el " + formato.format(c.getNotBefore())
					+ " (fecha comprobada: " + formato.format(fecha) + ")";
		}
	}

	/**
	 * Texto de un nombre X.500 con los atributos por su nombre (CN=..., GIVENNAME=..., SERIALNUMBER=...),
	 * en el orden en que están codificados.
	 * 
	 * @param nombre nombre X.500
	 * @return el texto
	 */
	public static String nombre(X500Principal nombre) {
		return X500Name.getInstance(BCStyle.INSTANCE, nombre.getEncoded()).toString();
	}

	/**
	 * Elige el certificado final de una lista: el que no es emisor de ningún otro.
	 * 
	 * @param certificados certificados
	 * @return el certificado final, o null si la lista está vacía
	 */
	public static X509Certificate hoja(Collection<X509Certificate> certificados) {
		List<X509Certificate> lista = new ArrayList<X509Certificate>(certificados);
		for (X509Certificate c : lista) {
			boolean emisor = false;
			for (X509Certificate otro : lista) {
				if (otro != c && !otro.getSubjectX500Principal().equals(otro.getIssuerX500Principal())
						&& otro.getIssuerX500Principal().equals(c.getSubjectX500Principal())) {
					emisor = true;
				}
			}
			if (!emisor) {
				return c;
			}
		}
		return lista.isEmpty() ? null : lista.get(0);
	}

	private static void poner(Map<String, String> r, String clave, String valor) {
		if (valor != null && !valor.trim().isEmpty()) {
			r.put(clave, valor.trim());
		}
	}

	private static String valor(X500Name nombre, ASN1ObjectIdentifier tipo) {
		RDN[] rdns = nombre.getRDNs(tipo);
		if (rdns.length == 0) {
			return null;
		}
		ASN1Encodable v = rdns[0].getFirst().getValue();
		return v instanceof ASN1String ? ((ASN1String) v).getString() : IETFUtils.valueToString(v);
	}

	private static String nifPersona(String numeroSerie, String cn) {
		if (numeroSerie != null) {
			// SERIALNUMBER del sujeto: "12345678Z" o con prefijo de tipo de documento ("IDCES-12345678Z")
			String s = numeroSerie.replaceFirst("^[A-Z]{3,5}[A-Z]{2}-", "");
			return s.isEmpty() ? null : s;
		}
		if (cn != null) {
			Matcher m = NIF.matcher(cn.toUpperCase());
			if (m.find()) {
				return m.group(1);
			}
		}
		return null;
	}

	private static String correo(X509Certificate c, X500Name sujeto) {
		String e = valor(sujeto, BCStyle.EmailAddress);
		if (e != null) {
			return e;
		}
		try {
			Collection<List<?>> alternativos = c.getSubjectAlternativeNames();
			if (alternativos != null) {
				for (List<?> nombre : alternativos) {
					if (Integer.valueOf(1).equals(nombre.get(0))) {
						return String.valueOf(nombre.get(1));
					}
				}
			}
		} catch (Exception ex) {
			// Nombres alternativos ilegibles: sin correo
		}
		return null;
	}

	private static String usos(X509Certificate c) {
		boolean[] usos = c.getKeyUsage();
		if (usos == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < usos.length && i < USOS.length; i++) {
			if (usos[i]) {
				sb.append(sb.length() == 0 ? "" : ",").append(USOS[i]);
			}
		}
		return sb.toString();
	}

	private static String politica(X509Certificate c) {
		byte[] ext = c.getExtensionValue("2.5.29.32");
		if (ext == null) {
			return null;
		}
		try {
			ASN1Sequence politicas = ASN1Sequence.getInstance(ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(ext).getOctets()));
			return politicas.size() == 0 ? null : PolicyInformation.getInstance(politicas.getObjectAt(0)).getPolicyIdentifier().getId();
		} catch (Exception e) {
			return null;
		}
	}
}
