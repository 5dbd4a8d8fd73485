package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoSimple;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO de acceso a datos de la tabla TR_INTERESADOS. Esta clase
 * implementa el patrón DAO. Es un objeto diseñado como interfaz que representa
 * las operaciones de acceso a datos. Contiene métodos para insertar, eliminar
 * obtener y modificar objetos de la base de datos sin exponer las funciones de
 * almacenamiento subyaciente. Proporciona métodos que permiten efectuar
 * operaciones sin tener que hacer ninguna referencia a una fuente de datos. De
 * esta forma, estos métodos pueden utilizarse de la misma forma que un objeto
 * que represente los datos, tales como un archivo o un conjunto de archivos.
 * <br>
 * <br>
 * <b>Nombre Fichero:</b> TrInteresadoSimpleDAO.java <br>
 * <b>Paquete:</b> ralreria.bd.trapi.trapiui.tpo.dao
 */
@SuppressWarnings("unchecked")
public class TrInteresadoSimpleDAO implements Serializable
{

    private static final long serialVersionUID = -8443888175802180454L;

    /**
     * Atributo encargado de mantener una referencia a la clase de conexión.
     */
    protected Conexion conexion = null;

    /**
     * Log genérico para la clase.
     */
    protected Log log = new Log(this.getClass().getName());

    /**
     * Constructor de la clase que recibe como parámetro un objeto de tipo
     * Conexion.
     *
     * @param conexion
     *            Conexion a la base de datos.
     */
    public TrInteresadoSimpleDAO(Conexion conexion)
    {
        this.conexion = conexion;
    }

    /**
     * Método que implementa el cuerpo principal de la sentencia DELETE para Oracle del
     * objeto TpoINTERESADO.
     *
     * @param idInte
     *            Identificador del registro de la tabla
     * @return nºEntero. Número de registros borrados
    */
    public int eliminarInteresado(TpoPK idInte) throws TrException
    {
      if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
      Connection conn = null;
      conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      StringBuffer query = null;
      int result = 0;

      String methodName = "eliminarInteresado(TpoPK)";

      if(log.isDebugEnabled())
      {
        log.debug("Dentro del método " + methodName, methodName);
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append(" idInte: ").append(idInte);
        log.debug(sb.toString(), methodName);
      }

      try
      {
        query = new StringBuffer("DELETE FROM TR_INTERESADOS ");
        query.append("WHERE X_INTE = ?");

        pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
        // idInte must be non-null. Its value is the only filter, so at most the row with that
        // X_INTE is deleted.
        pstmt.setBigDecimal(1, idInte.getPkVal());
        // The cast to LoggableStatement happens only under debug, which is the same flag passed to
        // createPreparedStatement.
        if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

        result = pstmt.executeUpdate();

        // Liberar los recursos
        pstmt.close();
        pstmt = null;

      }
      catch (Exception ex)
      {
        if(log.isErrorEnabled()) log.error(ex);
        throw new TrException(ex.getMessage(), ex);
      }
      // The result is the number of rows deleted: 0 when the id does not exist, otherwise 1.
      return result;
    }

