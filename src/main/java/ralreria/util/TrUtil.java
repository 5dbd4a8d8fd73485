package ralreria.util;

import com.lowagie.text.Document;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import oracle.sql.CLOB;

import org.apache.commons.lang.StringUtils;
import org.apache.ws.commons.util.Base64;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrConstante;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrParrafo;
import ralreria.bd.trapi.trapiui.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioAsignado;
import ralreria.bd.trapi.trapiui.tpo.TrUsuarioPerfilUsuario;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrConstanteGnDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrDocumentoExpedienteDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrFirmaDocumentoDAO;
import ralreria.bd.trapi.trapiui.tpo.dao.TrSistemaDAO;
import ralreria.comp.office.TrOpenDocumentService;
import ralreria.exception.TrException;

/**
 * Clase que ofrece una serie de constantes y métodos generales al usuario
 * 
 */
public class TrUtil implements Serializable {

	private static final long serialVersionUID = -5046194269913327217L;
	
	private static Log log = new Log(TrUtil.class);
	
	/**
	 * Metodo para pasar todos los elementos de un array a un arrayList
	 * 
	 * @param array
	 * @return
	 */
	public static ArrayList arrayToArrayList(Object[] array) {
		ArrayList lst = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				lst.add(array[i]);
			}
		}
		return lst;
	}

	public static ArrayList arrayToArrayListString(Object[] array) {
		ArrayList lst = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				lst.add(array[i].toString());
			}
		}
		return lst;
	}
	
	/**
	 * Devuelve el contenido del objeto Clob en un String
	 * @param conexion
	 * @param clob
	 * @return
	 * @throws TrException
	 */
	public static String clobToString(Conexion conexion,Clob clob) throws TrException {
	    StringBuffer strReturn = null;
	    int tamBuffer = 4096;
	    try {
	    	if (clob != null) {
	    		strReturn = new StringBuffer();
	    		long len = clob.length();
	    		Reader rd = clob.getCharacterStream();
	    		
	    		char[] buffer = new char[tamBuffer];
	    		int leidos;
	    		
	    		while (len > 0 && (leidos = rd.read(buffer)) != -1) {
	    			strReturn.append(buffer, 0, leidos);
	    		}
	    	}
	    } catch (Exception ex) {
	        throw new TrException(ex.getMessage());
	    }
	    return strReturn!=null?strReturn.toString():null;
  	}
	
	public static String ClobToString(Conexion conexion,Clob clob) throws TrException { return clobToString(conexion, clob); }

	/**
	 * Codifica el valor del campo clave de una cláusula where para que sea comparado en BBDD
	 * @param where
	 * @throws NoSuchAlgorithmException
	 */
	public static void codificaValorClaveWhere(ClausulaWhere where) throws NoSuchAlgorithmException {
		if (where != null && where.contieneCampo(TrUsuario.CAMPO_CLAVE)) {
			String valor = (String)where.getExpresion(TrUsuario.CAMPO_CLAVE).getValor();
			where.getExpresion(TrUsuario.CAMPO_CLAVE).setValor(generaMD5(valor));
		}
		else if (where != null && where.contieneCampo(TrUsuarioAsignado.CAMPO_CLAVE)) {
			String valor = (String)where.getExpresion(TrUsuarioAsignado.CAMPO_CLAVE).getValor();
			where.getExpresion(TrUsuarioAsignado.CAMPO_CLAVE).setValor(generaMD5(valor));
		}
		else if (where != null && where.contieneCampo(TrUsuarioPerfilUsuario.CAMPO_CLAVEUSU)) {
			String valor = (String)where.getExpresion(TrUsuarioPerfilUsuario.CAMPO_CLAVEUSU).getValor();
			where.getExpresion(TrUsuarioPerfilUsuario.CAMPO_CLAVEUSU).setValor(generaMD5(valor));
		}
	}
	
	/**
	 * Devuelve un valor por defecto cuando la cadena de entrada es null
	 * @param cadenaEntrada
	 * @param valorDefecto
	 * @return
	 */
	public static String comprobarNulo(String cadenaEntrada, String valorDefecto) {
		if (cadenaEntrada == null) return valorDefecto;
		else return cadenaEntrada;
	}
	
	/**
	 * Concatena los documentos pdf recibidos devolviendo los bytes del resultado.
	 * 
	 * @param documentos
	 * @return
	 */	
	public static byte[] concatenarDocumentosPdf(ArrayList documentos) throws TrException {
		byte[] byteDocumento = null;
		try {
			if (log.isDebugEnabled()) {
				log.debug("Entrando en concatenarDocumentosPdf("+documentos+")");
				log.debug("Número de documentos a concatenar: " + (documentos!=null?documentos.size():0));
			}
			if (documentos == null) return null;
			int pageOffset = 0;
			ArrayList master = new ArrayList();
			ByteArrayOutputStream outFile = new ByteArrayOutputStream();
			Document document = null;
			PdfCopy writer = null;
            for (int f = 0; f < documentos.size(); f++) {
            	log.debug("Documento " + f);
                PdfReader reader = null;
            	try {
            		reader = new PdfReader(((byte[]) documentos.get(f)));
            	} catch (Exception exc) {
            		log.error("El documento a concatenar no es un pdf");
            		log.error(exc);
            		reader = new PdfReader(obtenerDocumentoError());
            	}
                reader.consolidateNamedDestinations();
                int n = reader.getNumberOfPages();
                List bookmarks = SimpleBookmark.getBookmark(reader);
                if (bookmarks != null) {
                    if (pageOffset != 0)
                        SimpleBookmark.shiftPageNumbers(bookmarks, pageOffset, null);
                    master.addAll(bookmarks);
                }
                pageOffset += n;
 
                if (f == 0) {
                	document = new Document(reader.getPageSizeWithRotation(1));
                    writer = new PdfCopy(document, outFile);
                    document.open();
                }
                int i = 0;
                while (i < n) {
                    i++;
                    PdfImportedPage page = writer.getImportedPage(reader, i);
                    writer.addPage(page);
                }
                writer.freeReader(reader);
            }
            if (master.size() > 0)
            	writer.setOutlines(master);
            
            document.close();        
            byteDocumento = outFile.toByteArray();
		} catch (Exception e) {
			if (log.isErrorEnabled())
				log.error(e);
			throw new TrException(e.getMessage());
		}
		if (log.isDebugEnabled())
			log.debug("return " + byteDocumento);
		return byteDocumento;
	}

	
	/** 
	 * Convierte un vector de TrParrafoTipoDocumento[] a un vector de TrParrafo[] 
	 * @param parrafosTipoDocumento
	 * @return
	 */
	public static TrParrafo[] convertirParrafoTipoDocumento(TrParrafoTipoDocumento[] parrafosTipoDocumento) {
		if (parrafosTipoDocumento == null)
			return null;
		TrParrafo[] parrafos = new TrParrafo[parrafosTipoDocumento.length];
		for (int i = 0; i < parrafosTipoDocumento.length; i++) {
			TrParrafoTipoDocumento ptd = parrafosTipoDocumento[i];
			TrParrafo p = new TrParrafo();
			p.setALINEACION(ptd.getALINEACION());
			p.setEDITABLE(ptd.getEDITABLE());
			p.setESTILO(ptd.getESTILO());
			p.setESTILOETIQ(ptd.getESTILOETIQ());
			p.setETIQUETA(ptd.getETIQUETA());
			p.setFORMATO(ptd.getFORMATO());
			p.setIMAGEN(ptd.getIMAGEN());
			p.setNOMBREFICHERO(ptd.getNOMBREFICHERO());
			p.setORDEN(ptd.getORDEN().intValue());
			p.setPARRAFO(ptd.getPARRAFO());
			p.setREFTIPOPARR(ptd.getTIPOPARR().getREFTIPOPARR());
			parrafos[i] = p;
		}		
		return parrafos;
	}	

	/**
	 * Copia un objeto stream a otro
	 * @param input
	 * @param output
	 * @throws IOException
	 */
	public static void copyDataStream(InputStream input, OutputStream output) throws IOException {
		int BUFFER = 2048;
		byte data[] = new byte[BUFFER];
		int count;
		while((count = input.read(data, 0, BUFFER)) != -1) {
			output.write(data, 0, count);
		}
	}

	public static PreparedStatement createPreparedStatement(Connection conn, StringBuffer query, boolean log) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			if (log) {
				pstmt = new LoggableStatement(conn, query.toString());
			} else {
				// Desplazable: los DAO saltan hasta INIT_ROW con rs.absolute.
				pstmt = conn.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			}
		} catch (SQLException e) {
			throw e;
		}
		return pstmt;
	}

	/** Sal de 8 bytes para el cifrado PBE */
	private final static byte[] SALT_BYTES = {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
	
	/**
	 * Encripta cadena.
	 * 
	 * @param cadena
	 * @return
	 */
	public static String encriptar(String cadena) {
        String clave = "CHANGE_ME";
        String valorDevuelto = null;
        try {
            final KeySpec keySpec = new PBEKeySpec(clave.toCharArray(), SALT_BYTES, 19);
            final SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
            final AlgorithmParameterSpec paramSpec = new PBEParameterSpec(SALT_BYTES, 19);
            final Cipher encriptar = Cipher.getInstance(key.getAlgorithm());
            encriptar.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            final byte[] b = encriptar.doFinal(cadena.getBytes("UTF8"));
            valorDevuelto = Base64.encode(b);
        } catch (final Exception e) {
            valorDevuelto = null;
        }
        return valorDevuelto;
    }
	
	/**
	 * Desencripta cadena.
	 * 
	 * @param cadena
	 * @return
	 */
	public static String desencriptar(String cadena) {
        String clave = "CHANGE_ME";
        String valorDevuelto = null;
        try {
            final KeySpec keySpec = new PBEKeySpec(clave.toCharArray(), SALT_BYTES, 19);
            final SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
            final AlgorithmParameterSpec paramSpec = new PBEParameterSpec(SALT_BYTES, 19);
            final Cipher desencriptar = Cipher.getInstance(key.getAlgorithm());
            desencriptar.init(Cipher.DECRYPT_MODE, key, paramSpec);
            final byte[] dec = Base64.decode(cadena);
            final byte[] b = desencriptar.doFinal(dec);
            valorDevuelto = new String(b, "UTF8");
        } catch (final Exception e) {
            valorDevuelto = null;
        }
        return valorDevuelto;
    }	
	
	
	
	/**
	 * Devuelve el tipo mime asociado a una extensión
	 * @param extension
	 * @return
	 */
	public static String devolverTipoMime(String extension){
		if(extension.equals("pdf"))
			return "application/pdf";
		else if(extension.equals("txt"))
			return "text/plain";
		// Para los formatos html
		else if(extension.equals("html"))
			return "text/html";
		// Para Word
		else if(extension.equals("doc"))
			return "application/msword";
		// Formatos imágenes (bmp,gif, jpg, ...)
		else if(extension.equals("bmp"))
			return "image/bmp";
		else if(extension.equals("gif"))
			return "image/gif";
		else if(extension.equals("jpg") || extension.equals("jpeg"))
			return "image/jpeg";
		else if(extension.equals("png"))
			return "image/png";
		else if(extension.equals("tif"))
			return "image/tiff";
		// Para documentos OpenOffice 
		else if(extension.equals("sxw"))
			return "application/vnd.sun.xml.writer";
		else if(extension.equals("stw"))
			return "application/vnd.sun.xml.writer.template";
		else if(extension.equals("sxc"))
			return "application/vnd.sun.xml.calc";
		else if(extension.equals("stc"))
			return "application/vnd.sun.xml.calc.template";
		else if(extension.equals("sxd"))
			return "application/vnd.sun.xml.draw";
		else if(extension.equals("std"))
			return "application/vnd.sun.xml.draw.template";
		else if(extension.equals("sxi"))
			return "application/vnd.sun.xml.impress";
		else if(extension.equals("sti"))
			return "application/vnd.sun.xml.impress.template";
		else if(extension.equals("sxg"))
			return "application/vnd.sun.xml.writer.global";
		else if(extension.equals("sxm"))
			return "application/vnd.sun.xml.math";
		// Para documentos OpenOffice nuevo formato OpenDocument
		else if(extension.equals("odt"))
			return "application/vnd.oasis.opendocument.text";
		//Para otros formatos 
		else
			return "application/octet-stream";
	}	
	
	/**
	 * Informa si un array de bytes tiene formato Pdf.
	 * 
	 * @param doc
	 * @return
	 */
	public static boolean esDocumentoPdf(byte[] doc) {
		boolean result = false;
		PdfReader reader = null;
		try {
			reader = new PdfReader(doc);
			result = true;
		} catch (Exception exc) {
			result = false;		
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return result;
	}

	/**
	 * Comprueba si un string es un número. Se captura la excepción
	 * NumberFormatException ya que el string puede contener, por ejemplo,
	 * una coma o algún otro caracter no numérico
	 * @param str
	 * @return
	 */
	public static boolean esNumerico(String str) {
		try {
			log.debug("esNumerico? " + str);
			if (str == null)
				return false;
			Double.parseDouble(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
	
	/**
	 * Devuelve una fecha formateada con el formato pasado como parámetro
	 * 
	 * @param fecha
	 * @param formato
	 * @return
	 */
	public static String formatearFecha(Calendar fecha, String formato) {
		String t = "";
		if (fecha != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(formato);
			t = sdf.format(new Date(fecha.getTimeInMillis()));						
		}
		return t;
	}		

	
	/**
	 * Devuelve una fecha formateada con el formato pasado como parámetro
	 * 
	 * @param fecha
	 * @param formato
	 * @return
	 */
	public static String formatearFecha(Timestamp fecha, String formato) {
		String t = "";
		if (fecha != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(formato);
			t = sdf.format(fecha);						
		}
		return t;
	}		

	/**
	 * Genera un clave MD5 encriptada a partir de un valor de entrada
	 * @param valor
	 * @return
	 */
	public static String generaMD5(String valor) throws NoSuchAlgorithmException {
		String md5 = null;
		if (StringUtils.isNotEmpty(valor)) {
			try {
				// Create MD5 Hash
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] messageDigest = md.digest(valor.getBytes());
				BigInteger number = new BigInteger(1,messageDigest);
				md5 = number.toString(16);
	 
				while (md5.length() < 32) {
					md5 = "0" + md5;
				}
			} catch (NoSuchAlgorithmException e) {
				throw e;
			}
		}
		return md5;
	}

	/**
	 * Obtiene la implementación que hay que usar para el componente
	 * 
	 * @return
	 */
	public static String getInvokerImpl(TrAPIUI apiUI, String abrevProc) throws TrException {
		String implementation = null;
		TrConstante[] constantes = apiUI.obtenerConstantes(
				apiUI.obtenerSistemaEstablecido().getREFSTMA(), 
				"INVOKER_" + abrevProc, null, null);
		if (constantes != null && constantes.length > 0)
			implementation = constantes[0].getVALOR();
		else {
			constantes = apiUI.obtenerConstantes(
					apiUI.obtenerSistemaEstablecido().getREFSTMA(), 
					"INVOKER_" + apiUI.obtenerSistemaEstablecido().getCODSTMA(), null, null);
			if (constantes != null && constantes.length > 0)
				implementation = constantes[0].getVALOR();
		}
		if (implementation == null || implementation.length() == 0)
			implementation = "ralreria.comp.invoker.TrLocalInvoker";			
		return implementation;
	}


	/**
	 * Retorna una instancia de TrOpenDocumentService en base al componente indicado.
	 * 
	 * @param datosComponente
	 * @return
	 */
	public static TrOpenDocumentService getOpenDocumentService(Map datosComponente) {

		String markVariables = (String)datosComponente.get("OO_MARCA_VARIABLE");
		if(markVariables == null || markVariables.length() == 0) markVariables = "$$";

		String prefixTable   = (String)datosComponente.get("OO_PREFIJO_TABLA");
		if(prefixTable == null || prefixTable.length() == 0) prefixTable = "TAB_";

		String prefixImage = (String)datosComponente.get("OO_PREFIJO_IMAGEN");
		if(prefixImage == null || prefixImage.length() == 0) prefixImage = "IMG_";

		String separatorRows = (String)datosComponente.get("OO_SEPARADOR_FILA");
		if(separatorRows == null || separatorRows.length() == 0) separatorRows = ";";

		String separatorCols = (String)datosComponente.get("OO_SEPARADOR_COLUMNA");
		if(separatorCols == null || separatorCols.length() == 0) separatorCols = ",";

		return new TrOpenDocumentService(markVariables, prefixTable, prefixImage, separatorRows, separatorCols);

	}

	
	/**
	 * Obtiene la implementación que hay que usar para el componente de firma
	 * 
	 * @return
	 */
	public static String getPfirmaImpl(TrAPIUI apiUI, String comp) throws TrException {
		String impl = "ralreria.comp.pfirma.TrPfirmaImpl";
		if (comp != null && comp.length() > 0) {
			ClausulaWhere whereComponente = new ClausulaWhere();
			whereComponente.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, comp);
			TrComponente[] componentes = apiUI.obtenerComponentes(null, whereComponente, null);
			if (componentes != null && componentes.length > 0) {
				ClausulaWhere whereDatosComp = new ClausulaWhere();
				whereDatosComp.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, componentes[0].getREFCOMPONENTE().toString());
				whereDatosComp.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, "CLASS");				
				TrDatoComponente[] datosComponente = apiUI.obtenerDatosComponente(null, whereDatosComp, null);
				if (datosComponente != null && datosComponente.length > 0) {
					impl = datosComponente[0].getVALOR();					
				}			
			}
		}
		return impl;
	}
	
	
	public static byte[] inputStreamToByte(InputStream in) throws Exception {
		byte[] datos = null;
		try {
			if (in == null)
				return null;

			if (in.markSupported())
				in.mark(in.available());

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int leidos;
			while ((leidos = in.read(buffer)) > 0)
				bos.write(buffer, 0, leidos);
			datos = bos.toByteArray();
			bos.close();

			if (in.markSupported())
				in.reset();

			in.close();
			
		} catch (Exception ex) {
			log.info("InputStreamToByte: " + ex.getMessage());
		}
		return datos;		
	}
	
	public static byte[] InputStreamToByte(InputStream in) throws Exception { 
		return inputStreamToByte(in); 
	}
	
	public static String mensajeErrorVariable(String nombreVariable) {
		return "##NO SE PUDO OBTENER EL VALOR DE LA VARIABLE '" + nombreVariable + "'##";
	}
	
	public static String mensajeErrorVariables() {
		return "##NO SE PUDO OBTENER EL VALOR DE LAS VARIABLES##";
	}	
	
	/**
	 * Obtiene los parámetros de auditoría a partir de la una consulta con las columnas de auditoría
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	public static TrAuditoria obtenerDatosAuditoria(ResultSet rs) throws SQLException {
		TrAuditoria auditoria = new TrAuditoria();
		auditoria.setCREADO(rs.getString("CREADO_API"));
		auditoria.setFECHACREADO(rs.getTimestamp("F_CREACION"));
		auditoria.setMODIFICADO(rs.getString("MODIFICADO_API"));
		auditoria.setFECHAMODIFICA(rs.getTimestamp("F_MODIFICA"));
		return auditoria;
	}
	
	/**
	 * Obtiene el documento firmado desde la url del informe de firma de port@firmas
	 *
	 * @param Conexion conexion
	 * @param IdSistema,
	 * @param IdDocExp
	 * @param String hashDoc
	 * @param String estado
	 * @param boolean activaCacheConstantes
	 * @param String strPerfil
    *
    * @return byte[]
	 */
	public static byte[] obtenerDocumentoInformePortafirmas(Conexion conexion, TpoPK idSistema, TpoPK idDocExp, String hashDoc, String estado, boolean activaCacheConstantes, String strPerfil){
		 byte[] aByteDoc=null;
		 String sHashPtf=null;
		
		try{
			// Obtenemos las firmas del documento para sacar el hash de la petición de port@firmas
			log.debug("Obtenemos las firmas del documento " + idDocExp.toString());
			TrFirmaDocumentoDAO firmaDocDAO = new TrFirmaDocumentoDAO(conexion);
			TrFirmaDocumentoExpediente[] firmas = firmaDocDAO.obtenerFirmasDocumento(idDocExp, null, null);
			if(firmas.length>0){
				boolean enc=false;
				for(int i=0; i<firmas.length&&!enc; i++){
					if(firmas[i].getHASH()!=null && !firmas[i].getHASH().equals("")){
						sHashPtf=firmas[i].getHASH();
						enc=true;
					}
				}
			}			
			// Obtenemos el documento firmado con el informe de firmas del portafirmas
			if(sHashPtf!=null && hashDoc!=null && estado.equals("F")){
				// Obtenemos la constante URL_INFORME_PFIRMA del sistema
				log.debug("Obtenemos la constante URL_INFORME_PFIRMA del sistema " + idSistema);
				String urlInformeFirma=null;
				TrConstanteDAO constDAO = new TrConstanteDAO(conexion);
				TrConstante[] constante = constDAO.obtenerConstante(idSistema, "URL_INFORME_PFIRMA", null, null, activaCacheConstantes, strPerfil);
				if (constante != null && constante.length > 0) {
					log.debug("La constante existe en el sistema, obtenemos su valor");
					urlInformeFirma = constante[0].getVALOR();
					log.debug("Valor de la constante: " + urlInformeFirma);
				}else{
					log.debug("La constante NO existe en el sistema, la buscamos en el sistema por defecto");
					TrConstanteGnDAO constGnDAO = new TrConstanteGnDAO(conexion);
					TrConstanteGn[] constanteGn = constGnDAO.obtenerConstanteGn("TRSTMA", null, null, activaCacheConstantes, strPerfil);  
					if (constanteGn!=null && constanteGn.length > 0) {
						TrSistemaDAO stmaDAO = new TrSistemaDAO(conexion);
						// Recuperamos el sistema establecido en la constante
						ClausulaWhere whereStma = new ClausulaWhere();
						whereStma.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, constanteGn[0].getVALOR());
						TrSistema[] sistemaDefecto = stmaDAO.obtenerSistema(null, whereStma, null);
						if (sistemaDefecto!=null && sistemaDefecto.length > 0) {				
							// Recuperamos la constante del sistema por defecto
							TrConstante[] constanteDef = constDAO.obtenerConstante(sistemaDefecto[0].getREFSTMA(), "URL_INFORME_PFIRMA", null, null, activaCacheConstantes, strPerfil);
							if (constanteDef != null && constanteDef.length > 0) {
								log.debug("La constante existe en el sistema por defecto, obtenemos su valor");
								urlInformeFirma = constanteDef[0].getVALOR();
								log.debug("Valor de la constante: " + urlInformeFirma);								
							}else{
								log.debug("La constante NO existe en el sistema por defecto");
							}
						}else{
							log.debug("No existe ningún sistema con el código definido en la constante TRSTMA");						
						}
					}else{
						log.debug("No existe la constante por defecto TRSTMA");						
					}
				}
				// Compruebo si existe constante de informe a portafirmas
				if(urlInformeFirma!=null){
					// Obtenemos el documento firmado desde la url del informe de firmas de port@firmas
					urlInformeFirma=urlInformeFirma.replaceAll("#HASHDOC#", hashDoc);
					urlInformeFirma=urlInformeFirma.replaceAll("#HASHPET#", sHashPtf);					
					TrDocumentoExpedienteDAO docExpDAO = new TrDocumentoExpedienteDAO(conexion);
					URL url = new URL(urlInformeFirma);
					log.debug("Url del informe de firma de port@firmas: " + url.toString());
					aByteDoc = docExpDAO.obtenerBytesUrlDocumento(url);					
				}
			}			

		}catch(Exception ex){
			log.error("Error al obtener el documento desde la url del informe de firma de port@firmas");
		}
		if(aByteDoc==null){
			log.debug("No se pudo obtener el documento de la url del informe de firma de  port@firmas, se devuelve con informe de firma de trew@");
		}		
		return aByteDoc;
	 }
	
	/**
	 * Obtenemos una fecha en formato util a partir de un timestamp y un String
	 * @param fecha
	 * @param formatoFecha
	 * @return
	 */
	public static final String obtenerFechaUtil(Timestamp fecha, String formatoFecha){
		SimpleDateFormat sdf = null; 
		if(fecha == null) return null;
		
		if(formatoFecha.equals("DD/MM/YYYY")){
			sdf = new SimpleDateFormat("dd/MM/yyyy"); 
			return sdf.format(fecha); 
		}
		else if(formatoFecha.equals("DD/MM/YYYY HH24:MI:SS")){	
			sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); 
			return sdf.format(fecha); 
		}
		else if(formatoFecha.equals("DDMMYYYYHH24MISS")){
			sdf = new SimpleDateFormat("ddMMyyyyHHmmss"); 
			return sdf.format(fecha);
		}
		
		return null;
	}	
	
	public static int parametrosAuditoriaInsert(PreparedStatement pstmt, String usuario, int indice) throws SQLException {
		pstmt.setString(indice++,usuario);
		pstmt.setString(indice++,usuario);
		return indice;
	}
	
	public static int parametrosAuditoriaUpdate(PreparedStatement pstmt, String usuario, int indice) throws SQLException {
		pstmt.setString(indice++,usuario);
		return indice;
	}
	/**
	 * Convierte una cadena en fecha según el formato pasado como parámetro
	 * 
	 * @param fecha
	 * @param formato
	 * @return
	 */
	public static Timestamp parsearFecha(String fecha, String formato) {
		Timestamp t = null;
		if (fecha != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(formato);
				t = new Timestamp(sdf.parse(fecha).getTime());
			} catch (ParseException ex) {
				t = null;
			}
		}
		return t;
	}
	
	public static String sentenciaAuditoriaInsert() {
		return " CREADO_API, MODIFICADO_API, ";
	}
	
	/**
	 * Devuelve las columnas de auditoría para un SELECT.
	 * 
	 * @param Nombre de la tabla
	 */
	public static String sentenciaAuditoriaSelect(String table) {
		StringBuffer s = new StringBuffer(" ");
		s.append(table); s.append(".CREADO_API,");
		s.append(table); s.append(".F_CREACION,");
		s.append(table); s.append(".MODIFICADO_API,");
		s.append(table); s.append(".F_MODIFICA,");
		return s.toString();
	}	
	
	public static String sentenciaAuditoriaUpdate(Conexion conexion) {
		StringBuffer s = new StringBuffer(" SET");
		s.append(" MODIFICADO_API = ?,");
		return s.toString();
	}
	
	public static String sentenciaParamAuditoriaInsert(Conexion conexion) {
		StringBuffer s = new StringBuffer("");
		s.append("?,");
		s.append("?,");
		return s.toString();
	}
	
	/**
	 * Devuelve una cadena de texto de tamaño fijo
	 * 
	 * @param cadena de texto de entrada
	 * @param tamaño máximo
	 */
	public static String shortString(String cadena,int tamanio){
		String res="";
		String sufix="...";
		
		if(cadena==null || cadena.equals("") || cadena.length()<=tamanio)
			res=cadena;
		else res=cadena.substring(0,tamanio-sufix.length())+sufix;
				
		return res;
	}		
	
	public static void stringToClob(Clob clob,String str) throws TrException {
	     if (clob == null)
	            throw new TrException("Clob no válido");

	        try {
	            java.io.Writer w = clob.setCharacterStream(0L);
	            w.write(str);
	            w.close();
	        } catch (Exception ex) {
	        	ex.printStackTrace();
	            throw new TrException(ex.getMessage()); 
	        }
	}
	
	/**
	 * Transforma un string en un objeto Clob
	 * @param conexion
	 * @param str
	 * @return
	 * @throws TrException
	 */
	public static Clob stringToClob(Conexion conexion,String str) throws TrException {
	    if (conexion == null)
	        throw new TrException("Se ha perdido la conexión");
	    Connection conn = conexion.getConexion();
	    try {
	        CLOB clob = CLOB.createTemporary(conn, false, 10);
	        java.io.Writer w = clob.setCharacterStream(0L);
	        w.write(str);
	        w.close();
	        return clob;
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	        throw new TrException(ex.getMessage());
	    }
	}
		
	/**
	 * Convierte de <code>TimeStamp</code> a <code>Calendar</code>.
	 * @param timestamp objeto <code>TimeStamp</code>.
	 * @return el equivalente <code>Calendar</code> del objeto <code>TimeStamp</code>.
	 */
	public static Calendar timeStampToCalendar(Timestamp timestamp) throws ParseException {
		Calendar cal = null;
		if(timestamp != null) {
			cal = Calendar.getInstance();
			cal.setTimeInMillis(timestamp.getTime());
		}
		return cal;
	}
	
	public static void updateBlob(Connection conn, String query, BigDecimal id, byte[] data) throws TrException {
		try {
	        Blob blob = null;
	        PreparedStatement pstmtBlob = conn.prepareStatement(query);
			pstmtBlob.setBigDecimal(1, id);
			ResultSet rsBlob = pstmtBlob.executeQuery();
			if (rsBlob.next()) {
	        	blob = rsBlob.getBlob(1);
	        	blob.setBytes(1, data);
	        }
			rsBlob.close();
			pstmtBlob.close();
		} catch (Exception ex) {
			log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Rellena el mapa destino con todos los elementos del mapa origen.
	 * Si el pares clave valor ya existe se sustituye el valor de su clave.
	 * @param destination
	 * @param source
	 */
	public static void updateMap(Map destination, Map source) {
		if (destination != null && source != null) {
			Iterator itSource = source.keySet().iterator();
			while (itSource.hasNext()) {
				String key = (String) itSource.next();
				String value = (String) source.get(key);
				destination.put(key, value);
			}
		}
	}
	
	/**
	 * Devuelve un documento indicando un mensaje de error
	 * @return
	 * @throws TrException
	 */
	private static byte[] obtenerDocumentoError() throws TrException {
		try {
			Document document = null;
			document = new Document();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			PdfWriter.getInstance(document, buffer);
			document.open();
			document.add(new Phrase("[** Este documento no es un pdf **]"));
			document.close();
			return buffer.toByteArray();
		} catch (Exception ex) {
			throw new TrException(ex.getMessage());
		}
	}
}
