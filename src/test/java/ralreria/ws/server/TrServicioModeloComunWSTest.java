package ralreria.ws.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import org.apache.axis.AxisFault;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.trapi.tpo.TrAmbitoLey;
import ralreria.bd.trapi.tpo.TrNormativa;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.ws.ServicioPrueba;
import ralreria.ws.tpo.BusObject;
import ralreria.ws.tpo.RegistroCodificadora;
import ralreria.ws.tpo.RegistroNormativa;
import ralreria.ws.tpo.RegistroOrganismo;

/**
 * TrServicioModeloComunWS desplegado en Axis (ServicioPrueba) y llamado por HTTP con Call de Axis:
 * altas (I), cambios (A) y bajas (B) de códigos, normativas y organismos, comprobados con TrAPIADM.
 */
public class TrServicioModeloComunWSTest {

	private static final String SERVICIO = "TrServicioModeloComunWS";
	/**
	 * Base-36 upper-case form of the nanosecond clock. For example, 1000 gives 27·36+28, which is
	 * RS. It is fixed per test instance, so every code in one test shares it.
	 */
	private final String sufijo = Long.toString(System.nanoTime(), 36).toUpperCase();
	/**
	 * One call header, filled in by abrir and sent unchanged with every call of the test.
	 */
	private final BusObject bo = new BusObject();
	private TrAPIADM adm;

	@Before
	public void abrir() throws Exception {
		bo.setNombrePrimitiva("PRUEBA");
		bo.setUsuario("ralreria");
		// Used only to read back what the service wrote; cerrar closes it after each test.
		adm = TrAPIADMFactory.crearAPIADM("default");
	}

	@After
	public void cerrar() {
		adm.cerrarSesion();
	}

	/**
	 * Obsoleto is always N here, so after a B record the S value seen in codigos comes from the
	 * service, not from the record.
	 */
	private static RegistroCodificadora codigo(String accion, String codigo, String valor) {
		RegistroCodificadora r = new RegistroCodificadora();
		r.setAccion(accion);
		r.setCodigo(codigo);
		r.setValor(valor);
		r.setObsoleto("N");
		return r;
	}

	/**
	 * The table number is followed by two fixed int arguments of 1. A null return class makes
	 * llamar expect a void response. The class list must match the values position by position,
	 * because llamar declares one parameter per class, p0 to p4.
	 */
	private void codificadoras(int tabla, RegistroCodificadora... registros) throws Exception {
		ServicioPrueba.llamar(SERVICIO, "actualizarCodificadoras", null, new Object[] { bo, tabla, 1, 1, registros },
				BusObject.class, int.class, int.class, int.class, RegistroCodificadora[].class);
	}

	private void normativas(RegistroNormativa... registros) throws Exception {
		ServicioPrueba.llamar(SERVICIO, "actualizarNormativas", null, new Object[] { bo, 1, 1, registros }, BusObject.class,
				int.class, int.class, RegistroNormativa[].class);
	}

	private void organismos(RegistroOrganismo... registros) throws Exception {
		ServicioPrueba.llamar(SERVICIO, "actualizarOrganismos", null, new Object[] { bo, 1, 1, registros }, BusObject.class,
				int.class, int.class, RegistroOrganismo[].class);
	}

	/**
	 * Equality filter on one column, used to find rows by the w@ndA code or CIWA that was sent to
	 * the service.
	 */
	private static ClausulaWhere donde(ralreria.bd.Campo campo, String valor) {
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(campo, OperadorWhere.OP_IGUAL, valor);
		return where;
	}

	@Test
	public void codigos() throws Exception {
		String cod = "V" + sufijo;
		codificadoras(3, codigo("I", cod, "Calle"));
		assertEquals("Calle", adm.obtenerTipoVia(null, donde(TrTipoVia.CAMPO_CODWANDA, cod), null)[0].getDESCRIPCION());
		codificadoras(3, codigo("A", cod, "Avenida"));
		TrTipoVia via = adm.obtenerTipoVia(null, donde(TrTipoVia.CAMPO_CODWANDA, cod), null)[0];
		assertEquals("Avenida", via.getDESCRIPCION());
		assertEquals("N", via.getOBSOLETO());
		codificadoras(3, codigo("B", cod, null));
		assertEquals("S", adm.obtenerTipoVia(null, donde(TrTipoVia.CAMPO_CODWANDA, cod), null)[0].getOBSOLETO());
	}

