/*
 * Reads and writes rows of the GN_UNI_ORG table for TrOrganismo objects, through a Conexion
 * wrapper given to the constructor and shared by every method. Each method first checks that
 * wrapper and builds the SQL in a StringBuffer, adding audit columns through TrUtil. It then binds
 * parameters in placeholder order with a running index, runs the statement, and wraps any failure
 * in TrException. Inserts take their key from the GN_S_UORG sequence. Reads map columns back onto
 * TrOrganismo fields and can page using MAX_ROW and INIT_ROW values carried inside the where
 * clause, or return only a count. A second read variant joins with the evolution-type and
 * procedure tables.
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
import ralreria.bd.tpo.TrAuditoria;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * <p>TrOrganismoDAO</p>
 * <p>Clase DAO de acceso a datos para la tabla GN_UNI_ORG</p>
 */


public final class TrOrganismoDAO implements Serializable
{

   private static final long serialVersionUID = -776238928086279762L;

  /**
         * conexion a la base de datos
         */
        private Conexion conexion = null;

        /**
         * Log para los mensajes
         */
        private final Log log = new Log(getClass().getName());

    /**
     * Constructor de la clase, solamente inicializa las variables necesarias
     */
    public TrOrganismoDAO(Conexion conexion)
    {
       // Keeps the wrapper that every method uses for the JDBC connection, the sequence values and
       // the established user. A null is accepted here, but each data method then fails at its
       // first check with TrException.
       this.conexion = conexion;
    }

    /**
    *  Actualiza el codigo de la ciwa de un organismo
    *
    * @return  Numero de registros actualizados, retorna 1 si ha ido bien
     * @throws TrException e
     */
    public int actualizarCiwaOrganismo(TpoPK idOrganismo, String ciwa) throws TrException{

      // Every data method starts with this check, so a DAO built with a null Conexion fails before
      // any SQL is built or any statement is opened.
      if(conexion == null)
      {
         throw new TrException("Se ha perdido la conexión");
      }


      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;

	  final String methodName = "actualizarCiwaOrganismo(TpoPK, String)";

      // Parameter logging runs only at info level and appends the values one after another, with
      // no separator between the two entries.
      if (log.isInfoEnabled())
      {
    	  log.info("Dentro del método " + methodName, methodName);
    	  StringBuffer sb = new StringBuffer("Parámetros :: ");
		  sb.append("idOrganismo : ").append(idOrganismo);
		  sb.append("ciwa : ").append(ciwa);
		  log.info(sb.toString(), methodName);
	  }

      try
      {

         // The audit fragment sits between the table name and C_CIWA = ?, so the statement is only
         // a valid UPDATE if that fragment supplies the SET keyword and ends ready for the next
         // assignment.
         StringBuffer query = new StringBuffer("UPDATE GN_UNI_ORG ");
         query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
         query.append("C_CIWA = ? ");
         query.append("WHERE X_UORG = ? ");

          pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

         int i = 1;

         // Audit values are bound first because their placeholders come first in the text. The
         // returned index is where ciwa goes; for example, if the audit part used two
         // placeholders, ciwa is bound at 3 and the key at 4.
         i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

         pstmt.setString(i++, ciwa);
         pstmt.setBigDecimal(i++, idOrganismo.getPkVal());

          // The cast relies on the statement having been created above with the same debug flag,
          // which makes TrUtil return a statement that can print its query with values filled in.
          if (log.isDebugEnabled())
		  {
			  log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         }

         // The driver's row count is returned as is, so 0 means no row has that X_UORG and the
         // caller has to check it.
         int n = pstmt.executeUpdate();
         pstmt.close();

         return n;
       }
       catch(Exception ex)
       {
          // Any failure, including an SQL error or a null idOrganismo reaching getPkVal, is logged
          // and rethrown as TrException with the original exception kept as cause.
          if (log.isErrorEnabled())
		  {
			  log.error(ex);
          }
          throw new TrException(ex.getMessage(),ex);
       }

    }



