package ralreria.bd.trapi.trapiui.tpo.dao;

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
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrDatosContacto;
import ralreria.bd.trapi.trapiui.tpo.TrMunicipio;
import ralreria.bd.trapi.trapiui.tpo.TrPais;
import ralreria.bd.trapi.trapiui.tpo.TrProvincia;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Implementaci&oacute;n de un DAO (Data Access Object) para  TR_DATOS_CONTACTO.
 */
public final class TrDatosContactoDAO implements Serializable {
  
        private static final long serialVersionUID = 4906745147483021518L;
  /** Conexi&oacute;n con la base de datos */
    private Conexion conexion = null;

    /** Para imprimir trazas */
    private final Log log = new Log(getClass().getName());
    
    /** Construye una instancia de TrDatosContactoDAO.
     * 
     * @param conexion
     *            Conexi&oacute;n con base de datos.
     */
    public TrDatosContactoDAO(Conexion conexion) {
        this.conexion = conexion;
    }
    
    
    /**
     * Elimina Datos de Contacto
     *
     * @param idDatCont  Identificador de los datos de contacto.
     *
     * @return Numero de filas procesadas
     * @throws TrException
     */
     public int eliminarDatosContacto(TpoPK idDatCont) throws TrException {
        // Obtiene la conexi&oacute;n de la clase Conexion
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        StringBuffer strBuffer = null;
        String methodName = "eliminarDatosContacto(TpoPK)";
         // Log de aplicaci&oacute;n
         if (log.isInfoEnabled()) {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer args = new StringBuffer();
            args.append("Par\u00e1metros :: ");
            args.append("idDatCont : ").append(idDatCont);
            log.info(args.toString(), methodName);
         }

         try {
             strBuffer = new StringBuffer("DELETE FROM TR_DATOS_CONTACTO " + 
                           " ");
             strBuffer.append(" WHERE X_DACO = ? ");


            // Creamos el PreparedStatement
            pstmt = TrUtil.createPreparedStatement(conn, strBuffer, log.isDebugEnabled());

            // A null idDatCont throws a NullPointerException here, which reaches the caller as a
            // TrException.
            pstmt.setBigDecimal(1, idDatCont.getPkVal());



            // Log de desarrollo
            if (log.isDebugEnabled()) {
               log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }
            
            // Ejecutamos el PreparedStatement
            int numFilas = pstmt.executeUpdate();

            // Cerramos el PreparedStatement
            pstmt.close();
            
            // 0 means no row had that X_DACO.
            return numFilas;
         } catch (Exception ex) {
             // Log de error
             if (log.isErrorEnabled()) {
                 log.error(ex);
             } //end if
             // Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles superiores
             throw new TrException(ex.getMessage(), ex);
         }
      } // end eliminarDatosContacto()

    /**
     *   Elimina Datos de contacto no usados.
     *
     * @param idDatoCont Identificador de los datos de contacto.
     *
     * @return Numero de datos de contacto eliminados
     * @throws TrException
     */
    public int eliminarDatosContactoSinUso(TpoPK idDatoCont)
    throws TrException {
        // Obtiene la conexi&oacute;n de la clase Conexion
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        boolean existe = false;
        int numFilas = 0;

        String methodName = "eliminarDatosContactoSinUso(TpoPK)";
        // Log de aplicaci&oacute;n
        if (log.isInfoEnabled()) {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer args = new StringBuffer();
            args.append("Par\u00e1metros :: ");
            args.append("idDatoCont : ").append(idDatoCont);
            log.info(args.toString(), methodName);
        }

        try {
            // Comprobamos si el dato de interesado es usado
            existe = esUsadoDatosContacto(idDatoCont);

            // The record is deleted only when no interesado or expediente references it; when it
            // is still in use nothing is deleted and 0 is returned. The check and the delete run
            // as two separate statements.
            if (!existe) {
                numFilas = this.eliminarDatosContacto(idDatoCont);
            }

            return numFilas;
        } catch (Exception ex) {
            // Log de error
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            // Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles superiores
            throw new TrException(ex.getMessage(), ex);
        }
    } // end eliminarDatosContactoSinUso()

     /**
       * Comprueba si un dato de contacto est&aacute; relacionado con otros interesados.
       *
       * @param idDatoCont Identificador de los datos de contacto.
       * @param idInte Identificador del interesado.
       *
       * @return true si est&aacute; relacionado, false en caso contrario.
       * @throws TrException
       */
      public boolean estaRelacionadoOtrosInteresados(TpoPK idDatoCont, TpoPK idInte)
          throws TrException {
          // Obtiene la conexi&oacute;n de la clase Conexion
          if (conexion == null) {
              throw new TrException("Se ha perdido la conexi\u00f3n");
          }

          Connection conn = conexion.getConexion();
          PreparedStatement pstmt = null;
          ResultSet rs = null;

          StringBuffer datContUsado = null;

          boolean esUsado = false;

          String methodName = "estaRelacionadoOtrosInteresados(TpoPK, TpoPK)";
          // Log de aplicaci&oacute;n
          if (log.isInfoEnabled()) {
              log.info("Dentro del m\u00e9todo " + methodName, methodName);

              StringBuffer args = new StringBuffer();
              args.append("Par\u00e1metros :: ");
              args.append("idDatoCont : ").append(idDatoCont);
              log.info(args.toString(), methodName);
          }

          try {
              // Construimos la consulta SQL
                          datContUsado = new StringBuffer(
                      "SELECT 1 as EXISTE  ");
                          datContUsado.append(" FROM TR_INTERESADOS INTE");
                          datContUsado.append(" WHERE DACO_X_DACO = ? ");
                          datContUsado.append(
                      " AND X_INTE != ? ");
                          datContUsado.append(" UNION");
                          datContUsado.append(" SELECT 1 as EXISTE");
                          datContUsado.append(" FROM TR_INTERESADOS_EXPEDIENTE IE");
                          datContUsado.append(" WHERE IE.DACO_X_DACO = ? ");
                          datContUsado.append(
                      " AND INTE_X_INTE != ?");

              // Creamos el PreparedStatement
              pstmt = TrUtil.createPreparedStatement(conn, datContUsado,
                      log.isDebugEnabled());

              // Each UNION branch takes the contact key followed by the interesado to exclude, so
              // the pair is bound twice. idInte must not be null or getPkVal() throws, which comes
              // back as a TrException.
              int indice = 1;
              pstmt.setBigDecimal(indice++,
                  ((idDatoCont != null) ? idDatoCont.getPkVal() : null));
              pstmt.setBigDecimal(indice++, idInte.getPkVal());

              pstmt.setBigDecimal(indice++,
                  ((idDatoCont != null) ? idDatoCont.getPkVal() : null));
              pstmt.setBigDecimal(indice++, idInte.getPkVal());

              // Log de desarrollo
              if (log.isDebugEnabled()) {
                  log.debug(((LoggableStatement) pstmt).getQueryString(),
                      methodName);
              }

              // Ejecutamos el PreparedStatement
              rs = pstmt.executeQuery();

              // Obtenemos los datos retornados por la consulta
              if (rs.next()) {
                  esUsado = true;
              }

              // Cerramos el ResultSet
              rs.close();

              // Cerramos el PreparedStatement
              pstmt.close();

              return esUsado;
          } catch (Exception ex) {
              // Log de error
              if (log.isErrorEnabled()) {
                  log.error(ex);
              }

              // Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles superiores
              throw new TrException(ex.getMessage(), ex);
          }
      }

