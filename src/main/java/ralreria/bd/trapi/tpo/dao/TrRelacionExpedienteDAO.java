/*
 * Reads rows of TR_RELACIONES_EXPEDIENTE into TrRelacionExpediente objects through the Conexion
 * given at construction. The single query method combines an optional generated where clause, an
 * optional key filter and an optional order clause. It binds parameters by position, maps each row
 * and returns them as an array. Failures are logged and rethrown as TrException.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrRelacionExpediente;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * dao de Relaciones de Expediente
 * @see TrRelacionExpediente
 */

public final class TrRelacionExpedienteDAO implements Serializable {

  private static final long serialVersionUID = -2400358780892147243L;

  /**
   * Set only by the constructor; the query refuses to run when it is null.
   */
  private Conexion conexion = null;

  private final Log log = new Log(this.getClass().getName());

  /**
   * Constructor de TrRelacionExpedienteDAO
   */
  public TrRelacionExpedienteDAO(Conexion con) {
    conexion = con;
  }

  /**
   * Obtener la relaciones expediente desde la base de datos
   * @param idRelacion identificador de la relación/es expediente
   * @param where cláusula Where
   * @param orderBy cláusula OrderBy
   * @return array con la información de las relaciones expediente
   * @throws TrException en caso de error
   * @see TrRelacionExpediente
   */
  public TrRelacionExpediente[] obtenerRelacionExpediente(TpoPK idRelacion
                                  , ClausulaWhere where
                                  , ClausulaOrderBy orderBy) throws TrException{
    if(conexion == null){
      throw new TrException ("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList lst = new ArrayList ();
    StringBuffer query = null;
    String strWhere = "",strOrderBy = "";

    TrRelacionExpediente[] arrayRela = null;
    // An empty TpoPK lets both key bindings read a value; when that value is null, "? IS NULL"
    // holds and the key filter passes every row.
    if(idRelacion == null)
        idRelacion = new TpoPK();
    String methodName = "obtenerRelacionExpediente(TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (log.isInfoEnabled())
    {
      log.info ("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer ("Parámetros :: ");
      sb.append ("idRelacion : ").append (idRelacion);
      log.info (sb.toString (), methodName);
    }
    try{
       ArrayList listaParametros = new ArrayList ();
       strWhere = GeneradorWhere.generarWhere (where,listaParametros);
       if (log.isDebugEnabled ())
         log.debug ("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);

       strOrderBy  = GeneradorOrderBy.generarOrderBy (orderBy);
       if (log.isDebugEnabled ())
         log.debug ("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

      // Generated where text, when present, is followed by AND, otherwise WHERE is added; the key
      // filter always comes before the ORDER BY text.
      query = new StringBuffer ("SELECT X_REEX , " +
              "EXPE_X_EXPE , " +
              "V_TIPO_RELACION , " +
              "T_OBSERVACIONES , " +
              "COMP_X_COMP , " +
              "EXPE_X_EXPE_INT , " +
              "EXPE_X_EXPE_EXT , " +
              "T_NUM_EXP  , " +
              "T_TITULO_EXP  " +
              "FROM TR_RELACIONES_EXPEDIENTE " +
              strWhere +
              (strWhere.equals("") ? " WHERE " : " AND ") +
              "(X_REEX = ? OR ? IS NULL) "+
              strOrderBy);

      int indice = 1;

      pstmt = TrUtil.createPreparedStatement (conn, query, log.isDebugEnabled ());

      // Where parameters take the first positions, then the key is bound twice for "X_REEX = ?"
      // and "? IS NULL".
      indice = GeneradorWhere.establecerParametrosWhere (pstmt, indice, listaParametros);
      pstmt.setBigDecimal(indice++, idRelacion.getPkVal());
      pstmt.setBigDecimal(indice++, idRelacion.getPkVal());

      if (log.isDebugEnabled ())
        log.debug (((LoggableStatement) pstmt).getQueryString (), methodName);

      rs = pstmt.executeQuery();

      // X_REEX and EXPE_X_EXPE are always wrapped in a TpoPK. The component, internal and external
      // file keys stay unset when their column is NULL, and text columns are copied as read.
      while (rs.next()){
        TrRelacionExpediente  rela = new TrRelacionExpediente();
        rela.setREFRELACIONEXP(new TpoPK(rs.getBigDecimal("X_REEX")));
        rela.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("EXPE_X_EXPE")));
        rela.setTIPORELACION(rs.getString("V_TIPO_RELACION"));
        rela.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
        BigDecimal comp = rs.getBigDecimal("COMP_X_COMP");
        if(comp != null)
          rela.setREFCOMPONENTE(new TpoPK(comp));
        BigDecimal expInt = rs.getBigDecimal("EXPE_X_EXPE_INT");
        if (expInt != null)
          rela.setREFEXPINT(new TpoPK(expInt));
        BigDecimal expExt = rs.getBigDecimal("EXPE_X_EXPE_EXT");
        if (expExt != null)
          rela.setREFEXPEXT(new TpoPK(expExt));

        rela.setNUMEXP(rs.getString("T_NUM_EXP"));
        rela.setTITULOEXP(rs.getString("T_TITULO_EXP"));

        lst.add(rela);
      }

      rs.close();
      pstmt.close();

      // A typed array sized to the list gives a TrRelacionExpediente[]; no rows yields an empty
      // array rather than null.
      arrayRela = new TrRelacionExpediente[lst.size()];
      arrayRela = (TrRelacionExpediente [])lst.toArray(arrayRela);

      return arrayRela;

    } catch(Exception ex){

      if (log.isErrorEnabled ())
        log.error (ex);
      throw new TrException (ex.getMessage(), ex);
    }
  }
}
