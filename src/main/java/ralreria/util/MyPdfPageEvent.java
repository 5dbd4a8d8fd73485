/*
 * Draws a header at the top of each finished page of an iText PDF, except while the cover flag is
 * set. An instance is registered as the writer's page event. Callers fill its fields through
 * setters before pages close, and iText calls onEndPage after each page. That method reads
 * procimiento and numExp at that moment, so a change applies to the next page that ends.
 */
package ralreria.util;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.Serializable;

/**
 * Clase para generar la cabecera y pie de página en pdfs.
 * 
 */
public class MyPdfPageEvent extends PdfPageEventHelper implements Serializable {

  private static final long serialVersionUID = 1L;
  
  /**
   * Classpath path of the TrueType font behind all three header fonts. The fonts are built once,
   * when the class loads, with CP1252 encoding and embedded in the output.
   */
  private static final String FONT =
      "/ralreria/fuentes/ARIAL.TTF";

  private static final Font FONT_BOLD_11 = FontFactory.getFont(FONT,
      BaseFont.CP1252, BaseFont.EMBEDDED, 11, Font.BOLD);
  private static final Font FONT_9 =
      FontFactory.getFont(FONT, BaseFont.CP1252, BaseFont.EMBEDDED, 9);
  private static final Font FONT_10 = FontFactory.getFont(FONT,
      BaseFont.CP1252, BaseFont.EMBEDDED, 10);
  
  protected BaseFont timesRoman;
  protected BaseFont newsgott;
  
  public Image headerImage;
  public String tituloExp;
  public String fechaEmision;
  public String numRegistro;

  /**
   * While true, onEndPage draws nothing, so any page that ends with this set gets no header.
   */
  public boolean portada;

  public String numExp;

  public String procedimiento;

  public String orgTramitador;

  public String direccion;

  public String refExp;

  /** Constructor */
  public MyPdfPageEvent() {
  }

  public MyPdfPageEvent(String tituloExp) {
    this.tituloExp = tituloExp;
  }
  
  public String getDireccion() {
    return direccion;
  }

  public String getOrgTramitador() {
    return orgTramitador;
  }

  public String getRefExp() {
    return refExp;
  }

  /**
   *
   * @see
   * com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(com.itextpdf.text.pdf
   * .PdfWriter, com.itextpdf.text.Document)
   */
  @Override
  public void onEndPage(PdfWriter writer, Document document) {

    if (!portada) {
      Rectangle page = document.getPageSize();

      
      // The header is two nested one-column tables. The inner one has a fixed bold title row, a
      // procedure row and a file-number row, and it sits in the single cell of an outer table that
      // is placed at an absolute position.
      PdfPTable tablaCentro = null;

      try {
        tablaCentro = new PdfPTable(1);

        PdfPCell celdaCentro1 = new PdfPCell();
        Chunk ckExpElec = new Chunk("Resumen del expediente",
            FONT_BOLD_11);
        Paragraph paragraphExpElec = new Paragraph("", FONT_BOLD_11);
        paragraphExpElec.add(ckExpElec);
        paragraphExpElec.setAlignment(Element.ALIGN_CENTER);
        celdaCentro1.addElement(paragraphExpElec);

       

        celdaCentro1.setVerticalAlignment(Element.ALIGN_MIDDLE);
        tablaCentro.addCell(celdaCentro1);

        PdfPCell celdaCentro2 = new PdfPCell();
        Paragraph paragraphProc = new Paragraph("", FONT_9);
        Chunk ckProc = new Chunk(procedimiento, FONT_9);
        paragraphProc.add(ckProc);
        paragraphProc.setAlignment(Element.ALIGN_CENTER);
        celdaCentro2.addElement(paragraphProc);
        celdaCentro2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        tablaCentro.addCell(celdaCentro2);

        PdfPCell celdaCentro3 = new PdfPCell();
        Chunk ckNumExp = new Chunk(numExp, FONT_9);
        Paragraph paragraphNumExp = new Paragraph("", FONT_9);
        paragraphNumExp.add(ckNumExp);
        paragraphNumExp.setAlignment(Element.ALIGN_CENTER);
        celdaCentro3.addElement(paragraphNumExp);
        celdaCentro3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        celdaCentro3.setFixedHeight(25f);
        tablaCentro.addCell(celdaCentro3);
        
       
		  // CABECERA
			PdfPTable tablaCabecera = new PdfPTable(1);
			// Widths are relative, so with one column 166 only means that column fills the total
			// width set below. A widths array whose length differs from the column count makes
			// setWidths throw DocumentException.
			int[] widths = { 166 };
			tablaCabecera.setWidths(widths);
			PdfPCell celdaCabecera2 = new PdfPCell(tablaCentro);
			tablaCabecera.addCell(celdaCabecera2);
			// The table spans the printable width: a 595-point page with 36-point margins gives
			// 595 - 36 - 36 = 523 points.
			tablaCabecera.setTotalWidth(page.getWidth() - document.leftMargin() - document.rightMargin());
			// Rows 0 to -1 means all rows. The top-left corner goes at the left margin, 20 points
			// below the top edge, on the direct content, so the header takes no space from the
			// body flow; the document's top margin must leave room for it.
			tablaCabecera.writeSelectedRows(0, -1, document.leftMargin(),page.getHeight() - 20, writer.getDirectContent());
        
      } catch (BadElementException e) {
        // If building the table fails, the error is printed and that page ends without a header;
        // each later page tries again.
        e.printStackTrace();
      } catch (DocumentException e) {
        e.printStackTrace();
      }

    }
  }

 

  /**
   * Establecer dirección
   * @param direccion Direccion destino (Registro de Entrada)
   */
  public void setDireccion(String direccion) {
    this.direccion = direccion;
  }

  /**
   * Establecer fecha de emisión
   * @param fechaEmision Fecha emisión
   */
  public void setFechaEmision(String fechaEmision) {
    this.fechaEmision = fechaEmision;
  }

  /**
   * Establecer el número de expediente (se mostraría en todas las páginas).
   * @param numExp Número de expediente
   */
  public void setNumExp(String numExp) {
    this.numExp = numExp;
  }

  /**
  *
  * @param numRegistro Numero del registro de entrada o de salida
  */
	 public void setNumRegistro(String numRegistro){
		  this.numRegistro = numRegistro;
	 }

  /**
   * Establecer el organo tramitador
   * @param orgTramitador Organo tramitador
   */
  public void setOrgTramitador(String orgTramitador) {
    this.orgTramitador = orgTramitador;
  }

  /**
   * Indica si es portada (a nivel de cabecera)
   * @param portada ¿Portada?
   */
  public void setPortada(boolean portada) {
    this.portada = portada;
  }
  
  /**
   * Establecer el procedimiento (se mostraría en todas las páginas).
   * @param procedimiento Procedimiento
   */
  public void setProcedimiento(String procedimiento) {
    this.procedimiento = procedimiento;
  }

  public void setRefExp(String refExp) {
    this.refExp = refExp;
  }
  
 

  /**
   * Establecer título de exp
   * @param tituloExp Título del Exp
   */
  public void setTituloExp(String tituloExp) {
    this.tituloExp = tituloExp;
  }
  
 
}