	/**
	 * Una normativa necesita su tipo (tabla 10) y su tipo de publicación (tabla 17, de código numérico); el ámbito nuevo se
	 * crea, también al cambiarla (A) a otro ámbito. La baja (B) la elimina.
	 */
	@Test
	public void normativas() throws Exception {
		// Tipo de publicación travels as an int, so a unique numeric code is taken from the clock
		// modulo 10^9, which always fits an int.
		int publicacion = (int) (System.nanoTime() % 1000000000L);
		// Both code tables get their entries before the normativa that refers to them by code.
		codificadoras(10, codigo("I", "TN" + sufijo, "Ley"));
		codificadoras(17, codigo("I", String.valueOf(publicacion), "Boletín"));
		RegistroNormativa n = new RegistroNormativa();
		n.setAccion("I");
		n.setIdNormativa("N" + sufijo);
		n.setTitulo("Ley de prueba");
		n.setAnyo(2024);
		n.setNumero(7);
		n.setTipo("TN" + sufijo);
		n.setAmbito("AMB" + sufijo);
		n.setTipoPublicacion(publicacion);
		n.setNumeroPublicacion(12);
		n.setFechaPublicacion("01/03/2024");
		normativas(n);
		// The numero sent as int 7 is read back as a Long, and an ámbito row is linked although
		// the AMB code was never registered.
		TrNormativa leida = adm.obtenerNormativa(null, donde(TrNormativa.CAMPO_CODWANDA, "N" + sufijo), null)[0];
		assertEquals(Long.valueOf(7), leida.getNUMERO());
		assertNotNull(leida.getAMBITOLEY().getREFAMBITOLEY());
		n.setAccion("A");
		n.setTitulo("Ley cambiada");
		n.setAmbito("AMC" + sufijo);
		normativas(n);
		leida = adm.obtenerNormativa(null, donde(TrNormativa.CAMPO_CODWANDA, "N" + sufijo), null)[0];
		assertEquals("Ley cambiada", leida.getTITULO());
		// The new ámbito AMC is found by its code, and it must be the one now linked to the
		// normativa.
		assertEquals(adm.obtenerAmbitoLey(null, donde(TrAmbitoLey.CAMPO_CODWANDA, "AMC" + sufijo), null)[0].getREFAMBITOLEY(),
				leida.getAMBITOLEY().getREFAMBITOLEY());
		n.setAccion("B");
		normativas(n);
		// After B, no normativa with the code remains.
		assertEquals(0, adm.obtenerNormativa(null, donde(TrNormativa.CAMPO_CODWANDA, "N" + sufijo), null).length);
	}

	/** Un organismo hijo de otro, con su tipo (tabla 16); la baja (B) lo elimina. */
	@Test
	public void organismos() throws Exception {
		// The organism type must exist in table 16 before the organisms that name it.
		codificadoras(16, codigo("I", "TO" + sufijo, "Consejería"));
		RegistroOrganismo padre = organismo("P" + sufijo, null);
		RegistroOrganismo hijo = organismo("H" + sufijo, "P" + sufijo);
		// Both records go in one call. The child is checked to point at the parent's REFORGANISMO,
		// found through the CIWA given as idOrganismoPadre.
		organismos(padre, hijo);
		TrOrganismo leidoPadre = adm.obtenerOrganismo(null, donde(TrOrganismo.CAMPO_CIWA, "P" + sufijo), null)[0];
		TrOrganismo leidoHijo = adm.obtenerOrganismo(null, donde(TrOrganismo.CAMPO_CIWA, "H" + sufijo), null)[0];
		assertEquals(leidoPadre.getREFORGANISMO(), leidoHijo.getREFORGPADRE());
		hijo.setAccion("A");
		hijo.setNombre("Dirección General");
		organismos(hijo);
		assertEquals("Dirección General", adm.obtenerOrganismo(null, donde(TrOrganismo.CAMPO_CIWA, "H" + sufijo), null)[0]
				.getDESCRIPCION());
		hijo.setAccion("B");
		organismos(hijo);
		assertEquals(0, adm.obtenerOrganismo(null, donde(TrOrganismo.CAMPO_CIWA, "H" + sufijo), null).length);
	}

	/**
	 * Builds an insert record whose CIWA is idOrganismo. Padre is the parent's CIWA, or null for
	 * an organism without a parent.
	 */
	private RegistroOrganismo organismo(String ciwa, String padre) {
		RegistroOrganismo o = new RegistroOrganismo();
		o.setAccion("I");
		o.setIdOrganismo(ciwa);
		o.setCodigo("C" + ciwa);
		o.setNombre("Organismo " + ciwa);
		o.setAcronimo(ciwa);
		o.setTipo("TO" + sufijo);
		o.setIdOrganismoPadre(padre);
		o.setFechaAlta("01/01/2024");
		return o;
	}

	/** Acción desconocida, cambio o baja de lo que no existe, tabla no ofrecida y referencias que no existen. */
	@Test
	public void argumentosErroneos() throws Exception {
		// The cases are an unknown action X, a B for a code that doesn't exist, and table 4, which
		// gives -20127 instead of -20126.
		assertEquals("Server.-20126", fault(() -> codificadoras(1, codigo("X", "C" + sufijo, "x"))));
		assertEquals("Server.-20126", fault(() -> codificadoras(2, codigo("B", "99" + System.nanoTime() % 1000000L, "x"))));
		assertEquals("Server.-20127", fault(() -> codificadoras(4, codigo("I", "C" + sufijo, "x"))));
		RegistroNormativa n = new RegistroNormativa();
		n.setAccion("I");
		n.setIdNormativa("N" + sufijo);
		n.setTipoPublicacion(-1);
		// A normativa with only an id and publication type -1 is rejected.
		assertEquals("Server.-20126", fault(() -> normativas(n)));
		// The child names a parent CIWA that doesn't exist.
		RegistroOrganismo o = organismo("O" + sufijo, "NOEXISTE" + sufijo);
		assertEquals("Server.-20126", fault(() -> organismos(o)));
	}

	private interface Llamada {
		void llamar() throws Exception;
	}

	/**
	 * Returns the local part of the AxisFault code. Any other exception propagates, and a call
	 * that returns normally fails the test.
	 */
	private static String fault(Llamada llamada) throws Exception {
		try {
			llamada.llamar();
		} catch (AxisFault f) {
			return f.getFaultCode().getLocalPart();
		}
		fail("La llamada no ha respondido con un fault");
		return null;
	}
}
