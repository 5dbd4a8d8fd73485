/*
 * Sustituto local, solo para este proyecto, del cliente de servicios web de @firma (afirmaws), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package afirmaws.services.impl;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLObject;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERGeneralizedTime;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import es.juntadeandalucia.afirma.local.VerificadorFirmas;

/**
 * Firma XAdES (v1.3.2) en servidor: envuelta (enveloped) si el documento es XML, envolvente
 * (enveloping, con el documento en Base64 dentro de un ds:Object) si no lo es. Las propiedades
 * firmadas llevan la hora de firma, el certificado firmante y el tipo MIME del documento. Para
 * XAdES-T se añade un sello de tiempo RFC 3161 sobre ds:SignatureValue, emitido por la autoridad
 * de sellado de tiempo local del almacén.
 */
final class FirmaXades {

	/** Espacio de nombres de XAdES 1.3.2. */
	static final String XADES = "http://uri.etsi.org/01903/v1.3.2#";

	private static final String XMLNS = "http://www.w3.org/2000/xmlns/";

	private static final SecureRandom ALEATORIO = new SecureRandom();

	private FirmaXades() {
	}

	/**
	 * Normaliza el algoritmo de resumen pedido. SHA-1 no se usa para firmar: la validación segura de
	 * firmas XML de Java lo rechaza, así que se firma con SHA-256.
	 * 
	 * @param algoritmo SHA1, SHA256, SHA-256, SHA384, SHA512 (null: SHA-256)
	 * @return SHA-256, SHA-384 o SHA-512
	 * @throws GeneralSecurityException si el algoritmo no se conoce
	 */
	static String resumen(String algoritmo) throws GeneralSecurityException {
		String a = algoritmo == null ? "" : algoritmo.trim().toUpperCase().replace("-", "");
		switch (a) {
		case "":
		case "SHA1":
		case "SHA256":
			return "SHA-256";
		case "SHA384":
			return "SHA-384";
		case "SHA512":
			return "SHA-512";
		default:
			throw new GeneralSecurityException("Algoritmo de resumen no admitido: " + algoritmo);
		}
	}

	private static String uriResumen(String resumen) {
		switch (resumen) {
		case "SHA-384":
			return DigestMethod.SHA384;
		case "SHA-512":
			return DigestMethod.SHA512;
		default:
			return DigestMethod.SHA256;
		}
	}

	private static String uriFirma(String resumen, PrivateKey clave) throws GeneralSecurityException {
		boolean ec = "EC".equals(clave.getAlgorithm());
		if (!ec && !"RSA".equals(clave.getAlgorithm())) {
			throw new GeneralSecurityException("Tipo de clave no admitido para firmar: " + clave.getAlgorithm());
		}
		switch (resumen) {
		case "SHA-384":
			return ec ? SignatureMethod.ECDSA_SHA384 : SignatureMethod.RSA_SHA384;
		case "SHA-512":
			return ec ? SignatureMethod.ECDSA_SHA512 : SignatureMethod.RSA_SHA512;
		default:
			return ec ? SignatureMethod.ECDSA_SHA256 : SignatureMethod.RSA_SHA256;
		}
	}

	/**
	 * Firma un documento.
	 * 
	 * @param documento bytes del documento
	 * @param tipoMime tipo MIME del documento, o null
	 * @param identidad clave y certificado del firmante
	 * @param resumen algoritmo de resumen normalizado ({@link #resumen(String)})
	 * @param tsa identidad de la autoridad de sellado de tiempo para XAdES-T, o null para XAdES-BES
	 * @return la firma XML (UTF-8)
	 * @throws Exception si no se puede firmar
	 */
	static String firmar(byte[] documento, String tipoMime, KeyStore.PrivateKeyEntry identidad, String resumen, KeyStore.PrivateKeyEntry tsa)
			throws Exception {
		X509Certificate certificado = (X509Certificate) identidad.getCertificate();
		XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
		Document doc;
		boolean envuelta;
		try {
			doc = VerificadorFirmas.leerXml(documento);
			envuelta = true;
		} catch (SignatureException e) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			doc = dbf.newDocumentBuilder().newDocument();
			envuelta = false;
		}
		String id = "Signature-" + UUID.randomUUID();
		String idPropiedades = id + "-SignedProperties";
		String idReferencia = id + "-Ref-Documento";
		String idDatos = id + "-Documento";
		DigestMethod metodoResumen = fabrica.newDigestMethod(uriResumen(resumen), null);

