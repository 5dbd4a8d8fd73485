/*
 * Reads workflow transition data from TR_TRANSICIONES and its related tables over JDBC, through
 * the Connection supplied by the Conexion given to the constructor. Each public method checks that
 * the Conexion is present, builds a SQL string, binds parameters by position, and maps the rows
 * into TrTransicion, TrFase, TpoPK, String or numeric results. Each method logs and then wraps any
 * SQLException in a TrException. Two of the methods also accept caller-built ClausulaWhere and
 * ClausulaOrderBy objects. GeneradorWhere and GeneradorOrderBy turn these into SQL text plus an
 * ordered parameter list, and that list must be bound in the same order as its placeholders appear
 * in the final query. The methods share only the Conexion and the logger and keep no other state
 * between calls, so they can be called in any order.
 */
package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.exception.GeneradorOrderByException;
import ralreria.bd.sql.exception.GeneradorWhereException;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDefProcedimiento;
import ralreria.bd.trapi.trapiui.tpo.TrFase;
import ralreria.bd.trapi.trapiui.tpo.TrMetafase;
import ralreria.bd.trapi.trapiui.tpo.TrPlazo;
import ralreria.bd.trapi.trapiui.tpo.TrSistema;
import ralreria.bd.trapi.trapiui.tpo.TrTipoActo;
import ralreria.bd.trapi.trapiui.tpo.TrTransicion;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p><b>Título: </b>TrTransicionDAO</p>
 * <p><b>Descripción: </b>Clase de transicion</p>
 */
public final class TrTransicionDAO implements Serializable {

  /** Constante que identifica el serialUID */
  private static final long serialVersionUID = -2196368498549549457L;


  /**
   * Source of the JDBC Connection. Every method tests it for null and throws TrException when it
   * is missing, then asks it for the Connection again on each call instead of keeping one.
   */
  private Conexion conexion = null;
  /**
   * Logger named after the runtime class. Most methods check isDebugEnabled before building
   * parameter strings, so those strings cost nothing when debug logging is off.
   */
  private final Log log = new Log(getClass().getName());

  /**
   * Takes no copy and makes no null check; a null Conexion is only detected when a method is
   * called.
   */
  public TrTransicionDAO(Conexion conexion){
    this.conexion=conexion;
  }

  /**
   * Returns true when a row with this key exists in TR_TRANSICIONES. When no row exists, it throws
   * the exception produced by TrErrorDAO for code -20098, so a normal return is never false.
   * L_VALIDA is not checked, so a transition marked not valid still passes.
   */
  public boolean comprobarTransicion (final TpoPK idTransicion) throws TrException {
    log.debug("Entramos en comprobarTransicion: "+idTransicion);

    if (conexion==null)
      throw new TrException("Se ha perdido la conexión");

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    BigDecimal trans = null;


    try
    {
      final Connection conn = conexion.getConexion();

      // A null key is replaced by a new TpoPK so that getPkVal can be called below; the query then
      // simply runs with that empty key's value.
      TpoPK idTransicionAux = idTransicion;

      if (idTransicionAux == null)
        idTransicionAux = new TpoPK();

      // The statement comes straight from the Connection rather than from
      // TrUtil.createPreparedStatement, so the query text is not logged in this method.
      pstmt = conn.prepareStatement("SELECT X_TRAN FROM TR_TRANSICIONES WHERE X_TRAN =?");
      pstmt.setBigDecimal(1, idTransicionAux.getPkVal());

      // X_TRAN is the looked-up key itself, so a row found here yields a non-null value unless the
      // column is null.
      rs = pstmt.executeQuery();

      //Leemos los datos de la respuesta del select
      if (rs.next())
        trans = rs.getBigDecimal (1);

      // The result set and statement are closed before the error branch, so the exception built
      // below is thrown with both already released.
      rs.close();
      pstmt.close();

      // si al buscar no encuentra el valor en la tabla, es que no es válido.
      if (trans==null){

        // The error DAO uses the same Conexion, and the value it returns is what gets thrown here.
        final TrErrorDAO errorDAO = new TrErrorDAO(conexion);
        int nError =-20098;
        throw errorDAO.gestionError(Long.valueOf(nError));
      }


    } catch (SQLException ex) {
      // SQL failures are logged only when error logging is on, but they are always rethrown as
      // TrException with the original exception kept as the cause.
      if (log.isErrorEnabled())
        log.error(ex);

      throw new TrException(ex.getMessage (),ex);
    }



    return true;
  }


  /**
   * Returns the valid (L_VALIDA = 'S') transition with the given key, joined with its act type and
   * with its TR_TRANSICIONES_X_TIPOS_EVOLS rows, narrowed by the caller's where and sorted by the
   * caller's orderBy. DISTINCT applies to the whole selected row, and the deadline columns come
   * from the evolution-type table. As a result, a transition linked to two evolution types with
   * different deadlines yields two TrTransicion objects with the same REFTRANSICION. The method
   * returns null, not an empty array, when nothing matches.
   */
  public TrTransicion[] obtenerDatosTransicion(final TpoPK idTransicion,final ClausulaWhere where, final ClausulaOrderBy orderBy)
    throws TrException {
    if (conexion==null)
      throw new TrException("Se ha perdido la conexión");

    final String methodName="obtenerDatosTransicion(TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);

      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTransicion : ").append(idTransicion);

      log.debug(sb.toString(), methodName);
    }

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    TrTransicion[] transiciones = null;

    final ArrayList<TrTransicion> lstTrans = new ArrayList<TrTransicion>();
    String strWhere = "";
    String strOrderBy = "";
    final ArrayList<Object> listaParametros = new ArrayList<Object>();

