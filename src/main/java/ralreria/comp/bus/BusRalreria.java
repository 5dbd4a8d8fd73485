package ralreria.comp.bus;

import java.util.List;

import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.core.Phase;
import ralreria.comp.core.Record;
import ralreria.comp.core.User;

/**
 * Operations on involved parties, records and phases. Each method reports failure through
 * BusRalreriaException.
 */
public interface BusRalreria {

	/**
	 * Asignar el API de interfaz de usuario a utilizar
	 * 
	 * @param api API de interfaz de usuario
	 */
	void setApiUI(TrAPIUI api);
	
	// *****************************************************
	// ************************ INVOLVED ********************
	// *****************************************************
	
	/**
	 * Crear implicados
	 * 
	 * @param list usuarios que desempeñan el papel de implicado
	 */
	void createInvolved (List<User> list) throws BusRalreriaException;
	
	/**
	 * Obtener los datos de cierto implicado
	 * 
	 * @param idUser nombre de usuario del implicado a buscar
	 */
	User getInvolved(String idUser) throws BusRalreriaException;

	/**
	 * Modificar la información sobre cierto implicado
	 * 
	 * @param user datos del usuario-implicado
	 */
	void modifyInvolved (User user) throws BusRalreriaException;
	
	/**
	 * Borrar definitivamente los datos de cierto implicado
	 * 
	 * @param userId nombre de usuario del implicado a borrar
	 */
	void deleteInvolved (String userId) throws BusRalreriaException;
	
	// *****************************************************
	// *********************** EXPEDIENTES *****************
	// *****************************************************
	
	/**
	 * Obtener los datos de un expediente (sólo cabecera)
	 * 
	 * @param recordId identificador del expediente
	 * @param userId identificador para conectar con el EP
	 * @param attributes componentes del EP
	 */
	Record getRecord (String recordId, String userId, List<User> attributes) throws BusRalreriaException;
	
	/**
	 * Crear un nuevo expediente (solo cabecera)
	 * 
	 * @param record datos de cabecera
	 */	
	void createRecord (Record record) throws BusRalreriaException;
	
	/**
	 * Borrar completamente un expediente.
	 * 
	 * @param recordId identificador del expediente
	 * @param userId identificador para conectar con el EP
	 */
	void deleteRecord (String recordId, String userId) throws BusRalreriaException;
	
	/**
	 * Modificar la información de cabecera de un expediente
	 * 
	 * @param record nuevos datos de un expediente existente
	 */
	void modifyRecord (Record record) throws BusRalreriaException;

	/**
	 * Crear nuevo implicado-expediente
	 * 
	 * @param recordId identificador del expediente
	 * @param userId identificador para conectar con el EP
	 * @param attributes atributos que definen la asociación
	 */
	void createInvolvedRecord (String recordId, String userId, List<User> attributes) throws BusRalreriaException;
	
	/**
	 * Borrar cierto implicado-expediente
	 * 
	 * @param recordId identificador del expediente
	 * @param userId identificador para conectar con el EP
	 * @param attributes atributos que identifican el implicado-expediente a borrar
	 */
	void deleteInvolvedRecord (String recordId, String userId, List<User> attributes) throws BusRalreriaException;
	
	/**
	 * Modificar los atributos de un implicado-expediente
	 * 
	 * @param recordId identificador del expediente
	 * @param userId identificador para conectar con el EP
	 * @param attributes atributos que identifican el implicado-expediente a modificar
	 */
	void modifyInvolvedRecord (String recordId, String userId, List<User> attributes) throws BusRalreriaException;
	
	// *****************************************************
	// ************************ PHASES **********************
	// *****************************************************
	
	/**
	 * Apertura de una nueva fase en el expediente indicado
	 * 
	 * @param recordId identificador del expediente
	 * @param userId identificador para conectar con el EP
	 * @param phases fases a crear
	 */
	void openPhase (String recordId, String userId, List<Phase> phases) throws BusRalreriaException;

	/**
	 * Borrar completamente una fase de un expediente
	 * 
	 * @param recordId identificador del expediente
	 * @param userId identificador para conectar con el EP
	 * @param phases fases a borrar
	 */	
	void deletePhase (String recordId, String userId, List<Phase> phases) throws BusRalreriaException;
	
	/**
	 * Cierre de una fase en el expediente indicado
	 * 
	 * @param recordId identificador del expediente
	 * @param userId identificador para conectar con el EP
	 * @param phases fases a cerrar
	 */
	void closePhase (String recordId, String userId, List<Phase> phases) throws BusRalreriaException;
}
