/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import es.juntadeandalucia.nti.impl.ConversorException;

/**
 * Utilidades ENI: identificadores de documento y previsualización XML del índice de expediente.
 */
public final class UtilidadesEni {

	private UtilidadesEni() {
	}

	/**
	 * Genera el identificador ENI de un documento: ES_órgano_año_específico, donde la parte específica
	 * es el número de documento (solo letras, cifras, '-' y '.') ajustado a 30 caracteres: con ceros a
	 * la izquierda si es más corto y con sus 30 últimos caracteres si es más largo.
	 * 
	 * @param organo código DIR3 del órgano
	 * @param numDoc número del documento
	 * @param fecha fecha del documento (da el año; si es null, el año actual)
	 * @return el identificador, o null si falta el órgano o el número
	 */
	public static String generaIdentificadorEni(String organo, String numDoc, Date fecha) {
		if (organo == null || organo.trim().isEmpty() || numDoc == null) {
			return null;
		}
		String especifico = numDoc.replaceAll("[^A-Za-z0-9.-]", "");
		if (especifico.isEmpty()) {
			return null;
		}
		if (especifico.length() > 30) {
			especifico = especifico.substring(especifico.length() - 30);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = especifico.length(); i < 30; i++) {
			sb.append('0');
		}
		List<String> organos = new ArrayList<String>();
		organos.add(organo.trim());
		return ConversorXmlEni.componerIdentificador(organos, fecha, false, sb.append(especifico).toString());
	}

	/**
	 * Devuelve el XML del índice de expediente, validando antes sus datos obligatorios.
	 * 
	 * @param indice índice a convertir
	 * @return XML del nodo índice
	 * @throws ConversorException si el índice no es válido o no se puede convertir
	 */
	public static String generarPrevisualizacionIndiceExpediente(IndiceExpedienteEni indice) throws ConversorException {
		return generarPrevisualizacionIndiceExpediente(indice, true);
	}

	/**
	 * Devuelve el XML del índice de expediente.
	 * 
	 * @param indice índice a convertir
	 * @param validar si se comprueban antes los datos obligatorios del índice
	 * @return XML del nodo índice
	 * @throws ConversorException si el índice es null, no es válido (con validar) o no se puede convertir
	 */
	public static String generarPrevisualizacionIndiceExpediente(IndiceExpedienteEni indice, boolean validar)
			throws ConversorException {
		if (indice == null) {
			throw new ConversorException("No se ha indicado el índice del expediente");
		}
		if (validar) {
			List<String> errores = new ArrayList<String>();
			ConversorXmlEni.validarIndice(indice, errores);
			ConversorXmlEni.comprobar(errores, "Índice de expediente");
		}
		return ConversorXmlEni.aTexto(ConversorXmlEni.escribirIndice(null, indice).getOwnerDocument(), true);
	}
}
