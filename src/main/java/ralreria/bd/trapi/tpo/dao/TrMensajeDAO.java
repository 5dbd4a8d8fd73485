package ralreria.bd.trapi.tpo.dao;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.TrUtil;

/**
 * <pre>
 * Esta clase es la encargada  del acceso a la base de datos de la
 * tabla  TR_SIM.
 * Consta de un constructor con un único parámetro del tipo 
 * ralreria.bd.Conexion, que se encarga de inicializar la 
 * <i>conexion</i> de esta clase DAO.<br> 
 *  
 * Por otro lado incorpora un atributo que es la <i>conexion</i>, del tipo 
 * ralreria.bd.Conexion, que servirá para conectarse con la base de datos.<br>
 * 
 * En esta clase se van a poder realizar las operaciones básicas sobre la tabla TR_SIM.  
 * </pre>
 * @see ralreria.bd.Conexion
 */
public class TrMensajeDAO implements Serializable {

	 /**
    * Atributo que contiene el identificador de versión de la clase.
    */
	private static final long serialVersionUID = -2947468128739963501L;
  
	/** 
	 * Parámetro que indica el identificador de conexión. 
	 */
	private Conexion conexion = null;
	/* Objeto para trazas. */
	private final Log log = new Log(this.getClass().getName());
	/**
	 * Método constructor de la clase.
	 * 
	 * @param conex identificación de la conexión
	 */  
	public TrMensajeDAO(Conexion conex){
		conexion = conex;
	}

	/**
	 * Crear un mensaje en la tabla de sim.
	 * 
	 * @param texto texto del mensaje.
	 * @param prioridad prioridad de este mensaje.
	 * @param usuarioDestino identificación del usuario al cual se envía el mensaje.
	 * @param idExpediente expediente al cual hace referencia el mensaje.
	 * @throws TrException error al acceder a la base de datos.
	 */
	 public final void crearMensaje(String texto,
                            String prioridad,
                            String usuarioDestino,
                            TpoPK idExpediente
                            )
  					throws TrException {
		  // This runs before the connection check and logs the whole message text.
		  log.debug("crearMensaje("+
			texto+","+
			prioridad+","+
			usuarioDestino+","+
			idExpediente+","+
			")");


		// Conexión con la B.D.
		if(null == this.conexion) {
			throw new TrException("Se ha perdido la conexión"); 
		} 
		Connection conn = this.conexion.getConexion();
		PreparedStatement pstmt = null;
    try {
      String user="";
      // The sender is the database user name up to the first '@'. For example, a name with no '@'
      // is used as it is.
      String fullUser=conn.getMetaData().getUserName();
      
      // El usuario remitente es el nombre de usuario de la conexión sin la parte tras '@'
      if(fullUser.indexOf("@")>-1){
        user = fullUser.substring(0,fullUser.indexOf("@"));
      }else{
        user=fullUser;
      }
      // Preparar sentencia SQL

    pstmt = conn.prepareStatement(
      "INSERT INTO "+
        "TR_SIM "+
        "("+
          TrUtil.sentenciaAuditoriaInsert()+
          "X_SIM,"+
          "T_MENSAJE, "+
          "L_LEIDO,"+
          "V_PRIORIDAD,"+
          "USUA_C_USU_ENV,"+
          "USUA_C_USU_REC,"+
          "EXPE_X_EXPE,"+
          "F_MENSAJE) "+
        "VALUES ("+
          TrUtil.sentenciaParamAuditoriaInsert(conexion)+
          "?,"+                                              //1 x_sim
          "?,"+                                              //2 t_mensaje
          "'N',"+                                              //3 l_leido
          "?,"+                                              //4 v_prioridad
          "?,"+                                              //5 usua_c_usu_env
          "?,"+                                              //6 usua_c_usu_rec
          "?,"+                                              //7 expe_x_expe
          "?)");                                            //8 f_mensaje
    int index = 1;
        //////////////////////////////////////////
        //Parametros de auditoria (no tocar)
        //////////////////////////////////////////
        index =TrUtil.parametrosAuditoriaInsert(pstmt,
                conexion.getUsuarioEstablecido(),
                index);
        //////////////////////////////////////////
        //X_SIM    
        pstmt.setBigDecimal(index++,conexion.obtenerValorSecuencia("TR_S_SIM"));
        //T_MENSAJE    
        pstmt.setString(index++,texto);
        //V_PRIORIDAD    
        pstmt.setString(index++,TrUtil.comprobarNulo(prioridad,"M"));
        //USUA_C_USU_ENV    
        pstmt.setString(index++,user);
        //USUA_C_USU_REC    
        pstmt.setString(index++,usuarioDestino);
        //EXPE_X_EXPE    
        pstmt.setBigDecimal(index++,idExpediente.getPkVal());
        //F_MENSAJE
        pstmt.setTimestamp(index++,new Timestamp(System.currentTimeMillis()));
        //////////////////////////////////////////
        pstmt.executeUpdate();
      pstmt.close();
      // The commit ends the whole transaction on this connection, including any earlier work not
      // yet committed.
      conn.commit();
    }
    catch(SQLException ex) {
      // Only SQLException is wrapped here; other runtime errors pass through as they are.
      throw new TrException(ex.getMessage(), ex);
    } 	
	} 
 }
