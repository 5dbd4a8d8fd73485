/*
 * Draws a running header, a footer, a page counter and a rotated side note on each page of a PDF
 * built with the lowagie iText library; the PdfWriter calls it back as a page-event listener.
 * Callers fill the public fields or setters (logo, refExp, procedimiento, numExp, orgTramitador,
 * direccion, fechaEmision) before a page ends, because onEndPage reads them directly.
 * onOpenDocument creates a shared template and loads the newsgott base font. onEndPage then writes
 * "Página N de " and stamps that template after it, and onCloseDocument writes the final count
 * into the template, so every page shows the same total. While portada is true, a page gets no
 * decoration.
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

import ralreria.util.Log;

/**
 * Clase heredada de PdfPageEventHelper. Diseño de páginas para
 * documento PDF.
 *
 */
public class MyPdfPageEvent extends PdfPageEventHelper  implements Serializable{

	/**
	 * Only used to log element and document errors raised while the header and footer tables are
	 * built.
	 */
	private Log log = new Log(this.getClass().getName());
	private static final long serialVersionUID = 1L;
	/** The template with the total number of pages. */
	protected PdfTemplate total;
	protected BaseFont timesRoman;
	/**
	 * Taken from the registered NEWSGOTT font in onOpenDocument; it stays null until then, and
	 * onEndPage and onCloseDocument measure and draw with it.
	 */
	protected BaseFont newsgott;
	/** The header image */
	public Image headerImage;
	/** Modelo titulo */
	public String tituloExp;
	/** Modelo fecha */
	public String fechaEmision;
	/** Modelo registro */
	public String numRegistro;
	/** Indica que hay portada */
	public boolean portada;
	
	public String numExp;
	
	/**
	 * Must be set before the first decorated page: a null logo makes scaleToFit throw a
	 * NullPointerException that the surrounding catch blocks do not handle.
	 */
	public Image logo;
	
	public String procedimiento;
	
	public String orgTramitador;
	
	public String direccion;
	
	/** Modelo refExp */
	public String refExp;
	/**
	 * Static, so it is shared by all instances and filled by the first lookup only.
	 */
	public static String rutaBaseInstalacion;
	
	/**
	 * Reassigned on every getter call, so each of these holds the font built most recently.
	 */
	private Font fontErasMDBT9;
	private Font fontErasMDBTGray8;
	private Font fontErasMDBT10;
	private Font fontErasMDBTBold11;
	private Font fontNewsgott9;
	private Font fontNewsgott;
	
	public MyPdfPageEvent() {
	
	}
	
	/**
	 * Sets only the title; every other field keeps its default until a setter is called.
	 */
	public MyPdfPageEvent(String titulo) {
		tituloExp = titulo;
	}

    /** 
     * Crea el template que contendrá el número total de páginas. 
     * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument( 
     *      com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document) 
     */ 
    public void onOpenDocument(PdfWriter writer, Document document) { 
    	
		total = writer.getDirectContent().createTemplate(100, 100);
		// The bounding box now starts at -20,-20, so glyph parts drawn below or left of the
		// template origin (where the count is drawn at 0,0) stay visible.
		total.setBoundingBox(new Rectangle(-20, -20, 100, 100));
    	
		try {
			
	        // The return value is ignored; the call only makes sure the static base path is set
	        // before it is concatenated below.
	        this.getRutaBaseInstalacion();
			FontFactory.register(rutaBaseInstalacion + "newsgott.ttf","NEWSGOTT");
			fontNewsgott = FontFactory.getFont("NEWSGOTT", 9, Font.NORMAL, Color.BLACK);
			newsgott =fontNewsgott.getBaseFont();		  
		} catch (Exception e) {
			// onOpenDocument cannot throw checked exceptions, so a missing font file or a bad path
			// is rethrown as the runtime ExceptionConverter and aborts the document.
			throw new ExceptionConverter(e);
		}
    }
 