		// Propiedades de XAdES
		Element qp = doc.createElementNS(XADES, "xades:QualifyingProperties");
		qp.setAttributeNS(XMLNS, "xmlns:xades", XADES);
		qp.setAttributeNS(XMLNS, "xmlns:ds", XMLSignature.XMLNS);
		qp.setAttribute("Target", "#" + id);
		Element sp = hijo(qp, XADES, "xades:SignedProperties");
		sp.setAttribute("Id", idPropiedades);
		Element ssp = hijo(sp, XADES, "xades:SignedSignatureProperties");
		GregorianCalendar ahora = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		ahora.setTime(new Date());
		hijo(ssp, XADES, "xades:SigningTime").setTextContent(DatatypeFactory.newInstance().newXMLGregorianCalendar(ahora).toXMLFormat());
		Element cert = hijo(hijo(ssp, XADES, "xades:SigningCertificate"), XADES, "xades:Cert");
		Element cd = hijo(cert, XADES, "xades:CertDigest");
		hijo(cd, XMLSignature.XMLNS, "ds:DigestMethod").setAttribute("Algorithm", uriResumen(resumen));
		hijo(cd, XMLSignature.XMLNS, "ds:DigestValue")
				.setTextContent(Base64.getEncoder().encodeToString(MessageDigest.getInstance(resumen).digest(certificado.getEncoded())));
		Element is = hijo(cert, XADES, "xades:IssuerSerial");
		hijo(is, XMLSignature.XMLNS, "ds:X509IssuerName").setTextContent(certificado.getIssuerX500Principal().getName());
		hijo(is, XMLSignature.XMLNS, "ds:X509SerialNumber").setTextContent(certificado.getSerialNumber().toString());
		Element dof = hijo(hijo(sp, XADES, "xades:SignedDataObjectProperties"), XADES, "xades:DataObjectFormat");
		dof.setAttribute("ObjectReference", "#" + idReferencia);
		hijo(dof, XADES, "xades:MimeType").setTextContent(tipoMime == null || tipoMime.trim().isEmpty()
				? (envuelta ? "text/xml" : "application/octet-stream") : tipoMime.trim());

