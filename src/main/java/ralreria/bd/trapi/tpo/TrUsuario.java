package ralreria.bd.trapi.tpo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import ralreria.bd.Campo;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Fila de la tabla GN_USUARIOS tal como la administra el modelo de administración, con sus datos
 * de auditoría y la marca de delegado (T_DELEGADO). La clave es el código de usuario C_USUARIO.
 */
public class TrUsuario implements Serializable, Cloneable {

	/**
	 * Fixed serial id. Changing it makes objects serialized under the current value unreadable.
	 */
	private static final long serialVersionUID = -7287107853742568520L;

	//Campos de auditoría
	public static final Campo CAMPO_CREADO = new CampoSimple("GN_USUARIOS.CREADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHACREADO = new CampoSimple("GN_USUARIOS.F_CREACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MODIFICADO = new CampoSimple("GN_USUARIOS.MODIFICADO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("GN_USUARIOS.F_MODIFICA", TipoCampo.TIPO_DATE);
	//Campos de la tabla
	public static final Campo CAMPO_CODUSUARIO = new CampoSimple("GN_USUARIOS.C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TIPOIDENT = new CampoSimple("GN_USUARIOS.V_TIPO_IDENT", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDENTIFICADOR = new CampoSimple("GN_USUARIOS.T_IDENTIFICADOR", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBRE = new CampoSimple("GN_USUARIOS.T_NOMBRE", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_APELLIDO1 = new CampoSimple("GN_USUARIOS.T_APELLIDO1", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_APELLIDO2 = new CampoSimple("GN_USUARIOS.T_APELLIDO2", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_SEXO = new CampoSimple("GN_USUARIOS.V_SEXO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_EMAIL = new CampoSimple("GN_USUARIOS.T_EMAIL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CLAVE = new CampoSimple("GN_USUARIOS.T_CLAVE", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The F_CLAVE column is held in the FECHAMODCLAVE attribute; there is no FECHACLAVE attribute.
	 */
	public static final Campo CAMPO_FECHACLAVE = new CampoSimple("GN_USUARIOS.F_CLAVE", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHAALTA = new CampoSimple("GN_USUARIOS.F_ALTA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_FECHABAJA = new CampoSimple("GN_USUARIOS.F_BAJA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_ANAGRAMAFISCAL = new CampoSimple("GN_USUARIOS.C_ANAGRAMA_FISCAL", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DELEGADO = new CampoSimple("GN_USUARIOS.T_DELEGADO", TipoCampo.TIPO_VARCHAR2);
	//Campos de utilidad para la paginación
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
	/**
	 * MAX_ROW and INIT_ROW are the shared paging fields taken from Constantes, not columns of
	 * GN_USUARIOS.
	 */
	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

	/**
	 * Every attribute starts null. Because equals treats two nulls as equal, two freshly built
	 * objects compare equal.
	 */
	private TrAuditoria AUDITORIA = null;
	private String CODUSUARIO = null;
	private String TIPOIDENT = null;
	private String IDENTIFICADOR = null;
	private String NOMBRE = null;
	private String APELLIDO1 = null;
	private String APELLIDO2 = null;
	private String SEXO = null;
	private String EMAIL = null;
	private String CLAVE = null;
	private Timestamp FECHAALTA = null;
	private Timestamp FECHABAJA = null;
	private String ANAGRAMAFISCAL = null;
	private Timestamp FECHAMODCLAVE = null;
	private String DELEGADO = null;

	/** Constructor de <code>TrUsuario</code>. */
	public TrUsuario() {
		super();
	}

	/**
	 * Copia del objeto: la auditoría y las fechas se copian en profundidad; las cadenas se
	 * comparten.
	 *
	 * @return El objeto clonado
	 * @exception CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		Object obj = null;
		try {
			// super.clone copies every field by reference. The lines below replace the mutable
			// ones so the copy's dates and audit can change without touching the original.
			obj = super.clone();
			// The cast holds because super.clone returns an object of the same runtime class as
			// this one.
			TrUsuario copia = (TrUsuario) obj;
			if (AUDITORIA != null)
				copia.setAUDITORIA((TrAuditoria) AUDITORIA.clone());
			// Timestamp is mutable, so a shared instance would let setTime on one object alter the
			// other. Strings are immutable and stay shared.
			if (FECHAALTA != null)
				copia.setFECHAALTA((Timestamp) FECHAALTA.clone());
			if (FECHABAJA != null)
				copia.setFECHABAJA((Timestamp) FECHABAJA.clone());
			if (FECHAMODCLAVE != null)
				copia.setFECHAMODCLAVE((Timestamp) FECHAMODCLAVE.clone());
		} catch (CloneNotSupportedException ex) {
			System.out.println("No se pudo generar la copia del objeto");
		}
		return obj;
	}

	/**
	 * Compara todos los atributos salvo la auditoría; dos nulos se consideran iguales.
	 *
	 * @param o Objeto a comparar
	 * @return <code>true</code> si todos los atributos coinciden
	 */
	public boolean equals(Object o) {
		// A null argument fails instanceof, so equals(null) is false. Instances of subclasses pass
		// this test.
		if (!(o instanceof TrUsuario))
			return false;
		TrUsuario obj = (TrUsuario) o;
		// AUDITORIA is left out, so two rows that differ only in who or when they were created or
		// modified compare equal.
		return Objects.equals(CODUSUARIO, obj.CODUSUARIO)
			&& Objects.equals(TIPOIDENT, obj.TIPOIDENT)
			&& Objects.equals(IDENTIFICADOR, obj.IDENTIFICADOR)
			&& Objects.equals(NOMBRE, obj.NOMBRE)
			&& Objects.equals(APELLIDO1, obj.APELLIDO1)
			&& Objects.equals(APELLIDO2, obj.APELLIDO2)
			&& Objects.equals(SEXO, obj.SEXO)
			&& Objects.equals(EMAIL, obj.EMAIL)
			&& Objects.equals(CLAVE, obj.CLAVE)
			&& Objects.equals(FECHAALTA, obj.FECHAALTA)
			&& Objects.equals(FECHABAJA, obj.FECHABAJA)
			&& Objects.equals(ANAGRAMAFISCAL, obj.ANAGRAMAFISCAL)
			&& Objects.equals(FECHAMODCLAVE, obj.FECHAMODCLAVE)
			&& Objects.equals(DELEGADO, obj.DELEGADO);
	}

	/**
	 * Delega en equals(Object) para que ambas versiones den el mismo resultado.
	 */
	public boolean equals(TrUsuario obj) {
		// This overload is chosen at compile time only when the argument's static type is
		// TrUsuario. Collections always call equals(Object), which is why it delegates.
		return equals((Object) obj);
	}

	/**
	 * El código hash sale del código de usuario; sin código se usa el de identidad.
	 */
	public int hashCode() {
		// Objects that are equal share CODUSUARIO, so hashing only the code agrees with equals
		// when the code is set. Changing the code of an object already used as a key in a hash map
		// or set leaves it in the wrong bucket.
		return (CODUSUARIO != null) ? CODUSUARIO.hashCode() : super.hashCode();
	}

	/** @return Anagrama fiscal (C_ANAGRAMA_FISCAL) */
	public String getANAGRAMAFISCAL() {
		return ANAGRAMAFISCAL;
	}

	/** @return Primer apellido */
	public String getAPELLIDO1() {
		return APELLIDO1;
	}

	/** @return Segundo apellido */
	public String getAPELLIDO2() {
		return APELLIDO2;
	}

	/** @return Datos de auditoría de la fila */
	public TrAuditoria getAUDITORIA() {
		return AUDITORIA;
	}

	/** @return Clave del usuario (T_CLAVE) */
	public String getCLAVE() {
		return CLAVE;
	}

	/** @return Código de usuario (C_USUARIO) */
	public String getCODUSUARIO() {
		return CODUSUARIO;
	}

	/** @return Marca de delegado (T_DELEGADO); el DAO guarda "N" cuando llega vacía */
	public String getDELEGADO() {
		return DELEGADO;
	}

	/** @return Correo electrónico */
	public String getEMAIL() {
		return EMAIL;
	}

	/** @return Fecha de alta */
	public Timestamp getFECHAALTA() {
		return FECHAALTA;
	}

	/** @return Fecha de baja */
	public Timestamp getFECHABAJA() {
		return FECHABAJA;
	}

	/** @return Fecha del último cambio de clave (F_CLAVE) */
	public Timestamp getFECHAMODCLAVE() {
		return FECHAMODCLAVE;
	}

	/** @return Identificador (documento) del usuario */
	public String getIDENTIFICADOR() {
		return IDENTIFICADOR;
	}

	/** @return Nombre */
	public String getNOMBRE() {
		return NOMBRE;
	}

	/** @return Sexo (V_SEXO) */
	public String getSEXO() {
		return SEXO;
	}

	/** @return Tipo de identificador (V_TIPO_IDENT) */
	public String getTIPOIDENT() {
		return TIPOIDENT;
	}

	/** @param anagramafiscal Anagrama fiscal (C_ANAGRAMA_FISCAL) */
	public void setANAGRAMAFISCAL(String anagramafiscal) {
		ANAGRAMAFISCAL = anagramafiscal;
	}

	/** @param apellido1 Primer apellido */
	public void setAPELLIDO1(String apellido1) {
		APELLIDO1 = apellido1;
	}

	/** @param apellido2 Segundo apellido */
	public void setAPELLIDO2(String apellido2) {
		APELLIDO2 = apellido2;
	}

	/** @param auditoria Datos de auditoría de la fila */
	public void setAUDITORIA(TrAuditoria auditoria) {
		AUDITORIA = auditoria;
	}

	/** @param clave Clave del usuario (T_CLAVE) */
	public void setCLAVE(String clave) {
		CLAVE = clave;
	}

	/** @param codusuario Código de usuario (C_USUARIO) */
	public void setCODUSUARIO(String codusuario) {
		CODUSUARIO = codusuario;
	}

	/** @param delegado Marca de delegado (T_DELEGADO) */
	public void setDELEGADO(String delegado) {
		DELEGADO = delegado;
	}

	/** @param email Correo electrónico */
	public void setEMAIL(String email) {
		EMAIL = email;
	}

	/** @param fechaalta Fecha de alta */
	public void setFECHAALTA(Timestamp fechaalta) {
		FECHAALTA = fechaalta;
	}

	/** @param fechabaja Fecha de baja */
	public void setFECHABAJA(Timestamp fechabaja) {
		FECHABAJA = fechabaja;
	}

	/** @param fechamodclave Fecha del último cambio de clave (F_CLAVE) */
	public void setFECHAMODCLAVE(Timestamp fechamodclave) {
		FECHAMODCLAVE = fechamodclave;
	}

	/** @param identificador Identificador (documento) del usuario */
	public void setIDENTIFICADOR(String identificador) {
		IDENTIFICADOR = identificador;
	}

	/** @param nombre Nombre */
	public void setNOMBRE(String nombre) {
		NOMBRE = nombre;
	}

	/** @param sexo Sexo (V_SEXO) */
	public void setSEXO(String sexo) {
		SEXO = sexo;
	}

	/** @param tipoident Tipo de identificador (V_TIPO_IDENT) */
	public void setTIPOIDENT(String tipoident) {
		TIPOIDENT = tipoident;
	}

	/**
	 * Devuelve los atributos separados por " / ". La clave no se muestra.
	 *
	 * @return Cadena resumen del objeto
	 */
	public String toString() {
		// AUDITORIA and the dates print through their own toString, and unset attributes print as
		// "null". For example, a user with only code "U1" gives "null / U1 / null / ..." followed
		// by the remaining fields.
		return AUDITORIA + " / " + CODUSUARIO + " / " + TIPOIDENT + " / " + IDENTIFICADOR
			+ " / " + NOMBRE + " / " + APELLIDO1 + " / " + APELLIDO2 + " / " + SEXO
			+ " / " + EMAIL + " / " + FECHAALTA + " / " + FECHABAJA + " / " + ANAGRAMAFISCAL
			+ " / " + FECHAMODCLAVE + " / " + DELEGADO;
	}

}
