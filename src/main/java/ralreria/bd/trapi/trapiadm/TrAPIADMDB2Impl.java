/*
 * Gives the administration API its DB2 behaviour by delegating procedure and paragraph work to the
 * DB2 DAOs with the inherited conexion. Every method takes a connection with obtenerConexion and
 * hands it back with devolverConexion in a finally block. Writes commit only when autoCommit is
 * set. Paragraph inserts and updates run only for the TR_R_ADMINISTRADOR role and roll back to a
 * savepoint on failure, while paragraph reads need TR_R_USUARIO.
 */
package ralreria.bd.trapi.trapiadm;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Savepoint;

import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrParrafoTipoDocumento;
import ralreria.bd.trapi.tpo.dao.TrDefProcedimientoDAODB2;
import ralreria.bd.trapi.tpo.dao.TrParrafoTipoDocumentoDAODB2;
import ralreria.exception.TrException;

final public class TrAPIADMDB2Impl extends TrAPIADMImpl {

	private static final long serialVersionUID = -9140906103272333948L;

  /**
   * conexion starts null, so the methods that test it throw TrException until it is set.
   */
  public TrAPIADMDB2Impl() {
    super();
	conexion = null;		
  }

  /**
   * Keeps the given profile name in the inherited strPerfil field.
   */
  public TrAPIADMDB2Impl(String perfil) {
    super();
    conexion = null;
    strPerfil = perfil;
  }

  
/**
 * Commits only when autoCommit is set and sets no savepoint, so on failure the TrException
 * propagates and the connection is still returned in finally.
 */
public void actualizarOtrosDatosDefProcedimiento(TpoPK idProcedimiento, String otrosDatos)
    throws TrException {
      if (conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");
  
      try{
        obtenerConexion();
        
        TrDefProcedimientoDAODB2 defProcDAO = new TrDefProcedimientoDAODB2(conexion);

	      defProcDAO.actualizarOtrosDatosDefProc(idProcedimiento, otrosDatos);
	      	      
        if (autoCommit)  commit();

      } catch(TrException ex){
      	throw ex;
      } finally {
      	devolverConexion();
      }
    }
	
/**
 * Returns the new paragraph key, or a key of 0 when the caller lacks the administrator role and
 * nothing is inserted.
 */
public TpoPK insertarParrafoTipoDocumento(
      TrParrafoTipoDocumento parrafoTipoDoc
    )
throws TrException {
    if (conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");

    Connection conn = null;
	Savepoint salvado = null;

    TpoPK idParr = new TpoPK(BigDecimal.valueOf(0));

    if (comprobarRoles("TR_R_ADMINISTRADOR")){

		try{

      	  conn = obtenerConexion();
		  // The savepoint is taken before the DAO call, so a failure undoes only the work done
		  // after this point.
		  salvado = conn.setSavepoint();

          TrParrafoTipoDocumentoDAODB2 parrafoDAO = new TrParrafoTipoDocumentoDAODB2(conexion);
          idParr = parrafoDAO.insertarParrafoTipoDocumento(parrafoTipoDoc);

          if (autoCommit) conn.commit();

        } catch (Exception ex){
		  try{
		    // If the connection is gone or the rollback itself fails, that error's message becomes
		    // the one thrown. Otherwise a new TrException carrying only the original message is
		    // thrown.
		    if (!hayConexion())
		      throw new TrException("No hay conexi\u00f3n con la base de datos");
		    conn.rollback (salvado);
		  } catch (Exception e){ throw new TrException(e.getMessage()); }
          throw new TrException(ex.getMessage());
        } finally { 
    	  devolverConexion();
        }
    }

    return (idParr); 
  }

/**
 * Returns the count reported by the DAO, or 0 when the caller lacks the administrator role.
 */
public int modificarParrafoTipoDocumento(
            TrParrafoTipoDocumento parrafoTipoDoc
          )
        throws TrException {

    if (conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");

    Connection conn = null;
	Savepoint salvado = null;

    int n = 0;
    
    if (comprobarRoles("TR_R_ADMINISTRADOR")){

    	try{

      	  conn = obtenerConexion();

		   salvado = conn.setSavepoint();

          TrParrafoTipoDocumentoDAODB2 parrafoDAO = new TrParrafoTipoDocumentoDAODB2(conexion);

          n = parrafoDAO.modificarParrafoTipoDocumento(parrafoTipoDoc);

          if (autoCommit) conn.commit();

        } catch (Exception ex){
		  try{
		    if (!hayConexion())
		      throw new TrException("No hay conexi\u00f3n con la base de datos");
		    conn.rollback (salvado);
		  } catch (Exception e){ throw new TrException(e.getMessage()); }
          throw new TrException(ex.getMessage());
        } finally { 
			devolverConexion();
        }
    }

    return (n);
  }
  
/**
 * A read with no role check and no commit. The DAO's result, which may be null, is returned as it
 * is.
 */
public String obtenerOtrosDatosDefProcedimiento(TpoPK idProcedimiento)
    throws TrException {

    if (conexion == null) throw new TrException("Se ha perdido la conexi\u00f3n");

    String datos = null;

    try{
      obtenerConexion();
      TrDefProcedimientoDAODB2 defProcDAO = new TrDefProcedimientoDAODB2(conexion);
      
      datos = defProcDAO.obtenerOtrosDatosDefProc(idProcedimiento);

    } catch(TrException ex){
      throw ex;
    } finally {
		devolverConexion();
    }
    return(datos);
  }


  /**
   * The role is checked only after a connection is taken. A caller without TR_R_USUARIO gets an
   * empty array, and the connection is still returned in finally.
   */
  public TrParrafoTipoDocumento[] obtenerParrafoTipoDocumento(TpoPK idParr,
      final ClausulaWhere where, final ClausulaOrderBy orderBy) throws TrException
  {
        TrParrafoTipoDocumento arrayParr[] = new TrParrafoTipoDocumento[0];

        try{
          obtenerConexion();
          if (comprobarRoles("TR_R_USUARIO")){
			TrParrafoTipoDocumentoDAODB2 parrafoDAO = new TrParrafoTipoDocumentoDAODB2(conexion);

	            arrayParr = parrafoDAO.obtenerParrafoTipoDocumento(idParr,where, orderBy);
	        }
        } catch(TrException ex){
          throw ex;
        } finally {
        	devolverConexion(); 
        }
        return(arrayParr);
  }
  
	protected int getTipoAcceso() {
	  return 2;
	}


	
}
