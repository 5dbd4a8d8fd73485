package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;

/**
 * Fila de la tabla TR_DATOS_COMPONENTE: un par atributo / valor de la configuración de un
 * componente (COMP_X_COMP). El componente es el de <code>trapiui.tpo</code>, el mismo que usan
 * el API de administración y los DAO de componentes; al leer de base de datos sólo lleva su clave.
 */
public class TrDatoComponente implements Serializable, Cloneable {

	private static final long serialVersionUID = -4764443589564264151L;

	//Campos de la tabla
	public static final Campo CAMPO_REFDATOCOMP = new CampoSimple("TR_DATOS_COMPONENTE.X_DATC", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_REFCOMP = new CampoSimple("TR_DATOS_COMPONENTE.COMP_X_COMP", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ATRIBUTO = new CampoSimple("TR_DATOS_COMPONENTE.C_ATRIBUTO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_VALOR = new CampoSimple("TR_DATOS_COMPONENTE.T_VALOR", TipoCampo.TIPO_VARCHAR2);

	/** Clave del dato (X_DATC). */
	private TpoPK REFDATOCOMP = null;
	/** Componente al que pertenece el dato (COMP_X_COMP). */
	private TrComponente COMPONENTE = null;
	/** Nombre del atributo (C_ATRIBUTO). */
	private String ATRIBUTO = null;
	/** Valor del atributo (T_VALOR). */
	private String VALOR = null;

	/** Constructor de <code>TrDatoComponente</code>. */
	public TrDatoComponente() {
		super();
	}

	/**
	 * Copia del objeto: la clave y el componente se copian en profundidad.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// The key and the component are deep-copied. If the key's clone throws, the component
			// is never copied and the copy shares it with the original.
			obj = super.clone();
			if (REFDATOCOMP != null)
				((TrDatoComponente) obj).setREFDATOCOMP((TpoPK) REFDATOCOMP.clone());
			if (COMPONENTE != null)
				((TrDatoComponente) obj).setCOMPONENTE((TrComponente) COMPONENTE.clone());
		} catch (CloneNotSupportedException ex) {
			// Reached only from a nested clone, since super.clone of a Cloneable class does not
			// throw.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si todos los atributos coinciden
	 */
	public boolean equals(Object o) {
		if (!(o instanceof TrDatoComponente))
			return false;
		TrDatoComponente obj = (TrDatoComponente) o;
		// The component takes part through its own equals, so two rows with the same key but
		// components that compare unequal are not equal.
		return Objects.equals(REFDATOCOMP, obj.REFDATOCOMP)
			&& Objects.equals(COMPONENTE, obj.COMPONENTE)
			&& Objects.equals(ATRIBUTO, obj.ATRIBUTO)
			&& Objects.equals(VALOR, obj.VALOR);
	}

	/**
	 * El código hash sale de la clave del dato; sin clave se usa el de identidad.
	 */
	public int hashCode() {
		// Only the key feeds the hash, and equal instances share their key. A row without a key
		// hashes by identity.
		return (REFDATOCOMP != null) ? REFDATOCOMP.hashCode() : super.hashCode();
	}

	/** @return Nombre del atributo (C_ATRIBUTO) */
	public String getATRIBUTO() {
		return ATRIBUTO;
	}

	/** @return Componente al que pertenece el dato */
	public TrComponente getCOMPONENTE() {
		return COMPONENTE;
	}

	/** @return Clave del dato (X_DATC) */
	public TpoPK getREFDATOCOMP() {
		return REFDATOCOMP;
	}

	/** @return Valor del atributo (T_VALOR) */
	public String getVALOR() {
		return VALOR;
	}

	/** @param atributo Nombre del atributo (C_ATRIBUTO) */
	public void setATRIBUTO(String atributo) {
		ATRIBUTO = atributo;
	}

	/** @param componente Componente al que pertenece el dato */
	public void setCOMPONENTE(TrComponente componente) {
		COMPONENTE = componente;
	}

	/**
	 * Asigna la referencia del componente (COMP_X_COMP). Si no hay componente se crea uno que
	 * sólo lleva esa clave; si ya lo hay, se cambia su clave.
	 *
	 * @param refcomponente Referencia del componente
	 */
	public void setREFCOMPONENTE(TpoPK refcomponente) {
		// setCOMPONENTE stores the given reference. Changing the key in place here also changes it
		// for anyone else holding that TrComponente.
		if (COMPONENTE == null)
			COMPONENTE = new TrComponente();
		COMPONENTE.setREFCOMPONENTE(refcomponente);
	}

	/** @param refdatocomp Clave del dato (X_DATC) */
	public void setREFDATOCOMP(TpoPK refdatocomp) {
		// Stored by reference. Only clone makes a separate copy of the key.
		REFDATOCOMP = refdatocomp;
	}

	/** @param valor Valor del atributo (T_VALOR) */
	public void setVALOR(String valor) {
		VALOR = valor;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		return REFDATOCOMP + " / " + COMPONENTE + " / " + ATRIBUTO + " / " + VALOR;
	}

}
