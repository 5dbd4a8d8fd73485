/*
 * Decorates every page of an iText PDF except while the cover flag is set: it adds a "Página N de"
 * counter, a three-column header (logo, a stacked title/procedure/number block, and a Code 128
 * barcode), a footer rule with the organisation and address, and a vertical issue-date strip.
 * onOpenDocument must run first, because it creates the shared template `total` and loads the
 * `newsgott` base font, and onEndPage reads both on every page. onCloseDocument writes the final
 * page count into that template, and every page that already references it shows the same number.
 * The data fields are filled through setters before pages close, and font files are looked up
 * under a classpath folder cached in a static field.
 */
package ralreria.comp.generadorPdfENI;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.Serializable;
import java.net.URL;

import org.apache.axis.encoding.Base64;

/**
 * Eventos del generador de versión imprimible de un expediente electrónico.
 * 
 */
public class MyPdfPageEventFirma extends PdfPageEventHelper implements Serializable {

    /** Id serialización. */
    private static final long serialVersionUID = 1L;

    /** Plantilla. */
    protected PdfTemplate total;

    /** Fuente. */
    protected BaseFont timesRoman;

    /** Fuente. */
    protected BaseFont newsgott;

    /** Imagen. */
    public Image headerImage;

    /**
     * These values are read by onEndPage each time a page ends, so they must be set before the
     * first decorated page is finished; a null logo or refExp stops that page's drawing with an
     * exception.
     */
    public String tituloExp;
    public String fechaEmision;
    public String numRegistro;
    /**
     * When true, onEndPage draws nothing on the page, so the cover stays undecorated; callers
     * switch it off before the content pages end.
     */
    public boolean portada;
    public String numExp;
    public Image logo;
    public String procedimiento;
    public String orgTramitador;
    public String direccion;
    public String refExp;
    /**
     * It is static, so every instance shares the first path resolved by getRutaBaseInstalacion;
     * the file names of the fonts are appended to it directly.
     */
    public static String rutaBaseInstalacion;
    public String sistema;
    public Integer numeroTotalPaginas;

    /**
     * Each font getter overwrites its field and returns a new Font on every call, so these fields
     * only hold the last value built.
     */
    private Font fontErasMDBT9;
    private Font fontErasMDBTGray8;
    private Font fontErasMDBT10;
    private Font fontErasMDBTBold11;
    private Font fontNewsgott9;
    private Font fontNewsgott;

    /**
     * Constructor.
     * 
     */
    public MyPdfPageEventFirma() {
    }

    public MyPdfPageEventFirma(String tituloExp) {
        this.tituloExp = tituloExp;
    }

    /**
     * Se ejecuta al abrir el documento.
     * 		- Abre la fuente principal.
     * 
     * @param writer writer del pdf.
     * @param document documento.
     */
    public void onOpenDocument(PdfWriter writer, Document document) {
        // Se inicializa el total.
        total = writer.getDirectContent().createTemplate(100, 100);
        // The bounding box reaches to -20 so that glyph parts falling slightly left of or below
        // the template origin, where the count is written at close, are not clipped.
        total.setBoundingBox(new Rectangle(-20, -20, 100, 100));
        try {
            // Se coge la ruta donde se encuentran las fuentes.
            getRutaBaseInstalacion();
            // FONT - NEWSGOTT
            FontFactory.register(rutaBaseInstalacion + "NEWSGOTT.TTF", "NEWSGOTT");
            fontNewsgott = FontFactory.getFont("NEWSGOTT", 9, Font.NORMAL,
                    Color.BLACK);
            // The raw BaseFont is kept because the page counter and the template are drawn with
            // low-level text operators that need a BaseFont, not a Font.
            newsgott = fontNewsgott.getBaseFont();
        } catch (Exception e) {
            // The checked exception is wrapped in iText's runtime ExceptionConverter, since the
            // event method cannot declare checked exceptions; document opening then fails.
            throw new ExceptionConverter(e);
        }
    }

