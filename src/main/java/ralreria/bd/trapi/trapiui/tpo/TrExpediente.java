package ralreria.bd.trapi.trapiui.tpo;

import java.io.Serializable;
import java.sql.Timestamp;

import ralreria.bd.Campo;
import ralreria.bd.CampoExclusion;
import ralreria.bd.CampoSimple;
import ralreria.bd.CampoUtils;
import ralreria.bd.TipoCampo;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.util.Constantes;

/**
 * Expediente (tabla TR_EXPEDIENTES) con los datos de su procedimiento y tipo de expediente
 * activos, su sistema y los organismos que lo tramitan y lo envían.
 * <p>
 * Los campos se refieren a los alias de la consulta de expedientes de <code>TrExpedienteDAO</code>:
 * E (TR_EXPEDIENTES), ALTA (fecha de alta), UO y UOE (GN_UNI_ORG del organismo y del organismo
 * que envía), CE (TR_CAMBIOS_EVOLEXPS activo), TV (TR_TIPOS_EVOLUCIONES), TE (TR_TIPOS_EXPEDIENTES)
 * y S (GN_SISTEMAS).
 */
public class TrExpediente implements Serializable, Cloneable {

	private static final long serialVersionUID = -3398226905476127930L;

	// Campos de auditoría
	public static final Campo CAMPO_CREADO = new CampoSimple("E.CREADO_API", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHACREADO = new CampoSimple("E.F_CREACION", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_MODIFICADO = new CampoSimple("E.MODIFICADO_API", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAMODIFICA = new CampoSimple("E.F_MODIFICA", TipoCampo.TIPO_DATE);

	// Campos del expediente
	public static final Campo CAMPO_REFEXP = new CampoSimple("E.X_EXPE", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NUMEXP = new CampoSimple("E.T_NUM_EXP", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_TITULOEXP = new CampoSimple("E.T_TITULO_EXP", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The alta date comes from alias ALTA, not from E. The query must provide that source for this
	 * column to exist.
	 */
	public static final Campo CAMPO_FECHAALTA = new CampoSimple("ALTA.F_ALTA", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_OBSERVACIONES = new CampoSimple("E.T_OBSERVACIONES", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_URLWANDA = new CampoSimple("E.T_URL_WANDA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_PROPIETARIO = new CampoSimple("E.USUA_C_USUARIO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ORGANISMOENI = new CampoSimple("E.T_ORGANO", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_IDENTIFICADORENI = new CampoSimple("E.T_IDENTIFICADOR_ENI", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CLASIFICACION = new CampoSimple("E.C_CLASIFICACION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_CSV_EXP = new CampoSimple("E.C_CSV", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Only the key lives in E; the code and name come from UO. With EXCL_ORGANISMO those two
	 * columns are not read.
	 */
	public static final Campo CAMPO_REFORGANISMO = new CampoSimple("E.UORG_X_UORG", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODORGANISMO = new CampoSimple("UO.C_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NOMBREORGANISMO = new CampoSimple("UO.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	/**
	 * Only the key lives in E; the name comes from UOE. With EXCL_ORGENVIA that name is not read.
	 */
	public static final Campo CAMPO_REFORGENVIA = new CampoSimple("E.UORG_X_UORG_ENVIA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_NOMBREORGENVIA = new CampoSimple("UOE.S_UNI_ORG", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The procedure and expediente type keys come from the active TR_CAMBIOS_EVOLEXPS row (CE),
	 * not from TR_EXPEDIENTES. Their abbreviations and descriptions come from TV and TE.
	 */
	public static final Campo CAMPO_REFDEFPROC = new CampoSimple("CE.VEFL_X_TIEV", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVDEFPROC = new CampoSimple("TV.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCDEFPROC = new CampoSimple("TV.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFTIPOEXP = new CampoSimple("CE.VEFL_X_TIEX", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_ABREVTIPOEXP = new CampoSimple("TE.C_ABREVIATURA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_DESCTIPOEXP = new CampoSimple("TE.D_DESCRIPCION", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The system key is read from the procedure (TV), so it follows the active procedure rather
	 * than a column of the expediente.
	 */
	public static final Campo CAMPO_REFSTMA = new CampoSimple("TV.STMA_X_STMA", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_CODSTMA = new CampoSimple("S.C_SISTEMA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_FECHAARCHIVO = new CampoSimple("E.F_ARCHIVO", TipoCampo.TIPO_DATE);
	public static final Campo CAMPO_REFARCHIVA = new CampoSimple("E.T_REF_ARCHIVA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_ESTADOARCHIVA = new CampoSimple("E.V_ESTADO_ARCHIVA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_NUMREGARCHIVA = new CampoSimple("E.T_NUMREG_ARCHIVA", TipoCampo.TIPO_VARCHAR2);
	public static final Campo CAMPO_REFCOMPONENTE = new CampoSimple("E.COMP_X_COMP", TipoCampo.TIPO_NUMBER);
	public static final Campo CAMPO_INFORMADO = new CampoSimple("E.L_INFORMADO", TipoCampo.TIPO_VARCHAR2);
	/**
	 * The column is read as text while INI_CIUDADANO is a Boolean, and the conversion is not done
	 * in this bean.
	 */
	public static final Campo CAMPO_INI_CIUDADANO = new CampoSimple("E.L_INI_CIUDADANO", TipoCampo.TIPO_VARCHAR2);

	/** Campos de paginación compartidos: número máximo de filas y fila inicial. */
	public static final CampoUtils MAX_ROW = Constantes.CAMPO_MAX_ROW;
	/**
	 * INIT_ROW and MAX_ROW are the Constantes objects themselves, shared by reference, not copies.
	 */
	public static final CampoUtils INIT_ROW = Constantes.CAMPO_INIT_ROW;

	// Exclusiones: cada una quita de la consulta de expedientes una unión y sus columnas.
	/** No une GN_SISTEMAS: el código de sistema vuelve nulo. */
	public static final CampoExclusion EXCL_SISTEMA = new CampoExclusion("EXCLSISTEMA");
	/** No une el organismo que tramita: sólo se carga su clave. */
	public static final CampoExclusion EXCL_ORGANISMO = new CampoExclusion("EXCLORGANISMO");
	/** No une el organismo que envía: sólo se carga su clave. */
	public static final CampoExclusion EXCL_ORGENVIA = new CampoExclusion("EXCLORGENVIA");

	// Atributos
	private TrAuditoria AUDITORIA = null;
	private TpoPK REFEXP = null;
	private String NUMEXP = null;
	private String TITULOEXP = null;
	/** Fecha de alta: la primera asociación del expediente a un procedimiento. */
	private Timestamp FECHAALTA = null;
	private String OBSERVACIONES = null;
	private String URLWANDA = null;
	/** Código del usuario propietario del expediente. */
	private String PROPIETARIO = null;
	/** Órgano ENI (T_ORGANO). */
	private String ORGANISMOENI = null;
	private String IDENTIFICADORENI = null;
	private String CLASIFICACION = null;
	/** Código seguro de verificación del expediente (C_CSV). */
	private String CSV_EXP = null;
	/** Organismo que tramita el expediente. */
	private TrOrganismo ORGANISMO = null;
	/** Organismo que envía el expediente. */
	private TrOrganismo ORGENVIA = null;
	/** Procedimiento activo. */
	private TrDefProcedimiento DEFPROC = null;
	/** Tipo de expediente activo. */
	private TrTipoExpediente TIPOEXP = null;
	/** Sistema del procedimiento. */
	private TrSistema STMA = null;
	/** "S" si el expediente tiene otros datos (B_OTROS_DATOS no nulo). */
	private String OTROSDATOS = null;
	private Timestamp FECHAARCHIVO = null;
	/** Referencia del expediente en el archivo. */
	private String REFARCHIVA = null;
	private String ESTADOARCHIVA = null;
	/** Número de registro en el archivo (T_NUMREG_ARCHIVA). */
	private String NUMREGARCHVIA = null;
	/** "S" si el expediente ya se ha informado al bus. */
	private String INFORMADO = null;
	/** Si el expediente lo inició el ciudadano; falso por defecto. */
	private Boolean INI_CIUDADANO = Boolean.FALSE;
	/** Componente con el que se archiva el expediente. */
	private TpoPK REFCOMPONENTE = null;
	/** Código del registro de entrada del expediente (consultas por interesado). */
	private String CODIGO_REGISTRO = null;
	/** Fecha del registro de entrada del expediente (consultas por interesado). */
	private Timestamp FECHA_REGISTRO = null;
	/** Descripción de la fase actual (consultas por interesado). */
	private String DESCRIPCION_FASE = null;
	/** Fecha de entrada en la fase actual (consultas por interesado). */
	private Timestamp FECHA_ENTRADA_FASE = null;
	/**
	 * Estado de tramitación calculado en las consultas por interesado: "E01" si hay alguna acción
	 * posible en la fase actual, "E02" si no.
	 */
	private String ESTADO = null;

	/** Constructor de <code>TrExpediente</code>. */
	public TrExpediente() {
	}

	/**
	 * Copia del objeto: auditoría, claves, fechas y objetos relacionados se clonan; las cadenas y el
	 * <code>Boolean</code>, inmutables, se comparten.
	 * @return copia del objeto.
	 * @throws CloneNotSupportedException si no se puede copiar.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		TrExpediente obj = null;
		try {
			// The shallow copy shares every reference. The replacements below give the copy its
			// own instance of each non-null mutable attribute. A null attribute stays null, and
			// strings and INI_CIUDADANO stay shared.
			obj = (TrExpediente) super.clone();
			if (this.AUDITORIA != null)
				obj.setAUDITORIA((TrAuditoria) this.AUDITORIA.clone());
			if (this.REFEXP != null)
				obj.setREFEXP((TpoPK) this.REFEXP.clone());
			// Timestamp is mutable. Sharing it would let setTime or setNanos on one expediente
			// change the other's date.
			if (this.FECHAALTA != null)
				obj.setFECHAALTA((Timestamp) this.FECHAALTA.clone());
			if (this.ORGANISMO != null)
				obj.setORGANISMO((TrOrganismo) this.ORGANISMO.clone());
			if (this.ORGENVIA != null)
				obj.setORGENVIA((TrOrganismo) this.ORGENVIA.clone());
			if (this.DEFPROC != null)
				obj.setDEFPROC((TrDefProcedimiento) this.DEFPROC.clone());
			if (this.TIPOEXP != null)
				obj.setTIPOEXP((TrTipoExpediente) this.TIPOEXP.clone());
			if (this.STMA != null)
				obj.setSTMA((TrSistema) this.STMA.clone());
			if (this.FECHAARCHIVO != null)
				obj.setFECHAARCHIVO((Timestamp) this.FECHAARCHIVO.clone());
			if (this.REFCOMPONENTE != null)
				obj.setREFCOMPONENTE((TpoPK) this.REFCOMPONENTE.clone());
			if (this.FECHA_REGISTRO != null)
				obj.setFECHA_REGISTRO((Timestamp) this.FECHA_REGISTRO.clone());
			if (this.FECHA_ENTRADA_FASE != null)
				obj.setFECHA_ENTRADA_FASE((Timestamp) this.FECHA_ENTRADA_FASE.clone());
		} catch (CloneNotSupportedException ex) {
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
		if (!(o instanceof TrExpediente))
			return false;
		TrExpediente obj = (TrExpediente) o;
		// All 30 attributes take part, and nested beans are compared with their own equals. The
		// same expediente read with and without an exclusion, or with and without the interesado
		// columns, can be unequal while its hash is the same. Because AUDITORIA is included, a
		// reread after a modification also differs.
		return iguales(this.AUDITORIA, obj.AUDITORIA) && iguales(this.REFEXP, obj.REFEXP)
				&& iguales(this.NUMEXP, obj.NUMEXP) && iguales(this.TITULOEXP, obj.TITULOEXP)
				&& iguales(this.FECHAALTA, obj.FECHAALTA) && iguales(this.OBSERVACIONES, obj.OBSERVACIONES)
				&& iguales(this.URLWANDA, obj.URLWANDA) && iguales(this.PROPIETARIO, obj.PROPIETARIO)
				&& iguales(this.ORGANISMOENI, obj.ORGANISMOENI) && iguales(this.IDENTIFICADORENI, obj.IDENTIFICADORENI)
				&& iguales(this.CLASIFICACION, obj.CLASIFICACION) && iguales(this.CSV_EXP, obj.CSV_EXP)
				&& iguales(this.ORGANISMO, obj.ORGANISMO) && iguales(this.ORGENVIA, obj.ORGENVIA)
				&& iguales(this.DEFPROC, obj.DEFPROC) && iguales(this.TIPOEXP, obj.TIPOEXP)
				&& iguales(this.STMA, obj.STMA) && iguales(this.OTROSDATOS, obj.OTROSDATOS)
				&& iguales(this.FECHAARCHIVO, obj.FECHAARCHIVO) && iguales(this.REFARCHIVA, obj.REFARCHIVA)
				&& iguales(this.ESTADOARCHIVA, obj.ESTADOARCHIVA) && iguales(this.NUMREGARCHVIA, obj.NUMREGARCHVIA)
				&& iguales(this.INFORMADO, obj.INFORMADO) && iguales(this.INI_CIUDADANO, obj.INI_CIUDADANO)
				&& iguales(this.REFCOMPONENTE, obj.REFCOMPONENTE) && iguales(this.CODIGO_REGISTRO, obj.CODIGO_REGISTRO)
				&& iguales(this.FECHA_REGISTRO, obj.FECHA_REGISTRO) && iguales(this.DESCRIPCION_FASE, obj.DESCRIPCION_FASE)
				&& iguales(this.FECHA_ENTRADA_FASE, obj.FECHA_ENTRADA_FASE) && iguales(this.ESTADO, obj.ESTADO);
	}

	/** Compara dos valores admitiendo nulos. */
	private static boolean iguales(Object a, Object b) {
		// A null is equal only to another null. Otherwise the result is a.equals(b), so the class
		// of a decides, and two Timestamps must also match in nanoseconds.
		return (a == null) ? (b == null) : a.equals(b);
	}

	public TrAuditoria getAUDITORIA() {
		return this.AUDITORIA;
	}

	public String getCLASIFICACION() {
		return this.CLASIFICACION;
	}

	public String getCODIGO_REGISTRO() {
		return this.CODIGO_REGISTRO;
	}

	public String getCSV_EXP() {
		return this.CSV_EXP;
	}

	public TrDefProcedimiento getDEFPROC() {
		return this.DEFPROC;
	}

	public String getDESCRIPCION_FASE() {
		return this.DESCRIPCION_FASE;
	}

	/**
	 * ESTADO has no Campo constant in this class, and neither do OTROSDATOS, CODIGO_REGISTRO,
	 * FECHA_REGISTRO, DESCRIPCION_FASE and FECHA_ENTRADA_FASE.
	 */
	public String getESTADO() {
		return this.ESTADO;
	}

	public String getESTADOARCHIVA() {
		return this.ESTADOARCHIVA;
	}

	public Timestamp getFECHAALTA() {
		return this.FECHAALTA;
	}

	public Timestamp getFECHAARCHIVO() {
		return this.FECHAARCHIVO;
	}

	public Timestamp getFECHA_ENTRADA_FASE() {
		return this.FECHA_ENTRADA_FASE;
	}

	public Timestamp getFECHA_REGISTRO() {
		return this.FECHA_REGISTRO;
	}

	public String getIDENTIFICADORENI() {
		return this.IDENTIFICADORENI;
	}

	public String getINFORMADO() {
		return this.INFORMADO;
	}

	/**
	 * Returns FALSE on a new bean because of the field's default. It is null only after
	 * setINI_CIUDADANO(null).
	 */
	public Boolean getINI_CIUDADANO() {
		return this.INI_CIUDADANO;
	}

	public String getNUMEXP() {
		return this.NUMEXP;
	}

	public String getNUMREGARCHVIA() {
		return this.NUMREGARCHVIA;
	}

	public String getOBSERVACIONES() {
		return this.OBSERVACIONES;
	}

	public TrOrganismo getORGANISMO() {
		return this.ORGANISMO;
	}

	public String getORGANISMOENI() {
		return this.ORGANISMOENI;
	}

	public TrOrganismo getORGENVIA() {
		return this.ORGENVIA;
	}

	public String getOTROSDATOS() {
		return this.OTROSDATOS;
	}

	public String getPROPIETARIO() {
		return this.PROPIETARIO;
	}

	public String getREFARCHIVA() {
		return this.REFARCHIVA;
	}

	public TpoPK getREFCOMPONENTE() {
		return this.REFCOMPONENTE;
	}

	public TpoPK getREFEXP() {
		return this.REFEXP;
	}

	public TrSistema getSTMA() {
		return this.STMA;
	}

	public TrTipoExpediente getTIPOEXP() {
		return this.TIPOEXP;
	}

	public String getTITULOEXP() {
		return this.TITULOEXP;
	}

	public String getURLWANDA() {
		return this.URLWANDA;
	}

	/**
	 * El código hash sale de la clave del expediente; sin clave se usa el de <code>Object</code>.
	 * @return código hash.
	 */
	@Override
	public int hashCode() {
		// Only REFEXP feeds the hash. Beans that differ in any other attribute but share the key
		// land in the same bucket.
		return (this.REFEXP != null) ? this.REFEXP.hashCode() : super.hashCode();
	}

	public void setAUDITORIA(TrAuditoria auditoria) {
		this.AUDITORIA = auditoria;
	}

	public void setCLASIFICACION(String clasificacion) {
		this.CLASIFICACION = clasificacion;
	}

	public void setCODIGO_REGISTRO(String codigoRegistro) {
		this.CODIGO_REGISTRO = codigoRegistro;
	}

	public void setCSV_EXP(String csvExp) {
		this.CSV_EXP = csvExp;
	}

	public void setDEFPROC(TrDefProcedimiento defproc) {
		this.DEFPROC = defproc;
	}

	public void setDESCRIPCION_FASE(String descripcionFase) {
		this.DESCRIPCION_FASE = descripcionFase;
	}

	public void setESTADO(String estado) {
		this.ESTADO = estado;
	}

	public void setESTADOARCHIVA(String estadoarchiva) {
		this.ESTADOARCHIVA = estadoarchiva;
	}

	public void setFECHAALTA(Timestamp fechaalta) {
		this.FECHAALTA = fechaalta;
	}

	public void setFECHAARCHIVO(Timestamp fechaarchivo) {
		this.FECHAARCHIVO = fechaarchivo;
	}

	public void setFECHA_ENTRADA_FASE(Timestamp fechaEntradaFase) {
		this.FECHA_ENTRADA_FASE = fechaEntradaFase;
	}

	public void setFECHA_REGISTRO(Timestamp fechaRegistro) {
		this.FECHA_REGISTRO = fechaRegistro;
	}

	public void setIDENTIFICADORENI(String identificadoreni) {
		this.IDENTIFICADORENI = identificadoreni;
	}

	public void setINFORMADO(String informado) {
		this.INFORMADO = informado;
	}

	public void setINI_CIUDADANO(Boolean iniCiudadano) {
		this.INI_CIUDADANO = iniCiudadano;
	}

	public void setNUMEXP(String numexp) {
		this.NUMEXP = numexp;
	}

	public void setNUMREGARCHVIA(String numregarchvia) {
		this.NUMREGARCHVIA = numregarchvia;
	}

	public void setOBSERVACIONES(String observaciones) {
		this.OBSERVACIONES = observaciones;
	}

	public void setORGANISMO(TrOrganismo organismo) {
		this.ORGANISMO = organismo;
	}

	public void setORGANISMOENI(String organismoeni) {
		this.ORGANISMOENI = organismoeni;
	}

	public void setORGENVIA(TrOrganismo orgenvia) {
		this.ORGENVIA = orgenvia;
	}

	public void setOTROSDATOS(String otrosdatos) {
		this.OTROSDATOS = otrosdatos;
	}

	public void setPROPIETARIO(String propietario) {
		this.PROPIETARIO = propietario;
	}

	public void setREFARCHIVA(String refarchiva) {
		this.REFARCHIVA = refarchiva;
	}

	public void setREFCOMPONENTE(TpoPK refcomponente) {
		this.REFCOMPONENTE = refcomponente;
	}

	public void setREFEXP(TpoPK refexp) {
		this.REFEXP = refexp;
	}

	public void setSTMA(TrSistema stma) {
		this.STMA = stma;
	}

	public void setTIPOEXP(TrTipoExpediente tipoexp) {
		this.TIPOEXP = tipoexp;
	}

	public void setTITULOEXP(String tituloexp) {
		this.TITULOEXP = tituloexp;
	}

	public void setURLWANDA(String urlwanda) {
		this.URLWANDA = urlwanda;
	}

	/**
	 * Devuelve los atributos separados por " / ".
	 * @return cadena resumen del bean.
	 */
	@Override
	public String toString() {
		// Nested beans print through their own toString and null attributes as "null". On a new
		// bean INI_CIUDADANO prints "false".
		return this.AUDITORIA + " / " + this.REFEXP + " / " + this.NUMEXP + " / " + this.TITULOEXP + " / "
				+ this.FECHAALTA + " / " + this.OBSERVACIONES + " / " + this.URLWANDA + " / " + this.PROPIETARIO
				+ " / " + this.ORGANISMOENI + " / " + this.IDENTIFICADORENI + " / " + this.CLASIFICACION + " / "
				+ this.CSV_EXP + " / " + this.ORGANISMO + " / " + this.ORGENVIA + " / " + this.DEFPROC + " / "
				+ this.TIPOEXP + " / " + this.STMA + " / " + this.OTROSDATOS + " / " + this.FECHAARCHIVO + " / "
				+ this.REFARCHIVA + " / " + this.ESTADOARCHIVA + " / " + this.NUMREGARCHVIA + " / " + this.INFORMADO
				+ " / " + this.INI_CIUDADANO + " / " + this.REFCOMPONENTE + " / " + this.CODIGO_REGISTRO + " / "
				+ this.FECHA_REGISTRO + " / " + this.DESCRIPCION_FASE + " / " + this.FECHA_ENTRADA_FASE + " / "
				+ this.ESTADO;
	}
}