    /** 
     * Pone el número de la página cuando la página se cierra. 
     * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage( 
     *      com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document) 
     */ 
    public void onEndPage(PdfWriter writer, Document document) { 
    	
	   	  	// All decoration lives inside this block, so a page with portada set to true is left
	   	  	// blank by this listener.
	   	  	if (!portada){
	   	  		
			   	
			   Rectangle page = document.getPageSize();
			   
			   PdfContentByte cb = writer.getDirectContent();
					   	
			   cb.saveState();
			   
			   String text = "Página " + writer.getPageNumber() + " de ";
			   		
					
			   // The counter baseline sits 20 points below the bottom edge of the content area.
			   float textBase = document.bottom() - 20;
			   float textSize = newsgott.getWidthPoint(text, 9);
			   
			   cb.beginText();
			   cb.setFontAndSize(newsgott, 9);
			   float adjust = newsgott.getWidthPoint("0", 9);
			   // The label is right-aligned so it ends one "0" width before document.right(), and
			   // the template starts at that same point. For example, with right at 550 and a "0"
			   // width of 5, the label ends at 545 and the total begins at 545. A total with two
			   // or more digits extends past document.right() into the margin.
			   cb.setTextMatrix(document.right() - textSize - adjust, textBase);
			   cb.showText(text);
			   cb.endText();
			   // The template is still empty here; the number appears on every page at once when
			   // onCloseDocument writes into it.
			   cb.addTemplate(total, document.right() - adjust, textBase);
			   
			   cb.restoreState();
			   
			   //CABECERA
			   try {
				   
				   // The same Image object is rescaled in place on every page, which is harmless
				   // because it always fits the same box.
				   logo.scaleToFit(GeneraPdfEniConstants.ANCHO_LOGO_CABECERA, GeneraPdfEniConstants.ALTO_LOGO_CABECERA);
				   
				   // refExp is converted to bytes with the platform default charset and
				   // Base64-encoded, and the barcode encodes that Base64 text. A null refExp
				   // throws a NullPointerException that is not caught here.
				   String refExpCod = Base64.encode(refExp.getBytes());
				    
				  Barcode128 shipBarCode = new Barcode128();			  
				  shipBarCode.setTextAlignment( Element.ALIGN_CENTER );			
				  shipBarCode.setCode(refExpCod);			
				  Image imgShipBarCode = shipBarCode.createImageWithBarcode(cb, Color.black, Color.BLACK); 			    
				  imgShipBarCode.scaleToFit(GeneraPdfEniConstants.ALTO_ANCHO_BARCODE_CABECERA,GeneraPdfEniConstants.ALTO_ANCHO_BARCODE_CABECERA);			    
				  PdfPTable tablaCabecera = new PdfPTable(3);			    
				  // Relative widths 40:120:40 give the logo, centre and barcode columns 20%, 60%
				  // and 20% of the table width.
				  int[] widthsCabecera = {40,120,40};
				  
				  PdfPTable tablaCentro = new PdfPTable(1);	
				  
				  PdfPCell celdaCentro1 = new PdfPCell();
				  Chunk ckExpElec = new Chunk("Expediente Electrónico",getFontErasMDBTBold11());
				  Paragraph paragraphExpElec = new Paragraph();
				  paragraphExpElec.add(ckExpElec);
				  paragraphExpElec.setAlignment(Element.ALIGN_CENTER);
				  celdaCentro1.addElement(paragraphExpElec);
				  celdaCentro1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				  
				  tablaCentro.addCell(celdaCentro1);
				  
				  PdfPCell celdaCentro2 = new PdfPCell();
				  Paragraph paragraphProc = new Paragraph();
				  Chunk ckProc = new Chunk(procedimiento,getFontErasMDBT9());
				  paragraphProc.add(ckProc);
				  paragraphProc.setAlignment(Element.ALIGN_CENTER);
				  celdaCentro2.addElement(paragraphProc);
				  celdaCentro2.setVerticalAlignment(Element.ALIGN_MIDDLE);
				  tablaCentro.addCell(celdaCentro2);
				  
				  PdfPCell celdaCentro3 = new PdfPCell();
				  Chunk ckNumExp = new Chunk(numExp,getFontErasMDBT10());
				  Paragraph paragraphNumExp = new Paragraph();
				  paragraphNumExp.add(ckNumExp);
				  paragraphNumExp.setAlignment(Element.ALIGN_CENTER);
				  celdaCentro3.addElement(paragraphNumExp);
				  celdaCentro3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				  celdaCentro3.setFixedHeight(25);
				  tablaCentro.addCell(celdaCentro3);
				  
				  
				  tablaCabecera.setWidths(widthsCabecera);		    
				  PdfPCell celdaCabecera1 = new PdfPCell(logo);		    
				  celdaCabecera1.setHorizontalAlignment(Element.ALIGN_CENTER);			
				  celdaCabecera1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				  celdaCabecera1.setFixedHeight(60);
				  tablaCabecera.addCell(celdaCabecera1);
				  PdfPCell celdaCabecera2 = new PdfPCell(tablaCentro);
				  tablaCabecera.addCell(celdaCabecera2);
				  PdfPCell celdaCabecera3 = new PdfPCell(imgShipBarCode);
				  celdaCabecera3.setHorizontalAlignment(Element.ALIGN_CENTER);
				  celdaCabecera3.setVerticalAlignment(Element.ALIGN_MIDDLE);			
				  tablaCabecera.addCell(celdaCabecera3);
				  
				  // writeSelectedRows needs an absolute width, so the table spans the page width
				  // minus both margins.
				  tablaCabecera.setTotalWidth(page.getWidth() - document.leftMargin() - document.rightMargin());
				  // Rows 0 to -1 means all rows, and the y value is the top of the table, 20
				  // points below the page top.
				  tablaCabecera.writeSelectedRows(0,-1,document.leftMargin(),page.getHeight() - 20,writer.getDirectContent());
			   } catch (BadElementException e) {
				  log.error(e);
			   } catch (DocumentException e) {
				  log.error(e);
			   }
			   
			   // A one-cell table with an empty paragraph and only a top border draws a horizontal
			   // rule across the content width.
			   PdfPTable tablaLinea = new PdfPTable(1); 
			   Paragraph parrafoLinea = new Paragraph();
			   parrafoLinea.setAlignment(Element.ALIGN_CENTER);
			   
			   PdfPCell celdaLinea = new PdfPCell();
			   celdaLinea.addElement(parrafoLinea);
			   celdaLinea.setBorder(Rectangle.TOP);
			   tablaLinea.addCell(celdaLinea);
			   tablaLinea.setTotalWidth(page.getWidth() - document.leftMargin() - document.rightMargin());
			   // The rule and the footer table are written with their tops at the same y
			   // (bottomMargin), so the footer text sits just under the rule.
			   tablaLinea.writeSelectedRows(0,-1,document.leftMargin(),document.bottomMargin(),writer.getDirectContent());
			    
			   PdfPTable tablaPie = new PdfPTable(1);
			   
			   // With a single column the value only matters relative to itself, so 2000 simply
			   // means 100%.
			   int[] widthsTablaPie = {2000};
			   try {
				   tablaPie.setWidths(widthsTablaPie);
			   } catch (DocumentException e) {
				   log.error(e);
			   }
				
				//PARRAFO 1
				Phrase parteIzq1 = new Phrase(orgTramitador, getFontNewsgott9());
				// The footer has two borderless rows, orgTramitador and then direccion; a null
				// value for either gives an empty phrase.
				Paragraph parrafoIzq1 = new Paragraph();
				parrafoIzq1.add(parteIzq1);
				parrafoIzq1.setAlignment(Element.ALIGN_LEFT);				
				PdfPCell celdaIzq1 = new PdfPCell();
				celdaIzq1.addElement(parrafoIzq1);
				celdaIzq1.setBorder(Rectangle.NO_BORDER);	
				tablaPie.addCell(celdaIzq1);				
				Phrase parteIzq2 = new Phrase(direccion, getFontNewsgott9());
				Paragraph parrafoIzq2 = new Paragraph();
				parrafoIzq2.add(parteIzq2);
				parrafoIzq2.setAlignment(Element.ALIGN_LEFT);				
				PdfPCell celdaIzq2 = new PdfPCell();
				celdaIzq2.addElement(parrafoIzq2);
				celdaIzq2.setBorder(Rectangle.NO_BORDER);	
				tablaPie.addCell(celdaIzq2);	
				
			    tablaPie.setTotalWidth(page.getWidth() - document.leftMargin() - document.rightMargin());
			    tablaPie.writeSelectedRows(0,-1,document.leftMargin(),document.bottomMargin(),writer.getDirectContent());			    
			  
				// The side note is a 50-point-wide table with two identical rows carrying the
				// emission date.
				PdfPTable tablaVertical = new PdfPTable(1);	
				Phrase fraseFechaEmision1 = new Phrase("Expediente electrónico generado el " + fechaEmision,getFontErasMDBTGray8());			
		   	  		Paragraph parrafofraseFechaEmision1= new Paragraph(fraseFechaEmision1);
				parrafofraseFechaEmision1.setAlignment(Element.ALIGN_CENTER);
				PdfPCell celdaVertical1 = new PdfPCell();
				celdaVertical1.addElement(parrafofraseFechaEmision1);
				// The 90-degree rotation turns the text vertical, and the fixed height of 250 sets
				// how long each vertical strip is.
				celdaVertical1.setRotation(90);
				celdaVertical1.setFixedHeight(250);
				celdaVertical1.setVerticalAlignment(Element.ALIGN_TOP);
				celdaVertical1.setBorder(Rectangle.NO_BORDER);	
				tablaVertical.addCell(celdaVertical1);		
				Phrase fraseFechaEmision2 = new Phrase("Expediente electrónico generado el " + fechaEmision,getFontErasMDBTGray8());
				Paragraph parrafofraseFechaEmision2= new Paragraph(fraseFechaEmision2);
				parrafofraseFechaEmision2.setAlignment(Element.ALIGN_CENTER);
				PdfPCell celdaVertical2 = new PdfPCell();
				celdaVertical2.addElement(parrafofraseFechaEmision2);
				celdaVertical2.setRotation(90);
				celdaVertical2.setFixedHeight(250);
				celdaVertical2.setVerticalAlignment(Element.ALIGN_TOP);
				celdaVertical2.setBorder(Rectangle.NO_BORDER);	
				tablaVertical.addCell(celdaVertical2);
				tablaVertical.setHeaderRows(400);
			    tablaVertical.setTotalWidth(50);
			    // The strip is placed 20 points left of the left margin, with its top 190 points
			    // below the page top.
			    tablaVertical.writeSelectedRows(0,-1,document.leftMargin() - 20,page.getHeight() - 190,writer.getDirectContent());
	   	  	}
    } 
   
