/*
 * Wraps a scroll-insensitive, read-only PreparedStatement and forwards every JDBC call to it
 * unchanged. Before delegating, each setter that takes a parameter index records its value in an
 * index-ordered map. getQueryString rebuilds the SQL text by walking it character by character and
 * putting the recorded value in place of each placeholder outside single-quoted literals. The
 * recorded values live only in this wrapper: clearParameters empties them, while executing,
 * batching or closing leaves them as they were, and calls made on an object obtained through
 * unwrap are not recorded.
 */
package ralreria.util;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLType;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>PreparedStatement que guarda los valores de sus parámetros para poder trazar la
 * sentencia con los valores en el lugar de cada "?" (getQueryString). Cada llamada se
 * delega en la sentencia real que prepara la conexión.
 */
public class LoggableStatement implements PreparedStatement
// //////////////////////////////////////////////////////////////////////////////////
{
	/**
	 * Real statement created in the constructor; every JDBC method ends up here, and close closes
	 * it.
	 */
	private final PreparedStatement sentencia;
	/**
	 * SQL text as prepared, kept only so getQueryString can rebuild it; the execute and
	 * executeUpdate overloads that take their own SQL string do not change it.
	 */
	private final String sql;
	/**
	 * Last value set for each parameter index, in ascending index order. A second call for the
	 * same index replaces the first, setNull stores null, and an index never set has no entry,
	 * which getQueryString also prints as null.
	 */
	private final Map<Integer, Object> valores = new TreeMap<Integer, Object>();

	/** Prepara la sentencia en la conexión indicada.
	 * @param conn Conexión.
	 * @param sql Sentencia SQL con parámetros "?".
	 * @throws SQLException Error al preparar la sentencia.
	 */
	public LoggableStatement(Connection conn, String sql) throws SQLException
	// ----------------------------------------------------------------------------------
	{
		// Desplazable, como en TrUtil.createPreparedStatement: los DAO usan rs.absolute.
		this.sentencia = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		// Kept unchanged; its placeholders are numbered from 1 in order of appearance, which is
		// how getQueryString matches them to the recorded indexes.
		this.sql = sql;
	}

	/** Devuelve la sentencia con el valor de cada parámetro en el lugar de su "?"
	 * (las cadenas entre comillas simples).
	 * @return String Sentencia con sus valores.
	 */
	public String getQueryString()
	// ----------------------------------------------------------------------------------
	{
		StringBuffer sb = new StringBuffer();
		// Placeholder counter starting at 1, as JDBC parameter indexes do; it advances only on
		// placeholders outside literals.
		int indice = 1;
		boolean enLiteral = false;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				// Each single quote flips the literal state, so a doubled quote inside a literal
				// flips it twice and stays inside, and a question mark between quotes is copied as
				// plain text.
				enLiteral = !enLiteral;
			}
			if (c == '?' && !enLiteral) {
				// Example: for SELECT * FROM T WHERE A = ? AND B = '?' AND C = ? after
				// setString(1, "x") and setInt(2, 5), the first placeholder gets 'x' and the
				// quoted one is copied. The third is the second real placeholder and gets 5,
				// giving SELECT * FROM T WHERE A = 'x' AND B = '?' AND C = 5.
				Object valor = valores.get(Integer.valueOf(indice++));
				// Only String, Timestamp and java.sql.Date values are wrapped in single quotes, as
				// their toString text. Time values, numbers, booleans, streams, readers and byte
				// arrays are appended bare, and a byte array shows as its type and hash form
				// rather than its contents.
				if (valor instanceof String || valor instanceof Timestamp || valor instanceof Date) {
					sb.append('\'').append(valor).append('\'');
				} else {
					// A null value, whether from setNull or from an index never set, is appended
					// by StringBuffer as the word null.
					sb.append(valor);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Adds the current parameters to the real statement's batch; the recorded values are kept, so
	 * after several rows getQueryString shows only the last values set.
	 */
	public void addBatch() throws SQLException {
		sentencia.addBatch();
	}

	public void addBatch(String p0) throws SQLException {
		sentencia.addBatch(p0);
	}

	public void cancel() throws SQLException {
		sentencia.cancel();
	}

	public void clearBatch() throws SQLException {
		sentencia.clearBatch();
	}

	public void clearParameters() throws SQLException {
		// Clears the recorded values as well, so a reused statement does not show previous values
		// in getQueryString for indexes left unset.
		valores.clear();
		sentencia.clearParameters();
	}

	public void clearWarnings() throws SQLException {
		sentencia.clearWarnings();
	}

	/**
	 * Closes only the real statement; getQueryString still works afterwards because it reads only
	 * this wrapper's fields.
	 */
	public void close() throws SQLException {
		sentencia.close();
	}

	public void closeOnCompletion() throws SQLException {
		sentencia.closeOnCompletion();
	}

	public String enquoteIdentifier(String p0, boolean p1) throws SQLException {
		return sentencia.enquoteIdentifier(p0, p1);
	}

	public String enquoteLiteral(String p0) throws SQLException {
		return sentencia.enquoteLiteral(p0);
	}

	public String enquoteNCharLiteral(String p0) throws SQLException {
		return sentencia.enquoteNCharLiteral(p0);
	}

	/**
	 * Runs with the parameters already set on the real statement; nothing is logged here, so the
	 * caller decides when to call getQueryString.
	 */
	public boolean execute() throws SQLException {
		return sentencia.execute();
	}

	public boolean execute(String p0, int[] p1) throws SQLException {
		return sentencia.execute(p0, p1);
	}

	public boolean execute(String p0, String[] p1) throws SQLException {
		return sentencia.execute(p0, p1);
	}

	public boolean execute(String p0, int p1) throws SQLException {
		return sentencia.execute(p0, p1);
	}

	/**
	 * Runs the SQL passed in, not the prepared one, while getQueryString keeps describing the
	 * prepared text.
	 */
	public boolean execute(String p0) throws SQLException {
		return sentencia.execute(p0);
	}

	public int[] executeBatch() throws SQLException {
		return sentencia.executeBatch();
	}

	public long[] executeLargeBatch() throws SQLException {
		return sentencia.executeLargeBatch();
	}

	public long executeLargeUpdate() throws SQLException {
		return sentencia.executeLargeUpdate();
	}

	public long executeLargeUpdate(String p0, int[] p1) throws SQLException {
		return sentencia.executeLargeUpdate(p0, p1);
	}

	public long executeLargeUpdate(String p0, String[] p1) throws SQLException {
		return sentencia.executeLargeUpdate(p0, p1);
	}

	public long executeLargeUpdate(String p0, int p1) throws SQLException {
		return sentencia.executeLargeUpdate(p0, p1);
	}

	public long executeLargeUpdate(String p0) throws SQLException {
		return sentencia.executeLargeUpdate(p0);
	}

	/**
	 * The result set comes straight from the real statement, so it keeps the scrollable, read-only
	 * type chosen in the constructor.
	 */
	public ResultSet executeQuery() throws SQLException {
		return sentencia.executeQuery();
	}

	public ResultSet executeQuery(String p0) throws SQLException {
		return sentencia.executeQuery(p0);
	}

	public int executeUpdate() throws SQLException {
		return sentencia.executeUpdate();
	}

	public int executeUpdate(String p0, int[] p1) throws SQLException {
		return sentencia.executeUpdate(p0, p1);
	}

	public int executeUpdate(String p0, String[] p1) throws SQLException {
		return sentencia.executeUpdate(p0, p1);
	}

	public int executeUpdate(String p0, int p1) throws SQLException {
		return sentencia.executeUpdate(p0, p1);
	}

	public int executeUpdate(String p0) throws SQLException {
		return sentencia.executeUpdate(p0);
	}

	/**
	 * Returns the connection the real statement was prepared on, which is the one passed to the
	 * constructor.
	 */
	public Connection getConnection() throws SQLException {
		return sentencia.getConnection();
	}

	public int getFetchDirection() throws SQLException {
		return sentencia.getFetchDirection();
	}

	public int getFetchSize() throws SQLException {
		return sentencia.getFetchSize();
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		return sentencia.getGeneratedKeys();
	}

	public long getLargeMaxRows() throws SQLException {
		return sentencia.getLargeMaxRows();
	}

	public long getLargeUpdateCount() throws SQLException {
		return sentencia.getLargeUpdateCount();
	}

	public int getMaxFieldSize() throws SQLException {
		return sentencia.getMaxFieldSize();
	}

	public int getMaxRows() throws SQLException {
		return sentencia.getMaxRows();
	}

	public ResultSetMetaData getMetaData() throws SQLException {
		return sentencia.getMetaData();
	}

	public boolean getMoreResults() throws SQLException {
		return sentencia.getMoreResults();
	}

	public boolean getMoreResults(int p0) throws SQLException {
		return sentencia.getMoreResults(p0);
	}

	public ParameterMetaData getParameterMetaData() throws SQLException {
		return sentencia.getParameterMetaData();
	}

	public int getQueryTimeout() throws SQLException {
		return sentencia.getQueryTimeout();
	}

	public ResultSet getResultSet() throws SQLException {
		return sentencia.getResultSet();
	}

	public int getResultSetConcurrency() throws SQLException {
		return sentencia.getResultSetConcurrency();
	}

	public int getResultSetHoldability() throws SQLException {
		return sentencia.getResultSetHoldability();
	}

	public int getResultSetType() throws SQLException {
		return sentencia.getResultSetType();
	}

	public int getUpdateCount() throws SQLException {
		return sentencia.getUpdateCount();
	}

	public SQLWarning getWarnings() throws SQLException {
		return sentencia.getWarnings();
	}

	public boolean isCloseOnCompletion() throws SQLException {
		return sentencia.isCloseOnCompletion();
	}

	public boolean isClosed() throws SQLException {
		return sentencia.isClosed();
	}

	public boolean isPoolable() throws SQLException {
		return sentencia.isPoolable();
	}

	public boolean isSimpleIdentifier(String p0) throws SQLException {
		return sentencia.isSimpleIdentifier(p0);
	}

	/**
	 * Answers for the real statement, not for this wrapper.
	 */
	public boolean isWrapperFor(Class<?> p0) throws SQLException {
		return sentencia.isWrapperFor(p0);
	}

	public void setArray(int p0, Array p1) throws SQLException {
		// Each parameter setter records its value before delegating, so a value the driver then
		// rejects with an exception still appears in getQueryString.
		valores.put(p0, p1);
		sentencia.setArray(p0, p1);
	}

	public void setAsciiStream(int p0, InputStream p1, int p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setAsciiStream(p0, p1, p2);
	}

	public void setAsciiStream(int p0, InputStream p1, long p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setAsciiStream(p0, p1, p2);
	}

	public void setAsciiStream(int p0, InputStream p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setAsciiStream(p0, p1);
	}

	public void setBigDecimal(int p0, BigDecimal p1) throws SQLException {
		// BigDecimal prints bare through toString, which may use exponent notation such as 1E+3.
		valores.put(p0, p1);
		sentencia.setBigDecimal(p0, p1);
	}

	public void setBinaryStream(int p0, InputStream p1, int p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setBinaryStream(p0, p1, p2);
	}

	public void setBinaryStream(int p0, InputStream p1, long p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setBinaryStream(p0, p1, p2);
	}

	public void setBinaryStream(int p0, InputStream p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setBinaryStream(p0, p1);
	}

	public void setBlob(int p0, InputStream p1, long p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setBlob(p0, p1, p2);
	}

	public void setBlob(int p0, InputStream p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setBlob(p0, p1);
	}

	public void setBlob(int p0, Blob p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setBlob(p0, p1);
	}

	public void setBoolean(int p0, boolean p1) throws SQLException {
		// The boolean is boxed, so getQueryString prints true or false without quotes.
		valores.put(p0, p1);
		sentencia.setBoolean(p0, p1);
	}

	public void setByte(int p0, byte p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setByte(p0, p1);
	}

	public void setBytes(int p0, byte[] p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setBytes(p0, p1);
	}

	public void setCharacterStream(int p0, Reader p1, int p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setCharacterStream(p0, p1, p2);
	}

	public void setCharacterStream(int p0, Reader p1, long p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setCharacterStream(p0, p1, p2);
	}

	public void setCharacterStream(int p0, Reader p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setCharacterStream(p0, p1);
	}

	public void setClob(int p0, Reader p1, long p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setClob(p0, p1, p2);
	}

	public void setClob(int p0, Reader p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setClob(p0, p1);
	}

	public void setClob(int p0, Clob p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setClob(p0, p1);
	}

	/**
	 * Not a parameter, so nothing is recorded; the same holds for the other setters without an
	 * index, such as fetch size, timeouts and escape processing.
	 */
	public void setCursorName(String p0) throws SQLException {
		sentencia.setCursorName(p0);
	}

	public void setDate(int p0, Date p1, Calendar p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setDate(p0, p1, p2);
	}

	/**
	 * java.sql.Date is one of the types getQueryString quotes, printed in its yyyy-mm-dd form.
	 */
	public void setDate(int p0, Date p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setDate(p0, p1);
	}

	public void setDouble(int p0, double p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setDouble(p0, p1);
	}

	public void setEscapeProcessing(boolean p0) throws SQLException {
		sentencia.setEscapeProcessing(p0);
	}

	public void setFetchDirection(int p0) throws SQLException {
		sentencia.setFetchDirection(p0);
	}

	public void setFetchSize(int p0) throws SQLException {
		sentencia.setFetchSize(p0);
	}

	public void setFloat(int p0, float p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setFloat(p0, p1);
	}

	public void setInt(int p0, int p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setInt(p0, p1);
	}

	public void setLargeMaxRows(long p0) throws SQLException {
		sentencia.setLargeMaxRows(p0);
	}

	public void setLong(int p0, long p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setLong(p0, p1);
	}

	public void setMaxFieldSize(int p0) throws SQLException {
		sentencia.setMaxFieldSize(p0);
	}

	public void setMaxRows(int p0) throws SQLException {
		sentencia.setMaxRows(p0);
	}

	public void setNCharacterStream(int p0, Reader p1, long p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setNCharacterStream(p0, p1, p2);
	}

	public void setNCharacterStream(int p0, Reader p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setNCharacterStream(p0, p1);
	}

	public void setNClob(int p0, Reader p1, long p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setNClob(p0, p1, p2);
	}

	public void setNClob(int p0, Reader p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setNClob(p0, p1);
	}

	public void setNClob(int p0, NClob p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setNClob(p0, p1);
	}

	/**
	 * An NString is a String, so getQueryString quotes it just like setString values.
	 */
	public void setNString(int p0, String p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setNString(p0, p1);
	}

	public void setNull(int p0, int p1, String p2) throws SQLException {
		// Records null without the SQL type, so getQueryString cannot tell a typed null from an
		// index that was never set.
		valores.put(p0, null);
		sentencia.setNull(p0, p1, p2);
	}

	public void setNull(int p0, int p1) throws SQLException {
		valores.put(p0, null);
		sentencia.setNull(p0, p1);
	}

	/**
	 * Records the object as given. getQueryString quotes it only if it is a String, Timestamp or
	 * java.sql.Date, whatever SQL type is requested.
	 */
	public void setObject(int p0, Object p1, int p2, int p3) throws SQLException {
		valores.put(p0, p1);
		sentencia.setObject(p0, p1, p2, p3);
	}

	public void setObject(int p0, Object p1, int p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setObject(p0, p1, p2);
	}

	public void setObject(int p0, Object p1, SQLType p2, int p3) throws SQLException {
		valores.put(p0, p1);
		sentencia.setObject(p0, p1, p2, p3);
	}

	public void setObject(int p0, Object p1, SQLType p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setObject(p0, p1, p2);
	}

	public void setObject(int p0, Object p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setObject(p0, p1);
	}

	public void setPoolable(boolean p0) throws SQLException {
		sentencia.setPoolable(p0);
	}

	public void setQueryTimeout(int p0) throws SQLException {
		sentencia.setQueryTimeout(p0);
	}

	public void setRef(int p0, Ref p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setRef(p0, p1);
	}

	public void setRowId(int p0, RowId p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setRowId(p0, p1);
	}

	public void setSQLXML(int p0, SQLXML p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setSQLXML(p0, p1);
	}

	public void setShort(int p0, short p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setShort(p0, p1);
	}

	/**
	 * A null String fails the instanceof check in getQueryString and prints as null without
	 * quotes, while an empty string prints as two single quotes.
	 */
	public void setString(int p0, String p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setString(p0, p1);
	}

	public void setTime(int p0, Time p1, Calendar p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setTime(p0, p1, p2);
	}

	/**
	 * Time is not among the quoted types, so its hh:mm:ss text appears bare in getQueryString.
	 */
	public void setTime(int p0, Time p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setTime(p0, p1);
	}

	public void setTimestamp(int p0, Timestamp p1, Calendar p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setTimestamp(p0, p1, p2);
	}

	/**
	 * A Timestamp prints quoted in its toString form, such as yyyy-mm-dd hh:mm:ss.fffffffff.
	 */
	public void setTimestamp(int p0, Timestamp p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setTimestamp(p0, p1);
	}

	public void setURL(int p0, URL p1) throws SQLException {
		valores.put(p0, p1);
		sentencia.setURL(p0, p1);
	}

	public void setUnicodeStream(int p0, InputStream p1, int p2) throws SQLException {
		valores.put(p0, p1);
		sentencia.setUnicodeStream(p0, p1, p2);
	}

	/**
	 * Returns the driver's own object, not this wrapper, so setters called on it bypass the
	 * recording and their values are missing from getQueryString.
	 */
	public <T> T unwrap(Class<T> p0) throws SQLException {
		return sentencia.unwrap(p0);
	}
}
// //////////////////////////////////////////////////////////////////////////////////
