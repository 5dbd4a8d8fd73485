/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

import es.juntadeandalucia.nti.impl.ConversorException;
import es.juntadeandalucia.nti.util.CSVEni;
import es.juntadeandalucia.nti.util.ConversorXmlEni;
import es.juntadeandalucia.nti.util.FirmaEni;
import es.juntadeandalucia.nti.xsd.types.EstadoElaboracionDocumento;
import es.juntadeandalucia.nti.xsd.types.NombreFormatoDocumento;
import es.juntadeandalucia.nti.xsd.types.TipoDocumentalDocumento;

/**
 * Documento electrónico ENI: contenido, metadatos y firmas, convertible a y desde su XML.
 */
public class DocumentoEni {

	private static final String NS = ConversorXmlEni.NS_DOC;
	private static final String NS_META = ConversorXmlEni.NS_DOC_META;
	private static final String NS_CONT = ConversorXmlEni.NS_DOC_CONT;

	/** Parte específica (30 caracteres) del identificador. */
	private String especifico;
	/** Identificador completo leído de un XML; null si se compone de los metadatos. */
	private String identificadorLeido;
	private byte[] contenido;
	private NombreFormatoDocumento nombreFormato;
	private EstadoElaboracionDocumento estadoElaboracion;
	private String identificadorDocumentoOrigen;
	private Date fechaCaptura;
	private List<String> organos = new ArrayList<String>();
	private TipoDocumentalDocumento tipoDocumental;
	private List<FirmaEni> firmas = new ArrayList<FirmaEni>();

	/** Documento vacío, para rellenar con sus setters. */
	public DocumentoEni() {
	}

	/**
	 * Lee un documento de su XML ENI.
	 * 
	 * @param in XML del documento
	 * @throws ConversorException si el XML no se puede leer o no es un documento ENI
	 */
	public DocumentoEni(InputStream in) throws ConversorException {
		Element raiz = ConversorXmlEni.leer(in);
		ConversorXmlEni.comprobarRaiz(raiz, "documento");
		Element meta = ConversorXmlEni.hijo(raiz, "metadatos");
		if (meta == null) {
			throw new ConversorException("El documento ENI no tiene metadatos");
		}
		identificadorLeido = ConversorXmlEni.texto(meta, "Identificador");
		if (identificadorLeido == null) {
			throw new ConversorException("El documento ENI no tiene identificador");
		}
		for (Element organo : ConversorXmlEni.hijos(meta, "Organo")) {
			organos.add(organo.getTextContent().trim());
		}
		fechaCaptura = ConversorXmlEni.fecha(ConversorXmlEni.texto(meta, "FechaCaptura"));
		Element estado = ConversorXmlEni.hijo(meta, "EstadoElaboracion");
		try {
			String valor = ConversorXmlEni.texto(estado, "ValorEstadoElaboracion");
			estadoElaboracion = valor == null ? null : EstadoElaboracionDocumento.fromValue(valor);
			identificadorDocumentoOrigen = ConversorXmlEni.texto(estado, "IdentificadorDocumentoOrigen");
			valor = ConversorXmlEni.texto(meta, "TipoDocumental");
			tipoDocumental = valor == null ? null : TipoDocumentalDocumento.fromValue(valor);
			Element nodoContenido = ConversorXmlEni.hijo(raiz, "contenido");
			contenido = ConversorXmlEni.base64(ConversorXmlEni.texto(nodoContenido, "ValorBinario"));
			valor = ConversorXmlEni.texto(nodoContenido, "NombreFormato");
			nombreFormato = valor == null ? null : NombreFormatoDocumento.fromValue(valor);
		} catch (IllegalArgumentException e) {
			throw new ConversorException(e.getMessage(), e);
		}
		firmas = ConversorXmlEni.leerFirmas(raiz);
	}

	/**
	 * Escribe el XML ENI del documento.
	 * 
	 * @param out destino del XML (UTF-8)
	 * @param validar si se comprueban antes los metadatos obligatorios
	 * @throws ConversorException si el documento no es válido (con validar) o no se puede escribir
	 */
	public void storeToXML(OutputStream out, boolean validar) throws ConversorException {
		if (validar) {
			validar();
		}
		String id = getIdentificador();
		Element raiz = ConversorXmlEni.crearRaiz(NS, "documento");
		raiz.setAttribute("Id", "DOC_" + id);
		Element meta = ConversorXmlEni.anadir(raiz, NS_META, "metadatos");
		ConversorXmlEni.anadir(meta, NS_META, "VersionNTI", NS);
		ConversorXmlEni.anadir(meta, NS_META, "Identificador", id);
		for (String organo : organos) {
			ConversorXmlEni.anadir(meta, NS_META, "Organo", organo);
		}
		ConversorXmlEni.anadir(meta, NS_META, "FechaCaptura", ConversorXmlEni.fecha(fechaCaptura));
		if (estadoElaboracion != null) {
			Element estado = ConversorXmlEni.anadir(meta, NS_META, "EstadoElaboracion");
			ConversorXmlEni.anadir(estado, NS_META, "ValorEstadoElaboracion", estadoElaboracion.getValue());
			ConversorXmlEni.anadir(estado, NS_META, "IdentificadorDocumentoOrigen", identificadorDocumentoOrigen);
		}
		ConversorXmlEni.anadir(meta, NS_META, "TipoDocumental", tipoDocumental == null ? null : tipoDocumental.getValue());
		Element nodoContenido = ConversorXmlEni.anadir(raiz, NS_CONT, "contenido");
		ConversorXmlEni.anadir(nodoContenido, NS_CONT, "ValorBinario", ConversorXmlEni.base64(contenido));
		ConversorXmlEni.anadir(nodoContenido, NS_CONT, "NombreFormato", nombreFormato == null ? null : nombreFormato.getValue());
		ConversorXmlEni.escribirFirmas(raiz, firmas);
		ConversorXmlEni.escribir(raiz, out, true);
	}