		List<XMLObject> objetos = new ArrayList<XMLObject>();
		List<Reference> referencias = new ArrayList<Reference>();
		CanonicalizationMethod c14n = fabrica.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null);
		if (envuelta) {
			List<Transform> transformaciones = new ArrayList<Transform>();
			transformaciones.add(fabrica.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
			transformaciones.add(fabrica.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
			referencias.add(fabrica.newReference("", metodoResumen, transformaciones, null, idReferencia));
		} else {
			objetos.add(fabrica.newXMLObject(List.of(new DOMStructure(doc.createTextNode(Base64.getEncoder().encodeToString(documento)))),
					idDatos, tipoMime, "http://www.w3.org/2000/09/xmldsig#base64"));
			referencias.add(fabrica.newReference("#" + idDatos, metodoResumen, null, null, idReferencia));
		}
		referencias.add(fabrica.newReference("#" + idPropiedades, metodoResumen,
				List.of(fabrica.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null)),
				VerificadorFirmas.XADES_TIPO_PROPIEDADES, null));
		objetos.add(fabrica.newXMLObject(List.of(new DOMStructure(qp)), null, null, null));

		SignedInfo si = fabrica.newSignedInfo(c14n, fabrica.newSignatureMethod(uriFirma(resumen, identidad.getPrivateKey()), null), referencias);
		KeyInfoFactory kif = fabrica.getKeyInfoFactory();
		KeyInfo ki = kif.newKeyInfo(List.of(kif.newX509Data(List.of(certificado))));
		XMLSignature firma = fabrica.newXMLSignature(si, ki, objetos, id, id + "-SignatureValue");
		DOMSignContext contexto = envuelta ? new DOMSignContext(identidad.getPrivateKey(), doc.getDocumentElement())
				: new DOMSignContext(identidad.getPrivateKey(), doc);
		contexto.setDefaultNamespacePrefix("ds");
		contexto.setIdAttributeNS(sp, null, "Id");
		firma.sign(contexto);

		if (tsa != null) {
			// XAdES-T: sello de tiempo sobre ds:SignatureValue canonicalizado
			Element elementoFirma = (Element) qp.getParentNode().getParentNode();
			Element valor = VerificadorFirmas.hijo(elementoFirma, XMLSignature.XMLNS, "SignatureValue");
			byte[] canonico = VerificadorFirmas.canonicalizar(valor, CanonicalizationMethod.INCLUSIVE);
			byte[] token = sellar(MessageDigest.getInstance("SHA-256").digest(canonico), tsa);
			Element sts = hijo(hijo(hijo(qp, XADES, "xades:UnsignedProperties"), XADES, "xades:UnsignedSignatureProperties"), XADES,
					"xades:SignatureTimeStamp");
			sts.setAttribute("Id", id + "-SignatureTimeStamp");
			hijo(sts, XMLSignature.XMLNS, "ds:CanonicalizationMethod").setAttribute("Algorithm", CanonicalizationMethod.INCLUSIVE);
			hijo(sts, XADES, "xades:EncapsulatedTimeStamp").setTextContent(Base64.getEncoder().encodeToString(token));
		}

		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.setOutputProperty(OutputKeys.INDENT, "no");
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		t.transform(new DOMSource(doc), new StreamResult(salida));
		return new String(salida.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Element hijo(Element padre, String ns, String nombre) {
		Element e = padre.getOwnerDocument().createElementNS(ns, nombre);
		padre.appendChild(e);
		return e;
	}

	/**
	 * Emite un sello de tiempo RFC 3161 (ContentInfo con SignedData sobre TSTInfo) con la identidad
	 * de la autoridad de sellado de tiempo local.
	 * 
	 * @param resumenSha256 resumen SHA-256 de los datos sellados
	 * @param tsa clave y certificado de la autoridad
	 * @return el token DER
	 */
	static byte[] sellar(byte[] resumenSha256, KeyStore.PrivateKeyEntry tsa) throws Exception {
		X509Certificate certificado = (X509Certificate) tsa.getCertificate();
		AlgorithmIdentifier sha256 = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
		ASN1EncodableVector tst = new ASN1EncodableVector();
		tst.add(new ASN1Integer(1));
		tst.add(new ASN1ObjectIdentifier("2.5.29.32.0"));
		tst.add(new DERSequence(new org.bouncycastle.asn1.ASN1Encodable[] { sha256, new DEROctetString(resumenSha256) }));
		tst.add(new ASN1Integer(new BigInteger(63, ALEATORIO)));
		tst.add(new DERGeneralizedTime(new Date()));
		byte[] tstInfo = new DERSequence(tst).getEncoded(ASN1Encoding.DER);

		// Atributos firmados: tipo de contenido, resumen y certificado de la TSA (ESS signingCertificateV2)
		ASN1EncodableVector attrs = new ASN1EncodableVector();
		attrs.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_contentType, new DERSet(VerificadorFirmas.OID_TSTINFO)));
		attrs.add(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_messageDigest,
				new DERSet(new DEROctetString(MessageDigest.getInstance("SHA-256").digest(tstInfo)))));
		DERSequence essCertId = new DERSequence(new DEROctetString(MessageDigest.getInstance("SHA-256").digest(certificado.getEncoded())));
		attrs.add(new Attribute(PKCSObjectIdentifiers.id_aa_signingCertificateV2,
				new DERSet(new DERSequence(new DERSequence(essCertId)))));
		DERSet firmados = new DERSet(attrs);
		java.security.Signature s = java.security.Signature.getInstance("SHA256withRSA");
		s.initSign(tsa.getPrivateKey());
		s.update(firmados.getEncoded(ASN1Encoding.DER));

		ASN1EncodableVector signerInfo = new ASN1EncodableVector();
		signerInfo.add(new ASN1Integer(1));
		signerInfo.add(new IssuerAndSerialNumber(X500Name.getInstance(certificado.getIssuerX500Principal().getEncoded()),
				certificado.getSerialNumber()));
		signerInfo.add(sha256);
		signerInfo.add(new DERTaggedObject(false, 0, firmados));
		signerInfo.add(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE));
		signerInfo.add(new DEROctetString(s.sign()));

		ASN1EncodableVector sd = new ASN1EncodableVector();
		sd.add(new ASN1Integer(3));
		sd.add(new DERSet(sha256));
		sd.add(new DERSequence(new org.bouncycastle.asn1.ASN1Encodable[] { VerificadorFirmas.OID_TSTINFO,
				new DERTaggedObject(true, 0, new DEROctetString(tstInfo)) }));
		sd.add(new DERTaggedObject(false, 0, new DERSet(org.bouncycastle.asn1.x509.Certificate.getInstance(certificado.getEncoded()))));
		sd.add(new DERSet(new DERSequence(signerInfo)));
		return new DERSequence(new org.bouncycastle.asn1.ASN1Encodable[] { PKCSObjectIdentifiers.signedData,
				new DERTaggedObject(true, 0, new DERSequence(sd)) }).getEncoded(ASN1Encoding.DER);
	}
}
