package ralreria.util;

import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiutl.TrAPIUTL;
import ralreria.bd.trapi.trapiutl.TrAPIUTLFactory;
import ralreria.exception.TrException;

/**
 * Clase de configuración para los StartupServlets de las aplicaciones de Ralreria.
 * 
 */
public class RalreriaServletConfig {

  /**
   * Devolver la API UI
   * @param trPerfilConexion Perfil de conexión
   * @param trUsuarioConexion Usuario de conexión
   * @param trClaveConexion Clave de conexión
   * @param trSistemaEstablecer Sistema a establecer
   * @param trUsuarioEstablecer Usuario a establecer
   * @return API UI
   * @throws TrException Error 
   */
  public TrAPIUI getTrAPIUIInstance(String trPerfilConexion,
      String trUsuarioConexion, String trClaveConexion,
      String trSistemaEstablecer, String trUsuarioEstablecer) throws TrException {
    TrAPIUI apiUI = null;
    // Explicit credentials are used only when both user and key are present. If either is null,
    // the profile-only overload is used.
    if (trUsuarioConexion != null && trClaveConexion != null) {
      apiUI = TrAPIUIFactory.crearAPIUI(trPerfilConexion, trUsuarioConexion,
          trClaveConexion, trSistemaEstablecer);
    }
    else {
      apiUI = TrAPIUIFactory.crearAPIUI(trPerfilConexion, trSistemaEstablecer);
    }
    if (apiUI != null) {
      // The system user is set only when non-empty. A null API from the factory is returned as is.
      if (trUsuarioEstablecer != null && !"".equals(trUsuarioEstablecer)) {
        apiUI.establecerUsuarioSistema(trUsuarioEstablecer);
      }
    }
    return apiUI;
  }

  /**
   * Devolver la API UTL
   * @param trPerfilConexion Perfil de conexión
   * @param trUsuarioConexion Usuario de conexión
   * @param trClaveConexion Clave de conexión
   * @param trUsuarioEstablecer Usuario a establecer
   * @return API UTL
   * @throws TrException Error
   */
  public TrAPIUTL getTrAPIUTLInstance(String trPerfilConexion,
      String trUsuarioConexion, String trClaveConexion,
      String trUsuarioEstablecer) throws TrException {
    TrAPIUTL apiUTL = null;
    // Same credential rule as getTrAPIUIInstance, without a system to establish.
    if (trUsuarioConexion != null && trClaveConexion != null) {
      apiUTL = TrAPIUTLFactory.crearAPIUTL(trPerfilConexion, trUsuarioConexion,
          trClaveConexion);
    }
    else {
      apiUTL = TrAPIUTLFactory.crearAPIUTL(trPerfilConexion);
    }
    if (apiUTL != null) {
      if (trUsuarioEstablecer != null && !"".equals(trUsuarioEstablecer)) {
        apiUTL.establecerUsuarioSistema(trUsuarioEstablecer);
      }
    }
    return apiUTL;
  }

}
