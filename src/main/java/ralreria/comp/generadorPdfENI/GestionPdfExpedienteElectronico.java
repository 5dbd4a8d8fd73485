/*
 * Builds iText PDF reports of an electronic case file: a cover with a barcode and the interested
 * parties, an index, a document listing, a phase history, the pending tasks and, when a conversion
 * server is set, an annex showing each attached file's pages as images.
 * generaPdfExpedienteElectronicoGenerico first lays the sections out in a throwaway document to
 * learn the page each one starts on. It then writes the real document, with index links to those
 * pages, and passes it to concatPDFs, which adds the annex and closes it. Both passes use the same
 * table builders and font getters.
 */
package ralreria.comp.generadorPdfENI;

import com.artofsolving.jodconverter.DocumentConverter;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeException;
import com.artofsolving.jodconverter.openoffice.connection.SocketOpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.OpenOfficeDocumentConverter;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.Barcode128;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.axis.encoding.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

import ralreria.bd.trapi.trapiui.tpo.TrDatosRegistroDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoElectronico;
import ralreria.bd.trapi.trapiui.tpo.TrEvolucionExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpedienteElectronico;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrTareaExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * One instance holds the conversion server address, a shared date formatter, the colours of the
 * notice box and the last font built by each getter. Every generation call creates its own
 * Document and PdfWriter, so nothing from one report carries into the next apart from these
 * fields.
 */
public class GestionPdfExpedienteElectronico  implements Serializable {

	private static final long serialVersionUID = 1L;

	protected PdfTemplate total;
	/**
	 * Two per-instance 7-point fonts built from iText's built-in Courier and Times faces; in this
	 * class they are reached only through getFONT_GRAL and getFONT_ENC.
	 */
	private final Font FONT_GRAL = FontFactory.getFont(FontFactory.COURIER, 7, Font.NORMAL);
	private final Font FONT_ENC = FontFactory.getFont(FontFactory.TIMES_ROMAN, 7, Font.NORMAL);
	/**
	 * Day/month/year formatter used for the phase dates, task start dates, document dates and
	 * signature dates; setSdf replaces it for all of those, while registration dates in
	 * tablaDocumentos use a local formatter of their own.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Static, so one cached value serves every instance; it holds the URL text of the font
	 * resource folder and must end in a separator, because font file names are appended to it
	 * directly.
	 */
	private static String rutaBaseInstalacion;
	/**
	 * Each font field keeps the Font last returned by its getter; every getter call builds a new
	 * Font and overwrites the field, so a value stored through a setter is replaced on the next
	 * getter call.
	 */
	private Font fontNewsgott11;
	private Font fontNewsgott9;
	private Font fontErasMDBTBold18;
	private Font fontErasMDBTBold9;
	private Font fontErasMDBT9;
	private Font fontErasMDBTBold8;
	private Font fontErasMDBT8;
	private Font fontErasMDBT9White;
	private Font fontErasMDBT10;
	private Font fontErasMDBTBold11;
	private Font fontErasMDBTBold10;
	/**
	 * Background and border colours of the single-cell prohibition notice drawn on the cover;
	 * setters can change them before a report is generated.
	 */
	private Color colorTablaProhibicion = new Color(255, 255, 255);
	private Color colorBordeTablaProhibicion = new Color(119, 147, 60);
	private Integer numeroTotalPaginas;

	/**
	 * Used by concatPDFs to record that no conversion server was reachable and the annex was left
	 * out.
	 */
	protected Log log = new Log(this.getClass().getName());
	
	/**
	 * Set only by the two-argument constructor; concatPDFs opens a socket connection only when
	 * serverOO is non-empty and puertoOO consists of digits, and skips the annex otherwise.
	 */
	private String puertoOO;
	private String serverOO;
	
	
	/**
	 * Leaves server and port null, so reports from an instance built this way never contain the
	 * annex.
	 */
	public GestionPdfExpedienteElectronico() { 
	}
	
	public GestionPdfExpedienteElectronico(String server, String port) {
		this.serverOO = server;
		this.puertoOO = port;
	}

	/**
	 * 
	 * @param baos OutputStream
	 * @param accionesPend List<TrTareaExpediente>
	 * @param fases Map<TrEvolucionExpediente, TrTareaExpediente[]>
	 * @param expediente TrExpedienteElectronico
	 * @param lstDocs List<TrDocumentoElectronico>
	 * @param indice
	 * @throws TrException
	 * @throws ConnectException 
	 */
	public void generaPdfExpedienteElectronico(OutputStream baos, List<TrTareaExpediente> accionesPend, Map<TrEvolucionExpediente, TrTareaExpediente[]> fases, TrExpedienteElectronico expediente, List<TrDocumentoElectronico> lstDocs, int indice) throws TrException, ConnectException {				
		// Footer variant: pie is true, which selects MyPdfPageEvent and forces indiceMayor to
		// false; indice becomes numPag, an offset added to every page number the index prints and
		// links to.
		generaPdfExpedienteElectronicoGenerico(baos, indice, true, accionesPend, fases, expediente, lstDocs, false);
	}
	
	/**
	 * 
	 * @param baos OutputStream
	 * @param numPag int
	 * @param accionesPend List<TrTareaExpediente>
	 * @param fases Map<TrEvolucionExpediente, TrTareaExpediente[]>
	 * @param expediente TrExpedienteElectronico
	 * @param lstDocs List<TrDocumentoElectronico>
	 * @param indiceMayor boolean
	 * @throws TrException
	 */	
	public void generaPdfExpedienteElectronicoSinPie(OutputStream baos, int numPag, List<TrDocumentoElectronico> listaDoc, List<TrTareaExpediente> accionesPend, Map<TrEvolucionExpediente, TrTareaExpediente[]> fases, List<TrInteresadoExpediente> listaInter, TrExpedienteElectronico expediente, List<TrDocumentoElectronico> lstDocs, boolean indiceMayor) throws TrException, ConnectException {
		// Variant without the footer event: pie is false, MyPdfPageEventVidaAdm is used, and
		// indiceMayor adds one more page to each computed section page; parties come from
		// expediente.getINTERESADOS() and documents from lstDocs.
		generaPdfExpedienteElectronicoGenerico(baos, numPag, false, accionesPend, fases, expediente, lstDocs, indiceMayor);
	}
	
