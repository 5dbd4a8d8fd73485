package ralreria.comp.bus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralreria.bd.Conexion;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.dao.TrExpedienteFaseDAO;
import ralreria.comp.core.Phase;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO para el acceso a los datos del interfaz de comunicación con el sistema w@ndA (peticiones al
 * BUS y respuestas).
 */
public class TrBusDAO implements Serializable {
    private static final long serialVersionUID = 5647755336801621908L;

    /**
     * These caches are static, so every instance in the JVM shares them. The first non-null value
     * read is kept for the life of the class and never read again from the database. Changing the
     * TRSTMA constant or the component's codes needs a restart to take effect.
     */
    private static transient StringBuffer cacheCIWA = new StringBuffer();
    private static transient StringBuffer cacheNIWA = new StringBuffer();

    private Conexion conexion = null;
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor
     *
     * @param conexion Objeto del tipo Conexion, conexión con BD que se mantiene para futuros usos.
     */
    public TrBusDAO(Conexion conexion) {
        // The connection is kept, not opened. Every query method fails with TrException if it is
        // null.
        this.conexion = conexion;
    }

    /**
     * Método para actualizar el atributo informado de las fases finalizadas y en curso.
     *
     * @param fases Lista de fases a informar, como parámetro
     *              de entrada debe de venir informado.
     * @throws TrException Excepción de Tramitación.
     */
    public void actualizarInformadoFase(List<Phase> fases) throws TrException {
        try {
            // Creamos un objeto DAO, con la conexión del objeto
            TrExpedienteFaseDAO expFaseDAO = new TrExpedienteFaseDAO(conexion);

            TpoPK[] ids = new TpoPK[fases.size()];
            List<String> idsFin = new ArrayList<String>();

            int i = 0;
            if (fases != null) {
                for (Phase fase : fases) {
                    // Every phase is collected for the start flag. Only phases in EF02 are also
                    // collected for the end flag.
                    ids[i++] = new TpoPK(fase.getPhaseId());

                    // si la fase esta finalizada, actualizar l_informado_fin
                    if ("EF02".equals(fase.getStatus())) {
                        idsFin.add(fase.getPhaseId());
                    }
                }
            }

            // The start flag is set for every listed phase, including finished ones. The end flag
            // is written only when at least one phase is finished, so an empty id list never
            // reaches actualizarInformadoFin.
            expFaseDAO.actualizarInformado(ids, "S");
            if (idsFin.size() > 0) {
                expFaseDAO.actualizarInformadoFin(idsFin, "S");
            }
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            // Only the message is carried over. The original exception and its stack trace are
            // kept only in the error log.
            throw new TrException(ex.getMessage());
        }
    }

