/*
 * Builds Where and Order By clauses over three Campo columns of a temp table P, then checks the
 * SQL text and the rows the query returns. With a list, generarWhere writes "?" placeholders and
 * collects ParametroWhere entries. establecerParametrosWhere then binds those entries in order
 * from a start index. With a null list, the values go into the text itself. A nested ClausulaWhere
 * becomes a parenthesised group joined by its own logical operator. The last test checks that
 * invalid input raises each generator's exception.
 */
package ralreria.bd.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.Conexion;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.TipoCampo;
import ralreria.bd.sql.exception.GeneradorOrderByException;
import ralreria.bd.sql.exception.GeneradorWhereException;
import ralreria.bd.tpo.TpoPK;
import ralreria.util.Constantes;
import ralreria.util.LoggableStatement;
import ralreria.util.TpoFecha;

/**
 * Cláusulas Where y Order By sobre columnas Campo: el texto que generan, sus parámetros y su
 * ejecución en el PostgreSQL de .ci/run.
 */
public class GeneradoresTest {

	private static final Campo ID = new CampoSimple("P.ID", TipoCampo.TIPO_NUMBER);
	private static final Campo NOMBRE = new CampoSimple("P.NOMBRE", TipoCampo.TIPO_VARCHAR2);
	private static final Campo FECHA = new CampoSimple("P.FECHA", TipoCampo.TIPO_DATE);

	/**
	 * Reads column 1 of every row as an int, in result order, so results compare equal to
	 * Arrays.asList of Integer.
	 */
	private static List<Object> ids(ResultSet rs) throws Exception {
		List<Object> l = new ArrayList<Object>();
		while (rs.next()) {
			l.add(rs.getInt(1));
		}
		return l;
	}

	@Test
	public void generaEnlazaYEjecutaWhereYOrderBy() throws Exception {
		Conexion conexion = CreadorConexionRalreria.creaConexion("ralreria.conf.perfiles.default");
		try (Statement st = conexion.getConexion().createStatement()) {
			st.execute("CREATE TEMP TABLE P (ID NUMERIC, NOMBRE VARCHAR(20), FECHA DATE)");
			// Row 2 has a null date, and row 4's name contains a quote, doubled here in SQL.
			st.execute("INSERT INTO P VALUES (1,'Ana','2026-01-10'),(2,'anibal',NULL),(3,'Luis','2026-03-01'),(4,'O''Neil','2026-05-05')");
		}
		// (NOMBRE LIKE 'AN%' sin mayúsculas OR ID IN (3,4)) AND ID != 4 AND FECHA IS NOT NULL OR ... anidado
		ClausulaWhere o = new ClausulaWhere(OperadorLogico.OR);
		o.addExpresion(NOMBRE, OperadorWhere.OP_LIKE_IGNORE_CASE, "an%");
		o.addExpresionIn(ID, Arrays.asList(new TpoPK(3), new TpoPK(4)));
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(o);
		where.addExpresion(ID, OperadorWhere.OP_DISTINTO, "4");
		where.addExpresion(FECHA, OperadorWhere.OP_IS_NOT_NULL);
		where.addExpresionFecha(FECHA, OperadorWhere.OP_MENOR_IGUAL, new TpoFecha(2026, 3, 1));
		where.addExpresion(Constantes.CAMPO_MAX_ROW, OperadorWhere.OP_IGUAL, "10");
		ClausulaOrderBy orderBy = new ClausulaOrderBy();
		orderBy.addExpresion(ID, OperadorOrderBy.DESCENDENTE);

		ArrayList lista = new ArrayList();
		String sql = "SELECT P.ID FROM P" + GeneradorWhere.generarWhere(where, lista) + GeneradorOrderBy.generarOrderBy(orderBy);
		assertEquals(5, lista.size());
		assertEquals("10", where.obtenerValorCampoUtil(Constantes.CAMPO_MAX_ROW));
		assertFalse(sql.contains("MAX_ROW"));
		assertTrue(sql.endsWith(" ORDER BY P.ID DESC"));
		// LoggableStatement lets getQueryString show the SQL with the bound values written in,
		// which the next assertion inspects.
		LoggableStatement pstmt = new LoggableStatement(conexion.getConexion(), sql);
		// La fecha ocupa dos "?": valor y formato.
		assertEquals(7, GeneradorWhere.establecerParametrosWhere(pstmt, 1, lista));
		// The ignore-case LIKE uppercases both sides: "an%" is compared as 'AN%' against
		// UPPER(P.NOMBRE).
		assertTrue(pstmt.getQueryString().contains("UPPER(P.NOMBRE)  LIKE 'AN%'"));
		// Trace: the OR matches Ana and anibal by name and ids 3 and 4 by the IN, giving 1, 2, 3
		// and 4. ID != 4 drops 4, and the null date drops 2. 2026-01-10 and 2026-03-01 are both on
		// or before 2026-03-01, so 1 and 3 remain. DESC order gives [3, 1].
		assertEquals(Arrays.asList(3, 1), ids(pstmt.executeQuery()));
		pstmt.close();

		// Con lista nula los valores van en el texto, con las comillas dobladas.
		ClausulaWhere literal = new ClausulaWhere();
		literal.addExpresion(NOMBRE, OperadorWhere.OP_IGUAL, "O'Neil");
		// With a null list, O'Neil is written inline as 'O''Neil', which matches only row 4.
		String sqlLiteral = GeneradorWhere.generarWhere(literal, null);
		assertEquals(" WHERE (P.NOMBRE = 'O''Neil' )", sqlLiteral);
		try (Statement st = conexion.getConexion().createStatement()) {
			assertEquals(Arrays.asList(4), ids(st.executeQuery("SELECT P.ID FROM P" + sqlLiteral)));
		}
		conexion.kill();
	}

