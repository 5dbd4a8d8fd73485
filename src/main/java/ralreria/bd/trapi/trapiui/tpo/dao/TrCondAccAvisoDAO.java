/*
 * Evaluates the conditions and actions configured for a permitted document, a task block or a
 * transition. Definitions are read from TR_CONDICIONES_ACCIONES and its link tables over one
 * shared Conexion. The three entry methods resolve a phase and the open X_EXEF row, then hand each
 * linked condition to one of two kinds of method. An Impl method builds the argument list and runs
 * either a database function through TrReflexionDAO.tramitadorDDL or a Java method through
 * ejecutarClaseJava. A Compleja method parses a T_EXPRESION, runs its named sub-conditions through
 * the same Impl methods, and checks the resulting boolean with a SELECT. Each evaluated link
 * appends a TrMensajeCondicionAccion to the caller's list, and the int results are 0, or -1 when a
 * mandatory 'C' condition failed.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.StringTokenizer;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.tpo.TrMensajeCondicionAccion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.ParametroMetodo;
import ralreria.util.TrUtil;

/**
 * Holds only the Conexion and a logger. Statements and result sets are opened and closed inside
 * each method, and the JDBC Connection obtained from Conexion is never closed here, so its
 * lifetime belongs to whoever built the Conexion. Because nothing else is kept between calls, one
 * instance can run many evaluations in sequence.
 */
public class TrCondAccAvisoDAO implements Serializable
{

	private static final long serialVersionUID = -317702617070881474L;

	/**
	 * Set once by the constructor. Every database method except evaluarExpresionCompleja checks it
	 * first and throws TrException when it is null, before any JDBC call is made.
	 */
	private Conexion conexion = null;

    /**
     * Logger keyed by the runtime class name. Error paths log the SQLException only when error
     * logging is enabled, and the expression evaluator logs the SQL it builds at debug level,
     * which is the easiest place to inspect a complex condition.
     */
    private final Log log = new Log(this.getClass().getName());

    /**
     * Accepts the Conexion without validation; a null value is only rejected later, when a method
     * that needs the database is called.
     */
    public TrCondAccAvisoDAO(Conexion conexion)
    {
        super();
        this.conexion = conexion;
    }

    /**
     * Entry point for a permitted document. It resolves the document's phase and open X_EXEF, then
     * evaluates every valid condition linked to that document type and phase for idTipEvol,
     * filtered by tipo and comprobar. It returns -1 if any simple or complex condition reports -1,
     * otherwise 0. The called methods append their message objects to datosMsjCondAcc, so the list
     * must be mutable and may already hold entries from earlier calls.
     */
    public int evaluarCondAccDocu(TpoPK idExp,TpoPK idDocPer,TpoPK idExpFase,TpoPK idTipEvol,
        Timestamp fecha,ArrayList datosMsjCondAcc, String tipo, String comprobar, int tipoAcceso, 
        String formatoFecha, String strUsuario, TrAPIUI apiUI)
        throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal exef = null;
        BigDecimal fase = null;
        int esObligatoria = 0;

        // A null fecha is replaced with the current time before any query. On this path the Impl
        // methods therefore always receive a timestamp, and their NULL-date branches are only
        // reached when those methods are called directly.
        if (fecha == null)
        {
        	fecha = new Timestamp(System.currentTimeMillis());
        }

        try
        {
            Connection conn = conexion.getConexion();
            
	        // The document's phase comes from TR_DOCUMENTOS_PERMITIDOS. A null idDocPer binds
	        // NULL, which equals no X_DOPE, so fase stays null and is later passed on wrapped in a
	        // TpoPK.
	        pstmt =
	            conn.prepareStatement("SELECT " + "FASE_X_FASE " + "FROM " + "TR_DOCUMENTOS_PERMITIDOS "
	                + "WHERE " + "X_DOPE = ?");
	
	        pstmt.setBigDecimal(1, (idDocPer != null)?idDocPer.getPkVal():null);
	
	        rs = pstmt.executeQuery();
	
	        if (rs.next())
	        {
	            fase = rs.getBigDecimal(1);
	        }
	        // Both objects are closed here because pstmt and rs are reassigned to the next query
	        // below.
	        rs.close();
	        pstmt.close();
	        
	
	        // exef is looked up only when an expediente value is known and no usable idExpFase was
	        // given. Otherwise the caller's idExpFase value is used. When both are missing, exef
	        // stays null and later becomes a NULL argument.
	        if (idExp != null && idExp.getPkVal() != null 
	            && (idExpFase == null || idExpFase.getPkVal() == null))
	        {
	
	            // MAX over the rows with F_SALIDA IS NULL picks the highest open X_EXEF for the
	            // expediente, phase and idTipEvol. An aggregate without GROUP BY always returns
	            // one row, so rs.next() succeeds and exef is simply null when nothing matches.
	            pstmt =
	                conn.prepareStatement("SELECT " 
	                	+ "MAX(X_EXEF) as X_EXEF "
	                    + "FROM " + "TR_EXPEDIENTES_EN_FASE " + "WHERE " 
	                    + "EXPE_X_EXPE = ? "
	                    + "AND F_SALIDA IS NULL " 
	                    + "AND FASE_X_FASE = ? " 
	                    + "AND TIEV_X_TIEV = ? "
	                    );
	
	            // The binds follow placeholder order: expediente, phase, evolution type; a null
	            // fase or idTipEvol makes the equality fail and yields a null exef.
	            int indice = 1;
	
	            pstmt.setBigDecimal(indice++, idExp.getPkVal());
	            pstmt.setBigDecimal(indice++, fase);
	            pstmt.setBigDecimal(indice++, (idTipEvol != null)?idTipEvol.getPkVal():null);
	
	            rs = pstmt.executeQuery();
	
	            if (rs.next())
	            {
	                exef = rs.getBigDecimal(1);
	            }
	
	            rs.close();
	            pstmt.close();
	        }
	        else if (null != idExpFase)
	        {
	            exef = idExpFase.getPkVal();
	        }
				
	
	
	        pstmt =
	            conn.prepareStatement("SELECT "
	            	+ "CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.X_COAC , CA.T_TEXTO_PARAM as TEXTODEFAULT, CD.T_TEXTO_PARAM " 
	                + "FROM " 
	                + "TR_CONDICIONES_ACCIONES CA, " 
	                + "TR_DOCUMENTOS_PERMITIDOS DP, " 
	                + "TR_CONDACC_X_DOCPERTIPEVOS CD " 
	                + "WHERE " 
	                +  "CD.COAC_X_COAC=CA.X_COAC "
	                + "AND DP.TIDO_X_TIDO = CD.DXTE_X_TIDO " 
	                + "AND DP.FASE_X_FASE = CD.DXTE_X_FASE " 
	                +  "AND CD.DXTE_X_TIEV = ? " 
	                +  "AND DP.X_DOPE = ? "
	                + "AND CD.L_VALIDA = 'S' "
	                + "AND ((CA.V_TIPO = ?) OR (? IS NULL)) " 
	                + "AND ((CD.V_COMPROBAR IN ('G','T') AND ? = 'G') OR (CD.V_COMPROBAR IN ('I','T') AND ? = 'I') OR (CD.V_COMPROBAR IN ('G','I','T') AND ? = 'T') OR (CD.V_COMPROBAR = 'V' AND ? = 'V')) " 
	                + "ORDER BY CA.V_TIPO DESC");

            // The bind order must follow the placeholders: idTipEvol, idDocPer, tipo twice for the
            // V_TIPO test, then comprobar four times, once for each V_COMPROBAR branch.
            int indice = 1;

            pstmt.setBigDecimal(indice++, (idTipEvol != null)?idTipEvol.getPkVal():null);
            pstmt.setBigDecimal(indice++, (idDocPer != null)?idDocPer.getPkVal():null);
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, comprobar);
            pstmt.setString(indice++, comprobar);
            pstmt.setString(indice++, comprobar);
            pstmt.setString(indice++, comprobar);

            rs = pstmt.executeQuery();

            // Each link row is evaluated independently; a failure in one row does not stop the
            // loop, so every message is collected before the result is returned.
            while (rs.next())
            {
            	// texto is the link's own T_TEXTO_PARAM. When that is null or only whitespace, the
            	// condition's T_TEXTO_PARAM (aliased TEXTODEFAULT) is used instead. The text is
            	// forwarded unchanged down to the Java implementation call.
            	String texto = rs.getString("T_TEXTO_PARAM");
            	if (texto == null || "".equals(texto.trim())) { 
            		texto = rs.getString("TEXTODEFAULT");
            	}
            	
            	String compleja = rs.getString("V_COMPLEJA");
            	BigDecimal idCond = rs.getBigDecimal("X_COAC");
            	
                // V_COMPLEJA 'S' routes the row to the expression evaluator; any other value goes
                // to the single-condition Impl. esObligatoria is only ever set to -1, so one
                // failing mandatory condition fixes the result regardless of later rows.
                int n = 0;
                if (compleja.equals("S")) {
                	// The phase is wrapped in a new TpoPK for each call, so the Impl may replace
                	// its own copy without affecting the next row.
                	n = evaluarCondicionComplejaDocu(idCond, exef, idExp, idDocPer, idTipEvol, fecha, new TpoPK(fase), datosMsjCondAcc, tipo, comprobar, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);
                	if (n == -1) {
                		esObligatoria = -1;
                	}
                }
                else {
                	// nombreCond is null, which selects the Impl's lookup by idCond; that is the
                	// mode that records a message. idTipDoc is null because that mode reads X_TIDO
                	// from its own query, and valorCondicion is null because the raw result is not
                	// needed here.
                	n = evaluarCondAccDocuImpl(idCond, null, null, exef, idExp, idDocPer, idTipEvol, fecha, new TpoPK(fase), datosMsjCondAcc, tipo, comprobar, null, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);
                	if (n == -1) {
                		esObligatoria = -1;
                	}
                }
            }

            rs.close();
            pstmt.close();

            // Also returns 0 when no linked condition matched the filters.
            return esObligatoria;
        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Evaluates one condition in one of two modes. With nombreCond null, it reloads the link
     * identified by idCond together with its messages and flags. It then runs the condition,
     * derives -1 from L_OBLIGATORIA and V_TIPO, and appends a message object to datosMsjCondAcc.
     * With nombreCond set, it looks the condition up by C_NOMBRE only and returns -1 whenever a
     * 'C' condition yields 0, recording no message. In both modes the raw result string is stored
     * in valorCondicion when one is given. evaluarExpresionCompleja uses the second mode.
     */
    public int evaluarCondAccDocuImpl(BigDecimal idCond,BigDecimal idTipDoc,String nombreCond,BigDecimal exef,TpoPK idExp,TpoPK idDocPer,TpoPK idTipEvol,
        Timestamp fecha,TpoPK idFase,ArrayList datosMsjCondAcc, String tipo, String comprobar, TpoString valorCondicion, int tipoAcceso, 
        String formatoFecha, String strUsuario, TrAPIUI apiUI, String texto) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String paramFunc = "";
        int esObligatoria = 0;

		ArrayList<ParametroMetodo> lstParam = new ArrayList<ParametroMetodo>();
		String sNombCondAcc = null;

