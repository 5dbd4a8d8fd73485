/*
 * Static helpers for ENI identifiers. The two generators build an identifier from the DIR3 code,
 * the current year, a repository code, and either a caller-supplied expedient number or a
 * per-year, per-system counter read through TrNumeradorDAO, zero-padding parts to fixed widths.
 * The validators check matching shapes with full-string regular expressions that accept a real
 * organism code or, in most of them, the literal ORG_X code. The private helpers cover byte
 * ranges, random digits, message digests and reading a MAC address from the network configuration
 * command.
 */
package ralreria.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;

import ralreria.bd.ConexionRalreria;
import ralreria.bd.trapi.trapiui.tpo.TrNumerador;
import ralreria.bd.trapi.trapiui.tpo.dao.TrNumeradorDAO;
import ralreria.exception.TrException;

public class UtilidadesEni {
	
	/**
	 * Accepted in place of an organism code by the classification, document identifier and
	 * organism validators.
	 */
	private static final String ORG_X = "XXXXXXXXX";
	public static final String FUNCION_HASH = "SHA-1";
	public static final int LONGITUD_ID = 4;
	
	
	/**
	 * A null array yields an empty stream rather than an exception.
	 */
	public static InputStream byteToInputStream(byte[] b) throws Exception {
		return new ByteArrayInputStream(b == null ? new byte[0] : b);
	}

	/**
	 * Builds ES_<codDir3>_<year>_[EXP_]<codigoRepositorio><refStma><year+counter padded with zeros
	 * to 25 minus the refStma length>. Example: refStma "AB", year 2024 and counter 15 give "AB",
	 * then 17 zeros, then "202415". A refStma outside 1 to 3 characters adds nothing after
	 * codigoRepositorio, and a longer year+counter is not truncated. The result can pass
	 * validarIdentificadorDocumento only when esExp is false and codigoRepositorio has 5
	 * characters.
	 */
	public static String generarIdentificadorEni(String codigoRepositorio, String codDir3, ConexionRalreria conexion, 
			String codSistema, boolean esExp, String refStma) throws TrException {
		
		String idEni = "ES_" + codDir3;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Date now = new Date();
		String anyo = sdf.format(now);
		if(esExp) {
			idEni += "_"+anyo+"_EXP_"+codigoRepositorio;
		}else {
			idEni += "_"+anyo+"_"+codigoRepositorio;
		}
		//Obtencion del numerador
		TrNumeradorDAO numeradorDAO = new TrNumeradorDAO(conexion);
		// The counter is looked up by the current year and codSistema, and the lookup must return
		// a non-null counter.
		TrNumerador numerador = numeradorDAO.obtenerNumeradorPorAnyoYSistema(anyo, codSistema);
		
		if(refStma.length() == 3) {
			idEni += refStma + StringUtils.leftPad(anyo+numerador.getNUMERADOR()+"", 22, "0");
		}else if(refStma.length() == 2) {
			idEni += refStma + StringUtils.leftPad(anyo+numerador.getNUMERADOR()+"", 23, "0");
		}else if(refStma.length() == 1) {
			idEni += refStma + StringUtils.leftPad(anyo+numerador.getNUMERADOR()+"", 24, "0");
		}
		
		return idEni;
	}
	
