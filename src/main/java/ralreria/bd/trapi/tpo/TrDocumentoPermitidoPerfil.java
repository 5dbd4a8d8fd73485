package ralreria.bd.trapi.tpo;

import java.io.Serializable;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

/**
 * Clase que almacena la información de relación entre el perfil de usuario y un documento.
 */
public class TrDocumentoPermitidoPerfil implements Serializable, Cloneable 
{
	  
	private static final long serialVersionUID = 4254928146241793549L;

	/**
	 * Campo PERMISO.
	 */	
    public static final Campo CAMPO_PERMISO			= new CampoSimple("TR_DOCPEREVOL_X_PERFILES.V_PERMISO",TipoCampo.TIPO_VARCHAR2);
	
	/**
	 * Referencia al perfil de usuario.
	 */
    public static final Campo CAMPO_REFPERFILUSU	= new CampoSimple("TR_DOCPEREVOL_X_PERFILES.PEUS_X_PEUS",TipoCampo.TIPO_NUMBER);
	
	/**
	 * Referencia al tipo de documento.
	 */
	public static final Campo CAMPO_REFTIPODOC		= new CampoSimple("TR_DOCPEREVOL_X_PERFILES.DXTE_X_TIDO",TipoCampo.TIPO_NUMBER);

	/**
	 * Referencia a la fase.
	 */
	public static final Campo CAMPO_REFFASE			= new CampoSimple("TR_DOCPEREVOL_X_PERFILES.DXTE_X_FASE",TipoCampo.TIPO_NUMBER);

	/**
	 * Referencia a la definición de proceso.
	 */
 	public static final Campo CAMPO_REFDEFPROC		= new CampoSimple("TR_DOCPEREVOL_X_PERFILES.DXTE_X_TIEV",TipoCampo.TIPO_NUMBER);
 	
 	
	private String PERMISO			= null;
	private TrPerfilUsuario PERFILUSU		= null;
	private TpoPK REFTIPODOC 	= null; 
	private TpoPK REFFASE		= null;				
	private TpoPK REFDEFPROC	= null;

	/**
	 * Deep copy: the perfil and the three TpoPK references are cloned so the copy shares none of
	 * them; PERMISO is a String and is shared. If a nested clone throws, the message is printed
	 * and the partly filled copy is still returned; null is returned only when super.clone itself
	 * fails.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		Object obj = null;
		try {
			obj = super.clone();
			// Clonación de PERFILUSU
			if (this.PERFILUSU != null)
				((TrDocumentoPermitidoPerfil)obj).setPERFILUSU((TrPerfilUsuario)this.PERFILUSU.clone());
			// Clonación de REFDEFPROC
			if (this.REFDEFPROC != null)
				((TrDocumentoPermitidoPerfil)obj).setREFDEFPROC((TpoPK)this.REFDEFPROC.clone());
			// Clonación de REFFASE
			if (this.REFFASE != null)
				((TrDocumentoPermitidoPerfil)obj).setREFFASE((TpoPK)this.REFFASE.clone());
			// Clonación de REFTIPODOC
			if (this.REFTIPODOC != null)
				((TrDocumentoPermitidoPerfil)obj).setREFTIPODOC((TpoPK)this.REFTIPODOC.clone());
			
		} catch (CloneNotSupportedException ex) {System.out.println("No se pudo generar la copia del objeto");}
		return obj;
	}
    
	/**
	 * Two instances are equal only when all five fields match, with null equal only to null. Any
	 * object of another class, or null, gives false.
	 */
	public boolean equals(Object o)
	{
		TrDocumentoPermitidoPerfil obj = null;
		if (o instanceof TrDocumentoPermitidoPerfil) 
		{
			obj = (TrDocumentoPermitidoPerfil)o;
			if (this.PERMISO == null) {
				if (obj.PERMISO != null)
					return false;
			} else if (!this.PERMISO.equals(obj.PERMISO))
				return false;
			if (this.PERFILUSU == null) {
				if (obj.PERFILUSU != null)
					return false;
			} else if (!this.PERFILUSU.equals(obj.PERFILUSU))
				return false;
			if (this.REFTIPODOC == null) {
				if (obj.REFTIPODOC != null)
					return false;
			} else if (!this.REFTIPODOC.equals(obj.REFTIPODOC))
				return false;
			if (this.REFFASE == null) {
				if (obj.REFFASE != null)
					return false;
			} else if (!this.REFFASE.equals(obj.REFFASE))
				return false;
			if (this.REFDEFPROC == null) {
				if (obj.REFDEFPROC != null)
					return false;
			} else if (!this.REFDEFPROC.equals(obj.REFDEFPROC))
				return false;
			return true;
		}		
		return false;
	}