        try
        {
            Connection conn = conexion.getConexion();
            
	        // The two queries return different column sets. For that reason, later reads of the
	        // message columns, V_MOSTRAR_MSJ, L_OBLIGATORIA and X_TIDO are all guarded by
	        // nombreCond == null.
	        if (nombreCond == null) {
				pstmt =
					conn.prepareStatement(
						"SELECT " 
						+ "CA.C_NOMBRE, CA.D_DESCRIPCION, CD.T_MENSAJE_NO_OK, CD.T_MENSAJE_OK, CD.V_MOSTRAR_MSJ, CD.L_OBLIGATORIA, CA.V_TIPO, CA.L_PARAM_REF_EXP, CA.L_PARAM_REF_TRAN, " 
						+ "CA.L_PARAM_REF_DOCPER, CA.L_PARAM_REF_EXPXFAS, CA.L_PARAM_REF_TIPEVO, CA.L_PARAM_FECHA, CA.L_PARAM_USUARIO, CA.L_PARAM_REF_FASE, CA.L_PARAM_REF_TIPDOC, " 
						+ "CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.T_PAQUETE, CA.T_NOMB_FUNCION, CA.T_EXPRESION, DP.TIDO_X_TIDO as X_TIDO "
						+ "FROM " 
						+ "TR_CONDICIONES_ACCIONES CA, " 
						+ "TR_DOCUMENTOS_PERMITIDOS DP, " 
						+ "TR_CONDACC_X_DOCPERTIPEVOS CD " 
						+ "WHERE " 
						+  "CD.COAC_X_COAC=CA.X_COAC "
						+ "AND DP.TIDO_X_TIDO = CD.DXTE_X_TIDO " 
						+ "AND DP.FASE_X_FASE = CD.DXTE_X_FASE " 
						+  "AND CD.DXTE_X_TIEV = ? " 
						+  "AND DP.X_DOPE = ? "
						+ "AND CD.L_VALIDA = 'S' "
						+ "AND ((CA.V_TIPO = ?) OR (? IS NULL)) "
						+ "AND ((CD.V_COMPROBAR IN ('G','T') AND ? = 'G') OR (CD.V_COMPROBAR IN ('I','T') AND ? = 'I') OR (CD.V_COMPROBAR IN ('G','I','T') AND ? = 'T') OR (CD.V_COMPROBAR = 'V' AND ? = 'V')) "
						+ "AND CA.X_COAC = ? "
						+ "ORDER BY CA.V_TIPO DESC");
	
				// In id mode, idTipEvol and idDocPer must be non-null, since their values are read
				// without a check. The same tipo and comprobar filters as the listing query apply,
				// so a link excluded there is also not found here.
				int indice = 1;
				pstmt.setBigDecimal(indice++, idTipEvol.getPkVal());
				pstmt.setBigDecimal(indice++, idDocPer.getPkVal());
				pstmt.setString(indice++, tipo);
				pstmt.setString(indice++, tipo);
				pstmt.setString(indice++, comprobar);
				pstmt.setString(indice++, comprobar);
				pstmt.setString(indice++, comprobar);
				pstmt.setString(indice++, comprobar);
				pstmt.setBigDecimal(indice++, idCond);
	        } else {
				// Name mode reads TR_CONDICIONES_ACCIONES alone. No link row, message or mandatory
				// flag is involved, so any condition with that C_NOMBRE can be run.
				pstmt =
					conn.prepareStatement(
						"SELECT " 
						+ "CA.C_NOMBRE, CA.D_DESCRIPCION, CA.V_TIPO, CA.L_PARAM_REF_EXP, CA.L_PARAM_REF_TRAN, " 
						+ "CA.L_PARAM_REF_DOCPER, CA.L_PARAM_REF_EXPXFAS, CA.L_PARAM_REF_TIPEVO, CA.L_PARAM_FECHA ," 
						+ "CA.L_PARAM_USUARIO, CA.L_PARAM_REF_FASE, CA.L_PARAM_REF_TIPDOC, CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.T_PAQUETE, CA.T_NOMB_FUNCION "
						+ "FROM " 
						+ "TR_CONDICIONES_ACCIONES CA "
						+ "WHERE " 
						+ "CA.C_NOMBRE = ? ");
	
				pstmt.setString(1, nombreCond);
	        }

            rs = pstmt.executeQuery();

            // Only the first matching row is used. With no row, nothing is run or recorded and 0
            // is returned, which evaluarExpresionCompleja later counts as a satisfied
            // sub-condition.
            if (rs.next())
            {

				// The message object exists only in id mode; in name mode it stays null and every
				// use of it below sits behind the same nombreCond test.
				TrMensajeCondicionAccion datMsjCondAcc = null;
				if (nombreCond == null) {
					datMsjCondAcc = new TrMensajeCondicionAccion();
	
					datMsjCondAcc.setNOMBRE(rs.getString("C_NOMBRE"));
					datMsjCondAcc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					sNombCondAcc = rs.getString("C_NOMBRE");
				} else {
					sNombCondAcc = nombreCond;
				}
				
				// V_IMPLEMENTACION 'F', in any case, selects the database-function path, where
				// arguments are rendered as SQL literals in paramFunc. Every other value selects
				// the Java path, where arguments are collected as typed ParametroMetodo entries in
				// lstParam.
				String implementacion = rs.getString("V_IMPLEMENTACION");
				boolean plsql = false;
				if (implementacion.equalsIgnoreCase("F")) {
					plsql = true;
				}
                
                // Conditions of type 'W' are not executed at all. No arguments are built and
                // nothing is called, the result stays 0, and in id mode the message is
                // T_MENSAJE_OK.
                if (!rs.getString("V_TIPO").equals("W"))
                {

                    // Each L_PARAM_* flag set to 'S' adds one argument, always in this order: EXP,
                    // TRAN, DOCPER, EXPXFAS, TIPEVO, FECHA, USUARIO, FASE, TIPDOC. The called
                    // function or method must declare its parameters in that same order. A null
                    // key object is first replaced with new TpoPK() so getPkVal can be called on
                    // it below.
                    if (rs.getString("L_PARAM_REF_EXP").equals("S"))
                    {
                        if (idExp == null)
                        {
                            idExp = new TpoPK();
                        }

						// EXP is the first possible argument, so it assigns paramFunc instead of
						// appending to it, and no leading comma can appear.
						if (plsql) {
	                        if (idExp.getPkVal() == null)
	                        {
	                            paramFunc = "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = idExp.toString();
	                        }
						} else {
							// The type is given as a class-name string next to the value, so a
							// null value still carries its declared type into lstParam.
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idExp.getPkVal());
							lstParam.add(param);
						}
                    }


                    // In the document variant the TRAN slot never carries a value: it is NULL in
                    // the function call and a null BigDecimal parameter in the Java call.
                    if (rs.getString("L_PARAM_REF_TRAN").equals("S"))
                    {
						if (plsql) {
	                        // Every later argument adds a comma only when paramFunc already holds
	                        // text. For example, with only EXPXFAS and USUARIO flagged, exef 10
	                        // and user u1, the list becomes 10,'u1'.
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                            
	                        paramFunc = paramFunc + "NULL";
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(null);
							lstParam.add(param);
						}
                        
                    }


                    if (rs.getString("L_PARAM_REF_DOCPER").equals("S"))
                    {
                        if (idDocPer == null)
                        {
                            idDocPer = new TpoPK();
                        }

						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	
	                        if (idDocPer.getPkVal() == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            // Concatenates the TpoPK object itself, so the literal is whatever
	                            // TpoPK.toString produces. The EXP and TIPEVO slots do the same
	                            // through an explicit toString().
	                            paramFunc = paramFunc + idDocPer;
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idDocPer.getPkVal());
							lstParam.add(param);
						}
                    }


                    // exef may be null when no open phase row exists; it is then passed as NULL
                    // text or as a null parameter.
                    if (rs.getString("L_PARAM_REF_EXPXFAS").equals("S"))
                    {
						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                            
	                        if (exef == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + exef.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
	                        if (exef == null)
	                        {
								param.setValor(null);
	                        }
	                        else
	                        {
	                        	param.setValor(exef);
	                        }
							lstParam.add(param);
						}
                        
                    }


                    // idTipEvol is the same key used to select the link, so the condition receives
                    // the evolution type it was matched under.
                    if (rs.getString("L_PARAM_REF_TIPEVO").equals("S"))
                    {
                        if (idTipEvol == null)
                        {
                            idTipEvol = new TpoPK();
                        }

						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	
	                        if (idTipEvol.getPkVal() == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + idTipEvol.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idTipEvol.getPkVal());
							lstParam.add(param);
						}
                        
                    }


                    // The function path formats fecha with TrUtil.obtenerFechaUtil using
                    // formatoFecha and wraps the result as TO_DATE('text','formatoFecha'). The
                    // same pattern therefore has to be understood both by TrUtil and by the
                    // database. The Java path passes the Timestamp itself.
                    if (rs.getString("L_PARAM_FECHA").equals("S"))
                    {
						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	

	                        if (fecha == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + "TO_DATE('" + TrUtil.obtenerFechaUtil(fecha, formatoFecha) + "','" + formatoFecha + "')";
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.sql.Timestamp");
							param.setValor(fecha);
							lstParam.add(param);
						}
                    }


                    // Single quotes in the user name are doubled before it is quoted, so a value
                    // of a'b becomes 'a''b' in the call text. A null user becomes the bare word
                    // NULL.
                    if (rs.getString("L_PARAM_USUARIO").equals("S"))
                    {
						if (plsql) {

	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                        
	                        if (strUsuario == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + "'" + strUsuario.replace("'", "''") + "'";
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.lang.String");
							param.setValor(strUsuario);
							lstParam.add(param);
						}
                    }
                    
					// When called from evaluarCondAccDocu, idFase holds the document's phase from
					// TR_DOCUMENTOS_PERMITIDOS.
					if (rs.getString("L_PARAM_REF_FASE").equals("S"))
					{
						if (idFase == null)
						{
							idFase = new TpoPK();
						}

						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                        
	                        if (idFase.getPkVal() == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + idFase.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idFase.getPkVal());
							lstParam.add(param);
						}
					}                    
                    
                    // In id mode the TIPDOC argument is X_TIDO, the document type joined from
                    // TR_DOCUMENTOS_PERMITIDOS. In name mode the caller supplies idTipDoc, which
                    // evaluarCondicionComplejaDocu reads from the same column.
                    if (rs.getString("L_PARAM_REF_TIPDOC").equals("S")) {
                    	BigDecimal tipDoc = null;
                    	
                    	if (nombreCond == null) {
                    		tipDoc = rs.getBigDecimal("X_TIDO");
                    	} else {
                    		tipDoc = idTipDoc;
                    	}

						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	
	                        if (tipDoc == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + tipDoc.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(tipDoc);
							lstParam.add(param);
						}
                    }                    
                    
                    
                    String valor = null;
                    
