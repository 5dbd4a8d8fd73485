package ralreria.comp.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

import ralreria.bd.Conexion;
import ralreria.bd.trapi.tpo.TrDiaFestivo;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.comp.ComponentesPrueba;
import ralreria.exception.TrException;

/**
 * Días hábiles con el calendario de festivos (TR_CALENDAR) de una provincia propia de cada prueba,
 * en un año lejano: sábados y domingos no son hábiles (sin componente de calendario) y tampoco lo
 * son los festivos de la provincia, los periódicos de otros años ni el lunes que sigue a un festivo
 * en domingo.
 */
public class TrCalendarUtilDAOTest {

	/**
	 * Each test gets its own province code, so only the holidays that test inserts can count.
	 * Nothing deletes them afterwards.
	 */
	private String provincia;

	/** Primer lunes de marzo de 2187 (día 0 de las pruebas). */
	private Calendar lunes;

	@Before
	public void preparar() {
		// Using nanoTime keeps the code apart from provinces left behind by earlier tests and
		// runs, because inserted holidays stay in the database.
		provincia = "P" + System.nanoTime();
		lunes = Calendar.getInstance();
		// clear() also drops the current time of day and the milliseconds. Every dia(n) is then
		// midnight, and the Timestamp comparisons against siguienteFechaHabil can match.
		lunes.clear();
		lunes.set(2187, Calendar.MARCH, 1);
		// Moves forward at most six days. All offsets count from this Monday, so dia(5) is
		// Saturday, dia(6) Sunday and dia(7) the next Monday.
		while (lunes.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			lunes.add(Calendar.DATE, 1);
		}
	}

	private Calendar dia(int desdeElLunes) {
		// Works on a clone so lunes itself never moves between calls.
		Calendar c = (Calendar) lunes.clone();
		c.add(Calendar.DATE, desdeElLunes);
		return c;
	}

	private Timestamp fecha(int desdeElLunes) {
		return new Timestamp(dia(desdeElLunes).getTimeInMillis());
	}

	private void festivo(String prov, Calendar fecha, boolean periodico) throws TrException {
		// A null municipality makes it a holiday for the whole province.
		festivo(prov, null, fecha, periodico);
	}

	/**
	 * Commits and closes its own admin session. The holiday is therefore stored before the test
	 * opens the session that reads it.
	 */
	private void festivo(String prov, String muni, Calendar fecha, boolean periodico) throws TrException {
		TrAPIADM adm = ComponentesPrueba.apiADM();
		try {
			TrDiaFestivo d = new TrDiaFestivo();
			d.setCODPROVINCIA(prov);
			d.setCODMUNICIPIO(muni);
			d.setFECHA(new Timestamp(fecha.getTimeInMillis()));
			d.setDESCRIPCION("Festivo de prueba");
			d.setPERIODICO(periodico ? "S" : "N");
			adm.insertarDiaFestivo(d);
			adm.commit();
		} finally {
			adm.cerrarSesion();
		}
	}

	@Test
	public void cuentaLosDiasHabilesEntreDosFechas() throws Exception {
		// Miércoles festivo en la provincia, y otro en otra provincia que no cuenta
		festivo(provincia, dia(2), false);
		// Thursday in a different province, so it must not appear in the results.
		festivo(provincia + "X", dia(3), false);
		TrAPIUI api = ComponentesPrueba.apiUI();
		try {
			// Del lunes al viernes de la semana siguiente: 12 días, un fin de semana y un festivo
			ralreria.bd.trapi.trapiui.tpo.TrDiaFestivo[] festivos = api.obtenerDiasFestivos(provincia, null, fecha(0), fecha(11));
			// fecha(0) to fecha(11) is 12 days, Monday to the following Friday. The result holds
			// Saturday, Sunday and the Wednesday holiday: 12 - 3 = 9 working days.
			assertEquals(9, 12 - festivos.length);
			// The Wednesday holiday is the earliest of the three returned days, so it is expected
			// first.
			assertEquals("Festivo de prueba", festivos[0].getDescripcion());
			try {
				// A municipality without a province is rejected with error code -20126.
				api.obtenerDiasFestivos(null, "001", fecha(0), fecha(11));
				fail("municipio sin provincia");
			} catch (TrException e) {
				assertEquals(-20126, e.getErrorCode());
			}
		} finally {
			api.cerrarSesion();
		}
	}

	/** Con provincia y municipio, los festivos locales de otro municipio de la provincia no cuentan. */
	@Test
	public void soloCuentanLosFestivosLocalesDelMunicipio() throws Exception {
		festivo(provincia, "001", dia(2), false);
		// A local holiday of another municipality in the same province. It must not count for 001.
		festivo(provincia, "002", dia(3), false);
		TrAPIUI api = ComponentesPrueba.apiUI();
		try {
			// Del lunes al jueves sólo es festivo el miércoles del municipio 001
			assertEquals(1, api.obtenerDiasFestivos(provincia, "001", fecha(0), fecha(3)).length);
			// Tres días hábiles desde el lunes: martes, jueves y viernes
			assertEquals(fecha(4), api.siguienteFechaHabil(provincia, "001", fecha(0), "DAY", 3));
		} finally {
			api.cerrarSesion();
		}
	}

	@Test
	public void festivosPeriodicosYEnDomingo() throws Exception {
		// Festivo periódico de otro año el martes, y festivo el domingo: no es hábil el lunes siguiente
		Calendar otroAnio = dia(1);
		// A periodic holiday dated a hundred years earlier still has to fall on the Tuesday of
		// 2187, so only its day and month matter.
		otroAnio.add(Calendar.YEAR, -100);
		festivo(provincia, otroAnio, true);
		// A Sunday holiday. Sunday is already non-working, so the next Monday, dia(7), is expected
		// to be non-working instead.
		festivo(provincia, dia(6), false);
		Conexion conexion = ComponentesPrueba.conexion();
		try {
			TrCalendarUtilDAO calendario = new TrCalendarUtilDAO(conexion.getConexion(), provincia, null, true, true, false);
			// Lunes a lunes: martes, sábado, domingo y lunes siguiente no son hábiles
			assertEquals(4, calendario.getDays(dia(0), dia(7)).size());
			// Tres días hábiles desde el lunes: miércoles, jueves, viernes
			assertEquals(dia(4).getTimeInMillis(), calendario.nextDate(dia(0), "DAY", 3).getTimeInMillis());
			// Con todos los días naturales no hay festivos
			assertEquals(0, new TrCalendarUtilDAO(conexion.getConexion(), provincia, null, true, true, true).getDays(dia(0), dia(7)).size());
		} finally {
			conexion.kill();
		}
	}
}