	/**
	 * 
	 * @param baos OutputStream
	 * @param numPag int
	 * @param pie boolean
	 * @param accionesPend List<TrTareaExpediente>
	 * @param fases Map<TrEvolucionExpediente, TrTareaExpediente[]>
	 * @param expediente TrExpedienteElectronico
	 * @param lstDocs List<TrDocumentoElectronico>
	 * @param indiceMayor boolean
	 * @throws TrException
	 * @throws ConnectException 
	 */
	private void generaPdfExpedienteElectronicoGenerico(OutputStream baos, int numPag, boolean pie, List<TrTareaExpediente> accionesPend, Map<TrEvolucionExpediente, TrTareaExpediente[]> fases, TrExpedienteElectronico expediente, List<TrDocumentoElectronico> lstDocs, boolean indiceMayor) throws TrException, ConnectException {
		// The timestamp is formatted with dashes and the dashes are then turned into slashes,
		// giving day/month/year hour:minute:second; the same string goes to the page event and to
		// the cover table.
		DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date date = new Date();
		String fechaEmision = formatter.format(date);
		fechaEmision = fechaEmision.replace("-", "/");
		// Null or empty fields become empty strings so the page event setters and the Chunk
		// constructors receive non-null text.
		String numExp = StringUtils.isNotEmpty(expediente.getNUMEXP()) ? expediente.getNUMEXP() : "";
		String titExp = StringUtils.isNotEmpty(expediente.getTITULOEXP()) ? expediente.getTITULOEXP() : "";
		String proc   = StringUtils.isNotEmpty(expediente.getPROCTRAMITADESC()) ? expediente.getPROCTRAMITADESC() : "";
		
		// Name quoted at the end of the prohibition sentence: the parent organisation's
		// description when there is a parent organisation, otherwise a fixed organisation name.
		String pieLegal = null != expediente.getORGPADRE() ? expediente.getORGPADRE().getDESCRIPCION() : "Junta de Andalucía";
		// Becomes false only when lstDocs is empty; it decides whether the index gets a DOCUMENTOS
		// ANEXOS entry.
		boolean existenDocumentos =true;

		Document docAux  = null;
		// Both documents get the same A4 size and margins (20 points left and right, 120 top, 60
		// bottom), so the dry run breaks pages where the real document will.
		Document document = new Document(PageSize.A4, 20, 20, 120, 60);
		docAux = new Document(PageSize.A4, 20, 20, 120, 60);
		try {

			Image logo = null;
			// The logo comes from the parent organisation's image bytes when present; otherwise a
			// PNG bundled on the classpath is loaded.
			if(null != expediente.getORGPADRE() && null !=expediente.getORGPADRE().getIMAGEN()) {
				logo = Image.getInstance(expediente.getORGPADRE().getIMAGEN());
			}else {
				URL url = this.getClass().getClassLoader().getResource("ralreria/logo/logo_junta.png");
				
				logo = Image.getInstance(url);
			}

			// writer streams the real PDF into the caller's stream. writerAux writes the dry run
			// into an in-memory buffer that is never read; only its page counter is used below.
			PdfWriter writer = PdfWriter.getInstance(document, baos);
			PdfWriter writerAux = PdfWriter.getInstance(docAux, new ByteArrayOutputStream());
			MyPdfPageEventVidaAdm eventAdm = new MyPdfPageEventVidaAdm();
			MyPdfPageEvent event = new MyPdfPageEvent();
			String tipVia = null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getTIPOVIA() ? expediente.getORGPADRE().getTIPOVIA() : "";
			String calle =  null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getNOMBREVIA() ? expediente.getORGPADRE().getNOMBREVIA() : "";
			String num =  null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getNUMERO() ? expediente.getORGPADRE().getNUMERO().toString() : "";
			// Via type, street name and number are joined with single spaces, and missing parts
			// are left empty, so a street name S on its own gives " S " with surrounding spaces.
			String dir = (StringUtils.isNotEmpty(tipVia) ? tipVia : "") + " " + (StringUtils.isNotEmpty(calle) ? calle : "") + " " + (StringUtils.isNotEmpty(num) ? num : ""); 
			// Both writers receive the same event instance, fed with the same cover data, so the
			// dry run and the real document carry identical page decoration; the footer branch
			// also clears indiceMayor, so footer reports never reserve the extra page.
			if(pie) {
				event.setPortada(true);
				event.setFechaEmision(fechaEmision);
				event.setLogo(logo);
				event.setNumExp(numExp);
				event.setProcedimiento(proc);
				event.setTituloExp(titExp);
				event.setOrgTramitador(null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getDESCRIPCION() ? expediente.getORGPADRE().getDESCRIPCION() : "");
				event.setDireccion(dir);
				event.setRefExp(expediente.getREFEXP().toString());
				writerAux.setPageEvent(event);
				writer.setPageEvent(event);
				indiceMayor = false;
			}else{
				eventAdm.setPortada(true);
				eventAdm.setFechaEmision(fechaEmision);
				eventAdm.setLogo(logo);
				eventAdm.setNumExp(numExp);
				eventAdm.setProcedimiento(proc);
				eventAdm.setTituloExp(titExp);
				eventAdm.setOrgTramitador(null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getDESCRIPCION() ? expediente.getORGPADRE().getDESCRIPCION() : "");
				eventAdm.setDireccion(dir);
				eventAdm.setRefExp(expediente.getREFEXP().toString());
				writerAux.setPageEvent(eventAdm);
				writer.setPageEvent(eventAdm);
			}
			
			// The events are attached before open so they are in place when each document's first
			// page is initialised.
			docAux.open();
			document.open();
			// The dry-run cover repeats the real cover's content (logo, two blank lines, main
			// table), so the pages that follow it are counted from the same point.
			logo.setAlignment(Element.ALIGN_CENTER);
			logo.scaleToFit(220, 220);
			Paragraph p1 = new Paragraph();
			p1.add(logo);
			docAux.add(p1);
			docAux.add(new Paragraph("\n"));
			docAux.add(new Paragraph("\n"));
			// This call shrinks the shared logo to fit 50 by 120 points and builds the barcode on
			// writerAux's direct content, not on the real writer.
			PdfPTable tablaPrincipalAux = tablaPrincipal(proc, numExp,titExp, expediente.getINTERESADOS(), logo, fechaEmision, (null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getDESCRIPCION() ? expediente.getORGPADRE().getDESCRIPCION() : ""), expediente.getREFEXP().toString(),writerAux);
			Paragraph p2Aux = new Paragraph();
			
			p2Aux.add(tablaPrincipalAux);
			docAux.add(p2Aux);	
	
			// setMargins takes effect from the next page, so the cover keeps its 20-point side
			// margins and every later page uses 50.
			docAux.setMargins(50, 50, 120, 60);
			docAux.newPage();
			event.setPortada(false);
		
			// getPageNumber is the page just opened in the dry run; the real document has an index
			// page the dry run lacks, hence +1 in the footer variant. The other variant adds 2, or
			// 3 with indiceMayor, and numPag is added later. Example: dry run on page 2, footer
			// variant, numPag 0 gives page 3; without footer and with indiceMayor, page 5.
			int pagListado;
			if(pie) {
				pagListado = writerAux.getPageNumber()+1;
			}else{
				if(indiceMayor) {
					pagListado = writerAux.getPageNumber()+3;
				}else {
					pagListado = writerAux.getPageNumber()+2;
				}
			}
				
			
			Paragraph parrafoListadoDocumentos = new Paragraph();
			Chunk enlace1 = new Chunk("1. LISTADO DE DOCUMENTOS DEL EXPEDIENTE", getFontErasMDBTBold10());
			// Destination names are "enlace" + refExp + page, e.g. refExp 42 and page 3 give
			// "enlace423". This Chunk is added again to the real document further down, so the
			// anchor that the index's setLocalGoto targets is created there as well.
			enlace1.setLocalDestination("enlace"+expediente.getREFEXP().toString()+String.valueOf(pagListado+numPag));
			parrafoListadoDocumentos.add(enlace1);
			parrafoListadoDocumentos.setIndentationLeft(30);
			docAux.add(parrafoListadoDocumentos);
			docAux.add(new Paragraph("\n"));
			
			// The dry run must add the same table or message as the real pass, or its page count
			// would differ and the index numbers would be off.
			if(!lstDocs.isEmpty()) {
				docAux.add(tablaDocumentos(lstDocs));
				Paragraph parrafoVerAnexo = new Paragraph(new Phrase("(*) Ver documentos en el anexo.", getFontErasMDBT8()));
				parrafoVerAnexo.setIndentationLeft(30);
				docAux.add(parrafoVerAnexo);
			}else {
				Paragraph parrafoVerAnexo = new Paragraph(new Phrase("No hay documentos.", getFontErasMDBT8()));
				parrafoVerAnexo.setIndentationLeft(30);
				docAux.add(parrafoVerAnexo);
				existenDocumentos = false;
			}
			
			docAux.add(new Paragraph("\n"));
			docAux.add(new Paragraph("\n"));
			// Each section starts on a fresh page in both passes, so reading the page number just
			// after newPage gives that section's first page.
			docAux.newPage();
			event.setPortada(false);
			int pagFases;
			if(pie) {
				pagFases = writerAux.getPageNumber()+1;
			}else{
				if(indiceMayor) {
					pagFases = writerAux.getPageNumber()+3;
				}else {
					pagFases = writerAux.getPageNumber()+2;
				}
			}
			Chunk enlace2 = new Chunk("2. HISTORIAL DE TRAMITACIÓN", getFontErasMDBTBold10());			
			enlace2.setLocalDestination("enlace"+expediente.getREFEXP().toString()+String.valueOf(pagFases+numPag));
			Paragraph parrafoListadoHistorial = new Paragraph();
			parrafoListadoHistorial.add(enlace2);
			parrafoListadoHistorial.setIndentationLeft(30);
			docAux.add(parrafoListadoHistorial);
			docAux.add(new Paragraph("\n"));
			
			// fases may be null or empty; both cases print "Ninguna" instead of the table.
			if(null != fases && !fases.isEmpty()) {
				docAux.add(tablaFases(fases));
			}else {
				Paragraph parrafoVerAnexo = new Paragraph(new Phrase("Ninguna", getFontErasMDBT9()));
				parrafoVerAnexo.setIndentationLeft(30);
				docAux.add(parrafoVerAnexo);
			}
			
			docAux.add(new Paragraph("\n"));
			docAux.add(new Paragraph("\n"));
			docAux.newPage();
			event.setPortada(false);
			int pagTareas;
			if(pie) {
				pagTareas = writerAux.getPageNumber()+1;
			}else{
				if(indiceMayor) {
					pagTareas = writerAux.getPageNumber()+3;
				}else {
					pagTareas = writerAux.getPageNumber()+2;
				}
			}
			Chunk enlace3 = new Chunk("3. TAREAS PENDIENTES DEL EXPEDIENTE", getFontErasMDBTBold10());
			enlace3.setLocalDestination("enlace"+expediente.getREFEXP().toString()+String.valueOf(pagTareas+numPag));
			Paragraph parrafoListadoTareasPendientes = new Paragraph();
			parrafoListadoTareasPendientes.add(enlace3);
			parrafoListadoTareasPendientes.setIndentationLeft(30);
			docAux.add(parrafoListadoTareasPendientes);
			docAux.add(new Paragraph("\n"));

			// accionesPend is dereferenced here, so callers must pass a list, even an empty one.
			if (!accionesPend.isEmpty()) {
				docAux.add(tablaTareasPendientes(accionesPend));
			}else {
				Paragraph parrafoVerAnexo = new Paragraph(new Phrase("Ninguna", getFontErasMDBT9()));
				parrafoVerAnexo.setIndentationLeft(30);
				docAux.add(parrafoVerAnexo);
			}
			
			// The tasks section is not followed by newPage here, so the counter still shows its
			// last page; +2 covers the index page and the new page concatPDFs opens before the
			// annex heading. Example: tasks ending on dry-run page 5, footer variant, annex on
			// page 7.
			int pagDocAnexos;
			if(pie) {
				pagDocAnexos = writerAux.getPageNumber()+2;
			}else{
				if(indiceMayor) {
					pagDocAnexos = writerAux.getPageNumber()+4;
				}else {
					pagDocAnexos = writerAux.getPageNumber()+3;
				}
			}
			//Generacion de Indice
			Map<String, Integer> indice = new HashMap<String, Integer>();
			// These values are the numbers printed after the dotted leaders; the same sums make up
			// the destination names, so a printed number and its link target always agree.
			indice.put("Listado", pagListado+numPag);
			indice.put("Historial", pagFases+numPag);
			indice.put("Tareas", pagTareas+numPag);
			indice.put("DocAnexos", pagDocAnexos+numPag);
			
		
			
			// Turns the cover flag back on, refreshes the header data on the chosen event and
			// registers it on both writers again before the real cover is written.
			if(pie) {
				event.setPortada(true);
				event.setFechaEmision(fechaEmision);
				event.setLogo(logo);
				event.setNumExp(numExp);
				event.setProcedimiento(proc);
				event.setTituloExp(titExp);
				event.setOrgTramitador(null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getDESCRIPCION() ? expediente.getORGPADRE().getDESCRIPCION() : "");
				event.setDireccion(dir);
				event.setRefExp(expediente.getREFEXP().toString());
				writerAux.setPageEvent(event);
				writer.setPageEvent(event);
			}else{
				eventAdm.setPortada(true);
				eventAdm.setFechaEmision(fechaEmision);
				eventAdm.setLogo(logo);
				eventAdm.setNumExp(numExp);
				eventAdm.setProcedimiento(proc);
				eventAdm.setTituloExp(titExp);
				eventAdm.setOrgTramitador(null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getDESCRIPCION() ? expediente.getORGPADRE().getDESCRIPCION() : "");
				eventAdm.setDireccion(dir);
				eventAdm.setRefExp(expediente.getREFEXP().toString());
				writerAux.setPageEvent(eventAdm);
				writer.setPageEvent(eventAdm);
			}
					
			// The dry-run call to tablaPrincipal shrank the shared logo to fit 50 by 120, so it is
			// fitted to 220 again before the real cover shows it at full size.
			logo.setAlignment(Element.ALIGN_CENTER);
			logo.scaleToFit(220, 220);
			Paragraph pLogo = new Paragraph();
			pLogo.add(logo);
			document.add(pLogo);
			document.add(new Paragraph("\n"));
			document.add(new Paragraph("\n"));			
			// Built again with the real writer, so the barcode image belongs to the document being
			// delivered.
			PdfPTable tablaPrincipal = tablaPrincipal(proc, numExp ,titExp, expediente.getINTERESADOS(), logo, fechaEmision, (null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getDESCRIPCION() ? expediente.getORGPADRE().getDESCRIPCION() : ""), expediente.getREFEXP().toString(), writer);
			Paragraph p2 = new Paragraph();
			p2.add(tablaPrincipal);
			document.add(p2);					
			
			// The prohibition notice is a one-column table written at an absolute position:
			// setTotalWidth is required because writeSelectedRows lays rows out against a fixed
			// width, and the rows go to x 75, y 120 from the cover's lower-left corner, outside
			// the flowing content.
			PdfPTable tablaProhibicion = new PdfPTable(1);
			Chunk ckProh = new Chunk(
					"Queda prohibido cualquier tipo de explotación y, en particular, la reproducción, distribución, comunicación pública y/o transformación, total o parcial, por cualquier medio, de este documento sin el previo consentimiento expreso y por escrito de la "+pieLegal+".",
					getFontNewsgott11());			
			Paragraph p3 = new Paragraph();
			p3.setAlignment(Paragraph.ALIGN_JUSTIFIED);
			p3.add(ckProh);
			PdfPCell celdaProh = new PdfPCell();
			celdaProh.addElement(p3);
			celdaProh.setBackgroundColor(colorTablaProhibicion);
			celdaProh.setBorderColor(colorBordeTablaProhibicion);
			celdaProh.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			tablaProhibicion.addCell(celdaProh);
			tablaProhibicion.setTotalWidth(tablaPrincipal.getTotalWidth());
			tablaProhibicion.writeSelectedRows(0, -1, 75, 120, writer.getDirectContent());
			// Widens the side margins for the pages after the cover; newPage then ends the cover.
			document.setMargins(50,50,120,60);
			document.newPage();
			
			
			
			
			// Clears the cover flag now that the cover page has been ended by newPage.
			if(pie) {
				event.setPortada(false);
			}else{
				eventAdm.setPortada(false);
			}
				
			// The index page holds a title and one line per section, each made of a dotted leader
			// and the page number from indice; setLocalGoto points at the destination name the
			// matching section chunk carries.
			Phrase indiceTitulo = new Phrase("ÍNDICE",getFontErasMDBTBold10());
			Paragraph parrafoIndice = new Paragraph(indiceTitulo);
			parrafoIndice.setIndentationLeft(30);
			document.add(parrafoIndice);
			document.add(new Paragraph("\n"));
			document.add(new Paragraph("\n"));
			
			Paragraph parrafoListadoDoc = new Paragraph();
			Chunk enlaceIndice1 = new Chunk("LISTADO DE DOCUMENTOS DEL EXPEDIENTE.............................................................................."+indice.get("Listado"),getFontErasMDBT10());
			enlaceIndice1.setLocalGoto("enlace"+expediente.getREFEXP().toString()+String.valueOf(pagListado+numPag));
			parrafoListadoDoc.add(enlaceIndice1);
			parrafoListadoDoc.setIndentationLeft(30);
			document.add(parrafoListadoDoc);
			document.add(new Paragraph("\n"));
			
			Paragraph parrafoHistorial = new Paragraph();
			Chunk enlaceIndice2 = new Chunk("HISTORIAL DE TRAMITACIÓN........................................................................................................."+indice.get("Historial"),getFontErasMDBT10());
			enlaceIndice2.setLocalGoto("enlace"+expediente.getREFEXP().toString()+String.valueOf(pagFases+numPag));
			parrafoHistorial.add(enlaceIndice2);
			parrafoHistorial.setIndentationLeft(30);
			document.add(parrafoHistorial);
			document.add(new Paragraph("\n"));
			
			Paragraph parrafoTareas = new Paragraph();
			Chunk enlaceIndice3 = new Chunk("TAREAS PENDIENTES DEL EXPEDIENTE.........................................................................................."+indice.get("Tareas"),getFontErasMDBT10());
			enlaceIndice3.setLocalGoto("enlace"+expediente.getREFEXP().toString()+String.valueOf(pagTareas+numPag));
			parrafoTareas.add(enlaceIndice3);
			parrafoTareas.setIndentationLeft(30);
			document.add(parrafoTareas);
			document.add(new Paragraph("\n"));
			
			
			// The annex line appears only when lstDocs had entries; with an empty list the dry run
			// printed "No hay documentos." and cleared the flag.
			if(existenDocumentos) {
				Paragraph parrafoDocAnexos = new Paragraph();
				Chunk enlaceIndice4 = new Chunk("DOCUMENTOS ANEXOS................................................................................................................"+indice.get("DocAnexos"),getFontErasMDBT10());
				enlaceIndice4.setLocalGoto("enlace"+expediente.getREFEXP().toString()+String.valueOf(pagDocAnexos+numPag));
				parrafoDocAnexos.add(enlaceIndice4);
				parrafoDocAnexos.setIndentationLeft(30);
				document.add(parrafoDocAnexos);
				document.add(new Paragraph("\n"));
			}
			
			// From here the real pass writes the listing, history and tasks sections in the same
			// order and with the same page breaks as the dry run.
			document.newPage();
			
			if(pie) {
				event.setPortada(false);
			}else{
				eventAdm.setPortada(false);
			}
			// Reuses the paragraph built in the dry run; its chunk carries the local destination,
			// so the anchor now exists in the real document too.
			document.add(parrafoListadoDocumentos);
			document.add(new Paragraph("\n"));
			if(!lstDocs.isEmpty()) {
				document.add(tablaDocumentos(lstDocs));
				Paragraph parrafoVerAnexo = new Paragraph(new Phrase("(*) Ver documentos en el anexo.", getFontErasMDBT8()));
				parrafoVerAnexo.setIndentationLeft(30);
				document.add(parrafoVerAnexo);
			}else {
				Paragraph parrafoVerAnexo = new Paragraph(new Phrase("No hay documentos.", getFontErasMDBT8()));
				parrafoVerAnexo.setIndentationLeft(30);
				document.add(parrafoVerAnexo);
			}
			
			document.add(new Paragraph("\n"));
			document.add(new Paragraph("\n"));
			document.newPage();
			
			if(pie) {
				event.setPortada(false);
			}else{
				eventAdm.setPortada(false);
			}
			
			document.add(parrafoListadoHistorial);
			document.add(new Paragraph("\n"));
			
			if(null != fases && !fases.isEmpty()) {
				document.add(tablaFases(fases));
			}else {
				Paragraph parrafoVerAnexo = new Paragraph(new Phrase("Ninguna", getFontErasMDBT9()));
				parrafoVerAnexo.setIndentationLeft(30);
				document.add(parrafoVerAnexo);
			}
			
			document.add(new Paragraph("\n"));
			document.add(new Paragraph("\n"));
			document.newPage();
			
			if(pie) {
				event.setPortada(false);
			}else{
				eventAdm.setPortada(false);
			}
			
			document.add(parrafoListadoTareasPendientes);
			document.add(new Paragraph("\n"));

			if (!accionesPend.isEmpty()) {
				document.add(tablaTareasPendientes(accionesPend));
			}else {
				Paragraph parrafoVerAnexo = new Paragraph(new Phrase("Ninguna", getFontErasMDBT9()));
				parrafoVerAnexo.setIndentationLeft(30);
				document.add(parrafoVerAnexo);
			}
			
			
			// Only documents with content bytes are handed to the annex; a document whose content
			// is null still gets its row in the listing table.
			InputStream contenido = null;
			Map<InputStream, String> mapaContenidoNombre = new HashMap<InputStream, String>();

			for (TrDocumentoElectronico doc : lstDocs) {
				contenido = null != doc.getDOCUMENTO() ? new ByteArrayInputStream(doc.getDOCUMENTO()) : null;
				if (contenido != null) {
					mapaContenidoNombre.put(contenido, doc.getNOMBREFICHERO());
				}
			}

			// The annex is numbered from pagDocAnexos + numPag; concatPDFs closes the document in
			// its finally block whether or not annex pages were added.
			concatPDFs(mapaContenidoNombre, document, writer, pagDocAnexos+numPag, expediente.getREFEXP().toString());

		} catch (DocumentException de) {
			// Checked iText and I/O failures become TrException carrying the original message and
			// cause; ConnectException is rethrown unchanged, keeping its type for the caller.
			throw new TrException(de.getMessage(), de.getCause());
		} catch (MalformedURLException e) {
			throw new TrException(e.getMessage(), e.getCause());
		} catch (ConnectException e) {
			throw e;
		} catch (IOException e) {
			throw new TrException(e.getMessage(), e.getCause());
		}
		document.close();
	}
	
