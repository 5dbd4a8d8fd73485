/*
 * Builds an in-memory PDF that copies every page of the input PDF, scaled to fit A4 at about 69%
 * of its area, and places a header table under each page with the signer, position, centre,
 * entity, place, issue date and page number. The caller fills a Cabecera with the source bytes and
 * the header texts. obtenerDocumentoPieFirma opens a new Document bound to a PdfWriter over a byte
 * buffer. For each source page it then draws the imported page on the under-content layer, adds a
 * tall empty spacer table and the header table, and starts a new page. Closing the document
 * completes the buffer, whose bytes are returned, while any exception yields null instead.
 */
package ralreria.util;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class UtilidadesCabecera {
	/**
	 * Used only to report a failed build just before null is returned.
	 */
	static Logger log = LogManager.getLogger(UtilidadesCabecera.class);

	/**
	 * Returns the PDF bytes, or null when anything fails, because every exception (for example an
	 * unreadable ficheroEntrada) is caught and logged, so callers must check for null. Output
	 * pages follow the input pages one to one and in order.
	 */
	public static byte[] obtenerDocumentoPieFirma(Cabecera cabecera, String urlVerFirma) throws Exception {
		byte[] fichero = null;
		try {
			byte[] ficheroEntrada = cabecera.getFicheroEntrada();
			String transaccionCODI = cabecera.getTransaccionCODI();

			// Standard Helvetica, not embedded, with Windows-1252 encoding, which covers the
			// accented capitals such as Á, Í and Ó used in the labels.
			BaseFont helvetica = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
			Font font8Arial = new Font(helvetica, 7, Font.NORMAL);

			Phrase imagenS = new Phrase();
			PdfPCell clImagen = new PdfPCell(imagenS);
			Document document = null;

			document = new Document();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			PdfWriter writer = PdfWriter.getInstance(document, baos);

			document.addCreationDate();
			document.addProducer();

			document.open();

			// The under-content layer is painted beneath what document.add places, so each
			// imported page lies behind the header text instead of covering it.
			PdfContentByte cb = writer.getDirectContentUnder();

			// Barcode
			Barcode128 code128 = new Barcode128();
			code128.setCode(new String(transaccionCODI));
			Image imagen = code128.createImageWithBarcode(cb, null, null);
			imagenS = new Phrase(new Chunk(imagen, 0, 0));

			PdfPTable datatableCodigo = new PdfPTable(1);
			int headerwidthDataTableCodigo[] = { 100 }; // Percentages                                 
			datatableCodigo.setWidths(headerwidthDataTableCodigo);
			datatableCodigo.setSpacingBefore(0f);
			datatableCodigo.setSpacingAfter(0f);
			datatableCodigo.setWidthPercentage(90f);
			datatableCodigo.getDefaultCell().setBorderWidth(0f);

			clImagen = new PdfPCell(imagenS);
			clImagen.setHorizontalAlignment(Element.ALIGN_CENTER);
			clImagen.setVerticalAlignment(Element.ALIGN_MIDDLE);
			clImagen.setFixedHeight(40);
			datatableCodigo.addCell(clImagen);

			// Firmantes
			PdfPTable datatableFirmantes = new PdfPTable(5);
			int headerwidthsDataTableFirmantes[] = { 20, 15, 35, 15, 15 }; // Percentages                                  
			datatableFirmantes.setWidths(headerwidthsDataTableFirmantes);
			datatableFirmantes.setSpacingBefore(0f);
			datatableFirmantes.setSpacingAfter(0f);
			datatableFirmantes.setWidthPercentage(90f);
			datatableFirmantes.getDefaultCell().setBorderWidth(0f);

			PdfPCell cellFirmantes = new PdfPCell(new Phrase("FIRMADO POR", font8Arial));
			cellFirmantes.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellFirmantes.setVerticalAlignment(Element.ALIGN_TOP);
			cellFirmantes.setColspan(3);
			datatableFirmantes.addCell(cellFirmantes);

			cellFirmantes = new PdfPCell(new Phrase("CERT. EXPEDIDO", font8Arial));
			cellFirmantes.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellFirmantes.setVerticalAlignment(Element.ALIGN_TOP);
			cellFirmantes.setColspan(1);
			datatableFirmantes.addCell(cellFirmantes);

			cellFirmantes = new PdfPCell(new Phrase("CERT. CADUCIDAD", font8Arial));
			cellFirmantes.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellFirmantes.setVerticalAlignment(Element.ALIGN_TOP);
			cellFirmantes.setColspan(1);
			datatableFirmantes.addCell(cellFirmantes);

			// Cálculo
			float correccion = 185f;
			// A4 is about 842 pt high, so the spacer is about 657 pt. With the default 36 pt top
			// margin and the 20 pt spacing after it, the header table starts around 129 pt from
			// the bottom, just under the imported page, whose lower edge is drawn at 134 pt.
			float altura = PageSize.A4.getHeight() - correccion;

			PdfPTable datatableBorde = new PdfPTable(1);
			int headerwidthDataTableBorde[] = { 100 }; // Percentages                                   
			datatableBorde.setWidths(headerwidthDataTableBorde);
			datatableBorde.setSpacingBefore(0f);
			datatableBorde.setSpacingAfter(20f);
			datatableBorde.setWidthPercentage(90f);
			datatableBorde.getDefaultCell().setBorderWidth(0f);

			PdfPCell imagenBorde = new PdfPCell();
			imagenBorde.setHorizontalAlignment(Element.ALIGN_CENTER);
			imagenBorde.setVerticalAlignment(Element.ALIGN_MIDDLE);
			imagenBorde.setFixedHeight(altura);
			imagenBorde.setBorder(Rectangle.NO_BORDER);
			datatableBorde.addCell(imagenBorde);

			PdfReader reader = new PdfReader(ficheroEntrada);
			int n = reader.getNumberOfPages();
			// The counter is advanced by the pre-increment in getPageSizeWithRotation(++i), so
			// inside the body i is the 1-based page number that PdfReader expects and the page
			// label shows.
			for (int i = 0; i < n;) {

				// Parametros posicionales de cajetín ->
				String tituloCabecera = "ES COPIA AUTENTICADA ELECTRÓNICAMENTE DEL DOCUMENTO ORIGINAL";

				// fEscala, dx and dy are declared inside the loop so that each page starts from
				// the same 48, 134 offset. The rotation branches add to dx and dy, and those
				// additions would pile up across pages if the variables were moved out of the
				// loop.
				double fEscala = 0.69;
				float dx = 48f;
				float dy = 134f;

				Rectangle rect = reader.getPageSizeWithRotation(++i);

				int rotation = reader.getPageRotation(i);
				float factorx = 0f, factory = 0f;
				float factor = 0f;
				float rotate = 0;
				// Each axis gets the ratio of A4 to the displayed page size times sqrt(0.69) ≈
				// 0.831, and the smaller ratio is kept so the page keeps its aspect and fits both
				// ways. Example: a 612x792 pt page gives factorx ≈ 0.973*0.831 ≈ 0.808 and factory
				// ≈ 1.063*0.831 ≈ 0.883, so factor ≈ 0.808.
				factorx = PageSize.A4.getWidth() / rect.getWidth() * (float) Math.sqrt(fEscala);
				factory = PageSize.A4.getHeight() / rect.getHeight() * (float) Math.sqrt(fEscala);
				factor = factorx >= factory ? factory : factorx;

				// A page's rotation is clockwise, while a positive matrix angle turns
				// counterclockwise, so 360 - rotation reproduces what a viewer shows. rect already
				// has the rotated width and height.
				rotate = (rotation == 0) ? 0 : 360 - rotation;
				float mX = 0f;
				float mY = 0f;

				// Rotating about the origin moves the page out of the positive quadrant, and these
				// shifts move it back by its scaled extent. For 90, rotate is 270 and the matrix
				// maps (x, y) to (factor*y + dx, -factor*x + dy). Since x reaches
				// rect.getHeight(), dy is raised by that height times factor.
				if (rotation == 90) {
					mY = rect.getHeight();
					mX = 0;
					dy += mY * factor;

				} else if (rotation == 270) {
					mY = 0;
					mX = rect.getWidth();
					dx += mX * factor;
				} else if (rotation == 180) {
					mY = rect.getHeight();
					mX = rect.getWidth();
					dx += mX * factor;
					dy += mY * factor;
				}

				float angle = (float) (rotate * 0.017453292519943295); // *Math.PI/180					
				float fxScale = (float) (factor * Math.cos(angle));
				float fxRote = (float) (factor * Math.sin(angle));
				float fyRote = (float) (-factor * Math.sin(angle));
				float fyScale = (float) (factor * Math.cos(angle));

				PdfImportedPage page = writer.getImportedPage(reader, i);// importar página
				cb.addTemplate(page, fxScale, fxRote, fyRote, fyScale, dx, dy); // rotar y escalar

				cb.setRGBColorStroke(192, 192, 192);
				cb.stroke();

				// The column widths are relative and sum to 96, spread over 90% of the text width.
				// On each row the colspans add up to 10 (8+2, 2+8, then 3+3+2+2 twice), so every
				// row completes before the next one starts, and changing one colspan means
				// rebalancing its row. The table is rebuilt per page because it carries the page
				// number.
				PdfPTable datatableCabecera = new PdfPTable(10);
				int headerwidthsDatatableCabecera[] = { 10, 10, 8, 12, 12, 12, 8, 8, 8, 8 };
				datatableCabecera.setWidths(headerwidthsDatatableCabecera);
				datatableCabecera.setSpacingBefore(0f);
				datatableCabecera.setSpacingAfter(0f);
				datatableCabecera.setWidthPercentage(90f);
				datatableCabecera.getDefaultCell().setBorderWidth(0f);

				PdfPCell cellCabecera = new PdfPCell(new Phrase(tituloCabecera, font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(8);
				datatableCabecera.addCell(cellCabecera);

				// i has already been incremented, so the first page reads 1 / n.
				cellCabecera = new PdfPCell(new Phrase("PÁGINA:  " + i + " / " + n, font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(2);
				datatableCabecera.addCell(cellCabecera);

				cellCabecera = new PdfPCell(new Phrase("FIRMADO POR", font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(2);
				datatableCabecera.addCell(cellCabecera);

				String infoFirmante = cabecera.getFirmante();
				// The position is appended only when it is not null, empty or whitespace, giving
				// for example "Name - Position".
				if (!StringUtils.isBlank(cabecera.getCargo())) {
					infoFirmante += " - " + cabecera.getCargo();
				}
				cellCabecera = new PdfPCell(new Phrase(infoFirmante, font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(8);
				datatableCabecera.addCell(cellCabecera);

				cellCabecera = new PdfPCell(new Phrase("CENTRO DIRECTIVO ADSCRITO", font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(3);
				datatableCabecera.addCell(cellCabecera);

				cellCabecera = new PdfPCell(new Phrase(cabecera.getCentro(), font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_RIGHT);
				cellCabecera.setColspan(3);
				datatableCabecera.addCell(cellCabecera);

				cellCabecera = new PdfPCell(new Phrase("FECHA EMISIÓN", font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(2);
				datatableCabecera.addCell(cellCabecera);

				cellCabecera = new PdfPCell(new Phrase(cabecera.getFecha(), font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(2);
				datatableCabecera.addCell(cellCabecera);

				cellCabecera = new PdfPCell(new Phrase("CONSEJERÍA O ENTIDAD ", font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(3);
				datatableCabecera.addCell(cellCabecera);

				cellCabecera = new PdfPCell(new Phrase(cabecera.getConsejeria(), font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_RIGHT);
				cellCabecera.setColspan(3);
				datatableCabecera.addCell(cellCabecera);

				cellCabecera = new PdfPCell(new Phrase("LUGAR DE EMISIÓN ", font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(2);
				datatableCabecera.addCell(cellCabecera);

				cellCabecera = new PdfPCell(new Phrase(cabecera.getLugar(), font8Arial));
				cellCabecera.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellCabecera.setVerticalAlignment(Element.ALIGN_TOP);
				cellCabecera.setColspan(2);
				datatableCabecera.addCell(cellCabecera);

				// The spacer goes first so that it reserves the area where the page was drawn and
				// pushes the header below it. The same spacer object is added on every page.
				document.add(datatableBorde);
				document.add(datatableCabecera);

				document.newPage();
			}

			document.close();

			// The buffer is read only after close(), which writes the rest of the PDF into it.
			fichero = baos.toByteArray();
		} catch (Exception e) {
			log.error("La cabecera del documento: no se ha creado correctamente");
			fichero = null;
		}
		return fichero;
	}

}