    try
    {
      final Connection conn = conexion.getConexion();

      //El dato de referencia de transición de una clásula where no va incluido en el
      //where de esta query
      if (where!=null)
        where.eliminaCampo(TrTransicion.CAMPO_REFTRANSICION);

      // GeneradorWhere fills listaParametros with the values for the placeholders in strWhere, in
      // order. When strWhere is not empty, the fixed conditions below are joined with AND, so the
      // generated text must carry its own WHERE keyword.
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

      final StringBuffer query = new StringBuffer("SELECT DISTINCT ");
      query.append(" T.X_TRAN,");
      query.append(" T.T_ETIQUETA,");
      query.append(" T.D_TRANSICION,");
      query.append(" TA.X_TIAC,");
      query.append(" TA.C_ABREVIATURA,");
      query.append(" TA.D_DESCRIPCION,");
      query.append(" T.T_ETIQ_LARGA,");
      query.append(" T.V_TIPO,");
      query.append(" T.D_FECHA,");
      query.append(" T.FASE_X_FASE_INI,");
      query.append(" T.FASE_X_FASE_FIN,");
      query.append(" TE.V_UNIDAD,");
      query.append(" TE.N_UNIDADES,");
      query.append(" TE.D_FECHA_LIMITE,");
      query.append(" TE.TRAN_X_TRAN_PROV,");
      query.append(" TE.N_NUM_MAX,");
      query.append(" T.N_ORDEN,");
      query.append(" T.L_INFORMAR, ");
      query.append(" T.TRAN_X_TRAN");
      // The LEFT OUTER JOIN keeps transitions that have no act type; for those rows, the TA
      // columns come back null.
      query.append(" FROM TR_TRANSICIONES T LEFT OUTER JOIN TR_TIPOS_ACTOS TA");
      query.append(" ON T.TIAC_X_TIAC=TA.X_TIAC,");
      // The evolution-type table is a plain comma join, tied to T by the X_TRAN condition added
      // below. A transition with no row there is therefore not returned at all.
      query.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TE");
      // The caller's condition sits before the fixed conditions and before the transition-key
      // placeholder. That is why the where parameters are bound first and the key is bound last.
      query.append(strWhere);
      query.append((strWhere.equals("")?" WHERE ":" AND "));
      query.append(" T.X_TRAN=TE.TRAN_X_TRAN");
      query.append(" AND T.L_VALIDA = 'S'");
      query.append(" AND T.X_TRAN = ? ");
      query.append(strOrderBy);

      // The debug flag is passed to TrUtil, and the debug branch below casts the result to
      // LoggableStatement. This relies on TrUtil returning that type whenever the flag is true.
      pstmt =TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

      int indice = 1;
      // establecerParametrosWhere binds from position 1 and returns the next free position. For
      // example, with two where values it binds positions 1 and 2 and returns 3, which then
      // receives the transition key.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      pstmt.setBigDecimal(indice++, idTransicion.getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString());

      rs = pstmt.executeQuery();

      while (rs.next())
      {
        final TrTransicion trans = new TrTransicion();

        // The key is rebuilt from the row rather than reused from the argument, so each returned
        // object owns its own TpoPK.
        trans.setREFTRANSICION(new TpoPK(rs.getBigDecimal("X_TRAN")));

        // Only transitions with a parent get REFTRANSICIONPADRE; for the others it stays as
        // TrTransicion's default.
        BigDecimal transPadre = rs.getBigDecimal("TRAN_X_TRAN");
        if(transPadre!=null){
        	trans.setREFTRANSICIONPADRE(new TpoPK(transPadre));
        }
        trans.setETIQUETA(rs.getString("T_ETIQUETA"));
        trans.setDESCRIPCION(rs.getString("D_TRANSICION"));

        // A TrTipoActo is attached even when the outer join found no act type. In that case its
        // key wraps a null value and its texts are null.
        TrTipoActo tipoActo = new TrTipoActo();
        tipoActo.setREFTIPOACTO(new TpoPK(rs.getBigDecimal("X_TIAC")));
        tipoActo.setABREVIATURA(rs.getString("C_ABREVIATURA"));
        tipoActo.setDESCRIPCION(rs.getString("D_DESCRIPCION"));

        trans.setTIPOACTO(tipoActo);

        trans.setETIQUETALARGA(rs.getString("T_ETIQ_LARGA"));
        trans.setTIPO(rs.getString("V_TIPO"));
        trans.setDESCFECHA(rs.getString("D_FECHA"));

        // The initial phase is stored as a bare key, while the final phase is wrapped in a TrFase
        // that has only REFFASE set. Its name and other fields are not loaded here.
        final BigDecimal faseIni = rs.getBigDecimal("FASE_X_FASE_INI");
        if (faseIni!=null)
          trans.setREFFASEINI(new TpoPK(faseIni));

        final BigDecimal faseFin = rs.getBigDecimal("FASE_X_FASE_FIN");

        if (faseFin!=null){
          final TrFase f = new TrFase();
          f.setREFFASE(new TpoPK(faseFin));
          trans.setFASEFIN(f);
        }

        // A TrPlazo is always attached, even when all the deadline columns are null.
        final TrPlazo plazo = new TrPlazo();

        plazo.setUNIDAD(rs.getString("V_UNIDAD"));

        final BigDecimal num = rs.getBigDecimal("N_UNIDADES");
        // intValue drops any fraction and wraps silently outside the int range; for example, 2.9
        // becomes 2. A null column leaves NUMUNIDADES unset.
        if (num!=null)
          plazo.setNUMUNIDADES(new Integer(num.intValue()));
        plazo.setDESCFECHALIMITE(rs.getString("D_FECHA_LIMITE"));
        trans.setPLAZO(plazo);

        final BigDecimal transProv = rs.getBigDecimal("TRAN_X_TRAN_PROV");
        if (transProv != null)
          trans.setREFTRANPROV(new TpoPK(transProv));

        // Same conversion as above; a null N_NUM_MAX leaves NUMMAX unset instead of setting it to
        // zero.
        final BigDecimal numMax = rs.getBigDecimal("N_NUM_MAX");
        if (numMax!=null)
          trans.setNUMMAX(new Integer(numMax.intValue()));

        final BigDecimal orden = rs.getBigDecimal("N_ORDEN");
        if (orden!=null)
          trans.setORDEN(new Integer(orden.intValue()));
	    // Flag que indica si es necesario informar al BUS
	    trans.setINFORMARBUS(rs.getString("L_INFORMAR"));

        lstTrans.add(trans);
      }

      rs.close();
      pstmt.close();

      
    } catch (GeneradorWhereException e)
    {
      if (log.isErrorEnabled())
        log.error(e);
      throw new TrException(e.getMessage(), e);
    } catch (GeneradorOrderByException e)
    {
      if (log.isErrorEnabled())
        log.error(e);
      throw new TrException(e.getMessage(), e);
    } catch (SQLException e) {
      if (log.isErrorEnabled())
        log.error(e);
      throw new TrException(e.getMessage(), e);
    }

    // An empty result gives null, so callers must null-check before reading the length.
    if (lstTrans.size() == 0)
      return null;
    else
    {
      transiciones = new TrTransicion[lstTrans.size()];
      transiciones = lstTrans.toArray(transiciones);
    }