    /**
     * Método que implementa el cuerpo principal de la sentencia DELETE para Oracle del
     * objeto TpoINTERESADO en la tabla TR_INTERESADOS.
     *
     * @param idInte
     *            Identificador del registro de la tabla
     *
     * @param elimRelaInt
     *            Indica si se eliminan las relaciones con otros interesados
     */
    public void eliminarInteresado(TpoPK idInte, boolean elimRelaInt) throws TrException
    {
      if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
      Connection conn = null;
      conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      StringBuffer query = null;
      boolean existe = false;

      String methodName = "eliminarInteresado(TpoPK, boolean)";

      if(log.isDebugEnabled())
      {
        log.debug("Dentro del método " + methodName, methodName);
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append(" idInte: ").append(idInte);
        sb.append(" elimRelaInt: ").append(elimRelaInt);
        log.debug(sb.toString(), methodName);
      }

      try
      {
        query = new StringBuffer("SELECT DISTINCT INTE_X_INTE	");
        query.append(" FROM TR_INTERESADOS_EXPEDIENTE ");
        query.append(" WHERE INTE_X_INTE = ?  ");

        pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());
        pstmt.setBigDecimal(1, idInte.getPkVal());
        if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

        rs = pstmt.executeQuery();

        // Any row means the interesado appears in at least one expediente.
        if (rs.next()) existe = true;

        // Liberar los recursos
        rs.close();
        rs = null;
        pstmt.close();
        pstmt = null;

        // Si no está asociado a ningún expediente comprobamos su relación
        // con otros interesados
        if (!existe)
        {
          StringBuffer queryRela = new StringBuffer("SELECT DISTINCT 1 as EXISTE ");
          queryRela.append(" FROM TR_RELACIONES_INTERESADO ");
          queryRela.append(" WHERE INTE_X_INTE_INI = ? ");
          queryRela.append(" OR INTE_X_INTE_FIN = ? ");

          pstmt = TrUtil.createPreparedStatement(conn, queryRela,log.isDebugEnabled());
          pstmt.setBigDecimal(1, idInte.getPkVal());
          pstmt.setBigDecimal(2, idInte.getPkVal());
          if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

          rs = pstmt.executeQuery();

          // A row here means the interesado is the start or end of some relation.
          if (rs.next()) existe = true;

          // Liberar los recursos
          rs.close();
          rs = null;
          pstmt.close();
          pstmt = null;

          if (existe && elimRelaInt)
          {
            // Eliminar los registros de esta relación
            StringBuffer delete = new StringBuffer("DELETE FROM TR_RELACIONES_INTERESADO ");
            delete.append(" WHERE INTE_X_INTE_FIN = ? ");
            delete.append(" OR INTE_X_INTE_INI = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, delete,log.isDebugEnabled());
            pstmt.setBigDecimal(1, idInte.getPkVal());
            pstmt.setBigDecimal(2, idInte.getPkVal());
            if (log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            pstmt.executeUpdate();

            // Liberar los recursos
            pstmt.close();
            pstmt = null;
            // The relations were removed, so the interesado counts as free again and deletion can
            // go on. If elimRelaInt is false and a relation exists, existe stays true and the
            // method fails.
            existe = false;
          }
        }
        // Si el interesado sigue relacionado no se puede borrar
        if (existe)
        {
          // Deletion is refused while any expediente or relation still refers to the interesado.
          TrErrorDAO errorDAO = new TrErrorDAO(conexion);
          int nError = -20101;
          // No es posible borrar el interesado porque está relacionado con algún expediente o interesado
          throw errorDAO.gestionError(20101L);
        }

        // Se recupera el dato de contacto asociado al interesado si lo tiene
        StringBuffer strDatoCont = new StringBuffer("SELECT DACO_X_DACO ");
        strDatoCont.append(" FROM TR_INTERESADOS ");
        strDatoCont.append(" WHERE X_INTE = ? ");

        pstmt = TrUtil.createPreparedStatement(conn, strDatoCont,log.isDebugEnabled());
        pstmt.setBigDecimal(1, idInte.getPkVal());

        rs = pstmt.executeQuery();

        BigDecimal idDatoCont = null;

        if (rs.next()) idDatoCont = rs.getBigDecimal("DACO_X_DACO");

        // Liberar los recursos
        rs.close();
        rs = null;
        pstmt.close();
        pstmt = null;

	  	  // Se borra el interesado
        int nFilas = this.eliminarInteresado(idInte);

        // Zero deleted rows means no interesado with this id existed by the time of deletion, so
        // an error is raised instead of returning quietly.
        if (nFilas <= 0)
        {
          TrErrorDAO errorDAO = new TrErrorDAO(conexion);
          int nError = -20100;
          // No se ha podido borrar el interesado
          throw errorDAO.gestionError(-20100L);
        }

        // Se va a eliminar el dato de contacto asociado al interesado que ya no se usa
        // cuando ya se ha borrado el interesado
        TrDatosContactoDAO datContDAO = new TrDatosContactoDAO(conexion);
        // El dato de contacto no es obligatorio para el interesado
        if (idDatoCont != null)
        {
          // The contact data is optional, so nothing more is done when the interesado had none.
          datContDAO.eliminarDatosContactoSinUso(new TpoPK(idDatoCont));
        }

      }
      catch (Exception ex)
      {
        if(log.isErrorEnabled()) log.error(ex);
        throw new TrException(ex.getMessage(), ex);
      }
      return;
    }

    /**
     * Método que implementa el cuerpo principal de la sentencia INSERT para Oracle del
     * objeto TpoINTERESADO.
     *
     * @param interesadoSimple
     *            Interesado a insertar
     *
     * @return Identificador del interesado insertado, o 0 si no se insertó
     */
    public TpoPK insertarInteresadoSimple(TrInteresadoSimple interesadoSimple) throws TrException
    {
      if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
      Connection conn = null;
      conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      StringBuffer query = null;
      int result = 0;
      TpoPK idInte = new TpoPK(BigDecimal.valueOf(0L));
      String methodName = "insertarInteresadoSimple(TrInteresadoSimple)";

      if(log.isDebugEnabled())
      {
        log.debug("Dentro del método " + methodName, methodName);
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append(" interesadoSimple: ").append(interesadoSimple);
        log.debug(sb.toString(), methodName);
      }

      try
      {
        // En primer lugar obtenemos el identificador de la secuencia
        idInte.setPkVal(conexion.obtenerValorSecuencia("TR_S_INTE"));
        if(log.isDebugEnabled())
        {
          log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_INTE\")", methodName);
          log.debug("Valor de la secuencia: " + idInte, methodName);
        }

        query = new StringBuffer("INSERT INTO TR_INTERESADOS (");
        query.append(TrUtil.sentenciaAuditoriaInsert());
        query.append("X_INTE,TIID_C_ABREVIATURA , T_IDENTIFICADOR , T_APELLIDO1 , T_APELLIDO2 , ");
        query.append("T_NOMBRE , V_SEXO , T_DIGITO_CONTROL , ");
        query.append(" F_NACIMIENTO , F_BAJA , T_NUM_RM , ");
        query.append("F_RCA , T_EPIGRAFE_IAE , T_EPIGRAFE_CNAE , ");
        query.append("T_COMENTARIOS , TORZ_C_TIPO_ORGZ, C_ANAGRAMA_FISCAL, DACO_X_DACO, T_MOTIVO_BAJA) ");
        query.append(" VALUES (");
        query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
        // There are 19 placeholders, one for each column listed after the audit columns. Adding a
        // column means adding a "?" here and a bind below in the same position.
        query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());

        int i = 1;

        // Audit values are bound first, matching TrUtil.sentenciaAuditoriaInsert at the head of
        // the column list. The returned index is the first free position for X_INTE.
        i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);

