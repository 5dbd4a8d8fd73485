package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;

import ralreria.bd.tpo.TpoPK;

/**
 * Índice electrónico (ENI) de un expediente electrónico: uno de los elementos de la lista INDICES
 * de {@link TrExpedienteElectronico}. Guarda la referencia del índice, su fecha y su contenido.
 */
public class TrIndiceElectronico implements Serializable, Cloneable {

	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -1279505148311720436L;

	// Atributos
	/** Clave del índice del expediente. */
	private TpoPK REFINDICE = null;
	/** Fecha del índice. */
	private Timestamp FECHA = null;
	/** Contenido del índice. */
	private byte[] INDICE = null;

	/** Constructor de <code>TrIndiceElectronico</code>. */
	public TrIndiceElectronico() {
	}

	/**
	 * Copia del objeto; la clave, la fecha y el contenido se copian.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrIndiceElectronico obj = null;
		try {
			obj = (TrIndiceElectronico) super.clone();
			if (this.REFINDICE != null)
				obj.setREFINDICE((TpoPK) this.REFINDICE.clone());
			if (this.FECHA != null)
				obj.setFECHA((Timestamp) this.FECHA.clone());
			// Cloning the array gives the copy its own bytes. Array clone never throws.
			if (this.INDICE != null)
				obj.setINDICE(this.INDICE.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is not rethrown, so a failed copy returns null.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; el contenido se compara byte a byte.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si todos los atributos coinciden.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrIndiceElectronico))
			return false;
		TrIndiceElectronico obj = (TrIndiceElectronico) o;
		// Arrays.equals compares the content byte by byte, and treats two null arrays as equal.
		return ((this.REFINDICE == null) ? (obj.REFINDICE == null) : this.REFINDICE.equals(obj.REFINDICE))
				&& ((this.FECHA == null) ? (obj.FECHA == null) : this.FECHA.equals(obj.FECHA))
				&& Arrays.equals(this.INDICE, obj.INDICE);
	}

	/**
	 * Código hash a partir de la clave.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only the key feeds the hash, which stays consistent with content equality. Without a
		// key, the hash is 0.
		return (this.REFINDICE != null) ? this.REFINDICE.hashCode() : 0;
	}

	public Timestamp getFECHA() {
		return this.FECHA;
	}

	public byte[] getINDICE() {
		// Returns the stored array itself, so changes made by the caller alter this object.
		return this.INDICE;
	}

	public TpoPK getREFINDICE() {
		return this.REFINDICE;
	}

	public void setFECHA(Timestamp fecha) {
		this.FECHA = fecha;
	}

	public void setINDICE(byte[] indice) {
		// Keeps the given array without copying it.
		this.INDICE = indice;
	}

	public void setREFINDICE(TpoPK refindice) {
		this.REFINDICE = refindice;
	}

	/**
	 * Devuelve la clave y la fecha separadas por " / "; el contenido no se muestra.
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// The content is left out, so the bytes never reach the text.
		return this.REFINDICE + " / " + this.FECHA;
	}
}
