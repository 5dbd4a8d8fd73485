package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Bloque definido (tabla TR_BLOQUES), tal como lo ve la parte de usuario: clave, nombre,
 * descripción, tipo, sistema e indicador de informar. La fórmula y las acciones de inicio y
 * retorno sólo están en la fila de administración.
 */
public class TrBloque implements Serializable, Cloneable {

	private static final long serialVersionUID = 6148360792750273604L;

	// Campos (la consulta lee TR_BLOQUES sin alias)
	public static final Campo CAMPO_REFBLOQUE = new CampoSimple("TR_BLOQUES.X_BLOQ", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_BLOQUES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_BLOQUES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_BLOQUES.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_BLOQUES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_INFORMAR = new CampoSimple("TR_BLOQUES.L_INFORMAR", TipoCampo.TIPO_VARCHAR2);

	/** X_BLOQ */
	private TpoPK REFBLOQUE = null;
	/** C_NOMBRE */
	private String NOMBRE = null;
	/** D_DESCRIPCION */
	private String DESCRIPCION = null;
	/** V_TIPO */
	private String TIPO = null;
	/** STMA_X_STMA */
	private TrSistema STMA = null;
	/** L_INFORMAR */
	private String INFORMAR = null;

	/** Constructor de <code>TrBloque</code>. */
	public TrBloque() {
	}

	/**
	 * Copia el objeto clonando también la clave y el sistema.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone copies references only; the key and system are then replaced by their
			// own copies so the copy shares neither with the original. Strings are immutable and
			// stay shared.
			obj = super.clone();
			if (REFBLOQUE != null)
				((TrBloque) obj).setREFBLOQUE((TpoPK) REFBLOQUE.clone());
			if (STMA != null)
				((TrBloque) obj).setSTMA((TrSistema) STMA.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Iguales si coinciden todos los atributos (dos nulos son iguales).
	 */
	@Override
	public boolean equals(Object o) {
		// Also rejects null, since instanceof is false for null.
		if (!(o instanceof TrBloque))
			return false;
		TrBloque obj = (TrBloque) o;
		return Objects.equals(REFBLOQUE, obj.REFBLOQUE)
			&& Objects.equals(NOMBRE, obj.NOMBRE)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(TIPO, obj.TIPO)
			&& Objects.equals(STMA, obj.STMA)
			&& Objects.equals(INFORMAR, obj.INFORMAR);
	}

	public boolean equals(TrBloque obj) {
		// The cast sends the call to equals(Object); without it this overload would call itself
		// endlessly.
		return equals((Object) obj);
	}

	/** El código hash sale sólo de la clave. */
	@Override
	public int hashCode() {
		// Equal objects share the same key. Changing the key while the object sits in a HashSet or
		// HashMap leaves it in a bucket it no longer hashes to.
		return REFBLOQUE != null ? REFBLOQUE.hashCode() : super.hashCode();
	}

	public TpoPK getREFBLOQUE() {
		return REFBLOQUE;
	}

	public void setREFBLOQUE(TpoPK refbloque) {
		this.REFBLOQUE = refbloque;
	}

	public String getNOMBRE() {
		return NOMBRE;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public String getTIPO() {
		return TIPO;
	}

	public void setTIPO(String tipo) {
		this.TIPO = tipo;
	}

	public TrSistema getSTMA() {
		return STMA;
	}

	public void setSTMA(TrSistema stma) {
		this.STMA = stma;
	}

	public String getINFORMAR() {
		return INFORMAR;
	}

	public void setINFORMAR(String informar) {
		this.INFORMAR = informar;
	}

	@Override
	public String toString() {
		// Null fields print as "null": name BLQ with all else null gives "null / BLQ / null / null
		// / null / null".
		return REFBLOQUE + " / " + NOMBRE + " / " + DESCRIPCION + " / " + TIPO + " / " + STMA + " / " + INFORMAR;
	}
}