    /**
     * Método para obtener el CIWA del organismo, para el acceso al sistema desde el BUS.
     *
     * @return String con el codigo CIWA del organismo.
     * @throws TrException Excepción de Tramitación.
     */
    public String obtenerCiwaOrganismo() throws TrException {
        // Si se ha perdido la conexión lanzar excepción
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String ciwaOrg = null;

        // The check runs before any query. After the first non-null value, this method ignores the
        // database completely, even if the connection is unusable.
        if (cacheCIWA.length() > 0) {
            return cacheCIWA.toString();
        }

        log.debug("Devolvemos el CIWA del organismo en el que está el componente cuyo nombre es el mismo que el sistema por defecto");

        try {
            // Consultamos el CIWA del organismo al que pertenece el componente del sistema cuyo nombre coincide con el sistema por defecto
            StringBuffer query = new StringBuffer("SELECT C_CIWA");
            query.append(" FROM GN_UNI_ORG");
            query.append(" WHERE X_UORG = (SELECT UORG_X_UORG");
            query.append(" FROM TR_COMPONENTES");
            query.append(" WHERE C_NOMBRE = (SELECT V_CONSTANTE");
            query.append(" FROM GN_CONSTANTES");
            query.append(" WHERE C_CONSTANTE = 'TRSTMA'))");
            // The statement is only a LoggableStatement when debug is on, which is why the cast
            // below is guarded by the same check.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString());
            }

            rs = pstmt.executeQuery();

            // Cargamos el valor que se debe devolver
            if (rs.next()) {
                ciwaOrg = rs.getString(1);
            }

            // The result set and statement are closed only on success. On an exception the method
            // leaves the try block before reaching these lines.
            rs.close();
            pstmt.close();

            // Only non-null values are cached, so an empty cache still means the value is unknown.
            if (ciwaOrg != null) {
                synchronized (cacheCIWA) {
                    if (cacheCIWA.length() == 0) {
                        cacheCIWA.append(ciwaOrg);
                    }
                }
            }
            // Returns null when the constant, component or organisation row is missing.
            return ciwaOrg;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage());
        }
    }

    /**
     * Método para obtener el CIWA del organismo que tramita el expediente, para el acceso al sistema desde el BUS.
     *
     * @param idExpediente Identificador del expediente a informar.
     *                     como parámetro de entrada debe de venir informado.
     * @throws TrException Excepción de Tramitación.
     */
    public String obtenerCiwaOrganismoTramita(TpoPK idExpediente) throws TrException {
        // Si se ha perdido la conexión lanzar excepción
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String ciwaOrg = null;

        log.debug("Devolvemos el CIWA del organismo tramita");

        try {
            // Consultamos el CIWA del organismo que tramita el expediente
            StringBuffer query = new StringBuffer("SELECT C_CIWA");
            query.append(" FROM GN_UNI_ORG");
            query.append(" WHERE X_UORG =");
            query.append(" (SELECT UORG_X_UORG_TRAM");
            query.append(" FROM TR_TIPOS_EVOLUCIONES");
            query.append(" WHERE X_TIEV =");
            query.append(" (SELECT VEFL_X_TIEV");
            query.append(" FROM TR_CAMBIOS_EVOLEXPS");
            query.append(" WHERE EXPE_X_EXPE = ?))");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            // A null idExpediente fails here, and the failure is rethrown as TrException.
            pstmt.setBigDecimal(1, idExpediente.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString());
            }

            rs = pstmt.executeQuery();

            // Cargamos el valor que se debe devolver
            if (rs.next()) {
                ciwaOrg = rs.getString(1);
            }

            rs.close();
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage());
        }

        return ciwaOrg;
    }

    /**
     * Método para rellenar una tabla hash con la información de los expedientes en fase del expediente indicado.
     *
     * @param idExpediente Identificador del expediente a informar.
     *                     como parámetro de entrada debe de venir informado.
     * @throws TrException Excepción de Tramitación.
     */
    public HashMap<String, String> obtenerExpedientesEnFaseExp(TpoPK idExpediente) throws TrException {
        // Si se ha perdido la conexión lanzar excepción
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // If no rows are found, the result is an empty map, never null.
        HashMap<String, String> hashExpFase = new HashMap<String, String>();

        log.debug("Devolvemos el CIWA del organismo en el que está el componente cuyo nombre es el mismo que el sistema por defecto");

        try {
            // Consultamos los expedientes en fase del expediente y si se han informado su inicio y su fin
            StringBuffer query = new StringBuffer("SELECT X_EXEF, L_INFORMADO, L_INFORMADO_FIN");
            query.append(" FROM TR_EXPEDIENTES_EN_FASE ");
            query.append(" WHERE EXPE_X_EXPE = ?");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            pstmt.setBigDecimal(1, idExpediente.getPkVal());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString());
            }

            rs = pstmt.executeQuery();

            // Cargamos la info. en la Hash de retorno
            while (rs.next()) {
                String sExpFase = rs.getString("X_EXEF");
                String sInformado = rs.getString("L_INFORMADO");
                String sInfFin = rs.getString("L_INFORMADO_FIN");

                // The value is "X_EXEF;L_INFORMADO;L_INFORMADO_FIN", for example "15;S;N". A null
                // column appears as the text "null". A later row with the same X_EXEF replaces the
                // earlier entry.
                String value = sExpFase + ";" + sInformado + ";" + sInfFin;
                hashExpFase.put(sExpFase, value);
            }

            rs.close();
            pstmt.close();
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage());
        }

        return hashExpFase;
    }

   /**
    * Método para obtener las fases de un expediente a informar
    * De forma predeterminada son aquellas marcadas como 'a informar' cuyo inicio no se ha informado estando
    * en curso, o cuyo fin no se ha informado estando cerradas.
    * Si el tercer parámetro contiene los identificadores a informar (TR_EXPEDIENTES_EN_FASE)
    * Obtendremos la lista de dichos identificadores
    *
    * @param idExpediente 	Identificador del expediente a informar.
    * @param expYaInformado Indica si el expediente ya ha sido informado
    * @param idsExpFase     Lista con los identificadores de expedientes en fase a informar, si no viene informado, se tratará el comportamiento predeterminado
    *
    * @throws TrException   Excepción de Tramitación.
    */
   public List<Phase> obtenerFasesAInformar(TpoPK idExpediente, boolean expYaInformado, List<String> idsExpFase) throws TrException {
       // Si se ha perdido la conexión lanzar excepción
       if (conexion == null) {
           throw new TrException("Se ha perdido la conexión");
       }

       Connection conn = conexion.getConexion();

       PreparedStatement pstmt = null;
       ResultSet rs = null;

       List<Phase> lst = new ArrayList<Phase>();

       // idExpediente must not be null. It is dereferenced before the try block, so the failure
       // surfaces as a NullPointerException rather than a TrException.
       log.debug("Entrando en obtenerFasesAInformar(" + idExpediente.toString() + ")");

       String sWhere = "";
       // Builds one "?" per id, so three ids give "AND EF.X_EXEF IN (?,?,?)". A null or empty list
       // leaves sWhere empty, and the default filter on reported flags then applies instead.
       if (idsExpFase != null) {
           for (int i=0; i<idsExpFase.size(); i++) {
               if (i>0)
                   sWhere += ",";

               sWhere += "?";
           }
           if (!"".equals(sWhere))
               sWhere = "AND EF.X_EXEF IN (" + sWhere + ")";
       }

       try {
           //  Consultamos las fases del expediente en curso o cerradas a informar
           StringBuffer query = new StringBuffer("SELECT EF.X_EXEF,");
           query.append(" EF.FASE_X_FASE as IDFASE,");
           query.append(" F.C_NOMBRE as NOMBFASE,");
           query.append(" F.D_DESCRIPCION as DESCFASE,");
           query.append(" EF.T_OBSERVACIONES as OBS,");
           query.append(" EF.F_ENTRADA as FECHENTRADA,");
           query.append(" EF.F_SALIDA as FECHSALIDA,");
           query.append(" EF.F_LIMITE as FECHLIMITE,");
           query.append(" EF.L_INFORMADO as INFORMADO,");
           query.append(" EF.L_INFORMADO_FIN as INFORMADOFIN,");
           query.append(" M.X_META as IDMETA,");
           query.append(" M.C_NOMBRE as NOMBMETAFASE,");
           query.append(" T.D_TRANSICION as DESCTRANS");
           query.append(" FROM TR_EXPEDIENTES_EN_FASE EF,");
           query.append(" TR_TIPOS_EVOLUCIONES TE,");
           query.append(" TR_METAFASES M,");
           query.append(" TR_FASES F,");
           query.append(" TR_TRANSICIONES T");
           query.append(" WHERE EXPE_X_EXPE = ? ");
           // The reported-flag filter is only added when no explicit ids are given. When ids are
           // passed, those phases come back even if they were already reported.
           if ("".equals(sWhere)) {
               query.append("AND ((F_SALIDA IS NULL AND L_INFORMADO = 'N') ");
               // si la fase está cerrada y no se ha informado el fin, deberá también informarse
               query.append(" OR (F_SALIDA IS NOT NULL AND L_INFORMADO_FIN = 'N'))");
           }
           query.append(" AND TE.X_TIEV = EF.TIEV_X_TIEV");
           query.append(" AND TE.L_INFORMAR = 'S'");
           query.append(" AND F.X_FASE = EF.FASE_X_FASE");
           query.append(" AND F.L_INFORMAR = 'S'");
           query.append(" AND M.X_META = F.META_X_META");
           query.append(" AND M.L_INFORMAR = 'S'");
           query.append(" AND T.X_TRAN = EF.TRAN_X_TRAN");
           query.append(" AND T.L_INFORMAR = 'S' ");
           query.append(sWhere);
           // Ordering by X_EXEF keeps the returned list in a stable order.
           query.append(" ORDER BY EF.X_EXEF");
           pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

           // Parameter 1 is always the record id. The explicit ids bind from position 2 in list
           // order, matching the placeholders built above.
           pstmt.setBigDecimal(1, idExpediente.getPkVal());
           // Identificadores de expedientes en fase indicados, a partir del segundo parámetro
           if (idsExpFase != null) {
               for (int i = 0; i < idsExpFase.size(); i++) {
                   pstmt.setBigDecimal(i + 2, new BigDecimal(idsExpFase.get(i)));
               }
           }

           if (log.isDebugEnabled()) {
               log.debug(((LoggableStatement) pstmt).getQueryString());
           }

           rs = pstmt.executeQuery();

           while (rs.next()) {
               Phase fase = new Phase();
               Map<String, Object> properties = new HashMap<String, Object>();

               // Asociamos un expediente
               properties.put("RECORD_ID", idExpediente.toString());
               // Inicializamos el tramitador con el identificador del componente general del sistema
               properties.put("TRAMITATOR_ID", obtenerIdTramitador());

               fase.setPhaseId(rs.getString("X_EXEF"));

               // Names are cut to 30 characters, descriptions to 50 and comments to 200, within
               // the limits of the target system's fields.
               int maxNombFase = 30;
               fase.setPhaseName(TrUtil.shortString(rs.getString("NOMBFASE"), maxNombFase));

               int maxDescFase = 50;
               fase.setDescription(TrUtil.shortString(rs.getString("DESCFASE"), maxDescFase));

               String obs = rs.getString("OBS");
               if (obs != null) {
                   // Las observaciones se limitan a 200 caracteres
                   int maxObs = 200;
                   fase.setComments(TrUtil.shortString(obs, maxObs));

               }
               // All dates use the same day/month/year 24-hour pattern. The limit date and end
               // date are only set when the column is not null.
               fase.setStartDate(TrUtil.obtenerFechaUtil(rs.getTimestamp("FECHENTRADA"), "DD/MM/YYYY HH24:MI:SS"));

               Timestamp fechaLimite = rs.getTimestamp("FECHLIMITE");
               if (fechaLimite != null) {
                   fase.setLimitsDate(TrUtil.obtenerFechaUtil(fechaLimite, "DD/MM/YYYY HH24:MI:SS"));
               }

               Timestamp fechaSalida = rs.getTimestamp("FECHSALIDA");
               if (fechaSalida != null) {
                   fase.setEndDate(TrUtil.obtenerFechaUtil(fechaSalida, "DD/MM/YYYY HH24:MI:SS"));
               }
               String informado = rs.getString("INFORMADO");

               // La fase esta en curso o cerrada?
               fase.setStatus("EF01");

               // Without an exit date the phase counts as open and keeps EF01 whatever INFORMADO
               // holds. The check on "N" does not change the outcome.
               if (fechaSalida == null) {
                   // En curso (es una fase que habiendo estado cerrada, se reabre)
                   // hay q informar solamente si no estaba informada
                   if ("N".equals(informado))
                       fase.setStatus("EF01");
               }
               else {
                   // A closed phase whose start was never reported gets ABRIRCERRAR only when the
                   // record itself was already reported, so start and end go out together.
                   // Otherwise it gets EF02, for example INFORMADO = 'N' with expYaInformado
                   // false. Only the end is reported.
                   if ("N".equals(informado)  && expYaInformado) // si no estaba informada el inicio de fase, informar ahora el inicio y fin
                       fase.setStatus("ABRIRCERRAR");
                   else // la fase estaba informada, informar del fin solamente
                       fase.setStatus("EF02");
               }

               fase.setMetaPhaseId(rs.getString("IDMETA"));

               // Uses the same 30-character limit as the phase name.
               fase.setMetaPhaseName(TrUtil.shortString(rs.getString("NOMBMETAFASE"), 30));

               fase.setTransition(rs.getString("DESCTRANS"));

               lst.add(fase);
           }

           rs.close();
           pstmt.close();
           log.debug("Hay " + lst.size() + " fases que informar");
       } catch (Exception ex) {
           if (log.isErrorEnabled()) {
               log.error(ex);
           }

           throw new TrException(ex.getMessage());
       }

       return lst;
   }

    /**
     * Método para obtener el id del tramitador, para el acceso al sistema desde el BUS.
     *
     * @return String con el identificador del componente cuyo nombre es el mismo que el sistema por defecto.
     * @throws TrException Excepción de Tramitación.
     */
    public String obtenerIdTramitador() throws TrException {
        // Si se ha perdido la conexión lanzar excepción
        if (conexion == null) {
            throw new TrException("Se ha perdido la conexión");
        }

        Connection conn = conexion.getConexion();

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        String idTramitador = null;

        // A null result is never cached, so the query runs again on each call until it returns a
        // value.
        if (cacheNIWA.length() > 0) {
            return cacheNIWA.toString();
        }

        log.debug("Devolvemos el Id de Tramitador (Identificador w@ndA del componente cuyo nombre es el mismo que el sistema por defecto)");

        try {
            // Consultamos el Id de Tramitador
            StringBuffer query = new StringBuffer("SELECT C_NIWA");
            query.append(" FROM TR_COMPONENTES");
            query.append(" WHERE C_NOMBRE = (SELECT V_CONSTANTE");
            query.append(" FROM GN_CONSTANTES");
            query.append(" WHERE C_CONSTANTE = 'TRSTMA') ");
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());

            if (log.isDebugEnabled()) {
                log.debug(((LoggableStatement) pstmt).getQueryString());
            }

            rs = pstmt.executeQuery();

            // Cargamos el valor que se debe devolver
            if (rs.next()) {
                idTramitador = rs.getString(1);
            }

            rs.close();
            pstmt.close();

            if (idTramitador != null) {
                synchronized (cacheNIWA) {
                    if (cacheNIWA.length() == 0) {
                        cacheNIWA.append(idTramitador);
                    }
                }
            }
            return idTramitador;
        } catch (Exception ex) {
            if (log.isErrorEnabled()) {
                log.error(ex);
            }

            throw new TrException(ex.getMessage());
        }
    }
}
