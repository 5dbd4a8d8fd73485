package ralreria.comp.dir3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collection;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import dir3.local.ServidorDIR3;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;
import ralreria.comp.ComponentesPrueba;
import ralreria.comp.dir3.model.DIR3;

/**
 * Unidades orgánicas de DIR3 por el componente DIR3 (datos-componentes-servicios.sql), contra el
 * sustituto local del servicio DIR3 (stubs/dir3/local/ServidorDIR3), que la prueba arranca en la
 * dirección que da el componente con las unidades de su fichero de datos.
 */
public class DIR3JSONServiceTest {

	private static HttpServer servidor;
	private static TrAPIUI api;

	@BeforeClass
	public static void arrancarServicio() throws Exception {
		api = ComponentesPrueba.apiUI();
		ClausulaWhere w = new ClausulaWhere();
		w.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, "DIR3");
		// The stub listens on the address configured in the DIR3 component, so the service calls
		// reach it. The component must exist, since the first match is taken.
		servidor = ServidorDIR3.arrancar(api.obtenerComponentes(null, w, null)[0].getDIRECCIONIP(), ServidorDIR3.FICHERO);
	}

	@AfterClass
	public static void pararServicio() throws Exception {
		// Stops immediately with no grace period. It is shared by all tests, so it is stopped only
		// after the last one.
		servidor.stop(0);
		api.cerrarSesion();
	}

	/**
	 * A TreeSet sorts the codes and merges duplicates, so the string comparisons do not depend on
	 * the order the service returns.
	 */
	private static TreeSet<String> codigos(Collection<DIR3> unidades) {
		TreeSet<String> c = new TreeSet<String>();
		for (DIR3 u : unidades) c.add(u.getCodigoUnidad());
		return c;
	}

	@Test
	public void listaLasUnidadesYBuscaUnaConSusHijas() throws Exception {
		// The data file holds six units in total.
		assertEquals(6, DIR3JSONService.getAllOrganizationalUnits(api).size());
		assertEquals("[EA0000002, EA0000003, EA0000004]", codigos(DIR3JSONService.getAllJusticeOrganizationalUnits(api)).toString());
		DIR3 consejeria = DIR3JSONService.getOrganizationalUnitDetail(api, "EA0000005");
		assertEquals("Consejería de Hacienda", consejeria.getDenominacion_unidad());
		assertEquals("EA0000001", consejeria.getId_superior_jerarquica());
		assertEquals("[EA0000006]", codigos(DIR3JSONService.getOrganizationalUnitChildren(api, "EA0000005")).toString());
	}

	@Test
	public void sinCodigoSeUsaLaUnidadRaizYUnaDesconocidaNoSeEncuentra() throws Exception {
		// Sin código, la unidad configurada en dir3.parent
		assertEquals("Administración de prueba", DIR3JSONService.getJusticeOrganizationalUnitDetail(api, " ").getDenominacion_unidad());
		// A null code lists the children of that root unit.
		assertEquals("[EA0000002, EA0000005]", codigos(DIR3JSONService.getOrganizationalUnitChildren(api, null)).toString());
		// El servicio responde 404 a una unidad que no tiene
		assertNull(DIR3JSONService.getOrganizationalUnitDetail(api, "EA9999999"));
		assertNull(DIR3JSONService.getOrganizationalUnitChildren(api, "EA9999999"));
	}
}