    /**
     * Se ejecuta al finalizar cada página.
     * Si no estamos en la portada se pintan la numeración, la cabecera,
     * el pie y el texto vertical con la fecha de emisión.
     * 
     * @param writer writer del pdf.
     * @param document documento.
     */
    public void onEndPage(final PdfWriter writer, final Document document) {

        if (portada == false) {
            Rectangle page = document.getPageSize();
            // we add the footer
            PdfContentByte cb = writer.getDirectContent();
            cb.saveState();
            String text = "P\u00e1gina " + writer.getPageNumber() + " de ";
            // The counter baseline sits 20 points below the bottom edge of the content area.
            float textBase = document.bottom() - 20;
            float textSize = newsgott.getWidthPoint(text, 9);
            cb.beginText();
            cb.setFontAndSize(newsgott, 9);
            // The text is right-aligned to end one "0" width before the right edge, where the
            // template starts. For example, with a right edge of 550, a text width of 50 and a
            // digit width of 5, the text starts at 495 and the template sits at 545.
            float adjust = newsgott.getWidthPoint("0", 9);
            cb.setTextMatrix(document.right() - textSize - adjust, textBase);
            cb.showText(text);
            cb.endText();
            // The same, still-empty template is placed on every page, so each page shows the count
            // written later in onCloseDocument.
            cb.addTemplate(total, document.right() - adjust, textBase);
            cb.restoreState();

            //Cabecera de la página
            //Tabla cabecera
            PdfPTable table = null;
            PdfPTable tablaCentro = null;

            try {
                // The logo is scaled to fit within 60 by 60 points, matching the fixed 60-point
                // height of its header cell.
                logo.scaleToFit(60f, 60f);

                // The reference is Base64-encoded from its bytes in the platform charset, so the
                // barcode carries only Base64 characters; a null refExp throws here and skips the
                // header.
                String refExpCod = Base64.encode(refExp.getBytes());

                Barcode128 shipBarCode = new Barcode128();
                //            Paint the barcode
                shipBarCode.setTextAlignment(Element.ALIGN_CENTER);
                shipBarCode.setCode(refExpCod);
                // Black is passed for both the bars and the human-readable text under them.
                Image imgShipBarCode = shipBarCode.createImageWithBarcode(cb, Color.black, Color.BLACK);
                imgShipBarCode.scaleToFit(50f, 50f);

                // The one-column middle table stacks three rows: the fixed title, the procedure
                // and the file number.
                tablaCentro = new PdfPTable(1);

                PdfPCell celdaCentro1 = new PdfPCell();
                Chunk ckExpElec = new Chunk("Expediente Electr\u00f3nico", getFontErasMDBTBold11());
                Paragraph paragraphExpElec = new Paragraph();
                paragraphExpElec.add(ckExpElec);
                paragraphExpElec.setAlignment(Paragraph.ALIGN_CENTER);
                celdaCentro1.addElement(paragraphExpElec);
                celdaCentro1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                tablaCentro.addCell(celdaCentro1);

                PdfPCell celdaCentro2 = new PdfPCell();
                Paragraph paragraphProc = new Paragraph();
                Chunk ckProc = new Chunk(procedimiento, getFontErasMDBT9());
                paragraphProc.add(ckProc);
                paragraphProc.setAlignment(Paragraph.ALIGN_CENTER);
                celdaCentro2.addElement(paragraphProc);
                celdaCentro2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                tablaCentro.addCell(celdaCentro2);

                PdfPCell celdaCentro3 = new PdfPCell();
                Chunk ckNumExp = new Chunk(numExp, getFontErasMDBT10());
                Paragraph paragraphNumExp = new Paragraph();
                paragraphNumExp.add(ckNumExp);
                paragraphNumExp.setAlignment(Paragraph.ALIGN_CENTER);
                celdaCentro3.addElement(paragraphNumExp);
                celdaCentro3.setVerticalAlignment(Element.ALIGN_MIDDLE);
                // Only the number row has a fixed height of 25 points; the other two rows grow to
                // fit their text.
                celdaCentro3.setFixedHeight(25f);
                tablaCentro.addCell(celdaCentro3);

                PdfPTable tablaCabecera = new PdfPTable(3);
                // The widths are relative, so the columns take 20%, 60% and 20% of the total
                // width; a 500-point table gives 100, 300 and 100.
                int[] widths = { 40, 120, 40 };
                tablaCabecera.setWidths(widths);

                PdfPCell celdaCabecera1 = new PdfPCell(logo);
                celdaCabecera1.setHorizontalAlignment(Element.ALIGN_CENTER);
                celdaCabecera1.setVerticalAlignment(Element.ALIGN_MIDDLE);
                celdaCabecera1.setFixedHeight(60f);
                tablaCabecera.addCell(celdaCabecera1);

                PdfPCell celdaCabecera2 = new PdfPCell(tablaCentro);
                tablaCabecera.addCell(celdaCabecera2);

                PdfPCell celdaCabecera3 = new PdfPCell(imgShipBarCode);
                celdaCabecera3.setHorizontalAlignment(Element.ALIGN_CENTER);
                celdaCabecera3.setVerticalAlignment(Element.ALIGN_MIDDLE);
                tablaCabecera.addCell(celdaCabecera3);

                table = tablaCabecera;
                // Absolute drawing with writeSelectedRows needs a total width, here the page width
                // minus both margins. The header's top edge lands 20 points below the top of the
                // page.
                table.setTotalWidth(page.getWidth() - document.leftMargin() - document.rightMargin());
                table.writeSelectedRows(0, -1, document.leftMargin(), page.getHeight() - 20, writer.getDirectContent());
            } catch (BadElementException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            }

            //Linea separadora del pie
            PdfPTable tablaLinea = new PdfPTable(1);
            Paragraph parrafoLinea = new Paragraph();
            parrafoLinea.setAlignment(Paragraph.ALIGN_CENTER);
            PdfPCell celdaLinea = new PdfPCell();
            celdaLinea.addElement(parrafoLinea);
            celdaLinea.setBorder(Rectangle.TOP);
            tablaLinea.addCell(celdaLinea);
            tablaLinea.setTotalWidth(page.getWidth() - document.leftMargin() - document.rightMargin());
            tablaLinea.writeSelectedRows(0, -1, document.leftMargin(), document.bottomMargin(), writer.getDirectContent());

            //Info del pie orgTramitador y direccion.
            PdfPTable tablaPie = new PdfPTable(1);
            // With a single column, the relative width value has no effect on the layout.
            int[] widthsTablaPie = { 2000 };
            try {
                tablaPie.setWidths(widthsTablaPie);
            } catch (DocumentException e1) {
                e1.printStackTrace();
            }

            //Columna izquierda
            Phrase parteIzq1 = new Phrase(orgTramitador, getFontNewsgott9());
            Paragraph parrafoIzq1 = new Paragraph();
            parrafoIzq1.add(parteIzq1);
            parrafoIzq1.setAlignment(Paragraph.ALIGN_LEFT);
            PdfPCell celdaIzq1 = new PdfPCell();
            celdaIzq1.addElement(parrafoIzq1);
            celdaIzq1.setBorder(Rectangle.NO_BORDER);
            tablaPie.addCell(celdaIzq1);
            Phrase parteIzq2 = new Phrase(direccion, getFontNewsgott9());
            Paragraph parrafoIzq2 = new Paragraph();
            parrafoIzq2.add(parteIzq2);
            parrafoIzq2.setAlignment(Paragraph.ALIGN_LEFT);
            PdfPCell celdaIzq2 = new PdfPCell();
            celdaIzq2.addElement(parrafoIzq2);
            celdaIzq2.setBorder(Rectangle.NO_BORDER);
            tablaPie.addCell(celdaIzq2);

            tablaPie.setTotalWidth(page.getWidth() - document.leftMargin() - document.rightMargin());
            // A 160-point bottom margin is requested on every decorated page to reserve space for
            // the footer block, and the footer's top edge is then placed at
            // document.bottomMargin().
            document.setMargins(document.leftMargin(), document.rightMargin(), document.topMargin(), 160);
            tablaPie.writeSelectedRows(0, -1, document.leftMargin(), document.bottomMargin(), writer.getDirectContent());

            // Tabla rotatoria.
            // Recoge el texto con la fecha de emisión.
            PdfPTable tablaVertical = new PdfPTable(1);

            // Campo
            Phrase fraseFechaEmision1 = new Phrase("Expediente electr\u00f3nico generado el " + fechaEmision, getFontErasMDBTGray8());
            Paragraph parrafofraseFechaEmision1 = new Paragraph(fraseFechaEmision1);
            parrafofraseFechaEmision1.setAlignment(Paragraph.ALIGN_CENTER);
            PdfPCell celdaVertical1 = new PdfPCell();
            celdaVertical1.addElement(parrafofraseFechaEmision1);
            // Rotating each cell by 90 degrees turns the text vertical inside a 50-point-wide
            // column, and each fixed 250-point height gives the rotated text that much length.
            celdaVertical1.setRotation(90);
            celdaVertical1.setFixedHeight(250f);
            celdaVertical1.setVerticalAlignment(Element.ALIGN_TOP);
            celdaVertical1.setBorder(Rectangle.NO_BORDER);
            tablaVertical.addCell(celdaVertical1);

            Phrase fraseFechaEmision2 = new Phrase("Expediente electr\u00f3nico generado el " + fechaEmision, getFontErasMDBTGray8());
            Paragraph parrafofraseFechaEmision2 = new Paragraph(fraseFechaEmision2);
            parrafofraseFechaEmision2.setAlignment(Paragraph.ALIGN_CENTER);
            PdfPCell celdaVertical2 = new PdfPCell();
            celdaVertical2.addElement(parrafofraseFechaEmision2);
            celdaVertical2.setRotation(90);
            celdaVertical2.setFixedHeight(250f);
            celdaVertical2.setVerticalAlignment(Element.ALIGN_TOP);
            celdaVertical2.setBorder(Rectangle.NO_BORDER);
            // Two rows of 250 points each make the strip 500 points tall.
            tablaVertical.addCell(celdaVertical2);

            tablaVertical.setHeaderRows(400);
            tablaVertical.setTotalWidth(50f);

            // The strip starts 20 points left of the left margin, in the margin area, and its top
            // sits 190 points below the top of the page.
            tablaVertical.writeSelectedRows(0, -1, document.leftMargin() - 20, page.getHeight() - 190, writer.getDirectContent());

        }
    }