        pstmt.setBigDecimal(i++, idInte.getPkVal());
        pstmt.setString(i++, interesadoSimple.getTIPOIDENT());
        pstmt.setString(i++, interesadoSimple.getNUMIDENT());
        // Apellidos and sexo go through TrUtil.comprobarNulo with "-" as the fallback value.
        pstmt.setString(i++, TrUtil.comprobarNulo(interesadoSimple.getAPELLIDO1(),"-"));
        pstmt.setString(i++, TrUtil.comprobarNulo(interesadoSimple.getAPELLIDO2(),"-"));
        pstmt.setString(i++, interesadoSimple.getNOMBRE());
        pstmt.setString(i++, TrUtil.comprobarNulo(interesadoSimple.getSEXO(),"-"));
        pstmt.setString(i++, interesadoSimple.getDIGCONTROL());
        
        pstmt.setTimestamp(i++, interesadoSimple.getFECHANACIM());

        // F_BAJA is stored only when a motivo de baja is present. T_MOTIVO_BAJA is stored only
        // when a fecha de baja is present. So both are written together or both become null. For
        // example, a fecha with no motivo stores null in both columns.
        if (interesadoSimple.getMOTIVOBAJA() != null)
        {
          pstmt.setTimestamp(i++, interesadoSimple.getFECHABAJA());
        }
        else
          pstmt.setTimestamp(i++, null);	

        // Nº RM
        pstmt.setString(i++, interesadoSimple.getNUMREGMER());

        pstmt.setTimestamp(i++, interesadoSimple.getFECHARCA());

        pstmt.setString(i++, interesadoSimple.getEPIGRAFEIAE());

        pstmt.setString(i++, interesadoSimple.getEPIGRAFECNAE());

        pstmt.setString(i++, interesadoSimple.getCOMENTARIOS());

        if (interesadoSimple.getTIPOORGZ() != null)
          pstmt.setString(i++, interesadoSimple.getTIPOORGZ());
        else
          pstmt.setString(i++, null);

