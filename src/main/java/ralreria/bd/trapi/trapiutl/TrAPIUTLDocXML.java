package ralreria.bd.trapi.trapiutl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.EscapeStrategy;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import ralreria.bd.ConexionRalreria;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.tpo.TrBloquePermitido;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrDocumentoPermitido;
import ralreria.bd.trapi.tpo.TrFase;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.tpo.TrTipoDocumento;
import ralreria.bd.trapi.tpo.TrTransicion;
import ralreria.bd.trapi.tpo.dao.TrConstanteGnDAO;
import ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAO;
import ralreria.bd.trapi.tpo.dao.TrSistemaDAO;
import ralreria.bd.trapi.trapiui.tpo.TrConstanteGn;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p>Title: RalreRia</p>
 * <p>Description: Lado XML del API de utilidades: construye con jdom el XML de una definición
 * de procedimiento ("DDP"), de un sistema entero ("DES") o de un expediente, lo escribe, lo lee
 * e importa en la base de datos la definición de procedimiento que trae. También borra
 * definiciones de procedimiento y guarda o lee los archivos de las columnas binarias.</p>
 *
 * <p><b>Formato.</b> La raíz lleva el tipo de documento, el sistema (código e identificador),
 * la versión de la plataforma, el motor de tramitación y la fecha. Dentro va una lista por tabla
 * (atributo <code>tabla</code>), con un elemento por fila cuyos atributos son las columnas de la
 * tabla con valor: los números en texto plano, las fechas con
 * {@link TrAPIUTLConstantes#FORMATO_FECHA} y el resto como texto. Las columnas de auditoría y la
 * de bloqueo no se exportan. Cada columna binaria con contenido es un elemento
 * <code>ARCHIVO</code> cuyo contenido va por los flujos de {@link TrAPIUTLIO} o, si no se dan,
 * dentro del elemento en Base64. El XML se escribe en {@link TrAPIUTLConstantes#XML_CODIFICATION}
 * con los caracteres no ASCII como referencias de carácter, de modo que el texto es el mismo en
 * cualquier codificación compatible con ASCII.</p>
 *
 * <p><b>Qué se exporta de una definición.</b> La fila de la definición y lo que cuelga solo de
 * ella (transiciones, documentos y bloques de la evolución, sus condiciones y perfiles,
 * plazos, relaciones, normativa, organismos, plantillas, razones de interés, ficha, información
 * gráfica...), más los elementos compartidos a los que esas filas se refieren (fases,
 * metafases, tipos de documento con sus párrafos, variables y plantillas, bloques, condiciones, perfiles,
 * catálogos...), siguiendo las referencias hasta cerrar el conjunto. Las columnas de
 * referencia se reconocen por su nombre: <code>XXXX_X_YYYY[_sufijo]</code> guarda la clave
 * <code>X_YYYY</code> de otra tabla.</p>
 *
 * <p><b>Importación.</b> Las tablas se recorren en el orden de dependencia y cada clave del XML
 * se traduce a la que toma en la base de datos destino. Los elementos compartidos se buscan por
 * su clave natural (por ejemplo sistema y nombre): si existen se reutilizan (y se actualizan
 * cuando se pide actualizar) y si no se dan de alta con su secuencia. Lo que cuelga de la
 * definición se actualiza o se da de alta, y al actualizar se borra lo que ya no trae el XML.
 * Todo ocurre dentro de un punto de salvaguarda: si algo falla no queda nada a medias.</p>
 *
 * <p>Los flujos de archivos ({@link #setFlujos(TrAPIUTLIO)}) valen para una sola operación.
 * La opción de exportar las definiciones reutilizables se conserva hasta que se cambie.</p>
 */
public class TrAPIUTLDocXML implements Serializable {

	private static final long serialVersionUID = 4409871296622349803L;

	static final String TRAZA_ENTRADA_METODO = "Entrando en el m\u00e9todo...";
	static final String TRAZA_SALIDA_METODO = "Saliendo del m\u00e9todo...";

	/** Tipo de documento: definición de procedimiento. */
	public static final String DOCUMENTO_DDP = TrAPIUTLConstantes.ARCHIVO_TIPO_DDP;
	/** Tipo de documento: sistema entero. */
	public static final String DOCUMENTO_DES = "DES";
	/** Tipo de documento: expediente. */
	public static final String DOCUMENTO_EXPEDIENTE = "EXP";

	private static final String ETIQUETA_ARCHIVO = "ARCHIVO";
	private static final String ATTR_TABLA = "tabla";
	private static final String ATTR_COLUMNA = "columna";
	private static final String ATTR_PARRAFOS = "parrafos";

	private static final String TABLA_DDP = "TR_TIPOS_EVOLUCIONES";
	private static final String TABLA_EXPEDIENTE = "TR_EXPEDIENTES";
	private static final String TABLA_SISTEMA = "GN_SISTEMAS";
	private static final String TABLA_PARRAFOS = "TR_PARRAFOS_TIPDOCS";
	private static final String COLUMNA_SISTEMA = "STMA_X_STMA";
	private static final String COLUMNA_BLOQUEO = "USUA_C_USUA_BLQ";
	private static final String COLUMNA_CREADO = "CREADO_API";
	private static final String COLUMNA_MODIFICADO = "MODIFICADO_API";

	/** Columnas de auditoría: no se exportan y al importar las pone la base de datos o el API. */
	private static final Set<String> COLUMNAS_AUDITORIA = new HashSet<String>(Arrays.asList(
			"CREADO", "MODIFICADO", COLUMNA_CREADO, COLUMNA_MODIFICADO, "F_CREACION", "F_MODIFICA"));

	/** Columnas de referencia que no siguen la regla del nombre: tabla a la que apuntan. */
	private static final Map<String, String> REFERENCIAS_FIJAS = new HashMap<String, String>();
	static {
		// TIPA es también la abreviatura de los tipos de párrafo; aquí es el tipo de pago
		REFERENCIAS_FIJAS.put("TR_TIPOS_DOCUMENTOS.TIPA_X_TIPA", "TR_TIPOS_PAGO");
	}

	private static final Pattern PATRON_REFERENCIA = Pattern.compile("^[A-Z0-9]+_X_([A-Z0-9]+)(_.*)?$");

	/** Modo de selección de una tabla: filas a las que se refieren otras (compartidas). */
	private static final int CATALOGO = 0;
	/** Modo de selección de una tabla: filas de la definición (o del expediente) exportada. */
	private static final int PROPIA = 1;
	/** Modo de selección de una tabla: filas hijas de las filas de otra tabla. */
	private static final int DEPENDIENTE = 2;

	/** Estado de una fila importada: dada de alta. */
	private static final int INSERTADA = 1;
	/** Estado de una fila importada: ya existía y se ha actualizado. */
	private static final int ACTUALIZADA = 2;
	/** Estado de una fila importada: ya existía y se deja como estaba. */
	private static final int CONSERVADA = 3;

	/** Valores como máximo en una lista IN. */
	private static final int MAXIMO_IN = 500;

	/**
	 * Descripción de una tabla que entra en la exportación.
	 */
	private static final class Tabla implements Serializable {
		private static final long serialVersionUID = 1L;
		final String nombre;
		final String lista;
		final String fila;
		final String clave;
		final String secuencia;
		final int modo;
		final String dueno;
		final String tablaDueno;
		final String[] natural;
		final long error;
		/** Tabla compartida a la que se refiere cada fila por varias columnas a la vez. */
		String compuesta = null;
		/** Pares (columna de esta tabla, columna de la compartida) de esa referencia. */
		String[] paresCompuesta = null;

		Tabla(String nombre, String lista, String fila, String clave, String secuencia, int modo,
				String dueno, String tablaDueno, String[] natural, long error) {
			this.nombre = nombre;
			this.lista = lista;
			this.fila = fila;
			this.clave = clave;
			this.secuencia = secuencia;
			this.modo = modo;
			this.dueno = dueno;
			this.tablaDueno = tablaDueno;
			this.natural = natural;
			this.error = error;
		}

		/**
		 * Declara que cada fila se refiere a una fila de otra tabla por varias columnas (por
		 * ejemplo fase y tipo de documento), no por su clave.
		 */
		Tabla compuesta(String tabla, String... pares) {
			this.compuesta = tabla;
			this.paresCompuesta = pares;
			return this;
		}
	}

	private static Tabla catalogo(String nombre, String lista, String fila, String clave, String secuencia,
			long error, String... natural) {
		return new Tabla(nombre, lista, fila, clave, secuencia, CATALOGO, null, null, natural, error);
	}

	private static Tabla propia(String nombre, String lista, String fila, String clave, String secuencia,
			String dueno, String tablaDueno, long error, String... natural) {
		return new Tabla(nombre, lista, fila, clave, secuencia, PROPIA, dueno, tablaDueno, natural, error);
	}

	private static Tabla dependiente(String nombre, String lista, String fila, String clave, String secuencia,
			String dueno, String tablaDueno, long error, String... natural) {
		return new Tabla(nombre, lista, fila, clave, secuencia, DEPENDIENTE, dueno, tablaDueno, natural, error);
	}

	/**
	 * Tablas de una definición de procedimiento, en orden de dependencia: cada tabla va después
	 * de las tablas a las que se refiere.
	 */
	private static final List<Tabla> TABLAS_DDP = Collections.unmodifiableList(Arrays.asList(
		catalogo("TR_TIPOS_ACTOS", TrAPIUTLConstantes.XML_TAG_TIPOS_ACTO, TrAPIUTLConstantes.XML_TAG_TIPO_ACTO,
				"X_TIAC", "TR_S_TIAC", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_ACTO, COLUMNA_SISTEMA, "C_ABREVIATURA"),
		catalogo("TR_TIPOS_EXPEDIENTES", "TIPOS_EXPEDIENTE", "TIPO_EXPEDIENTE",
				"X_TIEX", "TR_S_TIEX", TrAPIUTLConstantes.ERROR_IMP_XML_PROC, COLUMNA_SISTEMA, "C_ABREVIATURA"),
		catalogo("TR_METAFASES", TrAPIUTLConstantes.XML_TAG_METAFASES, TrAPIUTLConstantes.XML_TAG_METAFASE,
				"X_META", "TR_S_META", TrAPIUTLConstantes.ERROR_IMP_XML_FASES_METAFASES, COLUMNA_SISTEMA, "C_NOMBRE"),
		catalogo(TABLA_DDP, TrAPIUTLConstantes.XML_TAG_DEF_PROCEDIMIENTOS_R, TrAPIUTLConstantes.XML_TAG_DEF_PROCEDIMIENTO,
				"X_TIEV", "TR_S_TIEV", TrAPIUTLConstantes.ERROR_IMP_XML_PROC, COLUMNA_SISTEMA, "C_ABREVIATURA"),
		catalogo("TR_FASES", TrAPIUTLConstantes.XML_TAG_FASES, TrAPIUTLConstantes.XML_TAG_FASE,
				"X_FASE", "TR_S_FASE", TrAPIUTLConstantes.ERROR_IMP_XML_FASES_METAFASES, COLUMNA_SISTEMA, "TIEV_X_TIEV", "C_NOMBRE"),
		catalogo("TR_TIPOS_PARRAFOS", TrAPIUTLConstantes.XML_TAG_TIPOS_PARRAFOS, TrAPIUTLConstantes.XML_TAG_TIPO_PARRAFO,
				"X_TIPA", "TR_S_TIPA", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_PARRAFO, COLUMNA_SISTEMA, "C_ABREVIATURA"),
		catalogo("TR_PLANTILLAS", TrAPIUTLConstantes.XML_TAG_PLANTILLAS, TrAPIUTLConstantes.XML_TAG_PLANTILLA,
				"X_PLAN", "TR_S_PLAN", TrAPIUTLConstantes.ERROR_IMP_XML_PLANTILLAS, COLUMNA_SISTEMA, "C_NOMBRE"),
		catalogo("TR_CONS_PLANMULT", TrAPIUTLConstantes.XML_TAG_CONSULTAS_PM, TrAPIUTLConstantes.XML_TAG_CONSULTA_PM,
				"X_COPLANMULT", "TR_S_CONS_PLANTMULT", TrAPIUTLConstantes.ERROR_IMP_XML_CONSULTAS_PM, COLUMNA_SISTEMA, "C_NOMBRE"),
		catalogo("TR_TIPOS_CERTIF", TrAPIUTLConstantes.XML_TAG_CERTIFICADOS, TrAPIUTLConstantes.XML_TAG_CERTIFICADO,
				"X_TPCR", "TR_S_TPCR", TrAPIUTLConstantes.ERROR_IMP_XML_CERTIFICADOS, "C_NOMBRE"),
		catalogo("TR_TIPOS_DOCUMENTOS", TrAPIUTLConstantes.XML_TAG_TIPOS_DOCUMENTOS, TrAPIUTLConstantes.XML_TAG_TIPO_DOCUMENTO,
				"X_TIDO", "TR_S_TIDO", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_DOC, COLUMNA_SISTEMA, "C_NOMBRE"),
		catalogo("TR_PARAMETROS", TrAPIUTLConstantes.XML_TAG_PARAMETROS, TrAPIUTLConstantes.XML_TAG_PARAMETRO,
				"X_PARA", "TR_S_PARA", TrAPIUTLConstantes.ERROR_IMP_XML_PARAMETROS, COLUMNA_SISTEMA, "C_NOMBRE"),
		catalogo("TR_VARIABLES", TrAPIUTLConstantes.XML_TAG_VARIABLES, TrAPIUTLConstantes.XML_TAG_VARIABLE,
				"X_VARI", "TR_S_VARI", TrAPIUTLConstantes.ERROR_IMP_XML_VARIABLES, COLUMNA_SISTEMA, "C_NOMBRE"),
		dependiente("TR_PARAMETROS_VARIABLES", TrAPIUTLConstantes.XML_TAG_PARAMETROS_VARIABLE, TrAPIUTLConstantes.XML_TAG_PARAMETRO_VARIABLE,
				null, null, "VARI_X_VARI", "TR_VARIABLES", TrAPIUTLConstantes.ERROR_IMP_XML_VARIABLES, "VARI_X_VARI", "PARA_X_PARA"),
		dependiente("TR_VARIABLES_TIPDOC", TrAPIUTLConstantes.XML_TAG_VARIABLES_TIPDOC, TrAPIUTLConstantes.XML_TAG_VARIABLE_ID,
				null, null, "TIDO_X_TIDO", "TR_TIPOS_DOCUMENTOS", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_DOC, "TIDO_X_TIDO", "VARI_X_VARI"),
		dependiente(TABLA_PARRAFOS, TrAPIUTLConstantes.XML_TAG_PARRAFOS_TIPDOC, TrAPIUTLConstantes.XML_TAG_PARRAFO_TIPDOC,
				"X_PATI", "TR_S_PATI", "TIDO_X_TIDO", "TR_TIPOS_DOCUMENTOS", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_DOC, "TIDO_X_TIDO", "N_ORDEN"),
		dependiente("TR_FIRMAS_TIPDOCS", "FIRMAS_TIPDOC", "FIRMA_TIPDOC",
				null, null, "TIDO_X_TIDO", "TR_TIPOS_DOCUMENTOS", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_DOC, "TIDO_X_TIDO", "N_ORDEN"),
		dependiente("TR_PLANTILLAS_OFFICE", TrAPIUTLConstantes.XML_TAG_PLANTILLAS_BIN, TrAPIUTLConstantes.XML_TAG_PLANTILLA_BIN,
				null, null, "TIDO_X_TIDO", "TR_TIPOS_DOCUMENTOS", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_DOC, "TIDO_X_TIDO", "COD_PLAN_OFFICE"),
		catalogo("TR_BLOQUES", TrAPIUTLConstantes.XML_TAG_BLOQUES, TrAPIUTLConstantes.XML_TAG_BLOQUE,
				"X_BLOQ", "TR_S_BLOQ", TrAPIUTLConstantes.ERROR_IMP_XML_BLOQUES, COLUMNA_SISTEMA, "C_NOMBRE"),
		dependiente("TR_PARAMETROS_BLOQUES", TrAPIUTLConstantes.XML_TAG_PARAMETROS_BLOQUE, TrAPIUTLConstantes.XML_TAG_PARAMETRO_BLOQUE,
				null, null, "BLOQ_X_BLOQ", "TR_BLOQUES", TrAPIUTLConstantes.ERROR_IMP_XML_BLOQUES, "BLOQ_X_BLOQ", "PARA_X_PARA"),
		catalogo("TR_CONDICIONES_ACCIONES", TrAPIUTLConstantes.XML_TAG_CONDICIONES, TrAPIUTLConstantes.XML_TAG_CONDICION,
				"X_COAC", "TR_S_COAC", TrAPIUTLConstantes.ERROR_IMP_XML_COND_ACC_AVI, COLUMNA_SISTEMA, "C_NOMBRE"),
		catalogo("TR_PERFILES_USUARIOS", TrAPIUTLConstantes.XML_TAG_PERFILES_USUARIO, TrAPIUTLConstantes.XML_TAG_PERFIL_USUARIO,
				"X_PEUS", "TR_S_PEUS", TrAPIUTLConstantes.ERROR_IMP_XML_PERFILES, COLUMNA_SISTEMA, "C_NOMBRE"),
		catalogo("TR_TIPOS_RELACIONES", "TIPOS_RELACION", "TIPO_RELACION",
				"X_TIRE", "TR_S_TIRE", TrAPIUTLConstantes.ERROR_IMP_XML_PROC, COLUMNA_SISTEMA, "C_NOMBRE"),
		catalogo("TR_TIPOS_INDICACION", TrAPIUTLConstantes.XML_TAG_TIPOS_INDICACION, TrAPIUTLConstantes.XML_TAG_TIPO_INDICACION,
				"X_TIIN", "TR_S_TIIN", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_INDICACION, "C_ABREVIATURA"),
		catalogo("TR_TIPOS_NORMATIVA", TrAPIUTLConstantes.XML_TAG_TIPOS_NORMATIVA, TrAPIUTLConstantes.XML_TAG_TIPO_NORMATIVA,
				"X_TINO", "TR_S_TINO", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_NORMATIVA, "C_ABREVIATURA"),
		catalogo("TR_TIPOS_PUBLICACION", TrAPIUTLConstantes.XML_TAG_TIPOS_PUBLICACION, TrAPIUTLConstantes.XML_TAG_TIPO_PUBLICACION,
				"X_TIPU", "TR_S_TIPU", TrAPIUTLConstantes.ERROR_IMP_XML_TIPO_PUBLICACION, "C_ABREVIATURA"),
		catalogo("TR_AMBITOS_LEY", TrAPIUTLConstantes.XML_TAG_AMBITOS_LEY, TrAPIUTLConstantes.XML_TAG_AMBITO_LEY,
				"X_AMLE", "TR_S_AMLE", TrAPIUTLConstantes.ERROR_IMP_XML_AMBITO_LEY, "C_ABREVIATURA"),
		catalogo("TR_NORMATIVAS", TrAPIUTLConstantes.XML_TAG_NORMATIVAS, TrAPIUTLConstantes.XML_TAG_NORMATIVA,
				"X_NORM", "TR_S_NORM", TrAPIUTLConstantes.ERROR_IMP_XML_NORMATIVAS, "TINO_X_TINO", "N_NUMERO", "N_ANIO", "T_TITULO"),
		catalogo("TR_RAZONES_INTERES", "RAZONES_INTERES", TrAPIUTLConstantes.XML_TAG_RAZON_INERES,
				"X_RAIN", "TR_S_RAIN", TrAPIUTLConstantes.ERROR_IMP_XML_RAZONES_INTERES, "C_ABREVIATURA"),
		catalogo("TR_TRANSICIONES", TrAPIUTLConstantes.XML_TAG_TRANSICIONES, TrAPIUTLConstantes.XML_TAG_TRANSICION,
				"X_TRAN", "TR_S_TRAN", TrAPIUTLConstantes.ERROR_IMP_XML_TRANSICIONES,
				"V_TIPO", "L_VALIDA", "T_ETIQUETA", "FASE_X_FASE_INI", "FASE_X_FASE_FIN", "TRAN_X_TRAN"),
		catalogo("TR_DOCUMENTOS_PERMITIDOS", "DOCUMENTOS_PERMITIDOS", "DOCUMENTO_PERMITIDO",
				"X_DOPE", "TR_S_DOPE", TrAPIUTLConstantes.ERROR_IMP_XML_TAREAS_FASE, "TIDO_X_TIDO", "FASE_X_FASE"),
		catalogo("TR_BLOQUES_PERMITIDOS", "BLOQUES_PERMITIDOS", "BLOQUE_PERMITIDO",
				"X_BLPE", "TR_S_BLPE", TrAPIUTLConstantes.ERROR_IMP_XML_TAREAS_FASE,
				"BLOQ_X_BLOQ_FIN", "BLOQ_X_BLOQ_INI", "FASE_X_FASE", "T_ETIQUETA"),
		propia("TR_TRANSICIONES_X_TIPOS_EVOLS", TrAPIUTLConstantes.XML_TAG_TRANSICIONES_INI, TrAPIUTLConstantes.XML_TAG_TRANSICION_ID,
				null, null, "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_TRANSICIONES, "TIEV_X_TIEV", "TRAN_X_TRAN"),
		propia("TR_DOCPER_X_TIPOS_EVOL", TrAPIUTLConstantes.XML_TAG_TAREAS_FASE, TrAPIUTLConstantes.XML_TAG_TAREA_FASE,
				null, null, "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_TAREAS_FASE,
				"TIEV_X_TIEV", "DOPE_X_FASE", "DOPE_X_TIDO")
				.compuesta("TR_DOCUMENTOS_PERMITIDOS", "DOPE_X_FASE", "FASE_X_FASE", "DOPE_X_TIDO", "TIDO_X_TIDO"),
		propia("TR_BLOQPERS_X_TIPOS_EVOLS", TrAPIUTLConstantes.XML_TAG_DATOS_BLOQUE, "BLOQUE_FASE",
				null, null, "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_TAREAS_FASE,
				"TIEV_X_TIEV", "BLPE_X_FASE", "BLPE_X_BLOQ_INI", "BLPE_X_BLOQ_FIN")
				.compuesta("TR_BLOQUES_PERMITIDOS", "BLPE_X_FASE", "FASE_X_FASE", "BLPE_X_BLOQ_INI", "BLOQ_X_BLOQ_INI",
						"BLPE_X_BLOQ_FIN", "BLOQ_X_BLOQ_FIN"),
		propia("TR_CONDACC_X_TRANSICIONES", TrAPIUTLConstantes.XML_TAG_CONDICIONES_TRANSICION, TrAPIUTLConstantes.XML_TAG_CONDICION_TRANSICION,
				null, null, "TXTE_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_COND_ACC_AVI_TRAN,
				"TXTE_X_TIEV", "TXTE_X_TRAN", "COAC_X_COAC"),
		propia("TR_CONDACC_X_DOCPERTIPEVOS", TrAPIUTLConstantes.XML_TAG_CONDICIONES_TAREA, TrAPIUTLConstantes.XML_TAG_CONDICION_TAREA,
				null, null, "DXTE_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_COND_ACC_AVI,
				"DXTE_X_TIEV", "DXTE_X_FASE", "DXTE_X_TIDO", "COAC_X_COAC"),
		propia("TR_CONDACC_X_BLOQPERTIPEVOS", TrAPIUTLConstantes.XML_TAG_CONDICIONES_TRAMITACION, TrAPIUTLConstantes.XML_TAG_CONDICION,
				null, null, "BXTE_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_COND_ACC_AVI,
				"BXTE_X_TIEV", "BXTE_X_FASE", "BXTE_X_BLOQ_INI", "BXTE_X_BLOQ_FIN", "BXTE_X_BLPE", "COAC_X_COAC"),
		propia("TR_TRANSEVOL_X_PERFILES", "PERFILES_TRANSICION", TrAPIUTLConstantes.XML_TAG_PERFIL_TRANSICION,
				null, null, "TXTE_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_PERFILES,
				"TXTE_X_TIEV", "TXTE_X_TRAN", "PEUS_X_PEUS"),
		propia("TR_DOCPEREVOL_X_PERFILES", "PERFILES_TAREA", TrAPIUTLConstantes.XML_TAG_PERFIL_TAREA,
				null, null, "DXTE_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_PERFILES,
				"DXTE_X_TIEV", "DXTE_X_FASE", "DXTE_X_TIDO", "PEUS_X_PEUS"),
		propia("TR_BLOQPEREVOL_X_PERFILES", TrAPIUTLConstantes.XML_TAG_PERMISOS_TRAMITACION, "PERMISO_TRAMITACION",
				null, null, "BXTE_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_PERFILES,
				"BXTE_X_TIEV", "BXTE_X_FASE", "BXTE_X_BLOQ_INI", "BXTE_X_BLOQ_FIN", "BXTE_X_BLPE", "PEUS_X_PEUS"),
		propia("TR_CADUCIDADES", TrAPIUTLConstantes.XML_TAG_PLAZOS_SIMPLES, TrAPIUTLConstantes.XML_TAG_PLAZO_SIMPLE,
				"X_CADU", "TR_S_CADU", "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_PLAZOS, "TIEV_X_TIEV", "C_ABREVIATURA"),
		dependiente("TR_LIMITES_CADUCIDADES", TrAPIUTLConstantes.XML_TAG_PLAZOS_COMPUESTOS, TrAPIUTLConstantes.XML_TAG_PLAZO_COMPUESTO,
				null, null, "CADU_X_CADU", "TR_CADUCIDADES", TrAPIUTLConstantes.ERROR_IMP_XML_PLAZOS, "CADU_X_CADU", "TRAN_X_TRAN"),
		propia("TR_RELACIONES", "RELACIONES", "RELACION",
				"X_RELA", "TR_S_RELA", "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_PROC,
				"TIEV_X_TIEV", "TIRE_X_TIRE", "FASE_X_FASE_A", "FASE_X_FASE_B", "TRAN_X_TRAN", "TIDO_X_TIDO"),
		propia("TR_NORMATIVAS_PROCEDIMIENTO", TrAPIUTLConstantes.XML_TAG_NORMATIVAS_DEFPROC, TrAPIUTLConstantes.XML_TAG_NORMATIVA_ID,
				null, null, "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_NORMATIVA_PROC, "TIEV_X_TIEV", "NORM_X_NORM"),
		propia("TR_ORGANISMOS_PROCEDIMIENTO", TrAPIUTLConstantes.XML_TAG_ORGANISMOS_PROC, TrAPIUTLConstantes.XML_TAG_ORG_PROC,
				"X_UOPR", "TR_S_UOPR", "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_ORGANISMOS,
				"TIEV_X_TIEV", "UORG_X_UORG", "T_ASOCIA"),
		propia("TR_PLANTILLAS_PROCEDIMIENTO", TrAPIUTLConstantes.XML_TAG_PLANTILLAS_PROCEDIMIENTO, TrAPIUTLConstantes.XML_TAG_PLANTILLA_PROCEDIMIENTO,
				"X_PLPR", "TR_S_PLPR", "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_PLANTILLA_PROC, "TIEV_X_TIEV", "T_NOMBRE"),
		propia("TR_RAZONINT_PROCEDIMIENTO", TrAPIUTLConstantes.XML_TAG_RAZONES_INTERES_DEFPROC, TrAPIUTLConstantes.XML_TAG_RAZON_INERES,
				null, null, "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_RAZON_INTERES_PROC, "TIEV_X_TIEV", "RAIN_X_RAIN"),
		propia("TR_RAZINT_X_DOCPEREVOL", TrAPIUTLConstantes.XML_TAG_RAZONES_INTERES_DOCUMENTOS, TrAPIUTLConstantes.XML_TAG_RAZON_INERES,
				null, null, "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_RAZ_INT_DOC, "TIEV_X_TIEV", "DOPE_X_DOPE", "RAIN_X_RAIN"),
		propia("TR_TIPCER_X_TIPOS_EVOL", "CERTIFICADOS_DEFPROC", TrAPIUTLConstantes.XML_TAG_CERTIFICADO,
				null, null, "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_CERTIFICADOS, "TIEV_X_TIEV", "TPCR_X_TPCR"),
		propia("TR_INDICACIONES_FICHA", TrAPIUTLConstantes.XML_TAG_FICHA_PROCEDIMIENTO, TrAPIUTLConstantes.XML_TAG_INDICACION_FICHA,
				"X_INFI", "TR_S_INFI", "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_FICHA_PROC, "TIEV_X_TIEV", "N_ORDEN"),
		propia("TR_VERSIONES_FLUJOS", "VERSIONES_FLUJO", "VERSION_FLUJO",
				null, null, "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_PROC, "TIEV_X_TIEV", "TIEX_X_TIEX"),
		// La información gráfica no tiene clave natural: al actualizar se borra entera y se da de alta de nuevo
		propia("TR_DEFPROCS_GR", "DEFPROCS_GR", TrAPIUTLConstantes.XML_TAG_DEFPROC_GR,
				"X_DDPG", "TR_S_DDPG", "TIEV_X_TIEV", TABLA_DDP, TrAPIUTLConstantes.ERROR_IMP_XML_INF_GRAFICA),
		dependiente("TR_METAFASES_GR", TrAPIUTLConstantes.XML_TAG_GRAFICOS_METAFASE, TrAPIUTLConstantes.XML_TAG_METAFASE_GR,
				"X_METG", "TR_S_METG", "DDPG_X_DDPG", "TR_DEFPROCS_GR", TrAPIUTLConstantes.ERROR_IMP_XML_INF_GRAFICA),
		dependiente("TR_EXTREMOSTRAN_GR", TrAPIUTLConstantes.XML_TAG_GRAFICOS_EXTREMOS_TRANSICION, TrAPIUTLConstantes.XML_TAG_EXTREMOTRAN_GR,
				"X_EXTG", "TR_S_EXTG", "DDPG_X_DDPG", "TR_DEFPROCS_GR", TrAPIUTLConstantes.ERROR_IMP_XML_INF_GRAFICA),
		dependiente("TR_TRANSICIONES_GR", TrAPIUTLConstantes.XML_TAG_GRAFICOS_TRANSICION, TrAPIUTLConstantes.XML_TAG_TRANSICION_GR,
				"X_TRAG", "TR_S_TRAG", "DDPG_X_DDPG", "TR_DEFPROCS_GR", TrAPIUTLConstantes.ERROR_IMP_XML_INF_GRAFICA),
		dependiente("TR_NODOSTRAN_GR", TrAPIUTLConstantes.XML_TAG_NODOS_TRANSICION, TrAPIUTLConstantes.XML_TAG_NODO_TRANGR,
				"X_NOTG", "TR_S_NOTG", "TRAG_X_TRAG", "TR_TRANSICIONES_GR", TrAPIUTLConstantes.ERROR_IMP_XML_INF_GRAFICA)
	));

	/**
	 * Tablas de un expediente, en orden de dependencia. Solo se exportan (y se borran con la
	 * definición en el borrado avanzado).
	 */
	private static final List<Tabla> TABLAS_EXPEDIENTE = Collections.unmodifiableList(Arrays.asList(
		catalogo(TABLA_EXPEDIENTE, "EXPEDIENTES", TrAPIUTLConstantes.XML_TAG_EXPEDIENTE,
				"X_EXPE", null, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_CAMBIOS_EVOLEXPS", "EVOLUCIONES", TrAPIUTLConstantes.XML_TAG_EVOLUCION,
				"X_CAEV", null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_EXPEDIENTES_EN_FASE", "FASES_EXP", TrAPIUTLConstantes.XML_TAG_FASE_EXP,
				"X_EXEF", null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_TAREAS_EXPEDIENTE", TrAPIUTLConstantes.XML_TAG_REG_TAREAS, TrAPIUTLConstantes.XML_TAG_TAREA_EXP,
				null, null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_DOCUMENTOS_EXPEDIENTES", "DOCUMENTOS_EXP", TrAPIUTLConstantes.XML_TAG_DATOS_DOCUMENTO,
				"X_DOEX", null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		dependiente("TR_PARRAFOS_DOCEXPS", "PARRAFOS_DOCEXP", TrAPIUTLConstantes.XML_TAG_PARRAFO,
				"X_PADO", null, "DOEX_X_DOEX", "TR_DOCUMENTOS_EXPEDIENTES", TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		dependiente("TR_FIRMAS_DOCEXP", "FIRMAS_DOCEXP", "FIRMA_DOCEXP",
				"X_FIDO", null, "DOEX_X_DOEX", "TR_DOCUMENTOS_EXPEDIENTES", TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		dependiente("TR_PARAMETROS_DOCUMENTOS", "PARAMETROS_DOCEXP", TrAPIUTLConstantes.XML_TAG_PARAMETRO,
				"X_PMDO", null, "DOEX_X_DOEX", "TR_DOCUMENTOS_EXPEDIENTES", TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		dependiente("TR_VARIABLES_DOCEXP", "VARIABLES_DOCEXP", TrAPIUTLConstantes.XML_TAG_VARIABLE,
				null, null, "DOEX_X_DOEX", "TR_DOCUMENTOS_EXPEDIENTES", TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		dependiente("TR_REGISTROS_DOCEXP", "REGISTROS_DOCEXP", "REGISTRO_DOCEXP",
				null, null, "DOEX_X_DOEX", "TR_DOCUMENTOS_EXPEDIENTES", TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_INTERESADOS_EXPEDIENTE", TrAPIUTLConstantes.XML_TAG_INTERESADOS, TrAPIUTLConstantes.XML_TAG_INTERESADO,
				null, null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_INTERESADOS_DOCUMENTO", "INTERESADOS_DOCUMENTO", "INTERESADO_DOCUMENTO",
				null, null, "INEX_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_NOTIFICACIONES_INTE", "NOTIFICACIONES", "NOTIFICACION",
				null, null, "INDO_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_CONSULTAS_CERT", "CONSULTAS_CERT", "CONSULTA_CERT",
				"X_COCE", null, "INDO_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_USUARIOS_ASIGNADOS", TrAPIUTLConstantes.XML_TAG_USUARIOS_EXP, TrAPIUTLConstantes.XML_TAG_USUARIO_ASIGNADO,
				"X_USAS", null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_RELACIONES_EXPEDIENTE", TrAPIUTLConstantes.XML_TAG_RELACIONES_EXP, TrAPIUTLConstantes.XML_TAG_EXP_RELACIONADO,
				"X_REEX", null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_ORGANISMOS_EXPEDIENTE", TrAPIUTLConstantes.XML_TAG_ORGANOS, TrAPIUTLConstantes.XML_TAG_ORGANO,
				"X_UOEX", null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_CADUCIDADES_EXPS", TrAPIUTLConstantes.XML_TAG_CADUCIDADES_EXP, TrAPIUTLConstantes.XML_TAG_CADUCIDAD_EXP,
				"X_CAEX", null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		dependiente("TR_MODIFICACIONES_CADUCIDADES", TrAPIUTLConstantes.XML_TAG_MODIFICACIONES, TrAPIUTLConstantes.XML_TAG_MODIF_CADUCIDAD,
				"X_MOCA", null, "CAEX_X_CAEX", "TR_CADUCIDADES_EXPS", TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_LIMITES_RELACION", "LIMITES_RELACION", "LIMITE_RELACION",
				"X_LIRE", null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE),
		propia("TR_SIM", "MENSAJES", "MENSAJE",
				"X_SIM", null, "EXPE_X_EXPE", TABLA_EXPEDIENTE, TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE)
	));

	/**
	 * Objeto de ayuda para el Log de la aplicación
	 */
	private final Log log = new Log(this);

	/**
	 * API al que sirve: de él se toma el modo autoCommit. Puede ser nulo (nunca confirma).
	 */
	private final TrAPIUTLImpl api;

	/**
	 * Conexión compartida con el API.
	 */
	private ConexionRalreria conexion = null;

	/**
	 * Consultas y borrados de piezas de la definición de procedimiento.
	 */
	private final TrAPIUTLBiblioteca biblioteca = new TrAPIUTLBiblioteca();

	/**
	 * Flujos de los archivos de la operación en curso.
	 */
	private transient TrAPIUTLIO flujos = null;

	/**
	 * Si se exportan también las definiciones de procedimiento reutilizables que usa una
	 * definición.
	 */
	private boolean descargarReutilizables = false;

	/**
	 * Documento XML cargado (construido desde la base de datos o leído).
	 */
	private transient Document documento = null;

	/**
	 * Columnas de cada tabla (nombre en mayúsculas y tipo java.sql.Types), leídas de los
	 * metadatos de la conexión.
	 */
	private transient Map<String, Map<String, Integer>> columnas = null;

	/**
	 * Constructor sin API: nunca confirma el trabajo.
	 */
	public TrAPIUTLDocXML() {
		this(null);
	}

	/**
	 * Constructor
	 * @param api API al que sirve; las operaciones que escriben confirman si está en autoCommit
	 */
	public TrAPIUTLDocXML(TrAPIUTLImpl api) {
		this.api = api;
	}

	// ----------------------------------------------------------------------------------------
	// Configuración
	// ----------------------------------------------------------------------------------------

	/**
	 * Asigna la conexión (la del API)
	 * @param conexion Conexión
	 */
	public void setConexion(ConexionRalreria conexion) {
		this.conexion = conexion;
		this.biblioteca.setConexion(conexion);
		this.columnas = null;
	}

	/**
	 * Asigna los flujos de los archivos de la siguiente operación
	 * @param flujos Flujos; null para llevar los archivos dentro del XML
	 */
	public void setFlujos(TrAPIUTLIO flujos) {
		this.flujos = flujos;
	}

	/**
	 * Indica si se exportan también las definiciones reutilizables que usa una definición. El
	 * valor se conserva para las siguientes exportaciones.
	 * @param descargarReutilizables true para exportarlas
	 */
	public void setDescargarReutilizables(boolean descargarReutilizables) {
		this.descargarReutilizables = descargarReutilizables;
	}

	/**
	 * Devuelve el mensaje de un error de la tabla de errores.
	 * @param numError Número de error
	 * @return El mensaje, o null si no se encuentra o no se puede leer
	 */
	public String gestionError(long numError) {
		Savepoint punto = null;
		try {
			comprobarConexion();
			punto = conexion.getConexion().setSavepoint();
			String mensaje = biblioteca.obtenerError(new TpoPK(numError));
			liberar(punto);
			return mensaje;
		} catch (Exception ex) {
			log.debug("No se obtiene el mensaje del error " + numError + ": " + ex.getMessage());
			deshacer(punto);
			return null;
		}
	}

	// ----------------------------------------------------------------------------------------
	// Exportación
	// ----------------------------------------------------------------------------------------

	/**
	 * Carga desde la base de datos el XML de una definición de procedimiento, con sus párrafos
	 * @param idDDP Identificador de la definición
	 * @param error No se usa: los errores se lanzan y el API los anota (puede ser null)
	 * @throws TrException Si ocurre algún error
	 */
	public void cargarDDPBBDD(TpoPK idDDP, TpoString error) throws TrException {
		cargarDDPBBDD(idDDP, error, true);
	}

	/**
	 * Carga desde la base de datos el XML de una definición de procedimiento
	 * @param idDDP Identificador de la definición
	 * @param error No se usa: los errores se lanzan y el API los anota (puede ser null)
	 * @param exportarParrafos Si se exportan los párrafos de los tipos de documento
	 * @throws TrException Si ocurre algún error
	 */
	public void cargarDDPBBDD(TpoPK idDDP, TpoString error, boolean exportarParrafos) throws TrException {
		final String METODO = "cargarDDPBBDD(TpoPK, TpoString, boolean)";
		log.info(TRAZA_ENTRADA_METODO, METODO);
		try {
			comprobarConexion();
			comprobarId(idDDP);
			Exportacion exp = new Exportacion(TABLAS_DDP, TABLA_DDP, true, descargarReutilizables);
			if (!exportarParrafos) {
				exp.excluidas.add(TABLA_PARRAFOS);
			}
			exp.anadirPropio(idDDP.getPkVal());
			recorrer(exp);
			Map<String, Object> ddp = exp.filas(TABLA_DDP).get(texto(idDDP.getPkVal()));
			if (ddp == null) {
				throw new TrException(TrAPIUTLConstantes.ERROR_EXP_XML_INVALIDO,
						"No existe la definici\u00f3n de procedimiento " + idDDP);
			}
			Element raiz = raiz(TrAPIUTLConstantes.XML_TAG_DEF_PROCEDIMIENTO, DOCUMENTO_DDP, (BigDecimal) ddp.get(COLUMNA_SISTEMA));
			raiz.setAttribute(TrAPIUTLConstantes.XML_ATTR_DEFPROC_ID, texto(idDDP.getPkVal()));
			raiz.setAttribute(TrAPIUTLConstantes.XML_ATTR_REUTILIZABLE, descargarReutilizables ? "S" : "N");
			raiz.setAttribute(ATTR_PARRAFOS, exportarParrafos ? "S" : "N");
			documento = construir(exp, raiz);
			anotarAvisos(exp);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			flujos = null;
			log.info(TRAZA_SALIDA_METODO, METODO);
		}
	}

	/**
	 * Carga desde la base de datos el XML de un sistema entero: todas sus definiciones de
	 * procedimiento y sus elementos.
	 * @param idSistema Identificador del sistema
	 * @throws TrException Si ocurre algún error
	 */
	public void cargarDESBBDD(TpoPK idSistema) throws TrException {
		final String METODO = "cargarDESBBDD(TpoPK)";
		log.info(TRAZA_ENTRADA_METODO, METODO);
		try {
			comprobarConexion();
			comprobarId(idSistema);
			Exportacion exp = new Exportacion(TABLAS_DDP, TABLA_DDP, true, true);
			exp.sistema = idSistema.getPkVal();
			Tabla ddp = tabla(TABLAS_DDP, TABLA_DDP);
			for (Map<String, Object> fila : leerFilas(ddp, COLUMNA_SISTEMA, Collections.singleton(idSistema.getPkVal()))) {
				exp.anadirPropio((BigDecimal) fila.get(ddp.clave));
			}
			recorrer(exp);
			documento = construir(exp, raiz(TrAPIUTLConstantes.XML_TAG_DEF_ENTIDADES_STMA, DOCUMENTO_DES, idSistema.getPkVal()));
			anotarAvisos(exp);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			flujos = null;
			log.info(TRAZA_SALIDA_METODO, METODO);
		}
	}

	/**
	 * Carga desde la base de datos el XML de un expediente, con sus fases, documentos,
	 * interesados, usuarios, relaciones y plazos.
	 * @param idExpediente Identificador del expediente
	 * @param error No se usa: los errores se lanzan y el API los anota (puede ser null)
	 * @throws TrException Si ocurre algún error
	 */
	public void cargarExpedienteBBDD(TpoPK idExpediente, TpoString error) throws TrException {
		final String METODO = "cargarExpedienteBBDD(TpoPK, TpoString)";
		log.info(TRAZA_ENTRADA_METODO, METODO);
		try {
			comprobarConexion();
			comprobarId(idExpediente);
			Exportacion exp = new Exportacion(TABLAS_EXPEDIENTE, TABLA_EXPEDIENTE, false, false);
			exp.anadirPropio(idExpediente.getPkVal());
			recorrer(exp);
			if (exp.filas(TABLA_EXPEDIENTE).isEmpty()) {
				throw new TrException(TrAPIUTLConstantes.ERROR_EXP_XML_EXPEDIENTE,
						"No existe el expediente " + idExpediente);
			}
			Element raiz = raiz(TrAPIUTLConstantes.XML_TAG_EXPEDIENTE, DOCUMENTO_EXPEDIENTE, null);
			raiz.setAttribute(TrAPIUTLConstantes.XML_ATTR_EXP_ID, texto(idExpediente.getPkVal()));
			documento = construir(exp, raiz);
			anotarAvisos(exp);
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			flujos = null;
			log.info(TRAZA_SALIDA_METODO, METODO);
		}
	}

	/**
	 * Escribe el XML cargado en un flujo, que no se cierra
	 * @param out Flujo de salida
	 * @throws TrException Si no hay XML cargado o falla la escritura
	 */
	public void exportarXML(OutputStream out) throws TrException {
		comprobarDocumento();
		try {
			salida().output(documento, out);
			out.flush();
		} catch (IOException ex) {
			log.error(ex);
			throw new TrException("Error al escribir el XML: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Devuelve el XML cargado como texto
	 * @return El XML
	 * @throws TrException Si no hay XML cargado
	 */
	public String exportarXMLTexto() throws TrException {
		comprobarDocumento();
		return salida().outputString(documento);
	}

	// ----------------------------------------------------------------------------------------
	// Importación
	// ----------------------------------------------------------------------------------------

	/**
	 * Lee el XML de una definición de procedimiento. No toca la base de datos.
	 * @param in Contenido XML
	 * @throws TrException Si el XML no se puede leer o no es de una definición de procedimiento
	 */
	public void importarXML(InputStream in) throws TrException {
		documento = null;
		Document doc;
		// Si el XML no vale, los flujos no pasan a la operación siguiente
		TrAPIUTLIO flujosPedidos = flujos;
		flujos = null;
		try {
			SAXBuilder builder = new SAXBuilder();
			// No resolver entidades externas del XML recibido
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			doc = builder.build(in);
		} catch (Exception ex) {
			log.error(ex);
			throw new TrException(TrAPIUTLConstantes.ERROR_EXP_XML_INVALIDO,
					"El XML no es v\u00e1lido: " + ex.getMessage(), ex);
		}
		Element raiz = doc.getRootElement();
		if (!DOCUMENTO_DDP.equals(raiz.getAttributeValue(TrAPIUTLConstantes.XML_ATTR_TIPO))
				|| raiz.getAttributeValue(TrAPIUTLConstantes.XML_ATTR_DEFPROC_ID) == null) {
			throw new TrException(TrAPIUTLConstantes.ERROR_EXP_XML_INVALIDO,
					"El XML no contiene una definici\u00f3n de procedimiento");
		}
		documento = doc;
		flujos = flujosPedidos;
	}

	/**
	 * Devuelve la definición de procedimiento de la base de datos que corresponde a la del XML
	 * leído (mismo sistema y abreviatura).
	 * @return La definición, o null si no existe todavía
	 * @throws TrException Si no hay XML leído o falla la consulta
	 */
	public TrDefProcedimiento obtenerProcedimientoXML() throws TrException {
		comprobarDocumento();
		comprobarConexion();
		try {
			BigDecimal sistema = sistemaDestino();
			Element fila = filaPrincipal();
			if (sistema == null || fila == null) {
				return null;
			}
			Tabla t = tabla(TABLAS_DDP, TABLA_DDP);
			Map<String, Object> valores = new HashMap<String, Object>();
			valores.put(COLUMNA_SISTEMA, sistema);
			valores.put("C_ABREVIATURA", fila.getAttributeValue("C_ABREVIATURA"));
			Object id = buscar(t, t.natural, valores, columnas(t.nombre));
			if (!(id instanceof BigDecimal)) {
				return null;
			}
			TrDefProcedimiento[] defs = new TrDefProcedimientoDAO(conexion).obtenerDefProcedimiento(new TpoPK((BigDecimal) id), null, null);
			if (defs != null && defs.length > 0) {
				return defs[0];
			}
			TrDefProcedimiento def = new TrDefProcedimiento();
			def.setREFDEFPROC(new TpoPK((BigDecimal) id));
			return def;
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			log.error(ex);
			throw new TrException(TrAPIUTLConstantes.ERROR_IMP_XML_PROC, ex.getMessage(), ex);
		}
	}

	/**
	 * Guarda en la base de datos la definición de procedimiento del XML leído.
	 * @param actualizar true si puede actualizar una definición que ya existe; false si solo
	 *        puede crearla
	 * @return El identificador de la definición en la base de datos
	 * @throws TrException Con el código de error de la parte que falla; no queda nada guardado
	 */
	public TpoPK guardarDDPBBDD(boolean actualizar) throws TrException {
		final String METODO = "guardarDDPBBDD(boolean)";
		log.info(TRAZA_ENTRADA_METODO, METODO);
		comprobarDocumento();
		comprobarConexion();
		Savepoint punto = null;
		long codigo = TrAPIUTLConstantes.ERROR_IMP_XML_PROC;
		try {
			punto = conexion.getConexion().setSavepoint();
			Element raiz = documento.getRootElement();
			Importacion imp = new Importacion(actualizar, normalizar(raiz.getAttributeValue(TrAPIUTLConstantes.XML_ATTR_DEFPROC_ID)));

			BigDecimal sistema = sistemaDestino();
			if (sistema == null) {
				throw new TrException(TrAPIUTLConstantes.ERROR_IMP_XML_PROC, "No existe el sistema "
						+ raiz.getAttributeValue(TrAPIUTLConstantes.XML_ATTR_SISTEMA) + " del XML");
			}
			String sistemaXML = raiz.getAttributeValue(TrAPIUTLConstantes.GN_SISTEMAS_X_STMA);
			if (sistemaXML != null) {
				imp.mapa(TABLA_SISTEMA).put(normalizar(sistemaXML), sistema);
			}

			for (Tabla t : TABLAS_DDP) {
				Element lista = lista(t);
				if (lista == null) {
					continue;
				}
				if (columnas(t.nombre).isEmpty()) {
					imp.avisos.add("La tabla " + t.nombre + " no existe; no se importa");
					continue;
				}
				codigo = t.error;
				importarTabla(t, lista, imp);
			}
			codigo = TrAPIUTLConstantes.ERROR_IMP_XML_PROC;
			borrarObsoletas(imp);

			BigDecimal id = imp.mapa(TABLA_DDP).get(imp.principal);
			if (id == null) {
				throw new TrException(TrAPIUTLConstantes.ERROR_IMP_XML_PROC,
						"El XML no trae la fila de la definici\u00f3n de procedimiento");
			}
			for (String aviso : imp.avisos) {
				log.warn(aviso, METODO);
			}
			confirmar();
			return new TpoPK(id);
		} catch (Exception ex) {
			log.error(ex);
			deshacer(punto);
			if (ex instanceof TrException && ((TrException) ex).getErrorCode() != -1L) {
				throw (TrException) ex;
			}
			throw new TrException(codigo, ex.getMessage(), ex);
		} finally {
			flujos = null;
			log.info(TRAZA_SALIDA_METODO, METODO);
		}
	}

	// ----------------------------------------------------------------------------------------
	// Borrado
	// ----------------------------------------------------------------------------------------

	/**
	 * Borra una definición de procedimiento.
	 * @param idDefProc Identificador de la definición
	 * @param tipoBorrado TrAPIUTLConstantes.BORRADO_BASICO: la definición y lo que cuelga de
	 *        ella, si no tiene expedientes; BORRADO_INTERMEDIO: además, las transiciones y los
	 *        documentos y bloques permitidos que ya no usa ninguna definición; BORRADO_AVANZADO:
	 *        antes de todo lo anterior, sus expedientes, y al final las fases que quedan sin uso.
	 *        Null equivale al básico.
	 * @throws TrException Si ocurre algún error; no queda nada borrado
	 */
	public void borrarProcedimiento(TpoPK idDefProc, String tipoBorrado) throws TrException {
		final String METODO = "borrarProcedimiento(TpoPK, String)";
		log.info(TRAZA_ENTRADA_METODO, METODO);
		comprobarConexion();
		comprobarId(idDefProc);
		String tipo = (tipoBorrado == null) ? TrAPIUTLConstantes.BORRADO_BASICO : tipoBorrado.toUpperCase();
		boolean avanzado = TrAPIUTLConstantes.BORRADO_AVANZADO.equals(tipo);
		boolean intermedio = avanzado || TrAPIUTLConstantes.BORRADO_INTERMEDIO.equals(tipo);
		if (!intermedio && !TrAPIUTLConstantes.BORRADO_BASICO.equals(tipo)) {
			throw new TrException(TrAPIUTLConstantes.ERROR_IMP_XML_BORRADO_PROC, "Tipo de borrado no v\u00e1lido: " + tipoBorrado);
		}
		Savepoint punto = null;
		try {
			punto = conexion.getConexion().setSavepoint();
			BigDecimal id = idDefProc.getPkVal();
			boolean tieneExpedientes = biblioteca.existenExpedientesEnFaseXevol(idDefProc)
					|| biblioteca.existeEnCambiosEvolucionExpediente(idDefProc);
			if (tieneExpedientes) {
				if (!avanzado) {
					throw new TrException(TrAPIUTLConstantes.ERROR_IMP_XML_BORRADO_PROC,
							"La definici\u00f3n de procedimiento tiene expedientes: solo el borrado avanzado los borra");
				}
				borrarExpedientes(id);
			}

			// Lo compartido que usa la definición se anota antes de borrar sus vínculos
			List<BigDecimal> transiciones = new ArrayList<BigDecimal>();
			List<Map<String, Object>> documentos = new ArrayList<Map<String, Object>>();
			TrBloquePermitido[] bloques = new TrBloquePermitido[0];
			if (intermedio) {
				for (Map<String, Object> fila : leerFilas(tabla(TABLAS_DDP, "TR_TRANSICIONES_X_TIPOS_EVOLS"), "TIEV_X_TIEV", Collections.singleton(id))) {
					transiciones.add((BigDecimal) fila.get("TRAN_X_TRAN"));
				}
				documentos = leerFilas(tabla(TABLAS_DDP, "TR_DOCPER_X_TIPOS_EVOL"), "TIEV_X_TIEV", Collections.singleton(id));
				bloques = biblioteca.obtenerBloquesPermitidos(idDefProc);
			}

			// La definición y lo que cuelga de ella
			borrarGraficos(id);
			for (int i = TABLAS_DDP.size() - 1; i >= 0; i--) {
				borrarPropia(TABLAS_DDP.get(i), idDefProc);
			}
			new TrDefProcedimientoDAO(conexion).eliminarDefProcedimiento(idDefProc);

			// Lo compartido que ya no usa nadie
			if (intermedio) {
				Set<BigDecimal> fases = new TreeSet<BigDecimal>();
				borrarTransicionesSinUso(transiciones, idDefProc, fases);
				for (Map<String, Object> doc : documentos) {
					TrFase fase = new TrFase();
					fase.setREFFASE(new TpoPK((BigDecimal) doc.get("DOPE_X_FASE")));
					TrTipoDocumento tipoDoc = new TrTipoDocumento();
					tipoDoc.setREFTIPODOC(new TpoPK((BigDecimal) doc.get("DOPE_X_TIDO")));
					TrDocumentoPermitido docPer = new TrDocumentoPermitido();
					docPer.setTIPODOC(tipoDoc);
					if (!biblioteca.existenDocumentosPermitidosXevolucion(fase, docPer, idDefProc)
							&& intentar(() -> biblioteca.borrarDocumentoPermitido(fase.getREFFASE(), tipoDoc.getREFTIPODOC()))) {
						fases.add(fase.getREFFASE().getPkVal());
					}
				}
				for (int i = 0; i < bloques.length; i++) {
					TpoPK fase = bloques[i].getFASE().getREFFASE();
					TpoPK ini = bloques[i].getBLOQUEINI().getREFBLOQUE();
					TpoPK fin = bloques[i].getBLOQUEFIN().getREFBLOQUE();
					if (ini.getPkVal() == null || biblioteca.existenBloquesEnOtrasEvoluciones(fase, ini, fin, idDefProc)) {
						continue;
					}
					if (intentar(() -> biblioteca.eliminarBloquePermitido(fase, ini, fin))) {
						fases.add(fase.getPkVal());
					}
				}
				if (avanzado) {
					borrarFasesSinUso(fases);
				}
			}
			confirmar();
		} catch (Exception ex) {
			log.error(ex);
			deshacer(punto);
			if (ex instanceof TrException) {
				throw (TrException) ex;
			}
			throw new TrException(TrAPIUTLConstantes.ERROR_IMP_XML_BORRADO_PROC, ex.getMessage(), ex);
		} finally {
			log.info(TRAZA_SALIDA_METODO, METODO);
		}
	}

	// ----------------------------------------------------------------------------------------
	// Archivos
	// ----------------------------------------------------------------------------------------

	/**
	 * Guarda el contenido de un archivo en la columna binaria que indica su referencia.
	 * @param archivo Referencia (tabla, columna, clave e identificador, o tipo e identificador)
	 * @param iArchivo Contenido
	 * @throws TrException Si la referencia no es válida, no existe la fila o falla la escritura
	 */
	public void anexarArchivo(TrAPIUTLArchivo archivo, InputStream iArchivo) throws TrException {
		comprobarConexion();
		String sql = sentenciaArchivo(archivo, true);
		Savepoint punto = null;
		PreparedStatement pstmt = null;
		try {
			byte[] contenido = (iArchivo != null) ? leerFlujo(iArchivo) : null;
			punto = conexion.getConexion().setSavepoint();
			pstmt = preparar(sql);
			asignar(pstmt, 1, contenido, columnas(archivo.getTABLA()).get(archivo.getCOLUMNA()).intValue());
			pstmt.setBigDecimal(2, archivo.getID().getPkVal());
			int n = pstmt.executeUpdate();
			if (n == 0) {
				throw new TrException("No existe el registro del archivo " + archivo.obtenerNombre());
			}
			confirmar();
		} catch (Exception ex) {
			log.error(ex);
			deshacer(punto);
			if (ex instanceof TrException) {
				throw (TrException) ex;
			}
			throw new TrException(ex.getMessage(), ex);
		} finally {
			cerrar(pstmt, null);
		}
	}

	/**
	 * Escribe en un flujo el contenido de la columna binaria que indica la referencia. Una
	 * columna vacía no escribe nada.
	 * @param archivo Referencia (tabla, columna, clave e identificador, o tipo e identificador)
	 * @param oArchivo Flujo de salida, que no se cierra
	 * @throws TrException Si la referencia no es válida, no existe la fila o falla la lectura
	 */
	public void obtenerArchivo(TrAPIUTLArchivo archivo, OutputStream oArchivo) throws TrException {
		comprobarConexion();
		String sql = sentenciaArchivo(archivo, false);
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = preparar(sql);
			pstmt.setBigDecimal(1, archivo.getID().getPkVal());
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new TrException("No existe el registro del archivo " + archivo.obtenerNombre());
			}
			byte[] contenido = rs.getBytes(1);
			if (contenido != null) {
				oArchivo.write(contenido);
				oArchivo.flush();
			}
		} catch (TrException ex) {
			throw ex;
		} catch (Exception ex) {
			log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		} finally {
			cerrar(pstmt, rs);
		}
	}

	/**
	 * Comprueba una referencia de archivo (la columna debe ser binaria y de una tabla conocida,
	 * y la clave la de esa tabla) y devuelve la sentencia que lo escribe o lo lee.
	 */
	private String sentenciaArchivo(TrAPIUTLArchivo archivo, boolean escribir) throws TrException {
		if (archivo == null || archivo.getID() == null || archivo.getID().getPkVal() == null) {
			throw new TrException("La referencia del archivo no tiene identificador");
		}
		Tabla t = tabla(TABLAS_DDP, archivo.getTABLA());
		if (t == null) {
			t = tabla(TABLAS_EXPEDIENTE, archivo.getTABLA());
		}
		if (t == null && "TR_FIRMAS".equals(archivo.getTABLA())) {
			t = catalogo("TR_FIRMAS", null, null, "X_FIRM", null, TrAPIUTLConstantes.ERROR_IMP_XML_PROC);
		}
		try {
			Integer tipo = (t != null) ? columnas(t.nombre).get(archivo.getCOLUMNA()) : null;
			boolean claveValida = t != null && t.clave != null && (archivo.getCLAVE() == null || t.clave.equals(archivo.getCLAVE()));
			if (!claveValida || tipo == null || !esBinario(tipo.intValue())) {
				throw new TrException("Referencia de archivo no v\u00e1lida: " + archivo);
			}
		} catch (SQLException ex) {
			throw new TrException(ex.getMessage(), ex);
		}
		if (escribir) {
			return "UPDATE " + t.nombre + " SET " + archivo.getCOLUMNA() + " = ? WHERE " + t.clave + " = ?";
		}
		return "SELECT " + archivo.getCOLUMNA() + " FROM " + t.nombre + " WHERE " + t.clave + " = ?";
	}

	// ----------------------------------------------------------------------------------------
	// Recorrido de la base de datos para exportar
	// ----------------------------------------------------------------------------------------

	/**
	 * Estado de una exportación: filas leídas y claves pendientes de leer.
	 */
	private static final class Exportacion {
		final List<Tabla> tablas;
		final boolean seguir;
		final boolean reutilizables;
		final Set<String> excluidas = new HashSet<String>();
		final Set<BigDecimal> propios = new TreeSet<BigDecimal>();
		final Map<String, Map<String, Map<String, Object>>> filas = new HashMap<String, Map<String, Map<String, Object>>>();
		final Map<String, Set<BigDecimal>> ids = new HashMap<String, Set<BigDecimal>>();
		final Map<String, Set<BigDecimal>> consultados = new HashMap<String, Set<BigDecimal>>();
		final Set<String> sembradas = new HashSet<String>();
		final List<String> avisos = new ArrayList<String>();
		final String raiz;
		BigDecimal sistema = null;

		Exportacion(List<Tabla> tablas, String raiz, boolean seguir, boolean reutilizables) {
			this.tablas = tablas;
			this.raiz = raiz;
			this.seguir = seguir;
			this.reutilizables = reutilizables;
		}

		/** Añade una fila raíz (definición o expediente): se exporta con lo que cuelga de ella. */
		void anadirPropio(BigDecimal id) {
			propios.add(id);
			ids(raiz).add(id);
		}

		Map<String, Map<String, Object>> filas(String tabla) {
			Map<String, Map<String, Object>> m = filas.get(tabla);
			if (m == null) {
				m = new HashMap<String, Map<String, Object>>();
				filas.put(tabla, m);
			}
			return m;
		}

		Set<BigDecimal> ids(String tabla) {
			Set<BigDecimal> s = ids.get(tabla);
			if (s == null) {
				s = new TreeSet<BigDecimal>();
				ids.put(tabla, s);
			}
			return s;
		}

		Set<BigDecimal> consultados(String tabla) {
			Set<BigDecimal> s = consultados.get(tabla);
			if (s == null) {
				s = new TreeSet<BigDecimal>();
				consultados.put(tabla, s);
			}
			return s;
		}
	}

	/**
	 * Lee las filas de la exportación hasta que no aparecen claves nuevas: las propias de las
	 * definiciones (o del expediente), las hijas de las filas leídas y las compartidas a las que
	 * se refieren.
	 */
	private void recorrer(Exportacion exp) throws SQLException {
		boolean leido = true;
		while (leido) {
			leido = false;
			for (Tabla t : exp.tablas) {
				if (!incluida(t, exp)) {
					continue;
				}
				Set<BigDecimal> candidatos;
				String columna;
				if (t.modo == CATALOGO) {
					columna = t.clave;
					candidatos = exp.ids(t.nombre);
				} else if (t.modo == PROPIA) {
					columna = t.dueno;
					candidatos = exp.propios;
				} else {
					columna = t.dueno;
					candidatos = new TreeSet<BigDecimal>();
					for (String clave : exp.filas(t.tablaDueno).keySet()) {
						candidatos.add(new BigDecimal(clave));
					}
				}
				Set<BigDecimal> nuevos = new TreeSet<BigDecimal>(candidatos);
				nuevos.removeAll(exp.consultados(t.nombre));
				if (!nuevos.isEmpty()) {
					exp.consultados(t.nombre).addAll(nuevos);
					leido = true;
					for (Map<String, Object> fila : leerFilas(t, columna, nuevos)) {
						anotar(t, fila, exp);
					}
				}
				// En un sistema entero entran todos los elementos compartidos del sistema
				if (exp.sistema != null && t.modo == CATALOGO && columnas(t.nombre).containsKey(COLUMNA_SISTEMA)
						&& exp.sembradas.add(t.nombre)) {
					leido = true;
					for (Map<String, Object> fila : leerFilas(t, COLUMNA_SISTEMA, Collections.singleton(exp.sistema))) {
						anotar(t, fila, exp);
					}
				}
			}
		}
	}

	/**
	 * Guarda una fila leída y anota las claves de las filas compartidas a las que se refiere.
	 */
	private void anotar(Tabla t, Map<String, Object> fila, Exportacion exp) throws SQLException {
		Map<String, Map<String, Object>> filas = exp.filas(t.nombre);
		String clave = claveFila(t, fila);
		if (filas.containsKey(clave)) {
			return;
		}
		filas.put(clave, fila);
		if (!exp.seguir) {
			return;
		}
		for (Map.Entry<String, Object> c : fila.entrySet()) {
			if (!(c.getValue() instanceof BigDecimal) || c.getKey().equals(t.clave)) {
				continue;
			}
			Tabla destino = tabla(exp.tablas, tablaReferida(t, c.getKey()));
			if (destino == null || destino.modo != CATALOGO) {
				continue;
			}
			BigDecimal id = (BigDecimal) c.getValue();
			exp.ids(destino.nombre).add(id);
			// Las definiciones reutilizables son las dueñas de fases que usa la definición
			if (exp.reutilizables && "TR_FASES".equals(t.nombre) && TABLA_DDP.equals(destino.nombre)) {
				exp.propios.add(id);
			}
		}
		Tabla compuesta = tabla(exp.tablas, t.compuesta);
		if (compuesta != null && seleccionable(exp.tablas, compuesta)) {
			String[] columnasDestino = new String[t.paresCompuesta.length / 2];
			Map<String, Object> valores = new HashMap<String, Object>();
			for (int i = 0; i < columnasDestino.length; i++) {
				columnasDestino[i] = t.paresCompuesta[2 * i + 1];
				valores.put(columnasDestino[i], fila.get(t.paresCompuesta[2 * i]));
			}
			StringBuffer sql = new StringBuffer("SELECT ").append(compuesta.clave).append(" FROM ")
					.append(compuesta.nombre).append(" WHERE ");
			List<Object> parametros = new ArrayList<Object>();
			condicionNatural(sql, columnasDestino, valores, parametros);
			for (Map<String, Object> referida : consultar(sql.toString(), parametros.toArray())) {
				exp.ids(compuesta.nombre).add((BigDecimal) referida.get(compuesta.clave));
			}
		}
	}

	/**
	 * Indica si una tabla entra en la exportación: no está excluida, existe en la base de datos
	 * con la columna por la que se selecciona y, si es hija, su tabla madre entra también.
	 */
	private boolean incluida(Tabla t, Exportacion exp) throws SQLException {
		if (exp.excluidas.contains(t.nombre)) {
			return false;
		}
		if (columnas(t.nombre).isEmpty() && !exp.avisos.contains(t.nombre)) {
			exp.avisos.add(t.nombre);
		}
		if (t.modo == DEPENDIENTE && exp.excluidas.contains(t.tablaDueno)) {
			return false;
		}
		return seleccionable(exp.tablas, t);
	}

	/**
	 * Indica si las filas de una tabla se pueden seleccionar: la tabla existe con la columna
	 * por la que se selecciona y, si es hija, su tabla madre también.
	 */
	private boolean seleccionable(List<Tabla> tablas, Tabla t) throws SQLException {
		Map<String, Integer> cols = columnas(t.nombre);
		if (cols.isEmpty() || !cols.containsKey(t.modo == CATALOGO ? t.clave : t.dueno)) {
			return false;
		}
		if (t.modo == DEPENDIENTE) {
			Tabla madre = tabla(tablas, t.tablaDueno);
			return madre != null && madre.clave != null && seleccionable(tablas, madre);
		}
		return true;
	}

	/**
	 * Registra las tablas que no existen en la base de datos. Es un aviso, no un error: no se
	 * anota en el parámetro de error del llamador.
	 */
	private void anotarAvisos(Exportacion exp) {
		if (!exp.avisos.isEmpty()) {
			log.warn("Tablas que no existen en la base de datos y no se exportan: " + exp.avisos);
		}
	}

	/**
	 * Construye el documento: la raíz y una lista por tabla con sus filas ordenadas por clave.
	 */
	private Document construir(Exportacion exp, Element raiz) throws Exception {
		for (Tabla t : exp.tablas) {
			if (!incluida(t, exp)) {
				continue;
			}
			Element lista = new Element(t.lista);
			lista.setAttribute(ATTR_TABLA, t.nombre);
			Map<String, Map<String, Object>> filas = exp.filas(t.nombre);
			List<String> claves = new ArrayList<String>(filas.keySet());
			if (t.clave != null) {
				Collections.sort(claves, (a, b) -> new BigDecimal(a).compareTo(new BigDecimal(b)));
			} else {
				Collections.sort(claves);
			}
			for (String clave : claves) {
				lista.addContent(elementoFila(t, filas.get(clave)));
			}
			raiz.addContent(lista);
		}
		return new Document(raiz);
	}

	/**
	 * Elemento raíz con los datos comunes: tipo, sistema, versión, motor y fecha.
	 */
	private Element raiz(String etiqueta, String tipo, BigDecimal idSistema) throws TrException {
		Element raiz = new Element(etiqueta);
		raiz.setAttribute(TrAPIUTLConstantes.XML_ATTR_TIPO, tipo);
		if (idSistema != null) {
			TrSistema[] sistemas = new TrSistemaDAO(conexion).obtenerSistema(new TpoPK(idSistema), null, null);
			if (sistemas == null || sistemas.length == 0) {
				throw new TrException("No existe el sistema " + idSistema);
			}
			raiz.setAttribute(TrAPIUTLConstantes.XML_ATTR_SISTEMA, sistemas[0].getCODSTMA());
			raiz.setAttribute(TrAPIUTLConstantes.GN_SISTEMAS_X_STMA, texto(idSistema));
			if (sistemas[0].getDESCRIPCION() != null) {
				raiz.setAttribute(TrAPIUTLConstantes.XML_ATTR_DESCRIPCION, sistemas[0].getDESCRIPCION());
			}
		}
		String version = constanteGeneral(TrAPIUTLConstantes.CONSTANTE_VERSION);
		if (version != null) {
			raiz.setAttribute(TrAPIUTLConstantes.XML_ATTR_VERSION, version);
		}
		Savepoint punto = null;
		try {
			punto = conexion.getConexion().setSavepoint();
			String motor = biblioteca.obtenerMotorTramita();
			liberar(punto);
			if (motor != null) {
				raiz.setAttribute(TrAPIUTLConstantes.XML_ATTR_MOTOR_TRAMITA, motor);
			}
		} catch (Exception ex) {
			log.debug("Sin motor de tramitaci\u00f3n: " + ex.getMessage());
			deshacer(punto);
		}
		raiz.setAttribute(TrAPIUTLConstantes.XML_ATTR_FECHA_GENERACION,
				new SimpleDateFormat(TrAPIUTLConstantes.FORMATO_FECHA).format(new Date()));
		return raiz;
	}

	/**
	 * Valor de una constante general, o null si no existe.
	 */
	private String constanteGeneral(String codigo) {
		Savepoint punto = null;
		try {
			punto = conexion.getConexion().setSavepoint();
			TrConstanteGn[] ctes = new TrConstanteGnDAO(conexion).obtenerConstanteGn(codigo, null, null, false, "");
			liberar(punto);
			return (ctes != null && ctes.length > 0) ? ctes[0].getVALOR() : null;
		} catch (Exception ex) {
			log.debug("Sin constante " + codigo + ": " + ex.getMessage());
			deshacer(punto);
			return null;
		}
	}

	/**
	 * Elemento de una fila: una columna por atributo y un elemento ARCHIVO por columna binaria.
	 */
	private Element elementoFila(Tabla t, Map<String, Object> fila) throws TrException, IOException {
		Element el = new Element(t.fila);
		for (Map.Entry<String, Object> c : fila.entrySet()) {
			if (c.getValue() == null || excluida(t, c.getKey())) {
				continue;
			}
			if (c.getValue() instanceof byte[]) {
				el.addContent(elementoArchivo(t, fila, c.getKey(), (byte[]) c.getValue()));
			} else {
				el.setAttribute(c.getKey(), texto(c.getValue()));
			}
		}
		return el;
	}

	/**
	 * Elemento de un archivo: su referencia y, si no hay flujos, su contenido en Base64. Con
	 * flujos, el contenido se escribe en el que devuelve la aplicación, salvo el de una fila sin
	 * clave (plantilla de un tipo de documento), cuyo nombre no sería único: va en Base64.
	 */
	private Element elementoArchivo(Tabla t, Map<String, Object> fila, String columna, byte[] contenido)
			throws TrException, IOException {
		BigDecimal id = (t.clave != null) ? (BigDecimal) fila.get(t.clave) : null;
		TrAPIUTLArchivo archivo = new TrAPIUTLArchivo(t.nombre, columna, t.clave, id != null ? new TpoPK(id) : null);
		archivo.setTIPO(TrAPIUTLArchivo.obtenerTipo(t.nombre, columna));
		archivo.setNOMBREFICHERO(texto(fila.get("T_NOMB_FICHERO")));
		archivo.setFORMATO(texto(fila.get("T_FORMATO")));
		archivo.setTAMANIO(contenido.length);

		Element el = new Element(ETIQUETA_ARCHIVO);
		el.setAttribute(ATTR_COLUMNA, columna);
		el.setAttribute(TrAPIUTLConstantes.XML_ATTR_NOMBRE, archivo.obtenerNombre());
		if (archivo.getTIPO() != null) {
			el.setAttribute(TrAPIUTLConstantes.XML_ATTR_TIPO, archivo.getTIPO());
		}
		if (archivo.getNOMBREFICHERO() != null) {
			el.setAttribute(TrAPIUTLConstantes.XML_ATTR_NOMBRE_FICHERO, archivo.getNOMBREFICHERO());
		}
		if (archivo.getFORMATO() != null) {
			el.setAttribute(TrAPIUTLConstantes.XML_ATTR_FORMATO, archivo.getFORMATO());
		}
		el.setAttribute(TrAPIUTLConstantes.XML_ATTR_SIZE, String.valueOf(contenido.length));
		if (flujos == null || id == null) {
			el.setText(Base64.getMimeEncoder().encodeToString(contenido));
		} else {
			OutputStream out = flujos.obtenerFlujoSalida(archivo);
			if (out != null) {
				try {
					out.write(contenido);
				} finally {
					out.close();
				}
			}
		}
		return el;
	}

	/**
	 * Salida del XML: sangrada, en la codificación del API y con los caracteres no ASCII como
	 * referencias de carácter.
	 */
	private static XMLOutputter salida() {
		Format formato = Format.getPrettyFormat();
		formato.setEncoding(TrAPIUTLConstantes.XML_CODIFICATION);
		formato.setEscapeStrategy(new EscapeStrategy() {
			public boolean shouldEscape(char ch) {
				return ch > 126;
			}
		});
		return new XMLOutputter(formato);
	}

	// ----------------------------------------------------------------------------------------
	// Importación de filas
	// ----------------------------------------------------------------------------------------

	/**
	 * Estado de una importación: traducción de claves, estado de las filas tocadas y filas
	 * existentes que pueden haber quedado obsoletas.
	 */
	private static final class Importacion {
		final boolean actualizar;
		final String principal;
		final Map<String, Map<String, BigDecimal>> mapas = new HashMap<String, Map<String, BigDecimal>>();
		final Map<String, Map<String, Integer>> estados = new HashMap<String, Map<String, Integer>>();
		final Map<String, Set<String>> tocadas = new HashMap<String, Set<String>>();
		final Map<String, Map<String, Map<String, Object>>> existentes = new HashMap<String, Map<String, Map<String, Object>>>();
		final List<String> avisos = new ArrayList<String>();

		Importacion(boolean actualizar, String principal) {
			this.actualizar = actualizar;
			this.principal = principal;
		}

		Map<String, BigDecimal> mapa(String tabla) {
			Map<String, BigDecimal> m = mapas.get(tabla);
			if (m == null) {
				m = new HashMap<String, BigDecimal>();
				mapas.put(tabla, m);
			}
			return m;
		}

		Map<String, Integer> estados(String tabla) {
			Map<String, Integer> m = estados.get(tabla);
			if (m == null) {
				m = new HashMap<String, Integer>();
				estados.put(tabla, m);
			}
			return m;
		}

		Set<String> tocadas(String tabla) {
			Set<String> s = tocadas.get(tabla);
			if (s == null) {
				s = new HashSet<String>();
				tocadas.put(tabla, s);
			}
			return s;
		}

		Map<String, Map<String, Object>> existentes(String tabla) {
			Map<String, Map<String, Object>> m = existentes.get(tabla);
			if (m == null) {
				m = new LinkedHashMap<String, Map<String, Object>>();
				existentes.put(tabla, m);
			}
			return m;
		}

		/** Claves de las filas existentes de una tabla que no ha tocado la importación. */
		Set<String> obsoletas(String tabla) {
			Set<String> s = new HashSet<String>(existentes(tabla).keySet());
			s.removeAll(tocadas(tabla));
			return s;
		}
	}

	/**
	 * Importa las filas de una tabla. Las filas que se refieren a otras de la misma tabla (por
	 * ejemplo la definición madre) se importan después de aquellas.
	 */
	private void importarTabla(Tabla t, Element lista, Importacion imp) throws Exception {
		Map<String, Integer> cols = columnas(t.nombre);
		if (t.clave != null && !cols.containsKey(t.clave)) {
			throw new TrException(t.error, "La tabla " + t.nombre + " no tiene la columna " + t.clave);
		}
		String[] natural = natural(t, cols);
		if (t.modo != CATALOGO) {
			anotarExistentes(t, cols, natural, imp);
		}
		List<String> autorreferencias = new ArrayList<String>();
		for (String col : cols.keySet()) {
			if (!col.equals(t.clave) && t.nombre.equals(tablaReferida(t, col))) {
				autorreferencias.add(col);
			}
		}
		List<Element> pendientes = new ArrayList<Element>();
		Set<String> clavesXML = new HashSet<String>();
		for (Object o : lista.getChildren()) {
			Element e = (Element) o;
			pendientes.add(e);
			if (t.clave != null && e.getAttributeValue(t.clave) != null) {
				clavesXML.add(normalizar(e.getAttributeValue(t.clave)));
			}
		}
		while (!pendientes.isEmpty()) {
			boolean avance = false;
			for (Iterator<Element> it = pendientes.iterator(); it.hasNext();) {
				Element e = it.next();
				if (preparada(t, e, autorreferencias, clavesXML, imp)) {
					importarFila(t, e, cols, natural, imp);
					it.remove();
					avance = true;
				}
			}
			if (!avance) {
				// Referencias circulares: se importan tal como vienen
				for (Element e : pendientes) {
					importarFila(t, e, cols, natural, imp);
				}
				pendientes.clear();
			}
		}
	}

	/**
	 * Indica si una fila puede importarse ya: las filas de su misma tabla a las que se refiere
	 * están importadas.
	 */
	private static boolean preparada(Tabla t, Element e, List<String> autorreferencias, Set<String> clavesXML, Importacion imp) {
		for (String col : autorreferencias) {
			String v = normalizar(e.getAttributeValue(col));
			if (v != null && clavesXML.contains(v) && !imp.mapa(t.nombre).containsKey(v)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Anota las filas que ya existen bajo las filas madre actualizadas (y bajo las filas madre
	 * obsoletas): las que la importación no toque quedarán obsoletas.
	 */
	private void anotarExistentes(Tabla t, Map<String, Integer> cols, String[] natural, Importacion imp) throws SQLException {
		if (natural.length == 0 && t.clave == null) {
			return;
		}
		Set<BigDecimal> madres = new TreeSet<BigDecimal>();
		// Sin las reutilizables en el XML, solo la definición principal trae lo que cuelga de ella
		boolean soloPrincipal = TABLA_DDP.equals(t.tablaDueno)
				&& !"S".equals(documento.getRootElement().getAttributeValue(TrAPIUTLConstantes.XML_ATTR_REUTILIZABLE));
		String principal = texto(imp.mapa(TABLA_DDP).get(imp.principal));
		for (Map.Entry<String, Integer> e : imp.estados(t.tablaDueno).entrySet()) {
			if (e.getValue().intValue() == ACTUALIZADA && (!soloPrincipal || e.getKey().equals(principal))) {
				madres.add(new BigDecimal(e.getKey()));
			}
		}
		Tabla madre = tabla(TABLAS_DDP, t.tablaDueno);
		if (madre != null && madre.clave != null) {
			for (String clave : imp.obsoletas(t.tablaDueno)) {
				madres.add(new BigDecimal(clave));
			}
		}
		if (madres.isEmpty() || !cols.containsKey(t.dueno)) {
			return;
		}
		for (Map<String, Object> fila : leerFilas(t, t.dueno, madres)) {
			imp.existentes(t.nombre).put(claveImportada(t, natural, fila), fila);
		}
	}

	/**
	 * Importa una fila: traduce sus referencias, la busca por su clave natural y la actualiza o
	 * la da de alta según el caso.
	 */
	private void importarFila(Tabla t, Element e, Map<String, Integer> cols, String[] natural, Importacion imp) throws Exception {
		String viejo = (t.clave != null) ? normalizar(e.getAttributeValue(t.clave)) : null;
		Map<String, Object> valores = new LinkedHashMap<String, Object>();
		List<String> binarias = new ArrayList<String>();
		for (Map.Entry<String, Integer> c : cols.entrySet()) {
			String col = c.getKey();
			int tipo = c.getValue().intValue();
			if (col.equals(t.clave) || excluida(t, col)) {
				continue;
			}
			if (esBinario(tipo)) {
				binarias.add(col);
				continue;
			}
			Object v = valor(e.getAttributeValue(col), tipo);
			String referida = tablaReferida(t, col);
			if (referida != null && v != null) {
				BigDecimal nuevo = imp.mapa(referida).get(texto(v));
				if (nuevo != null) {
					v = nuevo;
				}
			}
			valores.put(col, v);
		}

		// Las filas hijas solo se tocan si su madre se ha dado de alta o actualizado
		if (t.modo != CATALOGO) {
			Object madre = valores.get(t.dueno);
			Integer estadoMadre = (madre != null) ? imp.estados(t.tablaDueno).get(texto(madre)) : null;
			if (estadoMadre == null || estadoMadre.intValue() == CONSERVADA) {
				if (viejo != null && natural.length > 0) {
					Object existente = buscar(t, natural, valores, cols);
					if (existente instanceof BigDecimal) {
						imp.mapa(t.nombre).put(viejo, (BigDecimal) existente);
					}
				}
				return;
			}
		}

		Object hallada = (natural.length > 0) ? buscar(t, natural, valores, cols) : null;
		boolean principal = TABLA_DDP.equals(t.nombre) && imp.principal != null && imp.principal.equals(viejo);
		BigDecimal id = (hallada instanceof BigDecimal) ? (BigDecimal) hallada : null;
		int estado;
		if (hallada != null) {
			if (principal && !imp.actualizar) {
				throw new TrException(TrAPIUTLConstantes.ERROR_IMP_XML_PROC, "La definici\u00f3n de procedimiento "
						+ valores.get("C_ABREVIATURA") + " ya existe y no se ha pedido actualizarla");
			}
			if (t.modo != CATALOGO || imp.actualizar) {
				leerArchivos(t, e, binarias, viejo, valores);
				modificar(t, cols, natural, id, valores);
				estado = ACTUALIZADA;
				if (TABLA_DDP.equals(t.nombre)) {
					borrarGraficos(id);
				}
			} else {
				estado = CONSERVADA;
			}
		} else {
			leerArchivos(t, e, binarias, viejo, valores);
			if (t.clave != null) {
				id = (t.secuencia != null) ? conexion.obtenerValorSecuencia(t.secuencia) : new BigDecimal(viejo);
				valores.put(t.clave, id);
			}
			insertar(t, cols, valores);
			estado = INSERTADA;
		}
		if (t.clave != null) {
			if (viejo != null) {
				imp.mapa(t.nombre).put(viejo, id);
			}
			imp.estados(t.nombre).put(texto(id), Integer.valueOf(estado));
			valores.put(t.clave, id);
		}
		imp.tocadas(t.nombre).add(claveImportada(t, natural, valores));
	}

	/**
	 * Añade a los valores el contenido de las columnas binarias de la fila: del propio XML o de
	 * los flujos de archivos.
	 */
	private void leerArchivos(Tabla t, Element e, List<String> binarias, String viejo, Map<String, Object> valores)
			throws Exception {
		for (String col : binarias) {
			Element archivo = null;
			for (Object o : e.getChildren(ETIQUETA_ARCHIVO)) {
				if (col.equals(((Element) o).getAttributeValue(ATTR_COLUMNA))) {
					archivo = (Element) o;
				}
			}
			if (archivo == null) {
				valores.put(col, null);
				continue;
			}
			String texto = archivo.getTextTrim();
			if (texto.length() > 0) {
				valores.put(col, Base64.getMimeDecoder().decode(texto));
				continue;
			}
			TrAPIUTLArchivo ref = new TrAPIUTLArchivo(t.nombre, col, t.clave, viejo != null ? new TpoPK(viejo) : null);
			ref.setTIPO(archivo.getAttributeValue(TrAPIUTLConstantes.XML_ATTR_TIPO));
			ref.setNOMBREFICHERO(archivo.getAttributeValue(TrAPIUTLConstantes.XML_ATTR_NOMBRE_FICHERO));
			ref.setFORMATO(archivo.getAttributeValue(TrAPIUTLConstantes.XML_ATTR_FORMATO));
			String tamanio = archivo.getAttributeValue(TrAPIUTLConstantes.XML_ATTR_SIZE);
			if (tamanio != null) {
				ref.setTAMANIO(Long.parseLong(tamanio));
			}
			InputStream in = (flujos != null) ? flujos.obtenerFlujoEntrada(ref) : null;
			if (in == null) {
				throw new TrException("Falta el contenido del archivo " + ref.obtenerNombre());
			}
			try {
				valores.put(col, leerFlujo(in));
			} finally {
				in.close();
			}
		}
	}

	/**
	 * Borra, de la última tabla a la primera, las filas existentes que la importación ha dejado
	 * obsoletas. Una fila que no se puede borrar (porque la usan expedientes) se conserva y se
	 * anota.
	 */
	private void borrarObsoletas(Importacion imp) throws SQLException {
		for (int i = TABLAS_DDP.size() - 1; i >= 0; i--) {
			Tabla t = TABLAS_DDP.get(i);
			Map<String, Map<String, Object>> existentes = imp.existentes(t.nombre);
			for (String clave : imp.obsoletas(t.nombre)) {
				Map<String, Object> fila = existentes.get(clave);
				StringBuffer sql = new StringBuffer("DELETE FROM ").append(t.nombre).append(" WHERE ");
				List<Object> parametros = new ArrayList<Object>();
				if (t.clave != null) {
					sql.append(t.clave).append(" = ?");
					parametros.add(fila.get(t.clave));
				} else {
					condicionNatural(sql, natural(t, columnas(t.nombre)), fila, parametros);
				}
				if (!intentar(() -> ejecutar(sql.toString(), parametros.toArray()))) {
					imp.avisos.add("No se borra la fila obsoleta " + clave + " de " + t.nombre);
				}
			}
		}
	}

	// ----------------------------------------------------------------------------------------
	// Borrado de piezas
	// ----------------------------------------------------------------------------------------

	/**
	 * Borra la información gráfica de una definición.
	 */
	private void borrarGraficos(BigDecimal idDefProc) throws Exception {
		Tabla ddpg = tabla(TABLAS_DDP, "TR_DEFPROCS_GR");
		if (!columnas(ddpg.nombre).containsKey(ddpg.dueno)) {
			return;
		}
		for (Map<String, Object> fila : leerFilas(ddpg, ddpg.dueno, Collections.singleton(idDefProc))) {
			TpoPK grafico = new TpoPK((BigDecimal) fila.get(ddpg.clave));
			if (!columnas("TR_NODOSTRAN_GR").isEmpty()) {
				biblioteca.eliminarNodoTransicionGr(grafico);
			}
			if (!columnas("TR_TRANSICIONES_GR").isEmpty()) {
				biblioteca.eliminarTransicionGr(grafico);
			}
			if (!columnas("TR_EXTREMOSTRAN_GR").isEmpty()) {
				biblioteca.eliminarExtremoTransicionGr(grafico);
			}
			if (!columnas("TR_METAFASES_GR").isEmpty()) {
				biblioteca.eliminarMetafaseGr(grafico);
			}
		}
		biblioteca.eliminarDefProcedimientoGr(new TpoPK(idDefProc));
	}

	/**
	 * Borra las filas de una tabla que cuelgan de una definición (la información gráfica ya está
	 * borrada; las tablas compartidas no se tocan).
	 */
	private void borrarPropia(Tabla t, TpoPK idDefProc) throws Exception {
		if (t.modo == CATALOGO || !seleccionable(TABLAS_DDP, t) || "TR_DEFPROCS_GR".equals(t.nombre)
				|| "TR_DEFPROCS_GR".equals(t.tablaDueno) || "TR_TRANSICIONES_GR".equals(t.tablaDueno)) {
			return;
		}
		if ("TR_TRANSICIONES_X_TIPOS_EVOLS".equals(t.nombre)) {
			biblioteca.borrarTransicionesXtipoEvol(idDefProc);
		} else if ("TR_CONDACC_X_TRANSICIONES".equals(t.nombre)) {
			biblioteca.eliminarCondicionTransicion(idDefProc);
		} else if ("TR_CONDACC_X_DOCPERTIPEVOS".equals(t.nombre)) {
			biblioteca.eliminarCondicionDocumentoPermitido(idDefProc);
		} else if ("TR_TRANSEVOL_X_PERFILES".equals(t.nombre)) {
			biblioteca.eliminarTransicionPerfil(idDefProc);
		} else if ("TR_DOCPEREVOL_X_PERFILES".equals(t.nombre)) {
			biblioteca.eliminarDocumentoPermitidoPerfil(idDefProc);
		} else if ("TR_BLOQPEREVOL_X_PERFILES".equals(t.nombre)) {
			biblioteca.eliminarBloquePermitidoXevolucionYperfil(idDefProc);
		} else {
			String condicion = condicion(TABLAS_DDP, t, null);
			if (condicion != null) {
				ejecutar("DELETE FROM " + t.nombre + " WHERE " + condicion, idDefProc.getPkVal());
			}
		}
	}

	/**
	 * Borra los expedientes de una definición, de las tablas hijas a la del expediente.
	 */
	private void borrarExpedientes(BigDecimal idDefProc) throws Exception {
		Set<BigDecimal> expedientes = new TreeSet<BigDecimal>();
		if (columnas("TR_CAMBIOS_EVOLEXPS").containsKey("VEFL_X_TIEV")) {
			for (Map<String, Object> fila : consultar("SELECT EXPE_X_EXPE FROM TR_CAMBIOS_EVOLEXPS WHERE VEFL_X_TIEV = ?", idDefProc)) {
				expedientes.add((BigDecimal) fila.get("EXPE_X_EXPE"));
			}
		}
		if (columnas("TR_EXPEDIENTES_EN_FASE").containsKey("TIEV_X_TIEV")) {
			for (Map<String, Object> fila : consultar("SELECT EXPE_X_EXPE FROM TR_EXPEDIENTES_EN_FASE WHERE TIEV_X_TIEV = ?", idDefProc)) {
				expedientes.add((BigDecimal) fila.get("EXPE_X_EXPE"));
			}
		}
		Tabla raiz = TABLAS_EXPEDIENTE.get(0);
		for (BigDecimal expediente : expedientes) {
			for (int i = TABLAS_EXPEDIENTE.size() - 1; i >= 0; i--) {
				Tabla t = TABLAS_EXPEDIENTE.get(i);
				if (!seleccionable(TABLAS_EXPEDIENTE, t)) {
					continue;
				}
				String condicion = condicion(TABLAS_EXPEDIENTE, t, raiz);
				if (condicion != null) {
					ejecutar("DELETE FROM " + t.nombre + " WHERE " + condicion, expediente);
				}
			}
		}
	}

	/**
	 * Borra las transiciones que ya no usa ninguna definición ni ningún expediente, con sus
	 * plazos, relaciones y gráficos. Las hijas se borran antes que sus madres.
	 */
	private void borrarTransicionesSinUso(List<BigDecimal> transiciones, TpoPK idDefProc, Set<BigDecimal> fases) throws Exception {
		List<TrTransicion> candidatas = new ArrayList<TrTransicion>();
		for (BigDecimal id : transiciones) {
			TrTransicion tran = new TrTransicion();
			tran.setREFTRANSICION(new TpoPK(id));
			if (biblioteca.existenEvolParaEstaTransicion(tran, idDefProc)
					|| biblioteca.existenTransicionesEnExpedientesEnFase(tran)
					|| biblioteca.existeExCadExp(tran)
					|| (!columnas("TR_AVISOS_CADUCIDADES").isEmpty() && biblioteca.existeTransicionConAvisosCaducidadesEnExpediente(tran))) {
				continue;
			}
			candidatas.add(tran);
		}
		for (TrTransicion tran : candidatas) {
			for (TrFase fase : biblioteca.obtenerFasesEnTransicion(tran)) {
				fases.add(fase.getREFFASE().getPkVal());
			}
		}
		final boolean nodos = !columnas("TR_NODOSTRAN_GR").isEmpty();
		boolean avance = true;
		while (avance && !candidatas.isEmpty()) {
			avance = false;
			for (Iterator<TrTransicion> it = candidatas.iterator(); it.hasNext();) {
				final TrTransicion tran = it.next();
				// Si la usa todavía otra fila (por ejemplo una transición hija pendiente) se
				// reintenta en la siguiente vuelta
				boolean borrada = intentar(() -> {
					biblioteca.borrarLimitesCaducidadesXtransicion(tran);
					biblioteca.borrarCaducidadesXtransicion(tran);
					biblioteca.borrarRelacionesXtransicion(tran);
					if (nodos) {
						biblioteca.borrarNodosTranGrXtransicion(tran);
					}
					biblioteca.borrarTransicionesGrXtransicion(tran);
					ejecutar("DELETE FROM TR_TRANSICIONES WHERE X_TRAN = ?", tran.getREFTRANSICION().getPkVal());
				});
				if (borrada) {
					it.remove();
					avance = true;
				}
			}
		}
	}

	/**
	 * Borra las fases que ya no usa ninguna transición, documento o bloque permitido ni ningún
	 * expediente.
	 */
	private void borrarFasesSinUso(Set<BigDecimal> fases) throws Exception {
		for (BigDecimal id : fases) {
			boolean usada = !consultar("SELECT X_TRAN FROM TR_TRANSICIONES WHERE FASE_X_FASE_INI = ? OR FASE_X_FASE_FIN = ?", id, id).isEmpty()
					|| !consultar("SELECT X_DOPE FROM TR_DOCUMENTOS_PERMITIDOS WHERE FASE_X_FASE = ?", id).isEmpty()
					|| !consultar("SELECT X_BLPE FROM TR_BLOQUES_PERMITIDOS WHERE FASE_X_FASE = ?", id).isEmpty()
					|| biblioteca.existenExpedientesEnFase(new TpoPK(id));
			if (usada) {
				continue;
			}
			final TpoPK fase = new TpoPK(id);
			intentar(() -> {
				biblioteca.borrarRelacionesEnFase(fase);
				biblioteca.borrarExtremoGraficoEnFase(fase);
				ejecutar("DELETE FROM TR_FASES WHERE X_FASE = ?", fase.getPkVal());
			});
		}
	}

	// ----------------------------------------------------------------------------------------
	// Utilidades de tablas y columnas
	// ----------------------------------------------------------------------------------------

	private static Tabla tabla(List<Tabla> tablas, String nombre) {
		if (nombre != null) {
			for (Tabla t : tablas) {
				if (t.nombre.equals(nombre)) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Devuelve la tabla a la que apunta una columna de referencia, o null si no lo es: la
	 * columna XXXX_X_YYYY[_sufijo] guarda la clave X_YYYY de otra tabla.
	 */
	private static String tablaReferida(Tabla t, String columna) {
		String fija = REFERENCIAS_FIJAS.get(t.nombre + "." + columna);
		if (fija != null) {
			return fija;
		}
		Matcher m = PATRON_REFERENCIA.matcher(columna);
		if (!m.matches()) {
			return null;
		}
		String clave = "X_" + m.group(1);
		if (clave.equals("X_STMA")) {
			return TABLA_SISTEMA;
		}
		for (Tabla otra : TABLAS_DDP) {
			if (clave.equals(otra.clave)) {
				return otra.nombre;
			}
		}
		for (Tabla otra : TABLAS_EXPEDIENTE) {
			if (clave.equals(otra.clave)) {
				return otra.nombre;
			}
		}
		return null;
	}

	/**
	 * Columnas que no viajan en el XML: las de auditoría y la de bloqueo de la definición.
	 */
	private static boolean excluida(Tabla t, String columna) {
		return COLUMNAS_AUDITORIA.contains(columna) || (TABLA_DDP.equals(t.nombre) && COLUMNA_BLOQUEO.equals(columna));
	}

	/**
	 * Columnas de la clave natural de una tabla que existen en la base de datos.
	 */
	private static String[] natural(Tabla t, Map<String, Integer> cols) {
		List<String> r = new ArrayList<String>();
		for (String col : t.natural) {
			if (cols.containsKey(col)) {
				r.add(col);
			}
		}
		return r.toArray(new String[r.size()]);
	}

	/**
	 * Condición SQL que selecciona las filas de una tabla que cuelgan de la raíz; todos sus
	 * parámetros reciben el identificador de la raíz. Null si la tabla no cuelga de ella.
	 */
	private static String condicion(List<Tabla> tablas, Tabla t, Tabla raiz) {
		if (t == raiz) {
			return t.clave + " = ?";
		}
		if (t.modo == PROPIA) {
			return t.dueno + " = ?";
		}
		if (t.modo == DEPENDIENTE) {
			Tabla madre = tabla(tablas, t.tablaDueno);
			String sub = (madre != null && madre.clave != null) ? condicion(tablas, madre, raiz) : null;
			if (sub != null) {
				return t.dueno + " IN (SELECT " + madre.clave + " FROM " + madre.nombre + " WHERE " + sub + ")";
			}
		}
		return null;
	}

	/**
	 * Clave de una fila leída: su clave primaria o, si no tiene, todos sus valores.
	 */
	private static String claveFila(Tabla t, Map<String, Object> fila) {
		if (t.clave != null) {
			return texto(fila.get(t.clave));
		}
		StringBuffer sb = new StringBuffer();
		for (Object v : fila.values()) {
			sb.append(v instanceof byte[] ? "#" : texto(v)).append('\u0001');
		}
		return sb.toString();
	}

	/**
	 * Clave de una fila al importar: su clave primaria o, si no tiene, su clave natural.
	 */
	private static String claveImportada(Tabla t, String[] natural, Map<String, Object> valores) {
		if (t.clave != null) {
			return texto(valores.get(t.clave));
		}
		StringBuffer sb = new StringBuffer();
		for (String col : natural) {
			sb.append(texto(valores.get(col))).append('\u0001');
		}
		return sb.toString();
	}

	/**
	 * Columnas de una tabla (en mayúsculas) con su tipo; vacío si la tabla no existe. Se leen
	 * de los metadatos, que no interrumpen la transacción aunque la tabla no exista.
	 */
	private Map<String, Integer> columnas(String tabla) throws SQLException {
		if (columnas == null) {
			columnas = new HashMap<String, Map<String, Integer>>();
		}
		Map<String, Integer> r = columnas.get(tabla);
		if (r == null) {
			r = leerColumnas(tabla);
			columnas.put(tabla, r);
		}
		return r;
	}

	private Map<String, Integer> leerColumnas(String tabla) throws SQLException {
		Connection conn = conexion.getConexion();
		DatabaseMetaData md = conn.getMetaData();
		String escape = md.getSearchStringEscape();
		String esquema = null;
		try {
			esquema = conn.getSchema();
		} catch (Throwable ex) {
			esquema = null;
		}
		String[] esquemas = (esquema != null) ? new String[] {esquema, null} : new String[] {null};
		String[] nombres = {tabla, tabla.toLowerCase()};
		for (String esq : esquemas) {
			for (String nombre : nombres) {
				Map<String, Integer> cols = new LinkedHashMap<String, Integer>();
				String patron = (escape != null && escape.length() > 0) ? nombre.replace("_", escape + "_") : nombre;
				ResultSet rs = md.getColumns(null, esq, patron, null);
				try {
					String primerEsquema = null;
					while (rs.next()) {
						String s = String.valueOf(rs.getString("TABLE_SCHEM"));
						if (primerEsquema == null) {
							primerEsquema = s;
						}
						if (s.equals(primerEsquema) && nombre.equals(rs.getString("TABLE_NAME"))) {
							cols.put(rs.getString("COLUMN_NAME").toUpperCase(), Integer.valueOf(rs.getInt("DATA_TYPE")));
						}
					}
				} finally {
					rs.close();
				}
				if (!cols.isEmpty()) {
					return cols;
				}
			}
		}
		return new LinkedHashMap<String, Integer>();
	}

	// ----------------------------------------------------------------------------------------
	// Sentencias
	// ----------------------------------------------------------------------------------------

	private PreparedStatement preparar(String sql) throws SQLException {
		return TrUtil.createPreparedStatement(conexion.getConexion(), new StringBuffer(sql), log.isDebugEnabled());
	}

	private void trazar(PreparedStatement pstmt) {
		if (log.isDebugEnabled()) {
			log.debug(((LoggableStatement) pstmt).getQueryString());
		}
	}

	/**
	 * Lee las filas de una tabla cuya columna vale alguno de los valores dados.
	 */
	private List<Map<String, Object>> leerFilas(Tabla t, String columna, Collection<BigDecimal> valores) throws SQLException {
		List<Map<String, Object>> filas = new ArrayList<Map<String, Object>>();
		List<BigDecimal> lista = new ArrayList<BigDecimal>(valores);
		for (int desde = 0; desde < lista.size(); desde += MAXIMO_IN) {
			List<BigDecimal> tanda = lista.subList(desde, Math.min(lista.size(), desde + MAXIMO_IN));
			StringBuffer sql = new StringBuffer("SELECT * FROM ").append(t.nombre).append(" WHERE ").append(columna).append(" IN (");
			for (int i = 0; i < tanda.size(); i++) {
				sql.append(i > 0 ? ",?" : "?");
			}
			sql.append(")");
			filas.addAll(consultar(sql.toString(), tanda.toArray()));
		}
		return filas;
	}

	/**
	 * Ejecuta una consulta y devuelve sus filas (columna en mayúsculas y valor).
	 */
	private List<Map<String, Object>> consultar(String sql, Object... parametros) throws SQLException {
		List<Map<String, Object>> filas = new ArrayList<Map<String, Object>>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = preparar(sql);
			for (int i = 0; i < parametros.length; i++) {
				asignar(pstmt, i + 1, parametros[i], Types.NUMERIC);
			}
			trazar(pstmt);
			rs = pstmt.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> fila = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					fila.put(md.getColumnName(i).toUpperCase(), leerValor(rs, i, md.getColumnType(i)));
				}
				filas.add(fila);
			}
		} finally {
			cerrar(pstmt, rs);
		}
		return filas;
	}

	/**
	 * Ejecuta una sentencia de modificación.
	 */
	private int ejecutar(String sql, Object... parametros) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			pstmt = preparar(sql);
			for (int i = 0; i < parametros.length; i++) {
				asignar(pstmt, i + 1, parametros[i], Types.NUMERIC);
			}
			trazar(pstmt);
			return pstmt.executeUpdate();
		} finally {
			cerrar(pstmt, null);
		}
	}

	/**
	 * Operación de base de datos que puede fallar sin arrastrar a la transacción.
	 */
	private interface Accion {
		void ejecutar() throws Exception;
	}

	/**
	 * Ejecuta una operación dentro de un punto de salvaguarda: si falla (por ejemplo porque la
	 * fila la usa todavía otra), se deshace solo ella.
	 * @return true si se ejecutó
	 */
	private boolean intentar(Accion accion) throws SQLException {
		Savepoint punto = conexion.getConexion().setSavepoint();
		try {
			accion.ejecutar();
			liberar(punto);
			return true;
		} catch (Exception ex) {
			log.debug("No se ejecuta la operación: " + ex.getMessage());
			deshacer(punto);
			return false;
		}
	}

	/**
	 * Busca una fila por su clave natural (los valores nulos se comparan con IS NULL).
	 * @return Su clave primaria, Boolean.TRUE si la tabla no tiene y la fila existe, o null
	 */
	private Object buscar(Tabla t, String[] natural, Map<String, Object> valores, Map<String, Integer> cols) throws SQLException {
		StringBuffer sql = new StringBuffer("SELECT ").append(t.clave != null ? t.clave : "1").append(" FROM ")
				.append(t.nombre).append(" WHERE ");
		List<Object> parametros = new ArrayList<Object>();
		condicionNatural(sql, natural, valores, parametros);
		if (t.clave != null) {
			sql.append(" ORDER BY ").append(t.clave);
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = preparar(sql.toString());
			int indice = 1;
			for (String col : natural) {
				if (valores.get(col) != null) {
					asignar(pstmt, indice++, valores.get(col), cols.get(col).intValue());
				}
			}
			trazar(pstmt);
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				return null;
			}
			return (t.clave != null) ? rs.getBigDecimal(1) : Boolean.TRUE;
		} finally {
			cerrar(pstmt, rs);
		}
	}

	/**
	 * Añade la condición de igualdad de la clave natural; los nulos se comparan con IS NULL.
	 */
	private static void condicionNatural(StringBuffer sql, String[] natural, Map<String, Object> valores, List<Object> parametros) {
		for (int i = 0; i < natural.length; i++) {
			if (i > 0) {
				sql.append(" AND ");
			}
			Object v = valores.get(natural[i]);
			if (v == null) {
				sql.append(natural[i]).append(" IS NULL");
			} else {
				sql.append(natural[i]).append(" = ?");
				parametros.add(v);
			}
		}
	}

	/**
	 * Da de alta una fila con los valores dados y los datos de auditoría.
	 */
	private void insertar(Tabla t, Map<String, Integer> cols, Map<String, Object> valores) throws SQLException {
		List<String> nombres = new ArrayList<String>();
		List<Object> datos = new ArrayList<Object>();
		for (Map.Entry<String, Object> v : valores.entrySet()) {
			nombres.add(v.getKey());
			datos.add(v.getValue());
		}
		String usuario = conexion.getUsuarioEstablecido();
		if (cols.containsKey(COLUMNA_CREADO)) {
			nombres.add(COLUMNA_CREADO);
			datos.add(usuario);
		}
		if (cols.containsKey(COLUMNA_MODIFICADO)) {
			nombres.add(COLUMNA_MODIFICADO);
			datos.add(usuario);
		}
		StringBuffer sql = new StringBuffer("INSERT INTO ").append(t.nombre).append(" (");
		StringBuffer marcas = new StringBuffer();
		for (int i = 0; i < nombres.size(); i++) {
			sql.append(i > 0 ? ", " : "").append(nombres.get(i));
			marcas.append(i > 0 ? ", ?" : "?");
		}
		sql.append(") VALUES (").append(marcas).append(")");
		PreparedStatement pstmt = null;
		try {
			pstmt = preparar(sql.toString());
			for (int i = 0; i < nombres.size(); i++) {
				asignar(pstmt, i + 1, datos.get(i), cols.get(nombres.get(i)).intValue());
			}
			trazar(pstmt);
			pstmt.executeUpdate();
		} finally {
			cerrar(pstmt, null);
		}
	}

	/**
	 * Actualiza una fila existente con los valores dados (salvo la clave natural).
	 */
	private void modificar(Tabla t, Map<String, Integer> cols, String[] natural, BigDecimal id, Map<String, Object> valores) throws SQLException {
		Set<String> claves = new HashSet<String>(Arrays.asList(natural));
		List<String> nombres = new ArrayList<String>();
		List<Object> datos = new ArrayList<Object>();
		for (Map.Entry<String, Object> v : valores.entrySet()) {
			if (!claves.contains(v.getKey()) && !v.getKey().equals(t.clave)) {
				nombres.add(v.getKey());
				datos.add(v.getValue());
			}
		}
		if (nombres.isEmpty()) {
			return;
		}
		if (cols.containsKey(COLUMNA_MODIFICADO)) {
			nombres.add(COLUMNA_MODIFICADO);
			datos.add(conexion.getUsuarioEstablecido());
		}
		StringBuffer sql = new StringBuffer("UPDATE ").append(t.nombre).append(" SET ");
		for (int i = 0; i < nombres.size(); i++) {
			sql.append(i > 0 ? ", " : "").append(nombres.get(i)).append(" = ?");
		}
		sql.append(" WHERE ");
		List<Object> parametros = new ArrayList<Object>();
		if (t.clave != null) {
			sql.append(t.clave).append(" = ?");
			parametros.add(id);
		} else {
			condicionNatural(sql, natural, valores, parametros);
		}
		PreparedStatement pstmt = null;
		try {
			pstmt = preparar(sql.toString());
			int indice = 1;
			for (int i = 0; i < nombres.size(); i++) {
				asignar(pstmt, indice++, datos.get(i), cols.get(nombres.get(i)).intValue());
			}
			for (Object p : parametros) {
				asignar(pstmt, indice++, p, Types.NUMERIC);
			}
			trazar(pstmt);
			pstmt.executeUpdate();
		} finally {
			cerrar(pstmt, null);
		}
	}

	// ----------------------------------------------------------------------------------------
	// Valores
	// ----------------------------------------------------------------------------------------

	private static boolean esNumero(int tipo) {
		return tipo == Types.NUMERIC || tipo == Types.DECIMAL || tipo == Types.INTEGER || tipo == Types.BIGINT
				|| tipo == Types.SMALLINT || tipo == Types.TINYINT || tipo == Types.DOUBLE || tipo == Types.FLOAT
				|| tipo == Types.REAL;
	}

	private static boolean esFecha(int tipo) {
		return tipo == Types.DATE || tipo == Types.TIME || tipo == Types.TIMESTAMP
				|| tipo == Types.TIMESTAMP_WITH_TIMEZONE || tipo == Types.TIME_WITH_TIMEZONE;
	}

	private static boolean esBinario(int tipo) {
		return tipo == Types.BLOB || tipo == Types.BINARY || tipo == Types.VARBINARY || tipo == Types.LONGVARBINARY;
	}

	private static boolean esLogico(int tipo) {
		return tipo == Types.BIT || tipo == Types.BOOLEAN;
	}

	private static Object leerValor(ResultSet rs, int i, int tipo) throws SQLException {
		if (esNumero(tipo)) {
			return rs.getBigDecimal(i);
		}
		if (esFecha(tipo)) {
			return rs.getTimestamp(i);
		}
		if (esBinario(tipo)) {
			return rs.getBytes(i);
		}
		if (esLogico(tipo)) {
			boolean b = rs.getBoolean(i);
			return rs.wasNull() ? null : Boolean.valueOf(b);
		}
		return rs.getString(i);
	}

	/**
	 * Texto de un valor tal como va en el XML.
	 */
	private static String texto(Object v) {
		if (v == null) {
			return null;
		}
		if (v instanceof BigDecimal) {
			return ((BigDecimal) v).stripTrailingZeros().toPlainString();
		}
		if (v instanceof Date) {
			return new SimpleDateFormat(TrAPIUTLConstantes.FORMATO_FECHA).format((Date) v);
		}
		return v.toString();
	}

	/**
	 * Texto normalizado de un número del XML (para comparar claves).
	 */
	private static String normalizar(String numero) {
		if (numero == null || numero.trim().length() == 0) {
			return null;
		}
		try {
			return texto(new BigDecimal(numero.trim()));
		} catch (NumberFormatException ex) {
			return numero;
		}
	}

	/**
	 * Valor de una columna a partir de su texto en el XML.
	 */
	private static Object valor(String texto, int tipo) throws ParseException {
		if (texto == null) {
			return null;
		}
		if (esNumero(tipo)) {
			return (texto.trim().length() == 0) ? null : new BigDecimal(texto.trim());
		}
		if (esFecha(tipo)) {
			if (texto.trim().length() == 0) {
				return null;
			}
			SimpleDateFormat formato = new SimpleDateFormat(TrAPIUTLConstantes.FORMATO_FECHA);
			formato.setLenient(false);
			return new Timestamp(formato.parse(texto.trim()).getTime());
		}
		if (esLogico(tipo)) {
			return Boolean.valueOf(texto.trim());
		}
		return texto;
	}

	private static void asignar(PreparedStatement pstmt, int indice, Object valor, int tipo) throws SQLException {
		if (valor == null) {
			pstmt.setNull(indice, tipo);
		} else if (valor instanceof BigDecimal) {
			pstmt.setBigDecimal(indice, (BigDecimal) valor);
		} else if (valor instanceof Timestamp) {
			pstmt.setTimestamp(indice, (Timestamp) valor);
		} else if (valor instanceof byte[]) {
			pstmt.setBytes(indice, (byte[]) valor);
		} else if (valor instanceof Boolean) {
			pstmt.setBoolean(indice, ((Boolean) valor).booleanValue());
		} else {
			pstmt.setString(indice, valor.toString());
		}
	}

	// ----------------------------------------------------------------------------------------
	// Comprobaciones y transacción
	// ----------------------------------------------------------------------------------------

	private void comprobarConexion() throws TrException {
		if (conexion == null || !conexion.hayConexion()) {
			throw new TrException("La conexi\u00f3n se ha perdido o no hay conexiones disponibles.");
		}
	}

	private void comprobarDocumento() throws TrException {
		if (documento == null) {
			throw new TrException("No hay ning\u00fan XML cargado");
		}
	}

	private static void comprobarId(TpoPK id) throws TrException {
		if (id == null || id.getPkVal() == null) {
			throw new TrException("El identificador es nulo");
		}
	}

	/**
	 * Lista del documento cargado que guarda las filas de una tabla, o null si no la trae.
	 */
	private Element lista(Tabla t) {
		for (Object o : documento.getRootElement().getChildren()) {
			Element e = (Element) o;
			if (t.nombre.equals(e.getAttributeValue(ATTR_TABLA))) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Fila de la definición principal en el documento cargado, o null.
	 */
	private Element filaPrincipal() {
		Element lista = lista(tabla(TABLAS_DDP, TABLA_DDP));
		String id = normalizar(documento.getRootElement().getAttributeValue(TrAPIUTLConstantes.XML_ATTR_DEFPROC_ID));
		if (lista != null && id != null) {
			for (Object o : lista.getChildren()) {
				Element e = (Element) o;
				if (id.equals(normalizar(e.getAttributeValue("X_TIEV")))) {
					return e;
				}
			}
		}
		return null;
	}

	/**
	 * Identificador en la base de datos del sistema del documento cargado (por su código), o
	 * null si no existe.
	 */
	private BigDecimal sistemaDestino() throws TrException {
		String codigo = documento.getRootElement().getAttributeValue(TrAPIUTLConstantes.XML_ATTR_SISTEMA);
		if (codigo == null) {
			return null;
		}
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, codigo);
		TrSistema[] sistemas = new TrSistemaDAO(conexion).obtenerSistema(null, where, null);
		return (sistemas != null && sistemas.length > 0) ? sistemas[0].getREFSTMA().getPkVal() : null;
	}

	/**
	 * Confirma el trabajo si el API está en modo autoCommit.
	 */
	private void confirmar() throws SQLException {
		if (api != null && api.getAutoCommit()) {
			conexion.getConexion().commit();
		}
	}

	/**
	 * Vuelve a un punto de salvaguarda; los fallos solo se registran.
	 */
	private void deshacer(Savepoint punto) {
		if (punto != null) {
			try {
				conexion.getConexion().rollback(punto);
			} catch (SQLException ex) {
				log.error(ex);
			}
		}
	}

	/**
	 * Libera un punto de salvaguarda que ya no hace falta; el controlador que no lo admite lo
	 * conserva hasta el final de la transacción.
	 */
	private void liberar(Savepoint punto) {
		try {
			conexion.getConexion().releaseSavepoint(punto);
		} catch (Exception ex) {
			log.debug("No se libera el punto de salvaguarda: " + ex.getMessage());
		}
	}

	private void cerrar(PreparedStatement pstmt, ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (SQLException ex) {
			log.error(ex);
		}
	}

	/**
	 * Copia un flujo en memoria.
	 */
	private static byte[] leerFlujo(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