    return transiciones;
  }


  /**
   * Returns the final phases of the given transition and of the transitions whose TRAN_X_TRAN
   * points to it, limited to the evolution type idDefProc. Each phase comes with its metaphase,
   * system and evolution-type details. The UNION merges identical rows from both halves, so a
   * phase reached both directly and through a child transition appears once. The method returns
   * null when there are no rows.
   */
  public TrFase[] obtenerFasesFinTransicion(final TpoPK idTransicion,
    final TpoPK idDefProc,
    final ClausulaWhere where,
    final ClausulaOrderBy orderBy) throws TrException
    {
    if (conexion==null)
      throw new TrException("Se ha perdido la conexión");
    final String methodName="obtenerFasesFinTransicion(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);

      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTransicion : ").append(idTransicion);
      sb.append("idDefProc : ").append(idDefProc);
      log.debug(sb.toString(), methodName);
    }

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    final List<TrFase> lstFases = new ArrayList<TrFase>();
    String strWhere = "";
    String strOrderBy = "";
    TrFase[] fases = null;

    // The Connection is fetched before the try block, so this call is not covered by the
    // SQLException handler below.
    final Connection conn = conexion.getConexion();
    final ArrayList<Object> listaParametros = new ArrayList<Object>();

    try{
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);

      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

      // The outer SELECT wraps the UNION as the derived table FA. The caller's where and order by
      // therefore work on the aliased columns such as NOMBFASE or ORDENFASE, not on the table
      // columns.
      final StringBuffer query = new StringBuffer("SELECT ");

      query.append(" X_FASE,");
      query.append(" INFPUB,");
      query.append(" NOMBFASE,");
      query.append(" DESCFASE,");
      query.append(" NOMBMETA,");
      query.append(" STMA_X_STMA,");
      query.append(" T_AUXILIAR,");
      query.append(" ORDENFASE,");
      query.append(" TIEV_X_TIEV,");
      query.append(" DESCTIEV,");
      query.append(" T_DESCRIPCION_AMP,");
      query.append(" C_ABREVIATURA,");
      query.append(" X_META,");
      query.append(" DESCMETA,");
      query.append(" ORDENMETA,");
      query.append(" INFFASE,");
      query.append(" INFMETA");
      query.append(" FROM (SELECT DISTINCT");
      query.append(" F.X_FASE,");
      query.append(" F.L_INF_PUB as INFPUB,");
      query.append(" F.C_NOMBRE as NOMBFASE,");
      query.append(" F.D_DESCRIPCION as DESCFASE,");
      query.append(" M.C_NOMBRE as NOMBMETA,");
      query.append(" M.STMA_X_STMA,");
      query.append(" F.T_AUXILIAR,");
      query.append(" F.N_ORDEN as ORDENFASE,");
      query.append(" F.TIEV_X_TIEV,");
      query.append(" TE.D_DESCRIPCION as DESCTIEV,");
      query.append(" TE.T_DESCRIPCION_AMP,");
      query.append(" TE.C_ABREVIATURA,");
      query.append(" M.X_META,");
      query.append(" M.D_DESCRIPCION as DESCMETA,");
      query.append(" M.N_ORDEN as ORDENMETA,");
      query.append(" F.L_INFORMAR as INFFASE,");
      query.append(" M.L_INFORMAR as INFMETA");
      query.append(" FROM TR_FASES F,");
      query.append(" TR_METAFASES M,");
      query.append(" TR_TIPOS_EVOLUCIONES TE,");
      query.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TXTE,");
      query.append(" TR_TRANSICIONES TR");
      // Both halves join phase to metaphase, and the transition to its evolution-type link. They
      // keep only transitions whose FASE_X_FASE_FIN is the phase returned.
      query.append(" WHERE F.META_X_META = M.X_META");
      query.append(" AND TE.X_TIEV = TXTE.TIEV_X_TIEV");
      query.append(" AND TXTE.TRAN_X_TRAN = TR.X_TRAN");
      query.append(" AND TR.FASE_X_FASE_FIN = F.X_FASE");
      // The first half matches the transition by its own key.
      query.append(" AND TXTE.TIEV_X_TIEV = ? ");
      query.append(" AND TR.X_TRAN = ?");
      query.append(" UNION");
      query.append(" SELECT DISTINCT");
      query.append(" F.X_FASE,");
      query.append(" F.L_INF_PUB as INFPUB,");
      query.append(" F.C_NOMBRE as NOMBFASE,");
      query.append(" F.D_DESCRIPCION as DESCFASE,");
      query.append(" M.C_NOMBRE as NOMBMETA,");
      query.append(" M.STMA_X_STMA,");
      query.append(" F.T_AUXILIAR,");
      query.append(" F.N_ORDEN as ORDENFASE,");
      query.append(" F.TIEV_X_TIEV,");
      query.append(" TE.D_DESCRIPCION as DESCTIEV,");
      query.append(" TE.T_DESCRIPCION_AMP,");
      query.append(" TE.C_ABREVIATURA,");
      query.append(" M.X_META,");
      query.append(" M.D_DESCRIPCION as DESCMETA,");
      query.append(" M.N_ORDEN as ORDENMETA,");
      query.append(" F.L_INFORMAR as INFFASE,");
      query.append(" M.L_INFORMAR as INFMETA");
      query.append(" FROM TR_FASES F,");
      query.append(" TR_METAFASES M,");
      query.append(" TR_TIPOS_EVOLUCIONES TE,");
      query.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TXTE,");
      query.append(" TR_TRANSICIONES TR");
      query.append(" WHERE F.META_X_META = M.X_META");
      query.append(" AND TE.X_TIEV = TXTE.TIEV_X_TIEV");
      query.append(" AND TXTE.TRAN_X_TRAN = TR.X_TRAN");
      query.append(" AND TR.FASE_X_FASE_FIN = F.X_FASE");
      // The second half uses the same joins but matches child transitions through TR.TRAN_X_TRAN
      // instead of TR.X_TRAN.
      query.append(" AND TXTE.TIEV_X_TIEV = ? ");
      query.append(" AND TR.TRAN_X_TRAN = ? )FA");
      // The where text follows the derived table directly, with no fixed condition after it. When
      // present, it supplies its own WHERE.
      query.append(strWhere);
      query.append(strOrderBy);

      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int indice=1;
      // The placeholder order is: evolution type and transition for the first half, the same pair
      // for the second half, then the caller's where values. This matches strWhere being appended
      // after the subquery.
      pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
      pstmt.setBigDecimal(indice++, idTransicion.getPkVal());
      pstmt.setBigDecimal(indice++, idDefProc.getPkVal());
      pstmt.setBigDecimal(indice++, idTransicion.getPkVal());
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString());

      rs = pstmt.executeQuery();

      while (rs.next())
      {
        final TrFase fase = new TrFase();

        fase.setREFFASE(new TpoPK(rs.getBigDecimal("X_FASE")));
        fase.setINFORMACIONPUBLICA(rs.getString("INFPUB"));
        fase.setNOMBRE(rs.getString("NOMBFASE"));
        fase.setDESCRIPCION (rs.getString("DESCFASE"));
        fase.setINFORMARBUS(rs.getString("INFFASE"));
        fase.setTEXTOAUXILIAR(rs.getString("T_AUXILIAR"));
        final BigDecimal orden = rs.getBigDecimal("ORDENFASE");

        if (orden!=null)
          fase.setORDEN(new Integer(orden.intValue()));

        final TrMetafase metaFase = new TrMetafase();
        metaFase.setNOMBRE(rs.getString("NOMBMETA"));
        metaFase.setINFORMARBUS(rs.getString("INFMETA"));
        metaFase.setDESCRIPCION(rs.getString("DESCMETA"));
        // getLong returns 0 for a NULL ORDENMETA, so the metaphase order becomes 0. By contrast, a
        // NULL ORDENFASE leaves the phase order unset.
        metaFase.setORDEN(rs.getLong("ORDENMETA"));
        metaFase.setREFMETAFASE(new TpoPK(rs.getBigDecimal("X_META")));

        final TrSistema stma = new TrSistema();
        // The system attached to the phase comes from the metaphase's STMA_X_STMA column.
        stma.setREFSTMA(new TpoPK(rs.getBigDecimal("STMA_X_STMA")));

        fase.setSTMA(stma);

        final TrDefProcedimiento defProc = new TrDefProcedimiento();
        // The key comes from the phase's own TIEV_X_TIEV column. The abbreviation and descriptions
        // come from the evolution type matched by idDefProc through TXTE.
        defProc.setREFDEFPROC(new TpoPK(rs.getBigDecimal("TIEV_X_TIEV")));
        defProc.setABREVIATURA(rs.getString("C_ABREVIATURA"));
        defProc.setDESCRIPCIONAMP(rs.getString("T_DESCRIPCION_AMP"));
        defProc.setDESCRIPCION(rs.getString("DESCTIEV"));

        fase.setMETAFASE(metaFase);
        fase.setDEFPROC(defProc);

        lstFases.add(fase);
      }

      rs.close();
      pstmt.close();

    } catch (GeneradorWhereException e)
    {
      if (log.isErrorEnabled())
        log.error(e);
      throw new TrException(e.getMessage(), e);
    } catch (GeneradorOrderByException e)
    {
      if (log.isErrorEnabled())
        log.error(e);
      throw new TrException(e.getMessage(), e);
    } catch (SQLException e) {
      if (log.isErrorEnabled())
        log.error(e);
      throw new TrException(e.getMessage(), e);
    }

    // Null rather than an empty array when no phase is found.
    if (lstFases.size() == 0)
      return null;
    else
    {
      fases = new TrFase[lstFases.size()];
      fases = lstFases.toArray(fases);
    }

    return fases;
    }

  /**
   * Lists the keys of every transition whose final phase is idFaseFin. There is no L_VALIDA
   * filter, so transitions marked not valid are included. The method returns null when none exist.
   */
  public TpoPK[] obtenerIdentTransConFaseFin(final TpoPK idFaseFin) throws TrException {

    if (conexion==null)
      throw new TrException("Se ha perdido la conexión");

    final String methodName="obtenerIdentTransConFaseFin(TpoPK)";

    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);

      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idFaseFin: ").append(idFaseFin);
      log.debug(sb.toString(), methodName);
    }

    final Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    final List<TpoPK> lst = new ArrayList<TpoPK>();
    TpoPK[] arrayTrans = null;
    TpoPK idFaseFinAux = idFaseFin;

    // A null phase key is replaced by a new TpoPK so the bind below can call getPkVal.
    if(idFaseFinAux == null)
      idFaseFinAux=new TpoPK();

    try {
      final StringBuffer sQuery = new StringBuffer("SELECT X_TRAN ");
      sQuery.append("FROM TR_TRANSICIONES ");
      sQuery.append("WHERE FASE_X_FASE_FIN = ? ");

      pstmt = TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());
      pstmt.setBigDecimal(1, idFaseFinAux.getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString());

      rs = pstmt.executeQuery();

      while (rs.next()) {
        // A null X_TRAN still produces a TpoPK entry, wrapping null.
        final TpoPK idTran = new TpoPK(rs.getBigDecimal("X_TRAN"));
        lst.add(idTran);
      }

      rs.close();
      pstmt.close();

    } catch (SQLException ex) {
      if (log.isErrorEnabled())
        log.error(ex);

      throw new TrException(ex.getMessage(),ex);
    }

    if (lst.size() == 0)
      return null;
    else
    {
      arrayTrans = new TpoPK[lst.size()];
      arrayTrans = lst.toArray(arrayTrans);
    }

    return arrayTrans;
  }

  /**
   * Returns the V_TIPO of a valid transition only if the user belongs to a profile granted
   * permission 'T' or 'A' on that transition for the evolution type idDefProc. It returns null
   * when no such grant exists, so null means both "no permission" and "no valid transition".
   */
  public String obtenerTipoTransDefProcPermisos(final TpoPK idTransicion,
    final TpoPK idDefProc, final String usuario) throws TrException {

    if (conexion==null)
      throw new TrException("Se ha perdido la conexión");

    final String methodName="obtenerTipoTransDefProcPermisos(TpoPK,TpoPK,String)";
    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);

      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTransicion: ").append(idTransicion);
      sb.append(" idDefProc: ").append(idDefProc);
      sb.append(" usuario: ").append(usuario);
      log.debug(sb.toString(), methodName);
    }

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String permisos = null;

    try {
      final Connection conn = conexion.getConexion();

      final StringBuffer sEvol = new StringBuffer("SELECT DISTINCT T.V_TIPO ");
      sEvol.append(" FROM TR_TRANSICIONES T,");
      sEvol.append(" TR_TRANSEVOL_X_PERFILES TP,");
      sEvol.append(" TR_PERFILES_USUARIOS PU,");
      sEvol.append(" TR_USUARIOS_X_PERFILES_USUARIO UPU");
      // The chain goes from the transition to its profile grants (TP), then to the profile (PU),
      // then to the user-profile links (UPU), keyed by the user code.
      sEvol.append(" WHERE T.X_TRAN = ?");
      sEvol.append(" AND T.L_VALIDA='S'");
      sEvol.append(" AND T.X_TRAN = TP.TXTE_X_TRAN");
      sEvol.append(" AND TP.TXTE_X_TIEV = ?");
      sEvol.append(" AND (TP.V_PERMISO='T' OR TP.V_PERMISO='A')");
      sEvol.append(" AND PU.X_PEUS=TP.PEUS_X_PEUS");
      sEvol.append(" AND PU.X_PEUS=UPU.PEUS_X_PEUS");
      sEvol.append(" AND UPU.USUA_C_USUARIO = ?");

      pstmt = TrUtil.createPreparedStatement(conn, sEvol, log.isDebugEnabled());

      // Unlike the other lookups, this method does not replace null keys; both TpoPK arguments are
      // used as given.
      pstmt.setBigDecimal(1, idTransicion.getPkVal());
      pstmt.setBigDecimal(2, idDefProc.getPkVal());
      pstmt.setString(3, usuario);
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString());

      rs = pstmt.executeQuery();
      // Only the first row is read. DISTINCT on V_TIPO leaves one row per type, and a single
      // transition has one type.
      if (rs.next())
        permisos = rs.getString ("V_TIPO");

      rs.close();
      pstmt.close();
    } catch (SQLException e) {
      if (log.isErrorEnabled())
        log.error(e);

      throw new TrException(e.getMessage(),e);
    }

    return permisos;
  }

  /**
   * Returns the V_TIPO of the transition whatever its L_VALIDA. It returns null when the row is
   * missing or the column is null.
   */
  public String obtenerTipoTransicion(final TpoPK idTrans) throws TrException {

    if (conexion==null)
      throw new TrException("Se ha perdido la conexión");

    final String methodName="obtenerTipoTransicion(TpoPK)";

    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);

      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTrans: ").append(idTrans);
      log.debug(sb.toString(), methodName);
    }

    final Connection conn = conexion.getConexion();

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String tipo = null;

    TpoPK idTransAux = idTrans;

    // A null key is replaced by a new TpoPK so that getPkVal can be called for the bind.
    if (idTransAux==null)
      idTransAux = new TpoPK();

    try {

      final StringBuffer sQuery = new StringBuffer("SELECT V_TIPO ");
      sQuery.append(" FROM TR_TRANSICIONES T ");
      sQuery.append(" WHERE (T.X_TRAN = ?) ");

      pstmt = TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());

      pstmt.setBigDecimal(1, idTransAux.getPkVal());
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString());

      rs = pstmt.executeQuery();
      if (rs.next())
        tipo = rs.getString ("V_TIPO");

      rs.close();
      pstmt.close();

    } catch (SQLException ex) {
      if (log.isErrorEnabled())
        log.error(ex);
      throw new TrException(ex.getMessage(),ex);
    }

    return tipo;
  }

  /**
   * Returns the transition's key when the transition either starts at idFase or has type 'ES' or
   * 'EN', whatever the phase. Otherwise it returns null. For example, an 'EN' transition starting
   * elsewhere still returns its key.
   */
  public TpoPK obtenerTransicionFaseIniOrTipoEvento(final TpoPK idTrans, final TpoPK idFase) throws TrException {

    if (conexion==null)
      throw new TrException("Se ha perdido la conexión");
    final String methodName="obtenerTransicionFaseIniOrTipoEvento(TpoPK, TpoPK)";

    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append(" idTrans: ").append(idTrans);
      sb.append("idFase: ").append(idFase);
      log.debug(sb.toString(), methodName);
    }

    final Connection conn = conexion.getConexion();

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    TpoPK xtran = null;
    TpoPK idTransAux = idTrans;
    TpoPK idFaseAux = idFase;

    // Both null arguments are replaced by new TpoPK objects so that binding can proceed.
    if (idTransAux==null)
      idTransAux = new TpoPK();

    if (idFaseAux==null)
      idFaseAux = new TpoPK();

    try {

      final StringBuffer sQuery = new StringBuffer("SELECT X_TRAN ");
      sQuery.append(" FROM TR_TRANSICIONES T ");
      sQuery.append(" WHERE T.X_TRAN = ? AND (T.FASE_X_FASE_INI = ? OR T.V_TIPO IN ('ES','EN'))");

      pstmt = TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());

      pstmt.setBigDecimal(1, idTransAux.getPkVal());
      pstmt.setBigDecimal(2, idFaseAux.getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement)pstmt).getQueryString());

      rs = pstmt.executeQuery();
      if (rs.next ())
        xtran = new TpoPK(rs.getBigDecimal ("X_TRAN"));

      rs.close();
      pstmt.close();
    } catch (SQLException ex) {
      if (log.isErrorEnabled())
        log.error(ex);

      throw new TrException(ex.getMessage(),ex);
    }

    return xtran;
  }


  /**
   * Obtiene, para una transición de tipo unión, alguna de las entradas de
   * TR_EXPEDIENTES_EN_FASE del expediente en las fases anteriores a la unión
   * que todavía no tengan F_SALIDA.
   *
   * @param idDefProc
   *            Id del tipo de evolución.
   * @param idFase
   *            Id de la fase destino de la unión.
   * @param idExpediente
   *            Id del expediente que se está tratando.
   * @return TpoPK con la entrada pendiente encontrada, o sin valor si no hay ninguna.
   * @throws TrException
   *             En caso de error, se lanza una excepcion del tipo TrException.
   */
  public TpoPK obtenerTransUnionPendientes(final TpoPK idDefProc, final TpoPK idFase,
    final TpoPK idExpediente) throws TrException {

    if (conexion==null)
      throw new TrException("Se ha perdido la conexión");

    final String methodName="obtenerTransUnionPendientes(TpoPK, TpoPK, TpoPK )";

    if (log.isDebugEnabled()){
      log.debug("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDefProc: ").append(idDefProc);
      sb.append(" idFase: ").append(idFase);
      sb.append(" idExpediente: ").append(idExpediente);
      log.debug(sb.toString(), methodName);
    }

    // This object is returned even when nothing is pending. Callers therefore get a non-null TpoPK
    // and must inspect its value to know whether an entry was found.
    final TpoPK transNoValida = new TpoPK();
    //Lista que contendra todos los BigDecimal de las xtrans del resultset una vez leido.(pendientesAcabadas)
    final Collection<BigDecimal> transicionesAcabadas = new HashSet<BigDecimal>();
    //Lista que contendra todos los BigDecimal de las xtrans del resultset una vez leido. (Todas exptes en fase)
    final Collection<BigDecimal> transicionesTotales = new HashSet<BigDecimal>();

    final Connection conn = conexion.getConexion();

    // Both queries select entries of the expediente in phases from which a valid union transition
    // ('U') leads into idFase under evolution type idDefProc. This one keeps only the entries that
    // already have F_SALIDA.
    final StringBuffer sQueryUnionPendienteAcabadas = new StringBuffer ();
    sQueryUnionPendienteAcabadas.append(" SELECT XF.X_EXEF AS ACABADA ");
    sQueryUnionPendienteAcabadas.append(" FROM TR_EXPEDIENTES_EN_FASE XF ");
    sQueryUnionPendienteAcabadas.append(" JOIN TR_FASES F ON XF.FASE_X_FASE = F.X_FASE ");
    // The entry's phase is matched to the union transition's initial phase, so only phases that
    // feed the union are considered.
    sQueryUnionPendienteAcabadas.append(" JOIN TR_TRANSICIONES T ON F.X_FASE = T. FASE_X_FASE_INI ");
    sQueryUnionPendienteAcabadas.append(" JOIN TR_TRANSICIONES_X_TIPOS_EVOLS TTE ON TTE.TRAN_X_TRAN = T.X_TRAN ");
    // These conditions sit in the JOIN's ON clause, which for an inner join filters the same way
    // as a WHERE condition.
    sQueryUnionPendienteAcabadas.append(" AND T.FASE_X_FASE_FIN = ? ");
    sQueryUnionPendienteAcabadas.append(" AND T.V_TIPO = 'U' ");
    sQueryUnionPendienteAcabadas.append(" AND T.L_VALIDA = 'S' ");
    sQueryUnionPendienteAcabadas.append(" AND TTE.TIEV_X_TIEV = ? ");
    sQueryUnionPendienteAcabadas.append(" WHERE XF.EXPE_X_EXPE = ? ");
    sQueryUnionPendienteAcabadas.append(" AND XF.F_SALIDA IS NOT NULL");

    // Same joins and filters as above but without the F_SALIDA test, so this query returns every
    // matching entry.
    final StringBuffer sQueryUnionPendienteTotales = new StringBuffer ();
    sQueryUnionPendienteTotales.append(" SELECT XF.X_EXEF AS TOTAL ");
    sQueryUnionPendienteTotales.append(" FROM TR_EXPEDIENTES_EN_FASE XF ");
    sQueryUnionPendienteTotales.append(" JOIN TR_FASES F ON XF.FASE_X_FASE = F.X_FASE ");
    sQueryUnionPendienteTotales.append(" JOIN TR_TRANSICIONES T ON F.X_FASE = T. FASE_X_FASE_INI ");
    sQueryUnionPendienteTotales.append(" JOIN TR_TRANSICIONES_X_TIPOS_EVOLS TTE ON TTE.TRAN_X_TRAN = T.X_TRAN ");
    sQueryUnionPendienteTotales.append(" AND T.FASE_X_FASE_FIN = ? ");
    sQueryUnionPendienteTotales.append(" AND T.V_TIPO = 'U' ");
    sQueryUnionPendienteTotales.append(" AND T.L_VALIDA = 'S' ");
    sQueryUnionPendienteTotales.append(" AND TTE.TIEV_X_TIEV = ? ");
    sQueryUnionPendienteTotales.append(" WHERE XF.EXPE_X_EXPE = ? ");

    //Obtenemos todas las entradas de expediente en fase con fecha de salida no nula
    try( PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, sQueryUnionPendienteAcabadas, log.isDebugEnabled()) ) {

      // Binding order is the destination phase, then the evolution type, then the expediente,
      // matching the three placeholders.
      pstmt.setBigDecimal(1, idFase.getPkVal());
      pstmt.setBigDecimal(2, idDefProc.getPkVal());
      pstmt.setBigDecimal(3, idExpediente.getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement) pstmt).getQueryString());

      // The result set is closed by the try-with-resources before the statement that produced it.
      try( ResultSet rs = pstmt.executeQuery() )
      {
        // Para cada transicion las encolamos a un conjunto
        while (rs.next()) {
          // A HashSet drops duplicate entry keys produced when an entry matches more than one
          // union transition.
          transicionesAcabadas.add (rs.getBigDecimal ("ACABADA"));
        }
      } catch (final SQLException e) {
        if (log.isErrorEnabled()) {
          log.error(e);
        }
        throw new TrException(e.getMessage(), e);
      }
    } catch (final SQLException e) {
      if (log.isErrorEnabled()) {
        log.error(e);
      }
      throw new TrException(e.getMessage(), e);
    }

    //Obtenemos todas las transiciones sin condiciones, de esta forma comprobaremos las pendientes que quedan
    try( PreparedStatement pstmt = TrUtil.createPreparedStatement(conn, sQueryUnionPendienteTotales, log.isDebugEnabled()) ) {

      // Same three values in the same order as the first query, since the placeholder layout is
      // identical.
      pstmt.setBigDecimal(1, idFase.getPkVal());
      pstmt.setBigDecimal(2, idDefProc.getPkVal());
      pstmt.setBigDecimal(3, idExpediente.getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement) pstmt).getQueryString());

      try( ResultSet rs = pstmt.executeQuery() ){
        //Para cada transicion las encolamos a un conjunto
        while (rs.next()) {
          transicionesTotales.add (rs.getBigDecimal ("TOTAL"));
        }
      } catch (final SQLException e) {
        if (log.isErrorEnabled()) {
          log.error(e);
        }
        throw new TrException(e.getMessage(), e);
      }
    } catch (final SQLException e) {
      if (log.isErrorEnabled()) {
        log.error(e);
      }
      throw new TrException(e.getMessage (), e);
    }

    // Quitamos del total las ya acabadas
    transicionesTotales.removeAll(transicionesAcabadas);

    // Si queda alguna pendiente en la fase anterior a la transición destino
    // (en este caso la transicion unión), la devolvemos
    if (!transicionesTotales.isEmpty())
    {
      // After removing the finished entries, what is left is entries with no F_SALIDA. HashSet
      // order is undefined, so with several pending entries any one may be returned. For example,
      // totals {10, 11, 12} minus finished {10, 12} leaves {11}, and 11 is returned.
      transNoValida.setPkVal((BigDecimal)transicionesTotales.toArray()[0]);
    }

    return transNoValida;
  }

  /**
   * Looks up the transition's link row for evolution type idDefProc. It returns N_NUM_MAX as a
   * Long and writes the final and initial phase keys into faseSiguiente and faseIni. Both of these
   * must be non-null objects, because they are written into whenever a row is found. When no row
   * exists, the method returns 0 and leaves both objects untouched.
   */
  public Long obtieneFaseFinTrans(final TpoPK idTransicion, final TpoPK idDefProc, final TpoPK faseSiguiente, final TpoPK faseIni)
    throws TrException {

    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    final String methodName = "obtieneFaseFinTrans(TpoPK,TpoPK,BigDecimal,BigDecimal,Long)";

    if (log.isDebugEnabled()) {
      log.debug("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTransicion: ").append(idTransicion);
      sb.append("idDefProc: ").append(idDefProc);
      log.debug(sb.toString(), methodName);
    }

    final Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    // Default result when no link row exists.
    Long ret = new Long(0);
    ResultSet rs = null;
    TpoPK idTransicionAux = idTransicion;
    TpoPK idDefProcAux = idDefProc;

    // Null keys are replaced by new TpoPK objects before binding; the two output parameters are
    // not checked.
    if (idTransicionAux == null)
      idTransicionAux = new TpoPK();

    if (idDefProcAux == null)
      idDefProcAux = new TpoPK();

    try {

      final StringBuffer sQueryFaseFinal = new StringBuffer("SELECT T.FASE_X_FASE_FIN, ");
      sQueryFaseFinal.append(" T.FASE_X_FASE_INI, ");
      sQueryFaseFinal.append(" TTE.N_NUM_MAX ");
      sQueryFaseFinal.append(" FROM TR_TRANSICIONES T, ");
      sQueryFaseFinal.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TTE ");
      sQueryFaseFinal.append(" WHERE T.X_TRAN = ? ");
      sQueryFaseFinal.append(" AND T.X_TRAN = TTE.TRAN_X_TRAN ");
      sQueryFaseFinal.append(" AND TTE.TIEV_X_TIEV = ?");

      pstmt = TrUtil.createPreparedStatement(conn, sQueryFaseFinal, log.isDebugEnabled());

      pstmt.setBigDecimal(1, idTransicionAux.getPkVal());
      pstmt.setBigDecimal(2, idDefProcAux.getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement) pstmt).getQueryString());

      rs = pstmt.executeQuery();
      //Inicializacion de la fase
      if (rs.next ()) {
        // Only the first row is used. X_TRAN and TIEV_X_TIEV together pick the link row, so no
        // other row is expected.
        faseSiguiente.setPkVal(rs.getBigDecimal ("FASE_X_FASE_FIN"));
        faseIni.setPkVal(rs.getBigDecimal ("FASE_X_FASE_INI"));
        // getLong gives 0 for a NULL N_NUM_MAX, so "no limit stored" and "no row" both return 0.
        ret = new Long (rs.getLong ("N_NUM_MAX"));
      }

      rs.close();
      pstmt.close();

    } catch (SQLException ex) {
      if (log.isErrorEnabled())
        log.error(ex);

      throw new TrException(ex.getMessage(), ex);
    }

    return ret;
  }

  /**
   * Returns 'ES' or 'EN' when the transition has one of those types, and "N" otherwise. The "N"
   * also covers a missing transition. For example, a type 'U' transition returns "N".
   */
  public String obtieneTipoTransEvento(final TpoPK idTransicion)
    throws TrException {

    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");

    final String methodName = "obtieneTipoTransEvento(TpoPK)";

    if (log.isDebugEnabled()) {
      log.debug("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idTransicion: ").append(idTransicion);
      log.debug(sb.toString(), methodName);
    }

    final Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Default returned when the query finds no row.
    String esEvento = "N"; //no es evento
    TpoPK idTransicionAux = idTransicion;

    if (idTransicionAux == null)
      idTransicionAux = new TpoPK();

    try {

      // The type filter is part of the query, so any row found already holds 'ES' or 'EN'.
      final StringBuffer sQuery = new StringBuffer("SELECT V_TIPO FROM TR_TRANSICIONES T WHERE X_TRAN = ? AND T.V_TIPO IN ('ES','EN')");

      pstmt = TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());

      pstmt.setBigDecimal(1, idTransicionAux.getPkVal());

      if (log.isDebugEnabled())
        log.debug(((LoggableStatement) pstmt).getQueryString());

      rs = pstmt.executeQuery();
      if (rs.next())
        esEvento = rs.getString("V_TIPO");
      rs.close();
      pstmt.close();

    } catch (SQLException ex) {
      if (log.isErrorEnabled())
        log.error(ex);

      throw new TrException(ex.getMessage(), ex);
    }

    return esEvento;
  }

  /**
   * Returns the key of one valid transition that starts at idFaseIni and is linked to evolution
   * type idDefProc, or null when there is none. With several matches, the query has no ORDER BY,
   * so the database decides which row comes first.
   */
  public TpoPK obtieneTranConFaseIniValida(final TpoPK idFaseIni, final TpoPK idDefProc)
    throws TrException {

    if (conexion == null)
      throw new TrException("Se ha perdido la conexión");


    final String methodName = "obtieneTranConFaseIniValida(TpoPK, TpoPK)";

    if (log.isDebugEnabled()) {
      log.debug("Dentro del método " + methodName, methodName);
      final StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idFaseIni: ").append(idFaseIni);
      sb.append("idDefProc: ").append(idDefProc);
      log.debug(sb.toString(), methodName);
    }

    final Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    TpoPK idTran = null;
    TpoPK idFaseIniAux = idFaseIni;
    TpoPK idDefProcAux = idDefProc;

    // Null arguments become new TpoPK objects so that the binds below can run.
    if (idFaseIniAux == null)
      idFaseIniAux = new TpoPK();

    if (idDefProcAux == null)
      idDefProcAux = new TpoPK();

    try {

      final StringBuffer sTran = new StringBuffer ("SELECT X_TRAN ");
      sTran.append(" FROM TR_TRANSICIONES T, ");
      sTran.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TTE ");
      sTran.append(" WHERE T.FASE_X_FASE_INI = ? ");
      sTran.append(" AND T.L_VALIDA='S' ");
      sTran.append(" AND TTE.TIEV_X_TIEV = ? ");
      // Joins each transition to its evolution-type link row.
      sTran.append(" AND TTE.TRAN_X_TRAN=T.X_TRAN");

      pstmt = TrUtil.createPreparedStatement(conn, sTran, log.isDebugEnabled());

      pstmt.setBigDecimal(1, idFaseIniAux.getPkVal());
      pstmt.setBigDecimal(2, idDefProcAux.getPkVal());
      if (log.isDebugEnabled())
        log.debug(((LoggableStatement) pstmt).getQueryString());

      rs = pstmt.executeQuery();
      if (rs.next ())
        idTran = new TpoPK(rs.getBigDecimal ("X_TRAN"));

      rs.close();
      pstmt.close();

    } catch (SQLException ex) {
      if (log.isErrorEnabled())
        log.error(ex);

      throw new TrException(ex.getMessage(), ex);
    }

    return idTran;
  }

  /**
   * Counts the distinct valid transitions that start at idFaseIni and are linked to evolution type
   * idDefProc. It returns 0 when there are none, and the count shows whether the single key from
   * the method above was the only match.
   */
  public long obtieneTranConFaseIniValidaCount(TpoPK idFaseIni, TpoPK idDefProc)
      throws TrException
  {
      // Revisión de la conexión
      if (conexion == null)
          throw new TrException("Se ha perdido la conexión");

      final String methodName = "obtieneTranConFaseIniValidaCount(TpoPK, TpoPK)";

      if (log.isDebugEnabled()) {
          log.debug("Dentro del método " + methodName, methodName);

          final StringBuffer sb = new StringBuffer("Parámetros :: ");
          sb.append("idFaseIni: ").append(idFaseIni);
          sb.append("idDefProc: ").append(idDefProc);

          log.debug(sb.toString(), methodName);
      }

      // Variables privadas de la función
      final Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      long trans = 0;

      // Tratamiento de los parámetros de entrada
      if (idFaseIni == null)
      {
          // The parameters are reassigned directly, which is why they are not declared final as in
          // the other methods.
          idFaseIni = new TpoPK();
      }

      if (idDefProc == null)
      {
          idDefProc = new TpoPK();
      }

      try
      {
          // Construimos y ejecutamos la sentencia

          final StringBuffer sQuery = new StringBuffer("SELECT COUNT(DISTINCT(T.X_TRAN)) as C ");
          sQuery.append(" FROM TR_TRANSICIONES T, ");
          sQuery.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TXTE ");
          sQuery.append(" WHERE (T.X_TRAN = TXTE.TRAN_X_TRAN) ");
          sQuery.append(" AND (T.L_VALIDA = 'S') ");
          sQuery.append(" AND (T.FASE_X_FASE_INI = ?) ");
          sQuery.append(" AND (TXTE.TIEV_X_TIEV = ?)");

          pstmt = TrUtil.createPreparedStatement(conn, sQuery, log.isDebugEnabled());

          pstmt.setBigDecimal(1, idFaseIni.getPkVal());
          pstmt.setBigDecimal(2, idDefProc.getPkVal());

          if (log.isDebugEnabled())
          {
              log.debug(((LoggableStatement) pstmt).getQueryString());
          }

          rs = pstmt.executeQuery();
          // An aggregate query with no GROUP BY returns one row, so the 0 default only stays if
          // that row is absent.
          if (rs.next())
          {
              trans = rs.getLong("C");
          }

          rs.close();
          pstmt.close();

      }
      catch (SQLException ex)
      {
          if (log.isErrorEnabled())
          {
              log.error(ex);
          }

          throw new TrException(ex.getMessage(), ex);
      }

      return trans;
  }

  /**
   * Same count as the method above, but it also requires at least one row in
   * TR_TRANSEVOL_X_PERFILES for the same transition and evolution type. Transitions with no
   * profile grant at all are therefore excluded.
   */
  public long obtieneTranConFaseIniValidaProcCount(TpoPK idFaseIni, TpoPK idDefProc)
	      throws TrException
	  {
	      // Revisión de la conexión
	      if (conexion == null)
	          throw new TrException("Se ha perdido la conexión");

	      final String methodName = "obtieneTranConFaseIniValidaCount(TpoPK, TpoPK)";

	      if (log.isDebugEnabled()) {
	          log.debug("Dentro del método " + methodName, methodName);

	          final StringBuffer sb = new StringBuffer("Parámetros :: ");
	          sb.append("idFaseIni: ").append(idFaseIni);
	          sb.append("idDefProc: ").append(idDefProc);

	          log.debug(sb.toString(), methodName);
	      }

	      // Variables privadas de la función
	      final Connection conn = conexion.getConexion();
	      PreparedStatement pstmt = null;
	      ResultSet rs = null;
	      long trans = 0;

	      // Tratamiento de los parámetros de entrada
	      if (idFaseIni == null)
	      {
	          idFaseIni = new TpoPK();
	      }

	      if (idDefProc == null)
	      {
	          idDefProc = new TpoPK();
	      }

	      try
	      {
	          // Construimos y ejecutamos la sentencia

	          final StringBuffer sCompFasePadre = new StringBuffer("SELECT COUNT(DISTINCT(T.X_TRAN)) AS C");
	          sCompFasePadre.append(" FROM TR_TRANSICIONES T, ");
	          sCompFasePadre.append(" TR_TRANSICIONES_X_TIPOS_EVOLS TXTE, ");
	          sCompFasePadre.append(" TR_TRANSEVOL_X_PERFILES TTEXP ");
	          sCompFasePadre.append(" WHERE (T.X_TRAN = TXTE.TRAN_X_TRAN) ");
	          sCompFasePadre.append(" AND (TXTE.TRAN_X_TRAN = TTEXP.TXTE_X_TRAN) ");
	          sCompFasePadre.append(" AND (TXTE.TIEV_X_TIEV = TTEXP.TXTE_X_TIEV) ");
	          sCompFasePadre.append(" AND (T.L_VALIDA = 'S') ");
	          sCompFasePadre.append(" AND (T.FASE_X_FASE_INI = ?) ");
	          sCompFasePadre.append(" AND (TXTE.TIEV_X_TIEV = ?)");

	          pstmt = TrUtil.createPreparedStatement(conn, sCompFasePadre, log.isDebugEnabled());

	          // Binding order is the initial phase, then the evolution type, matching the two
	          // placeholders at the end of the query.
	          pstmt.setBigDecimal(1, idFaseIni.getPkVal());
	          pstmt.setBigDecimal(2, idDefProc.getPkVal());

	          if (log.isDebugEnabled())
	          {
	              log.debug(((LoggableStatement) pstmt).getQueryString());
	          }

	          rs = pstmt.executeQuery();
	          if (rs.next())
	          {
	              trans = rs.getLong("C");
	          }

	          rs.close();
	          pstmt.close();

	      }
	      catch (SQLException ex)
	      {
	          if (log.isErrorEnabled())
	          {
	              log.error(ex);
	          }

	          throw new TrException(ex.getMessage(), ex);
	      }

	      return trans;
	  }


}