   /**
   * Elimina el registro asociado al identificador de organismo indicado
   *
   * @param idOrg          identificador del organismo a eliminar
   * @return  Numero de registros eliminados, debe ser 1
    * @throws TrException e
   */
   public int eliminarOrganismo(TpoPK idOrg) throws TrException
   {

      if(conexion == null)
      {
         throw new TrException("Se ha perdido la conexión");
      }


      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;

	  final String methodName = "eliminarOrganismo(TpoPK)";

      if (log.isInfoEnabled())
      {
		  log.info("Dentro del método " + methodName, methodName);
		  StringBuffer sb = new StringBuffer("Parámetros :: ");
		  sb.append("idOrg : ").append(idOrg);
         log.info(sb.toString(), methodName);
		}

      try
      {

         // Deletes by X_UORG alone and adds no audit fragment, unlike the update and insert
         // statements. The result is the affected-row count, so 0 means nothing matched.
         StringBuffer query = new StringBuffer("DELETE FROM GN_UNI_ORG ");
         query.append("WHERE X_UORG = ? ");

         pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

         // Only one placeholder exists, so the key is bound directly at index 1 with no audit
         // parameters before it.
         pstmt.setBigDecimal(1, idOrg.getPkVal());

         if (log.isDebugEnabled())
		  {
			  log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         }

         int n = pstmt.executeUpdate();
         pstmt.close();

         return n;
       }
       catch(Exception ex)
       {
          if (log.isErrorEnabled())
		  {
			  log.error(ex);
          }
          throw new TrException(ex.getMessage(),ex);
       }

    }


