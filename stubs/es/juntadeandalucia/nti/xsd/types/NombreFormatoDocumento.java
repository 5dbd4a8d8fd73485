/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.xsd.types;

import java.util.Locale;

/**
 * Formatos de fichero admitidos en el contenido de un documento ENI.
 */
public enum NombreFormatoDocumento {

	AVI("AVI"), CSS("CSS"), CSV("CSV"), DOCX("DOCX"), GML("GML"), GZIP("GZIP"), HTML("HTML"), JPEG("JPEG"),
	KML("KML"), KMZ("KMZ"), MHTML("MHTML"), MP3("MP3"), MP4("MPEG-4"), ODG("ODG"), ODP("ODP"), ODS("ODS"),
	ODT("ODT"), OGG("OGG"), PDF("PDF"), PDFA("PDF/A"), PNG("PNG"), PPTX("PPTX"), RTF("RTF"), SVG("SVG"),
	TIFF("TIFF"), TXT("TXT"), WFS("WFS"), WMS("WMS"), XHTML("XHTML"), XLSX("XLSX"), XML("XML"), ZIP("ZIP");

	private final String valor;

	NombreFormatoDocumento(String valor) {
		this.valor = valor;
	}

	/**
	 * @return nombre del formato tal como va en el XML ENI
	 */
	public String getValue() {
		return valor;
	}

	/**
	 * Busca el formato por su nombre sin distinguir mayúsculas ni separadores ("pdf/a", "PDFA" y
	 * "PDF-A" dan PDFA).
	 * 
	 * @param valor nombre del formato
	 * @return el formato
	 * @throws IllegalArgumentException si el nombre no es un formato ENI
	 */
	public static NombreFormatoDocumento fromValue(String valor) {
		String buscado = normalizar(valor);
		for (NombreFormatoDocumento f : values()) {
			if (normalizar(f.valor).equals(buscado) || f.name().equals(buscado)) {
				return f;
			}
		}
		throw new IllegalArgumentException("Formato ENI desconocido: " + valor);
	}

	private static String normalizar(String valor) {
		return valor == null ? "" : valor.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
	}
}
