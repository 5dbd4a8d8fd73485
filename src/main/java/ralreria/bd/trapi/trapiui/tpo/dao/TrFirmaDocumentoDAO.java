package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.tpo.TrFirma;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmante;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO de las firmas de los documentos de expediente (tabla TR_FIRMAS_DOCEXP, alias FD).
 * <p>
 * La consulta une el puesto de trabajo (GN_PUESTO_TRAB) y la unidad orgánica (GN_UNI_ORG) del
 * firmante, el usuario que firma digitalmente (GN_USUARIOS, para NOMBRE_USU_DIGI) y la firma
 * manuscrita del usuario firmante (TR_FIRMAS), de modo que las cláusulas where y order by pueden
 * usar todas las constantes CAMPO_* de {@link TrFirmaDocumentoExpediente}. NOMBRE_USU_DIGI es un
 * alias de columna: vale en el order by, no en el where.
 * </p>
 */
public class TrFirmaDocumentoDAO implements Serializable {

	private static final long serialVersionUID = -2318542694015787301L;

	/** Conexión del usuario. */
	private Conexion conexion = null;

	/** Log de la clase. */
	private final Log log = new Log(getClass().getName());

	/**
	 * Constructor.
	 *
	 * @param conexion - Conexion
	 */
	public TrFirmaDocumentoDAO(Conexion conexion) {
		this.conexion = conexion;
	}