    /**
     * Set el total.
     * 
     * @param writer writer del pdf.
     * @param document documento.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        // This runs once at close and fills the template that every decorated page already shows.
        total.beginText();
        total.setFontAndSize(newsgott, 9);
        total.setTextMatrix(0, 0);
        // At close, the writer's page number is one past the last page written, hence the minus
        // one; after 12 pages, getPageNumber() returns 13 and "12" is written.
        total.showText(String.valueOf(writer.getPageNumber() - 1));
        total.endText();
    }

    /**
     * Devuelve la ruta base de instalacion.
     *
     * @return the rutaBaseInstalacion
     */
    public String getRutaBaseInstalacion() {
        // The path is resolved lazily once per class loader. getResource returns null when the
        // folder is not on the classpath, which makes toString throw.
        if (rutaBaseInstalacion == null) {
            URL url = getClass().getClassLoader().getResource("ralreria/fuentes/");
            // The URL string keeps the trailing slash of the resource name, so appending a file
            // name such as "erasm.TTF" gives a full font URL.
            rutaBaseInstalacion = url.toString();
        }
        return rutaBaseInstalacion;
    }

    /**
     * Devuelve la fuente a utilizar.
     * 
     * @return fuente.
     */
    public Font getFontErasMDBTBold11() {
        getRutaBaseInstalacion();
        // The font file is registered again and a new Font is built on every call, and onEndPage
        // calls these getters for every decorated page.
        FontFactory.register(rutaBaseInstalacion + "erasm.TTF", "ERASM");
        fontErasMDBTBold11 = FontFactory.getFont("ERASM", 11, Font.BOLD, Color.BLACK);
        return fontErasMDBTBold11;
    }

