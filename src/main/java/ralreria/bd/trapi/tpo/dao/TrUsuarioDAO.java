package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.tpo.TrUsuario;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO para la obtenci&oacute;n, inserción,modificación y eliminación
 * de usuarios del repositorio de seguridad.
 */
public final class TrUsuarioDAO implements Serializable
{


private static final long serialVersionUID = 7456884740781982831L;

  // --------------------------
  // Atributos de instancia
  // --------------------------
  
  /** Objeto con la conexión */
  private Conexion conexion = null;

  /** Variable para almacenar el objeto log para imprimir mensajes */
  private final Log log = new Log(this.getClass().getName());

  // --------------------------
  // Constructores
  // --------------------------
  /**
   * Constructor.
   *
   * @param vconexion objeto con los datos de conexi&oacute;n a la base de datos.
   */
  public TrUsuarioDAO(Conexion vconexion)
  {
    super();
    // No null check is done here. Each method checks the connection at call time and throws
    // `TrException` if it is missing.
    this.conexion = vconexion;
  }

  // --------------------------
  // Métodos
  // --------------------------
  
  /**
   * Elimina un usuario existente de la base de datos.
   * 
   * @param codUsuario codigo del usuario.
   * @return el n&uacute;mero de registros borrados.
   * @throws TrException si se produce alguna excepci&oacute;n.
   */
  public int eliminarUsuario(String codUsuario)
    throws TrException
  {
    /**
     * Comprobar que está la conexión establecida
     */
    if (this.conexion == null)
    {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
  
    final String methodName = "eliminarUsuario(String)";

    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName,methodName);
  
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("codUsuario : ").append(codUsuario);
      
      log.info(sb.toString(),methodName);
    }

    try
    {
      /**
       * Componer la query de borrado del usuario
      */
      StringBuffer query = new StringBuffer("DELETE FROM ");
      query.append("GN_USUARIOS");
      query.append(" WHERE C_USUARIO = ?");
  
      /**
       * Ejecutar el borrado del usuario
      */
      pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
      pstmt.setString(1,codUsuario);
      // The cast to `LoggableStatement` is guarded by the same debug flag that was passed to
      // `createPreparedStatement`, and the two must stay in step.
      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
      }
  