	/**
	 * 
	 * @param baos OutputStream
	 * @param expediente TrExpedienteElectronico
	 * @throws TrException
	 */
	public void generaPdfExpedienteElectronicoDatosBasicos(OutputStream baos, TrExpedienteElectronico expediente, List<TrInteresadoExpediente> listaInter) throws TrException {
		// Writes a one-page summary: the cover table with the parties from listaInter, a notice
		// that no more can be shown without processing permissions, and the prohibition box. The
		// date, logo and address are built as in the full report; only MyPdfPageEvent is used, and
		// its cover flag is never turned off.
		DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date date = new Date();
		String fechaEmision = formatter.format(date);
		fechaEmision = fechaEmision.replace("-", "/");
		
		String numExp = StringUtils.isNotEmpty(expediente.getNUMEXP()) ? expediente.getNUMEXP() : "";
		String titExp = StringUtils.isNotEmpty(expediente.getTITULOEXP()) ? expediente.getTITULOEXP() : "";
		String proc   = StringUtils.isNotEmpty(expediente.getPROCTRAMITADESC()) ? expediente.getPROCTRAMITADESC() : "";
				
		String pieLegal = null != expediente.getORGPADRE() ? expediente.getORGPADRE().getDESCRIPCION() : "Junta de Andalucía";
		
		Document document = new Document(PageSize.A4, 20, 20, 120, 60);
		try {
			Image logo = null;
			if(null != expediente.getORGPADRE() && null !=expediente.getORGPADRE().getIMAGEN()) {
				logo = Image.getInstance(expediente.getORGPADRE().getIMAGEN());
			}else {
				URL url = this.getClass().getClassLoader().getResource("ralreria/logo/logo_junta.png");
				logo = Image.getInstance(url);
			}
			PdfWriter writer = PdfWriter.getInstance(document, baos);
			MyPdfPageEvent event = new MyPdfPageEvent();
			event.setPortada(true);
			event.setFechaEmision(fechaEmision);
			event.setLogo(logo);
			event.setNumExp(numExp);
			event.setProcedimiento(proc);
			event.setTituloExp(titExp);
			event.setOrgTramitador(null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getDESCRIPCION() ? expediente.getORGPADRE().getDESCRIPCION() : "");
			String tipVia = null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getTIPOVIA() ? expediente.getORGPADRE().getTIPOVIA() : "";
			String calle =  null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getNOMBREVIA() ? expediente.getORGPADRE().getNOMBREVIA() : "";
			String num =  null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getNUMERO() ? expediente.getORGPADRE().getNUMERO().toString() : "";
			// Same joining as in the full report: missing parts leave empty slots between the
			// single spaces.
			String dir = (StringUtils.isNotEmpty(tipVia) ? tipVia : "") + " " + (StringUtils.isNotEmpty(calle) ? calle : "") + " " + (StringUtils.isNotEmpty(num) ? num : ""); 
			event.setDireccion(dir);
			event.setRefExp(expediente.getREFEXP().toString());
			writer.setPageEvent(event);
			
			document.open();
			
			logo.setAlignment(Element.ALIGN_CENTER);
			logo.scaleToFit(220, 220);
			Paragraph p1 = new Paragraph();
			p1.add(logo);
			document.add(p1);
			document.add(new Paragraph("\n"));
			document.add(new Paragraph("\n"));
			PdfPTable tablaPrincipal = tablaPrincipal(proc,numExp,titExp, listaInter, logo, fechaEmision, (null != expediente.getORGPADRE() && null != expediente.getORGPADRE().getDESCRIPCION() ? expediente.getORGPADRE().getDESCRIPCION() : ""), expediente.getREFEXP().toString(), writer);
			Paragraph p2 = new Paragraph();
			p2.add(tablaPrincipal);
			document.add(p2);
			
			Paragraph pMensajeError = new Paragraph();
			pMensajeError.setAlignment(Paragraph.ALIGN_CENTER);
			// 70 points of space above the message separate it from the cover table.
			pMensajeError.setSpacingBefore(70);
			Chunk ckPer = new Chunk(
			"No puede indicarse más información ya que no tienes permisos de tramitación.",getFontNewsgott11());	
			
			pMensajeError.add(ckPer);
			document.add(pMensajeError);
			
			PdfPTable tablaProhibicion = new PdfPTable(1);
			Chunk ckProh = new Chunk(
			"Queda prohibido cualquier tipo de explotación y, en particular, la reproducción, distribución, comunicación pública y/o transformación, total o parcial, por cualquier medio, de este documento sin el previo consentimiento expreso y por escrito de la "+pieLegal+".",getFontNewsgott11());

			Paragraph p3 = new Paragraph();
			p3.setAlignment(Paragraph.ALIGN_JUSTIFIED);
			p3.add(ckProh);


			PdfPCell celdaProh = new PdfPCell();
			celdaProh.addElement(p3);
			celdaProh.setBackgroundColor(colorTablaProhibicion);
			celdaProh.setBorderColor(colorBordeTablaProhibicion);
			celdaProh.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
			tablaProhibicion.addCell(celdaProh);
			tablaProhibicion.setTotalWidth(tablaPrincipal.getTotalWidth());
			// Here the notice box goes to y 80, lower than the 120 used in the full report, with
			// the same x offset and the main table's width.
			tablaProhibicion.writeSelectedRows(0, -1, 75, 80, writer.getDirectContent());
			document.setMargins(50,50,120,60);

			
		} catch (DocumentException de) {
			throw new TrException(de.getMessage(), de.getCause());
		} catch (MalformedURLException e) {
			throw new TrException(e.getMessage(), e.getCause());
		} catch (IOException e) {
			throw new TrException(e.getMessage(), e.getCause());
		}
		// Closing flushes the single page to baos; any DocumentException or IOException raised
		// before this point was already turned into TrException.
		document.close();
	}