    /**
     * Devuelve la fuente a utilizar.
     * 
     * @return fuente.
     */
    public Font getFontErasMDBT9() {
        getRutaBaseInstalacion();
        FontFactory.register(rutaBaseInstalacion + "erasm.TTF", "ERASM");
        fontErasMDBT9 = FontFactory.getFont("ERASM", 9, Font.NORMAL, Color.BLACK);
        return fontErasMDBT9;
    }

    /**
     * Devuelve la fuente a utilizar.
     * 
     * @return fuente.
     */
    public Font getFontErasMDBTGray8() {
        getRutaBaseInstalacion();
        FontFactory.register(rutaBaseInstalacion + "erasm.TTF", "ERASM");
        // The grey 8-point variant is used only for the vertical issue-date text.
        fontErasMDBTGray8 = FontFactory.getFont("ERASM", 8, Font.NORMAL, Color.GRAY);
        return fontErasMDBTGray8;
    }

    /**
     * Devuelve la fuente a utilizar.
     * 
     * @return fuente.
     */
    public Font getFontErasMDBT10() {
        getRutaBaseInstalacion();
        FontFactory.register(rutaBaseInstalacion + "erasm.TTF", "ERASM");
        fontErasMDBT10 = FontFactory.getFont("ERASM", 10, Font.NORMAL, Color.BLACK);
        return fontErasMDBT10;
    }
    