	/**
	 * Obtiene las firmas de un documento de expediente, con la firma digital (PKCS7) y la imagen
	 * de la firma manuscrita del firmante.
	 *
	 * @param idDocExp - pk del documento de expediente (si es nula no se filtra por documento)
	 * @param where - cláusula where
	 * @param orderBy - cláusula order by (por defecto, por orden de firma)
	 * @return array de firmas, vacío si no hay
	 * @throws TrException
	 */
	public TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		// This overload always loads the binary contents (esExportar = true).
		return obtenerFirmasDocumento(idDocExp, true, where, orderBy);
	}

	/**
	 * Obtiene las firmas de un documento de expediente.
	 *
	 * @param idDocExp - pk del documento de expediente (si es nula no se filtra por documento)
	 * @param esExportar - true para cargar también los contenidos binarios: la firma digital
	 *        (B_PKCS7) y la imagen de la firma manuscrita (TR_FIRMAS.B_FIRMA)
	 * @param where - cláusula where
	 * @param orderBy - cláusula order by (por defecto, por orden de firma)
	 * @return array de firmas, vacío si no hay
	 * @throws TrException
	 */
	public TrFirmaDocumentoExpediente[] obtenerFirmasDocumento(TpoPK idDocExp, boolean esExportar, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrFirmaDocumentoExpediente> lista = new ArrayList<TrFirmaDocumentoExpediente>();
		final String methodName = "obtenerFirmasDocumento(TpoPK,boolean,ClausulaWhere,ClausulaOrderBy)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDocExp : ").append(idDocExp).append(" esExportar : ").append(esExportar);
			log.info(sb.toString(), methodName);
		}

		try {
			ArrayList listaParametros = new ArrayList();
			// The where values are collected here and bound first, because the generated clause
			// precedes the document filter in the query text.
			String strWhere = GeneradorWhere.generarWhere(where, listaParametros);
			String strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

			StringBuffer query = new StringBuffer("SELECT FD.X_FIDO, FD.DOEX_X_DOEX, FD.F_FIRMA, ");
			query.append(" FD.USUA_C_USUARIO, FD.USUA_C_USU_DIGI, FD.INTE_X_INTE, ");
			query.append(" FD.PUOR_X_UORG, FD.PUOR_X_PUTR, FD.PUOR_X_UORG_D, FD.PUOR_X_PUTR_D, ");
			query.append(" FD.PUOR_X_UORG_S, FD.PUOR_X_PUTR_S, FD.L_EDITABLE, FD.T_PIE, FD.T_FDO, FD.T_AUXILIAR, ");
			query.append(" FD.FIDO_X_DOEX, FD.FIDO_C_USU_DIGI, FD.FIDO_X_UORG, FD.FIDO_X_PUTR, ");
			query.append(" FD.C_HASH_PTF, FD.F_FIRMA_DIGI, FD.C_TRANSACCION, FD.N_ORDEN, ");
			query.append(" FD.V_TIPO_FIRMA, FD.V_TIPO, FD.V_TIPO_FIRMA_ENI, FD.T_CSV, FD.T_REG_CSV, ");
			// B_PKCS7 and B_FIRMA are only selected when exporting. They are only read under the
			// same flag; reading them otherwise would fail because the columns are absent.
			if (esExportar) {
				query.append(" FD.B_PKCS7, TR_FIRMAS.B_FIRMA, ");
			}
			query.append(" GN_PUESTO_TRAB.S_PUESTO_TRAB, GN_UNI_ORG.S_UNI_ORG, ");
			query.append(" PTD.S_PUESTO_TRAB AS S_PUESTO_TRAB_D, PTS.S_PUESTO_TRAB AS S_PUESTO_TRAB_S, ");
			// COALESCE keeps a missing name part from nulling the whole concatenation on engines
			// where || with NULL yields NULL. TRIM drops the spaces left by missing parts, so a
			// user with only T_NOMBRE gets just the name.
			query.append(" TRIM(COALESCE(U.T_NOMBRE, '') || ' ' || COALESCE(U.T_APELLIDO1, '') || ' ' || COALESCE(U.T_APELLIDO2, '')) AS NOMBRE_USU_DIGI, ");
			query.append(" TR_FIRMAS.X_FIRM, TR_FIRMAS.T_FORMATO, TR_FIRMAS.T_NOMB_FICHERO ");
			query.append(" FROM TR_FIRMAS_DOCEXP FD ");
			// Outer joins keep every signature row even when its post, unit, digital-signing user
			// or handwritten signature is missing; those columns then come back null.
			query.append(" LEFT OUTER JOIN GN_PUESTO_TRAB ON GN_PUESTO_TRAB.C_PUESTO_TRAB = FD.PUOR_X_PUTR ");
			query.append(" LEFT OUTER JOIN GN_PUESTO_TRAB PTD ON PTD.C_PUESTO_TRAB = FD.PUOR_X_PUTR_D ");
			query.append(" LEFT OUTER JOIN GN_PUESTO_TRAB PTS ON PTS.C_PUESTO_TRAB = FD.PUOR_X_PUTR_S ");
			query.append(" LEFT OUTER JOIN GN_UNI_ORG ON GN_UNI_ORG.X_UORG = FD.PUOR_X_UORG ");
			query.append(" LEFT OUTER JOIN GN_USUARIOS U ON U.C_USUARIO = FD.USUA_C_USU_DIGI ");
			// This join uses only the signing user, so the result holds one row per TR_FIRMAS row
			// of that user.
			query.append(" LEFT OUTER JOIN TR_FIRMAS ON TR_FIRMAS.USUA_C_USUARIO = FD.USUA_C_USUARIO ");
			query.append(strWhere);
			// A TpoPK whose value is null counts as no document, the same as a null idDocExp.
			boolean filtrarDoc = idDocExp != null && idDocExp.getPkVal() != null;
			if (filtrarDoc) {
				// The document filter opens the where clause when none was generated, and
				// otherwise is added with AND.
				query.append(strWhere.equals("") ? " WHERE " : " AND ");
				query.append("FD.DOEX_X_DOEX = ? ");
			}
			// X_FIDO breaks ties between signatures with the same N_ORDEN, giving a stable order.
			query.append(strOrderBy.equals("") ? " ORDER BY FD.N_ORDEN, FD.X_FIDO" : strOrderBy);

			// The cast to LoggableStatement below relies on this call receiving the same debug
			// flag that guards it.
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int indice = 1;
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
			if (filtrarDoc) {
				pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
			}
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				TrFirmaDocumentoExpediente firma = new TrFirmaDocumentoExpediente();
				firma.setREFFIRMADOCEXP(obtenerPK(rs, "X_FIDO"));
				firma.setREFDOCEXP(obtenerPK(rs, "DOEX_X_DOEX"));
				firma.setFECHA(rs.getTimestamp("F_FIRMA"));
				firma.setUSUARIO(rs.getString("USUA_C_USUARIO"));
				firma.setUSUARIODIG(rs.getString("USUA_C_USU_DIGI"));
				firma.setREFINTERESADO(obtenerPK(rs, "INTE_X_INTE"));

				// Los tres firmantes existen siempre (los llamantes leen su puesto sin comprobar nulos)
				TrFirmante ppal = new TrFirmante();
				ppal.setUNIORGANICA(obtenerPK(rs, "PUOR_X_UORG"));
				ppal.setPTOTRABAJO(rs.getString("PUOR_X_PUTR"));
				ppal.setPUESTO(rs.getString("S_PUESTO_TRAB"));
				ppal.setORGANISMO(rs.getString("S_UNI_ORG"));
				// Only the principal signer carries the user code. The delegate and the substitute
				// get post and unit alone.
				ppal.setCodigoUsuario(rs.getString("USUA_C_USUARIO"));
				firma.setFIRMANTEPPAL(ppal);
				TrFirmante deleg = new TrFirmante();
				deleg.setUNIORGANICA(obtenerPK(rs, "PUOR_X_UORG_D"));
				deleg.setPTOTRABAJO(rs.getString("PUOR_X_PUTR_D"));
				deleg.setPUESTO(rs.getString("S_PUESTO_TRAB_D"));
				firma.setFIRMANTEDELEG(deleg);
				TrFirmante sust = new TrFirmante();
				sust.setUNIORGANICA(obtenerPK(rs, "PUOR_X_UORG_S"));
				sust.setPTOTRABAJO(rs.getString("PUOR_X_PUTR_S"));
				sust.setPUESTO(rs.getString("S_PUESTO_TRAB_S"));
				firma.setFIRMANTESUST(sust);

				firma.setEDITABLE(rs.getString("L_EDITABLE"));
				firma.setTXTPIE(rs.getString("T_PIE"));
				firma.setTXTFDO(rs.getString("T_FDO"));
				firma.setTXTAUX(rs.getString("T_AUXILIAR"));
				firma.setREFDOCEXPANT(obtenerPK(rs, "FIDO_X_DOEX"));
				firma.setUSUARIODIGANT(rs.getString("FIDO_C_USU_DIGI"));
				firma.setREFUNIORGANT(obtenerPK(rs, "FIDO_X_UORG"));
				firma.setPTOTRABANT(rs.getString("FIDO_X_PUTR"));
				firma.setHASH(rs.getString("C_HASH_PTF"));
				firma.setFECHAFIRMADIG(rs.getTimestamp("F_FIRMA_DIGI"));
				firma.setCODTRANSACCION(rs.getString("C_TRANSACCION"));
				BigDecimal orden = rs.getBigDecimal("N_ORDEN");
				// intValue() drops any fraction, so 2.7 gives 2. A null N_ORDEN stays null.
				firma.setORDEN(orden != null ? Integer.valueOf(orden.intValue()) : null);
				firma.setTIPOFIRMA(rs.getString("V_TIPO_FIRMA"));
				firma.setV_TIPO(rs.getString("V_TIPO"));
				firma.setTIPOFIRMAENI(rs.getString("V_TIPO_FIRMA_ENI"));
				firma.setCODIGOCSV(rs.getString("T_CSV"));
				firma.setREGULACIONCSV(rs.getString("T_REG_CSV"));
				// These repeat the principal signer's post and unit at signature level.
				firma.setPUESTO(rs.getString("S_PUESTO_TRAB"));
				firma.setORGANISMO(rs.getString("S_UNI_ORG"));
				String nombreUsuDigi = rs.getString("NOMBRE_USU_DIGI");
				firma.setNOMBREUSUDIGI(nombreUsuDigi);

				if (esExportar) {
					firma.setPKCS7(leerBinario(rs, "B_PKCS7"));
				}
				// A null X_FIRM means the outer join found no handwritten signature, and FIRMA is
				// left unset.
				BigDecimal idFirm = rs.getBigDecimal("X_FIRM");
				if (idFirm != null) {
					TrFirma firmaUsu = new TrFirma();
					firmaUsu.setREFFIRMA(new TpoPK(idFirm));
					firmaUsu.setUSUARIO(rs.getString("USUA_C_USUARIO"));
					firmaUsu.setFORMATO(rs.getString("T_FORMATO"));
					firmaUsu.setNOMBREFICHERO(rs.getString("T_NOMB_FICHERO"));
					firmaUsu.setNOMBREUSUDIGI(nombreUsuDigi);
					if (esExportar) {
						firmaUsu.setFIRMA(leerBinario(rs, "B_FIRMA"));
					}
					firma.setFIRMA(firmaUsu);
				}
				lista.add(firma);
			}
			rs.close();
			pstmt.close();
			// With no rows this returns a zero-length array, never null.
			return lista.toArray(new TrFirmaDocumentoExpediente[lista.size()]);
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Obtiene la fecha de la última firma digital de un documento, junto con su texto auxiliar
	 * (datos del componente de firma) y el código de transacción.
	 *
	 * @param idDocExp - pk del documento de expediente
	 * @param txtAuxiliar - salida: texto auxiliar de la firma (T_AUXILIAR)
	 * @param idTransaccion - salida: código de transacción de la firma (C_TRANSACCION)
	 * @return fecha de la firma digital, o null si el documento no tiene firma digital
	 * @throws TrException
	 */
	public Timestamp obtenerFechaFirmaDigital(TpoPK idDocExp, TpoString txtAuxiliar, TpoString idTransaccion)
			throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Timestamp fecha = null;
		final String methodName = "obtenerFechaFirmaDigital(TpoPK,TpoString,TpoString)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			log.info("Parámetros :: idDocExp : " + idDocExp, methodName);
		}

		try {
			StringBuffer query = new StringBuffer("SELECT F_FIRMA_DIGI, T_AUXILIAR, C_TRANSACCION ");
			query.append(" FROM TR_FIRMAS_DOCEXP ");
			query.append(" WHERE DOEX_X_DOEX = ? ");
			query.append(" AND F_FIRMA_DIGI IS NOT NULL ");
			query.append(" ORDER BY F_FIRMA_DIGI DESC");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// A null id binds NULL. DOEX_X_DOEX = NULL matches no row, so the result is null.
			pstmt.setBigDecimal(1, idDocExp != null ? idDocExp.getPkVal() : null);
			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

			rs = pstmt.executeQuery();
			// Sólo interesa la firma digital más reciente
			if (rs.next()) {
				fecha = rs.getTimestamp("F_FIRMA_DIGI");
				if (txtAuxiliar != null)
					txtAuxiliar.setStrVal(rs.getString("T_AUXILIAR"));
				if (idTransaccion != null)
					idTransaccion.setStrVal(rs.getString("C_TRANSACCION"));
			}
			rs.close();
			pstmt.close();
			return fecha;
		} catch (Exception ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Inserta una firma de documento importada de un documento ENI: firma digital (PKCS7) o
	 * código seguro de verificación (CSV) con su regulación, tipo de firma ENI y orden. Si la
	 * firma no trae tipo (V_TIPO) se guarda como firma ("F").
	 *
	 * @param firma - datos de la firma; REFDOCEXP es obligatorio
	 * @return pk de la firma insertada (X_FIDO)
	 * @throws TrException
	 */
	public TpoPK insertarFirmaDocumentoEni(TrFirmaDocumentoExpediente firma) throws TrException {
		if (conexion == null)
			throw new TrException("Se ha perdido la conexión");

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		TpoPK idFirma = new TpoPK();
		final String methodName = "insertarFirmaDocumentoEni(TrFirmaDocumentoExpediente)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del método " + methodName, methodName);
			log.info("Parámetros :: firma : " + firma, methodName);
		}

		try {
			// The key is taken from TR_S_FIDO before the insert, so a failed insert still consumes
			// a sequence value.
			idFirma.setPkVal(conexion.obtenerValorSecuencia("TR_S_FIDO"));

			StringBuffer query = new StringBuffer("INSERT INTO TR_FIRMAS_DOCEXP (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			query.append("X_FIDO, DOEX_X_DOEX, F_FIRMA, F_FIRMA_DIGI, N_ORDEN, L_EDITABLE, V_TIPO, V_TIPO_FIRMA, ");
			query.append("V_TIPO_FIRMA_ENI, T_CSV, T_REG_CSV, C_TRANSACCION, B_PKCS7) VALUES (");
			// The audit columns and their parameters open both the column list and VALUES, and are
			// bound first, so the three must stay aligned.
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?,?,?,?,?,?,?,?)");

			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			int i = 1;
			i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);
			pstmt.setBigDecimal(i++, idFirma.getPkVal());
			// REFDOCEXP must be set. A null here throws NullPointerException, which is not a
			// SQLException and so leaves unwrapped.
			pstmt.setBigDecimal(i++, firma.getREFDOCEXP().getPkVal());
			pstmt.setTimestamp(i++, firma.getFECHA());
			pstmt.setTimestamp(i++, firma.getFECHAFIRMADIG());
			// A missing order is stored as a NUMERIC null.
			if (firma.getORDEN() != null)
				pstmt.setBigDecimal(i++, new BigDecimal(firma.getORDEN().intValue()));
			else
				pstmt.setNull(i++, Types.NUMERIC);
			// Signatures without EDITABLE are stored as not editable ("N").
			pstmt.setString(i++, firma.getEDITABLE() != null ? firma.getEDITABLE() : "N");
			pstmt.setString(i++, firma.getV_TIPO() != null ? firma.getV_TIPO() : "F");
			pstmt.setString(i++, firma.getTIPOFIRMA());
			pstmt.setString(i++, firma.getTIPOFIRMAENI());
			pstmt.setString(i++, firma.getCODIGOCSV());
			pstmt.setString(i++, firma.getREGULACIONCSV());
			pstmt.setString(i++, firma.getCODTRANSACCION());
			// On Oracle a non-null PKCS7 goes through a Blob created on this connection. Every
			// other case is bound directly as bytes.
			if (conexion.isOracle() && firma.getPKCS7() != null) {
				Blob bl = conn.createBlob();
				bl.setBytes(1, firma.getPKCS7());
				pstmt.setBlob(i++, bl);
			} else {
				pstmt.setBytes(i++, firma.getPKCS7());
			}

			if (log.isDebugEnabled())
				log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
			pstmt.executeUpdate();
			pstmt.close();
			// The caller's bean receives the new key only once the insert has succeeded.
			firma.setREFFIRMADOCEXP(idFirma);
			return idFirma;
		} catch (SQLException ex) {
			if (log.isErrorEnabled())
				log.error(ex);
			throw new TrException(ex.getMessage(), ex);
		}
	}

	/**
	 * Lee una columna numérica como TpoPK (null si la columna es nula).
	 */
	private static TpoPK obtenerPK(ResultSet rs, String columna) throws SQLException {
		BigDecimal valor = rs.getBigDecimal(columna);
		return valor != null ? new TpoPK(valor) : null;
	}

	/**
	 * Lee una columna binaria: como Blob en Oracle, como flujo binario en el resto.
	 */
	private byte[] leerBinario(ResultSet rs, String columna) throws Exception {
		if (conexion.isOracle()) {
			Blob blob = rs.getBlob(columna);
			if (blob == null)
				return null;
			// Blob positions start at 1. The cast to int limits the copy to Integer.MAX_VALUE
			// bytes.
			byte[] bytes = blob.getBytes(1, (int) blob.length());
			// The Blob is freed once its bytes are copied, since only the array is kept.
			blob.free();
			return bytes;
		}
		return TrUtil.inputStreamToByte(rs.getBinaryStream(columna));
	}
}
