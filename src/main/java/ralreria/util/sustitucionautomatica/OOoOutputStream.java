package ralreria.util.sustitucionautomatica;

import java.io.ByteArrayOutputStream;

import com.sun.star.io.BufferSizeExceededException;
import com.sun.star.io.NotConnectedException;
import com.sun.star.io.XOutputStream;

/**
 * Flujo de salida en memoria en el que LibreOffice escribe por UNO (propiedad "OutputStream" de
 * storeToURL): el documento guardado queda en toByteArray().
 */
public class OOoOutputStream extends ByteArrayOutputStream implements XOutputStream {

	@Override
	public void writeBytes(byte[] values) {
		// Appends after the bytes already written, in the order UNO sends them.
		write(values, 0, values.length);
	}

	public void flush() {
		// En memoria no hay nada pendiente de escribir.
	}

	public void closeOutput() throws NotConnectedException, BufferSizeExceededException, com.sun.star.io.IOException {
		try {
			// Closing a ByteArrayOutputStream has no effect, so toByteArray still works after
			// LibreOffice closes the stream.
			close();
		} catch (java.io.IOException e) {
			throw new com.sun.star.io.IOException(e.getMessage());
		}
	}
}
