package ralreria.comp.dir3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Collection;
import java.util.HashSet;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.bd.trapi.trapiui.tpo.TrDatoComponente;
import ralreria.comp.dir3.model.DIR3;
import ralreria.exception.TrException;

/**
 * Cliente REST para la obtención de las unidades orgánicas a través del componente DIR3.
 * 
 */
public class DIR3JSONService {

	//********************************************************************************
	//	Variables
	//********************************************************************************

	private static Logger log = LogManager.getLogger(DIR3JSONService.class);

	//********************************************************************************
	//	Métodos
	//********************************************************************************

	/**
	 * Devuelve la lista de unidades orgánicas del DIR3 del Ministerio de Justicia
	 * 
	 * @param apiUI API de acceso a los datos de los componentes. 
	 * @return Lista de unidades orgánicas del DIR3 del Ministerio de Justicia, o null si la respuesta no es OK
	 * @throws TrException Se ha producido un error.
	 */
	public static Collection<DIR3> getAllJusticeOrganizationalUnits(TrAPIUI apiUI) throws TrException {

		log.info("Entrando en el método getAllJusticeOrganizationalUnits");

		// Remains null unless a 200 response is parsed.
		Collection<DIR3> result = null;
		Client client = null;

	    try {
	    	
	    	// Recuperar los datos del componente DIR3
	    	
		    log.info("Recuperando componente DIR3...");
		    
		    ClausulaWhere dir3ComponentWhereClause = new ClausulaWhere();
		    dir3ComponentWhereClause.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "DIR3");
		    // Only the first row matching the name "DIR3" is used. The null check below covers a
		    // null first element only, not an empty array.
		    TrComponente dir3Component = apiUI.obtenerComponentes(null, dir3ComponentWhereClause, null)[0];

		    if (null == dir3Component) {
		    	log.error("No existe el componente DIR3");
			    throw new TrException("No existe el componente DIR3");
		    }
		    
		    log.info("Componente DIR3 recuperado.");
		    
		    // Recuperar los datos de configuración del componente DIR3
		    
		    log.info("Recuperando datos del componente DIR3...");
		    
		    ClausulaWhere dir3ComponentDataWhereClause = new ClausulaWhere();
		    dir3ComponentDataWhereClause.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, dir3Component.getREFCOMPONENTE().toString());
		    dir3ComponentDataWhereClause.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, "all.justice.units");
		    
		    // Only the first configuration row for "all.justice.units" is used. Its value is the
		    // path appended to the component address.
		    TrDatoComponente dir3ComponentData = apiUI.obtenerDatosComponente(null, dir3ComponentDataWhereClause, null)[0];
		    
		    if (null == dir3ComponentData) {
		    	log.error("No se han configurado correctamente los datos del componente DIR3");
			    throw new TrException("No se han configurado correctamente los datos del componente DIR3");
		    }
		    
		    log.info("Datos del componente DIR3 recuperados.");
		    
		    // Preparar la petición

		    log.info("Preparando el cliente web para la consulta...");
		    
		    // Each call builds its own Client and WebTarget, and the client is closed when the
		    // method ends.
		    client = ClientBuilder.newClient();
			// The address and the configured path are concatenated directly, so any "/" between
			// them must come from the stored values.
			WebTarget webTarget = client.target(dir3Component.getDIRECCIONIP() + dir3ComponentData.getVALOR());

	    	log.info("Objetivo establecido: " + webTarget.getUri());
			
	    	Response response = webTarget.request().get();
	    	
		    // Ejecuta la petición
		    	
		    log.info("Realizando la petición...");
		    
		    // Only HTTP 200 is handled. Any other status skips parsing and the method returns
		    // null, not an empty set, so callers must check for null.
		    if (Response.Status.OK.getStatusCode() == response.getStatus()) {
		    	
		    	log.info("Respuesta OK");
		    	
				String organizationalUnitsString = response.readEntity(String.class);
				
				JsonParser parser = new JsonParser();
				JsonElement arrayElement = parser.parse(organizationalUnitsString);
				
				Gson gson = new Gson();
				
				// A HashSet drops any DIR3 that DIR3's equals/hashCode treats as equal to one
				// already added, and it keeps no order. An empty JSON array yields an empty set,
				// which is different from the null returned on a non-200 response.
				result = new HashSet<DIR3>();
				
				// The body must be a JSON array of objects. getAsJsonArray and getAsJsonObject
				// throw an unchecked exception for any other shape, and that exception is not
				// caught by the TrException handler.
				for (int i = 0; i < arrayElement.getAsJsonArray().size(); i++) {
					DIR3 dir3 = gson.fromJson(arrayElement.getAsJsonArray().get(i).getAsJsonObject(), DIR3.class);
					result.add(dir3);
				}
			}
			response.close();
	    	
	    } catch (TrException e) {
			String cause = null;
			if (e.getCause() != null) {
				e.getCause().getMessage();
			} else if (e.getMessage() != null) {
				cause = e.getMessage();
			}
	    	log.error("Se ha producido un error al recuperar el componente DIR3", cause);
	    	// Every TrException thrown above, including the configuration checks, reaches the
	    	// caller wrapped under this single message. The original is kept as the cause.
	    	throw new TrException("Se ha producido un error al recuperar el componente DIR3", e);
	    } finally {
	    	if (client != null) {
	    		client.close();
	    	}
	    }
	    
	    return result;
	    
	} // getAllJusticeOrganizationalUnits
	
	/**
	 * Devuelve la lista de todas las unidades orgánicas del DIR3 
	 * 
	 * @param apiUI API de acceso a los datos de los componentes. 
	 * @return Lista de todas las unidades orgánicas del DIR3, o null si la respuesta no es OK
	 * @throws TrException Se ha producido un error.
	 */
	public static Collection<DIR3> getAllOrganizationalUnits(TrAPIUI apiUI) throws TrException {

		log.info("Entrando en el método getAllOrganizationalUnits");

		Collection<DIR3> result = null;
		Client client = null;

	    try {
	    	
	    	// Recuperar los datos del componente DIR3
	    	
		    log.info("Recuperando componente DIR3...");
		    
		    ClausulaWhere dir3ComponentWhereClause = new ClausulaWhere();
		    dir3ComponentWhereClause.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "DIR3");
		    TrComponente dir3Component = apiUI.obtenerComponentes(null, dir3ComponentWhereClause, null)[0];

		    if (null == dir3Component) {
		    	log.error("No existe el componente DIR3");
			    throw new TrException("No existe el componente DIR3");
		    }
		    
		    log.info("Componente DIR3 recuperado.");
		    
		    // Recuperar los datos de configuración del componente DIR3
		    
		    log.info("Recuperando datos del componente DIR3...");
		    
		    ClausulaWhere dir3ComponentDataWhereClause = new ClausulaWhere();
		    dir3ComponentDataWhereClause.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, dir3Component.getREFCOMPONENTE().toString());
		    dir3ComponentDataWhereClause.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, "all.organizational.units");
		    // Only the first row for "all.organizational.units" is used. Its value is appended to
		    // the component address as the request path.
		    TrDatoComponente dir3ComponentData = apiUI.obtenerDatosComponente(null, dir3ComponentDataWhereClause, null)[0];
		    
		    if (null == dir3ComponentData) {
		    	log.error("No se han configurado correctamente los datos del componente DIR3");
			    throw new TrException("No se han configurado correctamente los datos del componente DIR3");
		    }
		    
		    log.info("Datos del componente DIR3 recuperados.");
		    
		    // Preparar la petición

		    log.info("Preparando el cliente web para la consulta...");
		    
		    client = ClientBuilder.newClient();
			// This is a plain concatenation of the address and the path, with no separator added.
			WebTarget webTarget = client.target(dir3Component.getDIRECCIONIP() + dir3ComponentData.getVALOR());
	    	log.info("Objetivo establecido: " + webTarget.getUri());
			Response response = webTarget.request().get();
			
	    	// Ejecuta la petición
	    	
		    log.info("Realizando la petición...");
		    
		    if (Response.Status.OK.getStatusCode() == response.getStatus()) {
		    	
		    	log.info("Respuesta OK");
		    	
				String organizationalUnitsString = response.readEntity(String.class);
				
				JsonParser parser = new JsonParser();
				JsonElement arrayElement = parser.parse(organizationalUnitsString);
				
				Gson gson = new Gson();
				// The same rules apply as in getAllJusticeOrganizationalUnits: entries equal by
				// equals/hashCode collapse, no order is kept, and an empty array gives an empty
				// set.
				result = new HashSet<DIR3>();
				
				for (int i = 0; i < arrayElement.getAsJsonArray().size(); i++) {
					DIR3 dir3 = gson.fromJson(arrayElement.getAsJsonArray().get(i).getAsJsonObject(), DIR3.class);
					result.add(dir3);
				}
			}
			response.close();
	    	
	    } catch (TrException e) {
			String cause = null;
			if (e.getCause() != null) {
				e.getCause().getMessage();
			} else if (e.getMessage() != null) {
				cause = e.getMessage();
			}
	    	log.error("Se ha producido un error al recuperar el componente DIR3", cause);
	    	throw new TrException("Se ha producido un error al recuperar el componente DIR3", e);
	    } finally {
	    	if (client != null) {
	    		client.close();
	    	}
	    }
	    
	    return result;
	    
	} // getAllOrganizationalUnits
	
	/**
	 * Devuelve el detalle de una unidad orgánica del DIR3 del Ministerio de Justicia
	 * 
	 * @param apiUI API de acceso a los datos de los componentes. 
	 * @param codigoUnidad Código de la unidad a recuperar; si está vacío se usa el configurado en "dir3.parent".
	 * @return Detalle de una unidad orgánica del DIR3 del Ministerio de Justicia
	 * @throws TrException Se ha producido un error.
	 */
	public static DIR3 getJusticeOrganizationalUnitDetail(TrAPIUI apiUI, String codigoUnidad) throws TrException {

		log.info("Entrando en el método getJusticeOrganizationalUnitDetail");

		// Remains null unless a 200 response contains at least one element.
		DIR3 result = null;
		Client client = null;

	    try {
	    	
	    	// Recuperar los datos del componente DIR3
	    	
		    log.info("Recuperando componente DIR3...");
		    
		    ClausulaWhere dir3ComponentWhereClause = new ClausulaWhere();
		    dir3ComponentWhereClause.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "DIR3");
		    TrComponente dir3Component = apiUI.obtenerComponentes(null, dir3ComponentWhereClause, null)[0];

		    if (null == dir3Component) {
		    	log.error("No existe el componente DIR3");
			    throw new TrException("No existe el componente DIR3");
		    }
		    
		    log.info("Componente DIR3 recuperado.");
		    
		    // Recuperar los datos de configuración del componente DIR3
		    
		    log.info("Recuperando datos del componente DIR3...");
		    
		    ClausulaWhere dir3ComponentDataWhereClause = new ClausulaWhere();
		    dir3ComponentDataWhereClause.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, dir3Component.getREFCOMPONENTE().toString());
		    
		    String url = null;
		    String parent = null;
		    // Every component data row returned with no filter is scanned. If an attribute appears
		    // more than once, the last row read overwrites the earlier ones, so the result depends
		    // on the order the rows come back in.
		    for (TrDatoComponente componentData : apiUI.obtenerDatosComponente(null, null, null)) {
		    	
		    	if (StringUtils.equals("organizational.unit.detail", componentData.getATRIBUTO())) {
		    		url = componentData.getVALOR();
		    	}
		    	if (StringUtils.equals("dir3.parent", componentData.getATRIBUTO())) {
		    		// The query parameter is built from whichever value is non-blank: the caller's
		    		// code takes precedence, and the configured "dir3.parent" value is used only
		    		// when codigoUnidad is null, empty or whitespace. For example, codigoUnidad
		    		// "X1" gives "?codigoUnidad=X1" whatever "dir3.parent" holds.
		    		parent = "?codigoUnidad=" + (StringUtils.isNotBlank(codigoUnidad) ? codigoUnidad : componentData.getVALOR());
		    	}
		    	
		    }
		    
			// Both the endpoint path and the query string must be non-blank before any request is
			// made. If either attribute is absent, this throws, and the catch below wraps it in a
			// second TrException.
			if (!StringUtils.isNoneBlank(url, parent)) {
		    	log.error("No se han configurado correctamente los datos del componente DIR3");
			    throw new TrException("No se han configurado correctamente los datos del componente DIR3");
		    }

		    log.info("Datos del componente DIR3 recuperados.");
		    
		    // Preparar la petición

		    log.info("Preparando el cliente web para la consulta...");
		    
		    client = ClientBuilder.newClient();
			// The URL is plain concatenation: the component address, then the configured path,
			// then "?codigoUnidad=...". The stored address and path must therefore join into a
			// valid URI themselves, with any separators already in place. The unit code is
			// appended as given.
			WebTarget webTarget = client.target(dir3Component.getDIRECCIONIP() + url + parent);
	    	log.info("Objetivo establecido: " + webTarget.getUri());
			Response response = webTarget.request().get();
	    	
	    	// Ejecuta la petición
	    	
		    log.info("Realizando la petición...");
		    if (Response.Status.OK.getStatusCode() == response.getStatus()) {
		    	
		    	log.info("Respuesta OK");
		    	
				String organizationalUnitsString = response.readEntity(String.class);
				
				JsonParser parser = new JsonParser();
				JsonElement arrayElement = parser.parse(organizationalUnitsString);
				
				Gson gson = new Gson();
				
				// Se queda con el último elemento del array
				for (int i = 0; i < arrayElement.getAsJsonArray().size(); i++) {
					DIR3 dir3 = gson.fromJson(arrayElement.getAsJsonArray().get(i).getAsJsonObject(), DIR3.class);
					result = dir3;
				}
			}
			response.close();
	    	
	    } catch (TrException e) {
			String cause = null;
			if (e.getCause() != null) {
				e.getCause().getMessage();
			} else if (e.getMessage() != null) {
				cause = e.getMessage();
			}
	    	log.error("Se ha producido un error al recuperar el componente DIR3", cause);
	    	throw new TrException("Se ha producido un error al recuperar el componente DIR3", e);
	    } finally {
	    	if (client != null) {
	    		client.close();
	    	}
	    }
	    
	    return result;
	    
	} // getJusticeOrganizationalUnitDetail
	
	
	/**
	 * Devuelve la lista de las unidades orgánicas hijas de la indicada del DIR3
	 * 
	 * @param apiUI API de acceso a los datos de los componentes. 
	 * @param codigoUnidad Código de la unidad padre; si está vacío se usa el configurado en "dir3.parent".
	 * @return Lista de las unidades orgánicas hijas de la indicada del DIR3, o null si la respuesta no es OK
	 * @throws TrException Se ha producido un error.
	 */
	public static Collection<DIR3> getOrganizationalUnitChildren(TrAPIUI apiUI, String codigoUnidad) throws TrException {

		log.info("Entrando en el método getOrganizationalUnitChildren");

		Collection<DIR3> result = null;
		Client client = null;

	    try {
	    	
	    	// Recuperar los datos del componente DIR3
	    	
		    log.info("Recuperando componente DIR3...");
		    
		    ClausulaWhere dir3ComponentWhereClause = new ClausulaWhere();
		    dir3ComponentWhereClause.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "DIR3");
		    TrComponente dir3Component = apiUI.obtenerComponentes(null, dir3ComponentWhereClause, null)[0];

		    if (null == dir3Component) {
		    	log.error("No existe el componente DIR3");
			    throw new TrException("No existe el componente DIR3");
		    }
		    
		    log.info("Componente DIR3 recuperado.");
		    
		    // Recuperar los datos de configuración del componente DIR3
		    
		    log.info("Recuperando datos del componente DIR3...");
		    
		    ClausulaWhere dir3ComponentDataWhereClause = new ClausulaWhere();
		    dir3ComponentDataWhereClause.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, dir3Component.getREFCOMPONENTE().toString());
		    dir3ComponentDataWhereClause.addExpresion(TrDatoComponente.CAMPO_ATRIBUTO, OperadorWhere.OP_IGUAL, "organizational.unit.children");

		    String url = null;
		    String parent = null;
		    // Every component data row is scanned here. The "organizational.unit.children" entry
		    // supplies the path, and "dir3.parent" supplies the default parent code when
		    // codigoUnidad is blank.
		    for (TrDatoComponente componentData : apiUI.obtenerDatosComponente(null, null, null)) {
		    	
		    	if (StringUtils.equals("organizational.unit.children", componentData.getATRIBUTO())) {
		    		url = componentData.getVALOR();
		    	}
		    	if (StringUtils.equals("dir3.parent", componentData.getATRIBUTO())) {
		    		// The caller's codigoUnidad overrides the configured parent. The configured
		    		// value is used only when the argument is blank.
		    		parent = "?codigoUnidad=" + (StringUtils.isNotBlank(codigoUnidad) ? codigoUnidad : componentData.getVALOR());
		    	}
		    	
		    }
		    
			if (!StringUtils.isNoneBlank(url, parent)) {
		    	log.error("No se han configurado correctamente los datos del componente DIR3");
			    throw new TrException("No se han configurado correctamente los datos del componente DIR3");
		    }
		    
		    log.info("Datos del componente DIR3 recuperados.");
		    
		    // Preparar la petición

		    log.info("Preparando el cliente web para la consulta...");
		    
		    client = ClientBuilder.newClient();
			// The address, path and query string are joined as-is, so separators must already be
			// in the stored values.
			WebTarget webTarget = client.target(dir3Component.getDIRECCIONIP() + url + parent);

	    	log.info("Objetivo establecido: " + webTarget.getUri());
			Response response = webTarget.request().get();

	    	// Ejecuta la petición
	    	
		    log.info("Realizando la petición...");
		    
		    if (Response.Status.OK.getStatusCode() == response.getStatus()) {
		    	
		    	log.info("Respuesta OK");
		    	
				String organizationalUnitsString = response.readEntity(String.class);
				
				JsonParser parser = new JsonParser();
				JsonElement arrayElement = parser.parse(organizationalUnitsString);
				
				Gson gson = new Gson();
				
				// Children are collected without order or duplicates. A non-200 response leaves
				// the result null.
				result = new HashSet<DIR3>();
				
				for (int i = 0; i < arrayElement.getAsJsonArray().size(); i++) {
					DIR3 dir3 = gson.fromJson(arrayElement.getAsJsonArray().get(i).getAsJsonObject(), DIR3.class);
					result.add(dir3);
				}
			}
			response.close();
	    	
	    } catch (TrException e) {
			String cause = null;
			if (e.getCause() != null) {
				e.getCause().getMessage();
			} else if (e.getMessage() != null) {
				cause = e.getMessage();
			}
	    	log.error("Se ha producido un error al recuperar el componente DIR3", cause);
	    	throw new TrException("Se ha producido un error al recuperar el componente DIR3", e);
	    } finally {
	    	if (client != null) {
	    		client.close();
	    	}
	    }

	    return result;
	    
	} // getOrganizationalUnitChildren

	/**
	 * Devuelve el detalle de una unidad orgánica del DIR3
	 * 
	 * @param apiUI API de acceso a los datos de los componentes. 
	 * @param codigoUnidad Código de la unidad a recuperar; si está vacío se usa el configurado en "dir3.parent".
	 * @return Detalle de una unidad orgánica del DIR3
	 * @throws TrException Se ha producido un error.
	 */
	public static DIR3 getOrganizationalUnitDetail(TrAPIUI apiUI, String codigoUnidad) throws TrException {
		
		log.info("Entrando en el método getOrganizationalUnitDetail");

		// Remains null unless a 200 response with a non-empty array arrives.
		DIR3 result = null;
		Client client = null;

	    try {
	    	
	    	// Recuperar los datos del componente DIR3
	    	
		    ClausulaWhere dir3ComponentWhereClause = new ClausulaWhere();
		    dir3ComponentWhereClause.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "DIR3");
		    // The first matching component is used. Its reference is needed to build the data
		    // filter below.
		    TrComponente dir3Component = apiUI.obtenerComponentes(null, dir3ComponentWhereClause, null)[0];

		    if (null == dir3Component) {
		    	log.error("No existe el componente DIR3");
			    throw new TrException("No existe el componente DIR3");
		    }
		    
		    // Recuperar los datos de configuración del componente DIR3
		    
		    ClausulaWhere dir3ComponentDataWhereClause = new ClausulaWhere();
		    dir3ComponentDataWhereClause.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, dir3Component.getREFCOMPONENTE().toString());
		    
		    String url = null;
		    String parent = null;
		    // This is the same lookup as in getJusticeOrganizationalUnitDetail. The path comes
		    // from "organizational.unit.detail", and the query comes from "dir3.parent" or the
		    // caller's code.
		    for (TrDatoComponente componentData : apiUI.obtenerDatosComponente(null, null, null)) {
		    	
		    	if (StringUtils.equals("organizational.unit.detail", componentData.getATRIBUTO())) {
		    		url = componentData.getVALOR();
		    	}
		    	if (StringUtils.equals("dir3.parent", componentData.getATRIBUTO())) {
		    		parent = "?codigoUnidad=" + (StringUtils.isNotBlank(codigoUnidad) ? codigoUnidad : componentData.getVALOR());
		    	}
		    	
		    }

			if (!StringUtils.isNoneBlank(url, parent)) {
		    	log.error("No se han configurado correctamente los datos del componente DIR3");
			    throw new TrException("No se han configurado correctamente los datos del componente DIR3");
		    }
		    
		    // Preparar la petición

		    client = ClientBuilder.newClient();
			// The request URI is the component address, then the path, then
			// "?codigoUnidad=<code>". The pieces are concatenated with nothing added between them.
			WebTarget webTarget = client.target(dir3Component.getDIRECCIONIP() + url + parent);

		    // Ejecuta la petición
		    
		    Response response = webTarget.request().get();
		    
		    if (Response.Status.OK.getStatusCode() == response.getStatus()) {
				
		    	String organizationalUnitsString = response.readEntity(String.class);
				
				JsonParser parser = new JsonParser();
				JsonElement arrayElement = parser.parse(organizationalUnitsString);
				
				Gson gson = new Gson();
				
				// Se queda con el último elemento del array
				for (int i = 0; i < arrayElement.getAsJsonArray().size(); i++) {
					DIR3 dir3 = gson.fromJson(arrayElement.getAsJsonArray().get(i).getAsJsonObject(), DIR3.class);
					result = dir3;
				}
			}
			response.close();
	    	
	    } catch (TrException e) {
			String cause = null;
			if (e.getCause() != null) {
				e.getCause().getMessage();
			} else if (e.getMessage() != null) {
				cause = e.getMessage();
			}
	    	log.error("Se ha producido un error al recuperar el componente DIR3", cause);
	    	throw new TrException("Se ha producido un error al recuperar el componente DIR3", e);
	    } finally {
	    	if (client != null) {
	    		client.close();
	    	}
	    }
		    
	    return result;
	    
	} // getOrganizationalUnitDetail

} // DIR3JSONService