	/**
	 * Overload that forwards to equals(Object), so calls with a static type of
	 * TrDocumentoPermitidoPerfil get the same result as collections do.
	 */
	public boolean equals(TrDocumentoPermitidoPerfil obj) { return this.equals((Object)obj); }


	/**
	 * @return Returns the perfilusu.
	 */
	public TrPerfilUsuario getPERFILUSU() {
		return PERFILUSU;
	}

	/**
	 * @return Returns the permiso.
	 */
	public String getPERMISO() {
		return PERMISO;
	}

	/**
	 * @return Returns the rEFDEFPROC.
	 */
	public TpoPK getREFDEFPROC() {
		return REFDEFPROC;
	}

	/**
	 * @return Returns the rEFFASE.
	 */
	public TpoPK getREFFASE() {
		return REFFASE;
	}

	/**
	 * @return Returns the rEFTIPODOC.
	 */
	public TpoPK getREFTIPODOC() {
		return REFTIPODOC;
	}
	
	/**
	 * Hashes on REFTIPODOC alone, which keeps equal objects with equal hashes because equals also
	 * compares REFTIPODOC. When it is null the identity hash is used, so two equal objects with a
	 * null REFTIPODOC can hash differently.
	 */
	public int hashCode()
	{
		if (this.REFTIPODOC != null) {
			return this.REFTIPODOC.hashCode(); 
		} else {
			return super.hashCode();
		}
	}
	
	/**
	 * @param perfilusu The perfilusu to set.
	 */
	public void setPERFILUSU(TrPerfilUsuario perfilusu) {
		PERFILUSU = perfilusu;
	}

	/**
	 * @param permiso The permiso to set.
	 */
	public void setPERMISO(String permiso) {
		PERMISO = permiso;
	}

	/**
	 * @param refdefproc The rEFDEFPROC to set.
	 */
	public void setREFDEFPROC(TpoPK refdefproc) {
		REFDEFPROC = refdefproc;
	}

	/**
	 * @param reffase The rEFFASE to set.
	 */
	public void setREFFASE(TpoPK reffase) {
		REFFASE = reffase;
	}

	/**
	 * Creates an empty TrPerfilUsuario on first use so the reference can be stored; the profile
	 * already held, if any, is changed in place and any other holder of it sees the change.
	 */
	public void setREFPERFILUSU(TpoPK refperfilusu)
	{
		if (this.PERFILUSU == null) 
			this.PERFILUSU = new TrPerfilUsuario();
		this.PERFILUSU.setREFPERFILUSU(refperfilusu);
	}
	/**
	 * @param reftipodoc The rEFTIPODOC to set.
	 */
	public void setREFTIPODOC(TpoPK reftipodoc) {
		REFTIPODOC = reftipodoc;
	}
	
	/**
	 * Fields joined with " / " in declaration order; null fields print as "null".
	 */
	public String toString() {
		return this.PERMISO + " / "
		+ this.PERFILUSU + " / "
		+ this.REFTIPODOC + " / "
		+ this.REFFASE + " / "
		+ this.REFDEFPROC;
	}	
}