	/**
	 * Builds ES_<codDir3>_<year>_EXP_ followed by one of three tails. Without numExp: <7-char
	 * RPA>_<year>_<codigoRepositorio><refStma><year+counter padded to 12 minus the refStma
	 * length>. With numExp of up to 12 characters: <7-char RPA>_<year>_<codigoRepositorio><numExp
	 * padded to 12>. With 13 to 25 characters: <codigoRepositorio><numExp padded to 25>. A longer
	 * numExp, or a codRpaProc over 7 characters, throws TrException.
	 */
	public static String generarIdentificadorEniExp(String codigoRepositorio, String codDir3, ConexionRalreria conexion, 
			String codSistema, String numExp, String codRpaProc, String refStma) throws TrException {
		
		

		String idEni = "ES_" + codDir3;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		Date now = new Date();
		String anyo = sdf.format(now);		
		idEni += "_"+anyo+"_EXP_";
		
		// Example: "123" gives 4 and is padded to "0000123", while exactly 7 characters are kept
		// unchanged.
		int limCodRpaProc = 7 - codRpaProc.length();
		String codRpaFinal = "";
		
		if(limCodRpaProc == 0) {
			codRpaFinal = codRpaProc;
		} else if(limCodRpaProc < 0){
			throw new TrException("El código RPA debe tener una longitud de 7 o menos caracteres");
		} else{
			codRpaFinal += StringUtils.leftPad(codRpaProc +"", 7, "0");						
		}		
		
		// Blank covers null, empty and whitespace-only values, so a whitespace numExp also takes
		// the counter path.
		if(StringUtils.isBlank(numExp)) {
			//Obtencion del numerador
			TrNumeradorDAO numeradorDAO = new TrNumeradorDAO(conexion);
			TrNumerador numerador = numeradorDAO.obtenerNumeradorPorAnyoYSistema(anyo, codSistema);
			
			idEni += codRpaFinal;
			idEni += "_"+anyo+"_";

			idEni += codigoRepositorio;
			
			if(refStma.length() == 3) {
				idEni += refStma + StringUtils.leftPad(anyo+numerador.getNUMERADOR()+"", 9, "0");
			}else if(refStma.length() == 2) {
				idEni += refStma + StringUtils.leftPad(anyo+numerador.getNUMERADOR()+"", 10, "0");
			}else if(refStma.length() == 1) {
				idEni += refStma + StringUtils.leftPad(anyo+numerador.getNUMERADOR()+"", 11, "0");
			}
		}else {			
			int lengthNumExp = numExp.length();
			if(StringUtils.isNotBlank(numExp) && lengthNumExp <=25) {
				// Short numbers fit the first shape of validarIdentificadorExpedienteENI (7
				// digits, year, 17 characters) when the RPA code is numeric and codigoRepositorio
				// has 5 characters. Longer ones fit its second shape, EXP_ plus 30 characters,
				// under the same repository length.
				if(lengthNumExp > 12) {
				    idEni += codigoRepositorio;
					if(lengthNumExp == 25) {
						idEni +=numExp;
					}else {
						idEni += StringUtils.leftPad(numExp+"", 25, "0");
					}
				}else {
					idEni += codRpaFinal;
					idEni += "_"+anyo+"_";
					idEni += codigoRepositorio;
					if(lengthNumExp == 12) {
						idEni +=numExp;
					}else {
						idEni += StringUtils.leftPad(numExp+"", 12, "0");
					}
				}
			}else {
				throw new TrException("El número de expediente introducido debe tener una longitud menor o igual a 25 caracteres"); 
			}
		}
		return idEni;
	}
	
	
	
	public static boolean validarClasificacion(String clasificacion) {
		Pattern pattern = Pattern.compile("(([ALUIJ]\\d{8})|([E][\\dA]\\d{7})|([O]\\w{8}))\\_PRO\\_(.{30})");
		Matcher matcher = pattern.matcher(clasificacion);
		
		Pattern patternX = Pattern.compile(ORG_X+"_PRO\\_(.{30})");
		Matcher matcherX = patternX.matcher(clasificacion);
		
		return matcher.matches() || matcherX.matches();
	}
	
	public static boolean  validarCSV(String csv) {
		// matches() requires the whole input, so this accepts exactly 30 characters, none of them
		// line terminators.
		Pattern pattern = Pattern.compile("^.{30}");
		Matcher matcher = pattern.matcher(csv);
		return matcher.matches();
	}
	
	public static boolean validarIdentificadorDocumento(String identificador) {
		Pattern pattern = Pattern.compile("^ES\\_(([ALUIJ]\\d{8})|([E][\\dA]\\d{7})|([O]\\w{8}))\\_([0-9]{4})\\_(.{30})");
		Matcher matcher  = pattern.matcher(identificador);
		
		Pattern patternX = Pattern.compile("^ES_"+ORG_X+"\\_([0-9]{4})\\_(.{30})");
		Matcher matcherX  = patternX.matcher(identificador);
		return matcher.matches() || matcherX.matches();
	}
	
