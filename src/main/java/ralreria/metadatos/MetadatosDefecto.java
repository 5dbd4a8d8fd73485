package ralreria.metadatos;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.apache.commons.lang.ArrayUtils;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorLogico;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.trapiui.tpo.TrFaseActualExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteresDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrTareaPermitida;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.ext.TrAccesoUI;
import ralreria.util.Log;

/**
 * <p>Descripción: Clase que define los metodos que se ejecutan por reflexion de los Metadatos.</p>
 */
public class MetadatosDefecto extends TrAccesoUI
{
	private final Log log = new Log (this.getClass().getName());
	
	/**
	 * Signature shown for methods called by reflection; it always returns the same string.
	 */
	public Object reflexionMetadatoEjemplo(java.math.BigDecimal idExp, java.math.BigDecimal idDoc, java.math.BigDecimal  idTrans,java.math.BigDecimal  idDocPer, java.math.BigDecimal  idExpEnFase, java.math.BigDecimal  idDefProc, java.sql.Timestamp fecha, String usuario, java.math.BigDecimal  idFase, java.math.BigDecimal idTipoDoc){
		System.out.println("LLAMADA REFLEXIVA EJEMPLO");
		return "prueb";
	}


		/**
		 * Metodo que retorna el valor del estado del expediente: "E01" si el
		 * expediente esta en mas de una fase o si su fase actual tiene tareas o
		 * transiciones permitidas, "E02" en otro caso.
		 * 
		 * @param idExp - BigDecimal - Id del expediente.
		 * @param idDefProc - BigDecimal - Id de la definicion del procedimiento.
		 * @return Object - "E01" o "E02".
		 */
		public Object reflexionObtenerValorEstado(BigDecimal  idExp, java.math.BigDecimal idDefProc)throws TrException{

			// Valor por defecto
			Object result = "E02";

			// The UI API comes from the calling thread's context and must have been set on that
			// thread beforehand.
			try
			{
				TrAPIUI apiUI = getApiUI();
				// averiguar si hay Fase en proceso
				TrFaseActualExpediente[] faseActualArray = apiUI.obtenerFaseActualExpediente(new TpoPK(idExp), null, null);
				// A single current phase gives "E01" only if it has tasks or transitions
				// available.
				if(faseActualArray.length == 1)
				{
					// Comprobar si la fase actual tiene tareas o transiciones permitidas
					TrFaseActualExpediente faseActual = faseActualArray[0];

					// Tasks are queried with the "S" filter, while transitions are queried with no
					// such filter.
					TrTareaPermitida[]  tareasPermitidas = apiUI.obtenerTareasPermitidas(faseActual.getFASE().getREFFASE(), new TpoPK(idDefProc), new TpoPK(idExp), null, null, "S", false, null, null);
					TrTransicion[] transicionesSiguientes = apiUI.obtenerTransicionesPermitidas(faseActual.getFASE().getREFFASE(), new TpoPK(idDefProc), new TpoPK(idExp), null, null, null, false, null, null);

					if ((transicionesSiguientes != null && transicionesSiguientes.length > 0) || (tareasPermitidas != null && tareasPermitidas.length > 0))
					{
						result = "E01";
					}
				}
				else if(faseActualArray.length > 1)
				{
					result = "E01";
				}
			}
			catch (TrException e)
			{
				log.error(e.getMessage());
				log.error(e);
				throw new TrException(e.getMessage(), e);
			}
			return result;
		}
		
		
		/**
		 * Metodo que calcula si se ha realizado la tramitacion pendiente asociada
		 * a las fases actuales del expediente.
		 * 
		 * @param idExp - BigDecimal - Id del expediente.
		 * @param idDefProc - BigDecimal - Id de la definicion del procedimiento.
		 * @return Object - 1 si la tramitacion pendiente es correcta, 0 si alguna fase no lo es.
		 */
		public Object reflexionObtenerValorTramitacionPendiente(BigDecimal  idExp, java.math.BigDecimal idDefProc)throws TrException
		{
			boolean faseCorrecta = true;
			Object result = 1;
			try
			{
				TrAPIUI apiUI = getApiUI();
				// averiguar si hay Fase en proceso
				TrFaseActualExpediente[] faseActualArray = apiUI.obtenerFaseActualExpediente(new TpoPK(idExp), null, null);
				if(!ArrayUtils.isEmpty(faseActualArray))
				{
					for (TrFaseActualExpediente faseActual : faseActualArray)
					{
						// Reset per phase so the outcome of the previous phase does not carry
						// over.
						faseCorrecta = true;
						// se buscan los documentos permitidos de la fase con incorporacion "I"
						ClausulaWhere whereIncorporado = new ClausulaWhere();
						// Only permitted documents with incorporation "I" are checked.
						whereIncorporado.addExpresion(TrDocumentoPermitido.CAMPO_INCGEN,OperadorWhere.OP_IGUAL,"I");

						TrDocumentoPermitido[] documentosPermitidosIncorp = apiUI.obtenerDocumentosPermitidos(faseActual.getFASE().getREFFASE(), new TpoPK(idDefProc), new TpoPK(idExp), null, "S", false, whereIncorporado, null);
						
						if (!ArrayUtils.isEmpty(documentosPermitidosIncorp))
						{
							for (TrDocumentoPermitido documentoPermitidoIncorp : documentosPermitidosIncorp)
							{
								// razones de interes del documento permitido con presentacion telematica
								ClausulaWhere whereRazonPresenta = new ClausulaWhere();
								// Only reasons of interest with electronic submission ("S") make a
								// document required.
								whereRazonPresenta.addExpresion(TrRazonInteresDocumento.CAMPO_TELEMATICA,OperadorWhere.OP_IGUAL,"S");
								TrRazonInteresDocumento[] razonesInteresDocumento = apiUI.obtenerRazonInteresDocumento(documentoPermitidoIncorp.getREFDOCPER(), whereRazonPresenta, null);
								
								// si existe la razon de interes se busca un documento presentado del mismo tipo en el expediente
								if (!ArrayUtils.isEmpty(razonesInteresDocumento))
								{
									// The phase is marked incorrect as soon as a required document
									// is found, and stays so unless a matching presented one
									// exists.
									faseCorrecta = false;
									ClausulaWhere cw = new ClausulaWhere(OperadorLogico.AND);
									
									// A match needs the same document type and the presented flag
									// set to "S".
									cw.addExpresion(TrDocumentoExpediente.CAMPO_REFTIPODOC, OperadorWhere.OP_IGUAL, documentoPermitidoIncorp.getTIPODOC().getREFTIPODOC().toString());
									cw.addExpresion(TrDocumentoExpediente.CAMPO_PRESENTADO, OperadorWhere.OP_IGUAL, "S");
									TrDocumentoExpediente[] documentosExpediente = apiUI.obtenerDocumentosExpediente(new TpoPK(idExp), false, cw, null);
									
									if (!ArrayUtils.isEmpty(documentosExpediente))
									{
										// hay documento presentado: la fase se considera correcta
										faseCorrecta = true;
										// The first required document that has been presented ends
										// the check for this phase and leaves it correct.
										break;
									}
								}
							}
						}
						// Si una fase no es correcta, el resultado es incorrecto para todo el expediente
						if (!faseCorrecta)
						{
							result = 0;
							// One incorrect phase decides the result, so the remaining phases are
							// skipped.
							break;
						}
					}
				}
			}
			catch (Exception e)
			{
				log.error(e.getMessage());
				log.error(e);
				throw new TrException(e.getMessage(), e);
			}
			return result;
		}
}
