package ralreria.util.criptografia;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.commons.codec.binary.Hex;

import ralreria.util.GestorResourceBundle;

/**
 * <p>Cifra cadenas con Triple DES (DESede/ECB/PKCS5Padding) y las devuelve en
 * hexadecimal, apto para códigos de verificación y URL. Una instancia por clave; sin
 * clave se usa la clave <code>clave_3des</code> de la configuración general.
 */
public final class StaticDesEncrypter
// //////////////////////////////////////////////////////////////////////////////////
{
	private static final String ALGORITMO = "DESede";
	/**
	 * One cipher per key string. Only the synchronized getInstance(String) reads or writes this
	 * map, which guards the HashMap.
	 */
	private static final Map<String, StaticDesEncrypter> INSTANCIAS = new HashMap<String, StaticDesEncrypter>();

	private final SecretKey clave;

	private StaticDesEncrypter(String clave3des) throws Exception
	// ----------------------------------------------------------------------------------
	{
		byte[] material = clave3des.getBytes(StandardCharsets.UTF_8);
		// An empty key would make the modulo below divide by zero.
		if (material.length == 0) {
			throw new IllegalArgumentException("La clave 3DES está vacía");
		}
		// Una clave DESede tiene 24 bytes: la clave dada se repite hasta completarlos.
		byte[] clave24 = new byte[DESedeKeySpec.DES_EDE_KEY_LEN];
		// A 10-byte key fills bytes 0-9 and 10-19, then fills 20-23 with its first four bytes. A
		// key longer than 24 bytes is cut to its first 24.
		for (int i = 0; i < clave24.length; i++) {
			clave24[i] = material[i % material.length];
		}
		this.clave = SecretKeyFactory.getInstance(ALGORITMO).generateSecret(new DESedeKeySpec(clave24));
	}

	/** Devuelve el cifrador de la clave de la configuración general.
	 * @return StaticDesEncrypter Cifrador.
	 * @throws Exception Si la clave no está configurada o no es válida.
	 */
	public static StaticDesEncrypter getInstance() throws Exception {
		// Looks up clave_3des on each call. The cache is keyed by the value returned.
		return getInstance(new GestorResourceBundle().obtenerString("clave_3des"));
	}

	/** Devuelve el cifrador de la clave indicada.
	 * @param clave3des Clave.
	 * @return StaticDesEncrypter Cifrador.
	 * @throws Exception Si la clave no es válida.
	 */
	public static synchronized StaticDesEncrypter getInstance(String clave3des) throws Exception {
		// A null or invalid key fails in the constructor before put, so nothing is cached for it.
		StaticDesEncrypter instancia = INSTANCIAS.get(clave3des);
		if (instancia == null) {
			instancia = new StaticDesEncrypter(clave3des);
			INSTANCIAS.put(clave3des, instancia);
		}
		return instancia;
	}

	/** Cifra la cadena y la devuelve en hexadecimal.
	 * @param texto Texto en claro.
	 * @return String Texto cifrado en hexadecimal.
	 * @throws Exception Error al cifrar.
	 */
	public String encode(String texto) throws Exception {
		// A new Cipher on each call, because Cipher objects are not thread-safe and instances are
		// shared through the cache.
		Cipher cipher = Cipher.getInstance(ALGORITMO + "/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, clave);
		// The same text and key always give the same string. Five UTF-8 bytes pad to 8 and give 16
		// hex characters. Eight bytes pad to 16 and give 32.
		return Hex.encodeHexString(cipher.doFinal(texto.getBytes(StandardCharsets.UTF_8)));
	}
}
// //////////////////////////////////////////////////////////////////////////////////