    /** 
     * Rellena el template con el número total de páginas cuando el documento se cierra 
     * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument( 
     *      com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document) 
     */ 
    public void onCloseDocument(PdfWriter writer, Document document) { 
        // Runs once, when the document closes. The writer's page number at that point is one past
        // the last page, so subtracting 1 gives the count (13 becomes 12), and cover pages are
        // included in it.
        total.beginText(); 
        total.setFontAndSize(newsgott, 9); 
        total.setTextMatrix(0, 0); 
        total.showText(String.valueOf(writer.getPageNumber() - 1)); 
        total.endText(); 
    } 
   

	public String getRutaBaseInstalacion() {
		// The URL is looked up once and cached; if the font folder is not on the classpath,
		// getResource returns null and toString throws a NullPointerException.
		if (rutaBaseInstalacion == null){
			URL url = this.getClass().getClassLoader().
			getResource(GeneraPdfEniConstants.RUTA_FUENTES);
			rutaBaseInstalacion = url.toString();
		}
		return rutaBaseInstalacion;
	}
	
	/**
	 * Every call registers the font file again and builds a new Font, and onEndPage calls these
	 * getters on each decorated page.
	 */
	public Font getFontErasMDBTBold11(){
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion + "erasm.ttf","ERASM");
		fontErasMDBTBold11= FontFactory.getFont("ERASM",11,Font.BOLD,Color.BLACK);
		return fontErasMDBTBold11;
	}
	
	public Font getFontErasMDBT9(){
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion + "erasm.ttf","ERASM");
		fontErasMDBT9= FontFactory.getFont("ERASM", 9, Font.NORMAL, Color.BLACK);
		return fontErasMDBT9;
	}
	
	public Font getFontErasMDBTGray8(){
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion + "erasm.ttf","ERASM");
		fontErasMDBTGray8= FontFactory.getFont("ERASM", 8, Font.NORMAL, Color.GRAY);
		return fontErasMDBTGray8;
	}
	
	
	public Font getFontErasMDBT10(){
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion + "erasm.ttf","ERASM");
		fontErasMDBT10= FontFactory.getFont("ERASM", 10, Font.NORMAL, Color.BLACK);
		return fontErasMDBT10;
	}
	
	/**
	 * This is the same NEWSGOTT registration as in onOpenDocument, here returned as a 9-point Font
	 * for the footer phrases.
	 */
	public Font getFontNewsgott9(){
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion + "newsgott.ttf","NEWSGOTT");
		fontNewsgott9= FontFactory.getFont("NEWSGOTT", 9, Font.NORMAL, Color.BLACK);
		return fontNewsgott9;
	}

	
	public void setTituloExp(String titulo) {
		this.tituloExp = titulo;
	}

	public void setFechaEmision(String fechaEmision) {
		this.fechaEmision = fechaEmision;
	}

	public void setNumRegistro(String numRegistro) {
		this.numRegistro = numRegistro;
	}

	/**
	 * This takes effect for the next page whose end event fires, so it must be called before that
	 * page is closed.
	 */
	public void setPortada(boolean portada) {
		this.portada = portada;
	}
	
	public void setNumExp(String numExp) {
		this.numExp = numExp;
	}
	
	public void setLogo(Image logo) {
		this.logo = logo;
	}
	
	public void setProcedimiento(String procedimiento) {
		this.procedimiento = procedimiento;
	}
	
	public String getDireccion() {
		return direccion;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public String getOrgTramitador() {
		return orgTramitador;
	}

	public void setOrgTramitador(String orgTramitador) {
		this.orgTramitador = orgTramitador;
	}

	public String getRefExp() {
		return refExp;
	}

	/**
	 * This must be set before the first decorated page, because onEndPage calls getBytes on it to
	 * build the barcode.
	 */
	public void setRefExp(String refExp) {
		this.refExp = refExp;
	}

	
	
}
