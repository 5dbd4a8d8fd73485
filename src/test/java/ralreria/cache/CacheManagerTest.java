/*
 * Runs a real Hazelcast member on the loopback interface and checks that CacheManager, configured
 * through hazelcast.instance.* system properties, reads profile values from it and fails to
 * connect when misconfigured. The member starts once for the class on a free port with multicast
 * and TCP/IP join off, so it forms a cluster of one. configurar sets the full property set before
 * each test; tests then change properties and call CacheManager.restore. pararMiembro shuts down
 * the clients and the member and clears each property configurar sets.
 */
package ralreria.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.hazelcast.client.HazelcastClient;
import com.hazelcast.config.Config;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;

import ralreria.exception.TrException;

/**
 * Caché de perfiles en un miembro Hazelcast 3 real que arranca la prueba en esta máquina, con el
 * grupo y la clave que dan las propiedades hazelcast.instance.* que lee CacheManager.
 */
public class CacheManagerTest {

	/**
	 * Group name and password shared by the member's config and the client properties.
	 */
	private static final String GRUPO = "ralreria-cache";
	private static final String CLAVE = "ralreria-clave";

	private static HazelcastInstance miembro;
	private static int puerto;

	@BeforeClass
	public static void arrancarMiembro() throws Exception {
		// Port 0 makes the OS pick a free port; the socket is closed at the end of the try so the
		// member can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			puerto = s.getLocalPort();
		}
		System.setProperty("hazelcast.logging.type", "none");
		Config config = new Config();
		config.getGroupConfig().setName(GRUPO).setPassword(CLAVE);
		// Auto-increment off keeps the member on the exact port the client properties name.
		config.getNetworkConfig().setPort(puerto).setPortAutoIncrement(false);
		config.getNetworkConfig().getInterfaces().setEnabled(true).addInterface("127.0.0.1");
		// With both join methods off the member looks for no other members.
		config.getNetworkConfig().getJoin().getMulticastConfig().setEnabled(false);
		config.getNetworkConfig().getJoin().getTcpIpConfig().setEnabled(false);
		config.setProperty("hazelcast.phone.home.enabled", "false");
		miembro = Hazelcast.newHazelcastInstance(config);
	}

	@AfterClass
	public static void pararMiembro() {
		// Shuts down every Hazelcast client, including any CacheManager opened, before the member
		// itself.
		HazelcastClient.shutdownAll();
		miembro.shutdown();
		// Clears each property configurar sets, so later tests in the same JVM do not inherit
		// them.
		for (String p : new String[] { "enabled", "host", "port", "name", "group", "password", "time" }) {
			System.clearProperty("hazelcast.instance." + p);
		}
	}

	@Before
	public void configurar() {
		System.setProperty("hazelcast.instance.enabled", "true");
		System.setProperty("hazelcast.instance.host", "127.0.0.1");
		System.setProperty("hazelcast.instance.port", Integer.toString(puerto));
		System.setProperty("hazelcast.instance.name", "ralreria");
		System.setProperty("hazelcast.instance.group", GRUPO);
		System.setProperty("hazelcast.instance.password", CLAVE);
		System.setProperty("hazelcast.instance.time", "2000");
	}

	@Test
	public void leeLosValoresQuePoneElMiembro() throws Exception {
		// System.nanoTime gives a key that earlier tests did not write.
		String clave = "perfil-" + System.nanoTime();
		HashMap<String, Collection<String>> dir3 = new HashMap<String, Collection<String>>();
		dir3.put("TR_R_USUARIO", Arrays.asList("EA0000001", "EA0000002"));
		// The test writes straight into the member's maps by name, so it depends on these being
		// the map names CacheManager reads.
		miembro.getMap("mapaDIR3Perfil").put(clave, dir3);
		miembro.getMap("mapaCodigoRepositorioPerfil").put(clave, new HashSet<String>(Arrays.asList("REP1")));
		// Called after the writes, so CacheManager connects with this test's properties.
		CacheManager.restore();
		Map<String, Collection<String>> leido = CacheManager.getDIR3ProfileValue(clave);
		assertEquals(Arrays.asList("EA0000001", "EA0000002"), leido.get("TR_R_USUARIO"));
		Set<String> repositorios = CacheManager.getRepositoryCodeProfileValue(clave);
		assertEquals(1, repositorios.size());
		// A key that was never written gives null, not an empty map.
		assertNull(CacheManager.getDIR3ProfileValue(clave + "-otra"));
	}

	@Test
	public void reglasDeLaConexion() throws Exception {
		// Desactivada: no se conecta y no hay valores
		System.setProperty("hazelcast.instance.enabled", "false");
		CacheManager.restore();
		assertNull(CacheManager.getDIR3ProfileValue("x"));
		// Activada sin todas las propiedades, o con otro grupo (Hazelcast 3.12 no comprueba la clave):
		// no se puede conectar
		System.setProperty("hazelcast.instance.enabled", "true");
		// Removing only the name leaves the configuration incomplete.
		System.clearProperty("hazelcast.instance.name");
		assertNoConecta();
		// Restores every property and then changes just the group, so the second failure comes
		// from the group alone.
		configurar();
		System.setProperty("hazelcast.instance.group", GRUPO + "-otro");
		assertNoConecta();
	}

	/**
	 * restore must throw TrException with exactly this message; a connection that succeeds fails
	 * the test.
	 */
	private static void assertNoConecta() {
		try {
			CacheManager.restore();
			fail("no debe conectar");
		} catch (TrException e) {
			assertEquals("No es posible reconectar a la caché", e.getMessage());
		}
	}
}