	public static boolean validarIdentificadorExpedienteENI(String eni) {
		// Two shapes are accepted after the year: EXP_ with 7 digits, a 4-digit year and 17
		// characters, or EXP_ with 30 characters. ORG_X is not accepted here.
		Pattern pattern = Pattern.compile("^ES\\_(([ALUIJ]\\d{8})|([E][\\dA]\\d{7})|([O]\\w{8}))\\_([0-9]{4})\\_EXP\\_([0-9]{7})\\_([0-9]{4})\\_(.{17})");
		Matcher matcher = pattern.matcher(eni);
		
		Pattern patternX = Pattern.compile("^ES\\_(([ALUIJ]\\d{8})|([E][\\dA]\\d{7})|([O]\\w{8}))\\_([0-9]{4})\\_EXP\\_(.{30})");
		Matcher matcherX = patternX.matcher(eni);
		
		
		return matcher.matches() || matcherX.matches();
	}
	
	public static boolean validarOrganismo(String codOrg) {
		boolean valido = false;
		if(ORG_X.equals(codOrg)) {
			valido = true;
		}else {
			Pattern pattern = Pattern.compile("(([ALUIJ]\\d{8})|([E][\\dA]\\d{7})|([O]\\w{8}))");
			Matcher matcher = pattern.matcher(codOrg);
			valido = matcher.matches();
		}
		return valido;
	}
	
	/**
	 * Returns to - from bytes, and when to runs past the end of original the tail stays zero. A
	 * from beyond the array length makes arraycopy throw.
	 */
	private static byte[] copyOfRange(byte[] original, int from, int to) {
		int newLength = to - from;
		if (newLength < 0) {			
			throw new IllegalArgumentException(from + " > " + to);
		}
		byte[] copy = new byte[newLength];
		System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
		return copy;
	}

	private static String generateUniqueId(int longitud) {
		return RandomStringUtils.randomNumeric(longitud);
	}

	/**
	 * The message is encoded with the platform default charset, so non-ASCII text can digest
	 * differently between systems. An unknown algorithm prints a message and returns null.
	 */
	private static byte[] getMessageDigest(String message, String algorithm) {
		byte[] digest = null;
		byte[] buffer = message.getBytes();
		try {
			MessageDigest messageDigest;
			messageDigest = MessageDigest.getInstance(algorithm);

			messageDigest.reset();
			messageDigest.update(buffer);
			digest = messageDigest.digest();

		} catch (NoSuchAlgorithmException ex) {
			System.out.println("Error creando Digest");
		}
		return digest;
	}

	/**
	 * Runs ipconfig /all on Windows and /sbin/ifconfig otherwise, including on unsupported systems
	 * after a notice. It returns the first substring shaped like six 1-2 digit hex groups joined
	 * by '-' or ':'. If no line matches, line ends as null and that is returned.
	 */
	private static String obtenerMac() {
		String line = null;
		String command = "/sbin/ifconfig";
		String sOsName = System.getProperty("os.name");
		if (sOsName.startsWith("Windows")) {
			command = "ipconfig /all";
		} else if (!sOsName.startsWith("Linux") && !sOsName.startsWith("Mac") && !sOsName.startsWith("HP-UX")) {
			System.out.println("The current operating system '" + sOsName + "' is not supported.");
		} else {
			command = "/sbin/ifconfig";
		}
		Pattern p = Pattern.compile("([a-fA-F0-9]{1,2}(-|:)){5}[a-fA-F0-9]{1,2}");
		try {
			Process pa = Runtime.getRuntime().exec(command);
			BufferedReader reader = new BufferedReader(new InputStreamReader(pa.getInputStream()));
			while ((line = reader.readLine()) != null) {
				Matcher m = p.matcher(line);
				if (m.find()) {
					line = m.group();
					return line;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return line;
	}
}
