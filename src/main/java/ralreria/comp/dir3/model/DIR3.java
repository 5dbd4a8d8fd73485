/*
 * Holds six string fields describing one unit: its name, its superior's id and name, a level, a
 * state and a unit code. The object is filled either through the full constructor or through the
 * no-arg constructor followed by setters. equals and hashCode both use all six fields, nulls
 * included, so two instances are equal only when every field matches.
 */
package ralreria.comp.dir3.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * DIR3
 */
public class DIR3 implements Serializable {

	/**
	 * Explicit serial version; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 7803027753929888681L;

	/**
	 * None of the fields is checked by the constructors or setters, so any of them may be null.
	 */
	private String denominacion_unidad;
	private String id_superior_jerarquica;
	private String dnm_superior_jerarquica;
	private String nivel_jerarquico;
	private String estado;
	private String codigoUnidad;
	
	/**
	 * Leaves every field null until the setters fill it in.
	 */
	public DIR3() {
	
	}
	
	/**
	 * The camelCase parameters map one to one, in this order, onto the fields, with codigoUnidad
	 * last.
	 */
	public DIR3(String denominacionUnidad, String idSuperiorJerarquica, String dnmSuperiorJerarquica, String nivelJerarquico, String estado, String codigoUnidad){
		this.denominacion_unidad = denominacionUnidad;
		this.id_superior_jerarquica = idSuperiorJerarquica;
		this.dnm_superior_jerarquica = dnmSuperiorJerarquica;
		this.nivel_jerarquico = nivelJerarquico;
		this.estado = estado;
		this.codigoUnidad = codigoUnidad;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// plain DIR3 even with identical fields, which keeps equals symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		DIR3 other = (DIR3) obj;
		// Objects.equals treats two nulls as equal, so two instances built with the no-arg
		// constructor compare equal.
		return Objects.equals(codigoUnidad, other.codigoUnidad) && Objects.equals(denominacion_unidad, other.denominacion_unidad)
				&& Objects.equals(dnm_superior_jerarquica, other.dnm_superior_jerarquica) && Objects.equals(estado, other.estado)
				&& Objects.equals(id_superior_jerarquica, other.id_superior_jerarquica) && Objects.equals(nivel_jerarquico, other.nivel_jerarquico);
	}

	/**
	 * @return Retorna el/la codigoUnidad.
	 */
	public String getCodigoUnidad() {
		return codigoUnidad;
	}

	/**
	 * @return Retorna el/la denominacion_unidad.
	 */
	public String getDenominacion_unidad() {
		return denominacion_unidad;
	}

	/**
	 * @return Retorna el/la dnm_superior_jerarquica.
	 */
	public String getDnm_superior_jerarquica() {
		return dnm_superior_jerarquica;
	}

	/**
	 * @return Retorna el/la estado.
	 */
	public String getEstado() {
		return estado;
	}

	/**
	 * @return Retorna el/la id_superior_jerarquica.
	 */
	public String getId_superior_jerarquica() {
		return id_superior_jerarquica;
	}

	/**
	 * @return Retorna el/la nivel_jerarquico.
	 */
	public String getNivel_jerarquico() {
		return nivel_jerarquico;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes exactly the fields compared in equals, so equal objects get equal hashes; since
		// the setters change these fields, an instance used as a hash key or set element must not
		// be modified while stored.
		return Objects.hash(codigoUnidad, denominacion_unidad, dnm_superior_jerarquica, estado, id_superior_jerarquica, nivel_jerarquico);
	}

	/**
	 * @param codigoUnidad
	 *            El/La codigoUnidad a establecer.
	 */
	public void setCodigoUnidad(String codigoUnidad) {
		this.codigoUnidad = codigoUnidad;
	}

	/**
	 * @param denominacion_unidad
	 *            El/La denominacion_unidad a establecer.
	 */
	public void setDenominacion_unidad(String denominacion_unidad) {
		this.denominacion_unidad = denominacion_unidad;
	}

	/**
	 * @param dnm_superior_jerarquica
	 *            El/La dnm_superior_jerarquica a establecer.
	 */
	public void setDnm_superior_jerarquica(String dnm_superior_jerarquica) {
		this.dnm_superior_jerarquica = dnm_superior_jerarquica;
	}

	/**
	 * @param estado
	 *            El/La estado a establecer.
	 */
	public void setEstado(String estado) {
		this.estado = estado;
	}

	/**
	 * @param id_superior_jerarquica
	 *            El/La id_superior_jerarquica a establecer.
	 */
	public void setId_superior_jerarquica(String id_superior_jerarquica) {
		this.id_superior_jerarquica = id_superior_jerarquica;
	}

	/**
	 * @param nivel_jerarquico
	 *            El/La nivel_jerarquico a establecer.
	 */
	public void setNivel_jerarquico(String nivel_jerarquico) {
		this.nivel_jerarquico = nivel_jerarquico;
	}

}
