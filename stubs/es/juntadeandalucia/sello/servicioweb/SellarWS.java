/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa del servicio de sellado
 * (es.juntadeandalucia.sello), que ningún registro de paquetes sirve. No es la biblioteca original:
 * ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.sello.servicioweb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import es.juntadeandalucia.sello.domain.DecoradorDTO;
import es.juntadeandalucia.sello.domain.DocumentoDTO;
import es.juntadeandalucia.sello.domain.ParametroDecoradorDTO;
import es.juntadeandalucia.sello.exception.SelloException;

/**
 * Sella un PDF: cada decorador se dibuja en todas las páginas como un recuadro con un título (según
 * el nombre del decorador: registro de entrada o de salida) y una línea "etiqueta: valor" por
 * parámetro. El parámetro posicionSello fija la esquina ("superior-derecha", "inferior-izquierda",
 * "superior-centro"...) o la esquina inferior izquierda del recuadro en puntos ("x,y"); sin él, los
 * sellos de salida van arriba a la izquierda y los demás arriba a la derecha. Los sellos que caen en
 * la misma esquina se apilan sin solaparse.
 */
public class SellarWS {

	private static final String PARAM_POSICION = "posicionSello";
	private static final Pattern COORDENADAS = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*[,;]\\s*(-?\\d+(?:\\.\\d+)?)\\s*");
	private static final float MARGEN = 20f;
	private static final float RELLENO = 4f;
	private static final float TAMANO = 8f;
	private static final float INTERLINEA = 10f;
	private static final float SEPARACION = 6f;

