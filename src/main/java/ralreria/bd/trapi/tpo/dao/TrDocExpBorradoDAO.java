package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * DAO for deleted expedient documents in TR_DOC_EXPE_BORRADOS. Every method needs the Conexion
 * given to the constructor and throws TrException when it is null.
 */
public class TrDocExpBorradoDAO implements Serializable
{
	
	private static final long serialVersionUID = -4478321369118096537L;
	/* Conexión con la Base de Datos */
	private Conexion conexion = null; 
	private final Log log = new Log(this.getClass().getName());
	
	/**
	 * Constructor con la conexión a la Base de Datos.
	 */	
	public TrDocExpBorradoDAO(final Conexion conexionPar) 
	{ 
		this.conexion = conexionPar; 
	}
	
	/*
	 * Insertar
	 */
	
	/**
	 * Inserta en la BBDD de T*reWa una copia del documento del expediente 
	 * como documento borrado.
	 * 
	 * @param idDocExp con la referencia del documento del expediente.
	 * @param idSistema con la referencia del Sistema que borró el documento.
	 * @return idDocExpBor con la referencia del documento del expediente del Borrado
	 * insertado.
	 * @throws TrException
	 */
	public TpoPK insertarDocumentoExpedienteBorrado(final TpoPK idDocExp, final TpoPK idSistema) throws TrException 
	{		
		if(conexion == null) 
		{
			throw new TrException("Se ha perdido la conexión");
		}
		final Connection conn = conexion.getConexion();		
		PreparedStatement pstmt = null;
		// Starts at 0 and is overwritten with the sequence value before the insert. A TrException
		// is thrown on any failure, so 0 is never returned.
		final TpoPK idDocExpBor = new TpoPK(BigDecimal.valueOf(0));
		final String methodName = "insertarDocumentoExpedienteBorrado(TrDocumentoExpediente, TpoPK)";
	
		if (log.isDebugEnabled()) 
		{
			log.debug("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");			 
			sb.append(" idDocExp: ").append(idDocExp);
			sb.append(" idSistema: ").append(idSistema);
			log.debug(sb.toString(),methodName);			
		}
		
		try 
		{
			// Se obtiene el valor de la secuencia.
			idDocExpBor.setPkVal(conexion.obtenerValorSecuencia("TR_S_DOEXB"));
			if (log.isDebugEnabled()) 
			{
					log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DOEXB\")",methodName);	
					log.debug("Valor de la secuencia: " + idDocExpBor,methodName);
			}			
			final StringBuffer sInsert = new StringBuffer("INSERT INTO TR_DOC_EXPE_BORRADOS (");
			sInsert.append(TrUtil.sentenciaAuditoriaInsert());
			sInsert.append("X_DOEX_BOR, DOEX_X_DOEX_BOR, EXPE_X_EXPE, ");
			sInsert.append("TIDO_X_TIDO, EXEF_X_EXEF, USUA_C_USUARIO, F_ALTA, ");
			sInsert.append("L_PRESENTADO, L_CORRECTO, V_ESTADO, L_INFORMADO, ");
			sInsert.append("L_REUTILIZABLE, L_FIRMA_DIGI, V_MODOGEN, F_LIMITE, ");
			sInsert.append("B_DOCUMENTO, T_NOMB_FICHERO, T_FORMATO, ");
			sInsert.append("T_OBSERVACIONES, F_CADUCIDAD, F_FINALIZACION, F_ARCHIVO, T_VERSION, ");
			sInsert.append("C_HASH, REF_WARDA, REF_WARDA_ANX, DOEX_X_DOEX, ");
			sInsert.append("COMP_X_COMP, V_CLASE_DOC, B_OTROS_DATOS, STMA_X_STMA, T_NUM_DOC)");
			// INSERT ... SELECT copies the row in one statement. The new key placeholder follows the
			// audit placeholders, and it must match the column order of the INSERT list.
			sInsert.append(" SELECT ");
			// The audit placeholders come first here, as the binding below sets the audit values
			// first. Both helpers define how many placeholders they add and in what
			// order, so change them together with this statement.
			sInsert.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			sInsert.append("?, ");
			// The source X_DOEX fills DOEX_X_DOEX_BOR, keeping a link from the deleted copy to the
			// original document.
			sInsert.append("X_DOEX, EXPE_X_EXPE,");
			sInsert.append("TIDO_X_TIDO, EXEF_X_EXEF, USUA_C_USUARIO, F_ALTA, ");
			sInsert.append("L_PRESENTADO, L_CORRECTO, V_ESTADO, L_INFORMADO, ");
			sInsert.append("L_REUTILIZABLE, L_FIRMA_DIGI, V_MODOGEN, F_LIMITE, ");
			sInsert.append("B_DOCUMENTO, T_NOMB_FICHERO, T_FORMATO, ");
			sInsert.append("T_OBSERVACIONES, F_CADUCIDAD, F_FINALIZACION, F_ARCHIVO, T_VERSION, ");
			sInsert.append("C_HASH, REF_WARDA, REF_WARDA_ANX, DOEX_X_DOEX, ");
			// The second placeholder replaces the source STMA_X_STMA with the system that deleted
			// the document.
			sInsert.append("COMP_X_COMP, V_CLASE_DOC, B_OTROS_DATOS, ? , T_NUM_DOC");
			sInsert.append(" FROM TR_DOCUMENTOS_EXPEDIENTES");
			// If no document has this X_DOEX, the SELECT yields no rows and nothing is inserted.
			// The sequence value is still returned.
			sInsert.append(" WHERE X_DOEX = ?");
			pstmt = TrUtil.createPreparedStatement(conn, sInsert, log.isDebugEnabled());
	
			int nInsertDoc = 1;
			// The helper binds the audit values from index 1 and returns the next free index. The
			// three BigDecimal values must follow in placeholder order.
			nInsertDoc = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), nInsertDoc);
			pstmt.setBigDecimal(nInsertDoc++,idDocExpBor.getPkVal());
			pstmt.setBigDecimal(nInsertDoc++,idSistema.getPkVal());
			pstmt.setBigDecimal(nInsertDoc++,idDocExp.getPkVal());
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);	
			}
			pstmt.executeUpdate();
			// The statement is closed only on success. When an exception is thrown it stays open.
			pstmt.close();
		} 
		catch (Exception ex) 
		{
			if (log.isErrorEnabled()) 
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
		// Devuelve la pk del registro insertado
		return idDocExpBor;
	}
	
	/* 
	 * Modifica el CONTENIDO de un documento de expediente borrado
	 * @param idDocExpBor
	 * @return int con el número de registros modificados
	 * @throws TrException
	 */
		public int modificarContenidoDocumento(final TpoPK idDocExpBor, final byte[] documento, 
				final TpoString nombreFichero, final TpoString formato) throws TrException
	{
	
	if(conexion == null) 
		{
			throw new TrException("Se ha perdido la conexión");
		}
		final Connection conn = conexion.getConexion();		
		PreparedStatement pstmt = null;
		final String methodName = "modificarContenidoDocumento(TpoPK, byte[], TpoString, TpoString)";
	
		if (log.isDebugEnabled()) 
		{
			log.debug("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" idDocExpBor: ").append(idDocExpBor);
			sb.append("documento: ").append(documento);
			sb.append("nombreFichero: ").append(nombreFichero);
			sb.append("formato: ").append(formato);
			log.debug(sb.toString(), methodName);			
		}
	
		try 
		{
			final StringBuffer query = new StringBuffer("UPDATE TR_DOC_EXPE_BORRADOS ");
			// The audit SET fragment comes before the three columns. It ends the way the following
			// "B_DOCUMENTO = ?" needs, so the helper must stay consistent with it.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("B_DOCUMENTO = ?, ");
			query.append("T_NOMB_FICHERO = ?, ");
			query.append("T_FORMATO = ? ");
			query.append("WHERE X_DOEX_BOR = ?");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
	
			int index = 1;
			index = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), index);
			pstmt.setBytes(index++, documento);
			// getStrVal is called on nombreFichero and formato without a null check, so both must
			// be non-null.
			pstmt.setString(index++, nombreFichero.getStrVal());
			pstmt.setString(index++, formato.getStrVal());
			pstmt.setBigDecimal(index++, idDocExpBor.getPkVal());
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);	
			}
			int n = pstmt.executeUpdate();
			pstmt.close();
			
			return n;
		} 
		catch (Exception ex) 
		{
			if (log.isErrorEnabled()) 
			{
				log.error(ex);
			}
			throw new TrException(ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Devuelve la ref. del documento del expediente si el numero de documento del documento 
	 * coincide con el csv pasado
	 * 
	 * @param csv, String con csv del documento.
	 * @return String con la ref del documento del expediente en el borrado o null si no lo encuentra.
	 * @throws TrException
	 */	
	public String obtenerRefDocumentoExpBorrado(final String csv) throws TrException
	{		
		if(conexion == null) 
		{
			throw new TrException("Se ha perdido la conexión");
		}
		final Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String refDocExpBor = null;

		final String methodName = "obtenerDocumentoExpedienteBorrado(String)";

		if (log.isDebugEnabled()) 
		{
			
			log.debug("Dentro del método " + methodName, methodName);
			final StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append(" csv: ").append(csv);
			log.debug(sb.toString(), methodName);			
		}

		try 
		{
			final StringBuffer query = new StringBuffer("SELECT X_DOEX_BOR ");
			query.append("FROM TR_DOC_EXPE_BORRADOS ");
			query.append("WHERE T_NUM_DOC = ? ");
			pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
	
			pstmt.setString(1, csv);
			if (log.isDebugEnabled()) 
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);	
			}
			
			rs = pstmt.executeQuery();
			if(rs.next()){ 
				refDocExpBor=rs.getString("X_DOEX_BOR");
			}
			rs.close();
			pstmt.close();
			return refDocExpBor;	
		} 
		catch (Exception e) 
		{
			if (log.isErrorEnabled()) 
			{
				log.error(e);
			}
			throw new TrException(e.getMessage(), e);
		} 
	}	
} // Fin de la clase