	/**
	 *
	 * @param inputFile File
	 * @param connection OpenOfficeConnection
	 * @return
	 * @throws IOException
	 * @throws TrException 
	 */
	private File convertirFicheroAPdf(File inputFile, OpenOfficeConnection connection) throws IOException, TrException {
		// The name is split at dots. If the last piece is pdf, in any case, the input file itself
		// is returned, so a caller deleting both paths removes one file. Otherwise a temp PDF is
		// created, named after the first piece, and converted through jodconverter's
		// OpenOfficeDocumentConverter on the open connection.
		String[] nombreFicheroEntrada = inputFile.getName().split("\\.");
		File outputFile;

		if (nombreFicheroEntrada[nombreFicheroEntrada.length - 1].equalsIgnoreCase("pdf")) {
			outputFile = inputFile;
		} else {
			outputFile = File.createTempFile(nombreFicheroEntrada[0], ".pdf");
			DocumentConverter converter = new OpenOfficeDocumentConverter(connection);
			converter.convert(inputFile, outputFile);
		}
		return outputFile;
	}

	/**
	 *
	 * @param longitud int
	 * @return
	 */
	private static String getCadenaAlfanumAleatoria(int longitud){
		// The generator is seeded with the current milliseconds, so two calls within the same
		// millisecond return the same string. Draws run from 0 to 254 and only the 62 ASCII digits
		// and letters are kept, roughly one draw in four, so 8 characters take about 32 draws.
		// Callers pass the result to File.createTempFile, which adds its own unique part.
		String cadenaAleatoria = "";
		long milis = new GregorianCalendar().getTimeInMillis();
		Random r = new Random(milis);
		int i = 0;
		while ( i < longitud){
			char c = (char)r.nextInt(255);
			if ( (c >= '0' && c <='9') || (c >='a' && c <='z') || (c >='A' && c <='Z') ){
				cadenaAleatoria += c;
				i ++;
			}
		}
		return cadenaAleatoria;
	}

	/**
	 *
	 * @param entrada InputStream
	 * @param nombreArchivo String
	 * @param formato String
	 * @return
	 * @throws TrException 
	 */
	private File inputStreamAFile(InputStream entrada, String nombreArchivo, String formato) throws TrException {
		// Copies the stream into a new temp file whose name ends in "." + formato, 1024 bytes at a
		// time; read returns -1 at the end, which stops the loop, and both streams are then
		// closed. Any IOException becomes TrException.
		OutputStream salida;
		File f;
		try {
			f = File.createTempFile(getCadenaAlfanumAleatoria(8), "." + formato);
			salida = new FileOutputStream(f);
			byte[] buf = new byte[1024];
			int len;
			while ((len = entrada.read(buf)) > 0) {
				salida.write(buf, 0, len);
			}
			salida.close();
			entrada.close();
		} catch (IOException e) {
			throw new TrException(e.getMessage(), e.getCause());
		}
		return f;
	}

	/**
	 *
	 * @param mapa Map<InputStream, String>
	 * @param document Document
	 * @param writer PdfWriter
	 * @param numeroPagina int
	 * @param refExp String
	 * @throws TrException 
	 * @throws ConnectException 
	 */
	private void concatPDFs(Map<InputStream, String> mapa, Document document, PdfWriter writer, int numeroPagina, String refExp)
			throws TrException, ConnectException {
		// Renders each attachment as PDF pages after the tasks section: office and PDF files go
		// through the conversion server, images through iText, and each resulting page is drawn as
		// a framed image on its own page. Without a connection the loop is skipped and nothing is
		// appended. The document is closed on every exit path.
		try {
			Map<PdfReader, String> readers = new HashMap<PdfReader, String>();
			OpenOfficeConnection connection = null;
		
			// StringUtils.isNumeric makes sure the port text is all digits before parseInt;
			// connect() reports an unreachable server as ConnectException, which is rethrown
			// below.
			if(StringUtils.isNotEmpty(serverOO) && StringUtils.isNumeric(puertoOO)) {
				connection = new SocketOpenOfficeConnection(serverOO,
						Integer.parseInt(puertoOO));
				connection.connect();
			}
			
			if(null != connection) {
				Iterator evs = mapa.entrySet().iterator();
				while (evs.hasNext()) {
					Map.Entry e = (Map.Entry) evs.next();
					InputStream pdf = (InputStream) e.getKey();
					String nombreArchivo = (String) e.getValue();
					// File names without a dot give a single piece and are skipped. The last piece
					// is matched against the office and PDF list ignoring case, so
					// "informe.final.DOCX" is converted.
					String[] formatoArchivo = nombreArchivo.split("\\.");
					if (formatoArchivo.length > 1) {
						
						if (formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("pdf")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("txt")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("rtf")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("ppt")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("xls")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("doc")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("odt")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("ods")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("docx")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("xlsx")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("pptx")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("odp")
								|| formatoArchivo[formatoArchivo.length - 1].equalsIgnoreCase("sxw")) {
							
							File fEntrada = this.inputStreamAFile(pdf, nombreArchivo, formatoArchivo[formatoArchivo.length - 1]);
							File f = this.convertirFicheroAPdf(
									fEntrada,
									connection);
							InputStream is = new FileInputStream(f);
							PdfReader pdfReader = new PdfReader(is);
							readers.put(pdfReader, nombreArchivo);
							f.delete();
							fEntrada.delete();
						} else {	
							// Image extensions are compared exactly, as all lowercase or all
							// uppercase; a name ending in ".Png" matches neither list and the file
							// is left out of the annex.
							if (formatoArchivo[formatoArchivo.length - 1].equals("jpg")
									|| formatoArchivo[formatoArchivo.length - 1].equals("jpeg")
									|| formatoArchivo[formatoArchivo.length - 1].equals("gif")
									|| formatoArchivo[formatoArchivo.length - 1].equals("png")
									|| formatoArchivo[formatoArchivo.length - 1].equals("JPG")
									|| formatoArchivo[formatoArchivo.length - 1].equals("JPEG")
									|| formatoArchivo[formatoArchivo.length - 1].equals("GIF")
									|| formatoArchivo[formatoArchivo.length - 1].equals("PNG")) {

								// Images are converted locally with iText without using the
								// connection, although this branch is reached only when a
								// connection was made.
								File f = this.convertirImagenAPdf(pdf, nombreArchivo);
								InputStream is = new FileInputStream(f);
								PdfReader pdfReader = new PdfReader(is);
								readers.put(pdfReader, nombreArchivo);
								f.delete();
							}
						}
					}
				}
				PdfImportedPage page;
				BaseFont.createFont("Helvetica", "Cp1252", false);
				PdfContentByte cb = writer.getDirectContent();
				// pagina_actual counts pages already imported from the current reader; it is
				// raised before getImportedPage because PDF pages are numbered from 1, and it is
				// reset to 0 for the next reader. A 3-page file imports pages 1, 2 and 3, then the
				// loop stops.
				int pagina_actual = 0;

				Iterator<Map.Entry<PdfReader, String>> iteratorPDFReader = readers.entrySet().iterator();
				int i = 0;
				int j = 0;
				while (iteratorPDFReader.hasNext()) {
					Map.Entry e = iteratorPDFReader.next();
					i++;
					PdfReader pdfReader = (PdfReader) e.getKey();
					String nombrePdf = (String) e.getValue();
					while (pagina_actual < pdfReader.getNumberOfPages()) {
						document.newPage();
						// j makes the annex heading appear once, on the first annex page, with the
						// destination name that the index's DOCUMENTOS ANEXOS link targets.
						if (j == 0) {
							Chunk enlace4 = new Chunk("4. ANEXO DOCUMENTAL", getFontErasMDBTBold10());
							enlace4.setLocalDestination("enlace"+refExp+String.valueOf(numeroPagina));
							Paragraph parrafoAnexo = new Paragraph();
							parrafoAnexo.add(enlace4);
							parrafoAnexo.setIndentationLeft(30);
							document.add(parrafoAnexo);
							document.add(new Paragraph("\n"));
							j++;

						}
						// i counts the readers actually built and the total is readers.size(), so
						// skipped files are not counted; four attachments, one of them a .zip, are
						// labelled 1 to 3 "de 3".
						Phrase documento = new Phrase("Documento " + i + " de " + readers.size() + ": " + nombrePdf,
								getFontErasMDBT9());
						Paragraph parrafoDocumento = new Paragraph(documento);
						parrafoDocumento.setIndentationLeft(30);
						
						document.add(parrafoDocumento);
						document.add(new Paragraph("\n"));
						pagina_actual++;
						page = writer.getImportedPage(pdfReader, pagina_actual);
						boolean presentacion = false;
						String[] formatoArchivo = nombrePdf.split("\\.");
						if (formatoArchivo[1].equals("ppt") || formatoArchivo[1].equals("odp")) {
							presentacion = true;
						}
						this.tamanoPdf(page, cb, presentacion);
					}
					pagina_actual = 0;
				}

				// The connection is closed once every attachment has been converted and drawn.
				if(connection.isConnected()) {
					connection.disconnect();
				}
			}else {
				log.info("No hay conexión a servidor openOffice. No se mostrarán los documentos del expediente.");
				
			}

		}catch (ConnectException ex){
			// OpenOfficeException is reported as ConnectException with its message, any other
			// failure as TrException; the finally block then closes the document if it is still
			// open.
			throw ex;
		}
		catch (OpenOfficeException ex) {
			throw new ConnectException(ex.getMessage());
		}
		catch (Exception e) {
			throw new TrException(e.getMessage(), e.getCause());
		}finally {
			if (document.isOpen()) {
				document.close();
			}
		}
	}

