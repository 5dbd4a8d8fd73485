/*
 * Queries the TR_TIPOS_EXPEDIENTES table either for full TrTipoExpediente rows, including audit
 * data and the linked system key, or just for a count. The filter and ordering come from the
 * GeneradorWhere and GeneradorOrderBy helpers, and the same ClausulaWhere also supplies optional
 * paging values.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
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
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

public class TrTipoExpedienteDAO implements Serializable {

	private static final long serialVersionUID = 3964939224282643999L;
	 private Conexion conexion = null;
	 private final Log log;

	 public TrTipoExpedienteDAO(Conexion conexion)  {
		 this.log = new Log(getClass().getName());
	     this.conexion = conexion;
	}
	 
	 /**
	  * With soloCount false it returns the mapped rows, after skipping INIT_ROW rows and keeping
	  * at most MAX_ROW. With soloCount true it returns an array whose length is the count and
	  * whose entries are all null.
	  */
	 public TrTipoExpediente[] obtenerTipoExpedienteSimple(ClausulaWhere where, ClausulaOrderBy orderBy, boolean soloCount ) throws TrException
	 {
		 
		if (this.conexion == null)
		{
            throw new TrException("Se ha perdido la conexión");
        }
		
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<TrTipoExpediente> lst = new ArrayList<TrTipoExpediente>();
		String strWhere = "", strOrderBy = "";
		TrTipoExpediente[] arrayTipExp = null;

		final String methodName = "obtenerTipoExpediente(ClausulaWhere, ClausulaOrderBy)";
				
		if (this.log.isInfoEnabled()){
			this.log.info("Dentro del método " + methodName, methodName);
		}
		
        try	
		{
			ArrayList listaParametros = new ArrayList();
		
			strWhere = GeneradorWhere.generarWhere(where, listaParametros);

			if(this.log.isDebugEnabled()){
				this.log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
			}

			// A COUNT query takes no ORDER BY, so the ordering is built only for the row query.
			strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);

			if(this.log.isDebugEnabled()){
				this.log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);
			}
			
			int maxRow = 0;
			int initRow = 0;
			
			// Paging values are read only when they are numeric; otherwise both stay 0, meaning no
			// skip and no limit.
			if (where != null)
			{
				final String valor = where.obtenerValorCampoUtil(TrTipoExpediente.MAX_ROW);
				if (TrUtil.esNumerico(valor))
				{
					maxRow = Integer.parseInt(valor);
				}
				
				final String valorInitRow = where.obtenerValorCampoUtil(TrTipoExpediente.INIT_ROW);
				if (TrUtil.esNumerico(valorInitRow))
				{
					initRow = Integer.parseInt (valorInitRow);
				}
				
        	}

			StringBuffer queryTipoExp = new StringBuffer("SELECT ");
			 
			// The row query selects the audit columns from TrUtil before the table's own columns,
			// so TrUtil.obtenerDatosAuditoria can read them from each row.
			if (soloCount)
			{
				queryTipoExp.append(" COUNT(X_TIEX) ");
			}	
			else
			{
				queryTipoExp.append(TrUtil.sentenciaAuditoriaSelect("TR_TIPOS_EXPEDIENTES"));
				queryTipoExp.append("X_TIEX,");
				queryTipoExp.append("C_ABREVIATURA,");
				queryTipoExp.append("D_DESCRIPCION, ");
				queryTipoExp.append("L_VIGENTE, ");				
				queryTipoExp.append("STMA_X_STMA ");
			}
			queryTipoExp.append("FROM TR_TIPOS_EXPEDIENTES ");
			
			queryTipoExp.append(strWhere).append(strOrderBy);
		
			pstmt = TrUtil.createPreparedStatement(conn, queryTipoExp, this.log.isDebugEnabled());
		
			// PRE Los parámetros de filtrado
			int indice = 1;
			indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

			if(this.log.isDebugEnabled()){
				this.log.debug(((LoggableStatement)pstmt).getQueryString(), methodName);
			}

			// ejecutar la select
			rs = pstmt.executeQuery();

			if (!soloCount)
			{
				// Posicionarte al inicio
				if (initRow > 0)
				{
		        	// absolute(initRow) leaves the cursor on row initRow, and the next() in the
		        	// loop moves past it. For example, with initRow 10 and maxRow 5 the rows
		        	// returned are 11 to 15.
		        	rs.absolute(initRow);
				}
			
				// max counts down once per added row, and the loop stops when it reaches 0. With
				// maxRow 0 it goes negative and never triggers the stop, so all remaining rows are
				// read.
				int max = maxRow;
				while (rs.next())
				{
					TrTipoExpediente tpExp = new TrTipoExpediente();
					TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
					
					tpExp.setAUDITORIA(auditoria);
					tpExp.setREFTIPOEXP(new TpoPK(rs.getBigDecimal("X_TIEX")));
					tpExp.setABREVIATURA(rs.getString("C_ABREVIATURA"));
					tpExp.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					tpExp.setVIGENTE(rs.getString("L_VIGENTE"));
					
					TrSistema stma = new TrSistema();
					stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));
					tpExp.setSTMA(stma);
									
					lst.add(tpExp);
					
					max--;
					// Si se añadieron todos los que especificó el parámetro maxRow
					if (maxRow > 0 && max == 0) 
					{
						break;
					}
				}
			}
			else
			{
				// The count path returns before the closes further down, so it closes rs and
				// pstmt itself. If the query returns no row, it falls through to an empty array.
				if (rs.next()){
			    	// Only the first column of the single count row is read, and it becomes the
			    	// length of the returned array.
			    	int count = rs.getInt(1);
			    	rs.close();
			    	pstmt.close();
			    	// sólo interesa devolver un array del tamaño adecuado, rellenarlo no tiene sentido
			    	return new TrTipoExpediente[count];
				}
			}
			
			rs.close();
			pstmt.close();
        	
			// Construir el array con el contenido de lst
			arrayTipExp = new TrTipoExpediente[lst.size()];
			arrayTipExp = lst.toArray(arrayTipExp);

			return arrayTipExp;
			
		}
        catch  (Exception ex){
           if (this.log.isErrorEnabled()){
              this.log.error(ex);
           }
           throw new TrException(ex.getMessage(),ex);        
        }
        
	 }
	 
	 
}