	/**
	 * Devuelve el PDF con los sellos de los decoradores estampados en todas sus páginas.
	 * 
	 * @param documento PDF a sellar
	 * @param decoradores sellos que se estampan, en orden
	 * @return bytes del PDF sellado
	 * @throws SelloException si falta el PDF o los decoradores, un decorador no tiene nombre o el PDF
	 *             no se puede leer o escribir
	 */
	public byte[] getDocumentoSellado(DocumentoDTO documento, DecoradorDTO[] decoradores) throws SelloException {
		byte[] pdf = documento == null ? null : documento.getContenido();
		if (pdf == null || pdf.length == 0) {
			throw new SelloException("No se ha indicado el documento PDF a sellar");
		}
		if (decoradores == null || decoradores.length == 0) {
			throw new SelloException("No se ha indicado ningún decorador de sello");
		}
		List<Sello> sellos = new ArrayList<Sello>();
		for (DecoradorDTO decorador : decoradores) {
			if (decorador == null || decorador.getNombre() == null || decorador.getNombre().trim().isEmpty()) {
				throw new SelloException("Decorador de sello sin nombre");
			}
			sellos.add(new Sello(decorador));
		}
		PdfReader reader = null;
		try {
			reader = new PdfReader(pdf);
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			PdfStamper stamper = new PdfStamper(reader, salida);
			BaseFont normal = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
			BaseFont negrita = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
			for (int pagina = 1; pagina <= reader.getNumberOfPages(); pagina++) {
				Rectangle caja = reader.getPageSizeWithRotation(pagina);
				PdfContentByte lienzo = stamper.getOverContent(pagina);
				// Altura ya ocupada en cada una de las seis posiciones (arriba/abajo x izquierda/centro/derecha)
				float[] ocupado = new float[6];
				for (Sello sello : sellos) {
					sello.dibujar(lienzo, caja, normal, negrita, ocupado);
				}
			}
			stamper.close();
			return salida.toByteArray();
		} catch (IOException e) {
			throw new SelloException("No se ha podido sellar el documento: " + e.getMessage(), e);
		} catch (DocumentException e) {
			throw new SelloException("No se ha podido sellar el documento: " + e.getMessage(), e);
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	/**
	 * Texto y posición de un decorador.
	 */
	private static final class Sello {

		private final String titulo;
		private final List<String> lineas = new ArrayList<String>();
		private final String posicion;
		private final boolean salida;

		Sello(DecoradorDTO decorador) {
			String nombre = decorador.getNombre().trim();
			String minusculas = nombre.toLowerCase(Locale.ROOT);
			salida = minusculas.contains("salida");
			if (minusculas.contains("entrada") || minusculas.contains("recepcion")) {
				titulo = "REGISTRO DE ENTRADA";
			} else if (salida) {
				titulo = "REGISTRO DE SALIDA";
			} else {
				titulo = nombre;
			}
			String pos = null;
			if (decorador.getParametros() != null) {
				for (ParametroDecoradorDTO p : decorador.getParametros()) {
					if (p == null || p.getNombreParametro() == null) {
						continue;
					}
					if (PARAM_POSICION.equals(p.getNombreParametro())) {
						pos = p.getValorParametro();
					} else if (p.getValorParametro() != null && !p.getValorParametro().trim().isEmpty()) {
						lineas.add(etiqueta(p.getNombreParametro()) + ": " + p.getValorParametro().trim());
					}
				}
			}
			posicion = pos;
		}

		void dibujar(PdfContentByte lienzo, Rectangle caja, BaseFont normal, BaseFont negrita, float[] ocupado) {
			float ancho = negrita.getWidthPoint(titulo, TAMANO);
			for (String linea : lineas) {
				ancho = Math.max(ancho, normal.getWidthPoint(linea, TAMANO));
			}
			ancho += 2 * RELLENO;
			float alto = (1 + lineas.size()) * INTERLINEA + 2 * RELLENO;
			float x;
			float y;
			Matcher m = posicion == null ? null : COORDENADAS.matcher(posicion);
			if (m != null && m.matches()) {
				x = caja.getLeft() + Float.parseFloat(m.group(1));
				y = caja.getBottom() + Float.parseFloat(m.group(2));
			} else {
				String p = posicion == null ? "" : posicion.toLowerCase(Locale.ROOT);
				boolean inferior = p.contains("inf") || p.contains("abajo") || p.contains("bottom");
				boolean izquierda = p.contains("izq") || p.contains("left") || (posicion == null && salida);
				boolean centro = !izquierda && (p.contains("centr") || p.contains("center"));
				int hueco = (inferior ? 3 : 0) + (izquierda ? 0 : centro ? 1 : 2);
				if (izquierda) {
					x = caja.getLeft() + MARGEN;
				} else if (centro) {
					x = caja.getLeft() + (caja.getWidth() - ancho) / 2;
				} else {
					x = caja.getRight() - MARGEN - ancho;
				}
				y = inferior ? caja.getBottom() + MARGEN + ocupado[hueco] : caja.getTop() - MARGEN - ocupado[hueco] - alto;
				ocupado[hueco] += alto + SEPARACION;
			}
			lienzo.saveState();
			// Recuadro con fondo blanco para que el sello se lea sobre el contenido de la página
			lienzo.setColorStroke(BaseColor.DARK_GRAY);
			lienzo.setColorFill(BaseColor.WHITE);
			lienzo.setLineWidth(0.8f);
			lienzo.rectangle(x, y, ancho, alto);
			lienzo.fillStroke();
			lienzo.setColorFill(BaseColor.BLACK);
			lienzo.beginText();
			float linea = y + alto - RELLENO - TAMANO;
			lienzo.setFontAndSize(negrita, TAMANO);
			lienzo.showTextAligned(Element.ALIGN_LEFT, titulo, x + RELLENO, linea, 0);
			lienzo.setFontAndSize(normal, TAMANO);
			for (String texto : lineas) {
				linea -= INTERLINEA;
				lienzo.showTextAligned(Element.ALIGN_LEFT, texto, x + RELLENO, linea, 0);
			}
			lienzo.endText();
			lienzo.restoreState();
		}

		/**
		 * Etiqueta legible de un parámetro (numAriesEntrada da "Número"); si no se conoce, su nombre.
		 */
		private static String etiqueta(String nombre) {
			String base = nombre.replaceFirst("Aries(Entrada|Salida)$", "");
			if ("num".equals(base) || "numero".equals(base)) {
				return "Número";
			} else if ("fecha".equals(base)) {
				return "Fecha";
			} else if ("hora".equals(base)) {
				return "Hora";
			} else if ("consejeria".equals(base)) {
				return "Consejería";
			} else if ("oficinaRegistro".equals(base)) {
				return "Oficina";
			} else if ("organismo".equals(base)) {
				return "Organismo";
			} else if ("provincia".equals(base)) {
				return "Provincia";
			}
			return nombre;
		}
	}
}
