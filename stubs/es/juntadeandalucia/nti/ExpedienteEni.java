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
import es.juntadeandalucia.nti.util.ConversorXmlEni;
import es.juntadeandalucia.nti.util.IndiceExpedienteEni;
import es.juntadeandalucia.nti.util.InteresadoEni;
import es.juntadeandalucia.nti.util.VisualizacionIndiceEni;
import es.juntadeandalucia.nti.xsd.Estado;

/**
 * Expediente electrónico ENI: índice, metadatos y visualización del índice, convertible a su XML;
 * de un XML se leen sus metadatos.
 */
public class ExpedienteEni {

	private static final String NS = ConversorXmlEni.NS_EXP;
	private static final String NS_META = ConversorXmlEni.NS_EXP_META;

	/** Parte específica (30 caracteres) del identificador. */
	private String especifico;
	/** Identificador completo leído de un XML; null si se compone de los metadatos. */
	private String identificadorLeido;
	private Date fechaApertura;
	private List<InteresadoEni> interesados = new ArrayList<InteresadoEni>();
	private String clasificacion;
	private List<String> organos = new ArrayList<String>();
	private Estado estado;
	private IndiceExpedienteEni indiceExpediente;
	private VisualizacionIndiceEni visualizacionIndice;

	/** Expediente vacío, para rellenar con sus setters. */
	public ExpedienteEni() {
	}

	/**
	 * Lee los metadatos de un expediente de su XML ENI.
	 * 
	 * @param in XML del expediente
	 * @throws ConversorException si el XML no se puede leer o no es un expediente ENI
	 */
	public ExpedienteEni(InputStream in) throws ConversorException {
		Element raiz = ConversorXmlEni.leer(in);
		ConversorXmlEni.comprobarRaiz(raiz, "expediente");
		Element meta = ConversorXmlEni.hijo(raiz, "metadatosExp");
		if (meta == null) {
			throw new ConversorException("El expediente ENI no tiene metadatos");
		}
		identificadorLeido = ConversorXmlEni.texto(meta, "Identificador");
		if (identificadorLeido == null) {
			throw new ConversorException("El expediente ENI no tiene identificador");
		}
		for (Element organo : ConversorXmlEni.hijos(meta, "Organo")) {
			organos.add(organo.getTextContent().trim());
		}
		fechaApertura = ConversorXmlEni.fecha(ConversorXmlEni.texto(meta, "FechaAperturaExpediente"));
		clasificacion = ConversorXmlEni.texto(meta, "Clasificacion");
		String valorEstado = ConversorXmlEni.texto(meta, "Estado");
		try {
			estado = valorEstado == null ? null : new Estado(valorEstado);
		} catch (IllegalArgumentException e) {
			throw new ConversorException(e.getMessage(), e);
		}
		for (Element interesado : ConversorXmlEni.hijos(meta, "Interesado")) {
			interesados.add(new InteresadoEni(interesado.getTextContent().trim()));
		}
	}

	/**
	 * Escribe el XML ENI del expediente comprobando antes sus datos obligatorios.
	 * 
	 * @param out destino del XML (UTF-8)
	 * @param indentar si el XML se escribe con sangría
	 * @throws ConversorException si el expediente no es válido o no se puede escribir
	 */
	public void storeToXML(OutputStream out, boolean indentar) throws ConversorException {
		List<String> errores = new ArrayList<String>();
		if (!getIdentificador().matches("ES_[A-Z0-9]{9}_\\d{4}_EXP_[^_\\s]{30}")) {
			errores.add("identificador no válido: " + getIdentificador());
		}
		ConversorXmlEni.validarOrganos(organos, errores);
		if (fechaApertura == null) {
			errores.add("falta la fecha de apertura");
		}
		if (clasificacion == null || clasificacion.trim().isEmpty()) {
			errores.add("falta la clasificación");
		}
		if (estado == null) {
			errores.add("falta el estado");
		}
		ConversorXmlEni.validarIndice(indiceExpediente, errores);
		ConversorXmlEni.comprobar(errores, "Expediente");
		storeToXMLSinValidar(out, indentar);
	}

	/**
	 * Escribe el XML ENI del expediente sin comprobar sus datos.
	 * 
	 * @param out destino del XML (UTF-8)
	 * @param indentar si el XML se escribe con sangría
	 * @throws ConversorException si el XML no se puede escribir
	 */
	public void storeToXMLSinValidar(OutputStream out, boolean indentar) throws ConversorException {
		String id = getIdentificador();
		Element raiz = ConversorXmlEni.crearRaiz(NS, "expediente");
		raiz.setAttribute("Id", "EXP_" + id);
		if (indiceExpediente != null) {
			ConversorXmlEni.escribirIndice(raiz, indiceExpediente);
		}
		Element meta = ConversorXmlEni.anadir(raiz, NS_META, "metadatosExp");
		ConversorXmlEni.anadir(meta, NS_META, "VersionNTI", NS);
		ConversorXmlEni.anadir(meta, NS_META, "Identificador", id);
		for (String organo : organos) {
			ConversorXmlEni.anadir(meta, NS_META, "Organo", organo);
		}
		ConversorXmlEni.anadir(meta, NS_META, "FechaAperturaExpediente", ConversorXmlEni.fecha(fechaApertura));
		ConversorXmlEni.anadir(meta, NS_META, "Clasificacion", clasificacion);
		ConversorXmlEni.anadir(meta, NS_META, "Estado", estado == null ? null : estado.getValor());
		for (InteresadoEni interesado : interesados) {
			ConversorXmlEni.anadir(meta, NS_META, "Interesado", interesado.getIdentificador());
		}
		ConversorXmlEni.escribirVisualizacion(raiz, visualizacionIndice);
		ConversorXmlEni.escribir(raiz, out, indentar);
	}

	/**
	 * Fija la parte específica del identificador (hasta 30 caracteres, se completa con ceros a la
	 * izquierda). El identificador completo es ES_órgano_año de apertura_EXP_específico.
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
	 *         apertura y la parte específica (generada una vez si no se estableció)
	 */
	public String getIdentificador() {
		if (identificadorLeido != null) {
			return identificadorLeido;
		}
		if (especifico == null) {
			especifico = ConversorXmlEni.nuevoIdentificadorEspecifico();
		}
		return ConversorXmlEni.componerIdentificador(organos, fechaApertura, true, especifico);
	}

	public Date getFechaApertura() {
		return fechaApertura;
	}

	public void setFechaApertura(Date fechaApertura) {
		this.fechaApertura = fechaApertura;
	}

	public List<InteresadoEni> getInteresados() {
		return interesados;
	}

	public void setInteresados(List<InteresadoEni> interesados) {
		this.interesados = interesados == null ? new ArrayList<InteresadoEni>() : interesados;
	}

	public String getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(String clasificacion) {
		this.clasificacion = clasificacion;
	}

	public List<String> getOrganos() {
		return organos;
	}

	public void setOrganos(List<String> organos) {
		this.organos = organos == null ? new ArrayList<String>() : organos;
	}

	public void setEstado(Estado estado) {
		this.estado = estado;
	}

	public void setIndiceExpediente(IndiceExpedienteEni indiceExpediente) {
		this.indiceExpediente = indiceExpediente;
	}

	public void setVisualizacionIndice(VisualizacionIndiceEni visualizacionIndice) {
		this.visualizacionIndice = visualizacionIndice;
	}
}