	/**
	 *
	 * @param pdf InputStream
	 * @param nombreArchivo String
	 * @return
	 * @throws TrException
	 */
	private File convertirImagenAPdf(InputStream pdf, String nombreArchivo) throws TrException {
		// Reads the whole image into memory and writes it at its natural size into a default iText
		// Document, which is A4 with 36-point margins, saved as a temp PDF with a random
		// 8-character name.
		File outputFile = null;
		try {
			String nombreFicheroSalida = getCadenaAlfanumAleatoria(8);
			outputFile = File.createTempFile(nombreFicheroSalida, ".pdf");
			byte[] arrayBytes = null;
			
			arrayBytes = IOUtils.toByteArray(pdf);
		
            Document convertJpgToPdf = new Document();
            PdfWriter.getInstance(convertJpgToPdf, new FileOutputStream(outputFile));
            convertJpgToPdf.open();
            Image convertJpg = Image.getInstance(arrayBytes);
            convertJpgToPdf.add(convertJpg);
            convertJpgToPdf.close();
        } catch (Exception e) {
            throw new TrException(e.getMessage(), e.getCause());
        }
        return outputFile;
	}

	/**
	 *
	 * @param page PdfImportedPage
	 * @param cb PdfContentByte
	 * @param presentacion boolean
	 * @throws TrException
	 */
	private void tamanoPdf(PdfImportedPage page, PdfContentByte cb, boolean presentacion) throws TrException {
		// The imported page is wrapped as an Image and scaled to fit 550 by 550 points, keeping
		// its aspect ratio, then drawn with a 1-point black frame at x 100, y 100 on the direct
		// content. An A4 page of 595 by 842 points becomes about 389 by 550 and fills y 100 to
		// 650, below the heading text.
		try {
			Image image = Image.getInstance(page);
			image.scaleToFit(550, 550);
			image.setAbsolutePosition(100, 100);
			image.setBorderColor(Color.BLACK);
			image.setBorder(Image.BOX);
			image.setBorderWidth(1f);
			cb.addImage(image);
		} catch (BadElementException e) {
            throw new TrException(e.getMessage(), e.getCause());
        } catch (DocumentException e) {
            throw new TrException(e.getMessage(), e.getCause());
        }
	}
	
	
	
	
	/**
	 * 
	 * @param fases Map<TrEvolucionExpediente, TrTareaExpediente[]>
	 * @return
	 * @throws TrException
	 */
	private PdfPTable tablaFases(Map<TrEvolucionExpediente, TrTareaExpediente[]> fases) throws TrException {
		// Five-column history table: a black header row with white text, then one row per phase
		// with its name, entry date and a nested three-column table of tasks spanning the last
		// three columns. Alignment value 1 is iText's centred alignment.
		PdfPTable mitabla = new PdfPTable(5);
		PdfPCell celda1 = new PdfPCell(new Paragraph(new Phrase("Fase", getFontErasMDBT9White())));
		celda1.setBackgroundColor(Color.BLACK);
		celda1.setHorizontalAlignment(1);
		celda1.setVerticalAlignment(Element.ALIGN_MIDDLE);		

		PdfPCell celda2 = new PdfPCell(new Paragraph(new Phrase("Fecha de entrada en fase", getFontErasMDBT9White())));
		celda2.setBackgroundColor(Color.BLACK);
		celda2.setHorizontalAlignment(1);
		celda2.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		
		PdfPCell celda3 = new PdfPCell(new Paragraph(new Phrase("Tarea", getFontErasMDBT9White())));
		celda3.setBackgroundColor(Color.BLACK);
		celda3.setHorizontalAlignment(1);
		celda3.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		
		PdfPCell celda4 = new PdfPCell(new Paragraph(new Phrase("Fecha finalización", getFontErasMDBT9White())));
		celda4.setBackgroundColor(Color.BLACK);
		celda4.setHorizontalAlignment(1);
		celda4.setVerticalAlignment(Element.ALIGN_MIDDLE);		

		PdfPCell celda5 = new PdfPCell(new Paragraph(new Phrase("Responsable", getFontErasMDBT9White())));
		celda5.setBackgroundColor(Color.BLACK);
		celda5.setHorizontalAlignment(1);
		celda5.setVerticalAlignment(Element.ALIGN_MIDDLE);		
		
		
		// Relative widths that iText scales to the table width, which is 90% of the usable page
		// width; the phase column takes 30% of it and entry date 10%.
		float[] medidaCeldas = { 0.3f, 0.1f, 0.2f, 0.2f, 0.2f };
		mitabla.setWidthPercentage(90);

		try {
			mitabla.setWidths(medidaCeldas);
		} catch (DocumentException e1) {
			throw new TrException(e1.getMessage(), e1.getCause());
		}
		
		mitabla.addCell(celda1);
		mitabla.addCell(celda2);	
		mitabla.addCell(celda3);
		mitabla.addCell(celda4);		
		mitabla.addCell(celda5);
		
		
		// Rows follow the iteration order of the map's key set; each key's array supplies the
		// nested task rows.
		List<TrEvolucionExpediente> evoExp = new ArrayList<TrEvolucionExpediente>(fases.keySet());
		for (TrEvolucionExpediente ev : evoExp) {
			celda1 = new PdfPCell(new Paragraph(new Phrase(ev.getFASE().getDESCRIPCION(), getFontErasMDBT8())));
			celda1.setHorizontalAlignment(1);
			celda1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			mitabla.addCell(celda1);
			celda2 = new PdfPCell(new Paragraph(new Phrase(sdf.format(new Date(ev.getFECHAENTRADA().getTime())), getFontErasMDBT8())));
			celda2.setHorizontalAlignment(1);
			celda2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			mitabla.addCell(celda2);
			PdfPTable subtabla = new PdfPTable(3);
			try {
				TrTareaExpediente[] tarExp = fases.get(ev);
				if (!ArrayUtils.isEmpty(tarExp)) {
					for (TrTareaExpediente t : tarExp) {
						// Tasks whose TIPO is "I" are left out; a null TIPO throws inside the try,
						// and the exception is rethrown as TrException.
						if (!t.getTIPO().equals("I")) {
							PdfPCell celda = new PdfPCell(new Paragraph(new Phrase(t.getDESCTAREA(), getFontErasMDBT8())));
							celda.setHorizontalAlignment(1);
							celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
							subtabla.addCell(celda);
							// A task with no end date shows "Por realizar: " in the date column.
							if (t.getFECHAFINAL() != null) {
								String fechaFormat = sdf.format(new Date(t.getFECHAFINAL().getTime())); 
								celda = new PdfPCell(new Paragraph(new Phrase(fechaFormat, getFontErasMDBT8())));
								celda.setHorizontalAlignment(1);
								celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
								subtabla.addCell(celda);
							} else {
								celda = new PdfPCell(new Paragraph(new Phrase("Por realizar: ", getFontErasMDBT8())));
								celda.setHorizontalAlignment(1);
								celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
								subtabla.addCell(celda);
							}
							celda = new PdfPCell(new Paragraph(new Phrase(t.getNOMBREUSU(), getFontErasMDBT8())));
							celda.setHorizontalAlignment(1);
							celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
							subtabla.addCell(celda);
						}
					}
				} else {
					// A null or empty task array gives a single "-" cell in the nested table.
					celda3 = new PdfPCell(new Paragraph(new Phrase("-", getFontErasMDBT8())));
					celda3.setHorizontalAlignment(1);
					celda3.setVerticalAlignment(Element.ALIGN_MIDDLE);
					subtabla.addCell(celda3);
					
				}	

				PdfPCell subceldaSubtabla = new PdfPCell(subtabla);
				subceldaSubtabla.setColspan(3);
				mitabla.addCell(subceldaSubtabla);
			}catch (Exception e) {
				throw new TrException(e.getMessage(), e.getCause());
			}
		}
		return mitabla;
	}
	