	@Test
	public void reglasDelWhere() throws Exception {
		// A null clause and an empty clause both give "", so a caller can append the result
		// without checking.
		assertEquals("", GeneradorWhere.generarWhere(null, new ArrayList()));
		assertEquals("", GeneradorWhere.generarWhere(new ClausulaWhere(), new ArrayList()));
		// Las anidadas van entre paréntesis con su propio operador; IS NULL no añade parámetros.
		ClausulaWhere w = new ClausulaWhere();
		w.addExpresion(ID, OperadorWhere.OP_IS_NULL);
		ClausulaWhere o = new ClausulaWhere(OperadorLogico.OR);
		o.addExpresion(ID, OperadorWhere.OP_MAYOR, "1");
		o.addExpresion(ID, OperadorWhere.OP_MENOR, "0");
		w.addExpresion(o);
		ArrayList lista = new ArrayList();
		// IS NULL emits no placeholder and adds nothing to the list. The OR group adds one "?" per
		// comparison, which gives the list size of 2.
		assertEquals(" WHERE (P.ID IS NULL AND  ( P.ID > ? OR P.ID < ? )  )", GeneradorWhere.generarWhere(w, lista));
		assertEquals(2, lista.size());
		// Un valor numérico vacío se enlaza como NULL.
		w = new ClausulaWhere();
		// An empty string on a numeric column still adds a list entry, but its value is null.
		w.addExpresion(ID, OperadorWhere.OP_IGUAL, "");
		lista = new ArrayList();
		GeneradorWhere.generarWhere(w, lista);
		assertNull(((ParametroWhere) lista.get(0)).getValor());
		// getExpresion busca en las anidadas; eliminaCampo las quita.
		ClausulaWhere externa = new ClausulaWhere();
		ClausulaWhere interna = new ClausulaWhere();
		interna.addExpresion(NOMBRE, OperadorWhere.OP_IGUAL, "x");
		externa.addExpresion(interna);
		// contieneCampo looks inside nested clauses, and eliminaCampo removes the column from
		// there too.
		assertTrue(externa.contieneCampo(NOMBRE));
		externa.eliminaCampo(NOMBRE);
		assertFalse(externa.contieneCampo(NOMBRE));
	}

	@Test
	public void erroresDeLosGeneradores() {
		ClausulaWhere w = new ClausulaWhere();
		// A null value is accepted when added; the exception only comes when generarWhere runs.
		w.addExpresion(NOMBRE, OperadorWhere.OP_LIKE_IGNORE_CASE, null);
		try {
			GeneradorWhere.generarWhere(w, new ArrayList());
			fail("un LIKE sin valor no genera Where");
		} catch (GeneradorWhereException ex) {
			// esperado
		}
		ClausulaOrderBy o = new ClausulaOrderBy();
		// A null column is accepted by addExpresion; generarOrderBy is what throws
		// GeneradorOrderByException.
		o.addExpresion(null, OperadorOrderBy.ASCENDENTE);
		try {
			GeneradorOrderBy.generarOrderBy(o);
			fail("una ordenación sin columna no genera Order By");
		} catch (GeneradorOrderByException ex) {
			// esperado
		}
	}
}
