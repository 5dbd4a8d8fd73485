package ralreria.ws.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.Timestamp;

import org.apache.axis.AxisFault;
import org.junit.BeforeClass;
import org.junit.Test;

import ralreria.ws.ServicioPrueba;
import ralreria.ws.cliente.TrServicioWS;
import ralreria.ws.cliente.TrServicioWSServiceLocator;
import ralreria.ws.tpo.BusObject;
import ralreria.ws.tpo.TrDatosExpediente;
import ralreria.ws.tpo.TrFaseActual;
import ralreria.ws.tpo.TrProcedimiento;
import ralreria.ws.tpo.TrTransicionPosible;

/**
 * TrServicioWS desplegado en Axis (ServicioPrueba) y llamado por HTTP con el cliente del proyecto
 * (TrServicioWSServiceLocator, sobre Call de Axis).
 */
public class TrServicioWSTest {

	private static ServicioPrueba datos;
	private static TrServicioWS ws;
	private static BusObject bo;

	@BeforeClass
	public static void desplegar() throws Exception {
		datos = ServicioPrueba.crear();
		ws = new TrServicioWSServiceLocator().getTrServicioWS(new URL(ServicioPrueba.direccion("TrServicioWS")));
		bo = datos.cabecera();
	}

	private String alta(String titulo) throws Exception {
		BigDecimal id = ws.altaExpediente(bo, datos.codProc, "N-" + System.nanoTime(), titulo, datos.relacionados(), TrUtilWS.dateToString(new Timestamp(System.currentTimeMillis())),
				datos.interesados(), datos.ciwaOrg, null, "obs");
		assertNotNull(id);
		return id.toString();
	}

	@Test
	public void tramitacionCompleta() throws Exception {
		String idExp = alta("Completo");
		TrDatosExpediente exp = ws.consultarExpediente(bo, idExp);
		assertEquals("Completo", exp.getTituloExpediente());
		assertEquals(datos.ciwaOrg, exp.getOrganismoPertenece());
		assertEquals("REL-" + datos.def.sufijo, exp.getExpedientesRelacionados()[0].getNumero());
		assertEquals(datos.ciwaInteresado, exp.getInteresados()[0].getCiwaInteresado());
		TrFaseActual[] fases = ws.consultarFaseActual(bo, idExp);
		assertEquals(datos.def.faseInicio.getPkVal(), fases[0].getFase().getIdFase());
		TrTransicionPosible[] trans = ws.consultarTransiciones(bo, idExp, fases[0].getFase().getIdFase());
		assertEquals("AVANZAR", trans[0].getEtiqueta());
		ws.enviarDocumento(bo, idExp, fases[0].getFase().getIdFase(), datos.codTipoDoc, "Doc", "02/02/2024", "obs",
				"TXT", "doc.txt", "contenido".getBytes("UTF-8"));
		ws.enviarDatosExpediente(bo, idExp, "<EXPEDIENTE/>");
		assertTrue(ws.devolverDatosExpediente(bo, idExp).contains("<EXPEDIENTE"));
		ws.tramitarExpediente(bo, idExp, trans[0].getIdTransicion(), fases[0].getFase().getIdFase(), null, null, null, "avance");
		assertEquals(datos.def.faseTramite.getPkVal(), ws.consultarFaseActual(bo, idExp)[0].getFase().getIdFase());
		TrProcedimiento[] procs = ws.consultarProcedimientos(bo, datos.codProc, null, null);
		assertEquals(datos.def.sufijo, procs[0].getNombreProcedimiento().substring(24));
	}

	@Test
	public void borrar() throws Exception {
		String idExp = alta("Borrar");
		ws.borrarExpediente(bo, idExp);
	}
}