                    if (plsql) {
                
	                    // The function name is T_PAQUETE.T_NOMB_FUNCION, or just T_NOMB_FUNCION
	                    // when no package is set, or C_NOMBRE when T_NOMB_FUNCION is null. For
	                    // example, package P1, function F1 and the argument list 10,'u1' give the
	                    // call text P1.F1(10,'u1').
	                    String nombreFuncion = null;
	                    String paquete = rs.getString("T_PAQUETE");
	                    String funcion = rs.getString("T_NOMB_FUNCION");
	
	                    if (funcion == null)
	                    {
	                        nombreFuncion = rs.getString("C_NOMBRE");
	                    }
	                    else
	                    {
	                        nombreFuncion = (paquete == null?"":(paquete + ".")) + funcion;
	                    }
	
				
						TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);
						// The whole call text and the mode "F" are handed to
						// TrReflexionDAO.tramitadorDDL; its returned string is the raw condition
						// result used below.
						valor = reflexDAO.tramitadorDDL(nombreFuncion + "(" + paramFunc + ")","F");
						if (valorCondicion != null) {
							valorCondicion.setStrVal(valor);
						}
                    } else {
						// An empty argument list is passed as null rather than as a zero-length
						// array.
						ParametroMetodo[] paramMetodo = null;
						if (lstParam.size() > 0) {
							paramMetodo = new ParametroMetodo[lstParam.size()];
							paramMetodo = lstParam.toArray(paramMetodo);
						}
						
						// In the Java path, T_PAQUETE and T_NOMB_FUNCION are passed separately to
						// ejecutarClaseJava, together with apiUI, the condition name, idTipEvol
						// and texto. A non-null return is reduced to its toString().
						String packYFunc = rs.getString("T_PAQUETE");
						String metodo = rs.getString("T_NOMB_FUNCION");

		                
						TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);
						Object objValor = reflexDAO.ejecutarClaseJava(packYFunc, metodo, paramMetodo, apiUI, sNombCondAcc, idTipEvol, texto);
						
						if (objValor != null) {
							valor = objValor.toString();
						}
						
						if (valorCondicion != null) {
							valorCondicion.setStrVal(valor);
						}                    	
                    }
                    // Only a single-digit string is parsed. Anything else, including null, "10" or
                    // "true", leaves temp at 0. So "1" gives 1, "0" and "10" give 0, and "2" gives
                    // 2, which matches neither message branch below and is not treated as a
                    // failure.
                    int temp = 0;

                    if (valor != null && valor.length() == 1 
						&& Character.isDigit(valor.charAt(0)))
                    {
                        temp = Integer.parseInt(valor);
                    }

					// A failed result (temp 0) makes the call return -1 only when the link is
					// mandatory (L_OBLIGATORIA 'S') and the condition type is 'C'. A failing
					// non-mandatory or non-'C' condition only affects the message.
					if (nombreCond == null) {
								
	                    if (temp == 0 && rs.getString("L_OBLIGATORIA").equals("S") 
	                        && rs.getString("V_TIPO").equals("C"))
	                    {
	                        esObligatoria = -1;
	                    }
	
	                    String mostrarMsj = rs.getString("V_MOSTRAR_MSJ");
	
	                    // V_MOSTRAR_MSJ decides which text is kept. 'N' or 'A' shows
	                    // T_MENSAJE_NO_OK on failure, and 'O' or 'A' shows T_MENSAJE_OK on a
	                    // result of 1. In every other case the message stays unset, but the object
	                    // is still added to the list.
	                    if (temp == 0 && (mostrarMsj.equals("N") || mostrarMsj.equals("A")))
	                    {
	                        datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_NO_OK"));
	
	                    }
	                    else if (temp == 1 && (mostrarMsj.equals("O") || mostrarMsj.equals("A")))
	                    {
	                        datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_OK"));
	                    }
					} else {
	                    if (temp == 0 && rs.getString("V_TIPO").equals("C")) {
	                        esObligatoria = -1;
	                    }						
					}
                }
                else
                {
					if (nombreCond == null) {
	                    datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_OK"));
					}
                }

				// The object is added even when no text was set, so callers still see the name,
				// description and V_TIPO of every evaluated link.
				if (nombreCond == null) {
                	datMsjCondAcc.setTIPO(rs.getString("V_TIPO"));
                
                	datosMsjCondAcc.add(datMsjCondAcc);
				}
            }

            rs.close();
            pstmt.close();

            return esObligatoria;
        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }
    }


    /**
     * Task-block counterpart of evaluarCondAccDocu. The phase is read from TR_BLOQUES_PERMITIDOS
     * by idTarea, and conditions come from TR_CONDACC_X_BLOQPERTIPEVOS. Here comprobar must equal
     * V_COMPROBAR exactly instead of being expanded into several codes. The default fecha,
     * open-phase lookup, text fallback, dispatch and -1 result work as in the document version.
     */
    public int evaluarCondAccOtrasTareas(TpoPK idExp,TpoPK idTarea,TpoPK idExpFase,TpoPK idTipEvol,
        Timestamp fecha,ArrayList datosMsjCondAcc, String tipo, String comprobar, int tipoAcceso, String formatoFecha, 
        String strUsuario, TrAPIUI apiUI) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal exef = null;
        BigDecimal fase = null;
        int esObligatoria = 0;

        if (fecha == null)
        {
        	fecha = new Timestamp(System.currentTimeMillis());
        }

        try
        {
            Connection conn = conexion.getConexion();
            
	        // A null idTarea binds NULL and leaves fase null, which then also makes the X_EXEF
	        // lookup find nothing.
	        pstmt =
	            conn.prepareStatement("SELECT " + "FASE_X_FASE " + "FROM " + "TR_BLOQUES_PERMITIDOS "
	                + "WHERE " + "X_BLPE = ? ");
	
	        pstmt.setBigDecimal(1, (idTarea != null)?idTarea.getPkVal():null);
	
	        rs = pstmt.executeQuery();
	
	        if (rs.next())
	        {
	            fase = rs.getBigDecimal(1);
	        }
	        rs.close();
	        pstmt.close();        

	        // Same rule as for documents: a lookup only when an expediente is known and idExpFase
	        // has no value, otherwise the caller's value or null.
	        if (idExp != null && idExp.getPkVal() != null 
	            && (idExpFase == null || idExpFase.getPkVal() == null))
	        {
	
	            pstmt =
	                conn.prepareStatement("SELECT "
	                    + "MAX(X_EXEF) as X_EXEF  " 
	                    + "FROM " 
	                    + "TR_EXPEDIENTES_EN_FASE " 
	                    + "WHERE " 
	                    + "EXPE_X_EXPE = ? " 
	                    + "AND F_SALIDA IS NULL " 
	                    + "AND FASE_X_FASE = ? " 
	                    + "AND TIEV_X_TIEV = ? ");
	
	            int indice = 1;
	
	            pstmt.setBigDecimal(indice++, idExp.getPkVal());
	            pstmt.setBigDecimal(indice++, fase);
	            pstmt.setBigDecimal(indice++, (idTipEvol != null)?idTipEvol.getPkVal():null);
	
	            rs = pstmt.executeQuery();
	
	            if (rs.next())
	            {
	                exef = rs.getBigDecimal(1);
	            }
	
	            rs.close();
	            pstmt.close();
	        }
	        else if (null != idExpFase)
	        {
	            exef = idExpFase.getPkVal();
	        }
	        
	
	
	
	        // V_COMPROBAR is compared by plain equality, so a null comprobar selects no link,
	        // while a null tipo still selects every type.
	        pstmt = conn.prepareStatement("SELECT "
	        		+ "CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.X_COAC , CA.T_TEXTO_PARAM as TEXTODEFAULT, CB.T_TEXTO_PARAM  "
	                + "FROM " 
	                + "TR_CONDICIONES_ACCIONES CA, " 
	                + "TR_CONDACC_X_BLOQPERTIPEVOS CB " 
	                + "WHERE " 
	                + "CB.COAC_X_COAC=CA.X_COAC "
	                + "AND CB.BXTE_X_TIEV = ? "
	                + "AND CB.BXTE_X_BLPE = ? "
	                + "AND CB.L_VALIDA = 'S' " 
	                + "AND ((CA.V_TIPO = ?) OR  (? IS NULL)) "
	                + "AND (CB.V_COMPROBAR = ?) "
	                + "ORDER BY CA.V_TIPO DESC "
	                 );

            // Five placeholders: idTipEvol, idTarea, tipo twice and comprobar once.
            int indice = 1;

            pstmt.setBigDecimal(indice++, (idTipEvol != null)?idTipEvol.getPkVal():null);
            pstmt.setBigDecimal(indice++, (idTarea != null)?idTarea.getPkVal():null);
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, comprobar);

            rs = pstmt.executeQuery();

            while (rs.next())
            {
            	String texto = rs.getString("T_TEXTO_PARAM");
            	if (texto == null || "".equals(texto.trim())) { 
            		texto = rs.getString("TEXTODEFAULT");
            	}
            	
            	String compleja = rs.getString("V_COMPLEJA");
            	BigDecimal idCond = rs.getBigDecimal("X_COAC");

            	int n = 0;
                if (compleja.equals("S")) {
                	// The complex evaluator receives fase as a BigDecimal and wraps it itself,
                	// while the simple path wraps it here before the call.
                	n = evaluarCondicionComplejaOtrasTareas(idCond, exef, idExp, idTarea, idTipEvol, fecha, fase, datosMsjCondAcc, tipo, comprobar, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);
                	if (n == -1) {
                		esObligatoria = -1;
                	}
                }
                else {
                	// nomCond null selects the Impl's lookup by idCond; idBlq is null because that
                	// mode reads X_BLOQ from its own query.
                	n = evaluarCondAccOtrasTareasImpl(idCond, null, null, exef, idExp, idTarea, idTipEvol, fecha, new TpoPK(fase), datosMsjCondAcc, tipo, comprobar , null, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);
                	if (n == -1) {
                		esObligatoria = -1;
                	}
                }
            }

            rs.close();
            pstmt.close();

            return esObligatoria;
        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

    }
    /**
     * Task-block counterpart of evaluarCondAccDocuImpl, with the same two modes and the same
     * argument order. idTransDocu, which evaluarCondAccOtrasTareas passes as idTarea, fills the
     * DOCPER slot, and TRAN is always NULL. The FASE slot takes the fase argument, and in id mode
     * the TIPDOC slot takes CB.BXTE_X_BLOQ_FIN, aliased X_BLOQ.
     */
    public int evaluarCondAccOtrasTareasImpl(BigDecimal idCond,BigDecimal idBlq,String nomCond, BigDecimal exef,TpoPK idExp, TpoPK idTransDocu,TpoPK idTipEvol,
        Timestamp fecha,TpoPK fase,ArrayList datosMsjCondAcc, String tipo, String comprobar, TpoString valorCondicion, int tipoAcceso, String formatoFecha, String strUsuario, 
        TrAPIUI apiUI, String texto) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String paramFunc = "";
        int esObligatoria = 0;

		ArrayList<ParametroMetodo> lstParam = new ArrayList<ParametroMetodo>();
		String sNombCondAcc = null;

        try
        {
            Connection conn = conexion.getConexion();
            
            // As in the document version, the by-id query carries the link columns (messages,
            // V_MOSTRAR_MSJ, L_OBLIGATORIA, X_BLOQ), while the by-name query reads only condition
            // columns.
            if (nomCond == null) {
				pstmt =
					conn.prepareStatement(
						"SELECT " 
						+ "CA.C_NOMBRE, CA.D_DESCRIPCION, CB.T_MENSAJE_NO_OK, CB.T_MENSAJE_OK, CB.V_MOSTRAR_MSJ, CB.L_OBLIGATORIA, CA.V_TIPO, CA.L_PARAM_REF_EXP, CA.L_PARAM_REF_TRAN, " 
						+ "CA.L_PARAM_REF_DOCPER, CA.L_PARAM_REF_EXPXFAS, CA.L_PARAM_REF_TIPEVO, CA.L_PARAM_FECHA, CA.L_PARAM_USUARIO, CA.L_PARAM_REF_FASE, CA.L_PARAM_REF_TIPDOC, " 
						+ "CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.T_PAQUETE, CA.T_NOMB_FUNCION, CA.T_EXPRESION, CB.BXTE_X_BLOQ_FIN as X_BLOQ "
						+ "FROM " 
						+ "TR_CONDICIONES_ACCIONES CA, " 
						+ "TR_CONDACC_X_BLOQPERTIPEVOS CB " 
						+ "WHERE " 
						+  "CB.COAC_X_COAC=CA.X_COAC "
						+ "AND CB.BXTE_X_TIEV = ?  "
						+ "AND CB.BXTE_X_BLPE = ? "
						+ "AND CB.L_VALIDA = 'S' "
						+ "AND ((CA.V_TIPO = ?) OR  (? IS NULL)) "
						+ "AND (CB.V_COMPROBAR = ?) "
						+ "AND CA.X_COAC = ? "
						+ "ORDER BY CA.V_TIPO DESC ");
	
				int indice = 1;
				// Id mode needs non-null idTipEvol and idTransDocu. The binds are tipo twice,
				// comprobar once, then idCond, matching the placeholders.
				pstmt.setBigDecimal(indice++, idTipEvol.getPkVal());
				pstmt.setBigDecimal(indice++, idTransDocu.getPkVal());
				pstmt.setString(indice++, tipo);
				pstmt.setString(indice++, tipo);
				pstmt.setString(indice++, comprobar);
				pstmt.setBigDecimal(indice++, idCond);
            } else {
				pstmt =
					conn.prepareStatement(
						"SELECT " 
						+ "CA.C_NOMBRE, CA.D_DESCRIPCION, CA.V_TIPO, CA.L_PARAM_REF_EXP, CA.L_PARAM_REF_TRAN, " 
						+ "CA.L_PARAM_REF_DOCPER, CA.L_PARAM_REF_EXPXFAS, CA.L_PARAM_REF_TIPEVO, CA.L_PARAM_FECHA," 
						+ " CA.L_PARAM_USUARIO, CA.L_PARAM_REF_FASE, CA.L_PARAM_REF_TIPDOC, CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.T_PAQUETE, CA.T_NOMB_FUNCION "
						+ "FROM " 
						+ "TR_CONDICIONES_ACCIONES CA "
						+ "WHERE " 
						+ "CA.C_NOMBRE = ? ");
	
				pstmt.setString(1, nomCond);
            }

            rs = pstmt.executeQuery();

            // Only the first row is used; with none, the method returns 0 and records nothing.
            if (rs.next())
            {
				TrMensajeCondicionAccion datMsjCondAcc = null;
				if (nomCond == null) {
					datMsjCondAcc = new TrMensajeCondicionAccion();
	
					datMsjCondAcc.setNOMBRE(rs.getString("C_NOMBRE"));
					datMsjCondAcc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					sNombCondAcc = rs.getString("C_NOMBRE");
				} else {
					sNombCondAcc = nomCond;
				}
				
				String implementacion = rs.getString("V_IMPLEMENTACION");
				boolean plsql = false;
				if (implementacion.equalsIgnoreCase("F")) {
					plsql = true;
				}

                
                // 'W' conditions skip argument building and execution exactly as in the document
                // variant.
                if (!rs.getString("V_TIPO").equals("W"))
                {

                    if (rs.getString("L_PARAM_REF_EXP").equals("S"))
                    {
                        if (idExp == null)
                        {
                            idExp = new TpoPK();
                        }

						if (plsql) {
	                        if (idExp.getPkVal() == null)
	                        {
	                            paramFunc = "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = idExp.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idExp.getPkVal());
							lstParam.add(param);
						}
                    }


                    // The TRAN slot never carries a value here: NULL text or a null BigDecimal
                    // parameter.
                    if (rs.getString("L_PARAM_REF_TRAN").equals("S"))
                    {

						if (plsql) {
							if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                        paramFunc = paramFunc + "NULL";
	                        
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(null);
							lstParam.add(param);							
						}
                        
                    }


                    // The DOCPER position carries idTransDocu, replaced with new TpoPK() when
                    // null, so a function written for documents receives the block key in the same
                    // position.
                    if (rs.getString("L_PARAM_REF_DOCPER").equals("S"))
                    {
                        if (idTransDocu == null)
                        {
                            idTransDocu = new TpoPK();
                        }

						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	
	                        if (idTransDocu.getPkVal() == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + idTransDocu;
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idTransDocu.getPkVal());
							lstParam.add(param);
						}
                    }


                    // exef is the open X_EXEF found by the entry method or the caller's idExpFase
                    // value, possibly null.
                    if (rs.getString("L_PARAM_REF_EXPXFAS").equals("S"))
                    {
						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                            
	                        if (exef == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + exef.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(exef);
							lstParam.add(param);
						}
                        
                    }


                    if (rs.getString("L_PARAM_REF_TIPEVO").equals("S"))
                    {
                        if (idTipEvol == null)
                        {
                            idTipEvol = new TpoPK();
                        }

						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                            
	                        paramFunc = paramFunc + idTipEvol.toString();
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idTipEvol.getPkVal());
							lstParam.add(param);
						}
                    }


                    // Same date handling as the document variant: TO_DATE with formatoFecha for
                    // functions, the Timestamp itself for Java.
                    if (rs.getString("L_PARAM_FECHA").equals("S"))
                    {
						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	
	
	                        if (fecha == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + "TO_DATE('" + TrUtil.obtenerFechaUtil(fecha, formatoFecha) + "','" + formatoFecha + "')";
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.sql.Timestamp");
							param.setValor(fecha);
							lstParam.add(param);
						}
                    }


                    // User names are quoted with embedded single quotes doubled.
                    if (rs.getString("L_PARAM_USUARIO").equals("S"))
                    {
						if (plsql) {

	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                        
	                        if (strUsuario == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + "'" + strUsuario.replace("'", "''") + "'";
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.lang.String");
							param.setValor(strUsuario);
							lstParam.add(param);
						}
                    }
                    
					// On the paths shown here, callers always build fase with new TpoPK(...), so
					// the object itself is present even when the phase value is null.
					if (rs.getString("L_PARAM_REF_FASE").equals("S"))
					{
						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                        
	                        if (fase == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + fase.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(fase.getPkVal());
							lstParam.add(param);
						}
					}                    
                    
                    // In id mode TIPDOC takes X_BLOQ, the link's BXTE_X_BLOQ_FIN. In name mode it
                    // takes idBlq, which evaluarCondicionComplejaOtrasTareas reads from the same
                    // column.
                    if (rs.getString("L_PARAM_REF_TIPDOC").equals("S")) {
                    	
                    	BigDecimal tipDoc = null;
                    	if (nomCond == null) {
                    		tipDoc = rs.getBigDecimal("X_BLOQ");
                    	} else {
                    		tipDoc = idBlq;
                    	}
                    	
                    	if (plsql){
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	
	                        if (tipDoc == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + tipDoc.toString();
	                        }
                    	}else{
                    		ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(tipDoc);
							lstParam.add(param);
                    	}
                    }
                    
                    
                    String valor = null;
                    
                    // Execution is shared with the other variants: a function call built from
                    // T_PAQUETE, T_NOMB_FUNCION or C_NOMBRE, or a Java call through
                    // ejecutarClaseJava.
                    if (plsql) {
                
	                    String nombreFuncion = null;
	                    String paquete = rs.getString("T_PAQUETE");
	                    String funcion = rs.getString("T_NOMB_FUNCION");
	
	                    if (funcion == null)
	                    {
	                        nombreFuncion = rs.getString("C_NOMBRE");
	                    }
	                    else
	                    {
	                        nombreFuncion = (paquete == null?"":(paquete + ".")) + funcion;
	                    }
	
				
						TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);
						valor = reflexDAO.tramitadorDDL(nombreFuncion + "(" + paramFunc + ")","F");
						if (valorCondicion != null) {
							valorCondicion.setStrVal(valor);
						}
                    } else {
						ParametroMetodo[] paramMetodo = null;
						if (lstParam.size() > 0) {
							paramMetodo = new ParametroMetodo[lstParam.size()];
							paramMetodo = lstParam.toArray(paramMetodo);
						}
						
						String packYFunc = rs.getString("T_PAQUETE");
						String metodo = rs.getString("T_NOMB_FUNCION");

						TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);
						Object objValor = reflexDAO.ejecutarClaseJava(packYFunc, metodo, paramMetodo, apiUI, sNombCondAcc, idTipEvol, texto);
						
						if (objValor != null) {
							valor = objValor.toString();
						}
						
						if (valorCondicion != null) {
							valorCondicion.setStrVal(valor);
						}                    	
                    }
                    // Same single-digit parsing, so only "0" or "1" map to the two message cases.
                    int temp = 0;

                    if (valor != null && valor.length() == 1 
						&& Character.isDigit(valor.charAt(0)))
                    {
                        temp = Integer.parseInt(valor);
                    }

					// The mandatory rule and the V_MOSTRAR_MSJ message choice are the same as for
					// documents, using the CB link's columns.
					if (nomCond == null) {
	                    if (temp == 0 && rs.getString("L_OBLIGATORIA").equals("S") && rs.getString("V_TIPO").equals("C"))
	                    {
	                        esObligatoria = -1;
	                    }
	
	                    String mostrarMsj = rs.getString("V_MOSTRAR_MSJ");
	
	                    if (temp == 0 && (mostrarMsj.equals("N") || mostrarMsj.equals("A")))
	                    {
	                        datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_NO_OK"));
	                    }
	                    else if (temp == 1 && (mostrarMsj.equals("O") || mostrarMsj.equals("A")))
	                    {
	                        datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_OK"));
	                    }
					} else {
	                    if (temp == 0 && rs.getString("V_TIPO").equals("C")) {
	                        esObligatoria = -1;
	                    }						
					}
                }
                else
                {
					if (nomCond == null) {
	                    datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_OK"));
					}
                }

				if (nomCond == null) {
                	datMsjCondAcc.setTIPO(rs.getString("V_TIPO"));
                
                	datosMsjCondAcc.add(datMsjCondAcc);
				}
            }

            rs.close();
            pstmt.close();

            return esObligatoria;
        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Transition entry point. When idFase has no value, the phase is taken from FASE_X_FASE_INI of
     * the transition in TR_TRANSICIONES. The resolved idFase is then used both for the open X_EXEF
     * lookup and as the FASE argument. Conditions come from TR_CONDACC_X_TRANSICIONES, which has
     * its own V_COMPROBAR codes.
     */
    public int evaluarCondAccTrans(TpoPK idExp,TpoPK idTrans,TpoPK idExpFase,TpoPK idTipEvol,
        Timestamp fecha,TpoPK idFase,ArrayList datosMsjCondAcc, String tipo, String comprobar, 
        int tipoAcceso, String formatoFecha, String strUsuario, TrAPIUI apiUI) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        BigDecimal exef = null;
        int esObligatoria = 0;

        if (fecha == null)
        {
        	fecha = new Timestamp(System.currentTimeMillis());
        }

        try
        {
            Connection conn = conexion.getConexion();
            
            // A supplied idFase with a value skips the lookup. If the transition is not found,
            // idFase keeps the caller's object, possibly null, and the X_EXEF query then binds
            // NULL for the phase.
            if (idFase == null || idFase.getPkVal() == null)
            {
    
	
	            pstmt = conn.prepareStatement(
	                "SELECT FASE_X_FASE_INI FROM TR_TRANSICIONES WHERE X_TRAN = ?");
	
	            pstmt.setBigDecimal(1, (idTrans != null)?idTrans.getPkVal():null);
	
	            rs = pstmt.executeQuery();
	
	            if (rs.next())
	            {
	                idFase = new TpoPK(rs.getBigDecimal(1));
	            }
	
	            rs.close();
	            pstmt.close();
            }


            if (idExp != null && idExp.getPkVal() != null 
	            && (idExpFase == null || idExpFase.getPkVal() == null))
	        {
            
	
	            // Same open-phase query as the other entry methods, but bound with the phase
	            // resolved above.
	            pstmt =
	                conn.prepareStatement("SELECT "
	                	+ "MAX(X_EXEF) as X_EXEF "
	                    + "FROM " + "TR_EXPEDIENTES_EN_FASE "
	                    + "WHERE " 
	                    + "EXPE_X_EXPE = ? "
	                    + "AND F_SALIDA IS NULL "
	                    + "AND FASE_X_FASE = ? " 
	                    + "AND TIEV_X_TIEV = ? ");
	
	            int indice = 1;
	
	            pstmt.setBigDecimal(indice++, idExp.getPkVal());
	            pstmt.setBigDecimal(indice++, (idFase != null)?idFase.getPkVal():null);
	            pstmt.setBigDecimal(indice++, (idTipEvol != null)?idTipEvol.getPkVal():null);
	
	            rs = pstmt.executeQuery();
	
	            if (rs.next())
	            {
	                exef = rs.getBigDecimal(1);
	            }
	
	            rs.close();
	            pstmt.close();
	        }
	        else if (null != idExpFase)
	        {
	            exef = idExpFase.getPkVal();
	        }
	        
	
	
	        // For transitions, 'T' selects links marked T or A, 'D' selects D or A, 'A' selects T,
	        // D or A, and 'V' selects only V. Any other comprobar value selects nothing.
	        pstmt =
	            conn.prepareStatement("SELECT "
	            	+ "CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.X_COAC , CA.T_TEXTO_PARAM as TEXTODEFAULT, CT.T_TEXTO_PARAM "
	                + "FROM " 
	                + "TR_CONDICIONES_ACCIONES CA, " 
	                + "TR_CONDACC_X_TRANSICIONES CT " 
	                + "WHERE " 
	                + "CT.COAC_X_COAC = CA.X_COAC "
	                + "AND CT.TXTE_X_TIEV = ? " 
	                + "AND CT.TXTE_X_TRAN = ? " 
	                + "AND CT.L_VALIDA='S' "
	                + "AND ((CA.V_TIPO = ?) OR (? IS NULL)) "
	                + "AND ((CT.V_COMPROBAR IN ('T','A') AND ? = 'T') OR (CT.V_COMPROBAR IN ('D','A') AND ? = 'D') OR (CT.V_COMPROBAR IN ('T','D','A') AND ? = 'A') OR (CT.V_COMPROBAR = 'V' AND ? = 'V')) "
	                + "ORDER BY CA.V_TIPO DESC");

            // idTipEvol and idTrans come first, then tipo twice and comprobar four times, one per
            // V_COMPROBAR branch.
            int indice = 1;

            pstmt.setBigDecimal(indice++, (idTipEvol != null)?idTipEvol.getPkVal():null);
            pstmt.setBigDecimal(indice++, (idTrans != null)?idTrans.getPkVal():null);
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, comprobar);
            pstmt.setString(indice++, comprobar);
            pstmt.setString(indice++, comprobar);
            pstmt.setString(indice++, comprobar);

            rs = pstmt.executeQuery();

            while (rs.next())
            {
            	String texto = rs.getString("T_TEXTO_PARAM");
            	if (texto == null || "".equals(texto.trim())) { 
            		texto = rs.getString("TEXTODEFAULT");
            	}
            	
            	String compleja = rs.getString("V_COMPLEJA");
            	BigDecimal idCond = rs.getBigDecimal("X_COAC");
            	
                int n = 0;
                if (compleja.equals("S")) {
                	n = evaluarCondicionComplejaTrans(idCond, exef, idExp, idTrans, idTipEvol, fecha,idFase, datosMsjCondAcc, tipo, comprobar, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);
                	if (n == -1) {
                		esObligatoria = -1;
                	}
                }
                else {
                	// The transition Impl has no tipoAcceso parameter. The complex path does
                	// receive it, because it decides the SQL dialect used for the final check.
                	n = evaluarCondAccTransImpl(idCond, null, exef, idExp, idTrans, idTipEvol, fecha, idFase, datosMsjCondAcc, tipo, comprobar, null, formatoFecha, strUsuario, apiUI, texto);
                	if (n == -1) {
                		esObligatoria = -1;
                	}
                }
            }

            rs.close();
            pstmt.close();

            return esObligatoria;
        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Transition counterpart of evaluarCondAccDocuImpl, with the same two modes. idTrans fills the
     * TRAN slot, DOCPER and TIPDOC are always NULL, and FASE is written from getPkVal(). The texts
     * stored in the message carry a "T_MENSAJE_OK$: " or "T_MENSAJE_NO_OK$: " prefix.
     */
    public int evaluarCondAccTransImpl(BigDecimal idCond,String nomCond,BigDecimal exef,TpoPK idExp,TpoPK idTrans,TpoPK idTipEvol,
        Timestamp fecha,TpoPK idFase,ArrayList datosMsjCondAcc,String tipo, String comprobar, TpoString valorCondicion,
        String formatoFecha, String strUsuario, TrAPIUI apiUI, String texto) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int esObligatoria = 0;
        String paramFunc = "";

		ArrayList<ParametroMetodo> lstParam = new ArrayList<ParametroMetodo>();
		String sNombCondAcc = null;

        try
        {
            Connection conn = conexion.getConexion();
            
            if (nomCond == null) {
				pstmt =
					conn.prepareStatement(
						"SELECT " 
						+ "CA.C_NOMBRE, CA.D_DESCRIPCION, CT.T_MENSAJE_NO_OK, CT.T_MENSAJE_OK, CT.V_MOSTRAR_MSJ, CT.L_OBLIGATORIA, CA.V_TIPO, CA.L_PARAM_REF_EXP, CA.L_PARAM_REF_TRAN, " 
						+ "CA.L_PARAM_REF_DOCPER, CA.L_PARAM_REF_EXPXFAS,CA.L_PARAM_REF_TIPEVO, CA.L_PARAM_FECHA ," 
						+ "CA.L_PARAM_USUARIO, CA.L_PARAM_REF_FASE, CA.L_PARAM_REF_TIPDOC, CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.T_PAQUETE, CA.T_NOMB_FUNCION, CA.T_EXPRESION "
						+ "FROM " 
						+ "TR_CONDICIONES_ACCIONES CA, " 
						+ "TR_CONDACC_X_TRANSICIONES CT " 
						+ "WHERE " 
						+ "CT.COAC_X_COAC = CA.X_COAC "
						+ "AND CT.TXTE_X_TIEV = ? " 
						+ "AND CT.TXTE_X_TRAN = ? " 
						+ "AND CT.L_VALIDA='S' "
						+ "AND ((CA.V_TIPO = ?) OR (? IS NULL)) "
						+ "AND ((CT.V_COMPROBAR IN ('T','A') AND ? = 'T') OR (CT.V_COMPROBAR IN ('D','A') AND ? = 'D') OR (CT.V_COMPROBAR IN ('T','D','A') AND ? = 'A') OR (CT.V_COMPROBAR = 'V' AND ? = 'V')) "
						+ "AND CA.X_COAC = ? "
						+ "ORDER BY CA.V_TIPO DESC");
	
				int indice = 1;
	
	            // Id mode needs non-null idTipEvol and idTrans; idCond is the ninth bind, after
	            // tipo twice and comprobar four times.
	            pstmt.setBigDecimal(indice++, idTipEvol.getPkVal());
	            pstmt.setBigDecimal(indice++, idTrans.getPkVal());
				pstmt.setString(indice++, tipo);
				pstmt.setString(indice++, tipo);
				pstmt.setString(indice++, comprobar);
				pstmt.setString(indice++, comprobar);
				pstmt.setString(indice++, comprobar);
				pstmt.setString(indice++, comprobar);
				pstmt.setBigDecimal(indice++, idCond);
            	
	
            } else {
				// Name mode has the same column set as the other variants, so the
				// transition-specific values come only from the method arguments.
				pstmt =
					conn.prepareStatement(
						"SELECT " 
						+ "CA.C_NOMBRE, CA.D_DESCRIPCION, CA.V_TIPO, CA.L_PARAM_REF_EXP, CA.L_PARAM_REF_TRAN, " 
						+ "CA.L_PARAM_REF_DOCPER, CA.L_PARAM_REF_EXPXFAS, CA.L_PARAM_REF_TIPEVO, CA.L_PARAM_FECHA ," 
						+ "CA.L_PARAM_USUARIO, CA.L_PARAM_REF_FASE, CA.L_PARAM_REF_TIPDOC, CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.T_PAQUETE, CA.T_NOMB_FUNCION "
						+ "FROM " 
						+ "TR_CONDICIONES_ACCIONES CA "
						+ "WHERE " 
						+ "CA.C_NOMBRE = ? ");
	
				pstmt.setString(1, nomCond);
            }

            rs = pstmt.executeQuery();

            // With no matching row nothing is recorded and 0 is returned.
            if (rs.next())
            {
            	TrMensajeCondicionAccion datMsjCondAcc = null;
				if (nomCond == null) {
					datMsjCondAcc = new TrMensajeCondicionAccion();
	
					datMsjCondAcc.setNOMBRE(rs.getString("C_NOMBRE"));
					datMsjCondAcc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
					sNombCondAcc = rs.getString("C_NOMBRE");
				} else {
					sNombCondAcc = nomCond;
				}
				
				String implementacion = rs.getString("V_IMPLEMENTACION");
				boolean plsql = false;
				if (implementacion.equalsIgnoreCase("F")) {
					plsql = true;
				}
	
                
                if (!rs.getString("V_TIPO").equals("W"))
                {

                    if (rs.getString("L_PARAM_REF_EXP").equals("S"))
                    {
                        if (idExp == null)
                        {
                            idExp = new TpoPK();
                        }

						if (plsql) {
	                        if (idExp.getPkVal() == null)
	                        {
	                            paramFunc = "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = idExp.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
	                        if (idExp == null || idExp.getPkVal() == null){
	                            param.setValor(null);
	                        }
	                        else
	                        {
	                        	param.setValor(idExp.getPkVal());
	                        }
							lstParam.add(param);
						}
                    }


                    // Unlike the other variants, TRAN carries the transition key here. A null
                    // idTrans is first replaced by new TpoPK().
                    if (rs.getString("L_PARAM_REF_TRAN").equals("S"))
                    {
                        if (idTrans == null)
                        {
                            idTrans = new TpoPK();
                        }

						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                        if (idTrans.getPkVal() == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + idTrans.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idTrans.getPkVal());
							lstParam.add(param);
						}
                    }


                    // The DOCPER position is always empty for transitions, keeping the argument
                    // order identical to the other variants.
                    if (rs.getString("L_PARAM_REF_DOCPER").equals("S"))
                    {
						if (plsql) {
							if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                            
	                        paramFunc = paramFunc + "NULL";
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(null);
							lstParam.add(param);
						}
                        
                    }


                    if (rs.getString("L_PARAM_REF_EXPXFAS").equals("S"))
                    {
						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	
	                        if (exef == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + exef.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(exef);
							lstParam.add(param);
						}
                    }


                    if (rs.getString("L_PARAM_REF_TIPEVO").equals("S"))
                    {
                        if (idTipEvol == null)
                        {
                            idTipEvol = new TpoPK();
                        }

						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	
	                        if (idTipEvol.getPkVal() == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + idTipEvol.toString();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idTipEvol.getPkVal());
							lstParam.add(param);
						}
                    }


                    if (rs.getString("L_PARAM_FECHA").equals("S"))
                    {
						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	
	                        if (fecha == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + "TO_DATE('" + TrUtil.obtenerFechaUtil(fecha, formatoFecha) + "','" + formatoFecha + "')";
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.sql.Timestamp");
							param.setValor(fecha);
							lstParam.add(param);
						}
                    }


                    if (rs.getString("L_PARAM_USUARIO").equals("S"))
                    {
						if (plsql) {

	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                        
	                        if (strUsuario == null)
	                        {
	                            paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            paramFunc = paramFunc + "'" + strUsuario.replace("'", "''") + "'";
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.lang.String");
							param.setValor(strUsuario);
							lstParam.add(param);
						}
                    }
                    
					if (rs.getString("L_PARAM_REF_FASE").equals("S"))
					{
						if (idFase == null)
						{
							idFase = new TpoPK();
						}

						if (plsql) {
	                        if (!paramFunc.equals(""))
	                        {
	                            paramFunc = paramFunc + ",";
	                        }
	                        
	                        if (idFase.getPkVal() == null)
	                        {
	                        	paramFunc = paramFunc + "NULL";
	                        }
	                        else
	                        {
	                            // Appends getPkVal() rather than the TpoPK, so a phase value of 5
	                            // writes 5.
	                            paramFunc = paramFunc + idFase.getPkVal();
	                        }
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(idFase.getPkVal());
							lstParam.add(param);
						}
					}      
					

					// TIPDOC is also always empty for transitions; only flagged positions produce
					// an argument.
					if (rs.getString("L_PARAM_REF_TIPDOC").equals("S"))
					{
						if (plsql) {
							if (!paramFunc.equals(""))
	    	                {
	        	                paramFunc = paramFunc + ",";
	            	        }
	                
	    	                paramFunc = paramFunc + "NULL";
						} else {
							ParametroMetodo param = new ParametroMetodo();
							param.setTipoParametro("java.math.BigDecimal");
							param.setValor(null);
							lstParam.add(param);
						}
	    	        }                    
                    
                    
                    String valor = null;
                    
                    if (plsql) {
                
	                    String nombreFuncion = null;
	                    String paquete = rs.getString("T_PAQUETE");
	                    String funcion = rs.getString("T_NOMB_FUNCION");
	
	                    if (funcion == null)
	                    {
	                        nombreFuncion = rs.getString("C_NOMBRE");
	                    }
	                    else
	                    {
	                        nombreFuncion = (paquete == null?"":(paquete + ".")) + funcion;
	                    }
	
				
						TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);
						valor = reflexDAO.tramitadorDDL(nombreFuncion + "(" + paramFunc + ")","F");
						if (valorCondicion != null) {
							valorCondicion.setStrVal(valor);
						}
                    } else {
						ParametroMetodo[] paramMetodo = null;
						if (lstParam.size() > 0) {
							paramMetodo = new ParametroMetodo[lstParam.size()];
							paramMetodo = lstParam.toArray(paramMetodo);
						}
						
						String packYFunc = rs.getString("T_PAQUETE");
						String metodo = rs.getString("T_NOMB_FUNCION");
				
						TrReflexionDAO reflexDAO = new TrReflexionDAO(conexion);
						Object objValor = reflexDAO.ejecutarClaseJava(packYFunc, metodo, paramMetodo, apiUI, sNombCondAcc, idTipEvol, texto);
						
						if (objValor != null) {
							valor = objValor.toString();
						}
						
						if (valorCondicion != null) {
							valorCondicion.setStrVal(valor);
						}                    	
                    }

                    
					// Same parsing rule: a single digit becomes temp, anything else stays 0.
					int temp = 0;

                    if (valor != null && valor.length() == 1 
						&& Character.isDigit(valor.charAt(0)))
                    {
                        temp = Integer.parseInt(valor);
                    }

					if (nomCond == null) {
	                    if (temp == 0 && rs.getString("L_OBLIGATORIA").equals("S") && rs.getString("V_TIPO").equals("C"))
	                    {
	                        esObligatoria = -1;
	                    }
	
	                    String mostrarMsj = rs.getString("V_MOSTRAR_MSJ");
	
	                    if (temp == 0 && (mostrarMsj.equals("N") || mostrarMsj.equals("A")))
	                    {
	                        // The stored text is prefixed with the column name. For example, a
	                        // failure whose T_MENSAJE_NO_OK is x stores "T_MENSAJE_NO_OK$: x", and
	                        // a null column becomes "T_MENSAJE_NO_OK$: null" through string
	                        // concatenation.
	                        datMsjCondAcc.setMENSAJE("T_MENSAJE_NO_OK$: " + rs.getString("T_MENSAJE_NO_OK"));
	                    }
	                    else if (temp == 1 && (mostrarMsj.equals("O") || mostrarMsj.equals("A")))
	                    {
	                        datMsjCondAcc.setMENSAJE("T_MENSAJE_OK$: " + rs.getString("T_MENSAJE_OK"));
	                    }
					} else {
	                    if (temp == 0 && rs.getString("V_TIPO").equals("C")) {
	                        esObligatoria = -1;
	                    }						
					}
                }
                else
                {
					// A 'W' condition always stores the prefixed OK text, even when that column is
					// null.
					if (nomCond == null) {
	                    datMsjCondAcc.setMENSAJE("T_MENSAJE_OK$: " + rs.getString("T_MENSAJE_OK"));
					}
                }

				if (nomCond == null) {
                	datMsjCondAcc.setTIPO(rs.getString("V_TIPO"));
                
                	datosMsjCondAcc.add(datMsjCondAcc);
				}
            }

            rs.close();
            pstmt.close();

            return esObligatoria;
        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

    }    
    

	/**
	 * Evaluates one complex document condition. It reloads the link for idCond with its messages
	 * and T_EXPRESION, and evaluates the expression through evaluarExpresionCompleja with tipoCond
	 * "D". It then applies the same mandatory and message rules as the simple id mode and appends
	 * one message object. Sub-condition messages are not recorded, because sub-conditions run in
	 * name mode.
	 */
	public int evaluarCondicionComplejaDocu(BigDecimal idCond, BigDecimal exef,TpoPK idExp,TpoPK idDocPer,TpoPK idTipEvol,
	    Timestamp fecha,TpoPK idFase,ArrayList datosMsjCondAcc, String tipo, String comprobar, int tipoAcceso, String formatoFecha,String strUsuario, 
	    TrAPIUI apiUI, String texto) throws TrException
	{
	    if (conexion == null)
	    {
	        throw new TrException("Se ha perdido la conexión");
	    }
	
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	
	    int esObligatoria = 0;
	
	    try
	    {
	        Connection conn = conexion.getConexion();
	            
	        pstmt =
	            conn.prepareStatement(
	                "SELECT "
	                    + "CA.C_NOMBRE, CA.D_DESCRIPCION, CD.T_MENSAJE_NO_OK, CD.T_MENSAJE_OK, CD.V_MOSTRAR_MSJ, CD.L_OBLIGATORIA, CA.V_TIPO, CA.T_EXPRESION , "
	                    + "DP.TIDO_X_TIDO as X_TIDO "
	                    + "FROM " 
	                    + "TR_CONDICIONES_ACCIONES CA, " 
	                    + "TR_DOCUMENTOS_PERMITIDOS DP, " 
	                    + "TR_CONDACC_X_DOCPERTIPEVOS CD " 
	                    + "WHERE " 
	                    +  "CD.COAC_X_COAC=CA.X_COAC "
	                    + "AND DP.TIDO_X_TIDO = CD.DXTE_X_TIDO " 
	                    + "AND DP.FASE_X_FASE = CD.DXTE_X_FASE " 
	                    +  "AND CD.DXTE_X_TIEV = ? " 
	                    +  "AND DP.X_DOPE = ? "
	                    + "AND CD.L_VALIDA = 'S' "
	                    + "AND ((CA.V_TIPO = ?) OR (? IS NULL)) "
	                    + "AND ((CD.V_COMPROBAR IN ('G','T') AND ? = 'G') OR (CD.V_COMPROBAR IN ('I','T') AND ? = 'I') OR (CD.V_COMPROBAR IN ('G','I','T') AND ? = 'T') OR (CD.V_COMPROBAR = 'V' AND ? = 'V')) " 
		            + "AND CA.X_COAC = ? "
	                + "ORDER BY CA.V_TIPO DESC");
	
	        int indice = 1;
	        
	        // Requires non-null idTipEvol and idDocPer. The binds match the listing query, with
	        // idCond last.
	        pstmt.setBigDecimal(indice++, idTipEvol.getPkVal());
	        pstmt.setBigDecimal(indice++, idDocPer.getPkVal());
	        pstmt.setString(indice++, tipo);
	        pstmt.setString(indice++, tipo);
	        pstmt.setString(indice++, comprobar);
	        pstmt.setString(indice++, comprobar);
	        pstmt.setString(indice++, comprobar);
	        pstmt.setString(indice++, comprobar);
	        pstmt.setBigDecimal(indice++, idCond);
	
	        rs = pstmt.executeQuery();
	        
	        // Without a matching row nothing is evaluated and 0 is returned.
	        if (rs.next())
	        {
	            TrMensajeCondicionAccion datMsjCondAcc = new TrMensajeCondicionAccion();
	
	            datMsjCondAcc.setNOMBRE(rs.getString("C_NOMBRE"));
	            datMsjCondAcc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));
	            
	            // 'W' links are not evaluated; they store T_MENSAJE_OK.
	            if (!rs.getString("V_TIPO").equals("W"))
	            {
	            	String expresion = rs.getString("T_EXPRESION");
	            	
	            	// The document type from the join is forwarded as idBlqTipDoc, so named
	            	// sub-conditions get a TIPDOC argument. idCond is passed as null because name
	            	// mode does not use it.
	            	BigDecimal idTipDoc = rs.getBigDecimal("X_TIDO");
	            	
	            	// temp is 1 when the expression holds and 0 otherwise, including when
	            	// tipoAcceso is neither 1 nor 3.
	            	int temp = evaluarExpresionCompleja(null, idTipDoc, "D", expresion, exef, idExp, idDocPer, idTipEvol, fecha, idFase, datosMsjCondAcc, tipo, comprobar, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);
	            	
	                if (temp == 0 && rs.getString("L_OBLIGATORIA").equals("S") 
	                    && rs.getString("V_TIPO").equals("C"))
	                {
	                    esObligatoria = -1;
	                }
	
	                String mostrarMsj = rs.getString("V_MOSTRAR_MSJ");
	
	                if (temp == 0 && (mostrarMsj.equals("N") || mostrarMsj.equals("A")))
	                {
	                    datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_NO_OK"));
	
	                }
	                else if (temp == 1 && (mostrarMsj.equals("O") || mostrarMsj.equals("A")))
	                {
	                    datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_OK"));
	                }
	
	            }
	            else
	            {
	                datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_OK"));
	            }
	
	            datMsjCondAcc.setTIPO(rs.getString("V_TIPO"));
	
	            datosMsjCondAcc.add(datMsjCondAcc);
	        }
	
	        rs.close();
	        pstmt.close();
	
	        return esObligatoria;
	    }
	    catch (SQLException ex)
	    {
	        if (log.isErrorEnabled())
	        {
	            log.error(ex);
	        }
	
	        throw new TrException(ex.getMessage(), ex);
	    }
	
	}
	
    /**
     * Task-block version of the complex evaluator. It reads X_BLOQ from BXTE_X_BLOQ_FIN, evaluates
     * with tipoCond "O", and wraps fase in a TpoPK for the sub-conditions. Its filters match the
     * task listing query: exact V_COMPROBAR and a nullable tipo.
     */
    public int evaluarCondicionComplejaOtrasTareas(BigDecimal idCond, BigDecimal exef,TpoPK idExp,TpoPK idTarea,TpoPK idTipEvol,
        Timestamp fecha,BigDecimal fase,ArrayList datosMsjCondAcc, String tipo, String comprobar, int tipoAcceso, String formatoFecha,
        String strUsuario, TrAPIUI apiUI, String texto) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        int esObligatoria = 0;

        try
        {

            Connection conn = conexion.getConexion();

            pstmt =
                conn.prepareStatement(
                    "SELECT "
                        + "CA.C_NOMBRE, CA.D_DESCRIPCION, CB.T_MENSAJE_NO_OK, CB.T_MENSAJE_OK, CB.V_MOSTRAR_MSJ, CB.L_OBLIGATORIA, CA.V_TIPO, CA.T_EXPRESION ," 
                        + "CB.BXTE_X_BLOQ_FIN as X_BLOQ "
                        + "FROM " 
                        + "TR_CONDICIONES_ACCIONES CA, " 
                        + "TR_CONDACC_X_BLOQPERTIPEVOS CB " 
                        + "WHERE " 
                        + "CB.COAC_X_COAC=CA.X_COAC "
                        + "AND CB.BXTE_X_TIEV = ?  "
                        + "AND CB.BXTE_X_BLPE = ? "
                        + "AND CB.L_VALIDA = 'S' "
                        + "AND ((CA.V_TIPO = ?) OR  (? IS NULL)) "
                        + "AND (CB.V_COMPROBAR = ?) "
                        + "AND CA.X_COAC = ? "
                        + "ORDER BY CA.V_TIPO DESC ");

            int indice = 1;

            // Requires non-null idTipEvol and idTarea.
            pstmt.setBigDecimal(indice++, idTipEvol.getPkVal());
            pstmt.setBigDecimal(indice++, idTarea.getPkVal());
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, comprobar);
            pstmt.setBigDecimal(indice++, idCond);

            rs = pstmt.executeQuery();

            if (rs.next())
            {

                TrMensajeCondicionAccion datMsjCondAcc = new TrMensajeCondicionAccion();

                datMsjCondAcc.setNOMBRE(rs.getString("C_NOMBRE"));
                datMsjCondAcc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

                if (!rs.getString("V_TIPO").equals("W"))
                {
                    String expresion = rs.getString("T_EXPRESION");
                    
                    BigDecimal xBlq = rs.getBigDecimal("X_BLOQ");
                    
	            	// X_BLOQ is passed as idBlqTipDoc, so sub-conditions flagged for TIPDOC
	            	// receive the block value.
	            	int temp = evaluarExpresionCompleja(null, xBlq, "O", expresion, exef, idExp, idTarea, idTipEvol, fecha, new TpoPK(fase), datosMsjCondAcc, tipo, comprobar, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);

                    if (temp == 0 && rs.getString("L_OBLIGATORIA").equals("S") 
                        && rs.getString("V_TIPO").equals("C"))
                    {
                        esObligatoria = -1;
                    }

                    String mostrarMsj = rs.getString("V_MOSTRAR_MSJ");

                    // A failed expression or a result of 1 picks a message using the same
                    // V_MOSTRAR_MSJ codes as the simple path.
                    if (temp == 0 && (mostrarMsj.equals("N") || mostrarMsj.equals("A")))
                    {
                        datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_NO_OK"));

                    }
                    else if (temp == 1 && (mostrarMsj.equals("O") || mostrarMsj.equals("A")))
                    {
                        datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_OK"));
                    }

                }
                else
                {
                    datMsjCondAcc.setMENSAJE(rs.getString("T_MENSAJE_OK"));
                }

                datMsjCondAcc.setTIPO(rs.getString("V_TIPO"));

                datosMsjCondAcc.add(datMsjCondAcc);
            }

            rs.close();
            pstmt.close();

            return esObligatoria;
        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Transition version of the complex evaluator. It evaluates with tipoCond "T", forwards idCond
     * and no block or type key, and prefixes the chosen message with the column name, as
     * evaluarCondAccTransImpl does.
     */
    public int evaluarCondicionComplejaTrans(BigDecimal idCond,BigDecimal exef,TpoPK idExp,TpoPK idTrans,TpoPK idTipEvol,
        Timestamp fecha,TpoPK idFase,ArrayList datosMsjCondAcc, String tipo, String comprobar, int tipoAcceso, String formatoFecha, String strUsuario, 
        TrAPIUI apiUI, String texto) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        int esObligatoria = 0;

        try
        {

            Connection conn = conexion.getConexion();

            pstmt =
                conn.prepareStatement(
                    "SELECT "
                        + "CA.C_NOMBRE, CA.D_DESCRIPCION, CT.T_MENSAJE_NO_OK, CT.T_MENSAJE_OK, CT.V_MOSTRAR_MSJ, CT.L_OBLIGATORIA, CA.V_TIPO, CA.T_EXPRESION "
                        + "FROM " 
                        + "TR_CONDICIONES_ACCIONES CA, " 
                        + "TR_CONDACC_X_TRANSICIONES CT " 
                        + "WHERE " 
                        + "CT.COAC_X_COAC = CA.X_COAC "
                        + "AND CT.TXTE_X_TIEV = ? " 
                        + "AND CT.TXTE_X_TRAN = ? " 
                        + "AND CT.L_VALIDA='S' "
                        + "AND ((CA.V_TIPO = ?) OR (? IS NULL)) "
                        + "AND ((CT.V_COMPROBAR IN ('T','A') AND ? = 'T') OR (CT.V_COMPROBAR IN ('D','A') AND ? = 'D') OR (CT.V_COMPROBAR IN ('T','D','A') AND ? = 'A') OR (CT.V_COMPROBAR = 'V' AND ? = 'V')) " 
                        + "AND CA.X_COAC = ? "
                        + "ORDER BY CA.V_TIPO DESC");

            int indice = 1;

            // Requires non-null idTipEvol and idTrans; idCond is the last of nine binds.
            pstmt.setBigDecimal(indice++, idTipEvol.getPkVal());
	        pstmt.setBigDecimal(indice++, idTrans.getPkVal());
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, tipo);
            pstmt.setString(indice++, comprobar);
            pstmt.setString(indice++, comprobar);
            pstmt.setString(indice++, comprobar);
            pstmt.setString(indice++, comprobar);
            pstmt.setBigDecimal(indice++, idCond);

            rs = pstmt.executeQuery();

            if (rs.next())
            {

                TrMensajeCondicionAccion datMsjCondAcc = new TrMensajeCondicionAccion();

                datMsjCondAcc.setNOMBRE(rs.getString("C_NOMBRE"));
                datMsjCondAcc.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

                if (!rs.getString("V_TIPO").equals("W"))
                {
                    String expresion = rs.getString("T_EXPRESION");
                    
	            	// The transition Impl ignores idCond in name mode, so sub-conditions are found
	            	// only by the names in the expression.
	            	int temp = evaluarExpresionCompleja(idCond, null, "T", expresion, exef, idExp, idTrans, idTipEvol, fecha, idFase, datosMsjCondAcc, tipo, comprobar, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);

                    if (temp == 0 && rs.getString("L_OBLIGATORIA").equals("S") 
                        && rs.getString("V_TIPO").equals("C"))
                    {
                        esObligatoria = -1;
                    }

                    String mostrarMsj = rs.getString("V_MOSTRAR_MSJ");

                    if (temp == 0 && (mostrarMsj.equals("N") || mostrarMsj.equals("A")))
                    {
                        datMsjCondAcc.setMENSAJE("T_MENSAJE_NO_OK$: " + rs.getString("T_MENSAJE_NO_OK"));

                    }
                    else if (temp == 1 && (mostrarMsj.equals("O") || mostrarMsj.equals("A")))
                    {
                        datMsjCondAcc.setMENSAJE("T_MENSAJE_OK$: " + rs.getString("T_MENSAJE_OK"));
                    }

                }
                else
                {
                    datMsjCondAcc.setMENSAJE("T_MENSAJE_OK$: " + rs.getString("T_MENSAJE_OK"));
                }

                datMsjCondAcc.setTIPO(rs.getString("V_TIPO"));

                datosMsjCondAcc.add(datMsjCondAcc);
            }

            rs.close();
            pstmt.close();

            return esObligatoria;
        }
        catch (SQLException ex)
        {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Turns T_EXPRESION into a SQL boolean and asks the database whether it holds, returning 1 or
     * 0. Tokens alternate between a condition name and operator text. Each condition name is run
     * through the Impl for tipoCond in name mode and replaced by a comparison. Operator tokens are
     * copied, and " Y " and " O " are later turned into AND and OR. Example: "(A$$ Y $$B)" with A
     * satisfied and B failing yields "( 1 = 1 AND  1 = 0)", which returns 0.
     */
    public int evaluarExpresionCompleja(BigDecimal idCond, BigDecimal idBlqTipDoc, String tipoCond, String expresion, 
    		BigDecimal exef, TpoPK idExp, TpoPK idTransDocu, TpoPK idTipEvol, Timestamp fecha, TpoPK idFase, 
    		ArrayList datosMsjCondAcc, String tipo, String comprobar, int tipoAcceso, String formatoFecha, 
            String strUsuario, TrAPIUI apiUI, String texto) throws TrException
    {
    	log.debug("Evaluamos la siguiente expresión: " + expresion);
    	
    	// A complex condition without an expression counts as satisfied.
    	if (expresion == null) {
    		return 1;
    	}

        int resultado = 0;
        
        // Los paréntesis se aíslan con "$$" para que el tokenizador los devuelva como elementos propios
        expresion = expresion.replaceAll("\\(", "\\$\\$\\(\\$\\$");
        // After both replacements, "(A)" becomes "$$($$A$$)$$", which the tokenizer splits into
        // "(", "A" and ")".
        expresion = expresion.replaceAll("\\)", "\\$\\$\\)\\$\\$");
        // The delimiter string "$$" is a set of characters, so each '$' is a delimiter and runs of
        // them collapse into one split. Spaces are not delimiters, so a token such as " Y " keeps
        // its surrounding spaces, and a condition name must match C_NOMBRE exactly, spaces
        // included.
        StringTokenizer token = new StringTokenizer(expresion, "$$");
        int n;
        String strFinal = "";
        // esCond starts true, so the first token that is not a parenthesis, NO or VAL is treated
        // as a condition name. After each condition it flips to false, so the following token is
        // treated as operator text.
        boolean esCond = true;
        boolean esNO = false;
        boolean esValor = false;
        String aux = null;
        // strFinal grows left to right; nothing is evaluated until the whole string is built, so
        // every sub-condition runs even when an earlier term already decides the result.
        while (token.hasMoreElements()) {
        	aux = token.nextToken();
        	
        	// Parentheses are copied straight through and leave the condition/operator alternation
        	// unchanged.
        	if (!(aux.equals("(") || aux.equals(")"))) {
        		
        		// NO emits " 0 " and marks the next condition so its term becomes " = n". A
        		// satisfied condition then gives " 0  = 1", which is false, and a failed one gives
        		// " 0  = 0", which is true, so the term is negated.
        		if (aux.equalsIgnoreCase("NO")) {
        			strFinal += " 0 ";
        			esNO = true;
        		} else if (aux.equalsIgnoreCase("VAL")) {
        			esValor = true;
        		} else {

            		if (esCond) {
            			String valorCondicion = null;
            			
            			n = 0;
            			TpoString valor = new TpoString();
            			
            			// tipoCond "T", "D" or "O" (any case) picks the transition, document or
            			// task-block Impl. Any other value runs nothing and leaves n at 0, which
            			// the mapping below turns into 1.
            			if (tipoCond.equalsIgnoreCase("T")) {
	        				n = evaluarCondAccTransImpl(idCond, aux, exef, idExp, idTransDocu, idTipEvol, fecha, idFase, datosMsjCondAcc, tipo, comprobar, valor, formatoFecha, strUsuario, apiUI, texto);
	        			} else if (tipoCond.equalsIgnoreCase("D")){
	        				n = evaluarCondAccDocuImpl(idCond, idBlqTipDoc, aux, exef, idExp, idTransDocu, idTipEvol, fecha, idFase, datosMsjCondAcc, tipo, comprobar, valor, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);
	        			} else if (tipoCond.equalsIgnoreCase("O")){
	        				n = evaluarCondAccOtrasTareasImpl(idCond, idBlqTipDoc, aux, exef, idExp, idTransDocu, idTipEvol, fecha, idFase, datosMsjCondAcc, tipo, comprobar, valor, tipoAcceso, formatoFecha, strUsuario, apiUI, texto);            				
	        			}
	        			
            			// Reads the raw string that the chosen Impl stored in the TpoString passed
            			// as valorCondicion.
            			valorCondicion = valor.getStrVal();
            			
	        			// -1 (no cumplida) pasa a 0 y 0 (cumplida) pasa a 1
	        			if (n == -1) {
	        				n = 0;
	        			} else if (n == 0) {
	        				n = 1;
	        			}
	        			
	        			// With VAL, a value that TrUtil.esNumerico accepts is inserted as is; any
	        			// other value is single-quoted with embedded quotes doubled. If 7 is
	        			// accepted, "VAL$$C$$ > 5" gives "7 > 5", while a value ab gives 'ab'.
	        			if (esValor) {
	        				strFinal += (TrUtil.esNumerico(valorCondicion)? valorCondicion : "'" + String.valueOf(valorCondicion).replace("'", "''") + "'");
	        			} else if (esNO) {
	        				strFinal += " = " + n;
	        			} else {
	        				// A plain condition becomes " 1 = n", which is true exactly when the
	        				// sub-condition was satisfied.
	        				strFinal += " 1 = " + n;
	        			}
	        			
	        			// All three flags reset here, so NO or VAL affects only the condition
	        			// right after it.
	        			esCond = false;
	        			esNO = false;
	        			esValor = false;   
	        			
            		} else {
            			// Operator text is appended verbatim and the next token is expected to be
            			// a condition again, so literals and comparison operators must sit in
            			// operator position.
            			esCond = true;
            			strFinal += aux;
            		}


        		}
        	} else {
        		strFinal += aux;
        	}
        }
        
        // Only " Y " and " O " with a space on each side are translated; operator text already
        // written as AND or OR passes through unchanged.
        strFinal = strFinal.replaceAll(" Y ", " AND ").replaceAll(" O ", " OR ");
        
    	log.debug("evaluarExpresionCompleja: " + strFinal);
        
        
    	// tipoAcceso 1 uses the Oracle form and 3 the PostgreSQL form; any other value skips the
    	// database check and leaves the result at 0.
    	if(tipoAcceso == 1) {
	        resultado = evaluarExpresionComplejaOracle(strFinal);
    	} else if (tipoAcceso == 3) {
    		resultado = evaluarExpresionComplejaPostgresql(strFinal);
    	}
        
        return resultado;
    }    
    
    /**
     * Returns the parameter text for the links of one transition ("T"), permitted document ("D")
     * or task block ("O"), using the same filters as the matching evaluation queries. idDefProc is
     * bound where those queries bind idTipEvol. Every row is read and the last row's text wins,
     * after the same fallback from T_TEXTO_PARAM to the condition's default. With no rows the
     * result is null.
     */
    public String obtenerTextoCondicion(TpoPK idDefProc, String transDocTarea, 
    		TpoPK idTranDocTarea, String tipo, String comprobar) throws TrException
    {
        if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String texto = null;
        
        final String methodName = "obtenerTextoCondicion()";
        
        // The parameter trace is only built when info logging is enabled, so the StringBuffer work
        // is skipped otherwise.
        if (log.isInfoEnabled()) {
        	log.info("Dentro del método " + methodName, methodName);
        	
        	StringBuffer sb = new StringBuffer("Parámetros :: ");
        	
        	sb.append("idDefProc : ").append(idDefProc);
        	sb.append("transDocTarea : ").append(transDocTarea);
        	sb.append("idTranDocTarea : ").append(idTranDocTarea);
        	sb.append("tipo : ").append(tipo);
        	sb.append("comprobar : ").append(comprobar);
        	
        	log.info(sb.toString(), methodName);
        }

        try {
        	int indice = 1;
        	// Callers must pass "T", "D" or "O"; these are the only values that prepare a
        	// statement. Any exception in this block, not only SQLException, is logged and
        	// rethrown as TrException.
        	if ("T".equals(transDocTarea)) {
                pstmt =
                    conn.prepareStatement(
                        "SELECT "
                        	+ "CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.X_COAC , CA.T_TEXTO_PARAM as TEXTODEFAULT, CT.T_TEXTO_PARAM "
	                        + "FROM " 
	                        + "TR_CONDICIONES_ACCIONES CA, " 
	                        + "TR_CONDACC_X_TRANSICIONES CT " 
	                        + "WHERE " 
	                        + "CT.COAC_X_COAC = CA.X_COAC "
	                        + "AND CT.TXTE_X_TIEV = ? " 
	                        + "AND CT.TXTE_X_TRAN = ? " 
	                        + "AND CT.L_VALIDA='S' "
	                        + "AND ((CA.V_TIPO = ?) OR (? IS NULL)) "
	                        + "AND ((CT.V_COMPROBAR IN ('T','A') AND ? = 'T') OR (CT.V_COMPROBAR IN ('D','A') AND ? = 'D') OR (CT.V_COMPROBAR IN ('T','D','A') AND ? = 'A') OR (CT.V_COMPROBAR = 'V' AND ? = 'V')) "
	                        + "ORDER BY CA.V_TIPO DESC");

    	        pstmt.setBigDecimal(indice++, (idDefProc != null)?idDefProc.getPkVal():null);
    	        pstmt.setBigDecimal(indice++, (idTranDocTarea != null)?idTranDocTarea.getPkVal():null);
                pstmt.setString(indice++, tipo);
                pstmt.setString(indice++, tipo);
                pstmt.setString(indice++, comprobar);
                pstmt.setString(indice++, comprobar);
                pstmt.setString(indice++, comprobar);
                pstmt.setString(indice++, comprobar);        		
        	} else if ("D".equals(transDocTarea)) {
        		
                pstmt =
                    conn.prepareStatement(
                        "SELECT "
                        	+ "CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.X_COAC , CA.T_TEXTO_PARAM as TEXTODEFAULT, CD.T_TEXTO_PARAM "
                        + "FROM " 
                        + "TR_CONDICIONES_ACCIONES CA, " 
                        + "TR_DOCUMENTOS_PERMITIDOS DP, " 
                        + "TR_CONDACC_X_DOCPERTIPEVOS CD " 
                        + "WHERE " 
                        +  "CD.COAC_X_COAC=CA.X_COAC "
                        + "AND DP.TIDO_X_TIDO = CD.DXTE_X_TIDO " 
                        + "AND DP.FASE_X_FASE = CD.DXTE_X_FASE " 
                        +  "AND CD.DXTE_X_TIEV = ? " 
                        +  "AND DP.X_DOPE = ? "
                        + "AND CD.L_VALIDA = 'S' "
                        + "AND ((CA.V_TIPO = ?) OR (? IS NULL)) "
                        + "AND ((CD.V_COMPROBAR IN ('G','T') AND ? = 'G') OR (CD.V_COMPROBAR IN ('I','T') AND ? = 'I') OR (CD.V_COMPROBAR IN ('G','I','T') AND ? = 'T') OR (CD.V_COMPROBAR = 'V' AND ? = 'V')) " 
                        + "ORDER BY CA.V_TIPO DESC");
        		
    	        pstmt.setBigDecimal(indice++, (idDefProc != null)?idDefProc.getPkVal():null);
    	        pstmt.setBigDecimal(indice++, (idTranDocTarea != null)?idTranDocTarea.getPkVal():null);
                pstmt.setString(indice++, tipo);
                pstmt.setString(indice++, tipo);
                pstmt.setString(indice++, comprobar);
                pstmt.setString(indice++, comprobar);
                pstmt.setString(indice++, comprobar);
                pstmt.setString(indice++, comprobar);        		
        	} else if ("O".equals(transDocTarea)) {
        		
                pstmt =
                    conn.prepareStatement(
                        "SELECT "
                            + "CA.V_IMPLEMENTACION, CA.V_COMPLEJA, CA.X_COAC , CA.T_TEXTO_PARAM as TEXTODEFAULT, CB.T_TEXTO_PARAM  "
                            + "FROM " 
                            + "TR_CONDICIONES_ACCIONES CA, " 
                            + "TR_CONDACC_X_BLOQPERTIPEVOS CB " 
                            + "WHERE " 
                            + "CB.COAC_X_COAC=CA.X_COAC "
                            + "AND CB.BXTE_X_TIEV = ? "
                            + "AND CB.BXTE_X_BLPE = ? "
                            + "AND CB.L_VALIDA = 'S' " 
                            + "AND ((CA.V_TIPO = ?) OR  (? IS NULL)) "
                            + "AND (CB.V_COMPROBAR = ?) "
                            + "ORDER BY CA.V_TIPO DESC "
                             );
        		
    	        // The task-block query has five placeholders, so comprobar is bound once, as in
    	        // evaluarCondAccOtrasTareas.
    	        pstmt.setBigDecimal(indice++, (idDefProc != null)?idDefProc.getPkVal():null);
    	        pstmt.setBigDecimal(indice++, (idTranDocTarea != null)?idTranDocTarea.getPkVal():null);
      	        pstmt.setString(indice++, tipo);
                pstmt.setString(indice++, tipo);
                pstmt.setString(indice++, comprobar);
        	}
            
            rs = pstmt.executeQuery();
            
            // Rows come in descending V_TIPO order, so the returned text belongs to the last link
            // in that order.
            while (rs.next()) {
	        	texto = rs.getString("T_TEXTO_PARAM");
	        	if (texto == null || "".equals(texto.trim()))
	        	{ 
	        		texto = rs.getString("TEXTODEFAULT");
	        	}            	
            }
            rs.close();
            pstmt.close();
            
        } catch (Exception ex) {
            if (log.isErrorEnabled())
            {
                log.error(ex);
            }

            throw new TrException(ex.getMessage(), ex);        	
        }
        
		
    	return texto;
    }
    

    /**
     * Runs "SELECT 1 FROM DUAL WHERE" followed by str. A returned row means the condition holds
     * and gives 1; no row gives 0. The expression is part of the statement text, not a bound
     * value, so it must be a complete Oracle boolean expression.
     */
    protected int evaluarExpresionComplejaOracle(String str) throws TrException{
    	if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int resultado = 0;

        try
        {
            Connection conn = conexion.getConexion();
    		log.debug("Ejecutamos expresión compleja: SELECT 1 FROM DUAL WHERE " + str);
	        pstmt =
	            conn.prepareStatement("SELECT 1 FROM DUAL WHERE " + str);

	        rs = pstmt.executeQuery();
			
			// Only the presence of a row matters; the selected constant is never read.
			if (rs.next()) {
				resultado = 1;
			}

	        rs.close();
	        pstmt.close();

	        return resultado;
    	} catch (SQLException ex) {
	        if (log.isErrorEnabled())
	        {
	            log.error(ex);
	        }
	
	        throw new TrException(ex.getMessage(), ex);
    	}
    }
    
    /**
     * PostgreSQL form of the same check: "SELECT 1 WHERE" followed by str, with no DUAL table. A
     * returned row gives 1 and no row gives 0, and any SQL error in the expression surfaces as
     * TrException.
     */
    protected int evaluarExpresionComplejaPostgresql(String str) throws TrException{
    	if (conexion == null)
        {
            throw new TrException("Se ha perdido la conexión");
        }
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int resultado = 0;

        try
        {
            Connection conn = conexion.getConexion();
    		log.debug("Ejecutamos expresión compleja: SELECT 1 WHERE " + str);
	        pstmt =conn.prepareStatement("SELECT 1 WHERE " + str);
	        
	        rs = pstmt.executeQuery();
			
			if (rs.next()) {
				resultado = 1;
			}

	        rs.close();
	        pstmt.close();

	        return resultado;
    	} catch (SQLException ex) {
	        if (log.isErrorEnabled())
	        {
	            log.error(ex);
	        }
	
	        throw new TrException(ex.getMessage(), ex);
    	}    	
    }
}
