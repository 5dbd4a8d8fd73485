/*
 * Reads and writes procedure definitions held in TR_TIPOS_EVOLUCIONES, joined to GN_SISTEMAS and
 * GN_USUARIOS when reading, through one shared Conexion. Each method follows the same steps: it
 * checks the connection, builds SQL in a StringBuffer, and creates the statement through TrUtil.
 * Audit placeholders are bound first, then the business values through a running index, and any
 * exception comes back as a TrException. Locking and unlocking recurse depth-first into the
 * definitions owning phases reached by this definition's transitions, and only then update the row
 * itself. obtenerDefProcedimiento serves both listing with optional paging and counting; in the
 * count path it returns an array of nulls whose length is the count.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public class TrDefProcedimientoDAO implements Serializable
{
	private static final long serialVersionUID=-4800607956632932349L;
	/**
	 * Shared connection wrapper; when it is null every method throws before any SQL is built.
	 */
	protected Conexion conexion=null;
	private final Log log=new Log(getClass().getName());

	/**
	 * A null connection is accepted here; the failure only appears when a method is called.
	 */
	public TrDefProcedimientoDAO(Conexion conn)
	{
		conexion=conn;
	}

	/**
	 * Sets C_NIWA on the row whose X_TIEV equals the key and returns the number of rows updated,
	 * which is 0 when no row has that key.
	 */
	public int actualizarCodWandaDefProcedimiento(TpoPK idDefProc, String codWanda) throws TrException 
	{
		if (conexion==null)
		{
			throw (new TrException("Se ha perdido la conexión"));
		}
		Connection conn=conexion.getConexion();
		PreparedStatement pstmt=null;
		final String nombreMetodo="actualizarCodWandaDefProcedimiento(TpoPK, String)";
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + nombreMetodo, nombreMetodo);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			sb.append("codWanda : ").append(codWanda);
			log.info(sb.toString(), nombreMetodo);
		}
		try
		{	
			StringBuffer query=new StringBuffer("UPDATE TR_TIPOS_EVOLUCIONES ");
			// The audit fragment sits between the table name and C_NIWA, so its placeholders come
			// first in the statement.
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_NIWA = ? ");
			query.append("WHERE X_TIEV = ?");
			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
			int index=1;
			// parametrosAuditoriaUpdate binds the audit placeholders from index 1 and returns the
			// next free index; the code and the key are bound from that returned index.
			index=TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(),index);
			pstmt.setString(index++,codWanda);
			pstmt.setBigDecimal(index++,idDefProc.getPkVal());
			// The cast requires createPreparedStatement to return a LoggableStatement when the
			// debug flag is true; otherwise the ClassCastException is wrapped like any other
			// failure.
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			int n=pstmt.executeUpdate();
			pstmt.close();
			return n;
		} 
		catch (Exception e) 
		{
			// Every exception, including a NullPointerException from a null key, is rethrown as a
			// TrException that keeps the original as its cause.
			if(log.isErrorEnabled()) log.error(e);
			throw (new TrException(e.getMessage(),e));
		}
	}

	/**
	 * Marks the definition as locked by usuario. Before that, it recursively locks each definition
	 * that owns a phase at either end of one of this definition's transitions. Example: if A has a
	 * transition ending in a phase of B, and B has one starting in a phase of C, the call for A
	 * locks C, then B, then A. The recursive calls use the same connection while the outer result
	 * set is still open.
	 */
	public void bloquearDefProcedimiento(TpoPK idDefProc, String usuario) throws TrException
	{
		if (conexion==null) 
		{
			throw (new TrException("Se ha perdido la conexión"));
		}
		Connection conn=conexion.getConexion();
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		final String nombreMetodo="bloquearDefProcedimiento(TpoPK,String)";
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + nombreMetodo, nombreMetodo);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			sb.append("usuario : ").append(usuario);
			log.info(sb.toString(), nombreMetodo);
		}
		try
		{
			// Primero obtenemos las definiciones de procedimiento implicadas en la definición de procedimiento que se desea bloquear
			StringBuffer reut=new StringBuffer("SELECT DISTINCT F.TIEV_X_TIEV ");
			// De la definición de procedimiento. En el caso de que esta sea una subfase, otra definición padre.
			reut.append(" FROM TR_TIPOS_EVOLUCIONES TE,");			
			// Nos relacionamos con sus posibles transiciones
			reut.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TTE,");
			// De las transiciones obtenemos las fases de origen/fin
			reut.append(" TR_TRANSICIONES T,");
			// De las fases obtenemos los posibles subprocedimientos no recursivos.
			reut.append(" TR_FASES F");
			// Ähora realizamos las restricciones pertinentes en el WHERE .....
			// Primero relacionamos las definiciones de procedimiento con sus posibles transiciones.
			reut.append(" WHERE TE.X_TIEV = TTE.TIEV_X_TIEV");
			// Relacionamos las transiciones con sus fases inicial/final. Para identificar posibles subfases.
			reut.append(" AND TTE.TRAN_X_TRAN = T.X_TRAN");
			// Ahora nos relacionamos com las posibles fases inicial/finales
			reut.append(" AND (T.FASE_X_FASE_INI = F.X_FASE OR");
			// A phase matches on either the start or the end of the transition; DISTINCT keeps one
			// row per owning definition when several transitions or both ends lead to the same
			// one.
			reut.append(" T.FASE_X_FASE_FIN = F.X_FASE)");
			// Tiene que ser una subfase y restringimos por la definición de procedimiento a bloquear
			reut.append(" AND F.TIEV_X_TIEV IS NOT NULL");
			// The only placeholder, bound to the key of the definition being locked.
			reut.append(" AND TE.X_TIEV = ?");
			pstmt = TrUtil.createPreparedStatement(conn,reut,log.isDebugEnabled());
			pstmt.setBigDecimal(1,idDefProc.getPkVal());
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			rs=pstmt.executeQuery();
			while(rs.next())
			{
				// Bloqueamos recursivamente.
				BigDecimal tiev=rs.getBigDecimal(1);
				if(tiev!=null)
				{
					// The recursive call runs its own select and update before the loop reads the
					// next owning definition.
					bloquearDefProcedimiento(new TpoPK(tiev), usuario);
				}
			}
			// Both objects are closed here because pstmt is reassigned to the update statement
			// below.
			rs.close();
			pstmt.close();
			StringBuffer query=new StringBuffer("UPDATE TR_TIPOS_EVOLUCIONES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("USUA_C_USUA_BLQ = ? ");
			query.append("WHERE X_TIEV = ? ");
			pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
			int index=1;
			// Binding order: audit values, then the locking user, then the key for the WHERE.
			index=TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(),index);
			pstmt.setString(index++,usuario);
			pstmt.setBigDecimal(index++,idDefProc.getPkVal());
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			// The update count is ignored, so a key with no row finishes without error.
			pstmt.executeUpdate();
			pstmt.close();
		} 
		catch (Exception e) 
		{
			if(log.isErrorEnabled()) log.error(e);
			throw (new TrException(e.getMessage(),e));
		}
	}

	/**
	 * Checks that no expediente or document tied to this definition has missing or malformed
	 * identifying data. It returns true when none is found. When one is found it throws instead of
	 * returning false, so the only value ever returned is true.
	 */
	public Boolean comprobarRegistrosSinIdentif(TpoPK idDefProc) throws TrException {
		if (conexion==null) 
		{
			throw (new TrException("Se ha perdido la conexión"));
		}
		Connection conn=conexion.getConexion();
		PreparedStatement pstmt=null;
		ResultSet rs = null;
		boolean exito=false;
		final String nombreMetodo="comprobarRegistrosSinIdentif(TpoPK)";
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + nombreMetodo, nombreMetodo);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.info(sb.toString(), nombreMetodo);
		}
		try
		{		
			// The first branch selects expedientes whose change records point to this definition
			// and whose number is null or not exactly 25 characters long, or whose organ or
			// classification is missing.
			StringBuffer query=new StringBuffer("SELECT EX.X_EXPE ");
			query.append("FROM TR_EXPEDIENTES EX, ");
			// EV is restricted only by its key and not joined to CE. If the definition itself has
			// a null C_CLASIFICACION, every expediente linked to it matches.
			query.append("TR_CAMBIOS_EVOLEXPS CE, TR_TIPOS_EVOLUCIONES EV ");
			query.append("WHERE EX.X_EXPE = CE.EXPE_X_EXPE ");
			query.append("AND CE.VEFL_X_TIEV = ? AND EV.X_TIEV = ? ");
			//Expedientes que se encuentren en esta definición de proc o hayan puesto y esten mal
			query.append(
					"AND ( EX.T_NUM_EXP IS NULL  "
					+"OR LENGTH (EX.T_NUM_EXP) <> 25 "
					+"OR EX.T_ORGANO IS NULL "
					+"OR EX.C_CLASIFICACION IS NULL "
					+"OR EV.C_CLASIFICACION IS NULL ) "
			);
			// UNION ALL combines two single-column selects; only whether any row exists matters,
			// so duplicates have no effect.
			query.append("UNION ALL ");
			
			// The second branch selects documents of expedientes in phase of this definition whose
			// number is null or not 30 characters long, or whose organ, ESLA, TDEN or format is
			// missing.
			query.append("SELECT DE.X_DOEX ");
			query.append("FROM TR_DOCUMENTOS_EXPEDIENTES DE, TR_EXPEDIENTES_EN_FASE EF ");
			query.append("WHERE DE.EXEF_X_EXEF = EF.X_EXEF AND EF.TIEV_X_TIEV = ? ");
			//Documentos que se encuentren en esta definicion o hayan puesto inf y esten mal
			query.append(
					"AND ( DE.T_NUM_DOC IS NULL  "
					+"OR LENGTH (DE.T_NUM_DOC) <> 30 "
					+"OR DE.T_ORGANO IS NULL "
					+"OR DE.ESLA_X_ESLA IS NULL "
					+"OR DE.TDEN_X_TDEN IS NULL "
					+"OR DE.T_FORMATO IS NULL ) "
			);
			pstmt=TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
			// The three placeholders, in text order CE.VEFL_X_TIEV, EV.X_TIEV and EF.TIEV_X_TIEV,
			// all receive the same key.
			pstmt.setBigDecimal(1, idDefProc.getPkVal()); 
			pstmt.setBigDecimal(2, idDefProc.getPkVal());
			pstmt.setBigDecimal(3, idDefProc.getPkVal());
			
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			rs=pstmt.executeQuery();
			// One offending row is enough to reject, so the result set is not read any further.
			if(rs.next()) //Hay al menos una coincidencia. No podemos continuar
			{
				ralreria.bd.trapi.trapiui.tpo.dao.TrErrorDAO errorDAO=new ralreria.bd.trapi.trapiui.tpo.dao.TrErrorDAO(conexion);
				// The error number is handed to TrErrorDAO.gestionError, and the exception it
				// returns is thrown.
				int nError=-20449;
				throw(errorDAO.gestionError(nError));
			}
			else
			{
				exito=true;
			}
			rs.close();
			pstmt.close();
		} 
		catch (Exception e) 
		{
			// This also catches the exception thrown above, so the caller gets it wrapped in a new
			// TrException with the same message.
			if(log.isErrorEnabled()) log.error(e);
			throw (new TrException(e.getMessage(),e));
		}
		// Only reached when the query returned no rows.
		return exito;
	}
	
	/**
	 * Clears the lock on this definition, whoever set it. As with locking, every owning definition
	 * reached through the transitions' start and end phases is unlocked first, depth-first.
	 */
	public void desbloquearDefProcedimiento(TpoPK idDefProc) throws TrException 
	{
		if (conexion==null) 
		{
			throw (new TrException("Se ha perdido la conexión"));
		}
		Connection conn=conexion.getConexion();
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		final String nombreMetodo="desbloquearDefProcedimiento(TpoPK)";
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + nombreMetodo, nombreMetodo);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.info(sb.toString(), nombreMetodo);
		}
		try
		{
			// Primero obtenemos las definiciones de procedimiento implicadas en la definición de procedimiento que se desea desbloquear
			StringBuffer reut=new StringBuffer("SELECT DISTINCT F.TIEV_X_TIEV ");
			// De la definición de procedimiento. En el caso de que esta sea una subfase, otra definición padre.
			reut.append(" FROM TR_TIPOS_EVOLUCIONES TE,");			
			// Nos relacionamos con sus posibles transiciones
			reut.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TTE,");
			// De las transiciones obtenemos las fases de origen/fin
			reut.append(" TR_TRANSICIONES T,");
			// De las fases obtenemos los posibles subprocedimientos no recursivos.
			reut.append(" TR_FASES F");
			// Ähora realizamos las restricciones pertinentes en el WHERE .....
			// Primero relacionamos las definiciones de procedimiento com sus posibles transiciones.
			reut.append(" WHERE TE.X_TIEV = TTE.TIEV_X_TIEV");
			// Relacionamos las transiciones com sus fases inicial/final. Para identificar posibles subfases.
			reut.append(" AND TTE.TRAN_X_TRAN = T.X_TRAN");
			// Ahora nos relacionamos com las posibles fases inicial/finales
			reut.append(" AND (T.FASE_X_FASE_INI = F.X_FASE OR");
			reut.append(" T.FASE_X_FASE_FIN = F.X_FASE)");
			// Tiene que ser una subfase y restringimos por la definición de procedimiento a desbloquear
			reut.append(" AND F.TIEV_X_TIEV IS NOT NULL");
			reut.append(" AND TE.X_TIEV = ?");
			pstmt = TrUtil.createPreparedStatement(conn,reut,log.isDebugEnabled());
			pstmt.setBigDecimal(1,idDefProc.getPkVal());
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			rs=pstmt.executeQuery();
			while(rs.next())
			{
				// Desbloqueamos recursivamente.
				BigDecimal tiev=rs.getBigDecimal(1);
				if(tiev!=null)
				{
					desbloquearDefProcedimiento(new TpoPK(tiev));
				}
			}
			rs.close();
			pstmt.close();
			
			StringBuffer query=new StringBuffer("UPDATE TR_TIPOS_EVOLUCIONES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			// The lock column is set to a literal NULL, so only the audit values and the key are
			// bound.
			query.append("USUA_C_USUA_BLQ = NULL ");
			query.append("WHERE X_TIEV = ? ");
			pstmt=TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
			int index=1;
			index=TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(),index);
			pstmt.setBigDecimal(index++,idDefProc.getPkVal());
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			pstmt.executeUpdate();
			pstmt.close();
		} 
		catch (Exception e) 
		{
			if(log.isErrorEnabled()) log.error(e);
			throw (new TrException(e.getMessage(),e));
		}
	}

	/**
	 * Deletes the single row with this key and returns the count, 0 when no row exists. No
	 * dependent rows are removed here; any database rejection caused by references comes back as
	 * TrException.
	 */
	public int eliminarDefProcedimiento(TpoPK idDefProc) throws TrException
	{
		if (conexion==null) 
		{
			throw (new TrException("Se ha perdido la conexión"));
		}
		Connection conn=conexion.getConexion();
		PreparedStatement pstmt=null;
		final String nombreMetodo="eliminarDefProcedimiento(TpoPK)";
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + nombreMetodo, nombreMetodo);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.info(sb.toString(), nombreMetodo);
		}
		try
		{			
			StringBuffer query=new StringBuffer("DELETE FROM TR_TIPOS_EVOLUCIONES ");
			query.append("WHERE X_TIEV = ?");
			pstmt=TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
			pstmt.setBigDecimal(1,idDefProc.getPkVal());
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			int n=pstmt.executeUpdate();
			pstmt.close();
			return n;
		} 
		catch (Exception e) 
		{
			if(log.isErrorEnabled()) log.error(e);
			throw (new TrException(e.getMessage(),e));
		}
	}

	/**
	 * Inserts a new definition under a key taken from sequence TR_S_TIEV. On success it stores
	 * that key in defProc and returns it. If no row is inserted, it returns a key of 0 and leaves
	 * defProc unchanged; the sequence value is consumed either way.
	 */
	public TpoPK insertarDefProcedimiento(TrDefProcedimiento defProc) throws TrException
	{
		if (conexion==null) 
		{
			throw (new TrException("Se ha perdido la conexión"));
		}
		Connection conn=conexion.getConexion();
		PreparedStatement pstmt=null;
		TpoPK idTipEv=new TpoPK(BigDecimal.valueOf(0));
		final String nombreMetodo="insertarDefProcedimiento(TrDefProcedimiento)";
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + nombreMetodo, nombreMetodo);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("defProc : ").append(defProc);
			log.info(sb.toString(), nombreMetodo);
		}
		try {
			// The key is fetched before the insert, so it is known without reading the row back.
			idTipEv.setPkVal(conexion.obtenerValorSecuencia("TR_S_TIEV"));
			if(log.isDebugEnabled())
			{
				log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_TIEV\")",nombreMetodo);
				log.debug("Valor de la secuencia: " + idTipEv,nombreMetodo);
			}
			StringBuffer query=new StringBuffer("INSERT INTO TR_TIPOS_EVOLUCIONES (");
			query.append(TrUtil.sentenciaAuditoriaInsert());
			// There are 23 business columns here and 23 placeholders below, and they are bound in
			// this column order. T_SERIE_DOC comes before T_FINALIDAD here but after it in the
			// update, so each binding list follows its own statement.
			query.append("X_TIEV,C_ABREVIATURA,D_DESCRIPCION, ");
			query.append("STMA_X_STMA, L_INFORMAR, L_VIGENTE, ");
			query.append("V_CATEGORIA, T_DESCRIPCION_AMP,  ");
			query.append("TIEV_X_TIEV, UORG_X_UORG, UORG_X_UORG_COMP, ");
			query.append("UORG_X_UORG_RES, UORG_X_UORG_TRAM, T_COMENTARIOS, C_NIWA, ");
			query.append("T_SERIE_DOC, T_FINALIDAD, C_RPA, L_ADAPTADOENI, C_CLASIFICACION, C_SERVICIO_NOTI, C_QAA, C_NIVEL_INTR_CC) ");
			query.append(" VALUES (");
			query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
			query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			pstmt=TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
			int index=1;
			index=TrUtil.parametrosAuditoriaInsert(pstmt,conexion.getUsuarioEstablecido(),index);
			pstmt.setBigDecimal(index++,idTipEv.getPkVal());
			pstmt.setString(index++,defProc.getABREVIATURA());
			pstmt.setString(index++,defProc.getDESCRIPCION());
			// The system reference is required: a null system or system key fails with an
			// exception that is wrapped as TrException.
			pstmt.setBigDecimal(index++,defProc.getSTMA().getREFSTMA().getPkVal());
			// The second argument to comprobarNulo is N, S or P for INFORMAR, VIGENTE and
			// CATEGORIA; the same fallbacks are used by the update.
			pstmt.setString(index++,TrUtil.comprobarNulo(defProc.getINFORMAR(),"N"));
			pstmt.setString(index++,TrUtil.comprobarNulo(defProc.getVIGENTE(),"S"));
			pstmt.setString(index++,TrUtil.comprobarNulo(defProc.getCATEGORIA(),"P"));
			pstmt.setString(index++,defProc.getDESCRIPCIONAMP());
			// Optional references bind SQL NULL when the object is absent, so a missing parent or
			// organ is stored as a null foreign key.
			pstmt.setBigDecimal(index++,(defProc.getREFDEFPROCPADRE()!=null?defProc.getREFDEFPROCPADRE().getPkVal():null));
			pstmt.setBigDecimal(index++,(defProc.getORGANISMO()!=null?defProc.getORGANISMO().getREFORGANISMO().getPkVal():null)); 
			pstmt.setBigDecimal(index++,(defProc.getORGCOMPETENTE()!=null?defProc.getORGCOMPETENTE().getREFORGANISMO().getPkVal():null));
			pstmt.setBigDecimal(index++,(defProc.getORGRESUELVE()!=null?defProc.getORGRESUELVE().getREFORGANISMO().getPkVal():null));
			pstmt.setBigDecimal(index++,(defProc.getORGTRAMITA()!=null?defProc.getORGTRAMITA().getREFORGANISMO().getPkVal():null));
			pstmt.setString(index++,defProc.getCOMENTARIOS());
			pstmt.setString(index++,defProc.getCODWANDA());
			pstmt.setString(index++,defProc.getSERIEDOCARCH());
			pstmt.setString(index++,defProc.getFINALIDAD());
			pstmt.setString(index++,defProc.getCODIGORPA());
			// L_ADAPTADOENI is always inserted as S, whatever defProc holds; the update instead
			// uses the object's value, with S as the fallback.
			pstmt.setString(index++,"S");
			pstmt.setString(index++,defProc.getCLASIFICACION());
			pstmt.setString(index++,defProc.getSERVICIONOTI());
			pstmt.setString(index++,defProc.getQAA());
			pstmt.setString(index++,defProc.getNIVELINTCC());
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			int n=pstmt.executeUpdate();
			pstmt.close();
			// At least one affected row is needed before the generated key is written back to
			// defProc.
			if (n>0) 
			{
				if(log.isDebugEnabled())
				{
					log.debug("return " + idTipEv,nombreMetodo);
				}
				defProc.setREFDEFPROC(idTipEv);
				return idTipEv;
			} 
			else 
			{
				idTipEv.setPkVal(BigDecimal.valueOf(0));
			}
		} 
		catch (Exception e) 
		{
			if(log.isErrorEnabled()) log.error(e);
			throw (new TrException(e.getMessage(),e));
		}
		if(log.isDebugEnabled())
		{
			log.debug("return " + idTipEv,nombreMetodo);
		}
		return idTipEv;
	
	}

	/**
	 * Overwrites every business column of the row keyed by defProc.getREFDEFPROC() and returns the
	 * number of rows updated. The lock column is not in the SET list, so an existing lock
	 * survives. A null key or system fails inside the try and comes back as TrException.
	 */
	public int modificarDefProcedimiento(TrDefProcedimiento defProc) throws TrException
	{
		if (conexion==null) 
		{
			throw (new TrException("Se ha perdido la conexión"));
		}
		Connection conn=conexion.getConexion();
		PreparedStatement pstmt=null;
		final String nombreMetodo="modificarDefProcedimiento(TrDefProcedimiento)";
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + nombreMetodo, nombreMetodo);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("defProc : ").append(defProc);
			log.info(sb.toString(), nombreMetodo);
		}
		try 
		{
			StringBuffer query=new StringBuffer("UPDATE TR_TIPOS_EVOLUCIONES ");
			query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
			query.append("C_ABREVIATURA = ?, ");
			query.append("D_DESCRIPCION = ?, ");
			query.append("STMA_X_STMA = ?, ");
			query.append("L_INFORMAR = ?, ");
			query.append("L_VIGENTE = ?, ");
			query.append("V_CATEGORIA = ?, ");
			query.append("T_DESCRIPCION_AMP = ?, ");
			query.append("TIEV_X_TIEV = ?, ");
			query.append("UORG_X_UORG = ?, ");
			query.append("UORG_X_UORG_COMP = ?, ");
			query.append("UORG_X_UORG_RES = ?, ");
			query.append("UORG_X_UORG_TRAM = ?, ");
			query.append("T_COMENTARIOS = ?, ");
			query.append("C_NIWA = ?, ");
			// T_FINALIDAD precedes T_SERIE_DOC here, and the bindings below follow that order.
			query.append("T_FINALIDAD = ?, ");
			query.append("T_SERIE_DOC = ?, ");
			query.append("C_RPA = ?, ");
			query.append("L_ADAPTADOENI = ?, ");
			query.append("C_CLASIFICACION = ?, ");
			query.append("C_SERVICIO_NOTI = ?, ");
			query.append("C_QAA = ?, ");
			query.append("C_NIVEL_INTR_CC = ? ");
			query.append("WHERE X_TIEV = ?");
			pstmt= TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled()); 
			int index=1;
			index=TrUtil.parametrosAuditoriaUpdate(pstmt,conexion.getUsuarioEstablecido(),index);
			pstmt.setString(index++,defProc.getABREVIATURA());
			pstmt.setString(index++,defProc.getDESCRIPCION());
			pstmt.setBigDecimal(index++,defProc.getSTMA().getREFSTMA().getPkVal());
			pstmt.setString(index++,TrUtil.comprobarNulo(defProc.getINFORMAR(),"N"));
			pstmt.setString(index++,TrUtil.comprobarNulo(defProc.getVIGENTE(),"S"));
			pstmt.setString(index++,TrUtil.comprobarNulo(defProc.getCATEGORIA(),"P"));
			pstmt.setString(index++,defProc.getDESCRIPCIONAMP());
			pstmt.setBigDecimal(index++,(defProc.getREFDEFPROCPADRE()!=null?defProc.getREFDEFPROCPADRE().getPkVal():null));
			pstmt.setBigDecimal(index++,(defProc.getORGANISMO()!=null?defProc.getORGANISMO().getREFORGANISMO().getPkVal():null)); 
			pstmt.setBigDecimal(index++,(defProc.getORGCOMPETENTE()!=null?defProc.getORGCOMPETENTE().getREFORGANISMO().getPkVal():null)); 
			pstmt.setBigDecimal(index++,(defProc.getORGRESUELVE()!=null?defProc.getORGRESUELVE().getREFORGANISMO().getPkVal():null));
			pstmt.setBigDecimal(index++,(defProc.getORGTRAMITA()!=null?defProc.getORGTRAMITA().getREFORGANISMO().getPkVal():null));
			pstmt.setString(index++,defProc.getCOMENTARIOS());
			pstmt.setString(index++,defProc.getCODWANDA());
			pstmt.setString(index++,defProc.getFINALIDAD());
			pstmt.setString(index++,defProc.getSERIEDOCARCH());
			pstmt.setString(index++,defProc.getCODIGORPA());
			pstmt.setString(index++,TrUtil.comprobarNulo(defProc.getADAPTADOENI(),"S"));
			pstmt.setString(index++,defProc.getCLASIFICACION());
			pstmt.setString(index++,defProc.getSERVICIONOTI());
			pstmt.setString(index++,defProc.getQAA());
			pstmt.setString(index++,defProc.getNIVELINTCC());
			// The key is bound last because the WHERE placeholder is the final one in the text.
			pstmt.setBigDecimal(index++,defProc.getREFDEFPROC().getPkVal());
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			int n=pstmt.executeUpdate();
			pstmt.close();
			return n;
		} 
		catch (Exception e) 
		{
			if(log.isErrorEnabled()) log.error(e);
			throw (new TrException(e.getMessage(),e));
		}
	}

	
	/**
	 * Same as the four-argument version with soloCount false: returns full rows.
	 */
	public TrDefProcedimiento[] obtenerDefProcedimiento(TpoPK idDefProc, ClausulaWhere where, 
        ClausulaOrderBy orderBy) throws TrException  
    {
		return(obtenerDefProcedimiento(idDefProc,where,orderBy,false));
    }
	
	
	/**
	 * Builds a select over TR_TIPOS_EVOLUCIONES joined to GN_SISTEMAS, with the caller's filter,
	 * an optional key filter and optional paging. With soloCount true it runs COUNT and returns an
	 * array of that length whose elements are all null; otherwise it returns one populated object
	 * per row read.
	 */
	public TrDefProcedimiento[] obtenerDefProcedimiento(TpoPK idDefProc, ClausulaWhere where, 
        ClausulaOrderBy orderBy, boolean soloCount) throws TrException
    {
		if (conexion==null) 
		{
			throw (new TrException("Se ha perdido la conexión"));
		}
		Connection conn=conexion.getConexion();
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		List<TrDefProcedimiento> lst=new ArrayList<TrDefProcedimiento>();
		String strWhere="",strOrderBy="";
		TrDefProcedimiento[] arrayTiposEvol=null;
		// A null key becomes an empty TpoPK, whose null value means no key filter.
		if (idDefProc==null) 
		{
			idDefProc=new TpoPK();
		}
		final String nombreMetodo="obtenerDefProcedimiento(TpoPK, ClausulaWhere, ClausulaOrderBy)";
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + nombreMetodo, nombreMetodo);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			log.info(sb.toString(), nombreMetodo);
		}
		try 
		{
			ArrayList listaParametros= new ArrayList();
			// generarWhere fills listaParametros with the values for its placeholders. The join
			// condition is appended with AND when this string is not empty, so a non-empty result
			// must open its own WHERE.
			strWhere=GeneradorWhere.generarWhere(where,listaParametros);
			if(log.isDebugEnabled())
			{
				log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",nombreMetodo);
			}
			// The count query gets no ORDER BY, so orderBy is ignored in that path.
			strOrderBy=soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
			if(log.isDebugEnabled())
			{
				log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",nombreMetodo);
			}
			int maxRow=0;
			int initRow=0;
			// MAX_ROW and INIT_ROW are read from the where clause and used only when numeric;
			// otherwise they stay 0, meaning no limit and no offset.
			if(where!=null)
			{
				String valor=where.obtenerValorCampoUtil(TrDefProcedimiento.MAX_ROW);
				if(TrUtil.esNumerico(valor))
				{
					maxRow=Integer.parseInt(valor);
				}
				String valorInitRow=where.obtenerValorCampoUtil(TrDefProcedimiento.INIT_ROW);
				if(TrUtil.esNumerico(valorInitRow))
				{
					initRow=Integer.parseInt(valorInitRow);
				}
			}
			StringBuffer query=new StringBuffer("SELECT ");
			if (soloCount) 
			{
				query.append(" COUNT(X_TIEV) ");
			} 
			else 
			{
				query.append(TrUtil.sentenciaAuditoriaSelect("TR_TIPOS_EVOLUCIONES"));
				query.append("X_TIEV, ");
				query.append("D_DESCRIPCION, ");
				query.append("C_ABREVIATURA, ");
				query.append("L_INFORMAR, ");
				query.append("USUA_C_USUA_BLQ, ");
				query.append("L_VIGENTE, ");
				query.append("V_CATEGORIA, ");
				query.append("T_DESCRIPCION_AMP, ");
				query.append("B_OTROS_DATOS, ");
				query.append("TIEV_X_TIEV, ");
				query.append("UORG_X_UORG, ");
				query.append("UORG_X_UORG_COMP, ");
				query.append("UORG_X_UORG_RES, ");
				query.append("UORG_X_UORG_TRAM, ");
				query.append("C_NIWA, ");
				query.append("T_FINALIDAD, ");
				query.append("T_COMENTARIOS, ");
				query.append("C_RPA, ");
				query.append("T_SERIE_DOC, ");
				query.append("L_ADAPTADOENI, ");
				query.append("C_CLASIFICACION, ");
				query.append("C_SERVICIO_NOTI, ");
				query.append("C_QAA, ");
				query.append("C_NIVEL_INTR_CC, ");
				query.append("X_STMA, ");
				query.append("C_SISTEMA, ");
				query.append("D_SISTEMA ");
			}
			
			query.append("FROM TR_TIPOS_EVOLUCIONES, ");
			query.append("GN_SISTEMAS ");
			query.append(strWhere);
			// Without a caller filter this starts the WHERE; with one it extends it, joining each
			// definition to its system.
			query.append(strWhere.equals("")?" WHERE ":" AND ");
			query.append(" STMA_X_STMA = X_STMA ");
			boolean idDefProcNotNull=null!=idDefProc.getPkVal();
			if (idDefProcNotNull) 
			{
				query.append("AND (X_TIEV = ?) ");
			}
			query.append(strOrderBy);
			int indice=1;
			pstmt=TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
			// The filter's parameters come before the key placeholder in the text, so they are
			// bound first and the key takes the index returned.
			indice=GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
			if(idDefProcNotNull)
			{
				pstmt.setBigDecimal(indice++,idDefProc.getPkVal());
			}
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			rs=pstmt.executeQuery();
			if(!soloCount) {
				// absolute(initRow) puts the cursor on that row, so the first next() reads the one
				// after it. Example: INIT_ROW 10 with MAX_ROW 5 returns rows 11 to 15.
				if(initRow>0) {
					rs.absolute(initRow);
				}
				int max=maxRow;
				while(rs.next()) {
					TrDefProcedimiento tipoEvol=new TrDefProcedimiento();
					TrAuditoria auditoria=TrUtil.obtenerDatosAuditoria(rs);
					tipoEvol.setAUDITORIA(auditoria);
					tipoEvol.setREFDEFPROC(new TpoPK(rs.getBigDecimal("X_TIEV")));
					tipoEvol.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					tipoEvol.setABREVIATURA(rs.getString("C_ABREVIATURA"));
					tipoEvol.setINFORMAR(rs.getString("L_INFORMAR"));
					String userBloquea=rs.getString("USUA_C_USUA_BLQ");
					// BLOQUEADO is derived rather than stored: S when the lock user column is set,
					// N otherwise.
					if (userBloquea!=null) 
					{
						tipoEvol.setBLOQUEADO("S");
					}
					else
					{
						tipoEvol.setBLOQUEADO("N");
					}
					tipoEvol.setUSUARIOBLQ(userBloquea);
					tipoEvol.setVIGENTE(rs.getString("L_VIGENTE"));
					tipoEvol.setCATEGORIA(rs.getString("V_CATEGORIA"));
					tipoEvol.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
					// A TpoPK is created even when the column is NULL, so these references are
					// never null objects; callers have to test the value inside them.
					tipoEvol.setREFDEFPROCPADRE(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
					tipoEvol.setREFORGANISMO(new TpoPK(rs.getBigDecimal("UORG_X_UORG")));
					tipoEvol.setREFORGCOMP(new TpoPK(rs.getBigDecimal("UORG_X_UORG_COMP")));
					tipoEvol.setREFORGRES(new TpoPK(rs.getBigDecimal("UORG_X_UORG_RES")));
					tipoEvol.setREFORGTRAM(new TpoPK(rs.getBigDecimal("UORG_X_UORG_TRAM")));
					tipoEvol.setCODWANDA(rs.getString("C_NIWA"));
					tipoEvol.setFINALIDAD(rs.getString("T_FINALIDAD"));
					tipoEvol.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
					tipoEvol.setCODIGORPA(rs.getString("C_RPA"));
					tipoEvol.setSERIEDOCARCH(rs.getString("T_SERIE_DOC"));
					tipoEvol.setADAPTADOENI(rs.getString("L_ADAPTADOENI"));
					tipoEvol.setCLASIFICACION(rs.getString("C_CLASIFICACION"));
					tipoEvol.setSERVICIONOTI(rs.getString("C_SERVICIO_NOTI"));
					tipoEvol.setQAA(rs.getString("C_QAA"));
					tipoEvol.setNIVELINTCC(rs.getString("C_NIVEL_INTR_CC"));
					// The system object is filled from the GN_SISTEMAS columns of the same joined
					// row.
					TrSistema stma=new TrSistema();
					stma.setREFSTMA(new TpoPK(rs.getBigDecimal("X_STMA")));
					stma.setCODSTMA(rs.getString("C_SISTEMA"));
					stma.setDESCRIPCION(rs.getString("D_SISTEMA"));
					tipoEvol.setSTMA(stma); 
					lst.add(tipoEvol);
					// max counts down from maxRow. With maxRow 5 it reaches 0 after the fifth row
					// and the loop stops; with maxRow 0 it only goes negative, so every remaining
					// row is read.
					max--;
					if(maxRow>0&&max==0) break;
				}
			} 
			else 
			{
				// The count comes back as an array of nulls of that size, for example 42 empty
				// slots for a count of 42; obtenerDefProcedimientoCount reads only its length.
				if (rs.next()) 
				{
					int count=rs.getInt(1);
					rs.close();
					pstmt.close();
					return(new TrDefProcedimiento[count]);
				}
			}
			rs.close();
			pstmt.close();
			// Reached in the list path, and in the count path only if no count row came back; then
			// the list is empty and so is the array.
			arrayTiposEvol=new TrDefProcedimiento[lst.size()];
			arrayTiposEvol=lst.toArray(arrayTiposEvol);
		}
		catch (Exception e) 
		{
			if(log.isErrorEnabled()) log.error(e);
			throw (new TrException(e.getMessage(),e));
		}
		return arrayTiposEvol;
	}

	/**
	 * Returns the row count for the same filter and key; orderBy is accepted but not used in this
	 * path.
	 */
	public int obtenerDefProcedimientoCount(TpoPK idDefProc, ClausulaWhere where, 
			ClausulaOrderBy orderBy) throws TrException
	{
		return(obtenerDefProcedimiento(idDefProc,where,orderBy,true).length);
	}
	
	/**
	 * Returns the code of the user locking the definition and, when nombre is given, stores that
	 * user's full name in it. The inner join with GN_USUARIOS means an unlocked definition, or a
	 * lock user not found there, yields no row: the method returns null and leaves nombre
	 * untouched.
	 */
	public String obtenerUsuarioBloqueo(TpoPK idDefProc, TpoString nombre) throws TrException
	{
		if (conexion==null) 
		{
			throw (new TrException("Se ha perdido la conexión"));
		}
		Connection conn=conexion.getConexion();
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		String usuario=null;
		final String nombreMetodo="obtenerUsuarioBloqueo(TpoPK)";
		if (log.isInfoEnabled())
		{
			log.info("Dentro del método " + nombreMetodo, nombreMetodo);
			StringBuffer sb = new StringBuffer("Parámetros :: ");
			sb.append("idDefProc : ").append(idDefProc);
			sb.append("nombre : ").append(nombre);
			log.info(sb.toString(), nombreMetodo);
		}
		try
		{			
			StringBuffer query=new StringBuffer("SELECT USUA_C_USUA_BLQ, ");
			// COALESCE: en PostgreSQL un apellido nulo anularía todo el nombre.
			query.append(" COALESCE(T_NOMBRE,'') || ' ' || COALESCE(T_APELLIDO1,'') || ' ' || COALESCE(T_APELLIDO2,'') as NOMBREAPELL ");
			query
			.append("FROM TR_TIPOS_EVOLUCIONES,")		
			.append("GN_USUARIOS ")
			.append("WHERE X_TIEV = ?")
			.append(" AND C_USUARIO = USUA_C_USUA_BLQ");
			pstmt=TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
			pstmt.setBigDecimal(1,idDefProc.getPkVal());
			if(log.isDebugEnabled())
			{
				log.debug(((LoggableStatement)pstmt).getQueryString(),nombreMetodo);
			}
			rs=pstmt.executeQuery();
			if(rs.next())
			{
				usuario=rs.getString("USUA_C_USUA_BLQ");
				// nombre acts as an optional output holder; passing null retrieves only the user
				// code.
				if (nombre!=null) 
				{
					nombre.setStrVal(rs.getString("NOMBREAPELL"));
				}
			} 
			rs.close();
			pstmt.close();
			return (usuario);
		} 
		catch (Exception e) 
		{
			if(log.isErrorEnabled()) log.error(e);
			throw (new TrException(e.getMessage(),e));
		}
	}
}
