/*
 * Holds a profile name together with a collection of organisational unit keys as a mutable value
 * whose equals and hashCode both use the two fields. A null field counts as equal to a null field,
 * so two elements with both fields null are equal. Because the setters change fields that feed
 * hashCode, changing an element already stored in a hash-based collection changes its hash.
 */
package ralreria.cache.model;

import java.util.Collection;

import ralreria.bd.tpo.TpoPK;

/**
 * Elemento de perfil de caché con sus unidades organizativas
 */
public class CacheProfileElement {
    /**
     * Identificador de perfil
     */
    private String profileName;

    /**
     * Colección de unidades organizativas asociadas
     */
    private Collection<TpoPK> organizationalUnitsIdentifiers;

    /**
     * Constructor con parámetros
     *
     * @param profileName                   identificador de perfil
     * @param organizationalUnitsIdentifiers colección de unidades organizativas asociadas
     */
    public CacheProfileElement(final String profileName, final Collection<TpoPK> organizationalUnitsIdentifiers) {
        this.profileName = profileName;
        // The collection is stored by reference, so later changes made by the caller through that
        // collection show through this object.
        this.organizationalUnitsIdentifiers = organizationalUnitsIdentifiers;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means a subclass instance never equals a plain
        // CacheProfileElement.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CacheProfileElement other = (CacheProfileElement) obj;
        if (organizationalUnitsIdentifiers == null) {
            if (other.organizationalUnitsIdentifiers != null) {
                return false;
            }
        } else if (!organizationalUnitsIdentifiers.equals(other.organizationalUnitsIdentifiers)) {
            return false;
        }
        if (profileName == null) {
            if (other.profileName != null) {
                return false;
            }
        } else if (!profileName.equals(other.profileName)) {
            return false;
        }
        return true;
    }

    /**
     * @return the organizationalUnitsIdentifiers
     */
    public Collection<TpoPK> getOrganizationalUnitsIdentifiers() {
        return organizationalUnitsIdentifiers;
    }

    /**
     * @return the profileName
     */
    public String getProfileName() {
        return profileName;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, in the same order; with both null the result is
        // 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + (organizationalUnitsIdentifiers == null ? 0 : organizationalUnitsIdentifiers.hashCode());
        result = prime * result + (profileName == null ? 0 : profileName.hashCode());
        return result;
    }

    /**
     * @param organizationalUnitsIdentifiers the organizationalUnitsIdentifiers to set
     */
    public void setOrganizationalUnitsIdentifiers(final Collection<TpoPK> organizationalUnitsIdentifiers) {
        this.organizationalUnitsIdentifiers = organizationalUnitsIdentifiers;
    }

    /**
     * @param profileName the profileName to set
     */
    public void setProfileName(final String profileName) {
        this.profileName = profileName;
    }

    @Override
    public String toString() {
        return "CacheProfileElement [profileName=" + profileName + ", organizationalUnitsIdentifiers=" + organizationalUnitsIdentifiers + "]";
    }
}
