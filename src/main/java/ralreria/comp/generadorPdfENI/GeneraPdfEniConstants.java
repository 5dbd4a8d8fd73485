/*
 * Holds the fixed strings and sizes used when building the expediente PDF: a classpath folder for
 * font files, a logo resource path, numbered section headings, notices, table column labels,
 * header-line prefixes and header image dimensions. There is no behaviour here, only static final
 * values. MyPdfPageEvent resolves RUTA_FUENTES through the class loader and scales the header logo
 * and barcode with the three int sizes.
 */
package ralreria.comp.generadorPdfENI;

/**
 * Constants y mensajes generales para el componente generador de Documento PDF
 */
public class GeneraPdfEniConstants {
	
	/**
	 * Resolved through the class loader in MyPdfPageEvent.getRutaBaseInstalacion, and font file
	 * names such as "erasm.ttf" are appended directly to the result, so the trailing slash is
	 * needed.
	 */
	public static final String RUTA_FUENTES = "ralreria/fuentes/";
	public static final String RUTA_LOGO = "ralreria/logo/logo_junta.png";
	
	/**
	 * The headings carry their own numbers 1 to 4, so adding or reordering a section means
	 * renumbering these strings by hand.
	 */
	public static final String CABECERA_DOCUMENTOS = "1. LISTADO DE DOCUMENTOS DEL EXPEDIENTE";
	public static final String CABECERA_HISTORIAL = "2. HISTORIAL DE TRAMITACIÓN";
	public static final String CABECERA_TAREAS = "3. TAREAS PENDIENTES DEL EXPEDIENTE";
	public static final String CABECERA_ANEXO_DOC = "4. ANEXO DOCUMENTAL";

	/**
	 * The text ends mid-phrase with "de la " and a trailing space, so it only reads correctly when
	 * more text is appended after it.
	 */
	public static final String MENSAJE_AVISO_DOC = "Queda prohibido cualquier tipo de explotación y, en particular, la reproducción, distribución, comunicación pública y/o transformación, total o parcial, por cualquier medio, de este documento sin el previo consentimiento expreso y por escrito de la ";
	public static final String MENSAJE_AVISO_PERM_TRAMIT = "No puede indicarse más información ya que no tienes permisos de tramitación.";
	public static final String MENSAJE_VER_ANEXO = "(*) Ver documentos en el anexo.";
	public static final String MENSAJE_NO_DOCS = "No hay documentos.";
	
	public static final String INFO_DOC_NOMBRE = "Nombre documento";
	public static final String INFO_DOC_FECHA = "Fecha recepción / emisión";
	public static final String INFO_DOC_FECH_FIRMA = "Fecha firma digital";
	public static final String INFO_DOC_FECHA_REG = "Fecha registro";
	public static final String INFO_DOC_TIPO = "Tipo";
	public static final String INFO_DOC_FIRM = "Firmado por";
	public static final String INFO_DOC_NREG = "Nº registro";
	public static final String INFO_DOC_ESTADO = "Estado";
	public static final String INFO_DOC_RECIB = "Recibido";
	public static final String INFO_DOC_EMIT = "Emitido";
	
	public static final String INFO_FECH_ENT_FASE = "Fecha de entrada en fase";
	public static final String INFO_FASE = "Fase";
	public static final String INFO_TAREA = "Tarea";
	public static final String INFO_TAREA_FECH_INI = "Fecha de inicio de la tarea";
	public static final String INFO_FECH_FIN_FASE = "Fecha finalización";
	public static final String INFO_RESP_FASE = "Responsable";
	
	/**
	 * Labels ending in ": " are prefixes with a value concatenated after them, unlike the bare
	 * column headings above.
	 */
	public static final String INFO_EMIT_POR = "Emitido por: ";
	public static final String INFO_EXP_ELEC = "Expediente electrónico";
	public static final String INFO_PROC = "Procedimiento: ";
	public static final String INFO_NUM_EXP = "Nº Expediente: ";
	public static final String INFO_FECH_EM = "Fecha de emisión: ";
	
	public static final String INFO_RAZ_INT = "Razón de interés";
	public static final String INFO_INT_EXP = "Interesados del expediente";
	public static final String INFO_NOM = "Nombre";
	public static final String INFO_APE1 = "Primer apellido";
	public static final String INFO_APE2 = "Segundo apellido";
	public static final String INFO_TIP_IDENT = "Tipo identif.";
	public static final String INFO_IDENT = "Identificador";
	public static final String INFO_TIT = "Titulo: ";
	public static final String INFO_REALIZ = "Por realizar: ";
	
	/**
	 * Used as both the width and the height limit for the header barcode, so scaleToFit keeps its
	 * proportions inside an 80 by 80 box.
	 */
	public static final int ALTO_ANCHO_BARCODE_CABECERA = 80;
	/**
	 * Passed to scaleToFit as the width and height limits, so the logo shrinks proportionally
	 * until it fits a 50 by 120 box.
	 */
	public static final int ANCHO_LOGO_CABECERA = 50;
	public static final int ALTO_LOGO_CABECERA = 120;

}