    /**
     * Crea una entrada nueva correspondiente al organismo pasado como parámetro
     *
     * @param organismo Objeto a insertar con datos de organismo
     * @return El identificador que le ha sido asignado
     * @throws TrException e
     */
    public TpoPK insertarOrganismo(TrOrganismo organismo) throws TrException{

      if(conexion == null)
      {
         throw new TrException("Se ha perdido la conexión");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      // The key starts at zero so that one object can report both outcomes: it is filled from the
      // sequence on success and set back to zero if the insert affects no rows.
      TpoPK idOrg = new TpoPK(BigDecimal.valueOf(0L));

	  final String methodName = "insertarOrganismo(TrOrganismo)";

      if (log.isInfoEnabled())
      {
          log.info("Dentro del método " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Parámetros :: ");
          sb.append("organismo : ").append(organismo);
          log.info(sb.toString(), methodName);
      }

      try
      {
		 // The key is taken from the GN_S_UORG sequence before the SQL is built, so it can be
		 // bound as X_UORG and, when no code is given, also as C_UNI_ORG. If fetching it fails,
		 // the insert is abandoned through the catch below.
		 idOrg.setPkVal(conexion.obtenerValorSecuencia("GN_S_UORG"));

		  if (log.isDebugEnabled())
		  {
			  log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"GN_S_UORG\")",
					  methodName);
			  log.debug("Valor de la secuencia: " + idOrg, methodName);
		  }

		 // The column list holds 30 columns, and the setter calls further down must follow exactly
		 // this order. Moving or adding a column means changing the list, the placeholder count
		 // and the binding sequence together.
		 StringBuffer query = new StringBuffer("INSERT INTO GN_UNI_ORG (");
         query.append(TrUtil.sentenciaAuditoriaInsert());
         query.append("X_UORG, MUNI_C_MUNICIPIO, PROV_C_PROVINCIA,  ");
         query.append("TIVA_C_TIPO_VIA, C_UNI_ORG, S_UNI_ORG, ");
         query.append("D_UNI_ORG, V_TIPO, T_NOMBRE_VIA, N_NUMERO, ");
         query.append("T_LETRA, T_ESCALERA, N_PISO, T_PUERTA, C_POSTAL, ");
         query.append("T_TELEFONO, T_TLFMOVIL, T_FAX, T_EMAIL, ");
         query.append(" T_ID_ARIES, T_IDENTIFICADOR, T_DIGITO_CONTROL, ");
         query.append("UORG_X_UORG, TIOR_X_TIOR, TORZ_C_TIPO_ORGZ, ");
         query.append("F_INI_VIG, F_FIN_VIG, C_CIWA, C_PRELACION, C_DIR3) ");
         query.append(" VALUES (");
         // The audit placeholders come before the 30 column placeholders (16 on one line, 14 on
         // the next), matching the audit columns that sentenciaAuditoriaInsert put at the head of
         // the column list.
         query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
         query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,");
         query.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

         pstmt = TrUtil.createPreparedStatement(conn,query, log.isDebugEnabled());

         int i = 1;

         // Audit values are bound first; the index returned is where X_UORG begins, and each later
         // set call moves it on by one.
         i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);

         pstmt.setBigDecimal(i++, idOrg.getPkVal());
         pstmt.setString(i++, organismo.getCODMUNICIPIO());
         pstmt.setString(i++, organismo.getCODPROVINCIA());
         pstmt.setString(i++, organismo.getTIPOVIA());


		  // When the caller gives no code, C_UNI_ORG receives the text form of the generated key,
		  // so the column is always filled on insert.
		  if(organismo.getCODORG() != null)
		  {
			  pstmt.setString(i++, organismo.getCODORG());
		  }
		  else
		  {
			  pstmt.setString(i++, idOrg.toString());
		  }


         pstmt.setString(i++, organismo.getNOMBRE());
         pstmt.setString(i++, organismo.getDESCRIPCION());
		  // The type is passed through TrUtil.comprobarNulo with "DP" as its second argument
		  // before binding.
		  pstmt.setString(i++, TrUtil.comprobarNulo(organismo.getTIPO(),"DP"));
         pstmt.setString(i++, organismo.getNOMBREVIA());
         // Integer fields are bound with setInt when present. When absent, a null BigDecimal is
         // bound so the column gets SQL NULL; floor and postal code below follow the same pattern.
         if(organismo.getNUMERO()!=null)
         {
            pstmt.setInt(i++, organismo.getNUMERO().intValue());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         pstmt.setString(i++, organismo.getLETRA());
         pstmt.setString(i++, organismo.getESCALERA());
         if(organismo.getPISO()!=null)
         {
            pstmt.setInt(i++, organismo.getPISO().intValue());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         pstmt.setString(i++, organismo.getPUERTA());
         if(organismo.getCODPOSTAL()!=null)
         {
            pstmt.setInt(i++, organismo.getCODPOSTAL().intValue());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         pstmt.setString(i++, organismo.getTELEFONO());
         pstmt.setString(i++, organismo.getTLFMOVIL());
         pstmt.setString(i++, organismo.getFAX());
         pstmt.setString(i++, organismo.getEMAIL());
         pstmt.setString(i++, organismo.getIDARIES());
         pstmt.setString(i++, organismo.getIDENTIFICADOR());
         pstmt.setString(i++, organismo.getDIGCONTROL());
         // Only the key values of the parent and organisation-type references are stored. A
         // missing parent, a missing type, or a type without its own key each store NULL.
         if(organismo.getREFORGPADRE()!=null)
         {
            pstmt.setBigDecimal(i++, organismo.getREFORGPADRE().getPkVal());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         if(organismo.getTIPOORG()!=null && organismo.getTIPOORG().getREFTIPOORG() != null)
         {
            pstmt.setBigDecimal(i++, organismo.getTIPOORG().getREFTIPOORG().getPkVal());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         // The organisation kind is stored by its code string, and NULL is stored when no kind
         // object is attached.
         if(organismo.getTIPOORGZ()!=null)
         {
            pstmt.setString(i++, organismo.getTIPOORGZ().getCODTIPOORGZ());
         }else{
           pstmt.setString(i++,null);
         }
         // Validity timestamps are bound as given, so null dates go in as NULL without any
         // default.
         pstmt.setTimestamp(i++, organismo.getFECHAINIVIG());
         pstmt.setTimestamp(i++, organismo.getFECHAFINVIG());
         pstmt.setString(i++, organismo.getCIWA());
         pstmt.setString(i++, organismo.getORDENPRELACION());
         pstmt.setString(i++, organismo.getDIR3());

          if (log.isDebugEnabled())
		  {
			  log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         }

         int n = pstmt.executeUpdate();
         pstmt.close();

         // On success the generated key is also set on the caller's object, so the caller can go
         // on using organismo as a stored row without reading it back.
         if (n > 0)
         {

            if (log.isDebugEnabled())
			{
				log.debug("return " + idOrg, methodName);
			}

			organismo.setREFORGANISMO(idOrg);
            return idOrg;
         }

         // Reached only when the insert reports zero rows; the key is reset so callers can tell
         // that nothing was stored by the returned value of 0.
         idOrg.setPkVal(BigDecimal.valueOf(0L));

       }
       catch(Exception ex)
       {
          if (log.isErrorEnabled())
		  {
			  log.error(ex);
          }
          throw new TrException(ex.getMessage(),ex);
       }


       if (log.isDebugEnabled())
		 {
			 log.debug("return " + idOrg, methodName);
       }

       return idOrg;

    }

    /**
     * Modifica una entrada existente correspondiente al organismo cuya id pasada como parámetro
     *
     * @param organismo Objeto a modificar cuyo id ya debe de estar informado
     * @return El numero de registros afectados, debe ser 1
     * @throws TrException e
     */
    public int modificarOrganismo(TrOrganismo organismo) throws TrException{

      if(conexion == null)
      {
         throw new TrException("Se ha perdido la conexión");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;

	  final String methodName = "modificarOrganismo(TrOrganismo)";

      if (log.isInfoEnabled())
      {
          log.info("Dentro del método " + methodName, methodName);
          StringBuffer sb = new StringBuffer("Parámetros :: ");
          sb.append("organismo : ").append(organismo);
          log.info(sb.toString(), methodName);
      }

      try
      {

	     // Sets every column except X_UORG, so any field left null in organismo overwrites the
	     // stored value with NULL. To keep existing values, the object must carry them.
	     StringBuffer query = new StringBuffer("UPDATE GN_UNI_ORG ");
         query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
         query.append("MUNI_C_MUNICIPIO = ?, ");
         query.append("PROV_C_PROVINCIA = ?, ");
         query.append("TIVA_C_TIPO_VIA = ?, ");
         query.append("C_UNI_ORG = ?, ");
         query.append("S_UNI_ORG = ?, ");
         query.append("D_UNI_ORG = ?, ");
         query.append("V_TIPO = ?, ");
         query.append("T_NOMBRE_VIA = ?, ");
         query.append("N_NUMERO = ?, ");
         query.append("T_LETRA = ?, ");
         query.append("T_ESCALERA = ?, ");
         query.append("N_PISO = ?, ");
         query.append("T_PUERTA = ?, ");
         query.append("C_POSTAL = ?, ");
         query.append("T_TELEFONO = ?, ");
         query.append("T_TLFMOVIL = ?, ");
         query.append("T_FAX = ?, ");
         query.append("T_EMAIL = ?, ");
         query.append("T_ID_ARIES = ?, ");
         query.append("T_IDENTIFICADOR = ?, ");
         query.append("T_DIGITO_CONTROL = ?, ");
         query.append("UORG_X_UORG = ?, ");
         query.append("TIOR_X_TIOR = ?, ");
         query.append("TORZ_C_TIPO_ORGZ = ?, ");
         query.append("F_INI_VIG = ?, ");
         query.append("F_FIN_VIG = ? ");
         query.append(",C_CIWA = ? ");
         query.append(",C_PRELACION = ? ");
         query.append(",C_DIR3 = ? ");
         query.append("WHERE X_UORG = ? ");

         pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());

         int i = 1;

         // Binding order is: audit values, then the 29 column values in SET order, then the key
         // for the WHERE clause.
         i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

         pstmt.setString(i++, organismo.getCODMUNICIPIO());
         pstmt.setString(i++, organismo.getCODPROVINCIA());
         pstmt.setString(i++, organismo.getTIPOVIA());
         // Unlike the insert, a null code is written as NULL here, with no fallback to the key.
         pstmt.setString(i++, organismo.getCODORG());
         pstmt.setString(i++, organismo.getNOMBRE());
         pstmt.setString(i++, organismo.getDESCRIPCION());
		  pstmt.setString(i++, TrUtil.comprobarNulo(organismo.getTIPO(),"DP"));
         pstmt.setString(i++, organismo.getNOMBREVIA());
         if(organismo.getNUMERO()!=null)
         {
            pstmt.setInt(i++, organismo.getNUMERO().intValue());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         pstmt.setString(i++, organismo.getLETRA());
         pstmt.setString(i++, organismo.getESCALERA());
         if(organismo.getPISO()!=null)
         {
            pstmt.setInt(i++, organismo.getPISO().intValue());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         pstmt.setString(i++, organismo.getPUERTA());
         if(organismo.getCODPOSTAL()!=null)
         {
            pstmt.setInt(i++, organismo.getCODPOSTAL().intValue());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         pstmt.setString(i++, organismo.getTELEFONO());
         pstmt.setString(i++, organismo.getTLFMOVIL());
         pstmt.setString(i++, organismo.getFAX());
         pstmt.setString(i++, organismo.getEMAIL());
         pstmt.setString(i++, organismo.getIDARIES());
         pstmt.setString(i++, organismo.getIDENTIFICADOR());
         pstmt.setString(i++, organismo.getDIGCONTROL());
         if(organismo.getREFORGPADRE()!=null)
         {
            pstmt.setBigDecimal(i++, organismo.getREFORGPADRE().getPkVal());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         if(organismo.getTIPOORG()!=null && organismo.getTIPOORG().getREFTIPOORG() != null)
         {
            pstmt.setBigDecimal(i++, organismo.getTIPOORG().getREFTIPOORG().getPkVal());
         }else{
           pstmt.setBigDecimal(i++,null);
         }
         if(organismo.getTIPOORGZ()!=null)
         {
            pstmt.setString(i++, organismo.getTIPOORGZ().getCODTIPOORGZ());
         }else{
           pstmt.setString(i++,null);
         }
         pstmt.setTimestamp(i++, organismo.getFECHAINIVIG());
         pstmt.setTimestamp(i++, organismo.getFECHAFINVIG());
         pstmt.setString(i++, organismo.getCIWA());
         pstmt.setString(i++, organismo.getORDENPRELACION());
         pstmt.setString(i++, organismo.getDIR3());
         // The key is the last parameter, matching WHERE X_UORG = ? at the end. A null
         // REFORGANISMO fails inside the try and surfaces as TrException.
         pstmt.setBigDecimal(i++, organismo.getREFORGANISMO().getPkVal());


          if (log.isDebugEnabled())
		  {
			  log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         }

         int n = pstmt.executeUpdate();
         pstmt.close();

         return n;
       }
       catch(Exception ex)
       {
          if (log.isErrorEnabled())
		  {
			  log.error(ex);
          }
          throw new TrException(ex.getMessage(),ex);
       }

    }

    /**
     * Obtiene como máximo max organismos correspondientes al identificador pasado como parámetro
     *
     * @param idOrg   identificador del organismo (puede ser null)
     * @param where   Clausula Where
     * @param orderBy Clausula de ordenación
     * @return array con max organismos
     * @throws TrException e
     */
    public TrOrganismo[] obtenerOrganismo(TpoPK idOrg, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {
    	// Delegates with soloCount false, so full rows are mapped and ordering and paging apply.
    	return obtenerOrganismo(idOrg,where,orderBy,false);
    }

    /**
     * Obtiene como máximo max organismos correspondientes al identificador pasado como parámetro
     *
     * @param idOrg   identificador del organismo (puede ser null)
     * @param where   Clausula Where
     * @param orderBy Clausula de ordenación
     * @param soloCount Para indicar si se desea obtener únicamente el número de elementos seleccionados
     * @return array con organismos
     * @throws TrException e
     */
    public TrOrganismo[] obtenerOrganismo(TpoPK idOrg, ClausulaWhere where, ClausulaOrderBy orderBy, boolean soloCount) throws TrException{

      if(conexion == null)
      {
         throw new TrException("Se ha perdido la conexión");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      List<TrOrganismo> lst = new ArrayList<TrOrganismo>();
      String strWhere = "";
      String strOrderBy = "";


      TrOrganismo[] arrayOrg = null;

      //Cuando no nos llegue el valor rellenamos uno vacio
	  if(idOrg == null)
	  {
		  // A null idOrg is replaced by an empty TpoPK so later code can call getPkVal() without a
		  // separate null check. Whether the X_UORG filter is added then depends only on that
		  // value.
		  idOrg = new TpoPK();
	  }

	  final String methodName = "obtenerOrganismo(TpoPK, ClausulaWhere, ClausulaOrderBy)";

      if (log.isInfoEnabled())
      {
    	  log.info("Dentro del método " + methodName, methodName);
    	  StringBuffer sb = new StringBuffer("Parámetros :: ");
		  sb.append("idOrg : ").append(idOrg);
		  log.info(sb.toString(), methodName);
	  }

      try
      {
         
	     ArrayList listaParametros = new ArrayList();

         // generarWhere returns the condition text and fills listaParametros with its placeholder
         // values. Those values are bound before the key because their placeholders come earlier
         // in the query.
         strWhere = GeneradorWhere.generarWhere(where, listaParametros);
         if (log.isDebugEnabled())
		 {
			 log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
					 methodName);
         }

         // Ordering is left out when counting, since COUNT returns a single row.
         strOrderBy = soloCount ? "" : GeneradorOrderBy.generarOrderBy(orderBy);
         if (log.isDebugEnabled())
		 {
			 log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
					 methodName);
         }
         
         int maxRow=0;
         int initRow=0;
         if(where != null)
           {
         	  // Paging limits travel inside the where clause object under TrOrganismo.MAX_ROW and
         	  // INIT_ROW. Values that TrUtil.esNumerico rejects leave both at 0, which means no
         	  // limit and no skipped rows.
         	  String valor = where.obtenerValorCampoUtil(TrOrganismo.MAX_ROW);
         	  if(TrUtil.esNumerico(valor))
         	  {
         		  maxRow = Integer.parseInt(valor);
         	  }
         	  String valorInitRow = where.obtenerValorCampoUtil(TrOrganismo.INIT_ROW);
         	  if(TrUtil.esNumerico(valorInitRow))
         	  {
         		  initRow = Integer.parseInt(valorInitRow);
         	  }
           }

		 StringBuffer query = new StringBuffer("SELECT ");
		 // In count mode the select list is only COUNT(X_UORG); otherwise it holds the audit
		 // columns followed by every organism column read in the loop below.
		 if (soloCount) {
            query.append(" COUNT(X_UORG) ");
         } else {
		 // The audit columns selected here are read back per row by TrUtil.obtenerDatosAuditoria,
		 // so both calls must agree on the table.
		 query.append(TrUtil.sentenciaAuditoriaSelect("GN_UNI_ORG"));
		 query.append("X_UORG, ");
         query.append("MUNI_C_MUNICIPIO, ");
         query.append("PROV_C_PROVINCIA, ");
         query.append("TIVA_C_TIPO_VIA, ");
         query.append("C_UNI_ORG, ");
         query.append("S_UNI_ORG, ");
         query.append("D_UNI_ORG, ");
         query.append("V_TIPO, ");
         query.append("T_NOMBRE_VIA, ");
         query.append("N_NUMERO, ");
         query.append("T_LETRA, ");
         query.append("T_ESCALERA, ");
         query.append("N_PISO, ");
         query.append("T_PUERTA, ");
         query.append("C_POSTAL, ");
         query.append("T_TELEFONO, ");
         query.append("T_TLFMOVIL, ");
         query.append("T_FAX, ");
         query.append("T_EMAIL, ");
         query.append("C_CIWA, ");
         query.append("T_ID_ARIES, ");
         query.append("T_IDENTIFICADOR, ");
         query.append("T_DIGITO_CONTROL, ");
         query.append("UORG_X_UORG, ");
         query.append("TIOR_X_TIOR, ");
         query.append("TORZ_C_TIPO_ORGZ, ");
         query.append("F_INI_VIG, ");
         query.append("F_FIN_VIG ");
         query.append(", C_PRELACION ");
         query.append(", C_DIR3 ");
         }
         query.append("FROM GN_UNI_ORG ");

          query.append(strWhere);

         // The key filter is added only when the key actually holds a value, so an empty TpoPK
         // returns every row allowed by the where clause.
         boolean idOrgNotNull = null != idOrg.getPkVal();

		 if (idOrgNotNull)
		 {
			 // An empty strWhere means no WHERE keyword has been written yet, so the key condition
			 // opens it; otherwise it is joined with AND.
			 query.append(strWhere.equals("") ? " WHERE " : " AND ");
			 query.append("(X_UORG = ?) ");
		 }

         // ORDER BY goes after every condition and adds no placeholders, so it does not affect the
         // parameter indexes.
         query.append(strOrderBy);

         int indice = 1;

         pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
         // Where-clause values take indexes from 1 onward, and the index returned is the next free
         // one, which the key filter then uses.
         indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

		 if (idOrgNotNull)
		 {
			 pstmt.setBigDecimal(indice++, idOrg.getPkVal());
		 }

      	if (log.isDebugEnabled())
		 {
			 log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();

		 if (!soloCount)
		 {
			 // rs.absolute(initRow) puts the cursor on row initRow, and the rs.next() that follows
			 // moves past it, so with initRow 10 the first mapped row is row 11. Under JDBC,
			 // absolute positioning needs a scrollable result set.
			 if(initRow>0){
				 rs.absolute(initRow);
			 }
			 // max counts down from maxRow, and the loop stops once maxRow rows are mapped; for
			 // example, maxRow 3 stops after the third row. With maxRow 0 the break is never
			 // taken, because max only goes negative, so every remaining row is read.
			 int max=maxRow;
			 while (rs.next())
			 {
				 TrOrganismo org = new TrOrganismo();
				 TrAuditoria auditoria = TrUtil.obtenerDatosAuditoria(rs);
				 org.setAUDITORIA(auditoria);
				 org.setREFORGANISMO(new TpoPK(rs.getBigDecimal("X_UORG")));
				 org.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
				 org.setCODPROVINCIA(rs.getString("PROV_C_PROVINCIA"));
				 org.setTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
				 org.setCODORG(rs.getString("C_UNI_ORG"));
				 org.setNOMBRE(rs.getString("S_UNI_ORG"));
				 org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
				 org.setTIPO(rs.getString("V_TIPO"));
				 org.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));
				 // Numeric columns are turned into Integer only when not NULL, so a missing
				 // number, floor or postal code leaves the field unset rather than zero.
				 BigDecimal num = rs.getBigDecimal("N_NUMERO");
				 if(num!=null)
				 {
					 org.setNUMERO(new Integer(num.intValue()));
				 }
				 org.setLETRA(rs.getString("T_LETRA"));
				 org.setESCALERA(rs.getString("T_ESCALERA"));
				 BigDecimal piso = rs.getBigDecimal("N_PISO");
				 if(piso!=null)
				 {
					 org.setPISO(new Integer(piso.intValue()));
				 }
				 org.setPUERTA(rs.getString("T_PUERTA"));
				 BigDecimal codP = rs.getBigDecimal("C_POSTAL");
				 if(codP!=null)
				 {
					 org.setCODPOSTAL(new Integer(codP.intValue()));
				 }
				 org.setTELEFONO(rs.getString("T_TELEFONO"));
				 org.setTLFMOVIL(rs.getString("T_TLFMOVIL"));
				 org.setFAX(rs.getString("T_FAX"));
				 org.setEMAIL(rs.getString("T_EMAIL"));
				 org.setCIWA(rs.getString("C_CIWA"));
				 org.setIDARIES(rs.getString("T_ID_ARIES"));
				 org.setIDENTIFICADOR(rs.getString("T_IDENTIFICADOR"));
				 org.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
				 // The parent and type references are wrapped in TpoPK only when present; the type
				 // is stored through setREFTIPOORG instead of as a full type object.
				 BigDecimal uoPadre = rs.getBigDecimal("UORG_X_UORG");
				 if(uoPadre!=null)
				 {
					 org.setREFORGPADRE(new TpoPK(uoPadre));
				 }
				 BigDecimal tipoO = rs.getBigDecimal("TIOR_X_TIOR");
				 if(tipoO!=null)
				 {
					 org.setREFTIPOORG(new TpoPK(tipoO));
				 }
				 org.setCODTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
				 org.setFECHAINIVIG(rs.getTimestamp("F_INI_VIG"));
				 org.setFECHAFINVIG(rs.getTimestamp("F_FIN_VIG"));
                 org.setORDENPRELACION(rs.getString("C_PRELACION"));
                 org.setDIR3(rs.getString("C_DIR3"));
                 lst.add(org);

				 max--;
				 if(maxRow>0 && max==0)break;
			 }
		 }
		 else {
            // The count comes back as an array of that length with every slot null. Callers such
            // as obtenerOrganismoCount use only its length and must not read its elements.
            if (rs.next()) {
               int count = rs.getInt(1);
               rs.close();
               pstmt.close();
               return new TrOrganismo[count];
            }
         }

       // Reached after the mapping loop, or in count mode when the query returned no row, in which
       // case an empty array is returned.
       rs.close();
       pstmt.close();

       // The list is copied into an array sized to the mapped rows, so an empty result gives a
       // zero-length array rather than null.
       arrayOrg = new TrOrganismo[lst.size()];
       arrayOrg = lst.toArray(arrayOrg);

       return arrayOrg;
       }
       catch(Exception ex)
       {
          if (log.isErrorEnabled())
		  {
			  log.error(ex);
          }
          throw new TrException(ex.getMessage(),ex);
       }

    }


    /**
     * Obtiene los organismos asociados a los tipos de evolución, filtrando opcionalmente
     * por organismo y por tipo de evolución
     * @param idOrg identificador del organismo (puede ser null)
     * @param idDDP identificador del tipo de evolución (puede ser null)
     * @param where Clausula Where
     * @param orderBy Clausula de ordenación
     * @return array con los objetos seleccionados
     * @throws TrException e
     */
    public TrOrganismo[] obtenerOrganismo(TpoPK idOrg, TpoPK idDDP, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException{

      if(conexion == null)
      {
         throw new TrException("Se ha perdido la conexión");
      }

      Connection conn = conexion.getConexion();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      ArrayList lst = new ArrayList();
      String strWhere = "";
      String strOrderBy = "";

      TrOrganismo[] arrayOrg = null;

	  final String methodName = "obtenerOrganismo(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

      if (log.isInfoEnabled())
      {
    	  log.info("Dentro del método " + methodName, methodName);
    	  StringBuffer sb = new StringBuffer("Parámetros :: ");
		  sb.append("idOrg : ").append(idOrg);
		  log.info(sb.toString(), methodName);
	  }

      try
      {
         
	     ArrayList listaParametros = new ArrayList();

         // As in the other read, the where values collected here are bound first, ahead of the
         // organism and evolution-type keys.
         strWhere = GeneradorWhere.generarWhere(where, listaParametros);
         if (log.isDebugEnabled())
		 {
			 log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
					 methodName);
         }

         // The order clause is appended at the very end, so when the UNION is present it orders
         // the combined result of both selects.
         strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
         if (log.isDebugEnabled())
		 {
			 log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
					 methodName);
         }

		 // Selects only seven columns, so the returned objects carry just the key, code, names,
		 // type and two references. Other fields, audit data included, stay unset.
		 StringBuffer query = new StringBuffer("SELECT DISTINCT GN_UNI_ORG.X_UORG, ");
         query.append("GN_UNI_ORG.C_UNI_ORG, ");
         query.append("GN_UNI_ORG.S_UNI_ORG, ");
         query.append("GN_UNI_ORG.D_UNI_ORG, ");
         query.append("GN_UNI_ORG.V_TIPO, ");
         query.append("GN_UNI_ORG.UORG_X_UORG, ");
         query.append("GN_UNI_ORG.TIOR_X_TIOR ");
         query.append("FROM GN_UNI_ORG ");
         query.append(",TR_TIPOS_EVOLUCIONES ");
         // The caller's where text comes before the join condition and applies only to the first
         // SELECT of the union.
         query.append(strWhere); 
         query.append(strWhere.equals("") ? " WHERE " : " AND ");
         // An organism matches if it fills any of the four organism roles of an evolution type.
         // DISTINCT removes the repeats that arise when one organism appears in several roles or
         // in several types.
         query.append(" (GN_UNI_ORG.X_UORG = TR_TIPOS_EVOLUCIONES.UORG_X_UORG");
         query.append(" OR GN_UNI_ORG.X_UORG = TR_TIPOS_EVOLUCIONES.UORG_X_UORG_COMP");
         query.append(" OR GN_UNI_ORG.X_UORG = TR_TIPOS_EVOLUCIONES.UORG_X_UORG_RES");
         query.append(" OR GN_UNI_ORG.X_UORG = TR_TIPOS_EVOLUCIONES.UORG_X_UORG_TRAM)"); 
         
         // This filter is added whenever the idOrg object itself is non-null, and it limits only
         // the first SELECT.
         if (idOrg != null) {
            query.append(" AND GN_UNI_ORG.X_UORG = ? ");
         }

         // With an evolution type given, the first select is limited to that type and a second
         // select adds the organisms linked to the same type through TR_ORGANISMOS_PROCEDIMIENTO.
         // UNION also removes rows found by both selects.
         if (idDDP != null) {
            query.append(" AND TR_TIPOS_EVOLUCIONES.X_TIEV = ? ");
            query.append("UNION ");
            query.append("SELECT DISTINCT GN_UNI_ORG.X_UORG, ");
            query.append("GN_UNI_ORG.C_UNI_ORG, ");
            query.append("GN_UNI_ORG.S_UNI_ORG, ");
            query.append("GN_UNI_ORG.D_UNI_ORG, ");
            query.append("GN_UNI_ORG.V_TIPO, ");
            query.append("GN_UNI_ORG.UORG_X_UORG, ");
            query.append("GN_UNI_ORG.TIOR_X_TIOR ");
            query.append("FROM GN_UNI_ORG ");
            query.append(",TR_ORGANISMOS_PROCEDIMIENTO ");
            query.append(" WHERE TR_ORGANISMOS_PROCEDIMIENTO.TIEV_X_TIEV = ? ");
            query.append(" AND GN_UNI_ORG.X_UORG = TR_ORGANISMOS_PROCEDIMIENTO.UORG_X_UORG ");
         }


         query.append(strOrderBy);

          int indice = 1;


          pstmt = TrUtil.createPreparedStatement(conn,query,log.isDebugEnabled());
          // Binding follows the placeholder order in the text: where values, then idOrg if given,
          // then the evolution-type key twice, once for X_TIEV and once for TIEV_X_TIEV.
          indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);

		  if (idOrg != null)
		  {
			  pstmt.setBigDecimal(indice++, idOrg.getPkVal());
          }

          if (idDDP != null) {
              pstmt.setBigDecimal(indice++, idDDP.getPkVal());
              pstmt.setBigDecimal(indice++, idDDP.getPkVal());
          }

      	if (log.isDebugEnabled())
		 {
			 log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         }

         rs = pstmt.executeQuery();

         // Both branches of the union produce the same seven columns, so one mapping handles every
         // row whichever select it came from.
         while(rs.next()){
             TrOrganismo org = new TrOrganismo();
             org.setREFORGANISMO(new TpoPK(rs.getBigDecimal("X_UORG")));

             org.setCODORG(rs.getString("C_UNI_ORG"));
             org.setNOMBRE(rs.getString("S_UNI_ORG"));
             org.setDESCRIPCION(rs.getString("D_UNI_ORG"));
             org.setTIPO(rs.getString("V_TIPO"));
             BigDecimal uoPadre=rs.getBigDecimal("UORG_X_UORG");
             if(uoPadre!=null){
                org.setREFORGPADRE(new TpoPK(uoPadre));
             }
             BigDecimal tipoO=rs.getBigDecimal("TIOR_X_TIOR");
             if(tipoO!=null){
                 org.setREFTIPOORG(new TpoPK(tipoO));
             }
             lst.add(org);
          }
       rs.close();
       pstmt.close();

       arrayOrg = new TrOrganismo[lst.size()];
       arrayOrg = (TrOrganismo[]) lst.toArray(arrayOrg);

       return arrayOrg;
       }
       catch(Exception ex)
       {
          if (log.isErrorEnabled())
		  {
			  log.error(ex);
          }
          throw new TrException(ex.getMessage(),ex);
       }

    }




    /**
     * Obtiene el numero de organismo que cumplen las condiciones pasadas como parámetro
     * @param idOrg Identificador del organismo (puede ser null)
     * @param where Clausula Where
     * @param orderBy Clausula OrderBy
     * @return Cantidad de organismos que cumplen las condiciones
     * @throws TrException e
     */
    public int obtenerOrganismoCount(TpoPK idOrg, ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException{

    	// Runs the count form of the query, which skips ordering and paging. The length of the
    	// placeholder array it returns is the number of matching rows.
    	return obtenerOrganismo(idOrg, where, orderBy, true).length;
    }

}