	private void validar() throws ConversorException {
		List<String> errores = new ArrayList<String>();
		if (!getIdentificador().matches("ES_[A-Z0-9]{9}_\\d{4}_[^_\\s]{30}")) {
			errores.add("identificador no válido: " + getIdentificador());
		}
		ConversorXmlEni.validarOrganos(organos, errores);
		if (fechaCaptura == null) {
			errores.add("falta la fecha de captura");
		}
		if (estadoElaboracion == null) {
			errores.add("falta el estado de elaboración");
		} else if (estadoElaboracion.requiereDocumentoOrigen()
				&& (identificadorDocumentoOrigen == null || identificadorDocumentoOrigen.trim().isEmpty())) {
			errores.add("el estado " + estadoElaboracion.getValue() + " exige el identificador del documento origen");
		}
		if (tipoDocumental == null) {
			errores.add("falta el tipo documental");
		}
		if (contenido == null) {
			errores.add("falta el contenido");
		}
		if (nombreFormato == null) {
			errores.add("falta el formato");
		}
		ConversorXmlEni.validarFirmas(firmas, errores);
		ConversorXmlEni.comprobar(errores, "Documento");
	}

	/**
	 * Fija la parte específica del identificador (hasta 30 caracteres, se completa con ceros a la
	 * izquierda). El identificador completo es ES_órgano_año de captura_específico.
	 * 
	 * @param identificador parte específica
	 * @throws ConversorException si es vacía, larga o contiene '_' o espacios
	 */
	public void establecerIdentificador(String identificador) throws ConversorException {
		especifico = ConversorXmlEni.identificadorEspecifico(identificador);
		identificadorLeido = null;
	}

	/**
	 * @return identificador ENI completo: el leído del XML o el compuesto del primer órgano, el año de
	 *         captura y la parte específica (generada una vez si no se estableció)
	 */
	public String getIdentificador() {
		if (identificadorLeido != null) {
			return identificadorLeido;
		}
		if (especifico == null) {
			especifico = ConversorXmlEni.nuevoIdentificadorEspecifico();
		}
		return ConversorXmlEni.componerIdentificador(organos, fechaCaptura, false, especifico);
	}

	/**
	 * @param in contenido del documento; se lee entero (null deja el documento sin contenido)
	 * @throws ConversorException si el stream no se puede leer
	 */
	public void setContenido(InputStream in) throws ConversorException {
		contenido = ConversorXmlEni.leerBytes(in);
	}

	public byte[] getContenido() {
		return contenido;
	}

	public NombreFormatoDocumento getNombreFormato() {
		return nombreFormato;
	}

	public void setNombreFormato(NombreFormatoDocumento nombreFormato) {
		this.nombreFormato = nombreFormato;
	}

	public EstadoElaboracionDocumento getEstadoElaboracion() {
		return estadoElaboracion;
	}

	public void setEstadoElaboracion(EstadoElaboracionDocumento estadoElaboracion) {
		this.estadoElaboracion = estadoElaboracion;
	}

	public String getIdentificadorDocumentoOrigen() {
		return identificadorDocumentoOrigen;
	}

	public void setIdentificadorDocumentoOrigen(String identificadorDocumentoOrigen) {
		this.identificadorDocumentoOrigen = identificadorDocumentoOrigen;
	}

	public Date getFechaCaptura() {
		return fechaCaptura;
	}

	public void setFechaCaptura(Date fechaCaptura) {
		this.fechaCaptura = fechaCaptura;
	}

	public List<String> getOrganos() {
		return organos;
	}

	public void setOrganos(List<String> organos) {
		this.organos = organos == null ? new ArrayList<String>() : organos;
	}

	public TipoDocumentalDocumento getTipoDocumental() {
		return tipoDocumental;
	}

	public void setTipoDocumental(TipoDocumentalDocumento tipoDocumental) {
		this.tipoDocumental = tipoDocumental;
	}

	public List<FirmaEni> getFirmas() {
		return firmas;
	}

	public void setFirmas(List<FirmaEni> firmas) {
		this.firmas = firmas == null ? new ArrayList<FirmaEni>() : firmas;
	}

	/**
	 * @return el CSV de la primera firma de tipo CSV, o null si no hay
	 */
	public CSVEni getCSV() {
		for (FirmaEni firma : firmas) {
			if (firma.getCSV() != null) {
				return firma.getCSV();
			}
		}
		return null;
	}
}