        pstmt.setString(i++, interesadoSimple.getANAGRAMAFISCAL());

        if (interesadoSimple.getREFDATOCONT() != null)
          pstmt.setBigDecimal(i++, interesadoSimple.getREFDATOCONT().getPkVal());
        else
          pstmt.setBigDecimal(i++, null);

        if (interesadoSimple.getFECHABAJA() != null)
        {
          pstmt.setString(i++, interesadoSimple.getMOTIVOBAJA());
        }
        else
          pstmt.setString(i++, null);

        if(log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

        result = pstmt.executeUpdate();

        // Liberar los recursos
        pstmt.close();
        pstmt = null;

        if (result > 0)
        {
          if(log.isDebugEnabled()) log.debug("return " + idInte, methodName);
          // Se guarda el identificador generado en el objeto
          interesadoSimple.setREFINTERESADO(idInte);
          return idInte;
        }
        else
        {
          // When no row was inserted, the caller receives an id of 0 rather than the unused
          // sequence value.
          idInte.setPkVal(BigDecimal.valueOf(0L));
        }
      }
      catch (Exception ex)
      {
        if(log.isErrorEnabled()) log.error(ex);
        throw new TrException(ex.getMessage(), ex);
      }

      if(log.isDebugEnabled()) log.debug("return " + idInte, methodName);
      return idInte;
    }

    /**
     * Método que implementa el cuerpo principal de la sentencia UPDATE para Oracle del
     * objeto TpoINTERESADO.
     *
     * @param interesadoSimple
     *            Interesado a modificar
     *
     * @return int Número de registros modificados
     */
    public int modificarInteresadoSimple(TrInteresadoSimple interesadoSimple) throws TrException
    {
      if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
      Connection conn = null;
      conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      StringBuffer query = null;
      int result = 0;

      String methodName = "modificarInteresadoSimple(TrInteresadoSimple)";

      if(log.isDebugEnabled())
      {
        log.debug("Dentro del método " + methodName, methodName);
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append(" interesadoSimple: ").append(interesadoSimple);
        log.debug(sb.toString(), methodName);
      }

      try
      {
        query = new StringBuffer("UPDATE TR_INTERESADOS ");
        query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
        query.append("TIID_C_ABREVIATURA  = ?, ");
        query.append("T_IDENTIFICADOR  = ?, ");
        query.append("T_APELLIDO1 = ?, ");
        query.append("T_APELLIDO2 = ?, ");
        query.append("T_NOMBRE  = ?, ");
        query.append("V_SEXO  = ?, ");
        query.append("T_DIGITO_CONTROL = ?, ");
        query.append("F_NACIMIENTO  = ? ,");
        query.append("F_BAJA  = ?, ");
        query.append("T_NUM_RM  = ?,");
        query.append("F_RCA  = ?,");
        query.append("T_EPIGRAFE_IAE  = ?,");
        query.append("T_EPIGRAFE_CNAE  = ?,");
        query.append("T_COMENTARIOS  = ?,");
        query.append("TORZ_C_TIPO_ORGZ   = ?, ");
        query.append("C_ANAGRAMA_FISCAL = ?, ");
        query.append("DACO_X_DACO = ?, ");
        query.append("T_MOTIVO_BAJA = ? ");
        query.append("WHERE X_INTE = ?");

        pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());

        // Se establecen los parámetros de auditoría y se establece al nivel del parámetro
        // en el que se quedo
        int i = 1;
        // The audit bindings come first, matching TrUtil.sentenciaAuditoriaUpdate, which precedes
        // the column list in the SET clause. The remaining binds must follow the SET order
        // exactly.
        i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

        pstmt.setString(i++, interesadoSimple.getTIPOIDENT());
        pstmt.setString(i++, interesadoSimple.getNUMIDENT());
        pstmt.setString(i++, TrUtil.comprobarNulo(interesadoSimple.getAPELLIDO1(), "-"));
        pstmt.setString(i++, TrUtil.comprobarNulo(interesadoSimple.getAPELLIDO2(), "-"));
        pstmt.setString(i++, interesadoSimple.getNOMBRE());
        pstmt.setString(i++, TrUtil.comprobarNulo(interesadoSimple.getSEXO(), "-"));
        pstmt.setString(i++, interesadoSimple.getDIGCONTROL());
        pstmt.setTimestamp(i++, interesadoSimple.getFECHANACIM());
        
        // Same pairing rule as the insert: fecha and motivo de baja are kept only when both are
        // present.
        if (interesadoSimple.getMOTIVOBAJA() != null) {
          pstmt.setTimestamp(i++, interesadoSimple.getFECHABAJA());
        }
        else
          pstmt.setTimestamp(i++, null);

        pstmt.setString(i++, interesadoSimple.getNUMREGMER());
        pstmt.setTimestamp(i++, interesadoSimple.getFECHARCA());

        pstmt.setString(i++, interesadoSimple.getEPIGRAFEIAE());

        pstmt.setString(i++, interesadoSimple.getEPIGRAFECNAE());
         
        pstmt.setString(i++, interesadoSimple.getCOMENTARIOS());
        	
        if (interesadoSimple.getTIPOORGZ() != null)
          pstmt.setString(i++, interesadoSimple.getTIPOORGZ());
        else
          pstmt.setString(i++, null);

        pstmt.setString(i++, interesadoSimple.getANAGRAMAFISCAL());

        if (interesadoSimple.getREFDATOCONT() != null)
          pstmt.setBigDecimal(i++, interesadoSimple.getREFDATOCONT().getPkVal());
        else
          pstmt.setBigDecimal(i++, null);
        
        if (interesadoSimple.getFECHABAJA() != null)
        { 
          pstmt.setString(i++, interesadoSimple.getMOTIVOBAJA());
        }          
        else
          pstmt.setString(i++, null);
        	

        // This is the last parameter, for the WHERE clause. getREFINTERESADO() must not be null
        // here, or the call fails before the update runs.
        pstmt.setBigDecimal(i++, interesadoSimple.getREFINTERESADO().getPkVal());

        if(log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

        result = pstmt.executeUpdate();

        // Liberar los recursos
        pstmt.close();
      }
      catch (Exception ex)
      {
        if(log.isErrorEnabled()) log.error(ex);
        throw new TrException(ex.getMessage(), ex);
      }
      // The result is the number of rows updated, 0 when no row has that X_INTE.
      return result;
    }

    /**
     * Método que implementa el cuerpo principal de la sentencia SELECT para Oracle del
     * objeto TpoINTERESADO.
     *
     * @param idInte
     *            Identificador del interesado en la base de datos
     * @param where
     *            Clausula where
     * @param orderBy
     *            Clausula order by
     *
     * @return Array con todos los interesados de la consulta
     */
    public TrInteresadoSimple[] obtenerInteresadoSimple(TpoPK idInte, ClausulaWhere where,
    ClausulaOrderBy orderBy) throws TrException
    {
      if (this.conexion == null) throw new TrException("Se ha perdido la conexión");
      Connection conn = null;
      conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      StringBuffer query = null;
      List<TrInteresadoSimple> lst = new ArrayList<TrInteresadoSimple>();
      String strWhere = "";
      String strOrderBy = "";
      TrInteresadoSimple[] arrayInte = null;

      // A null id is replaced by an empty TpoPK so getPkVal() can be called below. The id filter
      // is added only when that value is non-null.
      if (idInte == null) { idInte = new TpoPK(); }

      String methodName = "obtenerInteresadoSimple(TpoPK, ClausulaWhere, ClausulaOrderBy)";

      if(log.isDebugEnabled())
      {
        log.debug("Dentro del método " + methodName, methodName);
        StringBuffer sb = new StringBuffer("Parámetros :: ");
        sb.append(" idInte: ").append(idInte);
        log.debug(sb.toString(), methodName);
      }

      try
      {
        ArrayList listaParametros = new ArrayList();
        // Parameters of the generic where clause are collected in listaParametros. They are bound
        // later in the same order as they appear in strWhere.
        strWhere = GeneradorWhere.generarWhere(where, listaParametros);
        if(log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)", methodName);
        strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
        if(log.isDebugEnabled()) log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);", methodName);

        query = new StringBuffer("SELECT X_INTE , ");
        query.append("TIID_C_ABREVIATURA , ");
        query.append("T_IDENTIFICADOR , ");
        query.append("T_APELLIDO1, ");
        query.append("T_APELLIDO2, ");
        query.append("T_NOMBRE , ");
        query.append("V_SEXO , ");
        query.append("T_DIGITO_CONTROL , ");
        query.append("C_CIWA , ");
        query.append("F_NACIMIENTO , ");
        query.append("F_BAJA , ");
        query.append("T_NUM_RM , ");
        query.append("F_RCA , ");
        query.append("T_EPIGRAFE_IAE , ");
        query.append("T_EPIGRAFE_CNAE , ");
        query.append("T_COMENTARIOS , ");
        query.append("TORZ_C_TIPO_ORGZ, ");
        query.append("C_ANAGRAMA_FISCAL, ");
        query.append("DACO_X_DACO, ");
        query.append("T_MOTIVO_BAJA ");
        // OTROS only reports whether B_OTROS_DATOS has content, as 'S' or 'N'. The column value
        // itself is not read.
        query.append(",CASE WHEN B_OTROS_DATOS IS NULL THEN 'N'");
        query.append("ELSE 'S' END as OTROS ");
        query.append("FROM TR_INTERESADOS ");
        query.append(strWhere);

        boolean idInteNotNull = (null != idInte.getPkVal());

        if (idInteNotNull)
        {
          // " WHERE " is used when the generated clause is empty, otherwise " AND ". This relies
          // on generarWhere returning "" when there are no conditions.
          query.append((strWhere.equals("")) ? " WHERE " : " AND ");
          query.append("(X_INTE = ?) ");
        }

        // ORDER BY must come after every condition, so it is appended after the id filter.
        query.append(strOrderBy);

        pstmt = TrUtil.createPreparedStatement(conn, query,log.isDebugEnabled());

        int indice = 1;
        // The where parameters are bound first and the id last, because the id condition is
        // appended after strWhere in the SQL text.
        indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

        if (idInteNotNull)
          pstmt.setBigDecimal(indice++, idInte.getPkVal());

        if(log.isDebugEnabled()) log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

        rs = pstmt.executeQuery();

        while(rs.next())
        {
          TrInteresadoSimple interesado = new TrInteresadoSimple();
          interesado.setREFINTERESADO(new TpoPK(rs.getBigDecimal("X_INTE")));
          interesado.setTIPOIDENT(rs.getString("TIID_C_ABREVIATURA"));
          interesado.setNUMIDENT(rs.getString("T_IDENTIFICADOR"));
          interesado.setAPELLIDO1(rs.getString("T_APELLIDO1"));
          interesado.setAPELLIDO2(rs.getString("T_APELLIDO2"));
          interesado.setNOMBRE(rs.getString("T_NOMBRE"));
          interesado.setSEXO(rs.getString("V_SEXO"));
          interesado.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
          interesado.setCIWA(rs.getString("C_CIWA"));
          interesado.setFECHANACIM(rs.getTimestamp("F_NACIMIENTO"));
          interesado.setFECHABAJA(rs.getTimestamp("F_BAJA"));
          interesado.setNUMREGMER(rs.getString("T_NUM_RM"));
          interesado.setFECHARCA(rs.getTimestamp("F_RCA"));
          interesado.setEPIGRAFEIAE(rs.getString("T_EPIGRAFE_IAE"));
          interesado.setEPIGRAFECNAE(rs.getString("T_EPIGRAFE_CNAE"));
          interesado.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
          interesado.setTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
          interesado.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
          // REFDATOCONT is always set to a TpoPK, even when DACO_X_DACO is null. Callers must test
          // getPkVal(), not the reference itself.
          interesado.setREFDATOCONT(new TpoPK(rs.getBigDecimal("DACO_X_DACO")));
          interesado.setMOTIVOBAJA(rs.getString("T_MOTIVO_BAJA"));
          interesado.setOTROSDATOS(rs.getString("OTROS"));
          lst.add(interesado);
        }
        // Liberar los recursos
        rs.close();
        rs = null;
        pstmt.close();
        pstmt = null;

        // An empty result gives an array of length 0, never null.
        arrayInte = new TrInteresadoSimple[lst.size()];
        arrayInte = lst.toArray(arrayInte);
      }
      catch (Exception ex)
      {
      	if(log.isErrorEnabled()) log.error(ex);
        throw new TrException(ex.getMessage(), ex);
      }
      // The array contains one element per matching row, in the order given by the order-by
      // clause.
      return arrayInte;

    }
}
