/*
 * Holds one row of the TR_METADATOS table as a mutable bean: each column has a private field with
 * a getter and setter, plus an audit object and a primary key. The public static Campo constants
 * pair each column name, qualified by the table name, with its SQL type, so query code can refer
 * to columns without spelling out their names. Equality compares every field, while hashing looks
 * only at the key or, when there is no key, at NOMBRE, so equal instances always hash alike.
 * Copies made through clone get their own copy of the key but share the audit object with the
 * original.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;

import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Implements Cloneable so that the super.clone call inside clone succeeds instead of throwing
 * CloneNotSupportedException.
 */
public class TrMetadato implements Serializable, Cloneable {

	/**
	 * Fixed serial version, so instances that were serialized earlier still deserialize after the
	 * class is recompiled; changing the value makes those streams fail to load.
	 */
	private static final long serialVersionUID = -7818140325185858999L;

	// Creamos los campos de búsqueda de los datos de Auditoría.
	public static final ralreria.bd.Campo CAMPO_CREADO = new CampoSimple(
			"TR_METADATOS.CREADO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The creation date column is typed DATE, unlike the VARCHAR2 column that records who created
	 * the row.
	 */
	public static final ralreria.bd.Campo CAMPO_FECHACREADO = new CampoSimple(
			"TR_METADATOS.F_CREACION", TipoCampo.TIPO_DATE);

	/**
	 * The modification user and date pair follows the same VARCHAR2 and DATE layout as the
	 * creation pair above.
	 */
	public static final ralreria.bd.Campo CAMPO_MODIFICADO = new CampoSimple(
			"TR_METADATOS.MODIFICADO", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_FECHAMODIFICA = new CampoSimple(
			"TR_METADATOS.F_MODIFICA", TipoCampo.TIPO_DATE);

	// Creamos los campos de búsqueda de los datos de la tabla.
	public static final ralreria.bd.Campo CAMPO_REFMETADATO = new CampoSimple(
			"TR_METADATOS.X_METADATO", TipoCampo.TIPO_NUMBER);

	/**
	 * Apart from the NUMBER key column, every data column of the table is declared as VARCHAR2.
	 */
	public static final ralreria.bd.Campo CAMPO_NOMBRE = new CampoSimple(
			"TR_METADATOS.C_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_DESCRIPCION = new CampoSimple(
			"TR_METADATOS.C_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_EQUIVALENCIAEEMGDE = new CampoSimple(
			"TR_METADATOS.C_EQ_EEMGDE", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_ESQUEMAVALOR = new CampoSimple(
			"TR_METADATOS.C_ESQUEMA_VAL", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PAQUETE = new CampoSimple(
			"TR_METADATOS.T_PAQUETE", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_NOMBREFUNCION = new CampoSimple(
			"TR_METADATOS.T_NOMB_FUNCION", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PAQUETEOBLIGATORIEDAD = new CampoSimple(
			"TR_METADATOS.T_PAQUETE_OBLIG", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_NOMBREFUNCIONOBLIGATORIEDAD = new CampoSimple(
			"TR_METADATOS.T_NOMB_FUNCION_OBLIG", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_DOCUMENTO = new CampoSimple(
			"TR_METADATOS.L_DOCUMENTO", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_EXPEDIENTE = new CampoSimple(
			"TR_METADATOS.L_EXPEDIENTE", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PARAMREFEXP = new CampoSimple(
			"TR_METADATOS.L_PARAM_REF_EXP", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PARAMREFDOC = new CampoSimple(
			"TR_METADATOS.L_PARAM_REF_DOC", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PARAMREFTRAN = new CampoSimple(
			"TR_METADATOS.L_PARAM_REF_TRAN", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PARAMREFDOCPER = new CampoSimple(
			"TR_METADATOS.L_PARAM_REF_DOCPER", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PARAMREFEXPXFAS = new CampoSimple(
			"TR_METADATOS.L_PARAM_REF_EXPXFAS", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The column for this constant is L_PARAM_REF_TIPEVO, so unlike its neighbours its name and
	 * its column do not share a suffix.
	 */
	public static final ralreria.bd.Campo CAMPO_PARAMREFDEFPROC = new CampoSimple(
			"TR_METADATOS.L_PARAM_REF_TIPEVO", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PARAMFECHA = new CampoSimple(
			"TR_METADATOS.L_PARAM_FECHA", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PARAMUSUARIO = new CampoSimple(
			"TR_METADATOS.L_PARAM_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PARAMREFFASE = new CampoSimple(
			"TR_METADATOS.L_PARAM_REF_FASE", TipoCampo.TIPO_VARCHAR2);
	public static final ralreria.bd.Campo CAMPO_PARAMREFTIPODOC = new CampoSimple(
			"TR_METADATOS.L_PARAM_REF_TIPDOC", TipoCampo.TIPO_VARCHAR2);

	// Tipo MAX_ROW, valor de filas y filas mostradas.
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
	/**
	 * MAX_ROW and INIT_ROW refer to the shared row-limit constants in Constantes, so callers can
	 * reach them through this class.
	 */
	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

	/**
	 * Audit data is compared in equals but ignored by hashCode, and clone shares the same instance
	 * with the copy.
	 */
	private TrAuditoria AUDITORIA;

	/**
	 * Primary key of the row. When it is null, hashCode falls back to NOMBRE, and clone leaves
	 * the copy's key null.
	 */
	private TpoPK REFMETADATO = null;
	/**
	 * NOMBRE is the value hashCode uses whenever REFMETADATO is null.
	 */
	private String NOMBRE = null;
	private String DESCRIPCION = null;
	private String EQUIVALENCIAEEMGDE = null;
	private String ESQUEMAVALOR = null;
	private String PAQUETE = null;
	private String NOMBREFUNCION = null;
	private String PAQUETEOBLIGATORIEDAD = null;
	private String NOMBREFUNCIONOBLIGATORIEDAD = null;
	private String DOCUMENTO = null;
	private String EXPEDIENTE = null;
	private String PARAMREFEXP = null;
	private String PARAMREFDOC = null;
	private String PARAMREFTRAN = null;
	private String PARAMREFDOCPER = null;
	private String PARAMREFEXPXFAS = null;
	private String PARAMREFDEFPROC = null;
	private String PARAMFECHA = null;
	private String PARAMUSUARIO = null;
	private String PARAMREFFASE = null;
	private String PARAMREFTIPODOC = null;

	/**
	 * Leaves every field null; callers fill the instance through the setters.
	 */
	public TrMetadato() {
	}

	/**
	 * Copia del objeto, clonando también la clave primaria<br>
	 * 
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		// Stays null if cloning fails, and in that case null is what the method returns.
		TrMetadato trMetadato = null;
		try {

			// Object.clone copies each field reference, so the copy shares the strings and
			// AUDITORIA with the original.
			trMetadato = (TrMetadato) super.clone();
			// The key is cloned separately so that changing the copy's key does not change the
			// original's key; a null key stays null in the copy.
			if (this.REFMETADATO != null)
				trMetadato.setREFMETADATO((TpoPK) this.getREFMETADATO().clone());

		} catch (CloneNotSupportedException e) {
			// The exception is printed and swallowed rather than rethrown, so callers must check
			// for a null result even though the signature declares the exception.
			System.out.println("No se pudo generar la copia del objeto");
		}
		return trMetadato;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so an instance of a subclass never
		// equals a plain TrMetadato.
		if (getClass() != obj.getClass())
			return false;
		TrMetadato other = (TrMetadato) obj;
		// Each field is checked in turn: two nulls count as a match, otherwise the field's own
		// equals decides, and the first mismatch returns false.
		if (AUDITORIA == null) {
			if (other.AUDITORIA != null)
				return false;
		} else if (!AUDITORIA.equals(other.AUDITORIA))
			return false;
		if (DESCRIPCION == null) {
			if (other.DESCRIPCION != null)
				return false;
		} else if (!DESCRIPCION.equals(other.DESCRIPCION))
			return false;
		if (DOCUMENTO == null) {
			if (other.DOCUMENTO != null)
				return false;
		} else if (!DOCUMENTO.equals(other.DOCUMENTO))
			return false;
		if (EQUIVALENCIAEEMGDE == null) {
			if (other.EQUIVALENCIAEEMGDE != null)
				return false;
		} else if (!EQUIVALENCIAEEMGDE.equals(other.EQUIVALENCIAEEMGDE))
			return false;
		if (ESQUEMAVALOR == null) {
			if (other.ESQUEMAVALOR != null)
				return false;
		} else if (!ESQUEMAVALOR.equals(other.ESQUEMAVALOR))
			return false;
		if (EXPEDIENTE == null) {
			if (other.EXPEDIENTE != null)
				return false;
		} else if (!EXPEDIENTE.equals(other.EXPEDIENTE))
			return false;
		if (NOMBRE == null) {
			if (other.NOMBRE != null)
				return false;
		} else if (!NOMBRE.equals(other.NOMBRE))
			return false;
		if (NOMBREFUNCION == null) {
			if (other.NOMBREFUNCION != null)
				return false;
		} else if (!NOMBREFUNCION.equals(other.NOMBREFUNCION))
			return false;
		if (NOMBREFUNCIONOBLIGATORIEDAD == null) {
			if (other.NOMBREFUNCIONOBLIGATORIEDAD != null)
				return false;
		} else if (!NOMBREFUNCIONOBLIGATORIEDAD
				.equals(other.NOMBREFUNCIONOBLIGATORIEDAD))
			return false;
		if (PAQUETE == null) {
			if (other.PAQUETE != null)
				return false;
		} else if (!PAQUETE.equals(other.PAQUETE))
			return false;
		if (PAQUETEOBLIGATORIEDAD == null) {
			if (other.PAQUETEOBLIGATORIEDAD != null)
				return false;
		} else if (!PAQUETEOBLIGATORIEDAD.equals(other.PAQUETEOBLIGATORIEDAD))
			return false;
		if (PARAMFECHA == null) {
			if (other.PARAMFECHA != null)
				return false;
		} else if (!PARAMFECHA.equals(other.PARAMFECHA))
			return false;
		if (PARAMREFDEFPROC == null) {
			if (other.PARAMREFDEFPROC != null)
				return false;
		} else if (!PARAMREFDEFPROC.equals(other.PARAMREFDEFPROC))
			return false;
		if (PARAMREFDOCPER == null) {
			if (other.PARAMREFDOCPER != null)
				return false;
		} else if (!PARAMREFDOCPER.equals(other.PARAMREFDOCPER))
			return false;
		if (PARAMREFEXP == null) {
			if (other.PARAMREFEXP != null)
				return false;
		} else if (!PARAMREFEXP.equals(other.PARAMREFEXP))
			return false;
		if (PARAMREFDOC == null) {
			if (other.PARAMREFDOC != null)
				return false;
		} else if (!PARAMREFDOC.equals(other.PARAMREFDOC))
			return false;
		if (PARAMREFEXPXFAS == null) {
			if (other.PARAMREFEXPXFAS != null)
				return false;
		} else if (!PARAMREFEXPXFAS.equals(other.PARAMREFEXPXFAS))
			return false;
		if (PARAMREFFASE == null) {
			if (other.PARAMREFFASE != null)
				return false;
		} else if (!PARAMREFFASE.equals(other.PARAMREFFASE))
			return false;
		if (PARAMREFTIPODOC == null) {
			if (other.PARAMREFTIPODOC != null)
				return false;
		} else if (!PARAMREFTIPODOC.equals(other.PARAMREFTIPODOC))
			return false;
		if (PARAMREFTRAN == null) {
			if (other.PARAMREFTRAN != null)
				return false;
		} else if (!PARAMREFTRAN.equals(other.PARAMREFTRAN))
			return false;
		if (PARAMUSUARIO == null) {
			if (other.PARAMUSUARIO != null)
				return false;
		} else if (!PARAMUSUARIO.equals(other.PARAMUSUARIO))
			return false;
		// The key is compared last, after the columns and the audit data; two rows with the same
		// key but a different NOMBRE are therefore unequal.
		if (REFMETADATO == null) {
			if (other.REFMETADATO != null)
				return false;
		} else if (!REFMETADATO.equals(other.REFMETADATO))
			return false;
		// Reached only when every field matches, including AUDITORIA.
		return true;
	}

	/**
	 * Overload chosen at compile time when the argument is typed as TrMetadato; it delegates to
	 * the Object version so both give the same answer, and a null argument returns false.
	 */
	public boolean equals(TrMetadato obj) {
		return this.equals((Object) obj);
	}

	public TrAuditoria getAUDITORIA() {
		return AUDITORIA;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public String getDOCUMENTO() {
		return DOCUMENTO;
	}

	public String getEQUIVALENCIAEEMGDE() {
		return EQUIVALENCIAEEMGDE;
	}

	public String getESQUEMAVALOR() {
		return ESQUEMAVALOR;
	}

	public String getEXPEDIENTE() {
		return EXPEDIENTE;
	}

	public String getNOMBRE() {
		return NOMBRE;
	}

	public String getNOMBREFUNCION() {
		return NOMBREFUNCION;
	}

	public String getNOMBREFUNCIONOBLIGATORIEDAD() {
		return NOMBREFUNCIONOBLIGATORIEDAD;
	}

	public String getPAQUETE() {
		return PAQUETE;
	}

	public String getPAQUETEOBLIGATORIEDAD() {
		return PAQUETEOBLIGATORIEDAD;
	}

	public String getPARAMFECHA() {
		return PARAMFECHA;
	}

	public String getPARAMREFDEFPROC() {
		return PARAMREFDEFPROC;
	}

	public String getPARAMREFDOC() {
		return PARAMREFDOC;
	}

	public String getPARAMREFDOCPER() {
		return PARAMREFDOCPER;
	}

	public String getPARAMREFEXP() {
		return PARAMREFEXP;
	}

	public String getPARAMREFEXPXFAS() {
		return PARAMREFEXPXFAS;
	}

	public String getPARAMREFFASE() {
		return PARAMREFFASE;
	}

	public String getPARAMREFTIPODOC() {
		return PARAMREFTIPODOC;
	}

	public String getPARAMREFTRAN() {
		return PARAMREFTRAN;
	}

	public String getPARAMUSUARIO() {
		return PARAMUSUARIO;
	}

	/**
	 * Returns the stored key reference itself, so a caller holding it shares the key with this
	 * instance.
	 */
	public TpoPK getREFMETADATO() {
		return REFMETADATO;
	}

	/**
	 * Example: with a null key and NOMBRE set to "ABC", the result is "ABC".hashCode(); with both
	 * null it is 0. Because equals requires both the key and NOMBRE to match, equal instances
	 * always produce the same hash.
	 */
	@Override
	public int hashCode() {
		// The hash depends on the key, or on NOMBRE when there is no key, so two keyless
		// instances with equal fields hash alike.
		int result = (REFMETADATO != null ? REFMETADATO.hashCode()
				: (NOMBRE != null ? NOMBRE.hashCode() : 0));
		return result;
	}

	/**
	 * AUDITORIA affects equals but not hashCode, so changing it never moves an instance between
	 * hash buckets.
	 */
	public void setAUDITORIA(TrAuditoria auditoria) {
		AUDITORIA = auditoria;
	}

	public void setDESCRIPCION(String description) {
		DESCRIPCION = description;
	}

	public void setDOCUMENTO(String documento) {
		DOCUMENTO = documento;
	}

	public void setEQUIVALENCIAEEMGDE(String equivalenciaeemgde) {
		EQUIVALENCIAEEMGDE = equivalenciaeemgde;
	}

	public void setESQUEMAVALOR(String esquemavalor) {
		ESQUEMAVALOR = esquemavalor;
	}

	public void setEXPEDIENTE(String expediente) {
		EXPEDIENTE = expediente;
	}

	/**
	 * While REFMETADATO is null, changing NOMBRE changes hashCode, so do not call this on an
	 * instance that is stored in a HashSet or used as a HashMap key.
	 */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	public void setNOMBREFUNCION(String nombrefuncion) {
		NOMBREFUNCION = nombrefuncion;
	}

	public void setNOMBREFUNCIONOBLIGATORIEDAD(
			String nombrefuncionobligatoriedad) {
		NOMBREFUNCIONOBLIGATORIEDAD = nombrefuncionobligatoriedad;
	}

	public void setPAQUETE(String paquete) {
		PAQUETE = paquete;
	}

	public void setPAQUETEOBLIGATORIEDAD(String paqueteobligatoriedad) {
		PAQUETEOBLIGATORIEDAD = paqueteobligatoriedad;
	}

	public void setPARAMFECHA(String paramfecha) {
		PARAMFECHA = paramfecha;
	}

	public void setPARAMREFDEFPROC(String paramrefdefproc) {
		PARAMREFDEFPROC = paramrefdefproc;
	}

	public void setPARAMREFDOC(String paramrefdoc) {
		PARAMREFDOC = paramrefdoc;
	}

	public void setPARAMREFDOCPER(String paramrefdocper) {
		PARAMREFDOCPER = paramrefdocper;
	}

	public void setPARAMREFEXP(String paramrefexp) {
		PARAMREFEXP = paramrefexp;
	}

	public void setPARAMREFEXPXFAS(String paramrefexpxfas) {
		PARAMREFEXPXFAS = paramrefexpxfas;
	}

	public void setPARAMREFFASE(String paramreffase) {
		PARAMREFFASE = paramreffase;
	}

	public void setPARAMREFTIPODOC(String paramreftipodoc) {
		PARAMREFTIPODOC = paramreftipodoc;
	}

	public void setPARAMREFTRAN(String paramreftran) {
		PARAMREFTRAN = paramreftran;
	}

	public void setPARAMUSUARIO(String paramusuario) {
		PARAMUSUARIO = paramusuario;
	}

	/**
	 * Stores the given key without copying it, unlike clone; changing the key changes hashCode, so
	 * avoid doing so while the instance sits in a hash-based collection.
	 */
	public void setREFMETADATO(TpoPK refMetadato) {
		this.REFMETADATO = refMetadato;
	}

	/**
	 * Lists every field, including AUDITORIA and the key, which print through their own toString;
	 * null fields appear as "null".
	 */
	@Override
	public String toString() {
		return "TrMetadato [AUDITORIA=" + AUDITORIA + ", REFMETADATO="
				+ REFMETADATO + ", NOMBRE=" + NOMBRE + ", DESCRIPCION="
				+ DESCRIPCION + ", EQUIVALENCIAEEMGDE=" + EQUIVALENCIAEEMGDE
				+ ", ESQUEMAVALOR=" + ESQUEMAVALOR + ", PAQUETE=" + PAQUETE
				+ ", NOMBREFUNCION=" + NOMBREFUNCION
				+ ", PAQUETEOBLIGATORIEDAD=" + PAQUETEOBLIGATORIEDAD
				+ ", NOMBREFUNCIONOBLIGATORIEDAD="
				+ NOMBREFUNCIONOBLIGATORIEDAD + ", DOCUMENTO=" + DOCUMENTO
				+ ", EXPEDIENTE=" + EXPEDIENTE + ", PARAMREFEXP=" + PARAMREFEXP
				+ ", PARAMREFDOC=" + PARAMREFDOC + ", PARAMREFTRAN="
				+ PARAMREFTRAN + ", PARAMREFDOCPER=" + PARAMREFDOCPER
				+ ", PARAMREFEXPXFAS=" + PARAMREFEXPXFAS + ", PARAMREFDEFPROC="
				+ PARAMREFDEFPROC + ", PARAMFECHA=" + PARAMFECHA
				+ ", PARAMUSUARIO=" + PARAMUSUARIO + ", PARAMREFFASE="
				+ PARAMREFFASE + ", PARAMREFTIPODOC=" + PARAMREFTIPODOC + "]";
	}

}
