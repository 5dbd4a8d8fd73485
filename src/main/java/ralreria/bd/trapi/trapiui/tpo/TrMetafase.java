package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Metafase (tabla TR_METAFASES): agrupación de fases de los procedimientos de un sistema.
 * <p>
 * Los campos se refieren al alias M de la consulta de metafases de <code>TrFaseDAO</code>, que
 * expone las columnas con los nombres X_META, NOMBMETA, DESCMETA, ORDENMETA, INFMETA y
 * STMA_X_STMA.
 */
public class TrMetafase implements Serializable, Cloneable {

	private static final long serialVersionUID = -4031778196520673817L;

	// Campos
	public static final Campo CAMPO_CREADO = new CampoSimple("M.CREADO_API", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The four audit columns also use alias M, so they only resolve in queries that alias
	 * TR_METAFASES as M.
	 */
	public static final Campo CAMPO_FECHACREADO = new CampoSimple("M.F_CREACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MODIFICADO = new CampoSimple("M.MODIFICADO_API", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("M.F_MODIFICA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFMETAFASE = new CampoSimple("M.X_META", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("M.NOMBMETA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCRIPCION = new CampoSimple("M.DESCMETA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ORDEN = new CampoSimple("M.ORDENMETA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_INFORMARBUS = new CampoSimple("M.INFMETA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFSTMA = new CampoSimple("M.STMA_X_STMA", TipoCampo.TIPO_NUMBER);

	/** Campos de paginación compartidos: número máximo de filas y fila inicial. */
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
	/**
	 * These are the same objects as the constants in Constantes, not copies, so every bean that
	 * exposes them shares them.
	 */
	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

	// Atributos
	private TrAuditoria AUDITORIA = null;
	/**
	 * The key, which is what hashCode uses.
	 */
	private TpoPK REFMETAFASE = null;
	private String NOMBRE = null;
	private String DESCRIPCION = null;
	/** Orden de la metafase (N_ORDEN); 0 si no se ha establecido. */
	private long ORDEN;
	/** "S" si los cambios de la metafase se informan al bus (L_INFORMAR). */
	private String INFORMARBUS = null;
	/**
	 * STMA takes part in equals, so comparing two metafases also compares their systems through
	 * TrSistema.equals.
	 */
	private TrSistema STMA = null;

	/** Constructor de <code>TrMetafase</code>. */
	public TrMetafase() {
	}

	/**
	 * Copia del objeto; auditoría, clave y sistema se clonan.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrMetafase obj = null;
		try {
			// super.clone copies ORDEN and the Strings. The three object fields are then replaced
			// with their own clones, so the copy does not share them with the original.
			obj = (TrMetafase) super.clone();
			if (this.AUDITORIA != null)
				obj.setAUDITORIA((TrAuditoria) this.AUDITORIA.clone());
			if (this.REFMETAFASE != null)
				obj.setREFMETAFASE((TpoPK) this.REFMETAFASE.clone());
			if (this.STMA != null)
				obj.setSTMA((TrSistema) this.STMA.clone());
		} catch (CloneNotSupportedException ex) {
			// The exception is not rethrown. The result is null if super.clone failed; otherwise
			// it is a copy whose remaining fields still point to the original's objects.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; un nulo sólo es igual a otro nulo.
	 * @param o objeto a comparar.
	 * @return <code>true</code> si todos los atributos coinciden.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TrMetafase))
			return false;
		TrMetafase obj = (TrMetafase) o;
		// ORDEN is compared as a long, so an order that was never set (0) equals an explicit 0.
		return iguales(this.AUDITORIA, obj.AUDITORIA) && iguales(this.REFMETAFASE, obj.REFMETAFASE)
				&& iguales(this.NOMBRE, obj.NOMBRE) && iguales(this.DESCRIPCION, obj.DESCRIPCION)
				&& (this.ORDEN == obj.ORDEN) && iguales(this.INFORMARBUS, obj.INFORMARBUS)
				&& iguales(this.STMA, obj.STMA);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		return (a == null) ? (b == null) : a.equals(b);
	}

	public TrAuditoria getAUDITORIA() {
		return this.AUDITORIA;
	}

	public String getDESCRIPCION() {
		return this.DESCRIPCION;
	}

	public String getINFORMARBUS() {
		return this.INFORMARBUS;
	}

	public String getNOMBRE() {
		return this.NOMBRE;
	}

	public long getORDEN() {
		return this.ORDEN;
	}

	public TpoPK getREFMETAFASE() {
		return this.REFMETAFASE;
	}

	public TrSistema getSTMA() {
		return this.STMA;
	}

	/**
	 * El código hash sale de la clave; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Equal objects with a key have equal keys, so they get the same hash. Without a key, the
		// identity hash is used.
		return (this.REFMETAFASE != null) ? this.REFMETAFASE.hashCode() : super.hashCode();
	}

	public void setAUDITORIA(TrAuditoria auditoria) {
		this.AUDITORIA = auditoria;
	}

	public void setDESCRIPCION(String descripcion) {
		this.DESCRIPCION = descripcion;
	}

	public void setINFORMARBUS(String informarbus) {
		this.INFORMARBUS = informarbus;
	}

	public void setNOMBRE(String nombre) {
		this.NOMBRE = nombre;
	}

	public void setORDEN(long orden) {
		this.ORDEN = orden;
	}

	public void setREFMETAFASE(TpoPK refmetafase) {
		this.REFMETAFASE = refmetafase;
	}

	public void setSTMA(TrSistema stma) {
		this.STMA = stma;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// Nested objects print through their own toString, and null fields print as "null".
		return this.AUDITORIA + " / " + this.REFMETAFASE + " / " + this.NOMBRE + " / " + this.DESCRIPCION + " / "
				+ this.ORDEN + " / " + this.INFORMARBUS + " / " + this.STMA;
	}
}
