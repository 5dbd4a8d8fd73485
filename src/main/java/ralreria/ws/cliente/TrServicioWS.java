package ralreria.ws.cliente;

import java.math.BigDecimal;
import java.rmi.Remote;
import java.rmi.RemoteException;

import ralreria.ws.tpo.BusObject;
import ralreria.ws.tpo.TrDatosExpediente;
import ralreria.ws.tpo.TrExpedienteRelacionado;
import ralreria.ws.tpo.TrFaseActual;
import ralreria.ws.tpo.TrInteresadoExpediente;
import ralreria.ws.tpo.TrMensajeCondicionAccion;
import ralreria.ws.tpo.TrProcedimiento;
import ralreria.ws.tpo.TrTransicionPosible;

/**
 * Servicio web TrServicioWS tal y como lo ve un cliente. Cada operación llama al servicio
 * desplegado; un fault del servicio llega como {@link org.apache.axis.AxisFault} (subclase de
 * RemoteException) y un fallo de comunicación como RemoteException. Se obtiene con
 * {@link TrServicioWSServiceLocator#getTrServicioWS(java.net.URL)}.
 */
public interface TrServicioWS extends Remote {

	/** Da de alta un expediente y devuelve su identificador. */
	BigDecimal altaExpediente(BusObject busObject, String idProcedimiento, String numExpediente,
			String tituloExpediente, TrExpedienteRelacionado[] expedientesRelacionados, String fechaAlta,
			TrInteresadoExpediente[] interesados, String organismoPertenece, String organismoEnvia,
			String observaciones) throws RemoteException;

	/** Borra un expediente. */
	void borrarExpediente(BusObject busObject, String idExpediente) throws RemoteException;

	/** Consulta los datos de un expediente. */
	TrDatosExpediente consultarExpediente(BusObject busObject, String idExpediente) throws RemoteException;

	/** Devuelve las fases actuales de un expediente. */
	TrFaseActual[] consultarFaseActual(BusObject busObject, String idExpediente) throws RemoteException;

	/** Devuelve los procedimientos definidos en el gestor que cumplen los filtros. */
	TrProcedimiento[] consultarProcedimientos(BusObject busObject, String idProcedimiento, String procedimiento,
			String sistema) throws RemoteException;

	/** Devuelve las transiciones que se pueden disparar desde una fase de un expediente. */
	TrTransicionPosible[] consultarTransiciones(BusObject busObject, String idExpediente, BigDecimal idFase)
			throws RemoteException;

	/** Devuelve un XML con los datos del expediente. */
	String devolverDatosExpediente(BusObject busObject, String idExpediente) throws RemoteException;

	/** Envía un XML con los datos del expediente. */
	void enviarDatosExpediente(BusObject busObject, String idExpediente, String mensajeXML) throws RemoteException;

	/** Da de alta un documento en una fase de un expediente con su fichero. */
	void enviarDocumento(BusObject busObject, String idExpediente, BigDecimal idFase, String idTipoDocumento,
			String nombre, String fecha, String observaciones, String formato, String nombreFichero, byte[] documento)
			throws RemoteException;

	/** Tramita un expediente por una transición y devuelve los mensajes de condiciones y acciones. */
	TrMensajeCondicionAccion[] tramitarExpediente(BusObject busObject, String idExpediente, BigDecimal idTransicion,
			BigDecimal idFase, String fecha, String fechaLimite, String tipoReserva, String observaciones)
			throws RemoteException;
}
