/*
 * Holds one TR_FIRMAS row: Campo constants name four columns with their types, and private fields
 * keep the key, a byte array, format, file name, user and NOMBREUSUDIGI. clone gives REFFIRMA its
 * own copy, equals compares every field by value with FIRMA compared by content, and hashCode uses
 * REFFIRMA alone.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.util.Arrays;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;

public class TrFirma implements Serializable, Cloneable {

	private static final long serialVersionUID = 8558914346002355838L;
	
	public static final Campo CAMPO_REFFIRMA      	=new CampoSimple("TR_FIRMAS.X_FIRM",TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_USUARIO      	=new CampoSimple("TR_FIRMAS.USUA_C_USUARIO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FORMATO      	=new CampoSimple("TR_FIRMAS.T_FORMATO",TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREFICHERO      	=new CampoSimple("TR_FIRMAS.T_NOMB_FICHERO",TipoCampo.TIPO_VARCHAR2);

	private TpoPK REFFIRMA=null;
	/**
	 * FIRMA and NOMBREUSUDIGI have no Campo constant in this class.
	 */
	private byte [] FIRMA=null;
	private String FORMATO=null;
	private String NOMBREFICHERO=null;
	private String USUARIO=null;
	private String NOMBREUSUDIGI;
	
	/**
	 * Only REFFIRMA is replaced with its own clone, while FIRMA and the Strings keep the
	 * original's references. On CloneNotSupportedException the message is printed and null, or the
	 * partly built copy, is returned.
	 */
	public Object clone() throws CloneNotSupportedException {

		Object obj = null;

		try {
			obj = super.clone();
			if (REFFIRMA!=null)
    			((TrFirma)obj).setREFFIRMA((TpoPK)REFFIRMA.clone());

		} catch(CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}

		return obj;

	}

	public boolean equals(Object o) {
		TrFirma obj = null;
		if (o instanceof TrFirma ) {
			obj = (TrFirma)o;
 			if (REFFIRMA == null) {
 				if (obj.REFFIRMA != null)
 					return false;
 			} else if (!REFFIRMA.equals(obj.REFFIRMA))
 				return false;
  			if (FIRMA == null) {
 				if (obj.FIRMA != null)
 					return false;
 			} else if (!Arrays.equals(FIRMA, obj.FIRMA))
 				return false;
 			if (USUARIO == null) {
 				if (obj.USUARIO != null)
 					return false;
 			} else if (!USUARIO.equals(obj.USUARIO))
 				return false;
 			if (FORMATO == null) {
 				if (obj.FORMATO != null)
 					return false;
 			} else if (!FORMATO.equals(obj.FORMATO))
 				return false;
 			if (NOMBREFICHERO == null) {
 				if (obj.NOMBREFICHERO != null)
 					return false;
 			} else if (!NOMBREFICHERO.equals(obj.NOMBREFICHERO))
 				return false;
 			if (NOMBREUSUDIGI == null) {
 				if (obj.NOMBREUSUDIGI != null)
 					return false;
 			} else if (!NOMBREUSUDIGI.equals(obj.NOMBREUSUDIGI))
 				return false;
			   return true;
		}

		return false;

	}

	public boolean equals(TrFirma obj) {
		return equals((Object)obj);
	}
	
	public byte[] getFIRMA() {
		return FIRMA;
	}
	
	public String getFORMATO() {
		return FORMATO;
	}
	
	public String getNOMBREFICHERO() {
		return NOMBREFICHERO;
	}
	
	public String getNOMBREUSUDIGI() {
		return NOMBREUSUDIGI;
	}
	
	public TpoPK getREFFIRMA() {
		return REFFIRMA;
	}
	
	public String getUSUARIO() {
		return USUARIO;
	}

	/**
	 * Equal instances with REFFIRMA set share a code, since equals requires equal REFFIRMA, as
	 * long as TpoPK's hashCode agrees with its equals. Changing REFFIRMA changes the code.
	 */
	public int hashCode() {
		int codigo;
		if (REFFIRMA != null)
			codigo = REFFIRMA.hashCode();
		else
			codigo = super.hashCode();
		
		return codigo;
	}
	
	public void setFIRMA(byte[] firma) {
		FIRMA = firma;
	}
	
	public void setFORMATO(String formato) {
		FORMATO = formato;
	}
	
	public void setNOMBREFICHERO(String nombrefichero) {
		NOMBREFICHERO = nombrefichero;
	}
	
	public void setNOMBREUSUDIGI(String nombreUsuDigi) {
		NOMBREUSUDIGI = nombreUsuDigi;
	}
	
	public void setREFFIRMA(TpoPK reffirma) {
		REFFIRMA = reffirma;
	}
	
	public void setUSUARIO(String usuario) {
		USUARIO = usuario;
	}

	public String toString() {
		// FIRMA prints in the array's default type-and-identity-hash form rather than its bytes,
		// so two equal records can print differently.
		return REFFIRMA + " / " + FIRMA + " / " + FORMATO + " / " + NOMBREFICHERO + " / " + USUARIO + " / " + NOMBREUSUDIGI;
	}

}
