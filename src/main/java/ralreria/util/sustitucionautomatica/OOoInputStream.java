/*
 * Exposes an in-memory byte array to UNO as both XInputStream and XSeekable, mapping each UNO call
 * onto the inherited ByteArrayInputStream. Reads hand back a new array through the out-parameter
 * slot buffer[0]. Seek moves the same pos cursor that read, skip and getPosition use.
 */
package ralreria.util.sustitucionautomatica;

import java.io.ByteArrayInputStream;

import com.sun.star.io.BufferSizeExceededException;
import com.sun.star.io.NotConnectedException;
import com.sun.star.io.XInputStream;
import com.sun.star.io.XSeekable;
import com.sun.star.lang.IllegalArgumentException;

/**
 * Flujo de entrada en memoria que LibreOffice lee por UNO (propiedad "InputStream" de
 * loadComponentFromURL): el documento que se abre sin pasar por un fichero.
 */
public class OOoInputStream extends ByteArrayInputStream implements XInputStream, XSeekable {

	/**
	 * @param buf contenido del documento
	 */
	public OOoInputStream(byte[] buf) {
		super(buf);
	}

	public int readBytes(byte[][] buffer, int bytesToRead) throws NotConnectedException, BufferSizeExceededException,
			com.sun.star.io.IOException {
		// The array is sized to what remains and is never negative: with 10 bytes left and
		// bytesToRead 50 it holds 10 bytes, and at the end it is empty.
		byte[] leidos = new byte[Math.max(0, Math.min(bytesToRead, available()))];
		int n = read(leidos, 0, leidos.length);
		// UNO takes the data from buffer[0], so an empty array is stored when nothing was read.
		buffer[0] = (n <= 0) ? new byte[0] : leidos;
		// read returns -1 at the end of the stream, which is reported to UNO as 0 bytes.
		return Math.max(n, 0);
	}

	public int readSomeBytes(byte[][] buffer, int bytesToRead) throws NotConnectedException,
			BufferSizeExceededException, com.sun.star.io.IOException {
		return readBytes(buffer, bytesToRead);
	}

	public void skipBytes(int bytesToSkip) throws NotConnectedException, BufferSizeExceededException,
			com.sun.star.io.IOException {
		skip(bytesToSkip);
	}

	public void closeInput() throws NotConnectedException, com.sun.star.io.IOException {
		try {
			close();
		} catch (java.io.IOException e) {
			// The java.io exception is rethrown as the UNO IOException that closeInput declares.
			throw new com.sun.star.io.IOException(e.getMessage());
		}
	}

	public long getLength() throws com.sun.star.io.IOException {
		return count;
	}

	public long getPosition() throws com.sun.star.io.IOException {
		return pos;
	}

	public void seek(long position) throws IllegalArgumentException, com.sun.star.io.IOException {
		// A position equal to count is accepted and places the cursor at the end. After this
		// check, the int cast cannot overflow.
		if (position < 0 || position > count) {
			throw new IllegalArgumentException("Posición fuera del documento: " + position);
		}
		pos = (int) position;
	}
}