  /**
  * Comprueba si un dato de contacto est&aacute; relacionado con otros interesados.
  *
  * @param idDatoCont Identificador de los datos de contacto.
  * @param idInte Identificador del interesado.
  * @param idExp	Identificador del expediente.
  * @param idRazonInt Identificador de la razon del interesado.
  *
  * @return true si est&aacute; relacionado, false en caso contrario.
  * @throws TrException
  */
 public boolean estaRelacionadoOtrosInteresados(TpoPK idDatoCont, TpoPK idInte,TpoPK idExp,TpoPK idRazonInt)
     throws TrException {
     // Obtiene la conexi&oacute;n de la clase Conexion
     if (conexion == null) {
         throw new TrException("Se ha perdido la conexi\u00f3n");
     }

     Connection conn = conexion.getConexion();
     PreparedStatement pstmt = null;
     ResultSet rs = null;

     StringBuffer datContUsado = null;

     boolean esUsado = false;

     String methodName = "estaRelacionadoOtrosInteresados(TpoPK, TpoPK)";
     // Log de aplicaci&oacute;n
     if (log.isInfoEnabled()) {
         log.info("Dentro del m\u00e9todo " + methodName, methodName);

         StringBuffer args = new StringBuffer();
         args.append("Par\u00e1metros :: ");
         args.append("idDatoCont : ").append(idDatoCont);
         log.info(args.toString(), methodName);
     }

     try {
         // Construimos la consulta SQL
                     datContUsado = new StringBuffer(
                 "SELECT 1 as EXISTE  ");
                     datContUsado.append(" FROM TR_INTERESADOS INTE");
                     datContUsado.append(" WHERE DACO_X_DACO = ? ");
                     // Unlike the two-argument overload, this first branch does not exclude the
                     // given interesado: any interesado holding this contact data, including that
                     // one, makes the result true.
                     datContUsado.append(" UNION");
                     datContUsado.append(" SELECT 1 as EXISTE");
                     datContUsado.append(" FROM TR_INTERESADOS_EXPEDIENTE IE");
                     datContUsado.append(" WHERE IE.DACO_X_DACO = ? ");
                     datContUsado.append(" AND INTE_X_INTE != ?");
                     datContUsado.append(" AND EXPE_X_EXPE != ?");
                     datContUsado.append( " AND RAIN_X_RAIN != ?");

         // Creamos el PreparedStatement
         pstmt = TrUtil.createPreparedStatement(conn, datContUsado,
                 log.isDebugEnabled());

         // Binding order follows the query text: key for the first branch, key for the second,
         // then interesado, expediente and razon.
         int indice = 1;
         pstmt.setBigDecimal(indice++,
             ((idDatoCont != null) ? idDatoCont.getPkVal() : null));
         pstmt.setBigDecimal(indice++,
                 ((idDatoCont != null) ? idDatoCont.getPkVal() : null));
         pstmt.setBigDecimal(indice++, idInte.getPkVal());
         // Null identifiers are bound as NULL, and "col != NULL" is never true in SQL, so the
         // expediente branch then finds nothing.
         pstmt.setBigDecimal(indice++, idExp != null? idExp.getPkVal():null);
         pstmt.setBigDecimal(indice++, idRazonInt != null? idRazonInt.getPkVal():null);

         // Log de desarrollo
         if (log.isDebugEnabled()) {
             log.debug(((LoggableStatement) pstmt).getQueryString(),
                 methodName);
         }

         // Ejecutamos el PreparedStatement
         rs = pstmt.executeQuery();

         // Obtenemos los datos retornados por la consulta
         if (rs.next()) {
             esUsado = true;
         }

         // Cerramos el ResultSet
         rs.close();

         // Cerramos el PreparedStatement
         pstmt.close();

         return esUsado;
     } catch (Exception ex) {
         // Log de error
         if (log.isErrorEnabled()) {
             log.error(ex);
         }

         // Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles superiores
         throw new TrException(ex.getMessage(), ex);
     }
 }
      /**
    * Comprueba si un dato de contacto est&aacute; siendo usado.
    *
    * @param idDatoCont Identificador de los datos de contacto.
    *
    * @return true si est&aacute; siendo usado, false en caso contrario.
    * @throws TrException
    */
    public boolean esUsadoDatosContacto(TpoPK idDatoCont)
    throws TrException {
        // Obtiene la conexi&oacute;n de la clase Conexion
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer datContUsado = null;
        boolean existe = false;

        String methodName = "esUsadoDatosContacto(TpoPK)";
        // Log de aplicaci&oacute;n
        if (log.isInfoEnabled()) {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer args = new StringBuffer();
            args.append("Par\u00e1metros :: ");
            args.append("idDatoCont : ").append(idDatoCont);
            log.info(args.toString(), methodName);
        }

        try {
            // Construimos la consulta SQL
            datContUsado = new StringBuffer("SELECT DACO_X_DACO ");
            datContUsado.append(" FROM TR_INTERESADOS ");
            datContUsado.append(" WHERE DACO_X_DACO = ? ");
            datContUsado.append(" UNION ");
            datContUsado.append(" SELECT DACO_X_DACO ");
            datContUsado.append(" FROM TR_INTERESADOS_EXPEDIENTE ");
            datContUsado.append(" WHERE DACO_X_DACO = ?");

            // Creamos el PreparedStatement
            pstmt = TrUtil.createPreparedStatement(conn, datContUsado,
                    log.isDebugEnabled());

            // The same key is bound into both UNION branches; a null id is bound as NULL, which
            // matches no row, so the result is false.
            pstmt.setBigDecimal(1,
                    ((idDatoCont != null) ? idDatoCont.getPkVal() : null));
            pstmt.setBigDecimal(2, ((idDatoCont != null) ? idDatoCont.getPkVal()
                                                         : null));

            // Log de desarrollo
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
            }

            // Ejecutamos el PreparedStatement
            rs = pstmt.executeQuery();

            // Obtenemos los datos retornados por la consulta
            if (rs.next()) {
                existe = true;
            }

            // Cerramos el ResultSet
            rs.close();

            // Cerramos el PreparedStatement
            pstmt.close();

            return existe;
        } catch (Exception ex) {
            // Log de error
            if (log.isErrorEnabled()) {
                log.error(ex);
            } //end if

            // Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles superiores
            throw new TrException(ex.getMessage(), ex);
        }
    } // end esUsadoDatosContacto()
    
   
   /**
     * Comprueba si un dato de contacto existe.
     *
     * @param idDatCont Identificador de los datos de contacto.
     *
     * @return true si existe, false en caso contrario.
     * @throws TrException
     */
     public boolean existeDatoContacto(TpoPK idDatCont) throws TrException {
       // Obtiene la conexi&oacute;n de la clase Conexion
       if (conexion == null) {
           throw new TrException("Se ha perdido la conexi\u00f3n");
       }

       Connection conn = conexion.getConexion();
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       StringBuffer strBuffer = null;
       boolean existe = false;

       String methodName = "existeDatoContacto(TpoPK)";
        // Log de aplicaci&oacute;n
        if (log.isInfoEnabled()) {
           log.info("Dentro del m\u00e9todo " + methodName, methodName);

           StringBuffer args = new StringBuffer();
           args.append("Par\u00e1metros :: ");
           args.append("idDatCont : ").append(idDatCont);
           log.info(args.toString(), methodName);
        }

        try {
          // Consultamos TR_DATOS_CONTACTO
           strBuffer = new StringBuffer("SELECT X_DACO FROM TR_DATOS_CONTACTO " + 
                         " ");
           strBuffer.append(" WHERE X_DACO = ? ");


           // Creamos el PreparedStatement
           pstmt = TrUtil.createPreparedStatement(conn, strBuffer, log.isDebugEnabled());

           // The argument must not be null; a missing id ends up as a TrException.
           pstmt.setBigDecimal(1, idDatCont.getPkVal());


           // Log de desarrollo
           if (log.isDebugEnabled()) {
              log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
           }

           // Ejecutamos el PreparedStatement
           rs = pstmt.executeQuery();

           // Obtenemos los datos retornados por la consulta
           if (rs.next()) {
               existe = true;
           } //end if

           // Cerramos el ResultSet
           rs.close();

           // Cerramos el PreparedStatement
           pstmt.close();

           return existe;

        } catch (Exception ex) {
            // Log de error
            if (log.isErrorEnabled()) {
                log.error(ex);
            } //end if
            // Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles superiores
            throw new TrException(ex.getMessage(), ex);
        }
     } // end existeDatoContacto()
     
     
    /**
     * Inserta una instancia de TrDatosContacto.
     *
     * @param datContacto Instancia de TrDatosContacto a insertar
     *
     * @return REFDATOCONT Referencia del dato de contacto insertado
     * @throws TrException
     */
     public TpoPK insertarDatosContacto(TrDatosContacto datContacto
                                         ) throws TrException {
        // Obtiene la conexi&oacute;n de la clase Conexion
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        StringBuffer strBuffer = null;

        // Starts at 0, the value that is returned if the insert affects no rows.
        TpoPK idDaco = new TpoPK(java.math.BigDecimal.valueOf(0));

        // Log de aplicaci&oacute;n
        String methodName = "insertarDatosContacto(TrDatosContacto)";
        if (log.isInfoEnabled()) {
           log.info("Dentro del m\u00e9todo " + methodName, methodName);

           StringBuffer args = new StringBuffer();
           args.append("Par\u00e1metros :: ");
           args.append("datContacto : ").append(datContacto);
           log.info(args.toString(), methodName);
        }

        try {

           // Generamos el valor de la clave primaria con una secuencia
           idDaco.setPkVal(conexion.obtenerValorSecuencia("TR_S_DACO"));
           if (log.isDebugEnabled()) {
              log.debug("Despu\u00e9s de ejecutar conexion.obtenerValorSecuencia(\"TR_S_DACO\")",
                         methodName);
              log.debug("Valor de la secuencia: " + idDaco, methodName);
           }
           strBuffer = new StringBuffer("INSERT INTO TR_DATOS_CONTACTO (");

           // A&ntilde;adimos la sentencia de inserci&oacute;n en las columnas de Auditor&iacute;a
           strBuffer.append(TrUtil.sentenciaAuditoriaInsert());

           strBuffer.append("X_DACO,  ");
           strBuffer.append(" MUNI_C_MUNICIPIO, MUNI_C_PROVINCIA, ");
           strBuffer.append("PAIS_C_PAIS, TIVA_C_TIPO_VIA, ");
           strBuffer.append("T_NOMBRE_VIA, N_NUMERO, T_LETRA, ");
           strBuffer.append("T_ESCALERA, N_PISO, T_PUERTA, ");

           strBuffer.append("C_POSTAL, T_TELEFONO, T_TLFMOVIL, ");
           strBuffer.append("T_FAX, T_EMAIL, T_CIUDAD, T_REGION ) ");
           // A&ntilde;adimos los valores a insertar a las columnas adicionales de Auditor&iacute;a
           strBuffer.append(" VALUES (");
           strBuffer.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
           // Eighteen placeholders, one for each column listed from X_DACO to T_REGION; keep the
           // count and the order of the set calls below in step with that list.
           strBuffer.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

           // Creamos el PreparedStatement
           pstmt = TrUtil.createPreparedStatement(conn, strBuffer, log.isDebugEnabled());

           int i = 1;
           // Parametros de Auditor&iacute;a
           i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);
           pstmt.setBigDecimal(i++, idDaco.getPkVal());

					// Las entidades pueden ser nulas, hay que comprobarlo
          if (datContacto.getMUNICIPIO() != null) {
							pstmt.setString(i++, datContacto.getMUNICIPIO().getCODMUNICIPIO());
							if (datContacto.getMUNICIPIO().getPROVINCIA() != null)
								pstmt.setString(i++,
										datContacto.getMUNICIPIO().getPROVINCIA()
												.getCODPROVINCIA());
							else
								pstmt.setString(i++, null);
						} else {
							pstmt.setString(i++, null);
							pstmt.setString(i++, null);
						}

						if (datContacto.getPAIS() != null)
							pstmt.setString(i++, datContacto.getPAIS().getCODPAIS());
						else
							pstmt.setString(i++, null);

						// Unlike municipio and pais, the tipo de via is not null-checked; a null
						// value throws NullPointerException, which is wrapped in a TrException.
						pstmt.setString(i++, datContacto.getTIPOVIA()
								.getCODTIPOVIA());
						pstmt.setString(i++, datContacto.getNOMBREVIA());
						
            // Null numeric values are bound as NULL through setBigDecimal, because setInt cannot
            // take null.
            if (datContacto.getNUMERO() != null) {
                pstmt.setInt(i++, datContacto.getNUMERO().intValue());
            } else {
                pstmt.setBigDecimal(i++, null);
            }

            pstmt.setString(i++, datContacto.getLETRA());
            pstmt.setString(i++, datContacto.getESCALERA());
            
            if (datContacto.getPISO() != null) {
                pstmt.setInt(i++, datContacto.getPISO().intValue());
            } else {
                pstmt.setBigDecimal(i++, null);
            }

            pstmt.setString(i++, datContacto.getPUERTA());

            if (datContacto.getCODPOSTAL() != null) {
                pstmt.setInt(i++, datContacto.getCODPOSTAL().intValue());
            } else {
                pstmt.setBigDecimal(i++, null);
            }

            pstmt.setString(i++, datContacto.getTELEFONO());
            pstmt.setString(i++, datContacto.getTLFMOVIL());

            pstmt.setString(i++, datContacto.getFAX());
            pstmt.setString(i++, datContacto.getEMAIL());

            pstmt.setString(i++, datContacto.getCIUDAD());
            pstmt.setString(i++, datContacto.getREGION());






          // Log de desarrollo
          if (log.isDebugEnabled()) {
             log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
          }

          // Ejecutamos el PreparedStatement
          int rows = pstmt.executeUpdate();

          // Cerramos el PreparedStatement
          pstmt.close();

          if (rows > 0) {
          // Devolvemos idDaco
            if (log.isDebugEnabled()) {
                  log.debug("return " + idDaco, methodName);
               }
							// The caller's object gets the new key only when a row was actually
							// inserted.
							datContacto.setREFDATOCONT(idDaco);
              return idDaco;

          } else {
             // When no row is inserted the method returns a key with value 0 and leaves the object
             // untouched.
             idDaco.setPkVal(java.math.BigDecimal.valueOf(0));
             // Devolvemos 0

          }
        }
        catch (Exception ex) {
          // Log de error
          if (log.isErrorEnabled()) {
             log.error(ex);
          }
          // Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles superiores
          throw new TrException(ex.getMessage(), ex);
        }
        // Devolvemos 0
        if (log.isDebugEnabled()) {
              log.debug("return " + idDaco, methodName);
           }

        return idDaco;
     } // end insertarDatosContacto()
		
    /**
     * Modifica datos de contacto.
     *
     * @param datContacto Datos de contacto a modificar.
     *
     * @return Numero de filas procesadas.
     * @throws TrException
     */
    public int modificarDatosContacto(TrDatosContacto datContacto
                                       ) throws TrException {
        // Obtiene la conexi&oacute;n de la clase Conexion
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        StringBuffer strBuffer = null;

    
        // This name is only used in the log and lists more parameters than the method has.
        String methodName = "modificarDatosContacto(TrDatosContacto,TpoPK,TpoPK,TpoPK)";
        // Log de aplicaci&oacute;n
        if (log.isInfoEnabled()) {
           log.info("Dentro del m\u00e9todo " + methodName, methodName);

           StringBuffer args = new StringBuffer();
           args.append("Par\u00e1metros :: ");
           args.append("datContacto : ").append(datContacto);
           log.info(args.toString(), methodName);
        }

        try {
						strBuffer = new StringBuffer("UPDATE TR_DATOS_CONTACTO ");
						// A&ntilde;adimos la sentencia de actualizaci&oacute;n en las columnas de Auditor&iacute;a
						strBuffer.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
						strBuffer.append(" MUNI_C_MUNICIPIO = ?, ");
						strBuffer.append(" MUNI_C_PROVINCIA = ?, ");
						strBuffer.append(" PAIS_C_PAIS = ?, ");
						strBuffer.append(" TIVA_C_TIPO_VIA = ?, ");
						strBuffer.append(" T_NOMBRE_VIA = ?, ");
						strBuffer.append(" N_NUMERO = ?, ");
						strBuffer.append(" T_LETRA = ?, ");
						strBuffer.append(" T_ESCALERA = ?, ");
						strBuffer.append(" N_PISO = ?, ");
						strBuffer.append(" T_PUERTA = ?, ");
						strBuffer.append(" C_POSTAL = ?, ");
						strBuffer.append(" T_TELEFONO = ?, ");
						strBuffer.append(" T_TLFMOVIL = ?, ");
						strBuffer.append(" T_FAX = ?, ");
						strBuffer.append(" T_EMAIL = ?, ");
						strBuffer.append(" T_CIUDAD = ?, ");
						strBuffer.append(" T_REGION = ? ");
						
						strBuffer.append(" WHERE X_DACO = ? ");


          // Creamos el PreparedStatement
     		  pstmt = TrUtil.createPreparedStatement(conn, strBuffer, log.isDebugEnabled());

					int i = 1;
          // Parametros de Auditor&iacute;a
					i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);

					if (datContacto.getMUNICIPIO() != null) {
						pstmt.setString(i++, datContacto.getMUNICIPIO().getCODMUNICIPIO());
						if (datContacto.getMUNICIPIO().getPROVINCIA() != null)
							pstmt.setString(i++,
									datContacto.getMUNICIPIO().getPROVINCIA()
											.getCODPROVINCIA());
						else
							pstmt.setString(i++, null);
					} else {
						pstmt.setString(i++, null);
						pstmt.setString(i++, null);
					}

					if (datContacto.getPAIS() != null)
						pstmt.setString(i++, datContacto.getPAIS().getCODPAIS());
					else
						pstmt.setString(i++, null);

					pstmt.setString(i++, datContacto.getTIPOVIA()
							.getCODTIPOVIA());
					pstmt.setString(i++, datContacto.getNOMBREVIA());
            if (datContacto.getNUMERO() != null) {
                pstmt.setInt(i++, datContacto.getNUMERO().intValue());
            } else {
                pstmt.setBigDecimal(i++, null);
            }

            pstmt.setString(i++, datContacto.getLETRA());
            pstmt.setString(i++, datContacto.getESCALERA());

            if (datContacto.getPISO() != null) {
                pstmt.setInt(i++, datContacto.getPISO().intValue());
            } else {
                pstmt.setBigDecimal(i++, null);
            }

            pstmt.setString(i++, datContacto.getPUERTA());

            if (datContacto.getCODPOSTAL() != null) {
                pstmt.setInt(i++, datContacto.getCODPOSTAL().intValue());
            } else {
                pstmt.setBigDecimal(i++, null);
            }

            pstmt.setString(i++, datContacto.getTELEFONO());
            pstmt.setString(i++, datContacto.getTLFMOVIL());
            pstmt.setString(i++, datContacto.getFAX());
            pstmt.setString(i++, datContacto.getEMAIL());
            pstmt.setString(i++, datContacto.getCIUDAD());
            pstmt.setString(i++, datContacto.getREGION());




            // The key is bound last, matching the WHERE placeholder; a null REFDATOCONT ends in a
            // wrapped TrException.
            pstmt.setBigDecimal(i++, datContacto.getREFDATOCONT().getPkVal());



          // Log de desarrollo
         if (log.isDebugEnabled()) {
          log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
         }

          // Ejecutamos el PreparedStatement
          int numFilas = pstmt.executeUpdate();

          // Cerramos el PreparedStatement
          pstmt.close();
					return numFilas;


   } catch (Exception ex) {
        // Log de error
        if (log.isErrorEnabled()) {
           log.error(ex);
        } //end if
        // Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles superiores
        throw new TrException(ex.getMessage(), ex);
     }
      }  // end modificarDatosContacto()

    /**
     * Lista los datos de contacto de cada interesado en un expediente.
     *
     * @param idInteresado Identificador del idInteresado.
     * @param orderBy Datos acerca de la ordenaci&oacute;n del resultado de
     * la consulta.
     * @param where Condiciones a cumplir por el resultado de la consulta.
     *
     * @return TrDatosContacto Datos de contacto del idInteresado.
     *
     * @throws TrException
     */
    public TrDatosContacto[] obtenerDatosContactoInteresado(TpoPK idInteresado,
        ClausulaWhere where, ClausulaOrderBy orderBy)
    throws TrException {
        // Obtiene la conexi&oacute;n de la clase Conexion
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexi\u00f3n");
        }

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer strBuffer = null;
        ArrayList<TrDatosContacto> lst = new ArrayList<TrDatosContacto>(); // Array con elementos a devolver
        String strWhere = ""; // Parte "where" de la select
        String strOrderBy = ""; // Parte "order by" de la select
        TrDatosContacto[] arrayDat = null;

        // Inicializaciones de variables
        if (idInteresado == null) {
            // A null key is replaced by an empty TpoPK so that getPkVal() below can be called; the
            // bound value is then whatever an empty TpoPK holds.
            idInteresado = new TpoPK();
        }

        // Log de aplicaci&oacute;n
        String methodName = "obtenerDatosContactoInteresado(TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isInfoEnabled()) {
            log.info("Dentro del m\u00e9todo " + methodName, methodName);

            StringBuffer args = new StringBuffer();
            args.append("Par\u00e1metros :: ");
            args.append("idInteresado : ").append(idInteresado);
            log.info(args.toString(), methodName);
        }

        try {
            ArrayList listaParametros = new ArrayList();

            // Guarda en strWhere el resultado de ejecutar GeneradorWhere.generarWhere (where)
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);

            if (log.isDebugEnabled()) {
                log.debug("Despu\u00e9s de ejecutar GeneradorWhere.generarWhere(where)",
                    methodName);
            }

            // Guarda en strOrderBy el resultado de ejecutar OrderBy.generarOrderBy(orderBy)
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);

            if (log.isDebugEnabled()) {
                log.debug("Despu\u00e9s de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                    methodName);
            }

            // A&ntilde;adimos las sentencias comunes al resto de consultas
            strBuffer = new StringBuffer("SELECT ");
            strBuffer.append("X_DACO, ");
            strBuffer.append("MUNI_C_MUNICIPIO, ");
            strBuffer.append("S_MUNICIPIO, ");
            strBuffer.append("D_MUNICIPIO, ");
            strBuffer.append("MUNI_C_PROVINCIA , ");
            strBuffer.append("S_PROVINCIA, ");
            strBuffer.append("D_PROVINCIA, ");
            strBuffer.append("PAIS_C_PAIS, ");
            strBuffer.append("S_PAIS, ");
            strBuffer.append("D_PAIS, ");
            strBuffer.append("TIVA_C_TIPO_VIA, ");
            strBuffer.append("T_NOMBRE_VIA, ");
            strBuffer.append("N_NUMERO, ");
            strBuffer.append("T_LETRA, ");
            strBuffer.append("T_ESCALERA, ");
            strBuffer.append("N_PISO, ");
            strBuffer.append("T_PUERTA, ");
            strBuffer.append("C_POSTAL, ");
            strBuffer.append("T_TELEFONO, ");
            strBuffer.append("T_TLFMOVIL, ");
            strBuffer.append("T_FAX, ");
            strBuffer.append("T_EMAIL, ");
            strBuffer.append("T_CIUDAD, ");
            strBuffer.append("T_REGION, ");
            strBuffer.append("PORDEFECTO ");
            strBuffer.append("FROM ");
             
            strBuffer.append("(SELECT DISTINCT ");
            strBuffer.append("X_DACO, ");
            strBuffer.append("MUNI_C_MUNICIPIO , ");
            strBuffer.append("MUNI_C_PROVINCIA , ");
            strBuffer.append("PAIS_C_PAIS , ");
            strBuffer.append("S_PAIS, ");
            strBuffer.append("D_PAIS, ");
            strBuffer.append("TIVA_C_TIPO_VIA , ");
            strBuffer.append("T_NOMBRE_VIA , ");
            strBuffer.append("N_NUMERO , ");
            strBuffer.append("T_LETRA , ");
            strBuffer.append("T_ESCALERA , ");
            strBuffer.append("N_PISO , ");
            strBuffer.append("T_PUERTA , ");
            strBuffer.append("C_POSTAL , ");
            strBuffer.append("T_TELEFONO , ");
            strBuffer.append("T_TLFMOVIL , ");
            strBuffer.append("T_FAX , ");
            strBuffer.append("T_EMAIL , ");
            strBuffer.append("T_CIUDAD , ");
            strBuffer.append("T_REGION , ");
            strBuffer.append( "CASE ");
            // Marks a row 'S' only when its X_DACO equals the contact data attached directly to
            // the interesado; if the subquery finds no interesado it yields NULL and every
            // expediente row gets 'N'. The subquery must return at most one row per X_INTE or the
            // query fails.
            strBuffer.append(" WHEN (SELECT DACO_X_DACO FROM TR_INTERESADOS WHERE X_INTE = ?) = X_DACO THEN 'S' ");
            strBuffer.append("  ELSE 'N' END as PORDEFECTO ");
            
            strBuffer.append("FROM TR_DATOS_CONTACTO LEFT OUTER JOIN GN_PAISES ON PAIS_C_PAIS = C_PAIS, ");
            strBuffer.append("TR_INTERESADOS_EXPEDIENTE ");
            strBuffer.append("WHERE INTE_X_INTE = ?  AND ");
            strBuffer.append("DACO_X_DACO = X_DACO ");
            strBuffer.append(" UNION");
            strBuffer.append(" SELECT DISTINCT X_DACO, ");
            strBuffer.append("MUNI_C_MUNICIPIO , ");
            strBuffer.append("MUNI_C_PROVINCIA , ");
            strBuffer.append("PAIS_C_PAIS , ");
            strBuffer.append("S_PAIS, ");
            strBuffer.append("D_PAIS, ");
            strBuffer.append("TIVA_C_TIPO_VIA , ");
            strBuffer.append("T_NOMBRE_VIA , ");
            strBuffer.append("N_NUMERO , ");
            strBuffer.append("T_LETRA , ");
            strBuffer.append("T_ESCALERA , ");
            strBuffer.append("N_PISO , ");
            strBuffer.append("T_PUERTA , ");
            strBuffer.append("C_POSTAL , ");
            strBuffer.append("T_TELEFONO , ");
            strBuffer.append("T_TLFMOVIL , ");
            strBuffer.append("T_FAX , ");
            strBuffer.append("T_EMAIL , ");
            strBuffer.append("T_CIUDAD , ");
            strBuffer.append("T_REGION , ");
            // Contact data linked directly to the interesado is always reported as the default
            // one. UNION removes a row only when every selected column matches, so the same X_DACO
            // can come back twice, once with 'N' and once with 'S'.
            strBuffer.append(" 'S' as PORDEFECTO ");
            strBuffer.append("FROM TR_DATOS_CONTACTO LEFT OUTER JOIN GN_PAISES ON PAIS_C_PAIS = C_PAIS, ");
            
            strBuffer.append("TR_INTERESADOS ");
            strBuffer.append("WHERE X_INTE = ?  AND ");
            strBuffer.append("DACO_X_DACO = X_DACO ");
             
            strBuffer.append(") DATOS_CONTACTO ");
            
            // The municipio join also matches on province, because a municipio code on its own
            // only identifies it within its province.
            strBuffer.append("LEFT OUTER JOIN GN_MUNICIPIOS ON MUNI_C_MUNICIPIO = C_MUNICIPIO AND MUNI_C_PROVINCIA = PROV_C_PROVINCIA ");
           

            strBuffer.append("LEFT OUTER JOIN GN_PROVINCIAS ON PROV_C_PROVINCIA = C_PROVINCIA AND MUNI_C_PROVINCIA = C_PROVINCIA ");

            // A&ntilde;adimos la cl&aacute;usula where
            strBuffer.append(strWhere);

            // A&ntilde;adimos la cl&aacute;usula order by
            strBuffer.append(strOrderBy);

            // Creamos el PreparedStatement
            pstmt = TrUtil.createPreparedStatement(conn, strBuffer, log.isDebugEnabled());

            // Establecemos los valores en la select seg&uacute;n los filtros
            int indice = 1;
            
            // The same key fills three placeholders in textual order: the PORDEFECTO subquery, the
            // expediente branch and the direct interesado branch; the generated where parameters
            // only start after these three, so adding a placeholder to the fixed query means
            // shifting this block.
            pstmt.setBigDecimal(indice++, idInteresado.getPkVal());
            pstmt.setBigDecimal(indice++, idInteresado.getPkVal());
            pstmt.setBigDecimal(indice++, idInteresado.getPkVal());

            // The where parameters continue numbering right after the fixed interesado keys.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
                    listaParametros);

            // Log de desarrollo
            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString(),
                    methodName);
            }

            // Ejecutamos el PreparedStatement
            rs = pstmt.executeQuery();

            // Obtenemos los datos retornados por la consulta
            while (rs.next()) {
                TrDatosContacto datContacto = new TrDatosContacto();

                datContacto.setREFDATOCONT(new TpoPK(rs.getBigDecimal("X_DACO")));
							TrProvincia provincia = new TrProvincia();
							provincia.setCODPROVINCIA(rs.getString("MUNI_C_PROVINCIA"));
							provincia.setDESCRIPCION(rs.getString("D_PROVINCIA"));
							provincia.setNOMBRE(rs.getString("S_PROVINCIA"));
							TrMunicipio municipio = new TrMunicipio();
							// A TrMunicipio and a TrProvincia are always built even when the outer
							// joins find nothing, so their fields may be null but the objects are
							// not.
							municipio.setPROVINCIA(provincia);
							municipio.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
							municipio.setDESCRIPCION(rs.getString("D_MUNICIPIO"));
							municipio.setNOMBRE(rs.getString("S_MUNICIPIO"));
							datContacto.setMUNICIPIO(municipio);

							TrPais pais = new TrPais();
							pais.setCODPAIS(rs.getString("PAIS_C_PAIS"));
							pais.setDESCRIPCION(rs.getString("D_PAIS"));
							pais.setNOMBRE(rs.getString("S_PAIS"));
							datContacto.setPAIS(pais);

            datContacto.setCODTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
            datContacto.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));

            
            java.math.BigDecimal num= rs.getBigDecimal("N_NUMERO");
            
            if (num != null) {
                // intValue() truncates decimals and wraps values outside the int range.
                datContacto.setNUMERO(new Integer(num.intValue()));
               }
                
            datContacto.setLETRA(rs.getString("T_LETRA"));
            datContacto.setESCALERA(rs.getString("T_ESCALERA"));

            java.math.BigDecimal piso= rs.getBigDecimal("N_PISO");
            
            if (piso != null) {
                datContacto.setPISO(new Integer(piso.intValue()));
               }

            datContacto.setPUERTA(rs.getString("T_PUERTA"));

            java.math.BigDecimal cod= rs.getBigDecimal("C_POSTAL");
            
            if (cod != null) {
                datContacto.setCODPOSTAL(new Integer(cod.intValue()));
               }

            datContacto.setTELEFONO(rs.getString("T_TELEFONO"));
            datContacto.setTLFMOVIL(rs.getString("T_TLFMOVIL"));
            datContacto.setFAX(rs.getString("T_FAX"));
            datContacto.setEMAIL(rs.getString("T_EMAIL"));
            datContacto.setCIUDAD(rs.getString("T_CIUDAD"));
            datContacto.setREGION(rs.getString("T_REGION"));

            // 'S' or 'N' as computed in the query.
            datContacto.setPORDEFECTO(rs.getString("PORDEFECTO"));


                // A&ntilde;adimos el elemento al array de devoluci&oacute;n
                lst.add(datContacto);
            } // end while(rs.next())

            // Cerramos el ResultSet
            rs.close();

            // Cerramos el PreparedStatement
            pstmt.close();

            //Se crea el array de datos de contacto a partir del array de elementos
            arrayDat = new TrDatosContacto[lst.size()];
						// An empty result gives an empty array, never null.
						arrayDat = lst.toArray(arrayDat);
            return arrayDat;
        } catch (Exception ex) {
            // Log de error
            if (log.isErrorEnabled()) {
                log.error(ex);
            } //end if
            // Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles superiores
            throw new TrException(ex.getMessage(), ex);
        }
    } // end obtenerDatosContactoInteresado()
    
    
    
	/**
	 * Obtiene los datos de contacto con el identificador indicado, o todos si
	 * el identificador no tiene valor.
	 * 
	 * @param idDatCon
	 *            Identificador de los datos de contacto.
	 * 
	 * @return TrDatosContacto Datos de contacto encontrados.
	 * 
	 * @throws TrException
	 */
	public TrDatosContacto[] obtenerDatosContactoo(TpoPK idDatCon)
			throws TrException {
		// Obtiene la conexi&oacute;n de la clase Conexion
		if (conexion == null) {
			throw new TrException("Se ha perdido la conexi\u00f3n");
		}

		Connection conn = conexion.getConexion();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer strBuffer = null;
		ArrayList<TrDatosContacto> lst = new ArrayList<TrDatosContacto>(); // Array
		// con
		// elementos
		// a
		// devolver
		String strWhere = ""; // Parte "where" de la select
		String strOrderBy = ""; // Parte "order by" de la select
		TrDatosContacto[] arrayDat = null;

		// Inicializaciones de variables
		if (idDatCon == null) {
			// With a null argument an empty TpoPK is bound, which through the "? IS NULL" branch
			// can list every contact record.
			idDatCon = new TpoPK();
		}

		// Log de aplicaci&oacute;n
		String methodName = "obtenerDatosContactoo(TpoPK)";

		if (log.isInfoEnabled()) {
			log.info("Dentro del m\u00e9todo " + methodName, methodName);

			StringBuffer args = new StringBuffer();
			args.append("Par\u00e1metros :: ");
			args.append(" idDatCon: ").append(idDatCon);
			log.info(args.toString(), methodName);
		}

		try {
			// A&ntilde;adimos las sentencias comunes al resto de consultas
			strBuffer = new StringBuffer("SELECT ");
			strBuffer.append("X_DACO, ");
			strBuffer.append("MUNI_C_MUNICIPIO, ");
			strBuffer.append("S_MUNICIPIO, ");
			strBuffer.append("D_MUNICIPIO, ");
			strBuffer.append("MUNI_C_PROVINCIA , ");
			strBuffer.append("S_PROVINCIA, ");
			strBuffer.append("D_PROVINCIA, ");
			strBuffer.append("PAIS_C_PAIS, ");
			strBuffer.append("S_PAIS, ");
            strBuffer.append("D_PAIS, ");
			strBuffer.append("TIVA_C_TIPO_VIA, ");
			strBuffer.append("T_NOMBRE_VIA, ");
			strBuffer.append("N_NUMERO, ");
			strBuffer.append("T_LETRA, ");
			strBuffer.append("T_ESCALERA, ");
			strBuffer.append("N_PISO, ");
			strBuffer.append("T_PUERTA, ");
			strBuffer.append("C_POSTAL, ");
			strBuffer.append("T_TELEFONO, ");
			strBuffer.append("T_TLFMOVIL, ");
			strBuffer.append("T_FAX, ");
			strBuffer.append("T_EMAIL, ");
			strBuffer.append("T_CIUDAD, ");
			strBuffer.append("T_REGION ");
			strBuffer.append("FROM ");
			strBuffer.append("TR_DATOS_CONTACTO ");
			strBuffer.append("LEFT OUTER JOIN gn_paises ON PAIS_C_PAIS = C_PAIS ");
			strBuffer.append("LEFT OUTER JOIN GN_MUNICIPIOS ON MUNI_C_MUNICIPIO = C_MUNICIPIO AND MUNI_C_PROVINCIA = PROV_C_PROVINCIA ");
			strBuffer.append("LEFT OUTER JOIN GN_PROVINCIAS ON PROV_C_PROVINCIA = C_PROVINCIA AND MUNI_C_PROVINCIA = C_PROVINCIA ");		
			// The "? IS NULL" branch makes a key without value return every row of
			// TR_DATOS_CONTACTO; both placeholders take the same value, so they have to stay in
			// this order.
			strBuffer.append("WHERE (X_DACO = ? OR ? IS NULL) ");

			// Creamos el PreparedStatement
			pstmt = TrUtil.createPreparedStatement(conn, strBuffer, log
					.isDebugEnabled());

			// Establecemos los valores en la select seg&uacute;n los filtros
			int indice = 1;
			pstmt.setBigDecimal(indice++, idDatCon.getPkVal());
			pstmt.setBigDecimal(indice++, idDatCon.getPkVal());

		
			// Log de desarrollo
			if (log.isDebugEnabled()) {
				log.debug(((LoggableStatement) pstmt).getQueryString(),
						methodName);
			}

			// Ejecutamos el PreparedStatement
			rs = pstmt.executeQuery();

			// Obtenemos los datos retornados por la consulta
			while (rs.next()) {
				TrDatosContacto datContacto = new TrDatosContacto();

				datContacto.setREFDATOCONT(new TpoPK(rs.getBigDecimal("X_DACO")));
				TrProvincia provincia = new TrProvincia();
				provincia.setCODPROVINCIA(rs.getString("MUNI_C_PROVINCIA"));
				provincia.setDESCRIPCION(rs.getString("D_PROVINCIA"));
				provincia.setNOMBRE(rs.getString("S_PROVINCIA"));
				TrMunicipio municipio = new TrMunicipio();
				municipio.setPROVINCIA(provincia);
				municipio.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
				municipio.setDESCRIPCION(rs.getString("D_MUNICIPIO"));
				municipio.setNOMBRE(rs.getString("S_MUNICIPIO"));
				datContacto.setMUNICIPIO(municipio);

				TrPais pais = new TrPais();
				pais.setCODPAIS(rs.getString("PAIS_C_PAIS"));
				pais.setDESCRIPCION(rs.getString("D_PAIS"));
				pais.setNOMBRE(rs.getString("S_PAIS"));
				datContacto.setPAIS(pais);

				datContacto.setCODTIPOVIA(rs.getString("TIVA_C_TIPO_VIA"));
				datContacto.setNOMBREVIA(rs.getString("T_NOMBRE_VIA"));

				java.math.BigDecimal num = rs.getBigDecimal("N_NUMERO");

				if (num != null) {
					datContacto.setNUMERO(new Integer(num.intValue()));
				}

				datContacto.setLETRA(rs.getString("T_LETRA"));
				datContacto.setESCALERA(rs.getString("T_ESCALERA"));

				java.math.BigDecimal piso = rs.getBigDecimal("N_PISO");

				if (piso != null) {
					datContacto.setPISO(new Integer(piso.intValue()));
				}

				datContacto.setPUERTA(rs.getString("T_PUERTA"));

				java.math.BigDecimal cod = rs.getBigDecimal("C_POSTAL");

				if (cod != null) {
					datContacto.setCODPOSTAL(new Integer(cod.intValue()));
				}

				datContacto.setTELEFONO(rs.getString("T_TELEFONO"));
				datContacto.setTLFMOVIL(rs.getString("T_TLFMOVIL"));
				datContacto.setFAX(rs.getString("T_FAX"));
				datContacto.setEMAIL(rs.getString("T_EMAIL"));
				datContacto.setCIUDAD(rs.getString("T_CIUDAD"));
				datContacto.setREGION(rs.getString("T_REGION"));

				// A&ntilde;adimos el elemento al array de devoluci&oacute;n
				lst.add(datContacto);
			} // end while(rs.next())

			// Cerramos el ResultSet
			rs.close();

			// Cerramos el PreparedStatement
			pstmt.close();

			// Se crea el array de datos de contacto a partir del array de
			// elementos
			arrayDat = new TrDatosContacto[lst.size()];
			arrayDat = lst.toArray(arrayDat);
			return arrayDat;
		} catch (Exception ex) {
			// Log de error
			if (log.isErrorEnabled()) {
				log.error(ex);
			} // end if
			// Lanzamos de nuevo la excepci&oacute;n para manejarla en niveles
			// superiores
			throw new TrException(ex.getMessage(), ex);
		}
	} // end obtenerDatosContactoo()	
}