    /**
     * Devuelve la fuente a utilizar.
     * 
     * @return fuente.
     */
    public Font getFontNewsgott9() {
        getRutaBaseInstalacion();
        FontFactory.register(rutaBaseInstalacion + "NEWSGOTT.TTF", "NEWSGOTT");
        // The 9-point NEWSGOTT font, built through the Font API, is used for the footer phrases,
        // unlike the raw BaseFont used by the counter.
        fontNewsgott9 = FontFactory.getFont("NEWSGOTT", 9, Font.NORMAL, Color.BLACK);
        return fontNewsgott9;
    }

    /**
     * @param tituloExp the tituloExp to set
     */
    public void setTituloExp(String tituloExp) {
        this.tituloExp = tituloExp;
    }

    /**
     * @param fechaEmision the fechaEmision to set
     */
    public void setFechaEmision(String fechaEmision) {
        this.fechaEmision = fechaEmision;
    }

    /**
     * @param numRegistro the numRegistro to set
     */
    public void setNumRegistro(String numRegistro) {
        this.numRegistro = numRegistro;
    }

    /**
     * @param portada the portada to set
     */
    public void setPortada(boolean portada) {
        // The flag is read when each page ends, so changing it affects the page currently being
        // built, not only later ones.
        this.portada = portada;
    }

    /**
     * @param numExp the numExp to set
     */
    public void setNumExp(String numExp) {
        this.numExp = numExp;
    }

    /**
     * @param logo the logo to set
     */
    public void setLogo(Image logo) {
        // The image is scaled in place with scaleToFit on every decorated page, so any size set by
        // the caller is overridden.
        this.logo = logo;
    }

    /**
     * @param procedimiento the procedimiento to set
     */
    public void setProcedimiento(String procedimiento) {
        this.procedimiento = procedimiento;
    }

    /**
     * @return the direccion
     */
    public String getDireccion() {
        return direccion;
    }

    /**
     * @param direccion the direccion to set
     */
    public void setDireccion(String direccion) {
        // The address is shown in the second footer row, under the organisation.
        this.direccion = direccion;
    }

    /**
     * @return the orgTramitador
     */
    public String getOrgTramitador() {
        return orgTramitador;
    }

    /**
     * @param orgTramitador the orgTramitador to set
     */
    public void setOrgTramitador(String orgTramitador) {
        // The organisation is shown in the first footer row, left-aligned in the 9-point NEWSGOTT
        // font.
        this.orgTramitador = orgTramitador;
    }

    /**
     * @return the refExp
     */
    public String getRefExp() {
        return refExp;
    }

    /**
     * @param refExp the refExp to set
     */
    public void setRefExp(String refExp) {
        // The reference is encoded into the header barcode on each decorated page, so it must be
        // non-null before the first one ends.
        this.refExp = refExp;
    }

    /**
     * @return the sistema
     */
    public String getSistema() {
        return sistema;
    }

    /**
     * @param sistema the sistema to set
     */
    public void setSistema(String sistema) {
        this.sistema = sistema;
    }

    /**
     * @return the numeroTotalPaginas
     */
    public Integer getNumeroTotalPaginas() {
        return numeroTotalPaginas;
    }

    /**
     * @param numeroTotalPaginas the numeroTotalPaginas to set
     */
    public void setNumeroTotalPaginas(Integer numeroTotalPaginas) {
        this.numeroTotalPaginas = numeroTotalPaginas;
    }

}
