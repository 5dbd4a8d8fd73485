package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Condición, acción o aviso (TR_CONDICIONES_ACCIONES, V_TIPO 'C', 'A' o 'W') asociado a una
 * transición, a un documento permitido o a otra tarea de un tipo de evolución, junto con los
 * datos de esa asociación (momento de comprobación, obligatoriedad y mensajes).
 */
public class TrCondicionAccionAviso implements Serializable, Cloneable {

	private static final long serialVersionUID = -2291057146835570628L;

	// Campos de TR_CONDICIONES_ACCIONES (la tabla de la asociación depende de su tipo)
	public static final Campo CAMPO_REFCONDACC = new CampoSimple("TR_CONDICIONES_ACCIONES.X_COAC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("TR_CONDICIONES_ACCIONES.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("TR_CONDICIONES_ACCIONES.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPO = new CampoSimple("TR_CONDICIONES_ACCIONES.V_TIPO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TR_CONDICIONES_ACCIONES.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	/** X_COAC */
	private TpoPK REFCONDACC = null;
	/** C_NOMBRE */
	private String NOMBRE = null;
	/** D_DESCRIPCION */
	private String DESCRIPCION = null;
	/** V_TIPO: 'C' condición, 'A' acción, 'W' aviso. */
	private String TIPO = null;
	/** STMA_X_STMA */
	private TrSistema STMA = null;
	/** V_COMPROBAR de la asociación. */
	private String COMPROBAR = null;
	/** L_OBLIGATORIA de la asociación. */
	private String OBLIGATORIA = null;
	/** V_MOSTRAR_MSJ de la asociación. */
	private String MOSTRARMSJ = null;
	/** T_MENSAJE_OK de la asociación. */
	private String MENSAJEOK = null;
	/** T_MENSAJE_NO_OK de la asociación. */
	private String MENSAJENOOK = null;

	/** Constructor de <code>TrCondicionAccionAviso</code>. */
	public TrCondicionAccionAviso() {
	}

	/**
	 * Copia el objeto clonando también la clave y el sistema.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// Only the key and the system get their own copies. The five association strings and
			// the catalogue strings are immutable and stay shared.
			obj = super.clone();
			if (REFCONDACC != null)
				((TrCondicionAccionAviso) obj).setREFCONDACC((TpoPK) REFCONDACC.clone());
			if (STMA != null)
				((TrCondicionAccionAviso) obj).setSTMA((TrSistema) STMA.clone());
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
		if (!(o instanceof TrCondicionAccionAviso))
			return false;
		TrCondicionAccionAviso obj = (TrCondicionAccionAviso) o;
		// The association data (COMPROBAR through MENSAJENOOK) take part. The same condition,
		// action or notice tied twice with different messages or obligatoriness counts as two
		// distinct objects.
		return Objects.equals(REFCONDACC, obj.REFCONDACC)
			&& Objects.equals(NOMBRE, obj.NOMBRE)
			&& Objects.equals(DESCRIPCION, obj.DESCRIPCION)
			&& Objects.equals(TIPO, obj.TIPO)
			&& Objects.equals(STMA, obj.STMA)
			&& Objects.equals(COMPROBAR, obj.COMPROBAR)
			&& Objects.equals(OBLIGATORIA, obj.OBLIGATORIA)
			&& Objects.equals(MOSTRARMSJ, obj.MOSTRARMSJ)
			&& Objects.equals(MENSAJEOK, obj.MENSAJEOK)
			&& Objects.equals(MENSAJENOOK, obj.MENSAJENOOK);
	}

	public boolean equals(TrCondicionAccionAviso obj) {
		// The cast sends the call to equals(Object); without it this overload would call itself
		// endlessly.
		return equals((Object) obj);
	}

	/** El código hash sale sólo del nombre. */
	@Override
	public int hashCode() {
		// Equal objects have the same name, so hashing by name agrees with equals. Entries sharing
		// a name but differing in key or association data fall in one bucket and are told apart by
		// equals. Changing NOMBRE while stored in a hash set or map leaves the entry in a bucket
		// it no longer hashes to.
		return NOMBRE != null ? NOMBRE.hashCode() : super.hashCode();
	}

	public TpoPK getREFCONDACC() {
		return REFCONDACC;
	}

	public void setREFCONDACC(TpoPK refcondacc) {
		this.REFCONDACC = refcondacc;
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

	public String getCOMPROBAR() {
		return COMPROBAR;
	}

	public void setCOMPROBAR(String comprobar) {
		this.COMPROBAR = comprobar;
	}

	public String getOBLIGATORIA() {
		return OBLIGATORIA;
	}

	public void setOBLIGATORIA(String obligatoria) {
		this.OBLIGATORIA = obligatoria;
	}

	public String getMOSTRARMSJ() {
		return MOSTRARMSJ;
	}

	public void setMOSTRARMSJ(String mostrarmsj) {
		this.MOSTRARMSJ = mostrarmsj;
	}

	public String getMENSAJEOK() {
		return MENSAJEOK;
	}

	public void setMENSAJEOK(String mensajeok) {
		this.MENSAJEOK = mensajeok;
	}

	public String getMENSAJENOOK() {
		return MENSAJENOOK;
	}

	public void setMENSAJENOOK(String mensajenook) {
		this.MENSAJENOOK = mensajenook;
	}

	@Override
	public String toString() {
		// Null fields print as "null": name AV1 and type W with all else null gives "null / AV1 /
		// null / W / null / null / null / null / null / null".
		return REFCONDACC + " / " + NOMBRE + " / " + DESCRIPCION + " / " + TIPO + " / " + STMA + " / "
			+ COMPROBAR + " / " + OBLIGATORIA + " / " + MOSTRARMSJ + " / " + MENSAJEOK + " / " + MENSAJENOOK;
	}
}
