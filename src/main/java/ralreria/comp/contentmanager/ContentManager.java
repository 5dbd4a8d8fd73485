/*
 * Declares the operations a content repository client offers. These are saving, reading, updating
 * and removing documents, optionally by version; listing children and parent folders; reading and
 * writing key-value properties; and a search with start and limit. Each method declares
 * ContentManagerException for failures.
 */
package ralreria.comp.contentmanager;

import java.util.List;
import java.util.Map;

import ralreria.comp.core.Document;

/**
 * Interfaz para el componente Gestor Contenidos (ContentManager). Provee métodos para conectarse a repositorios
 * documentales a través de distintos protocolos.
 */
public interface ContentManager {

	/**
	 * The trailing varargs carry extra arguments whose meaning is left to each implementation; the
	 * paired overloads add a tipoProcedimiento string.
	 */
	public void save(Document document, Object... args) throws ContentManagerException;

	public void save(Document document, String tipoProcedimiento, Object... args) throws ContentManagerException;

	public Document get(String id, Object... args) throws ContentManagerException;

	public Document get(String id, String version, Object... args) throws ContentManagerException;

	/**
	 * Takes the version before the document, unlike get, which takes it after the id.
	 */
	public void update(String version, Document document, Object... args) throws ContentManagerException;

	public void update(String version, Document document, String tipoProcedimiento, Object... args)
	        throws ContentManagerException;

	public List<String> getChildren(String idExpediente, Object... args) throws ContentManagerException;

	public List<String> getChildren(String idDocumento, String tipoProcedimiento, Object... args)
	        throws ContentManagerException;

	public String getFolderParent(String idDocumento, Object... args) throws ContentManagerException;

	public String getFolderParent(String idDocumento, String tipoProcedimiento, Object... args)
	        throws ContentManagerException;

	public void remove(String id, Object... args) throws ContentManagerException;

	public void remove(String id, String tipoProcedimiento, Object... args) throws ContentManagerException;

	/**
	 * Properties are addressed by a string key and exchanged as a map of string names to string
	 * values.
	 */
	public Map<String, String> getProperties(String key) throws ContentManagerException;

	public void updateProperties(String key, Map<String, String> properties) throws ContentManagerException;

	public List<String> find(String query, Integer start, Integer limit) throws ContentManagerException;
}