	/**
	 * 
	 * @param accionesPendientes List<TrTareaExpediente>
	 * @return
	 * @throws TrException
	 */
	private PdfPTable tablaTareasPendientes(List<TrTareaExpediente> accionesPendientes) throws TrException {
		// Four-column pending-task table. Tasks are grouped by phase description: one outer row
		// per phase with a nested table of task, start date and state that spans the other three
		// columns.
		PdfPTable mitabla = new PdfPTable(4);
		PdfPCell celda1 = new PdfPCell(new Paragraph(new Phrase("Fase", getFontErasMDBT9White())));
		celda1.setBackgroundColor(Color.BLACK);
		celda1.setHorizontalAlignment(1);
		celda1.setVerticalAlignment(Element.ALIGN_MIDDLE);
		
		PdfPCell celda2 = new PdfPCell(new Paragraph(new Phrase("Tarea", getFontErasMDBT9White())));
		celda2.setBackgroundColor(Color.BLACK);
		celda2.setHorizontalAlignment(1);
		celda2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		
		PdfPCell celda3 = new PdfPCell(new Paragraph(new Phrase("Fecha de inicio de la tarea", getFontErasMDBT9White())));
		celda3.setBackgroundColor(Color.BLACK);
		celda3.setHorizontalAlignment(1);
		celda3.setVerticalAlignment(Element.ALIGN_MIDDLE);
		
		PdfPCell celda4 = new PdfPCell(new Paragraph(new Phrase("Estado", getFontErasMDBT9White())));
		celda4.setBackgroundColor(Color.BLACK);
		celda4.setHorizontalAlignment(1);
		celda4.setVerticalAlignment(Element.ALIGN_MIDDLE);
		
	
		// The outer widths 0.3, 0.2, 0.15 and 0.15 are scaled over 90% of the page; the nested
		// widths 0.2, 0.15 and 0.15 keep the same ratios as the three columns they span.
		float[] medidaCeldas = { 0.3f, 0.2f, 0.15f, 0.15f };
		mitabla.setWidthPercentage(90);

		try {
			mitabla.setWidths(medidaCeldas);
		} catch (DocumentException e1) {
			throw new TrException(e1.getMessage(), e1.getCause());
		}
		
		mitabla.addCell(celda1);
		mitabla.addCell(celda2);	
		mitabla.addCell(celda3);
		mitabla.addCell(celda4);		

	
		try {
			// Phases are listed in order of first appearance with no repeats. Tasks A in f1, B in
			// f2 and C in f1 give row f1 with A and C, then row f2 with B; null phases form one
			// group, because contains and Objects.equals both accept null.
			List<String> listaFases = new LinkedList<String>();
			for (TrTareaExpediente t:accionesPendientes) {
				if (!listaFases.contains(t.getDESCFASE())) {
					listaFases.add(t.getDESCFASE());
				}
			}			
			for (String fase:listaFases) {
				celda1 = new PdfPCell(new Paragraph(new Phrase(fase,getFontErasMDBT8())));
				celda1.setHorizontalAlignment(1);
				celda1.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda1);
				PdfPTable subtabla = new PdfPTable(3);
				float[] medidaCeldasSubTabla = { 0.2f, 0.15f, 0.15f };
				subtabla.setWidths(medidaCeldasSubTabla);
				for (TrTareaExpediente t:accionesPendientes) {
					if (!java.util.Objects.equals(fase, t.getDESCFASE())) continue;
					try {
						PdfPCell celda = new PdfPCell(new Paragraph(new Phrase(t.getDESCTAREA(), getFontErasMDBT8())));
						celda.setHorizontalAlignment(1);
						celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
						subtabla.addCell(celda);
						String fechComienzoTarea = "";
						if (t.getFECHACOMIENZO() != null) {
							fechComienzoTarea = sdf.format(t.getFECHACOMIENZO());
						}
						celda = new PdfPCell(new Paragraph(new Phrase(fechComienzoTarea, getFontErasMDBT8())));
						celda.setHorizontalAlignment(1);
						celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
						subtabla.addCell(celda);
						String descripcionEstado = "";
						if(t.getESTADO()!=null && t.getESTADO().equals("I")) {
							descripcionEstado = "INICIADA";
						}else if(t.getESTADO()!=null && t.getESTADO().equals("D")){
							descripcionEstado = "DESCARTADA";
						}else if(t.getESTADO()!=null && t.getESTADO().equals("F")) {
							descripcionEstado = "REALIZADA";
						}else {
							descripcionEstado = "-";
						}
						celda = new PdfPCell(new Paragraph(new Phrase(descripcionEstado, getFontErasMDBT8())));
						celda.setHorizontalAlignment(1);
						celda.setVerticalAlignment(Element.ALIGN_MIDDLE);
						subtabla.addCell(celda);
					}catch (Exception e) {
						throw new TrException(e.getMessage(), e.getCause());
					}
				}
				// La subtabla, completa, ocupa las tres columnas que quedan tras la fase.
				PdfPCell subceldaSubtabla = new PdfPCell(subtabla);
				subceldaSubtabla.setColspan(3);
				mitabla.addCell(subceldaSubtabla);
			}
			return mitabla;
		}catch (DocumentException e) {
			throw new TrException(e.getMessage(), e.getCause());
		}
	}

	/**
	 * 
	 * @param listaDoc List<TrDocumentoElectronico>
	 * @return
	 */
	private PdfPTable tablaDocumentos(List<TrDocumentoElectronico> listaDoc) {

		// Nine-column document listing, one row per document in list order; a failure while
		// setting the column widths is only printed, and the table keeps iText's equal default
		// widths.
		PdfPTable mitabla = new PdfPTable(9);
		try {
			mitabla.setWidths(new float[] { 0.03f, 0.18f, 0.09f, 0.10f, 0.10f, 0.135f, 0.150f, 0.095f, 0.130f });
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		mitabla.setWidthPercentage(90);

		PdfPCell celda1 = new PdfPCell(new Paragraph(new Phrase("#", getFontErasMDBT9White())));
		celda1.setBackgroundColor(Color.BLACK);
		celda1.setHorizontalAlignment(1);
		celda1.setVerticalAlignment(Element.ALIGN_MIDDLE);

		PdfPCell celda2 = new PdfPCell(new Paragraph(new Phrase("Nombre documento", getFontErasMDBT9White())));
		celda2.setBackgroundColor(Color.BLACK);
		celda2.setHorizontalAlignment(1);
		celda2.setVerticalAlignment(Element.ALIGN_MIDDLE);

		PdfPCell celda3 = new PdfPCell(new Paragraph(new Phrase("Tipo", getFontErasMDBT9White())));
		celda3.setBackgroundColor(Color.BLACK);
		celda3.setHorizontalAlignment(1);
		celda3.setVerticalAlignment(Element.ALIGN_MIDDLE);

		PdfPCell celda4 = new PdfPCell(new Paragraph(new Phrase("Fecha recepción / emisión", getFontErasMDBT9White())));
		celda4.setBackgroundColor(Color.BLACK);
		celda4.setHorizontalAlignment(1);
		celda4.setVerticalAlignment(Element.ALIGN_MIDDLE);

		PdfPCell celda5 = new PdfPCell(new Paragraph(new Phrase("Estado", getFontErasMDBT9White())));
		celda5.setBackgroundColor(Color.BLACK);
		celda5.setHorizontalAlignment(1);
		celda5.setVerticalAlignment(Element.ALIGN_MIDDLE);

		PdfPCell celda6 = new PdfPCell(new Paragraph(new Phrase("Fecha firma digital", getFontErasMDBT9White())));
		celda6.setBackgroundColor(Color.BLACK);
		celda6.setHorizontalAlignment(1);
		celda6.setVerticalAlignment(Element.ALIGN_MIDDLE);

		PdfPCell celda7 = new PdfPCell(new Paragraph(new Phrase("Firmado por", getFontErasMDBT9White())));
		celda7.setBackgroundColor(Color.BLACK);
		celda7.setHorizontalAlignment(1);
		celda7.setVerticalAlignment(Element.ALIGN_MIDDLE);

		PdfPCell celda8 = new PdfPCell(new Paragraph(new Phrase("Nº registro", getFontErasMDBT9White())));
		celda8.setBackgroundColor(Color.BLACK);
		celda8.setHorizontalAlignment(1);
		celda8.setVerticalAlignment(Element.ALIGN_MIDDLE);

		PdfPCell celda9 = new PdfPCell(new Paragraph(new Phrase("Fecha registro", getFontErasMDBT9White())));
		celda9.setBackgroundColor(Color.BLACK);
		celda9.setHorizontalAlignment(1);
		celda9.setVerticalAlignment(Element.ALIGN_MIDDLE);

		mitabla.addCell(celda1);
		mitabla.addCell(celda2);
		mitabla.addCell(celda3);
		mitabla.addCell(celda4);
		mitabla.addCell(celda5);
		mitabla.addCell(celda6);
		mitabla.addCell(celda7);
		mitabla.addCell(celda8);
		mitabla.addCell(celda9);
		// Row numbers start at 1 and follow the position in listaDoc.
		int i = 1;
		TrDatosRegistroDocumento datReg;
		TrFirmaDocumentoExpediente firDoc;
		for (TrDocumentoElectronico doc : listaDoc) {
			List<TrDatosRegistroDocumento> registroDoc = doc.getREGISTROS();
			List<TrFirmaDocumentoExpediente> firmasdoc = doc.getFIRMAS();
			celda1 = new PdfPCell(new Paragraph(new Phrase(String.valueOf(i), getFontErasMDBT8())));
			celda1.setHorizontalAlignment(1);
			celda1.setVerticalAlignment(Element.ALIGN_MIDDLE);
			mitabla.addCell(celda1);

			celda2 = new PdfPCell(new Paragraph(new Phrase(doc.getNOMBREFICHERO(), getFontErasMDBT8())));
			celda2.setHorizontalAlignment(1);
			celda2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			mitabla.addCell(celda2);
			if (doc.getORIGEN() != null && doc.getORIGEN().equals("I")) {
				celda3 = new PdfPCell(new Paragraph(new Phrase("Recibido", getFontErasMDBT8())));
				celda3.setHorizontalAlignment(1);
				celda3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda3);

			} else if (doc.getORIGEN() != null && doc.getORIGEN().equals("G")) {
				celda3 = new PdfPCell(new Paragraph(new Phrase("Emitido", getFontErasMDBT8())));
				celda3.setHorizontalAlignment(1);
				celda3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda3);
			} else {
				celda3 = new PdfPCell(new Paragraph(new Phrase("-", getFontErasMDBT8())));
				celda3.setHorizontalAlignment(1);
				celda3.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda3);
			}
			// The document date is converted to a Date and formatted with the shared sdf field.
			String fechaAlta = this.sdf.format(new Date(doc.getFECHA().getTime()));
			celda4 = new PdfPCell(new Paragraph(new Phrase(fechaAlta, getFontErasMDBT8())));
			celda4.setHorizontalAlignment(1);
			celda4.setVerticalAlignment(Element.ALIGN_MIDDLE);
			mitabla.addCell(celda4);

			// Known state codes map to their labels; null or an unknown code leaves the Estado
			// cell empty.
			String est = doc.getESTADO();
			String estado = "";
			if (StringUtils.equals(est, "R")) {
				estado = "Realización";
			} else if (StringUtils.equals(est, "E")) {
				estado = "Pendiente de firma";
			} else if (StringUtils.equals(est, "T")) {
				estado = "Terminado";
			} else if (StringUtils.equals(est, "V")) {
				estado = "Versionado";
			} else if (StringUtils.equals(est, "F")) {
				estado = "Firmado";
			} else if (StringUtils.equals(est, "D")) {
				estado = "Descartado";
			}
			celda5 = new PdfPCell(new Paragraph(new Phrase(estado, getFontErasMDBT8())));
			celda5.setHorizontalAlignment(1);
			celda5.setVerticalAlignment(Element.ALIGN_MIDDLE);
			mitabla.addCell(celda5);

			// Signature dates and signers go into two borderless one-column tables filled in the
			// same loop, so the nth date sits level with the nth signer; with no signatures both
			// columns show "-".
			if (firmasdoc != null && firmasdoc.size() > 0) {
				firDoc = null;
				PdfPTable tablaFirmasFecha = new PdfPTable(1);
				PdfPTable tablaFirmasFir = new PdfPTable(1);
				for (int j = 0; j < firmasdoc.size(); j++) {
					firDoc = firmasdoc.get(j);
					String fechaFir = this.sdf.format(new Date(firDoc.getFECHA().getTime()));
					celda6 = new PdfPCell(new Paragraph(new Phrase(fechaFir, getFontErasMDBT8())));
					celda6.setHorizontalAlignment(1);
					celda6.setVerticalAlignment(Element.ALIGN_MIDDLE);
					celda6.setBorderWidth(0);
					tablaFirmasFecha.addCell(celda6);

					celda7 = new PdfPCell(new Paragraph(new Phrase(firDoc.getUSUARIODIG(), getFontErasMDBT8())));
					celda7.setHorizontalAlignment(1);
					celda7.setVerticalAlignment(Element.ALIGN_MIDDLE);
					celda7.setBorderWidth(0);
					tablaFirmasFir.addCell(celda7);

				}
				mitabla.addCell(tablaFirmasFecha);
				mitabla.addCell(tablaFirmasFir);

			} else {
				celda6 = new PdfPCell(new Paragraph(new Phrase("-", getFontErasMDBT8())));
				celda6.setHorizontalAlignment(1);
				celda6.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda6);
				celda7 = new PdfPCell(new Paragraph(new Phrase("-", getFontErasMDBT8())));
				celda7.setHorizontalAlignment(1);
				celda7.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda7);

			}
			// Registration data is handled the same way; the number table is added before the date
			// table to match the header order (Nº registro, then Fecha registro), and the dates
			// use a local dd/MM/yyyy formatter, not the shared field.
			if (null != registroDoc && registroDoc.size() > 0) {
				datReg = null;
				PdfPTable tablaRegFecha = new PdfPTable(1);
				PdfPTable tablaRegNum = new PdfPTable(1);	
				SimpleDateFormat sdf =new SimpleDateFormat("dd/MM/yyyy");
				for (int k = 0; k < registroDoc.size(); k++) {
					datReg = registroDoc.get(k);
					celda8 = new PdfPCell(new Paragraph(new Phrase(datReg.getCODIGOREGISTRO(), getFontErasMDBT8())));
					celda8.setHorizontalAlignment(1);
					celda8.setVerticalAlignment(Element.ALIGN_MIDDLE);
					celda8.setBorderWidth(0);
					tablaRegNum.addCell(celda8);
					Timestamp fechaRegistro = datReg.getFECHAREGISTRO();
					String fechaFormateada = sdf.format(fechaRegistro);
					celda9 = new PdfPCell(new Paragraph(new Phrase(fechaFormateada, getFontErasMDBT8())));
					celda9.setHorizontalAlignment(1);
					celda9.setVerticalAlignment(Element.ALIGN_MIDDLE);
					celda9.setBorderWidth(0);
					tablaRegFecha.addCell(celda9);
				}
				mitabla.addCell(tablaRegNum);
				mitabla.addCell(tablaRegFecha);

			} else {
				celda8 = new PdfPCell(new Paragraph(new Phrase("-", getFontErasMDBT8())));
				celda8.setHorizontalAlignment(1);
				celda8.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda8);
				celda9 = new PdfPCell(new Paragraph(new Phrase("-", getFontErasMDBT8())));
				celda9.setHorizontalAlignment(1);
				celda9.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda9);
			}

			i++;
		}
		return mitabla;
	}
	
	
	/**
	 * 
	 * @param listaInteresados List<TrInteresadoExpediente>
	 * @param logo Image
	 * @param fechaEmision String
	 * @param orgTramitador String
	 * @param refExp String
	 * @param writer PdfWriter
	 * @return
	 * @throws TrException
	 */
	private PdfPTable tablaPrincipal(String procedimiento,String numExp, String tituloExp, List<TrInteresadoExpediente> listaInteresados, Image logo, String fechaEmision, String orgTramitador, String refExp, PdfWriter writer) throws TrException {
		// Builds the six-column cover table: a header with the logo and title, the procedure, the
		// file number and title side by side, a Code 128 barcode, an optional parties block, then
		// the issue date and the issuing body. The barcode image is created on the given writer's
		// direct content.
		PdfPTable mitabla = null;
		try {
			// Mutates the Image object the caller passed in; the caller must fit it to a larger
			// size again before showing it at full size elsewhere.
			logo.scaleToFit(50, 120);
			PdfContentByte cb = writer.getDirectContent();
			cb.saveState();
			
			// The reference's bytes are Base64-encoded before becoming the Code 128 value, so
			// refExp "123" is encoded as "MTIz"; bars and text are drawn in black.
			String refExpCod = Base64.encode(refExp.getBytes());
			Barcode128 shipBarCode = new Barcode128();
			shipBarCode.setTextAlignment(Element.ALIGN_CENTER);			
			shipBarCode.setCode(refExpCod);
			Image imgShipBarCode = shipBarCode.createImageWithBarcode(cb, Color.black, Color.BLACK);

			mitabla = new PdfPTable(6);
			
			PdfPTable tablaCabecera = new PdfPTable(3);
			// Relative widths 40:120:40 give the logo, title and empty cells 20%, 60% and 20% of
			// the header.
			int[] widths = { 40, 120, 40 };
			tablaCabecera.setWidths(widths);

			PdfPCell celdaCabecera1 = new PdfPCell(logo);
			celdaCabecera1.setHorizontalAlignment(Element.ALIGN_CENTER);
			celdaCabecera1.setVerticalAlignment(Element.ALIGN_MIDDLE);


			PdfPCell celdaCabecera2 = new PdfPCell();
			Chunk ckExpElec = new Chunk("Expediente electrónico", getFontErasMDBTBold18());
			Paragraph paragraphExpElec = new Paragraph();
			paragraphExpElec.add(ckExpElec);
			paragraphExpElec.setAlignment(Element.ALIGN_CENTER);
			celdaCabecera2.addElement(paragraphExpElec);
			celdaCabecera2.setVerticalAlignment(Element.ALIGN_MIDDLE);

			PdfPCell celdaCabecera3 = new PdfPCell();
			
			tablaCabecera.addCell(celdaCabecera1);
			tablaCabecera.addCell(celdaCabecera2);
			tablaCabecera.addCell(celdaCabecera3);

			PdfPCell celda1 = new PdfPCell(tablaCabecera);
			celda1.setColspan(6);
			mitabla.addCell(celda1);
			
			PdfPCell celda2 = new PdfPCell();
			Paragraph paragraphProc  = new Paragraph();
			Chunk ckProc = new Chunk("Procedimiento: ", getFontErasMDBTBold9());
			paragraphProc.add(ckProc);
			ckProc = new Chunk(procedimiento, getFontErasMDBT9());
			paragraphProc.add(ckProc);
			paragraphProc.setAlignment(Element.ALIGN_CENTER);
			celda2.addElement(paragraphProc);
			celda2.setColspan(6);
			celda2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			celda2.setFixedHeight(25);
			mitabla.addCell(celda2);

			PdfPCell celda31 = new PdfPCell();
			Chunk ckNumExp1 = new Chunk("Nº Expediente: ", getFontErasMDBTBold9());
			// Null number or title becomes an empty string so the Chunk gets text.
			String  numE = null != numExp ? numExp: ""  ;
			Chunk ckNumExp2 = new Chunk(numE, getFontErasMDBT9());
			Paragraph paragraphNumExp = new Paragraph();
			paragraphNumExp.add(ckNumExp1);
			paragraphNumExp.add(ckNumExp2);
			celda31.addElement(paragraphNumExp);
			celda31.setVerticalAlignment(Element.ALIGN_MIDDLE);
			celda31.setColspan(3);
			celda31.setFixedHeight(25);
			
			PdfPCell celda32 = new PdfPCell();
			Chunk ckTitulo1 = new Chunk("Titulo: ", getFontErasMDBTBold9());
			tituloExp = null == tituloExp ? "" : tituloExp;
			Chunk ckTitulo2 = new Chunk(tituloExp, getFontErasMDBT9());
			Paragraph paragraphTitulo  = new Paragraph();
			paragraphTitulo.add(ckTitulo1);
			paragraphTitulo.add(ckTitulo2);
			celda32.addElement(paragraphTitulo);
			celda32.setVerticalAlignment(Element.ALIGN_MIDDLE);
			celda32.setColspan(3);
			
			
			mitabla.addCell(celda31);
			mitabla.addCell(celda32);
			
			PdfPCell celdaCb = new PdfPCell(imgShipBarCode);
			celdaCb.setColspan(6);
			celdaCb.setVerticalAlignment(Element.ALIGN_MIDDLE);
			celdaCb.setHorizontalAlignment(Element.ALIGN_CENTER);
			celdaCb.setFixedHeight(50);
			mitabla.addCell(celdaCb);
			
			// The parties block (heading, six column labels, one row per party) is added only when
			// the list has entries. A missing second surname or reason of interest shows as an
			// empty cell.
			if(listaInteresados != null && listaInteresados.size() > 0) {
				PdfPCell celda4 = new PdfPCell();
				Chunk ckIntExp = new Chunk("Interesados del expediente", getFontErasMDBTBold9());
				Paragraph paragraphIntExp = new Paragraph();
				paragraphIntExp.add(ckIntExp);
				paragraphIntExp.setAlignment(Element.ALIGN_CENTER);
				celda4.addElement(paragraphIntExp);
				celda4.setVerticalAlignment(Element.ALIGN_MIDDLE);
				celda4.setColspan(6);
				celda4.setFixedHeight(25);
				mitabla.addCell(celda4);
				
				PdfPCell celda51 = new PdfPCell();
				Chunk ckInt1 = new Chunk("Nombre", getFontErasMDBT9());
				Paragraph paragraphInt1 = new Paragraph();
				paragraphInt1.add(ckInt1);
				paragraphInt1.setAlignment(Element.ALIGN_CENTER);
				celda51.addElement(paragraphInt1);
				celda51.setVerticalAlignment(Element.ALIGN_MIDDLE);
				celda51.setFixedHeight(20);
				mitabla.addCell(celda51);

				
				PdfPCell celda52 = new PdfPCell();
				Chunk ckInt2 = new Chunk("Primer apellido", getFontErasMDBT9());
				Paragraph paragraphInt2 = new Paragraph();
				paragraphInt2.add(ckInt2);
				paragraphInt2.setAlignment(Element.ALIGN_CENTER);
				celda52.addElement(paragraphInt2);
				celda52.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda52);

				PdfPCell celda53 = new PdfPCell();
				Chunk ckInt3 = new Chunk("Segundo apellido", getFontErasMDBT9());
				Paragraph paragraphInt3 = new Paragraph();
				paragraphInt3.add(ckInt3);
				paragraphInt3.setAlignment(Element.ALIGN_CENTER);
				celda53.addElement(paragraphInt3);
				celda53.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda53);

				PdfPCell celda54 = new PdfPCell();
				Chunk ckInt4 = new Chunk("Tipo identif.", getFontErasMDBT9());
				Paragraph paragraphInt4 = new Paragraph();
				paragraphInt4.add(ckInt4);
				paragraphInt4.setAlignment(Element.ALIGN_CENTER);
				celda54.addElement(paragraphInt4);
				celda54.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda54);
				
				PdfPCell celda55 = new PdfPCell();
				Chunk ckInt5 = new Chunk("Identificador", getFontErasMDBT9());
				Paragraph paragraphInt5 = new Paragraph();
				paragraphInt5.add(ckInt5);
				paragraphInt5.setAlignment(Element.ALIGN_CENTER);
				celda55.addElement(paragraphInt5);
				celda55.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda55);
				
				PdfPCell celda56 = new PdfPCell();
				Chunk ckInt6 = new Chunk("Razón de interés", getFontErasMDBT9());
				Paragraph paragraphInt6 = new Paragraph();
				paragraphInt6.add(ckInt6);
				paragraphInt6.setAlignment(Element.ALIGN_CENTER);
				celda56.addElement(paragraphInt6);
				celda56.setVerticalAlignment(Element.ALIGN_MIDDLE);
				mitabla.addCell(celda56);

				
				for(TrInteresadoExpediente interesado : listaInteresados) {									
				
					PdfPCell celda61 = new PdfPCell();
					String nombre = interesado.getINTERESADO().getNOMBRE();
					Chunk ckIntPer1 = new Chunk(nombre, getFontErasMDBT8());
					Paragraph paragraphIntPer1 = new Paragraph();
					paragraphIntPer1.add(ckIntPer1);
					paragraphIntPer1.setAlignment(Element.ALIGN_CENTER);
					celda61.addElement(paragraphIntPer1);
					celda61.setVerticalAlignment(Element.ALIGN_MIDDLE);
					mitabla.addCell(celda61);
				
					PdfPCell celda62 = new PdfPCell();
					String apellido1 = interesado.getINTERESADO().getAPELLIDO1();
					Chunk ckIntPer2 = new Chunk(apellido1, getFontErasMDBT8());
					Paragraph paragraphIntPer2 = new Paragraph();
					paragraphIntPer2.add(ckIntPer2);
					paragraphIntPer2.setAlignment(Element.ALIGN_CENTER);
					celda62.addElement(paragraphIntPer2);
					celda62.setVerticalAlignment(Element.ALIGN_MIDDLE);
					mitabla.addCell(celda62);

					PdfPCell celda63 = new PdfPCell();
					String apellido2 = null != interesado.getINTERESADO().getAPELLIDO2() ? interesado.getINTERESADO().getAPELLIDO2() : "";
					Chunk ckIntPer3 = new Chunk(apellido2, getFontErasMDBT8());
					Paragraph paragraphIntPer3 = new Paragraph();
					paragraphIntPer3.add(ckIntPer3);
					paragraphIntPer3.setAlignment(Element.ALIGN_CENTER);
					celda63.addElement(paragraphIntPer3);
					celda63.setVerticalAlignment(Element.ALIGN_MIDDLE);
					mitabla.addCell(celda63);

					PdfPCell celda64 = new PdfPCell();
					Chunk ckIntPer4 = new Chunk(interesado.getINTERESADO().getTIPOIDENT(), getFontErasMDBT8());
					Paragraph paragraphIntPer4 = new Paragraph();
					paragraphIntPer4.add(ckIntPer4);
					paragraphIntPer4.setAlignment(Element.ALIGN_CENTER);
					celda64.addElement(paragraphIntPer4);
					celda64.setVerticalAlignment(Element.ALIGN_MIDDLE);
					mitabla.addCell(celda64);
					
					PdfPCell celda65 = new PdfPCell();
					Chunk ckIntPer5 = new Chunk(interesado.getINTERESADO().getNUMIDENT(), getFontErasMDBT8());
					Paragraph paragraphIntPer5 = new Paragraph();
					paragraphIntPer5.add(ckIntPer5);
					paragraphIntPer5.setAlignment(Element.ALIGN_CENTER);
					celda65.addElement(paragraphIntPer5);
					celda65.setVerticalAlignment(Element.ALIGN_MIDDLE);
					mitabla.addCell(celda65);
					
					
					String razonInteres = "";
					if(interesado.getRAZONINT() != null) {
						razonInteres = interesado.getRAZONINT().getDESCRIPCION();
					}
					
					PdfPCell celda66 = new PdfPCell();
					Chunk ckIntPer6 = new Chunk(razonInteres, getFontErasMDBT8());
					Paragraph paragraphIntPer6 = new Paragraph();
					paragraphIntPer6.add(ckIntPer6);
					paragraphIntPer6.setAlignment(Element.ALIGN_CENTER);
					celda66.addElement(paragraphIntPer6);
					celda66.setVerticalAlignment(Element.ALIGN_MIDDLE);
					mitabla.addCell(celda66);

				}
			}
			
			// Issue date and issuing body each take a full-width row of fixed 25-point height.
			PdfPCell celda7 = new PdfPCell();
			Paragraph paragraphFechaEmision  = new Paragraph();
			Chunk ckFechaEmision = new Chunk("Fecha de emisión: ", getFontErasMDBTBold8());
			paragraphFechaEmision.add(ckFechaEmision);
			ckFechaEmision = new Chunk(fechaEmision, getFontErasMDBT8());
			paragraphFechaEmision.add(ckFechaEmision);
			paragraphFechaEmision.setAlignment(Element.ALIGN_LEFT);
			celda7.addElement(paragraphFechaEmision);
			celda7.setColspan(6);
			celda7.setVerticalAlignment(Element.ALIGN_MIDDLE);
			celda7.setFixedHeight(25);
			mitabla.addCell(celda7);
			
			PdfPCell celda8 = new PdfPCell();
			Chunk ckEmitido1 = new Chunk("Emitido por: ", getFontErasMDBTBold8());
			Chunk ckEmitido2 = new Chunk(orgTramitador, getFontErasMDBT8());
			Paragraph paragraphEmitido = new Paragraph();
			paragraphEmitido.add(ckEmitido1);
			paragraphEmitido.add(ckEmitido2);
			celda8.addElement(paragraphEmitido);
			celda8.setVerticalAlignment(Element.ALIGN_MIDDLE);
			celda8.setColspan(6);
			celda8.setFixedHeight(25);
			mitabla.addCell(celda8);
			// Closes the saveState opened before the barcode was built, restoring the graphics
			// state of the direct content.
			cb.restoreState();
		} catch (BadElementException e) {
            throw new TrException(e.getMessage(), e.getCause());
        } catch (DocumentException e) {
        	 throw new TrException(e.getMessage(), e.getCause());
        }
		return mitabla;
	}
	
	
	//Metodos Font
	private String getRutaBaseInstalacion(){
		// Computed once and cached in the static field; the resource URL text of the folder ends
		// with a slash, so font file names can be appended directly.
		if(rutaBaseInstalacion == null){
			URL url = this.getClass().getClassLoader().getResource("ralreria/fuentes/");
			rutaBaseInstalacion = url.toString();
		}
		return rutaBaseInstalacion;
	}
	
	
	/**
	 * Each call registers the TTF from the font folder under an alias and asks FontFactory for
	 * that alias at the given size, style and colour; the Font is kept in the matching field and
	 * returned.
	 */
	public Font getFontNewsgott11() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"newsgott.ttf","NEWSGOTT");
		fontNewsgott11=(FontFactory.getFont("NEWSGOTT", 11, Font.NORMAL, Color.BLACK));
		return fontNewsgott11;
	}

	
	public Font getFontNewsgott9() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"newsgott.ttf","NEWSGOTT");
		fontNewsgott9=(FontFactory.getFont("NEWSGOTT", 9, Font.NORMAL, Color.BLACK));
		return fontNewsgott9;
	}
	
	/**
	 * Every ERASM getter registers the same erasm.ttf file under the alias ERASM and differs only
	 * in size, style and colour.
	 */
	public Font getFontErasMDBTBold18() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"erasm.ttf","ERASM");
		fontErasMDBTBold18=(FontFactory.getFont("ERASM", 18, Font.BOLD, Color.BLACK));
		return fontErasMDBTBold18;
	}

	
	public Font getFontErasMDBTBold9() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"erasm.ttf","ERASM");
		fontErasMDBTBold9=(FontFactory.getFont("ERASM", 9, Font.BOLD, Color.BLACK));
		return fontErasMDBTBold9;
	}	
	
	public Font getFontErasMDBT9() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"erasm.ttf","ERASM");
		fontErasMDBT9=(FontFactory.getFont("ERASM", 9, Font.NORMAL, Color.BLACK));
		return fontErasMDBT9;
	}	
	
	public Font getFontErasMDBTBold8() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"erasm.ttf","ERASM");
		fontErasMDBTBold8=(FontFactory.getFont("ERASM", 8, Font.BOLD, Color.BLACK));
		return fontErasMDBTBold8;
	}
	
	public Font getFontErasMDBT8() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"erasm.ttf","ERASM");
		fontErasMDBT8 = (FontFactory.getFont("ERASM", 8, Font.NORMAL, Color.BLACK));
		return fontErasMDBT8;
	}
	
	
	/**
	 * White text, for the cells on the black header rows of the three listing tables.
	 */
	public Font getFontErasMDBT9White() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"erasm.ttf","ERASM");
		fontErasMDBT9White= (FontFactory.getFont("ERASM", 9, Font.NORMAL, Color.WHITE));
		return fontErasMDBT9White;
	}
	
	
	public Font getFontErasMDBT10() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"erasm.ttf","ERASM");
		fontErasMDBT10=(FontFactory.getFont("ERASM", 10, Font.NORMAL, Color.BLACK));
		return fontErasMDBT10;
	}
	
	public Font getFontErasMDBTBold11() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"erasm.ttf","ERASM");
		fontErasMDBTBold11=(FontFactory.getFont("ERASM", 11, Font.BOLD, Color.BLACK));
		return fontErasMDBTBold11;
	}	
	
	public Font getFontErasMDBTBold10() {
		this.getRutaBaseInstalacion();
		FontFactory.register(rutaBaseInstalacion+"erasm.ttf","ERASM");
		fontErasMDBTBold10=(FontFactory.getFont("ERASM", 10, Font.BOLD, Color.BLACK));
		return fontErasMDBTBold10;
	}	
		
		
	/**
	 * Replacing the formatter changes how phase, task, document and signature dates are printed in
	 * later reports.
	 */
	public SimpleDateFormat getSdf() {
		return sdf;
	}
	public void setSdf(SimpleDateFormat sdf) {
		this.sdf = sdf;
	}
	public Color getColorTablaProhibicion() {
		return colorTablaProhibicion;
	}
	public void setColorTablaProhibicion(Color colorTablaProhibicion) {
		this.colorTablaProhibicion = colorTablaProhibicion;
	}
	public Color getColorBordeTablaProhibicion() {
		return colorBordeTablaProhibicion;
	}
	public void setColorBordeTablaProhibicion(Color colorBordeTablaProhibicion) {
		this.colorBordeTablaProhibicion = colorBordeTablaProhibicion;
	}
	/**
	 * Static, so the new path applies to every instance; it must end with a separator because font
	 * file names are appended to it directly.
	 */
	public static void setRutaBaseInstalacion(String rutaBaseInstalacion) {
		GestionPdfExpedienteElectronico.rutaBaseInstalacion = rutaBaseInstalacion;
	}
	
	/**
	 * Stored values last only until the matching getter runs, since each getter builds a new Font
	 * and writes it back to the field.
	 */
	public void setFontNewsgott11(Font fontNewsgott11) {
		this.fontNewsgott11 = fontNewsgott11;
	}
	
	public void setFontNewsgott9(Font fontNewsgott9) {
		this.fontNewsgott9 = fontNewsgott9;
	}
	public void setFontErasMDBTBold18(Font fontErasMDBTBold18) {
		this.fontErasMDBTBold18 = fontErasMDBTBold18;
	}
	public void setFontErasMDBTBold9(Font fontErasMDBTBold9) {
		this.fontErasMDBTBold9 = fontErasMDBTBold9;
	}
	public void setFontErasMDBT9(Font fontErasMDBT9) {
		this.fontErasMDBT9 = fontErasMDBT9;
	}
	public void setFontErasMDBTBold8(Font fontErasMDBTBold8) {
		this.fontErasMDBTBold8 = fontErasMDBTBold8;
	}
	public void setFontErasMDBT8(Font fontErasMDBT8) {
		this.fontErasMDBT8 = fontErasMDBT8;
	}
	
	public void setFontErasMDBT9White(Font fontErasMDBT9White) {
		this.fontErasMDBT9White = fontErasMDBT9White;
	}
	public void setFontErasMDBT10(Font fontErasMDBT10) {
		this.fontErasMDBT10 = fontErasMDBT10;
	}
	public void setFontErasMDBTBold11(Font fontErasMDBTBold11) {
		this.fontErasMDBTBold11 = fontErasMDBTBold11;
	}
	public void setFontErasMDBTBold10(Font fontErasMDBTBold10) {
		this.fontErasMDBTBold10 = fontErasMDBTBold10;
	}
	public Font getFONT_GRAL() {
		return FONT_GRAL;
	}
	public Font getFONT_ENC() {
		return FONT_ENC;
	}

	/**
	 * Accessors for the template and total page count fields; no method in this class reads these
	 * values through them.
	 */
	public PdfTemplate getTotal() {
		return total;
	}

	public void setTotal(PdfTemplate total) {
		this.total = total;
	}

	public Integer getNumeroTotalPaginas() {
		return numeroTotalPaginas;
	}

	public void setNumeroTotalPaginas(Integer numeroTotalPaginas) {
		this.numeroTotalPaginas = numeroTotalPaginas;
	}

	
	
}