      // Returns 0 when no user has the given code.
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
      throw new TrException(ex.getMessage(),ex);
    }
  }

  /**
   * Inserta un nuevo usuario en la base de datos.
   * 
   * @param usuario objeto con la informaci&oacute;n del usuario.
   * @return C&oacute;digo del usuario insertado.
   * @throws TrException si se produce alguna excepci&oacute;n.
   */
  public String insertarUsuario(TrUsuario usuario)
    throws TrException
  {
    /**
     * Comprobar que está la conexión establecida
     */
    if (this.conexion == null)
    {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;

    final String methodName = "insertarUsuario(TrUsuario)";

    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName,methodName);
  
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("usuario : ").append(usuario);
      
      log.info(sb.toString(),methodName);
    }

    try
    {
      /**
       * Componer la query de Inserción de datos de usuario
      */
      StringBuffer query = new StringBuffer("INSERT INTO ");
      query.append("GN_USUARIOS");
      query.append(" (");
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append("C_USUARIO, V_TIPO_IDENT, ");
      query.append("T_IDENTIFICADOR, T_NOMBRE, T_APELLIDO1, ");
      query.append("T_APELLIDO2, V_SEXO, F_ALTA, F_BAJA, T_EMAIL, T_CLAVE,");
      query.append(" C_ANAGRAMA_FISCAL, T_DELEGADO) ");
      query.append(" VALUES (");
      query.append(TrUtil.sentenciaParamAuditoriaInsert(this.conexion));
      // The 13 placeholders match the 13 columns listed after the audit fragment, in the same
      // order as the `setXxx` calls below.
      query.append("?,?,?,?,?,?,?,?,?,?,?,?,?)");
  
      /**
       * Establecer los parámetros de Inserción de datos en Usuario
      */
      pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
      
      int index = 1;
      
      // The audit columns are written first in the column list, so their values are bound first.
      // The returned index continues the numbering for the 13 user columns that follow.
      index = TrUtil.parametrosAuditoriaInsert(pstmt,this.conexion.getUsuarioEstablecido(),index);  
      pstmt.setString(index++,usuario.getCODUSUARIO());
      // The same fallbacks are given to `comprobarNulo` here and in both update methods: `"D"` for
      // the identification type and `"-"` for the identifier and sex.
      pstmt.setString(index++,TrUtil.comprobarNulo(usuario.getTIPOIDENT(),"D"));
      pstmt.setString(index++,TrUtil.comprobarNulo(usuario.getIDENTIFICADOR(),"-"));
      pstmt.setString(index++,usuario.getNOMBRE());
      pstmt.setString(index++,usuario.getAPELLIDO1());
      pstmt.setString(index++,usuario.getAPELLIDO2());
      pstmt.setString(index++,TrUtil.comprobarNulo(usuario.getSEXO(),"-"));
      pstmt.setTimestamp(index++,usuario.getFECHAALTA());
      pstmt.setTimestamp(index++,usuario.getFECHABAJA());
      pstmt.setString(index++,usuario.getEMAIL());
      pstmt.setString(index++,usuario.getCLAVE());
      pstmt.setString(index++,usuario.getANAGRAMAFISCAL());
      // Si hay delegado, se pone su valor, pero si no, se pone a N por defecto
      if (usuario.getDELEGADO() != null && !"".equals(usuario.getDELEGADO()))
      {
        pstmt.setString(index++,usuario.getDELEGADO());
      }
      else
      {
        pstmt.setString(index++,"N");
      }    

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
      }

      /* --- Ejecutar la inserción --- */
      int n = pstmt.executeUpdate();
      
      pstmt.close();
      
      // Returns null, not an exception, when the insert affects no row.
      if (n > 0)
      {
        if (log.isDebugEnabled())
        {
          log.debug("return " + usuario.getCODUSUARIO(),methodName);
        }
        return(usuario.getCODUSUARIO());
      }
      else
      {
        if (log.isDebugEnabled())
        {
          log.debug("return null",methodName);
        }
        return(null);
      }
    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled())
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(),ex);
    }
  }

  /**
   * Modifica la clave de acceso de un usuario en la base de datos.
   * 
   * @param codUsuario c&oacute;digo del usuario.
   * @param nuevaClave la clave del usuario.
   * @return N&uacute;mero de registros actualizados.
   * @throws TrException si se produce alguna excepci&oacute;n.
   */
  public int modificarClave(String codUsuario, String nuevaClave)
  	throws TrException
  {
    /**
     * Comprobar que está la conexión establecida
     */
    if (this.conexion == null)
    {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;

    final String methodName = "modificarClave(String, String)";

    if (log.isDebugEnabled())
    {
      log.debug("Dentro del método " + methodName,methodName);
      
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("codUsuario : ").append(codUsuario);
      // The new password is masked in the log so it never appears in plain text.
      sb.append("nuevaClave : ").append("****");
        
      log.debug(sb.toString(),methodName);
    }

    try
    {
      /**
       * Componer la query de Actualización de datos de usuario
      */
      StringBuffer query = new StringBuffer("UPDATE ");
      query.append("GN_USUARIOS");
      query.append("  ");
      // No `SET` keyword is written here. The audit fragment sits between the table name and the
      // first assignment, and the column assignments follow it directly.
      query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
      query.append("T_CLAVE = ? ");
      query.append("WHERE C_USUARIO = ?");

      /* --- Ejecutar la actualización de la información de la clave del usuario --- */
      pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
      
      int index = 1;
      
      // The audit values are bound before `T_CLAVE` and the key because the audit fragment comes
      // first in the statement.
      index = TrUtil.parametrosAuditoriaUpdate(pstmt,this.conexion.getUsuarioEstablecido(),index);  
      pstmt.setString(index++,nuevaClave);
      pstmt.setString(index++,codUsuario);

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
      throw new TrException(ex.getMessage(),ex);
    }
  }
    
  /**
   * Modifica los datos de un usuario existente en la base de datos.
   * 
   * @param usuario objeto con la informaci&oacute;n del usuario.
   * @return N&uacute;mero de registros actualizados.
   * @throws TrException si se produce alguna excepci&oacute;n.
   */
  public int modificarUsuario(TrUsuario usuario)
    throws TrException
  {
    /**
     * Comprobar que está la conexión establecida
     */
    if (this.conexion == null)
    {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
 
    final String methodName = "modificarUsuario(TrUsuario)";

    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName,methodName);
  
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("usuario : ").append(usuario);
      
      log.info(sb.toString(),methodName);
    }

    try
    {
      /**
       * Componer la query de Actualización de datos de usuario
      */
      StringBuffer query = new StringBuffer("UPDATE ");
      query.append("GN_USUARIOS");
      query.append("  ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
      query.append("V_TIPO_IDENT = ?, ");
      query.append("T_IDENTIFICADOR = ? , ");
      query.append("T_NOMBRE = ?, ");
      query.append("T_APELLIDO1 = ?, ");
      query.append("T_APELLIDO2 = ?, ");
      query.append("V_SEXO = ?, ");
      query.append("F_ALTA = ?, ");
      query.append("F_BAJA = ?, ");
      query.append("T_EMAIL = ?, ");
      query.append("T_CLAVE = ? ");
      // The leading commas here continue the list after `T_CLAVE = ?`, which has no trailing
      // comma. Keep them when adding or removing columns.
      query.append(",C_ANAGRAMA_FISCAL = ? ");
      query.append(",T_DELEGADO = ? ");
      query.append("WHERE C_USUARIO = ?");
  
      /**
       * Establecer los parámetros de Actualización de los datos en Usuario
      */
      pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
      
      int index = 1;
      
      index = TrUtil.parametrosAuditoriaUpdate(pstmt,this.conexion.getUsuarioEstablecido(),index);  
      pstmt.setString(index++,TrUtil.comprobarNulo(usuario.getTIPOIDENT(),"D"));
      pstmt.setString(index++,TrUtil.comprobarNulo(usuario.getIDENTIFICADOR(),"-"));
      pstmt.setString(index++,usuario.getNOMBRE());
      pstmt.setString(index++,usuario.getAPELLIDO1());
      pstmt.setString(index++,usuario.getAPELLIDO2());
      pstmt.setString(index++,TrUtil.comprobarNulo(usuario.getSEXO(),"-"));
      pstmt.setTimestamp(index++,usuario.getFECHAALTA());
      pstmt.setTimestamp(index++,usuario.getFECHABAJA());
      pstmt.setString(index++,usuario.getEMAIL());
      // This method always writes `T_CLAVE` from `getCLAVE()`. Use `modificarUsuarioSinClave` when
      // the stored password must be kept.
      pstmt.setString(index++,usuario.getCLAVE());
      pstmt.setString(index++,usuario.getANAGRAMAFISCAL());
      pstmt.setString(index++,usuario.getDELEGADO());
      // The user code is the last parameter because it fills the `WHERE C_USUARIO = ?` placeholder
      // at the end.
      pstmt.setString(index++,usuario.getCODUSUARIO());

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
      throw new TrException(ex.getMessage(),ex);
    }
  }

  /**
    * Método para modificar los datos de un usuario. En este caso no se modifica la clave
    * 
   * @param usuario datos del usuario
   * @return registros actualizados
   * @throws TrException si se produce alguna excepci&oacute;n.
   */
  public int modificarUsuarioSinClave(TrUsuario usuario)
    throws TrException
  {
    /**
     * Comprobar que está la conexión establecida
     */
    if (this.conexion == null)
    {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
 
    final String methodName = "modificarUsuarioSinClave(TrUsuario)";

    if (log.isDebugEnabled())
    {
      log.debug("Dentro del método " + methodName,methodName);
  
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("usuario : ").append(usuario);
      
      log.debug(sb.toString(),methodName);
    }

    try
    {
      /**
       * Componer la query de Actualización de datos de usuario
      */
      StringBuffer query = new StringBuffer("UPDATE ");
      query.append("GN_USUARIOS");
      query.append("  ");
      query.append(TrUtil.sentenciaAuditoriaUpdate(this.conexion));
      query.append("V_TIPO_IDENT = ?, ");
      query.append("T_IDENTIFICADOR = ? , ");
      query.append("T_NOMBRE = ?, ");
      query.append("T_APELLIDO1 = ?, ");
      query.append("T_APELLIDO2 = ?, ");
      query.append("V_SEXO = ?, ");
      query.append("F_ALTA = ?, ");
      query.append("F_BAJA = ?, ");
      query.append("T_EMAIL = ?, ");
      // Same as `modificarUsuario` without the `T_CLAVE` assignment, so the parameter list has one
      // fewer entry and the password column is left untouched.
      query.append("C_ANAGRAMA_FISCAL = ?, ");
      query.append("T_DELEGADO = ? ");
      query.append("WHERE C_USUARIO = ?");
  
      /**
       * Establecer los parámetros de Actualización de los datos en Usuario
      */
      pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
      
      int index = 1;
      
      index = TrUtil.parametrosAuditoriaUpdate(pstmt,this.conexion.getUsuarioEstablecido(),index);  
      pstmt.setString(index++,TrUtil.comprobarNulo(usuario.getTIPOIDENT(),"D"));
      pstmt.setString(index++,TrUtil.comprobarNulo(usuario.getIDENTIFICADOR(),"-"));
      pstmt.setString(index++,usuario.getNOMBRE());
      pstmt.setString(index++,usuario.getAPELLIDO1());
      pstmt.setString(index++,usuario.getAPELLIDO2());
      pstmt.setString(index++,TrUtil.comprobarNulo(usuario.getSEXO(),"-"));
      pstmt.setTimestamp(index++,usuario.getFECHAALTA());
      pstmt.setTimestamp(index++,usuario.getFECHABAJA());
      pstmt.setString(index++,usuario.getEMAIL());
      pstmt.setString(index++,usuario.getANAGRAMAFISCAL());
      pstmt.setString(index++,usuario.getDELEGADO());
      pstmt.setString(index++,usuario.getCODUSUARIO());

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
      throw new TrException(ex.getMessage(),ex);
    }
  }
  
  /**
   * Obtiene la informaci&oacute;n de un usuario de la base de datos.
   * 
   * @param codUsuario c&oacute;digo del usuario.
   * @param where cl&aacute;usula where.
   * @param orderBy cl&aacute;usula de ordenaci&oacute;n.
   * @param sinPerfil true si se obtienen los usuario sin perfil asignado.
   * @return lista de usuarios.
   * @throws TrException si se produce alguna excepci&oacute;n.
   */
  public TrUsuario[] obtenerUsuario(String codUsuario, ClausulaWhere where, ClausulaOrderBy orderBy,
  									boolean sinPerfil)
    throws TrException
  {
  	// Delegates with `soloCount` false, so this always returns real user objects.
  	return this.obtenerUsuario(codUsuario, where, orderBy, false, sinPerfil);
  }
  
  /**
   * Obtiene la informaci&oacute;n de un usuario de la base de datos.
   * 
   * @param codUsuario codigo del usuario.
   * @param where cl&aacute;usula where.
   * @param orderBy cl&aacute;usula de ordenación.
   * @param soloCount s&oacute;lo obtiene el n&uacute;mero de registros.
   * @param sinPerfil true para obtener los usuarios sin perfil asignado.
   * @return lista de usuarios.
   * @throws TrException si se produce alguna excepción.
   */
  public TrUsuario[] obtenerUsuario(String codUsuario, ClausulaWhere where, ClausulaOrderBy orderBy,
                                    boolean soloCount,boolean sinPerfil)
    throws TrException
  {
    /**
     * Comprobar que está la conexión establecida
     */
    if (this.conexion == null)
    {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = this.conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    ArrayList<TrUsuario> lst = new ArrayList<TrUsuario>();
    String strWhere = "";
    String strOrderBy = "";
    TrUsuario[] arrayUser = null;

    final String methodName = "obtenerUsuario(String, ClausulaWhere, ClausulaOrderBy)";

    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName,methodName);
  
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("codUsuario : ").append(codUsuario);
      
      log.info(sb.toString(),methodName);
    }

    try
    {
      ArrayList listaParametros = new ArrayList();

      /* --- Generar el where --- */
      strWhere = GeneradorWhere.generarWhere(where,listaParametros);

      if (log.isDebugEnabled())
      {
        log.debug("Después de ejecutar "
                   + "GeneradorWhere.generarWhere(where)",methodName);
      }

      /**
       * Generar el orderBy
       */
      strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);

      if (log.isDebugEnabled())
      {
        log.debug("Después de ejecutar "
                   + "GeneradorOrderBy.generarOrderBy(orderBy);"
        ,methodName);
      }

      /**
       * Generar el número máximo de registros a mostrar
       */
      int maxRow = 0;
      int initRow = 0;
      
      if (where != null)
      {
        // Paging values travel inside the `where` clause under `TrUsuario.MAX_ROW` and `INIT_ROW`.
        // A value that `esNumerico` rejects leaves the limit at 0, meaning no limit or offset.
        String valor = where.obtenerValorCampoUtil(TrUsuario.MAX_ROW);

        if (TrUtil.esNumerico(valor))
        {
          maxRow = Integer.parseInt(valor);
        }

        String valorInitRow = where.obtenerValorCampoUtil(TrUsuario.INIT_ROW);

        if (TrUtil.esNumerico(valorInitRow))
        {
          initRow = Integer.parseInt(valorInitRow);
        }
      }

      /**
       * Componer la query
       */
      StringBuffer query = new StringBuffer("SELECT ");

      /**
       * Componer el Select
       * Si la consulta es para obtener el count solo se cuenta
       */
      if (soloCount)
      {
        // Counting `C_USUARIO` keeps the same `FROM`, `WHERE` and filters as the full query, so
        // the total matches the rows a full query would return without paging.
        query.append(" COUNT(C_USUARIO) ");
      }
      else
      {
        // The audit columns are selected first so that `TrUtil.obtenerDatosAuditoria` can read
        // them from each row.
        query.append(TrUtil.sentenciaAuditoriaSelect("GN_USUARIOS"));
        query.append("C_USUARIO, ");
        query.append("V_TIPO_IDENT, ");
        query.append("T_IDENTIFICADOR, ");
        query.append("T_NOMBRE, ");
        query.append("T_APELLIDO1, ");
        query.append("T_APELLIDO2, ");
        query.append("V_SEXO, ");
        query.append("F_ALTA, ");
        query.append("F_BAJA, ");
        query.append("T_EMAIL, ");
        query.append("T_CLAVE ");
        query.append(",C_ANAGRAMA_FISCAL ");
        query.append(",F_CLAVE ");
        query.append(",T_DELEGADO ");
      }
      query.append("FROM ");
      query.append("GN_USUARIOS ");
      query.append(strWhere);
      
      /**
       * Si se ha indicado el código de usuario
       */
      boolean codUsuNull = (null == codUsuario || "".equals(codUsuario));
      if(!codUsuNull)
      {
      	// An empty `strWhere` is taken to mean no `WHERE` has been written yet. Otherwise the user
      	// condition is joined with `AND`.
      	query.append(strWhere.equals("")?" WHERE ":" AND ");
      	query.append("(C_USUARIO = ?) ");
      }
      /**
       * Si se quieren obtener los usuarios sin perfil asignado
       */
      if(sinPerfil && !codUsuNull)
      {
        /**
         * Con nombre de usuario y sin perfil 
         */
        query.append("AND C_USUARIO NOT IN (");
      	query.append("SELECT USUA_C_USUARIO ");
      	query.append("FROM TR_USUARIOS_X_PERFILES_USUARIO) ");
      }
      else if(sinPerfil && codUsuNull)
      {
        /**
         * Sin nombre y sin perfil
         */
        query.append(strWhere.equals("")?" WHERE ":" AND ");
        query.append(" C_USUARIO NOT IN (");
      	query.append("SELECT USUA_C_USUARIO ");
      	query.append("FROM TR_USUARIOS_X_PERFILES_USUARIO) ");
      }
      query.append(strOrderBy);

      /**
       * Establecer los parámetros del Where
       */
      int indice = 1;
      pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());

      // Parameters are bound in the order their placeholders appear in the SQL. The `where` values
      // come first because `strWhere` precedes the `C_USUARIO` condition, and then `codUsuario`.
      // The order-by fragment adds no placeholders.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt,indice,listaParametros);
      
      /**
       * Establecer el parámetro del CodUsuario si este está definido
       */
      if(!codUsuNull)
      {
      	pstmt.setString(indice++,codUsuario);
      }

      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement)pstmt).getQueryString(),methodName);
      }

      rs = pstmt.executeQuery();
      
      /**
       * Si la consulta es para obtener todos los resultados
       */
      if (!soloCount)
      {
        /**
         * Posicionarse en el registro inicial si se ha indicado
         */
        if (initRow > 0)
        {
          // After `absolute(initRow)`, the first `rs.next()` moves one row further, so results
          // start at row `initRow + 1`. For example, `initRow` 10 with `maxRow` 5 yields rows 11
          // to 15. `initRow` 0 or below starts from the first row.
          rs.absolute(initRow);
        }
  
        /**
         * Si se ha establecido maxRow comprobar que no se pase con los datos recogidos
         */
        int max = maxRow;
  
        while (rs.next())
        {
          TrUsuario usuario = new TrUsuario();
          
          TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
          usuario.setAUDITORIA(auditoria);
          usuario.setCODUSUARIO(rs.getString("C_USUARIO"));
          usuario.setTIPOIDENT(rs.getString("V_TIPO_IDENT"));
          usuario.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
          usuario.setNOMBRE(rs.getString("T_NOMBRE"));
          usuario.setAPELLIDO1(rs.getString("T_APELLIDO1"));
          usuario.setAPELLIDO2(rs.getString("T_APELLIDO2"));
          usuario.setSEXO(rs.getString("V_SEXO"));
          usuario.setFECHAALTA(rs.getTimestamp("F_ALTA"));
          usuario.setFECHABAJA(rs.getTimestamp("F_BAJA"));
          usuario.setEMAIL(rs.getString("T_EMAIL"));
          usuario.setCLAVE(rs.getString("T_CLAVE")); 
          usuario.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
          usuario.setFECHAMODCLAVE(rs.getTimestamp("F_CLAVE"));
          usuario.setDELEGADO(rs.getString("T_DELEGADO"));
          
          lst.add(usuario);
  
          max--;
  
          /**
           * Si se ha fijado el número máximo de entradas salir del bucle
           */
          if ((maxRow > 0) && (max == 0))
          {
          	break;
          }
        }
      }
      else /* Si la consulta se realiza sólo para obtener el número de datos */
      {
    	if(rs.next())
    	{
    	  int count = rs.getInt(1);
    	  rs.close();
    	  pstmt.close();
    	  // The count query is returned as an array of `count` null slots, so callers read the
    	  // total from `length` rather than from the entries. `obtenerUsuarioCount` relies on
    	  // this. `maxRow` and `initRow` do not apply in this mode.
    	  return (new TrUsuario[count]);
    	}
      }

      rs.close();
      pstmt.close();

      arrayUser = new TrUsuario[lst.size()];
      arrayUser = lst.toArray(arrayUser);

    }
    catch (Exception ex)
    {
      if (log.isErrorEnabled())
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(),ex);
    }

    // Returns an empty array, never null, when no user matches.
    return arrayUser;
  }
  
  /**
   * Obtiene el n&uacute;mero de usuarios de la base de datos.
   * 
   * @param codUsuario c&oacute;digo del usuario.
   * @param where cl&aacute;usula where.
   * @param orderBy cl&aacute;usula de ordenaci&oacute;n.
   * @return numero de usuarios
   * @throws TrException si se produce alguna excepci&oacute;n.
   */
  public int obtenerUsuarioCount(String codUsuario, ClausulaWhere where,
                                     ClausulaOrderBy orderBy)
      throws TrException
  {
  	// The count never applies the no-profile filter, because `sinPerfil` is passed as false.
  	return (this.obtenerUsuario(codUsuario, where, orderBy, true, false).length);
  }
	
  
}
