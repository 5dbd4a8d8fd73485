package ralreria.comp.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Documento del gestor de contenidos: identificador, nombre, tipo MIME, contenido, identificador
 * de firma y propiedades adicionales por nombre (metadatos como "orgId", "version", "annexId" o
 * "interested"). El gestor puede cambiar el identificador y las propiedades al guardar. Todo
 * empieza a null, salvo las propiedades, que empiezan vacías.
 */
public class Document implements Serializable
{
	private static final long serialVersionUID = -4469215238174061932L;

	private String id = null;
	private String name = null;
	private String mimeType = null;
	/**
	 * Stored as given. getContent returns this same array, so changes made through either
	 * reference show in the document.
	 */
	private byte[] content = null;
	/**
	 * Identificador de la transacción de firma, en los documentos que guardan una firma.
	 */
	private String sign = null;
	/**
	 * Starts empty, and setProperties never leaves it null, so getProperty and setProperty need no
	 * null check.
	 */
	private Map<String, Object> properties = new HashMap<String, Object>();

	public Document()
	{
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getMimeType()
	{
		return mimeType;
	}

	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	/**
	 * @return El contenido guardado (no una copia), o null.
	 */
	public byte[] getContent()
	{
		return content;
	}

	public void setContent(byte[] content)
	{
		this.content = content;
	}

	public String getSign()
	{
		return sign;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

	/**
	 * @return El mapa de propiedades guardado (no una copia); nunca null.
	 */
	public Map<String, Object> getProperties()
	{
		return properties;
	}

	/**
	 * Sustituye todas las propiedades; null se guarda como un mapa vacío.
	 */
	public void setProperties(Map<String, Object> properties)
	{
		this.properties = (properties != null) ? properties : new HashMap<String, Object>();
	}

	/**
	 * @return El valor de la propiedad, o null si no existe.
	 */
	public Object getProperty(String nombre)
	{
		// A property stored with a null value also reads as null, the same as a missing one.
		return properties.get(nombre);
	}

	/**
	 * Añade o sustituye una propiedad.
	 */
	public void setProperty(String nombre, Object valor)
	{
		properties.put(nombre, valor);
	}
}
